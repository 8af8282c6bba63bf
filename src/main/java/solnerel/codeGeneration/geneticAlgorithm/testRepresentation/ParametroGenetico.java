/*
 * Represents one argument of a generated call in a genetic search for test cases, holding its
 * declared type, the type that owns the method, its position and a ValorGenetico value. Random
 * generation, crossover and mutation each build new parameters that keep type, owner and position
 * and hand the value work to ValorGenetico. The source-code methods likewise pass the parameter's
 * own type down to the value. setIdHash extends a caller's prefix with the position and pushes the
 * result into the value.
 */
package solnerel.codeGeneration.geneticAlgorithm.testRepresentation;

import solnerel.codeGeneration.geneticAlgorithm.RandomValuesGeneration;
import solnerel.codeGeneration.geneticAlgorithm.VarsNamesGenerator;
import solnerel.oracleAssistance.dominio.compararArboles.TestCaseSugerenceT;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class ParametroGenetico {
	private TipoGenetico tipoParam;
	private TipoGenetico tipoMethodOwner;
	private ValorGenetico value;
	private int pos;

	private String idHash;	

	public ParametroGenetico(){}
	/**
	 * Shares the type objects but copies the value through the ValorGenetico copy constructor;
	 * idHash is left null on the copy.
	 */
	public ParametroGenetico(ParametroGenetico copia){
		this.tipoParam = copia.getTipoParam();
		this.tipoMethodOwner = copia.getTipoMethodOwner();
		this.value = new ValorGenetico(copia.getValue());
		this.pos = copia.getPos();
	}
	public TipoGenetico getTipoParam() {
		return tipoParam;
	}
	public void setTipoParam(TipoGenetico tipoparam) {
		this.tipoParam = tipoparam;
	}
	public TipoGenetico getTipoMethodOwner() {
		return tipoMethodOwner;
	}
	public void setTipoMethodOwner(TipoGenetico tipomethodowner) {
		this.tipoMethodOwner = tipomethodowner;
	}
	public ValorGenetico getValue() {
		return value;
	}
	public void setValue(ValorGenetico value) {
		this.value = value;
	}
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	public boolean isCompatible(ParametroGenetico tipo2){
		// Only the declared parameter types decide compatibility; owner type and position play no
		// part.
		return this.tipoParam.isCompatible(tipo2.getTipoParam());
	}

	/**
	 * @return 2 ParametroGenetico compatibles o iguales a los iniciales*/
	public static Vector<ParametroGenetico> croosOver(ParametroGenetico p1, ParametroGenetico p2, Random r){
		Vector<ParametroGenetico> retorno = new Vector<ParametroGenetico>();
		// When incompatible, the two input objects themselves are returned, not copies, so the
		// result shares state with the parents.
		if(p1.isCompatible(p2)){
			ParametroGenetico newP1 = new ParametroGenetico();
			ParametroGenetico newP2 = new ParametroGenetico();

			Vector<ValorGenetico> values = ValorGenetico.croosOver(p1.getValue(), p2.getValue(), r);
			// Each child always pairs a parent's type, owner and position with that parent's
			// crossed value (p1 with values.get(0), p2 with values.get(1)); the coin only swaps
			// which child comes first in the result.
			if(r.nextBoolean()){
				newP1.setTipoParam(p1.getTipoParam());
				newP1.setTipoMethodOwner(p1.getTipoMethodOwner());
				newP1.setPos(p1.getPos());
				newP1.setValue(values.get(0));
				newP2.setTipoParam(p2.getTipoParam());
				newP2.setTipoMethodOwner(p2.getTipoMethodOwner());
				newP2.setPos(p2.getPos());
				newP2.setValue(values.get(1));
			}
			else{
				newP2.setTipoParam(p1.getTipoParam());
				newP2.setTipoMethodOwner(p1.getTipoMethodOwner());
				newP2.setPos(p1.getPos());
				newP2.setValue(values.get(0));
				newP1.setTipoParam(p2.getTipoParam());
				newP1.setTipoMethodOwner(p2.getTipoMethodOwner());
				newP1.setPos(p2.getPos());
				newP1.setValue(values.get(1));
			}
			retorno.add(newP1);
			retorno.add(newP2);
		}
		else{
			retorno.add(p1);
			retorno.add(p2);
		}
		return retorno;
	}

	public static ParametroGenetico generarRandomParametroGenetico(Random r2, TipoGenetico tpgen, 
			TipoGenetico tgen, int pos, int maxInits, boolean inicializando,int counter){		
		ParametroGenetico retorno = new ParametroGenetico();
		retorno.setTipoParam(tpgen);
		retorno.setTipoMethodOwner(tgen);
		retorno.setPos(pos);
		ValorGenetico v = ValorGenetico.generarRandomValorGenetico(r2, tpgen, tgen, maxInits, inicializando,counter);
		// The random value is generated first, so the Random advances either way; a non-null
		// interesting value for this method and position then replaces it with a plain value
		// holding that string.
		String iv = RandomValuesGeneration.getInterestingValue(r2, RandomValuesGeneration.interestingKey(tpgen.getMetodo(), pos), tpgen.getClassJava());
		if (iv != null) {
			v = new ValorGenetico();
			v.setValor(iv);
		}
		retorno.setValue(v);
		return retorno;
	}

	public String getSourceCode(String obtocall,String parname,String varsName){
		return value.getSourceCode(obtocall,parname,this.tipoParam,varsName);
	}

	public String getSourceCodeToClean(String obtocall,String parname,String varsName){
		return value.getSourceCodeToClean(obtocall,parname,this.tipoParam,varsName);
	}

	public String getSourceCodeCleaned(String obtocall,String parname,String varsName,VarsNamesGenerator vars,
			Hashtable<String,String> ex,String tab){
		return value.getSourceCodeCleaned(obtocall, parname, tipoParam, varsName,vars,ex,tab);
	}

	public String getSourceCodeWithOracles(TestCaseSugerenceT oracleTest,String obtocall,String parname,
			String varsName, VarsNamesGenerator vars,String tab){
		return this.value.getSourceCodeWithOracles(oracleTest, obtocall, parname, tipoParam, varsName, vars, tab);
	}

	public static ParametroGenetico mutate(Random r,ParametroGenetico pg,int prov,int maxInits,boolean inicializando){
		ParametroGenetico retorno = new ParametroGenetico();
		retorno.setTipoParam(pg.getTipoParam());
		retorno.setTipoMethodOwner(pg.getTipoMethodOwner());
		retorno.setPos(pg.getPos());
		ValorGenetico v = ValorGenetico.mutate(r, pg.getValue(), pg.getTipoParam(), pg.getTipoMethodOwner(), prov,maxInits,inicializando);
		retorno.setValue(v);
		return retorno;
	}

	/**
	 * Compares type, owner, position and value in that order, stopping at the first mismatch.
	 */
	public boolean equals(Object o){
		if(!(o instanceof ParametroGenetico))
			return false;
		ParametroGenetico pg = (ParametroGenetico)o;
		boolean ret = tipoParam.equals(pg.getTipoParam());
		if(ret)
			ret = tipoMethodOwner.equals(pg.getTipoMethodOwner());
		if(ret)
			ret = (pos == pg.getPos());
		if(ret)
			ret = value.equals(pg.getValue());
		return ret;
	}
	public String getId(){
		// Position and value id are joined with no separator, e.g. position 2 and value id "x"
		// give "2x".
		String id = pos+value.getId();
		return id;
	}

	public void setIdHash(String string) {
		// A prefix "A" at position 2 becomes "A_P2", which the value then receives as its own
		// prefix.
		this.idHash = string+"_"+"P"+pos ; 
		value.setIdHash(idHash);
	}
	public int computeIdLlamadas(int l) {
		// Forwards the running call counter to the value and returns whatever count the value
		// reports.
		return this.value.computeIdLlamadas(l);	
	}
}
