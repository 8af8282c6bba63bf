/*
 * Runs the original tests twice in one session and records, for each test, the methods whose
 * logged lines differ between the two runs. In round 1 (`ejecucion` 1), `testsFinish` copies each
 * test's light log to an `_Execution1` file. Under strong mutation it also copies the socket and
 * IO captures that are enabled. In round 2 it only records, in parallel lists, which file pairs to
 * compare and where each result goes. `proccessFinished` relaunches a process while its table
 * still holds work. When the last process ends it moves round 1 to round 2; after round 2 it runs
 * `analizeLogs`, sends the logs if the run is not local, unbinds from RMI, restores the mutation
 * kind and reports completion.
 */
package solnerel.generation.mutantSchemata.remoteServer;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;
import solnerel.generation.mutantSchemata.remoteServer.executions.Executions;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.ExecutionsAlgorihtm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.ManualOrderExecutionsAlgorithm;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

public class SesionBadMethodsDetector extends SesionTestingExecutor {
	/**
	 * Round state: 1 is the first run, 2 is the second run, 3 is set by `cancelar`; any value
	 * other than 1 or 2 makes the final `proccessFinished` tear down without analysing.
	 */
	private int ejecucion;
	/**
	 * Entry i of `firstExecution`, `secondExecution` and `resultados` always belong to the same
	 * test, because all three are added together in round 2.
	 */
	private Vector<File> firstExecution, secondExecution;
	/**
	 * Filled only under strong mutation with the matching scan flag on; `analizeLogs` reads them
	 * with the same index i as the main lists, so they must receive one entry per test.
	 */
	private Vector<File> firstExecutionIO, secondExecutionIO;
	private Vector<File> firstExecutionS, secondExecutionS;
	private Vector<File> resultados;
	/**
	 * Saved before the constructor may change the kind; both teardown branches of
	 * `proccessFinished` write it back.
	 */
	int previousMutationKind;

	public SesionBadMethodsDetector(ILocalTestingExecutor lte, String ip, String puerto, int id, RemoteTestingExecutor rte, 
			Configuration c, int idS, boolean pe, boolean hom) throws RemoteException, MalformedURLException {
		super(lte, ip, puerto, id, rte, c, idS, pe, hom);
		this.previousMutationKind = c.getMutationKind();
		// Mutation kinds 1 and 2 are switched to kind 4 for the duration of the session
		if ( c.getMutationKind() == Configuration.BBWEAK1_MUTATION || c.getMutationKind() == Configuration.BBWEAKN_MUTATION) {
			c.setMutationKind(4);
		}
		// Only in parallel or hom mode is the table built here and the server count reported; that
		// count is doubled because every test runs twice.
		if (parallelExecution || homSearch){
			// Generaci--n de ejecuciones
			this.createExecutionsTable();
			this.lte.setNumberOfWorkServer(this.calcularNumeroDeEjecuciones(), idServer);
		}
		
		// Archivos de resultado de cada ejecuci--n en cada caso
		ejecucion = 1;
		firstExecution = new Vector<File>();
		secondExecution = new Vector<File>();
		firstExecutionIO = new Vector<File>();
		secondExecutionIO = new Vector<File>();
		firstExecutionS = new Vector<File>();
		secondExecutionS = new Vector<File>();
		resultados = new Vector<File>();
	}
	
	protected int calcularNumeroDeEjecuciones(){
		// Each test runs once per round, so the parent's count is doubled; for example, 5 becomes
		// 10.
		return super.calcularNumeroDeEjecuciones()*2;
	}
	
