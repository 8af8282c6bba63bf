/*
 * Runs the genetic HOM search one method at a time: first-order mutants are grouped by
 * "class.method", and only one method's mutants are combined until that method is given up and the
 * next queued one is loaded. The constructor builds the per-method groups and the first
 * population. getMoreWork then alternates between shipping workloads and scoring their results.
 * reiniciarPoblacion restarts the population, or switches method, once best and average fitness
 * come close. Result callbacks fill the kill and cover tables read by the inherited fitness code.
 * archiveGoodMutantsImproved marks the FOMs of each HOM found as covered, and later restarts drop
 * covered FOMs from breeding.
 */
package solnerel.execution.domain.communications.localSystem.geneticAlgorithms;

import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.gui.IConsola;
import solnerel.generation.combination.MyAlgoritm;
import solnerel.generation.combination.homs.SearchHomsAlgorithm;
import solnerel.generation.combination.myEachChoice.MyEachChoiceRandomInMethods;
import solnerel.generation.combination.myEachChoice.MyEachChoiceRandomInMethodsFixOrder;
import solnerel.generation.combination.myPairWise.Combination;
import solnerel.generation.combination.myPairWise.Element;
import solnerel.generation.domain.Mutant;
import solnerel.generation.mutantSchemata.remoteServer.IRemoteTestingExecutor;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;
import solnerel.generation.mutantSchemata.remoteServer.executions.ExecutionsOrderer;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

