/*
 * Worker process that runs mutant versions against single test cases for a remote testing session
 * reached over RMI. main looks up the session, fetches its configuration and starts this thread;
 * run calls executeTest and then exits the JVM. executeTest indexes the selected suites and cases
 * once, then repeatedly fetches batches of (version, suite, case) triples. Each triple runs
 * through executePreparedTests on a SimpleTestCaseExecutor thread, guarded by an Interruptor, and
 * the result is reported back. Per-run state is shared through the static Log fields, and exit
 * attempts are signalled through setSecurityManagerExitCalled.
 */
package solnerel.generation.mutantSchemata.executor;

import solnerel.common.Log;
import solnerel.common.MutantKilled;
import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.generation.domain.BCClass;
import solnerel.generation.domain.Version;
import solnerel.generation.mutantSchemata.remoteServer.ISesionTestingExecutor;
import solnerel.generation.mutantSchemata.remoteServer.executions.Executions;
import solnerel.persistencia.Auxi;
import solnerel.persistencia.Filtro;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import junit.framework.JUnit4TestAdapter;
import junit.framework.JUnit4TestCaseFacade;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestResult;

import mockit.internal.util.Utilities;

import org.objectweb.asm.tree.ClassNode;

/**
 * Clase encargada de ejecutar una prueba
 * 
 */
public class TestSuiteExecutor extends Thread implements ITestSuiteExecutor{
	private Vector<String> diedVersions; // Versiones que han matado el driver de prueba
	private Executions executions; // El iterador para las versiones
	private ISesionTestingExecutor ste;
	private Configuration configuration; 
	/**
	 * Suites keyed by suite name: the JUnit 3 suite name or the JUnit 4 class name. Filled once by
	 * prepareTestSuite.
	 */
	private Hashtable<String, Test> suites;
	/**
	 * Cases keyed as suite name, underscore, case name, e.g. "pkg.FooTest_testBar"; executeTest
	 * rebuilds the same key from each server triple.
	 */
	private Hashtable<String, Test> cases;
	/**
	 * Set when a test times out; the main loop then flushes results and times and exits with
	 * status 666.
	 */
	private boolean finishExecution = false;
	/**
	 * Cleared before each run and set through setSecurityManagerExitCalled; while it is true, an
	 * interruption of the join is not treated as a timeout.
	 */
	private boolean securyManagerExistCalled = false; 
	private MySecurityManager sm;
	MyURLClassLoader urlcl;
	private int idProcess;
	
	
	/**
	 * Constructor 
	 * @param c configuración de la ejecución
	 * @param w referencia remota del servidor donde pedir versiones y devolver resultados
	 * @param idP identificador del proceso de ejecución
	 */
	public TestSuiteExecutor(Configuration c, ISesionTestingExecutor w, int idP){
		ste = w;
		configuration = c;
		diedVersions = new Vector<String>();
		suites = new Hashtable<String, Test>();
		cases = new Hashtable<String, Test>();
		idProcess = idP; 
		
		//Preparación del SecurityManager y del ClassLoader 
		sm = new MySecurityManager(this, Thread.currentThread());
		// The security manager is installed process-wide before any test class is loaded.
		System.setSecurityManager(sm); 
		URL[] urls = ((URLClassLoader)ClassLoader.getSystemClassLoader()).getURLs();
		// Index 0 is reserved for the original folder, ahead of the system classpath entries, but
		// only that first entry goes to the test loader. For example, with 3 system URLs myUrls
		// has 4 slots and aurTest has 1.
		URL [] myUrls = new URL [urls.length + 1];
		System.arraycopy(urls, 0, myUrls, 1, urls.length);
		File f = new File(configuration.getVersionFolder()+"/original");
		try {
			URL url = f.toURI().toURL();
			myUrls[0] = url;
		} catch (MalformedURLException e1) { e1.printStackTrace(); }
		
		URL[] aurTest = new URL[1];
		aurTest[0] = myUrls[0];
		urlcl = new MyURLClassLoader(aurTest);
	    // Publishes the same loader in the static classLoader field of mockit's Utilities.
	    Utilities.classLoader = urlcl;
	    
	}
	
