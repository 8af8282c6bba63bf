package solnerel.persistencia;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Lists the files below a folder.
 */
public class Filtro {

	/**
	 * The files below directorio, at any depth, whose name ends with extension ("" for all of
	 * them), as paths relative to directorio with "/" as separator, e.g. "a/b/C.class". A missing
	 * folder gives an empty list.
	 */
	public static Vector<String> getFiles(String directorio, String extension) {
		Vector<String> ficheros = new Vector<String>();
		addFiles(new File(directorio), "", extension, ficheros);
		return ficheros;
	}

	private static void addFiles(File carpeta, String relativo, String extension, Vector<String> ficheros) {
		File[] hijos = carpeta.listFiles();
		if (hijos == null)
			return;
		Arrays.sort(hijos);
		for (File f : hijos) {
			if (f.isDirectory())
				addFiles(f, relativo + f.getName() + "/", extension, ficheros);
			else if (f.getName().endsWith(extension))
				ficheros.add(relativo + f.getName());
		}
	}
}