public class HOMGeneticHineritLocalTestingExecutorByMethod extends
		AbstractHOMGeneticLocalTestingExecutor {


	/**
	 * Methods still waiting to be searched, in the order first met while iterating the mutant
	 * table. The method being searched is taken out of this vector, so an empty vector means the
	 * current method is the last one.
	 */
	private Vector<String> methods = new Vector<String>();
	private String selectedMethod;
	/**
	 * Algorithm elements grouped by method. removeCoveredMutants shrinks these vectors in place,
	 * so later populations for a method skip its covered FOMs.
	 */
	private Hashtable<String,Vector<Element>> elementosByMethod = new Hashtable<String,Vector<Element>>();

	private double maxFitness = -1;
	private double averageFitness = -1;
	private double averageFitnessPrevious = -1;
	
	private double diferenceMaxAndAverageInicial = 0;
	/**
	 * A restart happens once the gap between best and average fitness shrinks to this fraction of
	 * the gap measured on the first scored population.
	 */
	private double porcentageToReinit = 0.01;
	private double diferenciaMinima = 0d;
	private int noNewHOMs = 0;
	private int nNotFound = 0;
	/**
	 * SSHOMs archived since the last restart. A zero count at a restart counts toward switching
	 * methods.
	 */
	private int sshomsFound = 0;
	
	private boolean terminar = false; 

	private Hashtable<String,Vector<String>> coveredFoms =new Hashtable<String,Vector<String>>(); 
	private Hashtable<String,Vector<String>> noCoveredFoms =new Hashtable<String,Vector<String>>(); 
	private Hashtable<String,Vector<String>> coveredMutants;
	

	public HOMGeneticHineritLocalTestingExecutorByMethod(Configuration conf, int maxT)
			throws RemoteException, MalformedURLException, NotBoundException {
		super(conf, maxT);
	}

	private Hashtable<String,Vector<String>> mutsToCheck = new Hashtable<String,Vector<String>>();
	private ExecutionsOrderer eo;
	
	public HOMGeneticHineritLocalTestingExecutorByMethod(ComparationMutantResults cmr,
			Configuration conf, IConsola console, ControlSolnerel c,
			int limit, SearchHomsAlgorithm alg, int populationSize,
			int poolSize, int crossoverMethod, double mutProbability,
			int maxOrderInitialPopulation, int replaceMethod, int initPolM,
			File path, int cp, String saveKCPath, boolean fromCode)
			throws AlreadyBoundException, NotBoundException, IOException {
		super(cmr, conf, console, c, limit, alg, populationSize, poolSize,
				crossoverMethod, mutProbability, maxOrderInitialPopulation,
				replaceMethod, initPolM, path, cp, saveKCPath, fromCode);
		// Each FOM is filed as not yet covered under its method, and methods gets one entry per
		// method.
		Hashtable<String,Mutant> muts = gmr.getMutantes();
		for(Mutant m:muts.values())
		{
			String  metodo = m.getClase()+"."+m.getMetodo();
			Vector<String> foms = noCoveredFoms.get(metodo);
			if(foms==null)
			{
				foms = new Vector<String>();
				noCoveredFoms.put(metodo, foms);
			}
			foms.add(m.getId());
			if(!methods.contains(metodo))
				methods.add(metodo);
		}
		
		// The first method becomes the current one and leaves the queue. With no mutants,
		// firstElement throws NoSuchElementException.
		selectedMethod = methods.firstElement();
		methods.remove(0);
		// Each element's value is a mutant id, so it must be a key of the mutant table, or
		// getClase throws NullPointerException.
		for(Element e:alg.getElementos())
		{	
			String mId = e.getValue();
			Mutant m = muts.get(mId);
			String method = m.getClase()+"."+m.getMetodo();
			Vector<Element> eleM = elementosByMethod.get(method);
			if(eleM==null)
			{
				eleM =new Vector<Element>();
				elementosByMethod.put(method,eleM);;
			}
			eleM.add(e);
		}
		generarPoblacionInicialCompleta(selectedMethod);
	}	

	@Override
	public void addAliveMutant(String version, String testClass,
			String testCase, double cost, boolean activated, long time,
			int idS, Hashtable<Integer, Integer> cm) throws RemoteException {
		
		// Alive results record the test as covering the mutant, the counterpart of the kill tables
		// filled by addDieMutant. checkearHOMs adds both counts to get the number of tests a HOM
		// was run against.
		String idHomS = version_idMutant.get(version);
		if(version.startsWith("/VersionFOM"))
		{
			Vector<String> fomkills =fomcovers.get(idHomS);
			fomkills.add(testClass + "_" + testCase);
		}
		else 
		{
			Vector<String> kills = covers.get(idHomS);
			kills.add(testClass + "_" + testCase);
		}
		
		if (localExecution)
			control.workFinished(1, 1);
		else
			control.workFinished(1, idS);
	}

	@Override
	public void addDieMutant(String version, String testClass,
			String testCase, double cost, boolean activated, long time,
			int idS, Hashtable<Integer, Integer> exMuts) throws RemoteException {
		
		String idHomS = version_idMutant.get(version);
		if (version.startsWith("/VersionFOM"))
		{
				Vector<String> fomkills = fomkillers.get(idHomS);
				fomkills.add(testClass + "_" + testCase);
		}
		else
		{
				Vector<String> kills = killers.get(idHomS);
				kills.add(testClass + "_" + testCase);
		}
		
		try {
			if (localExecution)
				control.workFinished(1, 1);
			else
				control.workFinished(1, idS);
		} 
		catch (Throwable t) 
		{
			t.printStackTrace();
		}
		
	}
	
	/**
	 * For each HOM, compares the number of tests that produced a result with the number of
	 * distinct tests covering any of its FOMs, and prints the key when they differ. Example: FOM a
	 * is covered by t1 and t2, and FOM b by t2 and t3. That gives three expected tests, so a HOM
	 * of a and b with two recorded results is printed. Single-FOM entries are read from the FOM
	 * tables.
	 */
	private void checkearHOMs(Hashtable<String,Vector<String>> homs)
	{
		for(String homK:homs.keySet())
		{
			Vector<String> hom = homs.get(homK);
			int executedTests = 0;
			if(hom.size()==1)				
				executedTests = fomkillers.get(homK).size()+fomcovers.get(homK).size();
			else{
				executedTests = killers.get(homK).size()+covers.get(homK).size();
			}
			TreeSet<String> tests = new TreeSet<String>();
			for(String fom:hom)
			{
				if(coveredMutants.get(fom)!=null)
					tests.addAll(coveredMutants.get(fom));
			} 
			int mustBeExecuted = tests.size();
			if(executedTests!=mustBeExecuted)
			{
				System.out.println("Hay diferencia en : "+homK);
			}
		}
	}

	@Override
	public WorkLoad getMoreWork() throws RemoteException {

		try {
			
			System.out.println("Me pide trabajo");
			if(iteracion==0) 
			{
				eo = new ExecutionsOrderer(conf, this) ;
				// Coverage is gathered only once. A restart sets iteracion to 0, but getMoreWork
				// increments it before returning, so this branch is not reached again.
				Hashtable<String, Hashtable<Integer, Integer>> covM =eo.getCoveredMutantsByTestCases(conf.getTs().getTestSuites());
				coveredMutants =new Hashtable<String,Vector<String>>();
				for(String test:covM.keySet())
				{
					Hashtable<Integer, Integer> covT = covM.get(test);
					for(Mutant fom:conf.getGmr().getMutantes().values())
					{
						// A test covers a FOM when the test's coverage table has the FOM's global
						// id as a key. The resulting list is stored under the FOM's string id.
						if(covT.containsKey(fom.getGlobalId()))
						{
							Vector<String> tests = coveredMutants.get(fom.getId());
							if(tests==null)
							{
								tests = new Vector<String>();
								coveredMutants.put(fom.getId(), tests);
							}
							tests.add(test);
						}
					}
				}
				wl = crearWorkLoad(population);
				iteracion++;
				System.out.println("retornando wrokload. es nulo= "+(wl==null));
				return wl; 
			}
			// Reached on the second call and again on the first call after each restart. The fresh
			// population is scored there and the restart threshold is recomputed from it.
			if(iteracion==1) 
			{
				calcularFitnessImpruved(population);
				archiveGoodMutantsImproved(population);
				calcularDiferenciaDeReinicio();
				iteracion++;
			}				
			calcularFitnessImpruved(hijos);
			printMaxFitnetsHijos();
			archiveGoodMutantsImproved(hijos);	
			printAverageFitnetsSelected();
			calculateNotCoveredFoms();
			printAverageOrder(population,"population");
			printAverageOrder(hijos,"hijos");

			
			
			if(replacePopulationMethod==0)
				replacePopulationMinimal(hijos);
			else if(replacePopulationMethod==1)
				replacePopulationSimilar(hijos);
			else if (replacePopulationMethod==2)
				replacePopulationRandomly(hijos);	
			
			System.out.println("Maximo valor del fitness: "+maxFitness);
			System.out.println("Media del valor del fitness: "+averageFitness);
			System.out.println("Diferencia: "+(maxFitness-averageFitness));
			System.out.println("Diferencia mínima: "+diferenciaMinima);
			
			// A restart ships a fresh population for the same or the next method without breeding.
			// If terminar was set, no method remains and null ends the search.
			if(reiniciarPoblacion())
			{
				if(terminar)
				{
					System.out.println("Tamaño del vector de metodos: "+methods.size());
					return null;					
				}
				wl = crearWorkLoad(population);
				
				iteracion++;
				System.out.println("retornando wrokload. es nulo= "+(wl==null));
				return wl; 
			}
			System.out.println("tamaño de la poblacionVector: " + populationVector.size());
			System.out.println("tamaño de la poblacion: " + population.size());
			System.out.println("tamaño del pool: " + poolSize);
			System.out.println("tamaño de los killer: " + killers.size());
			System.out.println("tamaño de los cover: " + covers.size());
			System.out.println("tamaño de los fitness: " + fitnes.size());
			
			Hashtable<String, Vector<String>> pool = createPool(population);
			System.out.println("tamaño del pool: " + pool.size());			
			hijos = new Hashtable<String, Vector<String>>();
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
			System.out.println("retornando wrokload. es nulo= "+(wl==null));
			return wl; 
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}	
		
	}
	
	@Override
	protected void generarPoblacionInicialCompleta() {		
		//no hace nada se deja en blanco
	}
	
	/**
	 * Rebuilds the population from scratch. It clears the population and result tables, sizes the
	 * population and pool from the method's FOM count, and turns each combination from the
	 * each-choice generator into a HOM. Elements are read for selectedMethod, which every caller
	 * here passes as the argument.
	 */
	protected void  generarPoblacionInicialCompleta(String method)
	{		
		System.out.println("poblascion creada con el eachchoice para el método "+ method+" quedan "+methods.size());
		populationVector.clear();
		population.clear();
		killers.clear();
		covers.clear();
		hijos.clear();
		fitnesInverse.clear();
		fitnesOrdered.clear();
		/**
		 *  La población es el número de foms del método y el pool la mitad.
		 *  Cuando el método tiene muy pocos foms se usa una población mínima de 20.
		 */
		int nFoms = fomsByMethod.get(method).size(); 
		// Example: 45 FOMs give a population of 45 and a pool of 22. 7 FOMs would give 7 and 3, so
		// the floor raises them to 20 and 10.
		this.populationSize = nFoms;
		poolSize = this.populationSize/2;
		if (populationSize<20)
		{
			populationSize = 20;
			poolSize = 10;
		}
		MyAlgoritm r1 = null;
		if(conf.isIsFixOrder())
			r1 = new MyEachChoiceRandomInMethodsFixOrder(null, null,
					this.control);
		else
			r1 = new MyEachChoiceRandomInMethods(null, null,this.control);		
			
		r1.setReduction(100);
		r1.setBetweenOperators(false);
		r1.setBetweenClases(false);
		r1.setOrden(this.maxOrderInitialPopulation);
	
		Vector<Combination> combs = new Vector<Combination>();
		try {
			Vector<Element> elementosAlg = elementosByMethod.get(selectedMethod);
			// Each element's pair count is set back to 0 before generating, because the same
			// Element objects are reused by each regeneration for the method.
			for(Element el:elementosAlg)
				el.setNpares(0);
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
			// Sorting makes a FOM set give the same key in any order. For example, c, a and b
			// become "a_b_c_", with a trailing underscore, so a repeated combination maps to one
			// population entry.
			Collections.sort(hom);
			String idHom = "";
			for (String id : hom) 
				idHom += id + "_";
			if(areInTheSameMethod(hom)) //esto lo hago para que el análisis no coja HOMs de métodos diferentes
			{
				population.put(idHom, hom);
				populationVector.add(idHom);
			}
		}
	}	


	@Override
	protected boolean finalizarALgoritmo() {
		if(terminar)
			return true;
		return false;
	}
	
	/**
	 * Called for each freshly scored population. It stores the gap between best and average
	 * fitness and takes 1% of it as the restart threshold. Example: best 10 and average 4 give a
	 * gap of 6 and a threshold of 0.06.
	 */
	protected void calcularDiferenciaDeReinicio()
	{		
		averageFitness = calculateAverageFitnets();
		averageFitnessPrevious = averageFitness;
		maxFitness = calculateMaxFitnets();
		diferenceMaxAndAverageInicial = maxFitness - averageFitness;
		 diferenciaMinima = diferenceMaxAndAverageInicial*porcentageToReinit;
	}
	
	
	/**
	 * A restart is due when the current best-minus-average gap is at or below the threshold: best
	 * 10 and average 9.95 give 0.05, which is not above 0.06. A zero threshold still restarts once
	 * all members share one fitness. On restart, the method switches if changeMethod agrees.
	 * Otherwise covered FOMs are removed and the same method is regenerated, moving on only if no
	 * population results. Each branch that builds a population resets iteracion to 0, so the new
	 * population is scored as a first one.
	 */
	protected boolean reiniciarPoblacion()
	{
		averageFitnessPrevious = averageFitness;
		averageFitness = calculateAverageFitnets();
		maxFitness = calculateMaxFitnets();
		double auxDifference = maxFitness - averageFitness;		
		boolean reinit = false;
		if(diferenciaMinima >= auxDifference)
			reinit = true;
		if(reinit)
		{
			if(changeMethod())
			{
				if(methods.size()==0)
					terminar = true;
				else
				{
					selectedMethod = methods.elementAt(0);
					methods.remove(0);
					System.out.println("Method changed: "+selectedMethod+" quedan "+methods.size());
					// Fitness is cleared only when the method changes; a restart on the same
					// method keeps the earlier scores.
					fitnes.clear();
					generarPoblacionInicialCompleta(selectedMethod);
					iteracion=0;
				}
			}
			else
			{
				removeCoveredMutants();
				generarPoblacionInicialCompleta(selectedMethod);
				if(population.size()==0)
				{
					if(methods.size()==0)
						terminar = true;
					else {
						selectedMethod = methods.elementAt(0);
						methods.remove(0);
						System.out.println("Method changed: "+selectedMethod+" quedan "+methods.size());
						fitnes.clear();
						generarPoblacionInicialCompleta(selectedMethod);
						iteracion=0;
					}
				}
				iteracion=0;
			}
			sshomsFound=0;
		}
		return reinit;
	}
	
	/**
	 * Drops from the current method's element vector each element whose FOM is in the covered
	 * list. The index steps back after a removal, so the element shifted into that slot is not
	 * skipped.
	 */
	private void removeCoveredMutants() 
	{
		Vector<Element> elements = elementosByMethod.get(selectedMethod);
		Vector<String> coveredFoms =this.coveredFoms.get(selectedMethod);
		if(coveredFoms==null)
			coveredFoms = new Vector<String>();
		for(int i = 0; i<elements.size();i++)
		{
			Element e = elements.get(i);
			if(coveredFoms.contains(e.getValue()))
			{
				elements.remove(i);
				i--;
			}
		}		
	}

	/**
	 * Counts restarts in which no SSHOM was archived. On the fourth such count since the counter
	 * was last reset, it goes back to 0 and asks for a method switch. Restarts that found SSHOMs
	 * leave the count unchanged.
	 */
	private boolean changeMethod()
	{
		boolean change = false;
		if(this.sshomsFound==0)
		{
			nNotFound++;
			if(nNotFound>3)
			{
				nNotFound = 0;
				change = true;
			}
		}
		return change;
	}
	
	/**
	 * Mean fitness over populationVector. Each key must have a fitness entry, or unboxing throws
	 * NullPointerException. An empty vector gives 0/0, which is NaN.
	 */
	private double calculateAverageFitnets()
	{
		double fitneAv = 0;
		for(String key:populationVector)
		{
			fitneAv= fitneAv + fitnes.get(key);
		}
		double size = populationVector.size();
		return fitneAv/size;
	}
	
	/**
	 * Starts from 0, so the result is never below 0 and is 0 for an empty population.
	 */
	private double calculateMaxFitnets()
	{
		double fitneMax = 0;
		for(String key:populationVector)
		{
			double fitneAxu= fitnes.get(key);
			if(fitneMax<fitneAxu)
				fitneMax = fitneAxu;
		}
		return fitneMax;
	}
	
	
	/**
	 * Esta función es para cuando en la población solo me interesan los mutantes que sean SSHOMS, pero
	 * los mutantes que no son SSHOMS se almacenan aparte ya que pueden servir como progenitores de la siguiente
	 * generación. Los foms de cada SSHOM encontrado pasan a cubiertos y se borran de los no cubiertos del método.
	 */
	@Override
	protected void archiveGoodMutantsImproved(Hashtable<String, Vector<String>> population) 
	{
		Set<String> keys = population.keySet();
		for(String key:keys)
		{
			Double ft = fitnes.get(key);
			// Only a fitness exactly equal to nTestCases qualifies. A key that is already selected
			// is neither archived again nor counted again in sshomsFound.
			if(ft!=null && ft.doubleValue()==this.nTestCases && !selectedMutants.containsKey(key))
			{
				Vector<String> aux = killers.get(key);
				Vector<String> aux2 = covers.get(key);
				selectedcovers.put(key,aux2);
				selectedkillers.put(key,aux);
				Vector<String> hom = population.get(key);
				selectedMutants.put(key,hom);
				selectedFitness.put(key, ft);
				sshomsFound++;
				Vector<String> noCovFom = noCoveredFoms.get(selectedMethod);
				Vector<String> covFom = coveredFoms.get(selectedMethod);
				if(covFom==null)
				{
					covFom = new Vector<String>();
					coveredFoms.put(selectedMethod, covFom);
				}
				for(String fom:hom)
				{
					// Covered FOMs are kept unique. noCoveredFoms has a vector for the current
					// method because the constructor files every mutant's method there.
					if(!covFom.contains(fom))
						covFom.add(fom);
					if(noCovFom.contains(fom))
						noCovFom.remove(fom);
				}				
			}
		}		
	}
	
	
	@Override
	public void testsFinish(int id, IRemoteTestingExecutor rte)
	throws RemoteException, MalformedURLException, NotBoundException {
		// While methods remain queued, the inherited executeMutants runs in place of the normal
		// end of testing. That end is left to super once the queue is empty.
		if(methods.size()>0)
			executeMutants();
		else
			super.testsFinish(id, rte);
	}

	
	

}
