package solnerel.testCaseReductor.Porcentaje;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solnerel.execution.domain.ComparationMutantResults;

/**
 * The reduction to a score of the "Concrete Score reduction" and the cumulative scores of the
 * "Compare mutation process" on a results file.
 */
public class ReductorPorcentajeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void testsAreTakenUntilTheScoreIsReached() throws Exception {
		// t1 kills v1, t2 kills v2, t3 kills v3: each test adds a third of the versions
		ComparationMutantResults cmr = new ComparationMutantResults();
		cmr.addDieMutant("v1", "S", "t1", 1, 10, true);
		cmr.addDieMutant("v2", "S", "t2", 1, 10, true);
		cmr.addDieMutant("v3", "S", "t3", 1, -10, true);
		File f = new File(tmp.getRoot(), "results_p.txt");
		cmr.writeFileResults(f.getPath(), true);

		ReductorPorcentaje rp = new ReductorPorcentaje(f);
		assertEquals(3, rp.getMutants().size());
		Vector<String> order = new Vector<String>(Arrays.asList("S_t2", "S_none", "S_t1", "S_t3"));
		assertEquals(2, rp.reduceTestPorcentage(60, order).size());
		assertEquals(3, rp.reduceTestPorcentage(100, order).size());

		ScoreCalculatorPorcentaje scp = new ScoreCalculatorPorcentaje(rp.getMutants());
		assertEquals(100.0 / 3, scp.getScoreAddingTests(rp.getTests().get("S_t3")), 1e-9);
		assertEquals(100.0 / 3, scp.getScoreAddingTests(rp.getTests().get("S_t3")), 1e-9);
		assertEquals(200.0 / 3, scp.getScoreAddingTests(rp.getTests().get("S_t1")), 1e-9);
	}
}
