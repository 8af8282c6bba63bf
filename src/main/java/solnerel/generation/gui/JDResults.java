package solnerel.generation.gui;

import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog that lists the generated mutants (in the order they were generated) and the mounted
 * versions, each with the ids of the mutants it joins.
 */
public class JDResults extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabelMutants = null;
	private JScrollPane jScrollPaneMutants = null;
	private JTable jTableMutants = null;
	private JLabel jLabelVersions = null;
	private JScrollPane jScrollPaneVersions = null;
	private JTable jTableVersions = null;
	private JButton jButtonClose = null;
	private GeneratedMutantsResults gmr;

	public JDResults(Frame owner, GeneratedMutantsResults gmr) {
		super(owner);
		this.gmr = gmr;
		initialize();
	}

	private void initialize() {
		this.setSize(700, 560);
		this.setTitle("Generated mutants and versions");
		this.setContentPane(getJContentPane());
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.setBackground(Color.white);
			jLabelMutants = new JLabel();
			jLabelMutants.setText("Mutants: " + getJTableMutants().getRowCount());
			jLabelVersions = new JLabel();
			jLabelVersions.setText("Versions: " + getJTableVersions().getRowCount());
			jContentPane.add(jLabelMutants, constraints(0, 0, 0));
			jContentPane.add(getJScrollPaneMutants(), constraints(0, 1, 1.0));
			jContentPane.add(jLabelVersions, constraints(0, 2, 0));
			jContentPane.add(getJScrollPaneVersions(), constraints(0, 3, 1.0));
			jContentPane.add(getJButtonClose(), constraints(0, 4, 0));
		}
		return jContentPane;
	}

	private GridBagConstraints constraints(int x, int y, double weighty) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.weightx = 1.0;
		gbc.weighty = weighty;
		if (weighty > 0)
			gbc.fill = GridBagConstraints.BOTH;
		else
			gbc.anchor = GridBagConstraints.WEST;
		return gbc;
	}

	private JScrollPane getJScrollPaneMutants() {
		if (jScrollPaneMutants == null) {
			jScrollPaneMutants = new JScrollPane();
			jScrollPaneMutants.setViewportView(getJTableMutants());
		}
		return jScrollPaneMutants;
	}

	/**
	 * One row per mutant: id, class, method, operator and the description of the change.
	 */
	private JTable getJTableMutants() {
		if (jTableMutants == null) {
			String[] columNames = {"Mutant", "Class", "Method", "Operator", "Description"};
			Vector<Mutant> muts = new Vector<Mutant>();
			if (gmr != null)
				muts.addAll(gmr.getMutantes().values());
			Collections.sort(muts, new Comparator<Mutant>() {
				public int compare(Mutant a, Mutant b) {
					return a.getGlobalId() - b.getGlobalId();
				}
			});
			String[][] data = new String[muts.size()][];
			for (int i = 0; i < muts.size(); i++) {
				Mutant m = muts.get(i);
				data[i] = new String[]{m.getId(), m.getClase(), m.getMetodo(), m.getOperador(), m.getMoreInfo()};
			}
			jTableMutants = new JTable(new DefaultTableModel(data, columNames));
			jTableMutants.setEnabled(false);
		}
		return jTableMutants;
	}

	private JScrollPane getJScrollPaneVersions() {
		if (jScrollPaneVersions == null) {
			jScrollPaneVersions = new JScrollPane();
			jScrollPaneVersions.setViewportView(getJTableVersions());
		}
		return jScrollPaneVersions;
	}

	/**
	 * One row per version: its name, how many mutants it joins and their ids.
	 */
	private JTable getJTableVersions() {
		if (jTableVersions == null) {
			String[] columNames = {"Version", "Order", "Mutants"};
			Vector<String> names = new Vector<String>();
			if (gmr != null)
				names.addAll(gmr.getVersiones().keySet());
			// version2 before version10
			Collections.sort(names, new Comparator<String>() {
				public int compare(String a, String b) {
					return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
				}
			});
			String[][] data = new String[names.size()][];
			for (int i = 0; i < names.size(); i++) {
				Version v = gmr.getVersiones().get(names.get(i));
				String muts = "";
				for (Mutant m : v.getMutantes()) {
					if (muts.length() > 0)
						muts += ", ";
					muts += m.getId();
				}
				data[i] = new String[]{v.getName(), v.getMutantes().size() + "", muts};
			}
			jTableVersions = new JTable(new DefaultTableModel(data, columNames));
			jTableVersions.setEnabled(false);
		}
		return jTableVersions;
	}

	private JButton getJButtonClose() {
		if (jButtonClose == null) {
			jButtonClose = new JButton();
			jButtonClose.setText("Close");
			jButtonClose.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					dispose();
				}
			});
		}
		return jButtonClose;
	}
}
