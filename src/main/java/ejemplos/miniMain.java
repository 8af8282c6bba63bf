package ejemplos;

import java.io.IOException;

/**
 * Clase en la que se prueba la precisión de multiplicar y dividir valores double.
 *
 */

public class miniMain {
	
	public static void main(String[] args) throws IOException{

		
		double a =  1.238574663E09;
		
		for(int i = 0; i<220; i++){
			
			// Multiplies by 13 and divides back, printing whether the round trip returns exactly
			// the previous value.
			double b = a*13.0d;
			double c = (b)/13.0d;
			
			System.out.println(a==c);
			System.out.println(a);
			a=b;
			
			
		}

	}
	
	public static void metodo(String a){
		
		
		 // Only the local parameter changes; the caller's reference is unaffected.
		 a = "adios";
		System.out.println("dentro de metodo: "+a);

	}


}
