package solnerel.generation.mutantSchemata.stoperInstrumentator;

/**
 * Thrown through the code under test to end a run early (Log.stopExecution). The composed
 * classes rethrow it from every handler, so the code under test cannot swallow it, and the test
 * executor does not report it as an error.
 */
public class StopExecution extends Throwable {

	private static final long serialVersionUID = 1L;

	public StopExecution() {
		super();
	}
}
