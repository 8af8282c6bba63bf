/*
 * Turns one basic-value difference into the text of assertTrue statements, kept in three vectors:
 * null checks, not-null checks and value checks. Both constructors store the difference and the
 * access expression, then build the text at once, so the vectors hold only what the difference
 * said during construction. The executable form reads a dotted access through a call to the method
 * named by TestSuiteSugerenceT.getMethodGetName. The plain form writes the access expression
 * directly. Callers read the results through the getters.
 */
package solnerel.oracleAssistance.dominio.textAssertions;

import solnerel.oracleAssistance.dominio.compararArboles.TestSuiteSugerenceT;
import solnerel.oracleAssistance.dominio.compararArboles.ValorBasicoT;

import java.util.Vector;

public class TextAssertionValor extends TextAssertion {
	/**
	 * Source of the nullity and value-difference flags, the declared type name and the expected
	 * value used to build every assertion.
	 */
	private ValorBasicoT diference;
	private Vector<String> assertionsNulidad;
	private Vector<String> assertionsNoNulidad;
	private Vector<String> assertionsValor;
	/**
	 * Java expression the assertions read, e.g. "obj" or "obj.campo"; in executable mode its first
	 * dot-separated segment names the object passed to the getter method.
	 */
	private String acceso;

	
	public TextAssertionValor(ValorBasicoT d,String acceso) {
		diference=d;
		assertionsNulidad=new Vector<String>();
		assertionsNoNulidad=new Vector<String>();
		assertionsValor=new Vector<String>();
		this.acceso=acceso;
		createAssertions();
	}
	
	/**
	 * executable chooses between the getter-call form and the direct-access form; the first
	 * constructor behaves like passing false.
	 */
	public TextAssertionValor(ValorBasicoT d,String acceso,boolean executable) {
		diference=d;
		assertionsNulidad=new Vector<String>();
		assertionsNoNulidad=new Vector<String>();
		assertionsValor=new Vector<String>();
		this.acceso=acceso;
		if(executable){
			createExecutableAssertions();
		}
		else{
			createAssertions();
		}
	}

	
	private void createExecutableAssertions() {
		// split drops trailing empty parts, so an access made only of dots gives an empty array;
		// the fallback then uses the whole string as the single segment.
		String []accessM=acceso.split("\\.");
		if(accessM.length==0){
			accessM=new String[1];
			accessM[0]=acceso;
		}
		// A dotted path such as "obj.campo" is fetched by name through the getter method, while a
		// bare "obj" is written as is.
		boolean usarMethod=accessM.length>1;
		String nameObject=accessM[0];
		String []tipoM=diference.getTipo().split("\\.");
		if(tipoM.length==0){
			tipoM=new String[1];
			tipoM[0]=diference.getTipo();
		}
		// Only the simple type name is kept for the cast: "java.lang.Integer" becomes "Integer".
		String tipo=tipoM[tipoM.length-1];
		String nameMethod=TestSuiteSugerenceT.getMethodGetName();
		// With access "obj.x", type Integer and method name M this yields
		// ((Integer)M(obj,"obj.x")); the uncast form below is M(obj,"obj.x"), enough for null
		// checks.
		String accesoMetodoTipo=new StringBuilder("((").append(tipo).append(")").append(nameMethod).append("(").append(nameObject).append(",\"").append(acceso).append("\"))").toString();
		String accesoMetodoNoTipo=new StringBuilder(String.valueOf(nameMethod)).append("(").append(nameObject).append(",\"").append(acceso).append("\")").toString();
		// The expected nullity is the original one: if the original was null the assertion demands
		// null, otherwise non-null, and it goes to the matching vector.
		if(diference.isNulidad()){
			if(usarMethod){
				if(diference.isNulidadOriginal()){
					assertionsNulidad.add(new StringBuilder("assertTrue(").append(accesoMetodoNoTipo).append("==null);").toString());
				}
				else{
					assertionsNoNulidad.add(new StringBuilder("assertTrue(").append(accesoMetodoNoTipo).append("!=null);").toString());
				}
			}
			else{
				if(diference.isNulidadOriginal()){
					assertionsNulidad.add(new StringBuilder("assertTrue(").append(acceso).append("==null);").toString());
				}
				else{
					assertionsNoNulidad.add(new StringBuilder("assertTrue(").append(acceso).append("!=null);").toString());
				}
			}
		}
		// Any type name containing "String" is compared with equals against an escaped literal;
		// other types use == with the raw value text, e.g. value 5 gives assertTrue(obj.x==5); in
		// the direct form.
		if(diference.isDifferenciaValor()){
			if(usarMethod){
				if(diference.getTipo().contains("String")){
					String valor=diference.getValor();
					// backslashes first so the escapes added below are not doubled
					valor=valor.replace("\\", "\\\\");
					valor=valor.replace("\n", "\\n"); 
					valor=valor.replace("\t", "\\t"); 
					valor=valor.replace("\r", "\\r"); 
					valor=valor.replace("\f", "\\f"); 
					valor=valor.replace("\b", "\\b");
					valor=valor.replace("'", "\\'");
					// Escaping the double quote keeps a value such as a"b from closing the
					// generated literal early.
					valor=valor.replace("\"", "\\\"");
					assertionsValor.add(new StringBuilder("assertTrue(").append(accesoMetodoTipo).append(".equals(\"").append(valor).append("\"));").toString());
				}
				else{
					assertionsValor.add(new StringBuilder("assertTrue(").append(accesoMetodoTipo).append("==").append(diference.getValor()).append(");").toString());
				}
			}
			else{
				if(diference.getTipo().contains("String")){
					String valor=diference.getValor();
					// backslashes first so the escapes added below are not doubled
					valor=valor.replace("\\", "\\\\");
					valor=valor.replace("\n", "\\n"); 
					valor=valor.replace("\t", "\\t"); 
					valor=valor.replace("\r", "\\r"); 
					valor=valor.replace("\f", "\\f"); 
					valor=valor.replace("\b", "\\b");
					valor=valor.replace("'", "\\'");
					valor=valor.replace("\"", "\\\"");
					assertionsValor.add(new StringBuilder("assertTrue(").append(acceso).append(".equals(\"").append(valor).append("\"));").toString());
				}
				else{		
					assertionsValor.add(new StringBuilder("assertTrue(").append(acceso).append("==").append(diference.getValor()).append(");").toString());	
				}
			}
		}
	}



