package solnerel.generation.mutantSchemata.remoteServer.algorithm;

import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;

import java.util.Vector;

public class IrDandoTestCasesBO
{
	/**
	 * IrDandoTestCases with the versions dealt between operators (VersionsDistributorBO). Every
	 * load still carries all the versions, so only their order in each load changes.
	 */
	public static Vector<WorkLoad> createWorkLoads(String jobs[], TestSystem ts, int nNodes, GeneratedMutantsResults gmr)
	{
		return IrDandoTestCases.createWorkLoads(VersionsDistributorBO.entreOperadores(jobs, gmr), ts, nNodes);
	}
}
