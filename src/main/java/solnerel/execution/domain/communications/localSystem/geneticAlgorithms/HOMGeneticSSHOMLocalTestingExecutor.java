/*
 * Runs a genetic search over combinations of first-order mutants. Each combination is executed as
 * a version through a remote testing executor. A combination is archived when its fitness is above
 * 1 and it passes the Hom inclusion check. The constructor indexes mutants by position and by
 * mutation kind. executeMutants loads the persisted tables once, seeds a population around one
 * uncovered first-order mutant and registers this executor. Each getMoreWork request then scores
 * the last batch, replaces members, breeds children and ships them as a WorkLoad, while
 * addDieMutant records killing tests into killers and fomkillers under the same lock on control;
 * testsFinish saves the tables and may restart the search with a new time budget.
 */
package solnerel.execution.domain.communications.localSystem.geneticAlgorithms;

import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.communications.localSystem.FileSender;
import solnerel.execution.domain.communications.localSystem.LocalTestingExecutor;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.IConsola;
import solnerel.generation.combination.homs.SearchHomsAlgorithm;
import solnerel.generation.combination.homs.domain.Hom;
import solnerel.generation.combination.myEachChoice.MyEachChoiceRandomInMethodsSM;
import solnerel.generation.combination.myPairWise.Combination;
import solnerel.generation.combination.myPairWise.Element;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.domain.Mutant;
import solnerel.generation.mutantSchemata.remoteServer.IRemoteTestingExecutor;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Each combination is a sorted list of mutant ids, keyed by those ids joined with a trailing "_",
 * so ids m3 and m1 give the key "m1_m3_". A single mutant's key is its id plus "_", which is the
 * same key fomkillers uses for that mutant.
 */
public class HOMGeneticSSHOMLocalTestingExecutor extends LocalTestingExecutor{
private static final long serialVersionUID = 1L;
	
	/**
	 * Only the superclass is set up here; maxT is ignored and every search parameter keeps its
	 * default.
	 */
	public HOMGeneticSSHOMLocalTestingExecutor(Configuration conf, int maxT)
			throws RemoteException, MalformedURLException, NotBoundException {
		super(conf);
	}

	/**
	 * limitParam is the minutes budget handed back to control in testsFinishOriginal.
	 * populationSize is the size replacePopulationMinimal trims to, and poolSize is the size
	 * createPool aims for.
	 */
	int limitParam , populationSize, poolSize;
	/**
	 * Mutation chance in percent, compared in mutation against a draw in the range 0 to 100.
	 */
	double mutationProbability;
	SearchHomsAlgorithm alg;
	/**
	 * Next number for a "Version" name. It starts one above the mutant count and grows by one for
	 * each combination that crearWorkLoad schedules.
	 */
	private int homCounter;
	/**
	 * Counts the selected test cases inside selected suites. It is the denominator of both
	 * fragility ratios in calcularFitness.
	 */
	int nTestCases = 0;
	/**
	 * Ids of every mutant, the list that the growth branch of mutation draws from.
	 */
	Vector<String> foms;
	/**
	 * Archived combinations, each key mapped to its member ids. They are persisted to the
	 * _selectedMutants file and passed to alg.storeHoms.
	 */
	private Hashtable<String, Vector<String>> selectedMutants;
	
	public HOMGeneticSSHOMLocalTestingExecutor(ComparationMutantResults cmr, Configuration conf, IConsola console,
			ControlSolnerel c, int limit, SearchHomsAlgorithm alg , int populationSize, int poolSize, int crossoverMethod, 
			double mutProbability, int maxOrderInitialPopulation, int replaceMethod, int initPolMethod , 
			File path) throws AlreadyBoundException, NotBoundException, IOException {
		super(cmr, conf, console, c);
		// A non-null path makes executeMutants load the four persisted tables on its first call,
		// and makes testsFinish save them.
		this.pathDataBase = path;
		this.openDataBase = true;
		limitParam = limit;
		this.populationSize = populationSize;
		this.poolSize = poolSize ;
		this.mutationProbability = mutProbability;
		this.alg = alg;
		
		this.maxOrderInitialPopulation = maxOrderInitialPopulation;
		this.croosoverMethod = crossoverMethod;
		this.replacePopulationMethod = replaceMethod;
		this.initPopulationMethod = initPolMethod;
		minutesLimit = limit;
		// Deadline in epoch milliseconds. With limit 30 it is now plus 30 * 1000 * 60 = 1,800,000
		// ms.
		this.limit = Calendar.getInstance().getTimeInMillis() + limit * 1000 * 60  ;
		
		Collection<Mutant> muts = this.conf.getGmr().getMutantes().values();
		// Combination versions are numbered above the mutant count. FOM versions use the
		// "VersionFOM" prefix with the mutant's global id, so the two kinds of name stay distinct.
		homCounter = muts.size()+1;
		foms = new Vector<String>();
		for (Mutant mut : muts) {
			foms.add(mut.getId());
		}
		
		// The executor keeps its own GeneratedMutantsResults holding the configuration's mutants.
		// crearWorkLoad adds versions to it, and getConfiguration hands it back.
		gmr.setMutantes(this.conf.getGmr().getMutantes());
		mutantesPorPosicion = new Hashtable<String, Vector<Mutant>>();
		mutantesPorMutacion = new Hashtable<String, Vector<Mutant>>();
		// Every mutant starts uncovered. archiveGoodMutants removes the members of archived
		// combinations, and the search moves on while any mutant remains.
		fomsNotIncludedInASSHOM = new Hashtable<String, String>();
		for (Mutant m : gmr.getMutantes().values()) {
			// Al principio ningun fom esta incluido en un SSHOM
			fomsNotIncludedInASSHOM.put(m.getId(), m.getId());
			// Rellenamos mutantes por posicion y por mutacion
			String pos = m.getClase() + "." + m.getMetodo();
			// The position key is class.method plus a suffix. For aor, uoi, abs, ror and lcr the
			// suffix is the part of getPosInCodeKind before its first "_"; other operators get
			// "_cabecera". For example, a ror mutant in A.f with kind "12_x" lands under "A.f_12".
			// mutation repeats this derivation, so its lookups match.
			String mutacion = "";
			if (m.getOperador().equals("aor") || m.getOperador().equals("uoi") || m.getOperador().equals("abs") || m.getOperador().equals("ror") || m.getOperador().equals("lcr")) {
				pos += "_" + m.getPosInCodeKind().split("_")[0];
			}
			else {
				pos += "_" + "cabecera";
			}
			// The mutation key depends on the operator: aor and ror use the second ":"-separated
			// field of getMoreInfo, lcr, abs and uoi use the operator name, and others use the
			// whole getMoreInfo. mutation only swaps a member for another mutant under the same
			// key.
			if (m.getOperador().equals("aor") || m.getOperador().equals("ror")) {
				mutacion = m.getMoreInfo().split(":")[1];  
			} else {
				if (m.getOperador().equals("lcr") || m.getOperador().equals("abs") || m.getOperador().equals("uoi")) {
					mutacion = m.getOperador();
				} else {
					mutacion = m.getMoreInfo();
				}
			}
			// These grouping lists let mutation find alternatives that share a position or a
			// mutation key. Each mutant sits in one list of each table.
			Vector<Mutant> mpos = mutantesPorPosicion.get(pos);	
			if (mpos == null) {
				mpos = new Vector<Mutant>();
				mutantesPorPosicion.put(pos, mpos);
			}
			mpos.add(m);
			Vector<Mutant> mmut = mutantesPorMutacion.get(mutacion);	
			if (mmut == null) {
				mmut = new Vector<Mutant>();
				mutantesPorMutacion.put(mutacion, mmut);
			}
			mmut.add(m);
		}
		
		// Rellenamos los elementos
		Vector<Element> eles = alg.getElementos();
		// Maps each mutant id to its Element, read by puedeCombinarse. Every id placed in a
		// combination must be a key here.
		for (Element e : eles) {
			elementos.put(e.getValue(), e);
		}
		
		//Casos de prueba totales
		TestSystem tsy = this.conf.getTs();
		// A test case counts only if it is selected and belongs to a selected suite.
		for (TestSuite ts : tsy.getTestSuites()){
			if(ts.isSelected()){
				for (TestCase tc : ts.getTestCases() ){
					if(tc.isSelected())
						nTestCases ++;
				}
			}
		}
		
		// A local run registers a single server slot, and completed work is then reported against
		// server id 1.
		if(localExecution){
			control.addServers(1);
		}
		selectedMutants = new Hashtable<String, Vector<String>>();
	}
	
