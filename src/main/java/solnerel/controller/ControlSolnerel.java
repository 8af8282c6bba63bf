package solnerel.controller;

import solnerel.codeGeneration.Compilador;
import solnerel.codeGeneration.MockObject;
import solnerel.codeGeneration.geneticAlgorithm.RandomValuesGeneration;
import solnerel.codeGeneration.geneticAlgorithm.VarsNamesGenerator;
import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingClass;
import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingField;
import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingMethod;
import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingParameter;
import solnerel.codeGeneration.geneticAlgorithm.testRepresentation.TestSuiteGenetico;
import solnerel.codeGeneration.geneticAlgorithm.GeneticAlgorihtmTestGeneration;
import solnerel.codeGeneration.geneticAlgorithm.TestCleanerLocalTestingExecutor;
import solnerel.generation.mutantSchemata.instrumentators.AuxiNodesMS;
import solnerel.persistencia.Salvar;
import solnerel.common.MutationSession;
import solnerel.configuration.Configuration;
import solnerel.generation.domain.BCClass;
import solnerel.generation.domain.ClassesClass;
import solnerel.generation.domain.ClassesMethod;
import solnerel.generation.domain.ClassesPackage;
import solnerel.generation.domain.ClassesSystem;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;
import solnerel.generation.combination.CombinationAlgorithm;
import solnerel.generation.combination.homs.SearchHomsAlgorithm;
import solnerel.generation.combination.homs.domain.Hom;
import solnerel.sourceComparison.SourceComparator;
import solnerel.generation.gui.IProgressBar;
import solnerel.generation.gui.IVersionerWindow;
import solnerel.generation.mutantSchemata.ClassComposer;
import solnerel.generation.mutantSchemata.StaticInicializerCreator;
import solnerel.generation.mutantSchemata.byteCodeModification.InstrumentationTable;
import solnerel.generation.mutantSchemata.byteCodeModification.MethodTable;
import solnerel.generation.mutantSchemata.byteCodeModification.MutationsTable;
import solnerel.generation.mutantSchemata.byteCodeModification.StopExecutionsTable;
import solnerel.generation.mutantSchemata.mutationOperators.AOR;
import solnerel.generation.mutantSchemata.mutationOperators.CNMutationOperator;
import solnerel.generation.mutantSchemata.mutationOperators.LCR;
import solnerel.generation.mutantSchemata.mutationOperators.LanzadorDeExcepciones;
import solnerel.generation.mutantSchemata.mutationOperators.SWAP;
import solnerel.generation.mutantSchemata.mutationOperators.ClassLevel.IOD;
import solnerel.generation.mutantSchemata.mutationOperators.ClassLevel.IPC;
import solnerel.generation.mutantSchemata.mutationOperators.ClassLevel.ISC;
import solnerel.generation.mutantSchemata.stoperInstrumentator.ThreadStopper;
import solnerel.gui.IErrorShower;
import solnerel.gui.IExecutionWindow;
import solnerel.persistencia.Filtro;
import solnerel.analysisRisk.RiskAnalyzer;
import solnerel.scoresReductionConKillingMatrixs.ScoreCalculator;
import solnerel.testCaseReductor.Reductor;
import solnerel.testCaseReductor.TestCaseReductor;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.communications.localSystem.LocalTestingExecutor;
import solnerel.execution.gui.IConsola;
import solnerel.generation.mutantSchemata.executor.MyURLClassLoader;
import solnerel.gui.IExecutionTestSuiteWindow;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import junit.framework.JUnit4TestAdapter;
import junit.framework.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AnnotationNode;
import solnerel.oracleAssistance.dominio.OracleSugerencesCreator;
import solnerel.oracleAssistance.dominio.compararArboles.TestSuiteSugerenceT;

import java.util.Hashtable;
import javax.swing.table.DefaultTableModel;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * The controller: the windows call it and it runs the jobs on the domain. Parts: configuration,
 * windows, generation of mutants.
 */
public class ControlSolnerel {

	/**
	 * File of the version folder where the generation session (and so the mutants) is written.
	 */
	public static final String MUTANTS_FILE = "mutants.txt";

	private Configuration configuration = new Configuration();

	private IVersionerWindow vw;
	private IExecutionWindow ew;
	private IErrorShower erroShower;

	/**
	 * The mutants of the last generation and the versions mounted from them; null until generated
	 * or read again from the version folder.
	 */
	private GeneratedMutantsResults gmr;

	public ControlSolnerel() {
	}

	// ------------------------------------------------------------------ configuration

	/**
	 * Reads data.conf (written with the current values when missing).
	 */
	public void loadConfiguration() {
		try {
			configuration.loadConfiguration();
		} catch (IOException e) {
			showError(e, "Error reading the configuration");
		}
	}

