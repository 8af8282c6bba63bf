/*
 * Runs the tool's main Swing window: a menu bar plus one content pane where six full-size panels
 * share a single grid cell, and menu items pick which one is visible. The constructor calls
 * initialize(), which builds the menu bar and then the content pane; the content pane creates
 * every panel once through lazy getters. After that the constructor registers this frame and two
 * of those panels with the ControlSolnerel controller, and that controller is shared with every
 * panel and most dialogs. The remaining menu items open modal dialogs or file choosers that read a
 * chosen file, hand it to the controller or to analysis classes, and report IOExceptions through
 * showError.
 */
package solnerel.gui;

import solnerel.analysisRisk.gui.JDRiskTables;
import solnerel.analysisSSHOMs.MatrizCompleta;
import solnerel.analysisSSHOMs.MatrizCompleta2;
import solnerel.codeGeneration.gui.CodeGenerationPanel;
import solnerel.comadline.gui.Commands;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.gui.JPExecution;
import solnerel.execution.gui.JPExecutionCompareManualErrors;
import solnerel.exploratory.gui.JPExploratory;
import solnerel.generation.combination.homs.music.VisializadorDeGrafos;
import solnerel.generation.gui.JPVersionsGeneration;
import solnerel.highOrderMatrixCreator.gui.HOMatrixCreator;
import solnerel.oracleAssistance.gui.OracleAssistaceGUI;
import solnerel.relationEffectivenessEfficiency.gui.JDEffectivenessEfficiency;
import solnerel.scoresReductionConKillingMatrixs.gui.JDCSRKillingMatrix;
import solnerel.testCaseReductor.Porcentaje.gui.JDTestScoresPlot;
import solnerel.testCaseReductor.gui.JDSaveReducedSet;
import solnerel.testReductorGenerator.MatrizCompletaTRG;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Classe encargada de correr los componetes en swing
 */
public class JFMain extends JFrame implements IErrorShower {

	private static final long serialVersionUID = 1L;
	/**
	 * Representa el Panel principal en la interfaz grafica.
	 */
	private JPanel jContentPane = null;
	/**
	 * Panel en donde se realiza la generacion de mutatnes.
	 */
	private JPVersionsGeneration jpVersionsGeneration = null;
	
	/**
	 * Panel encargado de Ejecutar los mutantes, pruebas y generar las matrices de muerte.
	 */
	private JPExecution jpExecution = null;
	
	/**
	 * Exploratory testing panel, created in getJContentPane and shown only by the Capture menu
	 * item.
	 */
	private JPExploratory jpExploratory=null;
	
	/**
	 * Oracle assistance panel, created in getJContentPane and shown only by the Oracle Assistance
	 * menu item.
	 */
	private OracleAssistaceGUI jpOracleAssistance = null;
	/**
	 * Controller handed to each panel at construction and to most dialogs. The constructor
	 * registers this frame as its error shower and gives it the execution and generation panels.
	 */
	private ControlSolnerel control;
	
	/**
	 * Es el menu principar de los paneles de las interfaz
	 */
	private JMenuBar jJMenuBar = null;
	/**
	 * Sub-menu para la configuracion del programa
	 */
	private JMenuItem jMenuItemConfiguration = null;
	/**
	 * Sub-menu de configuracion
	 */
	private JMenu jMenuConfiguration = null;
	/**
	 * Sub-menu de Mutantes
	 */
	private JMenu jMenuMutation = null;
	/**
	 * Sub Menu item de genaracion de mutantes
	 */
	private JMenuItem jMenuItemGeneration = null;
	/**
	 * Sub menu item de ejecucion de mutantes y matriz.
	 */
	private JMenuItem jMenuItemExecution = null;
	/**
	 * Panel introductorio del programa
	 */
	private JPIntro jpIntro;	
	
	/**
	 * Window icon, loaded from the classpath in the constructor before initialize() reads it
	 * through setIconImage.
	 */
	private ImageIcon image;
	/**
	 * Sub Menu ayuda.
	 */
	private JMenu jMenuHelp = null;
	/**
	 * Sub Menu acerca de.
	 */
	private JMenuItem jMenuAbout = null;
	/**
	 * Sub menu de Pruebas exploratorias
	 */
	private JMenu jMenuExploratoryTesting = null;
	/**
	 * Sub menu item de captura de pruebas exploratorias
	 */
	private JMenuItem jMenuItemCapture = null;
	/**
	 * Sub menu de analisis de resultados.
	 */
	private JMenu jMenuAR = null;
	/**
	 * Sub menu item de analisis de riesgo de alto orden.
	 */
	private JMenuItem jM2oRA = null;
	/**
	 * Item that reduces a test suite with mode 1 through reduceTestCases; the next field opens the
	 * killing-matrix score dialog.
	 */
	private JMenuItem jMenuItemRTS = null;
	private JMenuItem jMenuItemSC = null;
	
	/**
	 * Menu holding the single Oracle Assistance item.
	 */
	private JMenu jMenuOracle = null;
	/**
	 * Sub menu item de asistencia de oraculos 
	 */
	private JMenuItem jMenuItemOA = null;
	/**
	 * The menus and items from here on are built lazily by their getters. Of the items, only Tests
	 * generation switches panels; the others open dialogs or file choosers, or build a graph.
	 */
	private JMenuItem mntmCompareMutationProcess;
	private JMenuItem mntmManualerrorsAnalysis;
	private JMenu mnCommands;
	private JMenuItem mntmExecCommands;
	private JMenuItem mntmMakeHighOrder;
	private JMenuItem mntmEffectivenessAndEfficiency;
	private JMenuItem mntmMutantsConexionsGraph;
	private JMenuItem mntmGenerateTestsFor;
	private JMenuItem mntmReduceTestSuite;
	private JMenuItem mntmReduceTestSuite_1;
	private JMenu mnCodeGeneration;
	private JMenuItem mntmTestsGeneration;
	/**
	 * Tests generation panel; its constructor takes the controller first and the frame second, the
	 * reverse of the execution and oracle panels.
	 */
	private CodeGenerationPanel jpCodeGenerationCode; 
	
