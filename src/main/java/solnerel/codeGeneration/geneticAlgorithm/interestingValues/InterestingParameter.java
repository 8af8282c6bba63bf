/*
 * Describes one argument position and its type name, with an InterestingValue of that type to hold
 * candidate values.
 */
package solnerel.codeGeneration.geneticAlgorithm.interestingValues;

public class InterestingParameter {

	private InterestingValue valor;
	private int pos;
	private String tipo;
	public InterestingParameter(int pos, String tipo) {
		this.valor = new InterestingValue();
		valor.setTipo(tipo);
		this.tipo = tipo;
		this.pos = pos;
	}
	public InterestingValue getValor() {
		return valor;
	}
	public void setValor(InterestingValue valor) {
		this.valor = valor;
	}
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	@Override
	public String toString() {
		// Position 0 of type "int" prints "Arg0:int". setPos changes the label, while tipo stays
		// as it was at construction.
		return "Arg"+pos+":"+tipo;
	}
	

}
