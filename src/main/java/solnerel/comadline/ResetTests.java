/*
 * Adds the captured test suites into the controller's test system, then deselects the suites named
 * by SUITER options and the cases named by CASER options. The result goes to the execution panel.
 * Selection is only cleared here, so anything not named keeps its current state.
 */
package solnerel.comadline;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.JPExecution;
import solnerel.gui.JFMain;

import java.util.Vector;

public class ResetTests extends Command {
	
	/**
	 * Información de las suites
	 */
	Vector<String> testsuiteR = new Vector<String>();
	/**
	 * Información de los casos de pruebas
	 */
	Vector<String> testcaseR = new Vector<String>();
	
	public ResetTests(String comando, Vector<Option> ops) {
		super(comando, ops);
		for(Option o: ops){
			//Información de las suites a desmarcar
			if(o.getOpcion() == Option.SUITER){
				this.testsuiteR.addAll(o.getValuesString());
			//Casos de pruebas a remover
			}else if(o.getOpcion() == Option.CASER){
				this.testcaseR.addAll(o.getValuesString());
			}
		}
	}

	@Override
	public void execute(JFMain m) {
		ControlSolnerel c = m.getControl();
		JPExecution pe = (JPExecution)c.getEw();
		TestSystem tsy= c.getTestCases(); 
		TestSystem ct = c.getCapturedTests();
		for(TestSuite tsuite: ct.getTestSuites()){
			tsy.addTestSuite(tsuite);
		}
		for(TestSuite ts: tsy.getTestSuites()){
			String nts = ts.getName();
			// Names are matched exactly with equals. A listed suite has itself and all its cases
			// deselected, and its cases are not checked against CASER.
			if(this.testsuiteR.contains(nts)){
				ts.setSelected(false);
				for(TestCase tc: ts.getTestCases()){
					tc.setSelected(false);
				}
			}else{
				for(TestCase tc: ts.getTestCases()){
					// Case names are expected as the suite name and the case name joined by a dot,
					// for example "Suite1.testA".
					String tcName = nts+"."+tc.getName();
					if(this.testcaseR.contains(tcName)){
						tc.setSelected(false);
					}
				}
			}
		}
		pe.resetTestsFromCommand(tsy);
	}
}
