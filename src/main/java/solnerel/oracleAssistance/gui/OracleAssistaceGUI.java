/*
 * Builds a Swing panel that sorts mutant version folders into alive, covered and died lists by
 * their marker subfolders, lets the user pick versions and tests, and runs them with oracle
 * suggestion creation switched on. A run goes through a modal test selection dialog, an optional
 * JUnit console and a modal ProcessMonitorTesting dialog, then shows a results dialog and reloads
 * the lists. The randomness analysis instead runs the chosen tests several times, keeps each run's
 * logs under numbered names and compares them line by line, passing differing lines to Log.
 * Configuration flags set for a run are reset once its monitor closes, and the panel doubles as a
 * text console.
 */
package solnerel.oracleAssistance.gui;

import solnerel.common.Log;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.IConsola;
import solnerel.execution.gui.JDConsolaForJUnit;
import solnerel.execution.gui.ProcessMonitorTesting;
import solnerel.execution.gui.testsSelection.JDialogSelectTests;
import solnerel.gui.IExecutionWindow;
import solnerel.gui.JFMain;
import solnerel.persistencia.Filtro;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;

/**
 * This class represents the gui of the assitance for oracle sugerence generation.
 */
public class OracleAssistaceGUI extends JPanel implements IExecutionWindow, IConsola  {

    private static final long serialVersionUID = 1L;
    
