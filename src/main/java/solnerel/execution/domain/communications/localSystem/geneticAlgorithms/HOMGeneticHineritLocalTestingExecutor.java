/*
 * Drives a generational genetic search for higher-order mutants over the inherited executor state,
 * answering test-result callbacks and handing out workloads. Each result callback reports one
 * finished execution to the shared control object. A killed result also records
 * "testClass_testCase" under the mutant's id. getMoreWork is the loop step: the first call ships
 * the initial population, and each later call scores the children just run, archives good ones and
 * replaces the population. It then breeds the next children by pool selection, crossover and
 * mutation. A null workload means the search is over or a step failed.
 */
package solnerel.execution.domain.communications.localSystem.geneticAlgorithms;

import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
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
import java.util.Vector;

public class HOMGeneticHineritLocalTestingExecutor extends AbstractHOMGeneticLocalTestingExecutor {

	public HOMGeneticHineritLocalTestingExecutor(Configuration conf, int maxT)
			throws RemoteException, MalformedURLException, NotBoundException {
		super(conf, maxT);
	}

	public HOMGeneticHineritLocalTestingExecutor(ComparationMutantResults cmr,
			Configuration conf, IConsola console, ControlSolnerel c,
			int limit, SearchHomsAlgorithm alg, int populationSize,
			int poolSize, int crossoverMethod, double mutProbability,
			int maxOrderInitialPopulation, int replaceMethod, int initPolM,
			File path, int cp, String saveKCPath, boolean fromCode)
			throws AlreadyBoundException, NotBoundException, IOException {
		super(cmr, conf, console, c, limit, alg, populationSize, poolSize,
				crossoverMethod, mutProbability, maxOrderInitialPopulation,
				replaceMethod, initPolM, path, cp, saveKCPath, fromCode);

	}

	@Override
	public void addAliveMutant(String version, String testClass,
			String testCase, double cost, boolean activated, long time,
			int idS, Hashtable<Integer, Integer> cm) throws RemoteException {
		// Locking on control serializes this callback with addDieMutant and with the breeding step
		// in getMoreWork, which take the same lock. In local execution the work is reported under
		// id 1 instead of the caller's idS.
		synchronized (control) {
			if (localExecution)
				control.workFinished(1, 1);
			else
				control.workFinished(1, idS);
		}
	}

	
	@Override
	public void addDieMutant(String version, String testClass,
			String testCase, double cost, boolean activated, long time,
			int idS, Hashtable<Integer, Integer> cm) throws RemoteException {
		synchronized (control) {
			
			String idHomS = version_idMutant.get(version);
			// Versions whose path starts with /VersionFOM are first-order mutants and keep their
			// kills apart from those of combined HOMs. The chosen map must already hold a vector
			// for the id, or add throws NullPointerException.
			if (version.startsWith("/VersionFOM"))
			{
				Vector<String> fomkills = fomkillers.get(idHomS);
				fomkills.add(testClass + "_" + testCase);
			}
			else {
				
				Vector<String> kills = killers.get(idHomS);
				kills.add(testClass + "_" + testCase);
			}
			// A failure while reporting is printed and swallowed, so the kill recorded above is
			// kept and the caller sees no exception.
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
	

	@Override
	public WorkLoad getMoreWork() throws RemoteException {
		try {
			
			System.out.println("Me pide trabajo");
			// The first call only ships the initial population. Its results are not in yet, so its
			// fitness is computed on the next call.
			if(iteracion==0) {
				wl = crearWorkLoad(population);
				iteracion++;
				return wl; 
			}
			synchronized (control) {		
				// On the second call the initial population's results have arrived, so that
				// population is scored and archived once before the children are.
				if(iteracion==1) {
					calcularFitnessImpruved(population);
					archiveGoodMutantsImproved(population);	
					iteracion++;
				}				
				calcularFitnessImpruved(hijos);
				archiveGoodMutantsImproved(hijos);	
				printAverageFitnetsSelected();
				calculateNotCoveredFoms();	
				printAverageFitnets();		
				printAverageOrder(population,"population");
				printAverageOrder(hijos,"hijos");	

				
				// A replacePopulationMethod outside 0 to 2 leaves the population unchanged.
				if(replacePopulationMethod==0)
					replacePopulationMinimal(hijos);
				else if(replacePopulationMethod==1)
					replacePopulationSimilar(hijos);
				else if (replacePopulationMethod==2)
					replacePopulationRandomly(hijos);					
				
				System.out.println("tamaño de la poblacion: " + population.size());
				System.out.println("tamaño de los killer: " + killers.size());
				System.out.println("tamaño de los fitness: " + fitnes.size());
				
				// Termination is checked after replacement, so the final population already
				// includes the last scored children.
				if(finalizarALgoritmo())
					return null;					
				Hashtable<String, Vector<String>> pool = createPool(population);
				System.out.println("tamaño del pool: " + pool.size());
				
				hijos = new Hashtable<String, Vector<String>>();
				// Any other croosoverMethod leaves hijos as the empty table created just above
				// when mutation runs.
				if(croosoverMethod==0)//cortepoint
					hijos = crossoverPointCutIntraMethod(pool);
				else if(croosoverMethod==2)//cutandslice
					hijos = crossoverCutAndSplice(pool);
				else if(croosoverMethod==1)//uniform
					hijos = crossoverUniform(pool);
				
				System.out.println("nuevos cruzados: " + hijos.size());
				hijos = mutationIntraMEthod(hijos);
				System.out.println("nuevos mutantes: " + hijos.size());
				
				wl = crearWorkLoad(hijos);
			}
			return wl;
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}



}
