/*
 * Shows a dialog in which the user picks a test case and reads the assertions suggested for it,
 * filtered by oracle kind and by mutation operator. The constructor takes the suggestion suite
 * from the controller once, lists its test names, and then builds the window. Selecting a test or
 * toggling any checkbox rebuilds one HTML text with createTextAssertions. That method keeps only
 * the differences tied to a version that holds a mutant of a checked operator, which
 * obtainSelectedMutants works out. It then adds the assertion kinds whose checkboxes are ticked. A
 * second tab shows OracleSugerencesTree built over the same map of tests.
 */
package solnerel.oracleAssistance.gui;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;
import solnerel.oracleAssistance.dominio.compararArboles.LlamadaSugerenceT;
import solnerel.oracleAssistance.dominio.compararArboles.TestCaseSugerenceT;
import solnerel.oracleAssistance.dominio.compararArboles.TestSuiteSugerenceT;
import solnerel.oracleAssistance.dominio.compararArboles.ValorExceptionT;
import solnerel.oracleAssistance.dominio.compararArboles.ValorT;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertion;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertionException;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertionObjeto;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertionValor;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Non-modal dialog, since only the owner is passed to the JDialog constructor. All its state lives
 * in the Swing components and in selectedTest, and every handler runs on the event thread.
 */
