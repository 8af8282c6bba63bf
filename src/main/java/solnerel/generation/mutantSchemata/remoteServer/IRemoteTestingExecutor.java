package solnerel.generation.mutantSchemata.remoteServer;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface for manage the comunications of the system in a remote work server. 
 *
 */
public interface IRemoteTestingExecutor extends Remote {
	
	/**
	 * Cancels the ongoing execution.
	 * @param id The identifier of the ongoing execution
	 * @throws RemoteException
	 * @throws MalformedURLException
	 * @throws NotBoundException
	 */
	public void cancelar(int id) throws RemoteException, MalformedURLException,
	NotBoundException;
	
	/**
	 * Disconnects the remote system.
	 * @throws RemoteException
	 * @throws MalformedURLException
	 * @throws NotBoundException
	 */
	public void desconectar() throws RemoteException, MalformedURLException,
	NotBoundException;
	
	/**
	 * Links a {@link Process} executing a test case of the sequential locally.
	 * @param lte The {@link ILocalTestingExecutor}
	 * @param id The identifier of the ongoing execution
	 * @param es The number of workers
	 * @param c The configuration of the search
	 * @param paralelo true if the test case is parallel
	 * @param hom true if the search algorithm is homogeneous
	 * @throws RemoteException
	 * @throws MalformedURLException
	 */
	public void addLocalTestingExecution(ILocalTestingExecutor lte, int id, int es, Configuration c, boolean paralelo, boolean hom) throws RemoteException, MalformedURLException;
	
	/**
	 * Sets the identifier of the work server.
	 * @param i The identifier to assign
	 * @throws RemoteException
	 */
	public void setId(int i) throws RemoteException;
	
	/**
	 * Checks if the result file exists in the remote system.
	 * @param name The name of the remote element to obtain
	 * @return true if the result file exists
	 * @throws RemoteException
	 */
	public boolean existsFile(String name) throws RemoteException;
	
	/**
	 * Opens a result file in the client system.
	 * @param name The name of the file to open
	 * @throws RemoteException
	 */
	public void openFile(String name) throws RemoteException;
	
	/**
	 * Receives data from the client system.
	 * @param data The byte array of the file system
	 * @throws RemoteException
	 */
	public void recieveData(byte[] data) throws RemoteException;
	
	/**
	 * Closes the result file.
	 * @throws RemoteException
	 */
	public void closeFile() throws RemoteException;
	
	/**
	 * Deletes a file of the remote system.
	 * @param name The name of the file to obtain
	 * @throws RemoteException
	 */
	public void deleteFile(String name) throws RemoteException;
	
	/**
	 * Checks if the result file exists in the remote system after try with a
	 * original.
	 * @param name The name of the remote element to obtain
	 * @return true if the result file exists
	 * @throws RemoteException
	 */
	public boolean existsFileO(String name) throws RemoteException;
	
	/**
	 * Opens a result file in the client system after try with a original.
	 * @param name The name of the file to open
	 * @throws RemoteException
	 */
	public void openFileO(String name) throws RemoteException;
	
	/**
	 * Receives data from the client system after try with a original.
	 * @param data The byte array of the file system
	 * @throws RemoteException
	 */
	public void recieveDataO(byte[] data) throws RemoteException;
	
	/**
	 * Closes the result file after try with a original.
	 * @throws RemoteException
	 */
	public void closeFileO() throws RemoteException;
	
	/**
	 * Deletes a file of the remote system after try with a original.
	 * @param name The name of the file to obtain
	 * @throws RemoteException
	 */
	public void deleteFileO(String name) throws RemoteException;
	
	/**
	 * Resets the remote copies of the system files.
	 * @throws RemoteException
	 */
	public void resetO() throws RemoteException;
	
	/**
	 * Resets the remote files of the system.
	 * @throws RemoteException
	 */
	public void reset() throws RemoteException;
	
	/**
	 * Resets the log files of the system.
	 * @throws RemoteException
	 */
	public void resetLogFiles() throws RemoteException;
	
	/**
	 * Cleans the log files of the system.
	 * @throws RemoteException
	 */
	public void clean() throws RemoteException;
}
