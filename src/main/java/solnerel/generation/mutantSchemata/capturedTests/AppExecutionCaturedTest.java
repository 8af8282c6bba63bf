package solnerel.generation.mutantSchemata.capturedTests;

import solnerel.common.Log;
import solnerel.configuration.Configuration;
import solnerel.execution.domain.manualExecution.NoExitSecuryManager;
import solnerel.generation.mutantSchemata.executor.MyURLClassLoader;
import solnerel.generation.mutantSchemata.remoteServer.ISesionTestingExecutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.rmi.Naming;

/**
 * Executes a captured test on one version, in a process of its own that
 * TestSuiteExecutorCapturedTests starts: the main class of the program, loaded from the version
 * folder's "original/" (the program with its mutants), runs with the captured arguments, as in a
 * manual execution. What the run produces (what the program prints on its standard output and the
 * exception it ends with, if any) is logged as its last state: the original's run writes it and a
 * version's run is compared with it. When the program ends (or exits, or the log stops it),
 * NoExitSecuryManager reports the result to the TestSuiteExecutorCapturedTests that started the
 * process.
 */
public class AppExecutionCaturedTest {

	/**
	 * What the program prints, the printed result of the run.
	 */
	private static ByteArrayOutputStream salida = new ByteArrayOutputStream();

	/**
	 * The exception the program ended with, or null.
	 */
	private static Throwable fallo = null;

	/**
	 * Arguments: version ("/original" or "/versionN"), test suite, test case, session id, ip and port
	 * of the registry where TestSuiteExecutorCapturedTests is bound, whether it is the run of the
	 * original with mutants (originalWM), the main class of the program, then the arguments of the
	 * program.
	 */
	public static void main(String[] args) {
		String version = args[0];
		String ts = args[1];
		String tc = args[2];
		String id = args[3];
		String ip = args[4];
		String port = args[5];
		boolean originalWM = Boolean.parseBoolean(args[6]);
		String mainClass = args[7];
		String[] argsApp = new String[args.length - 8];
		for (int i = 8; i < args.length; i++)
			argsApp[i - 8] = args[i];

		String url = "rmi://" + ip + ":" + port + "/TestingExecutorCapturedTests" + id;
		ISesionTestingExecutor ste = null;
		Configuration c = null;
		for (int i = 0; i < 5; i++) {
			try {
				ste = (ISesionTestingExecutor) Naming.lookup(url);
				c = ste.getConfiguration();
				break;
			} catch (Throwable e) {
				if (i == 4) {
					System.out.println("Error contacting " + url);
					e.printStackTrace();
					System.exit(1);
				}
			}
		}
		// As in a manual execution, a version the log finds killed ends the process at once.
		c.setManualExecution(true);

		// The last state is logged right before the process ends, however it ends.
		NoExitSecuryManager manager = new NoExitSecuryManager(ste) {
			@Override
			public void checkExit(int status) {
				writeResult();
				super.checkExit(status);
			}
		};
		System.setSecurityManager(manager);

		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
				synchronized (salida) {
					salida.write(b);
				}
			}

			@Override
			public void write(byte[] b, int off, int len) {
				out.write(b, off, len);
				synchronized (salida) {
					salida.write(b, off, len);
				}
			}

			@Override
			public void flush() {
				out.flush();
			}
		}, true));

		try {
			File versionFile = new File(c.getVersionFolder() + "/original");
			MyURLClassLoader loader = new MyURLClassLoader(new URL[] { versionFile.toURI().toURL() });
			Log.initLog(version, c, ste, ts, tc, originalWM, loader);
			Thread.currentThread().setContextClassLoader(loader);
			Class<?> clase = loader.loadClass(mainClass);
			Method mainMethod = clase.getMethod("main", String[].class);
			try {
				mainMethod.invoke(null, (Object) argsApp);
			} catch (InvocationTargetException e) {
				// The program ended with an exception, which the JVM would print.
				fallo = e.getCause();
				fallo.printStackTrace();
			}
			waitProgramThreads();
		} catch (Exception e) {
			// The main class cannot be loaded or run: the run ends here with the error.
			fallo = e;
			e.printStackTrace();
			try {
				ste.showError(e, "Error executing the captured test " + ts + "_" + tc + " (" + mainClass + ") on "
						+ version + ": ");
			} catch (Throwable e1) {
			}
		}
		System.exit(fallo == null ? 0 : 1);
	}

	/**
	 * The program ends when the last of its threads does, as it would in a JVM of its own.
	 */
	private static void waitProgramThreads() throws InterruptedException {
		boolean esperar = true;
		while (esperar) {
			esperar = false;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (t != Thread.currentThread() && !t.isDaemon() && t.isAlive()) {
					t.join();
					esperar = true;
				}
			}
		}
	}

	/**
	 * Logs what the run produced as its last state: the printed lines joined by "_" and the
	 * exception it ended with.
	 */
	private static void writeResult() {
		try {
			System.out.flush();
			String s;
			synchronized (salida) {
				s = salida.toString();
			}
			Log.initVector();
			Log.addValue(s.replace("\r", "").replace('\n', '_'));
			Log.addValue(fallo == null ? "" : fallo.toString().replace("\r", "").replace('\n', '_'));
			Log.writeState();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
