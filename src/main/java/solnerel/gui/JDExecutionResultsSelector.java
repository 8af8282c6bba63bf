package solnerel.gui;

import solnerel.controller.ControlSolnerel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lets the user pick one execution results file (results_*.txt, as the executions write them)
 * from the configured version folder. The choice is read back with getSelectedFile after the
 * dialog is disposed; it is null when the user cancels or selects nothing.
 */
public class JDExecutionResultsSelector extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JList jList = null;
	private JButton jButtonOK = null;
	private JButton jButtonCancel = null;
	private JScrollPane jScrollPane = null;
	private ControlSolnerel control;
	private File selectedFile = null;

	/**
	 * Builds the dialog and lists the results files of the version folder.
	 */
	public JDExecutionResultsSelector(Window owner, ControlSolnerel control) {
		super(owner);
		this.initialize();
		this.control = control;
		this.leerArchivos(control.getConfiguration().getVersionFolder());
	}

	/**
	 * Replaces the list model with the files in path named results_*.txt. A path that is not a
	 * folder leaves the list empty.
	 */
	@SuppressWarnings("unchecked")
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
		jList.setModel(dlm);
	}

	private void initialize() {
		this.setSize(385, 311);
		this.setTitle("Select one execution file");
		this.setContentPane(getJContentPane());
		// Closing the window is handled like Cancel.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancelAction();
			}
		});
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			GridBagConstraints gbcList = new GridBagConstraints();
			gbcList.fill = GridBagConstraints.BOTH;
			gbcList.weighty = 1.0;
			gbcList.weightx = 1.0;
			gbcList.gridx = 0;
			gbcList.gridy = 0;
			gbcList.gridwidth = 2;
			GridBagConstraints gbcCancel = new GridBagConstraints();
			gbcCancel.gridx = 1;
			gbcCancel.gridy = 1;
			gbcCancel.anchor = GridBagConstraints.WEST;
			gbcCancel.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints gbcOK = new GridBagConstraints();
			gbcOK.gridx = 0;
			gbcOK.gridy = 1;
			gbcOK.anchor = GridBagConstraints.EAST;
			gbcOK.insets = new Insets(5, 5, 5, 5);
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getJButtonOK(), gbcOK);
			jContentPane.add(getJButtonCancel(), gbcCancel);
			jContentPane.add(getJScrollPane(), gbcList);
		}
		return jContentPane;
	}

	private JList getJList() {
		if (jList == null) {
			jList = new JList();
			jList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return jList;
	}

	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJList());
		}
		return jScrollPane;
	}

	private JButton getJButtonOK() {
		if (jButtonOK == null) {
			jButtonOK = new JButton();
			jButtonOK.setText("Ok");
			jButtonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					okAction();
				}
			});
		}
		return jButtonOK;
	}

	private JButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new JButton();
			jButtonCancel.setText("Cancel");
			jButtonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancelAction();
				}
			});
		}
		return jButtonCancel;
	}

	public void okAction() {
		this.selectedFile = (File) jList.getSelectedValue();
		this.dispose();
	}

	public void cancelAction() {
		this.selectedFile = null;
		this.dispose();
	}

	public File getSelectedFile() {
		return this.selectedFile;
	}
}
