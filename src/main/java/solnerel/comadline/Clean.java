/*
 * Handles the "clean" command: casts the controller's generation view to JPVersionsGeneration,
 * calls borrarMutantes on it, then prints a confirmation.
 */
package solnerel.comadline;

import solnerel.generation.gui.JPVersionsGeneration;
import solnerel.gui.JFMain;

import java.util.Vector;

public class Clean extends Command {

	public Clean() {
		super("clean", new Vector<Option>());

	}

	@Override
	public void execute(JFMain m) {
		JPVersionsGeneration vp = (JPVersionsGeneration) m.getControl().getVw();
		vp.borrarMutantes();
		System.out.println("Mutantes borrados");
	}

}
