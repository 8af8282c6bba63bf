/*
 * Generates mutants that redirect a single call or field access on this between the class under
 * mutation and its direct superclass, swapping the owner in the instruction as adding or removing
 * super would. For each selected method, getPosicionesDeVariables uses ASM analysis to find
 * instance calls and field accesses whose receiver may come from slot 0. getMutante builds the
 * swapped instruction when both classes declare a matching member, and saveVersions records each
 * as a one-instruction Replace mutation with its version record.
 */
package solnerel.generation.mutantSchemata.mutationOperators.ClassLevel;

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
import solnerel.generation.mutantSchemata.mutationOperators.CNMutationOperator;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.objectweb.asm.tree.analysis.Analyzer;
import org.objectweb.asm.tree.analysis.AnalyzerException;
import org.objectweb.asm.tree.analysis.BasicInterpreter;
import org.objectweb.asm.tree.analysis.BasicValue;
import org.objectweb.asm.tree.analysis.Frame;
import org.objectweb.asm.tree.analysis.SourceInterpreter;
import org.objectweb.asm.tree.analysis.SourceValue;

/**
 *   ISC Super keyword deletions 
 *
 */

public class ISC  extends CNMutationOperator implements Opcodes {
	
	
	public ISC(MutationsTable mt,BCClass bcn,IVersionerWindow window,ControlSolnerel c,ClassesSystem cs){
		super(mt,bcn,window,c,cs);	
	}
	
	
	public ISC(MutationsTable mt, IVersionerWindow window,ControlSolnerel c,ClassesSystem cs) {
		super(mt,window,c,cs);
		
	}
	public String getPrefijo() {
		return "ISC";
	}

	

	public void saveVersions() throws IOException {
		ClassNode hija = this.bcn.cn;
		// Object has no superclass to read, so it yields no mutants.
		if (!hija.name.equals("java/lang/Object")){
			int contador = 1;
			boolean esInterfaz = false;
			int numeroDeMetodos = this.bcn.cn.methods.size();
			String padreName = this.bcn.cn.superName;
			ClassReader cr = new ClassReader(padreName);
			ClassNode padre = new ClassNode();
			cr.accept(padre, 0);
			for (int i=0;i<numeroDeMetodos;i++){
				MethodNode mn = this.bcn.cn.methods.get(i);
				if (!AuxiNodesMS.isNoMutable(mn) && isSelectedMethod(mn)){
					// Unlike the constructor-only operator, every selected method is examined
					// here, constructors included.
					Vector<Integer> instruccionesConVariables = this.getPosicionesDeVariables(this.bcn.cn.name,mn);
					for (int j=0;j<instruccionesConVariables.size();j++){
						int instruccionConVariable = instruccionesConVariables.get(j);
						AbstractInsnNode originalInstruction = mn.instructions.get(instruccionConVariable);
						// A null result means the member is not declared in both classes, or for
						// methods their access flags differ, so that position gives no mutant.
						AbstractInsnNode mutInstruction = this.getMutante(padre,hija,originalInstruction);
						if (mutInstruction != null){
							int idm = mutationsTable.getNextId();
							CodeMutant cm = new CodeMutant(idm);
							ParOfCode parcode = new ParOfCode();
							// Only the new instruction is stored, and the start and end of the
							// mutation are both the original index, so exactly that one
							// instruction is replaced.
							parcode.addIns(mutInstruction);
							cm.setCode(parcode);
							Mutation m = new Mutation(this.bcn.cn.name, mn.name + mn.desc,instruccionConVariable,
									instruccionConVariable,KingOfMutation.Replace);
							m.addMutant(cm);
							this.mutationsTable.addMutation(m);
							contador++;
							String versionDetails = this.getVersionDetails(contador-1,0,idm, this.getPrefijo(), this.bcn.cn, mn," super keyword swiched on "+instruccionConVariable,
									instruccionConVariable,instruccionConVariable,KingOfMutation.Replace);
							this.testSession.save(versionDetails,2);
						}
					}
					if (esInterfaz) break;
				}
			}
		}
		this.log("Finished ISC");

	}


