/*
 * Orders tests the opposite way to its parent. The only change is that a test's weight becomes the
 * plain sum of its coverage values over the version's mutants, instead of its negation.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions.algorithms;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;

import java.util.Hashtable;
import java.util.Vector;

public class VersionsMenosCubreExecutionsAlgorithm extends VersionsMasCubreExecutionsAlgorithm {

	public VersionsMenosCubreExecutionsAlgorithm(Configuration c, Hashtable<String, Hashtable<Integer, Integer>> cm) {
		super(c, cm);
	}

	// Tests covering fewer mutants of the version get a lower position, so they come first
	@Override
	protected void reasignarPeso(TestSuite ts, TestCase tc, String version){
		Hashtable<Integer, Integer> cobMutants = coberedMutants.get(ts.getName()+"_"+tc.getName());
		int peso = 0;
		Version v = (Version) this.configuration.getGmr().getVersiones().get(version.substring(1));
		Vector<Mutant> muts = v.getMutantes();
		boolean versionCubierta = false;
		for (int i = 0; i < muts.size() && !versionCubierta; i++){
			Mutant m = muts.get(i);
			Integer iv = cobMutants.get(m.getGlobalId());
			if (iv != null){
				// Example: values 2 and 3 give a weight of 5, while a test covering none of the
				// version's mutants gets 0.
				peso += iv;
			}
		}
		tc.setPriorizedPosition(peso);
	}

}
