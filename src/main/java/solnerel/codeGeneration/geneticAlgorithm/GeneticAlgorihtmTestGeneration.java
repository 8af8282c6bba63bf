/*
 * Runs a genetic algorithm that evolves unit tests, scored by how they do against the program's
 * mutants. Each generation is compiled into its own folder, run first on the original and then on
 * the mutants through the remote executor, while the alive and killed callbacks feed the fitness
 * calculator. testsFinish then ranks the population, keeps in finalSet the tests that kill mutants
 * no chosen test has killed yet, and trims the population to its limit. It then breeds the next
 * generation, or reseeds it after three generations with an unchanged mutation score. Once the
 * time limit passes, it compiles finalSet as the resulting suite.
 */
package solnerel.codeGeneration.geneticAlgorithm;

import solnerel.codeGeneration.Compilador;
import solnerel.codeGeneration.geneticAlgorithm.fitnessFormula.Fitness;
import solnerel.codeGeneration.geneticAlgorithm.fitnessFormula.MutanFragility;
import solnerel.codeGeneration.geneticAlgorithm.testRepresentation.MocksTotal;
import solnerel.codeGeneration.geneticAlgorithm.testRepresentation.TestCaseGenetico;
import solnerel.codeGeneration.geneticAlgorithm.testRepresentation.TestSuiteGenetico;
import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.communications.localSystem.FileSender;
import solnerel.execution.domain.communications.localSystem.LocalTestingExecutor;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.IConsola;
import solnerel.generation.mutantSchemata.remoteServer.IRemoteTestingExecutor;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;
import java.util.TreeSet;
import java.util.Vector;

public class GeneticAlgorihtmTestGeneration extends LocalTestingExecutor{

	//Crossover probability	
	private int crossoverProbability;
	
	//number of iteration of the function or the minutes.
	private int limitParam;
	
	//The limit of the population;
	private int populationSize;
	
	//The pool size used for the reproduction step.
	private int poolSize;
	
	//pecentage of mutation
	private double mutationProbability;
	
	private int minutesLimit; 
	
	/**
	 * Absolute deadline in epoch milliseconds; cancelar sets it to zero so that terminar reports
	 * true at the next generation.
	 */
	private long limit;
	
	/**
	 * Denominator of the mutation score: the number of versions known to the configuration's
	 * mutant results.
	 */
	private int totalMutants;
	
	/**
	 * Ids of every test ever compiled, used as a set so that bred children identical to earlier
	 * tests are not executed again.
	 */
	private Hashtable<String,String> generatedTests;
	
	private Fitness fitnessCalculator;
	
	/**
	 * Maps the executed name "package.suiteNameIteration.testtestN" back to the genetic test id,
	 * so that result callbacks can be credited to the right test.
	 */
	private Hashtable<String,String> namesCorrepondences;
	
	/**
	 * Generation counter, appended to the suite class name and the compile folder so that each
	 * generation gets distinct ones.
	 */
	private int iteration;
	
	private Random r;
	
	/**
	 * Current individuals keyed by id; selecPopulation keeps this at most populationSize after
	 * each generation.
	 */
	private Hashtable<String, TestCaseGenetico> population;
	
	/**
	 * Tests chosen for the final suite, each having been the first among chosen tests to kill at
	 * least one version.
	 */
	private Hashtable<String, TestCaseGenetico> finalSet;
	
	/**
	 * Used as a set of versions already credited to a test in finalSet.
	 */
	private Hashtable<String, String> versKilled;
	
	/**
	 * Per test id, the versions it killed that were not yet credited when the kill was reported.
	 */
	private Hashtable<String, Vector<String>> versKilledpopulation;
	
	private String paquete;
	
	private String tempFolder;
	
	private Class cut;
	
	private int maxInits;
	
	private int maxMethods;
	
	private String sName;
	
	private int counter;

	private double score;
	
	private double previousScore;
	
	/**
	 * Count of consecutive generations whose mutation score equalled the previous one; reaching 3
	 * triggers a reseed.
	 */
	private int scoreIgual;
	
