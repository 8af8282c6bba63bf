package solnerel.generation.mutantSchemata.remoteServer;

import java.rmi.RemoteException;

/**
 * Executes the methods for manage the remote file system.
 */
public class FileManagerThread extends Thread{
	
	/**
	 * true if the result file exists
	 */
	private boolean existe;
	
	/**
	 * The {@link IRemoteTestingExecutor}
	 */
	private IRemoteTestingExecutor rte;
	
	/**
	 * The type of the ongoing operation
	 */
	private int operación;
	
	/**
	 * The name of the file need for some operations
	 */
	private String fileName;
	
	/**
	 * The data of some operations
	 */
	private byte[] fileData;
	
	/**
	 * Identifier for close a file
	 */
	public static final int CLOSEFILE = 0;
	
	/**
	 * Identifier for close a file after try with a original 
	 */
	public static final int CLOSEFILEO = 1;
	
	/**
	 * Identifier for delete a file
	 */
	public static final int DELETEFILE = 2;
	
	/**
	 * Identifier for delete a file after try with a original
	 */
	public static final int DELETEFILEO = 3;
	
	/**
	 * Identifier for check if a file exists
	 */
	public static final int EXISTSFILE = 4;
	
	/**
	 * Identifier for check if a file exists after try with a original
	 */
	public static final int EXISTSFILEO = 5;
	
	/**
	 * Identifier for open a file.
	 */
	public static final int OPENFILE = 6;
	
	/**
	 * Identifier for open a file after try with a original.
	 */
	public static final int OPENFILEO = 7;
	
	/**
	 * Identifieer for recieve data.
	 */
	public static final int RECIEVEDATA = 8;
	
	/**
	 * Identifier for recieve data after try with a original.
	 */
	public static final int RECIEVEDATAO = 9;
	
	/**
	 * Identifier to reset the remote system files.
	 */
	public static final int RESET = 10;
	
	/**
	 * Identifier to reset the remote system files after try with a original.
	 */
	public static final int RESRTO = 11;
	
	/**
	 * Identifier to reset the remote system log files.
	 */
	public static final int RESETLOGFILES = 12;
	
	/**
	 * Identifier of the clean operation.
	 */
	public static final int CLEAN = 13;
	
	/**
	 * Checks if a file exist.
	 * @return True if the file exists.
	 */
	public boolean getExistFile(){
		// Read this only after join(). Before the thread ends, after a failed exists call, or
		// after any other operation, it returns false, the same as a missing file.
		return existe;
	}

