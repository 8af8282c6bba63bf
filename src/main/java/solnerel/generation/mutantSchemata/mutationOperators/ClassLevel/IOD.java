/*
 * Generates, for each selected instance method that redefines a public or protected concrete
 * method of the direct superclass, a mutant whose whole body is replaced by a call to the parent's
 * version, so the override no longer has any effect. saveVersions loads the superclass bytecode by
 * name. hayMetodoSobrecargado decides whether each method matches a parent method. The code then
 * builds the forwarding instruction sequence, registers it in the mutations table and saves a
 * version record for each mutant.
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

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.Method;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Overriding Method Deletion 
 *
 */

public class IOD  extends CNMutationOperator implements Opcodes {
	
	
	public IOD(MutationsTable mt,BCClass bcn,IVersionerWindow window,ControlSolnerel c,ClassesSystem cs){
		super(mt,bcn,window,c,cs);	
	}
	
	
	public IOD(MutationsTable mt, IVersionerWindow window,ControlSolnerel c,ClassesSystem cs) {
		super(mt,window,c,cs);
		
	}
	/**
	 * Prefix used to tag each version record passed to getVersionDetails.
	 */
	public String getPrefijo() {
		return "IOD";
	}

	

	public void saveVersions() throws IOException {
		ClassNode hija = this.bcn.cn;
		// Object has no superclass to read, so for it the whole operator is skipped and only the
		// finish message is logged.
		if (!hija.name.equals("java/lang/Object")){
			int contador = 1;
			boolean esInterfaz = false;
			int numeroDeMetodos = this.bcn.cn.methods.size();
			String padreName = this.bcn.cn.superName;
			// ClassReader(String) loads the parent's class file by internal name through the class
			// loader; if it cannot be found, the IOException propagates out of saveVersions.
			ClassReader cr = new ClassReader(padreName);
			ClassNode padre = new ClassNode();
			cr.accept(padre, 0);
			for (int i=0;i<numeroDeMetodos;i++){
				MethodNode mn = this.bcn.cn.methods.get(i);
				if (!AuxiNodesMS.isNoMutable(mn) && isSelectedMethod(mn)){
					// Constructors and static methods are excluded because neither is overridden
					// through virtual dispatch, and the replacement code needs a receiver in slot
					// 0.
					if (!(mn.name.equals("<init>")) && !AuxiNodesMS.isStatic(mn)){
						if (hayMetodoSobrecargado(mn,padre)){
							int idm = mutationsTable.getNextId();
							CodeMutant cm = new CodeMutant(idm);
							ParOfCode parcode = new ParOfCode();
							// Opcode 25 on slot 0 is ALOAD 0, which pushes this as the receiver of
							// the forwarded call.
							VarInsnNode aload = new VarInsnNode(25,0);
							parcode.addIns(aload);
							Method met = new Method(mn.name,mn.desc);
							Type[] argTypes = met.getArgumentTypes();
							// Slot 0 holds this, so arguments start at 1, and long and double take
							// two slots; for desc (JD[I)V the loads are LLOAD 1, DLOAD 3, ALOAD 5.
							int varpos = 1;
							for (Type argType:argTypes){
								VarInsnNode loadInsn = null;
								if (argType.getSort() == Type.DOUBLE){
									loadInsn = new VarInsnNode(Opcodes.DLOAD, varpos);
									varpos+=2;
								}
								else if (argType.getSort() == Type.LONG){
									loadInsn = new VarInsnNode(Opcodes.LLOAD, varpos);
									varpos+=2;
								}else if (argType.getSort() == Type.ARRAY || argType.getSort() == Type.OBJECT){
									loadInsn = new VarInsnNode(Opcodes.ALOAD, varpos);
									varpos++;
								}else if(argType.getSort() == Type.FLOAT){
									loadInsn = new VarInsnNode(Opcodes.FLOAD, varpos);
									varpos++;
								}else{
									// Every remaining sort (int, boolean, byte, char, short) is
									// loaded with ILOAD in the JVM.
									loadInsn = new VarInsnNode(Opcodes.ILOAD, varpos);
									varpos++;
								} 
								parcode.addIns(loadInsn);
							}
							// INVOKESPECIAL on the parent's name runs the parent's implementation
							// directly, as super.name(args) would, instead of dispatching back to
							// this override.
							MethodInsnNode invsp = new MethodInsnNode(Opcodes.INVOKESPECIAL, padre.name,  mn.name,  mn.desc);
							parcode.addIns(invsp);
							Type ret = met.getReturnType();
							InsnNode ri = null;
							// The return instruction is chosen from the return type so the
							// parent's result is passed back unchanged; void methods use RETURN.
							if (ret.getSort() == Type.DOUBLE){
								ri = new InsnNode(Opcodes.DRETURN);
								varpos+=2;
							}
							else if (ret.getSort() == Type.LONG){
								ri = new InsnNode(Opcodes.LRETURN);
								varpos+=2;
							}else if (ret.getSort() == Type.ARRAY || ret.getSort() == Type.OBJECT){
								ri = new InsnNode(Opcodes.ARETURN);
								varpos++;
							}else if(ret.getSort() == Type.FLOAT){
								ri = new InsnNode(Opcodes.FRETURN);
								varpos++;
							}else if(ret.getSort() == Type.VOID ){
								ri = new InsnNode(Opcodes.RETURN);
								varpos++;
							}else{
								ri = new InsnNode(Opcodes.IRETURN);
								varpos++;
							} 
							parcode.addIns(ri);
							cm.setCode(parcode);
							// The range 0 to size-1 covers the whole instruction list, so the
							// Replace mutation swaps the entire body for the forwarding code.
							int ini = 0;
							int fin = mn.instructions.size()-1;
							Mutation m = new Mutation(this.bcn.cn.name, mn.name + mn.desc,ini,fin,KingOfMutation.Replace);
							m.addMutant(cm);
							this.mutationsTable.addMutation(m);
							contador++;
							// contador starts at 1 and is incremented before use, so the first
							// mutant reports number 1, the second 2, and so on.
							String versionDetails = this.getVersionDetails(contador-1,0,idm, this.getPrefijo(), this.bcn.cn, mn,"method "+mn.name+" overloaded removed",ini,fin,KingOfMutation.Replace);
							this.testSession.save(versionDetails,2);
							if (esInterfaz) break;
						}
					}
				}
			}
		}
		this.log("Finished IOD");

	}


	/**
	 * Scans every method of the direct superclass and returns true if any has the same name and
	 * descriptor and is public or protected and not abstract; private, package-private or abstract
	 * parent methods give false, and classes above the direct parent are not examined.
	 */
	private boolean hayMetodoSobrecargado(MethodNode mn, ClassNode padre) {
		boolean r = false;
		for (int i=0;i<padre.methods.size();i++){
			MethodNode mnP = padre.methods.get(i);
			if (mnP.name.equals(mn.name) && mnP.desc.equals(mn.desc)){
				if ((((mnP.access & Opcodes.ACC_PUBLIC)!=0)||((mnP.access & Opcodes.ACC_PROTECTED)!=0)) && ((mnP.access & Opcodes.ACC_ABSTRACT)==0)){
					r = true;
				}
			}
		}
		return r;
	}

}
