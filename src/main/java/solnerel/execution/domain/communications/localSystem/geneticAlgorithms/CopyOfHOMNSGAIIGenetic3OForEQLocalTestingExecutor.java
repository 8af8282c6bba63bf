/*
 * Runs a genetic search over HOMs that ranks individuals by Pareto dominance over three scores.
 * Test results arrive through addAliveMutant and addDieMutant, which record killers and
 * executed-mutation counts per mutant and report finished work to control, all while holding
 * control's lock. Every getMoreWork call after the first scores the previous workload's
 * individuals, archives the top-scoring ones and merges hijos into population. It then builds
 * fronts with crearFrentesDePareto and trims the population in seleccionarPoblacion before
 * breeding new hijos. The fitness tables must be filled before fronts are built, because dominance
 * reads fitnes, fitnes2 and fitnes3 for every id.
 */
package solnerel.execution.domain.communications.localSystem.geneticAlgorithms;

import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.communications.localSystem.comparators.Comparatorfitness;
import solnerel.execution.gui.IConsola;
import solnerel.generation.combination.homs.SearchHomsAlgorithm;
import solnerel.generation.combination.homs.domain.Hom;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

public class CopyOfHOMNSGAIIGenetic3OForEQLocalTestingExecutor extends
		AbstractHOMGeneticLocalTestingExecutor {
	
	private int minutesLimit;
	
	/**
	 * Constructor
	 */
	public CopyOfHOMNSGAIIGenetic3OForEQLocalTestingExecutor(Configuration conf, int maxT) throws RemoteException, MalformedURLException, NotBoundException {
		super(conf, maxT);
	}
	
	/**
	 * Constructor 
	 * @param cmr
	 * @param conf
	 * @param console
	 * @param c - Controler
	 * @param limit
	 * @param alg
	 * @throws AlreadyBoundException
	 * @throws NotBoundException
	 * @throws IOException
	 */
	public CopyOfHOMNSGAIIGenetic3OForEQLocalTestingExecutor(
			ComparationMutantResults cmr, Configuration conf, IConsola console,
			ControlSolnerel c, int limit, SearchHomsAlgorithm alg,
			int populationSize,int poolSize, int crossoverMethod, double mutProbability, int maxOrderInitialPopulation, int replaceMethod, int initPolM, File path, int cp, String saveKCPath,boolean fromCode) 
			throws AlreadyBoundException,NotBoundException, IOException {
		super(cmr, conf, console, c, limit, alg, populationSize,  poolSize,
				 crossoverMethod,  mutProbability, maxOrderInitialPopulation, replaceMethod, initPolM,path, cp,saveKCPath,fromCode);
	}

	/**
	 * Handles one test result on a surviving version: the version is mapped to its mutant id, the
	 * executed mutation count is stored, and control is told one unit of work finished, credited
	 * to worker 1 for local runs and to idS otherwise.
	 */
	@Override
	public void addAliveMutant(String version, String testClass,
			String testCase, double cost, boolean activated, long time, int idS, Hashtable<Integer,Integer> execMuts)
			throws RemoteException {
		synchronized (control) {
			String idHomS = version_idMutant.get(version);
			// An empty execution map adds nothing, so calcularFitness2 sees only runs that reached
			// at least one mutation.
			if (execMuts.size() > 0) {
				Vector<Integer> execs = executedMutations.get(idHomS);
				if(execs == null){
					execs = new Vector<Integer>();
					executedMutations.put(idHomS, execs);
				}
				execs.add(execMuts.size());
			}
			if (localExecution)
				control.workFinished(1, 1);
			else
				control.workFinished(1, idS);
		}
	}

	@Override
	public void addDieMutant(String version, String testClass,
			String testCase, double cost, boolean activated, long time, int idS, Hashtable<Integer,Integer> execMuts)
			throws RemoteException {
		synchronized (control) {
			// The killer vector for idHomS must already exist in the chosen table, because it is
			// fetched without a null check; each entry has the form testClass_testCase.
			String idHomS = version_idMutant.get(version);
			if(version.startsWith("/VersionFOM")){
				Vector<String> fomkills = fomkillers.get(idHomS);
				fomkills.add(testClass + "_" + testCase);
			}else{
				Vector<String> kills = killers.get(idHomS);
				kills.add(testClass + "_" + testCase);
			}
			if (execMuts.size() > 0) {
				Vector<Integer> execs = executedMutations.get(idHomS);
				if(execs == null){
					execs = new Vector<Integer>();
					executedMutations.put(idHomS, execs);
				}
				execs.add(execMuts.size());
			}
			// A failure while reporting completion is printed, not thrown, so the kill already
			// recorded is kept.
			try {
				if (localExecution)
					control.workFinished(1, 1);
				else
					control.workFinished(1, idS);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * Per mutant id, the mean share of its mutations executed per run; filled by calcularFitness2
	 * and kept across generations.
	 */
	Hashtable<String, Double> fitnes2 = new Hashtable<String, Double>();

	/**
	 * Number of executed mutations recorded for each execution of a HOM
	 */
	Hashtable<String, Vector<Integer>> executedMutations = new Hashtable<String, Vector<Integer>>();

	/**
	 * Per mutant id, the reciprocal of how common its FOMs are; rebuilt from scratch on every
	 * calcularFitness3 call.
	 */
	Hashtable<String, Double> fitnes3 = new Hashtable<String, Double>();

	/**
	 * Number of occurrences of each FOM in population and offspring
	 */
	Hashtable<String, Integer> fomsInPopulation = new Hashtable<String, Integer>();
	
	/**
	 * Kind of each HOM (strongly/weakly subsuming, equivalent, non subsuming)
	 */
	Hashtable<String, Double> fitnes4 = new Hashtable<String, Double>();

	/**
	 * Sums over population and hijos together, so an id in both maps is counted twice, and every
	 * id must already have a fitnes2 value.
	 */
	public void printAverageFitnets2() {
		double fitneAv = 0.d;
		for (String key : population.keySet()) {
			fitneAv += fitnes2.get(key);
		}
		for (String key : hijos.keySet()) {
			fitneAv += fitnes2.get(key);
		}

		double size = population.size() + hijos.size();
		System.out.println("fitness2 average: " + fitneAv / size);
	}

	public void printAverageFitnets3() {
		double fitneAv = 0.d;
		for (String key : population.keySet()) {
			fitneAv += fitnes3.get(key);
		}
		for (String key : hijos.keySet()) {
			fitneAv += fitnes3.get(key);
		}

		double size = population.size() + hijos.size();
		System.out.println("fitness3 average: " + fitneAv / size);
	}

	@Override
	public WorkLoad getMoreWork() throws RemoteException {
	try{
			System.out.println("Me pide trabajo");
			// The first call only sends the initial population; every later call evaluates the
			// previous workload and returns the next one, or null when finalizarALgoritmo reports
			// the end or any Throwable is caught.
			if (iteracion == 0) {
				wl = crearWorkLoad(population);
				iteracion++;
				return wl;
			} else {
				synchronized (control) {

					// On the second call the initial population's results exist for the first
					// time, so its tables and archive are filled once here; later generations only
					// score the new hijos.
					if (iteracion == 1) {
						this.calcularFitness(population);
						calcularFitness2(population);
						calcularFitness4(population);
						archiveGoodMutants(population);
						iteracion++;
					}
					this.calcularFitness(hijos);
					calcularFitness2(hijos);
					// calcularFitness3 takes both maps because it counts FOM occurrences across
					// their union.
					calcularFitness3(population, hijos);
					calcularFitness4(hijos);
					archiveGoodMutants(hijos);
					calculateNotCoveredFoms();
					printAverageFitnets();
					printAverageFitnets2();
					printAverageFitnets3();
					printAverageOrder(population, "population");
					printAverageOrder(hijos, "hijos");
					System.out.println("SSHOMS: " + nSSHOMs + " WSHOMS: " + nWSHOMs + " QVHOMS: " + nEQHOMs  + " NSHOMS: " + nNSHOMs);

					// Hijos are merged before fronts are built so parents and children compete; an
					// id already in population keeps its existing entry.
					for(String km:hijos.keySet()){
						if(!population.containsKey(km))
							population.put(km, hijos.get(km));
					}
					System.out.println("A calcular los frentes de pareto");

					crearFrentesDePareto();

					System.out.println("A seleccionar la poblacion");

					seleccionarPoblacion();

					calculateKindsInPopulation();
					
					System.out.println("SSHOMS: " + nSSHOMsp + " WSHOMS: " + nWSHOMsp + " QVHOMS: " + nEQHOMsp  + " NSHOMS: " + nNSHOMsp + " FOMs: " + nFOMsp + " in population");					
					System.out.println("tamaño de la poblacion: "+population.size());
					System.out.println("tamaño de los killer: "+killers.size());
					if (finalizarALgoritmo()) {
						return null;
					}
					
					// The pool is the selected population itself, not a copy.
					Hashtable<String, Vector<String>> pool = population;
					System.out.println("tamaño del pool: "+ pool.size());
					hijos = new Hashtable<String, Vector<String>>();

					// croosoverMethod picks the operator: 0 point cut, 1 uniform, 2 cut and
					// splice; any other value leaves hijos as the empty map made just above.
					if(croosoverMethod == 0)
						hijos = crossoverPointCut(pool);
					else if(croosoverMethod == 2)
						hijos = crossoverCutAndSplice(pool);
					else if(croosoverMethod == 1)
					hijos = crossoverUniform(pool);
					System.out.println("nuevos cruzados: " + hijos.size());
					Hashtable<String, Vector<String>> hijosMutantes = mutation(pool);
					System.out.println("nuevos mutantes: " + hijosMutantes.size());
					
					// A mutated individual is added only when crossover has not already produced
					// its id.
					for(String km:hijosMutantes.keySet()){
						if(!hijos.containsKey(km))
							hijos.put(km, hijosMutantes.get(km));
					}
					System.out.println("nuevos total: " + hijos.size());

					wl = crearWorkLoad(hijos);
				}
			}
			return wl;
}catch(Throwable t){
t.printStackTrace();
return null;
}
	}

	/**
	 * Stores the mutants whose fitness is 1.0, the equivalent HOMs whose FOMs are killed, together
	 * with their killers
	 */
	@Override
	protected void archiveGoodMutants(
			Hashtable<String, Vector<String>> population) {
		Set<String> keys = population.keySet();
		for (String key : keys) {
			Double ft = fitnes.get(key);
			if (ft != null) {
				// A mutant is archived only once, and only when its killer list exists. In
				// calcularFitness a score of 1.0 arises only for a HOM with empty Th whose FOMs
				// have a non-empty Ti union.
				if (ft >= 1.0 && !selectedMutants.containsKey(key) ) {
					Vector<String> aux = killers.get(key);
					if(aux != null){
						selectedkillers.put(key,aux );
						selectedMutants.put(key, population.get(key));
					}else{
						System.out.println("killers does not contains " + key);
					}
					
				}
			}
		}

	}
	
	/**
	 * Counts by kind of the individuals left after selection, reset and refilled by
	 * calculateKindsInPopulation.
	 */
	private int nSSHOMsp = 0;
	private int nWSHOMsp = 0;
	private int nEQHOMsp = 0;
	private int nNSHOMsp = 0;
	private int nFOMsp = 0;

	
	/**
	 * Order-1 individuals count as FOMs whatever their score; others are classed by exact fitnes4
	 * value, which matches because fitnes4 stores only the literals 0.0, 0.2, 0.4, 0.8 and 1.0,
	 * any value besides 1, 0.8 and 0.4 counting as non subsuming.
	 */
	private void calculateKindsInPopulation() {
		nSSHOMsp = 0;
		nWSHOMsp = 0;
		nEQHOMsp = 0;
		nNSHOMsp = 0;
		nFOMsp = 0;
		for(String homK:population.keySet()){
			Vector<String> hom = population.get(homK);
			// Every survivor has a fitnes4 entry, since the initial population and each batch of
			// hijos are scored before selection.
			double ft = fitnes4.get(homK);
			if(hom.size() == 1)
				nFOMsp++;
			else if(ft == 1)
				nSSHOMsp++;
			else if(ft == 0.8)
				nWSHOMsp++;
			else if(ft == 0.4)
				nEQHOMsp++;
			else
				nNSHOMsp++;		
			}
		
	}

	/**
	 * Totals of HOM kinds found by calcularFitness4; they are never reset, so they accumulate over
	 * all generations.
	 */
	private int nSSHOMs = 0;
	private int nWSHOMs = 0;
	private int nEQHOMs = 0;
	private int nNSHOMs = 0;
	
	/**
	 * Pareto fronts of the population
	 */
	Vector<Vector<String>> frentes;

	/**
	 * 
	 * @param population
	 */
	protected void calcularFitness4(
			Hashtable<String, Vector<String>> population) {
		// Each id is scored once; ids that already have a fitnes4 entry are skipped, so the
		// counters below count each HOM only once.
		for (String idHomS : population.keySet()) {
			Vector<String> hom = population.get(idHomS);
			// Si el hom es una encarnacion no hace falta calcularle el fitness
			// es 0
			Double ft = fitnes4.get(idHomS);


			if (ft == null) {
				
				Hashtable<String, Vector<String>> killersHom = new Hashtable<String, Vector<String>>();
				Vector<String> fomIds = new Vector<String>();
				

				//Creation of homIds and Killers of Foms
				for(String idm:hom){
					// FOM ids are the mutation id followed by an underscore, the key form used in
					// fomkillers.
					String fomId = idm + "_";
					fomIds.add(fomId);
					Vector<String> kfom = fomkillers.get(fomId);
					if(kfom == null){
						System.out.println("kfom null: " + fomId);
					}
					killersHom.put(fomId, kfom);
				}

				//Set killers to the HOMs		
				Vector<String> ks = null;
				// An order-1 individual takes its killers from fomkillers, a higher-order HOM from
				// killers.
				if(hom.size()==1)
					ks = fomkillers.get(idHomS);
				else
					ks = killers.get(idHomS);
				
				// A HOM with no recorded killers gets an empty list, both here and in killers,
				// before Hom is built.
				if(ks==null){
					System.out.println(idHomS);
					killers.put(idHomS, new Vector<String>());
					ks = new Vector<String>();
				}
				
				killersHom.put(idHomS, ks);

				
				//Creation of the HOM
				Hom h = new Hom(idHomS, fomIds, killersHom);

				//Si es un hom sobre encarnaciones el fitness es 0
				if(h.getIdsFOM().size() == 1){
					ft = 0.0;
				}
				else{
					
				
				// Equivalence (empty Th) is tested first, so such a HOM scores 0.4 even if it also
				// passes the subsuming test. Otherwise, with a Ti union of 5: Th size 2 included
				// in Ti gives 1.0, not included gives 0.8; Th size 5 gives 0.0 when it overlaps Ti
				// and 0.2 when it does not.
				boolean subsuming = h.getThSize() < h.getTiUnionSize();
				boolean coupled = h.getThIntersectionTiSize() > 0;
				boolean strong = h.isThIncludedTi();
				boolean equivalente = h.getThSize() == 0;

				if(equivalente){
					ft = 0.4;
					nEQHOMs++;
				}else{
					if(subsuming){
						if(strong){
							ft = 1.0;
							nSSHOMs++;
						}else{
							ft = 0.8;
							nWSHOMs++;
						}	
					}else{
						nNSHOMs++;
						if(coupled)
							ft = 0.0;
						else
							ft = 0.2;
					}
				}				
				}

				fitnes4.put(idHomS, ft);
			}
		}

	}
	
	/**
	 * 
	 * @param population
	 */
	@Override
	protected void calcularFitness(
			Hashtable<String, Vector<String>> population) {
		// Builds each Hom as calcularFitness4 does, but the score is 1 minus the share of
		// nTestCases in Th; with 100 test cases and Th size 20, ft is 0.8.
		for (String idHomS : population.keySet()) {
			Vector<String> hom = population.get(idHomS);
			// Si el hom es una encarnacion no hace falta calcularle el fitness
			// es 0
			Double ft = fitnes.get(idHomS);


			if (ft == null) {
				

				Hashtable<String, Vector<String>> killersHom = new Hashtable<String, Vector<String>>();
				Vector<String> fomIds = new Vector<String>();
				

				//Creation of homIds and Killers of Foms
				for(String idm:hom){
					String fomId = idm + "_";
					fomIds.add(fomId);
					Vector<String> kfom = fomkillers.get(fomId);
					if(kfom == null){
						System.out.println("kfom null: " + fomId);
					}
					killersHom.put(fomId, kfom);
				}

				//Set killers to the HOMs		
				Vector<String> ks = null;
				if(hom.size()==1)
					ks = fomkillers.get(idHomS);
				else
					ks = killers.get(idHomS);
				
				if(ks==null){
					System.out.println(idHomS);
					killers.put(idHomS, new Vector<String>());
					ks = new Vector<String>();
				}
				
				killersHom.put(idHomS, ks);

				
				//Creation of the HOM
				Hom h = new Hom(idHomS, fomIds, killersHom);

				//Si es un hom sobre encarnaciones el fitness es 0
				if(h.getIdsFOM().size() == 1){
					ft = 0.0;
				}
				else{
				
				boolean equivalente = h.getThSize() == 0;
				boolean equivDeEquiv = h.getTiUnionSize() == 0;

				// With empty Th the score is 1.0 when the Ti union is non-empty and 0.0 when it is
				// empty too.
				if(equivalente){
					if(equivDeEquiv)
						ft = 0.0;
					else{
						ft = 1.0;
					}
				}else{
					ft = 1.0 - ((double)h.getThSize()/nTestCases);
				}				

				}
				fitnes.put(idHomS, ft);
			}
		}

	}

	/**
	 * Mean over recorded runs of executed mutations divided by HOM order: runs executing 2 and 3
	 * mutations of an order-3 HOM give (2/3 + 3/3) / 2 ≈ 0.83. Order-1 individuals and HOMs with
	 * no recorded runs get 0, and each id is computed only once.
	 */
	protected void calcularFitness2(
			Hashtable<String, Vector<String>> population) {
		for (String idHomS : population.keySet()) {
			Vector<String> hom = population.get(idHomS);
			Double ft2 = fitnes2.get(idHomS);

			if (ft2 == null) {
				double order = hom.size();
				Vector<Integer> executions = executedMutations.get(idHomS);

				if (executions == null || executions.size() == 0 || order == 1) {
					ft2 = 0.d;
				} else {
					double ratioNum = 0.d;
					for (int i : executions) {
						ratioNum += (double) i / order;
					}
					ft2 = (double) ratioNum / executions.size();
				}
				fitnes2.put(idHomS, ft2);
			}
		}
	}

	/**
	 * 
	 * @param population
	 * @param hijos
	 */
	protected void calcularFitness3(
			Hashtable<String, Vector<String>> population,Hashtable<String, Vector<String>> hijos) {

		//Calcular los foms que hay en la población
		fitnes3 = new Hashtable<String, Double>();
		
		// Each FOM id is counted once per occurrence in any individual of population or hijos.
		fomsInPopulation = new Hashtable<String, Integer>();
		for(Vector<String> foms:population.values()){
			for(String fom:foms){
				Integer n = fomsInPopulation.remove(fom);
				if(n==null)
					n=0;
				n++;
				fomsInPopulation.put(fom, n);
			}		
		}
		for(Vector<String> foms:hijos.values()){
			for(String fom:foms){
				Integer n = fomsInPopulation.remove(fom);
				if(n==null)
					n=0;
				n++;
				fomsInPopulation.put(fom, n);
			}		
		}

		
		//Asignar fitness3 a cada individuo
		for(String idHomS:population.keySet()){
			Vector<String> hom = population.get(idHomS);
			double suma = 0.d;
			for(String fom:hom){
				int aux = fomsInPopulation.get(fom);
				suma += aux;
			}
			double ratio = (double)suma/(double)hom.size();
			double fitness3 = 1.d / ratio;
			fitnes3.put(idHomS, fitness3);
		}
		// Hijos are scored the same way; an id in both maps gets the same value from either loop.
		for(String idHomS:hijos.keySet()){
			Vector<String> hom = hijos.get(idHomS);
			double suma = 0.d;
			for(String fom:hom){
				int aux = fomsInPopulation.get(fom);
				suma += aux;
			}
			double ratio = (double)suma/(double)hom.size();
			double fitness3 = 1.d / ratio;
			fitnes3.put(idHomS, fitness3);
		}
	}

	/**
	 * Builds the Pareto fronts of the population
	 */
	private void crearFrentesDePareto() {

		// dominaciones maps each id to the ids that dominate it; each round takes the ids with no
		// dominators left as the next front and strips them from the others' lists.
		frentes = new Vector<Vector<String>>();
		Hashtable<String,Hashtable<String,String>> dominaciones = new Hashtable<String,Hashtable<String,String>>();

		Vector<String> homs = new Vector<String>();
		// se crean los identificadores de los hom
		for (String hom : population.keySet()) {
			homs.add(hom);
		}

		// Obtener todas las dominaciones
		for (String hom : homs) {
			// se guardan los dominadores de hom
			Hashtable<String, String> dominadoresHom = new Hashtable<String, String>();
			dominaciones.put(hom, dominadoresHom);
			for (String hom2 : homs) {
				// A result of 1 means hom2 dominates hom; comparing an id with itself gives 0.
				int res = alguienDomina(hom, hom2);
				if (res == 1) {
					dominadoresHom.put(hom2, hom2);
				}
			}
		}

		// Dominance is a strict partial order, so each round finds at least one undominated id and
		// the loop ends once every id is placed.
		while (dominaciones.size() > 0) {
			Vector<String> frente = new Vector<String>();
			for (String hom : dominaciones.keySet()) {
				Hashtable<String, String> dominados = dominaciones.get(hom);
				if (dominados.size() == 0) {
					frente.add(hom);
				}
			}
			frentes.add(frente);
			for (String homF : frente) {
				dominaciones.remove(homF);
			}
			for (String hom : dominaciones.keySet()) {//quitamos los individuos del frente de los dominados
				Hashtable<String, String> dom = dominaciones.get(hom);
				for (String homF : frente) {
					dom.remove(homF);
				}				
			}
		}

	}


	
	/**
	 * 
	 * @param hom1
	 * @param hom2
	 * @return
	 */
	private int alguienDomina(String hom1, String hom2) {
		// All three scores are maximised and must be present for both ids. One side dominates when
		// it is no worse on all three and strictly better on at least one: (0.8, 0.5, 0.3) against
		// (0.8, 0.4, 0.3) returns -1, and equal triples return 0.
		double ft1_hom1 = fitnes.get(hom1);
		double ft2_hom1 = fitnes2.get(hom1);
		double ft3_hom1 = fitnes3.get(hom1);

		double ft1_hom2 = fitnes.get(hom2);
		double ft2_hom2 = fitnes2.get(hom2);
		double ft3_hom2 = fitnes3.get(hom2);

		int retorno = 0;
		//		retorno = 0 ninguno domina al otro
		//		retorno = 1 hom2 domina a hom1
		//		retorno = -1 hom1 domina a hom2
		boolean noEsPeor1 = (ft1_hom1 >= ft1_hom2)
				&& (ft2_hom1 >= ft2_hom2) && (ft3_hom1 >= ft3_hom2);
		boolean algunaMejor1 = (ft1_hom1 > ft1_hom2)
				|| (ft2_hom1 > ft2_hom2) || (ft3_hom1 > ft3_hom2);
		boolean noEsPeor2 = (ft1_hom1 <= ft1_hom2)
				&& (ft2_hom1 <= ft2_hom2) && (ft3_hom1 <= ft3_hom2); 
		boolean algunaMejor2 = (ft1_hom1 < ft1_hom2)
				|| (ft2_hom1 < ft2_hom2) || (ft3_hom1 < ft3_hom2);

		if (noEsPeor1 && algunaMejor1) {
			retorno = -1;
		}else if (noEsPeor2 && algunaMejor2){
			retorno = 1;
		}

		return retorno;
	}



	/**
	 * Selects the new population from the Pareto fronts, using the crowding distance
	 * for the front that does not fit completely
	 */
	public void seleccionarPoblacion() {
		// Fronts are consumed best first and taken whole while they fit; the first front that
		// would exceed populationSize is trimmed by crowding distance.
		Vector<String> populationIds =  new Vector<String>();
		while(populationIds.size() < populationSize && frentes.size() >0){
			Vector<String> frente = frentes.get(0);
			frentes.remove(0);
			if(frente.size()+populationIds.size() > populationSize){
				TreeSet<String> fitness1Order = new TreeSet<String>(new Comparatorfitness(fitnes));
				TreeSet<String> fitness2Order = new TreeSet<String>(new Comparatorfitness(fitnes2));
				TreeSet<String> fitness3Order = new TreeSet<String>(new Comparatorfitness(fitnes3));
				for (String hom : frente) {
					fitness1Order.add(hom);
					fitness2Order.add(hom);
					fitness3Order.add(hom);
				}
				Hashtable<Double, Vector<String>> distanciasDeApilamiento = new Hashtable<Double, Vector<String>>();
				// Each denominator is that score's spread within the front, which puts the three
				// distance terms on comparable scales.
				double denominador1 = fitnes.get(fitness1Order.last()) - fitnes.get(fitness1Order.first());
				double denominador2 = fitnes2.get(fitness2Order.last()) - fitnes2.get(fitness2Order.first());
				double denominador3 = fitnes3.get(fitness3Order.last()) - fitnes3.get(fitness3Order.first());

				for(String hom: frente){
					String hom1higer = fitness1Order.higher(hom);
					String hom1lower = fitness1Order.lower(hom);
					String hom2higer = fitness2Order.higher(hom);
					String hom2lower = fitness2Order.lower(hom);
					String hom3higer = fitness3Order.higher(hom);
					String hom3lower = fitness3Order.lower(hom);

					// An id at the top of an order gets an infinite upper neighbour, so it is
					// preferred; at the bottom the lower neighbour counts as 0. With fitnes values
					// 0.2, 0.5 and 0.9, the middle id gets (0.9 - 0.2) / 0.7 = 1 from this score.
					double h1;
					if(hom1higer==null)
						h1 = Double.POSITIVE_INFINITY;
					else
						h1 = fitnes.get(hom1higer);
					double l1;
					if(hom1lower==null)
						l1 = 0;
					else
						l1 = fitnes.get(hom1lower);

					double h2;
					if(hom2higer==null)
						h2 = Double.POSITIVE_INFINITY;
					else
						h2 = fitnes2.get(hom2higer);
					double l2;
					if(hom2lower==null)
						l2 = 0;
					else
						l2 = fitnes2.get(hom2lower);


					double h3;
					if(hom3higer==null)
						h3 = Double.POSITIVE_INFINITY;
					else
						h3 = fitnes3.get(hom3higer);
					double l3;
					if(hom3lower==null)
						l3= 0;
					else
						l3= fitnes3.get(hom3lower);

					double ditancia = (h1 - l1)/denominador1 +  (h2 - l2)/denominador2 + (h3 - l3)/denominador3;

					// Ids are grouped by exact distance, so tied ids are taken together in front
					// order.
					Vector<String> homs = distanciasDeApilamiento.get(ditancia);
					if(homs==null){
						homs = new Vector<String>();
						distanciasDeApilamiento.put(ditancia, homs);
					}
					homs.add(hom);
				}

				TreeSet<Double> homsSegunDistacia = new TreeSet<Double>(); 
				for(Double d: distanciasDeApilamiento.keySet()){
					double hom = (Double) d;
					homsSegunDistacia.add(hom);
				}

				// Groups are taken from the largest distance down until the population is full;
				// the last group may be cut part way.
				while(populationIds.size() < populationSize){
					double maxDistancia = homsSegunDistacia.last();
					Vector<String> homs = distanciasDeApilamiento.get(maxDistancia);
					for(int i = 0;i<homs.size() && populationIds.size() < populationSize;i++){
						populationIds.add(homs.get(i));
					}
					homsSegunDistacia.remove(maxDistancia);
				}
			}else
				populationIds.addAll(frente);	
		}
		// Unselected ids leave population, killers and fitnesInverse, but keep their fitnes,
		// fitnes2 and fitnes4 entries, so an id bred again later is not rescored.
		Vector<String> idtoremove = new Vector<String>();
		for(String hom: population.keySet()){
			if(!populationIds.contains(hom)){
				idtoremove.add(hom);
			}
		}
		for(String hom: idtoremove){
			population.remove(hom);
			killers.remove(hom);
			double finetness = fitnes.get(hom);
			Vector<String> muts = fitnesInverse.get(finetness);
			// An id with no fitnesInverse list is skipped; when a list empties, its fitness value
			// also leaves fitnesInverse and fitnesOrdered.
			if(muts == null)
				continue;
			muts.remove(hom);
			if(muts.size()==0){
				fitnesInverse.remove(finetness);
				fitnesOrdered.remove(finetness);
			}
		}
	}

}