	/**
	 * Killer lists saved to the _killers file: those of archived combinations, plus each FOM's
	 * list under its "id_" key, copied in by testsFinish.
	 */
	Hashtable<String, Vector<String>> selectedkillers = new Hashtable<String, Vector<String>>();
	
	/**
	 * Builds populationSize random combinations. Each starts with the selected FOM and adds
	 * maxOrder compatible mutants; with maxOrderInitialPopulation 3, maxOrder is 1 to 3, so sizes
	 * run from 2 to 4. Equal keys overwrite each other, so the population can end up smaller than
	 * populationSize.
	 */
	protected void generarPoblacionInicial(String selectedFom) {
		System.out.println("poblascionc reada con el random");
		Vector<Mutant> muts = new Vector<Mutant>();
		Mutant sm = gmr.getMutantes().get(selectedFom);
		for(Mutant m : gmr.getMutantes().values()){
			muts.add(m);	
		}
		for(int i=0; i<populationSize; i++){
			int maxOrder = r.nextInt(maxOrderInitialPopulation) + 1;
			Vector<String> hom = new Vector<String>();
			hom.add(sm.getId());
			for(int j=0; j<maxOrder; j++){
				int mutPos = r.nextInt(muts.size());
				Mutant m = muts.get(mutPos);
				// puedeCombinarse rejects a mutant that is already present, or one whose
				// incompatibility list shares an entry with a member's list. When that happens,
				// j-- redraws the same slot.
				if(puedeCombinarse(m.getId(), hom)){
					hom.add(m.getId());
				} else {
					j--;
				}
			}	
			
			// Sorting first makes the key independent of draw order, so one set of ids always maps
			// to one entry.
			Collections.sort(hom);
			String idMut = "";
			for(String idh : hom) {
				idMut += idh + "_";
			}
			
			population.put(idMut, hom);
		}
	}
	
