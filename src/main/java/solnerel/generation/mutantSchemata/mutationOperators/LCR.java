/*
 * Generates logical-connector mutants for every method of the class that is not marked non-mutable
 * and is selected, in two ways. Short-circuit conditions compiled as chains of conditional jumps
 * go into a condition graph, which is split into decisions. For each pair of condition positions
 * in a decision, addMutant retargets or negates jumps; then the graph is reduced and decisions are
 * rebuilt until none remain. Each bitwise and/or/xor on int or long is replaced by each of the
 * other two operators of its type. Each mutant is stored in mutationsTable under an id from
 * getNextId, and its description goes to testSession. Jump mutants are kept only if mutacionValida
 * can build and load the mutated class.
 */
package solnerel.generation.mutantSchemata.mutationOperators;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.domain.BCClass;
import solnerel.generation.domain.ClassesSystem;
import solnerel.generation.gui.IVersionerWindow;
import solnerel.generation.mutantSchemata.ClassComposer;
import solnerel.generation.mutantSchemata.StaticInicializerCreator;
import solnerel.generation.mutantSchemata.byteCodeModification.CodeMutant;
import solnerel.generation.mutantSchemata.byteCodeModification.InstrumentationTable;
import solnerel.generation.mutantSchemata.byteCodeModification.KingOfMutation;
import solnerel.generation.mutantSchemata.byteCodeModification.MethodTable;
import solnerel.generation.mutantSchemata.byteCodeModification.Mutation;
import solnerel.generation.mutantSchemata.byteCodeModification.MutationsTable;
import solnerel.generation.mutantSchemata.byteCodeModification.ParOfCode;
import solnerel.generation.mutantSchemata.byteCodeModification.StopExecutionsTable;
import solnerel.generation.mutantSchemata.instrumentators.AuxiNodesMS;
import solnerel.generation.mutantSchemata.mutationOperators.conditionsGrahp.ConditionNode;
import solnerel.generation.mutantSchemata.mutationOperators.conditionsGrahp.Decision;
import solnerel.generation.mutantSchemata.mutationOperators.verificador.ClassLoaderVerifier;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodNode;

public class LCR extends CNMutationOperator implements Opcodes{

	public LCR(MutationsTable mt, BCClass bcn, IVersionerWindow window,
			ControlSolnerel c, ClassesSystem cs) {
		super(mt, bcn, window, c, cs);
	}
	public LCR(MutationsTable mt,
			IVersionerWindow window, ControlSolnerel c, ClassesSystem cs) {
		super(mt, window, c, cs);
	}

	@Override
	public String getPrefijo() {
		return "lcr";
	}

