/*
 * Raw ParamClass subclass adding one more generic method overload for reflection examples.
 */
package solnerel.codeGeneration.geneticAlgorithm.ejemploParams;

import java.util.Vector;

public class ParamClass2<X> extends ParamClass {

	public <E,R> void method(Vector<? extends E> vector) {
		
	}
	
}
