package solnerel.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import solnerel.Main;
import solnerel.controller.ControlSolnerel;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program's start: Main opens JFMain with the configuration of ./data.conf, and each menu
 * item opens its panel or its dialog (closed from here, as a user cancels it).
 */
public class JFMainTest {

	private static JFMain frame;
	private static final File conf = new File("data.conf");
	private static byte[] confBefore;

	@BeforeClass
	public static void start() throws Exception {
		if (conf.exists())
			confBefore = Files.readAllBytes(conf.toPath());
		Main.main(new String[0]);
		frame = (JFMain) SwingDriver.waitForWindow(JFMain.class);
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	@AfterClass
	public static void end() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.dispose();
			}
		});
		if (confBefore != null)
			Files.write(conf.toPath(), confBefore);
		else
			conf.delete();
	}

	/**
	 * Clicks the item and closes each window that its action opens, until the action returns.
	 * Gives the classes of those windows (with the chooser that a plain dialog holds).
	 */
	private static String open(final JMenuItem item) throws Exception {
		final AtomicReference<Throwable> error = new AtomicReference<Throwable>();
		final AtomicBoolean done = new AtomicBoolean();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					item.doClick();
				} catch (Throwable t) {
					error.set(t);
				}
				done.set(true);
			}
		});
		Vector<String> opened = new Vector<String>();
		long end = System.currentTimeMillis() + 20000;
		while (!done.get()) {
			assertTrue(item.getText(), System.currentTimeMillis() < end);
			for (final Window w : Window.getWindows())
				if (w != frame && w.isShowing()) {
					opened.add(w.getClass().getSimpleName()
							+ (SwingDriver.find(w, JFileChooser.class) != null ? " JFileChooser" : ""));
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							w.dispose();
						}
					});
				}
			Thread.sleep(50);
		}
		assertNull(item.getText(), error.get());
		return String.join(", ", opened);
	}

	/**
	 * The panel that a menu item shows is the only one visible; the others open dialogs, closed
	 * as a user cancels them (the analyses then go on with no file), and the graph of the mutants
	 * opens none.
	 */
	@Test
	public void eachMenuItemOpensItsPanelOrDialog() throws Exception {
		String chooser = "JDialog JFileChooser", selector = "JDExecutionResultsSelector, ";
		String[][] expected = { { "Configuration", "JDConfiguration" }, { "Generation", "JPVersionsGeneration" },
				{ "Execution", "JPExecution" }, { "Capture", "JPExploratory" }, { "Oracle Assistance", "OracleAssistaceGUI" },
				{ "High order risk analyses", selector + "JDRiskTables" }, { "Reduce test suite", selector + "JDSaveReducedSet" },
				{ "Reduce test suite min", selector + "JDSaveReducedSet" }, { "Reduce test suite randomly", selector + "JDSaveReducedSet" },
				{ "Reduce and calculate score with killing matrixs", "JDCSRKillingMatrix" },
				{ "Compare mutation process", "JDTestScoresPlot" }, { "ManualErrors Analysis", "JPExecutionCompareManualErrors" },
				{ "Make high order matrix from 1 order matrix", "HOMatrixCreator" },
				{ "Effectiveness and Efficiency", "JDEffectivenessEfficiency" }, { "Mutants conexions graph", "" },
				{ "Generate tests for MUSIC study", chooser }, { "SSHOMs analysis", chooser }, { "SSHOMs analysis 30 random", chooser },
				{ "SSHOMs analysis 30 random sin FOMS", chooser }, { "SSHOMs analysis with HOM file", chooser },
				{ "SSHOMs analysis 30r sorting with remove", chooser }, { "SSHOMs analysis 30r sorting sin FOMs with remove", chooser },
				{ "SSHOMs analysis 30r sorting no remove", chooser }, { "SSHOMs analysis 30r sorting sin FOMs no remove", chooser },
				{ "Exec commands", "Commands" }, { "Tests generation", "CodeGenerationPanel" }, { "About", "JDAbout" } };
		Vector<JMenuItem> items = SwingDriver.onEdt(new Callable<Vector<JMenuItem>>() {
			public Vector<JMenuItem> call() {
				Vector<JMenuItem> r = new Vector<JMenuItem>();
				for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
					for (Component c : frame.getJMenuBar().getMenu(i).getMenuComponents())
						r.add((JMenuItem) c);
				return r;
			}
		});
		assertEquals(expected.length, items.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], items.get(i).getText());
			String opened = open(items.get(i));
			if (opened.isEmpty() && !expected[i][1].isEmpty())
				opened = SwingDriver.onEdt(new Callable<String>() {
					public String call() {
						String visible = "";
						for (Component c : frame.getContentPane().getComponents())
							if (c.isVisible())
								visible += c.getClass().getSimpleName();
						return visible;
					}
				});
			assertEquals(expected[i][0], expected[i][1], opened);
		}
	}

	/**
	 * The configuration saved from its dialog (OK) is the one that the program reads at its next
	 * start.
	 */
	@Test
	public void theSavedConfigurationIsReadAtTheNextStart() throws Exception {
		final File tests = Files.createTempDirectory("tests").toFile();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.configurar();
			}
		});
		final Window dialog = SwingDriver.waitForWindow(JDConfiguration.class);
		click(dialog, "Select"); // the first is the tests folder's
		SwingDriver.choose(tests);
		SwingDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (JTextField t : SwingDriver.findAll(dialog, JTextField.class))
					if (t.getText().equals(tests.getPath()))
						return true;
				return false;
			}
		});
		SwingDriver.onEdt(new Callable<Void>() {
			public Void call() {
				for (JCheckBox b : SwingDriver.findAll(dialog, JCheckBox.class))
					if (b.getText().equals("Use Time out"))
						b.setSelected(!b.isSelected());
				return null;
			}
		});
		boolean timeOut = frame.getControl().getConfiguration().getUseTimeOut();
		click(dialog, "OK");
		SwingDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !dialog.isShowing();
			}
		});
		ControlSolnerel next = new ControlSolnerel();
		next.loadConfiguration();
		assertEquals(tests.getPath().replace('\\', '/') + "/", next.getConfiguration().getTestFolder());
		assertEquals(!timeOut, next.getConfiguration().getUseTimeOut());
	}

	/**
	 * Presses the button of that text in the window, as a user does (later, since it may open a
	 * modal dialog).
	 */
	private static void click(Window w, final String text) throws Exception {
		for (final JButton b : SwingDriver.onEdt(new Callable<Vector<JButton>>() {
			public Vector<JButton> call() {
				return SwingDriver.findAll(w, JButton.class);
			}
		}))
			if (text.equals(b.getText())) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						b.doClick();
					}
				});
				return;
			}
		throw new AssertionError("No button " + text);
	}
}
