/*
 * JUnit 4 filter that keeps only the test descriptions whose method name exactly equals the name
 * given at construction.
 */
package solnerel.generation.mutantSchemata.executor;

import org.junit.runner.Description;
import org.junit.runner.manipulation.Filter;

public class miFiltro extends Filter{
	String nameTest;
	public miFiltro(String name){
		nameTest = name;
	}
	
	public boolean shouldRun(Description paramDescription) {
		if(paramDescription.getMethodName().equals(nameTest))
			return true;
		else
			return false;
	}

	public String describe() {
		return null;
	}
	
}
