package solnerel.relationEffectivenessEfficiency.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static solnerel.gui.SwingDriver.choose;
import static solnerel.gui.SwingDriver.closeMessage;
import static solnerel.gui.SwingDriver.find;
import static solnerel.gui.SwingDriver.findAll;
import static solnerel.gui.SwingDriver.onEdt;
import static solnerel.gui.SwingDriver.waitUntil;

import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solnerel.execution.domain.ComparationMutantResults;

/**
 * "Effectiveness and Efficiency" on a results file chosen in the dialog.
 */
public class JDEffectivenessEfficiencyTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JDEffectivenessEfficiency d;

	/**
	 * Chooses f in the dialog with a time out of 4 s and calculates.
	 */
	private void calculate(File f) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				d.selectResultsFile();
				findAll(d.getContentPane(), JTextField.class).get(1).setText("4");
				d.calculate();
			}
		});
		choose(f);
	}

	@Test
	public void theLastRowAddsUpTheWholeSuite() throws Exception {
		// times in nanoseconds; v2 is killed by time out in S_t2
		ComparationMutantResults cmr = new ComparationMutantResults();
		cmr.addDieMutant("v1", "S", "t1", 1, 2000000000L, true);
		cmr.addDieMutant("v1", "S", "t2", 1, 1000000000L, true);
		cmr.addAliveMutant("v2", "S", "t1", 1, 3000000000L, false);
		cmr.addDieMutant("v2", "S", "t2", 1, -5000000000L, true);
		cmr.addAliveMutant("v3", "S", "t1", 1, 1000000000L, true);
		cmr.addAliveMutant("v3", "S", "t2", 1, 1000000000L, false);
		File f = new File(tmp.getRoot(), "results_e.txt");
		cmr.writeFileResults(f.getPath(), true);

		d = onEdt(new Callable<JDEffectivenessEfficiency>() {
			public JDEffectivenessEfficiency call() {
				return new JDEffectivenessEfficiency();
			}
		});
		final JTable table = find(d.getContentPane(), JTable.class);
		try {
			calculate(tmp.newFile("results_bad.txt"));
			assertTrue(closeMessage().contains("results_bad.txt is not an execution results file"));

			calculate(f);
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return table.getRowCount() > 0;
				}
			});
			TableModel m = table.getModel();
			// a row for each version killed, and the totals
			assertEquals(3, m.getRowCount());
			assertEquals(100.0, (Double) m.getValueAt(2, 0), 1e-9);
			assertEquals(2.0, (Double) m.getValueAt(2, 1), 1e-9);
			assertEquals(2.0 / 3, (Double) m.getValueAt(2, 2), 1e-9);
			assertEquals(2, m.getValueAt(2, 3));
			// 2 + 3 + 1 s of S_t1, then 4 s (the time out) + 1 s of S_t2 on the versions alive
			assertEquals(11.0, (Double) m.getValueAt(2, 4), 1e-9);
			assertEquals(5.0, (Double) m.getValueAt(2, 5), 1e-9);
		} finally {
			d.dispose();
		}
	}
}
