package solnerel.comadline.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import solnerel.ExampleProgram;
import solnerel.controller.ControlSolnerel;
import solnerel.generation.gui.JPVersionsGeneration;
import solnerel.gui.JFMain;
import solnerel.gui.SwingDriver;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Exec commands: a script compiled and executed in the dialog, as its Compile and Execute buttons
 * do, acts on the main window.
 */
public class CommandsTest {

	/**
	 * The configuration file the program keeps in the working directory, restored afterwards.
	 */
	private final File conf = new File("./data.conf");
	private byte[] confBefore;

	@Before
	public void keepConfiguration() throws Exception {
		confBefore = conf.exists() ? Files.readAllBytes(conf.toPath()) : null;
	}

	@After
	public void restoreConfiguration() throws Exception {
		if (confBefore == null)
			conf.delete();
		else
			Files.write(conf.toPath(), confBefore);
	}

	@Test
	public void aCompiledScriptRunsItsGoodCommandsAndShowsTheErrors() throws Exception {
		final ControlSolnerel control = new ControlSolnerel();
		final String versions = Files.createTempDirectory("versions").toString();
		final String classes = ExampleProgram.classes();
		final Commands d = SwingDriver.onEdt(new Callable<Commands>() {
			public Commands call() {
				return new Commands(new JFMain(control));
			}
		});
		final Vector<JTextArea> areas = SwingDriver.findAll(d.getContentPane(), JTextArea.class);
		String errors = SwingDriver.onEdt(new Callable<String>() {
			public String call() {
				areas.get(0).setText("configure -vf(" + versions + ") -to(2000) -cm(field)\n"
						+ "setClasspath -path(" + classes + ") -pathTM(" + classes + ")\n"
						+ "configure -path(" + classes + ")\n"
						+ "clean -all()\n");
				d.compile();
				d.execute();
				return areas.get(1).getText();
			}
		});
		assertEquals(2, errors.split("\n").length);
		assertTrue(errors, errors.contains("line 2: -path is not an option of configure"));
		assertTrue(errors, errors.contains("line 3: unknown option -all"));

		assertEquals(versions + "/", control.getConfiguration().getVersionFolder());
		assertEquals(2000, control.getConfiguration().getWaitTime());
		assertEquals(1, control.getConfiguration().getComparationMode());
		JPVersionsGeneration vp = (JPVersionsGeneration) control.getVw();
		assertEquals(Arrays.asList(classes), Collections.list(vp.getClasspathModel().elements()));
		assertEquals(Arrays.asList(classes), Collections.list(vp.getSelectedFoldersModel().elements()));
	}
}
