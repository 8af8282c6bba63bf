/*
 * Turns the options of one parsed command into the settings for generating mutant versions, and
 * hands those settings to the versions-generation panel. The constructor walks the option list
 * once. For each option code defined in Option it overwrites or extends one field, and options
 * that never appear keep the defaults set on the fields. execute then passes every field in a
 * single call, so it sees exactly what the option list produced. When a scalar option appears more
 * than once, the last occurrence wins.
 */
package solnerel.comadline;

import solnerel.generation.gui.JPVersionsGeneration;
import solnerel.gui.JFMain;

import java.util.Vector;

public class MontarVersiones extends Command {

	/**
	 * Stored in canonical upper case. An ALG value that matches none of the known names leaves
	 * this unchanged, so it stays "OFPV" unless an earlier ALG option set something else.
	 */
	private String alg = "OFPV";
	/**
	 * BO, BC and BM take the boolean their option carries, so an option given with false still
	 * clears them.
	 */
	private boolean BO = false;
	private boolean BC = false;
	private boolean BM = false;
	private int order = 1;
	private int reduction = 100;
	/**
	 * Set only by the presence of a SKINDHOM option; its value is ignored, and nothing sets this
	 * back to false.
	 */
	private boolean sKindMutation = false;
	private int timelimit = 1;

	/**
	 * Información de las suites
	 */
	Vector<String> testsuiteR = new Vector<String>();
	/**
	 * Información de los casos de pruebas
	 */
	Vector<String> testcaseR = new Vector<String>();

	/*
	 * ********Variables para guardar la información para la opciones de los
	 * algoritmos de HOMs******
	 */
	/**
	 * Determine a population size for the HOM algorithm
	 */
	private int popuSize = 20;

	/**
	 * Determine a pool size for the HOM algorithm
	 */
	private int poolSize = 10;

	/**
	 * Determine a order initial population for the HOM algorithm
	 */
	private int orderIniP = 2;

	/**
	 * Determine a generation probability for the HOM algorithm
	 */
	private int genProb = 2;

	/**
	 * Determine a crossover probability for the HOM algorithm
	 */
	private int crossProb = 80;

	/**
	 * Like sKindMutation, this is turned on by the mere presence of a FIXORDER option.
	 */
	private boolean fixedOrder = false;

	private String crossOverMethod = "PointCut";

	private String replaceMethos = "BadFitness";

	private String initPopuMethod = "ECDiversity";

	/**
	 * Stays null when no DATABASE option is given. saveSesion, saveSessionT and saveKCPath
	 * likewise stay null without their options, and null is passed on as is.
	 */
	private String dataBase = null;

	private Vector<String> sessions = new Vector<String>();

	private String saveSesion = null;

	private String saveSessionT = null;

	/**
	 * The constructor fills this with seven default kinds. A KINDHOM option discards them and uses
	 * its own list instead.
	 */
	private Vector<String> kindHomsSelected = new Vector<String>();
	private Vector<String> opHomsSelected = new Vector<String>();

	private String saveKCPath = null;

