package solnerel.generation.mutantSchemata.byteCodeModification;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The positions (instruction indexes of the original method) where a caught StopExecution must
 * be rethrown, by class name, then method name plus descriptor.
 */
public class StopExecutionsTable {

	private Hashtable<String, Hashtable<String, Vector<Integer>>> positions =
			new Hashtable<String, Hashtable<String, Vector<Integer>>>();

	public void addInstrumentation(String cl, String method, int pos) {
		Hashtable<String, Vector<Integer>> porClase = positions.get(cl);
		if (porClase == null) {
			porClase = new Hashtable<String, Vector<Integer>>();
			positions.put(cl, porClase);
		}
		Vector<Integer> pos2 = porClase.get(method);
		if (pos2 == null) {
			pos2 = new Vector<Integer>();
			porClase.put(method, pos2);
		}
		if (!pos2.contains(pos))
			pos2.add(pos);
	}

	/**
	 * Null when the method has none.
	 */
	public Vector<Integer> getInstrumentations(String cl, String method) {
		Hashtable<String, Vector<Integer>> porClase = positions.get(cl);
		return porClase == null ? null : porClase.get(method);
	}
}