	protected void createExecutionsTable(){
		// In parallel or hom mode firstExecution launches process 0 alone, so it gets every test.
		executionsTable = executionsOrderer.createExecutionTableBadMethodsDetector(parallelExecution || homSearch ? 1 : nProcesos);
		// `nProcesos` follows the table just built, so it is one in parallel or hom mode.
		nProcesos = executionsTable.size();
	}

	
	/**
	 * Synchronized, so results from concurrent test processes update the execution table and the
	 * file lists one at a time.
	 */
	public synchronized void testsFinish(int idProcess, String version, String ts, String tc, boolean vivo, double cost, boolean activated, long time, Hashtable<Integer, Integer> execMuts) throws RemoteException {
		// Up to five attempts, and every Throwable is swallowed, so after five failures the method
		// carries on anyway.
		for (int i=0; i<5; i++) {
			try {
				lte.addFinisedOriginalTest(ts, tc, cost, time, idServer);
				break;
			} catch (Throwable e) {
				continue;
			}
		}
		Hashtable<String, Vector<String>> auxV;
		Vector<String> auxTS;
		// The finished test case is removed, and any suite or version left empty is pruned. For
		// example, version "v" whose suite "A" holds only "t1": removing "t1" empties "A", and
		// removing "A" empties "v". `proccessFinished` can then detect finished work by a table
		// size of 0.
		Hashtable<String,Hashtable<String, Vector<String>>> auxTE = executionsTable.get(idProcess);
		auxV = auxTE.get(version);
		if (auxV != null) {
			auxTS = auxV.get(ts);
			if (auxTS != null){
				auxTS.remove(tc);
				if (auxTS.size() == 0){
					auxV.remove(ts);
					if (auxV.size() == 0)
						auxTE.remove(version);
				}
			}
		}

		// Round 1 keeps the first run's log under an `_Execution1` name, because in round 2 the
		// plain `ligthLog` file is read as the second run's log.
		if (ejecucion == 1) {
			File ori = new File(configuration.getVersionFolder() + "/original/ligthLog_" + ts + "_" + tc + ".txt");
			File o = new File(configuration.getVersionFolder() + "/original/ligthLog_" + ts + "_" + tc + "_Execution1.txt");
			BufferedReader oriR = null;
			BufferedWriter oW = null;
			try {
				oriR = new BufferedReader(new FileReader(ori));
				if (o.exists())
					o.delete();
				
				oW = new BufferedWriter(new FileWriter(o));
				// Lines are rewritten with "\n", so the copy ends with a newline even if the
				// source does not; `analizeLogs` compares only by `readLine`, so line endings do
				// not count.
				for (String r = oriR.readLine(); r != null; r = oriR.readLine())
					oW.write(r + "\n");					
				oriR.close();
				oW.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				cerrar(oriR);
				cerrar(oW);
			}
			
			// Socket and IO captures are copied only under strong mutation, and each only when its
			// scan flag is on.
			if (configuration.getMutationKind() == Configuration.STRONG_MUTATION) {
				if (configuration.isScanSockets()) {
					File sori = new File(configuration.getVersionFolder() + "/original/ligthLog_" + ts + "_" + tc + "_sockedCaptured.txt");
					File so = new File(configuration.getVersionFolder() + "/original/ligthLog_" + ts + "_" + tc + "_sockedCaptured_Execution1.txt");
					oriR = null;
					oW = null;
					try {
						oriR = new BufferedReader(new FileReader(sori));
						if (so.exists())
							so.delete();
						
						oW = new BufferedWriter(new FileWriter(so));
						for (String r = oriR.readLine(); r != null; r = oriR.readLine())
							oW.write(r + "\n");					
						oriR.close();
						oW.close();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						cerrar(oriR);
						cerrar(oW);
					}
				}
				if (configuration.isScanFile()) {
					File ioori = new File(configuration.getVersionFolder() + "/original/ligthLog_" + ts + "_" + tc + "_ioCaptured.txt");
					File ioo = new File(configuration.getVersionFolder() + "/original/ligthLog_" + ts + "_" + tc + "_ioCaptured_Execution1.txt");
					oriR = null;
					oW = null;
					try {
						oriR = new BufferedReader(new FileReader(ioori));
						if (ioo.exists())
							ioo.delete();
						
						oW = new BufferedWriter(new FileWriter(ioo));
						for (String r = oriR.readLine(); r != null; r = oriR.readLine())
							oW.write(r + "\n");					
						oriR.close();
						oW.close();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						cerrar(oriR);
						cerrar(oW);
					}
				}
			}
			
		}  else if (ejecucion== 2) {
			File ori = new File(configuration.getVersionFolder() + "/original/ligthLog_" + ts + "_" + tc + ".txt");
			File o = new File(configuration.getVersionFolder() + "/original/ligthLog_" + ts + "_" + tc + "_Execution1.txt");
			
			// The result file name has no extension; `sendLogFiles` picks it up by its
			// `badMethods_` prefix.
			File res = new File(configuration.getVersionFolder() + "/original/badMethods_" + ts + "_" + tc);
			firstExecution.add(o);
			secondExecution.add(ori);
			resultados.add(res);
			
			if (configuration.getMutationKind() == Configuration.STRONG_MUTATION) {
				if (configuration.isScanSockets()) {
					File sori = new File(configuration.getVersionFolder() + "/original/ligthLog_" + ts + "_" + tc + "_sockedCaptured.txt");
					File so = new File(configuration.getVersionFolder() + "/original/ligthLog_" + ts + "_" + tc + "_sockedCaptured_Execution1.txt");
					firstExecutionS.add(so);
					secondExecutionS.add(sori);
				}
				if (configuration.isScanFile()) {
					File ioori = new File(configuration.getVersionFolder() + "/original/ligthLog_" + ts + "_" + tc + "_ioCaptured.txt");
					File ioo = new File(configuration.getVersionFolder() + "/original/ligthLog_" + ts + "_" + tc + "_ioCaptured_Execution1.txt");
					firstExecutionIO.add(ioo);
					secondExecutionIO.add(ioori);
				}
			}
		}
		// Wakes any thread waiting on this session's monitor after each finished test.
		this.notifyAll();
	}

