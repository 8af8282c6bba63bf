package solnerel.testCaseReductor.gui;

import solnerel.controller.ControlSolnerel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Shows a reduced test set and saves it in the version folder as NAME.reducedSet.txt, one test
 * name per line, where JDReducedSetSelector finds it for the test selection.
 */
public class JDSaveReducedSet extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JList jList = null;
	private JScrollPane jScrollPane = null;
	private JLabel jLabelTotal = null;
	private JLabel jLabelName = null;
	private JTextField jTextFieldName = null;
	private JButton jButtonSave = null;
	private JButton jButtonCancel = null;
	private ControlSolnerel control;
	private Vector<String> tests;

	public JDSaveReducedSet(Window owner, Vector<String> tests, ControlSolnerel control) {
		super(owner);
		this.control = control;
		this.tests = tests;
		initialize();
	}

	private void initialize() {
		this.setSize(420, 360);
		this.setTitle("Reduced test set");
		this.setContentPane(getJContentPane());
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());

			jLabelTotal = new JLabel("Tests in the reduced set: " + tests.size());
			GridBagConstraints gbcTotal = new GridBagConstraints();
			gbcTotal.gridx = 0;
			gbcTotal.gridy = 0;
			gbcTotal.gridwidth = 3;
			gbcTotal.anchor = GridBagConstraints.WEST;
			gbcTotal.insets = new Insets(5, 5, 5, 5);
			jContentPane.add(jLabelTotal, gbcTotal);

			GridBagConstraints gbcList = new GridBagConstraints();
			gbcList.gridx = 0;
			gbcList.gridy = 1;
			gbcList.gridwidth = 3;
			gbcList.fill = GridBagConstraints.BOTH;
			gbcList.weightx = 1.0;
			gbcList.weighty = 1.0;
			gbcList.insets = new Insets(0, 5, 5, 5);
			jContentPane.add(getJScrollPane(), gbcList);

			jLabelName = new JLabel("Name:");
			GridBagConstraints gbcLabelName = new GridBagConstraints();
			gbcLabelName.gridx = 0;
			gbcLabelName.gridy = 2;
			gbcLabelName.anchor = GridBagConstraints.EAST;
			gbcLabelName.insets = new Insets(5, 5, 5, 5);
			jContentPane.add(jLabelName, gbcLabelName);

			GridBagConstraints gbcName = new GridBagConstraints();
			gbcName.gridx = 1;
			gbcName.gridy = 2;
			gbcName.gridwidth = 2;
			gbcName.fill = GridBagConstraints.HORIZONTAL;
			gbcName.insets = new Insets(5, 5, 5, 5);
			jContentPane.add(getJTextFieldName(), gbcName);

			GridBagConstraints gbcSave = new GridBagConstraints();
			gbcSave.gridx = 1;
			gbcSave.gridy = 3;
			gbcSave.anchor = GridBagConstraints.EAST;
			gbcSave.weightx = 1.0;
			gbcSave.insets = new Insets(5, 5, 5, 5);
			jContentPane.add(getJButtonSave(), gbcSave);

			GridBagConstraints gbcCancel = new GridBagConstraints();
			gbcCancel.gridx = 2;
			gbcCancel.gridy = 3;
			gbcCancel.insets = new Insets(5, 5, 5, 5);
			jContentPane.add(getJButtonCancel(), gbcCancel);
		}
		return jContentPane;
	}

	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jList = new JList(tests);
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(jList);
		}
		return jScrollPane;
	}

	private JTextField getJTextFieldName() {
		if (jTextFieldName == null) {
			jTextFieldName = new JTextField("reduced");
		}
		return jTextFieldName;
	}

	private JButton getJButtonSave() {
		if (jButtonSave == null) {
			jButtonSave = new JButton("Save");
			jButtonSave.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					save();
				}
			});
		}
		return jButtonSave;
	}

	private JButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new JButton("Cancel");
			jButtonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
		}
		return jButtonCancel;
	}

	/**
	 * Writes the set, in the order shown, to VERSIONFOLDER/NAME.reducedSet.txt and closes the
	 * dialog. A file of that name is overwritten.
	 */
	public void save() {
		String name = jTextFieldName.getText().trim();
		if (name.equals("")) {
			JOptionPane.showMessageDialog(this, "Write a name for the reduced set", "Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		File f = new File(control.getConfiguration().getVersionFolder() + "/" + name
				+ ".reducedSet.txt");
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(f));
			for (String t : tests) {
				bw.write(t + "\n");
			}
			bw.close();
			dispose();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
