/*
 * Builds the mutation-testing execution panel: it lists mutant version folders sorted into alive,
 * covered, killed and equivalent lists, lets the user pick versions and a run mode, and starts
 * runs through dialogs and process monitors. loadVersions scans the configured version folder,
 * fills the four list models and the main-class combo, rebuilds the two global result objects and
 * refreshes both summary tables. The Execute buttons dispatch on the radio group: plain runs of a
 * main class, test-case files (optionally first run under JUnit), or captured tests, each over the
 * selected versions or over the fixed "/original" folder. After a run the mutant paths reload the
 * folder so that new marker files move versions between lists. Console text arrives through
 * writeString, and the mode setters enable or disable the options to suit the chosen mutation
 * technique.
 */
package solnerel.execution.gui;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.EquivalentMutantResults;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.testsSelection.JDialogSelectTests;
import solnerel.exploratory.gui.ProcessMonitorCapturedTests;
import solnerel.gui.IExecutionWindow;
import solnerel.gui.JDExecutionResultsSelector;
import solnerel.gui.JFMain;
import solnerel.persistencia.Filtro;
import solnerel.sourceComparison.gui.JDSourceComparator;
import solnerel.testCaseReductor.gui.JDSaveReducedSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

/**
 * Swing panel that also acts as the text console sink for runs; every list entry is a version
 * folder name with a leading slash, such as "/version7", so it can be appended straight to the
 * configured version folder path.
 */
public class JPExecution extends JPanel implements IExecutionWindow, IConsola {

	private static final long serialVersionUID = 1L;
	private JButton jbloadVersions = null;
	private JLabel jLabel2 = null;
	private JComboBox jcbMainClass = null;
	private JLabel jLabel = null;
	private JScrollPane jScrollPane = null;
	private JList jlVersions = null;
	private JPanel jPanel = null;
	private JRadioButton jrbExecuteSelectedVersions = null;
	private JRadioButton jrbFileWithTestCases = null;
	private JLabel jLabel3 = null;
	private JButton jbExecute = null;
	/**
	 * Model of the alive list: versions whose folder holds none of the equivalent, killed or
	 * covered markers.
	 */
	private ShortedListModel modeloVersions;
	private DefaultListModel modeloVersionsInExecution;
	/**
	 * Model of the killed list, filled from folders that hold a "killed" marker but no
	 * "equivalent" marker.
	 */
	private ShortedListModel modeloDiedVersions;
	private DefaultComboBoxModel modeloClasses;
	private ButtonGroup grupo;
	private JScrollPane jScrollPane1 = null;
	private JList jlVersionsInExecution = null;
	private JLabel jLabel4 = null;
	private JFMain mainWindow;
	/**
	 * Per-version error text, keyed by the same version string the lists show, and read back by
	 * showError for the selected entry.
	 */
	private Hashtable<String, String> errors;
	private ControlSolnerel control;
	/**
	 * Background picture; paintComponent anchors its bottom edge to the bottom of the panel, while
	 * the next two images supply the bottom strip and the corner icon.
	 */
	private ImageIcon image;
	private ImageIcon imageBorde;
	private ImageIcon imageIcono;
	private JLabel jLabel5 = null;
	private JButton jButtonResults = null;
	private JRadioButton jRadioButtonCET = null;
	private JScrollPane jScrollPane2 = null;
	private JList jListDiedVersions = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel6 = null;
	private JScrollPane jScrollPane3 = null;
	private JTable jTableTotalVersions = null;
	private JLabel jLabel7 = null;
	/**
	 * Whole-run comparison results; replaced on each loadVersions that finds entries, and used by
	 * fillTable and viewGlovalResults.
	 */
	protected ComparationMutantResults resultadosGlobales;
	/**
	 * Equivalent-mutant statistics, rebuilt together with the comparison results and shown in the
	 * second summary table.
	 */
	protected EquivalentMutantResults equivalentesGlobales;
	private JButton jButtonSelectAllAlive = null;
	private JButton jButtonDecselectAll = null;
	private JButton jButtonSelectAllDied = null;
	private JButton jButtonAnselectAllDied = null;
	private JTextArea jTextAreaConsola = null;
	private JCheckBox jCheckBoxCA = null;
	private JLabel jLabel8EquivalentMutants = null;
	private JButton jButtonSelectAllCobered = null;
	private JButton jButtonUnselectAllCobered = null;
	private JLabel jLabel8CM = null;
	private JScrollPane jScrollPane4CV = null;
	private JScrollPane jScrollPane4EV = null;
	private JList jListCoveredVersions = null;
	private JList jListEquivalentMutants = null;
	
	/**
	 * Model of the covered list, for versions whose folder has a "covered" marker but neither an
	 * equivalent nor a killed one.
	 */
	private ShortedListModel modeloCovered;
	private ShortedListModel modeloEquivalent;
	private JButton jButtonRTests = null;
	private JButton jButtonExecuteOriginal = null;
	private JLabel jLabel8Primero = null;
	private JLabel jLabel8segundo = null;
	private JLabel jLabel8tercero = null;
	private JButton jButtonViewEXE = null;
	private JLabel jLAliveVersions = null;
	private JLabel jLCoveredVersions = null;
	private JLabel jLDiedVersions = null;
	private JLabel jLequivalentVersions = null;
	private JButton JBStopRS = null;
	private JScrollPane jScrollPane4Equivalents = null;
	private JTable jTableEquivalents = null;
	private JLabel jLabel8Equi = null;
	private JButton btnSelectAll;
	private JButton btnUnselectAll;

