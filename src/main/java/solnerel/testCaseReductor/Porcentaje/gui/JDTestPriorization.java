/*
 * Dialog in which the user orders the tests of one killing matrix, reduces that order to the
 * shortest prefix reaching a chosen mutation score, and compares the score those tests get on a
 * second matrix. The constructor parses the first matrix into rp and fills the left list sorted by
 * name. Up, Down and Load rearrange or replace that list, and Save writes it one name per line in
 * the format Load reads. OK reads the left list's current order and the spinner, asks rp for the
 * reduced set, fills the right list and both score fields, and parses the second matrix anew each
 * time.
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
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

public class JDTestPriorization extends JDialog {
	private final JPanel contentPanel = new JPanel();
	/**
	 * Killing matrix whose tests are listed, ordered and reduced.
	 */
	private File conTests;
	/**
	 * Second killing matrix, read only by OK to score the chosen tests.
	 */
	private File calcularScore;
	private ReductorPorcentaje rp;
	/**
	 * Left list holding the priority order; its model is created here as a DefaultListModel of
	 * strings, which save, load, the move methods and OK cast it to.
	 */
	JList list;
	private JTextField textFieldOriginal;
	private JTextField textFieldSecond;
	/**
	 * Right list showing the tests OK selected.
	 */
	private JList list_1;
	private JLabel totalTestsOri;
	private JLabel totalTestRed;
	private JSpinner spinner;

	/**
	 * Create the dialog.
	 */
	public JDTestPriorization(Window w, File conTests,
			File calScore) {
		super(w);
		this.conTests = conTests;
		this.calcularScore = calScore;
		// Parsed before the layout because the left list is filled from its tests.
		rp = new ReductorPorcentaje(this.conTests);

		setBounds(100, 100, 828, 300);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		// Column 0 holds the original list, 1 the Up/Down buttons, 2 the selected list and 3 the
		// scores; columns 0, 2 and 3 take spare width.
		gbl_contentPanel.columnWidths = new int[] { 0, 0, 0, 0, 0, 0 };
		gbl_contentPanel.rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
		gbl_contentPanel.columnWeights = new double[] { 1.0, 0.0, 1.0, 1.0,
				1.0, Double.MIN_VALUE };
		gbl_contentPanel.rowWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0,
				0.0, 0.0, Double.MIN_VALUE };
		contentPanel.setLayout(gbl_contentPanel);

		JButton btnUp = new JButton("Up");
		btnUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JDTestPriorization.this.moveUp();
			}
		});

		Vector<String> names = new Vector<String>();

		// Sorting the keys gives an alphabetical start order instead of the table's iteration
		// order.
		TreeSet<String> ts = new TreeSet<String>();
		ts.addAll(rp.getTests().keySet());
		for (String key : ts) {
			names.add(rp.getTests().get(key).getName());
		}

		String data[] = new String[names.size()];

		for (int i = 0; i < names.size(); i++) {
			data[i] = names.get(i);
		}

		JLabel lblOriginalTests = new JLabel("Original Tests");
		GridBagConstraints gbc_lblOriginalTests = new GridBagConstraints();
		gbc_lblOriginalTests.insets = new Insets(0, 0, 5, 5);
		gbc_lblOriginalTests.gridx = 0;
		gbc_lblOriginalTests.gridy = 0;
		contentPanel.add(lblOriginalTests, gbc_lblOriginalTests);

		JLabel lblSelectedTests = new JLabel("Selected Tests");
		GridBagConstraints gbc_lblSelectedTests = new GridBagConstraints();
		gbc_lblSelectedTests.insets = new Insets(0, 0, 5, 5);
		gbc_lblSelectedTests.gridx = 2;
		gbc_lblSelectedTests.gridy = 0;
		contentPanel.add(lblSelectedTests, gbc_lblSelectedTests);

		DefaultListModel dlm = new DefaultListModel();
		for (String d : data) {
			dlm.addElement(d);
		}

		JLabel lblScoreFwm = new JLabel("Score Original Matrix:");
		GridBagConstraints gbc_lblScoreFwm = new GridBagConstraints();
		gbc_lblScoreFwm.insets = new Insets(0, 0, 5, 5);
		gbc_lblScoreFwm.gridx = 3;
		gbc_lblScoreFwm.gridy = 1;
		contentPanel.add(lblScoreFwm, gbc_lblScoreFwm);

		JScrollPane scrollPane = new JScrollPane();
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridheight = 5;
		gbc_scrollPane.insets = new Insets(0, 0, 5, 5);
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 1;
		contentPanel.add(scrollPane, gbc_scrollPane);

		list = new JList(dlm);
		// A contiguous block may be selected so moveUp and moveDown can shift it as a whole.
		list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		scrollPane.setViewportView(list);
		GridBagConstraints gbc_btnUp = new GridBagConstraints();
		gbc_btnUp.anchor = GridBagConstraints.SOUTH;
		gbc_btnUp.insets = new Insets(0, 0, 5, 5);
		gbc_btnUp.gridx = 1;
		gbc_btnUp.gridy = 2;
		contentPanel.add(btnUp, gbc_btnUp);

		JScrollPane scrollPane_1 = new JScrollPane();
		GridBagConstraints gbc_scrollPane_1 = new GridBagConstraints();
		gbc_scrollPane_1.fill = GridBagConstraints.BOTH;
		gbc_scrollPane_1.gridheight = 5;
		gbc_scrollPane_1.insets = new Insets(0, 0, 5, 5);
		gbc_scrollPane_1.gridx = 2;
		gbc_scrollPane_1.gridy = 1;
		contentPanel.add(scrollPane_1, gbc_scrollPane_1);

		list_1 = new JList(new DefaultListModel());
		scrollPane_1.setViewportView(list_1);
		list_1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		textFieldOriginal = new JTextField();
		textFieldOriginal.setEditable(false);
		GridBagConstraints gbc_textFieldOriginal = new GridBagConstraints();
		gbc_textFieldOriginal.insets = new Insets(0, 0, 5, 5);
		gbc_textFieldOriginal.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldOriginal.gridx = 3;
		gbc_textFieldOriginal.gridy = 2;
		contentPanel.add(textFieldOriginal, gbc_textFieldOriginal);
		textFieldOriginal.setColumns(10);

		JButton btnDown = new JButton("Down");
		btnDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JDTestPriorization.this.moveDown();
			}
		});
		GridBagConstraints gbc_btnDown = new GridBagConstraints();
		gbc_btnDown.insets = new Insets(0, 0, 5, 5);
		gbc_btnDown.gridx = 1;
		gbc_btnDown.gridy = 3;
		contentPanel.add(btnDown, gbc_btnDown);

		JLabel lblScoreSecondMatrix = new JLabel("Score Second Matrix");
		GridBagConstraints gbc_lblScoreSecondMatrix = new GridBagConstraints();
		gbc_lblScoreSecondMatrix.insets = new Insets(0, 0, 5, 5);
		gbc_lblScoreSecondMatrix.gridx = 3;
		gbc_lblScoreSecondMatrix.gridy = 3;
		contentPanel.add(lblScoreSecondMatrix, gbc_lblScoreSecondMatrix);

		textFieldSecond = new JTextField();
		textFieldSecond.setEditable(false);
		GridBagConstraints gbc_textFieldSecond = new GridBagConstraints();
		gbc_textFieldSecond.insets = new Insets(0, 0, 5, 5);
		gbc_textFieldSecond.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldSecond.gridx = 3;
		gbc_textFieldSecond.gridy = 4;
		contentPanel.add(textFieldSecond, gbc_textFieldSecond);
		textFieldSecond.setColumns(10);

		totalTestsOri = new JLabel("Total tests:");
		GridBagConstraints gbc_totalTestsOri = new GridBagConstraints();
		gbc_totalTestsOri.insets = new Insets(0, 0, 0, 5);
		gbc_totalTestsOri.gridx = 0;
		gbc_totalTestsOri.gridy = 6;
		contentPanel.add(totalTestsOri, gbc_totalTestsOri);

		totalTestRed = new JLabel("Total tests:");
		GridBagConstraints gbc_totalTestRed = new GridBagConstraints();
		gbc_totalTestRed.insets = new Insets(0, 0, 0, 5);
		gbc_totalTestRed.gridx = 2;
		gbc_totalTestRed.gridy = 6;
		contentPanel.add(totalTestRed, gbc_totalTestRed);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		
		JButton btnLoadPriorization = new JButton("Load priorization");
		btnLoadPriorization.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				JDTestPriorization.this.load();
			}
		});
		
		JLabel lblPercentaje = new JLabel("Percentaje");
		buttonPane.add(lblPercentaje);
		
		spinner = new JSpinner();
		// Default 90 within 0 to 100 in steps of 0.1; the model holds Double values, which OK
		// unboxes as the target percentage.
		spinner.setModel(new SpinnerNumberModel(90.0, 0.0, 100.0, 0.1));
		buttonPane.add(spinner);
		buttonPane.add(btnLoadPriorization);
		
				JButton btnSave = new JButton("Save Priorization");
				btnSave.addActionListener(new ActionListener() {
					
					public void actionPerformed(ActionEvent e) {
						JDTestPriorization.this.save();
					}
				});
				buttonPane.add(btnSave);

		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JDTestPriorization.this.OK();
			}
		});
		okButton.setActionCommand("OK");
		buttonPane.add(okButton);
		// Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(okButton);

		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JDTestPriorization.this.cancel();
			}
		});
		cancelButton.setActionCommand("Cancel");
		buttonPane.add(cancelButton);

		// Counts the left list as built, before any Load.
		totalTestsOri.setText("Total tests: "
				+ ((DefaultListModel) list.getModel()).size());

	}

	/**
	 * Writes the left list in its current order, one name per line, adding the .testPriorization
	 * extension when missing so Load's filter shows the file. A write error closes the writer and
	 * is reported in a message box; cancelling the chooser writes nothing.
	 */
	public void save() {
		
		Vector<String> names = new Vector<String>();
		DefaultListModel m = ((DefaultListModel) list.getModel());
		for (int i = 0; i < m.size(); i++) {
			names.add((String) m.get(i));
		}
		
		final JFileChooser chooser = new JFileChooser();

		int returnVal = chooser.showSaveDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				File fs = chooser.getSelectedFile();

				if (!fs.getName().endsWith(".testPriorization"))
					fs = new File(fs.getAbsolutePath() + ".testPriorization");

				BufferedWriter bw = new BufferedWriter(new FileWriter(fs));
				try {
					for (String s : names) {
						bw.write(s + "\n");
					}
				} catch (IOException ex) {
					bw.close();
					throw ex;
				}
				
				bw.close();
			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, "Could not save the priorization: " + e.getMessage(),
						"Save Priorization", JOptionPane.ERROR_MESSAGE);
			}
		}
		
		
		
	}

	/**
	 * Replaces the left list with the chosen file's lines in file order; names unknown to rp stay
	 * in the list but reduceTestPorcentage skips them.
	 */
	public void load() {
		Vector<String> names = new Vector<String>();
		FileFilter filter = new FileFilter() {
			public String getDescription() {
				return "Files with a list of tests priorizated";
			}

			public boolean accept(File f) {

				if (f.getName().endsWith(".testPriorization"))
					return true;
				else
					return false;
			}
		};
		final JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(filter);

		int returnVal = chooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				File fs = chooser.getSelectedFile();

				BufferedReader br = new BufferedReader(new FileReader(fs));
				try {
					String name = br.readLine();
					while (name != null) {
						names.add(name);
						name = br.readLine();
					}
				} catch (IOException ex) {
					br.close();
					throw ex;
				}
				
				br.close();

			} catch (IOException e) {
				e.printStackTrace();
				// A read error leaves the current list unchanged.
				return;
			}
		}
		// Keep the current list when the dialog was cancelled
		if (returnVal != JFileChooser.APPROVE_OPTION)
			return;
		
		DefaultListModel m = ((DefaultListModel) list.getModel());
		m.removeAllElements();
		for (String d : names) {
			m.addElement(d);
		}
		
		totalTestsOri.setText("Total tests: "
				+ ((DefaultListModel) list.getModel()).size());
		
		
		
	}
	/**
	 * Shifts the selected block one place up, e.g. [a,b,c,d] with b,c selected becomes [b,c,a,d]
	 * with indices 0,1 selected. Nothing happens when nothing is selected (index -1) or the block
	 * already starts at 0.
	 */
	public void moveUp() {

		DefaultListModel m = ((DefaultListModel) list.getModel());
		int ini = list.getSelectedIndex();
		if (ini > 0) {
			Object values[] = list.getSelectedValues();
			// removeRange is inclusive, so this drops exactly the selected block before
			// reinserting it one slot earlier.
			m.removeRange(ini, ini + values.length - 1);
			int i = ini - 1;
			for (Object o : values) {
				m.insertElementAt(o, i);
				i++;
			}
			int indices[] = new int[values.length];
			for (int k = 0; k < indices.length; k++) {
				indices[k] = (ini - 1) + k;
			}
			// Reselecting the moved block lets repeated clicks keep moving it.
			list.setSelectedIndices(indices);

		}

	}

	/**
	 * Shifts the selected block one place down, e.g. [a,b,c,d] with b,c selected becomes [a,d,b,c]
	 * with indices 2,3 selected.
	 */
	public void moveDown() {
		DefaultListModel m = ((DefaultListModel) list.getModel());
		int ini = list.getSelectedIndex();

		Object values[] = list.getSelectedValues();
		// Requires a selection and at least one element after the block; otherwise the insert
		// would run past the end.
		if (ini >= 0 && ini + values.length < m.size()) {

			m.removeRange(ini, ini + values.length - 1);
			// After removal the element that followed the block sits at ini, so inserting from
			// ini+1 puts the block just after it.
			int i = ini + 1;
			for (Object o : values) {
				m.insertElementAt(o, i);
				i++;
			}

			int indices[] = new int[values.length];
			for (int k = 0; k < indices.length; k++) {
				indices[k] = (ini + 1) + k;
			}
			list.setSelectedIndices(indices);

		}

	}

	/**
	 * Reduces the left list's current order to the spinner's target on the first matrix, then
	 * scores the chosen tests on both matrices with fresh calculators so each score starts from
	 * zero.
	 */
	public void OK() {

		Vector<String> names = new Vector<String>();
		DefaultListModel m = ((DefaultListModel) list.getModel());
		for (int i = 0; i < m.size(); i++) {
			names.add((String) m.get(i));

		}
		Vector<TestCaseReductor> tests = rp.reduceTestPorcentage(
				(double) (Double) spinner.getValue(), names);

		// Parsed on every OK, so changes to the second file are picked up.
		ReductorPorcentaje rp2 = new ReductorPorcentaje(calcularScore);

		ScoreCalculatorPorcentaje scS = new ScoreCalculatorPorcentaje(
				rp2.getMutants());
		ScoreCalculatorPorcentaje sco = new ScoreCalculatorPorcentaje(
				rp.getMutants());

		double scoreS = 0;
		double scoreO = 0;
		DefaultListModel m2 = ((DefaultListModel) list_1.getModel());
		m2.removeAllElements();
		for (TestCaseReductor tcname : tests) {

			// Tests are matched by name; a test absent from the second matrix leaves that score
			// unchanged.
			TestCaseReductor tcr = rp2.getTests().get(tcname.getName());

			if (tcr != null)
				scoreS = scS.getScoreAddingTests(tcr);
			scoreO = sco.getScoreAddingTests(tcname);
			m2.addElement(tcname.getName());

		}

		// Both fields show the cumulative score after the last chosen test, or 0 if no test was
		// chosen or none exists in the second matrix.
		textFieldSecond.setText(scoreS + "");
		textFieldOriginal.setText(scoreO + "");

		totalTestRed.setText("Total tests: "
				+ ((DefaultListModel) list_1.getModel()).size());

	}

	public void cancel() {
		// Closes without saving the current order.
		dispose();
	}

}
