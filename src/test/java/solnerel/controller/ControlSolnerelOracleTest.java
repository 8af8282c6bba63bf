package solnerel.controller;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;

/**
 * The oracle part of the controller over a version folder's original logs.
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
}
