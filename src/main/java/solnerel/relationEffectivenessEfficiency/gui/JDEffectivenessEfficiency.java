package solnerel.relationEffectivenessEfficiency.gui;

import solnerel.relationEffectivenessEfficiency.Matriz;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Relation between effectiveness and efficiency of a test order: applying the tests of a results
 * file in the chosen order, it shows how many tests, how much time and how many executions it
 * takes to kill each further 1% of the versions (Matriz.getDataRelation). The table can be saved
 * as tab-separated text.
 */
public class JDEffectivenessEfficiency extends JDialog {

	private static final long serialVersionUID = 1L;
	private final JPanel contentPanel = new JPanel();
	private JTextField textFieldResults;
	private JTextField textFieldTimeOut;
	private JTextField textFieldOrder;
	private JTable table;

	/**
	 * The results file to analyse; null until one is chosen.
	 */
	private File fileResults = null;
	/**
	 * Test names in the order they are applied, read from a .testPriorization file. While null the
	 * order of the killing matrix header is used.
	 */
	private Vector<String> orderedTests = null;

	private static final String[] COLUMNS = { "% of test cases", "Number of test cases",
			"Fraction of versions killed", "Number of versions killed", "Time (seconds)",
			"Executions" };

	public JDEffectivenessEfficiency() {
		setTitle("Effectiveness and Efficiency");
		setBounds(100, 100, 750, 450);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl = new GridBagLayout();
		gbl.columnWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
		gbl.rowWeights = new double[] { 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		contentPanel.setLayout(gbl);

		contentPanel.add(new JLabel("Results file:"), constraints(0, 0, GridBagConstraints.EAST));
		textFieldResults = new JTextField();
		textFieldResults.setEditable(false);
		contentPanel.add(textFieldResults, fieldConstraints(0));
		JButton btnSelect = new JButton("Select");
		btnSelect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectResultsFile();
			}
		});
		contentPanel.add(btnSelect, constraints(2, 0, GridBagConstraints.WEST));

		contentPanel.add(new JLabel("Time out (seconds):"), constraints(0, 1, GridBagConstraints.EAST));
		textFieldTimeOut = new JTextField("1");
		contentPanel.add(textFieldTimeOut, fieldConstraints(1));

		contentPanel.add(new JLabel("Tests order:"), constraints(0, 2, GridBagConstraints.EAST));
		textFieldOrder = new JTextField("Order of the killing matrix");
		textFieldOrder.setEditable(false);
		contentPanel.add(textFieldOrder, fieldConstraints(2));
		JButton btnLoadOrder = new JButton("Load");
		btnLoadOrder.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadOrder();
			}
		});
		contentPanel.add(btnLoadOrder, constraints(2, 2, GridBagConstraints.WEST));

		table = new JTable(new DefaultTableModel(COLUMNS, 0));
		GridBagConstraints gbcTable = new GridBagConstraints();
		gbcTable.gridx = 0;
		gbcTable.gridy = 3;
		gbcTable.gridwidth = 3;
		gbcTable.fill = GridBagConstraints.BOTH;
		gbcTable.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(new JScrollPane(table), gbcTable);

		JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		JButton btnCalculate = new JButton("Calculate");
		btnCalculate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calculate();
			}
		});
		buttonPane.add(btnCalculate);
		JButton btnSave = new JButton("Save");
		btnSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		buttonPane.add(btnSave);
		JButton btnClose = new JButton("Close");
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttonPane.add(btnClose);
		getRootPane().setDefaultButton(btnCalculate);
	}

	private GridBagConstraints constraints(int gridx, int gridy, int anchor) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.anchor = anchor;
		gbc.insets = new Insets(5, 5, 5, 5);
		return gbc;
	}

	private GridBagConstraints fieldConstraints(int gridy) {
		GridBagConstraints gbc = constraints(1, gridy, GridBagConstraints.WEST);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		return gbc;
	}

	/**
	 * Chooses the execution results file (results_*.txt) to analyse.
	 */
	public void selectResultsFile() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileFilter() {
			@Override
			public String getDescription() {
				return "Files with execution results";
			}

			@Override
			public boolean accept(File f) {
				return f.isDirectory() || f.getName().startsWith("results_");
			}
		});
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			fileResults = chooser.getSelectedFile();
			textFieldResults.setText(fileResults.getName());
		}
	}

	/**
	 * Reads the order of the tests, one name per line, from a file saved by the test
	 * priorization dialogs. A cancelled chooser keeps the current order.
	 */
	public void loadOrder() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileFilter() {
			@Override
			public String getDescription() {
				return "Files with a list of tests priorizated";
			}

			@Override
			public boolean accept(File f) {
				return f.isDirectory() || f.getName().endsWith(".testPriorization");
			}
		});
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File fs = chooser.getSelectedFile();
			try {
				Vector<String> names = new Vector<String>();
				BufferedReader reader = new BufferedReader(new FileReader(fs));
				try {
					String name = reader.readLine();
					while (name != null) {
						if (!name.equals(""))
							names.add(name);
						name = reader.readLine();
					}
				} finally {
					reader.close();
				}
				orderedTests = names;
				textFieldOrder.setText(fs.getName());
			} catch (IOException e) {
				JOptionPane.showMessageDialog(this, e.getMessage(), "Error",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Loads the results file and fills the table with its effectiveness and efficiency rows.
	 */
	public void calculate() {
		if (fileResults == null) {
			JOptionPane.showMessageDialog(this, "Select an execution results file first",
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		double timeOut;
		try {
			timeOut = Double.parseDouble(textFieldTimeOut.getText().trim());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, "The time out must be a number of seconds",
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Matriz keeps this vector and reads it only in getDataRelation, so it is filled once the
		// matrix is loaded and its tests are known.
		Vector<String> orden = new Vector<String>();
		Matriz m = new Matriz(fileResults, timeOut, orden);
		try {
			m.load();
		} catch (Exception e) {
			// An empty file or one without the killing, costs and times matrices ends here.
			JOptionPane.showMessageDialog(this, fileResults.getName()
					+ " is not an execution results file", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		final Hashtable<String, Integer> pruebas = m.getPruebas();
		if (orderedTests == null) {
			orden.addAll(pruebas.keySet());
			Collections.sort(orden, new Comparator<String>() {
				public int compare(String a, String b) {
					return pruebas.get(a).compareTo(pruebas.get(b));
				}
			});
		} else {
			// Names of the order file that are not tests of this matrix are passed over.
			for (String t : orderedTests) {
				if (pruebas.containsKey(t))
					orden.add(t);
			}
		}
		DefaultTableModel dtm = new DefaultTableModel(COLUMNS, 0);
		for (Vector<Object> row : m.getDataRelation()) {
			dtm.addRow(row);
		}
		table.setModel(dtm);
	}

	/**
	 * Writes the table, header first, as tab-separated lines. ".txt" is added to a name without
	 * it.
	 */
	public void save() {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			File fs = chooser.getSelectedFile();
			if (!fs.getName().endsWith(".txt")) {
				fs = new File(fs.getAbsolutePath() + ".txt");
			}
			try {
				BufferedWriter bw = new BufferedWriter(new FileWriter(fs));
				try {
					DefaultTableModel dtm = (DefaultTableModel) table.getModel();
					String line = "";
					for (int c = 0; c < dtm.getColumnCount(); c++) {
						line += dtm.getColumnName(c) + "\t";
					}
					bw.write(line + "\n");
					for (int r = 0; r < dtm.getRowCount(); r++) {
						line = "";
						for (int c = 0; c < dtm.getColumnCount(); c++) {
							line += dtm.getValueAt(r, c) + "\t";
						}
						bw.write(line + "\n");
					}
				} finally {
					bw.close();
				}
			} catch (IOException e) {
				JOptionPane.showMessageDialog(this, e.getMessage(), "Error",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
