/*
 * Builds one work load per entry of jobs, in array order, each holding that single version and the
 * same ts object; nNodes is not read, and an empty jobs array yields an empty vector.
 */
package solnerel.generation.mutantSchemata.remoteServer.algorithm;

import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;

import java.util.Vector;

public class IrDandoVersiones
{
	public static Vector<WorkLoad> createWorkLoads(String jobs[], TestSystem ts, int nNodes)
	{
		System.out.println("Total Verisons: " + jobs.length);
		System.out.println("Valor m\u2019nimo: 1");
		
		System.out.println("resto: 0");
		
		// version --> WorkLoad
		Vector<WorkLoad> retorno = new Vector<WorkLoad>();
		
		// Un trabajo por cada version
		for(int i = 0; i < jobs.length; i++)
		{
			WorkLoad wl = new WorkLoad();
			wl.addVersion(jobs[i]);
			wl.setTestSystem(ts);
			retorno.add(wl);
		}
		
		return retorno;
	}
}