	/**
     * Carga los drivers de prueba seleccionados y almacena todos sus casos de pruebas.
     */
	private void prepareTestSuite() {
		Vector<TestSuite> tss = configuration.getTs().getTestSuites();
		
		// Unselected suites are skipped. A failure while loading or building one suite is printed,
		// and the remaining suites still load.
		for (TestSuite ts : tss) {
			if(ts.isSelected()) {
				String cn = ts.getName();
				try {
					@SuppressWarnings("unchecked")
					Class<? extends TestCase> clase = (Class<? extends TestCase>) urlcl.loadClass(cn);
					Test tst = ControlSolnerel.getTest(clase, cn);
					
					if (tst instanceof junit.framework.TestSuite) {
						junit.framework.TestSuite tsaux = (junit.framework.TestSuite) tst;
						suites.put(tsaux.getName(), tsaux);
						
						Enumeration<Test> tcases = tsaux.tests();
						while (tcases.hasMoreElements()){
							Test t = tcases.nextElement();
							// Only direct TestCase children are indexed; any other child of a
							// JUnit 3 suite is not added to cases.
							if(t instanceof TestCase) {
								TestCase tc = (TestCase)t;
								cases.put(tsaux.getName()+"_"+tc.getName(), tc);
							}
						}	
					} else if (tst instanceof JUnit4TestAdapter) {
						JUnit4TestAdapter tsaux = (JUnit4TestAdapter) tst;
						suites.put(tsaux.getDescription().getClassName(), tsaux);
						List<Test> tcases = tsaux.getTests();
						for (Test t : tcases) {
							// Every child of a JUnit 4 adapter is cast to JUnit4TestCaseFacade. A
							// failed cast lands in the catch, leaving the suite in suites with
							// only the cases indexed so far.
							JUnit4TestCaseFacade test = (JUnit4TestCaseFacade) t;
							cases.put(tsaux.getDescription().getClassName()+"_"+test.getDescription().getMethodName(),test);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns an empty string for a Test of neither kind, and that value is passed on to
	 * Log.initLog.
	 */
	private String getSuiteName (Test ts){
		String name = ""; 
		if (ts instanceof junit.framework.TestSuite)
			name = ((junit.framework.TestSuite)ts).getName();
		else if (ts instanceof JUnit4TestAdapter)
			name = ((JUnit4TestAdapter)ts).getDescription().getClassName(); 
		return name;
	}
	
	/**
	 * Same rule for cases: the name is empty unless tc is a TestCase or a JUnit4TestCaseFacade.
	 */
	private String getTestCaseName (Test ts){
		String name = ""; 
		if (ts instanceof TestCase)
			name = ((TestCase)ts).getName();
		else if (ts instanceof JUnit4TestCaseFacade)
			name = ((JUnit4TestCaseFacade)ts).getDescription().getMethodName();
		return name; 
	}
	
	/**
	 * Ejecuta el caso de prueba pasado como parámetro.
	 * @param version
	 * @param ts
	 * @param tc
	 * @param originalWM
	 * @throws MutantKilled 
	 * @throws NotBoundException 
	 * @throws MalformedURLException 
	 * @throws RemoteException 
	 */
	private void executePreparedTests(String version, Test ts, Test tc, boolean originalWM) throws MutantKilled,
			RemoteException, MalformedURLException, NotBoundException {
		urlcl.initStaticFields();
		Log.initLog(version, configuration, ste, getSuiteName(ts), 
				getTestCaseName (tc), originalWM, urlcl); 
		// Keeps only the text before the first space of a JUnit 3 case name, e.g. "testFoo extra"
		// becomes "testFoo". JUnit 3 uses that name to find the method by reflection.
		if (tc instanceof TestCase)
			((TestCase)tc).setName(((TestCase) tc).getName().split(" ")[0]); 
		TestResult tr = new TestResult();
		boolean useTO = configuration.getUseTimeOut();
		SimpleTestCaseExecutor stce = new SimpleTestCaseExecutor(ts, tc, tr);
		// The test thread uses the version loader as its context class loader.
		stce.setContextClassLoader(urlcl);
		// Cleared before the start, so only exit attempts made during this run stop the timeout
		// check.
		securyManagerExistCalled = false;
		stce.start();
		
		
		Interruptor i = null;
		if (useTO){
			// The watchdog targets the current thread, so a timeout arrives as an
			// InterruptedException thrown by the join below.
			i = new Interruptor(configuration.getWaitTime(), Thread.currentThread());	
			i.start();
		}
	
		// The loop rejoins after any interruption that is not a consumed timeout, such as one
		// raised while securyManagerExistCalled is true. It also stops once Log.timeOut is set.
		while(stce.isAlive() && !Log.timeOut){
			try{
				stce.join(); 
			} catch (InterruptedException e){
				// On a timeout the test thread is not stopped. The log is written, finishExecution
				// makes executeTest exit, and writeAssertions is skipped.
				if (!securyManagerExistCalled && useTO){
					//Interrupción controlada
					if (i.timeOutConsumed){
						//Terminar porque se ha agotado el tiempo de espera
						Log.hayError = true;
						Log.timeOut = true;
						Log.write();
						finishExecution = true; 
						return;
					}
				}
			}
		}
		
		// Interrupting the watchdog ends its sleep, so it finishes without interrupting this
		// thread.
		if (useTO)
			i.interrupt();
		
		// Assertion results are recorded only for the strong, functional-qualification and
		// flexible-weak mutation kinds.
		if(configuration.getMutationKind() == Configuration.STRONG_MUTATION || configuration.getMutationKind() == Configuration.FUNCTIONAL_QUALIFICATION
				|| configuration.getMutationKind() == Configuration.FLEXSIBLEWEAK_MUTATION)
			Log.writeAssertions(tr);
		Log.write();
	}
	
	/**
     * Obtiene todas las versiones correspondientes a los drivers de prueba seleccionados y los ejecuta, 
     * almacenando los resultados y mandándolos al servidor.
     */
	public void executeTest() {
		// workingTime and petitionTime are in milliseconds. petitionTime adds up the gaps between
		// the end of one run (or the start) and the next batch or final report.
		long workingTime = 0, petitionTime = 0, nExecutions = 0;
		Runtime runtime = Runtime.getRuntime();
		long tempPetitionTime = System.currentTimeMillis();
		try {
			prepareTestSuite();
			boolean seguir = true;
			do{
				//Coger versiones
				for (int i = 0; i < 5; i++) {
					try{
						executions = ste.getExecutions(idProcess);
						break; 
					} catch (Throwable e){
						ste.showError(e, "Error al obtener las versiones");
					}
				}
				
				petitionTime += (System.currentTimeMillis()  - tempPetitionTime);
				
				while(executions.hasNext()) {
					String[] obs = executions.next();
					// Each element is a triple of version, suite name and case name; the suite and
					// case names form the cases key.
					String version = obs[0], tsuS = obs[1], tcS = obs[2];
					
					// Both lookups yield null when the server names a suite or case that was not
					// indexed. Unless the run style is 1, versions already in diedVersions are
					// skipped. Unless it is 3, the two BB weak kinds first get a run with
					// originalWM true.
					Test tsu = suites.get(tsuS);
					Test tc = cases.get(tsuS + "_" + tcS);
				
					//Comprobar que no ha matado al DT para esa versión.
					if(configuration.getRunStyle() != 1 && diedVersions.contains(version)) 
						continue;
								
					//Original sin Bytecode 
					if(configuration.getRunStyle() != 3 && (
							configuration.getMutationKind() == Configuration.BBWEAK1_MUTATION || 
							configuration.getMutationKind() == Configuration.BBWEAKN_MUTATION ))
						executePreparedTests(version, tsu, tc, true);
					
					boolean vivo;
					long timePre = System.nanoTime();
					executePreparedTests(version, tsu, tc, false);
					long time = System.nanoTime() - timePre;
					// A zero or negative reading becomes 1, so the sign can carry the timeout
					// flag; e.g. a 5000 ns run that timed out is sent as -5000.
					if(time<=0) time =1; 
					if (Log.timeOut)
						time = -time;
						
					//Guardar ejecución
					long sortTimePre = System.currentTimeMillis(); 
					// Stores the result in the batch, where passed means Log recorded no error;
					// the duration of this call is what storeTimes sends as the sort time.
					executions.addResult(obs, !Log.hayError);
					
					if(configuration.getStoreTimes()) {
						long sortTime = System.currentTimeMillis() - sortTimePre;
						for (int j = 0; j < 5; j++) {
							try {
								ste.addSortTime(sortTime);
								break;
							} catch (Throwable e) {}
						}
					}
					
					boolean enviado = false;
					for (int j = 0; j < 5; j++) {
						try {
							//Enviar el resultado al servidor
							vivo = !Log.hayError;
							// For special HOM runs, a non-original version counts as alive when
							// fewer of its mutants executed than it contains; e.g. 1 of 2 executed
							// keeps it alive despite an error. The version key drops the leading
							// character, such as the slash in "/original".
							if(configuration.isIsSpecialHOM()){
								if(!version.equals("/original") && 
										Log.getExecutedMutants().size() < ((Version)configuration.getGmr().getVersiones().get(version.substring(1))).getMutantes().size())
									vivo = true;
							}
							ste.testsFinish(idProcess, version, tsuS, tcS, vivo, Log.getCost(), Log.cobered, time, Log.getExecutedMutants());
							// A failed version is added to diedVersions here when testsFinish succeeded,
							// and after the loop otherwise.
							if(Log.hayError){
								diedVersions.add(version);
							}
							enviado = true;
							break;
							
						} catch (Throwable e) {}
					}
					
					if (!enviado) {
						if (Log.hayError)
							diedVersions.add(version);
						System.err.println("Error al enviar el resultado de " + version + " " + tsuS + " " + tcS);
						try {
							ste.writeError(new Throwable("Error al enviar el resultado de " + version + " " + tsuS + " " + tcS));
						} catch (Throwable e) {}
					}
					// Converts this iteration's elapsed nanoseconds to milliseconds, including the
					// time spent reporting.
					workingTime += (System.nanoTime() - timePre) / 1000000;
					nExecutions++;
					
					tempPetitionTime = System.currentTimeMillis();
					// With less than 400000000 bytes of free heap, or after a timeout, results and
					// times are flushed and the process exits with 666. When stopExecutions is
					// set, it exits with 0 after each run.
					long freeMemory = runtime.freeMemory(); 
					
					//Control de interrupciones por posible fallo de memoria.
					if(finishExecution || freeMemory< 400000000) {
						if(freeMemory < 400000000){
							try {
								ste.writeError(new Throwable("finalizar por memoria2"));
							} catch (Throwable e) {}
						}
						for (int j = 0; j < 5; j++) {
							try{
								ste.sendResults(); 
								break;
							} catch (Throwable e) {}
						}
						
						petitionTime += (System.currentTimeMillis() - tempPetitionTime);
						for (int j = 0; j < 5; j++) {
							try{
								ste.setTimes(workingTime, petitionTime, nExecutions); 
								break;
							} catch (Throwable e) {}
						}
						
						// Each exit path calls setCanExit(true) on the installed manager just
						// before System.exit.
						sm.setCanExit(true);
						System.exit(666);
					} else if (configuration.isStopExecutions()) {
						//Terminar tras cada ejecución
						for (int j = 0; j < 5; j++) {
							try{
								ste.sendResults(); 
								break;
							} catch (Throwable e) {}
						}
						
						petitionTime += (System.currentTimeMillis() - tempPetitionTime);
						for (int j = 0; j < 5; j++) {
							try{
								ste.setTimes(workingTime, petitionTime, nExecutions); 
								break;
							} catch (Throwable e) {}
						}
						
						sm.setCanExit(true);
						System.exit(0);
					}
				} 
				// Once the batch is exhausted, results are flushed and loadMoreWork decides
				// whether to loop again, fetching a fresh configuration for the next round. If all
				// five loadMoreWork attempts fail, seguir stays true and another batch is
				// requested.
				for (int j = 0; j < 5; j++) {
					try{
						ste.sendResults(); 
						break;
					} catch (Throwable e) {}
				}
				
				for (int j = 0; j < 5; j++) {
					try{
						seguir = ste.loadMoreWork(); 
						if(seguir){
							configuration = ste.getConfiguration();
						}
						break;
					} catch (Throwable e) {}
				}
			} while (seguir);
			petitionTime += (System.currentTimeMillis() - tempPetitionTime);
			
			for (int j = 0; j < 5; j++) {
				try{
					ste.setTimes(workingTime, petitionTime, nExecutions);
					break; 
				} catch (Throwable e) {}
			}
			
		} catch (Throwable e) {
			// Any throwable that escapes is printed and sent to the server, with up to five
			// attempts; run then exits.
			e.printStackTrace();
			for (int j = 0; j < 5; j++) {
				try{
					ste.writeError(e);
					break;
				} catch (Throwable e1) {}
			}
		}
	}
	
	/**
     * Obtiene el nombre de todos los ficheros ".class" presentes en el driver de prueba que tienen algún test.
     * @param ruta 
     * @return Nombre de los casos de prueba presentes en el driver
     */
	public Vector<String> getTestCases(String ruta) {
		// Reads every .class file under the directories Auxi derives from ruta. It keeps the
		// classes ControlSolnerel.isATest accepts and turns internal names such as a/b/C into
		// a.b.C. Returns null if reading fails.
		Vector<BCClass> ccnn = new Vector<BCClass>();
		
		try {
			Vector<String> v = new Vector<String>(); 
			v.add(ruta); 
			for (String directorio : Auxi.getDirectorios(v.elements())) {
				for (String fichero : Filtro.getFiles(directorio,".class")){ 
					BCClass cn = new BCClass(null,directorio,fichero); 
					cn.leer();
					ccnn.add(cn);
				} 
			}
		} catch (Exception e) { e.printStackTrace(); return null; } 
	 
		
		Vector<String> tests = new Vector<String>();
		for (BCClass bc : ccnn) { 
			ClassNode cn = bc.cn;
			if (ControlSolnerel.isATest(cn,urlcl)) {
				tests.add(cn.name.replace("/", "."));
			}
		}
		
		return tests;
	}
	
	@Override
	public void run(){
		// The JVM exits with 666 after executeTest returns, including after its error path.
		executeTest(); 
		sm.setCanExit(true);
		System.exit(666); 
	}
	
	
	public static void main(String[] args){
		// Arguments are the session id suffix, server host, port and process id; the RMI name is
		// "SesionTestingExecutor" followed by the id.
		String id = args[0];
		String ipServer = args[1];
		String puertoServer = args[2];
		int idP = Integer.parseInt(args[3]);
		String url = "rmi://"+ipServer+":"+puertoServer+"/SesionTestingExecutor"+id;
		ISesionTestingExecutor iste = null;
		Configuration c = null;
		Throwable error = null;
		// Five attempts to look up the session and fetch its configuration. If none succeeds, the
		// last error is printed and nothing starts.
		for (int i = 0; i < 5; i++) {
			try {
				iste = (ISesionTestingExecutor)Naming.lookup(url);
				c = iste.getConfiguration();
				break;
			} catch (Throwable e) {
				error = e;
			}
		}
		if (iste == null || c == null) {
			if (error != null)
				error.printStackTrace();
			return;
		}
		TestSuiteExecutor tse = new TestSuiteExecutor(c,iste, idP);
		tse.start();
	}

	@Override
	public void setSecurityManagerExitCalled(boolean b) {
		securyManagerExistCalled = b;	
	}
}
