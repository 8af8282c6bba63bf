/*
 * Shows a dialog listing every selected test case of every selected suite in the given test
 * system, plus the oracle suggestions for the one the user picks. The list is filled once, when
 * the content pane is first built, with entries of the form suite_case. Picking an entry runs
 * cargarSugerencias, which passes that text to the controller and puts the returned text in a
 * read-only area. Components are created lazily by getters that build on first call and return the
 * same instance afterwards.
 */
package solnerel.oracleAssistance.gui;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JDOracleSugerences extends JDialog {


	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JScrollPane jScrollPaneTest = null;
	private JList jListTests = null;
	private JLabel jLabelTest = null;
	private JTextArea jTextAreaSugerences = null;
	private JLabel jLabelS = null;
	private JScrollPane jScrollPaneS = null;
	private DefaultListModel listModel = null;  
	/**
	 * Controller queried for the suggestions text each time the selection changes.
	 */
	private ControlSolnerel control;
	/**
	 * Test system whose selection flags decide which entries appear; read only when the list is
	 * built.
	 */
	private TestSystem ts;

	public JDOracleSugerences(Frame owner, ControlSolnerel c,TestSystem t) {
		super(owner);
		control=c;
		// Both fields must be set before initialize, because building the list reads ts and the
		// listener later uses control.
		ts=t;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(616, 449);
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
			// Right column, row 1: the suggestions area; weightx and weighty of 1 give it the
			// extra space.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints4.weightx = 1.0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			jLabelS = new JLabel();
			jLabelS.setText("Sugerences");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints1.gridy = 0;
			jLabelTest = new JLabel();
			jLabelTest.setText("Test cases");
			// Left column, row 1: the test list grows vertically but, with weightx 0, not
			// horizontally, so extra width goes to the suggestions area.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints.ipadx = 0;
			gridBagConstraints.gridx = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getJScrollPaneTest(), gridBagConstraints);
			jContentPane.add(jLabelTest, gridBagConstraints1);
			jContentPane.add(jLabelS, gridBagConstraints3);
			jContentPane.add(getJScrollPaneS(), gridBagConstraints4);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jScrollPaneTest	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneTest() {
		if (jScrollPaneTest == null) {
			jScrollPaneTest = new JScrollPane();
			jScrollPaneTest.setViewportView(getJListTests());
		}
		return jScrollPaneTest;
	}

	/**
	 * This method initializes jListTests	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJListTests() {
		if (jListTests == null) {
			listModel = new DefaultListModel();
			for(TestSuite tsu: ts.getTestSuites()){
				// A case appears only when both its suite and the case itself are selected; order
				// follows the collections returned by the test system.
				if(tsu.isSelected()){
					for(TestCase tc:tsu.getTestCases()){
						if(tc.isSelected()){
							// The entry text is also the key sent to the controller, e.g. suite
							// Calc and case testAdd give Calc_testAdd.
							String test=new StringBuilder(String.valueOf(tsu.getName())).append("_").append(tc.getName()).toString();
							listModel.addElement(test);
						}
					}
				}
			}
			jListTests = new JList(listModel);
			// Single selection means getSelectedValue names at most one test.
			jListTests.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jListTests.addListSelectionListener(new ListSelectionListener(){
				public void valueChanged(ListSelectionEvent e) {
					cargarSugerencias();
				}
			});
		}
		return jListTests;
	}

	/**
	 * This method initializes jTextAreaSugerences	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getJTextAreaSugerences() {
		if (jTextAreaSugerences == null) {
			jTextAreaSugerences = new JTextArea();
			jTextAreaSugerences.setEditable(false);
		}
		return jTextAreaSugerences;
	}

	/**
	 * This method initializes jScrollPaneS	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneS() {
		if (jScrollPaneS == null) {
			jScrollPaneS = new JScrollPane();
			jScrollPaneS.setViewportView(getJTextAreaSugerences());
		}
		return jScrollPaneS;
	}
	
	public void cargarSugerencias() {
		// getSelectedValue returns null when nothing is selected, and that null is passed on to
		// the controller.
		String test=(String)jListTests.getSelectedValue();
		String sugerences=control.getOracleSugerences(test);
		jTextAreaSugerences.setText(sugerences);
	}
				
	


}
