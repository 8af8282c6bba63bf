/*
 * Applies the same result handling on top of the inverse parent. A killing run (vivo false)
 * increments the kill count stored under its "suite case" key and rebuilds executions immediately.
 * A surviving run triggers a rebuild only when the current iterator has no more rows.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions;

import solnerel.configuration.Configuration;

import java.util.Hashtable;
import java.util.Vector;

public class DinamicNoRedExecutionsVOInverso extends DinamicRedExecutionsVOInverso
{
	private static final long serialVersionUID = 1L;

	public DinamicNoRedExecutionsVOInverso(Hashtable<String, Hashtable<String, Vector<String>>> auxTE,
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
			
			// The test key must already be present, since a null count cannot be unboxed for
			// kills+1.
			Integer kills = test_killeds.remove(test);
			test_killeds.put(test, kills+1);
			
			crearNuevasExecutions();
		}else if(!executions.hasNext())
		{
			crearNuevasExecutions();
		}
	}	
}
