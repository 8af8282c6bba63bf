package compilador;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Analizador léxico de las órdenes. A command is a word (configure, setClasspath, ...) and each
 * option is written -name(value) or -name(value1;value2), on one line; names match ignoring case.
 * Every value becomes the terminal of its option's kind, checked as the command that reads it
 * compares it; a value between quotes may hold ';' and ')'. A bad option comes back as one error
 * symbol whose text starts with '-', anything else that starts no command as an error symbol
 * with its own text. Lines count from 0, as the dialog's line label does.
 */
public class Lexer {

	private static final HashMap<String, Integer> COMMANDS = new HashMap<String, Integer>();
	private static final HashMap<String, Integer> OPTIONS = new HashMap<String, Integer>();
	/**
	 * Terminal of each option keyword's values; -1 for the flags, which take none.
	 */
	private static final int[] TERMINAL = new int[sym.SCANS_OP + 1];
	private static final HashMap<Integer, String[]> VALUES = new HashMap<Integer, String[]>();

	static {
		COMMANDS.put("configure", sym.CONFIGURE);
		COMMANDS.put("setclasspath", sym.SETCLASSPATH);
		COMMANDS.put("clean", sym.CLEAN);
		COMMANDS.put("generatemutants", sym.GENEREATEMUTANTS);
		COMMANDS.put("mountversions", sym.MOUNTVERSIONS);
		COMMANDS.put("load", sym.LOAD);
		COMMANDS.put("execoriginal", sym.EXECORIGINAL);
		COMMANDS.put("execmutants", sym.EXECMUTANTS);
		COMMANDS.put("resettests", sym.RESETTESTS);

		option("vf", sym.VERSIONFOLDER_OP, sym.PATH);
		option("tcp", sym.TESTCLASSPATH_OP, sym.PATH);
		option("uto", sym.USETIMEOUT_OP, sym.BOOLEANO);
		option("to", sym.TIMEOUT_OP, sym.NUMBER);
		option("cm", sym.COMPARISONMODE_OP, sym.COMPARISONMETHOD);
		option("deep", sym.DEEP_OP, sym.NUMBER);
		option("le", sym.LOCALEXEC_OP, sym.BOOLEANO);
		option("lip", sym.LOCALIP_OP, sym.IP);
		option("lport", sym.LOCALPORT_OP, sym.NUMBER);
		option("sip", sym.SERVERIP_OP, sym.IP);
		option("sport", sym.SERVERPORT_OP, sym.NUMBER);
		option("ctf", sym.CAPTUREDTESTFOLDER_OP, sym.PATH);
		option("kom", sym.KINDOFMUTATION_OP, sym.KINDOFMUTATION);
		option("nc", sym.NCOMPARISONS_OP, sym.FWMCOMPARISONS);
		option("ec", sym.EXECUTIONCOST_OP, sym.BOOLEANO);
		option("rms", sym.REDUCEMUTANTSCHEMA_OP, sym.BOOLEANO);
		option("pp", sym.PARALLELPROCESSES_OP, sym.NUMBER);
		option("se", sym.STOPEXECUTION_OP, sym.BOOLEANO);
		option("st", sym.STORETIMES_OP, sym.BOOLEANO);
		option("path", sym.PATH_OP, sym.PATH);
		option("pathtm", sym.PATHTM_OP, sym.PATH);
		option("classr", sym.CLASSR_OP, sym.JAVAIDENTIFIER);
		option("methodr", sym.METHODR_OP, sym.JAVAIDENTIFIER);
		option("pkr", sym.PKR_OP, sym.JAVAIDENTIFIER);
		option("op", sym.OP_OP, sym.MUTATIONOPERATOR);
		option("allop", sym.ALLOP_OP, -1);
		option("alg", sym.ALG_OP, sym.ALGORITMO);
		option("bo", sym.BO_OP, sym.BOOLEANO);
		option("bc", sym.BC_OP, sym.BOOLEANO);
		option("bm", sym.BM_OP, sym.BOOLEANO);
		option("order", sym.ORDER_OP, sym.NUMBER);
		option("red", sym.REDUCTION_OP, sym.NUMBERUNOCIEN);
		option("suiter", sym.SUITER_OP, sym.JAVAIDENTIFIER);
		option("caser", sym.CASER_OP, sym.JAVAIDENTIFIER);
		option("stile", sym.STILE_OP, sym.STILE);
		option("mutantr", sym.MUTANTR_OP, sym.IDMUTANT);
		option("testorder", sym.TESTORDER_OP, sym.PATH);
		option("orderalg", sym.TESTORDERALG_OP, sym.ORDERALGORITMO);
		option("skindhom", sym.SKINDHOMS_OP, -1);
		option("timelimit", sym.TIMELIMIT_OP, sym.NUMBER);
		option("popusize", sym.POPUSIZE_OP, sym.NUMBER);
		option("poolsize", sym.POOLSIZE_OP, sym.NUMBER);
		option("orderinitp", sym.ORDERINIPOPU_OP, sym.NUMBER);
		option("genprob", sym.GPROB_OP, sym.NUMBERUNOCIEN);
		option("crosprob", sym.CPROB_OP, sym.NUMBERUNOCIEN);
		option("fixorder", sym.FIXORDER_OP, -1);
		option("crossmethod", sym.CROSSMETHOD_OP, sym.CROSSMETHOD);
		option("replacemethod", sym.REPLACEMETHOD_OP, sym.REPLACEMETHOD);
		option("initpopumethod", sym.INITPOPUMETHOD_OP, sym.INITPOPUMETHOD);
		option("database", sym.DATABASE_OP, sym.PATH);
		option("sessionspaths", sym.SESSIONSPATHS_OP, sym.PATH);
		option("sessionsave", sym.SESSIONSAVE_OP, sym.PATH);
		option("sessionsavet", sym.SESSIONSAVET_OP, sym.PATH);
		option("kindhom", sym.KINDHOM_OP, sym.KINDHOM);
		option("ophom", sym.OPHOM_OP, sym.OPHOM);
		option("savekcp", sym.SAVEKCP_OP, sym.PATH);
		option("scanf", sym.SCANF_OP, sym.BOOLEANO);
		option("scans", sym.SCANS_OP, sym.BOOLEANO);

		// Names the commands and panels compare ignoring case are stored in lower case here.
		VALUES.put(sym.BOOLEANO, new String[] { "true", "false" });
		VALUES.put(sym.COMPARISONMETHOD, new String[] { "tostring", "field", "hascode", "hashcode",
				"tostringfield", "tostringhashcode", "oracle" });
		VALUES.put(sym.KINDOFMUTATION, new String[] { "sm", "fwm", "wm1", "wmn", "fq" });
		VALUES.put(sym.ALGORITMO, new String[] { "ofpv", "ec", "ecr", "ecfl", "pw", "gdhom", "gthom",
				"nsga", "shom", "lpshom" });
		VALUES.put(sym.STILE, new String[] { "vo", "to", "ft" });
		VALUES.put(sym.MUTATIONOPERATOR, new String[] { "SWAP", "TEX", "INC", "DEC", "NUL", "AOR",
				"ROR", "ABS", "UOI", "LCR", "ISC", "IPC", "IOD" });
		VALUES.put(sym.ORDERALGORITMO, new String[] { "MANUAL", "SVOMAX", "SVOMIN", "SGRCVMAX",
				"SGRCVMIN", "SGRRMAX", "SGRRMIN", "SGNRCVMAX", "SGNRCVMIN", "SGNRRMAX", "SGNRRMIN",
				"DRVOMAX", "DRVOMIN", "DRTCMAX", "DRTCMIN", "DNRVOMAX", "DNRVOMIN" });
		VALUES.put(sym.CROSSMETHOD, new String[] { "PointCut", "Uniform", "CutSplide" });
		VALUES.put(sym.REPLACEMETHOD, new String[] { "BadFitness", "SimilarFitness", "Randomly" });
		VALUES.put(sym.INITPOPUMETHOD, new String[] { "ECDiversity", "Randomly" });
		VALUES.put(sym.KINDHOM, new String[] { "FOM", "SSCHOM", "WSCHOM", "WSDHOM", "NSDHOM",
				"HSCHOM", "EQV" });
		VALUES.put(sym.OPHOM, new String[] { "NoCoveredFOMs", "AllFOMs", "OnlyCoveredFOMs",
				"MinSetHOMs", "BasedFitness" });
	}

