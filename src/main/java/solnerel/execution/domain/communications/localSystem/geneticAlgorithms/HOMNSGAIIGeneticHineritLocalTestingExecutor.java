/*
 * Runs a two-objective, NSGA-II-style genetic search over HOMs for workers that pull workloads and
 * report each test result back. The result callbacks record killing tests and, per HOM id, how
 * many mutations each run executed. getMoreWork then scores the evaluated children, merges them
 * into the population, and sorts it into Pareto fronts on fitnes and fitnes2. It trims the
 * population by front and crowding distance and breeds the next children by crossover and
 * mutation. The callbacks and the selection step all lock control, so recording results and
 * breeding never interleave.
 */
package solnerel.execution.domain.communications.localSystem.geneticAlgorithms;

import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.communications.localSystem.comparators.Comparatorfitness;
import solnerel.execution.gui.IConsola;
import solnerel.generation.combination.homs.SearchHomsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

public class HOMNSGAIIGeneticHineritLocalTestingExecutor extends AbstractHOMGeneticLocalTestingExecutor {

	private int minutesLimit;

	public HOMNSGAIIGeneticHineritLocalTestingExecutor(Configuration conf, int maxT)
			throws RemoteException, MalformedURLException, NotBoundException {
		super(conf, maxT);

	}

	public HOMNSGAIIGeneticHineritLocalTestingExecutor(ComparationMutantResults cmr, Configuration conf,
			IConsola console, ControlSolnerel c, int limit, SearchHomsAlgorithm alg, int populationSize,
			int poolSize, int crossoverMethod, double mutProbability, int maxOrderInitialPopulation, int replaceMethod,
			int initPolM, File path, int cp, String saveKCPath, boolean fromCode) throws AlreadyBoundException, NotBoundException, IOException {
		super(cmr, conf, console, c, limit, alg, populationSize, poolSize, crossoverMethod, mutProbability,
				maxOrderInitialPopulation, replaceMethod, initPolM, path, cp, saveKCPath, fromCode);
	}

	@Override
	public void addAliveMutant(String version, String testClass, String testCase, double cost, boolean activated,
			long time, int idS, Hashtable<Integer, Integer> execMuts) throws RemoteException {
		// Locking control makes the recorded data and the work-finished report one step relative
		// to getMoreWork's selection.
		synchronized (control) {

			// The version string maps to a HOM id through version_idMutant, the key used by every
			// per-HOM table here.
			String idHomS = version_idMutant.get(version);

			// Only runs that executed at least one mutation are recorded, and the stored value is
			// the number of keys in execMuts, which calcularFitness2 later divides by the HOM
			// order.
			if (execMuts.size() > 0) {
				Vector<Integer> execs = executedMutations.get(idHomS);
				if (execs == null) {
					execs = new Vector<Integer>();
					executedMutations.put(idHomS, execs);
				}
				execs.add(execMuts.size());
			}

			// Work done locally is reported under worker id 1; otherwise it is reported under the
			// reporting worker idS.
			if (localExecution)
				control.workFinished(1, 1);
			else
				control.workFinished(1, idS);

		}

	}

