/*
 * Runs one version of a program under test as a standalone process and prints whether that version
 * survived. main reads the version name, a path to a serialized Configuration, a class name and
 * that class's own arguments, then installs a NoExitSecuryManager wired to this object. It loads
 * the named class from the version folder's "original" subfolder and invokes its static main. When
 * that program calls System.exit, the security manager calls testsFinish and then proccessFinished
 * on this object, which print the verdict.
 */
package solnerel.execution.domain.manualExecution;

import solnerel.common.Log;
import solnerel.configuration.Configuration;
import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;
import solnerel.generation.mutantSchemata.executor.MyURLClassLoader;
import solnerel.generation.mutantSchemata.remoteServer.ISesionTestingExecutor;
import solnerel.generation.mutantSchemata.remoteServer.executions.Executions;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Hashtable;

public class AppExecution extends Thread implements ISesionTestingExecutor {

	/**
	 * Result fields that testsFinish fills in and proccessFinished prints; the defaults (alive,
	 * cost 0, not activated, time 0) are printed if testsFinish never ran.
	 */
	private boolean vivo = true;
	private long time = 0;
	private boolean activated = false;
	private double cost = 0;
	
	public static void main (String args[]){
		
		// Arguments are positional: {"v1", "conf.ser", "pkg.Main", "a", "b"} yields argsApp {"a",
		// "b"}; with exactly three arguments argsApp is empty, and with fewer the reads here throw
		// before the try block.
		String version = args[0];
		String configString = args[1];
		String nameClass = args[2];
		String[] argsApp = new String[args.length-3];
		for(int i = 3; i<args.length; i++){
			argsApp[i-3] = args[i];
		}
		
		try{
			
			File cFile = new File(configString);
			FileInputStream fis = new FileInputStream(cFile);
			Configuration config;
			try {
				ObjectInputStream ois = new ObjectInputStream (fis);
				config = (Configuration) ois.readObject();
				ois.close();
			} finally {
				fis.close();
			}
			
			AppExecution app = new AppExecution();
			// The manager must be installed before the target's main runs, so that its System.exit
			// goes through checkExit and the results get reported.
			NoExitSecuryManager manager = new NoExitSecuryManager(app);
			System.setSecurityManager(manager);
			
			app.start();
			
			// Log is set up with this object as the executor before the target class is loaded.
			Log.initLog(version, config, app, "manual", "execution", false, ClassLoader.getSystemClassLoader());
			Class c = null;

				File versionFile = new File (config.getVersionFolder()+ "/" + "original");
				URL[] urls = new URL[1];
				urls[0] = versionFile.toURI().toURL();
				URLClassLoader loader = new MyURLClassLoader(urls);
				c = loader.loadClass(nameClass);
			
			// args.getClass() is String[].class, matching the signature main(String[]).
			Method mainMethod = c.getMethod("main", args.getClass());
			// Wrapping the array in an Object[] makes invoke pass it as the single parameter
			// rather than spreading its elements as separate arguments.
			Object [] invokeArgs = new Object[1];
			invokeArgs[0] = argsApp;
			mainMethod.invoke(null, invokeArgs);
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public AppExecution(){
		
	}
	
	/**
	 * The remote-session methods below either do nothing or return null or false in this manual
	 * mode; only the result and error callbacks do any work.
	 */
	@Override
	public void cancelar() throws RemoteException, MalformedURLException, NotBoundException {}

	@Override
	public Configuration getConfiguration() throws RemoteException { return null; }

	@Override
	public Executions getExecutions(int idp) throws RemoteException { return null; }

	/**
	 * Prints KILLED when the last testsFinish reported vivo as false; NoExitSecuryManager passes
	 * the negation of Log.hayError as vivo.
	 */
	@Override
	public void proccessFinished(int idP) throws RemoteException {
		if(vivo){
			System.out.println("ALIVE Version\t"+cost+"\t"+activated+"\t time:"+time);
		}else{
			System.out.println("KILLED Version\t"+cost+"\t"+activated+"\t time:"+time);
		}
	}

	/**
	 * Keeps only vivo, cost, activated and time for proccessFinished; the other parameters are
	 * ignored.
	 */
	@Override
	public void testsFinish(int idp, String version, String ts, String tc, boolean vivo, double cost, boolean activated, long time, Hashtable<Integer, Integer> execMuts) throws RemoteException {
		this.vivo = vivo;
		this.cost = cost;
		this.activated = activated;
		this.time = time;
	}
	
	@Override
	public void writeError(Throwable th) throws RemoteException {
		th.printStackTrace();
	}

	@Override
	public void showError(Throwable th, String error) throws RemoteException {
		System.out.println(error);
		th.printStackTrace();
	}

	@Override
	public ILocalTestingExecutor getLTE() throws RemoteException {
		return null;
	}

	@Override
	public boolean loadMoreWork() throws RemoteException {
		return false;
	}

	@Override
	public void setTimes(long workingTime, long petitionTime, long NExecutions) throws RemoteException {
	}

	@Override
	public void sendResults() throws RemoteException {
	}

	@Override
	public boolean isHomSearch() throws RemoteException {
		return false;
	}

	@Override
	public void addSortTime(long time) throws RemoteException {}

	@Override
	public void exceptionLaunched(String idHash, String e) throws RemoteException {}
}
