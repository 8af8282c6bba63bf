package solnerel.generation.mutantSchemata.byteCodeModification;

/**
 * How a mutation enters the code: its mutants replace the instructions from first to last, or
 * are inserted after the instruction at first.
 */
public enum KingOfMutation {
	Insert, Replace
}
