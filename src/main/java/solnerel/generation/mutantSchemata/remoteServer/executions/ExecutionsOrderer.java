package solnerel.generation.mutantSchemata.remoteServer.executions;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

public class ExecutionsOrderer {
	//############################### Atributos ################################################
	protected Configuration configuration;
	protected ILocalTestingExecutor lte;
	/**
	 * Coverage per "suite_case" key, kept across calls so each log file is read at most once.
	 */
	Hashtable<String,Hashtable<Integer,Integer>> tablaCuviertos;
	//############################### Constructores #############################################
	public ExecutionsOrderer(Configuration c, ILocalTestingExecutor lte){
		configuration=c;
		tablaCuviertos = new Hashtable<String, Hashtable<Integer,Integer>>();
		this.lte = lte;
	}
	//############################### Metodos ###################################################
	public Hashtable<String,Hashtable<Integer,Integer>> getCoveredMutantsByTestCases(Vector<TestSuite> tsuites){
		// The inner tables returned are the cached ones themselves.
		Hashtable<String,Hashtable<Integer,Integer>> test_Mutants = new Hashtable<>();
		Hashtable<Integer,Integer> ids;
		for (TestSuite ts : tsuites) {
			if(ts.isSelected()){
				for(TestCase tc: ts.getTestCases()){
					if(tc.isSelected()){
						String key = ts.getName()+"_"+tc.getName();//clave testSuite_testCase
						ids = new Hashtable<>();
						// A missing or unreadable log still caches what was read, possibly an
						// empty table. It is not retried, and that test then covers no mutant.
						if(!tablaCuviertos.containsKey(key)){//Si no tengo con anterioridad la traza para esta ejecucion
							//fichero
							String nameFile = configuration.getVersionFolder()+"/original/"+"ligthLog_"+ts.getName()+"_"+tc.getName()+"_cm.txt";
							File f = new File(nameFile);
							FileReader fr = null;
							try {
								fr = new FileReader(f);
								BufferedReader br = new BufferedReader(fr);
								String line;
									line = br.readLine();
									while(line!=null){
										//line contiene <id(mutant)> y <nObservabilidades>
										String[] lineM = line.split("\t");
										// Each line must hold a mutant id and a count separated by
										// a tab; a shorter or non-numeric line throws out of this
										// method.
										String idM = lineM[0];
										String ncobs = lineM[1];
										int idMutant = Integer.parseInt(idM);
										int nCombs = Integer.parseInt(ncobs);
										ids.put(idMutant,nCombs);
										line = br.readLine();
									}
								br.close();
							} catch (FileNotFoundException e) {
								try {
									this.lte.showError(e,"File not found");
								} catch (RemoteException e1) {
									e1.printStackTrace();
								}
							} catch (IOException e) {
								try {
									this.lte.showError(e,"IO Ex");
								} catch (RemoteException e1) {
									e1.printStackTrace();
								}
							} finally {
								if(fr!=null){
									try {
										fr.close();
									} catch (IOException e2) {
										e2.printStackTrace();
									}
								}
							}
							tablaCuviertos.put(key,ids);
						}
						test_Mutants.put(key, tablaCuviertos.get(key));
					}
				}
			}
		}
		return test_Mutants;
	}
	
	/**
	 * Indica si el test case cubre algun mutante de la version
	 * @param version
	 * @param ts
	 * @param tc
	 * @param test_Mutants
	 * @return
	 */
	protected boolean esVersionCubierta(String version, TestSuite ts,TestCase tc, Hashtable<String,Hashtable<Integer,Integer>> test_Mutants) {
		if(test_Mutants==null){
			// No table means reduction is off, so every test counts as covering the version.
			return true;
		}
		boolean retorno=false;
		String key = ts.getName()+"_"+tc.getName();//clave testSuite_testCase
		Hashtable<Integer,Integer> ids;//id del mutante y nº de veces que el test lo cubre
		// The key must be present; test_Mutants is built from the same selected suites and cases.
		ids = test_Mutants.get(key);
		// The version is looked up without its first character, as in the dynamic executions.
		Vector<Mutant> mutantes = ((Version) configuration.getGmr().getVersiones().get(version.substring(1))).getMutantes();//Mutantes para esa version
		// Stops at the first covered mutant.
		for(int i=0;i<mutantes.size() && !retorno ;i++){
			Mutant m = mutantes.get(i);
			if(ids.containsKey(m.getGlobalId())){
				retorno=true;
			}
		}
		return retorno;
	}

