/*
 * Splits the jobs over `nServers` into `WorkLoad`s using one of ten strategies chosen by an int
 * code, then hands the loads out one per call, in list order. Codes 5 to 9 select strategies that
 * also receive the `GeneratedMutantsResults`, while codes 0 to 4 do not. The position of the next
 * load to hand out is kept in `peticion`.
 */
package solnerel.generation.mutantSchemata.remoteServer;

import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.mutantSchemata.remoteServer.algorithm.IrDandoTestCases;
import solnerel.generation.mutantSchemata.remoteServer.algorithm.IrDandoTestCasesBO;
import solnerel.generation.mutantSchemata.remoteServer.algorithm.IrDandoVersiones;
import solnerel.generation.mutantSchemata.remoteServer.algorithm.IrDandoVersionesBO;
import solnerel.generation.mutantSchemata.remoteServer.algorithm.PedroAlgorihtm;
import solnerel.generation.mutantSchemata.remoteServer.algorithm.PedroBOAlgorithm;
import solnerel.generation.mutantSchemata.remoteServer.algorithm.TestCaseDistributor;
import solnerel.generation.mutantSchemata.remoteServer.algorithm.TestCaseDistributorBO;
import solnerel.generation.mutantSchemata.remoteServer.algorithm.VersionsDistributor;
import solnerel.generation.mutantSchemata.remoteServer.algorithm.VersionsDistributorBO;

import java.util.Vector;

public class WorkSpliter {
	public final static int PEDROALGORITHM = 0;
	public final static int DISTRIBUIRVERSIONES = 1;
	public final static int DISTRIBUIRTESTS = 2;
	public final static int IRPIRDIENDOVERSIONES = 3;
	public final static int IRPIDIENDOTESTS = 4;
	
	public final static int PEDROALGORITHM_BO = 5;
	public final static int DISTRIBUIRVERSIONES_BO = 6;
	public final static int DISTRIBUIRTESTS_BO = 7;
	public final static int IRPIRDIENDOVERSIONES_BO = 8;
	public final static int IRPIDIENDOTESTS_BO = 9;
	
	/**
	 * Starts empty; if the algorithm code matches no case it stays empty, so the first
	 * `getNextJobSet` call returns null.
	 */
	private Vector<WorkLoad> jobsSize = new Vector<WorkLoad>();
    private int peticion = 0;
    
	public WorkSpliter(int nServers, String[] jobs, TestSystem ts, int algorihtm, GeneratedMutantsResults gmr) {
		switch (algorihtm) {
			case PEDROALGORITHM:
				jobsSize = PedroAlgorihtm.createWorkLoads(jobs, ts, nServers);
				break;
			case PEDROALGORITHM_BO:
				jobsSize = PedroBOAlgorithm.createWorkLoads(jobs, ts, nServers, gmr);
				break;
			case DISTRIBUIRVERSIONES:
				jobsSize = VersionsDistributor.createWorkLoads(jobs, ts, nServers);
				break;
			case DISTRIBUIRVERSIONES_BO:
				jobsSize = VersionsDistributorBO.createWorkLoads(jobs, ts, nServers, gmr);
				break;	
			case DISTRIBUIRTESTS:
				jobsSize = TestCaseDistributor.createWorkLoads(jobs, ts, nServers);
				break;
			case DISTRIBUIRTESTS_BO:
				jobsSize = TestCaseDistributorBO.createWorkLoads(jobs, ts, nServers, gmr);
				break;
			case IRPIRDIENDOVERSIONES:
				jobsSize = IrDandoVersiones.createWorkLoads(jobs, ts, nServers);
				break;
			case IRPIRDIENDOVERSIONES_BO:
				jobsSize = IrDandoVersionesBO.createWorkLoads(jobs, ts, nServers, gmr);
				break;	
			case IRPIDIENDOTESTS:
				jobsSize = IrDandoTestCases.createWorkLoads(jobs, ts, nServers);
				break;
			case IRPIDIENDOTESTS_BO:
				jobsSize = IrDandoTestCasesBO.createWorkLoads(jobs, ts, nServers, gmr);
				break;
				
		}
	}
	
	/**
	 * Returns each load once, in order, and then null. For example, with three loads, the calls
	 * return loads 0, 1 and 2, and every call after that returns null.
	 */
	public WorkLoad getNextJobSet() {
		// The request number is printed before the bounds check, so it also appears for calls that
		// return null.
		System.out.println("Petici\u2014n numero "+peticion);
        if(this.peticion >= this.jobsSize.size()){
            return null;
        }
        WorkLoad retorno = this.jobsSize.get(this.peticion);
        this.peticion++;
        return retorno;
    }
}
