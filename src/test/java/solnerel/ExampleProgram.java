package solnerel;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import solnerel.generation.gui.IVersionerWindow;

/**
 * The README's example (examples/), compiled as the README says into the build folder:
 * example/classes (the program) and example/tests (its JUnit tests). The program is compiled
 * into the tests' own class folder too, so it is on the class path, as the README asks of the
 * tool for ISC, IPC and IOD.
 */
public class ExampleProgram {

	private static File dir;

	/**
	 * The folder holding classes/ and tests/, compiled on the first call.
	 */
	public static synchronized File get() throws Exception {
		if (dir == null) {
			File testClasses = new File(ExampleProgram.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			File d = new File(testClasses.getParentFile(), "example");
			File project = new File(System.getProperty("user.dir"));
			compile(new File(project, "examples/src/ejemplo"), new File(d, "classes"), System.getProperty("java.class.path"));
			compile(new File(project, "examples/src/ejemplo"), testClasses, System.getProperty("java.class.path"));
			compile(new File(project, "examples/tests/ejemplo"), new File(d, "tests"),
					new File(d, "classes").getPath() + File.pathSeparator + System.getProperty("java.class.path"));
			dir = d;
		}
		return dir;
	}

	public static String classes() throws Exception {
		return new File(get(), "classes").getPath() + "/";
	}

	public static String tests() throws Exception {
		return new File(get(), "tests").getPath() + "/";
	}

	private static void compile(File src, File out, String classPath) {
		out.mkdirs();
		List<String> args = new ArrayList<String>();
		args.add("-g");
		args.add("-cp");
		args.add(classPath);
		args.add("-d");
		args.add(out.getPath());
		for (File f : src.listFiles())
			if (f.getName().endsWith(".java"))
				args.add(f.getPath());
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		if (javac.run(null, null, null, args.toArray(new String[0])) != 0)
			throw new IllegalStateException("The example does not compile: " + src);
	}

	/**
	 * A silent Generation window whose class path is the classes folder, as the panel gives it.
	 */
	public static IVersionerWindow window(final String classes) {
		return new IVersionerWindow() {
			public void showVersionMessage(String msg) { }
			public void showMutationMessage(String msg) { }
			public void showDeletionMessage(String msg) { }
			public boolean askContinueAlotofVersions(int nVersions) { return true; }
			public URL[] getClassPathURLs() {
				try {
					return new URL[] { new File(classes).toURI().toURL() };
				} catch (MalformedURLException e) {
					throw new RuntimeException(e);
				}
			}
		};
	}
}
