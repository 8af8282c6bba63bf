package solnerel.codeGeneration.geneticAlgorithm.codeAnalyzer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Indexes a classpath so a type can be built from its public static factory methods (keyed by
 * return type) or from public constructors of concrete classes (keyed by their interfaces and
 * abstract ancestor).
 */
public class AnalyzadorDeClasspath {
	
	/**
	 * Holds the correspondence between interfaces, abstract classes and public classes 
	 * and public constructors.
	 */
	public static Hashtable<String, Vector<Constructor>> correspondencia;
	
	
	/**
	 * Keeps associated public static methods and the type they return.
	 */
	public static Hashtable<String, Vector<Method>> metodos;
	
	
	private static URLClassLoader classLoader=new URLClassLoader(new URL[0]);
	
	
	/**
	 * Classes are loaded through this loader, so it must be set before analyzarClassPath. The
	 * default empty loader only delegates to its parent.
	 */
	public static void cargarClassPath(URL[] paths){
		classLoader=new URLClassLoader(paths);
	}
	
	
	
	/**
	 * Method that returns the list of classes that can be instantiated
	 * to build the given class.
	 * @param name
	 * @return
	 */
	public static Vector<Constructor> getNamesClasses(String name){
		// Never returns null. An unknown name yields a new empty vector that is not stored.
		// analyzarClassPath must run first, or correspondencia is null.
		Vector<Constructor> retorno=correspondencia.get(name);
		if(retorno==null){
			retorno=new Vector<Constructor>();
		}
		return retorno;
	}
	
