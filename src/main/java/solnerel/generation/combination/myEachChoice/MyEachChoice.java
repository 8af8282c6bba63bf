package solnerel.generation.combination.myEachChoice;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.combination.MyAlgoritm;
import solnerel.generation.combination.myPairWise.Combination;
import solnerel.generation.combination.myPairWise.Element;
import solnerel.generation.gui.IVersionerWindow;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Each choice: every mutant goes into at least one version. Each combination is filled up to the
 * order with the least used elements that share no tag with those already in it; a combination
 * that finds no more compatible elements stays shorter. Combinations are made while some element
 * is still unused.
 */
public class MyEachChoice extends MyAlgoritm {

	public MyEachChoice(Enumeration<?> enumeration, IVersionerWindow window, ControlSolnerel c) {
		super(enumeration, window, c);
	}

	public Vector<Combination> getCombinations(Vector<Element> set) throws Exception {
		Vector<Combination> combs = new Vector<Combination>();
		if (set.size() == 0 || orden < 1)
			return combs;
		NumeroUsosFirstLastRandom np = new NumeroUsosFirstLastRandom();
		for (Element e : set)
			np.add(e);
		while (np.hayElementosSinUsar()) {
			Combination b = new Combination();
			boolean valid = true;
			while (b.getElements().size() < orden && valid) {
				Element aux = elegir(np, b);
				if (aux == null)
					valid = false;
				else {
					np.incrementaNUsos(aux, 1);
					b.add(aux);
				}
			}
			combs.add(b);
			log("Find combination " + combs.size());
		}
		return combs;
	}

	/**
	 * The next element of the combination: the first (lowest index) of the least used ones.
	 */
	protected Element elegir(NumeroUsosFirstLastRandom np, Combination b) {
		return np.getMinUsosElementFirst(b.getIncompatibilidades());
	}
}
