package solnerel.generation.mutantSchemata.remoteServer.executions.testAlgorithms;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.mutantSchemata.remoteServer.executions.DinamicNoRedExecutionsVO;
import solnerel.generation.mutantSchemata.remoteServer.executions.DinamicNoRedExecutionsVOInverso;
import solnerel.generation.mutantSchemata.remoteServer.executions.DinamicRedExecutionsTCO;
import solnerel.generation.mutantSchemata.remoteServer.executions.DinamicRedExecutionsTCOInverso;
import solnerel.generation.mutantSchemata.remoteServer.executions.DinamicRedExecutionsVO;
import solnerel.generation.mutantSchemata.remoteServer.executions.DinamicRedExecutionsVOInverso;

import java.util.Hashtable;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * Pins down the exact order in which each dynamic executor hands out executions for one fixed
 * coverage map and table, given the pass/fail results fed back through addResult. Each returned
 * array is read with entry 0 as the version key and entry 2 as the test case name. Every test ends
 * by checking that hasNext() reports nothing left.
 */
public class TestDinamicAlgorithms extends TestCase {

	/**
	 * 
	 * la configuración contiene todo lo necesario, menos la configuración de la matriz de cobertura
	 */
	Configuration c;
	/**
	 * la cobertura de cada caso de prueba de cada TCO 
	 * (para el ejemplo existe un TCO con 5 casos de prueba en un TS; para cada caso de prueba, los mutantes que puede matar)
	 */
	Hashtable<String, Hashtable<Integer, Integer>> cm;
	/**
	 * tabla donde las primeras claves son las versiones y dentro las tcos con los casos de prueba a los que se aplican 
	 * esta configuración superpone casos de prueba entre algunas version y no entre otras, intercala su ejecución
	 * 
	 * y la ejecución pone a verdadero para los caso de prueba que respodan positivamente
	 */
	Hashtable<String, Hashtable<String, Vector<String>>> table;

