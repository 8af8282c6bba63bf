package solnerel.generation.mutantSchemata.byteCodeModification;

import java.util.Vector;

/**
 * The instrumentations that go before the instruction at last of a method.
 */
public class Instrumentation {

	private int first, last;
	private Vector<CodeInstrumentation> instrumentations = new Vector<CodeInstrumentation>();

	public Instrumentation(int first, int last) {
		this.first = first;
		this.last = last;
	}

	public void addInstrumentation(CodeInstrumentation ci) {
		instrumentations.add(ci);
	}

	public Vector<CodeInstrumentation> getInstrumentations() {
		return instrumentations;
	}

	public int getFirst() {
		return first;
	}

	public int getLast() {
		return last;
	}
}
