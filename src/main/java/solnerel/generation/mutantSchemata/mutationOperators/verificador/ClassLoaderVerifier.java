/*
 * Defines the one named class from the given bytes and delegates every other name, parent-first
 * through the system class loader, to the URLs; after defining, it calls a static hook when
 * present.
 */
package solnerel.generation.mutantSchemata.mutationOperators.verificador;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

public class ClassLoaderVerifier extends URLClassLoader{
	String name;
	byte[] bc;
	
	public ClassLoaderVerifier(URL[] urls, String name, byte[] bc) {
		super(urls, ClassLoader.getSystemClassLoader());
		this.name = name;
		this.bc = bc;
	}
	
	protected synchronized Class loadClass(String name, boolean resolve)throws ClassNotFoundException{
		Class c = null;
		if(name.equals(this.name)){   
			c = defineClass(name,bc, 0, bc.length);
			if(resolve){
				resolveClass(c);   
			}
			// A missing hook is ignored and other reflection failures are only printed, so the
			// defined class is still returned.
			try { 
				// Runs the static initializer hook of the loaded class, if it has one
				Method m = c.getDeclaredMethod("initStaticfields_Bacterio_cinit",null);
				// Null receiver and arguments require the hook to be static and parameterless.
				m.invoke(null,null);
				System.out.println("M\u017dtodo st\u2021tico ejecutado");
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {			
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}else{
			c = super.loadClass(name, resolve);
		}
		return c;
	}
}
