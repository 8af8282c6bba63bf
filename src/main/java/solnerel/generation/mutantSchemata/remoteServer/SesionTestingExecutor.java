/*
 * Runs one server's share of a mutation testing session: it registers itself in the RMI registry
 * and keeps, per launched process, a table of version to test suite to test cases still to run. It
 * starts child JVMs that receive this session's id, ip, port and their process id, and that report
 * each test result back through testsFinish. testsFinish forwards or buffers each outcome and
 * prunes the finished entries from that process's table. When a process is done, proccessFinished
 * relaunches it while work remains, and in parallel or HOM-search mode first asks the central
 * executor for more work through loadMoreWork. Once no process is left, it unbinds the session and
 * reports speed samples, sort time and completion. executionsTable, the process map p and the
 * speed counters are shared between these remote callbacks and the helper threads this class
 * starts.
 */
package solnerel.generation.mutantSchemata.remoteServer;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestCasesComparator;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;
import solnerel.generation.mutantSchemata.executor.MySystemClassLoader;
import solnerel.generation.mutantSchemata.remoteServer.executions.DinamicNoRedExecutionsVO;
import solnerel.generation.mutantSchemata.remoteServer.executions.DinamicNoRedExecutionsVOInverso;
import solnerel.generation.mutantSchemata.remoteServer.executions.DinamicRedExecutionsTCO;
import solnerel.generation.mutantSchemata.remoteServer.executions.DinamicRedExecutionsTCOInverso;
import solnerel.generation.mutantSchemata.remoteServer.executions.DinamicRedExecutionsVO;
import solnerel.generation.mutantSchemata.remoteServer.executions.DinamicRedExecutionsVOInverso;
import solnerel.generation.mutantSchemata.remoteServer.executions.Executions;
import solnerel.generation.mutantSchemata.remoteServer.executions.ExecutionsOrderer;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.ExecutionsAlgorihtm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.GlobalMasCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.GlobalMenosCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.GlobalRedMasCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.GlobalRedMenosCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.ManualOrderExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.RatioMasCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.RatioMenosCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.RatioRedMasCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.RatioRedMenosCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.VersionsMasCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.VersionsMenosCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.parallelResult.ParallelResults;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Esta clase es la encargada de gestionar la sesion de testing de cada servidor,
 * pone a disposicion algunas tareas de comunicacion con el servidor, y un
 * objeto remoto que el testingExecutor en cada finalizacion de ejecucion invoca
 * para gestionar los resultados.
 * 
 */
public class SesionTestingExecutor extends UnicastRemoteObject implements ISesionTestingExecutor {


	//ATRIBUTOS
	private static final long serialVersionUID = 1L;
	
	/**
	 * One entry per process id, mapping version name to suite name to the test case names that
	 * process still has to run; testsFinish removes entries as results arrive, and an empty entry
	 * means that process has no work left.
	 */
	protected Vector<Hashtable<String, Hashtable<String, Vector<String>>>> executionsTable;
	protected String ip;
	protected String puerto;
	protected ILocalTestingExecutor lte;
	/**
	 * Live child processes keyed by process id; an entry is replaced on relaunch and removed on
	 * finish, and proccessFinished ends the session only when this map becomes empty.
	 */
	protected Hashtable <Integer,Process> p;
	protected int id;
	protected int idServer;
	protected Configuration configuration;
	protected RemoteTestingExecutor rte;
	protected ProcessWaiter pw;
	/**
	 * Starts as the configured process count; in sequential mode createExecutionsTable replaces it
	 * with the number of tables actually built.
	 */
	protected int nProcesos;
	/**
	 * Either this flag or homSearch puts the session in pull mode: one process with id 0 whose
	 * work comes from lte through loadMoreWork.
	 */
	protected boolean parallelExecution;
	protected boolean homSearch;
	
	protected ExecutionsOrderer executionsOrderer;
	
	/**
	 * Milliseconds spent ordering executions, summed from getExecutions and addSortTime and sent
	 * to lte when the session ends.
	 */
	protected long sortTime = 0;
	