	@Override
	public void saveVersions() throws IOException {

		// Running version number shared by both kinds of mutant across all methods of the class;
		// it grows by one per mutant.
		int contador = 1;
		int numeroDeMetodos = bcn.cn.methods.size();
		String msg = "";

		for (int i = 0; i < numeroDeMetodos; i++) {
			// Counts the bitwise mutants of the current instruction; reset for each instruction
			// below.
			int contLocal = 0;
			MethodNode mn = bcn.cn.methods.get(i);
			if(AuxiNodesMS.isNoMutable(mn))
				continue;
			if(!isSelectedMethod(mn))
				continue;
			//AND, OR
			//Luego se negaran comparaciones si es necesario
			Vector<Integer> instruccionesRelacionales = this
					.getPosicionesDeInstrucciones(mn);
			// Any relational jump is taken as a sign that the method has conditions worth building
			// a graph for.
			if (instruccionesRelacionales.size() > 0) {
				// Debemos realizar la mutación porque existen condicionales.
				Vector<AbstractInsnNode> insV = new Vector<AbstractInsnNode>();
				// The graph functions receive this node list rather than mn.instructions; mutants
				// here are only recorded in tables, never applied to mn, so indices into
				// mn.instructions stay valid.
				for (int j = 0; j < mn.instructions.size(); j++) {
					insV.add(mn.instructions.get(j));
				}
				System.out.println("LCR: Mutando " + bcn.cn.name + "."
						+ mn.name);
				try {
					Hashtable<Integer, ConditionNode> garhpC = ConditionNode.makeGraph(insV);
					Vector<Decision> decisiones = ConditionNode.getDecisions(garhpC);
					// Each round mutates the current decisions; reducirGrafo then collapses them,
					// and getDecisions finds the next level. The loop ends once no decisions are
					// left.
					while(decisiones.size()>0){
						for(Decision d : decisiones){
							// Pairs a condition with every target at least two positions later.
							// With 3 conditions: numberC 0 gives targets 2 and 3, numberC 1 gives
							// target 3, so 3 mutants. The condition right after cn is always
							// passed as siguiente.
							for(int numberC = 0; numberC < d.getCondiciones().size()-1; numberC ++){
								ConditionNode cn = d.getCondiciones().get(numberC);
								for(int numberC2= numberC+2; numberC2 <= d.getCondiciones().size(); numberC2 ++){
									ConditionNode finalN;
									// A target index equal to the count is one past the last
									// condition, so the decision's noComun node stands in for it.
									if(numberC2 == d.getCondiciones().size()){//Ultima condición
										finalN = d.getNoComun();
									}else
										finalN = d.getCondiciones().get(numberC2);
									//cn ahora y no se actualiza -> número de combinaciones
									addMutant(cn,d.getComun(), finalN, d.getCondiciones().get(numberC+1), mn, contador);
									contador ++;
								}
							}
						}
						ConditionNode.reducirGrafo(garhpC,decisiones,insV);
						decisiones = ConditionNode.getDecisions(garhpC);
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("Error mutando " + bcn.cn.name + "."
							+ mn.name);
				}
			}
			//XOR
			Vector<Integer> instruccionesLogicas = getPosicionesDeInstruccionesXOR(mn);
			for(int j=0; j< instruccionesLogicas.size(); j++ ){
				int instruccionLogica = instruccionesLogicas.get(j);
				// The cast holds because getPosicionesDeInstruccionesXOR keeps only InsnNode
				// positions.
				InsnNode originalInstruction = (InsnNode) mn.instructions.get(instruccionLogica);
				// For IAND the replacements are IOR and IXOR; for LOR they are LAND and LXOR.
				Vector<InsnNode> mutants = getMutants(originalInstruction);
				String msg1 = getNombre(originalInstruction);
				contLocal = 0;
				for(InsnNode mutant:mutants){
					int idm = mutationsTable.getNextId();
					CodeMutant cm = new CodeMutant(idm);
					ParOfCode parcode = new ParOfCode();
					parcode.addIns(mutant);
					cm.setCode(parcode);
					// Start and end are both the operator's index, so the Replace swaps just that
					// one instruction.
					Mutation m = new Mutation(bcn.cn.name,mn.name+mn.desc,instruccionLogica,instruccionLogica,KingOfMutation.Replace);
					m.addMutant(cm);
					this.mutationsTable.addMutation(m);
					msg = msg1+" ==> "+this.getNombre(mutant);
					contLocal++;
					// Incremented before the description is built, so contador - 1 is this
					// mutant's number: the first mutant, with contador at 1, moves it to 2 and
					// reports 1.
					contador++;
					String versionDetails = getVersionDetails(contador -1, contLocal, idm, getPrefijo(),
    						bcn.cn, mn, " ROR on " + instruccionLogica + ": " + msg, instruccionLogica, instruccionLogica, KingOfMutation.Replace);
    				System.out.println(versionDetails);
    				this.testSession.save(versionDetails,2);
				}
			}
		}
		log("Finished " + "LCR");
	}
	
	/**
	 * Readable form of a conditional jump. Single-operand IF opcodes compare with zero, ICMP ones
	 * compare two ints and ACMP ones two references; other opcodes give ???.
	 */
	private String getNombre(JumpInsnNode instruction) {
		int code = instruction.getOpcode();
		switch (code) {
		case Opcodes.IFEQ:
			return "==0";
		case Opcodes.IFNE:
			return "!=0";
		case Opcodes.IFLT:
			return "<0";
		case Opcodes.IFGE:
			return ">=0";
		case Opcodes.IFGT:
			return ">0";
		case Opcodes.IFLE:
			return "<=0";
		case Opcodes.IF_ICMPEQ:
			return "== (numbers)";
		case Opcodes.IF_ICMPNE:
			return "!= (numbers)";
		case Opcodes.IF_ICMPLT:
			return "< (numbers)";
		case Opcodes.IF_ICMPGE:
			return ">= (numbers)";
		case Opcodes.IF_ICMPGT:
			return "> (numbers)";
		case Opcodes.IF_ICMPLE:
			return "<= (numbers)";
		case Opcodes.IF_ACMPEQ:
			return "== (objects)";
		case Opcodes.IF_ACMPNE:
			return "!= (objects)";

		case Opcodes.IFNULL:
			return "==null (objects)";

		case Opcodes.IFNONNULL:
			return "!=null (objects)";
		default:
			return "???";
		}
	}

	/**
	 * Int and long variants share one symbol; any other opcode gives ???.
	 */
	private String getNombre(InsnNode instruction) {
		int code = instruction.getOpcode();
		switch (code) {
		case Opcodes.IAND:
			return "&";
		case Opcodes.LAND:
			return "&";
		case Opcodes.IOR:
			return "|";
		case Opcodes.LOR:
			return "|";
		case Opcodes.IXOR:
			return "^";
		case Opcodes.LXOR:
			return "^";
		default:
			return "???";
		}
	}

	/**
	 * @param mn
	 *            Debe ser el nodo del método dentro del class nod
	 * @return Vector de enteros con cada una de las posiciones donde se usa un
	 *         operador relacional.
	 */
	protected Vector<Integer> getPosicionesDeInstrucciones(MethodNode mn) {
		Vector<Integer> result = new Vector<Integer>();
		AbstractInsnNode i;
		JumpInsnNode vin;
		// Indices count every node in the ASM list, including labels, line numbers and frames, so
		// they match what indexOf and get return.
		for (int j = 0; j < mn.instructions.size(); j++) {
			i = mn.instructions.get(j);
			if (i instanceof JumpInsnNode) {
				vin = (JumpInsnNode) i;				
				if (isAnIF(vin.getOpcode())) {
					result.add(j);
				}
	
			}
		}
		return result;
	}

	/**
	 * @param code	Instrucción
	 * @return Si es un operador if relacional
	 */
	private boolean isAnIF(int code) {
		// The contiguous range holds the 14 comparing jumps, IFEQ through IF_ACMPNE; the two null
		// tests have their own opcodes outside it. GOTO and switch instructions are not included.
		if ((code >= Opcodes.IFEQ && code <= Opcodes.IF_ACMPNE) || code == Opcodes.IFNULL ||  code == Opcodes.IFNONNULL)
			return true;
		return false;
	}


	/**
	 * @param mn
	 *            Debe ser el nodo del método dentro del class nod
	 * @return Vector de enteros con cada una de las posiciones donde se usa un
	 *         operador lógico.
	 */
	protected Vector<Integer> getPosicionesDeInstruccionesXOR(MethodNode mn) {
		Vector<Integer> result = new Vector<Integer>();
		AbstractInsnNode i;
		InsnNode vin;
		for (int j = 0; j < mn.instructions.size(); j++) {
			i = mn.instructions.get(j);
			if (i instanceof InsnNode) {
				vin = (InsnNode) i;				
				// Only the six bitwise and/or/xor opcodes count; shifts and arithmetic are
				// ignored.
				if (vin.getOpcode() == Opcodes.IAND || vin.getOpcode() == Opcodes.LAND || 
						vin.getOpcode() == Opcodes.IOR|| vin.getOpcode() == Opcodes.LOR||
								vin.getOpcode() == Opcodes.IXOR|| vin.getOpcode() == Opcodes.LXOR)
					result.add(j);
	
			}
		}
		return result;
	}

	/**
	 * @param logicalInstruction Instrucción que se va a usar para obtener el resto de mutaciones
	 * @return Vector con las mutaciones de la instrucción.
	 */
	private Vector<InsnNode> getMutants(InsnNode logicalInstruction) {
		// Each opcode belongs to at most one family, so the first non-empty result is the answer.
		int[] enteros= new int[]{Opcodes.IAND,Opcodes.IOR,Opcodes.IXOR};
		int[] largos = new int[]{Opcodes.LAND,Opcodes.LOR,Opcodes.LXOR};
		Vector<InsnNode> result = getMutants(enteros,logicalInstruction);
		if(result.size() > 0)
			return result;
		result = getMutants(largos,logicalInstruction);
		if(result.size() > 0)
			return result;
		// Reached only for an opcode outside both families.
		return null;
	}
	/**
	 * @param lista int operadores lógicos, debes ser todos o ninguno de un tipo
	 * @param logicalInstruction		instrucción que va a ser mutada 
	 * @return Vector con el resto de operadores de la lista, vacío si la instrucción no está en ella
	 */
	private Vector<InsnNode> getMutants(int[] lista, InsnNode logicalInstruction){
		Vector<InsnNode> result = new Vector<InsnNode>();
		// One slot fewer than the list, since exactly the matched opcode is left out. lista is
		// expected to hold distinct opcodes. Example: {IAND, IOR, IXOR} with IOR gives {IAND,
		// IXOR}.
		int[] selected = new int[lista.length-1];
		boolean encontrado = false;
		for(int i=0; i<lista.length; i++){	
			if(logicalInstruction.getOpcode() == lista[i]){
				encontrado = true;
				int contador = 0;
				for(int j=0; j< lista.length; j++){	
					if(logicalInstruction.getOpcode() != lista[j]){
						selected[contador++] = lista[j];
					}
				}
			}
		}
		if(encontrado){
			for(int i=0; i<selected.length; i++){	
				result.add(new InsnNode(selected[i]));
			}
		}
		return result;
	}
	
	
	/**
	 * Rewrites the jumps of condition aMutar. A jump to siguiente is pointed at noComun, or kept
	 * with the same opcode when it is the last jump. A jump to comun is pointed at siguiente, and
	 * the last jump pointed elsewhere goes to noComun negated. Other non-final jumps are left
	 * alone. All parts share one id idm, so together they form a single mutant.
	 */
	public void addMutant(ConditionNode aMutar, ConditionNode comun, ConditionNode noComun, ConditionNode siguiente, MethodNode mn, int contador){
		Vector<JumpInsnNode> saltos = new Vector<JumpInsnNode>();
		for(AbstractInsnNode ab : aMutar.getInstructions()){
			if(!(ab instanceof JumpInsnNode))
				continue;
			saltos.add((JumpInsnNode) ab);
		}
		int contLocal = 0;
		int idm = mutationsTable.getNextId();
		// Index of the first jump, used in the description. aMutar must contain at least one jump,
		// or get(0) throws.
		int pos = mn.instructions.indexOf(saltos.get(0));
		String type = "";
		// Insert and Replace mutations are collected here and reach mutationsTable only after
		// every rewritten jump passes validation.
		Vector<Mutation> pendientes = new Vector<Mutation>();
		//If con un solo salto
		if(saltos.size() == 1){
			// Single jump: the branch target decides the connector. A jump to siguiente counts as
			// AND, and any other jump counts as OR and is negated toward noComun.
			CodeMutant cm = new CodeMutant(idm);
			ParOfCode parcode = new ParOfCode();
			int indexIns = mn.instructions.indexOf(saltos.get(0));
			Mutation m = new Mutation(bcn.cn.name,mn.name+mn.desc,indexIns,indexIns,KingOfMutation.Replace);
			LCRInsnNode mut;
			AbstractInsnNode lugarASaltar;
			boolean cambiar;
			if(saltos.get(0).label == siguiente.getId()){//AND
				type = "AND==>OR 1Salto";
				lugarASaltar = siguiente.getId();
				cambiar = false;
			}else{//OR
				type = "OR==>AND 1Salto";
				lugarASaltar = noComun.getId();
				cambiar = true;
			}
			// A jump can target only a label. When the target node's id is some other instruction,
			// a new label is created and inserted in front of it.
			if(lugarASaltar instanceof LabelNode){//Saltamos directamente a la etiqueta existente
				LabelNode saltoL = (LabelNode) lugarASaltar;
				mut = new LCRInsnNode(saltos.get(0).getOpcode(), saltoL, mn.instructions.indexOf(saltoL), cambiar);
			}else{
				//Creamos una instrucción de salto: primero creamos el salto.
				mut = new LCRInsnNode(saltos.get(0).getOpcode(), null, 0, cambiar);
				// Set exactly where the label is freshly created; the position argument is then a
				// placeholder 0.
				mut.asignacion = true;
				//La mutación del grafo no corresponde con nada
				//creamos el label que saltará
				AbstractInsnNode icons = lugarASaltar;
				CodeMutant cm2 = new CodeMutant(idm);
				ParOfCode parcode2 = new ParOfCode();
				LabelNode lnode = new LabelNode();
				mut.label = lnode;
				parcode2.addIns(lnode);
				cm2.setCode(parcode2);
				// Places the new label between the target and the node before it. A target at
				// index 12 gives an Insert spanning 11 to 12.
				Mutation m2 =new Mutation(bcn.cn.name,mn.name+mn.desc,mn.instructions.indexOf(icons.getPrevious()), mn.instructions.indexOf(icons),KingOfMutation.Insert);
				m2.addMutant(cm2);
				pendientes.add(m2);
			}
			// A rejected mutant returns before pendientes is flushed, so it leaves no partial
			// entries; its id is still consumed.
			if(!mutacionValida(m, mn)){
				return;
			}
			parcode.addIns(mut);
			cm.setCode(parcode);
			m.addMutant(cm);
			pendientes.add(m);
		}else{//Ahora tratamos el resto de saltos
			// With several jumps, only the last one is handled like the single-jump case.
			for(int i=0; i< saltos.size(); i++){
				JumpInsnNode j = saltos.get(i);
				if(i == saltos.size()-1){//último salto
					CodeMutant cm = new CodeMutant(idm);
					ParOfCode parcode = new ParOfCode();
					int indexIns = mn.instructions.indexOf(saltos.get(i));
					Mutation m = new Mutation(bcn.cn.name,mn.name+mn.desc,indexIns,indexIns,KingOfMutation.Replace);
					AbstractInsnNode lugarASaltar;
					boolean cambiar;
					LCRInsnNode mut;
					if(j.label == siguiente.getId()){//AND
						lugarASaltar = siguiente.getId();
						cambiar = false;
					}else{//OR
						lugarASaltar = noComun.getId();
						cambiar = true;
					}
					if(lugarASaltar instanceof LabelNode){
						type = "AND==>OR ultimoSlato";
						LabelNode saltoL = (LabelNode) lugarASaltar;
						mut = new LCRInsnNode(saltos.get(i).getOpcode(), saltoL, mn.instructions.indexOf(saltoL),cambiar);
					}else{
						type = "OR==>AND ultimoSalto";
						mut = new LCRInsnNode(saltos.get(i).getOpcode(), null, 0,cambiar);
						mut.asignacion = true;
						//Creamos el label
						AbstractInsnNode icons = lugarASaltar;
						CodeMutant cm2 = new CodeMutant(idm);
						ParOfCode parcode2 = new ParOfCode();
						LabelNode lnode = new LabelNode();
						mut.label = lnode;
						parcode2.addIns(lnode);
						cm2.setCode(parcode2);
						Mutation m2 =new Mutation(bcn.cn.name,mn.name+mn.desc,mn.instructions.indexOf(icons.getPrevious()), mn.instructions.indexOf(icons),KingOfMutation.Insert);
						m2.addMutant(cm2);
						pendientes.add(m2);
					}
					if(!mutacionValida(m, mn)){
						return;
					}
					parcode.addIns(mut);
					cm.setCode(parcode);
					m.addMutant(cm);
					pendientes.add(m);
				}else{
					// A non-final jump to the common node is sent to siguiente with its opcode
					// unchanged.
					if(j.label == comun.getId()){//La mutación deja de saltar el nodo común
						CodeMutant cm = new CodeMutant(idm);
						ParOfCode parcode = new ParOfCode();
						int indexIns = mn.instructions.indexOf(saltos.get(i));
						Mutation m = new Mutation(bcn.cn.name,mn.name+mn.desc,indexIns,indexIns,KingOfMutation.Replace);
						LCRInsnNode mut;
						if(siguiente.getId() instanceof LabelNode){
							type = "OR==>AND saltaComun";
							LabelNode salidaL = (LabelNode) siguiente.getId();
							mut = new LCRInsnNode(saltos.get(i).getOpcode(), salidaL, mn.instructions.indexOf(salidaL),false);
						}else{
							type = "AND==>OR saltaComum";
							mut = new LCRInsnNode(saltos.get(i).getOpcode(), null, 0,false);
							mut.asignacion = true;
							//Creamos el label
							AbstractInsnNode icons = siguiente.getId();
							CodeMutant cm2 = new CodeMutant(idm);
							ParOfCode parcode2 = new ParOfCode();
							LabelNode lnode = new LabelNode();
							mut.label = lnode;
							parcode2.addIns(lnode);
							cm2.setCode(parcode2);
							Mutation m2 =new Mutation(bcn.cn.name,mn.name+mn.desc,mn.instructions.indexOf(icons.getPrevious()), mn.instructions.indexOf(icons),KingOfMutation.Insert);
							m2.addMutant(cm2);
							pendientes.add(m2);
						}
						if(!mutacionValida(m, mn)){
							return;
						}
						parcode.addIns(mut);
						cm.setCode(parcode);
						m.addMutant(cm);
						pendientes.add(m);
					}else if(j.label == siguiente.getId()){//Lograr que se salte este
						CodeMutant cm = new CodeMutant(idm);
						ParOfCode parcode = new ParOfCode();
						int indexIns = mn.instructions.indexOf(saltos.get(i));
						Mutation m = new Mutation(bcn.cn.name,mn.name+mn.desc,indexIns,indexIns,KingOfMutation.Replace);
						LCRInsnNode mut;
						if(noComun.getId() instanceof LabelNode){
							type = "AND==>OR saltaSiguiente";
							LabelNode salidaL = (LabelNode) noComun.getId();
							mut = new LCRInsnNode(saltos.get(i).getOpcode(), salidaL, mn.instructions.indexOf(salidaL),false);
						}else{
							type = "OR==>AND saltaSiguiente";
							mut = new LCRInsnNode(saltos.get(i).getOpcode(), null, 0,false);
							mut.asignacion = true;
							//Creamos el label
							AbstractInsnNode icons = noComun.getId();
							CodeMutant cm2 = new CodeMutant(idm);
							ParOfCode parcode2 = new ParOfCode();
							LabelNode lnode = new LabelNode();
							mut.label = lnode;
							parcode2.addIns(lnode);
							cm2.setCode(parcode2);
							Mutation m2 =new Mutation(bcn.cn.name,mn.name+mn.desc,mn.instructions.indexOf(icons.getPrevious()), mn.instructions.indexOf(icons),KingOfMutation.Insert);
							m2.addMutant(cm2);
							pendientes.add(m2);
						}
						if(!mutacionValida(m, mn)){
							return;
						}
						parcode.addIns(mut);
						cm.setCode(parcode);
						m.addMutant(cm);
						pendientes.add(m);
					}
				}
			}
		}
		// type holds the label of the last rewritten jump; pos is always the first jump's index.
		for(Mutation p : pendientes)
			this.mutationsTable.addMutation(p);
		String msg1 = "LCDR mutation";
		contLocal++;
		String versionDetails = getVersionDetails(contador -1, contLocal, idm, getPrefijo(),
				bcn.cn, mn, " LCR on " + pos + " : " + type, pos, pos, KingOfMutation.Replace);
		testSession.save(versionDetails,2);
	}
	
	/**
	 * Builds a one-mutation table and composes it into a fresh copy of the class. It writes the
	 * copy and loads it through ClassLoaderVerifier with the controller's class path. Any
	 * Throwable, including verifier errors, yields false; the original class node is untouched.
	 */
	public boolean mutacionValida(Mutation m, MethodNode mn){
		boolean retorno = true;
		// Componemos las clases a partir de las versiones iniciales.
		ClassComposer cc = new ClassComposer();
		// Generamos una tabla auxiliar, con la mutación.
		MutationsTable mt = new MutationsTable();
		mt.addMutation(m);
		try{
			// Partimos de una copia de la clase original, para aplicar como
			// máximo las mutaciones correspondientes a cada método
			ClassNode cnCopy = bcn.leerCopia();
			// Recorremos los métodos originales para desactivar las previas
			// mutaciones contenidas en estáticos de la versión 0.
			MethodTable met = new MethodTable();
			// Static code is added using an empty MethodTable.
			StaticInicializerCreator.addStaticCode(cnCopy, met);
			cc.compose(cnCopy, mt, new InstrumentationTable(), met, new StopExecutionsTable(), false);
			// Verificamos la clase correspondiente a cada muestra
    		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
    		// COMPUTE_MAXS recomputes max stack and locals only; stack map frames are not
    		// computed.
    		cnCopy.accept(cw);
    		byte[] clase = cw.toByteArray();
    		ClassLoaderVerifier clv = new ClassLoaderVerifier (control.getVw().getClassPathURLs(), cnCopy.name.replace("/", "."), clase);
   			// Loading uses the dotted binary name, so the internal slashes are replaced first.
   			clv.loadClass(cnCopy.name.replace("/", "."));
		}catch(Throwable e){
			retorno = false;
        }
		return retorno;
	}
}
