/*
 * Reduces a test suite using a killing matrix read from a text file, where each test is linked to
 * the mutants it kills and filed in a bucket keyed by how many it kills. Selectors repeatedly pick
 * a test (largest bucket, smallest, or random), then elimination strips its mutants from the other
 * tests and moves them to lower buckets. The selectors consume this state, so each instance
 * supports one selection run.
 */
package solnerel.testCaseReductor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class Reductor {
	
	protected int maxKilled;
	
	/**
	 * Key is the number of still-uncovered mutants a test kills; only keys above zero are stored,
	 * and maxKilled holds the highest key present, or 0 once none remain.
	 */
	protected Hashtable <Integer,Hashtable<String,TestCaseReductor>> tests = new Hashtable <Integer,Hashtable<String,TestCaseReductor>>();

	
	
	
	public Reductor(File f) {

		try (BufferedReader fr = new BufferedReader(new FileReader(f))) {
			Hashtable <Integer, TestCaseReductor> casos = new Hashtable <Integer, TestCaseReductor>();
			// skip to the killing matrix; its first line holds the test case names
			String line = fr.readLine();
			// Skips lines up to the Killing Matrix marker; the next line holds the test names,
			// tab-separated, from column 1 on.
			while (!line.startsWith("Killing Matrix"))
				line = fr.readLine();
			line = fr.readLine();
			
			String [] casosName = line.split("\t");
			
			for (int i=1; i<casosName.length; i++) {
				TestCaseReductor tcr = new TestCaseReductor(casosName[i]);
				casos.put(i, tcr);
			}
			
			// Column 0 of each row names the mutant; a cell starting with X in column i links test
			// i and that mutant both ways.
			while (!line.startsWith("Costs")) {
				line = fr.readLine();
				String [] verR = line.split("\t");
				MutantReductor m = new MutantReductor(verR[0]);
				for (int i=1; i<verR.length; i++)
					if (verR[i].startsWith("X")) {
						TestCaseReductor tcr = casos.get(i);
						m.addTestK(tcr);
						tcr.addMKilled(m);
					}
			}
			
			fr.close();
			// Example: A kills m1 and m2, B kills m2, C kills m3, giving buckets {2:{A}, 1:{B,C}}
			// and maxKilled 2.
			for (TestCaseReductor tcr: casos.values()) {
				int killed = tcr.getMutantesKilled().size();
				if (killed > 0) {
					Hashtable<String,TestCaseReductor> tablaTest = tests.get(killed);
					if (tablaTest == null) {
						tablaTest = new Hashtable<String,TestCaseReductor>();
						tests.put(killed, tablaTest);
					}					
					tablaTest.put(tcr.getName(),tcr);
				}
				if (killed > maxKilled)
					maxKilled = killed;
			}
			
			
		} catch (IOException e) {
			// The object keeps whatever was read before the error.
			e.printStackTrace();
		}
	
		
	}
	
	
	/**
	 * Key 0 is never stored, so the scan effectively starts at 1 and keeps taking from a bucket
	 * while it exists; elimination can move tests into buckets already passed, so the outer loop
	 * rescans from 0.
	 */
	public Vector<TestCaseReductor> reduceTestsMenos() {
		Vector<TestCaseReductor> retorno = new Vector<TestCaseReductor>();
		
		while (tests.size() > 0 && maxKilled > 0) {
			int minKilled = 0;
			//select minKilled
			while (minKilled <= maxKilled) {
				Hashtable<String, TestCaseReductor> tableTest = tests.get(minKilled);
				if (tableTest != null) {
					TestCaseReductor tcr = tableTest.get(tableTest.keys().nextElement());
					retorno.add(tcr);
					eliminarTCRMin(tcr,minKilled);
				} else
					minKilled++;
			}
		}
		return retorno;		
	}	
	
	/**
	 * Each round drops tests whose count fell to zero and picks one with an unseeded Random, so
	 * runs differ.
	 */
	public Vector<TestCaseReductor> reduceTestsRandom() {

		Vector<TestCaseReductor> testV = new Vector<TestCaseReductor>();
		for (Hashtable<String, TestCaseReductor> tcrTabla : tests.values()) {
			for (TestCaseReductor tcr:tcrTabla.values()) {
				testV.add(tcr);
			}
		}
		Vector<TestCaseReductor> retorno = new Vector<TestCaseReductor>();
		Random r = new Random();
		
		while (tests.size() > 0) {
			Vector<TestCaseReductor> testVAux = new Vector<TestCaseReductor>();
			for (TestCaseReductor tcr : testV) {
				if (tcr.getMutantesKilled().size() != 0)
					testVAux.add(tcr);
			}
			testV = testVAux;

			int testN = r.nextInt(testV.size());
			
			TestCaseReductor tcrS = testV.get(testN);
			retorno.add(tcrS);
			eliminarTCRMin(tcrS,tcrS.getMutantesKilled().size());
			testV.remove(testN);
		}
		return retorno;
	}

	
	
	
	/**
	 * Greedy: on the example above it selects A, which drops B to zero, then C, returning [A, C].
	 */
	public Vector<TestCaseReductor> reduceTests() {
		Vector<TestCaseReductor> retorno = new Vector<TestCaseReductor>();
		
		while (tests.size() > 0 && maxKilled > 0) {
			Hashtable<String, TestCaseReductor> tableTest = tests.get(maxKilled);
			TestCaseReductor tcr = tableTest.get(tableTest.keys().nextElement());
			retorno.add(tcr);
			eliminarTCR(tcr);
		}
		return retorno;		
	}
	

	/**
	 * minKiller must be tcr's current bucket. Each other killer of tcr's mutants loses that mutant
	 * and drops one bucket, or leaves at zero.
	 */
	protected void eliminarTCRMin(TestCaseReductor tcr,int minKiller) {
		Hashtable <String, TestCaseReductor> tablaMin = tests.get(minKiller);
		tablaMin.remove(tcr.getName());
		if (tablaMin.size() == 0)
			tests.remove(minKiller);

		for (MutantReductor m : tcr.getMutantesKilled().values()) {
			m.getTestsKiller().remove(tcr.getName());
			for (TestCaseReductor tcrAux : m.getTestsKiller().values()) {
				int killedIndex = tcrAux.getMutantesKilled().size();
				Hashtable <String, TestCaseReductor> tablaTest = tests.get(killedIndex);
				tablaTest.remove(tcrAux.getName());
				if (tablaTest.size() == 0)
					tests.remove(killedIndex);
				
				tcrAux.getMutantesKilled().remove(m.getName());
				
				killedIndex = tcrAux.getMutantesKilled().size();
				if (killedIndex>0) {									
					tablaTest = tests.get(killedIndex);
					if (tablaTest == null) {
						tablaTest = new Hashtable<String,TestCaseReductor>();
						tests.put(killedIndex, tablaTest);
					}					
					tablaTest.put(tcrAux.getName(),tcrAux);
				}
			}
		}
		while (tests.get(maxKilled) == null && maxKilled > 0) 
			maxKilled--;
		System.out.println("Test selected: "+tcr.getName());
	}

	/**
	 * Same as eliminarTCRMin, except tcr must sit in the maxKilled bucket.
	 */
	protected void eliminarTCR(TestCaseReductor tcr) {
		Hashtable <String, TestCaseReductor> tablaMax = tests.get(maxKilled);
		tablaMax.remove(tcr.getName());
		if (tablaMax.size() == 0)
			tests.remove(maxKilled);
		
		for (MutantReductor m : tcr.getMutantesKilled().values()) {
			m.getTestsKiller().remove(tcr.getName());
			for (TestCaseReductor tcrAux : m.getTestsKiller().values()) {
				int killedIndex = tcrAux.getMutantesKilled().size();
				Hashtable <String, TestCaseReductor> tablaTest = tests.get(killedIndex);
				tablaTest.remove(tcrAux.getName());
				if (tablaTest.size() == 0)
					tests.remove(killedIndex);
				
				tcrAux.getMutantesKilled().remove(m.getName());
				
				killedIndex = tcrAux.getMutantesKilled().size();
				if (killedIndex>0) {									
					tablaTest = tests.get(killedIndex);
					if (tablaTest == null) {
						tablaTest = new Hashtable<String,TestCaseReductor>();
						tests.put(killedIndex, tablaTest);
					}					
					tablaTest.put(tcrAux.getName(),tcrAux);
				}
			}
		}
		while (tests.get(maxKilled) == null && maxKilled > 0) 
			maxKilled--;
		System.out.println("Test selected: "+tcr.getName());
	}
	    
}