	//CONSTRUCTORES
	/**
	 * Constructor del objeto que gestiona todos los aspectos relativos a la sesion de 
	 * testing que sera lanzada en el servidor
	 * 
	 * @param lte
	 *            Servidor encargado de la centralizacion de la ejecucion
	 * @param ip
	 *            IP Para configuracion del servidor remoto
	 * @param puerto
	 *            Puerto para configuracion del servidor remoto
	 * @param id
	 *            Identificador de la sesion (se utiliza para nombrar el objeto remoto)
	 * 
	 */
	public SesionTestingExecutor(ILocalTestingExecutor lte, String ip, String puerto, int id, 
			RemoteTestingExecutor rte, Configuration c, int idS, boolean pararellExecution, boolean hom) throws RemoteException, MalformedURLException {
		parallelExecution = pararellExecution;
		configuration = c;
		idServer = idS;
		this.lte = lte;
		this.id = id;
		this.ip = ip;	
		this.puerto = puerto;	
		this.rte=rte;
		executionsTable = new Vector<Hashtable<String, Hashtable<String, Vector<String>>>>();
		nProcesos = configuration.getNProcesos();
		p = new Hashtable<Integer, Process>();
		// Result buffer used in parallel mode; it is created here because the constructor may
		// already call loadMoreWork below.
		parallelResults = new Vector<ParallelResults>();
		
		homSearch = hom;

		this.executionsOrderer = new ExecutionsOrderer(configuration, this.lte);
		try{
			// The name combines ip, port and session id; the same three values are passed to every
			// child JVM in makeProcessBuilder. If the name is still bound, rebind replaces the old
			// registration.
			Naming.bind("rmi://"+ip+":"+puerto+"/SesionTestingExecutor"+id,this);
		}catch(AlreadyBoundException ex){
			Naming.rebind("rmi://"+ip+":"+puerto+"/SesionTestingExecutor"+id,this);
		}
		// Sequential mode builds the whole table up front and reports its total number of
		// executions; pull modes start the speed meter and fetch the first workload. The boolean
		// from loadMoreWork is ignored here, so a null workload leaves executionsTable as the
		// empty vector.
		if(!parallelExecution && !homSearch){
			createExecutionsTable();
			this.lte.setNumberOfWorkServer(calcularNumeroDeEjecuciones(),idServer);

		}
		else{
			iniciarVelocimetro();
			this.loadMoreWork();

		}
	}
	
	//METODOS
	
	protected int calcularNumeroDeEjecuciones() {
		// Counts test case entries across every process table, for example tables holding suites
		// of 3 and 2 cases plus one of 4 give 9.
		int n=0;
		for(Hashtable<String,Hashtable<String,Vector<String>>> versionTable:executionsTable)
			for(Hashtable<String,Vector<String>> suiteTable:versionTable.values())
				for(Vector<String> caseList:suiteTable.values())
					n+=caseList.size();
		return n;
	}

	protected void createExecutionsTableParalellExecution(TestSystem tsy, Vector<String> vs){
		// Replaces all process tables with the one built from a single workload's test system and
		// version list.
		this.executionsTable = executionsOrderer.createExecutionTable(tsy, vs);
	}
	
	protected void createExecutionsTable(){
		this.executionsTable = executionsOrderer.createExecutionTable(nProcesos);
		// The orderer may build fewer tables than requested, so nProcesos follows the real count
		// and firstExecution launches one process per table.
		this.nProcesos = this.executionsTable.size();
	}
	
	protected Hashtable<String,Vector<Integer>> getCoveredMutantsByTestCases(Vector<TestSuite> tsuites){
		// Maps "suite_case" to the mutant global ids listed one per line in
		// ligthLog_<suite>_<case>_cm.txt under the original folder. If the file is missing or
		// unreadable, the error goes to lte and the key still gets the ids read so far, possibly
		// none. A line that is not an integer throws NumberFormatException out of this method.
		Hashtable<String,Vector<Integer>> test_Mutants = new Hashtable<String,Vector<Integer>>();
		for(TestSuite ts: tsuites){
			if(ts.isSelected()){
				for(TestCase tc: ts.getTestCases()){
					if(tc.isSelected()){
						String key = ts.getName() + "_" + tc.getName();
						String nameFile = configuration.getVersionFolder() + "/original/ligthLog_"+ts.getName()+"_"+tc.getName()+"_cm.txt";
						File f = new File(nameFile);
						Vector<Integer> ids = new Vector<Integer>();
						try (FileReader fr = new FileReader (f)) {
	
							BufferedReader br = new BufferedReader(fr);
							String idM = br.readLine();
		
							while(idM != null){
								ids.add(Integer.parseInt(idM));
								idM = br.readLine();
							}
							br.close();
						}catch (FileNotFoundException e) {
							try {
								lte.showError(e,"File not found");
							} catch (RemoteException e1) {
								e1.printStackTrace();
							}
						}
						catch(IOException e) {
							try {
								lte.showError(e,"IO Ex");
							} catch (RemoteException e1) {
								e1.printStackTrace();
							}
						}
						test_Mutants.put(key, ids);
					}
				}
			}
		}
		return test_Mutants;
	}
	
