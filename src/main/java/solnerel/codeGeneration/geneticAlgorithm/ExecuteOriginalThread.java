package solnerel.codeGeneration.geneticAlgorithm;

import solnerel.execution.domain.communications.localSystem.LocalTestingExecutor;

/**
 * Runs the tests of one generation round against the original program on a thread of its own,
 * so that the caller (the end-of-round callback of the executor) returns at once. The results
 * come back to the executor through its callbacks.
 */
public class ExecuteOriginalThread extends Thread {

	private LocalTestingExecutor executor;

	public ExecuteOriginalThread(LocalTestingExecutor executor) {
		this.executor = executor;
	}

	@Override
	public void run() {
		try {
			executor.executeOriginal();
		} catch (Exception e) {
			executor.showError(e, "Error executing the generated tests on the original program: ");
		}
	}
}
