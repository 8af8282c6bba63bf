package solnerel.execution.domain.communications.localSystem;

import solnerel.configuration.Configuration;
import solnerel.generation.mutantSchemata.remoteServer.IRemoteTestingExecutor;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;
import solnerel.generation.mutantSchemata.remoteServer.parallelResult.ParallelResults;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The side that starts a testing execution, as the executors (local or remote sessions, the
 * server of servers and the executed code through Log) see it: they call back with the results,
 * the logs, the progress and the errors.
 */
public interface ILocalTestingExecutor extends Remote {

	/**
	 * The test case testCase of testClass did not kill the version.
	 */
	public void addAliveMutant(String version, String testClass, String testCase, double cost, boolean activated, long time, int idS, Hashtable<Integer, Integer> execMuts) throws RemoteException;

	/**
	 * The test case testCase of testClass killed the version.
	 */
	public void addDieMutant(String version, String testClass, String testCase, double cost, boolean activated, long time, int idS, Hashtable<Integer, Integer> execMuts) throws RemoteException;

	/**
	 * One execution of a test case on the original has ended.
	 */
	public void addFinisedOriginalTest(String testClass, String testCase, double cost, long time, int idS) throws RemoteException;

	/**
	 * The server id has ended the execution of the mutants.
	 */
	public void testsFinish(int id, IRemoteTestingExecutor rte) throws RemoteException, MalformedURLException, NotBoundException;

	/**
	 * The server id has ended the execution of the original.
	 */
	public void testsFinishOriginal(int id, IRemoteTestingExecutor rte) throws RemoteException, MalformedURLException, NotBoundException;

	public void showError(Throwable e, String error) throws RemoteException;

	public Configuration getConfiguration() throws RemoteException;

	/**
	 * Writes a line of the output of the executions in the console.
	 */
	public void writeString(String s) throws RemoteException;

	public void newLogFile(String name) throws RemoteException;

	public void recieveData(String name, byte[] data) throws RemoteException;

	public void closeLogFile(String name) throws RemoteException;

	public void addRemoteServer(int idS) throws RemoteException;

	public void setNumberOfWorkServer(int n, int idS) throws RemoteException;

	/**
	 * The next work load for a session in parallel execution, or null when there is none left.
	 */
	public WorkLoad getMoreWork() throws RemoteException;

	public void setTimes(int id, long workingTime, long petitionTime, long NExecutions) throws RemoteException;

	public void setParallelResults(Vector<ParallelResults> rs) throws RemoteException;

	public void setVelocity(int id, Hashtable<Long, Long> vs) throws RemoteException;

	public void setSortTime(int id, long time) throws RemoteException;

	/**
	 * The numeric id of a name of the oracle logs.
	 */
	public int getNameId(String name) throws RemoteException;

	public void createSugerence(String ori, String mut, String idMutant) throws RemoteException;

	public void exceptionLaunched(String idHash, String e) throws RemoteException;
}
