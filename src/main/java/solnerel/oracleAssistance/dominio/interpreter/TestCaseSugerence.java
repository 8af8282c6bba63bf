/*
 * Holds the calls recorded for one test case, indexed both by call name and by order of addition.
 * addLlamada gives each added call the next value of a position counter starting at 0.
 */
package solnerel.oracleAssistance.dominio.interpreter;

import java.util.Hashtable;

public class TestCaseSugerence {
	private String name;
	private Hashtable<String,LlamadaSugerence> llamadas;
	private Hashtable<Integer,LlamadaSugerence> llamadasPos;
	private int pos;
	
	public TestCaseSugerence(String name){
		this.name=name;
		llamadas=new Hashtable<String, LlamadaSugerence>();
		llamadasPos=new Hashtable<Integer, LlamadaSugerence>();
		pos=0;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Hashtable<String, LlamadaSugerence> getLlamadas() {
		return llamadas;
	}

	public void setLlamadas(Hashtable<String, LlamadaSugerence> llamadas) {
		this.llamadas = llamadas;
	}
	public Hashtable<Integer, LlamadaSugerence> getLlamadasPos() {
		return llamadasPos;
	}

	public void setLlamadasPos(Hashtable<Integer, LlamadaSugerence> llamadas) {
		this.llamadasPos = llamadas;
	}
	/**
	 * Adding a name already present replaces it in the name table but still takes a new position,
	 * so the two tables can differ in size.
	 */
	public void addLlamada(LlamadaSugerence ll){
		llamadas.put(ll.getLlamada(), ll);
		llamadasPos.put(pos,ll);
		pos++;
	}
	public LlamadaSugerence getLlamada(String llamada){
		return llamadas.get(llamada);
	}
	public LlamadaSugerence getLlamadaPos(Integer llamada){
		return llamadasPos.get(llamada);
	}
	/**
	 * Calls print in Hashtable iteration order, not in addition order, each one tab deeper.
	 */
	public String toString(String identacion){
		LlamadaSugerence ll;
		String ret= identacion+name +"\n";
		for(String k:llamadas.keySet()){
			ll=llamadas.get(k);
			ret+=ll.toString(identacion+"\t");
		}
		return ret;
	}
	
}
