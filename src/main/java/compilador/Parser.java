package compilador;

import solnerel.comadline.Clean;
import solnerel.comadline.Command;
import solnerel.comadline.Configurar;
import solnerel.comadline.CrearMutantes;
import solnerel.comadline.EjecutarMutantes;
import solnerel.comadline.EjecutarOriginal;
import solnerel.comadline.Load;
import solnerel.comadline.MontarVersiones;
import solnerel.comadline.Option;
import solnerel.comadline.ResetTests;
import solnerel.comadline.SetClasspath;

import java.io.IOException;
import java.util.Vector;

/**
 * Analizador sintáctico de las órdenes, descendente recursivo:
 * 
 * <pre>
 * guion  ::= orden*
 * orden  ::= CONFIGURE opcion* | SETCLASSPATH opcion* | ... | RESETTESTS opcion*
 * opcion ::= palabra_de_opcion valor*
 * </pre>
 * 
 * Each command takes only the options its class reads, each option the number of values it
 * stores (none for a flag, one, or a list). A command with an error is left out of the list and
 * parsing goes on with the next command.
 */
public class Parser {

	private static final int FLAG = 0;
	private static final int ONE = 1;
	private static final int LIST = 2;

	/**
	 * For each option keyword of sym: the Option code the commands read, how many values it takes,
	 * and the commands (one bit per op code) it belongs to.
	 */
	private static final int[] CODE = new int[sym.SCANS_OP + 1];
	private static final int[] FORM = new int[sym.SCANS_OP + 1];
	private static final int[] COMMANDS = new int[sym.SCANS_OP + 1];

