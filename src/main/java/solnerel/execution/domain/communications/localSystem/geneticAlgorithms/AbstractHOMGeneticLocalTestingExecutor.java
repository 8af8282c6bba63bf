/*
 * Runs a genetic search over HOMs, where each individual is a list of FOM ids. An individual is
 * keyed by its ids, sorted and each followed by "_", so a lone FOM "a" gets the key "a_" that the
 * FOM result tables also use. The constructor indexes FOMs by method, code position and mutation
 * kind, counts the selected test cases and seeds the population. executeMutants can reload earlier
 * fitness, killer and selection tables from files before registering with the testing executor.
 * The protected steps turn individuals into versions, score them, pick a pool, breed children and
 * shrink the population back. testsFinish saves the results and either restarts with a new time
 * limit or ends the run.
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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JFileChooser;

/**
 * Holds the whole search state that the abstract result callbacks and the breeding steps share.
 * The fitness tables fitnes, fitnesInverse and fitnesOrdered are kept in step by hand, because
 * selection and replacement find individuals through fitness values rather than through keys.
 */
public abstract class AbstractHOMGeneticLocalTestingExecutor extends LocalTestingExecutor {

	private static final long serialVersionUID = 1L;

	/** contador para numerar las versiones de los homs */
	protected int homCounter;

	/** Numero total de test cases */
	protected int nTestCases = 0;

	/**
	 * Receives the same constructor value as minutesLimit and is forwarded to control when the
	 * original program's tests finish.
	 */
	protected int limitParam;
	/**
	 * Target number of individuals: the count of random individuals built at start and the size
	 * replacePopulationMinimal trims back to.
	 */
	protected int populationSize;
	/**
	 * Number of distinct individuals createPool tries to return.
	 */
	protected int poolSize;
	/**
	 * A percentage from 0 to 100, compared against r.nextDouble()*100, so 20 means a 20% chance
	 * for each gene or individual.
	 */
	protected double mutationProbability;
	/**
	 * Size of each random individual when the order is fixed, and the upper bound when it is not;
	 * fixed-order crossover children must also have exactly this size.
	 */
	protected int maxOrderInitialPopulation;
	protected int croosoverMethod;
	protected int replacePopulationMethod;
	/**
	 * 0 builds the random initial population and 1 builds it with the each-choice algorithm; any
	 * other value leaves the population empty.
	 */
	protected int initPopulationMethod;

	/*
	 * DATOS ADICIONALES DE LOS MUTANTES
	 */
	/** mutantes agrupados por su posicion */
	protected Hashtable<String, Vector<Mutant>> mutantesPorPosicion;
	/** mutantes agrupados por su mutacion */
	protected Hashtable<String, Vector<Mutant>> mutantesPorMutacion;
	/**
	 * Key "Clase.metodo", then the mutation key, then the FOMs of that method with that mutation;
	 * used so intra-method mutation swaps stay inside one method.
	 */
	protected Hashtable<String, Hashtable<String, Vector<Mutant>>> mutantesPorMutacionByMethod;
	/**
	 * FOM ids grouped by their "Clase.metodo" key, used to add a random FOM from the same method.
	 */
	protected Hashtable<String, Vector<String>> fomsByMethod;

	/*
	 * DATOS PARA REALIZAR LA EJECUCION
	 */
	/** algoritmo de la combiancion de clases de las foms */
	protected SearchHomsAlgorithm alg;

	/** Lista de Foms */
	protected Vector<String> foms;

	/** Mapa con la poblacion actual. poblacion */
	protected Hashtable<String, Vector<String>> population;
	
	/** Lista con los ids de la poblacion actual */
	protected Vector<String> populationVector;

	/** wl actual */
	protected WorkLoad wl = null;

	/** variable random para hacer la poblacion inicial */
	protected Random r = new Random(Calendar.getInstance().getTimeInMillis());

	/*
	 * DATOS SOBRE LA EJECUCION DEL PROGRAMA
	 */

	/** homs generados que pueden ser marcados como llamativos */
	protected Hashtable<String, Vector<String>> selectedMutants;

	/**
	 * fitness para las homs llamativos: podria ser la relacion de fragilidad
	 * entre las foms y la hom
	 */
	protected Hashtable<String, Double> selectedFitness = new Hashtable<String, Double>();
	/**
	 * Test que matan o no al hom (se puede deducir simplemente si es una lista
	 * vacia o no, pero necesitamos esta terminantemente vacia para almancenarla
	 * en selectedKillers
	 */
	protected Hashtable<String, Vector<String>> selectedkillers = new Hashtable<String, Vector<String>>();

	/**
	 * Tests que matan o no a las foms de los homs llamativos (se puede deducir
	 * simplemente si es una lista vacia o no, pero necesitamos esta
	 * terminantemente vacia para almancenarla en selectedKillers
	 */
	protected Hashtable<String, Vector<String>> fomkillers = new Hashtable<String, Vector<String>>();

	/**
	 * Tests que cubren las foms de los homs
	 */
	protected Hashtable<String, Vector<String>> fomcovers = new Hashtable<String, Vector<String>>();

	/**
	 * Contiene informacon de lo test cubren a cada hom relevante de selected
	 */
	protected Hashtable<String, Vector<String>> selectedcovers = new Hashtable<String, Vector<String>>();

	/** configurated mutation probability */
	protected double configuredMutationProbability;
	
	/**
	 * Holds the same value as limitParam, the run length in minutes.
	 */
	protected int minutesLimit;
	
	/**
	 * Base file of the stored data. Sibling files with the suffixes "_killers", "_fomkillers" and
	 * "_selectedMutants" hold the other tables; null disables loading and saving.
	 */
	protected File pathDataBase;
	/**
	 * True until the first executeMutants call reads the stored files, so restarts triggered from
	 * testsFinish do not read them again.
	 */
	protected boolean openDataBase;
	
	/**
	 * Absolute deadline in milliseconds that finalizarALgoritmo compares with the current time.
	 */
	protected long limit;

	/**
	 * Holds the configured mutant map plus every version crearWorkLoad adds for execution.
	 */
	protected GeneratedMutantsResults gmr = new GeneratedMutantsResults();
	/**
	 * Maps each element value from the search algorithm to its Element, whose incompatibility list
	 * puedeCombinarse reads; every FOM id checked there needs an entry.
	 */
	protected Hashtable<String, Element> elementos = new Hashtable<String, Element>();
	/**
	 * FOM ids (key equals value) that appeared in no individual of population or hijos when
	 * calculateNotCoveredFoms last ran; mutationSameMethod draws replacement FOMs from here.
	 */
	protected Hashtable<String, String> noCoveredFoms = new Hashtable<String, String>();
	/**
	 * Tests covering each multi-FOM individual, keyed by individual key; crearWorkLoad creates an
	 * empty entry before execution.
	 */
	protected Hashtable<String, Vector<String>> covers = new Hashtable<String, Vector<String>>();
	/**
	 * Tests killing each multi-FOM individual, keyed like covers; an empty list means no selected
	 * test killed it.
	 */
	protected Hashtable<String, Vector<String>> killers = new Hashtable<String, Vector<String>>();
	/**
	 * Fitness per individual key; entries are never removed by replacement, so a discarded
	 * individual that is bred again is scored without new execution.
	 */
	protected Hashtable<String, Double> fitnes = new Hashtable<String, Double>();
	/**
	 * Reverse index from a fitness value to the keys holding it, used to find the best or worst
	 * individuals quickly.
	 */
	protected Hashtable<Double, Vector<String>> fitnesInverse = new Hashtable<Double, Vector<String>>();
	/**
	 * Sorted set of the fitness values present in fitnesInverse, walked upward to drop the weakest
	 * and downward to fill the pool with the best.
	 */
	protected TreeSet<Double> fitnesOrdered = new TreeSet<Double>();
	protected Hashtable<String, Vector<String>> hijos = new Hashtable<String, Vector<String>>();
	protected int iteracion = 0;
	/**
	 * A percentage from 0 to 100: a pair is crossed when it is above r.nextInt(100), so 70 crosses
	 * on draws 0 to 69.
	 */
	protected int crossoverProbability;
	/**
	 * Target file of the text report when fromCode is true; ".homsessionText" is appended when
	 * missing.
	 */
	protected String saveKillsCoversPath;

	/**
	 * Builds only the base executor; every genetic field keeps its declared default and no
	 * population is created.
	 */
	public AbstractHOMGeneticLocalTestingExecutor(Configuration conf, int maxT) throws RemoteException, MalformedURLException,
			NotBoundException {
		super(conf);
	}

