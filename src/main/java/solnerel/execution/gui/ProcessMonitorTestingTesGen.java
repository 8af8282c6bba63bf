/*
 * Reuses the inherited progress dialog for a run described by a block of generation settings,
 * always giving the parent a null TestSystem, stile 0 and original false. The longer constructor
 * stores every setting. The shorter one stores only the package, name, folder and class, sets
 * clean, and leaves the numeric settings at 0. execute passes the matching set of values to one of
 * two ExeccuteThread constructors, chosen by clean.
 */
package solnerel.execution.gui;

import solnerel.controller.ControlSolnerel;

import java.awt.Window;

public class ProcessMonitorTestingTesGen extends ProcessMonitorTesting {
	private static final long serialVersionUID = 1L;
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
	public ProcessMonitorTestingTesGen(Window owner, String[] versions, ControlSolnerel control, boolean consoleActive,int limit, int popuSize, int poolSize, int mutPorb, int crossProb, String pack,String sName, String fold, Class cut, int maxI,int maxM, int counter) {
		super(owner, versions, control, null, 0, consoleActive, false);
		this.limit=limit;
		this.popuSize=popuSize;
		this.poolSize=poolSize;
		this.mutPorb=mutPorb;
		this.crossProb=crossProb;
		this.pack=pack;
		this.fold=fold;
		this.cut=cut;
		this.maxI=maxI;
		this.maxM=maxM;
		this.sName=sName;
		this.counter=counter;
	}
	/**
	 * This initializer runs after the parent constructor and before either constructor body, so
	 * the shorter constructor's clean = true is not overwritten.
	 */
	private boolean clean=false;
	public ProcessMonitorTestingTesGen(Window owner, String[] versions, ControlSolnerel control, boolean consoleActive, String pack, String sName,String fold, Class cut) {
		super(owner, versions, control, null, 0, consoleActive, false);
		clean=true;
		this.pack=pack;
		this.fold=fold;
		this.cut=cut;
		this.sName=sName;
	}
	@Override
	public void execute(){
		try {
			if(clean){
				ExeccuteThread et = new ExeccuteThread(control, this,  consoleActive, pack,sName, fold, cut);
				et.start();
			}else{
				ExeccuteThread et = new ExeccuteThread(control, this,  consoleActive, versions, limit, popuSize, poolSize, mutPorb, crossProb, pack,sName, fold, cut,maxI,maxM, counter);
				et.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			control.getErroShower().showError(e,"Error executing the tests");
		}
	}
}
