/*
 * Orders tests greedily by additional coverage. Each round picks the test with the highest score
 * over the versions that no earlier pick covered, then discounts those versions from every other
 * test. getTestsORdered builds the covered version lists with getVersionsCobered and indexes them
 * in createDataForAlgorithm. It then takes the top score and calls borrarTest until no test is
 * left, numbering the picks 0, 1, 2 and so on. The five index fields must stay consistent with
 * each other, and borrarTest updates them together; calculaRation gives the score and can be
 * overridden.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions.algorithms;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestCasesComparator;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;

import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

public class GlobalRedMasCubreExecutionsAlgorithm extends GlobalMasCubreExecutionsAlgorithm{
	
	/**
	 * Maps each version to the tests whose remaining list still holds it. A version is dropped
	 * once any test covering it is picked.
	 */
	protected Hashtable<String, Vector<String>> versions_testCases=new Hashtable<String, Vector<String>>();
	/**
	 * Current score of each test not yet picked; the selection loop runs until this is empty.
	 */
	protected Hashtable<String, Double> testCases_nVersionsCobered=new Hashtable<String,Double>();
	/**
	 * Maps each score to its tests and their remaining version lists. These lists are the same
	 * Vector objects that borrarTest shrinks.
	 */
	protected Hashtable<Double,Hashtable<String,Vector<String>>> nVersions_testCase_verisons=new Hashtable<Double, Hashtable<String,Vector<String>>>();
	/**
	 * Maps each score to the names of its tests in natural String order, so ties go to the
	 * alphabetically first name.
	 */
	protected Hashtable<Double,TreeSet<String>> n_Versions_orderTests=new Hashtable<Double, TreeSet<String>>();
	/**
	 * Scores that currently have at least one test, so first and last give the lowest and highest.
	 */
	protected TreeSet<Double> coberedValues=new TreeSet<Double>();
	

	public GlobalRedMasCubreExecutionsAlgorithm(Configuration c,
			Hashtable<String, Hashtable<Integer, Integer>> cm) {
		super(c, cm);
		
	}
	
	/**
	 * The score is simply the count of versions the test still covers; subclasses replace it.
	 */
	protected double calculaRation(String test,Vector<String> versions){
		return (double)versions.size();
	}
	protected void createDataForAlgorithm(Hashtable<String,Vector<String>> test_versions){
	
		// Resets the indexes so each call starts empty and entries from an earlier call cannot be
		// picked again.
		this.versions_testCases=new Hashtable<String, Vector<String>>();
		this.testCases_nVersionsCobered=new Hashtable<String,Double>();
		this.nVersions_testCase_verisons=new Hashtable<Double, Hashtable<String,Vector<String>>>();
		this.n_Versions_orderTests=new Hashtable<Double, TreeSet<String>>();
		this.coberedValues=new TreeSet<Double>();
	
		for (String test:test_versions.keySet()){
			Vector<String> versions=test_versions.get(test);
			double vcob=this.calculaRation(test,versions);
			this.coberedValues.add(vcob);
			
			for (String version:versions){
				Vector<String> testsV=this.versions_testCases.get(version);
				if (testsV==null){
					testsV=new Vector<String>();
					this.versions_testCases.put(version,testsV);
				}
				if (!testsV.contains(test))
					testsV.add(test);
			}
			this.testCases_nVersionsCobered.remove(test);
			this.testCases_nVersionsCobered.put(test, vcob);
			Hashtable<String,Vector<String>> test_version=this.nVersions_testCase_verisons.get(vcob);
			if (test_version==null){
				test_version=new Hashtable<String,Vector<String>>();
				this.nVersions_testCase_verisons.put(vcob, test_version);
			}
			test_version.put(test, versions);
			
			TreeSet<String> testOrdered=this.n_Versions_orderTests.get(vcob);
			if (testOrdered==null){
				testOrdered=new TreeSet<String>();
				this.n_Versions_orderTests.put(vcob, testOrdered);
			}
			testOrdered.add(test);
		
		}
	}
	/**
	 * Maps each selected test, named as suite, a space and case, to the versions it covers. A test
	 * covering none still gets an empty list and is scored from it.
	 */
	protected Hashtable<String,Vector<String>> getVersionsCobered(Vector<String> versions){
		Hashtable<String,Vector<String>> retorno = new Hashtable<String,Vector<String>>();
		for (TestSuite tsu:this.configuration.getTs().getTestSuites()){
            if (tsu.isSelected()){
                for (TestCase tc:tsu.getTestCases()){
                    if (tc.isSelected()){
                    	String nameKey=tsu.getName()+" "+tc.getName();
                    	Vector<String> versionsCobered = new Vector<String>();
                        for (String version:versions)
                        	if (this.testCubreVersion(tsu, tc, version))
                        		versionsCobered.add(version);
                        retorno.put(nameKey, versionsCobered);
                    }
                }
            }
        }
		
		return retorno;
	}
	/**
	 * A version counts as covered when at least one of its mutants has its global id in the test's
	 * coverage table. The loop stops at the first hit.
	 */
	protected boolean testCubreVersion(TestSuite ts,TestCase tc,String version){
		
		Hashtable<Integer,Integer> cobMuts=this.coberedMutants.get(ts.getName()+"_"+tc.getName());
		Version v=this.configuration.getGmr().getVersiones().get(version.substring(1));
		boolean cubierta=false;
		for (int i=0;i<v.getMutantes().size()&&!cubierta;i++){
			Mutant m=v.getMutantes().get(i);
			if (cobMuts.containsKey(m.getGlobalId()))
				cubierta=true;
		}
		return(cubierta);
	}
				
	/**
	 * Removes a picked test from every index, then rescores each other test that shared one of its
	 * versions.
	 */
	protected void borrarTest(String test){
		double nVcobered=this.testCases_nVersionsCobered.remove(test);
		Hashtable<String,Vector<String>> test_versions=this.nVersions_testCase_verisons.get(nVcobered);
		Vector<String> versions=test_versions.remove(test);
		TreeSet<String> orderTests=this.n_Versions_orderTests.get(nVcobered);
		orderTests.remove(test);
		// An emptied score bucket is dropped from all three score indexes, so coberedValues never
		// offers a score with no test.
		if (test_versions.size()==0){
			this.nVersions_testCase_verisons.remove(nVcobered);
			this.n_Versions_orderTests.remove(nVcobered);
			this.coberedValues.remove(nVcobered);			
		}
		// Each version the picked test covered is removed from versions_testCases, and the other
		// tests that covered it are collected once each.
		Vector<String> testsAActualizar=new Vector<String>();
		for (String ver:versions){
			Vector<String> tests=this.versions_testCases.remove(ver);
			for (String test2:tests){
				if (!testsAActualizar.contains(test2)&&!test2.equals(test))
					testsAActualizar.add(test2);
			}
		
		}
		for (String taa:testsAActualizar){
			double nVcoberedTest2=this.testCases_nVersionsCobered.remove(taa);
			Hashtable<String,Vector<String>> testVersions2=this.nVersions_testCase_verisons.get(nVcoberedTest2);
			Vector<String> versions2=testVersions2.remove(taa);
			TreeSet<String> orderTests2=this.n_Versions_orderTests.get(nVcoberedTest2);
			orderTests2.remove(taa);
			if (testVersions2.size()==0){
				this.nVersions_testCase_verisons.remove(nVcoberedTest2);
				this.n_Versions_orderTests.remove(nVcoberedTest2);
				this.coberedValues.remove(nVcoberedTest2);			
			}
			// Strips the now covered versions from the shared list, so the new score counts only
			// versions that no picked test reaches.
			versions2.removeAll(versions);
			double newnVcob=this.calculaRation(taa, versions2);
			
			
			this.coberedValues.add(newnVcob);
			this.testCases_nVersionsCobered.put(taa, newnVcob);
			TreeSet<String> orderTes2=this.n_Versions_orderTests.get(newnVcob);
			if (orderTes2==null){
				orderTes2=new TreeSet<String>();
				this.n_Versions_orderTests.put(newnVcob, orderTes2);
			}
			orderTes2.add(taa);
			Hashtable<String, Vector<String>> testVers2=this.nVersions_testCase_verisons.get(newnVcob);
			if (testVers2==null){
				testVers2=new Hashtable<String, Vector<String>>();
				this.nVersions_testCase_verisons.put(newnVcob, testVers2);
			}
			testVers2.put(taa, versions2);
		
		}
					
	}
	
	/**
	 * Example: A covers v1 and v2, B covers v2, and C covers v3, so the scores are 2, 1 and 1. A
	 * is picked first with weight 0 and B drops to no versions. C then wins score 1 with weight 1,
	 * and B gets 2.
	 */
	protected TreeSet<String> getTestsORdered(Vector<String> versions){
		this.createDataForAlgorithm(this.getVersionsCobered(versions));
		Hashtable<String, Integer> test_peso = new Hashtable<String,Integer>();
		int peso=0;
		while (this.testCases_nVersionsCobered.size()>0){

			double maxcob=this.coberedValues.last();
			// Ties on the highest score go to the lowest name in natural order.
			String test=this.n_Versions_orderTests.get(maxcob).first();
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
                        // Every selected test was indexed and picked once in the loop above, so
                        // each name found here has a weight.
                        tc.setPriorizedPosition(test_peso.get(name));
                        orderedTests.add(name);
                    }
                }
            }
        }

        return orderedTests;
    }
	
	

}
