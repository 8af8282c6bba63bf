package solnerel.execution.gui;

import solnerel.controller.ControlSolnerel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Runs a class of JUnit (the text test runner) with the tests named in the arguments on one
 * version, in a process of its own, and shows its output. The user then decides whether the
 * mutants are executed (executeVersions).
 */
public class JDConsolaForJUnit extends JDialog {

	private static final long serialVersionUID = 1L;
	private String version;
	private String mainClass;
	private ControlSolnerel control;
	private String arguments = "";
	private boolean executeVersions = false;
	private Process process;
	private JTextArea jTextAreaConsola;
	private JButton jButtonContinue;

	public JDConsolaForJUnit(Window owner, String version, String mainClass, ControlSolnerel control) {
		super(owner);
		this.version = version;
		this.mainClass = mainClass;
		this.control = control;
		initialize();
	}

	private void initialize() {
		this.setSize(700, 500);
		this.setTitle("JUnit execution of " + version);
		JPanel jContentPane = new JPanel(new BorderLayout());
		jContentPane.setBackground(Color.white);
		jTextAreaConsola = new JTextArea();
		jTextAreaConsola.setEditable(false);
		jContentPane.add(new JScrollPane(jTextAreaConsola), BorderLayout.CENTER);
		JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		botones.setBackground(Color.white);
		jButtonContinue = new JButton("Execute the mutants");
		jButtonContinue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cerrar(true);
			}
		});
		JButton jButtonCancel = new JButton("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cerrar(false);
			}
		});
		botones.add(jButtonContinue);
		botones.add(jButtonCancel);
		jContentPane.add(botones, BorderLayout.SOUTH);
		this.setContentPane(jContentPane);
		// The tests start when the (modal) dialog is shown.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				execute();
			}

			@Override
			public void windowClosing(WindowEvent e) {
				cerrar(false);
			}
		});
	}

	/**
	 * The arguments of the class run, separated by spaces: the test suites.
	 */
	public void setArguments(String arguments) {
		this.arguments = arguments;
	}

	/**
	 * True when the user chose to go on with the execution of the mutants.
	 */
	public boolean executeVersions() {
		return executeVersions;
	}

	private void cerrar(boolean continuar) {
		executeVersions = continuar;
		if (process != null)
			process.destroy();
		dispose();
	}

	/**
	 * The class path of the run: the version folder, the tests folder, the class path of the
	 * program and that of this program (JUnit).
	 */
	private String getClassPath() {
		String sep = File.pathSeparator;
		String vf = control.getConfiguration().getVersionFolder();
		String cp = new File(vf + version).getAbsolutePath() + sep
				+ new File(control.getConfiguration().getTestFolder()).getAbsolutePath() + sep;
		String programa = control.getEw() != null ? control.getEw().getClassPath() : control.getConfiguration().getClassPath();
		if (programa != null && programa.length() > 0)
			cp += programa + sep;
		return cp + System.getProperty("java.class.path");
	}

	private void execute() {
		Vector<String> clase = new Vector<String>();
		clase.add(mainClass);
		try {
			process = JDConsola.startJava(getClassPath(), clase, arguments, jTextAreaConsola);
		} catch (IOException e) {
			JDConsola.write(jTextAreaConsola, "Error starting " + mainClass + ": " + e.getMessage());
		}
	}
}
