package solnerel.generation.combination.myPairWise;

import java.util.Vector;

/**
 * One mutant to combine. The value is the mutant id. The incompatibilities are tags: two
 * elements that share a tag never go into the same combination. npares counts how often the
 * element has been used (each choice) or how many of its pairs are still to be covered (pair
 * wise).
 */
public class Element {

	private int index;
	private String value;
	private int npares;
	private Vector<String> incompatibilidades = new Vector<String>();

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getNpares() {
		return npares;
	}

	public void setNpares(int npares) {
		this.npares = npares;
	}

	/**
	 * The live vector: tags are added through it.
	 */
	public Vector<String> getIncompatibilidades() {
		return incompatibilidades;
	}

	/**
	 * True when the element shares no tag with the given ones.
	 */
	public boolean isCompatible(Vector<String> incs) {
		for (String inc : incompatibilidades) {
			if (incs.contains(inc))
				return false;
		}
		return true;
	}
}
