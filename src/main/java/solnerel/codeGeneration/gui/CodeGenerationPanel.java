/*
 * Builds the Swing panel where the user picks classes under test, tunes genetic-algorithm and
 * random-generation settings, and starts test generation. Each generation button walks the
 * highlighted class names one by one: it loads the class through the panel classpath, generates a
 * suite (by the GA monitor or by TestSuiteGenetico directly), runs it through modal
 * ProcessMonitorTesting dialogs, saves a reduced suite chosen by the Max/Min/Random buttons,
 * reruns that, and optionally derives oracle suggestions. The state is shared through `control`
 * (view, configuration, loaded test cases, version results) and through static fields of
 * RandomValuesGeneration. The class list stays empty until selectClasses has filled it, so that
 * call must come before any generation.
 */
package solnerel.codeGeneration.gui;

import solnerel.codeGeneration.Compilador;
import solnerel.codeGeneration.MockObject;
import solnerel.codeGeneration.geneticAlgorithm.RandomValuesGeneration;
import solnerel.codeGeneration.geneticAlgorithm.codeAnalyzer.AnalyzadorDeClasspath;
import solnerel.codeGeneration.geneticAlgorithm.testRepresentation.MocksTotal;
import solnerel.codeGeneration.geneticAlgorithm.testRepresentation.TestCaseGenetico;
import solnerel.codeGeneration.geneticAlgorithm.testRepresentation.TestSuiteGenetico;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.ProcessMonitorTesting;
import solnerel.execution.gui.ProcessMonitorTestingTesGen;
import solnerel.generation.domain.ClassesClass;
import solnerel.generation.domain.ClassesPackage;
import solnerel.generation.domain.ClassesSystem;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;
import solnerel.generation.gui.JPVersionsGeneration;
import solnerel.gui.JFMain;
import solnerel.gui.classSelectors.JDialogSelectClasses;
import solnerel.oracleAssistance.dominio.compararArboles.TestSuiteSugerenceT;
import solnerel.persistencia.Auxi;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Keeps every input widget as a field so the action methods read the current settings at click
 * time; nothing is cached, and each run reads the spinners again.
 */
public class CodeGenerationPanel extends JPanel {

	/**
	 * The single entry point to the rest of the tool: the versions view, classpath URLs,
	 * configuration, test execution, oracle suggestions and saving all go through it.
	 */
	protected ControlSolnerel control;

