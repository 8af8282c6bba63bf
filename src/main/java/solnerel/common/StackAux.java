/*
 * Keeps one static stack shared by every caller. Each stack overload boxes its value and inserts
 * it at index 0, and each pop method removes index 0, so the last value pushed comes back first.
 * Values must be popped in reverse push order, using the pop that matches the pushed type.
 */
package solnerel.common;

import java.util.Vector;

public class StackAux {

	private static Vector<Object> pila = new Vector<Object>();

	/**
	 * The stack keeps its contents between uses unless it is cleared here.
	 */
	public static void initPila(){
		pila.clear();
	}
	/**
	 * The overload is chosen at compile time, so the boxed class stored is fixed, for example
	 * stack(long) stores a Long that only popLong or popObject can read back.
	 */
	public static void stack(int i){
		pila.insertElementAt(i, 0);
	}
	public static void stack(boolean i){
		pila.insertElementAt(i, 0);
	}
	public static void stack(byte i){
		pila.insertElementAt(i, 0);
	}
	public static void stack(char i){
		pila.insertElementAt(i, 0);
	}
	public static void stack(double i){
		pila.insertElementAt(i, 0);
	}

	public static void stack(float i){
		pila.insertElementAt(i, 0);
	}

	public static void stack(long i){
		pila.insertElementAt(i, 0);
	}
	public static void stack(short i){
		pila.insertElementAt(i, 0);
	}
	public static void stack(String i){
		pila.insertElementAt(i, 0);
	}

	/**
	 * The whole array is stored as a single element.
	 */
	public static void stack(Object[] i){
		pila.insertElementAt(i, 0);
	}

	public static void stack(Object i){
		pila.insertElementAt(i, 0);
	}


	/**
	 * On an empty stack this throws ArrayIndexOutOfBoundsException. A stored value of another type
	 * throws ClassCastException, and a stored null throws NullPointerException on unboxing.
	 */
	public static int popInt(){
		return (Integer)pila.remove(0);
	}

	public static boolean popBoolean(){
		return (Boolean)pila.remove(0);
	}

	public static Byte popByte(){
		return (Byte)pila.remove(0);
	}

	public static char popChar(){
		return (Character)pila.remove(0);
	}

	public static double popDouble(){
		return (Double)pila.remove(0);
	}


	public static float popFloat(){
		return (Float)pila.remove(0);
	}

	public static long popLong(){
		return (Long)pila.remove(0);
	}

	public static short popShort(){
		return (Short)pila.remove(0);
	}

	public static String popString(){
		return (String)pila.remove(0);
	}

	public static Object[] popArray(){
		return (Object[])pila.remove(0);
	}

	public static Object popObject(){
		return pila.remove(0);
	}


}
