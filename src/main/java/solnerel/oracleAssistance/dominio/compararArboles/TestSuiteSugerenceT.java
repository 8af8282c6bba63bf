/*
 * Holds a set of test cases keyed by test name, each built by parsing logged call lines and
 * handing the rest of the line to its TestCaseSugerenceT. Suites built for an original run and for
 * a mutant run are compared test by test with createDiferencias, and the resulting difference
 * suites are merged with combine and tagged with addIdMutant. The merged suite can be rebuilt
 * through crearArbolAnchura and turned into TextAssertion objects. The static helpers emit Java
 * source for a reflective field getter that generated assertions can call.
 */
package solnerel.oracleAssistance.dominio.compararArboles;

import solnerel.common.MyLista;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertion;

import java.util.Hashtable;
import java.util.Vector;

public class TestSuiteSugerenceT {
	
	/**
	 * Test name to its case; a name maps to one case, so later log lines with the same name add
	 * calls to the existing case.
	 */
	private Hashtable<String,TestCaseSugerenceT> tests;
	
	public TestSuiteSugerenceT(){
		tests = new Hashtable<String,TestCaseSugerenceT>();
	}
	
	/**
	 * The test name lies between the first ':' and the first '$', and everything after that '$'
	 * goes to the case; for example "x:testA$rest" adds "rest" to case "testA". Without a '$' the
	 * substring call throws.
	 */
	public void createTest(String oriLog,Hashtable<Integer,String> d){
		int initIndex=oriLog.indexOf(':') +1;
		int finIndex=oriLog.indexOf('$');
		String nameTests=oriLog.substring(initIndex,finIndex);
		TestCaseSugerenceT tcs = tests.get(nameTests);
		if(tcs==null){
			tcs = new TestCaseSugerenceT(nameTests);
			tests.put(nameTests, tcs);
		}
		oriLog=oriLog.substring(oriLog.indexOf('$')+1);
		tcs.createLlamada(oriLog,d);
		
	}

	public Hashtable<String,TestCaseSugerenceT> getTests() {
		return tests;
	}

	/**
	 * Joins every case's text with a newline after each; Hashtable iteration gives no fixed order
	 * between tests.
	 */
	public String toString(MyLista<Object> obs){
		String retorno="";
		for(TestCaseSugerenceT tc: tests.values()){
			retorno+=tc.toString("",obs)+"\n";
		}
		return retorno;
	}


	/**
	 * Only tests present in both suites are compared; a test missing from mut is reported on the
	 * console and skipped. Returns null, not an empty suite, when no test yields a difference.
	 */
	public static TestSuiteSugerenceT createDiferencias(TestSuiteSugerenceT ori,TestSuiteSugerenceT mut){
		TestSuiteSugerenceT retorno=null;
		for(String tk : ori.getTests().keySet()){
			TestCaseSugerenceT oriT = ori.getTests().get(tk);
			TestCaseSugerenceT mutT = mut.getTests().get(tk);
			if(mutT!=null){
				TestCaseSugerenceT dif =TestCaseSugerenceT.createDiferences(oriT,mutT);
				if(dif!=null){
					if(retorno==null)
						retorno=new TestSuiteSugerenceT();
					retorno.getTests().put(tk, dif);
				}
			}
			else{
				System.out.println("Test mut es nulll");
			}
		}
		return retorno;
	}

	/**
	 * A test that is new here stores newDif's own case object, so later changes to it show in both
	 * suites; an existing test merges in place.
	 */
	public void combine(TestSuiteSugerenceT newDif){
		for(String tk: newDif.getTests().keySet()){
			TestCaseSugerenceT newDifT=newDif.getTests().get(tk);
			TestCaseSugerenceT thisT= getTests().get(tk);
			if(thisT==null){
				tests.put(tk, newDifT);
			}
			else{
				thisT.combine(newDifT);
			}
		}
	}

	public void addIdMutant(String idM){
		for(String tk : getTests().keySet()){
			TestCaseSugerenceT thisT = getTests().get(tk);
			thisT.addIdM(idM);	
		}
	}

	/**
	 * The new suite is keyed by the name of each rebuilt case, not by the old key.
	 */
	public TestSuiteSugerenceT crearArbolAnchura(){
		TestSuiteSugerenceT retorno = new TestSuiteSugerenceT();
		for(String tk : getTests().keySet()){
			TestCaseSugerenceT thisT = getTests().get(tk);
			thisT=thisT.crearArbolAnchura();
			retorno.getTests().put(thisT.getName(), thisT);
		}
		return retorno;
	}
	
	public Vector<TextAssertion> createTextAssertions(){
		
		Vector<TextAssertion> retorno=new Vector<TextAssertion>();
		for(String tk : getTests().keySet()){
			TestCaseSugerenceT thisT = getTests().get(tk);
			retorno.addAll(thisT.createTextAssertions());
		}
		return retorno;
	}

	/**
	 * Name of the method whose source getMethodGet emits.
	 */
	public static String getMethodGetName(){
		return "getField";
	}
	
	/**
	 * Import line that the source from getMethodGet needs, prefixed with tab.
	 */
	public static String getImports(String tab){
		return tab+"import java.lang.reflect.Field;\n";
	}
	
	/**
	 * Emits source for a method that splits access on '.', skips the first segment and walks one
	 * field per later segment, searching superclasses when a field is not declared; a segment such
	 * as "b[2]" reads element 2 of array field b. "o.a.b[2]" thus returns element 2 of o.a.b.
	 */
	public static String getMethodGet(String tab){
		String metodo=tab+"public Object getField(Object o, String access) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException{\n";
		
		metodo+=tab+"	Object returnValue = null;\n";
		metodo+=tab+"	String [] names = access.split(\"\\\\.\");\n";
		metodo+=tab+"	for(int i = 1;i<names.length;i++){\n";
		metodo+=tab+"		String nameField = names[i];\n";
		metodo+=tab+"		int pos=0;\n";
		metodo+=tab+"		boolean matrix = nameField.endsWith(\"]\");\n";
		metodo+=tab+"		if(matrix){\n";
		metodo+=tab+"			String nameAux = nameField.substring(0, nameField.indexOf(\"[\"));\n";
		metodo+=tab+"			pos = Integer.parseInt(nameField.substring(nameField.indexOf(\"[\")+1, nameField.indexOf(\"]\")));\n";
		metodo+=tab+"			nameField = nameAux;\n";
		metodo+=tab+"		}\n";
		metodo+=tab+"		Class c = o.getClass();\n";
		metodo+=tab+"		Field f=null;\n";
		metodo+=tab+"		while(f == null){\n";
		metodo+=tab+"			try{\n";
		metodo+=tab+"				f = c.getDeclaredField(nameField);\n";
		metodo+=tab+"			}catch(java.lang.NoSuchFieldException e){\n";
		metodo+=tab+"				c = c.getSuperclass();\n";
		metodo+=tab+"			}\n";
		metodo+=tab+"		}\n";
		metodo+=tab+"		f.setAccessible(true);\n";
		metodo+=tab+"		if(matrix){\n";
		metodo+=tab+"			Object om = f.get(o);\n";
		metodo+=tab+"			o = java.lang.reflect.Array.get(om, pos);\n";
		metodo+=tab+"			returnValue = o;\n";
		metodo+=tab+"		}else{\n";
		metodo+=tab+"			o = f.get(o);\n";
		metodo+=tab+"			returnValue = o;\n";
		metodo+=tab+"		}\n";
		metodo+=tab+"	}\n";
		metodo+=tab+"	return returnValue;\n";
		metodo+=tab+"}\n";
		
		return metodo;
	}
}
