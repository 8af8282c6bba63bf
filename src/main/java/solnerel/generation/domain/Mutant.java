package solnerel.generation.domain;

import java.io.Serializable;

/**
 * A mutant as the operators record it: "prefix.package.Class.nOp_nLocal_idGlobal", the method
 * (name plus descriptor), the operator (its prefix), a description, the hash of the original
 * method and "first_last_kind" (where in the method's code the mutation goes and how).
 */
public class Mutant implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String clase;
	private String metodo;
	private String operador;
	private String moreInfo;
	private String hashCodeMethod;
	private String posInCodeKind;

	public Mutant(String id, String clase, String metodo, String operador, String moreInfo,
			String hashCodeMethod, String posInCodeKind) {
		this.id = id;
		this.clase = clase;
		this.metodo = metodo;
		this.operador = operador;
		this.moreInfo = moreInfo;
		this.hashCodeMethod = hashCodeMethod;
		this.posInCodeKind = posInCodeKind;
	}

	public String getId() {
		return id;
	}

	/**
	 * The id the composed classes test with Log.isThisMutant: the last number of the id, e.g. 7
	 * for "aor.a.B.3_2_7".
	 */
	public int getGlobalId() {
		return Integer.parseInt(id.substring(id.lastIndexOf("_") + 1));
	}

	public String getClase() {
		return clase;
	}

	public String getMetodo() {
		return metodo;
	}

	public String getOperador() {
		return operador;
	}

	public String getMoreInfo() {
		return moreInfo;
	}

	public String getHashCodeMethod() {
		return hashCodeMethod;
	}

	public String getPosInCodeKind() {
		return posInCodeKind;
	}

	@Override
	public String toString() {
		return id;
	}
}
