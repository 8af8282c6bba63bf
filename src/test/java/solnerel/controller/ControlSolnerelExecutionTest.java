package solnerel.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import solnerel.ExampleProgram;
import solnerel.configuration.Configuration;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.combination.OneFaultPerVersion;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;
import solnerel.generation.gui.IVersionerWindow;
import solnerel.gui.IExecutionTestSuiteWindow;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Execution of the tests of the README example on the original and on its mutants, through the
 * controller as the execution panel's monitor calls it: child JVMs that report over RMI on
 * 127.0.0.1.
 */
public class ControlSolnerelExecutionTest {

	private static ControlSolnerel control;
	private static int port = 3700;

	/**
	 * The monitor of an execution: it waits for the end.
	 */
	static class Monitor implements IExecutionTestSuiteWindow {
		CountDownLatch fin = new CountDownLatch(1);
		int works, done;

		public void testsFinish() { fin.countDown(); }
		public void workFinished(int n, int idServer) { done += n; }
		public void workFinished(int n) { done += n; }
		public void setMessage(String msj) { }
		public void setNumberOfWorks(int n) { works = n; }
		public void setNumberOfWorksServer(int n, int idS) { }
		public void executingOriginal() { }
		public void executingVersions() { }
		public void calculatingResults() { }
		public void pedirInfoAleatoriedad(TestSystem ts) { }
		public void addServers(int idS) { }

		void esperar() throws InterruptedException {
			assertTrue("the execution did not end", fin.await(120, TimeUnit.SECONDS));
		}
	}

	@BeforeClass
	public static void generar() throws Exception {
		final String classes = ExampleProgram.classes();
		control = new ControlSolnerel();
		Configuration c = control.getConfiguration();
		c.setVersionFolder(Files.createTempDirectory("versions").toString());
		c.setTestFolder(ExampleProgram.tests());
		control.setVw(new IVersionerWindow() {
			public void showVersionMessage(String msg) { }
			public void showMutationMessage(String msg) { }
			public void showDeletionMessage(String msg) { }
			public boolean askContinueAlotofVersions(int nVersions) { return true; }
			public URL[] getClassPathURLs() {
				try {
					return new URL[] { new File(classes).toURI().toURL() };
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		control.buildVersions(new Vector<String>(Arrays.asList(classes)), new Vector<String>(Arrays.asList("AOR")), null);
		control.montarVersiones(new OneFaultPerVersion(null, control.getVw(), control));
	}

	private static void original(TestSystem ts) throws Exception {
		control.getConfiguration().setPortServer(port++);
		Monitor m = new Monitor();
		control.executeTestsOriginal(m, ts, false);
		m.esperar();
	}

	private static Monitor mutantes(String[] versions, TestSystem ts, int kind, int stile) throws Exception {
		control.getConfiguration().setPortServer(port++);
		control.getConfiguration().setMutationKind(kind);
		Monitor m = new Monitor();
		control.executeMutantsJUnit(versions, m, ts, stile, false);
		m.esperar();
		return m;
	}

	/**
	 * Every version mounted ("/versionN").
	 */
	private static String[] versiones() {
		Vector<String> r = new Vector<String>();
		for (String v : control.getGeneratedMutantsResults().getVersiones().keySet())
			r.add("/" + v);
		return r.toArray(new String[0]);
	}

	/**
	 * Version name ("/versionN") of each mutant of a method.
	 */
	private static List<String> versionesDe(String metodo) {
		Vector<String> r = new Vector<String>();
		for (Version v : control.getGeneratedMutantsResults().getVersiones().values())
			for (Mutant m : v.getMutantes())
				if (m.getMetodo().startsWith(metodo))
					r.add("/" + v.getName());
		return r;
	}

	@Test
	public void originalThenMutants() throws Exception {
		TestSystem ts = control.getTestCases();
		assertEquals(1, ts.getTestSuites().size());
		TestSuite suite = ts.getTestSuites().get(0);
		assertEquals("ejemplo.CuentaTest", suite.getName());
		assertEquals(5, suite.getTestCases().size());
		original(ts);
		assertTrue(new File(control.getConfiguration().getVersionFolder() + "/original/ligthLog_ejemplo.CuentaTest_testIngresar.txt").exists());

		String[] versions = versiones();
		assertTrue(versions.length > 0);
		Monitor m = mutantes(versions, ts, Configuration.STRONG_MUTATION, Configuration.VERSIONORIENTED);
		File results = control.getTestingExecutionResults().getResultFile();
		assertNotNull(results);
		List<String> lineas = Files.readAllLines(results.toPath());
		assertEquals("Killing Matrix", lineas.get(6));
		// every mutant of ingresar changes the balance that testIngresar checks
		for (String v : versionesDe("ingresar"))
			assertTrue(v, new File(control.getConfiguration().getVersionFolder() + v + "/killed").exists());
		assertTrue(m.done > 0);System.err.println("WORKS "+m.works+" DONE "+m.done);

		// a version marked equivalent leaves the score
		String vf = control.getConfiguration().getVersionFolder();
		int killedAntes = Integer.parseInt(new ComparationMutantResults(control.getGeneratedMutantsResults(), vf).getTotales()[1][1]);
		String v = versionesDe("ingresar").get(0);
		control.addEquivalentMutant(v);
		ComparationMutantResults despues = new ComparationMutantResults(control.getGeneratedMutantsResults(), vf);
		assertEquals(killedAntes - 1, Integer.parseInt(despues.getTotales()[1][1]));
		assertEquals("1", despues.getTotales()[1][4]);
		control.removeEquivalentMutant(v);
		assertFalse(new File(vf + v + "/equivalent").exists());
	}
}
