/*
 * Moves a class's static initialization into a new public static no-argument method, so that it
 * can be run again after the class has loaded. The new method first resets each static non-final
 * field to zero, false or null, then takes over all instructions and try-catch entries of
 * <clinit>, which is left holding only a return. The result is handed to the MethodTable under the
 * class name.
 */
package solnerel.generation.mutantSchemata;

import solnerel.generation.mutantSchemata.byteCodeModification.MethodTable;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TryCatchBlockNode;

public class StaticInicializerCreator {

	public	static void addStaticCode(ClassNode cn, MethodTable mt){
		int maxLocals = 0;
		int maxStack = 0;
		MethodNode mn = new MethodNode(Opcodes.ACC_PUBLIC + Opcodes.ACC_STATIC,"initStaticfields_Bacterio_cinit","()V",null,new String[]{});
		
		for (int i = 0; i < cn.fields.size(); i++) {			
			FieldNode fn =(FieldNode)cn.fields.get(i);
			boolean isStatic = (fn.access & Opcodes.ACC_STATIC)!=0; 			
			boolean isFinal = (fn.access & Opcodes.ACC_FINAL)!=0;
			
			if(isStatic && !isFinal){
				String description = fn.desc;
				LabelNode label = new LabelNode();
				mn.instructions.add(label);
				if(description.equals("Z")||description.equals("C")||description.equals("B")||description.equals("S")||description.equals("I")){
					InsnNode cons = new InsnNode(Opcodes.ICONST_0);
					mn.instructions.add(cons);
					FieldInsnNode putf = new FieldInsnNode(Opcodes.PUTSTATIC, cn.name, fn.name, fn.desc);
					mn.instructions.add(putf);
				}else if(description.equals("F")){
					InsnNode cons = new InsnNode(Opcodes.FCONST_0);
					mn.instructions.add(cons);
					FieldInsnNode putf = new FieldInsnNode(Opcodes.PUTSTATIC, cn.name, fn.name, fn.desc);
					mn.instructions.add(putf);
				}else if(description.equals("J")){
					InsnNode cons = new InsnNode(Opcodes.LCONST_0);
					mn.instructions.add(cons);
					FieldInsnNode putf = new FieldInsnNode(Opcodes.PUTSTATIC, cn.name, fn.name, fn.desc);
					mn.instructions.add(putf);
				}
				else if(description.equals("D")){
					InsnNode cons = new InsnNode(Opcodes.DCONST_0);
					mn.instructions.add(cons);
					FieldInsnNode putf = new FieldInsnNode(Opcodes.PUTSTATIC, cn.name, fn.name, fn.desc);
					mn.instructions.add(putf);
				}else{
					InsnNode cons = new InsnNode(Opcodes.ACONST_NULL);
					mn.instructions.add(cons);
					FieldInsnNode putf = new FieldInsnNode(Opcodes.PUTSTATIC, cn.name, fn.name, fn.desc);
					mn.instructions.add(putf);
				}
			}
		}
		
		
		boolean cinitEncontrado = false;
		for (int i = 0; i < cn.methods.size(); i++) {						
			MethodNode mn0 =cn.methods.get(i);
			if(mn0.name.equals("<clinit>")){
				cinitEncontrado = true;
				// Sizes come from <clinit> since its code moves here; without one both stay 0 and
				// only the margin of 15 below applies.
				if(mn0.maxLocals>maxLocals)
					maxLocals = mn0.maxLocals;
				if(mn0.maxStack>maxStack)
					maxStack = mn0.maxStack;
				// The entries are shared, not copied; their labels stay valid because the same
				// label nodes move over in the loop below.
				for (int j = 0; j < mn0.tryCatchBlocks.size(); j++) {
					TryCatchBlockNode tr = (TryCatchBlockNode)mn0.tryCatchBlocks.get(j);
					mn.tryCatchBlocks.add(tr);
				}
				// move the static initializer's code into the new method
				while(mn0.instructions.size()!=0)
				{
					// Nodes move one at a time from the front, keeping their order, so jumps and
					// their target labels inside the moved code still match.
					AbstractInsnNode abs = mn0.instructions.getFirst();
					mn0.instructions.remove(abs);
					mn.instructions.add(abs);
				}
				// The emptied <clinit> still needs code to be a valid method: it only returns now.
				mn0.instructions.add(new LabelNode());
				mn0.instructions.add(new InsnNode(Opcodes.RETURN));
			}
		}
		
		
		// Without <clinit> nothing ends the method body, so a return is added; moved <clinit> code
		// already ends its own paths.
		if(!cinitEncontrado){
			InsnNode ret = new InsnNode(org.objectweb.asm.Opcodes.RETURN);
			mn.instructions.add(ret);
		}
		
		mn.maxLocals = maxLocals+15;
		mn.maxStack = maxStack+15;
		if(mn.instructions.size()>0)
			mt.addMethod(cn.name, mn);
		
		
	}
}
