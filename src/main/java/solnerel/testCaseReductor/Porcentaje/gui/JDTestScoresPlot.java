/*
 * Dialog that lets a user build an ordered list of test names and compare, row by row, the scores
 * those tests reach against up to three execution-result files. The list on the left is filled
 * either from a saved .testPriorization file (load) or from the tests of an execution-results file
 * (loadFromExecution), reordered with Up/Down (moveUp, moveDown) and written back with save.
 * selectFile stores one File per score column in fileFWM, fileSM and fileWM; OK reads those files
 * and fills the table with one row per list entry, in list order. The list model and the "Total
 * tests" label are shared state, and each method that replaces the list refreshes the label
 * afterwards.
 */
package solnerel.testCaseReductor.Porcentaje.gui;

import solnerel.testCaseReductor.Porcentaje.ReductorPorcentaje;
import solnerel.testCaseReductor.Porcentaje.ScoreCalculatorPorcentaje;
import solnerel.testCaseReductor.TestCaseReductor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

public class JDTestScoresPlot extends JDialog {

	private final JPanel contentPanel = new JPanel();

	/**
	 * Results most recently read by loadFromExecution; OK builds its own readers from the selected
	 * files instead of using this one.
	 */
	private ReductorPorcentaje rp;

	/**
	 * Ordered test names; its model is created as a DefaultListModel and only Strings are added,
	 * which the casts in save, OK and the move methods rely on.
	 */
	JList list;
	/**
	 * Shows the list size; the model does not update it, so it is reset after each list
	 * replacement.
	 */
	private JLabel totalTestsOri;
	/**
	 * Read-only fields that show only the chosen file's name; the full File is kept in fileFWM,
	 * fileSM and fileWM.
	 */
	private JTextField textFieldFWM;
	private JTextField textFieldSM;
	private JTextField textFieldWM;
	/**
	 * Score table; OK replaces its whole model on each call.
	 */
	private JTable table;

