/*
 * Prepares a HOM kind check. mountVersions is routed to saveVersions, which turns every file of
 * every original into a numbered Element with its incompatibilities and passes the whole set to
 * getCombinations. getLocalExecutor then builds a HOMKindCheckerLocalTestingExecutor with the
 * dataBase and saveKCPath strings and the fromcode flag. Both constructors pass a limit of 0 to
 * the superclass.
 */
package solnerel.generation.combination.homs;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;
import solnerel.execution.domain.communications.localSystem.geneticAlgorithms.HOMKindCheckerLocalTestingExecutor;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.IConsola;
import solnerel.generation.combination.myPairWise.Element;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.gui.IVersionerWindow;
import solnerel.generation.gui.JPVersionsGeneration;
import solnerel.generation.operators.Original;

import java.io.IOException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.util.Enumeration;
import java.util.Vector;

public class HOMKindChekerAlgorithm extends SearchHomsAlgorithm {
	/**
	 * True only after the long constructor; after the short one, dataBase and saveKCPath stay null
	 * and reach the executor as null.
	 */
	boolean fromcode;
	String dataBase;
	String saveKCPath;
	public HOMKindChekerAlgorithm(Enumeration<?> enumeration,
			IVersionerWindow window, ControlSolnerel c,
			JPVersionsGeneration jpvg, boolean ct) {
		super(enumeration, window, c, jpvg, ct, 0);
		fromcode = false;
	}

	public HOMKindChekerAlgorithm(Enumeration<?> enumeration,
			IVersionerWindow window, ControlSolnerel c,
			JPVersionsGeneration jpvg, boolean ct,
			TestSystem ts, String saveSesion, String saveSessionT,
			Vector<String> kindHomsSelected, Vector<String> opHomsSelected, String dataBase, String saveKCPath) {
		super(enumeration, window, c, jpvg, ct, 0, ts,  saveSesion,  saveSessionT, kindHomsSelected, opHomsSelected);
		fromcode = true;
		this.dataBase = dataBase;
		this.saveKCPath = saveKCPath;
	}
	
	/**
	 * Replaces the inherited mountVersions, so versions are only gathered into the element set
	 * here.
	 */
	@Override
	public void mountVersions()throws Exception{
		saveVersions();
	}
	@Override
	public ILocalTestingExecutor getLocalExecutor() throws AlreadyBoundException, NotBoundException, IOException {
		HOMKindCheckerLocalTestingExecutor lte = new HOMKindCheckerLocalTestingExecutor(new ComparationMutantResults(),control.getConfiguration(),(IConsola)control.getEw(),control,this,dataBase,saveKCPath,fromcode);
		return lte;
	}	

	@Override
	public void saveVersions() throws Exception {
		log("Finding combinations");
		// Runs the inherited table set-up before originales is iterated.
		super.crearTablaHash();
		GeneratedMutantsResults gmr = control.getGeneratedMutantsResults();
		Vector<Element> set = new Vector<Element>();
		// One counter across all originals, so indexes are unique within the set. For example, two
		// originals with 2 and 3 files give indexes 0 to 4 in iteration order.
		int i= 0;
		for(String k:originales.keySet()){
			Original o = originales.get(k);
			for(String f: o.getFicheros()){
				Element e = new Element();
				e.setIndex(i);
				// Each element starts with a pair count of zero.
				e.setNpares(0);
				e.setValue(f);
				// Incompatibilities are looked up against the controller's generated mutant
				// results for this file.
				añadirIncompatibilidades(e, f,gmr);
				set.add(e);
				i++;
			}
		}
		// The returned combinations are not kept here.
		getCombinations(set);
	}


}
