/*
 * Builds one fixture in setUp and feeds its version table to each static ordering algorithm, then
 * checks the order of the executions that come back. The fixture has a test system with one
 * selected suite of five selected cases, ten versions each holding one mutant, a per-case integer
 * map cm, and a table from version path to suite to case names. Each test sets a run style on the
 * configuration c and builds an algorithm over c (and over cm, except the manual one). It casts
 * the result of createExecutions to StaticExecutions and drains it with next and hasNext, reading
 * ex[0] as the version path and ex[2] as the case name. The run style 2 tests of the manual,
 * global and ratio algorithms check all 17 executions in sequence, while the rest read them
 * version by version. JUnit 3 runs setUp before every test method, so a run style set in one test
 * never reaches another.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions.testAlgorithms;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.mutantSchemata.remoteServer.executions.StaticExecutions;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.GlobalMasCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.GlobalMenosCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.GlobalRedMasCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.GlobalRedMenosCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.ManualOrderExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.RatioMasCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.RatioMenosCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.RatioRedMasCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.RatioRedMenosCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.VersionsMasCubreExecutionsAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.executions.algorithms.VersionsMenosCubreExecutionsAlgorithm;

import java.util.Hashtable;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * Checks the execution order that each static ordering algorithm produces for one fixed fixture:
 * one suite of five cases, ten versions, and a per-case map in cm. Each algorithm runs under run
 * styles 2, 0 and 1, named TCO, VO and FT in the method names (the FT tests of the manual, global
 * and ratio orderings set run style 0, see testManualFT). TCO tests pin one global case order
 * across all 17 executions. VO and FT tests pin the case order inside each version but accept the
 * versions in any order.
 */
public class TestStaticAlgorithms extends TestCase{

