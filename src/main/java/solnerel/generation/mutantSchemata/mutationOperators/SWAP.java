/*
 * Builds parameter-swap mutants. For every mutable, selected method it computes the local-variable
 * slot of each parameter and finds each pair of parameters whose types share a class name. For
 * every such pair it registers a code fragment that exchanges the two slot values. saveVersions
 * does the slot arithmetic and pairing, then hands each pair to guardarVersion, which picks
 * load/store opcodes from the type descriptor and adds the Mutation to the shared table before the
 * version details are saved. posicionesDuplicados and getTipos offer a descriptor-string route to
 * types and position pairs.
 */
package solnerel.generation.mutantSchemata.mutationOperators;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.domain.BCClass;
import solnerel.generation.domain.ClassesSystem;
import solnerel.generation.gui.IVersionerWindow;
import solnerel.generation.mutantSchemata.byteCodeModification.CodeMutant;
import solnerel.generation.mutantSchemata.byteCodeModification.KingOfMutation;
import solnerel.generation.mutantSchemata.byteCodeModification.Mutation;
import solnerel.generation.mutantSchemata.byteCodeModification.MutationsTable;
import solnerel.generation.mutantSchemata.byteCodeModification.ParOfCode;
import solnerel.generation.mutantSchemata.instrumentators.AuxiNodesMS;

import java.awt.Point;
import java.io.IOException;
import java.util.Vector;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.Method;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * SWAP consists in interchanging the arguments of the methods of a class. For each method, the parameters are observed to see if there are any that have the same type. In case of being true, each pair of these parameters is interchanged and a new version is generated.
 * 
 */
public class SWAP extends CNMutationOperator {

	public SWAP(MutationsTable mt, BCClass bcn, IVersionerWindow window, ControlSolnerel c, ClassesSystem cs) {
		super(mt, bcn, window, c, cs);
	}

