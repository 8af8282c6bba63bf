package solnerel.testCaseReductor.Porcentaje.gui;

import static org.junit.Assert.assertEquals;
import static solnerel.gui.SwingDriver.findAll;
import static solnerel.gui.SwingDriver.onEdt;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solnerel.execution.domain.ComparationMutantResults;

/**
 * "Concrete Score reduction": the tests of one results file reduced to a score, and that score
 * on a second results file.
 */
public class JDTestPriorizationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aTestMissingInTheSecondMatrixAddsNothingThere() throws Exception {
		// t1 kills v1, t2 v2, t3 v3; the second file has no S_t2: t1 kills v1, t3 v2
		ComparationMutantResults cmr = new ComparationMutantResults();
		cmr.addDieMutant("v1", "S", "t1", 1, 10, true);
		cmr.addDieMutant("v2", "S", "t2", 1, 10, true);
		cmr.addDieMutant("v3", "S", "t3", 1, 10, true);
		final File f = new File(tmp.getRoot(), "results_o.txt");
		cmr.writeFileResults(f.getPath(), true);
		cmr = new ComparationMutantResults();
		cmr.addDieMutant("v1", "S", "t1", 1, 10, true);
		cmr.addDieMutant("v2", "S", "t3", 1, 10, true);
		final File s = new File(tmp.getRoot(), "results_s.txt");
		cmr.writeFileResults(s.getPath(), true);

		final JDTestPriorization d = onEdt(new Callable<JDTestPriorization>() {
			public JDTestPriorization call() {
				JDTestPriorization d = new JDTestPriorization(null, f, s);
				d.OK();
				return d;
			}
		});
		try {
			Vector<JTextField> fields = findAll(d.getContentPane(), JTextField.class);
			assertEquals(3, findAll(d.getContentPane(), JList.class).get(1).getModel().getSize());
			assertEquals("100.0", fields.get(0).getText());
			assertEquals("100.0", fields.get(1).getText());
		} finally {
			onEdt(new Callable<Void>() {
				public Void call() {
					d.dispose();
					return null;
				}
			});
		}
	}
}
