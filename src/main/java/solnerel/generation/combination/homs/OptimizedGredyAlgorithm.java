/*
 * Both constructors only forward their arguments to SearchHomsAlgorithm. getLocalExecutor returns
 * a new HOMLocalTestingExecutor built from a new ComparationMutantResults, the controller's
 * configuration and console, the controller, limit and this algorithm. No settings of its own are
 * stored, so everything the executor needs beyond limit comes from the controller or from this
 * object.
 */
package solnerel.generation.combination.homs;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;
import solnerel.execution.domain.communications.localSystem.geneticAlgorithms.HOMLocalTestingExecutor;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.IConsola;
import solnerel.generation.gui.IVersionerWindow;
import solnerel.generation.gui.JPVersionsGeneration;

import java.io.IOException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.util.Enumeration;
import java.util.Vector;

public class OptimizedGredyAlgorithm extends SearchHomsAlgorithm {

	
	/**
	 * Short form, which passes on only the enumeration, window, controller, generation panel, ct
	 * flag and limit.
	 */
	public OptimizedGredyAlgorithm(Enumeration<?> enumeration, IVersionerWindow window, ControlSolnerel c, JPVersionsGeneration jpvg, boolean ct, int limit) {
		super(enumeration, window, c, jpvg, ct, limit);
	}

	/**
	 * Long form, which also forwards the test system, both session save paths and the selected HOM
	 * kinds and operators.
	 */
	public OptimizedGredyAlgorithm(Enumeration<?> enumeration, IVersionerWindow window, ControlSolnerel c, JPVersionsGeneration jpvg, boolean ct, int limit, TestSystem ts, String saveSesion, String saveSessionT, Vector<String> kindHomsSelected, Vector<String> opHomsSelected) {
		super(enumeration, window, c, jpvg, ct, limit, ts,  saveSesion,  saveSessionT, kindHomsSelected, opHomsSelected);
	}
	
	
	@Override
	public ILocalTestingExecutor getLocalExecutor() throws AlreadyBoundException, NotBoundException, IOException {
		// The executor receives no numeric settings except limit. getEw() must return an IConsola,
		// otherwise the cast throws ClassCastException.
		return new HOMLocalTestingExecutor(new ComparationMutantResults(),control.getConfiguration(),(IConsola)control.getEw(),control, limit, this);
	}

	
}
