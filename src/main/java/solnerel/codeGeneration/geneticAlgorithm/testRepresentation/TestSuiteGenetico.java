/*
 * Builds a suite of generated test cases for a class under test and renders it as the source of a
 * JUnit 3 test class. The two static factories fill the test vector, either with fully random
 * cases or with cases that walk through every constructor, initializer and method in consecutive
 * slices. The rendering methods reset the shared import registry in RandomValuesGeneration, let
 * each test case emit its code, and only then prepend the package line and the imports collected
 * meanwhile. setIdHash and computeIdLlamadas pass identifiers down to every contained test case by
 * index.
 */
package solnerel.codeGeneration.geneticAlgorithm.testRepresentation;

import solnerel.codeGeneration.geneticAlgorithm.RandomValuesGeneration;
import solnerel.codeGeneration.geneticAlgorithm.VarsNamesGenerator;
import solnerel.oracleAssistance.dominio.compararArboles.TestCaseSugerenceT;
import solnerel.oracleAssistance.dominio.compararArboles.TestSuiteSugerenceT;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class TestSuiteGenetico {
    String name;
    String packageName;
    /**
     * Test cases in rendering order; the index of each becomes its method name suffix and its id
     * suffix.
     */
    Vector<TestCaseGenetico> tests;
    
    public TestSuiteGenetico(String nameSuite, String pck){
        name= nameSuite;
        packageName= pck;
       
        tests=new Vector<TestCaseGenetico>();
    }
        
    /**
     * Produces exactly numTestCases independent random cases; a value of zero or less gives an
     * empty suite, and the same counter value is passed to every case.
     */
    public static TestSuiteGenetico generateRandomTestSuite(String name, String namePack, Class cut, int numTestCases, Random rand, int numInicitializadores, int numMetodos, int counter, MocksTotal mtUsed){
        TestSuiteGenetico retorno=new TestSuiteGenetico(name, namePack);
        for(int i=0;i<numTestCases;i++){
            
            retorno.getTests().add(TestCaseGenetico.generateRandomTestsCase(rand, cut, numInicitializadores, numMetodos, counter, mtUsed));
        }
        return retorno;
    }
    
    // Genera una población de tests usando los inicializadores, constructores y métodos
	// seleccionados de forma equitativa para evitar que algunos se omitan
    public static TestSuiteGenetico generateInitialPopulation(String name, String namePack, Class cut, Random rand, int numInicitializadores, int numMetodos, int counter, MocksTotal mtUsed){
    	// The package argument is ignored and replaced by the package of the class under test.
    	namePack = cut.getPackage().getName();
    	TestSuiteGenetico retorno=new TestSuiteGenetico(name, namePack);
    	boolean consCovered = false;
        boolean metodosCovered = false;
        boolean initCovered = false;
        // Sets static state in RandomValuesGeneration that the test case generation reads, so
        // concurrent calls would overwrite each other's class under test.
        RandomValuesGeneration.cutName="cut";
        TipoGenetico tg=new TipoGenetico(cut,cut,null, null, TipoGenetico.TIPOCLASE);
        RandomValuesGeneration.cut=tg;
    	
    	
    	Vector<AccessibleObject> pCons=ConstructorGenetico.getPossibleConstructors(cut);
        // A null entry is appended, so the constructor cycle always has at least one slot and one
        // of the generated cases receives no constructor.
        pCons.add(null);
        Vector inicializadores=InicializadoresGenetico.getPossibleInits(cut);
    	Vector<Method> metodos = MetodosGenetico.getPossibleMetodos(cut);
    	
    	int nCons = pCons.size();

    	int nMet = metodos.size();
		int nInit = inicializadores.size();
		
		//Posiciones iniciales y finales para seleccionar inicializadores y métodos
		int posCons = 0;
		// Random.nextInt needs a positive bound, so numInicitializadores must be at least 2; the
		// first slice ends at an index from 1 to numInicitializadores-1, clamped to the last
		// initializer.
		int posInitIni = 0, posInitFin = rand.nextInt(numInicitializadores-1) + 1;
		if(posInitFin >= nInit){
			// With no initializers this sets the end to -1, and the first pass then marks
			// initializers covered at once.
			posInitFin = nInit-1;
		}
		int posMetIni = 0, posMetFin = rand.nextInt(numMetodos-1) + 1;
		if(posMetFin >= nMet){
			posMetFin = nMet-1;
		}
		//Bucle para generar todos los tests necesarios para cubrir inicializadores, métodos y constructores.
		while(!consCovered || !metodosCovered || !initCovered){
			//Selección de inicializadores y métodos mediante contadores
			AccessibleObject cons = pCons.get(posCons);
			Vector initsSelected = new Vector();
			//Se seleccionan los inicializadores
			if(nInit > 0){
				// Takes the inclusive slice from posInitIni to posInitFin, which normally holds 2
				// to numInicitializadores items, fewer when clamped at the end.
				for(int i = posInitIni; i < posInitFin + 1; i++){
					initsSelected.add(inicializadores.get(i));
				}
			}
			
			Vector<Method> metodosSelectec = new Vector<Method>();
			if(nMet > 0){
				for(int i = posMetIni; i < posMetFin + 1; i++){
					metodosSelectec.add(metodos.get(i));
				}
			}
        	retorno.getTests().add(TestCaseGenetico.generateSemiRandomTestsCase(rand, cut, numInicitializadores, numMetodos, counter, cons , initsSelected, metodosSelectec, mtUsed));
			//Actualización del valor de los contadores
        	//Inicializadores mediante contadores
			posInitIni = posInitFin + 1;
			// Example: with 5 methods and numMetodos=3, slices can be 0-2 then 3-4; the next start
			// is 5, which reaches the end, so methods are marked covered and a new random slice
			// starts from 0.
			if(posInitIni >= nInit){
				//Volvemos reiniciar los contadores
				posInitIni = 0;
				posInitFin = rand.nextInt(numInicitializadores-1) + 1;
				if(posInitFin >= nInit)
					posInitFin = nInit-1;
				initCovered = true;
			}else{
				posInitFin = posInitIni + rand.nextInt(numInicitializadores-1) + 1;
				if(posInitFin >= nInit)
					posInitFin = nInit-1;
			}
			//Métodos mediante contadores
			posMetIni = posMetFin + 1;
			if(posMetIni >= nMet){
				//Volvemos reiniciar los contadores
				posMetIni = 0;
				posMetFin = rand.nextInt(numMetodos-1) + 1;
				if(posMetFin >= nMet)
					posMetFin = nMet-1;
				//Se han recorrido todos los métodos
				metodosCovered = true;
			}else {
				posMetFin = posMetIni + rand.nextInt(numMetodos-1) + 1;
				if(posMetFin >= nMet) {
					posMetFin = nMet-1;
				}
			}
			//Constructores mediante contadores
			posCons++;
			if(posCons >= nCons){
				//Se han recorrido todos los constructores
				posCons = 0;
				consCovered = true;
			}
		}
		
        return retorno;
    	
    }
    
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Vector<TestCaseGenetico> getTests() {
        return tests;
    }

    public void setTests(Vector<TestCaseGenetico> tests) {
        this.tests = tests;
    }
    
    public String getSourceCode(){
        // Imports are registered while the test cases render, so the body is built first and the
        // import lines are added to the header afterwards.
        RandomValuesGeneration.resetImports();
        String pre = "package "+packageName+";\n\n";
        pre+="import junit.framework.TestCase;";
        String retorno="";
        retorno+="public class "+name+" extends TestCase{\n";
        
        int i=0;
        for(TestCaseGenetico tc:tests){
            // Test methods are named test0, test1 and so on, following vector order.
            retorno+=tc.getSourceCode("test"+i);
            retorno+="\n\n";
            i++;
        }
        
        retorno+="}\n";
        
        for(String k:RandomValuesGeneration.imports.keySet()){
            pre+="import "+k+";\n";
        }
        return pre+retorno;
    }
    
    public String getSourceCodeToClean(){
        RandomValuesGeneration.resetImports();
        String pre = "package "+packageName+";\n\n";
        pre+="import junit.framework.TestCase;";
        String retorno="";
        retorno+="public class "+name+" extends TestCase{\n";
        
        int i=0;
        for(TestCaseGenetico tc:tests){
            retorno+=tc.getSourceCodeToClean("test"+i);
            retorno+="\n\n";
            i++;
        }
        
        retorno+="}\n";
        
        for(String k:RandomValuesGeneration.imports.keySet()){
            pre+="import "+k+";\n";
        }
        return pre+retorno;
    }
    
    public String getSourceCodeCleaned(VarsNamesGenerator vars, Hashtable<String, String> ex, String tab){
        RandomValuesGeneration.resetImports();
        String pre = tab+"package "+packageName+";\n\n";
        pre+= tab +"import junit.framework.TestCase;";
        String retorno="";
        retorno+=tab + "public class "+name+" extends TestCase{\n";
        
        int i=0;
        for(TestCaseGenetico tc:tests){
            retorno+=tc.getSourceCodeCleaned("test"+i, vars, ex, tab + "\t");
            retorno+="\n\n";
            i++;
            // Variable naming restarts for each test method, so names in one method do not depend
            // on earlier ones.
            vars.resetVarsNames();
        }
        
        retorno+=tab + "}\n";
        
        for(String k:RandomValuesGeneration.imports.keySet()){
            pre+=tab+"import "+k+";\n";
        }
        return pre+retorno;
    }
    
    public String getSourceCodeWithOracles(TestSuiteSugerenceT oracles, VarsNamesGenerator vars, String tab){
        RandomValuesGeneration.resetImports();
        String pre = tab+"package "+packageName+";\n\n";
        pre+= tab +"import junit.framework.TestCase;";
        String retorno="";
        retorno+=tab + "public class "+name+" extends TestCase{\n";
        
        int i=0;
        for(TestCaseGenetico tc:tests){
        	// The oracle for each test is looked up by package, suite name and index; for package
        	// p, suite S and index 0 the key is p.S.testtest0.
        	TestCaseSugerenceT oracleTest = oracles.getTests().get(packageName+"."+name+"."+"test"+ "test" + i);
            retorno+=tc.getSourceCodeWithOracles(oracleTest, "test"+i, vars, tab + "\t");
            retorno+="\n\n";
            i++;
            vars.resetVarsNames();
        }
        // Appends the helper method supplied by TestSuiteSugerenceT before the closing brace, and
        // its imports are added after the collected ones.
        retorno+=tab + TestSuiteSugerenceT.getMethodGet(tab + "\t");
        retorno+=tab + "}\n";
        
        for(String k:RandomValuesGeneration.imports.keySet()){
            pre+= tab + "import "+k+";\n";
        }
        pre += TestSuiteSugerenceT.getImports(tab);
        return pre+retorno;
    }
    
    private String idHash="";


	public void setIdHash(String id) {
		// Example: id "run1", package p and suite S give "run1_p.S", and the test cases get
		// "run1_p.S_TC0", "run1_p.S_TC1", and so on.
		idHash=id+"_"+packageName+"."+name;
		
		for(int i=0;i<tests.size();i++){
			tests.get(i).setIdHash(idHash+"_TC"+i);
		}
		
	}
    
    /**
     * Delegates to each test case in order; this suite does not compute anything itself.
     */
    public void computeIdLlamadas(){
    	for(int i=0;i<tests.size();i++){
			tests.get(i).computeIdLlamadas();
		}
    }
    
}