	static {
		option(sym.VERSIONFOLDER_OP, Option.VF, ONE, sym.CONFIGURE);
		option(sym.TESTCLASSPATH_OP, Option.TCP, ONE, sym.CONFIGURE);
		option(sym.USETIMEOUT_OP, Option.UTO, ONE, sym.CONFIGURE);
		option(sym.TIMEOUT_OP, Option.TO, ONE, sym.CONFIGURE);
		option(sym.COMPARISONMODE_OP, Option.CM, ONE, sym.CONFIGURE);
		option(sym.DEEP_OP, Option.DEEP, ONE, sym.CONFIGURE);
		option(sym.LOCALEXEC_OP, Option.LE, ONE, sym.CONFIGURE);
		option(sym.LOCALIP_OP, Option.LIP, ONE, sym.CONFIGURE);
		option(sym.LOCALPORT_OP, Option.LPORT, ONE, sym.CONFIGURE);
		option(sym.SERVERIP_OP, Option.SIP, ONE, sym.CONFIGURE);
		option(sym.SERVERPORT_OP, Option.SPORT, ONE, sym.CONFIGURE);
		option(sym.CAPTUREDTESTFOLDER_OP, Option.CTF, ONE, sym.CONFIGURE);
		option(sym.KINDOFMUTATION_OP, Option.KOM, ONE, sym.CONFIGURE);
		option(sym.NCOMPARISONS_OP, Option.NC, ONE, sym.CONFIGURE);
		option(sym.EXECUTIONCOST_OP, Option.EC, ONE, sym.CONFIGURE);
		option(sym.REDUCEMUTANTSCHEMA_OP, Option.RMS, ONE, sym.CONFIGURE);
		option(sym.PARALLELPROCESSES_OP, Option.PP, ONE, sym.CONFIGURE);
		option(sym.STOPEXECUTION_OP, Option.SE, ONE, sym.CONFIGURE);
		option(sym.STORETIMES_OP, Option.ST, ONE, sym.CONFIGURE);
		option(sym.SCANF_OP, Option.ScanF, ONE, sym.CONFIGURE);
		option(sym.SCANS_OP, Option.ScanS, ONE, sym.CONFIGURE);

		option(sym.PATH_OP, Option.PATH, LIST, sym.SETCLASSPATH);
		option(sym.PATHTM_OP, Option.PATHTM, LIST, sym.SETCLASSPATH);

		// CLASSR shares its code with TCP; no command takes both options.
		option(sym.CLASSR_OP, Option.CLASSR, LIST, sym.GENEREATEMUTANTS);
		option(sym.METHODR_OP, Option.METHODR, LIST, sym.GENEREATEMUTANTS);
		option(sym.PKR_OP, Option.PKR, LIST, sym.GENEREATEMUTANTS);
		option(sym.OP_OP, Option.OP, LIST, sym.GENEREATEMUTANTS);
		option(sym.ALLOP_OP, Option.ALLOP, FLAG, sym.GENEREATEMUTANTS);

		option(sym.ALG_OP, Option.ALG, ONE, sym.MOUNTVERSIONS);
		option(sym.BO_OP, Option.BO, ONE, sym.MOUNTVERSIONS);
		option(sym.BC_OP, Option.BC, ONE, sym.MOUNTVERSIONS);
		option(sym.BM_OP, Option.BM, ONE, sym.MOUNTVERSIONS);
		option(sym.ORDER_OP, Option.ORDER, ONE, sym.MOUNTVERSIONS);
		option(sym.REDUCTION_OP, Option.RED, ONE, sym.MOUNTVERSIONS);
		option(sym.SKINDHOMS_OP, Option.SKINDHOM, FLAG, sym.MOUNTVERSIONS);
		option(sym.TIMELIMIT_OP, Option.TIMELIMIT, ONE, sym.MOUNTVERSIONS);
		option(sym.POPUSIZE_OP, Option.POPUSIZE, ONE, sym.MOUNTVERSIONS);
		option(sym.POOLSIZE_OP, Option.POOLSIZE, ONE, sym.MOUNTVERSIONS);
		option(sym.ORDERINIPOPU_OP, Option.ORDERINITP, ONE, sym.MOUNTVERSIONS);
		option(sym.GPROB_OP, Option.GENPROB, ONE, sym.MOUNTVERSIONS);
		option(sym.CPROB_OP, Option.CROSPROB, ONE, sym.MOUNTVERSIONS);
		option(sym.FIXORDER_OP, Option.FIXORDER, FLAG, sym.MOUNTVERSIONS);
		option(sym.CROSSMETHOD_OP, Option.CROSSMETHOD, ONE, sym.MOUNTVERSIONS);
		option(sym.REPLACEMETHOD_OP, Option.REPLACEMETHOD, ONE, sym.MOUNTVERSIONS);
		option(sym.INITPOPUMETHOD_OP, Option.INITPOPUMETHOD, ONE, sym.MOUNTVERSIONS);
		option(sym.DATABASE_OP, Option.DATABASE, ONE, sym.MOUNTVERSIONS);
		option(sym.SESSIONSPATHS_OP, Option.SESSIONSPATHS, LIST, sym.MOUNTVERSIONS);
		option(sym.SESSIONSAVE_OP, Option.SESSIONSAVE, ONE, sym.MOUNTVERSIONS);
		option(sym.SESSIONSAVET_OP, Option.SESSIONSAVET, ONE, sym.MOUNTVERSIONS);
		option(sym.KINDHOM_OP, Option.KINDHOM, LIST, sym.MOUNTVERSIONS);
		option(sym.OPHOM_OP, Option.OPHOM, LIST, sym.MOUNTVERSIONS);
		option(sym.SAVEKCP_OP, Option.SAVEKCP, ONE, sym.MOUNTVERSIONS);

		option(sym.SUITER_OP, Option.SUITER, LIST, sym.MOUNTVERSIONS, sym.EXECORIGINAL,
				sym.EXECMUTANTS, sym.RESETTESTS);
		option(sym.CASER_OP, Option.CASER, LIST, sym.MOUNTVERSIONS, sym.EXECORIGINAL,
				sym.EXECMUTANTS, sym.RESETTESTS);
		option(sym.STILE_OP, Option.STILE, ONE, sym.EXECORIGINAL, sym.EXECMUTANTS);
		option(sym.TESTORDER_OP, Option.TESTORDER, ONE, sym.EXECORIGINAL, sym.EXECMUTANTS);
		option(sym.MUTANTR_OP, Option.MUTANTR, LIST, sym.EXECMUTANTS);
		option(sym.TESTORDERALG_OP, Option.ORDERALG, ONE, sym.EXECMUTANTS);
	}

