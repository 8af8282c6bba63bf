package solnerel.oracleAssistance.dominio;

/**
 * A returned or argument value that differs. The line holds "[P.<class>.<method>", followed by
 * ":matrix" when the value is an array of basic values.
 */
public class RetornoSugerence extends OracleSugerence{

	private String clase;
	
	private String metodo;
	
	private boolean matrix;

	public RetornoSugerence(String info) {
		String infoAqui = info.substring(info.indexOf("[P.") + 3);
		matrix = infoAqui.endsWith(":matrix");
		if(matrix) {
			infoAqui = infoAqui.substring(0, infoAqui.length() - ":matrix".length());
		}
		// Splitting at the last dot keeps package dots in clase.
		int index = infoAqui.lastIndexOf('.');
		clase = infoAqui.substring(0, index);
		metodo = infoAqui.substring(index + 1);
	}

	@Override
	public String toString() {
		String retorno = "In the method " + metodo + " of " + clase + ", check the returned and argument values";
		if(matrix) {
			retorno += " (array content)";
		}
		return retorno + ".";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((clase == null) ? 0 : clase.hashCode());
		result = prime * result + (matrix ? 1231 : 1237);
		result = prime * result + ((metodo == null) ? 0 : metodo.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RetornoSugerence other = (RetornoSugerence) obj;
		return clase.equals(other.clase) && metodo.equals(other.metodo) && matrix == other.matrix;
	}
}
