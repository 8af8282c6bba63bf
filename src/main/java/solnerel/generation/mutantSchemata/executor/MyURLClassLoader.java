package solnerel.generation.mutantSchemata.executor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

/**
 * Loads the classes of the version folder (the instrumented program and its tests) before the
 * system class loader, so a copy of the program on the class path never hides the instrumented
 * one. The JDK, JUnit and the tool's own classes (the Log that the instrumented code calls) always
 * come from the parent, so they are shared with the executor.
 */
public class MyURLClassLoader extends URLClassLoader{

	/**
	 * Classes defined by this loader, in load order.
	 */
	private Vector<Class<?>> loaded = new Vector<Class<?>>();

	public MyURLClassLoader(URL[] urls) {
		super(urls, ClassLoader.getSystemClassLoader());
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			if (c == null && !isShared(name)) {
				try {
					c = findClass(name);
					loaded.add(c);
				} catch (ClassNotFoundException e) {
					// not in the version folder: the parent loads it
				}
			}
			if (c == null) {
				c = getParent().loadClass(name);
			}
			if (resolve) {
				resolveClass(c);
			}
			return c;
		}
	}

	private boolean isShared(String name) {
		return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("sun.")
				|| name.startsWith("jdk.") || name.startsWith("solnerel.") || name.startsWith("junit.")
				|| name.startsWith("org.junit.") || name.startsWith("org.hamcrest.")
				|| name.startsWith("org.objectweb.asm.") || name.startsWith("mockit.");
	}

	/**
	 * Puts the static fields of every class loaded so far back to their initial values, through
	 * the static method that StaticInicializerCreator adds to each composed class (a class without
	 * it is left as it is), so each test execution starts from a freshly initialized program.
	 */
	public void initStaticFields() {
		for (Class<?> c : new Vector<Class<?>>(loaded)) {
			try {
				Method m = c.getDeclaredMethod("initStaticfields_Bacterio_cinit");
				m.setAccessible(true);
				m.invoke(null);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (LinkageError e) {
				e.printStackTrace();
			}
		}
	}
}
