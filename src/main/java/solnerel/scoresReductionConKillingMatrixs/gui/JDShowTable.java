package solnerel.scoresReductionConKillingMatrixs.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows a table already computed by its owner, here the scores and sizes of the reduced suites.
 */
public class JDShowTable extends JDialog {

	private static final long serialVersionUID = 1L;

	public JDShowTable(Window owner, DefaultTableModel dtm) {
		super(owner);
		setTitle("Scores of the reduced test suites");
		setBounds(100, 100, 700, 300);
		getContentPane().setLayout(new BorderLayout());
		JTable table = new JTable(dtm);
		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane, BorderLayout.CENTER);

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
}
