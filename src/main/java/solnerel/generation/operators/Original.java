package solnerel.generation.operators;

import java.util.Vector;

/**
 * An original class of the program under test and the files of the mutants made from it.
 */
public class Original {

	private String nombre;
	private Vector<String> ficheros = new Vector<String>();

	public Original(String nombre) {
		this.nombre = nombre;
	}

	public String getNombre() {
		return nombre;
	}

	public void addFichero(String fichero) {
		ficheros.add(fichero);
	}

	public Vector<String> getFicheros() {
		return ficheros;
	}
}