	private static void option(String name, int code, int terminal) {
		OPTIONS.put(name, code);
		TERMINAL[code] = terminal;
	}

	private final Reader in;
	/**
	 * Next character, not yet taken; -2 while it has not been read.
	 */
	private int next = -2;
	private int line = 0;
	private int tokenLine = 0;
	private String text = "";
	/**
	 * Values of the last option, handed out after its keyword.
	 */
	private final LinkedList<Integer> pendingCodes = new LinkedList<Integer>();
	private final LinkedList<String> pendingTexts = new LinkedList<String>();
	private final StringBuilder errors = new StringBuilder();

	public Lexer(Reader in) {
		this.in = in;
	}

	/**
	 * Returns the code in sym of the next symbol, sym.EOF at the end.
	 */
	public int yylex() throws IOException {
		if (!pendingCodes.isEmpty()) {
			text = pendingTexts.removeFirst();
			return pendingCodes.removeFirst();
		}
		int c = peek();
		while (c != -1 && Character.isWhitespace(c)) {
			read();
			c = peek();
		}
		tokenLine = line;
		if (c == -1) {
			text = "";
			return sym.EOF;
		}
		if (c == '-') {
			read();
			text = "-" + word();
			return option();
		}
		if (Character.isLetterOrDigit(c)) {
			text = word();
			Integer code = COMMANDS.get(text.toLowerCase());
			if (code != null)
				return code;
			error("unknown command " + text);
			return sym.error;
		}
		read();
		text = String.valueOf((char) c);
		error("unexpected character " + text);
		return sym.error;
	}

