/*
 * Provides a dialog for editing, compiling and running a text script of commands, handing the
 * parsed result to a PlaninExecutor built from the main frame. Compile lexes and parses the editor
 * text, shows lexer and parser errors below it and passes the parser's list to the executor.
 * Execute then runs whatever list was last passed, so edits made after compiling take effect only
 * after compiling again. Save and load move the script to and from ".comandos" files, and a caret
 * listener keeps a line-number label current.
 */
package solnerel.comadline.gui;

import compilador.Lexer;
import compilador.Parser;

import solnerel.comadline.PlaninExecutor;
import solnerel.gui.JFMain;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.filechooser.FileFilter;

public class Commands extends JDialog {

	private final JPanel contentPanel = new JPanel();
	/**
	 * Owns the command list between compile and execute; compile stores into it and execute only
	 * triggers it, so the two share no other state in this class.
	 */
	private PlaninExecutor pe ;
	/**
	 * Script editor; its text is the only input to compile and save, and load replaces it.
	 */
	private JTextArea txtrConfigurevfcdominiotcpctestclasspath;
	private JLabel lblLinenumber;
	private JTextArea textErrors;
	
	/**
	 * Create the dialog.
	 */
	public Commands(JFMain mainFrame) {
		pe= new PlaninExecutor(mainFrame);
		
		setBounds(100, 100, 835, 514);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		gbl_contentPanel.columnWidths = new int[]{0, 0};
		gbl_contentPanel.rowHeights = new int[]{0, 0, 0, 0, 0};
		gbl_contentPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		// Only the editor row and the error row take extra height, so the two labels between them
		// keep their natural size.
		gbl_contentPanel.rowWeights = new double[]{1.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		contentPanel.setLayout(gbl_contentPanel);
		{
			JScrollPane scrollPane = new JScrollPane();
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.insets = new Insets(0, 0, 5, 0);
			gbc_scrollPane.gridx = 0;
			gbc_scrollPane.gridy = 0;
			contentPanel.add(scrollPane, gbc_scrollPane);
			{
				txtrConfigurevfcdominiotcpctestclasspath = new JTextArea();
				// Reports the caret offset so the label tracks the caret's line as the user types
				// or clicks.
				txtrConfigurevfcdominiotcpctestclasspath.addCaretListener(new CaretListener() {
					public void caretUpdate(CaretEvent e) {
						updateLine( e.getDot());
					}
				});
				// Sample script with one command per line, using \r\n breaks; it is set before the
				// label exists, which is why updateLine guards against a null label.
				txtrConfigurevfcdominiotcpctestclasspath.setText("configure -vf(c:/dominio) -tcp(c:/testClasspath) -uto(false) -to(1000) \r\n                  -cm(hashcode) -deep(3)\r\n                  -le(false) -lip(127.0.0.1) -lport(33343) -sip(localhost) -sport(33345) \r\n                  -ctf(c:/capturedTests) \r\n                  -kom(WMN) -nc(maximo) \r\n                  -ec(false) -rms(true) -pp(1) -se(false) -st(false)\r\nsetClasspath -path(c:/path1) -pathTM(c:/pathToMutate)\r\nclean\r\ngenerateMutants -classR(miClase) -methodR(\"miMetodo\") -pkR(mipaquete) -op(AOR) -allop()\r\nmountVersions -alg(OFPV) -bo(false) -bc(false) -bm(false) -order(1) -red(100)\r\nload\r\nexecOriginal -suiteR(miSuite) -caseR(miTestCase) -stile(VO)\r\nexecMutants -suiteR(miSuite;misuite2) -caseR(miTestCase) -stile(VO) -mutantR(/version1)\r\nresetTests  -suiteR(miSuite) -caseR(miTestCase)");
				scrollPane.setViewportView(txtrConfigurevfcdominiotcpctestclasspath);
			}

		}
		lblLinenumber = new JLabel("linenumber: 0");
		GridBagConstraints gbc_lblLinenumber = new GridBagConstraints();
		gbc_lblLinenumber.insets = new Insets(0, 0, 5, 0);
		gbc_lblLinenumber.gridx = 0;
		gbc_lblLinenumber.gridy = 1;
		contentPanel.add(lblLinenumber, gbc_lblLinenumber);
		
		JLabel lblCopilationErrors = new JLabel("copilation errors:");
		GridBagConstraints gbc_lblCopilationErrors = new GridBagConstraints();
		gbc_lblCopilationErrors.insets = new Insets(0, 0, 5, 0);
		gbc_lblCopilationErrors.gridx = 0;
		gbc_lblCopilationErrors.gridy = 2;
		contentPanel.add(lblCopilationErrors, gbc_lblCopilationErrors);
		
		JScrollPane scrollPane_1 = new JScrollPane();
		GridBagConstraints gbc_scrollPane_1 = new GridBagConstraints();
		gbc_scrollPane_1.fill = GridBagConstraints.BOTH;
		gbc_scrollPane_1.gridx = 0;
		gbc_scrollPane_1.gridy = 3;
		contentPanel.add(scrollPane_1, gbc_scrollPane_1);
		
		textErrors = new JTextArea();
		textErrors.setEditable(false);
		scrollPane_1.setViewportView(textErrors);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton btnSave = new JButton("save");
				btnSave.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						save();
					}
				});
				JButton btnHelp = new JButton("help");
				btnHelp.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						showHelp();
					}
				});
				buttonPane.add(btnHelp);
				buttonPane.add(btnSave);
			}
			
			JButton btnLoadFromFile = new JButton("load");
			btnLoadFromFile.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					load();
				}
			});
			buttonPane.add(btnLoadFromFile);

			JSeparator separator = new JSeparator();
			separator.setOrientation(SwingConstants.VERTICAL);
			buttonPane.add(separator);
			
			JButton btnCompile = new JButton("Compile");
			btnCompile.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					compile();
				}
			});
			buttonPane.add(btnCompile);
			
			JButton okButton = new JButton("Execute");
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					execute();
				}
				
			});
			okButton.setActionCommand("OK");
			buttonPane.add(okButton);
			// Pressing Enter runs execute, not compile, so it runs the previously compiled list
			// rather than the current text.
			getRootPane().setDefaultButton(okButton);
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						cancel();
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}
	
	public void cancel(){
		dispose();
	}
	/**
	 * Builds a fresh lexer and parser over the current text on every call, so errors from earlier
	 * compiles never carry over.
	 */
	public void compile(){
		String errores="";
		Lexer bl=new Lexer(new StringReader(txtrConfigurevfcdominiotcpctestclasspath.getText()));
        Parser p= new Parser(bl);
		
		try {
			p.parse();
			// Parser errors come first, followed by lexer errors; if parse throws, neither is
			// collected and only the exception message is shown.
			errores= p.getErrors();
			errores+=bl.getErrors();
		} catch (Exception e1) {
				errores+=e1.getMessage();
				
			
		}
		textErrors.setText(errores);
		// The parser's list is handed over even when errors were reported or parse threw, so
		// execute may later run a partial list.
		pe.setComandosExe(p.getlist());
	} 
	public void execute(){
		
		pe.executeCommands();
	} 
	
	public void save(){
		String text=  txtrConfigurevfcdominiotcpctestclasspath.getText();
		JFileChooser chooser = new JFileChooser();
		
		
		int returnVal = chooser.showSaveDialog(this);
		
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File fs;
				try {
					fs = chooser.getSelectedFile();
					
					// Adds the extension only when missing, so choosing "run" writes
					// "run.comandos" while "run.comandos" is kept as is.
					if (!fs.getName().endsWith(".comandos")) fs=new File(fs.getAbsolutePath()+".comandos");
					BufferedWriter bw=new BufferedWriter(new FileWriter(fs));
					bw.write(text);
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(this, "Could not save the script: " + e.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
				}
		} 
	}
	public void load(){
		// Directories are accepted so the user can still browse into folders while only
		// ".comandos" files are listed.
		FileFilter filter= new FileFilter(){
			public String getDescription(){
				return "Files with a list of tests priorizated";
			}
			public boolean accept(File f){
				if(!f.getName().endsWith(".comandos") && !f.isDirectory()) return false;
				else return true;
			}
		};
		String text="";
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(filter);
		
		
		int returnVal = chooser.showOpenDialog(this);
		
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File fs;
				try {
					fs = chooser.getSelectedFile();
					BufferedReader bw=new BufferedReader(new FileReader(fs));
					String line;
					line=bw.readLine();
					while(line!=null){
						// Each line is re-ended with \n, so \r\n breaks in a saved file come back
						// as plain \n.
						text+=line+"\n";
						line=bw.readLine();
					}
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(this, "Could not load the script: " + e.getMessage(), "Load", JOptionPane.ERROR_MESSAGE);
					return;
				}
				// The editor is replaced only after the whole file was read; on a read error the
				// current text stays untouched.
				txtrConfigurevfcdominiotcpctestclasspath.setText(text);
		} 
	}
	
	
	/**
	 * Counts the line breaks before the caret, giving a zero-based line number.
	 */
	public void updateLine( int pos) {
		String label="linenumber: ";
		String text=txtrConfigurevfcdominiotcpctestclasspath.getText();
		// The added space keeps a trailing newline from being dropped by split: for "a\nb" with
		// pos 2, "a\n " splits into two parts giving 1, while "a\n" alone would give one part and
		// 0.
		String textTrunc= text.substring(0, pos)+" ";
		String[] lines= textTrunc.split("\n");
		// For \r\n text the split on \n still counts correctly, because the \r stays inside each
		// part.
		int nlines=lines.length-1;
		 label= label+nlines;
		if(lblLinenumber!=null) lblLinenumber.setText(label);
	}

	public void showHelp(){
		try {
			// The help file is resolved against the working directory; the printed absolute path
			// shows where it is looked for.
			File f=new File("./");
			System.out.println(f.getAbsolutePath());
			String fhelp="./help/commandsHelp.pdf";
			File fh=new File(fhelp);
			File f2=new File(fh.getCanonicalPath());
			// Opens the PDF with the desktop's default application; a failure is only printed, and
			// the dialog shows nothing to the user.
			Desktop.getDesktop().open(f2);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
