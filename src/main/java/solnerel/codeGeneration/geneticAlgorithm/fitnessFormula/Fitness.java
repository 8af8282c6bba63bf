/*
 * Counts kill and alive outcomes per test and per mutant, and passes each outcome to a subclass
 * hook that turns the counts into a score for each test. Each add method bumps two counters before
 * it calls updateFitness, so the hook always sees counts that include the current outcome.
 */
package solnerel.codeGeneration.geneticAlgorithm.fitnessFormula;

import java.util.Hashtable;
import java.util.Vector;

public abstract class Fitness {
	
	/**
	 * Keyed by test name, this counts the mutants that test killed; versionsKilled counts the same
	 * events keyed by mutant.
	 */
	Hashtable<String, Integer> testKillers = new Hashtable<String, Integer>();
	Hashtable<String, Integer> testCovers = new Hashtable<String, Integer>();
	Hashtable<String, Integer> versionsKilled = new Hashtable<String, Integer>();
	Hashtable<String, Integer> versionsCovered = new Hashtable<String, Integer>();
	
	public void addKilledMutant(String mut, String test){
		
		// A missing key starts at 1, so two kills by test "t1" leave testKillers at 2.
		Integer i = testKillers.remove(test);
		if(i == null) testKillers.put(test, 1);
		else testKillers.put(test, i+1);
		i = versionsKilled.remove(mut);
		
		if(i == null) versionsKilled.put(mut, 1);
		else versionsKilled.put(mut, i+1);
		
		
		updateFitness(test, mut, true);
	}
	
	/**
	 * This records the outcome where the test reached the mutant but the mutant survived.
	 */
	public void addAliveMutant(String mut, String test){
		
		Integer i = testCovers.remove(test);
		if(i == null) testCovers.put(test, 1);
		else testCovers.put(test, i+1);
		i = versionsCovered.remove(mut);
		
		if(i == null) versionsCovered.put(mut, 1);
		else versionsCovered.put(mut, i+1);
		
		updateFitness(test, mut, false);
	}
	
	protected abstract void updateFitness(String test, String mut, boolean killed);
	
	public abstract Hashtable<String, Double> calculateFitness(Vector<String> tests);
	
	public abstract void newTestsCreated(int tests);

}
