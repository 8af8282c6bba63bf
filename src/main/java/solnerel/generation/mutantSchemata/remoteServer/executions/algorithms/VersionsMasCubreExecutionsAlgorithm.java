/*
 * Turns a table of candidate versions and tests into a fixed list of executions, ordering each
 * version's selected tests by their coverage of that version's mutants. For each version,
 * getExecutions calls getTestsORdered, which weights every selected test through reasignarPeso and
 * gathers the tests into a sorted set. Each pair that mustBeExecuted accepts becomes a row, and
 * createExecutions wraps the rows in StaticExecutions.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions.algorithms;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestCasesComparator;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;
import solnerel.generation.mutantSchemata.remoteServer.executions.Executions;
import solnerel.generation.mutantSchemata.remoteServer.executions.StaticExecutions;

import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

public class VersionsMasCubreExecutionsAlgorithm extends ExecutionsAlgorihtm {

	/**
	 * Maps a "suite_case" test key to coverage values indexed by mutant global id.
	 */
	protected Hashtable<String,Hashtable<Integer,Integer>> coberedMutants;

	public VersionsMasCubreExecutionsAlgorithm(Configuration c, Hashtable<String, Hashtable<Integer, Integer>> cm) {
		super(c);
		this.coberedMutants  = cm;
	}
	
	protected TreeSet<String> getTestsORdered(String version){
		TestCasesComparator tcC = new TestCasesComparator(configuration.getTs());
		TreeSet<String> orderedTests = new TreeSet<>(tcC);
		for (TestSuite tsu : configuration.getTs().getTestSuites()){
			if (tsu.isSelected()){
				for (TestCase tc : tsu.getTestCases()){
					if (tc.isSelected()){
						// The weight is set before the name is added, because a TreeSet places
						// each element when it is inserted. Names that the comparator sees as
						// equal keep only one entry.
						reasignarPeso(tsu, tc,version);
						String name = tsu.getName()+" "+tc.getName();
						orderedTests.add(name);
					}
				}
			}
		}
		return orderedTests;
	}

	// Tests covering more mutants of the version get a lower position, so they come first
	protected void reasignarPeso(TestSuite ts, TestCase tc, String version){
		Hashtable<Integer, Integer> cobMutants = coberedMutants.get(ts.getName()+"_"+tc.getName());
		int peso = 0;
		Version v = (Version) configuration.getGmr().getVersiones().get(version.substring(1));
		Vector<Mutant> muts = v.getMutantes();
		boolean versionCubierta = false;
		// Example: a test with values 2 and 3 for two of the version's mutants gets weight -5.
		// Mutants absent from its map add nothing.
		for (int i = 0; i < muts.size() && !versionCubierta; i++){
			Mutant m = muts.get(i);
			Integer iv = cobMutants.get(m.getGlobalId());
			if (iv != null){
				peso -= iv;
			}
		}
		tc.setPriorizedPosition(peso);
	}


	@Override
	public Executions createExecutions(Hashtable<String, Hashtable<String, Vector<String>>> table) {
		Vector<String[]> executions = getExecutions(table);
		StaticExecutions se = new StaticExecutions(executions);
		return se;
	}



	protected Vector<String[]> getExecutions(Hashtable<String, Hashtable<String, Vector<String>>> auxTE){
		Vector<String[]> retorno = new Vector<>();
		for (String v : auxTE.keySet()){
			TreeSet<String> orderedTests = getTestsORdered(v);
			for (String test : orderedTests){
				// Splits the "suite case" name back into the suite and the test case for the row.
				String[] tM = test.split(" ");
				String tsu = tM[0];
				String tc = tM[1];
				// Each kept row is [version, suite, test case]. Rows stay grouped by version, and
				// within a version they follow the sorted test order.
				if (mustBeExecuted(v, tsu, tc, auxTE)){
					String[] linea = new String[3];
					linea[0] = v;
					linea[1] = tsu;
					linea[2] = tc;
					retorno.add(linea);
				}
			}
		}
		return retorno;
	}






}
