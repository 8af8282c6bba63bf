package solnerel.generation.mutantSchemata.remoteServer;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * Implements the {@link Thread} class for execute the register of a {@link ILocalTestingExecutor} in a {@link IRemoteTestingExecutor}
 */
public class CRTEThread extends Thread{
	
	/**
	 * The {@link IRemoteTestingExecutor}
	 */
	private IRemoteTestingExecutor rte;
	
	/**
	 * The {@link ILocalTestingExecutor}
	 */
	private ILocalTestingExecutor lte;
	
	/**
	 * The identifier of the ongoing execution
	 */
	private int id;
	
	/**
	 * The number of workers of the idle worker
	 */
	private int es;
	
	/**
	 * The configuration of the search to execute
	 */
	private Configuration c;
	
	/**
	 *  true if the test case is parallel
	 */
	private boolean paralelo;
	
	/**
	 * true if the search algorithm is homogeneous 
	 */
	private boolean hom;
	
	
	
	/**
	 * Constructor 
	 * @param r
	 * @param l
	 * @param id
	 * @param es
	 * @param c
	 * @param b
	 * @param hom
	 */
	public CRTEThread(IRemoteTestingExecutor r, ILocalTestingExecutor l, int id, int es, Configuration c, boolean b, boolean hom){
		rte = r;
		lte = l;
		this.id = id;
		this.es = es;
		this.c = c;
		// The constructor's b is the paralelo flag passed on to addLocalTestingExecution.
		paralelo = b;
		this.hom = hom;
	}
	
	/**
	 * Executes the register of the remote system.
	 */
	public void run(){
		try {
			// This runs on its own thread so the caller does not wait for the remote call.
			// Failures are only printed, and the caller gets no result or error back.
			rte.addLocalTestingExecution(lte, id, es, c, paralelo, hom);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

}
