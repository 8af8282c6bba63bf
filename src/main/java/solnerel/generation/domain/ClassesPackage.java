package solnerel.generation.domain;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A package of the program under test ("default" for the unnamed package) and its classes.
 */
public class ClassesPackage {

	private String namePackage;
	private boolean selected = true;
	private Hashtable<String, ClassesClass> classes = new Hashtable<String, ClassesClass>();

	public ClassesPackage(String namePackage) {
		this.namePackage = namePackage;
	}

	public String getNamePackage() {
		return namePackage;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void addClass(ClassesClass c) {
		classes.put(c.getName(), c);
	}

	/**
	 * @param name simple name of the class
	 * @return the class, or null when the package has no such class
	 */
	public ClassesClass getClass(String name) {
		return classes.get(name);
	}

	/**
	 * The classes sorted by simple name.
	 */
	public Vector<ClassesClass> getClassNamesOrdered() {
		return ClassesSystem.ordered(classes);
	}

	@Override
	public String toString() {
		return namePackage;
	}
}
