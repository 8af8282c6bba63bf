/*
 * Collects three path lists from the user (libraries, the original version, and versions with
 * manual errors), prepares a version folder for each version, runs a chosen set of test cases on
 * each one and reports which test cases log differently from the original. The models of the three
 * JLists are the shared state. prepareSystems and executeTestsOriginal both read them in the same
 * order, treating the first collected path as the original and each later path as a manual version
 * named after its parent directory. prepareSystems sets the per-version folder names that
 * executeTestsOriginal later moves in and out of an Executing folder and reads log files from.
 * While tests run, the dialog is set as the control's execution window, and its classPath field
 * holds the libraries plus the current version's path.
 */
package solnerel.execution.gui;

import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.EquivalentMutantResults;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.testsSelection.JDialogSelectTests;
import solnerel.generation.domain.ClassesSystem;
import solnerel.generation.gui.IVersionerWindow;
import solnerel.generation.gui.JDBarraGeneration;
import solnerel.gui.IExecutionWindow;
import solnerel.gui.JFMain;
import solnerel.persistencia.Auxi;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class JPExecutionCompareManualErrors extends JDialog implements
		IExecutionWindow, IConsola, IVersionerWindow {
	/**
	 * Directory the next file chooser opens in, starting at the working directory; all three
	 * loaders start from it and move it to the directory the user last browsed.
	 */
	private File lf = new File("./");
	private static final long serialVersionUID = 1L;
	private JLabel jLabel2 = null;
	private JLabel jLabel = null;

	private JPanel jPanel = null;
	private JRadioButton jrbFileWithTestCases = null;
	private JLabel jLabel3 = null;

	@SuppressWarnings("rawtypes")
	private ShortedListModel modeloVersions;

	@SuppressWarnings("rawtypes")
	private DefaultListModel modeloVersionsInExecution;

	@SuppressWarnings("rawtypes")
	private ShortedListModel modeloDiedVersions;

	@SuppressWarnings("rawtypes")
	private DefaultComboBoxModel modeloClasses;

	private ButtonGroup grupo;

	private JList jlVersionsInExecution = null;

	private JLabel jLabel4 = null;

	private JFMain mainWindow;

	private Hashtable<String, String> errors;

	private ControlSolnerel control;

	private ImageIcon image;
	private ImageIcon imageBorde;
	private ImageIcon imageIcono;

	private JLabel jLabel5 = null;

	private JLabel jLabel1 = null;

	private JLabel jLabel6 = null;

	private JLabel jLabel7 = null;
	protected ComparationMutantResults resultadosGlobales;
	protected EquivalentMutantResults equivalentesGlobales;

	private JLabel jLabel8EquivalentMutants = null;

	private JLabel jLabel8CM = null;

	@SuppressWarnings("rawtypes")
	private ShortedListModel modeloCovered;

	@SuppressWarnings("rawtypes")
	private ShortedListModel modeloEquivalent;

	private JButton jButtonRTests = null;

	private JButton jButtonExecuteOriginal = null;

	@SuppressWarnings("unused")
	private JLabel jLabel8Primero = null;

	@SuppressWarnings("unused")
	private JLabel jLabel8segundo = null;

	@SuppressWarnings("unused")
	private JLabel jLabel8tercero = null;

	private JLabel jLAliveVersions = null;

	private JLabel jLCoveredVersions = null;

	private JLabel jLDiedVersions = null;

	private JLabel jLequivalentVersions = null;

	private JLabel jLabel8Equi = null;
	private JLabel lblClasspathOfThe;
	private JList pathManualErrors;
	private JScrollPane scrollPane;
	private JButton btnAddClasspath;
	private JList pathOriginalVersion;
	private JScrollPane scrollPane_1;
	private JLabel lblPathOfThe;
	private JLabel lblLibrariesAndNeccesary;
	private JList classpath;
	private JScrollPane scrollPane_2;
	private JButton btnLoadClasspath;
	private JButton btnLoadClasspath_1;
	private JButton btnPrepareSystems;

	private Object parentWindow;

	/**
	 * Crea un dialogo para configurar que versiones son ejecutadas y la demás
	 * información sobre la ejecución de casos de prueba.
	 * 
	 * @param mainWindow
	 */
	public JPExecutionCompareManualErrors(JFMain mainWindow,
			ControlSolnerel control) {
		// The three images are loaded from the classpath as resources and are drawn only by
		// paintComponent.
		image = new ImageIcon(getClass().getResource(
				"/solnerel/execution/gui/gifs/fondoADN.gif"));
		imageBorde = new ImageIcon(getClass().getResource(
				"/solnerel/execution/gui/gifs/franja.gif"));
		imageIcono = new ImageIcon(getClass().getResource(
				"/solnerel/execution/gui/gifs/iconoExecution.gif"));

		this.control = control;
		resultadosGlobales = new ComparationMutantResults();
		equivalentesGlobales = new EquivalentMutantResults();
		// initialize must run before the button group is filled, because jrbFileWithTestCases is
		// only created when initialize builds the options panel through getJPanel.
		initialize();
		modeloVersions = new ShortedListModel();
		modeloDiedVersions = new ShortedListModel();
		modeloClasses = new DefaultComboBoxModel();
		modeloVersionsInExecution = new DefaultListModel();
		modeloCovered = new ShortedListModel();
		modeloEquivalent = new ShortedListModel();
		grupo = new ButtonGroup();
		// The group holds this single radio button, so it only keeps that one option selected.
		grupo.add(jrbFileWithTestCases);

		this.mainWindow = mainWindow;
		this.errors = new Hashtable<String, String>();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
		gridBagConstraints42.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints42.gridx = 5;
		gridBagConstraints42.gridy = 7;
		jLequivalentVersions = new JLabel();
		jLequivalentVersions.setText("");
		GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
		gridBagConstraints33.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints33.gridx = 4;
		gridBagConstraints33.gridy = 7;
		jLDiedVersions = new JLabel();
		jLDiedVersions.setText("");
		GridBagConstraints gridBagConstraints211 = new GridBagConstraints();
		gridBagConstraints211.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints211.gridx = 3;
		gridBagConstraints211.gridy = 7;
		jLCoveredVersions = new JLabel();
		jLCoveredVersions.setText("");
		GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
		gridBagConstraints112.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints112.gridx = 2;
		gridBagConstraints112.gridy = 7;
		jLAliveVersions = new JLabel();
		jLAliveVersions.setText("");
		GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
		gridBagConstraints23.fill = GridBagConstraints.BOTH;
		gridBagConstraints23.gridy = 11;
		gridBagConstraints23.weightx = 1.0;
		gridBagConstraints23.weighty = 1.0;
		gridBagConstraints23.gridx = 0;
		GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
		gridBagConstraints71.insets = new Insets(0, 0, 0, 5);
		gridBagConstraints71.gridx = 2;
		gridBagConstraints71.ipady = 70;
		gridBagConstraints71.ipadx = 0;
		gridBagConstraints71.gridwidth = 3;
		gridBagConstraints71.gridy = 9;
		jLabel5 = new JLabel();
		jLabel5.setText("");
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.ipadx = 0;
		gridBagConstraints7.gridheight = 8;
		gridBagConstraints7.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints7.gridx = 6;
		this.setSize(987, 583);
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Ten row weights cover rows 0 to 9. GridBagLayout uses the larger of this value and a
		// component's weighty, so rows 1 and 2 (library list and its button) and row 7
		// (manual-error list, weighty 1.0) take the extra height, while column 0 takes all extra
		// width.
		gridBagLayout.rowWeights = new double[] { 0.0, 1.0, 1.0, 0.0, 0.0,
				0.0, 0.0, 0.0, 0.0, 0.0 };
		gridBagLayout.columnWeights = new double[] { 1.0, 0.0, 0.0, 0.0, 0.0,
				0.0, 0.0 };
		this.getContentPane().setLayout(gridBagLayout);
		
		this.setBackground(java.awt.Color.white);
		this.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
		// Left column, top to bottom: library label, list and button in rows 0 to 2;
		// original-version label, list and button in rows 3 to 5; manual-error label and list in
		// rows 6 and 7; add and remove buttons in row 8; prepare in row 9.
		GridBagConstraints gbc_lblLibrariesAndNeccesary = new GridBagConstraints();
		gbc_lblLibrariesAndNeccesary.insets = new Insets(0, 0, 5, 5);
		gbc_lblLibrariesAndNeccesary.gridx = 0;
		gbc_lblLibrariesAndNeccesary.gridy = 0;
		getContentPane().add(getLblLibrariesAndNeccesary(), gbc_lblLibrariesAndNeccesary);
		GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
		gridBagConstraints31.gridx = 6;
		gridBagConstraints31.anchor = GridBagConstraints.EAST;
		gridBagConstraints31.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints31.gridy = 0;
		getContentPane().add(getJButtonRTests(), gridBagConstraints31);
		GridBagConstraints gbc_scrollPane_2 = new GridBagConstraints();
		gbc_scrollPane_2.gridwidth = 2;
		gbc_scrollPane_2.fill = GridBagConstraints.BOTH;
		gbc_scrollPane_2.insets = new Insets(0, 0, 5, 5);
		gbc_scrollPane_2.gridx = 0;
		gbc_scrollPane_2.gridy = 1;
		getContentPane().add(getScrollPane_2(), gbc_scrollPane_2);
		GridBagConstraints gbc_btnLoadClasspath = new GridBagConstraints();
		gbc_btnLoadClasspath.insets = new Insets(0, 0, 5, 5);
		gbc_btnLoadClasspath.gridx = 0;
		gbc_btnLoadClasspath.gridy = 2;
		getContentPane().add(getBtnLoadClasspath(), gbc_btnLoadClasspath);
		GridBagConstraints gbc_lblPathOfThe = new GridBagConstraints();
		gbc_lblPathOfThe.insets = new Insets(0, 0, 5, 5);
		gbc_lblPathOfThe.gridx = 0;
		gbc_lblPathOfThe.gridy = 3;
		getContentPane().add(getLblPathOfThe(), gbc_lblPathOfThe);
		GridBagConstraints gbc_scrollPane_1 = new GridBagConstraints();
		gbc_scrollPane_1.gridwidth = 2;
		gbc_scrollPane_1.fill = GridBagConstraints.BOTH;
		gbc_scrollPane_1.insets = new Insets(0, 0, 5, 5);
		gbc_scrollPane_1.gridx = 0;
		gbc_scrollPane_1.gridy = 4;
		getContentPane().add(getScrollPane_1(), gbc_scrollPane_1);
		GridBagConstraints gbc_btnLoadClasspath_1 = new GridBagConstraints();
		gbc_btnLoadClasspath_1.insets = new Insets(0, 0, 5, 5);
		gbc_btnLoadClasspath_1.gridx = 0;
		gbc_btnLoadClasspath_1.gridy = 5;
		getContentPane().add(getBtnLoadClasspath_1(), gbc_btnLoadClasspath_1);
		GridBagConstraints gbc_lblClasspathOfThe = new GridBagConstraints();
		gbc_lblClasspathOfThe.insets = new Insets(0, 0, 5, 5);
		gbc_lblClasspathOfThe.gridx = 0;
		gbc_lblClasspathOfThe.gridy = 6;
		getContentPane().add(getLblClasspathOfThe(), gbc_lblClasspathOfThe);
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.gridwidth = 2;
		gbc_scrollPane.weighty = 1.0;
		gbc_scrollPane.weightx = 1.0;
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.insets = new Insets(0, 0, 5, 5);
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 7;
		getContentPane().add(getScrollPane(), gbc_scrollPane);
		// The options panel sits in column 6 spanning rows 1 to 8 (gridheight 8), under the reset
		// button in row 0.
		getContentPane().add(getJPanel(), gridBagConstraints7);
		GridBagConstraints gbc_btnAddClasspath = new GridBagConstraints();
		gbc_btnAddClasspath.insets = new Insets(0, 0, 5, 5);
		gbc_btnAddClasspath.gridx = 0;
		gbc_btnAddClasspath.gridy = 8;
		getContentPane().add(getBtnAddClasspath(), gbc_btnAddClasspath);
		GridBagConstraints gbc_btnRemove = new GridBagConstraints();
		gbc_btnRemove.insets = new Insets(0, 0, 5, 5);
		gbc_btnRemove.gridx = 1;
		gbc_btnRemove.gridy = 8;
		getContentPane().add(getBtnRemove(), gbc_btnRemove);
		GridBagConstraints gbc_btnPrepareSystems = new GridBagConstraints();
		gbc_btnPrepareSystems.insets = new Insets(0, 0, 0, 5);
		gbc_btnPrepareSystems.gridx = 0;
		gbc_btnPrepareSystems.gridy = 9;
		getContentPane().add(getBtnPrepareSystems(), gbc_btnPrepareSystems);
		// The empty status labels go in columns 2 to 5 of row 7, and jLabel5 spans columns 2 to 4
		// of row 9 with 70 pixels of extra height.
		getContentPane().add(jLabel5, gridBagConstraints71);
		getContentPane().add(jLAliveVersions, gridBagConstraints112);
		getContentPane().add(jLCoveredVersions, gridBagConstraints211);
		getContentPane().add(jLDiedVersions, gridBagConstraints33);
		getContentPane().add(jLequivalentVersions, gridBagConstraints42);
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getJPanel() {
		// Built once and cached, so later calls return the same panel with the same radio button
		// and execute button.
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
			gridBagConstraints110.gridx = 1;
			gridBagConstraints110.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints110.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints110.gridy = 4;

			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.ipadx = 81;
			gridBagConstraints12.ipady = 4;
			gridBagConstraints12.gridwidth = 2;
			gridBagConstraints12.gridx = 0;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.ipadx = 86;
			gridBagConstraints11.ipady = -3;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.gridx = 0;
			jLabel3 = new JLabel();
			jLabel3.setText("Execution options:");
			jLabel3.setFont(new Font("Dialog", Font.BOLD, 12));
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setBorder(BorderFactory.createLineBorder(java.awt.Color.gray, 1));
			jPanel.setBackground(java.awt.Color.white);
			jPanel.setPreferredSize(new java.awt.Dimension(214, 218));
			jPanel.add(getJrbFileWithTestCases(), gridBagConstraints11);
			jPanel.add(jLabel3, gridBagConstraints12);
			jPanel.add(getJButtonExecuteOriginal(), gridBagConstraints110);
		}
		return jPanel;
	}

	/**
	 * This method initializes jrbFileWithTestCases
	 * 
	 * @return javax.swing.JRadioButton
	 */
	protected JRadioButton getJrbFileWithTestCases() {
		if (jrbFileWithTestCases == null) {
			jrbFileWithTestCases = new JRadioButton();
			// Disabled and selected, so the test case file is the only execution option and the
			// user cannot change it; each set...Selection method selects it again.
			jrbFileWithTestCases.setEnabled(false);
			jrbFileWithTestCases.setText("Test case file");
			jrbFileWithTestCases.setSelected(true);
			jrbFileWithTestCases.setBackground(java.awt.Color.white);
		}
		return jrbFileWithTestCases;
	}

	protected void showError() {
		int index = jlVersionsInExecution.getSelectedIndex();
		if (index == -1)
			return;

		String version = jlVersionsInExecution.getSelectedValue().toString();
		String textoError = errors.get(version);
		JOptionPane.showMessageDialog(mainWindow, textoError);
	}

	/**
	 * Set by executeTestsOriginal while tests run: the library paths followed by the current
	 * version's path, each ended by the path separator.
	 */
	String classPath = null;

	/**
	 * @return the classPath
	 */
	public String getClassPath() {
		return classPath;
	}

	/**
	 * La imagen de fondo de la ventana principal.
	 */
	public void paintComponent(Graphics g) {
		// Draws the background image near the bottom-left, a stripe across the full bottom edge
		// and a 100 by 100 icon in the bottom-right corner, after super.paint has drawn the
		// dialog's children so the images land on top.
		Dimension t = getSize();
		this.setBackground(Color.WHITE);
		int ancho = image.getIconWidth();
		int alto = image.getIconHeight();
		int anchoPanel = (int) t.getWidth();
		int altoPanel = (int) t.getHeight();
		int altoImage2 = imageBorde.getIconHeight();
		@SuppressWarnings("unused")
		int anchoImage2 = imageBorde.getIconWidth();
		@SuppressWarnings("unused")
		int altoImage3 = imageIcono.getIconHeight();
		@SuppressWarnings("unused")
		int anchoImage3 = imageIcono.getIconWidth();
		super.paint(g);
		// The background is drawn 250 pixels narrower and 350 pixels shorter than the image, moved
		// down by 350. For a 500-pixel-high image in a 583-pixel-high dialog it starts at y = 583
		// - 500 + 350 = 433 and is 150 high, ending at the bottom edge.
		g.drawImage(image.getImage(), 0, altoPanel - alto + 350, ancho - 250,
				alto - 350, null);
		g.drawImage(imageBorde.getImage(), 0, altoPanel - altoImage2,
				anchoPanel, altoImage2, null);
		// With x = width - 110 and y = height - 104, the 100-pixel icon ends 10 pixels from the
		// right edge and 4 pixels above the bottom.
		g.drawImage(imageIcono.getImage(), (anchoPanel - 110), altoPanel - 104,
				100, 100, null);
	}

	/**
	 * Messages are only printed to standard output; nothing is shown in the dialog.
	 */
	public synchronized void writeString(String s) {
		System.out.println(s);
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
			jButtonExecuteOriginal
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							executeOriginal();
						}
					});
		}
		return jButtonExecuteOriginal;
	}

	public void resetTests() {

		// The generation progress dialog gets this window as its third argument. run is called
		// before setVisible(true), because showing a modal dialog blocks this method until the
		// dialog is closed.
		JDBarraGeneration jdbarra = new JDBarraGeneration(null, control, this);
		jdbarra.setModal(true);

		jdbarra.run();

		jdbarra.setVisible(true);
		jdbarra = null;
	}

	public void executeOriginal() {

		// Delegates to executeTestsOriginal, which runs the tests on every loaded version, not
		// only the original.
		executeTestsOriginal();
	}

	/**
	 * Works in stages: collect paths, let the user pick tests, run each version in turn, compare
	 * log files and show the differences. The control's execution window is swapped for this
	 * dialog during the run and restored before each return after that point.
	 */
	private void executeTestsOriginal() {
		// Original paths are added before manual ones. Index 0 is therefore the first original
		// path when one was loaded, and otherwise the first manual-error path; any further
		// original paths are handled as manual versions.
		Vector<String> versiones = new Vector<String>();
		DefaultListModel m = (DefaultListModel) pathOriginalVersion.getModel();
		@SuppressWarnings("unchecked")
		Enumeration<Object> elems = m.elements();
		while (elems.hasMoreElements())
			versiones.add((String) elems.nextElement());

		m = (DefaultListModel) pathManualErrors.getModel();
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Enumeration<Object> elems2 = m.elements();
		while (elems2.hasMoreElements())
			versiones.add((String) elems2.nextElement());

		Vector<String> classpaths = new Vector<String>();
		m = (DefaultListModel) classpath.getModel();
		@SuppressWarnings({ "rawtypes", "unchecked" })
		Enumeration<Object> elems3 = m.elements();
		while (elems3.hasMoreElements())
			classpaths.add((String) elems3.nextElement());

		Properties ps = System.getProperties();
		// The platform's path.separator property, with ";" used if it is missing.
		String separator = (String) ps.get("path.separator");
		if (separator == null)
			separator = ";";

		// Example: libraries /lib/a.jar and /lib/b with separator ":" give "/lib/a.jar:/lib/b:",
		// and appending the first version /orig/bin below gives "/lib/a.jar:/lib/b:/orig/bin:".
		classPath = "";
		for (String cp : classpaths) {
			classPath = classPath + cp + separator;
		}
		// With both path lists empty there is no version to run, so the user is told and nothing runs.
		if (versiones.isEmpty()) {
			JOptionPane.showMessageDialog(this, "Add the path of at least one version first.");
			return;
		}
		// Before any version runs, classPath already holds the libraries plus the first version,
		// so it is set while the test selection dialog is open.
		classPath = classPath + versiones.get(0) + separator;

		// Asignar al control de test cases nuestro dialogo
		IExecutionWindow prev = control.getEw();
		// The control's execution window becomes this dialog for the whole run, and prev is put
		// back before each later return.
		control.setEw(this);
		TestSystem ts = control.getTestCases();
		// Lets the user choose suites and cases from the control's test system; the modal dialog
		// blocks until it is closed.
		JDialogSelectTests jdst = new JDialogSelectTests(mainWindow, ts,
				control, true, true);
		jdst.setModal(true);
		jdst.setVisible(true);
		if (jdst.isCancel()) {
			control.setEw(prev);
			return;
		}
		ts = jdst.getTestsSelected();
		// A selection with no suites ends the run without testing any version.
		if (ts.getTestSuites().size() == 0) {
			control.setEw(prev);
			return;
		}

		int i = 0;
		// Each version is tested in turn under the same Executing folder name. i counts versions
		// so that only the first one maps to versionOriginal.
		for (String path : versiones) {
			String[] names = path.replace("\\", "/").split("/");
			// The version name is the second-to-last path segment, so the path needs at least two
			// segments. "/work/projError2/bin" splits into "", "work", "projError2", "bin" and
			// gives "projError2", so the folder is versionManualprojError2.
			String name = names[names.length - 2];

			Configuration cg = control.getConfiguration();
			String preVF = cg.getVersionFolder();
			String namePathVersionFolder = preVF;
			String namePathVersionFolderReal = preVF + "/Executing";
			if (i == 0) {
				namePathVersionFolder += "/versionOriginal";
			} else {
				namePathVersionFolder += ("/versionManual" + name);
			}
			File folder = new File(namePathVersionFolder);
			File folderReal = new File(namePathVersionFolderReal);
			// The prepared folder of this version is moved to <versionFolder>/Executing and the
			// configuration points there, so the test runner writes into one fixed location
			// whichever version is running.
			folder.renameTo(folderReal);
			cg.setVersionFolder(namePathVersionFolderReal);

			classPath = "";
			for (String cp : classpaths) {
				classPath = classPath + cp + separator;
			}
			// Rebuilt for each version so classPath ends with the current version's path, not the
			// first one's.
			classPath = classPath + path + separator;
			String[] sversions = { "/original" };
			// The style is read from the selection dialog after it closed, so every version runs
			// with the same choice.
			int stile = jdst.getStile();
			ProcessMonitorTesting pmt = new ProcessMonitorTesting(
					mainWindow.getOwner(), sversions, control, ts, stile,
					false, true);

			// execute is started before the modal dialog is shown, since setVisible(true) blocks
			// until the runner's dialog is closed.
			pmt.execute();
			pmt.setModal(true);
			pmt.setVisible(true);
			File folderD = new File(namePathVersionFolder);
			File folderRealD = new File(namePathVersionFolderReal);
			// Moves the folder back to its own name and restores the configured version folder.
			// The next version then starts from the same base, and the comparison below reads each
			// version's logs from its own folder.
			folderRealD.renameTo(folderD);
			cg.setVersionFolder(preVF);
			i++;
		}

		// show errors
		@SuppressWarnings("unchecked")
		Hashtable<String, Vector<String>> errores = new Hashtable<String, Vector<String>>();

		// read error files
		String preVF = control.getConfiguration().getVersionFolder();
		// For each selected test case, the original's log is compared line by line with every
		// other version's log. The file name is recorded under a version's name when that
		// version's log cannot be opened, has a differing line or has extra lines.
		for (TestSuite tsu : ts.getTestSuites()) {
			if (!tsu.isSelected())
				continue;
			for (TestCase tc : tsu.getTestCases()) {
				if (!tc.isSelected())
					continue;
				// read files
				String fileName = "ligthLog_" + tsu.getName() + "_"
						+ tc.getName() + ".txt";
				try {
					// If the original's log cannot be opened, the outer catch prints the exception
					// and this test case is skipped, so no version is recorded for it.
					BufferedReader brOriginal = new BufferedReader(
							new FileReader(new File(preVF
									+ "/versionOriginal/original/" + fileName)));
					@SuppressWarnings({ "unchecked", "rawtypes" })
					Hashtable<String, BufferedReader> brVector = new Hashtable();
					// Index 0 is the original, so only later versions are opened, from
					// preVF/versionManual<name>/original.
					for (int j = 1; j < versiones.size(); j++) {
						String[] names = versiones.get(j).replace("\\", "/")
								.split("/");
						String name = names[names.length - 2];
						File f = new File(preVF + "/versionManual" + name
								+ "/original/" + fileName);
						// A version whose log cannot be opened is left out of brVector and is
						// recorded as differing on this test case.
						try {
							BufferedReader brVer = new BufferedReader(
									new FileReader(f));
							brVector.put(name, brVer);
						} catch (IOException e) {
							Vector<String> ve = errores.get(name);
							if (ve == null) {
								ve = new Vector<String>();
								errores.put(name, ve);
							}
							ve.add(fileName);
						}
					}

					// read and detect errors
					String lineO = brOriginal.readLine();
					// All readers advance in lockstep, one line per pass. A version log that ends
					// early returns null, which never equals an original line, so it is recorded.
					while (lineO != null) {
						for (Iterator<String> it = brVector.keySet()
								.iterator(); it.hasNext();) {
							String name = it.next();
							BufferedReader baux = brVector.get(name);
							try {
								String lineV = baux.readLine();
								if (!lineO.equals(lineV)) {
									@SuppressWarnings({ "unchecked", "rawtypes" })
									Vector<String> ve = (Vector) errores
											.get(name);
									if (ve == null) {
										ve = new Vector<String>();
										errores.put(name, ve);
									}
									ve.add(fileName);
									// Closing the reader after the first differing line makes each
									// later readLine on it throw an IOException, which the empty
									// catch ignores. A log file name is therefore recorded at most
									// once per version.
									baux.close();
								}
							} catch (IOException e) {
							}
						}
						lineO = brOriginal.readLine(); // read original line
					}
					// check versions are finished
					for (Iterator<String> it = brVector.keySet().iterator(); it
							.hasNext();) {
						String name = it.next();
						BufferedReader baux = brVector.get(name);
						try {
							// A line still left in a version's log after the original has ended
							// means that log is longer, which is also recorded. Readers closed on
							// an earlier difference throw here and are skipped.
							String lineV = baux.readLine();
							if (lineV != null) {
								@SuppressWarnings({ "unchecked", "rawtypes" })
								Vector<String> ve = (Vector) errores.get(name);
								if (ve == null) {
									ve = new Vector<String>();
									errores.put(name, ve);
								}
								ve.add(fileName);
								baux.close();
							}
						} catch (IOException e) {
						}
					}
					// close readers
					for (BufferedReader baux : brVector.values()) {
						// Every reader is closed here, including those already closed on a
						// difference; any exception is ignored.
						try {
							baux.close();
						} catch (Exception e) {
						}
					}
					brOriginal.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		control.setEw(prev);

		// The result dialog gets the map from version name to the log file names that differed. An
		// empty map means no difference was recorded.
		JDShowErrors jdse = new JDShowErrors(errores);
		jdse.setModal(true);
		jdse.setVisible(true);
	}

	/**
	 * Weak mutation disables the Execute original button; the other three selections enable it,
	 * and all four keep the test case file option selected.
	 */
	public void setWeakMutationSelection() {
		jButtonExecuteOriginal.setEnabled(false);
		jrbFileWithTestCases.setSelected(true);
	}

	public void setFunctionalQualificationSelection() {
		jButtonExecuteOriginal.setEnabled(true);
		jrbFileWithTestCases.setSelected(true);
	}

	public void setStrongMutationSelection() {
		jButtonExecuteOriginal.setEnabled(true);
		jrbFileWithTestCases.setSelected(true);
	}

	public void setFWMSelection() {
		jButtonExecuteOriginal.setEnabled(true);
		jrbFileWithTestCases.setSelected(true);
		
	}
	private JLabel getLblClasspathOfThe() {
		if (lblClasspathOfThe == null) {
			lblClasspathOfThe = new JLabel("Classpath of the versions with manual errors");
		}
		return lblClasspathOfThe;
	}
	private JList getPathManualErrors() {
		if (pathManualErrors == null) {
			// The three path lists use DefaultListModel, which the loaders and
			// executeTestsOriginal cast their models to.
			pathManualErrors = new JList<String>(new DefaultListModel<String>());
		}
		return pathManualErrors;
	}
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(getPathManualErrors());
		}
		return scrollPane;
	}
	private JButton getBtnAddClasspath() {
		if (btnAddClasspath == null) {
			// Despite its label, this button fills the manual-error list through addClasspath.
			btnAddClasspath = new JButton("load classpath");
			btnAddClasspath.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addClasspath();
				}
			});
		}
		return btnAddClasspath;
	}
	private JList getPathOriginalVersion() {
		if (pathOriginalVersion == null) {
			pathOriginalVersion = new JList<String>(new DefaultListModel<String>());
		}
		return pathOriginalVersion;
	}
	private JScrollPane getScrollPane_1() {
		if (scrollPane_1 == null) {
			scrollPane_1 = new JScrollPane();
			scrollPane_1.setViewportView(getPathOriginalVersion());
		}
		return scrollPane_1;
	}
	private JLabel getLblPathOfThe() {
		if (lblPathOfThe == null) {
			lblPathOfThe = new JLabel("Path of the original version");
		}
		return lblPathOfThe;
	}
	private JLabel getLblLibrariesAndNeccesary() {
		if (lblLibrariesAndNeccesary == null) {
			lblLibrariesAndNeccesary = new JLabel("libraries and neccesary paths");
		}
		return lblLibrariesAndNeccesary;
	}
	private JList getList_1() {
		if (classpath == null) {
			classpath = new JList<String>(new DefaultListModel<String>());		}
		return classpath;
	}
	private JScrollPane getScrollPane_2() {
		if (scrollPane_2 == null) {
			scrollPane_2 = new JScrollPane();
			scrollPane_2.setViewportView(getList_1());
		}
		return scrollPane_2;
	}
	private JButton getBtnLoadClasspath() {
		if (btnLoadClasspath == null) {
			btnLoadClasspath = new JButton("load classpath");
			btnLoadClasspath.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					loadClassPathLibrary();
				}
			});
		}
		return btnLoadClasspath;
	}
	private JButton getBtnLoadClasspath_1() {
		if (btnLoadClasspath_1 == null) {
			btnLoadClasspath_1 = new JButton("load classpath");
			btnLoadClasspath_1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					loadClassPathOriginal();
				}
			});
		}
		return btnLoadClasspath_1;
	}
	
	/**
	 * Adds the chosen file or directory, as an absolute path, to the library list. Cancelling
	 * leaves the list unchanged, and duplicates are not filtered.
	 */
	public void loadClassPathLibrary(){
		try {
			JFileChooser fc = new JFileChooser();

			fc.setCurrentDirectory(lf);
			fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			int returnVal = fc.showDialog(this, "selecciona");

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File s = fc.getSelectedFile();
				String path = s.getAbsolutePath();
				DefaultListModel m = (DefaultListModel) classpath.getModel();
				m.addElement(path);
				
				// Remembers the browsed directory so that the next chooser of any of the three
				// loaders opens there.
				lf = fc.getCurrentDirectory();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Works like loadClassPathLibrary but adds to the original-version list, whose first entry
	 * executeTestsOriginal and prepareSystems treat as the original.
	 */
	public void loadClassPathOriginal(){
		try {
			JFileChooser fc = new JFileChooser();

			fc.setCurrentDirectory(lf);
			fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			int returnVal = fc.showDialog(this, "selecciona");

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File s = fc.getSelectedFile();
				String path = s.getAbsolutePath();
				DefaultListModel m = (DefaultListModel) pathOriginalVersion.getModel();
				m.addElement(path);
				
				lf = fc.getCurrentDirectory();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Adds manual-error versions from a chosen directory. Each subdirectory whose name ends in
	 * Error plus optional digits contributes its bin folder, and if none matches, the chosen path
	 * itself is added.
	 */
	public void addClasspath() {
		try {
			JFileChooser fc = new JFileChooser();

			fc.setCurrentDirectory(lf);
			fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			int returnVal = fc.showDialog(this, "selecciona");

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				int cont = 0;
				File s = fc.getSelectedFile();
				// For a chosen plain file, listFiles returns null and the loop throws; the catch
				// below prints it, and nothing is added.
				for(File f:s.listFiles()) {
					if(f.isDirectory()) {
						String name = f.getName();
						System.out.println(name);
						// The name must end in "Error" followed by zero or more digits:
						// "projError" and "projError12" match, while "projErrors" and "Error_1" do
						// not.
						if(name.matches(".*Error\\d*")) {
							// The "/bin" suffix makes the subdirectory's own name the
							// second-to-last segment, which executeTestsOriginal and
							// prepareSystems use as the version name.
							String path = f.getAbsolutePath()+"/bin";
							DefaultListModel m = (DefaultListModel) pathManualErrors.getModel();
							m.addElement(path);
							cont++;
						}
					}
				}
				// With no matching subdirectory, the chosen directory is taken as a single
				// version.
				if(cont==0) {
					String path = s.getAbsolutePath();
					DefaultListModel m = (DefaultListModel) pathManualErrors.getModel();
					m.addElement(path);
				}
				
				lf = fc.getCurrentDirectory();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private JButton getBtnPrepareSystems() {
			if (btnPrepareSystems == null) {
				btnPrepareSystems = new JButton("Prepare systems");
				btnPrepareSystems.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						prepareSystems();
					}
				});
			}
			return btnPrepareSystems;
	}
	/**
	 * Runs the generation dialog once per loaded version with the version folder set temporarily
	 * to versionOriginal for the first path and versionManual<name> for the others, with an empty
	 * operator list and a new ClassesSystem.
	 */
	public void prepareSystems() {
		Vector<String> versiones = new Vector<String>();
		DefaultListModel m = (DefaultListModel) pathOriginalVersion.getModel();
		@SuppressWarnings("unchecked")
		Enumeration<Object> elems = m.elements();
		while (elems.hasMoreElements())
			versiones.add((String) elems.nextElement());

		m = (DefaultListModel) pathManualErrors.getModel();
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Enumeration<Object> elems2 = m.elements();
		while (elems2.hasMoreElements())
			versiones.add((String) elems2.nextElement());

		Vector<String> classpaths = new Vector<String>();
		m = (DefaultListModel) classpath.getModel();
		@SuppressWarnings({ "rawtypes", "unchecked" })
		Enumeration<Object> elems3 = m.elements();
		while (elems3.hasMoreElements())
			classpaths.add((String) elems3.nextElement());

		// i marks the first path as the original, as in executeTestsOriginal, so both methods map
		// each path to the same folder.
		int i = 0;
		for (String path : versiones) {
			String[] names = path.replace("\\", "/").split("/");
			// Same name rule as executeTestsOriginal: the second-to-last segment, so the path
			// needs at least two segments.
			String name = names[names.length - 2];

			Configuration cg = control.getConfiguration();
			String preVF = cg.getVersionFolder();
			
			if (i == 0) {
				cg.setVersionFolder(preVF+"/versionOriginal");
			} else {
				cg.setVersionFolder(preVF + "/versionManual" + name);
			}
			Vector<String> selectDirs=new Vector<String>();
			selectDirs.add(path);
			// The single selected path is expanded by Auxi.getDirectorios into the directory list
			// given to the generator.
			Vector<String> directorios = Auxi.getDirectorios(selectDirs.elements());
			Vector<String> operators = new Vector<String>();
			JDBarraGeneration jdbarra = new JDBarraGeneration(null, control, directorios, operators, new ClassesSystem());
			jdbarra.setModal(true);

			// run is called before setVisible, as in resetTests, because the modal dialog blocks
			// once shown.
			jdbarra.run();

			jdbarra.setVisible(true);
			jdbarra = null;
			// preVF is read from the configuration on each pass. Restoring it here keeps the next
			// version's folder built from the same base instead of nested inside the previous one.
			cg.setVersionFolder(preVF);
			i++;
		}
	}
	/**
	 * The three message callbacks only print to standard output.
	 */
	@Override
	public void showVersionMessage(String msg) {
		System.out.println(msg);
		
	}
	@Override
	public void showMutationMessage(String msg) {
		System.out.println(msg);
		
	}
	@Override
	public void showDeletionMessage(String msg) {
		System.out.println(msg);
		
	}
	/**
	 * Always answers no when asked whether to continue with many versions.
	 */
	@Override
	public boolean askContinueAlotofVersions(int nVersions) {
		return false;
	}
	/**
	 * Returns an empty array; the classpath set here lives only in the classPath string.
	 */
	@Override
	public URL[] getClassPathURLs() {
		return new URL[]{};
	}
	private JButton btnRemove;
	private JButton getBtnRemove() {
		if (btnRemove == null) {
			btnRemove = new JButton("remove");
			btnRemove.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					removeManualError();
				}
			});
		}
		return btnRemove;
	}
	/**
	 * Removes only from the manual-error list; the library and original lists have no remove
	 * action.
	 */
	public void removeManualError() {
		DefaultListModel dlm = (DefaultListModel) pathManualErrors.getModel();
		
		// With no selection the index is -1, and nothing is removed.
		int i = pathManualErrors.getSelectedIndex();
		if (i == -1)
			return;
		dlm.remove(i);
	}
}
