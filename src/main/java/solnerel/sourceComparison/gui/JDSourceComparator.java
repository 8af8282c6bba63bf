/*
 * Shows a dialog with the original and the mutant source side by side in two HTML text panes whose
 * vertical scroll bars follow each other, plus a checkbox for marking the mutant as equivalent.
 * Each constructor fetches the pair of styled documents from the controller before initialize
 * builds the lazily created components, because the text panes read od and md when they are made.
 * The caller reads the checkbox through isEquivalent, and the Hom constructor disables it.
 */
package solnerel.sourceComparison.gui;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.combination.homs.domain.Hom;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultStyledDocument;

public class JDSourceComparator extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JScrollPane jScrollPaneMS = null;
	private JTextPane jTextPaneMS = null;
	private JScrollPane jScrollPaneOS = null;
	private JTextPane jTextPaneOS = null;

	protected ControlSolnerel  control;

	protected String version;
	
	/**
	 * od fills the left pane under the Original label and md the right pane under the Mutant
	 * label; both must be set before initialize runs.
	 */
	protected DefaultStyledDocument od,md;

	public JDSourceComparator(Window w, ControlSolnerel controller, String version, boolean equivalente) {
		super(w);
		this.control = controller;
		this.version = version;
		// Element 0 of the returned vector is used as the original code and element 1 as the
		// mutant code; fewer than two elements makes get throw.
		Vector<DefaultStyledDocument> dcs = control.getComparedCodes(version);
		od = dcs.get(0);
		md = dcs.get(1);
		initialize();
		// When the caller passes true, the box starts checked, so isEquivalent returns true unless
		// the user clears it.
		if (equivalente)
			getJCheckBoxEquivalent().setSelected(true);
	}
	
	public JDSourceComparator(Window w, ControlSolnerel controller, Hom hom) {
		super(w);
		this.control = controller;
		this.version = version;
		Vector<DefaultStyledDocument> dcs = control.getComparedCodesHOMs(hom);
		od = dcs.get(0);
		md = dcs.get(1);
		initialize();
		// The box starts unchecked and cannot be changed, so isEquivalent always returns false for
		// this dialog.
		getJCheckBoxEquivalent().setEnabled(false);
		
	}
	
	public boolean isEquivalent() {
		return this.getJCheckBoxEquivalent().isSelected();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(839, 584);
		this.setTitle("Source comparison");
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built once, and later calls return the same panel. The constraints put the original
		// label and pane in column 0 and the mutant ones in column 1, both panes in row 2 with
		// equal weights so they share extra space evenly, and the checkbox in row 3 spanning both
		// columns.
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.gridy = 3;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.weighty = 1.0;
			gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints5.gridx = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints4.gridx = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints3.gridy = 1;
			jLabel3 = new JLabel();
			jLabel3.setText("Original source code");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints2.gridy = 1;
			jLabel2 = new JLabel();
			jLabel2.setText("Mutant source code");
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(jLabel2, gridBagConstraints3);
			jContentPane.add(jLabel3, gridBagConstraints2);
			jContentPane.add(getJScrollPaneMS(), gridBagConstraints5);
			jContentPane.add(getJScrollPaneOS(), gridBagConstraints4);
			jContentPane.add(getJCheckBoxEquivalent(), gridBagConstraints1);			
		}
		return jContentPane;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneMS() {
		if (jScrollPaneMS == null) {
			jScrollPaneMS = new JScrollPane();
			jScrollPaneMS.setViewportView(getJTextPaneMS());
			// Copies this bar's value to the other pane's bar; jScrollPaneOS is created after this
			// pane in getJContentPane, but before any scroll event can fire. The two listeners
			// stop echoing because setting a model to its current value fires no change event.
			jScrollPaneMS.getVerticalScrollBar().getModel().addChangeListener(new ChangeListener(){
				public void stateChanged(ChangeEvent e) {
					int v = jScrollPaneMS.getVerticalScrollBar().getModel().getValue();
					jScrollPaneOS.getVerticalScrollBar().getModel().setValue(v);	
				}
			});
		}
		return jScrollPaneMS;
	}

	/**
	 * This method initializes jTextPane	
	 * 	
	 * @return javax.swing.JTextPane	
	 */
	private JTextPane getJTextPaneMS() {
		if (jTextPaneMS == null) {
			jTextPaneMS = new JTextPane();
			// Content type is set first; the given styled document then replaces the one that call
			// created.
			jTextPaneMS.setContentType("text/html");
			jTextPaneMS.setDocument(md); 
		}
		return jTextPaneMS;
	}
	
	private boolean oscroll = false;
	private JCheckBox jCheckBoxEquivalent = null;

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneOS() {
		if (jScrollPaneOS == null) {
			jScrollPaneOS = new JScrollPane();
			jScrollPaneOS.setViewportView(getJTextPaneOS());
			// Mirror of the listener on the mutant pane, so scrolling either side moves both.
			jScrollPaneOS.getVerticalScrollBar().getModel().addChangeListener(new ChangeListener(){
				public void stateChanged(ChangeEvent e) {
					int v = jScrollPaneOS.getVerticalScrollBar().getModel().getValue();
					jScrollPaneMS.getVerticalScrollBar().getModel().setValue(v);	
				}
			});
			int m = jTextPaneOS.getText().split("\n").length;
			jScrollPaneOS.getVerticalScrollBar().getModel().setMaximum(m);			
		}
		return jScrollPaneOS;
	}

	/**
	 * This method initializes jTextPane	
	 * 	
	 * @return javax.swing.JTextPane	
	 */
	private JTextPane getJTextPaneOS() {
		if (jTextPaneOS == null) {
			jTextPaneOS = new JTextPane();
			jTextPaneOS.setContentType("text/html");
			jTextPaneOS.setDocument(od); 
		}
		return jTextPaneOS;
	}

	/**
	 * This method initializes jCheckBoxEquivalent	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBoxEquivalent() {
		// The constructors reach the checkbox through this getter after initialize, and
		// getJContentPane adds this same instance.
		if (jCheckBoxEquivalent == null) {
			jCheckBoxEquivalent = new JCheckBox();
			jCheckBoxEquivalent.setText("Mark as equivalent");
		}
		return jCheckBoxEquivalent;
	}

}
