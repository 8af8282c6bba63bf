/*
 * Lets every permission through, but on System.exit first reports the run's outcome from Log to
 * the given executor through testsFinish and then proccessFinished.
 */
package solnerel.execution.domain.manualExecution;

import solnerel.common.Log;
import solnerel.generation.mutantSchemata.remoteServer.ISesionTestingExecutor;

import java.security.Permission;

public class NoExitSecuryManager extends SecurityManager{

	private ISesionTestingExecutor ppaE;
	private long time;
	
	public NoExitSecuryManager(ISesionTestingExecutor app){
		ppaE = app;
		time = System.currentTimeMillis();
	}

	/**
	 * Empty checks grant everything, so super.checkExit never throws and the exit goes ahead after
	 * reporting.
	 */
	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkPermission(Permission perm, Object context) {
	}
	
	@Override
	public void checkExit(int status) {
		super.checkExit(status);
		Log.write();
		
		long newTime = System.currentTimeMillis() - time;
		
		// A timeout is reported as a negative time; 0 ms becomes -1 so it still reads as a
		// timeout.
		if(Log.timeOut){
			newTime = -newTime;
			if(newTime == 0){
				newTime = -1;
			}
		}
		
		// Each callback gets up to five tries, and failures are swallowed.
		for(int i = 0; i<5;i++){
			try {
				ppaE.testsFinish(1, Log.version, Log.testClass, Log.testCase, !Log.hayError,Log.getCost(), Log.cobered, newTime, Log.getExecutedMutants());
				break;
			} catch (Throwable e) {
			}
		}
		for(int i = 0; i<5;i++){
			try {
				ppaE.proccessFinished(1);
				break;
			} catch (Throwable e) {
			}
		}
	}
}
