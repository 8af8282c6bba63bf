/*
 * Produces executions in the order given by TestCasesComparator alone, with no coverage weighting.
 * createExecutions gets the selected test names as suite, a space and case. getExecutions then
 * expands them against the table into version, suite and case triples, which are wrapped in
 * StaticExecutions. Subclasses reuse getExecutions and replace getTestsORdered.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions.algorithms;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestCasesComparator;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.generation.mutantSchemata.remoteServer.executions.Executions;
import solnerel.generation.mutantSchemata.remoteServer.executions.StaticExecutions;

import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

public class ManualOrderExecutionsAlgorithm extends ExecutionsAlgorihtm{

	public ManualOrderExecutionsAlgorithm(Configuration c) {
		super(c);
	}
	
    protected TreeSet<String> getTestsORdered(Vector<String> versions){
        TestCasesComparator tcC= new TestCasesComparator(this.configuration.getTs());
        TreeSet<String> orderedTests =new TreeSet<String>(tcC);

        for (TestSuite tsu:this.configuration.getTs().getTestSuites()){
            if (tsu.isSelected()){
                for (TestCase tc:tsu.getTestCases()){
                    if (tc.isSelected()){
                        String name=tsu.getName()+" "+tc.getName();
                        orderedTests.add(name);
                    }
                }
            }
        }

        return orderedTests;
    }

	public Executions createExecutions(Hashtable<String, Hashtable<String, Vector<String>>> table) {
		// The version list is empty because this ordering does not read versions.
		TreeSet<String> orderedTests=this.getTestsORdered(new Vector<String>());

        Vector<String[]> executions=this.getExecutions(table,orderedTests);


        StaticExecutions se = new StaticExecutions(executions);
		return se;
	}
	
	/**
	 * Only pairs that mustBeExecuted finds in auxTE are emitted. Each triple holds the version,
	 * the suite name and the case name.
	 */
	protected Vector<String[]> getExecutions(Hashtable<String,Hashtable<String,Vector<String>>> auxTE,TreeSet<String> orderedTests){
		Vector<String[]> retorno = new Vector<String[]>();
		int rs = this.configuration.getRunStyle();
		// Estilos 1 y 2: cada caso de prueba sobre todas las versiones; resto: version a version
		if (rs==2 || rs==1){
			for (String test:orderedTests){
				// Names are split on spaces and only the first two parts are read, so suite and
				// case names are expected to contain no space.
				String[] tM = test.split(" ");
				String tsu=tM[0];
				String tc=tM[1];
				// Versions follow the Hashtable key order, which is not sorted.
				for (String version:auxTE.keySet()){
					if (this.mustBeExecuted(version,tsu,tc,auxTE)){
						String[] linea=new String[3];
						linea[0]=version;
						linea[1]=tsu;
						linea[2]=tc;
						retorno.add(linea);
					}
				}
			}
		}
		else{
			// Example: with tests T1 and T2 and the keys met as v1 then v2, this branch yields v1
			// T1, v1 T2, v2 T1, v2 T2. Styles 1 and 2 yield T1 v1, T1 v2, T2 v1, T2 v2.
			for (String v:auxTE.keySet()){
				
				for (String test:orderedTests){
	    			String[] tM = test.split(" ");
	    			String tsu=tM[0];
	    			String tc=tM[1];
	    			if (this.mustBeExecuted(v,tsu,tc,auxTE)){
	    				String[] linea=new String[3];
						linea[0]=v;
						linea[1]=tsu;
						linea[2]=tc;
						retorno.add(linea);
	    			}
	    					
				}
			}
		}
		
		return(retorno);
	}


}