	public GeneticAlgorihtmTestGeneration(ComparationMutantResults cmr, Configuration conf, IConsola console, ControlSolnerel c, int limit, int populationSize, int poolSize, double mutProbability, int crossProb, String paquete, String sName, String folder, Class cu, int maxI, int maxM, int counter) throws AlreadyBoundException, NotBoundException, IOException {
		super(cmr,conf, console,c);
		totalMutants = conf.getGmr().getVersiones().size();
		this.crossoverProbability = crossProb;
		limitParam = limit;
		this.populationSize = populationSize;
		this.poolSize = poolSize;
		this.mutationProbability = mutProbability;
		score=0.0;
		previousScore =0.0;
		scoreIgual =0;
		minutesLimit=limit;
		// Converts the minutes into an absolute deadline, e.g. 10 minutes gives now + 600000 ms.
		this.limit = Calendar.getInstance().getTimeInMillis()+limit*1000*60;
		this.conf.getGmr().getMutantes().values();
		// Local execution is handled as a single server with id 1, which the work-count methods
		// below rely on.
		if(localExecution)
			control.addServers(1);
		generatedTests = new Hashtable<String, String>();
		fitnessCalculator = new MutanFragility();
		namesCorrepondences = new Hashtable<String, String>();
		iteration=0;
		r = new Random();
		population = new Hashtable<String, TestCaseGenetico>();
		finalSet = new  Hashtable<String, TestCaseGenetico>();
		versKilledpopulation= new Hashtable<String, Vector<String>>();
		versKilled = new Hashtable<String, String>();
		this.paquete=paquete;
		this.tempFolder = folder;
		this.sName=sName;
		this.cut = cu;
		this.maxInits = maxI;
		this.maxMethods = maxM;
		this.counter = counter;
	}

	@Override
	public void setNumberOfWorkServer(int n, int idS) throws RemoteException {
			// In local mode the work is counted both globally and against server 1, matching the
			// server registered in the constructor.
			if(!conf.isLocalExecution()){
				control.setNumberOfWorksServer(n, idS);
			}else{
				control.setNumberOfWorks(n);
				control.setNumberOfWorksServer(n, 1);
			}
	}
	

	@Override
	public void addFinisedOriginalTest(String testClass, String testCase,
			double cost, long time, int idS) throws java.rmi.RemoteException {
			if(localExecution)
				control.workFinished(1, 1);
			else
				control.workFinished(1, idS);
	}

