/*
 * Swing panel that drives mutant generation and version mounting. Users build a list of classpath
 * entries, move some of them into a second list of folders to mutate, and tick mutation operators.
 * They then generate mutants through ControlSolnerel and a JDBarraGeneration progress dialog, and
 * combine those mutants into versions with the algorithm picked by radio button. Both lists hold
 * path strings and, joined together, form the classpath that getClassPath and getClassPathURLs
 * report. The panel is also handed to the algorithms as an IVersionerWindow, and their progress
 * messages reach whichever dialog is stored in jdbarra at that moment. The *FromCommand methods
 * follow the same paths but take the widget choices as arguments.
 */
package solnerel.generation.gui;

import solnerel.configuration.Constants;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.JDConsolaForJUnit;
import solnerel.execution.gui.ProcessMonitorTestingHOM;
import solnerel.execution.gui.testsSelection.JDialogSelectTests;
import solnerel.generation.combination.CombinationAlgorithm;
import solnerel.generation.combination.OneFaultPerVersion;
import solnerel.generation.combination.homs.GeneticAlgorithm;
import solnerel.generation.combination.homs.GeneticAlgorithmMS;
import solnerel.generation.combination.homs.HOMKindChekerAlgorithm;
import solnerel.generation.combination.homs.LoadSavedSessionAlgorithm;
import solnerel.generation.combination.homs.NSGAIIGeneticAlgorithm;
import solnerel.generation.combination.homs.OptimizedGredyAlgorithm;
import solnerel.generation.combination.homs.SearchHomsAlgorithm;
import solnerel.generation.combination.homs.gui.JDGeneticParameters;
import solnerel.generation.combination.myEachChoice.MyEachChoice;
import solnerel.generation.combination.myEachChoice.MyEachChoiceFirstLast;
import solnerel.generation.combination.myEachChoice.MyEachChoiceRandom;
import solnerel.generation.combination.myPairWise.MyPairWise;
import solnerel.generation.domain.ClassesSystem;
import solnerel.gui.JFMain;
import solnerel.gui.classSelectors.JDialogSelectClasses;
import solnerel.persistencia.Auxi;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel de generacion de mutantes.
 *
 */