	@Override
	public void addDieMutant(String version, String testClass, String testCase, double cost, boolean activated,
			long time, int idS, Hashtable<Integer, Integer> execMuts) throws RemoteException {

		synchronized (control) {

			String idHomS = version_idMutant.get(version);
			// Results for versions under "/VersionFOM" go to fomkillers and all others go to
			// killers, each entry being the test class and case joined by an underscore; an entry
			// must already exist for the id.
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

			// A failed report is printed and swallowed, so the recorded kill stays and the lock is
			// released normally.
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
	 * Holds the second objective per HOM id, computed once in calcularFitness2 and reused
	 * afterwards.
	 */
	Hashtable<String, Double> fitnes2 = new Hashtable<String, Double>();

	/**
	 * Holds, per HOM id, one entry per run that executed mutations, giving how many it executed.
	 */
	Hashtable<String, Vector<Integer>> executedMutations = new Hashtable<String, Vector<Integer>>();

	/**
	 * Holds the Pareto fronts rebuilt each generation: index 0 has the non-dominated HOMs, and
	 * each later front is dominated only by earlier ones.
	 */
	Vector<Vector<String>> frentes;

	@Override
	public WorkLoad getMoreWork() throws RemoteException {
		try {

			System.out.println("Me pide trabajo");

			// The first call only sends out the initial population, and its results are scored on
			// the next call.
			if (iteracion == 0) {
				wl = crearWorkLoad(population);
				iteracion++;
				return wl;
			}

			synchronized (control) {

				// The second call scores the initial population once, before the children are
				// handled.
				if (iteracion == 1) {
					calcularFitness(population);
					calcularFitness2(population);
					archiveGoodMutants(population);
					iteracion++;

				}

				calcularFitness(hijos);
				calcularFitness2(hijos);
				archiveGoodMutants(hijos);
				calculateNotCoveredFoms();
				printAverageFitnets();

				// Children join the population only under new ids, so an existing id keeps its
				// entry.
				for (String km : hijos.keySet()) {
					if (!population.containsKey(km))
						population.put(km, hijos.get(km));
				}

				System.out.println("A calcular los frentes de pareto");

				crearFrentesDePareto();

				System.out.println("A seleccionar la poblacion");

				seleccionarPoblacion();

				System.out.println("tamaño de la poblacion: " + population.size());
				System.out.println("tamaño de los killer: " + killers.size());

				// A null workload tells the caller the search has ended, and the same null is
				// returned after any exception.
				if (finalizarALgoritmo())
					return null;

				// Parents are drawn from the whole trimmed population; pool is the same table, not
				// a copy.
				Hashtable<String, Vector<String>> pool = population;
				System.out.println("tamaño del pool: " + pool.size());

				// cruzamiento
				hijos = new Hashtable<String, Vector<String>>();
				// 0 selects crossoverPointCut, 1 crossoverUniform and 2 crossoverCutAndSplice; any
				// other value leaves hijos empty, so only mutation children are sent.
				if (croosoverMethod == 0) {
					hijos = crossoverPointCut(pool);
				} else if (croosoverMethod == 2) { // cut and splice
					hijos = crossoverCutAndSplice(pool);
				} else if (croosoverMethod == 1) {
					hijos = crossoverUniform(pool);
				}
				System.out.println("nuevos cruzados: " + hijos.size());
				// mutación
				Hashtable<String, Vector<String>> hijosMutantes = mutation(pool);
				System.out.println("nuevos mutantes: " + hijosMutantes.size());
				// A mutant whose id was already produced by crossover is dropped.
				for (String km : hijosMutantes.keySet()) {
					if (!hijos.containsKey(km))
						hijos.put(km, hijosMutantes.get(km));
				}
				System.out.println("nuevos total: " + hijos.size());
				wl = crearWorkLoad(hijos);
			}

			return wl;

		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;

	}

	/**
	 * Computes the second objective as the mean, over recorded runs, of executed mutation count
	 * divided by HOM order; order-1 HOMs and HOMs with no recorded runs get 0. For example, order
	 * 3 with executions [3, 1, 2] gives (1 + 0.333 + 0.667) / 3 = 0.667. Cached values are not
	 * recomputed, so results arriving later do not change them.
	 */
	protected void calcularFitness2(Hashtable<String, Vector<String>> population) {
		for (String idHomS : population.keySet()) {
			Vector<String> hom = population.get(idHomS);
			Double ft2 = fitnes2.get(idHomS);
			if (ft2 == null) {
				double order = hom.size();
				Vector<Integer> executions = executedMutations.get(idHomS);
				if (executions == null || executions.size() == 0 || order == 1) {
					ft2 = 0.0;

				} else {
					double ratioNum = 0;
					for (int i : executions)
						ratioNum += i / order;
					ft2 = ratioNum / executions.size();
				}
				fitnes2.put(idHomS, ft2);
			}
		}

	}

	/**
	 * Sorts HOMs into non-dominated fronts by peeling. Each HOM gets the set of HOMs that dominate
	 * it, and each round the HOMs with an empty set form the next front and are removed from every
	 * remaining set. No HOM dominates itself and domination here is transitive, so with non-NaN
	 * fitness values every round finds at least one HOM.
	 */
	private void crearFrentesDePareto() {
		this.frentes = new Vector<Vector<String>>();

		Hashtable<String, Hashtable<String, String>> dominaciones = new Hashtable<String, Hashtable<String, String>>();

		Vector<String> homs = new Vector<>();
		for (String hom : population.keySet())
			homs.add(hom);

		// calculo de dominadores
		for (String hom : homs) {
			Hashtable<String, String> dominadoresHom = new Hashtable<String, String>();
			dominaciones.put(hom, dominadoresHom);
			for (String hom2 : homs) {
				// A result of 1 means hom2 dominates hom; -1 is not stored because the pair is
				// also visited the other way round.
				int res = alguienDomina(hom, hom2);
				if (res == 1) {
					dominadoresHom.put(hom2, hom2);
				}
			}
		}

		while (dominaciones.size() > 0) {
			Vector<String> frente = new Vector<>();
			// A HOM whose dominators have all been peeled off joins this front.
			for (String hom : dominaciones.keySet()) {
				if (dominaciones.get(hom).size() == 0)
					frente.add(hom);
			}
			frentes.add(frente);

			// eliminar las homs en los dominadores
			for (String homF : frente) {
				dominaciones.remove(homF);
			}
			for (String hom : dominaciones.keySet()) {
				Hashtable<String, String> dom = dominaciones.get(hom);
				for (String homF : frente) {
					dom.remove(homF);
				}
			}
		}

	}

	// Returns 1 if hom2 dominates hom1 (at least as high in both fitness values,
	// higher in one), -1 if hom1 dominates hom2, 0 otherwise

	private int alguienDomina(String hom1, String hom2) {
		// Both ids need entries in fitnes and fitnes2, or unboxing a missing Double throws. For
		// example, hom1 (0.5, 0.2) against hom2 (0.7, 0.2) gives 1, and equal values on both give
		// 0.
		double ft1_hom1 = fitnes.get(hom1);
		double ft2_hom1 = fitnes2.get(hom1);

		double ft1_hom2 = fitnes.get(hom2);
		double ft2_hom2 = fitnes2.get(hom2);

		int retorno = 0;

		if (ft1_hom1 > ft1_hom2) {
			if (ft2_hom1 >= ft2_hom2)
				retorno = -1;
		} else if (ft1_hom1 < ft1_hom2) {
			if (ft2_hom1 <= ft2_hom2)
				retorno = 1;
		} else {
			if (ft2_hom1 > ft2_hom2)
				retorno = -1;
			else if (ft2_hom1 < ft2_hom2)
				retorno = 1;
		}

		return retorno;
	}

	/**
	 * Fills populationSize slots with whole fronts in order. The first front that would overflow
	 * is ranked by crowding distance, and its most isolated HOMs fill the remaining slots, after
	 * which the population is full and the loop ends. HOMs left out are removed from population,
	 * killers and the fitness indexes.
	 */
	public void seleccionarPoblacion() {

		// los siguientes pobladores se eligen Primero por los frentes de pareto y luego
		// por los apilamientos
		Vector<String> populationIds = new Vector<>();

		while (populationIds.size() < populationSize && frentes.size() > 0) {
			Vector<String> frente = frentes.get(0);
			frentes.remove(0);
			if ((frente.size() + populationIds.size()) > populationSize) {
				// Each front member is ordered by one objective through Comparatorfitness, so
				// higher and lower give its neighbours in that objective.
				TreeSet<String> fitness1Order = new TreeSet<>(new Comparatorfitness(fitnes));
				TreeSet<String> fitness2Order = new TreeSet<>(new Comparatorfitness(fitnes2));
				for (String hom : frente) {
					fitness1Order.add(hom);
					fitness2Order.add(hom);
				}

				Hashtable<Double, Vector<String>> distanciasDeApilamiento = new Hashtable<Double, Vector<String>>();

				// The objective's range within the front normalizes the neighbour gaps.
				double denominador1 = fitnes.get(fitness1Order.last()) - fitnes.get(fitness1Order.first());
				double denominador2 = fitnes2.get(fitness2Order.last()) - fitnes2.get(fitness2Order.first());

				for (String hom : frente) {
					String hom1higer = fitness1Order.higher(hom);
					String hom1lower = fitness1Order.lower(hom);

					String hom2higer = fitness2Order.higher(hom);
					String hom2lower = fitness2Order.lower(hom);

					// With no higher neighbour the gap is infinite, so the top HOM in either
					// objective is taken first; with no lower neighbour the gap is measured from
					// 0. For example, values 0.2, 0.5 and 0.9 give the middle HOM (0.9 − 0.2)/0.7
					// = 1.0 and the lowest (0.5 − 0)/0.7 ≈ 0.71.
					double h1 = (hom1higer == null) ? Double.POSITIVE_INFINITY : fitnes.get(hom1higer);
					double l1 = (hom1lower == null) ? 0 : fitnes.get(hom1lower);

					double h2 = (hom2higer == null) ? Double.POSITIVE_INFINITY : fitnes2.get(hom2higer);
					double l2 = (hom2lower == null) ? 0 : fitnes2.get(hom2lower);

					double ditancia = (h1 - l1) / denominador1 + (h2 - l2) / denominador2;

					// HOMs with equal distance share a key and are taken in front order.
					Vector<String> homs = distanciasDeApilamiento.get(ditancia);
					if (homs == null) {
						homs = new Vector<String>();
						distanciasDeApilamiento.put(ditancia, homs);
					}
					homs.add(hom);
				}
				TreeSet<Double> homsSegunDistacia = new TreeSet<>();
				for (double hom : distanciasDeApilamiento.keySet())
					homsSegunDistacia.add(hom);

				// The largest distances are consumed first, and a tied group may be cut partway
				// through.
				while (populationIds.size() < populationSize) {
					double maxDistancia = homsSegunDistacia.last();
					Vector<String> homs = distanciasDeApilamiento.get(maxDistancia);
					for (int i = 0; i < homs.size() && populationIds.size() < populationSize; i++) {
						populationIds.add(homs.get(i));
					}
					homsSegunDistacia.remove(maxDistancia);

				}
			} else {
				populationIds.addAll(frente);
			}
		}

		// quitamos de población todos los que no pertenecen a populationIds:
		Vector<String> idtoremove = new Vector<String>();
		for (String hom : population.keySet()) {
			if (!populationIds.contains(hom))
				idtoremove.add(hom);
		}

		for (String hom : idtoremove) {
			population.remove(hom);
			killers.remove(hom);

			// fitnesInverse maps each fitness value to the HOMs holding it; the value is dropped
			// from it and from fitnesOrdered once no HOM holds it.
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
