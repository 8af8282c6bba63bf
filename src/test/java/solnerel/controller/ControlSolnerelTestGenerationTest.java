package solnerel.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import solnerel.ExampleProgram;
import solnerel.codeGeneration.geneticAlgorithm.RandomValuesGeneration;
import solnerel.codeGeneration.geneticAlgorithm.codeAnalyzer.AnalyzadorDeClasspath;
import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingClass;
import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingMethod;
import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingParameter;
import solnerel.codeGeneration.geneticAlgorithm.testRepresentation.LlamadaGenetica;
import solnerel.codeGeneration.geneticAlgorithm.testRepresentation.TipoGenetico;
import solnerel.generation.combination.OneFaultPerVersion;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Test generation for the README example through the controller, as the Code generation panel
 * calls it.
 */
public class ControlSolnerelTestGenerationTest {

	private static ControlSolnerel control(final String classes) throws Exception {
		ControlSolnerel control = new ControlSolnerel();
		control.getConfiguration().setVersionFolder(Files.createTempDirectory("versions").toString());
		control.setVw(ExampleProgram.window(classes));
		return control;
	}

	/**
	 * One round of the genetic algorithm (no time left after it) on the AOR and LCR versions:
	 * the suite it keeps is compiled in the "_complete" folder and passes on the original.
	 */
	@Test
	public void generateCompileAndRunTheSavedSuite() throws Exception {
		String classes = ExampleProgram.classes();
		ControlSolnerel control = control(classes);
		control.getConfiguration().setPortServer(3810);
		control.buildVersions(new Vector<String>(Arrays.asList(classes)), new Vector<String>(Arrays.asList("AOR", "LCR")), null);
		control.montarVersiones(new OneFaultPerVersion(null, control.getVw(), control));
		Vector<String> versions = new Vector<String>();
		for (String v : control.getGeneratedMutantsResults().getVersiones().keySet())
			versions.add("/" + v);
		AnalyzadorDeClasspath.cargarClassPath(control.getVw().getClassPathURLs());
		AnalyzadorDeClasspath.analyzarClassPath(new Vector<File>(Collections.singleton(new File(classes))));
		RandomValuesGeneration.setInterestingValues(new Vector<InterestingClass>(), 0);
		Class<?> cut = Class.forName("ejemplo.Cuenta", false, new URLClassLoader(control.getVw().getClassPathURLs()));
		String fold = Files.createTempDirectory("generated").toString() + "/testsForejemplo_Cuenta/";

		ControlSolnerelExecutionTest.Monitor m = new ControlSolnerelExecutionTest.Monitor();
		control.generateTestsCases(versions.toArray(new String[0]), m, false, 0, 10, 6, 5, 80, "ejemplo",
				"Suite_ejemplo_Cuenta", fold, cut, 2, 3, 2);
		m.esperar();

		assertEquals(new File(fold + "_complete").getCanonicalFile(),
				new File(control.getConfiguration().getTestFolder()).getCanonicalFile());
		int kept = control.getTestGenerated().getTests().size();
		assertTrue("no generated test killed a version", kept > 0);
		URLClassLoader l = new URLClassLoader(new URL[] { new File(fold + "_complete").toURI().toURL(),
				new File(classes).toURI().toURL() }, getClass().getClassLoader());
		Result r = new JUnitCore().run(l.loadClass("ejemplo.Suite_ejemplo_Cuenta"));
		assertEquals(kept, r.getRunCount());
		assertEquals(r.getFailures().toString(), 0, r.getFailureCount());
	}

	/**
	 * Interesting values saved for a parameter are read back, and the generator takes the ones
	 * marked to use for that parameter.
	 */
	@Test
	public void interestingValuesAreSavedAndUsedByTheGenerator() throws Exception {
		String classes = ExampleProgram.classes();
		ControlSolnerel control = control(classes);
		Class<?> cuenta = new URLClassLoader(control.getVw().getClassPathURLs()).loadClass("ejemplo.Cuenta");
		Vector<Class> clases = new Vector<Class>(Collections.singleton(cuenta));
		String folder = Files.createTempDirectory("iv").toString() + "/interestingValues/";
		String ingresar = cuenta.getMethod("ingresar", int.class).toString();

		Vector<InterestingClass> ics = control.loadInterestingValues(folder, clases);
		InterestingParameter p = ics.get(0).getMetodos().get(ingresar).getParametros().get(0);
		p.getValor().addValor("77", true);
		p.getValor().addValor("5", false);
		control.saveInterestingValues(folder, ics);

		ics = control.loadInterestingValues(folder, clases);
		InterestingMethod im = ics.get(0).getMetodos().get(ingresar);
		assertEquals(2, im.getParametros().get(0).getValor().getValores().size());
		RandomValuesGeneration.setInterestingValues(ics, 100);
		TipoGenetico owner = new TipoGenetico(cuenta, cuenta, null, null, 0);
		RandomValuesGeneration.cut = owner;
		for (int seed = 0; seed < 5; seed++) {
			String source = LlamadaGenetica.generrarRandomLlamadaGenerica(new Random(seed),
					cuenta.getMethod("ingresar", int.class), owner, 2, true, 2)
					.getSourceCode("cut", "v", new Hashtable<Integer, String>(), "v");
			assertTrue(source, source.contains("int vArg0 = 77;"));
		}
		RandomValuesGeneration.setInterestingValues(new Vector<InterestingClass>(), 0);
	}
}
