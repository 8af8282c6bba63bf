/*
 * Checks that a reflective lookup can read private fields, both fields declared in a superclass
 * and a field name that a subclass declares again.
 */
package ejemplos;

import java.lang.reflect.Field;

import junit.framework.TestCase;

public class SmallTest extends TestCase{

	public class MySmallClass {
		private int id;
		private String msn;
		
		public MySmallClass (int i, String m){
			id = i;
			msn = m;
		}
	}
	
	public class MySmallClass2 extends MySmallClass{
		private int otro;
		private String msn;
		
		public MySmallClass2(int i, String m, int o, String m2){
			super(i,m);
			otro = o;
			msn = m2;
		}
	}
	
	public void test (){
		MySmallClass sc = new MySmallClass(5, "hola");
		assertTrue(((Integer)getCampo(sc,"id")).intValue()==5);
		assertTrue(((String)getCampo(sc,"msn")).equals("hola"));
		
		MySmallClass2 sc2 = new MySmallClass2(5, "hola", 6, "adios");
		assertTrue(((Integer)getCampo(sc2,"id")).intValue()==5);
		assertTrue(((Integer)getCampo(sc2,"otro")).intValue()==6);
		// MySmallClass2 declares its own msn, which hides the superclass field, so the lookup
		// finds the subclass value "adios" first.
		assertTrue(((String)getCampo(sc2,"msn")).equals("adios"));
	}
	
	/**
	 * Searches the object's class and then its superclasses for a declared field with this name,
	 * and returns its value with access checks turned off. Returns null when nothing is found, or
	 * when an exception is caught and printed.
	 */
	private Object getCampo(Object o, String campoName) {
		Object retorno = null;
		
		try {
			Class c = o.getClass();
			Field f = null;
			try{
				// getDeclaredField sees only the fields the class itself declares, which is why
				// the search continues up the hierarchy.
				f = c.getDeclaredField(campoName);
			}
			catch(NoSuchFieldException e){
				//Se sigue buscando por si es de la superclase
			}
			
			while (f == null && c != null){
				c = c.getSuperclass();
				try{
					f = c.getDeclaredField(campoName);
				}
				catch(NoSuchFieldException e){
					//Se sigue buscando por si es de la superclase
				}
			}
			
			if(f!=null){
				f.setAccessible(true);
				// The value is boxed for primitive fields, so the int fields come back as Integer,
				// as the casts in the test expect.
				retorno = f.get(o);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retorno;
	}
}
