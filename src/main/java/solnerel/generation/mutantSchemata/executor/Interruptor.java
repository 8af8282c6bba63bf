/*
 * Watchdog thread that sleeps until its millisecond budget is used up, then sets timeOutConsumed
 * and interrupts the watched thread; interrupting the watchdog first ends it silently.
 */
package solnerel.generation.mutantSchemata.executor;

public class Interruptor extends Thread{
	private long tiempoEspera;
	private Thread t;
	public boolean timeOutConsumed;
	
	public Interruptor(long te, Thread t){
		tiempoEspera = te;
		this.t = t;
		timeOutConsumed = false;
	}
	
	@Override
	public void run(){
		try { 
			while(tiempoEspera > 0){
				long time = System.currentTimeMillis();
				sleep(tiempoEspera);
				long dif = System.currentTimeMillis() - time;
				tiempoEspera -= dif;
			}
			timeOutConsumed = true;
			t.interrupt();
			
		} catch (Exception e) { }
	}
}
