package solnerel.generation.domain;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * A class for reading java class
 * 
 *
 */
public class BCClass {
	/**
	 * Packaged ClassNode
	 */
	public ClassNode cn;
	/**
	 * Directory 
	 */
	private String directorio;
	/**
	 * File name
	 */
	private String fichero;

	
	/**
	 * Constructor
	 * @param cn To create a BCClass using a preloaded ClassNode.
	 * @param directorio
	 * @param fichero
	 */
	public BCClass(ClassNode cn, String directorio, String fichero) {
		this.cn=cn;
		this.directorio=directorio;
		this.fichero=fichero;
	}
	
	/**
	 * Constructor
	 * @param directorio Java class directory
	 * @param fichero Java bytecode file name
	 * @throws IOException
	 */
	public BCClass(String directorio, String fichero) throws IOException {
		this.directorio=directorio;
		this.fichero = fichero;
		leer();
	}
	
	
	/**
	 * Read bytes from file
	 * @throws IOException File could not be opened or read.
	 */
	public void leer() throws IOException{
		// Path is plain concatenation, so directorio must end with a separator, e.g. "bin/" +
		// "A.class".
		InputStream is = new FileInputStream(directorio+fichero);
		// ClassReader reads the whole stream in its constructor, so closing it before accept()
		// loses nothing.
		ClassReader cr;
		try {
			cr = new ClassReader(is);
		} finally {
			is.close();
		}
		cn = new ClassNode();	
		
		// Flags 0 parse everything, including debug information, into a fresh ClassNode that
		// replaces cn.
		cr.accept(cn, 0);
	}
	
	/**
	 * Reading  the java bytecode again to avoid using the same object  in the original version.
	 * @return A copy of the ClassNode
	 * @throws IOException File could not be opened or read.
	 */
	public ClassNode leerCopia() throws IOException{
		// Parses the file again instead of reusing cn, so changes to the returned node never reach
		// cn.
		InputStream is = new FileInputStream(directorio+fichero);
		ClassReader cr;
		try {
			cr = new ClassReader(is);
		} finally {
			is.close();
		}
		ClassNode copia= new ClassNode();			
		cr.accept(copia, 0);
		return copia;		
	}
	
	/**
	 * Remove debug information (lines, variables..)
	 * @return A new ClassNode with debug information deleted.
	 * @throws IOException
	 */	
	public ClassNode leerCopiaSinDebug() throws IOException{
		InputStream is = new FileInputStream(directorio+fichero);
		ClassReader cr;
		try {
			cr = new ClassReader(is);
		} finally {
			is.close();
		}
		ClassNode copia= new ClassNode();			
		// SKIP_DEBUG drops line numbers, local variable names and the source file attribute.
		cr.accept(copia, ClassReader.SKIP_DEBUG);
		return copia;		
	}
	
	/**
	 * Search a MethodNode in the class
	 * @param metodo method to search
	 * @return The MethodNode whose name and desc are compatible. Null is it is not found.
	 */
	public MethodNode findMethod(MethodNode metodo){
		for(Object o : cn.methods){
			// Elements come out of the loop as Object and need the cast.
			MethodNode mn = (MethodNode) o;
			// Name plus descriptor tells overloads apart, so this finds at most one exact method.
			if (metodo.name.equals(mn.name) && metodo.desc.equals(mn.desc)){
				return mn;
			}
		}
		return null;
	}
	
	/**
	 * Search a MethodNode using the method name.
	 * @param name method to search
	 * @return first appearance of MethodNode whose name is compatible. Null is it is not found.
	 */
	public MethodNode findMethod(String name){
		for(Object o : cn.methods){
			MethodNode mn = (MethodNode) o;
			// Matches by name only; with overloads, the first in the class's method order wins.
			if (mn.name.equals(name)){
				return mn;
			}
		}
		return null;
	}

	/**
	 * Return directory
	 * @return Directory name
	 */
	public String getDirectorio() {
		return directorio;
	}

	/**
	 * Return file name
	 * @return File name
	 */
	public String getFichero() {
		return fichero;
	}
	
	/**
	 * Return true if the classnode name is the same
	 * for equality it only compare the class name field
	 */
	@Override
	public boolean equals(Object obj){
		if (this==obj)
			return true;
		if (obj==null)
			return false;
		if (getClass()!=obj.getClass())
			return false;
		BCClass other=(BCClass)obj;
		// Equality rests only on the class name in cn, not on directory or file.
		if (this.cn.name.equals(other.cn.name))
			return true;
		else
			return false;
	}
}
