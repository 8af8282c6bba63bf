package solnerel.generation.mutantSchemata.capturedTests;

import solnerel.common.Log;
import solnerel.common.MutantKilled;
import solnerel.configuration.Configuration;
import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;
import solnerel.execution.gui.IConsola;
import solnerel.generation.mutantSchemata.executor.Interruptor;
import solnerel.generation.mutantSchemata.executor.MySystemClassLoader;
import solnerel.generation.mutantSchemata.remoteServer.ISesionTestingExecutor;
import solnerel.generation.mutantSchemata.remoteServer.OutputsEmptier;
import solnerel.generation.mutantSchemata.remoteServer.executions.Executions;

import java.io.BufferedReader;
import java.io.File;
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
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Clase que contiene los caso de prueba e ejecuta las pruebas por casos de prueba sobre las versiones mutadas
 * 
 *
 */
@SuppressWarnings("serial")
public class TestSuiteExecutorCapturedTests extends UnicastRemoteObject implements IConsola, ISesionTestingExecutor{

	/**
	 * Versiones que han muerto
	 */
	private Vector<String> diedVersions;
	/**
	 * Denoctes the test that must be executed
	 */
	private Executions executions;
	/**
	 * Interfaz con el nodo principal
	 */
	private ISesionTestingExecutor ste;
	/**
	 * Interfaz remota con el monitor de consola
	 */
	private ILocalTestingExecutor lte;
	/**
	 * Configuración del problema
	 */
	private Configuration configuration;
	/**
	 * Conjuntos de test
	 */
	private Hashtable<String, TestSuite> suites;
	
	private Hashtable<String, TestCase> cases;
	
	private boolean finishExecution	= false;	
	
	/**
	 * To know if the securityManager can exists
	 */
	private boolean securyManagerExistCalled = false;

	/**
	 * Ip del proceso
	 */
	private String ip;
	/**
	 * Puerto de comunicación con los monitores
	 */
	private String port;
	/**
	 * Identificador del proceso
	 */
	private String id;
	
	private boolean executingOriginalWM;
	
	private boolean vivo;
	
	private boolean activated;
	
	private double costs;
	
	private long tiempo;
	
	private int idProcess;
	
	private Hashtable<Integer, Integer> execMuts;
	
	/**
	 * Constructor
	 * @param c -Configuración
	 * @param w -interfaz remota con el monitor principal
	 * @param id -Identificador del proceso
	 * @param ip -Ip de las peticiones
	 * @param port -Puerto para las peticiones
	 * @param lte -Interfaz con la consola
	 * @param idP -Identificador numérico del proceso
	 * @throws RemoteException -Generada al intentar contactar entre nodos remotos
	 */
	public TestSuiteExecutorCapturedTests(Configuration c, ISesionTestingExecutor w, String id, String ip, String port, ILocalTestingExecutor lte, int idP ) throws RemoteException{


		// The registry name built below must match the one the launched child process uses to call
		// testsFinish back on this object.
		this.ste=w;
		this.configuration = c;
		diedVersions = new Vector<String>();
		suites = new Hashtable<String, TestSuite>();
		cases = new Hashtable<String, TestCase>();
		this.ip = ip;
		this.id = id;
		this.port = port;
		this.lte = lte;
		this.idProcess = idP;
		int i= 0;
		// Up to five attempts; if all fail the object is still constructed but cannot receive
		// results.
		while(i< 5){
			try{
				try{
					Naming.bind("rmi://"+ip+":"+port+"/TestingExecutorCapturedTests"+id, this);
				}catch (AlreadyBoundException ex){
					// An existing binding under the same name is replaced so a leftover entry from
					// an earlier worker does not block this one.
					Naming.rebind("rmi://"+ip+":"+port+"/TestingExecutorCapturedTests"+id, this);
				}
				break;
			}catch(Throwable e){ 
				e.printStackTrace(); i++;
			}
		}
	}