	/**
	 * Same rules as the executable branch without a dotted path: the access expression is written
	 * directly into each assertion.
	 */
	private void createAssertions() {
		if(diference.isNulidad()){
			if(diference.isNulidadOriginal()){
				assertionsNulidad.add(new StringBuilder("assertTrue(").append(acceso).append("==null);").toString());
			}
			else{
				assertionsNoNulidad.add(new StringBuilder("assertTrue(").append(acceso).append("!=null);").toString());
			}
		}
		if(diference.isDifferenciaValor()){
			if(diference.getTipo().contains("String")){
				String valor=diference.getValor();
				// backslashes first so the escapes added below are not doubled
				valor=valor.replace("\\", "\\\\");
				valor=valor.replace("\n", "\\n"); 
				valor=valor.replace("\t", "\\t"); 
				valor=valor.replace("\r", "\\r"); 
				valor=valor.replace("\f", "\\f"); 
				valor=valor.replace("\b", "\\b");
				valor=valor.replace("'", "\\'");
				valor=valor.replace("\"", "\\\"");
				assertionsValor.add(new StringBuilder("assertTrue(").append(acceso).append(".equals(\"").append(valor).append("\"));").toString());
			}
			else{
				assertionsValor.add(new StringBuilder("assertTrue(").append(acceso).append("==").append(diference.getValor()).append(");").toString());
			}
		}
	}



	public ValorBasicoT getDiference() {
		return diference;
	}

	/**
	 * Replacing the difference or the access later does not rebuild the assertion vectors; they
	 * keep the text made in the constructor.
	 */
	public void setDiference(ValorBasicoT diference) {
		this.diference = diference;
	}

	/**
	 * Returns the live vector, so changes a caller makes show up in this object.
	 */
	public Vector<String> getAssertionsNulidad() {
		return assertionsNulidad;
	}

	public void setAssertionsNulidad(Vector<String> assertionsNulidad) {
		this.assertionsNulidad = assertionsNulidad;
	}

	public Vector<String> getAssertionsValor() {
		return assertionsValor;
	}

	public void setAssertionsValor(Vector<String> assertionsValor) {
		this.assertionsValor = assertionsValor;
	}

	public String getAcceso() {
		return acceso;
	}

	public void setAcceso(String acceso) {
		this.acceso = acceso;
	}

	public Vector<String> getAssertionsNoNulidad() {
		return assertionsNoNulidad;
	}

	public void setAssertionsNoNulidad(Vector<String> assertionsNoNulidad) {
		this.assertionsNoNulidad = assertionsNoNulidad;
	}


	
	
}
