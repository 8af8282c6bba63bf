/*
 * JUnit 3 test printing methodP's generic return type, the type variable P.
 */
package solnerel.codeGeneration.geneticAlgorithm.ejemploParams;

import java.lang.reflect.Type;

import junit.framework.TestCase;

public class TestsParams extends TestCase {

	public void test() throws SecurityException, NoSuchMethodException {
		Type r=ParamClass.class.getDeclaredMethod("methodP").getGenericReturnType();
		// The erased return type, Object, is fetched but unused.
		ParamClass.class.getDeclaredMethod("methodP").getReturnType();
		System.out.println(r.toString());
	}

}