	/**
	 * JUnit runs setUp before every test method, so each test gets a fresh Configuration, coverage
	 * map and table. Results one executor records never carry into another test.
	 */
	protected void setUp ()
	{
		c=new Configuration();
		TestSystem ts= new TestSystem(".");	
		//solo creo TCO Y SCN 
		for (int i=0;i<1;i++){
			TestSuite tsu= new TestSuite ("testSuite_"+i,".");
			tsu.setSelected(true);
			for (int j=0;j<5;j++)
			{
				// The fully qualified name is needed because junit.framework.TestCase is imported,
				// so the simple name TestCase refers to the JUnit class.
				solnerel.execution.domain.testsSystems.TestCase tc=new solnerel.execution.domain.testsSystems.TestCase("testCase_"+i+"_"+j);
				// Both suite and cases are marked selected. All five cases of testSuite_0 are
				// built here, and table refers only to these names.
				tc.setSelected(true);
				tsu.addTestCase(tc);
			}
			ts.addTestSuite(tsu);			
		}
		c.setTs(ts);
		GeneratedMutantsResults gmr=new GeneratedMutantsResults();
		/* creo 10 mutantes  (uno por version 1-1)
		 el nombre sigue el patron: clase_metodo_operador_indice_idMutante 
		 los caclulos necesarios para comprobar funcionan para 5 casos de prueba.

		 */
		for (int i=0;i<10;i++)
		{
			// The mutant id "paquete.clase.i_i_i" must be the same string passed to addVersion
			// below. The other arguments are identical for all ten mutants.
			gmr.addMutant("paquete.clase." + i+"_"+i+"_"+i, "clase", "metodo", "op",
					"info", "10", "0_1_insert");


		}
		/*"versiones"
		 * cada mutante reconocido como version
		 * */
		for (int i=0;i<10;i++){	
			// Each version holds exactly one mutant, so version i and mutant i correspond one to
			// one for i from 0 to 9.
			String[] idm=new String[1];
			idm[0] = "paquete.clase." + i+"_"+i+"_"+i;
			gmr.addVersion("version"+i, idm);
		}
		c.setGmr(gmr);
		/**
		 * mutantes que se pueden matar con cada caso de prueba
		 * es la matrix de cobertura
		 */
		cm=new Hashtable<String,Hashtable<Integer,Integer>>();
		/*esto en teoria es una conversion del CAce al kill del ejemplo*/
		Hashtable<Integer,Integer> test1HT=new Hashtable<Integer,Integer>();
		// The keys of each per-test map are exactly the indices of the versions whose entry in
		// table lists that test case. testCase_0_0 appears under /version0, 2, 4, 6 and 8, and
		// this map holds keys 0, 2, 4, 6 and 8. The same holds for the four maps below. Every
		// expected sequence in this class was written against table and cm together, so editing
		// one without the other changes what the executors hand out.
		test1HT.put(0, 2);test1HT.put(2, 1); test1HT.put(4, 2); test1HT.put(6, 1); test1HT.put(8, 1);
		// The coverage key is the suite name, an underscore and the test case name: "testSuite_0"
		// and "testCase_0_0" give "testSuite_0_testCase_0_0". table keeps suite and case apart, so
		// these joined keys must stay in step with the names built at the top of setUp.
		cm.put("testSuite_0_testCase_0_0", test1HT);
		Hashtable<Integer,Integer> test2HT=new Hashtable<Integer,Integer>();
		// Keys 0 to 3 are the four versions that list testCase_0_1.
		test2HT.put(0, 4);test2HT.put(1, 3); test2HT.put(2, 2); test2HT.put(3, 1);
		cm.put("testSuite_0_testCase_0_1", test2HT);
		Hashtable<Integer,Integer> test3HT=new Hashtable<Integer,Integer>();
		// Keys 3, 4 and 5 are the versions that list testCase_0_2.
		test3HT.put(3, 4);test3HT.put(4, 3); test3HT.put(5, 2);
		cm.put("testSuite_0_testCase_0_2", test3HT);
		Hashtable<Integer,Integer> test4HT=new Hashtable<Integer,Integer>();
		// Keys 7, 8 and 9 are the versions that list testCase_0_3.
		test4HT.put(7, 4);test4HT.put(8, 3); test4HT.put(9, 2);
		cm.put("testSuite_0_testCase_0_3", test4HT);
		Hashtable<Integer,Integer> test5HT=new Hashtable<Integer,Integer>();
		// Keys 8 and 9 are the versions that list testCase_0_4, the case with the fewest entries.
		test5HT.put(8, 4);test5HT.put(9, 3);
		cm.put("testSuite_0_testCase_0_4", test5HT);		

		// Across all versions table holds 17 (version, test case) pairs. testCase_0_0 appears five
		// times, testCase_0_1 four times, testCase_0_2 three, testCase_0_3 three and testCase_0_4
		// two. The tests below count how many of these 17 each executor actually issues.
		table= new Hashtable<String,Hashtable<String,Vector<String>>>();
		//las vesiones ya corresponden con palomas
		Vector<String> cases= new Vector<String>();
		cases.add("testCase_0_0");
		cases.add("testCase_0_1");
		Hashtable<String,Vector<String>> suite=new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		// Version keys here carry a leading slash, unlike the "version"+i names registered in gmr.
		// The assertions on ex[0] expect the slashed form, so ex[0] comes from these keys.
		table.put("/version0", suite);

		cases= new Vector<String>();
		cases.add("testCase_0_1");
		suite=new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		table.put("/version1", suite);

		cases= new Vector<String>();
		cases.add("testCase_0_0");
		cases.add("testCase_0_1");
		suite=new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		table.put("/version2", suite);

		cases= new Vector<String>();
		cases.add("testCase_0_2");
		cases.add("testCase_0_1");
		suite=new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		table.put("/version3", suite);

		cases= new Vector<String>();
		cases.add("testCase_0_2");
		cases.add("testCase_0_0");
		suite=new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		table.put("/version4", suite);

		cases= new Vector<String>();
		cases.add("testCase_0_2");
		suite=new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		table.put("/version5", suite);

		cases= new Vector<String>();
		cases.add("testCase_0_0");
		suite=new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		table.put("/version6", suite);

		cases= new Vector<String>();
		cases.add("testCase_0_3");
		suite=new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		table.put("/version7", suite);

		// The order cases are added to a Vector is not the order the executors return them.
		// /version8 is built as testCase_0_0, _0_3, _0_4, yet DinamicRedExecutionsVO issues it as
		// _0_4, _0_3, _0_0.
		cases= new Vector<String>();
		cases.add("testCase_0_0");
		cases.add("testCase_0_3");
		cases.add("testCase_0_4");
		suite=new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		table.put("/version8", suite);

		cases= new Vector<String>();
		cases.add("testCase_0_3");
		cases.add("testCase_0_4");
		suite=new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		table.put("/version9", suite);	
		//matar con las version 6 y 7, que solo matan un mutante cada una
		//seria una configuración ilegal porque son superpuestos (diferente TCO) pero se podría "arreglar" fusionando todos los TS generados en uno solo

	}






