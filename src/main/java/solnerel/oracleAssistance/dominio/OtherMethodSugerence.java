package solnerel.oracleAssistance.dominio;

/**
 * A state whose header differs between two executions: "<version>:<state>:;:;:<state original>",
 * where each state starts with "<compare line>:<method>".
 */
public class OtherMethodSugerence extends OracleSugerence{

	private String estado;
	
	private String estadoOriginal;

	public OtherMethodSugerence(String info) {
		String[] infos = info.split(":;:;:");
		// The version that wrote the line comes before the first ':'.
		estado = infos[0].substring(infos[0].indexOf(':') + 1);
		estadoOriginal = infos[1];
	}

	@Override
	public String toString() {
		int index = estadoOriginal.indexOf(':');
		return "Check the state " + estadoOriginal.substring(0, index) + ": the first execution reached "
				+ estadoOriginal.substring(index + 1) + " and another one reached " + estado.substring(estado.indexOf(':') + 1) + ".";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((estado == null) ? 0 : estado.hashCode());
		result = prime * result + ((estadoOriginal == null) ? 0 : estadoOriginal.hashCode());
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
		OtherMethodSugerence other = (OtherMethodSugerence) obj;
		return estado.equals(other.estado) && estadoOriginal.equals(other.estadoOriginal);
	}
}
