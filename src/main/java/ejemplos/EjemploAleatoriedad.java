package ejemplos;

import org.junit.Assert;
import org.junit.Test;

/**
 * Clase en la que se prueba el lanzamiento y la captura repetida de excepciones.
 */
public class EjemploAleatoriedad {

	/**
	 * Lanza y captura una excepción en cada iteración, comprobando su mensaje.
	 */
	
	@Test
	public void test() {
		// 100,000,000 iterations, printing progress every 100,000, which gives 1,000 lines.
		for(int i=0; i < 100000000; i++){
			try{
		
				// Objetivo: anidar las sentencia de control de flujo y el proceso del catch
				throw new Exception("me salgo de los limites");
			
			}
			catch(Exception e){
				// Every iteration throws the same message, so the assertion is expected to hold on
				// every pass.
				Assert.assertTrue("Mensaje: "+e.getMessage(), e.getMessage().equals("me salgo de los limites"));
				if (i % 100000 == 0)
					System.out.println("Iteracion "+i);
			}
		}
	}

}
