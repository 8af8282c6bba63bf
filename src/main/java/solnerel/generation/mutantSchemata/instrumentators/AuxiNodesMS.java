package solnerel.generation.mutantSchemata.instrumentators;

import solnerel.common.AuxiNodesStrongMutation;
import solnerel.controller.ControlSolnerel;
import solnerel.generation.mutantSchemata.stoperInstrumentator.StopExecution;

import java.util.Iterator;
import java.util.Vector;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LineNumberNode;
import org.objectweb.asm.tree.LookupSwitchInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TryCatchBlockNode;
import org.objectweb.asm.tree.TypeInsnNode;

/**
 * Static helpers that add and strip the bytecode instrumentation of mutant schemata on ASM tree
 * nodes.
 */
public class AuxiNodesMS {
	
	/*
	 * Checks if the method is not mutable
	 */
	public static boolean isNoMutable(MethodNode mn) {
		// A method is not mutable when it has no local-variable table, is the static initializer,
		// or is abstract. removeInstrumentation returns such methods unchanged.
		boolean retorno = mn.localVariables == null || mn.name.equals("<clinit>");	
		boolean abstracto = (mn.access & Opcodes.ACC_ABSTRACT) != 0;
		if (retorno || abstracto)
			return true;
		return false;
	}
	
	/*
	 * Check whether the methodNode is static or not
	 */
	public static boolean isStatic (MethodNode mn) {
		boolean result = (mn.access & Opcodes.ACC_STATIC) != 0;
		return result;
	}
	
	
	public static boolean isConstructor (MethodNode mn){
		return mn.name.equals("<init>");
	}
	
	
	/*
	 * Performance testing methods ----------------------------------
	 */
	
	/*
	 * Adds the call to incrementCost
	 */
	
	public static void insertLogCostCounters(MethodNode mn){
		// Nodes are moved into a fresh list that replaces mn.instructions at the end, so nothing
		// is inserted into ais while it is walked by index.
		InsnList aisCopia = new InsnList();
		InsnList ais = mn.instructions;		
		
		int ic,i; 
		// The first pass counts label nodes so the second pass can tell which one is last. For
		// example, with three such nodes incrementCost is added after the first and second only.
		int nLabels=0;
		for (i=0; i<ais.size(); i++){
			AbstractInsnNode ai= ais.get(i);
			ic=ai.getType();
			if (ic == AbstractInsnNode.LABEL){
				nLabels++;
			}
		}
		int nLabels2=0;
		for (i=0; i<ais.size(); i++){
			AbstractInsnNode ai=ais.get(i);
			ic=ai.getType();
			aisCopia.add(ai);
			if (ic == AbstractInsnNode.LABEL){	//label node					
				nLabels2++;
				if (nLabels2< nLabels){	//It adds the call to incrementCost, except after the last label
					MethodInsnNode min = new MethodInsnNode(Opcodes.INVOKESTATIC, "solnerel/common/Log","incrementCost", "()V");
					aisCopia.add(min);	
				}						
			}	
		}	
		mn.instructions = aisCopia;		
	}
	
	
	
