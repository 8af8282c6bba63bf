package ejemplo;

/** Una cuenta que suma un interés a cada ingreso. */
public class CuentaAhorro extends Cuenta {
	private int interes;

	public CuentaAhorro(int saldo, int interes) {
		super(saldo);
		this.interes = interes;
	}

	@Override
	public void ingresar(int cantidad) {
		super.ingresar(cantidad + comision(cantidad, interes));
	}
}
