package solnerel.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import solnerel.ExampleProgram;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.ProcessMonitorTestingHOM;
import solnerel.generation.combination.homs.GeneticAlgorithm;
import solnerel.generation.combination.homs.GeneticAlgorithmMS;
import solnerel.generation.combination.homs.HOMKindChekerAlgorithm;
import solnerel.generation.combination.homs.NSGAIIGeneticAlgorithm;
import solnerel.generation.combination.homs.OptimizedGredyAlgorithm;
import solnerel.generation.combination.homs.SearchHomsAlgorithm;
import solnerel.generation.combination.homs.domain.Hom;
import solnerel.generation.combination.myPairWise.MyPairWise;
import solnerel.generation.domain.ClassesClass;
import solnerel.generation.domain.ClassesMethod;
import solnerel.generation.domain.ClassesSystem;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;
import solnerel.generation.gui.JPVersionsGeneration;
import solnerel.gui.JFMain;
import solnerel.gui.SwingDriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The high order mutant jobs of the Generation panel through the controller, on the AOR mutants
 * of the README example, as the panel's monitor runs them (the original first, then the HOMs the
 * algorithm asks for, in child JVMs over RMI on 127.0.0.1). Each search saves the HOMs it offers
 * as a session, which is what the tests read.
 */
public class ControlSolnerelHOMTest {

	private static final String COMISION = "comision(II)I";
	private static final List<String> MATAN_COMISION = Arrays.asList("ejemplo.CuentaTest_testComision",
			"ejemplo.CuentaTest_testCuentaAhorro");
	private static int port = 3800;

	private ControlSolnerel control;
	private String vf;

	/**
	 * The AOR mutants of the example's methods given ("Class.method(desc)"), in a new version
	 * folder; the tests folder is the example's.
	 */
	private void generar(String... metodos) throws Exception {
		Vector<String> folders = new Vector<String>(Arrays.asList(ExampleProgram.classes()));
		if (control == null)
			control = new ControlSolnerel();
		vf = Files.createTempDirectory("versions").toString() + "/";
		control.getConfiguration().setVersionFolder(vf);
		control.getConfiguration().setTestFolder(ExampleProgram.tests());
		ClassesSystem cs = control.loadClasses(folders);
		for (ClassesClass cc : cs.getPackage("ejemplo").getClassNamesOrdered())
			for (ClassesMethod cm : cc.getMethodsOrdered())
				cm.setSelected(Arrays.asList(metodos).contains(cc.getName() + "." + cm.getNameDesc()));
		control.buildVersions(folders, new Vector<String>(Arrays.asList("AOR")), cs);
	}

	private void buscar(SearchHomsAlgorithm alg, TestSystem ts) throws Exception {
		control.getConfiguration().setPortServer(port++);
		ControlSolnerelExecutionTest.Monitor m = new ControlSolnerelExecutionTest.Monitor();
		control.executeMutantsJUnitHOM(m, ts, false, alg);
		assertTrue("the search did not end", m.fin.await(240, TimeUnit.SECONDS));
	}