	/*
	 * Returns the name and the desc for a method node.
	 */
	public static String getSignature(MethodNode mn){
		return mn.name + mn.desc;
	}
	
	
	/*
	 * If the method was instrumented, the instrumentation is removed.
	 * Finally it creates the method node with the corresponding mutant.
	 */
	public static MethodNode removeInstrumentation( MethodNode mn , Vector<Integer> idsMut ){
		Vector<AbstractInsnNode> originalInstructions = new Vector<AbstractInsnNode>();
		AbstractInsnNode ins, insAux;

		TryCatchBlockNode trybloque;
		AbstractInsnNode primera, finLabel;
		int idm;

		if (!isNoMutable(mn)) {
			// A schema may start the method (IOD's replaces the whole body): a label before it
			// gives every schema a node before its id load to remove it from.
			mn.instructions.insert(new LabelNode());
			// Only the last try-catch block is dropped, together with every node after its handler
			// label, and only when it is the catch-all that ClassComposer wraps the method in (no
			// type, ending at its own handler, which sits at the end of the method).
			trybloque = mn.tryCatchBlocks.size() > 0 ? mn.tryCatchBlocks.get(mn.tryCatchBlocks.size() - 1) : null;
			if (trybloque != null && trybloque.type == null && trybloque.end == trybloque.handler) {
				mn.tryCatchBlocks.remove(mn.tryCatchBlocks.size() - 1);
				AbstractInsnNode aux = trybloque.handler.getNext();
				while (aux != null) {
					mn.instructions.remove(aux);
					aux = trybloque.handler.getNext();
				}
			}	
				
			// LOOPCOUNTER - delete call to incrementLoops
			for (int i = 0; i < mn.instructions.size(); i++) {
				ins = mn.instructions.get(i);
				if (ins instanceof MethodInsnNode && 
						((MethodInsnNode)ins).getOpcode() == Opcodes.INVOKESTATIC && 
						((MethodInsnNode)ins).owner.equals("solnerel/common/Log") &&
						((MethodInsnNode)ins).name.equals("incrementLoops")) {
					mn.instructions.remove(ins);
				}
				
			}

			for (int i = 0; i < mn.instructions.size(); i++) {
				ins = mn.instructions.get(i);
				if (ins instanceof TypeInsnNode && 
						((TypeInsnNode)ins).getOpcode() == Opcodes.INSTANCEOF && 
						((TypeInsnNode)ins).desc.equals(StopExecution.class.getName().replace(".", "/"))){
					// The instanceof StopExecution check sits two nodes after a label. The four
					// nodes after that label, the check included, are removed, and i is reset to
					// the label so the scan resumes right behind it.
					AbstractInsnNode auxSt = ins.getPrevious().getPrevious(); //label
					for (int j = 0; j<4; j++)
						mn.instructions.remove(auxSt.getNext());
					i = mn.instructions.indexOf(auxSt);
				} 
				// Call to isThisMutant: the mutant is kept or removed depending on idsMut
				else if (ins instanceof MethodInsnNode &&
						((MethodInsnNode)ins).getOpcode() == Opcodes.INVOKESTATIC &&
						((MethodInsnNode)ins).owner.equals("solnerel/common/Log") &&
						((MethodInsnNode)ins).name.equals("isThisMutant") &&
						((MethodInsnNode)ins).desc.equals("(I)Z")) {
					// The node after isThisMutant must be a jump, otherwise the cast throws.
					JumpInsnNode j = (JumpInsnNode) ins.getNext();
					// A GOTO just before the jump target marks a two-branch schema: mutant code
					// lies between the jump and the GOTO, and original code lies between the jump
					// target and the GOTO's target.
					if (j.label.getPrevious().getOpcode() == Opcodes.GOTO) {
						
						insAux = ins.getPrevious();
						// Labels between the LDC of the mutant id and the call are skipped.
						while (insAux instanceof LabelNode) // label?
							insAux = insAux.getPrevious();
						LdcInsnNode idmtins = (LdcInsnNode) insAux; // (X or numberOfOperator) to compare
						idm = Integer.parseInt(idmtins.cst.toString());
						if (idsMut.contains(idm)) {		
							JumpInsnNode gotoIns = (JumpInsnNode) j.label.getPrevious(); // I get the old goto
							AbstractInsnNode ab1 = j.label.getNext();
							// The original branch is only recorded here and deleted after the
							// scan, so labels that later schemata reach stay in place.
							while (true) {
								if (ab1 == gotoIns.label)
									break;
								if (!originalInstructions.contains(ab1))
									originalInstructions.add(ab1);
								ab1 = ab1.getNext();
								
							}
							finLabel = j.label;
							primera = idmtins.getPrevious(); // label
							for (int k = 0; k < 4; k++)
								mn.instructions.remove(primera.getNext()); // remove 4
							
							
							// Nodes of the kept mutant branch that were recorded as original code
							// of another schema are taken off the list, so the final pass keeps
							// them.
							AbstractInsnNode auxR = primera.getNext();
							while (auxR != finLabel){	 // código mutante, borro si hay segunda copia de original
	
								if (originalInstructions.contains(auxR))		
									originalInstructions.remove(auxR);
								auxR = auxR.getNext();
							}
							mn.instructions.remove(finLabel.getPrevious()); //goto
							i = mn.instructions.indexOf(primera); // updated
							
						} else { // mutant have to be eliminated
							// Not selected: everything from the id load up to the jump target is
							// removed, leaving only the original branch.
							finLabel = j.label;
							primera = idmtins.getPrevious(); // label
							AbstractInsnNode auxR = primera.getNext();
							while (auxR != finLabel){ 
								mn.instructions.remove(auxR);
								auxR = primera.getNext();
							}
							i = mn.instructions.indexOf(primera);	
						}
					}
					else {   
						// Single-branch schema: the LDC sits directly before the call, and the
						// code up to the jump target is the mutant.
						LdcInsnNode idmtins = (LdcInsnNode) ins.getPrevious(); 
						idm = Integer.parseInt(idmtins.cst.toString());
						if (idsMut.contains(idm)) {
							primera = idmtins.getPrevious(); // label
							for (int k = 0; k < 4; k++)
								mn.instructions.remove(primera.getNext()); // remove 4
							finLabel = j.label;
							AbstractInsnNode auxR = primera.getNext();  
	
							while (auxR != finLabel){	 // código mutante, borro si hay segunda copia de original			
								if (originalInstructions.contains(auxR)) 
									originalInstructions.remove(auxR);
								auxR = auxR.getNext();
							}
							i = mn.instructions.indexOf(finLabel); // actualizado
						} 
						else {
							finLabel = j.label;
							primera = idmtins.getPrevious(); // label
							AbstractInsnNode auxR = primera.getNext();  
	
							while (auxR != finLabel){
								mn.instructions.remove(auxR);
								auxR = primera.getNext();
							}
							i = mn.instructions.indexOf(finLabel);
						}
					}
				} 
				else if (ins instanceof FieldInsnNode && 
						((FieldInsnNode)ins).owner.equals("solnerel/common/Log") &&
						((FieldInsnNode)ins).name.equals("mutkind") &&
						((FieldInsnNode)ins).desc.equals("I")) {
					// A read of Log.mutkind must be followed, past labels and line numbers, by a
					// LOOKUPSWITCH. Everything after the preceding label up to the switch's
					// default label is removed.
					insAux = ins.getNext();
					while (insAux instanceof LabelNode || insAux instanceof LineNumberNode) 						 
						insAux = insAux.getNext();
					LookupSwitchInsnNode swi = (LookupSwitchInsnNode) insAux;	
					
					finLabel = swi.dflt;
					primera = ins.getPrevious(); // label y luego empiezo a quitar lineas
					AbstractInsnNode auxR = primera.getNext();  

					while (auxR != finLabel){
						mn.instructions.remove(auxR);
						auxR = primera.getNext();
					}
					i = mn.instructions.indexOf(primera);
					
				} 
			}

			// Deferred deletion of the recorded original-branch nodes. The contains check skips
			// nodes that were already removed.
			for (AbstractInsnNode abs : originalInstructions) {
				if (mn.instructions.contains(abs))
					mn.instructions.remove(abs);
			}
			
		}
			
		return mn;
	}
	

	
	/*
	 * Adds the log instrumentation to every method of the class
	 */

