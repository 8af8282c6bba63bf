package solnerel.oracleAssistance.dominio.compararArboles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import solnerel.oracleAssistance.dominio.textAssertions.TextAssertion;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertionException;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertionObjeto;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertionValor;

/**
 * The rules of the tree comparison, on detailed state lines as the log writes them for one call
 * of a test ("<line>:<test>$<call id>#o...%#r...%").
 */
public class ValorTTest {

	private static final String[] NAMES = { "0\tpkg.Calc\tadd(II)I", "java.lang.Integer", "pkg.Calc",
			"int\ttotal", "pkg.Node", "pkg.Node\tnext", "java.lang.String", "abc", "xyz",
			"java.lang.ArithmeticException", "/ by zero", "java.lang.String\tname", "x" };

	private static LlamadaSugerenceT diferencia(String ori, String mut) {
		Hashtable<Integer, String> d = new Hashtable<Integer, String>();
		for (int i = 0; i < NAMES.length; i++)
			d.put(i, NAMES[i]);
		TestSuiteSugerenceT o = new TestSuiteSugerenceT();
		o.createTest("3:T.t$" + ori + "\n", d);
		TestSuiteSugerenceT m = new TestSuiteSugerenceT();
		m.createTest("3:T.t$" + mut + "\n", d);
		TestSuiteSugerenceT dif = TestSuiteSugerenceT.createDiferencias(o, m);
		if (dif == null)
			return null;
		dif.addIdMutant("/v1");
		return dif.crearArbolAnchura().getTests().get("T.t").getLlamadaPos(0);
	}

	/** Every assertion line of a call, in the order the generated text lists them. */
	private static Vector<String> asserts(LlamadaSugerenceT ll) {
		Vector<String> r = new Vector<String>();
		for (TextAssertion t : ll.createTextAssertions()) {
			if (t instanceof TextAssertionValor) {
				TextAssertionValor v = (TextAssertionValor) t;
				r.addAll(v.getAssertionsNulidad());
				r.addAll(v.getAssertionsNoNulidad());
				r.addAll(v.getAssertionsValor());
			} else {
				TextAssertionObjeto o = (TextAssertionObjeto) t;
				r.addAll(o.getAssertionsNulidad());
				r.addAll(o.getAssertionsNoNulidad());
				r.addAll(o.getAssertionsReferencesNulas());
				r.addAll(o.getAssertionsReferencesNoNulas());
				r.addAll(o.getAssertionsTypes());
			}
		}
		return r;
	}

	@Test
	public void aDifferingBasicValueAssertsTheOriginalOne() {
		assertNull(diferencia("0#o{2_1(3:1:5)}%#r:1:5%", "0#o{2_1(3:1:5)}%#r:1:5%"));
		LlamadaSugerenceT ll = diferencia("0#o{2_1(3:1:5)}%#r:1:5%", "0#o{2_1(3:1:5)}%#r:1:6%");
		assertEquals("[assertTrue(returnValue==5);]", asserts(ll).toString());
		assertEquals("[/v1]", ll.getRetorno().getIdsM().toString());
	}

	@Test
	public void anObjectFieldDifferingAtDepthIsReachedByItsPath() {
		LlamadaSugerenceT ll = diferencia("0#o{4_1(5{4_2(5{4_3(11:6:7)})})}%",
				"0#o{4_1(5{4_2(5{4_3(11:6:8)})})}%");
		assertEquals("[assertTrue(CalledObject.next.next.name.equals(\"abc\"));]", asserts(ll).toString());
		Vector<String> args = new Vector<String>();
		Vector<TextAssertion> ex = ll.createTextAssertions("getField", "c", "r", args);
		assertEquals("[assertTrue(((String)getField(c,\"c.next.next.name\")).equals(\"abc\"));]",
				((TextAssertionValor) ex.lastElement()).getAssertionsValor().toString());
	}

	@Test
	public void aCycleIsComparedOnce() {
		LlamadaSugerenceT ll = diferencia("0#o{4_1(5{4_2(5{4_1})(11:6:7)})(11:6:7)}%",
				"0#o{4_1(5{4_2(5{4_1})(11:6:8)})(11:6:7)}%");
		assertEquals("[assertTrue(CalledObject.next.name.equals(\"abc\"));]", asserts(ll).toString());
	}

	@Test
	public void anExceptionInsteadOfAValue() {
		// Thrown by the mutant only: no fail() expected, the call must not throw.
		LlamadaSugerenceT ll = diferencia("0#r:1:5%", "0#e:9:6:10%");
		ValorExceptionT e = (ValorExceptionT) ll.getException("java.lang.ArithmeticException\t/ by zero");
		assertTrue(e.isLaunched());
		assertFalse(e.isLaunchedOriginal());
		assertEquals("[assertTrue(returnValue==5);]", asserts(ll).toString());
		// Thrown by the original only: the call must throw it.
		ll = diferencia("0#e:9:6:10%", "0#r:1:5%");
		TextAssertionException ta = ll.createTextAssertionsException();
		ta.createAssertions();
		assertEquals("[fail();\n}\n, catch(java.lang.ArithmeticException e){\n\n}\n, catch(Throwable e){\nfail();\n}\n]",
				ta.getPostTexts().toString());
	}

	@Test
	public void nullAgainstNonNull() {
		assertEquals("[assertTrue(CalledObject.next==null);]",
				asserts(diferencia("0#o{4_1(5{4_2:n})}%", "0#o{4_1(5{4_2(11:6:7)})}%")).toString());
		assertEquals("[assertTrue(CalledObject.next!=null);]",
				asserts(diferencia("0#o{4_1(5{4_2(11:6:7)})}%", "0#o{4_1(5{4_2:n})}%")).toString());
		// A root value the log leaves out was null.
		assertEquals("[assertTrue(returnValue==null);]", asserts(diferencia("0#o{4_1}%", "0#o{4_1}%#r{4_2}%")).toString());
		// An array position.
		assertEquals("[assertTrue(CalledObject[1]!=null);]",
				asserts(diferencia("0#o{m:4_1:(0{4_2})(1{4_3})}%", "0#o{m:4_1:(0{4_2})}%")).toString());
	}

	@Test
	public void aLocalIsNamedByItsId() {
		assertEquals("[assertTrue(x==5);]", asserts(diferencia("0#l:12:1:5%", "0#l:12:1:6%")).toString());
	}
}
