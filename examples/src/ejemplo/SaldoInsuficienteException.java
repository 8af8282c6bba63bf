package ejemplo;

/** Se lanza al retirar más de lo que hay en la cuenta. */
public class SaldoInsuficienteException extends Exception {
	private static final long serialVersionUID = 1L;

	public SaldoInsuficienteException() {
		super("Saldo insuficiente");
	}
}
