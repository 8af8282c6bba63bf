package solnerel.generation.mutantSchemata.executor;

/**
 * The test executor as its security manager sees it.
 */
public interface ITestSuiteExecutor {

	/**
	 * Tells the executor that the code under test has tried to end the JVM.
	 */
	public void setSecurityManagerExitCalled(boolean b);
}
