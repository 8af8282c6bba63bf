package solnerel.generation.mutantSchemata.remoteServer.executions.testAlgorithms;

import static org.junit.Assert.assertEquals;

import solnerel.configuration.Configuration;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.mutantSchemata.remoteServer.executions.DinamicRedExecutionsTCOInverso;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Runs the tests of the execution orderings that the program keeps with its code (src/main), which
 * the build's test run does not look for there.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({ TestDinamicAlgorithms.class, TestStaticAlgorithms.class, ExecutionsOrderingTest.TCOInverso.class })
public class ExecutionsOrderingTest {

	public static class TCOInverso {
		/**
		 * t1 kills version0, which leaves t2 covering no live version: t3 still runs on version1.
		 */
		@Test
		public void aTestLeftWithoutLiveVersionsDoesNotEndTheRun() {
			Configuration c = new Configuration();
			GeneratedMutantsResults gmr = new GeneratedMutantsResults();
			for (int i = 0; i < 2; i++) {
				gmr.addMutant("paquete.clase." + i + "_" + i + "_" + i, "clase", "metodo", "op", "info", "10", "0_1_insert");
				gmr.addVersion("version" + i, new String[] { "paquete.clase." + i + "_" + i + "_" + i });
			}
			c.setGmr(gmr);
			Hashtable<String, Hashtable<Integer, Integer>> cm = new Hashtable<String, Hashtable<Integer, Integer>>();
			Hashtable<String, Hashtable<String, Vector<String>>> table = new Hashtable<String, Hashtable<String, Vector<String>>>();
			String[][] covers = { { "t1", "0", "1" }, { "t2", "0", "3" }, { "t3", "1", "5" } };
			for (String[] cov : covers) {
				Hashtable<Integer, Integer> ht = new Hashtable<Integer, Integer>();
				ht.put(Integer.parseInt(cov[1]), Integer.parseInt(cov[2]));
				cm.put("ts_" + cov[0], ht);
				Hashtable<String, Vector<String>> suites = table.get("/version" + cov[1]);
				if (suites == null) {
					suites = new Hashtable<String, Vector<String>>();
					suites.put("ts", new Vector<String>());
					table.put("/version" + cov[1], suites);
				}
				suites.get("ts").add(cov[0]);
			}
			DinamicRedExecutionsTCOInverso exe = new DinamicRedExecutionsTCOInverso(table, cm, c);
			Vector<String> run = new Vector<String>();
			while (exe.hasNext()) {
				String[] ex = exe.next();
				run.add(ex[0] + " " + ex[2]);
				exe.addResult(ex, !ex[2].equals("t1"));
			}
			assertEquals("[/version0 t1, /version1 t3]", run.toString());
		}
	}
}
