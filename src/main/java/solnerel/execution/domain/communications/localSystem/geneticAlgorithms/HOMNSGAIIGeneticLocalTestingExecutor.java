/*
 * Searches for higher-order mutants (HOMs), which are sets of first-order mutants (FOMs), with a
 * two-objective genetic loop driven by the testing service. The constructor indexes the FOMs,
 * counts the selected test cases and builds an initial population. Then executeMutants registers
 * this executor with the service. Each getMoreWork call turns unevaluated individuals into
 * versions in a WorkLoad. Meanwhile addDieMutant and addAliveMutant record per version which tests
 * killed it and how many mutations ran. The next getMoreWork call turns those records into fitness
 * values, keeps individuals by Pareto front and crowding distance, and breeds children by
 * crossover and mutation. testsFinish hands the archived HOMs to the search algorithm, which can
 * restart the loop with a new deadline. Population, fitness tables and kill lists are shared
 * across calls, and result callbacks and getMoreWork both lock on the controller.
 */
package solnerel.execution.domain.communications.localSystem.geneticAlgorithms;

import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.communications.localSystem.FileSender;
import solnerel.execution.domain.communications.localSystem.LocalTestingExecutor;
import solnerel.execution.domain.communications.localSystem.comparators.Comparatorfitness;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.IConsola;
import solnerel.generation.combination.homs.SearchHomsAlgorithm;
import solnerel.generation.combination.myEachChoice.MyEachChoiceRandom;
import solnerel.generation.combination.myPairWise.Combination;
import solnerel.generation.combination.myPairWise.Element;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.domain.Mutant;
import solnerel.generation.mutantSchemata.remoteServer.IRemoteTestingExecutor;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;

import java.io.IOException;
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
 * Individuals are keyed by their sorted FOM ids, each followed by "_" (FOMs "B","A" give "A_B_"),
 * so a one-FOM individual has the same key "A_" that FOM kill lists use.
 */
public class HOMNSGAIIGeneticLocalTestingExecutor extends LocalTestingExecutor {

	private static final long serialVersionUID = 1L;

	/**
	 * Next number for "Version<n>" HOM names; it starts after the FOM count and only grows.
	 */
	private int homCounter;
	/**
	 * Count of selected test cases in selected suites; the denominator of both fragility values in
	 * calcularFitness.
	 */
	int nTestCases = 0;
	int limitParam;

	int populationSize;
	int poolSize;
	double mutationProbability;
	int maxOrderInitialPopulation;
	int croosoverMethod;
	int replacePopulationMethod;
	int initPopulationMethod; //0 aleatoria, 1 completa.

	/**
	 * Index from position key (class.method plus a code-position or "_cabecera" suffix) to the
	 * FOMs there; mutation() draws same-position replacements from it.
	 */
	Hashtable<String, Vector<Mutant>> mutantesPorPosicion;
	Hashtable<String, Vector<Mutant>> mutantesPorMutacion;
	SearchHomsAlgorithm alg;

	Vector<String> foms;
	
	/**
	 * Current generation, individual key to its sorted FOM ids; seleccionarPoblacion trims it to
	 * populationSize.
	 */
	private Hashtable<String, Vector<String>> population;
	private WorkLoad wl = null;
	/**
	 * Single random source for initial population, crossover, mutation and pool draws, seeded with
	 * the current time.
	 */
	private Random r = new Random(Calendar.getInstance().getTimeInMillis());
	/**
	 * Archive of individuals whose first fitness exceeded 1; they are kept even after leaving the
	 * population and are handed to storeHoms.
	 */
	private Hashtable<String, Vector<String>> selectedMutants;
	/**
	 * Kill lists of archived individuals, plus the FOM kill lists merged in by testsFinish.
	 */
	Hashtable<String, Vector<String>> selectedkillers = new Hashtable<String, Vector<String>>(); 
	/**
	 * FOM key ("id_") to the "TestClass_TestCase" names that killed that FOM; an empty list is
	 * created when the FOM is scheduled, so presence also means "already executed".
	 */
	Hashtable<String, Vector<String>> fomkillers = new Hashtable<String, Vector<String>>(); 
	
	
	
	private int minutesLimit;
	/**
	 * Absolute deadline in epoch milliseconds checked by finalizarALgoritmo; testsFinish can move
	 * it.
	 */
	private long limit;

	public HOMNSGAIIGeneticLocalTestingExecutor(Configuration conf, int maxT) throws RemoteException,
		MalformedURLException, NotBoundException {
		super(conf);
	}

