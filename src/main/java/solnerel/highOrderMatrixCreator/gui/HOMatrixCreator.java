/*
 * Swing dialog that builds a higher-order mutant matrix from a first-order one and writes it to a
 * text file. The user first loads a first-order matrix with load1OrderMatrix, which reads it
 * against the generated mutant results held by control and keeps it in mid. The user then picks
 * restrictions, one of four combination algorithms and an order. On OK, createMatrix2Order runs
 * the chosen algorithm behind a modal progress dialog, reads control's results again and saves a
 * MatrixHighOrder built from mid and those results. While the run lasts, the algorithm reports
 * back through the IVersionerWindow methods, which forward messages to the progress dialog held in
 * jdbarra.
 */
package solnerel.highOrderMatrixCreator.gui;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.combination.CombinationAlgorithm;
import solnerel.generation.combination.myEachChoice.MyEachChoice;
import solnerel.generation.combination.myEachChoice.MyEachChoiceFirstLast;
import solnerel.generation.combination.myEachChoice.MyEachChoiceRandom;
import solnerel.generation.combination.myPairWise.MyPairWise;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.gui.IVersionerWindow;
import solnerel.generation.gui.JDBarraGeneration;
import solnerel.highOrderMatrixCreator.MatrixHighOrder;
import solnerel.highOrderMatrixCreator.MatrixIDMutants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

/**
 * Implementing IVersionerWindow lets createMatrix2Order pass this dialog to the combination
 * algorithms, so they can send progress messages and ask for confirmation through it.
 */
public class HOMatrixCreator extends JDialog implements IVersionerWindow{

