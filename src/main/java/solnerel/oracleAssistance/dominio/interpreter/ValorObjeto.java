/*
 * Models an object value as named fields and numbered array positions, each holding a nested
 * value, plus an object id and reference and empty-array flags. createStaticDinamic walks this
 * tree recursively and splits it in two. The basic-valued parts and the flags go into a shared
 * table keyed by object id and type, and integrarChanges merges them when a key repeats. The
 * returned copy keeps only the links to nested objects. toString prints the tree, adding a tab per
 * nesting level.
 */
package solnerel.oracleAssistance.dominio.interpreter;

import java.util.Hashtable;

public class ValorObjeto extends Valor{
	/**
	 * Keyed by each field's own name, so a second field with the same name replaces the first;
	 * Hashtable also rejects null keys and values.
	 */
	private Hashtable<String, FieldSugerence> campos;
	/**
	 * Array elements keyed by position; as with campos, a null element cannot be stored.
	 */
	private Hashtable<Integer, Valor> posMAtrix;
	private int idObjeto;
	private boolean referencia;
	
	private boolean matrizVacia;
	/**
	 * Not set in the constructor, so it starts false.
	 */
	private boolean matrizOriginalVacía;

	public ValorObjeto(String tipo,int idO){
		super(tipo);
		campos=new Hashtable<String, FieldSugerence>();
		posMAtrix=new Hashtable<Integer, Valor>();
		idObjeto=idO;
		referencia=false;
		matrizVacia=false;
	}
	public Hashtable<String, FieldSugerence> getCampos() {
		return campos;
	}
	public void setCampos(Hashtable<String, FieldSugerence> campos) {
		this.campos = campos;
	}
	public void addCampo(FieldSugerence f){
		campos.put(f.getNombre(),f);
	}
	public FieldSugerence getCampo(String name){
		return campos.get(name);
	}
	public Hashtable<Integer, Valor> getPosMAtrix() {
		return posMAtrix;
	}
	public void setPosMatrix(Hashtable<Integer, Valor> m) {
		this.posMAtrix=m;
	}
	public void addVMAtrix(int pos,Valor v){
		posMAtrix.put(pos,v);
	}
	public Valor getPosMatrix(int pos){
		return posMAtrix.get(pos);
	}
	public int getIdObjeto() {
		return idObjeto;
	}
	public void setIdObjeto(int idObjeto) {
		this.idObjeto = idObjeto;
	}
	public void setPosMAtrix(Hashtable<Integer, Valor> posMAtrix) {
		this.posMAtrix = posMAtrix;
	}
	/**
	 * Hashtable iteration order is unspecified, so fields and positions print in no guaranteed
	 * order.
	 */
	public String toString(String identacion){
		String ret=super.toString(identacion);
		ret+=identacion+"idOb: "+idObjeto+"\n";
		for(String k:campos.keySet()){
			FieldSugerence f=campos.get(k);
			ret+=f.toString(identacion+"\t");
		}
		for(Integer k:posMAtrix.keySet()){
			ret+=identacion+"pos matrix: "+k+"\n";
			Valor f=posMAtrix.get(k);
			ret+=f.toString(identacion+"\t");
		}
		return ret;
	}
	public boolean isReferencia() {
		return referencia;
	}
	public void setReferencia(boolean referencia) {
		this.referencia = referencia;
	}
	
	/**
	 * Any field or position value that is not a ValorBasico is cast to ValorObjeto, so another
	 * Valor subtype there throws ClassCastException. Example: object 7 of type Foo with a basic
	 * field x and an object field y stores, under the key 7, tab, Foo, a copy holding x. It
	 * returns a copy holding y's own recursively split reference.
	 */
	public ValorObjeto createStaticDinamic(Hashtable<String, ValorObjeto> vosS){
		ValorObjeto voReferencias= new ValorObjeto(getTipo(),idObjeto);
		ValorObjeto voChanges=new ValorObjeto(getTipo(),idObjeto);
		for(String idm:getIdsM()){
			voChanges.addidM(idm);
		}
		if(isMatrizVacia()){
			voChanges.setMatrizVacia(true);
			voChanges.setMatrizOriginalVacía(isMatrizOriginalVacía());
		}
		if(isReferencia()){
			voChanges.setReferencia(true);
		}
		if(this.isNulidad()){
			voChanges.setNulidad(true);
			voChanges.setOriginalNull(this.isOriginalNull());
		}
		for(String fid:campos.keySet()){
			FieldSugerence f=campos.get(fid);
			if(f.getValor() instanceof ValorBasico){
				voChanges.addCampo(f);
			}else{
				FieldSugerence fref=new FieldSugerence(f.getNombre());
				ValorObjeto voref=((ValorObjeto)(f.getValor())).createStaticDinamic(vosS);
				fref.setValor(voref);
				voReferencias.addCampo(fref);
			}
		}
		for(Integer kM:posMAtrix.keySet()){
			Valor v=posMAtrix.get(kM);
			if(v instanceof ValorBasico){
				voChanges.addVMAtrix(kM,v);
			}else{
				ValorObjeto voref=((ValorObjeto)(v)).createStaticDinamic(vosS);
				voReferencias.addVMAtrix(kM,voref);
			}
		}
		// Records this object only if it carries something: nullness, a basic field or position,
		// or one of the flags. Ids alone do not qualify, and an object holding only nested links
		// adds no entry.
		if(voChanges.isNulidad()||voChanges.getCampos().size()>0||voChanges.getPosMAtrix().size()>0||voChanges.isReferencia()||voChanges.isMatrizVacia()){
			String key=voChanges.getIdObjeto()+"\t"+voChanges.getTipo();
			ValorObjeto almacenado=vosS.get(key);
			if(almacenado==null){
				vosS.put(key, voChanges);
			}else{
				// An earlier visit to the same id and type keeps its values; only missing entries
				// and newly set flags are added.
				almacenado.integrarChanges(voChanges);
			}
		}
		return voReferencias;
	}
	/**
	 * Merges nullness, the reference and empty-array flags, ids not yet present, and any field or
	 * position not yet present. Existing entries keep their first value. Nullness and the flags are
	 * only ever set, never cleared.
	 */
	private void integrarChanges(ValorObjeto vo){
		if(vo.isNulidad()){
			this.setNulidad(true);
			this.setOriginalNull(vo.isOriginalNull());
		}
		if(vo.isReferencia()){
			this.setReferencia(true);
		}
		if(vo.isMatrizVacia()){
			this.setMatrizVacia(true);
			this.setMatrizOriginalVacía(vo.isMatrizOriginalVacía());
		}
		for(String idm:vo.getIdsM()){
			boolean existe=false;
			for(String id:this.getIdsM()){
				if(id.equals(idm)){
					existe=true;
				}
			}
			if(!existe){
				this.addidM(idm);
			}
		}
		for(String fid:vo.getCampos().keySet()){
			if(!this.campos.containsKey(fid)){
				this.campos.put(fid,vo.getCampo(fid));
			}
		}
		for(Integer fid:vo.getPosMAtrix().keySet()){
			if(!this.posMAtrix.containsKey(fid)){
				this.posMAtrix.put(fid,vo.getPosMatrix(fid));
			}
		}
	}
	public boolean isMatrizVacia() {
		return matrizVacia;
	}
	public void setMatrizVacia(boolean matrizVacia) {
		this.matrizVacia = matrizVacia;
	}
	public boolean isMatrizOriginalVacía() {
		return matrizOriginalVacía;
	}
	public void setMatrizOriginalVacía(boolean matrizOriginalVacía) {
		this.matrizOriginalVacía = matrizOriginalVacía;
	}
	
}