	/**
	 * SSHOM items: one single run, one run from a HOM file, and six 30-run variants that differ
	 * only in the two booleans and the method they pass, as set in their getters.
	 */
	private JMenuItem mntmSshomsAnalysis;
	private JMenuItem mntmSshomsAnalysisWith;
	private JMenuItem mntmSshomsAnalysis_1;
	private JMenuItem mntmSshomsAnalysis_2;
	private JMenuItem mntmSshomsAnalysisr;
	private JMenuItem mntmSshomsAnalysisr_1;
	private JMenuItem mntmSshomsAnalysisr_2;
	private JMenuItem mntmSshomsAnalysisr_3;

	/**
	 * Obtiene el panel de la interfaz en donde se realiza la generacion de mutnatnes.
	 * 
	 * @return jpVersionsGeneration
	 */
	private JPVersionsGeneration getJpVersionsGeneration() {
		// Built on first call only. getJContentPane is the first caller, and the constructor later
		// reads this field directly, so it must already be set by then. It starts hidden so the
		// intro panel is what shows first.
		if (jpVersionsGeneration == null) {
			jpVersionsGeneration = new JPVersionsGeneration(control);
			jpVersionsGeneration.setBackground(Color.WHITE);			
			jpVersionsGeneration.setVisible(false);
		}
		return jpVersionsGeneration;
	}
	
	
	/**
	 * Receives this frame as owner plus the controller, and starts hidden like every panel except
	 * the intro.
	 */
	private OracleAssistaceGUI getJpOracleAssitance() {
		if (jpOracleAssistance == null) {
			jpOracleAssistance = new OracleAssistaceGUI(this,control);
			jpOracleAssistance.setBackground(Color.WHITE);			
			jpOracleAssistance.setVisible(false);
		}
		return jpOracleAssistance;
	}
	
	/**
	 * Same lazy pattern; the Tests generation menu item is the only thing that makes it visible.
	 */
	private CodeGenerationPanel getJpCodeGenerationCode() {
		if (jpCodeGenerationCode == null) {
			jpCodeGenerationCode = new CodeGenerationPanel(control,this);
			jpCodeGenerationCode.setBackground(Color.WHITE);			
			jpCodeGenerationCode.setVisible(false);
		}
		return jpCodeGenerationCode;
	}

	/**
	 * Obtiene el panel introductorio
	 * 
	 * @return jPIntro
	 */
	private JPIntro getJpIntro() {
		// The only panel created visible, so it is the first screen the user sees; every
		// panel-switching handler hides it again.
		if (jpIntro == null) {
			jpIntro = new JPIntro();
			jpIntro.setVisible(true);
		}
		return jpIntro;
	}

	/**
	 * Attemps to get the JPExecution panel. This creates and returns the panel
	 * if it was not created. 
	 * @return JPExecution panel of this GUI.
	 */
	private JPExecution getJpExecution() {
		// Created once and hidden until the Execution item is chosen.
		if (jpExecution == null) {
			// The constructor passes this same instance to control.setEw, so replacing it after
			// construction would leave the controller holding the old panel.
			jpExecution = new JPExecution(this, control);
			jpExecution.setBackground(Color.WHITE);			
			jpExecution.setVisible(false);
		}
		return jpExecution;
	}

	/**
	 * Represents the panel that contains the Exploratory testing panel.
	 * @return - the exploratory panel.
	 */
	private JPExploratory getJpExploratory(){
		// Created once with this frame and the controller, hidden until the Capture item is
		// chosen.
		if(jpExploratory == null){
			jpExploratory = new JPExploratory(this, control);
			jpExploratory.setBackground(Color.WHITE);
			jpExploratory.setVisible(false);
		}
		return jpExploratory;
	}
	/**
	 * Genera la barra de menu que contiene los menus de la aplicacion
	 * 
	 * @return jJMenuBar
	 */
	private JMenuBar getJJMenuBar() {
		// The order of the add calls is the left-to-right order of menus on the bar, with Help
		// last.
		if (jJMenuBar == null) {
			jJMenuBar = new JMenuBar();
			jJMenuBar.add(getJMenuConfiguration());			
			jJMenuBar.add(getJMenuMutation());
			jJMenuBar.add(getJMenuExploratoryTesting());
			jJMenuBar.add(getJMenuOracle());
			jJMenuBar.add(getJMenuAR());
			jJMenuBar.add(getMnCommands());
			jJMenuBar.add(getMnCodeGeneration());
			jJMenuBar.add(getJMenuHelp());
		}
		return jJMenuBar;
	}
	
