/*
 * Builds exception-throwing mutants for the class held in bcn. For every mutable, selected method,
 * and for each exception type that method declares, it registers a code fragment in the shared
 * mutations table and saves one version description through testSession. The fragment creates that
 * exception with its no-argument constructor and throws it. cargar pairs non-static methods with
 * their declared exceptions in two parallel vectors, and getPrefijo supplies the "tex" tag passed
 * into each version description.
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

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;

/**
 * Throwing exceptions: each selected method is mutated so that, at its start, it throws one of the exceptions it declares; one version per declared exception.
 * 
 */
public class LanzadorDeExcepciones extends CNMutationOperator {

	public LanzadorDeExcepciones(MutationsTable mt, BCClass bcn, IVersionerWindow window, ControlSolnerel c, ClassesSystem cs) {
		super(mt, bcn, window, c, cs);
	}

	public LanzadorDeExcepciones(MutationsTable mt, IVersionerWindow window, ControlSolnerel c, ClassesSystem cs) {
		super(mt, window, c, cs);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void saveVersions() throws IOException {
		
		Vector<Object> excepciones = new Vector<Object>();
		Vector<MethodNode> metodos = new Vector<MethodNode>();
		cargar(metodos, excepciones);
		
		// contador counts versions across the whole class, and conLocal, reset for each method,
		// counts them within one method. A method declaring IOException and SQLException gets
		// conLocal 0 and 1. Since contador starts at 1, the first version index passed is
		// contador-1 = 0.
		int contador = 1;
		
		for (int i=0; i < bcn.cn.methods.size(); i++) {
			
			MethodNode mn = bcn.cn.methods.get(i);
			
			if(AuxiNodesMS.isNoMutable(mn)) {
				continue;
			}
			if(!isSelectedMethod(mn)){
				continue;
			}	
			
			int conLocal = 0;
			
			for (int j = 0; j < mn.exceptions.size(); j++){
				
				// ASM stores exceptions entries as internal names with slashes, which is the owner
				// form that NEW and INVOKESPECIAL take.
				String nombreExcepcion = mn.exceptions.get(j).toString();
		
				System.out.println("	Método: " + mn.name);
				System.out.println("	Excepción que lanza: " + nombreExcepcion);
				
				// Each declared exception gets its own id, which ties this CodeMutant, its
				// Mutation and the saved version details together.
				int idm = mutationsTable.getNextId();
				
				CodeMutant cm = new CodeMutant(idm);
				
				// new Excepcion(); throw
				ParOfCode parcode = new ParOfCode ();			
				parcode.addIns(new LabelNode());
				parcode.addIns(new TypeInsnNode(Opcodes.NEW, nombreExcepcion));
				// DUP keeps a second reference on the stack: INVOKESPECIAL consumes one to run the
				// constructor, which leaves the initialised object for ATHROW.
				parcode.addIns(new InsnNode(Opcodes.DUP));
				parcode.addIns(new MethodInsnNode(Opcodes.INVOKESPECIAL, nombreExcepcion, "<init>", "()V"));
				parcode.addIns(new InsnNode(Opcodes.ATHROW));
				
				cm.setCode(parcode);
				
				// The key is the class internal name plus the method name and descriptor, so
				// overloads stay distinct. The same 0, 1 and Insert values go to getVersionDetails
				// below.
				Mutation m = new Mutation(bcn.cn.name, mn.name + mn.desc, 0, 1, KingOfMutation.Insert);
				m.addMutant(cm);
				mutationsTable.addMutation(m);
				
				// Método modificado
				String versionDetails = getVersionDetails(contador-1, conLocal, idm, getPrefijo(), bcn.cn, mn, " throws " + nombreExcepcion, 0, 1, KingOfMutation.Insert);
				testSession.save(versionDetails, 2);
				contador++;
				conLocal++;
				
			}

		}		
		
		log("Finished Throw Exceptions");
		
	}
	
	@SuppressWarnings("unchecked")
	protected void cargar(Vector<MethodNode> metodos, Vector<Object> excepciones){

		Iterator itm = bcn.cn.methods.iterator();
		
		while (itm.hasNext()) {
			
			MethodNode mn = (MethodNode) itm.next();

			// Only instance methods with at least one declared exception are kept. One entry is
			// added per exception, so metodos.get(i) and excepciones.get(i) describe the same
			// method/exception pair.
			if((mn.access & Opcodes.ACC_STATIC) == 0){ //No es estatico
				
				if(mn.exceptions != null && mn.exceptions.size() > 0){
					for (int i = 0; i < mn.exceptions.size(); i++){
						metodos.add(mn);
						excepciones.add(mn.exceptions.get(i));
					}
				}
			}
		}

	}

	@Override
	public String getPrefijo() {
		return "tex";
	}

}
