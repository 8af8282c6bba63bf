/*
 * Turns one object difference into assertTrue lines sorted into five lists: type checks, nullness
 * of the object itself, and the null and non-null expectations for its array positions and fields.
 * The plain mode writes checks straight on the access expression. The executable mode instead
 * calls the method named by TestSuiteSugerenceT.getMethodGetName, passing the root object and the
 * full path as a string literal. Both constructors build all lists before generating, since
 * generation only appends to them.
 */
package solnerel.oracleAssistance.dominio.textAssertions;

import solnerel.oracleAssistance.dominio.compararArboles.FieldSugerenceT;
import solnerel.oracleAssistance.dominio.compararArboles.TestSuiteSugerenceT;
import solnerel.oracleAssistance.dominio.compararArboles.ValorObjetoT;

import java.util.Vector;

public class TextAssertionObjeto extends TextAssertion{
 
	private String acceso;
	
	private ValorObjetoT diference;
	private Vector<String> assertionsNulidad;
	private Vector<String> assertionsNoNulidad;
	private Vector<String> assertionsReferencesNulas;
	private Vector<String> assertionsReferencesNoNulas;
	private Vector<String> assertionsTypes;
	
	
	public TextAssertionObjeto(ValorObjetoT d,String acceso){
		diference=d;
		assertionsNulidad=new Vector<String>();
		assertionsNoNulidad=new Vector<String>();
		assertionsReferencesNulas=new Vector<String>();
		assertionsReferencesNoNulas=new Vector<String>();
		assertionsTypes=new Vector<String>();
		this.acceso=acceso;
		createAssertions();
	}

	
	/**
	 * With executable false this behaves like the two-argument constructor.
	 */
	public TextAssertionObjeto(ValorObjetoT d,String acceso, boolean executable){
		diference=d;
		assertionsNulidad=new Vector<String>();
		assertionsNoNulidad=new Vector<String>();
		assertionsReferencesNulas=new Vector<String>();
		assertionsReferencesNoNulas=new Vector<String>();
		assertionsTypes=new Vector<String>();
		this.acceso=acceso;
		if (executable){
			createExecutableAssertions();
		}else{
			createAssertions();
		}
	}
	
