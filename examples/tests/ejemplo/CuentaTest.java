package ejemplo;

import junit.framework.TestCase;

public class CuentaTest extends TestCase {

	public void testIngresar() {
		Cuenta c = new Cuenta(100);
		c.ingresar(50);
		assertEquals(150, c.getSaldo());
	}

	public void testRetirar() throws SaldoInsuficienteException {
		Cuenta c = new Cuenta(100);
		c.retirar(30);
		assertEquals(70, c.getSaldo());
	}

	public void testRetirarDemasiado() {
		Cuenta c = new Cuenta(100);
		try {
			c.retirar(200);
			fail();
		} catch (SaldoInsuficienteException e) {
			assertEquals(100, c.getSaldo());
		}
	}

	public void testComision() {
		assertEquals(20, Cuenta.comision(200, 10));
	}

	public void testCuentaAhorro() {
		CuentaAhorro c = new CuentaAhorro(100, 10);
		c.ingresar(50);
		assertEquals(155, c.getSaldo());
	}

	public void testApuntar() {
		Cuenta c = new Cuenta(100);
		c.apuntar(0);
		assertEquals(100, c.getSaldo());
	}
}
