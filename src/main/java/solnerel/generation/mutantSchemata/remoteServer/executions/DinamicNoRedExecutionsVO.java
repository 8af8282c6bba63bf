/*
 * Replaces the parent's result handling. When a run kills the mutant (vivo false), the kill count
 * for its "suite case" key in test_killeds is incremented and new executions are built at once.
 * When the mutant survives, new executions are built only after the current iterator is exhausted.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions;

import solnerel.configuration.Configuration;

import java.util.Hashtable;
import java.util.Vector;

public class DinamicNoRedExecutionsVO extends DinamicRedExecutionsVO
{	
	private static final long serialVersionUID = 1L;

	public DinamicNoRedExecutionsVO(Hashtable<String, Hashtable<String, Vector<String>>> auxTE,
			Hashtable<String, Hashtable<Integer, Integer>> cm, Configuration c)
	{
		super(auxTE, cm, c);
	}

	@Override
	public void addResult(String[] execution, boolean vivo)
	{
		if(!vivo)
		{
			String ts = execution[1];
			String tc = execution[2];
			String test = ts + " " + tc;
			
			// The key must already be in test_killeds: for a missing key, kills is null and
			// kills+1 throws NullPointerException.
			Integer kills = test_killeds.remove(test);
			test_killeds.put(test, kills+1);
			
			crearNuevasExecutions();
		}else if(!executions.hasNext())
		{
			crearNuevasExecutions();
		}
	}	
}
