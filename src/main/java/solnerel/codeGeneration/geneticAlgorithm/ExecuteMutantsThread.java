package solnerel.codeGeneration.geneticAlgorithm;

import solnerel.execution.domain.communications.localSystem.LocalTestingExecutor;

/**
 * Runs the tests of one generation round against the mutants on a thread of its own, once the
 * run on the original has finished. The results come back to the executor through its callbacks.
 */
public class ExecuteMutantsThread extends Thread {

	private LocalTestingExecutor executor;

	public ExecuteMutantsThread(LocalTestingExecutor executor) {
		this.executor = executor;
	}

	@Override
	public void run() {
		try {
			executor.executeMutants();
		} catch (Exception e) {
			executor.showError(e, "Error executing the generated tests on the mutants: ");
		}
	}
}
