/*
 * Models one whole generated test: the mocks it needs, the construction of the class under test
 * and the calls made on that instance. Random and semi-random generation build a TipoGenetico for
 * the class, store it in static fields of RandomValuesGeneration, then generate the constructor
 * and the methods. Crossover and mutation build new test cases part by part from the mocks,
 * constructor and methods of their inputs. Four rendering methods emit a public void test method
 * whose instance is always named "cut", differing only in which rendering of each part they call.
 * setIdHash and computeIdLlamadas push ids down to the constructor first and then to the methods.
 */
package solnerel.codeGeneration.geneticAlgorithm.testRepresentation;

import solnerel.codeGeneration.geneticAlgorithm.RandomValuesGeneration;
import solnerel.codeGeneration.geneticAlgorithm.VarsNamesGenerator;
import solnerel.oracleAssistance.dominio.compararArboles.TestCaseSugerenceT;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import sun.reflect.generics.reflectiveObjects.ParameterizedTypeImpl;

public class TestCaseGenetico {
	private MocksGeneticos mocks;
	private ConstructorGenetico constructor;
	private MetodosGenetico metodos;

	private String idHash;

	/**
	 * Leaves mocks null, so setMocks must be called before rendering, equals or getId, all of
	 * which dereference it.
	 */
	public TestCaseGenetico (){
		constructor = new ConstructorGenetico();
		metodos = new MetodosGenetico();
	}
	/**
	 * Deep-copies constructor and methods only; mocks and idHash stay null on the copy.
	 */
	public TestCaseGenetico (TestCaseGenetico copia){
		constructor = new ConstructorGenetico(copia.getConstructor());
		metodos = new MetodosGenetico(copia.getMetodos());
	}
	/**
	 * @return vector con 2 tescases 
	 */
	public static Vector<TestCaseGenetico> croosOver(TestCaseGenetico t1,TestCaseGenetico t2, double probCroosOver,Random r){
		Vector<TestCaseGenetico> retorno = new Vector<TestCaseGenetico>();
		// nextInt(100) yields 0 to 99 and the test is <=, so with probCroosOver 30 the draws 0
		// through 30 cross over, 31 of 100.
		int prob = r.nextInt(100);
		if(prob <= probCroosOver){

			TestCaseGenetico t1new = new TestCaseGenetico();
			TestCaseGenetico t2new = new TestCaseGenetico();

			// Only the mocks crossover receives the probability; constructor and methods
			// crossovers always run once this branch is taken.
			Vector<MocksGeneticos> mks = MocksGeneticos.croosOver(t1.getMocks(), t2.getMocks(), probCroosOver, r);
			// Each part is assigned by its own coin flip, so one child can take its mocks from one
			// crossed pair and its constructor or methods from the other.
			if(r.nextBoolean()){
				t1new.setMocks(mks.get(0));
				t2new.setMocks(mks.get(1));
			}
			else{
				t1new.setMocks(mks.get(1));
				t2new.setMocks(mks.get(0));
			}
			Vector<ConstructorGenetico> cons = ConstructorGenetico.croosOver(t1.getConstructor(), t2.getConstructor(), r); 
			if(r.nextBoolean()){
				t1new.setConstructor(cons.get(0));
				t2new.setConstructor(cons.get(1));
			}
			else{
				t1new.setConstructor(cons.get(1));
				t2new.setConstructor(cons.get(0));
			}
			Vector<MetodosGenetico> ms = MetodosGenetico.croosOver(t1.getMetodos(), t2.getMetodos(), r);
			if(r.nextBoolean()){
				t1new.setMetodos(ms.get(0));
				t2new.setMetodos(ms.get(1));
			}
			else{
				t1new.setMetodos(ms.get(1));
				t2new.setMetodos(ms.get(0));
			}
			retorno.add(t1new);
			retorno.add(t2new);
		}else{
			// Without crossover the parents themselves are returned, not copies.
			retorno.add(t1);
			retorno.add(t2);
		}
		return retorno;
	}
	public ConstructorGenetico getConstructor() {
		return constructor;
	}
	public void setConstructor(ConstructorGenetico constructor) {
		this.constructor = constructor;
	}
	public MetodosGenetico getMetodos() {
		return metodos;
	}
	public void setMetodos(MetodosGenetico metodos) {
		this.metodos = metodos;
	}
	public static TestCaseGenetico generateRandomTestsCase(Random r, Class c,int maxInits, int maxMethods,int counter, 
			MocksTotal mt){

		TestCaseGenetico retorno = new TestCaseGenetico();

		retorno.setMocks(MocksGeneticos.generateRandomMocks(r,mt));


		Type t;

		// A generic class is described as parameterized by its own type variables, e.g. Box<T>
		// stays Box<T>; a non-generic class is used as the raw Class.
		TypeVariable[] tipos = c.getTypeParameters();
		if(tipos.length>0)
			t = ParameterizedTypeImpl.make(c, tipos, c.getEnclosingClass());
		else
			t = (Type)c;
		TipoGenetico tg = new TipoGenetico( t , c, null,null,TipoGenetico.TIPOCLASE);
		// Set before the constructor and methods are generated; being static, it is overwritten by
		// every test case generated afterwards.
		setCut(tg);
		ConstructorGenetico cg = ConstructorGenetico.generateRandomConstructorGenetico(r, tg, maxInits, maxMethods, counter);
		retorno.setConstructor(cg);
		MetodosGenetico mg = MetodosGenetico.generateRandomMetodosGenetico(r, tg, maxInits, maxMethods, counter);
		retorno.setMetodos(mg);

		return retorno;
	}

