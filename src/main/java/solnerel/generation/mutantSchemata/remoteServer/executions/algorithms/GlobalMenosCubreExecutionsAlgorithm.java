/*
 * Same ordering pipeline as its parent, but reasignarPeso counts covered versions upward. A test
 * covering more pending versions gets a larger weight instead of a more negative one.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions.algorithms;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;

import java.util.Hashtable;
import java.util.Vector;

public class GlobalMenosCubreExecutionsAlgorithm extends GlobalMasCubreExecutionsAlgorithm {

	public GlobalMenosCubreExecutionsAlgorithm(Configuration c,
			Hashtable<String, Hashtable<Integer, Integer>> cm) {
		super(c, cm);
	}
	protected void reasignarPeso(TestSuite ts,TestCase tc,Vector<String> versions){
		Hashtable<Integer,Integer> cobMutants=this.coberedMutants.get(ts.getName()+"_"+tc.getName());
    	int peso=0;
    	for (String vKey:versions){
    		Version v=this.configuration.getGmr().getVersiones().get(vKey.substring(1));
    		Vector<Mutant> muts=v.getMutantes();
    		boolean versionCubierta=false;
    		for (int i=0;i<muts.size()&&!versionCubierta;i++){
    			Mutant m = muts.get(i);
    			Integer iv=cobMutants.get(m.getGlobalId());
    			if (iv!=null)
    				versionCubierta=true;
    		}
    		// Example: covering mutants in two of three versions gives peso 2, where the parent
    		// gives -2.
    		if (versionCubierta)
    			peso++;
    	}
    	tc.setPriorizedPosition(peso);
	}

}
