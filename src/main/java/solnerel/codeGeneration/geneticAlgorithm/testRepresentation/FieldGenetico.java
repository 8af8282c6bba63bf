/*
 * Represents one assignment of a generated value to a field of an object in a test, rendered as
 * obtocall.field = parname after the value's own statements. An instance pairs the reflective
 * Field and its declared and owner TipoGenetico with a ValorGenetico that supplies the value;
 * crossover, mutation, equality, ids and call numbering delegate the value part to ValorGenetico
 * while carrying the type and field data along.
 */
package solnerel.codeGeneration.geneticAlgorithm.testRepresentation;

import solnerel.codeGeneration.geneticAlgorithm.RandomValuesGeneration;
import solnerel.codeGeneration.geneticAlgorithm.VarsNamesGenerator;
import solnerel.oracleAssistance.dominio.compararArboles.TestCaseSugerenceT;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class FieldGenetico {

	private TipoGenetico tipoParam;
	private TipoGenetico tipoMethodOwner;
	private ValorGenetico value;
	private Field field;
	private String idHash;

	public FieldGenetico() {
	}

	/**
	 * Shares the types and Field with copia but copies the value through ValorGenetico's copy
	 * constructor; idHash is not carried over.
	 */
	public FieldGenetico(FieldGenetico copia) {
		this.tipoParam = copia.getTipoParam();
		this.tipoMethodOwner = copia.getTipoMethodOwner();
		this.value = new ValorGenetico(copia.getValue());
		this.field = copia.getField();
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

	public void setTipoMethodOwner(TipoGenetico tipomethodOwner) {
		this.tipoMethodOwner = tipomethodOwner;
	}

	public ValorGenetico getValue() {
		return value;
	}

	public void setValue(ValorGenetico value) {
		this.value = value;
	}

	public Field getField() {
		return field;
	}

	public void setField(Field field) {
		this.field = field;
	}

	public boolean isCompatible(FieldGenetico tipo2) {
		return tipoParam.isCompatible(tipo2.getTipoParam());
	}

	/**
	 * Crosses only when the fields' declared types are compatible. values.get(0) always goes with
	 * p1's types and Field and values.get(1) with p2's; the coin flip only decides which returned
	 * slot each pairing lands in. Incompatible inputs come back as the same two instances.
	 */
	public static Vector<FieldGenetico> croosOver(FieldGenetico p1,
			FieldGenetico p2, Random r) {
		Vector<FieldGenetico> retorno = new Vector<FieldGenetico>();
		if (p1.isCompatible(p2)) {
			FieldGenetico newP1 = new FieldGenetico();
			FieldGenetico newP2 = new FieldGenetico();
			Vector<ValorGenetico> values = ValorGenetico.croosOver(
					p1.getValue(), p2.getValue(), r);

			if (r.nextBoolean()) {

				newP1.setTipoParam(p1.getTipoParam());
				newP1.setTipoMethodOwner(p1.getTipoMethodOwner());
				newP1.setField(p1.getField());
				newP1.setValue(values.get(0));

				newP2.setTipoParam(p2.getTipoParam());
				newP2.setTipoMethodOwner(p2.getTipoMethodOwner());
				newP2.setField(p2.getField());
				newP2.setValue(values.get(1));
			} else {

				newP2.setTipoParam(p1.getTipoParam());
				newP2.setTipoMethodOwner(p1.getTipoMethodOwner());
				newP2.setField(p1.getField());
				newP2.setValue(values.get(0));

				newP1.setTipoParam(p2.getTipoParam());
				newP1.setTipoMethodOwner(p2.getTipoMethodOwner());
				newP1.setField(p2.getField());
				newP1.setValue(values.get(1));
			}
			retorno.add(newP1);
			retorno.add(newP2);
		} else {
			retorno.add(p1);
			retorno.add(p2);
		}
		return retorno;
	}

	/**
	 * A random ValorGenetico is always drawn first, then RandomValuesGeneration is asked for an
	 * interesting value for this field and its type; when one is returned it replaces the random
	 * value as a plain ValorGenetico holding that string. field must be non-null, since its type
	 * is read here.
	 */
	public static FieldGenetico generarRandomFieldGenetico(Random r2,
			TipoGenetico tpgen, TipoGenetico tgen, Field field, int maxInits,
			boolean inicializando, int counter) {
		FieldGenetico retorno = new FieldGenetico();
		retorno.setTipoParam(tpgen);
		retorno.setTipoMethodOwner(tgen);
		retorno.setField(field);
		ValorGenetico v = ValorGenetico.generarRandomValorGenetico(r2, tpgen,
				tgen, maxInits, inicializando, counter);
		String iv = RandomValuesGeneration.getInterestingValue(r2, RandomValuesGeneration.interestingKey(field, -1), field.getType());
		if (iv != null) {
			v = new ValorGenetico();
			v.setValor(iv);
		}
		retorno.setValue(v);
		return retorno;
	}

	/**
	 * The value's statements, which receive parname, come before the assignment that reads it,
	 * e.g. obtocall "o1", field "size" and parname "p2" end with "o1.size = p2;".
	 */
	public String getSourceCode(String obtocall, String parname, String varsName) {
		String retorno = value.getSourceCode(obtocall, parname, tipoParam,
				varsName);
		String nameFiel = field.getName();
		retorno += obtocall + "." + nameFiel + " = " + parname + ";\n";
		return retorno;
	}

	public String getSourceCodeToClean(String obtocall, String parname,
			String varsName) {
		String retorno = value.getSourceCodeToClean(obtocall, parname,
				tipoParam, varsName);
		String nameFiel = field.getName();
		retorno += obtocall + "." + nameFiel + " = " + parname + ";\n";
		return retorno;
	}

	/**
	 * Same order as getSourceCode, but both variable names pass through vars and the line is
	 * prefixed with tab; the field name is used as declared.
	 */
	public String getSourceCodeCleaned(String obtocall, String parname,
			String varsName, VarsNamesGenerator vars,
			Hashtable<String, String> ex, String tab) {
		String retorno = value.getSourceCodeCleaned(obtocall, parname,
				tipoParam, varsName, vars, ex, tab);
		String nameFiel = field.getName();
		String obtocallClean = vars.getVarName(obtocall);
		String parnameClean = vars.getVarName(parname);
		retorno += tab + obtocallClean + "." + nameFiel + " = " + parnameClean
				+ ";\n";
		return retorno;
	}

	/**
	 * Same as getSourceCodeCleaned apart from handing oracleTests to the value's renderer.
	 */
	public String getSourceCodeWithOracles(TestCaseSugerenceT oracleTests,
			String obtocall, String parname, String varsName,
			VarsNamesGenerator vars, String tab) {
		String retorno = value.getSourceCodeWithOracles(oracleTests, obtocall,
				parname, tipoParam, varsName, vars, tab);

		String nameFiel = field.getName();
		String obtocallClean = vars.getVarName(obtocall);
		String parnameClean = vars.getVarName(parname);
		retorno += tab + obtocallClean + "." + nameFiel + " = " + parnameClean
				+ ";\n";
		return retorno;
	}

	/**
	 * Keeps the types and Field and replaces only the value, which ValorGenetico.mutate derives
	 * from prov, maxInits and the initializing flag; a new instance is always returned.
	 */
	public static FieldGenetico mutate(Random r, FieldGenetico pg, int prov,
			int maxInits, boolean inicializando) {
		FieldGenetico retorno = new FieldGenetico();
		retorno.setTipoParam(pg.getTipoParam());
		retorno.setTipoMethodOwner(pg.getTipoMethodOwner());
		retorno.setField(pg.getField());
		ValorGenetico v = ValorGenetico.mutate(r, pg.getValue(),
				pg.getTipoParam(), pg.getTipoMethodOwner(), prov, maxInits,
				inicializando);
		retorno.setValue(v);
		return retorno;
	}

	/**
	 * Checks declared type, owner type, Field and value in that order, stopping at the first
	 * mismatch.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof FieldGenetico))
			return false;
		FieldGenetico pg = (FieldGenetico) o;
		boolean ret = tipoParam.equals(pg.getTipoParam());
		if (ret)
			ret = tipoMethodOwner.equals(pg.getTipoMethodOwner());
		if (ret)
			ret = field.equals(pg.getField());
		if (ret)
			ret = value.equals(pg.getValue());
		return ret;
	}

	/**
	 * Declaring class's canonical name, a dot, the field name and then the value's id, e.g.
	 * "pkg.Point.x" followed by that id.
	 */
	public String getId() {
		String id = field.getDeclaringClass().getCanonicalName() + "."
				+ field.getName() + value.getId();
		return id;
	}

	/**
	 * The value receives this instance's hash unchanged, that is the argument plus "_F".
	 */
	public void setIdHash(String string) {
		this.idHash = string + "_F";
		this.value.setIdHash(this.idHash);
	}

	public int computeIdLlamadas(int l) {
		return value.computeIdLlamadas(l);
	}
}
