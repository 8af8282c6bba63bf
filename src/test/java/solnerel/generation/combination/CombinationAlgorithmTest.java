package solnerel.generation.combination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import solnerel.ExampleProgram;
import solnerel.controller.ControlSolnerel;
import solnerel.generation.combination.myEachChoice.MyEachChoice;
import solnerel.generation.combination.myEachChoice.MyEachChoiceFirstLast;
import solnerel.generation.combination.myEachChoice.MyEachChoiceRandom;
import solnerel.generation.combination.myEachChoice.MyEachChoiceRandomInMethodsSM;
import solnerel.generation.combination.myPairWise.Combination;
import solnerel.generation.combination.myPairWise.Element;
import solnerel.generation.combination.myPairWise.MyPairWise;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of the combination algorithms, on the mutants of the README example (27: the AOR
 * ones replace code, several at one place).
 */
public class CombinationAlgorithmTest {

	private static ControlSolnerel control;
	private static Set<String> mutantes;

	@BeforeClass
	public static void generate() throws Exception {
		Vector<String> folders = new Vector<String>();
		folders.add(ExampleProgram.classes());
		control = new ControlSolnerel();
		control.getConfiguration().setVersionFolder(Files.createTempDirectory("versions").toString());
		control.buildVersions(folders, new Vector<String>(Arrays.asList("SWAP", "TEX", "AOR", "ISC", "IPC", "IOD")), null);
		mutantes = control.getGeneratedMutantsResults().getMutantes().keySet();
	}

	private static Vector<Vector<Mutant>> mount(CombinationAlgorithm a, int orden) throws Exception {
		a.setOrden(orden);
		control.montarVersiones(a);
		Vector<Vector<Mutant>> vs = new Vector<Vector<Mutant>>();
		for (Version v : control.getGeneratedMutantsResults().getVersiones().values())
			vs.add(v.getMutantes());
		return vs;
	}

	private static Set<String> used(Vector<Vector<Mutant>> vs) {
		Set<String> ids = new HashSet<String>();
		for (Vector<Mutant> v : vs)
			for (Mutant m : v)
				ids.add(m.getId());
		return ids;
	}

	/**
	 * Two replacements of one method whose ranges ("first_last") overlap exclude each other, and a
	 * mutant never joins itself.
	 */
	private static boolean mayJoin(Mutant a, Mutant b) {
		String[] ra = a.getPosInCodeKind().split("_"), rb = b.getPosInCodeKind().split("_");
		return a != b && !(a.getClase().equals(b.getClase()) && a.getMetodo().equals(b.getMetodo())
				&& ra[2].equals("Replace") && rb[2].equals("Replace")
				&& Integer.parseInt(ra[0]) <= Integer.parseInt(rb[1]) && Integer.parseInt(rb[0]) <= Integer.parseInt(ra[1]));
	}

	private static void assertJoinable(Vector<Vector<Mutant>> vs) {
		for (Vector<Mutant> v : vs)
			for (int i = 0; i < v.size(); i++)
				for (int j = i + 1; j < v.size(); j++)
					assertTrue(v.get(i) + " " + v.get(j), mayJoin(v.get(i), v.get(j)));
	}

	@Test
	public void oneFaultPerVersion() throws Exception {
		Vector<Vector<Mutant>> vs = mount(new OneFaultPerVersion(null, null, control), 2);
		assertEquals(mutantes.size(), vs.size());
		for (Vector<Mutant> v : vs)
			assertEquals(1, v.size());
		assertEquals(mutantes, used(vs));
	}

	@Test
	public void eachChoiceUsesEveryMutantInVersionsOfTheOrder() throws Exception {
		CombinationAlgorithm[] algs = { new MyEachChoice(null, null, control), new MyEachChoiceRandom(null, null, control),
				new MyEachChoiceFirstLast(null, null, control) };
		for (CombinationAlgorithm a : algs) {
			Vector<Vector<Mutant>> vs = mount(a, 3);
			assertEquals(mutantes, used(vs));
			int full = 0;
			for (Vector<Mutant> v : vs) {
				assertTrue(v.size() >= 1 && v.size() <= 3);
				if (v.size() == 3)
					full++;
			}
			assertTrue(a.getClass().getSimpleName(), full >= vs.size() / 2);
			assertTrue(vs.size() < mutantes.size());
			assertJoinable(vs);
		}
	}