	/**
	 * Ejecutar los tests
	 * @param version -Versión de los cambios
	 * @param ts -NOmbre del conjunto de prueba
	 * @param tc -nombre del caso de prueba
	 * @param originalWM -Indica si es la ejecución del original
	 * @throws MutantKilled -Generada cuando la versión se liquida
	 * @throws RemoteException -Generada cuando falla la comunicación entre un proceso y otro
	 * @throws MalformedURLException -Generada si falla en el contacto a la dirección 
	 * @throws NotBoundException -Generada si no se encuentra el servidor
	 */
	private void executePreparedTests(String version,String ts, String tc, boolean originalWM) throws MutantKilled, RemoteException, MalformedURLException, NotBoundException {
			
		executingOriginalWM = originalWM;
		String testConfName =  tc +".conf";
		try {
			BufferedReader br = new BufferedReader(new FileReader(new File(configuration.getCapturedTestFolder()+"/"+testConfName)));
			
			// The .conf file must hold three lines in this order: main class, Java options,
			// application arguments.
			String mainClassName = br.readLine();
			String javaOptions = br.readLine();
			String args = br.readLine();
			br.close();
			
			Process p = executeVersion(version, ts, tc, originalWM, mainClassName, javaOptions, args);
			if (p == null) return;
			boolean useTO = configuration.getUseTimeOut();
			Interruptor i=null;
			// Only mutant runs get a time limit; the original and originalWM runs may take as long
			// as they need.
			if (useTO && !version.equals("/original") && !originalWM){
				i = new Interruptor(configuration.getWaitTime(), Thread.currentThread());
				i.start();
			}
			try {
				p.waitFor();				
			} catch (InterruptedException e) {
				// An interrupt here comes from the Interruptor when the wait time expires; with
				// timeouts on, the timed-out version counts as not alive.
				p.destroy();
				if(useTO) vivo = false;
			}
			// Same condition as the one that created the Interruptor, so i is non-null whenever it
			// is interrupted.
			if(useTO && !version.equals("/original")&& !originalWM){
				i.interrupt();
			}
		
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * 
	 * Método principal de la tarea
	 */
	public void executeTest(){

		//Tiempo trabajo efectivo
		long workingTime =0;
		// tiempo en peticiones
		long petitionTime = 0;
		long nExecutions = 0;
		// Time spent asking the server for work is measured between the end of one batch and the
		// arrival of the next.
		long tempPetitionTime = System.currentTimeMillis();		

		try{
			boolean seguir = true;
			// Ejecuta todas las pruebas preparadas
			while(true){ 

				for(int r=0; r < 5; r++){
					try{
						// Every remote call in this loop is retried at most five times, and
						// failures are ignored.
						executions= ste.getExecutions(this.idProcess);
						break;
					}catch(Throwable e){}
				}
				//FIN DE TIEMPO PETICIONES
				petitionTime = petitionTime + (System.currentTimeMillis() - tempPetitionTime);
				while(executions.hasNext()){
					String[] obs = executions.next();
					String version = obs[0];
					String tsuS = obs[1];
					String tcS = obs[2];
					TestSuite tsu = suites.get(tsuS);
					
					TestCase tc = cases.get(tsuS+"_"+tcS);
					// Except in run style 1, versions already known to be dead are not run again.
					if (configuration.getRunStyle() != 1)
						if(diedVersions.contains(version)) continue;
					

					// For mutation kinds 1 and 2 (outside run style 3), the originalWM run comes
					// before the mutant run.
					if (configuration.getRunStyle() != 3 &&
							(configuration.getMutationKind() == Configuration.BBWEAK1_MUTATION || configuration.getMutationKind() == Configuration.BBWEAKN_MUTATION))
						executePreparedTests(version, tsuS, tcS, true);
					vivo = true;
					long tempWorkingTime = System.currentTimeMillis();
					this.executePreparedTests(version, tsuS, tcS, false);
					long sortTimePre = System.currentTimeMillis();
					// vivo holds what the child reported through testsFinish: whether the version
					// survived this test.
					executions.addResult(obs, vivo);

					if (configuration.getStoreTimes()){
						long sortTime = System.currentTimeMillis() - sortTimePre;
						for(int r=0; r < 5; r++){
							try{
								ste.addSortTime(sortTime);
								break;
							}catch(Throwable e){}
						}
					}



					for(int r=0; r < 5; r++){
						try{
							// vivo, costs, activated, tiempo and execMuts hold whatever the child
							// last reported through testsFinish.
							ste.testsFinish(this.idProcess,version, tsuS, tcS, vivo, costs, activated, tiempo, execMuts);
							if (Log.hayError) diedVersions.add(version);
							break;
						}catch(Throwable e){}
					}
					workingTime = workingTime + (System.currentTimeMillis()  - tempWorkingTime);
					nExecutions++;
				}
				//INICIO PETICION DE MÁS TRABAJO
				tempPetitionTime = System.currentTimeMillis();
				for (int r=0; r<5; r++){
					try{
						ste.sendResults();
						break;
					}catch(Throwable e){}
				}

				for (int r=0; r<5; r++){
					try{
						seguir=ste.loadMoreWork();
						break;
					}catch(Throwable e){}
				}

				if(!seguir){
					petitionTime = petitionTime + (System.currentTimeMillis() - tempPetitionTime);
					for (int r=0; r<5; r++){
						try{
							ste.setTimes(workingTime, petitionTime, nExecutions);
							break;
						}catch(Throwable e){}
					}
					break;
				}
				//FINAL PETICION DE MÁS TRABAJO
			}//Final while principal

		}catch(Throwable e){
			for (int r=0; r<5; r++){
				try{
					ste.writeError(e);
					break;
				}catch(Throwable e1){}
			}
		}
		// Explicit exit, on both success and error, because this object stays exported over RMI,
		// which would keep the JVM running.
		System.exit(666);
	}

	/**
	 * Inicia la tarea 
	 * @param args -id, ip del servidor, puerto del servidor e identificador numérico del proceso
	 */
	public static void main(String[] args){
		// Expected arguments: id, server ip, server port, numeric process id.
		String id = args[0];
		String ipServer = args[1];
		String puertoServer = args[2];
		int idProcess = Integer.parseInt(args[3]);
		String url = "rmi://"+ipServer+":"+puertoServer+"/SesionTestingExecutor"+id;
		// This object is exported for the child processes: its stub names the server's address.
		if (System.getProperty("java.rmi.server.hostname") == null)
			System.setProperty("java.rmi.server.hostname", ipServer);
		ISesionTestingExecutor iste = null;
		Configuration c = null;
		Throwable error = null;
		for(int i=0; i < 5; i++){
			try{
				iste=(ISesionTestingExecutor) Naming.lookup(url);
				c = iste.getConfiguration();
				break;
			}catch(Throwable e){
				error = e;
			}
		}
		if (iste == null || c == null) {
			if (error != null)
				error.printStackTrace();
			return;
		}

		ILocalTestingExecutor lte = null;
		for(int i=0; i < 5; i++){
			try{
				lte = iste.getLTE();
				break;
			}catch(Throwable e){}
		}
		for(int i=0; i < 5; i++){
			try{
				TestSuiteExecutorCapturedTests tse = new TestSuiteExecutorCapturedTests(c, iste, id, ipServer, puertoServer, lte, idProcess);
				tse.executeTest();
				break;
			}catch(Throwable e) {}
		}
	}

	@Override
	public void cancelar() throws RemoteException, MalformedURLException,
	NotBoundException {
	}
	@Override
	public void writeString(String s) {
		System.out.println(s);
	}

	@Override
	public Configuration getConfiguration() throws RemoteException {
		// During a HOM search the server's current configuration is returned instead of the copy
		// taken at start-up.
		if (ste.isHomSearch())
			return ste.getConfiguration();
		else return this.configuration;
	}

	@Override
	public Executions getExecutions(int i) throws RemoteException {
		return null;
	}

	@Override
	public void proccessFinished(int idProcess) throws RemoteException {}

	@Override
	public void testsFinish(int idp, String version, String ts, String tc, boolean vivo, double cost, boolean activated, long time,
			Hashtable<Integer, Integer> execMuts) throws RemoteException {
		// Results are stored only when executingOriginalWM is false; a reported death also marks
		// the version as dead.
		if (!executingOriginalWM){
			this.vivo = vivo;
			this.tiempo= time;
			this.costs = cost;
			this.activated = activated;
			this.execMuts = execMuts;
			
			if (!vivo)
				diedVersions.add(version);
		}
	}

	@Override
	public void writeError(Throwable th) throws RemoteException {
		ste.writeError(th);

	}

	@Override
	public void showError(Throwable th, String error) throws RemoteException {
		ste.showError(th,  error);
	}
	
	/**
	 * 
	 * Ejecuta un caso de prueba en específico sobre una versión mutada
	 * @param verison -Versión de la prueba
	 * @param ts -Nombre del conjunto de caso de prueba
	 * @param tc -Nombre del caso de prueba
	 * @param oWM -Indica si se debe ejecutar con el original o no
	 * @param mainClass -Clase principal
	 * @param javaArgs -Argumentos para java
	 * @param appARgs -Argumentos para la aplicación
	 * @return - El proceso lanzado, o null si no se pudo iniciar
	 */
	protected Process executeVersion(String verison, String ts, String tc, boolean oWM,
			String mainClass, String javaArgs, String appARgs) {
		Vector<String> comandos = new Vector<String>();

		// The cast requires the system class loader to be a URLClassLoader.
		URLClassLoader ucl = (URLClassLoader)ClassLoader.getSystemClassLoader();
		URL[] urls = ucl.getURLs();
		String javaProgram = "java";
		comandos.add(javaProgram);
		// The child reads the class path of its JVM from the system class loader.
		comandos.add("-Djava.system.class.loader=" + MySystemClassLoader.class.getName());
		Properties ps = System.getProperties();
		String separator = (String)ps.get("path.separator");
		if (separator == null) separator = ";";

		//Setting the bootPaths
		if(configuration.getMutationKind() == Configuration.STRONG_MUTATION){
			// Java 9 and later have no sun.boot.class.path: no boot paths then.
			String[] bootPaths = new String[0];
			for(Object k: ps.keySet())
				if (k.toString().equals("sun.boot.class.path")){
					String pv = (String)ps.get(k);
					// Backslashes become forward slashes before splitting, so Windows paths match
					// the separator-based split.
					pv = pv.replaceAll("\\\\", "/");
					bootPaths = pv.split(separator);
				}

			// For mutation kind 3 the worker's own class path goes ahead of the boot class path,
			// so those classes load from the bootstrap loader; uispec4j entries are left out.
			String classpath = "."+separator;

			for(URL url:urls){
				String auxi = url.getPath();
				if(auxi.contains("uispec4j")) continue;
				classpath+=auxi+separator;
			}
			// URL.getPath keeps percent-encoding, so "%20" is turned back into a space; with ":"
			// as separator and URLs /a/ and /b%20c/ the result is ".:/a/:/b c/:".
			classpath = classpath.replace("%20", " ");

			String comando = "-Dsun.boot.class.path="+classpath+separator;

			for(int i=0; i < bootPaths.length; i++){

				String bpath = bootPaths[i];
				comando+=bpath+separator;
			}
			System.out.println(comando);
			comandos.add(comando);
			// Java 9 and later have no boot class path for them: the modified JDK classes replace
			// those of java.base through --patch-module.
			String modificadas = "";
			for(URL url:urls)
				if(url.getPath().contains("ModifiedClasses"))
					modificadas += url.getPath().replace("%20", " ")+separator;
			if(modificadas.length() > 0 && (configuration.isScanFile() || configuration.isScanSockets()))
				comandos.add("--patch-module=java.base="+modificadas);
		}


		// Only tokens that start with "-" are passed to the JVM.
		for(String javaOp : javaArgs.split(" "))
			if (javaOp.startsWith("-"))comandos.add(javaOp);

		//Adding the own class to execute
		String className = null;
		className = "solnerel.generation.mutantSchemata.capturedTests.AppExecutionCaturedTest";
		// Argument order read by the child: version, suite, case, id, ip, port, originalWM flag,
		// main class, then application arguments.
		comandos.add(className);
		comandos.add(verison);
		comandos.add(ts);
		comandos.add(tc);
		comandos.add(id+"");
		comandos.add(ip);
		comandos.add(port);		
		comandos.add(oWM+"");
		comandos.add(mainClass);
		for(String javaOp : appARgs.split(" "))
			if (javaOp != null && !javaOp.equals(""))
				comandos.add(javaOp);

		ProcessBuilder pb = new ProcessBuilder( comandos );
		File f = new File("./");
		pb.directory(f);
		Map<String, String> env = pb.environment();
		String classpath = configuration.getClassPath()+separator;

		for(URL url:urls){
			String auxi = url.getPath();
			classpath+=auxi+separator;
		}
		classpath = classpath.replace("%20", " ");
		// The child gets its class path through the environment: configured path first, then the
		// worker's own URLs.
		env.put("CLASSPATH", classpath);
		Process p = null;
		try {		
			lte.showError(null, comandos.toString());
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
		try {
			// Merging stderr into stdout lets a single OutputsEmptier drain both streams so the
			// child does not block on a full pipe.
			pb.redirectErrorStream(true);
			p = pb.start();

			boolean ca = configuration.getConsoleAvtivated();
			if (configuration.getMutationKind() == Configuration.STRONG_MUTATION){
				if (ca){
					OutputsEmptier oe= new OutputsEmptier(p, lte);
					oe.start();
				}else{
					OutputsEmptier oe= new OutputsEmptier(p, null);
					oe.start();
				}
			}else{
				if (ca){
					OutputsEmptier oe= new OutputsEmptier(p, lte);
					oe.start();
				}else{
					// With the console off, the streams are closed instead of read.
					p.getInputStream().close();
					p.getErrorStream().close();
				}
			}

		} catch (Exception e) {
			try {
				lte.showError(e, "Error starting the test suite ejecutor");
			} catch (RemoteException e1) {				
				e1.printStackTrace();
			}
		}
		// Null if the process could not be started.
		return p;

	}

	@Override
	public ILocalTestingExecutor getLTE() throws RemoteException {return null;}

	@Override
	public boolean loadMoreWork() throws RemoteException { return false; }

	@Override
	public void setTimes(long workingTime, long petitionTime, long NExecutions) throws RemoteException {}

	@Override
	public void sendResults() throws RemoteException {}

	@Override
	public boolean isHomSearch() throws RemoteException { return ste.isHomSearch(); }

	@Override
	public void addSortTime(long time) throws RemoteException { }

	@Override
	public void exceptionLaunched(String idHash, String e)	throws RemoteException {
		ste.exceptionLaunched(idHash, e);
	}


}
