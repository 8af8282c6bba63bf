/*
 * Background thread that calls `storeExecutions` on the session and then sleeps `t` milliseconds,
 * repeating until that call returns false; an interruption is only printed and does not end the
 * loop.
 */
package solnerel.generation.mutantSchemata.remoteServer;

public class VelocimetroRemoteNode extends Thread {
	private SesionTestingExecutor ss;
	private int t;
	
	public VelocimetroRemoteNode (SesionTestingExecutor s, int tiempo){
		this.ss = s;
		this.t= tiempo;
	}
	
	 public void run(){
		while (ss.storeExecutions()){
			try{
				sleep(t);
			} catch (InterruptedException ie){
				ie.printStackTrace();
			}
		}

	 }
}