	public MontarVersiones(String comando, Vector<Option> ops) {
		super(comando, ops);
		// Tipos de HOMs seleccionados por defecto
		this.kindHomsSelected.add("FOM");
		this.kindHomsSelected.add("SSCHOM");
		this.kindHomsSelected.add("WSCHOM");
		this.kindHomsSelected.add("WSDHOM");
		this.kindHomsSelected.add("NSDHOM");
		this.kindHomsSelected.add("HSCHOM");
		this.kindHomsSelected.add("EQV");
		// Options are compared with the codes using ==, and codes not handled here are skipped
		// without notice.
		for (Option o : ops) {
			// Algoritmo
			if (o.getOpcion() == Option.ALG) {
				String a = o.getValueString();
				if (a.equalsIgnoreCase("OFPV")) {
					this.alg = "OFPV";
				} else if (a.equalsIgnoreCase("EC")) {
					this.alg = "EC";
				} else if (a.equalsIgnoreCase("ECR")) {
					this.alg = "ECR";
				} else if (a.equalsIgnoreCase("ECFL")) {
					this.alg = "ECFL";
				} else if (a.equalsIgnoreCase("PW")) {
					this.alg = "PW";
				} else if (a.equalsIgnoreCase("GDHOM")) {
					this.alg = "GDHOM";
				} else if (a.equalsIgnoreCase("GTHOM")) {
					this.alg = "GTHOM";
				} else if (a.equalsIgnoreCase("NSGA")) {
					this.alg = "NSGA";
				} else if (a.equalsIgnoreCase("SHOM")) {
					this.alg = "SHOM";
				} else if (a.equalsIgnoreCase("LPSHOM")) {
					this.alg = "LPSHOM";
				}
				// Orden:
			} else if (o.getOpcion() == Option.ORDER) {
				// The long is turned into an int through its decimal string. A value outside int
				// range, such as 3000000000, makes Integer parsing throw NumberFormatException
				// instead of wrapping, and the same holds for every numeric option below.
				this.order = new Integer(
						(new Long(o.getValueLong())).toString());
				// Reducción:
			} else if (o.getOpcion() == Option.RED) {
				this.reduction = new Integer(
						(new Long(o.getValueLong())).toString());
				// BO:
			} else if (o.getOpcion() == Option.BO) {
				this.BO = o.isValueBoolean();
				// BC:
			} else if (o.getOpcion() == Option.BC) {
				this.BC = o.isValueBoolean();
				// BM:
			} else if (o.getOpcion() == Option.BM) {
				this.BM = o.isValueBoolean();
			} else if (o.getOpcion() == Option.SKINDHOM) {
				this.sKindMutation = true;
			} else if (o.getOpcion() == Option.TIMELIMIT) {
				this.timelimit = new Integer(
						(new Long(o.getValueLong())).toString());
			} else if (o.getOpcion() == Option.POOLSIZE) {
				this.poolSize = new Integer(
						(new Long(o.getValueLong())).toString());
			} else if (o.getOpcion() == Option.POPUSIZE) {
				this.popuSize = new Integer(
						(new Long(o.getValueLong())).toString());
			} else if (o.getOpcion() == Option.ORDERINITP) {
				this.orderIniP = new Integer(
						(new Long(o.getValueLong())).toString());
			} else if (o.getOpcion() == Option.GENPROB) {
				this.genProb = new Integer(
						(new Long(o.getValueLong())).toString());
			} else if (o.getOpcion() == Option.CROSPROB) {
				this.crossProb = new Integer(
						(new Long(o.getValueLong())).toString());
			} else if (o.getOpcion() == Option.SUITER) {
				// SUITER and CASER append, so repeated options add up their names. The option must
				// carry a string list, since Vector.addAll throws NullPointerException on null.
				this.testsuiteR.addAll(o.getValuesString());
				// Casos de pruebas a remover
			} else if (o.getOpcion() == Option.CASER) {
				this.testcaseR.addAll(o.getValuesString());
			} else if (o.getOpcion() == Option.FIXORDER) {
				this.fixedOrder = true;
			} else if (o.getOpcion() == Option.CROSSMETHOD) {
				this.crossOverMethod = o.getValueString();
			} else if (o.getOpcion() == Option.REPLACEMETHOD) {
				this.replaceMethos = o.getValueString();
			} else if (o.getOpcion() == Option.INITPOPUMETHOD) {
				this.initPopuMethod = o.getValueString();
			} else if (o.getOpcion() == Option.DATABASE) {
				this.dataBase = o.getValueString();
			} else if (o.getOpcion() == Option.SESSIONSPATHS) {
				// SESSIONSPATHS, KINDHOM and OPHOM replace their list instead of appending to it,
				// so only the last occurrence of each counts.
				this.sessions = new Vector<String>();
				this.sessions.addAll(o.getValuesString());
			} else if (o.getOpcion() == Option.SESSIONSAVE) {
				this.saveSesion = o.getValueString();
			} else if (o.getOpcion() == Option.SESSIONSAVET) {
				this.saveSessionT = o.getValueString();
			} else if (o.getOpcion() == Option.KINDHOM) {
				this.kindHomsSelected = new Vector<String>();
				this.kindHomsSelected.addAll(o.getValuesString());
			} else if (o.getOpcion() == Option.OPHOM) {
				this.opHomsSelected = new Vector<String>();
				this.opHomsSelected.addAll(o.getValuesString());
			} else if (o.getOpcion() == Option.SAVEKCP) {
				this.saveKCPath = o.getValueString();
			}
		}
	}

	@Override
	public void execute(JFMain m) {
		// The view returned by getVw must be a JPVersionsGeneration, or the cast throws
		// ClassCastException.
		JPVersionsGeneration vp = (JPVersionsGeneration) m.getControl()
				.getVw();
		// Arguments follow the parameter order of mountFromCommand, not field order: reduction
		// comes before order. The lists are passed as the same Vector objects held here.
		vp.mountFromCommand(this.reduction, this.order, this.alg, this.BO,
				this.BC, this.BM, this.sKindMutation, this.timelimit,
				this.testsuiteR, this.testcaseR, this.popuSize, this.poolSize,
				this.orderIniP, this.genProb, this.crossProb,
				this.fixedOrder, this.crossOverMethod, this.replaceMethos,
				this.initPopuMethod, this.dataBase, this.sessions,
				this.saveSesion, this.saveSessionT, this.kindHomsSelected,
				this.opHomsSelected, this.saveKCPath);
	}
}