	@SuppressWarnings("unchecked")
	private static Vector<Hom> leer(String f) throws Exception {
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream(f));
		Vector<Hom> homs = (Vector<Hom>) ois.readObject();
		ois.close();
		return homs;
	}

	/**
	 * The id of the mutant of the method with that change ("I* ==> I/").
	 */
	private String id(String metodo, String cambio) {
		for (Mutant m : control.getGeneratedMutantsResults().getMutantes().values())
			if (m.getMetodo().equals(metodo) && m.getMoreInfo().endsWith(cambio))
				return m.getId();
		throw new AssertionError(cambio);
	}

	private static Hom buscarHom(Vector<Hom> homs, String... ids) {
		TreeSet<String> foms = new TreeSet<String>();
		for (String id : ids)
			foms.add(id + "_");
		for (Hom h : homs)
			if (new TreeSet<String>(h.getIdsFOM()).equals(foms))
				return h;
		return null;
	}

	private static List<String> ordenados(Vector<String> v) {
		Vector<String> r = new Vector<String>(v);
		Collections.sort(r);
		return r;
	}

	private static Vector<String> v(String... s) {
		return new Vector<String>(Arrays.asList(s));
	}

	/**
	 * Every HOM offered is killed only by tests that kill each of its FOMs, and by fewer tests
	 * than its FOMs together.
	 */
	private static void soloSubsumidores(Vector<Hom> homs) {
		for (Hom h : homs)
			if (h.getIdsFOM().size() > 1) {
				assertTrue(h.getId(), h.isThIncludedTi());
				assertTrue(h.getId(), h.getThSize() < h.getTiUnionSize());
			}
	}

	/**
	 * The Generation panel of a main window on a new controller; it mounts as the commands'
	 * mountVersions does.
	 */
	private JPVersionsGeneration panel() throws Exception {
		final ControlSolnerel c = control = new ControlSolnerel();
		if (!new File("./data.conf").exists())
			new File("./data.conf").deleteOnExit();
		SwingDriver.onEdt(new Callable<JFMain>() {
			public JFMain call() {
				return new JFMain(c);
			}
		});
		return (JPVersionsGeneration) control.getVw();
	}

	/**
	 * A search (or load) through the panel, with the demo build's mutant sampling of 10%.
	 */
	private void montarEnElPanel(JPVersionsGeneration panel, String alg, String session, Vector<String> kinds,
			Vector<String> sessions) {
		control.getConfiguration().setPortServer(port++);
		panel.mountFromCommand(10, 1, alg, false, false, false, false, 1, v(), v(), 0, 0, 0, 0, 0, false, "PointCut",
				"BadFitness", "ECDiversity", null, sessions, session, null, kinds, v(), null);
	}

	@Test(timeout = 300000)
	public void greedySearchRunsTheHOMsAndTheSessionLoadsBack() throws Exception {
		JPVersionsGeneration panel = panel();
		generar("Cuenta." + COMISION);
		String session = vf + "greedy";
		montarEnElPanel(panel, "GDHOM", session, v(), v());
		Vector<Hom> homs = leer(session + ".homsession");
		// the 8 FOMs, each killed by the two tests that call comision
		int n = 0;
		for (Hom h : homs)
			if (h.getIdsFOM().size() == 1) {
				n++;
				assertEquals(h.getId(), MATAN_COMISION, ordenados(h.getKillers().get(h.getId())));
			}
		assertEquals(8, n);
		// every pair of the two places of comision (two mutants of one place never join)
		assertEquals(8 + 16, homs.size());
		// x / porcentaje % 100 gives what x * porcentaje / 100 does: no test kills that HOM
		Hom eq = buscarHom(homs, id(COMISION, "I* ==> I/"), id(COMISION, "I/ ==> I%"));
		assertEquals(0, eq.getThSize());
		assertEquals(2, eq.getTiUnionSize());
		Hom h = buscarHom(homs, id(COMISION, "I* ==> I+"), id(COMISION, "I/ ==> I-"));
		assertEquals(MATAN_COMISION, ordenados(h.getKillers().get(h.getId())));

		// "load previous HOMs session": the same HOMs, and the equivalent one mounted
		String session2 = vf + "loaded";
		montarEnElPanel(panel, "LPSHOM", session2, v("EQV"), v(session + ".homsession"));
		Vector<Hom> cargados = leer(session2 + ".homsession");
		assertEquals(homs.size(), cargados.size());
		Hashtable<String, Hom> porId = new Hashtable<String, Hom>();
		for (Hom c : homs)
			porId.put(c.getId(), c);
		for (Hom c : cargados)
			if (c.getIdsFOM().size() > 1)
				assertEquals(porId.get(c.getId()).getKillers(), c.getKillers());
		// the versions: the equivalent HOM, and each FOM that it does not hold
		Hashtable<String, Version> versiones = control.getGeneratedMutantsResults().getVersiones();
		assertEquals(7, versiones.size());
		for (Version v : versiones.values())
			if (v.getMutantes().size() == 2)
				assertEquals(eq.getId(), v.getMutantes().get(0).getId() + "_" + v.getMutantes().get(1).getId() + "_");
	}

	/**
	 * The FOMs of the session (n of them), each with the tests that killed it as the AOR mutants of
	 * comision and of CuentaAhorro.ingresar are killed; with todos false, a FOM that the search
	 * did not run has none.
	 */
	private static void fomsMuertos(Vector<Hom> homs, int n, boolean todos) {
		int foms = 0;
		for (Hom h : homs)
			if (h.getIdsFOM().size() == 1) {
				foms++;
				List<String> k = ordenados(h.getKillers().get(h.getId()));
				if (!todos && k.isEmpty())
					continue;
				if (h.getId().contains("CuentaAhorro"))
					assertEquals(h.getId(), Arrays.asList("ejemplo.CuentaTest_testCuentaAhorro"), k);
				else
					assertEquals(h.getId(), MATAN_COMISION, k);
			}
		assertEquals(n, foms);
	}

	@Test
	public void geneticSearchFromTheMonitor() throws Exception {
		generar("Cuenta." + COMISION, "CuentaAhorro.ingresar(I)V");
		TestSystem ts = control.getTestCases();
		String session = vf + "ga";
		control.getConfiguration().setPortServer(port++);
		// as the panel starts it: the monitor runs the search in its thread and closes at the end
		ProcessMonitorTestingHOM pmt = new ProcessMonitorTestingHOM(null, new String[0], control, ts, 1, false, false,
				new GeneticAlgorithm(null, null, control, null, false, 1, 4, 2, 0, 0.5, 2, 0, 0, null, 80, ts, session,
						null, v(), v(), null));
		pmt.execute();
		pmt.setVisible(true);
		for (int i = 0; i < 240 && pmt.isDisplayable(); i++)
			Thread.sleep(1000);
		assertTrue("the search did not end", !pmt.isDisplayable());
		// it runs every FOM of each method, the two methods in turn
		Vector<Hom> homs = leer(session + ".homsession");
		fomsMuertos(homs, 12, true);
		soloSubsumidores(homs);
	}

	@Test
	public void geneticSearchOfSelectedHOMsOffersStronglySubsumingOnes() throws Exception {
		generar("Cuenta." + COMISION, "CuentaAhorro.ingresar(I)V");
		TestSystem ts = control.getTestCases();
		String session = vf + "gams";
		buscar(new GeneticAlgorithmMS(null, null, control, null, false, 1, 4, 2, 0, 0.5, 2, 0, 0, null, ts, session,
				null, v(), v()), ts);
		Vector<Hom> homs = leer(session + ".homsession");
		fomsMuertos(homs, 12, false);
		soloSubsumidores(homs);
	}

	@Test
	public void nsgaIIOffersStronglySubsumingOnes() throws Exception {
		generar("Cuenta." + COMISION, "CuentaAhorro.ingresar(I)V");
		TestSystem ts = control.getTestCases();
		String session = vf + "nsga";
		buscar(new NSGAIIGeneticAlgorithm(null, null, control, null, false, 1, 4, 2, 0, 0.5, 2, 0, 0, null, 80, ts,
				session, null, v(), v(), null), ts);
		Vector<Hom> homs = leer(session + ".homsession");
		fomsMuertos(homs, 12, false);
		soloSubsumidores(homs);
	}

	@Test
	public void kindCheckerLabelsTheMountedVersions() throws Exception {
		generar("Cuenta." + COMISION);
		TestSystem ts = control.getTestCases();
		// pair wise: the 16 pairs of the two places of comision
		control.montarVersiones(new MyPairWise(null, null, control));
		assertEquals(16, control.getGeneratedMutantsResults().getVersiones().size());
		String session = vf + "kind";
		buscar(new HOMKindChekerAlgorithm(null, null, control, null, false, ts, session, null, v(), v(), null, null), ts);
		Vector<Hom> homs = leer(session + ".homsession");
		assertEquals(8 + 16, homs.size());
		fomsMuertos(homs, 8, true);
		String eq = id(COMISION, "I* ==> I/") + "_" + id(COMISION, "I/ ==> I%") + "_";
		for (Hom h : homs)
			if (h.getIdsFOM().size() > 1)
				assertEquals(h.getId(), h.getId().equals(eq) ? 0 : 2, h.getThSize());
	}
}