	public void proccessFinished(int idProcess) {
		Hashtable<String,Hashtable<String, Vector<String>>> auxTE = executionsTable.get(idProcess);
		System.out.println("Process Finished: " + idProcess);
		// While the process's table still has work, a new run is started for it and the new
		// `Process` replaces the old entry in `p`.
		if (auxTE.size() > 0) {
			p.remove(Integer.valueOf(idProcess));
			p.put(idProcess, executeVersion(idProcess));
		} else {
			p.remove(Integer.valueOf(idProcess));
			// Round changes happen only when the last running process has finished.
			if (p.size() == 0) {
				if (ejecucion == 1) {
					ejecucion = 2;
					// The table is rebuilt with the same split as in round 1 before
					// `firstExecution` is called again for round 2.
					this.createExecutionsTable();
					firstExecution();
				} else if (ejecucion == 2) {
					analizeLogs();
					// Logs are sent only when the run is not local; the result files must already
					// exist, so `analizeLogs` runs first.
					if (!configuration.isLocalExecution())
						sendLogFiles();
					for (int i=0; i<5; i++) {
						try {
							Naming.unbind("rmi://" + ip + ":" + puerto + "/SesionTestingExecutor" + id);
							break;
						} catch (Throwable e) {
							continue;
						}
					}
					rte.sesionFinish(id);
					configuration.setMutationKind(this.previousMutationKind);
					for (int i = 0; i < 5; i++) {
						try {
							lte.testsFinishOriginal(id, rte);
							break;
						} catch (Throwable e) {
							continue;
						}
					}
				} else {
					for (int i=0; i<5; i++) {
						try {
							Naming.unbind("rmi://" + ip + ":" + puerto + "/SesionTestingExecutor" + id);
							break;
						} catch (Throwable e) {
							continue;
						}
					}
					rte.sesionFinish(id);
					configuration.setMutationKind(this.previousMutationKind);
					for (int i = 0; i < 5; i++) {
						try {
							lte.testsFinishOriginal(id, rte);
							break;
						} catch (Throwable e) {
							continue;
						}
					}
				}
			}
		}
	}

	/**
	 * For each test, reads both runs line by line in step and writes the text before the first
	 * colon of the first-run line wherever the two lines differ. For example, "foo:12" against
	 * "foo:13" writes "foo". Comparison stops at the end of the shorter file, so trailing extra
	 * lines are not reported, and a method is written once for each differing line.
	 */
	private void analizeLogs() {
		for (int i = 0; i < firstExecution.size(); i++) {
			File ex1 = firstExecution.get(i);
			File ex2 = secondExecution.get(i);
			File resFile = resultados.get(i);
			BufferedWriter bwres = null;
			BufferedReader brex1 = null, brex2 = null, brex1IO = null, brex2IO = null, brex1s = null, brex2s = null;

			try {
				bwres = new BufferedWriter(new FileWriter(resFile));
				
				brex1 = new BufferedReader(new FileReader(ex1));
				brex2 = new BufferedReader(new FileReader(ex2));

				String stex1, stex2;

				stex1 = brex1.readLine();
				stex2 = brex2.readLine();
				while(stex1 != null && stex2 != null) {
					if (!stex1.equals(stex2)) {
						if (stex1!=null) {
							int index;
							index = stex1.indexOf(":");
							String metodo = stex1.substring(0, index);
							bwres.write(metodo + "\n");
						} else {
							int index;
							index = stex2.indexOf(":");
							String metodo = stex2.substring(0, index);
							bwres.write(metodo + "\n");
						}
					}
					stex1 = brex1.readLine();
					stex2 = brex2.readLine();
				}
				brex1.close();
				brex2.close();
				
				
				// IO and socket capture differences are appended to the same result file as the
				// light-log differences.
				if (configuration.getMutationKind() == Configuration.STRONG_MUTATION) {
					if (configuration.isScanFile()) {
						File ex1IO = firstExecutionIO.get(i);
						File ex2IO = secondExecutionIO.get(i);
						brex1IO = new BufferedReader(new FileReader(ex1IO));
						brex2IO = new BufferedReader(new FileReader(ex2IO));
						String stex1IO, stex2IO;
						stex1IO = brex1IO.readLine();
						stex2IO = brex2IO.readLine();
						while(stex1IO != null && stex2IO != null) {
							if (!stex1IO.equals(stex2IO)) {
								int index;
								index = stex1IO.indexOf(":");
								String metodo = stex1IO.substring(0, index);
								bwres.write(metodo + "\n");
							}
							stex1IO = brex1IO.readLine();
							stex2IO = brex2IO.readLine();
						}
						brex1IO.close();
						brex2IO.close();
					}
					if (configuration.isScanSockets()) {
						File ex1S = firstExecutionS.get(i);
						File ex2S = secondExecutionS.get(i);
						brex1s = new BufferedReader(new FileReader(ex1S));
						brex2s = new BufferedReader(new FileReader(ex2S));
						String stex1s, stex2s;
						stex1s = brex1s.readLine();
						stex2s = brex2s.readLine();
						while(stex1s != null && stex2s != null) {
							if (!stex1s.equals(stex2s)) {
								int index;
								index = stex1s.indexOf(":");
								String metodo = stex1s.substring(0, index);
								bwres.write(metodo + "\n");
							}
							stex1s = brex1s.readLine();
							stex2s = brex2s.readLine();
						}
						brex1s.close();
						brex2s.close();
					}
				}
				bwres.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Every reader and the writer are closed again here, so an exception partway
				// through leaves no file open.
				cerrar(bwres);
				cerrar(brex1);
				cerrar(brex2);
				cerrar(brex1IO);
				cerrar(brex2IO);
				cerrar(brex1s);
				cerrar(brex2s);
			}
		}
	}

