/*
 * Prints the generic signatures of methods in this class, using reflection. main calls one
 * overload, then takes two declared methods by array index. For each, it prints the generic return
 * type, unwraps any generic-array layers, prints the name if a type variable remains, and prints
 * the class of the first generic parameter type. getDeclaredMethods returns methods in no
 * specified order, so the two methods picked can vary.
 */
package solnerel.codeGeneration.geneticAlgorithm.ejemploParams;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import sun.reflect.generics.reflectiveObjects.GenericArrayTypeImpl;

public class ParamClass<T, K> extends HashMap<K,Integer> {
	public <P extends Map<Integer, P>>  P methode(P mapa){
		return null;
	}
	public Hashtable<? super Double, Integer> method1(Vector<? extends Integer> vector){
		return null;
	}
	public <P> P methodP(){
		this.method1(new Vector<>());
		
		return null;
	}
	public <P> Hashtable<T,Vector<P>>[] method(Vector<T> claves, Vector<P> arg){
		Hashtable<T,Vector<P>> tabla=new Hashtable<>();
		// claves.get(0) throws if claves is empty; the built table is discarded and null returned.
		tabla.put(claves.get(0), arg);
		return null;
	}
	

	public <P> Vector<P> [] method(P objeto, T valor) {
		return null;
	}
	
	
	public static void main(String args[]) {
		int e=0;
		ParamClass<String,String> p=new ParamClass<String,String>();
		// e autoboxes to Integer, so this resolves to method(P, T) with P inferred as Integer and
		// T as String.
		p.method(e,"hola");
		Class c=ParamClass.class;
		
		Method m=c.getDeclaredMethods()[1];
		c.getTypeParameters();
		c.getGenericSuperclass();
		Type t=m.getGenericReturnType();
		System.out.println(m.toString());
		System.out.println(t.getClass().getName());
		// Each pass strips one array level, for example Hashtable<T,Vector<P>>[] becomes
		// Hashtable<T,Vector<P>>.
		while (t instanceof GenericArrayTypeImpl){
			GenericArrayTypeImpl ga=(GenericArrayTypeImpl) t;
			t=ga.getGenericComponentType();
			System.out.println(t.getClass().getName());
		}
		
		if (t instanceof TypeVariable) {
			TypeVariable v=(TypeVariable) t;
			v.getGenericDeclaration();
			System.out.println(v.getName());
			System.out.println(t.toString());
		}
		// Only a method with at least one parameter has a first parameter type to print.
		Type p1=null;
		if (m.getGenericParameterTypes().length>0) {
			p1=m.getGenericParameterTypes()[0];
			System.out.println(p1.getClass().getName());
		}
		m=c.getDeclaredMethods()[0];
		t=m.getGenericReturnType();
		System.out.println(m.toString());
		System.out.println(t.getClass().getName());
		while (t instanceof GenericArrayTypeImpl){
			GenericArrayTypeImpl ga=(GenericArrayTypeImpl) t;
			t=ga.getGenericComponentType();
			System.out.println(t.getClass().getName());
		}
		if (t instanceof TypeVariable) {
			TypeVariable v=(TypeVariable) t;
			v.getGenericDeclaration();
			System.out.println(v.getName());
			System.out.println(t.toString());
		}
		if (m.getGenericParameterTypes().length>0) {
			p1=m.getGenericParameterTypes()[0];
			System.out.println(p1.getClass().getName());
		}
	}
}
