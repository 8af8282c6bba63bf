/*
 * Rewrites each method of a class, in ASM tree form, into a mutant schema. Every mutated
 * instruction or range becomes a chain of guarded branches, one per mutant, each entered only when
 * Log.isThisMutant accepts its id, with the original code as the final fallback. Insertion
 * mutants, mutkind-driven instrumentation blocks, a catch-all handler and StopExecution rethrow
 * checks are then placed by original position. Those positions are resolved through insPos, built
 * before any edit. Jumps, returns and throws taken from mutant code join the loop-label list that
 * AuxiNodesMS then uses for iteration counters; afterwards the MethodTable's methods are appended
 * and the class access flags are rewritten.
 */
package solnerel.generation.mutantSchemata;

import solnerel.generation.mutantSchemata.byteCodeModification.CodeInstrumentation;
import solnerel.generation.mutantSchemata.byteCodeModification.CodeMutant;
import solnerel.generation.mutantSchemata.byteCodeModification.Instrumentation;
import solnerel.generation.mutantSchemata.byteCodeModification.InstrumentationTable;
import solnerel.generation.mutantSchemata.byteCodeModification.MethodTable;
import solnerel.generation.mutantSchemata.byteCodeModification.Mutation;
import solnerel.generation.mutantSchemata.byteCodeModification.MutationsTable;
import solnerel.generation.mutantSchemata.byteCodeModification.StopExecutionsTable;
import solnerel.generation.mutantSchemata.instrumentators.AuxiNodesMS;
import solnerel.generation.mutantSchemata.mutationOperators.LCRInsnNode;
import solnerel.generation.mutantSchemata.stoperInstrumentator.StopExecution;

import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LookupSwitchInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TryCatchBlockNode;
import org.objectweb.asm.tree.TypeInsnNode;

public class ClassComposer {
		
	/**
	 * Original index to node for the method being composed, rebuilt for each method before any
	 * edit; getInstruccionesMutReplacement also reads it, so it must belong to the current method
	 * when that runs.
	 */
	private Hashtable<Integer,AbstractInsnNode> insPos;
	
	public	ClassComposer() {}
	
