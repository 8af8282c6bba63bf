package solnerel.generation.mutantSchemata.remoteServer;

/**
 * Speedometer of the server of servers. Every t milliseconds it has the server mark an interval
 * (guardaExecutions), until the server has no local executor left. The executions that the nodes
 * report with setVelocity are later counted per interval.
 */
public class Velocimetro extends Thread {
	private ServidorDeServidores ss;
	private int t;
	
	public Velocimetro (ServidorDeServidores s, int tiempo){
		this.ss = s;
		this.t = tiempo;
	}
	
	public void run(){
		while (ss.guardaExecutions()){
			try{
				sleep(t);
			} catch (InterruptedException ie){
				ie.printStackTrace();
			}
		}
	}
}
