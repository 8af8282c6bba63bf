/*
 * Serializable tree of test suites, each holding test cases, with selection flags that decide what
 * runs. It can count the selected tests and build a structural copy.
 */
package solnerel.execution.domain.testsSystems;

import java.io.Serializable;
import java.util.Vector;

public class TestSystem implements Serializable{
	
	private String testsPath;
	private static final long serialVersionUID = 1;
	private Vector<TestSuite> testSuites;
	/**
	 * Not part of equals or hashCode and not carried over by getACloneCopy, so a copy starts again
	 * at 0.
	 */
	private int sortingAlgorithm = 0;
	
	public String getTestsPath() {
		return testsPath;
	}

	public void setTestsPath(String testsPath) {
		this.testsPath = testsPath;
	}

	public TestSystem(String testsPath){
		this.testsPath = testsPath;
		testSuites = new Vector<TestSuite>();
	}
	
	public void addTestSuite(TestSuite ts){
		testSuites.add(ts);
	}

	public Vector<TestSuite> getTestSuites() {
		return testSuites;
	}

	public void setTestSuites(Vector<TestSuite> testSuites) {
		this.testSuites = testSuites;
	}

	/**
	 * Derived from the suites and the tests path only, consistent with equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((testSuites == null) ? 0 : testSuites.hashCode());
		result = prime * result + ((testsPath == null) ? 0 : testsPath.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TestSystem other = (TestSystem) obj;
		if (testSuites == null) {
			if (other.testSuites != null)
				return false;
		} else if (!testSuites.equals(other.testSuites))
			return false;
		if (testsPath == null) {
			if (other.testsPath != null)
				return false;
		} else if (!testsPath.equals(other.testsPath))
			return false;
		return true;
	}
	
	/**
	 * A case counts only if both it and its suite are selected: a selected suite with 2 of 3 cases
	 * selected plus an unselected suite with 5 selected cases gives 2.
	 */
	public int countTests(){
		int retorno = 0;
		for(TestSuite ts: testSuites){
			if(ts.isSelected()){
				for(TestCase tc: ts.getTestCases()){
					if(tc.isSelected()){
						retorno++;
					}
				}
			}
		}
		return retorno;
	}
	
	/**
	 * Builds new suite and case objects instead of sharing them, so changing selections on the
	 * copy leaves the source untouched. Only name, path, selection and aleatory level are carried
	 * over.
	 */
	public static TestSystem getACloneCopy(TestSystem ts){
		TestSystem retorno = new TestSystem(ts.getTestsPath());
		for(TestSuite tsu: ts.getTestSuites()){
			TestSuite ntsu = new TestSuite(tsu.getName(), tsu.getPath());
			ntsu.setSelected(tsu.isSelected());
			for(TestCase tc: tsu.getTestCases()){
				TestCase ntc = new TestCase(tc.getName());
				ntc.setAleatoryLevel(tc.getAleatoryLevel());
				ntc.setSelected(tc.isSelected());
				ntsu.addTestCase(ntc);
			}
			retorno.addTestSuite(ntsu);
		}
		return retorno;
	}

	public int getSortingAlgorithm() {
		return sortingAlgorithm;
	}

	public void setSortingAlgorithm(int sortingAlgorithm) {
		this.sortingAlgorithm = sortingAlgorithm;
	}
}
