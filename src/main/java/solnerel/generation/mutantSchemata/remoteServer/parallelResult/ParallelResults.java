package solnerel.generation.mutantSchemata.remoteServer.parallelResult;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The result of one execution of a test case on a version, kept by a session in parallel
 * execution until it sends its results in one batch.
 */
public class ParallelResults implements Serializable{

	private static final long serialVersionUID = 1L;
	private int idProcess;
	private String version;
	private String ts;
	private String tc;
	private boolean vivo;
	private double cost;
	private boolean activate;
	private long time;
	private Hashtable<Integer, Integer> execMuts;

	public ParallelResults(int idProcess, String version, String ts, String tc, boolean vivo, double cost,
			boolean activate, long time, Hashtable<Integer, Integer> execMuts){
		this.idProcess = idProcess;
		this.version = version;
		this.ts = ts;
		this.tc = tc;
		this.vivo = vivo;
		this.cost = cost;
		this.activate = activate;
		this.time = time;
		this.execMuts = execMuts;
	}

	public int getIdProcess() {
		return idProcess;
	}

	public String getVersion() {
		return version;
	}

	public String getTs() {
		return ts;
	}

	public String getTc() {
		return tc;
	}

	public boolean isVivo() {
		return vivo;
	}

	public double getCost() {
		return cost;
	}

	public boolean isActivate() {
		return activate;
	}

	public long getTime() {
		return time;
	}

	public Hashtable<Integer, Integer> getExecMuts() {
		return execMuts;
	}
}
