package solnerel.generation.combination.myPairWise;

import java.util.Vector;

/**
 * A set of elements that go together into one version, with the union of their
 * incompatibility tags.
 */
public class Combination {

	private Vector<Element> elements = new Vector<Element>();
	private Vector<String> incompatibilidades = new Vector<String>();

	public void add(Element e) {
		elements.add(e);
		for (String inc : e.getIncompatibilidades()) {
			if (!incompatibilidades.contains(inc))
				incompatibilidades.add(inc);
		}
	}

	public Vector<Element> getElements() {
		return elements;
	}

	/**
	 * Tags of every element already in the combination: an element sharing one of them cannot
	 * be added.
	 */
	public Vector<String> getIncompatibilidades() {
		return incompatibilidades;
	}
}
