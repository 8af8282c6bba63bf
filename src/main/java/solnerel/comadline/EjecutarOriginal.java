/*
 * Runs the test system against the original code from the command line. The constructor records
 * the excluded test suites and cases, the output style and an optional order file. execute
 * deselects the excluded items and applies the order file if one was given. It then hands the test
 * system and style to the execution panel.
 */
package solnerel.comadline;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.JPExecution;
import solnerel.gui.JFMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class EjecutarOriginal extends Command {
	Vector<String> testsuiteR = new Vector<String>();
	Vector<String> testcaseR = new Vector<String>();
	int stile = 0;
	String testORder;

	public EjecutarOriginal(String comando, Vector<Option> ops) {
		super(comando, ops);
		for (Option o : ops) {
			if (o.getOpcion() == 31) {
				testsuiteR.addAll(o.getValuesString());
			} else if (o.getOpcion() == 32) {
				testcaseR.addAll(o.getValuesString());
			} else if (o.getOpcion() == 33) {
				String s = o.getValueString();
				// The style codes match those of mutant runs: VO gives 0, FT gives 1 and TO gives
				// 2, ignoring case; an unknown value keeps 0.
				if (s.equalsIgnoreCase("VO"))
					stile = 0;
				else if (s.equalsIgnoreCase("TO"))
					stile = 2;

				else if (s.equalsIgnoreCase("FT"))
					stile = 1;
			}

			else if (o.getOpcion() == 37) {
				testORder = o.getValueString();

			}

		}
	}

	@Override
	public void execute(JFMain m) {
		ControlSolnerel c = m.getControl();
		JPExecution pe = (JPExecution) c.getEw();
		TestSystem tsy = c.getTestCases();
		for (TestSuite ts : tsy.getTestSuites()) {
			String nts = ts.getName();
			// A suite is matched by its name and a case by "Suite.Case"; an excluded suite has all
			// of its cases deselected too.
			if (testsuiteR.contains(nts)) {
				ts.setSelected(false);
				for (TestCase tc : ts.getTestCases()) {
					tc.setSelected(false);
				}
			} else {
				for (TestCase tc : ts.getTestCases()) {
					String tcName = nts + "." + tc.getName();
					if (testcaseR.contains(tcName)) {
						tc.setSelected(false);
					}
				}
			}

		}
		// A read failure is only printed, so the run goes ahead without ordering.
		if (testORder != null) {

			try {
				establecerOrdenTestSystem(tsy);
			} catch (IOException e) {

				e.printStackTrace();
			}

		}

		pe.executeTestsOriginalFromCommand(tsy, stile);
	}

	/**
	 * Line k of the order file (counting from 0) becomes the priority of the case with that
	 * "Suite.Case" name. Selected cases that are not listed are dropped, and suites left with no
	 * selected case are deselected. With lines B.x and A.y, B.x gets 0 and A.y gets 1.
	 */
	protected void establecerOrdenTestSystem(TestSystem ts) throws IOException {
		File f = new File(testORder);
		Hashtable<String, Integer> orden = new Hashtable<String, Integer>();
		int o = 0;
		try (BufferedReader br = new BufferedReader(new FileReader(f))) {
			String line = br.readLine();
			while (line != null) {
				orden.put(line, o);
				o++;
				line = br.readLine();
			}
		}
		int posFinal = o;
		for (int i = 0; i < ts.getTestSuites().size(); i++) {
			TestSuite tsuite = ts.getTestSuites().get(i);
			for (int j = 0; j < tsuite.getTestCases().size(); j++) {
				TestCase tc = tsuite.getTestCases().get(j);
				if (tc.isSelected()) {
					String name = tsuite.getName() + "." + tc.getName();
					Integer pv = orden.get(name);

					if (pv != null)
						tc.setPriorizedPosition(pv);
					else
						tc.setSelected(false);

				}
			}
			boolean selected = false;

			for (int j = 0; j < tsuite.getTestCases().size() && !selected; j++) {
				TestCase tc = tsuite.getTestCases().get(j);
				if (tc.isSelected())
					selected = true;
			}
			if (!selected) {
				tsuite.setSelected(false);
			}

		}

	}

}
