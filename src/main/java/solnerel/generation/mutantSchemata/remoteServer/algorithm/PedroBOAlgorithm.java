package solnerel.generation.mutantSchemata.remoteServer.algorithm;

import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;

import java.util.Vector;

public class PedroBOAlgorithm
{
	/**
	 * PedroAlgorihtm on the versions dealt between operators (VersionsDistributorBO), so the
	 * shrinking requests mix the operators instead of taking them one after another.
	 */
	public static Vector<WorkLoad> createWorkLoads(String jobs[], TestSystem ts, int nNodes, GeneratedMutantsResults gmr)
	{
		return PedroAlgorihtm.createWorkLoads(VersionsDistributorBO.entreOperadores(jobs, gmr), ts, nNodes);
	}
}
