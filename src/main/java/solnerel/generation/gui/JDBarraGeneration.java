/*
 * Shows a progress dialog while a WindowThread runs one of three jobs: building mutant versions,
 * mounting versions from a combination algorithm, or deleting earlier files. Each constructor
 * creates the worker thread for its job and sizes the bar, and run() starts that thread. The
 * worker, or the Cancel button, disposes the dialog. Progress arrives either through showMessage,
 * which also updates the label, or through the IProgressBar methods setMax and increment.
 */
package solnerel.generation.gui;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.combination.CombinationAlgorithm;
import solnerel.generation.domain.ClassesSystem;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A progress bar when dealing with operator application or mutant generation 
 * 
 */
public class JDBarraGeneration extends JDialog implements IProgressBar{

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JButton jButtonC = null;
	private ControlSolnerel control;
	private IVersionerWindow vwindow;
	private WindowThread t;
	private int nValues;
	private JProgressBar jProgressBar = null;
	/**
	 * When false, showMessage only changes the label; the deletion constructor clears it, so the
	 * bar moves only through setMax and increment.
	 */
	private boolean incrementarConMsg=true;
	
	
	/**
	 * @param owner
	 * @param c
	 * @param directorios
	 * @param lmut
	 * @param selectedClasses
	 */
	public JDBarraGeneration(Frame owner, ControlSolnerel c, Vector<String> directorios, 
			Vector<String> lmut, ClassesSystem selectedClasses) {
		super(owner);
		control=c;
		t=new WindowThread(c,this,directorios,lmut,selectedClasses);	
		// initialize() must run before the next lines because it creates jProgressBar through
		// getJContentPane; calling setMaximum first would throw a NullPointerException.
		initialize();
		this.setTitle("Generating mutants");
		// The bar's maximum is the number of entries in lmut.
		this.jProgressBar.setMaximum(lmut.size());
	}
	
	public JDBarraGeneration(Frame owner, ControlSolnerel c,CombinationAlgorithm algoritmo) {
		super(owner);
		control=c;
		t=new WindowThread(c,this,algoritmo);
		initialize();
		this.setTitle("Mounting versions");
		// Fixed maximum of 1000; showMessage wraps back to 0 on reaching it, so the bar cycles
		// instead of measuring a known total.
		this.jProgressBar.setMaximum(1000);
	}
	
	
	public JDBarraGeneration(Frame owner, ControlSolnerel c,IVersionerWindow v) {
		super(owner);
		control=c;
		t=new WindowThread(c,this,v);
		initialize();
		this.setTitle("Deleting files");
		this.jProgressBar.setMaximum(1);
		this.incrementarConMsg=false;
	}
	

	
	public void run(){
		// Only starts the worker; nothing here makes the dialog visible.
		t.start();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(348, 207);
		this.setContentPane(getJContentPane());

	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints2.gridy = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints.gridy = 0;
			jLabel = new JLabel();
			jLabel.setText("");
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.setBackground(Color.white);
			jContentPane.add(jLabel, gridBagConstraints);
			jContentPane.add(getJButtonC(), gridBagConstraints2);
			jContentPane.add(getJProgressBar(), gridBagConstraints1);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jButtonC
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonC() {
		if (jButtonC == null) {
			jButtonC = new JButton();
			jButtonC.setText("Cancel");
			jButtonC.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancel();
				}
			});
		}
		return jButtonC;
	}
	
	public void cancel()
	{
		// Interrupting only signals the worker thread; the dialog closes at once, whether or not
		// the running job reacts to the signal.
		t.interrupt();
		this.dispose();
	}
	
	/**
	 * @param message
	 */
	public void showMessage(String message)
	{
		jLabel.setText(message);		
		if (incrementarConMsg){
			// Wraps to 0 at the maximum instead of going past it; for example, with maximum 3 and
			// starting from 0, the values run 1, 2, 3, 0, 1.
			if (jProgressBar.getValue()>=jProgressBar.getMaximum())
				jProgressBar.setValue(0);
			else
				jProgressBar.setValue(jProgressBar.getValue()+1);
			}
	}

	/**
	 * This method initializes jProgressBar	
	 * 	
	 * @return javax.swing.JProgressBar	
	 */
	private JProgressBar getJProgressBar() {
		if (jProgressBar == null) {
			jProgressBar = new JProgressBar();		
		}
		return jProgressBar;
	}
	
	
	@Override
	public void setMax(int max) {
		jProgressBar.setMaximum(max);
		// Resets the value so that a new total starts from empty.
		jProgressBar.setValue(0);
	} 

	@Override
	public void increment() {
		// No wrap here: past the maximum, the bar's model keeps the value at the maximum.
		jProgressBar.setValue(jProgressBar.getValue()+1);	
	}
	
	

}
