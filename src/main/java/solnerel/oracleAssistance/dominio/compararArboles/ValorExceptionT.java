/*
 * Value in the compared trees standing for an exception: it keeps distinct messages plus whether
 * an exception was thrown and whether the original run threw it. combine merges these from another
 * exception value, and the tree walks treat it as a leaf.
 */
package solnerel.oracleAssistance.dominio.compararArboles;

import solnerel.common.MyLista;

import java.util.Hashtable;
import java.util.Vector;

public class ValorExceptionT extends ValorT{

	/**
	 * Message texts without duplicates, kept in the order first added.
	 */
	private Vector<String> mensajes;
	private boolean launched;
	private boolean launchedOriginal;
	
	public ValorExceptionT(String tipo) {
		super(tipo);
		mensajes = new Vector<String>();
		launched=false;
		launchedOriginal=false;
	}
	
	
	public Vector<String> getMensajes() {
		return mensajes;
	}

	public void addMensaje(String mensaje) {
		if(!mensajes.contains(mensaje))
			mensajes.add(mensaje);
	}
	
	@Override
	public String toString(String identacion,MyLista<Object> obs){
		// Each message goes on its own line at the same indentation as the "messages:" header.
		String ret=super.toString(identacion,obs);
		ret+=identacion+"messages:\n";
		for(String m : mensajes){
			ret+=identacion+m+"\n";
		}
		return ret;
	}

	public boolean isLaunched() {
		return launched;
	}

	public void setLaunched(boolean launched) {
		this.launched = launched;
	}

	
	public boolean isLaunchedOriginal() {
		return launchedOriginal;
	}


	public void setLaunchedOriginal(boolean launchedOriginal) {
		this.launchedOriginal = launchedOriginal;
	}


	@Override
	public void combine(ValorT newDiff) {
		if(newDiff instanceof ValorExceptionT){
			super.combine(newDiff);
			ValorExceptionT newDiffE=(ValorExceptionT)newDiff;
			super.combine(newDiff);
			if(newDiffE.isLaunched()){
				launched=true;
				launchedOriginal=newDiffE.isLaunchedOriginal();
			}
			for(String m: newDiffE.getMensajes() ){
				addMensaje(m);
			}
		}
		else
			System.out.println("Intentando combinar un valor Exception con un "+newDiff.getClass().getName());
		
	}


	@Override
	public void addIdM(String idM) {
		super.addIdM(idM);
		
	}


	@Override
	public void obtenerPRofundidadMinima(
			Hashtable<String, Integer> profundidades,
			Hashtable<String, String> padres, String padre, int deep,
			Hashtable<String, ValorObjetoT> objetos) {
		// Exception values have no children, so no depth is recorded.
		return;
		
	}


	@Override
	public ValorT crearArbol(Hashtable<String, String> padres,
			Hashtable<String, ValorObjetoT> objetos, String padreActual) {
		// Returned unchanged since there is no subtree to rebuild.
		return this;
		
	}
	
	
}