	/**
	 * Obtiene el item de menu que abre la configuracion
	 * 
	 * @return JMenuItemConfiguration
	 */
	private JMenuItem getJMenuItemConfiguration() {
		// Single item of the Configuration menu; choosing it runs configurar(), which blocks on a
		// modal dialog.
		if (jMenuItemConfiguration == null) {
			jMenuItemConfiguration = new JMenuItem();
			jMenuItemConfiguration.setText("Configuration");
			jMenuItemConfiguration.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					configurar();
				}
			});
		}
		return jMenuItemConfiguration;
	}
	


	/**
	 * Menu holding only the configuration item, which shares its label.
	 */
	private JMenu getJMenuConfiguration() {
		if (jMenuConfiguration == null) {
			jMenuConfiguration = new JMenu();
			jMenuConfiguration.setText("Configuration");
			jMenuConfiguration.add(getJMenuItemConfiguration());
		}
		return jMenuConfiguration;
	}

	/**
	 * Obtiene un SubMenu que como elemento principal contiene dos menu item.
	 * 
	 * @return jMenuMutation
	 */
	private JMenu getJMenuMutation() {
		if (jMenuMutation == null) {
			jMenuMutation = new JMenu();
			jMenuMutation.setText("Mutation");
			jMenuMutation.add(getJMenuItemGeneration());
			jMenuMutation.add(getJMenuItemExecution());
		}
		return jMenuMutation;
	}

	/**
	 * Obtiene el SubItemMenu Generacion.
	 * 
	 * @return jMenuGeneration
	 */
	private JMenuItem getJMenuItemGeneration() {
		if (jMenuItemGeneration == null) {
			jMenuItemGeneration = new JMenuItem();
			jMenuItemGeneration.setText("Generation");
			// Handlers read the panel fields directly rather than through their getters, so they
			// depend on getJContentPane having created all six panels. Because the panels share
			// grid cell (0,0), this handler sets exactly one of the six visible, and that one
			// fills the window. Any new panel must also be hidden in every other switching
			// handler.
			jMenuItemGeneration.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					jpVersionsGeneration.setVisible(true);
					jpExecution.setVisible(false);
					jpIntro.setVisible(false);
					jpExploratory.setVisible(false);
					jpOracleAssistance.setVisible(false);
					jpCodeGenerationCode.setVisible(false);
				}
			});
		}
		return jMenuItemGeneration;
	}

	/**
	 * Obtiene el SubItemMenu Ejecucion.
	 * 
	 * @return jMenuItemExecution
	 */
	private JMenuItem getJMenuItemExecution() {
		if (jMenuItemExecution == null) {
			jMenuItemExecution = new JMenuItem();
			jMenuItemExecution.setText("Execution");
			// Same switch as Generation, with the execution panel as the only visible one.
			jMenuItemExecution.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					jpExecution.setVisible(true);
					jpVersionsGeneration.setVisible(false);
					jpIntro.setVisible(false);
					jpExploratory.setVisible(false);
					jpOracleAssistance.setVisible(false);
					jpCodeGenerationCode.setVisible(false);
				}
			});
		}
		return jMenuItemExecution;
	}

	/**
	 * Obtener el sub menu de ayuda
	 * 
	 * @return jMenuHelp
	 */
	private JMenu getJMenuHelp() {
		// Help menu, holding only About.
		if (jMenuHelp == null) {
			jMenuHelp = new JMenu();
			jMenuHelp.setText("Help");
			jMenuHelp.add(getJMenuAbout());
		}
		return jMenuHelp;
	}

	/**
	 * Obtener o genera el sub menu de Acerca de.
	 * 
	 * @return jMenuAbout
	 */
	private JMenuItem getJMenuAbout() {
		// Opens the centred, modal About dialog through showAbout.
		if (jMenuAbout == null) {
			jMenuAbout = new JMenuItem();
			jMenuAbout.setText("About");
			jMenuAbout.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					showAbout();
				}});
		}
		return jMenuAbout;
	}
	/**
	 * Shows the about dialog
	 */
	protected void showAbout() {
		// Centres the dialog over the frame. Example: with the frame at x=100 and width 1100, and
		// a dialog 400 wide, x = 100 + (1100 - 400) / 2 = 450. The same is done on the vertical
		// axis.
		JDAbout j = new JDAbout(this);
		int x = this.getX() + (this.getWidth() - j.getWidth()) / 2;
		int y = this.getY() + (this.getHeight() - j.getHeight()) / 2;
		j.setLocation(x, y);
		// Modality is set before setVisible, so setVisible(true) blocks until the dialog closes.
		j.setModal(true);
		j.setVisible(true);
		
	}

	/**
	 * Obtiene el menu de Pruebas Exploratorias
	 * 
	 * @return jMenuExploratoryTesting
	 */
	private JMenu getJMenuExploratoryTesting() {
		// Exploratory Testing menu, holding only Capture.
		if (jMenuExploratoryTesting == null) {
			jMenuExploratoryTesting = new JMenu();
			jMenuExploratoryTesting.setText("Exploratory Testing");
			jMenuExploratoryTesting.add(getJMenuItemCapture());
		}
		return jMenuExploratoryTesting;
	}

	/**
	 * Obtiene el subMenu Cpturar de Pruebas Exploratorias
	 * 
	 * @return jMenuItemCapture
	 */

	private JMenuItem getJMenuItemCapture() {
		if (jMenuItemCapture == null) {
			jMenuItemCapture = new JMenuItem();
			jMenuItemCapture.setText("Capture");
			jMenuItemCapture.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Shows only the exploratory panel and hides the other five.
					jpExecution.setVisible(false);
					jpVersionsGeneration.setVisible(false);
					jpIntro.setVisible(false);
					jpExploratory.setVisible(true);
					jpOracleAssistance.setVisible(false);
					jpCodeGenerationCode.setVisible(false);
					
				}
			});
		}

		return jMenuItemCapture;
	}
	/**
	 * Obtener el submenu de Analisis de resultados.
	 * 
	 * @return jMenuAR
	 */
	private JMenu getJMenuAR() {
		// The add order here is the top-to-bottom order in the menu, and it differs from the field
		// declaration order; the three reduce items sit together, ahead of the killing-matrix
		// score item.
		if (jMenuAR == null) {
			jMenuAR = new JMenu();
			jMenuAR.setText("Extra Analyses");
			jMenuAR.add(getJM2oRA());
			jMenuAR.add(getJMenuItemRTS());
			jMenuAR.add(getMntmReduceTestSuite());
			jMenuAR.add(getMntmReduceTestSuite_1());
			jMenuAR.add(getJMenuItemSC());
			jMenuAR.add(getMntmCompareMutationProcess());
			jMenuAR.add(getMntmManualerrorsAnalysis());
			jMenuAR.add(getMntmMakeHighOrder());
			jMenuAR.add(getMntmEffectivenessAndEfficiency());
			jMenuAR.add(getMntmMutantsConexionsGraph());
			jMenuAR.add(getMntmGenerateTestsFor());
			jMenuAR.add(getMntmSshomsAnalysis());
			jMenuAR.add(getMntmSshomsAnalysis_1());
			jMenuAR.add(getMntmSshomsAnalysis_2());
			jMenuAR.add(getMntmSshomsAnalysisWith());
			jMenuAR.add(getMntmSshomsAnalysisr());
			jMenuAR.add(getMntmSshomsAnalysisr_1());
			jMenuAR.add(getMntmSshomsAnalysisr_2());
			jMenuAR.add(getMntmSshomsAnalysisr_3());
		}
		return jMenuAR;
	}
	/**
	 * Gets the high order risk analysis sub menu item.
	 */
	private JMenuItem getJM2oRA(){
		// Opens the risk-table flow in generateTables, which first asks for an execution results
		// file.
		if(jM2oRA == null){
			jM2oRA = new JMenuItem();
			jM2oRA.setText("High order risk analyses");
			jM2oRA.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e){
					generateTables();					
				}
			});
		}
		return jM2oRA;
	}
	/**
	 * Plain reduction item; it passes mode 1 to the controller through reduceTestCases.
	 */
	private JMenuItem getJMenuItemRTS(){
		if(jMenuItemRTS == null ){
			jMenuItemRTS = new JMenuItem();
			jMenuItemRTS.setText("Reduce test suite");
			jMenuItemRTS.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					reduceTestCases();
				}
			});			
		}
		return jMenuItemRTS;
	}
	/**
	 * The whole score calculation happens inside the JDCSRKillingMatrix dialog opened by
	 * calculateScoreWithKillingMatrix.
	 */
	private JMenuItem getJMenuItemSC(){
		if(jMenuItemSC == null){
			jMenuItemSC = new JMenuItem();
			jMenuItemSC.setText("Reduce and calculate score with killing matrixs");
			jMenuItemSC.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e){
					calculateScoreWithKillingMatrix();					
				}	
			});
			
		}
		return jMenuItemSC;
	}
	
	/**
	 * Oracles menu, holding only the assistance item.
	 */
	private JMenu getJMenuOracle(){
		if(jMenuOracle == null){
			jMenuOracle = new JMenu();
			jMenuOracle.setText("Oracles");
			jMenuOracle.add(getJMenuItemOA());
		}
		return jMenuOracle;
	}
	
	private JMenuItem getJMenuItemOA(){
		if(jMenuItemOA == null){
			jMenuItemOA = new JMenuItem();
			jMenuItemOA.setText("Oracle Assistance");
			jMenuItemOA.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e){					
					// Shows only the oracle assistance panel and hides the other five.
					jpExecution.setVisible(false);
					jpVersionsGeneration.setVisible(false);
					jpIntro.setVisible(false);
					jpExploratory.setVisible(false);
					jpOracleAssistance.setVisible(true);
					jpCodeGenerationCode.setVisible(false);
				}
			});
		}
		return jMenuItemOA;
	}

	/**
	 * *Esta es la función principal que procede a ejecutar la clase JFMain.
	 */
	public static void main(String[] args)  {
		// Builds the controller and the frame on the Swing event dispatch thread instead of the
		// main thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// The controller exists before the frame because the constructor registers panels
				// with it and calls loadConfiguration on it.
				final ControlSolnerel c = new ControlSolnerel();
				final JFMain thisClass = new JFMain(c);
				// Closing this window ends the JVM.
				thisClass.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				thisClass.setVisible(true);

			}
		});
	}
	
	public JFMain(ControlSolnerel control) {
		// Loaded first because initialize() uses the icon.
		image = new ImageIcon(
				getClass()
						.getResource(
								"/solnerel/execution/gui/gifs/iconoAplication.gif"));
		this.control = control;
		// Must run before the following lines: jpVersionsGeneration and jpExecution stay null
		// until initialize() builds the content pane.
		initialize();
		jpVersionsGeneration.setParentWindow(this);
		// From here on, the controller can report errors through this frame's showError dialogs.
		control.setErroShower(this);
		control.setEw(jpExecution); //informacion de ejecucion de genera mutantes.
		control.setVw(jpVersionsGeneration);
		// Called last, once the error shower and both panels are registered with the controller.
		control.loadConfiguration();
	}


	/**
	 * Sets a 1100 by 745 starting size with a 1100 by 650 minimum. The menu bar is built before
	 * the content pane, but its handlers only touch the panel fields when clicked, by which time
	 * the panels exist.
	 */
	private void initialize() {
		this.setSize(new Dimension(1100, 745));
		this.setIconImage(image.getImage());
		this.setMinimumSize(new Dimension(1100, 650));
		this.setJMenuBar(getJJMenuBar());
		this.setContentPane(getJContentPane());
		
		this.setTitle("Mutation functional testing");
		this.setBackground(Color.WHITE);

	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			
			// Every constraint object in this method has gridx 0, gridy 0, fill BOTH and weights
			// 1.0, so all panels stack in one cell and stretch with the window. Which panel shows
			// is decided only by visibility.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.weighty = 1.0;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 0;
			gridBagConstraints61.fill = GridBagConstraints.BOTH;
			gridBagConstraints61.weightx = 1.0;
			gridBagConstraints61.weighty = 1.0;
			gridBagConstraints61.gridy = 0;
			GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
			gridBagConstraints62.gridx = 0;
			gridBagConstraints62.fill = GridBagConstraints.BOTH;
			gridBagConstraints62.weightx = 1.0;
			gridBagConstraints62.weighty = 1.0;
			gridBagConstraints62.gridy = 0;
			GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
			gridBagConstraints63.gridx = 0;
			gridBagConstraints63.fill = GridBagConstraints.BOTH;
			gridBagConstraints63.weightx = 1.0;
			gridBagConstraints63.weighty = 1.0;
			gridBagConstraints63.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			// The generation panel's constraints alone add internal padding, so the layout
			// reserves 888 pixels more width and 376 more height than that panel's own minimum.
			gridBagConstraints5.ipadx = 888;
			gridBagConstraints5.ipady = 376;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.weighty = 1.0;
			gridBagConstraints5.gridy = 0;			
			jContentPane = new JPanel();
			jContentPane.setBackground(Color.WHITE);
			jContentPane.setLayout(new GridBagLayout());			
			// Each getter here creates its panel, so this is where all six panel fields are first
			// assigned.
			jContentPane.add(getJpVersionsGeneration(), gridBagConstraints5);
			jContentPane.add(getJpExecution(), gridBagConstraints6);
			jContentPane.add(getJpExploratory(), gridBagConstraints61);
			jContentPane.add(getJpOracleAssitance(), gridBagConstraints62);
			jContentPane.add(getJpCodeGenerationCode(),gridBagConstraints63);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.weighty = 1.0;
			gridBagConstraints7.gridy = 0;
			// The intro panel gets its own constraints with the same shared-cell values.
			jContentPane.add(getJpIntro(), gridBagConstraints7);
		}

		return jContentPane;
	}
	/**
	 * Returns the classpath specified by the user.
	 */
	public String getClassPath() {
		// Delegates to the generation panel, where the user enters the classpath.
		String result = jpVersionsGeneration.getClassPath();
		return result;
	}
 
	/**
	 * Opens the configuration dialog.
	 */
	public void configurar() {
		// Modal, so this call returns only after the configuration dialog is closed.
		JDConfiguration jdc = new JDConfiguration(this, control);
		jdc.setModal(true);
		jdc.setVisible(true);
	}

	/*  (non-Javadoc)
	 * @see solnerel.gui.IErrorShower#showError(java.lang.Exception)
	 */
	@Override
	public void showError(Exception e) {
		// Uses the exception message as the dialog body, under the fixed title Error.
		JOptionPane.showMessageDialog(this, e.getMessage(), "Error",
				JOptionPane.ERROR_MESSAGE);
	}
	
	
	@Override
	public void showError(Exception e, String message){
		// In this overload the caller's message becomes the dialog title, not the body; the body
		// is still the exception message.
		JOptionPane.showMessageDialog(this, e.getMessage(), message,
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * reduces test cases from a file selected by the user.
	 */
	public void reduceTestCases() {
		// Asks for an execution results file, reduces the suite through the controller, then shows
		// the reduced tests in a save dialog. Each dialog is modal, so these steps run in
		// sequence.
		JDExecutionResultsSelector jd = new JDExecutionResultsSelector(this, control);
		jd.setModal(true);
		jd.setVisible(true);
		// Read only after the modal selector closes, because setVisible(true) blocks until then.
		File f = jd.getSelectedFile();
		// Mode 1; the min and random variants differ from this method only in passing 2 and 3.
		Vector<String> tests = control.reduceTestCases(f, 1);
		JDSaveReducedSet jsrt = new JDSaveReducedSet(this, tests, control);
		jsrt.setModal(true);
		jsrt.setVisible(true);
	}
	
	/**
	 * reduces test cases from a file selected by the user. min
	 */
	public void reduceTestCasesMin() {
		JDExecutionResultsSelector jd = new JDExecutionResultsSelector(this, control);
		jd.setModal(true);
		jd.setVisible(true);
		File f = jd.getSelectedFile();
		// Mode 2, used by the "Reduce test suite min" item.
		Vector<String> tests = control.reduceTestCases(f, 2);
		JDSaveReducedSet jsrt = new JDSaveReducedSet(this, tests, control);
		jsrt.setModal(true);
		jsrt.setVisible(true);
	}
	
	/**
	 * reduces test cases from a file selected by the user. randomly
	 */
	public void reduceTestCasesRandom() {
		JDExecutionResultsSelector jd = new JDExecutionResultsSelector(this, control);
		jd.setModal(true);
		jd.setVisible(true);
		File f = jd.getSelectedFile();
		// Mode 3, used by the "Reduce test suite randomly" item.
		Vector<String> tests = control.reduceTestCases(f, 3);
		JDSaveReducedSet jsrt = new JDSaveReducedSet(this, tests, control);
		jsrt.setModal(true);
		jsrt.setVisible(true);
	}
	
	/**
	 * asks for an execution results file selected by the user, then generates the risk tables.
	 */
	public void generateTables(){
		JDExecutionResultsSelector jd = new JDExecutionResultsSelector(this, control);
		jd.setModal(true);
		jd.setVisible(true);
		File f = jd.getSelectedFile();		
		// The result must hold at least three table models: indices 0, 1 and 2 are passed to
		// JDRiskTables as its three tables.
		Vector<DefaultTableModel> rows = control.generateRiskTables(f);
		JDRiskTables jdrt = new JDRiskTables(this, rows.get(0), rows.get(1), rows.get(2));
		jdrt.setModal(true);
		jdrt.setVisible(true);
		
	}
	
	public void calculateScoreWithKillingMatrix(){
		// The dialog receives the frame and the controller and does the whole job itself.
		JDCSRKillingMatrix jd = new JDCSRKillingMatrix(this, control);
		jd.setModal(true);
		jd.setVisible(true);
	}
	private JMenuItem getMntmCompareMutationProcess() {
		if (mntmCompareMutationProcess == null) {
			mntmCompareMutationProcess = new JMenuItem("Compare mutation process");
			mntmCompareMutationProcess.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					compareMutationProcess();					
				}
			});
		}
		return mntmCompareMutationProcess;
	}

	public void compareMutationProcess() {
		// Built with only the owner frame, without the controller.
		JDTestScoresPlot jdsp = new JDTestScoresPlot(this);
		jdsp.setModal(true);
		jdsp.setVisible(true);
	}
	
	private JMenuItem getMntmManualerrorsAnalysis() {
		if (mntmManualerrorsAnalysis == null) {
			mntmManualerrorsAnalysis = new JMenuItem("ManualErrors Analysis");
			mntmManualerrorsAnalysis.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					manualErrorsAnalysis();
				}
			});
		}
		return mntmManualerrorsAnalysis;
	}

	public void manualErrorsAnalysis() {
		// Modal dialog given the frame and the controller; this method returns when it closes.
		JPExecutionCompareManualErrors p = new JPExecutionCompareManualErrors(this,control);
		p.setModal(true);
		p.setVisible(true);
	}


	public ControlSolnerel getControl() {
		// Returns the shared controller instance.
		return control;
	}


	/**
	 * @param control the control to set
	 */
	public void setControl(ControlSolnerel control) {
		// Replaces only this field; panels and earlier dialogs keep the controller they received
		// when they were built.
		this.control = control;
	}
	private JMenu getMnCommands() {
		if (mnCommands == null) {
			// Commands menu, holding only Exec commands.
			mnCommands = new JMenu("Commands");
			mnCommands.add(getMntmExecCommands());
		}
		return mnCommands;
	}
	private JMenuItem getMntmExecCommands() {
		if (mntmExecCommands == null) {
			mntmExecCommands = new JMenuItem("Exec commands");
			mntmExecCommands.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					ejecutarComandos();					
				}
			});
		}
		return mntmExecCommands;
	}
	public void ejecutarComandos() {
		// Commands dialog gets the frame only and is shown modally.
		Commands jdc = new Commands(this);
		jdc.setModal(true);
		jdc.setVisible(true);
	}
	private JMenuItem getMntmMakeHighOrder() {
		if (mntmMakeHighOrder == null) {
			mntmMakeHighOrder = new JMenuItem("Make high order matrix from 1 order matrix");
			mntmMakeHighOrder.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					makeHigiOrderMatrix();					
				}
			});
		}
		return mntmMakeHighOrder;
	}
	public void makeHigiOrderMatrix() {
		// Built with the controller but without an owner window, unlike most dialogs here.
		HOMatrixCreator jd = new HOMatrixCreator(control);
		jd.setModal(true);
		jd.setVisible(true);
	}
	private JMenuItem getMntmEffectivenessAndEfficiency() {
		if (mntmEffectivenessAndEfficiency == null) {
			mntmEffectivenessAndEfficiency = new JMenuItem("Effectiveness and Efficiency");
			mntmEffectivenessAndEfficiency.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getDataEFF();					
				}
			});
		}
		return mntmEffectivenessAndEfficiency;
	}
	public void getDataEFF() {
		// Built with no arguments, so it gets neither the frame nor the controller.
		JDEffectivenessEfficiency jd = new JDEffectivenessEfficiency();
		jd.setModal(true);
		jd.setVisible(true);
	}
	
	private JMenuItem getMntmMutantsConexionsGraph() {
		if (mntmMutantsConexionsGraph == null) {
			mntmMutantsConexionsGraph = new JMenuItem("Mutants conexions graph");
			mntmMutantsConexionsGraph.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mostrarGrafo();					
				}

			});
		}
		return mntmMutantsConexionsGraph;
	}
	public void mostrarGrafo() {
		// Builds the graph from the controller's data; no modal dialog is opened here, so this
		// returns right after biuldGraph.
		VisializadorDeGrafos vg = new VisializadorDeGrafos(control);
		vg.biuldGraph();
	}
	private JMenuItem getMntmReduceTestSuite() {
		if (mntmReduceTestSuite == null) {
			// Mode 2 reduction via reduceTestCasesMin.
			mntmReduceTestSuite = new JMenuItem("Reduce test suite min");
			mntmReduceTestSuite.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					reduceTestCasesMin();					
				}
			});
		}
		return mntmReduceTestSuite;
	}
	private JMenuItem getMntmReduceTestSuite_1() {
		if (mntmReduceTestSuite_1 == null) {
			// Mode 3 reduction via reduceTestCasesRandom.
			mntmReduceTestSuite_1 = new JMenuItem("Reduce test suite randomly");
			mntmReduceTestSuite_1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					reduceTestCasesRandom();					
				}
			});
		}
		return mntmReduceTestSuite_1;
	}
	private JMenu getMnCodeGeneration() {
		if (mnCodeGeneration == null) {
			// Code generation menu, holding only Tests generation.
			mnCodeGeneration = new JMenu("Code generation");
			mnCodeGeneration.add(getMntmTestsGeneration());
			mnCodeGeneration.setVisible(true);
		}
		return mnCodeGeneration;
	}
	private JMenuItem getMntmTestsGeneration() {
		if (mntmTestsGeneration == null) {
			mntmTestsGeneration = new JMenuItem("Tests generation");
			mntmTestsGeneration.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Shows only the code generation panel and hides the other five.
					jpExecution.setVisible(false);
					jpVersionsGeneration.setVisible(false);
					jpIntro.setVisible(false);
					jpExploratory.setVisible(false);
					jpOracleAssistance.setVisible(false);
					jpCodeGenerationCode.setVisible(true);
				}
			});
		}
		return mntmTestsGeneration;
	}
	private JMenuItem getMntmSshomsAnalysis() {
		if (mntmSshomsAnalysis == null) {
			// Runs the single SSHOM analysis in performSSHOMAnalysis.
			mntmSshomsAnalysis = new JMenuItem("SSHOMs analysis");
			mntmSshomsAnalysis.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					performSSHOMAnalysis();
				}
			});
		}
		return mntmSshomsAnalysis;
	}
	/**
	 * Asks first for an output folder, then for the killing matrix, reusing one chooser with its
	 * mode switched from directories to files. Cancelling either dialog ends the method without
	 * writing anything. An IOException is printed to the console and shown to the user.
	 */
	public void performSSHOMAnalysis() {
		// One chooser serves both prompts. Its selection mode is switched between them, so it must
		// be reset before each showOpenDialog.
		JFileChooser fc2 = new JFileChooser();
		fc2.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc2.setDialogTitle("Select Folder to save data files");
	
		int returnVal2 = fc2.showOpenDialog(this);
		// The second prompt is nested inside this approval branch, so cancelling the folder prompt
		// skips the matrix prompt and all work.
		if (returnVal2 == JFileChooser.APPROVE_OPTION) {
			File folder = fc2.getSelectedFile();

		
		fc2.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc2.setDialogTitle("Select the killing matrix (contains All FOMs and SSHOMs)");
		int returnVal = fc2.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File matrix = fc2.getSelectedFile();
			try {
				// The third MatrizCompleta argument is false here and in
				// performSSHOMAnalysis30Random, and true in the sin FOMS variant.
				MatrizCompleta mc = new MatrizCompleta(control.getGeneratedMutantsResults(), matrix, false);				
				// This single run always passes false and true as the two flags; the 30-run
				// methods take theirs from the caller.
				mc.guardarDatosDElEstudio(folder, false,true);
			} catch (IOException e) {
				e.printStackTrace();
				showError(e);
			}
		}}
	}
	
	/**
	 * Same folder-then-matrix prompts as performSSHOMAnalysis, but runs the 30-run routine. Menu
	 * items pass (ordenar, emao) as (false, true), (true, true) or (true, false); the labels pair
	 * true with "with remove" and false with "no remove".
	 */
	public void performSSHOMAnalysis30Random(boolean ordenar,boolean emao) {
		JFileChooser fc2 = new JFileChooser();
		fc2.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc2.setDialogTitle("Select Folder to save data files");
	
		int returnVal2 = fc2.showOpenDialog(this);
		if (returnVal2 == JFileChooser.APPROVE_OPTION) {
			File folder = fc2.getSelectedFile();

		
		fc2.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc2.setDialogTitle("Select the killing matrix (contains All FOMs and SSHOMs)");
		int returnVal = fc2.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File matrix = fc2.getSelectedFile();
			try {
				MatrizCompleta mc = new MatrizCompleta(control.getGeneratedMutantsResults(), matrix, false);				
				// IOException is the only exception caught; anything else thrown here propagates
				// to the Swing event handler.
				mc.guardarDatosDElEstudio30VecesRandom(folder, ordenar,emao);
			} catch (IOException e) {
				e.printStackTrace();
				showError(e);
			}
		}}
	}
	/**
	 * Identical to performSSHOMAnalysis30Random except for the true third argument to
	 * MatrizCompleta, paired with the "sin FOMs" menu labels.
	 */
	public void performSSHOMAnalysis30RandomSinFOMS(boolean ordenar,boolean emao) {
		JFileChooser fc2 = new JFileChooser();
		fc2.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc2.setDialogTitle("Select Folder to save data files");
	
		int returnVal2 = fc2.showOpenDialog(this);
		if (returnVal2 == JFileChooser.APPROVE_OPTION) {
			File folder = fc2.getSelectedFile();

		
		fc2.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc2.setDialogTitle("Select the killing matrix (contains All FOMs and SSHOMs)");
		int returnVal = fc2.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File matrix = fc2.getSelectedFile();
			try {
				// The true flag is the only line that differs from the method above.
				MatrizCompleta mc = new MatrizCompleta(control.getGeneratedMutantsResults(), matrix, true);				
				mc.guardarDatosDElEstudio30VecesRandom(folder, ordenar,emao);
			} catch (IOException e) {
				e.printStackTrace();
				showError(e);
			}
		}}
	}
	/**
	 * Builds MatrizCompleta2 from the chosen file alone, without the controller's mutant results.
	 * Any exception, not only IOException, is printed and then shown to the user.
	 */
	public void performSSHOMAnalysisHOMFile() {
		// Asks for the output folder first; cancelling it skips the file prompt entirely.
		JFileChooser fc2 = new JFileChooser();
		fc2.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc2.setDialogTitle("Select Folder to save data files");
	
		int returnVal2 = fc2.showOpenDialog(this);
		if (returnVal2 == JFileChooser.APPROVE_OPTION) {
			File folder = fc2.getSelectedFile();
			
		fc2.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc2.setDialogTitle("Select the HOM file (contains All FOMs and SSHOMs)");
		int returnVal = fc2.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File matrix = fc2.getSelectedFile();
			try {
				// Takes only the chosen file; nothing from the controller reaches this analysis.
				MatrizCompleta2 mc = new MatrizCompleta2(matrix);				
				mc.guardarDatosDElEstudio(folder);
			} catch (Exception e) {
				e.printStackTrace();
				showError(e);
			}
		}}	
	}
	private JMenuItem getMntmSshomsAnalysisWith() {
		if (mntmSshomsAnalysisWith == null) {
			// Runs the HOM-file analysis built on MatrizCompleta2.
			mntmSshomsAnalysisWith = new JMenuItem("SSHOMs analysis with HOM file");
			mntmSshomsAnalysisWith.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					performSSHOMAnalysisHOMFile();
				}
			});
		}
		return mntmSshomsAnalysisWith;
	}
	private JMenuItem getMntmSshomsAnalysis_1() {
		if (mntmSshomsAnalysis_1 == null) {
			// 30 runs with ordenar false and emao true, keeping the MatrizCompleta flag false.
			mntmSshomsAnalysis_1 = new JMenuItem("SSHOMs analysis 30 random");
			mntmSshomsAnalysis_1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					performSSHOMAnalysis30Random(false,true);
				}
			});
		}
		return mntmSshomsAnalysis_1;
	}
	private JMenuItem getMntmSshomsAnalysis_2() {
		if (mntmSshomsAnalysis_2 == null) {
			// Same flags as the previous item, but through the sin FOMS method.
			mntmSshomsAnalysis_2 = new JMenuItem("SSHOMs analysis 30 random sin FOMS");
			mntmSshomsAnalysis_2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					performSSHOMAnalysis30RandomSinFOMS(false,true);
				}
			});
		}
		return mntmSshomsAnalysis_2;
	}
	private JMenuItem getMntmGenerateTestsFor() {
		if (mntmGenerateTestsFor == null) {
			// Runs generateTestsForMUSICStudy, which asks for three paths in turn.
			mntmGenerateTestsFor = new JMenuItem("Generate tests for MUSIC study");
			mntmGenerateTestsFor.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					generateTestsForMUSICStudy();
				}
			});
		}
		return mntmGenerateTestsFor;
	}
	public void generateTestsForMUSICStudy() {
		// Asks for an output folder, a killing matrix and an ordered test file, in that order,
		// with one chooser. Cancelling any prompt ends the method before MatrizCompletaTRG is
		// built.
		JFileChooser fc2 = new JFileChooser();
		fc2.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc2.setDialogTitle("Select Folder to save test files");
	
		int returnVal2 = fc2.showOpenDialog(this);
		if (returnVal2 == JFileChooser.APPROVE_OPTION) {
			File folder = fc2.getSelectedFile();

		
		fc2.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc2.setDialogTitle("Select the killing matrix (contains Full Testing Results)");
		int returnVal = fc2.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File matrix = fc2.getSelectedFile();	
			// The chooser is already in files-only mode; only the title changes for the third
			// prompt.
			fc2.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fc2.setDialogTitle("Select the testFile with ordered tests");
			returnVal = fc2.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File testOrder = fc2.getSelectedFile();
				try {
					// Combines the controller's generated-mutant results with both chosen files,
					// then writes tests into the chosen folder. An IOException is printed and
					// shown in an error dialog.
					MatrizCompletaTRG mc = new MatrizCompletaTRG(control.getGeneratedMutantsResults(), matrix,testOrder);				
					mc.generateTests(folder);
				} catch (IOException e) {
					e.printStackTrace();
					showError(e);
				}
			}
		
		}}
	}
	private JMenuItem getMntmSshomsAnalysisr() {
		if (mntmSshomsAnalysisr == null) {
			// ordenar true, emao true, through the method without the sin FOMS flag.
			mntmSshomsAnalysisr = new JMenuItem("SSHOMs analysis 30r sorting with remove");
			mntmSshomsAnalysisr.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					performSSHOMAnalysis30Random(true,true);
				}
			});
		}
		return mntmSshomsAnalysisr;
	}
	private JMenuItem getMntmSshomsAnalysisr_1() {
		if (mntmSshomsAnalysisr_1 == null) {
			// ordenar true, emao true, through the sin FOMS method.
			mntmSshomsAnalysisr_1 = new JMenuItem("SSHOMs analysis 30r sorting sin FOMs with remove");
			mntmSshomsAnalysisr_1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					performSSHOMAnalysis30RandomSinFOMS(true,true);
				}
			});
		}
		return mntmSshomsAnalysisr_1;
	}
	private JMenuItem getMntmSshomsAnalysisr_2() {
		if (mntmSshomsAnalysisr_2 == null) {
			// ordenar true, emao false; this label reads "no remove".
			mntmSshomsAnalysisr_2 = new JMenuItem("SSHOMs analysis 30r sorting no remove");
			mntmSshomsAnalysisr_2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					performSSHOMAnalysis30Random(true,false);
				}
			});
		}
		return mntmSshomsAnalysisr_2;
	}
	private JMenuItem getMntmSshomsAnalysisr_3() {
		if (mntmSshomsAnalysisr_3 == null) {
			// ordenar true, emao false, through the sin FOMS method.
			mntmSshomsAnalysisr_3 = new JMenuItem("SSHOMs analysis 30r sorting sin FOMs no remove");
			mntmSshomsAnalysisr_3.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					performSSHOMAnalysis30RandomSinFOMS(true,false);
				}
			});
		}
		return mntmSshomsAnalysisr_3;
	}
	
}
