/*
 * Prints identity hash codes and content-based hash codes of arrays, a Vector and an object. It
 * then times ten million double divisions against ten million multiplications with
 * System.currentTimeMillis and prints the ratio of the two times.
 */
package ejemplos;

import java.util.Arrays;
import java.util.Vector;

/**
 * Clase en la que se prueban los hashCode de arrays y objetos y el tiempo de división frente a multiplicación.
 */
public class MainHashCodes {
	
	public static void main(String args[]){
		int a = 0;
		int[] i = new int[]{3};
		int[] c = new int[]{1};
		Object[] obs = new Object[3];
		obs[0] = new Object();
		obs[1] = new Object();
		obs[2] = new String("hola ");
		
		Vector<Object> v = new Vector<Object>();
		v.add(new Object());
		
		// An array's hashCode is its identity hash, while Arrays.hashCode is computed from the
		// elements: for {3} it is 31*1+3 = 34.
		System.out.println(i.hashCode());
		System.out.println(Arrays.hashCode(i));
		System.out.println(c.hashCode());
		System.out.println(args.hashCode());
		System.out.println(obs.hashCode());
		System.out.println(Arrays.hashCode(obs));
		// Vector's hashCode is computed from its elements, so it depends on the hash of the
		// contained Object.
		System.out.println(v.hashCode());
		System.out.println(obs[0].hashCode());
		
		int n =
		
			2;
		
		System.out.println(n);
		
		double r = 658658.67;
		double operand = 0.5788758;
		double res;
		double tinit, tfin, tinitm, tfinm;
		tinit = System.currentTimeMillis();
		
		for(int k=0; k<10000000; k++){
			res = (double)r/(double)operand;
		}
		tfin = System.currentTimeMillis();
		System.out.println("dividir tinit: "+tinit);
		System.out.println("dividir tfin: "+tfin);
		
		tinitm = System.currentTimeMillis();
		
		for(int k=0; k<10000000; k++){
			res = r*operand;
		}
		tfinm = System.currentTimeMillis();
		System.out.println("dividir tinit: "+tinitm);
		System.out.println("dividir tfin: "+tfinm);
		// Both differences are start minus end, so their signs cancel, and the result is the
		// division time divided by the multiplication time.
		System.out.println("La multiplicación es "+((tinit-tfin)/(tinitm-tfinm))+" veces más rápida");

	}
}
