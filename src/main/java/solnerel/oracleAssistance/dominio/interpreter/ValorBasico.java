/*
 * Holds a type-tagged value as text and adds a "value:" line, at the given indent, to the dump
 * built by Valor.toString.
 */
package solnerel.oracleAssistance.dominio.interpreter;

public class ValorBasico extends Valor{
	private String valor;

	public ValorBasico(String tipo,String valor){
		super(tipo);
		this.valor=valor;
	}
	public String getValor() {
		return valor;
	}
	public void setValor(String valor) {
		this.valor = valor;
	}
	public String toString(String identacion){
		String ret=super.toString(identacion);
		ret+=identacion+"value: "+valor+"\n";	
		return ret;
	}
}
