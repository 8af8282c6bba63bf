package solnerel.controller;

import solnerel.ExampleProgram;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerelExecutionTest.Monitor;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.IConsola;
import solnerel.exploratory.gui.JPExploratory;
import solnerel.generation.combination.OneFaultPerVersion;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;
import solnerel.gui.IExecutionWindow;
import solnerel.gui.SwingDriver;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Exploratory testing with the README example's program (its main, ejemplo.Cajero): runs captured
 * in the Exploratory panel, then executed as the Execution panel's monitor does, on the original
 * and on versions, in child JVMs that report over RMI on 127.0.0.1.
 */
public class ControlSolnerelExploratoryTest {

	private static ControlSolnerel control;
	private static String classes;

	/**
	 * The execution window: the class path of the program and the console of the executions.
	 */
	static class Ventana implements IExecutionWindow, IConsola {
		List<String> consola = new Vector<String>();

		public String getClassPath() { return classes; }
		public void setWeakMutationSelection() { }
		public void setFunctionalQualificationSelection() { }
		public void setStrongMutationSelection() { }
		public void setFWMSelection() { }
		public void writeString(String s) { consola.add(s); }
	}

	@BeforeClass
	public static void generar() throws Exception {
		File testClasses = new File(ControlSolnerelExploratoryTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File dir = new File(testClasses.getParentFile(), "exploratory/classes");
		dir.mkdirs();
		List<String> args = new ArrayList<String>(Arrays.asList("-g", "-d", dir.getPath()));
		for (String src : new String[] { "examples/src/ejemplo", "examples/main/ejemplo" })
			for (File f : new File(src).listFiles())
				args.add(f.getPath());
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
		classes = dir.getPath() + "/";

		control = new ControlSolnerel();
		Configuration c = control.getConfiguration();
		c.setVersionFolder(Files.createTempDirectory("versions").toString());
		c.setClassPath(classes);
		control.setVw(ExampleProgram.window(classes));
		control.buildVersions(new Vector<String>(Arrays.asList(classes)), new Vector<String>(Arrays.asList("AOR")), null);
		control.montarVersiones(new OneFaultPerVersion(null, control.getVw(), control));
	}

	/**
	 * Captures a run in the Exploratory panel as the user does: the fields, then Capture; waits
	 * until the run is saved and returns what the panel's console shows.
	 */
	private static String capturar(final String name, final String mainClass, final String arguments) throws Exception {
		final JPExploratory panel = SwingDriver.onEdt(new Callable<JPExploratory>() {
			public JPExploratory call() {
				JPExploratory p = new JPExploratory(null, control);
				for (JTextField f : SwingDriver.findAll(p, JTextField.class)) {
					if (f.getName().equals("mainClass"))
						f.setText(mainClass);
					else if (f.getName().equals("arguments"))
						f.setText(arguments);
					else if (f.getName().equals("testName"))
						f.setText(name);
				}
				SwingDriver.find(p, JButton.class).doClick();
				return p;
			}
		});
		final JTextArea consola = SwingDriver.find(panel, JTextArea.class);
		SwingDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return consola.getText().contains("Captured test saved");
			}
		});
		return consola.getText();
	}

	/**
	 * A free port for the registry of an execution, so that other test runs on this machine do not
	 * share it.
	 */
	private static int puertoLibre() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int p = s.getLocalPort();
		s.close();
		return p;
	}

	private static File nuevaCarpeta() throws Exception {
		File f = Files.createTempDirectory("capturedTests").toFile();
		control.getConfiguration().setCapturedTestFolder(f.getPath());
		return f;
	}

	/**
	 * The version ("/versionN") of the mutant of the method of Cuenta whose description ends with
	 * cambio.
	 */
	private static String version(String metodo, String cambio) {
		for (Version v : control.getGeneratedMutantsResults().getVersiones().values())
			for (Mutant m : v.getMutantes())
				if (m.getClase().equals("ejemplo.Cuenta") && m.getMetodo().startsWith(metodo) && m.getMoreInfo().endsWith(cambio))
					return "/" + v.getName();
		throw new AssertionError("No version of " + metodo + " " + cambio);
	}

	/**
	 * The row of the version in the killing matrix of the results file: "X" where a test killed it.
	 */
	private static List<String> fila(List<String> resultados, String version) {
		for (int i = resultados.indexOf("Killing Matrix"); i < resultados.size(); i++)
			if (resultados.get(i).startsWith(version.substring(1) + "\t"))
				return Arrays.asList(resultados.get(i).split("\t", -1));
		throw new AssertionError("No row of " + version);
	}

	@Test
	public void captureSavesTheRun() throws Exception {
		File carpeta = nuevaCarpeta();
		String consola = capturar("deposito", "ejemplo.Cajero", "100 0 50");
		assertTrue(consola, consola.contains("Saldo: 150"));
		assertEquals(Arrays.asList("ejemplo.Cajero", "", "100 0 50"),
				Files.readAllLines(new File(carpeta, "deposito.conf").toPath()));
		TestSystem ts = control.getCapturedTests();
		assertEquals(1, ts.getTestSuites().size());
		TestSuite suite = ts.getTestSuites().get(0);
		assertEquals("ejemplo.Cajero", suite.getName());
		assertEquals("deposito", suite.getTestCases().get(0).getName());
	}

	@Test
	public void capturedTestsKillTheVersionsThatChangeTheResult() throws Exception {
		nuevaCarpeta();
		capturar("deposito", "ejemplo.Cajero", "100 0 50");
		capturar("interes", "ejemplo.Cajero", "100 10 200");
		capturar("noExiste", "ejemplo.NoExiste", "1");
		TestSystem ts = control.getCapturedTests();
		assertEquals(2, ts.getTestSuites().size());
		Ventana ventana = new Ventana();
		control.setEw(ventana);

		control.getConfiguration().setPortServer(puertoLibre());
		Monitor m = new Monitor();
		control.executeCapturedTestsOriginal(m, ts, true);
		m.esperar();
		String vf = control.getConfiguration().getVersionFolder();
		assertTrue(new File(vf + "/original/ligthLog_ejemplo.Cajero_interes.txt").exists());
		// the test whose main class does not exist ends with the error of its execution
		String consola = ventana.consola.toString();
		assertTrue(consola, consola.contains("ClassNotFoundException: ejemplo.NoExiste"));

		// Cuenta.ingresar with saldo - cantidad; comision with cantidad * porcentaje % 100, which
		// gives 0 as the original does when the interest is 0
		String ingresar = version("ingresar", "I+ ==> I-");
		String comision = version("comision", "I/ ==> I%");
		control.getConfiguration().setPortServer(puertoLibre());
		m = new Monitor();
		control.executeCapturedTests(new String[] { ingresar, comision }, m, ts, Configuration.FULLTESTING, true);
		m.esperar();
		control.setEw(null);
		// a version is killed by the tests whose printed balance it changes; another that reaches it
		// leaves it alive, covered (O)
		List<String> resultados = Files.readAllLines(control.getTestingExecutionResults().getResultFile().toPath());
		assertEquals("ejemplo.Cajero_deposito", resultados.get(resultados.indexOf("Killing Matrix") + 1).split("\t")[1]);
		assertEquals(Arrays.asList("X", "X"), fila(resultados, ingresar).subList(1, 3));
		assertEquals(Arrays.asList("O", "X"), fila(resultados, comision).subList(1, 3));
		assertTrue(m.done > 0);
	}
}
