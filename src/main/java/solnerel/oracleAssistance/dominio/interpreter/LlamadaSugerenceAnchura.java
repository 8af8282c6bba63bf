/*
 * Builds a copy of a LlamadaSugerence in which each object value is replaced by its
 * createStaticDinamic result, while other values are reused as they are. Every conversion writes
 * into the one objetosConCambios table, which callers can read afterwards.
 */
package solnerel.oracleAssistance.dominio.interpreter;

import java.util.Hashtable;

public class LlamadaSugerenceAnchura extends LlamadaSugerence {

	/**
	 * This is initialised before the constructor body runs, so it already exists when
	 * cargarObjetos passes it on.
	 */
	Hashtable<String, ValorObjeto> objetosConCambios = new Hashtable<String, ValorObjeto>();
	
	public LlamadaSugerenceAnchura(LlamadaSugerence ll) {
		super(ll.getLlamada());		
		cargarObjetos(ll);
	}
	
	// Copies the call's values, replacing object values with their createStaticDinamic counterparts
	private void cargarObjetos(LlamadaSugerence ll) {
		// The exception table is shared by reference with the source call rather than rebuilt.
		this.excepcion = ll.getExcepcions();
		Valor o = ll.getObjeto();
		// The target object is cast without a type check, so it must be a non-null ValorObjeto.
		Valor oA =((ValorObjeto)o).createStaticDinamic(objetosConCambios);
		this.objeto = oA;
		
		Valor ret = ll.getRetorno();
		if(ret instanceof ValorObjeto) {
			Valor retA = ((ValorObjeto)ret).createStaticDinamic(objetosConCambios);
			retorno = retA;
		}
		else {
			this.retorno = ret;
		}
		
		for (String l : ll.getLocales().keySet()) {
			Valor vl = ll.getLocales().get(l);
			if(vl instanceof ValorObjeto) {
				Valor vlA = ((ValorObjeto) vl).createStaticDinamic(objetosConCambios);
				locales.put(l, vlA);
			}
			else {
				locales.put(l, vl);
			}
			
		}
		
		for (Integer l : ll.getArgs().keySet()) {
			Valor vl = ll.getArgs().get(l);
			if(vl instanceof ValorObjeto) {
				Valor vlA = ((ValorObjeto) vl).createStaticDinamic(objetosConCambios);
				args.put(l, vlA);
			}
			else {
				args.put(l, vl);
			}
			
		}
	}
	
	public Hashtable<String, ValorObjeto> getObjetosConCambios(){
		return this.objetosConCambios;
	}
	public void setObjetosConCambios(Hashtable<String, ValorObjeto> objetosConCambios) {
		this.objetosConCambios = objetosConCambios;
	}
}
