package ejemplos;

/**
 * Clase que muestra el carácter correspondiente a cada uno de los primeros códigos.
 */
public class caracteresAssci {

	public static void main(String[] args) {
		
		for(int i=0; i<1000; i++){
			// Each int 0–999 becomes the UTF-16 char with that code. Codes below 32 print as
			// control characters.
			char a = (char)i;
			System.out.println("numero: "+i+" caracter: "+a );
		}

	}

}
