package solnerel.generation.combination;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.combination.myPairWise.Combination;
import solnerel.generation.combination.myPairWise.Element;
import solnerel.generation.gui.IVersionerWindow;

import java.util.Enumeration;
import java.util.Vector;

/**
 * One mutant in each version: the order and the restrictions do not apply.
 */
public class OneFaultPerVersion extends MyAlgoritm {

	public OneFaultPerVersion(Enumeration<?> enumeration, IVersionerWindow window, ControlSolnerel c) {
		super(enumeration, window, c);
	}

	public Vector<Combination> getCombinations(Vector<Element> set) throws Exception {
		Vector<Combination> combs = new Vector<Combination>();
		for (Element e : set) {
			Combination b = new Combination();
			b.add(e);
			combs.add(b);
		}
		return combs;
	}
}