	public void compose(ClassNode cn, MutationsTable mt, InstrumentationTable it, MethodTable met, StopExecutionsTable set,boolean insertCosts){
		for (int i = 0; i < cn.methods.size(); i++) {
			MethodNode mn = cn.methods.get(i);
			Vector<AbstractInsnNode> labelsloop = AuxiNodesMS.getLabelsToInsertLoopCounters(mn);
			// Captured before any change so indexes from the tables keep naming the original nodes
			// after insertions shift positions; replaced nodes are put back in the fallback path,
			// so their entries stay valid.
			insPos = new Hashtable<Integer,AbstractInsnNode>();
			for (int j = 0; j < mn.instructions.size(); j++) {
				insPos.put(j, mn.instructions.get(j));
			}
			Hashtable<String, Mutation> reemplazos = mt.getReplacementMutations(cn.name,mn.name+mn.desc);
			if(reemplazos!=null){
				// The widest ranges first: a range puts the original nodes back as its fallback,
				// so a replacement inside it is composed afterwards around its node there.
				Vector<Mutation> ordenados = new Vector<Mutation>(reemplazos.values());
				// For example a range 3..7 gives 3 - 7 = -4 and a single node at 5 gives 0, so the
				// range is composed first.
				ordenados.sort(Comparator.comparingInt(r -> r.getFirst() - r.getLast()));
				for (Mutation m : ordenados) {
					int ini = m.getFirst();
					int fin = m.getLast();				
					if(ini==fin){
						AbstractInsnNode ori = insPos.get(ini);
						// The predecessor is taken before removal so the new list goes back in the
						// same place; null means the node was first, so the list goes at the
						// start.
						AbstractInsnNode preOri = ori.getPrevious();	
						mn.instructions.remove(ori);
						InsnList list = getInstruccionesMutReplacement(m.getMutants(),ori,labelsloop);
						if(preOri==null)
							mn.instructions.insert(list);
						else
							mn.instructions.insert(preOri,list);
					}else
						try{
							// Inclusive range: first 3 and last 5 remove 3 nodes, kept in order in
							// ori for the fallback.
							int instoErase = fin - ini + 1;
							Vector<AbstractInsnNode> ori = new Vector<AbstractInsnNode>();
							AbstractInsnNode preOri = insPos.get(ini).getPrevious();
							for (int ix = 0; ix < instoErase; ix++) {
								AbstractInsnNode aux = insPos.get(ini+ix);
								ori.add(aux);
								mn.instructions.remove(aux);	
							}
							InsnList list = getInstruccionesMutReplacementMul(m.getMutants(),ori,labelsloop);
							if(preOri==null)
								mn.instructions.insert(list);
							else
								mn.instructions.insert(preOri,list);
							}catch(Exception e){e.printStackTrace();}
					}	
			}
			Hashtable<String, Mutation> inserciones = mt.getInsertMutations(cn.name,mn.name+mn.desc);
			if(inserciones!=null){
				for (Mutation m : inserciones.values()) {
					int ini = m.getFirst();
					m.getLast();		
					InsnList list = getInstruccionesMutInsercion(m.getMutants(),labelsloop);
					// The list goes right after the node at the original index, wherever that node
					// now sits, including inside a replacement's fallback path.
					AbstractInsnNode ori = insPos.get(ini);
					mn.instructions.insert(ori,list);
				}
			}
			

			Hashtable<String, Instrumentation> inst = it.getInstrumentations(cn.name,mn.name+mn.desc);
			if(inst!=null){
				for (Instrumentation instru : inst.values()) {
					int fin = instru.getLast();			
					// The block goes just before this node; because the predecessor is read at
					// insertion time, a second block aimed at the same node lands between the
					// first one and the node.
					AbstractInsnNode insFin = insPos.get(fin);
					InsnList list = getInstruccionesInstrumentacion(instru.getInstrumentations());
					if(insFin.getPrevious()==null)
						mn.instructions.insert(list);
					else
						mn.instructions.insert(insFin.getPrevious(),list);
				}
			}
			
			Hashtable<String, Instrumentation> instTry = it.getInstrumentationsTry(cn.name,mn.name+mn.desc);
			if(instTry!=null){
				// wrap the whole method body in a catch-all handler
				LabelNode l1 = new LabelNode();
				LabelNode l3 = new LabelNode();
				// A null type catches every throwable; the range runs from l1 at the start to l3
				// after the last original instruction, and l3 is also the handler, so the code
				// appended below is the handler body.
				TryCatchBlockNode tryNode = new TryCatchBlockNode(l1,l3,l3,null); 
				mn.tryCatchBlocks.add(tryNode);	
				mn.instructions.insert(l1);
				mn.instructions.add(l3);
				// Only the first value the table yields is used.
				Instrumentation itstru = instTry.values().iterator().next();		
				InsnList list = getInstruccionesTry(itstru.getInstrumentations());
				mn.instructions.add(list);	
			}
			
			Vector<Integer> pos=set.getInstrumentations(cn.name, mn.name+mn.desc);
			if(pos !=null){
				for (Integer in : pos) {
					int p = in.intValue();
					// A fresh list per position, since an ASM node can belong to only one
					// InsnList; the code duplicates and tests the reference on top of the stack,
					// so each position must leave one there.
					InsnList list = getInstrucccionesStopExecution();
					AbstractInsnNode ori = insPos.get(p);
					mn.instructions.insert(ori,list);
				}
			}
			if(insertCosts)
					AuxiNodesMS.insertLogCostCounters(mn);
			AuxiNodesMS.insertIterationsCounters(mn,labelsloop);
			// A fixed margin of 15 covers the locals and stack slots the injected code may need,
			// instead of computing exact values.
			mn.maxLocals+=15;
			mn.maxStack+=15;
		}
		// These are added after the loop, so they get none of the rewriting above.
		Hashtable<String, MethodNode> metodos = met.getMethods(cn.name);
		if(metodos!=null){
			for (MethodNode mn : metodos.values()) {
				cn.methods.add(mn);
			}
		}
		// Every class becomes public; only the abstract flag and the kind (interface, annotation,
		// enum) survive, and all other access flags are cleared.
		cn.access=Opcodes.ACC_PUBLIC+(cn.access&(Opcodes.ACC_ABSTRACT|Opcodes.ACC_INTERFACE|Opcodes.ACC_ANNOTATION|Opcodes.ACC_ENUM));
	}

	
	/**
	 * Builds an insertion block: for each mutant, push its id, call Log.isThisMutant, skip to
	 * salto when it returns false, else call Log.activate and run the mutant code. No jump skips
	 * the later mutants, so an active mutant's code falls through into the next checks and then
	 * into the code after the insertion point.
	 */
	private InsnList getInstruccionesMutInsercion(Vector<CodeMutant> muts,Vector<AbstractInsnNode> labelsloop){
		InsnList inss = new InsnList();	
		for (int i = 0; i < muts.size(); i++) {
			CodeMutant cm = muts.get(i);
			AbstractInsnNode ponerMut = new LdcInsnNode(cm.getId());
			inss.add(ponerMut);		
			AbstractInsnNode losism = new MethodInsnNode(Opcodes.INVOKESTATIC, "solnerel/common/Log", "isThisMutant", "(I)Z");
			inss.add(losism);
			
			LabelNode salto = new LabelNode();
			JumpInsnNode jump = new JumpInsnNode(Opcodes.IFEQ,salto);
			inss.add(jump);
			
			AbstractInsnNode logActivator = new MethodInsnNode(Opcodes.INVOKESTATIC, "solnerel/common/Log", "activate", "()V");
			inss.add(logActivator);
			
			
			// The scan must run before the add below, because InsnList.add(InsnList) moves every
			// node out of the mutant's list and leaves it empty; jumps, returns and throws found
			// here go to labelsloop for the iteration counters.
			for (int ins = 0; ins < cm.getCode().getInstructions().size(); ins++) {
				AbstractInsnNode abs= cm.getCode().getInstructions().get(ins);
				if(	abs instanceof JumpInsnNode || 
					abs.getOpcode()==Opcodes.RETURN || abs.getOpcode()==Opcodes.ARETURN || abs.getOpcode()==Opcodes.FRETURN || abs.getOpcode()==Opcodes.IRETURN || 
					abs.getOpcode()==Opcodes.LRETURN || abs.getOpcode()==Opcodes.DRETURN  ||abs.getOpcode()==Opcodes.ATHROW)
					labelsloop.add(abs);

			}
			inss.add(cm.getCode().getInstructions());
						
			inss.add(salto);
		}
		
		return inss;
	}
	
	
	/**
	 * Builds the replacement chain for one node: each mutant is a guarded branch ending in GOTO
	 * fin, and the original node follows the last guard as the path taken when no mutant is
	 * active. With ids 5 and 6 the list is ldc 5, isThisMutant, ifeq L1, activate, code 5, goto
	 * fin, L1, the same for 6 ending at L2, then the original node and fin.
	 */
	private InsnList getInstruccionesMutReplacement(Vector<CodeMutant> muts,AbstractInsnNode ori,Vector<AbstractInsnNode> labelsloop){
		InsnList inss = new InsnList();	
		LabelNode fin = new LabelNode();

		for (int i = 0; i < muts.size(); i++) {
			CodeMutant cm = muts.get(i);
			
			// An LCR placeholder that is not an assignment becomes a real jump with the same
			// opcode, aimed at the node found at its recorded original index; the cast requires
			// that node to be a LabelNode.
			if( cm.getCode().getInstructions().size()==1 && cm.getCode().getInstructions().getFirst() instanceof LCRInsnNode ){
				LCRInsnNode jumpMutLCR = (LCRInsnNode)cm.getCode().getInstructions().getFirst();
				if(!jumpMutLCR.asignacion){					
					LabelNode lbori = (LabelNode)insPos.get(jumpMutLCR.lavelPositionInCode);
					JumpInsnNode aux = new JumpInsnNode(jumpMutLCR.getOpcode(), lbori);
					cm.getCode().getInstructions().remove(jumpMutLCR);
					cm.getCode().getInstructions().add(aux);
				}}else	
			if(cm.getCode().getInstructions().size()==1 && cm.getCode().getInstructions().getFirst() instanceof JumpInsnNode){
				LabelNode lbori = ((JumpInsnNode)ori).label;
				JumpInsnNode jumpMut = (JumpInsnNode)cm.getCode().getInstructions().getFirst();
				repareRORInstrucitons(lbori,jumpMut);
			}

			AbstractInsnNode ponerMut = new LdcInsnNode(cm.getId());
			inss.add(ponerMut);		
			
			AbstractInsnNode losism = new MethodInsnNode(Opcodes.INVOKESTATIC, "solnerel/common/Log", "isThisMutant", "(I)Z");
			inss.add(losism);
			
			LabelNode salto = new LabelNode();
			JumpInsnNode jump = new JumpInsnNode(Opcodes.IFEQ,salto);
			inss.add(jump);
			
			AbstractInsnNode logActivator = new MethodInsnNode(Opcodes.INVOKESTATIC, "solnerel/common/Log", "activate", "()V");
			inss.add(logActivator);
			

			
			
			for (int ins = 0; ins < cm.getCode().getInstructions().size(); ins++) {
				AbstractInsnNode abs= cm.getCode().getInstructions().get(ins);
				if(	abs instanceof JumpInsnNode || 
					abs.getOpcode()==Opcodes.RETURN || abs.getOpcode()==Opcodes.ARETURN || abs.getOpcode()==Opcodes.FRETURN || abs.getOpcode()==Opcodes.IRETURN || 
					abs.getOpcode()==Opcodes.LRETURN || abs.getOpcode()==Opcodes.DRETURN  ||abs.getOpcode()==Opcodes.ATHROW)
					labelsloop.add(abs);

			}
			inss.add(cm.getCode().getInstructions());
			
			
			AbstractInsnNode go_to = new JumpInsnNode(Opcodes.GOTO,fin);
			inss.add(go_to);
			
			inss.add(salto);
		}
		
			inss.add(ori);
			inss.add(fin);			
			
		return inss;
	}
	
	
	/**
	 * Same chain as for a single node, but the fallback is the whole removed range in its original
	 * order, and mutant jumps are not retargeted.
	 */
	private InsnList getInstruccionesMutReplacementMul(Vector<CodeMutant> muts,Vector<AbstractInsnNode> ori,Vector<AbstractInsnNode> labelsloop){
		InsnList inss = new InsnList();	
		LabelNode fin = new LabelNode();

		for (int i = 0; i < muts.size(); i++) {
			CodeMutant cm = muts.get(i);
			
			AbstractInsnNode ponerMut = new LdcInsnNode(cm.getId());
			inss.add(ponerMut);		
			
			AbstractInsnNode losism = new MethodInsnNode(Opcodes.INVOKESTATIC, "solnerel/common/Log", "isThisMutant", "(I)Z");
			inss.add(losism);
			
			LabelNode salto = new LabelNode();
			JumpInsnNode jump = new JumpInsnNode(Opcodes.IFEQ,salto);
			inss.add(jump);
			
			AbstractInsnNode logActivator = new MethodInsnNode(Opcodes.INVOKESTATIC, "solnerel/common/Log", "activate", "()V");
			inss.add(logActivator);
			
			for (int ins = 0; ins < cm.getCode().getInstructions().size(); ins++) {
				AbstractInsnNode abs= cm.getCode().getInstructions().get(ins);
				if(	abs instanceof JumpInsnNode || 
					abs.getOpcode()==Opcodes.RETURN || abs.getOpcode()==Opcodes.ARETURN || abs.getOpcode()==Opcodes.FRETURN || abs.getOpcode()==Opcodes.IRETURN || 
					abs.getOpcode()==Opcodes.LRETURN || abs.getOpcode()==Opcodes.DRETURN  ||abs.getOpcode()==Opcodes.ATHROW)
					labelsloop.add(abs);

			}
			inss.add(cm.getCode().getInstructions());
			
			
			AbstractInsnNode go_to = new JumpInsnNode(Opcodes.GOTO,fin);
			inss.add(go_to);
			
			inss.add(salto);
		}
		
		for (AbstractInsnNode ai : ori) {
			inss.add(ai);
		}
		
		inss.add(fin);			
			
		return inss;
	}
	
