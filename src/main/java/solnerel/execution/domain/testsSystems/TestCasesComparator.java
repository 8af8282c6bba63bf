/*
 * Orders test identifiers of the form "suite case" by the prioritized position of the matching
 * selected TestCase, with ties broken by comparing the strings.
 */
package solnerel.execution.domain.testsSystems;

import java.util.Comparator;
import java.util.Hashtable;

public class TestCasesComparator implements Comparator<String>{

	Hashtable<String, Hashtable<String, TestCase>> ts;
	
	public TestCasesComparator(TestSystem tsystem){
		ts = new Hashtable<String, Hashtable<String,TestCase>>();
		for(TestSuite tsu: tsystem.getTestSuites()){
			if(tsu.isSelected()){
				for(TestCase tc: tsu.getTestCases()){
					if(tc.isSelected()){
						Hashtable<String, TestCase> tsuHT = ts.get(tsu.getName());
						if(tsuHT==null){
							tsuHT = new Hashtable<String, TestCase>();
							ts.put(tsu.getName(),tsuHT);
						}
						tsuHT.put(tc.getName(), tc);
					}
				}
			}
		}
	}

	@Override
	public int compare(String o1, String o2) {
		int ret = 0;
		
		String[] t1M = o1.split(" ");
		String tsuS1 = t1M[0];
		String tcS1 = t1M[1];
		// Both names must belong to a selected case in a selected suite; only those are indexed.
		TestCase t1 = ts.get(tsuS1).get(tcS1);
		
		String[] t2M = o2.split(" ");
		String tsuS2 = t2M[0];
		String tcS2 = t2M[1];
		TestCase t2 = ts.get(tsuS2).get(tcS2);
				
		
		if(t1.getPriorizedPosition() < t2.getPriorizedPosition()){
			ret = -1;
		}else if(t1.getPriorizedPosition() > t2.getPriorizedPosition()){
			ret = 1;
		}else{
			ret =  o1.compareTo(o2);
		}
		return ret;
	}
}
