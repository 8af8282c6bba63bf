/*
 * Runs a genetic search for higher-order mutants (sets of first-order mutant ids) by handing
 * versions to a remote testing executor as work loads and scoring each set by which tests kill it.
 * The constructor indexes the mutants, counts the selected test cases and builds the first
 * population. executeMutants may reload saved tables from disk and then registers this object with
 * the executor. The executor then calls getMoreWork repeatedly: first for the initial population,
 * then for offspring made by scoring, archiving, replacement, pool selection, crossover and
 * mutation, until the deadline passes and null is returned. Kill reports from addDieMutant fill
 * the killer tables that calcularFitness reads, and both take the lock on control; testsFinish
 * saves the tables and either restarts with a new deadline or ends the run.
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
import solnerel.generation.combination.MyAlgoritm;
import solnerel.generation.combination.homs.SearchHomsAlgorithm;
import solnerel.generation.combination.myEachChoice.MyEachChoiceRandomInMethods;
import solnerel.generation.combination.myEachChoice.MyEachChoiceRandomInMethodsFixOrder;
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

public class HOMGeneticLocalTestingExecutor extends LocalTestingExecutor{

	private static final long serialVersionUID = 1L;
	/**
	 * Next number used to name multi-FOM versions "/VersionN"; it starts one past the FOM count
	 * and grows by one for each HOM put in a work load, so versions from different work loads get
	 * different numbers.
	 */
	private int homCounter;
	/**
	 * Count of selected test cases inside selected suites; calcularFitness divides kill counts by
	 * it.
	 */
	int nTestCases = 0;
	/**
	 * Minutes given to the constructor, passed on unchanged to control.testFinishOriginalHOM.
	 */
	int limitParam;
	//parámetros genéticos
	int populationSize;
	/**
	 * Number of individuals createPool tries to put in the mating pool.
	 */
	int poolSize;
	/**
	 * Percentage in [0,100]: a parent mutates when a draw of nextDouble()*100 falls below it, so 5
	 * means about one parent in twenty.
	 */
	double mutationProbability;
	int maxOrderInitialPopulation;
	/**
	 * 0 selects crossoverPointCut, 1 crossoverUniform and 2 crossoverCutAndSplice; other values
	 * yield no crossover offspring.
	 */
	int croosoverMethod;
	/**
	 * 0 selects replacePopulationMinimal, 1 replacePopulationSimilar and 2
	 * replacePopulationRandomly.
	 */
	int replacePopulationMethod;
	int initPopulationMethod;
	
	/**
	 * Both tables group mutants for the substitution mutation; the keys are built in the
	 * constructor and rebuilt in the same way in mutationSameMethod, so both places must stay in
	 * step.
	 */
	Hashtable<String,Vector<Mutant>> mutantesPorPosicion;
	Hashtable<String,Vector<Mutant>> mutantesPorMutacion;
	SearchHomsAlgorithm alg;
	/**
	 * Ids of all FOMs; the add-a-FOM mutation draws from this list.
	 */
	Vector<String> foms;
	/**
	 * Current generation, keyed by the member ids sorted and each followed by "_", so ids
	 * "m2","m1" give the key "m1_m2_"; the same key form is used for offspring, fitness and killer
	 * tables.
	 */
	private Hashtable<String, Vector<String>> population;
	private WorkLoad wl=null;
	private Random r = new Random(Calendar.getInstance().getTimeInMillis());
	/**
	 * HOMs archived with fitness above 1; saved to the "_selectedMutants" file and handed to
	 * alg.storeHoms at the end.
	 */
	private Hashtable<String, Vector<String>> selectedMutants;
	/**
	 * Killing tests for archived HOMs, plus each FOM's entry copied in by testsFinish; written to
	 * the "_killers" file.
	 */
	Hashtable<String, Vector<String>> selectedkillers = new Hashtable<String, Vector<String>>();
	/**
	 * Killing tests per FOM, keyed by FOM id plus "_" (so "m1" becomes "m1_", the same key a
	 * one-FOM individual has); each value entry is "testClass_testCase".
	 */
	Hashtable<String, Vector<String>> fomkillers = new Hashtable<String, Vector<String>>();
	private double configuredMutationProbability;
	private int minutesLimit;
	/**
	 * Base file for persisted fitness; the killer, FOM-killer and selected tables live in sibling
	 * files named with "_killers", "_fomkillers" and "_selectedMutants" appended.
	 */
	private File pathDataBase;
	
	
	public HOMGeneticLocalTestingExecutor(Configuration conf, int maxT) throws RemoteException, MalformedURLException, NotBoundException {
		super(conf);
	}

	public HOMGeneticLocalTestingExecutor(ComparationMutantResults cmr, Configuration conf, IConsola console, ControlSolnerel c, int limit, SearchHomsAlgorithm alg,
			int populationSize, int poolSize, int crossoverMethod, double mutProbability, int maxOrderInitialPopulation, 
			int replaceMethod, int initPolM,File path) throws AlreadyBoundException, NotBoundException, IOException {
		super(cmr, conf, console, c);
		this.pathDataBase=path;
		openDataBase = true;
		this.limitParam=limit;
		this.populationSize=populationSize; 
		this.poolSize=poolSize;
		this.mutationProbability=mutProbability;
		this.alg = alg;
		this.maxOrderInitialPopulation=maxOrderInitialPopulation;
		this.configuredMutationProbability=mutProbability;
		this.croosoverMethod=crossoverMethod;
		this.replacePopulationMethod=replaceMethod;
		this.initPopulationMethod=initPolM;
		this.minutesLimit=limit;
		// Absolute deadline in milliseconds: a limit of 30 minutes gives now + 30*60*1000 = now +
		// 1,800,000.
		this.limit = Calendar.getInstance().getTimeInMillis()+ limit*1000 * 60;
		
		Collection<Mutant> muts = this.conf.getGmr().getMutantes().values();
		// Numbers up to the FOM count are left free, so HOM version numbers start above them.
		homCounter=muts.size()+1;
		foms = new Vector<String>();
		for (Mutant mut : muts) {
			foms.add(mut.getId());
		}
		// The executor's own table receives the configured mutants; getConfiguration later puts
		// this table back into the configuration together with the versions added to it.
		gmr.setMutantes(this.conf.getGmr().getMutantes());
		//se crean los hashmap mutantesPorPosicion, que devuelve un vector de mutantes de la misma posicion y mutantesPorMutacion, que devuelve un vector de mutantes por mutaciones
		
		mutantesPorPosicion = new Hashtable<String, Vector<Mutant>>();
		mutantesPorMutacion = new Hashtable<String, Vector<Mutant>>();
		for (Mutant m : gmr.getMutantes().values()) {
			String pos = m.getClase()+"."+m.getMetodo();
			String mutacion="";
			// Position key: for aor, uoi, abs, ror and lcr it is class.method plus "_" and the
			// first "_"-separated token of getPosInCodeKind, so a ror mutant in A.f whose kind is
			// "3_x" gets "A.f_3"; all other operators share "A.f_cabecera".
			if (m.getOperador().equals("aor") || m.getOperador().equals("uoi") || m.getOperador().equals("abs") || m.getOperador().equals("ror") || m.getOperador().equals("lcr")) {
				pos += "_"+m.getPosInCodeKind().split("_")[0];
			}else{
				pos += "_cabecera";
			}
			// Mutation key: aor and ror take the second ":"-separated part of getMoreInfo ("a:b:c"
			// gives "b"), lcr, abs and uoi use the operator name, and the rest use getMoreInfo
			// whole.
			if(m.getOperador().equals("aor")||m.getOperador().equals("ror")){
				mutacion = m.getMoreInfo().split(":")[1];
			}else if(m.getOperador().equals("lcr")||m.getOperador().equals("abs")||m.getOperador().equals("uoi")){
				mutacion = m.getOperador();
			}else{
				mutacion=m.getMoreInfo();
			}
			Vector<Mutant> mpos = mutantesPorPosicion.get(pos);
			if (mpos==null) {
				mpos = new Vector<Mutant>();
				mutantesPorPosicion.put(pos, mpos);
			}
			mpos.add(m);
			Vector<Mutant> mmut = mutantesPorMutacion.get(mutacion);
			if (mmut==null) {
				mmut = new Vector<Mutant>();
				mutantesPorMutacion.put(mutacion, mmut);
			}
			mmut.add(m);
		}
		Vector<Element> eles = alg.getElementos();
		// se crea el hashmap elementos, que devuelve un elemento (de algortimo) dado su id
		for (Element e : eles) {
			elementos.put(e.getValue(), e);
		}
		

		//obtenemos la suma de todos los casos de prueba seleccionados
		TestSystem tsy = this.conf.getTs();
		for (TestSuite ts : tsy.getTestSuites()) {
			if(ts.isSelected()){
				for (TestCase tc : ts.getTestCases()) {
					if(tc.isSelected()){
						nTestCases++;
					}
				}
			}
		}
		//obtenemos la poblacion inicial
		population = new Hashtable<String, Vector<String>>();
		selectedMutants = new Hashtable<String, Vector<String>>();
		// Any other value leaves the population empty.
		if(initPopulationMethod == 0){
			generarPoblacionInicial();	
		}else if(initPopulationMethod == 1){
			generarPoblacionInicialCompleta();
		}
		
		// Computed before the first generation so the replace-with-uncovered mutation already has
		// candidates.
		calculateNotCoveredFoms();
		if(localExecution){
			control.addServers(1);
		}
	}

	/**
	 * Draws populationSize random individuals. With fixed order each holds exactly
	 * maxOrderInitialPopulation FOMs; otherwise the order is drawn per individual. A rejected FOM
	 * (a duplicate, incompatible, or from another method) decrements j so the slot is drawn again,
	 * and the loop keeps drawing until the order is reached. Equal sorted keys overwrite each
	 * other, so the population can end up smaller than populationSize.
	 */
	protected void generarPoblacionInicial() {
		System.out.println("poblascionc reada con el random");
		Vector<Mutant> muts = new Vector<Mutant>();
		for(Mutant m:this.gmr.getMutantes().values()){
			muts.add(m);
		}
		if (conf.isIsFixOrder()) {
			for (int i = 0; i < this.populationSize; i++) {
				int maxOrder=maxOrderInitialPopulation;
				Vector<String> hom= new Vector<String>();
				for (int j = 0; j < maxOrder; j++) {
					int mutPos = this.r.nextInt(muts.size());
					Mutant m = muts.get(mutPos);
					if(this.puedeCombinarse(m.getId(),hom) && sameMethodWith(m.getId(),hom)){
						hom.add(m.getId());
					}else{
						j--;
					}
				}
				if(hom.size()==maxOrder){
					Collections.sort(hom);
					String idMut="";
					for(String idh:hom){
						idMut+=idh+"_";
					}
					this.population.put(idMut, hom);
				}
			}
		}else{
			for (int i = 0; i < this.populationSize; i++) {
				// With a maximum of 3, nextInt(3)+1 gives an order of 1, 2 or 3.
				int maxOrder=r.nextInt(maxOrderInitialPopulation)+1;
				Vector<String> hom= new Vector<String>();
				for (int j = 0; j < maxOrder; j++) {
					int mutPos = this.r.nextInt(muts.size());
					Mutant m = muts.get(mutPos);
					if(this.puedeCombinarse(m.getId(),hom) && sameMethodWith(m.getId(),hom)){
						hom.add(m.getId());
					}else{
						j--;
					}
				}
				Collections.sort(hom);
				String idMut="";
				for(String idh:hom){
					idMut+=idh+"_";
				}
				this.population.put(idMut, hom);
			}
		}
		
	}
	
	/**
	 * Builds the population from an each-choice combination generator run over the algorithm's
	 * elements, with combinations only inside one operator and one class and up to
	 * maxOrderInitialPopulation FOMs. Combinations spanning more than one method are dropped. If
	 * the generator throws, the trace is printed and the population stays empty.
	 */
	protected void generarPoblacionInicialCompleta() {
		System.out.println("poblascionc reada con el eachchoice random");
		MyAlgoritm r1 = null;
		if(conf.isIsFixOrder()){
			r1 = new MyEachChoiceRandomInMethodsFixOrder(null, null, this.control);
		}else{
			r1 = new MyEachChoiceRandomInMethods(null, null, this.control);
		}
		
		// Passed straight to the generator; its meaning lives in MyAlgoritm.
		r1.setReduction(100);
		r1.setBetweenOperators(false);
		r1.setBetweenClases(false);
		r1.setOrden(this.maxOrderInitialPopulation);
		Vector<Combination> combs = new Vector<Combination>();
		try {
			Vector<Element> elementosAlg = alg.getElementos();
			System.out.println("elementos obtenidos del algorithmo: "+elementosAlg.size());
			combs = r1.getCombinations(elementosAlg);
			System.out.println("combinations obtenidas del algorithmo: "+combs.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (Combination c : combs) {
			Vector<String> hom = new Vector<String>();
			Vector<Element> elescomb = c.getElements();
			for (Element e : elescomb) {
				String idM = e.getValue();
				hom.add(idM);
			}
			Collections.sort(hom);
			String idHom="";
			for(String id:hom){
				idHom+=(id+"_");
			}
			if(areInTheSameMethod(hom)){
				this.population.put(idHom, hom);
			}
		}
	}
	
	
	/*
	 * devuelve cierto si todos los foms del vector hom pertenecen al mismo metodo
	 */
	public boolean areInTheSameMethod(Vector<String> hom) {
		// Compares class.method of every id with that of the first id and keeps scanning after a
		// mismatch. It needs a non-empty vector whose ids are all in gmr.
		boolean retorno=true;
		Mutant m = gmr.getMutantes().get(hom.get(0));
		String method = m.getClase()+"."+m.getMetodo();
		for(String fom:hom){
			Mutant m2= gmr.getMutantes().get(fom);
			String method2 = m2.getClase()+"."+m2.getMetodo();
			if(!method.equals(method2)){
				retorno = false;
			}
		}
		
		return retorno;
	}
	
	/*
	 * devuelve cierto si fom y todos los foms de hom pertenecen al mismo metodo
	 */
	private boolean sameMethodWith(String fom, Vector<String> hom) {
		// Works on a copy so the caller's vector does not get the candidate added.
		Vector<String> aux = new Vector<String>(hom);
		aux.add(fom);
		return areInTheSameMethod(aux);
	}
	
	/**
	 * Makes executeMutants load the saved tables only on its first call; calls made again from
	 * testsFinish skip the loading.
	 */
	private boolean openDataBase=true;
	/**
	 * Absolute deadline in milliseconds checked by finalizarALgoritmo; testsFinish moves it
	 * forward when the algorithm asks for another round.
	 */
	private long limit;

	/*
	 * ejecuta los mutantes
	 */
	@Override
	public void executeMutants() throws RemoteException, MalformedURLException {
		// On the first call with a database path, four tables are read back: fitness from the base
		// file, HOM killers from "_killers", FOM killers from "_fomkillers" and earlier selected
		// HOMs from "_selectedMutants". Missing files are created empty instead. Read errors are
		// printed and leave the in-memory tables as they were.
		if(pathDataBase!=null && this.openDataBase){					//hay database
			openDataBase=false;
			File fk= new File(pathDataBase.getAbsolutePath()+"_killers");
			File fomk= new File(pathDataBase.getAbsolutePath()+"_fomkillers");
			File fsm= new File(pathDataBase.getAbsolutePath()+"_selectedMutants");
			Hashtable<String, Vector<String>> populationLocal = new Hashtable<String, Vector<String>>();
			try {
				if(!pathDataBase.exists()){
					pathDataBase.createNewFile();
					
				}else{
					try (FileInputStream fis1 = new FileInputStream(pathDataBase);
							ObjectInputStream ooi1 = new ObjectInputStream(fis1)) {
						Object o = ooi1.readObject();
						this.fitnes = (Hashtable<String, Double>) o;
					}
				}
				if(!fk.exists()){
					fk.createNewFile();
				}else{
					
					try (FileInputStream fis2 = new FileInputStream(fk);
							ObjectInputStream ooi2 = new ObjectInputStream(fis2)) {
						Object o2 = ooi2.readObject();
						this.killers = (Hashtable<String, Vector<String>>) o2;
					}
				}
				if(!fomk.exists()){
					fomk.createNewFile();
				}else{
					
					try (FileInputStream fis3 = new FileInputStream(fomk);
							ObjectInputStream ooi3 = new ObjectInputStream(fis3)) {
						Object o3 = ooi3.readObject();
						this.fomkillers = (Hashtable<String, Vector<String>>) o3;
					}
				}
				if(!fsm.exists()){
					fsm.createNewFile();
				}else{
					
					try (FileInputStream fis4 = new FileInputStream(fsm);
							ObjectInputStream ooi4 = new ObjectInputStream(fis4)) {
						Object o4 = ooi4.readObject();
						populationLocal = (Hashtable<String, Vector<String>>) o4;
					}
				}
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			// Each file, including ones just created empty, is renamed with "_" and the current
			// milliseconds appended, so testsFinish writes new files instead of overwriting the
			// loaded ones.
			long time = Calendar.getInstance().getTimeInMillis();			
			File fd1= new File(pathDataBase.getAbsolutePath()+"_"+time);
			File fd2= new File(fk.getAbsolutePath()+"_"+time);
			File fd3= new File(fomk.getAbsolutePath()+"_"+time);
			File fd4= new File(fsm.getAbsolutePath()+"_"+time);
			pathDataBase.renameTo(fd1);
			fk.renameTo(fd2);
			fomk.renameTo(fd3);
			fsm.renameTo(fd4);
			
			// Reloaded HOMs whose loaded fitness is above 1 go straight into selectedMutants and
			// selectedkillers.
			archiveGoodMutants(populationLocal);
		}
		this.nExecutionsReales = 0;
		this.timeMutantExecution = new Date().getTime();
		// Files go to the remote server only for remote runs of the two BB weak mutation kinds.
		if(!this.conf.isLocalExecution() && (this.conf.getMutationKind()==Configuration.BBWEAK1_MUTATION || this.conf.getMutationKind()==Configuration.BBWEAKN_MUTATION) ){
			FileSender fs= new FileSender(this.rte, control);
			fs.resetFilesServer();
			fs.sendFilesToServer();
		}
		this.control.calculateAleatoryTestCases(this.conf.getTs());
		this.control.setExecutingVerisons();
		this.control.setNumberOfWorks(-1);
		int rc = 0;
		// Run styles 0, 1 and 2 are passed on unchanged; any other value is sent as 0.
		switch (this.conf.getRunStyle()) {
			case 0:
				rc=0; break;
			case 1:
				rc=1; break;
			case 2:
				rc=2; break;
			default:
				break;
		}
		
		// Registration is tried up to five times and stops at the first call that does not throw.
		// After five failures a RemoteException is thrown.
		for (int i = 0; i < 5; i++) {
			try {
				this.rte.addLocalTestingExecution(this, hashCode(), rc, conf,
						false, true);
				break;
			} catch (Throwable e) {
				e.printStackTrace();
				if (i == 4)
					throw new RemoteException("Local testing execution could not be registered", e);
			}
		}
	}

	
	/**
	 * In a local run the count goes both to the total and to server 1, which matches the single
	 * server added by the constructor.
	 */
	@Override
	public void setNumberOfWorkServer(int n, int idS) throws RemoteException {
		if (!conf.isLocalExecution()) {
			control.setNumberOfWorksServer(n, idS);
		} else {
			control.setNumberOfWorks(n);
			control.setNumberOfWorksServer(n, 1);
		}
	}


	/**
	 * A surviving mutant only marks one unit of work done; it adds no killer entry, so a HOM
	 * nobody kills keeps the empty vector crearWorkLoad gave it.
	 */
	@Override
	public void addAliveMutant(String version, String testClass,
			String testCase, double cost, boolean activated, long time,
			int idS, Hashtable<Integer, Integer> execMuts)
			throws RemoteException {
		synchronized (control) {
			if(localExecution){
				this.control.workFinished(1,1);
			}else{
				this.control.workFinished(1,idS);
			}
		}
	}


	/**
	 * Maps the version back to its population key and records "testClass_testCase" as a killer,
	 * under fomkillers for "/VersionFOM" versions and under killers otherwise. The vectors are
	 * made by crearWorkLoad, so the version must come from the latest work load. It takes the same
	 * lock on control as getMoreWork, so kills are not added while fitness is being computed.
	 */
	@Override
	public void addDieMutant(String version, String testClass, String testCase,
			double cost, boolean activated, long time, int idS,
			Hashtable<Integer, Integer> execMuts) throws RemoteException {
		synchronized (control) {
			String idHomS = version_idMutant.get(version);
			if(version.startsWith("/VersionFOM")){
				Vector<String> fomkills = this.fomkillers.get(idHomS);
				fomkills.add(testClass+"_"+testCase);
			}else{
				Vector<String> kills = killers.get(idHomS);
				kills.add(testClass+"_"+testCase);
			}
			try {
				if(localExecution){
					this.control.workFinished(1,1);
				}else{
					this.control.workFinished(1,idS);
				}
				
			}catch(Throwable t){
				t.printStackTrace();
			}
		}
	}


	/**
	 * Runs of the unmutated program only count as finished work here.
	 */
	@Override
	public void addFinisedOriginalTest(String testClass, String testCase,
			double cost, long time, int idS) throws RemoteException {
		if(localExecution){
			this.control.workFinished(1,1);
		}else{
			this.control.workFinished(1,idS);
		}
	}


	/**
	 * Collects the archived HOMs and merges every FOM's killer list into selectedkillers. A FOM
	 * that has no fitness yet scores 1.0 if any test killed it and 0.0 otherwise. With a database
	 * path the four tables are then written over the base, "_killers", "_fomkillers" and
	 * "_selectedMutants" files.
	 */
	@Override
	public void testsFinish(int id, IRemoteTestingExecutor rte)
			throws RemoteException, MalformedURLException, NotBoundException {
			Vector<Vector<String>> homs = new Vector<Vector<String>>();
			for(Vector<String> hom:selectedMutants.values()){
				homs.add(hom);
			}
			for(String keyk:this.fomkillers.keySet()){
				if(!selectedkillers.containsKey(keyk)){
					selectedkillers.put(keyk, fomkillers.get(keyk));
					if(!fitnes.containsKey(keyk)){
						if(fomkillers.get(keyk).size()>0){
							fitnes.put(keyk, 1.0);
						}else{
							fitnes.put(keyk, 0.0);
						}
					}
					
				}
			}
			if(pathDataBase!=null){
				File fk= new File(pathDataBase.getAbsolutePath()+"_killers");
				File fomk= new File(pathDataBase.getAbsolutePath()+"_fomkillers");
				File fsm= new File(pathDataBase.getAbsolutePath()+"_selectedMutants");
				try {
					this.pathDataBase.delete();
					this.pathDataBase.createNewFile();
					fk.delete();
					fk.createNewFile();
					
					ObjectOutputStream ooo1 = new ObjectOutputStream(new FileOutputStream(pathDataBase));
					ooo1.writeObject(this.fitnes);
					ooo1.close();
					ObjectOutputStream ooo2 = new ObjectOutputStream(new FileOutputStream(fk)); 
					// The archived-HOM killer table is what goes to "_killers"; on reload
					// executeMutants reads it back into killers.
					ooo2.writeObject(selectedkillers);
					ooo2.close();
					ObjectOutputStream ooo3 = new ObjectOutputStream(new FileOutputStream(fomk));
					ooo3.writeObject(fomkillers);
					ooo3.close();
					
					ObjectOutputStream ooo4 = new ObjectOutputStream(new FileOutputStream(fsm));
					ooo4.writeObject(selectedMutants);
					ooo4.close();
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			
			// storeHoms returns minutes for another round or -1; a result of 10 sets the deadline
			// to now + 600,000 ms and runs executeMutants again, which then skips the database
			// load.
			int limit = this.alg.storeHoms(homs, selectedkillers);
			if(limit != -1){
				this.limit = Calendar.getInstance().getTimeInMillis()+limit*1000*60;
				this.executeMutants();
			}else{
				control.testFinish();
			}
	}


	/**
	 * After the run of the unmutated program, log files are sent out for remote runs before
	 * control starts the HOM search.
	 */
	@Override
	public void testsFinishOriginal(int id, IRemoteTestingExecutor rte)
			throws RemoteException, MalformedURLException, NotBoundException {
		if(!conf.isLocalExecution()){
			FileSender fs= new FileSender(this.rte, this.control);
			fs.distributeLogFiles();
		}
		this.control.testFinishOriginalHOM(limitParam,this.alg);
	}
	
	/**
	 * HOM key to the tests that killed its multi-FOM version.
	 */
	Hashtable<String, Vector<String>> killers = new Hashtable<String, Vector<String>>();	
	/**
	 * Fitness by key; entries stay after individuals leave the population, so crearWorkLoad never
	 * runs a key that already has a score, even if it is bred again.
	 */
	Hashtable<String, Double> fitnes = new Hashtable<String, Double>();
	/**
	 * Fitness value to keys, with fitnesOrdered as the sorted set of those values; createPool and
	 * the replacement methods walk them together, and a value is removed from both once its key
	 * list is empty.
	 */
	Hashtable<Double, Vector<String>> fitnesInverse = new Hashtable<Double, Vector<String>>();
	TreeSet<Double> fitnesOrdered = new TreeSet<Double>();
	/**
	 * Offspring of the current generation; empty until the third call of getMoreWork.
	 */
	Hashtable<String, Vector<String>> hijos = new Hashtable<String, Vector<String>>();
	/**
	 * 0 before the first work load, 1 while the initial population is unscored, 2 afterwards.
	 */
	private int iteracion = 0;
	/**
	 * FOMs found in neither the population nor the offspring, id mapped to itself; the last
	 * mutation kind draws its replacements from here.
	 */
	Hashtable<String,String> noCoveredFoms = new Hashtable<String,String>();
	
	/**
	 * calculates the foms that are not in the population nor in the offspring and prints the percentage of covered foms
	 */
	private void calculateNotCoveredFoms() {
		// Every FOM is put back in before the removals, so each call rebuilds the table. With 200
		// FOMs of which 150 appear, it prints 75.0.
		for(Mutant m:conf.getGmr().getMutantes().values()){
			noCoveredFoms.put(m.getId(),m.getId());
		}
		double nFoms=noCoveredFoms.size();
		for(Vector<String> foms:population.values()){
			for(String fom:foms){
				noCoveredFoms.remove(fom);
			}
		}
		for(Vector<String> foms:this.hijos.values()){
			for(String fom:foms){
				noCoveredFoms.remove(fom);
			}
		}
		double coveredFomsSize = nFoms-noCoveredFoms.size();
		System.out.println("% of covered foms: "+(coveredFomsSize/nFoms*100));
		
	}

	/**
	 * Divides the summed fitness of population and offspring by their combined size; a key present
	 * in both is counted twice. Each key must already have a fitness.
	 */
	public void printAverageFitnets(){
		double fitneAv=0;
		for(String key:population.keySet()){
			fitneAv+=fitnes.get(key);
		}
		for(String key:hijos.keySet()){
			fitneAv+=fitnes.get(key);
		}
		double size = population.size()+hijos.size();
		System.out.println("fitness average: "+(fitneAv/size));
	}

	
	/**
	 * Mean number of FOMs per individual; an empty table prints NaN, since 0.0/0.0 is NaN.
	 */
	public void printAverageOrder(Hashtable<String, Vector<String>> pol,String message){
		double fitneAv=0;
		for(String key:pol.keySet()){
			fitneAv+=pol.get(key).size();
		}
		double size = pol.size();
		System.out.println(message+" order average: "+(fitneAv/size));
	}

	/*
	 * la primera vez se devuelve la poblacion inicial; despues se calcula el fitness,
	 * se reemplaza la poblacion, se crea el pool y se cruzan y mutan los padres para obtener los hijos.
	 * Devuelve null cuando se supera el tiempo limite.
	 */
	@Override
	public WorkLoad getMoreWork() throws RemoteException{
		// The first call returns the initial population's work without taking the lock; later
		// calls run under the lock on control, the same one addDieMutant takes.
		try{
			System.out.println("Me pide trabajo");
			if(iteracion == 0){
				wl=crearWorkLoad(population);	
				iteracion++;
				return wl;
			}
			synchronized (control) {
				// The initial population is scored once, on the second call; afterwards only
				// offspring need scoring, because the survivors were scored when they were
				// offspring.
				if(iteracion==1){
					calcularFitness(population);
					archiveGoodMutants(population);
					iteracion++;
				}
				calcularFitness(hijos);
				archiveGoodMutants(hijos);
				calculateNotCoveredFoms();
				printAverageFitnets();
				printAverageOrder(this.population,"population");
				printAverageOrder(this.hijos,"hijos");
				// Other values merge nothing, so offspring then never join the population.
				if(this.replacePopulationMethod==0){
					replacePopulationMinimal(hijos);
				}else if(this.replacePopulationMethod==1){
					replacePopulationSimilar(hijos);
				}else if(this.replacePopulationMethod==2){
					replacePopulationRandomly(hijos);
				}
				
				System.out.println("tamaño de la poblacion: "+this.population.size());
				System.out.println("tamaño de los killer: "+this.killers.size());
				System.out.println("tamaño de los fitness: "+this.fitnes.size());
				
				// The deadline is checked after scoring and archiving, so the last generation's
				// results are kept before null is returned.
				if(finalizarALgoritmo()){
					return null;
				}
				
				Hashtable<String, Vector<String>> pool = createPool(population);
				System.out.println("tamaño del pool: "+pool.size());
				hijos = new Hashtable<String, Vector<String>>();
				if(this.croosoverMethod==0){
					hijos = this.crossoverPointCut(pool);
				}else if(this.croosoverMethod==2){
					hijos = this.crossoverCutAndSplice(pool);
				}else if(this.croosoverMethod==1){
					hijos = this.crossoverUniform(pool);
				}
				
				System.out.println("nuevos cruzados: "+this.hijos.size());
				
				// Crossover offspring win when a mutant has the same key.
				Hashtable<String,Vector<String>> hijosMutantes= this.mutationSameMethod(pool);
				System.out.println("nuevos mutantes: "+hijosMutantes.size());
				for(String km:hijosMutantes.keySet()){
					if(!hijos.containsKey(km)){
						hijos.put(km, hijosMutantes.get(km));
					}
				}
				System.out.println("nuevos total: "+this.hijos.size());
				wl=crearWorkLoad(hijos);
			}
				return wl;
			}catch(Throwable t){
				t.printStackTrace();
				return null;
			}
	}
	
	


	
	/**
	 * Mutants and the versions each work load adds; getConfiguration hands it to the
	 * configuration.
	 */
	private GeneratedMutantsResults gmr = new GeneratedMutantsResults();
	
	private Vector<String> versiones = new Vector<String>();
	@Override
	public Configuration getConfiguration() {
		// Puts this executor's version list into the configuration before returning it.
		this.conf.setGmr(gmr);
		return this.conf;
	}
	
	
	Hashtable<String, Element> elementos = new Hashtable<String, Element>();
	
	/*
	 * return true if it is possible to combine all foms in vector hom with the fom fom
	 */
	private boolean puedeCombinarse(String fom, Vector<String> hom) {
		// A duplicate id is refused. Otherwise every pair of incompatibility lists among the
		// candidate and the members is compared, and any shared entry refuses the combination:
		// lists {a,b} and {b,c} share b, so the answer is false. Every id must be in elementos.
		if(hom.contains(fom)){
			return false;
		}
		Vector<Vector<String>> incompatibilidades = new Vector<Vector<String>>();
		incompatibilidades.add(elementos.get(fom).getIncompatibilidades());
		for (String idM : hom) {
			incompatibilidades.add(elementos.get(idM).getIncompatibilidades());
		}
		for (int i = 0; i < incompatibilidades.size(); i++) {
			Vector<String> imcpi = incompatibilidades.get(i);
			for (int j = i+1; j < incompatibilidades.size(); j++) {
				Vector<String> imcpj = incompatibilidades.get(j);
				for (String im : imcpj) {
					if(imcpi.contains(im)){
						return false;
					}
				}
			}
		}
		return true;	
	}

	/*
	 * return true if it is possible to combine all foms in vector hom
	 */
	private boolean puedeCombinarse(Vector<String> hom) {
		// Same pairwise test without the duplicate check; an id present twice is compared with its
		// own list and is refused only when that list is non-empty.
		Vector<Vector<String>> incompatibilidades = new Vector<Vector<String>>();
		for (String idM : hom) {
			incompatibilidades.add(elementos.get(idM).getIncompatibilidades());
		}
		for (int i = 0; i < incompatibilidades.size(); i++) {
			Vector<String> imcpi = incompatibilidades.get(i);
			for (int j = i+1; j < incompatibilidades.size(); j++) {
				Vector<String> imcpj = incompatibilidades.get(j);
				for (String im : imcpj) {
					if(imcpi.contains(im)){
						return false;
					}
				}
			}
		}
		return true;	
	}

	/**
	 * Version path to population key; rebuilt on each work load so kill reports map to the current
	 * individuals.
	 */
	private Hashtable<String, String> version_idMutant = new Hashtable<String, String>();
	
	/*
	 * Creación de un workload dada una población
	 */
	private WorkLoad crearWorkLoad(Hashtable<String, Vector<String>> population) {
		// Only individuals without a fitness are run. Each of their FOMs is queued once and gets
		// an empty fomkillers entry; an individual with two or more FOMs gets a new version and an
		// empty killer vector. One-FOM individuals get no HOM version, since their FOM version's
		// key id+"_" is already their own key. With homCounter 51 and key "m1_m2_", version
		// "Version51" is added and "/Version51" is queued.
		this.version_idMutant =new Hashtable<String, String>();
		Vector<String> versiones = new Vector<String>();
		WorkLoad wl = new WorkLoad();
		wl.setTestSystem(this.conf.getTs());
		Vector<String> fomToExecute = new Vector<String>();
		for(String idHom:population.keySet()){
			Vector<String> hom = population.get(idHom);
			if(!fitnes.containsKey(idHom)){
				for(String idM:hom){
					
					// The fomkillers entry stays for the whole run, so a FOM is executed at most
					// once across all work loads.
					if(!fomkillers.containsKey(idM+"_") && !fomToExecute.contains(idM)){
						fomToExecute.add(idM);
						fomkillers.put(idM+"_", new Vector<String>());
					}
							
				}
				if(hom.size()>1){
					String[] ims = new String[hom.size()];
					for (int i = 0; i < hom.size(); i++) {
						ims[i]= hom.get(i);
					}
					gmr.addVersion("Version"+homCounter, ims);
					versiones.add("/Version"+homCounter);
					version_idMutant.put("/Version"+homCounter, idHom);
					homCounter++;
					if(!killers.containsKey(idHom)){
						killers.put(idHom, new Vector<String>());
					}
				}
				
			}
		}
		System.out.println("HOM to execute: "+versiones.size());
		System.out.println("FOM to execute: "+fomToExecute.size());
		for (String idM : fomToExecute) {
			Mutant m = gmr.getMutantes().get(idM);
			String[] ims = new String[1];
			ims[0]= idM;
			int mglobalId = m.getGlobalId();
			// FOM versions are named by the mutant's global id, and the entry put in
			// version_idMutant is the key with "_" appended.
			gmr.addVersion("VersionFOM"+mglobalId, ims);
			versiones.add("/VersionFOM"+mglobalId);
			version_idMutant.put("/VersionFOM"+mglobalId, idM+"_");
		}
		wl.setVersions(versiones);
		return wl;
	}

	/*
	 * return true if the time limit is exceded
	 */
	private boolean finalizarALgoritmo() {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if(currentTime > limit){
			return true;
		}else{
			return false;
		}
	}

	
	/*
	 * calculated the fitness of population p
	 */
	private void calcularFitness(Hashtable<String, Vector<String>> population) {
		// For each unscored key, the HOM's killing tests (fomkillers for a one-FOM key) are
		// compared with the union of tests that kill any of its FOMs, each as a share of
		// nTestCases. Fitness is the FOM share over the HOM share: with 20 tests, 6 distinct FOM
		// killers and 2 HOM killers it is 0.3/0.1 = 3.0. A HOM no test kills while its FOMs are
		// killed gets 1.1, and the other zero cases get 0.0.
		for(String idHomS:population.keySet()){
			Vector<String> hom = population.get(idHomS);
			Double ft = fitnes.get(idHomS);
			if(ft == null){
				Vector<String> ks = null;
				if(hom.size()==1){
					ks = this.fomkillers.get(idHomS);
				}else{
					ks = killers.get(idHomS);
				}
				if(ks==null){
					System.out.println(idHomS);
					killers.put(idHomS, new Vector<String>());
				}
				TreeSet<String> testKillFom = new TreeSet<String>();
				for(String idm:hom){	
					Vector<String> testsKill = fomkillers.get(idm+"_");
					if(testsKill==null){
						System.out.println("testkill es null,  idm es "+idm);
					}
					for (String tk : testsKill) {
						testKillFom.add(tk);
					}
				}
				double fragilidadHom= (double)ks.size()/(double)nTestCases;
				double fragilidadFoms= (double)testKillFom.size()/(double)nTestCases;
				if(fragilidadHom!=0 && fragilidadFoms!=0){
					ft= fragilidadFoms/fragilidadHom;
				}else if(fragilidadHom==0 && fragilidadFoms==0){
					ft= 0.0;
				}else if(fragilidadHom!=0 && fragilidadFoms==0){
					ft= 0.0;
				}else if(fragilidadHom==0 && fragilidadFoms!=0){
					ft= 1.1;
				}
				// With nTestCases of 0 both shares are 0.0/0.0 = NaN, NaN compares unequal to 0,
				// so the first branch gives NaN and the score becomes 1.0.
				if(ft.isNaN() || ft == Double.NEGATIVE_INFINITY){
					ft=1.0;
				}
				fitnes.put(idHomS, ft);
				Vector<String> muts = fitnesInverse.get(ft);
				if(muts==null){
					muts =new Vector<String>();
					fitnesInverse.put(ft, muts);
				}
				if(!muts.contains(idHomS)){
					muts.add(idHomS);
				}
				fitnesOrdered.add(ft);
			}else{
				// Keys that were already scored are put back into the sorted index, since
				// replacement may have removed them while their fitness stayed in fitnes.
				Vector<String> muts = fitnesInverse.get(ft);
				if(muts==null){
					muts =new Vector<String>();
					fitnesInverse.put(ft, muts);
				}
				if(!muts.contains(idHomS)){
					muts.add(idHomS);
				}
				fitnesOrdered.add(ft);
			}
		}
		
	}
	
	
	/*
	 * Archive all homs in the population p whose fitness score is greather than 1
	 */
	private void archiveGoodMutants(Hashtable<String, Vector<String>> population) {
		// A key is archived only the first time, together with its current killers entry.
		Set<String> keys = population.keySet();
		for(String key:keys){
			Double ft = fitnes.get(key);
			if(ft!=null && ft>1 && !selectedMutants.containsKey(key)){
				Vector<String> aux = killers.get(key);
				selectedkillers.put(key, aux);
				selectedMutants.put(key, population.get(key));
			}
		}
	}
	/*
	 * Create the pool, population with a size equals to the configurated pool size, 
	 * and it must have population with a good fitness (roulette wheel and higher)
	 */
	private Hashtable<String, Vector<String>> createPool(Hashtable<String, Vector<String>> population) {
		// Roulette selection first: each individual gets a cumulative bound of its fitness share.
		// Fitness 1 and 3 (sum 4) give bounds 0.25 and 1.0, so a draw of 0.1 picks the first and
		// 0.6 the second. A fitness of 0 adds no width, so its bound equals the previous one and
		// replaces that table entry.
		Hashtable<String, Vector<String>> pool = new Hashtable<String, Vector<String>>();
		TreeSet<Double> acuFitness = new TreeSet<Double>();
		Hashtable<Double, String> acuFitnessTable = new Hashtable<Double, String>(); 
		double sum=0;
		for(String hom:population.keySet()){
			Double ft = fitnes.get(hom);
			sum+=ft;
		}
		double sumprov=0;
		for(String hom:population.keySet()){
			Double ft = fitnes.get(hom);
			double prov = sumprov+(ft/sum);
			acuFitness.add(prov);
			acuFitnessTable.put(prov, hom);
			sumprov=prov;
		}
		int intentos=0;
		// The wheel stops after 10 draws in a row that hit individuals already in the pool or no
		// bound; any later successful draw resets the count.
		for(int i=0; i<this.poolSize && intentos<10;i++){
			double a = r.nextDouble();
			// higher() picks the first bound strictly above the draw. A draw past the last bound
			// (rounding below 1.0) is redrawn and counts as a failed draw.
			Double selected=acuFitness.higher(a);
			if(selected!=null){
				String mutant=acuFitnessTable.get(selected);
				if(!pool.containsKey(mutant)){
					pool.put(mutant,population.get(mutant));
					intentos=0;
				}else{
					i--;
					intentos++;
				}
			}else{
				i--;
				intentos++;
			}
		}
		// The pool is then filled from the highest fitness values downward until it reaches
		// poolSize or no lower value is left.
		double betterFitness=Double.POSITIVE_INFINITY;
		int poolsizeParada = this.poolSize;
		while(pool.size()<poolsizeParada){
			Double betterFitnessObject=fitnesOrdered.lower(betterFitness);
			if(betterFitnessObject==null){
				poolsizeParada=0;
			}else{
				betterFitness = betterFitnessObject;
				Vector<String> seleccionados= fitnesInverse.get(betterFitness);
				for(int i=0;i<seleccionados.size() && pool.size()<poolSize;i++){
					String gm=seleccionados.get(i);
					if(!pool.containsKey(gm)){
						pool.put(gm, population.get(gm));
					}
				}
				
			}
			
		}
		return pool;
	}

	/*
	 * get the second parent to crossing
	 */
	private String getParent2(String parent1, Hashtable<String, Vector<String>> pool, Vector<String> poolS) {
		String parent2=null;
		Vector<String> parent = pool.get(parent1);
		Mutant m = gmr.getMutantes().get(parent.get(0));
		//obtenemos el método del que es mutante el padre, vamos a bucar otro padre del mismo método
		String metodo =m.getClase()+"."+m.getMetodo();
		//el valor de probabilityNoIgualMetodo me indica la posibilidad de que se elija un padre de un método diferente, ya que me da igual si se hace el cruzado sin tener en cuenta el metodo de los padres
		double probabilityNoIgualMetodo = r.nextDouble();
		int a = r.nextInt(pool.size());
		int index = a;
		int b=a;
		while(parent2==null){
			String p2Aux = poolS.get(index);
			Vector<String> parent2Aux= pool.get(p2Aux);
			Mutant m2 = gmr.getMutantes().get(parent2Aux.get(0));
			String metodo2 = m2.getClase()+"."+m2.getMetodo();
			if(metodo2.equals(metodo) && !parent1.equals(p2Aux)){
				parent2 = p2Aux;
			}else{
				if(probabilityNoIgualMetodo> 9.5){
					parent2= p2Aux;
				}else{
					if(a<poolS.size()-1){
						a++;
						index = a;
					}else if (b>1){
						b--;
						index = b;
					}else{
						parent2= poolS.get(r.nextInt(poolS.size()));
					}
				}
			}
			
		}
		return parent2;
	}
	
	/**
	 * Looks for a pool member whose first FOM is in the same method as parent1's first FOM. It
	 * scans upward from a random index, then downward below that index, and returns parent1 itself
	 * when no other match turns up, so crossover then pairs a parent with itself.
	 */
	private String getParent2SimilarMethod(String parent1, Hashtable<String, Vector<String>> pool, Vector<String> poolS) {
		String parent2=null;
		Vector<String> parent = pool.get(parent1);
		Mutant m = gmr.getMutantes().get(parent.get(0));
		//obtenemos el método del que es mutante el padre, vamos a bucar otro padre del mismo método
		String metodo =m.getClase()+"."+m.getMetodo();
		int a = r.nextInt(pool.size());
		int index = a;
		int b=a;
		while(parent2==null){
			String p2Aux = poolS.get(index);
			Vector<String> parent2Aux= pool.get(p2Aux);
			Mutant m2 = gmr.getMutantes().get(parent2Aux.get(0));
			String metodo2 = m2.getClase()+"."+m2.getMetodo();
			if(metodo2.equals(metodo) && !parent1.equals(p2Aux)){
				parent2 = p2Aux;
			}else{
				if(a<poolS.size()-1){
					a++;
					index = a;
				}else if (b>1){
					b--;
					index = b;
				}else{
					parent2= parent1;
				}
			}
			
		}
		return parent2;
	}

	
	/*
	 * Make the cross over by crossoverPointCut
	 */
	private Hashtable<String, Vector<String>> crossoverPointCut(Hashtable<String, Vector<String>> pool) {
		// Each pool member is first parent once. A cut point in 1..shorter length swaps tails:
		// [a,b,c] and [d,e] cut at 1 give [a,e] and [d,b,c]. A child is kept if it has the fixed
		// order (when that mode is on), passes the compatibility test, is not in the population
		// and stays in one method.
		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, Vector<String>>();
		Vector<String> keys = new Vector<String>();
		keys.addAll(pool.keySet());
		int i = 0;
		for(String parentKey:pool.keySet()){
			Vector<String> parent= pool.get(parentKey);
			String parent2Key = getParent2SimilarMethod(parentKey, pool, keys);
			Vector<String> parent2= pool.get(parent2Key);
			int pointcut;
			if(parent.size()>parent2.size()){
				pointcut= r.nextInt(parent2.size())+1;
			}else{
				pointcut= r.nextInt(parent.size())+1;
			}
			Vector<String> hijo1 = new Vector<String>();
			hijo1.addAll(parent.subList(0, pointcut));
			hijo1.addAll(parent2.subList(pointcut, parent2.size()));
			if(((conf.isIsFixOrder() && (hijo1.size()==this.maxOrderInitialPopulation)) || !conf.isIsFixOrder())&& this.puedeCombinarse(hijo1)){
				Collections.sort(hijo1);
				String idhijo1="";
				for(String idh:hijo1){
					idhijo1+=idh+"_";
				}
				if(!this.population.containsKey(idhijo1) && areInTheSameMethod(hijo1)){
					newMutants.put(idhijo1, hijo1);
				}
				
			}
			Vector<String> hijo2 = new Vector<String>();
			hijo2.addAll(parent2.subList(0, pointcut));
			hijo2.addAll(parent.subList(pointcut, parent.size()));
			if(((conf.isIsFixOrder() && (hijo2.size()==this.maxOrderInitialPopulation)) || !conf.isIsFixOrder()) && this.puedeCombinarse(hijo2)){
				Collections.sort(hijo2);
				String idhijo2="";
				for(String idh:hijo2){
					idhijo2+=idh+"_";
				}
				if(!this.population.containsKey(idhijo2) && areInTheSameMethod(hijo2)){
					newMutants.put(idhijo2, hijo2);
				}
			}
			i++;
		}
		return newMutants;
	}
	
	
	/*
	 * Make the cross over by crossoverUniform
	 */
	private Hashtable<String, Vector<String>> crossoverUniform(Hashtable<String, Vector<String>> pool) {
		// Gives each parent up to 10 tries to produce one new child with a random partner at
		// another index; this needs a pool of at least two, since the partner draw repeats while
		// it hits the parent's own index. Position k takes the parent's gene on a coin flip when
		// it has one, else the partner's, skipping repeats, so [a,b] and [c,d,e] can give [a,d,e].
		// There is no method or fixed-order check here.
		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, Vector<String>>();
		Vector<String> keys = new Vector<String>();
		keys.addAll(pool.keySet());
		int i = 0;
		for(String parentKey:pool.keySet()){
			boolean creado = false;
			for(int intentos = 10; !creado && intentos > 0;intentos--){
				Vector<String> parent= pool.get(parentKey);
				int a=i;
				while(a==i){
					a =  r.nextInt(pool.size());
				}//asegurarse de que no es i;
				String parent2Key = keys.get(a);
				Vector<String> parent2= pool.get(parent2Key);
				int lengh;
				if(parent.size()>parent2.size()){
					lengh= parent.size();
				}else{
					lengh=parent2.size();
				}
				Vector<String> hijo = new Vector<String>();
				for(int k = 0; k< lengh;k++){
					double p = r.nextDouble();
					String gen;
					if(p>0.5 && parent.size()>k){
						gen= parent.get(k);
						if(!hijo.contains(gen)){
							hijo.add(gen);
						}
					}else if(parent2.size()>k){
						gen= parent2.get(k);
						if(!hijo.contains(gen)){
							hijo.add(gen);
						}
					}
				}
				
				if(this.puedeCombinarse(hijo)){
					Collections.sort(hijo);
					String idhijo1="";
					for(String idh:hijo){
						idhijo1+=idh+"_";
					}
					if(!this.population.containsKey(idhijo1)){
						creado=true;
						newMutants.put(idhijo1, hijo);
						
					}
				}
			}
			i++;
		}
		return newMutants;
	}
	
	/*
	 * Make the cross over by crossoverCutAndSplice
	 */
	private Hashtable<String, Vector<String>> crossoverCutAndSplice(Hashtable<String, Vector<String>> pool) {
		// Cuts each parent at its own random point in 1..length and joins head with the other's
		// tail, dropping repeats: [a,b,c] cut at 2 and [d,e] cut at 1 give [a,b,e] and [d,c]. A
		// one-member pool pairs the parent with itself. Children need only be compatible and new
		// to the population.
		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, Vector<String>>();
		Vector<String> keys = new Vector<String>();
		keys.addAll(pool.keySet());
		int i = 0;
		for(String parentKey:pool.keySet()){
			Vector<String> parent= pool.get(parentKey);
			int a=i;
			while(a==i && pool.size()>1){
				a =  r.nextInt(pool.size());
			}//asegurarse de que no es i;
			String parent2Key = keys.get(a);
			Vector<String> parent2= pool.get(parent2Key);
			int pointcut1= r.nextInt(parent.size())+1;
			int pointcut2= r.nextInt(parent2.size())+1;
			Vector<String> hijo1 = new Vector<String>();
			for (String m : parent.subList(0, pointcut1)) {
				if(!hijo1.contains(m)){
					hijo1.add(m);
				}
			}
			for (String m : parent2.subList(pointcut2, parent2.size())) {
				if(!hijo1.contains(m)){
					hijo1.add(m);
				}
			}
			if(this.puedeCombinarse(hijo1)){
				Collections.sort(hijo1);
				String idhijo1="";
				for(String idh:hijo1){
					idhijo1+=idh+"_";
				}
				if(!this.population.containsKey(idhijo1)){
					newMutants.put(idhijo1, hijo1);
				}
			}
			
			Vector<String> hijo2 = new Vector<String>();
			for (String m : parent2.subList(0, pointcut2)) {
				if(!hijo2.contains(m)){
					hijo2.add(m);
				}
			}
			for (String m : parent.subList(pointcut1, parent.size())) {
				if(!hijo2.contains(m)){
					hijo2.add(m);
				}
			}
			if(this.puedeCombinarse(hijo2)){
				Collections.sort(hijo2);
				String idhijo2="";
				for(String idh:hijo2){
					idhijo2+=idh+"_";
				}
				if(!this.population.containsKey(idhijo2)){
					newMutants.put(idhijo2, hijo2);
				}
			}
			i++;
		}
		return newMutants;
	}
	
	/*
	 * Make the mutants by the porcentage indicated in the configuration
	 */
	private Hashtable<String, Vector<String>> mutation(Hashtable<String, Vector<String>> pool) {
		
		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, Vector<String>>();
		for(String parentKey:pool.keySet()){
			Vector<String> parent= pool.get(parentKey);
			double prob = r.nextDouble()*100;
			if(this.mutationProbability>prob){
				Mutant mp= gmr.getMutantes().get(parent.get(0));
				String metodo =mp.getClase()+"."+mp.getMetodo();
				
				double tipoMut=r.nextInt(4);
				
				
				if(tipoMut == 0){
					
					double tipoMut2= r.nextInt(2);
					
					int j = 0;
					for(String mid:parent){
						
						Mutant m= gmr.getMutantes().get(mid);
						String pos =m.getClase()+"."+m.getMetodo();
						String mutacion="";
						
						
						if(m.getOperador().equals("aor") || m.getOperador().equals("uoi") || m.getOperador().equals("abs") || m.getOperador().equals("ror") || m.getOperador().equals("lcr")){
							pos+= "_"+m.getPosInCodeKind().split("_")[0];
						}else{
							pos+="_cabecera";
						}
						
						
						if(m.getOperador().equals("aor")||m.getOperador().equals("ror")){
							mutacion = m.getMoreInfo().split(":")[1];
						}else if(m.getOperador().equals("lcr")||m.getOperador().equals("abs")||m.getOperador().equals("uoi")){
							mutacion = m.getOperador();
						}else{
							mutacion=m.getMoreInfo();
						}
						
						if(tipoMut2 == 0){
							Vector<Mutant> mutantespos = this.mutantesPorPosicion.get(pos);
							if(mutantespos.size()>1){
								//mutar
								boolean creado=false;
								for(int intentos = 10; !creado && intentos > 0;intentos--){
									int a=r.nextInt(mutantespos.size());
									Mutant mMutado=mutantespos.get(a);
									if(mMutado.getId().equals(m.getId())){
										//no mutar
									}else{
											Vector<String> hijoMutante = new Vector<String>();
											hijoMutante.addAll(parent.subList(0, j));
											hijoMutante.add(mMutado.getId());
											hijoMutante.addAll(parent.subList(j+1, parent.size()));
										
										if(this.puedeCombinarse(hijoMutante)){
											Collections.sort(hijoMutante);
											String idhijoMut="";
											for(String idh:hijoMutante){
												idhijoMut+=idh+"_";
											}
											if(!this.population.containsKey(idhijoMut) && !newMutants.containsKey(idhijoMut)){
												creado=true;
												newMutants.put(idhijoMut, hijoMutante);
											}
											
										}
									}
								}
								
							}
						}else if (tipoMut2 == 1){
							Vector<Mutant> mutantesMut = this.mutantesPorMutacion.get(mutacion);
							if(mutantesMut.size()>1){
								//mutar
								boolean creado=false;
								for(int intentos = 10; !creado && intentos > 0;intentos--){
									int a=r.nextInt(mutantesMut.size());
									Mutant mMutado=mutantesMut.get(a);
									if(mMutado.getId().equals(m.getId())){
										//no mutar
									}else{
											Vector<String> hijoMutante = new Vector<String>();
											hijoMutante.addAll(parent.subList(0, j));
											hijoMutante.add(mMutado.getId());
											hijoMutante.addAll(parent.subList(j+1, parent.size()));
										
										if(this.puedeCombinarse(hijoMutante)){
											Collections.sort(hijoMutante);
											String idhijoMut="";
											for(String idh:hijoMutante){
												idhijoMut+=idh+"_";
											}
											if(!this.population.containsKey(idhijoMut)&& !newMutants.containsKey(idhijoMut)){
												creado=true;
												newMutants.put(idhijoMut, hijoMutante);
											}
											
										}
									}
								}
								
							}
						}
						
						j++;
						
					}
					
				}else if(tipoMut == 1 && parent.size()>1 && !this.conf.isIsFixOrder()){
					//disminuir orden
					boolean creado=false;
					for(int intentos = 10; !creado && intentos > 0;intentos--){
						int posMut= r.nextInt(parent.size());
						Vector<String> hijoMutanteMenor = new Vector<String>();
						hijoMutanteMenor.addAll(parent.subList(0, posMut));
						hijoMutanteMenor.addAll(parent.subList(posMut+1, parent.size()));
						if(this.puedeCombinarse(hijoMutanteMenor)){
							Collections.sort(hijoMutanteMenor);
							String idhijoMut="";
							for(String idh:hijoMutanteMenor){
								idhijoMut+=idh+"_";
							}
							if(!this.population.containsKey(idhijoMut) && !newMutants.containsKey(idhijoMut)){
								creado=true;
								newMutants.put(idhijoMut, hijoMutanteMenor);
							}
							
							
						}
					}
					
					
				}else if (tipoMut == 2 && !this.conf.isIsFixOrder()){
					//aumentar orden
					
					boolean creado=false;
					for(int intentos = 10; !creado && intentos > 0;intentos--){
						int posMutfom= r.nextInt(this.foms.size());
						Vector<String> hijoMutanteMayor = new Vector<String>();
						hijoMutanteMayor.addAll(parent);
						hijoMutanteMayor.add(this.foms.get(posMutfom));
						if(this.puedeCombinarse(hijoMutanteMayor)){
							Collections.sort(hijoMutanteMayor);
							String idhijoMut="";
							for(String idh:hijoMutanteMayor){
								idhijoMut+=idh+"_";
							}
							if(!this.population.containsKey(idhijoMut)&& !newMutants.containsKey(idhijoMut)){
								creado=true;
								newMutants.put(idhijoMut, hijoMutanteMayor);
							}
							
							
						}
					}
					
				}else{
					//sustituir un fom por otro no cubierto
					boolean creado=false;
					for(int intentos = 10; !creado && intentos > 0;intentos--){
						int posMutfom= r.nextInt(parent.size());
						int notCoveredMutantPos = r.nextInt(noCoveredFoms.size());
						Vector<String> hijoMutanteMayor = new Vector<String>();
						hijoMutanteMayor.addAll(parent);
						hijoMutanteMayor.remove(posMutfom);
						hijoMutanteMayor.add((String)noCoveredFoms.values().toArray()[notCoveredMutantPos]);
						if(this.puedeCombinarse(hijoMutanteMayor)){
							Collections.sort(hijoMutanteMayor);
							String idhijoMut="";
							for(String idh:hijoMutanteMayor){
								idhijoMut+=idh+"_";
							}
							if(!this.population.containsKey(idhijoMut) && !newMutants.containsKey(idhijoMut)){
								creado=true;
								newMutants.put(idhijoMut, hijoMutanteMayor);
							}
							
							
						}
					}
					
				}
				
			
			}
			
		}
		return newMutants;
	}
	

	/*
	 * Make the mutants by the porcentage indicated in the configuration
	 */
	private Hashtable<String, Vector<String>> mutationSameMethod(Hashtable<String, Vector<String>> pool) {
		
		// Each pool member mutates with mutationProbability percent. The kind comes from
		// nextInt(4): 0 substitutes FOMs, 1 drops one, 2 adds one and 3 swaps one for an uncovered
		// FOM; kinds 1 and 2 fall through to 3 under fixed order, and kind 1 also does when the
		// parent has one FOM. The method checked is that of the parent's first FOM, and every
		// child must be compatible, new to the population and to this batch, and in one method.
		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, Vector<String>>();
		for(String parentKey:pool.keySet()){
			Vector<String> parent = pool.get(parentKey);
			double prob = r.nextDouble()*100;
			if(this.mutationProbability>prob){
				Mutant mp= gmr.getMutantes().get(parent.get(0));
				String metodo =mp.getClase()+"."+mp.getMetodo();
				
				double tipoMut=r.nextInt(4);
				
				
				if(tipoMut == 0){
					
					// Picks once per parent whether substitutes share the FOM's position key or
					// its mutation key; the loop then tries each FOM in turn, so one parent can
					// yield several children.
					double tipoMut2= r.nextInt(2);
					
					int j = 0;
					for(String mid:parent){
						
						Mutant m= gmr.getMutantes().get(mid);
						String pos =m.getClase()+"."+m.getMetodo();
						String mutacion="";
						
						
						if(m.getOperador().equals("aor") || m.getOperador().equals("uoi") || m.getOperador().equals("abs") || m.getOperador().equals("ror") || m.getOperador().equals("lcr")){
							pos+= "_"+m.getPosInCodeKind().split("_")[0];
						}else{
							pos+="_cabecera";
						}
						
						
						if(m.getOperador().equals("aor")||m.getOperador().equals("ror")){
							mutacion = m.getMoreInfo().split(":")[1];
						}else if(m.getOperador().equals("lcr")||m.getOperador().equals("abs")||m.getOperador().equals("uoi")){
							mutacion = m.getOperador();
						}else{
							mutacion=m.getMoreInfo();
						}
						
						if(tipoMut2 == 0){
							Vector<Mutant> mutantespos = this.mutantesPorPosicion.get(pos);
							if(mutantespos.size()>1){
								//mutar
								boolean creado=false;
								// Up to 10 draws; drawing the FOM itself or a mutant of another
								// method wastes a draw.
								for(int intentos = 10; !creado && intentos > 0;intentos--){
									int a=r.nextInt(mutantespos.size());
									Mutant mMutado=mutantespos.get(a);
									String metodomut = mMutado.getClase()+"."+mMutado.getMetodo();
									if(mMutado.getId().equals(m.getId()) || !metodomut.equals(metodo)){
										//no mutar
									}else{
											Vector<String> hijoMutante = new Vector<String>();
											// Copies around index j so the substitute takes the
											// replaced FOM's place before sorting.
											hijoMutante.addAll(parent.subList(0, j));
											hijoMutante.add(mMutado.getId());
											hijoMutante.addAll(parent.subList(j+1, parent.size()));
										
										if(this.puedeCombinarse(hijoMutante)){
											Collections.sort(hijoMutante);
											String idhijoMut="";
											for(String idh:hijoMutante){
												idhijoMut+=idh+"_";
											}
											if(!this.population.containsKey(idhijoMut) && !newMutants.containsKey(idhijoMut) && areInTheSameMethod(hijoMutante)){
												creado=true;
												newMutants.put(idhijoMut, hijoMutante);
											}
											
										}
									}
								}
								
							}
						}else if (tipoMut2 == 1){
							Vector<Mutant> mutantesMut = this.mutantesPorMutacion.get(mutacion);
							if(mutantesMut.size()>1){
								//mutar
								boolean creado=false;
								for(int intentos = 10; !creado && intentos > 0;intentos--){
									int a=r.nextInt(mutantesMut.size());
									Mutant mMutado=mutantesMut.get(a);
									String metodomut = mMutado.getClase()+"."+mMutado.getMetodo();
									if(mMutado.getId().equals(m.getId()) || !metodomut.equals(metodo)){
										//no mutar
									}else{
											Vector<String> hijoMutante = new Vector<String>();
											hijoMutante.addAll(parent.subList(0, j));
											hijoMutante.add(mMutado.getId());
											hijoMutante.addAll(parent.subList(j+1, parent.size()));
										
										if(this.puedeCombinarse(hijoMutante)){
											Collections.sort(hijoMutante);
											String idhijoMut="";
											for(String idh:hijoMutante){
												idhijoMut+=idh+"_";
											}
											if(!this.population.containsKey(idhijoMut)&& !newMutants.containsKey(idhijoMut) && areInTheSameMethod(hijoMutante)){
												creado=true;
												newMutants.put(idhijoMut, hijoMutante);
											}
											
										}
									}
								}
								
							}
						}
						
						j++;
						
					}
					
				}else if(tipoMut == 1 && parent.size()>1 && !this.conf.isIsFixOrder()){
					//disminuir orden
					boolean creado=false;
					// Drops one randomly chosen FOM, trying up to 10 times.
					for(int intentos = 10; !creado && intentos > 0;intentos--){
						int posMut= r.nextInt(parent.size());
						Vector<String> hijoMutanteMenor = new Vector<String>();
						hijoMutanteMenor.addAll(parent.subList(0, posMut));
						hijoMutanteMenor.addAll(parent.subList(posMut+1, parent.size()));
						if(this.puedeCombinarse(hijoMutanteMenor)){
							Collections.sort(hijoMutanteMenor);
							String idhijoMut="";
							for(String idh:hijoMutanteMenor){
								idhijoMut+=idh+"_";
							}
							if(!this.population.containsKey(idhijoMut) && !newMutants.containsKey(idhijoMut) && areInTheSameMethod(hijoMutanteMenor)){
								creado=true;
								newMutants.put(idhijoMut, hijoMutanteMenor);
							}
							
							
						}
					}
					
					
				}else if (tipoMut == 2 && !this.conf.isIsFixOrder()){
					//aumentar orden
					
					boolean creado=false;
					// Adds a random FOM; draws from another method count as failed tries.
					for(int intentos = 10; !creado && intentos > 0;intentos--){
						int posMutfom= r.nextInt(this.foms.size());
						String newfom = this.foms.get(posMutfom);
						Mutant newFomM = this.conf.getGmr().getMutantes().get(newfom);
						String methodNF= newFomM.getClase()+"."+newFomM.getMetodo();
						if(methodNF.equals(metodo)){
							Vector<String> hijoMutanteMayor = new Vector<String>();
							hijoMutanteMayor.addAll(parent);
							hijoMutanteMayor.add(this.foms.get(posMutfom));
							if(this.puedeCombinarse(hijoMutanteMayor)){
								Collections.sort(hijoMutanteMayor);
								String idhijoMut="";
								for(String idh:hijoMutanteMayor){
									idhijoMut+=idh+"_";
								}
								if(!this.population.containsKey(idhijoMut)&& !newMutants.containsKey(idhijoMut) && areInTheSameMethod(hijoMutanteMayor)){
									creado=true;
									newMutants.put(idhijoMut, hijoMutanteMayor);
								}
								
								
							}
						}
					}
					
				}else{
					//sustituir un fom por otro no cubierto
					boolean creado=false;
					// Skipped entirely when every FOM is already covered.
					for(int intentos = 10; !creado && intentos > 0&& noCoveredFoms.size()>0;intentos--){
						int posMutfom= r.nextInt(parent.size());
						int notCoveredMutantPos = r.nextInt(noCoveredFoms.size());
						String newfom = (String)noCoveredFoms.values().toArray()[notCoveredMutantPos];
						Mutant newFomM = this.conf.getGmr().getMutantes().get(newfom);
						String methodNF= newFomM.getClase()+"."+newFomM.getMetodo();
						if(methodNF.equals(metodo)){
							Vector<String> hijoMutanteMayor = new Vector<String>();
							hijoMutanteMayor.addAll(parent);
							// posMutfom is an int, so this removes by index, not by value.
							hijoMutanteMayor.remove(posMutfom);
							hijoMutanteMayor.add(newfom);
							if(this.puedeCombinarse(hijoMutanteMayor)){
								Collections.sort(hijoMutanteMayor);
								String idhijoMut="";
								for(String idh:hijoMutanteMayor){
									idhijoMut+=idh+"_";
								}
								if(!this.population.containsKey(idhijoMut) && !newMutants.containsKey(idhijoMut) && areInTheSameMethod(hijoMutanteMayor)){
									creado=true;
									newMutants.put(idhijoMut, hijoMutanteMayor);
								}
								
								
							}
						}
					}	
				}
			}
		}
		return newMutants;
	}

	
	/*
	 * Reemplaza los menos eficientes, compara todos los de la poblacion con los hijos y esos se remplazan
	 */
	public void replacePopulationMinimal(Hashtable<String, Vector<String>> hijos) {
		// Merges all new offspring, then removes the lowest-fitness individuals by walking fitness
		// values upward until the size is back to populationSize. With populationSize 10 and 4 new
		// offspring, the 4 lowest go, offspring included. Removed keys keep their fitness entry.
		for(String km:hijos.keySet()){
			if(!population.containsKey(km)){
				population.put(km, hijos.get(km));
			}		
		}
		int psPLUShs= population.size();
		
		double lessFitness = -1;
		while(psPLUShs > this.populationSize){
			Double lf = fitnesOrdered.higher(lessFitness);
			if(lf!=null){
				lessFitness = lf;
				Vector<String> badmuts=fitnesInverse.get(lessFitness);
				for(int i=0;psPLUShs>populationSize && i<badmuts.size();psPLUShs--,i++){
					String badMut = badmuts.get(i);
					// Removing at i and stepping i back keeps reading index 0 of the shrinking
					// list.
					badmuts.remove(i);
					i--;
					population.remove(badMut);
					killers.remove(badMut);
				}
				if(badmuts.size() == 0){
					fitnesInverse.remove(lessFitness);
					fitnesOrdered.remove(lessFitness);
				}
			}else{
				// No higher value left, so the loop ends even if the population is still too
				// large.
				psPLUShs=populationSize;
			}
			
		}
	}
	
	/*
	 * Por cada hijo se elimina de la poblacion un individuo de fitness igual o, si no hay, del fitness mas cercano
	 */
	public void replacePopulationSimilar(Hashtable<String, Vector<String>> hijos) {
		// Only when population plus offspring exceed populationSize: for each child, one
		// non-offspring individual with the same fitness is removed; if there is none, the search
		// moves outward, alternating between lower and higher fitness values. Offspring are merged
		// afterwards.
		int psPLUShs= population.size()+hijos.size();
		if(psPLUShs> this.populationSize){
			for(String hK:hijos.keySet()){
				boolean hijoRemplazado= false;
				double fitnessHijo = fitnes.get(hK);
				Vector<String> similares= fitnesInverse.get(fitnessHijo);
				for(int i = 0; !hijoRemplazado && i<similares.size();i++){
					String similar =similares.get(i);
					if(!similar.equals(hK) && !hijos.containsKey(similar)){
						hijoRemplazado=true;
						population.remove(similar);
						killers.remove(similar);
						similares.remove(i);
						psPLUShs--;
					}
				}
				boolean arribaNull=false;
				boolean abajoNull=false;
				if(!hijoRemplazado){
					boolean noRemplazable=false;
					boolean abajo=true;
					double fitAbajo=fitnessHijo;
					double fitArriba=fitnessHijo;
					while(!hijoRemplazado){
						Double fitnesSimilar = null;
						if(abajo){
							fitnesSimilar=this.fitnesOrdered.lower(fitAbajo);
							if(fitnesSimilar== null){
								abajoNull=true;
							}else{
								fitAbajo=fitnesSimilar;
							}
						}else{
							fitnesSimilar=this.fitnesOrdered.higher(fitArriba);
							if(fitnesSimilar== null){
								arribaNull=true;
							}else{
								fitArriba=fitnesSimilar;
							}
						}
						// Both directions exhausted: this child removes nobody.
						if(arribaNull && abajoNull){
							noRemplazable=true;
							hijoRemplazado=true;
						}else if(arribaNull){
							abajo = true;
						}else if (abajoNull) {
							abajo = false;
						}else{
							abajo=!abajo;
						}
						if(!noRemplazable && fitnesSimilar!=null){
							similares = fitnesInverse.get(fitnesSimilar);
							for(int i=0;!hijoRemplazado && i<similares.size();i++){
								String similar = similares.get(i);
								if(!hijos.containsKey(similar)){
									hijoRemplazado= true;
									population.remove(similar);
									killers.remove(similar);
										psPLUShs--;
										similares.remove(i);
										if(similares.size()==0){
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
		for(String km:hijos.keySet()){
			if(!population.containsKey(km)){
				population.put(km, hijos.get(km));
			}		
		}
	}

	/**
	 * Removes one random individual per offspring, drawn from a snapshot of the keys, so a key
	 * drawn twice is removed once and fewer may go. The population must be non-empty, since
	 * nextInt(0) throws. Offspring are merged afterwards.
	 */
	public void replacePopulationRandomly(Hashtable<String, Vector<String>> hijos) {
		Object[] keys = population.keySet().toArray();
		for (int i = 0; i < hijos.size(); i++) {
			int keypos = r.nextInt(keys.length);
			String key=(String)keys[keypos];
			population.remove(key);
			killers.remove(key);
			double finetness = fitnes.get(key);
			Vector<String> muts=fitnesInverse.get(finetness);
			if(muts!=null){
				muts.remove(key);
				if(muts.size()==0){
					fitnesInverse.remove(finetness);
					fitnesOrdered.remove(finetness);
				}
			}
		}
		for(String km:hijos.keySet()){
			if(!population.containsKey(km)){
				population.put(km, hijos.get(km));
			}		
		}
	}
	
}