	/**
	 * Builds a block that reads Log.mutkind and dispatches through a lookupswitch placed right
	 * after that read, with finlavel as default. An instrumentation of kind 0 gets case 0 and runs
	 * its code directly; any other kind gets cases 1 and 2 on two labels at one spot, and runs its
	 * code only if Log.isThisMutantIns accepts one of its mutant ids, else jumps to finlavel. Each
	 * block but the last ends with GOTO finlavel; the last falls through into it.
	 */
	private InsnList getInstruccionesInstrumentacion(Vector<CodeInstrumentation> its){
		InsnList inss = new InsnList();	
		FieldInsnNode getMut = new FieldInsnNode(Opcodes.GETSTATIC,"solnerel/common/Log","mutkind", "I");
		inss.add(getMut);
		LabelNode finlavel = new LabelNode();
		Vector<LabelNode> lavels = new Vector<LabelNode>();
		Vector<Integer> idsM = new Vector<Integer>();
		
		for (int i = 0; i < its.size(); i++) {
			CodeInstrumentation ci = its.get(i);
			if(ci.getMutationKind()!=0){
				LabelNode ln = new LabelNode();
				LabelNode ln2 = new LabelNode();
				lavels.add(ln); 
				idsM.add(1);
				lavels.add(ln2);
				idsM.add(2);
				inss.add(ln);
				inss.add(ln2);
				
				LabelNode hacerLog = new LabelNode();
				for(int mid: ci.getIdMs()){
					AbstractInsnNode ponerMut = new LdcInsnNode(mid);
					inss.add(ponerMut);	
					AbstractInsnNode losism = new MethodInsnNode(Opcodes.INVOKESTATIC, "solnerel/common/Log", "isThisMutantIns", "(I)Z");
					inss.add(losism);
					JumpInsnNode jump = new JumpInsnNode(Opcodes.IFNE,hacerLog);
					inss.add(jump);
				}
				JumpInsnNode noes = new JumpInsnNode(Opcodes.GOTO,finlavel);
				inss.add(noes);
				
				inss.add(hacerLog);
				inss.add(ci.getCode().getInstructions());
				if((i+1)<its.size()){
					AbstractInsnNode go_to = new JumpInsnNode(Opcodes.GOTO,finlavel);
					inss.add(go_to);
				}
			}else{
				LabelNode ln = new LabelNode();
				lavels.add(ln);
				idsM.add(0);
				inss.add(ln);
				inss.add(ci.getCode().getInstructions());
				if((i+1)<its.size()){
					AbstractInsnNode go_to = new JumpInsnNode(Opcodes.GOTO,finlavel);
					inss.add(go_to);
				}
			}
		}
		inss.add(finlavel);

		LabelNode[] lavelsCases = new LabelNode[lavels.size()];
		for (int i = 0; i < lavels.size(); i++) { lavelsCases[i] = lavels.get(i); }
		int[] keys = new int[idsM.size()];
		for (int i = 0; i < idsM.size(); i++) { keys[i] = idsM.get(i);}
		sortCases(keys,lavelsCases);
		// Built after the loop because keys and labels are only known then; the switch pops the
		// mutkind value pushed by getMut.
		LookupSwitchInsnNode switchIns = new LookupSwitchInsnNode(finlavel,keys,lavelsCases);
		
		inss.insert(getMut,switchIns);
		return inss;
	}
	