	/**
	 * Configuration passed to every algorithm constructor. setUp gives it the test system and the
	 * generated mutants. Each test then sets its run style before constructing the algorithm.
	 */
	Configuration c;
	/**
	 * Per-case map, keyed by suite name and case name joined by an underscore, for example
	 * testSuite_0_testCase_0_2. Each inner map goes from one integer to another. In this fixture
	 * the keys of a case's map are exactly the indexes of the versions whose table entry lists
	 * that case: testCase_0_0 has keys 0, 2, 4, 6 and 8, the versions where it appears.
	 */
	Hashtable<String,Hashtable<Integer,Integer>> cm;
	/**
	 * Maps a version path to a suite name to the case names listed for that version. Seventeen
	 * names are listed in all: testCase_0_0 five times, testCase_0_1 four times, testCase_0_2 and
	 * testCase_0_3 three times each, and testCase_0_4 twice. These counts fix the group sizes that
	 * the run style 2 tests expect and the 17 next() calls they make.
	 */
	Hashtable<String,Hashtable<String,Vector<String>>> table;
	
	
	/**
	 * Rebuilds all three fields for each test. The configuration receives its test system and its
	 * GeneratedMutantsResults before any test builds an algorithm from it.
	 */
	protected void setUp(){
		c = new Configuration();
		TestSystem ts = new TestSystem(".");
		// The loop runs once (i is only 0) and creates testSuite_0. Its i is still spliced into
		// the case names, giving testCase_0_0 to testCase_0_4 in declaration order. That order is
		// the one the manual algorithm is expected to follow.
		for (int i=0;i<1;i++){
			TestSuite tsu = new TestSuite("testSuite_"+i,".");
			// The suite and each of its five cases are marked selected before they are added.
			tsu.setSelected(true);
			for (int j=0;j<5;j++){
				// Written fully qualified because the simple name TestCase already means
				// junit.framework.TestCase, which this class imports and extends.
				solnerel.execution.domain.testsSystems.TestCase tc = new solnerel.execution.domain.testsSystems.TestCase("testCase_"+i+"_"+j);
				tc.setSelected(true);
				tsu.addTestCase(tc);
			}
			ts.addTestSuite(tsu);
		}
		c.setTs(ts);
		GeneratedMutantsResults gmr = new GeneratedMutantsResults();
		// Adds ten mutants with ids paquete.clase.0_0_0 to paquete.clase.9_9_9. The other six
		// arguments are the same literals for every mutant.
		for (int i=0;i<10;i++)
			gmr.addMutant("paquete.clase."+i+"_"+i+"_"+i,"clase","metodo","op","info","10","0_1_insert");
		// Version N gets a one-element array naming mutant N only, so versions and mutants pair
		// one to one. The table below keys the same N as /versionN, with a leading slash.
		for (int i=0;i<10;i++){
			String[] idm = new String[1];
			idm[0] = "paquete.clase."+i+"_"+i+"_"+i;
			gmr.addVersion("version"+i,idm);
		}
		c.setGmr(gmr);
		// Each inner map below lists, for one case, the indexes of the versions that include it,
		// each with a value. The number of entries per case is 5, 4, 3, 3 and 2 for cases 0 to 4.
		this.cm = new Hashtable<String,Hashtable<Integer,Integer>>();
		Hashtable<Integer,Integer> test1HT = new Hashtable<Integer,Integer>();
		// testCase_0_0 has five keys, 0, 2, 4, 6 and 8, with values 2, 1, 2, 1 and 1.
		test1HT.put(0, 2); test1HT.put(2, 1); test1HT.put(4, 2); test1HT.put(6, 1); test1HT.put(8, 1); 
		this.cm.put("testSuite_0_testCase_0_0",test1HT);
		Hashtable<Integer,Integer> test2HT = new Hashtable<Integer,Integer>();
		// testCase_0_1 has four keys, 0 to 3, with values falling from 4 to 1.
		test2HT.put(0, 4); test2HT.put(1, 3); test2HT.put(2, 2); test2HT.put(3, 1); 
		this.cm.put("testSuite_0_testCase_0_1",test2HT);
		Hashtable<Integer,Integer> test3HT = new Hashtable<Integer,Integer>();
		// testCase_0_2 has three keys, 3 to 5, with values 4, 3 and 2. Key 3 overlaps testCase_0_1
		// and key 4 overlaps testCase_0_0.
		test3HT.put(3, 4); test3HT.put(4, 3); test3HT.put(5, 2); 
		this.cm.put("testSuite_0_testCase_0_2",test3HT);
		Hashtable<Integer,Integer> test4HT = new Hashtable<Integer,Integer>();
		// testCase_0_3 has three keys, 7 to 9, with values 4, 3 and 2. Key 7 belongs to no other
		// case.
		test4HT.put(7, 4); test4HT.put(8, 3); test4HT.put(9, 2); 
		this.cm.put("testSuite_0_testCase_0_3",test4HT);
		Hashtable<Integer,Integer> test5HT = new Hashtable<Integer,Integer>();
		// testCase_0_4 has the smallest map: keys 8 and 9, both shared with testCase_0_3, with
		// values 4 and 3.
		test5HT.put(8, 4); test5HT.put(9, 3);
		this.cm.put("testSuite_0_testCase_0_4",test5HT);
		
		// Filled per version with a fresh Vector and a fresh inner Hashtable each time, so no two
		// versions share a case list. Each vector keeps insertion order.
		this.table = new Hashtable<String,Hashtable<String,Vector<String>>>();
		
		Vector<String> cases = new Vector<String>();
		cases.add("testCase_0_0"); cases.add("testCase_0_1");
		Hashtable<String,Vector<String>> suite = new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		// /version0 lists testCase_0_0 then testCase_0_1, the same two cases as /version2.
		this.table.put("/version0", suite);
		
		cases = new Vector<String>();
		cases.add("testCase_0_1");
		suite = new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);		
		// /version1 lists testCase_0_1 alone, so its branch in the per-version tests can check
		// only the pairing, not an order.
		this.table.put("/version1", suite);
		
		cases = new Vector<String>();
		cases.add("testCase_0_0"); cases.add("testCase_0_1");
		suite = new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		this.table.put("/version2", suite);
		
