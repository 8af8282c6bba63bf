/*
 * Holds one test column of the killing matrix: its name and, keyed by mutant name, the mutants it
 * kills that no selected test covers yet. The size of this table is the bucket key Reductor files
 * the test under.
 */
package solnerel.testCaseReductor;

import java.util.Hashtable;

public class TestCaseReductor {
	
	private String name;
	private Hashtable <String, MutantReductor> mutantesKilled;
	
	public TestCaseReductor(String name) {
		this.name = name;
		mutantesKilled = new Hashtable <String, MutantReductor> ();
	}
	
	public String getName() {
		return name;
	}
	
	public void addMKilled (MutantReductor m) {
		mutantesKilled.put(m.getName(), m);
	}

	public Hashtable<String, MutantReductor> getMutantesKilled() {
		return mutantesKilled;
	}

	public void setMutantesKilled(Hashtable<String, MutantReductor> mutantesKilled) {
		this.mutantesKilled = mutantesKilled;
	}

	public void setName(String name) {
		this.name = name;
	}

}
