/*
 * Builds a score table one test at a time: addData appends a test name and its score vector to two
 * parallel lists, so tests.get(i) labels scores.get(i).
 */
package solnerel.analysisSSHOMs;

import java.util.Vector;

public class CompareScores {

	String testSuiteDesc;
	Vector<String> setDataDescriptions;
	Vector<String> tests;
	/**
	 * Each inner vector is read by position against setDataDescriptions, so it needs one entry per
	 * description.
	 */
	Vector<Vector<Double>> scores;
	
	public CompareScores(String testD, Vector<String> setData){
		this.setDataDescriptions=setData;
		this.testSuiteDesc=testD;
		this.tests=new Vector<String>();
		this.scores=new Vector<Vector<Double>>();
	}
	
	public void addData(String test, Vector<Double> scores){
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

	/**
	 * Replacing tests without scores breaks their pairing.
	 */
	public void setTests(Vector<String> tests) {
		this.tests = tests;
	}

	public Vector<Vector<Double>> getScores() {
		return scores;
	}

	public void setScores(Vector<Vector<Double>> scores) {
		this.scores = scores;
	}

	
}