	/**
	 * Create the dialog.
	 */
	@SuppressWarnings("unchecked")
	public JDTestScoresPlot(Window w) {
		// The dialog is owned by the given window.
		super(w);
		setTitle("Mutation process scores comparison");
		setBounds(100, 100, 828, 300);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		gbl_contentPanel.columnWidths = new int[] { 0, 0, 0, 0, 0, 0, 0 };
		gbl_contentPanel.rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		// Columns 0, 2 and 4 share the extra width so the three file fields below grow evenly,
		// while column 1 (Up/Down and the select buttons) keeps its preferred width.
		gbl_contentPanel.columnWeights = new double[] { 1.0, 0.0, 1.0, 0.0, 1.0, 0.0, Double.MIN_VALUE };
		// Only rows 1 and 2 take extra height, so the list and the table stretch when the dialog
		// is resized.
		gbl_contentPanel.rowWeights = new double[] { 0.0, 1.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		contentPanel.setLayout(gbl_contentPanel);

		JButton btnUp = new JButton("Up");
		btnUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveUp();
			}
		});

		JLabel lblOriginalTests = new JLabel("Original Tests");
		GridBagConstraints gbc_lblOriginalTests = new GridBagConstraints();
		gbc_lblOriginalTests.insets = new Insets(0, 0, 5, 5);
		gbc_lblOriginalTests.gridx = 0;
		gbc_lblOriginalTests.gridy = 0;
		contentPanel.add(lblOriginalTests, gbc_lblOriginalTests);

		JLabel lblSelectedTests = new JLabel("Scores achieved");
		GridBagConstraints gbc_lblSelectedTests = new GridBagConstraints();
		gbc_lblSelectedTests.gridwidth = 4;
		gbc_lblSelectedTests.insets = new Insets(0, 0, 5, 5);
		gbc_lblSelectedTests.gridx = 2;
		gbc_lblSelectedTests.gridy = 0;
		contentPanel.add(lblSelectedTests, gbc_lblSelectedTests);

		JScrollPane scrollPane = new JScrollPane();
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		// The list fills column 0 over rows 1 to 6, beside the Up/Down column.
		gbc_scrollPane.gridheight = 6;
		gbc_scrollPane.insets = new Insets(0, 0, 5, 5);
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 1;
		contentPanel.add(scrollPane, gbc_scrollPane);

		list = new JList(new DefaultListModel());
		scrollPane.setViewportView(list);

		JScrollPane scrollPane1 = new JScrollPane();
		GridBagConstraints gbc_scrollPane1 = new GridBagConstraints();
		// The table spans columns 2 to 6 and rows 1 to 7, to the right of the Up/Down column.
		gbc_scrollPane1.gridwidth = 5;
		gbc_scrollPane1.fill = GridBagConstraints.BOTH;
		gbc_scrollPane1.gridheight = 7;
		gbc_scrollPane1.insets = new Insets(0, 0, 5, 0);
		gbc_scrollPane1.gridx = 2;
		gbc_scrollPane1.gridy = 1;
		contentPanel.add(scrollPane1, gbc_scrollPane1);

		table = new JTable();
		scrollPane1.setViewportView(table);
		GridBagConstraints gbc_btnUp = new GridBagConstraints();
		// Up sits at the bottom of the stretching row 2 so it lines up right above Down in row 3.
		gbc_btnUp.anchor = GridBagConstraints.SOUTH;
		gbc_btnUp.insets = new Insets(0, 0, 5, 5);
		gbc_btnUp.gridx = 1;
		gbc_btnUp.gridy = 2;
		contentPanel.add(btnUp, gbc_btnUp);

		JButton btnDown = new JButton("Down");
		btnDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveDown();
			}
		});
		GridBagConstraints gbc_btnDown = new GridBagConstraints();
		gbc_btnDown.insets = new Insets(0, 0, 5, 5);
		gbc_btnDown.gridx = 1;
		gbc_btnDown.gridy = 3;
		contentPanel.add(btnDown, gbc_btnDown);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton btnLoadPriorization = new JButton("Load priorization");
				btnLoadPriorization.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						load();
					}
				});
				JButton btnLoadTestsFrom = new JButton("Load tests from execution results");
				btnLoadTestsFrom.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						loadFromExecution();
					}
				});

				// Added before Load priorization, so the execution-results button comes first in
				// the right-aligned row.
				buttonPane.add(btnLoadTestsFrom);

				buttonPane.add(btnLoadPriorization);
			}
			{
				JButton btnSave = new JButton("Save Priorization");
				btnSave.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						save();
					}
				});
				buttonPane.add(btnSave);
			}
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						OK();
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Enter triggers OK, which recomputes the table and leaves the dialog open.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						cancel();
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}

		totalTestsOri = new JLabel("Total tests:");
		GridBagConstraints gbc_totalTestsOri = new GridBagConstraints();
		gbc_totalTestsOri.insets = new Insets(0, 0, 5, 5);
		gbc_totalTestsOri.gridx = 0;
		gbc_totalTestsOri.gridy = 7;
		contentPanel.add(totalTestsOri, gbc_totalTestsOri);
		// The list is still empty here, so this shows 0 until a load.
		totalTestsOri.setText("Total tests: " + ((DefaultListModel) list.getModel()).size());
		JLabel lblFwMatrixKiller = new JLabel("FW matrix Killer");
		GridBagConstraints gbc_lblFwMatrixKiller = new GridBagConstraints();
		gbc_lblFwMatrixKiller.gridwidth = 2;
		gbc_lblFwMatrixKiller.insets = new Insets(0, 0, 5, 5);
		gbc_lblFwMatrixKiller.gridx = 0;
		gbc_lblFwMatrixKiller.gridy = 8;
		contentPanel.add(lblFwMatrixKiller, gbc_lblFwMatrixKiller);

		JLabel lblSmMatrixKiller = new JLabel("SM matrix Killer");
		GridBagConstraints gbc_lblSmMatrixKiller = new GridBagConstraints();
		gbc_lblSmMatrixKiller.gridwidth = 2;
		gbc_lblSmMatrixKiller.insets = new Insets(0, 0, 5, 5);
		gbc_lblSmMatrixKiller.gridx = 2;
		gbc_lblSmMatrixKiller.gridy = 8;
		contentPanel.add(lblSmMatrixKiller, gbc_lblSmMatrixKiller);

		JLabel lblWmMatrixKiller = new JLabel("WM matrix Killer");
		GridBagConstraints gbc_lblWmMatrixKiller = new GridBagConstraints();
		gbc_lblWmMatrixKiller.gridwidth = 3;
		gbc_lblWmMatrixKiller.insets = new Insets(0, 0, 5, 0);
		gbc_lblWmMatrixKiller.gridx = 4;
		gbc_lblWmMatrixKiller.gridy = 8;
		contentPanel.add(lblWmMatrixKiller, gbc_lblWmMatrixKiller);

		textFieldFWM = new JTextField();
		textFieldFWM.setEditable(false);
		GridBagConstraints gbc_textFieldFWM = new GridBagConstraints();
		gbc_textFieldFWM.insets = new Insets(0, 0, 0, 5);
		gbc_textFieldFWM.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldFWM.gridx = 0;
		gbc_textFieldFWM.gridy = 9;
		contentPanel.add(textFieldFWM, gbc_textFieldFWM);
		textFieldFWM.setColumns(10);

		JButton btnSelectFileFWM = new JButton("select File");
		btnSelectFileFWM.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The string key picks which of the three File fields selectFile updates.
				selectFile("FWM");
			}
		});
		GridBagConstraints gbc_btnSelectFileFWM = new GridBagConstraints();
		gbc_btnSelectFileFWM.insets = new Insets(0, 0, 0, 5);
		gbc_btnSelectFileFWM.gridx = 1;
		gbc_btnSelectFileFWM.gridy = 9;
		contentPanel.add(btnSelectFileFWM, gbc_btnSelectFileFWM);

		textFieldSM = new JTextField();
		textFieldSM.setEditable(false);
		GridBagConstraints gbc_textFieldSM = new GridBagConstraints();
		gbc_textFieldSM.insets = new Insets(0, 0, 0, 5);
		gbc_textFieldSM.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldSM.gridx = 2;
		gbc_textFieldSM.gridy = 9;
		contentPanel.add(textFieldSM, gbc_textFieldSM);
		textFieldSM.setColumns(10);

		JButton btnSelectFileSM = new JButton("select File");
		btnSelectFileSM.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectFile("SM");
			}
		});
		GridBagConstraints gbc_btnSelectFileSM = new GridBagConstraints();
		gbc_btnSelectFileSM.insets = new Insets(0, 0, 0, 5);
		gbc_btnSelectFileSM.gridx = 3;
		gbc_btnSelectFileSM.gridy = 9;
		contentPanel.add(btnSelectFileSM, gbc_btnSelectFileSM);

		textFieldWM = new JTextField();
		textFieldWM.setEditable(false);
		GridBagConstraints gbc_textFieldWM = new GridBagConstraints();
		gbc_textFieldWM.insets = new Insets(0, 0, 0, 5);
		gbc_textFieldWM.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldWM.gridx = 4;
		gbc_textFieldWM.gridy = 9;
		contentPanel.add(textFieldWM, gbc_textFieldWM);
		textFieldWM.setColumns(10);

		JButton btnSelectFile = new JButton("select File");
		btnSelectFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectFile("WM");
			}
		});
		GridBagConstraints gbc_btnSelectFile = new GridBagConstraints();
		gbc_btnSelectFile.gridx = 5;
		gbc_btnSelectFile.gridy = 9;
		contentPanel.add(btnSelectFile, gbc_btnSelectFile);
	}

	@SuppressWarnings("unchecked")
	public void save() {
		// The names are copied in the list's current order, so the file keeps the priorization
		// order that load later restores.
		Vector<String> names = new Vector<String>();
		DefaultListModel m = (DefaultListModel) list.getModel();
		for (int i = 0; i < m.size(); i++) {
			names.add((String) m.get(i));
		}

		JFileChooser chooser = new JFileChooser();
		int returnVal = chooser.showSaveDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				File fs = chooser.getSelectedFile();
				// The extension is appended when missing so the load filter, which only shows
				// .testPriorization files, can find it again; a chosen name "tests" is saved as
				// "tests.testPriorization".
				if (!fs.getName().endsWith(".testPriorization")) {
					fs = new File(fs.getAbsolutePath() + ".testPriorization");
				}
				BufferedWriter bw = new BufferedWriter(new FileWriter(fs));
				try {
					for (String s : names) {
						// One name per line, each ended by a newline, matching load's readLine
						// loop.
						bw.write(s + "\n");
					}
				} finally {
					// Closing in finally releases the file even when a write fails; the exception
					// still reaches the catch below.
					bw.close();
				}
			} catch (IOException e) {
				// A failed write is reported in a dialog; cancelling the chooser writes nothing.
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, "Could not save the priorization: " + e.getMessage(),
						"Save Priorization", JOptionPane.ERROR_MESSAGE);
			}

		}
	}

	@SuppressWarnings("unchecked")
	public void load() {
		// Lines are collected first and the list is only touched after the whole file was read.
		Vector<String> names = new Vector<String>();
		FileFilter filter = new FileFilter() {

			@Override
			public String getDescription() {
				return "Files with a list of tests priorizated";
			}

			@Override
			public boolean accept(File f) {
				// Directories are accepted so the user can browse into them.
				if (f.getName().endsWith(".testPriorization")) {
					return true;
				} else if (f.isDirectory()) {
					return true;
				} else {
					return false;
				}
			}
		};
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(filter);
		int returnVal = chooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				File fs = chooser.getSelectedFile();
				BufferedReader reader = new BufferedReader(new FileReader(fs));
				try {
					// Each line, blank ones included, becomes one test name, in file order.
					String name = reader.readLine();
					while (name != null) {
						names.add(name);
						name = reader.readLine();
					}
				} finally {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		} else {
			return;
		}
		// The list is replaced by the file's tests. If the chooser is cancelled or reading fails,
		// the current list is kept.
		DefaultListModel m = (DefaultListModel) list.getModel();
		m.removeAllElements();
		for (String name : names) {
			m.addElement(name);
		}
		totalTestsOri.setText("Total tests: " + ((DefaultListModel) list.getModel()).size());
	}

	@SuppressWarnings("unchecked")
	public void moveUp() {
		DefaultListModel m = (DefaultListModel) list.getModel();
		int ini = list.getSelectedIndex();
		// getSelectedIndex gives the lowest selected index, so nothing selected (-1) or a
		// selection touching the top row (0) leaves the list unchanged.
		if (ini > 0) {
			Object[] values = list.getSelectedValues();
			int[] sel = list.getSelectedIndices();
			// Each selected item, from the lowest index up, swaps with the item just above it. For
			// example, a block at 3..4 moves to 2..3, so the item that was at 2 ends up at 4.
			for (int k = 0; k < sel.length; k++) {
				// Ascending order keeps this correct for gaps too: a selection {1,3} swaps rows 0
				// and 1, then rows 2 and 3, and ends at {0,2}.
				m.insertElementAt(m.remove(sel[k]), sel[k] - 1);
			}
			int[] indices = new int[values.length];
			for (int k = 0; k < indices.length; k++) {
				// The new selection is each old index minus one, so the moved items stay selected;
				// values is used only for its length, which equals sel's.
				indices[k] = sel[k] - 1;
			}
			list.setSelectedIndices(indices);
		}
	}

	@SuppressWarnings("unchecked")
	public void moveDown() {
		DefaultListModel m = (DefaultListModel) list.getModel();
		int ini = list.getSelectedIndex();
		Object[] values = list.getSelectedValues();
		int[] sel = list.getSelectedIndices();
		// There must be at least one item below the last selected row. With size 5, a block at
		// 2..3 passes (3 < 4) and moves to 3..4. A block ending at the last row is left in place.
		if (ini >= 0 && list.getMaxSelectionIndex() < m.size() - 1) {
			// Each selected item, from the highest index down, swaps with the item just below it.
			for (int k = sel.length - 1; k >= 0; k--) {
				// Descending order keeps a block intact: for 2..3, row 3 moves to 4 first, then
				// row 2 to 3; ascending would move the original row 2 twice and leave row 3
				// behind.
				m.insertElementAt(m.remove(sel[k]), sel[k] + 1);
			}
			int[] indices = new int[values.length];
			for (int k = 0; k < indices.length; k++) {
				// Each index moves down by one, so the selection follows the moved items.
				indices[k] = sel[k] + 1;
			}
			list.setSelectedIndices(indices);
		}
	}

	public void OK() {
		// The list order at the moment OK is pressed decides the row order of the table.
		Vector<String> names = new Vector<String>();
		DefaultListModel m = (DefaultListModel) list.getModel();
		for (int i = 0; i < m.size(); i++) {
			names.add((String) m.get(i));
		}
		Vector<String> columnas = new Vector<String>();
		// All four column headers are always present; a column whose file was never chosen is
		// still shown, filled with 0.
		columnas.add("Tests");
		ReductorPorcentaje rpFWM = null;
		ScoreCalculatorPorcentaje scFWM = null;
		columnas.add("FWM scores");
		if (fileFWM != null) {
			// The file is read again on each OK, so a file changed on disk since selectFile is
			// picked up.
			rpFWM = new ReductorPorcentaje(fileFWM);
			// One calculator per file is created before the row loop and reused for every row, so
			// rows are scored in the order the list shows.
			scFWM = new ScoreCalculatorPorcentaje(rpFWM.getMutants());
		}
		ReductorPorcentaje rpSM = null;
		ScoreCalculatorPorcentaje scSM = null;
		columnas.add("SM Scores");
		if (fileSM != null) {
			rpSM = new ReductorPorcentaje(fileSM);
			scSM = new ScoreCalculatorPorcentaje(rpSM.getMutants());
		}
		ReductorPorcentaje rpWM = null;
		ScoreCalculatorPorcentaje scWM = null;
		columnas.add("WM Scores");
		if (fileWM != null) {
			rpWM = new ReductorPorcentaje(fileWM);
			scWM = new ScoreCalculatorPorcentaje(rpWM.getMutants());
		}

		Vector<Vector<Object>> data = new Vector<Vector<Object>>();
		for (String testName : names) {
			Vector<Object> dataRow = new Vector<Object>();
			dataRow.add(testName);
			if (fileFWM != null) {
				// The lookup uses the exact list string as the key. A name not present in this
				// results file kills nothing there, so the score stays as it was.
				TestCaseReductor rt = rpFWM.getTests().get(testName);
				if (rt == null) {
					rt = new TestCaseReductor(testName);
				}
				double score = scFWM.getScoreAddingTests(rt);
				dataRow.add(score);
			} else {
				// An Integer 0, not a double, is stored for a column without a file.
				dataRow.add(0);
			}
			if (fileSM != null) {
				TestCaseReductor rt = rpSM.getTests().get(testName);
				if (rt == null) {
					rt = new TestCaseReductor(testName);
				}
				double score = scSM.getScoreAddingTests(rt);
				dataRow.add(score);
			} else {
				dataRow.add(0);
			}
			if (fileWM != null) {
				TestCaseReductor rt = rpWM.getTests().get(testName);
				if (rt == null) {
					rt = new TestCaseReductor(testName);
				}
				double score = scWM.getScoreAddingTests(rt);
				dataRow.add(score);
			} else {
				dataRow.add(0);
			}
			data.add(dataRow);
		}

		// The new model discards any previous results shown in the table.
		DefaultTableModel tm = new DefaultTableModel(data, columnas);
		table.setModel(tm);

	}

	public void cancel() {
		// Closes the dialog without saving the list or keeping the chosen files.
		this.dispose();
	}

	/**
	 * Results files chosen for each score column; null until selectFile sets one, and OK skips
	 * reading a null file.
	 */
	private File fileFWM = null;
	private File fileSM = null;
	private File fileWM = null;

	public void selectFile(String mk) {
		// No filter is set, so any file can be chosen for a score column.
		JFileChooser chooser = new JFileChooser();
		int returnVal = chooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File fs = chooser.getSelectedFile();
			// mk must be exactly "FWM", "SM" or "WM"; any other key, or a cancelled chooser,
			// changes nothing and keeps the previous file.
			if (mk.equals("FWM")) {
				fileFWM = fs;
				textFieldFWM.setText(fs.getName());
			} else if (mk.equals("SM")) {
				fileSM = fs;
				textFieldSM.setText(fs.getName());
			} else if (mk.equals("WM")) {
				fileWM = fs;
				textFieldWM.setText(fs.getName());
			}

		}
	}

	@SuppressWarnings("unchecked")
	public void loadFromExecution() {
		Vector<String> names = new Vector<String>();
		// Like load, this only offers some files, but it selects them by name prefix instead of
		// extension.
		FileFilter filter = new FileFilter() {

			@Override
			public String getDescription() {
				return "Files with execution results";
			}

			@Override
			public boolean accept(File f) {
				// Only files whose names start with "results_" are shown, plus directories for
				// browsing.
				if (f.getName().startsWith("results_")) {
					return true;
				} else if (f.isDirectory()) {
					return true;
				} else {
					return false;
				}

			}
		};
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(filter);
		int returnVal = chooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File fs = chooser.getSelectedFile();
			// The whole results file is parsed into the rp field, and its test map supplies the
			// names.
			rp = new ReductorPorcentaje(fs);
			TreeSet<String> ts = new TreeSet<String>();
			// The keys are copied into a TreeSet so the list comes out in ascending string order;
			// keys "t10" and "t2" give "t10" first because '1' sorts before '2'.
			ts.addAll(rp.getTests().keySet());
			for (String key : ts) {
				// Each entry shows the test's getName value rather than its key; OK later looks
				// tests up by this list string.
				names.add(rp.getTests().get(key).getName());
			}

		}
		// This also runs when the chooser was cancelled: names is then empty, so the list is
		// cleared and the label shows 0.
		DefaultListModel m = (DefaultListModel) list.getModel();
		m.removeAllElements();
		for (String name : names) {
			m.addElement(name);
		}
		totalTestsOri.setText("Total tests: " + ((DefaultListModel) list.getModel()).size());

	}
}
