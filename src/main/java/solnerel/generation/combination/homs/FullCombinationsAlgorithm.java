/*
 * Adds no search logic of its own: both constructors forward every argument unchanged to
 * SearchHomsAlgorithm, and getLocalExecutor returns null instead of building a local testing
 * executor.
 */
package solnerel.generation.combination.homs;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.gui.IVersionerWindow;
import solnerel.generation.gui.JPVersionsGeneration;

import java.io.IOException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.util.Enumeration;
import java.util.Vector;

public class FullCombinationsAlgorithm extends SearchHomsAlgorithm {

	/**
	 * Short form, which passes on only the enumeration, window, controller, generation panel, ct
	 * flag and limit.
	 */
	public FullCombinationsAlgorithm(Enumeration<?> enumeration,
			IVersionerWindow window, ControlSolnerel c,
			JPVersionsGeneration jpvg, boolean ct, int limit) {
		super(enumeration, window, c, jpvg, ct, limit);
	}
	
	/**
	 * Full form, which also forwards a test system, two session save paths and the selected HOM
	 * kinds and operators to the superclass.
	 */
	public FullCombinationsAlgorithm(Enumeration<?> enumeration,
			IVersionerWindow window, ControlSolnerel c,
			JPVersionsGeneration jpvg, boolean ct, int limit, TestSystem ts, String saveSesion, String saveSessionT, Vector<String> kindHomsSelected, Vector<String> opHomsSelected) {
		super(enumeration, window, c, jpvg, ct, limit,ts,  saveSesion,  saveSessionT, kindHomsSelected, opHomsSelected);
	}

	@Override
	public ILocalTestingExecutor getLocalExecutor() throws AlreadyBoundException, NotBoundException, IOException {
		return null;
	}	

}
