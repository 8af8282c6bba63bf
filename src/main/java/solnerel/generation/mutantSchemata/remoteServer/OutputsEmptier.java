package solnerel.generation.mutantSchemata.remoteServer;

import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads the output of a launched process until it ends, so the process never blocks on a full
 * pipe. Each line goes to the console of lte; with a null lte the lines are dropped.
 */
public class OutputsEmptier extends Thread{
	private Process p;
	private ILocalTestingExecutor lte;

	public OutputsEmptier(Process p, ILocalTestingExecutor lte){
		this.p = p;
		this.lte = lte;
		setDaemon(true);
	}

	@Override
	public void run(){
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = br.readLine();
			while(line != null){
				if(lte != null){
					try {
						lte.writeString(line);
					} catch (Throwable e) {
						// A console that cannot be reached must not stop the draining.
					}
				}
				line = br.readLine();
			}
			br.close();
		} catch (IOException e) {
		}
	}
}
