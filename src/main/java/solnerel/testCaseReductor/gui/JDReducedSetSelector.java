package solnerel.testCaseReductor.gui;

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

/**
 * Lets the user pick one .reducedSet.txt file from the configured version folder. The choice is
 * read back with getSelectedFile after the dialog is disposed.
 */
public class JDReducedSetSelector extends JDialog {

	private static final long serialVersionUID = 1L;
	private javax.swing.JPanel jContentPane = null;
	private javax.swing.JList jList = null;
	private javax.swing.JButton jButtonOK = null;
	private javax.swing.JButton jButtonCancel = null;
	private ControlSolnerel control;
	private File selectedFile = null;
	private JScrollPane jScrollPane = null;

	/**
	 * Builds the dialog and lists the reduced set files of the version folder
	 */
	public JDReducedSetSelector(Window owner, ControlSolnerel control) {
		super(owner);

		// initialize must run before leerArchivos, because it creates the jList that leerArchivos
		// gives a model to.
		this.initialize();
		this.control = control;
		this.leerArchivos(control.getConfiguration().getVersionFolder());
	}

	/**
	 * Replaces the list model with the files in path whose name ends in .reducedSet.txt. Path must
	 * be an existing directory, or listFiles returns null and the loop throws
	 * NullPointerException. The order is whatever listFiles returns.
	 */
	public void leerArchivos(String path) {
		DefaultListModel dlm = new DefaultListModel();
		File f = new File(path);
		
		for(File file:f.listFiles()){
			// Entries are File objects, so the list shows each one through toString, and okAction
			// can cast the selection back to File.
			if(file.getName().endsWith(".reducedSet.txt")) dlm.addElement(file);
		}
		jList.setModel(dlm); 
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(385, 311);
		this.setTitle("Select one execution file");
        this.setContentPane(getJContentPane());
		// Closing the window is handled like Cancel and leaves selectedFile unchanged.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancelAction();
			}
		});
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			// The list fills row 0 across both columns and takes all extra space. OK sits
			// right-aligned in column 0 and Cancel left-aligned in column 1, so the two buttons
			// meet in the middle.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.weightx = 1.0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints1.gridy = 1;
			jContentPane = new javax.swing.JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getJButtonOK(), gridBagConstraints1);
			jContentPane.add(getJButtonCancel(), gridBagConstraints2);
			jContentPane.add(getJScrollPane(), gridBagConstraints3);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jList
	 * 
	 * @return javax.swing.JList
	 */
	private JList getJList() {
		if (jList == null) {
			jList = new javax.swing.JList();
			jList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		}
		return jList;
	}

	/**
	 * This method initializes jButtonOK
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonOK() {
		if (jButtonOK == null) {
			jButtonOK = new javax.swing.JButton();
			jButtonOK.setText("Ok");
			jButtonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					okAction();
				}
			});
		}
		return jButtonOK;
	}

	/**
	 * This method initializes jButtonCancel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new javax.swing.JButton();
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
		// This is null when nothing is selected, so callers must treat a null result as no choice.
		this.selectedFile = (File) jList.getSelectedValue();
		this.dispose();
	}

	public void cancelAction() {
		this.dispose();
	}
	
	public File getSelectedFile() {
		return this.selectedFile;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJList());
		}
		return jScrollPane;
	}

}
