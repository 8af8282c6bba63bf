package ejemplo;

import java.io.FileOutputStream;
import java.io.IOException;

/** Una cuenta con su saldo en euros. */
public class Cuenta {
	protected int saldo;

	public Cuenta() {
		saldo = 0;
	}

	public Cuenta(int saldo) {
		this.saldo = saldo;
	}

	public int getSaldo() {
		return saldo;
	}

	public void ingresar(int cantidad) {
		saldo = saldo + cantidad;
	}

	public void retirar(int cantidad) throws SaldoInsuficienteException {
		if (cantidad <= 0 || cantidad > saldo)
			throw new SaldoInsuficienteException();
		saldo = saldo - cantidad;
	}

	/** La comisión de una cantidad con un porcentaje dado. */
	public static int comision(int cantidad, int porcentaje) {
		return cantidad * porcentaje / 100;
	}

	/** Apunta en el fichero apunte.txt el saldo que queda al retirar una cantidad. */
	public void apuntar(int cantidad) {
		try {
			FileOutputStream f = new FileOutputStream("apunte.txt");
			f.write(Integer.toString(saldo - cantidad).getBytes());
			f.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
