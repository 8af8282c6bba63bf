/*
 * Represents one parsed command-line option as an integer code plus a single value, and names the
 * codes as constants. Which value field holds data depends on the constructor used: a list, a
 * string, a boolean or a long. The other fields keep the Java defaults null, false and 0. Commands
 * such as MontarVersiones, ResetTests and SetClasspath compare getOpcion with these constants
 * using == and read the getter that fits that code.
 */
package solnerel.comadline;

import java.util.Vector;

public class Option {

	/**
	 * Codes are plain ints, so nothing ties a code to the kind of value it needs. A mismatch only
	 * shows when a command reads a getter whose field was never set and gets null, false or 0.
	 */
	public static final int VF = 1;
	public static final int TCP = 2;
	public static final int UTO = 3;
	public static final int TO = 4;
	public static final int CM = 5;
	public static final int DEEP = 6;
	public static final int LE = 7;
	public static final int LIP = 8;
	public static final int LPORT = 9;
	public static final int SIP = 10;
	public static final int SPORT = 11;
	public static final int CTF = 12;
	public static final int KOM = 13;
	public static final int NC = 14;
	public static final int EC = 15;
	public static final int RMS = 16;
	public static final int PP = 17;
	public static final int SE = 18;
	public static final int ST = 19;

	public static final int CLASSR = 2;
	public static final int METHODR = 21;
	public static final int PKR = 22;

	public static final int OP = 23;
	public static final int ALLOP = 24;
	public static final int ALG = 25;
	public static final int BO = 26;
	public static final int BC = 27;
	public static final int BM = 28;
	public static final int ORDER = 29;
	public static final int RED = 30;
	public static final int SUITER = 31;
	public static final int CASER = 32;

	public static final int STILE = 33;
	public static final int MUTANTR = 34;
	public static final int PATH = 35;
	public static final int PATHTM = 36;
	public static final int TESTORDER = 37;

	public static final int ORDERALG = 38;

	public static final int ScanS = 39;
	public static final int ScanF = 40;

	public static final int SKINDHOM = 41;

	public static final int TIMELIMIT = 42;

	/**
	 * Determine a population size for the HOM algorithm
	 */
	public static final int POPUSIZE = 43;
	/**
	 * Determine a pool size for the HOM algorithm
	 */
	public static final int POOLSIZE = 44;
	/**
	 * Determine a order initial population for the HOM algorithm
	 */
	public static final int ORDERINITP = 45;
	/**
	 * Determine a generation prob for the HOM algorithm
	 */
	public static final int GENPROB = 46;
	/**
	 * Determine a crossover probability for the HOM algorithm
	 */
	public static final int CROSPROB = 47;

	public static final int FIXORDER = 48;

	public static final int CROSSMETHOD = 49;

	public static final int REPLACEMETHOD = 50;

	public static final int INITPOPUMETHOD = 51;

	public static final int DATABASE = 52;

	public static final int SESSIONSPATHS = 53;

	public static final int SESSIONSAVE = 54;

	public static final int SESSIONSAVET = 55;

	public static final int KINDHOM = 56;

	public static final int OPHOM = 57;

	public static final int SAVEKCP = 58;

	/**
	 * Tipo de opción.
	 */
	private int opcion;
	/**
	 * Valor de la opción.
	 */
	private Vector<String> valuesString;
	/**
	 * Valor de la opción.
	 */
	private boolean valueBoolean;
	/**
	 * Valor de la opción.
	 */
	private long valueLong;
	/**
	 * Valor de la opción.
	 */
	private String valueString;

	/**
	 * The value-less form, used for flags such as SKINDHOM and FIXORDER, where the reading command
	 * only cares that the option is present.
	 */
	public Option(int o) {
		this.opcion = o;
	}

	/**
	 * Stores the given vector itself, not a copy, and getValuesString returns that same object.
	 */
	public Option(int o, Vector<String> vs) {
		this.opcion = o;
		this.valuesString = vs;
	}

	public Option(int o, String vs) {
		this.opcion = o;
		this.valueString = vs;
	}

	public Option(int o, boolean vs) {
		this.opcion = o;
		this.valueBoolean = vs;
	}

	/**
	 * Numeric options are kept as long; MontarVersiones narrows them to int when it reads them.
	 */
	public Option(int o, long vs) {
		this.opcion = o;
		this.valueLong = vs;
	}

	public int getOpcion() {
		return this.opcion;
	}

	public void setOpcion(int opcion) {
		this.opcion = opcion;
	}

	/**
	 * Returns null unless the option was built with the vector constructor or setValuesString was
	 * called.
	 */
	public Vector<String> getValuesString() {
		return this.valuesString;
	}

	public void setValuesString(Vector<String> valuesString) {
		this.valuesString = valuesString;
	}

	public boolean isValueBoolean() {
		return this.valueBoolean;
	}

	public void setValueBoolean(boolean valueBoolean) {
		this.valueBoolean = valueBoolean;
	}

	public long getValueLong() {
		return this.valueLong;
	}

	public void setValueLong(long valueLong) {
		this.valueLong = valueLong;
	}

	public String getValueString() {
		return this.valueString;
	}

	public void setValueString(String valueString) {
		this.valueString = valueString;
	}

}
