/*
 * Groups, for one reflected class, the fields and methods chosen to carry interesting values, each
 * keyed by a name the caller supplies. The getters return the live tables, so a caller that edits
 * them changes this object.
 */
package solnerel.codeGeneration.geneticAlgorithm.interestingValues;

import java.util.Hashtable;

public class InterestingClass {

	private Hashtable<String, InterestingField> campos;

	private Hashtable<String, InterestingMethod> metodos;

	private Class clase;

	public InterestingClass(Class c) {
		campos = new Hashtable<String, InterestingField>();
		metodos = new Hashtable<String, InterestingMethod>();
		clase = c;
	}

	public Class getClase() {
		return clase;
	}

	public void setClase(Class clase) {
		this.clase = clase;
	}

	public Hashtable<String, InterestingField> getCampos() {
		return campos;
	}

	public void setCampos(Hashtable<String, InterestingField> campos) {
		this.campos = campos;
	}

	public Hashtable<String, InterestingMethod> getMetodos() {
		return metodos;
	}

	public void setMetodos(Hashtable<String, InterestingMethod> metodos) {
		this.metodos = metodos;
	}

	/**
	 * Adding under a name already present replaces the earlier field.
	 */
	public void addField(String nf, InterestingField f) {
		campos.put(nf, f);
	}

	public void removeField(String nf) {
		campos.remove(nf);
	}

	public void addMethod(String nm, InterestingMethod m) {
		metodos.put(nm, m);
	}

	public void removeMethod(String nm) {
		metodos.remove(nm);
	}

	@Override
	public String toString() {
		// Gives the fully qualified class name, and needs clase to be non-null.
		return clase.getName();
	}
}
