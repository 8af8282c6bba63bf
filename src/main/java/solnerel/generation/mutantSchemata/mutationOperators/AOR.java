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

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * AOR, arithmetic operator replacement: every +, -, *, / and % of the code is replaced by each of
 * the other four of the same type (int, long, float or double).
 */
public class AOR extends CNMutationOperator {

	/**
	 * The five operators in opcode order: IADD, ISUB, IMUL, IDIV and IREM are 96, 100, 104, 108
	 * and 112, and the long, float and double forms follow each of them (IADD, LADD, FADD, DADD).
	 */
	private static final String[] OPERADORES = { "+", "-", "*", "/", "%" };
	private static final String[] TIPOS = { "I", "L", "F", "D" };

	public AOR(MutationsTable mt, BCClass bcn, IVersionerWindow window, ControlSolnerel c, ClassesSystem cs) {
		super(mt, bcn, window, c, cs);
	}

	public AOR(MutationsTable mt, IVersionerWindow window, ControlSolnerel c, ClassesSystem cs) {
		super(mt, window, c, cs);
	}

	@Override
	public void saveVersions() throws IOException {
		// Numbers every mutant of this class, starting at 1, across all methods.
		int contador = 1;
		int numeroDeMetodos = bcn.cn.methods.size();

		for (int i = 0; i < numeroDeMetodos; i++) {
			MethodNode mn = bcn.cn.methods.get(i);
			if (AuxiNodesMS.isNoMutable(mn))
				continue;
			if (!isSelectedMethod(mn))
				continue;
			int contLocal = 0;
			for (int pos = 0; pos < mn.instructions.size(); pos++) {
				AbstractInsnNode ins = mn.instructions.get(pos);
				int opcode = ins.getOpcode();
				if (opcode < Opcodes.IADD || opcode > Opcodes.DREM)
					continue;
				int operador = (opcode - Opcodes.IADD) / 4;
				int tipo = (opcode - Opcodes.IADD) % 4;
				for (int otro = 0; otro < OPERADORES.length; otro++) {
					if (otro == operador)
						continue;
					// Each replacement gets its own id and a Replace mutation of that single
					// instruction.
					int idm = mutationsTable.getNextId();
					CodeMutant cm = new CodeMutant(idm);
					ParOfCode parcode = new ParOfCode();
					parcode.addIns(new InsnNode(Opcodes.IADD + otro * 4 + tipo));
					cm.setCode(parcode);
					Mutation m = new Mutation(bcn.cn.name, mn.name + mn.desc, pos, pos, KingOfMutation.Replace);
					m.addMutant(cm);
					mutationsTable.addMutation(m);
					contLocal++;
					contador++;
					String msg = TIPOS[tipo] + OPERADORES[operador] + " ==> " + TIPOS[tipo] + OPERADORES[otro];
					String versionDetails = getVersionDetails(contador - 1, contLocal, idm, getPrefijo(),
							bcn.cn, mn, " AOR on " + pos + ": " + msg, pos, pos, KingOfMutation.Replace);
					testSession.save(versionDetails, 2);
				}
			}
		}
		log("Finished AOR");
	}

	@Override
	public String getPrefijo() {
		return "aor";
	}
}