	/**
	 * Una ejecución se identifica por una versión y un testcase del caso de prueba 
	 * para esa versión. Para generar la tabla de ejecuciones recorremos todos los
	 *  testcases de cada versión y vamos rellenando la tabla, rotando por cada uno
	 *   de los procesos remotos para poder llevar a cabo un reparto lo más equitativo
	 *    posible de las ejecuciones
	 * @param nPs 
	 * @return
	 */
	public Vector<Hashtable<String,Hashtable<String,Vector<String>>>> createExecutionTable(double nPs) {
		/*Se construye la tabla de ejecución. Como máximo tendremos una ejecución
		 *  por cada versión, testsuite y testcase. Esto son npeormax, pero seguro
		 *   que no todas versiones contienen los mismos testsuites y testcases,
		 *    tenemos que volcarlo todo a la tabla para luego ordenar las ejecuciones 
		*/
		Vector<Hashtable<String, Hashtable<String, Vector<String>>>> executionsTable =
				new Vector<Hashtable<String, Hashtable<String, Vector<String>>>>();
		double nV = configuration.getVersiones().length;		
		if(nPs<1){//Con menos de un proceso se asume uno
			nPs=1;
		}
		//Example: npValues{3,3,3,2}
		int[] npValues = new int[(int)nPs];
		// Example: 11 versions and 4 processes give 2.75, floored to 2, and the 3 left over go to
		// the first processes: {3,3,3,2}.
		double vporP = nV / nPs;
		// With fewer versions than processes every slot is 1, so the trailing tables stay empty.
		if (vporP < 1) {
			for (int i = 0; i < npValues.length; i++) {
				npValues[i] = 1;
			}
		} else {
			double fvporP = Math.floor(vporP);
			for (int i = 0; i < npValues.length; i++) {
				npValues[i] = (int) fvporP;
			}
			double resto = nV - nPs * fvporP;
			for(int i=0;i<resto;i++){
				npValues[i]+=1;
			}
		}
		for(int i=0;i<nPs;i++){
			executionsTable.add(new Hashtable<String, Hashtable<String, Vector<String>>> ()); //Estructura con los que generaremos las ejecuciones
		}
		int i=0;
		int auxNV= npValues[i];
		Hashtable<String, Hashtable<String, Vector<String>>>auxET= executionsTable.get(i);
		boolean reducir = configuration.getReduceExecutionsBMS();
		Hashtable<String,Hashtable<Integer,Integer>> test_Mutants = null;
		if(reducir){
			//keys de todos los testsuites_testcases , mutantes_nCubiertos
			test_Mutants= getCoveredMutantsByTestCases(configuration.getTs().getTestSuites());
		}
		for(String v:configuration.getVersiones()){
			for(TestSuite ts:configuration.getTs().getTestSuites()){
				if(ts.isSelected()){
						 for(TestCase tc: ts.getTestCases()){
						if(tc.isSelected() && (!reducir || esVersionCubierta(v,ts,tc,test_Mutants))){
							// Tables are filled in the order of getVersiones(), so each process
							// gets a consecutive run of versions.
							Hashtable<String, Vector<String>> auxV = auxET.get(v);
							if(auxV==null){
								auxV=new Hashtable<String, Vector<String>>();
								auxET.put(v, auxV);
							}
							Vector<String> auxTs = auxV.get(ts.getName());
							if(auxTs==null){
								auxTs=new Vector<String>();
								auxV.put(ts.getName(), auxTs);
							}
							// A case name listed twice in one suite is kept once.
							if(!auxTs.contains(tc.getName())){
								auxTs.add(tc.getName());
							}
						}
					}
				}
			}		
			// A version uses up a slot even when no test was added for it, so with reduction a
			// table can hold fewer versions than npValues says.
			auxNV--;
			if(auxNV==0){
				i++;
				// Once past the last slot the counter goes negative and never reaches zero again,
				// so any remaining versions stay in the last table.
				if(i<npValues.length && i< executionsTable.size()){//En caso extremo (2proc,4 versiones) 
						auxNV= npValues[i];
					auxET= executionsTable.get(i);
				}
			}
		}
		return executionsTable;
	}
	
