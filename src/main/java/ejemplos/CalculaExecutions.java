package ejemplos;

/**
 * Clase con la que se han realizado pruebas para repartir el número de ejecuciones de test
 * en peticiones entre varios servidores.
 * 
 * Esta clase no está en el ámbito de la herramientas, es para experimentación y no tiene javadoc 
 *
 */
public class CalculaExecutions {

	/**
	 * @param args arumentos del programa
	 */
	public static void main(String[] args) {
		int nExecutions = 200;
		int nServers = 4;
		int peticiones = 0;
		int er = nExecutions;
		int pecMin = 0;
		
		// Valor mínimo (n/s)/s
		pecMin = (nExecutions / nServers) / nServers;
		if (pecMin == 0)
			pecMin = 1;
		System.out.println("Valor m\u2019nimo: "+pecMin);
		
		// With 200 executions and 4 servers, pecMin is 12, so the first 4 requests take 48 and 152
		// remain.
		er -= (pecMin * nServers);
		peticiones = nServers;
		System.out.println("Las "+nServers+" primeras peticiones son de "+pecMin+". Quedan "+er);
		
		while ( er > 0) {
			// A quarter of what remains, never below pecMin and never above er, so the loop always
			// ends: 152 gives 38, then 114 gives 28.
			int nNuevaPecticion = er / nServers;
			if (nNuevaPecticion < pecMin) {
				nNuevaPecticion = pecMin;
				if (nNuevaPecticion > er)
					nNuevaPecticion = er;
			}
			
			er -= nNuevaPecticion;
			peticiones++;
			System.out.println("peticion "+peticiones+" tiene "+nNuevaPecticion+". Quedan"+er);
		}
		System.out.println(peticiones);
	}

}
