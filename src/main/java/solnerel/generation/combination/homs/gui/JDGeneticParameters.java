/*
 * Collects the settings for a genetic algorithm run in a Swing dialog: population size, max order,
 * pool size, mutation and crossover probabilities, a crossover method, a population replacement
 * method, an initial population method, a fixed-order flag and a database file. The constructor
 * lays out every widget on one GridBagLayout panel. It groups the radio buttons so that exactly
 * one per group is selected. Pressing OK runs okAction, which copies the spinner values and the
 * radio choices into int and double fields and then disposes the dialog. Callers read those fields
 * through the getters, while isFixedOrder and getCrossOverProbability read their widgets directly.
 */
package solnerel.generation.combination.homs.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

/**
 * Until OK is pressed, the snapshot getters return -1, except getInitialPopulationMethod, which
 * returns 0. A caller can therefore test for -1 to see whether the dialog was cancelled or closed.
 */
public class JDGeneticParameters extends JDialog {

	/**
	 * Centre panel that holds every parameter widget; the OK and Cancel buttons go in a separate
	 * panel below it.
	 */
	private final JPanel contentPanel = new JPanel();
	private JSpinner populationSize;
	private JSpinner maxOrder;
	private JSpinner poolSize;
	private JRadioButton rdbtnPointCut ;
	  private JRadioButton rdbtnUniform ;
	private JSpinner mutationProbability;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// The dialog is built with JDialog's no-argument constructor, so it is modeless and
		// setVisible returns at once instead of waiting for OK.
		try {
			JDGeneticParameters dialog = new JDGeneticParameters();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public JDGeneticParameters() {
		setTitle("Genetic algorihtm parameters");
		// The dialog is placed at screen position 100,100 and sized 658 by 365 pixels.
		setBounds(100, 100, 658, 365);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// The grid uses column 0 for field labels, column 1 for inputs, column 2 for unit labels,
		// column 3 for section labels and column 4 for the right-hand radio buttons.
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		gbl_contentPanel.columnWidths = new int[] { 0, 0, 0, 0, 0, 0 };
		gbl_contentPanel.rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		// Only column 1 has weight 1.0, so it takes all extra width when the dialog is resized and
		// the inputs in it stretch.
		gbl_contentPanel.columnWeights = new double[] { 0.0, 1.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_contentPanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
				Double.MIN_VALUE };
		contentPanel.setLayout(gbl_contentPanel);

		JLabel lblInitialPopulationSize = new JLabel("initial population size:");
		GridBagConstraints gbc_lblInitialPopulationSize = new GridBagConstraints();
		gbc_lblInitialPopulationSize.insets = new Insets(0, 0, 5, 5);
		gbc_lblInitialPopulationSize.gridx = 0;
		gbc_lblInitialPopulationSize.gridy = 0;
		contentPanel.add(lblInitialPopulationSize, gbc_lblInitialPopulationSize);

		populationSize = new JSpinner();
		// The model has no minimum or maximum, so negative sizes can be entered. Its values are
		// Integer, which okAction's (int) cast relies on.
		populationSize.setModel(new SpinnerNumberModel(new Integer(0), null, null, new Integer(1)));
		GridBagConstraints gbc_populationSize = new GridBagConstraints();
		gbc_populationSize.fill = GridBagConstraints.HORIZONTAL;
		gbc_populationSize.insets = new Insets(0, 0, 5, 5);
		gbc_populationSize.gridx = 1;
		gbc_populationSize.gridy = 0;
		contentPanel.add(populationSize, gbc_populationSize);

		JLabel lblReplacePopulationMethod = new JLabel("Replace population method");
		GridBagConstraints gbc_lblReplacePopulationMethod = new GridBagConstraints();
		gbc_lblReplacePopulationMethod.insets = new Insets(0, 0, 5, 5);
		gbc_lblReplacePopulationMethod.gridx = 3;
		gbc_lblReplacePopulationMethod.gridy = 0;
		contentPanel.add(lblReplacePopulationMethod, gbc_lblReplacePopulationMethod);

		 // This button is preselected so that the replacement group has a choice before the user
		 // touches it.
		 rdbtnBagFitness = new JRadioButton("bad fitness");
		rdbtnBagFitness.setSelected(true);
		GridBagConstraints gbc_rdbtnBagFitness = new GridBagConstraints();
		gbc_rdbtnBagFitness.insets = new Insets(0, 0, 5, 0);
		gbc_rdbtnBagFitness.gridx = 4;
		gbc_rdbtnBagFitness.gridy = 0;
		contentPanel.add(rdbtnBagFitness, gbc_rdbtnBagFitness);

		JLabel lblMaxOrderFor = new JLabel("max order for initial population:");
		GridBagConstraints gbc_lblMaxOrderFor = new GridBagConstraints();
		gbc_lblMaxOrderFor.insets = new Insets(0, 0, 5, 5);
		gbc_lblMaxOrderFor.gridx = 0;
		gbc_lblMaxOrderFor.gridy = 1;
		contentPanel.add(lblMaxOrderFor, gbc_lblMaxOrderFor);

		// A JSpinner with no model set gets an unbounded Integer number model starting at 0, which
		// is what the (int) cast in okAction needs; the same applies to poolSize.
		maxOrder = new JSpinner();
		GridBagConstraints gbc_maxOrder = new GridBagConstraints();
		gbc_maxOrder.fill = GridBagConstraints.HORIZONTAL;
		gbc_maxOrder.insets = new Insets(0, 0, 5, 5);
		gbc_maxOrder.gridx = 1;
		gbc_maxOrder.gridy = 1;
		contentPanel.add(maxOrder, gbc_maxOrder);

		 rdbtnSimlarFitness = new JRadioButton("similar fitness");
		GridBagConstraints gbc_rdbtnSimlarFitness = new GridBagConstraints();
		gbc_rdbtnSimlarFitness.insets = new Insets(0, 0, 5, 0);
		gbc_rdbtnSimlarFitness.gridx = 4;
		gbc_rdbtnSimlarFitness.gridy = 1;
		contentPanel.add(rdbtnSimlarFitness, gbc_rdbtnSimlarFitness);

		JLabel lblNewLabel = new JLabel("pool size");
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 2;
		contentPanel.add(lblNewLabel, gbc_lblNewLabel);

		poolSize = new JSpinner();
		GridBagConstraints gbc_poolSize = new GridBagConstraints();
		gbc_poolSize.fill = GridBagConstraints.HORIZONTAL;
		gbc_poolSize.insets = new Insets(0, 0, 5, 5);
		gbc_poolSize.gridx = 1;
		gbc_poolSize.gridy = 2;
		contentPanel.add(poolSize, gbc_poolSize);

		 rdbtnRandomly = new JRadioButton("randomly");
		GridBagConstraints gbc_rdbtnRandomly = new GridBagConstraints();
		gbc_rdbtnRandomly.insets = new Insets(0, 0, 5, 0);
		gbc_rdbtnRandomly.gridx = 4;
		gbc_rdbtnRandomly.gridy = 2;
		contentPanel.add(rdbtnRandomly, gbc_rdbtnRandomly);

		JLabel lblGeneticMutationProbability = new JLabel("genetic mutation probability");
		GridBagConstraints gbc_lblGeneticMutationProbability = new GridBagConstraints();
		gbc_lblGeneticMutationProbability.insets = new Insets(0, 0, 5, 5);
		gbc_lblGeneticMutationProbability.gridx = 0;
		gbc_lblGeneticMutationProbability.gridy = 3;
		contentPanel.add(lblGeneticMutationProbability, gbc_lblGeneticMutationProbability);

		mutationProbability = new JSpinner();
		// Starts at 0.5 and ranges from 0.0 to 100.0 in steps of 0.1, shown as a percentage by the
		// "%" label beside it. Because the model is built from doubles, its value is a Double,
		// which okAction casts.
		mutationProbability.setModel(new SpinnerNumberModel(0.5, 0.0, 100.0, 0.1));
		GridBagConstraints gbc_mutationProbability = new GridBagConstraints();
		gbc_mutationProbability.fill = GridBagConstraints.HORIZONTAL;
		gbc_mutationProbability.insets = new Insets(0, 0, 5, 5);
		gbc_mutationProbability.gridx = 1;
		gbc_mutationProbability.gridy = 3;
		contentPanel.add(mutationProbability, gbc_mutationProbability);

		JLabel label = new JLabel("%");
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.insets = new Insets(0, 0, 5, 5);
		gbc_label.gridx = 2;
		gbc_label.gridy = 3;
		contentPanel.add(label, gbc_label);
		
		 lblCrossoverProbability = new JLabel("crossover probability");
		GridBagConstraints gbc_lblCrossoverProbability = new GridBagConstraints();
		gbc_lblCrossoverProbability.insets = new Insets(0, 0, 5, 5);
		gbc_lblCrossoverProbability.gridx = 0;
		gbc_lblCrossoverProbability.gridy = 4;
		contentPanel.add(lblCrossoverProbability, gbc_lblCrossoverProbability);
		
		 spinnerCrossOverProbabilty = new JSpinner();
		// Integer model starting at 80, limited to 1 to 100 in steps of 1; getCrossOverProbability
		// reads it live instead of from a snapshot.
		spinnerCrossOverProbabilty.setModel(new SpinnerNumberModel(80, 1, 100, 1));
		GridBagConstraints gbc_spinnerCrossOverProbabilty = new GridBagConstraints();
		gbc_spinnerCrossOverProbabilty.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerCrossOverProbabilty.insets = new Insets(0, 0, 5, 5);
		gbc_spinnerCrossOverProbabilty.gridx = 1;
		gbc_spinnerCrossOverProbabilty.gridy = 4;
		contentPanel.add(spinnerCrossOverProbabilty, gbc_spinnerCrossOverProbabilty);
		
		// The checkbox state is not copied by okAction; isFixedOrder reads it directly whenever it
		// is called.
		chckbxFixOrder = new JCheckBox("Fixed order");
		GridBagConstraints gbc_chckbxFixOrder = new GridBagConstraints();
		gbc_chckbxFixOrder.insets = new Insets(0, 0, 5, 5);
		gbc_chckbxFixOrder.gridx = 1;
		gbc_chckbxFixOrder.gridy = 5;
		contentPanel.add(chckbxFixOrder, gbc_chckbxFixOrder);
		
		JLabel lblInitialPopulation = new JLabel("Initial population");
		GridBagConstraints gbc_lblInitialPopulation = new GridBagConstraints();
		gbc_lblInitialPopulation.insets = new Insets(0, 0, 5, 5);
		gbc_lblInitialPopulation.gridx = 3;
		gbc_lblInitialPopulation.gridy = 5;
		contentPanel.add(lblInitialPopulation, gbc_lblInitialPopulation);
		
		 // Preselected default for the initial population group, which makes okAction store 0
		 // unless the diversity option is chosen.
		 rdbtnRandomly_1 = new JRadioButton("Randomly");
		rdbtnRandomly_1.setSelected(true);
		GridBagConstraints gbc_rdbtnRandomly_1 = new GridBagConstraints();
		gbc_rdbtnRandomly_1.insets = new Insets(0, 0, 5, 0);
		gbc_rdbtnRandomly_1.gridx = 4;
		gbc_rdbtnRandomly_1.gridy = 5;
		contentPanel.add(rdbtnRandomly_1, gbc_rdbtnRandomly_1);
		
		// The empty label sits in row 6, column 0, and leaves a blank row between the checkbox row
		// and the crossover method rows.
		JLabel label_1 = new JLabel("");
		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.insets = new Insets(0, 0, 5, 5);
		gbc_label_1.gridx = 0;
		gbc_label_1.gridy = 6;
		contentPanel.add(label_1, gbc_label_1);
		
		JLabel lblCrossoverMethod = new JLabel("crossover method:");
		GridBagConstraints gbc_lblCrossoverMethod = new GridBagConstraints();
		gbc_lblCrossoverMethod.insets = new Insets(0, 0, 5, 5);
		gbc_lblCrossoverMethod.gridx = 0;
		gbc_lblCrossoverMethod.gridy = 7;
		contentPanel.add(lblCrossoverMethod, gbc_lblCrossoverMethod);

		 rdbtnPointCut = new JRadioButton("Point cut");
		rdbtnPointCut.setSelected(true);
		GridBagConstraints gbc_rdbtnPointCut = new GridBagConstraints();
		gbc_rdbtnPointCut.insets = new Insets(0, 0, 5, 5);
		gbc_rdbtnPointCut.gridx = 1;
		gbc_rdbtnPointCut.gridy = 7;
		contentPanel.add(rdbtnPointCut, gbc_rdbtnPointCut);
		
		 rdbtnEachChoiceDibersity = new JRadioButton("Each choice dibersity");
		GridBagConstraints gbc_rdbtnEachChoiceDibersity = new GridBagConstraints();
		gbc_rdbtnEachChoiceDibersity.insets = new Insets(0, 0, 5, 0);
		gbc_rdbtnEachChoiceDibersity.gridx = 4;
		gbc_rdbtnEachChoiceDibersity.gridy = 7;
		contentPanel.add(rdbtnEachChoiceDibersity, gbc_rdbtnEachChoiceDibersity);
		
		 rdbtnUniform = new JRadioButton("Uniform");
		GridBagConstraints gbc_rdbtnUniform = new GridBagConstraints();
		gbc_rdbtnUniform.insets = new Insets(0, 0, 5, 5);
		gbc_rdbtnUniform.gridx = 1;
		gbc_rdbtnUniform.gridy = 8;
		contentPanel.add(rdbtnUniform, gbc_rdbtnUniform);

		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				// OK does not close the dialog itself; okAction first stores the current choices
				// and then disposes.
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						okAction();
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Making OK the root pane's default button lets Enter trigger the same okAction
				// path.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				// Cancel only disposes, so every snapshot field keeps its initial value and the
				// getters report -1, or 0 for the initial population method.
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						dispose();
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
		
		 // The third crossover option is added after the button panel but still goes to row 9 of
		 // the centre grid, because its position comes from its constraints, not from the order of
		 // adding.
		 rdbtnCutAndSplide = new JRadioButton("Cut and splide");
		GridBagConstraints gbc_rdbtnCutAndSplide = new GridBagConstraints();
		gbc_rdbtnCutAndSplide.insets = new Insets(0, 0, 5, 5);
		gbc_rdbtnCutAndSplide.gridx = 1;
		gbc_rdbtnCutAndSplide.gridy = 9;
		contentPanel.add(rdbtnCutAndSplide, gbc_rdbtnCutAndSplide);
		 
		  // Each ButtonGroup makes its buttons mutually exclusive. Each group starts with one
		  // selected button, and clicking cannot clear a group, so one button in each group is
		  // always selected.
		  ButtonGroup bg = new ButtonGroup(); 
		  bg.add(rdbtnPointCut);
		  bg.add(rdbtnUniform);
		  bg.add(rdbtnCutAndSplide);
		  
		  // Replacement group: bad fitness maps to 0, similar fitness to 1 and randomly to 2 in
		  // okAction.
		  ButtonGroup bg2 = new ButtonGroup(); 
		  bg2.add(rdbtnBagFitness);
		  bg2.add(rdbtnSimlarFitness);
		  bg2.add(rdbtnRandomly);
		  
		  // Initial population group: the randomly option maps to 0 and the diversity option to 1.
		  ButtonGroup bg3 = new ButtonGroup(); 
		  bg3.add(rdbtnEachChoiceDibersity);
		  bg3.add(rdbtnRandomly_1);
		  
		  lblPathDataBase = new JLabel("path data base");
		  GridBagConstraints gbc_lblPathDataBase = new GridBagConstraints();
		  gbc_lblPathDataBase.anchor = GridBagConstraints.EAST;
		  gbc_lblPathDataBase.insets = new Insets(0, 0, 0, 5);
		  gbc_lblPathDataBase.gridx = 0;
		  gbc_lblPathDataBase.gridy = 10;
		  contentPanel.add(lblPathDataBase, gbc_lblPathDataBase);
		  
		  // The field is read-only, so the only way to fill it is the file chooser behind the
		  // button next to it.
		  textFieldPathDataBase = new JTextField();
		  textFieldPathDataBase.setEditable(false);
		  GridBagConstraints gbc_textFieldPathDataBase = new GridBagConstraints();
		  gbc_textFieldPathDataBase.gridwidth = 2;
		  gbc_textFieldPathDataBase.insets = new Insets(0, 0, 0, 5);
		  gbc_textFieldPathDataBase.fill = GridBagConstraints.HORIZONTAL;
		  gbc_textFieldPathDataBase.gridx = 1;
		  gbc_textFieldPathDataBase.gridy = 10;
		  contentPanel.add(textFieldPathDataBase, gbc_textFieldPathDataBase);
		  textFieldPathDataBase.setColumns(10);
		  
		  // The button opens a file chooser through selectDatabasePath, which sets both the text
		  // field and the dataBase field.
		  btnSelectDatabsaeFile = new JButton("select databsae file");
		  btnSelectDatabsaeFile.addActionListener(new ActionListener() {
		  	public void actionPerformed(ActionEvent e) {
		  		selectDatabasePath();
		  	}
		  });
		  GridBagConstraints gbc_btnSelectDatabsaeFile = new GridBagConstraints();
		  gbc_btnSelectDatabsaeFile.insets = new Insets(0, 0, 0, 5);
		  gbc_btnSelectDatabsaeFile.gridx = 3;
		  gbc_btnSelectDatabsaeFile.gridy = 10;
		  contentPanel.add(btnSelectDatabsaeFile, gbc_btnSelectDatabsaeFile);
	}

	/**
	 * The getters below return the values copied by okAction, not the live spinner values, so
	 * edits made after OK are not seen.
	 */
	public int getPopulationSize() {
		return popuSize;
	}

	public int getPoolSize() {
		return polSize;
	}

	public int getMaxOrder() {
		return mOrder;
	}

	public int getCroosOverMethod() {
		return crossoverM;
	}

	public double getMutationProbability() {
		return probability;
	}

	/**
	 * Each -1 value marks "not confirmed"; only okAction overwrites these fields.
	 */
	private int popuSize=-1;

	private int polSize=-1;

	private int mOrder=-1;

	private double probability=-1;

	/**
	 * Crossover method code: 0 for point cut, 1 for uniform and 2 for cut and splide.
	 */
	private  int crossoverM=-1;
	private JRadioButton rdbtnCutAndSplide;

	private int replaceMethod=-1;
	private JRadioButton rdbtnRandomly;
	private JRadioButton rdbtnSimlarFitness;
	private JRadioButton rdbtnBagFitness;
	private JRadioButton rdbtnRandomly_1;
	private JRadioButton rdbtnEachChoiceDibersity;
	/**
	 * Unlike the other snapshot fields, this one has no initializer, so it stays 0 until okAction
	 * runs.
	 */
	private int initialPopulationMethod;
	private JLabel lblPathDataBase;
	private JTextField textFieldPathDataBase;
	private JButton btnSelectDatabsaeFile;

	/**
	 * Copies the widget states into the snapshot fields and then disposes the dialog. The fields
	 * are written before dispose so that they are ready for any caller reacting to the dialog
	 * closing.
	 */
	public void okAction() {

		
		 // Each cast relies on its spinner's model type: the Integer models give Integer and the
		 // mutation model gives Double. If a model's number type changed, these casts would throw
		 // ClassCastException.
		 popuSize=(int)populationSize.getValue();
		 polSize=(int)this.poolSize.getValue();
		 mOrder=(int)this.maxOrder.getValue();
		 probability=(double)this.mutationProbability.getValue();
		 
		 // The checks run in button order, and the first selected button decides the code. For
		 // example, if Uniform is selected, the first test fails and crossoverM becomes 1.
		 if(rdbtnPointCut.isSelected()) {

			 crossoverM=0;
		 }else {
		 if(rdbtnUniform.isSelected()) {

			 crossoverM=1;
		 }else {
		 if(rdbtnCutAndSplide.isSelected()) {

			 crossoverM=2;
		 }}}
		 
		 // Works like the crossover chain. For example, selecting similar fitness sets
		 // replaceMethod to 1.
		 if(rdbtnBagFitness.isSelected()) {

			 replaceMethod=0;
		 }else {
		 if(rdbtnSimlarFitness.isSelected()) {

			 replaceMethod=1;
		 }else {
		 if(rdbtnRandomly.isSelected()) {

			 replaceMethod=2;
		 }}}
		 
		 // Selecting the diversity option gives 1; otherwise the preselected randomly option gives
		 // 0.
		 if(rdbtnEachChoiceDibersity.isSelected()) {

			 initialPopulationMethod=1;
		 }else {
		 if(rdbtnRandomly_1.isSelected()) {

			 initialPopulationMethod=0;
		 }}
		
		 // Disposing hides the dialog and frees its native resources, but the Java object and its
		 // fields stay readable through the getters.
		 this.dispose();
	

	}

	public int getReplaceMethod() {
		return replaceMethod;
	}

	public int getInitialPopulationMethod() {
		return initialPopulationMethod;
	}

	/**
	 * This field stays null until the user approves a file in selectDatabasePath.
	 */
	private File dataBase=null;
	private JCheckBox chckbxFixOrder;
	private JLabel lblCrossoverProbability;
	private JSpinner spinnerCrossOverProbabilty;
	/**
	 * Opens a file chooser with no parent window. Only an approved choice replaces dataBase;
	 * cancelling or closing the chooser keeps any earlier choice and the text shown.
	 */
	public void selectDatabasePath() {
		JFileChooser fc2 = new JFileChooser();
		int returnVal2 = fc2.showOpenDialog(null);
		if (returnVal2 == JFileChooser.APPROVE_OPTION) {
			File f = fc2.getSelectedFile();
			dataBase=f;
			// The field shows only the file's name, while dataBase keeps the full File with its
			// path.
			textFieldPathDataBase.setText(f.getName());
			
		}
		
	}
	
	/**
	 * Returns the file chosen with the chooser, or null if none was ever approved.
	 */
	public File getFataBaseFile() {
		return dataBase;
	}
	/**
	 * Reads the checkbox live, so it reflects the last state even after Cancel, unlike the
	 * snapshot getters.
	 */
	public boolean isFixedOrder() {
	
		return chckbxFixOrder.isSelected();
	}

	/**
	 * Reads the spinner live and returns a whole percentage from 1 to 100, 80 unless changed. This
	 * value is not affected by whether OK was pressed.
	 */
	public int getCrossOverProbability() {
	
		return ((int) spinnerCrossOverProbabilty.getValue());
	}
}
