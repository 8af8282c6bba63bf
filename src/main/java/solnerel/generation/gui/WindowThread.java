/*
 * Runs one long job for a JDBarraGeneration dialog on a separate thread and closes the dialog when
 * the job ends. Which job runs depends on the constructor used, and any error is shown in a
 * message dialog.
 */
package solnerel.generation.gui;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.combination.CombinationAlgorithm;
import solnerel.generation.domain.ClassesSystem;

import java.util.Vector;

import javax.swing.JOptionPane;

public class WindowThread extends Thread{

	private ControlSolnerel c;
	private JDBarraGeneration wb;
	/**
	 * Set only by the mutant-building constructor; run() falls through to that job when neither v
	 * nor algoritmo was set.
	 */
	private Vector<String> directorios=null;
	private Vector<String> ops=null;
	private ClassesSystem selectedClasses=null;
	
	/**
	 * @param c
	 * @param wb
	 * @param directorios
	 * @param lmut
	 * @param selectedClasses
	 */
	public WindowThread(ControlSolnerel c,JDBarraGeneration wb, Vector<String> directorios,Vector<String> lmut,ClassesSystem selectedClasses) {
		super();
		this.c=c;
		this.wb=wb;
		this.directorios=directorios;
		this.ops=lmut;
		this.selectedClasses=selectedClasses; 
	}


	private CombinationAlgorithm algoritmo=null;
	public WindowThread(ControlSolnerel c,JDBarraGeneration wb, CombinationAlgorithm algoritmo) {
		super();
		this.c=c;
		this.wb=wb;
		this.algoritmo=algoritmo;
	}
	
	private IVersionerWindow v=null;
	public WindowThread(ControlSolnerel c,JDBarraGeneration wb, IVersionerWindow v) {
		super();
		this.c=c;
		this.wb=wb;
		this.v=v;
	}
	
	
	public void run(){
		try{
			// v is checked first, then algoritmo; only the deletion job is given the dialog.
			if (v!=null)
				c.borrarMutantesYVersionesPrevias(v,wb);
			else if (algoritmo!=null)
				c.montarVersiones(algoritmo);
			else
				c.buildVersions(this.directorios,this.ops,this.selectedClasses);
			wb.dispose();
		}catch(Throwable e){
			wb.dispose();
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
