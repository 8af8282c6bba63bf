/*
 * Links test cases and the mutants each one kills, reading both from a killing-matrix report, then
 * picks tests in a given order until a target mutation score is reached. The constructor parses
 * the file once and fills the tests and mutants tables. reduceTestPorcentage then hands the
 * mutants to a fresh ScoreCalculatorPorcentaje and feeds it one test at a time, so the score grows
 * cumulatively.
 */
package solnerel.testCaseReductor.Porcentaje;

import solnerel.testCaseReductor.MutantReductor;
import solnerel.testCaseReductor.TestCaseReductor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class ReductorPorcentaje {

	/**
	 * Tests keyed by their column name in the matrix header; assigned only after the whole matrix
	 * is read, so it stays empty if reading fails.
	 */
	protected Hashtable<String, TestCaseReductor> tests = new Hashtable<String, TestCaseReductor>();
	/**
	 * Mutants keyed by the first cell of each matrix row, filled row by row while parsing.
	 */
	protected Hashtable<String, MutantReductor> mutantes = new Hashtable<String, MutantReductor>();

	public ReductorPorcentaje(File f) {

		try (BufferedReader fr = new BufferedReader(new FileReader(f))) {
			String line;
			Hashtable<String, TestCaseReductor> casos = new Hashtable<String, TestCaseReductor>();
			// Skip everything up to the killing matrix header
			for (line = fr.readLine(); line != null && !line.startsWith("Killing Matrix"); line = fr
					.readLine()) {

			}
			if (line == null)
				throw new IOException("Killing Matrix header not found in " + f);

			line = fr.readLine();
			// Cell 0 is the row-label column and is skipped, so column i of every later row maps
			// to casosName[i]; a repeated name maps to one object, since the later put wins and
			// lookups go by name.
			String casosName[] = line.split("\t");

			for (int i = 1; i < casosName.length; i++) {
				TestCaseReductor tcr = new TestCaseReductor(casosName[i]);
				casos.put(casosName[i], tcr);
			}

			// Each row before the Costs line is one mutant; a cell starting with X in column i
			// means test casosName[i] kills it, and the link is recorded on both sides.
			while (!line.startsWith("Costs")) {
				line = fr.readLine();
				if (line.startsWith("Costs"))
					break;
				String verR[] = line.split("\t");
				MutantReductor m = new MutantReductor(verR[0]);
				mutantes.put(m.getName(), m);
				for (int i = 1; i < verR.length; i++) {

					if (verR[i].startsWith("X")) {

						TestCaseReductor tcr = casos.get(casosName[i]);
						m.addTestK(tcr);
						tcr.addMKilled(m);
					}
				}
			}
			fr.close();
			this.tests = casos;

		} catch (IOException e) {
			// On a read error the trace is printed and the object keeps whatever mutants were
			// read, with an empty tests table.
			e.printStackTrace();
		}
	}

	
	public Hashtable<String, TestCaseReductor> getTests() {
		return tests;
	}

	public Hashtable<String, MutantReductor> getMutants() {
		return mutantes;
	}

	/**
	 * Walks orderedTests in order, skips names absent from the matrix, and stops once the
	 * cumulative score reaches porcentaje; e.g. 10 mutants, target 90, a test killing 6 gives 60,
	 * then one killing 3 new ones gives 90, so two tests are returned. A target of 0 returns an
	 * empty vector.
	 */
	public Vector<TestCaseReductor> reduceTestPorcentage(double porcentaje,
			Vector<String> orderedTests) {
		Vector<TestCaseReductor> retorno = new Vector<TestCaseReductor>();

		double porcentajeAlcanzado = 0;
		// Built per call, so each call starts with every mutant alive.
		ScoreCalculatorPorcentaje scp = new ScoreCalculatorPorcentaje(mutantes);

		for (int i = 0; i < orderedTests.size() && porcentajeAlcanzado < porcentaje; i++) {			
			TestCaseReductor tcr = tests.get(orderedTests.get(i));
			if (tcr != null){
				porcentajeAlcanzado = scp.getScoreAddingTests(tcr);
				retorno.add(tcr);
				System.out.println("Porcentaje alcanzado: " + porcentajeAlcanzado + " n\u00fameor de tests: " +  retorno.size() );
			}	
		}
		System.out.println("Porcentaje alcanzado: " + porcentajeAlcanzado);
		return retorno;

	}

}
