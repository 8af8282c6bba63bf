/*
 * Coordinates one local test executor with a set of remote test executors over RMI. It registers
 * itself as "RemoteTestingExecutor", looks up each configured remote server, fans work and file
 * operations out to them, and relays their results back to the single local caller held in ltes. A
 * run starts with addLocalTestingExecution, which claims ltes and then either hands each server a
 * fixed share of the selected test cases (style 3) or starts one CRTEThread per server that pulls
 * batches through getMoreWork from a shared WorkSpliter. rtesAux counts servers still running; the
 * finish callbacks decrement it and, at zero, free ltes and notify the local executor. Timing
 * reports from servers accumulate in tiempos and executions and can be written to a text file when
 * the run ends.
 */
package solnerel.generation.mutantSchemata.remoteServer;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.mutantSchemata.remoteServer.gui.ServidorDeServidoresGUI;
import solnerel.generation.mutantSchemata.remoteServer.parallelResult.ParallelResults;
import solnerel.generation.mutantSchemata.remoteServer.tomaDeTiempos.TiemposNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;

public class ServidorDeServidores  extends UnicastRemoteObject implements IRemoteTestingExecutor, ILocalTestingExecutor{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stubs of the remote servers that answered a lookup, in configuration order; any server that
	 * failed all attempts is absent.
	 */
	Vector<IRemoteTestingExecutor> remoteServers;
	private String ip;
	private int puerto;
	private int algorithm;
	
	/**
	 * The local executor of the current run; null means idle. Most relay methods below dereference
	 * it directly, so they throw NullPointerException if a server calls back when no run is
	 * active.
	 */
	ILocalTestingExecutor ltes = null;
	
	/**
	 * Chosen per run by addLocalTestingExecution; selects the waiting and refilling path in
	 * getMoreWork.
	 */
	boolean modeHOM = false;
	
	/**
	 * Number of remote servers that have not yet reported finishing the current run; updated under
	 * this object's lock.
	 */
	private int rtesAux;
	/**
	 * Shared source of WorkLoad batches for the pull-based styles; rebuilt per run and, in HOM
	 * mode, whenever it runs dry.
	 */
	private WorkSpliter wsVersions;
	
	/**
	 * Id given by the local executor for the current run; echoed back in the finish callbacks
	 * instead of the per-server id they receive.
	 */
	private int id;
	
	private Configuration c;
	private int executionEstile;
	
	/**
	 * The registry must be created on puerto before binding, because Naming.bind needs a registry
	 * at that address. If the name is already bound, rebind replaces it with this object.
	 */
	protected ServidorDeServidores(String ip, int puerto, Vector<String[]> remoteServers, int algorithm) throws RemoteException, MalformedURLException {
		super();
		
		this.ip = ip;
		this.puerto = puerto;
		this.algorithm = algorithm;
		LocateRegistry.createRegistry(puerto);
		
		try {
			Naming.bind("rmi://"+ip+":"+puerto+"/"+"RemoteTestingExecutor",this);
		}catch(AlreadyBoundException ex){
			Naming.rebind("rmi://"+ip+":"+puerto+"/"+"RemoteTestingExecutor",this);
		}
		//Conectarse a los otros servers
		this.remoteServers = new Vector<IRemoteTestingExecutor>();
		
		int idS = 0;
		for(String[] rs : remoteServers){
			String ipS = rs[0];
			String portS = rs[1];
			int ipSub = Integer.parseInt(ipS.split("\\.")[3]);
			idS = Math.max(idS, ipSub);
			
			String url = "rmi://"+ipS+":"+portS+"/"+"RemoteTestingExecutor";
			IRemoteTestingExecutor rte = null;
			
			// hasta 5 intentos de conexion con cada servidor
			for (int i=0; i<5; i++)
				try {
					rte = (IRemoteTestingExecutor) Naming.lookup(url);
					this.remoteServers.add(rte);
					
					rte.setId(idS);
					
					System.out.println("Conected to the server "+ipS+" in the port "+portS);
					break;
				}
				catch(Throwable e){
					e.printStackTrace();
				}
			idS++;
		}
	}

