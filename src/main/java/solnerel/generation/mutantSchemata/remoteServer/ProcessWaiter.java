package solnerel.generation.mutantSchemata.remoteServer;

/**
 * Waits for one test executor process to end and then tells its session, which launches the
 * rest of the work in the same slot or ends the session.
 */
public class ProcessWaiter extends Thread{
	private Process p;
	private SesionTestingExecutor ste;
	private int idP;

	public ProcessWaiter(Process p, SesionTestingExecutor ste, int idP){
		this.p = p;
		this.ste = ste;
		this.idP = idP;
	}

	@Override
	public void run(){
		boolean terminado = false;
		while(!terminado){
			try {
				p.waitFor();
				terminado = true;
			} catch (InterruptedException e) {
			}
		}
		ste.proccessFinished(idP);
	}
}
