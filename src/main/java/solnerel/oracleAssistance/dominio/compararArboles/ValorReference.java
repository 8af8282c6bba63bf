/*
 * Stands in for a ValorObjetoT by type and object id, resolving it through the shared objetos
 * table under the key "referencia<TAB>type". This lets shared or cyclic links be walked and later
 * turned into a tree.
 */
package solnerel.oracleAssistance.dominio.compararArboles;

import java.util.Hashtable;

public class ValorReference extends ValorT{

	int referencia;
	public ValorReference(String tipo, int ref) {
		super(tipo);
		referencia = ref;
	}
	public int getReferencia() {
		return referencia;
	}
	public void setReferencia(int referencia) {
		this.referencia = referencia;
	}
	
	public void addIdM(String idM){
		super.addIdM(idM);
	}
	
	/**
	 * Adds no depth level of its own: the referenced object is walked at the same depth and with
	 * the same parent, and it must already be registered in objetos.
	 */
	public void obtenerPRofundidadMinima(Hashtable<String, Integer> profundidades,
			Hashtable<String, String> padres, String padre, int deep, Hashtable<String, ValorObjetoT> objetos)
	{
		String idO = this.getReferencia() + "\t" + this.getTipo();
		ValorObjetoT vo = objetos.get(idO);
		vo.obtenerPRofundidadMinima(profundidades, padres, padre, deep, objetos);
	}
	public ValorT crearArbol( Hashtable<String, String> padres,
			Hashtable<String, ValorObjetoT> objetos, String padreActual)
	{
		String key = this.getReferencia() + "\t" + this.getTipo();
		String padre = padres.get(key);
		ValorT retorno;
		// Expands into the real object on the root call, or when the object's recorded shallowest
		// parent is the current parent; otherwise it stays a reference.
		if (padreActual == null || (padre != null && padre.equals(padreActual)))
		{
			ValorObjetoT vo = objetos.get(key);
			vo.crearArbol(padres, objetos, padreActual);
			retorno = vo;
		}
		else
		{
			retorno = this;
		}
		return retorno;
	}

}
