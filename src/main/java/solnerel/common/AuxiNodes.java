package solnerel.common;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.mutantSchemata.instrumentators.AuxiNodesMS;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Helpers on the ASM nodes of the classes under test.
 */
public class AuxiNodes {

	/**
	 * The method's name plus descriptor, e.g. "add(II)I".
	 */
	public static String getSignature(MethodNode mn) {
		return AuxiNodesMS.getSignature(mn);
	}

	/**
	 * Adds the state log to a mutant class saved as a file of its own: the states of
	 * addLogOriginal, so they are compared line by line with the original's, and a call to
	 * Log.activate right before the mutated instruction ins of mn (at the start of mn when ins is
	 * null), so that the states after it are compared.
	 */
	public static ClassNode addLog(ClassNode cn, MethodNode mn, AbstractInsnNode ins, ControlSolnerel control) {
		addLogOriginal(cn, control);
		MethodInsnNode activate = new MethodInsnNode(Opcodes.INVOKESTATIC, "solnerel/common/Log", "activate", "()V", false);
		if (ins != null)
			mn.instructions.insertBefore(ins, activate);
		else
			mn.instructions.insert(activate);
		return cn;
	}

	/**
	 * Adds the state log to every method of the class that has code and a local-variable table:
	 * right before each return, the returned value and the object (for a method that is not
	 * static) are written as a state with Log.writeState.
	 */
	public static ClassNode addLogOriginal(ClassNode cn, ControlSolnerel control) {
		for (MethodNode mn : cn.methods) {
			if (AuxiNodesMS.isNoMutable(mn) || mn.instructions.size() == 0)
				continue;
			Type retorno = Type.getReturnType(mn.desc);
			boolean estatico = AuxiNodesMS.isStatic(mn);
			if (estatico && retorno.getSort() == Type.VOID)
				continue;
			for (AbstractInsnNode i : mn.instructions.toArray()) {
				int op = i.getOpcode();
				if (op >= Opcodes.IRETURN && op <= Opcodes.RETURN)
					mn.instructions.insertBefore(i, getStateLog(retorno, estatico));
			}
			// The copy of the returned value and the object lie on top of the value itself.
			mn.maxStack += 2;
		}
		return cn;
	}

	private static InsnList getStateLog(Type retorno, boolean estatico) {
		InsnList il = new InsnList();
		il.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "solnerel/common/Log", "initVector", "()V", false));
		if (retorno.getSort() != Type.VOID) {
			il.add(new InsnNode(retorno.getSize() == 2 ? Opcodes.DUP2 : Opcodes.DUP));
			String arg = retorno.getSort() == Type.OBJECT || retorno.getSort() == Type.ARRAY
					? "Ljava/lang/Object;" : retorno.getDescriptor();
			il.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "solnerel/common/Log", "addValue", "(" + arg + ")V", false));
		}
		if (!estatico) {
			il.add(new VarInsnNode(Opcodes.ALOAD, 0));
			il.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "solnerel/common/Log", "addValue", "(Ljava/lang/Object;)V", false));
		}
		il.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "solnerel/common/Log", "writeState", "()V", false));
		return il;
	}
}
