/*
 * Runs an RMI server that binds itself under a fixed name, takes files pushed by a client into the
 * classpath/ and original/ subfolders of a working folder, and starts testing sessions kept by id.
 * main picks an address and options, and the constructor creates the registry and binds the
 * object. A client then sends files, each by an open call, any number of data calls and a close
 * call, before calling addLocalTestingExecution. That method rewrites the Configuration paths to
 * point into the working folder and starts a session. Each folder has one output stream field, so
 * only one file per folder can be written at a time.
 */
package solnerel.generation.mutantSchemata.remoteServer;

import solnerel.configuration.Configuration;
import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;
import solnerel.persistencia.Salvar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class RemoteTestingExecutor extends UnicastRemoteObject implements IRemoteTestingExecutor {

	private static final long serialVersionUID = 1L;
	
	private String ip;
	private int puerto;
	private boolean local;
	private int nProcesos;
	
	/**
	 * Open sessions by id; entries are added in addLocalTestingExecution and removed by
	 * sesionFinish, and Hashtable's synchronized methods cover RMI calls arriving on different
	 * threads.
	 */
	Hashtable<Integer,ISesionTestingExecutor >stes;

	/**
	 * Server id handed to the local executor and to each session; it stays 0 unless setId is
	 * called before addLocalTestingExecution.
	 */
	private int idS = 0;
	public void setId(int id) throws RemoteException{
		idS = id;
	}

	private String folder;
	
	private ILocalTestingExecutor lte;

	/**
	 * createRegistry fails with a RemoteException if the port already has a registry. If the name
	 * is already bound, bind throws and rebind replaces the old entry.
	 */
	protected RemoteTestingExecutor(String ip, int puerto, String folder, int nProcesos) throws RemoteException ,MalformedURLException{
		local = false;
		this.puerto = puerto;
		this.folder = folder;
		this.ip = ip;
		this.nProcesos = nProcesos;
		LocateRegistry.createRegistry(puerto);	
		try {
			Naming.bind("rmi://"+ip+":"+puerto+"/RemoteTestingExecutor",this);
		} catch (AlreadyBoundException ex) {
			Naming.rebind("rmi://"+ip+":"+puerto+"/RemoteTestingExecutor",this);
		}
		stes = new Hashtable<Integer,ISesionTestingExecutor>();
	}
	
	/**
	 * Local mode binds nothing and ignores a registry that already exists on the port; folder and
	 * nProcesos keep their defaults because local sessions skip all folder setup.
	 */
	public RemoteTestingExecutor(int puerto) throws RemoteException{
		ip = "127.0.0.1";
		this.puerto=puerto;
		local=true;
		try{
			LocateRegistry.createRegistry(puerto);	
		}catch(Exception e){}
		stes = new Hashtable<Integer,ISesionTestingExecutor>();
	}

	public void sesionFinish(int idSesion) {
		stes.remove(idSesion);
	}

	/**
	 * In remote mode the Configuration's process count and folders are overwritten to use this
	 * server's working folder. The classpath is the classpath/ folder plus every .jar directly
	 * inside it, each followed by the separator. For example, with ":" and a.jar the result is
	 * ".../classpath:.../classpath/a.jar:". Style 3 starts a bad-method session; any other value
	 * creates one folder per version and starts a normal session.
	 */
	public void addLocalTestingExecution( ILocalTestingExecutor l, int id,int executionEstile, Configuration c,boolean paralelo, boolean hom) throws RemoteException,MalformedURLException {
		SesionTestingExecutor ste = null;
		lte = l;
		if(!local){
			c.setNProcesos(nProcesos);
			c.setVersionFolder(folder);
			c.setTestFolder(folder+"/original/");
			Properties ps = System.getProperties();
			String separator =  (String)ps.get("path.separator");
			if(separator == null)separator = ";";
			String classpath = "";
			File f = new File(folder+"/classpath/");
			// Created so that listFiles below has a directory to list.
			if(!f.exists())f.mkdir();
			classpath +=f.getAbsolutePath()+separator;
			for(File f2 : f.listFiles())if(f2.getName().endsWith(".jar"))classpath +=f2.getAbsolutePath()+separator;
			c.setClassPath(classpath);
			c.setCapturedTestFolder(folder+"/classpath/capturedTests/");
			l.addRemoteServer(idS);
		}
		switch(executionEstile){
		case 3: // bad-method detection
			ste = new SesionBadMethodsDetector( l, ip, ""+puerto,id,this,c,idS,paralelo,hom);break;
		default:			
			if(!local){
				for(String v : c.getVersiones()){
					File f = new File(folder+"/"+v);
					if(!f.exists())f.mkdir();
				}
			}
			ste = new SesionTestingExecutor( l,ip,""+puerto,id,this,c,idS,paralelo,hom);break;
		}
		
		// Stored before firstExecution so that cancelar can reach the session while it runs.
		stes.put(id, ste);
		ste.firstExecution();
	}

	
	

	public void cancelar(int id) throws RemoteException, MalformedURLException,NotBoundException{
		ISesionTestingExecutor ste = stes.get(id);
		if( ste != null){
			ste.cancelar();
		}
	}


	public void desconectar() throws RemoteException, MalformedURLException,NotBoundException {
		// Only remote mode bound a name, so only it unbinds; System.exit then ends the process
		// along with any running session.
		if(!local)Naming.unbind("rmi://"+ip+":"+puerto+"/RemoteTestingExecutor");
		System.exit(0);
	}

	public static void main(String [] args){
		System.out.println("main");
		Properties ps = System.getProperties();
		for(Object k : ps.keySet())
			if(k.toString().equals("sun.boot.class.path")){
				String pv = (String)ps.get(k);
				System.out.println("BootClassPath: "+pv);
			}
	
		String ip="127.0.0.1";
		try {
			boolean seguir = true;
	        Enumeration<NetworkInterface> ni = NetworkInterface.getNetworkInterfaces();
	        while(ni.hasMoreElements() && seguir){
	            NetworkInterface nit = ni.nextElement();
	            Enumeration<InetAddress> ads = nit.getInetAddresses();
	            while(ads.hasMoreElements() && seguir){
	            	InetAddress ia = ads.nextElement(); 
	            	if(!ia.isLoopbackAddress() && ia instanceof Inet4Address){
	            		seguir = false;
	            		ip =ia.getHostAddress();
	            	}
	            }
	        }
		} catch (SocketException e) {
			e.printStackTrace();
		}
	
		int puerto = 33345;
		String folder = "c:/remote";
		int nProcesos = 1;
		for(String a : args){
			if(a.startsWith("-ip:")){
				//Check IP format
				boolean ipValida = true;
				String[] values = a.substring(4).split("\\.");
				if(values.length == 4){
					for(String v : values){
						try{
							int vi = Integer.parseInt(v);
							if(vi < 0 || vi > 255){
								System.out.println("Bad IP format. Taking the default ip.");
								ipValida = false;
								break;
							}
						}catch(Exception e){
							System.out.println("Bad IP format. Taking the default ip.");
							ipValida = false;
							break;
						}
					}
				}else{
					System.out.println("Bad IP format. Taking the default ip.");
					ipValida = false;
				}
				if(ipValida)ip = a.substring(4);
			}else{
				if(a.startsWith("-port:")){
					try{
						puerto = Integer.parseInt(a.substring(6));
					}catch(Exception e){
						System.out.println("Bad Port format. Taking the default Port = 33345.");
						puerto = 33345;
					}
				}else{
					if(a.startsWith("-folder:")){
						// The executors run in the folder's original/, so a relative folder is taken from here.
						folder = new File(a.substring(8)).getAbsolutePath();
					}else{
						if(a.startsWith("-np:")){
							try{
								nProcesos = Integer.parseInt(a.substring(4));
							}catch(Exception e){
								System.out.println("Bad np format. Taking the default np = 1.");
								nProcesos = 1;
							}	
						}else{
							// Help only prints, and the server still starts with the options
							// given.
							if(a.equals("-h") || a.equals("-help")){
								System.out.println("To run the remoteExecutor you must include the next parameters:");
								System.out.println("\t-ip: IP address of the computer. Default value: the public IP of the machine.");
								System.out.println("\t-port: a free port number. Default value: 33345.");							 
								System.out.println("\t-folder: a empty folder to store temporal data. Default value: c:/remote.");
								System.out.println("\t-np: number of processes. Default value: 1.");
								System.out.println("\t-h: Show this help message.");
							}
						}
					}
				}
			}
		}
		System.out.println("IP address: "+ip);
		try {
			new  RemoteTestingExecutor(ip,puerto,folder,nProcesos);
		}catch (RemoteException e) {e.printStackTrace();}
		catch (MalformedURLException e) {e.printStackTrace();}
		
	}

	/**
	 * fosO writes into original/ and fos into classpath/; null means no file is open for that
	 * folder.
	 */
	FileOutputStream fosO = null;
	FileOutputStream fos = null;
	/**
	 * Setting the field to null makes later recieveData calls do nothing until openFile is called
	 * again.
	 */
	public void closeFile() throws RemoteException {
		if(fos != null){
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			fos = null;
		}
	}

	public void closeFileO() throws RemoteException {
		if(fosO != null){
			try {
				fosO.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			fosO = null;
		}
	}

	/**
	 * Rejects any name whose canonical path falls outside originalF, such as "../x". The separator
	 * is appended to the base so that ".../classpathX" does not pass as lying inside
	 * ".../classpath". originalF must end with "/" because name is appended to it directly.
	 */
	private File ficheroEnCarpeta(String originalF, String name) throws RemoteException {
		File f = new File(originalF+name);
		String base;
		String ruta;
		try {
			base = new File(originalF).getCanonicalPath();
			ruta = f.getCanonicalPath();
		} catch (IOException e) {
			throw new RemoteException("Invalid file name: "+name, e);
		}
		if(!ruta.startsWith(base.endsWith(File.separator) ? base : base + File.separator)){
			throw new RemoteException("Invalid file name: "+name);
		}
		return f;
	}

	public void deleteFile(String name) throws RemoteException {
		String originalF = folder+ "/classpath/";
		File f = ficheroEnCarpeta(originalF, name);
		
		// After the delete, the parent is removed if it is empty; only one level is removed, and
		// for a top-level name that parent is classpath/ itself.
		File dir = f.getParentFile();
		if(f.exists()){
			f.delete();
			if(dir.list().length == 0){
				dir.delete();
			}
		}
	}

	public void deleteFileO(String name) throws RemoteException {
		
		String originalF = folder+ "/original/";
		File f = ficheroEnCarpeta(originalF, name);
		File dir = f.getParentFile();
		if(f.exists()){
			f.delete();
			if(dir.list().length == 0){
				dir.delete();
			}
		}
	}

	/**
	 * An existing file is deleted and recreated, and a missing one gets its parent folders. Any
	 * file still open for this folder is closed first, so opening a second file ends the first.
	 */
	public void openFile(String name) throws RemoteException {
		String originalF = folder+ "/classpath/";
		File f = ficheroEnCarpeta(originalF, name);
		if(f.exists())f.delete();
		else{
			String abP = f.getAbsolutePath().replace("\\","/");
			Salvar.crearDirectoriosParaFichero(abP);
		}
		closeFile();
		try {
			fos = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			throw new RemoteException("Cannot open file: "+name, e);
		}
		
	}

	/**
	 * Same sequence as openFile, but for original/ and the fosO stream.
	 */
	public void openFileO(String name) throws RemoteException {
		String originalF = folder+ "/original/";
		File f = ficheroEnCarpeta(originalF, name);
		if(f.exists())f.delete();
		else{
			String abP = f.getAbsolutePath().replace("\\","/");
			Salvar.crearDirectoriosParaFichero(abP);
		}
		closeFileO();
		try {
			fosO = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			throw new RemoteException("Cannot open file: "+name, e);
		}
	}

	/**
	 * Chunks are appended in call order; with no open file the data is dropped without an error.
	 */
	public void recieveData(byte[] data) throws RemoteException {
		if(fos != null){
			try {
				fos.write(data);
			} catch (IOException e) {
				throw new RemoteException("Cannot write file", e);
			}	
		}
	}
	
	public void recieveDataO(byte[] data) throws RemoteException {
		if(fosO != null){
			try {
				fosO.write(data);
			} catch (IOException e) {
				throw new RemoteException("Cannot write file", e);
			}	
		}
	}

	public boolean existsFile(String name) throws RemoteException {
		String originalF = folder+ "/classpath/";
		File f = ficheroEnCarpeta(originalF, name);
		return f.exists();
	}

	public boolean existsFileO(String name) throws RemoteException {
		String originalF = folder+ "/original/";
		File f = ficheroEnCarpeta(originalF, name);
		return f.exists();
	}

	/**
	 * Empties classpath/ but keeps the folder itself.
	 */
	public void reset() throws RemoteException {
		String originalF = folder+ "/classpath/";
		File f = new File(originalF);
		vaciarDirectorio(f);
	}
	
	public void resetO() throws RemoteException {
		String originalF = folder+ "/original/";
		File f = new File(originalF);
		vaciarDirectorio(f);
	}
	
	/**
	 * Recurses before deleting a subdirectory because File.delete removes only empty directories;
	 * dir itself is never deleted.
	 */
	private void vaciarDirectorio(File dir){
		if(!dir.exists())return;
		for(String s : dir.list()){
			File f2 = new File(dir.getAbsolutePath()+"/"+s);
			if(f2.isDirectory()){
				vaciarDirectorio(f2);
				f2.delete();
			}else{
				f2.delete();
			}
		}
	}

	/**
	 * Only top-level files of original/ are checked, and just those whose names start with one of
	 * the two prefixes are deleted.
	 */
	public void resetLogFiles() throws RemoteException {
		String path = folder+ "/original/";
		File f = new File(path);
		if(!f.exists())return;
		for(String s : f.list())	{
			File f2 = new File(f.getAbsolutePath()+"/"+s);
			if(f2.getName().startsWith("badMethods") || f2.getName().startsWith("ligthLog"))f2.delete();
		}
	}

	/**
	 * Empties the whole working folder, including classpath/, original/ and every version folder,
	 * while the working folder itself remains.
	 */
	public void clean() throws RemoteException {
		File f = new File(folder);
		vaciarDirectorio(f);
	}
}