	private static void option(int keyword, int code, int form, int... commands) {
		CODE[keyword] = code;
		FORM[keyword] = form;
		for (int c : commands)
			COMMANDS[keyword] |= 1 << c;
	}

	private final Lexer lex;
	/**
	 * Símbolo actual.
	 */
	private int token;
	private final Vector<Command> list = new Vector<Command>();
	private final StringBuilder errors = new StringBuilder();

	public Parser(Lexer lex) {
		this.lex = lex;
	}

	public void parse() throws IOException {
		token = lex.yylex();
		while (token != sym.EOF) {
			if (isCommand(token)) {
				command();
			} else {
				// The lexer has already told of its own error symbols.
				if (token != sym.error)
					error(lex.getLine(), "command expected before " + lex.yytext());
				while (token != sym.EOF && !isCommand(token))
					token = lex.yylex();
			}
		}
	}

	private void command() throws IOException {
		int command = token;
		String name = lex.yytext();
		boolean ok = true;
		Vector<Option> ops = new Vector<Option>();
		token = lex.yylex();
		// An error symbol starting with '-' is a bad option of this command; any other one starts
		// what should have been the next command.
		while (isOption(token) || (token == sym.error && lex.yytext().startsWith("-"))) {
			if (token == sym.error) {
				ok = false;
				token = lex.yylex();
			} else {
				Option o = option(command, name);
				if (o == null)
					ok = false;
				else
					ops.add(o);
			}
		}
		if (ok)
			list.add(build(command, name, ops));
	}

	/**
	 * Reads an option keyword and its values; null, with the error told, when they do not fit.
	 */
	private Option option(int command, String commandName) throws IOException {
		int keyword = token;
		String name = lex.yytext();
		int line = lex.getLine();
		Vector<String> values = new Vector<String>();
		int terminal = -1;
		token = lex.yylex();
		while (token >= sym.PATH && token <= sym.NUMBERUNOCIEN) {
			terminal = token;
			values.add(lex.yytext());
			token = lex.yylex();
		}
		if ((COMMANDS[keyword] & (1 << command)) == 0) {
			error(line, name + " is not an option of " + commandName);
			return null;
		}
		int code = CODE[keyword];
		if (FORM[keyword] == FLAG)
			return new Option(code);
		if (FORM[keyword] == LIST) {
			if (values.isEmpty()) {
				error(line, name + " needs at least one value");
				return null;
			}
			return new Option(code, values);
		}
		if (values.size() != 1) {
			error(line, name + " takes one value");
			return null;
		}
		String v = values.get(0);
		if (terminal == sym.BOOLEANO)
			return new Option(code, Boolean.parseBoolean(v));
		if (terminal == sym.NUMBER || terminal == sym.NUMBERUNOCIEN)
			return new Option(code, Long.parseLong(v));
		return new Option(code, v);
	}

	private static Command build(int command, String name, Vector<Option> ops) {
		switch (command) {
		case sym.CONFIGURE:
			return new Configurar(name, ops);
		case sym.SETCLASSPATH:
			return new SetClasspath(name, ops);
		case sym.CLEAN:
			return new Clean();
		case sym.GENEREATEMUTANTS:
			return new CrearMutantes(name, ops);
		case sym.MOUNTVERSIONS:
			return new MontarVersiones(name, ops);
		case sym.LOAD:
			return new Load();
		case sym.EXECORIGINAL:
			return new EjecutarOriginal(name, ops);
		case sym.EXECMUTANTS:
			return new EjecutarMutantes(name, ops);
		default:
			return new ResetTests(name, ops);
		}
	}

	private static boolean isCommand(int t) {
		return t >= sym.CONFIGURE && t <= sym.RESETTESTS;
	}

	private static boolean isOption(int t) {
		return t >= sym.VERSIONFOLDER_OP && t <= sym.SCANS_OP;
	}

	private void error(int line, String message) {
		errors.append("line " + line + ": " + message + "\n");
	}

	public String getErrors() {
		return errors.toString();
	}

	/**
	 * Commands parsed without error, in script order.
	 */
	public Vector<Command> getlist() {
		return list;
	}

}
