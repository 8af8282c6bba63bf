/*
 * A Vector in which addMyVector skips any object whose System.identityHashCode is already
 * recorded.
 */
package solnerel.common;

import java.util.Hashtable;
import java.util.Vector;

public class MyVector extends Vector{
	Hashtable<Integer, Integer> añadidos;
	public MyVector(){
		super();
		añadidos = new Hashtable<Integer, Integer>();
	}
	/**
	 * Returns this so calls can be chained.
	 */
	public MyVector addMyVector(Object o) {
		int id = System.identityHashCode(o);
		boolean añadido = false;
		añadido =añadidos.containsKey(id);
		if (!añadido){
			this.add(o);
			this.añadidos.put(id, id);
		}
		return this;
	}
}
