/*
 * Orders executions greedily, one test at a time. For each "suite case" test, it keeps how many
 * mutant hits it has in each version, and each round queues the heaviest test not yet run against
 * every version it still covers. Results passed to addResult drop a killed version from every
 * other test's coverage. When the current round's iterator is drained, a new round is built, until
 * no unrun tests or no versions remain. The iterator methods delegate to the current round.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions;

import solnerel.configuration.Configuration;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Test Case Order
 */
public class DinamicRedExecutionsTCO extends Executions
{	
	/**
	 * Tests not yet chosen for a round, held without duplicates.
	 */
	protected Vector<String> noExecutedTests;
	/**
	 * Maps a version key to the tests that cover it; this map is read when that version is killed.
	 */
	protected Hashtable<String, Vector<String>> version_tests;
	/**
	 * Maps a test to a map from version key to the summed coverage of that version's mutants.
	 */
	protected Hashtable<String, Hashtable<String, Integer>> test_version_nCobers;
	/**
	 * Rows of the current round, each holding {version, suite, case}.
	 */
	protected Iterator<String[]> executions;
	
	@SuppressWarnings("unchecked")
	public DinamicRedExecutionsTCO(Hashtable<String, Hashtable<String, Vector<String>>> auxTE,
			                       Hashtable<String, Hashtable<Integer, Integer>> cm, Configuration c)
	{
		noExecutedTests = new Vector<String>();
		version_tests = new Hashtable<String, Vector<String>>();
		test_version_nCobers = new Hashtable<String, Hashtable<String,Integer>>();
		
		for(String vkey: auxTE.keySet())
		{
			Hashtable<String, Vector<String>> auxTC = auxTE.get(vkey);
			
			for(String tsS: auxTC.keySet())
			{
				Vector<String> testcases = auxTC.get(tsS);
				
				for(String tcS : testcases)
				{
					String test = tsS + " " + tcS;
					if(!noExecutedTests.contains(test))
						noExecutedTests.add(test);
					
					// The coverage map cm is keyed with underscores instead of spaces, for example
					// "S1 T2" becomes "S1_T2".
					Hashtable<Integer, Integer> mut_nCob = cm.get(test.replace(" ", "_"));
					Hashtable<String, Integer> ver_nCob = test_version_nCobers.get(test);
					if(ver_nCob == null)
					{
						ver_nCob = new Hashtable<String, Integer>();
						test_version_nCobers.put(test, ver_nCob);
					}

					int vnCubierto = 0;
					// The version is looked up by its key minus the first character; every one of
					// its mutants needs an entry in mut_nCob, because unboxing a null entry
					// throws.
					Version v = c.getGmr().getVersiones().get(vkey.substring(1));
					// Sums the coverage of the version's mutants: two mutants covered 3 and 1
					// times give 4.
					for(Mutant m : v.getMutantes())
						vnCubierto += mut_nCob.get(m.getGlobalId()).intValue();
					ver_nCob.put(vkey, vnCubierto);

					Vector<String> testCobertores = version_tests.get(vkey);
					if(testCobertores == null)
					{
						testCobertores = new Vector<String>();
						version_tests.put(vkey, testCobertores);
					}
					testCobertores.add(test);
				}
			}
		}
		
		// With no tests or no versions, an empty iterator is installed so hasNext is false at
		// once.
		if(noExecutedTests.size() > 0 && version_tests.size() > 0)
		{
			createExecutions();
		}else
		{
			executions = new SerializableIterator<String[]>(new Vector<String[]>());
		}
	}
	
	protected void createExecutions()
	{
		Vector<String[]> executionsV = new Vector<String[]>();
		
		// Tests are grouped by weight; the TreeSet makes the first name in natural string order
		// win ties.
		Hashtable<Integer, TreeSet<String>> testOrdered = new Hashtable<Integer, TreeSet<String>>();
		TreeSet<Integer> pesos = new TreeSet<Integer>();
		
		for(String test : noExecutedTests)
		{
			int peso = calcularPeso(test);
			
			TreeSet<String> treeTests = testOrdered.get(peso);
			if(treeTests == null)
			{
				treeTests = new TreeSet<String>();
				testOrdered.put(peso, treeTests);
			}
			treeTests.add(test);
			pesos.add(peso);
		}
		
		// Se elige el test de mayor peso
		String testSelected = testOrdered.get(pesos.last()).first();
		for(String ver : test_version_nCobers.get(testSelected).keySet())
		{
			String[] tM = testSelected.split(" ");
			String tsu = tM[0];
			String tc = tM[1];
			
			String[] linea = new String[3];
			linea[0] = ver;
			linea[1] = tsu;
			linea[2] = tc;
			executionsV.add(linea);
		}
		// The selected test is removed so that it is never chosen again.
		noExecutedTests.remove(testSelected);
		
		this.executions = new SerializableIterator<String[]>(executionsV);
	}
	
	protected int calcularPeso(String test)
	{
		Hashtable<String, Integer> ncobs = test_version_nCobers.get(test);
		int totalncobs = 0;
		for(Integer ncob: ncobs.values())
			totalncobs += ncob;
		
		int nCob = test_version_nCobers.get(test).size();
		// The weight is 50 × (covered versions + total hits): a test covering 2 versions with 3
		// and 1 hits weighs 2*50 + 4*50 = 300.
		int peso = (nCob*50)+(totalncobs*50); 
		
		return peso;
	}
	
	@Override
	public boolean hasNext()
	{
		return executions.hasNext();
	}
	
	@Override
	public String[] next()
	{
		return executions.next();
	}
	
	@Override
	public void remove()
	{
		executions.remove();
	}
	
	@Override
	public void addResult(String[] execution, boolean vivo)
	{
		if(!vivo)
		{
			String version = execution[0];
			String ts = execution[1];
			String tc = execution[2];
			
			String test = ts + " " + tc;
			
			// The killing test loses its own coverage entry, and every other test covering the
			// version loses that version, so later weights ignore it and no later round queues it.
			test_version_nCobers.remove(test);
			Vector<String> tests = version_tests.remove(version);
			for(String testS: tests)
			{
				if(!testS.equals(test) && test_version_nCobers.containsKey(testS))
					test_version_nCobers.get(testS).remove(version);
			}
		}
		
		// A new round is built only when the current one is exhausted, whether or not this run
		// killed the mutant.
		if(!executions.hasNext())
		{
			if(noExecutedTests.size() > 0 && version_tests.size() > 0)
			{
				createExecutions();
			}else
			{
				executions = new SerializableIterator<String[]>(new Vector<String[]>());
			}
		}
	}	
}
