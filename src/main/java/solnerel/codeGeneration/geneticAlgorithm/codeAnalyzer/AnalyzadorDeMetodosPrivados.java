/*
 * Builds a table, using ASM, of which methods call non-public methods, by scanning every class
 * file in the given jars and directories. analyzarClassPath resets the shared tables and walks
 * each entry. storeClass loads each class through the static class loader, analyze parses its
 * bytecode into a cached ClassNode, and almacenaLlamadas checks each invoke instruction. A call is
 * recorded whenever the called method is not found public in its owner class. Call cargarClassPath
 * first so the loader can resolve the classes; getLlistaLlamadores then maps a reflective Method
 * back to the reflective methods that call it.
 */
package solnerel.codeGeneration.geneticAlgorithm.codeAnalyzer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import mockit.external.asm.Type;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

public class AnalyzadorDeMetodosPrivados {
	/**
	 * Parsed classes keyed by resource path, such as "/java/util/Vector.class"; analyzarClassPath
	 * does not clear this cache.
	 */
	static public Hashtable<String, ClassNode> loadedClases=new Hashtable<String, ClassNode>();
	/**
	 * Maps the dotted callee class to the callee name plus descriptor, then to the dotted caller
	 * class, then to the caller's name plus descriptor. Each call instruction adds one entry, so
	 * repeated calls from one method add duplicates.
	 */
	static public Hashtable<String,Hashtable<String,Hashtable<String,Vector<String>>>> metodosLlamadores=new Hashtable<String, Hashtable<String,Hashtable<String,Vector<String>>>>();
	/**
	 * Starts with no URLs, so only classes its parent loader can see resolve until cargarClassPath
	 * replaces it.
	 */
	private static URLClassLoader classLoader=new URLClassLoader(new URL[0]);
	/**
	 * Keys look like "a.b.C.name(desc)ret" and mark method bodies already scanned, so each method
	 * is scanned once per analysis.
	 */
	private static Hashtable<String,Boolean> metodosAnalizados=new Hashtable<String,Boolean>();
	
