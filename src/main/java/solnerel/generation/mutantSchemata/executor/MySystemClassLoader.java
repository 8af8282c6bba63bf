package solnerel.generation.mutantSchemata.executor;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

/**
 * System class loader for Java 9 and later, where the built-in one is no URLClassLoader. Named
 * with -Djava.system.class.loader, it lists the entries of java.class.path, so the code that
 * reads the class path of the JVM with getURLs, or adds to it with addURL, works unchanged.
 * Classes are still loaded by the built-in loader, its parent, first.
 */
public class MySystemClassLoader extends URLClassLoader{

	static {
		ClassLoader.registerAsParallelCapable();
	}

	public MySystemClassLoader(ClassLoader parent) {
		super(classPathURLs(), parent);
	}

	private static URL[] classPathURLs() {
		Vector<URL> urls = new Vector<URL>();
		String cp = System.getProperty("java.class.path", "");
		for (String entry : cp.split(File.pathSeparator)) {
			if (entry.length() > 0) {
				try {
					urls.add(new File(entry).getAbsoluteFile().toURI().toURL());
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
		}
		return urls.toArray(new URL[urls.size()]);
	}

}
