package solnerel.testReductorGenerator;

import java.util.Vector;

/**
 * Scores of one test suite. tests.get(i) pairs with scores.get(i), and each inner vector follows
 * the order of setDataDescriptions.
 */
public class CompareScores {
	String testSuiteDesc;
	Vector<String> setDataDescriptions; //Listado con todas las descripciones de los ficheros de resultados de ejecucion, en el mismo orden que aparecen en el Vector<Double> que
	//contiene la lista de score para dicho test.
	Vector<String> tests;
	Vector<Vector<Double>> scores;
	
	public CompareScores (String testD, Vector<String> setData){
		this.setDataDescriptions = setData;
		this.testSuiteDesc = testD;
		
		this.tests = new Vector<String>();
		this.scores = new Vector<Vector<Double>>();
	}
	
	/**
	 * Appends to both vectors together so their indexes stay aligned.
	 */
	public void addData (String test, Vector<Double> scores){
		this.tests.add(test);
		this.scores.add(scores);
	}

	public String getTestSuiteDesc() {
		return testSuiteDesc;
	}

	public void setTestSuiteDesc(String testSuiteDesc) {
		this.testSuiteDesc = testSuiteDesc;
	}

	public Vector<String> getSetDataDescriptions() {
		return setDataDescriptions;
	}

	public void setSetDataDescriptions(Vector<String> setDataDescriptions) {
		this.setDataDescriptions = setDataDescriptions;
	}

	public Vector<String> getTests() {
		return tests;
	}

	public void setTests(Vector<String> tests) {
		this.tests = tests;
	}

	/**
	 * Returns the live vector, not a copy.
	 */
	public Vector<Vector<Double>> getScores() {
		return scores;
	}

	public void setScores(Vector<Vector<Double>> scores) {
		this.scores = scores;
	}
}
