/*
 * Holds a reflected method or constructor together with its interesting parameters, keyed by
 * argument position, and renders a readable signature.
 */
package solnerel.codeGeneration.geneticAlgorithm.interestingValues;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class InterestingMethod {

	private AccessibleObject method;

	private Hashtable<Integer, InterestingParameter> parametros;

	public InterestingMethod(AccessibleObject m) {
		parametros = new Hashtable<Integer, InterestingParameter>();
		method = m;
	}

	public AccessibleObject getMethod() {
		return method;
	}

	public void setMethod(AccessibleObject method) {
		this.method = method;
	}

	public Hashtable<Integer, InterestingParameter> getParametros() {
		return parametros;
	}

	public void setParametros(Hashtable<Integer, InterestingParameter> parametros) {
		this.parametros = parametros;
	}

	/**
	 * A second parameter at the same position replaces the first.
	 */
	public void addParametro(InterestingParameter p, int pos) {
		parametros.put(pos, p);

	}

	public void removeOarametro(int pos) {
		parametros.remove(pos);
	}

	@Override
	public String toString() {
		String retorno = "";

		// Anything that is not a Method is cast to Constructor, so only these two kinds can be
		// printed without a ClassCastException.
		if (method instanceof Method) {
			Method m = (Method) method;

			retorno += m.getName() + "(";
			int i = 0;
			for (Class c : m.getParameterTypes()) {
				retorno += c.getSimpleName();
				// A comma goes between parameters but not after the last, giving for example
				// "add(int,String):boolean".
				if (i < m.getParameterTypes().length - 1) {
					retorno += ",";
				}
				i++;
			}

			retorno += "):" + m.getReturnType().getSimpleName();
			
		} else {
			// Constructors print their fully qualified name, use ", " as separator and have no
			// return type, for example "java.util.Vector(int, int)".
			Constructor m = (Constructor) method;
			retorno += m.getName() + "(";
			int i = 0;
			
			for (Class c : m.getParameterTypes()) {
				retorno += c.getSimpleName();
				if (i < m.getParameterTypes().length - 1) {
					retorno += ", ";
				}
				i++;
			}
			retorno += ")";
		}

		return retorno;

	}

}
