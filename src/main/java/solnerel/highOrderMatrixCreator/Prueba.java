/*
 * Holds a test name and a list of killed version names; the list starts empty and the getter
 * returns it directly.
 */
package solnerel.highOrderMatrixCreator;

import java.util.Vector;

public class Prueba{ 
	Vector<String> versionesKilled = new Vector<String>();
	String name;
	public Prueba(String n){
		this.name=n;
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
}