	public SWAP(MutationsTable mt, IVersionerWindow window, ControlSolnerel c, ClassesSystem cs) {
		super(mt, window, c, cs);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void saveVersions() throws IOException {

		int contador = 1;
		int numeroDeMetodos = bcn.cn.methods.size();
		
		for (int i=0; i < numeroDeMetodos; i++) {
			
			MethodNode mn = bcn.cn.methods.get(i);	
			
            if(AuxiNodesMS.isNoMutable(mn)) {
				continue;
			}
            if(!isSelectedMethod(mn)){
				continue;
			}	
            
			Method m = new Method(mn.name, mn.desc);
			Type[] tiposASM = m.getArgumentTypes();

			// Posicion de cada parametro entre las variables locales
			int[] posTypes = new int[tiposASM.length];

			int post = 0;

			// Instance methods keep this in slot 0, so their first parameter starts at slot 1.
			if(!AuxiNodesMS.isStatic(mn)){
				post ++;
			}
			
			for(int t = 0; t < tiposASM.length; t++){
				
				posTypes[t] = post;
				
				Type ty = tiposASM[t];
				
				// long and double take two slots. For example, an instance method (int a, long b,
				// int c) gives slots 1, 2 and 4.
				if((ty.equals(Type.DOUBLE_TYPE)) || (ty.equals(Type.LONG_TYPE))){
					post = post + 2;
				}
				else{
					post ++;
				}
			}
			
			Vector<Type> tiposP = new Vector<Type>();
			Vector<Point> pares = new Vector<Point>();
			
			// Every unordered pair is taken once (k2 > k), so three String parameters give index
			// pairs (0,1), (0,2) and (1,2), that is, three versions. tiposP stays parallel to
			// pares and holds the shared type.
			for(int k = 0; k < tiposASM.length; k ++){
				for(int k2 = k + 1; k2 < tiposASM.length; k2++){
					// Types are compared by class name; in the example above the two ints yield
					// Point(1, 4), and the long pairs with nothing.
					if(tiposASM[k].getClassName().equals(tiposASM[k2].getClassName())){
						Point par = new Point();
						par.setLocation(posTypes[k], posTypes[k2]);
						pares.add(par);
						tiposP.add(tiposASM[k]);
					}
				}
			}
						
			int contLocal = 0;
			
			for(int j = 0; j < pares.size(); j ++){				
				// contador is bumped before the details are built, so contador-1 is the zero-based
				// version index over the class. contLocal already counts from 1 for the first pair
				// of a method.
				int idm = guardarVersion(bcn.cn, mn, pares.get(j), tiposP.get(j)); //generar tantas versiones como pares.size
				contador++;
				contLocal++;
				
				String versionDetails = getVersionDetails(contador-1, contLocal, idm, getPrefijo(), bcn.cn, mn, " interchanged parameters " + pares.get(j).x + " by " + pares.get(j).y, 0, 1, KingOfMutation.Insert);
				testSession.save(versionDetails, 2);				
			}
		}
		
		log("Finished SWAP");
				
	}
	
	/**
	 * Returns the new mutation id so saveVersions can cite it in the version details.
	 */
	protected int guardarVersion(ClassNode cn, MethodNode mn, Point par, Type tipoASM) throws IOException {
		
        int posX = par.x;
        int posY = par.y;
        
        int opcodeLoad = 0;
        int opcodeStore = 0;

        String tipo = tipoASM.getDescriptor();
        
		// The first descriptor letter selects the instruction family. boolean, char, byte and
		// short use the int instructions because the JVM keeps them as int in locals, while arrays
		// and objects use the reference instructions.
		if(tipo.startsWith("D")){
			
			opcodeLoad = Opcodes.DLOAD;
			opcodeStore =  Opcodes.DSTORE;
		} 
		else if(tipo.startsWith("J")){
			
			opcodeLoad = Opcodes.LLOAD;
			opcodeStore = Opcodes.LSTORE;
		}
		else if(tipo.startsWith("F")){
			
			opcodeLoad = Opcodes.FLOAD;
			opcodeStore = Opcodes.FSTORE;
		}
		else if(tipo.startsWith("I") || tipo.startsWith("Z") || tipo.startsWith("C") || tipo.startsWith("B") || tipo.startsWith("S") ){
			
			opcodeLoad = Opcodes.ILOAD;
			opcodeStore = Opcodes.ISTORE;
		}
		else {
			
			opcodeLoad = Opcodes.ALOAD;
			opcodeStore = Opcodes.ASTORE;
		}
		
		
		int idm = mutationsTable.getNextId();
		
		CodeMutant cm = new CodeMutant(idm);
		
		// Carga ambos valores y los guarda cruzados
		ParOfCode parcode = new ParOfCode ();			
		// For slots x and y, the stack after both loads is [vx, vy]. The first store writes vy
		// into x and the second writes vx into y, so the values end up exchanged. long/double work
		// the same way because their opcodes move the whole two-slot value.
		parcode.addIns(new VarInsnNode(opcodeLoad, posX));
		parcode.addIns(new VarInsnNode(opcodeLoad, posY));
		parcode.addIns(new VarInsnNode(opcodeStore, posX));
		parcode.addIns(new VarInsnNode(opcodeStore, posY));
		
		cm.setCode(parcode);
	
		Mutation m = new Mutation(bcn.cn.name, mn.name + mn.desc, 0, 1, KingOfMutation.Insert);
		m.addMutant(cm);
		mutationsTable.addMutation(m);
		
		return idm;
		
	}

	/**
	 * For the type at index pos, adds a Point of slot positions for every later index whose type
	 * string is equal. Calling it for each pos yields each equal pair once.
	 */
	protected static void posicionesDuplicados(String tipo, Vector<String> tipos, int pos, Vector<Point> pares, Vector<Integer> posTipos){

		for(int i = pos + 1; i < tipos.size(); i++){
			if(tipos.get(i).equals(tipo)){
				pares.add(new Point(posTipos.get(pos), posTipos.get(i)));
			}
		}
	}
	
	/**
	 * @param mn the method whose descriptor is parsed
	 * @param posicionesTipos receives a position for each parameter
	 * @return a Vector of String with the parameters types
	 */
	protected Vector<String> getTipos(MethodNode mn, Vector<Integer> posicionesTipos){

		Vector<String> tipos = new Vector<String>();
		String desc = mn.desc;

		// A descriptor containing "()" has no parameters. In that case nothing is parsed, the
		// empty result is returned below and posicionesTipos is left unchanged.
		if(desc.indexOf("()")==-1){ // Tiene parametros 
			
			// Index 1 skips the opening parenthesis. Each pass consumes one parameter type, and
			// the loop ends once the character read is ')'.
			int posActual = 1;
			char cAct;

			do{	
				cAct = desc.charAt(posActual);

				if(cAct == 'Z' || cAct == 'C' || cAct == 'B' || cAct == 'S' || cAct == 'I' || cAct == 'F' || cAct == 'J' || cAct == 'D'){
					
					tipos.add("" + cAct);
					posActual++;
				}	
				else if(cAct == 'T'){
					
					int posPyC = desc.indexOf(';', posActual); // La posicion del punto y coma
					String tipo = desc.substring(posActual, posPyC + 1);
					posActual = posPyC + 1;
					tipos.add(tipo);
				}
				else if(cAct == 'L'){
					
					boolean parar = false;
					int posPyC = 0;
					int ntris = 0;
					int ps = posActual;
					// Scans to the first ';' outside angle brackets, tracking '<'/'>' depth in
					// ntris so that semicolons inside type arguments do not end the type. For
					// example, Ljava/util/List<Ljava/lang/String;>; is taken whole.
					while(!parar){
						char nextChar = desc.charAt(ps);
						if(nextChar == ';' && ntris == 0){
							parar = true;
							posPyC = ps;
						}
						else if(nextChar == '<'){
							ntris++;
						}
						else if(nextChar == '>'){
							ntris--;
						}
						ps++;
					}
					
					String tipo = desc.substring(posActual, posPyC + 1);
					posActual = posPyC + 1;
					tipos.add(tipo);
				}
				else if(cAct == '['){

					int posActualAux = posActual+1;
					char cActAux = desc.charAt(posActualAux);
					while(cActAux == '['){ //Puede tener más de una dimensión
						
						posActualAux++;
						cActAux = desc.charAt(posActualAux);
					}
					
					if(cActAux == 'Z' || cActAux == 'C' || cActAux == 'B' || cActAux == 'S' || cActAux == 'I' || cActAux == 'F' || cActAux == 'J' || cActAux == 'D'){
						
						String tipo = desc.substring(posActual, posActualAux+1);
						tipos.add(tipo);
						posActual = posActualAux + 1;
					}
					else if(cActAux == 'T'){
						
						int posPyC = desc.indexOf(';', posActual); // La posicion del punto y coma
						String tipo = desc.substring(posActual, posPyC + 1);
						posActual = posPyC + 1;
						tipos.add(tipo);
					}
					else if(cActAux == 'L'){
					
						boolean parar = false;
						int posPyC = 0;
						int ntris = 0;
						int ps = posActualAux;
						while(!parar){
							
							char nextChar = desc.charAt(ps);
							if(nextChar == ';' && ntris == 0){
								parar = true;
								posPyC = ps;
							}
							else if(nextChar == '<'){
								ntris++;
							}
							else if(nextChar == '>'){
								ntris--;
							}
							ps++;
						}
						
						String tipo = desc.substring(posActual, posPyC + 1);
						posActual = posPyC + 1;
						tipos.add(tipo);
					}
				}
				
			}while(cAct != ')');
		}

		Vector<String> result = new Vector<String>(); 
		
		if(desc.indexOf("()") != -1){ // No tiene parametros
			
			return result;
		}

		// Positions start at 1 for instance methods and rise by exactly one per parameter. For
		// example, (JI) on an instance method gives positions 1 and 2.
		int parIndex = 0;
		
		if(!AuxiNodesMS.isStatic(mn)){
			parIndex ++;
		}
		
		for(String t : tipos){
			
			char cActAux = t.charAt(0);
			
			if(cActAux == 'B' || cActAux == 'S' || cActAux == 'I' || cActAux == 'F' || cActAux == 'J' || cActAux == 'D'){
				
				result.add("" + cActAux);
				posicionesTipos.add(parIndex);
				parIndex++;
			}
			else{
				result.add(t);
				posicionesTipos.add(parIndex);
				parIndex++;
			}
		}
		
		return result;
	}


	@Override
	public String getPrefijo() {
		return "swa";
	}

}
