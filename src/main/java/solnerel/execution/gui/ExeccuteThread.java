/*
 * Background thread that runs one long operation on ControlSolnerel for a GUI window, off the
 * caller's thread. The constructor used decides the operation: plain tests on the original, mutant
 * execution over given versions, higher-order-mutant search, test generation or test cleaning.
 * execute picks the operation from the flags that the constructor set.
 */
package solnerel.execution.gui;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.combination.homs.SearchHomsAlgorithm;
import solnerel.gui.IExecutionTestSuiteWindow;

public class ExeccuteThread extends Thread{
	
	ControlSolnerel control;
	boolean original;
	IExecutionTestSuiteWindow ietsw;
	TestSystem ts;
	boolean consoleActive;
	String [] versions;
	int stile;
	boolean hom = false;
	boolean gtests = false;
	SearchHomsAlgorithm salg;
	private int limit;
	private int popuSize;
	private int poolSize;
	private int mutPorb;
	private int crossProb;
	private String pack;
	private String fold;
	private Class cut;
	private int maxI;
	private int maxM;
	private String sName;
	private int counter;
	
	    
	/**
	 * For runs of the test system with original set to true; versions stays null and stile stays
	 * 0.
	 */
	public ExeccuteThread(ControlSolnerel c,boolean original, IExecutionTestSuiteWindow iew, TestSystem t, boolean ca){
		control = c;
		ietsw = iew;
		ts = t;
		consoleActive = ca;
		this.original = original;
	}

	/**
	 * For mutant execution over the listed versions, with stile passed on to executeMutantsJUnit
	 * when original is false.
	 */
	public ExeccuteThread(ControlSolnerel c, boolean original, String[] vs, IExecutionTestSuiteWindow ew, TestSystem t, int s, boolean ca){
		control = c;
		ietsw = ew;
		ts = t;
		consoleActive = ca;
		versions = vs;
		stile = s;
		this.original = original;
	}
	
	/**
	 * Sets hom so execute runs the search with the given algorithm; original is forced to false
	 * and versions is set to an empty array.
	 */
	public ExeccuteThread(ControlSolnerel c, IExecutionTestSuiteWindow ew, TestSystem t, boolean ca, SearchHomsAlgorithm salg){
		control = c;
		ietsw = ew;
		ts = t;
		consoleActive = ca;
		versions = new String[0];
		stile = 1;
		original = false;
		hom = true;
		this.salg = salg;
	}
	
	
	/**
	 * Sets gtests, leaving ts null; the parameters are passed unchanged to generateTestsCases.
	 */
	public ExeccuteThread(ControlSolnerel c, 
			IExecutionTestSuiteWindow ew,
			boolean ca,
			String[] vs,
			int limit,
			int popuSize,
			int poolSize,
			int mutPorb,
			int crossProb,
			String pack,
			String sName,
			String fold,
			Class cut,
			int maxI,
			int maxM,
			int counter){
		gtests=true;
		control = c;
		ietsw = ew;
		consoleActive = ca;
		versions = vs;
		
		this.limit = limit;
		this.popuSize = popuSize;
		this.poolSize = poolSize;
		this.mutPorb = mutPorb;
		this.crossProb = crossProb;
		this.pack = pack;
		this.fold = fold;
		this.cut = cut;
		this.maxI = maxI;
		this.maxM = maxM;
		this.sName = sName;
		this.counter = counter;
	}
	private boolean cleanTests = false;
	/**
	 * Sets cleanTests and only the fields that cleanTestsCases needs.
	 */
	public ExeccuteThread(ControlSolnerel c, 
			IExecutionTestSuiteWindow ew,
			boolean ca,
			String pack,
			String sName,
			String fold,
			Class cut){
		cleanTests = true;
		control = c;
		ietsw = ew;
		consoleActive = ca;

		this.pack = pack;
		this.fold = fold;
		this.cut = cut;
		this.sName = sName;
	}
	
	 /**
	  * Flags are checked in a fixed order: hom, then cleanTests, gtests and original, with mutant
	  * execution as the fallback when none is set.
	  */
	 public void execute(){
		 try {
			 
			 if(hom){
				control.executeMutantsJUnitHOM(ietsw,ts, consoleActive,salg);
			 }else if(cleanTests){
				 control.cleanTestsCases(ietsw, consoleActive, pack, sName, fold, cut);
			 }else if(gtests){
				 control.generateTestsCases(versions, ietsw, consoleActive, limit, popuSize, poolSize, mutPorb, crossProb, pack, sName, fold, cut, maxI, maxM, counter);
			 }else if(original){
				control.executeTestsOriginal(ietsw,ts, consoleActive);
			}else{
				control.executeMutantsJUnit(versions, ietsw,ts, stile,consoleActive);
			}
		} catch (Exception e) {
			e.printStackTrace();
			control.getErroShower().showError(e, "Error executing the tests");
		}
	 }
	
	@Override
	public void run() {
		execute();
	}
}
