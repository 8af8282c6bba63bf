/*
 * Runs a two-phase cleanup of the generated genetic test suite through the testing-executor
 * machinery. executeOriginal compiles the "to clean" source of the suite into tempFolder +
 * "_toClean", points the configuration there, and registers this executor to run it. While that
 * run goes on, exceptionLaunched records each reported exception by idHash. testsFinishOriginal
 * then compiles the cleaned source, built from those recorded exceptions, into tempFolder and
 * deletes the "_toClean" folder. Mutant callbacks do nothing, and executeMutants only signals that
 * the work is finished.
 */
package solnerel.codeGeneration.geneticAlgorithm;

import solnerel.codeGeneration.Compilador;
import solnerel.codeGeneration.geneticAlgorithm.testRepresentation.TestSuiteGenetico;
import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.communications.localSystem.FileSender;
import solnerel.execution.domain.communications.localSystem.LocalTestingExecutor;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.IConsola;
import solnerel.generation.mutantSchemata.remoteServer.IRemoteTestingExecutor;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;

public class TestCleanerLocalTestingExecutor extends LocalTestingExecutor{

	private String paquete;
	private String tempFolder;
	private Class cut;
	private String sName;
	private TestSuiteGenetico ts;
	
	public TestCleanerLocalTestingExecutor(ComparationMutantResults cmr, Configuration conf, IConsola console,
			ControlSolnerel c, String paquete, String sName, String folder,
			Class cu) throws AlreadyBoundException, NotBoundException, IOException {
		super(cmr, conf, console, c);
		// In local execution one server is added, which matches the fixed server id 1 used by the
		// work-count and finished-test callbacks below.
		if(localExecution){
			control.addServers(1);
		}
		this.paquete=paquete;
		tempFolder=folder;
		this.sName=sName;
		cut=cu;
		exceptionsLaunched=new Hashtable<String, String>();
		// The suite is taken from control once, at construction, and both source generations use
		// this same object.
		ts=control.getTestGenerated();
		exceptionsLaunched=new Hashtable<String, String>();
	}
	
	
	@Override
	public void setNumberOfWorkServer(int n, int idS) throws RemoteException {
		// When distributed, the work count goes to the reporting server only; when local, it is
		// set both overall and for server 1.
		if(!conf.isLocalExecution()){
			control.setNumberOfWorksServer(n, idS);
		}else{
			control.setNumberOfWorks(n);
			control.setNumberOfWorksServer(n, 1);
		}
	}
	
	@Override
	public void addFinisedOriginalTest(String testClass, String testCase, double cost, long time, int idS) throws RemoteException {
		if(localExecution){
			control.workFinished(1, 1);
		}else{
			control.workFinished(1, idS);
		}
	}

	@Override
	public void executeMutants() throws RemoteException, MalformedURLException {
		try {
			// No mutants are executed here; completion is reported at once with id 1 and no remote
			// executor.
			testsFinish( 1, null);
		} catch (NotBoundException e) {
			e.printStackTrace();
		}
	}

	public void saveTestsToClean(String tempFolder, String sName, String pack){
		// generate the testSuite source code and compile them.
		ts.setIdHash("");
		String source=ts.getSourceCodeToClean();
		
		try {
			
			Compilador.compile(tempFolder+"_toClean", sName+".java", pack, source, control);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The tests folder now points at the "_toClean" build, so the original run executes that
		// version; any "_reduced" folder left in place is removed.
		getConfiguration().setTestFolder(tempFolder+"_toClean");
		File f= new File(tempFolder+"_reduced");
		removeFolder(f);

	}
	
	
	public void saveTestsClean(String tempFolder, String sName, String pack){
		VarsNamesGenerator vn= new VarsNamesGenerator();
		
		
		// A fresh VarsNamesGenerator restarts variable numbering at var0, and the exceptions
		// collected during the original run are passed to the source generator by idHash.
		String source=ts.getSourceCodeCleaned(vn, exceptionsLaunched, "");
		// compile the cleaned testSuite source code.
		try {
			Compilador.compile(tempFolder, sName+".java", pack, source, control);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		getConfiguration().setTestFolder(tempFolder);
		File f= new File(tempFolder+"_toClean");
		removeFolder(f);

	}
	
	private void removeFolder(File folder) {
		// Deletion is depth-first because File.delete fails on a non-empty directory; listFiles
		// returns null for a missing folder, and then only the folder delete is attempted.
		File[] fs = folder.listFiles();
		if (fs != null) {
			for (File f : fs) {
				if (f.isDirectory()) {
					removeFolder(f);
				} else {
					f.delete();
				}
			}
		}
		folder.delete();
	}
	
	
	@Override
	public void executeOriginal() throws RemoteException, MalformedURLException {
		saveTestsToClean(tempFolder, sName, paquete);
		TestSystem ts=control.getTestCases();
		conf.setTs(ts);
		control.generateInstrumentedTestCases(ts);
		timeOriginalExecution=new Date().getTime();
		if(!conf.isLocalExecution()){
			// if the system is distributed yes, we need to send the files to the servers.
			FileSender fs=new FileSender(rte, control);
			fs.resetFilesServer();
			fs.sendFilesToServer();
		}
		System.out.println(nExecutions);
		control.setExecutingOriginal();
		control.setNumberOfWorks(nExecutions*2);
		int i=0;
		// activate the execution of the original program.
		while(i<5){
			try{
				System.out.println("añadiendo local executor para el original");
				rte.addLocalTestingExecution(this, hashCode(), 3, this.conf, false, false);
				break;
			}catch(Throwable e){
				e.printStackTrace();
				i++;
				if(i==5){
					throw new RemoteException("The original execution could not be registered", e);
				}
			}
		}
	}
	
	@Override
	public void testsFinishOriginal(int id, IRemoteTestingExecutor rte)
			throws RemoteException, MalformedURLException, NotBoundException {
		System.out.println("Test finishs Original");
		if(!conf.isLocalExecution()){
			FileSender fs=new FileSender(this.rte, control);
			fs.distributeLogFiles();
		}
		// The cleaned suite is compiled and made the test folder before the test cases are reset
		// and control is told the original run has ended.
		saveTestsClean(tempFolder, sName, paquete);
		TestSystem ts=control.getTestCases();
		control.resetTestCases(ts);
		control.testFinishOriginal();
	}
	
	
	@Override
	public void addAliveMutant(String version, String testClass, String testCase, double cost, boolean activated, long time, int idS, Hashtable<Integer, Integer> execMuts) throws RemoteException {
		
	}

	@Override
	public void addDieMutant(String version, String testClass, String testCase, double cost, boolean activated, long time, int idS, Hashtable<Integer, Integer> execMuts) throws RemoteException {
		
	}

	
	private Hashtable<String, String> exceptionsLaunched;
	
	@Override
	public void exceptionLaunched(String idHash, String e) throws RemoteException {
		// A second exception for the same idHash replaces the first one.
		exceptionsLaunched.put(idHash, e);
	}
	
	
	@Override
	public void testsFinish(int id, IRemoteTestingExecutor rte)
			throws RemoteException, MalformedURLException, NotBoundException {
		System.out.println("Test finishs");
		control.testFinish();
	}
	
	@Override
	public void cancelar() {
		int i=0;
		// Cancellation is tried up to five times, and failures are dropped without being reported.
		while(i<5){
			try{
				rte.cancelar(this.hashCode());
				break;
			}catch(Throwable e){
				i++;
			}
		}
	}
	
}
