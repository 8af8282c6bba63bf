/*
 * Lets the user view and edit the settings held by a ControlSolnerel. Every widget is seeded from
 * control.getConfiguration(), and okAction gathers all values into a single
 * control.setConfigurationValues call before disposing the dialog. Widgets are built lazily by
 * getter methods that create a component on the first call and return the same instance
 * afterwards. The constructor's initialize call reaches getJContentPane, which builds the five
 * tabs through getTabbedPane and then applies the saved comparison mode and mutation kind.
 * Listener methods such as cbTOutAction, stateChange and smChange read component fields directly,
 * so they only work once that construction has run. Cancel and window closing dispose the dialog
 * without storing anything.
 */
package solnerel.gui;

import solnerel.controller.ControlSolnerel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Comparison mode and mutation kind are stored as integers and translated to and from two
 * radio-button groups here. Comparison mode uses 0 toString, 1 fields, 2 toString-or-fields, 3
 * hashcode, 4 toString-or-hashcode and 5 oracle. Mutation kind uses 0 flexible weak, 1 BB-Weak/1,
 * 2 BB-Weak/N, 3 strong and 4 functional qualification.
 */
public class JDConfiguration extends JDialog {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until getJContentPane first runs; that null test is what makes the whole
	 * component tree be built only once.
	 */
	private JPanel jContentPane = null;
	private JLabel jLabelVF = null;
	private JTextField jTextFieldVF = null;
	private JButton jButtonSVF = null;
	private JLabel jLabelTF = null;
	private JTextField jTextFieldTF = null;
	private JButton jButtonSTF = null;
	private JButton jButtonOK = null;
	private JButton jButtonCancel = null;
	/**
	 * Holds Double values (see getJSpinnerWaitTime) and is enabled only while jCheckBoxUseTimeOut
	 * is ticked.
	 */
	private JSpinner jSpinnerWaitTime = null; 
	/**
	 * Enabled for every comparison choice except plain toString; stateChange keeps it in step.
	 */
	private JSpinner jSpinnerDepth = null;
	/**
	 * Source of every initial value shown and the only receiver of the edited values. Many getters
	 * read it, so it must be assigned before initialize runs.
	 */
	private ControlSolnerel control;

	private JRadioButton jRadioButtonOracle = null;
	private JRadioButton jRadioButtonToString = null;
	private JRadioButton jRadioButtonFields = null;
	private JRadioButton jRadioButtonToStringOrFields = null;
	private JLabel jLabelComparationMethod = null;
	private JLabel jLabelLag = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	/**
	 * When ticked, the four IP and port fields are disabled, yet okAction still parses and
	 * validates their text.
	 */
	private JCheckBox jCheckBoxLocal = null;
	private JLabel jLabel2IpL = null;
	private JTextField jTextFieldIPLocal = null;
	private JTextField jTextFieldPortLocal = null;
	private JTextField jTextFieldIPServer = null;
	private JTextField jTextFieldPortServer = null;
	private JLabel jLabel2PLocal = null;
	private JLabel jLabel2sip = null;
	private JLabel jLabel2sp = null;
	/**
	 * Always disabled, so okAction hands back the stored bytecode flag unchanged.
	 */
	private JCheckBox jCheckBoxBMIR = null;
	private JPanel jPanelAvanced = null;
	private JPanel jPanelBasicOptions = null;
	
	private JLabel jLabelCTF;
	private JTextField jTextFieldCTF;
	private JButton jButtonCTF;
	
	private JPanel jPanelMutationKind;
	private JRadioButton jRadioButtonFWM = null;
	private JRadioButton jRadioButtonWM1 = null;
	private JRadioButton jRadioButtonWMN = null;
	private JRadioButton jRadioButtonSM = null;
	private JLabel jLabel2 = null;
	
	/**
	 * Its getter sets no selection; the constructor loads the stored flag after initialize.
	 */
	private JCheckBox jCheckBoxCostIntrumentation = null;
	private JLabel jLabel3;
	private JRadioButton jRadioButtonFQ;
	private JRadioButton jRadioButtonHashcode;
	private JRadioButton jRadioButtonToStringOrHashcode;
	
	private JSpinner jSpinnerNProcess;
	private JCheckBox jCheckBoxStopExecution;
	private JCheckBox jCheckBoxUseTimeOut = null;
	private JCheckBox jCheckBoxRExecutions = null;
	private JLabel jLabelRE = null;
	
	private JCheckBox jCheckBoxStoreTimes = null;
	private JLabel jLabelST = null;
	
	private JScrollPane sp;
	/**
	 * Its value is sent as the comparison count, unless chckbxNewCheckBox is ticked, in which case
	 * Integer.MAX_VALUE is sent instead.
	 */
	private JSpinner spinner;
	/**
	 * The "Max" box. Ticking it disables spinner and makes okAction store the Integer.MAX_VALUE
	 * sentinel.
	 */
	private JCheckBox chckbxNewCheckBox;
	private JTabbedPane tabbedPane;
	private JPanel jpRemoteExecution;
	private JPanel jpMutationKind;
	private JPanel jpComparisonMethod;
	// strong mutation scan options
	private JCheckBox chckbxScanFiles;
	private JCheckBox chckbxScanSockets;

	// constructor with owner
	public JDConfiguration(Frame owner, ControlSolnerel c) {
		super(owner);
		// Assigned before initialize because the component getters read the configuration through
		// this reference.
		this.control=c;
		initialize();	
		// Must follow initialize, since it reads jSpinnerWaitTime and jCheckBoxUseTimeOut, which
		// only exist once the basic tab is built. It makes the wait spinner's enabled state match
		// the loaded use-timeout flag.
		cbTOutAction();
		// Overwrites the placeholder text that getJTextFieldVF puts into the version field.
		jTextFieldVF.setText(this.control.getConfiguration().getVersionFolder());
		jTextFieldTF.setText(this.control.getConfiguration().getTestFolder());
		jCheckBoxCostIntrumentation.setSelected(this.control.getConfiguration().getCostInstrumentation());
	}

	// initializes the GUI
	private void initialize() {
		// setMinimumSize enlarges a window that is already smaller than the minimum, so the 648
		// width becomes 650 while the 336 height is kept.
		this.setSize(648, 336);
		this.setMinimumSize(new Dimension(650, 330));
		this.setResizable(true);
		this.setTitle("Configuration");
		this.setContentPane(getJContentPane());
		// Closing from the title bar goes through cancelAction, so it discards edits exactly as
		// the Cancel button does.
		this.addWindowListener(new WindowAdapter() {   
            public void windowClosing(WindowEvent e) {    
            	cancelAction();
            }
        });
	}

	
	// builds content pane
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabelLag = new JLabel();
			jLabelLag.setText("Timeout:");
			// jLabelTF and jLabelVF must exist before getTabbedPane runs, because
			// getJPanelBasicOptions adds these fields directly rather than through getters.
			jLabelTF = new JLabel();
			jLabelTF.setText("Test cases folder:");
			jLabelVF = new JLabel();
			jLabelVF.setText("Version folder:");
			jContentPane = new JPanel();
			GridBagLayout gbl_jContentPane = new GridBagLayout();
			
			jContentPane.setLayout(gbl_jContentPane);
			// Cancel sits in column 1 and OK in column 0 behind a 150-pixel left inset, so both
			// buttons share the row below the tabs.
			GridBagConstraints gbc_jButtonCancel = new GridBagConstraints();
			gbc_jButtonCancel.anchor = GridBagConstraints.WEST;
			gbc_jButtonCancel.insets = new Insets(0, 0, 5, 5);
			gbc_jButtonCancel.gridx = 1;
			gbc_jButtonCancel.gridy = 1;
			jContentPane.add(getJButtonCancel(), gbc_jButtonCancel);
			GridBagConstraints gbc_jButtonOK = new GridBagConstraints();
			gbc_jButtonOK.anchor = GridBagConstraints.WEST;
			gbc_jButtonOK.insets = new Insets(0, 150, 5, 0);
			gbc_jButtonOK.gridx = 0;
			gbc_jButtonOK.gridy = 1;
			jContentPane.add(getJButtonOK(), gbc_jButtonOK);
			// The tabs take row 0 across both columns with weights of 1.0, so they absorb all
			// extra space on resize while the button row keeps its height.
			GridBagConstraints gbc_tabbedPane = new GridBagConstraints();
			gbc_tabbedPane.weighty = 1.0;
			gbc_tabbedPane.weightx = 1.0;
			gbc_tabbedPane.fill = GridBagConstraints.BOTH;
			gbc_tabbedPane.anchor = GridBagConstraints.NORTHWEST;
			gbc_tabbedPane.gridwidth = 2;
			gbc_tabbedPane.gridx = 0;
			gbc_tabbedPane.gridy = 0;
			// Building the tabs here creates every component the later steps touch, including
			// jSpinnerDepth and the scan check boxes that the radio buttons' change listeners
			// reach.
			jContentPane.add(getTabbedPane(), gbc_tabbedPane);
			
