/*
 * Holds a named field together with its Valor and renders both as indented text for a suggestion
 * dump.
 */
package solnerel.oracleAssistance.dominio.interpreter;

public class FieldSugerence {
	private String nombre;
	private Valor valor;
	public FieldSugerence(String nombre) {
		this.nombre = nombre;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public Valor getValor() {
		return valor;
	}
	public void setValor(Valor valor) {
		this.valor = valor;
	}
	
	/**
	 * valor must be set before this is called; the nested value is written one tab deeper than the
	 * name.
	 */
	public String toString(String identacion) {
		String ret = identacion + "Name: " + nombre + "\n";
		ret += identacion + "value:\n";
		ret += valor.toString(identacion + "\t");
		return ret;
	}
}