	private final JPanel contentPanel = new JPanel();
	private ControlSolnerel control;
	private JTextField textField1OrderMatrix;
	private JCheckBox checkBoxSOP;
	private JCheckBox checkBoxSC;
	private JCheckBox checkBoxSM;
	private JRadioButton radioButtonEC;
	private JRadioButton radioButtonECFL;
	private JRadioButton radioButtonECR;
	private JRadioButton radioButtonPW;
	private JSpinner spinner;
	/**
	 * Progress dialog for the current generation run, assigned in createMatrix2Order and set back
	 * to null once it has closed; the three show*Message methods forward to it.
	 */
	private JDBarraGeneration jdbarra;
	/**
	 * First-order matrix, assigned only after MatrixIDMutants.load() succeeds, and later the base
	 * of the MatrixHighOrder that is saved.
	 */
	private MatrixIDMutants mid;
	/**
	 * Creates the dialog.
	 */
	public HOMatrixCreator(ControlSolnerel c) {
		control=c;

		setBounds(100, 100, 477, 507);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		gbl_contentPanel.columnWidths = new int[]{0, 0, 0, 0};
		gbl_contentPanel.rowHeights = new int[]{0, 0, 0};
		// The label and text-field columns share any extra width, while the load-button column
		// keeps its preferred width; in rowWeights, only row 1 (the options panel) takes extra
		// height.
		gbl_contentPanel.columnWeights = new double[]{1.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_contentPanel.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		contentPanel.setLayout(gbl_contentPanel);
		
		JLabel lblOrderFulltesting = new JLabel("1 order fulltesting matrix");
		GridBagConstraints gbc_lblOrderFulltesting = new GridBagConstraints();
		gbc_lblOrderFulltesting.insets = new Insets(0, 0, 5, 5);
		gbc_lblOrderFulltesting.anchor = GridBagConstraints.EAST;
		gbc_lblOrderFulltesting.gridx = 0;
		gbc_lblOrderFulltesting.gridy = 0;
		contentPanel.add(lblOrderFulltesting, gbc_lblOrderFulltesting);
		
		textField1OrderMatrix = new JTextField();
		textField1OrderMatrix.setEditable(false);
		GridBagConstraints gbc_textField1OrderMatrix = new GridBagConstraints();
		gbc_textField1OrderMatrix.insets = new Insets(0, 0, 5, 5);
		gbc_textField1OrderMatrix.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField1OrderMatrix.gridx = 1;
		gbc_textField1OrderMatrix.gridy = 0;
		contentPanel.add(textField1OrderMatrix, gbc_textField1OrderMatrix);
		textField1OrderMatrix.setColumns(10);
		
		JButton btnLoad = new JButton("load");
		btnLoad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				load1OrderMatrix();
			}
		});
		GridBagConstraints gbc_btnLoad = new GridBagConstraints();
		gbc_btnLoad.insets = new Insets(0, 0, 5, 0);
		gbc_btnLoad.gridx = 2;
		gbc_btnLoad.gridy = 0;
		contentPanel.add(btnLoad, gbc_btnLoad);
		
		JPanel panel = new JPanel();
		// White with alpha 204 of 255, so the options panel is slightly translucent.
		panel.setBackground(new Color(255,255,255,204));
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.gridwidth = 3;
		gbc_panel.insets = new Insets(0, 0, 0, 5);
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 1;
		contentPanel.add(panel, gbc_panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[]{0, 0, 0, 0};
		gbl_panel.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel.columnWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		JLabel label = new JLabel();
		label.setText("High order mutation: ");
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.insets = new Insets(5, 5, 5, 5);
		gbc_label.gridx = 0;
		gbc_label.gridy = 0;
		panel.add(label, gbc_label);
		
		checkBoxSOP = new JCheckBox();
		checkBoxSOP.setText("Do not join mutants of the same operator");
		checkBoxSOP.setBackground(Color.WHITE);
		GridBagConstraints gbc_checkBoxSOP = new GridBagConstraints();
		gbc_checkBoxSOP.anchor = GridBagConstraints.WEST;
		gbc_checkBoxSOP.gridwidth = 2;
		gbc_checkBoxSOP.insets = new Insets(5, 5, 5, 0);
		gbc_checkBoxSOP.gridx = 1;
		gbc_checkBoxSOP.gridy = 0;
		panel.add(checkBoxSOP, gbc_checkBoxSOP);
		
		checkBoxSC = new JCheckBox();
		checkBoxSC.setText("Do not join mutants in the same class");
		checkBoxSC.setBackground(Color.WHITE);
		GridBagConstraints gbc_checkBoxSC = new GridBagConstraints();
		gbc_checkBoxSC.anchor = GridBagConstraints.WEST;
		gbc_checkBoxSC.gridwidth = 2;
		gbc_checkBoxSC.insets = new Insets(5, 5, 5, 0);
		gbc_checkBoxSC.gridx = 1;
		gbc_checkBoxSC.gridy = 1;
		panel.add(checkBoxSC, gbc_checkBoxSC);
		
		checkBoxSM = new JCheckBox();
		checkBoxSM.setText("Do not join mutants in the same method");
		checkBoxSM.setBackground(Color.WHITE);
		GridBagConstraints gbc_checkBoxSM = new GridBagConstraints();
		gbc_checkBoxSM.anchor = GridBagConstraints.WEST;
		gbc_checkBoxSM.gridwidth = 2;
		gbc_checkBoxSM.insets = new Insets(5, 5, 5, 0);
		gbc_checkBoxSM.gridx = 1;
		gbc_checkBoxSM.gridy = 2;
		panel.add(checkBoxSM, gbc_checkBoxSM);
		

		radioButtonEC = new JRadioButton();
		radioButtonEC.setText("Each choice");
		// Selected from the start so that one algorithm is chosen when OK is pressed;
		// createMatrix2Order creates its algorithm only from whichever of the four buttons is
		// selected.
		radioButtonEC.setSelected(true);
		radioButtonEC.setBackground(new Color(255,255,255, 204));
		GridBagConstraints gbc_radioButtonEC = new GridBagConstraints();
		gbc_radioButtonEC.ipady = 0;
		gbc_radioButtonEC.ipadx = 0;
		gbc_radioButtonEC.anchor = GridBagConstraints.WEST;
		gbc_radioButtonEC.insets = new Insets(5, 5, 5, 5);
		gbc_radioButtonEC.gridx = 1;
		gbc_radioButtonEC.gridy = 3;
		panel.add(radioButtonEC, gbc_radioButtonEC);
		
		
		radioButtonECFL = new JRadioButton();
		radioButtonECFL.setText("Each choice first-last");
		radioButtonECFL.setBackground(Color.WHITE);
		GridBagConstraints gbc_radioButtonECFL= new GridBagConstraints();
		gbc_radioButtonECFL.anchor = GridBagConstraints.WEST;
		gbc_radioButtonECFL.insets = new Insets(5, 5, 5, 5);
		gbc_radioButtonECFL.gridx = 1;
		gbc_radioButtonECFL.gridy = 4;
		panel.add(radioButtonECFL, gbc_radioButtonECFL);
		
		radioButtonECR = new JRadioButton();
		radioButtonECR.setText("Random each choice");
		radioButtonECR.setBackground(Color.WHITE);
		GridBagConstraints gbc_radioButtonECR = new GridBagConstraints();
		gbc_radioButtonECR.anchor = GridBagConstraints.WEST;
		gbc_radioButtonECR.insets = new Insets(5, 5, 5, 5);
		gbc_radioButtonECR.gridx = 1;
		gbc_radioButtonECR.gridy = 5;
		panel.add(radioButtonECR, gbc_radioButtonECR);
		
		radioButtonPW = new JRadioButton();
		radioButtonPW.setText("Pair wise");
		radioButtonPW.setBackground(new Color(255,255,255, 204));
		
		GridBagConstraints gbc_radioButtonPW = new GridBagConstraints();
		gbc_radioButtonPW.ipady = 0;
		gbc_radioButtonPW.ipadx = 0;
		gbc_radioButtonPW.gridwidth = 1;
		gbc_radioButtonPW.anchor = GridBagConstraints.WEST;
		gbc_radioButtonPW.insets = new Insets(5, 5, 5, 5);
		gbc_radioButtonPW.gridx = 1;
		gbc_radioButtonPW.gridy = 6;
		panel.add(radioButtonPW, gbc_radioButtonPW);
		
		JLabel label1 = new JLabel();
		label1.setText("Order:");
		GridBagConstraints gbc_label1 = new GridBagConstraints();
		gbc_label1.insets = new Insets(0, 0, 5, 5);
		gbc_label1.gridx = 0;
		gbc_label1.gridy = 7;
		panel.add(label1, gbc_label1);
		spinner = new JSpinner();
		// Initial value 2, minimum 2, no upper bound, step 1, so the order passed to the algorithm
		// is never below 2; the spinner yields an Integer, which createMatrix2Order casts.
		spinner.setModel(new SpinnerNumberModel(new Integer(2), new Integer(2), null, new Integer(1)));
		GridBagConstraints gbc_spinner = new GridBagConstraints();
		gbc_spinner.gridwidth = 2;
		gbc_spinner.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinner.insets = new Insets(0, 0, 5, 0);
		gbc_spinner.gridx = 1;
		gbc_spinner.gridy = 7;
		panel.add(spinner, gbc_spinner);
		
		//Button group for the radio buttons
		ButtonGroup bg=new ButtonGroup();
		
		//Add the radioButton to the group
		bg.add(radioButtonEC);
		// The group keeps at most one of the four algorithm buttons selected.
		bg.add(radioButtonECR);
		bg.add(radioButtonECFL);
		bg.add(radioButtonPW);
		
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				createMatrix2Order();
			}
		});
		okButton.setActionCommand("OK");
		buttonPane.add(okButton);
		// Pressing Enter in the dialog triggers OK and starts generation.
		getRootPane().setDefaultButton(okButton);
		
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel only disposes the dialog; nothing is generated or saved.
				cerrar();
			}
		});
		cancelButton.setActionCommand("Cancel");
		buttonPane.add(cancelButton);
	}
	
	/**
	 * This asks for a first-order matrix file and loads it against the current generated mutant
	 * results. IOExceptions are printed and reported to the user.
	 */
	public void load1OrderMatrix() {
		try {
			JFileChooser fc = new JFileChooser();
			// Shows an open dialog whose approve button is labelled "selecciona"; any other result
			// leaves the dialog's state unchanged.
			int returnVal = fc.showDialog(this, "selecciona");

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File s = fc.getSelectedFile();
				// The field shows the new file name only after load() completes. If load() throws,
				// the field and mid both keep the previously loaded matrix.
				MatrixIDMutants m = new MatrixIDMutants(s,control.getGeneratedMutantsResults());
				m.load();
				this.mid=m;
				this.textField1OrderMatrix.setText(s.getName());
			}
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "The first order matrix could not be loaded: " + e.getMessage(),
					"Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Runs the whole generation: it builds the selected algorithm, configures it from the
	 * controls, runs it behind a modal progress dialog, then asks where to save and writes the
	 * high-order matrix there. Cancelling the save dialog still leaves the generation done, but
	 * writes no file.
	 */
	public void createMatrix2Order(){
		
		CombinationAlgorithm algoritmo = null; 
		if (radioButtonEC.isSelected()){
			// Every algorithm is given the same inputs: an empty enumeration of Object[], this
			// dialog as its window, and control.
			algoritmo= new MyEachChoice((new Vector<Object[]>()).elements(),this,control);
		}
		else if (radioButtonECR.isSelected()){
			algoritmo= new MyEachChoiceRandom((new Vector<Object[]>()).elements(),this,control);
		}
		else if (radioButtonECFL.isSelected()){
			algoritmo= new MyEachChoiceFirstLast((new Vector<Object[]>()).elements(),this,control);
		}
		else if (radioButtonPW.isSelected()){
			algoritmo= new MyPairWise((new Vector<Object[]>()).elements(),this,control);
		}
		
		int orden=(Integer) spinner.getValue();
		// Reduction is fixed at 100 for every algorithm; only the order and the three flags come
		// from the controls.
		algoritmo.setReduction(100);
		algoritmo.setOrden(orden);
		// Each checkbox maps to one flag: SOP to operators, SC to classes, SM to methods.
		algoritmo.setBetweenOperators(checkBoxSOP.isSelected());
		algoritmo.setBetweenClases(checkBoxSC.isSelected());
		algoritmo.setBetweenMethods(checkBoxSM.isSelected());
		
		// The dialog has no owner. run() is called before setVisible(true) because setVisible on a
		// modal dialog blocks this thread until the dialog is closed.
		jdbarra= new JDBarraGeneration(null,control,algoritmo);
		jdbarra.setModal(true);
		jdbarra.run();
		jdbarra.setVisible(true);
		
		// Cleared once the modal dialog has closed.
		jdbarra=null;
		// Read after the progress dialog closes, so the matrix uses whatever results control holds
		// at that point, not the ones from before the run.
		GeneratedMutantsResults gmr2Order = this.control.getGeneratedMutantsResults();
		
		JFileChooser chooser = new JFileChooser();
		int returnVal = chooser.showSaveDialog(this);

		/*
		 * If we selected a file that doesnt end with .txt we append that string
		 * in the end.
		 */
		if (returnVal == JFileChooser.APPROVE_OPTION) {

			try {
				File fs = chooser.getSelectedFile();
				// endsWith is case-sensitive: "out" becomes "out.txt", "out.txt" stays as it is,
				// and "out.TXT" becomes "out.TXT.txt".
				if (!fs.getName().endsWith(".txt")) {
					fs = new File(fs.getAbsolutePath() + ".txt");
				}
				// Pairs the loaded first-order matrix with the results after the run; load()
				// builds the matrix and save() writes it to the chosen file.
				MatrixHighOrder mho = new MatrixHighOrder(this.mid,gmr2Order);
				mho.load();
				mho.save(fs);
			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, "The high order matrix could not be saved: " + e.getMessage(),
						"Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	//IVersionerWindow implementation
	public void showVersionMessage(String msg) {
		// Version, mutation and deletion messages all go to the same progress dialog, so the user
		// sees them in one place.
		jdbarra.showMessage(msg);
	}
	public void showMutationMessage(String msg) {
		jdbarra.showMessage(msg);
	}
	public void showDeletionMessage(String msg) {
		jdbarra.showMessage(msg);
	}
	/**
	 * Called by the algorithm when it has produced many combinations. It returns false when the
	 * user answers No or closes the dialog, and true only for Yes.
	 */
	public boolean askContinueAlotofVersions(int n_versions) {
		int n=JOptionPane.showOptionDialog(this, "The combination algorithm has generated "+n_versions+" combinations"+
				". Do you want continue and generate "+n_versions+" versions?",
				"A lot of combinations",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE,
				null,null,null);
		// For example, if the user closes the window instead of answering, n is CLOSED_OPTION and
		// generation is told not to continue.
		if ((n==JOptionPane.NO_OPTION)|| (n==JOptionPane.CLOSED_OPTION) ) return false;
		return true;
	}
	public URL[] getClassPathURLs() {
		// Returns an empty array, so this window adds no class-path entries.
		return new URL[]{};
	}
	
	public void cerrar() {
		// Dispose releases the dialog's window resources; the same call backs the Cancel button.
		dispose();
	}
}
