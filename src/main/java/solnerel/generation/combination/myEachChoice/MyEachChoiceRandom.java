package solnerel.generation.combination.myEachChoice;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.combination.myPairWise.Combination;
import solnerel.generation.combination.myPairWise.Element;
import solnerel.generation.gui.IVersionerWindow;

import java.util.Enumeration;

/**
 * Each choice that picks at random among the least used elements.
 */
public class MyEachChoiceRandom extends MyEachChoice {

	public MyEachChoiceRandom(Enumeration<?> enumeration, IVersionerWindow window, ControlSolnerel c) {
		super(enumeration, window, c);
	}

	protected Element elegir(NumeroUsosFirstLastRandom np, Combination b) {
		return np.getMinUsosElementRandom(b.getIncompatibilidades());
	}
}
