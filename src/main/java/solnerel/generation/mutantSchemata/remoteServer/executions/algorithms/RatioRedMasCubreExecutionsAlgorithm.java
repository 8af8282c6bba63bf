/*
 * Plugs a coverage weighted score into the greedy additional coverage ordering of
 * GlobalRedMasCubreExecutionsAlgorithm. That ordering calls calculaRation when indexing and again
 * on each shrunken version list.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions.algorithms;

import solnerel.configuration.Configuration;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;

import java.util.Hashtable;
import java.util.Vector;

public class RatioRedMasCubreExecutionsAlgorithm extends
		GlobalRedMasCubreExecutionsAlgorithm {

	public RatioRedMasCubreExecutionsAlgorithm(Configuration c,
			Hashtable<String, Hashtable<Integer, Integer>> cm) {
		super(c, cm);
		
	}
	protected double calculaRation(String test,Vector<String> versions){
		// 50*versiones cubiertas + 50*suma de las coberturas de sus mutantes
		int pesoGlobal=versions.size();
		int pesoVersions=0;
		// Test names arrive as suite, a space and case, while coverage keys use an underscore,
		// hence the replace.
		Hashtable<Integer,Integer> cm=this.coberedMutants.get(test.replace(" ", "_"));
		Hashtable<String,Version> vers=this.configuration.getGmr().getVersiones();
		for (String vS:versions){
			Version v=vers.get(vS.substring(1));
			for (Mutant m:v.getMutantes()){
				if (cm.containsKey(m.getGlobalId()))
					pesoVersions+=cm.get(m.getGlobalId());
			}
		}
		// Example: versions v1 and v2 with hit values 2 in v1 and 1 in v2 give 50*2 + 50*3 = 250.
		int ratio=50*pesoGlobal+50*pesoVersions;
		
		return ratio;		
	}
	
	
	 

}
