/*
 * Accumulates timing totals and an execution count for one node, identified by id. Callers add to
 * each counter over time, and calculateWaitingTime then derives the waiting time from a
 * process-wide total.
 */
package solnerel.generation.mutantSchemata.remoteServer.tomaDeTiempos;

public class TiemposNode {
	
	int id;
	long workingTime = 0;
	long petitionTime = 0;
	long totalTime = 0;
	long waitingTime = 0;
	long nExecutions = 0;
	long sortingTime = 0;
	
	public TiemposNode(int id) {
		this.id = id;
	}
	
	public void addWorkingTime(long time){
		this.workingTime += time;
	}
	
	public void addPetitionTime(long time){
		this.petitionTime += time;
	}
	
	public void addTotalTime(long time){
		this.totalTime += time;
	}
	
	public void addSortingTime(long time){
		this.sortingTime += time;
	}
	
	/**
	 * Overwrites rather than adds. The waiting time is the process total minus this node's
	 * accumulated total, so 1000 - 700 gives 300. Call it after the last addTotalTime, or the
	 * result comes out too large.
	 */
	public void calculateWaitingTime(long totalProcessTime){
		this.waitingTime = totalProcessTime-this.totalTime;
	}
	
	public void addNExecutions(long n){
		this.nExecutions += n;
	}

	public int getId() {
		return id;
	}

	public long getWorkingTime() {
		return workingTime;
	}

	public long getPetitionTime() {
		return petitionTime;
	}

	public long getTotalTime() {
		return totalTime;
	}

	public long getWaitingTime() {
		return waitingTime;
	}

	public long getnExecutions() {
		return nExecutions;
	}

	public long getSortingTime() {
		return sortingTime;
	}
	
	

}
