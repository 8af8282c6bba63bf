/*
 * Builds the text that wraps generated test code in a try block when exception differences are
 * found. createAssertions reads the collected differences, putting the try opening in preText and
 * the closing brace and catch clauses in postTexts. combine only gathers more differences, so
 * createAssertions must run after all combining.
 */
package solnerel.oracleAssistance.dominio.textAssertions;

import solnerel.oracleAssistance.dominio.compararArboles.ValorExceptionT;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class TextAssertionException extends TextAssertion{

	private Vector<ValorExceptionT> diferences;
	private String acceso;
	private String preText;
	private Vector<String> postTexts;
	
	public TextAssertionException(ValorExceptionT d, String acceso){
		this.diferences=new Vector<ValorExceptionT>();
		this.diferences.add(d);
		this.postTexts=new Vector<String>();
		this.acceso=acceso;
		createAssertions();
	}
	
	/**
	 * preText stays null until createAssertions runs with at least one difference.
	 */
	public TextAssertionException() {
		diferences=new Vector<ValorExceptionT>();
		this.postTexts=new Vector<String>();
	}
	
	public void combine(TextAssertionException ex){
		this.diferences.addAll(ex.getDiferences());
	}
	
	/**
	 * Example: a launched IOException difference plus one not launched gives postTexts
	 * fail-and-close, a catch for IOException with an empty body, then a catch for Throwable that
	 * fails. That catch-all must come last or the generated code would not compile. Calling this
	 * twice appends the clauses again.
	 */
	public void createAssertions(){
		if (diferences.size()>0)
			preText="try{\n";
		Hashtable<String,String> execepcionesACapturar=new Hashtable<String,String>();

		boolean ponerFail=false;
		for(ValorExceptionT d:diferences){
			if(d.isLaunchedOriginal()){
				ponerFail=true;
				execepcionesACapturar.put(d.getTipo(), d.getTipo());
			}
		}
		if (diferences.size()>0){
			if(ponerFail){
				postTexts.add(0,"fail();\n}\n");
				Iterator<String> iter=execepcionesACapturar.keySet().iterator();
				while(iter.hasNext()){
					String ex=iter.next();
					postTexts.add("catch("+ex+" e){\n\n}\n");
				}
				postTexts.add("catch(Throwable e){\nfail();\n}\n");
			}else{
				postTexts.add(0,"}\n");
				postTexts.add("catch(Throwable e){\nfail();\n}\n");
			}
		}
	}	
	
	public String getAcceso() {
		return acceso;
	}

	public void setAcceso(String acceso) {
		this.acceso = acceso;
	}

	public Vector<ValorExceptionT> getDiferences() {
		return diferences;
	}

	public void setDiferences(Vector<ValorExceptionT> diferences) {
		this.diferences = diferences;
	}

	public String getPreText() {
		return preText;
	}

	public void setPreText(String preText) {
		this.preText = preText;
	}
	public Vector<String> getPostTexts() {
		return postTexts;
	}

	public void setPostTexts(Vector<String> postTexts) {
		this.postTexts = postTexts;
	}

}
