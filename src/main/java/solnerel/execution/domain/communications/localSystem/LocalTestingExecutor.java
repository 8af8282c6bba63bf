/*
 * Serves as the RMI callback object that a testing executor calls while it runs the selected test
 * cases against mutant versions or against the original program. The executor is either created in
 * this process or looked up by RMI name. executeMutants or executeOriginal register this object
 * with that executor. Results then come back through addAliveMutant, addDieMutant,
 * addFinisedOriginalTest or setParallelResults, which store them in ComparationMutantResults and
 * report progress to ControlSolnerel. testsFinish and testsFinishOriginal write the result and
 * timing files and signal completion, while newLogFile, recieveData and closeLogFile stream log
 * contents into files by name, and getNameId keeps name-to-id tables that are saved between
 * sessions.
 */
package solnerel.execution.domain.communications.localSystem;

import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.IConsola;
import solnerel.generation.mutantSchemata.remoteServer.IRemoteTestingExecutor;
import solnerel.generation.mutantSchemata.remoteServer.RemoteTestingExecutor;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;
import solnerel.generation.mutantSchemata.remoteServer.parallelResult.ParallelResults;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Extending UnicastRemoteObject exports the object for RMI as it is constructed, which is why both
 * constructors declare RemoteException.
 */
public class LocalTestingExecutor extends UnicastRemoteObject implements ILocalTestingExecutor {
	protected static final long serialVersionUID = 1L;
	protected ComparationMutantResults cmr;
	/**
	 * Pending executions per version: each starts at nExecutions and drops by one for every alive
	 * result, and addDieMutant reports whatever is left as finished work.
	 */
	protected Hashtable<String,Integer> executionsN;
	/**
	 * Number of selected test cases inside selected test suites, which is the number of runs per
	 * version.
	 */
	protected int nExecutions;//ejecuciones por version
	protected int puerto;//puerto del servidor
	protected String ip;//ip del servidor
	protected IRemoteTestingExecutor rte;//remoto
	protected Configuration conf;
	protected IConsola consola;
	protected ControlSolnerel control;
	protected boolean localExecution;
	protected long timeMutantExecution;
	protected long timeOriginalExecution;
	protected long timeSortTime;
	
