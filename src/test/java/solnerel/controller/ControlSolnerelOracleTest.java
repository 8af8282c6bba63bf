package solnerel.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solnerel.ExampleProgram;
import solnerel.configuration.Configuration;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.combination.OneFaultPerVersion;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;
import solnerel.oracleAssistance.dominio.compararArboles.LlamadaSugerenceT;
import solnerel.oracleAssistance.dominio.compararArboles.TestSuiteSugerenceT;
import solnerel.oracleAssistance.dominio.compararArboles.ValorExceptionT;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertionValor;

/**
 * The oracle part of the controller: suggestions from the executions of the README example with
 * oracle suggestions on, and the version folder's original logs.
 */
public class ControlSolnerelOracleTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ControlSolnerel control() throws IOException {
		File original = tmp.newFolder("versions", "original");
		ControlSolnerel c = new ControlSolnerel();
		c.getConfiguration().setVersionFolder(original.getParent());
		return c;
	}

	private void write(File f, String text) throws IOException {
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	@Test
	public void randomnessLinesAreSortedByKindOnce() throws IOException {
		ControlSolnerel c = control();
		write(new File(c.getConfiguration().getVersionFolder(), "original/ligthLog_S_t1_oracleInfo.txt"),
				"/original:4:testA[java.lang.IllegalStateException:Exception\n"
				+ "/v1:4:testA[java.lang.IllegalStateException:Exception\n"
				+ "/original:[p.Bag.last[java.lang.IllegalStateException:Exception\n"
				+ "/original:3:testA:;:;:3:testB\n"
				+ "/original:[P.p.Bag.size\n"
				+ "/v1:[P.p.Bag.size\n"
				+ "/original:[P.p.Bag.toArray:matrix\n"
				+ "/original:[p.Bag.items:matrix_pos2[p.Item.name\n");
		assertEquals("Concrete fields\np.Bag.items[2, ]->p.Item.name\n"
				+ "\nExceptions to check\nCheck the exception java.lang.IllegalStateException.\n"
				+ "Check the exception java.lang.IllegalStateException held in p.Bag.last.\n"
				+ "\nRetur and argument values\nIn the method size of p.Bag, check the returned and argument values.\n"
				+ "In the method toArray of p.Bag, check the returned and argument values (array content).\n"
				+ "\nMethods to check\nCheck the state 3: the first execution reached testB and another one reached testA.\n",
				c.getOracleSugerences("S_t1"));
	}

	@Test
	public void onlyTestsWithoutOracleLogAreReturned() throws IOException {
		ControlSolnerel c = control();
		write(new File(c.getConfiguration().getVersionFolder(), "original/ligthLog_S_t1_oracleInfo.txt"), "");
		TestSystem ts = new TestSystem("tests");
		TestSuite s = new TestSuite("S", "tests");
		s.setSelected(true);
		for (String n : new String[] { "t1", "t2", "t3" }) {
			TestCase tc = new TestCase(n);
			tc.setSelected(!n.equals("t3"));
			s.addTestCase(tc);
		}
		ts.addTestSuite(s);
		TestSystem r = c.getTestsWithoutOracleLog(ts);
		assertEquals(1, r.getTestSuites().size());
		assertEquals(1, r.getTestSuites().get(0).getTestCases().size());
		assertEquals("t2", r.getTestSuites().get(0).getTestCases().get(0).getName());
	}

	/**
	 * Version ("/versionN") of the mutant whose id starts with id.
	 */
	private static String version(ControlSolnerel c, String id) {
		for (Version v : c.getGeneratedMutantsResults().getVersiones().values())
			for (Mutant m : v.getMutantes())
				if (m.getId().startsWith(id))
					return "/" + v.getName();
		return null;
	}

	@Test
	public void sugerencesOfTheExample() throws Exception {
		final String classes = ExampleProgram.classes();
		ControlSolnerel control = new ControlSolnerel();
		Configuration c = control.getConfiguration();
		c.setVersionFolder(Files.createTempDirectory("versions").toString());
		c.setTestFolder(ExampleProgram.tests());
		control.setVw(ExampleProgram.window(classes));
		control.buildVersions(new Vector<String>(Arrays.asList(classes)), new Vector<String>(Arrays.asList("AOR", "TEX")), null);
		control.montarVersiones(new OneFaultPerVersion(null, control.getVw(), control));
		String[] versions = c.getVersiones();
		TestSystem ts = control.getTestCases();
		// As the oracle panel sets it for its executions.
		c.setCreateOracleSugerences(true);
		c.setMutationKind(Configuration.STRONG_MUTATION);
		assertEquals(6, control.getTestsWithoutOracleLog(ts).countTests());
		// The tests log their calls; the instrumented ones stay in original/.
		control.generateInstrumentedTestCases(ts);
		c.setTestFolder(c.getVersionFolder() + "/original/");
		c.setPortServer(3760);
		ControlSolnerelExecutionTest.Monitor m = new ControlSolnerelExecutionTest.Monitor();
		control.executeTestsOriginal(m, ts, false);
		m.esperar();
		assertEquals(0, control.getTestsWithoutOracleLog(ts).countTests());
		c.setPortServer(3761);
		m = new ControlSolnerelExecutionTest.Monitor();
		control.executeMutantsJUnit(versions, m, ts, Configuration.VERSIONORIENTED, false);
		m.esperar();

		TestSuiteSugerenceT s = control.getTestsSugerences();
		// comision(200, 10) returns 20; the mutant "*" to "+" returns 200.
		LlamadaSugerenceT comision = s.getTests().get("ejemplo.CuentaTest.testComision").getLlamadaPos(0);
		TextAssertionValor a = (TextAssertionValor) comision.createTextAssertions().get(0);
		assertEquals("[assertTrue(returnValue==20);]", a.getAssertionsValor().toString());
		assertEquals(true, a.getDiference().getIdsM().contains(version(control, "aor.ejemplo.Cuenta.9_")));
		// The mutant that throws in retirar.
		LlamadaSugerenceT retirar = s.getTests().get("ejemplo.CuentaTest.testRetirar").getLlamadaPos(1);
		ValorExceptionT e = (ValorExceptionT) retirar.getException("ejemplo.SaldoInsuficienteException\tSaldo insuficiente");
		assertEquals("[" + version(control, "tex.") + "]", e.getIdsM().toString());
		assertFalse(e.isLaunchedOriginal());
	}
}
