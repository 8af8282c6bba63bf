/*
 * Keeps the inherited progress dialog, but execute always starts an ExeccuteThread built with the
 * SearchHomsAlgorithm given at construction, passing no version list, stile or original flag.
 * versions still sets the overall bar's first maximum through the parent constructor.
 */
package solnerel.execution.gui;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.combination.homs.SearchHomsAlgorithm;

import java.awt.Window;

public class ProcessMonitorTestingHOM extends ProcessMonitorTesting {
	private static final long serialVersionUID = 1L;
	private SearchHomsAlgorithm salg;
	
	public ProcessMonitorTestingHOM(Window owner,	String[] versions, ControlSolnerel control,	TestSystem ts, int stile, boolean consoleActive, boolean original, SearchHomsAlgorithm salg) {
		super(owner, versions, control, ts, stile, consoleActive, original);
		this.salg=salg;
	}

	@Override
	public void execute(){
		try {
				ExeccuteThread et = new ExeccuteThread(control, this, ts, consoleActive, salg);
				et.start();
		} catch (Exception e) {
			e.printStackTrace();
			control.getErroShower().showError(e,"Error executing the tests");
		}
	}
}
