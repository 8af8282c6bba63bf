/*
 * Groups the recorded calls of one test case, indexing each call both by its full name and by the
 * integer before the first tab in that name. createLlamada routes each log line to its call,
 * creating the call the first time its name appears. createDiferences pairs original and mutant
 * calls by that integer, while combine, addIdM, crearArbolAnchura and createTextAssertions apply
 * the matching LlamadaSugerenceT operation to each call.
 */
package solnerel.oracleAssistance.dominio.compararArboles;

import solnerel.common.MyLista;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertion;

import java.util.Hashtable;
import java.util.Vector;

public class TestCaseSugerenceT {
	private String name;
	private Hashtable<String,LlamadaSugerenceT> llamadas;
	
	/**
	 * Keyed by the number before the first tab in the call name; calls are matched between runs by
	 * this key.
	 */
	private Hashtable<Integer,LlamadaSugerenceT> llamadasPos;
	
	private int pos;
	
	public TestCaseSugerenceT(String name){
		this.name=name;
		llamadas=new Hashtable<String, LlamadaSugerenceT>();
		llamadasPos=new Hashtable<Integer, LlamadaSugerenceT>();
		pos=0;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Hashtable<String, LlamadaSugerenceT> getLlamadas() {
		return llamadas;
	}

	public void setLlamadas(Hashtable<String,LlamadaSugerenceT> llamadas) {
		this.llamadas = llamadas;
	}
	
	public Hashtable<Integer, LlamadaSugerenceT> getLlamadasPos() {
		return llamadasPos;
	}

	public void setLlamadasPos(Hashtable<Integer, LlamadaSugerenceT> llamadas) {
		this.llamadasPos = llamadas;
	}

	public void addLlamada(LlamadaSugerenceT ll){
		llamadas.put(ll.getLlamada(), ll);
		// The call name must start with an integer followed by a tab or the end of the name,
		// otherwise parseInt throws NumberFormatException.
		llamadasPos.put(Integer.parseInt(ll.getLlamada().split("\t")[0]), ll);
		pos++;
	}
	
	public LlamadaSugerenceT getLlamada(String llamada){
		return llamadas.get(llamada);
	}
	
	public LlamadaSugerenceT getLlamadaPos(Integer llamada){
		return llamadasPos.get(llamada);
	}
	
	
	public String toString(String identacion, MyLista<Object> obs){
		String ret = identacion +name+"\n"; 
		
		for(String k:this.llamadas.keySet()){
			LlamadaSugerenceT ll=this.llamadas.get(k);
			ret+=ll.toString(identacion+"\t",obs);
		}
		
		return ret;
	}
	
	public void createLlamada( String oriLog, Hashtable<Integer,String> diccionario){
		// For a line like "$12#o{...}" the id is 12, read between the first '$' and the first '#',
		// and its name comes from diccionario; a call already stored under that name is reused, so
		// several lines add to one call.
		int initIndex=oriLog.indexOf('$')+1;
		int finIndex=oriLog.indexOf('#');		
		int idll=Integer.parseInt(oriLog.substring(initIndex, finIndex));
		String llamadaName=diccionario.get(idll);
		LlamadaSugerenceT llamada=this.getLlamada(llamadaName);
		if(llamada==null){
			llamada=new LlamadaSugerenceT(llamadaName);
			this.addLlamada(llamada);			
		}
		// The call receives the text from the first '#' on, so its first piece carries a tag.
		oriLog=oriLog.substring(oriLog.indexOf('#'));
		llamada.createLlamada(oriLog,diccionario);
		
	}
	
	/**
	 * Returns null when no call differs; original calls with no mutant counterpart are only
	 * printed, and mutant-only calls are ignored.
	 */
	public static TestCaseSugerenceT createDiferences(TestCaseSugerenceT ori,
			TestCaseSugerenceT mut) {
		TestCaseSugerenceT retorno=null;
		for(Integer kl:ori.getLlamadasPos().keySet()){
			LlamadaSugerenceT oril=ori.getLlamadaPos(kl);
			LlamadaSugerenceT mutl=mut.getLlamadaPos(kl);
			if(mutl!=null){
				LlamadaSugerenceT dif=LlamadaSugerenceT.createDiferences(oril, mutl);
				if(dif!=null){
					if(retorno==null)
						retorno=new TestCaseSugerenceT(ori.getName());
					retorno.addLlamada(dif);
				}
			}
			else{
				System.out.println( "LA llamanda "+kl+" mutante es nula");
			}
		}
		return retorno;
	}

	public void combine(TestCaseSugerenceT newDif) {	
		for(Integer pL:newDif.llamadasPos.keySet()){
			LlamadaSugerenceT newDiffL=newDif.getLlamadaPos(pL);
			LlamadaSugerenceT thisL=this.getLlamadaPos(pL);
			// A new call is stored directly in both tables, as the same instance held by newDif.
			if(thisL==null){
				this.llamadas.put(newDiffL.getLlamada(), newDiffL);
				this.llamadasPos.put(pL,newDiffL);
			}
			else{
				thisL.combine(newDiffL);
			}
		}
	}

	public void addIdM(String idM) {
		for(Integer pL:this.llamadasPos.keySet()){
			LlamadaSugerenceT thisL=this.getLlamadaPos(pL);
			thisL.addIdM(idM);
		}
	}

	public TestCaseSugerenceT crearArbolAnchura() {
		TestCaseSugerenceT retorno=new TestCaseSugerenceT(this.name);
		for(Integer pL:this.llamadasPos.keySet()){
			LlamadaSugerenceT thisL=this.getLlamadaPos(pL);
			thisL=thisL.crearArbolAnchura();
			retorno.getLlamadas().put(thisL.getLlamada(), thisL);
			retorno.getLlamadasPos().put(pL, thisL);
			
		}
		return retorno;
		
	}

	/**
	 * Concatenates each call's assertions in Hashtable order; exception assertions are not
	 * included.
	 */
	public Vector<TextAssertion> createTextAssertions() {
		Vector<TextAssertion>retorno=new Vector<TextAssertion>();
		for(Integer pL:this.llamadasPos.keySet()){
			LlamadaSugerenceT thisL=this.getLlamadaPos(pL);
			retorno.addAll(thisL.createTextAssertions());
		}
		return retorno;
	}

	

}
