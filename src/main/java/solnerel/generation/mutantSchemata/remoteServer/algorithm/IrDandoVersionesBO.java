package solnerel.generation.mutantSchemata.remoteServer.algorithm;

import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;

import java.util.Vector;

public class IrDandoVersionesBO
{
	/**
	 * IrDandoVersiones on the versions dealt between operators (VersionsDistributorBO): one load
	 * per version, and consecutive requests get versions of different operators.
	 */
	public static Vector<WorkLoad> createWorkLoads(String jobs[], TestSystem ts, int nNodes, GeneratedMutantsResults gmr)
	{
		return IrDandoVersiones.createWorkLoads(VersionsDistributorBO.entreOperadores(jobs, gmr), ts, nNodes);
	}
}
