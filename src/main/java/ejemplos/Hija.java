package ejemplos;

/**
 * Clase en la que se prueba la redefinición de métodos heredados y el acceso a la variable de una 
 * superclase a través de los métodos heredados y propios.
 */
public class Hija extends Padre {
	/**
	 * Hides Padre.b: super.b still reads 3, while this field starts at 0.
	 */
	int b;
	public int geta(){
		return super.getb();
	}
	@Override
	public int getb(){
		return super.b;
	}
	public int getF(){
		return getb();
	}
	public int getn(){
		return b;
	}
}
