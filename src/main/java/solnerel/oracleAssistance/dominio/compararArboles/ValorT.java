package solnerel.oracleAssistance.dominio.compararArboles;

import solnerel.common.MyLista;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertion;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertionException;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertionObjeto;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertionValor;

import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Base of the values of a compared tree: basic values, objects, exceptions and references to
 * objects kept in an objetos table under "idObjeto\ttipo". In a difference, nulidad tells that
 * the value was null on one side only, and nulidadOriginal that the null side was the original.
 * idsM holds the mutants that showed the difference.
 */
public abstract class ValorT {
	private String tipo;
	private boolean nulidad;
	private boolean nulidadOriginal;
	private Vector<String> idsM;

	public ValorT(String tipo){
		this.tipo=tipo;
		this.nulidad=false;
		this.nulidadOriginal=false;
		this.idsM=new Vector<String>();
	}

	/**
	 * Keeps each mutant id once, in the order first seen.
	 */
	public void addIdM(String idM){
		if(!this.idsM.contains(idM)){
			this.idsM.add(idM);
		}
	}

	public Vector<String> getIdsM(){
		return this.idsM;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public boolean isNulidad() {
		return nulidad;
	}

	public void setNulidad(boolean nulidad) {
		this.nulidad = nulidad;
	}

	public boolean isNulidadOriginal() {
		return nulidadOriginal;
	}

	public void setNulidadOriginal(boolean nulidadOriginal) {
		this.nulidadOriginal = nulidadOriginal;
	}

	public String toString(String identacion,MyLista<Object> obs){
		String ret=identacion;
		ret+="Type: "+tipo+"\n";
		ret+=identacion+"nulidad:"+ nulidad+"\n";
		return ret;
	}

	/**
	 * Merges the mutant ids and the nullness of another difference into this node only; the
	 * subclasses merge their own content. Nullness is only ever set, never cleared.
	 */
	public void combine(ValorT newDiff){
		for(String idM:newDiff.getIdsM()){
			addIdM(idM);
		}
		if(newDiff.isNulidad()){
			this.nulidad=true;
			this.nulidadOriginal=newDiff.isNulidadOriginal();
		}
	}

	public abstract void obtenerPRofundidadMinima(Hashtable<String, Integer> profundidades,
			Hashtable<String, String> padres, String padre, int deep, Hashtable<String, ValorObjetoT> objetos);

	public abstract ValorT crearArbol(Hashtable<String, String> padres,
			Hashtable<String, ValorObjetoT> objetos, String padreActual);

	/**
	 * Compares the original value with the mutant's and returns their difference, or null when
	 * they agree. References are resolved through each side's objetos table. Object differences
	 * are stored in objetosDif under the original's key and returned as a ValorReference, so
	 * every reference in the result points into objetosDif. analyzedObjects holds the original
	 * objects already compared from the current root, which stops cycles.
	 */
	public static ValorT createDifference(ValorT ori, ValorT mut,
			Hashtable<String, ValorObjetoT> objetosOri, Hashtable<String, ValorObjetoT> objetosMut,
			Hashtable<String, ValorObjetoT> objetosDif, Hashtable<String, String> analyzedObjects){
		ValorT o=resolver(ori, objetosOri);
		ValorT m=resolver(mut, objetosMut);
		boolean oNull=esNulo(o);
		boolean mNull=esNulo(m);
		if(oNull&&mNull)
			return null;
		if(oNull||mNull){
			// Only one side has a value; the type comes from that side.
			ValorT presente= oNull ? m : o;
			if(presente instanceof ValorBasicoT){
				ValorBasicoT vb=(ValorBasicoT)presente;
				ValorBasicoT dif=new ValorBasicoT(vb.getTipo(),null);
				if(oNull){
					dif.setNulidad(true);
					dif.setNulidadOriginal(true);
				}
				else{
					// A basic value may be a primitive, which cannot be compared with null, so the
					// original value itself is asserted.
					dif.setValor(vb.getValor());
					dif.setDifferenciaValor(true);
				}
				return dif;
			}
			else if(presente instanceof ValorObjetoT){
				// A null object of the log is a ValorObjetoT too, so its key is preferred.
				ValorObjetoT vo= (o instanceof ValorObjetoT) ? (ValorObjetoT)o : (ValorObjetoT)presente;
				ValorObjetoT dif=new ValorObjetoT(vo.getTipo(),vo.getIdObjeto());
				dif.setNulidad(true);
				dif.setNulidadOriginal(oNull);
				return guardarObjeto(dif,objetosDif);
			}
			return null;
		}
		if(o instanceof ValorObjetoT&&m instanceof ValorObjetoT){
			return diferenciaObjetos((ValorObjetoT)o,(ValorObjetoT)m,objetosOri,objetosMut,objetosDif,analyzedObjects);
		}
		if(o instanceof ValorBasicoT&&m instanceof ValorBasicoT){
			ValorBasicoT ob=(ValorBasicoT)o;
			ValorBasicoT mb=(ValorBasicoT)m;
			boolean igual=ob.getTipo().equals(mb.getTipo())&&
					(ob.getValor()==null ? mb.getValor()==null : ob.getValor().equals(mb.getValor()));
			if(igual)
				return null;
			ValorBasicoT dif=new ValorBasicoT(ob.getTipo(),ob.getValor());
			dif.setDifferenciaValor(true);
			return dif;
		}
		if(o instanceof ValorExceptionT&&m instanceof ValorExceptionT){
			ValorExceptionT oe=(ValorExceptionT)o;
			ValorExceptionT me=(ValorExceptionT)m;
			if(oe.getTipo().equals(me.getTipo())&&oe.getMensajes().equals(me.getMensajes()))
				return null;
			ValorExceptionT dif=new ValorExceptionT(oe.getTipo());
			for(String msg:oe.getMensajes())
				dif.addMensaje(msg);
			dif.setLaunched(true);
			dif.setLaunchedOriginal(true);
			return dif;
		}
		// Different kinds on each side: the original is what the assertion keeps.
		if(o instanceof ValorBasicoT){
			ValorBasicoT ob=(ValorBasicoT)o;
			ValorBasicoT dif=new ValorBasicoT(ob.getTipo(),ob.getValor());
			dif.setDifferenciaValor(true);
			return dif;
		}
		if(o instanceof ValorObjetoT){
			ValorObjetoT oo=(ValorObjetoT)o;
			ValorObjetoT dif=new ValorObjetoT(oo.getTipo(),oo.getIdObjeto());
			dif.setTipoDiferente(true);
			return guardarObjeto(dif,objetosDif);
		}
		return null;
	}

	/**
	 * A reference becomes the object it points to; a reference whose object is missing counts as
	 * no value.
	 */
	private static ValorT resolver(ValorT v, Hashtable<String, ValorObjetoT> objetos){
		if(v instanceof ValorReference){
			ValorReference r=(ValorReference)v;
			return objetos.get(r.getReferencia()+"\t"+r.getTipo());
		}
		return v;
	}

	/**
	 * The log writes a null field or position as an object marked null.
	 */
	private static boolean esNulo(ValorT v){
		return v==null||(v instanceof ValorObjetoT&&v.isNulidad());
	}

	private static ValorReference guardarObjeto(ValorObjetoT dif, Hashtable<String, ValorObjetoT> objetosDif){
		String key=dif.getIdObjeto()+"\t"+dif.getTipo();
		ValorObjetoT almacenado=objetosDif.get(key);
		if(almacenado==null)
			objetosDif.put(key, dif);
		else
			almacenado.combine(dif);
		return new ValorReference(dif.getTipo(),dif.getIdObjeto());
	}

	/**
	 * Compares two non-null objects. The null side of a field is kept on the FieldSugerenceT and
	 * the null side of a position in matrizNulidad (true when the original was null); other
	 * differing fields and positions hold their own difference. An object is part of the result
	 * when anything under it differs, so every changed value can be reached from a root.
	 */
	private static ValorT diferenciaObjetos(ValorObjetoT o, ValorObjetoT m,
			Hashtable<String, ValorObjetoT> objetosOri, Hashtable<String, ValorObjetoT> objetosMut,
			Hashtable<String, ValorObjetoT> objetosDif, Hashtable<String, String> analyzedObjects){
		String keyO=o.getIdObjeto()+"\t"+o.getTipo();
		if(analyzedObjects.containsKey(keyO)){
			if(objetosDif.containsKey(keyO))
				return new ValorReference(o.getTipo(),o.getIdObjeto());
			return null;
		}
		analyzedObjects.put(keyO, m.getIdObjeto()+"\t"+m.getTipo());
		ValorObjetoT dif=new ValorObjetoT(o.getTipo(),o.getIdObjeto());
		boolean cambios=false;
		if(!o.getTipo().equals(m.getTipo())){
			dif.setTipoDiferente(true);
			cambios=true;
		}
		if(o.isMatrizVacia()!=m.isMatrizVacia()){
			dif.setMatrizVacia(true);
			dif.setMatrizVacioOriginal(o.isMatrizVacia());
			cambios=true;
		}
		TreeSet<Integer> posiciones=new TreeSet<Integer>();
		posiciones.addAll(o.getPosMAtrix().keySet());
		posiciones.addAll(m.getPosMAtrix().keySet());
		for(Integer pos:posiciones){
			ValorT op=o.getPosMatrix(pos);
			ValorT mp=m.getPosMatrix(pos);
			boolean opNull=esNulo(resolver(op,objetosOri));
			boolean mpNull=esNulo(resolver(mp,objetosMut));
			if(opNull!=mpNull){
				dif.addPosMatrizNulidad(pos, opNull);
				cambios=true;
			}
			else if(!opNull){
				ValorT d=createDifference(op, mp, objetosOri, objetosMut, objetosDif, analyzedObjects);
				if(d!=null){
					dif.addVMAtrix(pos, d);
					cambios=true;
				}
			}
		}
		for(String idF:o.getCampos().keySet()){
			FieldSugerenceT fo=o.getCampo(idF);
			FieldSugerenceT fm=m.getCampo(idF);
			// A field the mutant's object lacks belongs to another type, already flagged above.
			if(fm==null)
				continue;
			boolean foNull=esNulo(resolver(fo.getValor(),objetosOri));
			boolean fmNull=esNulo(resolver(fm.getValor(),objetosMut));
			FieldSugerenceT fd=null;
			if(foNull!=fmNull){
				fd=new FieldSugerenceT(idF);
				fd.setNulidad(true);
				fd.setNulidadOriginal(foNull);
			}
			else if(!foNull){
				ValorT d=createDifference(fo.getValor(), fm.getValor(), objetosOri, objetosMut, objetosDif, analyzedObjects);
				if(d!=null){
					fd=new FieldSugerenceT(idF);
					fd.setValor(d);
				}
			}
			if(fd!=null){
				dif.addCampo(fd);
				cambios=true;
			}
		}
		if(!cambios)
			return null;
		return guardarObjeto(dif,objetosDif);
	}

	/**
	 * Assertions for a difference reached through acceso, written as plain Java expressions.
	 * Fields add ".name" and positions "[pos]" to the path. oUsados holds the objects already
	 * asserted (key to path), so each object is asserted once, through the first path found.
	 */
	public static Vector<TextAssertion> createTextAssertion(ValorT v, Hashtable<String, ValorObjetoT> objetos,
			String acceso, Hashtable<String,String> oUsados){
		return createTextAssertion(v, objetos, acceso, oUsados, false);
	}

	/**
	 * Same as createTextAssertion, but nested members are read through the getter that the
	 * generated tests declare, methodG (TestSuiteSugerenceT.getMethodGetName, the name the
	 * assertions write; see getMethodGet).
	 */
	public static Vector<TextAssertion> createTextAssertionExecutable(String methodG, ValorT v,
			Hashtable<String, ValorObjetoT> objetos, String acceso, Hashtable<String,String> oUsados){
		return createTextAssertion(v, objetos, acceso, oUsados, true);
	}

	private static Vector<TextAssertion> createTextAssertion(ValorT v, Hashtable<String, ValorObjetoT> objetos,
			String acceso, Hashtable<String,String> oUsados, boolean executable){
		Vector<TextAssertion> retorno=new Vector<TextAssertion>();
		// With no access path (a static call or an unnamed result) nothing can be asserted.
		if(v==null||acceso==null)
			return retorno;
		if(v instanceof ValorReference){
			ValorReference r=(ValorReference)v;
			ValorObjetoT vo=objetos.get(r.getReferencia()+"\t"+r.getTipo());
			if(vo!=null)
				retorno.addAll(createTextAssertion(vo, objetos, acceso, oUsados, executable));
		}
		else if(v instanceof ValorBasicoT){
			retorno.add(new TextAssertionValor((ValorBasicoT)v, acceso, executable));
		}
		else if(v instanceof ValorExceptionT){
			retorno.add(new TextAssertionException((ValorExceptionT)v, acceso));
		}
		else if(v instanceof ValorObjetoT){
			ValorObjetoT vo=(ValorObjetoT)v;
			String key=vo.getIdObjeto()+"\t"+vo.getTipo();
			if(oUsados.containsKey(key))
				return retorno;
			oUsados.put(key, acceso);
			retorno.add(new TextAssertionObjeto(vo, acceso, executable));
			TreeSet<Integer> posiciones=new TreeSet<Integer>(vo.getPosMAtrix().keySet());
			for(Integer pos:posiciones){
				retorno.addAll(createTextAssertion(vo.getPosMatrix(pos), objetos, acceso+"["+pos+"]", oUsados, executable));
			}
			for(String idF:vo.getCampos().keySet()){
				FieldSugerenceT f=vo.getCampo(idF);
				if(f.getValor()!=null){
					// Field names are "type\tname"; the path uses the name.
					String[] names=f.getNombre().split("\t");
					String name=names[names.length-1];
					retorno.addAll(createTextAssertion(f.getValor(), objetos, acceso+"."+name, oUsados, executable));
				}
			}
		}
		return retorno;
	}
}
