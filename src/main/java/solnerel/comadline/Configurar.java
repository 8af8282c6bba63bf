/*
 * Turns parsed command-line options into a set of configuration values and hands them to the
 * controller. The constructor walks the option list once and matches each option's numeric code to
 * one field. An option that is not given leaves that field at the default shown below, and when a
 * code is repeated the later option wins. execute then passes the fields, in a fixed positional
 * order, to ControlSolnerel.setConfigurationValues.
 */
package solnerel.comadline;

import solnerel.controller.ControlSolnerel;
import solnerel.gui.JFMain;

import java.util.Vector;

public class Configurar extends Command {

	/**
	 * These defaults apply when the matching option is absent from the command line.
	 */
	private String versionFolder = "c:/dominio";
	private String TestClassPath = "c:/dominio";
	private boolean useTimeOut = false;
	private long timeOut = 1000;
	private int comparisonMethod = 3;
	private int deep = 3;
	private boolean localExecution = false;
	private String localIP = "127.0.0.1";
	private int localPort = 33343;
	private String serverIP = "127.0.0.1";
	private int serverPort = 33345;
	private String captureTestFolder = "C:/capturedTests";
	private int kindOfMutation = 0;
	private boolean maxComparisons = false;
	private int nComparisons = 10;
	private boolean executionCost = false;
	private boolean reductionMS = true;
	private int parallelProceses = 1;
	private boolean stopExecutions=false;
	private boolean storeTimes=false;
	private boolean scanF=false;
	private boolean scanS=false;

	public Configurar(String comando, Vector<Option> ops) {
		super(comando, ops);
		for (Option o : ops) {
			if (o.getOpcion() == 1) {
				versionFolder = o.getValueString();
			} else if (o.getOpcion() == 2) {
				TestClassPath = o.getValueString();
			} else if (o.getOpcion() == 3) {
				useTimeOut = o.isValueBoolean();
			} else if (o.getOpcion() == 4) {
				timeOut = o.getValueLong();
			} else if (o.getOpcion() == 5) {
				String cm = o.getValueString();
				// Comparison names are matched ignoring case, and both "hascode" and "hashcode"
				// map to 3; an unrecognised name keeps the current value, whose default is 3.
				if (cm.equalsIgnoreCase("toString"))
					comparisonMethod = 0;
				else if (cm.equalsIgnoreCase("field"))
					comparisonMethod = 1;
				else if (cm.equalsIgnoreCase("hascode") || cm.equalsIgnoreCase("hashcode"))
					comparisonMethod = 3;
				else if (cm.equalsIgnoreCase("toStringField"))
					comparisonMethod = 2;
				else if (cm.equalsIgnoreCase("toStringHashcode"))
					comparisonMethod = 4;
				else if (cm.equalsIgnoreCase("oracle"))
					comparisonMethod = 5;

			} else if (o.getOpcion() == 14) {
				String ncomp = o.getValueString();
				// The literal "maximo" (case-sensitive) means no limit through Integer.MAX_VALUE;
				// any other text must parse as an int, or Integer.parseInt throws
				// NumberFormatException out of the constructor.
				if (ncomp.equals("maximo"))
					nComparisons = Integer.MAX_VALUE;
				else
					nComparisons = Integer.parseInt(ncomp);
			} else if (o.getOpcion() == 6) {
				// The long is narrowed to int through its decimal string, so a value outside int
				// range makes the Integer constructor throw NumberFormatException instead of
				// wrapping; the same holds for the ports and the process count.
				deep = new Integer(
						new Long(o.getValueLong()).toString()).intValue();
			} else if (o.getOpcion() == 7) {
				localExecution = o.isValueBoolean();
			} else if (o.getOpcion() == 8) {
				localIP = o.getValueString();
			} else if (o.getOpcion() == 10) {
				serverIP = o.getValueString();
			} else if (o.getOpcion() == 9) {
				localPort = new Integer(
						new Long(o.getValueLong()).toString()).intValue();
			} else if (o.getOpcion() == 11) {
				serverPort = new Integer(
						new Long(o.getValueLong()).toString()).intValue();
			} else if (o.getOpcion() == 12) {
				captureTestFolder = o.getValueString();
			} else if (o.getOpcion() == 13) {
				String mk = o.getValueString();
				// Mutation kind names are matched ignoring case; an unknown name keeps the current
				// value, whose default is 0.
				if (mk.equalsIgnoreCase("SM"))
					kindOfMutation = 3;
				else if (mk.equalsIgnoreCase("FWM"))
					kindOfMutation = 0;
				else if (mk.equalsIgnoreCase("WM1"))
					kindOfMutation = 1;
				else if (mk.equalsIgnoreCase("WMN"))
					kindOfMutation = 2;
				else if (mk.equalsIgnoreCase("FQ"))
					kindOfMutation = 4;

			} else if (o.getOpcion() == 15) {
				executionCost = o.isValueBoolean();
			} else if (o.getOpcion() == 16) {
				reductionMS = o.isValueBoolean();
			} 
			else if (o.getOpcion() == 18) {
				stopExecutions = o.isValueBoolean();
			} 
			else if (o.getOpcion() == 19) {
				storeTimes = o.isValueBoolean();
			} 
			else if (o.getOpcion() == 17) {
				parallelProceses = new Integer(
						new Long(o.getValueLong()).toString()).intValue();
			}
			else if (o.getOpcion() == 39)
			{
				scanS=o.isValueBoolean();
			}
			else if (o.getOpcion() == 40)
			{
				scanF=o.isValueBoolean();
			}

		}
	}

	@Override
	public void execute(JFMain m) {
		// nComs starts from the parsed count and is raised to Integer.MAX_VALUE when
		// maxComparisons is true.
		int nComs = nComparisons;
		if (maxComparisons)
			nComs = Integer.MAX_VALUE;

		ControlSolnerel c = m.getControl();
		// The eleventh argument is always true, whatever the options say.
		c.setConfigurationValues(versionFolder, TestClassPath, timeOut, deep,
				comparisonMethod, localExecution, localIP, localPort, serverIP,
				serverPort, true, captureTestFolder, kindOfMutation,
				executionCost, parallelProceses,stopExecutions,useTimeOut,reductionMS,storeTimes,nComs,scanF,scanS);
	}

}
