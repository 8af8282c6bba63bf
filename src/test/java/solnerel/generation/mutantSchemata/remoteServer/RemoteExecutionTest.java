package solnerel.generation.mutantSchemata.remoteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import solnerel.ExampleProgram;
import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.combination.OneFaultPerVersion;
import solnerel.gui.IExecutionTestSuiteWindow;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The README example's versions executed with local execution off: through a node (MainRemote,
 * a JVM of its own on a free port of 127.0.0.1, in a temporary folder) and through a server of
 * servers in front of two nodes. The verdicts are those of the local execution, and "Stop Remote
 * Servers" ends the nodes.
 */
public class RemoteExecutionTest {

	private static TreeMap<String, Boolean> local;

	/**
	 * The monitor of an execution: it waits for the end and adds up the works of each server.
	 */
	static class Monitor implements IExecutionTestSuiteWindow {
		CountDownLatch fin = new CountDownLatch(1);
		Hashtable<Integer, Integer> worksServer = new Hashtable<Integer, Integer>();

		public void testsFinish() { fin.countDown(); }
		public void workFinished(int n, int idServer) { }
		public void workFinished(int n) { }
		public void setMessage(String msj) { }
		public void setNumberOfWorks(int n) { }
		public synchronized void setNumberOfWorksServer(int n, int idS) {
			worksServer.put(idS, n + (worksServer.containsKey(idS) ? worksServer.get(idS) : 0));
		}
		public void executingOriginal() { }
		public void executingVersions() { }
		public void calculatingResults() { }
		public void pedirInfoAleatoriedad(TestSystem ts) { }
		public void addServers(int idS) { }
	}

	@BeforeClass
	public static void executeLocally() throws Exception {
		// the objects exported here are called back on 127.0.0.1
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		ControlSolnerel control = generate();
		control.getConfiguration().setPortServer(freePort());
		local = execute(control);
		assertTrue(local.containsValue(true));
	}

	private static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int p = s.getLocalPort();
		s.close();
		return p;
	}

	/**
	 * A controller with the example's AOR and LCR mutants, one a version, in a new version folder.
	 */
	private static ControlSolnerel generate() throws Exception {
		final String classes = ExampleProgram.classes();
		ControlSolnerel control = new ControlSolnerel();
		Configuration c = control.getConfiguration();
		c.setVersionFolder(Files.createTempDirectory("versions").toString());
		c.setTestFolder(ExampleProgram.tests());
		c.setMutationKind(Configuration.STRONG_MUTATION);
		control.setVw(ExampleProgram.window(classes));
		control.buildVersions(new Vector<String>(Arrays.asList(classes)), new Vector<String>(Arrays.asList("AOR", "LCR")), null);
		control.montarVersiones(new OneFaultPerVersion(null, control.getVw(), control));
		return control;
	}

	private static void await(Monitor m) throws InterruptedException {
		assertTrue("the execution did not end", m.fin.await(180, TimeUnit.SECONDS));
	}

	/**
	 * Executes the original and then every version; gives whether each version was killed.
	 */
	private static TreeMap<String, Boolean> execute(ControlSolnerel control) throws Exception {
		return execute(control, new Monitor());
	}

	private static TreeMap<String, Boolean> execute(ControlSolnerel control, Monitor mutants) throws Exception {
		TestSystem ts = control.getTestCases();
		Monitor original = new Monitor();
		control.executeTestsOriginal(original, ts, false);
		await(original);
		Vector<String> versions = new Vector<String>();
		for (String v : control.getGeneratedMutantsResults().getVersiones().keySet())
			versions.add("/" + v);
		control.executeMutantsJUnit(versions.toArray(new String[0]), mutants, ts, Configuration.VERSIONORIENTED, false);
		await(mutants);
		TreeMap<String, Boolean> killed = new TreeMap<String, Boolean>();
		for (String v : versions)
			killed.put(v, new File(control.getConfiguration().getVersionFolder() + v + "/killed").exists());
		return killed;
	}

	private static Process node(int port) throws Exception {
		File folder = Files.createTempDirectory("node").toFile();
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Djava.system.class.loader=" + System.getProperty("java.system.class.loader"),
				"-Djava.rmi.server.hostname=127.0.0.1", "--add-opens", "java.base/java.net=ALL-UNNAMED",
				"-cp", System.getProperty("java.class.path"),
				"solnerel.MainRemote", "-ip:127.0.0.1", "-port:" + port, "-folder:" + folder, "-np:2");
		pb.directory(folder);
		pb.redirectErrorStream(true);
		pb.redirectOutput(new File(folder, "node.log"));
		Process p = pb.start();
		// the node is ready once it is bound in its registry
		for (int i = 0; i < 100; i++) {
			try {
				Naming.lookup("rmi://127.0.0.1:" + port + "/RemoteTestingExecutor");
				return p;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		return p;
	}

	private static ControlSolnerel remote(int port) throws Exception {
		ControlSolnerel control = generate();
		control.getConfiguration().setLocalExecution(false);
		control.getConfiguration().setIpServer("127.0.0.1");
		control.getConfiguration().setPortServer(port);
		return control;
	}

	@Test
	public void throughOneNode() throws Exception {
		int port = freePort();
		Process node = node(port);
		try {
			ControlSolnerel control = remote(port);
			assertEquals(local, execute(control));
			control.stopRemoteServer();
			assertTrue("Stop Remote Servers leaves the node running", node.waitFor(30, TimeUnit.SECONDS));
		} finally {
			node.destroy();
		}
	}

	@Test
	public void throughServerOfServers() throws Exception {
		int port1 = freePort(), port2 = freePort(), portSS = freePort();
		Process node1 = node(port1), node2 = node(port2);
		ServidorDeServidores ss = null;
		try {
			Vector<String[]> nodes = new Vector<String[]>();
			nodes.add(new String[] { "127.0.0.1", "" + port1 });
			nodes.add(new String[] { "127.0.0.1", "" + port2 });
			ss = new ServidorDeServidores("127.0.0.1", portSS, nodes, WorkSpliter.DISTRIBUIRVERSIONES_BO);
			ControlSolnerel control = remote(portSS);
			Monitor mutants = new Monitor();
			assertEquals(local, execute(control, mutants));
			assertEquals("each node gets part of the work", 2, mutants.worksServer.size());
			for (int n : mutants.worksServer.values())
				assertTrue(n > 0);
			control.stopRemoteServer();
			assertTrue(node1.waitFor(30, TimeUnit.SECONDS));
			assertTrue(node2.waitFor(30, TimeUnit.SECONDS));
		} finally {
			if (ss != null) UnicastRemoteObject.unexportObject(ss, true);
			node1.destroy();
			node2.destroy();
		}
	}
}
