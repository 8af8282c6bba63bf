package solnerel.generation.domain;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The classes found in the class folders of the program under test, by package, with what the
 * user selected for mutation.
 */
public class ClassesSystem {

	private Hashtable<String, ClassesPackage> packages = new Hashtable<String, ClassesPackage>();

	public ClassesSystem() {
	}

	public void addPackage(ClassesPackage p) {
		packages.put(p.getNamePackage(), p);
	}

	/**
	 * @param name package name with dots, "default" for the unnamed package
	 * @return the package, or null when there is no such package
	 */
	public ClassesPackage getPackage(String name) {
		return packages.get(name);
	}

	public Hashtable<String, ClassesPackage> getPackages() {
		return packages;
	}

	/**
	 * The packages sorted by name.
	 */
	public Vector<ClassesPackage> getPackagesOrdered() {
		return ordered(packages);
	}

	/**
	 * The values of the table sorted by their keys (the packages, classes and methods of the
	 * tree use it).
	 */
	static <T> Vector<T> ordered(Hashtable<String, T> table) {
		Vector<String> keys = new Vector<String>(table.keySet());
		Collections.sort(keys);
		Vector<T> retorno = new Vector<T>();
		for (String k : keys)
			retorno.add(table.get(k));
		return retorno;
	}
}
