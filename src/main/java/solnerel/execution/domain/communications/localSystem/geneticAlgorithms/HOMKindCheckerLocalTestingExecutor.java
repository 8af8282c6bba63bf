/*
 * Runs first-order mutants (FOMs) and higher-order mutants (HOMs) as one workload and records, for
 * each mutant combination, which test cases kill it and which cover it. The key for a combination
 * is its sorted mutant ids, each followed by an underscore. The constructor collects the FOMs,
 * preloads FOM killer lists from serialized databases and then builds the workload. The remote
 * executor fetches that workload through getMoreWork and reports each result through
 * addAliveMutant or addDieMutant, which fill the shared killers and covers tables. testsFinish
 * writes a text report and passes the HOMs and killers to the search algorithm.
 */
package solnerel.execution.domain.communications.localSystem.geneticAlgorithms;

import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.communications.localSystem.FileSender;
import solnerel.execution.domain.communications.localSystem.LocalTestingExecutor;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.IConsola;
import solnerel.generation.combination.homs.SearchHomsAlgorithm;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;
import solnerel.generation.mutantSchemata.remoteServer.IRemoteTestingExecutor;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class HOMKindCheckerLocalTestingExecutor extends LocalTestingExecutor {

	private static final long serialVersionUID = 1L;

	public HOMKindCheckerLocalTestingExecutor(Configuration conf, int maxT) throws RemoteException, MalformedURLException, NotBoundException {
		super(conf);
	}

	public HOMKindCheckerLocalTestingExecutor(ComparationMutantResults cmr, Configuration conf, IConsola console,
			ControlSolnerel c,SearchHomsAlgorithm al,String dataBase,String saveKCPAth,boolean fromCode) throws AlreadyBoundException, NotBoundException, IOException {
		super(cmr, conf, console, c);
		this.fromCode=fromCode;
		this.dataBase=dataBase;
		this.saveKCPath=saveKCPAth;
		alg=al;
		// Collects every first-order mutant id, and homCounter holds their count. gmr shares the
		// configuration's mutant map, so crearWorkLoad sees exactly these FOMs.
		Collection<Mutant> muts=this.conf.getGmr().getMutantes().values();
		homCounter=muts.size();
		for(Mutant m:muts){
			String idm=m.getId();
			idsFirstORder.add(idm);
		}
		gmr.setMutantes(this.conf.getGmr().getMutantes());
		
		// Counts a test case only if it is selected and its suite is selected too.
		TestSystem tsy=this.conf.getTs();
		for(TestSuite ts:tsy.getTestSuites()){
			if(ts.isSelected()){
				for(TestCase tc:ts.getTestCases()){
					if(tc.isSelected()){
						nTestCases++;
					}
				}
			}
		}
			if(localExecution)			
				control.addServers(1);
		
		// Interactive mode keeps asking for FOM databases until the user answers no. Cancelling
		// the file chooser loads nothing but still asks about another file.
		if(!this.fromCode){
			JFileChooser fc2 = new JFileChooser();
			int r = JOptionPane.showConfirmDialog(null,"Do you have a FOM dataBase", "",JOptionPane.YES_NO_OPTION);
			
			int returnVal2;
			while (r == JOptionPane.YES_OPTION) {
				File f;
				returnVal2 = fc2.showOpenDialog(null);
				if (returnVal2 == JFileChooser.APPROVE_OPTION) {
				    f = fc2.getSelectedFile();
				    // Abrir dataBase
				    try {
						ObjectInputStream ois = abrirBaseDatos(f);
						// A database is a serialized Hashtable from a FOM key to its killing
						// tests, and a later file overwrites equal keys. fitnes is 0.0 when no
						// test kills the FOM and 1.0 otherwise; only killers are loaded, never
						// covers.
						Hashtable<String, Vector<String>> killersFom= (Hashtable<String, Vector<String>>) ois.readObject();
						ois.close();
						for(String fom:killersFom.keySet()){
							Vector<String> kf=killersFom.get(fom);
							killers.put(fom, kf);
							if(kf.size()==0){
								fitnes.put(fom, 0.0);
							}else{
								fitnes.put(fom, 1.0);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} 
				r = JOptionPane.showConfirmDialog(null,"Would you like to add another file", "", JOptionPane.YES_NO_OPTION);
				
			}
		}else{
			// In code mode a null path loads nothing, so every FOM gets executed.
			if(this.dataBase!=null){
				File f=new File(this.dataBase);
				try {
					ObjectInputStream ois = abrirBaseDatos(f);
					Hashtable<String, Vector<String>> killersFom= (Hashtable<String, Vector<String>>) ois.readObject();
					ois.close();
					for(String fom:killersFom.keySet()){
						Vector<String> kf=killersFom.get(fom);
						killers.put(fom, kf);
						if(kf.size()==0){
							fitnes.put(fom, 0.0);
						}else{
							fitnes.put(fom, 1.0);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		// Must run after loading, because it skips FOMs whose killer entry a database already
		// filled.
		wl=crearWorkLoad();
	}
	
	/**
	 * resolveClass accepts only Hashtable, Vector, String and Object[]. Any other class raises
	 * InvalidClassException, an IOException, which the constructor's catch prints, and entries
	 * from earlier files stay loaded.
	 */
	private static ObjectInputStream abrirBaseDatos(File f) throws IOException {
		return new ObjectInputStream(new FileInputStream(f)) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!name.equals(Hashtable.class.getName()) && !name.equals(Vector.class.getName())
						&& !name.equals(String.class.getName()) && !name.equals("[Ljava.lang.Object;")) {
					throw new InvalidClassException(name, "Unexpected class in FOM database");
				}
				return super.resolveClass(desc);
			}
		};
	}

	int nTestCases=0;
	@Override
	public void executeMutants() throws RemoteException, MalformedURLException {
		nExecutionsReales=0;
		timeMutantExecution=(new Date()).getTime();
		// Files are sent to the server only in remote runs that use one of the two BBWEAK mutation
		// kinds.
		if(!conf.isLocalExecution()){
			if(conf.getMutationKind()==Configuration.BBWEAK1_MUTATION || conf.getMutationKind()==Configuration.BBWEAKN_MUTATION ){
			FileSender fs=new FileSender(rte,control);
			fs.resetFilesServer();
			fs.sendFilesToServer();
			}
		}
		control.calculateAleatoryTestCases(conf.getTs());
		control.setExecutingVerisons();		
		control.setNumberOfWorks(-1);	
		int rc=0;
		// Run styles 0 to 2 pass through unchanged; any other value leaves rc at 0.
		switch(conf.getRunStyle()){
		case(0):
			rc=0;
			break;
		case(1):
			rc=1;
			break;
		case(2):
			rc=2;
			break;

		}
		// Tries registration up to five times and stops at the first success. After five failures
		// a RemoteException is thrown.
		for(int i=0;i<5;i++){
			try{
				rte.addLocalTestingExecution(this, this.hashCode(),rc,conf,false,true);
				break;
			}catch(Throwable e){
				e.printStackTrace();
				if(i==4)
					throw new RemoteException("Local testing execution could not be registered", e);
			}
		}	
	}
	
	
	@Override
	public void addAliveMutant(String version, String testClass, String testCase,
			double cost, boolean activated, long time, int idS,Hashtable<Integer,Integer> execMuts) throws RemoteException {
		// crearWorkLoad gives version names a leading slash, so substring(1) maps "/VersionFOM7"
		// back to "VersionFOM7". Mutants m3 and m1 give the key "m1_m3_", the same form as the FOM
		// key "m1_".
		Version v = gmr.getVersiones().get(version.substring(1));
		
		Vector<String> idsM = new Vector<String>();
		for (Mutant m : v.getMutantes()) {
			idsM.add(m.getId());
			Collections.sort(idsM);
		}
		String idHomS = "";
		for (String idm : idsM) {
			idHomS += (idm + "_");
		}
		// A surviving mutant only gains a cover entry. Its killer list is created empty if absent,
		// so the report finds one.
		Vector<String> kills=killers.get(idHomS);
		if(kills == null ){
			kills=new Vector<String>();
			killers.put(idHomS,kills );
		}
		Vector<String> covs=covers.get(idHomS);
		if(covs == null ){
			covs=new Vector<String>();
			covers.put(idHomS,covs);
		}
		
		// Tests are stored as testClass_testCase, each at most once per key.
		if(!covs.contains(testClass+"_"+testCase))
			covs.add(testClass+"_"+testCase);
		
		
		// Local runs count every result against server 1, matching setNumberOfWorkServer.
		synchronized(control){
			if(localExecution)
				control.workFinished(1,1);
			else
				control.workFinished(1,idS);
		}
	}
	@Override
	public void addFinisedOriginalTest(String testClass, String testCase,
			double cost, long time, int idS) throws RemoteException {
		if(localExecution)
			control.workFinished(1,1);
		else
			control.workFinished(1,idS);
	}

	@Override
	public void setNumberOfWorkServer(int n, int idS) throws RemoteException {
		// Local execution is treated as a single server with id 1, so both the global and the
		// per-server work counts are set.
		if(!conf.isLocalExecution())
			control.setNumberOfWorksServer(n,idS);
		else{
			control.setNumberOfWorks(n);
			control.setNumberOfWorksServer(n,1);
		}
	}
	@Override
	public void addDieMutant(String version, String testClass, String testCase,
			double cost, boolean activated, long time, int idS,Hashtable<Integer,Integer> execMuts) throws RemoteException {
		Version v = gmr.getVersiones().get(version.substring(1));
		Vector<String> idsM = new Vector<String>();
		for (Mutant m : v.getMutantes()) {
			idsM.add(m.getId());
			Collections.sort(idsM);
		}
		String idHomS = "";
		for (String idm : idsM) {
			idHomS += (idm + "_");
		}
		// A killed mutant gains a kill entry only; covers are filled by addAliveMutant alone.
		Vector<String> kills=killers.get(idHomS);
		if(kills == null ){
			kills=new Vector<String>();
			killers.put(idHomS, kills);
		}
		
		if(!kills.contains(testClass+"_"+testCase))
			kills.add(testClass+"_"+testCase);
		Vector<String> covs=covers.get(idHomS);
		if(covs == null ){
			covs=new Vector<String>();
			covers.put(idHomS, covs);
		}
		
		// Errors while reporting finished work are printed instead of reaching the remote caller.
		synchronized(control){
		try{
			if(localExecution)
				control.workFinished(1,1);
			else
				control.workFinished(1,idS);
		}catch(Throwable t){
			t.printStackTrace();
		}
		}
	}

	@Override
	public void testsFinish(int id, IRemoteTestingExecutor rte)
			throws RemoteException, MalformedURLException, NotBoundException {
		for(Vector<String> hom:idsHoms){
			String idHomS="";
			for(String idm:hom){
				idHomS+=(idm+"_");
			}
		}
		// The report is written first; then the algorithm stores the HOMs and their killers, and
		// control is told the run ended.
		guardarComoTexto(idsHoms, killers, covers);
		alg.storeHoms(idsHoms, killers);
		control.testFinish();
		
	}

	private void guardarComoTexto(Vector<Vector<String>> homs,
			Hashtable<String, Vector<String>> killers,
			Hashtable<String, Vector<String>> covers) {
		// A TreeSet sorts the ids and drops repeats, so for HOMs without repeated ids these keys
		// equal those built in crearWorkLoad. homsCompletos maps each key back to its id list.
		Hashtable<String,Vector<String>> homsCompletos=new Hashtable<String, Vector<String>>();
					
		TreeSet<String> homIds=new TreeSet<String>();
		for(Vector<String> hom: homs){
			TreeSet<String> hid=new TreeSet<String>();
			hid.addAll(hom);
			String id="";
			for(String fom:hid){
				id+=(fom+"_");			
			}
			homIds.add(id);
			homsCompletos.put(id, hom);
		}
		
		// Nothing is written if the save dialog is cancelled or, in code mode, if saveKCPath is
		// null. The .homsessionText extension is added when missing.
		File f=null;
		if(!fromCode){
			JFileChooser fc2 = new JFileChooser();
					
					
			    	int returnVal2 = fc2.showSaveDialog(null);
					if (returnVal2 == JFileChooser.APPROVE_OPTION) {
					    
					    String fileName = fc2.getSelectedFile().getAbsolutePath()	;
					    if(!fileName.endsWith(".homsessionText")){
					    	fileName+=".homsessionText";
					    }
					    f= new File(fileName);
					} 
		}else{
			if(saveKCPath!=null){
				String fileName = saveKCPath;
			    if(!fileName.endsWith(".homsessionText")){
			    	fileName+=".homsessionText";
			    }
			    f= new File(fileName);
			}
		}
		if(f!=null){
			try {
				f.createNewFile();
				BufferedWriter bw=new BufferedWriter(new FileWriter(f));
				// killers.get and covers.get must return an entry for every homId, and killers.get
				// for every fom+"_". addAll throws NullPointerException on a missing one, and the
				// writer is still closed.
				try{
				// Each HOM line is followed by its sorted kills and covers, indented one tab. Each
				// of its FOMs follows at two tabs, with the FOM's own kills and covers at three
				// tabs.
				for(String homId:homIds){
					bw.write(homId+"\n");
					
					TreeSet<String> killersHom=new TreeSet<String>();
					killersHom.addAll(killers.get(homId));
					for(String t:killersHom){
						bw.write("\tKill: "+t+"\n");
					}
					TreeSet<String> coversHom=new TreeSet<String>();
					coversHom.addAll(covers.get(homId));
					for(String t:coversHom){
						bw.write("\tCover: "+t+"\n");
					}
					for(String fom:homsCompletos.get(homId)){
						bw.write("\t\t"+fom+"\n");
						TreeSet<String> killersFom=new TreeSet<String>();
						killersFom.addAll(killers.get(fom+"_"));
						for(String t:killersFom){
							bw.write("\t\t\tKill: "+t+"\n");
						}
						TreeSet<String> coversFom=new TreeSet<String>();
						// FOMs loaded from a database have killers but can lack covers, which is
						// why this lookup is checked for null.
						Vector<String> covsFom=covers.get(fom+"_");
						if(covsFom!=null)
							coversFom.addAll(covsFom);
						for(String t:coversFom){
							bw.write("\t\t\tCover: "+t+"\n");
						}

					}
				}
				}finally{
		    	bw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
				
	}

	private int homCounter;
	@Override
	public void testsFinishOriginal(int id, IRemoteTestingExecutor rte)
			throws RemoteException, MalformedURLException, NotBoundException {
		// Log files are distributed only in remote runs; control then continues the HOM search
		// with alg.
		if(!conf.isLocalExecution()){
			FileSender fs=new FileSender(this.rte,control);
			fs.distributeLogFiles();
		}
		control.testFinishOriginalHOM(0,alg);
		
	}
	private Vector<String>  idsFirstORder=new Vector<String>();
	/**
	 * Holds the sorted mutant id list of each HOM version, in the order crearWorkLoad visits them.
	 */
	private Vector<Vector<String>> idsHoms = new Vector<Vector<String>>();
	/**
	 * covers and killers map a combination key to testClass_testCase strings.
	 */
	Hashtable<String, Vector<String>> covers=new Hashtable<String, Vector<String>>();
	Hashtable<String, Vector<String>> killers=new Hashtable<String, Vector<String>>();
	/**
	 * Written only from databases: 0.0 for an unkilled FOM and 1.0 for a killed one.
	 */
	Hashtable<String, Double> fitnes=new Hashtable<String, Double>();
	@Override
	public WorkLoad getMoreWork() throws RemoteException {
		WorkLoad r=wl;
		wl=null;
		return r;
	}
	WorkLoad wl;
	SearchHomsAlgorithm alg;
	String dataBase;
	String saveKCPath;
	boolean fromCode;
	private GeneratedMutantsResults gmr=new GeneratedMutantsResults();
	
	@Override
	public Configuration getConfiguration() {
		// Puts this executor's gmr, which holds the versions made by crearWorkLoad, into the
		// configuration before returning it.
		conf.setGmr(gmr);
		return conf;
	}
	private WorkLoad crearWorkLoad() {
		Vector<String> versiones=new Vector<String>();
		WorkLoad wl=new WorkLoad();
		wl.setTestSystem(conf.getTs());
		Vector<String> fomToExecute=new Vector<String>();
		for(Mutant m:gmr.getMutantes().values()){
			fomToExecute.add(m.getId());
		}
		// Only FOMs without a killer entry get a single-mutant version, so FOMs loaded from a
		// database are not run again. A FOM with global id 12 becomes "/VersionFOM12" and gets
		// empty kill and cover lists.
		for(String idM:fomToExecute){
			Vector<String> kills = killers.get(idM+"_");
			if(kills==null ){
				//FOM not evaluated
				Mutant m = gmr.getMutantes().get(idM);
				String[] ims=new String[1];
				ims[0]=idM;
				int mglobalId = m.getGlobalId();
				gmr.addVersion("VersionFOM"+mglobalId, ims);
				versiones.add("/VersionFOM"+mglobalId);
				kills=new Vector<String>();
				killers.put(idM+"_", kills);
				Vector<String> covs=new Vector<String>();
				covers.put(idM+"_", covs);
			}
		}
		// Every version in control's results is added as a HOM, whatever the databases hold. Empty
		// lists are created only for keys that killers lacks.
		for(Version v:control.getGeneratedMutantsResults().getVersiones().values()){
			Vector<String> idsHom = new Vector<String>();
			String[] idMutants=new String[v.getMutantes().size()];
			//Set the identifiers
			int i=0;
			for(Mutant m:v.getMutantes()){
				idMutants[i]=m.getId();
				idsHom.add(m.getId());
				i++;
			}
			Collections.sort(idsHom);
			String idHomS="";
			for(String idm:idsHom){
				idHomS+=(idm+"_");
			}
			idsHoms.add(idsHom);
			gmr.addVersion(v.getName(), idMutants);
			versiones.add("/"+v.getName());
			Vector<String> kills=killers.get(idHomS);
			if(kills==null){
				kills=new Vector<String>();
				killers.put(idHomS, kills);
				Vector<String> covs=new Vector<String>();
				covers.put(idHomS, covs);
			}
			
		}
		wl.setVersions(versiones);
		return wl;
	}
	

}