	private static void setCut(TipoGenetico tg) {
		// Matches the fixed object name "cut" used by every rendering method.
		RandomValuesGeneration.cutName = "cut";
		RandomValuesGeneration.cut = tg; 
	}

	public static TestCaseGenetico generateSemiRandomTestsCase(Random r, Class c,int maxInits, int maxMethods,
			int counter, AccessibleObject cons, Vector inits, Vector<Method> metodos, MocksTotal mt){


		TestCaseGenetico retorno = new TestCaseGenetico();

		retorno.setMocks(MocksGeneticos.generateRandomMocks(r,mt));


		Type t;

		TypeVariable[] tipos = c.getTypeParameters();
		if(tipos.length>0)
			t = ParameterizedTypeImpl.make(c, tipos, c.getEnclosingClass());
		else
			t = (Type)c;
		TipoGenetico tg = new TipoGenetico( t , c, null,null,TipoGenetico.TIPOCLASE);
		setCut(tg);

		// Unlike the random variant, the constructor is seeded from the given constructor and
		// initializers and the methods from the given method list.
		ConstructorGenetico cg = ConstructorGenetico.generateSemiRandomConstructorGenetico
		(cons,inits,r, tg, maxInits, maxMethods, counter);
		retorno.setConstructor(cg);
		MetodosGenetico mg = MetodosGenetico.generateSemiRandomMetodosGenetico
		(metodos,r, tg, maxInits, maxMethods, counter);
		retorno.setMetodos(mg);

		return retorno;
	}

	public String getSourceCode(String nameTest){
		String retorno = ""; 
		String nameObject = "cut";
		// Emits the header, mock setup, construction, calls and mock release in that fixed order;
		// the mock release follows the calls.
		retorno += "public void test"+nameTest+"()throws Exception{\n\n";
		retorno += "//mock the required clases\n";
		retorno += this.mocks.getSourceCodeMockear()+"\n";
		retorno += "//biuld a object instance\n" ; 
		retorno += constructor.getSourceCode(nameObject,"");
		retorno +="\n\n";
		retorno += "//exercise methods of the instance\n";
		retorno += metodos.getSourceCode(nameObject, "");
		retorno += "//release mocks\n";
		retorno += this.mocks.getSourceCodeDesMockear()+"\n";
		retorno+="}\n";
		return retorno;
	}

	public String getSourceCodeToClean(String nameTest){
		String retorno = ""; 
		String nameObject = "cut";
		retorno += "public void test"+nameTest+"()throws Exception{\n\n";
		retorno += "//mock the required clases\n";
		retorno += this.mocks.getSourceCodeMockear()+"\n";
		retorno += "//biuld a object instance\n" ; 
		retorno += constructor.getSourceCodeToClean(nameObject,"");
		retorno +="\n\n";
		retorno += "//exercise methods of the instance\n";
		retorno += metodos.getSourceCodeToClean(nameObject, "");
		retorno += "//release mocks\n";
		retorno += this.mocks.getSourceCodeDesMockear()+"\n";
		retorno+="}\n";
		return retorno;
	}