	public void generateTests() {
		// Computes the parent of tempFolder, e.g. "out/tmp/gen" yields "out/tmp/", which is where
		// MocksTotal is created.
		String[] fs = tempFolder.split("/");
		String folder = "";
		for(int i = 0; i<fs.length-1; i++){
			folder+=fs[i]+"/";
		}
		MocksTotal mt = new MocksTotal(control, folder);
		TestSuiteGenetico ts = TestSuiteGenetico.generateInitialPopulation(sName+iteration, paquete, cut, r, maxInits, maxMethods, counter,mt);
		for(int i= 0; i<ts.getTests().size(); i++){
			TestCaseGenetico tcg = ts.getTests().get(i);
			String id = tcg.getId();
			// Tests whose id is already in the population are dropped from the suite and the index
			// steps back, so the remaining tests stay numbered contiguously for the name mapping.
			if(!population.containsKey(id)){
				population.put(id, tcg);
				namesCorrepondences.put(paquete+"."+sName+iteration+".testtest"+(i),id);
				generatedTests.put(id, id);
				Vector<String> kp = versKilledpopulation.get(id);
				if(kp==null){
					kp = new Vector<String>();
					versKilledpopulation.put(id, kp);
				}
			}else{
				ts.getTests().remove(i);
				i--;
			}
		}
		// Reports the count left after the duplicates were removed, the same number that is
		// compiled and run.
		fitnessCalculator.newTestsCreated(ts.getTests().size());
		String source = ts.getSourceCode();
		try {
			// The suite is compiled into a folder numbered by generation; any compile error is
			// only printed, and execution still goes ahead on whatever test cases the control then
			// finds.
			Compilador.compile(tempFolder +iteration, sName+iteration + ".java", paquete, source, control);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The test folder must point at the new generation before the test cases are loaded and
		// instrumented, and the original run is started only after that.
		control.getConfiguration().setTestFolder(tempFolder+iteration);
		TestSystem tsy =  control.getTestCases();
		conf.setTs(tsy);
		control.generateInstrumentedTestCases(tsy);
		ExecuteOriginalThread ot = new ExecuteOriginalThread(this);
		ot.start();
	}
	

	public void generateTestsConCrossOverBuenos() {
		String[] fs = tempFolder.split("/");
		String folder = "";
		for(int i = 0; i<fs.length-1; i++){
			folder+=fs[i]+"/";
		}
		MocksTotal mt = new MocksTotal(control, folder);
		TestSuiteGenetico ts = TestSuiteGenetico.generateInitialPopulation(sName+iteration, paquete, cut, r, maxInits, maxMethods, counter,mt);
		// Reseeding step: a fresh random suite is crossed with the finalSet tests and then
		// mutated; it replaces the generated tests before the usual dedup, compile and run path.
		Vector<TestCaseGenetico> testGenerated = ts.getTests();
		Vector<TestCaseGenetico> testBuenos = new Vector<TestCaseGenetico>();
		 testBuenos.addAll(finalSet.values());
		Vector<TestCaseGenetico> testsNuevos = crossover(testGenerated, testBuenos);
		testsNuevos = mutation(testsNuevos);
		ts.setTests(testsNuevos);
		for(int i= 0; i<ts.getTests().size(); i++){
			TestCaseGenetico tcg = ts.getTests().get(i);
			String id = tcg.getId();
			if(!population.containsKey(id)){
				population.put(id, tcg);
				namesCorrepondences.put(paquete+"."+sName+iteration+".testtest"+(i),id);
				generatedTests.put(id, id);
				Vector<String> kp = versKilledpopulation.get(id);
				if(kp==null){
					kp = new Vector<String>();
					versKilledpopulation.put(id, kp);
				}
			}else{
				ts.getTests().remove(i);
				i--;
			}
		}
		fitnessCalculator.newTestsCreated(ts.getTests().size());
		String source = ts.getSourceCode();
		try {
			Compilador.compile(tempFolder +iteration, sName+iteration + ".java", paquete, source, control);
		} catch (Exception e) {
			e.printStackTrace();
		}
		control.getConfiguration().setTestFolder(tempFolder+iteration);
		TestSystem tsy =  control.getTestCases();
		conf.setTs(tsy);
		control.generateInstrumentedTestCases(tsy);
		ExecuteOriginalThread ot = new ExecuteOriginalThread(this);
		ot.start();
	}
	
	
	
	
	@Override
	public void executeMutants() throws RemoteException, MalformedURLException {
		nExecutionsReales = 0;
		timeMutantExecution= new Date().getTime();
		// In remote mode with BBWEAK1 or BBWEAKN mutation, the server's files are reset and sent
		// again before the mutants run.
		if(!conf.isLocalExecution()&&(conf.getMutationKind()==Configuration.BBWEAK1_MUTATION||conf.getMutationKind()==Configuration.BBWEAKN_MUTATION)){
			FileSender fs = new FileSender(rte,control);
			fs.resetFilesServer();
			fs.sendFilesToServer();
		}		
				int rc = 1;
					
				control.setExecutingVerisons();
				// Expected work is each execution times the number of mutant executions, and the
				// callbacks count it down one at a time.
				control.setNumberOfWorks(nExecutions*executionsN.size());
				int i=0;
				// Up to five attempts. After the fifth failure the method throws a RemoteException.
				while(i<5){
					try{
					System.out.println("añadiendo local executor para los mutantes");
					rte.addLocalTestingExecution(this, hashCode(), rc,conf,false,false);
					break;
					}catch(Throwable e){
						e.printStackTrace();
						i++;
						if(i==5){
							throw new RemoteException("The mutants execution could not be registered", e);
						}
					}
				}
	}
	
	@Override
	public void executeOriginal() throws RemoteException, MalformedURLException {
		timeOriginalExecution = new Date().getTime();
		if(!conf.isLocalExecution()){
			FileSender fs = new FileSender(rte,control);
			fs.resetFilesServer();
			fs.sendFilesToServer();
		}
		System.out.println(nExecutions);
		control.setExecutingOriginal();
		// The original run counts two work units per execution.
		control.setNumberOfWorks(nExecutions*2);
		int i=0;
		while(i<5){
			try{
			System.out.println("añadiendo local executor para el original");
			rte.addLocalTestingExecution(this, hashCode(), 3,conf,false,false);
			break;
			}catch(Throwable e){
				e.printStackTrace();
				i++;
				if(i==5){
					throw new RemoteException("The original execution could not be registered", e);
				}
			}
		}
	}

	@Override
	public void addAliveMutant(String version, String testClass,
			String testCase, double cost, boolean activated, long time, int idS, Hashtable<Integer, Integer> execMuts) throws RemoteException {
		// Translates the executed class and method name back to the genetic test id before
		// crediting the result.
		String id = namesCorrepondences.get(testClass+"."+testCase);
		fitnessCalculator.addAliveMutant(version, id);
		// Synchronizes on control so that concurrent result callbacks update the work counters one
		// at a time.
		synchronized (control) {
			if(localExecution)
				control.workFinished(1, 1);
			else
				control.workFinished(1, idS);
		}
	}

	@Override
	public void addDieMutant(String version, String testClass, String testCase,
			double cost, boolean activated, long time, int idS, Hashtable<Integer, Integer> execMuts) throws RemoteException {
		String id = namesCorrepondences.get(testClass+"."+testCase);
		fitnessCalculator.addKilledMutant(version, id);
			// Only versions not yet credited to finalSet are recorded for the test, so
			// selectBuenos counts kills that are still new.
			if(!versKilled.containsKey(version)){
				Vector<String> kp = versKilledpopulation.get(id);
				if(kp==null){
					kp = new Vector<String>();
					versKilledpopulation.put(id, kp);
				}
				kp.add(version);
			}
		synchronized (control) {
			if(localExecution)
				control.workFinished(1, 1);
			else
				control.workFinished(1, idS);
		}
	}
	
	private boolean terminar(){
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// True once the wall clock passes the deadline, which is checked only when a generation
		// ends.
		if(currentTime>limit)
			return true;
		return false;
	}

	public void selectBuenos(TreeSet<Double> fitnessOrderred, Hashtable<Double, Hashtable<String, String>> fitnessTable) {
		// Greedy selection from the highest fitness down; for example, if tests A and B both
		// killed version v and A ranks higher, only A is credited with v and added to finalSet.
		Double d = fitnessOrderred.last();
		while(d!=null){
			Hashtable<String, String> ft = fitnessTable.get(d);
			for(String id: ft.keySet()){
				Vector<String> ks = versKilledpopulation.get(id);
				if(ks!=null){
					int i = 0;
					for(String v : ks){
						if(!versKilled.containsKey(v)){
							versKilled.put(v, v);
							i++;
						}
					}
					// A test enters finalSet only if it contributed at least one version not
					// killed by a test chosen before it.
					if(i>0){
						finalSet.put(id, population.get(id));
					}
				}
			}
			d=fitnessOrderred.lower(d);
		}
	}
	
	@Override
	public void testsFinish(int id, IRemoteTestingExecutor rte) throws RemoteException,
			MalformedURLException, NotBoundException {
		System.out.println("Test finishs");
		// Incremented before breeding, so the children are compiled under the next suffix.
		iteration++;
		Vector<String> tests = new Vector<String>();
		tests.addAll(population.keySet());
		Hashtable<String, Double> fitness = fitnessCalculator.calculateFitness(tests);
		// Groups test ids by their fitness value, with the TreeSet holding those values in order,
		// so tests with equal fitness share one bucket.
		Hashtable<Double, Hashtable<String, String>> fitnessTable = new Hashtable<Double, Hashtable<String,String>>();
		TreeSet<Double> fitnessOrderred = new TreeSet<Double>();
		for(String t : fitness.keySet()){
			Double d = fitness.get(t);
			fitnessOrderred.add(d);
			Hashtable<String, String> tt = fitnessTable.get(d);
			if(tt==null){
				tt = new Hashtable<String, String>();
				fitnessTable.put(d, tt);
			}
			tt.put(t, t);
		}
		// Must run before selecPopulation, which removes entries from fitnessOrderred and
		// fitnessTable while trimming.
		selectBuenos(fitnessOrderred, fitnessTable);
		System.out.println("Tamaño de lo seleccionados "+finalSet.size());
		selecPopulation(fitnessOrderred, fitnessTable);
		double totalFitness = 0;
		for(String t : population.keySet()){
			Double d = fitness.get(t);
			totalFitness+=d;
		}
		// For example, 30 credited versions out of 120 mutants gives a score of 0.25.
		score = versKilled.size()/(double)totalMutants;
		if(score==previousScore){
			scoreIgual++;
		}else{
			scoreIgual =0;
		}
		previousScore = score;
		System.out.println("fitness media: "+(double)totalFitness/population.size() );
		System.out.println("Mutation Score: "+ score);
		System.out.println("Tamaño de la población "+population.size());
		// When time is up, finalSet is compiled as the suite under the plain name into the
		// "_complete" folder and handed to the control before finishing.
		if(terminar()){
	 		TestSuiteGenetico ts = new TestSuiteGenetico(sName, paquete);
			for(TestCaseGenetico tc : finalSet.values()){
				ts.getTests().add(tc);
			}
			String source = ts.getSourceCode();
			try {
				Compilador.compile(tempFolder +"_complete", sName + ".java", paquete, source, control);
			} catch (Exception e) {
				e.printStackTrace();
			}
			control.setTestGenerated(ts);
			control.getConfiguration().setTestFolder(tempFolder+"_complete");
			int i = 0;
			// Deletes subfolders named 0, 1, 2 and so on, stopping at the first number that does
			// not exist.
			File f = new File(tempFolder+"/"+i);
			while(f.exists()){
				removeFolder(f);
				i++;
				 f = new File(tempFolder+"/"+i);
			}
			control.testFinish();
			return;
		}
		// While the score keeps changing, the next generation is bred from the current population;
		// after three unchanged scores the population is reseeded instead.
		if(scoreIgual<3){
			TestSuiteGenetico ts = new TestSuiteGenetico(sName+iteration, paquete);
			Vector<TestCaseGenetico> pool = createPool(fitness);
			System.out.println("Tamaño del pool "+pool.size());
			pool = crossover(pool);
			pool = mutation(pool);
			System.out.println("Tamaño de los hijos "+pool.size());
			int nTests = 0;
			for(int i = 0; i<pool.size(); i++){
				TestCaseGenetico tcg = pool.get(i);
				String idT = tcg.getId();
				// Every child joins the population, but only ids never compiled before are added
				// to the suite, numbered by nTests so that their names line up with the mapping.
				population.put(idT, tcg);
				if(!generatedTests.containsKey(idT)){
					namesCorrepondences.put(paquete+"."+sName+iteration+".testtest"+(nTests),idT);
					ts.getTests().add(tcg);
					nTests++;
					generatedTests.put(idT, idT);
					Vector<String> kp = versKilledpopulation.get(idT);
					if(kp==null){
						kp = new Vector<String>();
						versKilledpopulation.put(idT, kp);
					}
				}
			}
			fitnessCalculator.newTestsCreated(ts.getTests().size());
			System.out.println("Tamño de las ejecuciones "+ts.getTests().size());
			//se genera una suite de test seleccionada en base al fitness, hacer crossover entre ellas y mutacion (posible)
			String source = ts.getSourceCode();
			try {
				Compilador.compile(tempFolder +iteration, sName+iteration + ".java", paquete, source, control);
			} catch (Exception e) {
				e.printStackTrace();
			}
			control.getConfiguration().setTestFolder(tempFolder+iteration);
			TestSystem tsy =  control.getTestCases();
			conf.setTs(tsy);
			control.generateInstrumentedTestCases(tsy);
			ExecuteOriginalThread ot = new ExecuteOriginalThread(this);
			ot.start();
		}else{
			System.out.println("Población reinicida");
			scoreIgual =0;
			generateTestsConCrossOverBuenos();
		}
	}
	
	private void removeFolder(File folder) {
		// Deletes depth-first so that each directory is empty before it is itself deleted.
		for(File f : folder.listFiles()){
			if(f.isDirectory()){
				removeFolder(f);
			}else{
				f.delete();
			}
		}
		folder.delete();
	}

	//Removes the lowest-fitness tests until the population fits its limit.
	protected void selecPopulation(TreeSet<Double> fitnessOrderred, Hashtable<Double, Hashtable<String, String>> fitnessTable){
		// Removes tests from the lowest fitness bucket first, also dropping their kill lists; ties
		// within a bucket go in hashtable key order.
		while(population.size()>populationSize){
			Double bf = fitnessOrderred.first();
			Hashtable<String, String> tests = fitnessTable.get(bf);
			Vector<String> keys = new Vector<String>();
			keys.addAll(tests.keySet());
			while(population.size()>populationSize&&tests.size()>0){
				String id =tests.remove(keys.remove(0));
				population.remove(id);
				versKilledpopulation.remove(id);
			}
			// A bucket that has been emptied is removed from both structures, so the next pass
			// moves on to the next lowest fitness.
			if(tests.size()==0){
				fitnessOrderred.remove(bf);
				fitnessTable.remove(bf);
			}
		}
	}
		
	//Roulette-wheel selection: tests are picked with probability proportional to their fitness.
	protected Vector<TestCaseGenetico> createPool(Hashtable<String, Double> fitness){
		Vector<TestCaseGenetico> pool = new Vector<TestCaseGenetico>();
		TreeSet<Double> acuFitness = new TreeSet<Double> ();
		Hashtable<Double, String> acuFitnessTable = new Hashtable<Double, String>();
		double sum=0;
		for(String test : population.keySet()){
			Double ft = fitness.get(test);
			if(ft==null){
				ft = 0.0;
			}
			sum+=ft;
		}
		double sumprov=0;
		for(String test : population.keySet()){
			Double ft = fitness.get(test);
			if(ft==null){
				ft = 0.0;
			}
			// Builds cumulative probabilities, e.g. fitness A=1 and B=3 give 0.25 and 1.0; when
			// the total fitness is zero, each test gets an equal share of 1/size.
			double prov = sumprov+(sum>0 ? ft/sum : 1.0/population.size());
			acuFitness.add(prov);
			acuFitnessTable.put(prov, test);
			sumprov=prov;
		}
		for(int i = 0; i<poolSize; i++){
			double a = r.nextDouble();
			// Picks the first cumulative value above the random draw, e.g. a draw of 0.4 selects B
			// in the example above.
			Double selected = acuFitness.higher(a);
			String mutant = acuFitnessTable.get(selected);
			pool.add(population.get(mutant));
		}
		return pool;
	}
	
	
	protected Vector<TestCaseGenetico> crossover(Vector<TestCaseGenetico> pool) {
		Vector<TestCaseGenetico> newMutants = new Vector<TestCaseGenetico>();
		// Removes two random parents at a time from the pool and adds the children that croosOver
		// returns, so the input vector is consumed.
		while(pool.size()>1){
			int pos1 = r.nextInt(pool.size());
			TestCaseGenetico parent1 = pool.remove(pos1);
			if(pool.size()>0){
				int pos2 = r.nextInt(pool.size());
				TestCaseGenetico parent2 = pool.remove(pos2);
				newMutants.addAll(TestCaseGenetico.croosOver(parent1, parent2, crossoverProbability, r));
			}else{
				newMutants.add(parent1);
			}
		}
		return newMutants;
	}
	
	
	protected Vector<TestCaseGenetico> crossover(Vector<TestCaseGenetico> pool1G,Vector<TestCaseGenetico> pool2B) {
		Vector<TestCaseGenetico> newMutants = new Vector<TestCaseGenetico>();
		// Pairs one random generated test with one random finalSet test, then appends whatever is
		// left in either vector unchanged; e.g. 5 generated and 2 kept tests give 2 crossovers
		// plus 3 untouched tests.
		while(pool1G.size()>0&&pool2B.size()>0){
			int pos1 = r.nextInt(pool1G.size());
			int pos2 = r.nextInt(pool2B.size());
			TestCaseGenetico parent1 = pool1G.remove(pos1);
			TestCaseGenetico parent2 = pool2B.remove(pos2);
			newMutants.addAll(TestCaseGenetico.croosOver(parent1, parent2, crossoverProbability, r));
		}
		while(pool1G.size()>0){
			newMutants.add(pool1G.remove(0));
		}
		while(pool2B.size()>0){
			newMutants.add(pool2B.remove(0));
		}
		return newMutants;
	}
	
	
	
	protected Vector<TestCaseGenetico> mutation(Vector<TestCaseGenetico> pool) {
		Vector<TestCaseGenetico> newMutants = new Vector<TestCaseGenetico>();
		for(TestCaseGenetico tcg : pool){
			// Each test is replaced by the result of mutate, with the probability field cast to
			// int before it is passed.
			newMutants.add(TestCaseGenetico.mutate(tcg, r, (int)mutationProbability, maxInits, maxMethods));
		}
		return newMutants;
	}

	
	@Override
	public void testsFinishOriginal(int id, IRemoteTestingExecutor rte)
			throws RemoteException, MalformedURLException, NotBoundException {
		System.out.println("Test finishs Original");
		if(!conf.isLocalExecution()){
			FileSender fs = new FileSender(this.rte,control);
			fs.distributeLogFiles();
		}
		// After the original run, the mutant run starts on its own thread so that this callback
		// can return.
		ExecuteMutantsThread mt = new ExecuteMutantsThread(this);
		mt.start();
	}

	@Override
	public void cancelar() {
			// A zero deadline makes terminar true, so the next finished generation produces the
			// final suite.
			limit=0;
			int i =0;
			// Tries up to five times to cancel the remote run and ignores each failure.
			while(i<5){
				try{
				rte.cancelar(hashCode());
				break;
				}catch(Throwable e){
					i++;
				}
			}
	}
	
}
