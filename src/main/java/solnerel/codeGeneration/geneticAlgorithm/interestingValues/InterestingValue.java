/*
 * Keeps the candidate values for one type name as strings, each with a flag that says whether it
 * should be used.
 */
package solnerel.codeGeneration.geneticAlgorithm.interestingValues;

import java.util.Hashtable;

public class InterestingValue {

	private String tipo;

	private Hashtable<String, Boolean> valores;

	public InterestingValue() {
		valores = new Hashtable<String, Boolean>();
	}

	/**
	 * Values are unique keys, so adding one that is already present overwrites its flag. Hashtable
	 * throws on a null value string.
	 */
	public void addValor(String v, boolean usar) {
		valores.put(v, usar);
	}

	public void setUsoValor(String v, boolean usar) {
		valores.remove(v);
		valores.put(v, usar);
	}

	public void removeValor(String v) {
		valores.remove(v);
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public Hashtable<String, Boolean> getValores() {
		return valores;
	}

	public void setValores(Hashtable<String, Boolean> valores) {
		this.valores = valores;
	}

}
