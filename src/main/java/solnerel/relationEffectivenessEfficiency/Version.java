/*
 * Per-version record of results and times keyed by test name, from which calculaTimes derives the
 * number of executions and their summed time.
 */
package solnerel.relationEffectivenessEfficiency;

import java.util.Hashtable;

public class Version {

	String name;
	
	double time;
	
	double executions;
	
	Hashtable<String,Double> timesPruebas;
	
	Hashtable<String,Integer> resultPruebas;

	public Version(String name){
		this.name = name;
		this.time = 0;
		this.executions = 0;
		this.timesPruebas = new Hashtable<String, Double>();
		this.resultPruebas = new Hashtable<String, Integer>();
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getTime() {
		return time;
	}

	public void setTime(double time) {
		this.time = time;
	}

	public double getExecutions() {
		return executions;
	}

	public void setExecutions(double executions) {
		this.executions = executions;
	}

	public Hashtable<String,Double> getTimesPruebas() {
		return timesPruebas;
	}

	public void setTimesPruebas(Hashtable<String,Double> timesPruebas) {
		this.timesPruebas = timesPruebas;
	}

	public Hashtable<String,Integer> getResultPruebas() {
		return resultPruebas;
	}

	public void setResultPruebas(Hashtable<String,Integer> resultPruebas) {
		this.resultPruebas = resultPruebas;
	}
	
	/**
	 * executions becomes the number of result entries, not time entries, and each time is added to
	 * the current total, which the constructor sets to 0; for times 1.5 and 2.0, a fresh Version
	 * ends with time 3.5.
	 */
	public void calculaTimes(){
		this.executions = this.resultPruebas.size();
		for(double t: this.timesPruebas.values()){
			this.time += t;
		}
	}
	
	
}