	/**
	 * This is the default constructor
	 */
	public JPExecution(JFMain mainWindow, ControlSolnerel control) {
		// the images are loaded from the package resources
		
		image = new ImageIcon(this.getClass().getResource(
                "/solnerel/execution/gui/gifs/fondoADN.gif"));
		// The three icons are loaded before initialize because paintComponent reads them as soon
		// as the panel is first painted.
		imageBorde = new ImageIcon(this.getClass().getResource(
                "/solnerel/execution/gui/gifs/franja.gif"));
		imageIcono = new ImageIcon(this.getClass().getResource(
				"/solnerel/execution/gui/gifs/iconoExecution.gif"));

		this.control = control;
		resultadosGlobales = new ComparationMutantResults();
		equivalentesGlobales = new EquivalentMutantResults();
		// initialize has to run before the models are attached below, because the JList and combo
		// fields are created only inside the lazy getters that initialize calls; calling setModel
		// earlier would hit null fields.
		initialize();
		modeloVersions = new ShortedListModel();
		modeloDiedVersions = new ShortedListModel();
		modeloClasses = new DefaultComboBoxModel();
		modeloVersionsInExecution = new DefaultListModel();
		modeloCovered = new ShortedListModel();
		modeloEquivalent = new ShortedListModel();
		// Each of the four lists gets its own model, so one version string can appear in only the
		// list that matches its folder markers.
		jlVersions.setModel(modeloVersions);
		jListDiedVersions.setModel(modeloDiedVersions);
		jListCoveredVersions.setModel(modeloCovered);
		jListEquivalentMutants.setModel(modeloEquivalent);
		jcbMainClass.setModel(modeloClasses);
		// Grouping the three run-mode radio buttons makes them mutually exclusive, which execute
		// and executeOriginal rely on when they test them in order.
		grupo = new ButtonGroup();
		grupo.add(jrbExecuteSelectedVersions);
		grupo.add(jrbFileWithTestCases);
		grupo.add(jRadioButtonCET);
		// mainWindow is set after the components exist; the listeners read it only when an event
		// fires, so the late assignment is harmless for them.
		this.mainWindow = mainWindow;
		errors = new Hashtable<String, String>();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Lays the panel out on one GridBagLayout: row 0 holds the main-class combo and Load
		// button, row 2 the four list headers, row 3 the select/unselect buttons, row 4 the four
		// lists, row 5 their counts, rows 6 to 10 the two summary tables with their labels, row 11
		// the console controls and rows 12 to 14 the console, while the options panel runs down
		// column 8 from row 3 through row 10.
		GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
		gridBagConstraints51.gridx = 1;
		gridBagConstraints51.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints51.gridwidth = 2;
		// Label for the equivalents table, placed just above it in row 10.
		gridBagConstraints51.gridy = 9;
		jLabel8Equi = new JLabel();
		jLabel8Equi.setText("Equivalent verions information");
		GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
		gridBagConstraints50.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints50.gridy = 10;
		gridBagConstraints50.weightx = 0.0D;
		gridBagConstraints50.weighty = 0.0D;
		gridBagConstraints50.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints50.gridwidth = 7;
		gridBagConstraints50.ipadx = 0;
		// ipady 30 gives the two-row equivalents table extra height so both rows stay visible.
		gridBagConstraints50.ipady = 30;
		gridBagConstraints50.gridx = 0;
		GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
		gridBagConstraints49.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints49.gridx = 3;
		gridBagConstraints49.gridwidth = 2;
		gridBagConstraints49.gridy = 11;
		GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
		gridBagConstraints48.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints48.gridx = 6;
		gridBagConstraints48.gridy = 5;
		// The four count labels start empty and are filled by loadVersions and loadVersion with
		// the size of each list model.
		jLequivalentVersions = new JLabel();
		jLequivalentVersions.setText("");
		GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
		gridBagConstraints47.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints47.gridx = 4;
		gridBagConstraints47.gridwidth = 2;
		gridBagConstraints47.gridy = 5;
		jLDiedVersions = new JLabel();
		jLDiedVersions.setText("");
		GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
		gridBagConstraints46.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints46.gridx = 2;
		gridBagConstraints46.gridwidth = 2;
		gridBagConstraints46.gridy = 5;
		jLCoveredVersions = new JLabel();
		jLCoveredVersions.setText("");
		GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
		gridBagConstraints45.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints45.gridx = 0;
		gridBagConstraints45.gridwidth = 2;
		gridBagConstraints45.gridy = 5;
		jLAliveVersions = new JLabel();
		jLAliveVersions.setText("");
		GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
		gridBagConstraints44.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraints44.gridx = 8;
		gridBagConstraints44.gridy = 11;
		gridBagConstraints44.insets = new Insets(5, 5, 5, 0);
		GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
		gridBagConstraints43.gridx = 8;
		gridBagConstraints43.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints43.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints43.gridy = 1;
		GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
		gridBagConstraints42.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints42.gridy = 4;
		gridBagConstraints42.weightx = 0.0D;
		gridBagConstraints42.weighty = 0.0D;
		gridBagConstraints42.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints42.gridwidth = 2;
		gridBagConstraints42.gridx = 6;
		GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
		gridBagConstraints41.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints41.gridy = 4;
		gridBagConstraints41.weightx = 0.0D;
		gridBagConstraints41.weighty = 0.0D;
		gridBagConstraints41.gridwidth = 2;
		gridBagConstraints41.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints41.gridx = 2;
		GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
		gridBagConstraints40.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints40.gridx = 2;
		gridBagConstraints40.gridwidth = 2;
		gridBagConstraints40.gridy = 2;
		jLabel8CM = new JLabel();
		jLabel8CM.setText("Alive Covered versions");
		GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
		gridBagConstraints39.gridx = 3;
		gridBagConstraints39.ipadx = 0;
		gridBagConstraints39.insets = new Insets(5, 5, 5, 10);
		gridBagConstraints39.gridy = 3;
		GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
		gridBagConstraints38.gridx = 2;
		gridBagConstraints38.insets = new Insets(5, 10, 5, 5);
		gridBagConstraints38.gridy = 3;
		GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
		gridBagConstraints37.gridwidth = 2;
		gridBagConstraints37.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints37.gridx = 6;
		gridBagConstraints37.gridy = 2;
		jLabel8EquivalentMutants = new JLabel();
		jLabel8EquivalentMutants.setText("Equivalent versions");
		GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
		gridBagConstraints36.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints36.gridx = 1;
		gridBagConstraints36.gridwidth = 2;
		gridBagConstraints36.gridy = 11;
		// Constraints built but not passed to any add call in this method.
		GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
		gridBagConstraints32.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints32.gridy = 11;
		gridBagConstraints32.weightx = 1.0D;
		gridBagConstraints32.weighty = 1.0D;
		gridBagConstraints32.gridx = 0;
		GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
		gridBagConstraints31.gridx = 5;
		gridBagConstraints31.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints31.ipadx = 0;
		gridBagConstraints31.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints31.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraints31.gridy = 3;
		GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
		gridBagConstraints30.gridx = 4;
		gridBagConstraints30.insets = new Insets(5, 10, 5, 5);
		gridBagConstraints30.gridy = 3;
		GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
		gridBagConstraints29.gridx = 1;
		gridBagConstraints29.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints29.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints29.ipadx = 0;
		gridBagConstraints29.weighty = 0.0D;
		gridBagConstraints29.gridy = 3;
		GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
		gridBagConstraints28.gridx = 0;
		gridBagConstraints28.insets = new Insets(5, 10, 5, 5);
		gridBagConstraints28.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints28.weightx = 0.0D;
		gridBagConstraints28.gridy = 3;
		GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
		gridBagConstraints27.gridx = 0;
		gridBagConstraints27.gridwidth = 4;
		gridBagConstraints27.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints27.gridy = 6;
		jLabel7 = new JLabel();
		jLabel7.setText("Total versions results:");
		GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
		gridBagConstraints26.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints26.gridy = 8;
		gridBagConstraints26.weightx = 0.0D;
		gridBagConstraints26.weighty = 0.0D;
		gridBagConstraints26.gridx = 0;
		gridBagConstraints26.gridwidth = 7;
		gridBagConstraints26.ipady = 30;
		gridBagConstraints26.insets = new Insets(10, 10, 10, 10);
		GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
		gridBagConstraints25.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints25.gridx = 4;
		gridBagConstraints25.gridwidth = 2;
		gridBagConstraints25.gridy = 2;
		jLabel6 = new JLabel();
		jLabel6.setText("Died versions");
		GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
		gridBagConstraints24.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints24.gridx = 0;
		gridBagConstraints24.gridwidth = 2;
		gridBagConstraints24.gridy = 2;
		jLabel1 = new JLabel();
		jLabel1.setText("Alive versions");
		GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
		gridBagConstraints23.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints23.weighty = 0.0D;
		gridBagConstraints23.gridx = 4;
		gridBagConstraints23.gridy = 4;
		gridBagConstraints23.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints23.gridwidth = 2;
		gridBagConstraints23.weightx = 0.0D;
		GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
		gridBagConstraints22.insets = new Insets(0, 0, 0, 5);
		gridBagConstraints22.gridx = 0;
		// The empty label jLabel5 at row 16 exists only to reserve space: ipady 70 pads it to
		// about 70 pixels of height below the console.
		gridBagConstraints22.ipady = 70;
		gridBagConstraints22.ipadx = 0;
		gridBagConstraints22.gridwidth = 5;
		gridBagConstraints22.gridy = 16;
		jLabel5 = new JLabel();
		jLabel5.setText("");
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.gridy = 11;
		gridBagConstraints21.ipadx = 0;
		gridBagConstraints21.ipady = 0;
		gridBagConstraints21.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraints21.gridwidth = 1;
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints12.gridwidth = 9;
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 12;
		gridBagConstraints12.ipadx = 0;
		gridBagConstraints12.ipady = 0;
		// The console area is the only component with weighty 1 apart from the lists in row 4, so
		// it takes most of any spare vertical space when the panel grows.
		gridBagConstraints12.weightx = 0.5D;
		gridBagConstraints12.weighty = 1.0D;
		gridBagConstraints12.gridheight = 3;
		gridBagConstraints12.insets = new Insets(10, 10, 10, 10);
		GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
		gridBagConstraints111.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints111.gridy = 3;
		gridBagConstraints111.ipadx = 0;
		// The options panel spans eight rows (3 to 10) in column 8 so it sits beside the lists and
		// both summary tables.
		gridBagConstraints111.gridheight = 8;
		gridBagConstraints111.fill = java.awt.GridBagConstraints.VERTICAL;
		gridBagConstraints111.gridx = 8;
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints11.gridwidth = 2;
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 4;
		gridBagConstraints11.ipadx = 0;
		gridBagConstraints11.ipady = 0;
		gridBagConstraints11.weightx = 0.0D;
		gridBagConstraints11.weighty = 1.0D;
		gridBagConstraints11.insets = new Insets(10, 10, 10, 10);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.ipadx = 0;
		gridBagConstraints2.ipady = 0;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.CENTER;
		gridBagConstraints2.gridwidth = 2;
		gridBagConstraints2.gridx = 0;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.gridwidth = 6;
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.ipadx = 0;
		gridBagConstraints1.ipady = 0;
		gridBagConstraints1.weightx = 0.0D;
		gridBagConstraints1.insets = new Insets(10, 10, 10, 10);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
		gridBagConstraints.gridx = 0;
		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints18.gridy = 0;
		gridBagConstraints18.ipadx = 0;
		gridBagConstraints18.ipady = 0;
		gridBagConstraints18.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints18.gridx = 8;
		jLabel4 = new JLabel();
		jLabel4.setText("Console output");
		jLabel = new JLabel();
		jLabel.setText("Available versions");
		jLabel2 = new JLabel();
		jLabel2.setText("Main class:");
		this.setSize(987, 570);
		// Constraints objects are all created first and the components are added afterwards;
		// GridBagLayout copies the constraints at add time, so the order of adds does not affect
		// placement.
		this.setLayout(new GridBagLayout());
		this.setBackground(java.awt.Color.white);
		this.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
		this.add(getJbloadVersions(), gridBagConstraints18);
		this.add(jLabel2, gridBagConstraints);
		this.add(getJcbMainClass(), gridBagConstraints1);
		this.add(jLabel, gridBagConstraints2);
		// Select and unselect for the equivalent list sit in row 3 columns 6 and 7, above the
		// equivalent list in row 4.
		GridBagConstraints gbc_btnSelectAll = new GridBagConstraints();
		gbc_btnSelectAll.insets = new Insets(5, 5, 5, 5);
		gbc_btnSelectAll.gridx = 6;
		gbc_btnSelectAll.gridy = 3;
		add(getBtnSelectAll(), gbc_btnSelectAll);
		GridBagConstraints gbc_btnUnselectAll = new GridBagConstraints();
		gbc_btnUnselectAll.insets = new Insets(5, 5, 5, 5);
		gbc_btnUnselectAll.gridx = 7;
		gbc_btnUnselectAll.gridy = 3;
		add(getBtnUnselectAll(), gbc_btnUnselectAll);
		this.add(getJScrollPane(), gridBagConstraints11);
		this.add(getJPanel(), gridBagConstraints111);
		this.add(getJScrollPane1(), gridBagConstraints12);
		this.add(jLabel4, gridBagConstraints21);
		this.add(jLabel5, gridBagConstraints22);
		this.add(getJScrollPane2(), gridBagConstraints23);
		this.add(jLabel1, gridBagConstraints24);
		this.add(jLabel6, gridBagConstraints25);
		this.add(getJScrollPane3(), gridBagConstraints26);
		this.add(jLabel7, gridBagConstraints27);
		this.add(getJButtonSelectAllAlive(), gridBagConstraints28);
		this.add(getJButtonDecselectAll(), gridBagConstraints29);
		this.add(getJButtonSelectAllDied(), gridBagConstraints30);
		this.add(getJButtonAnselectAllDied(), gridBagConstraints31);
		this.add(getJCheckBoxCA(), gridBagConstraints36);
		this.add(jLabel8EquivalentMutants, gridBagConstraints37);
		this.add(getJButtonSelectAllCobered(), gridBagConstraints38);
		this.add(getJButtonUnselectAllCobered(), gridBagConstraints39);
		this.add(jLabel8CM, gridBagConstraints40);
		this.add(getJScrollPane4CV(), gridBagConstraints41);
		this.add(getJScrollPane4EV(), gridBagConstraints42);
		this.add(getJButtonRTests(), gridBagConstraints43);
		this.add(getJButtonResults(), gridBagConstraints44);

		this.add(jLAliveVersions, gridBagConstraints45);
		this.add(jLCoveredVersions, gridBagConstraints46);
		this.add(jLDiedVersions, gridBagConstraints47);
		this.add(jLequivalentVersions, gridBagConstraints48);
		this.add(getJBStopRS(), gridBagConstraints49);
		this.add(getJScrollPane4Equivalents(), gridBagConstraints50);
		this.add(jLabel8Equi, gridBagConstraints51);
	}
	
