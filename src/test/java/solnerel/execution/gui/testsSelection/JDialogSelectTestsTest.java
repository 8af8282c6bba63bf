package solnerel.execution.gui.testsSelection;

import static org.junit.Assert.assertEquals;
import static solnerel.gui.SwingDriver.findAll;
import static solnerel.gui.SwingDriver.onEdt;

import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import org.junit.Test;

import solnerel.ExampleProgram;
import solnerel.controller.ControlSolnerel;

/**
 * The ordering of the executions that the tests selection of the Execution panel hands on.
 */
public class JDialogSelectTestsTest {

	@Test
	public void theAutomaticOrderIsUsedOnlyWhileItIsTicked() throws Exception {
		final ControlSolnerel c = new ControlSolnerel();
		c.getConfiguration().setTestFolder(ExampleProgram.tests());
		String codes = onEdt(new Callable<String>() {
			public String call() {
				JDialogSelectTests d = new JDialogSelectTests(null, c.getTestCases(), c, true, false);
				String codes = "" + d.getTestsSelected().getSortingAlgorithm();
				click(d, "Automatic order based in MUSIC");
				codes += " " + d.getTestsSelected().getSortingAlgorithm();
				click(d, "Full Tests");
				codes += " " + d.getTestsSelected().getSortingAlgorithm();
				d.dispose();
				return codes;
			}
		});
		// none, Static Version Oriented MAX, and none again once Full Tests unticks the order
		assertEquals("0 1 0", codes);
	}

	private static void click(JDialogSelectTests d, String text) {
		for (AbstractButton b : findAll(d.getContentPane(), AbstractButton.class))
			if (text.equals(b.getText()))
				b.doClick();
	}
}
