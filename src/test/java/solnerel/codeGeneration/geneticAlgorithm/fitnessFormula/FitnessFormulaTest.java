package solnerel.codeGeneration.geneticAlgorithm.fitnessFormula;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/**
 * The fitness formulas of the test generator on a known killing matrix:
 * t1 kills m1 and m2, not m3; t2 kills m1, not m2 nor m3; t3 has no results.
 */
public class FitnessFormulaTest {

	private static final Vector<String> TESTS = new Vector<String>(Arrays.asList("t1", "t2", "t3"));

	private static void matrix(Fitness f) {
		f.newTestsCreated(2);
		f.addKilledMutant("m1", "t1");
		f.addKilledMutant("m2", "t1");
		f.addAliveMutant("m3", "t1");
		f.addKilledMutant("m1", "t2");
		f.addAliveMutant("m2", "t2");
		f.addAliveMutant("m3", "t2");
	}

	@Test
	public void mutantFragilityWeighsKillsOfHardMutants() {
		// m1: fragility 1, coverability 0; m2: 0.5, 0.5; m3: 0, 1.
		// t1: (0 + 0.5) / 2 + ((1 + 0.5) + 0) / 3 = 0.75; t2: 0 / 1 + (1 + 0.5 + 0) / 3 = 0.5.
		MutanFragility f = new MutanFragility();
		matrix(f);
		Hashtable<String, Double> fit = f.calculateFitness(TESTS);
		assertEquals(0.75, fit.get("t1"), 1e-9);
		assertEquals(0.5, fit.get("t2"), 1e-9);
		assertEquals(0.0, fit.get("t3"), 1e-9);
	}

	@Test
	public void masMataCountsKillsAndKeepsTheLastScore() {
		MasMata f = new MasMata();
		matrix(f);
		Hashtable<String, Double> fit = f.calculateFitness(TESTS);
		assertEquals(2.0, fit.get("t1"), 0);
		assertEquals(1.0, fit.get("t2"), 0);
		assertEquals(0.0, fit.get("t3"), 0);
		// The next round counts only its own kills; a test without any keeps its last score.
		f.addKilledMutant("m2", "t2");
		f.addKilledMutant("m3", "t2");
		fit = f.calculateFitness(TESTS);
		assertEquals(2.0, fit.get("t1"), 0);
		assertEquals(2.0, fit.get("t2"), 0);
	}
}
