/*
 * Runs the test system against mutant versions from the command line. The constructor records the
 * test suites, test cases and mutants to exclude, the output style, an optional test-order file
 * and a sorting algorithm code. execute first deselects the excluded suites and cases. If an order
 * file was given, it then restricts and ranks the remaining cases. Finally it collects the version
 * names from the execution panel's three version models, minus excluded mutants, and starts the
 * run with the chosen algorithm and style.
 */
package solnerel.comadline;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.JPExecution;
import solnerel.execution.gui.ShortedListModel;
import solnerel.gui.JFMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class EjecutarMutantes extends Command {
	/**
	 * Used as a set: each excluded mutant name maps to itself, so containsKey tests membership.
	 */
	Hashtable<String, String> mutantsR = new Hashtable<String, String>();
	Vector<String> testsuiteR = new Vector<String>();
	Vector<String> testcaseR = new Vector<String>();
	int stile = 0;
	/**
	 * Path of a file that lists test cases in run order, one "Suite.Case" name per line; null
	 * keeps the existing order.
	 */
	String testORder;
	int orderAlgorithm = 0;

	public EjecutarMutantes(String comando, Vector<Option> ops) {
		super(comando, ops);
		for (Option o : ops) {
			if (o.getOpcion() == 31) {
				testsuiteR.addAll(o.getValuesString());
			} else if (o.getOpcion() == 32) {
				testcaseR.addAll(o.getValuesString());
			} else if (o.getOpcion() == 34) {
				for (String m : o.getValuesString()) {
					mutantsR.put(m, m);
				}
			} else if (o.getOpcion() == 33) {
				String s = o.getValueString();
				// Style codes are VO for 0, FT for 1 and TO for 2, matched ignoring case; an
				// unknown value keeps the default 0.
				if (s.equalsIgnoreCase("VO"))
					stile = 0;
				else if (s.equalsIgnoreCase("TO"))
					stile = 2;

				else if (s.equalsIgnoreCase("FT"))
					stile = 1;
			} else if (o.getOpcion() == 37) {
				testORder = o.getValueString();
			} else if (o.getOpcion() == 38) {
				String orderalg = o.getValueString();
				// Algorithm names are matched case-sensitively; an unknown name keeps the default
				// 0, which is MANUAL.
				if (orderalg.equals("MANUAL"))
					orderAlgorithm = 0;
				else if (orderalg.equals("SVOMAX"))
					orderAlgorithm = 1;
				else if (orderalg.equals("SVOMIN"))
					orderAlgorithm = 2;
				else if (orderalg.equals("SVOMIN"))
					orderAlgorithm = 2;
				else if (orderalg.equals("SGRCVMAX"))
					orderAlgorithm = 3;
				else if (orderalg.equals("SGRCVMIN"))
					orderAlgorithm = 4;

				else if (orderalg.equals("SGRRMAX"))
					orderAlgorithm = 7;

				else if (orderalg.equals("SGRRMIN"))
					orderAlgorithm = 8;

				else if (orderalg.equals("SGNRCVMAX"))
					orderAlgorithm = 5;

				else if (orderalg.equals("SGNRCVMIN"))
					orderAlgorithm = 6;

				else if (orderalg.equals("SGNRRMAX"))
					orderAlgorithm = 9;

				else if (orderalg.equals("SGNRRMIN"))
					orderAlgorithm = 10;

				else if (orderalg.equals("DRVOMAX"))
					orderAlgorithm = 11;

				else if (orderalg.equals("DRVOMIN"))
					orderAlgorithm = 12;

				else if (orderalg.equals("DRTCMAX"))
					orderAlgorithm = 13;

				else if (orderalg.equals("DRTCMIN"))
					orderAlgorithm = 14;

				else if (orderalg.equals("DNRVOMAX"))
					orderAlgorithm = 15;

				else if (orderalg.equals("DNRVOMIN"))
					orderAlgorithm = 16;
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
			// Suites are excluded by their bare name and test cases by "Suite.Case"; excluding a
			// suite also deselects all of its cases.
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
		// Ordering runs after exclusion, so only cases still selected are ranked. If the file
		// cannot be read, the error is printed and execution goes on with the selection as it
		// stands.
		if (testORder != null)

			try {
				establecerOrdenTestSystem(tsy);
			} catch (IOException e) {
				e.printStackTrace();
			}

		Vector<String> selectedVersions = new Vector<String>();
		ShortedListModel vm = pe.getModeloVersions();

		// Versions come from the versions, covered and died-version models in that order, so a
		// name found in more than one model is added once per model.
		for (Object v : vm.toArray()) {
			String version = (String) v;
			if (!mutantsR.containsKey(version))
				selectedVersions.add(version);
		}

		ShortedListModel vm2 = pe.getModeloCovered();
		for (Object v : vm2.toArray()) {
			String version = (String) v;
			if (!mutantsR.containsKey(version))
				selectedVersions.add(version);
		}
		ShortedListModel vm3 = pe.getModeloDiedVersions();
		for (Object v : vm3.toArray()) {
			String version = (String) v;
			if (!mutantsR.containsKey(version))
				selectedVersions.add(version);
		}

		String[] vsM = new String[selectedVersions.size()];
		for (int i = 0; i < selectedVersions.size(); i++) {
			vsM[i] = selectedVersions.get(i);
		}
		tsy.setSortingAlgorithm(orderAlgorithm);
		pe.executeTestsFromCommmand(vsM, tsy, stile);
	}

	/**
	 * Reads the order file and gives line k (counting from 0) priority position k; a repeated line
	 * keeps its last position. Each selected case whose "Suite.Case" name is not in the file is
	 * deselected. For example, lines A.t2 and A.t1 give A.t2 position 0 and A.t1 position 1, and
	 * deselect any other selected case of A. A suite left with no selected case is deselected as
	 * well.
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