public class JDOracleSugerencesTree extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabelTest = null;
	private JLabel jLabelS = null;
	/**
	 * Filled once in the constructor, so the list never changes while the dialog is open. Names
	 * appear in the key-iteration order of the tests map.
	 */
	private DefaultListModel listModel = null;
	private ControlSolnerel control;
	private TestSystem ts;
	private JTextPane textPane;
	/**
	 * Read once at construction. The test list, the tree tab and every rebuilt assertion text all
	 * come from this one object, so later changes in the controller are not seen here.
	 */
	private TestSuiteSugerenceT tsSugerences;
	private JCheckBox chckbxnullO;
	private JCheckBox chckbxnonNullO;
	private JCheckBox chckbxNonNullReferences;
	private JCheckBox checkBoxIgualIgual;
	private JCheckBox chckbxNullReferences;
	private JLabel lblOracleType;
	private JLabel lblMutants;
	private JCheckBox chckbxAor;
	private JCheckBox chckbxRor;
	private JCheckBox chckbxLcr;
	private JCheckBox chckbxUoi;
	private JCheckBox chckbxAbs;
	private JCheckBox chckbxSwap;
	private JCheckBox chckbxExt;
	private JCheckBox chckbxInc;
	private JCheckBox chckbxDec;
	private JCheckBox chckbxNul;
	private JCheckBox chckbxExceptions;
	private JList list;
	private JLabel lblTestCases;
	/**
	 * Stays null until the user selects a list row, and returns to null if the selection is
	 * cleared. While it is null, createTextAssertions returns only the empty html/pre wrapper.
	 */
	private String selectedTest = null;
	private JSplitPane splitPane;
	private JPanel panelListaTests;
	private JTabbedPane tabbedPane;
	private JScrollPane scrollPane_1;
	private JCheckBox chckbxTypes;
	

	/**
	 * @param owner
	 */
	public JDOracleSugerencesTree(Frame owner, ControlSolnerel c, TestSystem t) {
		// The list model has to be filled before initialize(), because getJContentPane wraps this
		// same model in the JList. Rows added afterwards would still show, but nothing here adds
		// any.
		super(owner);
		control = c;
		ts = t;
		tsSugerences = control.getTestsSugerences();
		listModel = new DefaultListModel();
		for (String test : tsSugerences.getTests().keySet()) {
			listModel.addElement(test);
		}
		initialize();
	}

	/**
	 * Called from the list selection listener, which does not check getValueIsAdjusting, so one
	 * click may rebuild the text more than once. Each rebuild reads the current checkboxes, so the
	 * text stays consistent.
	 */
	public void cargarTestAssertions() {
		selectedTest = (String)list.getSelectedValue();
		String assertions = createTextAssertions();
		textPane.setText(assertions);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(819, 736);
		this.setTitle("Oracle sugerences");
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			GridBagLayout gbl_jContentPane = new GridBagLayout();
			jContentPane.setLayout(gbl_jContentPane);

			tabbedPane = new JTabbedPane(JTabbedPane.TOP);
			GridBagConstraints gbc_tabbedPane = new GridBagConstraints();
			gbc_tabbedPane.insets = new Insets(0, 0, 5, 0);
			gbc_tabbedPane.gridheight = 2;
			gbc_tabbedPane.weighty = 1.0;
			gbc_tabbedPane.weightx = 1.0;
			gbc_tabbedPane.fill = GridBagConstraints.BOTH;
			gbc_tabbedPane.gridx = 1;
			gbc_tabbedPane.gridy = 0;
			
			JPanel panel = new JPanel();
			tabbedPane.addTab("New tab", null, panel, null);
			GridBagLayout gbl_panel = new GridBagLayout();
			panel.setLayout(gbl_panel);
			
			lblOracleType = new JLabel("Oracle type");
			GridBagConstraints gbc_lblOracleType = new GridBagConstraints();
			gbc_lblOracleType.insets = new Insets(0, 0, 5, 0);
			gbc_lblOracleType.gridx = 1;
			gbc_lblOracleType.gridy = 0;
			panel.add(lblOracleType, gbc_lblOracleType);		
						
			JScrollPane scrollPane = new JScrollPane();
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			// Spans 20 rows so the text pane runs down beside the label, the seven oracle
			// checkboxes, the Mutants label and the ten operator checkboxes.
			gbc_scrollPane.gridheight = 20;
			gbc_scrollPane.weighty = 1.0;
			gbc_scrollPane.weightx = 1.0;
			gbc_scrollPane.insets = new Insets(0, 0, 0, 5);
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.anchor = GridBagConstraints.NORTHWEST;
			gbc_scrollPane.gridx = 0;
			gbc_scrollPane.gridy = 0;
			panel.add(scrollPane, gbc_scrollPane);

			textPane = new JTextPane();
			// Without text/html, the bold tags and the &lt;/&gt; escapes produced in
			// createTextAssertions would appear literally.
			textPane.setContentType("text/html");
			scrollPane.setViewportView(textPane);
			
			chckbxnullO = new JCheckBox("Null objects");
			chckbxnullO.setHorizontalAlignment(SwingConstants.LEFT);
			chckbxnullO.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actualizaAsserts();
				}
			});
			// setSelected does not fire ActionEvents, so no listener runs while the panel is being
			// built. That matters because actualizaAsserts reads operator checkboxes that do not
			// exist yet at this point and would throw a NullPointerException.
			chckbxnullO.setSelected(true);
			GridBagConstraints gbc_chckbxnullO = new GridBagConstraints();
			gbc_chckbxnullO.insets = new Insets(0, 0, 5, 0);
			gbc_chckbxnullO.gridx = 1;
			gbc_chckbxnullO.gridy = 1;
			panel.add(chckbxnullO, gbc_chckbxnullO);

			chckbxnonNullO = new JCheckBox("Not null objects");
			chckbxnonNullO.setHorizontalAlignment(SwingConstants.LEFT);
			chckbxnonNullO.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actualizaAsserts();
				}
			});
			chckbxnonNullO.setSelected(true);
			GridBagConstraints gbc_chckbxnonNullO = new GridBagConstraints();
			gbc_chckbxnonNullO.insets = new Insets(0, 0, 5, 0);
			gbc_chckbxnonNullO.gridx = 1;
			gbc_chckbxnonNullO.gridy = 2;
			panel.add(chckbxnonNullO, gbc_chckbxnonNullO);

			chckbxNonNullReferences = new JCheckBox("Not null references");
			chckbxNonNullReferences.setHorizontalAlignment(SwingConstants.LEFT);
			chckbxNonNullReferences.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actualizaAsserts();
				}
			});
			
			chckbxNullReferences = new JCheckBox("Null references");
			chckbxNullReferences.setHorizontalAlignment(SwingConstants.LEFT);
			chckbxNullReferences.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actualizaAsserts();
				}
			});
			chckbxNullReferences.setSelected(true);
			GridBagConstraints gbc_chckbxNullReferences = new GridBagConstraints();
			gbc_chckbxNullReferences.insets = new Insets(0, 0, 5, 0);
			gbc_chckbxNullReferences.gridx = 1;
			gbc_chckbxNullReferences.gridy = 3;
			panel.add(chckbxNullReferences, gbc_chckbxNullReferences);
			// Not null references is created before Null references but placed after it, at row 4,
			// so Null references shows above it at row 3.
			chckbxNonNullReferences.setSelected(true);
			GridBagConstraints gbc_chckbxNonNullReferences = new GridBagConstraints();
			gbc_chckbxNonNullReferences.insets = new Insets(0, 0, 5, 0);
			gbc_chckbxNonNullReferences.gridx = 1;
			gbc_chckbxNonNullReferences.gridy = 4;
			panel.add(chckbxNonNullReferences, gbc_chckbxNonNullReferences);

			// Only value assertions use this box; object assertions ignore it.
			checkBoxIgualIgual = new JCheckBox("Igualdad de valores");
			checkBoxIgualIgual.setHorizontalAlignment(SwingConstants.LEFT);
			checkBoxIgualIgual.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actualizaAsserts();
				}
			});
			checkBoxIgualIgual.setSelected(true);
			GridBagConstraints gbc_checkBoxIgualIgual = new GridBagConstraints();
			gbc_checkBoxIgualIgual.insets = new Insets(0, 0, 5, 0);
			gbc_checkBoxIgualIgual.gridx = 1;
			gbc_checkBoxIgualIgual.gridy = 5;
			panel.add(checkBoxIgualIgual, gbc_checkBoxIgualIgual);
			
			chckbxExceptions = new JCheckBox("Exceptions");
			chckbxExceptions.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actualizaAsserts();
				}
			});
			chckbxExceptions.setSelected(true);
			GridBagConstraints gbc_chckbxExceptions = new GridBagConstraints();
			gbc_chckbxExceptions.insets = new Insets(0, 0, 5, 0);
			gbc_chckbxExceptions.gridx = 1;
			gbc_chckbxExceptions.gridy = 6;
			panel.add(chckbxExceptions, gbc_chckbxExceptions);
			
			// Only object assertions use this box; value assertions have no type list.
			chckbxTypes = new JCheckBox("Types");
			chckbxTypes.setSelected(true);
			chckbxTypes.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actualizaAsserts();
				}
			});
			GridBagConstraints gbc_chckbxTypes = new GridBagConstraints();
			gbc_chckbxTypes.insets = new Insets(0, 0, 5, 0);
			gbc_chckbxTypes.gridx = 1;
			gbc_chckbxTypes.gridy = 7;
			panel.add(chckbxTypes, gbc_chckbxTypes);
			
			// The checkboxes below pick mutation operators. obtainSelectedMutants maps each of
			// them to a code that must match Mutant.getOperador() exactly.
			lblMutants = new JLabel("Mutants");
			GridBagConstraints gbc_lblMutants = new GridBagConstraints();
			gbc_lblMutants.insets = new Insets(0, 0, 5, 0);
			gbc_lblMutants.gridx = 1;
			gbc_lblMutants.gridy = 8;
			panel.add(lblMutants, gbc_lblMutants);
			
			chckbxAor = new JCheckBox("AOR");
			chckbxAor.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actualizaAsserts();
				}
			});
			chckbxAor.setHorizontalAlignment(SwingConstants.LEFT);
			chckbxAor.setSelected(true);
			GridBagConstraints gbc_chckbxAor = new GridBagConstraints();
			gbc_chckbxAor.insets = new Insets(0, 0, 5, 0);
			gbc_chckbxAor.gridx = 1;
			gbc_chckbxAor.gridy = 9;
			panel.add(chckbxAor, gbc_chckbxAor);
			
			chckbxRor = new JCheckBox("ROR");
			chckbxRor.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actualizaAsserts();
				}
			});
			chckbxRor.setHorizontalAlignment(SwingConstants.LEFT);
			chckbxRor.setSelected(true);
			GridBagConstraints gbc_chckbxRor = new GridBagConstraints();
			gbc_chckbxRor.insets = new Insets(0, 0, 5, 0);
			gbc_chckbxRor.gridx = 1;
			gbc_chckbxRor.gridy = 10;
			panel.add(chckbxRor, gbc_chckbxRor);
			
			chckbxLcr = new JCheckBox("LCR");
			chckbxLcr.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actualizaAsserts();
				}
			});
			chckbxLcr.setHorizontalAlignment(SwingConstants.LEFT);
			chckbxLcr.setSelected(true);
			GridBagConstraints gbc_chckbxLcr = new GridBagConstraints();
			gbc_chckbxLcr.insets = new Insets(0, 0, 5, 0);
			gbc_chckbxLcr.gridx = 1;
			gbc_chckbxLcr.gridy = 11;
			panel.add(chckbxLcr, gbc_chckbxLcr);
			
			chckbxUoi = new JCheckBox("UOI");
			chckbxUoi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actualizaAsserts();
				}
			});
			chckbxUoi.setHorizontalAlignment(SwingConstants.LEFT);
			chckbxUoi.setSelected(true);
			GridBagConstraints gbc_chckbxUoi = new GridBagConstraints();
			gbc_chckbxUoi.insets = new Insets(0, 0, 5, 0);
			gbc_chckbxUoi.gridx = 1;
			gbc_chckbxUoi.gridy = 12;
			panel.add(chckbxUoi, gbc_chckbxUoi);
			
			chckbxAbs = new JCheckBox("ABS");
			chckbxAbs.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actualizaAsserts();
				}
			});
			chckbxAbs.setHorizontalAlignment(SwingConstants.LEFT);
			chckbxAbs.setSelected(true);
			GridBagConstraints gbc_chckbxAbs = new GridBagConstraints();
			gbc_chckbxAbs.insets = new Insets(0, 0, 5, 0);
			gbc_chckbxAbs.gridx = 1;
			gbc_chckbxAbs.gridy = 13;
			panel.add(chckbxAbs, gbc_chckbxAbs);
			
			chckbxSwap = new JCheckBox("SWAP");
			chckbxSwap.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actualizaAsserts();
				}
			});
			chckbxSwap.setHorizontalAlignment(SwingConstants.LEFT);
			chckbxSwap.setSelected(true);
			GridBagConstraints gbc_chckbxSwap = new GridBagConstraints();
			gbc_chckbxSwap.insets = new Insets(0, 0, 5, 0);
			gbc_chckbxSwap.gridx = 1;
			gbc_chckbxSwap.gridy = 14;
			panel.add(chckbxSwap, gbc_chckbxSwap);
			
			chckbxExt = new JCheckBox("EXT");
			chckbxExt.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actualizaAsserts();
				}
			});
			chckbxExt.setHorizontalAlignment(SwingConstants.LEFT);
			chckbxExt.setSelected(true);
			GridBagConstraints gbc_chckbxExt = new GridBagConstraints();
			gbc_chckbxExt.insets = new Insets(0, 0, 5, 0);
			gbc_chckbxExt.gridx = 1;
			gbc_chckbxExt.gridy = 15;
			panel.add(chckbxExt, gbc_chckbxExt);
			
			chckbxInc = new JCheckBox("INC");
			chckbxInc.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actualizaAsserts();
				}
			});
			chckbxInc.setHorizontalAlignment(SwingConstants.LEFT);
			chckbxInc.setSelected(true);
			GridBagConstraints gbc_chckbxInc = new GridBagConstraints();
			gbc_chckbxInc.insets = new Insets(0, 0, 5, 0);
			gbc_chckbxInc.gridx = 1;
			gbc_chckbxInc.gridy = 16;
			panel.add(chckbxInc, gbc_chckbxInc);
			
			chckbxDec = new JCheckBox("DEC");
			chckbxDec.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actualizaAsserts();
				}
			});
			chckbxDec.setHorizontalAlignment(SwingConstants.LEFT);
			chckbxDec.setSelected(true);
			GridBagConstraints gbc_chckbxDec = new GridBagConstraints();
			gbc_chckbxDec.insets = new Insets(0, 0, 5, 0);
			gbc_chckbxDec.gridx = 1;
			gbc_chckbxDec.gridy = 17;
			panel.add(chckbxDec, gbc_chckbxDec);
			
			chckbxNul = new JCheckBox("NUL");
			chckbxNul.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actualizaAsserts();
				}
			});
			chckbxNul.setHorizontalAlignment(SwingConstants.LEFT);
			chckbxNul.setSelected(true);
			GridBagConstraints gbc_chckbxNul = new GridBagConstraints();
			gbc_chckbxNul.insets = new Insets(0, 0, 5, 0);
			gbc_chckbxNul.gridx = 1;
			gbc_chckbxNul.gridy = 18;
			panel.add(chckbxNul, gbc_chckbxNul);
			
			// Gets the same tests map as the list, so both tabs describe the same tests.
			OracleSugerencesTree oracleSugerencesTree = new OracleSugerencesTree(tsSugerences.getTests());
			tabbedPane.addTab("New tab", null, oracleSugerencesTree, null);

			panelListaTests = new JPanel();
			GridBagConstraints gbc_panelListaTests = new GridBagConstraints();
			gbc_panelListaTests.fill = GridBagConstraints.BOTH;
			gbc_panelListaTests.gridx = 1;
			gbc_panelListaTests.gridy = 2;
			GridBagLayout gbl_panelListaTests = new GridBagLayout();
			// The trailing 0 and Double.MIN_VALUE entries add an extra column and row with almost
			// no weight. The weights of 1.0 on gbc_scrollPane_1 then give the list's scroll pane
			// the spare space.
			gbl_panelListaTests.columnWidths = new int[]{53, 0};
			gbl_panelListaTests.rowHeights = new int[]{14, 0, 0};
			gbl_panelListaTests.columnWeights = new double[]{0.0, Double.MIN_VALUE};
			gbl_panelListaTests.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
			panelListaTests.setLayout(gbl_panelListaTests);
			
			lblTestCases = new JLabel("Test Cases");
			GridBagConstraints gbc_lblTestCases = new GridBagConstraints();
			gbc_lblTestCases.anchor = GridBagConstraints.NORTHWEST;
			gbc_lblTestCases.insets = new Insets(0, 0, 5, 0);
			gbc_lblTestCases.gridx = 0;
			gbc_lblTestCases.gridy = 0;
			panelListaTests.add(lblTestCases, gbc_lblTestCases);
			
			scrollPane_1 = new JScrollPane();
			GridBagConstraints gbc_scrollPane_1 = new GridBagConstraints();
			gbc_scrollPane_1.weighty = 1.0;
			gbc_scrollPane_1.weightx = 1.0;
			gbc_scrollPane_1.fill = GridBagConstraints.BOTH;
			gbc_scrollPane_1.gridx = 0;
			gbc_scrollPane_1.gridy = 1;
			panelListaTests.add(scrollPane_1, gbc_scrollPane_1);
			
			list = new JList(listModel);
			scrollPane_1.setViewportView(list);
			// Each change of selection reloads the text for the newly selected test.
			list.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					cargarTestAssertions();
				}
			});
			
			// The split pane is the only child of the content pane, and its weights of 1.0 let it
			// fill the whole dialog.
			splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelListaTests, tabbedPane);
			GridBagConstraints gbc_splitPane = new GridBagConstraints();
			gbc_splitPane.weighty = 1.0;
			gbc_splitPane.weightx = 1.0;
			gbc_splitPane.insets = new Insets(0, 0, 0, 5);
			gbc_splitPane.fill = GridBagConstraints.BOTH;
			gbc_splitPane.gridx = 0;
			gbc_splitPane.gridy = 0;
			jContentPane.add(splitPane, gbc_splitPane);
		}
		return jContentPane;
	}

	
	// Keys of the versions that contain at least one mutant of a selected operator
	private Hashtable<String,String> obtainSelectedMutants() {
		// Both tables are used as sets: only keys are stored and only containsKey is asked. If no
		// operator box is checked, the result is empty, and createTextAssertions then drops every
		// value, object and exception difference.
		Hashtable<String,String> retorno = new Hashtable<String,String>();
		Hashtable<String,String> selectedOperators = new Hashtable<String,String>();
		if (chckbxAor.isSelected()) {
			selectedOperators.put("aor","");
		}
		if (chckbxRor.isSelected()) {
			selectedOperators.put("ror","");
		}
		if (chckbxLcr.isSelected()) {
			selectedOperators.put("lcr","");
		}
		if (chckbxUoi.isSelected()) {
			selectedOperators.put("uoi","");
		}
		if (chckbxAbs.isSelected()) {
			selectedOperators.put("abs","");
		}
		if (chckbxSwap.isSelected()) {
			// Three codes differ from their checkbox labels (SWAP, EXT and NUL). Each code must be
			// kept exactly as getOperador returns it, or that operator never matches.
			selectedOperators.put("swa","");
		}
		if (chckbxExt.isSelected()) {
			selectedOperators.put("tex","");
		}
		if (chckbxInc.isSelected()) {
			selectedOperators.put("inc","");
		}
		if (chckbxDec.isSelected()) {
			selectedOperators.put("dec","");
		}
		if (chckbxNul.isSelected()) {
			selectedOperators.put("nuf","");
		}
		// Keeps a version if at least one of its mutants uses a checked operator. The inner loop
		// stops at the first match. Example: a version with mutants [ror, aor] and only AOR
		// checked matches at i = 1 and is kept. A version with no mutants is never kept.
		Hashtable<String,Version> vs = control.getGeneratedMutantsResults().getVersiones();
		for (String vk : vs.keySet()) {
			Version v = vs.get(vk);
			boolean addVersion = false;
			Vector<Mutant> ms = v.getMutantes();
			for (int i=0;i<ms.size() && !addVersion;i++) {
				Mutant m = ms.get(i);
				if (selectedOperators.containsKey(m.getOperador())) {
					addVersion = true;
				}
			}
			if (addVersion) {
				retorno.put(vk, vk);
			}
		}
		return retorno;
	}
	
	private String createTextAssertions() {
		// The pre block keeps the tab indentation and newlines added below. Only the call text is
		// HTML-escaped; assertion strings are appended as they come.
		String assertions = "<html><pre>\n";
		Hashtable<String,String> sm = obtainSelectedMutants();
		if (selectedTest != null) {
			TestCaseSugerenceT tc = tsSugerences.getTests().get(selectedTest);
			// Copying the position keys into a TreeSet puts the calls in ascending position order
			// whatever order the map uses. Example: keys {3, 1, 2} are output as 1, 2, 3.
			TreeSet<Integer> ids = new TreeSet<Integer>();
			ids.addAll(tc.getLlamadasPos().keySet());
			for (Integer pos : ids) {
				LlamadaSugerenceT l = tc.getLlamadasPos().get(pos);
				String assertLlamada = "<b>"+l.getLlamada().replace("<","&lt;").replace(">","&gt;")+"</b>\n";
				Vector<TextAssertion> av = l.createTextAssertions();
				for(TextAssertion t : av) {
					// The difference is taken from whichever of the two assertion kinds t is. It
					// holds the mutant ids that revealed it.
					ValorT v = null;
					if (t instanceof TextAssertionObjeto) {
						v = ((TextAssertionObjeto)t).getDiference();
					}
					else if (t instanceof TextAssertionValor) {
						v = ((TextAssertionValor)t).getDiference();
					}
					boolean poner = false;
					// An assertion is kept if any of its mutant ids, with its first character
					// removed, is a key from obtainSelectedMutants. Example: id "a5" is looked up
					// as "5". The loop stops at the first hit.
					for (int i=0; i<v.getIdsM().size() && !poner;i++) {
						if (sm.containsKey(v.getIdsM().get(i).substring(1))) {
							poner = true;
						}
					}
					if (poner) {
						// For objects the kinds are added in a fixed order (nullity, non-nullity,
						// null references, non-null references, types), each line tab-indented
						// under the bold call.
						if (t instanceof TextAssertionObjeto) {
							TextAssertionObjeto to = (TextAssertionObjeto)t;
							if (chckbxnullO.isSelected()) {
								Vector<String> ass = to.getAssertionsNulidad();
								for (String a : ass) {
									assertLlamada += "\t"+a+"\n";
								}
							}
							if (chckbxnonNullO.isSelected()) {
								Vector<String> ass = to.getAssertionsNoNulidad();
								for (String a : ass) {
									assertLlamada += "\t"+a+"\n";
								}
							}
							if (chckbxNullReferences.isSelected()) {
								Vector<String> ass = to.getAssertionsReferencesNulas();
								for (String a : ass) {
									assertLlamada += "\t"+a+"\n";
								}
							}
							if (chckbxNonNullReferences.isSelected()) {
								Vector<String> ass = to.getAssertionsReferencesNoNulas();
								for (String a : ass) {
									assertLlamada += "\t"+a+"\n";
								}
							}
							if (chckbxTypes.isSelected()) {
								Vector<String> ass = to.getAssertionsTypes();
								for (String a : ass) {
									assertLlamada += "\t"+a+"\n";
								}
							}
						}
						else if (t instanceof TextAssertionValor) {
							// For values only nullity, non-nullity and equality apply; the
							// reference and Types boxes have no effect here.
							if (chckbxnullO.isSelected()) {
								TextAssertionValor to = (TextAssertionValor)t;
								Vector<String> ass = to.getAssertionsNulidad();
								for (String a : ass) {
									assertLlamada += "\t"+a+"\n";
								}
								
							}
							if (chckbxnonNullO.isSelected()) {
								TextAssertionValor to = (TextAssertionValor)t;
								Vector<String> ass = to.getAssertionsNoNulidad();
								for (String a : ass) {
									assertLlamada += "\t"+a+"\n";
								}					
								
							}
							if (checkBoxIgualIgual.isSelected()) {
								TextAssertionValor to = (TextAssertionValor)t;
								Vector<String> ass = to.getAssertionsValor();
								for (String a : ass) {
									assertLlamada += "\t"+a+"\n";
								}
							}													
						}
					}
				}
				// Exception differences pass the same mutant filter and must also report
				// isLaunchedOriginal(). This filtering runs even when Exceptions is unchecked, but
				// its result is only used when it is checked.
				TextAssertionException exa = l.createTextAssertionsException();
				Vector<ValorExceptionT> selectedvs = new Vector<ValorExceptionT>();
				for (ValorExceptionT vt : exa.getDiferences()) {
					boolean poner = false;
					for (int i=0; i<vt.getIdsM().size() && !poner;i++) {
						if (sm.containsKey(vt.getIdsM().get(i).substring(1))) {
							poner = true;
						}
					}
					if (poner && vt.isLaunchedOriginal()) {
						selectedvs.add(vt);
					}
				}
				if (chckbxExceptions.isSelected()) {
					// Each kept difference is wrapped in its own TextAssertionException and merged
					// into one. createAssertions then runs once over the merged object.
					TextAssertionException newEX = new TextAssertionException();
					for (ValorExceptionT vt : selectedvs) {
						TextAssertionException exaux = new TextAssertionException(vt,"");
						newEX.combine(exaux);	
					}
					newEX.createAssertions();
					// The pre text goes in front of the bold call line, so it wraps the call. The
					// post texts are appended as they are, with no tab or newline added here.
					if (newEX.getPreText() != null) {
						assertLlamada = newEX.getPreText()+assertLlamada;
					}
					for (String a : newEX.getPostTexts()) {
						assertLlamada += a;
					}
				}
				// A blank line separates the block of one call from the next.
				assertions += assertLlamada+"\n";
			}
		}
		// The compound assignment closes the html/pre wrapper and returns the whole string.
		return assertions += "</pre></html>";
	}

	/**
	 * Shared by every checkbox. It uses the stored selectedTest rather than reading the list
	 * again, so the current test stays shown while the filters change.
	 */
	public void actualizaAsserts() {
		textPane.setText(createTextAssertions());
	}
	
}
