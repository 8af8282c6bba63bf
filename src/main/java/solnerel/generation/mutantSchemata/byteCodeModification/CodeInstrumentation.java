package solnerel.generation.mutantSchemata.byteCodeModification;

import java.util.Vector;

/**
 * Code added to a method for a mutation kind (0 for every kind) and the ids of the mutants it
 * belongs to.
 */
public class CodeInstrumentation {

	private ParOfCode code;
	private Vector<Integer> idMs;
	private int mutationKind;

	public CodeInstrumentation(ParOfCode code, Vector<Integer> idMs, int mutationKind) {
		this.code = code;
		this.idMs = idMs;
		this.mutationKind = mutationKind;
	}

	public ParOfCode getCode() {
		return code;
	}

	public Vector<Integer> getIdMs() {
		return idMs;
	}

	public int getMutationKind() {
		return mutationKind;
	}
}
