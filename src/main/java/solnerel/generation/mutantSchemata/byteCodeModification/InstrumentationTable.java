package solnerel.generation.mutantSchemata.byteCodeModification;

import java.util.Hashtable;

/**
 * The instrumentations of a project by class name, then method name plus descriptor, then
 * "first_last"; the try ones wrap the whole method in a handler.
 */
public class InstrumentationTable {

	private Hashtable<String, Hashtable<String, Hashtable<String, Instrumentation>>> instrumentations =
			new Hashtable<String, Hashtable<String, Hashtable<String, Instrumentation>>>();
	private Hashtable<String, Hashtable<String, Hashtable<String, Instrumentation>>> instrumentationsTry =
			new Hashtable<String, Hashtable<String, Hashtable<String, Instrumentation>>>();

	public void addInstrumentation(String cl, String method, Instrumentation i) {
		add(instrumentations, cl, method, i);
	}

	public void addInstrumentationTry(String cl, String method, Instrumentation i) {
		add(instrumentationsTry, cl, method, i);
	}

	private void add(Hashtable<String, Hashtable<String, Hashtable<String, Instrumentation>>> tabla,
			String cl, String method, Instrumentation i) {
		Hashtable<String, Hashtable<String, Instrumentation>> porClase = tabla.get(cl);
		if (porClase == null) {
			porClase = new Hashtable<String, Hashtable<String, Instrumentation>>();
			tabla.put(cl, porClase);
		}
		Hashtable<String, Instrumentation> porMetodo = porClase.get(method);
		if (porMetodo == null) {
			porMetodo = new Hashtable<String, Instrumentation>();
			porClase.put(method, porMetodo);
		}
		String key = i.getFirst() + "_" + i.getLast();
		Instrumentation previa = porMetodo.get(key);
		if (previa == null)
			porMetodo.put(key, i);
		else
			previa.getInstrumentations().addAll(i.getInstrumentations());
	}

	/**
	 * Null when the method has none.
	 */
	public Hashtable<String, Instrumentation> getInstrumentations(String cl, String method) {
		Hashtable<String, Hashtable<String, Instrumentation>> porClase = instrumentations.get(cl);
		return porClase == null ? null : porClase.get(method);
	}

	/**
	 * Null when the method has none.
	 */
	public Hashtable<String, Instrumentation> getInstrumentationsTry(String cl, String method) {
		Hashtable<String, Hashtable<String, Instrumentation>> porClase = instrumentationsTry.get(cl);
		return porClase == null ? null : porClase.get(method);
	}
}