	/**
	 * This method initializes jbloadVersions
	 * 
	 * @return javax.swing.JButton
	 */
	protected JButton getJbloadVersions() {
		// Lazy getter: the button and its listener are created once, on the first call from
		// initialize, and the same instance is returned afterwards.
		if (jbloadVersions == null) {
			jbloadVersions = new JButton();
			jbloadVersions.setText("Load");
			// the listener for loading the versions
			jbloadVersions.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					loadVersions();
				}
			});
		}
		return jbloadVersions;
	}

	/**
	 * This method loads the mutant versions into the list matching their state
	 */
	public void loadVersions() {
		// Rescans the version folder from scratch: all four models are emptied first, so a version
		// that changed state between scans is never listed twice.
		String directorioDestino = control.getConfiguration()
				.getVersionFolder();
		modeloDiedVersions.removeAllElements();
		modeloVersions.removeAllElements();
		modeloCovered.removeAllElements();
		modeloEquivalent.removeAllElements();

		File carpeta = new File(directorioDestino);
		// File.list returns null when the path is not a readable directory, so both null and an
		// empty folder take the branch that shows the "No folders found" dialog.
		String[] filesS = carpeta.list();
		if (filesS != null && filesS.length > 0) {
			for (String fileName : filesS) {
				File f = new File(directorioDestino + "/" + fileName);
				
				if (f.isDirectory()) {
					// Only sub-folders whose names start with "version" are classified; the
					// "original" folder and any plain files are skipped.
					if (f.getName().startsWith("version")) {
						String version = "/" + f.getName();
						
						// check if version it's an equivalent mutant
						File f2= new File(f.getAbsolutePath() + "/equivalent");
						if (f2.exists()){
							modeloEquivalent.addElement(version);
						}else
						{
							// check if it's a killed mutant
							f2 = new File(f.getAbsolutePath() + "/killed");
							if (f2.exists()) {
								modeloDiedVersions.addElement(version);
							}
							else {
								// check if it's a covered mutant
								f2 = new File(f.getAbsolutePath() + "/covered");
								if (f2.exists()) {
									modeloCovered.addElement(version);

								}else{
									modeloVersions.addElement(version);
								}
							}
						}
						
					}
				}
			}
			// load the classes of the project
			loadClasses(directorioDestino + "/original");
			System.out.println("Files analyzed");
			// Initialize the global results
			resultadosGlobales = new ComparationMutantResults(
					control.getGeneratedMutantsResults(), control
							.getConfiguration().getVersionFolder());
			System.out.println("Global results inicializated");
			
			equivalentesGlobales = new EquivalentMutantResults(control.getGeneratedMutantsResults(), 
					control.getConfiguration().getVersionFolder());
			System.out.println("Equivalent mutants results inicializated");
			
			// fillTable runs last because it reads the two result objects just rebuilt.
			fillTable();
		} else {
			JOptionPane.showMessageDialog(this, "No folders found on "
					+ directorioDestino);
		}
		
		
		
		// The counts are refreshed on both branches; after the "No folders found" dialog they all
		// read 0 because the models were cleared above.
		jLAliveVersions.setText("Total alive versions: "+modeloVersions.getSize());
		jLCoveredVersions.setText("Total covered versions: "+modeloCovered.getSize());
		jLDiedVersions.setText("Total died versions: "+modeloDiedVersions.getSize());
		jLequivalentVersions.setText("Total equivalent versions: "+modeloEquivalent.getSize());

	}
	
	/**
	 * This method add a version to the correct model
	 * @param version name of the version
	 */
	protected void loadVersion(String version){
		// Re-files one version after its markers may have changed, without rescanning the whole
		// folder. The first matching list loses the entry, so at most one removal happens; a
		// version in no list is simply added.
		String directorioDestino = control.getConfiguration().getVersionFolder();
		if(modeloVersions.contains(version))
			modeloVersions.removeElement(version);
		else if(modeloDiedVersions.contains(version))
			modeloDiedVersions.removeElement(version);
		else if(modeloCovered.contains(version))
			modeloCovered.removeElement(version);
		else if(modeloEquivalent.contains(version))
			modeloEquivalent.removeElement(version);
		
		// The version string already starts with a slash, so plain concatenation yields the folder
		// path, and the marker priority below matches the one in loadVersions.
		File carpeta = new File(directorioDestino + version);
		File f2 = new File(carpeta.getAbsolutePath() + "/equivalent");
		if (f2.exists())
			modeloEquivalent.addElement(version);
		else {
			f2 = new File(carpeta.getAbsolutePath() + "/killed");
			if (f2.exists())
				modeloDiedVersions.addElement(version);
			else {
				f2 = new File(carpeta.getAbsolutePath() + "/covered");
				if (f2.exists())
					modeloCovered.addElement(version);
				else
					modeloVersions.addElement(version);
			}
		}
		
		// Only the four count labels are updated here; the summary tables keep their values until
		// the next full loadVersions.
		jLAliveVersions.setText("Total alive versions: "+modeloVersions.getSize());
		jLCoveredVersions.setText("Total covered versions: "+modeloCovered.getSize());
		jLDiedVersions.setText("Total died versions: "+modeloDiedVersions.getSize());
		jLequivalentVersions.setText("Total equivalent versions: "+modeloEquivalent.getSize());
		
				
	}

	/**
	 * Collapses doubled separators, which arise when the version folder path already ends with a
	 * slash and "/original" is appended.
	 */
	private void loadClasses(String folder) {
		folder = folder.replace("//", "/");
		Vector<String> classes = new Vector<String>();
		// The Vector created on the line above is replaced by the result of Filtro.getFiles.
		classes = Filtro.getFiles(folder,".class");
		// The combo is cleared before refilling so classes from a previous project do not stay
		// selectable.
		modeloClasses.removeAllElements();
		for (String className : classes) {
			System.out.println("cargando clase: "+className);
			// Each returned name is normalised the same way so the combo shows single-slash paths.
			className = className.replace("//", "/");
			modeloClasses.addElement(className);
		}
	}

	/**
	 * This method initializes jcbMainClass
	 * 
	 * @return javax.swing.JComboBox
	 */
	protected JComboBox getJcbMainClass() {
		if (jcbMainClass == null) {
			jcbMainClass = new JComboBox();
			jcbMainClass.setBackground(java.awt.Color.white);

		}
		return jcbMainClass;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	protected JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// An alpha of 0 makes the scroll pane background fully transparent, so the painted
			// panel background shows around the list.
			java.awt.Color c = new java.awt.Color(1, 1, 1, 0);
			jScrollPane.setBackground(c);
			
			jScrollPane.setViewportView(getJlVersions());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jlVersions
	 * 
	 * @return javax.swing.JList
	 */
	protected JList getJlVersions() {
		if (jlVersions == null) {
			jlVersions = new JList();
			// The float constructor takes components in 0.0 to 1.0, so this is white at 90 percent
			// opacity, letting the background image show faintly through the list.
			java.awt.Color c = new java.awt.Color(1, 1,1, .9f);
			jlVersions.setBackground(c);
			jlVersions.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					// A double click opens the source comparison for the selected version; with no
					// selection getSelectedValue gives null and showSourceCode does nothing.
					if (e.getClickCount() == 2) {
						showSourceCode((String)jlVersions.getSelectedValue());
					}
				}
			});
		}
		
		return jlVersions;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getJPanel() {
		if (jPanel == null) {
			// Options panel layout: row 0 the bold title, rows 1 to 3 the three run-mode radio
			// buttons, then rows 4 to 6 the numbered steps 1, 2 and 3 with the Execute original,
			// Execute Mutants and View Results buttons.
			GridBagConstraints gridBagConstraints151 = new GridBagConstraints();
			gridBagConstraints151.gridx = 1;
			gridBagConstraints151.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints151.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints151.gridy = 6;
			GridBagConstraints gridBagConstraints141 = new GridBagConstraints();
			gridBagConstraints141.gridx = 0;
			gridBagConstraints141.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints141.gridy = 6;
			jLabel8tercero = new JLabel();
			jLabel8tercero.setText("3º");
			GridBagConstraints gridBagConstraints131 = new GridBagConstraints();
			gridBagConstraints131.gridx = 0;
			gridBagConstraints131.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints131.gridy = 5;
			jLabel8segundo = new JLabel();
			jLabel8segundo.setText("2º");
			GridBagConstraints gridBagConstraints122 = new GridBagConstraints();
			gridBagConstraints122.gridx = 0;
			gridBagConstraints122.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints122.gridy = 4;
			jLabel8Primero = new JLabel();
			jLabel8Primero.setText("1º");
			GridBagConstraints gridBagConstraints114 = new GridBagConstraints();
			gridBagConstraints114.gridx = 1;
			gridBagConstraints114.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints114.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints114.gridy = 4;
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 0;
			gridBagConstraints61.anchor = java.awt.GridBagConstraints.CENTER;
			gridBagConstraints61.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints61.fill = java.awt.GridBagConstraints.NONE;
			// The ipadx values on the radio buttons widen them so the three options line up at
			// roughly the same width inside the 214 by 218 panel.
			gridBagConstraints61.ipadx = 86;
			gridBagConstraints61.gridwidth = 2;
			gridBagConstraints61.gridy = 3;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints31.gridy = 5;
			gridBagConstraints31.ipadx = 61;
			gridBagConstraints31.ipady = 1;
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.ipadx = 81;
			gridBagConstraints.ipady = 4;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.gridx = 0;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints21.gridy = 2;
			gridBagConstraints21.ipadx = 86;
			gridBagConstraints21.ipady = -3;
			gridBagConstraints21.gridwidth = 2;
			gridBagConstraints21.gridx = 0;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.ipadx = 60;
			gridBagConstraints11.ipady = -6;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.gridx = 0;
			jLabel3 = new JLabel();
			jLabel3.setText("Execution options:");
			jLabel3.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setBorder(BorderFactory.createLineBorder(java.awt.Color.gray,
					1));
			jPanel.setBackground(java.awt.Color.white);
			// A fixed preferred size keeps the options column from collapsing or widening as the
			// main layout resizes.
			jPanel.setPreferredSize(new java.awt.Dimension(214, 218));
			jPanel.add(getJrbExecuteSelectedVersions(), gridBagConstraints11);
			jPanel.add(getJrbFileWithTestCases(), gridBagConstraints21);
			jPanel.add(jLabel3, gridBagConstraints);
			jPanel.add(getJbExecute(), gridBagConstraints31);
			jPanel.add(getJRadioButtonCET(), gridBagConstraints61);
			jPanel.add(getJButtonExecuteOriginal(), gridBagConstraints114);
			jPanel.add(jLabel8Primero, gridBagConstraints122);
			jPanel.add(jLabel8segundo, gridBagConstraints131);
			jPanel.add(jLabel8tercero, gridBagConstraints141);
			jPanel.add(getJButtonViewEXE(), gridBagConstraints151);

		}
		return jPanel;
	}

	/**
	 * This method initializes jrbExecuteSelectedVersions
	 * 
	 * @return javax.swing.JRadioButton
	 */
	protected JRadioButton getJrbExecuteSelectedVersions() {
		if (jrbExecuteSelectedVersions == null) {
			jrbExecuteSelectedVersions = new JRadioButton();
			jrbExecuteSelectedVersions.setText("Selected versions");
			jrbExecuteSelectedVersions.setBackground(java.awt.Color.white);
			// Starts unselected; the test-case file option below is the default mode.
			jrbExecuteSelectedVersions.setSelected(false);
		}
		return jrbExecuteSelectedVersions;
	}

	/**
	 * This method initializes jrbFileWithTestCases
	 * 
	 * @return javax.swing.JRadioButton
	 */
	protected JRadioButton getJrbFileWithTestCases() {
		if (jrbFileWithTestCases == null) {
			jrbFileWithTestCases = new JRadioButton();
			jrbFileWithTestCases.setText("Test case file");
			jrbFileWithTestCases.setSelected(true);
			jrbFileWithTestCases.setBackground(java.awt.Color.white);
		}
		return jrbFileWithTestCases;
	}

	/**
	 * This method initializes jbExecute
	 * 
	 * @return javax.swing.JButton
	 */
	protected JButton getJbExecute() {
		if (jbExecute == null) {
			jbExecute = new JButton();
			jbExecute.setText("Execute Mutants");
			jbExecute.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					execute();
				}
			});
		}
		return jbExecute;
	}

	/**
	 * Dispatches on the run mode; the radio group keeps exactly one of the three buttons selected
	 * once any is, and the file option starts selected, so normally one branch runs.
	 */
	protected void execute() {
		String[] slectedVersions = this.getSelectedVersions();
		// Plain execution of a main class needs a class chosen in the combo; the other two modes
		// pick their tests in a dialog instead.
		if (jrbExecuteSelectedVersions.isSelected()) {
			// in this case we must see if an option is selected in the combobox
			if (getMainClass() == null) {
				JOptionPane.showMessageDialog(this, "Select the main class");
				return;
			}
			// execute the selected mutants
			this.executeVersions(slectedVersions);

		} else if (jrbFileWithTestCases.isSelected()) {
			// execute the test cases over the mutants
			this.executeTests(slectedVersions);
		}else if (jRadioButtonCET.isSelected()) {
			executeCaptured(slectedVersions);
		}

	}

	/**
	 * This method returns an array of selected versions
	 * 
	 * @return
	 */
	private String[] getSelectedVersions() {
		// Gathers selections from all four lists into one array, ordered killed, covered, alive,
		// then equivalent. For example with 2 killed, 1 covered, 3 alive and 1 equivalent
		// selected, the array has 7 slots: killed at 0 and 1, covered at 2, alive at 3 to 5
		// (offset j = 3) and equivalent at 6 (offset j = 6).
		Object[] versions = jlVersions.getSelectedValues();
		Object[] versionsDied = jListDiedVersions.getSelectedValues();
		Object[] versionsCovered = jListCoveredVersions.getSelectedValues();
		Object[] versionsEquivalent = jListEquivalentMutants.getSelectedValues();
		String[] sversions = new String[versions.length + versionsDied.length+
		                                versionsCovered.length+versionsEquivalent.length];
		for (int i = 0; i < versionsDied.length; i++) {
			sversions[i] = versionsDied[i].toString();
		}
		for (int i = 0; i < versionsCovered.length; i++) {
			sversions[i+versionsDied.length] = versionsCovered[i].toString();
		}
		int j = versionsDied.length+versionsCovered.length;
		
		for (int i = 0; i < versions.length; i++) {
			sversions[i + j] = versions[i].toString();
		}
		j= versionsDied.length+ versionsCovered.length + versions.length;
		for (int i = 0; i < versionsEquivalent.length; i++) {
			sversions[i + j] = versionsEquivalent[i].toString();
		}
		return sversions;
	}

	/**
	 * This method shows the window with the results
	 */
	private void showResults() {
		// Opens the results of the last test run from the control's result file; the dialog is
		// modal, so loadVersions runs only after the user closes it, and then picks up the marker
		// files the run wrote.
		JDResultsShower rs = new JDResultsShower(mainWindow, control,
				control.getTestingExecutionResults().getResultFile());
		rs.setModal(true);
		rs.setVisible(true);
		this.loadVersions();
	}

		

	/**
	 * Runs captured tests over the chosen versions: an empty selection stops with a message, then
	 * the user must confirm, choose tests, and the monitor runs them before the results are shown.
	 */
	private void executeCaptured(String[] sversions) {
		if (sversions.length == 0) {
			JOptionPane.showMessageDialog(this,
					"There are no versions selected");
			return;
		}
			int continuar= JOptionPane.showConfirmDialog(this, 
					"During the execution of captured tests, you must not move the mouse or press any key "+
					"of the keyboard because the process can fail and can produce damage in your system", 
					"Do you want to continue?", JOptionPane.OK_CANCEL_OPTION);
			
			
			// Any answer other than OK, including closing the dialog, stops before any test
			// selection.
			if(continuar!=JOptionPane.OK_OPTION)return;
			
			TestSystem ts = control.getCapturedTests();
			JDialogSelectTests jdst = new JDialogSelectTests(mainWindow, ts, control, true, false);
			// Captured tests cannot be run under JUnit, so the dialog's JUnit check box is
			// disabled here.
			jdst.getJchExecuteOnJUnit().setEnabled(false);
			jdst.setModal(true);
			jdst.setVisible(true);
			
			// Cancelling or choosing no suites both stop without running anything.
			if (jdst.isCancel()) // the user has canceled
				return;
			
			ts = jdst.getTestsSelected();
			//nothing has been selected
			if (ts.getTestSuites().size() == 0) 
				return;
			int stile = jdst.getStile();
	
			// we have the tests selected to be executed
			ProcessMonitorCapturedTests pmt = new ProcessMonitorCapturedTests(mainWindow
					.getOwner(), sversions, control, ts, stile, jCheckBoxCA.isSelected(), false);
			// execute is started before the modal setVisible, since setVisible on a modal dialog
			// blocks until it closes; starting the work afterwards would delay it until the
			// monitor was dismissed.
			pmt.execute();
			pmt.setModal(true);
			pmt.setVisible(true);
			
			// we show the results in the jd jdResultsShower
			showResults();

		
	}

	/**
	 * This method execute tests over the selected versions
	 * 
	 * @param sversions
	 *            selected versions
	 */
	private void executeTests(String[] sversions) {
		// check if there are some versions selected
		if (sversions.length == 0) {
			// With no versions selected only a message is shown and no dialog opens.
			JOptionPane.showMessageDialog(this,
					"There are no versions selected");
		} else {
			// show a jdialogtestsselection for choose the test to be executed.
			
			TestSystem ts = control.getTestCases();
			JDialogSelectTests jdst = new JDialogSelectTests(mainWindow, ts, control, true, false);

			jdst.setModal(true);
			jdst.setVisible(true);

			if (jdst.isCancel()) // the user has canceled
				return;

			// From here on ts holds only the suites the user ticked, not the full test system.
			ts = jdst.getTestsSelected();

			//nothing has beeen selected
			if (ts.getTestSuites().size() == 0) 
				return;

			JDConsolaForJUnit consola = null;
			boolean executeVersions = true;
			String testSuites="";
			// When JUnit execution is ticked the chosen suites first run on the original version
			// in a JUnit console. The suite names are joined with a space after each, so suites A
			// and B give the argument string "A B ".
			if (jdst.executeJUnit()) {
				consola = new JDConsolaForJUnit(mainWindow, "/original",
						"junit.textui.TestRunner", control);

				for (TestSuite t : ts.getTestSuites()) {
					testSuites += t.getName() + " ";
				}
				consola.setArguments(testSuites);
				consola.setModal(true);
				consola.setVisible(true);
				// If the JUnit console reports that the versions should not be run, the mutant run
				// and the results dialog are skipped.
				if (!consola.executeVersions())
					executeVersions = false;
			}
			
			
			
			if (executeVersions) {
				int stile = jdst.getStile();
				// we have the tests selected to be executed
				ProcessMonitorTesting pmt = new ProcessMonitorTesting(mainWindow
						.getOwner(), sversions, control, ts, stile, jCheckBoxCA.isSelected(),false);
				pmt.execute();
				pmt.setModal(true);
				pmt.setVisible(true);
				
				// we show the results in the jd jdResultsShower
				showResults();
				
			}
		}
	}
	/**
	 * from command line
	 * @param sversions
	 * @param ts
	 */
	public void executeTestsFromCommmand(String[] sversions, TestSystem ts, int stile){
		// check if there are some versions selected
		if (sversions.length == 0) {
			// Command-line path: no dialogs and no JUnit pre-run; the console check box is ignored
			// (false is passed) and the lists are reloaded after the monitor closes, without
			// opening the results dialog.
			System.out.println("There are no versions selected");
		} else {
			
			ProcessMonitorTesting pmt = new ProcessMonitorTesting(mainWindow
					.getOwner(), sversions, control, ts, stile, false,false);
			pmt.execute();
			pmt.setModal(true);
			pmt.setVisible(true);

			this.loadVersions();
		}
	}

	/**
	 * This method show one monitor of execution for each of the selected
	 * versions
	 * 
	 * @param sversions
	 *            selected versions
	 */
	private void executeVersions(String[] sversions) {
		// check if there are some version selected for execution
		if (sversions.length == 0) {
			// Opens one non-modal console per selected version, so several versions can run side
			// by side; the main class check was already made by execute.
			JOptionPane.showMessageDialog(this,
					"There are no versions selected");
		} else {
			String mainClass = this.getMainClass();
			for (String s : sversions) {
				
				// Every console gets the same main class, taken once from the combo before the
				// loop.
				JDConsola jdc = new JDConsola(mainWindow, s, mainClass, control);
				jdc.setVisible(true);
			}
		}
	}

	/**
	 * Returns null when the combo is empty or has no selection, which execute and executeOriginal
	 * treat as "no main class chosen".
	 */
	private String getMainClass() {
		Object result = null;
		result = jcbMainClass.getSelectedItem();
		if (result == null) {
			return null;
		} else {
			return result.toString();
		}
	}

	/**
	 * This method initializes jScrollPane1
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			java.awt.Color c = new java.awt.Color(1, 1, 1, 0);
			jScrollPane1.setBackground(c);
			jScrollPane1.setViewportView(getJTextAreaConsola());
		}
		return jScrollPane1;
	}

	/**
	 * Looks up the stored error text for the selected entry of jlVersionsInExecution; with no
	 * selection (index -1) nothing is shown.
	 */
	protected void showError() {
		int index = jlVersionsInExecution.getSelectedIndex();
		if (index == -1)
			return;
		String version = jlVersionsInExecution.getSelectedValue().toString();
		String textoError = errors.get(version);
		JOptionPane.showMessageDialog(mainWindow, textoError);
	}

	/**
	 * The class path comes from the main window, so runs use its current setting.
	 */
	public String getClassPath() {
		return mainWindow.getClassPath();
	}
	public void paintComponent(Graphics g) {

		// Paints a white background, then the three images over it, all positioned from the
		// current panel size so they follow resizing.
		Dimension t = this.getSize();
		setBackground(Color.WHITE);
		int ancho = image.getIconWidth();
		int alto = image.getIconHeight();
		int anchoPanel = (int) t.getWidth();
		int altoPanel = (int) t.getHeight();
		int altoImage2 = imageBorde.getIconHeight();
		imageBorde.getIconWidth();
		imageIcono.getIconHeight();
		imageIcono.getIconWidth();

		// Making the panel opaque before super.paintComponent lets Swing fill it with the white
		// background first, so the images are drawn over a clean surface.
		setOpaque(true);
		super.paintComponent(g);

		// The background image is cropped 250 pixels narrower and 350 pixels shorter, and its top
		// is placed so its bottom meets the panel bottom. For example, a 570 pixel panel with a
		// 600 pixel image gives y = 570 - 600 + 350 = 320 and height 250, ending at 570.
		g.drawImage(image.getImage(), 0, altoPanel - alto + 350, ancho - 250,
				alto - 350, null);

		// The border strip is stretched across the full panel width at its own height along the
		// bottom edge.
		g.drawImage(imageBorde.getImage(), 0, altoPanel - altoImage2,
				anchoPanel, altoImage2, null);

		// The icon is drawn at 100 by 100 pixels, 10 pixels from the right edge and 4 from the
		// bottom.
		g.drawImage(imageIcono.getImage(), anchoPanel - 110, altoPanel - 104,
				100, 100, null);

	}

	/**
	 * This method initializes jButtonResults
	 * 
	 * @return javax.swing.JButton
	 */
	protected JButton getJButtonResults() {
		if (jButtonResults == null) {
			jButtonResults = new JButton();
			jButtonResults.setText("View Previous Execution Results");
			jButtonResults.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					viewResults();
				}
			});
		}
		return jButtonResults;
	}

	/**
	 * Lets the user pick a stored result file; a results dialog opens only when a file was chosen,
	 * and the lists are not reloaded afterwards.
	 */
	public void viewResults() {

		JDExecutionResultsSelector jd = new JDExecutionResultsSelector(
				mainWindow, control);
		jd.setModal(true);
		jd.setVisible(true);
		File f = jd.getSelectedFile();
		if (f != null) {
			JDResultsShower rs = new JDResultsShower(mainWindow, control, f);
			rs.setModal(true);
			rs.setVisible(true);
		}

	}

	/**
	 * This method initializes jRadioButtonCET
	 * 
	 * @return javax.swing.JRadioButton
	 */
	protected JRadioButton getJRadioButtonCET() {
		if (jRadioButtonCET == null) {
			jRadioButtonCET = new JRadioButton();
			jRadioButtonCET.setText("Captured test");
			jRadioButtonCET.setBackground(java.awt.Color.white);
		}
		return jRadioButtonCET;
	}
	
	/**
	 * Opens the side-by-side source comparison for a version, seeded with whether its "equivalent"
	 * marker exists now. The user's verdict is always written back through the control, either
	 * adding or removing the equivalent mark, and loadVersion then moves the entry to the list its
	 * markers now indicate.
	 */
	public void showSourceCode(String v){
		if (v != null) {
			File f= new File(control.getConfiguration().getVersionFolder()+ "/" +v+"/equivalent");
			JDSourceComparator jscc = new JDSourceComparator(mainWindow,
					control, v, f.exists());
			jscc.setModal(true);
			jscc.setVisible(true);
			
			// Read only after the modal dialog has closed, so it holds the user's final choice.
			boolean equivalent = jscc.isEquivalent();
			
			if(equivalent)
				control.addEquivalentMutant(v);
			else
				control.removeEquivalentMutant(v);
			
			this.loadVersion(v);

			
		}
	}
	
	/**
	 * This method initializes jScrollPane2
	 * 
	 * @return javax.swing.JScrollPane
	 */
	protected JScrollPane getJScrollPane2() {
		if (jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane();
			java.awt.Color c = new java.awt.Color(1, 1, 1, 0);
			jScrollPane2.setBackground(c);
			jScrollPane2.setViewportView(getJListDiedVersions());
		}
		return jScrollPane2;
	}

	/**
	 * This method initializes jListDiedVersions
	 * 
	 * @return javax.swing.JList
	 */
	protected JList getJListDiedVersions() {
		if (jListDiedVersions == null) {
			jListDiedVersions = new JList();
			java.awt.Color c = new java.awt.Color(1, 1,1, .9f);
			jListDiedVersions.setBackground(c);
			jListDiedVersions.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					if (e.getClickCount() == 2) {
						showSourceCode((String)jListDiedVersions.getSelectedValue());
					}
				}
			});
		}
		return jListDiedVersions;
	}

	/**
	 * This method initializes jScrollPane3
	 * 
	 * @return javax.swing.JScrollPane
	 */
	protected JScrollPane getJScrollPane3() {
		if (jScrollPane3 == null) {
			jScrollPane3 = new JScrollPane();
			jScrollPane3.setViewportView(getJTableTotalVersions());
		}
		return jScrollPane3;
	}

	/**
	 * This method initializes jTableTotalVersions
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getJTableTotalVersions() {
		if (jTableTotalVersions == null) {
			jTableTotalVersions = new JTable();
			jTableTotalVersions.setBackground(java.awt.Color.white);
		}
		return jTableTotalVersions;
	}

	/**
	 * Builds the two summary tables: each shows row 1 of the percentages array and row 1 of the
	 * totals array, with row 0 of the percentages array as column headers. Both result objects
	 * must return arrays with at least two rows.
	 */
	public void fillTable() {
		Object data[][];
		System.out.println("a obtener resultados globales");
		String datos[][] = resultadosGlobales.getPorcentajes();
		String datos2[][] = resultadosGlobales.getTotales();
		
		System.out.println("obtenidos resultados globales");
		// A fresh two-row array is used, so the table model never shares its first row with the
		// totals data.
		data = new String[2][];
		data[0] = datos[1];
		data[1] = datos2[1];
		String[] columnNames = datos[0];
		System.out.println("creando tabla totales");
		DefaultTableModel tmModel = new DefaultTableModel(data, columnNames);
		jTableTotalVersions.setModel(tmModel);
		System.out.println("creanda");
		
		System.out.println("a obtener resultados equivalentes");
		// The same two-row layout is applied to the equivalent-mutant statistics for the second
		// table.
		String datosEqui[][] = equivalentesGlobales.getPorcentajes();
		String datosEqui2[][] = equivalentesGlobales.getTotales();
		
		System.out.println("obtenidos resultados equivalentes");
		data = new String[2][];
		data[0] = datosEqui[1];
		data[1] = datosEqui2[1];
		String[] columnNamesEqui = datosEqui[0];
		System.out.println("creando tabla totales");
		DefaultTableModel tmModel2 = new DefaultTableModel(data, columnNamesEqui);
		jTableEquivalents.setModel(tmModel2);
		System.out.println("creanda");
	}

	/**
	 * This method initializes jButtonSelectAllAlive
	 * 
	 * @return javax.swing.JButton
	 */
	protected JButton getJButtonSelectAllAlive() {
		if (jButtonSelectAllAlive == null) {
			jButtonSelectAllAlive = new JButton();
			jButtonSelectAllAlive.setText("Select all");
			jButtonSelectAllAlive.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					selectAllAlive();
				}
			});
		}
		return jButtonSelectAllAlive;
	}

	/**
	 * This method initializes jButtonDecselectAll
	 * 
	 * @return javax.swing.JButton
	 */
	protected JButton getJButtonDecselectAll() {
		if (jButtonDecselectAll == null) {
			jButtonDecselectAll = new JButton();
			jButtonDecselectAll.setText("Unselect all");
			jButtonDecselectAll.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					unselectAllAlive();
				}
			});
		}
		return jButtonDecselectAll;
	}

	/**
	 * This method initializes jButtonSelectAllDied
	 * 
	 * @return javax.swing.JButton
	 */
	protected JButton getJButtonSelectAllDied() {
		if (jButtonSelectAllDied == null) {
			jButtonSelectAllDied = new JButton();
			jButtonSelectAllDied.setText("Select all");
			jButtonSelectAllDied.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					selectAllDie();
				}
			});
		}
		return jButtonSelectAllDied;
	}

	/**
	 * This method initializes jButtonAnselectAllDied
	 * 
	 * @return javax.swing.JButton
	 */
	protected JButton getJButtonAnselectAllDied() {
		if (jButtonAnselectAllDied == null) {
			jButtonAnselectAllDied = new JButton();
			jButtonAnselectAllDied.setText("Unselect all");
			jButtonAnselectAllDied.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					unselectAllDie();
				}
			});
		}
		return jButtonAnselectAllDied;
	}

	/**
	 * Selects every row by passing all indices; for 3 alive versions the array is {0, 1, 2}, and
	 * an empty list gives an empty array, which selects nothing.
	 */
	public void selectAllAlive() {
		int s = modeloVersions.getSize();
		int[] ai = new int[s];
		for (int i = 0; i < s; i++)
			ai[i] = i;
		jlVersions.setSelectedIndices(ai);
	}

	public void unselectAllAlive() {
		// An empty index array clears the list's selection.
		jlVersions.setSelectedIndices(new int[0]);
	}

	/**
	 * Same index construction as selectAllAlive, applied to the killed list.
	 */
	public void selectAllDie() {
		int s = modeloDiedVersions.getSize();
		int[] ai = new int[s];
		for (int i = 0; i < s; i++)
			ai[i] = i;
		jListDiedVersions.setSelectedIndices(ai);
	}

	public void unselectAllDie() {
		jListDiedVersions.setSelectedIndices(new int[0]);
	}
	
	/**
	 * Same index construction, applied to the covered list.
	 */
	public void selectAllCovered() {
		int s = modeloCovered.getSize();
		int[] ai = new int[s];
		for (int i = 0; i < s; i++)
			ai[i] = i;
		jListCoveredVersions.setSelectedIndices(ai);
	}

	public void unselectAllCovered() {
		jListCoveredVersions.setSelectedIndices(new int[0]);
	}

	/* (non-Javadoc)
	 * @see solnerel.execution.gui.IConsola#writeString(java.lang.String)
	 */
	public synchronized void writeString(String s) {
		// Appends one line to the console. Once the text reaches 50000 characters the first 40000
		// are dropped, so a 50000 character text keeps its last 10000 before the new line is
		// added; this keeps the text area bounded during long runs.
		int length = this.getJTextAreaConsola().getText().length();
				String text = this.getJTextAreaConsola().getText();
		if(length >= 50000)
		{
			text = text.substring(40000);
		}
		text+=s+"\n";
		
		this.getJTextAreaConsola().setText(text);
		// The caret goes to the last character so the view scrolls to the newest output.
		this.getJTextAreaConsola().setCaretPosition(text.length()-1);
		// The method is synchronized, so notifyAll wakes any thread waiting on this panel's
		// monitor once a line has been written.
		this.notifyAll();
	}

	/**
	 * This method initializes jTextAreaConsola
	 * 
	 * @return javax.swing.JTextArea
	 */
	protected JTextArea getJTextAreaConsola() {
		if (jTextAreaConsola == null) {
			jTextAreaConsola = new JTextArea();

		}
		return jTextAreaConsola;
	}

	/**
	 * This method initializes jCheckBoxCA
	 * 
	 * @return javax.swing.JCheckBox
	 */
	protected JCheckBox getJCheckBoxCA() {
		if (jCheckBoxCA == null) {
			jCheckBoxCA = new JCheckBox();
			jCheckBoxCA.setText("Console activate");
			// Starts unchecked; its state is passed to every process monitor started from the
			// dialogs, while the command-line paths pass false.
			jCheckBoxCA.setSelected(false);
			jCheckBoxCA.setBackground(java.awt.Color.white);

		}
		return jCheckBoxCA;
	}

	/**
	 * This method initializes jButtonSelectAllCobered
	 * 
	 * @return javax.swing.JButton
	 */
	protected JButton getJButtonSelectAllCobered() {
		if (jButtonSelectAllCobered == null) {
			jButtonSelectAllCobered = new JButton();
			jButtonSelectAllCobered.setText("Select All");
			jButtonSelectAllCobered.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					selectAllCovered();
				}
			});
		}
		return jButtonSelectAllCobered;
	}

	/**
	 * This method initializes jButtonUnselectAllCobered
	 * 
	 * @return javax.swing.JButton
	 */
	protected JButton getJButtonUnselectAllCobered() {
		if (jButtonUnselectAllCobered == null) {
			jButtonUnselectAllCobered = new JButton();
			jButtonUnselectAllCobered.setText("Unselect All");
			jButtonUnselectAllCobered
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(
								java.awt.event.ActionEvent e) {
							unselectAllCovered();
						}
					});
		}
		return jButtonUnselectAllCobered;
	}

	/**
	 * This method initializes jScrollPane4CV
	 * 
	 * @return javax.swing.JScrollPane
	 */
	protected JScrollPane getJScrollPane4CV() {
		if (jScrollPane4CV == null) {
			jScrollPane4CV = new JScrollPane();
			jScrollPane4CV.setViewportView(getJListCoveredVersions());
		}
		return jScrollPane4CV;
	}

	/**
	 * This method initializes jScrollPane4EV
	 * 
	 * @return javax.swing.JScrollPane
	 */
	protected JScrollPane getJScrollPane4EV() {
		if (jScrollPane4EV == null) {
			jScrollPane4EV = new JScrollPane();
			jScrollPane4EV.setViewportView(getJListEquivalentMutants());
		}
		return jScrollPane4EV;
	}
	/**
	 * This method initializes jListCoveredVersions
	 * 
	 * @return javax.swing.JList
	 */
	protected JList getJListCoveredVersions() {
		if (jListCoveredVersions == null) {
			jListCoveredVersions = new JList();
			java.awt.Color c = new java.awt.Color(1, 1,1, .9f);
			jListCoveredVersions.setBackground(c);
			jListCoveredVersions.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					if (e.getClickCount() == 2) {
						showSourceCode((String)jListCoveredVersions.getSelectedValue());
					}
				}
			});
		}
		return jListCoveredVersions;
	}
	/**
	 * This method initializes jListEquivalentMutants
	 * 
	 * @return javax.swing.JList
	 */
	protected JList getJListEquivalentMutants() {
		if (jListEquivalentMutants == null) {
			jListEquivalentMutants = new JList();
			java.awt.Color c = new java.awt.Color(1, 1,1, .9f);
			jListEquivalentMutants.setBackground(c);
			jListEquivalentMutants.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					// Double click on an equivalent version reopens the comparison, where the user
					// can clear its equivalent mark.
					if (e.getClickCount() == 2) {
						showSourceCode((String)jListEquivalentMutants.getSelectedValue());
					}
				}
			});
		}
		return jListEquivalentMutants;
	}
	
	
	/**
	 * This method initializes jButtonRTests
	 * 
	 * @return javax.swing.JButton
	 */
	protected JButton getJButtonRTests() {
		if (jButtonRTests == null) {
			jButtonRTests = new JButton();
			jButtonRTests.setText("Reset Test Cases");
			jButtonRTests.setToolTipText("If a test case have changed, you can remove all the stored information of the execution of that test case.");
			jButtonRTests.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					resetTests();
				}
			});
		}
		return jButtonRTests;
	}
	/**
	 * This method initializes jButtonExecuteOriginal
	 * 
	 * @return javax.swing.JButton
	 */
	protected JButton getJButtonExecuteOriginal() {
		if (jButtonExecuteOriginal == null) {
			jButtonExecuteOriginal = new JButton();
			jButtonExecuteOriginal.setText("Execute original");
			jButtonExecuteOriginal.setToolTipText("Execute the original the first time after the mutant generation, when the execution configuration has changed or when the test suite has changed.");
			jButtonExecuteOriginal.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					executeOriginal();
				}
			});
		}
		return jButtonExecuteOriginal;
	}
	
	/**
	 * Lets the user pick suites from both the test cases and the captured tests and clears their
	 * stored execution data through the control. The captured suites are added to the test-case
	 * system before the dialog, so one list shows both kinds.
	 */
	public void resetTests(){
		TestSystem ts = control.getTestCases();
		TestSystem ct = control.getCapturedTests();
		for(TestSuite tsuite : ct.getTestSuites()){
			ts.addTestSuite(tsuite);
		}
		// This dialog is opened with false in both flag positions, unlike the run dialogs, since
		// no run follows.
		JDialogSelectTests jdst = new JDialogSelectTests(mainWindow, ts, control, false, false);

		jdst.setModal(true);
		jdst.setVisible(true);

		if (jdst.isCancel()) // the user has canceled
			return;

		ts = jdst.getTestsSelected();

		//nothing has beeen selected
		if (ts.getTestSuites().size() == 0) 
			return;
		
		
		// After the reset the lists are reloaded, since the reset can change the marker files that
		// classify each version.
		control.resetTestCases(ts);
		
		this.loadVersions();
	}
	/**
	 * Command-line variant: resets the given suites without any dialog, then reloads the lists.
	 */
	public void resetTestsFromCommand(TestSystem ts){
		control.resetTestCases(ts);
		
		this.loadVersions();
		
	}
	

	
	/**
	 * Mirrors execute for the original version: the same radio dispatch and the same main-class
	 * check, but each branch runs only "/original".
	 */
	public void executeOriginal(){
		String[] slectedVersions = {"/original"};
		
		if (jrbExecuteSelectedVersions.isSelected()) {
			// in this case we must see if an option is selected in the combobox
			if (getMainClass() == null) {
				JOptionPane.showMessageDialog(this, "Select the main class");
				return;
			}
			// execute the original version
			this.executeVersionsOriginal();

		} else if (jrbFileWithTestCases.isSelected()) {
			// execute the test cases over the original
			this.executeTestsOriginal();
		}else if (jRadioButtonCET.isSelected()) {
			executeCapturedOriginal();
		}
		
				
	}

	/**
	 * Captured-test run on the original: the same confirm and select steps as executeCaptured,
	 * with true as the last argument to both the dialog and the monitor, and no results dialog or
	 * list reload afterwards.
	 */
	private void executeCapturedOriginal() {
		String[] sversions = {"/original"};
		
		
			int continuar= JOptionPane.showConfirmDialog(this, 
					"During the execution of captured tests, you must not move the mouse or press any key "+
					"of the keyboard because the process can fail and can produce damage in your system", 
					"Do you want to continue?", JOptionPane.OK_CANCEL_OPTION);
			
			
			if(continuar!=JOptionPane.OK_OPTION)return;
			
			TestSystem ts = control.getCapturedTests();
			JDialogSelectTests jdst = new JDialogSelectTests(mainWindow, ts, control, true, true);
			jdst.getJchExecuteOnJUnit().setEnabled(false);
			jdst.setModal(true);
			jdst.setVisible(true);
			
			if (jdst.isCancel()) // the user has canceled
				return;
			
			ts = jdst.getTestsSelected();
			//nothing has been selected
			if (ts.getTestSuites().size() == 0) 
				return;
			int stile = jdst.getStile();
	
			// we have the tests selected to be executed
			ProcessMonitorCapturedTests pmt = new ProcessMonitorCapturedTests(mainWindow.getOwner(), sversions, control, ts,
					stile, jCheckBoxCA.isSelected(), true);
			pmt.execute();
			pmt.setModal(true);
			pmt.setVisible(true);
		
	}

	/**
	 * This method executes tests over the original version
	 */
	private void executeTestsOriginal() {
		// Test-case run on the original: the same select, optional JUnit pre-run and monitor steps
		// as executeTests, with true in the last argument positions and no results dialog or
		// reload afterwards.
		String[] sversions = {"/original"};
		
			TestSystem ts = control.getTestCases();
			JDialogSelectTests jdst = new JDialogSelectTests(mainWindow, ts, control, true, true);

			jdst.setModal(true);
			jdst.setVisible(true);

			if (jdst.isCancel()) // the user has canceled
				return;

			ts = jdst.getTestsSelected();

			//nothing has beeen selected
			if (ts.getTestSuites().size() == 0) 
				return;

			JDConsolaForJUnit consola = null;
			boolean executeVersions = true;
			String testSuites="";
			// The JUnit pre-run here also targets "/original", and its answer decides whether the
			// monitor run follows.
			if (jdst.executeJUnit()) {
				consola = new JDConsolaForJUnit(mainWindow, "/original",
						"junit.textui.TestRunner", control);

				for (TestSuite t : ts.getTestSuites()) {
					testSuites += t.getName() + " ";
				}
				consola.setArguments(testSuites);
				consola.setModal(true);
				consola.setVisible(true);
				if (!consola.executeVersions())
					executeVersions = false;
			}
			
			
			
			if (executeVersions) {
				int stile = jdst.getStile();
				// we have the tests selected to be executed
				sversions= new String[1];
				sversions[0] = "/original";
				ProcessMonitorTesting pmt = new ProcessMonitorTesting(mainWindow
						.getOwner(), sversions, control, ts, stile, jCheckBoxCA.isSelected(),true);
				pmt.execute();
				pmt.setModal(true);
				pmt.setVisible(true);
			
				
			}
	}
	
	/**
	 * Command-line run of given suites on the original only; the style comes from the caller and
	 * the console flag is false.
	 */
	public void executeTestsOriginalFromCommand(TestSystem ts, int style){
		
		String[] sversions = new String[1];
		sversions[0]="/original";
		ProcessMonitorTesting pmt = new ProcessMonitorTesting(mainWindow
				.getOwner(), sversions, control, ts, style, false,true);
		pmt.execute();
		pmt.setModal(true);
		pmt.setVisible(true);
	}

	/**
	 * This method shows a monitor of execution for the original version
	 */
	private void executeVersionsOriginal() {
			// No main-class check here; executeOriginal makes it before calling this.
			String mainClass = this.getMainClass();
			JDConsola jdc = new JDConsola(mainWindow, "/original", mainClass, control);
			
			jdc.setVisible(true);
			
		
	}
	
	
	/**
	 * This method initializes jButtonViewEXE
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonViewEXE() {
		if (jButtonViewEXE == null) {
			jButtonViewEXE = new JButton();
			jButtonViewEXE.setText("View Results");
			jButtonViewEXE.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					viewGlovalResults();
					
				}
			});
		}
		return jButtonViewEXE;
	}

	/**
	 * Writes the global results to "results_globales.txt" in the version folder, using the
	 * captured tests or the test cases depending on the selected mode, and then shows that file.
	 * In the selected-versions mode nothing happens.
	 */
	public void viewGlovalResults() {
		if(getJRadioButtonCET().isSelected()){
			resultadosGlobales.writeGlobalResults(control.getConfiguration().getVersionFolder()+"/results_globales.txt", 
					control.getCapturedTests());
			JDResultsShower rs = new JDResultsShower(mainWindow, control, 
					resultadosGlobales.getResultFile());
			rs.setModal(true);
			rs.setVisible(true);
			
			
		}else if(jrbFileWithTestCases.isSelected()){
			resultadosGlobales.writeGlobalResults(control.getConfiguration().getVersionFolder()+"/results_globales.txt", 
					control.getTestCases());
			JDResultsShower rs = new JDResultsShower(mainWindow, control, 
					resultadosGlobales.getResultFile());
			rs.setModal(true);
			rs.setVisible(true);
		}
	}

	@Override
	public void setWeakMutationSelection() {
		// Weak mutation mode: the original cannot be run and plain main-class runs are disabled,
		// so only the test-case and captured-test modes stay usable, with test-case files
		// selected.
		jButtonExecuteOriginal.setEnabled(false);
		jrbExecuteSelectedVersions.setEnabled(false);
		jrbExecuteSelectedVersions.setSelected(false);
		jRadioButtonCET.setEnabled(true);
		// Selecting this button through the group deselects the other two, so a previously chosen
		// mode cannot stay active.
		jrbFileWithTestCases.setSelected(true);
	}

	@Override
	public void setFunctionalQualificationSelection() {
		jButtonExecuteOriginal.setEnabled(true);
		jrbExecuteSelectedVersions.setEnabled(false);
		jrbExecuteSelectedVersions.setSelected(false);
		jRadioButtonCET.setEnabled(false);
		jRadioButtonCET.setSelected(false);
		jrbFileWithTestCases.setSelected(true);
	}

	@Override
	public void setStrongMutationSelection() {
		jButtonExecuteOriginal.setEnabled(true);
		jrbExecuteSelectedVersions.setEnabled(true);
		jRadioButtonCET.setEnabled(true);
		jrbFileWithTestCases.setSelected(true);
	}

	@Override
	public void setFWMSelection() {
		jButtonExecuteOriginal.setEnabled(true);
		jRadioButtonCET.setEnabled(true);
		jrbExecuteSelectedVersions.setEnabled(true);
		jrbFileWithTestCases.setSelected(true);
	}

	
	/**
	 * This method initializes JBStopRS	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJBStopRS() {
		if (JBStopRS == null) {
			JBStopRS = new JButton();
			JBStopRS.setText("Stop Remote Servers");
			JBStopRS.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// Stopping the remote servers is left entirely to the control.
					control.stopRemoteServer();
				}
			});
		}
		return JBStopRS;
	}

	/**
	 * This method initializes jScrollPane4Equivalents	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	protected JScrollPane getJScrollPane4Equivalents() {
		if (jScrollPane4Equivalents == null) {
			jScrollPane4Equivalents = new JScrollPane();
			jScrollPane4Equivalents.setViewportView(getJTableEquivalents());
		}
		return jScrollPane4Equivalents;
	}

	/**
	 * This method initializes jTableEquivalents	
	 * 	
	 * @return javax.swing.JTable	
	 */
	protected JTable getJTableEquivalents() {
		if (jTableEquivalents == null) {
			jTableEquivalents = new JTable();
		}
		return jTableEquivalents;
	}
	
	/**
	 * Lets the user pick a stored result file, asks the control for the reduced test list built
	 * from it with the argument 1, and opens the save dialog with that list.
	 */
	public void reduceTestCases(){
		JDExecutionResultsSelector jd = new JDExecutionResultsSelector(
				mainWindow, control);
		jd.setModal(true);
		jd.setVisible(true);
		File f = jd.getSelectedFile();
		Vector<String> tests = control.reduceTestCases(f,1);
		JDSaveReducedSet jsrt = new JDSaveReducedSet(mainWindow,tests, control);
		jsrt.setModal(true);
		jsrt.setVisible(true);
		
	}
	private JButton getBtnSelectAll() {
		if (btnSelectAll == null) {
			btnSelectAll = new JButton("Select all");
			btnSelectAll.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					selectAllEquivalent();
				}
			});
		}
		return btnSelectAll;
	}
	private JButton getBtnUnselectAll() {
		if (btnUnselectAll == null) {
			btnUnselectAll = new JButton("Unselect all");
			btnUnselectAll.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					unselectAllEquivalent();
				}
			});
		}
		return btnUnselectAll;
	}
	
	/**
	 * Same index construction as the other select-all methods, applied to the equivalent list; the
	 * buttons in row 3 columns 6 and 7 call this and its counterpart.
	 */
	public void selectAllEquivalent() {
		int s = modeloEquivalent.getSize();
		int[] ai = new int[s];
		for (int i = 0; i < s; i++)
			ai[i] = i;
		jListEquivalentMutants.setSelectedIndices(ai);
	}
	
	public void unselectAllEquivalent() {
		jListEquivalentMutants.setSelectedIndices(new int[0]);
	}

	/**
	 * The four model getters expose the live list models, so callers see and change exactly what
	 * the lists display.
	 */
	public ShortedListModel getModeloVersions() {
		return modeloVersions;
	}

	public ShortedListModel getModeloDiedVersions() {
		return modeloDiedVersions;
	}

	public ShortedListModel getModeloCovered() {
		return modeloCovered;
	}

	public ShortedListModel getModeloEquivalent() {
		return modeloEquivalent;
	}
}
