package solnerel.persistencia;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Helpers for the folder and path strings the windows hold.
 */
public class Auxi {

	/**
	 * The folders of the enumeration with "/" as separator and a trailing "/", ready to have a
	 * relative file name appended: "C:\work\bin" gives "C:/work/bin/".
	 */
	@SuppressWarnings("rawtypes")
	public static Vector<String> getDirectorios(Enumeration e) {
		Vector<String> directorios = new Vector<String>();
		while (e.hasMoreElements()) {
			String d = substituteAll(e.nextElement().toString(), "\\", "/");
			if (!d.endsWith("/"))
				d = d + "/";
			directorios.add(d);
		}
		return directorios;
	}

	/**
	 * Replaces every occurrence of viejo in s by nuevo, read literally (no patterns).
	 */
	public static String substituteAll(String s, String viejo, String nuevo) {
		return s.replace(viejo, nuevo);
	}
}
