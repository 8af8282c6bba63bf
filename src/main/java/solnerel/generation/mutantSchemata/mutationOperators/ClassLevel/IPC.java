/*
 * Generates mutants for constructors that call a parent constructor with arguments, replacing that
 * call, and the code that pushes its receiver and arguments, with a call to the parent's
 * no-argument constructor when the parent declares an accessible one. saveVersions loads the
 * direct superclass. getPosicionesDeVariables uses ASM data-flow analysis to find qualifying calls
 * whose receiver may be this. getInsToErase walks back from each call to the start of the range,
 * and each range becomes one Replace mutation with its version record.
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
 * IPC Explicit call to a parent's constructor deleted 
 *
 */

public class IPC  extends CNMutationOperator implements Opcodes {
	
	public IPC(MutationsTable mt,BCClass bcn,IVersionerWindow window,ControlSolnerel c,ClassesSystem cs){
		super(mt,bcn,window,c,cs);	
	}
	
	
	public IPC(MutationsTable mt, IVersionerWindow window,ControlSolnerel c,ClassesSystem cs) {
		super(mt,window,c,cs);
		
	}
	public String getPrefijo() {
		return "IPC";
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
					// Only constructors are examined, since only they contain a parent constructor
					// call.
					if (mn.name.equals("<init>")){
						Vector<Integer> instruccionesConVariables = this.getPosicionesDeVariables(this.bcn.cn.name,mn,padre);
						for (int j=0;j<instruccionesConVariables.size();j++){
							int instruccionConVariable = instruccionesConVariables.get(j);
							AbstractInsnNode originalInstruction = mn.instructions.get(instruccionConVariable);
							// The returned vector begins with the call and ends with the nearest
							// earlier slot-0 instruction, so its last and first elements bound the
							// range to replace.
							Vector<AbstractInsnNode> mutInstruction = this.getInsToErase(padre,hija,originalInstruction);
							if (mutInstruction.size()>0){
								int idm = mutationsTable.getNextId();
								CodeMutant cm = new CodeMutant(idm);
								ParOfCode parcode = new ParOfCode();
								// ALOAD 0 followed by INVOKESPECIAL parent.<init>()V is the
								// bytecode of an implicit super() call.
								VarInsnNode aload = new VarInsnNode(25,0);
								parcode.addIns(aload);
								MethodInsnNode init = new MethodInsnNode(Opcodes.INVOKESPECIAL, padre.name, "<init>", "()V");
								parcode.addIns(init);
								cm.setCode(parcode);
								// ini is the slot-0 load and fin the call, so the argument
								// evaluation between them is dropped too; for example, ALOAD 0 at
								// 2, ILOAD 1 at 3 and INVOKESPECIAL Parent.<init>(I)V at 4 give
								// ini 2 and fin 4.
								int ini = mn.instructions.indexOf(mutInstruction.get(mutInstruction.size()-1));
								int fin = mn.instructions.indexOf(mutInstruction.get(0));
								Mutation m = new Mutation(this.bcn.cn.name, mn.name + mn.desc,ini,fin,KingOfMutation.Replace);
								m.addMutant(cm);
								this.mutationsTable.addMutation(m);
								contador++;
								String versionDetails = this.getVersionDetails(contador-1,0,idm, this.getPrefijo(), this.bcn.cn, mn," super keyword swiched on "+instruccionConVariable,
										ini,fin,KingOfMutation.Replace);
								this.testSession.save(versionDetails,2);
							}
						}
						if (esInterfaz) break;
					}
				}
			}
		}
		this.log("Finished IPC");

	}


	/**
	 * Collects the call, then walks backwards through the previous instructions, adding each one,
	 * until an instruction on local slot 0 has been added or the start of the list is passed. The
	 * call appears twice at the front, once before the loop and once on its first pass, and the
	 * caller reads only the first and last elements; padre and hija are not read.
	 */
	private Vector<AbstractInsnNode> getInsToErase(ClassNode padre,ClassNode hija, AbstractInsnNode mn) {
		Vector<AbstractInsnNode> insret = new Vector<AbstractInsnNode>();
		insret.add(mn);
		boolean parar = false;
		for (AbstractInsnNode n = mn;(!parar && n != null);n=n.getPrevious()){
			insret.add(n);
			if (n instanceof VarInsnNode && ((VarInsnNode)n).var == 0) parar = true;
		}
		return insret;
	}
	
	protected Vector<Integer> getPosicionesDeVariables(String owner,MethodNode mn,ClassNode padre){
		Vector<Integer> result = new Vector<Integer>();
		// SourceInterpreter records which instructions may have produced each stack value, and
		// BasicInterpreter records which values are references; both frame arrays are indexed like
		// mn.instructions, so j selects matching frames.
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
				// Only parent constructor calls with arguments, and only when a no-argument
				// fallback exists, can become mutants here.
				if (isMethodClassCall(vin,padre)){
						Frame sourceFrame = sourceFrames[j];
						Frame basicFrame = basicFrames[j];
						if (onValidObject(sourceFrame,basicFrame,vin)){
							result.add(j);
						}
				}
			}
		}
		return result;
	}
	
	/**
	 * True only for a call to the parent's <init> whose descriptor is not ()V, and only when the
	 * parent declares a public or protected ()V constructor; the loop stops at the first such
	 * constructor. For example, INVOKESPECIAL Parent.<init>(I)V qualifies if Parent has public
	 * Parent().
	 */
	private boolean isMethodClassCall(MethodInsnNode vin,ClassNode padre) {
		boolean r = false;
		if (vin.name.equals("<init>") && vin.owner.equals(padre.name)){
			if (!vin.desc.equals("()V")){
				for (int i=0;i<padre.methods.size() && !r;i++){
					MethodNode mn = padre.methods.get(i);
					if (mn.name.equals("<init>") && mn.desc.equals("()V")){
						if (((mn.access & Opcodes.ACC_PUBLIC)!=0)||((mn.access & Opcodes.ACC_PROTECTED)!=0)){
							r = true;
						}
					}
				}
			}
		}
		return r;
	}


	/**
	 * Looks at the receiver slot of the constructor call vin, below its arguments. It returns true
	 * if any instruction that may have produced that value is ALOAD 0.
	 */
	private boolean onValidObject(Frame sourceFrame, Frame basicFrame, MethodInsnNode vin) {
		boolean retorno = false;
		boolean continuar = true;
		// Frame stacks keep one entry per value, long and double included, so the receiver sits
		// one entry below the arguments; for a stack [this, 5, "a"] before
		// <init>(ILjava/lang/String;)V this gives 3-2-1=0.
		int receptor = sourceFrame.getStackSize() - Type.getArgumentTypes(vin.desc).length - 1;
		for (int stackIndex = receptor; stackIndex < sourceFrame.getStackSize() && continuar; stackIndex++) {
			SourceValue sourceValue = (SourceValue) sourceFrame.getStack(stackIndex);
			BasicValue basicValue = (BasicValue) basicFrame.getStack(stackIndex);
			// The scan ends at the first reference found from the receiver slot upward; the
			// receiver is itself a reference, so it is the value checked.
			if (basicValue.isReference()) {
				continuar = false;
				Iterator iter = sourceValue.insns.iterator();
				while (iter.hasNext()) {
					AbstractInsnNode ab = (AbstractInsnNode)iter.next();
					if (ab.getOpcode() == Opcodes.ALOAD && ((VarInsnNode)ab).var == 0){
						retorno = true;
					}
				}
			}
		}
		return retorno;
	}

}
