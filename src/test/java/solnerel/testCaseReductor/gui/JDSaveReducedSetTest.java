package solnerel.testCaseReductor.gui;

import static org.junit.Assert.assertEquals;
import static solnerel.gui.SwingDriver.find;
import static solnerel.gui.SwingDriver.onEdt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.gui.JDExecutionResultsSelector;

/**
 * "Reduce test suite": a results file of the version folder is chosen, reduced and saved as a
 * reduced set that the test selection lists.
 */
public class JDSaveReducedSetTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void theReducedSetOfAResultsFileIsSavedForTheTestSelection() throws Exception {
		final ControlSolnerel c = new ControlSolnerel();
		File vf = tmp.newFolder("versions");
		c.getConfiguration().setVersionFolder(vf.getPath());
		ComparationMutantResults cmr = new ComparationMutantResults();
		cmr.addDieMutant("v1", "S", "t1", 1, 10, true);
		cmr.addDieMutant("v2", "S", "t1", 1, 10, true);
		cmr.addDieMutant("v2", "S", "t2", 1, 10, true);
		cmr.addDieMutant("v3", "S", "t3", 1, 10, true);
		cmr.writeFileResults(vf.getPath() + "/results_1.txt", true);
		new File(vf, "notes.txt").createNewFile();

		String saved = onEdt(new Callable<String>() {
			public String call() {
				JDExecutionResultsSelector jd = new JDExecutionResultsSelector(null, c);
				JList list = find(jd.getContentPane(), JList.class);
				assertEquals(1, list.getModel().getSize());
				list.setSelectedIndex(0);
				jd.okAction();
				Vector<String> tests = c.reduceTestCases(jd.getSelectedFile(), 1);
				JDSaveReducedSet jsrt = new JDSaveReducedSet(null, tests, c);
				find(jsrt.getContentPane(), JTextField.class).setText("max");
				jsrt.save();

				JDReducedSetSelector jdrss = new JDReducedSetSelector(null, c);
				JList sets = find(jdrss.getContentPane(), JList.class);
				jdrss.dispose();
				return sets.getModel().getElementAt(0).toString();
			}
		});
		File f = new File(vf, "max.reducedSet.txt");
		assertEquals(f.getPath(), saved);
		BufferedReader br = new BufferedReader(new FileReader(f));
		assertEquals("S_t1", br.readLine());
		assertEquals("S_t3", br.readLine());
		assertEquals(null, br.readLine());
		br.close();
	}
}
