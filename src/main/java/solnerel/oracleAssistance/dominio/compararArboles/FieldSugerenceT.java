/*
 * Holds one named field in a tree comparison: its value, two nullness flags and the ids of mutants
 * recorded for it, with a way to print the name and value at a given indentation.
 */
package solnerel.oracleAssistance.dominio.compararArboles;

import solnerel.common.MyLista;

import java.util.Vector;

public class FieldSugerenceT {

	private String nombre;
	private ValorT valor;
	private boolean nulidad;
	private boolean nulidadOriginal;
	private Vector<String> idMutants;
	
	public FieldSugerenceT(String nombre) {
		this.nombre = nombre;
		nulidad = false;
		nulidadOriginal = false;
		// Starts empty so addIdM works without calling setIdMutants first.
		idMutants = new Vector<>();
	}
	
	public String getNombre() {
		return nombre;
	}
	
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
	public ValorT getValor() {
		return valor;
	}
	
	public void setValor(ValorT valor) {
		this.valor = valor;
	}
	
	/**
	 * The constructor never sets valor, so setValor must run before this is called; the value is
	 * printed one tab deeper.
	 */
	public String toString(String identacion, MyLista<Object> obs) {
		String ret = identacion+"Name: "+nombre+"\n";
		
		ret += identacion+"value:\n";
		ret += valor.toString(identacion+"\t", obs);
		
		return ret;
	}

	public boolean isNulidad() {
		return nulidad;
	}

	public void setNulidad(boolean nulidad) {
		this.nulidad = nulidad;
	}

	public boolean isNulidadOriginal() {
		return nulidadOriginal;
	}

	public void setNulidadOriginal(boolean nulidadOriginal) {
		this.nulidadOriginal = nulidadOriginal;
	}

	public Vector<String> getIdMutants() {
		return idMutants;
	}

	/**
	 * The given vector is stored as is, so later addIdM calls append to the caller's vector.
	 */
	public void setIdMutants(Vector<String> idMutants) {
		this.idMutants = idMutants;
	}

	public void addIdM(String idMutant) {
		idMutants.add(idMutant);
	}
}
