/*
 * Holds a test's name, the names of the versions it kills and a total time; getDataRelation
 * creates one per replayed test but uses them only to count the tests.
 */
package solnerel.relationEffectivenessEfficiency;

import java.util.Vector;

public class Prueba {

	Vector<String> versionesKilled = new Vector<String>();
	
	String name;
	
	private double totalTime;
	
	public Prueba(String n){
		this.name  = n;
	}
	
	public Vector<String> getVersionesKilled() {
		return versionesKilled;
	}

	public void setVersionesKilled(Vector<String> versionesKilled) {
		this.versionesKilled = versionesKilled;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addVersionKilled(String v){
		this.versionesKilled.add(v);
	}

	public double getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(double totalTime) {
		this.totalTime = totalTime;
	}
	
	
	
}
