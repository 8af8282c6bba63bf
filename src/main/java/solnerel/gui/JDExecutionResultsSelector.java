package solnerel.gui;

import solnerel.controller.ControlSolnerel;
import solnerel.testCaseReductor.gui.JDReducedSetSelector;

import java.awt.Component;
import java.awt.Window;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Lets the user pick one execution results file (results_*.txt, as the executions write them)
 * from the configured version folder. It is the reduced set selector listing other files; the
 * choice is read back with getSelectedFile after the dialog is disposed, and it is null when the
 * user cancels or selects nothing.
 */
public class JDExecutionResultsSelector extends JDReducedSetSelector {

	private static final long serialVersionUID = 1L;

	/**
	 * Builds the dialog and lists the results files of the version folder.
	 */
	public JDExecutionResultsSelector(Window owner, ControlSolnerel control) {
		super(owner, control);
	}

	/**
	 * Replaces the list model with the files in path named results_*.txt. A path that is not a
	 * folder leaves the list empty.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void leerArchivos(String path) {
		DefaultListModel dlm = new DefaultListModel();
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				// Entries are File objects, so okAction can cast the selection back to File.
				if (file.isFile() && file.getName().startsWith("results_")
						&& file.getName().endsWith(".txt"))
					dlm.addElement(file);
			}
		}
		// The list is the view of the only scroll pane of the content pane.
		for (Component c : getContentPane().getComponents())
			if (c instanceof JScrollPane)
				((JList) ((JScrollPane) c).getViewport().getView()).setModel(dlm);
	}
}
