/*
 * Conditional jump node for logic-connector mutants that records the index of its target label. It
 * can switch to the opposite comparison, chosen by getOPcodeContrario. asignacion marks nodes
 * whose label is newly created.
 */
package solnerel.generation.mutantSchemata.mutationOperators;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;

public class LCRInsnNode extends JumpInsnNode {

	/**
	 * Index of the target label in the method's instructions; 0 when the label is created later.
	 */
	public int lavelPositionInCode;
	public boolean asignacion = false;

	public LCRInsnNode(int code, LabelNode label,int lavelPos) {
		super(code, label);
		lavelPositionInCode = lavelPos;
		// super has already set opcode to code; the three-argument form always negates it.
		opcode = getOPcodeContrario(code);
	}
	public LCRInsnNode(int code, LabelNode label,int lavelPos, boolean negar) {
		super(code, label);
		lavelPositionInCode = lavelPos;
		// Keeps the given opcode unless negar is true.
		if(negar)
			opcode = getOPcodeContrario(code);
	}

	/**
	 * Maps each of the 16 conditional jumps to its complement, for example IFLT to IFGE; any other
	 * opcode gives NOP.
	 */
	public static int getOPcodeContrario(int code) {
		switch (code) {
		case Opcodes.IFEQ:
			return Opcodes.IFNE;
		case Opcodes.IFNE:
			return Opcodes.IFEQ;
		case Opcodes.IFLT:
			return Opcodes.IFGE;
		case Opcodes.IFGE:
			return Opcodes.IFLT;
		case Opcodes.IFGT:
			return Opcodes.IFLE;
		case Opcodes.IFLE:
			return Opcodes.IFGT;
		case Opcodes.IF_ICMPEQ:
			return Opcodes.IF_ICMPNE;
		case Opcodes.IF_ICMPNE:
			return Opcodes.IF_ICMPEQ;
		case Opcodes.IF_ICMPLT:
			return Opcodes.IF_ICMPGE;
		case Opcodes.IF_ICMPGE:
			return Opcodes.IF_ICMPLT;
		case Opcodes.IF_ICMPGT:
			return Opcodes.IF_ICMPLE;
		case Opcodes.IF_ICMPLE:
			return Opcodes.IF_ICMPGT;
		case Opcodes.IF_ACMPEQ:
			return Opcodes.IF_ACMPNE;
		case Opcodes.IF_ACMPNE:
			return Opcodes.IF_ACMPEQ;

		case Opcodes.IFNULL:
			return Opcodes.IFNONNULL;

		case Opcodes.IFNONNULL:
			return Opcodes.IFNULL;
		default:
			return Opcodes.NOP;
		}
	}

}