	public HOMNSGAIIGeneticLocalTestingExecutor(ComparationMutantResults cmr,
			Configuration conf, IConsola console, ControlSolnerel c, int limit,
			SearchHomsAlgorithm alg, int populationSize, int poolSize,
			int crossoverMethod, double mutProbability,
			int maxOrderInitialPopulation, int replaceMethod, int initPolM) throws AlreadyBoundException, NotBoundException, IOException {
		super(cmr, conf, console, c);
		this.limitParam = limit;
		this.populationSize = populationSize;
		this.poolSize = poolSize;
		this.mutationProbability = mutProbability;
		this.alg = alg;
		this.maxOrderInitialPopulation = maxOrderInitialPopulation;
		this.croosoverMethod = crossoverMethod;
		this.replacePopulationMethod = replaceMethod;
		this.initPopulationMethod = initPolM;

		this.minutesLimit = limit;
		// Minutes become milliseconds: a limit of 30 gives now + 30*60*1000 = 1,800,000 ms.
		this.limit = Calendar.getInstance().getTimeInMillis() + ((limit * 1000) * 60);

		Collection<Mutant> muts = this.conf.getGmr().getMutantes().values();
		// HOM version numbers start past the number of FOMs.
		homCounter = muts.size() + 1;
		
		foms = new Vector<String>();
		for (Mutant mut : muts) {
			foms.add(mut.getId());
		}
		
		// The executor's own results object receives the configured FOMs; crearWorkLoad adds
		// versions to it and getConfiguration publishes it.
		gmr.setMutantes(this.conf.getGmr().getMutantes());
		mutantesPorPosicion = new Hashtable<String, Vector<Mutant>>();
		mutantesPorMutacion = new Hashtable<String, Vector<Mutant>>();
		for (Mutant m : gmr.getMutantes().values()) {
			// This position key and the mutation key below are derived again in mutation(); both
			// places must compute them the same way or the index lookups there fail.
			String pos = m.getClase() + "." + m.getMetodo();
			String mutacion = "";
			if (m.getOperador().equals("aor") || m.getOperador().equals("uoi")
					|| m.getOperador().equals("abs") || m.getOperador().equals("ror")  || m.getOperador().equals("lcr")) {
				pos += "_" + m.getPosInCodeKind().split("_")[0];
			} else {
				pos += "_cabecera";
			}

			// For aor/ror the mutation key is the second ":" field of the extra info; lcr/abs/uoi
			// use the operator name; any other operator uses the whole extra info.
			if(m.getOperador().equals("aor") || m.getOperador().equals("ror")) {
				mutacion = m.getMoreInfo().split(":")[1];
			} else if(m.getOperador().equals("lcr") || m.getOperador().equals("abs") || m.getOperador().equals("uoi")) {
				mutacion = m.getOperador();
			} else 
				mutacion = m.getMoreInfo();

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

		// Maps each FOM id to its Element so puedeCombinarse can read incompatibility lists; every
		// id placed in an individual needs an entry here.
		Vector<Element> eles = alg.getElementos();
		for (Element e : eles) {
			elementos.put(e.getValue(), e);
		}
		
		// Only test cases that are selected inside a selected suite are counted.
		TestSystem tsy = this.conf.getTs();
		for (TestSuite ts: tsy.getTestSuites()) {
			if (ts.isSelected()) {
				for (TestCase tc: ts.getTestCases()) { 
					if (tc.isSelected()) {
						nTestCases++;
					}
				}
			}
		}

		population = new Hashtable<String, Vector<String>>();
		
		this.selectedMutants = new Hashtable<String, Vector<String>>();
		// Value 0 builds a random population, 1 an exhaustive one from combinations; any other
		// value leaves the population empty.
		if(this.initPopulationMethod == 0)
			generarPoblacionInicial();
		else if(this.initPopulationMethod == 1) 
			generarPoblacionInicialCompleta();
		if (localExecution) {
			control.addServers(1);
		}
	}

	protected void generarPoblacionInicial() {
		Vector<Mutant> muts = new Vector<Mutant>();
		
		for (Mutant m: gmr.getMutantes().values()) {
			muts.add(m);
		}
		
		// Twice populationSize attempts are made, but equal keys overwrite each other, so the
		// population can end up smaller.
		for (int i = 0; i < populationSize * 2; i++) {
			// Target order is uniform in 1..maxOrderInitialPopulation, which must be at least 1
			// for nextInt.
			int maxOrder = r.nextInt(this.maxOrderInitialPopulation) + 1;
			Vector<String> hom = new Vector<String>();
			for (int j = 0; j < maxOrder; j++) {
				// A rejected draw retries the same slot while algunoCombinable finds any joinable
				// FOM; with none left the HOM stays shorter than its target order.
				int mutPos = r.nextInt(muts.size());
				Mutant m = muts.get(mutPos);
				if (puedeCombinarse(m.getId(), hom)) {
					hom.add(m.getId());
				} else if (algunoCombinable(muts, hom)) {
					// Retries the same slot when the drawn FOM is rejected, while some FOM can
					// still join the HOM.
					j--;
				} else {
					break;
				}
			}
			// Sorting before building the key makes the same FOM set always map to one key,
			// whatever the draw order.
			Collections.sort(hom);
			String idMut = "";
			for (String idh : hom) {
				idMut += idh + "_";
			}
			population.put(idMut, hom);
		}
	}

	/**
	 * Linear scan over every FOM; true as soon as one is not yet in the HOM and shares no
	 * incompatibility with it.
	 */
	private boolean algunoCombinable(Vector<Mutant> muts, Vector<String> hom) {
		for (Mutant m : muts) {
			if (puedeCombinarse(m.getId(), hom))
				return true;
		}
		return false;
	}

	/**
	 * Builds one individual per combination returned by the generator, limited to order
	 * maxOrderInitialPopulation and not mixing operators or classes.
	 */
	protected void generarPoblacionInicialCompleta() {
		MyEachChoiceRandom r1 = new MyEachChoiceRandom(null, null, this.control);
		r1.setReduction(100);
		r1.setBetweenOperators(false);
		r1.setBetweenClases(false);
		r1.setOrden(maxOrderInitialPopulation);
		Vector<Combination> combs = new Vector<Combination>();
		try {
			combs = r1.getCombinations(this.alg.getElementos());
		} catch (Exception e) {
			e.printStackTrace();
		}
		for(Combination c: combs) {
			Vector<String> hom = new Vector<String>();
			Vector<Element> elescomb = c.getElements();
			for(Element e: elescomb) {
				String idM = e.getValue();
				hom.add(idM);
			}
			Collections.sort(hom);
			String idHom = "";
			for(String id: hom) {
				idHom += id + "_";
			}
			population.put(idHom, hom);
		}
	}

	@Override
	public void executeMutants() throws RemoteException,
		MalformedURLException {
        // Resets the per-run counters; testsFinish calls this again for every restart.
        this.nExecutionsReales = 0;
        this.timeMutantExecution = new Date().getTime();
        
        // Si no es RMI local, resetear el servidor remoto.
        if (!this.conf.isLocalExecution()) {
	    	// Only the two weak mutation kinds reset the remote file server and resend files, and
	    	// only when execution is not local.
	    	if (this.conf.getMutationKind() == Configuration.BBWEAK1_MUTATION || this.conf.getMutationKind() == Configuration.BBWEAKN_MUTATION) {
	    		FileSender fs = new FileSender(this.rte, this.control);
		    	fs.resetFilesServer();
		    	fs.sendFilesToServer();
	    	}
		}
        
        // Calcular casos de prueba aleatorios.
		this.control.calculateAleatoryTestCases(this.conf.getTs());

		/*Ejecutar los mutantes.*/
        control.setExecutingVerisons();
        
        // Marcar que se esta ejecutando.
        this.control.setNumberOfWorks(-1);
        
        // Seleccionar el tipo de ejecucion.
		int rc = 0;
		// Run styles 0, 1 and 2 pass through unchanged; any other style falls back to 0.
		switch (this.conf.getRunStyle()) {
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

		/*Enviar a ejecutar, hasta 5 intentos.*/
		int i = 0;
        // Up to five attempts to hand this executor to the testing service. After five failures
        // a RemoteException is thrown.
        while (i < 5) {
            try {
            	// Passes this executor so the service can call back getMoreWork and the result
            	// methods.
            	this.rte.addLocalTestingExecution(this, this.hashCode(), rc, this.conf, false, true);
                break;
            } catch (Throwable e) {
                e.printStackTrace();
                i++;
            }
        }
        if (i == 5)
            throw new RemoteException("Local testing execution could not be registered");

	}
	
	/**
	 * Indicar el numero de trabajos totales al control.
	 */
	@Override
	public void setNumberOfWorkServer(int n, int idS) throws RemoteException {
		// In local execution the total goes to the global count and to server 1, matching the
		// server id used by workFinished locally.
		if (!this.conf.isLocalExecution())
			this.control.setNumberOfWorksServer(n, idS);
		else {
			this.control.setNumberOfWorks(n);
			this.control.setNumberOfWorksServer(n, 1);
		}
	}

	@Override
	public void addAliveMutant(String version, String testClass,
			String testCase, double cost, boolean activated, long time, int idS, Hashtable<Integer, Integer> execMuts)
			throws RemoteException {
		// Locking on the controller keeps result recording from interleaving with fitness
		// computation in getMoreWork, which holds the same lock.
		synchronized (this.control) {
			// The version path is resolved through the map rebuilt by the latest crearWorkLoad.
			String idHomS = this.version_idMutant.get(version);
			if(execMuts.size() > 0) {
				Vector<Integer> execs = this.executedMutations.get(idHomS);
				if(execs == null) {
					execs = new Vector<Integer>();
					executedMutations.put(idHomS, execs);
				}
				// Stores how many mutations ran in this test, one entry per test that reported
				// any; calcularFitness averages these into the second objective.
				execs.add(execMuts.size());
			}
			if (this.localExecution)
				this.control.workFinished(1, 1);
			else 
				this.control.workFinished(1, idS);
		}

	}

	@Override
	public void addDieMutant(String version, String testClass, String testCase,
			double cost, boolean activated, long time, int idS, Hashtable<Integer, Integer> execMuts)
			throws RemoteException {
		synchronized (this.control) {
			String idHomS = this.version_idMutant.get(version);
			// FOM versions ("/VersionFOM...") record the kill under the FOM key "id_"; HOM
			// versions record it under the individual key. Both lists were created in
			// crearWorkLoad before the versions were sent.
			if(version.startsWith("/VersionFOM")) {
				Vector<String> fomkills = this.fomkillers.get(idHomS);
				fomkills.add(testClass + "_" + testCase);
			} else {
				Vector<String> kills = this.killers.get(idHomS);
				kills.add(testClass + "_" + testCase);
			}
			if(execMuts.size() > 0) {
				Vector<Integer> execs = this.executedMutations.get(idHomS);
				if(execs == null) {
					execs = new Vector<Integer>();
					executedMutations.put(idHomS, execs);
				}
				execs.add(execMuts.size());
			}
			// A failure in work accounting is printed, so the kill that was just recorded is kept.
			try {
				if (this.localExecution)
					this.control.workFinished(1, 1);
				else 
					this.control.workFinished(1, idS);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	@Override
	public void addFinisedOriginalTest(String testClass, String testCase,
			double cost, long time, int idS) throws RemoteException {
		// Each original test counts as one finished unit of work.
		if (this.localExecution)
			this.control.workFinished(1, 1);
		else
			this.control.workFinished(1, idS);
	}

	
	@Override
	public void testsFinish(int id, IRemoteTestingExecutor rte)
			throws RemoteException, MalformedURLException,
			NotBoundException {
		
		// Gathers the archived HOMs for storeHoms.
		Vector<Vector<String>> homs = new Vector<Vector<String>>();
				
		for(Vector<String> hom: this.selectedMutants.values()) {
			homs.add(hom);
		}
		
		// FOM kill lists are added only where no archived entry already uses the key.
		for(String keyk: this.fomkillers.keySet()) {
			if(!selectedkillers.containsKey(keyk))
				selectedkillers.put(keyk, this.fomkillers.get(keyk));
		}
		
		// storeHoms returns -1 to end the search; any other value is a new time budget in minutes.
		int limit = this.alg.storeHoms(homs, selectedkillers);
		
		if(limit != -1) {
			// A restart keeps the current population, fitness tables and iteration state and only
			// moves the deadline; e.g. 10 gives now + 600,000 ms.
			this.limit = Calendar.getInstance().getTimeInMillis() + ((limit * 1000) * 60);
			this.executeMutants();
		} else {		
			this.control.testFinish();
		}		
	}
	
	@Override
	public void testsFinishOriginal(int id, IRemoteTestingExecutor rte)
			throws RemoteException, MalformedURLException,
			NotBoundException {
		
		// Si no es ejecución local, obtener las trazas remotas.
		if (!this.conf.isLocalExecution()) {
			// Remote runs first gather the remote log files.
			FileSender fs = new FileSender(this.rte, this.control);
			fs.distributeLogFiles();
		}
		
		// Hands control back with the original time limit and the search algorithm.
		this.control.testFinishOriginalHOM(this.limitParam, this.alg);
		
	}
	
	/**
	 * Individual key to the names of the tests that killed its HOM version; one-FOM individuals
	 * use fomkillers instead.
	 */
	Hashtable<String, Vector<String>> killers = new Hashtable<String, Vector<String>>();  
	/**
	 * First objective per key, computed once and cached, so a key is never executed twice.
	 */
	Hashtable<String, Double> fitnes = new Hashtable<String, Double>();
	/**
	 * Reverse index from a fitness value to the keys holding it, kept in step with fitnesOrdered
	 * by the selection and replacement methods.
	 */
	Hashtable<Double, Vector<String>> fitnesInverse = new Hashtable<Double, Vector<String>>();
	/**
	 * Distinct fitness values in ascending order, used to walk from the worst or best value.
	 */
	TreeSet<Double> fitnesOrdered = new TreeSet<Double>();
	/**
	 * Children produced by the last generation; they are evaluated and merged on the next
	 * getMoreWork call.
	 */
	Hashtable<String, Vector<String>> hijos = new Hashtable<String, Vector<String>>();
	/**
	 * 0 before the first workload, 1 while the initial population runs, 2 afterwards.
	 */
	private int iteracion = 0;
	
	//Segundo criterio de ajuste
	Hashtable<String, Double> fitnes2 = new Hashtable<String, Double>();
	
	/**
	 * Key to one entry per reporting test, each the number of mutations executed.
	 */
	Hashtable<String, Vector<Integer>> executedMutations = new Hashtable<String, Vector<Integer>>();
	
	@Override
	public WorkLoad getMoreWork() throws RemoteException {
		try {
		
		System.out.println("Me pide trabajo");
		
		// First call: the whole initial population is sent; nothing has been evaluated yet.
		if (this.iteracion == 0) {
			wl = this.crearWorkLoad(this.population);	
			this.iteracion++;
		} else {
			synchronized (this.control) {
				
				// Only once, the initial population's results are scored and archived before the
				// first children exist.
				if (this.iteracion == 1) {
					
					this.calcularFitness(this.population);
					this.archiveGoodMutants(this.population);
					
					this.iteracion++;
					
				}
				
				// Scores last generation's children, empty on the second call, and merges those
				// with new keys into the population before ranking.
				this.calcularFitness(this.hijos);
				this.archiveGoodMutants(this.hijos);
				
				for(String km: this.hijos.keySet()) {
					if(!population.containsKey(km))
						population.put(km, this.hijos.get(km));
				}
				
				System.out.println("A calcular los frentes de pareto");
				// Fronts are computed over population plus children, then seleccionarPoblacion
				// cuts back to populationSize.
				this.crearFrentesDePareto();

				System.out.println("A seleccionar la poblacion");
				this.seleccionarPoblacion();
				
				System.out.println("tamaño de la poblacion: " + this.population.size());
				System.out.println("tamaño de los killer: " + this.killers.size());
				
				// Checked after selection, so the population is already trimmed when the search
				// ends; null tells the caller that no more work follows.
				if (this.finalizarALgoritmo()) {
					return null;
				}
				
				// The whole selected population is the mating pool. Crossover method 0 is point
				// cut, 1 uniform and 2 cut and splice; any other value yields no crossover
				// children.
				Hashtable<String, Vector<String>> pool = this.population;
				
				System.out.println("tamaño del pool: " + pool.size());
				
				/*Creación de nuevos individuos*/
				this.hijos = new Hashtable<String, Vector<String>>();
				
				/*Cruce*/
				if(this.croosoverMethod == 0)
					this.hijos = this.crossoverPointCut(pool);
				else if(this.croosoverMethod == 2)
					this.hijos = this.crossoverCutAndSplice(pool);
				else if(this.croosoverMethod == 1)
					this.hijos = this.crossoverUniform(pool);
				
				System.out.println("nuevos cruzados: " + this.hijos.size());
				
				/*Mutacion*/
				Hashtable<String, Vector<String>> hijosMutantes =  this.mutation(pool);

				System.out.println("nuevos mutantes: " + hijosMutantes.size());
				
				// Mutation children are added only under keys crossover did not already produce.
				for(String km: hijosMutantes.keySet()) {
					if(!hijos.containsKey(km))
						hijos.put(km, hijosMutantes.get(km));
				}
				
				System.out.println("nuevos total: " + hijos.size());
				
				// Only individuals without a cached fitness become versions, so repeated children
				// cost no further executions.
				wl = this.crearWorkLoad(this.hijos);
				
			}
		}
		
		return wl;
		
		} catch(Throwable t) {
			// Any failure during a generation is printed and reported to the service as "no more
			// work".
			t.printStackTrace();
			return null;
		}
	}

	/**
	 * Results object holding the FOMs plus every version added by crearWorkLoad; getConfiguration
	 * installs it on the configuration.
	 */
	private GeneratedMutantsResults gmr = new GeneratedMutantsResults();
	private Vector<String> versiones = new Vector<String>();
	
	@Override
	public Configuration getConfiguration() {
		// The configuration leaves with this executor's results object, so the versions added so
		// far travel with it.
		this.conf.setGmr(this.gmr);
		return conf;
	}

	Hashtable<String, Element> elementos = new Hashtable<String, Element>();  
	
	/**
	 * Two FOMs clash when their incompatibility lists share any value. E.g. candidate lists [x],
	 * member lists [y, x]: x is shared, so the candidate is rejected.
	 */
	private boolean puedeCombinarse(String fom, Vector<String> hom) {
		// A FOM already in the HOM is rejected outright.
		if (hom.contains(fom)) {
			return false;
		}
		Vector<Vector<String>> incompatibilidades = new Vector<Vector<String>>();
		incompatibilidades.add(elementos.get(fom).getIncompatibilidades());
		for (String idM: hom) {
			incompatibilidades.add(elementos.get(idM).getIncompatibilidades());
		}
		// Every pair of lists is compared once (i < j), so a clash between two existing members
		// also rejects the candidate.
		for (int i = 0; i < incompatibilidades.size(); i++) {
			Vector<String> imcpi = incompatibilidades.get(i);
			for (int j = i + 1; j < incompatibilidades.size(); j++) {
				Vector<String> imcpj = incompatibilidades.get(j);
				for (String im: imcpj) {
					if (imcpi.contains(im))
						return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Same pairwise check for a whole individual without the membership test; empty and one-FOM
	 * individuals always pass.
	 */
	private boolean puedeCombinarse(Vector<String> hom) {
		Vector<Vector<String>> incompatibilidades = new Vector<Vector<String>>();
		for (String idM: hom) {
			incompatibilidades.add(elementos.get(idM).getIncompatibilidades());
		}
		for (int i = 0; i < incompatibilidades.size(); i++) {
			Vector<String> imcpi = incompatibilidades.get(i);
			for (int j = i + 1; j < incompatibilidades.size(); j++) {
				Vector<String> imcpj = incompatibilidades.get(j);
				for (String im: imcpj) {
					if (imcpi.contains(im))
						return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Version path ("/Version<n>" or "/VersionFOM<id>") to individual or FOM key; replaced on each
	 * workload, so only the latest workload's versions resolve.
	 */
	private Hashtable<String, String> version_idMutant = new Hashtable<String, String>();
	/**
	 * Pareto fronts from crearFrentesDePareto, best first; seleccionarPoblacion consumes them.
	 */
	Vector<Vector<String>> frentes;
	
	private WorkLoad crearWorkLoad(Hashtable<String, Vector<String>> population) {
		this.version_idMutant = new Hashtable<String, String>();
		Vector<String> versiones = new Vector<String>();
		WorkLoad wl = new WorkLoad();
		wl.setTestSystem(this.conf.getTs());
		Vector<String> fomToExecute = new Vector<String>();
		for(String idHom: population.keySet()) {
			Vector<String> hom = population.get(idHom);
			// Individuals with a cached fitness are skipped entirely.
			if(!fitnes.containsKey(idHom)) {
				for(String idM: hom) {
					// Each FOM is scheduled at most once over the whole run; its empty kill list
					// marks it as scheduled for later workloads.
					if(!this.fomkillers.containsKey(idM + "_") && !fomToExecute.contains(idM)) {
						fomToExecute.add(idM);
						this.fomkillers.put(idM + "_", new Vector<String>());
					}
				}
				// Only individuals of order 2 or more get their own HOM version; one-FOM
				// individuals are scored from their FOM's results.
				if(hom.size() > 1) {
					String[] ims = new String[hom.size()];
					for(int i = 0; i < hom.size(); i++)
						ims[i] = hom.get(i);
					this.gmr.addVersion("Version" + this.homCounter, ims);
					versiones.add("/Version" + this.homCounter);
					this.version_idMutant.put("/Version" + this.homCounter, idHom);
					this.homCounter++;
					// An empty kill list is created before execution so addDieMutant always finds
					// one.
					if(!this.killers.containsKey(idHom)) {
						this.killers.put(idHom, new Vector<String>());
					}
				}
			}
		}
		
		System.out.println("HOM to execute: " + versiones.size());
		System.out.println("FOM to execute: " + fomToExecute.size());
		
		
		// FOM versions are named by global id and mapped back to the "id_" key used by fomkillers.
		for(String idM: fomToExecute) {
			Mutant m = this.gmr.getMutantes().get(idM);
			String[] ims = new String[1];
			ims[0] = idM;
			int mglobalId = m.getGlobalId();
			this.gmr.addVersion("VersionFOM" +mglobalId, ims);				
			versiones.add("/VersionFOM" + mglobalId);
			this.version_idMutant.put("/VersionFOM" + mglobalId, idM + "_");
		}
		
		wl.setVersions(versiones);
		
		return wl; 
	
	}

	/**
	 * True once the wall clock is past the deadline set in the constructor or by testsFinish.
	 */
	private boolean finalizarALgoritmo() {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if(currentTime > this.limit)
			return true;
		return false;
	}

	/**
	 * Builds both objectives for entries without cached values and re-registers cached ones in the
	 * reverse index and ordered set, which selection may have pruned.
	 */
	private void calcularFitness(Hashtable<String, Vector<String>> population) {
		/*Procesar los resultados*/
		for(String idHomS: population.keySet()) {
			Vector<String> hom = population.get(idHomS);
			Double ft = this.fitnes.get(idHomS);
			if(ft == null) {
				Vector<String> ks = null;
				// A one-FOM individual is its own FOM, so its kills come from fomkillers under the
				// same key.
				if(hom.size() == 1) {
					ks = this.fomkillers.get(idHomS);
				} else {
					ks = this.killers.get(idHomS);
				}
				if(ks == null) {
					System.out.println(idHomS);
					this.killers.put(idHomS, new Vector<String>());
				}
				// Union of the tests killing any FOM of the HOM; the TreeSet counts a test once
				// even if it kills several FOMs.
				TreeSet<String> testKillFom = new TreeSet<String>();
				for(String idm: hom) {
					Vector<String> testsKill = this.fomkillers.get(idm + "_");
					if(testsKill == null) {
						System.out.println("testkill es null,  idm es " + idm);
					}
					for(String tk: testsKill) {
						testKillFom.add(tk);
					}
				}
				// Fitness = union fragility / HOM fragility. With 10 tests, FOMs killed by 4
				// distinct tests and the HOM by 2: 0.4 / 0.2 = 2.0.
				double fragilidadHom = (ks.size() / ((double) this.nTestCases));
				double fragilidadFoms = (testKillFom.size() / ((double) this.nTestCases));
				// HOM and FOMs never killed give 0. A HOM killed when its FOMs are not gives 0. A
				// HOM never killed while its FOMs are gives 1.1.
				if(fragilidadHom != 0 && fragilidadFoms != 0)
					ft = (fragilidadFoms / fragilidadHom);
				else if(fragilidadHom == 0 && fragilidadFoms == 0)
					ft = (Double) 0.0;
				else if(fragilidadHom != 0 && fragilidadFoms == 0)
					ft = 0.0;
				else if(fragilidadHom == 0 && fragilidadFoms != 0)
					ft = 1.1;

				// With no selected test cases both fragilities are 0/0 = NaN; NaN != 0 sends them
				// through the ratio, which is NaN too and is replaced by 1.0.
				if(Double.isNaN(ft) || ft == Double.NEGATIVE_INFINITY)
					ft = 1.0;
				
				
				this.fitnes.put(idHomS, ft);
				Vector<String> muts = fitnesInverse.get(ft);
				if(muts == null) {
					muts = new Vector<String>();
					fitnesInverse.put(ft, muts);
				}
				if(!muts.contains(idHomS))
					muts.add(idHomS);
				fitnesOrdered.add(ft);
			} else {
				Vector<String> muts = fitnesInverse.get(ft);
				if(muts == null) {
					muts = new Vector<String>();
					fitnesInverse.put(ft, muts);
				}
				if(!muts.contains(idHomS))
					muts.add(idHomS);
				fitnesOrdered.add(ft);
			}
			
			
			
			// Computed once per key; FOMs and individuals with no reported executions get 0.
			Double ft2 = this.fitnes2.get(idHomS);
			if(ft2 == null) {
				double order = hom.size();
				Vector<Integer> executions = this.executedMutations.get(idHomS);
				if(executions == null || executions.size() == 0 || order == 1) {
					ft2 = 0.0;
				} else {
					double ratioNum = 0;
					// Each entry is divided by the order and the results are averaged: order 3
					// with entries [3, 2] gives (1.0 + 0.667) / 2 ≈ 0.83.
					for(int i: executions) {
						ratioNum += ((double) i) / order;
					}
					ft2 = ratioNum / executions.size();
				}
				this.fitnes2.put(idHomS, ft2);
			}
			
		}
	}

	
	
	/**
	 * Archives every individual whose first objective exceeds 1, i.e. killed by fewer tests than
	 * its FOMs together; an archived key is never overwritten.
	 */
	private void archiveGoodMutants(
			Hashtable<String, Vector<String>> population) {
		Set<String> keys = population.keySet();
		for(String key: keys) {
			Double ft = this.fitnes.get(key);
			// Requires fitness to be computed for every key, which calcularFitness does before
			// this is called.
			if(ft > 1 && !this.selectedMutants.containsKey(key)) {
				Vector<String> aux = this.killers.get(key);
				this.selectedkillers.put(key, aux);
				this.selectedMutants.put(key, population.get(key));
			}
		}
		
	}

	/**
	 * Sorts the population into non-dominated fronts: front 0 has no dominator, front 1 is
	 * dominated only by front 0, and so on.
	 */
	private void crearFrentesDePareto() {
		this.frentes = new Vector<Vector<String>>();
		Hashtable<String, Hashtable<String, String>> dominaciones = 
			new Hashtable<String, Hashtable<String, String>>();
		Vector<String> homs = new Vector<String>();
		for(String hom: this.population.keySet()) {
			homs.add(hom);
		}
		// For each individual, collects the individuals that dominate it (result 1).
		for(String hom: homs) {
			/*Calcular los hom's que dominan a este Hom.*/
			Hashtable<String, String> dominadoresHom = new Hashtable<String, String>();
			dominaciones.put(hom, dominadoresHom);
			for(String hom2: homs) {
				int res = alguienDomina(hom, hom2);
				if(res == 1) {
					dominadoresHom.put(hom2, hom2);
				}
			}
		}
		// Repeatedly removes the individuals whose dominator sets are empty as the next front,
		// then deletes them from the remaining sets; domination has no cycles, so each round
		// empties at least one set.
		while(dominaciones.size() > 0) {
			Vector<String> frente = new Vector<String>();
			for(String hom: dominaciones.keySet()) {
				if(dominaciones.get(hom).size() == 0)
					frente.add(hom);
			}
			this.frentes.add(frente);
			for(String homF: frente) {
				dominaciones.remove(homF);				
			}
			for(String hom: dominaciones.keySet()) {
				Hashtable<String, String> dom = dominaciones.get(hom);
				for(String homF: frente) {
					dom.remove(homF);
				}
			}
		}
	}

	/**
	 * Returns 1 when hom2 dominates hom1 (both objectives higher is better: hom2 at least as good
	 * in both, strictly better in one), -1 when hom1 dominates hom2, and 0 when the pair is equal
	 * or each wins one objective. E.g. (2.0, 0.5) vs (1.1, 0.5) gives -1.
	 */
	private int alguienDomina(String hom1, String hom2) {
		double ft1_hom1 = this.fitnes.get(hom1);
		double ft2_hom1 = this.fitnes2.get(hom1);
		
		double ft1_hom2 = this.fitnes.get(hom2);
		double ft2_hom2 = this.fitnes2.get(hom2);
		
		int retorno = 0;
		if(ft1_hom1 > ft1_hom2) {
			if(ft2_hom1 >= ft2_hom2)
				retorno = -1;
		} else if(ft1_hom1 < ft1_hom2) {
			if(ft2_hom1 <= ft2_hom2)
				retorno = 1;
		} else {
			if(ft2_hom1 > ft2_hom2)
				retorno = -1;
			else if(ft2_hom1 < ft2_hom2)
				retorno = 1;
		}
		
		return retorno;
	}

	/**
	 * Fills up to populationSize from the best fronts; the front that would overflow is cut by
	 * crowding distance; every other individual is dropped from the population and the fitness
	 * indexes.
	 */
	public void seleccionarPoblacion() {
		Vector<String> populationIds = new Vector<String>();
		while(populationIds.size() < this.populationSize && this.frentes.size() > 0) {
			/* Buscar los mejores frentes y añadirlos */
			Vector<String> frente = this.frentes.get(0);
			this.frentes.remove(0);
			// Only the front that does not fit whole is ranked by distance; earlier fronts are
			// taken entirely.
			if(frente.size() + populationIds.size() > this.populationSize) {
				/*Seleccionar mediante Crowding distance*/
				TreeSet<String> fitness1Order = new TreeSet<String>(new Comparatorfitness(this.fitnes));
				TreeSet<String> fitness2Order = new TreeSet<String>(new Comparatorfitness(this.fitnes2));
				for(String hom: frente) {
					fitness1Order.add(hom);
					fitness2Order.add(hom);
				}
				
				Hashtable<Double, Vector<String>> distanciasDeApilamiento = new 
					Hashtable<Double, Vector<String>>();
				
				// Each objective's spread across the front normalises its distance term.
				double denominador1 = this.fitnes.get(fitness1Order.last()) - this.fitnes.get(fitness1Order.first());
				double denominador2 = this.fitnes2.get(fitness2Order.last()) - this.fitnes2.get(fitness2Order.first());
				
				for(String hom: frente) {
					String hom1higer = fitness1Order.higher(hom);
					String hom1lower = fitness1Order.lower(hom);
					String hom2higer = fitness2Order.higher(hom);
					String hom2lower = fitness2Order.lower(hom);
					
					double h1;
					// A missing higher neighbour counts as +infinity and a missing lower one as 0,
					// so the extremes of each objective get infinite distance and are kept first.
					if(hom1higer == null) {
						h1 = Double.POSITIVE_INFINITY; 
					} else
						h1 = this.fitnes.get(hom1higer);
					double l1;
					if(hom1lower == null) {
						l1 = 0.0; 
					} else
						l1 = this.fitnes.get(hom1lower);
					double h2;
					if(hom2higer == null) {
						h2 = Double.POSITIVE_INFINITY; 
					} else
						h2 = this.fitnes2.get(hom2higer);
					double l2;
					if(hom2lower == null) {
						l2 = 0.0; 
					} else
						l2 = this.fitnes2.get(hom2lower);
					
					// Distance is the gap between an individual's two neighbours per objective,
					// normalised and summed; individuals with equal distance share a bucket.
					double ditancia = (h1 - l1) / denominador1 + (h2 - l2) / denominador2;
					Vector<String> homs = distanciasDeApilamiento.get(ditancia);
					if(homs == null) {
						homs = new Vector<String>();
						distanciasDeApilamiento.put(ditancia, homs);
					}
					homs.add(hom);
				}
				TreeSet<Double> homsSegunDistacia = new TreeSet<Double>();
				 
				for(double hom: distanciasDeApilamiento.keySet()) {
					homsSegunDistacia.add(hom);
				}
				// Takes buckets from the largest distance down until populationSize is reached,
				// possibly splitting the last bucket.
				while(populationIds.size() < this.populationSize) {
					double maxDistancia = homsSegunDistacia.last();
					Vector<String> homs = distanciasDeApilamiento.get(maxDistancia);
					for(int i = 0; i < homs.size() && populationIds.size() < this.populationSize; i++) {
						populationIds.add(homs.get(i));
					}
					homsSegunDistacia.remove(maxDistancia);
				}
			} else {
				populationIds.addAll(frente);
			}
		}
		
		
		// Removals are collected first so the population is not modified while its keys are
		// iterated.
		Vector<String> idtoremove = new Vector<String>();
		for(String hom: this.population.keySet()) {
			if(!populationIds.contains(hom)) {
				idtoremove.add(hom);
			}
		}
		
		for(String hom: idtoremove) {
			this.population.remove(hom);
			this.killers.remove(hom);
			double finetness = this.fitnes.get(hom);
			Vector<String> muts = fitnesInverse.get(finetness);
			muts.remove(hom);
			if(muts.size() == 0) {
				this.fitnesInverse.remove(finetness);
				this.fitnesOrdered.remove(finetness);
			}
		}
	}

	
	/**
	 * Roulette-wheel pool: each individual is drawn with probability proportional to its first
	 * objective, without repeats, then topped up from the highest fitness values.
	 */
	private Hashtable<String, Vector<String>> createPool(
			Hashtable<String, Vector<String>> population) {
		Hashtable<String, Vector<String>> pool = new Hashtable<String, 
			Vector<String>>();
		//Selection
		//Roulette wheel Selection
		TreeSet<Double> acuFitness = new TreeSet<Double>();
		Hashtable<Double, String> acuFitnessTable = new Hashtable<Double, String>();
		// The sum normalises fitness into probabilities; e.g. fitness 1 and 3 give cumulative
		// bounds 0.25 and 1.0.
		double sum = 0.0;
		for(String hom: population.keySet()) {
			Double ft = this.fitnes.get(hom);
			sum += ft;
		}
		
		double sumprov = 0.0;
		for(String hom: population.keySet()) {
			Double ft = this.fitnes.get(hom);
			// Each individual owns the interval up to its cumulative bound; an individual with
			// fitness 0 adds a bound equal to the previous one, which replaces it in the table.
			double prov = sumprov + (ft / sum);
			acuFitness.add(prov);
			acuFitnessTable.put(prov, hom);
			sumprov = prov;
		}
		
		int intentos = 0;
		for(int i = 0; i < this.poolSize && intentos < 10; i++) {
			double a = r.nextDouble();
			// The first bound above the draw picks the individual; with bounds 0.25 and 1.0, a
			// draw of 0.1 picks the first and 0.5 the second.
			Double selected = acuFitness.higher(a);
			if(selected == null) {
				// Rounding can leave the last bound just below 1; a draw above it is simply
				// redrawn.
				i--;
			} else {
				String mutant = acuFitnessTable.get(selected);
				if(!pool.containsKey(mutant)) {
					pool.put(mutant, population.get(mutant));
					intentos = 0;
				} else {
					// Drawing an individual already in the pool counts a failure; after 10 in a
					// row the wheel stops and the top-up below fills the rest.
					i--;
					intentos++;
				}
			}
		}
		
		// Walks fitnesOrdered downward from +infinity, adding individuals with the best values not
		// yet pooled.
		double betterFitness = Double.POSITIVE_INFINITY;
		while(pool.size() < this.poolSize) {
			//Si no se ha completado añadir los mejores.
			betterFitness = this.fitnesOrdered.lower(betterFitness);
			Vector<String> seleccionados = this.fitnesInverse.get(betterFitness);
			for(int i = 0; i < seleccionados.size() && pool.size() < this.poolSize; i++) {
				String gm = seleccionados.get(i);
				if(!pool.containsKey(gm)) {
					pool.put(gm, population.get(gm));
				}
			}
		}
		
		return pool;
	}

	

	/**
	 * One-point crossover: each parent is paired with a different random pool entry, and two
	 * children swap the tails after a shared cut.
	 */
	private Hashtable<String, Vector<String>> crossoverPointCut(
			Hashtable<String, Vector<String>> pool) {

		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, 
			Vector<String>>();
		
		Vector<String> keys = new Vector<String>();
		keys.addAll(pool.keySet());
		
		//PointCut Cross
		int i = 0;
		for(String parentKey: pool.keySet()) {
			Vector<String> parent = pool.get(parentKey);
			// Relies on keys listing the pool in the same order as this loop, so index i is the
			// current parent; the partner draw needs at least two pool entries.
			int a = i;
			while(a==i) {
				a = r.nextInt(pool.size()); 
			}
			String parent2Key = keys.get(a);
			Vector<String> parent2 = pool.get(parent2Key);
			int pointcut;
			
			// The cut lies in 1..length of the shorter parent, so both heads are non-empty.
			if(parent.size() > parent2.size())
				pointcut = r.nextInt(parent2.size()) + 1;
			else
				pointcut = r.nextInt(parent.size()) + 1;
			Vector<String> hijo1 = new Vector<String>();
			// E.g. parents [A,B,C] and [D,E] with cut 1 give [A,E] and [D,B,C].
			hijo1.addAll(parent.subList(0, pointcut));
			hijo1.addAll(parent2.subList(pointcut, parent2.size()));
			if(puedeCombinarse(hijo1)) {
				Collections.sort(hijo1);
				String idhijo1 = "";
				for(String idh: hijo1) {
					idhijo1 += idh + "_";
				}
				// Children that are incompatible or already in the population are dropped; an
				// equal key from another pair just overwrites the same set.
				if(!this.population.containsKey(idhijo1)) {
					newMutants.put(idhijo1, hijo1);
				}
			}
			Vector<String> hijo2 = new Vector<String>();
			hijo2.addAll(parent2.subList(0, pointcut));
			hijo2.addAll(parent.subList(pointcut, parent.size()));
			if(puedeCombinarse(hijo2)) {
				Collections.sort(hijo2);
				String idhijo2 = "";
				for(String idh: hijo2) {
					idhijo2 += idh + "_";
				}
				if(!this.population.containsKey(idhijo2)) {
					newMutants.put(idhijo2, hijo2);
				}
			}
			i++;
		}
		
		return newMutants;
	}
	
	/**
	 * Uniform crossover: each parent gets up to 10 attempts at one new, compatible child with a
	 * random partner.
	 */
	private Hashtable<String, Vector<String>> crossoverUniform(
			Hashtable<String, Vector<String>> pool) {

		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, 
			Vector<String>>();
		
		Vector<String> keys = new Vector<String>();
		keys.addAll(pool.keySet());
		
		//Uniform Cross
		int i = 0;
		for(String parentKey: pool.keySet()) {
			boolean creado = false;
			int intentos = 10;
			while(!creado && intentos > 0) {
				Vector<String> parent = pool.get(parentKey);
				int a = i;
				while(a==i) {
					a = r.nextInt(pool.size()); 
				}
				String parent2Key = keys.get(a);
				Vector<String> parent2 = pool.get(parent2Key);
				
				int lengh;
				if(parent.size() > parent2.size())
					lengh = parent.size();
				else
					lengh = parent2.size();
				
				Vector<String> hijo = new Vector<String>();
				// Per position, a coin picks the first parent when it has that position, else the
				// second parent's gene if it exists; repeated genes are skipped. E.g. [A,B] with
				// [C]: position 1 yields B or nothing, so the child can be shorter.
				for(int k = 0; k < lengh; k++) {
					double p = r.nextDouble();
					if(p > 0.5 && parent.size() > k) {
						String gen = parent.get(k);
						if(!hijo.contains(gen))
							hijo.add(gen);
					} else if(parent2.size() > k) {
						String gen = parent2.get(k);
						if(!hijo.contains(gen))
							hijo.add(gen);
					}
				}
				
				if(puedeCombinarse(hijo)) {
					Collections.sort(hijo);
					String idhijo1 = "";
					for(String idh: hijo) {
						idhijo1 += idh + "_";
					}
					if(!this.population.containsKey(idhijo1)) {
						creado = true;
						newMutants.put(idhijo1, hijo);
					}
				}
				intentos--;
			}
			i++;
		}
		
		return newMutants;
	}
	
	/**
	 * Cut-and-splice crossover: each parent gets its own cut, so children can differ in length
	 * from both parents.
	 */
	private Hashtable<String, Vector<String>> crossoverCutAndSplice(
			Hashtable<String, Vector<String>> pool) {

		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, 
			Vector<String>>();
		
		Vector<String> keys = new Vector<String>();
		keys.addAll(pool.keySet());
		
		//Cut and Splice Cross
		int i = 0;
		for(String parentKey: pool.keySet()) {
			Vector<String> parent = pool.get(parentKey);
			int a = i;
			while(a==i) {
				a = r.nextInt(pool.size()); 
			}
			String parent2Key = keys.get(a);
			Vector<String> parent2 = pool.get(parent2Key);
			
			// Cuts lie in 1..size; a cut equal to the size gives an empty tail, so the child is
			// just the head.
			int pointcut1 = r.nextInt(parent.size()) + 1;
			int pointcut2 = r.nextInt(parent2.size()) + 1;
			
			Vector<String> hijo1 = new Vector<String>();
			// Genes already present are skipped, so a FOM shared by both parents appears once.
			for(String m: parent.subList(0, pointcut1)) {
				if(!hijo1.contains(m))
					hijo1.add(m);
			}
			for(String m: parent2.subList(pointcut2, parent2.size())) {
				if(!hijo1.contains(m))
					hijo1.add(m);
			}
			if(puedeCombinarse(hijo1)) {
				Collections.sort(hijo1);
				String idhijo1 = "";
				for(String idh: hijo1) {
					idhijo1 += idh + "_";
				}
				if(!this.population.containsKey(idhijo1)) {
					newMutants.put(idhijo1, hijo1);
				}
			}

			Vector<String> hijo2 = new Vector<String>();
			for(String m: parent2.subList(0, pointcut2)) {
				if(!hijo2.contains(m))
					hijo2.add(m);
			}
			for(String m: parent.subList(pointcut1, parent.size())) {
				if(!hijo2.contains(m))
					hijo2.add(m);
			}
			if(puedeCombinarse(hijo2)) {
				Collections.sort(hijo2);
				String idhijo2 = "";
				for(String idh: hijo2) {
					idhijo2 += idh + "_";
				}
				if(!this.population.containsKey(idhijo2)) {
					newMutants.put(idhijo2, hijo2);
				}
			}
			i++;
		}
		
		return newMutants;
	}
	
	/**
	 * Mutation: each pool individual mutates with mutationProbability percent, in one of three
	 * ways: grow by a related FOM at each position, drop a FOM, or add a random FOM.
	 */
	private Hashtable<String, Vector<String>> mutation(
			Hashtable<String, Vector<String>> pool) {
		Hashtable<String, Vector<String>> newMutants = new Hashtable<String, 
			Vector<String>>();
		
		//Mutacion
		for(String parentKey: pool.keySet()) {
			Vector<String> parent = pool.get(parentKey);
			
			double prob = r.nextDouble() * 100;
			// The draw is scaled to 0..100, so mutationProbability is a percentage: 5 mutates
			// about one individual in twenty.
			if(this.mutationProbability > prob) {
				//Se produce una mutacion
				double tipoMut = r.nextInt(3);
				// Type 0 tries, for every FOM position, to add a FOM related to the one there, by
				// position or by mutation key depending on a second coin.
				if(tipoMut == 0) { /*Mutar un mutante*/
					
					double tipoMut2 = r.nextInt(2);
					int j = 0;
					for(String mid: parent) {
						
						Mutant m = gmr.getMutantes().get(mid);
						
						// Recomputes the constructor's position and mutation keys so the index
						// lookups below match.
						String pos = m.getClase() + "." + m.getMetodo();
						String mutacion = "";
						
						if (m.getOperador().equals("aor") || m.getOperador().equals("uoi")
								|| m.getOperador().equals("abs") || m.getOperador().equals("ror")  || m.getOperador().equals("lcr")) {
							pos += "_" + m.getPosInCodeKind().split("_")[0];
						} else {
							pos += "_cabecera";
						}

						if(m.getOperador().equals("aor") || m.getOperador().equals("ror")) {
							mutacion = m.getMoreInfo().split(":")[1];
						} else if(m.getOperador().equals("lcr") || m.getOperador().equals("abs") || m.getOperador().equals("uoi")) {
							mutacion = m.getOperador();
						} else 
							mutacion = m.getMoreInfo();
						
						// The group must have another member; up to 10 random picks look for one
						// that yields a new, compatible, unseen child.
						if(tipoMut2 == 0) { /*Insertar un mutante de la misma posicion*/
							
							Vector<Mutant> mutantespos = this.mutantesPorPosicion.get(pos);
							if(mutantespos.size() > 1) {
								boolean creado = false;
								int intentos = 10;
								while(!creado && intentos > 0) {
									int a = r.nextInt(mutantespos.size());
									Mutant mMutado = mutantespos.get(a);
									if(!mMutado.getId().equals(m.getId())) {
										Vector<String> hijoMutante = new Vector<String>();
										// The related FOM is inserted before position j while the
										// original stays, so the child's order is one higher:
										// [A,B] at j=1 with C gives [A,C,B], then sorted.
										hijoMutante.addAll(parent.subList(0, j));
										hijoMutante.add(mMutado.getId());
										hijoMutante.addAll(parent.subList(j, parent.size()));
										if(puedeCombinarse(hijoMutante)) {
											Collections.sort(hijoMutante);
											String idhijoMut = "";
											for(String idh: hijoMutante) {
												idhijoMut += idh + "_";
											}
											if(!this.population.containsKey(idhijoMut) &&
													!newMutants.containsKey(idhijoMut)) {
												creado = true;
												newMutants.put(idhijoMut, hijoMutante);
											}
										}
									}
									intentos--;
								}
								
							}
							
							
						} else if(tipoMut2 == 1) { /*Insertar un mutante con la misma mutacion*/
							Vector<Mutant> mutantesMut = this.mutantesPorMutacion.get(mutacion);
							if(mutantesMut.size() > 1) {
								boolean creado = false;
								int intentos = 10;
								while(!creado && intentos > 0) {
									int a = r.nextInt(mutantesMut.size());
									Mutant mMutado = mutantesMut.get(a);
									if(!mMutado.getId().equals(m.getId())) {
										Vector<String> hijoMutante = new Vector<String>();
										hijoMutante.addAll(parent.subList(0, j));
										hijoMutante.add(mMutado.getId());
										hijoMutante.addAll(parent.subList(j, parent.size()));
										if(puedeCombinarse(hijoMutante)) {
											Collections.sort(hijoMutante);
											String idhijoMut = "";
											for(String idh: hijoMutante) {
												idhijoMut += idh + "_";
											}
											if(!this.population.containsKey(idhijoMut) &&
													!newMutants.containsKey(idhijoMut)) {
												creado = true;
												newMutants.put(idhijoMut, hijoMutante);
											}
										}
									}
									intentos--;
								}
								
							}
						}

						j++;
					}
					
				} else {
				
					// Type 1 removes one random FOM, only from individuals of order 2 or more,
					// with up to 10 tries for a new compatible key.
					if (tipoMut == 1 && parent.size() > 1 ) { /*Elimina un mutante*/
						boolean creado = false;
						int intentos = 10;
						while(!creado && intentos > 0) {
							int posMut = r.nextInt(parent.size());
							Vector<String> hijoMutanteMenor = new Vector<String>();
							hijoMutanteMenor.addAll(parent.subList(0, posMut));
							hijoMutanteMenor.addAll(parent.subList(posMut+1, parent.size()));
							if(puedeCombinarse(hijoMutanteMenor)) {
								Collections.sort(hijoMutanteMenor);
								String idhijoMut = "";
								for(String idh: hijoMutanteMenor) {
									idhijoMut += idh + "_";
								}
								if(!this.population.containsKey(idhijoMut) &&
										!newMutants.containsKey(idhijoMut)) {
									creado = true;
									newMutants.put(idhijoMut, hijoMutanteMenor);
								}
							}
							intentos--;
						}
						
					} else {
						/*Añadir un mutante*/
						boolean creado = false;
						// Type 2, or type 1 on a one-FOM individual, adds a random FOM; a
						// duplicate FOM fails puedeCombinarse only through shared
						// incompatibilities.
						int intentos = 10;
						while(!creado && intentos > 0) {
							int posMutfom = r.nextInt(this.foms.size());
							Vector<String> hijoMutanteMayor = new Vector<String>();
							hijoMutanteMayor.addAll(parent);
							hijoMutanteMayor.add(this.foms.get(posMutfom));
							if(puedeCombinarse(hijoMutanteMayor)) {
								Collections.sort(hijoMutanteMayor);
								String idhijoMut = "";
								for(String idh: hijoMutanteMayor) {
									idhijoMut += idh + "_";
								}
								if(!this.population.containsKey(idhijoMut) &&
										!newMutants.containsKey(idhijoMut)) {
									creado = true;
									newMutants.put(idhijoMut, hijoMutanteMayor);
								}
							}
							intentos--;
						}
						
					}
				}
				
			}
			
		}
		
		return newMutants;
	}

	
	/*Estrategias de reemplazamiento*/
	
	public void replacePopulationMinimal(
			Hashtable<String, Vector<String>> hijos) {
		// Removes the lowest-fitness non-children, walking fitness values upward from -1, until
		// population plus children fits populationSize, then adds the children.
		int psPLUShs = this.population.size() + hijos.size();
		double lessFitness = -1.0;
		while(psPLUShs > this.populationSize) {
			//Buscar a los peores y eliminarlos
			Double lf = this.fitnesOrdered.higher(lessFitness);
			if(lf == null) {
				psPLUShs = this.populationSize;
				break;
			} else
				lessFitness = lf;
			Vector<String> badmuts = this.fitnesInverse.get(lessFitness);
			for(int i = 0; psPLUShs > this.populationSize && i < badmuts.size(); i++) {
				String badMut = badmuts.get(i);
				if(!hijos.containsKey(badMut)) {
					// The index steps back after removal so the next key, shifted into this slot,
					// is not skipped.
					badmuts.remove(i);
					i--;
					this.population.remove(badMut);
					this.killers.remove(badMut);
					psPLUShs--;
				}
			}
			if(badmuts.size() == 0) {
				this.fitnesInverse.remove(lessFitness);
				this.fitnesOrdered.remove(lessFitness);
			}
		}
		
		for(String km: hijos.keySet()) {
			if(!this.population.containsKey(km))
				this.population.put(km, hijos.get(km));
		}
	}

	public void replacePopulationSimilar(
			Hashtable<String, Vector<String>> hijos) {
		// When population plus children exceeds populationSize, each child displaces one non-child
		// member: first one with the same fitness, otherwise the nearest lower or higher fitness
		// value.
		int psPLUShs = this.population.size() + hijos.size();
		if(psPLUShs > this.populationSize) {//Hay que eliminar algunos mutantes.
			for(String hK: hijos.keySet()) {				
				boolean hijoRemplazado = false;
				double fitnessHijo = this.fitnes.get(hK);
				Vector<String> similares = this.fitnesInverse.get(fitnessHijo);
				for(int i = 0; !hijoRemplazado && i < similares.size(); i++) {
					String similar = similares.get(i);
					if(!similar.equals(hK) && !hijos.containsKey(similar)) {
						hijoRemplazado = true;
						this.population.remove(similar);
						this.killers.remove(similar);
						similares.remove(i);
						psPLUShs--;
					}
				}
				boolean arribaNull = false, abajoNull = false;
				if(!hijoRemplazado) {//Buscar un abajo o arriba.
					boolean noRemplazable = false;
					boolean abajo = true;
					// Alternates between the nearest lower and the nearest higher fitness value,
					// keeps to one side when the other runs out, and adds the child without
					// removal when neither exists.
					while(!hijoRemplazado){
						Double fitnesSimilar = null;
						if(abajo) {
							fitnesSimilar = this.fitnesOrdered.lower(fitnessHijo);
							if(fitnesSimilar == null)
								abajoNull = true;
						} else {
							fitnesSimilar = this.fitnesOrdered.higher(fitnessHijo);
							if(fitnesSimilar == null)
								arribaNull = true;
						}
						if(arribaNull && abajoNull) {
							noRemplazable = true;
							hijoRemplazado = true;
						} else if(arribaNull) {
							abajo = true;
						} else if(abajoNull) {
							abajo = false;
						} else	
							abajo = !abajo;
						
						if(!noRemplazable) {
						
							similares = this.fitnesInverse.get(fitnesSimilar);
							for(int i = 0; !hijoRemplazado && i < similares.size(); i++) {
								String similar = similares.get(i);
								if(!hijos.containsKey(similar)) {
									hijoRemplazado = true;
									this.population.remove(similar);
									this.killers.remove(similar);
									psPLUShs--;
									similares.remove(i);
									if(similares.size() == 0) {
										this.fitnesInverse.remove(fitnesSimilar);
										this.fitnesOrdered.remove(fitnesSimilar);
									}
								}
							}
						}
					}
				}
			}
			
		}
		
		for(String km: hijos.keySet()) {
			if(!this.population.containsKey(km))
				this.population.put(km, hijos.get(km));
		}
	}
	
	public void replacePopulationRandomly(
			Hashtable<String, Vector<String>> hijos) {

		// Random replacement: one random member is removed per child, then the children are added.
		// Keys come from a snapshot taken before the removals.
		Object[] keys = this.population.keySet().toArray();
		
		for(int i = 0; i < hijos.size(); i++) {
			int keypos = r.nextInt(keys.length);
			String key = (String) keys[keypos];
			this.population.remove(key);
			this.killers.remove(key);
			double finetness = this.fitnes.get(key);
			Vector<String> muts = fitnesInverse.get(finetness);
			muts.remove(key);
			if(muts.size() == 0) {
				this.fitnesInverse.remove(finetness);
				this.fitnesOrdered.remove(finetness);
			}
		}
		
		for(String km: hijos.keySet()) {
			if(!this.population.containsKey(km))
				this.population.put(km, hijos.get(km));
		}
	}

}
