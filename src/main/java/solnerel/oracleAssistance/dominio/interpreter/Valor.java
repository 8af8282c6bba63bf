/*
 * Base for recorded values: a type name, flags for null in the mutant and null in the original,
 * and the mutant ids that produced the value.
 */
package solnerel.oracleAssistance.dominio.interpreter;

import java.util.Vector;

public abstract class  Valor {
	private String tipo;
	private boolean nulidad;
	private boolean originalNull;
	
	/**
	 * Mutant ids in first-seen order; addidM skips duplicates, so a value seen under several
	 * mutants lists each id once.
	 */
	private Vector<String> idsM;
	public Valor(String tipo){
		this.tipo=tipo;
		this.nulidad=false;
		this.idsM= new Vector<String>();
	}
	public void addidM(String idm){
		if(!this.idsM.contains(idm)){
			this.idsM.add(idm);
		}
	}
	public Vector<String> getIdsM(){return this.idsM;}
	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public boolean isNulidad() {
		return nulidad;
	}
	public void setNulidad(boolean nulo) {
		this.nulidad=nulo;
	}
	/**
	 * Prints only the type and nulidad; originalNull and the mutant ids are left out.
	 */
	public String toString(String identacion){
		String ret=identacion;
		ret+="Type: "+tipo+"\n";
		ret+=identacion+"nulidad:"+ nulidad+"\n";
		return ret;
	}
	public boolean isOriginalNull() {
		return originalNull;
	}
	public void setOriginalNull(boolean originalNull) {
		this.originalNull = originalNull;
	}
	

	

}
