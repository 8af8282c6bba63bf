/*
 * main prints the identity hash codes of two string literals. getField follows a dotted access
 * path through public fields, starting from the given object, and returns the last value reached.
 */
package ejemplos;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * Clase en la que se prueban identityHashCode y el acceso a campos por reflexión.
 */
public class smallMain {

	public static void main(String[] args) {	
		Vector i = new Vector();
		Object o = new Integer(5);
		Integer hola = (Integer)o;
		
		String a = "hola";
		String b = "adios";
		
		System.out.println(System.identityHashCode(a));
		System.out.println(System.identityHashCode(b));
		
		
		
		
	}
	public Object getField(Object o, String access) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException{
		Object returnValue = null;
		
		
		// The first segment is skipped: "x.f.g[2]" reads o.f, then element 2 of that value's array
		// field g.
		String[] names = access.split("\\.");

		for(int i=1; i<names.length; i++){
			String nameField = names[i];
			int pos = 0;
			boolean matrix = nameField.endsWith("]");
			if(matrix){
				String nameAux = nameField.substring(0, nameField.indexOf("["));
				// The text between the brackets must parse as an int, or parseInt throws
				// NumberFormatException.
				pos = Integer.parseInt(nameField.substring(nameField.indexOf("[")+1, nameField.indexOf("]")));
				nameField = nameAux;
			}

			// getField finds only public fields, searching the class and its superclasses.
			Field f = o.getClass().getField(nameField);
			f.setAccessible(true);
			
			if(matrix){
				// The cast to Object[] works only for arrays of a reference type.
				Object[] om = (Object[]) f.get(o);
				o = om[pos];
				returnValue = o;
			}
			else{
				o = f.get(o);
				returnValue = o;
			}
		}
	
		return returnValue;
	}

}