	/**
	 * tco una ejecución por caso de prueba evitando repeticiones
	 */
	public void testDinRedTCO_TCO(){
		// This test uses run style 2 and the next one run style 0. Both assert the identical
		// sequence of fourteen executions, so with this data the order from
		// DinamicRedExecutionsTCO does not depend on the run style.
		c.setRunStyle(2);
		DinamicRedExecutionsTCO exe= new DinamicRedExecutionsTCO(table, cm, c);
		/**
		 *  ordenados por numeros de caso de prueba para tcos poner el tipo de toberura del algoritmo
		 */
		String[] ex=exe.next();
		// Executions come grouped by test case: testCase_0_1 four times, testCase_0_0 five,
		// testCase_0_3 two, testCase_0_2 two and testCase_0_4 once. That is 14 of the 17 pairs in
		// table, so one pair each for _0_2, _0_3 and _0_4 is never issued.
		assertTrue(ex[2].equals("testCase_0_1"));
		exe.addResult(ex, true);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		exe.addResult(ex, true);		
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		// A false result in the middle of a group does not end it; testCase_0_1 is still issued
		// once more right after.
		exe.addResult(ex, false);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		exe.addResult(ex, true);
		// The result of hasNext() is ignored. The call sits at each switch to a new group and is
		// part of the call sequence these assertions were recorded against, so dropping or moving
		// it can change what next() returns.
		exe.hasNext(); 
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, true);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, false);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, false);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, true);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, true);	

		exe.hasNext(); 
		ex=exe.next();
		// The message prints version and case, showing which pair came out when the group after
		// testCase_0_0 is not testCase_0_3.
		assertTrue(ex[0]+" "+ex[2],ex[2].equals("testCase_0_3"));
		exe.addResult(ex, true);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		exe.addResult(ex, false);

		exe.hasNext(); 
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		exe.addResult(ex, true);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		exe.addResult(ex, true);

		exe.hasNext(); 
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		// testCase_0_4 runs only once here, although both /version8 and /version9 list it.
		exe.addResult(ex, true);

		//acaba
		assertTrue(!exe.hasNext());
	}
	
	/**
	 * tco una ejecución por caso de prueba evitando repeticiones
	 */
	public void testDinRedTCO_VO(){
		// Same executor with run style 0. The expected sequence must stay identical to the test
		// above.
		c.setRunStyle(0);
		DinamicRedExecutionsTCO exe= new DinamicRedExecutionsTCO(table, cm, c);
		/**
		 *  ordenados por numeros de caso de prueba para tcos poner el tipo de toberura del algoritmo
		 */
		String[] ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		exe.addResult(ex, true);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		exe.addResult(ex, true);		
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		exe.addResult(ex, false);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		exe.addResult(ex, true);
		exe.hasNext(); 
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, true);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, false);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, false);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, true);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, true);	

		exe.hasNext(); 
		ex=exe.next();
		assertTrue(ex[0]+" "+ex[2],ex[2].equals("testCase_0_3"));
		exe.addResult(ex, true);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		exe.addResult(ex, false);

		exe.hasNext(); 
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		exe.addResult(ex, true);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		exe.addResult(ex, true);

		exe.hasNext(); 
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		exe.addResult(ex, true);

		//acaba
		assertTrue(!exe.hasNext());
	}

	/**
	 * sobre mutantes muertos evitando repeticiones 
	 * el mut 5 y 6 dependen de un solo caso de prueba
	 * el uno se empieza por el más costoso  (evaluar el codigo)
	 */
	public void testDinRedTCO_TCO_inverso(){
		// The inverse executor takes groups in the order testCase_0_4, _0_3, _0_0, _0_2, _0_1,
		// with 2+2+4+2+3 = 13 executions. The pass/fail pattern fed back differs from the forward
		// test, so the two sequences cannot be matched step by step.
		c.setRunStyle(2);
		DinamicRedExecutionsTCOInverso exe= new DinamicRedExecutionsTCOInverso(table, cm, c);
		/**
		 *  ordenados por numeros de caso de prueba para tcos poner el tipo de toberura del algoritmo
		 */
		String[] ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		exe.addResult(ex, true);
		// Printing is for inspection only and has no effect on the outcome.
		System.out.println(ex[0]+" "+ex[2]);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		exe.addResult(ex, false);	
		System.out.println(ex[0]+" "+ex[2]);

		exe.hasNext(); 
		ex=exe.next();
		System.out.println(ex[0]+" "+ex[2]);
		assertTrue(ex[2].equals("testCase_0_3"));
		// Both testCase_0_3 runs are recorded false, and the executor still moves on to
		// testCase_0_0 next.
		exe.addResult(ex, false);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		exe.addResult(ex, false);	
		System.out.println(ex[0]+" "+ex[2]);


		exe.hasNext(); 
		ex=exe.next();
		// testCase_0_0 gets four runs here against five in the forward order.
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, true);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, false);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, false);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, false);



		exe.hasNext(); 
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		exe.addResult(ex, true);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		exe.addResult(ex, true);


		exe.hasNext(); 
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		exe.addResult(ex, true);		
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		exe.addResult(ex, true);		
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		exe.addResult(ex, true);		

		//acaba
		assertTrue(!exe.hasNext());
	}
	
	/**
	 * sobre mutantes muertos evitando repeticiones 
	 * el mut 5 y 6 dependen de un solo caso de prueba
	 * el uno se empieza por el más costoso (evaluar el codigo)
	 */
	public void testDinRedTCO_VO_inverso(){
		c.setRunStyle(0);
		// Run style 0 must give exactly the sequence of the run style 2 inverse test above.
		DinamicRedExecutionsTCOInverso exe= new DinamicRedExecutionsTCOInverso(table, cm, c);
		/**
		 *  ordenados por numeros de caso de prueba para tcos poner el tipo de toberura del algoritmo
		 */
		String[] ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		exe.addResult(ex, true);
		System.out.println(ex[0]+" "+ex[2]);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		exe.addResult(ex, false);	
		System.out.println(ex[0]+" "+ex[2]);

		exe.hasNext(); 
		ex=exe.next();
		System.out.println(ex[0]+" "+ex[2]);
		assertTrue(ex[2].equals("testCase_0_3"));
		exe.addResult(ex, false);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		exe.addResult(ex, false);	
		System.out.println(ex[0]+" "+ex[2]);


		exe.hasNext(); 
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, true);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, false);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, false);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		exe.addResult(ex, false);



		exe.hasNext(); 
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		exe.addResult(ex, true);
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		exe.addResult(ex, true);


		exe.hasNext(); 
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		exe.addResult(ex, true);		
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		exe.addResult(ex, true);		
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		exe.addResult(ex, true);		

		//acaba
		assertTrue(!exe.hasNext());
	}

	/**
	 * por version en vez de por mutante matado
	 */
	public void testDinRedVO_TCO(){
		c.setRunStyle(2);
		// VO executors go version by version in the order 6, 5, 4, 3, 2, 1, 0, 9, 8, 7. With every
		// result true, all 17 pairs are issued: 1+1+2+2+2+1+2+2+3+1.
		DinamicRedExecutionsVO exe= new DinamicRedExecutionsVO(table, cm, c);
		String[] ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version6"));
		exe.addResult(ex, true);
		exe.hasNext();//mata uno de los mut 1, mut5 o mut 6 (cada ve que se pide la version)
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version5"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut1
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 2
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 2
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		// /version2 was built as testCase_0_0 then _0_1 but comes out reversed, so the order
		// inside a version is chosen by the executor.
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version1"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut4
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		// testCase_0_3 runs again under /version8 although it already ran under /version9, so
		// pairs are repeated across versions in this executor.
		ex=exe.next(); //mata al mut 3, ya matado, repetido
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut 4
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version7"));
		exe.addResult(ex, true);

		//acaba
		assertTrue(!exe.hasNext());
	}

	/**
	 * sobre mutantes muertos evitando repeticiones 
	 * el mut 5 y 6 dependen de un solo caso de prueba
	 * el uno se empieza por el más costoso (evaluar el codigo)
	 */
	public void testDinRedVO_VO(){
		c.setRunStyle(0);
		// Run style 0 must reproduce the run style 2 sequence above exactly.
		DinamicRedExecutionsVO exe= new DinamicRedExecutionsVO(table, cm, c);
		String[] ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version6"));
		exe.addResult(ex, true);
		exe.hasNext();//mata uno de los mut 1, mut5 o mut 6 (cada ve que se pide la version)
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version5"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut1
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 2
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 2
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version1"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut4
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3, ya matado, repetido
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut 4
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version7"));
		exe.addResult(ex, true);

		//acaba
		assertTrue(!exe.hasNext());
	}

	/**
	 * con muertes en vez de matados
	 */
	public void testDinRedVO_VO_conMuertes(){
		c.setRunStyle(0);
		DinamicRedExecutionsVO exe= new DinamicRedExecutionsVO(table, cm, c);
		String[] ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version6"));
		// The very first result is false; /version6 has only one case, so the next call still
		// moves on to /version5.
		exe.addResult(ex, false);
		exe.hasNext();//mata uno de los mut 1, mut5 o mut 6 (cada ve que se pide la version)
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version5"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut1
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version4"));
		// After this false result, the second case of /version4 (testCase_0_2) is never issued.
		// The next call goes straight to /version3, giving 16 executions instead of 17.
		exe.addResult(ex, false);
		exe.hasNext();//mata al mut 2
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut3
		ex=exe.next();
		// Earlier false results change the order inside later versions. /version2 now gives
		// testCase_0_0 before _0_1, and /version0 and /version8 also differ from the all-true run.
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);//mata al mut2
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version1"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut1
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut4
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version9"));
		// A false result on the last case of /version9 leaves nothing of it to skip. /version8
		// still issues testCase_0_3 right after.
		exe.addResult(ex, false);

		exe.hasNext();//mata al mut3
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3, ya matado, repetido
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut 4
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version7"));
		exe.addResult(ex, true);

		//acaba
		assertTrue(!exe.hasNext());
	}

	public void testDinRedVO_TCO_inverso(){
		c.setRunStyle(2);
		// Versions come in the same order as in DinamicRedExecutionsVO, but inside a version the
		// order often differs. /version3 gives _0_1 before _0_2, /version9 gives _0_3 before _0_4,
		// and /version8 gives _0_0, _0_3, _0_4. All 17 pairs are still issued.
		DinamicRedExecutionsVOInverso exe= new DinamicRedExecutionsVOInverso(table, cm, c);
		String[] ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version6"));
		exe.addResult(ex, true);
		exe.hasNext();//mata uno de los mut 1, mut5 o mut 6 (cada ve que se pide la version)
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version5"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut1
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 2
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 2
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version1"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut4
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3, ya matado, repetido
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut 4
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version7"));
		exe.addResult(ex, true);

		//acaba
		assertTrue(!exe.hasNext());
	}


	/**
	 * sobre mutantes muertos evitando repeticiones 
	 * el mut 5 y 6 dependen de un solo caso de prueba
	 * el uno se empieza por el más costoso (evaluar el codigo)
	 */
	public void testDinRedVO_VO_inverso(){
		c.setRunStyle(0);
		// Run style 0 must reproduce the run style 2 inverse sequence exactly.
		DinamicRedExecutionsVOInverso exe= new DinamicRedExecutionsVOInverso(table, cm, c);
		String[] ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version6"));
		exe.addResult(ex, true);
		exe.hasNext();//mata uno de los mut 1, mut5 o mut 6 (cada ve que se pide la version)
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version5"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut1
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 2
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 2
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version1"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut4
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3, ya matado, repetido
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut 4
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version7"));
		exe.addResult(ex, true);

		//acaba
		assertTrue(!exe.hasNext());
	}

	/**
	 * con muertes en vez de matados
	 */
	public void testDinRedVO_VO_conMuertes_inversio(){
		c.setRunStyle(0);
		DinamicRedExecutionsVOInverso exe= new DinamicRedExecutionsVOInverso(table, cm, c);
		String[] ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version6"));
		exe.addResult(ex, false);
		exe.hasNext();//mata uno de los mut 1, mut5 o mut 6 (cada ve que se pide la version)
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version5"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut1
		ex=exe.next();
		// Here the first case /version4 issues is testCase_0_2. After the false result, its
		// testCase_0_0 is skipped.
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, false);
		exe.hasNext();//mata al mut 2
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);//mata al mut2
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version1"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut1
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut4
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, false);

		exe.hasNext();//mata al mut3
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3, ya matado, repetido
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut 4
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version7"));
		exe.addResult(ex, true);

		//acaba
		assertTrue(!exe.hasNext());
	}




	public void testDinNoRedVO_TCO(){
		c.setRunStyle(2);
		// DinamicNoRedExecutionsVO gives exactly the same sequence as DinamicRedExecutionsVO for
		// both run styles when every result is true.
		DinamicNoRedExecutionsVO exe= new DinamicNoRedExecutionsVO(table, cm, c);
		String[] ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version6"));
		exe.addResult(ex, true);
		exe.hasNext();//mata uno de los mut 1, mut5 o mut 6 (cada ve que se pide la version)
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version5"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut1
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 2
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 2
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version1"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut4
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3, ya matado, repetido
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut 4
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version7"));
		exe.addResult(ex, true);

		//acaba
		assertTrue(!exe.hasNext());
	}

	public void testDinNORedVO_VO(){
		c.setRunStyle(0);
		// Must stay identical to the run style 2 sequence above.
		DinamicNoRedExecutionsVO exe= new DinamicNoRedExecutionsVO(table, cm, c);
		String[] ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version6"));
		exe.addResult(ex, true);
		exe.hasNext();//mata uno de los mut 1, mut5 o mut 6 (cada ve que se pide la version)
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version5"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut1
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 2
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 2
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version1"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut4
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3, ya matado, repetido
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut 4
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version7"));
		exe.addResult(ex, true);

		//acaba
		assertTrue(!exe.hasNext());
	}
	/**
	 * con muertes en vez de matados
	 */
	public void testDinNORedVO_VO_conMuertes(){
		c.setRunStyle(0);
		DinamicNoRedExecutionsVO exe= new DinamicNoRedExecutionsVO(table, cm, c);
		String[] ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version6"));
		exe.addResult(ex, false);
		exe.hasNext();//mata uno de los mut 1, mut5 o mut 6 (cada ve que se pide la version)
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version5"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut1
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version4"));
		// As with DinamicRedExecutionsVO, a false result here drops the rest of /version4 and the
		// executor moves on to /version3.
		exe.addResult(ex, false);
		exe.hasNext();//mata al mut 2
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);//mata al mut2
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version1"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut1
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut4
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, false);

		exe.hasNext();//mata al mut3
		ex=exe.next(); 
		// With false results fed back, this class parts from DinamicRedExecutionsVO only at
		// /version8. Here it gives _0_0, _0_3, _0_4, where the other gave _0_3, _0_4, _0_0.
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3, ya matado, repetido
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut 4
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version7"));
		exe.addResult(ex, true);

		//acaba
		assertTrue(!exe.hasNext());
	}

	public void testDinNoRedVO_TCO_inverso(){
		c.setRunStyle(2);
		// With every result true, the sequence is the same as DinamicRedExecutionsVOInverso for
		// both run styles.
		DinamicNoRedExecutionsVOInverso exe= new DinamicNoRedExecutionsVOInverso(table, cm, c);
		String[] ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version6"));
		exe.addResult(ex, true);
		exe.hasNext();//mata uno de los mut 1, mut5 o mut 6 (cada ve que se pide la version)
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version5"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut1
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 2
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 2
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version1"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut4
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3, ya matado, repetido
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut 4
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version7"));
		exe.addResult(ex, true);

		//acaba
		assertTrue(!exe.hasNext());
	}

	public void testDinNoRedVO_VO_inverso(){
		c.setRunStyle(0);
		// Must stay identical to the run style 2 inverse sequence above.
		DinamicNoRedExecutionsVOInverso exe= new DinamicNoRedExecutionsVOInverso(table, cm, c);
		String[] ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version6"));
		exe.addResult(ex, true);
		exe.hasNext();//mata uno de los mut 1, mut5 o mut 6 (cada ve que se pide la version)
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version5"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut1
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 2
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 2
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version1"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut4
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut3
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3, ya matado, repetido
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut 4
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version7"));
		exe.addResult(ex, true);

		//acaba
		assertTrue(!exe.hasNext());
	}

	/**
	 * con muertes en vez de matados
	 */
	public void testDinNoRedVO_VO_conMuertes_inversio(){
		c.setRunStyle(0);
		DinamicNoRedExecutionsVOInverso exe= new DinamicNoRedExecutionsVOInverso(table, cm, c);
		String[] ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version6"));
		exe.addResult(ex, false);
		exe.hasNext();//mata uno de los mut 1, mut5 o mut 6 (cada ve que se pide la version)
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version5"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut1
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version4"));
		exe.addResult(ex, false);
		exe.hasNext();//mata al mut 2
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_2"));
		assertTrue(ex[0].equals("/version3"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut3
		ex=exe.next();
		// With the same results fed back, only /version2 differs from
		// DinamicRedExecutionsVOInverso: testCase_0_1 comes before testCase_0_0 here.
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);//mata al mut2
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version2"));
		exe.addResult(ex, true);

		exe.hasNext();//mata al mut2
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version1"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut1
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_1"));
		assertTrue(ex[0].equals("/version0"));
		exe.addResult(ex, true);


		exe.hasNext();//mata al mut4
		ex=exe.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, true);
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version9"));
		exe.addResult(ex, false);

		exe.hasNext();//mata al mut3
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_0"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 3, ya matado, repetido
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		ex=exe.next(); //mata al mut 1
		assertTrue(ex[2].equals("testCase_0_4"));
		assertTrue(ex[0].equals("/version8"));
		exe.addResult(ex, true);
		exe.hasNext();//mata al mut 4
		ex=exe.next(); 
		assertTrue(ex[2].equals("testCase_0_3"));
		assertTrue(ex[0].equals("/version7"));
		exe.addResult(ex, true);

		//acaba
		assertTrue(!exe.hasNext());
	}








}
