package solnerel.analysisRisk.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the three risk tables that RiskAnalyzer builds from a killing matrix, one under the
 * other: how many mutants each test kills, how many tests kill each mutant, and the risk of each
 * combination algorithm.
 */
public class JDRiskTables extends JDialog {

	private static final long serialVersionUID = 1L;
	private final JPanel contentPanel = new JPanel();

	public JDRiskTables(Frame owner, DefaultTableModel mutantsKilled,
			DefaultTableModel testsKill, DefaultTableModel algorithmsRisk) {
		super(owner);
		setTitle("High order risk analyses");
		setBounds(100, 100, 900, 650);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new GridBagLayout());

		addTable("Risk by the amount of mutants that each test kills", mutantsKilled, 0);
		addTable("Risk by the amount of tests that kill each mutant", testsKill, 2);
		addTable("Risk by the amount of tests that kill each mutant, per combination algorithm",
				algorithmsRisk, 4);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttonPane.add(okButton);
		getRootPane().setDefaultButton(okButton);
	}

	/**
	 * Puts a title at row gridy and the table, which takes the extra height, just under it.
	 */
	private void addTable(String title, DefaultTableModel model, int gridy) {
		GridBagConstraints gbcLabel = new GridBagConstraints();
		gbcLabel.insets = new Insets(5, 5, 5, 5);
		gbcLabel.anchor = GridBagConstraints.WEST;
		gbcLabel.gridx = 0;
		gbcLabel.gridy = gridy;
		contentPanel.add(new JLabel(title), gbcLabel);

		GridBagConstraints gbcTable = new GridBagConstraints();
		gbcTable.insets = new Insets(0, 5, 5, 5);
		gbcTable.fill = GridBagConstraints.BOTH;
		gbcTable.weightx = 1.0;
		gbcTable.weighty = 1.0;
		gbcTable.gridx = 0;
		gbcTable.gridy = gridy + 1;
		contentPanel.add(new JScrollPane(new JTable(model)), gbcTable);
	}
}
