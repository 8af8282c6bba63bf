/*
 * Displays progress while test cases run against mutant versions. execute starts an ExeccuteThread
 * that is given this dialog as its window, and the IExecutionTestSuiteWindow callbacks update the
 * display: an overall bar with a percentage label, a message label, and one row per server id.
 * addServers creates server rows on demand and records them in three maps keyed by server id,
 * which workFinished(int, int) and setNumberOfWorksServer read, so a server must be added before
 * it reports work. The Cancel button and the title-bar close both ask the controller to cancel.
 * testsFinish disposes the dialog, and that stops the clock label.
 */
package solnerel.execution.gui;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.mutantSchemata.remoteServer.Finalizador;
import solnerel.gui.IExecutionTestSuiteWindow;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

public class ProcessMonitorTesting extends JDialog implements IExecutionTestSuiteWindow {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JProgressBar jProgressBarGeneral = null;
	private JLabel jLabelVersion = null;
	private JLabel jLabelTestClass = null;
	private JButton jButtonCancel = null;
	/**
	 * Used only for the non-original run and returned by getVersions; the constructor also uses
	 * the array's length as the overall bar's first maximum.
	 */
	protected String[] versions;
	protected ControlSolnerel control;
	private JPanel jPanelGifs = null;
	private JLabel jLabelGif1 = null;
	private JLabel jLabelGif2 = null;
	/**
	 * ts, stile and consoleActive are passed unchanged to ExeccuteThread; original decides which
	 * ExeccuteThread constructor execute uses.
	 */
	protected TestSystem ts;
	protected int stile;
	protected boolean consoleActive;
	protected boolean original;
	private JPanel jPanelServers = null;


	public ProcessMonitorTesting(Window owner, String[] versions ,ControlSolnerel control, TestSystem ts, int stile, boolean consoleActive, boolean original) {
		super(owner);
		// initialize must run first because it creates jProgressBarGeneral, which the next line
		// sizes. A null versions array throws here, and an empty one leaves the maximum at 0 until
		// setNumberOfWorks replaces it.
		initialize();
		this.jProgressBarGeneral.setMaximum(versions.length);
		this.jProgressBarGeneral.setValue(0);
		this.versions = versions;
		this.control = control;
		this.ts = ts;
		this.stile = stile;
		this.consoleActive = consoleActive;
		this.original = original;
	}