	@SuppressWarnings("unused")
	private boolean esVersionCubierta(String version, TestSuite ts, TestCase tc,Hashtable<String,Vector<Integer>> test_Mutants) {
		// A null coverage map means there is no coverage data, so every version counts as covered.
		if(test_Mutants == null){
			return true;
		}
		boolean retorno = false;
		String key = ts.getName() + "_" + tc.getName();
		Vector<Integer> ids = test_Mutants.get(key);
		// The first character of the version name is dropped to form the key into the versions
		// map.
		Vector<Mutant> mutantes = ((Version)configuration.getGmr().getVersiones().get(version.substring(1))).getMutantes();
		
		// Stops at the first mutant of the version whose global id appears in the test's covered
		// list.
		for(int i=0;i<mutantes.size() && !retorno;i++){
			Mutant m = mutantes.get(i);
			if(ids.contains(m.getGlobalId())){
				retorno = true;
			}
		}
		return retorno;
	}
	
	/**
	 * Este metodo realiza la primera ejecucion en el servidor, tanto en caso de que ejecute todos
	 * los casos de prueba en un procces como en caso de que utilice mas de un proceso para la ejecucion
	 * 
	 */
	public void firstExecution(){
		// Pull modes run a single process with id 0; sequential mode launches one per table. A
		// null process means the start failed, and it is not stored.
		if (parallelExecution || homSearch) {
			Process p0 = this.executeVersion(0);
			if (p0 != null) p.put(0,p0);
		}
		else {		
			System.out.println("Primera ejecución");
			for (int i=0;i<nProcesos;i++) {
				Process pi = this.executeVersion(i);		
				if (pi != null) this.p.put(i,pi);
			}
		}
	}
	/**
	 * Este metodo construye el ProcessBuilder que lanza el ejecutor de las test suites.
	 * 
	 * @param comandos
	 *            String donde estan todos los comandos necesarios para el
	 *            lanzamiento de la ejecucion del proceso
	 * @param idProcess
	 *            Identificador unico del proceso
	 * @return El ProcessBuilder construido con los comandos pasados por parametro
	 *            
	 */
	
	public ProcessBuilder makeProcessBuilder(Vector<String> comandos, int idProcess) {
		ProcessBuilder pb = null;
		// Appends the main class and then the program arguments: session id, ip, port and process
		// id. JVM options must already be in comandos, because anything after the main class
		// reaches the child's main instead of the JVM. The caller's vector is modified.
		if (configuration.isCapturedTest())
			comandos.add("solnerel.generation.mutantSchemata.capturedTests.TestSuiteExecutorCapturedTests");
		else
			comandos.add("solnerel.generation.mutantSchemata.executor.TestSuiteExecutor");
		comandos.add(id+"");
		comandos.add(ip);
		comandos.add(puerto);
		comandos.add(idProcess+"");
		pb = new ProcessBuilder(comandos);
		return pb;
	}
	
	/**
	 * Este metodo cancela la ejecucion en el servidor remoto, y destruye todos los procesos que esten
	 * en marcha.
	 * 
	 */
	
	public synchronized void cancelar() throws RemoteException, MalformedURLException, NotBoundException {
		// Each process table is emptied before the processes are destroyed, so proccessFinished
		// finds no remaining entries for them.
		for (Hashtable<String, Hashtable<String, Vector<String>>> auxET : this.executionsTable) {	
			auxET.clear();
		}
		for (Process ps : p.values()) ps.destroy();
	}

