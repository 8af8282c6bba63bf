/*
 * Holds what was recorded for one method call: the called object, the return value, arguments by
 * position, locals by name and exceptions keyed by type and message, plus the objetos table of
 * object values that those roots are built with. createLlamada fills it from log strings, and
 * createDiferences compares an original run with a mutant run, giving a call that holds only the
 * differing values or null. Difference calls from several comparisons are merged with combine and
 * tagged with addIdM. crearArbolAnchura rebuilds every root from depth and parent tables shared by
 * all roots, and the createTextAssertions methods turn the values into assertions.
 */
package solnerel.oracleAssistance.dominio.compararArboles;

import solnerel.common.MyLista;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertion;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertionException;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class LlamadaSugerenceT {
	
	/**
	 * Object values by id for this call; the same table is handed to ValorObjetoT.createOCA while
	 * parsing and to every difference, tree and assertion builder below.
	 */
	Hashtable<String, ValorObjetoT> objetos;
	
	protected String llamada;
	
	protected ValorT objeto;
	
	protected ValorT retorno;
	
	protected Hashtable<Integer, ValorT> args;
	
	protected Hashtable<String, ValorT> locales;
	
	/**
	 * Keys are the exception type and message joined by a tab, as built in createLlamada, so one
	 * type thrown with two messages gives two entries.
	 */
	protected Hashtable<String, ValorT> excepcion;
	
	
	public LlamadaSugerenceT(String ll) {
		this.llamada=ll;
		locales=new Hashtable<String, ValorT>();
		args=new Hashtable<Integer, ValorT>();
		excepcion=new Hashtable<String, ValorT>();
		objetos=new Hashtable<String, ValorObjetoT>();
	}

	public String getLlamada() {
		return llamada;
	}

	public void setLlamada(String llamada) {
		this.llamada = llamada;
	}

	public Hashtable<String, ValorT> getLocales() {
		return locales;
	}

	public void setLocales(Hashtable<String, ValorT> locales) {
		this.locales = locales;
	}

	public ValorT getObjeto() {
		return objeto;
	}

	public void setObjeto(ValorT objeto) {
		this.objeto = objeto;
	}

	public Hashtable<Integer, ValorT> getArgs() {
		return args;
	}

	public void setArgs(Hashtable<Integer, ValorT> args) {
		this.args = args;
	}

	public ValorT getRetorno() {
		return retorno;
	}

	public void setRetorno(ValorT retorno) {
		this.retorno = retorno;
	}

	public Hashtable<String, ValorT> getExcepcions() {
		return excepcion;
	}

	public void setExcepcion(Hashtable<String, ValorT> excepcion) {
		this.excepcion = excepcion;
	}
	
	public void addLocal(String name, ValorT l){
		locales.put(name,l);
	}
	
	public void addArg(Integer id,ValorT a){
		args.put(id, a);
	}
	
	public ValorT getLocal(String name){
		return	locales.get(name);
		
	}
	
	public ValorT getArg(Integer id){
		return args.get(id);
	}
	
	public void addException(String id, ValorT ex) {
		excepcion.put(id, ex);
	}
	
	public ValorT getException(String id) {
		return excepcion.get(id);
	}
	
	
	/**
	 * Prints the call name, then object, return value, arguments, exceptions and locals in that
	 * order, each value nested one tab deeper; obs is passed unchanged to every value's toString.
	 */
	public String toString(String identacion, MyLista<Object> obs){
		String ret = identacion +llamada+"\n";
		if(objeto!=null){
			ret += identacion+"object:\n";
			ret += objeto.toString(identacion +"\t",obs);
		}
		if(this.retorno!=null){
			ret += identacion+"retorno:\n";
			ret += this.retorno.toString(identacion +"\t",obs);
		}
		for(Integer k:this.args.keySet()){
			ret+=identacion+"arg"+k+":\n";
			ValorT ll=this.args.get(k);
			ret+=ll.toString(identacion+"\t",obs);
		}
		for(String k:this.excepcion.keySet()){
			ret+=identacion+"exception "+k+" :\n";
			ValorT ll=this.excepcion.get(k);
			ret+=ll.toString(identacion+"\t",obs);
		}
		for(String k:this.locales.keySet()){
			ret+=identacion+"local "+k+" :\n";
			ValorT ll=this.locales.get(k);
			ret+=ll.toString(identacion+"\t",obs);
		}
		return ret;
	}

	/**
	 * Parses one call's log text: first each '%'-separated piece is filed under a key by its
	 * leading tag, then each key is turned into a value and stored in the matching field. Pieces
	 * with no known tag are ignored.
	 */
	public void createLlamada(String oriLog, Hashtable<Integer, String> diccionario) {
		String[] oris=oriLog.split("%");
		// Only one value per key is kept, so a second #o, #r or #e piece in the same string, or a
		// repeated argument or local key, overwrites the earlier one.
		Hashtable<String, String> oriLogT = new Hashtable<String, String>();
		for(String oril:oris){
			if(oril.startsWith("#o")){
				oriLogT.put("o", oril.substring(2));
			}
			else
				if(oril.startsWith("#a")){
					// For "#a2{...}" the key is "a2" and the stored value starts at the brace.
					int index=oril.indexOf('{');
					String k=oril.substring(1, index);
					oriLogT.put(k, oril.substring(index));
				}else
					if(oril.startsWith("#r")){
						oriLogT.put("r",oril.substring(2));
					}
					else
						if(oril.startsWith("#l")){
							int index;
							// A local holding an object is cut at its brace; otherwise the cut is
							// the first ':' found from index 3, past the one right after "#l", so
							// "#l:5:x" gives key "l:5" and value ":x".
							if(oril.endsWith("}"))
								index=oril.indexOf('{');
							else{
								index=oril.indexOf(':',3);
							}
							String k=oril.substring(1, index);
							oriLogT.put(k, oril.substring(index));
						}
						else
							if(oril.startsWith("#e")){
								// Drops "#e" and the one character after it.
								oriLogT.put("e", oril.substring(3,oril.length()));
							}
		}
		// Hashtable order is unspecified; each key writes a different field, so the order does not
		// change the result.
		for(String key:oriLogT.keySet()){
			String oril = oriLogT.get(key);
			if(key.equals("o")){
				ValorT vo=ValorObjetoT.createOCA(oril, diccionario,this.objetos);
				this.setObjeto(vo);
			}
			else
				if(key.startsWith("a")){
					ValorT vo=ValorObjetoT.createOCA(oril, diccionario,this.objetos);
					// "a2" becomes argument position 2.
					int posA=Integer.parseInt(key.substring(1));
					this.getArgs().put(posA, vo);
				}
				else
					if(key.startsWith("r")){
						// A value ending in '}' is parsed as an object, anything else as a basic
						// value.
						if(oril.endsWith("}")){
							ValorT vo=ValorObjetoT.createOCA(oril, diccionario,this.objetos);
							this.setRetorno(vo);
						}
						else{//basicoT

							ValorBasicoT vo=ValorBasicoT.createFCA(oril, diccionario);
							this.setRetorno(vo);						
						
						}
					}
					else
						if(key.startsWith("l")){
							// The key is "l:<id>", so the local's numeric id starts after "l:".
							// The local's name is looked up in diccionario.
							int idLocal=Integer.parseInt(key.substring(2));
							String localName=diccionario.get(idLocal);

							if(oril.endsWith("}")){
								ValorT vo=ValorObjetoT.createOCA(oril, diccionario,this.objetos);
								this.getLocales().put(localName,vo);
							}
							else{//basicoT
								ValorT vo=ValorBasicoT.createFCA(oril, diccionario);
								this.getLocales().put(localName,vo);						
							
							}
							
						}
						else
							if(key.startsWith("e")){
								// The exception value holds three dictionary ids separated by ':',
								// e.g. "3:7:9" gives type id 3, 7 for tipoMensaje and message id
								// 9; non-numeric parts throw NumberFormatException.
								int index=oril.indexOf(':');
								int indexM=oril.indexOf(':',index+1);
								int idTipo=Integer.parseInt(oril.substring(0, index));
								int idTipoMesn=Integer.parseInt(oril.substring(index+1, indexM));
								int idMensaje=Integer.parseInt(oril.substring(indexM+1));
								String tipo=diccionario.get(idTipo);
								String tipoMensaje=diccionario.get(idTipoMesn);
								String mensaje=diccionario.get(idMensaje);
								// Any entry already stored under this key must be a
								// ValorExceptionT; it is kept as is, and a message is added only
								// when the entry is new.
								ValorExceptionT ve=(ValorExceptionT)this.getException(tipo+"\t"+mensaje);
								if(ve==null){
									ve=new ValorExceptionT(tipo);
									ve.addMensaje(mensaje);
								}
								
								this.getExcepcions().put(tipo+"\t"+mensaje, ve);
							}
		}
		
	}
	
	/**
	 * Compares an original call with the mutant call at the same place and returns a new call
	 * holding only the differences, with any object values the differences need collected into the
	 * new call's objetos, or null when nothing differs.
	 */
	public static LlamadaSugerenceT createDiferences(LlamadaSugerenceT ori,
			LlamadaSugerenceT mut) {
		Hashtable<String, String> analyzedObjects= new Hashtable<String, String>();
		LlamadaSugerenceT retorno= new LlamadaSugerenceT(ori.getLlamada());
		
		boolean cambios=false;
		//OBjeto
		ValorT o=ValorT.createDifference(ori.getObjeto(), mut.getObjeto(),ori.getObjetos(),mut.getObjetos(),retorno.getObjetos(),analyzedObjects);
		if(o!=null){
			cambios=true;
			retorno.setObjeto(o);
		}
			
		//RETORNO
		analyzedObjects= new Hashtable<String, String>();
		ValorT r=ValorT.createDifference(ori.getRetorno(), mut.getRetorno(),ori.getObjetos(),mut.getObjetos(),retorno.getObjetos(),analyzedObjects);
		if(r!=null){
			cambios=true;
			retorno.setRetorno(r);
		}
		//args
		for(Integer nA:ori.getArgs().keySet()){
			analyzedObjects= new Hashtable<String, String>();
			ValorT a=ValorT.createDifference(ori.getArg(nA), mut.getArg(nA),ori.getObjetos(),mut.getObjetos(),retorno.getObjetos(),analyzedObjects);
			if(a!=null){
				cambios=true;
				retorno.addArg(nA, a);
			}
		}
		
		//locales
		for(String idL:ori.getLocales().keySet()){
			analyzedObjects= new Hashtable<String, String>();
			ValorT l=ValorT.createDifference(ori.getLocal(idL), mut.getLocal(idL),ori.getObjetos(),mut.getObjetos(),retorno.getObjetos(),analyzedObjects);
			if(l!=null){
				cambios=true;
				retorno.addLocal(idL, l);
			}
		}
		
		//Excepciones (original)
		Vector<String>idEx=new Vector<String>();
		for(String idE:ori.getExcepcions().keySet()){
			idEx.add(idE);
			ValorExceptionT oriE=(ValorExceptionT)ori.getException(idE);
			ValorExceptionT mutE=(ValorExceptionT)mut.getException(idE);
			
			// Thrown by the original but not the mutant: marked launched with launchedOriginal
			// true; a mutant-only exception below gets launchedOriginal false.
			if(mutE==null){
				ValorExceptionT difE= new ValorExceptionT(oriE.getTipo());
				difE.setLaunched(true);
				difE.setLaunchedOriginal(true);
				cambios=true;
				retorno.addException(idE, difE);
			}
			else{
				analyzedObjects= new Hashtable<String, String>();
				ValorT difE=ValorT.createDifference(oriE, mutE, ori.getObjetos(),mut.getObjetos(),retorno.getObjetos(),analyzedObjects);
				if(difE!=null){
					cambios=true;
					retorno.addException(idE, difE);
				}
			}	
		}
		//Excepciones (mutado)
		for(String idE:mut.getExcepcions().keySet()){
			if(!idEx.contains(idE)){
				ValorExceptionT mutE=(ValorExceptionT)mut.getException(idE);
				ValorExceptionT difE=new ValorExceptionT(mutE.getTipo());
				difE.setLaunched(true);
				difE.setLaunchedOriginal(false);
				cambios=true;
				retorno.addException(idE, difE);
			}
		}
		
		// cambios is set only when some root or exception differed; otherwise the caller receives
		// null instead of an empty call.
		if(!cambios)
			retorno=null;
		
		return retorno;
	}

	public Hashtable<String, ValorObjetoT> getObjetos() {
		return objetos;
	}

	public void setObjetos(Hashtable<String, ValorObjetoT> objetos) {
		this.objetos = objetos;
	}

	/**
	 * Returns the same map as getExcepcions.
	 */
	public Hashtable<String, ValorT> getExcepcion() {
		return excepcion;
	}

	/**
	 * Merges another difference call into this one: a value missing here takes newDiff's instance
	 * itself, a value present on both sides is merged through its own combine, and a value present
	 * only here stays unchanged.
	 */
	public void combine(LlamadaSugerenceT newDiff) {
		//object
		if(this.getObjeto()==null&&newDiff.getObjeto()!=null)
			this.setObjeto(newDiff.getObjeto());
		else
			if(this.getObjeto()!=null&&newDiff.getObjeto()!=null)
				this.getObjeto().combine(newDiff.getObjeto());		
		
		//retorno
		if(this.getRetorno()==null&&newDiff.getRetorno()!=null)
			this.setRetorno(newDiff.getRetorno());
		else
			if(this.getRetorno()!=null&&newDiff.getRetorno()!=null)
				this.getRetorno().combine(newDiff.getRetorno());
		//args
		for(Integer i:newDiff.getArgs().keySet()){
			ValorT newDiffA=newDiff.getArg(i);					
			ValorT thisA=this.getArg(i);
			if(thisA==null)
				this.addArg(i, newDiffA);
			else
				thisA.combine(newDiffA);
		
		}
		//locales
		for(String i:newDiff.getLocales().keySet()){
			ValorT newDiffA=newDiff.getLocal(i);
			ValorT thisA=this.getLocal(i);
			if(thisA==null)
				this.addLocal(i, newDiffA);
			else
				thisA.combine(newDiffA);
		
		}
		//exception
		for(String i:newDiff.getExcepcions().keySet()){
			ValorT newDiffA=newDiff.getException(i);
			ValorT thisA=this.getException(i);
			if(thisA==null)
				this.addException(i, newDiffA);
			else
				thisA.combine(newDiffA);
		
		}
		//objetos.
		for(String idO:newDiff.getObjetos().keySet()){
			ValorObjetoT newDiffO=newDiff.getObjetos().get(idO);					
			ValorObjetoT thisO=this.getObjetos().get(idO);
			if(thisO==null)
				this.objetos.put(idO, newDiffO);
			else
				thisO.combine(newDiffO);
		}	
	}

	/**
	 * Passes idM to every root value, every exception and every object in objetos.
	 */
	public void addIdM(String idM) {
		//object
		if(this.getObjeto()!=null)
			this.getObjeto().addIdM(idM);
		
		//retorno
		if(this.getRetorno()!=null)
			this.getRetorno().addIdM(idM);
		
		//args
		for(Integer i:getArgs().keySet()){
			ValorT thisA=this.getArg(i);
			thisA.addIdM(idM);		
		}
		//locales
		for(String i:getLocales().keySet()){
			ValorT thisA=this.getLocal(i);
			thisA.addIdM(idM);		

		}
		//exception
		for(String i:getExcepcions().keySet()){
			ValorT thisA=this.getException(i);
			thisA.addIdM(idM);
		
		}
		//objetos.
		for(String idO:getObjetos().keySet()){					
			ValorObjetoT thisO=this.getObjetos().get(idO);
			thisO.addIdM(idM);
		}
		
	}

	/**
	 * Builds a new call in two passes: first all roots, each starting at depth 0 with no parent,
	 * fill one shared profundidades and padres table; only then is each root rebuilt with
	 * crearArbol from padres.
	 */
	public LlamadaSugerenceT crearArbolAnchura() {
		LlamadaSugerenceT retorno =new LlamadaSugerenceT(this.llamada);
		Hashtable<String, Integer> profundidades=new Hashtable<String, Integer>();
		Hashtable<String, String> padres=new Hashtable<String, String>();
		if(this.objeto!=null)
			this.objeto.obtenerPRofundidadMinima(profundidades,padres,null,0,this.objetos);
		if(this.retorno!=null)
			this.retorno.obtenerPRofundidadMinima(profundidades,padres,null,0,this.objetos);		
		for(Integer i:getArgs().keySet()){
			ValorT thisA=this.getArg(i);
			thisA.obtenerPRofundidadMinima(profundidades, padres,null,0,this.objetos);
		}
		for(String i:getLocales().keySet()){
			ValorT thisA=this.getLocal(i);
			thisA.obtenerPRofundidadMinima(profundidades, padres,null,0,this.objetos);
		}	
		for(String i:getExcepcions().keySet()){
			ValorT thisA=this.getException(i);
			thisA.obtenerPRofundidadMinima(profundidades, padres,null,0,this.objetos);
		}
		//2 crear los arboles
		
		if(this.objeto!=null){
			ValorT o=this.objeto.crearArbol(padres,objetos,null);
			retorno.setObjeto(o);
		}
		if(this.retorno!=null){
			ValorT r=this.retorno.crearArbol(padres, objetos,null);
			retorno.setRetorno(r);
		}		
		for(Integer i:getArgs().keySet()){
			ValorT thisA=this.getArg(i);
			thisA=thisA.crearArbol(padres, objetos,null);
			retorno.addArg(i, thisA);
		}
		for(String i:getLocales().keySet()){
			ValorT thisA=this.getLocal(i);
			thisA=thisA.crearArbol(padres, objetos,null);
			retorno.addLocal(i, thisA);
		}	
		for(String i:getExcepcions().keySet()){
			ValorT thisA=this.getException(i);
			thisA=thisA.crearArbol(padres, objetos,null);
			retorno.addException(i, thisA);
		}
		
		
		return retorno;
	}

	/**
	 * Builds assertions for object, return value, arguments ("Arg" plus position) and locals (by
	 * name); exceptions are left to createTextAssertionsException. One oUsados table is shared by
	 * all roots of the call.
	 */
	public Vector<TextAssertion> createTextAssertions() {
		Vector<TextAssertion>retorno=new Vector<TextAssertion>();
		Hashtable<String,String>oUsados= new Hashtable<String,String>();
		if(objeto!=null){
			retorno.addAll(ValorT.createTextAssertion(objeto, objetos, "CalledObject",oUsados));
		}
		if(this.retorno!=null)
			retorno.addAll(ValorT.createTextAssertion(this.retorno, objetos, "returnValue",oUsados));		
		for(Integer i:getArgs().keySet()){
			ValorT thisA=this.getArg(i);
			retorno.addAll(ValorT.createTextAssertion(thisA, objetos, "Arg"+i,oUsados));
		}
		for(String i:getLocales().keySet()){
			ValorT thisA=this.getLocal(i);
			retorno.addAll(ValorT.createTextAssertion(thisA, objetos, i,oUsados));
		}	
		return retorno;
	}

	/**
	 * Same as createTextAssertions but names each root with the caller's expressions; args is
	 * indexed by argument position, so it needs an entry for every recorded position or Vector.get
	 * throws.
	 */
	public Vector<TextAssertion> createTextAssertions(String methodG, String calledObject,String returnValue, Vector<String> args) {
		Vector<TextAssertion>retorno=new Vector<TextAssertion>();
		Hashtable<String,String>oUsados= new Hashtable<String,String>();
		if(objeto!=null){
			retorno.addAll(ValorT.createTextAssertionExecutable(methodG, objeto, objetos, calledObject,oUsados));
		}
		if(this.retorno!=null)
			retorno.addAll(ValorT.createTextAssertionExecutable(methodG, this.retorno, objetos, returnValue,oUsados));
		for(Integer i:getArgs().keySet()){
			ValorT thisA=this.getArg(i);
			retorno.addAll(ValorT.createTextAssertionExecutable(methodG, thisA, objetos, args.get(i),oUsados));
		}
		for(String i:getLocales().keySet()){
			ValorT thisA=this.getLocal(i);
			retorno.addAll(ValorT.createTextAssertionExecutable(methodG, thisA, objetos, i,oUsados));
		}	
		return retorno;
	}

	/**
	 * Builds assertions for every exception and folds them into one TextAssertionException.
	 */
	public TextAssertionException createTextAssertionsException() {
		TextAssertionException retorno=new TextAssertionException();
		Hashtable<String,String>oUsados= new Hashtable<String,String>();
		Vector<TextAssertion>ass=new Vector<TextAssertion>();
		for(String i:getExcepcions().keySet()){
			ValorT thisA=this.getException(i);
			ass.addAll(ValorT.createTextAssertion(thisA, objetos, i,oUsados));
		}
		for(TextAssertion t:ass){
			// Each assertion built from an exception value must be a TextAssertionException, or
			// this cast throws ClassCastException.
			retorno.combine((TextAssertionException) t);
		}
		return retorno;
	}

	

}
