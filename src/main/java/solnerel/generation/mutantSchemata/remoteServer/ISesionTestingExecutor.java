package solnerel.generation.mutantSchemata.remoteServer;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;
import solnerel.generation.mutantSchemata.remoteServer.executions.Executions;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Interface for manage the comunications of the {@link ISesionTestingExecutor}.
 * @see IRemoteTestingExecutor.
 *
 */
public interface ISesionTestingExecutor extends Remote {
	/**
	 * Transfers the results to the main server. 
	 * @param id The id of search
	 * @param execution The time of the search
	 * @param sortTime The sort tiem of the results
	 * @param executionTime The execution time of the search
	 * @throws RemoteException 
	 */
	public void testsFinish(int id, String name, String execution, String sortTime, boolean homSearch, double executionTime, boolean result, long genTime, Hashtable<Integer, Integer> l) throws RemoteException;	
	
	/**
	 * Cancels the search
	 * @throws RemoteException 
	 * @throws NotBoundException 
	 * @throws MalformedURLException
	 */
	public void cancelar() throws RemoteException, MalformedURLException, NotBoundException;
	
	/**
	 * Gets the configuration of the search
	 * @return the Configuration of the search
	 * @throws RemoteException 
	 */
	public Configuration getConfiguration() throws RemoteException;
	
	/**
	 * Gets the list of executions to work in this search
	 * @param id The identificator of the search
	 * @return the list of executions to work in. 
	 * @throws RemoteException 
	 */
	public Executions getExecutions(int id) throws RemoteException;
	
	/**
	 * Communicates the process has finished.
	 * @param id The identifier of the remote system
	 * @throws RemoteException
	 */
	public void proccessFinished(int id) throws RemoteException;
	
	/**
	 * Writes an error to the server
	 * @param e The {@link Throwable} with the error
	 * @throws RemoteException 
	 */
	public void writeError(Throwable e) throws RemoteException;
	
	/**
	 * Return the {@link ILocalTestingExecutor} of the search
	 * @return the ILocalTestingExecutor of the search
	 * @throws RemoteException 
	 */
	public ILocalTestingExecutor getLTE() throws RemoteException;
	
	/**
	 * Returns a boolean indicating if need new executions to work in.
	 * @return true if needs more work, false if not.
	 * @throws RemoteException 
	 */
	public boolean loadMoreWork() throws RemoteException;
	
	/**
	 * Sets the different times of the search
	 * @param genTime The time of generation of the mutants
	 * @param totalSortTime The time of sort
	 * @param executionTime The time of execution of each test case
	 * @throws RemoteException 
	 */
	public void setTimes(long genTime, long totalSortTime, long executionTime) throws RemoteException;
	
	/**
	 * Sends the results to the main server, first the results and then the sort time
	 * @throws RemoteException 
	 */
	public void sendResults() throws RemoteException;
	
	/**
	 * Shows a error dialog from server
	 * @param t The throwable with the error
	 * @param s The string with the error
	 * @throws RemoteException 
	 */
	public void showError(Throwable t, String s) throws RemoteException;
	
	/**
	 * Returns a boolean indicating if the search is homogeneous.
	 * @throws RemoteException 
	 */
	public boolean isHomSearch() throws RemoteException;
	
	/**
	 * Adds an execution time of a test case to the search
	 * @param time The time to add
	 * @throws RemoteException 
	 */
	public void addSortTime(long time) throws RemoteException;
	
	/**
	 * Writes a exception error in the process
	 * @param str The string with the error
	 * @param method The method where the error was raised
	 * @throws RemoteException 
	 */
	public void exceptionLaunched(String str, String method) throws RemoteException;
}
