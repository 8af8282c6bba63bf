/*
 * Orders the selected test cases by how many of the pending versions each one covers, then expands
 * that order into version, suite and case triples through the inherited getExecutions.
 * createExecutions collects the table's version keys as the version list. getTestsORdered calls
 * reasignarPeso on each selected test, which stores a weight on the test before its name is added
 * to the set built with TestCasesComparator. Here the weight is minus the number of covered
 * versions.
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

public class GlobalMasCubreExecutionsAlgorithm extends ManualOrderExecutionsAlgorithm{

	/**
	 * Keyed by suite name, an underscore and case name. Each value maps a mutant's global id to an
	 * integer, and a mutant counts as covered when its id is present.
	 */
	protected Hashtable<String,Hashtable<Integer,Integer>> coberedMutants;
	
	
	
	public GlobalMasCubreExecutionsAlgorithm(Configuration c,
			Hashtable<String,Hashtable<Integer,Integer>> cm) {
		super(c);
		this.coberedMutants = cm;
	}

    protected TreeSet<String> getTestsORdered(Vector<String> versions){
    	
        
        TestCasesComparator tcC= new TestCasesComparator(this.configuration.getTs());
        TreeSet<String> orderedTests =new TreeSet<String>(tcC);

        for (TestSuite tsu:this.configuration.getTs().getTestSuites()){
            if (tsu.isSelected()){
                for (TestCase tc:tsu.getTestCases()){
                    if (tc.isSelected()){
                    	this.reasignarPeso(tsu,tc, versions);
                        String name=tsu.getName()+" "+tc.getName();
                        orderedTests.add(name);
                    }
                }
            }
        }
        
        return orderedTests;
    }
	
    protected void reasignarPeso(TestSuite ts,TestCase tc,Vector<String> versions){
    	// Every selected test needs an entry here whenever versions is non-empty, because
    	// cobMutants is dereferenced inside the loop.
    	Hashtable<Integer,Integer> cobMutants=this.coberedMutants.get(ts.getName()+"_"+tc.getName());
    	int peso=0;
    	for (String vKey:versions){
    		// Version keys carry one leading character, which is dropped before the Version is
    		// looked up.
    		Version v=this.configuration.getGmr().getVersiones().get(vKey.substring(1));
    		Vector<Mutant> muts=v.getMutantes();
    		boolean versionCubierta=false;
    		for (int i=0;i<muts.size()&&!versionCubierta;i++){
    			Mutant m = muts.get(i);
    			Integer iv=cobMutants.get(m.getGlobalId());
    			if (iv!=null)
    				versionCubierta=true;
    		}
    		// Example: with versions v1, v2 and v3, and covered mutants only in v1 and v3, peso
    		// ends at -2.
    		if (versionCubierta)
    			peso--;
    	}
    	tc.setPriorizedPosition(peso);
    }
    
	
	public Executions createExecutions(Hashtable<String, Hashtable<String, Vector<String>>> table) {
		Vector<String> versiones = new Vector<String>();
		for (String key:table.keySet())
			versiones.add(key);
		TreeSet<String> orderedTests=this.getTestsORdered(versiones);

        Vector<String[]> executions=this.getExecutions(table,orderedTests);


        StaticExecutions se = new StaticExecutions(executions);
		return se;
	}

}