    private JButton jbloadVersions = null;
    private JLabel jLabel = null;
    private JScrollPane jScrollPane = null;
    private JList jlVersions = null;
    private JButton jbExecute = null;
    /**
     * Each list model holds entries made of "/" plus a version folder name, filled by loadVersions
     * and cleared at the start of every load.
     */
    private DefaultListModel modeloVersions; //Alive versions
    private DefaultListModel modeloDiedVersions;
    /**
     * Receives the .class paths found under the "/original" folder each time loadVersions finds at
     * least one entry in the version folder.
     */
    private DefaultComboBoxModel modeloClasses;
    private JScrollPane jScrollPane1 = null;
    private JList jlVersionsInExecution = null;
    private JLabel jLabel4 = null;
    private JFMain mainWindow;
    /**
     * Maps a version entry string to the error text that showError displays for it.
     */
    private Hashtable<String, String> errors;
    private ControlSolnerel control;
    /**
     * Background, bottom strip and corner icon that paintComponent draws; all three are loaded
     * from the classpath in the constructor.
     */
    private ImageIcon image, imageBorde, imageIcono;
    private JLabel jLabel5 = null;
    private JScrollPane jScrollPane2 = null;
    private JList jListDiedVersions = null;
    private JLabel jLabel1 = null;
    private JLabel jLabel6 = null;
    private JButton jButtonSelectAllAlive = null;
    private JButton jButtonDecselectAll = null;
    private JButton jButtonSelectAllDied = null;
    private JButton jButtonAnselectAllDied = null;
    private JTextArea jTextAreaConsola = null;
    private JCheckBox jCheckBoxCA = null;
    private JButton jButtonSelectAllCobered = null;
    private JButton jButtonUnselectAllCobered = null;
    private JLabel jLabel8CM = null;
    private JScrollPane jScrollPane4CV = null;
    private JList jListCoveredVersions = null;
    private DefaultListModel modeloCovered; //covered versions
    private JButton jButtonRTests = null;
    private JLabel jLAliveVersions = null;
    private JLabel jLCoveredVersions = null;
    private JLabel jLDiedVersions = null;
    private JLabel jLabel2 = null;
    private JButton btnAnalizeTestsRandomness;
    private JPanel panel;
    private JLabel lblRepetitions;
    /**
     * Holds the repetition count read by analizeTestRandomness; its model allows whole numbers
     * from 1 upward.
     */
    private JSpinner spinner;
    private JLabel lblX;

    
    /**
     * This is the constructor
     */
    public OracleAssistaceGUI(JFMain mainWindow, ControlSolnerel control) {
        // getResource returns null for a missing resource, and the ImageIcon URL constructor then
        // throws, so these gifs must be on the classpath for the panel to be built.
        this.image = new ImageIcon(getClass().getResource("/solnerel/execution/gui/gifs/fondoADN.gif"));
        this.imageBorde = new ImageIcon(getClass().getResource("/solnerel/execution/gui/gifs/franja.gif"));
        this.imageIcono = new ImageIcon(getClass().getResource("/solnerel/execution/gui/gifs/iconoExecution.gif"));
        this.control = control;
        // initialize creates the three lists through their lazy getters, so the models can only be
        // attached after this call; reversing the order would call setModel on null lists.
        initialize();
        
        this.modeloVersions = new DefaultListModel<>();
        this.modeloDiedVersions = new DefaultListModel<>();
        this.modeloClasses = new DefaultComboBoxModel<>();
        this.modeloCovered = new DefaultListModel<>();
        
        this.jlVersions.setModel(this.modeloVersions);
        this.jListDiedVersions.setModel(this.modeloDiedVersions);
        this.jListCoveredVersions.setModel(this.modeloCovered);
        
        // Listeners installed by initialize read mainWindow only when clicked, so assigning it
        // after the layout is built is enough.
        this.mainWindow = mainWindow;
        this.errors = new Hashtable<>();
    }
    
    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
    	// Each constraint object places one component on a six-column grid, with gridx and gridy
    	// naming the cell and gridwidth the columns spanned. Row 0 holds the note and the load
    	// button, rows 2 to 5 the three lists with their titles, select buttons and counts, rows 6
    	// and 7 the run and randomness controls, and rows 11 to 14 the console.
    	GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
    	gridBagConstraints25.insets = new Insets(0, 0, 5, 5);
    	gridBagConstraints25.gridx = 0;
    	gridBagConstraints25.gridwidth = 5;
    	gridBagConstraints25.gridy = 0;
    	this.jLabel2 = new JLabel();
    	this.jLabel2.setText("Note: The analysis for oracle sugerences will remove information about any mutation analysis in curse. ");
    	GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
    	gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
    	gridBagConstraints13.gridx = 3;
    	gridBagConstraints13.gridy = 6;
    	gridBagConstraints13.ipadx = 61;
    	gridBagConstraints13.ipady = 1;
    	gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
    	GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
        gridBagConstraints42.gridx = 6;
        gridBagConstraints42.gridy = 5;
    	GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
    	gridBagConstraints33.insets = new Insets(0, 0, 5, 0);
    	gridBagConstraints33.gridx = 4;
    	gridBagConstraints33.gridwidth = 2;
    	gridBagConstraints33.gridy = 5;
    	jLDiedVersions = new JLabel();
    	jLDiedVersions.setText("");
    	GridBagConstraints gridBagConstraints211 = new GridBagConstraints();
    	gridBagConstraints211.insets = new Insets(0, 0, 5, 5);
    	gridBagConstraints211.gridx = 2;
    	gridBagConstraints211.gridwidth = 2;
    	gridBagConstraints211.gridy = 5;
    	jLCoveredVersions = new JLabel();
    	jLCoveredVersions.setText("");
    	GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
    	gridBagConstraints112.insets = new Insets(0, 0, 5, 5);
    	gridBagConstraints112.gridx = 0;
    	gridBagConstraints112.gridwidth = 2;
    	gridBagConstraints112.gridy = 5;
    	jLAliveVersions = new JLabel();
    	jLAliveVersions.setText("");
    	GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
    	gridBagConstraints31.gridx = 4;
    	gridBagConstraints31.anchor = GridBagConstraints.EAST;
    	gridBagConstraints31.insets = new Insets(10, 10, 10, 10);
    	gridBagConstraints31.gridwidth = 2;
    	gridBagConstraints31.gridy = 1;
    	GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
    	gridBagConstraints28.fill = GridBagConstraints.BOTH;
    	gridBagConstraints28.gridy = 4;
    	gridBagConstraints28.weightx = 0.0;
    	gridBagConstraints28.weighty = 0.0;
    	gridBagConstraints28.gridwidth = 2;
    	gridBagConstraints28.insets = new Insets(10, 10, 10, 10);
    	gridBagConstraints28.gridx = 2;
    	GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
    	gridBagConstraints30.insets = new Insets(0, 0, 5, 5);
    	gridBagConstraints30.gridx = 2;
    	gridBagConstraints30.gridwidth = 2;
    	gridBagConstraints30.gridy = 2;
    	jLabel8CM = new JLabel();
    	jLabel8CM.setText("Alive Covered versions");
    	GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
    	gridBagConstraints27.gridx = 3;
    	gridBagConstraints27.ipadx = 0;
    	gridBagConstraints27.insets = new Insets(5, 5, 5, 10);
    	gridBagConstraints27.gridy = 3;
    	GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
    	gridBagConstraints26.gridx = 2;
    	gridBagConstraints26.insets = new Insets(5, 10, 5, 5);
    	gridBagConstraints26.gridy = 3;
    	GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
    	gridBagConstraints24.insets = new Insets(0, 0, 5, 5);
    	gridBagConstraints24.gridx = 1;
    	gridBagConstraints24.gridwidth = 2;
    	gridBagConstraints24.gridy = 11;
    	GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
    	gridBagConstraints23.fill = GridBagConstraints.BOTH;
    	gridBagConstraints23.gridy = 11;
    	gridBagConstraints23.weightx = 1.0;
    	gridBagConstraints23.weighty = 1.0;
    	gridBagConstraints23.gridx = 0;
    	GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
    	gridBagConstraints22.gridx = 5;
    	gridBagConstraints22.insets = new Insets(5, 5, 5, 0);
    	gridBagConstraints22.ipadx = 0;
    	gridBagConstraints22.anchor = GridBagConstraints.WEST;
    	gridBagConstraints22.fill = GridBagConstraints.NONE;
    	gridBagConstraints22.gridy = 3;
    	GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
    	gridBagConstraints21.gridx = 4;
    	gridBagConstraints21.insets = new Insets(5, 10, 5, 5);
    	gridBagConstraints21.gridy = 3;
    	GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
    	gridBagConstraints20.gridx = 1;
    	gridBagConstraints20.insets = new Insets(5, 5, 5, 5);
    	gridBagConstraints20.anchor = GridBagConstraints.WEST;
    	gridBagConstraints20.ipadx = 0;
    	gridBagConstraints20.weighty = 0.0D;
    	gridBagConstraints20.gridy = 3;
    	GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
    	gridBagConstraints19.gridx = 0;
    	gridBagConstraints19.insets = new Insets(5, 10, 5, 5);
    	gridBagConstraints19.anchor = GridBagConstraints.EAST;
    	gridBagConstraints19.weightx = 0.0D;
    	gridBagConstraints19.gridy = 3;
    	GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
    	gridBagConstraints16.insets = new Insets(0, 0, 5, 0);
    	gridBagConstraints16.gridx = 4;
    	gridBagConstraints16.gridwidth = 2;
    	gridBagConstraints16.gridy = 2;
    	jLabel6 = new JLabel();
    	jLabel6.setText("Died versions");
    	GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
    	gridBagConstraints15.insets = new Insets(0, 0, 5, 5);
    	gridBagConstraints15.gridx = 0;
    	gridBagConstraints15.gridwidth = 2;
    	gridBagConstraints15.gridy = 2;
    	jLabel1 = new JLabel();
    	jLabel1.setText("Alive versions");
    	GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
    	gridBagConstraints14.fill = GridBagConstraints.BOTH;
    	gridBagConstraints14.weighty = 0.0;
    	gridBagConstraints14.gridx = 4;
    	gridBagConstraints14.gridy = 4;
    	gridBagConstraints14.insets = new Insets(10, 10, 10, 10);
    	gridBagConstraints14.gridwidth = 2;
    	gridBagConstraints14.weightx = 0.0D;
    	GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
    	gridBagConstraints71.insets = new Insets(0, 0, 0, 5);
    	gridBagConstraints71.gridx = 0;
    	// The empty jLabel5 gets 70 pixels of internal height, reserving a blank band in row 16,
    	// the lowest row used.
    	gridBagConstraints71.ipady = 70;
    	gridBagConstraints71.ipadx = 0;
    	gridBagConstraints71.gridwidth = 5;
    	gridBagConstraints71.gridy = 16;
    	jLabel5 = new JLabel();
    	jLabel5.setText("");
    	GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    	gridBagConstraints9.insets = new Insets(2, 10, 5, 5);
    	gridBagConstraints9.gridx = 0;
    	gridBagConstraints9.gridy = 11;
    	gridBagConstraints9.ipadx = 0;
    	gridBagConstraints9.ipady = 0;
    	gridBagConstraints9.fill = GridBagConstraints.NONE;
    	gridBagConstraints9.gridwidth = 1;
    	GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    	gridBagConstraints8.fill = GridBagConstraints.BOTH;
    	gridBagConstraints8.gridwidth = 6;
    	gridBagConstraints8.gridx = 0;
    	gridBagConstraints8.gridy = 12;
    	gridBagConstraints8.ipadx = 0;
    	gridBagConstraints8.ipady = 0;
    	gridBagConstraints8.weightx = 0.5D;
    	gridBagConstraints8.weighty = 1.0;
    	// A gridheight of 3 with weighty 1.0 lets the console take rows 12 to 14 and grow
    	// vertically with the panel.
    	gridBagConstraints8.gridheight = 3;
    	gridBagConstraints8.insets = new Insets(10, 10, 10, 10);
    	GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    	gridBagConstraints6.fill = GridBagConstraints.BOTH;
    	gridBagConstraints6.gridwidth = 2;
    	gridBagConstraints6.gridx = 0;
    	gridBagConstraints6.gridy = 4;
    	gridBagConstraints6.ipadx = 0;
    	gridBagConstraints6.ipady = 0;
    	gridBagConstraints6.weightx = 0.0;
    	gridBagConstraints6.weighty = 1.0;
    	gridBagConstraints6.insets = new Insets(10, 10, 10, 10);
    	GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    	gridBagConstraints5.insets = new Insets(10, 10, 10, 10);
    	gridBagConstraints5.gridy = 1;
    	gridBagConstraints5.ipadx = 0;
    	gridBagConstraints5.ipady = 0;
    	gridBagConstraints5.anchor = GridBagConstraints.CENTER;
    	gridBagConstraints5.gridwidth = 4;
    	gridBagConstraints5.gridx = 0;
    	GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    	gridBagConstraints2.insets = new Insets(10, 10, 10, 10);
    	gridBagConstraints2.gridy = 0;
    	gridBagConstraints2.ipadx = 0;
    	gridBagConstraints2.ipady = 0;
    	gridBagConstraints2.anchor = GridBagConstraints.EAST;
    	gridBagConstraints2.gridx = 5;
    	this.jLabel4 = new JLabel();
    	this.jLabel4.setText("Console output");
    	this.jLabel = new JLabel();
    	this.jLabel.setText("Please, select the mutants to obtain oracle sugeences");
		// setSize only gives a starting size; once the panel sits in a container, the parent's
		// layout decides its real bounds.
		this.setSize(987, 570);
        GridBagLayout gridBagLayout = new GridBagLayout();
        // The explicit weights make row 7 and column 5 take extra space; rows holding components
        // with weighty 1.0, such as the alive list and the console, also grow, since GridBagLayout
        // uses the larger of the row weight and the component weights.
        gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
        gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 1.0 };
        this.setLayout(gridBagLayout);
		this.setBackground(Color.white);
		this.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		this.add(getJbloadVersions(), gridBagConstraints2);
		this.add(this.jLabel, gridBagConstraints5);
		this.add(getJScrollPane(), gridBagConstraints6);
		
		GridBagConstraints gbc_btnAnalizeTestsRandomness = new GridBagConstraints();
		gbc_btnAnalizeTestsRandomness.insets = new Insets(0, 0, 5, 0);
		gbc_btnAnalizeTestsRandomness.gridx = 5;
		gbc_btnAnalizeTestsRandomness.gridy = 6;
		add(getBtnAnalizeTestsRandomness(), gbc_btnAnalizeTestsRandomness);
		
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.insets = new Insets(0, 0, 5, 0);
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.gridx = 5;
		gbc_panel.gridy = 7;
		add(getPanel(), gbc_panel);
		this.add(getJScrollPane1(), gridBagConstraints8);
		this.add(this.jLabel4, gridBagConstraints9);
		this.add(this.jLabel5, gridBagConstraints71);
		this.add(getJScrollPane2(), gridBagConstraints14);
		this.add(this.jLabel1, gridBagConstraints15);
		this.add(this.jLabel6, gridBagConstraints16);
		this.add(getJButtonSelectAllAlive(), gridBagConstraints19);
		this.add(getJButtonDecselectAll(), gridBagConstraints20);
		this.add(getJButtonSelectAllDied(), gridBagConstraints21);
		this.add(getJButtonAnselectAllDied(), gridBagConstraints22);
		this.add(getJCheckBoxCA(), gridBagConstraints24);
		this.add(getJButtonSelectAllCobered(), gridBagConstraints26);
		this.add(getJButtonUnselectAllCobered(), gridBagConstraints27);
		this.add(this.jLabel8CM, gridBagConstraints30);
		this.add(getJScrollPane4CV(), gridBagConstraints28);
		this.add(getJButtonRTests(), gridBagConstraints31);
		this.add(this.jLAliveVersions, gridBagConstraints112);
		this.add(this.jLCoveredVersions, gridBagConstraints211);
		this.add(this.jLDiedVersions, gridBagConstraints33);
		this.add(getJbExecute(), gridBagConstraints13);
		this.add(this.jLabel2, gridBagConstraints25);
	}

	/**
	 * This method initializes jbloadVersions	
	 * 	
	 * @return javax.swing.JButton	
	 */
	protected JButton getJbloadVersions() {
		// Created on first call and cached, so initialize and any later caller share one button
		// with a single listener; the other lazy getters follow the same pattern.
		if (this.jbloadVersions == null) {
			this.jbloadVersions = new JButton();
			this.jbloadVersions.setText("Load");
			this.jbloadVersions.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					loadVersions();
				}
			});
		}
		return this.jbloadVersions;
	}
	
	/**
	 * This method carries out actions when the button for loading versions is pressed.
	 */
	protected void loadVersions() {
		// All three lists are rebuilt from scratch on every call, so entries and selections from
		// an earlier load disappear.
		String directorioDestino = this.control.getConfiguration().getVersionFolder();
		this.modeloDiedVersions.removeAllElements();
		this.modeloVersions.removeAllElements();
		this.modeloCovered.removeAllElements();
		File f;
		File f2;
		
		File carpeta = new File(directorioDestino);
		// File.list returns null when the path is missing or not a directory and an empty array
		// for an empty folder; both cases show the message below and leave the lists empty.
		String[] filesS = carpeta.list();
		if (filesS != null && filesS.length > 0) {
			String version;
			for(String fs : filesS) {
				f = new File(directorioDestino+"/"+fs);
				// Only subdirectories whose name starts with "version" count. Markers are tested
				// in the order equivalent, killed, covered: a folder holding equivalent is left
				// out, one holding both killed and covered lands only in the died list, and one
				// with no marker is alive.
				if (f.isDirectory() && f.getName().startsWith("version")) {
					// The entry keeps a leading slash, so folder version12 becomes "/version12";
					// getSelectedVersions passes these strings on unchanged.
					version = "/"+f.getName();
					f2 = new File(f.getAbsolutePath()+"/equivalent");
					if (!(f2.exists())) {
						f2 = new File(f.getAbsolutePath()+"/killed");
						if (f2.exists()) {
							this.modeloDiedVersions.addElement(version);
						} else {
							f2 = new File(f.getAbsolutePath()+"/covered");
							if (f2.exists()) {
								this.modeloCovered.addElement(version);
							} else {
								this.modeloVersions.addElement(version);
							}
						}
					}
				}
			}
			// Classes are loaded only when the version folder listed at least one entry, from the
			// "original" folder inside it.
			this.loadClasses(directorioDestino+"/original");
		} else {
			JOptionPane.showMessageDialog(this, "No folders found on "+directorioDestino);
		}
		// Counts are refreshed on both paths, so after the no-folders message each count shows
		// zero.
		this.jLAliveVersions.setText("Total alive versions: "+this.modeloVersions.getSize());
		this.jLCoveredVersions.setText("Total covered versions: "+this.modeloCovered.getSize());
		this.jLDiedVersions.setText("Total died versions: "+this.modeloDiedVersions.getSize());
	}
	
	/**
	 * This method obtains all the original classes to mutate.
	 * @param folder carpeta donde se deben buscar las clases.
	 */
	private void loadClasses(String folder) {
		// Each "//" pair becomes a single slash, as happens when a folder path ending in "/" is
		// joined with "/original".
		folder = folder.replace("//", "/");
		Vector<String> classes = new Vector<String>();
		// Filtro.getFiles supplies the paths matching ".class"; each is added without clearing the
		// model first, so every successful load appends the full set again.
		classes = Filtro.getFiles(folder, ".class");
		for (String className : classes) {
			className = className.replace("//","/");
			this.modeloClasses.addElement(className);
		}
	}
	
	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	protected JScrollPane getJScrollPane() {
		if (this.jScrollPane == null) {
			this.jScrollPane = new JScrollPane();
			// The int constructor with alpha 0 gives a fully transparent color for the scroll pane
			// background.
			Color c = new Color(1, 1, 1, 0);
			this.jScrollPane.setBackground(c);
			this.jScrollPane.setViewportView(getJlVersions());
		}
		return this.jScrollPane;
	}

	/**
	 * This method initializes jlVersions	
	 * 	
	 * @return javax.swing.JList	
	 */
	protected JList getJlVersions() {
		if (this.jlVersions == null) {
			this.jlVersions = new JList<String>();
			// The float constructor reads 1 as full intensity, so this is white at 90 percent
			// opacity, unlike the int constructor's near-black used with alpha 0 for the scroll
			// panes.
			Color c = new Color(1, 1, 1, 0.9f);
			this.jlVersions.setBackground(c);
		}
		return this.jlVersions;
	}

	/**
	 * This method initializes jbExecute	
	 * 	
	 * @return javax.swing.JButton	
	 */
	protected JButton getJbExecute() {
		if (this.jbExecute == null) {
			this.jbExecute = new JButton();
			this.jbExecute.setText("Obtain oracle sugerences");
			this.jbExecute.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					execute();
				}
			});
		}
		return jbExecute;
	}
	
	/**
	 * This method carries out actions when the button for executing is pressed.
	 */
	protected void execute() {
		// Selections from all three lists are merged, so one run can mix alive, covered and died
		// versions.
		String[] slectedVersions = this.getSelectedVersions();
		this.executeTests(slectedVersions);
	}
	
	/**
	 * This method gets the versions selected for execution.
	 * @return the versions selected for execution.
	 */
	private String[] getSelectedVersions() {
		// getSelectedValues returns the selected entries in index order and an empty array when
		// nothing is selected, so an empty selection yields a zero-length result.
		Object[] versions = this.jlVersions.getSelectedValues(); //vivas
		Object[] versionsDied = this.jListDiedVersions.getSelectedValues();
		Object[] versionsCovered = this.jListCoveredVersions.getSelectedValues();
		// The array is sized for all three selections and filled died first, then covered, then
		// alive: with 2 died, 1 covered and 3 alive selected, positions 0 and 1 hold died, 2
		// covered and 3 to 5 alive.
		String[] sversions = new String[versions.length+versionsDied.length+versionsCovered.length];
		
		for (int i=0; i<versionsDied.length; i++) {
			sversions[i] = versionsDied[i].toString();
		}
		
		for (int i=0; i<versionsCovered.length; i++) {
			sversions[i+versionsDied.length] = versionsCovered[i].toString();
		}
		
		// j is the offset past the died and covered entries where the alive versions begin.
		int j = versionsDied.length+versionsCovered.length;
		for (int i=0; i<versions.length; i++) {
			sversions[i+j] = versions[i].toString();
		}
		
		return sversions;
	}
	
	/**
	 * Executes the tests
	 * @param sversions versions to be executed
	 */
	private void executeTests(String[] sversions) {
		// Nothing is run or reset when no version is selected.
		if (sversions.length == 0) {
			JOptionPane.showMessageDialog(this, "There are no versions selected");
			return;
		}
		TestSystem ts = this.control.getTestCases();
		// The dialog is modal, so setVisible blocks until the user closes it; only then can the
		// cancel flag and the selection be read.
		JDialogSelectTests jdst= new JDialogSelectTests(this.mainWindow, ts, this.control, true, false);
		jdst.setModal(true);
		jdst.setVisible(true);
		if (jdst.isCancel()) {
			return;
		}
		// From here ts is the user's selection rather than the full set returned by control.
		ts = jdst.getTestsSelected();
				
		// An empty selection ends the run quietly, before any stored test information is reset.
		if (ts.getTestSuites().size()==0) {
			return;
		}
		// Only the subset returned by getTestsWithoutOracleLog is reset, while the monitor below
		// runs the whole selection ts.
		TestSystem tsNoOracle = this.control.getTestsWithoutOracleLog(ts);
		this.control.resetTestCases(tsNoOracle);
				
		JDConsolaForJUnit consola = null;
		boolean executeVersions = true;
		
		// When the dialog asks for JUnit, junit.textui.TestRunner is run for the "/original"
		// folder with the suite names joined by spaces, for example "SuiteA SuiteB " including the
		// trailing space.
		if (jdst.executeJUnit()) {
			String testSuites = "";
			consola = new JDConsolaForJUnit(this.mainWindow, "/original", "junit.textui.TestRunner", this.control);
			for (TestSuite t : ts.getTestSuites()) {
                testSuites += t.getName()+" ";
            }
			consola.setArguments(testSuites);
			consola.setModal(true);
			consola.setVisible(true);
			// Versions run only when the console reports that they should; otherwise the method
			// ends without touching the configuration.
			if (!consola.executeVersions()) {
				executeVersions = false;
			}
		}
		
		if (executeVersions) {
			int stile = jdst.getStile();
			// Oracle suggestion creation and mutation kind 3 apply to this run only; the earlier
			// mutation kind is kept in mutK and both settings are put back once the monitor dialog
			// closes.
			this.control.getConfiguration().setCreateOracleSugerences(true);
			int mutK=this.control.getConfiguration().getMutationKind();
			this.control.getConfiguration().setMutationKind(3);
			ProcessMonitorTesting pmt = new ProcessMonitorTesting(this.mainWindow.getOwner(), sversions, this.control, ts, stile, this.jCheckBoxCA.isSelected(), false);
			// execute is called before the modal setVisible, which blocks here until the dialog
			// closes; the settings are therefore reset only after the monitor is dismissed.
			pmt.execute();
			pmt.setModal(true);
			pmt.setVisible(true);
			this.control.getConfiguration().setMutationKind(mutK);
			this.control.getConfiguration().setCreateOracleSugerences(false);
			// The tree dialog receives the same selection ts that was run.
			JDOracleSugerencesTree jdos= new JDOracleSugerencesTree(this.mainWindow, this.control, ts);
			jdos.setModal(true);
			jdos.setVisible(true);
			// Reloading rereads the marker folders, so the lists and counts reflect the folders as
			// they stand after the run.
			this.loadVersions();	
		}
	}
	
	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if (this.jScrollPane1 == null) {
			this.jScrollPane1 = new JScrollPane();
			Color c = new Color(1, 1, 1, 0);
			this.jScrollPane1.setBackground(c);
			this.jScrollPane1.setViewportView(this.getJTextAreaConsola());
		}
		return this.jScrollPane1;
	}
	
	/**
	 * This method shows an error of a version selected in jlVersionsInExecution list.
	 */
	protected void showError() {
		int index = this.jlVersionsInExecution.getSelectedIndex();
		if (index == -1) {
			return;
		}
		String version = this.jlVersionsInExecution.getSelectedValue().toString();
		// The text is looked up by the selected entry's string in errors.
		String textoError = this.errors.get(version);
		JOptionPane.showMessageDialog(this.mainWindow, textoError);
	}

	/* (non-Javadoc)
	 * @see solnerel.execution.gui.IExecutionWindow#getClassPath()
	 */
	public String getClassPath() {
		// Delegates to the main window so the class path comes from a single source.
		return this.mainWindow.getClassPath();
	}
		
	/**
	 * Paint Component
	 */
	public void paintComponent(Graphics g) {
		Dimension t = this.getSize();
	    this.setBackground(Color.WHITE);
        int ancho = image.getIconWidth();
        int alto = image.getIconHeight();
        int anchoPanel = (int)t.getWidth();
        int altoPanel = (int)t.getHeight();
        
        int altoImage2 = imageBorde.getIconHeight();
        
        // The panel is made opaque white before super.paintComponent, which then fills the whole
        // area with that color before the images are drawn over it.
        this.setOpaque(true);
        super.paintComponent(g);    
        // The background image is drawn at x 0, 250 pixels narrower and 350 pixels shorter than
        // its natural size, and its bottom edge always meets the panel's bottom: with a 570-pixel
        // panel and a 600-pixel image, y is 320 and the height 250, ending at 570.
        g.drawImage(image.getImage(), 0,(altoPanel-alto)+350, ancho-250,alto-350, null);
       
        //Creamos el borde inferior
        g.drawImage(imageBorde.getImage(), 0,(altoPanel-altoImage2), anchoPanel,altoImage2, null);
        
        // The strip above spans the full panel width along the bottom; the icon is drawn at 100 by
        // 100, 10 pixels from the right and 4 from the bottom, so on a 987 by 570 panel its
        // top-left corner sits at 877, 466.
        g.drawImage(imageIcono.getImage(), anchoPanel-110,(altoPanel-104), 100,100, null);
        
	}

	/**
	 * This method initializes jScrollPane2	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	protected JScrollPane getJScrollPane2() {
		if (this.jScrollPane2 == null) {
			this.jScrollPane2 = new JScrollPane();
			Color c = new Color(1, 1, 1, 0);
			this.jScrollPane2.setBackground(c);
			this.jScrollPane2.setViewportView(this.getJListDiedVersions());
		}
		return this.jScrollPane2;
	}
	
	/**
	 * This method initializes jListDiedVersions	
	 * 	
	 * @return javax.swing.JList	
	 */
	protected JList getJListDiedVersions() {
		if (this.jListDiedVersions == null) {
			this.jListDiedVersions = new JList<String>();
			Color c = new Color(1, 1, 1, 0.9f);
			this.jListDiedVersions.setBackground(c);
		}
		return jListDiedVersions;
	}

	/**
	 * This method initializes jButtonSelectAllAlive	
	 * 	
	 * @return javax.swing.JButton	
	 */
	protected JButton getJButtonSelectAllAlive() {
		if (this.jButtonSelectAllAlive == null) {
			this.jButtonSelectAllAlive = new JButton();
			this.jButtonSelectAllAlive.setText("Select all");
			this.jButtonSelectAllAlive.addActionListener(new java.awt.event.ActionListener() { 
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
		if (this.jButtonDecselectAll == null) {
			this.jButtonDecselectAll = new JButton();
			this.jButtonDecselectAll.setText("Unselect all");
			this.jButtonDecselectAll.addActionListener(new java.awt.event.ActionListener() { 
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
		if (this.jButtonSelectAllDied == null) {
			this.jButtonSelectAllDied = new JButton();
			this.jButtonSelectAllDied.setText("Select all");
			this.jButtonSelectAllDied.addActionListener(new java.awt.event.ActionListener() { 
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
		if (this.jButtonAnselectAllDied == null) {
			this.jButtonAnselectAllDied = new JButton();
			this.jButtonAnselectAllDied.setText("Unselect all");
			this.jButtonAnselectAllDied.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					unselectAllDie();
				}
			});
		}
		return jButtonAnselectAllDied;
	}

	public void selectAllAlive() {
		// Builds the index array 0 to size minus 1 and selects it in one call; with an empty model
		// the array is empty and the selection is simply cleared.
		int s = this.modeloVersions.getSize();
		int[] ai = new int[s];
		for (int i=0; i<s; i++) {
			ai[i]=i;
		}
		this.jlVersions.setSelectedIndices(ai);
	}
	
	public void unselectAllAlive() {
		// An empty index array clears every selection in the alive list.
		this.jlVersions.setSelectedIndices(new int[]{});
	}
	
	public void selectAllDie() {
		// Same index-array approach as selectAllAlive, applied to the died list and its model.
		int s = this.modeloDiedVersions.getSize();
		int[] ai = new int[s];
		for (int i=0; i<s; i++) {
			ai[i]=i;
		}
		this.jListDiedVersions.setSelectedIndices(ai);
	}

	public void unselectAllDie() {
		this.jListDiedVersions.setSelectedIndices(new int[]{});
	}
	
	public void selectAllCovered() {
		// Same approach for the covered list; the array length comes from modeloCovered, the model
		// attached to that list.
		int s = this.modeloCovered.getSize();
		int[] ai = new int[s];
		for (int i=0; i<s; i++) {
			ai[i]=i;
		}
		this.jListCoveredVersions.setSelectedIndices(ai);
	}
	
	public void unselectAllCovered() {
		this.jListCoveredVersions.setSelectedIndices(new int[]{});
	}

	/* (non-Javadoc)
	 * @see solnerel.execution.gui.IConsola#writeString(java.lang.String)
	 */
	public synchronized void writeString(String s) {
		// The console stays bounded: once the text reaches 50000 characters, the first 40000 are
		// dropped before appending, so 52000 characters shrink to the last 12000 plus the new
		// line.
		int length = this.getJTextAreaConsola().getText().length();
		String text = this.getJTextAreaConsola().getText();
		
		if (length >= 50000) {
			text = text.substring(40000);
		}
		
		text = text+s+"\n";
		this.getJTextAreaConsola().setText(text);
		// The caret goes to the last character, just before the added newline, so the text area
		// scrolls to the newest output.
		this.getJTextAreaConsola().setCaretPosition(text.length()-1);
		// Wakes every thread waiting on this panel's monitor; notifyAll is allowed here only
		// because the method is synchronized and so holds that monitor.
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
			// Off by default; its state is passed to every ProcessMonitorTesting this panel
			// creates.
			jCheckBoxCA.setSelected(false);
			jCheckBoxCA.setBackground(Color.white);
		}
		return jCheckBoxCA;
	}

	/**
	 * This method initializes jButtonSelectAllCobered	
	 * 	
	 * @return javax.swing.JButton	
	 */
	protected JButton getJButtonSelectAllCobered() {
		if (this.jButtonSelectAllCobered == null) {
			this.jButtonSelectAllCobered = new JButton();
			this.jButtonSelectAllCobered.setText("Select All");
			this.jButtonSelectAllCobered.addActionListener(new java.awt.event.ActionListener() { 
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
		if (this.jButtonUnselectAllCobered == null) {
			this.jButtonUnselectAllCobered = new JButton();
			this.jButtonUnselectAllCobered.setText("Unselect All");
			this.jButtonUnselectAllCobered.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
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
		if (this.jScrollPane4CV == null) {
			this.jScrollPane4CV = new JScrollPane();
			this.jScrollPane4CV.setViewportView(this.getJListCoveredVersions());
		}
		return jScrollPane4CV;
	}

	/**
	 * This method initializes jListCoveredVersions	
	 * 	
	 * @return javax.swing.JList	
	 */
	protected JList getJListCoveredVersions() {
		if (this.jListCoveredVersions == null) {
			this.jListCoveredVersions = new JList<String>();
			Color c = new Color(1, 1, 1, 0.9f);
			this.jListCoveredVersions.setBackground(c);
		}
		return jListCoveredVersions;
	}

	/**
	 * This method initializes jButtonRTests	
	 * 	
	 * @return javax.swing.JButton	
	 */
	protected JButton getJButtonRTests() {
		if (this.jButtonRTests == null) {
			this.jButtonRTests = new JButton();
			this.jButtonRTests.setText("Reset Test Cases");
			// The tooltip states the button's purpose; resetTests performs the actual clearing.
			this.jButtonRTests.setToolTipText("If a test case have changed, you can remove all the stored information of the execution of that test case.");
			this.jButtonRTests.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					resetTests();
				}
			});
		}
		return jButtonRTests;
	}

	/**
	 * This method carries out actions when the RESET button is pressed
	 */
	public void resetTests() {
		TestSystem ts = this.control.getTestCases();
		// Captured suites are added to the TestSystem returned by control before the dialog opens,
		// so they can also be chosen for reset.
		TestSystem ct = this.control.getCapturedTests();
		for (TestSuite tsuite : ct.getTestSuites()) {
			ts.addTestSuite(tsuite);
		}
        
		
		// This dialog gets false for both trailing flags, where the run dialogs pass true for the
		// first of them.
		JDialogSelectTests jdst= new JDialogSelectTests(this.mainWindow, ts, this.control, false, false);
		jdst.setModal(true);
		jdst.setVisible(true);
		if (jdst.isCancel()) {
			return;
		}
		ts = jdst.getTestsSelected();
		
		if (ts.getTestSuites().size()==0) {
			return;
		}
		// Stored execution information is cleared for the chosen tests, then the lists are
		// reloaded to match the folders afterwards.
		this.control.resetTestCases(ts);
		this.loadVersions();
	}
	/* (non-Javadoc)
	 * @see solnerel.gui.IExecutionWindow#setWeakMutationSelection()
	 */
	public void setWeakMutationSelection() {}

	/* (non-Javadoc)
	 * @see solnerel.gui.IExecutionWindow#setFunctionalQualificationSelection()
	 */
	public void setFunctionalQualificationSelection() {}

	/* (non-Javadoc)
	 * @see solnerel.gui.IExecutionWindow#setFWMSelection()
	 */
	public void setFWMSelection() {}

	/* (non-Javadoc)
	 * @see solnerel.gui.IExecutionWindow#setStrongMutationSelection()
	 */
	public void setStrongMutationSelection() {}
	/**
	 * The button starts the randomness analysis with an empty version array.
	 */
	private JButton getBtnAnalizeTestsRandomness() {
		if (btnAnalizeTestsRandomness == null) {
			btnAnalizeTestsRandomness = new JButton("Analize tests randomness");
			btnAnalizeTestsRandomness.addActionListener(new ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					analizeTestRandomness(new String[]{});
				}
			});
		}
		return btnAnalizeTestsRandomness;
	}
	
	/**
	 * Runs the selected tests nRep times, keeping each run's light logs in the "/original" folder,
	 * then compares them and writes differing lines to an oracle info file per test; sversions is
	 * handed unchanged to every monitor.
	 */
	public void analizeTestRandomness(String[] sversions) {
		// The spinner model holds only Integer values of at least 1, so the cast succeeds and nRep
		// is at least 1.
		int nRep = (Integer) spinner.getValue();
		TestSystem ts = this.control.getTestCases();
		// The last flag is true here, unlike the other two selection dialogs.
		JDialogSelectTests jdst= new JDialogSelectTests(this.mainWindow, ts, this.control, true, true);
		jdst.setModal(true);
		jdst.setVisible(true);
		if (jdst.isCancel()) {
			return;
		}
		ts = jdst.getTestsSelected();
				
		if (ts.getTestSuites().size()==0) {
			return;
		}
		// Unlike executeTests, every selected test is reset, not only those without an oracle log.
		this.control.resetTestCases(ts);
				
		JDConsolaForJUnit consola = null;
		boolean executeVersions = true;
		
		if (jdst.executeJUnit()) {
			String testSuites = "";
			consola = new JDConsolaForJUnit(this.mainWindow, "/original", "junit.textui.TestRunner", this.control);
			for (TestSuite t : ts.getTestSuites()) {
                testSuites += t.getName()+" ";
            }
			consola.setArguments(testSuites);
			consola.setModal(true);
			consola.setVisible(true);
			if (!consola.executeVersions()) {
				executeVersions = false;
			}
		}
		
		if (executeVersions) {
			//Se ejecuta nRep veces
			int stile = jdst.getStile();
			// Only oracle suggestion creation is switched on here; the mutation kind stays as
			// configured.
			this.control.getConfiguration().setCreateOracleSugerences(true);
			for (int i=0; i<nRep; i++) {
				//En cada iteración, ejecuto cada una de las versiones con cada uno de los test
				ProcessMonitorTesting pmt = new ProcessMonitorTesting(this.mainWindow.getOwner(), sversions, this.control, ts, stile, this.jCheckBoxCA.isSelected(), true);
				pmt.execute();
				pmt.setModal(true);
				pmt.setVisible(true);
				// After each run the two unnumbered logs of every selected test get the run index,
				// since the next run writes the same names again: for suite S, test t and run 2,
				// ligthLog_S_t.txt becomes ligthLog_S_t_2_.txt and ligthLog_S_t_Execution1.txt
				// becomes ligthLog_S_t_2__Execution1.txt.
				for (TestSuite tsu : ts.getTestSuites()) {
					if (tsu.isSelected()) {
						for (TestCase tc : tsu.getTestCases()){
							if (tc.isSelected()) {
								try {
									String fileNameEX1 = this.control.getConfiguration().getVersionFolder()+"/original/ligthLog_"+tsu.getName()+"_"+tc.getName()+".txt";
									String fileNameEX2 = this.control.getConfiguration().getVersionFolder()+"/original/ligthLog_"+tsu.getName()+"_"+tc.getName()+"_Execution1.txt";
									
									String fileNameEX1_1 = this.control.getConfiguration().getVersionFolder()+"/original/ligthLog_"+tsu.getName()+"_"+tc.getName()+"_"+i+"_"+".txt";
									String fileNameEX2_1 = this.control.getConfiguration().getVersionFolder()+"/original/ligthLog_"+tsu.getName()+"_"+tc.getName()+"_"+i+"_"+"_Execution1.txt";
									
									File f1 = new File(fileNameEX1);
									File f2 = new File(fileNameEX2);
									
									File f3 = new File(fileNameEX1_1);
									File f4 = new File(fileNameEX2_1);
									
									// renameTo reports a missing source or a failed move by
									// returning false rather than throwing, so the catch below
									// only handles other errors.
									f1.renameTo(f3);
									f2.renameTo(f4);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
			
			// Reset once all repetitions are done, before any comparison starts.
			this.control.getConfiguration().setCreateOracleSugerences(false);
			
			//Para cada test que se ejecutó nRep veces, calcular cuando hay diferencias
			for (TestSuite tsu : ts.getTestSuites()) {
				if (tsu.isSelected()) {
					for (TestCase tc : tsu.getTestCases()){
						if (tc.isSelected()) {
							BufferedReader fileEx1 = null;
							BufferedReader fileEx2 = null;
							BufferedWriter oracleWriter = null;
							try {
								// For suite S and test t this is ligthLog_S_t_oracleInfo.txt in
								// the "/original" folder.
								String fileNameOI = this.control.getConfiguration().getVersionFolder()+"/original/ligthLog_"+tsu.getName()+"_"+tc.getName()+"_"+"oracleInfo.txt";
								FileOutputStream fosOracle = null;
								File oracleFile = new File(fileNameOI);
								if (!oracleFile.exists()) {
									oracleFile.createNewFile();
								}
								// The file is opened in append mode, so text from earlier analyses
								// of the same test is kept ahead of the new lines.
								fosOracle = new FileOutputStream(oracleFile,true);
								OutputStreamWriter swOracle = new OutputStreamWriter(fosOracle);
								// Log.oracleInfo is a static field set to this test's writer
								// before Log.addOracleInfo is called for its lines, and each
								// test's writer is closed before the next test replaces it.
								Log.oracleInfo = new BufferedWriter(swOracle);
								oracleWriter = Log.oracleInfo;
								
								//Se compara la primera ejecución con cada ejecución "_Execution1"
								//y después con cada una de las demás ejecuciones

								String fileNameEX1;
								String fileNameEX2;
								
								// First pass, i from 0: run 0's main log against each run's
								// Execution1 log; with nRep 3 it pairs _0_.txt with
								// _0__Execution1.txt, _1__Execution1.txt and _2__Execution1.txt.
								for (int i=0; i<nRep; i++) {
									fileNameEX1 = this.control.getConfiguration().getVersionFolder()+"/original/ligthLog_"+tsu.getName()+"_"+tc.getName()+"_"+0+"_"+".txt";
									fileEx1 = new BufferedReader(new FileReader(new File(fileNameEX1)));
									
									fileNameEX2 = this.control.getConfiguration().getVersionFolder()+"/original/ligthLog_"+tsu.getName()+"_"+tc.getName()+"_"+i+"_"+"_Execution1.txt";
									fileEx2 = new BufferedReader(new FileReader(new File(fileNameEX2)));
									
									String state1 = fileEx1.readLine();
									String state2 = fileEx2.readLine();
												
									// Lines are paired by position and the loop stops at the end
									// of the shorter file, so lines past that point are never
									// compared; each unequal pair goes to Log.addOracleInfo.
									while (state1 != null && state2 != null) {
										if (!state1.equals(state2) ) {
											System.out.println("Diferencia encontrada en "+tsu.getName()+"_"+tc.getName());
											Log.addOracleInfo(state1, state2);
										}
										state1 = fileEx1.readLine();
										state2 = fileEx2.readLine();
									}
									fileEx1.close();
									fileEx2.close();
								}
						
								// Second pass: run 0's main log against the main logs of runs 1 to
								// nRep minus 1; with nRep 1 it does nothing, and with nRep 3 it
								// pairs _0_.txt with _1_.txt and _2_.txt.
								for (int i=1; i<nRep; i++) {
									fileNameEX1 = this.control.getConfiguration().getVersionFolder()+"/original/ligthLog_"+tsu.getName()+"_"+tc.getName()+"_"+0+"_"+".txt";
									fileEx1 = new BufferedReader(new FileReader(new File(fileNameEX1)));
									
									fileNameEX2 = this.control.getConfiguration().getVersionFolder()+"/original/ligthLog_"+tsu.getName()+"_"+tc.getName()+"_"+i+"_"+".txt";
									fileEx2 = new BufferedReader(new FileReader(new File(fileNameEX2)));
									
									String state1 = fileEx1.readLine();
									String state2 = fileEx2.readLine();
												
									while (state1 != null && state2 != null) {
										if (!state1.equals(state2) ) {
											System.out.println("Diferencia encontrada en "+tsu.getName()+"_"+tc.getName());
											Log.addOracleInfo(state1, state2);
										}
										state1 = fileEx1.readLine();
										state2 = fileEx2.readLine();
									}
									fileEx1.close();
									fileEx2.close();
								}
								Log.oracleInfo.close();	
							} catch (Exception e) {
								// A missing log surfaces here as FileNotFoundException, ending
								// this test's comparison after whatever pairs were already
								// written.
								e.printStackTrace();
							} finally {
								// These close calls cover an exception thrown mid-loop; closing an
								// already closed BufferedReader or BufferedWriter has no effect.
								closeQuietly(fileEx1);
								closeQuietly(fileEx2);
								closeQuietly(oracleWriter);
							}
						}
					}
				}
			}
			
			// Results go to JDOracleSugerences, while executeTests shows the tree dialog
			// JDOracleSugerencesTree.
			JDOracleSugerences jdos= new JDOracleSugerences(this.mainWindow, this.control, ts);
			jdos.setModal(true);
			jdos.setVisible(true);
			this.loadVersions();	
		}
	}

	/**
	 * Closes a possibly null resource and prints any failure instead of throwing, so one failed
	 * close in a finally block does not skip the others.
	 */
	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private JPanel getPanel() {
		if (panel == null) {
			// The JPanel's default FlowLayout lines up the label, spinner and trailing label in
			// one row at grid cell 5, 7.
			panel = new JPanel();
			panel.setBackground(Color.WHITE);
			panel.add(getLblRepetitions());
			panel.add(getSpinner());
			panel.add(getLblX());
		}
		return panel;
	}
	private JLabel getLblRepetitions() {
		if (lblRepetitions == null) {
			lblRepetitions = new JLabel("Repetitions: ");
		}
		return lblRepetitions;
	}
	private JSpinner getSpinner() {
		if (spinner == null) {
			spinner = new JSpinner();
			// Starts at 1 with a minimum of 1, no maximum (null) and a step of 1.
			spinner.setModel(new SpinnerNumberModel(new Integer(1), new Integer(1), null, new Integer(1)));
		}
		return spinner;
	}
	private JLabel getLblX() {
		if (lblX == null) {
			lblX = new JLabel("X 2");
		}
		return lblX;
	}
}  //  @jve:decl-index=0:visual-constraint="10,10"
