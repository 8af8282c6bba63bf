/*
 * Adds nine library jars and the working directory to the system class loader's search path
 * through reflection, then starts the remote test executor with the given arguments. The path
 * setup must finish first, since classes loaded afterwards are looked up in those entries.
 */
package solnerel;

import solnerel.generation.mutantSchemata.remoteServer.RemoteTestingExecutor;

import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class MainRemote {

	public static void main(String[] args) {
		File L[] = new File[10];
		L[0]=new File("lib/asm-3.1.jar");
		L[1]=new File("lib/asm-analysis-3.1.jar");
		L[2]=new File("lib/asm-commons-3.1.jar");
		L[3]=new File("lib/asm-tree-3.1.jar");
		L[4]=new File("lib/asm-util-3.1.jar");
		L[5]=new File("lib/asm-xml-3.1.jar");
		L[6]=new File("lib/jode-1.1.2-pre1.jar");
		L[7]=new File("lib/junit-4.9b2.jar");
		L[8]=new File("lib/uispec4j-2.4-jdk16.jar");
		L[9]=new File("");
		// The cast assumes the system loader is a URLClassLoader; it comes before the try, so
		// otherwise main ends here.
		URLClassLoader sysloader =  (URLClassLoader) ClassLoader.getSystemClassLoader();
		Class sysclass = URLClassLoader.class;

		// add the library jars and the working directory to the system class path
		try {
		    Method method = sysclass.getDeclaredMethod("addURL",new Class[]{URL.class});
		    method.setAccessible(true);
		    	for (int i=0; i<10; i++) {
		    		try {
						method.invoke(sysloader,new Object[]{L[i].getAbsoluteFile().toURI().toURL()});
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
		    	}
		}catch (Throwable t) {
		    t.printStackTrace();
		}

		// Reached even when some entries failed, since those errors are only printed.
		RemoteTestingExecutor.main(args);

	}

}