	/**
	 * Handler body for the catch-all block, entered with the caught throwable on the stack. A
	 * StopExecution is rethrown at once; otherwise the same mutkind dispatch as in
	 * getInstruccionesInstrumentacion runs with the throwable still beneath it, and the final
	 * ATHROW rethrows it.
	 */
	private InsnList getInstruccionesTry(Vector<CodeInstrumentation> its){
		InsnList inss = new InsnList();	
		inss.add(getInstrucccionesStopExecution());
		FieldInsnNode getMut = new FieldInsnNode(Opcodes.GETSTATIC,"solnerel/common/Log","mutkind", "I");
		inss.add(getMut);
		
		
		LabelNode finlavel = new LabelNode();
		Vector<LabelNode> lavels = new Vector<LabelNode>();
		Vector<Integer> idsM = new Vector<Integer>();
		
		for (int i = 0; i < its.size(); i++) {
			CodeInstrumentation ci = its.get(i);
			if(ci.getMutationKind()!=0){
				LabelNode ln = new LabelNode();
				LabelNode ln2 = new LabelNode();
				lavels.add(ln); 
				idsM.add(1);
				lavels.add(ln2);
				idsM.add(2);
				inss.add(ln);
				inss.add(ln2);
				
				LabelNode hacerLog = new LabelNode();
				for(int mid: ci.getIdMs()){
					AbstractInsnNode ponerMut = new LdcInsnNode(mid);
					inss.add(ponerMut);	
					AbstractInsnNode losism = new MethodInsnNode(Opcodes.INVOKESTATIC, "solnerel/common/Log", "isThisMutantIns", "(I)Z");
					inss.add(losism);
					JumpInsnNode jump = new JumpInsnNode(Opcodes.IFNE,hacerLog);
					inss.add(jump);
				}
				JumpInsnNode noes = new JumpInsnNode(Opcodes.GOTO,finlavel);
				inss.add(noes);
				
				inss.add(hacerLog);
				inss.add(ci.getCode().getInstructions());
				if((i+1)<its.size()){
					AbstractInsnNode go_to = new JumpInsnNode(Opcodes.GOTO,finlavel);
					inss.add(go_to);
				}
			}else{
				LabelNode ln = new LabelNode();
				lavels.add(ln);
				idsM.add(0);
				inss.add(ln);
				inss.add(ci.getCode().getInstructions());
				if((i+1)<its.size()){
					AbstractInsnNode go_to = new JumpInsnNode(Opcodes.GOTO,finlavel);
					inss.add(go_to);
				}
			}
		}
		inss.add(finlavel);

		LabelNode[] lavelsCases = new LabelNode[lavels.size()];
		for (int i = 0; i < lavels.size(); i++) { lavelsCases[i] = lavels.get(i); }
		int[] keys = new int[idsM.size()];
		for (int i = 0; i < idsM.size(); i++) { keys[i] = idsM.get(i);}
		sortCases(keys,lavelsCases);
		LookupSwitchInsnNode switchIns = new LookupSwitchInsnNode(finlavel,keys,lavelsCases);
		
		inss.insert(getMut,switchIns);
		
		InsnNode in = new InsnNode(Opcodes.ATHROW);
		inss.add(in);
		
		return inss;
	}
	