	/**
	 * Sets only rte; the conf argument is not stored, so conf, cmr, control and consola stay null
	 * on an instance built this way.
	 */
	public LocalTestingExecutor(Configuration conf) throws RemoteException, MalformedURLException, NotBoundException {
		String ipServer = conf.getIpServer();
		if (conf.isLocalExecution()) {
			rte = new RemoteTestingExecutor(conf.getPortServer());
		} else {
			String url = "rmi://" + ipServer + ":" + conf.getPortServer() + "/RemoteTestingExecutor";
			rte = (IRemoteTestingExecutor) Naming.lookup(url);
		}
	}
	public LocalTestingExecutor(ComparationMutantResults cmr, Configuration conf, IConsola console, ControlSolnerel c) throws AlreadyBoundException, NotBoundException, IOException {
		this.cmr = cmr;
		this.conf = conf;
		control = c;
		consola = console;
		executionsN = new Hashtable<String,Integer>();
		localExecution = conf.isLocalExecution();
		
		TestSystem tsys = this.conf.getTs();
		nExecutions = 0;
		// For example, two selected suites with 3 and 2 selected cases give 5; selected cases
		// inside an unselected suite are not counted.
		for (TestSuite ts : tsys.getTestSuites()) {
			if (ts.isSelected()) {
				for (TestCase tc : ts.getTestCases()) {
					if (tc.isSelected()) {
						nExecutions++;
					}
				}
			}
		}
		// Duplicate version names collapse into one key, so executionsN.size() counts distinct
		// versions, and that size sets the work total in executeMutants.
		for (String v : this.conf.getVersiones()) {
			this.executionsN.put(v, this.nExecutions);
		}
		String ipServer = conf.getIpServer();
		// For local execution the executor is built in this process on the configured port instead
		// of being looked up.
		if (conf.isLocalExecution()) {
			rte = new RemoteTestingExecutor(conf.getPortServer());
		} else {
			String url = "rmi://" + ipServer + ":" + conf.getPortServer() + "/RemoteTestingExecutor";
			rte = (IRemoteTestingExecutor) Naming.lookup(url);
		}
	}
	public void cleanRemote() {
		try {
			rte.clean();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts the results received; it is reset at the start of each mutant run and reported by
	 * testsFinish.
	 */
	protected long nExecutionsReales = 0;
	//Esta es la función que lanza la ejecución de los tests
	//SOLO PARA LOS MUTANTES!
	public void executeMutants() throws RemoteException, MalformedURLException { 
		nExecutionsReales = 0;
		timeMutantExecution = new Date().getTime();
		
		//enviamos los logs
		if (!conf.isLocalExecution() && (conf.getMutationKind() == Configuration.BBWEAK1_MUTATION || conf.getMutationKind() == Configuration.BBWEAKN_MUTATION)) {
			FileSender fs = new FileSender(rte, control);
			fs.resetFilesServer();
			fs.sendFilesToServer();
		}
		
		control.calculateAleatoryTestCases(conf.getTs());
		control.setExecutingVerisons();
		// Total work units equal selected tests times versions, so 5 tests and 4 versions give 20.
		control.setNumberOfWorks(nExecutions * this.executionsN.size());
		//añadimos la tarea de ejecución
		int rc = 0;
		// Run styles 0 to 2 are copied into rc and any other value leaves rc at 0; code 3 is used
		// only by executeOriginal.
		switch (conf.getRunStyle()) {
		case 0:
			rc = 0;
			break;
		case 1:
			rc = 1;
			break;
		case 2:
			rc = 2;
			break;
		}
		// Up to 5 attempts. If all fail, the last error is thrown.
		for (int i = 0; i < 5; i++) {
			try {
				System.out.println("addind local executor for mutants");
				// hashCode() identifies this executor on the server, and cancelar passes the same
				// value.
				rte.addLocalTestingExecution(this, hashCode(), rc, conf, false, false);
				break;
			} catch (Throwable e) {
				e.printStackTrace();
				if (i == 4)
					throw new RemoteException("Could not add the mutants execution", e);
			}
		}
	}
	public void executeOriginal() throws RemoteException, MalformedURLException { 
		timeOriginalExecution = new Date().getTime();
		
		//enviamos los logs
		if (!conf.isLocalExecution()) {
			FileSender fs = new FileSender(rte, control);
			fs.resetFilesServer();
			fs.sendFilesToServer();
		}
		
		System.out.println(nExecutions);
		control.setExecutingOriginal();
		// Sets nExecutions * 2 work units, and addFinisedOriginalTest finishes one unit per call.
		control.setNumberOfWorks(nExecutions * 2);
		//añadimos la tarea de ejecución
		int rc = 3;
		for (int i = 0; i < 5; i++) {
			try {
				System.out.println("adding local executor for original");
				rte.addLocalTestingExecution(this, hashCode(), rc, conf, false, false);
				break;
			} catch (Throwable e) {
				e.printStackTrace();
				if (i == 4)
					throw new RemoteException("Could not add the original execution", e);
			}
		}
	}
	
	@Override
	public void addAliveMutant(String version, String testClass, String testCase, double cost, boolean activated, long time, int idS, Hashtable<Integer,Integer> execMuts) throws RemoteException {
		//actualizamos los resultados
		cmr.addAliveMutant(version, testClass, testCase, cost, time, activated);
		
		// RMI can deliver callbacks on several threads at once, so locking on control serializes
		// the counter updates and progress calls, including those made by addDieMutant.
		synchronized(control) {
			nExecutionsReales++;
			if (localExecution)
				control.workFinished(1);
			else
				control.workFinished(1,idS);
			// The version must be a key from getVersiones, or get returns null and unboxing throws
			// NullPointerException.
			executionsN.put(version, executionsN.get(version)-1);
		}
	}
	@Override
	public void addDieMutant(String version, String testClass, String testCase, double cost, boolean activated, long time, int idS, Hashtable<Integer,Integer> execMuts) throws RemoteException {
		//actualizamos los resultados
		cmr.addDieMutant(version, testClass, testCase, cost, time, activated);
		
		synchronized(control) {
			nExecutionsReales++;
			// In run style 1 each kill counts as one unit. Otherwise all of the version's pending
			// executions are reported at once, so 5 tests with 2 earlier alive results report 3.
			// executionsN is not decremented here.
			if (conf.getRunStyle() == 1) {
				if (localExecution)
					control.workFinished(1);
				else
					control.workFinished(1,idS);
			} else {
				if (localExecution)
					control.workFinished(executionsN.get(version));
				else
					control.workFinished(executionsN.get(version),idS);
			}
			
		}
	}
	@Override
	public void addFinisedOriginalTest(String testClass, String testCase, double cost, long time, int idS) throws RemoteException {
		if (localExecution)
			control.workFinished(1);
		else
			control.workFinished(1,idS);
	}
	@Override
	public void testsFinish(int id, IRemoteTestingExecutor rte) throws RemoteException, MalformedURLException, NotBoundException {
		Date d = new Date();
		// Spaces and colons from Date.toString are replaced with underscores so the timestamp can
		// be used as a file name.
		String fileName = conf.getVersionFolder()  + "/results_" + d.toString().replace(" ", "_").replace(":", "_") + ".txt";
		control.calculatingResults();
		cmr.writeFileResults(fileName, false);
		// Elapsed milliseconds since executeMutants stamped timeMutantExecution.
		long time = (new Date().getTime() - timeMutantExecution);
		
		System.out.println("El número de ejecuciones ha sido: " + nExecutionsReales);
		System.out.println("Mutant execution time: " + time + " miliseconds");
		if (control.getConfiguration().getStoreTimes()) {
			// The timing file is written to the working directory, not to the version folder.
			File f = new File("./TimesMutantExecution_" + d.toString().replace(" ", "_").replace(":", "_") + "_MutantsExecutionSession.txt");
			try {
				f.createNewFile();
				BufferedWriter bw = new BufferedWriter(new FileWriter(f));
				bw.write("File results name: " + fileName + "\n");
				bw.write("El número de ejecuciones: \t" + nExecutionsReales + "\n");
				bw.write("Time Mutant execution: \t" + time + "\n");
				bw.write("Sort time: \t" + timeSortTime + "\talgorithm\t" + conf.getTs().getSortingAlgorithm() + "\n");
				bw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Completion is signalled only after the result and timing files are written.
		control.testFinish();
	}
	@Override
	public void testsFinishOriginal(int id, IRemoteTestingExecutor rte) throws RemoteException, MalformedURLException, NotBoundException {
		if (!conf.isLocalExecution()) {
			// Uses this object's own rte field, not the rte argument.
			FileSender fs = new FileSender(this.rte, control);
			fs.distributeLogFiles();
		}
		Date d = new Date();
		// The field changes here from a start timestamp into the elapsed milliseconds.
		timeOriginalExecution = (d.getTime() - timeOriginalExecution);
		System.out.println("Original execution time: " + timeOriginalExecution + " miliseconds");
		if (control.getConfiguration().getStoreTimes()) {
			File f = new File("./TimesMutantExecution_" + d.toString().replace(" ", "_").replace(":", "_") + "_OriginalExecutionSession.txt");
			try {
				f.createNewFile();
				BufferedWriter bw = new BufferedWriter(new FileWriter(f));
				bw.write("Time original execution: " + timeOriginalExecution);
				bw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//almacenamos los hash table para crear sugerencias
		if (control.getConfiguration().getCreateOracleSugerences()) {
			// The tables exist only if getNameId ran this session, and getNameId reads them back
			// in the next session.
			if (names_ids != null) {
				try {
					File fin = new File(control.getConfiguration().getVersionFolder() + "/original/idsNames");
					File fni = new File(control.getConfiguration().getVersionFolder() + "/original/namesIds");

					// The nested finally blocks close each stream even when a write fails.
					ObjectOutputStream oin = new ObjectOutputStream(new FileOutputStream(fin));
					try {
						ObjectOutputStream oni = new ObjectOutputStream(new FileOutputStream(fni));
						try {
							oin.writeObject(ids_names);
							oni.writeObject(names_ids);
						} finally {
							oni.close();
						}
					} finally {
						oin.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		control.testFinishOriginal();		
	}
	public ComparationMutantResults getResults() {
		return cmr;
	}
	public void cancelar() {
		// Tries up to five times and swallows every error, so if all five fail it returns without
		// any sign of failure.
		for (int i = 0; i < 5; i++) {
			try {
				this.rte.cancelar(hashCode());
				return;
			} catch (Throwable e) {
			}
		}		
	}
	@Override
	public void showError(Throwable e, String error) {
		if (e != null) {
			System.out.println("Error: " + error + e.getMessage());
			e.printStackTrace();					
		} else
			System.out.println("Error: " + error);
	}
	@Override
	public Configuration getConfiguration() {
		return conf;
	}
	@Override
	public synchronized void writeString(String s) throws RemoteException {
		consola.writeString(s);
		// notifyAll needs this object's monitor, which the synchronized method holds, and it wakes
		// any threads waiting on this object.
		this.notifyAll();
	}
	/**
	 * Holds the streams opened by newLogFile, keyed by name, until closeLogFile closes and removes
	 * them.
	 */
	Hashtable<String, FileOutputStream> logFiles = new Hashtable<String, FileOutputStream>();
	/**
	 * names_ids and ids_names are inverse maps, and nNames is the next id to hand out.
	 */
	Hashtable<String, Integer> names_ids;
	Hashtable<Integer, String> ids_names;
	int nNames;
	@Override
	public void closeLogFile(String name) throws RemoteException {
		FileOutputStream fos = logFiles.get(name);
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			this.logFiles.remove(name);
		}
	}
	@Override
	public void newLogFile(String name) throws RemoteException {
		//creamos los archivos de log
		String originalF = conf.getVersionFolder() + "/original/";
		File f = new File(originalF + name);
		// A name such as "../x" resolves outside the original folder and is refused, so no stream
		// is opened and recieveData for that name is dropped.
		if (!isInsideFolder(new File(originalF), f)) {
			System.out.println("Error: invalid log file name " + name);
			return;
		}
		if (f.exists()) {
			f.delete();
		}
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(f);
			this.logFiles.put(name, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}		
	}
	private boolean isInsideFolder(File folder, File f) {
		try {
			String base = folder.getCanonicalPath();
			String path = f.getCanonicalPath();
			// Adding the separator stops a sibling folder such as "originalX" from matching the
			// prefix "original".
			return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	@Override
	public void recieveData(String name, byte[] data) throws RemoteException {
		FileOutputStream fos = logFiles.get(name);
		// Data for a name with no open stream is dropped silently.
		if (fos != null) {
			try {
				fos.write(data);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addRemoteServer(int idS) throws RemoteException {
		this.control.addServers(idS);
	}
	@Override
	public void setNumberOfWorkServer(int n, int idS) throws RemoteException {
		// Per-server work counts matter only when servers are remote.
		if (!conf.isLocalExecution())
			control.setNumberOfWorksServer(n,idS);		
	}
	@Override
	public WorkLoad getMoreWork() throws RemoteException {
		return null; 
	}
	@Override
	public void setTimes(int id, long workingTime, long petitionTime, long NExecutions) throws RemoteException {
	}
	@Override
	public void setParallelResults(Vector<ParallelResults> rs) throws RemoteException {
		// Each parallel result goes to the alive or die handler according to isVivo, so it gets
		// the same bookkeeping as a single callback.
		for (ParallelResults pr : rs)
			if (pr.isVivo())
				addAliveMutant(pr.getVersion(), pr.getTs(), pr.getTc(), pr.getCost(), pr.isActivate(), pr.getTime(), pr.getIdProcess(), pr.getExecMuts());
			else
				addDieMutant(pr.getVersion(), pr.getTs(), pr.getTc(), pr.getCost(), pr.isActivate(), pr.getTime(), pr.getIdProcess(), pr.getExecMuts());
	}
	@Override
	public void setVelocity(int id, Hashtable<Long, Long> vs) {
		
	}
	public void stopRemoteServers() {
		try {
			this.rte.desconectar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void setSortTime(int id, long time) throws RemoteException {
		// Sort times from all servers are added up and never reset here, so repeated sessions on
		// one instance keep adding to the total.
		this.timeSortTime += time;
	}
	@Override
	public synchronized int getNameId(String name) throws RemoteException {
		// The tables load lazily on the first call, either from the files saved by
		// testsFinishOriginal or as new empty tables.
		if (names_ids == null) {
			//cargamos la Estructura anterior si existe
			File fin = new File(control.getConfiguration().getVersionFolder() + "/original/idsNames");
			File fni = new File(control.getConfiguration().getVersionFolder() + "/original/namesIds");
			if (fin.exists()) {
				try {
					ObjectInputStream oin = new ObjectInputStream(new FileInputStream(fin));
					try {
						// If idsNames exists but namesIds does not, the exception is caught below
						// and both tables start empty.
						ObjectInputStream oni = new ObjectInputStream(new FileInputStream(fni));
						try {
							ids_names = (Hashtable<Integer, String>) oin.readObject();
							names_ids = (Hashtable<String, Integer>) oni.readObject();
							// Starting nNames at the table size continues the numbering, provided
							// the saved ids run from 0 to size-1.
							nNames = names_ids.size();
						} finally {
							oni.close();
						}
					} finally {
						oin.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
					this.names_ids = new Hashtable<String, Integer>();
					this.ids_names = new Hashtable<Integer, String>();
					nNames = 0;
				}
			} else {
				this.names_ids = new Hashtable<String, Integer>();
				this.ids_names = new Hashtable<Integer, String>();
				nNames = 0;
			}			
		}
		Integer idn = names_ids.get(name);
		// With empty tables, "a" gets 0, "b" gets 1, and "a" again returns 0.
		if (idn == null) {
			idn = nNames;
			nNames++;
			names_ids.put(name, idn);
			ids_names.put(idn, name);
			System.out.println(idn + "\t" + name);
		}
		return idn;
	}
	@Override
	public void createSugerence(String ori, String mut, String idMutant) throws RemoteException {
		// ids_names is null if getNameId has not run during this session.
		control.createSugerence(ori, mut, this.ids_names, idMutant);
	}
	@Override
	public void exceptionLaunched(String idHash, String e) throws RemoteException {
		
	}
}