	/**
	 * Metodo que devuelve el objeto configuration que realiza la ejecuccion.
	 * 
	 */
	@Override
	public Configuration getConfiguration() throws RemoteException {
		// In HOM search the gmr is refreshed from the central executor's configuration before the
		// local configuration is returned.
		if (homSearch) {
			Configuration c = lte.getConfiguration();
			configuration.setGmr(c.getGmr());
			return configuration;
		}
		return configuration;
	}
	
	/**
	 * Este metodo encapsula todos los aspectos necesarios para que el testingExecutor
	 * se lance correctamente.
	 * 
	 * @param idP
	 *            identificador del proceso que se desea lanzar.
	 * @return Proceso lanzado que esta acorde a todas las especificaciones
	 *            
	 */
	
	protected synchronized Process executeVersion(int idP) {
		Vector<String> comandos = new Vector<String>();
		ClassLoader cl = ClassLoader.getSystemClassLoader();
		URLClassLoader ucl = (URLClassLoader)cl;
		URL[] urls = ucl.getURLs();
		// A single jar on the class path means the program runs from a jar; the jar's Manifest
		// Class-Path entries are appended after it, so a manifest listing "lib/a.jar lib/b.jar"
		// yields [jar, lib/a.jar, lib/b.jar]. Each entry is resolved as a file relative to the
		// working directory.
		if(urls.length == 1 && urls[0].getPath().endsWith(".jar")){
			System.out.println("executing from jar file");
			// URL paths escape spaces as %20, which must be undone before the path can be used as
			// a file name.
			try (JarFile jf = new JarFile(urls[0].getPath().replace("%20", " "))) {
				Manifest mf = jf.getManifest();
				String paths = mf.getMainAttributes().getValue("Class-Path");
				String[] pathsA = paths.split(" ");
				Vector<URL> urlsV = new Vector<URL>();
				for (String p : pathsA) {
					File f = new File(p);
					try {
						urlsV.add(f.toURI().toURL());
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				}
				URL[] auxUrls = new URL[urlsV.size()+1];
				auxUrls[0] = urls[0];
				for (int i = 1; i < auxUrls.length; i++) auxUrls[i] = urlsV.get(i-1);
				urls = auxUrls;
			} catch (IOException e) {
				e.printStackTrace();
			}

			
		}
		String javaProgram = "java";
		// The executor reads the class path of its JVM from the system class loader.
		comandos.add("-Djava.system.class.loader=" + MySystemClassLoader.class.getName());
		String mem = "-Xmx1000m";
		comandos.add(mem);
		String minMem = "-Xms800m";
		comandos.add(minMem);
		Properties ps = System.getProperties();
		// The separator joins every class path built below.
		String separator = (String) ps.get("path.separator");
		//Separador por defecto si la propiedad no esta definida
		if(separator == null){
			separator = ";";
		}
		// Java 9 and later have no sun.boot.class.path: no boot paths then.
		String[] bootPaths = new String[0];
		// Backslashes are normalised before splitting, so the tools.jar check sees forward-slash
		// paths only.
		for (Object k : ps.keySet()) {
			if (k.toString().equals("sun.boot.class.path")) {
				String pv = (String) ps.get(k);
				System.out.println("BootClassPath: "+pv);
				pv = pv.replaceAll("\\\\", "/");
				bootPaths = pv.split(separator);
			}
		}
		boolean tools = false;
		for (String bp : bootPaths) {
			if (bp.endsWith("tools.jar")) tools = true;
		}
		// When tools.jar is not already on the boot class path, every tools.jar entry from the
		// class path URLs is appended to the child's boot path; with none found, the option is
		// just the prefix and a separator.
		if (!tools) {
			String classpath = "";
			for (URL url : urls) {
				String auxi = url.getPath();
				if (auxi.endsWith("tools.jar")) {
					classpath += auxi + separator;
				}
			}
			classpath = classpath.replace("%20", " ");
			String comando = "-Xbootclasspath/a:" + classpath + separator;
			System.out.println(comando);
			comandos.add(comando);
		}
		// Only strong mutation with file or socket scanning, and without captured tests, patches
		// java.base with the class path entries whose path contains "ModifiedClasses"; the option
		// is added only if at least one entry matched.
		if (configuration.getMutationKind() == Configuration.STRONG_MUTATION && !configuration.isCapturedTest() && (configuration.isScanFile() || configuration.isScanSockets())){
			String classpath = "";
			for (URL url : urls) {
				String auxi = url.getPath();
				if (auxi.contains("ModifiedClasses")) {
					classpath += auxi + separator;
				}
			}
			classpath = classpath.replace("%20", " ");
			// Java 9 and later replace the boot classes through --patch-module.
			String comando = "--patch-module=java.base=" + classpath;
			System.out.println(comando);
			if (classpath.length() > 0) comandos.add(comando);
		}
		// The launcher goes first, after all JVM options are collected, so the final order is
		// java, options, main class, arguments.
		comandos.add(0, javaProgram);
				
		ProcessBuilder pb = this.makeProcessBuilder(comandos, idP);
		
		// The child runs in the version folder's original directory, the same place where the
		// ligthLog coverage files are read.
		File f = new File(this.configuration.getVersionFolder()+"/original/");
		pb.directory(f);
		
		Map<String, String> env = pb.environment();
		// The child's class path is the configured class path followed by every URL path gathered
		// above, each followed by the separator.
		String classpath = this.configuration.getClassPath() + separator;
		for (URL url : urls) {
			String auxi = url.getPath();
			classpath += auxi + separator;
		}
		classpath = classpath.replace("%20", " ");
		System.out.println(classpath);
		env.put("CLASSPATH", classpath);
		
		Process p = null;
		try {
			// Merging stderr into stdout leaves a single stream to drain or close.
			pb.redirectErrorStream(true);
			p = pb.start();
			// Under strong mutation the output is always drained, shown through lte when the
			// console is on and discarded otherwise; this keeps the child from blocking on a full
			// pipe. In other modes with the console off, the streams are closed instead.
			boolean ca = configuration.getConsoleAvtivated();
			if(this.configuration.getMutationKind() == Configuration.STRONG_MUTATION){
				if (ca) {
					OutputsEmptier oe = new OutputsEmptier(p, lte);
					oe.start();
				} else {
					OutputsEmptier oe = new OutputsEmptier(p, null);
					oe.start();
				}
			}
			else {
				if (ca) {
					OutputsEmptier oe = new OutputsEmptier(p, lte);
					oe.start();
				} else {
					p.getInputStream().close();
					p.getErrorStream().close();
				}
				
			}
			
			// A new waiter is started for every launch and carries idP; the pw field keeps only
			// the latest one.
			this.pw = new ProcessWaiter(p,this,idP);
			pw.start();			
		} catch (IOException e) {
			try {
				lte.showError(e,"Error starting the test suite ejecutor");
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
		}
		// Wakes any thread waiting on this session's monitor, since executeVersion holds it.
		this.notifyAll();
		// Returns null when the process could not be started.
		return p;
	}
	/**
	 * Built once on first use from the selected suites and cases as "suite case" names sorted by
	 * TestCasesComparator; later changes to the selection are not reflected.
	 */
	private TreeSet<String> orderedTests=null;
	public TreeSet<String> getTestsORdered(){
		if(orderedTests==null){
			TestCasesComparator tcC = new TestCasesComparator(this.configuration.getTs());
			this.orderedTests=new TreeSet<String>(tcC);
			for(TestSuite tsu:configuration.getTs().getTestSuites()){
				if(tsu.isSelected()){
					for(TestCase tc:tsu.getTestCases()){
						if(tc.isSelected()){
							String name=tsu.getName()+" "+tc.getName();
							this.orderedTests.add(name);
						}
					}
				}
			}
		}
		return orderedTests;
	}
	
	/**
	 * True only while the process's table still lists the case under that version and suite.
	 */
	private boolean mustBeExecuted(String version,String testSuite,String testCase,int id){
		boolean retorno = false;
		Hashtable<String, Hashtable<String, Vector<String>>> auxTE = this.executionsTable.get(id);
		Hashtable<String, Vector<String>> tsuHT = auxTE.get(version);		
		if(tsuHT!=null && tsuHT.containsKey(testSuite)){
			Vector<String> tcs = tsuHT.get(testSuite);
			if(tcs!=null && tcs.contains(testCase)){
				retorno = true;
			}
		}
		return retorno;
	}
	
	
	
	public Executions getExecutions(int id) throws RemoteException{

		ExecutionsAlgorihtm moea = null;
		// The table of one process is turned into an Executions object with the ordering chosen by
		// the test system's sorting algorithm.
		Hashtable<String, Hashtable<String, Vector<String>>> auxTE = this.executionsTable.get(id);
		// Coverage of mutants by test case is computed before the switch, even for the manual
		// order, which does not use it.
		Hashtable<String, Hashtable<Integer, Integer>> cm =  executionsOrderer.getCoveredMutantsByTestCases(configuration.getTs().getTestSuites());
		
		Executions execs = null;
		long timePreOr = Calendar.getInstance().getTimeInMillis();
		
		int sortAlg = this.configuration.getTs().getSortingAlgorithm();
		// Values 0 to 10 go through an algorithm object's createExecutions, and 11 to 16 construct
		// a dynamic Executions directly; any other value returns null.
		switch(sortAlg){
			case 0: moea = new ManualOrderExecutionsAlgorithm(this.configuration);
					execs = moea.createExecutions(auxTE);
					break;
				
			case 1: moea = new VersionsMasCubreExecutionsAlgorithm(this.configuration,cm);
					execs = moea.createExecutions(auxTE);
					break;
				
			case 2: moea = new VersionsMenosCubreExecutionsAlgorithm(this.configuration,cm);
					execs = moea.createExecutions(auxTE);
					break;
				
			case 3: moea = new GlobalRedMasCubreExecutionsAlgorithm(this.configuration,cm);
					execs = moea.createExecutions(auxTE);
					break;
			case 4: moea = new GlobalRedMenosCubreExecutionsAlgorithm(this.configuration,cm);
					execs = moea.createExecutions(auxTE);
					break;
			case 5: moea = new GlobalMasCubreExecutionsAlgorithm(this.configuration,cm);
					execs = moea.createExecutions(auxTE);
					break;
			case 6: moea = new GlobalMenosCubreExecutionsAlgorithm(this.configuration,cm);
					execs = moea.createExecutions(auxTE);
					break;
					
			case 7: moea = new RatioRedMasCubreExecutionsAlgorithm(this.configuration,cm);
					execs = moea.createExecutions(auxTE);
					break;
			case 8: moea = new RatioRedMenosCubreExecutionsAlgorithm(this.configuration,cm);
					execs = moea.createExecutions(auxTE);
					break;
			case 9: moea = new RatioMasCubreExecutionsAlgorithm(this.configuration,cm);
					execs = moea.createExecutions(auxTE);
					break;
			case 10: moea = new RatioMenosCubreExecutionsAlgorithm(this.configuration,cm);
					execs = moea.createExecutions(auxTE);
					break;
					
			case 11: execs = new DinamicRedExecutionsVO(auxTE, cm, configuration);
					break;
			case 12: execs = new DinamicRedExecutionsVOInverso(auxTE, cm, configuration);
					break;
			case 13: execs = new DinamicRedExecutionsTCO(auxTE, cm, configuration);
					break;
			case 14: execs = new DinamicRedExecutionsTCOInverso(auxTE, cm, configuration);
					break;
			case 15: execs = new DinamicNoRedExecutionsVO(auxTE, cm, configuration);
					break;
			case 16: execs = new DinamicNoRedExecutionsVOInverso(auxTE, cm, configuration);
					break;
			default: break;
		}
		// The ordering time counts toward sortTime only when storing times is enabled.
		if(this.configuration.getStoreTimes()){
			long sortTimeAux = Calendar.getInstance().getTimeInMillis() - timePreOr;
			this.sortTime += sortTimeAux;
		}

		return execs;
	}
		
	/**
	 * Este metodo es ejecutado por cada uno de los proceses de testing cuando
	 * estos ven que han terminado su tarea, su objetivo es lanzar el resto del
	 * trabajo o terminar la ejecucion
	 * 
	 * @param idP
	 *            identificador del proceso que se manda a llamar
	 */
	
	public void proccessFinished(int idP) {
		// The table reference is read first but re-read after loadMoreWork, because loadMoreWork
		// replaces executionsTable entirely.
		Hashtable<String, Hashtable<String, Vector<String>>> auxET = this.executionsTable.get(idP);
		try {			
			lte.showError(null,"Proceso finalizado: "+ip);
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
		
		// Only a process with an empty table asks for more work; the time of that request is
		// reported as petition time.
		if (auxET.size() == 0) {
			long timetemp = System.currentTimeMillis();
			try {
				if (this.loadMoreWork()) auxET = this.executionsTable.get(idP);
				this.setTimes(0, (System.currentTimeMillis()-timetemp), 0);
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
		}
		// Work remains, so the same process id is relaunched on its table.
		if (auxET.size()>0){
			this.p.remove(idP);
			Process pi = this.executeVersion(idP);
			if (pi != null) this.p.put(idP, pi);
		}
		else { // Ha terminado la ejecucion en este servidor
			// Setting terminar makes storeExecutions return false, which ends speed sampling.
			this.terminar = true;
			this.p.remove(idP);
			// The session ends only after its last process finishes; earlier finishers just leave
			// the map.
			if(this.p.size()==0){
				int i=0;
				// Unbinding is tried five times with errors ignored; after the first success the
				// later attempts fail with NotBoundException, which is swallowed.
				while(i<5){
					try {
						Naming.unbind("rmi://"+ip+":"+puerto+"/SesionTestingExecutor"+id);
					} catch (RemoteException | MalformedURLException | NotBoundException e) {
						
					}
					i++;
				}
				rte.sesionFinish(id);
				
				
				i=0;
				// Each report to lte below is tried up to five times and stops at the first
				// success, in the order speeds, sort time, completion.
				while(i<5){
					try {
						this.lte.setVelocity(idServer,this.velocidades);
						break;
					} catch (Throwable e) {
						i++;
					}
				}
				
				i=0;
				while(i<5){
					try {
						this.lte.setSortTime(idServer,this.sortTime);
						break;
					} catch (Throwable e) {
						i++;
					}
				}
				i=0;
				while(i<5){
					try {
						this.lte.testsFinish(idServer, rte);
						break;
					} catch (Throwable e) {
						e.printStackTrace();
						i++;
					}
				}			
				System.out.println("Finalizado");
				return;
			}			
		}
	}
	
	@Override
	public void testsFinish(int idProcess, String version, String ts,
			String tc, boolean vivo, double cost, boolean activated, long time, Hashtable<Integer,Integer> execMuts)
			throws RemoteException {
		// Every reported result counts toward the current speed sample.
		this.executions ++;
		if(vivo==true){
			if (parallelExecution) {
				ParallelResults pr = new ParallelResults(this.idServer, version, ts, tc, vivo, cost, activated, time, execMuts);
				this.parallelResults.add(pr);
			}
			else {
				this.lte.addAliveMutant(version, ts, tc, cost, activated, time,idServer, execMuts);
			}
			// An alive mutant removes only the finished case; for example, with version v1 holding
			// suite S as [a, b], reporting a leaves [b], and reporting b also removes S and then
			// v1 if it had no other suite.
			Hashtable<String, Hashtable<String, Vector<String>>> auxTE = this.executionsTable.get(idProcess);
			Hashtable<String, Vector<String>> auxV = auxTE.get(version);
			if(auxV!=null){
				Vector<String> auxTS = auxV.get(ts);
				if(auxTS!=null){
					auxTS.remove(tc);
					if(auxTS.size()==0){
						auxV.remove(ts);
						if(auxV.size()==0){
							auxTE.remove(version);
						}
					}
				}
			}
		}
		else {
			if (parallelExecution) {
				ParallelResults pr = new ParallelResults(this.idServer, version, ts, tc, vivo, cost, activated, time, execMuts);
				this.parallelResults.add(pr);
			}
			else {
				this.lte.addDieMutant(version, ts, tc, cost, activated, time,idServer, execMuts);
			}
			// Under run style 1, a killed mutant still has its remaining cases run, so only this
			// case is removed, with the same pruning as above.
			if(this.configuration.getRunStyle()==1){
				Hashtable<String, Hashtable<String, Vector<String>>> auxTE = this.executionsTable.get(idProcess);
				Hashtable<String, Vector<String>> auxV = auxTE.get(version);
				if(auxV!=null){
					Vector<String> auxTS = auxV.get(ts);
					if(auxTS!=null){
						auxTS.remove(tc);
						if(auxTS.size()==0){
							auxV.remove(ts);
							if(auxV.size()==0){
								auxTE.remove(version);
							}
						}
					}
				}				
				
			}
			else{
				// In any other run style, a killed version is dropped whole, so none of its
				// remaining cases are run for this process.
				Hashtable<String, Hashtable<String, Vector<String>>> auxTE = this.executionsTable.get(idProcess);
				auxTE.remove(version);
			}
		}
	}
	
	/**
	 * Metodo que escribe por consola el mensaje de un error
	 * 
	 * @param th
	 *            Excepcion que se desea externalizar
	 */
	public void writeError(Throwable th) throws RemoteException {
		System.out.println(th.getMessage());
		
	}
	
	/**
	 * Metodo que solicita al servidor que lance un error
	 * 
	 * @param th
	 *            excepcion que ha ocurrido
	 * @param error
	 *            descripcion del error
	 */
	
	public void showError(Throwable th,String error) throws RemoteException{
		// Up to five attempts, stopping at the first success; if all fail, the error is lost
		// without notice.
		int i = 0;
		while(i<5){
			try{
				lte.showError(th,error);
				break;
			}catch(Throwable e){
				i++;
			}
		}
	}

	/**
	 * Metodo que devuelve el servidor encargado de la centralizacion de la ejecucion
	 * 
	 */
	
	@Override
	public ILocalTestingExecutor getLTE() throws RemoteException {
		return lte;
	}

	/**
	 * Metodo que solicita al servidor que el sesionTestingExecutor que instancia
	 * este pueda solcitar mas trabajo si este ya ha terminado.
	 * 
	 */
	public boolean loadMoreWork() throws RemoteException {
		// Only pull modes ask lte for work; a null workload means none is left, and sequential
		// mode always returns false.
		if (parallelExecution || homSearch) {
			WorkLoad wl = this.lte.getMoreWork();
			if (wl != null) {
				if (homSearch) {
					configuration = getConfiguration();
					// In HOM search the configuration is refreshed first, and a folder is created
					// under the version folder for each version in the workload that has none yet.
					for (String v : wl.getVerisons()) {
						File f = new File(configuration.getVersionFolder()+"/"+v);
						if (!f.exists()) {
							f.mkdir();
						}
					}
				}
				// The new table replaces all earlier ones, and its execution count is reported to
				// lte.
				createExecutionsTableParalellExecution(wl.getTs(), wl.getVerisons());
				this.lte.setNumberOfWorkServer(this.calcularNumeroDeEjecuciones(),idServer);
				return true;
			}
			else return false;
		}
		return false;
	}
	
	public void setTimes(long workingTime, long petitionTime, long NExecutions) throws RemoteException {
		// Times are forwarded only in parallel mode.
		if (parallelExecution)
		this.lte.setTimes(this.idServer, workingTime, petitionTime, NExecutions);
	}
	
	//ATRIBUTOS PROPIOS DE LA EJECUCION PARALELA
	Vector<ParallelResults> parallelResults;

	/**
	 * This method sends the results stored until the moment to the main server.
	 * 
	 */
	public void sendResults() throws RemoteException {
		if (parallelExecution) {
			// The buffer is sent and then replaced by a fresh one, so each result is sent once.
			this.lte.setParallelResults(this.parallelResults);
			parallelResults = new Vector<ParallelResults>();
		}
	}
	
	//Velocimetro
	private long executions = 0;
	private boolean terminar = false;
	/**
	 * Maps the sample's timestamp in milliseconds to the number of results counted since the
	 * previous sample.
	 */
	private Hashtable<Long,Long> velocidades = new Hashtable<Long, Long>();
	public boolean storeExecutions() {
		// Returns false once the session has ended, so the sampler can stop; otherwise it records
		// the count and resets it.
		if (terminar) return false;
		this.velocidades.put(System.currentTimeMillis(), executions);
		executions = 0;
		return true;
	}
	
	protected void iniciarVelocimetro() {
		// Counters and samples are reset before the sampling thread starts.
		executions = 0;
		terminar = false;
		velocidades = new Hashtable<Long, Long>();
		VelocimetroRemoteNode vrn = new VelocimetroRemoteNode(this, 500);
		vrn.start();
	}
	
	@Override
	public boolean isHomSearch() throws RemoteException {
		return this.homSearch;
	}

	@Override
	public void addSortTime(long time) throws RemoteException {
		// Adds ordering time measured outside this class to the total reported at the end.
		this.sortTime += time;
		
	}
	public void exceptionLaunched(String idHash,  String e) throws RemoteException{
		// The report is forwarded to lte unchanged.
		this.lte.exceptionLaunched(idHash, e);
	}
}
