package ejemplos;

/**
 * Superclase usada en las pruebas de herencia de Hija.
 */
public class Padre {
	int a = 0;
	int b = 3;
	/**
	 * Adds 1, so it returns 4 by default. Hija overrides it to return the raw 3.
	 */
	public int getb(){
		return b + 1;
	}
}
