package solnerel.exploratory.gui;

import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Exploratory testing: the user runs the program under test by hand (its main class, the Java
 * options and the arguments) and sees what it writes. When the run ends it is recorded as a
 * captured test in the captured-tests folder of the configuration ("name.conf": main class, Java
 * options and arguments, a line each), which the Execution panel ("Captured test") executes on the
 * original and the versions.
 */
public class JPExploratory extends JPanel {

	private static final long serialVersionUID = 1L;
	private JFrame mainWindow;
	private ControlSolnerel control;
	private JTextField jTextFieldMainClass;
	private JTextField jTextFieldJavaOptions;
	private JTextField jTextFieldArguments;
	private JTextField jTextFieldTestName;
	private JButton jButtonCapture;
	private JButton jButtonStop;
	private JTextArea jTextAreaConsola;
	/**
	 * The run being captured, null when none.
	 */
	private Process process;
	private boolean stopped;

	public JPExploratory(JFrame mainWindow, ControlSolnerel control) {
		this.mainWindow = mainWindow;
		this.control = control;
		initialize();
	}

	private void initialize() {
		setLayout(new GridBagLayout());
		setBackground(Color.WHITE);
		JLabel title = new JLabel("Capture a test: run the program under test");
		add(title, constraints(0, 0, 3));
		String[] labels = { "Main class:", "Java options:", "Arguments:", "Test name:" };
		jTextFieldMainClass = new JTextField(40);
		jTextFieldMainClass.setName("mainClass");
		jTextFieldJavaOptions = new JTextField(40);
		jTextFieldJavaOptions.setName("javaOptions");
		jTextFieldArguments = new JTextField(40);
		jTextFieldArguments.setName("arguments");
		jTextFieldTestName = new JTextField(40);
		jTextFieldTestName.setName("testName");
		JTextField[] fields = { jTextFieldMainClass, jTextFieldJavaOptions, jTextFieldArguments, jTextFieldTestName };
		for (int i = 0; i < labels.length; i++) {
			add(new JLabel(labels[i]), constraints(0, i + 1, 1));
			GridBagConstraints gbc = constraints(1, i + 1, 2);
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			add(fields[i], gbc);
		}
		add(getJButtonCapture(), constraints(1, 5, 1));
		add(getJButtonStop(), constraints(2, 5, 1));
		jTextAreaConsola = new JTextArea();
		jTextAreaConsola.setEditable(false);
		GridBagConstraints gbc = constraints(0, 6, 3);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		add(new JScrollPane(jTextAreaConsola), gbc);
	}

	private GridBagConstraints constraints(int gridx, int gridy, int gridwidth) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.gridwidth = gridwidth;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(5, 10, 5, 10);
		return gbc;
	}

	private JButton getJButtonCapture() {
		if (jButtonCapture == null) {
			jButtonCapture = new JButton("Capture");
			jButtonCapture.setToolTipText("Runs the program; when it ends, the run is saved as a captured test.");
			jButtonCapture.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					capture();
				}
			});
		}
		return jButtonCapture;
	}

	private JButton getJButtonStop() {
		if (jButtonStop == null) {
			jButtonStop = new JButton("Stop");
			jButtonStop.setToolTipText("Stops the run, which is not saved.");
			jButtonStop.setEnabled(false);
			jButtonStop.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					stop();
				}
			});
		}
		return jButtonStop;
	}

	private void stop() {
		if (process != null) {
			stopped = true;
			process.destroy();
		}
	}

	/**
	 * Runs the main class with the Java options (those that start with "-") and the arguments
	 * (separated by spaces), on the class path of the program under test, in a JVM of its own; its
	 * output shows in the console. A run that ends by itself is saved as the captured test.
	 */
	public void capture() {
		final String mainClass = jTextFieldMainClass.getText().trim();
		final String javaOptions = jTextFieldJavaOptions.getText().trim();
		final String arguments = jTextFieldArguments.getText().trim();
		final String name = jTextFieldTestName.getText().trim();
		if (mainClass.length() == 0) {
			JOptionPane.showMessageDialog(mainWindow, "Write the main class of the program");
			return;
		}
		// The name is that of a file and of the test case.
		if (!name.matches("[A-Za-z0-9_-]+")) {
			JOptionPane.showMessageDialog(mainWindow, "Write the name of the test (letters, digits, '_' and '-')");
			return;
		}
		Configuration c = control.getConfiguration();
		String classPath = control.getEw() != null ? control.getEw().getClassPath() : c.getClassPath();
		Vector<String> comandos = new Vector<String>();
		comandos.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		for (String op : javaOptions.split(" "))
			if (op.startsWith("-"))
				comandos.add(op);
		comandos.add("-cp");
		comandos.add(classPath == null ? "" : classPath);
		comandos.add(mainClass);
		for (String a : arguments.split(" "))
			if (a.length() > 0)
				comandos.add(a);
		final File test = new File(c.getCapturedTestFolder(), name + ControlSolnerel.CAPTURED_TEST_EXTENSION);
		final Process p;
		try {
			ProcessBuilder pb = new ProcessBuilder(comandos);
			pb.redirectErrorStream(true);
			p = pb.start();
		} catch (IOException e) {
			write("Error starting " + mainClass + ": " + e.getMessage());
			return;
		}
		process = p;
		stopped = false;
		jTextAreaConsola.setText("");
		write("Capturing " + name + ": " + mainClass + " " + arguments);
		jButtonCapture.setEnabled(false);
		jButtonStop.setEnabled(true);
		Thread lector = new Thread() {
			@Override
			public void run() {
				try {
					BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
					for (String line = br.readLine(); line != null; line = br.readLine())
						write(line);
					br.close();
					int codigo = p.waitFor();
					if (stopped) {
						write("Stopped: the test is not saved");
					} else {
						Files.write(test.toPath(), Arrays.asList(mainClass, javaOptions, arguments));
						write("The program ended (exit code " + codigo + "). Captured test saved: " + test.getPath());
					}
				} catch (IOException e) {
					write("Error saving the captured test " + test.getPath() + ": " + e.getMessage());
				} catch (InterruptedException e) {
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						process = null;
						jButtonCapture.setEnabled(true);
						jButtonStop.setEnabled(false);
					}
				});
			}
		};
		lector.setDaemon(true);
		lector.start();
	}

	private void write(final String s) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				jTextAreaConsola.append(s + "\n");
			}
		});
	}
}
