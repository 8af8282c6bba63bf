package solnerel.common;

/**
 * Thrown by the log when the state of a version differs from the original's, so the version is
 * taken as killed by the running test case.
 */
public class MutantKilled extends Exception {

	private static final long serialVersionUID = 1L;

	public MutantKilled() {
		super();
	}

	public MutantKilled(String message) {
		super(message);
	}
}
