package solnerel.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import solnerel.ExampleProgram;
import solnerel.generation.combination.myEachChoice.MyEachChoice;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.html.HTML;

import org.junit.Test;

/**
 * Mounting versions through the controller on the README example, as "Mount versions" does, and
 * the source comparison of a mounted version.
 */
public class ControlSolnerelMountTest {

	@Test
	public void mountsTheVersionsAndComparesTheirSource() throws Exception {
		Vector<String> folders = new Vector<String>();
		folders.add(ExampleProgram.classes());
		ControlSolnerel control = new ControlSolnerel();
		String vf = Files.createTempDirectory("versions").toString();
		control.getConfiguration().setVersionFolder(vf);
		control.buildVersions(folders, new Vector<String>(Arrays.asList("TEX", "SWAP")), null);
		assertEquals(3, control.getGeneratedMutantsResults().getMutantes().size());

		MyEachChoice ec = new MyEachChoice(folders.elements(), null, control);
		ec.setOrden(2);
		control.montarVersiones(ec);
		GeneratedMutantsResults gmr = control.getGeneratedMutantsResults();
		assertEquals(2, gmr.getVersiones().size());
		assertEquals(2, gmr.getVersiones().get("version1").getMutantes().size());
		assertTrue(new File(vf, "version2").isDirectory());
		assertArrayEquals(new String[] { "/version1", "/version2" }, control.getConfiguration().getVersiones());

		// Mounting again drops the versions mounted before, folders included.
		control.montarVersiones(new solnerel.generation.combination.OneFaultPerVersion(folders.elements(), null, control));
		assertEquals(3, gmr.getVersiones().size());
		assertTrue(new File(vf, "version3").isDirectory());
		new File(vf, "version4").mkdir();
		ec = new MyEachChoice(folders.elements(), null, control);
		ec.setOrden(3);
		control.montarVersiones(ec);
		assertEquals(1, gmr.getVersiones().size());
		assertFalse(new File(vf, "version2").exists());
		assertFalse(new File(vf, "version4").exists());

		// A controller that did not mount them reads them back with the mutants.
		ControlSolnerel other = new ControlSolnerel();
		other.getConfiguration().setVersionFolder(vf);
		Version v = other.getGeneratedMutantsResults().getVersiones().get("version1");
		assertEquals(3, v.getMutantes().size());
		assertArrayEquals(new String[] { "/version1" }, other.getConfiguration().getVersiones());

		// The exception mutant of retirar: both sides decompiled, its changed lines marked.
		String tex = null;
		for (Mutant m : gmr.getMutantes().values())
			if (m.getOperador().equals("tex"))
				tex = m.getId();
		gmr.addVersion("version9", new String[] { tex });
		Vector<DefaultStyledDocument> docs = control.getComparedCodes("/version9");
		String original = text(docs.get(0)), mutante = text(docs.get(1));
		assertTrue(original, original.contains("public void retirar(int cantidad) throws SaldoInsuficienteException"));
		assertTrue(original.contains("this.saldo -= cantidad;"));
		assertFalse(mutante.contains("this.saldo -= cantidad;"));
		assertTrue(marked(docs.get(0), "this.saldo -= cantidad;"));
		assertTrue(marked(docs.get(1), "throw new SaldoInsuficienteException();"));
		assertFalse(marked(docs.get(0), "return cantidad * porcentaje / 100;"));

		// A class with an IOD mutant, whose schema starts the method: IOD and SWAP of CuentaAhorro
		// and the AOR of Cuenta.ingresar that subtracts, each marked.
		control.buildVersions(folders, new Vector<String>(Arrays.asList("IOD", "SWAP", "AOR")), null);
		Vector<String> ids = new Vector<String>();
		for (Mutant m : control.getGeneratedMutantsResults().getMutantes().values())
			if (m.getClase().equals("ejemplo.CuentaAhorro") ? !m.getOperador().equals("aor") : m.getMoreInfo().endsWith("I+ ==> I-"))
				ids.add(m.getId());
		control.getGeneratedMutantsResults().addVersion("version9", ids.toArray(new String[0]));
		docs = control.getComparedCodes("/version9");
		assertTrue(marked(docs.get(0), "super.ingresar(cantidad + CuentaAhorro.comision(cantidad, this.interes));"));
		assertTrue(marked(docs.get(1), "super.ingresar(n);"));
		assertTrue(marked(docs.get(1), "saldo = interes;"));
		assertTrue(marked(docs.get(1), "this.saldo -= cantidad;"));
	}

	private static String text(DefaultStyledDocument d) throws Exception {
		return d.getText(0, d.getLength());
	}

	private static boolean marked(DefaultStyledDocument d, String line) throws Exception {
		int pos = text(d).indexOf(line);
		assertTrue(line, pos >= 0);
		return d.getCharacterElement(pos).getAttributes().isDefined(HTML.Tag.B);
	}
}
