package solnerel.testCaseReductor.Porcentaje.gui;

import static org.junit.Assert.assertEquals;
import static solnerel.gui.SwingDriver.find;
import static solnerel.gui.SwingDriver.onEdt;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solnerel.gui.SwingDriver;

/**
 * "Compare mutation process": the list of tests loaded from a priorization file.
 */
public class JDTestScoresPlotTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aCancelledLoadKeepsTheList() throws Exception {
		File f = tmp.newFile("order.testPriorization");
		FileWriter w = new FileWriter(f);
		w.write("S_t2\nS_t1\n");
		w.close();
		final JDTestScoresPlot d = onEdt(new Callable<JDTestScoresPlot>() {
			public JDTestScoresPlot call() {
				return new JDTestScoresPlot(null);
			}
		});
		final Callable<Integer> size = new Callable<Integer>() {
			public Integer call() {
				return find(d.getContentPane(), JList.class).getModel().getSize();
			}
		};
		try {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					d.load();
				}
			});
			SwingDriver.choose(f);
			SwingDriver.waitUntil(new Callable<Boolean>() {
				public Boolean call() throws Exception {
					return size.call() == 2;
				}
			});
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					d.load();
				}
			});
			final Window chooser = SwingDriver.waitForWindow(JFileChooser.class);
			onEdt(new Callable<Void>() {
				public Void call() {
					find(chooser, JFileChooser.class).cancelSelection();
					return null;
				}
			});
			SwingDriver.waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return !chooser.isShowing();
				}
			});
			assertEquals(2, (int) onEdt(size));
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
