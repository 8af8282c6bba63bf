/*
 * Leaf value in the compared trees holding a textual value and a flag that marks it as differing.
 * It is built from a log token whose type id, and for strings the value too, are resolved through
 * a dictionary, and it merges difference flags from other basic values.
 */
package solnerel.oracleAssistance.dominio.compararArboles;

import solnerel.common.MyLista;

import java.util.Hashtable;

public class ValorBasicoT extends ValorT{

	private String valor;
	private boolean differenciaValor;
	
	public ValorBasicoT(String tipo,String valor){
		super(tipo);
		this.valor=valor;
		differenciaValor=false;
	}
	
	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	@Override
	public String toString(String identacion,MyLista<Object> obs){
		String ret=super.toString(identacion,obs);
		ret+=identacion+"value: "+valor+"\n";
		return ret;
	}

	
	/**
	 * The id between position 1 and the next ':' picks the type; text after that colon is the
	 * value. When the type ends in ".String" the value is itself an id, so "x3:7" with 3 mapped to
	 * "java.lang.String" and 7 to "hola" gives value "hola".
	 */
	public static ValorBasicoT createFCA(String ori,Hashtable<Integer, String> diccionario){
		int index=ori.indexOf(':',1);
		int idT=Integer.parseInt(ori.substring(1, index));
		String type=diccionario.get(idT);
		String valor=ori.substring(index+1);
		if(type.endsWith(".String")){
			int idV=Integer.parseInt(valor);
			valor=diccionario.get(idV);
		}
		ValorBasicoT retorno = new ValorBasicoT(type,valor);
		
		return retorno;
	}
	
	
	public boolean isDifferenciaValor() {
		return differenciaValor;
	}

	public void setDifferenciaValor(boolean differenciaValor) {
		this.differenciaValor = differenciaValor;
	}

	@Override
	public void combine(ValorT newDiff){
		if(newDiff instanceof ValorBasicoT){
			super.combine(newDiff);
			ValorBasicoT newDiffB= (ValorBasicoT)newDiff;
			if(newDiffB.isDifferenciaValor()){
				differenciaValor=true;
				if(valor==null)//Suministro de valor
					valor=newDiffB.getValor();
			}
		}
		else{
			System.out.println("Combinando un valorBasico con un "+newDiff.getClass().getName());
		}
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
		// A basic value has no children, so it records no depth.
		return;
		
	}

	@Override
	public ValorT crearArbol(Hashtable<String, String> padres,
			Hashtable<String, ValorObjetoT> objetos, String padreActual) {
		return this;
		
	}
	

}
