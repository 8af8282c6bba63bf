/*
 * Same greedy procedure as its parent, but each round takes the lowest current score, so tests
 * covering the fewest still uncovered versions run first. Picked tests still strip their versions
 * from the others.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions.algorithms;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestCasesComparator;
import solnerel.execution.domain.testsSystems.TestSuite;

import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

public class GlobalRedMenosCubreExecutionsAlgorithm extends
		GlobalRedMasCubreExecutionsAlgorithm {

	public GlobalRedMenosCubreExecutionsAlgorithm(Configuration c,
			Hashtable<String, Hashtable<Integer, Integer>> cm) {
		super(c, cm);
		
	}
	protected TreeSet<String> getTestsORdered(Vector<String> versions){
		this.createDataForAlgorithm(this.getVersionsCobered(versions));
		Hashtable<String, Integer> test_peso = new Hashtable<String,Integer>();
		int peso=0;
		while (this.testCases_nVersionsCobered.size()>0){

			// Example: with scores A 2, B 1 and C 1, B is picked first. Removing v2 drops A to 1,
			// then A beats C by name, then C follows.
			double mincob=this.coberedValues.first();
			String test=this.n_Versions_orderTests.get(mincob).first();
			test_peso.put(test, peso);
			borrarTest(test);
			peso++;
		}
	
		
        
        TestCasesComparator tcC= new TestCasesComparator(this.configuration.getTs());
        TreeSet<String> orderedTests =new TreeSet<String>(tcC);

        for (TestSuite tsu:this.configuration.getTs().getTestSuites()){
            if (tsu.isSelected()){
                for (TestCase tc:tsu.getTestCases()){
                    if (tc.isSelected()){
                        String name=tsu.getName()+" "+tc.getName();
                        tc.setPriorizedPosition(test_peso.get(name));
                        orderedTests.add(name);
                    }
                }
            }
        }

        return orderedTests;
    }

}