	/**
	 * The header and closing brace are indented by tab and the body by one more tab; vars and ex
	 * go to the constructor and methods so they can rename variables.
	 */
	public String getSourceCodeCleaned(String nameTest,VarsNamesGenerator vars,Hashtable<String,String> ex,String tab){
		String retorno = ""; 
		String nameObject = "cut";
		retorno += tab+"public void test"+nameTest+"()throws Exception{\n\n";
		retorno += tab+"\t"+"//mock the required clases\n";
		retorno += this.mocks.getSourceCodeMockearCleaned(tab+"\t")+"\n";
		retorno += tab+"\t"+"//biuld a object instance\n" ; 
		retorno += constructor.getSourceCodeCleaned(nameObject,"",vars,ex,tab+"\t");
		retorno +="\n\n";
		retorno += tab+"\t"+"//exercise methods of the instance\n";
		retorno += metodos.getSourceCodeCleaned(nameObject, "",vars,ex,tab+"\t");
		retorno += tab+"\t"+"//release mocks\n";
		retorno += this.mocks.getSourceCodeDesMockearCleaned(tab+"\t")+"\n";
		retorno+=tab+"}\n";
		return retorno;
	}

	/**
	 * Uses the cleaned mock rendering and passes oracleTest to the constructor and methods so they
	 * can add the suggested oracle code.
	 */
	public String getSourceCodeWithOracles(TestCaseSugerenceT oracleTest,
			String nameTest,VarsNamesGenerator vars,String tab){
		String retorno = ""; 
		String nameObject = "cut";
		retorno += tab+"public void test"+nameTest+"()throws Exception{\n\n";
		retorno += tab+"\t"+"//mock the required clases\n";
		retorno += this.mocks.getSourceCodeMockearCleaned(tab+"\t")+"\n";
		retorno += tab+"\t"+"//biuld a object instance\n" ; 
		retorno += constructor.getSourceCodeWithOracles(oracleTest,nameObject,"",vars,tab+"\t");
		retorno +="\n\n";
		retorno += tab+"\t"+"//exercise methods of the instance\n";
		retorno += metodos.getSourceCodeWithOracles(oracleTest,nameObject, "",vars, tab+"\t");
		retorno += tab+"\t"+"//release mocks\n";
		retorno += this.mocks.getSourceCodeDesMockearCleaned(tab+"\t")+"\n";
		retorno+=tab+"}\n";
		return retorno;
	}

	/**
	 * Every part is mutated with the same prov value; the input test case itself is left as it
	 * was.
	 */
	public static TestCaseGenetico mutate(TestCaseGenetico tc, Random r,int prov,int maxInits,int methodInits){
		TestCaseGenetico retorno = new TestCaseGenetico();
		MocksGeneticos mocksg = MocksGeneticos.mutate(tc.getMocks(), r, prov);
		retorno.setMocks(mocksg);
		ConstructorGenetico cg = ConstructorGenetico.mutate( tc.getConstructor(),r, prov, maxInits, methodInits);
		retorno.setConstructor(cg);
		MetodosGenetico mg = MetodosGenetico.mutate(tc.getMetodos(), r, prov, maxInits, methodInits);
		retorno.setMetodos(mg);
		return retorno;
	}
	/**
	 * Compares constructor, then methods, then mocks, stopping at the first mismatch.
	 */
	public boolean equals(Object tc){
		if(!(tc instanceof TestCaseGenetico))
			return false;
		TestCaseGenetico tcg = (TestCaseGenetico) tc;
		boolean ret = constructor.equals(tcg.getConstructor());
		if(ret)
			ret = metodos.equals(tcg.getMetodos());
		if(ret)
			ret= mocks.equals(tcg.getMocks());
		return ret;
	}
	public String getId(){
		// Joins the mocks, constructor and methods ids with "_" in that order.
		String id = this.mocks.getId()+"_"+constructor.getId()+"_"+metodos.getId();
		return id;
	}
	public MocksGeneticos getMocks() {
		return mocks;
	}
	public void setMocks(MocksGeneticos mocks) {
		this.mocks = mocks;
	}
	public void setIdHash(String idHash) {
		 // A prefix "G" becomes "G_TC", which the constructor and methods then extend, down to
		 // parameters that add "_P<pos>".
		 this.idHash = idHash+"_"+"TC"; 
		constructor.setIdHash(this.idHash);
		metodos.setIdHash(this.idHash);
	}
	public void computeIdLlamadas() {
		// Call numbering starts at 1 in the constructor, and the value it returns is where the
		// methods continue, so the constructor must be numbered first.
		int i = constructor.computeIdLlamadas(1);
		metodos.computeIdLlamadas(i);
	}

}
