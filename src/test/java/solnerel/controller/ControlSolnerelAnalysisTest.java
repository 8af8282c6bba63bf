package solnerel.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solnerel.ExampleProgram;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.gui.JDResultsShower;
import solnerel.generation.combination.homs.music.VisializadorDeGrafos;
import solnerel.gui.IErrorShower;
import solnerel.gui.SwingDriver;
import solnerel.scoresReductionConKillingMatrixs.ScoreCalculator;

/**
 * The analyses of the controller on small results files written as the executions write them.
 */
public class ControlSolnerelAnalysisTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ControlSolnerel c;
	private Vector<String> errors = new Vector<String>();

	@Before
	public void setUp() throws IOException {
		c = new ControlSolnerel();
		c.getConfiguration().setVersionFolder(tmp.newFolder("versions").getPath());
		c.setErroShower(new IErrorShower() {
			public void showError(Exception e) {
				errors.add(e.getMessage());
			}

			public void showError(Exception e, String message) {
				errors.add(message + ": " + e.getMessage());
			}
		});
	}

	/**
	 * A results file of the versions and tests given as {version, test, cell}; cell "X" killed,
	 * "X(T)" killed by time out, "O" covered.
	 */
	static File results(File f, String[][] cells) {
		ComparationMutantResults cmr = new ComparationMutantResults();
		for (String[] r : cells) {
			String[] t = r[1].split("_");
			if (r[2].startsWith("X"))
				cmr.addDieMutant(r[0], t[0], t[1], 10, r[2].equals("X") ? 1000 : -1000, true);
			else
				cmr.addAliveMutant(r[0], t[0], t[1], 10, 1000, r[2].equals("O"));
		}
		cmr.writeFileResults(f.getPath(), true);
		return f;
	}

	/**
	 * t1 kills v1, v2, v3; t2 kills v3 and v4 (by time out); t3 kills v4; v5 is only covered.
	 */
	private File reduceFile() throws IOException {
		return results(new File(tmp.getRoot(), "results_a.txt"), new String[][] {
				{ "v1", "S_t1", "X" }, { "v2", "S_t1", "X" }, { "v3", "S_t1", "X" },
				{ "v3", "S_t2", "X" }, { "v4", "S_t2", "X(T)" }, { "v4", "S_t3", "X" },
				{ "v5", "S_t3", "O" }, { "v5", "S_t1", "-" } });
	}

	private Set<String> killedBy(Vector<String> tests) {
		String[][] kills = { { "S_t1", "v1", "v2", "v3" }, { "S_t2", "v3", "v4" }, { "S_t3", "v4" } };
		Set<String> killed = new HashSet<String>();
		for (String[] k : kills)
			if (tests.contains(k[0]))
				for (int i = 1; i < k.length; i++)
					killed.add(k[i]);
		return killed;
	}

	@Test
	public void everyReductionKeepsTheKilledVersions() throws IOException {
		File f = reduceFile();
		Set<String> all = new HashSet<String>();
		for (String v : new String[] { "v1", "v2", "v3", "v4" })
			all.add(v);

		Vector<String> max = c.reduceTestCases(f, 1);
		assertEquals("S_t1", max.get(0));
		assertEquals(2, max.size());
		assertEquals(all, killedBy(max));

		// the fewest killers first: t3, then t2 (left with v3), then t1 (left with v1, v2)
		Vector<String> min = c.reduceTestCases(f, 2);
		assertEquals("[S_t3, S_t2, S_t1]", min.toString());

		for (int i = 0; i < 10; i++) {
			Vector<String> random = c.reduceTestCases(f, 3);
			assertEquals(all, killedBy(random));
			assertEquals(random.size(), new HashSet<String>(random).size());
		}
		assertEquals(0, errors.size());
	}

	/**
	 * The results window counts the versions of the killing matrix: v5 is covered, none is
	 * neither covered nor killed.
	 */
	@Test
	public void theResultsWindowCountsTheVersionsOfTheFile() throws Exception {
		JDResultsShower w = new JDResultsShower(null, c, reduceFile());
		String labels = "";
		for (JLabel l : SwingDriver.findAll(w.getContentPane(), JLabel.class))
			labels += l.getText() + " ";
		w.dispose();
		assertTrue(labels, labels.contains("Versions covered but not killed: 1 Versions not covered and no killed: 0 "));
	}

	/**
	 * The graph of the mutants before an original has run shows the orderer's message of the
	 * missing log of coverage.
	 */
	@Test
	public void theGraphBeforeAnOriginalReportsTheMissingLog() throws Exception {
		c.getConfiguration().setTestFolder(ExampleProgram.tests());
		new VisializadorDeGrafos(c).biuldGraph();
		assertTrue(errors.get(0), errors.get(0).startsWith("File not found: ") && errors.get(0).contains("_cm.txt"));
	}

	/**
	 * Mutants 1 and 257, covered by the same test, make one mutant of order 2: their ids are not
	 * taken for the same node.
	 */
	@Test
	public void theGraphKeepsApartMutantsWhoseIdsDifferAbove255() throws Exception {
		c.getConfiguration().setTestFolder(ExampleProgram.tests());
		File original = new File(c.getConfiguration().getVersionFolder(), "original");
		original.mkdirs();
		String covered = "1\t1\n257\t1\n";
		for (TestSuite ts : c.getTestCases().getTestSuites())
			for (TestCase tc : ts.getTestCases()) {
				FileWriter w = new FileWriter(new File(original, "ligthLog_" + ts.getName() + "_" + tc.getName() + "_cm.txt"));
				w.write(covered);
				w.close();
				covered = "";
			}
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			new VisializadorDeGrafos(c).biuldGraph();
		} finally {
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		assertTrue(text, text.contains("mutantes de 2 order: 1" + System.lineSeparator()));
	}

	@Test
	public void scoreAndReducedSizeMatchAHandCount() throws IOException {
		File reduce = reduceFile();
		// w4 is killed by no test, so the whole suite scores 3/4
		File score = results(new File(tmp.getRoot(), "results_b.txt"), new String[][] {
				{ "w1", "S_t1", "X" }, { "w2", "S_t2", "X" }, { "w3", "S_t3", "X(T)" },
				{ "w4", "S_t3", "O" } });

		// max killers keeps t1 and one of t2, t3: 2 of the 4 versions of the score file
		assertEquals(0.5, c.calculateScoreConKillingMatrix(reduce, score, ScoreCalculator.MAXKILLERS), 1e-9);
		assertEquals(2, c.calculateNumberOfTestsReduced(reduce, ScoreCalculator.MAXKILLERS));
		assertEquals(0.75, c.calculateScoreConKillingMatrix(reduce, score, ScoreCalculator.MINKILLERS), 1e-9);
		assertEquals(3, c.calculateNumberOfTestsReduced(reduce, ScoreCalculator.MINKILLERS));
		// scored on itself: 4 of its 5 versions
		assertEquals(0.8, c.calculateScoreConKillingMatrix(reduce, reduce, ScoreCalculator.RANDOMKILLERS), 1e-9);
	}

	@Test(timeout = 60000)
	public void riskTablesFillFromTheResultsOfTheVersions() throws IOException {
		File vf = new File(c.getConfiguration().getVersionFolder());
		FileWriter w = new FileWriter(new File(vf, ControlSolnerel.MUTANTS_FILE));
		String[] ids = { "AOR.p.C.1_1_1", "AOR.p.C.1_2_2", "LCR.p.D.1_1_3", "LCR.p.D.1_2_4" };
		for (String id : ids)
			w.write("2\t" + id + "\tm()V\tmutant " + id + "\t1\t0_0_insert\n");
		w.close();
		w = new FileWriter(new File(vf, ControlSolnerel.VERSIONS_FILE));
		for (int i = 0; i < ids.length; i++)
			w.write("version" + (i + 1) + "\t" + ids[i] + "\n");
		w.close();
		// t1 kills versions 1 and 2, t2 versions 2 and 3, t3 version 1; version 4 lives
		File f = results(new File(vf, "results_r.txt"), new String[][] {
				{ "version1", "S_t1", "X" }, { "version2", "S_t1", "X" }, { "version2", "S_t2", "X" },
				{ "version3", "S_t2", "X(T)" }, { "version1", "S_t3", "X" }, { "version4", "S_t3", "O" } });

		Vector<javax.swing.table.DefaultTableModel> t = c.generateRiskTables(f);
		assertEquals(0, errors.size());
		assertEquals(3, t.size());
		// tests by the mutants they kill: t3 kills 1, t1 and t2 kill 2
		assertEquals(2, t.get(0).getRowCount());
		assertEquals("1", t.get(0).getValueAt(0, 0));
		assertEquals("2", t.get(0).getValueAt(1, 1));
		assertEquals("25.0%", t.get(0).getValueAt(1, 2));
		// mutants by their killers: none for version 4, one for 3, two for 1 and 2
		assertEquals(3, t.get(1).getRowCount());
		assertEquals("2", t.get(1).getValueAt(2, 1));
		assertEquals(100.0 / 6, Double.parseDouble(((String) t.get(1).getValueAt(2, 3)).replace("%", "")), 1e-9);
		assertEquals(3, t.get(2).getRowCount());
		assertEquals(3 + 8, t.get(2).getColumnCount());

		// the versions of another results file are not these
		t = c.generateRiskTables(reduceFile());
		assertEquals(3, t.size());
		assertEquals(0, t.get(0).getRowCount());
		assertTrue(errors.get(0), errors.get(0).contains("not an execution results file of the versions generated"));
	}

	@Test
	public void aFileThatIsNotAResultsFileIsReported() throws IOException {
		File empty = tmp.newFile("results_empty.txt");
		File other = tmp.newFile("notes.txt");
		FileWriter w = new FileWriter(other);
		w.write("Total mutants\nTotal\n1/2\n");
		w.close();

		assertEquals(0, c.reduceTestCases(null, 1).size());
		assertEquals(0, errors.size());
		assertEquals(0, c.reduceTestCases(empty, 1).size());
		assertEquals(0, c.reduceTestCases(other, 3).size());
		assertEquals(-1, c.calculateNumberOfTestsReduced(other, ScoreCalculator.MINKILLERS));
		assertEquals(-1, c.calculateScoreConKillingMatrix(reduceFile(), empty, ScoreCalculator.MAXKILLERS), 0);
		assertEquals(4, errors.size());
		assertTrue(errors.get(0), errors.get(0).contains("results_empty.txt is not an execution results file"));
		assertTrue(errors.get(3), errors.get(3).startsWith("Error calculating the score"));
		// a score file that is not there scores nothing either
		assertEquals(-1, c.calculateScoreConKillingMatrix(reduceFile(), new File(tmp.getRoot(), "results_gone.txt"), ScoreCalculator.MAXKILLERS), 0);
		assertEquals(5, errors.size());
	}
}
