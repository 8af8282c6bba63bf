/*
 * Orders mutant ids by ascending value in a given fitness table, so sorted sets built with it rank
 * mutants by that score.
 */
package solnerel.execution.domain.communications.localSystem.comparators;

import java.util.Comparator;
import java.util.Hashtable;

public class Comparatorfitness implements Comparator<String> {

	Hashtable<String,Double> fitness;
	
	public Comparatorfitness(Hashtable<String,Double> fitness){
		this.fitness = fitness;
	}
	
	@Override
	public int compare(String o1, String o2) {
		Double f1 = fitness.get(o1);
		Double f2 = fitness.get(o2);
		return f1.compareTo(f2);
	}

}
