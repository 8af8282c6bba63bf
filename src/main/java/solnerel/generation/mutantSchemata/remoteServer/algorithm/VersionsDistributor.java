/*
 * Cuts jobs into one contiguous slice per node, each jobs.length/nNodes versions long, with the
 * first resto slices taking one extra version; each work load gets its slice and the same ts.
 */
package solnerel.generation.mutantSchemata.remoteServer.algorithm;

import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;

import java.util.Vector;

public class VersionsDistributor
{
	public static Vector<WorkLoad> createWorkLoads(String jobs[], TestSystem ts, int nNodes)
	{
		Vector<WorkLoad> retorno = new Vector<WorkLoad>();		
		int nServers = nNodes;
		// Example: 10 versions and 3 nodes give pecMin 3 and resto 1, which produces slices of 4,
		// 3 and 3 starting at 0, 4 and 7. With 2 versions and 5 nodes, nServers drops to 2, so
		// each slice holds one version and resto is 0.
		int pecMin = jobs.length/nServers;
		if(pecMin == 0)
		{
			pecMin = 1;
			nServers = jobs.length;
		}
		int resto = jobs.length-pecMin*nServers;
				
		System.out.println("Total versions: " + jobs.length);
		System.out.println("Valor m\u2019nimo: " + pecMin);
		System.out.println("resto: " + resto);
		
		int indexOri = 0;
		for (int i = 0; i < nServers; i++)
		{			
			int cantidad = pecMin; // number of versions requested
			if(resto > 0)
			{
				cantidad ++;
				resto--;
			}
			
			WorkLoad wl = new WorkLoad();
			wl.setVersions(jobs, indexOri, cantidad);
			wl.setTestSystem(ts);
			retorno.add(wl);
			// indexOri advances by the actual slice size, so slices neither overlap nor leave
			// gaps.
			indexOri += cantidad;
			
			System.out.println("La petici\u2014n " + i + " tiene " + cantidad + " versions");
		}
		
		return retorno;
	}
}
