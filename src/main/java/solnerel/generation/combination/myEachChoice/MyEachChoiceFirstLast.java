package solnerel.generation.combination.myEachChoice;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.combination.myPairWise.Combination;
import solnerel.generation.combination.myPairWise.Element;
import solnerel.generation.gui.IVersionerWindow;

import java.util.Enumeration;

/**
 * Each choice that takes, among the least used elements, the first and the last in turns: the
 * first element of a combination is the lowest index, the second the highest, and so on.
 */
public class MyEachChoiceFirstLast extends MyEachChoice {

	public MyEachChoiceFirstLast(Enumeration<?> enumeration, IVersionerWindow window, ControlSolnerel c) {
		super(enumeration, window, c);
	}

	protected Element elegir(NumeroUsosFirstLastRandom np, Combination b) {
		if (b.getElements().size() % 2 == 0)
			return np.getMinUsosElementFirst(b.getIncompatibilidades());
		return np.getMinUsosElementLast(b.getIncompatibilidades());
	}
}