public class JPVersionsGeneration extends JPanel 
										implements IVersionerWindow{

	private static final long serialVersionUID = 1L;
	private JLabel jLabel = null;
	private JButton jButtonAdd = null;
	private JButton jbRemove = null;
	private JScrollPane jScrollPane = null;
	private JList jlClasspath = null;
	private JButton jbPass = null;
	private JButton jbUnPass = null;
	private JScrollPane jScrollPane1 = null;
	private JList jlSelectedFolders = null;
	private JLabel jLabel1 = null;
	private JPanel jPanel = null;
	private JButton jbGetVersions = null;
	private JCheckBox jchParameterInterchange = null;
	private JCheckBox jchExceptionsLaunching = null;
	private JLabel jlMutationMessages = null;
	private JPanel jPanel1 = null;
	private JButton jbMount = null;
	private JRadioButton jrbEachChoice = null;
	private JRadioButton jrbOneFault = null;
	private JLabel jlVersionMessages = null;
	private JButton jbShowResults = null;
	/**
	 * Paths that are on the classpath but not marked for mutation. pass and unpass move entries
	 * between this model and selectedFoldersModel, so a path added once sits in only one of the
	 * two lists.
	 */
	private DefaultListModel classpathModel;
	/**
	 * Paths marked for mutation. Every combination algorithm and generation run receives these
	 * paths as an Enumeration or a Vector, and getClassPath lists them after the classpath
	 * entries.
	 */
	private DefaultListModel selectedFoldersModel;
	/**
	 * Holds all ten algorithm radio buttons, so selecting one clears the rest and mount's if/else
	 * chain finds at most one match.
	 */
	private ButtonGroup grupo;
	private JDResults jdResults;
	/**
	 * Owner for every dialog this panel opens. It stays null until setParentWindow is called, and
	 * executeCapturedHOM, executeTestsHOM and executeTestsHOMFromCode all call getOwner() on it.
	 */
	private JFrame parentWindow;
	private JCheckBox jchInc = null;
	private JCheckBox jchDEC = null;
	private JCheckBox jchNUL = null;
	
	/**
	 * Control del solnerel
	 */
	private ControlSolnerel control;
	private JCheckBox jchAOR = null;
	private JCheckBox jchROR = null;
	private JCheckBox jchABS = null;
	private JCheckBox jchUOI = null;
	private JRadioButton jrbPairWise = null;
	/**
	 * Sample-size percentage between 1 and 100. mount passes it to setReduction, and jlReduction
	 * shows it as text.
	 */
	private JSlider jsReduction = null;
	private JLabel jLabel3 = null;
	private JLabel jlReduction = null;
	private ImageIcon image;
	private JLabel jLabel4Borde = null;
	private ImageIcon imageBorde;
	private ImageIcon imageIcono;
	private JButton jBLimpiarFolder = null;
	private JLabel jLabel2MS = null;
	private JLabel jLabel2HO = null;

	private JLabel jLabelOrder = null;

	/**
	 * Combination order. Its model starts at 2 and never goes below 2. It is enabled only while a
	 * radio button other than one fault/version is selected.
	 */
	private JSpinner jSpiner = null;

	private SpinnerModel spmodel = null;
	private JRadioButton jRbEachChoiceFL = null;
	private JRadioButton jRbECRandom = null;

	private JLabel jLabel2 = null;

	private JLabel jLabel4 = null;

	private JCheckBox jCheckBoxBO = null;
	private JLabel jlDeletionMessages = null;

	private JCheckBox jCheckBoxLCR = null;
	private ButtonGroup grupo2;

	private JCheckBox jCheckBoxBC = null;

	private JCheckBox jCheckBoxBM = null;

	
	/**
	 * Barra de progreso
	 */
	private JDBarraGeneration jdbarra;

	private JRadioButton rdbtnHomsSearch;
	/**
	 * Time limit in minutes for the HOM algorithms, with a minimum of 1. mount reads it on every
	 * run, but it can only be edited while updateHomsSearch has enabled it.
	 */
	private JSpinner spinner;
	private JLabel lblTimeLimitIn;
	private JCheckBox checkBoxUseCapturedTests;
	private JRadioButton rdbtnLoadPreviousHoms;
	private JCheckBox chckbxDetermineKindOf;
	private JRadioButton rdbtnGeneticAlgorihtm;
	private JCheckBox chckbxIsc;
	private JCheckBox chckbxIpc;
	private JCheckBox chckbxIod;

	private JRadioButton rdbtnNsgaiiAlgorithm;
	private JRadioButton rdbtnHomsSelectedGa;
	private JLabel lblObjectMutationOperators;
	
	/**
	 * The background images are loaded first because paintComponent dereferences them.
	 * initialize() builds every widget through the lazy getters, so the models and the ButtonGroup
	 * can be attached only after it returns.
	 */
	public JPVersionsGeneration(ControlSolnerel control) {
		image = new ImageIcon(this.getClass().getResource("/solnerel/execution/gui/gifs/fondoADN.gif"));		
		imageBorde = new ImageIcon(this.getClass().getResource("/solnerel/execution/gui/gifs/franja.gif"));		
		imageIcono = new ImageIcon(this.getClass().getResource("/solnerel/execution/gui/gifs/iconoMutantGeneration.gif"));
		initialize();
		this.control = control;
		classpathModel = new DefaultListModel();
		jlClasspath.setModel(classpathModel);
		selectedFoldersModel = new DefaultListModel();
		jlSelectedFolders.setModel(selectedFoldersModel);
		// Registers the ten algorithm buttons. jrbOneFault was already selected in its getter, so
		// the group starts with that choice.
		grupo = new ButtonGroup();
		grupo.add(jrbEachChoice);
		grupo.add(jrbOneFault);
		grupo.add(jrbPairWise);
		grupo.add(jRbEachChoiceFL);
		grupo.add(jRbECRandom);
		grupo.add(rdbtnHomsSearch);
		grupo.add(rdbtnLoadPreviousHoms);
		grupo.add(rdbtnGeneticAlgorihtm);
		grupo.add(rdbtnNsgaiiAlgorithm);
		grupo.add(rdbtnHomsSelectedGa);
		// The value is 100 at this point, so the label reads "100%"; the demo block below may
		// change it.
		jlReduction.setText(jsReduction.getValue()+"%");
		// When Constants.demo is 1, the listed operator boxes are locked and the slider is fixed
		// at 10. Its change listener then relabels jlReduction as "10%".
		if(Constants.demo==1){
			jchParameterInterchange.setEnabled(false);
			jchExceptionsLaunching.setEnabled(false);
			jchDEC.setEnabled(false);
			jchNUL.setEnabled(false);
			jchAOR.setEnabled(false);
			jchABS.setEnabled(false);
			jchUOI.setEnabled(false);
			jCheckBoxLCR.setEnabled(false);
			jsReduction.setValue(10);
			jsReduction.setEnabled(false);
		}
	}
	
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Lays the panel out on a GridBagLayout. Rows 0 to 2 hold the classpath label, the +/-
		// buttons and the list. Rows 3 and 4 hold the move buttons and the selected folders list.
		// Row 5 holds the operator panel, and columns 4 to 6 of rows 1 to 5 hold the combination
		// panel. Row 6 holds the clear, show-results and deletion-message widgets, and row 7 holds
		// the bottom strip. The constraint objects are declared out of order, so match them by
		// their gridx and gridy values rather than by position in the source.
		GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
		gridBagConstraints34.gridx = 2;
		gridBagConstraints34.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints34.anchor = GridBagConstraints.WEST;
		gridBagConstraints34.gridy = 6;
		jlDeletionMessages = new JLabel();
		jlDeletionMessages.setText("");
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridwidth = 7;
		gridBagConstraints6.ipadx = 0;
		gridBagConstraints6.ipady = 80;
		gridBagConstraints6.weightx = 0.0D;
		gridBagConstraints6.weighty = 0.0D;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.gridy = 7;
		// This empty label spans all seven columns with 80 pixels of internal vertical padding. It
		// reserves the bottom band where paintComponent draws the border strip and the icon.
		jLabel4Borde = new JLabel();
		jLabel4Borde.setText("");
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridheight = 7;
		gridBagConstraints11.gridwidth = 5;
		gridBagConstraints11.fill = GridBagConstraints.BOTH;
		gridBagConstraints11.gridy = 0;
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints12.gridy = 6;
		gridBagConstraints12.ipadx = 0;
		gridBagConstraints12.ipady = 0;
		gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints12.gridx = 4;
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridheight = 5;
		gridBagConstraints9.insets = new Insets(5, 5, 5, 0);
		gridBagConstraints9.gridy = 1;
		gridBagConstraints9.ipadx = 0;
		gridBagConstraints9.ipady = 0;
		gridBagConstraints9.fill = GridBagConstraints.BOTH;
		gridBagConstraints9.weightx = 0.0D;
		gridBagConstraints9.weighty = 0.0D;
		gridBagConstraints9.gridwidth = 3;
		gridBagConstraints9.gridx = 4;
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 5;
		gridBagConstraints7.ipadx = 0;
		gridBagConstraints7.ipady = 0;
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.weightx = 0.0D;
		gridBagConstraints7.weighty = 0.0D;
		gridBagConstraints7.gridwidth = 3;
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.fill = GridBagConstraints.BOTH;
		gridBagConstraints5.gridheight = 2;
		gridBagConstraints5.gridwidth = 3;
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.ipadx = 0;
		gridBagConstraints5.ipady = 0;
		gridBagConstraints5.weightx = 1.0D;
		gridBagConstraints5.weighty = 1.0D;
		gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.insets = new Insets(10, 0, 10, 10);
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.ipadx = 0;
		gridBagConstraints4.ipady = 0;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.gridx = 2;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.insets = new Insets(10, 10, 10, 5);
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.ipadx = 0;
		gridBagConstraints3.ipady = 0;
		gridBagConstraints3.anchor = GridBagConstraints.EAST;
		gridBagConstraints3.gridx = 1;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.ipadx = 0;
		gridBagConstraints2.ipady = 0;
		gridBagConstraints2.gridwidth = 1;
		jLabel = new JLabel();
		jLabel.setText("Classpath");
		// The size set here is only a starting value; when the panel sits in a parent that has a
		// layout manager, that manager decides the final bounds.
		this.setSize(1100, 671);
		// The layout has to be set before the add calls below, because each of them passes
		// GridBagConstraints.
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.white);
		this.add(jLabel, gridBagConstraints2);
		this.add(getJButtonAdd(), gridBagConstraints3);
		this.add(getJbRemove(), gridBagConstraints4);
		this.add(getJScrollPane(), gridBagConstraints5);
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints10.gridy = 3;
		gridBagConstraints10.ipadx = 0;
		gridBagConstraints10.ipady = 0;
		gridBagConstraints10.anchor = GridBagConstraints.WEST;
		gridBagConstraints10.gridx = 0;
		jLabel1 = new JLabel();
		jLabel1.setText("Apply mutation on");
		this.add(jLabel1, gridBagConstraints10);
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints13.gridy = 3;
		gridBagConstraints13.ipadx = 0;
		gridBagConstraints13.ipady = 0;
		gridBagConstraints13.anchor = GridBagConstraints.EAST;
		gridBagConstraints13.gridx = 1;
		this.add(getJbPass(), gridBagConstraints13);
		GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		gridBagConstraints17.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints17.gridy = 3;
		gridBagConstraints17.ipadx = 0;
		gridBagConstraints17.ipady = 0;
		gridBagConstraints17.anchor = GridBagConstraints.WEST;
		gridBagConstraints17.gridx = 2;
		this.add(getJbUnPass(), gridBagConstraints17);
		GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
		gridBagConstraints20.weighty = 1.0D;
		gridBagConstraints20.weightx = 1.0D;
		gridBagConstraints20.fill = GridBagConstraints.BOTH;
		gridBagConstraints20.gridx = 0;
		gridBagConstraints20.gridy = 4;
		gridBagConstraints20.ipadx = 0;
		gridBagConstraints20.ipady = 0;
		gridBagConstraints20.gridwidth = 3;
		gridBagConstraints20.insets = new Insets(5, 5, 5, 5);
		this.add(getJScrollPane1(), gridBagConstraints20);
		this.add(getJPanel(), gridBagConstraints7);
		this.add(getJPanel1(), gridBagConstraints9);
		this.add(getJbShowResults(), gridBagConstraints12);
		this.add(jLabel4Borde, gridBagConstraints6);
		GridBagConstraints gridBagConstraintsbl = new GridBagConstraints();
		gridBagConstraintsbl.insets = new Insets(10, 10, 10, 10);
		gridBagConstraintsbl.gridx = 1;
		gridBagConstraintsbl.gridy = 6;
		gridBagConstraintsbl.ipadx = 0;
		gridBagConstraintsbl.ipady = 0;
		gridBagConstraintsbl.anchor = GridBagConstraints.EAST;
		this.add(getJBLimpiarFolder(),gridBagConstraintsbl);
		this.add(jlDeletionMessages, gridBagConstraints34);
	}
	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonAdd() {
		// Lazily creates the "+" button. Its listener opens a file chooser, and the chosen path is
		// appended to the classpath list.
		if (jButtonAdd == null) {
			jButtonAdd = new JButton();
			jButtonAdd.setText("+");
			jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					addToClasspath();
				}
			});
		}
		return jButtonAdd;
	}

	/**
	 * Anade el nuevo directorio o fichero seleccionado por el usuario a la lista de directorios a cargar.
	 */
	protected void addToClasspath() {
		// The chooser accepts both files and directories, so archives and class folders can both
		// be added. Nothing is added when the dialog is cancelled or closed.
		JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String result = fc.getSelectedFile().getAbsolutePath();
            // The absolute path goes through Auxi.substituteAll with a backslash and a slash as
            // arguments before being stored. getClassPath and getClassPathURLs later use the
            // stored text as it is.
            result = Auxi.substituteAll(result,"\\","/");
            classpathModel.addElement(result);
        }	
	}

	/**
	 * This method initializes jbRemove	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJbRemove() {
		if (jbRemove == null) {
			jbRemove = new JButton();
			jbRemove.setText("-");
			jbRemove.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					removeFromClasspath();
				}
			});
		}
		return jbRemove;
	}

	/**
	 * Elimina un directorio del classpath.
	 */
	protected void removeFromClasspath() {
		// getSelectedIndex returns -1 when nothing is selected, so the button then does nothing.
		// With several rows selected, only the first selected row is removed.
		int index = jlClasspath.getSelectedIndex();
		if(index != -1){
			classpathModel.remove(index);
		}
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// White with alpha 0 makes the scroll pane fully transparent. The lists themselves use
			// alpha 0.9 and 0.8, so the painted background image shows faintly through them.
			Color c = new Color(1.0f,1.0f,1.0f,0.0f);
			jScrollPane.setBackground(c);
			jScrollPane.setViewportView(getJlClasspath());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jlClasspath	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJlClasspath() {
		if (jlClasspath == null) {
			jlClasspath = new JList();
			Color c = new Color(1.0f,1.0f,1.0f,0.9f);
			jlClasspath.setBackground(c);
			jlClasspath.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
		}
		return jlClasspath;
	}

	/**
	 * This method initializes jbPass	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJbPass() {
		if (jbPass == null) {
			jbPass = new JButton();
			// The button label is a single character built from a numeric char code; the same
			// approach gives jbUnPass its label.
			char arrow = 8595;
			jbPass.setText(""+arrow);
			jbPass.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					pass();
				}
			});
		}
		return jbPass;
	}

	/**
	 * Pasa un directorio a los seleccionados
	 */
	protected void pass() {
		// The value is read before remove(index) because removing the row clears or shifts the
		// list selection. The entry moves rather than being copied, so it stays on the classpath
		// that getClassPath builds from both models.
		int index = jlClasspath.getSelectedIndex();
		if(index != -1){
			String value = jlClasspath.getSelectedValue().toString();
			classpathModel.remove(index);
			selectedFoldersModel.addElement(value);
		}
	}

	/**
	 * This method initializes jbUnPass	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJbUnPass() {
		if (jbUnPass == null) {
			jbUnPass = new JButton();
			char arrow = 8593;
			jbUnPass.setText(""+arrow);
			jbUnPass.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					unpass();
				}
			});
		}
		return jbUnPass;
	}

	/**
	 * Quita un directorio a los directorios seleccionados
	 */
	protected void unpass() {
		// Reverse of pass: the selected folder goes back to the end of the classpath list, not to
		// its earlier position. Nothing happens when no row is selected.
		int index = jlSelectedFolders.getSelectedIndex();
		if(index != -1){
			String value = jlSelectedFolders.getSelectedValue().toString();
			selectedFoldersModel.remove(index);
			classpathModel.addElement(value);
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
			Color c = new Color(1.0f,1.0f,1.0f,0.0f);
			jScrollPane1.setBackground(c);
			jScrollPane1.setViewportView(getJlSelectedFolders());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jlSelectedFolders	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJlSelectedFolders() {
		if (jlSelectedFolders == null) {
			jlSelectedFolders = new JList();
			Color c = new Color(1.0f,1.0f,1.0f,0.8f);
			jlSelectedFolders.setBackground(c);
			jlSelectedFolders.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));

		}
		return jlSelectedFolders;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// Builds the operator panel once. Row 0 holds the object-operator label, row 1
		// ISC/IPC/IOD, row 2 the interface label, row 3 SWAP/TEX/INC/DEC/NUL, row 4 the
		// traditional label, row 5 AOR/ROR/ABS/UOI/LCR, and row 6 the "Get versions" button and
		// the message label. Each checkbox here maps to one operator code in buildVersions.
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints19.gridx = 4;
			gridBagConstraints19.gridy = 5;
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 0;
			gridBagConstraints39.gridwidth = 2;
			gridBagConstraints39.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints39.anchor = GridBagConstraints.WEST;
			gridBagConstraints39.gridy = 4;
			jLabel4 = new JLabel();
			jLabel4.setText("Traditional mutation operators");
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.gridx = 0;
			gridBagConstraints37.gridwidth = 2;
			gridBagConstraints37.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints37.anchor = GridBagConstraints.WEST;
			gridBagConstraints37.gridy = 2;
			jLabel2 = new JLabel();
			jLabel2.setText("Interface mutation operators:");
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints18.gridy = 5;
			gridBagConstraints18.ipadx = 0;
			gridBagConstraints18.ipady = 0;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.gridx = 3;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints17.gridx = 2;
			gridBagConstraints17.gridy = 5;
			gridBagConstraints17.ipadx = 0;
			gridBagConstraints17.ipady = 0;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.gridwidth = 1;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints16.gridy = 5;
			gridBagConstraints16.ipadx = 0;
			gridBagConstraints16.ipady = 0;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.gridx = 1;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints15.gridy = 5;
			gridBagConstraints15.ipadx = 0;
			gridBagConstraints15.ipady = 0;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.gridx = 0;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints14.gridy = 3;
			gridBagConstraints14.ipadx = 0;
			gridBagConstraints14.ipady = 0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridx = 4;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints13.gridy = 3;
			gridBagConstraints13.ipadx = 0;
			gridBagConstraints13.ipady = 0;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridx = 3;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints12.gridy = 3;
			gridBagConstraints12.ipady = 0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridx = 2;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 6;
			gridBagConstraints11.ipadx = 0;
			gridBagConstraints11.ipady = 0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridwidth = 4;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.gridy = 3;
			gridBagConstraints22.ipadx = 0;
			gridBagConstraints22.ipady = 0;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.gridwidth = 1;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 3;
			gridBagConstraints21.ipadx = 0;
			gridBagConstraints21.ipady = 0;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.gridwidth = 1;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 6;
			gridBagConstraints10.ipadx = 0;
			gridBagConstraints10.ipady = 0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridwidth = 1;
			// This label is placed in the panel but has no text set anywhere in the class.
			// Mutation messages go to the progress dialog through showMutationMessage.
			jlMutationMessages = new JLabel();
			jlMutationMessages.setText("");
			jPanel = new JPanel();
			Color c = new Color(1.0f,1.0f,1.0f,0.8f);
			jPanel.setBackground(c);
			jPanel.setLayout(new GridBagLayout());
			jPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			GridBagConstraints gbc_lblObjectMutationOperators = new GridBagConstraints();
                        gbc_lblObjectMutationOperators.insets = new Insets(5, 5, 5, 5);
                        gbc_lblObjectMutationOperators.gridx = 0;
                        gbc_lblObjectMutationOperators.gridy = 0;
                        jPanel.add(getLblObjectMutationOperators(), gbc_lblObjectMutationOperators);
                          GridBagConstraints gbc_chckbxIsc = new GridBagConstraints();
                          gbc_chckbxIsc.anchor = GridBagConstraints.WEST;
                          gbc_chckbxIsc.insets = new Insets(5, 5, 5, 5);
                          gbc_chckbxIsc.gridx = 0;
                          gbc_chckbxIsc.gridy = 1;
                          jPanel.add(getChckbxIsc(), gbc_chckbxIsc);
                            GridBagConstraints gbc_chckbxIpc = new GridBagConstraints();
                            gbc_chckbxIpc.anchor = GridBagConstraints.WEST;
                            gbc_chckbxIpc.insets = new Insets(5, 5, 5, 5);
                            gbc_chckbxIpc.gridx = 1;
                            gbc_chckbxIpc.gridy = 1;
                            jPanel.add(getChckbxIpc(), gbc_chckbxIpc);
                              GridBagConstraints gbc_chckbxIod = new GridBagConstraints();
                              gbc_chckbxIod.anchor = GridBagConstraints.WEST;
                              gbc_chckbxIod.insets = new Insets(5, 5, 5, 5);
                              gbc_chckbxIod.gridx = 2;
                              gbc_chckbxIod.gridy = 1;
                              jPanel.add(getChckbxIod(), gbc_chckbxIod);
			jPanel.add(getJbGetVersions(), gridBagConstraints10);
			jPanel.add(getJchParameterInterchange(), gridBagConstraints21);
			jPanel.add(getJchExceptionsLaunching(), gridBagConstraints22);
			jPanel.add(jlMutationMessages, gridBagConstraints11);
			jPanel.add(getJchInc(), gridBagConstraints12);
			jPanel.add(getJchDEC(), gridBagConstraints13);
			jPanel.add(getJchNUL(), gridBagConstraints14);
			jPanel.add(getJchAOR(), gridBagConstraints15);
			jPanel.add(getJchROR(), gridBagConstraints16);
			jPanel.add(getJchABS(), gridBagConstraints17);
			jPanel.add(getJchUOI(), gridBagConstraints18);
			jPanel.add(jLabel2, gridBagConstraints37);
			jPanel.add(jLabel4, gridBagConstraints39);
			jPanel.add(getJCheckBoxLCR(), gridBagConstraints19);
		}
		return jPanel;
	}

	/**
	 * This method initializes jbGetVersions	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJbGetVersions() {
		// Lazily creates "Get versions". Each click runs the full generation flow in buildVersions
		// on the event thread.
		if (jbGetVersions == null) {
			jbGetVersions = new JButton();
			jbGetVersions.setText("Get versions");
			jbGetVersions.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					buildVersions();
				}
			});
		}
		return jbGetVersions;
	}

	/**
	 * Construye las versiones
	 */
	protected void buildVersions() {
		
		// The timer starts before the class-selection dialog opens, so the reported time includes
		// how long the user keeps that dialog open.
		long timePre = System.currentTimeMillis();
		
		// Only the folders in the selected list are turned into a Vector of strings;
		// classpath-only entries are not offered for class loading.
		Vector<String> directorios = Auxi.getDirectorios(selectedFoldersModel.elements());
		// control.loadClasses reads the classes from those folders, and the dialog lets the user
		// pick a subset. setModal(true) before setVisible(true) makes the next line wait until the
		// dialog closes.
		JDialogSelectClasses jdsc = new JDialogSelectClasses(parentWindow, control.loadClasses(directorios), control);
		jdsc.setModal(true);
		jdsc.setVisible(true);
		// If the class dialog is cancelled, nothing is generated and no timing is printed or
		// stored.
		if (!jdsc.isCancel()) {
			ClassesSystem sc = jdsc.getClassesSelected();
			// Operator codes are collected in a fixed order that does not follow the screen
			// layout. If no box is ticked, an empty vector is still passed on to
			// JDBarraGeneration.
			Vector<String> operators = new Vector<String>();
			if (jchParameterInterchange.isSelected())
				operators.add("SWAP");
			if (jchExceptionsLaunching.isSelected())
				operators.add("TEX");
			if (jchInc.isSelected())
				operators.add("INC");
			if (jchDEC.isSelected())
				operators.add("DEC");
			if (jchNUL.isSelected())
				operators.add("NUL");
			if (jchAOR.isSelected())
				operators.add("AOR");
			if (jchROR.isSelected())
				operators.add("ROR");
			if (jchABS.isSelected())
				operators.add("ABS");
			if (jchUOI.isSelected())
				operators.add("UOI");
			if (jCheckBoxLCR.isSelected())
				operators.add("LCR");
			if (chckbxIsc.isSelected()) 
				operators.add("ISC");
			if (chckbxIpc.isSelected()) 
				operators.add("IPC");
			if (chckbxIod.isSelected())
				operators.add("IOD");
			// The dialog is stored in the jdbarra field, not a local variable, so that
			// show*Message callbacks made during the run can reach it.
			jdbarra = new JDBarraGeneration(parentWindow, control,
					directorios, operators, sc);
			jdbarra.setModal(true);
			// run() is called before setVisible(true) because a modal setVisible blocks the caller
			// until the dialog closes. Resetting jdbarra to null afterwards makes any later
			// messages a no-op.
			jdbarra.run();
			jdbarra.setVisible(true);
			jdbarra = null;
			
			long time = System.currentTimeMillis()-timePre;
			System.out.println("Tiempo de generaci—n de mutantes: "+time+" miliseconds");
			// A timing file is written only when the configuration's store-times flag is on. The
			// console line above is always printed.
			if(control.getConfiguration().getStoreTimes())
				storeBuildMutantsTime(time,directorios,operators);
		}
	}
	
	/**
	 * Writes one timing report into the working directory. The file holds "Directories:" followed
	 * by one tab-indented path per line, then "Operators:" followed by one code per line, then
	 * "Time: " and the milliseconds with no trailing newline.
	 */
	private void storeBuildMutantsTime(long time, Vector<String> directorios, Vector<String> operators) {
		Date d = new Date();
		// Spaces and colons in Date.toString are replaced with underscores so the text can be used
		// as a file name, including on Windows. Two calls within the same second get the same
		// name, and FileWriter then replaces the earlier file's contents.
		File f = new File("./TimesGenertion_"+d.toString().replace(" ", "_").replace(":", "_")+".txt");
		try {
			f.createNewFile();
			BufferedWriter bw = new BufferedWriter(new FileWriter(f));
			bw.write("Directories:\n");
			for(String dire: directorios)
				bw.write("	"+dire+"\n");
			bw.write("Operators:\n");
			for(String dire: operators)
				bw.write("	"+dire+"\n");
			bw.write("Time: "+time);
			bw.close();
		} catch (IOException e) {
			// On an I/O error the stack trace is printed and the method returns normally, so a
			// failed report never interrupts generation.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Same scheme as storeBuildMutantsTime, with a "TimesMounting_" prefix. It records the
	 * algorithm label, the restriction lines, the order, the reduction percentage and the time.
	 * For HOM algorithms, mount passes an empty label.
	 */
	private void storeMountVerisonsTime(long time, String algoritmo, int reduccion, int order, Vector<String> condiciones) {
		Date d = new Date();
		File f = new File("./TimesMounting_"+d.toString().replace(" ", "_").replace(":", "_")+".txt");
		try {
			f.createNewFile();
			BufferedWriter bw = new BufferedWriter(new FileWriter(f));
			bw.write("Algoritmo: "+algoritmo+"\n");
			bw.write("Condiciones: \n");
			for(String dire: condiciones)
				bw.write("	"+dire+"\n");
			bw.write("Order: "+order+"\n");
			bw.write("Reduccion: "+reduccion+"\n");
			bw.write("Time: "+time);
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Non-interactive form of buildVersions. The caller supplies the ClassesSystem and operator
	 * codes, so no class dialog opens and the timing covers only generation. The folders still
	 * come from the selected list, so callers must fill selectedFoldersModel first.
	 */
	public void buildVersionsFromCommand(ClassesSystem sc,
			Vector<String> operators) {
		long timePre = System.currentTimeMillis();
		Vector<String> directorios = Auxi.getDirectorios(selectedFoldersModel.elements());
		jdbarra = new JDBarraGeneration(parentWindow, control,
				directorios, operators, sc);
		jdbarra.setModal(true);
		jdbarra.run();
		jdbarra.setVisible(true);
		jdbarra = null;
		long time = System.currentTimeMillis()-timePre;
		System.out.println("Tiempo de generaci—n de mutantes: "+time+" miliseconds");
		if(control.getConfiguration().getStoreTimes())
			storeBuildMutantsTime(time,directorios,operators);
		
	}
	
	/**
	 * This method initializes jchParameterInterchange	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJchParameterInterchange() {
		if (jchParameterInterchange == null) {
			jchParameterInterchange = new JCheckBox();
			// This box is created disabled and nothing in this class enables it. Within this
			// class, AOR is the only operator box left enabled, so the others reach buildVersions
			// only as unticked.
			jchParameterInterchange.setEnabled(false);
			Color c = new Color(1.0f,1.0f,1.0f,1.0f);
			jchParameterInterchange.setBackground(c);
			jchParameterInterchange.setText("Swap parameters");
		}
		return jchParameterInterchange;
	}

	/**
	 * This method initializes jchExceptionsLaunching	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJchExceptionsLaunching() {
		if (jchExceptionsLaunching == null) {
			jchExceptionsLaunching = new JCheckBox();
			jchExceptionsLaunching.setEnabled(false);
			Color c = new Color(1.0f,1.0f,1.0f,1.0f);
			jchExceptionsLaunching.setBackground(c);
			jchExceptionsLaunching.setText("Throw exceptions");
		}
		return jchExceptionsLaunching;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		// Builds the combination panel once. Row 0 holds the high-order label and the
		// same-operator box; rows 1 and 2 hold the class and method restriction boxes. Rows 3 to 5
		// hold one fault, each choice, pairwise and the two each-choice variants, and row 6 the
		// order spinner. Row 7 holds greedy search with the time limit, rows 8 to 10 the genetic,
		// NSGA-II and selected-GA buttons, and row 11 load-session with captured tests. Rows 12
		// and 13 hold the sampling slider, and row 15 the mount button, the kind checkbox and the
		// message label.
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.gridwidth = 2;
			gridBagConstraints31.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.gridy = 2;
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.gridx = 1;
			gridBagConstraints38.gridwidth = 2;
			gridBagConstraints38.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints38.anchor = GridBagConstraints.WEST;
			gridBagConstraints38.gridy = 1;
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 1;
			gridBagConstraints36.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints36.gridwidth = 2;
			gridBagConstraints36.anchor = GridBagConstraints.WEST;
			gridBagConstraints36.gridy = 0;
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.gridx = 1;
			gridBagConstraints35.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints35.anchor = GridBagConstraints.WEST;
			gridBagConstraints35.gridy = 5;
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 1;
			gridBagConstraints34.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints34.anchor = GridBagConstraints.WEST;
			gridBagConstraints34.gridy = 4;
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints33.gridx = 0;
			gridBagConstraints33.gridy = 6;
			jLabelOrder = new JLabel();
			jLabelOrder.setText("Order:");
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints29.gridy = 6;
			gridBagConstraints29.weightx = 1.0;
			gridBagConstraints29.gridwidth = 2;
			gridBagConstraints29.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints29.gridx = 1;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints28.gridy = 0;
			jLabel2HO = new JLabel();
			jLabel2HO.setText("High order mutation: ");
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints27.gridy = 12;
			jLabel2MS = new JLabel();
			jLabel2MS.setText("Mutant sampling:");
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints26.gridy = 13;
			gridBagConstraints26.ipadx = 0;
			gridBagConstraints26.anchor = GridBagConstraints.WEST;
			gridBagConstraints26.gridx = 2;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints25.gridy = 13;
			gridBagConstraints25.ipadx = 0;
			gridBagConstraints25.ipady = 0;
			gridBagConstraints25.anchor = GridBagConstraints.EAST;
			gridBagConstraints25.gridx = 0;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints24.gridwidth = 1;
			gridBagConstraints24.gridx = 1;
			gridBagConstraints24.gridy = 13;
			gridBagConstraints24.ipadx = 0;
			gridBagConstraints24.ipady = 0;
			gridBagConstraints24.weightx = 1.0D;
			gridBagConstraints24.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints23.gridx = 2;
			gridBagConstraints23.gridy = 3;
			gridBagConstraints23.ipadx = 0;
			gridBagConstraints23.ipady = 0;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.gridwidth = 1;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.gridy = 15;
			gridBagConstraints20.ipadx = 0;
			gridBagConstraints20.ipady = 0;
			gridBagConstraints20.fill = GridBagConstraints.NONE;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.gridwidth = 2;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 3;
			gridBagConstraints19.ipadx = 0;
			gridBagConstraints19.ipady = 0;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.gridwidth = 1;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints18.gridy = 3;
			gridBagConstraints18.ipadx = 0;
			gridBagConstraints18.ipady = 0;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.gridx = 1;
			// jlReduction has to exist before getJsChance runs further down, because the slider's
			// listener writes to this label.
			jlReduction = new JLabel();
			jlReduction.setText("100%");
			jLabel3 = new JLabel();
			jLabel3.setText("% Size");
			jlVersionMessages = new JLabel();
			jlVersionMessages.setText("");
			jPanel1 = new JPanel();
			Color c = new Color(1.0f,1.0f,1.0f,0.8f);
			jPanel1.setBackground(c);
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.RAISED));
			jPanel1.add(getJrbEachChoice(), gridBagConstraints18);
			jPanel1.add(getJrbOneFault(), gridBagConstraints19);
			GridBagConstraints gbc_rdbtnHomsSearch = new GridBagConstraints();
			gbc_rdbtnHomsSearch.insets = new Insets(0, 0, 5, 5);
			gbc_rdbtnHomsSearch.gridx = 0;
			gbc_rdbtnHomsSearch.gridy = 7;
			jPanel1.add(getRdbtnHomsSearch(), gbc_rdbtnHomsSearch);
			GridBagConstraints gbc_lblTimeLimitIn = new GridBagConstraints();
			gbc_lblTimeLimitIn.anchor = GridBagConstraints.EAST;
			gbc_lblTimeLimitIn.insets = new Insets(0, 0, 5, 5);
			gbc_lblTimeLimitIn.gridx = 1;
			gbc_lblTimeLimitIn.gridy = 7;
			jPanel1.add(getLblTimeLimitIn(), gbc_lblTimeLimitIn);
			GridBagConstraints gbc_spinner = new GridBagConstraints();
			gbc_spinner.insets = new Insets(0, 0, 5, 0);
			gbc_spinner.fill = GridBagConstraints.HORIZONTAL;
			gbc_spinner.gridx = 2;
			gbc_spinner.gridy = 7;
			jPanel1.add(getSpinner(), gbc_spinner);
                        GridBagConstraints gbc_rdbtnGeneticAlgorihtm = new GridBagConstraints();
                        gbc_rdbtnGeneticAlgorihtm.insets = new Insets(0, 0, 5, 5);
                        gbc_rdbtnGeneticAlgorihtm.gridx = 0;
                        gbc_rdbtnGeneticAlgorihtm.gridy = 8;
                        jPanel1.add(getRdbtnGeneticAlgorihtm(), gbc_rdbtnGeneticAlgorihtm);
			GridBagConstraints gbc_rdbtnNsgaiiAlgorithm = new GridBagConstraints();
			gbc_rdbtnNsgaiiAlgorithm.insets = new Insets(0, 0, 5, 5);
			gbc_rdbtnNsgaiiAlgorithm.gridx = 0;
			gbc_rdbtnNsgaiiAlgorithm.gridy = 9;
			jPanel1.add(getRdbtnNsgaiiAlgorithm(), gbc_rdbtnNsgaiiAlgorithm);
			GridBagConstraints gbc_rdbtnHomsSelectedGa = new GridBagConstraints();
			gbc_rdbtnHomsSelectedGa.insets = new Insets(0, 0, 5, 5);
			gbc_rdbtnHomsSelectedGa.gridx = 0;
			gbc_rdbtnHomsSelectedGa.gridy = 10;
			jPanel1.add(getRdbtnHomsSelectedGa(), gbc_rdbtnHomsSelectedGa);
			GridBagConstraints gbc_rdbtnLoadPreviousHoms = new GridBagConstraints();
			gbc_rdbtnLoadPreviousHoms.insets = new Insets(0, 0, 5, 5);
			gbc_rdbtnLoadPreviousHoms.gridx = 0;
			gbc_rdbtnLoadPreviousHoms.gridy = 11;
			jPanel1.add(getRdbtnLoadPreviousHoms(), gbc_rdbtnLoadPreviousHoms);
			GridBagConstraints gbc_checkBoxUseCapturedTests = new GridBagConstraints();
			gbc_checkBoxUseCapturedTests.gridwidth = 2;
			gbc_checkBoxUseCapturedTests.insets = new Insets(0, 0, 5, 0);
			gbc_checkBoxUseCapturedTests.gridx = 1;
			gbc_checkBoxUseCapturedTests.gridy = 11;
			jPanel1.add(getCheckBoxUseCapturedTests(), gbc_checkBoxUseCapturedTests);
			GridBagConstraints gbc_chckbxDetermineKindOf = new GridBagConstraints();
			gbc_chckbxDetermineKindOf.anchor = GridBagConstraints.WEST;
			gbc_chckbxDetermineKindOf.insets = new Insets(0, 0, 0, 5);
			gbc_chckbxDetermineKindOf.gridx = 1;
			gbc_chckbxDetermineKindOf.gridy = 15;
			jPanel1.add(getChckbxDetermineKindOf(), gbc_chckbxDetermineKindOf);
			jPanel1.add(jlVersionMessages, gridBagConstraints20);
			jPanel1.add(getJrbPairWise(), gridBagConstraints23);
			jPanel1.add(getJsChance(), gridBagConstraints24);
			jPanel1.add(jLabel3, gridBagConstraints25);
			jPanel1.add(jlReduction, gridBagConstraints26);
			jPanel1.add(jLabel2MS, gridBagConstraints27);
			jPanel1.add(jLabel2HO, gridBagConstraints28);
			jPanel1.add(getJSliderOrder(), gridBagConstraints29);
			jPanel1.add(jLabelOrder,gridBagConstraints33);
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints32.gridx = 0;
			gridBagConstraints32.gridy = 15;
			gridBagConstraints32.ipadx = 0;
			gridBagConstraints32.ipady = 0;
			gridBagConstraints32.anchor = GridBagConstraints.WEST;
			gridBagConstraints32.gridwidth = 2;
			jPanel1.add(getJRbEachChoiceFL(), gridBagConstraints34);
			jPanel1.add(getJRbECRandom(), gridBagConstraints35);
			jPanel1.add(getJbMount(), gridBagConstraints32);
			jPanel1.add(getJCheckBoxBO(), gridBagConstraints36);
			jPanel1.add(getJCheckBoxBC(), gridBagConstraints38);
			jPanel1.add(getJCheckBoxBM(), gridBagConstraints31);
		}
			
			
		return jPanel1;
	}

	/**
	 * This method initializes jbMount	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJbMount() {
		// Lazily creates "Mount versions". Each click runs mount on the event thread.
		if (jbMount == null) {
			jbMount = new JButton();
			jbMount.setText("Mount versions");
			jbMount.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					mount();
				}
			});
		}
		return jbMount;
	}

	/**
	 * Monta las versiones (mutantes)
	 */
	protected void mount() {
		// All settings are read at the start: the reduction (1 to 100), the order (2 or more), the
		// time limit in minutes (1 or more) and the captured-tests flag. The timer start here
		// includes any parameter dialog opened below.
		long tiempoDeMontaje = System.currentTimeMillis();
		int reduction = jsReduction.getValue();
		// Both spinners use SpinnerNumberModel with Integer values, so casting to Integer and
		// unboxing succeeds.
		int orden = (Integer) jSpiner.getValue();
		int limit = (Integer) spinner.getValue();
		boolean usarCT = checkBoxUseCapturedTests.isSelected();
		CombinationAlgorithm algoritmo = null;
		// The if/else chain picks the algorithm from the one selected radio button. The five
		// classic algorithms take the folder enumeration, this panel and control. The HOM
		// algorithms also receive the panel a second time, the captured-tests flag and the time
		// limit.
		if(jrbOneFault.isSelected())
			algoritmo = new OneFaultPerVersion(selectedFoldersModel.elements(), this,control);
		else if(jrbEachChoice.isSelected())
			algoritmo = new MyEachChoice(selectedFoldersModel.elements(), this,control);
		else if(jRbECRandom.isSelected())
			algoritmo = new MyEachChoiceRandom(selectedFoldersModel.elements(), this,control);
		else if(jRbEachChoiceFL.isSelected())
			algoritmo = new MyEachChoiceFirstLast(selectedFoldersModel.elements(), this,control);
		else if(jrbPairWise.isSelected())
			algoritmo = new MyPairWise(selectedFoldersModel.elements(), this,control);
		else if(rdbtnHomsSearch.isSelected())
			algoritmo = new OptimizedGredyAlgorithm(selectedFoldersModel.elements(), this,control, this,usarCT,limit);
                else if (rdbtnGeneticAlgorihtm.isSelected()) {
                  // Each genetic variant first opens a modal JDGeneticParameters dialog and reads
                  // its values only after it closes.
                  JDGeneticParameters jd = new JDGeneticParameters();
                  jd.setModal(true);
                  jd.setVisible(true);
                  int populationS = jd.getPopulationSize();
                  int poolS = jd.getPoolSize();
                  int coM = jd.getCroosOverMethod();
                  int maxO = jd.getMaxOrder();
                  double nGM = jd.getMutationProbability();
                  // A crossover method of -1 makes mount return at once, so no algorithm runs and
                  // no time is printed or stored.
                  if(coM==-1)
                	  return;	
                  int replaceMethod = jd.getReplaceMethod();
                  int initpopulationM = jd.getInitialPopulationMethod();
                  File f = jd.getFataBaseFile();
                  // The fixed-order flag is written to the shared configuration before the
                  // algorithm is constructed. It stays set for later runs until another genetic
                  // run or mountFromCommand overwrites it.
                  control.getConfiguration().setIsFixOrder(jd.isFixedOrder());
                  int cp = jd.getCrossOverProbability();
				// GeneticAlgorithm and NSGAIIGeneticAlgorithm also take the crossover probability
				// cp; the GeneticAlgorithmMS branch below reads no cp and passes none.
				algoritmo = new GeneticAlgorithm(selectedFoldersModel.elements(), this,control, this,usarCT,limit,populationS,poolS,coM,nGM,maxO,replaceMethod,initpopulationM,f,cp);
			}else if (rdbtnHomsSelectedGa.isSelected()) {
				JDGeneticParameters jd = new JDGeneticParameters();
                jd.setModal(true);
                jd.setVisible(true);
                int populationS = jd.getPopulationSize();
                int poolS = jd.getPoolSize();
                int coM = jd.getCroosOverMethod();
                int maxO = jd.getMaxOrder();
                double nGM = jd.getMutationProbability();
                if(coM==-1)
                	return;	
                int replaceMethod = jd.getReplaceMethod();
                int initpopulationM = jd.getInitialPopulationMethod();
                File f = jd.getFataBaseFile();
                control.getConfiguration().setIsFixOrder(jd.isFixedOrder());
				algoritmo = new GeneticAlgorithmMS(selectedFoldersModel.elements(), this,control, this,usarCT,limit,populationS,poolS,coM,nGM,maxO,replaceMethod,initpopulationM,f);
			}else if (rdbtnNsgaiiAlgorithm.isSelected()) {
				JDGeneticParameters jd = new JDGeneticParameters();
                jd.setModal(true);
                jd.setVisible(true);
                int populationS = jd.getPopulationSize();
                int poolS = jd.getPoolSize();
                int coM = jd.getCroosOverMethod();
                int maxO = jd.getMaxOrder();
                double nGM = jd.getMutationProbability();
                if(coM==-1)
                	return;	
                int replaceMethod = jd.getReplaceMethod();
                int initpopulationM = jd.getInitialPopulationMethod();
                File f = jd.getFataBaseFile();
                control.getConfiguration().setIsFixOrder(jd.isFixedOrder());
                int cp = jd.getCrossOverProbability();
				algoritmo = new NSGAIIGeneticAlgorithm(selectedFoldersModel.elements(), this,control, this,usarCT,limit,populationS,poolS,coM,nGM,maxO,replaceMethod,initpopulationM,f, cp);
			}else if(rdbtnLoadPreviousHoms.isSelected())
			algoritmo = new LoadSavedSessionAlgorithm(selectedFoldersModel.elements(), this,control, this,usarCT,limit);
		// Reduction, order and the three restriction flags are applied after construction, on
		// whichever algorithm was chosen. The same-method flag is always false while same-class is
		// ticked, because of the listener in getJCheckBoxBC.
		algoritmo.setReduction(reduction);
		algoritmo.setOrden(orden);
		algoritmo.setBetweenOperators(jCheckBoxBO.isSelected());
		algoritmo.setBetweenClases(jCheckBoxBC.isSelected());
		algoritmo.setBetweenMethods(jCheckBoxBM.isSelected());
		// Runs the algorithm inside the progress dialog. The panel's show*Message methods forward
		// to this instance until jdbarra is reset to null.
		jdbarra = new JDBarraGeneration(parentWindow, control,algoritmo);
		jdbarra.setModal(true);
		jdbarra.run();
		jdbarra.setVisible(true);
		jdbarra = null;
		
		// The HOM kind check runs as a second, separate pass over the same folders after the first
		// dialog has closed. It can be ticked only when one fault/version is not selected.
		if(chckbxDetermineKindOf.isSelected()) {
			HOMKindChekerAlgorithm hkca = new HOMKindChekerAlgorithm(selectedFoldersModel.elements(), this,control, this,usarCT);
			jdbarra = new JDBarraGeneration(parentWindow, control,hkca);
			jdbarra.setModal(true);
			jdbarra.run();
			jdbarra.setVisible(true);
			jdbarra = null;
		}
		
		
		// The elapsed time covers the parameter dialog, the combination run and the optional kind
		// check.
		long time = System.currentTimeMillis()-tiempoDeMontaje;
		System.out.println("Tiempo de montage de mutantes: "+time+" miliseconds");
		if(control.getConfiguration().getStoreTimes()){
			// Only the five classic algorithms get a label. For the HOM algorithms alg stays ""
			// and the report shows an empty "Algoritmo:" line.
			String alg = "";
			if(jrbOneFault.isSelected())
				alg = "One fault in each version";
			else if(jrbEachChoice.isSelected())
				alg = "Each choice";
			else if(jRbECRandom.isSelected())
				alg = "Each choice random";
			else if(jRbEachChoiceFL.isSelected())
				alg = "Each choice FL";
			else if(jrbPairWise.isSelected())
				alg = "pairwise";
			// Each ticked restriction box adds one fixed line to the report; with none ticked, the
			// "Condiciones:" section is empty.
			Vector<String> cond = new Vector<String>();
			if(jCheckBoxBO.isSelected())
				cond.add("Between operators rections selected");
			if(jCheckBoxBC.isSelected())
				cond.add("Between classes rections selected");
			if(jCheckBoxBM.isSelected())
				cond.add("Between methods rections selected");
			storeMountVerisonsTime(time,alg,reduction,orden,cond);
		}
	}
	
	/**
	 * Scriptable form of mount. Every choice arrives as an argument: algorithm codes OFPV, EC,
	 * ECR, ECFL, PW, GDHOM, GTHOM, SHOM, NSGA and LPSHOM, plus the test exclusions and the
	 * session, kind and save paths used by the HOM algorithms. Captured tests are never used: each
	 * HOM algorithm gets false for that flag, and the test system comes from
	 * control.getTestCases().
	 */
	public void mountFromCommand(int reduction, int orden, String alg, boolean BO, boolean BC, boolean BM, boolean sKindMutation, int timelimit, Vector<String> testsuiteR, Vector<String> testcaseR,
			int popuSize, int poolSize, int orderIniP,int genProb, int crossProb,boolean fixedOrder,String crossOverMethod,String replaceMethos,String initPopuMethod,String dataBase,Vector<String> sessions
			,String saveSesion
			,String saveSessionT
			,Vector<String> kindHomsSelected
			,Vector<String> opHomsSelected
			, String saveKCPath) {
		long tiempoDeMontaje = System.currentTimeMillis();
		//Cross Over Methods
		int crossM = 0;
		// Maps the crossover name to its int code: PointCut 0, Uniform 1, CutSplide 2. Any other
		// name keeps the default 0, the same as PointCut. The independent ifs give the same result
		// as an else-if chain because the names are distinct.
		if(crossOverMethod.equals("PointCut"))
			crossM = 0;
		if(crossOverMethod.equals("Uniform"))
			crossM = 1;
		if(crossOverMethod.equals("CutSplide"))
			crossM = 2;
		//Replace methods
		int replaceM = 0;
		// Replacement codes: BadFitness 0, SimilarFitness 1, Randomly 2. An unrecognised name
		// falls back to 0.
		if(replaceMethos.equals("BadFitness"))
			replaceM = 0;
		else if(replaceMethos.equals("SimilarFitness"))
			replaceM = 1;
		else if(replaceMethos.equals("Randomly"))
			replaceM = 2;
		// Initial population codes: ECDiversity 1 and Randomly 0. Note that the default here is 1,
		// not 0, so an unknown name behaves like ECDiversity.
		int initPopuM = 1;
		if(initPopuMethod.equals("ECDiversity"))
			initPopuM = 1;
		else if(initPopuMethod.equals("Randomly"))
			initPopuM = 0;
		// Removes excluded tests from control's TestSystem in place, and the same object is passed
		// to the HOM algorithms. Tests are only deselected, never reselected, so earlier
		// exclusions carry over into later calls on the same system.
		TestSystem tsy = control.getTestCases();
		for(TestSuite ts: tsy.getTestSuites()){
			String nts = ts.getName();
			// A suite named in testsuiteR is deselected together with every one of its cases. In
			// any other suite, only cases whose "suite.case" name is listed are deselected; for
			// example, "Calc.testAdd" turns off testAdd inside the suite named Calc.
			if(testsuiteR.contains(nts)){
				ts.setSelected(false);
				for(TestCase tc: ts.getTestCases())
					tc.setSelected(false);
			}else
				for(TestCase tc: ts.getTestCases()){
					String tcName = nts+"."+tc.getName();
					if(testcaseR.contains(tcName))
						tc.setSelected(false);
				}
		}
		CombinationAlgorithm algoritmo = null;
		// The codes are compared with equals, so they are case-sensitive.
		if(alg.equals("OFPV"))
			algoritmo = new OneFaultPerVersion(selectedFoldersModel.elements(), this,control);
		else if(alg.equals("EC"))
			algoritmo = new MyEachChoice(selectedFoldersModel.elements(), this,control);
		else if(alg.equals("ECR"))
			algoritmo = new MyEachChoiceRandom(selectedFoldersModel.elements(), this,control);
		else if(alg.equals("ECFL"))
			algoritmo = new MyEachChoiceFirstLast(selectedFoldersModel.elements(), this,control);
		else if(alg.equals("PW"))
			algoritmo = new MyPairWise(selectedFoldersModel.elements(), this,control);
		else if(alg.equals("GDHOM"))
			algoritmo = new OptimizedGredyAlgorithm(selectedFoldersModel.elements(), this,control, this, false,timelimit,tsy,saveSesion,saveSessionT,kindHomsSelected,opHomsSelected);
		else if(alg.equals("GTHOM")){
			// Passing a null dataBase gives the algorithm a null File instead of a path.
			File f = null;
			if(dataBase!=null)
				f = new File(dataBase);
			control.getConfiguration().setIsFixOrder(fixedOrder);
			algoritmo = new GeneticAlgorithm(selectedFoldersModel.elements(), this,control,this,false,timelimit,popuSize,poolSize,crossM,genProb,orderIniP,replaceM,initPopuM,f,crossProb, tsy, saveSesion, saveSessionT, kindHomsSelected, opHomsSelected, saveKCPath);
			
		}else if(alg.equals("SHOM")){
			File f = null;
			if(dataBase!=null)
				f = new File(dataBase);
			control.getConfiguration().setIsFixOrder(fixedOrder);
			algoritmo = new GeneticAlgorithmMS(selectedFoldersModel.elements(), this,control,this,false,timelimit,popuSize,poolSize,crossM,genProb,orderIniP,replaceM,initPopuM,f, tsy, saveSesion, saveSessionT, kindHomsSelected, opHomsSelected);
		}else if(alg.equals("NSGA")){
			File f = null;
			if(dataBase!=null)
				f = new File(dataBase);
			control.getConfiguration().setIsFixOrder(fixedOrder);
			algoritmo = new NSGAIIGeneticAlgorithm(selectedFoldersModel.elements(), this,control, this,false,timelimit,popuSize,poolSize,crossM,genProb,orderIniP,replaceM,initPopuM,f, crossProb, tsy, saveSesion, saveSessionT, kindHomsSelected, opHomsSelected, saveKCPath);
		}else if(alg.equals("LPSHOM"))
			algoritmo = new LoadSavedSessionAlgorithm(selectedFoldersModel.elements(), this,control, this,false,timelimit,tsy,saveSesion,saveSessionT,kindHomsSelected,opHomsSelected,sessions);
		// As in mount, the settings are applied after construction, whichever algorithm was
		// chosen.
		algoritmo.setReduction(reduction);
		algoritmo.setOrden(orden);
		algoritmo.setBetweenOperators(BO);
		algoritmo.setBetweenClases(BC);
		algoritmo.setBetweenMethods(BM);
		jdbarra = new JDBarraGeneration(parentWindow, control,algoritmo);
		jdbarra.setModal(true);
		jdbarra.run();
		jdbarra.setVisible(true);
		jdbarra = null;
		
		// The kind check gets the same tsy and session arguments, plus the dataBase path as a raw
		// string rather than a File.
		if(sKindMutation) {
			HOMKindChekerAlgorithm hkca = new HOMKindChekerAlgorithm(selectedFoldersModel.elements(), this,control, this,false, tsy, saveSesion, saveSessionT, kindHomsSelected, opHomsSelected, dataBase, saveKCPath);
			jdbarra = new JDBarraGeneration(parentWindow, control,hkca);
			jdbarra.setModal(true);
			jdbarra.run();
			jdbarra.setVisible(true);
			jdbarra = null;
		}
		
		long time = System.currentTimeMillis()-tiempoDeMontaje;
		System.out.println("Tiempo de montage de mutantes: "+time+" miliseconds");
		// Only the five classic codes get a descriptive label here; the HOM codes give an empty
		// label in the report.
		if(control.getConfiguration().getStoreTimes()){
			String algS = "";
			if(alg.equals("OFPV"))
				algS = "One fault in each version";
			else if(alg.equals("EC"))
				algS = "Each choice";
			else if(alg.equals("ECR"))
				algS = "Each choice random";
			else if(alg.equals("ECFL"))
				algS = "Each choice FL";
			else if(alg.equals("PW"))
				algS = "pairwise";
			Vector<String> cond = new Vector<String>();
			if(BO)
				cond.add("Between operators rections selected");
			if(BC)
				cond.add("Between classes rections selected");
			if(BM)
				cond.add("Between methods rections selected");
			storeMountVerisonsTime(time,algS,reduction,orden,cond);
		}
	}

	/**
	 * This method initializes jrbEachChoice	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJrbEachChoice() {
		if (jrbEachChoice == null) {
			jrbEachChoice = new JRadioButton();
			Color c = new Color(1.0f,1.0f,1.0f,0.8f);
			jrbEachChoice.setBackground(c);
			jrbEachChoice.setText("Each choice");
			jrbEachChoice.setSelected(false);
		}
		return jrbEachChoice;
	}

	/**
	 * This method initializes jrbOneFault	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJrbOneFault() {
		// Starts selected, so one fault/version is the default algorithm. The listener is attached
		// after setSelected(true), so it does not fire during creation; the order spinner and the
		// kind checkbox are created disabled to match.
		if (jrbOneFault == null) {
			jrbOneFault = new JRadioButton();
			Color c = new Color(1.0f,1.0f,1.0f,0.8f);
			jrbOneFault.setBackground(c);
			jrbOneFault.setSelected(true);
			jrbOneFault.setText("One fault/version");
			jrbOneFault.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					// An ItemListener fires both when this button is selected and when it is
					// deselected. Leaving one fault/version therefore re-enables the order
					// spinner, the same-operator box and the kind checkbox, and returning to it
					// disables them again.
					if(jrbOneFault.isSelected()){
						jSpiner.setEnabled(false);
						jCheckBoxBO.setEnabled(false);
						chckbxDetermineKindOf.setEnabled(false);
					}else{
						jSpiner.setEnabled(true);
						jCheckBoxBO.setEnabled(true);
						chckbxDetermineKindOf.setEnabled(true);
					}
				}
			});
		}
		return jrbOneFault;
	}

	/**
	 * This method initializes jbShowResults	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJbShowResults() {
		if (jbShowResults == null) {
			jbShowResults = new JButton();
			jbShowResults.setText("Show results");
			jbShowResults.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					showResults();
				}
			});
		}
		return jbShowResults;
	}

	/**
	 * Muestra los resultados de la generacion
	 */
	protected void showResults() {
		// A new JDResults is built on every click from control's current results, so it reflects
		// the latest generation.
		jdResults = new JDResults(parentWindow, control.getGeneratedMutantsResults());
		jdResults.setModal(true);
		jdResults.setVisible(true);
	}

	/**
	 * Forwards the message only while a progress dialog is running; a message that arrives while
	 * jdbarra is null is dropped. The mutation and deletion callbacks below share this behaviour
	 * and the same dialog.
	 */
	@Override
	public void showVersionMessage(String msg) {
		if(jdbarra != null)
			jdbarra.showMessage(msg);
	}

	@Override
	public void showMutationMessage(String msg) {
		if(jdbarra != null)
			jdbarra.showMessage(msg);
	}

	@Override
	public void showDeletionMessage(String msg) {
		if(jdbarra != null)
			jdbarra.showMessage(msg);
	}

	/**
	 * @param parentWindow the parentWindow to set
	 */
	public void setParentWindow(JFMain parentWindow) {
		this.parentWindow = parentWindow;
	}

	/**
	 * @return Retorna el classPath.
	 */
	public String getClassPath(){
		// Joins both lists with the platform's path.separator, falling back to ";" if that
		// property is missing. Classpath entries come first and selected folders second. For
		// example, with "a.jar" and "src" and ":" the loop builds "a.jar:src:" and the trailing
		// separator is cut off, giving "a.jar:src". Two empty lists give "".
		Properties ps = System.getProperties();
		String separator = (String) ps.get("path.separator");
		if(separator == null)
			separator = ";";
		//Retorna el classpath
		String result = "";
		Enumeration classpathEnum = classpathModel.elements();
		while(classpathEnum.hasMoreElements()){
			result += classpathEnum.nextElement() + separator;
		}
		Enumeration selectedEnum = selectedFoldersModel.elements();
		while(selectedEnum.hasMoreElements()){
			result += selectedEnum.nextElement() + separator;
		}
		// The endsWith check protects the empty case: "" does not end with the separator, so no
		// substring is taken.
		if(result.endsWith(separator))
			result = result.substring(0,result.length()-separator.length());
		return result;
	}

	/**
	 * @see solnerel.generation.gui.IVersionerWindow#getClassPathURLs()
	 */
	public URL[] getClassPathURLs() {
		// Builds the same entries as getClassPath, in the same order, as URLs. File.toURI appends
		// a trailing slash for an existing directory, which is how a URL-based class loader tells
		// a folder from an archive.
		Vector<URL> rectV = new Vector<URL>();
		Properties ps = System.getProperties();
		String separator = (String) ps.get("path.separator");
		if(separator == null)
			separator = ";";
		String result = "";
		Enumeration directorios = classpathModel.elements();
		while(directorios.hasMoreElements()){
			String path = (String) directorios.nextElement();
			File f = new File(path);
			try {
				rectV.add(f.toURI().toURL());
			} catch (MalformedURLException e) {
				// An entry that cannot be turned into a URL is left out after its stack trace is
				// printed, so the array can be shorter than the two lists combined.
				e.printStackTrace();
			}
		}
		Enumeration directorios2 = selectedFoldersModel.elements();
		while(directorios2.hasMoreElements()){
			String path = (String) directorios2.nextElement();
			File f = new File(path);
			try {
				rectV.add(f.toURI().toURL());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		// Copies the Vector into an array element by element, keeping the order.
		URL[] urlsM = new URL[rectV.size()];
		for(int i = 0; i < rectV.size(); i++){
			urlsM[i] = rectV.get(i);
		}
		return urlsM;
	} 

	/**
	 * This method initializes jchInc	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJchInc() {
		if (jchInc == null) {
			jchInc = new JCheckBox();
			jchInc.setEnabled(false);
			Color c = new Color(1.0f,1.0f,1.0f,1.0f);
			jchInc.setBackground(c);
			jchInc.setText("INC");
			jchInc.setSelected(false);
		}
		return jchInc;
	}

	/**
	 * This method initializes jchDEC	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJchDEC() {
		if (jchDEC == null) {
			jchDEC = new JCheckBox();
			jchDEC.setEnabled(false);
			Color c = new Color(1.0f,1.0f,1.0f,1.0f);
			jchDEC.setBackground(c);
			jchDEC.setText("DEC");
		}
		return jchDEC;
	}

	/**
	 * This method initializes jchNUL	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJchNUL() {
		if (jchNUL == null) {
			jchNUL = new JCheckBox();
			jchNUL.setEnabled(false);
			Color c = new Color(1.0f,1.0f,1.0f,1.0f);
			jchNUL.setBackground(c);
			jchNUL.setText("NUL");
		}
		return jchNUL;
	}

	/**
	 * This method initializes jchAOR	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJchAOR() {
		if (jchAOR == null) {
			jchAOR = new JCheckBox();
			Color c = new Color(1.0f,1.0f,1.0f,1.0f);
			jchAOR.setBackground(c);
			jchAOR.setText("AOR");
		}
		return jchAOR;
	}

	/**
	 * This method initializes jchROR	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJchROR() {
		if (jchROR == null) {
			jchROR = new JCheckBox();
			jchROR.setEnabled(false);
			Color c = new Color(1.0f,1.0f,1.0f,1.0f);
			jchROR.setBackground(c);
			jchROR.setText("ROR");
		}
		return jchROR;
	}

	/**
	 * This method initializes jchABS	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJchABS() {
		if (jchABS == null) {
			jchABS = new JCheckBox();
			jchABS.setEnabled(false);
			Color c = new Color(1.0f,1.0f,1.0f,1.0f);
			jchABS.setBackground(c);
			jchABS.setText("ABS");
		}
		return jchABS;
	}

	/**
	 * This method initializes jchUOI	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJchUOI() {
		if (jchUOI == null) {
			jchUOI = new JCheckBox();
			jchUOI.setEnabled(false);
			Color c = new Color(1.0f,1.0f,1.0f,1.0f);
			jchUOI.setBackground(c);
			jchUOI.setText("UOI");
		}
		return jchUOI;
	}

	/**
	 * This method initializes jrbPairWise	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJrbPairWise() {
		if (jrbPairWise == null) {
			jrbPairWise = new JRadioButton();
			Color c = new Color(1.0f,1.0f,1.0f,0.8f);
			jrbPairWise.setBackground(c);
			jrbPairWise.setText("Pair wise");
		}
		return jrbPairWise;
	}

	/**
	 * This method initializes jsReduction	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJsChance() {
		// The minimum of 1 means the reduction never reaches 0, and JSlider's default maximum
		// keeps it at or below 100. setValue(100) runs before the listener is attached, so
		// creating the slider does not touch the label.
		if (jsReduction == null) {
			jsReduction = new JSlider();
			jsReduction.setBackground(Color.white);
			jsReduction.setMinimum(1);
			jsReduction.setValue(100);
			jsReduction.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					updateReduction();
				}
			});
		}
		return jsReduction;
	}

	/**
	 * Actualiza la etiqueta con el porcentaje de reduccion del slider.
	 */
	protected void updateReduction() {
		// Called on every slider change, including the one triggered by the constructor's demo
		// setValue(10).
		jlReduction.setText(jsReduction.getValue()+"%");
	}
	
	/**
	 * Paints the white background and then three images under the child widgets, which Swing
	 * paints afterwards. The background image is drawn at y = panelHeight - imageHeight + 350 with
	 * height imageHeight - 350, so its bottom edge always lands at y = panelHeight. The strip is
	 * stretched across the full width along the bottom, and the 80x100 icon sits 10 px from the
	 * right edge and 4 px above the bottom.
	 */
	public void paintComponent(Graphics g) {
		Dimension t = this.getSize();
		this.setBackground(Color.WHITE);
		int ancho=image.getIconWidth();
		int alto=image.getIconHeight();
		int anchoPanel = (int) t.getWidth();
		int altoPanel = (int) t.getHeight();
		int altoImage2 = imageBorde.getIconHeight();
		// Keeping the panel opaque makes super.paintComponent fill the background first, so images
		// from earlier frames do not show through.
		setOpaque(true); //set panel to be opaque
		super.paintComponent(g);
		g.drawImage(image.getImage(),0,altoPanel-alto+350,ancho-250,alto-350,null);
		g.drawImage(imageBorde.getImage(),0,altoPanel-altoImage2,anchoPanel,altoImage2,null);
		g.drawImage(imageIcono.getImage(),anchoPanel-90,altoPanel-104,80,100,null);
	}

	/**
	 * This method initializes jBLimpiarFolder	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJBLimpiarFolder() {
		if (jBLimpiarFolder == null) {
			jBLimpiarFolder = new JButton();
			jBLimpiarFolder.setText("Clear previous mutants");
			jBLimpiarFolder.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					borrarMutantes();
				}
			});
		}
		return jBLimpiarFolder;
	}

	/**
	 * borra los mutantes generados previamente
	 */
	public void borrarMutantes(){

		// Deletion runs through the same progress dialog pattern. This panel is passed as the work
		// source, and its deletion messages arrive through showDeletionMessage while jdbarra is
		// set.
		jdbarra = new JDBarraGeneration(parentWindow, control,this);
		jdbarra.setModal(true);
		jdbarra.run();
		jdbarra.setVisible(true);
		jdbarra = null;
	}

	/**
	 * This method initializes jSpiner	
	 * 	@wbp.parser.entryPoint
	 * 	
	 * @return javax.swing.JSpinner	
	 */
	private JSpinner getJSliderOrder() {
		if (jSpiner == null) {
			// Starts at 2 and allows any value from 2 up to Integer.MAX_VALUE in steps of 1. mount
			// passes it to setOrden unchanged.
			spmodel = new SpinnerNumberModel(2,2, Integer.MAX_VALUE, 1);
			jSpiner = new JSpinner(spmodel);
			Color c = new Color(1.0f,1.0f,1.0f,0.8f);
			jSpiner.setBackground(c);
			// Created disabled because one fault/version starts selected; jrbOneFault's listener
			// switches it on and off afterwards.
			jSpiner.setEnabled(false);
			jSpiner.setValue(2);
		}
		return jSpiner;
	}

	/**
	 * This method initializes jRbEachChoiceFL	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRbEachChoiceFL() {
		if (jRbEachChoiceFL == null) {
			jRbEachChoiceFL = new JRadioButton();
			jRbEachChoiceFL.setText("Each choice first-last");
			jRbEachChoiceFL.setBackground(Color.white);
		}
		return jRbEachChoiceFL;
	}

	/**
	 * This method initializes jRbECRandom	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRbECRandom() {
		if (jRbECRandom == null) {
			jRbECRandom = new JRadioButton();
			jRbECRandom.setText("Random each choice");
			jRbECRandom.setBackground(Color.white);
		}
		return jRbECRandom;
	}

	/**
	 * This method initializes jCheckBoxBO	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBoxBO() {
		if (jCheckBoxBO == null) {
			jCheckBoxBO = new JCheckBox();
			jCheckBoxBO.setText("Do not join mutants of the same operator");
			jCheckBoxBO.setBackground(Color.white);
		}
		return jCheckBoxBO;
	}

	/**
	 * Pregunta si se desea continuar generando el numero de versiones indicado.
	 */
	public boolean askContinueAlotofVersions(int versions) {
		// Asks the user whether to go on after a combination step reports a count. YES returns
		// true; NO, or closing the dialog without choosing, returns false.
		int n = JOptionPane.showOptionDialog(
				this,
				"The combination algorithm has generated "+versions+" combinations. Do you want continue and generate "+versions+" versions?",
				"A lot of combinations",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null,     //do not use a custom Icon
				null,             //button titles
				null);

		if(n == JOptionPane.NO_OPTION || n == JOptionPane.CLOSED_OPTION)
			return false;
		return true;
	}

	/**
	 * This method initializes jCheckBoxLCR	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBoxLCR() {
		if (jCheckBoxLCR == null) {
			jCheckBoxLCR = new JCheckBox();
			// Created disabled and, like most operator boxes here, never enabled within this
			// class. LCR can therefore only reach buildVersions as unticked.
			jCheckBoxLCR.setEnabled(false);
			Color c = new Color(1.0f,1.0f,1.0f,1.0f);
			jCheckBoxLCR.setBackground(c);
			jCheckBoxLCR.setText("LCR");
		}
		return jCheckBoxLCR;
	}

	/**
	 * This method initializes jCheckBoxBC	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBoxBC() {
		if (jCheckBoxBC == null) {
			jCheckBoxBC = new JCheckBox();
			jCheckBoxBC.setText("Do not join mutants in the same class");
			jCheckBoxBC.setBackground(Color.white);
			// Ticking "same class" also unticks and disables "same method", so the two
			// restrictions are never both set. Unticking it re-enables the method box but leaves
			// it unticked. ChangeListener also fires on rollover and pressed-state changes; each
			// call just reapplies the same state.
			jCheckBoxBC.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					if(jCheckBoxBC.isSelected()){
						jCheckBoxBM.setEnabled(false);
						jCheckBoxBM.setSelected(false);
					}else
						jCheckBoxBM.setEnabled(true);
				}
			});
		}
		return jCheckBoxBC;
	}

	/**
	 * This method initializes jCheckBoxBM	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBoxBM() {
		if (jCheckBoxBM == null) {
			jCheckBoxBM = new JCheckBox();
			jCheckBoxBM.setText("Do not join mutants in the same method");
			jCheckBoxBM.setBackground(Color.white);
		}
		return jCheckBoxBM;
	}
	/**
	 * Lazily creates the heading for row 0 of the operator panel.
	 */
	private JLabel getLblObjectMutationOperators() {
	  if (lblObjectMutationOperators == null) {
	    lblObjectMutationOperators = new JLabel("Object mutation operators:");
	  }
	  return lblObjectMutationOperators;
	}	
        /**
         * The three object-operator boxes (ISC, IPC, IOD) are created disabled and carry tooltips.
         * When ticked, buildVersions adds their codes after LCR.
         */
        private JCheckBox getChckbxIsc() {
          if(chckbxIsc == null) {
            chckbxIsc = new JCheckBox("ISC");
            chckbxIsc.setEnabled(false);
            chckbxIsc.setToolTipText("super keyword switched");
            chckbxIsc.setBackground(Color.WHITE);
          }
          return chckbxIsc;
        }
        private JCheckBox getChckbxIpc() {
          if(chckbxIpc == null) {
            chckbxIpc = new JCheckBox("IPC");
            chckbxIpc.setEnabled(false);
            chckbxIpc.setToolTipText("Parent constructor deletion");
            chckbxIpc.setBackground(Color.WHITE);
          }
          return chckbxIpc;
        }
        private JCheckBox getChckbxIod() {
          if (chckbxIod == null) {
            chckbxIod = new JCheckBox("IOD");
            chckbxIod.setEnabled(false);
            chckbxIod.setToolTipText("Overriding method deletion");
            chckbxIod.setBackground(Color.WHITE);
          }
          return chckbxIod;
        }	

	/**
	 * @return the classpathModel
	 */
	public DefaultListModel getClasspathModel() {
		return classpathModel;
	}

	/**
	 * @param classpathModel the classpathModel to set
	 */
	public void setClasspathModel(DefaultListModel classpathModel) {
		// Swaps only the field: getClassPath, getClassPathURLs and the algorithms read the new
		// model, while jlClasspath keeps showing the model set in the constructor.
		this.classpathModel = classpathModel;
	}

	/**
	 * @return the selectedFoldersModel
	 */
	public DefaultListModel getSelectedFoldersModel() {
		return selectedFoldersModel;
	}

	/**
	 * @param selectedFoldersModel the selectedFoldersModel to set
	 */
	public void setSelectedFoldersModel(DefaultListModel selectedFoldersModel) {
		// Same as setClasspathModel: the selected-folders JList keeps the model set in the
		// constructor.
		this.selectedFoldersModel = selectedFoldersModel;
	}

	public void searchHOMs() {
		
		if(jCheckBoxBO.isSelected()){
			
		}
	}

	/**
	 * Runs captured tests against HOMs. After an OK/Cancel warning, the user picks from control's
	 * captured tests with the JUnit option disabled. Cancelling either dialog, or choosing no
	 * suites, returns without running anything. Otherwise a ProcessMonitorTestingHOM is started
	 * with the chosen style before its modal dialog is shown.
	 */
	public void executeCapturedHOM(SearchHomsAlgorithm salg){
		int continuar = JOptionPane.showConfirmDialog(this, "During the execution of captured tests, you must not move the mouse or press any key of the keyboard because the process can fail and can produce damage in your system", "Do you want to continue?",JOptionPane.OK_CANCEL_OPTION);
		if(continuar == JOptionPane.OK_OPTION){
			TestSystem ts = control.getCapturedTests();
			JDialogSelectTests jdst = new JDialogSelectTests(parentWindow,ts,control,true,false);
			jdst.getJchExecuteOnJUnit().setEnabled(false);
	    jdst.setModal(true);
	    jdst.setVisible(true);
	    if(jdst.isCancel())
	      return;
	    ts = jdst.getTestsSelected();	    
	    if(ts.getTestSuites().size()==0)
	      return;
	    int stile = jdst.getStile();
	    // parentWindow.getOwner() is the owner passed here, so setParentWindow must have been
	    // called before this method.
	    ProcessMonitorTestingHOM pmt = new ProcessMonitorTestingHOM(parentWindow.getOwner(),new String[0],control, ts,stile,false,false,salg);
			pmt.execute();
			pmt.setModal(true);
			pmt.setVisible(true);
		}
	}
	
	/**
	 * Like executeCapturedHOM, but for ordinary test cases and without the warning. If the user
	 * asks for a JUnit run first, a console runs the chosen suites against "/original". When the
	 * console then reports that versions should not be executed, the HOM run is skipped.
	 */
	public void executeTestsHOM(SearchHomsAlgorithm salg){
		TestSystem ts = control.getTestCases();
		JDialogSelectTests jdst = new JDialogSelectTests(parentWindow,ts,control,true,false);
    jdst.setModal(true);
    jdst.setVisible(true);
    if(jdst.isCancel())
      return;
    ts = jdst.getTestsSelected();
    if(ts.getTestSuites().size()==0)
      return;
    JDConsolaForJUnit consola = null;
		boolean executeVersions = true;
		String testSuites = "";
    if(jdst.executeJUnit()){
			consola = new JDConsolaForJUnit(parentWindow, "/original", "junit.textui.TestRunner",control);
			// Suite names are joined with single spaces and keep a trailing space: suites A and B
			// give "A B ".
			for(TestSuite t: ts.getTestSuites())
				testSuites += t.getName() +" ";
			consola.setArguments(testSuites);
			consola.setModal(true);
			consola.setVisible(true);
			if(!consola.executeVersions())
				executeVersions = false;
		}
    if(executeVersions){
	    int stile = jdst.getStile();
	    ProcessMonitorTestingHOM pmt = new ProcessMonitorTestingHOM(parentWindow.getOwner(),new String[0],control, ts,stile,false,false,salg);
			pmt.execute();
			pmt.setModal(true);
			pmt.setVisible(true);
		}
	}

	/**
	 * Used when the test system is already chosen in code. No dialogs open, the style is fixed at
	 * 1, and an empty suite list returns without starting the monitor.
	 */
	public void executeTestsHOMFromCode(SearchHomsAlgorithm salg, TestSystem ts){
		if(ts.getTestSuites().size()==0)
		      return;
    JDConsolaForJUnit consola = null;
		String testSuites = "";
		int stile = 1;
    ProcessMonitorTestingHOM pmt = new ProcessMonitorTestingHOM(parentWindow.getOwner(),new String[0],control, ts,stile,false,false,salg);
		pmt.execute();
		pmt.setModal(true);
		pmt.setVisible(true);
	}
	/**
	 * Lazily creates the greedy search button. Its listener re-runs updateHomsSearch when it is
	 * selected or deselected.
	 */
	private JRadioButton getRdbtnHomsSearch() {
		if (rdbtnHomsSearch == null) {
			rdbtnHomsSearch = new JRadioButton("HOMs greedy search");
			rdbtnHomsSearch.setBackground(Color.WHITE);
			rdbtnHomsSearch.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					updateHomsSearch();
				}
			});
		}
		return rdbtnHomsSearch;
	}
	private JSpinner getSpinner() {
		if (spinner == null) {
			spinner = new JSpinner();
			// The model starts at 1, has a minimum of 1, no maximum, and a step of 1. The spinner
			// stays disabled until one of the three HOM search buttons is selected.
			spinner.setModel(new SpinnerNumberModel(new Integer(1), new Integer(1),null, new Integer(1)));
			spinner.setEnabled(false);
		}
		return spinner;
	}
	private JLabel getLblTimeLimitIn() {
		if (lblTimeLimitIn == null) {
			lblTimeLimitIn = new JLabel("Time limit in minutes:");
		}
		return lblTimeLimitIn;
	}
	/**
	 * Its value is read by mount and passed to the HOM algorithms as usarCT. updateHomsSearch
	 * turns it on or off together with the time-limit spinner.
	 */
	private JCheckBox getCheckBoxUseCapturedTests() {
		if (checkBoxUseCapturedTests == null) {
			checkBoxUseCapturedTests = new JCheckBox("Use captured tests");
			checkBoxUseCapturedTests.setBackground(Color.WHITE);
		}
		return checkBoxUseCapturedTests;
	}
	private JRadioButton getRdbtnLoadPreviousHoms() {
		if (rdbtnLoadPreviousHoms == null) {
			rdbtnLoadPreviousHoms = new JRadioButton("load previous HOMs session");
			rdbtnLoadPreviousHoms.setBackground(Color.WHITE);
		}
		return rdbtnLoadPreviousHoms;
	}
	/**
	 * Created disabled because one fault/version starts selected; jrbOneFault's listener enables
	 * it for every other algorithm.
	 */
	private JCheckBox getChckbxDetermineKindOf() {
		if (chckbxDetermineKindOf == null) {
			chckbxDetermineKindOf = new JCheckBox("determine kind of HOMs");
			chckbxDetermineKindOf.setEnabled(false);
			chckbxDetermineKindOf.setBackground(Color.WHITE);
		}
		return chckbxDetermineKindOf;
	}

        /**
         * The genetic search button shares updateHomsSearch with the greedy and NSGA-II buttons.
         */
        private JRadioButton getRdbtnGeneticAlgorihtm() {
          if (rdbtnGeneticAlgorihtm == null) {
            rdbtnGeneticAlgorihtm = new JRadioButton("HOMs genetic search");
            rdbtnGeneticAlgorihtm.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                	updateHomsSearch();
                }
              });
            rdbtnGeneticAlgorihtm.setBackground(Color.WHITE);
          }
          return rdbtnGeneticAlgorihtm;
        }

        /**
         * Enables the time limit and captured-tests box only for greedy, genetic and NSGA-II
         * search. The selected-GA and load-session buttons have no listener of their own. Moving
         * from one of the three buttons to them still triggers this method through the deselected
         * button's ItemEvent, which disables the controls.
         */
        public void updateHomsSearch() {
			if(rdbtnHomsSearch.isSelected() || rdbtnGeneticAlgorihtm.isSelected()||rdbtnNsgaiiAlgorithm.isSelected()){
				spinner.setEnabled(true);
				checkBoxUseCapturedTests.setEnabled(true);
    		}else{
      	spinner.setEnabled(false);
      	checkBoxUseCapturedTests.setEnabled(false);
      }
        }
		/**
		 * Lazily creates the NSGA-II button, which also re-runs updateHomsSearch on every select
		 * or deselect.
		 */
		private JRadioButton getRdbtnNsgaiiAlgorithm() {
			if (rdbtnNsgaiiAlgorithm == null) {
				rdbtnNsgaiiAlgorithm = new JRadioButton("NSGA-II Algorithm");
				rdbtnNsgaiiAlgorithm.setBackground(Color.WHITE);
				rdbtnNsgaiiAlgorithm.setForeground(Color.BLACK);
				rdbtnNsgaiiAlgorithm.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						updateHomsSearch();
					}
				});
			}
			return rdbtnNsgaiiAlgorithm;
		}
		/**
		 * This button has no item listener, so selecting it does not call updateHomsSearch itself.
		 * mount still reads the time limit and the captured-tests flag from their current values.
		 */
		private JRadioButton getRdbtnHomsSelectedGa() {
			if (rdbtnHomsSelectedGa == null) {
				rdbtnHomsSelectedGa = new JRadioButton("HOMs Selected GA");
				rdbtnHomsSelectedGa.setBackground(Color.WHITE);
			}
			return rdbtnHomsSelectedGa;
		}
}
