package solnerel.execution.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Shows, for each version with manual errors, the test logs whose output differs from the
 * original version's. A version with no difference is not in the table given.
 */
public class JDShowErrors extends JDialog {

	private static final long serialVersionUID = 1L;

	public JDShowErrors(Hashtable<String, Vector<String>> errores) {
		setTitle("Manual errors detected");
		setBounds(100, 100, 600, 400);
		getContentPane().setLayout(new BorderLayout());

		// One row per version and differing log, versions in name order.
		Vector<String> versions = new Vector<String>(errores.keySet());
		Collections.sort(versions);
		Vector<String> columnas = new Vector<String>();
		columnas.add("Version");
		columnas.add("Test log that differs from the original");
		Vector<Vector<Object>> data = new Vector<Vector<Object>>();
		for (String version : versions) {
			for (String log : errores.get(version)) {
				Vector<Object> row = new Vector<Object>();
				row.add(version);
				row.add(log);
				data.add(row);
			}
		}

		JLabel label = new JLabel("Versions whose errors were detected: " + versions.size());
		label.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(label, BorderLayout.NORTH);
		JTable table = new JTable(new DefaultTableModel(data, columnas));
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);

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
