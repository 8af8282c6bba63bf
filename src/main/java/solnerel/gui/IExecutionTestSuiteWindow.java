package solnerel.gui;

import solnerel.execution.domain.testsSystems.TestSystem;

/**
 * Window that follows an execution of test cases: the controller reports through it the phase
 * of the execution and the works done, overall and per server.
 */
public interface IExecutionTestSuiteWindow {

	public void testsFinish();

	public void workFinished(int n, int idServer);

	public void workFinished(int n);

	public void setMessage(String msj);

	public void setNumberOfWorks(int n);

	public void setNumberOfWorksServer(int n, int idS);

	public void executingOriginal();

	public void executingVersions();

	public void calculatingResults();

	/**
	 * Asks the user the aleatory level of the test cases of ts.
	 */
	public void pedirInfoAleatoriedad(TestSystem ts);

	public void addServers(int idS);
}
