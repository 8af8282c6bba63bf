package solnerel.execution.gui;

import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.manualExecution.AppExecution;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Console of a manual execution: runs the main class of the program on one version in a process
 * of its own (AppExecution), shows what it writes and passes on what the user types. On the
 * original the run records its log; on a mutant version it is compared with it, and the process
 * ends saying whether the version is alive or killed.
 */
public class JDConsola extends JDialog {

	private static final long serialVersionUID = 1L;
	private String version;
	private String mainClass;
	private ControlSolnerel control;
	private Process process;
	private JTextArea jTextAreaConsola;
	private JTextField jTextFieldArguments;
	private JTextField jTextFieldInput;

	public JDConsola(Window owner, String version, String mainClass, ControlSolnerel control) {
		super(owner);
		this.version = version;
		this.mainClass = mainClass;
		this.control = control;
		initialize();
	}

	private void initialize() {
		this.setSize(700, 500);
		this.setTitle("Execution of " + mainClass + " in " + version);
		JPanel jContentPane = new JPanel(new BorderLayout());
		jContentPane.setBackground(Color.white);
		JPanel arriba = new JPanel(new FlowLayout(FlowLayout.LEFT));
		arriba.setBackground(Color.white);
		arriba.add(new JLabel("Arguments:"));
		jTextFieldArguments = new JTextField(30);
		arriba.add(jTextFieldArguments);
		JButton jButtonExecute = new JButton("Execute");
		jButtonExecute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				execute();
			}
		});
		arriba.add(jButtonExecute);
		JButton jButtonStop = new JButton("Stop");
		jButtonStop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stop();
			}
		});
		arriba.add(jButtonStop);
		jContentPane.add(arriba, BorderLayout.NORTH);
		jTextAreaConsola = new JTextArea();
		jTextAreaConsola.setEditable(false);
		jContentPane.add(new JScrollPane(jTextAreaConsola), BorderLayout.CENTER);
		jTextFieldInput = new JTextField();
		jTextFieldInput.setToolTipText("Input of the program: press enter to send the line");
		jTextFieldInput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sendInput();
			}
		});
		jContentPane.add(jTextFieldInput, BorderLayout.SOUTH);
		this.setContentPane(jContentPane);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				stop();
				dispose();
			}
		});
	}

	private void stop() {
		if (process != null)
			process.destroy();
	}

	private void sendInput() {
		if (process != null) {
			try {
				OutputStream os = process.getOutputStream();
				os.write((jTextFieldInput.getText() + "\n").getBytes());
				os.flush();
				write(jTextFieldInput.getText());
			} catch (IOException e) {
				write("Error: " + e.getMessage());
			}
		}
		jTextFieldInput.setText("");
	}

	public void execute() {
		stop();
		Configuration c = control.getConfiguration();
		c.setGmr(control.getGeneratedMutantsResults());
		String sep = File.pathSeparator;
		String programa = control.getEw() != null ? control.getEw().getClassPath() : c.getClassPath();
		c.setClassPath(programa == null ? "" : programa);
		try {
			// AppExecution reads the configuration from a file.
			File conf = File.createTempFile("configuration", ".ser");
			conf.deleteOnExit();
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(conf));
			oos.writeObject(c);
			oos.close();
			Vector<String> clase = new Vector<String>();
			clase.add(AppExecution.class.getName());
			clase.add(version);
			clase.add(conf.getAbsolutePath());
			clase.add(mainClass);
			process = startJava((c.getClassPath().length() > 0 ? c.getClassPath() + sep : "") + System.getProperty("java.class.path"),
					clase, jTextFieldArguments.getText(), jTextAreaConsola);
		} catch (IOException e) {
			write("Error starting " + mainClass + ": " + e.getMessage());
		}
	}

	/**
	 * Starts java with the class path given, running clase (the class and its first arguments)
	 * with the arguments that follow, separated by spaces. A thread of its own copies what the
	 * process writes, errors included, to consola.
	 */
	static Process startJava(String classPath, Vector<String> clase, String arguments, final JTextArea consola)
			throws IOException {
		Vector<String> comandos = new Vector<String>();
		comandos.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		comandos.add("-cp");
		comandos.add(classPath);
		comandos.addAll(clase);
		for (String a : arguments.split(" "))
			if (a.length() > 0)
				comandos.add(a);
		ProcessBuilder pb = new ProcessBuilder(comandos);
		pb.redirectErrorStream(true);
		final Process p = pb.start();
		Thread lector = new Thread() {
			@Override
			public void run() {
				try {
					BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
					for (String line = br.readLine(); line != null; line = br.readLine())
						write(consola, line);
					br.close();
				} catch (IOException e) {
				}
			}
		};
		lector.setDaemon(true);
		lector.start();
		return p;
	}

	private void write(String s) {
		write(jTextAreaConsola, s);
	}

	static void write(final JTextArea consola, final String s) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				consola.append(s + "\n");
			}
		});
	}
}
