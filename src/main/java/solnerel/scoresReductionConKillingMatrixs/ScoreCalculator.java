/*
 * Measures how many mutants in one killing matrix are killed by a test suite that was reduced from
 * a different killing matrix. getScore first asks a Reductor built on the reduce file for the
 * reduced tests. It then parses the score file into tests and mutants linked both ways. Last, it
 * matches the reduced tests to the score file's tests by name and divides the distinct mutants
 * they kill by all mutants in the score file.
 */
package solnerel.scoresReductionConKillingMatrixs;

import solnerel.testCaseReductor.MutantReductor;
import solnerel.testCaseReductor.Reductor;
import solnerel.testCaseReductor.TestCaseReductor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class ScoreCalculator {
	
	/**
	 * Codes passed to getScore to pick the reduction. Any other value leaves the reduced set
	 * empty, so the score is 0, or NaN when the score file lists no mutants.
	 */
	public static final int MAXKILLERS = 0;
	public static final int MINKILLERS = 1;
	public static final int RANDOMKILLERS = 2;
	
	private File matrixToCalculateScore;
	private File matrixToReduceTests; 
	
	public ScoreCalculator(File s, File r) {
		matrixToCalculateScore = s;
		matrixToReduceTests = r;
	}
	
	public double getScore(int reductionAlgorihtm) {
		Reductor re = new Reductor(matrixToReduceTests);
		
		Vector<TestCaseReductor> tests = new Vector<TestCaseReductor>();
		if (reductionAlgorihtm == MAXKILLERS) {
			tests = re.reduceTests();
		}
		else if (reductionAlgorihtm == MINKILLERS) {
			tests = re.reduceTestsMenos();
		}
		else if (reductionAlgorihtm == RANDOMKILLERS) {
			tests = re.reduceTestsRandom();
		}
		
		Hashtable<String, TestCaseReductor> testS = new Hashtable<String, TestCaseReductor>();
		Hashtable<String, MutantReductor> mutantes = new Hashtable<String, MutantReductor>();
		
		try (BufferedReader fr= new BufferedReader(new FileReader(matrixToCalculateScore))) {
			
			String line = fr.readLine();
			
			while (!line.startsWith("Killing Matrix")) {
				line = fr.readLine();
			}
			line = fr.readLine();
			Hashtable<Integer, TestCaseReductor> casos = new Hashtable<Integer, TestCaseReductor>();
			// The line after the Killing Matrix header holds the test names after one leading
			// cell. Column i maps to key i, so a cell at the same index in a mutant row refers to
			// that test.
			String[] casosName = line.split("\t");
			
			for (int i = 1 ; i < casosName.length; i++) {
				TestCaseReductor tcr = new TestCaseReductor(casosName[i]);
				casos.put(i, tcr);
			}
			
			while (!line.startsWith("Costs")) {
				line = fr.readLine();
				if (line.startsWith("Costs"))
					break;
				String[] verR = line.split("\t");
				MutantReductor m = new MutantReductor(verR[0]);
				mutantes.put(m.getName(), m);
				
				for (int i = 1; i < verR.length; i++) {
					// A cell starting with X means the row's mutant is killed by the column's
					// test.
					if (verR[i].startsWith("X")) {
						TestCaseReductor tcr = casos.get(i);
						m.addTestK(tcr);
						tcr.addMKilled(m);
					}
						
						
				}				
			}
			fr.close();
			
			for (TestCaseReductor tcr: casos.values()) {
				testS.put(tcr.getName(), tcr);
			}
	
		
		} catch (IOException e) {
			// A score file that cannot be read has no mutants to score against.
			throw new RuntimeException(e);
		}
		
		
		int totalMutants = mutantes.size();
		Hashtable<String, MutantReductor> muertos = new Hashtable<String, MutantReductor>();

		// Tests are matched by name only, so reduced tests absent from the score file add nothing.
		// muertos is keyed by mutant name, so a mutant killed by several tests counts once: 7
		// distinct kills out of 10 mutants gives 0.7.
		for (TestCaseReductor tcr : tests) {
			TestCaseReductor tcrS = testS.get(tcr.getName());
			if (tcrS != null) {
				for (MutantReductor m : tcrS.getMutantesKilled().values()) {
					if (!muertos.containsKey(m.getName()))
						muertos.put(m.getName(), m);
				}
			}
		}
			
		double score =  (double)muertos.size() / (double)totalMutants;
		
		return score;
	}

}
