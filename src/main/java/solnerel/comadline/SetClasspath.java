/*
 * Replaces the versions-generation panel's classpath list and its list of folders to mutate with
 * the paths given by PATH and PATHTM options.
 */
package solnerel.comadline;

import solnerel.generation.gui.JPVersionsGeneration;
import solnerel.gui.JFMain;

import java.util.Vector;

import javax.swing.DefaultListModel;

public class SetClasspath extends Command {

	/**
	 * Rutas del classpath.
	 */
	private Vector<String> paths = new Vector<String>();
	/**
	 * Rutas a mutar
	 */
	private Vector<String> pathsToMutate = new Vector<String>();

	public SetClasspath(String comando, Vector<Option> ops) {
		super(comando, ops);
		for(Option o: ops){
			// Prints each option's string list, which is null for options not built with a list.
			System.out.println(o.getValuesString());
			if(o.getOpcion() == Option.PATH){
				this.paths.addAll(o.getValuesString());
			}else if(o.getOpcion() == Option.PATHTM){
				this.pathsToMutate.addAll(o.getValuesString());
			}
		}
	}

	@Override
	public void execute(JFMain m) {
		JPVersionsGeneration vp = (JPVersionsGeneration) m.getControl().getVw();
		DefaultListModel cpm = vp.getClasspathModel();
		// Clearing first means the panel ends up with exactly this command's paths, in option
		// order, with any repeats kept.
		cpm.clear();
		for(String p: this.paths){
			cpm.addElement(p);
		}
		
		DefaultListModel svm = vp.getSelectedFoldersModel();
		svm.clear();
		for(String p: this.pathsToMutate){
			svm.addElement(p);
		}
	}
	  @Override
	  public String toString (){
		  // Starts with the base description, then lists the classpath entries and then the
		  // folders to mutate, one per line under their headers.
		  String ret = super.toString()+"\n";
		  ret = ret+"paths \n";
		  for(String p: this.paths){
			  ret = ret+p+"\n";
		  }
		  ret = ret+"paths to mutate \n";
		  for(String p: this.pathsToMutate){
			  ret = ret+p+"\n";
		  }
		  return ret;
	  }
}
