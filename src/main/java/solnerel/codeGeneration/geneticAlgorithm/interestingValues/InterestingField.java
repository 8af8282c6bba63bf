/*
 * Pairs a reflected field with an InterestingValue whose type name is copied from the field's type
 * at construction.
 */
package solnerel.codeGeneration.geneticAlgorithm.interestingValues;

import java.lang.reflect.Field;

public class InterestingField {

	

	private InterestingValue valor;

	Field name;

	public InterestingField(Field nf) {
		valor = new InterestingValue();
		valor.setTipo(nf.getType().getName());
		
		name = nf;
	}

	public InterestingValue getValor() {
		return valor;
	}

	public void setValor(InterestingValue valor) {
		this.valor = valor;
	}

	public Field getField() {
		return name;
	}

	/**
	 * setField leaves valor's type unchanged, so getTipo follows the new field while valor keeps
	 * the old type name.
	 */
	public void setField(Field f) {
		name = f;
	}

	public String getTipo(){
		return name.getType().getName();
	}
	
	@Override
	public String toString() {
		// For example, an int field named count gives "count:int".
		return name.getName()+":"+name.getType().getName();
	}

}
