package solnerel.generation.mutantSchemata.executor;

import java.security.Permission;

/**
 * Security manager of the test executor. Every permission check is a no-op, so the code under
 * test may do anything but end the JVM: until setCanExit(true), System.exit is refused with a
 * SecurityException and the executor is told, so one test or mutant calling exit does not end
 * the whole execution.
 */
public class MySecurityManager extends SecurityManager{

	private ITestSuiteExecutor tse;
	/**
	 * The thread that installed the manager. Its exits are never refused.
	 */
	private Thread owner;
	private boolean canExit = false;

	public MySecurityManager(ITestSuiteExecutor tse, Thread owner){
		this.tse = tse;
		this.owner = owner;
	}

	public void setCanExit(boolean canExit) {
		this.canExit = canExit;
	}

	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkPermission(Permission perm, Object context) {
	}

	@Override
	public void checkExit(int status) {
		if(!canExit && Thread.currentThread() != owner){
			tse.setSecurityManagerExitCalled(true);
			throw new SecurityException("System.exit("+status+") refused during a test execution");
		}
	}
}
