package solnerel.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import solnerel.gui.IExecutionTestSuiteWindow;
import solnerel.relationEffectivenessEfficiency.Matriz;

import java.io.File;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Execution of tests on the original and on the mutants through the controller, as the execution
 * panel's monitor calls it: child JVMs that report over RMI on 127.0.0.1. The README example, and
 * a loop whose mutants end in a time out.
 */
public class ControlSolnerelExecutionTest {

	/** The README example, with its AOR versions. */
	private static ControlSolnerel control;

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
		control = versiones(ExampleProgram.classes(), ExampleProgram.tests());
	}

	/**
	 * A controller with the AOR versions (one mutant each) of the classes, and the tests folder.
	 */
	private static ControlSolnerel versiones(final String classes, String tests) throws Exception {
		ControlSolnerel c = new ControlSolnerel();
		c.getConfiguration().setVersionFolder(Files.createTempDirectory("versions").toString());
		c.getConfiguration().setTestFolder(tests);
		c.setVw(ExampleProgram.window(classes));
		c.buildVersions(new Vector<String>(Arrays.asList(classes)), new Vector<String>(Arrays.asList("AOR")), null);
		c.montarVersiones(new OneFaultPerVersion(null, c.getVw(), c));
		return c;
	}

	/**
	 * A port that no other program (another run of these tests too) listens on.
	 */
	private static int puertoLibre() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	private static void original(ControlSolnerel c, TestSystem ts) throws Exception {
		c.getConfiguration().setPortServer(puertoLibre());
		Monitor m = new Monitor();
		c.executeTestsOriginal(m, ts, false);
		m.esperar();
	}

	/**
	 * Executes the mutants of the versions and gives the killing matrix of the results file, as
	 * the analyses read it.
	 */
	private static Matriz mutantes(ControlSolnerel c, List<String> versions, TestSystem ts, int kind) throws Exception {
		c.getConfiguration().setPortServer(puertoLibre());
		c.getConfiguration().setMutationKind(kind);
		Monitor m = new Monitor();
		c.executeMutantsJUnit(versions.toArray(new String[0]), m, ts, Configuration.VERSIONORIENTED, false);
		m.esperar();
		Matriz matriz = new Matriz(c.getTestingExecutionResults().getResultFile(), 1, null);
		matriz.load();
		return matriz;
	}

	/**
	 * Version name ("/versionN") of each mutant of a method whose description ends so ("" any).
	 */
	private static List<String> versionesDe(ControlSolnerel c, String metodo, String descripcion) {
		Vector<String> r = new Vector<String>();
		for (Version v : c.getGeneratedMutantsResults().getVersiones().values())
			for (Mutant m : v.getMutantes())
				if (m.getMetodo().startsWith(metodo) && m.getMoreInfo().trim().endsWith(descripcion))
					r.add("/" + v.getName());
		return r;
	}

	@Test
	public void originalThenMutants() throws Exception {
		TestSystem ts = control.getTestCases();
		assertEquals(1, ts.getTestSuites().size());
		TestSuite suite = ts.getTestSuites().get(0);
		assertEquals("ejemplo.CuentaTest", suite.getName());
		assertEquals(6, suite.getTestCases().size());
		original(control, ts);
		String vf = control.getConfiguration().getVersionFolder();
		assertTrue(new File(vf + "/original/ligthLog_ejemplo.CuentaTest_testIngresar.txt").exists());

		// every mutant of ingresar changes the balance that testIngresar checks
		List<String> ingresar = versionesDe(control, "ingresar", "");
		Matriz matriz = mutantes(control, ingresar, ts, Configuration.STRONG_MUTATION);
		assertEquals(ingresar.size(), matriz.getVersiones().size());
		for (String v : ingresar) {
			assertTrue(v, new File(vf + v + "/killed").exists());
			assertTrue(v, matriz.mataTestVersion("ejemplo.CuentaTest_testCuentaAhorro", v.substring(1)));
		}

		// a version marked equivalent leaves the score, and comes back to it unmarked
		String[] antes = new ComparationMutantResults(control.getGeneratedMutantsResults(), vf).getTotales()[1];
		control.addEquivalentMutant(ingresar.get(0));
		String[] despues = new ComparationMutantResults(control.getGeneratedMutantsResults(), vf).getTotales()[1];
		assertEquals(Integer.parseInt(antes[1]) - 1, Integer.parseInt(despues[1]));
		assertEquals(Integer.parseInt(antes[4]) + 1, Integer.parseInt(despues[4]));
		control.removeEquivalentMutant(ingresar.get(0));
		assertEquals(Arrays.asList(antes), Arrays.asList(new ComparationMutantResults(control.getGeneratedMutantsResults(), vf).getTotales()[1]));

		// with the versions read again from the version folder (as after Configuration's OK or a
		// new start) only the selected ones run
		ControlSolnerel otro = new ControlSolnerel();
		otro.getConfiguration().setVersionFolder(vf);
		otro.getConfiguration().setTestFolder(control.getConfiguration().getTestFolder());
		assertEquals(2, mutantes(otro, ingresar.subList(0, 2), ts, Configuration.STRONG_MUTATION).getVersiones().size());
	}

	/**
	 * A loop that adds 0..n-1, and a test that keeps the sum in a variable but only checks that
	 * it is not negative.
	 */
	private static ControlSolnerel bucle() throws Exception {
		File dir = Files.createTempDirectory("bucle").toFile();
		File src = new File(dir, "Contador.java"), test = new File(dir, "ContadorTest.java");
		Files.write(src.toPath(), ("package bucle;\npublic class Contador {\n"
				+ "	public static int suma(int n) {\n		int s = 0;\n"
				+ "		for (int i = 0; i < n; i = i + 1)\n			s = s + i;\n		return s;\n	}\n}\n").getBytes());
		Files.write(test.toPath(), ("package bucle;\npublic class ContadorTest extends junit.framework.TestCase {\n"
				+ "	public void testSuma() {\n		int s = Contador.suma(5);\n		assertTrue(s >= 0);\n	}\n}\n").getBytes());
		String cp = System.getProperty("java.class.path");
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-g", "-d", dir + "/classes", src.getPath()));
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-g", "-cp", dir + "/classes:" + cp,
				"-d", dir + "/tests", test.getPath()));
		return versiones(dir + "/classes/", dir + "/tests/");
	}

	/**
	 * Mutants of the loop's increment never end: with the time out they end killed by it ("X(T)",
	 * a negative time). Of the mutants of the sum, strong mutation kills all: those that change the
	 * sum by the state the test keeps of it, those that divide by i = 0 by the error; weak mutation
	 * compares only states, and leaves these covered ("O") and alive. The results file is read by
	 * the analyses' reader. The tests' original runs before the mutants, since its logs were reset.
	 */
	@Test
	public void weakAndStrongVerdictsAndTimeOut() throws Exception {
		ControlSolnerel c = bucle();
		c.getConfiguration().setUseTimeOut(true);
		c.getConfiguration().setWaitTime(2000);
		// a copy of the test in a subfolder (as the test generation leaves them) is no other suite
		String tf = c.getConfiguration().getTestFolder();
		new File(tf + "_complete/bucle").mkdirs();
		Files.copy(new File(tf + "bucle/ContadorTest.class").toPath(), new File(tf + "_complete/bucle/ContadorTest.class").toPath());
		TestSystem ts = c.getTestCases();
		assertEquals(1, ts.getTestSuites().size());
		String test = "bucle.ContadorTest_testSuma";
		List<String> todas = versionesDe(c, "suma", "");
		assertEquals(8, todas.size());
		c.resetTestCases(ts);

		Matriz fuerte = mutantes(c, todas, ts, Configuration.STRONG_MUTATION);
		assertTrue(new File(c.getConfiguration().getVersionFolder() + "/original/ligthLog_" + test + ".txt").exists());
		assertEquals(0, fuerte.getAliveMutants().size());
		Vector<String> sinTimeOut = new Vector<String>();
		for (String v : todas) {
			int celda = fuerte.getMatriz().get(0).get(fuerte.getVersiones().get(v.substring(1)));
			double tiempo = fuerte.getMatrizT().get(0).get(fuerte.getVersiones().get(v.substring(1)));
			if (celda == Matriz.MUERTOTO)
				assertTrue(v, tiempo < 0);
			else
				sinTimeOut.add(v);
		}
		assertEquals(4, sinTimeOut.size());

		Matriz debil = mutantes(c, sinTimeOut, ts, Configuration.BBWEAK1_MUTATION);
		for (String v : sinTimeOut) {
			boolean error = versionesDe(c, "suma", "I/").contains(v) || versionesDe(c, "suma", "I%").contains(v);
			assertEquals(v, !error, debil.mataTestVersion(test, v.substring(1)));
			assertEquals(v, error, new File(c.getConfiguration().getVersionFolder() + v + "/covered").exists());
		}
		// the weak run keeps the coverage of the original's run: strong mutation executes them again
		assertEquals(0, mutantes(c, sinTimeOut, ts, Configuration.STRONG_MUTATION).getAliveMutants().size());
	}

	/**
	 * Every test method of a JUnit 4 test class runs on the mutants, not only the first one run:
	 * with full testing both methods run on the mutant of Doble.doble that returns n - n, and both
	 * kill it.
	 */
	@Test
	public void everyMethodOfAJUnit4TestClassKills() throws Exception {
		File dir = Files.createTempDirectory("junit4").toFile();
		File src = new File(dir, "Doble.java"), test = new File(dir, "DobleTest.java");
		Files.write(src.toPath(), ("package doble;\npublic class Doble {\n"
				+ "	public static int doble(int n) {\n		return n + n;\n	}\n}\n").getBytes());
		Files.write(test.toPath(), ("package doble;\nimport static org.junit.Assert.assertEquals;\nimport org.junit.Test;\n"
				+ "public class DobleTest {\n	@Test\n	public void testCinco() {\n		assertEquals(10, Doble.doble(5));\n	}\n"
				+ "	@Test\n	public void testDos() {\n		assertEquals(4, Doble.doble(2));\n	}\n}\n").getBytes());
		String cp = System.getProperty("java.class.path");
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-g", "-d", dir + "/classes", src.getPath()));
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-g", "-cp", dir + "/classes:" + cp,
				"-d", dir + "/tests", test.getPath()));
		ControlSolnerel c = versiones(dir + "/classes/", dir + "/tests/");
		TestSystem ts = c.getTestCases();
		assertEquals(2, ts.getTestSuites().get(0).getTestCases().size());
		original(c, ts);
		String menos = versionesDe(c, "doble", "I-").get(0);
		c.getConfiguration().setPortServer(puertoLibre());
		c.getConfiguration().setMutationKind(Configuration.STRONG_MUTATION);
		Monitor m = new Monitor();
		c.executeMutantsJUnit(new String[] { menos }, m, ts, Configuration.FULLTESTING, false);
		m.esperar();
		Matriz matriz = new Matriz(c.getTestingExecutionResults().getResultFile(), 1, null);
		matriz.load();
		assertTrue(matriz.mataTestVersion("doble.DobleTest_testCinco", menos.substring(1)));
		assertTrue(matriz.mataTestVersion("doble.DobleTest_testDos", menos.substring(1)));
	}

	/**
	 * Cancelling an execution that would not end for long (the loops are not counted when there
	 * is a time out, and this one is long) stops its child JVMs, and the execution ends with the
	 * results so far.
	 */
	@Test
	public void cancellingStopsTheChildJVMs() throws Exception {
		ControlSolnerel c = bucle();
		c.getConfiguration().setUseTimeOut(true);
		c.getConfiguration().setWaitTime(600000);
		TestSystem ts = c.getTestCases();
		original(c, ts);
		c.getConfiguration().setPortServer(puertoLibre());
		Monitor m = new Monitor();
		List<ProcessHandle> antes = hijos();
		c.executeMutantsJUnit(versionesDe(c, "suma", "").toArray(new String[0]), m, ts, Configuration.FULLTESTING, false);
		Thread.sleep(3000);
		List<ProcessHandle> ejecutores = hijos();
		ejecutores.removeAll(antes);
		assertTrue(ejecutores.size() > 0);
		assertTrue(c.cancelTestingExecution());
		m.esperar();
		for (ProcessHandle p : ejecutores)
			assertFalse(p.isAlive());
		ejecutores = hijos();
		ejecutores.removeAll(antes);
		assertEquals(0, ejecutores.size());
	}

	private static List<ProcessHandle> hijos() {
		return new Vector<ProcessHandle>(ProcessHandle.current().children().filter(ProcessHandle::isAlive)
				.collect(java.util.stream.Collectors.toList()));
	}

	/**
	 * The modified JDK classes, made as the README says: the JDK's own from the jrt: file system,
	 * BytesCollector from the build, the jalsaLin programs run where their relative paths point.
	 * The folder goes on the class path of this JVM, as Main adds a folder to it.
	 */
	private static void modifiedClasses() throws Exception {
		File dir = Files.createTempDirectory("jdkio").toFile();
		File originales = new File(dir, "originalClasses"), io = new File(dir, "bin/java/io");
		originales.mkdirs();
		io.mkdirs();
		FileSystem jrt = FileSystems.getFileSystem(URI.create("jrt:/"));
		for (String c : new String[] { "FileOutputStream", "PipedOutputStream", "RandomAccessFile" })
			Files.copy(jrt.getPath("modules/java.base/java/io/" + c + ".class"), new File(originales, c + ".class").toPath());
		File build = ExampleProgram.get().getParentFile();
		Files.copy(new File(build, "java.base/java/io/BytesCollector.class").toPath(), new File(io, "BytesCollector.class").toPath());
		for (String p : new String[] { "CreadorFileOutputStream", "CreadorPipedOutputStream", "CreadorRandomAccessFile", "CreadorBytesCollector" })
			assertEquals(p, 0, new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "jalsaLin." + p)
					.directory(dir).start().waitFor());
		File modificadas = new File(dir, "ModifiedClasses");
		assertTrue(new File(dir, "bin").renameTo(modificadas));
		Method addURL = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
		addURL.setAccessible(true);
		addURL.invoke(ClassLoader.getSystemClassLoader(), modificadas.toURI().toURL());
	}

	/**
	 * Strong mutation with "scan files" compares what the runs of the tests write to files: of
	 * the mutants of what Cuenta.apuntar writes (the balance less 0), "*" writes 0 and is killed by
	 * that alone, "+" writes the same and stays alive; with scanning off, "*" stays alive too.
	 * (Files and sockets are scanned by default.)
	 */
	@Test
	public void scanningFilesKillsByWhatIsWritten() throws Exception {
		modifiedClasses();
		ControlSolnerel c = versiones(ExampleProgram.classes(), ExampleProgram.tests());
		TestSystem ts = c.getTestCases();
		for (TestCase tc : ts.getTestSuites().get(0).getTestCases())
			tc.setSelected(tc.getName().equals("testApuntar"));
		c.getConfiguration().setMutationKind(Configuration.STRONG_MUTATION);
		c.getConfiguration().setScanFiles(true);
		original(c, ts);
		String test = "ejemplo.CuentaTest_testApuntar";
		String por = versionesDe(c, "apuntar", "I*").get(0), mas = versionesDe(c, "apuntar", "I+").get(0);
		Matriz escaneando = mutantes(c, Arrays.asList(por, mas), ts, Configuration.STRONG_MUTATION);
		assertTrue(escaneando.mataTestVersion(test, por.substring(1)));
		assertFalse(escaneando.mataTestVersion(test, mas.substring(1)));

		c.getConfiguration().setScanFiles(false);
		c.getConfiguration().setScanSockets(false);
		Matriz sinEscanear = mutantes(c, Arrays.asList(por), ts, Configuration.STRONG_MUTATION);
		assertFalse(sinEscanear.mataTestVersion(test, por.substring(1)));
	}
}