	// lookupswitch keys must be in increasing order; labels move with their keys.
	private void sortCases(int[] keys, LabelNode[] labels){
		// Insertion sort that moves each label with its key; keys 1, 2, 0 become 0, 1, 2, with the
		// labels reordered the same way.
		for (int i = 1; i < keys.length; i++) {
			int k = keys[i];
			LabelNode l = labels[i];
			int j = i - 1;
			while (j >= 0 && keys[j] > k) {
				keys[j+1] = keys[j];
				labels[j+1] = labels[j];
				j--;
			}
			keys[j+1] = k;
			labels[j+1] = l;
		}
	}
	
	private void repareRORInstrucitons(LabelNode lb, JumpInsnNode mutInstructons){
		// The jump node is changed in place, so the mutant's own instruction list now targets the
		// original label.
		mutInstructons.label = lb;
	}
	
	
	// rethrows the exception on top of the stack if it is a StopExecution
	public InsnList getInstrucccionesStopExecution(){
		// With reference e on top, DUP gives e e, INSTANCEOF turns the copy into 1 or 0, and IFEQ
		// pops it; on 1 ATHROW throws e, on 0 control reaches lb with e still on the stack.
		InsnList parcode = new InsnList();
	    AbstractInsnNode pop = new InsnNode(Opcodes.DUP);
	    
	    parcode.add(pop);
		
	    // getName gives the dotted binary name; replacing dots with slashes yields the internal
	    // name the instruction needs.
	    AbstractInsnNode instanceofIns = new TypeInsnNode(Opcodes.INSTANCEOF,StopExecution.class.getName().replace(".", "/"));
		parcode.add(instanceofIns);
		LabelNode lb = new LabelNode();
		AbstractInsnNode jump = new JumpInsnNode(Opcodes.IFEQ,lb);
		parcode.add(jump);
		
		AbstractInsnNode athorw = new InsnNode(Opcodes.ATHROW);
		parcode.add(athorw);
		
		parcode.add(lb);
				
		return parcode;
	}

	
}
