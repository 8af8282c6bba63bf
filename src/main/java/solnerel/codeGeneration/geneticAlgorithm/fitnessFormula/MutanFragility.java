/*
 * Scores tests by how rarely the mutants they kill or leave alive are killed or covered across the
 * pool. Each recorded outcome recomputes that mutant's fragility and coverability and appends the
 * mutant to the test's killed or alive list. calculateFitness reads these tables without clearing
 * anything, so counts build up across calls. newTestsCreated grows totalTests, the divisor of
 * coverability.
 */
package solnerel.codeGeneration.geneticAlgorithm.fitnessFormula;

import java.util.Hashtable;
import java.util.Vector;

public class MutanFragility extends Fitness{
	
	double totalTests = 0;
	
	Hashtable<String, Double> mutantsFragility = new Hashtable<String, Double>();
	Hashtable<String, Double> mutantsCoverability = new Hashtable<String, Double>();
	Hashtable<String, Vector<String> > tests_mutKilled= new Hashtable<String, Vector<String> >();
	Hashtable<String, Vector<String> > tests_mutCovered = new Hashtable<String, Vector<String> >();
	
	
	@Override
	protected void updateFitness(String test, String mut, boolean killed) {
		Integer killedObj = versionsKilled.get(mut);
		double killed_ = 0;
		if(killedObj == null) killed_ = 0;
		else killed_ = killedObj.intValue();
		
		
		Integer coveredObj = versionsCovered.get(mut);
		double covered_ = 0;
		if(coveredObj == null) covered_ = 0;
		else covered_ = coveredObj.intValue();
		
		// The sum is at least 1, because the caller bumped one of the two counts before this call.
		// For example, 3 kills and 1 alive outcome give 0.75.
		double fragilidad = (killed_)/(killed_ + covered_);
		
		double coverability = covered_/totalTests;
		
		mutantsFragility.put(mut, fragilidad);
		mutantsCoverability.put(mut, coverability);
		
		// Both lists are created for the test whichever outcome occurs, but the mutant is appended
		// to only one of them.
		if(killed){
			
			Vector<String> mutsK = tests_mutKilled.get(test);
			if(mutsK == null){
				mutsK = new Vector<String>();
				tests_mutKilled.put(test, mutsK);
			}
			mutsK.add(mut);
			
			Vector<String> mutsC = tests_mutCovered.get(test);
			if(mutsC == null){
				mutsC = new Vector<String>();
				tests_mutCovered.put(test, mutsC);
			}
			
		}
		else{
			Vector<String> mutsK = tests_mutKilled.get(test);
			if(mutsK == null){
				mutsK = new Vector<String>();
				tests_mutKilled.put(test, mutsK);
			}
			
			Vector<String> mutsC = tests_mutCovered.get(test);
			if(mutsC == null){
				mutsC = new Vector<String>();
				tests_mutCovered.put(test, mutsC);
			}
			mutsC.add(mut);
		}
	}

	@Override
	public Hashtable<String, Double> calculateFitness(Vector<String> tests) {
		Hashtable<String, Double> fitness = new Hashtable<String, Double>();
		
		for(String t: tests){
			
			Double fitnessD = 0.0;
			
			
			Vector<String> mutsK = tests_mutKilled.get(t);
			Vector<String> mutsC = tests_mutCovered.get(t);
			
			Integer testKillObj = testKillers.get(t);
			Integer testCoverObj = testCovers.get(t);
			
			double testKillCount;
			if(testKillObj == null) testKillCount = 0;
			else testKillCount = testKillObj.intValue();
			
			double testCoverCount;
			if(testCoverObj == null) testCoverCount = 0;
			else testCoverCount = testCoverObj.intValue();
			
			// A zero count becomes 1 so the divisions below stay finite. A test with no outcomes
			// then scores 0.
			if(testKillCount == 0) testKillCount = 1;
			if(testCoverCount == 0) testCoverCount = 1;
			
			if(mutsK==null) mutsK = new Vector<String>();
			if(mutsC==null) mutsC = new Vector<String>();
			
			double numeradorKillers = 0;
			
			double numeradorCovers = 0;
			
			for(String mk: mutsK){
				// Every mutant in these lists has entries in both tables, because updateFitness
				// stores them before it appends the mutant.
				double mf = mutantsFragility.get(mk);
				// Killed mutants add to both numerators, so mutants that are seldom killed or
				// seldom covered raise the score most.
				numeradorKillers += 1-mf;
				
				double mc = mutantsCoverability.get(mk);
				numeradorCovers += 1-mc;
			}
			

			double fitK = numeradorKillers/testKillCount;
			
			
			
			for(String mk: mutsC){
				double mc = mutantsCoverability.get(mk);
				numeradorCovers += 1-mc;
			}
			
			
			// Example: one kill of a mutant with fragility 0.25 and coverability 0.1, and no alive
			// outcomes. That gives fitK = 0.75/1 and fitC = 0.9/(1+1) = 0.45, for a score of 1.2.
			double fitC = numeradorCovers/(testCoverCount + testKillCount); 
			
			fitnessD = fitK + fitC;
			
			
			fitness.put(t, fitnessD);
		}
		
		return fitness;
	}

	@Override
	public void newTestsCreated(int tests) {
		totalTests += tests;

	}

}