	/**
	 * Order matters here: the mutant indexes and elementos must exist before the population is
	 * seeded, because puedeCombinarse reads elementos, and the population must exist before
	 * calculateNotCoveredFoms subtracts its FOMs.
	 */
	public AbstractHOMGeneticLocalTestingExecutor(ComparationMutantResults cmr, Configuration conf, IConsola console,
			ControlSolnerel c, int limit, SearchHomsAlgorithm alg, int populationSize, int poolSize,
			int crossoverMethod, double mutProbability,
			int maxOrderInitialPopulation, int replaceMethod,
			int initPolM, File path, int crossProb,String saveKCpath, boolean fromCode)
			throws AlreadyBoundException, NotBoundException, IOException {
		super(cmr, conf, console, c);
		
		this.fromCode = fromCode;
		
		this.saveKillsCoversPath = saveKCpath;

		this.crossoverProbability = crossProb;

		this.pathDataBase = path;
		this.openDataBase = true;

		/** Datos de configuración del algoritmo genético del sistema */
		this.limitParam = limit;
		this.populationSize = populationSize;
		this.poolSize = poolSize;
		this.mutationProbability = mutProbability;
		this.alg = alg;
		this.maxOrderInitialPopulation = maxOrderInitialPopulation;
		this.configuredMutationProbability = mutProbability;
		this.croosoverMethod = crossoverMethod;
		this.replacePopulationMethod = replaceMethod;
		this.initPopulationMethod = initPolM;
		this.minutesLimit = limit;

		// The product is int arithmetic before widening, so it stays exact only up to 35791
		// minutes; for example 30 minutes gives now plus 1,800,000 ms.
		this.limit = Calendar.getInstance().getTimeInMillis() + limit * 1000 * 60;

		/** Inicializa y actualiza los datos de las estructuras locales */
		Collection<Mutant> muts = this.conf.getGmr().getMutantes().values();
		// HOM versions are numbered after the FOM count, so with 40 FOMs the first multi-FOM
		// version is "Version41".
		this.homCounter = (muts.size() + 1);
		this.foms = new Vector<String>();
		for (Mutant mut : muts) {
			this.foms.add(mut.getId());
		}
		this.gmr.setMutantes(this.conf.getGmr().getMutantes());

		this.mutantesPorPosicion = new Hashtable<String, Vector<Mutant>>();
		
		this.mutantesPorMutacion = new Hashtable<String, Vector<Mutant>>();
		this.mutantesPorMutacionByMethod = new Hashtable<String, Hashtable<String, Vector<Mutant>>>();
		this.fomsByMethod = new Hashtable<String, Vector<String>>();

		// One pass fills four indexes per FOM: FOMs by method, by position key, by mutation key,
		// and by mutation key within its method.
		for (Mutant m : this.gmr.getMutantes().values()) {

			String method = m.getClase() + "." + m.getMetodo();
			Hashtable<String, Vector<Mutant>> mutPosicionByMEthod = mutantesPorMutacionByMethod.get(method);
			if (mutPosicionByMEthod == null) {
				mutPosicionByMEthod = new Hashtable<String, Vector<Mutant>>();
				mutantesPorMutacionByMethod.put(method, mutPosicionByMEthod);
				
			}
			Vector<String> fbm = fomsByMethod.get(method);
			if(fbm==null){
				fbm = new Vector<String>();
				fomsByMethod.put(method, fbm);
			}
			fbm.add(m.getId());

			// The position key is "Clase.metodo_" plus the part of getPosInCodeKind before its
			// first "_" for aor, uoi, abs, ror and lcr (a value "P_Q" gives "C.m_P"); every other
			// operator shares the bucket "Clase.metodo_cabecera".
			String pos = m.getClase() + "." + m.getMetodo();
			String mutacion = "";
			if (m.getOperador().equals("aor") || m.getOperador().equals("uoi")
					|| m.getOperador().equals("abs") || m.getOperador().equals("ror") || m.getOperador().equals("lcr")) {
				pos += "_" + m.getPosInCodeKind().split("_")[0];
			} else {
				pos += "_" + "cabecera";
			}

			// The mutation key is the text after the first ":" of getMoreInfo for aor and ror
			// (split(":")[1] throws if there is no colon), the operator name for lcr, abs and uoi,
			// and the whole getMoreInfo otherwise.
			if (m.getOperador().equals("aor") || m.getOperador().equals("ror")) {
				mutacion = m.getMoreInfo().split(":")[1];
			} else {
				if (m.getOperador().equals("lcr") || m.getOperador().equals("abs")
						|| m.getOperador().equals("uoi")) {
					mutacion = m.getOperador();
				} else {
					mutacion = m.getMoreInfo();
				}
			}

			// position
			Vector<Mutant> mpos = mutantesPorPosicion.get(pos);
			if (mpos == null) {
				mpos = new Vector<Mutant>();
				this.mutantesPorPosicion.put(pos, mpos);
			}
			mpos.add(m);

			Vector<Mutant> mmut = mutantesPorMutacion.get(mutacion);
			if (mmut == null) {
				mmut = new Vector<Mutant>();
				this.mutantesPorMutacion.put(mutacion, mmut);
			}
			mmut.add(m);
			
			//Mutation By method
			Vector<Mutant> mmutBM = mutPosicionByMEthod.get(mutacion);
			if(mmutBM==null){
				mmutBM = new Vector<Mutant>();
				mutPosicionByMEthod.put(mutacion, mmutBM);
			}
			mmutBM.add(m);
		}

		Vector<Element> eles = alg.getElementos();
		for (Element e : eles) {
			elementos.put(e.getValue(), e);
		}

		// Only test cases marked selected inside suites marked selected are counted; this count
		// scales both fitness functions.
		TestSystem tsy = this.conf.getTs();
		for (TestSuite ts : tsy.getTestSuites()) {
			if (ts.isSelected()) {
				for (TestCase tc : ts.getTestCases()) {
					if (tc.isSelected()) {
						nTestCases++;
					}
				}
			}
		}

		this.selectedMutants = new Hashtable<String, Vector<String>>();
		this.population = new Hashtable<String, Vector<String>>();
		this.populationVector = new Vector<String>();
		if (this.initPopulationMethod == 0) {
			generarPoblacionInicial();
		} else if (this.initPopulationMethod == 1) {
			generarPoblacionInicialCompleta();
		}

		// Depends on the population just built; FOMs in no seed individual stay in noCoveredFoms.
		calculateNotCoveredFoms();
		// A local run registers itself as one server so work counters use server id 1.
		if (localExecution) {
			control.addServers(1);
		}
	}

	
	/**
	 * When true, guardarComoTexto writes to saveKillsCoversPath without a dialog; when false it
	 * asks for the file through JFileChooser.
	 */
	protected boolean fromCode = false;

	/** clases que pueden aparecer en los ficheros de la base de datos */
	private static final Set<String> DATABASE_CLASSES = new HashSet<String>(Arrays.asList(
			"java.util.Hashtable", "java.util.Vector", "java.lang.String",
			"java.lang.Double", "java.lang.Number", "[Ljava.lang.Object;"));

