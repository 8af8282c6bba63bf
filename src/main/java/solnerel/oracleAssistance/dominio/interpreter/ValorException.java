/*
 * Describes an exception value: a message, which stays null until set, and a launched flag that
 * starts false.
 */
package solnerel.oracleAssistance.dominio.interpreter;

public class ValorException extends Valor{
	private boolean launched=false;
	private String mensaje;

	
	public ValorException(String tipo){
		super(tipo);
	}
	public boolean isLaunched() {
		return launched;
	}
	public void setLaunched(boolean launched) {
		this.launched = launched;
	}
	public String getMensaje() {
		return mensaje;
	}
	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}
	/**
	 * Appends the message and launched lines after the parent dump; an unset message prints as
	 * null.
	 */
	public String toString(String identacion){
		String ret=super.toString(identacion);
		ret+=identacion+"message: "+mensaje+"\n";
		ret+=identacion+"launched: "+launched+"\n";
		return ret;
	}

}
