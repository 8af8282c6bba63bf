package solnerel.oracleAssistance.dominio;

/**
 * An exception seen in one execution and not in the other, or with another message. The line
 * ends in "[<exception class>:Exception"; any "[Class.field" links before it tell the field path
 * that holds the exception.
 */
public class ExceptionSugerence extends OracleSugerence{

	private String tipo;
	
	private String camino;

	public ExceptionSugerence(String info) {
		int fin = info.lastIndexOf(":Exception");
		int ini = info.lastIndexOf('[', fin);
		tipo = info.substring(ini + 1, fin);
		int iniCamino = info.indexOf('[');
		camino = info.substring(iniCamino, ini);
	}

	@Override
	public String toString() {
		String retorno = "Check the exception " + tipo;
		if(camino.length() > 0) {
			// "[a.B.f[c.D.g" is shown as "a.B.f->c.D.g"
			retorno += " held in " + camino.substring(1).replace("[", "->");
		}
		return retorno + ".";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((camino == null) ? 0 : camino.hashCode());
		result = prime * result + ((tipo == null) ? 0 : tipo.hashCode());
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
		ExceptionSugerence other = (ExceptionSugerence) obj;
		return tipo.equals(other.tipo) && camino.equals(other.camino);
	}
}
