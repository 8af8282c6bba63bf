package ejemplo;

/**
 * El programa del ejemplo: abre una cuenta de ahorro con el saldo y el interés de los dos
 * primeros argumentos, ingresa el tercero y escribe el saldo.
 */
public class Cajero {

	public static void main(String[] args) {
		Cuenta cuenta = new CuentaAhorro(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
		cuenta.ingresar(Integer.parseInt(args[2]));
		System.out.println("Saldo: " + cuenta.getSaldo());
	}
}