	/**
	 * Reads "(values)" after an option name and queues its values.
	 */
	private int option() throws IOException {
		String name = text;
		if (peek() != '(') {
			error("'(' expected after " + name);
			return sym.error;
		}
		read();
		Vector<String> items = new Vector<String>();
		Vector<Boolean> quoted = new Vector<Boolean>();
		StringBuilder item = new StringBuilder();
		boolean inQuotes = false;
		boolean wasQuoted = false;
		while (true) {
			int c = peek();
			if (c == -1 || c == '\n' || c == '\r') {
				error("')' expected to close " + name);
				return sym.error;
			}
			read();
			if (c == '"') {
				inQuotes = !inQuotes;
				wasQuoted = true;
			} else if (!inQuotes && (c == ';' || c == ')')) {
				String v = item.toString().trim();
				if (v.length() > 0 || wasQuoted) {
					items.add(v);
					quoted.add(wasQuoted);
				}
				item.setLength(0);
				wasQuoted = false;
				if (c == ')')
					break;
			} else {
				item.append((char) c);
			}
		}
		Integer code = OPTIONS.get(name.substring(1).toLowerCase());
		if (code == null) {
			error("unknown option " + name);
			return sym.error;
		}
		int terminal = TERMINAL[code];
		if (terminal == -1 && !items.isEmpty()) {
			error(name + " takes no value");
			return sym.error;
		}
		boolean bad = false;
		for (int i = 0; i < items.size(); i++) {
			if (!fits(terminal, items.get(i), quoted.get(i))) {
				error("bad value " + items.get(i) + " for " + name);
				bad = true;
			}
		}
		if (bad)
			return sym.error;
		for (String v : items) {
			pendingCodes.add(terminal);
			pendingTexts.add(v);
		}
		return code;
	}

	private static boolean fits(int terminal, String v, boolean quoted) {
		if (v.length() == 0)
			return false;
		switch (terminal) {
		case sym.PATH:
			return true;
		case sym.NUMBER:
			return isInt(v);
		case sym.NUMBERUNOCIEN:
			return isInt(v) && Integer.parseInt(v) >= 1 && Integer.parseInt(v) <= 100;
		case sym.FWMCOMPARISONS:
			return v.equals("maximo") || isInt(v);
		case sym.IP:
			return v.matches("[A-Za-z0-9.\\-]+");
		case sym.IDMUTANT:
			return v.matches("/[A-Za-z0-9_.\\-]+");
		case sym.JAVAIDENTIFIER:
			// Quoted names are taken as written, e.g. a method with its descriptor.
			if (quoted)
				return true;
			for (String part : v.split("\\.", -1)) {
				if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0)))
					return false;
				for (char ch : part.toCharArray())
					if (!Character.isJavaIdentifierPart(ch))
						return false;
			}
			return true;
		default:
			for (String s : VALUES.get(terminal))
				if (s.equals(v) || (s.equals(s.toLowerCase()) && s.equalsIgnoreCase(v)))
					return true;
			return false;
		}
	}

	/**
	 * Digits only, within the int range the commands narrow the numbers to.
	 */
	private static boolean isInt(String v) {
		return v.matches("[0-9]{1,10}") && Long.parseLong(v) <= Integer.MAX_VALUE;
	}

	private String word() throws IOException {
		StringBuilder sb = new StringBuilder();
		while (peek() != -1 && (Character.isLetterOrDigit(peek()) || peek() == '_'))
			sb.append((char) read());
		return sb.toString();
	}

	private int peek() throws IOException {
		if (next == -2)
			next = in.read();
		return next;
	}

	private int read() throws IOException {
		int c = peek();
		next = -2;
		if (c == '\n')
			line++;
		return c;
	}

	private void error(String message) {
		errors.append("line " + tokenLine + ": " + message + "\n");
	}

	/**
	 * Text of the last symbol: the command or option as written, or one value.
	 */
	public String yytext() {
		return text;
	}

	/**
	 * Line where the last symbol starts.
	 */
	public int getLine() {
		return tokenLine;
	}

	public String getErrors() {
		return errors.toString();
	}

}