		cases = new Vector<String>();
		// testCase_0_2 is inserted before testCase_0_1 here, yet testManualVO expects testCase_0_1
		// first for /version3. The expected order inside a version therefore follows the
		// algorithm's case ranking, not the order of this vector.
		cases.add("testCase_0_2");cases.add("testCase_0_1");
		suite = new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		this.table.put("/version3", suite);
		
		cases = new Vector<String>();
		// Inserted as testCase_0_2 then testCase_0_0. Several algorithms are expected to reverse
		// this, as with /version3.
		cases.add("testCase_0_2");cases.add("testCase_0_0");
		suite = new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		this.table.put("/version4", suite);
		
		cases = new Vector<String>();
		cases.add("testCase_0_2");
		suite = new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		// /version5, /version6 and /version7 each list a single case.
		this.table.put("/version5", suite);
							
		cases = new Vector<String>();
		cases.add("testCase_0_0");
		suite = new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		this.table.put("/version6", suite);
		
		cases = new Vector<String>();
		cases.add("testCase_0_3");
		suite = new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		this.table.put("/version7", suite);
		
		cases = new Vector<String>();
		// /version8 is the only version with three cases. Its expected order is the most telling
		// check of each algorithm's ranking of cases 0, 3 and 4.
		cases.add("testCase_0_0");cases.add("testCase_0_3");cases.add("testCase_0_4");
		suite = new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		this.table.put("/version8", suite);
		
