package solnerel.codeGeneration.geneticAlgorithm.testRepresentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.ToolProvider;

import org.junit.Test;

import solnerel.codeGeneration.geneticAlgorithm.RandomValuesGeneration;
import solnerel.codeGeneration.geneticAlgorithm.codeAnalyzer.AnalyzadorDeClasspath;

/**
 * The source that the generator writes for a call with a primitive, an object and an array
 * argument compiles, and the call receives the values that the source declares.
 */
public class LlamadaGeneticaSourceTest {

	@Test
	public void callWithPrimitiveObjectAndArrayArguments() throws Exception {
		AnalyzadorDeClasspath.correspondencia = new Hashtable<>();
		AnalyzadorDeClasspath.metodos = new Hashtable<>();
		TipoGenetico owner = new TipoGenetico(GenCalc.class, GenCalc.class, null, null, 0);
		RandomValuesGeneration.cut = owner;
		RandomValuesGeneration.cutName = "cut";
		LlamadaGenetica ll = LlamadaGenetica.generrarRandomLlamadaGenerica(new Random(3),
				GenCalc.class.getMethod("suma", int.class, GenPunto.class, int[].class), owner, 2, true, 2);
		String source = ll.getSourceCode("cut", "v", new Hashtable<Integer, String>(), "v");

		// The primitive is a literal, the object is built with its constructor, the array element by element.
		int a = Integer.parseInt(find("int vArg0 = (-?\\d+);", source));
		assertTrue(source, source.contains("LlamadaGeneticaSourceTest.GenPunto vArg1=null;"));
		assertTrue(source, source.contains("vArg1= new LlamadaGeneticaSourceTest.GenPunto(vArg1Arg0);"));
		int x = Integer.parseInt(find("int vArg1Arg0 = (-?\\d+);", source));
		int n = Integer.parseInt(find("int\\[\\] vArg2 = new int\\[(\\d+)\\];", source));
		int sum = 0;
		Matcher m = Pattern.compile("int vArg2_pos\\d+ = (-?\\d+);").matcher(source);
		while (m.find())
			sum += Integer.parseInt(m.group(1));
		assertTrue(source, source.contains("v= cut.suma(vArg0, vArg1, vArg2);"));

		assertEquals(a + x + n * 1000 + sum, run(source));
	}

	/** A char value that mutation turns into a single quote is written as a literal that compiles. */
	@Test
	public void charMutatedToQuote() throws Exception {
		int seed = 0;
		while (RandomValuesGeneration.generateRandomChar(new Random(seed)) != '\'')
			seed++;
		TipoGenetico tc = new TipoGenetico(char.class, char.class, null, null, 0);
		ValorGenetico v = new ValorGenetico();
		v.setValor("'a'");
		String source = ValorGenetico.mutate(new Random(seed), v, tc, tc, 0, 2, true).getSourceCode("cut", "v", tc, "v");
		assertEquals('\'', run(source));
	}

	private static String find(String regex, String source) {
		Matcher m = Pattern.compile(regex).matcher(source);
		assertTrue(regex + " in\n" + source, m.find());
		return m.group(1);
	}

	/** Compiles the source in a method of a class of this package and returns v. */
	private static int run(String source) throws Exception {
		File dir = Files.createTempDirectory("gensrc").toFile();
		File pkg = new File(dir, "solnerel/codeGeneration/geneticAlgorithm/testRepresentation");
		pkg.mkdirs();
		File java = new File(pkg, "GenRun.java");
		Files.write(java.toPath(), ("package solnerel.codeGeneration.geneticAlgorithm.testRepresentation;\n"
				+ "public class GenRun { public static int run() { LlamadaGeneticaSourceTest.GenCalc cut = new LlamadaGeneticaSourceTest.GenCalc();\n" + source
				+ "return v; } }\n").getBytes());
		String cp = new File(GenCalc.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", cp, java.getPath()));
		URLClassLoader l = new URLClassLoader(new URL[] { dir.toURI().toURL() }, GenCalc.class.getClassLoader());
		return (Integer) l.loadClass("solnerel.codeGeneration.geneticAlgorithm.testRepresentation.GenRun")
				.getMethod("run").invoke(null);
	}

	public static class GenPunto {
		int x;

		public GenPunto(int x) {
			this.x = x;
		}
	}

	public static class GenCalc {
		public int suma(int a, GenPunto p, int[] v) {
			int s = a + p.x + v.length * 1000;
			for (int e : v)
				s += e;
			return s;
		}
	}
}