	@Override
	public void addLocalTestingExecution(ILocalTestingExecutor l, int id, int executionEstile, Configuration c, boolean paralelo, boolean hom) throws RemoteException, MalformedURLException {
		//Se inicia la ejecuci—n
		//Se avisa a todos los servidores
		
		System.out.println("AddLocalExecutor");
		
		// Claims the executor slot atomically so two local callers cannot start overlapping runs;
		// the second gets "Server bussy".
		synchronized(this){
			if (ltes!=null)
				throw new RemoteException("Server bussy");
			ltes = l;
		}
		
		modeHOM = hom;
		homfinish = false;
		
		this.id = id;
		this.c = c;
		this.executionEstile = executionEstile;
		
		// Cleared so addRemoteServer reports each server once per run.
		rteAdded = new Vector<Integer>();
		
		rtesAux = 0;
		switch(executionEstile){
		// Example: 10 tests and 3 servers gives 3.33 per server, floored to 3, so [3,3,3]; the
		// remainder 1 goes to the first entries, giving [4,3,3]. With 2 tests and 3 servers each
		// entry is 1 and nServersO drops to 2, so only the first two servers get work.
		case 3:	//se reparten los casos de prueba entre los servidores
				int nServersO = remoteServers.size();
				double nPsO = remoteServers.size();
				int npValuesO[] = new int[(int)nPsO];
				double nTO = c.getTs().countTests();
				if(nPsO<1) throw new RemoteException("There are not Remote servers");
				//El numero de pruebas a enviar a cada proceso.
				double tporPO = nTO/nPsO;
				if(tporPO<1){ //Menos pruebas que procesadores
					nServersO = (int)nTO;
					for(int i = 0; i<npValuesO.length; i++) npValuesO[i] = 1;
				}else{ //Mas pruebas que servers
					double ftporPO = Math.floor(tporPO);
					for(int i = 0; i<npValuesO.length; i++) npValuesO[i] = (int)ftporPO;
					double restoO = (double)(nTO - nPsO*ftporPO);
					for (int i = 0; i<restoO; i++) npValuesO[i] = npValuesO[i]+1;
				}
				// Set before any server is dispatched, so finish callbacks arriving during
				// dispatch count down from the full total.
				synchronized(this){
					rtesAux = nServersO;
				}
				int iO = 0;
				TestSystem tsy = c.getTs();
				int auxNV = npValuesO[iO];
				TestSystem tsyAux = new TestSystem(tsy.getTestsPath());
				// Walks the selected suites and test cases in order, copying them into tsyAux
				// until the current server's quota is used up; a suite is added to tsyAux only
				// when not already present.
				for(int j = 0; j<tsy.getTestSuites().size(); j++){
					TestSuite ts = tsy.getTestSuites().get(j);
					if(ts.isSelected()){
						TestSuite tsAux = new TestSuite (ts.getName(), ts.getPath());
						for(TestCase tc:ts.getTestCases()){
							if(tc.isSelected()){
								TestCase tcAux = new TestCase(tc.getName());
								tsAux.addTestCase(tcAux);
								if(!tsyAux.getTestSuites().contains(tsAux)) tsyAux.addTestSuite(tsAux);
								auxNV--;
								// The shared Configuration's test system is replaced with the
								// chunk before each call, so each server receives its own slice;
								// tsy still holds the full original set for the rest of the walk.
								// The call blocks until that server accepts the work.
								if(auxNV==0){
									//lanzar el servidor
									c.setTs(tsyAux);
									System.out.println("Para el sevidor "+iO+" se van a ejecutar "+tsyAux.countTests());
									remoteServers.get(iO).addLocalTestingExecution(this, id, executionEstile, c, true, hom);
									iO++;
									// Fresh containers start the next server's chunk; the
									// remaining cases of the current suite go into a new suite
									// copy with the same name and path.
									if(iO<npValuesO.length && iO<remoteServers.size()){
										tsyAux = new TestSystem(tsy.getTestsPath());
										tsAux = new TestSuite (ts.getName(), ts.getPath());
										auxNV = npValuesO[iO];
									}
								}
							}
						}
					}
				}
				break;
			// One CRTEThread per server is built first, and rtesAux counts them before any thread
			// starts.
			default: //para los demas casos se hace lo mismo
				int nServers = remoteServers.size();
				Vector<CRTEThread> hilos = new Vector<CRTEThread>();
				for(int i = 0; i<nServers; i++){
					CRTEThread t = new CRTEThread(remoteServers.get(i), this, id, executionEstile, c, true, hom);
					hilos.add(t);
					rtesAux++;
				}
				// Statistics tables are reset here, and the splitter is built before the threads
				// start, so a server that asks for work at once finds it ready.
				tiempos = new Hashtable<Integer, TiemposNode>();
				intervalos = new Vector<Long>();
				executions = new Hashtable<Long, Long>();
				Velocimetro v = new Velocimetro(this, 1000);
				v.start();
				peticiones = 0;
				timeIni = System.currentTimeMillis();
				wsVersions = new WorkSpliter(nServers, c.getVersiones(), c.getTs(), this.algorithm, c.getGmr());
				for(CRTEThread t:hilos) t.start();
				break;
		}
		
		System.out.println("FinAddLocalExecutor");
	}

