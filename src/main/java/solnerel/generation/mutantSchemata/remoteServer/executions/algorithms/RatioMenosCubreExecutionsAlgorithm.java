/*
 * Positive counterpart of RatioMasCubreExecutionsAlgorithm. reasignarPeso adds one per covered
 * version plus each covered mutant's value, scales both by 50 and stores the sum on the test case.
 * The inherited ordering then sorts by TestCasesComparator.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions.algorithms;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Guarda un peso positivo a los casos de prueba que cubren algun mutante.
 * El peso es mayor cuantos mas mutantes se cubren tanto globalmente, como por versiones
 *
 */
public class RatioMenosCubreExecutionsAlgorithm extends
		GlobalMasCubreExecutionsAlgorithm {

	public RatioMenosCubreExecutionsAlgorithm(Configuration c,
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
    		// All mutants are scanned, because each covered one contributes its value.
    		for (int i=0;i<muts.size();i++){
    			Mutant m = muts.get(i);
    			Integer iv=cobMutants.get(m.getGlobalId());
    			if (iv!=null){
    				pesoVersiones+=iv;
    				versionCubierta=true;
    			}
    		}
    		if (versionCubierta)
    			pesoGlobal++;
    	}
    	// Example: one covered version whose mutants have values 3 and 1 gives 50*1 + 50*4 = 250.
    	// A test covering nothing gets 0.
    	int peso = 50*pesoGlobal+50*pesoVersiones;
    	tc.setPriorizedPosition(peso);
    }
	

	
}
