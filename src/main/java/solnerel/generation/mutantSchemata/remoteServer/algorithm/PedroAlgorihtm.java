/*
 * Splits the versions in jobs into contiguous slices, each described by a start index and a count,
 * and pairs every slice with ts. First, each of the nNodes servers gets a slice of
 * jobs.length/nNodes/nNodes versions, with a minimum of 1. The rest is then cut into slices of the
 * remaining count divided by nNodes squared, which shrink as fewer versions remain, falling back
 * to one version per slice once that quotient reaches zero.
 */
package solnerel.generation.mutantSchemata.remoteServer.algorithm;

import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;

import java.util.Vector;

public class PedroAlgorihtm
{
	public static Vector<WorkLoad> createWorkLoads(String jobs[], TestSystem ts, int nNodes)
	{
		Vector<WorkLoad> retorno = new Vector<WorkLoad>();
		
		int nServers = nNodes;
		int peticiones = 0; // number of works in nodes
		
		// versiones aun sin repartir
		int er = jobs.length;
		
		// Integer division by nServers twice: with 100 versions and 4 nodes, 100/4/4 = 6, so the
		// first four slices take 6 each and 76 remain.
		int pecMin = jobs.length/nServers/nServers;
		if(pecMin == 0)
			pecMin = 1;
		
		System.out.println("Valor m\u2019nimo: " + pecMin);
		
		int indexOri = 0;
		for (int i = 0; i < nServers; i++)
		{			
			WorkLoad wl = new WorkLoad();
			wl.setVersions(jobs, indexOri, pecMin);
			wl.setTestSystem(ts);
			retorno.add(wl);
			// indexOri advances by the slice size so consecutive slices neither overlap nor leave
			// gaps.
			indexOri += pecMin;
		}
		
		er -= pecMin * nServers;
		
		// The first nServer requests are of pecMin size
		peticiones = nServers;
		System.out.println("Las " + nServers + " primeras peticiones son de " + pecMin + ". Quedan " + er);
		
		
		// This calculates the rest of the requests
		while(er > 0)
		{
			// Continuing the example, 76/16 = 4, so the next slice takes 4 and 72 remain; once
			// fewer than 16 remain the quotient is 0 and slices of one version are used.
			int nNuevaPecticion = er/nServers/nServers;
			if(nNuevaPecticion < 1)
			{
				nNuevaPecticion = 1;
				if(nNuevaPecticion > er)
					nNuevaPecticion = er;				
			}
			
			WorkLoad wl = new WorkLoad();
			wl.setVersions(jobs, indexOri, nNuevaPecticion);
			wl.setTestSystem(ts);
			retorno.add(wl);
			
			indexOri += nNuevaPecticion;
			
			er -= nNuevaPecticion;
			peticiones++;
			System.out.println("peticion " + peticiones + " tiene " + nNuevaPecticion + ". Quedan" + er);
		}			
		
		return retorno;
	}
}
