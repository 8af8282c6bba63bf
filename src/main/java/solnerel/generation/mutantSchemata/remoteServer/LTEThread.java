package solnerel.generation.mutantSchemata.remoteServer;

import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;
import solnerel.generation.mutantSchemata.remoteServer.parallelResult.ParallelResults;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Implements the {@link Thread} class for execute the methods of the {@link ILocalTestingExecutor} class, in this way, the remote system does not see blocked.
 * @see ILocalTestingExecutor
 */
public class LTEThread extends Thread{
	//Modes
	/**
	 * Static integer indicating the mode to set the number of workers.
	 * @see ILocalTestingExecutor#setNumberOfWorkServer
	 */
	private final static int SNOWS = 0;
	
	/**
	 * Static integer indicating the mode to send a list of {@link ParallelResults}.
	 * @see ILocalTestingExecutor#setParallelResults
	 */
	private final static int SPER = 1;
	
	/**
	 * Static integer indicating the mode to send a error to the client.
	 * @see ILocalTestingExecutor#showError
	 */
	private final static int SE = 2;
	
	/**
	 * Static integer indicating the mode to write a String.
	 * @see ILocalTestingExecutor#writeString
	 */
	private final static int WS = 3;
	
	/**
	 * Static integer indicating the mode to signal a original search is finished.
	 * @see ILocalTestingExecutor#testsFinishOriginal
	 */
	public final static int TFO = 4;
	
	/**
	 * Static integer indicating the mode to signal a search is finished.
	 * @see ILocalTestingExecutor#testsFinish
	 */
	public final static int TF = 5;
	
	/**
	 * The id of the search to execute the method
	 */
	private int idS;
	
	/**
	 * The number of work servers
	 */
	private int nn;
	
	/**
	 * The list of results to send to the client
	 */
	private Vector<ParallelResults> pr;
	
	/**
	 * The {@link Throwable} with the error to send
	 */
	private Throwable t;
	
	/**
	 * The string to send to  the server of the string error
	 */
	private String s;
	
	/**
	 * The {@link ILocalTestingExecutor} to work in
	 */
	private ILocalTestingExecutor lte;
	
	/**
	 * The {@link IRemoteTestingExecutor} to work in
	 */
	private IRemoteTestingExecutor rte;
	
	/**
	 * The mode of the work 
	 */
	private int mode;
	
	/**
	 * Constructor for the initializing in SNOWS mode
	 * @param nn The number of workers
	 * @param ids The id of the search
	 * @param l  The {@link ILocalTestingExecutor}
	 */
	public LTEThread(int nn, int ids, ILocalTestingExecutor l){
		idS = ids;
		this.nn = nn;
		mode = SNOWS;
		lte = l;
	}
	
	/**
	 * Constructor for the initializing in SPER mode
	 * @param pr The array of {@link ParallelResults}
	 * @param l The {@link ILocalTestingExecutor}
	 */
	public LTEThread(Vector<ParallelResults> pr, ILocalTestingExecutor l){
		this.pr = pr;
		mode = SPER;
		lte = l;
	}
	
	/**
	 * Constructor for the initializing in SE mode
	 * @param t The {@link Throwable} with the error to send
	 * @param s The string to send to  the server of the string error
	 * @param l The {@link ILocalTestingExecutor}
	 */
	public LTEThread(Throwable t, String s, ILocalTestingExecutor l){
		this.t = t;
		this.s = s;
		lte = l;
		mode = SE;
	}
	
	/**
	 * Constructor for the initializing in WS mode
	 * @param s the string to write
	 * @param l The {@link ILocalTestingExecutor}
	 */
	public LTEThread(String s, ILocalTestingExecutor l){
		this.s = s;
		lte = l;
		mode = WS;
	}
	
	/**
	 * Constructor of the class
	 * @param id The id of the resutls
	 * @param r The {@link IRemoteTestingExecutor} to work in
	 * @param l The {@link ILocalTestingExecutor} to work in
	 * @param mode The mode of the search
	 */
	public LTEThread(int id, IRemoteTestingExecutor r, ILocalTestingExecutor l, int mode){
		lte = l;
		this.idS = id;
		rte = r;
		this.mode = mode;
	}

	/**
	 * Execute the correct methods for the mode
	 */
	public void run() {
		// Only RemoteException, MalformedURLException and NotBoundException are caught, and they
		// are only printed. Runtime exceptions end the thread uncaught. Either way the caller gets
		// nothing back.
		try {
			// Fields not set by the chosen constructor keep their defaults, 0 or null. The
			// four-argument constructor accepts any mode but sets only idS, rte and lte, so it
			// fits only TF and TFO. Any other mode given there runs with nn 0 and pr, t and s
			// null. A mode matching no case does nothing.
			switch(mode){
				case SNOWS:{
					lte.setNumberOfWorkServer(nn, idS);
					break;
				}case SPER:{
					lte.setParallelResults(pr);
					break;
				}case SE:{
					lte.showError(t, s);
					break;
				}case WS:{
					lte.writeString(s);
					break;
				}case TF:{
					lte.testsFinish(idS, rte);
					break;
				}case TFO:{
					lte.testsFinishOriginal(idS, rte);
					break;
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (NotBoundException e) {
			e.printStackTrace();
		}
	}
}