	public static ClassNode addLogTests(ClassNode cn, ControlSolnerel control) {
		Iterator it = cn.methods.iterator();
		MethodNode mn;
		// Read once, this flag picks the oracle variant of the log instrumentation for every
		// method.
		boolean oracleMode = control.getConfiguration().getCreateOracleSugerences();
		while (it.hasNext()) {
			mn = (MethodNode) it.next();
			if (oracleMode) {
				mn = AuxiNodesStrongMutation.getMethodWithLogInstrumentationOracles(mn);
			} else {
				mn = AuxiNodesStrongMutation.getMethodWithLogInstrumentation(mn);
			}
		}
		return cn;
	}
	
	/*
	 * //LOOPCOUNTER Inserts calls to incrementLoops
	 */
	public static void insertIterationsCounters(MethodNode mn, Vector<AbstractInsnNode> labels) {

		for (AbstractInsnNode lb : labels) {
			// LOOPCOUNTER
			MethodInsnNode min = new MethodInsnNode(Opcodes.INVOKESTATIC, "solnerel/common/Log", "incrementLoops",
					"()V");
			// Inserting after the previous node puts the incrementLoops call immediately before
			// each collected jump, return or throw.
			mn.instructions.insert(lb.getPrevious(), min);
		}
	}	
	
	/*
	 * //LOOPCOUNTER collects the jumps, returns and throws where the counter is inserted
	 */
	public static Vector<AbstractInsnNode> getLabelsToInsertLoopCounters(MethodNode mn ) { 
		Vector<AbstractInsnNode> retorno = new Vector<AbstractInsnNode>(); 
		for (int i = 0; i<mn.instructions.size(); i++){
			AbstractInsnNode aux = mn.instructions.get(i);
			// GOTO is a JumpInsnNode, so unconditional jumps are included. The contains check
			// keeps each node once.
			if ((aux instanceof JumpInsnNode || aux.getOpcode() == Opcodes.RETURN 
					|| aux.getOpcode() == Opcodes.IRETURN || aux.getOpcode() == Opcodes.DRETURN 
					|| aux.getOpcode() == Opcodes.ARETURN || aux.getOpcode() == Opcodes.FRETURN
					|| aux.getOpcode() == Opcodes.LRETURN || aux.getOpcode() == Opcodes.ATHROW ) && !retorno.contains(aux)){
				retorno.add(aux);
			}
		}
		return retorno;
	}
}