	/**
	 * Seeds the population from a MyEachChoiceRandomInMethodsSM built around the selected FOM and
	 * fed alg's element list. Each Combination becomes a sorted id list with its key. If
	 * getCombinations throws, the error is printed and the population stays empty.
	 */
	protected void generarPoblacionInicialCompleta(String selectedFom) {
		System.out.println("poblascionc reada con el eachchoice random");
		
		MyEachChoiceRandomInMethodsSM r1 = new MyEachChoiceRandomInMethodsSM(null, null, control, selectedFom);
		r1.setReduction(100); 
		r1.setBetweenOperators(false);
		r1.setBetweenClases(false);
		
		r1.setOrden(maxOrderInitialPopulation);
		
		Vector<Combination> combs = new Vector<Combination>();
		try {
			Vector<Element> elementosAlg = alg.getElementos();
			System.out.println("elementos obtenidos del algorithmo: " + elementosAlg.size());
			combs = r1.getCombinations(elementosAlg);
			System.out.println("combinations obtenidas del algorithmo: " + combs.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		for(Combination c : combs){
			Vector<String> hom = new Vector<String>();
			Vector<Element> elescomb = c.getElements();
			for(Element e : elescomb){
				String idM = e.getValue();
				hom.add(idM);
			}
			
			Collections.sort(hom);
			String idHom = "";
			for(String id : hom) {
				idHom += id + "_";
			}
			
			population.put(idHom, hom);
		}
	}

	
	Hashtable<String, Vector<Mutant>> mutantesPorPosicion;
	Hashtable<String, Vector<Mutant>> mutantesPorMutacion;
	
	Hashtable<String, Vector<String>> fomkillers = new Hashtable<String, Vector<String>>();
	Hashtable<String, String> fomsNotIncludedInASSHOM = new Hashtable<String, String>();
	private String selectedMutant; // El fom seleccionado.
	int maxOrderInitialPopulation, croosoverMethod, initPopulationMethod ;
	 private int minutesLimit;
	/**
	 * Cleared on the first executeMutants call, so later rounds skip the file load.
	 */
	private boolean openDataBase = true;
	/**
	 * Epoch-millisecond deadline; finalizarALgoritmo stops the search once the clock passes it.
	 */
	private long limit;
	private File pathDataBase;
	/**
	 * Starts one search round. On the first call with a path it loads the persisted tables; then
	 * it picks the first uncovered FOM the enumeration yields, seeds the population and registers
	 * this executor with rte. fomsNotIncludedInASSHOM must not be empty, since nextElement on an
	 * empty enumeration throws NoSuchElementException. testsFinish calls it again to restart.
	 */
	@SuppressWarnings("unchecked")
	public void executeMutants() throws RemoteException, MalformedURLException {
		if(pathDataBase != null && openDataBase){
			openDataBase = false;
			// The companion files share the base path, with the suffixes _killers, _fomkillers and
			// _selectedMutants.
			File fk = new File(pathDataBase.getAbsolutePath()+"_killers");
			File fomk = new File(pathDataBase.getAbsolutePath()+"_fomkillers");
			File fsm = new File(pathDataBase.getAbsolutePath()+"_selectedMutants");
			Hashtable<String, Vector<String>> populationLocal = new Hashtable<String, Vector<String>>();
			boolean cargaFallida = true;
			try {
				// A missing file is created empty and its table is left as it is. An existing but
				// empty file makes ObjectInputStream throw EOFException, an IOException, which
				// sends every table to the reset below.
				if(!pathDataBase.exists()){
					pathDataBase.createNewFile();
				} else {
					try (FileInputStream fis1 = new FileInputStream(pathDataBase);
							ObjectInputStream ooi1 = new ObjectInputStream(fis1)) {
						Object o =  ooi1.readObject();
						fitnes = (Hashtable<String,Double>)o;
					}
				}
				if(!fk.exists()){
					fk.createNewFile();
				} else {
					try (FileInputStream fis2 = new FileInputStream(fk);
							ObjectInputStream ooi2 = new ObjectInputStream(fis2)) {
						Object o2 =  ooi2.readObject();
						killers = (Hashtable<String,Vector<String>> )o2;
					}
				}
				if(!fomk.exists()){
					fomk.createNewFile();
				} else {
					try (FileInputStream fis3 = new FileInputStream(fomk);
							ObjectInputStream ooi3 = new ObjectInputStream(fis3)) {
						Object o3 =  ooi3.readObject();
						fomkillers = (Hashtable<String,Vector<String>> )o3;
					}
				}
				if(!fsm.exists()){
					fsm.createNewFile();
				} else {
					try (FileInputStream fis4 = new FileInputStream(fsm);
							ObjectInputStream ooi4 = new ObjectInputStream(fis4)) {
						Object o4 =  ooi4.readObject();
						populationLocal = (Hashtable<String,Vector<String>> )o4;
					}
				}
				// Reached only when all four reads succeed.
				cargaFallida = false;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}	
			
			// If any file fails to load, all tables start empty.
			if(cargaFallida){
				fitnes = new Hashtable<String, Double>();
				killers = new Hashtable<String, Vector<String>>();
				fomkillers = new Hashtable<String, Vector<String>>();
				populationLocal = new Hashtable<String, Vector<String>>();
			}
			// Each file is renamed to its path plus "_" and the current milliseconds, keeping this
			// run's input aside. testsFinish writes fresh files under the original names.
			long time =  Calendar.getInstance().getTimeInMillis();
			File fd1 = new File(pathDataBase.getAbsolutePath()+"_"+time);
			File fd2 = new File(fk.getAbsolutePath()+"_"+time);
			File fd3 = new File(fomk.getAbsolutePath()+"_"+time);
			File fd4 = new File(fsm.getAbsolutePath()+"_"+time);
			pathDataBase.renameTo(fd1);
			fk.renameTo(fd2);
			fomk.renameTo(fd3);
			fsm.renameTo(fd4);
			
			// Re-runs the archive check over the persisted combinations. This restores
			// selectedMutants and marks their FOMs as covered. It reads fitnes, so each of those
			// keys needs a fitness entry.
			archiveGoodMutants(populationLocal);
		}
		
		// Hashtable enumeration order decides which uncovered FOM is searched.
		this.selectedMutant = fomsNotIncludedInASSHOM.get(fomsNotIncludedInASSHOM.keys().nextElement());
		System.out.println("Selected mutant: " + this.selectedMutant);
		population = new Hashtable<String, Vector<String>>();
		// Method 0 uses random draws and method 1 the each-choice generator; any other value
		// leaves the population empty.
		if(initPopulationMethod == 0)
			generarPoblacionInicial(selectedMutant);
		else if(initPopulationMethod == 1)
			generarPoblacionInicialCompleta(selectedMutant);
		System.out.println("poblacion seleccionada");
		nExecutionsReales = 0l;
		timeMutantExecution = new Date().getTime();
		// A remote run with either of the two weak mutation kinds first has its server files reset
		// and resent.
		if(!conf.isLocalExecution() && (conf.getMutationKind() == Configuration.BBWEAK1_MUTATION || conf.getMutationKind() == Configuration.BBWEAKN_MUTATION)){
			FileSender fs = new FileSender(rte, control);
			fs.resetFilesServer();
			fs.sendFilesToServer();
		}
		
		control.calculateAleatoryTestCases(conf.getTs());
		control.setExecutingVerisons();
		
		control.setNumberOfWorks(-1);
		int rc = 0;
		// Run styles 0, 1 and 2 pass through unchanged; any other value leaves rc at 0.
		switch (conf.getRunStyle()) {
			case 0 :
				rc = 0; 
				break;
			case 1 :
				rc = 1;
				break;
			case 2 :
				rc = 2; 
				break;
			
		}
		// Up to five attempts are made, and the first that does not throw ends the loop. If all
		// fail, a RemoteException is thrown.
		for(int i = 0; i < 5; i++) {
			try {
				rte.addLocalTestingExecution(this , this.hashCode(), rc, conf,false,true);
				break;
			} catch (Throwable e) {
				e.printStackTrace();
				if(i == 4)
					throw new RemoteException("Local testing execution could not be registered", e);
			}
		}
	}

	/**
	 * synchronized is required because notifyAll needs this object's monitor. Threads waiting on
	 * this executor are woken after each message.
	 */
	public synchronized void writeString(String s) throws RemoteException{
		System.out.println(s);
		notifyAll();
	}

	/**
	 * Builds a killer table that holds each member's FOM list under "id_" and the combination's
	 * own list under key, then defers to Hom.isThIncludedTi. A single-member list gives false, as
	 * does a combination with no killer list.
	 */
	private boolean isSSHOM(String key , Vector<String> hom ){
		Hashtable<String,Vector<String>> killersHom = new Hashtable<String, Vector<String>>();
		Vector<String> fomIds = new Vector<String>();
		if(hom.size() == 1){
			return false;
		}
				
		for(String idm: hom){
			String fomId = idm + "_";
			fomIds.add(fomId);
			Vector<String> kfom = fomkillers.get(fomId);
			if(kfom == null){
				System.out.println("kfom nulkl: " + fomId );
			}
			killersHom.put(idm + "_" , kfom);
		}
		Vector<String> khom = killers.get(key);
		if(khom == null) {
			System.out.println("killers mutante nulo: " + key);
			return false;
		}
		killersHom.put(key, khom);
		
		return new Hom(key ,fomIds, killersHom ).isThIncludedTi();
	}
	
	/**
	 * A remote run sets the work count for server idS. A local run sets the overall count and the
	 * count for server 1.
	 */
	public void setNumberOfWorkServer(int n ,int idS)throws RemoteException {
		if(!conf.isLocalExecution())
			control.setNumberOfWorksServer(n,idS);
		else {
			control.setNumberOfWorks(n);
			control.setNumberOfWorksServer(n,1);
		}
		
	}
	
	/**
	 * A surviving version records no kill; one unit of work is marked finished, against server 1
	 * locally or idS otherwise.
	 */
	public void addAliveMutant(String version, String testClass, String testCase, double cost, boolean activated, long time,int idS, Hashtable<Integer, Integer> execMuts)throws RemoteException {
		synchronized (control) {
			if(localExecution)
				control.workFinished(1,1);
			else 
				control.workFinished(1,idS);
		}
	}
	
	/**
	 * Appends the killing test as testClass_testCase to the list its version maps to: fomkillers
	 * for /VersionFOM paths, killers otherwise. Each crearWorkLoad rebuilds version_idMutant, so
	 * reports must belong to the latest batch. Locking control keeps these writes apart from
	 * getMoreWork, which reads the same lists under that lock.
	 */
	public void addDieMutant(String version, String testClass, String testCase, double cost, boolean activated, long time,int idS, Hashtable<Integer, Integer> execMuts) throws RemoteException {
		synchronized (control) {
			String idHomS = version_idMutant.get(version);
			if(version.startsWith("/VersionFOM")) {
				Vector<String> fomkills = fomkillers.get(idHomS);
				fomkills.add(testClass + "_" + testCase);
			} else {
				Vector<String> kills = killers.get(idHomS);
				kills.add(testClass + "_" + testCase);
			}
			
			// A failure while marking work finished is only printed, so the kill already recorded
			// stands.
			try {
				if(localExecution)
					control.workFinished(1,1);
				else 
					control.workFinished(1,idS);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
	
	/**
	 * Counts one finished unit of work for a run of the original program; nothing else is
	 * recorded.
	 */
	public void addFinisedOriginalTest(String testClass, String testCase, double cost, long time,int idS)throws RemoteException {
		if(localExecution)
			control.workFinished(1, 1);
		else 
			control.workFinished(1, idS);
	}

	/**
	 * Ends a search round. Each FOM key not yet in selectedkillers gets its list copied there; if
	 * fitnes has no entry for it, it gets 1.0 when any test killed it and 0.0 otherwise. The four
	 * tables are then saved, and the archived combinations go to alg.storeHoms.
	 */
	public void testsFinish(int id, IRemoteTestingExecutor rte) throws RemoteException, MalformedURLException, NotBoundException {
		Vector<Vector<String>> homs = new Vector<Vector<String>>();
		for(Vector<String> hom : selectedMutants.values()){
			homs.add(hom);
		}
		
		for(String keyk : fomkillers.keySet()){
			if(!selectedkillers.containsKey(keyk)){
				selectedkillers.put(keyk, fomkillers.get(keyk));
				if(!fitnes.containsKey(keyk)){
					if(fomkillers.get(keyk).size() > 0){
						fitnes.put(keyk, 1.0);
					} else {
						fitnes.put(keyk, 0.0);
					}
				}
			}
		}
		
		if(pathDataBase != null){
			File fk = new File(pathDataBase.getAbsolutePath()+"_killers");
			File fomk = new File(pathDataBase.getAbsolutePath()+"_fomkillers");
			File fsm = new File(pathDataBase.getAbsolutePath()+"_selectedMutants");
			
			try {
			// These two files are deleted and recreated before writing; FileOutputStream truncates
			// the other two anyway.
			pathDataBase.delete();
			pathDataBase.createNewFile();
			fk.delete();
			fk.createNewFile();
				// Files written: fitnes to the base path, selectedkillers to _killers, fomkillers
				// to _fomkillers and selectedMutants to _selectedMutants. executeMutants reads
				// back the same files on a later run.
				try (FileOutputStream fos1 = new FileOutputStream(pathDataBase);
						ObjectOutputStream ooo1 = new ObjectOutputStream(fos1)) {
					ooo1.writeObject(fitnes);
				}
				
				try (FileOutputStream fos2 = new FileOutputStream(fk);
						ObjectOutputStream ooo2 = new ObjectOutputStream(fos2)) {
					ooo2.writeObject( selectedkillers );
				}
				
				try (FileOutputStream fos3 = new FileOutputStream(fomk);
						ObjectOutputStream ooo3 = new ObjectOutputStream(fos3)) {
					ooo3.writeObject( fomkillers );
				}
				
				
				try (FileOutputStream fos4 = new FileOutputStream(fsm);
						ObjectOutputStream ooo4 = new ObjectOutputStream(fos4)) {
					ooo4.writeObject( selectedMutants );
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// storeHoms returns the next time budget in minutes, or -1 to stop. A new budget restarts
		// the search with the same tables, without reloading the files, while an uncovered FOM
		// remains.
		int limit = alg.storeHoms(homs, selectedkillers);
		if(limit != -1 && fomsNotIncludedInASSHOM.size() > 0){
			// The countdown restarts from now. Setting iteracion to 0 and emptying the children
			// makes the next getMoreWork ship a fresh population.
			this.limit = Calendar.getInstance().getTimeInMillis() + limit * 1000 * 60 ;
			iteracion = 0;
			hijos = new Hashtable<String, Vector<String>>();
			executeMutants();
		} else {
			control.testFinish();
		}
		
	}
	
	/**
	 * A remote run distributes the log files first; control then receives limitParam and alg.
	 */
	public void testsFinishOriginal(int id, IRemoteTestingExecutor rte) throws RemoteException, MalformedURLException, NotBoundException {
		if(!conf.isLocalExecution()){
			FileSender fs = new FileSender(this.rte, control);
			fs.distributeLogFiles();
		}
		control.testFinishOriginalHOM(limitParam, alg);
	}
	
	/**
	 * Maps each combination key to the tests that killed its version, filled in by addDieMutant.
	 */
	Hashtable<String, Vector<String>> killers = new Hashtable<String, Vector<String>>();
	/**
	 * Fitness by key, kept even after a member leaves the population. crearWorkLoad skips any key
	 * that already has a fitness, so such a combination is not executed again.
	 */
	Hashtable<String, Double> fitnes = new Hashtable<String, Double>();
	/**
	 * Inverse index from fitness to keys. Together with fitnesOrdered, the sorted distinct fitness
	 * values, it is what the replacement methods walk to choose members to drop.
	 */
	Hashtable<Double, Vector<String>> fitnesInverse = new Hashtable<Double, Vector<String>>();
	TreeSet<Double> fitnesOrdered = new TreeSet<Double>();
	/**
	 * Children of the last shipped batch; they are scored and merged on the next getMoreWork.
	 */
	Hashtable<String, Vector<String>> hijos = new Hashtable<String, Vector<String>>();
	private Hashtable<String, Vector<String>> population; // gm -> fom1 idm2 idm3 ...
	/**
	 * 0 means the population has not been shipped, 1 means it was shipped but not scored, and 2 or
	 * more means the children cycle is running.
	 */
	private int iteracion = 0;
	private WorkLoad wl = null;
	/**
	 * Seeded from the clock, so the draws differ between runs.
	 */
	private Random r = new Random(Calendar.getInstance().getTimeInMillis());

	int replacePopulationMethod;
	
	/**
	 * The first request ships the population. Each later request, under the control lock, scores
	 * the population once, then scores and archives the last children and merges them by the
	 * chosen replacement method. It then stops or reseeds via finalizarALgoritmo; otherwise it
	 * breeds children by crossover and mutation and ships them. Returns null when the search ends
	 * or anything throws.
	 */
	public WorkLoad getMoreWork() throws RemoteException {
		try {
			System.out.println("Me pide trabajo");
			if(iteracion == 0){
				wl =  crearWorkLoad(population);
				iteracion ++;
				return wl;
			} 
			synchronized (control) {
				if(iteracion == 1){
					// The population is scored only on the second request, after its kills were
					// reported; at that point hijos is still empty.
					calcularFitness(population);
					archiveGoodMutants(population);;
					iteracion ++;
				}
				calcularFitness(hijos);
				archiveGoodMutants(hijos);
				
				// replacePopulationSimilar reads each child's fitness, so calcularFitness(hijos)
				// must run first. Methods other than 0, 1 and 2 add no children to the population.
				if(replacePopulationMethod == 0) {
					replacePopulationMinimal(hijos);
				} else if(replacePopulationMethod == 1) {
					replacePopulationSimilar(hijos);
				} else if(replacePopulationMethod == 2) {
					replacePopulationRandomly(hijos);
				}
				
				System.out.println("tamaño de la poblacion: " + population.size() );
				System.out.println("tamaño de los killer: " + killers.size() );
				System.out.println("tamaño de los fitness: " + fitnes.size() );
				
				if(finalizarALgoritmo()){
					return null;
				}
				// A fresh population chosen by finalizarALgoritmo is shipped before it is bred.
				if(iteracion == 0){
					wl =  crearWorkLoad(population);
					iteracion ++;
					return wl;
				}
				
				
				// The whole population serves as the breeding pool.
				Hashtable<String,Vector<String>> pool = population;
				System.out.println("tamaño del pool: " + pool.size() );
				hijos = new Hashtable<String, Vector<String>>();
				// 0 selects point cut, 1 uniform and 2 cut and splice; any other value yields no
				// crossover children.
				if(croosoverMethod == 0) {
					hijos = crossoverPointCut(pool);
				} else if(croosoverMethod == 2) {
					hijos = crossoverCutAndSplice(pool);
				} else if(croosoverMethod == 1) {
					hijos = crossoverUniform(pool);
				}
				
				System.out.println("nuevos cruzados: " + hijos.size() );
				
				// Mutation draws from the same pool, not from the crossover children.
				Hashtable<String, Vector<String>> hijosMutantes = mutation(pool);
				System.out.println("nuevos mutantes: " + hijosMutantes.size() );
				// On a key clash, the crossover child is kept.
				for(String km : hijosMutantes.keySet()) {
					if(!hijos.containsKey(km)) {
						hijos.put(km, hijosMutantes.get(km));
					}
				}
				System.out.println("nuevos total: " + hijos.size() );
					
				wl =  crearWorkLoad(hijos);
			}
			return wl;
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}
	
	
	private GeneratedMutantsResults gmr = new GeneratedMutantsResults();
	private Vector<String> versiones = new Vector<String>();
	
	/**
	 * conf and c are the same object, so the shared configuration itself receives this executor's
	 * gmr with its added versions.
	 */
	public Configuration getConfiguration() {
			Configuration c = conf;
			c.setGmr(gmr);
			return c;
	}

	Hashtable<String,Element> elementos = new Hashtable<String, Element>();
	
	/**
	 * Rejects fom if it is already in hom. Otherwise it collects the incompatibility lists of fom
	 * and of every member, and rejects when any two lists share an entry; lists [x] and [x,y], for
	 * example, clash on x. Each pair is compared once, since j starts above i.
	 */
	private boolean puedeCombinarse(String fom, Vector<String> hom )  {
		if(hom.contains(fom)){
			return false;
		}
		Vector<Vector<String>> incompatibilidades = new Vector<Vector<String>>();
		incompatibilidades.add(elementos.get(fom).getIncompatibilidades());
		for(String idM : hom){
			incompatibilidades.add(elementos.get(idM).getIncompatibilidades());
		}
		
		for(int i=0; i < incompatibilidades.size(); i++){
			Vector<String> imcpi = incompatibilidades.get(i);
			for(int j=i+1; j < incompatibilidades.size(); j++){
				Vector<String> imcpj = incompatibilidades.get(j);
				for(String im : imcpj){
					if(imcpi.contains(im)){
						return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Runs the same pairwise check over an existing list, without the membership test; it vets
	 * crossover and mutation children.
	 */
	private boolean puedeCombinarse(Vector<String> hom )  {
		Vector<Vector<String>> incompatibilidades = new Vector<Vector<String>>();
		for(String idM : hom){
			incompatibilidades.add(elementos.get(idM).getIncompatibilidades());
		}
		
		for(int i=0; i < incompatibilidades.size(); i++){
			Vector<String> imcpi = incompatibilidades.get(i);
			for(int j=i+1; j < incompatibilidades.size(); j++){
				Vector<String> imcpj = incompatibilidades.get(j);
				for(String im : imcpj){
					if(imcpi.contains(im)){
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Maps each version path of the current batch to the key its kills go to: the combination key,
	 * or the FOM id plus "_".
	 */
	private Hashtable<String,String> version_idMutant  = new Hashtable<String, String>();
	/**
	 * Builds a batch from every key that has no fitness. Each member FOM without a killer list
	 * gets a "VersionFOM" version and an empty list. Each multi-member combination gets a
	 * "Version" numbered from homCounter, plus an empty killers entry. Single-member keys add no
	 * combination version, since their kills are the FOM's own.
	 */
	private WorkLoad crearWorkLoad(Hashtable<String, Vector<String>> population){
		version_idMutant  = new Hashtable<String, String>();
		Vector<String> versiones = new Vector<String>();
		WorkLoad wl = new WorkLoad();
		wl.setTestSystem(conf.getTs());
		Vector<String> fomToExecute = new Vector<String>();
		for(String idHom : population.keySet()){

			Vector<String> hom = population.get(idHom); 

			if(!fitnes.containsKey(idHom)){
				for(String idM : hom){
					if(!fomkillers.containsKey(idM + "_") && !fomToExecute.contains(idM)){
						fomToExecute.add(idM);
						// Creating the empty list both marks the FOM as scheduled and gives
						// addDieMutant a list to append to.
						fomkillers.put(idM + "_" , new Vector<String>());
					}
				}
				
				if(hom.size() > 1){
					String[] ims = new String[hom.size()];
					for(int i=0; i<hom.size(); i++){
						ims[i] = hom.get(i);
					}
					gmr.addVersion("Version" + homCounter , ims);
					versiones.add("/Version" + homCounter);
					version_idMutant.put("/Version" + homCounter , idHom);
					homCounter++;
					// An existing killer list is kept rather than replaced.
					if(!killers.containsKey(idHom)){
						killers.put(idHom, new Vector<String>());
					}
					
				}
			} 
		}
		System.out.println("HOM to execute: " + versiones.size());
		System.out.println("FOM to execute: " + fomToExecute.size());
		for(String idM : fomToExecute){
			// A FOM version is named by the mutant's global id, not by homCounter.
			Mutant m = gmr.getMutantes().get(idM);
			String[] ims = new String[1];
			ims[0] = idM;
			int mglobalId = m.getGlobalId();
			gmr.addVersion("VersionFOM" + mglobalId , ims);
			versiones.add("/VersionFOM" + mglobalId);
			version_idMutant.put("/VersionFOM" + mglobalId , idM + "_");
		}
		
		wl.setVersions(versiones);
		return wl;
	}

	/**
	 * Once the selected FOM is covered, this returns true if no FOM remains uncovered. Otherwise
	 * it reseeds around the next uncovered FOM and resets iteracion so the fresh population gets
	 * shipped. When it has not already returned, it returns true once the clock passes limit.
	 */
	private boolean finalizarALgoritmo() {
		
		if(!fomsNotIncludedInASSHOM.containsKey(selectedMutant)){
			if(fomsNotIncludedInASSHOM.size() == 0){
				return true;
			} else {
				this.selectedMutant = fomsNotIncludedInASSHOM.get(fomsNotIncludedInASSHOM.keys().nextElement());
				System.out.println("Selected mutant: " + this.selectedMutant);
				population = new Hashtable<String, Vector<String>>();
				if(initPopulationMethod == 0)
					generarPoblacionInicial(selectedMutant);
				else if(initPopulationMethod == 1)
					generarPoblacionInicialCompleta(selectedMutant);
				System.out.println("poblacion seleccionada");
				iteracion = 0;
				hijos = new Hashtable<String, Vector<String>>();
			}
		}
		
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if(currentTime > limit ){
			return true;
		}
		
		
		return false;
	}
	
	/**
	 * Fitness is the count of distinct tests killing any member FOM divided by the count killing
	 * the combination, each first divided by nTestCases. With 10 test cases, a combination killed
	 * by 2 tests whose FOMs are killed by 4 scores 0.4 / 0.2 = 2.0. Keys that already have a
	 * fitness skip the computation but are re-added to the inverse index.
	 */
	private void calcularFitness(Hashtable<String, Vector<String>> population){
		for(String idHomS : population.keySet()){
			Vector<String> hom = population.get(idHomS);
			Double ft = fitnes.get(idHomS);
			if(ft == null){
				Vector<String> ks = null;
				// A single-member key is also that FOM's fomkillers key, so it reads the FOM's own
				// kills.
				if(hom.size() == 1){
					ks = fomkillers.get(idHomS);
				} else {
					ks = killers.get(idHomS);
				}
				
				if(ks == null){
					System.out.println(idHomS);
					killers.put(idHomS, new Vector<String>());
				}
				
				TreeSet<String> testKillFom = new TreeSet<String>();
				for(String idm : hom){
					Vector<String> testsKill = fomkillers.get(idm + "_");
					if(testsKill == null){
						System.out.println("testkill es null,  idm es " + idm);
					}
					for(String tk : testsKill){
						testKillFom.add(tk);
					}
				}
				
				double fragilidadHom = (double)ks.size() / nTestCases;
				double fragilidadFoms = (double)testKillFom.size() / nTestCases;
				// A combination that no test kills, while its FOMs are killed, scores 1.1, above
				// the archive threshold of 1. No kills at all, or kills only for the combination,
				// score 0.
				if(fragilidadHom != 0 && fragilidadFoms != 0){
					ft =  fragilidadFoms / fragilidadHom;
				} else if(fragilidadHom == 0 && fragilidadFoms == 0) {
					ft = 0d;
				} else if(fragilidadHom != 0 && fragilidadFoms == 0){
					ft = 0d;
				} else if(fragilidadHom == 0 && fragilidadFoms != 0){
					ft = 1.1;
				}
				// With nTestCases 0 both ratios are NaN or infinite, their quotient is NaN, and
				// the fitness becomes 1.
				if(Double.isNaN(ft) || ft == Double.NEGATIVE_INFINITY){
					ft = 1d;
				}
				fitnes.put(idHomS, ft);
				Vector<String> muts = fitnesInverse.get(ft);
				if(muts == null){
					muts = new Vector<String>();
					fitnesInverse.put(ft, muts);
				}
				if(!muts.contains(idHomS)) {
					muts.add(idHomS);
				}
				
				//Para el algoritmo selection rango lineal
				fitnesOrdered.add(ft);
				
			} else {
				Vector<String> muts = fitnesInverse.get(ft);
				if(muts == null){
					muts = new Vector<String>();
					fitnesInverse.put(ft, muts);
				}
				if(!muts.contains(idHomS)) {
					muts.add(idHomS);
				}
				//Para el algoritmo selection rango lineal
				fitnesOrdered.add(ft);
			}
		}
	}
	
	/**
	 * Archives each key whose fitness is above 1, that is not yet archived and that passes
	 * isSSHOM. Its members leave the uncovered set, and its killer list and members are stored.
	 * Every key passed in needs a fitness entry.
	 */
	private void archiveGoodMutants(Hashtable<String, Vector<String>> population){
		Set<String> keys = population.keySet();
		for(String key : keys){
			Double ft = fitnes.get(key);
			if(ft > 1 && !selectedMutants.containsKey(key)){
				boolean isSSHOM = isSSHOM(key,population.get(key));
				if(isSSHOM){
					for(String fom : population.get(key)){
						fomsNotIncludedInASSHOM.remove(fom);
					}
					
					Vector<String> aux = killers.get(key);
						selectedkillers.put(key, aux);
						selectedMutants.put(key, population.get(key));	
				}
			}
		}
	}
	
	
	/**
	 * Uses roulette selection first: keys are drawn with probability proportional to fitness until
	 * poolSize distinct keys are in, giving up after 10 repeats in a row. For fitnesses 1, 1 and 2
	 * the sum is 4 and the cumulative bounds are 0.25, 0.5 and 1.0, so a draw of 0.3 takes the
	 * second key.
	 */
	private Hashtable<String, Vector<String>> createPool(Hashtable<String, Vector<String>> population){
		
		Hashtable<String, Vector<String>> pool =  new  Hashtable<String, Vector<String>>();
		
		TreeSet<Double> acuFitness = new TreeSet<Double>();
		Hashtable<Double,String> acuFitnessTable = new Hashtable<Double,String>();
		
		double sum = 0;
		for(String hom : population.keySet()){
			Double ft = fitnes.get(hom);
			sum += ft;
		}
		
		
		double sumprov = 0;
		for(String hom : population.keySet()){
			Double ft = fitnes.get(hom);
			double prov = sumprov + (ft / sum);
			acuFitness.add(prov);
			acuFitnessTable.put(prov, hom);
			sumprov = prov;
		}
		
		int intentos = 0;
		for(int i=0; i < poolSize && intentos < 10; i++){
			//Se seleccionan poolsize valores aleatorios y se comprueba que sean mayores a los valores de fitness acumulados	
			double a = r.nextDouble();
			// higher returns the first cumulative bound above the draw. If a draw lies above every
			// bound through rounding, the result is null and the draw is repeated.
			Double selected = acuFitness.higher(a);
			if(selected != null){
				String mutant = acuFitnessTable.get(selected);
				if(!pool.containsKey(mutant)){
					pool.put(mutant, population.get(mutant));
					intentos = 0;
				} else {
					i--;
					intentos ++;
				}
				
			} else {
				i--;
			}
		}
		
		//Selection Rango Lineal
		double betterFitness = Double.POSITIVE_INFINITY;
		int poolsizeParada = poolSize ;
		while(pool.size() < poolsizeParada)	{
			Double betterFitnessObject = fitnesOrdered.lower(betterFitness);
			if(betterFitnessObject != null) {
				betterFitness = betterFitnessObject;
				Vector<String> seleccionados = fitnesInverse.get(betterFitness);
				for(int i = 0 ; i < seleccionados.size() && pool.size()  < poolSize; i++){ 
					String gm = seleccionados.get(i);
					if(!pool.containsKey(gm)) {
						pool.put(gm, population.get(gm));
					}
				}
			} else {
				poolsizeParada = 0;	
			}
		}
		
		
		return pool;
	}
	
	/**
	 * Looks for a partner whose first member has the same class.method as parent1's, scanning
	 * upward from a random index and then downward. With four keys and a start of 2, indexes 2, 3
	 * and 1 are tried; failing those, a random key is taken, which can be parent1 itself.
	 */
	private String getParent2(String parent1,Hashtable<String, Vector<String>> pool,  Vector<String> keys){
		String parent2 = null;
		Vector<String> parent = pool.get(parent1);
		Mutant m = gmr.getMutantes().get(parent.get(0));
		String metodo = m.getClase() + "." + m.getMetodo();
		double probabilityNoIgualMetodo = r.nextDouble();
		int a = r.nextInt(pool.size());
		int index = a;
		int b = a;
		
		while(parent2 == null){
			String p2Aux = keys.get(index);
			Vector<String> parent2Aux = pool.get(p2Aux);
			Mutant m2 = gmr.getMutantes().get(parent2Aux.get(0));
			String metodo2 = m2.getClase() + "." + m2.getMetodo();
			if(metodo2.equals(metodo) && !parent1.equals(p2Aux)){
				parent2 = p2Aux;
			} else if(probabilityNoIgualMetodo > 9.5){
				parent2 = p2Aux;
			} else if(a < keys.size()-1){
				a ++;
				index = a;
			} else if(b > 1){
				b --;
				index = b;
			} else{
				parent2 = keys.get(r.nextInt(keys.size()));
			}
		}
		return parent2;
	}

	/**
	 * For each parent, swaps tails with a partner at one cut between 1 and the shorter length;
	 * parents [a,b,c] and [a,d] cut at 1 give [a,d] and [a,b,c]. A child is kept only if it holds
	 * the selected FOM, passes the compatibility check and is not already in the population.
	 */
	private Hashtable<String, Vector<String>> crossoverPointCut(Hashtable<String, Vector<String>> pool){
		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, Vector<String>>();
		Vector<String> keys = new Vector<String>();
		keys.addAll(pool.keySet());
		
		int i = 0;
		for(String parentKey : pool.keySet()){
			
				Vector<String> parent = pool.get(parentKey);	
				String parent2Key = getParent2(parentKey, pool, keys);
				Vector<String> parent2 = pool.get(parent2Key);
				int pointcut ;
				
				if(parent.size() > parent2.size()){
					pointcut = r.nextInt(parent2.size()) + 1;
				}else {
					pointcut = r.nextInt(parent.size()) + 1;
				}
				
				Vector<String> hijo1 = new Vector<String>();
				hijo1.addAll(parent.subList(0, pointcut));
				hijo1.addAll(parent2.subList(pointcut, parent2.size()));
				if(hijo1.contains(selectedMutant) && puedeCombinarse(hijo1)){
					Collections.sort(hijo1);
					String idhijo1 = "" ;
					for(String idh : hijo1) {
						idhijo1 += idh + "_";
					}
					
					if(!population.containsKey(idhijo1)) {
						newMutants.put(idhijo1, hijo1);
					}
				}
				Vector<String> hijo2 = new Vector<String>();
				hijo2.addAll(parent2.subList(0, pointcut));
				hijo2.addAll(parent.subList(pointcut, parent.size()));
				if(hijo2.contains(selectedMutant) && puedeCombinarse(hijo2)){
					Collections.sort(hijo2);
					String idhijo2 = "" ;
					for(String idh : hijo2) {
						idhijo2 += idh + "_";
					}
					
					if(!population.containsKey(idhijo2)) {
						newMutants.put(idhijo2, hijo2);
					}
				}	
			i++;
		}
		
		return newMutants;
	}
	
	/**
	 * Ten children are attempted per parent, each with a random partner at a different index. At
	 * each position an even draw takes the parent's gene when the parent has one there, else the
	 * partner's; with [a,b] and [c,d,e], position 2 always takes e. Repeated ids are skipped, and
	 * the selected FOM is not required. The partner loop needs at least two pool keys.
	 */
	private Hashtable<String, Vector<String>> crossoverUniform(Hashtable<String, Vector<String>> pool){
		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, Vector<String>>();
		Vector<String> keys = new Vector<String>();
		keys.addAll(pool.keySet());
		
		int i = 0;
		for(String parentKey : pool.keySet()){
			
			boolean creado = false;
			for(int intentos = 10 ; !creado && intentos > 0 ; intentos-- )
			{
				Vector<String> parent = pool.get(parentKey);	
					//seleccionamos un parent2 aleatorio mientras sea diferente de parent1
					int a = i;
					while(a == i) {
						a = r.nextInt(pool.size());
					}
					String parent2Key = keys.get(a);
					Vector<String> parent2 = pool.get(parent2Key);
					
					int lengh ;
					if(parent.size() > parent2.size()){
						lengh = parent.size();
					}else {
						lengh = parent2.size();
					}
					
					Vector<String> hijo = new Vector<String>();
					for(int  k = 0 ; k < lengh ; k++ )
					{
						double p = r.nextDouble();
						if(p  > 0.5 && parent.size() > k){
							String gen = parent.get(k);
							if(!hijo.contains(gen)) {
								hijo.add(gen);
							}
						} else {
							if(parent2.size() > k){
								String gen = parent2.get(k);
								if(!hijo.contains(gen)) {
									hijo.add(gen);
								}
							}
						}
					}
					
					if(puedeCombinarse(hijo)){
						Collections.sort(hijo);
						String idhijo1 = "" ;
						for(String idh : hijo) {
							idhijo1 += idh + "_";
						}
						
						if(!population.containsKey(idhijo1)) {
							newMutants.put(idhijo1, hijo);
						}
					}
			}
			i++;
		}
		
		return newMutants;
	}

	/**
	 * Works like point cut, but each parent gets its own cut between 1 and its length, so children
	 * can differ in size. [a,b,c] cut at 1 with [d,e] cut at 2 give [a] and [d,e,b,c]. Repeated
	 * ids are skipped, and the selected FOM is not required.
	 */
	private Hashtable<String, Vector<String>> crossoverCutAndSplice(Hashtable<String, Vector<String>> pool){
		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, Vector<String>>();
		Vector<String> keys = new Vector<String>();
		keys.addAll(pool.keySet());
		
		int i = 0;
		for(String parentKey : pool.keySet()){
			
				Vector<String> parent = pool.get(parentKey);	
					//seleccionamos un parent2 aleatorio mientras sea diferente de parent1
					int a = i;
					while(a == i) {
						a = r.nextInt(pool.size());
					}
					String parent2Key = keys.get(a);
					Vector<String> parent2 = pool.get(parent2Key);
					
					int pointcut1 =r.nextInt(parent.size()) + 1;
					int pointcut2 = r.nextInt(parent2.size()) + 1;
					
					Vector<String> hijo1 = new Vector<String>();
					for(String m : parent.subList(0, pointcut1)) {
						if(!hijo1.contains(m)){
							hijo1.add(m);
						}
					}
					for(String m : parent2.subList(pointcut2, parent2.size())){
						if(!hijo1.contains(m)){
							hijo1.add(m);
						}
					}
					if(puedeCombinarse(hijo1)){
						Collections.sort(hijo1);
						String idhijo1 = "" ;
						for(String idh : hijo1) {
							idhijo1 += idh + "_";
						}
						
						if(!population.containsKey(idhijo1)) {
							newMutants.put(idhijo1, hijo1);
						}
					}
					Vector<String> hijo2 = new Vector<String>();
					for(String m : parent2.subList(0, pointcut2)) {
						if(!hijo2.contains(m)){
							hijo2.add(m);
						}
					}
					for(String m : parent.subList(pointcut1, parent.size())) {
						if(!hijo2.contains(m)){
							hijo2.add(m);
						}
					}
					
					if(puedeCombinarse(hijo2)){
						Collections.sort(hijo2);
						String idhijo2 = "" ;
						for(String idh : hijo2) {
							idhijo2 += idh + "_";
						}
						
						if(!population.containsKey(idhijo2)) {
							newMutants.put(idhijo2, hijo2);
						}
					}	
			i++;
		}
		
		return newMutants;
	}
	
	/**
	 * Mutates pool members in one of three ways chosen with equal odds: swap members, drop one, or
	 * add one. Each way makes up to ten attempts and keeps the first child whose key is new to
	 * both the population and this batch.
	 */
	private Hashtable<String, Vector<String>> mutation(Hashtable<String, Vector<String>> pool){
		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, Vector<String>>();
		
		for(String parentKey : pool.keySet()) {
			
			Vector<String> parent = pool.get(parentKey);
			double prob = r.nextDouble() * (double)100;
			// prob lies in the range 0 to 100, so mutationProbability 20 mutates a member with
			// probability 0.2.
			if(mutationProbability > prob){	
				
				//tipoMut si es 0 sera un cambio de un fom por otro, 1 eliminará un componente de la lista, 2 aumentara el número de componentes
				double tipoMut = r.nextInt(3); 
				
				//Cambiar un fom por otro
				if(tipoMut == 0){
					// One draw for the whole parent picks the position lists (0) or the
					// mutation-kind lists (1). Every member in turn may be replaced, so one parent
					// can yield several children.
					double tipoMut2 = r.nextInt(2);
					int j = 0;
					for(String mid : parent) {
						Mutant m = gmr.getMutantes().get(mid);
						// Uses the same key derivation as the constructor, so the lookups find the
						// lists built there.
						String pos = m.getClase() + "." + m.getMetodo() ;
						String mutacion = "" ;
						
						if(m.getOperador().equals("aor") || m.getOperador().equals("uoi") || m.getOperador().equals("abs") || m.getOperador().equals("ror") || m.getOperador().equals("lcr")) {
							pos += "_" + m.getPosInCodeKind().split("_")[0];
						}
						else {
							pos += "_" + "cabecera";
						}
						
						if(m.getOperador().equals("aor") || m.getOperador().equals("ror")) {
							mutacion = m.getMoreInfo().split(":")[1];  
						} else {
							if(m.getOperador().equals("lcr") || m.getOperador().equals("abs") || m.getOperador().equals("uoi")) {
								mutacion = m.getOperador();
							} else {
								mutacion = m.getMoreInfo();
							}
						}
						
						if(tipoMut2 == 0){
							Vector<Mutant> mutantespos = mutantesPorPosicion.get(pos);
							// A list holding only this mutant offers no alternative.
							if(mutantespos.size() > 1){
								boolean creado = false;
								for(int intentos = 10 ; !creado && intentos > 0 ; intentos-- )
								{
									int a = r.nextInt(mutantespos.size());
									Mutant mMutado = mutantespos.get(a);
									if(!mMutado.getId().equals(m.getId())){
										Vector<String> hijoMutante = new Vector<String>();
										// The member at j is replaced by the alternative, so the
										// child keeps the parent's length.
										hijoMutante.addAll(parent.subList(0, j));
										hijoMutante.add(mMutado.getId());
										hijoMutante.addAll(parent.subList(j + 1, parent.size()));
										if(puedeCombinarse(hijoMutante)){
											Collections.sort(hijoMutante);
											String idhijoMut = "" ;
											for(String idh : hijoMutante) {
												idhijoMut += idh + "_";
											}
											
											// The key must be new to both the population and this
											// batch; otherwise another attempt follows.
											if(!population.containsKey(idhijoMut) && !newMutants.containsKey(idhijoMut)){
												creado = true;
												newMutants.put(idhijoMut, hijoMutante);
											} 
										}
									}
								}
							}
						} else {
							if(tipoMut2 == 1){
								Vector<Mutant> mutantesMut = mutantesPorMutacion.get(mutacion);
								if(mutantesMut.size() > 1){
									boolean creado = false;
									for(int intentos = 10 ; !creado && intentos > 0 ; intentos-- )
									{
										int a = r.nextInt(mutantesMut.size());
										Mutant mMutado = mutantesMut.get(a);
										if(!mMutado.getId().equals(m.getId())){
											Vector<String> hijoMutante = new Vector<String>();
											hijoMutante.addAll(parent.subList(0, j));
											hijoMutante.add(mMutado.getId());
											hijoMutante.addAll(parent.subList(j + 1, parent.size()));
											if(puedeCombinarse(hijoMutante)){
												Collections.sort(hijoMutante);
												String idhijoMut = "" ;
												for(String idh : hijoMutante) {
													idhijoMut += idh + "_";
												}
												if(!population.containsKey(idhijoMut) && !newMutants.containsKey(idhijoMut)){
													creado = true;
													newMutants.put(idhijoMut, hijoMutante);
												} 
											}
										}
									}
								}
							}
						}
						j ++;
					}
				} else {
					// Dropping needs two or more members. A one-member parent that lands here
					// falls through to the growth branch.
					if(tipoMut == 1 && parent.size() > 1){
						boolean creado = false;
						for(int intentos = 10 ; !creado && intentos > 0 ; intentos-- )
						{
							int posMut = r.nextInt(parent.size());
							Vector<String> hijoMutanteMenor = new Vector<String>();
							hijoMutanteMenor.addAll(parent.subList(0, posMut));
							hijoMutanteMenor.addAll(parent.subList(posMut+1, parent.size()));
							if(puedeCombinarse(hijoMutanteMenor)){
								Collections.sort(hijoMutanteMenor);
								String idhijoMut = "" ;
								for(String idh : hijoMutanteMenor) {
									idhijoMut += idh + "_";
								}
								
								if(!population.containsKey(idhijoMut) && !newMutants.containsKey(idhijoMut)) {
									creado = true;
									newMutants.put(idhijoMut, hijoMutanteMenor);
								}
							}
						}
					} else {
						boolean creado = false;
						for(int intentos = 10 ; !creado && intentos > 0 ; intentos-- )
						{
							//tambien se aplica a los de tamaño 1
							int posMutfom = r.nextInt(foms.size());
							// Growth appends a mutant drawn uniformly from foms to a copy of the
							// parent.
							Vector<String> hijoMutanteMayor = new Vector<String>();
							hijoMutanteMayor.addAll(parent);
							hijoMutanteMayor.add(foms.get(posMutfom));
							if(puedeCombinarse(hijoMutanteMayor)){
								Collections.sort(hijoMutanteMayor);
								String idhijoMut = "" ;
								for(String idh : hijoMutanteMayor) {
									idhijoMut += idh + "_";
								}
								
								if(!population.containsKey(idhijoMut) && !newMutants.containsKey(idhijoMut)) {
									creado = true;
									newMutants.put(idhijoMut, hijoMutanteMayor);
								}
							}
						}
					}
				}
			}
		}
		// Every mutation child ends up containing the selected FOM, which the removal branch may
		// have dropped. A child that cannot take it back is discarded, and keys are rebuilt.
		Hashtable<String, Vector<String>> conSeleccionado = new Hashtable<String, Vector<String>>();
		// Adding the selected FOM can make two children share a key; the one enumerated later
		// replaces the earlier.
		for(Vector<String> mm : newMutants.values()){
			if(!mm.contains(selectedMutant)) {
				if(!puedeCombinarse(selectedMutant, mm)) {
					continue;
				}
				mm.add(selectedMutant);
			}
			Collections.sort(mm);
			String idMm = "";
			for(String idh : mm) {
				idMm += idh + "_";
			}
			if(!population.containsKey(idMm)) {
				conSeleccionado.put(idMm, mm);
			}
		}
		return conSeleccionado;
	}
	
	/**
	 * Merges the children, then drops members from the lowest fitness upward until populationSize
	 * remain. With populationSize 4, six members and three keys at 0.0, two of those keys go.
	 * Dropped keys leave killers and the inverse index but keep their fitness; a fitness value is
	 * removed once its key list empties.
	 */
	public void replacePopulationMinimal(Hashtable<String, Vector<String>> hijos){
		for(String km : hijos.keySet()) {
			if(!population.containsKey(km)) {
				population.put(km, hijos.get(km));
			}
		}
		int psPLUShs = population.size();
		
		// -1 lies below every fitness the code assigns, so higher(-1) finds the lowest value.
		double lessFitness = -1;
		while(psPLUShs > populationSize){
			Double lf = fitnesOrdered.higher(lessFitness);
			if(lf != null){
				lessFitness = lf;
				Vector<String> badmuts = fitnesInverse.get(lessFitness); 
				// Removing at i and stepping i back takes the head of the list each time.
				for(int i =0 ; psPLUShs > populationSize && i < badmuts.size() ; psPLUShs--, i++){
					String badMut = badmuts.get(i);
					badmuts.remove(i);
					i--;
					population.remove(badMut);
					killers.remove(badMut);
				}
				if(badmuts.size() == 0){
					fitnesInverse.remove(lessFitness);;
					fitnesOrdered.remove(lessFitness);
				}
			}
			else {
				psPLUShs=populationSize;
			}
		}
	}
	
	/**
	 * Once population plus children exceeds populationSize, each child evicts one non-child
	 * member. It prefers one with the same fitness, else the nearest fitness found by stepping
	 * alternately below and above; with values 0.5, 1.0 and 2.0 and a child at 1.0, it tries 0.5
	 * then 2.0. A child gives up when both directions run out, and the children are then added.
	 */
	public void replacePopulationSimilar(Hashtable<String, Vector<String>> hijos){
		
		int psPLUShs = population.size() + hijos.size();
		if( psPLUShs > populationSize){
			for(String hK : hijos.keySet()){
				boolean hijoRemplazado = false;
				double fitnessHijo = fitnes.get(hK);
				
				// The child's own key is in this list, hence the check against hK.
				Vector<String> similares = fitnesInverse.get(fitnessHijo);
				for(int i = 0 ; !hijoRemplazado && i < similares.size(); i++){
					String similar = similares.get(i);
					if(!similar.equals(hK) && !hijos.containsKey(similar)){
						hijoRemplazado = true;
						population.remove(similar);
						killers.remove(similar);
						similares.remove(i);
						psPLUShs--;
					}
				}
				
				
				boolean arribaNull = false;
				boolean abajoNull = false;
				if(!hijoRemplazado){
					boolean noRemplazable = false;
					boolean abajo = true;
					double fitnesAbajo = fitnessHijo;
					double fitnesArriba = fitnessHijo;
					while(!hijoRemplazado){
						Double fitnesSimilar = null;
						if(abajo){
							fitnesSimilar = fitnesOrdered.lower(fitnesAbajo);
							if(fitnesSimilar == null){
								abajoNull = true;
							} else {
								fitnesAbajo = fitnesSimilar;
							}
						} else {
							fitnesSimilar = fitnesOrdered.higher(fitnesArriba);
							if(fitnesSimilar == null){
								arribaNull = true;
							} else {
								fitnesArriba = fitnesSimilar;
							}
						}
						
						
						//Se han comprobado todos
						if(arribaNull && abajoNull) {
							noRemplazable = true;
							hijoRemplazado = true;
						} else if(arribaNull){
							abajo = true;
						} else if(abajoNull){
							abajo = false;
						} else {
							abajo = !abajo;
						}
						
						if(!noRemplazable && fitnesSimilar != null){
							similares = fitnesInverse.get(fitnesSimilar);
							for(int i = 0 ; !hijoRemplazado && i < similares.size(); i++){
								String similar = similares.get(i);
								if(!hijos.containsKey(similar)){
									hijoRemplazado = true;
									population.remove(similar);
									killers.remove(similar);
									psPLUShs--;
									similares.remove(i);
									if(similares.size() == 0){
										fitnesInverse.remove(fitnesSimilar);
										fitnesOrdered.remove(fitnesSimilar);
									}
								}
							}
						}
					}
				}
			}
		}
		for(String km : hijos.keySet()) {
			if(!population.containsKey(km))
				population.put(km, hijos.get(km));
		}
	}
	
	/**
	 * Removes one random key per child, drawn from a snapshot of the current keys, then adds the
	 * children. A key picked twice is removed only once, so the population can grow. A removed key
	 * keeps its fitness but leaves killers and the inverse index. When there are children to
	 * place, the population must not be empty.
	 */
	public void replacePopulationRandomly(Hashtable<String, Vector<String>> hijos){
		Object[] keys = population.keySet().toArray();
		for( int i = 0 ; i < hijos.size() ; i++) {
			int keypos = r.nextInt(keys.length);
			String key = (String)keys[keypos];
			population.remove(key);
			killers.remove(key);
			double finetness = fitnes.get(key);
			Vector<String> muts = fitnesInverse.get(finetness);
			if(muts != null && muts.remove(key) && muts.size() == 0){
				fitnesInverse.remove(finetness);;
				fitnesOrdered.remove(finetness);
			}
		}
		for(String km : hijos.keySet()) {
			if(!population.containsKey(km))
				population.put(km, hijos.get(km));
		}
	}

}
