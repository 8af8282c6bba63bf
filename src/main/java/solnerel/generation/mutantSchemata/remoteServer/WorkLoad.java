/*
 * Serializable bundle of the versions and the test system handed out as one unit of work. Every
 * `setVersions` overload replaces the list with a fresh `Vector` rather than keeping the caller's,
 * and `toString` lists the selected suites and cases followed by the versions.
 */
package solnerel.generation.mutantSchemata.remoteServer;

import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;

import java.io.Serializable;
import java.util.Vector;

public class WorkLoad implements Serializable{
	private static final long serialVersionUID = 1L;
	private Vector<String> versions = null;
	private TestSystem ts = null;
	
	
	
	public WorkLoad () {
	}
	
	/**
	 * The list is created on first use, so versions can be added before any setter runs.
	 */
	public void addVersion(String v) {
		if (versions == null)
			versions = new Vector<String>();
		versions.add(v);
	}

	public void setVersions(Vector<String> vs) {
		versions = new Vector<String>();
		versions.addAll(vs);
	}
	
	public void setVersions(String[] vs) {
		versions = new Vector<String>();
		for (String s: vs) {
			versions.add(s);
		}
	}

	/**
	 * Copies up to `cantidad` entries starting at `desde` and skips indices past the end. For
	 * example, size 5 with `desde` 3 and `cantidad` 4 copies only indices 3 and 4.
	 */
	public void setVersions(Vector<String> vs, int desde, int cantidad) {
		versions = new Vector<String>();
		for (int i = 0; i< cantidad; i++) {
			if (vs.size() > i + desde)
				versions.add(vs.get(i+desde));
		} 
	}
	
	public void setVersions(String[] vs, int desde, int cantidad) {
		versions = new Vector<String>();
		for (int i = 0; i< cantidad; i++) {
			if (vs.length > i + desde)
				versions.add(vs[i+desde]);
		} 
	}
	
	public void setTestSystem(TestSystem tsaux){
		this.ts = tsaux;
	}

	public void setTestSystemCloneCopy(TestSystem tsaux){
		this.ts = TestSystem.getACloneCopy(tsaux);
	}
	
	public Vector<String> getVerisons() {
		return this.versions;
	}
	
	public TestSystem getTs() {
		return this.ts;
	}
	
	/**
	 * Needs both the test system and the version list to be set.
	 */
	public String toString(){
		String ret = "Tests\n";
		for (TestSuite t: this.ts.getTestSuites()){
			if (t.isSelected()){
				ret += "\t"+t.getName()+"\n";
				for (TestCase tc: t.getTestCases())
					if (tc.isSelected())
						ret += "\t\t"+tc.getName()+"\n";
			}
		}
		ret += "Versiones";
		for (String v: this.versions){
			ret += "\t" + v+"\n";
		}
		
		return ret;
	}
}
