package solnerel.comadline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import compilador.Lexer;
import compilador.Parser;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * The command language's lexer and parser: the commands and options they build, and the errors
 * they tell of.
 */
public class CommandParserTest {

	private String errors;

	private Vector<Command> parse(String script) throws IOException {
		Lexer lex = new Lexer(new StringReader(script));
		Parser p = new Parser(lex);
		p.parse();
		errors = p.getErrors() + lex.getErrors();
		return p.getlist();
	}

	private static Option option(Command c, int code) {
		for (Option o : c.opciones)
			if (o.getOpcion() == code)
				return o;
		return null;
	}

	@Test
	public void eachCommandTakesItsOptions() throws IOException {
		Vector<Command> cs = parse("configure -vf(/tmp/v) -tcp(/tmp/t) -uto(TRUE) -to(500) -cm(field)\n"
				+ "    -nc(maximo) -lport(4000) -scanS(true)\n"
				+ "setClasspath -path(a.jar;\"b;c.jar\") -pathTM(/tmp/p)\n"
				+ "clean\n"
				+ "GENERATEMUTANTS -classR(p.C) -methodR(\"p.C.m(I)V\") -pkR(q) -op(AOR;ROR) -allop()\n"
				+ "mountVersions -alg(ecr) -order(2) -red(50) -bo(true) -fixOrder() -kindHom(FOM;EQV)\n"
				+ "load\n"
				+ "execOriginal -suiteR(p.S) -stile(FT) -testOrder(/tmp/o.txt)\n"
				+ "execMutants -caseR(p.S.t1) -mutantR(/version1;/version2) -orderAlg(SVOMAX)\n"
				+ "resetTests -suiteR(p.S)\n");
		assertEquals("", errors);
		Class<?>[] kinds = { Configurar.class, SetClasspath.class, Clean.class, CrearMutantes.class,
				MontarVersiones.class, Load.class, EjecutarOriginal.class, EjecutarMutantes.class,
				ResetTests.class };
		assertEquals(kinds.length, cs.size());
		for (int i = 0; i < kinds.length; i++)
			assertEquals(kinds[i], cs.get(i).getClass());

		Command conf = cs.get(0);
		assertEquals("/tmp/v", option(conf, Option.VF).getValueString());
		assertEquals("/tmp/t", option(conf, Option.TCP).getValueString());
		assertTrue(option(conf, Option.UTO).isValueBoolean());
		assertEquals(500, option(conf, Option.TO).getValueLong());
		assertEquals("field", option(conf, Option.CM).getValueString());
		assertEquals("maximo", option(conf, Option.NC).getValueString());
		assertEquals(4000, option(conf, Option.LPORT).getValueLong());
		assertTrue(option(conf, Option.ScanS).isValueBoolean());
		assertEquals(Arrays.asList("a.jar", "b;c.jar"), option(cs.get(1), Option.PATH).getValuesString());
		assertEquals(Arrays.asList("/tmp/p"), option(cs.get(1), Option.PATHTM).getValuesString());

		Command gen = cs.get(3);
		assertEquals(Arrays.asList("p.C"), option(gen, Option.CLASSR).getValuesString());
		assertEquals(Arrays.asList("p.C.m(I)V"), option(gen, Option.METHODR).getValuesString());
		assertEquals(Arrays.asList("q"), option(gen, Option.PKR).getValuesString());
		assertEquals(Arrays.asList("AOR", "ROR"), option(gen, Option.OP).getValuesString());
		assertEquals(Option.ALLOP, option(gen, Option.ALLOP).getOpcion());

		Command mount = cs.get(4);
		assertEquals("ecr", option(mount, Option.ALG).getValueString());
		assertEquals(2, option(mount, Option.ORDER).getValueLong());
		assertEquals(50, option(mount, Option.RED).getValueLong());
		assertTrue(option(mount, Option.BO).isValueBoolean());
		assertEquals(Option.FIXORDER, option(mount, Option.FIXORDER).getOpcion());
		assertEquals(Arrays.asList("FOM", "EQV"), option(mount, Option.KINDHOM).getValuesString());

		assertEquals(Arrays.asList("p.S"), option(cs.get(6), Option.SUITER).getValuesString());
		assertEquals("FT", option(cs.get(6), Option.STILE).getValueString());
		assertEquals("/tmp/o.txt", option(cs.get(6), Option.TESTORDER).getValueString());
		assertEquals(Arrays.asList("p.S.t1"), option(cs.get(7), Option.CASER).getValuesString());
		assertEquals(Arrays.asList("/version1", "/version2"),
				option(cs.get(7), Option.MUTANTR).getValuesString());
		assertEquals("SVOMAX", option(cs.get(7), Option.ORDERALG).getValueString());
		assertEquals(Arrays.asList("p.S"), option(cs.get(8), Option.SUITER).getValuesString());
	}

	/**
	 * Every error is told with its line (counted from 0, as the dialog's line label), and only the
	 * commands without errors are kept.
	 */
	@Test
	public void errorsLeaveOutTheirCommands() throws IOException {
		Vector<Command> cs = parse("clean\n"
				+ "deploy -vf(/tmp/v)\n"
				+ "configure -vf(/tmp/v) -classR(p.C)\n"
				+ "execOriginal -stile(XX)\n"
				+ "configure -lport(99999999999)\n"
				+ "execMutants -stile(VO;TO) -mutantR()\n"
				+ "mountVersions -alg(OFPV) -red(50\n"
				+ "generateMutants -op(aor) -allop(true)\n"
				+ "load\n");
		assertEquals(2, cs.size());
		assertEquals(Clean.class, cs.get(0).getClass());
		assertEquals(Load.class, cs.get(1).getClass());
		for (String e : new String[] { "line 1: unknown command deploy",
				"line 2: -classR is not an option of configure",
				"line 3: bad value XX for -stile",
				"line 4: bad value 99999999999 for -lport",
				"line 5: -stile takes one value",
				"line 5: -mutantR needs at least one value",
				"line 6: ')' expected to close -red",
				"line 7: bad value aor for -op",
				"line 7: -allop takes no value" })
			assertTrue(errors, errors.contains(e + "\n"));
		assertEquals(9, errors.split("\n").length);
	}

	/**
	 * CLASSR shares code 2 with TCP: each is taken only by the command that reads it so.
	 */
	@Test
	public void sharedOptionCodeStaysWithItsCommand() throws IOException {
		Vector<Command> cs = parse("generateMutants -tcp(/tmp/t)\nconfigure -classR(p.C)\n");
		assertEquals(0, cs.size());
		assertTrue(errors, errors.contains("line 0: -tcp is not an option of generateMutants"));
		assertTrue(errors, errors.contains("line 1: -classR is not an option of configure"));
	}
}