	/**
	 * Una ejecución se identifica por una versión y un testcase del
	 *  caso de prueba para esa versión. Aquí solo se ejecuta la versión original
	 *  y se reparten sus testcases entre los procesos remotos para poder 
	 *  llevar a cabo un reparto lo más equitativo posible de las ejecuciones
	 * @return
	 */
	public Vector<Hashtable<String,Hashtable<String,Vector<String>>>> createExecutionTableBadMethodsDetector(double nPs) {
		/*Se construye la tabla de ejecución. Como máximo tendremos una ejecución
		 *  por cada testsuite y testcase de la versión original
		*/
		Vector<Hashtable<String, Hashtable<String, Vector<String>>>> executionsTable =
				new Vector<Hashtable<String, Hashtable<String, Vector<String>>>>();
		// Same slot arithmetic as createExecutionTable, but it counts tests of the original
		// version instead of versions.
		double nT=configuration.getTs().countTests();
		if(nPs<1){//Con menos de un proceso se asume uno
			nPs= 1;
		}
		//Example: npValues{3,3,3,2}
		int[] npValues = new int[(int)nPs];
		double tporP = nT / nPs;//Evaluate the average process execution cases
		if (tporP < 1) {//If there are more processes than tests, one test each
			for (int i = 0; i < npValues.length; i++) {
				npValues[i] = 1;
			}
		} else {
			double ftporP = Math.floor(tporP);//contains the minimum value to share out equally
			for (int i = 0; i < npValues.length; i++) {
				npValues[i]= (int) ftporP;
			}
			double resto = nT - nPs * ftporP;//remaining tests
			for(int i=0;i<resto;i++){//Add them one by one starting from the first processes
				npValues[i]+=1;
			}
		}
		executionsTable.clear();
		for(int i=0;i<nPs;i++){
			executionsTable.add(new Hashtable<String, Hashtable<String, Vector<String>>> ()); //Estructura con los que generaremos las ejecuciones
		}
		int i=0;
		int auxNV= npValues[i];
		Hashtable<String, Hashtable<String, Vector<String>>> auxET= executionsTable.get(i);
		//Solo se ejecuta la version original
		String v = "/original";
		for(int j =0; j<configuration.getTs().getTestSuites().size();j++){
			TestSuite ts = configuration.getTs().getTestSuites().get(j);
			if(ts.isSelected()){
				for (TestCase tc : ts.getTestCases()) {
					if(tc.isSelected()){
						Hashtable<String, Vector<String>> auxV = auxET.get(v);
						if(auxV==null){
							auxV=new Hashtable<String, Vector<String>>();
							auxET.put(v, auxV);
						}
						Vector<String> auxTs = auxV.get(ts.getName());
						if(auxTs==null){
							auxTs=new Vector<String>();
							auxV.put(ts.getName(), auxTs);//Estructura con los que generaremos las ejecuciones
						}
						if(!auxTs.contains(tc.getName())){
							auxTs.add(tc.getName());
						}
						// Here a slot is used up per added test, so consecutive tests of one suite
						// can be split across processes.
						auxNV--;
						if(auxNV==0){
							i++;
							if(i<npValues.length && i< executionsTable.size()){//En caso extremo (2proc,1version) 
								auxNV= npValues[i];				
								auxET= executionsTable.get(i);
							}
						}
					}
				}
			}
		}
		return executionsTable;
	}
	/**
	 * Este método se utiliza en los escenarios dinámicos cuando llega un paquete
	 *  con ejecuciones para añadirlas. Todas las ejecuciones pasan a un único
	 *  proceso.
	 * @param tsy
	 * @param vs
	 * @return Vector<Hashtable<String,Hashtable<String,Vector<String>>>>
	 */
	public Vector<Hashtable<String,Hashtable<String,Vector<String>>>> createExecutionTable(TestSystem tsy,Vector<String> vs) {	
		Vector<Hashtable<String,Hashtable<String,Vector<String>>>> executionsTable = 
				new Vector<Hashtable<String, Hashtable<String, Vector<String>>>>();
		Hashtable<String,Hashtable<String,Vector<String>>> auxET;
		try{
			// The vector is new, so get(0) always throws and the catch creates the single table
			// that receives every execution.
			auxET = executionsTable.get(0);
		}catch(ArrayIndexOutOfBoundsException e){
			auxET = new Hashtable<String, Hashtable<String, Vector<String>>>();
			executionsTable.add(auxET);
		}
		boolean reducir = configuration.getReduceExecutionsBMS();
		Hashtable<String,Hashtable<Integer,Integer>> test_Mutants = null;
		if(reducir){
			test_Mutants= getCoveredMutantsByTestCases(tsy.getTestSuites());
		}
		for(String v:vs){
			for(TestSuite ts:tsy.getTestSuites()){
				if(ts.isSelected()){
					for(TestCase tc:ts.getTestCases()){
						if(tc.isSelected()&& (!reducir || esVersionCubierta(v,ts,tc,test_Mutants))){
							Hashtable<String, Vector<String>> auxV = auxET.get(v);
							if(auxV==null){
								auxV=new Hashtable<String, Vector<String>>();
								auxET.put(v, auxV);
							}
							Vector<String> auxTs = auxV.get(ts.getName());
							if(auxTs==null){
								auxTs=new Vector<String>();
								auxV.put(ts.getName(), auxTs);//Estructura con los que generaremos las ejecuciones
							}
							if(!auxTs.contains(tc.getName())){
								auxTs.add(tc.getName());
							}
						}
					}
				}
			}
		}
		return executionsTable;
	}
}