	@Test
	public void pairWiseCoversEveryPairThatMayJoin() throws Exception {
		// IOD replaces the whole body of CuentaAhorro.ingresar: none of its other replacements joins it.
		for (Mutant iod : control.getGeneratedMutantsResults().getMutantes().values())
			for (Mutant m : control.getGeneratedMutantsResults().getMutantes().values())
				if (iod.getOperador().equals("IOD") && m != iod && m.getMetodo().equals(iod.getMetodo()) && m.getClase().equals(iod.getClase()))
					assertFalse(m.getId(), mayJoin(iod, m));
		Vector<Vector<Mutant>> vs = mount(new MyPairWise(null, null, control), 3);
		assertJoinable(vs);
		Set<String> pares = new HashSet<String>();
		for (Vector<Mutant> v : vs)
			for (Mutant a : v)
				for (Mutant b : v)
					pares.add(a.getId() + " " + b.getId());
		int n = 0;
		for (Mutant a : control.getGeneratedMutantsResults().getMutantes().values())
			for (Mutant b : control.getGeneratedMutantsResults().getMutantes().values())
				if (mayJoin(a, b)) {
					n++;
					assertTrue(a + " " + b, pares.contains(a.getId() + " " + b.getId()));
				}
		// Versions of three cover up to three pairs each.
		assertTrue(vs.size() < n / 2);
	}

	@Test
	public void doNotJoinRestrictions() throws Exception {
		String[] what = { "operator", "class", "method" };
		for (String w : what) {
			MyEachChoice a = new MyEachChoice(null, null, control);
			a.setBetweenOperators(w.equals("operator"));
			a.setBetweenClases(w.equals("class"));
			a.setBetweenMethods(w.equals("method"));
			Vector<Vector<Mutant>> vs = mount(a, 4);
			assertEquals(mutantes, used(vs));
			assertJoinable(vs);
			boolean joined = false;
			for (Vector<Mutant> v : vs) {
				Set<String> keys = new HashSet<String>();
				for (Mutant m : v) {
					String k = w.equals("operator") ? m.getOperador() : w.equals("class") ? m.getClase() : m.getClase() + m.getMetodo();
					assertTrue(w + " " + v, keys.add(k));
				}
				joined |= v.size() > 1;
			}
			assertTrue(w, joined);
		}
	}

	@Test
	public void samplingCombinesThatPercentageOfTheMutants() throws Exception {
		OneFaultPerVersion ofpv = new OneFaultPerVersion(null, null, control);
		ofpv.setReduction(50);
		Set<String> ids = used(mount(ofpv, 1));
		assertEquals(Math.round(mutantes.size() / 2.0), ids.size());
		assertTrue(mutantes.containsAll(ids));
		MyEachChoice ec = new MyEachChoice(null, null, control);
		ec.setReduction(10);
		assertEquals(3, used(mount(ec, 2)).size());
	}

	/**
	 * The combinations for a selected mutant (the start of the HOM search): each holds it and at
	 * least one more, and every mutant that may join it is in one, also the only one of its method.
	 */
	@Test
	public void selectedMutantJoinsEveryMutantThatMayJoinIt() throws Exception {
		for (String sm : mutantes) {
			MyEachChoiceRandomInMethodsSM a = new MyEachChoiceRandomInMethodsSM(null, null, control, sm);
			a.setOrden(2);
			Vector<Element> elementos = a.getElementos();
			Element se = null;
			for (Element e : elementos)
				if (e.getValue().equals(sm))
					se = e;
			Set<String> juntos = new HashSet<String>();
			for (Combination c : a.getCombinations(elementos)) {
				assertTrue(c.getElements().size() >= 2);
				assertTrue(c.getElements().contains(se));
				for (Element e : c.getElements())
					juntos.add(e.getValue());
			}
			for (Element e : elementos) {
				boolean puede = true;
				for (String inc : se.getIncompatibilidades())
					puede &= !e.getIncompatibilidades().contains(inc);
				if (puede)
					assertTrue(sm + " " + e.getValue(), juntos.contains(e.getValue()));
			}
		}
	}
}