	/**
	 * Replaced with a new model on each accepted class selection; holds "package.Class" strings
	 * that the generators later hand to Class.forName.
	 */
	private DefaultListModel classesModel;
	/**
	 * The last accepted selection; a cancelled dialog leaves it as it was, so the list is rebuilt
	 * from the previous choice.
	 */
	private ClassesSystem sc;
	/**
	 * Only the rows highlighted here are processed by the generation and interesting-value
	 * actions, not every listed class.
	 */
	private JList classeslist;
	/**
	 * Owner frame given to every progress monitor dialog.
	 */
	private JFMain jf;
	/**
	 * Root folder: the compiled mocks folder, the "/interestingValues/" folder and one
	 * "/testsFor<class>/" folder per class are all derived from its text.
	 */
	private JTextField textFieldFolder;
	/**
	 * Prefix of each suite name; e.g. "Suite" with class a.b.C gives "Suite_a_b_C".
	 */
	private JTextField txtSuite;
	private JSpinner spinnerPopuSize;
	private JSpinner spinnerPoolSize;
	private JSpinner spinnerCroosProb;
	private JSpinner spinnerMutProb;
	/**
	 * Passed as the maxInits argument (mI) to both generators.
	 */
	private JSpinner spinnerMaxI;
	/**
	 * Passed as the maxMethods argument (mM) to both generators.
	 */
	private JSpinner spinnerMaxM;
	/**
	 * Read only by the GA path, where it is the first numeric argument of the GA monitor; its
	 * model keeps it at 1 or more.
	 */
	private JSpinner spinnerLimit;
	private JTextField txtPackagetests;
	/**
	 * Passed as the counter argument to both generators.
	 */
	private JSpinner spinnerCounter;
	/**
	 * Together with rdbtnOnlyMethods it decides RandomValuesGeneration.useOnlyMethods just before
	 * generation.
	 */
	private JRadioButton rdbtnUseAccessibleFields;
	private JRadioButton rdbtnOnlyMethods;
	/**
	 * Max, Min and Random map to reduction codes 1, 2 and 3 for saveReducedTestsGenerated.
	 */
	private JRadioButton rdbtnMax;
	private JRadioButton rdbtnMin;
	private JRadioButton rdbtnRandom ;
	/**
	 * When checked, both generators add the oracle-suggestion pass after the reduced suite has
	 * run.
	 */
	private JCheckBox chckbxGenerateOracles;
	/**
	 * Percentage from 0 to 100 handed to RandomValuesGeneration together with the class's
	 * interesting values.
	 */
	private JSpinner spinnerIVProb;
	
	
	/**
	 * Lays the panel out on a four-column GridBagLayout: columns 0 and 1 hold the class list and
	 * the folder, package and suite-name fields, columns 2 and 3 hold the GA labels, their
	 * spinners and the action buttons.
	 */
	public CodeGenerationPanel(ControlSolnerel c, JFMain jf) {
		this.setBackground(Color.WHITE);
		control = c;
		this.jf = jf;
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Twenty-three row weights, all zero but the one for row 15, so all extra vertical space
		// goes to the row holding the GA button.
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0,
				0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0,
				0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
		// Only column 1 stretches horizontally, which widens the text fields and the class list.
		gridBagLayout.columnWeights = new double[] { 0.0, 1.0, 0.0, 0.0 };
		this.setLayout(gridBagLayout);

		// Spans columns 0 and 1 on the top row, above the class list.
		JButton btnselectClasses = new JButton("Select classes");
		btnselectClasses.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectClasses();
			}
		});
		GridBagConstraints gbc_btnselectClasses = new GridBagConstraints();
		gbc_btnselectClasses.gridwidth = 2;
		gbc_btnselectClasses.insets = new Insets(0, 0, 5, 5);
		gbc_btnselectClasses.gridx = 0;
		gbc_btnselectClasses.gridy = 0;
		this.add(btnselectClasses, gbc_btnselectClasses);

		JLabel lblGaSettings = new JLabel("GA settings");
		GridBagConstraints gbc_lblGaSettings = new GridBagConstraints();
		gbc_lblGaSettings.insets = new Insets(0, 0, 5, 5);
		gbc_lblGaSettings.gridx = 2;
		gbc_lblGaSettings.gridy = 0;
		this.add(lblGaSettings, gbc_lblGaSettings);

		JLabel lblPopulationSize = new JLabel("Population size");
		GridBagConstraints gbc_lblPopulationSize = new GridBagConstraints();
		gbc_lblPopulationSize.insets = new Insets(0, 0, 5, 5);
		gbc_lblPopulationSize.gridx = 2;
		gbc_lblPopulationSize.gridy = 1;
		this.add(lblPopulationSize, gbc_lblPopulationSize);

		// Default 50 with a floor of 0 and no upper bound (null maximum); the random generator
		// also uses it as the number of tests to create.
		spinnerPopuSize = new JSpinner();
		spinnerPopuSize.setModel(new SpinnerNumberModel(new Integer(50),
				new Integer(0), null, new Integer(1)));
		GridBagConstraints gbc_spinnerPopuSize = new GridBagConstraints();
		gbc_spinnerPopuSize.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerPopuSize.insets = new Insets(0, 0, 5, 0);
		gbc_spinnerPopuSize.gridx = 3;
		gbc_spinnerPopuSize.gridy = 1;
		this.add(spinnerPopuSize, gbc_spinnerPopuSize);

		JLabel lblPoolSize = new JLabel("Pool size");
		GridBagConstraints gbc_lblPoolSize = new GridBagConstraints();
		gbc_lblPoolSize.insets = new Insets(0, 0, 5, 5);
		gbc_lblPoolSize.gridx = 2;
		gbc_lblPoolSize.gridy = 2;
		this.add(lblPoolSize, gbc_lblPoolSize);

		// Default 25, floor 0, no maximum; read only by the GA path.
		spinnerPoolSize = new JSpinner();
		spinnerPoolSize.setModel(new SpinnerNumberModel(new Integer(25),
				new Integer(0), null, new Integer(1)));
		GridBagConstraints gbc_spinnerPoolSize = new GridBagConstraints();
		gbc_spinnerPoolSize.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerPoolSize.insets = new Insets(0, 0, 5, 0);
		gbc_spinnerPoolSize.gridx = 3;
		gbc_spinnerPoolSize.gridy = 2;
		this.add(spinnerPoolSize, gbc_spinnerPoolSize);

		// Covers columns 0-1 and seventeen rows starting at row 1, so the class list sits beside
		// most of the settings.
		JScrollPane scrollPane = new JScrollPane();
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.gridwidth = 2;
		gbc_scrollPane.gridheight = 17;
		gbc_scrollPane.insets = new Insets(5, 5, 5, 5);
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 1;
		add(scrollPane, gbc_scrollPane);

		classeslist = new JList();
		scrollPane.setViewportView(classeslist);

		// Created here but added to the grid later, in the weighted row 15.
		JButton btnGenerateTests = new JButton("Generate Tests with GA");
		btnGenerateTests
				.setToolTipText("The GA will be executed for each class");
		btnGenerateTests.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				generateTestsGA();
			}
		});

		JLabel lblCroosoverProv = new JLabel("Croosover prob");
		GridBagConstraints gbc_lblCroosoverProv = new GridBagConstraints();
		gbc_lblCroosoverProv.insets = new Insets(0, 0, 5, 5);
		gbc_lblCroosoverProv.gridx = 2;
		gbc_lblCroosoverProv.gridy = 3;
		this.add(lblCroosoverProv, gbc_lblCroosoverProv);

		spinnerCroosProb = new JSpinner();
		// Percentage bounded from 0 to 100, default 80.
		spinnerCroosProb.setModel(new SpinnerNumberModel(80, 0, 100, 1));
		GridBagConstraints gbc_spinnerCroosProb = new GridBagConstraints();
		gbc_spinnerCroosProb.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerCroosProb.insets = new Insets(0, 0, 5, 0);
		gbc_spinnerCroosProb.gridx = 3;
		gbc_spinnerCroosProb.gridy = 3;
		this.add(spinnerCroosProb, gbc_spinnerCroosProb);

		JLabel lblMutationProb = new JLabel("Mutation prob");
		GridBagConstraints gbc_lblMutationProb = new GridBagConstraints();
		gbc_lblMutationProb.insets = new Insets(0, 0, 5, 5);
		gbc_lblMutationProb.gridx = 2;
		gbc_lblMutationProb.gridy = 4;
		this.add(lblMutationProb, gbc_lblMutationProb);

		spinnerMutProb = new JSpinner();
		// Percentage bounded from 0 to 100, default 5.
		spinnerMutProb.setModel(new SpinnerNumberModel(5, 0, 100, 1));
		GridBagConstraints gbc_spinnerMutProb = new GridBagConstraints();
		gbc_spinnerMutProb.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerMutProb.insets = new Insets(0, 0, 5, 0);
		gbc_spinnerMutProb.gridx = 3;
		gbc_spinnerMutProb.gridy = 4;
		this.add(spinnerMutProb, gbc_spinnerMutProb);

		JLabel lblMaxInits = new JLabel("Max inits");
		lblMaxInits
				.setToolTipText("Maximum number of methods used to initiaze an object");
		GridBagConstraints gbc_lblMaxInits = new GridBagConstraints();
		gbc_lblMaxInits.insets = new Insets(0, 0, 5, 5);
		gbc_lblMaxInits.gridx = 2;
		gbc_lblMaxInits.gridy = 5;
		this.add(lblMaxInits, gbc_lblMaxInits);

		// Default 2, floor 0, no maximum.
		spinnerMaxI = new JSpinner();
		spinnerMaxI.setModel(new SpinnerNumberModel(new Integer(2),
				new Integer(0), null, new Integer(1)));
		GridBagConstraints gbc_spinnerMaxI = new GridBagConstraints();
		gbc_spinnerMaxI.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerMaxI.insets = new Insets(0, 0, 5, 0);
		gbc_spinnerMaxI.gridx = 3;
		gbc_spinnerMaxI.gridy = 5;
		this.add(spinnerMaxI, gbc_spinnerMaxI);

		rdbtnUseAccessibleFields = new JRadioButton("Use accessible fields");
		rdbtnUseAccessibleFields.setBackground(Color.WHITE);
		GridBagConstraints gbc_rdbtnUseAccessibleFields = new GridBagConstraints();
		gbc_rdbtnUseAccessibleFields.anchor = GridBagConstraints.WEST;
		gbc_rdbtnUseAccessibleFields.insets = new Insets(0, 0, 5, 0);
		gbc_rdbtnUseAccessibleFields.gridx = 3;
		gbc_rdbtnUseAccessibleFields.gridy = 6;
		this.add(rdbtnUseAccessibleFields, gbc_rdbtnUseAccessibleFields);

		// Preselected, so useOnlyMethods is set to true unless the user switches to accessible
		// fields.
		rdbtnOnlyMethods = new JRadioButton("Only accessible methods");
		rdbtnOnlyMethods.setSelected(true);
		rdbtnOnlyMethods.setBackground(Color.WHITE);
		GridBagConstraints gbc_rdbtnOnlyMethods = new GridBagConstraints();
		gbc_rdbtnOnlyMethods.anchor = GridBagConstraints.WEST;
		gbc_rdbtnOnlyMethods.insets = new Insets(0, 0, 5, 0);
		gbc_rdbtnOnlyMethods.gridx = 3;
		gbc_rdbtnOnlyMethods.gridy = 7;
		this.add(rdbtnOnlyMethods, gbc_rdbtnOnlyMethods);
		// The group lets only one of the two field/method options be on at a time.
		ButtonGroup bg = new ButtonGroup();
		bg.add(rdbtnOnlyMethods);
		bg.add(rdbtnUseAccessibleFields);

		JLabel lblMaxMethods = new JLabel("Max methods");
		lblMaxMethods
				.setToolTipText("Maximum number of methods performed of the cut");
		GridBagConstraints gbc_lblMaxMethods = new GridBagConstraints();
		gbc_lblMaxMethods.insets = new Insets(0, 0, 5, 5);
		gbc_lblMaxMethods.gridx = 2;
		gbc_lblMaxMethods.gridy = 8;
		this.add(lblMaxMethods, gbc_lblMaxMethods);

		// Default 5, floor 0, no maximum.
		spinnerMaxM = new JSpinner();
		spinnerMaxM.setModel(new SpinnerNumberModel(new Integer(5),
				new Integer(0), null, new Integer(1)));
		GridBagConstraints gbc_spinnerMaxM = new GridBagConstraints();
		gbc_spinnerMaxM.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerMaxM.insets = new Insets(0, 0, 5, 0);
		gbc_spinnerMaxM.gridx = 3;
		gbc_spinnerMaxM.gridy = 8;
		this.add(spinnerMaxM, gbc_spinnerMaxM);

		JLabel lblTimeLimit = new JLabel("Time limit");
		GridBagConstraints gbc_lblTimeLimit = new GridBagConstraints();
		gbc_lblTimeLimit.insets = new Insets(0, 0, 5, 5);
		gbc_lblTimeLimit.gridx = 2;
		gbc_lblTimeLimit.gridy = 9;
		this.add(lblTimeLimit, gbc_lblTimeLimit);

		// Minimum and default are both 1, so zero or negative limits cannot be entered.
		spinnerLimit = new JSpinner();
		spinnerLimit.setModel(new SpinnerNumberModel(new Integer(1),
				new Integer(1), null, new Integer(1)));
		GridBagConstraints gbc_spinnerLimit = new GridBagConstraints();
		gbc_spinnerLimit.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerLimit.insets = new Insets(0, 0, 5, 0);
		gbc_spinnerLimit.gridx = 3;
		gbc_spinnerLimit.gridy = 9;
		this.add(spinnerLimit, gbc_spinnerLimit);

		JButton btnAvancedParametersSetup = new JButton(
				"Avanced Parameters setup");
		btnAvancedParametersSetup.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				avancedSetUp();
			}
		});

		JLabel lblCounterLimit = new JLabel("Counter limit");
		GridBagConstraints gbc_lblCounterLimit = new GridBagConstraints();
		gbc_lblCounterLimit.insets = new Insets(0, 0, 5, 5);
		gbc_lblCounterLimit.gridx = 2;
		gbc_lblCounterLimit.gridy = 10;
		this.add(lblCounterLimit, gbc_lblCounterLimit);

		// Default 5, floor 0, no maximum.
		spinnerCounter = new JSpinner();
		spinnerCounter.setModel(new SpinnerNumberModel(new Integer(5),
				new Integer(0), null, new Integer(1)));
		GridBagConstraints gbc_spinnerCounter = new GridBagConstraints();
		gbc_spinnerCounter.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerCounter.insets = new Insets(0, 0, 5, 0);
		gbc_spinnerCounter.gridx = 3;
		gbc_spinnerCounter.gridy = 10;
		this.add(spinnerCounter, gbc_spinnerCounter);
		// The advanced setup button is placed after the counter row even though it was created
		// earlier, spanning columns 2 and 3.
		GridBagConstraints gbc_btnAvancedParametersSetup = new GridBagConstraints();
		gbc_btnAvancedParametersSetup.gridwidth = 2;
		gbc_btnAvancedParametersSetup.insets = new Insets(0, 0, 5, 0);
		gbc_btnAvancedParametersSetup.gridx = 2;
		gbc_btnAvancedParametersSetup.gridy = 11;
		this.add(btnAvancedParametersSetup, gbc_btnAvancedParametersSetup);

		JButton btnManageMockObjects = new JButton("Manage Mock Objects");
		btnManageMockObjects.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				manageMockObjects();
			}
		});

		GridBagConstraints gbc_btnManageMockObjects = new GridBagConstraints();
		gbc_btnManageMockObjects.gridwidth = 2;
		gbc_btnManageMockObjects.insets = new Insets(0, 0, 5, 0);
		gbc_btnManageMockObjects.gridx = 2;
		gbc_btnManageMockObjects.gridy = 12;
		this.add(btnManageMockObjects, gbc_btnManageMockObjects);

		JLabel lblUseAInteresting = new JLabel("Use a Interesting value prob");
		GridBagConstraints gbc_lblUseAInteresting = new GridBagConstraints();
		gbc_lblUseAInteresting.insets = new Insets(0, 0, 5, 5);
		gbc_lblUseAInteresting.gridx = 2;
		gbc_lblUseAInteresting.gridy = 13;
		this.add(lblUseAInteresting, gbc_lblUseAInteresting);

		spinnerIVProb = new JSpinner();
		// Percentage from 0 to 100, default 80.
		spinnerIVProb.setModel(new SpinnerNumberModel(80, 0, 100, 1));
		GridBagConstraints gbc_spinnerIVProb = new GridBagConstraints();
		gbc_spinnerIVProb.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerIVProb.insets = new Insets(0, 0, 5, 0);
		gbc_spinnerIVProb.gridx = 3;
		gbc_spinnerIVProb.gridy = 13;
		this.add(spinnerIVProb, gbc_spinnerIVProb);

		JButton btnNewButton = new JButton("Manage Interesting Values");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				manageIV();
			}
		});
		GridBagConstraints gbc_btnNewButton = new GridBagConstraints();
		gbc_btnNewButton.gridwidth = 2;
		gbc_btnNewButton.insets = new Insets(0, 0, 5, 0);
		gbc_btnNewButton.gridx = 2;
		gbc_btnNewButton.gridy = 14;
		this.add(btnNewButton, gbc_btnNewButton);
		GridBagConstraints gbc_btnGenerateTests = new GridBagConstraints();
		// Anchored to the bottom of the only stretching row, so it stays just above the
		// random-generation button when the panel grows.
		gbc_btnGenerateTests.anchor = GridBagConstraints.SOUTH;
		gbc_btnGenerateTests.insets = new Insets(0, 0, 5, 0);
		gbc_btnGenerateTests.gridwidth = 2;
		gbc_btnGenerateTests.gridx = 2;
		gbc_btnGenerateTests.gridy = 15;
		this.add(btnGenerateTests, gbc_btnGenerateTests);

		JButton btnGenerateTestsRandomly = new JButton(
				"Generate tests randomly");
		btnGenerateTestsRandomly.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				generateTestsRandom();
			}
		});
		// The random generator passes the population size as its test count, which is what this
		// tooltip tells the user.
		btnGenerateTestsRandomly
				.setToolTipText("The number of generated tests will be equals to the population size");
		GridBagConstraints gbc_btnGenerateTestsRandomly = new GridBagConstraints();
		gbc_btnGenerateTestsRandomly.gridwidth = 2;
		gbc_btnGenerateTestsRandomly.insets = new Insets(0, 0, 5, 0);
		gbc_btnGenerateTestsRandomly.gridx = 2;
		gbc_btnGenerateTestsRandomly.gridy = 16;
		this.add(btnGenerateTestsRandomly, gbc_btnGenerateTestsRandomly);

		JLabel lblReductionTestsAlgorithm = new JLabel(
				"Reduction tests algorithm");
		GridBagConstraints gbc_lblReductionTestsAlgorithm = new GridBagConstraints();
		gbc_lblReductionTestsAlgorithm.insets = new Insets(0, 0, 5, 0);
		gbc_lblReductionTestsAlgorithm.gridx = 3;
		gbc_lblReductionTestsAlgorithm.gridy = 17;
		this.add(lblReductionTestsAlgorithm, gbc_lblReductionTestsAlgorithm);
		JLabel lblNewLabel = new JLabel("Test generation folder");
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.anchor = GridBagConstraints.EAST;
		gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 18;
		this.add(lblNewLabel, gbc_lblNewLabel);

		// Default root folder; every derived folder path is built by string concatenation onto
		// this text.
		textFieldFolder = new JTextField();
		textFieldFolder.setText("C:/tests/generated/");
		GridBagConstraints gbc_textFieldFolder = new GridBagConstraints();
		gbc_textFieldFolder.insets = new Insets(0, 0, 5, 5);
		gbc_textFieldFolder.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldFolder.gridx = 1;
		gbc_textFieldFolder.gridy = 18;
		this.add(textFieldFolder, gbc_textFieldFolder);
		textFieldFolder.setColumns(10);

		JButton btnSelectFolder = new JButton("select folder");
		btnSelectFolder.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				selectFolder();
			}
		});
		GridBagConstraints gbc_btnSelectFolder = new GridBagConstraints();
		gbc_btnSelectFolder.insets = new Insets(0, 0, 5, 5);
		gbc_btnSelectFolder.gridx = 2;
		gbc_btnSelectFolder.gridy = 18;
		this.add(btnSelectFolder, gbc_btnSelectFolder);

		// Preselected, so reduction code 1 is used unless another option is chosen.
		rdbtnMax = new JRadioButton("Max");
		rdbtnMax.setSelected(true);
		rdbtnMax.setBackground(Color.WHITE);
		GridBagConstraints gbc_rdbtnMax = new GridBagConstraints();
		gbc_rdbtnMax.anchor = GridBagConstraints.WEST;
		gbc_rdbtnMax.insets = new Insets(0, 0, 5, 0);
		gbc_rdbtnMax.gridx = 3;
		gbc_rdbtnMax.gridy = 18;
		this.add(rdbtnMax, gbc_rdbtnMax);

		JLabel lblTestSuitePackage = new JLabel("Test suite package");
		GridBagConstraints gbc_lblTestSuitePackage = new GridBagConstraints();
		gbc_lblTestSuitePackage.anchor = GridBagConstraints.EAST;
		gbc_lblTestSuitePackage.insets = new Insets(0, 0, 5, 5);
		gbc_lblTestSuitePackage.gridx = 0;
		gbc_lblTestSuitePackage.gridy = 19;
		this.add(lblTestSuitePackage, gbc_lblTestSuitePackage);

		// Default package text for the test suite field.
		txtPackagetests = new JTextField();
		txtPackagetests.setText("packageTests");
		GridBagConstraints gbc_txtPackagetests = new GridBagConstraints();
		gbc_txtPackagetests.insets = new Insets(0, 0, 5, 5);
		gbc_txtPackagetests.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtPackagetests.gridx = 1;
		gbc_txtPackagetests.gridy = 19;
		this.add(txtPackagetests, gbc_txtPackagetests);
		txtPackagetests.setColumns(10);

		rdbtnMin = new JRadioButton("Min");
		rdbtnMin.setBackground(Color.WHITE);
		GridBagConstraints gbc_rdbtnMin = new GridBagConstraints();
		gbc_rdbtnMin.anchor = GridBagConstraints.WEST;
		gbc_rdbtnMin.insets = new Insets(0, 0, 5, 0);
		gbc_rdbtnMin.gridx = 3;
		gbc_rdbtnMin.gridy = 19;
		this.add(rdbtnMin, gbc_rdbtnMin);

		rdbtnRandom = new JRadioButton("Random");
		rdbtnRandom.setBackground(Color.WHITE);
		GridBagConstraints gbc_rdbtnRandom = new GridBagConstraints();
		gbc_rdbtnRandom.insets = new Insets(0, 0, 5, 0);
		gbc_rdbtnRandom.anchor = GridBagConstraints.WEST;
		gbc_rdbtnRandom.gridx = 3;
		gbc_rdbtnRandom.gridy = 20;
		this.add(rdbtnRandom, gbc_rdbtnRandom);

		JLabel lblOracleSuggestions = new JLabel("Oracle suggestions");
		GridBagConstraints gbc_lblOracleSuggestions = new GridBagConstraints();
		gbc_lblOracleSuggestions.insets = new Insets(0, 0, 5, 0);
		gbc_lblOracleSuggestions.gridx = 3;
		gbc_lblOracleSuggestions.gridy = 21;
		this.add(lblOracleSuggestions, gbc_lblOracleSuggestions);

		JLabel lblTestsuiteName = new JLabel("Test suite name");
		GridBagConstraints gbc_lblTestsuiteName = new GridBagConstraints();
		gbc_lblTestsuiteName.insets = new Insets(0, 0, 0, 5);
		gbc_lblTestsuiteName.anchor = GridBagConstraints.EAST;
		gbc_lblTestsuiteName.gridx = 0;
		gbc_lblTestsuiteName.gridy = 22;
		this.add(lblTestsuiteName, gbc_lblTestsuiteName);

		txtSuite = new JTextField();
		txtSuite.setText("Suite");
		GridBagConstraints gbc_txtSuite = new GridBagConstraints();
		gbc_txtSuite.insets = new Insets(0, 0, 0, 5);
		gbc_txtSuite.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtSuite.gridx = 1;
		gbc_txtSuite.gridy = 22;
		this.add(txtSuite, gbc_txtSuite);
		txtSuite.setColumns(10);

		// Makes Max, Min and Random mutually exclusive; with Max preselected one of them is
		// normally on.
		ButtonGroup bgroup = new ButtonGroup();
		bgroup.add(rdbtnMax);
		bgroup.add(rdbtnMin);
		bgroup.add(rdbtnRandom);

		// The tooltip warns that the oracle pass adds further modal runs per class.
		chckbxGenerateOracles = new JCheckBox("generate oracles");
		chckbxGenerateOracles.setToolTipText("This option can take a long time.");
		chckbxGenerateOracles.setBackground(Color.WHITE);
		GridBagConstraints gbc_chckbxGenerateOracles = new GridBagConstraints();
		gbc_chckbxGenerateOracles.gridx = 3;
		gbc_chckbxGenerateOracles.gridy = 22;
		this.add(chckbxGenerateOracles, gbc_chckbxGenerateOracles);
		
		
		
	}

	/**
	 * Fills the test generation folder with the folder chosen; cancelling keeps the typed one.
	 */
	public void selectFolder() {
		// Restricting the chooser to directories makes getSelectedFile a folder path.
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			textFieldFolder.setText(fc.getSelectedFile().getPath());
	}

	/**
	 * Collects the source folders selected in the versions view, loads their classes through
	 * control and shows a modal selection dialog; setVisible blocks until the dialog closes, so
	 * the result is read only after the user finishes.
	 */
	public void selectClasses() {
		JPVersionsGeneration jvp = (JPVersionsGeneration) control.getVw();
		Vector<String> directorios = Auxi.getDirectorios(jvp
				.getSelectedFoldersModel().elements());
		JDialogSelectClasses jdsc = new JDialogSelectClasses(null,
				control.loadClasses(directorios), control);
		jdsc.setModal(true);
		jdsc.setVisible(true);
		// A cancel keeps the previous selection; if nothing was ever accepted, sc is still null
		// and the method returns with the list unchanged.
		if (!jdsc.isCancel())
			sc = jdsc.getClassesSelected();
		if (sc == null)
			return;

		/* Actualizar interfaz */
		classesModel = new DefaultListModel();
		// Only packages and classes flagged as selected are listed, each as a fully qualified
		// name; e.g. package "a.b" and class "C" become "a.b.C".
		for (ClassesPackage cp : sc.getPackages().values())
			if (cp.isSelected())
				for (ClassesClass c : cp.getClassNamesOrdered())
					if (c.isSelected())
						classesModel.addElement(cp.getNamePackage() + "."
								+ c.getName());
		// Swapping the model clears any highlighted rows, so the user must select rows again
		// before generating.
		classeslist.setModel(classesModel);
	}

	/**
	 * Random counterpart of generateTestsGA: instead of the GA monitor it builds the suite with
	 * TestSuiteGenetico.generateRandomTestSuite, compiles it itself and then runs the same
	 * execution, reduction and oracle steps per class.
	 */
	public void generateTestsRandom() {
		JPVersionsGeneration vp = (JPVersionsGeneration) control.getVw();
		DefaultListModel cpm = vp.getClasspathModel();

		// The compiled mocks folder is added to the shared classpath model only if absent, so
		// repeated runs do not add duplicate entries.
		String pathMocks = textFieldFolder.getText()
				+ MockObject.COMPILED_FOLDER;
		if (!cpm.contains(pathMocks))
			cpm.addElement(pathMocks);

		// useOnlyMethods is static, so the value set here also stays in force for later runs until
		// it is set again.
		if (rdbtnOnlyMethods.isSelected())
			RandomValuesGeneration.useOnlyMethods = true;
		else if (rdbtnUseAccessibleFields.isSelected())
			RandomValuesGeneration.useOnlyMethods = false;

		/* Paths de la jvm */
		String[] bootpaths = System.getProperty("sun.boot.class.path", "").split(
				File.pathSeparator);
		/* Paths de la interfaz */
		URL[] urlPaths = control.getVw().getClassPathURLs();
		// Combines the JVM boot class path entries with the panel's classpath URLs, both as File
		// objects, for the classpath analysis.
		Vector<File> paths = new Vector<File>();
		for (String p : bootpaths) {
			File f = new File(p);
			paths.add(f);
		}
		for (URL u : urlPaths) {
			File f = new File(u.getFile());
			paths.add(f);
		}

		// The analysis runs before any selected class is loaded; unlike the GA path,
		// cargarClassPath is not called here.
		AnalyzadorDeClasspath.analyzarClassPath(paths);
		String folder = textFieldFolder.getText();
		// Processes only highlighted rows; with no rows selected the loop body never runs and
		// nothing is generated.
		Object[] classes = classeslist.getSelectedValues();
		Class cut = null;

		for (Object o : classes) {
			String cutS = (String) o;
			try {
				// Loads through a new URLClassLoader over the panel classpath each time, with
				// initialize set to false so the class's static initializers are not run here.
				cut = Class.forName(cutS, false, new URLClassLoader(
						control.getVw().getClassPathURLs()));
				// The interesting values saved for the class are offered to the generator.
				RandomValuesGeneration.setInterestingValues(control.loadInterestingValues(
						folder + "/interestingValues/", new Vector<Class>(Collections.singleton(cut))),
						(Integer) spinnerIVProb.getValue());
				// Turns the canonical name into a folder-friendly token; e.g. "a.b.C" becomes
				// "a_b_C" and the tests go to folder + "/testsFora_b_C/".
				String cutValidName = cut.getCanonicalName().replace(".", "_");
				String folderTests = folder + "/testsFor" + cutValidName + "/";
				File f = new File(folderTests);
				// mkdirs creates any missing parent folders; its boolean result is not checked.
				f.mkdirs();
				int popuSize = (Integer) spinnerPopuSize.getValue();
				int mI = (Integer) spinnerMaxI.getValue();
				int mM = (Integer) spinnerMaxM.getValue();
				String suiteName = txtSuite.getText() + "_" + cutValidName;
				String packName = cut.getPackage().getName();
				int counter = (Integer) spinnerCounter.getValue();

				// Mock objects for this run are gathered from control and the root folder.
				MocksTotal mt = new MocksTotal(control, folder);
				// Se genera la suite aqui
				TestSuiteGenetico tsg = TestSuiteGenetico.generateRandomTestSuite(
						suiteName, packName, cut, popuSize, new Random(), mI,
						mM, counter, mt);

				// Prints the id of every generated test to standard output.
				for(TestCaseGenetico tc : tsg.getTests()) {
					System.out.println(tc.getId());
				}
				
				
				// The whole suite is rendered to Java source and compiled into the "complete"
				// subfolder, e.g. ".../testsFora_b_C/complete".
				String source = tsg.getSourceCode();

				Compilador.compile(folderTests + "complete", suiteName + ".java", packName ,source, control);

				// The configured test folder is pointed at the compiled complete suite before the
				// test cases are fetched, and the generated suite is registered with control.
				control.getConfiguration().setTestFolder(
						folderTests + "complete");
				control.setTestGenerated(tsg);

				// Each version name gets a leading slash, e.g. "v1" becomes "/v1"; the order
				// follows the Hashtable's iteration and is not sorted.
				Hashtable<String, Version> vs = control
						.getGeneratedMutantsResults().getVersiones();
				String[] vsA = new String[vs.size()];
				int i = 0;
				for (Version v : vs.values()) {
					vsA[i] = "/" + v.getName();
					i++;
				}

				TestSystem ts = control.getTestCases();
				// The suite runs on the original first: the versions are compared with its logs.
				ProcessMonitorTesting pmor = new ProcessMonitorTesting(jf, vsA, control, ts, 1, false, true);
				// execute is called before setVisible, and setVisible on a modal dialog blocks
				// until it is closed, so the original run ends before the second monitor (last
				// argument false) starts.
				pmor.execute();
				pmor.setModal(true);
				pmor.setVisible(true);
				ProcessMonitorTesting pmt = new ProcessMonitorTesting(jf, vsA,
						control, ts, 1, false, false);
				pmt.execute();
				pmt.setModal(true);
				pmt.setVisible(true);

				// Resets the loaded test cases once both runs are done and before the reduction
				// reads the results.
				control.resetTestCases(ts);

				// Defaults to 1 (max) if no reduction button is selected.
				int redAlg = 1;// 1 max, 2 min, 3 random
				if (rdbtnMax.isSelected())
					redAlg = 1;
				else if (rdbtnMin.isSelected())
					redAlg = 2;
				else if (rdbtnRandom.isSelected())
					redAlg = 3;

				// Writes the reduced suite into the class's tests folder under the same suite and
				// package names.
				control.saveReducedTestsGenerated(redAlg, folderTests, suiteName, packName);

				// Se ejecuta la suite reducida
				ProcessMonitorTestingTesGen pm2 = new ProcessMonitorTestingTesGen(jf,
						vsA, control, false, packName, suiteName, folderTests, cut);
				// The reduced suite runs in another modal monitor, so the oracle step below starts
				// only after it closes.
				pm2.execute();
				pm2.setModal(true);
				pm2.setVisible(true);

				// The oracle pass reloads tests from the class folder itself (not "complete"),
				// resets them, and picks out those lacking an oracle log for a separate first run.
				if (chckbxGenerateOracles.isSelected()) {
					// Generar oraculos
					control.getConfiguration().setTestFolder(folderTests);
					ts = control.getTestCases();
					control.resetTestCases(ts);
					TestSystem tsNoOracle = control.getTestsWithoutOracleLog(ts);
					control.resetTestCases(tsNoOracle);
					int stile = 1;
					control.getConfiguration().setCreateOracleSugerences(true);
					int mutK = control.getConfiguration().getMutationKind();
					// The current mutation kind is saved in mutK and restored after both oracle
					// runs, along with switching oracle suggestions back off.
					control.getConfiguration().setMutationKind(3);
					// The tests without oracle log run on the original first, which records it.
					ProcessMonitorTesting pmoo = new ProcessMonitorTesting(jf, vsA, control, tsNoOracle, stile, false, true);
					pmoo.execute();
					pmoo.setModal(true);
					pmoo.setVisible(true);
					ProcessMonitorTesting pmto = new ProcessMonitorTesting(jf, vsA,
							control, ts, stile, false, false);
					pmto.execute();
					pmto.setModal(true);
					pmto.setVisible(true);
					control.getConfiguration().setMutationKind(mutK);
					control.getConfiguration().setCreateOracleSugerences(false);
					// The suggestions gathered during the two oracle runs are read back from
					// control and saved alongside the suite.
					TestSuiteSugerenceT oracles = control.getTestsSugerences();
					
					control.saveTestsGeneratedWithOracles(oracles, folderTests, suiteName, packName);

					
					
				}

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Metodo que corre el algoritmo genetico para generar test casos
	 */
	public void generateTestsGA() {

		// Shares the mocks classpath entry, useOnlyMethods setting and classpath analysis with the
		// random path, but also calls cargarClassPath with the URLs first.
		JPVersionsGeneration vp = (JPVersionsGeneration) control.getVw();
		DefaultListModel cpm = vp.getClasspathModel();

		String pathMocks = textFieldFolder.getText()
				+ MockObject.COMPILED_FOLDER;
		if (!cpm.contains(pathMocks))
			cpm.addElement(pathMocks);

		if (rdbtnOnlyMethods.isSelected())
			RandomValuesGeneration.useOnlyMethods = true;
		else if (rdbtnUseAccessibleFields.isSelected())
			RandomValuesGeneration.useOnlyMethods = false;

		/* Paths de la jvm */
		String[] bootpaths = System.getProperty("sun.boot.class.path", "").split(
				File.pathSeparator);
		/* Paths de la interfaz */
		URL[] urlPaths = control.getVw().getClassPathURLs();
		Vector<File> paths = new Vector<File>();
		for (String p : bootpaths) {
			File f = new File(p);
			paths.add(f);
		}
		for (URL u : urlPaths) {
			File f = new File(u.getFile());
			paths.add(f);
		}
		AnalyzadorDeClasspath.cargarClassPath(urlPaths);
		AnalyzadorDeClasspath.analyzarClassPath(paths);

		Vector<File> pathsPM = new Vector<>();

		for (URL u : urlPaths) {
			File f = new File(u.getFile());
			pathsPM.add(f);
		}

		// The version list is built once before the loop here, whereas the random path rebuilds it
		// for every class.
		Hashtable<String, Version> vs = control.getGeneratedMutantsResults()
				.getVersiones();
		String[] vsA = new String[vs.size()];
		int i = 0;
		for (Version v : vs.values()) {
			vsA[i] = "/" + v.getName();
			i++;
		}

		String folder = textFieldFolder.getText();
		Object[] classes = classeslist.getSelectedValues();
		Class cut = null;

		for (Object o : classes) {
			String cutS = (String) o;
			try {
				cut = Class.forName(cutS, false, new URLClassLoader(
						control.getVw().getClassPathURLs()));
				// The interesting values saved for the class are offered to the generator.
				RandomValuesGeneration.setInterestingValues(control.loadInterestingValues(
						folder + "/interestingValues/", new Vector<Class>(Collections.singleton(cut))),
						(Integer) spinnerIVProb.getValue());
				String cutValidName = cut.getCanonicalName().replace(".", "_");
				String folderTests = folder + "/testsFor" + cutValidName + "/";
				File f = new File(folderTests);
				f.mkdirs();
				// All settings are read per class, so changing a spinner while earlier classes run
				// affects the later ones.
				int limit = (Integer) spinnerLimit.getValue();
				int popuSize = (Integer) spinnerPopuSize.getValue();
				int poolSize = (Integer) spinnerPoolSize.getValue();
				int cprob = (Integer) spinnerCroosProb.getValue();
				int mProb = (Integer) spinnerMutProb.getValue();
				int mI = (Integer) spinnerMaxI.getValue();
				int mM = (Integer) spinnerMaxM.getValue();
				int counter = (Integer) spinnerCounter.getValue();
				String suiteName = txtSuite.getText() + "_" + cutValidName;
				String packName = cut.getPackage().getName();

				// Se generan los tests con el AG
				ProcessMonitorTestingTesGen pm = new ProcessMonitorTestingTesGen(jf,
						vsA, control, false, limit, popuSize, poolSize, mProb,
						cprob, packName, suiteName, folderTests, cut, mI, mM,
						counter);
				// The modal monitor blocks until GA generation is done, so the suite it produces
				// exists before the runs below.
				pm.execute();
				pm.setModal(true);
				pm.setVisible(true);

				// Se ejecuta la suite generada por el AG
				TestSystem ts = control.getTestCases();
				// The suite runs on the original first: the versions are compared with its logs.
				ProcessMonitorTesting pmor = new ProcessMonitorTesting(jf, vsA, control, ts, 1, false, true);
				pmor.execute();
				pmor.setModal(true);
				pmor.setVisible(true);
				ProcessMonitorTesting pmt = new ProcessMonitorTesting(jf, vsA,
						control, ts, 1, false, false);
				pmt.execute();
				pmt.setModal(true);
				pmt.setVisible(true);

				control.resetTestCases(ts);

				int redAlg = 1;// 1 max, 2 min, 3 random
				if (rdbtnMax.isSelected())
					redAlg = 1;
				else if (rdbtnMin.isSelected())
					redAlg = 2;
				else if (rdbtnRandom.isSelected())
					redAlg = 3;

				control.saveReducedTestsGenerated(redAlg, folderTests, suiteName, packName);

				// Se ejecuta la suite reducida
				ProcessMonitorTestingTesGen pm2 = new ProcessMonitorTestingTesGen(jf,
						vsA, control, false, packName, suiteName, folderTests, cut);
				pm2.execute();
				pm2.setModal(true);
				pm2.setVisible(true);
				
				if (chckbxGenerateOracles.isSelected()) {
					// Generar oraculos
					control.getConfiguration().setTestFolder(folderTests);
					ts = control.getTestCases();
					control.resetTestCases(ts);
					TestSystem tsNoOracle = control.getTestsWithoutOracleLog(ts);
					control.resetTestCases(tsNoOracle);
					int stile = 1;
					control.getConfiguration().setCreateOracleSugerences(true);
					int mutK = control.getConfiguration().getMutationKind();
					control.getConfiguration().setMutationKind(3);
					// The tests without oracle log run on the original first, which records it.
					ProcessMonitorTesting pmoo = new ProcessMonitorTesting(jf, vsA, control, tsNoOracle, stile, false, true);
					pmoo.execute();
					pmoo.setModal(true);
					pmoo.setVisible(true);
					ProcessMonitorTesting pmto = new ProcessMonitorTesting(jf, vsA,
							control, ts, stile, false, false);
					pmto.execute();
					pmto.setModal(true);
					pmto.setVisible(true);
					control.getConfiguration().setMutationKind(mutK);
					control.getConfiguration().setCreateOracleSugerences(false);
					TestSuiteSugerenceT oracles = control.getTestsSugerences();
					
					control.saveTestsGeneratedWithOracles(oracles, folderTests, suiteName, packName);

				}

				
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Metodo que ejecuta al algoritmo genetico
	 * 
	 * @param timeInMinutes
	 *            tiempo en minutos
	 */
	public void runAlgorithmo(int timeInMinutes) {
		// Works out a deadline from the current time; e.g. 2 minutes gives initTime + 120000 ms.
		long initTime = Calendar.getInstance().getTimeInMillis();
		// The product is computed in int before widening, so values above 35791 minutes wrap
		// around.
		long finishTime = initTime + timeInMinutes * 60 * 1000;
		GeneratedMutantsResults gmr = control.getGeneratedMutantsResults();
		// Starts with every version key from the generated mutants results counted as alive.
		Vector<String> aliveVersions = new Vector<String>();
		// Se pondran como vivas todas las versiones
		aliveVersions.addAll(gmr.getVersiones().keySet());

		// Mientras exista tiempo y haya versiones vivas se sigue iterando
		while (Calendar.getInstance().getTimeInMillis() < finishTime
				&& aliveVersions.size() > 0) {
			// Se obtiene una version y tambien sus mutantes
			String vS = aliveVersions.get(0);
			Version v = gmr.getVersiones().get(vS);
			Vector<Mutant> mutantes = new Vector<>();
			for (Mutant mutant : v.getMutantes()) {
			}

		}

	}

	public void avancedSetUp() {
		// The dialog is modal, so the method returns only after it has been closed.
		JDSetMaxValues jd = new JDSetMaxValues();
		jd.setModal(true);
		jd.setVisible(true);

	}

	/**
	 * Metodo que mostrara el dialog para manejar los mock objects
	 */
	public void manageMockObjects() {
		// The dialog receives the current root folder text, the same one the mocks classpath entry
		// is derived from.
		JDMockObjects jdmo = new JDMockObjects(control, textFieldFolder.getText());
		jdmo.setModal(true);
		jdmo.setVisible(true);
	}

	/**
	 * Metodo que mostrara el dialog para generar y editar los valores
	 * interesantes
	 */
	public void manageIV() {

		// Loads each highlighted class without initializing it; names that fail to load are
		// printed and skipped, so the dialog may get fewer classes than selected, or none.
		Vector<Class> clases = new Vector<>();
		Object[] classes = classeslist.getSelectedValues();
		for (Object o : classes) {
			String cutS = (String) o;
			try {
				Class cut = Class.forName(cutS, false, new URLClassLoader(
						control.getVw().getClassPathURLs()));
				clases.add(cut);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Uses the same "/interestingValues/" folder that both generators load interesting values
		// from.
		String folder = textFieldFolder.getText() + "/interestingValues/";
		JDInterestingValue jdiv = new JDInterestingValue(control, clases,folder);
		jdiv.setModal(true);
		jdiv.setVisible(true);

	}

}