	public void execute(){
		try {
			// An original run passes neither versions nor stile to the thread; any other run
			// passes both.
			if(original == true){
				ExeccuteThread et = new ExeccuteThread(control, original,  this, ts, consoleActive);
				et.start();
			}else{
				ExeccuteThread et = new ExeccuteThread(control, original, versions, this, ts, stile, consoleActive);
				et.start();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			control.getErroShower().showError(e,"Error executing the tests");
		}
	}

	/* (non-Javadoc)
	 * @see solnerel.gui.IExecutionTestSuiteWindow#testsFinish()
	 */
	@Override
	public void testsFinish() {
		// Disposing fires windowClosed, which stops the clock label.
		dispose();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setSize(541, 324);
		this.setTitle("Executing test cases - Killing mutants");
		this.setContentPane(getJContentPane());
		// Closing from the title bar requests cancellation instead of simply closing; the clock is
		// stopped only once the dialog is actually disposed.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				cancelExecution();
			}
			@Override
			public void windowClosed(WindowEvent e){
				lblClock.stop();
			}	
		});
		
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Builds the layout once as a single column. Row 0 holds the images panel, 1 the message
		// label, 2 the overall bar, 3 the percentage label, and 4 the server scroll pane, which
		// alone has vertical weight and so takes any spare height. Row 5 holds the test-finish
		// button, 6 the clock, and 7 the Cancel button, anchored right.
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints31.fill = GridBagConstraints.BOTH;
			gridBagConstraints31.gridy = 4;
			gridBagConstraints31.weightx = 1.0;
			gridBagConstraints31.weighty = 1.0;
			gridBagConstraints31.gridx = 0;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints4.gridy = 7;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints3.anchor = GridBagConstraints.CENTER;
			gridBagConstraints3.gridy = 3;
			jLabelTestClass = new JLabel();
			jLabelTestClass.setText("0%");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 1;
			jLabelVersion = new JLabel();
			jLabelVersion.setText("Version");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.gridwidth = 1;
			gridBagConstraints1.gridy = 2;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.setBackground(Color.white);
			jContentPane.add(getJProgressBarGeneral(), gridBagConstraints1);
			jContentPane.add(jLabelVersion, gridBagConstraints2);
			jContentPane.add(jLabelTestClass, gridBagConstraints3);
			GridBagConstraints gbc_btnTestFinish = new GridBagConstraints();
			gbc_btnTestFinish.insets = new Insets(0, 0, 5, 0);
			gbc_btnTestFinish.gridx = 0;
			gbc_btnTestFinish.gridy = 5;
			jContentPane.add(getBtnTestFinish(), gbc_btnTestFinish);
			GridBagConstraints gbc_lblClock = new GridBagConstraints();
			gbc_lblClock.anchor = GridBagConstraints.WEST;
			gbc_lblClock.insets = new Insets(0, 0, 5, 0);
			gbc_lblClock.gridx = 0;
			gbc_lblClock.gridy = 6;
			jContentPane.add(getLblClock(), gbc_lblClock);
			jContentPane.add(getJButtonCancel(), gridBagConstraints4);
			jContentPane.add(getJPanelGifs(), gridBagConstraints15);
			jContentPane.add(getJScrollPaneServers(), gridBagConstraints31);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jProgressBarGeneral
	 * 
	 * @return javax.swing.JProgressBar
	 */
	private JProgressBar getJProgressBarGeneral() {
		if (jProgressBarGeneral == null) {
			jProgressBarGeneral = new JProgressBar();
			jProgressBarGeneral.setBackground(Color.cyan);
			jProgressBarGeneral.setForeground(Color.green);
		}
		return jProgressBarGeneral;
	}

	/**
	 * This method initializes jButtonCancel	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new JButton();
			jButtonCancel.setText("Cancel");
			jButtonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancelExecution();
				}
			});
		}
		return jButtonCancel;
	}
	
	/* (non-Javadoc)
	 * @see solnerel.gui.IExecutionTestSuiteWindow#workFinished(int, int)
	 */
	@Override
	public void workFinished(int n, int idServer){
		// idServer must already be registered by addServers, or the map lookups return null and
		// this throws. The overall bar advances first, then the server bar. The server label then
		// shows work done over the total built up by setNumberOfWorksServer: for example, 3 done
		// of a total of 10 reads 3/10.
		workFinished(n);
		JProgressBar spb = barsServers.get(idServer);
		int jobS = spb.getValue()+n; 
		spb.setValue(jobS);
		JLabel ls = labelsServers.get(idServer);
		ls.setText(spb.getValue()+"/"+maxServers.get(idServer));
	}
	
	/* (non-Javadoc)
	 * @see solnerel.gui.IExecutionTestSuiteWindow#workFinished(int)
	 */
	@Override
	public void workFinished(int n) {
		// The percentage uses integer division by the overall maximum, so it truncates (7 of 9
		// jobs gives 77%) and needs a nonzero maximum. The label uses the raw sum even when the
		// bar itself stops at its maximum.
		int job = jProgressBarGeneral.getValue() + n;
		this.jProgressBarGeneral.setValue(job);
		int porcentaje = (job * 100) / this.jProgressBarGeneral.getMaximum();
		this.jLabelTestClass.setText(porcentaje +"%");
	}
	/* (non-Javadoc)
	 * @see solnerel.gui.IExecutionTestSuiteWindow#setMessage(java.lang.String)
	 */
	@Override
	public void setMessage(String msj) {
		jLabelVersion.setText(msj);
	}
	/* (non-Javadoc)
	 * @see solnerel.gui.IExecutionTestSuiteWindow#setNumberOfWorks(int)
	 */
	@Override
	public void setNumberOfWorks(int n){
		// Every server bar gets the same maximum as the overall bar. Only servers already added
		// are reset; a row created later takes the overall bar's maximum when it is built.
		jProgressBarGeneral.setMaximum(n);
		jProgressBarGeneral.setValue(0);
		Collection<JProgressBar> bars = barsServers.values();
		for(JProgressBar pbAux : bars)
		{
			pbAux.setMaximum(n);
			pbAux.setValue(0);
		}
	}

	/* (non-Javadoc)
	 * @see solnerel.gui.IExecutionTestSuiteWindow#setNumberOfWorksServer(int, int)
	 */
	@Override
	public void setNumberOfWorksServer(int n, int idS){
		// Adds to the server's expected total instead of replacing it. With a stored 4 and n = 6
		// it stores 10, and the label reads 4/10 until the next workFinished for that server
		// rewrites it. If the server was never added, unboxing the missing entry throws.
		int maxV = maxServers.get(idS);
		int maxV2 = maxV + n;
		maxServers.put(idS, maxV2);
		JLabel ls = labelsServers.get(idS);
		ls.setText(maxV+"/"+maxV2);
	}
	
	/* (non-Javadoc)
	 * @see solnerel.gui.IExecutionTestSuiteWindow#executingOriginal()
	 */
	@Override
	public void executingOriginal() {
		jLabelVersion.setText("Executing original version");
	}

	/* (non-Javadoc)
	 * @see solnerel.gui.IExecutionTestSuiteWindow#executingVersions()
	 */
	@Override
	public void executingVersions() {
		jLabelVersion.setText("Executing mutant versions");
	}

	/* (non-Javadoc)
	 * @see solnerel.gui.IExecutionTestSuiteWindow#calculatingResults()
	 */
	@Override
	public void calculatingResults() {
		jLabelVersion.setText("Calculating results");
		// Fills the bar to its maximum whatever work has been counted; the percentage label is
		// left as it was.
		jProgressBarGeneral.setValue(jProgressBarGeneral.getMaximum());
	}
	
	public ComparationMutantResults getTestResults(){
		return control.getTestingExecutionResults();
	}

	public void cancelExecution(){
		// The button is disabled only when the controller reports that cancellation happened, so a
		// refused request leaves Cancel available for another try.
		boolean cancelado = control.cancelTestingExecution();
		if(cancelado){
			this.jButtonCancel.setEnabled(false);
		}
	}

	public String[] getVersions() {
		return versions;
	}

	/**
	 * This method initializes jPanelGifs	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelGifs() {
		// Both images are loaded from the classpath when the panel is first built. If one is
		// missing, getResource returns null and the ImageIcon constructor throws, so the dialog
		// cannot be built.
		if (jPanelGifs == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.insets = new Insets(0, 0, 0, 100);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.anchor = GridBagConstraints.CENTER;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 50);
			jLabelGif2 = new JLabel();
			jLabelGif2.setText("");
			jLabelGif2.setBackground(new Color(238,238,238));
			this.jLabelGif2.setIcon(new ImageIcon(getClass().getResource("/solnerel/execution/gui/gifs/sarg0.gif")));
			jLabelGif1 = new JLabel();
			jLabelGif1.setText("");
			jLabelGif1.setIcon(new ImageIcon(getClass().getResource("/solnerel/execution/gui/gifs/djoom4.gif")));
			jPanelGifs = new JPanel();
			jPanelGifs.setLayout(new GridBagLayout());
			jPanelGifs.setBackground(Color.white);
			jPanelGifs.add(jLabelGif1, gridBagConstraints11);
			jPanelGifs.add(jLabelGif2, gridBagConstraints21);
		}
		return jPanelGifs;
	}
	
	/* (non-Javadoc)
	 * @see solnerel.gui.IExecutionTestSuiteWindow#pedirInfoAleatoriedad(solnerel.execution.domain.testsSystems.TestSystem)
	 */
	@Override
	public void pedirInfoAleatoriedad(TestSystem ts){
		// The dialog is made modal, so setVisible blocks the calling thread until the user closes
		// it.
		JDInfoAleatoriedad jdia = new JDInfoAleatoriedad(this, ts);
		jdia.setModal(true);
		jdia.setVisible(true);
	}

	/**
	 * Per-server state, each keyed by the id given to addServers: the running total of expected
	 * jobs, the row's bar and the row's jobs label. getJPanelServer1 fills all three together.
	 */
	Hashtable<Integer, Integer> maxServers = new Hashtable<Integer, Integer>();
	Hashtable<Integer, JProgressBar> barsServers = new Hashtable<Integer, JProgressBar>();
	Hashtable<Integer, JLabel> labelsServers = new Hashtable<Integer, JLabel>();
	private JScrollPane jScrollPaneServers = null;
	private JButton btnTestFinish;
	/**
	 * Started when the layout is built and stopped from windowClosed.
	 */
	private ClockLabel lblClock;

	/* (non-Javadoc)
	 * @see solnerel.gui.IExecutionTestSuiteWindow#addServers(int)
	 */
	@Override
	public void addServers(int idS){
		
		// The check keeps one row per id. Adding the same id again would overwrite its map entries
		// and reset that server's total to 0. Revalidate and repaint are needed because rows are
		// added after the dialog has been laid out.
		if(!barsServers.containsKey(idS))
		{
			JPanel jp = getJPanelServer1(idS);
			jPanelServers.add(jp, null);
			jPanelServers.revalidate();
			jPanelServers.repaint();
		}
	}
	
	/**
	 * This method initializes jPanelServers	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelServers() {
		if (jPanelServers == null) {
			jPanelServers = new JPanel();
			// The nested getter returns the panel just assigned because the field is already set,
			// so the BoxLayout targets this same panel and stacks server rows vertically.
			jPanelServers.setLayout(new BoxLayout(getJPanelServers(), BoxLayout.Y_AXIS));
			jPanelServers.setBackground(Color.WHITE);
		}
		return jPanelServers;
	}
	
	/**
	 * This method initializes jPanelServer1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelServer1(int idServer) {
		// Builds a new row on every call and registers its label, its bar and a zero total in the
		// maps. The bar's maximum is a snapshot of the overall maximum and changes afterwards only
		// through setNumberOfWorks.
		GridBagConstraints gridBagConstraints511 = new GridBagConstraints();
		gridBagConstraints511.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints gridBagConstraints411 = new GridBagConstraints();
		gridBagConstraints411.anchor = GridBagConstraints.NORTH;
		gridBagConstraints411.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints gridBagConstraints311 = new GridBagConstraints();
		gridBagConstraints311.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints311.insets = new Insets(5, 5, 5, 5);
		
		JLabel jLabelServerJobs = new JLabel();
		jLabelServerJobs.setText("0/0");
		jLabelServerJobs.setBackground(Color.WHITE);
		
		labelsServers.put(idServer, jLabelServerJobs);
		
		JLabel jLabelServerId = new JLabel();
		jLabelServerId.setText("Server "+idServer);
		jLabelServerId.setBackground(Color.WHITE);
		
		JPanel jPanelServer1 = new JPanel();
		jPanelServer1.setLayout(new GridBagLayout());
		jPanelServer1.add(jLabelServerId, gridBagConstraints411);
		
		JProgressBar jProgressBarServer = new JProgressBar();
		jProgressBarServer.setMaximum(jProgressBarGeneral.getMaximum());
		jProgressBarServer.setBackground(Color.WHITE);
		
		barsServers.put(idServer, jProgressBarServer);
		
		jPanelServer1.add(jProgressBarServer, gridBagConstraints311);
		jPanelServer1.add(jLabelServerJobs, gridBagConstraints511);
		jPanelServer1.setBackground(Color.WHITE);
		
		maxServers.put(idServer, 0);
		
		return jPanelServer1;
	}
	
	/**
	 * This method initializes jScrollPaneServers	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneServers() {
		if (jScrollPaneServers == null) {
			jScrollPaneServers = new JScrollPane();
			jScrollPaneServers.setBackground(Color.WHITE);
			// The servers panel is the viewport view, so once the rows outgrow row 4's space they
			// scroll.
			jScrollPaneServers.setViewportView(getJPanelServers());
		}
		return jScrollPaneServers;
	}
	
	private JButton getBtnTestFinish() {
		if (btnTestFinish == null) {
			btnTestFinish = new JButton("test finish");
			btnTestFinish.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					testFinish();
				}
			});
		}
		return btnTestFinish;
	}
	
	public void testFinish(){
		// Starts a Finalizador with the controller; this method itself neither closes the dialog
		// nor changes its controls.
		Finalizador f = new Finalizador(control);
		f.start();
		
	}
	
	private ClockLabel getLblClock() {
		if (lblClock == null) {
			lblClock = new ClockLabel();
			lblClock.start();
		}
		return lblClock;
	}
}