	static public void cargarClassPath(URL[] paths){
		classLoader=new URLClassLoader(paths);
	}
	
	
	/**
	 * Jars are recognised only by the ".jar" suffix; a file that is neither a jar nor a directory
	 * is skipped.
	 */
	static public void analyzarClassPath(Vector<File> paths) {
		metodosLlamadores=new Hashtable<String, Hashtable<String,Hashtable<String,Vector<String>>>>();
		metodosAnalizados=new Hashtable<String,Boolean>();
		for (File f : paths) {
			System.out.println("Analyzing file: "+f.getAbsolutePath());
			if (f.isFile() && f.getName().endsWith(".jar")){
				try (JarFile jf=new JarFile(f)) {
					Enumeration<JarEntry> enst=jf.entries();
					while (enst.hasMoreElements()){
						JarEntry je=enst.nextElement();
						String name=je.getName();
						if (name.endsWith(".class")){
							// Example: entry "a/b/C.class" becomes "a.b.C".
							final String className=name.replace("/",".").substring(0, name.length()-".class".length());
							// The jar's bare file name, not its path, becomes the folder fallback
							// used by loadClassNode.
							storeClass(className,f.getName());
		
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else if (f.isDirectory()){
				storedirectoryClass(f,f.getAbsolutePath());
			}
		}
	}

	/**
	 * folderName stays the root directory through the recursion, so class names are relative to
	 * that root.
	 */
	private static void storedirectoryClass(File d,String folderName) {
		for (File f:d.listFiles()){
			if (f.isDirectory()){
				storedirectoryClass(f,folderName);
			}else{
				String name=f.getAbsolutePath();
				if (name.endsWith(".class")){
					// Example: root "/x/classes" and file "/x/classes/a/b/C.class" give
					// "/a/b/C.class"; substring(1) drops the leading separator, and the result is
					// "a.b.C".
					String nameAux=name.replace(folderName,"");
					String className=nameAux.replace("/",".").substring(1, nameAux.length()-".class".length());
					className=className.replace("\\", ".");
					storeClass(className,folderName);
				}
			}
		}
	}
	
	/**
	 * Any Throwable from loading or analysing, including linkage errors, is swallowed, so such
	 * classes simply leave no entries.
	 */
	private static void storeClass(String className,String folder) {
		try {
			System.out.println("Analyzing class "+className);
			Class c=classLoader.loadClass(className);
			almacenaLlamadas(c,folder);
		}catch (Throwable e){
			
		}
	}

	static public void almacenaLlamadas(Class c,String folder){
		try {
			AnalyzadorDeMetodosPrivados.analyze(c,folder);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks for the bytecode in order: Class's own loader, then the static loader (without the
	 * leading slash), then a file under folder. The name may use dots or slashes, because both
	 * become slashes.
	 */
	static public ClassNode loadClassNode(String c,String folder) throws IOException {
		String nameClassR= "/" + c.replace(".", "/") + ".class";
		System.out.println("Loading resource "+nameClassR);
		if (!loadedClases.containsKey(nameClassR)){
			InputStream is=Class.class.getResourceAsStream(nameClassR);
			if (is==null){
				is=classLoader.getResourceAsStream(nameClassR.substring(1));
			}
			if (is==null){
				is=new FileInputStream(new File(folder+"/"+nameClassR));
			}
			ClassReader cr=new ClassReader(is);
			is.close();
			ClassNode cn=new ClassNode();
			cr.accept(cn,ClassReader.EXPAND_FRAMES);
			loadedClases.put(nameClassR, cn);
		}
		return loadedClases.get(nameClassR);
	}

	static public void analyze(Class c,String folder) throws IOException {
		ClassNode cn=loadClassNode(c.getName(),folder);
		// Each declared method is scanned, including constructors and static initialisers.
		for (int i=0;i<cn.methods.size();i++){
			MethodNode mn=cn.methods.get(i);
			almacenaLlamadas(cn,mn,folder);
		}
	}

	public static boolean methodAnalyzed(ClassNode cn, MethodNode mn) {
		return metodosAnalizados.containsKey(cn.name.replace("/", ".")+"."+mn.name+mn.desc);
	}
    
	/**
	 * The method is marked before scanning, so a later call for the same class and method does
	 * nothing.
	 */
	static public void almacenaLlamadas(ClassNode cn,MethodNode mn,String folder) throws IOException{
		if (!methodAnalyzed(cn,mn)){
			metodosAnalizados.put(cn.name.replace("/", ".")+"."+mn.name+mn.desc, Boolean.TRUE);
			for (int i=0;i<mn.instructions.size();i++){
				AbstractInsnNode ab=mn.instructions.get(i);
				if (ab.getOpcode()==Opcodes.INVOKEINTERFACE || ab.getOpcode()==Opcodes.INVOKESPECIAL || ab.getOpcode()==Opcodes.INVOKESTATIC || ab.getOpcode()==Opcodes.INVOKEVIRTUAL){
					MethodInsnNode min=(MethodInsnNode) ab;
					// Owners starting with "[" are array types, which have no class file to load.
					if (!min.owner.startsWith("[")){
						ClassNode cn2=loadClassNode(min.owner,folder);
						boolean metodoEncontrado=false;
						boolean metodoPublico=false;
						// Only methods declared in the owner are searched, so a call that resolves
						// to an inherited method counts as non-public.
						for (int im=0;im<cn2.methods.size() && !metodoEncontrado;im++){
							MethodNode metodo=(MethodNode) cn2.methods.get(im);
							if (metodo.name.equals(min.name) && metodo.desc.equals(min.desc)){
								metodoEncontrado=true;
								metodoPublico=((metodo.access & Opcodes.ACC_PUBLIC)!=0);
							}
						}
						// Protected, package-private and private callees, as well as callees not
						// found, all qualify.
						if (!metodoPublico){
							Hashtable<String, Hashtable<String, Vector<String>>> mstable=metodosLlamadores.get(cn2.name.replace("/", "."));
							if (mstable==null){
								mstable=new Hashtable<String, Hashtable<String,Vector<String>>>();
								metodosLlamadores.put(cn2.name.replace("/", "."),mstable);
							}
							Hashtable<String, Vector<String>> llamadas=mstable.get(min.name+min.desc);
							if (llamadas==null){
								llamadas=new Hashtable<String, Vector<String>>();
								mstable.put(min.name+min.desc, llamadas);
							}
							Vector<String> llamadasClase=llamadas.get(cn.name.replace("/", "."));
							if (llamadasClase==null){
								llamadasClase=new Vector<String>();
								llamadas.put(cn.name.replace("/", "."), llamadasClase);
							}
							llamadasClase.add(mn.name+mn.desc);
						}
					}
					
				}
			}
		}
	}

	/**
	 * Analyzes Vector with an empty folder, so its bytecode must come from resources, then prints
	 * the table and queries the callers of each declared Vector method.
	 */
	static public void main(String[] args) throws IOException{
		almacenaLlamadas(Vector.class,"");
		for (String clase:metodosLlamadores.keySet()){
			System.out.println("Metodos llamados de la clase "+clase);
			Hashtable<String, Hashtable<String, Vector<String>>> metodos=metodosLlamadores.get(clase);
			for (String metodo:metodos.keySet()){
				System.out.println("Metodo llamado: "+metodo );
				Hashtable<String, Vector<String>> llamadas=metodos.get(metodo);
				for (String claseLlamada:llamadas.keySet()){
					Vector<String> llamadasMetodo=llamadas.get(claseLlamada);
					for (String ml:llamadasMetodo){
						System.out.println("\tLlamado desde: \t"+claseLlamada+"."+ml);
					}
				}
			}
		}
		
		try {
			for (Method m:Vector.class.getDeclaredMethods()){
				getLlistaLlamadores(m);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Rebuilds m's name plus descriptor key with the ASM Type class and returns an empty vector
	 * when nothing is recorded. Each declared method of a caller class whose key is listed is
	 * added once, even if it was recorded several times.
	 */
	public static Vector<Method> getLlistaLlamadores(Method m) throws ClassNotFoundException {
		Vector<Method> retorno=new Vector<Method>();
		String desc=Type.getMethodDescriptor(m);
		String name=m.getName();
		String className=m.getDeclaringClass().getName();
		Hashtable<String,Hashtable<String,Vector<String>>> clase=metodosLlamadores.get(className);
		if (clase!=null){
			Hashtable<String,Vector<String>> llamadores=clase.get(name+desc);
			if (llamadores!=null){
				for (String ckey:llamadores.keySet()){
					Class c=(Class) classLoader.loadClass(ckey);
					Vector<String> metodos=llamadores.get(ckey);
					for (Method mde:c.getDeclaredMethods()){
						String mkey=mde.getName()+Type.getMethodDescriptor(mde);
						if (metodos.contains(mkey)){
							retorno.add(mde);
						}
					}
				}
				return retorno;
			}else{
				return retorno;
			}
		}else{
			return retorno;
		}
	}

}
