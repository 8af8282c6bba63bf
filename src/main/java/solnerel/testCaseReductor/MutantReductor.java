/*
 * Holds one mutant row of the killing matrix: its name and, keyed by test name, the tests that
 * kill it. Reductor removes a test from this table once that test is selected, so the remaining
 * tests no longer count the mutant.
 */
package solnerel.testCaseReductor;

import java.util.Hashtable;

public class MutantReductor {
	
	private String name;
	private Hashtable <String, TestCaseReductor> testsKiller;

	public MutantReductor(String name) {
		this.name = name;
		testsKiller = new Hashtable <String, TestCaseReductor> ();
	}
	
	public String getName() {
		return name;
	}
	
	public void addTestK (TestCaseReductor t) {
		testsKiller.put(t.getName(), t);
	}

	public Hashtable<String, TestCaseReductor> getTestsKiller() {
		return testsKiller;
	}

	public void setTestsKiller(Hashtable<String, TestCaseReductor> testsKiller) {
		this.testsKiller = testsKiller;
	}

	public void setName(String name) {
		this.name = name;
	}

}