			// The six comparison buttons share one group, so selecting one clears the others.
			// getJRadioButtonToString already selected toString, and a ButtonGroup keeps the first
			// selected button it receives, so toString is the group's choice before the saved mode
			// is applied.
			ButtonGroup group = new ButtonGroup();
			group.add(getJRadioButtonFields());
			group.add(getJRadioButtonToString());
			group.add(getJRadioButtonToStringOrFields());
			group.add(getJRadioButtonHashcode());
			group.add(getJRadioButtonToStringOrHashcode());
			group.add(getJRadioButtonOracle());
			
			// The five mutation-kind buttons form a second, independent group; the flexible weak
			// button starts selected from its getter.
			ButtonGroup group2 = new ButtonGroup();
			group2.add(getJRadioButtonFWM());
			group2.add(getJRadioButtonWM1());
			group2.add(getJRadioButtonWMN());
			group2.add(getJRadioButtonSM());
			group2.add(getJRadioButtonFQ());
			
			// The stored mode picks a button: 0 toString, 1 fields, 3 hashcode, 4
			// toString-or-hashcode, 5 oracle. Any other value, 2 included and also out-of-range
			// numbers such as -1 or 9, selects toString-or-fields. Selecting a non-toString button
			// makes the group deselect toString, which fires its change listener and enables the
			// depth spinner; for mode 0 the spinner stays disabled as created.
			int cm=this.control.getConfiguration().getComparationMode(); 	    
		    if (cm==0) {
		    	getJRadioButtonFields().setSelected(false);
				getJRadioButtonToString().setSelected(true);
				getJRadioButtonToStringOrFields().setSelected(false);
				getJRadioButtonHashcode().setSelected(false);
				getJRadioButtonToStringOrHashcode().setSelected(false);
				getJRadioButtonOracle().setSelected(false);
		    } else {
		    	if (cm==1) {
		    		getJRadioButtonFields().setSelected(true);
					getJRadioButtonToString().setSelected(false);
					getJRadioButtonToStringOrFields().setSelected(false);
					getJRadioButtonHashcode().setSelected(false);
					getJRadioButtonToStringOrHashcode().setSelected(false);
					getJRadioButtonOracle().setSelected(false);
		    	} 
		    	else {
		    		if (cm==3) {
		    			getJRadioButtonFields().setSelected(false);
						getJRadioButtonToString().setSelected(false);
						getJRadioButtonToStringOrFields().setSelected(false);
						getJRadioButtonHashcode().setSelected(true);
						getJRadioButtonToStringOrHashcode().setSelected(false);
						getJRadioButtonOracle().setSelected(false);
		    		}
		    		else {
		    			if (cm==4) {
			    			getJRadioButtonFields().setSelected(false);
							getJRadioButtonToString().setSelected(false);
							getJRadioButtonToStringOrFields().setSelected(false);
							getJRadioButtonHashcode().setSelected(false);
							getJRadioButtonToStringOrHashcode().setSelected(true);
							getJRadioButtonOracle().setSelected(false);
			    		}
		    			else {
		    				if (cm==5) {
				    			getJRadioButtonFields().setSelected(false);
								getJRadioButtonToString().setSelected(false);
								getJRadioButtonToStringOrFields().setSelected(false);
								getJRadioButtonHashcode().setSelected(false);
								getJRadioButtonToStringOrHashcode().setSelected(false);
								getJRadioButtonOracle().setSelected(true);
				    		} else {
				    			getJRadioButtonFields().setSelected(false);
								getJRadioButtonToString().setSelected(false);
								getJRadioButtonToStringOrFields().setSelected(true);
								getJRadioButtonHashcode().setSelected(false);
								getJRadioButtonToStringOrHashcode().setSelected(false);
								getJRadioButtonOracle().setSelected(false);
				    		}
		    			}
		    		}
		    	}
		    }
		    