	/**
	 * Null-tolerant close, so the `finally` blocks can pass streams that were never opened; close
	 * errors are only printed.
	 */
	private static void cerrar(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Empties every process's table, marks the session cancelled and kills the running processes.
	 * `proccessFinished` then finds no work to relaunch and takes the teardown branch once `p` is
	 * empty.
	 */
	public synchronized void cancelar() throws RemoteException, MalformedURLException, NotBoundException {
		for (Hashtable<String,Hashtable<String, Vector<String>>> auxET: executionsTable)
			auxET.clear();
		ejecucion = 3;
		for (Process ps: p.values())
			ps.destroy();
	}
	
	/**
	 * This session never accepts further work.
	 */
	public boolean loadMoreWork() throws RemoteException {
		return false;
	}

	
	/**
	 * Streams every `badMethods_` or `ligthLog_` file in the version's original folder to the
	 * local executor, in open, data, close order per file.
	 */
	public void sendLogFiles(){
		File fo = new File(configuration.getVersionFolder() + "/original/" );
		for (String s:fo.list()){
			File f = new File(fo.getAbsolutePath() + "/" + s);
			String fname = f.getName();
			if (fname.startsWith("badMethods_") || fname.startsWith("ligthLog_")){

				try {
					lte.newLogFile(fname);
					FileInputStream fis = null;
					
					
					try {
						fis = new FileInputStream(f);
						byte[] data;
						long longitud = f.length();
						int executions, longLastExecution;
						
						// Files are sent in chunks of at most 10 MB
						if (longitud < 10485760L) {
							data = new byte[(int) longitud];
							executions = 1;
							longLastExecution = (int) longitud;
						} else {
							data = new byte[10485760];
							executions = (int) (longitud / 10485760L) + 1;
							longLastExecution = (int) (longitud - 10485760 * (executions - 1));
						}
						for (int j=0; j<executions; j++){
							if (j+1 == executions)
								data = new byte[longLastExecution];
							fis.read(data);
							lte.recieveData(fname, data);
						}
						
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						cerrar(fis);
					}
					
					// An IOException while reading is caught just above, so the remote file is
					// still closed; other failures skip the close and are printed by the outer
					// catch.
					lte.closeLogFile(fname);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
			}
		}
		
	}

	/**
	 * No-op; this session sends results as log files instead.
	 */
	public void sendResults() throws RemoteException {}

	protected void iniciarVelocimetro() {}

	@Override
	public void setTimes(long workingTime, long petitionTime,
			long NExecutions) throws RemoteException {
	}

	@Override
	public Executions getExecutions(int id) throws RemoteException {
		// A new manual-order algorithm builds the `Executions` from the given process's current
		// table on each call.
		ExecutionsAlgorihtm moea = null; 
		Hashtable<String,Hashtable<String, Vector<String>>> auxTE = executionsTable.get(id);
		Executions execs = null;
		moea = new ManualOrderExecutionsAlgorithm(configuration);
		execs = moea.createExecutions(auxTE);
		return execs;
	}


}
