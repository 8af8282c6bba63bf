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

/**
 * Local executor for a NSGA-II style search of HOMs: each generation ranks population plus
 * children by Pareto dominance on fitness 1 and fitness 3, then keeps the best fronts. Fitness 2
 * and 4 are recorded but take no part in dominance.
 */
public class HOMNSGAIIGenetic3OHineritLocalTestingExecutor extends
		AbstractHOMGeneticLocalTestingExecutor {

	private int minutesLimit;

	public HOMNSGAIIGenetic3OHineritLocalTestingExecutor(Configuration conf,
			int maxT) throws RemoteException, MalformedURLException,
			NotBoundException {
		super(conf, maxT);

	}

	public HOMNSGAIIGenetic3OHineritLocalTestingExecutor(
			ComparationMutantResults cmr, Configuration conf,
			IConsola console, ControlSolnerel c, int limit,
			SearchHomsAlgorithm alg, int populationSize, int poolSize,
			int crossoverMethod, double mutProbability,
			int maxOrderInitialPopulation, int replaceMethod, int initPolM,
			File path, int cp, String saveKCPath, boolean fromCode)
			throws AlreadyBoundException, NotBoundException, IOException {
		super(cmr, conf, console, c, limit, alg, populationSize, poolSize,
				crossoverMethod, mutProbability, maxOrderInitialPopulation,
				replaceMethod, initPolM, path, cp, saveKCPath, fromCode);

	}

	@Override
	public void addAliveMutant(String version, String testClass,
			String testCase, double cost, boolean activated, long time, int idS,
			Hashtable<Integer, Integer> execMuts) throws RemoteException {
		// Locked on control, the same lock getMoreWork holds, so result tables never change in the
		// middle of a fitness pass.
		synchronized (control) {
			String idHomS = version_idMutant.get(version);

			// Calculo el numero de combinaciones/mutaciones que aplicó sobre
			// esa version
			if (execMuts.size() > 0) {
				Vector<Integer> execs = executedMutations.get(idHomS);
				if (execs == null) {
					execs = new Vector<Integer>();
					executedMutations.put(idHomS, execs);
				}

				// One entry per execution that applied mutations: how many distinct mutations that
				// version applied. calcularFitness2 averages these.
				execs.add(execMuts.size());
			}

			// In local execution every result is reported as coming from server 1; otherwise the
			// reporting server idS is used.
			if (localExecution)
				control.workFinished(1, 1);
			else
				control.workFinished(1, idS);
		}
	}

	/**
	 * Funcion que se ejecuta desde el servidor cada vez que existe una nueva
	 * version para la tabla killers
	 */
	@Override
	public void addDieMutant(String version, String testClass,
			String testCase, double cost, boolean activated, long time, int idS,
			Hashtable<Integer, Integer> execMuts) throws RemoteException {
		synchronized (control) {
			String idHomS = version_idMutant.get(version);
			// FOM versions record their killing tests in fomkillers, HOM versions in killers.
			// calcularFitness4 compares the two.
			if (version.startsWith("/VersionFOM")) {
				Vector<String> fomkills = fomkillers.get(idHomS);
				fomkills.add(testClass + "_" + testCase);
			} else {
				Vector<String> kills = killers.get(idHomS);

				kills.add(testClass + "_" + testCase);
			}
			if (execMuts.size() > 0) {
				Vector<Integer> execs = executedMutations.get(idHomS);
				if (execs == null) {
					execs = new Vector<Integer>();
					executedMutations.put(idHomS, execs);
				}

				execs.add(execMuts.size());
			}
			// Errors from workFinished are printed and swallowed so the remote call still returns
			// normally.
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
	 * Estructuras de datos
	 */
	Hashtable<String, Double> fitnes2 = new Hashtable<String, Double>();
	Hashtable<String, Vector<Integer>> executedMutations = new Hashtable<String, Vector<Integer>>();

	Hashtable<String, Double> fitnes3 = new Hashtable<String, Double>();
	Hashtable<String, Integer> fomsInPopulation = new Hashtable<String, Integer>();
	Hashtable<String, Double> fitnes4 = new Hashtable<String, Double>();

	/**
	 * Fitness 2: media del numero de mutaciones aplicadas en cada version
	 * dividido entre el orden del hom. No tiene un maximo y no entra en la
	 * dominacion de Pareto
	 */
	public void printAverageFitnets2() {
		double fitneAv = 0;

		for (String key : population.keySet())
			fitneAv += fitnes2.get(key);

		for (String key : hijos.keySet())
			fitneAv += fitnes2.get(key);

		double size = population.size() + hijos.size();
		System.out.println("fitness2 average: " + fitneAv / size);
	}

	/**
	 * fitness3 es la inversa de la media de cuantas veces aparece, dentro de
	 * la poblacion actual y los hijos, cada fom contenida dentro del hom. Asi
	 * se favorecen homs cuyas foms constan en pocas versiones
	 */
	public double printAverageFitnets3() {
		double fitneAv = 0;

		for (String key : population.keySet())
			fitneAv += fitnes3.get(key);

		for (String key : hijos.keySet())
			fitneAv += fitnes3.get(key);

		double size = population.size() + hijos.size();
		System.out.println("fitness3 average: " + fitneAv / size);

		return fitneAv / size;
	}

	/**
	 * Para calcular el fitness3 se almacena en una tabla para cada fom
	 * cuantas veces aparece en la poblacion
	 */
	@Override
	public WorkLoad getMoreWork() throws java.rmi.RemoteException {
		try {
			System.out.println("Me pide trabajo");
			// Iteration 0 only sends the initial population to be run; nothing is scored yet.
			if (iteracion == 0) {
				wl = crearWorkLoad(population);

				iteracion++;
			} else {
				synchronized (control) {
					// calculate coverings of FOMS
					if (iteracion == 1) {

						calcularFitnessImpruved(population);
						calcularFitness2(population);
						calcularFitness4(population);
						archiveGoodMutantsImproved(population);

						iteracion++;

					}
					// Children are scored before being merged, because calcularFitness3 needs
					// population and children as separate tables.
					calcularFitnessImpruved(hijos);
					calcularFitness2(hijos);
					calcularFitness3(population, hijos);
					calcularFitness4(hijos);
					archiveGoodMutantsImproved(hijos);

					calculateNotCoveredFoms();
					double f1 = printAverageFitnets();
					printAverageFitnets2();
					double f3 = printAverageFitnets3();
					System.out
							.println("Suma normalizada de las fictnes : "
									+ (((f1 / nTestCases) + f3)));
					printAverageOrder(population, "population");
					printAverageOrder(hijos, "hijos");

					System.out.println("SSHOMS: " + nSSHOMs + " WSHOMS: "
							+ nWSHOMs + " QVHOMS: " + nEQHOMs + " NSHOMS: "
							+ nNSHOMs);

					// calculate pareto fronts

					// se añaden a la poblacion los hijos que aun no estan
					for (String km : hijos.keySet())
						if (!population.containsKey(km))
							population.put(km, hijos.get(km));

					System.out.println("A calcular los frentes de pareto");
					crearFrentesDePareto();
					System.out.println("Numeor de frentes de pareto: "
							+ frentes.size());

					// select the most prominent ones
					System.out.println("A seleccionar la poblacion");
					seleccionarPoblacion();

					calculateKindsInPopulation();
					System.out.println("SSHOMS: " + nSSHOMsp + " WSHOMS: "
							+ nWSHOMsp + " QVHOMS: " + nEQHOMsp + " NSHOMS: "
							+ nNSHOMsp + " FOMs: " + nFOMsp + " in population");

					System.out.println("tama\u00f1o de la poblacion: "
							+ population.size());
					System.out.println("tama\u00f1o de los killer: "
							+ killers.size());

					// A null WorkLoad tells the caller there is no more work; the catch below also
					// returns null on any error.
					if (finalizarALgoritmo())
						return null;

					// pool
					Hashtable<String, Vector<String>> pool = population;

					System.out.println("tama\u00f1o del pool: " + pool.size());
					// cruce
					hijos = new Hashtable<String, Vector<String>>();
					// 0 point cut, 1 uniform, 2 cut and splice; any other value leaves hijos
					// empty.
					if (croosoverMethod == 0)
						hijos = crossoverPointCut(pool);
					else if (croosoverMethod == 2)
						hijos = crossoverCutAndSplice(pool);

					else if (croosoverMethod == 1)
						hijos = crossoverUniform(pool);

					System.out.println("nuevos cruzados: " + hijos.size());
					hijos = mutation(hijos);

					System.out.println("nuevos total: " + hijos.size());
					wl = crearWorkLoad(hijos);

				}
			}
			return wl;
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}

	/**
	 * A partir de una población se archivan aquellos mutantes con fitness
	 * mayor que 1 y con fitness4 = 1 (strongly subsuming). Cada mutante se
	 * guarda una sola vez.
	 */
	@Override
	protected void archiveGoodMutants(Hashtable<String, Vector<String>> population) {
		Set<String> keys = population.keySet();
		for (String key : keys) {
			Double ft = fitnes.get(key);
			Double sshom = fitnes4.get(key);
		
			
			// Only HOMs with fitness above 1 and strongly subsuming (fitness4 exactly 1) are
			// archived, and only when killers holds their tests.
			if (ft != null && sshom != null && ft > 1 && sshom == 1) {

				if (!selectedMutants.containsKey(key)) {

					Vector<String> aux = killers.get(key);
					if (aux != null) {
						selectedkillers.put(key, aux);
						selectedMutants.put(key, population.get(key));
					}
					else{
						System.out.println("killers does not contains "+key);
						
					}

				}
			}			
		}
	}

	private int nSSHOMsp = 0;
	private int nWSHOMsp = 0;
	private int nEQHOMsp = 0;
	private int nNSHOMsp = 0;
	private int nFOMsp = 0;

	private void calculateKindsInPopulation() {
		nSSHOMsp = 0;
		nWSHOMsp = 0;
		nEQHOMsp = 0;
		nNSHOMsp = 0;
		nFOMsp = 0;
		for (String homK : population.keySet()) {
			Vector<String> hom = population.get(homK);
			double ft = fitnes4.get(homK);
			// Order 1 counts as a FOM whatever its fitness4. The other checks rely on the exact
			// literals that calcularFitness4 stores.
			if (hom.size() == 1) {
				nFOMsp += 1;
			} else {
				if (ft == 1) {
					nSSHOMsp += 1;
				} else if (ft == 0.8) {
					nWSHOMsp += 1;
				} else if (ft == 0.4) {
					nEQHOMsp += 1;
				} else {
					// Holds both the 0 and 0.2 values.
					nNSHOMsp += 1;
				}
			}

		}
	}

	private int nSSHOMs = 0;
	private int nWSHOMs = 0;
	private int nEQHOMs = 0;
	private int nNSHOMs = 0;

	/***
	 * Dada una poblacion calcula el tipo de subsuncion de cada hom
	 * 
	 * @param population
	 */
	protected void calcularFitness4(Hashtable<String, Vector<String>> population) {

		for (String idHomS : population.keySet()) {
			Vector<String> hom = population.get(idHomS);
			Double ft = fitnes4.get(idHomS);
			// Cached: a HOM's class is computed once and never recomputed for later generations.
			if (ft == null) {
				Hashtable<String, Vector<String>> killersHom = new Hashtable<String, Vector<String>>();
				Vector<String> fomIds = new Vector<String>();
				for (String idm : hom) {
					// FOM keys in fomkillers carry a trailing underscore.
					String fomId = idm + "_";
					fomIds.add(fomId);

					Vector<String> kfom = fomkillers.get(fomId);
					if (kfom == null) {

						System.out.println("kfom null: " + fomId);
					}

					killersHom.put(fomId, kfom);

				}
				Vector<String> ks = null;
				if (hom.size() == 1) {
					ks = fomkillers.get(idHomS);
				} else {

					ks = killers.get(idHomS);
				}

				if (ks == null) {
					System.out.println(idHomS);
					// A HOM with no recorded kills gets an empty killers entry so later lookups
					// find one.
					killers.put(idHomS, new Vector<String>());
					ks = new Vector<String>();

				}

				killersHom.put(idHomS, ks);

				Hom h = new Hom(idHomS, fomIds, killersHom);
				if (h.getIdsFOM().size() == 1) {
					// Values: 1 strongly subsuming, 0.8 weakly subsuming, 0.4 equivalent (no test
					// kills it), 0.2 neither subsuming nor coupled, 0 coupled or a FOM.
					ft = 0d;
				} else {

					boolean subsuming = h.getThSize() < h.getTiUnionSize();
					boolean coupled = h.getThIntersectionTiSize() > 0;
					boolean strong = h.isThIncludedTi();
					boolean equivalente = h.getThSize() == 0;

					if (!equivalente) { // subsuming, coupled, weak subsuming,
										// limitrofe o nada
						if (subsuming) { // estrong o weak
							if (strong) {
								ft = 1d;
								nSSHOMs++;
							} else {
								ft = 0.8d;
								nWSHOMs++;
							}
						} else {
							nNSHOMs++;
							if (coupled) { // enlazado o realmente enlazado
								ft = 0d;
							} else {

								ft = 0.2d;
							}
						}

					} else {
						// equivalente: ningun test lo mata
						ft = 0.4;

						nEQHOMs++;
					}
				}

				fitnes4.put(idHomS, ft);
			}
		}

	}

	/**
	 * Dada una poblacion calcula el valor de la fitness2 para cada HOM (media
	 * ratio de mutaciones aplicadas en cada version)
	 * 
	 * @param population
	 */
	protected void calcularFitness2(
			Hashtable<String, Vector<String>> population) {

		for (String idHomS : population.keySet()) {
			Vector<String> hom = population.get(idHomS);
			Double ft2 = fitnes2.get(idHomS);
			// Cached like fitness4. Example: executions [4, 2] on an order-2 HOM give (4/2 + 2/2)
			// / 2 = 1.5. FOMs and HOMs with no recorded executions get 0.
			if (ft2 == null) {
				double order = hom.size();
				Vector<Integer> executions = executedMutations.get(idHomS);

				if (executions == null || executions.size() == 0
						|| order == 1) {
					ft2 = 0.0;
				} else {
					double ratioNum = 0.0;
					for (int i : executions)
						ratioNum += (double) i / order;

					ft2 = ratioNum / executions.size();

				}

				fitnes2.put(idHomS, ft2);

			}
		}
	}

	/**
	 * Dada una poblacion calcula el mutation sharing de cada hom
	 * 
	 * @param population
	 * @param hijos
	 */
	protected void calcularFitness3(
			Hashtable<String, Vector<String>> population,
			Hashtable<String, Vector<String>> hijos) {
		// Rebuilt from scratch every generation, since sharing depends on the current population
		// and children.
		fitnes3 = new Hashtable<String, Double>();
		fomsInPopulation = new Hashtable<String, Integer>();

		for (Vector<String> foms : population.values()) {
			for (String fom : foms) {
				Integer n = fomsInPopulation.remove(fom);

				if (n == null)
					n = 0;

				n += 1;
				fomsInPopulation.put(fom, n);
			}
		}

		for (Vector<String> foms : hijos.values()) {
			for (String fom : foms) {
				Integer n = fomsInPopulation.remove(fom);

				if (n == null)
					n = 0;

				n += 1;
				fomsInPopulation.put(fom, n);
			}
		}

		// The HOM counts its own FOMs, so each count is at least 1 and fitness3 is at most 1.
		// Example: FOMs a (3 occurrences) and b (1) give ratio 2, fitness3 0.5.
		for (String idHomS : population.keySet()) {
			Vector<String> hom = population.get(idHomS);
			double suma = 0;
			for (String fom : hom) {
				int aux = fomsInPopulation.get(fom);
				suma += (double) aux;
			}

			double ratio = suma / (double) hom.size();
			double fitness3 = 1 / ratio;
			fitnes3.put(idHomS, fitness3);
		}

		for (String idHomS : hijos.keySet()) {
			Vector<String> hom = hijos.get(idHomS);
			double suma = 0;
			for (String fom : hom) {
				int aux = fomsInPopulation.get(fom);
				suma += (double) aux;
			}

			double ratio = suma / (double) hom.size();
			double fitness3 = 1 / ratio;
			fitnes3.put(idHomS, fitness3);
		}

	}

	Vector<Vector<String>> frentes;

	/**
	 * Calcula los frentes de Pareto de la población (que ya incluye los
	 * hijos) usando la fitness 1 y la fitness 3. Va sacando los frentes
	 * partiendo de la base del ranking de dominacion: el primer frente es el
	 * óptimo de Pareto.
	 */
	private void crearFrentesDePareto() {
		frentes = new Vector<Vector<String>>();
		Hashtable<String, Hashtable<String, String>> dominaciones = new Hashtable<String, Hashtable<String, String>>();

		Vector<String> homs = new Vector<String>();
		for (String hom : population.keySet())
			homs.add(hom);

		for (String hom : homs) {
			Hashtable<String, String> dominadoresHom = new Hashtable<String, String>();
			dominaciones.put(hom, dominadoresHom);
			for (String hom2 : homs) {
				// A HOM compared with itself returns 0, so it never dominates itself.
				int res = alguienDomina(hom, hom2);
				if (res == 1) {
					// hom2 domina a hom
					dominadoresHom.put(hom2, hom2);
				}
			}
		}
		// Dominance is a strict partial order, so each pass finds at least one undominated HOM and
		// the loop ends once every HOM is in a front.
		while (dominaciones.size() > 0) {
			Vector<String> frente = new Vector<String>();
			// seleccionamos todos los homs que no tienen ningun predominador
			// dentro de la misma población
			for (String hom : dominaciones.keySet()) {
				if (dominaciones.get(hom).size() == 0)
					frente.add(hom);
			}
			frentes.add(frente);

			// Se eliminan los homs del frente ya seleccionado, tanto como
			// candidatos como de los dominadores de los demas
			for (String homF : frente)
				dominaciones.remove(homF);

			for (String hom : dominaciones.keySet()) {
				Hashtable<String, String> dom = dominaciones.get(hom);
				for (String homF : frente) {
					dom.remove(homF);
				}
			}

		}
	}

	/**
	 * Dados dos homs se decide cual domina al otro. Un hom domina si sus
	 * fitness 1 y 3 son mayores o iguales que las del otro y al menos una es
	 * mayor. Si tiene una fitness peor y otra mejor no predomina sobre el
	 * otro.
	 * 
	 * Se decide no tomar en cuenta la fitness 2.
	 * 
	 * 
	 * @param hom1
	 * @param hom2
	 * @return -1 si domina hom1, 1 si domina hom2 y 0 si ninguno
	 */
	private int alguienDomina(String hom1, String hom2) {
		double ft1_hom1 = fitnes.get(hom1);

		double ft2_hom1 = fitnes2.get(hom1);

		double ft3_hom1 = fitnes3.get(hom1);

		double ft1_hom2 = fitnes.get(hom2);

		double ft2_hom2 = fitnes2.get(hom2);

		double ft3_hom2 = fitnes3.get(hom2);

		int retorno = 0;
		// Example: f1 3 against 2 with equal f3 gives -1, hom1 dominates; f1 3 against 2 with f3
		// 0.2 against 0.5 gives 0.
		boolean noEsPeor1 = ft1_hom1 >= ft1_hom2 && ft3_hom1 >= ft3_hom2;
		boolean algunaMejor1 = ft1_hom1 > ft1_hom2 || ft3_hom1 > ft3_hom2;
		boolean noEsPeor2 = ft1_hom1 <= ft1_hom2 && ft3_hom1 <= ft3_hom2;
		boolean algunaMejor2 = ft1_hom1 < ft1_hom2 || ft3_hom1 < ft3_hom2;

		if (noEsPeor1 && algunaMejor1)
			retorno = -1;
		else if (noEsPeor2 && algunaMejor2)
			retorno = 1;

		return retorno;
	}

	/**
	 * Selecciona de entre todas las soluciones (poblacion + hijos) aquellas
	 * que son mejores. Siempre coge desde el frente 0. Si un frente no cabe
	 * entero, usa la distancia de apilamiento segun las fitness 1 y 3 y
	 * prefiere los homs mas aislados.
	 */
	public void seleccionarPoblacion() {

		Vector<String> populationIds = new Vector<String>();

		// Whole fronts are taken in order while they fit; the first front that overflows is cut by
		// crowding distance.
		while (populationIds.size() < populationSize && frentes.size() > 0) {
			// A por el frente 0
			Vector<String> frente = frentes.get(0);
			frentes.remove(0);
			if (frente.size() + populationIds.size() > populationSize) {
				// Calcular aplastamiento
				TreeSet<String> fitness1Order = new TreeSet<String>(
						new Comparatorfitness(fitnes));
				TreeSet<String> fitness3Order = new TreeSet<String>(
						new Comparatorfitness(fitnes3));

				for (String hom : frente) {
					fitness1Order.add(hom);
					fitness3Order.add(hom);
				}

				Hashtable<Double, Vector<String>> distanciasDeApilamiento = new Hashtable<Double, Vector<String>>();

				double denominador1 = fitnes.get(fitness1Order.last())
						- fitnes.get(fitness1Order.first());
				double denominador3 = fitnes3.get(fitness3Order.last())
						- fitnes3.get(fitness3Order.first());

				for (String hom : frente) {
					String hom1higer = fitness1Order.higher(hom);
					String hom1lower = fitness1Order.lower(hom);
					String hom3higer = fitness3Order.higher(hom);
					String hom3lower = fitness3Order.lower(hom);
					double h1, l1, h3, l3;
					// Boundary HOMs get an infinite distance, so the extremes of each objective
					// are kept first.
					if (hom1higer == null)
						h1 = Double.POSITIVE_INFINITY;
					else
						h1 = fitnes.get(hom1higer);

					if (hom1lower == null)
						l1 = Double.NEGATIVE_INFINITY;
					else
						l1 = fitnes.get(hom1lower);

					if (hom3higer == null)
						h3 = Double.POSITIVE_INFINITY;
					else
						h3 = fitnes3.get(hom3higer);

					if (hom3lower == null)
						l3 = Double.NEGATIVE_INFINITY;
					else
						l3 = fitnes3.get(hom3lower);

					double ditancia = ((h1 - l1) / denominador1)
							+ ((h3 - l3) / denominador3);

					// HOMs are grouped by exact distance; equal distances share a bucket and are
					// taken in insertion order.
					Vector<String> homs = distanciasDeApilamiento.get(ditancia);
					if (homs == null) {
						homs = new Vector<String>();
						distanciasDeApilamiento.put(ditancia, homs);
					}
					homs.add(hom);

				}

				TreeSet<Double> homsSegunDistacia = new TreeSet<Double>();
				for (Double hom : distanciasDeApilamiento.keySet())
					homsSegunDistacia.add(hom);

				// Buckets are drained from the largest distance down, favouring the most isolated
				// HOMs.
				while (populationIds.size() < populationSize) {

					double maxDistancia = homsSegunDistacia.last();

					Vector<String> homs = distanciasDeApilamiento
							.get(maxDistancia);
					for (int i = 0; i < homs.size()
							&& populationIds.size() < populationSize; i++)
						populationIds.add(homs.get(i));

					homsSegunDistacia.remove(maxDistancia);
				}

			} else {
				populationIds.addAll(frente);
			}
		}

		// eliminar de fitness y population a los que sobran

		Vector<String> idtoremove = new Vector<String>();

		for (String hom : population.keySet())
			if (!populationIds.contains(hom))
				idtoremove.add(hom);

		// Dropped HOMs also leave killers and the fitness-value index; an emptied fitness value is
		// removed from fitnesInverse and fitnesOrdered so both stay in step.
		for (String hom : idtoremove) {
			population.remove(hom);
			killers.remove(hom);
			double finetness = fitnes.get(hom);
			Vector<String> muts = fitnesInverse.get(finetness);
			muts.remove(hom);

			if (muts.size() == 0) {
				fitnesInverse.remove(finetness);
				fitnesOrdered.remove(finetness);
			}
		}

	}
}
