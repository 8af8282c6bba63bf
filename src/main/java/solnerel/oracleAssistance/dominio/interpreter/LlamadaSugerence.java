/*
 * Records one call: its text, the target object, numbered arguments, the return value, named
 * exceptions and named locals, each stored as a Valor. Callers fill the tables through the add
 * methods or replace them whole with the setters, and toString flattens everything into
 * tab-indented text.
 */
package solnerel.oracleAssistance.dominio.interpreter;

import java.util.Hashtable;

public class LlamadaSugerence {
	protected String llamada;
	protected Hashtable<String,Valor> locales;
	protected Valor objeto;
	protected Hashtable<Integer,Valor> args;
	protected Valor retorno;
	protected Hashtable<String,Valor> excepcion;
	
	/**
	 * The three tables start empty, while objeto and retorno stay null until set, which is what
	 * lets toString skip those sections.
	 */
	public LlamadaSugerence(String ll) {
		llamada = ll;
		locales = new Hashtable<String, Valor>();
		args = new Hashtable<Integer, Valor>();
		excepcion = new Hashtable<String, Valor>();
	}
	
	public String getLlamada() {
		return llamada;
	}
	public void setLlamada(String llamada) {
		this.llamada = llamada;
	}
	public Hashtable<String, Valor> getLocales() {
		return locales;
	}
	public void setLocales(Hashtable<String, Valor> locales) {
		this.locales = locales;
	}
	public Valor getObjeto() {
		return objeto;
	}
	public void setObjeto(Valor objeto) {
		this.objeto = objeto;
	}

	public Hashtable<Integer, Valor> getArgs() {
		return args;
	}

	public void setArgs(Hashtable<Integer, Valor> args) {
		this.args = args;
	}

	public Valor getRetorno() {
		return retorno;
	}

	public void setRetorno(Valor retorno) {
		this.retorno = retorno;
	}

	
	/**
	 * Like the other table getters, this returns the live Hashtable rather than a copy, so edits
	 * made through it change this call.
	 */
	public Hashtable<String, Valor> getExcepcions() {
		return excepcion;
	}

	public void setExcepcion(Hashtable<String, Valor> excepcion) {
		this.excepcion = excepcion;
	}

	public void addLocal(String name, Valor l) {
		locales.put(name, l);
	}
	
	public void addArg(Integer id, Valor a) {
		args.put(id, a);
	}
	
	public Valor getLocal(String name) {		
		return locales.get(name);
	}
	
	public Valor getArg(Integer id) {
		return args.get(id);
	}
	public void addException(String id, Valor ex) {
		excepcion.put(id, ex);
	}
	
	public Valor getException(String id) {
		return excepcion.get(id);
	}
	
	public String toString(String identacion) {
		String ret = identacion+llamada+"\n";
		if(objeto !=null) {
			ret+=identacion+"object:\n";
			ret+=objeto.toString(identacion+"\t");
		}
		if(retorno !=null) {
			ret+=identacion+"retorno:\n";
			ret+=retorno.toString(identacion+"\t");
		}		
 
		// Hashtable does not order its keys, so arg2 may print before arg0; the exception and
		// local loops below behave the same way.
		for(Integer k : args.keySet()) {
			ret+=identacion+"arg"+k+":\n";
			Valor ll = args.get(k);
			ret+=ll.toString(identacion+"\t");
		}
		
		for(String k : excepcion.keySet()) {
			ret+=identacion+"exception "+k+" :\n";
			Valor ll = excepcion.get(k);
			ret+=ll.toString(identacion+"\t");
		}
		
		for(String k : locales.keySet()) {
			ret+=identacion+"local "+k+" :\n";
			Valor ll = locales.get(k);
			ret+=ll.toString(identacion+"\t");
		}
		return ret;
	}
}
