package solnerel.generation.mutantSchemata.remoteServer;

import solnerel.controller.ControlSolnerel;

/**
 * Ends the testing execution from the monitor without waiting for the executors ("test finish"):
 * the controller is told the tests have finished, on a thread of its own so the window is not
 * blocked.
 */
public class Finalizador extends Thread{
	private ControlSolnerel control;

	public Finalizador(ControlSolnerel control){
		this.control = control;
	}

	@Override
	public void run(){
		control.testFinish();
	}
}
