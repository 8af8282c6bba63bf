/*
 * Reverses the parent's choice of test: each round picks the lightest unrun test that still covers
 * at least one version. The weights, coverage maps and result pruning all come from the parent.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions;

import solnerel.configuration.Configuration;

import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

public class DinamicRedExecutionsTCOInverso extends DinamicRedExecutionsTCO
{	
	public DinamicRedExecutionsTCOInverso(Hashtable<String, Hashtable<String, Vector<String>>> auxTE,
			Hashtable<String, Hashtable<Integer, Integer>> cm, Configuration c)
	{
		super(auxTE, cm, c);
	}
	
	@Override
	protected void createExecutions()
	{
		Vector<String[]> executionsV = new Vector<String[]>();
		
		// The int weights from calcularPeso are widened to Double keys, which keeps the same
		// order.
		Hashtable<Double, TreeSet<String>> testOrdered = new Hashtable<Double, TreeSet<String>>();
		TreeSet<Double> pesos = new TreeSet<Double>();
		
		/**
		 * Cada uno de los Test con su peso calculado
		 */
		for(String test : noExecutedTests)
		{
			double peso = calcularPeso(test);
			
			TreeSet<String> treeTests = testOrdered.get(peso);
			if(treeTests == null)
			{
				treeTests = new TreeSet<String>();
				testOrdered.put(peso, treeTests);
			}
			treeTests.add(test);
			pesos.add(peso);
		}
		
		/**
		 * Se elige el test de menor peso que aun cubre alguna version
		 */
		String testSelected = testOrdered.get(pesos.first()).first();
		// Weights are scanned in ascending order, with names in order inside each weight, stopping
		// at the first test whose coverage is not empty; if none qualifies, testSelected stays the
		// lightest test and the round has no rows.
		buscar:
		for(Double p : pesos)
		{
			for(String t : testOrdered.get(p))
			{
				if(!test_version_nCobers.get(t).isEmpty())
				{
					testSelected = t;
					break buscar;
				}
			}
		}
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
		// Only the selected test is removed; tests skipped because their coverage was empty stay
		// in noExecutedTests.
		noExecutedTests.remove(testSelected);
		
		this.executions = new SerializableIterator<String[]>(executionsV);
	}	
}
