package solnerel.generation.combination.myEachChoice;

import solnerel.generation.combination.myPairWise.Element;

import java.util.Comparator;

/**
 * Orders elements by index, then by value, so two elements are equal only when both match.
 * The first element of a set is the lowest index and the last the highest.
 */
public class ComparaElements implements Comparator<Element> {

	public int compare(Element e1, Element e2) {
		if (e1.getIndex() != e2.getIndex())
			return e1.getIndex() < e2.getIndex() ? -1 : 1;
		return String.valueOf(e1.getValue()).compareTo(String.valueOf(e2.getValue()));
	}
}
