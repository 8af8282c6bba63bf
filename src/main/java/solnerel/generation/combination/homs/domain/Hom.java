/*
 * Holds one higher-order mutant: its id, its first-order mutant ids and a killer table mapping the
 * HOM id to its killers Th and each other key to a killer set Ti. The constructor derives every
 * statistic once from that table: Th size, the union and intersection of all Ti, Th intersected
 * with the union, and whether Th lies inside the intersection. Setters change fields without
 * recomputing the others.
 */
package solnerel.generation.combination.homs.domain;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class Hom implements Serializable{

	protected String id;
	protected Vector<String> idsFOM;
	
	// useful attributes
	protected Hashtable <String, Vector<String>> killers;	
	protected Vector<String> TiIntersection;
	protected Vector<String> TiUnion;
	protected Vector<String> ThIntersectionTi;
	protected int ThSize;
	protected int TiUnionSize;
	protected int ThIntersectionTiSize;
	protected boolean ThIncludedTi;
	

	public Hom(String idH, Vector<String> foms, Hashtable <String, Vector<String>> ks){
		
		this.killers= ks;
		this.idsFOM = foms;
		this.id = idH;
		
		// compute useful attributes
		this.ThSize = this.killers.get(this.id).size();

		// get the union of all killers sets Ti
		Vector<String> tests = new Vector<String>();
		// Union skips the HOM key and adds each test once, e.g. Ti {t1,t2} and {t2,t3} give
		// {t1,t2,t3}.
		Iterator<String> it = this.killers.keySet().iterator();
		while(it.hasNext()){
			String key = it.next();
			
			if (key.equals(this.id))
				continue;
			
			Vector<String> testAux = this.killers.get(key);
			for (String test : testAux){
				if(!tests.contains(test)){
					tests.add(test);
				}
			}			
		}
		this.TiUnion = tests;
		this.TiUnionSize = tests.size();

		// get the intersection of all killers sets Ti
		Vector<String> testsI = new Vector<String>();
		// Intersection starts as a copy of the union and is narrowed by each Ti; with no Ti keys
		// it stays empty.
		for (String test : tests){
			testsI.add(test);
		}
		it = this.killers.keySet().iterator();
		while(it.hasNext()){
			String key = it.next();
			
			if (key.equals(this.id)){
				continue;
			}
			
			Vector<String> testAux = this.killers.get(key);
			for (int i = 0; i < testsI.size(); i++){
				String test = testsI.get(i);
				if(!testAux.contains(test)){
					testsI.remove(i);
					// Removing at index i shifts the next element into i, so the index steps back
					// to check it.
					i--;
				}
			}
			
		}
		this.TiIntersection = testsI;

		// get the intersection of T_h and T_Ti
		Vector<String> interseccion = new Vector<String>();
		// With Th {t2} and the union above, this gives {t2} and size 1.
		for (String test : this.killers.get(this.id)){
			if (tests.contains(test)){
				interseccion.add(test);
			}
		}
		this.ThIntersectionTi = interseccion;
		this.ThIntersectionTiSize = interseccion.size();
		
		// T_h included in its killers Ti?
		boolean incluido = true;
		Vector<String> thTests = this.killers.get(this.id);
		// A Th with no tests counts as included; for a FOM-only Hom the intersection is empty, so
		// only an empty Th is included.
		for(int i = 0; i < thTests.size() && incluido; i++){
			if(!this.TiIntersection.contains(thTests.get(i))){
				incluido = false;
			}
		}
		this.ThIncludedTi = incluido;
		
	}
	
	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Vector<String> getIdsFOM() {
		return this.idsFOM;
	}

	public void setIdsFOM(Vector<String> idsFOM) {
		this.idsFOM = idsFOM;
	}

	public Hashtable<String, Vector<String>> getKillers() {
		return this.killers;
	}

	public void setKillers(Hashtable<String, Vector<String>> killers) {
		this.killers = killers;
	}
	
	public Vector<String> getTiUnion() {
		return this.TiUnion;
	}

	public void setTiUnion(Vector<String> tiUnion) {
		this.TiUnion = tiUnion;
	}

	public Vector<String> getThIntersectionTi() {
		return this.ThIntersectionTi;
	}

	public void setThIntersectionTi(Vector<String> thIntersectionTi) {
		this.ThIntersectionTi = thIntersectionTi;
	}

	public int getThSize() {
		return this.ThSize;
	}

	public void setThSize(int thSize) {
		this.ThSize = thSize;
	}

	public int getTiUnionSize() {
		return this.TiUnionSize;
	}

	public void setTiUnionSize(int tiUnionSize) {
		this.TiUnionSize = tiUnionSize;
	}

	public int getThIntersectionTiSize() {
		return this.ThIntersectionTiSize;
	}

	public void setThIntersectionTiSize(int thIntersectionTiSize) {
		this.ThIntersectionTiSize = thIntersectionTiSize;
	}

	public boolean isThIncludedTi() {
		return this.ThIncludedTi;
	}

	public void setThIncludedTi(boolean thIncludedTi) {
		this.ThIncludedTi = thIncludedTi;
	}

	@Override
	public String toString(){
		return this.id;
	}
	
	
}
