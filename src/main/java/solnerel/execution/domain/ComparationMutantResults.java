package solnerel.execution.domain;

import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.domain.GeneratedMutantsResults;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Comparator;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * The results of executing the tests on the versions: for each version (the name of its folder,
 * without "/") and test ("suite_case") whether the test killed it ("X", or "X(T)" by time out),
 * covered its mutants without killing it ("O") or neither, with the cost and the time
 * (nanoseconds, negative for a time out) of the execution.
 *
 * The results file has, in this order: "Total mutants", the totals' column names and values,
 * "Percentages", the percentages' column names and values, then "Killing Matrix", "Costs Matrix"
 * and "Times Matrix", each with a header ("Version" and the tests) and one tab-separated row per
 * version. Cells of pairs not executed are " ".
 *
 * Each version folder keeps the results of its tests in RESULTS_FILE ("test TAB cell TAB cost TAB
 * time" lines, "-" being an execution that neither killed nor covered) and the markers "killed"
 * and "covered" that the execution panel lists the versions by; "equivalent" marks a version
 * that the user has found equivalent, which leaves the score.
 */
public class ComparationMutantResults {

	public static final String RESULTS_FILE = "testsResults.txt";
	public static final String KILLED = "X";
	public static final String KILLED_TIMEOUT = "X(T)";
	public static final String COVERED = "O";
	public static final String EXECUTED = "-";

	/**
	 * version -> test -> {cell, cost, time}
	 */
	private TreeMap<String, TreeMap<String, String[]>> results;
	private TreeSet<String> tests;
	private File resultFile = null;
	/**
	 * Folder of the versions, when known: it tells which versions are equivalent.
	 */
	private String versionFolder = null;

	/**
	 * Versions ordered by the number at the end of their name: version2 before version10.
	 */
	static final Comparator<String> VERSIONS_ORDER = new Comparator<String>() {
		public int compare(String a, String b) {
			int c = Integer.compare(a.length(), b.length());
			return c != 0 ? c : a.compareTo(b);
		}
	};

	public ComparationMutantResults() {
		results = new TreeMap<String, TreeMap<String, String[]>>(VERSIONS_ORDER);
		tests = new TreeSet<String>();
	}

	/**
	 * The results of one execution of the selected tests of ts on the versions: every version and
	 * every selected test is in the results file, executed or not.
	 */
	public ComparationMutantResults(String[] versions, TestSystem ts) {
		this();
		for (String v : versions)
			results.put(versionName(v), new TreeMap<String, String[]>());
		for (TestSuite tsu : ts.getTestSuites())
			if (tsu.isSelected())
				for (TestCase tc : tsu.getTestCases())
					if (tc.isSelected())
						tests.add(tsu.getName() + "_" + tc.getName());
	}

	/**
	 * The results stored in the folders of every version of gmr.
	 */
	public ComparationMutantResults(GeneratedMutantsResults gmr, String versionFolder) {
		this();
		this.versionFolder = versionFolder;
		for (String v : gmr.getVersiones().keySet()) {
			TreeMap<String, String[]> vr = readVersionResults(new File(versionFolder, v));
			results.put(v, vr);
			tests.addAll(vr.keySet());
		}
	}

	private static String versionName(String version) {
		return version.startsWith("/") ? version.substring(1) : version;
	}

	public synchronized void addAliveMutant(String version, String testClass, String testCase, double cost, long time, boolean activated) {
		add(version, testClass, testCase, activated ? COVERED : EXECUTED, cost, time);
	}

	public synchronized void addDieMutant(String version, String testClass, String testCase, double cost, long time, boolean activated) {
		add(version, testClass, testCase, time < 0 ? KILLED_TIMEOUT : KILLED, cost, time);
	}

	private void add(String version, String testClass, String testCase, String cell, double cost, long time) {
		String v = versionName(version);
		TreeMap<String, String[]> vr = results.get(v);
		if (vr == null) {
			vr = new TreeMap<String, String[]>();
			results.put(v, vr);
		}
		String test = testClass + "_" + testCase;
		tests.add(test);
		vr.put(test, new String[] { cell, "" + (long) cost, "" + time });
	}

	/**
	 * Writes the results file. For the results of an execution (global false) the results are
	 * also stored in the folder of each version (the folder of fileName), with its markers; a
	 * global results file (global true) only gathers what is stored.
	 */
	public synchronized void writeFileResults(String fileName, boolean global) {
		File f = new File(fileName);
		if (versionFolder == null && f.getParentFile() != null)
			versionFolder = f.getParentFile().getPath();
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(f));
			String[][] totales = getTotales();
			String[][] porcentajes = getPorcentajes();
			bw.write("Total mutants\n");
			bw.write(join(totales[0]) + "\n");
			bw.write(join(totales[1]) + "\n");
			bw.write("Percentages\n");
			bw.write(join(porcentajes[0]) + "\n");
			bw.write(join(porcentajes[1]) + "\n");
			String cabecera = "Version\t";
			for (String t : tests)
				cabecera += t + "\t";
			String[] secciones = { "Killing Matrix", "Costs Matrix", "Times Matrix" };
			for (int s = 0; s < secciones.length; s++) {
				bw.write(secciones[s] + "\n");
				bw.write(cabecera + "\n");
				for (String v : results.keySet()) {
					TreeMap<String, String[]> vr = results.get(v);
					String linea = v + "\t";
					for (String t : tests) {
						String[] r = vr.get(t);
						String cell = r == null ? " " : r[s];
						if (cell.equals(EXECUTED))
							cell = " ";
						linea += cell + "\t";
					}
					bw.write(linea + "\n");
				}
			}
			bw.close();
			resultFile = f;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!global && versionFolder != null) {
			for (String v : results.keySet()) {
				File vf = new File(versionFolder, v);
				if (vf.isDirectory() && results.get(v).size() > 0) {
					TreeMap<String, String[]> stored = readVersionResults(vf);
					stored.putAll(results.get(v));
					writeVersionResults(vf, stored);
				}
			}
		}
	}

	/**
	 * Writes the results file of the results stored in the versions, for the tests of ts.
	 */
	public synchronized void writeGlobalResults(String fileName, TestSystem ts) {
		tests = new TreeSet<String>();
		for (TestSuite tsu : ts.getTestSuites())
			for (TestCase tc : tsu.getTestCases())
				tests.add(tsu.getName() + "_" + tc.getName());
		writeFileResults(fileName, true);
	}

	public File getResultFile() {
		return resultFile;
	}

	private static String join(String[] s) {
		String r = "";
		for (int i = 0; i < s.length; i++)
			r += (i > 0 ? "\t" : "") + s[i];
		return r;
	}

	private boolean isEquivalent(String v) {
		return versionFolder != null && new File(new File(versionFolder, v), "equivalent").exists();
	}

	private static boolean isKilled(TreeMap<String, String[]> vr) {
		for (String[] r : vr.values())
			if (r[0].startsWith(KILLED))
				return true;
		return false;
	}

	private static boolean isCovered(TreeMap<String, String[]> vr) {
		for (String[] r : vr.values())
			if (r[0].equals(COVERED))
				return true;
		return false;
	}

	/**
	 * {killed, covered but not killed, alive, equivalent}; equivalent versions are in no other
	 * count.
	 */
	private int[] contar() {
		int k = 0, c = 0, a = 0, e = 0;
		for (String v : results.keySet()) {
			TreeMap<String, String[]> vr = results.get(v);
			if (isEquivalent(v))
				e++;
			else if (isKilled(vr))
				k++;
			else {
				a++;
				if (isCovered(vr))
					c++;
			}
		}
		return new int[] { k, c, a, e };
	}

	/**
	 * Column names in row 0, values in row 1: the score (killed out of the versions that are not
	 * equivalent), killed, covered but not killed, alive and equivalent versions.
	 */
	public synchronized String[][] getTotales() {
		int[] n = contar();
		return new String[][] { { "Total", "Killed", "Covered", "Alive", "Equivalent" },
				{ n[0] + "/" + (n[0] + n[2]), "" + n[0], "" + n[1], "" + n[2], "" + n[3] } };
	}

	/**
	 * The same columns as getTotales, in percentages of the versions that are not equivalent
	 * (equivalent: of all the versions).
	 */
	public synchronized String[][] getPorcentajes() {
		int[] n = contar();
		int noEq = n[0] + n[2];
		return new String[][] { { "Total", "Killed", "Covered", "Alive", "Equivalent" },
				{ porcentaje(n[0], noEq), porcentaje(n[0], noEq), porcentaje(n[1], noEq), porcentaje(n[2], noEq),
						porcentaje(n[3], noEq + n[3]) } };
	}

	private static String porcentaje(int n, int total) {
		if (total == 0)
			return "0.0";
		return "" + Math.round(10000.0 * n / total) / 100.0;
	}

	// ------------------------------------------------------------------ results of a version

	/**
	 * The results stored in a version folder, by test.
	 */
	public static TreeMap<String, String[]> readVersionResults(File versionFolder) {
		TreeMap<String, String[]> r = new TreeMap<String, String[]>();
		File f = new File(versionFolder, RESULTS_FILE);
		if (f.exists()) {
			try {
				BufferedReader br = new BufferedReader(new FileReader(f));
				for (String line = br.readLine(); line != null; line = br.readLine()) {
					String[] campos = line.split("\t");
					if (campos.length == 4)
						r.put(campos[0], new String[] { campos[1], campos[2], campos[3] });
				}
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return r;
	}

	/**
	 * Stores the results of a version folder and puts its markers: "killed" when a test killed
	 * it, else "covered" when a test covered it.
	 */
	public static void writeVersionResults(File versionFolder, TreeMap<String, String[]> r) {
		File f = new File(versionFolder, RESULTS_FILE);
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(f));
			for (String t : r.keySet()) {
				String[] c = r.get(t);
				bw.write(t + "\t" + c[0] + "\t" + c[1] + "\t" + c[2] + "\n");
			}
			bw.close();
			File killed = new File(versionFolder, "killed");
			File covered = new File(versionFolder, "covered");
			boolean k = isKilled(r);
			boolean c = !k && isCovered(r);
			if (k)
				killed.createNewFile();
			else
				killed.delete();
			if (c)
				covered.createNewFile();
			else
				covered.delete();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forgets the results of the tests ("suite_case") in a version folder.
	 */
	public static void removeTests(File versionFolder, Vector<String> tests) {
		TreeMap<String, String[]> r = readVersionResults(versionFolder);
		boolean cambio = false;
		for (String t : tests)
			cambio |= r.remove(t) != null;
		if (cambio)
			writeVersionResults(versionFolder, r);
	}

}
