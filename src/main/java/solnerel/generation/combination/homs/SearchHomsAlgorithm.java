/*
 * Drives higher-order mutant (HOM) selection for a combination algorithm. getCombinations hands
 * this object to JPVersionsGeneration in one of three modes. storeHoms takes HOM id lists plus
 * killer tests, wraps each HOM and each generated first-order mutant as a Hom, and passes them to
 * createHomsCombinations. That method either shows HighOrderMutantsGUI modally (no TestSystem
 * given) or drives it directly with the chosen kinds and operators. It then removes old Version
 * folders and turns each selected Hom into a Combination of Elements appended to the shared homs
 * vector. Subclasses supply the local test executor.
 */
package solnerel.generation.combination.homs;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.combination.MyAlgoritm;
import solnerel.generation.combination.homs.domain.Hom;
import solnerel.generation.combination.homs.gui.HighOrderMutantsGUI;
import solnerel.generation.combination.myPairWise.Combination;
import solnerel.generation.combination.myPairWise.Element;
import solnerel.generation.domain.Mutant;
import solnerel.generation.gui.IVersionerWindow;
import solnerel.generation.gui.JPVersionsGeneration;

import java.io.File;
import java.io.IOException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class SearchHomsAlgorithm extends MyAlgoritm{

	private JPVersionsGeneration jpg;
	private boolean capturedTests;
	protected int limit;
	/**
	 * Result returned by getCombinations; only createHomsCombinations appends to it and nothing
	 * here clears it, so repeated runs on one instance accumulate combinations.
	 */
	protected Vector<Combination> homs = new Vector<Combination>();
	/**
	 * Set only by the second constructor; when non-null it selects executeTestsHOMFromCode and the
	 * non-interactive branch of createHomsCombinations.
	 */
	protected TestSystem ts = null;
	/**
	 * Paths given to saveSession and guardarComoTexto in the non-interactive branch; a null path
	 * skips that save.
	 */
	protected String saveSession;
	protected String saveSessionT;
	/**
	 * Kinds and operators passed to createHoms when no dialog is shown.
	 */
	protected Vector<String> kindHomsSelected, opHomsSelected;
	
	
	public SearchHomsAlgorithm (Enumeration<?> enumeration, IVersionerWindow window, ControlSolnerel c, JPVersionsGeneration jpvg, boolean ct, int limit){
		super(enumeration, window, c);
		
		this.jpg = jpvg;
		this.capturedTests = ct;
		this.limit = limit;
		
	}

	public SearchHomsAlgorithm (Enumeration<?> enumeration, IVersionerWindow window, ControlSolnerel c, JPVersionsGeneration jpvg, boolean ct, int limit, TestSystem ts, String saveSesion, String saveSessionT, Vector<String> kindHomsSelected, Vector<String> opHomsSelected){
		super(enumeration, window, c);
		this.jpg = jpvg;
		this.capturedTests = ct;
		this.limit = limit;
		this.ts = ts;
		this.saveSession = saveSesion;
		this.saveSessionT = saveSessionT;
		this.kindHomsSelected = kindHomsSelected;
		this.opHomsSelected = opHomsSelected;
	}

	
	
	@Override
	public Vector<Combination> getCombinations(Vector<Element> set)
			throws Exception {
		// Captured tests take priority: when ct was true the TestSystem is ignored even if one was
		// supplied.
		if(this.capturedTests == true)
			this.jpg.executeCapturedHOM(this);
		else{
		    if(this.ts != null)
		    	this.jpg.executeTestsHOMFromCode(this, ts); 
		    else
		    	jpg.executeTestsHOM(this);
		}
		return this.homs;
	}
	

	public abstract ILocalTestingExecutor getLocalExecutor() throws AlreadyBoundException, NotBoundException, IOException;

    

	/**
	 * Stores a vector of vectors containing the HOMs for
	 * further processing.
	 * @param homs: HOMs identifiers, 'M1 M2 M3'
	 * @param killers: killer test cases, given a FOM identifier
	 */
	public int storeHoms(Vector<Vector<String>>homs, Hashtable <String, Vector<String>> killers){
		
		// Killer keys are mutant ids with a trailing "_", and a HOM's key is its FOM keys joined,
		// e.g. M1, M2 gives "M1_M2_". Hashtable rejects null values, so a FOM with no killers gets
		// an empty vector, and killers needs an entry for every joined HOM id.
		System.out.println("storing homs: numero de homs "+ homs.size());
		
		// save entries as HOMs
		Vector<Hom> homsVector = new Vector<Hom>();
		// Each inner vector becomes one Hom, e.g. ["M1","M2"] gives fomIds ["M1_","M2_"], id
		// "M1_M2_" and a killer table keyed M1_, M2_ and M1_M2_.
		for(Vector<String> homIds : homs){
			Hashtable <String, Vector<String>> killersHom = new Hashtable<String, Vector<String>>();
			Vector<String> fomIds = new Vector<String>();
			String id = "";
			for (String idm : homIds){
				String fomId = idm+"_";
				fomIds.add(fomId);
				
				id += fomId;
				Vector<String> kfom = killers.get(fomId);
				// An empty vector stands in for an unknown FOM so Hom sees it as an empty killer
				// set Ti instead of failing.
				if(kfom == null){
					System.out.println("kfom nulkl: "+ fomId);
					kfom = new Vector<String>();
				}
				killersHom.put(idm+"_",kfom );
			}
			killersHom.put(id, killers.get(id));
			Hom h = new Hom(id, fomIds, killersHom);
			homsVector.add(h);
		}
		
		// adding foms as homs again
		System.out.println("creating foms as homs for the GUI");
		// Every generated mutant is added again as its own Hom whose id and only FOM are "M_"; its
		// killer table holds just that key, so Hom computes an empty Ti union for it.
		Hashtable<String, Mutant> muts = this.control.getGeneratedMutantsResults().getMutantes();
		for(Mutant m: muts.values()){
			String id = m.getId()+"_";
			Vector<String> idsF = new Vector<String>();
			idsF.add(id);

			Hashtable <String, Vector<String>> killersHom = new Hashtable<String, Vector<String>>();
			Vector<String> k = killers.get(id);
			if(k == null){
				killersHom.put(id, new Vector<String>());
			}
			else
				killersHom.put(id, k);
			
			Hom fom = new Hom(id, idsF, killersHom);
			homsVector.add(fom);
		}
		
		
		System.out.println("vamos a mostrar los homs creados.  Homs + FOMs="+homsVector.size());
		
		return createHomsCombinations(homsVector);
	}

	/**
	 * Files are deleted before the directory itself, recursing into subfolders, so each directory
	 * is empty when its own delete runs.
	 */
	private void removeFolder(File folder) {
    	for(File f: folder.listFiles()){
    		if(f.isFile()){
    			f.delete();
    		}
    		else{
    			removeFolder(f);
    		}
    	}
    	folder.delete();
	}




	public int createHomsCombinations(Vector<Hom> homsVector) {
		HighOrderMutantsGUI jd = new HighOrderMutantsGUI(homsVector, this.control);
		
		if(ts== null){
			// Modality is set before showing, so the dialog's result is read by getContinue only
			// after the user closes it.
			jd.setModal(true);
			jd.setVisible(true);       
			System.out.println("Ya los mostramos");
			int retorno = jd.getContinue();
			// Any value other than -1 is returned at once and no combinations are built; -1 falls
			// through to building them.
			if(retorno!= -1)
				return retorno;
		}else{
			jd.createHoms(kindHomsSelected, opHomsSelected);
			if(this.saveSession!=null)
				jd.saveSession(this.saveSession);
			if(this.saveSessionT!= null)
				jd.guardarComoTexto(this.saveSessionT);
		}
		Vector<Hom> mutantesOK;
		
		
		mutantesOK = jd.getSelectedHoms();
		jd.creteMinimumSet();
		
		/*---------------- Tests data ------------*/
		// delete the folder version if it exists
    	String vf = this.control.getConfiguration().getVersionFolder();
    	File folder = new File(vf);
    	// Only direct subdirectories whose name starts with "Version" are removed; plain files and
    	// other folders stay.
    	for(File f: folder.listFiles()){
    		if(f.isDirectory() && f.getName().startsWith("Version")){
    			if(this.window!=null){
    				window.showVersionMessage("Deleting files "+f.getName());
    			}
    			removeFolder(f);
    		}
    	}
		

		// the combinations are returned as containers of elements, not as vectors of strings
		Vector<Vector<String>> sHoms = new Vector<Vector<String>>();
		for (Hom h: mutantesOK)
			sHoms.add(h.getIdsFOM());
		// Elements are indexed by value so a FOM id can be mapped back, e.g. "M1_" looks up key
		// "M1".
		Hashtable<String,Element> elementos = new Hashtable<String,Element>();
		Vector<Element> eles = this.getElementos();
		for(Element e: eles)
			elementos.put(e.getValue(),e);
		int i = 0;
		for (Vector<String> hom:sHoms){
			try{
				Combination comb = new Combination();
				for(String m:hom){
                   // strip the trailing "_" of the FOM id
                   Element e = elementos.get(m.subSequence(0,m.length()-1));
                   comb.add(e);
		        }
                homs.add(comb);
			}
			catch(NullPointerException e){
				i++;
			}
			
		}
		System.out.println("mutantes que no existen: "+i);
		
		// -1 is the same value that lets the interactive branch reach this point.
		return -1;
	}
	
}