	/**
	 * Sets every persisted setting and rewrites data.conf.
	 */
	public void setConfigurationValues(String versionFolder, String testFolder, long waitTime,
			int depth, int comparationMode, boolean localExecution, String ipLocal, int portLocal,
			String ipServer, int portServer, boolean bcmir, String capturedTestsFolder,
			int mutationKind, boolean costInstrumentation, int nProcesos, boolean stopExecutions,
			boolean useTimeOut, boolean reduceExecutions, boolean storeTimes, int nComparisons,
			boolean scanFiles, boolean scanSockets) {
		try {
			configuration.setConfiguration(versionFolder, testFolder, waitTime, depth,
					comparationMode, localExecution, ipLocal, portLocal, ipServer, portServer, bcmir,
					capturedTestsFolder, mutationKind, costInstrumentation, nProcesos,
					stopExecutions, useTimeOut, reduceExecutions, storeTimes, nComparisons,
					scanFiles, scanSockets);
		} catch (IOException e) {
			showError(e, "Error writing the configuration");
		}
		// Another version folder holds other mutants.
		gmr = null;
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	// ------------------------------------------------------------------ windows

	public IVersionerWindow getVw() {
		return vw;
	}

	public void setVw(IVersionerWindow vw) {
		this.vw = vw;
	}

	public IExecutionWindow getEw() {
		return ew;
	}

	public void setEw(IExecutionWindow ew) {
		this.ew = ew;
	}

	public IErrorShower getErroShower() {
		return erroShower;
	}

	public void setErroShower(IErrorShower erroShower) {
		this.erroShower = erroShower;
	}

	private void showError(Exception e, String message) {
		if (erroShower != null)
			erroShower.showError(e, message);
		else
			e.printStackTrace();
	}

	private void showMutationMessage(String msg) {
		if (vw != null)
			vw.showMutationMessage(msg);
	}

	// ------------------------------------------------------------------ generation

	/**
	 * The version folder with "/" as separator and a trailing "/".
	 */
	private String getVersionFolder() {
		String vf = configuration.getVersionFolder().replace("\\", "/");
		if (!vf.endsWith("/"))
			vf += "/";
		return vf;
	}

	/**
	 * Every class file below the folders, as packages ("default" for the unnamed one), classes
	 * (simple name) and methods (name plus descriptor), all selected. A file that cannot be read
	 * is reported and left out.
	 */
	public ClassesSystem loadClasses(Vector<String> directorios) {
		ClassesSystem cs = new ClassesSystem();
		for (BCClass bc : readClasses(directorios)) {
			String name = bc.cn.name;
			int slash = name.lastIndexOf("/");
			String packageName = slash == -1 ? "default" : name.substring(0, slash).replace("/", ".");
			ClassesPackage cp = cs.getPackage(packageName);
			if (cp == null) {
				cp = new ClassesPackage(packageName);
				cs.addPackage(cp);
			}
			ClassesClass cc = new ClassesClass(name.substring(slash + 1));
			for (MethodNode mn : bc.cn.methods)
				cc.addMethod(new ClassesMethod(mn.name + mn.desc));
			cp.addClass(cc);
		}
		return cs;
	}

	private Vector<BCClass> readClasses(Vector<String> directorios) {
		Vector<BCClass> clases = new Vector<BCClass>();
		for (String directorio : directorios) {
			if (!directorio.endsWith("/"))
				directorio += "/";
			for (String fichero : Filtro.getFiles(directorio, ".class")) {
				try {
					clases.add(new BCClass(directorio, fichero));
				} catch (IOException e) {
					showError(e, "Error reading " + directorio + fichero);
				}
			}
		}
		return clases;
	}

	/**
	 * The operator a name of the generation panel stands for, or null for the names that have no
	 * operator (INC, DEC, NUL, ROR, ABS, UOI) and any unknown one.
	 */
	public CNMutationOperator getOperator(String name, MutationsTable mt, ClassesSystem cs) {
		if (name.equals("SWAP"))
			return new SWAP(mt, vw, this, cs);
		if (name.equals("TEX"))
			return new LanzadorDeExcepciones(mt, vw, this, cs);
		if (name.equals("AOR"))
			return new AOR(mt, vw, this, cs);
		if (name.equals("LCR"))
			return new LCR(mt, vw, this, cs);
		if (name.equals("ISC"))
			return new ISC(mt, vw, this, cs);
		if (name.equals("IPC"))
			return new IPC(mt, vw, this, cs);
		if (name.equals("IOD"))
			return new IOD(mt, vw, this, cs);
		return null;
	}

	/**
	 * Generates the mutants of the operators named in the selected classes of the folders, and
	 * writes the version folder's "original/" folder: every class of the folders composed with
	 * its mutants (mutant schemata: each mutant runs only when Log switches its id on) and the
	 * other files as they are. The session of the generation goes to MUTANTS_FILE, and the
	 * mutants are what getGeneratedMutantsResults gives from then on.
	 */
	public void buildVersions(Vector<String> directorios, Vector<String> operators,
			ClassesSystem selectedClasses) {
		String vf = getVersionFolder();
		new File(vf).mkdirs();
		if (selectedClasses == null)
			selectedClasses = loadClasses(directorios);
		Vector<BCClass> clases = readClasses(directorios);
		MutationsTable mt = new MutationsTable();
		MutationSession session = MutationSession.getInstance();
		try {
			session.newSession(new File(vf + MUTANTS_FILE));
			for (String name : operators) {
				CNMutationOperator op = getOperator(name, mt, selectedClasses);
				if (op == null) {
					showMutationMessage("No operator " + name + ": skipped");
					continue;
				}
				for (BCClass bc : clases) {
					if (!isSelectedClass(selectedClasses, bc.cn.name))
						continue;
					showMutationMessage(name + " on " + bc.cn.name.replace("/", "."));
					op.setBCClass(bc);
					try {
						op.generateMutants();
					} catch (IOException e) {
						// ISC, IPC and IOD read the superclass from the class path.
						showMutationMessage("Error: " + name + " on " + bc.cn.name.replace("/", ".") + ": " + e.getMessage());
					}
				}
			}
			session.close();
			gmr = readMutants(session.getEntries(2));
			configuration.setGmr(gmr);
			saveOriginal(directorios, clases, mt, vf + "original/");
		} catch (IOException e) {
			showError(e, "Error generating the mutants");
		}
	}

	/**
	 * True when the class (internal name) is in cs with its package and itself selected.
	 */
	private boolean isSelectedClass(ClassesSystem cs, String internalName) {
		int slash = internalName.lastIndexOf("/");
		String packageName = slash == -1 ? "default" : internalName.substring(0, slash).replace("/", ".");
		ClassesPackage cp = cs.getPackage(packageName);
		if (cp == null || !cp.isSelected())
			return false;
		ClassesClass cc = cp.getClass(internalName.substring(slash + 1));
		return cc != null && cc.isSelected();
	}

	/**
	 * The mutants of the lines an operator saves: "id TAB method TAB description TAB hash TAB
	 * first_last_kind", the id being "prefix.package.Class.nOp_nLocal_idGlobal".
	 */
	private GeneratedMutantsResults readMutants(Vector<String> lines) {
		GeneratedMutantsResults r = new GeneratedMutantsResults();
		for (String line : lines) {
			String[] campos = line.split("\t");
			if (campos.length < 5)
				continue;
			String id = campos[0];
			String operador = id.substring(0, id.indexOf("."));
			String clase = id.substring(operador.length() + 1, id.lastIndexOf("."));
			r.addMutant(id, clase, campos[1], operador, campos[2].trim(), campos[3], campos[4]);
		}
		return r;
	}

	/**
	 * Writes every class of the folders, composed with its mutants, and the other files into
	 * destino.
	 */
	private void saveOriginal(Vector<String> directorios, Vector<BCClass> clases,
			MutationsTable mt, String destino) throws IOException {
		ClassLoader loader = getLoader(directorios);
		for (BCClass bc : clases) {
			showMutationMessage("Composing " + bc.cn.name.replace("/", "."));
			// A fresh copy: the instruction positions of the mutations are those of the file.
			ClassNode cn = bc.leerCopia();
			MethodTable met = new MethodTable();
			StaticInicializerCreator.addStaticCode(cn, met);
			StopExecutionsTable set = new StopExecutionsTable();
			if (configuration.isStopExecutions())
				for (MethodNode mn : cn.methods)
					ThreadStopper.getMethodWithLogInstrumentation(cn, mn, set);
			new ClassComposer().compose(cn, mt, new InstrumentationTable(), met, set,
					configuration.getCostInstrumentation());
			ClassWriter cw = new FramesClassWriter(loader);
			cn.accept(cw);
			guardar(destino + bc.getFichero(), cw.toByteArray());
		}
		for (String directorio : directorios) {
			if (!directorio.endsWith("/"))
				directorio += "/";
			for (String fichero : Filtro.getFiles(directorio, "")) {
				if (!fichero.endsWith(".class"))
					guardar(destino + fichero, java.nio.file.Files.readAllBytes(new File(directorio + fichero).toPath()));
			}
		}
	}

	private void guardar(String fichero, byte[] datos) throws IOException {
		File f = new File(fichero);
		f.getParentFile().mkdirs();
		FileOutputStream fo = new FileOutputStream(f);
		try {
			fo.write(datos);
		} finally {
			fo.close();
		}
	}

	/**
	 * A loader of the class folders and the class path of the program under test, so that the
	 * frames of the composed classes can be computed.
	 */
	private ClassLoader getLoader(Vector<String> directorios) throws IOException {
		Vector<URL> urls = new Vector<URL>();
		for (String d : directorios)
			urls.add(new File(d).toURI().toURL());
		if (vw != null && vw.getClassPathURLs() != null)
			for (URL u : vw.getClassPathURLs())
				urls.add(u);
		return new URLClassLoader(urls.toArray(new URL[0]), ControlSolnerel.class.getClassLoader());
	}

	/**
	 * Computes maxima and frames anew: the composed code jumps where the original did not.
	 */
	private static class FramesClassWriter extends ClassWriter {
		private ClassLoader loader;

		FramesClassWriter(ClassLoader loader) {
			super(ClassWriter.COMPUTE_FRAMES);
			this.loader = loader;
		}

		@Override
		protected ClassLoader getClassLoader() {
			return loader;
		}
	}

	/**
	 * Deletes everything in the version folder (the folder itself stays), telling v of each file
	 * and moving the bar one step per file.
	 */
	public void borrarMutantesYVersionesPrevias(IVersionerWindow v, IProgressBar wb) {
		String vf = getVersionFolder();
		Vector<String> ficheros = Filtro.getFiles(vf, "");
		if (wb != null)
			wb.setMax(ficheros.size());
		for (String fichero : ficheros) {
			if (v != null)
				v.showDeletionMessage("Deleting " + fichero);
			new File(vf + fichero).delete();
			if (wb != null)
				wb.increment();
		}
		File[] hijos = new File(vf).listFiles();
		if (hijos != null)
			for (File h : hijos)
				borrarCarpeta(h);
		gmr = new GeneratedMutantsResults();
		configuration.setGmr(gmr);
	}

	private void borrarCarpeta(File f) {
		File[] hijos = f.listFiles();
		if (hijos != null)
			for (File h : hijos)
				borrarCarpeta(h);
		f.delete();
	}

	/**
	 * The mutants of the last generation (read from the version folder's MUTANTS_FILE when none
	 * was generated in this run) and the versions mounted from them.
	 */
	public GeneratedMutantsResults getGeneratedMutantsResults() {
		if (gmr == null) {
			try {
				gmr = readMutants(MutationSession.readEntries(new File(getVersionFolder() + MUTANTS_FILE), 2));
				leerVersiones(gmr);
			} catch (IOException e) {
				showError(e, "Error reading the mutants");
				gmr = new GeneratedMutantsResults();
			}
			configuration.setGmr(gmr);
		}
		return gmr;
	}

	// ------------------------------------------------------------------ versions

	/**
	 * File of the version folder with the mounted versions, one a line: the name and the ids of
	 * its mutants, separated by tabs.
	 */
	public static final String VERSIONS_FILE = "versions.txt";

	/**
	 * Mounts the versions of the algorithm (the versions mounted before are dropped) and records
	 * them in VERSIONS_FILE, so that they are read again with the mutants. The configuration lists
	 * them ("/version1"...) for the executions.
	 */
	public void montarVersiones(CombinationAlgorithm algoritmo) throws Exception {
		try {
			algoritmo.mountVersions();
			guardarVersiones();
		} catch (Exception e) {
			showError(e, "Error mounting the versions");
			throw e;
		}
	}

	private void guardarVersiones() throws IOException {
		GeneratedMutantsResults r = getGeneratedMutantsResults();
		Vector<String> nombres = new Vector<String>(r.getVersiones().keySet());
		java.util.Collections.sort(nombres, new java.util.Comparator<String>() {
			public int compare(String a, String b) {
				return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
			}
		});
		String[] versiones = new String[nombres.size()];
		java.io.FileWriter fw = new java.io.FileWriter(getVersionFolder() + VERSIONS_FILE);
		try {
			for (int i = 0; i < nombres.size(); i++) {
				versiones[i] = "/" + nombres.get(i);
				StringBuilder linea = new StringBuilder(nombres.get(i));
				for (Mutant m : r.getVersiones().get(nombres.get(i)).getMutantes())
					linea.append("\t").append(m.getId());
				fw.write(linea.append("\n").toString());
			}
		} finally {
			fw.close();
		}
		configuration.setVersiones(versiones);
	}

	/**
	 * Adds to r the versions of VERSIONS_FILE, if there is one.
	 */
	private void leerVersiones(GeneratedMutantsResults r) throws IOException {
		File f = new File(getVersionFolder() + VERSIONS_FILE);
		if (!f.exists())
			return;
		Vector<String> versiones = new Vector<String>();
		java.io.BufferedReader br = new java.io.BufferedReader(new java.io.FileReader(f));
		try {
			String linea;
			while ((linea = br.readLine()) != null) {
				String[] campos = linea.split("\t");
				if (campos[0].length() == 0)
					continue;
				String[] ids = new String[campos.length - 1];
				System.arraycopy(campos, 1, ids, 0, ids.length);
				r.addVersion(campos[0], ids);
				versiones.add("/" + campos[0]);
			}
		} finally {
			br.close();
		}
		configuration.setVersiones(versiones.toArray(new String[0]));
	}

	/**
	 * The original source (0) and the source of the version (1), of the classes of its mutants,
	 * with the lines that differ marked. version is the name of the version, with or without
	 * the leading "/".
	 */
	public Vector<javax.swing.text.DefaultStyledDocument> getComparedCodes(String version) {
		String nombre = version.startsWith("/") ? version.substring(1) : version;
		Version v = getGeneratedMutantsResults().getVersiones().get(nombre);
		return getComparedCodes(v == null ? new Vector<Mutant>() : v.getMutantes());
	}

	/**
	 * The same for the first order mutants of a HOM (ids with a trailing "_").
	 */
	public Vector<javax.swing.text.DefaultStyledDocument> getComparedCodesHOMs(Hom hom) {
		Vector<Mutant> muts = new Vector<Mutant>();
		for (String idFom : hom.getIdsFOM()) {
			String id = idFom.endsWith("_") ? idFom.substring(0, idFom.length() - 1) : idFom;
			Mutant m = getGeneratedMutantsResults().getMutantes().get(id);
			if (m != null)
				muts.add(m);
		}
		return getComparedCodes(muts);
	}

	/**
	 * Compares the composed classes of the mutants (in the version folder's "original/"), each
	 * class once. A class that cannot be read or decompiled is reported, and its message is shown
	 * on both sides.
	 */
	private Vector<javax.swing.text.DefaultStyledDocument> getComparedCodes(Vector<Mutant> muts) {
		String carpeta = getVersionFolder() + "original/";
		Vector<String> clases = new Vector<String>();
		Vector<Integer> ids = new Vector<Integer>();
		for (Mutant m : muts) {
			ids.add(m.getGlobalId());
			if (!clases.contains(m.getClase()))
				clases.add(m.getClase());
		}
		SourceComparator sc = new SourceComparator();
		try {
			for (String clase : clases) {
				File f = new File(carpeta + clase.replace(".", "/") + ".class");
				sc.addClass(java.nio.file.Files.readAllBytes(f.toPath()), ids, carpeta);
			}
			return sc.getDocuments();
		} catch (Exception e) {
			showError(e, "Error comparing the sources");
			String msg = "The source cannot be shown: " + e;
			return SourceComparator.compare(msg, msg);
		}
	}

	// ------------------------------------------------------------------ analyses

	/**
	 * The tests that a reduction of the killing matrix of a results file keeps, in the order they
	 * are chosen: mode 1 takes first the test that kills the most versions still alive, 2 the one
	 * that kills the fewest, 3 one at random. Every version that a test of the file kills is
	 * killed by a kept test. No file gives no tests; a file that is not a results file is
	 * reported and gives no tests.
	 */
	public Vector<String> reduceTestCases(File f, int mode) {
		Vector<String> tests = new Vector<String>();
		if (f == null)
			return tests;
		try {
			for (TestCaseReductor tcr : reduce(f, mode - 1))
				tests.add(tcr.getName());
		} catch (RuntimeException e) {
			showError(notResultsFile(e, f), "Error reducing the test suite");
		}
		return tests;
	}

	/**
	 * The three risk tables of the killing matrix of a results file of the versions generated:
	 * by the amount of mutants each test kills, by the amount of tests that kill each mutant, and
	 * the latter for each combination algorithm. When there is no file, or it is not a results
	 * file of these versions (reported), the tables are empty.
	 */
	public Vector<DefaultTableModel> generateRiskTables(File f) {
		Vector<DefaultTableModel> tables = new Vector<DefaultTableModel>();
		if (f != null) {
			try {
				RiskAnalyzer ra = new RiskAnalyzer(f, this);
				tables.add(ra.getRiskTableHowManyMutantsAreKilled());
				tables.add(ra.getRiskTableHowManyTestKillSin());
				tables.add(ra.getRiskTableHowManyTestKill());
			} catch (RuntimeException e) {
				tables.clear();
				showError(new Exception(f.getName() + " is not an execution results file of the versions generated", e),
						"Error generating the risk tables");
			}
		}
		while (tables.size() < 3)
			tables.add(new DefaultTableModel());
		return tables;
	}

	/**
	 * The number of tests kept by the reduction of the results file f with the algorithm of
	 * ScoreCalculator (MAXKILLERS, MINKILLERS or RANDOMKILLERS), or -1 when f is not a results
	 * file.
	 */
	public int calculateNumberOfTestsReduced(File f, int algorithm) {
		try {
			return reduce(f, algorithm).size();
		} catch (RuntimeException e) {
			showError(notResultsFile(e, f), "Error reducing the test suite");
			return -1;
		}
	}

	/**
	 * The score in the killing matrix of scoreFile (killed versions out of all its versions) of
	 * the tests kept by reducing reduceFile with the algorithm of ScoreCalculator, or -1 when one
	 * of them is not a results file.
	 */
	public double calculateScoreConKillingMatrix(File reduceFile, File scoreFile, int algorithm) {
		try {
			return new ScoreCalculator(scoreFile, reduceFile).getScore(algorithm);
		} catch (RuntimeException e) {
			showError(notResultsFile(e, reduceFile, scoreFile), "Error calculating the score");
			return -1;
		}
	}

	/**
	 * The reduction of Reductor for an algorithm of ScoreCalculator; an unknown one keeps no test.
	 * A file without killing matrix fails with a RuntimeException.
	 */
	private Vector<TestCaseReductor> reduce(File f, int algorithm) {
		Reductor r = new Reductor(f);
		if (algorithm == ScoreCalculator.MAXKILLERS)
			return r.reduceTests();
		if (algorithm == ScoreCalculator.MINKILLERS)
			return r.reduceTestsMenos();
		if (algorithm == ScoreCalculator.RANDOMKILLERS)
			return r.reduceTestsRandom();
		return new Vector<TestCaseReductor>();
	}

	private Exception notResultsFile(RuntimeException cause, File... files) {
		String names = "";
		for (File f : files)
			names += (names.length() > 0 ? " or " : "") + (f == null ? "No file" : f.getName());
		return new Exception(names + " is not an execution results file (with its killing and costs matrices)", cause);
	}

	// ------------------------------------------------------------------ execution

	/**
	 * The executor of the running (or last) testing execution, its results and the window that
	 * follows it.
	 */
	private LocalTestingExecutor lte;
	private ComparationMutantResults testingResults;
	private IExecutionTestSuiteWindow ietsw;

	/**
	 * The tests of the tests folder: a suite for each test class (a JUnit 3 TestCase or a class
	 * with JUnit 4 @Test methods), named by its class name, with a case for each test method.
	 * Every suite and case is selected.
	 */
	public TestSystem getTestCases() {
		String tf = configuration.getTestFolder();
		TestSystem ts = new TestSystem(tf);
		MyURLClassLoader loader = null;
		try {
			loader = new MyURLClassLoader(new URL[] { new File(tf).toURI().toURL() });
		} catch (IOException e) {
			showError(e, "Error reading the tests folder " + tf);
		}
		for (String fichero : Filtro.getFiles(tf, ".class")) {
			try {
				ClassNode cn = new BCClass(tf, fichero).cn;
				// Only a class at its package's place is a suite: the executor loads no copy in a subfolder.
				if (fichero.equals(cn.name + ".class") && isATest(cn, loader)) {
					TestSuite tsu = new TestSuite(cn.name.replace("/", "."), tf);
					for (String m : getTestMethods(cn, loader))
						tsu.addTestCase(new TestCase(m));
					ts.addTestSuite(tsu);
				}
			} catch (IOException e) {
				showError(e, "Error reading the test " + tf + fichero);
			}
		}
		return ts;
	}

	/**
	 * A concrete class that extends junit.framework.TestCase or has JUnit 4 @Test methods (its
	 * own or inherited). Superclasses are read as class files through urlcl, which may be null.
	 */
	public static boolean isATest(ClassNode cn, MyURLClassLoader urlcl) {
		if ((cn.access & (Opcodes.ACC_ABSTRACT | Opcodes.ACC_INTERFACE)) != 0)
			return false;
		return getTestMethods(cn, urlcl).size() > 0;
	}

	/**
	 * The test methods of a test class, its own first: JUnit 4 @Test methods, and in a
	 * junit.framework.TestCase the public void methods without parameters named test*.
	 */
	private static Vector<String> getTestMethods(ClassNode cn, MyURLClassLoader urlcl) {
		Vector<ClassNode> jerarquia = new Vector<ClassNode>();
		boolean junit3 = false;
		for (ClassNode c = cn; c != null; c = readSuperClass(c, urlcl)) {
			jerarquia.add(c);
			if ("junit/framework/TestCase".equals(c.superName)) {
				junit3 = true;
				break;
			}
		}
		Vector<String> tests = new Vector<String>();
		for (ClassNode c : jerarquia) {
			for (MethodNode mn : c.methods) {
				boolean test = false;
				if (mn.visibleAnnotations != null)
					for (AnnotationNode an : mn.visibleAnnotations)
						if (an.desc.equals("Lorg/junit/Test;"))
							test = true;
				if (junit3 && mn.name.startsWith("test") && mn.desc.equals("()V")
						&& (mn.access & Opcodes.ACC_PUBLIC) != 0 && (mn.access & Opcodes.ACC_STATIC) == 0)
					test = true;
				if (test && !tests.contains(mn.name))
					tests.add(mn.name);
			}
		}
		return tests;
	}

	private static ClassNode readSuperClass(ClassNode cn, MyURLClassLoader urlcl) {
		if (cn.superName == null || cn.superName.startsWith("java/") || cn.superName.startsWith("junit/"))
			return null;
		ClassLoader cl = urlcl != null ? urlcl : ClassLoader.getSystemClassLoader();
		InputStream is = cl.getResourceAsStream(cn.superName + ".class");
		if (is == null)
			return null;
		try {
			ClassNode sup = new ClassNode();
			new ClassReader(is).accept(sup, ClassReader.SKIP_CODE);
			is.close();
			return sup;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The JUnit test of a test class: a junit.framework.TestSuite named name for a JUnit 3
	 * TestCase, a JUnit4TestAdapter for any other.
	 */
	@SuppressWarnings("unchecked")
	public static Test getTest(Class<?> clase, String name) {
		if (junit.framework.TestCase.class.isAssignableFrom(clase))
			return new junit.framework.TestSuite((Class<? extends junit.framework.TestCase>) clase, name);
		return new JUnit4TestAdapter(clase);
	}

	/**
	 * Forgets what was stored of the executions of the selected tests of ts: their logs of the
	 * original and their results in every version.
	 */
	public void resetTestCases(TestSystem ts) {
		String vf = getVersionFolder();
		Vector<String> tests = new Vector<String>();
		for (TestSuite tsu : ts.getTestSuites())
			if (tsu.isSelected())
				for (TestCase tc : tsu.getTestCases())
					if (tc.isSelected())
						tests.add(tsu.getName() + "_" + tc.getName());
		File original = new File(vf + "original");
		String[] ficheros = original.list();
		if (ficheros != null)
			for (String f : ficheros)
				for (String t : tests)
					if (f.equals("ligthLog_" + t + ".txt") || f.startsWith("ligthLog_" + t + "_")
							|| f.equals("badMethods_" + t))
						new File(original, f).delete();
		for (String t : tests)
			configuration.getBadMethodTable().remove(t);
		File[] versiones = new File(vf).listFiles();
		if (versiones != null)
			for (File v : versiones)
				if (v.isDirectory() && v.getName().startsWith("version"))
					ComparationMutantResults.removeTests(v, tests);
	}

	/**
	 * Executes the selected tests of ts on the original (twice: methods whose results differ
	 * between the runs are not compared on the mutants), writing its logs in the version folder's
	 * "original/". ietsw follows the execution.
	 */
	public void executeTestsOriginal(IExecutionTestSuiteWindow ietsw, TestSystem ts, boolean consoleActive)
			throws AlreadyBoundException, NotBoundException, IOException {
		// The test classes run with the log of their test methods' states, which the mutants'
		// runs compare (and which the oracle suggestions read).
		if (prepareExecution(ietsw, ts, new String[] { "/original" }, Configuration.BADMETHODSDETECTOR, consoleActive))
			generateInstrumentedTestCases(ts);
		testingResults = new ComparationMutantResults();
		lte = new LocalTestingExecutor(testingResults, configuration, getConsola(), this);
		lte.executeOriginal();
	}

	/**
	 * Executes the selected tests of ts on the versions ("/version..."), in the execution style
	 * stile (0 version oriented, 1 full testing, 2 test case oriented), with the mutation kind of
	 * the configuration. The results are written in a results file of the version folder and in
	 * every version. The selected tests whose original has not run (or was reset) run it first, and
	 * the mutants follow when it ends.
	 */
	public void executeMutantsJUnit(final String[] versions, final IExecutionTestSuiteWindow ietsw, final TestSystem ts,
			final int stile, final boolean consoleActive) throws AlreadyBoundException, NotBoundException, IOException {
		TestSystem sinLog = getTestsWithoutOriginalLog(ts);
		if (sinLog.getTestSuites().size() == 0) {
			executeMutants(versions, ietsw, ts, stile, consoleActive);
			return;
		}
		mutantsAfterOriginal = new Runnable() {
			public void run() {
				try {
					executeMutants(versions, ietsw, ts, stile, consoleActive);
				} catch (Exception e) {
					showError(e, "Error executing the mutants");
				}
			}
		};
		executeTestsOriginal(ietsw, sinLog, consoleActive);
	}

	/**
	 * The execution of the mutants that waits for the end of the original (executeMutantsJUnit).
	 */
	private Runnable mutantsAfterOriginal;

	private void executeMutants(String[] versions, IExecutionTestSuiteWindow ietsw, TestSystem ts, int stile,
			boolean consoleActive) throws AlreadyBoundException, NotBoundException, IOException {
		if (prepareExecution(ietsw, ts, versions, stile, consoleActive))
			generateInstrumentedTestCases(ts);
		loadBadMethods(ts);
		testingResults = new ComparationMutantResults(versions, ts);
		lte = new LocalTestingExecutor(testingResults, configuration, getConsola(), this);
		lte.executeMutants();
	}

	private boolean prepareExecution(IExecutionTestSuiteWindow ietsw, TestSystem ts, String[] versions, int runStyle,
			boolean consoleActive) throws IOException {
		this.ietsw = ietsw;
		if (configuration.isLocalExecution() && System.getProperty("java.rmi.server.hostname") == null)
			System.setProperty("java.rmi.server.hostname", configuration.getIpServer());
		configuration.setTs(ts);
		// Reading versions.txt (getGeneratedMutantsResults) sets every version: the selected go after.
		configuration.setGmr(getGeneratedMutantsResults());
		configuration.setVersiones(versions);
		configuration.setRunStyle(runStyle);
		configuration.setSortingAlgorithm(ts.getSortingAlgorithm());
		configuration.setConsoleAvtivated(consoleActive);
		configuration.setCapturedTest(false);
		if (ew != null && ew.getClassPath() != null)
			configuration.setClassPath(ew.getClassPath());
		else if (configuration.getClassPath() == null)
			configuration.setClassPath("");
		// Strong mutation scans the files and sockets through the modified JDK classes; without
		// them on the class path (a ModifiedClasses folder) nothing is scanned.
		if (configuration.getMutationKind() == Configuration.STRONG_MUTATION
				&& (configuration.isScanFile() || configuration.isScanSockets()) && !hasModifiedClasses()) {
			getConsola().writeString("No ModifiedClasses on the class path: files and sockets are not scanned");
			configuration.setScanFiles(false);
			configuration.setScanSockets(false);
		}
		return copyTests();
	}

	/**
	 * The selected tests of ts without the log of their original in "original/".
	 */
	private TestSystem getTestsWithoutOriginalLog(TestSystem ts) {
		TestSystem retorno = new TestSystem(ts.getTestsPath());
		retorno.setSortingAlgorithm(ts.getSortingAlgorithm());
		for (TestSuite tsu : ts.getTestSuites())
			if (tsu.isSelected()) {
				TestSuite ntsu = new TestSuite(tsu.getName(), tsu.getPath());
				for (TestCase tc : tsu.getTestCases())
					if (tc.isSelected() && !new File(getVersionFolder() + "original/ligthLog_" + tsu.getName() + "_"
							+ tc.getName() + ".txt").exists())
						ntsu.addTestCase(new TestCase(tc.getName()));
				if (ntsu.getTestCases().size() > 0)
					retorno.addTestSuite(ntsu);
			}
		return retorno;
	}

	private boolean hasModifiedClasses() {
		ClassLoader scl = ClassLoader.getSystemClassLoader();
		if (scl instanceof URLClassLoader)
			for (URL u : ((URLClassLoader) scl).getURLs())
				if (u.getPath().contains("ModifiedClasses"))
					return true;
		return false;
	}

	/**
	 * The executor loads the tests from the version folder's "original/" (where they see the
	 * mutated program): the files of the tests folder are copied there when it is another folder
	 * (true).
	 */
	private boolean copyTests() throws IOException {
		File tf = new File(configuration.getTestFolder());
		File original = new File(getVersionFolder() + "original");
		if (!tf.isDirectory() || tf.getCanonicalFile().equals(original.getCanonicalFile()))
			return false;
		for (String fichero : Filtro.getFiles(tf.getPath(), "")) {
			File destino = new File(original, fichero);
			destino.getParentFile().mkdirs();
			Files.copy(new File(tf, fichero).toPath(), destino.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return true;
	}

	private IConsola getConsola() {
		if (ew instanceof IConsola)
			return (IConsola) ew;
		return new IConsola() {
			public void writeString(String s) {
				System.out.println(s);
			}
		};
	}

	/**
	 * Reads into the configuration the methods that behaved differently in the two runs of the
	 * original of each selected test of ts (its badMethods_ file).
	 */
	private void loadBadMethods(TestSystem ts) {
		for (TestSuite tsu : ts.getTestSuites())
			if (tsu.isSelected())
				for (TestCase tc : tsu.getTestCases())
					if (tc.isSelected())
						configuration.setBadMethods(tsu.getName(), tc.getName(), readBadMethods(tsu.getName(), tc.getName()));
	}

	private Vector<String> readBadMethods(String suite, String test) {
		Vector<String> metodos = new Vector<String>();
		File f = new File(getVersionFolder() + "original/badMethods_" + suite + "_" + test);
		if (f.exists()) {
			try {
				for (String m : Files.readAllLines(f.toPath()))
					if (m.length() > 0 && !metodos.contains(m))
						metodos.add(m);
			} catch (IOException e) {
				showError(e, "Error reading " + f);
			}
		}
		return metodos;
	}

	/**
	 * The aleatory level of each selected test of ts is the number of its methods that behaved
	 * differently in the two runs of the original; when some test has any, the window tells the
	 * user.
	 */
	public void calculateAleatoryTestCases(TestSystem ts) {
		boolean aleatorios = false;
		for (TestSuite tsu : ts.getTestSuites())
			if (tsu.isSelected())
				for (TestCase tc : tsu.getTestCases())
					if (tc.isSelected()) {
						tc.setAleatoryLevel(readBadMethods(tsu.getName(), tc.getName()).size());
						aleatorios |= tc.getAleatoryLevel() > 0;
					}
		if (aleatorios && ietsw != null)
			ietsw.pedirInfoAleatoriedad(ts);
	}

	/**
	 * The results of the last execution of the mutants.
	 */
	public ComparationMutantResults getTestingExecutionResults() {
		return testingResults;
	}

	/**
	 * Stops the running execution: its executor processes are destroyed and the results so far
	 * written. False when nothing is running.
	 */
	public boolean cancelTestingExecution() {
		if (lte == null)
			return false;
		mutantsAfterOriginal = null;
		lte.cancelar();
		return true;
	}

	/**
	 * Stops the remote executor (not the local one, which lives in this program).
	 */
	public void stopRemoteServer() {
		if (configuration.isLocalExecution())
			return;
		try {
			new LocalTestingExecutor(configuration).stopRemoteServers();
		} catch (Exception e) {
			showError(e, "Error stopping the remote server");
		}
	}

	/**
	 * Marks the version ("/version...") equivalent: it leaves the score.
	 */
	public void addEquivalentMutant(String version) {
		try {
			new File(getVersionFolder() + version + "/equivalent").createNewFile();
		} catch (IOException e) {
			showError(e, "Error marking " + version + " equivalent");
		}
	}

	public void removeEquivalentMutant(String version) {
		new File(getVersionFolder() + version + "/equivalent").delete();
	}

	public void setExecutingOriginal() {
		if (ietsw != null)
			ietsw.executingOriginal();
	}

	public void setExecutingVerisons() {
		if (ietsw != null)
			ietsw.executingVersions();
	}

	public void setNumberOfWorks(int n) {
		if (ietsw != null)
			ietsw.setNumberOfWorks(n);
	}

	public void setNumberOfWorksServer(int n, int idS) {
		if (ietsw != null)
			ietsw.setNumberOfWorksServer(n, idS);
	}

	public void workFinished(int n) {
		if (ietsw != null)
			ietsw.workFinished(n);
	}

	public void workFinished(int n, int idServer) {
		if (ietsw != null)
			ietsw.workFinished(n, idServer);
	}

	public void addServers(int idS) {
		if (ietsw != null)
			ietsw.addServers(idS);
	}

	public void calculatingResults() {
		if (ietsw != null)
			ietsw.calculatingResults();
	}

	/**
	 * The execution of the mutants has ended.
	 */
	public void testFinish() {
		if (ietsw != null)
			ietsw.testsFinish();
	}

	/**
	 * The execution of the original has ended: the methods found to behave differently between
	 * its two runs are taken into the configuration; the execution of the mutants that waited for
	 * it starts.
	 */
	public void testFinishOriginal() {
		if (configuration.getTs() != null)
			loadBadMethods(configuration.getTs());
		Runnable mutantes = mutantsAfterOriginal;
		mutantsAfterOriginal = null;
		if (mutantes != null)
			new Thread(mutantes).start();
		else if (ietsw != null)
			ietsw.testsFinish();
	}

	// ------------------------------------------------------------------ oracles

	/**
	 * Differences between the original and the mutants, merged over every execution with oracle
	 * suggestions on; each value keeps the mutants that showed it.
	 */
	private final TestSuiteSugerenceT testsSugerences = new TestSuiteSugerenceT();

	/**
	 * Compares the detailed state the original wrote for one comparison with the mutant's and
	 * merges their differences, tagged with the mutant's version, into the suggestions. The
	 * executions call it from their own threads.
	 */
	public void createSugerence(String ori, String mut, Hashtable<Integer, String> diccionario, String idMutant) {
		try {
			TestSuiteSugerenceT tsOri = new TestSuiteSugerenceT();
			tsOri.createTest(ori, diccionario);
			TestSuiteSugerenceT tsMut = new TestSuiteSugerenceT();
			tsMut.createTest(mut, diccionario);
			TestSuiteSugerenceT dif = TestSuiteSugerenceT.createDiferencias(tsOri, tsMut);
			if (dif != null) {
				dif.addIdMutant(idMutant);
				synchronized (testsSugerences) {
					testsSugerences.combine(dif);
				}
			}
		} catch (Exception e) {
			// A state that cannot be read gives no suggestion; the execution goes on.
			e.printStackTrace();
		}
	}

	/**
	 * The suggestions as trees: each changed object hangs from its shallowest path from the
	 * called object, return value, arguments, locals or exceptions of the call.
	 */
	public TestSuiteSugerenceT getTestsSugerences() {
		synchronized (testsSugerences) {
			return testsSugerences.crearArbolAnchura();
		}
	}

	/**
	 * Text of the suggestions found for a test ("suite_test") by the tests randomness analysis.
	 */
	public String getOracleSugerences(String test) {
		File f = new File(configuration.getVersionFolder() + "/original/ligthLog_" + test + "_oracleInfo.txt");
		return new OracleSugerencesCreator(f).getOracleSugerences();
	}

	/**
	 * The selected tests of ts whose original execution left no oracle log, selected in a new
	 * system: only these must run the original again to record it.
	 */
	public TestSystem getTestsWithoutOracleLog(TestSystem ts) {
		TestSystem retorno = new TestSystem(ts.getTestsPath());
		for (TestSuite tsu : ts.getTestSuites()) {
			if (tsu.isSelected()) {
				TestSuite ntsu = new TestSuite(tsu.getName(), tsu.getPath());
				ntsu.setSelected(true);
				for (TestCase tc : tsu.getTestCases()) {
					File f = new File(configuration.getVersionFolder() + "/original/ligthLog_" + tsu.getName() + "_" + tc.getName() + "_oracleInfo.txt");
					if (tc.isSelected() && !f.exists()) {
						TestCase ntc = new TestCase(tc.getName());
						ntc.setAleatoryLevel(tc.getAleatoryLevel());
						ntc.setSelected(true);
						ntsu.addTestCase(ntc);
					}
				}
				if (ntsu.getTestCases().size() > 0) {
					retorno.addTestSuite(ntsu);
				}
			}
		}
		return retorno;
	}

	// ----- Test generation (Code generation > Tests generation) -----

	/**
	 * The generated suite that the last generation left: the genetic algorithm's final suite,
	 * the random suite, or the reduced suite saved from either.
	 */
	private TestSuiteGenetico testGenerated;

	/** Folder, under the test generation folder, that keeps the mocks' descriptions. */
	private static final String MOCKS_FOLDER = "/MocksFolder/mocks/";

	public TestSuiteGenetico getTestGenerated() {
		return testGenerated;
	}

	public void setTestGenerated(TestSuiteGenetico ts) {
		testGenerated = ts;
	}

	/**
	 * Compiles the generated suite in folder with the assertions that the oracle suggestions
	 * give for each of its calls.
	 */
	public void saveTestsGeneratedWithOracles(TestSuiteSugerenceT oracles, String folder, String sName, String pack) {
		testGenerated.computeIdLlamadas();
		String source = testGenerated.getSourceCodeWithOracles(oracles, new VarsNamesGenerator(), "");
		try {
			Compilador.compile(folder, sName + ".java", pack, source, this);
		} catch (Exception e) {
			showError(e, "Error compiling the tests with oracles in " + folder);
		}
	}

	/**
	 * Generates test cases for the class cut with the genetic algorithm, against the versions,
	 * for limit minutes: each round's suite is compiled in a numbered folder under fold and run
	 * on the original and the versions; the suite of the tests kept (those that killed versions no
	 * other kept test killed) is compiled as sName of package pack in fold + "_complete", which
	 * becomes the test folder, and is what getTestGenerated gives. ietsw follows the rounds.
	 */
	public void generateTestsCases(String[] versions, IExecutionTestSuiteWindow ietsw, boolean consoleActive,
			int limit, int popuSize, int poolSize, int mutProb, int crossProb, String pack, String sName,
			String fold, Class cut, int maxI, int maxM, int counter) throws AlreadyBoundException,
			NotBoundException, IOException {
		prepareExecution(ietsw, new TestSystem(fold), versions, Configuration.FULLTESTING, consoleActive);
		GeneticAlgorihtmTestGeneration ga = new GeneticAlgorihtmTestGeneration(new ComparationMutantResults(),
				configuration, getConsola(), this, limit, popuSize, poolSize, mutProb, crossProb, pack, sName,
				fold, cut, maxI, maxM, counter);
		lte = ga;
		ga.generateTests();
	}

	/**
	 * Runs the generated suite (getTestGenerated) on the original and compiles it again as sName
	 * of package pack in fold (the test folder from then on), with a try-catch only around the
	 * calls that threw an exception.
	 */
	public void cleanTestsCases(IExecutionTestSuiteWindow ietsw, boolean consoleActive, String pack,
			String sName, String fold, Class cut) throws AlreadyBoundException, NotBoundException, IOException {
		prepareExecution(ietsw, new TestSystem(fold), new String[] { "/original" },
				Configuration.BADMETHODSDETECTOR, consoleActive);
		lte = new TestCleanerLocalTestingExecutor(new ComparationMutantResults(), configuration, getConsola(),
				this, pack, sName, fold, cut);
		lte.executeOriginal();
	}

	/**
	 * Writes the test classes of ts (from the test folder) in the version folder's "original/",
	 * where the executors load them from, with the log instrumentation of their test methods.
	 */
	public void generateInstrumentedTestCases(TestSystem ts) {
		String tf = configuration.getTestFolder();
		Vector<BCClass> tests = new Vector<BCClass>();
		for (TestSuite tsu : ts.getTestSuites()) {
			try {
				BCClass bc = new BCClass(tf, tsu.getName().replace(".", "/") + ".class");
				AuxiNodesMS.addLogTests(bc.cn, this);
				tests.add(bc);
			} catch (IOException e) {
				showError(e, "Error reading the test " + tsu.getName());
			}
		}
		try {
			Salvar.guardarTestsInstrumentados(tests, getVersionFolder(), this);
		} catch (IOException e) {
			showError(e, "Error writing the tests in the version folder");
		}
	}

	/**
	 * Keeps, of the generated suite, the tests that the reduction algorithm (1 max, 2 min,
	 * 3 random) picks from the killing matrix of the last execution, and compiles them as the
	 * suite sName of package pack in folder, which becomes the test folder.
	 */
	public void saveReducedTestsGenerated(int redAlg, String folder, String sName, String pack) {
		TestSuiteGenetico reduced = new TestSuiteGenetico(sName, pack);
		for (TestCaseReductor tcr : reduce(getTestingExecutionResults().getResultFile(), redAlg - 1)) {
			// The generated tests are named testtest<position in the suite>.
			String name = tcr.getName();
			reduced.getTests().add(testGenerated.getTests().get(Integer.parseInt(name.substring(name.lastIndexOf("testtest") + 8))));
		}
		testGenerated = reduced;
		try {
			Compilador.compile(folder, sName + ".java", pack, reduced.getSourceCode(), this);
		} catch (Exception e) {
			showError(e, "Error compiling the reduced tests in " + folder);
		}
		configuration.setTestFolder(folder);
	}

	/**
	 * The mocks saved in the test generation folder, in no particular order.
	 */
	public Vector<MockObject> loadMocks(String folder) {
		Vector<MockObject> mocks = new Vector<MockObject>();
		File[] fs = new File(folder + MOCKS_FOLDER).listFiles();
		if (fs != null) {
			for (File f : fs) {
				try {
					ObjectInputStream ois = new ObjectInputStream(new FileInputStream(f));
					mocks.add((MockObject) ois.readObject());
					ois.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return mocks;
	}

	/**
	 * Saves a new mock once it compiles; if it does not, nothing is saved.
	 */
	public void saveMock(MockObject m, String folder) throws Exception {
		compileMock(m, folder);
		saveMockSinCompilar(m, folder);
	}

	/**
	 * Saves the changed source of a mock and compiles it.
	 */
	public void updateMock(MockObject m, String folder) throws Exception {
		saveMockSinCompilar(m, folder);
		compileMock(m, folder);
	}

	public void saveMockSinCompilar(MockObject m, String folder) throws IOException {
		File f = new File(folder + MOCKS_FOLDER + m.getMockedClassForPackage() + "." + m.getClassName());
		f.getParentFile().mkdirs();
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(f));
		oos.writeObject(m);
		oos.close();
	}

	public void removeMock(MockObject m, String folder) {
		new File(folder + MOCKS_FOLDER + m.getMockedClassForPackage() + "." + m.getClassName()).delete();
		String compiled = folder + MockObject.COMPILED_FOLDER + "/" + m.getMockedClassForPackage() + "/" + m.getClassName();
		new File(compiled + ".java").delete();
		new File(compiled + ".class").delete();
	}

	/**
	 * Compiles the mock in its package under the compiled mocks folder, with the user's class
	 * path (where JMockit must be).
	 */
	private void compileMock(MockObject m, String folder) throws Exception {
		String path = folder + MockObject.COMPILED_FOLDER;
		File classFile = new File(path + "/" + m.getMockedClassForPackage() + "/" + m.getClassName() + ".class");
		classFile.delete();
		Compilador.compile(path, m.getClassName(), m.getMockedClassForPackage(),
				"package " + m.getMockedClassForPackage() + ";\n\n" + m.getSource(), this);
		if (!classFile.exists())
			throw new Exception("The mock " + m.getClassName() + " does not compile (see the console; JMockit must be in the class path)");
	}

	/**
	 * For each class, its accessible fields, constructors and methods with the parameters whose
	 * values can be typed (numbers, chars and strings), with the interesting values saved for
	 * them in folder.
	 */
	@SuppressWarnings("unchecked")
	public Vector<InterestingClass> loadInterestingValues(String folder, Vector<Class> clases) {
		Vector<InterestingClass> ics = new Vector<InterestingClass>();
		for (Class c : clases) {
			Hashtable<String, Hashtable<String, Boolean>> saved = new Hashtable<String, Hashtable<String, Boolean>>();
			File f = new File(folder, c.getName() + ".iv");
			if (f.exists()) {
				try {
					ObjectInputStream ois = new ObjectInputStream(new FileInputStream(f));
					saved = (Hashtable<String, Hashtable<String, Boolean>>) ois.readObject();
					ois.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			InterestingClass ic = new InterestingClass(c);
			Vector<Field> fields = new Vector<Field>();
			for (Field fi : c.getDeclaredFields())
				if (!Modifier.isPrivate(fi.getModifiers()))
					fields.add(fi);
			for (Field fi : c.getFields())
				if (!fields.contains(fi))
					fields.add(fi);
			for (Field fi : fields) {
				if (!Modifier.isFinal(fi.getModifiers()) && isInterestingType(fi.getType())) {
					InterestingField inf = new InterestingField(fi);
					String key = RandomValuesGeneration.interestingKey(fi, -1);
					if (saved.get(key) != null)
						inf.getValor().getValores().putAll(saved.get(key));
					ic.addField(key, inf);
				}
			}
			Vector<AccessibleObject> members = new Vector<AccessibleObject>();
			for (Constructor co : c.getConstructors())
				members.add(co);
			for (Method m : c.getDeclaredMethods())
				if (!Modifier.isPrivate(m.getModifiers()))
					members.add(m);
			for (Method m : c.getMethods())
				if (!m.getDeclaringClass().equals(Object.class) && !members.contains(m))
					members.add(m);
			for (AccessibleObject m : members) {
				Class[] ps = m instanceof Method ? ((Method) m).getParameterTypes() : ((Constructor) m).getParameterTypes();
				InterestingMethod im = new InterestingMethod(m);
				for (int i = 0; i < ps.length; i++) {
					if (isInterestingType(ps[i])) {
						InterestingParameter ip = new InterestingParameter(i, ps[i].getName());
						String key = RandomValuesGeneration.interestingKey(m, i);
						if (saved.get(key) != null)
							ip.getValor().getValores().putAll(saved.get(key));
						im.addParametro(ip, i);
					}
				}
				if (im.getParametros().size() > 0)
					ic.addMethod(m.toString(), im);
			}
			ics.add(ic);
		}
		return ics;
	}

	/**
	 * Types whose values the generator writes as literals, but boolean.
	 */
	private static boolean isInterestingType(Class t) {
		return (t.isPrimitive() && t != boolean.class && t != void.class) || t == String.class;
	}

	/**
	 * Saves the interesting values of each class in folder, one file per class.
	 */
	public void saveInterestingValues(String folder, Vector<InterestingClass> ics) {
		new File(folder).mkdirs();
		for (InterestingClass ic : ics) {
			Hashtable<String, Hashtable<String, Boolean>> values = new Hashtable<String, Hashtable<String, Boolean>>();
			for (InterestingField f : ic.getCampos().values())
				values.put(RandomValuesGeneration.interestingKey(f.getField(), -1), f.getValor().getValores());
			for (InterestingMethod m : ic.getMetodos().values())
				for (InterestingParameter p : m.getParametros().values())
					values.put(RandomValuesGeneration.interestingKey(m.getMethod(), p.getPos()), p.getValor().getValores());
			try {
				ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(folder, ic.getClase().getName() + ".iv")));
				oos.writeObject(values);
				oos.close();
			} catch (IOException e) {
				showError(e, "Error saving the interesting values");
			}
		}
	}

	// ------------------------------------------------------------------ exploratory testing

	/**
	 * File extension of a captured test in the captured-tests folder: "name.conf", with the main
	 * class, the Java options and the arguments of the captured run, a line each.
	 */
	public static final String CAPTURED_TEST_EXTENSION = ".conf";

	/**
	 * The captured tests of the captured-tests folder: a suite for each main class, named by it,
	 * with a case for each test captured from it. Every suite and case is selected.
	 */
	public TestSystem getCapturedTests() {
		String ctf = configuration.getCapturedTestFolder();
		TestSystem ts = new TestSystem(ctf);
		File[] ficheros = new File(ctf).listFiles();
		if (ficheros == null)
			return ts;
		java.util.Arrays.sort(ficheros);
		Hashtable<String, TestSuite> suites = new Hashtable<String, TestSuite>();
		for (File f : ficheros) {
			String nombre = f.getName();
			if (!f.isFile() || !nombre.endsWith(CAPTURED_TEST_EXTENSION))
				continue;
			try {
				java.util.List<String> lineas = Files.readAllLines(f.toPath());
				if (lineas.isEmpty() || lineas.get(0).trim().length() == 0)
					continue;
				String mainClass = lineas.get(0).trim();
				TestSuite tsu = suites.get(mainClass);
				if (tsu == null) {
					tsu = new TestSuite(mainClass, ctf);
					suites.put(mainClass, tsu);
					ts.addTestSuite(tsu);
				}
				tsu.addTestCase(new TestCase(nombre.substring(0, nombre.length() - CAPTURED_TEST_EXTENSION.length())));
			} catch (IOException e) {
				showError(e, "Error reading the captured test " + f);
			}
		}
		return ts;
	}

	/**
	 * As executeTestsOriginal, with the selected captured tests of ts (TestSuiteExecutorCapturedTests
	 * replays them).
	 */
	public void executeCapturedTestsOriginal(IExecutionTestSuiteWindow ietsw, TestSystem ts, boolean consoleActive)
			throws AlreadyBoundException, NotBoundException, IOException {
		prepareExecution(ietsw, ts, new String[] { "/original" }, Configuration.BADMETHODSDETECTOR, consoleActive);
		configuration.setCapturedTest(true);
		testingResults = new ComparationMutantResults();
		lte = new LocalTestingExecutor(testingResults, configuration, getConsola(), this);
		lte.executeOriginal();
	}

	/**
	 * As executeMutantsJUnit, with the selected captured tests of ts.
	 */
	public void executeCapturedTests(String[] versions, IExecutionTestSuiteWindow ietsw, TestSystem ts, int stile,
			boolean consoleActive) throws AlreadyBoundException, NotBoundException, IOException {
		prepareExecution(ietsw, ts, versions, stile, consoleActive);
		configuration.setCapturedTest(true);
		loadBadMethods(ts);
		testingResults = new ComparationMutantResults(versions, ts);
		lte = new LocalTestingExecutor(testingResults, configuration, getConsola(), this);
		lte.executeMutants();
	}

	/**
	 * Searches HOMs with salg on the selected tests of ts: salg's executor runs the original first
	 * (testFinishOriginalHOM follows on), then asks for the versions to run while it searches, and
	 * at the end hands the HOMs found to salg. ietsw follows the execution.
	 */
	public void executeMutantsJUnitHOM(IExecutionTestSuiteWindow ietsw, TestSystem ts, boolean consoleActive,
			SearchHomsAlgorithm salg) throws AlreadyBoundException, NotBoundException, IOException {
		prepareExecution(ietsw, ts, new String[] { "/original" }, Configuration.BADMETHODSDETECTOR, consoleActive);
		// The Generation panel's "use captured tests" hands in the captured tests (getCapturedTests).
		configuration.setCapturedTest(ts.getTestsPath().equals(configuration.getCapturedTestFolder()));
		testingResults = new ComparationMutantResults();
		lte = (LocalTestingExecutor) salg.getLocalExecutor();
		lte.executeOriginal();
	}

	/**
	 * The original has been executed for the HOM search of alg (limit minutes, 0 for none): the
	 * methods found to behave differently are taken into the configuration, and the same executor
	 * goes on with the versions, in full testing.
	 */
	public void testFinishOriginalHOM(int limit, SearchHomsAlgorithm alg) {
		if (configuration.getTs() != null)
			loadBadMethods(configuration.getTs());
		configuration.setVersiones(new String[0]);
		configuration.setRunStyle(Configuration.FULLTESTING);
		if (ietsw != null)
			ietsw.setMessage(limit > 0 ? "Searching HOMs for " + limit + " minutes" : "Executing the HOMs");
		try {
			lte.executeMutants();
		} catch (Exception e) {
			showError(e, "Error executing the HOMs");
			testFinish();
		}
	}

}