	/**
	 * Forwards the cancel to every remote server in order, then frees the slot for a new run; an
	 * exception from any server ends the loop and leaves ltes set.
	 */
	@Override
	public void cancelar(int id) throws RemoteException, MalformedURLException, NotBoundException {
		
		System.out.println("Cancelar");
		for(IRemoteTestingExecutor rte : remoteServers){
			rte.cancelar(id);
		}
		ltes = null;
		
	}
	
	/**
	 * Unbinds this object and then asks every remote server to disconnect; each failure is printed
	 * and does not stop the others.
	 */
	@Override
	public void desconectar() throws RemoteException, MalformedURLException,
			NotBoundException {
		
		try{
			Naming.unbind("rmi://"+ip+":"+puerto+"/"+"RemoteTestingExecutor");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		for(IRemoteTestingExecutor rte : remoteServers){
			try{
				rte.desconectar();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}
	
	@Override
	public void closeFile() throws RemoteException{
		// Runs the operation on every remote server in parallel, one FileManagerThread each,
		// picked by the integer code passed first, then joins them all so the call returns only
		// after every server has finished. An interrupted join is ignored. The methods below
		// follow the same pattern with other codes and arguments.
		Vector<FileManagerThread> fmtV = new Vector<FileManagerThread>();
		for(IRemoteTestingExecutor rte:remoteServers){
			FileManagerThread fmt = new FileManagerThread(0, rte);
			fmt.start();
			fmtV.add(fmt);
		}
		for(FileManagerThread fmt:fmtV){
			try {
				fmt.join();
			} catch (InterruptedException e) { }
		}
	}
	
	@Override
	public void closeFileO() throws RemoteException{
		Vector<FileManagerThread> fmtV = new Vector<FileManagerThread>();
		for(IRemoteTestingExecutor rte:remoteServers){
			FileManagerThread fmt = new FileManagerThread(1, rte);
			fmt.start();
			fmtV.add(fmt);
		}
		for(FileManagerThread fmt:fmtV){
			try {
				fmt.join();
			} catch (InterruptedException e) { }
		}
	}

	@Override
	public void deleteFile(String name) throws RemoteException{
		Vector<FileManagerThread> fmtV = new Vector<FileManagerThread>();
		for(IRemoteTestingExecutor rte:remoteServers){
			FileManagerThread fmt = new FileManagerThread(2, name, rte);
			fmt.start();
			fmtV.add(fmt);
		}
		for(FileManagerThread fmt:fmtV){
			try {
				fmt.join();
			} catch (InterruptedException e) { }
		}
	}

	@Override
	public void deleteFileO(String name) throws RemoteException{
		Vector<FileManagerThread> fmtV = new Vector<FileManagerThread>();
		for(IRemoteTestingExecutor rte:remoteServers){
			FileManagerThread fmt = new FileManagerThread(3, name, rte);
			fmt.start();
			fmtV.add(fmt);
		}
		for(FileManagerThread fmt:fmtV){
			try {
				fmt.join();
			} catch (InterruptedException e) { }
		}
	}

	@Override
	public boolean existsFile(String name) throws RemoteException{
		// Starts true and becomes false as soon as one server reports the file missing, so the
		// result is true only if every server has it; with no remote servers it is true.
		boolean retorno = true;
		Vector<FileManagerThread> fmtV = new Vector<FileManagerThread>();
		for(IRemoteTestingExecutor rte:remoteServers){
			FileManagerThread fmt = new FileManagerThread(4, name, rte);
			fmt.start();
			fmtV.add(fmt);
		}
		for(FileManagerThread fmt:fmtV){
			try {
				fmt.join();
			} catch (InterruptedException e) { }
			boolean b = fmt.getExistFile();
			if(!b) retorno = b;
		}
		return retorno;
	} 
	
	@Override
	public boolean existsFileO(String name) throws RemoteException{
		// Same rule as existsFile: true only when all servers report true.
		boolean retorno = true;
		Vector<FileManagerThread> fmtV = new Vector<FileManagerThread>();
		for(IRemoteTestingExecutor rte:remoteServers){
			FileManagerThread fmt = new FileManagerThread(5, name, rte);
			fmt.start();
			fmtV.add(fmt);
		}
		for(FileManagerThread fmt:fmtV){
			try {
				fmt.join();
			} catch (InterruptedException e) { }
			boolean b = fmt.getExistFile();
			if(!b) retorno = b;
		}
		return retorno;
	} 
	
	@Override
	public void openFile(String name) throws RemoteException{
		Vector<FileManagerThread> fmtV = new Vector<FileManagerThread>();
		for(IRemoteTestingExecutor rte:remoteServers){
			FileManagerThread fmt = new FileManagerThread(6, name, rte);
			fmt.start();
			fmtV.add(fmt);
		}
		for(FileManagerThread fmt:fmtV){
			try {
				fmt.join();
			} catch (InterruptedException e) { }
		}
	} 
	
	@Override
	public void openFileO(String name) throws RemoteException{
		Vector<FileManagerThread> fmtV = new Vector<FileManagerThread>();
		for(IRemoteTestingExecutor rte:remoteServers){
			FileManagerThread fmt = new FileManagerThread(7, name, rte);
			fmt.start();
			fmtV.add(fmt);
		}
		for(FileManagerThread fmt:fmtV){
			try {
				fmt.join();
			} catch (InterruptedException e) { }
		}
	} 
	
	@Override
	public void recieveData(byte[] data) throws RemoteException{
		Vector<FileManagerThread> fmtV = new Vector<FileManagerThread>();
		for(IRemoteTestingExecutor rte:remoteServers){
			FileManagerThread fmt = new FileManagerThread(8, data, rte);
			fmt.start();
			fmtV.add(fmt);
		}
		for(FileManagerThread fmt:fmtV){
			try {
				fmt.join();
			} catch (InterruptedException e) { }
		}
	}

	@Override
	public void recieveDataO(byte[] data) throws RemoteException{
		Vector<FileManagerThread> fmtV = new Vector<FileManagerThread>();
		for(IRemoteTestingExecutor rte:remoteServers){
			FileManagerThread fmt = new FileManagerThread(9, data, rte);
			fmt.start();
			fmtV.add(fmt);
		}
		for(FileManagerThread fmt:fmtV){
			try {
				fmt.join();
			} catch (InterruptedException e) { }
		}
	} 
	
	@Override
	public void reset() throws RemoteException{
		Vector<FileManagerThread> fmtV = new Vector<FileManagerThread>();
		for(IRemoteTestingExecutor rte:remoteServers){
			FileManagerThread fmt = new FileManagerThread(10, rte);
			fmt.start();
			fmtV.add(fmt);
		}
		for(FileManagerThread fmt:fmtV){
			try {
				fmt.join();
			} catch (InterruptedException e) { }
		}
	}
	
	@Override
	public void resetO() throws RemoteException{
		Vector<FileManagerThread> fmtV = new Vector<FileManagerThread>();
		for(IRemoteTestingExecutor rte:remoteServers){
			FileManagerThread fmt = new FileManagerThread(11, rte);
			fmt.start();
			fmtV.add(fmt);
		}
		for(FileManagerThread fmt:fmtV){
			try {
				fmt.join();
			} catch (InterruptedException e) { }
		}
	}
	
	@Override
	public void resetLogFiles() throws RemoteException{
		Vector<FileManagerThread> fmtV = new Vector<FileManagerThread>();
		for(IRemoteTestingExecutor rte:remoteServers){
			FileManagerThread fmt = new FileManagerThread(12, rte);
			fmt.start();
			fmtV.add(fmt);
		}
		for(FileManagerThread fmt:fmtV){
			try {
				fmt.join();
			} catch (InterruptedException e) { }
		}
	}
	
	@Override
	public void clean() throws RemoteException{
		System.out.println("Clean");
		Vector<FileManagerThread> fmtV = new Vector<FileManagerThread>();
		for(IRemoteTestingExecutor rte:remoteServers){
			FileManagerThread fmt = new FileManagerThread(13, rte);
			fmt.start();
			fmtV.add(fmt);
		}
		for(FileManagerThread fmt:fmtV){
			try {
				fmt.join();
			} catch (InterruptedException e) { }
		}
		System.out.println("FinClean");
	}
	
	/**
	 * Reads settings from ./SSConf when present; missing keys default to an empty address and
	 * port, algorithm "0" and zero address counts. Addresses are stored as indexed pairs such as
	 * USEDIP0/USEDPORT0.
	 */
	public static void main(String[] args) {
		System.out.println("main");
		Properties p = new Properties();
		try {
			File confFile = new File("./SSConf");
			if(confFile.exists()){
				FileInputStream in = new FileInputStream(confFile);
				p.load(in);
				in.close();
			}
			String ip = p.getProperty("IPServer");
			if(ip==null) ip = "";
			String puerto = p.getProperty("PORTServer");
			if(puerto==null) puerto = "";
			String alg = p.getProperty("Algorithm");
			if(alg==null) alg = "0";
			
			Vector<String[]> usedIPs = new Vector<String[]>();
			Vector<String[]> nusedIPs = new Vector<String[]>();
			
			String suips = p.getProperty("NUsedIPs");
			if(suips==null) suips = "0";
			int nusedIPS = Integer.parseInt(suips);
			
			String snuips = p.getProperty("NNUsedIPs");
			if(snuips==null) snuips = "0";
			int nnusedIPS = Integer.parseInt(snuips);
			
			for(int i = 0; i<nusedIPS; i++){
				String datanode[] = new String[2];
				datanode[0] = p.getProperty("USEDIP"+i);
				datanode[1] = p.getProperty("USEDPORT"+i);
				usedIPs.add(datanode);
			}
			
			for(int i = 0; i<nnusedIPS; i++){
				String datanode[] = new String[2];
				datanode[0] = p.getProperty("NUSEDIP"+i);
				datanode[1] = p.getProperty("NUSEDPORT"+i);
				nusedIPs.add(datanode);
			}
			
			// The modal dialog blocks here until the user closes it; its values replace what was
			// read.
			ServidorDeServidoresGUI gui = new ServidorDeServidoresGUI(usedIPs, nusedIPs, ip, puerto, alg);
			gui.setModal(true);
			gui.setVisible(true);
			
			// A fresh Properties object is written back, so indexed entries beyond the new counts
			// are dropped from the file.
			p = new Properties();
			ip = gui.getIPServer();
			p.setProperty("IPServer", ip);
			puerto = gui.getPortServer();
			p.setProperty("PORTServer", puerto);
			int intalg = gui.getAlgorithm();
			p.setProperty("Algorithm", intalg+"");
			usedIPs = gui.getRemoteAddresses();
			nusedIPs = gui.getRemoteAddressesNoUsed();
			nusedIPS = usedIPs.size();
			p.setProperty("NUsedIPs", nusedIPS+"");
			nnusedIPS = nusedIPs.size();
			p.setProperty("NNUsedIPs", nnusedIPS+"");
			for(int i=0; i<nusedIPS; i++){
				String[] datanode = usedIPs.get(i);
				p.setProperty("USEDIP"+i, datanode[0]);
				p.setProperty("USEDPORT"+i, datanode[1]);
			}
			for(int i=0; i<nnusedIPS; i++){
				String[] datanode = nusedIPs.get(i);
				p.setProperty("NUSEDIP"+i, datanode[0]);
				p.setProperty("NUSEDPORT"+i, datanode[1]);
			}
			FileOutputStream out = new FileOutputStream(new File("./SSConf"));
			p.store(out, "SSConfig");
			out.close();
			
			// An empty or non-numeric port makes parseInt throw NumberFormatException, which the
			// IOException handler below does not catch.
			new ServidorDeServidores(ip, Integer.parseInt(puerto), usedIPs, intalg);


//			quieto oyendo a si alguien me comunica algo.
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This and the following methods relay remote callbacks unchanged to the current local
	 * executor.
	 */
	@Override
	public void addAliveMutant(String version, String testClass, String testCase, double cost, boolean activated, long time, int idS, Hashtable<Integer, Integer> execMuts) throws RemoteException {
		ltes.addAliveMutant(version,testClass,testCase,cost, activated, time, idS, execMuts);
	}

	@Override
	public void addDieMutant(String version, String testClass, String testCase, double cost, boolean activated, long time, int idS, Hashtable<Integer, Integer> execMuts) throws RemoteException {
		ltes.addDieMutant(version, testClass, testCase, cost, activated, time, idS, execMuts);
	}

	@Override
	public void closeLogFile(String name) throws RemoteException {
		ltes.closeLogFile(name);
	}

	@Override
	public Configuration getConfiguration() throws RemoteException {
		Configuration c = ltes.getConfiguration();
		return c;
	}

	@Override
	public void newLogFile(String name) throws RemoteException {
		ltes.newLogFile(name);
	}

	@Override
	public void recieveData(String name, byte[] data) throws RemoteException {
		ltes.recieveData(name, data);
	}

	@Override
	public void showError(Throwable e, String error) throws RemoteException {
		ltes.showError(e, error);
	}

	@Override
	public void addFinisedOriginalTest(String testClass, String testCase, double cost, long time,
			int idS) throws RemoteException {
		ltes.addFinisedOriginalTest(testClass, testCase, cost, time, idS);
	}

	@Override
	public void writeString(String s) throws RemoteException {
		ltes.writeString(s);
	}

	@Override
	public synchronized void testsFinishOriginal(int id, IRemoteTestingExecutor rte) throws RemoteException, MalformedURLException, NotBoundException {
		rtesAux--;
		if(rtesAux==0){
			ILocalTestingExecutor aux = ltes;
			ltes=null;
			aux.testsFinishOriginal(this.id, this);
		}
	}

	@Override
	public synchronized void testsFinish(int id, IRemoteTestingExecutor rte) throws RemoteException, MalformedURLException, NotBoundException {
		// Records each server's total time since the run start (timeIni) under the id it reports
		// with.
		long timeF = System.currentTimeMillis();
		setTotalTimes(id, timeF - timeIni);
		
		rtesAux--;
		System.out.println("Terminado: "+rte.toString());
		System.out.println("rtesAux: "+rtesAux);
		// Waiting times and the times file are produced before ltes is released, while c and the
		// statistics tables still belong to this run.
		if(rtesAux==0){
			//calcular los tiempos
			calculateWaitingTimes(timeF - timeIni);
			
			ILocalTestingExecutor aux = ltes;
			ltes=null;
			aux.testsFinish(this.id, this);
		}
	}
	
	/**
	 * Ids already reported to the local executor during this run; duplicates from later calls are
	 * dropped.
	 */
	Vector<Integer> rteAdded = new Vector<Integer>();
	
	@Override
	public void addRemoteServer(int id) throws RemoteException {
		if(!rteAdded.contains(id)){
			rteAdded.add(id);
			ltes.addRemoteServer(id);
		}
	}
	
	@Override
	public void setId(int id) throws RemoteException {
		//para este tipo de servidor el id no es valioso. Por tanto no hago nada con el.
	}
	
	@Override
	public void setNumberOfWorkServer(int n, int idS) throws RemoteException{
		ltes.setNumberOfWorkServer(n, idS);
	}
	
	/**
	 * Number of callers currently waiting inside getMoreWork; guarded by the method's lock.
	 */
	int nProcesosParados = 0;
	boolean homfinish = false;
	@Override
	public synchronized WorkLoad getMoreWork() throws RemoteException {
		
		WorkLoad retorno = null;
		if(modeHOM){
			// HOM mode loops until a batch is found or the run is over. When the splitter is
			// empty, the last server to arrive refills it from the local executor while the others
			// wait. With 3 servers, the first two to find it empty wait (count 1, then 2); the
			// third sees 2 == 3-1, fetches a new WorkLoad and loops, and notifyAll wakes the
			// others to retry.
			while(retorno==null) {
				if(homfinish){
					notifyAll();
					return null;
				}
				retorno = wsVersions.getNextJobSet();
				if(retorno==null) {
					if(nProcesosParados==remoteServers.size() - 1){
						WorkLoad ld = ltes.getMoreWork();
						System.out.println("pedir trabajo al original: "+ld);
						// No more work from the local executor ends the run: every waiting and
						// later caller gets null.
						if(ld==null){
							homfinish = true;
							notifyAll();
							return null;
						}
						recargarElWorkSpliter(ld);
					}else{
						try {
							nProcesosParados++;
							System.out.println("numero de procesos a dormir: "+nProcesosParados);
							wait();
						} catch (InterruptedException e) { e.printStackTrace(); }
						nProcesosParados--;
					}
				}else peticiones++;//STATISTICS
			}
            notifyAll();
			return retorno;
		}else{
			// Outside HOM mode there is one attempt only; null tells the caller that no work is
			// left.
			retorno = wsVersions.getNextJobSet();
			if(retorno!=null) peticiones++;
			notifyAll();
			return retorno;
		}
		
	}
	
	/**
	 * Takes a fresh configuration from the local executor and builds a new splitter over the
	 * WorkLoad's versions and test system, keeping the same server count and algorithm.
	 */
	private void recargarElWorkSpliter(WorkLoad ld) throws RemoteException {
		c = ltes.getConfiguration();
		Vector<String> versions = ld.getVerisons();
		String[] vsM = new String[versions.size()];
		for(int i = 0; i<versions.size(); i++) {
			vsM[i] = versions.get(i);
		}
		wsVersions = new WorkSpliter(remoteServers.size(), vsM, ld.getTs(), algorithm, c.getGmr());
	}
	
	//Calculo de tiempos de ejecuci—n
	Random r = new Random(System.currentTimeMillis());
	long timeIni = 0;
	Hashtable<Integer, TiemposNode> tiempos;
	/**
	 * Adds to the running totals for server id, creating its node on first report.
	 */
	@Override
	public void setTimes(int id, long workingTime, long petitionTime, long NExecutions) throws RemoteException {
		TiemposNode tn = tiempos.get(id);
		if(tn==null){
			tn = new TiemposNode(id);
			tiempos.put(id, tn);
		}
		tn.addNExecutions(NExecutions);
		tn.addPetitionTime(petitionTime);
		tn.addWorkingTime(workingTime);
	}
	
	/**
	 * Same lazy creation as setTimes; called from testsFinish.
	 */
	private void setTotalTimes(int id, long totalTime) {
		TiemposNode tn = tiempos.get(id);
		if(tn==null){
			tn = new TiemposNode(id);
			tiempos.put(id, tn);
		}
		tn.addTotalTime(totalTime);
	}
	
	/**
	 * Runs only when the configuration asks for stored times. The file name joins algorithm,
	 * server count and the current date, with spaces and colons replaced by underscores.
	 */
	private void calculateWaitingTimes(long totalProcessTime) {
		if(c.getStoreTimes()){
			for(TiemposNode tn : tiempos.values())
				tn.calculateWaitingTime(totalProcessTime);
			try {
				Date d  = new Date();
				File f = new File("./Times_"+algorithm+"_"+remoteServers.size()+"_"+d.toString().replace(" ", "_").replace(":", "_")+".txt");
				FileWriter fw = new FileWriter(f);
				fw.write("Distribution Algorithm: \t"+algorithm+"\n");
				fw.write("Number of nodes: \t"+remoteServers.size()+"\n");
				String s = "Total time: \t"+((double)totalProcessTime)/1000+"\n";
				// Each data line has every '.' replaced by ',', so numbers are written with comma
				// decimals.
				fw.write(s.replace(".", ","));
				fw.write("Peticiones de m\u2021s trabajos:\t"+peticiones+"\n");
				fw.write("Times:\n");
				Vector<Integer> idServers = new Vector<Integer>();
				Vector<Double> working = new Vector<Double>();
				Vector<Double> asking = new Vector<Double>();
				Vector<Double> waiting = new Vector<Double>();
				Vector<Double> total = new Vector<Double>();
				Vector<Long> executions = new Vector<Long>();
				Vector<Double> sorting = new Vector<Double>();
				for(TiemposNode tn : tiempos.values()){
					idServers.add(tn.getId());
					working.add(((double)tn.getWorkingTime())/1000);
					asking.add(((double)tn.getPetitionTime())/1000);
					waiting.add(((double)tn.getWaitingTime())/1000);
					total.add(((double)tn.getTotalTime())/1000);
					sorting.add(((double)tn.getSortingTime())/1000);
					executions.add(tn.getnExecutions());
				}
				fw.write("IdServer\tWorking Time\tAsking Time\tTotal Server Time\tWaiting Time\tExecutions\n");
				for(int i = 0; i<idServers.size(); i++){
					// Each row also carries sorting time after executions, as a seventh value.
					s = idServers.get(i)+"\t"+working.get(i)+"\t"+asking.get(i)+"\t"+total.get(i)+"\t"+waiting.get(i)+"\t"+executions.get(i)+"\t"+sorting.get(i)+"\n";
					fw.write(s.replace(".", ","));
				}
				
				fw.write("\n");
				
				fw.write("Velocity\n");
				fw.write("time\texecution/s\n");
				Hashtable<Double, Long> ejecucionesPorSegundo = calculateVelocity();
					
				Vector<Double> keys = new Vector<Double>();
				keys.addAll(ejecucionesPorSegundo.keySet());
				// Keys are sorted so the velocity rows come out in time order.
				Collections.sort(keys);
				long executionsl = 0;
				for(Double k:keys){
					double value = ejecucionesPorSegundo.get(k);
						
					s = k+"\t"+value+"\n";
					fw.write(s.replace(".", ","));
					executionsl = ejecucionesPorSegundo.get(k);
				}
					
					
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	Vector<Long> intervalos;
	Hashtable<Long, Long> executions;
	long peticiones = 0;
	/**
	 * Appends the current time as a sampling point for calculateVelocity and returns whether a run
	 * is still active.
	 */
	public boolean guardaExecutions(){
		intervalos.add(System.currentTimeMillis());
		if(ltes!=null) return true;
		return false;
	}

	@Override
	public void setParallelResults(Vector<ParallelResults> rs) throws RemoteException {
		// Unlike the other relays, this one is dropped when no run is active.
		if(ltes!=null) ltes.setParallelResults(rs);
	}

	@Override
	public void setVelocity(int id, Hashtable<Long, Long> vs) {
		// Servers report concurrently, so merging holds the table's lock. Counts with the same key
		// are summed: {1000:4} merged with {1000:3, 2000:1} gives {1000:7, 2000:1}.
		synchronized(executions){
			for(Long l:vs.keySet()){
				Long ex = executions.get(l);
				if(ex==null){
					executions.put(l, vs.get(l));
				}else{
					long llong = vs.get(l);
					long llong2 = ex;
					executions.remove(l);
					executions.put(l, llong+llong2);
				}
			}
		}
	}
	
	/**
	 * For each sampling point, adds up the execution counts whose key is earlier than it and not
	 * yet counted, i.e. the executions since the previous point. i only moves forward, which works
	 * because intervalos is appended in time order. Example: keys 100, 900, 1500 and points 1000,
	 * 2000 give the first point the counts of 100 and 900, and the second the count of 1500. Each
	 * result is keyed by seconds since timeIni.
	 */
	private Hashtable<Double, Long> calculateVelocity(){
		Hashtable<Double,Long> retorno = new Hashtable<Double, Long>();
		Vector<Long> keys = new Vector<Long>();
		for(Long l:executions.keySet()) keys.add(l);
		Collections.sort(keys);
		int i = 0;
		for(long intervalo:intervalos) {
			long nExe = 0;
			while(i<keys.size() && intervalo > keys.get(i)){
				nExe += executions.get(keys.get(i));
				i++;
			}
			double timeD = ((double)intervalo-timeIni)/1000;
			retorno.put(timeD, nExe);
		}
		
		return retorno;
	}

	@Override
	public void setSortTime(int id, long time) throws RemoteException {
		TiemposNode tn = tiempos.get(id);
		if(tn==null){
			tn = new TiemposNode(id);
			tiempos.put(id, tn);
		}
		tn.addSortingTime(time);
		
	}
	@Override
	public int getNameId(String name) throws RemoteException {
		return ltes.getNameId(name);
	}

	@Override
	public void createSugerence(String ori, String mut, String idM) throws RemoteException {
		ltes.createSugerence(ori, mut, idM);
	}
	@Override
	public void exceptionLaunched(String idHash, String e) throws RemoteException {
		ltes.exceptionLaunched(idHash, e);
	}
}
