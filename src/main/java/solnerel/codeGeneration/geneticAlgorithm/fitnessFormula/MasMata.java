/*
 * Scores each test by how many mutants it killed since the last scoring. A test that killed none
 * in that batch keeps its last stored score. calculateFitness clears all four inherited counters,
 * so each call sees only the outcomes recorded since the previous call.
 */
package solnerel.codeGeneration.geneticAlgorithm.fitnessFormula;

import java.util.Hashtable;
import java.util.Vector;

public class MasMata extends Fitness{
	
	Hashtable<String, Double> fitnessHistorico = new Hashtable<String, Double>();
	
	@Override
	protected void updateFitness(String test, String mut, boolean killed) {

	}

	@Override
	public Hashtable<String, Double> calculateFitness(Vector<String> tests) {
		Hashtable<String, Double> retorno = new Hashtable<String, Double>();
		
		for(String t: tests){
			Integer d = testKillers.get(t);
			// A test with no kills this batch returns its stored score. A test never scored gets
			// 0.0, which is stored for later batches.
			if(d==null){
				Double dh = fitnessHistorico.get(t);
				if(dh == null){
					retorno.put(t, 0.0);
					fitnessHistorico.put(t, 0.0);
				}
				else retorno.put(t, dh);
			}
			else {
				
				// The new count replaces the stored score rather than adding to it: 3 earlier and
				// 2 now give 2.
				fitnessHistorico.put(t, new Double(d));
				retorno.put(t, new Double(d));
			}
		}
		
		testKillers.clear();
		testCovers.clear();
		versionsKilled.clear();
		versionsCovered.clear();
		
		return retorno;
	}

	@Override
	public void newTestsCreated(int tests) {

	}

}
