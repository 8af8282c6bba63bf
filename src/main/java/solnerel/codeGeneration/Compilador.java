/*
 * Writes the source string to a .java file under path, in the folder for the package, then runs
 * javac on it as a child process with path as the working directory. The compiler's CLASSPATH
 * comes from the system class loader's URLs, plus the jar manifest's Class-Path entries when
 * running from a single jar, plus the URLs from control.getVw().getClassPathURLs(). Compiler
 * output is echoed to standard output until the process exits.
 */
package solnerel.codeGeneration;

import solnerel.controller.ControlSolnerel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class Compilador {

	public static void compile(String path, String className, String pack,
			String code, ControlSolnerel control) throws Exception {
		// For path "out" and pack "a.b" this gives "out/a/b/".
		File folder = new File(path + "/" + pack.replace(".", "/") + "/");
		if (!folder.exists()) {
			folder.mkdirs();
		}

		// Both "Foo" and "Foo.java" end up as "Foo.java", which is used for the file and the javac
		// argument.
		if (!className.endsWith(".java"))
			className += ".java";
		File codeFile = new File(path + "/" + pack.replace(".", "/") + "/"
				+ className);
		codeFile.createNewFile();

		FileWriter fw = new FileWriter(codeFile);
		// Each line is rewritten with a trailing newline, so the file always ends with one.
		for (String s : code.split("\n")) {
			fw.write(s + "\n");
			fw.flush();
		}
		fw.close();
		Vector<String> comandos = new Vector<>();

		// al ejecutar desde un jar, se añaden las entradas Class-Path del manifiesto
		URLClassLoader loader = (URLClassLoader) ClassLoader
				.getSystemClassLoader();
		URL[] urls = loader.getURLs();
		if (urls.length == 1 && urls[0].getPath().endsWith(".jar")) {
			System.out.println("executing from jar file");
			// URL paths encode spaces as "%20", so they are restored before opening the jar.
			try (JarFile jf = new JarFile(urls[0].getPath().replace("%20", " "))) {
				Manifest mf = jf.getManifest();
				String paths = mf.getMainAttributes().getValue("Class-Path");
				String[] pathsA = paths == null ? new String[0] : paths.split(" ");
				Vector<URL> urlsV = new Vector<>();
				for (String s : pathsA) {
					File f = new File(s);
					try {
						urlsV.add(f.toURI().toURL());
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				}
				// The jar URL stays first and the manifest entries follow in their order.
				URL[] auxUrls = new URL[urlsV.size() + 1];
				auxUrls[0] = urls[0];
				for (int i = 1; i < auxUrls.length; i++) {
					auxUrls[i] = urlsV.get(i - 1);
				}
				urls = auxUrls;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		comandos.add("javac");
		comandos.add("-nowarn");
		// This relative path resolves because the process directory is set to path below.
		comandos.add("./" + pack.replace(".", "/") + "/" + className);

		Properties props = System.getProperties();
		String separator = (String) props.get("path.separator");
		if(separator == null) separator = ";";

		for (String com : comandos)
			System.out.print(com + " ");
		System.out.println();
		ProcessBuilder pb = new ProcessBuilder(comandos);
		File f = new File(path);
		pb.directory(f);

		Map<String, String> env = pb.environment();

		String classpath = "";
		for (URL url : urls) {
			String urlPath = url.getPath();
			classpath += urlPath + separator;
		}
		for (URL url : control.getVw().getClassPathURLs()) {
			String urlPath = url.getPath();
			classpath += urlPath + separator;
		}
		classpath = classpath.replace("%20", " ");
		// Every entry is followed by the separator, e.g. "/x/app.jar:/y/lib.jar:".
		env.put("CLASSPATH", classpath);

		Process process = null;
		try {
			pb.redirectErrorStream(true);
			process = pb.start();
			BufferedReader brs = new BufferedReader(new InputStreamReader(
					process.getInputStream()));

			boolean continuar = true;
			// exitValue throws while javac still runs, so each pass prints one merged output line
			// until it exits.
			while (continuar) {
				try {
					process.exitValue();
					continuar = false;
				} catch (IllegalThreadStateException ex) {
					try {
						System.out.println(brs.readLine());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			brs.close();
			process.getOutputStream().close();
		} catch (IOException e) {
			throw e;
		}
	}
}
