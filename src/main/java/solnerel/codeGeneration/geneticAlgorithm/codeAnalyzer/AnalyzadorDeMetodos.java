package solnerel.codeGeneration.geneticAlgorithm.codeAnalyzer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Decides from ASM bytecode whether a method changes state, meaning it writes a field or calls a
 * method that does, transitively. Results are cached in static tables for the life of the JVM.
 */
public class AnalyzadorDeMetodos {

	/**
	 * Guarda si un determinado método es o no modificador.
	 * La clave de la Tabla es el resource name de la clase que contiene el método y
	 * la clave del segundo nivel es el nombre del método mas su descripción.
	 */
	public static Hashtable<String, Hashtable<String,Boolean>>  isModificador= new Hashtable<String, Hashtable<String,Boolean>>();
	
	
	public static Hashtable<String, ClassNode> loadedClases= new Hashtable<String, ClassNode>();
	
	
	/**
	 * Devuelve la lista de métodos modificadores de estado que hay dentro de una clase.
	 * Probablemente tengamos que hacer que se analice también una lista de clases artificiales
	 * correspondientes a las clases abstractas cuyas subclases se usan.
	 * Lo mejor sería analizar todas las clases.
	 * @param c
	 * @return
	 */
	public static Vector<Method> getModificadores(Class c){
		Vector<Method> retorno= new Vector<Method>();
		try {
			// Only c's own class file is scanned. Inherited methods are listed only if reached
			// through calls from c's methods.
			analyze(c);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Hashtable<String, Hashtable<String,Method>>  msReal= new Hashtable<String, Hashtable<String,Method>>();
		for(Method m : c.getMethods()){
			String keyM=m.getName()+Type.getMethodDescriptor(m);
			Class dc=m.getDeclaringClass();

			// Dots are turned into slashes to match the ASM internal names used as keys in
			// isModificador.
			String classKey=dc.getName().replace(".", "/");
			Hashtable<String,Method> ms=msReal.get(classKey);
			if(ms==null){
				ms=new Hashtable<String,Method>();
				msReal.put(classKey, ms);
			}
			ms.put(keyM, m);
		}
		for(String classKey : msReal.keySet()){
			Hashtable<String,Boolean> mets=isModificador.get(classKey);
			Hashtable<String,Method> metsReal=msReal.get(classKey);
			if(mets!=null){
				for(String m : mets.keySet()){
					boolean es=mets.get(m);
					if(es){
						if(metsReal.containsKey(m)){
							retorno.add(metsReal.get(m));
						}
					}
				}
			}
		}
		
		
		
		return retorno;
	}
	
	
	/**
	 * Devuelve el node que contiene la informacion sobre una determinada clase. La información viene contenida 
	 * en el node ClassNode. Utiliza una tabla para guardarse las clases ya cargadas.
	 * @param c
	 * @return
	 * @throws IOException 
	 */
	public static ClassNode loadClassNode(String c) throws IOException{

		// The key is the resource path: "java.util.Vector" and the call-owner form
		// "java/util/Vector" both give "/java/util/Vector.class".
		String nameClassR="/"+c.replace(".", "/")+".class";
		System.out.println("Loading resource "+nameClassR);
		if(!loadedClases.containsKey(nameClassR)){
			// Class.class has no class loader, so the lookup goes to the system class path, not
			// the URLClassLoader of AnalyzadorDeClasspath.
			InputStream is = Class.class.getResourceAsStream(nameClassR);
			ClassReader cr=new ClassReader(is);
			is.close();
			ClassNode cn=new ClassNode();
			// Frames are skipped because only instruction opcodes are inspected.
			cr.accept(cn, ClassReader.SKIP_FRAMES );
			loadedClases.put(nameClassR, cn);
		}
		return loadedClases.get(nameClassR);
	}
	
	
	/**
	 * Analiza una determinada clase.
	 * @param c
	 * @throws IOException 
	 */
	public static void analyze(Class c) throws IOException{

		
		ClassNode cn=loadClassNode(c.getName());	
		for(int i=0; i<cn.methods.size(); i++){
			MethodNode mn=cn.methods.get(i);
			try {
				isModificador(cn, mn);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	
	
	public static boolean methodAnalyzed(ClassNode cn, MethodNode mn){
		Hashtable<String, Boolean> ms=isModificador.get(cn.name);
		if(ms==null){
			return false;
		}else{
			Boolean r=ms.get(mn.name+mn.desc);
			if(r==null){
				return false;
			}else{
				return true;
			}
		}
	}
	
	
	/**
	 * 
	 * @param cn Clase que contiene el método.
	 * @param mn Método que se va a estudiar
	 * @return indica si el método es o no un método modificador de estado.
	 * @throws IOException 
	 */
	public static boolean isModificador(ClassNode cn, MethodNode mn) throws IOException{
		boolean retorno=false;
		if(!methodAnalyzed(cn, mn)){
			Hashtable<String, Boolean> mstable=isModificador.get(cn.name);
			

			if(mstable==null){
				mstable=new Hashtable<String, Boolean>();
				isModificador.put(cn.name, mstable);
			}
						
			// The method is stored as false before scanning so recursive calls stop. In a cycle
			// a() -> b() -> a(), b sees a as false while a is still being scanned.
			mstable.put(mn.name+mn.desc, false);
			try {
			
			for(int i=0; i<mn.instructions.size(); i++){
				AbstractInsnNode insn=mn.instructions.get(i);
				// Any field write counts, including writes inside constructors.
				if(insn.getOpcode()==Opcodes.PUTFIELD  || insn.getOpcode()==Opcodes.PUTSTATIC){
					retorno=true;
				}
				if(insn.getOpcode()==Opcodes.INVOKEINTERFACE || insn.getOpcode()==Opcodes.INVOKESPECIAL || insn.getOpcode()==Opcodes.INVOKESTATIC || insn.getOpcode()==Opcodes.INVOKEVIRTUAL  ){
					MethodInsnNode min= (MethodInsnNode) insn;
					// An owner starting with "[" is an array type, which has no class file to
					// load.
					if(min.owner.startsWith("[")){
						// no es una llamada valida.
					}else{
						ClassNode cn2=loadClassNode(min.owner);
						boolean encontrado=false;
						// Only methods declared in the owner's own class file are matched. A
						// callee inherited by the owner is not followed.
						for(int j=0; j<cn2.methods.size() && !encontrado; j++){
							MethodNode mns=(MethodNode)cn2.methods.get(j);
							if(mns.name.equals(min.name) && mns.desc.equals(min.desc)){
								encontrado=true;
								boolean resSub= isModificador(cn2, mns);
								// Scanning continues after a true result so later callees are
								// still analyzed and cached.
								if(!retorno){
									retorno=resSub;
								}
							}
						}
					}
				}
			}
			} catch (IOException e) {
				mstable.remove(mn.name+mn.desc);
				throw e;
			}
			if(retorno){
				mstable.put(mn.name+mn.desc, true);
			}
		}else{
			// This may be a provisional false while the method is still being analyzed higher up
			// the call chain.
			retorno=isModificador.get(cn.name).get(mn.name+mn.desc);
		}
		return retorno;
	}
	
	public static void main(String[] args) throws IOException{
		Vector<Method> metodos= getModificadores(Vector.class);
		for(Method m : metodos){
			System.out.println(m.toString());
		}
		
		
		for(String k : isModificador.keySet()){
			Hashtable<String,Boolean> ms=isModificador.get(k);
			
			for(String km : ms.keySet()){
				boolean r=ms.get(km);
				System.out.println(k+"."+km+" = "+r);
			}
			
		}
	}
	
	
}
