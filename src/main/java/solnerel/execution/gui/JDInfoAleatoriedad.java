package solnerel.execution.gui;

import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Tells the user which of the tests to execute are aleatory: the ones with methods whose results
 * differed between the two runs of the original (their aleatory level is how many). Those methods
 * are not compared on the mutants.
 */
public class JDInfoAleatoriedad extends JDialog {

	private static final long serialVersionUID = 1L;

	public JDInfoAleatoriedad(Window owner, TestSystem ts) {
		super(owner);
		this.setSize(600, 350);
		this.setTitle("Aleatory test cases");
		JPanel jContentPane = new JPanel(new BorderLayout());
		jContentPane.setBackground(Color.white);
		jContentPane.add(new JLabel("These test cases gave different results in two executions of the original. "
				+ "The methods that differed are not compared on the mutants."), BorderLayout.NORTH);
		Vector<Vector<String>> filas = new Vector<Vector<String>>();
		for (TestSuite tsu : ts.getTestSuites()) {
			if (tsu.isSelected()) {
				for (TestCase tc : tsu.getTestCases()) {
					if (tc.isSelected() && tc.getAleatoryLevel() > 0) {
						Vector<String> fila = new Vector<String>();
						fila.add(tsu.getName());
						fila.add(tc.getName());
						fila.add("" + tc.getAleatoryLevel());
						filas.add(fila);
					}
				}
			}
		}
		Vector<String> columnas = new Vector<String>();
		columnas.add("Test suite");
		columnas.add("Test case");
		columnas.add("Methods with different results");
		JTable tabla = new JTable(new DefaultTableModel(filas, columnas));
		tabla.setEnabled(false);
		jContentPane.add(new JScrollPane(tabla), BorderLayout.CENTER);
		JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		botones.setBackground(Color.white);
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		botones.add(ok);
		jContentPane.add(botones, BorderLayout.SOUTH);
		this.setContentPane(jContentPane);
	}
}
