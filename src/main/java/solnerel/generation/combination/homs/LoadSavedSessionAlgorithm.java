/*
 * Builds a HOM set from saved sessions instead of searching. getCombinations first seeds a table
 * with one single-FOM Hom per generated mutant, keyed by mutant id plus "_", ignoring the set
 * argument. It then merges HOMs read from session files, picked in Swing dialogs or taken from the
 * paths given to the long constructor. The merged table goes to createHomsCombinations, per-method
 * counts are printed, and the inherited homs field is returned; getLocalExecutor returns null.
 */
package solnerel.generation.combination.homs;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.combination.homs.domain.Hom;
import solnerel.generation.combination.myPairWise.Combination;
import solnerel.generation.combination.myPairWise.Element;
import solnerel.generation.domain.Mutant;
import solnerel.generation.gui.IVersionerWindow;
import solnerel.generation.gui.JPVersionsGeneration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class LoadSavedSessionAlgorithm extends SearchHomsAlgorithm {



	/**
	 * Null after the short constructor, which makes getCombinations ask for files through dialogs
	 * instead.
	 */
	Vector<String> sessionsP = null;
	public LoadSavedSessionAlgorithm(Enumeration<?> enumeration, IVersionerWindow window, ControlSolnerel c, JPVersionsGeneration jpvg, boolean ct, int limit) {
		super(enumeration, window, c, jpvg, ct, limit);
	}

	public LoadSavedSessionAlgorithm(Enumeration<?> enumeration, IVersionerWindow window, ControlSolnerel c, JPVersionsGeneration jpvg, boolean ct, int limit, TestSystem ts, String saveSesion, String saveSessionT, Vector<String> kindHomsSelected, Vector<String> opHomsSelected, Vector<String> sessionsPaths) {
		super(enumeration, window, c, jpvg, ct, limit, ts,  saveSesion,  saveSessionT, kindHomsSelected, opHomsSelected);
		sessionsP = sessionsPaths;
	}

	@Override
	public Vector<Combination> getCombinations(Vector<Element> set) throws Exception {
		Hashtable<String,Hom> homstable = new Hashtable<String,Hom>();
		// Counts loaded HOMs per key made of the distinct Class.method names they touch, each
		// followed by "_".
		Hashtable<String,Integer> homsInMethods = new Hashtable<String,Integer>();
		Hashtable<String, Mutant> muts = control.getGeneratedMutantsResults().getMutantes();
		for(Mutant m:muts.values()){
			String idM = m.getId();
			Vector<String> foms = new Vector<String>();
			// The "_" suffix is the FOM id form that readFileSession strips again to find the
			// mutant.
			foms.add(idM+"_");
			Hashtable<String,Vector<String>> ks = new Hashtable<String,Vector<String>>();
			ks.put(idM+"_", new Vector<String>());
			// Each seed lists only itself as FOM with an empty kind vector. Since readFileSession
			// skips ids already present, a loaded HOM with a seed's id never replaces it.
			Hom mhom = new Hom(idM+"_",foms,ks);
			homstable.put(idM+"_", mhom);
		}
		JFileChooser fc2;
		int returnVal2;
		if(sessionsP==null){
			fc2 = new JFileChooser();
			// Asks before each file and stops on any answer but Yes; a cancelled chooser only
			// skips to the next question.
			int r = JOptionPane.showConfirmDialog(null, "Would you like to add a file", "", JOptionPane.YES_NO_OPTION);
			while(r==JOptionPane.YES_OPTION){
				returnVal2 = fc2.showOpenDialog(null);
				if (returnVal2 == JFileChooser.APPROVE_OPTION) {
					File f = fc2.getSelectedFile();
					readFileSession(homstable, homsInMethods, muts, f);
				}
				r = JOptionPane.showConfirmDialog(null, "Would you like to add another file", "", JOptionPane.YES_NO_OPTION);
			}
		}else{
			// Paths are read in order, and a HOM id added by an earlier file is never replaced by
			// a later one.
			for(String path:sessionsP){
				File f = new File(path);
				readFileSession(homstable, homsInMethods, muts, f);
			}
		}


		System.out.println("total homs: "+homstable.size());
		Vector<Hom> homsFinal = new Vector<Hom>();
		// Copied out of the Hashtable, so the order follows its enumeration, not file order.
		for(Hom h:homstable.values()){
			homsFinal.add(h);
		}
		for(String kys:homsInMethods.keySet()){
			System.out.println(kys+":\t"+homsInMethods.get(kys));
		}


		createHomsCombinations(homsFinal);

		// Returns the inherited homs field rather than a value built in this method.
		return homs;
	}

	/**
	 * Reads a saved session of HOMs from the given file, adds the new ones to
	 * homstable and counts them per combination of methods in homsInMethods.
	 */
	private void readFileSession(Hashtable<String, Hom> homstable,
			Hashtable<String, Integer> homsInMethods,
			Hashtable<String, Mutant> muts, File f) throws ClassNotFoundException {
		ObjectInputStream ois;
		Vector<Hom> homsAux;
		try {
			FileInputStream fis = new FileInputStream(f);
			try {
				ois = new ObjectInputStream(fis);
				// Unchecked cast: a file holding something other than a Vector throws
				// ClassCastException here, and an unknown class throws ClassNotFoundException to
				// the caller.
				homsAux=(Vector<Hom>)ois.readObject() ;
				ois.close();
			} finally {
				// Closes the file even when reading fails; an IOException is printed below and the
				// file contributes nothing.
				fis.close();
			}
			for(Hom h: homsAux){
				// Keeps only ids not yet in the table, with isThIncludedTi true and at least two
				// FOMs, so first-order seeds are never overwritten.
				if(!homstable.containsKey(h.getId())&&h.isThIncludedTi()&&h.getIdsFOM().size()>1){
					homstable.put(h.getId(), h);
					Vector<String> homMethods = new Vector<String>();
					for(String mId:h.getIdsFOM()){
						// FOM ids carry a trailing "_" after the mutant id
						Mutant mut = muts.get(mId.substring(0, mId.length()-1));
						if(mut==null){
							// A FOM whose mutant is unknown is reported and left out of the method
							// key.
							System.out.println("Mutantes nulo: "+mId);
							continue;
						}
						String metodo = mut.getClase()+"."+mut.getMetodo();
						if(!homMethods.contains(metodo)){
							homMethods.add(metodo);
						}
					}
					// FOMs in A.m, B.n and A.m again give the key "A.m_B.n_", in the order of
					// first appearance in getIdsFOM.
					String homM = "";
					for(String m:homMethods){
						homM = homM+m+"_";
					}
					// Remove then put again adds one to the count, and the first HOM for a key
					// stores 1.
					Integer i = homsInMethods.remove(homM);
					if(i==null){
						homsInMethods.put(homM, new Integer(1));
					}else{
						homsInMethods.put(homM, ++i);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public ILocalTestingExecutor getLocalExecutor() throws AlreadyBoundException, NotBoundException, IOException {
		return null;
	}

}