	/**
	 * Executes file manager operations.
	 */
	public void run() {
		try{
			// Each constructor sets only the field its operation needs, and the rest stay null.
			// DELETE, EXISTS, OPEN and their O forms need the String constructor. RECIEVEDATA and
			// RECIEVEDATAO need the byte[] one. A code outside 0..13 matches no case and does
			// nothing.
			switch(operación){
				case CLOSEFILE:{
					closeFile();
					break;
				}
				case CLOSEFILEO:{
					closeFileO();
					break;
				}
				case DELETEFILE:{
					deleteFile(fileName);
					break;
				}
				case DELETEFILEO:{
					deleteFileO(fileName);
					break;
				}
				case EXISTSFILE:{
					// existe is written only by the two exists operations.
					existe = existsFile(fileName);
					break;
				}
				case EXISTSFILEO:{
					existe = existsFileO(fileName);
					break;
				}
				case OPENFILE:{
					openFile(fileName);
					break;
				}
				case OPENFILEO:{
					openFileO(fileName);
					break;
				}
				case RECIEVEDATA:{
					recieveData(fileData);
					break;
				}
				case RECIEVEDATAO:{
					recieveDataO(fileData);
					break;
				}
				case RESET:{
					reset();
					break;
				}
				case RESRTO:{
					resetO();
					break;
				}
				case RESETLOGFILES:{
					resetLogFiles();
					break;
				}
				case CLEAN:{
					clean();
					break;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Constructor.
	 * @param op The type of the operation
	 * @param rte The {@link IRemoteTestingExecutor}
	 */
	public FileManagerThread(int op, IRemoteTestingExecutor rte){
		// fileName and fileData stay null, so this constructor fits only operations that take no
		// argument.
		this.operación = op;
		this.rte = rte;
	}
	
	/**
	 * Constructor.
	 * @param op The type of the ongoing operation
	 * @param fn The name of the file to use
	 * @param rte The {@link IRemoteTestingExecutor}
	 */
	public FileManagerThread(int op, String fn, IRemoteTestingExecutor rte){
		this.operación = op;
		this.rte = rte;
		this.fileName = fn;
	}
	
	/**
	 * Constructor.
	 * @param op The type of the ongoing operation
	 * @param fd The data of some operations
	 * @param rte The {@link IRemoteTestingExecutor}
	 */
	public FileManagerThread(int op, byte[] fd, IRemoteTestingExecutor rte){
		this.operación = op;
		// The array is kept by reference, so changes made to it before run() reaches the remote
		// call change what is sent.
		this.fileData = fd;
		this.rte = rte;
	}

	/**
	 * Closes the opened files of the remote system.
	 * @throws RemoteException
	 */
	public void closeFile() throws RemoteException {
		rte.closeFile();
	}

	/**
	 * Closes the opened files of the remote system after try with a original.
	 * @throws RemoteException
	 */
	public void closeFileO() throws RemoteException {
		rte.closeFileO();
	}

	/**
	 * Deletes a file.
	 * @param name The name of the file to otain
	 * @throws RemoteException
	 */
	public void deleteFile(String name) throws RemoteException {
		rte.deleteFile(name);
	}
	
	/**
	 * Deletes a file after try with a original.
	 * @param name The name of the file to otain
	 * @throws RemoteException
	 */
	public void deleteFileO(String name) throws RemoteException {
		rte.deleteFileO(name);
	}

	/**
	 * Checks if a file exists.
	 * @param name The name of the file to otain
	 * @return true if the file exists
	 * @throws RemoteException
	 */
	public boolean existsFile(String name) throws RemoteException {
		return rte.existsFile(name);
	}

	/**
	 * Checks if a file exists after try with a original.
	 * @param name The name of the file to otain
	 * @return true if the file exists
	 * @throws RemoteException
	 */
	public boolean existsFileO(String name) throws RemoteException {
		return rte.existsFileO(name);
	}

	/**
	 * Open a file.
	 * @param name he name of the file to otain
	 * @throws RemoteException
	 */
	public void openFile(String name) throws RemoteException {
		rte.openFile(name);
	}

	/**
	 * Open a file after try with a original.
	 * @param name The name of the file to otain
	 * @throws RemoteException
	 */
	public void openFileO(String name) throws RemoteException {
		rte.openFileO(name);
	}

	/**
	 * Recieve data.
	 * @param data The data to use
	 * @throws RemoteException
	 */
	public void recieveData(byte[] data) throws RemoteException {
		rte.recieveData(data);
	}

	/**
	 * Recieve data after try with a original.
	 * @param data The data to use
	 * @throws RemoteException
	 */
	public void recieveDataO(byte[] data) throws RemoteException {
		rte.recieveDataO(data);
	}

	/**
	 * Resets the remote file system.
	 * @throws RemoteException
	 */
	public void reset() throws RemoteException {
		rte.reset();
	}

	/**
	 * Resets the remote file system after try with a original.
	 * @throws RemoteException
	 */
	public void resetO() throws RemoteException {
		rte.resetO();
	}

	/**
	 * Resets the log files of the remote file system.
	 * @throws RemoteException
	 */
	public void resetLogFiles() throws RemoteException {
		rte.resetLogFiles();
	}

	/**
	 * Cleans the log files.
	 * @throws RemoteException
	 */
	public void clean() throws RemoteException {
		rte.clean();
	}
}
