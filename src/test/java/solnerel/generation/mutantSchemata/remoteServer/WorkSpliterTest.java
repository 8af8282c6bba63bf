package solnerel.generation.mutantSchemata.remoteServer;

import static org.junit.Assert.assertEquals;

import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.domain.GeneratedMutantsResults;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The work splitting of the server of servers: every algorithm and its _BO twin hands out each
 * execution (a version with a selected test) once, and the _BO twins deal the versions between
 * operators.
 */
public class WorkSpliterTest {

	private String[] jobs = { "/version0", "/version1", "/version2", "/version3", "/version4", "/version5", "/version6" };
	private String[] operators = { "AOR", "AOR", "AOR", "AOR", "SWAP", "SWAP", "LCR" };
	private TestSystem ts;
	private GeneratedMutantsResults gmr;

	@Before
	public void setUp() {
		ts = new TestSystem("tests");
		TestSuite s1 = new TestSuite("S1", "tests");
		s1.addTestCase(new TestCase("t1"));
		s1.addTestCase(new TestCase("t2"));
		TestCase noSeleccionado = new TestCase("t3");
		noSeleccionado.setSelected(false);
		s1.addTestCase(noSeleccionado);
		TestSuite s2 = new TestSuite("S2", "tests");
		s2.addTestCase(new TestCase("t4"));
		s2.addTestCase(new TestCase("t5"));
		ts.addTestSuite(s1);
		ts.addTestSuite(s2);
		gmr = new GeneratedMutantsResults();
		for (int i = 0; i < jobs.length; i++) {
			String id = operators[i].toLowerCase() + ".ejemplo.Cuenta." + i + "_" + i + "_" + i;
			gmr.addMutant(id, "ejemplo.Cuenta", "m", operators[i], "", "0", "0_1_insert");
			gmr.addVersion(jobs[i].substring(1), new String[] { id });
		}
	}

	private Vector<String> executions(int algorithm, int nServers) {
		WorkSpliter ws = new WorkSpliter(nServers, jobs, ts, algorithm, gmr);
		Vector<String> retorno = new Vector<String>();
		for (WorkLoad wl = ws.getNextJobSet(); wl != null; wl = ws.getNextJobSet())
			for (String v : wl.getVerisons())
				for (TestSuite tsu : wl.getTs().getTestSuites())
					if (tsu.isSelected())
						for (TestCase tc : tsu.getTestCases())
							if (tc.isSelected())
								retorno.add(v + " " + tsu.getName() + "." + tc.getName());
		Collections.sort(retorno);
		return retorno;
	}

	@Test
	public void everyExecutionHandedOutOnce() {
		Vector<String> all = new Vector<String>();
		for (String v : jobs)
			for (String t : new String[] { "S1.t1", "S1.t2", "S2.t4", "S2.t5" })
				all.add(v + " " + t);
		Collections.sort(all);
		for (int algorithm = WorkSpliter.PEDROALGORITHM; algorithm <= WorkSpliter.IRPIDIENDOTESTS_BO; algorithm++)
			for (int nServers = 1; nServers <= 3; nServers++)
				assertEquals("algorithm " + algorithm + ", " + nServers + " servers", all, executions(algorithm, nServers));
	}

	@Test
	public void moreServersThanTestsStillHandsOutEveryTest() {
		Vector<String> all = new Vector<String>();
		for (String v : jobs)
			for (String t : new String[] { "S1.t1", "S1.t2", "S2.t4", "S2.t5" })
				all.add(v + " " + t);
		Collections.sort(all);
		assertEquals(all, executions(WorkSpliter.DISTRIBUIRTESTS, 5));
		assertEquals(all, executions(WorkSpliter.DISTRIBUIRTESTS_BO, 6));
	}

	@Test
	public void boTwinsDealVersionsBetweenOperators() {
		WorkSpliter ws = new WorkSpliter(2, jobs, ts, WorkSpliter.IRPIRDIENDOVERSIONES_BO, gmr);
		Vector<String> order = new Vector<String>();
		for (WorkLoad wl = ws.getNextJobSet(); wl != null; wl = ws.getNextJobSet())
			order.addAll(wl.getVerisons());
		assertEquals(Arrays.asList("/version0", "/version4", "/version6", "/version1", "/version5", "/version2", "/version3"), order);

		ws = new WorkSpliter(2, jobs, ts, WorkSpliter.DISTRIBUIRVERSIONES_BO, gmr);
		assertEquals(Arrays.asList("/version0", "/version4", "/version6", "/version1"), ws.getNextJobSet().getVerisons());
		assertEquals(Arrays.asList("/version5", "/version2", "/version3"), ws.getNextJobSet().getVerisons());
	}
}
