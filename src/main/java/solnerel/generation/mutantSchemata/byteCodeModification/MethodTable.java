package solnerel.generation.mutantSchemata.byteCodeModification;

import java.util.Hashtable;

import org.objectweb.asm.tree.MethodNode;

/**
 * Methods to be added to the classes when they are composed, by class name, then method name
 * plus descriptor.
 */
public class MethodTable {

	private Hashtable<String, Hashtable<String, MethodNode>> methods =
			new Hashtable<String, Hashtable<String, MethodNode>>();

	public void addMethod(String cl, MethodNode mn) {
		Hashtable<String, MethodNode> porClase = methods.get(cl);
		if (porClase == null) {
			porClase = new Hashtable<String, MethodNode>();
			methods.put(cl, porClase);
		}
		porClase.put(mn.name + mn.desc, mn);
	}

	/**
	 * Null when the class has none.
	 */
	public Hashtable<String, MethodNode> getMethods(String cl) {
		return methods.get(cl);
	}
}
