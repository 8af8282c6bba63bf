package solnerel.generation.domain;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A class under test (simple name) and its methods, keyed by name plus descriptor.
 */
public class ClassesClass {

	private String name;
	private boolean selected = true;
	private Hashtable<String, ClassesMethod> methods = new Hashtable<String, ClassesMethod>();

	public ClassesClass(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void addMethod(ClassesMethod m) {
		methods.put(m.getNameDesc(), m);
	}

	/**
	 * @param nameDesc method name plus descriptor
	 * @return the method, or null when the class has no such method
	 */
	public ClassesMethod getMethod(String nameDesc) {
		return methods.get(nameDesc);
	}

	/**
	 * The methods sorted by name plus descriptor.
	 */
	public Vector<ClassesMethod> getMethodsOrdered() {
		return ClassesSystem.ordered(methods);
	}

	@Override
	public String toString() {
		return name;
	}
}
