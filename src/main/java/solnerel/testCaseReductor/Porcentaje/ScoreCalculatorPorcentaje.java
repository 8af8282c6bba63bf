/*
 * Tracks which mutants are still alive as tests are added one by one and reports the mutation
 * score as a percentage. Each getScoreAddingTests call removes that test's killed mutants by name,
 * so scores accumulate across calls.
 */
package solnerel.testCaseReductor.Porcentaje;

import solnerel.testCaseReductor.MutantReductor;
import solnerel.testCaseReductor.TestCaseReductor;

import java.util.Hashtable;

public class ScoreCalculatorPorcentaje {

	Hashtable<String, MutantReductor> mutantesVivos = new Hashtable<String, MutantReductor>();
	double totalMutants;
	/**
	 * Copies into its own table, so removals leave the caller's table untouched; totalMutants is
	 * fixed here.
	 */
	public ScoreCalculatorPorcentaje(Hashtable<String, MutantReductor> muts) {
		for (MutantReductor m : muts.values()) {
			mutantesVivos.put(m.getName(), m);
		}
		totalMutants = mutantesVivos.size();
	}

	public double getScoreAddingTests(TestCaseReductor tcr) {
		for (MutantReductor m : tcr.getMutantesKilled().values()) {
			mutantesVivos.remove(m.getName());
		}

		System.out.println("Número de mutantes: " + totalMutants +" mutantes vivos: " + mutantesVivos.size());
		double totalVivos = mutantesVivos.size();
		 // E.g. 8 mutants with 2 alive gives 100*(6/8) = 75; a test whose kills are already gone
		 // leaves the score unchanged, and with no mutants this is 0/0, i.e. NaN.
		 return 100*((totalMutants-totalVivos)/totalMutants);

	}

}
