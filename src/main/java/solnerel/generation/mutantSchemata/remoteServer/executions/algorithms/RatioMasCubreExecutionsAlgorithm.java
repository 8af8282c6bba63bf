/*
 * Weights each test by how many pending versions it covers and by the summed coverage values of
 * the mutants it hits in them. Both parts are negated, so heavier coverage gives a smaller number.
 * The rest of the pipeline is inherited.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions.algorithms;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;

import java.util.Hashtable;
import java.util.Vector;

public class RatioMasCubreExecutionsAlgorithm extends
		GlobalMasCubreExecutionsAlgorithm {

	public RatioMasCubreExecutionsAlgorithm(Configuration c,
			Hashtable<String, Hashtable<Integer, Integer>> cm) {
		super(c, cm);
		
	}
	protected void reasignarPeso(TestSuite ts,TestCase tc,Vector<String> versions){
		Hashtable<Integer,Integer> cobMutants=this.coberedMutants.get(ts.getName()+"_"+tc.getName());
    	int pesoGlobal=0; 
    	int pesoVersiones=0;
    	for (String vKey:versions){
    		Version v=this.configuration.getGmr().getVersiones().get(vKey.substring(1));
    		Vector<Mutant> muts=v.getMutantes();
    		boolean versionCubierta=false;
    		// Unlike the parent, this loop does not stop at the first covered mutant, since every
    		// hit adds its value.
    		for (int i=0;i<muts.size();i++){
    			Mutant m = muts.get(i);
    			Integer iv=cobMutants.get(m.getGlobalId());
    			if (iv!=null){
    				pesoVersiones-=iv;
    				versionCubierta=true;
    			}
    		}
    		if (versionCubierta)
    			pesoGlobal--;
    	}
    	// Example: values 3 and 1 for mutants of v1 and none in v2 give pesoGlobal -1,
    	// pesoVersiones -4 and peso -250.
    	int peso = 50*pesoGlobal+50*pesoVersiones;
    	tc.setPriorizedPosition(peso);
    }
	

}
