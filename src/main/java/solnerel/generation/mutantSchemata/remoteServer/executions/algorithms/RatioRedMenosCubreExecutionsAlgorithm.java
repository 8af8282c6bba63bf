/*
 * Scores a test from the versions it is paired with and from its coverage of their mutants,
 * overriding the parent's ratio with a weighted sum of both.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions.algorithms;

import solnerel.configuration.Configuration;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;

import java.util.Hashtable;
import java.util.Vector;

public class RatioRedMenosCubreExecutionsAlgorithm extends GlobalRedMenosCubreExecutionsAlgorithm{


	public RatioRedMenosCubreExecutionsAlgorithm(Configuration c, Hashtable<String, Hashtable<Integer, Integer>> cm) {
		super(c,cm);
	}


	@Override
	protected double calculaRation(String test, Vector<String> versions){
		int pesoGlobal = versions.size();
		int pesoVersions = 0;
		// Coverage is keyed by the test name with spaces turned to underscores, so "suite case"
		// looks up "suite_case".
		Hashtable<Integer,Integer> cm = coberedMutants.get(test.replace(" ", "_"));
		for (String vS : versions){
			Version v = (Version) configuration.getGmr().getVersiones().get(vS.substring(1));
			for (Mutant m : v.getMutantes()){
				if (cm.containsKey(m.getGlobalId())){
					pesoVersions += cm.get(m.getGlobalId());
				}
			}
		}
		// Example: two versions and coverage values of 3 and 1 give 2*50 + 4*50 = 300.
		int ratio = pesoGlobal*50+pesoVersions*50;
		return ratio;
	}


}