	/**
	 * Swaps the owner between hija and padre while keeping the opcode, name and descriptor; the
	 * first matching member in each class's own declared list is used. For example, INVOKEVIRTUAL
	 * Child.m()V, where both classes declare m()V with the same access, becomes INVOKEVIRTUAL
	 * Parent.m()V, and a call owned by Parent is switched the other way.
	 */
	private AbstractInsnNode getMutante(ClassNode padre, ClassNode hija, AbstractInsnNode ins) {
		AbstractInsnNode mut = null;
		if (ins instanceof MethodInsnNode){
			MethodInsnNode mn = (MethodInsnNode)ins;
			String owner = mn.owner;
			String mane = mn.name;
			String desc = mn.desc;
			// Calls owned by the child always go on to the lookup; calls owned by the parent do so
			// only when they are not constructors.
			if (owner.equals(hija.name) || (owner.equals(padre.name) && !mane.equals("<init>") && !desc.equals("()"))){
				MethodNode mHija = null;
				for (int i=0;i<hija.methods.size() && mHija == null;i++){
					MethodNode mnode = hija.methods.get(i);
					if (mnode.desc.equals(desc) && mnode.name.equals(mane)) mHija = mnode;
				}
				MethodNode mPadre = null;
				for (int i=0;i<padre.methods.size() && mPadre == null;i++){
					MethodNode mnode = padre.methods.get(i);
					if (mnode.desc.equals(desc) && mnode.name.equals(mane)) mPadre = mnode;
				}
				if (mHija != null && mPadre != null){
					// Access flags must be identical, visibility and static included, so a public
					// override of a protected method is not swapped.
					if (mHija.access == mPadre.access){
						if (owner.equals(hija.name)) mut = new MethodInsnNode(ins.getOpcode(),padre.name,mane,desc);
						else 						  mut = new MethodInsnNode(ins.getOpcode(),hija.name,mane,desc);
					}
				}
			}
		}else if (ins instanceof FieldInsnNode){
			FieldInsnNode fnode = (FieldInsnNode)ins;
			String owner = fnode.owner;
			String mane = fnode.name;
			String desc = fnode.desc;
			// Only fields declared directly in the two classes are compared, so a field inherited
			// from a higher ancestor never matches.
			if (owner.equals(hija.name) || owner.equals(padre.name)){
				boolean inHija = false;
				for (int i=0;i<hija.fields.size() && !inHija;i++){
					FieldNode mnode = (FieldNode)hija.fields.get(i);
					if (mnode.desc.equals(desc) && mnode.name.equals(mane)) inHija = true;
				}
				boolean inPadre = false;
				for (int i=0;i<padre.fields.size() && !inPadre;i++){
					FieldNode mnode = (FieldNode)padre.fields.get(i);
					if (mnode.desc.equals(desc) && mnode.name.equals(mane)) inPadre = true;
				}
				// For example, GETFIELD Child.x I, where both classes declare int x, becomes
				// GETFIELD Parent.x I, reading the parent's hidden field instead.
				if (inHija && inPadre){
					if (owner.equals(hija.name)) mut = new FieldInsnNode(ins.getOpcode(),padre.name,mane,desc);
					else 						  mut = new FieldInsnNode(ins.getOpcode(),hija.name,mane,desc);
				}
			}
		}
		return mut;
	}



	/**
	 * Returns indices into mn.instructions of calls and field accesses whose receiver may be this;
	 * sourceFrames and basicFrames are indexed the same way.
	 */
	protected Vector<Integer> getPosicionesDeVariables(String owner,MethodNode mn){
		Vector<Integer> result = new Vector<Integer>();
		Analyzer a = null;
			Analyzer basicAnalyzer = new Analyzer(new BasicInterpreter());
			Frame[] basicFrames = null;
			a = new Analyzer(new SourceInterpreter());
			Frame[] sourceFrames = null;
			try {
				sourceFrames = a.analyze(owner, mn);
				basicFrames = basicAnalyzer.analyze(owner, mn);
			} catch (AnalyzerException e) {
				e.printStackTrace();
			}
			InsnList insns = mn.instructions;
			for (int j=0;j<insns.size();j++){
				AbstractInsnNode insn = insns.get(j);
				if (insn instanceof MethodInsnNode){
					MethodInsnNode vin = (MethodInsnNode)insn;
					// Virtual, special and static calls pass this filter, and onValidObject then
					// rejects the static ones; INVOKEINTERFACE calls never become mutants.
					if (isMethodClassCall(vin.getOpcode())){
							Frame sourceFrame = sourceFrames[j];
							Frame basicFrame = basicFrames[j];
							if (onValidObject(sourceFrame,basicFrame,insn)){
								result.add(j);
							}
					}
				}else if (insn instanceof FieldInsnNode){
						Frame sourceFrame = sourceFrames[j];
						Frame basicFrame = basicFrames[j];
						if (onValidObject(sourceFrame,basicFrame,insn)){
							result.add(j);
						}
				}
			}
		
		return result;
	}
	
	private boolean isMethodClassCall(int code) {
		boolean r = false;
		if (code==INVOKEVIRTUAL || code==INVOKESPECIAL || code==INVOKESTATIC) r=true;
		return r;
	}

	/**
	 * True when the receiver of insn (a non-static call or field access) may come from ALOAD 0.
	 * Unreachable code has no frame.
	 */
	private boolean onValidObject(Frame sourceFrame, Frame basicFrame, AbstractInsnNode insn) {
		if (sourceFrame == null || basicFrame == null) return false;
		int stackIndex;
		int code = insn.getOpcode();
		if (insn instanceof MethodInsnNode) {
			if (code == INVOKESTATIC) return false;
			stackIndex = sourceFrame.getStackSize() - Type.getArgumentTypes(((MethodInsnNode) insn).desc).length - 1;
		} else if (code == GETFIELD) {
			stackIndex = sourceFrame.getStackSize() - 1;
		} else if (code == PUTFIELD) {
			// PUTFIELD has the value on top of the receiver, and a long or double value is still
			// one frame entry; for a stack [this, 7L] of size 2 the index is 0.
			stackIndex = sourceFrame.getStackSize() - 2;
		} else {
			return false;
		}
		// SourceValue.insns holds every instruction that may have produced this value over all
		// merging paths, so one ALOAD 0 among them is enough to accept the position.
		SourceValue sourceValue = (SourceValue) sourceFrame.getStack(stackIndex);
		Iterator iter = sourceValue.insns.iterator();
		while (iter.hasNext()) {
			AbstractInsnNode ab = (AbstractInsnNode) iter.next();
			if (ab.getOpcode() == ALOAD && ((VarInsnNode) ab).var == 0) return true;
		}
		return false;
	}



}