	/**
	 * Each class read from the stream is checked by name against DATABASE_CLASSES, and any other
	 * class makes readObject fail with InvalidClassException, an IOException that executeMutants
	 * catches and prints.
	 */
	private static ObjectInputStream openDataBaseStream(File f) throws IOException {
		return new ObjectInputStream(new FileInputStream(f)) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!DATABASE_CLASSES.contains(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Unexpected class in data base file");
				}
				return super.resolveClass(desc);
			}
		};
	}

	// PUBLIC, INICIO DE LA EJECUCION
	public void executeMutants() throws RemoteException, MalformedURLException {
		
		// On the first call only, each of the four stored files is either created empty when
		// missing or read to replace fitnes, killers, fomkillers or the previously selected
		// individuals.
		if(pathDataBase!=null && openDataBase ){
			openDataBase=false;
			File fk = new File(pathDataBase.getAbsolutePath()+"_killers");
			File fomk = new File(pathDataBase.getAbsolutePath()+"_fomkillers");
			File fsm = new File(pathDataBase.getAbsolutePath()+"_selectedMutants");
			Hashtable<String, Vector<String>> populationLocal = new Hashtable<String, Vector<String>>();
			// One try covers all four reads, so a failure on one file prints its trace and skips
			// the files after it, leaving those tables as they were.
			try {
				if(!pathDataBase.exists()){
					pathDataBase.createNewFile();
					
				}else{
					ObjectInputStream ooi1 = openDataBaseStream(pathDataBase);
					try {
						Object o = ooi1.readObject();
						fitnes = ((Hashtable<String, Double>)o);
					} finally {
						ooi1.close();
					}
				}
				if(!fk.exists()){
					fk.createNewFile();
					
				}else{
					ObjectInputStream ooi1 = openDataBaseStream(fk);
					try {
						Object o = ooi1.readObject();
						killers = ((Hashtable<String, Vector<String>>)o);
					} finally {
						ooi1.close();
					}
				}
				if(!fomk.exists()){
					fomk.createNewFile();
					
				}else{
					ObjectInputStream ooi1 = openDataBaseStream(fomk);
					try {
						Object o = ooi1.readObject();
						fomkillers = ((Hashtable<String, Vector<String>>)o);
					} finally {
						ooi1.close();
					}
				}
				if(!fsm.exists()){
					fsm.createNewFile();
					
				}else{
					ObjectInputStream ooi1 = openDataBaseStream(fsm);
					try {
						Object o = ooi1.readObject();
						populationLocal = ((Hashtable<String, Vector<String>>)o);
					} finally {
						ooi1.close();
					}
				}
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
			// The four files are renamed with a millisecond suffix, for example
			// "base_1700000000000", so the loaded data is kept aside and testsFinish can write
			// fresh files under the original names.
			long time = Calendar.getInstance().getTimeInMillis();
			File fd1 = new File(pathDataBase.getAbsolutePath()+"_"+time);
			File fd2 = new File(fk.getAbsolutePath()+"_"+time);
			File fd3 = new File(fomk.getAbsolutePath()+"_"+time);
			File fd4 = new File(fsm.getAbsolutePath()+"_"+time);
			
			pathDataBase.renameTo(fd1);
			fk.renameTo(fd2);
			fomk.renameTo(fd3);
			fsm.renameTo(fd4);
			
			
			// Re-selects loaded individuals whose stored fitness is above 1 and whose killers all
			// kill every FOM; this needs selectedMutants, which the constructor creates.
			archiveGoodMutants(populationLocal);
		}
		
		// Resets the execution counters and start time for this round before work is requested.
		nExecutionsReales = 0;
		timeMutantExecution = (new Date()).getTime();
		// Only a remote run with the BBWEAK1 or BBWEAKN mutation kind resets the server files and
		// sends them again.
		if (!conf.isLocalExecution()
				&& (conf.getMutationKind() == Configuration.BBWEAK1_MUTATION || conf.getMutationKind() == Configuration.BBWEAKN_MUTATION)) {
			FileSender fs = new FileSender(rte, control);
			fs.resetFilesServer();
			fs.sendFilesToServer();
		}
		control.calculateAleatoryTestCases(conf.getTs());
		control.setExecutingVerisons();
		control.setNumberOfWorks(-1);
		// Run styles 0, 1 and 2 pass through unchanged; any other style leaves 0.
		int rc = 0;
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
		
		// Registration is tried up to five times, retrying on any Throwable. After five failures
		// the method throws a RemoteException.
		boolean noEjecutado = true;
		for (int i=0;noEjecutado && i<5;i++){
			try{
				rte.addLocalTestingExecution(this, this.hashCode(), rc,
						conf, false, true);
				noEjecutado = false;
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (noEjecutado)
			throw new RemoteException("Local testing execution could not be registered");
	}
	

	/** Establece el numero de trabajos. */
	public void setNumberOfWorkServer(int n, int idS) throws RemoteException {
		// A local run has no server registry, so the count is stored both as the global count and
		// for server 1.
		if (!conf.isLocalExecution()) {
			control.setNumberOfWorksServer(n, idS);
		} else {
			control.setNumberOfWorks(n);
			control.setNumberOfWorksServer(n, 1);
		}
	}

	@Override
	public abstract void addAliveMutant(String mutantId, String testClass,
			String testCase, double cost, boolean equivalent, long tiempoTotal, int idS,
			Hashtable<Integer,Integer> coversht) throws RemoteException;
	
	protected Hashtable<String, String> version_idMutant = new Hashtable<String,String>();

	@Override
	public abstract void addDieMutant(String mutantId, String testClass, String testCase,
			double cost, boolean equivalent, long tiempoTotal, int idS,
			Hashtable<Integer,Integer> coversht) throws RemoteException;

	public abstract WorkLoad getMoreWork() throws RemoteException;

	/**
	 * Registra la finalizacion de un test ejecutado sobre el programa original
	 * 
	 * @param testClass
	 * @param testCase
	 * @param cost
	 * @param tiempoTotal
	 * @param idS
	 * @throws RemoteException
	 */
	public void addFinisedOriginalTest(String testClass, String testCase,
			double cost, long tiempoTotal, int idS) throws RemoteException {

		// A local run reports the finished work against server 1 whatever idS arrives.
		if (localExecution) {
			control.workFinished(1, 1);
		} else {
			control.workFinished(1, idS);
		}
	}

	// OVERIDED METHODS FROM LOCAL TESTING EXECUTOR
	public void testsFinishOriginal(int id, IRemoteTestingExecutor rte)
	throws RemoteException, MalformedURLException, NotBoundException {
		// Remote runs first send the log files out, then control receives the time limit and
		// search algorithm to continue with HOM execution.
		if (!conf.isLocalExecution()) {
			FileSender fs = new FileSender(this.rte, control);
			fs.distributeLogFiles();
		}

		control.testFinishOriginalHOM(limitParam,alg);

	}

	public void testsFinish(int id, IRemoteTestingExecutor rte) throws RemoteException,
	MalformedURLException, NotBoundException {
		

		// Collects the FOM lists of the selected individuals for the report and for storeHoms.
		Vector<Vector<String>> homs = new Vector<Vector<String>>();
		
		for(Vector<String> hom : selectedMutants.values()){
			homs.add(hom);
		}

		// Each FOM result key missing from selectedkillers is copied in, and a FOM without fitness
		// gets 1.0 if at least one test kills it and 0.0 otherwise, so the report and the saved
		// tables hold FOM rows too.
		for(String keyk : fomkillers.keySet()){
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
		// FOM covers are merged the same way, only where the key is still absent, so existing
		// cover lists of individuals are not replaced.
		for(String keyk :fomcovers.keySet()){
			if(!selectedcovers.containsKey(keyk)){
				selectedcovers.put(keyk, fomcovers.get(keyk));
			}
		}
		
		//Guardamos datos finales
		if (pathDataBase != null) {
			// Each of the four tables is written in turn; an exception stops the remaining writes
			// and is only printed, so later files may keep stale or empty content.
			File fk = new File(pathDataBase.getAbsolutePath() + "_killers");
			File fomk = new File(pathDataBase.getAbsolutePath() + "_fomkillers");
			File fsm = new File(pathDataBase.getAbsolutePath() + "_selectedMutants");
			try {
				pathDataBase.delete();
				pathDataBase.createNewFile();
				fk.delete();
				fk.createNewFile();
				ObjectOutputStream ooo1 = new ObjectOutputStream(new FileOutputStream(pathDataBase));
				ooo1.writeObject(fitnes);
				ooo1.close();
				ObjectOutputStream ooo2 = new ObjectOutputStream(new FileOutputStream(fk));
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
		
		// The text report is written before storeHoms so it reflects exactly the tables just
		// saved.
		guardarComoTexto(homs,selectedkillers,selectedcovers);
		// storeHoms returns -1 to end the run; any other value is a new limit in minutes, for
		// example 10 sets the deadline to now plus 600,000 ms and runs executeMutants again
		// without reloading files.
		int limit=alg.storeHoms(homs, selectedkillers);
		
		if(limit!=-1){
			//Hay que reiniciar los datos de tiempo
			this.limit = Calendar.getInstance().getTimeInMillis() +limit * 1000 * 60;
		
			executeMutants();
		}else{
			control.testFinish();
		}
		
	}

	/**
	 * Rebuilds each HOM key from its sorted FOMs so it matches the keys of killers and covers.
	 * Every HOM key must have entries in both tables, and every FOM id plus "_" in killers; a FOM
	 * with no covers entry lists no cover. A missing entry throws NullPointerException, which the
	 * IOException handler does not catch.
	 */
	private void guardarComoTexto(Vector<Vector<String>> homs, Hashtable<String, Vector<String>> killers, Hashtable<String, Vector<String>> covers){
		// Maps each rebuilt key back to the original FOM list, so FOM lines follow the
		// individual's own order; for example [m3, m1] is keyed "m1_m3_".
		Hashtable<String,Vector<String>> homsCompletos = new Hashtable<String,Vector<String>>();
		// A sorted set so individuals appear in the report in key order.
		TreeSet<String> homIds = new TreeSet<String>();
		for(Vector<String> hom : homs){
			TreeSet<String> hid = new TreeSet<String>();
			hid.addAll(hom);
			String id = "";
			for(String fom : hid){
				id = id+fom+"_";
			}
			homIds.add(id);
			homsCompletos.put(id, hom);
		}
		File f=null;
		// If the dialog is cancelled, f stays null and nothing is written.
		if(!fromCode){
			JFileChooser	fc2 = new JFileChooser();
			int returnVal2;
			returnVal2 = fc2.showSaveDialog(null);
			if (returnVal2 == JFileChooser.APPROVE_OPTION) {
				String fileName = fc2.getSelectedFile().getAbsolutePath();
				if(!fileName.endsWith(".homsessionText")){
					fileName=fileName+".homsessionText";
				}
				f = new File(fileName);
			}
		}else{
			if(saveKillsCoversPath!=null){
				String fileName = saveKillsCoversPath;
				if(!fileName.endsWith(".homsessionText")){
					fileName=fileName+".homsessionText";
				}
				f = new File(fileName);
			}
		}
		
		if(f!=null){
			try {
				f.createNewFile();
				// Writes each key, then its sorted Kill and Cover tests with one tab, then each
				// FOM with two tabs followed by that FOM's own Kill and Cover tests with three
				// tabs.
				BufferedWriter bw = new BufferedWriter(new FileWriter(f));
				try {
				for(String homId : homIds){
					bw.write(homId  + "\n");
					
					TreeSet<String> killersHom = new TreeSet<String>();
					killersHom.addAll(killers.get(homId));
					for(String t : killersHom){
						bw.write("\tKill: "+t+"\n");
					}
					TreeSet<String> coversHom = new TreeSet<String>();
					coversHom.addAll(covers.get(homId));
					for(String t : coversHom){
						bw.write("\tCover: "+t+"\n");
					}
					for(String fom : homsCompletos.get(homId)){
						bw.write("\t\t"  + fom + "\n");
						
						TreeSet<String> killersFom = new TreeSet<String>();
						killersFom.addAll(killers.get(fom+"_"));
						for(String t : killersFom){
							bw.write("\t\t\tKill: "+t+"\n");
						}
						TreeSet<String> coversFom = new TreeSet<String>();
						Vector<String> covsFom = covers.get(fom+"_");
						if (covsFom != null)
							coversFom.addAll(covsFom);
						for(String t : coversFom){
							bw.write("\t\t\tCover: "+t+"\n");
						}
						
					}
					
				}
				
				
				
				} finally {
					bw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Genera una poblacion de populationSize homs al azar
	 */
	protected void generarPoblacionInicial() {
		
		System.out.println("poblascionc reada con el random");
		// Copies the mutants into a Vector so they can be picked by random index.
		Vector<Mutant> muts = new Vector<Mutant>();
		for (Mutant m : this.gmr.getMutantes().values()) {
			muts.add(m);
		}
		// With a fixed order each individual gets exactly maxOrder FOMs; a rejected draw undoes
		// its step with j--, with no retry cap, so the loop runs until enough distinct compatible
		// FOMs are found.
		if (conf.isIsFixOrder()) {

			for (int i = 0; i < this.populationSize; i++) {
				int maxOrder = this.maxOrderInitialPopulation;
				Vector<String> hom = new Vector<String>();

				for (int j = 0; j < maxOrder; j++) {
					int mutPos = r.nextInt(muts.size());
					Mutant m = (Mutant) muts.get(mutPos);

					// hay q controlar q no esten marcados como incompatibles
					if (puedeCombinarse(m.getId(), hom)) {
						hom.add(m.getId());
					} else {
						j--;
					}
				}
				if (hom.size() == maxOrder) {
					Collections.sort(hom);
					String idMut = "";
					for (String idh : hom) {
						idMut += idh + "_";
					}

					// Equal seeds collapse into one population entry, but populationVector
					// receives the key again, so the vector may hold repeats.
					this.population.put(idMut, hom);
					this.populationVector.add(idMut);
				}
			}
		} else {
			for (int i = 0; i < this.populationSize; i++) {

				// Without a fixed order the size is drawn from 1 to maxOrderInitialPopulation
				// inclusive.
				int maxOrder = r.nextInt(this.maxOrderInitialPopulation) + 1;
				Vector<String> hom = new Vector<String>();

				for (int j = 0; j < maxOrder; j++) {
					int mutPos = r.nextInt(muts.size());
					Mutant m = (Mutant) muts.get(mutPos);

					// hay q controlar q no esten marcados como incompatibles
					if (puedeCombinarse(m.getId(), hom)) {
						hom.add(m.getId());
					} else {
						j--;
					}
				}

				Collections.sort(hom);
				String idMut = "";
				for (String idh : hom) {
					idMut += idh + "_";
				}

				this.population.put(idMut, hom);
				this.populationVector.add(idMut);
			}
		}
	}

	/**
	 * Builds the seed population from each-choice combinations of order maxOrderInitialPopulation,
	 * allowing no combinations across operators or classes, and keeps only combinations whose FOMs
	 * share one method.
	 */
	protected void generarPoblacionInicialCompleta() {
		System.out.println("poblascionc reada con el eachchoice random");
		MyAlgoritm r1 = null;
		if (conf.isIsFixOrder()) {
			r1 = new MyEachChoiceRandomInMethodsFixOrder(null, null, control);
		} else {
			r1 = new MyEachChoiceRandomInMethods(null, null, control);
		}
		r1.setReduction(100);
		r1.setBetweenOperators(false);
		r1.setBetweenClases(false);
		r1.setOrden(this.maxOrderInitialPopulation);

		Vector<Combination> combs = new Vector<Combination>();
		// If the algorithm throws, combs stays an empty vector and the population starts empty.
		try {
			Vector<Element> elementosAlg = alg.getElementos();
			System.out.println("elementos obtenidos del algorithmo: "
					+ elementosAlg.size());
			combs = r1.getCombinations(elementosAlg);
			System.out.println("combinations obtenidas del algorithmo: "
					+ combs.size());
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
			String idHom = "";
			for (String id : hom) {
				idHom += id + "_";
			}

			if(areInTheSameMethod(hom)){
				this.population.put(idHom, hom);
				this.populationVector.add(idHom);
			}
		}
	}

	/**
	 * Compares the "Clase.metodo" of every FOM with that of the first; it scans the whole list
	 * rather than stopping at the first mismatch, and every id must be in the mutant map.
	 */
	public boolean areInTheSameMethod(Vector<String> hom){
		// The initial population asks this before a HOM has its first FOM.
		if (hom.isEmpty())
			return true;
		boolean retorno = true;
		Mutant m = ((Mutant)gmr.getMutantes().get(hom.get(0)));
		String method = m.getClase()+"."+m.getMetodo();
		for(String fom : hom){
			Mutant m2 = ((Mutant)gmr.getMutantes().get(fom));
			String method2 = m2.getClase()+"."+m2.getMetodo();
			if(!method.equals(method2)){
				retorno=false;
			}
		}
		return retorno;
	}
	
	/**
	 * Controla si una foms puede estar en un hom con el resto de foms (si 
	 * estan marcadas como incompatibles
	 * @param fom Que no esta en hom
	 * @param hom Que puede contener a la fom
	 * @return true si ninguno esta marcado como incompatible, false en otro caso
	 */
	protected boolean puedeCombinarse(String fom, Vector<String> hom) {
		// Rejects a FOM already present, then compares the incompatibility lists of the new FOM
		// and each member pairwise; for example lists [x, y] and [y] share y, so the answer is
		// false. Every id must have an entry in elementos.
		if(hom.contains(fom))return false;
		Vector<Vector<String>> incompatibilidades = new Vector<Vector<String>>();
		incompatibilidades.add(elementos.get(fom).getIncompatibilidades());
		for (String idM : hom) {
			incompatibilidades.add(elementos.get(idM).getIncompatibilidades());
		}

		for (int i = 0; i < incompatibilidades.size(); i++) {
			Vector<String> imcpi = incompatibilidades.get(i);
			for (int j = i + 1; j < incompatibilidades.size(); j++) {
				Vector<String> imcpj = incompatibilidades.get(j);
				for (String im : imcpj) {
					if (imcpi.contains(im)) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * First requires all FOMs to share the method of the first, then applies the same pairwise
	 * incompatibility check; repeated ids are not rejected here, and an empty list passes.
	 */
	protected boolean puedeCombinarse(Vector<String> hom) {
		Vector<Vector<String>> incompatibilidades = new Vector<Vector<String>>();
		String method = "";
		boolean primero = true;
		for (String idM : hom) {
			if(primero){
				primero=false;
				method = getMethod( idM);
			}else{
				String m2 = getMethod( idM);
				if(!m2.equals(method)){
					return false;
				}
			}
		}
		for (String idM : hom) {
			incompatibilidades.add(elementos.get(idM).getIncompatibilidades());
		}

		for (int i = 0; i < incompatibilidades.size(); i++) {
			Vector<String> imcpi = incompatibilidades.get(i);
			for (int j = i + 1; j < incompatibilidades.size(); j++) {
				Vector<String> imcpj = incompatibilidades.get(j);
				for (String im : imcpj) {
					if (imcpi.contains(im)) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Builds the "Clase.metodo" key of a FOM; the id must be in the mutant map.
	 */
	public String getMethod(String idM) {
		Mutant m = ((Mutant)gmr.getMutantes().get(idM));
		String retorno = m.getClase()+"."+m.getMetodo();
		return retorno;
	}

	/**
	 * Starts from every configured FOM and removes those used by the population or the children;
	 * for example 30 of 40 FOMs used prints 75.0, and with no FOMs 0/0 prints NaN.
	 */
	protected void calculateNotCoveredFoms(){
		for (Mutant m : this.conf.getGmr().getMutantes().values()) {
			noCoveredFoms.put(m.getId(), m.getId());
		}

	
		double nFoms = noCoveredFoms.size();
		for (Vector<String> foms : this.population.values()) {
			for (String fom : foms) {
				noCoveredFoms.remove(fom);
			}
		}
		for (Vector<String> foms : this.hijos.values()) {
			for (String fom : foms) {
				noCoveredFoms.remove(fom);
			}
		}

		double coveredFomsSize = (nFoms - noCoveredFoms.size());
		System.out.println("% of covered foms: "
				+ (coveredFomsSize / nFoms)*100);
	}
	
	/**
	 * Every key in populationVector and hijos needs a fitnes entry, repeated vector keys count
	 * each time, and an empty population prints NaN.
	 */
	public double printAverageFitnets(){
		double fitneAv = 0;
		for(String key : populationVector){
			fitneAv+=fitnes.get(key);
		}
		for(String key : hijos.keySet()){
			fitneAv+=fitnes.get(key);
		}
		double size = populationVector.size()+hijos.size();
		System.out.println("fitness average: "+(fitneAv/size));
		return (fitneAv/size);
	}
	
	/**
	 * Averages selectedFitness over the selected individuals; with none selected the average is
	 * NaN.
	 */
	public void printAverageFitnetsSelected(){
		double fitneAv = 0;
		for(String key : selectedMutants.keySet()){
			fitneAv+=selectedFitness.get(key);
		}
		
		double size = selectedMutants.size();
		System.out.println("fitness average of selected: "+(fitneAv/size));
		System.out.println("number of selected: "+size);
	}
	
	/**
	 * Starts from 0, so it reports 0 when no child has a positive fitness.
	 */
	public void printMaxFitnetsHijos(){
		double fitneAv = 0;
		for(String key : hijos.keySet()){
			double fitneAvAux = fitnes.get(key);
			if(fitneAvAux>fitneAv){
				fitneAv=fitneAvAux;
			}
		}
		System.out.println("Max fitness hijos: "+(fitneAv));
	}
	
	/**
	 * Average number of FOMs per individual of the given population, prefixed by the message.
	 */
	public void printAverageOrder(Hashtable<String, Vector<String>> pol,String message){
		double fitneAv = 0;
		for(String key : pol.keySet()){
			fitneAv+=pol.get(key).size();
		}
		
		double size = pol.size();
		System.out.println(message+" order average: "+(fitneAv/size));
	}

	/**
	 * Puts this executor's gmr, with its added versions, back into the configuration before
	 * returning it.
	 */
	public Configuration getConfiguration() {
		conf.setGmr(gmr);
		return conf;
	}

	/**
	 * Builds the work for individuals without fitness: new FOMs become single-FOM versions and
	 * multi-FOM individuals become "Version" plus homCounter; individuals already scored send
	 * nothing. HOM versions come first and FOM versions after.
	 */
	protected WorkLoad crearWorkLoad(
			Hashtable<String, Vector<String>> population) {
		// Recreated per workload so result callbacks can map "/VersionN" to an individual key and
		// "/VersionFOMg" to a FOM id plus "_".
		version_idMutant = new Hashtable<String, String>();
		Vector<String> versiones = new Vector<String>();
		WorkLoad wl = new WorkLoad();
		wl.setTestSystem(conf.getTs());

		Vector<String> fomToExecute = new Vector<String>();

		for (String idHom : population.keySet()) {
			Vector<String> hom = population.get(idHom);
			if (!fitnes.containsKey(idHom)) {
				for (String idM : hom) {
					// Creating the empty fomkillers entry marks the FOM as scheduled, so later
					// workloads do not send it again.
					if (!fomkillers.containsKey(idM+"_") && !fomToExecute.contains(idM)) {
						fomToExecute.add(idM);
						fomkillers.put(idM+"_", new Vector<String>());
						
						fomcovers.put(idM+"_", new Vector<String>());
					}
				}
				// A single-FOM individual gets no version of its own; its key equals the FOM key,
				// so its results come from the FOM version.
				if (hom.size() > 1) {

					String[] ims = new String[hom.size()];
					for (int i = 0; i < hom.size(); i++) {
						ims[i] = hom.get(i);
					}

					this.gmr.addVersion("Version" + homCounter, ims);
					versiones.add("/" + "Version" + homCounter);
					
					version_idMutant.put("/" + "Version" + homCounter, idHom);
					homCounter++;

					// The entries are created only when absent, so results gathered earlier under
					// the same key are kept.
					if (!killers.containsKey(idHom)) {
						killers.put(idHom, new Vector<String>());
						covers.put(idHom, new Vector<String>());
					}

				}
			} 
		}
		System.out.println("HOM to execute: " + versiones.size());
		System.out.println("FOM to execute: " + fomToExecute.size());
		for (String idM : fomToExecute) {
			Mutant m = (Mutant) this.gmr.getMutantes().get(idM);

			String[] ims = new String[1];
			ims[0] = idM;

			int mglobalId = m.getGlobalId();

			this.gmr.addVersion("VersionFOM" + mglobalId, ims);
			versiones.add("/" + "VersionFOM" + mglobalId);

			version_idMutant.put("/" + "VersionFOM" + mglobalId, idM+"_");
		}
		wl.setVersions(versiones);
		return wl;
	}

	/**
	 * True once the current time passes the deadline set by the constructor or by testsFinish.
	 */
	protected boolean finalizarALgoritmo() {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (currentTime > limit) {
			return true;
		}
		return false;
	}

	/**
	 * Scores new individuals as FOM fragility over HOM fragility, where a fragility is killing
	 * tests divided by nTestCases and the FOM side uses the union of its FOMs' killers. For
	 * example 10 tests, HOM killed by 2 and FOMs by 6 gives 0.6/0.2 = 3.0.
	 */
	protected void calcularFitness(
			Hashtable<String, Vector<String>> population) {
		for (String idHomS : population.keySet()) {
			Vector<String> hom = population.get(idHomS);
			Double ft = fitnes.get(idHomS);
			if (ft==null) {
				Vector<String> ks = null;
				// A single-FOM individual reads its killers from fomkillers, where its key is
				// stored.
				if (hom.size()==1) {
					ks = fomkillers.get(idHomS);
				} else {
					ks = killers.get(idHomS);
				}
				
				// A missing killers entry is printed and replaced by an empty list, so the
				// individual counts as killed by no test.
				if(ks==null){
					System.out.println(idHomS);
					ks = new Vector<String>();
					killers.put(idHomS, ks);
				}

				// NOS quedamos solo con los test que matan a las fom
				TreeSet<String> testKillFom = new TreeSet<String>();
				for (String idm : hom) {
					Vector<String> testsKill = this.fomkillers.get(idm+"_");
					if (testsKill == null) {
						System.out.println("testkill es null,  idm es "+idm);
					}
					for (String tk : testsKill) {
						testKillFom.add(tk);
					}

				}

				double fragilidadHom = (double) ks.size() / ((double) nTestCases);
				double fragilidadFoms = (double) testKillFom.size() / ((double) nTestCases);

				// An unkilled HOM whose FOMs are killed scores 1.1; a killed HOM with unkilled
				// FOMs, or neither killed, scores 0.0.
				if (fragilidadHom != 0 && fragilidadFoms != 0) {
					ft = fragilidadFoms / fragilidadHom;
				} else if (fragilidadHom == 0 && fragilidadFoms == 0) {
					// si el hom generado no nos permite distinguir lo
					// dejamos a 0
					ft = 0.0;
				} else if (fragilidadHom != 0 && fragilidadFoms == 0) {
					ft = 0.0;
				} else if (fragilidadHom == 0 && fragilidadFoms != 0) {
					ft = 1.1;
				}
				// With nTestCases 0 both fragilities are NaN, the first branch gives NaN/NaN, and
				// this turns it into 1.0.
				if (ft.isNaN()
						|| ft == Double.NEGATIVE_INFINITY) {
					ft = 1.0;
				}

				fitnes.put(idHomS, ft);

				Vector<String> muts = fitnesInverse.get(ft);
				if (muts == null) {
					muts = new Vector<String>();
					fitnesInverse.put(ft, muts);
				}
				if (!muts.contains(idHomS)) {
					muts.add(idHomS);
				}
				fitnesOrdered.add(ft);
			} else {
				// /NOTA: es necesario pues siempre lo queremos modificar,
				// en caso de un fitness modificado
				Vector<String> muts = fitnesInverse.get(ft);
				if (muts == null) {
					muts = new Vector<String>();
					fitnesInverse.put(ft, muts);
				}
				if (!muts.contains(idHomS)) {
					muts.add(idHomS);
				}
				fitnesOrdered.add(ft);
			}

		}
	}

	/**
	 * Scores as nTestCases minus the HOM killers that do not kill every FOM. For example with 10
	 * tests, A killed by {t1,t2}, B by {t2,t3} and the HOM by {t2}, nothing remains and the score
	 * is 10; a HOM killed by {t4} scores 9.
	 */
	protected void calcularFitnessImpruved(
			Hashtable<String, Vector<String>> population) {
		for (String idHomS : population.keySet()) {
			Vector<String> hom = population.get(idHomS);
			Double ft = fitnes.get(idHomS);
			if (ft==null) {
				Vector<String> ks = new Vector<String>();
				// A missing killers entry throws here; the trace is printed and ks stays empty, so
				// the individual is treated as unkilled.
				try {
					if (hom.size()==1) {
						ks.addAll(fomkillers.get(idHomS));	
					} else {
						ks.addAll(killers.get(idHomS));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// True when no selected test kills the HOM.
				boolean equivalent = ks.size()==0;

				Vector<String> testKillFom = new Vector<String>();
				Vector<String> testKillFomUnion = new Vector<String>();
				boolean i = true;
				boolean fomsEquivalent = true;
				for (String idm : hom) {
					Vector<String> testsKill = fomkillers.get(idm+"_");
					if (testsKill == null) {
						System.out.println("testkill es null,  idm es "+idm);
					}

					if (fomsEquivalent && testsKill.size()>0) {
						fomsEquivalent=false;
					}

					// The first FOM's killers start both lists; each later FOM narrows testKillFom
					// to an intersection and widens testKillFomUnion to a union.
					if (i) {
						i = false;
						for (String tk : testsKill) {
							testKillFom.add(tk);
							testKillFomUnion.add(tk);
						}
					} else {

						Vector<String> mutToRemove = new Vector<String>();
						for (String tk : testKillFom) {
							if (!testsKill.contains(tk)) {
								mutToRemove.add(tk);
							}
						}
						testKillFom.removeAll(mutToRemove);

						for (String tk : testsKill) {
							if (!testKillFomUnion.contains(tk)) {
								testKillFomUnion.add(tk);
							}
						}
					}

				}

				// Set when every FOM is killed by the same tests and the HOM is killed by as many
				// tests as that intersection holds.
				boolean nsubsuming = false;
				if (testKillFom.size()==testKillFomUnion.size()
						&& ks.size()==testKillFom.size()) {
					nsubsuming=true;
				}

				ks.removeAll(testKillFom);

				ft = (double) (nTestCases - ks.size());

				// Overrides: a single FOM, the case above, or a HOM and FOMs all unkilled score
				// 0.5; an unkilled HOM with a killed FOM scores 0.9 of nTestCases, for example 9.0
				// with 10 tests.
				if (hom.size()==1) {
					ft=0.5;
				} else if (nsubsuming) {
					ft=0.5;
				} else if (equivalent && !fomsEquivalent) {
					ft=nTestCases - (nTestCases / 10.0);
				} else if (equivalent && fomsEquivalent) {
					ft=0.5;
				}

				// Prints a diagnostic when an individual scores the full nTestCases without
				// recorded killers.
				if((killers.get(idHomS)==null 
						|| killers.get(idHomS).size()==0)
						&& ft==((double) nTestCases)){
					System.out.println("Algo va mal");
				}
				
				
				fitnes.put(idHomS, ft);

				Vector<String> muts = fitnesInverse.get(ft);
				if (muts == null) {
					muts = new Vector<String>();
					fitnesInverse.put(ft, muts);
				}
				if (!muts.contains(idHomS)) {
					muts.add(idHomS);
				}
				fitnesOrdered.add(ft);

			} else {
				// /NOTA: es necesario pues siempre lo queremos modificar,
				// en caso de un fitness modificado
				Vector<String> muts = fitnesInverse.get(ft);
				if (muts == null) {
					muts = new Vector<String>();
					fitnesInverse.put(ft, muts);
				}
				if (!muts.contains(idHomS)) {
					muts.add(idHomS);
				}
				fitnesOrdered.add(ft);

			}

		}
	}

	/**
	 * Selects each individual with fitness above 1, not yet selected, for which every test killing
	 * it also kills all its FOMs; for example FOM killers {t1,t2} and {t2} with HOM killers {t2}
	 * qualify.
	 */
	protected void archiveGoodMutants(
			Hashtable<String, Vector<String>> population) {

		Set<String> keys = population.keySet();
		for (String key : keys) {

			Double ft = fitnes.get(key);
			if (ft != null && ft > 1 && !selectedMutants.containsKey(key)) {
				Vector<String> hom = population.get(key);

				Vector<String> ks = new Vector<String>();
				try {
					if (hom.size()==1) {
						ks.addAll(fomkillers.get(key));	
					} else {
						ks.addAll(killers.get(key));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				Vector<String> testKillFom = new Vector<String>();
				boolean i = true;
				for (String idm : hom) {
					Vector<String> testsKill = fomkillers.get(idm+"_");
					if (testsKill == null) {
						System.out.println("testkill es null,  idm es "+idm);
					}
					if (i) {
						i = false;
						for (String tk : testsKill) {
							testKillFom.add(tk);
						}
					} else {
						Vector<String> mutToRemove = new Vector<String>();
						for (String tk : testKillFom) {
							if (!testsKill.contains(tk)) {
								mutToRemove.add(tk);
							}
						}
						testKillFom.removeAll(mutToRemove);

					}

				}

				// Removes the tests shared by all FOMs; only when no HOM killer remains is the
				// individual archived.
				ks.removeAll(testKillFom);

				if (ks.size()==0) {
					Vector<String> aux = killers.get(key);
					Vector<String> aux2 = this.covers.get(key);
					// Covers default to an empty list so the report can read every selected key.
					this.selectedcovers.put(key, aux2 != null ? aux2 : new Vector<String>());

					this.selectedkillers.put(key, aux);
					this.selectedMutants.put(key, population.get(key));
					this.selectedFitness.put(key, ft);
				}
			}

		}
	}

	/**
	 * Archives mutants if they are killed by every test case
	 * @param population
	 */
	protected void archiveGoodMutantsImproved(
			Hashtable<String, Vector<String>> population) {
		// Selects individuals whose improved fitness equals nTestCases, the top score, copying
		// their killers, covers and fitness into the selected tables.
		Set<String> keys = population.keySet();

		for (String key : keys) {
			Double ft = fitnes.get(key);
			if (ft != null && ft == ((double) nTestCases) 
					&& !selectedMutants.containsKey(key)) {

				Vector<String> aux = killers.get(key);
				Vector<String> aux2 = this.covers.get(key);

				this.selectedcovers.put(key, aux2 != null ? aux2 : new Vector<String>());
				this.selectedkillers.put(key, aux);
				this.selectedMutants.put(key, population.get(key));
				this.selectedFitness.put(key, ft);
			}

		}
	}

	/**
	 * Roulette selection over cumulative normalized fitness, then topping up with the best
	 * individuals by fitness. For example fitness a=1 and b=3 gives cumulative 0.25 and 1.0, and a
	 * draw of 0.6 picks b.
	 */
	protected Hashtable<String,Vector<String>> createPool(Hashtable<String, Vector<String>> population) {
		Hashtable<String, Vector<String>> pool = new Hashtable<String, Vector<String>>();

		TreeSet<Double> acuFitness = new TreeSet<Double>();
		Hashtable<Double, String> acuFitnessTable = new Hashtable<Double, String>();

		double sum = 0;

		for (String hom : population.keySet()) {
			Double ft = fitnes.get(hom);
			// Individuals without fitness count as 0; an individual with 0 shares the previous
			// cumulative value and replaces that value's key in acuFitnessTable.
			if (ft==null) {
				ft = 0.0;
			}
			sum += ft;
		}

		double sumprov = 0;
		for (String hom : population.keySet()) {
			Double ft = fitnes.get(hom);
			if (ft==null) {
				ft = 0.0;
			}
			double prov = sumprov + (ft / sum);
			acuFitness.add(prov);
			acuFitnessTable.put(prov, hom);

			sumprov = prov;
		}

		// Seleccion por ruleta de hasta poolSize homs distintos
		int intentos = 0;
		// A draw above the last cumulative value repeats without counting, and ten repeated picks
		// of keys already in the pool in a row end the roulette early.
		for (int i = 0; i < this.poolSize && intentos<10; i++) {
			
			double a = r.nextDouble();
			Double selected = acuFitness.higher(a);
			String mutant = null;
			
			if(selected==null){
				i--;
			}else{

				mutant = acuFitnessTable.get(selected);

				if (!pool.containsKey(mutant)) {
					pool.put(mutant, population.get(mutant));
					intentos=0;
				}else{
					i--;
					intentos++;
				}
			}
		}

		// Fills remaining places by walking fitnesOrdered downward from the highest value and
		// taking keys from each fitnesInverse bucket, stopping at poolSize or when no lower value
		// exists.
		double betterFitness = Double.POSITIVE_INFINITY;
		int poolsizeParada = this.poolSize;
		
		while (pool.size()<poolsizeParada) {
			Double betterFitnessObject = fitnesOrdered.lower(betterFitness);
			
			if(betterFitnessObject==null){
				poolsizeParada=0;
			}else{
				betterFitness = betterFitnessObject;
				Vector<String> seleccionados = fitnesInverse.get(betterFitness);
				for (int i = 0; i < seleccionados.size() && pool.size()<poolSize; i++) {
					String gm = seleccionados.get(i);
					if (!pool.containsKey(gm)) {
						pool.put(gm, population.get(gm));
					}
				}
			}
		}

		return pool;
	}

	/**
	 * Picks a partner key by scanning keys upward from a random start, then downward from that
	 * start while the index stays above 1; if both run out it returns a random key.
	 */
	private String getParent2(String parent1, 
			Hashtable<String, Vector<String>> pool, 
			Vector<String> keys) {
		String parent2 = null;
		Vector<String> parent = pool.get(parent1);
		Mutant m = ((Mutant)gmr.getMutantes().get(parent.get(0)));
		String metodo = m.getClase()+"."+m.getMetodo();
		
		double probabilityNoIgualMetodo = r.nextDouble();
		int a = r.nextInt(pool.size());
		
		
		int index = a;
		int b=a;
		while (parent2==null) {
			
			String p2Aux = keys.get(index);
			Vector<String> parent2Aux = pool.get(p2Aux);
			
			String metodo2 = m.getClase()+"."+m.getMetodo();
			
			if (metodo2.equals(metodo) && !parent1.equals(p2Aux)) {
				parent2 = p2Aux;
			}else{
				if (probabilityNoIgualMetodo>9.5) {
					parent2 = p2Aux;
				} else {
					if(a<keys.size()-1){
						a++;
						index = a;
					}else{
						if(b>1){
							b--;
							index = b;
						}else{
							parent2 = keys.get(r.nextInt(keys.size()));
						}
					}
				}
			}
		}
		return parent2;
	}

	/**
	 * Same scan as getParent2; when both directions run out it returns parent1 itself.
	 */
	private String getParent2SimilarMethod(String parent1, 
			Hashtable<String, Vector<String>> pool, 
			Vector<String> keys) {
		String parent2 = null;
		Vector<String> parent = pool.get(parent1);
		Mutant m = ((Mutant)gmr.getMutantes().get(parent.get(0)));
		String metodo = m.getClase()+"."+m.getMetodo();
		
		int a = r.nextInt(pool.size());
		
		int index = a;
		int b=a;
		while (parent2==null) {
			
			String p2Aux = keys.get(index);
			Vector<String> parent2Aux = pool.get(p2Aux);
			
			String metodo2 = m.getClase()+"."+m.getMetodo();
			
			if (metodo2.equals(metodo) && !parent1.equals(p2Aux)) {
				parent2 = p2Aux;
			}else{
				if(a<keys.size()-1){
					a++;
					index = a;
				}else{
					if(b>1){
						b--;
						index = b;
					}else{
						parent2 = parent1;
					}
				}
			}
		}
		return parent2;
	}
	
	/**
	 * Crosses random pairs of pool individuals at a random cut point.
	 * Pairs that are not crossed are kept as they are
	 * 
	 * @param pool
	 * @return new population created from the pool
	 */
	protected Hashtable<String, Vector<String>> crossoverPointCut(
			Hashtable<String, Vector<String>> pool) {
		// Draws pairs without replacement; with an odd pool the last key is left out of the
		// result.
		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, Vector<String>>();

		Vector<String> keys = new Vector<String>();
		keys.addAll(pool.keySet());
		while (keys.size()>1) {

			int pos1 = r.nextInt(keys.size());

			String parent1K = keys.remove(pos1);
			Vector<String> parent1 = pool.get(parent1K);

			int pos2 = r.nextInt(keys.size());
			String parent2K = keys.remove(pos2);
			Vector<String> parent2 = pool.get(parent2K);

			// For example crossoverProbability 70 crosses on draws 0 to 69; an uncrossed pair is
			// copied under its own keys.
			int croosOver = r.nextInt(100);
			if (crossoverProbability> croosOver) {
				// The cut lies in 1 to the shorter length; with [a,b,c] and [d,e] a cut of 1 gives
				// [a,e] and [d,b,c], and a cut of 2 gives [a,b] and [d,e,c].
				int pointcut;
				if (parent1.size()>parent2.size()) {
					pointcut = r.nextInt(parent2.size()) + 1;
				} else {
					pointcut = r.nextInt(parent1.size()) + 1;
				}
			
				// Creamos un hijo con la parte 1 del padre 1 y la parte 2
				// del padre 2
				Vector<String> hijo1 = new Vector<String>();
				hijo1.addAll(parent1.subList(0, pointcut));
				hijo1.addAll(parent2.subList(pointcut, parent2.size()));

				// Under a fixed order a child of any other size is dropped; repeated ids are not
				// removed before the compatibility check.
				if ((conf.isIsFixOrder()
						&& hijo1.size()==this.maxOrderInitialPopulation)
						|| !conf.isIsFixOrder()) {
					if (puedeCombinarse(hijo1)) {
						Collections.sort(hijo1);
						String idhijo1 = "";
						for (String idh : hijo1) {
							idhijo1 += idh + "_";
						}
						// Children already in the population are dropped, and only children whose
						// FOMs share one method are kept.
						if (!this.population.containsKey(idhijo1) && areInTheSameMethod(hijo1)) {
							newMutants.put(idhijo1, hijo1);
						}
					}
				}
				Vector<String> hijo2 = new Vector<String>();
				hijo2.addAll(parent2.subList(0, pointcut));
				hijo2.addAll(parent1.subList(pointcut, parent1.size()));

				if ((conf.isIsFixOrder()
						&& hijo2.size()==this.maxOrderInitialPopulation) 
						|| !conf.isIsFixOrder()) {
					if (puedeCombinarse(hijo2)) {
						Collections.sort(hijo2);
						String idhijo2 = "";
						for (String idh : hijo2) {
							idhijo2 += idh + "_";
						}

						if (!this.population.containsKey(idhijo2) && areInTheSameMethod(hijo2)) {
							newMutants.put(idhijo2, hijo2);
						}
					}
				}

			} else {
				newMutants.put(parent1K, parent1);
				newMutants.put(parent2K, parent2);
			}
		}

		return newMutants;

	}
	


	/** DIvides methods in clusters .
	 * Creates new crossover in each method
	 * 
	 * @param pool
	 * @return new population created from the pool
	 */
	protected Hashtable<String, Vector<String>> crossoverPointCutIntraMethod(
			Hashtable<String, Vector<String>> pool) {
		// Groups the pool by the method of each individual's first FOM and pairs individuals only
		// within a group, so crossing never mixes methods.
		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, Vector<String>>();

		Vector<String> keysMethods = new Vector<String>();
		Hashtable<String,Vector<String>> keysByMethods = new Hashtable<String,Vector<String>>();
		Hashtable<String,Hashtable<String, Vector<String>>> poolByMethods = new Hashtable<String,Hashtable<String, Vector<String>>>();
		//clusterizamos
		
		for(String key : pool.keySet()){
			Vector<String> mutHom = pool.get(key);
			
			String method = this.getMethod(mutHom.firstElement());
			if(!keysMethods.contains(method)){
				keysMethods.add(method);
			}
			Vector<String> keys2 = keysByMethods.get(method);
			if(keys2==null){
				keys2 = new Vector<String>();
				keysByMethods.put(method, keys2);
			}
			Hashtable<String, Vector<String>> pool2 = poolByMethods.get(method);
			if(pool2==null){
				pool2 = new Hashtable<String, Vector<String>>();
				poolByMethods.put(method, pool2);
			}
			pool2.put(key, mutHom);
			keys2.add(key);
		}
		//A igualar los padres
		while (keysMethods.size()>0) {
			// A random method is chosen each round; a group with one key left yields that key
			// unchanged, and an emptied group is removed with its index.
			int posM =(int)r.nextInt(keysMethods.size());
			String method = keysMethods.get(posM);
			Vector<String> keys2 = keysByMethods.get(method);
			
			int pos1 = r.nextInt(keys2.size());

			String parent1K = keys2.remove(pos1);
			Vector<String> parent1 = pool.get(parent1K);

			if(keys2.size()==0){//Si no queda ninguno con el mismo metodo se conserva sin cruzar
				newMutants.put(parent1K, parent1);
				poolByMethods.remove(method);
				keysMethods.remove(posM);
			} else {
				int pos2 = r.nextInt(keys2.size());
				String parent2K = keys2.remove(pos2);
				Vector<String> parent2 = pool.get(parent2K);
	
				if(keys2.size()==0){//Si no queda ninguno con el mismo metodo se descarta el metodo
					poolByMethods.remove(method);
					keysMethods.remove(posM);
				}
				int croosOver = r.nextInt(100);
				if (this.crossoverProbability> croosOver) {
					int pointcut;
					if (parent1.size()>parent2.size()) {
						pointcut = r.nextInt(parent2.size()) + 1;
					} else {
						pointcut = r.nextInt(parent1.size()) + 1;
					}
					
					// Creamos un hijo con la parte 1 del padre 1 y la parte 2
					// del padre 2
					Vector<String> hijo1 = new Vector<String>();
					hijo1.addAll(parent1.subList(0, pointcut));
					hijo1.addAll(parent2.subList(pointcut, parent2.size()));
	
					if ((conf.isIsFixOrder()
							&& hijo1.size()==this.maxOrderInitialPopulation)
							|| !conf.isIsFixOrder()) {
						if (puedeCombinarse(hijo1)) {
							Collections.sort(hijo1);
							String idhijo1 = "";
							for (String idh : hijo1) {
								idhijo1 += idh + "_";
							}
	
							// Unlike crossoverPointCut, children here are not checked against the
							// current population.
							if (areInTheSameMethod(hijo1)) {
								newMutants.put(idhijo1, hijo1);
							}
						}
					}
					Vector<String> hijo2 = new Vector<String>();
					hijo2.addAll(parent2.subList(0, pointcut));
					hijo2.addAll(parent1.subList(pointcut, parent1.size()));
	
					if ((conf.isIsFixOrder()
							&& hijo2.size()==this.maxOrderInitialPopulation) 
							|| !conf.isIsFixOrder()) {
	
						if (puedeCombinarse(hijo2)) {
							Collections.sort(hijo2);
							String idhijo2 = "";
							for (String idh : hijo2) {
								idhijo2 += idh + "_";
							}
	
							if (areInTheSameMethod(hijo2)) {
								newMutants.put(idhijo2, hijo2);
							}
						}
					}
	
				} else {
					newMutants.put(parent1K, parent1);
					newMutants.put(parent2K, parent2);
				}
			}
		}

		return newMutants;
	
	}
	
	
	/**
	 * For each parent, creates one child with foms taken from both parents
	 * (probability of 50% to select each child each parent fom)
	 * 
	 * @param pool
	 * @return new population created from the pool
	 */
	protected Hashtable<String, Vector<String>> crossoverUniform(
			Hashtable<String, Vector<String>> pool) {
		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, Vector<String>>();

		Vector<String> keys = new Vector<String>();
		keys.addAll(pool.keySet());
		int i = 0;
		// This relies on pool.keySet() giving the same order as keys, which holds because the pool
		// is not modified. The pool needs at least two entries, or the partner draw never ends.
		// Up to ten attempts are made for each parent, stopping at the first new child.
		for (String parentKey : pool.keySet()) {
			boolean creado = false;
			int intentos = 10;
			while (!creado&&intentos>0) {
				Vector<String> parent = pool.get(parentKey);
				int a = i;
				// Draws a partner index different from the parent's own position.
				while(a==i){
					a=r.nextInt(pool.size());
				}

				String parent2Key = keys.get(a);
				Vector<String> parent2 = pool.get(parent2Key);

				int lengh;
				if (parent.size()>parent2.size()) {
					lengh = parent.size();
				} else {
					lengh = parent2.size();
				}

				// Cada gen del hijo se toma al azar de uno de los dos padres
				Vector<String> hijo = new Vector<String>();
				// At each position up to the longer length, a draw above 0.5 takes the parent's
				// gene if it has one; otherwise the partner's gene at that position is taken if
				// present. For example [a,b,c] with [d] yields a child of one to three FOMs.
				for (int k = 0; k<lengh; k++) {
					double p = r.nextDouble();
					if (p>0.5&&parent.size()>k) {
						String gen = parent.get(k);
						if(!hijo.contains(gen)){
							hijo.add(gen);
						}
						
					} else if (parent2.size()>k) {
						String gen = parent2.get(k);
						if(!hijo.contains(gen)){
							hijo.add(gen);
						}
					}

				}
				// The child is kept only if compatible and absent from the population; up to ten
				// tries are made per parent.
				if (puedeCombinarse(hijo)) {
					Collections.sort(hijo);
					String idhijo1 = "";
					for (String idh : hijo) {
						idhijo1 += idh + "_";
					}

					if (!this.population.containsKey(idhijo1)) {
						newMutants.put(idhijo1, hijo);
						creado = true;

					}
				}
				intentos--;
			}
				i++;
		
		}

		return newMutants;
	}

	/**
	 * For each parent, a child is created, with foms from both parents
	 * 
	 * @param pool
	 * @return new population created from the pool
	 */
	protected Hashtable<String, Vector<String>> crossoverCutAndSplice(
			Hashtable<String, Vector<String>> pool) {
		// Each parent gets a partner at another position and each side gets its own cut, dropping
		// repeated ids. For example [a,b,c] cut at 2 and [d,e] cut at 1 give [a,b,e] and [d,c].
		// The pool needs at least two entries, or the partner draw never ends.
		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, Vector<String>>();

		Vector<String> keys = new Vector<String>();
		keys.addAll(pool.keySet());
		int i = 0;
		for (String parentKey : pool.keySet()) {
			Vector<String> parent = pool.get(parentKey);
			int a = i;
			while(a==i){
				a=r.nextInt(pool.size());
			}

			String parent2Key = keys.get(a);
			Vector<String> parent2 = pool.get(parent2Key);

			// Cuts are drawn from 1 to the length, so a cut at the end gives an empty tail.
			int pointcut1 = r.nextInt(parent.size()) + 1;
			int pointcut2 = r.nextInt(parent2.size()) + 1;

			// Creamos un hijo con la parte 1 del padre 1 y la parte 2
			// del padre 2
			Vector<String> hijo1 = new Vector<String>();

			for (String m : parent.subList(0, pointcut1)) {
				if (!hijo1.contains(m)) {
					hijo1.add(m);
				}
			}
			for (String m : parent2.subList(pointcut2, parent2.size())) {
				if (!hijo1.contains(m)) {
					hijo1.add(m);
				}
			}

			if(puedeCombinarse(hijo1)){
				Collections.sort(hijo1);
				String idhijo1 = "";
				for (String idh : hijo1) {
					idhijo1 += idh + "_";
				}

				if (!this.population.containsKey(idhijo1)) {
					newMutants.put(idhijo1, hijo1);
					
				}
			}

			Vector<String> hijo2 = new Vector<String>();
			for (String m : parent2.subList(0, pointcut2)) {
				if (!hijo2.contains(m)) {
					hijo2.add(m);
				}
			}
			for (String m : parent.subList(pointcut1, parent.size())) {
				if (!hijo2.contains(m)) {
					hijo2.add(m);
				}
			}

			if(puedeCombinarse(hijo2)){
				Collections.sort(hijo2);
				String idhijo2 = "";
				for (String idh : hijo2) {
					idhijo2 += idh + "_";
				}

				if (!this.population.containsKey(idhijo2)) {
					newMutants.put(idhijo2, hijo2);
				}
			}

			i++;
		}

		return newMutants;
	}

	/**
	 * For each pool hom, creates a random mutation
	 * 
	 * @param pool
	 * @return new population creates by mutating the pool homs
	 */
	protected Hashtable<String, Vector<String>> mutation(Hashtable<String, Vector<String>> pool) {
		// For each gene, with mutationProbability percent, one of three changes: swap for a FOM at
		// the same position, swap for one with the same mutation key, or remove the gene while
		// more than one remains. A rejected swap is undone, with up to ten tries.
		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, Vector<String>>();

		for (String parentKey : pool.keySet()) {

			Vector<String> parent = pool.get(parentKey);

			Vector<String> mutante = new Vector<String>();
			mutante.addAll(parent);
			// Tracks the gene's index in mutante, which shrinks on removal; the decrement after a
			// removal keeps the next gene aligned.
			int ngen = 0;
			for (String fom : parent) {
				double prob = r.nextDouble()*100;
				if (mutationProbability>prob) {

					double tipoMut = r.nextInt(3);
					Mutant m = ((Mutant)gmr.getMutantes().get(fom));
					if (tipoMut==0) { // Cambiar una fom por otra que
						// pertenezca a la misma posicion
						String pos = m.getClase()+"."+m.getMetodo();
						if (m.getOperador().equals("aor")
								||m.getOperador().equals("uoi")
								||m.getOperador().equals("abs")
								||m.getOperador().equals("ror")||m.getOperador().equals("lcr")) {
							pos += "_"+m.getPosInCodeKind().split("_")[0];
						} else {
							pos += "_"+"cabecera";
						}

						// The position key is rebuilt exactly as in the constructor, so the bucket
						// exists and contains this FOM.
						Vector<Mutant> mutantespos = mutantesPorPosicion
						.get(pos);
						if (mutantespos.size()>1) {

							boolean creado = false;
							int intentos = 10;
							while (!creado&&intentos>0) {
								int a = r.nextInt(mutantespos.size());
								Mutant mMutado = mutantespos.get(a);
								if (!mMutado.getId().equals(m.getId())) {

									String rgen = mutante
									.remove(ngen);
									mutante.add(ngen, mMutado
											.getId());

									if (puedeCombinarse(mutante)) {
										creado = true;

									} else {
										mutante.remove(ngen);
										mutante.add(ngen, rgen);
									}
								}
								intentos--;
							}
						}

					} else if(tipoMut==1){ // Cambiar una fom por otra
						// que pertenezca
						// al mismo grupo de mutacion en general
						String mutacion = "";
						if (m.getOperador().equals("aor")
								||m.getOperador().equals("ror")) {
							mutacion = m.getMoreInfo().split(":")[1];
						} else {
							if (m.getOperador().equals("lcr")
									||m.getOperador().equals("abs")
									||m.getOperador().equals("uoi")) {
								mutacion = m.getOperador();
							} else {
								mutacion = m.getMoreInfo();
							}
						}

						Vector<Mutant> mutantesMut = mutantesPorMutacion
						.get(mutacion);
						if (mutantesMut.size()>1) {

							boolean creado = false;
							int intentos = 10;
							while (!creado&&intentos>0) {
								int a = r.nextInt(mutantesMut.size());
								Mutant mMutado = mutantesMut.get(a);
								if (!mMutado.getId().equals(m.getId())) {

									String rgen = mutante
											.remove(ngen);
									mutante.add(ngen, mMutado
											.getId());

									if (puedeCombinarse(mutante)) {
										creado = true;

									}else{
										mutante.remove(ngen);
										mutante.add(ngen, rgen);
									}
								}
								intentos--;
							}
						}

					}else if(tipoMut==2){//quitar una fom
						
						if(mutante.size()>1){
							mutante.remove(ngen);
							ngen--;
						}
					}
				}
				ngen++;
			}
			
			// With the same probability a random FOM from any method is appended, with up to ten
			// tries, and removed again if incompatible.
			double prob = r.nextDouble()*100;
			if (mutationProbability>prob) {
				// Una fom al azar
				boolean creado = false;
				int intentos = 10;
				while (!creado&&intentos>0) {
					int posMutfom = r.nextInt(this.foms
							.size());
					mutante.add(this.foms.get(posMutfom));

					if (puedeCombinarse(mutante)) {
						creado = true;
					} else {
						mutante.remove(this.foms.get(posMutfom));
					}
					intentos--;
				}

			}
			Collections.sort(mutante);
			String idhijoMut = "";
			for (String idh : mutante) {
				idhijoMut += idh + "_";
			}

			// The result is stored under its sorted key without checking the population; a parent
			// left unchanged reappears under its own key.
			newMutants.put(idhijoMut, mutante);
		}
		return newMutants;
	}
	
	/**
	 * Mutation and AddOrRemove between homs managed separated by methods
	 * 
	 * @param pool
	 * @return new population created by mutating the pool homs
	 */
	protected Hashtable<String, Vector<String>> mutationIntraMEthod(Hashtable<String, Vector<String>> pool) {
		// Works like mutation but keeps changes in the method of the parent's first FOM: position
		// swaps stay in-method because position keys start with "Clase.metodo", mutation-key swaps
		// use the per-method table and also check class and method.
		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, Vector<String>>();

		for (String parentKey : pool.keySet()) {

			Vector<String> parent = pool.get(parentKey);

			Vector<String> mutante = new Vector<String>();
			String method = this.getMethod(parent.firstElement());
			mutante.addAll(parent);
			int ngen = 0;
			for (String fom : parent) {
				double prob = r.nextDouble() * 100;
				if (mutationProbability > prob) {

					double tipoMut = r.nextInt(2);
					Mutant m = ((Mutant) gmr.getMutantes().get(fom));
					if (tipoMut == 0) { // Cambiar una fom por otra que
										// pertenezca a la misma posicion
						String pos = m.getClase() + "." + m.getMetodo();
						if (m.getOperador().equals("aor")
								|| m.getOperador().equals("uoi")
								|| m.getOperador().equals("abs")
								|| m.getOperador().equals("ror") || m.getOperador().equals("lcr")) {
							pos += "_" + m.getPosInCodeKind().split("_")[0];
						} else {
							pos += "_" + "cabecera";
						}

						Vector<Mutant> mutantespos = mutantesPorPosicion.get(pos);

						if (mutantespos.size() > 1) {

							boolean creado = false;
							int intentos = 10;
							while (!creado && intentos > 0) {
								int a = r.nextInt(mutantespos.size());
								Mutant mMutado = mutantespos.get(a);
								if (!mMutado.getId().equals(m.getId())) {

									String rgen = mutante.remove(ngen);
									mutante.add(ngen, mMutado
											.getId());

									if (puedeCombinarse(mutante)) {
										creado = true;

									} else {
										mutante.remove(ngen);
										mutante.add(ngen, rgen);
									}
								}
								intentos--;
							}
						}

					} else if (tipoMut == 1) { // Cambiar una fom por otra
													// que pertenezca
													// al mismo grupo de
													// mutacion en general
						String mutacion = "";
						if (m.getOperador().equals("aor")
								|| m.getOperador().equals("ror")) {
							mutacion = m.getMoreInfo().split(":")[1];
						} else {
							if (m.getOperador().equals("lcr")
									|| m.getOperador().equals("abs")
									|| m.getOperador().equals("uoi")) {
								mutacion = m.getOperador();
							} else {
								mutacion = m.getMoreInfo();
							}
						}

						Vector<Mutant> mutantesMut = mutantesPorMutacionByMethod.get(method).get(mutacion);

						// A mutation key missing from this method's table, or holding only this
						// FOM, skips the swap.
						if (mutantesMut!=null && mutantesMut.size() > 1) {

							boolean creado = false;
							int intentos = 10;
							while (!creado && intentos > 0) {
								int a = r.nextInt(mutantesMut.size());
								Mutant mMutado = mutantesMut.get(a);
								if (!mMutado.getId().equals(m.getId())&& mMutado.getClase().equals(m.getClase()) && mMutado.getMetodo().equals(m.getMetodo())) {

									String rgen = mutante.remove(ngen);
									mutante.add(ngen, mMutado
											.getId());

									if (puedeCombinarse(mutante)) {
										creado = true;

									} else {
										mutante.remove(ngen);
										mutante.add(ngen, rgen);
									}
								}
								intentos--;
							}
						}

					}
				}
				ngen++;
			}
			
			// Removal here takes one random gene after the per-gene pass, and only when more than
			// one gene remains.
			double probR = r.nextDouble() * 100;
			if (mutationProbability > probR) {
				if (mutante.size() > 1) {
					int nGen = r.nextInt(mutante.size());
					mutante.remove(nGen);
				}
				
			}
			

			double prob = r.nextDouble() * 100;
			if (mutationProbability > prob) {
				// Una fom al azar
				Vector<String> fomsBM = this.fomsByMethod.get(method);
				boolean creado = false;
				int intentos = 10;
				while (!creado && intentos > 0) {
					int posMutfom = r.nextInt(fomsBM.size());
					mutante.add(fomsBM.get(posMutfom));

					if (puedeCombinarse(mutante)) {
						creado = true;
					} else {
						mutante.remove(fomsBM.get(posMutfom));
					}
					intentos--;
				}

			}
			Collections.sort(mutante);
			String idhijoMut = "";
			for (String idh : mutante) {
				idhijoMut += idh + "_";
			}

			newMutants.put(idhijoMut, mutante);
		}
		return newMutants;
	}
	
	/**
	 * Mutation and AddOrRemove between homs managed separated by methods
	 * 
	 * @param pool
	 * @return new homs created by mutating the pool homs
	 */
	protected Hashtable<String, Vector<String>> mutationSameMethod(Hashtable<String, Vector<String>> pool) {
		// Each individual, with mutationProbability percent, yields new children and is not itself
		// carried over. Kind 0 tries a same-method swap at every position. Kinds 1 and 2 remove or
		// add a FOM only when the order is not fixed. Otherwise a random gene is swapped for an
		// uncovered FOM of the same method.
		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, Vector<String>>();

		for (String parentKey : pool.keySet()) {

			Vector<String> parent = pool.get(parentKey);

			double prob = r.nextDouble() * 100;
			if (mutationProbability > prob) {
				Mutant mp = ((Mutant) gmr.getMutantes().get(parent.get(0)));
				String metodo = mp.getClase() + "." + mp.getMetodo();
				
				double tipoMut = r.nextInt(4);
				if (tipoMut == 0) { // Cambiar una fom por otra que
									// pertenezca al mismo método
					
					double tipoMut2 = r.nextInt(2);
					
					int j=0;
					for (String mid : parent) {
						Mutant m = ((Mutant) gmr.getMutantes().get(mid));
						String pos = m.getClase() + "." + m.getMetodo();
						String mutacion = "";
						
						if (m.getOperador().equals("aor")|| m.getOperador().equals("uoi")|| m.getOperador().equals("abs")
									|| m.getOperador().equals("ror") || m.getOperador().equals("lcr")) {
								pos += "_" + m.getPosInCodeKind().split("_")[0];
						} else {
							pos += "_" + "cabecera";
						}
						
						if (m.getOperador().equals("aor")|| m.getOperador().equals("ror")) {
							mutacion = m.getMoreInfo().split(":")[1];
						} else {
							if (m.getOperador().equals("lcr")|| m.getOperador().equals("abs")|| m.getOperador().equals("uoi")) {
								mutacion = m.getOperador();
							} else {
								mutacion = m.getMoreInfo();
							}
						}
						
						if(tipoMut2==0){
							Vector<Mutant> mutantespos = mutantesPorPosicion.get(pos);

							if (mutantespos.size() > 1) {

								boolean creado = false;
								int intentos = 10;
								while (!creado && intentos > 0) {
									int a = r.nextInt(mutantespos.size());
									Mutant mMutado = mutantespos.get(a);
									String metodomut = mMutado.getClase()+"."+mMutado.getMetodo();
									if (!mMutado.getId().equals(m.getId()) && metodomut.equals(metodo)) {
										Vector<String> hijoMutante = new Vector<String>();
										hijoMutante.addAll(parent.subList(0, j));
										hijoMutante.add(mMutado.getId());
										hijoMutante.addAll(parent.subList(j+1, parent.size()));
										
										if (puedeCombinarse(hijoMutante)) {
											Collections.sort(hijoMutante);
											String idhijoMut = "";
											for (String idh : hijoMutante) {
												idhijoMut += idh + "_";
											}
											// Every kind keeps a child only if compatible, new to
											// both the population and this result, and confined to
											// one method.
											if (!population.containsKey(idhijoMut) && !newMutants.containsKey(idhijoMut) && areInTheSameMethod(hijoMutante)) {
												creado = true;
												newMutants.put(idhijoMut,hijoMutante);
											}
										}	
									}
									intentos--;
								}
							}
							
						}else if(tipoMut2==1){
							Vector<Mutant> mutantesMut = mutantesPorMutacion.get(mutacion);

							if (mutantesMut.size() > 1) {

								boolean creado = false;
								int intentos = 10;
								while (!creado && intentos > 0) {
									int a = r.nextInt(mutantesMut.size());
									Mutant mMutado = mutantesMut.get(a);
									String metodomut = mMutado.getClase()+"."+mMutado.getMetodo();
									if (!mMutado.getId().equals(m.getId()) && metodomut.equals(metodo)) {
										Vector<String> hijoMutante = new Vector<String>();
										hijoMutante.addAll(parent.subList(0, j));
										hijoMutante.add(mMutado.getId());
										hijoMutante.addAll(parent.subList(j+1, parent.size()));
										
										if (puedeCombinarse(hijoMutante)) {
											Collections.sort(hijoMutante);
											String idhijoMut = "";
											for (String idh : hijoMutante) {
												idhijoMut += idh + "_";
											}
											if (!population.containsKey(idhijoMut) && !newMutants.containsKey(idhijoMut) && areInTheSameMethod(hijoMutante)) {
												creado = true;
												newMutants.put(idhijoMut,hijoMutante);
											}
										}
										
									}
									intentos--;
								}
							}
						}
						
						j++;
					}

				} else if (tipoMut == 1 && parent.size()> 1 && !conf.isIsFixOrder()) { // remove a fom
					
					boolean creado = false;
					int intentos = 10;
					while (!creado && intentos > 0) {
						int posMut=r.nextInt(parent.size());
						Vector<String> hijoMutanteMenor = new Vector<String>();
						hijoMutanteMenor.addAll(parent.subList(0, posMut));
						hijoMutanteMenor.addAll(parent.subList(posMut+1, parent.size()));
						
					
						if (puedeCombinarse(hijoMutanteMenor)) {
							Collections.sort(hijoMutanteMenor);
							String idhijoMut = "";
							for (String idh : hijoMutanteMenor) {
								idhijoMut += idh + "_";
							}

							if (!population.containsKey(idhijoMut) && !newMutants.containsKey(idhijoMut) && areInTheSameMethod(hijoMutanteMenor)) {
								creado = true;
								newMutants.put(idhijoMut, hijoMutanteMenor);
							}
						}
						intentos--;

					}
				} else if (tipoMut == 2 && !conf.isIsFixOrder()) {//Add a fom
	
					boolean creado = false;
					int intentos = 10;
					while (!creado && intentos > 0) {
						int posMutfom = r.nextInt(foms.size());
						String newfom = foms.get(posMutfom);
						Mutant newFomM = ((Mutant)conf.getGmr().getMutantes().get(newfom));
						String methodNF = newFomM.getClase()+"."+newFomM.getMetodo();
						if(methodNF.equals(metodo)){
							Vector<String> hijoMutanteMayor = new Vector<String>();
							hijoMutanteMayor.addAll(parent);
							hijoMutanteMayor.add(foms.get(posMutfom));
							
							if (puedeCombinarse(hijoMutanteMayor)) {
								Collections.sort(hijoMutanteMayor);
								String idhijoMut = "";
								for (String idh : hijoMutanteMayor) {
									idhijoMut += idh + "_";
								}

								if (!population.containsKey(idhijoMut) && !newMutants.containsKey(idhijoMut) && areInTheSameMethod(hijoMutanteMayor)) {
									creado = true;
									newMutants.put(idhijoMut,hijoMutanteMayor);
								}
							}
						}
						intentos--;
	
					}
				}else{
					//Add a fom and remove other
					boolean creado = false;
					int intentos = 10;
					// The uncovered FOMs are turned into an array on each try to pick one by
					// index; with none uncovered no child is made.
					while (!creado && intentos > 0 && noCoveredFoms.size()>0) {
						int posMutfom = r.nextInt(parent.size());
						int notCoveredMutantPos = r.nextInt(noCoveredFoms.size());
						String newfom = (String) noCoveredFoms.values().toArray()[notCoveredMutantPos];
						Mutant newFomM = ((Mutant)conf.getGmr().getMutantes().get(newfom));
						String methodNF = newFomM.getClase()+"."+newFomM.getMetodo();
						if(methodNF.equals(metodo)){
							Vector<String> hijoMutanteMayor = new Vector<String>();
							hijoMutanteMayor.addAll(parent);
							hijoMutanteMayor.remove(posMutfom);
							hijoMutanteMayor.add(newfom);
							
							if (puedeCombinarse(hijoMutanteMayor)) {
								Collections.sort(hijoMutanteMayor);
								String idhijoMut = "";
								for (String idh : hijoMutanteMayor) {
									idhijoMut += idh + "_";
								}

								if (!population.containsKey(idhijoMut) && !newMutants.containsKey(idhijoMut) && areInTheSameMethod(hijoMutanteMayor)) {
									creado = true;
									newMutants.put(idhijoMut,hijoMutanteMayor);
								}
							}
						}
						intentos--;
					}
					
				}
			}
		}
		return newMutants;
	}
	
	
	/**
	 * Replace some individuals according to the results of the previous
	 * selection
	 * 
	 * @param hijos
	 */
	protected void replacePopulationMinimal(Hashtable<String, Vector<String>> hijos) {


		// Adds every child key to populationVector even if already present, then drops the
		// lowest-fitness keys until the vector is down to populationSize. The children's fitness
		// must already be indexed, or they cannot be dropped.
		for (String km : hijos.keySet()) {

			if (!this.population.containsKey(km)) {
				this.population.put(km, hijos.get(km));

			}
			this.populationVector.add(km);
		}

		int psPLUShs = populationVector.size();
		double lessFitness = Double.NEGATIVE_INFINITY;
		while (psPLUShs>populationSize) {


			// Walks fitness values upward from negative infinity, so the weakest bucket is emptied
			// first; if no value remains the loop ends even if the vector is still too large.
			Double lf = fitnesOrdered.higher(lessFitness);
			if (lf!=null) {
				lessFitness = lf;
				Vector<String> badmuts = fitnesInverse.get(lessFitness);
				for (int i = 0; psPLUShs>populationSize&&i < badmuts.size(); i++) {
					String badMut = badmuts.get(i);
					// Removes every repeat of the key while above the limit; only a key with no
					// copy left is deleted from population, killers, covers and its bucket,
					// leaving its fitnes entry.
					while (psPLUShs>populationSize&&populationVector.remove(badMut)) {//borra todas las que sean iguales
						psPLUShs--;
					}
					if(!populationVector.contains(badMut)){
						badmuts.remove(i);
						i--;
						this.population.remove(badMut);
						this.killers.remove(badMut);
						this.covers.remove(badMut);
						
					}
				}
				// An emptied bucket is removed from both fitness indexes so later lookups skip
				// that value.
				if (badmuts.size()==0) {
					fitnesInverse.remove(lessFitness);
					fitnesOrdered.remove(lessFitness);
				}
			} else {
				psPLUShs=populationSize;
			}
		}
	
	}
	
	/**
	 * Replace some individuals according to the results of the previous
	 * selection
	 * 
	 * @param hijos
	 */
	protected void replacePopulationSimilar(Hashtable<String, Vector<String>> hijos) {

		// The size is checked only once: if population plus children exceed populationSize, each
		// child displaces one non-child individual, and the count is not rechecked inside the
		// loop. Every child needs a fitnes entry whose fitnesInverse bucket exists.
		int psPLUShs = population.size()+hijos.size();

		if (psPLUShs>populationSize) {
			for (String hK : hijos.keySet()) {
				boolean hijoRemplazado = false;
				double fitnessHijo = fitnes.get(hK);
				Vector<String> similares = fitnesInverse.get(fitnessHijo);
				// First tries an individual with exactly the child's fitness, other than the child
				// itself and not another child.
				for (int i = 0; !hijoRemplazado&&i<similares.size(); i++) {

					String similar = similares.get(i);
					if (!similar.equals(hK)&&!hijos.containsKey(similar)) {
						hijoRemplazado = true;
						this.population.remove(similar);
						this.killers.remove(similar);
						similares.remove(i);
						psPLUShs--;
					}
				}
				boolean arribaNull = false;
				boolean abajoNull = false;

				if (!hijoRemplazado) {
					boolean noRemplazable = false;
					boolean abajo = true;
					double fitnessAbajo = fitnessHijo;
					double fitnessArriba = fitnessHijo;

					// Otherwise searches outward, starting lower and then alternating between
					// lower and higher values; a side that runs out is not tried again, and when
					// both run out the child displaces nothing.
					while (!hijoRemplazado) {
						Double fitnesSimilar = null;
						if (abajo) {
							fitnesSimilar = fitnesOrdered.lower(fitnessAbajo);
							if (fitnesSimilar==null) {
								abajoNull = true;
							} else {
								fitnessAbajo = fitnesSimilar;
							}
						} else {
							fitnesSimilar = fitnesOrdered.higher(fitnessArriba);
							if (fitnesSimilar==null) {
								arribaNull = true;
							} else {
								fitnessArriba = fitnesSimilar;
							}
						}

						if (arribaNull&&abajoNull) {
							noRemplazable = true;
							hijoRemplazado = true;
						} else if (arribaNull) {
							abajo = true;
						} else if (abajoNull) {
							abajo = false;
						} else {
							abajo = !abajo;
						}

						if (!noRemplazable && fitnesSimilar!=null) {
							similares = fitnesInverse.get(fitnesSimilar);
							for (int i = 0; !hijoRemplazado&&i < similares.size(); i++) {
								String similar = similares.get(i);
								if (!hijos.containsKey(similar)) {
									hijoRemplazado = true;
									this.population.remove(similar);
									this.killers.remove(similar);
									psPLUShs--;
									similares.remove(i);
									if (similares.size()==0) {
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
		// Children are added only after the removals; populationVector is not updated here.
		for (String km : hijos.keySet()) {
			if (!this.population.containsKey(km)) {
				this.population.put(km, hijos.get(km));

			}
		}
	}

	/**
	 * Replace some individuals randomly
	 * 
	 * @param hijos
	 */
	protected void replacePopulationRandomly(Hashtable<String, Vector<String>> hijos) {

		// Removes one random member per child, using keys taken before any removal. Each drawn key
		// needs an entry in fitnes; one whose fitness has no fitnesInverse entry is only removed.
		Vector<String> keys = new Vector<String>(population.keySet());
		// For example three children in a population of ten remove three random members, then add
		// the children, giving ten if all are new.
		for (int i = 0; i < hijos.size() && !keys.isEmpty(); i++) {

			int keypos = r.nextInt(keys.size());
			String key = keys.remove(keypos);

			this.population.remove(key);
			this.killers.remove(key);
			double finetness = fitnes.get(key);
			Vector<String> muts = fitnesInverse.get(finetness);
			if (muts != null) {
				muts.remove(key);
				if (muts.size()==0) {
					fitnesInverse.remove(finetness);
					fitnesOrdered.remove(finetness);
				}
			}

		}

		// A child already present keeps its existing entry.
		for (String km : hijos.keySet()) {
			if (!this.population.containsKey(km)) {
				this.population.put(km, hijos.get(km));

			}
		}
	}


}
