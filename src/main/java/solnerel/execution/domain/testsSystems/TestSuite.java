package solnerel.execution.domain.testsSystems;

import java.io.Serializable;
import java.util.Vector;

/**
 * A test driver (a JUnit test class) of the tests folder: its class name, the folder it was read
 * from and its test cases. A new suite starts selected.
 */
public class TestSuite implements Serializable{

	private static final long serialVersionUID = 1;
	private String name;
	private String path;
	private boolean selected = true;
	private Vector<TestCase> testCases;

	public TestSuite(String name, String path){
		this.name = name;
		this.path = path;
		testCases = new Vector<TestCase>();
	}

	public void addTestCase(TestCase tc){
		testCases.add(tc);
	}

	/**
	 * Counts only the selected cases, so a suite whose cases are all unselected counts 0.
	 */
	public int countTestCases(){
		int retorno = 0;
		for(TestCase tc: testCases){
			if(tc.isSelected()){
				retorno++;
			}
		}
		return retorno;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public Vector<TestCase> getTestCases() {
		return testCases;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