	private void createExecutableAssertions() {
		
		// String.split drops trailing empty strings, so a path made only of dots yields no parts;
		// the whole path is then used as the object name.
		String[] accessM=acceso.split("\\.");
		
		if(accessM.length==0){
			accessM=new String[1];
			accessM[0]=acceso;
		}
		
		// Example: the path obj.a.b splits into obj, a and b, so nameObject is obj and the
		// generated call passes obj plus the string obj.a.b; a bare obj is checked directly.
		boolean usarMethod=accessM.length>1;
		
		String nameObject=accessM[0];
		
		String[] tipoM=diference.getTipo().split("\\.");
		if(tipoM.length==0){
			tipoM=new String[1];
			tipoM[0]=diference.getTipo();
		}
		String tipo=tipoM[tipoM.length-1];
		String nameMethod=TestSuiteSugerenceT.getMethodGetName();
		String accesoMetodoNoTipo=nameMethod+"("+nameObject+",\""+acceso+"\")";
		// The instanceof check uses the full type name, not its last segment.
		if(diference.isTipoDiferente()){
			if(usarMethod){
				assertionsTypes.add("assertTrue("+accesoMetodoNoTipo+" instanceof "+diference.getTipo()+");");
			}else{
				assertionsTypes.add("assertTrue("+acceso+" instanceof "+diference.getTipo()+");");
			}
		}
		
		if(diference.isNulidad()){
			if(usarMethod){
				if (diference.isNulidadOriginal()){
					assertionsNulidad.add("assertTrue("+accesoMetodoNoTipo+"==null);");
				}else{
					assertionsNoNulidad.add("assertTrue("+accesoMetodoNoTipo+"!=null);");
				}
			}else{
				if (diference.isNulidadOriginal()){
					assertionsNulidad.add("assertTrue("+acceso+"==null);");
				}else{
					assertionsNoNulidad.add("assertTrue("+acceso+"!=null);");
				}
			}
		}
		// Each stored position maps to its expected nullness: true asserts the element is null, so
		// position 3 on path arr gives arr[3]==null.
		for(Integer pos:diference.getMatrizNulidad().keySet()){
			boolean b=diference.getMatrizNulidad().get(pos);
			
			if(usarMethod){
				String accesoMetodoNoTipoAux=nameMethod+"("+nameObject+",\""+acceso+"["+pos+"]\")";
				if(b){
					assertionsReferencesNulas.add("assertTrue("+accesoMetodoNoTipoAux+"==null);");
				}else{
					assertionsReferencesNoNulas.add("assertTrue("+accesoMetodoNoTipoAux+"!=null);");
				}
			}else{
				if(b){
					assertionsReferencesNulas.add("assertTrue("+acceso+"["+pos+"]==null);");
				}else{
					assertionsReferencesNoNulas.add("assertTrue("+acceso+"["+pos+"]!=null);");
				}
			}
		}
		// Field checks always go through the method, even when usarMethod is false, and only
		// fields flagged for nullness produce one.
		for(String idf:diference.getCampos().keySet()){
			FieldSugerenceT f=diference.getCampo(idf);
			// The second tab-separated part of the field name is appended to the path; a name with
			// nothing after its first tab throws ArrayIndexOutOfBoundsException.
			String accesoMetodoNoTipoAux=nameMethod+"("+nameObject+",\""+acceso+"."+f.getNombre().split("\t")[1]+"\")";
			if(f.isNulidad()){
				
				if (f.isNulidadOriginal()){
					assertionsReferencesNulas.add("assertTrue("+accesoMetodoNoTipoAux+"==null);");
				}else{
					assertionsReferencesNoNulas.add("assertTrue("+accesoMetodoNoTipoAux+"!=null);");
				}
			}
		}
	}
	
	
	/**
	 * Makes the same checks as the executable mode, but every one, fields included, is written
	 * directly on the access expression, as in obj.b==null.
	 */
	private void createAssertions(){
		if(diference.isTipoDiferente()){
			assertionsTypes.add("assertTrue("+acceso+" instanceof "+diference.getTipo()+");");
		}
		if(diference.isNulidad()){
			if (diference.isNulidadOriginal()){
				assertionsNulidad.add("assertTrue("+acceso+"==null);");
			}else{
				assertionsNoNulidad.add("assertTrue("+acceso+"!=null);");
			}
		}
		for(Integer pos:diference.getMatrizNulidad().keySet()){
			boolean b=diference.getMatrizNulidad().get(pos);
			if(b){
				assertionsReferencesNulas.add("assertTrue("+acceso+"["+pos+"]==null);");
			}else{
				assertionsReferencesNoNulas.add("assertTrue("+acceso+"["+pos+"]!=null);");
			}
		}

		for(String idf:diference.getCampos().keySet()){
			FieldSugerenceT f=diference.getCampo(idf);
			if(f.isNulidad()){
				
				if (f.isNulidadOriginal()){
					assertionsReferencesNulas.add("assertTrue("+acceso+"."+f.getNombre().split("\t")[1]+"==null);");
				}else{
					assertionsReferencesNoNulas.add("assertTrue("+acceso+"."+f.getNombre().split("\t")[1]+"!=null);");
				}
			}
		}
	}
	

	public ValorObjetoT getDiference() {
		return diference;
	}

	public void setDiference(ValorObjetoT diference) {
		this.diference = diference;
	}

	public Vector<String> getAssertionsNulidad() {
		return assertionsNulidad;
	}

	public void setAssertionsNulidad(Vector<String> assertionsNulidad) {
		this.assertionsNulidad = assertionsNulidad;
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

	public Vector<String> getAssertionsReferencesNulas() {
		return assertionsReferencesNulas;
	}

	public void setAssertionsReferencesNulas(Vector<String> assertionsReferencesNulas) {
		this.assertionsReferencesNulas = assertionsReferencesNulas;
	}

	public Vector<String> getAssertionsReferencesNoNulas() {
		return assertionsReferencesNoNulas;
	}

	public void setAssertionsReferencesNoNulas(
			Vector<String> assertionsReferencesNoNulas) {
		this.assertionsReferencesNoNulas = assertionsReferencesNoNulas;
	}

	public Vector<String> getAssertionsTypes() {
		return assertionsTypes;
	}

	public void setAssertionsTypes(Vector<String> assertionsTypes) {
		this.assertionsTypes = assertionsTypes;
	}
	
}
