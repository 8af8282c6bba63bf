package solnerel.persistencia;

import solnerel.common.AuxiNodes;
import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;
import solnerel.generation.domain.BCClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.channels.FileChannel;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

public class Salvar {

	/**
	 * Compress a folder into a *.zip file
	 * @param directorios
	 * @param destino
	 * @throws IOException 
	 */
	public static void comprimirCarpeta(Vector<String> directorios,String destino) throws IOException {
		// Entries are named by their path relative to each source folder, so two folders holding
		// the same relative name give a duplicate entry, which ZipOutputStream rejects with a
		// ZipException.
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(destino));
		try{
		for(String directorioOrigen: directorios){
			Vector<String> ficherosOriginales = Filtro.getFiles(directorioOrigen, "");
			//itero por los diferentes ficheros de la carpeta
			for(String fichero: ficherosOriginales){
				ZipEntry ze = new ZipEntry(fichero);
				zos.putNextEntry(ze);
				// obtengo en un byte[] el contenido del fichero
				FileInputStream fi = new FileInputStream(directorioOrigen+"/"+fichero);
				try{
				byte[] bb = new byte[fi.available()];
				fi.read(bb);
				// lo escribo en el zip
				zos.write(bb);
				}
				finally{
				fi.close();
				}
			}
		}
		zos.flush();
		}
		finally{
		zos.close();
		}
	}

	/**
	 * Saves a new version for a class and add logs 
	 * @param prefijo
	 * @param directorioDestino
	 * @param className
	 * @param contador
	 * @param mutant
	 * @param mnNumber
	 * @param insMNumber
	 * @param insONumber
	 * @param control
	 * @throws IOException 
	 */
	public static void salvaVersion(String prefijo, String directorioDestino,String className, int contador, BCClass mutant, int mnNumber, int insMNumber, int insONumber,ControlSolnerel control) throws IOException {
		//////////////////////////
		//obtaining the clazz
		//////////////////////////
		if (!directorioDestino.endsWith("/")){
			// The file names below are appended directly, so the folder needs a trailing slash.
			directorioDestino = directorioDestino +"/";
		}
		className = className.replace("/", ".");
		// Example: prefijo "M", className "a/b/C", contador 3 gives "M.a.b.C.3"; with contador -1
		// the name stays "M.a.b.C." with its trailing dot.
		String nameClass = prefijo+"."+className+".";
		if(contador!=-1){
			nameClass = nameClass + contador;
		}
		String fileName = directorioDestino+ nameClass ;
		ClassNode cn = mutant.cn;
		MethodNode mn = null;
		// A negative mnNumber means no method is logged; insMNumber is used only with a valid
		// mnNumber, since mn is still null otherwise.
		if(mnNumber>=0){
			mn = cn.methods.get(mnNumber);
		}
		AbstractInsnNode insM = null;
		if(insMNumber>=0){
			insM = mn.instructions.get(insMNumber);
		}
		if(mn!=null){
			cn = AuxiNodes.addLog(cn,mn,insM,control);
		}
		// Flag 0 recomputes neither max stack and locals nor frames, so the values held in the
		// tree are written as they stand.
		ClassWriter cw = new ClassWriter(0);
		cn.accept(cw);
		FileOutputStream fo2 = new FileOutputStream(fileName);
		fo2.write(cw.toByteArray());
		fo2.close();
		//it is necessary to save the clazz with weak mutations
		if(control.getConfiguration().getMutationKind()==Configuration.BBWEAK1_MUTATION || control.getConfiguration().getMutationKind()==Configuration.BBWEAKN_MUTATION){
			File cwmo = new File(directorioDestino+"weakOriginals/");
			if(!cwmo.exists()){
				// mkdir creates only the last level, so directorioDestino must already exist.
				cwmo.mkdir();
			}
			ClassNode original = mutant.leerCopia();
			MethodNode mnO = null;
			if(mnNumber>=0){
				mnO = original.methods.get(mnNumber);
			}
			AbstractInsnNode insO = null;
			if(insONumber>=0){
				insO = mnO.instructions.get(insONumber);
			}
			if(mnO!=null){
				original = AuxiNodes.addLog(original,mnO,insO,control);
			}
			ClassWriter cw2 = new ClassWriter(0);
			original.accept(cw2);
			FileOutputStream fo3 = new FileOutputStream(directorioDestino+"weakOriginals/"+nameClass);
			fo3.write(cw2.toByteArray());
			fo3.close();
		}

	}

	/**
	 * Loads a new BCClass from file
	 * @param directorio
	 * @param fichero
	 * @return
	 * @throws IOException
	 */
	public static BCClass cargarClase(String directorio,String fichero) throws IOException{
		if(!directorio.endsWith("/")){
			directorio = directorio+"/";
		}
		//cargamos los nodos
		ClassNode cn = new ClassNode();
		InputStream is = new FileInputStream(directorio+fichero);
		ClassReader cr;
		try {
			cr = new ClassReader(is);
		} finally {
			// ClassReader reads the whole stream in its constructor, so closing it before accept
			// is fine.
			is.close();
		}
		cr.accept(cn, 0);

		BCClass result = new BCClass(cn, directorio, fichero);
		return result;
	}

	/**
	 * Creates the fullpath necessary to store the file
	 * @param fichero
	 */
	public static void crearDirectoriosParaFichero(String fichero) {	
		// The path needs a '/', otherwise substring(0,-1) throws. Levels are built from the root:
		// "/tmp/v/a/B.class" creates /tmp, /tmp/v and /tmp/v/a. mkdir on an existing level just
		// returns false.
		String ruta = fichero.substring(0,fichero.lastIndexOf("/"));
		StringTokenizer tokenizer = new StringTokenizer(ruta,"/");
		String rutaParcial = "";
		while(tokenizer.hasMoreElements()){
			String tk = tokenizer.nextToken();
			rutaParcial +="/"+tk;
			new File(rutaParcial).mkdir();
		}
	}
	
	/**
	 * Creates the fullpath necessary to store the file
	 * @param parentPath
	 * @param fichero
	 */
	public static void crearDirectoriosParaFichero(String parentPath, String fichero) {
		String ruta = parentPath;
		// parentPath needs its trailing '/'. Example: "v1/" and "a/b/C.class" create "v1/",
		// "v1/a/" and "v1/a/b/". Without a '/' in fichero, only parentPath's levels are made.
		if(fichero.lastIndexOf("/")!=-1){
			ruta = fichero.substring(0,fichero.lastIndexOf("/"));
			ruta = parentPath + ruta;
		}	
		StringTokenizer tokenizer = new StringTokenizer(ruta,"/");
		String rutaParcial = "";
		while(tokenizer.hasMoreElements()){
			String tk = tokenizer.nextToken();
			rutaParcial +=""+tk+"/";
			new File(rutaParcial).mkdir();
		}
	}

	/**
	 * Extracts the zip file into the version folder
	 * @param zipeado
	 * @param directorioDeVersion
	 * @throws IOException
	 */
	public static void descomprimir(String zipeado, String directorioDeVersion) throws IOException {
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipeado));
		ZipEntry entry;
		//creo los directorios
		while((entry = zis.getNextEntry())!=null){
			if(entry.isDirectory()){
				String carpeta = directorioDeVersion+"/"+entry.getName();
				// Each entry is checked before anything is created, so a name whose canonical path
				// leaves directorioDeVersion raises an IOException.
				comprobarDentroDe(directorioDeVersion, carpeta);
				new File(carpeta).mkdir();
			}
		}
		zis.close();
		zis = new ZipInputStream(new FileInputStream(zipeado));
		while((entry = zis.getNextEntry())!=null){
			if(!entry.isDirectory()){
				String fichero = directorioDeVersion+"/"+entry.getName();
				// Example: "v//a\B.class" becomes "v/a/B.class". The check then runs on this
				// normalized path, the one actually written.
				fichero = fichero.replace("\\", "/");
				fichero = fichero.replace("//", "/");
				comprobarDentroDe(directorioDeVersion, fichero);
				Salvar.crearDirectoriosParaFichero(fichero);


				Vector<Byte> bb = new Vector<Byte>();
				int b;
				// read returns -1 at the end of the current entry, not at the end of the archive.
				do{
					b = zis.read();
					if(b != -1)
						bb.add((byte) b);
				}
				while(b != -1);
				byte[] bbb = new byte[bb.size()];
				for(int i=0;i<bb.size();i++)
					bbb[i] = bb.get(i);
				FileOutputStream fos = new FileOutputStream(fichero);
				fos.write(bbb);
				fos.close();
			}
		}
		zis.close();
	}

	/**
	 * Checks that <b>ruta</b> is located inside the folder <b>base</b>
	 * @param base
	 * @param ruta
	 * @throws IOException
	 */
	private static void comprobarDentroDe(String base, String ruta) throws IOException {
		String raiz = new File(base+"/").getCanonicalPath();
		String destino = new File(ruta).getCanonicalPath();
		// The separator is appended so that a sibling such as "/tmp/v1x" does not count as inside
		// "/tmp/v1".
		String prefijo = raiz.endsWith(File.separator) ? raiz : raiz + File.separator;
		if(!destino.equals(raiz) && !destino.startsWith(prefijo)){
			throw new IOException("Entry outside of the target folder: "+ruta);
		}
	}

	/**
	 * Creates the Original version for the instrumented system
	 * @param ccnn Array of clazz
	 * @param directorioDestino
	 * @param control
	 * @throws IOException
	 */
	public static void guardarOriginalInstrumentado(Vector<BCClass> ccnn, String directorioDestino,ControlSolnerel control) throws IOException {
		//creo directorio al original
		directorioDestino +="original/";
		new File(directorioDestino).mkdir();
		for(BCClass cn: ccnn){
			String directorio = directorioDestino+cn.getFichero();
			//compruebo que el fichero no haya sido creado ya
			if(!Salvar.existeElFichero(directorio)){
				ClassNode cnode = AuxiNodes.addLogOriginal(cn.cn,control);
				crearDirectoriosParaFichero(directorio);
				ClassWriter cw = new ClassWriter(0);
				cnode.accept(cw);
				FileOutputStream fo = new FileOutputStream(directorio);
				fo.write(cw.toByteArray());
				fo.close();
			}
		}
	}

	/**
	 * Copy a set of original files (<b>otrosFicheros</b>) from the <b>directorioOrigen</b> to the <b>directorioDestino</b>
	 * @param directorioOrigen
	 * @param otrosFicheros
	 * @param directorioDestino
	 * @throws IOException
	 */
	public static void guardarFicheros(String directorioOrigen,Vector<String> otrosFicheros, String directorioDestino) throws IOException {	
		//creo directorio al original
		directorioDestino +="original/";
		File oriFile = new File(directorioDestino);
		if(!oriFile.exists()){oriFile.mkdirs();}
		for(String fichero:otrosFicheros){
			String directorio = directorioDestino+fichero;
			crearDirectoriosParaFichero(directorio);
			fichero = directorioOrigen +fichero;
			copyFile(fichero,directorio);
		}
	}

	public static void guardarTestsInstrumentados(Vector<BCClass> ccnn, String directorioDestino,ControlSolnerel control) throws IOException {
		directorioDestino +="original/";
		File oriFile = new File(directorioDestino);
		if(!oriFile.exists()){oriFile.mkdirs();}
		// The frames are computed anew (the instrumentation adds handlers and jumps), with the
		// program and the tests in sight for the common superclasses.
		final URLClassLoader loader = new URLClassLoader(new URL[]{oriFile.toURI().toURL(), new File(control.getConfiguration().getTestFolder()).toURI().toURL()}, Salvar.class.getClassLoader());
		try{
		for(BCClass cn: ccnn){
			String directorio = directorioDestino+cn.getFichero();
			crearDirectoriosParaFichero(directorio);
			// COMPUTE_FRAMES recomputes max stack and locals too. An existing file is deleted and
			// then rewritten.
			ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES){
				protected ClassLoader getClassLoader() {
					return loader;
				}
			};
			cn.cn.accept(cw);
			File f = new File(directorio);
			if(f.exists()){
				f.delete();
			}
			FileOutputStream fo = new FileOutputStream(directorio);
			fo.write(cw.toByteArray());
			fo.close();
		}
		}
		finally{
		loader.close();
		}
	}

	/**
	 * Copy the file <b>fi</b> to the file <b>fo</b>
	 * @param fi
	 * @param fo
	 * @throws IOException 
	 */
	public static void copyFile(String fi,String fo) throws IOException {
		File in = new File(fi);
		File out = new File(fo);
		FileChannel inChannel = new FileInputStream(in).getChannel();
		FileChannel outChannel = new FileOutputStream(out).getChannel();
		try{
			inChannel.transferTo(0,inChannel.size(),outChannel);    
		}catch(IOException e){
			throw e;
		}
		finally{
			if(inChannel != null)inChannel.close();
			if(outChannel != null)outChannel.close();
		}
	}

	/**
	 * Copy the folder structure 
	 * @param directorioOrigen
	 * @param directorioDeVersion
	 */
	public static void copiarEstructura(String directorioOrigen,String directorioDeVersion) {
		Vector<String> ficheros = Filtro.getFiles(directorioOrigen,"");
		for(String fichero: ficheros){
			crearDirectoriosParaFichero(directorioDeVersion,fichero);
		}
	}

	/**
	 * Check if the file <b>fichero</b> exist
	 * @param fichero
	 * @return
	 */
	public static boolean existeElFichero(String fichero) {
		File f = new File(fichero);
		return f.exists();
	}

	/**
	 * Create the compound class files
	 * @param directorioDestino
	 * @param clase
	 * @throws IOException
	 */
	public static void guardarClaseCompuesta(BCClass cn, String directorioDestino,byte[] clase) throws IOException {
		// mkdir creates only the last level. directorioDestino must end with '/' for the
		// concatenation below.
		new File(directorioDestino).mkdir();
		String directorio = directorioDestino+cn.getFichero();
		crearDirectoriosParaFichero(directorio);
		System.out.println(cn.cn.name);
		File f = new File(directorio);
		if(f.exists()){
			f.delete();
		}
		FileOutputStream fo = new FileOutputStream(directorio);
		fo.write(clase);
		fo.close();
	}

	/**
	 * Create the Original version for the System Under Testing
	 * @param cn ClassNode to save
	 * @param directorioDestino
	 * @param nameClassFile
	 * @throws IOException
	 */
	public static void guardarClaseSI(ClassNode cn, String directorioDestino,String nameClassFile) throws IOException {

		directorioDestino +="original/";
		new File(directorioDestino).mkdir();
		//creo directorio al original
		String directorio = directorioDestino+nameClassFile;
		ClassNode cnode = cn;
		crearDirectoriosParaFichero(directorio);
		// Flag 1 is ClassWriter.COMPUTE_MAXS. Any existing file is overwritten.
		ClassWriter cw = new ClassWriter(1);
		cnode.accept(cw);
		FileOutputStream fo = new FileOutputStream(directorio);
		fo.write(cw.toByteArray());
		fo.close();

	}

}
