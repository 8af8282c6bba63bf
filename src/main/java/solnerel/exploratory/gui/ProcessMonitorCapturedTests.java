package solnerel.exploratory.gui;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.ProcessMonitorTesting;

import java.awt.Window;

/**
 * Monitor of the execution of captured tests, on the original (original true) or on the versions:
 * the same dialog as the tests', whose work replays the captured tests.
 */
public class ProcessMonitorCapturedTests extends ProcessMonitorTesting {

	private static final long serialVersionUID = 1L;

	public ProcessMonitorCapturedTests(Window owner, String[] versions, ControlSolnerel control, TestSystem ts,
			int stile, boolean consoleActive, boolean original) {
		super(owner, versions, control, ts, stile, consoleActive, original);
		setTitle("Executing captured tests - Killing mutants");
	}

	/**
	 * Runs the work on a thread of its own so the dialog stays responsive; failures while starting
	 * it are shown to the user.
	 */
	@Override
	public void execute() {
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					if (original)
						control.executeCapturedTestsOriginal(ProcessMonitorCapturedTests.this, ts, consoleActive);
					else
						control.executeCapturedTests(versions, ProcessMonitorCapturedTests.this, ts, stile, consoleActive);
				} catch (Exception e) {
					e.printStackTrace();
					control.getErroShower().showError(e, "Error executing the captured tests");
				}
			}
		};
		t.start();
	}
}