		    //choose the mutation kind
		    int mk=this.control.getConfiguration().getMutationKind();
		    // Stored kinds 0 to 3 pick flexible weak, BB-Weak/1, BB-Weak/N or strong, and every
		    // other value falls through to functional qualification. Choosing strong fires the
		    // strong button's change listener, and smChange then enables the scan boxes.
		    if(mk==0) {
		    	getJRadioButtonFWM().setSelected(true);
				getJRadioButtonWM1().setSelected(false);
				getJRadioButtonWMN().setSelected(false);
				getJRadioButtonSM().setSelected(false);
				getJRadioButtonFQ().setSelected(false);
		    }
		    else {
		    	if(mk==1) {
		    		getJRadioButtonFWM().setSelected(false);
					getJRadioButtonWM1().setSelected(true);
					getJRadioButtonWMN().setSelected(false);
					getJRadioButtonSM().setSelected(false);
					getJRadioButtonFQ().setSelected(false);
		    	} else {
		    		if(mk==2) {
		    			getJRadioButtonFWM().setSelected(false);
						getJRadioButtonWM1().setSelected(false);
						getJRadioButtonWMN().setSelected(true);
						getJRadioButtonSM().setSelected(false);
						getJRadioButtonFQ().setSelected(false);
		    		} else {
		    			if(mk==3) {
		    				getJRadioButtonFWM().setSelected(false);
							getJRadioButtonWM1().setSelected(false);
							getJRadioButtonWMN().setSelected(false);
							getJRadioButtonSM().setSelected(true);
							getJRadioButtonFQ().setSelected(false);
		    			} else {
		    				//Functional Qualification
		    				getJRadioButtonFWM().setSelected(false);
							getJRadioButtonWM1().setSelected(false);
							getJRadioButtonWMN().setSelected(false);
							getJRadioButtonSM().setSelected(false);
							getJRadioButtonFQ().setSelected(true);
		    			}
		    		}
		    	}	    	
		    }
		}
		// Later calls skip construction and return the pane already built.
		return jContentPane;
	}

	// creates text fields
	private JTextField getJTextFieldVF() {
		if (jTextFieldVF == null) {
			jTextFieldVF = new JTextField();
			// Not editable, so the Select button's chooser is the only way to change this path.
			jTextFieldVF.setEditable(false);
			// Placeholder only; the constructor replaces it with the configured version folder
			// right after initialize.
			jTextFieldVF.setText("c:/dominio");
		}
		return jTextFieldVF;
	}

	// creates buttons
	private JButton getJButtonSVF() {
		if (jButtonSVF == null) {
			jButtonSVF = new JButton();
			jButtonSVF.setText("Select");
			// The chosen path only goes into the text field; nothing reaches the configuration
			// until okAction.
			jButtonSVF.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					selectVersionFolder();      
				}
			});
		}
		return jButtonSVF;
	}

	// creates text fields 
	private JTextField getJTextFieldTF() {
		if (jTextFieldTF == null) {
			jTextFieldTF = new JTextField();
			// Read-only like the version field; it is filled by the constructor and by
			// selectTestFolder.
			jTextFieldTF.setEditable(false);
		}
		return jTextFieldTF;
	}

	// creates buttons
	private JButton getJButtonSTF() {
		if (jButtonSTF == null) {
			jButtonSTF = new JButton();
			jButtonSTF.setText("Select");
			jButtonSTF.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					selectTestFolder();
				}
			});
		}
		return jButtonSTF;
	}

	// creates buttons
	private JButton getJButtonOK() {
		if (jButtonOK == null) {
			jButtonOK = new JButton();
			jButtonOK.setText("OK");
			jButtonOK.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// This does not always close the dialog: okAction returns early on a bad port
					// and keeps the dialog open on a bad IP.
					okAction();
				}
			});
		}
		return jButtonOK;
	}

	// creates buttons
	private JButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new JButton();
			jButtonCancel.setText("Cancel");
			jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					cancelAction();
				}
			});
		}
		return jButtonCancel;
	}

	// creates spinners
	private JSpinner getJSpinnerWaitTime() {
		if (jSpinnerWaitTime == null) {
			// The double arguments select SpinnerNumberModel's double constructor, so the spinner
			// holds Double values: minimum 1000, step 1000, and a maximum equal to the double
			// nearest Long.MAX_VALUE. That constructor throws IllegalArgumentException when the
			// initial value lies outside the range, so the stored wait time must be at least 1000
			// for the dialog to be built.
			SpinnerModel waitModel=new SpinnerNumberModel(this.control.getConfiguration().getWaitTime(), 1000.0, 9.223372036854776E18D, 1000.0);
			jSpinnerWaitTime = new JSpinner(waitModel);

			// The "#" pattern shows whole numbers with no grouping or decimals, so a value of
			// 5000.0 displays as 5000.
			jSpinnerWaitTime.setEditor(new JSpinner.NumberEditor(jSpinnerWaitTime, "#"));			
		}
		return jSpinnerWaitTime;
	}
	
	// creates spinner
	private JSpinner getJSpinnerDepth() {
		if (jSpinnerDepth == null) {
			// Range 1 to Integer.MAX_VALUE in steps of 1. As with the wait spinner, a stored depth
			// outside that range makes the model constructor throw.
			SpinnerModel depthModel=new SpinnerNumberModel(this.control.getConfiguration().getDepth(), 1, Integer.MAX_VALUE, 1);
			jSpinnerDepth = new JSpinner(depthModel);
			jSpinnerDepth.setEditor(new JSpinner.NumberEditor(jSpinnerDepth, "#"));			
			// Starts disabled to match the default toString selection; stateChange enables it once
			// another comparison method is chosen.
			jSpinnerDepth.setEnabled(false);
		}
		return jSpinnerDepth;
	}

	// selects the version folder
	public void selectVersionFolder() {
		// A fresh chooser is made on each call, so it opens in the chooser's default directory
		// rather than at the field's current path.
		JFileChooser fc = new JFileChooser(); 
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = fc.showOpenDialog(this);
		// Only an approved choice updates the field; cancelling or closing the chooser leaves the
		// previous path in place.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			jTextFieldVF.setText(fc.getSelectedFile().getPath());
		}
	}

	// selects test cases folder
	public void selectTestFolder() {
		JFileChooser fc = new JFileChooser(); 
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = fc.showOpenDialog(this);
		// Same flow as selectVersionFolder, but the approved directory goes into the test cases
		// field.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			jTextFieldTF.setText(fc.getSelectedFile().getPath());
		}
	}

	// stores the configuration and closes the window
	public void okAction() {
		// Each spinner value is converted through its text form, so the same steps handle the
		// Double held by the wait spinner and whatever Number the other spinners hold. For
		// example, 5000.0 prints as "5000.0" and becomes 5000L, and a depth of 3 prints as "3" and
		// comes back as 3.
		Object v=jSpinnerWaitTime.getValue();
		
		double vd=new Double(v.toString());
		// The cast truncates toward zero and saturates at Long.MAX_VALUE, so even the spinner's
		// top value stays in the long range.
		long vl=(long)vd;
		
		Object vdepth=jSpinnerDepth.getValue();
		double vdepthd=new Double(vdepth.toString());
		int depth=(int) vdepthd;
		
		Object vnp=jSpinnerNProcess.getValue();
		double vnpd=new Double(vnp.toString());
		int nProcess=(int) vnpd;
		
		// Reverse of the mapping in getJContentPane: toString 0, fields 1, hashcode 3,
		// toString-or-hashcode 4, oracle 5. Code 2 (toString-or-fields) is the fallback, which
		// also covers the case where no button of the group is selected.
		int comparationMode;
		if (jRadioButtonToString.isSelected()) {
			comparationMode=0;
		} else {
			if (jRadioButtonFields.isSelected()) {
				comparationMode=1;
			} else {
				if (jRadioButtonHashcode.isSelected()) {
					comparationMode=3;
				} else {
					if (jRadioButtonToStringOrHashcode.isSelected()) {
						comparationMode=4;
					}
					else {
						if (jRadioButtonOracle.isSelected()) {
							comparationMode=5;
						}
						else {
							comparationMode=2;
						}
					}
				}
			}
		}
		 
		// Both IP strings are read even when local execution has disabled their fields, and both
		// must pass validIP before anything is stored.
		String ipLocal=jTextFieldIPLocal.getText();
		String ipServer=jTextFieldIPServer.getText();
		// Both port fields must hold integer text even when local execution has disabled them.
		// Otherwise an error message is shown, nothing is stored, and the dialog stays open.
		int portLocal;
		int portServer;
		try {
			// Only the integer form is checked here. Any int passes, including negative numbers or
			// values above 65535, and the server port is not parsed once the local one fails.
			portLocal=Integer.parseInt(jTextFieldPortLocal.getText());
			portServer=Integer.parseInt(jTextFieldPortServer.getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, "Check the ports and put them as integer numbers", "Port Format invalid", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Starts at 0, so with no kind selected flexible weak mutation is stored; otherwise the
		// buttons map to 0 to 4 as in getJContentPane.
		int mutationKind=0;
		if(jRadioButtonFWM.isSelected()) {
			mutationKind=0;
		} else {
			if(jRadioButtonWM1.isSelected()) {
				mutationKind=1;
			} else {
				if(jRadioButtonWMN.isSelected()) {
					mutationKind=2;
				} else {
					if(jRadioButtonSM.isSelected()) {
						mutationKind=3;
					} else {
						if(jRadioButtonFQ.isSelected()) {
							mutationKind=4;
						}
					}
				}
			}
		}
		
		// Integer.MAX_VALUE is the "Max" sentinel, and getSpinner and getChckbxNewCheckBox read
		// the same sentinel back. The cast to Integer relies on the integer model that getSpinner
		// installs.
		int ncomp=Integer.MAX_VALUE;
		if (!this.chckbxNewCheckBox.isSelected()) {			
			ncomp=(Integer) this.spinner.getValue();
		}
		
		// Runs after the port parsing, so a bad port is reported first. An invalid IP shows an
		// error and keeps the dialog open with all edits intact.
		if (validIP(ipLocal) && validIP(ipServer)) {
			// Argument order must match setConfigurationValues: folders, wait time, depth,
			// comparison mode, local flag, local IP and port, server IP and port, bytecode flag,
			// captured tests folder, mutation kind, cost flag, process count, then the stop,
			// timeout, reduce and store-times flags, comparison count and the two scan flags. The
			// scan flags are passed as ticked even while disabled because strong mutation is not
			// chosen.
			this.control.setConfigurationValues(this.jTextFieldVF.getText(),this.jTextFieldTF.getText(), vl, depth, comparationMode,this.jCheckBoxLocal.isSelected(),ipLocal,portLocal,ipServer,portServer,this.jCheckBoxBMIR.isSelected(),this.jTextFieldCTF.getText(),mutationKind,this.jCheckBoxCostIntrumentation.isSelected(),nProcess,this.jCheckBoxStopExecution.isSelected(),this.jCheckBoxUseTimeOut.isSelected(),this.jCheckBoxRExecutions.isSelected(),this.jCheckBoxStoreTimes.isSelected(), ncomp,this.chckbxScanFiles.isSelected(),this.chckbxScanSockets.isSelected());
			// Disposal only follows a successful store.
			this.dispose();
		} else JOptionPane.showMessageDialog(this, "Check the Ips and put they in the correct format", "IP Format invalid", JOptionPane.ERROR_MESSAGE);
	}
	
	public boolean validIP (String ip) {	    	
	    	boolean result=true;			
			// The dot is escaped because split takes a regular expression, in which a bare dot
			// would match any character.
			String []partes=ip.split("\\.");
	        	   	
	        if (partes.length != 4) {
	        	return false;
	        }
	                
	        for (String p : partes){
	            int i;
	            try {
	            	i = new Integer(p);
	            } catch (NumberFormatException e) {
	            	return false;
	            }
	            if ((i<0) || (i>255)) {
	            	return false;
	            }
	        }
	        // result is only ever assigned true, so reaching this point means all four parts
	        // passed.
	        return result;			
	}

	// closes the window
	public void cancelAction() {
		// Discards edits: nothing reaches the configuration unless okAction completes.
		this.dispose();
	}

	// radio button
	private JRadioButton getJRadioButtonToString() {
		if (jRadioButtonToString == null) {
			jRadioButtonToString = new JRadioButton();
			jRadioButtonToString.setText("toString");
			// Selected by default, which makes toString the comparison group's initial choice.
			jRadioButtonToString.setSelected(true);
			// Change listeners sit on toString and oracle only. Any move into or out of toString
			// fires toString's listener, because the group deselects or selects it, so the depth
			// spinner follows every change that matters without listeners on the other four
			// buttons.
			jRadioButtonToString.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					stateChange();
				}
			});
		}
		return jRadioButtonToString;
	}
	
	// radio button
	private JRadioButton getJRadioButtonOracle() {
		if (jRadioButtonOracle == null) {
			jRadioButtonOracle = new JRadioButton();
			jRadioButtonOracle.setText("Oracle Asistance Mode");
			jRadioButtonOracle.setSelected(false);
			jRadioButtonOracle.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					stateChange();
				}
			});
		}
		return jRadioButtonOracle;
	}
	
	// change the state of the spinner
	public void stateChange() {
		// Depth is editable for every comparison choice except plain toString. jSpinnerDepth must
		// already exist; the saved mode is applied only after the comparison tab, spinner
		// included, is complete.
		if (jRadioButtonToString.isSelected()) {			
			jSpinnerDepth.setEnabled(false);
		} else {			
			jSpinnerDepth.setEnabled(true);
		}			
	}

	// radio button
	private JRadioButton getJRadioButtonFields() {
		if (jRadioButtonFields == null) {
			jRadioButtonFields = new JRadioButton();
			jRadioButtonFields.setText("Fields inspection");
		}
		return jRadioButtonFields;
	}

	// radio button
	private JRadioButton getJRadioButtonToStringOrFields() {
		if (jRadioButtonToStringOrFields == null) {
			jRadioButtonToStringOrFields = new JRadioButton();
			jRadioButtonToStringOrFields.setText("toString if defined, otherwise fields inspection");
		}
		return jRadioButtonToStringOrFields;
	}	
	
	// radio button
	private JRadioButton getJRadioButtonHashcode() {
		if (jRadioButtonHashcode == null) {
			jRadioButtonHashcode = new JRadioButton();
			jRadioButtonHashcode.setText("Hashcode fields inspection");
		}
		return jRadioButtonHashcode;
	}

	// radio button
	private JRadioButton getJRadioButtonToStringOrHashcode() {
		if (jRadioButtonToStringOrHashcode == null) {
			jRadioButtonToStringOrHashcode = new JRadioButton();
			jRadioButtonToStringOrHashcode.setText("toString if defined, otherwise hashcode fields inspection");
		}
		return jRadioButtonToStringOrHashcode;
	}	
	
	// check box
	private JCheckBox getJCheckBoxLocal() {
		if (jCheckBoxLocal == null) {
			jCheckBoxLocal = new JCheckBox();
			jCheckBoxLocal.setText("Local execution");
			// The initial tick comes from the stored local-execution flag. The four IP and port
			// getters use the negation of the same flag for their enabled state, so both agree
			// when the dialog opens.
			jCheckBoxLocal.setSelected(this.control.getConfiguration().isLocalExecution());
			// An ActionListener fires on user clicks, not on the setSelected call above, so
			// checkBoxAction does not run during construction.
			jCheckBoxLocal.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {  				
					checkBoxAction();
				}
			});		
		}
		return jCheckBoxLocal;
	}
	
	/**
	 * Disabling only greys the fields out; their text is kept and is still parsed and validated by
	 * okAction.
	 */
	public void checkBoxAction() {
		if (jCheckBoxLocal.isSelected()) {
			jTextFieldIPLocal.setEnabled(false);
			jTextFieldIPServer.setEnabled(false);
			jTextFieldPortLocal.setEnabled(false);
			jTextFieldPortServer.setEnabled(false);	
		} else {
			jTextFieldIPLocal.setEnabled(true);
			jTextFieldIPServer.setEnabled(true);
			jTextFieldPortLocal.setEnabled(true);
			jTextFieldPortServer.setEnabled(true);
		}
	}
	
	private JTextField getJTextFieldIPLocal() {
		if (jTextFieldIPLocal == null) {
			jTextFieldIPLocal = new JTextField();
			jTextFieldIPLocal.setText(this.control.getConfiguration().getIpLocal());
			jTextFieldIPLocal.setEnabled(!this.control.getConfiguration().isLocalExecution());
		}
		return jTextFieldIPLocal;
	}
	
	private JTextField getJTextFieldPortLocal() {
		if (jTextFieldPortLocal == null) {
			jTextFieldPortLocal = new JTextField();
			// The stored port number becomes text here, and okAction turns it back into an int
			// with Integer.parseInt.
			jTextFieldPortLocal.setText(this.control.getConfiguration().getPortLocal()+"");
			jTextFieldPortLocal.setEnabled(!this.control.getConfiguration().isLocalExecution());
		}
		return jTextFieldPortLocal;
	}
		
	private JTextField getJTextFieldPortServer() {
		if (jTextFieldPortServer == null) {
			jTextFieldPortServer = new JTextField();
			jTextFieldPortServer.setText(this.control.getConfiguration().getPortServer()+"");
			jTextFieldPortServer.setEnabled(!this.control.getConfiguration().isLocalExecution());
		}
		return jTextFieldPortServer;
	}
	
	private JTextField getJTextFieldIPServer() {
		if (jTextFieldIPServer == null) {
			jTextFieldIPServer = new JTextField();		
			jTextFieldIPServer.setText(this.control.getConfiguration().getIpServer());
			jTextFieldIPServer.setEnabled(!this.control.getConfiguration().isLocalExecution());
		}
		return jTextFieldIPServer;
	}
	
	private JCheckBox getJCheckBoxBMIR() {
		if (jCheckBoxBMIR == null) {
			jCheckBoxBMIR = new JCheckBox();
			jCheckBoxBMIR.setText("ByteCode modification in runtime");
			jCheckBoxBMIR.setToolTipText("Reduce the size requirements, but only it is possible version oriented executions");
			jCheckBoxBMIR.setSelected(this.control.getConfiguration().isByteCodeModificationInRuntime());
			jCheckBoxBMIR.setEnabled(false);
		}	
		return jCheckBoxBMIR;
	}

	/**
	 * Builds the advanced tab as a grid. Column 0 holds right-aligned labels, column 1 the
	 * controls and column 2 the captured-folder Select button. Rows 0 to 6 are the bytecode flag,
	 * captured tests folder, cost instrumentation, reduce executions, process count,
	 * stop-between-tests and store times.
	 */
	private JPanel getJPanelAvanced() {
		if (jPanelAvanced == null) {
			jPanelAvanced = new JPanel();
			jPanelAvanced.setLayout(new GridBagLayout());
			jPanelAvanced.setVisible(false);

			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.insets = new Insets(5, 5, 5, 0);
			jPanelAvanced.add(getJCheckBoxBMIR(), gridBagConstraints8);
			
			GridBagConstraints gridBagConstraintsCTF= new GridBagConstraints();
			gridBagConstraintsCTF.anchor = GridBagConstraints.EAST;
			gridBagConstraintsCTF.gridx = 0;
			gridBagConstraintsCTF.gridy = 1;
			// The label and the text field both carry weightx 1.0, so extra width is split between
			// the label column and the field column.
			gridBagConstraintsCTF.weightx = 1.0;			
			gridBagConstraintsCTF.insets = new Insets(5,5,5,5);					
			jLabelCTF=new JLabel();
			jLabelCTF.setText("Captured Tests Folder:");
			jPanelAvanced.add(jLabelCTF,gridBagConstraintsCTF);
			
			GridBagConstraints gridBagConstraintsCTF2=new GridBagConstraints();
			gridBagConstraintsCTF2.fill=GridBagConstraints.HORIZONTAL;
			gridBagConstraintsCTF2.gridx=1;
			gridBagConstraintsCTF2.gridy=1;
			gridBagConstraintsCTF2.weightx=1.0;
			gridBagConstraintsCTF2.insets = new Insets(5,5,5,5);	
			jPanelAvanced.add(getJTextFieldCTF(), gridBagConstraintsCTF2);
			
			GridBagConstraints gridBagConstraintsCTF3=new GridBagConstraints();
			gridBagConstraintsCTF3.gridx=2;
			gridBagConstraintsCTF3.gridy=1;
			gridBagConstraintsCTF3.insets = new Insets(5,5,5,0);	
			jPanelAvanced.add(getJButtonCTF(), gridBagConstraintsCTF3);
			
			jLabel3 = new JLabel();
			jLabel3.setText("Execution Cost:");
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.anchor = GridBagConstraints.EAST;
			gridBagConstraints34.gridx = 0;
			gridBagConstraints34.gridy = 2;
			gridBagConstraints34.insets = new Insets(5, 5, 5, 5);
			jPanelAvanced.add(jLabel3, gridBagConstraints34);			
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.gridy = 2;
			gridBagConstraints31.insets = new Insets(5, 0, 5, 5);
			jPanelAvanced.add(getJCheckBoxCostIntrumentation(), gridBagConstraints31);
			
			GridBagConstraints gridBagConstraintsREl = new GridBagConstraints();
			gridBagConstraintsREl.anchor = GridBagConstraints.EAST;
			gridBagConstraintsREl.gridx = 0;
			gridBagConstraintsREl.gridy = 3;
			gridBagConstraintsREl.insets = new Insets(5, 5, 5, 5);
			this.jLabelRE = new JLabel("Reduction of ExecutionS:");
			jPanelAvanced.add(jLabelRE, gridBagConstraintsREl);			
			GridBagConstraints gridBagConstraintsRE = new GridBagConstraints();
			gridBagConstraintsRE.anchor = GridBagConstraints.WEST;
			gridBagConstraintsRE.gridx = 1;
			gridBagConstraintsRE.gridy = 3;
			gridBagConstraintsRE.insets = new Insets(5, 0, 5, 5);
			jPanelAvanced.add(getJCheckBoxRExecutions(), gridBagConstraintsRE);
			
			GridBagConstraints gridBagConstraintsNPL= new GridBagConstraints();			
			gridBagConstraintsNPL.insets = new Insets(5,5,5,5);	
			gridBagConstraintsNPL.gridy=4;
			gridBagConstraintsNPL.gridx=0;		
			gridBagConstraintsNPL.anchor=GridBagConstraints.EAST;
			JLabel label=new JLabel("Parallel execution (n\u00ba processes):");
			jPanelAvanced.add(label,gridBagConstraintsNPL);	
			GridBagConstraints gridBagConstraintsNP = new GridBagConstraints();			
			gridBagConstraintsNP.insets = new Insets(5,5,5,5);	
			gridBagConstraintsNP.gridy=4;
			gridBagConstraintsNP.gridx=1;
			gridBagConstraintsNP.fill=GridBagConstraints.HORIZONTAL;
			// Process count spinner; okAction reads its value and passes it on as nProcess.
			jPanelAvanced.add(getJSpinnerNProcess(),gridBagConstraintsNP);
			
			GridBagConstraints gridBagConstraintsSE = new GridBagConstraints();
			gridBagConstraintsSE.insets = new Insets(5, 0, 5, 5);
			gridBagConstraintsSE.gridy = 5;
			gridBagConstraintsSE.gridx = 1;			
			gridBagConstraintsSE.anchor = GridBagConstraints.WEST;
			jPanelAvanced.add(getJCheckBoxStopExecutions(),gridBagConstraintsSE);
			
			GridBagConstraints gridBagConstraintsSTl= new GridBagConstraints();
			gridBagConstraintsSTl.anchor = GridBagConstraints.EAST;
			gridBagConstraintsSTl.gridx = 0;
			gridBagConstraintsSTl.gridy = 6;
			gridBagConstraintsSTl.insets = new Insets(5, 5, 5, 5);
			this.jLabelST = new JLabel("Excution times:");
			jPanelAvanced.add(jLabelST, gridBagConstraintsSTl);			
			GridBagConstraints gridBagConstraintsST = new GridBagConstraints();
			gridBagConstraintsST.anchor = GridBagConstraints.WEST;
			gridBagConstraintsST.gridx = 1;
			gridBagConstraintsST.gridy = 6;
			gridBagConstraintsST.insets = new Insets(5, 0, 5, 5);
			jPanelAvanced.add(getJCheckBoxStoreTimes(), gridBagConstraintsST);
								
		}
		return jPanelAvanced;
	}
	
	private JTextField getJTextFieldCTF() {
		if (jTextFieldCTF == null) {
			jTextFieldCTF = new JTextField();
			jTextFieldCTF.setEditable(false);
			// Read-only; only selectCapturedTestFolder changes this path after construction.
			jTextFieldCTF.setText(this.control.getConfiguration().getCapturedTestFolder());
		}
		return jTextFieldCTF;
	}
	
	private JButton getJButtonCTF() {
		if (jButtonCTF == null) {
			jButtonCTF = new JButton();
			jButtonCTF.setText("Select");
			jButtonCTF.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					selectCapturedTestFolder();
				}
			});
		}
		return jButtonCTF;
	}
	
	// selects captured test cases folder
	public void selectCapturedTestFolder() {
		JFileChooser fc = new JFileChooser(); 
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// Same flow as the other folder choosers, writing to the captured tests field.
			jTextFieldCTF.setText(fc.getSelectedFile().getPath());
		}
	}
		
	// return the basic options panel
	private JPanel getJPanelBasicOptions() {
		// Three rows: version folder, test cases folder, and the use-timeout box beside the wait
		// spinner. Labels are right-aligned in column 0, the text fields stretch in column 1 with
		// weightx 1.0, and the Select buttons sit in column 2.
		if (jPanelBasicOptions == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.gridx = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.ipadx = 1;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.gridx = 2;			
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(5, 5, 5, 5);	
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.anchor = GridBagConstraints.EAST;
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.gridy = 2;
			gridBagConstraints27.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.insets = new Insets(5, 5, 5, 5);			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);	
			GridBagConstraints gridBagConstraintsSpinner = new GridBagConstraints();
			gridBagConstraintsSpinner.gridx = 1;
			gridBagConstraintsSpinner.insets = new Insets(5, 5, 5, 5);	
			gridBagConstraintsSpinner.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraintsSpinner.gridy = 2;

			jPanelBasicOptions = new JPanel();
			jPanelBasicOptions.setLayout(new GridBagLayout());			
			jPanelBasicOptions.add(jLabelVF, gridBagConstraints);
			jPanelBasicOptions.add(jLabelTF, gridBagConstraints3);
			jPanelBasicOptions.add(getJCheckBoxUseTimeOut(), gridBagConstraints27);
			jPanelBasicOptions.add(getJTextFieldTF(), gridBagConstraints4);
			jPanelBasicOptions.add(getJButtonSTF(), gridBagConstraints5);	
			jPanelBasicOptions.add(getJTextFieldVF(), gridBagConstraints1);
			jPanelBasicOptions.add(getJButtonSVF(), gridBagConstraints2);
			// The wait spinner is created here, which is why the constructor can call cbTOutAction
			// only after initialize has built this tab.
			jPanelBasicOptions.add(getJSpinnerWaitTime(), gridBagConstraintsSpinner);
								
		}
		return jPanelBasicOptions;
	}
	
	private JRadioButton getJRadioButtonFWM() {
		if (jRadioButtonFWM == null) {
			jRadioButtonFWM = new JRadioButton();
			jRadioButtonFWM.setText("Flexible Weak Mutation");	
			// This is only the default; getJContentPane replaces it with the stored kind once the
			// group is formed.
			jRadioButtonFWM.setSelected(true);
		}
		return jRadioButtonFWM;
	}
	
	private JRadioButton getJRadioButtonWM1() {
		if (jRadioButtonWM1 == null) {
			jRadioButtonWM1 = new JRadioButton();
			jRadioButtonWM1.setText("BB-Weak/1 Mutation");	
			
		}
		return jRadioButtonWM1;
	}
	
	private JRadioButton getJRadioButtonWMN() {
		if (jRadioButtonWMN == null) {
			jRadioButtonWMN = new JRadioButton();
			jRadioButtonWMN.setText("BB-Weak/N Mutation");	
			
		}
		return jRadioButtonWMN;
	}
	
	private JRadioButton getJRadioButtonSM() {
		if (jRadioButtonSM == null) {
			jRadioButtonSM = new JRadioButton();
			// Only the strong button carries a listener. The group deselects it whenever another
			// kind is chosen, which also fires this listener, so the scan boxes follow every
			// change into or out of strong mutation.
			jRadioButtonSM.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					smChange();
				}
			});
			jRadioButtonSM.setText("Strong Mutation");	
			
		}
		return jRadioButtonSM;
	}
	
	/**
	 * Reads chckbxScanFiles and chckbxScanSockets, which getJpMutationKind creates right after the
	 * strong button. They are enabled only while strong mutation is selected, and their ticks are
	 * not cleared when they are disabled.
	 */
	public void smChange() {
		if (jRadioButtonSM.isSelected()) {
			this.chckbxScanFiles.setEnabled(true);
			this.chckbxScanSockets.setEnabled(true);
		} else {
			this.chckbxScanFiles.setEnabled(false);
			this.chckbxScanSockets.setEnabled(false);
		}
	}
	
	private JRadioButton getJRadioButtonFQ() {
		if (jRadioButtonFQ == null) {
			jRadioButtonFQ = new JRadioButton();
			jRadioButtonFQ.setText("Functional Qualification");				
		}
		return jRadioButtonFQ;
	}
	
	private JCheckBox getJCheckBoxCostIntrumentation() {
		if (jCheckBoxCostIntrumentation == null) {
			jCheckBoxCostIntrumentation = new JCheckBox();
			jCheckBoxCostIntrumentation.setText("Instrument mutants to get number of source code lines executed");			
		}		
		return jCheckBoxCostIntrumentation;
	}
			
	private JSpinner getJSpinnerNProcess() {
		if (jSpinnerNProcess == null) {
			// Uses the same 1 to Integer.MAX_VALUE range and "#" display as the depth spinner,
			// seeded with the stored process count.
			SpinnerModel npModel=new SpinnerNumberModel(this.control.getConfiguration().getNProcesos(), 1, Integer.MAX_VALUE, 1);
			jSpinnerNProcess = new JSpinner(npModel);
			jSpinnerNProcess.setEditor(new JSpinner.NumberEditor(jSpinnerNProcess, "#"));			
		}
		return jSpinnerNProcess;
	}
	
	private JCheckBox getJCheckBoxStopExecutions() {
		if (jCheckBoxStopExecution == null) {
			jCheckBoxStopExecution =new JCheckBox();
			jCheckBoxStopExecution.setText("Stop the execution between test cases");
			jCheckBoxStopExecution.setToolTipText("The execution time is higher, but this mode reduces posible errors with variable elements (as buffers, FileWriters ...)");
			jCheckBoxStopExecution.setSelected(this.control.getConfiguration().isStopExecutions());
		}
		return jCheckBoxStopExecution;
	}
	
	private JCheckBox getJCheckBoxUseTimeOut() {
		if (jCheckBoxUseTimeOut == null) {
			jCheckBoxUseTimeOut =new JCheckBox();
			jCheckBoxUseTimeOut.setText("Use Time out");			
			// Seeded from the stored flag; the constructor then calls cbTOutAction so that the
			// wait spinner matches it.
			jCheckBoxUseTimeOut.setSelected(this.control.getConfiguration().getUseTimeOut());
			// Each click re-runs cbTOutAction to enable or disable the wait spinner.
			jCheckBoxUseTimeOut.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {  				
					cbTOutAction();
				}
			});
		}		
		return jCheckBoxUseTimeOut;

	}
	
	/**
	 * Only toggles the enabled state. okAction still reads and stores the wait time whatever this
	 * box shows, alongside the box's own flag.
	 */
	public void cbTOutAction() {
		if (jCheckBoxUseTimeOut.isSelected()) {
			jSpinnerWaitTime.setEnabled(true);
		}
		else {
			jSpinnerWaitTime.setEnabled(false);
		}
				
	}
	
		private JCheckBox getJCheckBoxRExecutions() {
			if (jCheckBoxRExecutions == null) {
				jCheckBoxRExecutions =new JCheckBox();
				jCheckBoxRExecutions.setText("Reduce executions (based in mutant shemata)");				
				// Seeded from the stored reduce-executions flag; okAction returns it unchanged
				// unless the user toggles it.
				jCheckBoxRExecutions.setSelected(this.control.getConfiguration().getReduceExecutionsBMS());
			}		
			return jCheckBoxRExecutions;

		}
		
		private JCheckBox getJCheckBoxStoreTimes() {
			if (jCheckBoxStoreTimes == null) {
				jCheckBoxStoreTimes =new JCheckBox();
				jCheckBoxStoreTimes.setText("Store times");				
				jCheckBoxStoreTimes.setSelected(this.control.getConfiguration().getStoreTimes());
			}		
			return jCheckBoxStoreTimes;

		}
		/**
		 * Created with value 1, which the stored comparison count replaces unless it is the
		 * Integer.MAX_VALUE sentinel; in that case 1 remains for when "Max" is unticked. For a
		 * stored count of 20 the spinner shows 20 and Max stays unticked.
		 */
		private JSpinner getSpinner() {
			if (spinner == null) {
				spinner = new JSpinner();
				spinner.setModel(new SpinnerNumberModel(1, 1, Integer.MAX_VALUE, 1));
				int ncomp=this.control.getConfiguration().getNComparisons();
				if (ncomp!=Integer.MAX_VALUE) {
					this.spinner.setValue(ncomp);
				}
			}
			return spinner;
		}
		private JCheckBox getChckbxNewCheckBox() {
			if (chckbxNewCheckBox == null) {
				chckbxNewCheckBox = new JCheckBox("Max");
				chckbxNewCheckBox.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (chckbxNewCheckBox.isSelected()) {
							spinner.setEnabled(false);
						} else {
							spinner.setEnabled(true);
						}
					}
				});
				// Mirror of getSpinner's check: the sentinel ticks Max and disables the spinner.
				// setSelected does not fire the action listener, so the spinner has to be disabled
				// explicitly here.
				int ncomp=control.getConfiguration().getNComparisons();
				if (ncomp==Integer.MAX_VALUE) {
					this.chckbxNewCheckBox.setSelected(true);
					getSpinner().setEnabled(false);
				}				
			}
			return chckbxNewCheckBox;
		}
		/**
		 * Tab order is Basic, Mutation kind, Comparison Method, Remote execution, Avanced
		 * parameters. Each tab's getter creates the components inside it, so this call builds
		 * nearly the whole dialog.
		 */
		private JTabbedPane getTabbedPane() {
			if (tabbedPane == null) {
				tabbedPane = new JTabbedPane(JTabbedPane.TOP);
				tabbedPane.addTab("Basic", null, getJPanelBasicOptions(), null);
				tabbedPane.addTab("Mutation kind", null, getJpMutationKind(), null);
				tabbedPane.addTab("Comparison Method", null, getJpComparisonMethod(), null);
				tabbedPane.addTab("Remote execution", null, getJpRemoteExecution(), null);
				tabbedPane.addTab("Avanced parameters", null, getJPanelAvanced(), null);
			}
			return tabbedPane;
		}
		/**
		 * Rows 0 to 4 hold the local-execution box, local IP, local port, server IP and server
		 * port, with labels in column 0 and stretching fields in column 1.
		 */
		private JPanel getJpRemoteExecution() {
			if (jpRemoteExecution == null) {
				jpRemoteExecution = new JPanel();
				GridBagLayout gbl_jpRemoteExecution = new GridBagLayout();				
				jpRemoteExecution.setLayout(gbl_jpRemoteExecution);
				this.jLabel1 = new JLabel();
				GridBagConstraints gbc_jLabel1 = new GridBagConstraints();
				gbc_jLabel1.anchor = GridBagConstraints.EAST;
				gbc_jLabel1.insets = new Insets(5, 10, 5, 5);
				gbc_jLabel1.gridx = 0;
				gbc_jLabel1.gridy = 0;
				jpRemoteExecution.add(jLabel1, gbc_jLabel1);
				jLabel1.setText("Servers configuration:");
				GridBagConstraints gbc_jCheckBoxLocal = new GridBagConstraints();
				gbc_jCheckBoxLocal.anchor = GridBagConstraints.NORTHWEST;
				gbc_jCheckBoxLocal.insets = new Insets(0, 0, 5, 5);
				gbc_jCheckBoxLocal.gridx = 1;
				gbc_jCheckBoxLocal.gridy = 0;
				jpRemoteExecution.add(getJCheckBoxLocal(), gbc_jCheckBoxLocal);
				this.jLabel2IpL = new JLabel();
				GridBagConstraints gbc_jLabel2IpL = new GridBagConstraints();
				gbc_jLabel2IpL.anchor = GridBagConstraints.EAST;
				gbc_jLabel2IpL.insets = new Insets(5, 5, 5, 5);
				gbc_jLabel2IpL.gridx = 0;
				gbc_jLabel2IpL.gridy = 1;
				jpRemoteExecution.add(jLabel2IpL, gbc_jLabel2IpL);
				jLabel2IpL.setText("Local IP:");
				GridBagConstraints gbc_jTextFieldIPLocal = new GridBagConstraints();
				gbc_jTextFieldIPLocal.weightx = 1.0;
				gbc_jTextFieldIPLocal.fill = GridBagConstraints.HORIZONTAL;
				gbc_jTextFieldIPLocal.anchor = GridBagConstraints.WEST;
				gbc_jTextFieldIPLocal.insets = new Insets(0, 0, 5, 5);
				gbc_jTextFieldIPLocal.gridx = 1;
				gbc_jTextFieldIPLocal.gridy = 1;
				jpRemoteExecution.add(getJTextFieldIPLocal(), gbc_jTextFieldIPLocal);
				this.jLabel2PLocal = new JLabel();
				GridBagConstraints gbc_jLabel2PLocal = new GridBagConstraints();
				gbc_jLabel2PLocal.anchor = GridBagConstraints.EAST;
				gbc_jLabel2PLocal.insets = new Insets(5, 5, 5, 5);
				gbc_jLabel2PLocal.gridx = 0;
				gbc_jLabel2PLocal.gridy = 2;
				jpRemoteExecution.add(jLabel2PLocal, gbc_jLabel2PLocal);
				jLabel2PLocal.setText("Local Port :");				
				this.jLabel2sip = new JLabel();
				GridBagConstraints gbc_jLabel2sip = new GridBagConstraints();
				gbc_jLabel2sip.anchor = GridBagConstraints.EAST;
				gbc_jLabel2sip.insets = new Insets(5, 5, 5, 5);
				gbc_jLabel2sip.gridx = 0;
				gbc_jLabel2sip.gridy = 3;
				jpRemoteExecution.add(jLabel2sip, gbc_jLabel2sip);
				jLabel2sip.setText("Server IP:");				
				this.jLabel2sp = new JLabel();
				GridBagConstraints gbc_jLabel2sp = new GridBagConstraints();
				gbc_jLabel2sp.anchor = GridBagConstraints.EAST;
				gbc_jLabel2sp.insets = new Insets(5, 5, 5, 5);
				gbc_jLabel2sp.gridx = 0;
				gbc_jLabel2sp.gridy = 4;
				jpRemoteExecution.add(jLabel2sp, gbc_jLabel2sp);
				jLabel2sp.setText("Server Port:");
				GridBagConstraints gbc_jTextFieldPortLocal = new GridBagConstraints();
				gbc_jTextFieldPortLocal.fill = GridBagConstraints.HORIZONTAL;
				gbc_jTextFieldPortLocal.anchor = GridBagConstraints.WEST;
				gbc_jTextFieldPortLocal.insets = new Insets(0, 0, 5, 5);
				gbc_jTextFieldPortLocal.gridx = 1;
				gbc_jTextFieldPortLocal.gridy = 2;
				jpRemoteExecution.add(getJTextFieldPortLocal(), gbc_jTextFieldPortLocal);
				GridBagConstraints gbc_jTextFieldIPServer = new GridBagConstraints();
				gbc_jTextFieldIPServer.fill = GridBagConstraints.HORIZONTAL;
				gbc_jTextFieldIPServer.anchor = GridBagConstraints.WEST;
				gbc_jTextFieldIPServer.insets = new Insets(0, 0, 5, 5);
				gbc_jTextFieldIPServer.gridx = 1;
				gbc_jTextFieldIPServer.gridy = 3;
				jpRemoteExecution.add(getJTextFieldIPServer(), gbc_jTextFieldIPServer);
				GridBagConstraints gbc_jTextFieldPortServer = new GridBagConstraints();
				gbc_jTextFieldPortServer.anchor = GridBagConstraints.WEST;
				gbc_jTextFieldPortServer.fill = GridBagConstraints.HORIZONTAL;
				gbc_jTextFieldPortServer.insets = new Insets(0, 0, 5, 0);
				gbc_jTextFieldPortServer.gridx = 1;
				gbc_jTextFieldPortServer.gridy = 4;
				jpRemoteExecution.add(getJTextFieldPortServer(), gbc_jTextFieldPortServer);
			}
			return jpRemoteExecution;
		}
		/**
		 * Row 0 holds the "Kind of mutation" label, the flexible weak button, the comparison-count
		 * spinner and its Max box. Rows 1 to 4 hold BB-Weak/1, BB-Weak/N, strong with its two scan
		 * boxes, and functional qualification.
		 */
		private JPanel getJpMutationKind() {
			if (jpMutationKind == null) {
				jpMutationKind = new JPanel();				
				GridBagLayout gbl_jpMutationKind = new GridBagLayout();
				jpMutationKind.setLayout(gbl_jpMutationKind);
				GridBagConstraints gbc_jRadioButtonFWM = new GridBagConstraints();
				gbc_jRadioButtonFWM.anchor = GridBagConstraints.NORTHWEST;
				gbc_jRadioButtonFWM.insets = new Insets(0, 0, 5, 5);
				gbc_jRadioButtonFWM.gridwidth = 2;
				gbc_jRadioButtonFWM.gridx = 1;
				gbc_jRadioButtonFWM.gridy = 0;
				this.jpMutationKind.add(getJRadioButtonFWM(), gbc_jRadioButtonFWM);
				GridBagConstraints gbc_spinner = new GridBagConstraints();
				gbc_spinner.fill = GridBagConstraints.BOTH;
				gbc_spinner.gridwidth = 2;
				gbc_spinner.anchor = GridBagConstraints.WEST;
				gbc_spinner.insets = new Insets(5, 5, 5, 5);
				gbc_spinner.gridx = 2;
				gbc_spinner.gridy = 0;
				this.jpMutationKind.add(getSpinner(), gbc_spinner);
				this.jLabel2 = new JLabel();
				GridBagConstraints gbc_jLabel2 = new GridBagConstraints();
				gbc_jLabel2.anchor = GridBagConstraints.WEST;
				gbc_jLabel2.insets = new Insets(5, 10, 5, 5);
				gbc_jLabel2.gridx = 0;
				gbc_jLabel2.gridy = 0;
				jpMutationKind.add(jLabel2, gbc_jLabel2);
				this.jLabel2.setText("Kind of mutation:");
				GridBagConstraints gbc_chckbxNewCheckBox = new GridBagConstraints();
				gbc_chckbxNewCheckBox.anchor = GridBagConstraints.NORTHWEST;
				gbc_chckbxNewCheckBox.insets = new Insets(0, 0, 5, 0);
				gbc_chckbxNewCheckBox.gridx = 4;
				gbc_chckbxNewCheckBox.gridy = 0;
				jpMutationKind.add(getChckbxNewCheckBox(), gbc_chckbxNewCheckBox);
				GridBagConstraints gbc_jRadioButtonWM1 = new GridBagConstraints();
				gbc_jRadioButtonWM1.anchor = GridBagConstraints.NORTHWEST;
				gbc_jRadioButtonWM1.insets = new Insets(0, 0, 5, 5);
				gbc_jRadioButtonWM1.gridx = 1;
				gbc_jRadioButtonWM1.gridy = 1;
				jpMutationKind.add(getJRadioButtonWM1(), gbc_jRadioButtonWM1);
				GridBagConstraints gbc_jRadioButtonWMN = new GridBagConstraints();
				gbc_jRadioButtonWMN.anchor = GridBagConstraints.NORTHWEST;
				gbc_jRadioButtonWMN.insets = new Insets(0, 0, 5, 5);
				gbc_jRadioButtonWMN.gridx = 1;
				gbc_jRadioButtonWMN.gridy = 2;
				jpMutationKind.add(getJRadioButtonWMN(), gbc_jRadioButtonWMN);
				GridBagConstraints gbc_jRadioButtonSM = new GridBagConstraints();
				gbc_jRadioButtonSM.fill = GridBagConstraints.HORIZONTAL;
				gbc_jRadioButtonSM.anchor = GridBagConstraints.NORTHEAST;
				gbc_jRadioButtonSM.insets = new Insets(0, 0, 5, 5);
				gbc_jRadioButtonSM.gridx = 1;
				gbc_jRadioButtonSM.gridy = 3;
				jpMutationKind.add(getJRadioButtonSM(), gbc_jRadioButtonSM);
				GridBagConstraints gbc_chckbxScanFiles = new GridBagConstraints();
				gbc_chckbxScanFiles.insets = new Insets(0, 0, 5, 5);
				gbc_chckbxScanFiles.gridx = 2;
				gbc_chckbxScanFiles.gridy = 3;
				// The scan boxes are created after the strong button. The stored mutation kind is
				// only applied later in getJContentPane, so smChange finds both boxes in place
				// when strong is selected.
				jpMutationKind.add(getChckbxScanFiles(), gbc_chckbxScanFiles);
				GridBagConstraints gbc_chckbxScanSockets = new GridBagConstraints();
				gbc_chckbxScanSockets.insets = new Insets(0, 0, 5, 5);
				gbc_chckbxScanSockets.gridx = 3;
				gbc_chckbxScanSockets.gridy = 3;
				jpMutationKind.add(getChckbxScanSockets(), gbc_chckbxScanSockets);
				GridBagConstraints gbc_jRadioButtonFQ = new GridBagConstraints();
				gbc_jRadioButtonFQ.anchor = GridBagConstraints.NORTHWEST;
				gbc_jRadioButtonFQ.insets = new Insets(0, 0, 0, 5);
				gbc_jRadioButtonFQ.gridx = 1;
				gbc_jRadioButtonFQ.gridy = 4;
				jpMutationKind.add(getJRadioButtonFQ(), gbc_jRadioButtonFQ);
			}
			return jpMutationKind;
		}
		/**
		 * Rows 0 to 5 follow the mode numbers used in okAction: toString, fields,
		 * toString-or-fields, hashcode, toString-or-hashcode, oracle. Row 6 holds the depth label
		 * and spinner.
		 */
		private JPanel getJpComparisonMethod() {
			if (jpComparisonMethod == null) {
				jpComparisonMethod = new JPanel();
				GridBagLayout gbl_jpComparisonMethod = new GridBagLayout();				
				jpComparisonMethod.setLayout(gbl_jpComparisonMethod);
				jLabelComparationMethod = new JLabel();
				GridBagConstraints gbc_jLabelComparationMethod = new GridBagConstraints();
				gbc_jLabelComparationMethod.anchor = GridBagConstraints.EAST;
				gbc_jLabelComparationMethod.insets = new Insets(5, 5, 5, 5);
				gbc_jLabelComparationMethod.gridx = 0;
				gbc_jLabelComparationMethod.gridy = 0;
				jpComparisonMethod.add(jLabelComparationMethod, gbc_jLabelComparationMethod);
				jLabelComparationMethod.setText("Comparison Method:");
				GridBagConstraints gbc_jRadioButtonToString = new GridBagConstraints();
				gbc_jRadioButtonToString.anchor = GridBagConstraints.NORTHWEST;
				gbc_jRadioButtonToString.insets = new Insets(0, 0, 5, 5);
				gbc_jRadioButtonToString.gridx = 1;
				gbc_jRadioButtonToString.gridy = 0;
				jpComparisonMethod.add(getJRadioButtonToString(), gbc_jRadioButtonToString);
				GridBagConstraints gbc_jRadioButtonFields = new GridBagConstraints();
				gbc_jRadioButtonFields.anchor = GridBagConstraints.NORTHWEST;
				gbc_jRadioButtonFields.insets = new Insets(0, 0, 5, 5);
				gbc_jRadioButtonFields.gridx = 1;
				gbc_jRadioButtonFields.gridy = 1;
				jpComparisonMethod.add(getJRadioButtonFields(), gbc_jRadioButtonFields);
				GridBagConstraints gbc_jRadioButtonToStringOrFields = new GridBagConstraints();
				gbc_jRadioButtonToStringOrFields.anchor = GridBagConstraints.NORTHWEST;
				gbc_jRadioButtonToStringOrFields.insets = new Insets(0, 0, 5, 5);
				gbc_jRadioButtonToStringOrFields.gridx = 1;
				gbc_jRadioButtonToStringOrFields.gridy = 2;
				jpComparisonMethod.add(getJRadioButtonToStringOrFields(), gbc_jRadioButtonToStringOrFields);
				GridBagConstraints gbc_jRadioButtonHashcode = new GridBagConstraints();
				gbc_jRadioButtonHashcode.anchor = GridBagConstraints.NORTHWEST;
				gbc_jRadioButtonHashcode.insets = new Insets(0, 0, 5, 5);
				gbc_jRadioButtonHashcode.gridx = 1;
				gbc_jRadioButtonHashcode.gridy = 3;
				jpComparisonMethod.add(getJRadioButtonHashcode(), gbc_jRadioButtonHashcode);
				GridBagConstraints gbc_jRadioButtonToStringOrHashcode = new GridBagConstraints();
				gbc_jRadioButtonToStringOrHashcode.anchor = GridBagConstraints.NORTHWEST;
				gbc_jRadioButtonToStringOrHashcode.insets = new Insets(0, 0, 5, 5);
				gbc_jRadioButtonToStringOrHashcode.gridx = 1;
				gbc_jRadioButtonToStringOrHashcode.gridy = 4;
				jpComparisonMethod.add(getJRadioButtonToStringOrHashcode(), gbc_jRadioButtonToStringOrHashcode);
				GridBagConstraints gbc_jRadioButtonOracle = new GridBagConstraints();
				gbc_jRadioButtonOracle.anchor = GridBagConstraints.NORTHWEST;
				gbc_jRadioButtonOracle.insets = new Insets(0, 0, 5, 5);
				gbc_jRadioButtonOracle.gridx = 1;
				gbc_jRadioButtonOracle.gridy = 5;
				jpComparisonMethod.add(getJRadioButtonOracle(), gbc_jRadioButtonOracle);
				this.jLabel = new JLabel();
				GridBagConstraints gbc_jLabel = new GridBagConstraints();
				gbc_jLabel.anchor = GridBagConstraints.WEST;
				gbc_jLabel.insets = new Insets(5, 10, 5, 5);
				gbc_jLabel.gridx = 0;
				gbc_jLabel.gridy = 6;
				jpComparisonMethod.add(jLabel, gbc_jLabel);
				this.jLabel.setText("Depth in field inspection:");
				GridBagConstraints gbc_jSpinnerDepth = new GridBagConstraints();
				// weightx 1.0 lets the depth spinner widen with the dialog.
				gbc_jSpinnerDepth.weightx = 1.0;
				gbc_jSpinnerDepth.fill = GridBagConstraints.HORIZONTAL;
				gbc_jSpinnerDepth.anchor = GridBagConstraints.NORTH;
				gbc_jSpinnerDepth.insets = new Insets(0, 0, 0, 5);
				gbc_jSpinnerDepth.gridx = 1;
				gbc_jSpinnerDepth.gridy = 6;
				jpComparisonMethod.add(getJSpinnerDepth(), gbc_jSpinnerDepth);
			}
			return jpComparisonMethod;
		}
		/**
		 * Created disabled whatever the stored flag, and smChange enables it if strong mutation
		 * ends up selected. The stored tick is still shown while the box is disabled.
		 */
		private JCheckBox getChckbxScanFiles() {
			if (chckbxScanFiles == null) {
				chckbxScanFiles = new JCheckBox("scan files");
				boolean s=this.control.getConfiguration().isScanFile();				
				this.chckbxScanFiles.setEnabled(false);
				this.chckbxScanFiles.setSelected(s);
			}
			return chckbxScanFiles;
		}
		/**
		 * Same pattern as the file-scan box: disabled at first, showing the stored socket-scan
		 * flag, and enabled through smChange.
		 */
		private JCheckBox getChckbxScanSockets() {
			if (chckbxScanSockets == null) {
				chckbxScanSockets = new JCheckBox("scan sockets");
				boolean s=this.control.getConfiguration().isScanSockets();				
				this.chckbxScanSockets.setEnabled(false);
				this.chckbxScanSockets.setSelected(s);				
			}
			return chckbxScanSockets;
		}		
}
