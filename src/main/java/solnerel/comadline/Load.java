/*
 * Handles the "load" command: casts the controller's execution view to JPExecution and asks it to
 * load versions.
 */
package solnerel.comadline;

import solnerel.execution.gui.JPExecution;
import solnerel.gui.JFMain;

import java.util.Vector;

public class Load extends Command {

	
	public Load() {
		super("load", new Vector<Option>());
		
	}

	@Override
	public void execute(JFMain m) {
		JPExecution pe = (JPExecution) m.getControl().getEw();
		pe.loadVersions();
		
	}

}