	/**
	 * A method that return a vector with method that generates a given class.
	 * @param methodName
	 * @return
	 */
	public static Vector<Method> getMethods(String methodName){
		Vector<Method> retorno=metodos.get(methodName);
		if(retorno==null){
			retorno= new Vector<Method>();
		}
		return retorno;
	}
	
	
	/**
	 * method that analyze the Vector of file passed as argument.
	 * @param paths Files that are passed as parameter.
	 */
	public static void analyzarClassPath(Vector<File> paths){
		// Each call discards the results of any previous analysis.
		correspondencia=new Hashtable<String, Vector<Constructor>>();
		metodos=new Hashtable<String, Vector<Method>>();
		for(File f : paths){
			System.out.println("Analyzing file: "+f.getAbsolutePath());
			if(f.isFile() && f.getName().endsWith(".jar")){
			
				try (JarFile jf= new JarFile(f)) {
					
					Enumeration<JarEntry> enst=jf.entries();
					while(enst.hasMoreElements()){
						JarEntry je=enst.nextElement();
						String name=je.getName();
						if(name.endsWith(".class")){
							// Converts an entry path to a class name by dropping ".class":
							// "a/b/C.class" becomes "a.b.C". Nested classes keep their "$".
							String className=name.replace("/", ".").substring(0, name.length()-6);
							storeClass(className);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
			
				if(f.isDirectory()){
					storedirectoryClass(f, f.getAbsolutePath());
				}
			}
		}
		
	}
	
	
	/**
	 * This method explores the given directory to analyze the classes in it.
	 * @param d
	 */
	private static void storedirectoryClass(File d, String folderName) {
		File[] files=d.listFiles();
		for(File f : files){
			if(f.isDirectory()){
				storedirectoryClass(f, folderName);
			}else{
				String name=f.getAbsolutePath();
				if(name.endsWith(".class")){
					String nameAux=name.replace(folderName, "");
					// The root prefix is removed and substring(1) drops the leading separator.
					// Both "/" and "\\" become dots, so "/root/a/b/C.class" under "/root" gives
					// "a.b.C".
					String className=nameAux.replace("/", ".").substring(1, nameAux.length()-6);
					className=className.replace("\\", ".");
					storeClass(className);
				}
			}
		}
	}

	
	/**
	 * This method analyze a class to extract the data needed from it. If finds some static method in it
	 * returning a given class,  it stores it to be accessible from the given method. This is done to 
	 * later create instances of a class being only able to access it through it's interface, hence
	 * you cannot use it's public modifiers or any of them at all.
	 * 
	 * This method also store the class associated with their public constructors it they're public Classes. This is a list
	 * of classes able to instantiate the a concret class. It also find the classes associated with their interfaces so it is possible
	 * to create and instance of them through all their superclasses and interfaces. 
	 * 
	 * Therefore this method can also be used to instantiate concret classes hidden behind an interface or abstract class
	 * when only abstract classes or interfaces are shown.
	 * @param className Name of the class to analyze.
	 */
	private static void  storeClass(String className){
		try{
			System.out.println("Analyzing class "+className);
			Class c=classLoader.loadClass(className);
			if(Modifier.isPublic(c.getModifiers()) && (!c.getName().startsWith("sun.") && !c.getName().startsWith("com.sun.")) && c.getEnclosingClass()==null){
				Method[] mets= c.getDeclaredMethods();
				for(Method m : mets){
					if(Modifier.isStatic(m.getModifiers()) && Modifier.isPublic(m.getModifiers())){
						boolean valida=true;
						Class rt=m.getReturnType();
						for(Class cp : m.getParameterTypes()){
							// Methods taking a parameter of their own return type are excluded,
							// since calling them would need that type first.
							if(cp.equals(rt)){
								valida=false;
							}
						}
						if(valida){
							Vector<Method> v=metodos.get(m.getReturnType().getName());
							if(v==null){
								v=new Vector<Method>();
								metodos.put(m.getReturnType().getName(), v);
							}
							v.add(m);
						}
					}
				}
			}
			// Interfaces and abstract classes always get an entry, even with no implementation. A
			// concrete class never gets its own constructors under its own name.
			if(c.isInterface()){
				if(!correspondencia.containsKey(c.getName())){
					correspondencia.put(c.getName(), new Vector<Constructor>());
				}
			}else if (Modifier.isAbstract(c.getModifiers())){
				if(!correspondencia.containsKey(c.getName())){
					correspondencia.put(c.getName(), new Vector<Constructor>());
				}
			}else{
				if(Modifier.isPublic(c.getModifiers()) && (!c.getName().startsWith("sun.") && !c.getName().startsWith("com.sun.")) && c.getEnclosingClass()==null){
					Constructor[] declared=c.getDeclaredConstructors();
					Vector<Constructor> metodosCons=new Vector<Constructor>();
					for(Constructor cons : declared){
						if(Modifier.isPublic(cons.getModifiers())){
							metodosCons.add(cons);
						}
					}
					if(metodosCons.size()>0){
						//interfaces
						

						for(Class iface : c.getInterfaces()){
							//Avoiding inheritance where it is not possible to instance due to type parameters
							if(iface.getTypeParameters().length>c.getTypeParameters().length){
								continue;
							}
							
							Vector<Constructor> v=correspondencia.get(iface.getName());
							if(v==null){
								v=new Vector<Constructor>();
								correspondencia.put(iface.getName(), v);
							}
							for(Constructor cn : metodosCons){

								v.add(cn);
							}
						}
						//clase superior
						Class superClass=c.getSuperclass();
						// Walks up to the first abstract ancestor. If only concrete ancestors
						// exist up to Object, no superclass entry is made.
						while(superClass!=null &&(!superClass.getName().equals("java.lang.Object") && !Modifier.isAbstract(superClass.getModifiers()))){
							superClass=superClass.getSuperclass();
						}
						
						//Avoiding inheritance where it is not possible to instance due to type parameters
						if((superClass==null || superClass.getName().equals("java.lang.Object")) || (superClass.getTypeParameters().length>c.getTypeParameters().length)){
							return;
						}
						
						Vector<Constructor> v=correspondencia.get(superClass.getName());
						if(v==null){
							v=new Vector<Constructor>();
							correspondencia.put(superClass.getName(), v);
						}
						for(Constructor cn : metodosCons){
							
							v.add(cn);
						}
						
						
					}
					
				}
				
			}
		}catch(Throwable e){
			// ignore wrong classes.
			
		}
	}
	
}