		cases = new Vector<String>();
		// /version9 lists testCase_0_3 and testCase_0_4. Every algorithm is expected to order
		// these two the same way as in /version8.
		cases.add("testCase_0_3");cases.add("testCase_0_4");
		suite = new Hashtable<String,Vector<String>>();
		suite.put("testSuite_0", cases);
		this.table.put("/version9", suite);
		
	}

	
	
	
	/**
	 * Under run style 2 the manual algorithm is expected to give all 17 executions grouped by
	 * case, in declaration order 0 to 4. The group sizes are 5, 4, 3, 3 and 2, the number of
	 * versions listing each case. Only ex[2] is checked, so the order of versions inside a group
	 * is left open.
	 */
	public void testManualTCO(){
		c.setRunStyle(2);
		ManualOrderExecutionsAlgorithm alg = new ManualOrderExecutionsAlgorithm(c);
		// Every test passes the same table. The cast requires the object returned by
		// createExecutions to be a StaticExecutions, or the test ends with a ClassCastException.
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		// The 17 calls to next() are made without calling hasNext() first, so each one expects
		// another execution to be there.
		String[] ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		// The only assertion with a message, which prints ex[0], ex[1] and ex[2] if it fails.
		assertTrue(ex[0]+" "+ex[1]+" "+ex[2],ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));

		// Four testCase_0_1 executions, one for each of /version0 to /version3.
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		
		// Three testCase_0_2 executions, for /version3, /version4 and /version5.
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		
		// Three testCase_0_3 executions, for /version7, /version8 and /version9.
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		
		// The last two executions are testCase_0_4, for /version8 and /version9.
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		
		// After 17 reads the iterator must be empty, which rules out extra or repeated executions.
		assertTrue(!se.hasNext());
	}
	
	/**
	 * Run style 0. Each loop pass reads the first execution of a version, picks the branch from
	 * ex[0], and pulls that version's remaining cases with extra next() calls. The expected orders
	 * are the manual case order 0 to 4 restricted to each version's cases.
	 */
	public void testManualVO(){
		c.setRunStyle(0);
		ManualOrderExecutionsAlgorithm alg = new ManualOrderExecutionsAlgorithm(c);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		// count goes up once per version group. With the ten versions coming one after another it
		// ends at 10, while 17 executions are read in total.
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			// The follow-up reads inside a branch check only ex[2]. A version's executions are
			// therefore expected to follow each other directly, starting with the case the first
			// assertion names.
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));
			}
			else if (ex[0].equals("/version1")){
				// A single-case version fixes no order, only that the right case comes with the
				// version.
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version3")){
				// testCase_0_1 comes first here, although the table vector for /version3 lists
				// testCase_0_2 first.
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));				
			}else if (ex[0].equals("/version4")){
				// Also against the table vector, which lists testCase_0_2 first for /version4.
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				// /version8 is expected as 0, 3, 4, the declaration order of its three cases.
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}
			count++;
		}
		// Versions 0, 2, 3, 4 and 9 take two reads each, /version8 three, and the other four one
		// each: 17 reads in ten groups.
		assertTrue(count+"",count==10);		
	}

	/**
	 * Run style 0 again, with the same per-version expectations as testManualVO.
	 */
	public void testManualFT(){
		c.setRunStyle(0);
		ManualOrderExecutionsAlgorithm alg = new ManualOrderExecutionsAlgorithm(c);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}
			count++;
		}
		// Same count check as testManualVO: ten version groups.
		assertTrue(count+"",count==10);		
	}
	
	/**
	 * Expected case order 0, 1, 2, 3, 4. This matches the number of entries in each case's cm map,
	 * largest first (5, 4, 3, 3, 2). testCase_0_2 and testCase_0_3 tie at three entries, and
	 * testCase_0_2 is expected first.
	 */
	public void testStaticGlobalMasCubre1TCO(){
		c.setRunStyle(2);
		// This algorithm, like all the others apart from the manual one, takes cm as well as c.
		GlobalMasCubreExecutionsAlgorithm alg = new GlobalMasCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		String[] ex = se.next();
		// The first five executions are testCase_0_0, the case whose cm map has the most entries.
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[0]+" "+ex[1]+" "+ex[2],ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));

		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		
		// Seventeen executions, the same total as the manual order, so this ordering is not
		// expected to drop or add any case.
		assertTrue(!se.hasNext());
	}
	
	/**
	 * The per-version orders are the run style 2 order 0, 1, 2, 3, 4 restricted to each version's
	 * cases. They therefore coincide with the manual expectations.
	 */
	public void testStaticGlobalMasCubre1VO(){
		c.setRunStyle(0);
		GlobalMasCubreExecutionsAlgorithm alg = new GlobalMasCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				// /version8 lists cases 0, 3 and 4; the run style 2 ranking puts them in that
				// order.
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}
			count++;
		}
		assertTrue(count+"",count==10);
	}
	
	/**
	 * Sets run style 0, as testManualFT does: under run style 1 getExecutions goes test by test,
	 * and the per-version checks below are those of run style 0.
	 */
	public void testStaticGlobalMasCubre1FT(){
		c.setRunStyle(0);
		GlobalMasCubreExecutionsAlgorithm alg = new GlobalMasCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		// Same grouping and count rule as the run style 0 test above.
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}
			count++;
		}
		assertTrue(count+"",count==10);			
	}
	
	/**
	 * Expected order 4, 2, 3, 1, 0. This matches cm entry counts smallest first (2, 3, 3, 4, 5),
	 * again with testCase_0_2 ahead of testCase_0_3 in the tie. The group sizes still come from
	 * the table: testCase_0_4 appears in two versions and testCase_0_0 in five.
	 */
	public void testStaticGlobalMenosCubre1TCO(){
		c.setRunStyle(2);
		GlobalMenosCubreExecutionsAlgorithm alg = new GlobalMenosCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		String[] ex = se.next();
		// testCase_0_4 opens the order: its cm map has two entries, the fewest of any case.
		assertTrue(ex[2].equals("testCase_0_4"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_4"));

		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		
		// testCase_0_0 closes the order with all five of its versions.
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
						
		assertTrue(!se.hasNext());
	}
	
	/**
	 * Restricting the run style 2 order 4, 2, 3, 1, 0 to each version gives these expectations.
	 * /version0 (cases 0 and 1) is expected as 1, 0, and /version8 (cases 0, 3, 4) as 4, 3, 0.
	 */
	public void testStaticGlobalMenosCubre1VO(){
		c.setRunStyle(0);
		GlobalMenosCubreExecutionsAlgorithm alg = new GlobalMenosCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));				
			}else if (ex[0].equals("/version3")){
				// Cases 1 and 2: testCase_0_2 ranks ahead of testCase_0_1 in the order 4, 2, 3, 1,
				// 0.
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				// Cases 0, 3 and 4 in the order 4, 2, 3, 1, 0 give 4, 3, 0.
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));                				
			}
			count++;
		}
		assertTrue(count+"",count==10);		
	}

	/**
	 * Sets run style 0, as testStaticGlobalMasCubre1FT does.
	 */
	public void testStaticGlobalMenosCubre1FT(){
		c.setRunStyle(0);
		GlobalMenosCubreExecutionsAlgorithm alg = new GlobalMenosCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		// Same grouping rule; the expectations below are those of testStaticGlobalMenosCubre1VO.
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				// As under the VO test, /version8 is expected as 4, 3, 0.
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));                				
			}
			count++;
		}
		assertTrue(count+"",count==10);			
	}
	
	/**
	 * Expected order 1, 0, 2, 3, 4. This differs from the GlobalMasCubre order only in that
	 * testCase_0_1 comes before testCase_0_0. Group sizes are unchanged, so the first four
	 * executions are testCase_0_1.
	 */
	public void testStaticGlobalRatioMasCubre1TCO(){
		c.setRunStyle(2);
		RatioMasCubreExecutionsAlgorithm alg = new RatioMasCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		String[] ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));

		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));

		// After cases 1 and 0 the order runs 2, 3, 4, as in GlobalMasCubre.
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		
		assertTrue(!se.hasNext());		
	}
	
	/**
	 * Each version's expectation is the run style 2 order 1, 0, 2, 3, 4 restricted to its cases.
	 * /version0 and /version2 therefore start with testCase_0_1, while /version3 (cases 1 and 2)
	 * keeps 1 before 2.
	 */
	public void testStaticGlobalRatioMasCubre1VO(){
		c.setRunStyle(0);
		RatioMasCubreExecutionsAlgorithm alg = new RatioMasCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				// Cases 0, 3 and 4 are unaffected by the swap of cases 0 and 1, so the order stays
				// 0, 3, 4.
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}			
			count++;
		}
		assertTrue(count+"",count==10);
	}
	
	/**
	 * Run style 0 again, with the same per-version orders as testStaticGlobalRatioMasCubre1VO.
	 */
	public void testStaticGlobalRatioMasCubre1FT(){
		c.setRunStyle(0);
		RatioMasCubreExecutionsAlgorithm alg = new RatioMasCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}			
			count++;
		}
		assertTrue(count+"",count==10);		
	}	
	
	/**
	 * Expected order 4, 0, 2, 3, 1. testCase_0_4 is first as in GlobalMenosCubre, but testCase_0_0
	 * moves up to second and testCase_0_1 falls to last.
	 */
	public void testStaticGlobalRatioMenosCubre1TCO(){
		c.setRunStyle(2);
		RatioMenosCubreExecutionsAlgorithm alg = new RatioMenosCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		String[] ex = se.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_4"));

		// Second group: five testCase_0_0 executions, one for each of /version0, 2, 4, 6 and 8.
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		
		// testCase_0_1 comes last, with its four versions.
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		
		assertTrue(!se.hasNext());		
	}
	
	/**
	 * The run style 2 order 4, 0, 2, 3, 1 restricted per version. /version8 (cases 0, 3, 4) yields
	 * 4, 0, 3, /version3 (cases 1, 2) yields 2, 1, and /version0 keeps 0 before 1.
	 */
	public void testStaticGlobalRatioMenosCubre1VO(){
		c.setRunStyle(0);
		RatioMenosCubreExecutionsAlgorithm alg = new RatioMenosCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				// The one three-case version where testCase_0_0 sits between testCase_0_4 and
				// testCase_0_3.
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));                				
			}
			count++;
		}
		assertTrue(count+"",count==10);		
	}	

	/**
	 * Run style 0, checking the same per-version orders as the VO test above.
	 */
	public void testStaticGlobalRatioMenosCubre1FT(){
		c.setRunStyle(0);
		RatioMenosCubreExecutionsAlgorithm alg = new RatioMenosCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				// Same /version8 order as in the VO test: 4, 0, 3.
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));                				
			}			
			count++;
		}
		assertTrue(count+"",count==10);		
	}

	/**
	 * The expected order 0, 1, 3, 2, 4 can be rebuilt from the cm keys. Repeatedly take the case
	 * that adds the most keys not yet seen, lower index on ties. testCase_0_0 brings {0,2,4,6,8}.
	 * Cases 1, 2 and 3 then each add two ({1,3}, {3,5}, {7,9}), and case 1 wins the tie. Case 3
	 * then adds {7,9} against one key for cases 2 and 4. Finally case 2 adds {5} and case 4 adds
	 * nothing.
	 */
	public void testStaticGlobalMasCubre1TCORED(){
		c.setRunStyle(2);
		GlobalRedMasCubreExecutionsAlgorithm alg = new GlobalRedMasCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		String[] ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));

		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		
		// testCase_0_3 comes before testCase_0_2 here, the one place this order departs from
		// GlobalMasCubre.
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		
		assertTrue(!se.hasNext());
	}
	
	/**
	 * The run style 2 order 0, 1, 3, 2, 4 restricted per version. No version lists both
	 * testCase_0_2 and testCase_0_3, so these expectations equal the manual ones.
	 */
	public void testStaticGlobalMasCubre1VORED(){
		c.setRunStyle(0);
		GlobalRedMasCubreExecutionsAlgorithm alg = new GlobalRedMasCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				// /version8 stays 0, 3, 4 because case 3 still ranks ahead of case 4.
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}
			count++;
		}
		assertTrue(count+"",count==10);
	}	

	/**
	 * Run style 0, with the same per-version orders as testStaticGlobalMasCubre1VORED.
	 */
	public void testStaticGlobalMasCubre1FTRED(){
		c.setRunStyle(0);
		GlobalRedMasCubreExecutionsAlgorithm alg = new GlobalRedMasCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}
			count++;
		}
		assertTrue(count+"",count==10);		
	}
	
	/**
	 * The expected order 4, 3, 2, 0, 1 follows the opposite pick: fewest new cm keys each time,
	 * lower index on ties. Case 4 starts with the smallest map, {8,9}. Case 3 then adds only {7}.
	 * Case 2 adds {3,4,5}, three keys against four for cases 0 and 1. Cases 0 and 1 then each add
	 * three ({0,2,6} and {0,1,2}), and case 0 goes first.
	 */
	public void testStaticGlobalMenosCubre1TCORED(){
		c.setRunStyle(2);
		GlobalRedMenosCubreExecutionsAlgorithm alg = new GlobalRedMenosCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		String[] ex = se.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_4"));

		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		
		// testCase_0_0 precedes testCase_0_1 only because of the tie at three new keys each.
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));		
						
		assertTrue(!se.hasNext());		
	}
	
	/**
	 * The run style 2 order 4, 3, 2, 0, 1 restricted per version. /version4 (cases 0 and 2)
	 * becomes 2, 0, /version8 becomes 4, 3, 0, and /version0 keeps 0, 1.
	 */
	public void testStaticGlobalMenosCubre1VORED(){
		c.setRunStyle(0);
		GlobalRedMenosCubreExecutionsAlgorithm alg = new GlobalRedMenosCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				// Cases 4, 3 and 0 in the run style 2 order.
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));                				
			}	
			count++;
		}
		assertTrue(count+"",count==10);		
	}
	
	/**
	 * Run style 0, with the same expectations as testStaticGlobalMenosCubre1VORED.
	 */
	public void testStaticGlobalMenosCubre1FTRED(){
		c.setRunStyle(0);
		GlobalRedMenosCubreExecutionsAlgorithm alg = new GlobalRedMenosCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));                				
			}
			count++;
		}
		assertTrue(count+"",count==10);		
	}	
	
	/**
	 * Expected order 1, 3, 2, 0, 4. testCase_0_0, listed in the most versions, comes fourth here,
	 * after three groups of four, three and three.
	 */
	public void testStaticGlobalRatioMasCubre1TCORED(){
		c.setRunStyle(2);
		RatioRedMasCubreExecutionsAlgorithm alg = new RatioRedMasCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		String[] ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));

		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		
		// The five testCase_0_0 executions start at the eleventh read.
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		
		assertTrue(!se.hasNext());		
	}

	/**
	 * The run style 2 order 1, 3, 2, 0, 4 restricted per version. /version8 (cases 0, 3, 4) yields
	 * 3, 0, 4, and /version4 (cases 0, 2) yields 2, 0.
	 */
	public void testStaticGlobalRatioMasCubre1VORED(){
		c.setRunStyle(0);
		RatioRedMasCubreExecutionsAlgorithm alg = new RatioRedMasCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				// The only version where testCase_0_3 is expected ahead of testCase_0_0.
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}
			count++;
		}
		assertTrue(count+"",count==10);
	}

	/**
	 * Run style 0, with the same per-version orders as testStaticGlobalRatioMasCubre1VORED.
	 */
	public void testStaticGlobalRatioMasCubre1FTRED(){
		c.setRunStyle(0);
		RatioRedMasCubreExecutionsAlgorithm alg = new RatioRedMasCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				// As in the VO test, /version8 is expected as 3, 0, 4.
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}
			count++;
		}
		assertTrue(count+"",count==10);		
	}	

	/**
	 * Expected order 4, 3, 0, 1, 2, with testCase_0_2 last. The groups of testCase_0_4 and
	 * testCase_0_3 open it, as in GlobalRedMenosCubre.
	 */
	public void testStaticGlobalRatioMenosCubre1TCORED(){
		c.setRunStyle(2);
		RatioRedMenosCubreExecutionsAlgorithm alg = new RatioRedMenosCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		String[] ex = se.next();
		assertTrue(ex[2].equals("testCase_0_4"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_4"));

		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_3"));
		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_0"));
		
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_1"));
		
		// The last three reads are testCase_0_2, for /version3, /version4 and /version5.
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		ex = se.next();
		assertTrue(ex[2].equals("testCase_0_2"));
		
		assertTrue(!se.hasNext());		
	}
	
	/**
	 * The run style 2 order 4, 3, 0, 1, 2 restricted per version. /version3 (cases 1, 2) keeps 1,
	 * 2, /version4 keeps 0, 2, and /version8 yields 4, 3, 0.
	 */
	public void testStaticGlobalRatioMenosCubre1VORED(){
		c.setRunStyle(0);
		RatioRedMenosCubreExecutionsAlgorithm alg = new RatioRedMenosCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));                				
			}
			count++;
		}
		assertTrue(count+"",count==10);
		
	}	

	/**
	 * Run style 0, with the same per-version orders as testStaticGlobalRatioMenosCubre1VORED.
	 */
	public void testStaticGlobalRatioMenosCubre1FTRED(){
		c.setRunStyle(0);
		RatioRedMenosCubreExecutionsAlgorithm alg = new RatioRedMenosCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				// Same /version8 order as in the VO test: 4, 3, 0.
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));                				
			}
			count++;
		}
		assertTrue(count+"",count==10);		
	}
	
	/**
	 * Unlike the other run style 2 tests, this one fixes no global case order and checks only the
	 * order inside each version. The expectations match sorting each version's cases by their cm
	 * value at that version's index, largest first. For /version8, cm gives 1 for testCase_0_0, 3
	 * for testCase_0_3 and 4 for testCase_0_4, so 4, 3, 0 is expected.
	 */
	public void testStaticVersionMasCubre1TCO(){
		c.setRunStyle(2);
		VersionsMasCubreExecutionsAlgorithm alg = new VersionsMasCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				// At key 0, testCase_0_1 has 4 and testCase_0_0 has 2, so testCase_0_1 comes
				// first.
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));				
			}else if (ex[0].equals("/version3")){
				// At key 3, testCase_0_2 has 4 and testCase_0_1 has 1.
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version4")){
				// At key 4, testCase_0_2 has 3 and testCase_0_0 has 2.
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));                				
			}
			count++;
		}
		// Ten version groups, the same count as under the other run styles.
		assertTrue(count+"",count==10);		
	}
	
	/**
	 * Run style 0 keeps the same per-version expectations as run style 2. At key 9, testCase_0_4
	 * has 3 and testCase_0_3 has 2, so /version9 is 4, 3.
	 */
	public void testStaticVersionMasCubre1VO(){
		c.setRunStyle(0);
		VersionsMasCubreExecutionsAlgorithm alg = new VersionsMasCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				// At key 8 the values are 4, 3 and 1 for cases 4, 3 and 0.
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));                				
			}
			count++;
		}
		assertTrue(count+"",count==10);		
	}	

	/**
	 * Run style 1 here, where the FT tests of the other algorithms set 0. The per-version
	 * expectations stay those of run styles 0 and 2.
	 */
	public void testStaticVersionMasCubre1FT(){
		c.setRunStyle(1);
		VersionsMasCubreExecutionsAlgorithm alg = new VersionsMasCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_2"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_0"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_4"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));                				
			}
			count++;
		}
		assertTrue(count+"",count==10);		
	}	
	
	/**
	 * The ascending counterpart: each version's cases are sorted by their cm value at that
	 * version's index, smallest first. /version0 has 2 for testCase_0_0 and 4 for testCase_0_1 at
	 * key 0, so 0, 1 is expected. Across all versions these orders coincide with the manual
	 * per-version orders.
	 */
	public void testStaticVersionMenosCubre1TCO(){
		c.setRunStyle(2);
		VersionsMenosCubreExecutionsAlgorithm alg = new VersionsMenosCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version3")){
				// At key 3, testCase_0_1 has 1 and testCase_0_2 has 4, so 1 comes first.
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				// At key 8 the values are 1, 3 and 4 for cases 0, 3 and 4, giving 0, 3, 4.
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}
			count++;
		}
		assertTrue(count+"",count==10);		
	}
	
	/**
	 * Run style 0, with the same ascending per-version expectations as under run style 2.
	 */
	public void testStaticVersionMenosCubre1VO(){
		c.setRunStyle(0);
		VersionsMenosCubreExecutionsAlgorithm alg = new VersionsMenosCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				// Same /version8 expectation: 0, 3, 4.
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}				
			else if (ex[0].equals("/version9")){
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}
			count++;
		}
		assertTrue(count+"",count==10);		
	}	
	
	/**
	 * Run style 1, with expectations unchanged from the two tests above.
	 */
	public void testStaticVersionMenosCubre1FT(){
		c.setRunStyle(1);
		VersionsMenosCubreExecutionsAlgorithm alg = new VersionsMenosCubreExecutionsAlgorithm(c,this.cm);
		StaticExecutions se = (StaticExecutions)alg.createExecutions(this.table);
		
		int count=0;
		while (se.hasNext()){
			String[] ex = se.next();
			if (ex[0].equals("/version0")) {
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));
			}
			else if (ex[0].equals("/version1")){
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version2")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_1"));				
			}else if (ex[0].equals("/version3")){
				assertTrue(ex[2].equals("testCase_0_1"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));				
			}else if (ex[0].equals("/version4")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_2"));								
			}else if (ex[0].equals("/version5")){
				assertTrue(ex[2].equals("testCase_0_2"));
			}else if (ex[0].equals("/version6")){
				assertTrue(ex[2].equals("testCase_0_0"));
			}				
			else if (ex[0].equals("/version7")){
				assertTrue(ex[2].equals("testCase_0_3"));                
			}				
			else if (ex[0].equals("/version8")){
				assertTrue(ex[2].equals("testCase_0_0"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}				
			else if (ex[0].equals("/version9")){
				// At key 9, testCase_0_3 has 2 and testCase_0_4 has 3, so /version9 is 3, 4.
				assertTrue(ex[2].equals("testCase_0_3"));
				ex = se.next();
				assertTrue(ex[2].equals("testCase_0_4"));                				
			}
			count++;
		}
		// Ten version groups, as in every per-version test here.
		assertTrue(count+"",count==10);		
	}

}
