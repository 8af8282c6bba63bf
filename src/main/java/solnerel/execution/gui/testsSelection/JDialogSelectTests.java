/*
 * Lets the user pick which test cases of a TestSystem to run and in what order, using a check-box
 * tree on the left, an ordered name list in the middle and ordering options on the right. The tree
 * is built once from the suites and cases of ts, in the same index order, and that index alignment
 * is what lets later methods walk tree and ts side by side. Every left click on the tree goes
 * through selectNode, which flips check flags and then has UpdateList mirror the selected cases
 * into the list as "suite.case" strings. After the dialog closes, callers read isCancel and then
 * getTestsSelected, getStile and executeJUnit. getTestsSelected writes the tree flags back onto ts
 * and builds a new TestSystem that holds only the selected cases, with their manual positions and
 * the automatic ordering code.
 */
package solnerel.execution.gui.testsSelection;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.testCaseReductor.gui.JDReducedSetSelector;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class JDialogSelectTests extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JScrollPane jScrollPane = null;
	private JTree jTreeTests = null;
	/**
	 * Source of the tree; suite i and case j of ts are assumed to sit at child i and grandchild j
	 * of the tree root in every method that walks both.
	 */
	private TestSystem ts;
	private JButton jButtonOk = null;
	private JButton jButtonCancel = null;
	/**
	 * Stays false until okAction or cancelAction sets it. Closing the window through its frame
	 * also goes through cancelAction.
	 */
	private boolean cancel;
	private JRadioButton jRadioButtonFullTest = null;
	private JRadioButton jRadioButtonVO = null;
	private JRadioButton jRadioButtonTCO = null;
	private JCheckBox jchExecuteOnJUnit = null;
	private boolean bct;
	private ControlSolnerel control;
	private JButton jButtonSRT = null;
	/**
	 * Holds "suite.case" names of the selected cases. Its position in this list becomes the manual
	 * execution position in prepareTestSuite.
	 */
	private JList list;
	private JScrollPane scrollPane;
	private JCheckBox chckbxExecutionOrder;
	private JButton btnUp;
	private JButton btnDown;
	private JLabel lblTestCases;
	private JButton btnSavePriorization;
	private JButton btnLoadPriorization;
	private JButton btnReverse;
	private JButton btnRamdon;
	private JCheckBox chckbxShortingAlgorihtm;
	private JRadioButton rbSVOMAX;
	private JRadioButton rbSVOMIN;
	private JRadioButton rbSGRCVMAX;
	private JRadioButton rbSGRRMAX;
	private JRadioButton rbSGRCVMIN;
	private JRadioButton rbSGRRMIN;
	private JRadioButton rbSGNRCVMAX;
	private JRadioButton rbSGNRCVMIN;
	private JRadioButton rbSGNRRMAX;
	private JRadioButton rbSGNRRMIN;
	private JRadioButton rbDNRVOMAX;
	private JRadioButton rbDNRVOMIN;
	private JRadioButton rbDRVOMAX;
	private JRadioButton rbDRVOMIN;
	private JRadioButton rbDRTCOMAX;
	private JRadioButton rbDRTCOMIN;

	/**
	 * Creates the dialog
	 * @param owner owner window 
	 * @param ts test system with the tests
	 * @param control control class executed 
	 * @param showOptions if it is necessary to show the options final of the dialogue
	 * @param original if true, the testing style options are hidden
	 */
	public JDialogSelectTests(Window owner, TestSystem ts, ControlSolnerel control, boolean showOptions, boolean original) {
		super(owner);
		this.control=control;
		this.ts = ts;
		this.bct = control.getConfiguration().isByteCodeModificationInRuntime();
		// Builds the whole component tree first, so the getters below return the existing
		// components rather than creating hidden copies.
		this.initialize();
		// Without options, the JUnit check box and the three testing-style radios are hidden. They
		// stay in their button group, and "Version oriented" stays selected, so getStile then
		// returns 0.
		if(!showOptions)
		{
			this.getJchExecuteOnJUnit().setVisible(false);
			this.getJRadioButtonFullTest().setVisible(false);
			this.getJRadioButtonTCO().setVisible(false);
			this.getJRadioButtonVO().setVisible(false);
		}
		// Hides only the testing-style radios; the JUnit check box keeps the visibility that
		// showOptions gave it.
		if(original)
		{
			this.getJRadioButtonFullTest().setVisible(false);
			this.getJRadioButtonTCO().setVisible(false);
			this.getJRadioButtonVO().setVisible(false);
		}
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        this.setSize(1084, 749);
        this.setTitle("Test Cases selection");
        this.setContentPane(this.getJContentPane());
        // Closing the window with its frame button counts as a cancel, so isCancel reports true in
        // that case as well.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
        	@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
        		cancelAction();
        	}
        });
	}

	/**
	 * This method initializes jContentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJContentPane() {
		// Built only once. Every component is created through its lazy getter, so later calls to
		// those getters return the instances placed here.
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 24;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.gridy = 24;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// The tree occupies columns 0 to 2 and rows 1 to 19. Rows 20 to 22 below it hold the
			// style radios, the JUnit box and the reduced-set button.
			gridBagConstraints.gridheight = 19;
			gridBagConstraints.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridwidth = 3;
			jContentPane = new JPanel();
			GridBagLayout gbl_jContentPane = new GridBagLayout();
			// Row 23 is the only row with a weight, so it takes any extra height. It is the last
			// row covered by the name list, whose rows run from 1 to 23.
			gbl_jContentPane.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0};
			// Column 2 is the only weighted column. The tree and the list add their own weightx,
			// so they also grow with the window.
			gbl_jContentPane.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0};
			jContentPane.setLayout(gbl_jContentPane);
			jContentPane.setBackground(Color.white);
			GridBagConstraints gbc_lblTestCases = new GridBagConstraints();
			gbc_lblTestCases.insets = new Insets(0, 0, 5, 5);
			gbc_lblTestCases.gridx = 0;
			gbc_lblTestCases.gridy = 0;
			jContentPane.add(this.getLblTestCases(), gbc_lblTestCases);
			GridBagConstraints gbc_chckbxExecutionOrder = new GridBagConstraints();
			gbc_chckbxExecutionOrder.insets = new Insets(5, 5, 5, 5);
			gbc_chckbxExecutionOrder.gridx = 3;
			gbc_chckbxExecutionOrder.gridy = 0;
			jContentPane.add(this.getChckbxExecutionOrder(), gbc_chckbxExecutionOrder);
			GridBagConstraints gbc_chckbxShortingAlgorihtm = new GridBagConstraints();
			gbc_chckbxShortingAlgorihtm.insets = new Insets(0, 0, 5, 0);
			gbc_chckbxShortingAlgorihtm.gridx = 6;
			gbc_chckbxShortingAlgorihtm.gridy = 0;
			// The automatic-order check box is created here, before the Full Tests radio at row
			// 20. That radio's change listener reaches this box and the sixteen ordering radios,
			// so they have to exist before it can fire.
			jContentPane.add(this.getChckbxShortingAlgorihtm(), gbc_chckbxShortingAlgorihtm);
			jContentPane.add(this.getJScrollPane(), gridBagConstraints);
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			// The list spans columns 3 to 4 and rows 1 to 23. Column 5 holds the Up, Down,
			// Reverse, Random, Save and Load buttons, and column 6 holds the sixteen ordering
			// radios.
			gbc_scrollPane.gridheight = 23;
			gbc_scrollPane.gridwidth = 2;
			gbc_scrollPane.weightx = 2.0;
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.insets = new Insets(0, 5, 5, 5);
			gbc_scrollPane.gridx = 3;
			gbc_scrollPane.gridy = 1;
			jContentPane.add(this.getScrollPane(), gbc_scrollPane);
			GridBagConstraints gbc_btnUp = new GridBagConstraints();
			gbc_btnUp.anchor = GridBagConstraints.WEST;
			gbc_btnUp.insets = new Insets(5, 5, 5, 5);
			gbc_btnUp.gridx = 5;
			gbc_btnUp.gridy = 1;
			jContentPane.add(this.getBtnUp(), gbc_btnUp);
			GridBagConstraints gbc_rbSVOMAX = new GridBagConstraints();
			gbc_rbSVOMAX.anchor = GridBagConstraints.WEST;
			gbc_rbSVOMAX.insets = new Insets(0, 0, 5, 0);
			gbc_rbSVOMAX.gridx = 6;
			gbc_rbSVOMAX.gridy = 1;
			jContentPane.add(this.getRbSVOMAX(), gbc_rbSVOMAX);
			GridBagConstraints gbc_btnDown = new GridBagConstraints();
			gbc_btnDown.anchor = GridBagConstraints.NORTHWEST;
			gbc_btnDown.insets = new Insets(5, 5, 5, 5);
			gbc_btnDown.gridx = 5;
			gbc_btnDown.gridy = 2;
			jContentPane.add(this.getBtnDown(), gbc_btnDown);
			GridBagConstraints gbc_rbSVOMIN = new GridBagConstraints();
			gbc_rbSVOMIN.anchor = GridBagConstraints.WEST;
			gbc_rbSVOMIN.insets = new Insets(0, 0, 5, 0);
			gbc_rbSVOMIN.gridx = 6;
			gbc_rbSVOMIN.gridy = 2;
			jContentPane.add(this.getRbSVOMIN(), gbc_rbSVOMIN);
			GridBagConstraints gbc_btnReverse = new GridBagConstraints();
			gbc_btnReverse.insets = new Insets(0, 0, 5, 5);
			gbc_btnReverse.gridx = 5;
			gbc_btnReverse.gridy = 3;
			jContentPane.add(this.getBtnReverse(), gbc_btnReverse);
			GridBagConstraints gbc_rbSGRCVMAX = new GridBagConstraints();
			gbc_rbSGRCVMAX.anchor = GridBagConstraints.WEST;
			gbc_rbSGRCVMAX.insets = new Insets(0, 0, 5, 0);
			gbc_rbSGRCVMAX.gridx = 6;
			gbc_rbSGRCVMAX.gridy = 3;
			jContentPane.add(this.getRbSGRCVMAX(), gbc_rbSGRCVMAX);
			GridBagConstraints gbc_btnRamdon = new GridBagConstraints();
			gbc_btnRamdon.insets = new Insets(0, 0, 5, 5);
			gbc_btnRamdon.gridx = 5;
			gbc_btnRamdon.gridy = 4;
			jContentPane.add(this.getBtnRamdon(), gbc_btnRamdon);
			GridBagConstraints gbc_rbSGRCVMIN = new GridBagConstraints();
			gbc_rbSGRCVMIN.anchor = GridBagConstraints.WEST;
			gbc_rbSGRCVMIN.insets = new Insets(0, 0, 5, 0);
			gbc_rbSGRCVMIN.gridx = 6;
			gbc_rbSGRCVMIN.gridy = 4;
			jContentPane.add(this.getRbSGRCVMIN(), gbc_rbSGRCVMIN);
			GridBagConstraints gbc_rbSGRRMAX = new GridBagConstraints();
			gbc_rbSGRRMAX.anchor = GridBagConstraints.WEST;
			gbc_rbSGRRMAX.insets = new Insets(0, 0, 5, 0);
			gbc_rbSGRRMAX.gridx = 6;
			gbc_rbSGRRMAX.gridy = 5;
			jContentPane.add(this.getRbSGRRMAX(), gbc_rbSGRRMAX);
			GridBagConstraints gbc_rbSGRRMIN = new GridBagConstraints();
			gbc_rbSGRRMIN.anchor = GridBagConstraints.WEST;
			gbc_rbSGRRMIN.insets = new Insets(0, 0, 5, 0);
			gbc_rbSGRRMIN.gridx = 6;
			gbc_rbSGRRMIN.gridy = 6;
			jContentPane.add(this.getRbSGRRMIN(), gbc_rbSGRRMIN);
			GridBagConstraints gbc_rbSGNRCVMAX = new GridBagConstraints();
			gbc_rbSGNRCVMAX.anchor = GridBagConstraints.WEST;
			gbc_rbSGNRCVMAX.insets = new Insets(0, 0, 5, 0);
			gbc_rbSGNRCVMAX.gridx = 6;
			gbc_rbSGNRCVMAX.gridy = 7;
			jContentPane.add(this.getRbSGNRCVMAX(), gbc_rbSGNRCVMAX);
			GridBagConstraints gbc_rbSGNRCVMIN = new GridBagConstraints();
			gbc_rbSGNRCVMIN.anchor = GridBagConstraints.WEST;
			gbc_rbSGNRCVMIN.insets = new Insets(0, 0, 5, 0);
			gbc_rbSGNRCVMIN.gridx = 6;
			gbc_rbSGNRCVMIN.gridy = 8;
			jContentPane.add(this.getRbSGNRCVMIN(), gbc_rbSGNRCVMIN);
			GridBagConstraints gbc_rbSGNRRMAX = new GridBagConstraints();
			gbc_rbSGNRRMAX.anchor = GridBagConstraints.WEST;
			gbc_rbSGNRRMAX.insets = new Insets(0, 0, 5, 0);
			gbc_rbSGNRRMAX.gridx = 6;
			gbc_rbSGNRRMAX.gridy = 9;
			jContentPane.add(this.getRbSGNRRMAX(), gbc_rbSGNRRMAX);
			GridBagConstraints gbc_rbSGNRRMIN = new GridBagConstraints();
			gbc_rbSGNRRMIN.anchor = GridBagConstraints.WEST;
			gbc_rbSGNRRMIN.insets = new Insets(0, 0, 5, 0);
			gbc_rbSGNRRMIN.gridx = 6;
			gbc_rbSGNRRMIN.gridy = 10;
			jContentPane.add(this.getRbSGNRRMIN(), gbc_rbSGNRRMIN);
			GridBagConstraints gbc_rbDRVOMAX = new GridBagConstraints();
			gbc_rbDRVOMAX.anchor = GridBagConstraints.WEST;
			gbc_rbDRVOMAX.insets = new Insets(0, 0, 5, 0);
			gbc_rbDRVOMAX.gridx = 6;
			gbc_rbDRVOMAX.gridy = 11;
			jContentPane.add(this.getRbDRVOMAX(), gbc_rbDRVOMAX);
			GridBagConstraints gbc_rbDRVOMIN = new GridBagConstraints();
			gbc_rbDRVOMIN.anchor = GridBagConstraints.WEST;
			gbc_rbDRVOMIN.insets = new Insets(0, 0, 5, 0);
			gbc_rbDRVOMIN.gridx = 6;
			gbc_rbDRVOMIN.gridy = 12;
			jContentPane.add(this.getRbDRVOMIN(), gbc_rbDRVOMIN);
			GridBagConstraints gbc_rbDRTCOMAX = new GridBagConstraints();
			gbc_rbDRTCOMAX.anchor = GridBagConstraints.WEST;
			gbc_rbDRTCOMAX.insets = new Insets(0, 0, 5, 0);
			gbc_rbDRTCOMAX.gridx = 6;
			gbc_rbDRTCOMAX.gridy = 13;
			jContentPane.add(this.getRbDRTCOMAX(), gbc_rbDRTCOMAX);
			GridBagConstraints gbc_rbDRTCOMIN = new GridBagConstraints();
			gbc_rbDRTCOMIN.anchor = GridBagConstraints.WEST;
			gbc_rbDRTCOMIN.insets = new Insets(0, 0, 5, 0);
			gbc_rbDRTCOMIN.gridx = 6;
			gbc_rbDRTCOMIN.gridy = 14;
			jContentPane.add(this.getRbDRTCOMIN(), gbc_rbDRTCOMIN);
			GridBagConstraints gbc_rbDNRVOMAX = new GridBagConstraints();
			gbc_rbDNRVOMAX.anchor = GridBagConstraints.WEST;
			gbc_rbDNRVOMAX.insets = new Insets(0, 0, 5, 0);
			gbc_rbDNRVOMAX.gridx = 6;
			gbc_rbDNRVOMAX.gridy = 15;
			jContentPane.add(this.getRbDNRVOMAX(), gbc_rbDNRVOMAX);
			GridBagConstraints gbc_rbDNRVOMIN = new GridBagConstraints();
			gbc_rbDNRVOMIN.anchor = GridBagConstraints.WEST;
			gbc_rbDNRVOMIN.insets = new Insets(0, 0, 5, 0);
			gbc_rbDNRVOMIN.gridx = 6;
			gbc_rbDNRVOMIN.gridy = 16;
			jContentPane.add(this.getRbDNRVOMIN(), gbc_rbDNRVOMIN);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 20;
			// Creating this radio attaches its change listener, which calls fullTestingCange. That
			// method uses chckbxShortingAlgorihtm and the ordering radio fields, all of which are
			// already set by this point.
			jContentPane.add(this.getJRadioButtonFullTest(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 20;
			jContentPane.add(this.getJchExecuteOnJUnit(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints21.gridx = 2;
			gridBagConstraints21.gridy = 20;
			jContentPane.add(this.getJButtonSRT(), gridBagConstraints21);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 21;
			jContentPane.add(this.getJRadioButtonVO(), gridBagConstraints4);
			GridBagConstraints gbc_btnSavePriorization = new GridBagConstraints();
			gbc_btnSavePriorization.anchor = GridBagConstraints.SOUTH;
			gbc_btnSavePriorization.insets = new Insets(5, 5, 5, 5);
			gbc_btnSavePriorization.gridx = 5;
			gbc_btnSavePriorization.gridy = 21;
			jContentPane.add(this.getBtnSavePriorization(), gbc_btnSavePriorization);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 22;
			jContentPane.add(this.getJRadioButtonTCO(), gridBagConstraints5);
			GridBagConstraints gbc_btnLoadPriorization = new GridBagConstraints();
			gbc_btnLoadPriorization.insets = new Insets(5, 5, 5, 5);
			gbc_btnLoadPriorization.gridx = 5;
			gbc_btnLoadPriorization.gridy = 22;
			jContentPane.add(this.getBtnLoadPriorization(), gbc_btnLoadPriorization);
			jContentPane.add(this.getJButtonOk(), gridBagConstraints1);
			jContentPane.add(this.getJButtonCancel(), gridBagConstraints2);
			// The three testing styles exclude each other. "Version oriented" starts selected, so
			// exactly one of them is always on.
			ButtonGroup bg=new ButtonGroup();
			bg.add(this.getJRadioButtonFullTest());
			bg.add(this.getJRadioButtonTCO());
			bg.add(this.getJRadioButtonVO());
			// All sixteen ordering radios share one group, so getSortingAlgorihtm can match at
			// most one of them. "Static Version Oriented MAX" starts selected.
			ButtonGroup bg2=new ButtonGroup();
			bg2.add(this.getRbDNRVOMAX());
			bg2.add(this.getRbDNRVOMIN());
			bg2.add(this.getRbSGNRCVMAX());
			bg2.add(this.getRbSGNRCVMIN());
			bg2.add(this.getRbSGNRRMAX());
			bg2.add(this.getRbSGNRRMIN());
			bg2.add(this.getRbSGRCVMAX());
			bg2.add(this.getRbSGRCVMIN());
			bg2.add(this.getRbSGRRMAX());
			bg2.add(this.getRbSGRRMIN());
			bg2.add(this.getRbSVOMAX());
			bg2.add(this.getRbSVOMIN());
			bg2.add(this.getRbDRTCOMAX());
			bg2.add(this.getRbDRTCOMIN());
			bg2.add(this.getRbDRVOMAX());
			bg2.add(this.getRbDRVOMIN());
		}
		return this.jContentPane;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (this.jScrollPane == null) {
			this.jScrollPane = new JScrollPane();
			this.jScrollPane.setViewportView(this.getJTreeTests());
		}
		return this.jScrollPane;
	}

	/**
	 * This method initializes jTreeTests	
	 * 	
	 * @return javax.swing.JTree	
	 */
	private JTree getJTreeTests() {
		if (this.jTreeTests == null) {
			// The root starts flagged. selectNode reads a parent's own flag and sets its children
			// to the opposite, so the first click on the root clears every suite and case.
			DefaultMutableTreeNode defaultMutableTreeNode = new DefaultMutableTreeNode(new CheckBoxNode("All the tests", true));
		    Vector<TestSuite> tsuites=ts.getTestSuites();
		    // One child per suite and one grandchild per case, added in the order of ts. This
		    // keeps the index alignment that getTestsSelected, UpdateList and UpdateListLoad rely
		    // on.
		    for(TestSuite suite : tsuites) {
		    	DefaultMutableTreeNode b=new DefaultMutableTreeNode(new CheckBoxNode(suite.getName(), suite.isSelected()));
		    	defaultMutableTreeNode.add(b);
		    	Vector<TestCase> tcases=suite.getTestCases();
		    	for(TestCase tc : tcases)
		    	{
		    		DefaultMutableTreeNode c=new DefaultMutableTreeNode(new CheckBoxNode(tc.getName(), tc.isSelected()));
		    		b.add(c);
		    	}
		    }
			DefaultTreeModel treeModel = new DefaultTreeModel(defaultMutableTreeNode);
			// The JTree gets the root node rather than treeModel, so the tree wraps the root in a
			// model of its own. The methods that read the tree always reach it through
			// jTreeTests.getModel().
			this.jTreeTests = new JTree(defaultMutableTreeNode);
			CheckBoxNodeRenderer renderer = new CheckBoxNodeRenderer();
			jTreeTests.setCellRenderer(renderer);
			jTreeTests.setCellEditor(new CheckBoxNodeEditor(jTreeTests));
			jTreeTests.setEditable(true);
			// Check flags change on mouse release rather than on click or press. A release that
			// misses every row does nothing, because getPathForLocation then returns null.
			this.jTreeTests.addMouseListener(new MouseListener()
			{
				public void mouseClicked(MouseEvent me)
				{
					
				}
				
				public void mousePressed(MouseEvent me)
				{
					
				}
				
				public void mouseReleased(MouseEvent me) {
					int b=me.getButton();
					// Button 1 is the primary button, so right or middle releases leave the flags
					// alone.
					if(b==1) {
						TreePath tp = jTreeTests.getPathForLocation(me.getX(), me.getY());
						if (tp != null) 
						{
							DefaultMutableTreeNode node = (DefaultMutableTreeNode) tp.getLastPathComponent();
							selectNode(node);
						}
					}
				}
				
				public void mouseEntered(MouseEvent me)
				{
					
				}
				
				public void mouseExited(MouseEvent me)
				{
					
				}
			});
		}
		return this.jTreeTests;
	}

	/**
	 * Applies one click to the tree. For a parent, it sets all children to the opposite of the
	 * parent's current flag but leaves the parent's own flag unchanged. For a leaf, it flips the
	 * leaf and recomputes the parent's flag. It always ends by refreshing the list and repainting.
	 */
	public void selectNode(DefaultMutableTreeNode node)
	{
		if (node != null) 
		{
			CheckBoxNode cbn = (CheckBoxNode) node.getUserObject();
			// Both the root and a suite that has cases take this branch. A suite with no cases is
			// a leaf and goes to the leaf branch instead.
			if (node.getChildCount() > 0) 
			{
				// The parent's flag is read once, before the loop, so every child gets the same
				// value. For example, a suite flagged true with three cases ends with all three
				// cases false while the suite itself stays true.
				boolean selected = cbn.isSelected();
				for (int i = 0; i < node.getChildCount(); i++) 
				{
					CheckBoxNode hijo = (CheckBoxNode) ((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject();
					hijo.setSelected(!selected);
					// Only the root reaches two levels down. A click on a suite affects just its
					// own cases.
					if(node.isRoot())
					{
						for(int j=0; j < node.getChildAt(i).getChildCount(); j++)
						{
							CheckBoxNode hijo2 = (CheckBoxNode) ((DefaultMutableTreeNode) node.getChildAt(i).getChildAt(j)).getUserObject();
							hijo2.setSelected(!selected);
						}
					}
				}
			} 
			else if(! node.isRoot())
			{
				// Leaf branch: flips the clicked case. A root with no suites has no children and
				// is the root, so it matches neither branch and only the list refresh runs.
				boolean selected = cbn.isSelected();
				cbn.setSelected(!selected);
				// The parent becomes selected if at least one of its children is selected. The
				// scan stops at the first selected child. The root's flag is never recomputed
				// here, so it can disagree with its suites.
				DefaultMutableTreeNode padre = (DefaultMutableTreeNode) node.getParent();
				boolean seleccionado = false;
				for (int i = 0; i < padre.getChildCount() && !seleccionado; i++) 
				{
					CheckBoxNode hijo = (CheckBoxNode) ((DefaultMutableTreeNode) padre.getChildAt(i)).getUserObject();
					seleccionado = hijo.isSelected();
				}
				((CheckBoxNode) padre.getUserObject()).setSelected(seleccionado);
			}
			// Keeps the list in step with the tree after every change, even while manual ordering
			// is switched off. Because of that, enableOrder finds a current list when it is turned
			// on.
			UpdateList();
		}
		// Runs even for a null node, so a repaint is always requested.
		jTreeTests.repaint();
	}
	
	/**
	 * This method initializes jButtonOk	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonOk() {
		if (this.jButtonOk == null) {
			this.jButtonOk = new JButton();
			this.jButtonOk.setText("OK");
			this.jButtonOk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					okAction();
				}
			});
		}
		return this.jButtonOk;
	}

	/**
	 * This method initializes jButtonCancel	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonCancel() {
		if (this.jButtonCancel == null) {
			this.jButtonCancel = new JButton();
			this.jButtonCancel.setText("Cancel");
			this.jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					cancelAction();
				}
			});
		}
		return this.jButtonCancel;
	}

	/**
	 * Marks the dialog as accepted before disposing it. isCancel then returns false for callers
	 * that read the result after the window closes.
	 */
	public void okAction()
	{
		this.cancel=false;
		this.dispose();
	}
	
	public void cancelAction()
	{
		this.cancel=true;
		this.dispose();
	}

	/**
	 * Returns false if neither okAction nor cancelAction has run yet, because the field keeps its
	 * default value.
	 */
	public boolean isCancel() {
		return this.cancel;
	}
	
	/**
	 * Is the option execute first with JUnit selected?
	 * @return true/false if JUnit is selected
	 */
	public boolean executeJUnit()
	{
		// The box is created while the content pane is built in the constructor, so it is non-null
		// here even when it is hidden.
		boolean retorno=this.jchExecuteOnJUnit.isSelected();
		return retorno;
	}
	
	/**
	 * Has side effects: it overwrites the selected flags of every suite and case in the ts passed
	 * to the constructor with the tree's flags, matched by index. Then it returns a new TestSystem
	 * built from those flags.
	 */
	public TestSystem getTestsSelected()
	{
		DefaultMutableTreeNode root=(DefaultMutableTreeNode)this.jTreeTests.getModel().getRoot();
		Vector<TestSuite> suites=this.ts.getTestSuites();
		for(int i=0; i<suites.size(); i++)
		{
			TestSuite s=suites.get(i);
			// Assumes ts still has the suites and cases the tree was built from. If a suite or
			// case had been added since, getChildAt would fail for the extra index.
			DefaultMutableTreeNode sNode=(DefaultMutableTreeNode) root.getChildAt(i);
			boolean se=((CheckBoxNode) sNode.getUserObject()).isSelected();
			s.setSelected(se);
			Vector<TestCase> tcs = s.getTestCases();
			for(int j=0; j<tcs.size();j++)
			{
				TestCase tc=tcs.get(j);
				DefaultMutableTreeNode tcNode=(DefaultMutableTreeNode) sNode.getChildAt(j);
				boolean tcse=((CheckBoxNode) tcNode.getUserObject()).isSelected();
				tc.setSelected(tcse);
			}
		}
		// The suite flag set just above is not consulted next. Only the case flags decide what
		// goes into the result.
		return this.prepareTestSuite(this.ts);
	}
	
	/**
	 * Builds the TestSystem to run. Each suite keeps its name and path, and each selected case is
	 * copied by name only. Suites left with no selected cases are dropped, and the manual
	 * positions and the sorting code are attached.
	 */
	private TestSystem prepareTestSuite(TestSystem ts) {
		// Maps each "suite.case" list entry to its index. For example, a list of [A.t2, A.t1]
		// gives A.t2 position 0 and A.t1 position 1.
		Hashtable<String,Integer> order=new Hashtable<String,Integer>();
		DefaultListModel dlm=(DefaultListModel)list.getModel();
		for(int i=0;i<dlm.size();i++){
			String name=(String)dlm.get(i);
			order.put(name, i);
		}
		        //Se eliminan los casos de prueba no seleccionados
				TestSystem retorno=new TestSystem(ts.getTestsPath());
				// This is 0 when manual order is on or automatic order is off. Otherwise it is one
				// of the codes 1 to 16 described on getSortingAlgorihtm.
				int sortingAlgorithm=this.getSortingAlgorihtm();
				retorno.setSortingAlgorithm(sortingAlgorithm);
				for(int i=0; i<ts.getTestSuites().size();i++)
				{
					TestSuite tsuite=ts.getTestSuites().get(i);
					TestSuite newTs=new TestSuite(tsuite.getName(), tsuite.getPath());
					for(int j=0;j<tsuite.getTestCases().size();j++)
					{
						TestCase tc=tsuite.getTestCases().get(j);
						// Reads the flag that getTestsSelected has just copied from the tree.
						// Calling this method without that step would use whatever flags ts held
						// before.
						if(tc.isSelected())
						{
							TestCase newTc=new TestCase(tc.getName());
							newTs.addTestCase(newTc);
							// Positions are attached only under manual order. The lookup expects a
							// list entry for every selected case, which UpdateList maintains on
							// each tree click and enableOrder refreshes when the box is ticked.
							if(this.chckbxExecutionOrder.isSelected())
							{
								String name=tsuite.getName()+"."+tc.getName();
								int pv= order.get(name);
								newTc.setPriorizedPosition(pv);
							}
						}
					}
					// Suites whose cases are all unselected are left out of the result altogether.
					if(newTs.getTestCases().size()>0)
						retorno.addTestSuite(newTs);
				}
		return retorno;
	}

	/**
	 * Maps the testing style to a code: Full Tests gives 1, Version oriented gives 0 and Test Case
	 * oriented gives 2. If none is selected, the result is also 0.
	 */
	public int getStile() {
		int retorno=0;
		if(this.jRadioButtonFullTest.isSelected())
		{
			retorno=1;
		}
		else
			if(this.jRadioButtonVO.isSelected())
			{
				retorno=0;
			}
		else
			if(this.jRadioButtonTCO.isSelected())
			{
				retorno=2;
			}
		return retorno;
	}
	
	/**
	 * This method initializes jRadioButtonFullTest	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButtonFullTest() {
		if (this.jRadioButtonFullTest == null) {
			this.jRadioButtonFullTest = new JRadioButton();
			// A change listener fires on every model change of the button, including rollover and
			// press, not only on selection. fullTestingCange therefore looks only at isSelected
			// and can safely run many times.
			this.jRadioButtonFullTest.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					fullTestingCange();
				}
			});
			this.jRadioButtonFullTest.setText("Full Tests");
			this.jRadioButtonFullTest.setBackground(Color.white);
		}
		return this.jRadioButtonFullTest;
	}

	/**
	 * This method initializes jRadioButtonVO	
	 * 	
	 * @return javax.swing.JRadioButton		
	 */
	private JRadioButton getJRadioButtonVO() {
		if (this.jRadioButtonVO == null) {
			this.jRadioButtonVO = new JRadioButton();
			this.jRadioButtonVO.setText("Version oriented");
			this.jRadioButtonVO.setBackground(Color.white);
			// This is the default style, which getStile reports as 0.
			this.jRadioButtonVO.setSelected(true);
		}
		return this.jRadioButtonVO;
	}

	/**
	 * This method initializes jRadioButtonTCO	
	 * 	
	 * @return javax.swing.JRadioButton		
	 */
	private JRadioButton getJRadioButtonTCO() {
		if (this.jRadioButtonTCO == null) {
			this.jRadioButtonTCO = new JRadioButton();
			this.jRadioButtonTCO.setText("Test Case oriented");
			this.jRadioButtonTCO.setBackground(Color.white);
		}
		return this.jRadioButtonTCO;
	}

	/**
	 * This method initializes jchExecuteOnJUnit	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	public JCheckBox getJchExecuteOnJUnit() {
		if (this.jchExecuteOnJUnit == null) {
			this.jchExecuteOnJUnit = new JCheckBox();
			this.jchExecuteOnJUnit.setText("Execute first with JUnit");
			this.jchExecuteOnJUnit.setBackground(Color.white);
		}
		return this.jchExecuteOnJUnit;
	}
	
	//Para calcular el set reducido
	/**
	 * This method initializes jButtonSRT	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonSRT() {
		if (this.jButtonSRT == null) {
			this.jButtonSRT = new JButton();
			this.jButtonSRT.setText("Select a reduced set");
			this.jButtonSRT.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					selectReducedTests();
				}
			});
		}
		return this.jButtonSRT;
	}

	/**
	 * Opens the reduced-set selector and blocks until it closes. If a file was chosen, the tree
	 * selection is replaced with the tests listed in that file. If no file was chosen, nothing
	 * changes.
	 */
	public void selectReducedTests() {
		JDReducedSetSelector jdrss=new JDReducedSetSelector(this, this.control);
		// Setting modal before setVisible makes setVisible block. Without it, getSelectedFile
		// would be read before the user has chosen anything.
		jdrss.setModal(true);
		jdrss.setVisible(true);
		File f=jdrss.getSelectedFile();
		if(f!=null)
		{
			try {
				TreeModel model=this.jTreeTests.getModel();
				DefaultMutableTreeNode tn=(DefaultMutableTreeNode)model.getRoot();	
				// The root is flagged first, as it is when the tree starts, so this clears every suite and
				// case so that only the file's tests end up selected. The root's own flag stays
				// set, so a later run clears again.
				((CheckBoxNode) tn.getUserObject()).setSelected(true);
				selectNode(tn);
				//Ahora selecciona el que hay en el archivo
				BufferedReader br=new BufferedReader(new FileReader(f));
				try {
				String test=br.readLine();
				// Reading stops at end of file or at the first empty line. Any lines after a blank
				// one are ignored.
				while(test!=null && !test.equals(""))
				{
					// Each line is split at its first underscore: the text before it is matched
					// against suite names and the text after it against case names. For example,
					// "pkg.Suite_testX" gives the suite "pkg.Suite" and the case "testX", and
					// "a_b_c" gives "a" and "b_c".
					int ultimoPunto=test.indexOf("_");
					String paquete=test.substring(0, ultimoPunto);
					String clase=test.substring(ultimoPunto+1);
					DefaultMutableTreeNode paqueteNode=null;
					// Takes the first suite whose label matches exactly and stops searching
					// further suites.
					for(int i=0; i<tn.getChildCount() && paqueteNode==null;i++)
					{
						DefaultMutableTreeNode aux=(DefaultMutableTreeNode)tn.getChildAt(i);
						CheckBoxNode cbn=(CheckBoxNode)aux.getUserObject();
						if(cbn.getText().equals(paquete))
						{
							paqueteNode=aux;
						}
					}
					boolean found=false;
					if(paqueteNode!=null)
					{
						// The loop does not stop at the first match, so every case in that suite
						// with the same label is toggled.
						for(int i=0;i<paqueteNode.getChildCount(); i++)
						{
							DefaultMutableTreeNode aux=(DefaultMutableTreeNode)paqueteNode.getChildAt(i);
							CheckBoxNode cbn=(CheckBoxNode)aux.getUserObject();
							if(cbn.getText().equals(clase))
							{
								// Toggles the case rather than setting it. The tree was cleared
								// above, so a case listed once ends up selected, but a line that
								// appears twice switches the case back off.
								this.selectNode(aux);
								found=true;
							}
						}
					}
					// A line whose suite or case is absent is only reported on standard output,
					// and the loop moves on to the next line.
					if(!found)
					{
						System.out.println("Test case not found: "+test);
					}
					test=br.readLine();
				}				
				} finally {
					// The reader is closed whether the loop ends normally or by an exception.
					br.close();
				}
			} catch (IOException e) {
				// Selections already applied from earlier lines stay in the tree after a read
				// error.
				e.printStackTrace();
			}
		}
	}

	
	private JList getList() {
		if (list == null) {
			list = new JList(new DefaultListModel());
			list.setEnabled(false);
			// Single-interval selection keeps the selected rows contiguous. moveUp and moveDown
			// depend on this, because they treat the selection as one block starting at the lowest
			// selected index.
			list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		}
		return list;
	}
	
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setEnabled(false);
			scrollPane.setViewportView(getList());
		}
		return scrollPane;
	}
	private JCheckBox getChckbxExecutionOrder() {
		if (chckbxExecutionOrder == null) {
			chckbxExecutionOrder = new JCheckBox("Manual order");
			// Uses an action listener, so the handler runs only for user clicks. A programmatic
			// setSelected from enableAutomaticOrder does not reach it.
			chckbxExecutionOrder.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					enableOrder();
				}
			});
			chckbxExecutionOrder.setBackground(Color.WHITE);
		}
		return chckbxExecutionOrder;
	}
	private JButton getBtnUp() {
		if (btnUp == null) {
			btnUp = new JButton("Up");
			btnUp.setEnabled(false);
			btnUp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					moveUp();
				}
			});
		}
		return btnUp;
	}
	private JButton getBtnDown() {
		if (btnDown == null) {
			btnDown = new JButton("Down");
			btnDown.setEnabled(false);
			btnDown.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					moveDown();
				}
			});
		}
		return btnDown;
	}
	private JLabel getLblTestCases() {
		if (lblTestCases == null) {
			lblTestCases = new JLabel("Test Cases");
		}
		return lblTestCases;
	}
	
	/**
	 * Turns manual ordering on or off. Manual and automatic ordering exclude each other, and this
	 * method enforces that by hand.
	 */
	public void enableOrder() {
		if(this.getChckbxExecutionOrder().isSelected()){
			this.getList().setEnabled(true);
			this.getBtnUp().setEnabled(true);
			this.getBtnDown().setEnabled(true);
			this.getScrollPane().setEnabled(true);
			this.getBtnSavePriorization().setEnabled(true);
			this.getBtnLoadPriorization().setEnabled(true);
			this.getBtnRamdon().setEnabled(true);
			this.getBtnReverse().setEnabled(true);
			// Refreshes the list so that cases already selected before any tree click appear when
			// manual order is first switched on. Without this, the list starts empty.
			this.UpdateList();
			// setSelected fires no action event, so enableAutomaticOrder will not run. The
			// ordering radios are therefore disabled right here.
			this.chckbxShortingAlgorihtm.setSelected(false);
			this.rbDNRVOMAX.setEnabled(false);
			this.rbDNRVOMIN.setEnabled(false);
			this.rbSGNRCVMAX.setEnabled(false);
			this.rbSGNRCVMIN.setEnabled(false);
			this.rbSGNRRMAX.setEnabled(false);
			this.rbSGNRRMIN.setEnabled(false);
			this.rbSGRCVMAX.setEnabled(false);
			this.rbSGRCVMIN.setEnabled(false);
			this.rbSGRRMAX.setEnabled(false);
			this.rbSGRRMIN.setEnabled(false);
			this.rbSVOMAX.setEnabled(false);
			this.rbSVOMIN.setEnabled(false);
			this.rbDRTCOMAX.setEnabled(false);
			this.rbDRTCOMIN.setEnabled(false);
			this.rbDRVOMAX.setEnabled(false);
			this.rbDRVOMIN.setEnabled(false);
		}
		else{
			// Switching manual order off only disables its controls. The automatic-order box stays
			// unticked and its radios stay disabled.
			this.getList().setEnabled(false);
			this.getBtnUp().setEnabled(false);
			this.getBtnDown().setEnabled(false);
			this.getScrollPane().setEnabled(false);
			this.getBtnSavePriorization().setEnabled(false);
			this.getBtnLoadPriorization().setEnabled(false);
			this.getBtnRamdon().setEnabled(false);
			this.getBtnReverse().setEnabled(false);
		}
	}
	/**
	 * Mirror of enableOrder for the automatic-order box: ticking it disables the manual controls
	 * and enables the sixteen ordering radios.
	 */
	public void enableAutomaticOrder() {
		if(this.getChckbxShortingAlgorihtm().isSelected()){
			this.getList().setEnabled(false);
			this.getBtnUp().setEnabled(false);
			this.getBtnDown().setEnabled(false);
			this.getScrollPane().setEnabled(false);
			this.getBtnSavePriorization().setEnabled(false);
			this.getBtnLoadPriorization().setEnabled(false);
			this.getBtnRamdon().setEnabled(false);
			this.getBtnReverse().setEnabled(false);
			// Unticking the manual box this way fires no action event, which is why the manual
			// controls are disabled above rather than through enableOrder.
			this.chckbxExecutionOrder.setSelected(false);
			this.rbDNRVOMAX.setEnabled(true);
			this.rbDNRVOMIN.setEnabled(true);
			this.rbSGNRCVMAX.setEnabled(true);
			this.rbSGNRCVMIN.setEnabled(true);
			this.rbSGNRRMAX.setEnabled(true);
			this.rbSGNRRMIN.setEnabled(true);
			this.rbSGRCVMAX.setEnabled(true);
			this.rbSGRCVMIN.setEnabled(true);
			this.rbSGRRMAX.setEnabled(true);
			this.rbSGRRMIN.setEnabled(true);
			this.rbSVOMAX.setEnabled(true);
			this.rbSVOMIN.setEnabled(true);
			this.rbDRTCOMAX.setEnabled(true);
			this.rbDRTCOMIN.setEnabled(true);
			this.rbDRVOMAX.setEnabled(true);
			this.rbDRVOMIN.setEnabled(true);
		}
		else
		{
			// Unticking only disables the ordering radios. The radio that was chosen stays
			// selected but is ignored by getSortingAlgorihtm while the box is clear.
			this.rbDNRVOMAX.setEnabled(false);
			this.rbDNRVOMIN.setEnabled(false);
			this.rbSGNRCVMAX.setEnabled(false);
			this.rbSGNRCVMIN.setEnabled(false);
			this.rbSGNRRMAX.setEnabled(false);
			this.rbSGNRRMIN.setEnabled(false);
			this.rbSGRCVMAX.setEnabled(false);
			this.rbSGRCVMIN.setEnabled(false);
			this.rbSGRRMAX.setEnabled(false);
			this.rbSGRRMIN.setEnabled(false);
			this.rbSVOMAX.setEnabled(false);
			this.rbSVOMIN.setEnabled(false);
			this.rbDRTCOMAX.setEnabled(false);
			this.rbDRTCOMIN.setEnabled(false);
			this.rbDRVOMAX.setEnabled(false);
			this.rbDRVOMIN.setEnabled(false);
		}			
	}
	
	/**
	 * Moves the selected block up by one row. For example, [a,b,c,d] with b and c selected becomes
	 * [b,c,a,d], and rows 0 and 1 stay selected.
	 */
	public void moveUp() {
		DefaultListModel m=(DefaultListModel)this.list.getModel();
		// getSelectedIndex returns the lowest selected row, or -1 when nothing is selected. Both
		// -1 and 0 make the move a no-op.
		int ini=this.list.getSelectedIndex();
		if(ini>0)
		{
			Object[] values=this.list.getSelectedValues();
			// Removes the whole block at once. Reinserting it at ini-1 moves the row that was
			// above it to just below the block.
			m.removeRange(ini, ini+values.length-1);
			int i=ini-1;
			for(Object o: values)
			{
				m.insertElementAt(o, i);
				i++;
			}
			int size=values.length;
			int[] indices=new int[size];
			for(int k=0;k<size;k++)
				indices[k]=ini-1+k;
			// Reselects the moved rows so that repeated clicks keep moving the same block.
			this.list.setSelectedIndices(indices);
		}
	}
	/**
	 * Moves the selected block down by one row. For example, [a,b,c,d] with b and c selected
	 * becomes [a,d,b,c], and rows 2 and 3 stay selected.
	 */
	public void moveDown() {
		DefaultListModel m=(DefaultListModel)this.list.getModel();
		int ini=this.list.getSelectedIndex();
		Object[] values=this.list.getSelectedValues();
		// There must be a row below the block: with ini 1 and two rows selected in a list of 4,
		// 1+2=3 is less than 4, so the move is allowed. A block that already ends on the last row
		// stays put.
		if(ini>=0 && ini+values.length<m.size())
		{
			m.removeRange(ini, ini+values.length-1);
			// After the block is removed, the row that was below it sits at ini. Inserting from
			// ini+1 places the block after that row.
			int i=ini+1;
			for(Object o: values)
			{
				m.insertElementAt(o, i);
				i++;
			}
			int size=values.length;
			int[] indices=new int[size];
			for(int k=0;k<size;k++)
				indices[k]=ini+1+k;
			this.list.setSelectedIndices(indices);
		}
	}
	
	/**
	 * Selects in the tree the cases whose "suite.test" names appear in tests. It relies on the
	 * same index alignment between tree and ts as getTestsSelected. Each match goes through
	 * selectNode, which appends it to the list; the list is then put in the order of tests.
	 */
	private void UpdateListLoad(Vector<String> tests){
		DefaultMutableTreeNode root=(DefaultMutableTreeNode)this.jTreeTests.getModel().getRoot();
		// When the root is flagged, clicking it clears every suite and case, and the root is then
		// set to false. When the root is already clear, earlier selections are kept, and each
		// match below flips its case.
		boolean selected=((CheckBoxNode) root.getUserObject()).isSelected();
		if(selected)
		{
			this.selectNode(root);
			((CheckBoxNode) root.getUserObject()).setSelected(false);
		}
		// Walks ts and the tree in parallel by index, the same way getTestsSelected does.
		Vector<TestSuite> suites=this.ts.getTestSuites();
		for(int i=0; i<suites.size();i++)
		{
			TestSuite s=suites.get(i);
			String tsName=s.getName();
			DefaultMutableTreeNode sNode=(DefaultMutableTreeNode) root.getChildAt(i);
			Vector<TestCase> tcs = s.getTestCases();
			for(int j=0; j<tcs.size();j++)
			{
				TestCase tc=tcs.get(j);
				String tcName=tc.getName();
				DefaultMutableTreeNode tcNode=(DefaultMutableTreeNode) sNode.getChildAt(j);
				String nameList=tsName+"."+tcName;
				if(tests.contains(nameList))
				{
					this.selectNode(tcNode);
				}				
			}
		}
		// Reorders the list after the selection pass. File names come first, in file order,
		// skipping names the list lacks and duplicates. Then the remaining entries follow in their
		// current order. For example, a file [B.t, A.x] and a list [A.x, B.t, C.y] give [B.t, A.x,
		// C.y].
		DefaultListModel dlm=(DefaultListModel)list.getModel();
		DefaultListModel ordered=new DefaultListModel();
		for(String name:tests) if(dlm.contains(name) && !ordered.contains(name)) ordered.addElement(name);
		for(int i=0;i<dlm.size();i++) if(!ordered.contains(dlm.get(i))) ordered.addElement(dlm.get(i));
		// Installs a new model instead of editing the old one. Every method here fetches
		// list.getModel() when it runs, so none of them holds on to the replaced model.
		this.list.setModel(ordered);
	}
	/**
	 * Brings the list in line with the tree flags without changing the relative order of entries
	 * already there. Newly selected cases are appended at the end, and unselected ones are
	 * removed.
	 */
	private void UpdateList() {
		DefaultMutableTreeNode root=(DefaultMutableTreeNode)this.jTreeTests.getModel().getRoot();
		// Uses ts names for the entries and tree nodes for the flags. Both are matched by the same
		// indices i and j.
		Vector<TestSuite> suites=this.ts.getTestSuites();
		for(int i=0; i<suites.size();i++)
		{
			TestSuite s=suites.get(i);
			String tsName=s.getName();
			DefaultMutableTreeNode sNode=(DefaultMutableTreeNode) root.getChildAt(i);
			Vector<TestCase> tcs = s.getTestCases();
			for(int j=0; j<tcs.size();j++)
			{
				TestCase tc=tcs.get(j);
				String tcName=tc.getName();
				DefaultMutableTreeNode tcNode=(DefaultMutableTreeNode) sNode.getChildAt(j);
				boolean tcse=((CheckBoxNode) tcNode.getUserObject()).isSelected();
				String nameList=tsName+"."+tcName;
				if(tcse)
				{
					DefaultListModel dlm=(DefaultListModel)list.getModel();
					// The contains check keeps entries unique. Two cases with the same name in one
					// suite therefore share a single entry.
					if(!dlm.contains(nameList))
					{
						dlm.addElement(nameList);
					}
				}
				else
				{
					DefaultListModel dlm=(DefaultListModel)list.getModel();
					if(dlm.contains(nameList))
					{
						dlm.removeElement(nameList);
					}					
				}
			}
		}
	}
	private JButton getBtnSavePriorization() {
		if (btnSavePriorization == null) {
			btnSavePriorization = new JButton("Save order");
			btnSavePriorization.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					saveOrder();
				}
			});
			btnSavePriorization.setEnabled(false);
		}
		return btnSavePriorization;
	}
	private JButton getBtnLoadPriorization() {
		if (btnLoadPriorization == null) {
			btnLoadPriorization = new JButton("Load order");
			btnLoadPriorization.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					loadOrder();
				}
			});
			btnLoadPriorization.setEnabled(false);
		}
		return btnLoadPriorization;
	}
	/**
	 * Writes the current list, one "suite.case" name per line. The result can be read back by
	 * loadOrder.
	 */
	public void saveOrder(){
		Vector<String> names=new Vector<String>();
		DefaultListModel m=(DefaultListModel)this.list.getModel();
		for(int i=0; i<m.size();i++) {names.add((String)m.get(i));}
		JFileChooser chooser = new JFileChooser();
	    int returnVal = chooser.showSaveDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				File fs=chooser.getSelectedFile();	
				// Adds the extension when it is missing, so the file passes the filter that
				// loadOrder uses. For example, "run1" is saved as "run1.testPriorization".
				if(!fs.getName().endsWith(".testPriorization"))
					fs=new File(fs.getAbsolutePath()+".testPriorization");
				BufferedWriter bw=new BufferedWriter(new FileWriter(fs));
				try {
					// The writer is closed even if a write fails, and the failure then reaches the
					// message below.
					for(String s:names) bw.write(s+"\n");
				} finally {
					bw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, "The order could not be saved.\n"+e.getMessage());
			}
		}
	}
	public void loadOrder(){
		Vector<String> names=new Vector<String>();
		// Directories are accepted as well, so the chooser can still navigate into folders while
		// showing only order files.
		FileFilter filter = new FileFilter(){
		  @Override
		  public String getDescription() {
		    return "Files with a list of tests priorizated";
		  }
		  @Override
		  public boolean accept(File f) {
		    if(f.getName().endsWith(".testPriorization") || f.isDirectory()){
		      return true;
		    }
		    return false;
		  }};
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(filter);
	    int returnVal = chooser.showOpenDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			// The user is told the merge rules before the file is read. The rules are applied by
			// UpdateListLoad.
			JOptionPane.showMessageDialog(this, 
					"Test in the file no included in the tree will not be added to the list.\n" +
					"Tests in the tree no included in the file will be added at the end of the list.");
			try {
				File fs=chooser.getSelectedFile();								
				BufferedReader bw=new BufferedReader(new FileReader(fs));
				// Unlike selectReducedTests, reading does not stop at an empty line. Blank lines
				// are kept and simply match no test.
				String name=bw.readLine();
				while(name!=null){
					names.add(name);
					name=bw.readLine();
				}
				bw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}			
		}
		// This runs only when a file was chosen. On a read error the name
		// list is empty, and UpdateListLoad still clears the tree if the root is flagged.
		Vector<String> tests=new Vector<String>();
		DefaultListModel m=(DefaultListModel)this.list.getModel();
		for(String name:names) tests.add(name);
		// Applies the loaded names only when a file was approved. A cancelled chooser leaves the
		// tree and list unchanged.
		if(returnVal == JFileChooser.APPROVE_OPTION)
			this.UpdateListLoad(tests);
	}
	private JButton getBtnReverse() {
		if (btnReverse == null) {
			btnReverse = new JButton("Reverse");
			btnReverse.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					reverseTests();
				}
			});
			btnReverse.setEnabled(false);
		}
		return btnReverse;
	}
	private JButton getBtnRamdon() {
		if (btnRamdon == null) {
			btnRamdon = new JButton("Ramdon");
			btnRamdon.setEnabled(false);
			btnRamdon.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					randomTests();
				}
			});
		}
		return btnRamdon;
	}
	/**
	 * Replaces the list model with a reversed copy. Installing a new model also clears the current
	 * selection in the list.
	 */
	public void reverseTests(){
		DefaultListModel m=(DefaultListModel)this.list.getModel();
		DefaultListModel m2=new DefaultListModel();
		for(int i=m.size()-1;i>=0;i--)
			m2.addElement(m.get(i));
		// The old model is left unchanged and simply dropped.
		this.list.setModel(m2);
	}
	/**
	 * Shuffles the list by repeatedly drawing a random remaining entry and appending it to a new
	 * model, until the old model is empty.
	 */
	public void randomTests(){
		// Seeded with the current time in milliseconds, so each click gives a different order, and
		// two clicks in the same millisecond give the same one.
		Random r=new Random(new Date().getTime());
		DefaultListModel m=(DefaultListModel)this.list.getModel();
		DefaultListModel m2=new DefaultListModel();
		while(m.size()>0){
			// nextInt(m.size()) picks an index from 0 to size-1 of the shrinking model, so every
			// remaining entry has the same chance on each draw.
			int index=r.nextInt(m.size());
			m2.addElement(m.get(index));
			m.remove(index);			
		}
		this.list.setModel(m2);
	}
	/**
	 * The label is fixed text. Ticking this box runs enableAutomaticOrder through its action
	 * listener.
	 */
	private JCheckBox getChckbxShortingAlgorihtm() {
		if (chckbxShortingAlgorihtm == null) {
			chckbxShortingAlgorihtm = new JCheckBox("Automatic order based in MUSIC");
			chckbxShortingAlgorihtm.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					enableAutomaticOrder();
				}
			});
			chckbxShortingAlgorihtm.setBackground(Color.WHITE);
		}
		return chckbxShortingAlgorihtm;
	}
	private JRadioButton getRbSVOMAX() {
		if (rbSVOMAX == null) {
			rbSVOMAX = new JRadioButton("Static Version Oriented MAX");
			rbSVOMAX.setEnabled(false);
			// Preselected as the default choice, so getSortingAlgorihtm gives 1 when automatic
			// order is ticked and the user picks no other radio.
			rbSVOMAX.setSelected(true);
			rbSVOMAX.setBackground(Color.WHITE);
		}
		return rbSVOMAX;
	}
	private JRadioButton getRbSVOMIN() {
		if (rbSVOMIN == null) {
			rbSVOMIN = new JRadioButton("Static Version Oriented MIN");
			rbSVOMIN.setEnabled(false);
			rbSVOMIN.setBackground(Color.WHITE);
		}
		return rbSVOMIN;
	}
	private JRadioButton getRbSGRCVMAX() {
		if (rbSGRCVMAX == null) {
			rbSGRCVMAX = new JRadioButton("Static Global Reduction Covered Versions MAX");
			rbSGRCVMAX.setEnabled(false);
			rbSGRCVMAX.setBackground(Color.WHITE);
		}
		return rbSGRCVMAX;
	}
	private JRadioButton getRbSGRRMAX() {
		if (rbSGRRMAX == null) {
			rbSGRRMAX = new JRadioButton("Static Global Reduction Ratio MAX");
			rbSGRRMAX.setEnabled(false);
			rbSGRRMAX.setBackground(Color.WHITE);
		}
		return rbSGRRMAX;
	}
	private JRadioButton getRbSGRCVMIN() {
		if (rbSGRCVMIN == null) {
			rbSGRCVMIN = new JRadioButton("Static Global Reduction Covered Versions MIN");
			rbSGRCVMIN.setEnabled(false);
			rbSGRCVMIN.setBackground(Color.WHITE);
		}
		return rbSGRCVMIN;
	}
	private JRadioButton getRbSGRRMIN() {
		if (rbSGRRMIN == null) {
			rbSGRRMIN = new JRadioButton("Static Global Reduction Ratio MIN");
			rbSGRRMIN.setEnabled(false);
			rbSGRRMIN.setBackground(Color.WHITE);
		}
		return rbSGRRMIN;
	}
	private JRadioButton getRbSGNRCVMAX() {
		if (rbSGNRCVMAX == null) {
			rbSGNRCVMAX = new JRadioButton("Static Global No Reduction Covered Versions MAX");
			rbSGNRCVMAX.setEnabled(false);
			rbSGNRCVMAX.setBackground(Color.WHITE);
		}
		return rbSGNRCVMAX;
	}
	private JRadioButton getRbSGNRCVMIN() {
		if (rbSGNRCVMIN == null) {
			rbSGNRCVMIN = new JRadioButton("Static Global No Reduction Covered Versions MIN");
			rbSGNRCVMIN.setEnabled(false);
			rbSGNRCVMIN.setBackground(Color.WHITE);
		}
		return rbSGNRCVMIN;
	}
	private JRadioButton getRbSGNRRMAX() {
		if (rbSGNRRMAX == null) {
			rbSGNRRMAX = new JRadioButton("Static Global No Reduction Ratio MAX");
			rbSGNRRMAX.setEnabled(false);
			rbSGNRRMAX.setBackground(Color.WHITE);
		}
		return rbSGNRRMAX;
	}
	private JRadioButton getRbSGNRRMIN() {
		if (rbSGNRRMIN == null) {
			rbSGNRRMIN = new JRadioButton("Static Global No Reduction Ratio MIN");
			rbSGNRRMIN.setEnabled(false);
			rbSGNRRMIN.setBackground(Color.WHITE);
		}
		return rbSGNRRMIN;
	}
	private JRadioButton getRbDNRVOMAX() {
		if (rbDNRVOMAX == null) {
			rbDNRVOMAX = new JRadioButton("Dynamic No Reduction Version Oriented MAX");
			rbDNRVOMAX.setEnabled(false);
			rbDNRVOMAX.setBackground(Color.WHITE);
		}
		return rbDNRVOMAX;
	}
	private JRadioButton getRbDNRVOMIN() {
		if (rbDNRVOMIN == null) {
			rbDNRVOMIN = new JRadioButton("Dynamic No Reduction Version Oriented MIN");
			rbDNRVOMIN.setEnabled(false);
			rbDNRVOMIN.setBackground(Color.WHITE);
		}
		return rbDNRVOMIN;
	}
	/**
	 * Maps the ordering controls to the numeric code stored with setSortingAlgorithm. Manual order,
	 * or no automatic order ticked, gives 0. Otherwise each pair uses an odd MAX code and the next
	 * even MIN code: SVO 1/2, SGRCV 3/4, SGNRCV 5/6, SGRR 7/8, SGNRR 9/10, DRVO 11/12, DRTCO 13/14,
	 * DNRVO 15/16. Whatever reads the code relies on these exact numbers. Because all sixteen
	 * radios share one ButtonGroup, at most one branch can match.
	 */
	public int getSortingAlgorihtm(){
		int retorno=0;
		// Manual order wins over automatic order, and a clear automatic box also gives 0. In those
		// cases the radio that is currently selected does not matter.
		if(this.chckbxExecutionOrder.isSelected() || !this.chckbxShortingAlgorihtm.isSelected())
			retorno=0;
		else if(this.rbDRTCOMAX.isSelected())
			retorno= 13;
		else if(this.rbDRTCOMIN.isSelected())
			retorno= 14;
		else if(this.rbDRVOMAX.isSelected())
			retorno= 11;
		else if(this.rbDRVOMIN.isSelected())
			retorno= 12;
		else if(this.rbDNRVOMAX.isSelected())
			retorno= 15;
		else if(this.rbDNRVOMIN.isSelected())
			retorno= 16;
		else if(this.rbSGNRCVMAX.isSelected())
			retorno= 5;
		else if(this.rbSGNRCVMIN.isSelected())
			retorno= 6;
		else if(this.rbSGNRRMAX.isSelected())
			retorno= 9;
		else if(this.rbSGNRRMIN.isSelected())
			retorno= 10;
		else if(this.rbSGRCVMAX.isSelected())
			retorno= 3;
		else if(this.rbSGRCVMIN.isSelected())
			retorno= 4;
		else if(this.rbSGRRMAX.isSelected())
			retorno= 7;
		else if(this.rbSGRRMIN.isSelected())
			retorno= 8;
		else if(this.rbSVOMAX.isSelected())
			retorno= 1;
		else if(this.rbSVOMIN.isSelected())
			retorno= 2;
		return retorno;
	}
	private JRadioButton getRbDRVOMAX() {
		if (rbDRVOMAX == null) {
			rbDRVOMAX = new JRadioButton("Dynamic Reduction Version Oriented MAX");
			rbDRVOMAX.setEnabled(false);
			rbDRVOMAX.setBackground(Color.WHITE);
		}
		return rbDRVOMAX;
	}	
	private JRadioButton getRbDRVOMIN() {
		if (rbDRVOMIN == null) {
			rbDRVOMIN = new JRadioButton("Dynamic Reduction Version Oriented MIN");
			rbDRVOMIN.setEnabled(false);
			rbDRVOMIN.setBackground(Color.WHITE);
		}
		return rbDRVOMIN;
	}
	private JRadioButton getRbDRTCOMAX() {
		if (rbDRTCOMAX == null) {
			rbDRTCOMAX = new JRadioButton("Dynamic Reduction Test Case Oriented MAX");
			rbDRTCOMAX.setEnabled(false);
			rbDRTCOMAX.setBackground(Color.WHITE);
		}
		return rbDRTCOMAX;
	}
	private JRadioButton getRbDRTCOMIN() {
		if (rbDRTCOMIN == null) {
			rbDRTCOMIN = new JRadioButton("Dynamic Reduction Test Case Orieted MIN");
			rbDRTCOMIN.setEnabled(false);
			rbDRTCOMIN.setBackground(Color.WHITE);
		}
		return rbDRTCOMIN;
	}

	/**
	 * Keeps automatic ordering out of the Full Tests style and allows it again for the other
	 * styles.
	 */
	public void fullTestingCange()
	{
		if(this.jRadioButtonFullTest.isSelected())
		{
			// Unticks the box programmatically, which fires no action event. That is why
			// enableAutomaticOrder is called directly below, to disable the ordering radios.
			this.chckbxShortingAlgorihtm.setSelected(false);
			this.chckbxShortingAlgorihtm.setEnabled(false);
			this.enableAutomaticOrder();
		}
		else
		{
			// Leaving Full Tests only re-enables the box. It stays unticked, so the user has to
			// tick it again to use automatic ordering.
			this.chckbxShortingAlgorihtm.setEnabled(true);
		}
	}
	
}
