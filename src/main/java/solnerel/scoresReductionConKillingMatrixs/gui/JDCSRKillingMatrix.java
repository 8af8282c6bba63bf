/*
 * Dialog that finds every results_*.txt file under a chosen directory and lets the user pick one
 * as the killing matrix to score against and several as matrices to reduce tests with. Clicking a
 * file in the left list shows its versions, mutants and score, read from the file itself.
 * Calculate Scores pairs the single score file with each reduce file and asks the controller for a
 * score and a reduced-suite size under the selected algorithm, then shows them in a modal table.
 * The other bottom button opens a priorization dialog for the first reduce file against the score
 * file. Components are built lazily by getters the first time the content pane is assembled, which
 * happens in the constructor.
 */
package solnerel.scoresReductionConKillingMatrixs.gui;

import solnerel.controller.ControlSolnerel;
import solnerel.scoresReductionConKillingMatrixs.ScoreCalculator;
import solnerel.testCaseReductor.Porcentaje.gui.JDTestPriorization;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * This class allows to calculate the concrete scores
 * of one file based on the reduction produced by another file 
 * 
 */
public class JDCSRKillingMatrix extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JButton jButtonSP = null;
	private JLabel jLabelFL = null;
	private JList jListFiles = null;
	private JLabel jLabelFI = null;
	private JLabel jLabelFileInfo = null;
	private JButton jBAddToCalculateScore = null;
	private JButton jBAddToRTS = null;
	private JTextField jTextFieldCS = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JList jListFilesRTC = null;
	private JButton jButtonRfromRS = null;
	private JButton jButtonCS = null;
	/**
	 * Backing models of the two lists. They are created inside getJListFiles and getJListFilesRTC,
	 * so they exist only after the constructor has built the content pane.
	 */
	private DefaultListModel listModelFiles;
	private DefaultListModel listModelFilesRTC;
	
	private ControlSolnerel control;
	private JScrollPane jScrollPaneFL = null;
	private JScrollPane jScrollPaneFR = null;
	
	/**
	 * Score file chosen with Add to Calculate score; every row of the score table is measured
	 * against this one file.
	 */
	private File toCalculateScores;
	/**
	 * This is the default constructor
	 */
	public JDCSRKillingMatrix(Frame owner, ControlSolnerel c) {
		super(owner);
		control = c;
		// Builds every component up front, so the list models and radio buttons are non-null
		// before any listener can fire.
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(612, 441);
		this.setContentPane(getJContentPane());
		
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			// Column 0 holds Select path, the file list label and the file list (rows 2 to 9).
			// Column 1 holds the info labels, the add and remove buttons, the algorithm label and
			// the radio buttons (rows 7 to 9). Column 2 holds the score file field and the reduce
			// list (rows 4 to 9). Row 10 carries the reduction button across columns 0 and 1 and
			// Calculate Scores in column 2.
			GridBagConstraints raLabelConstraints = new GridBagConstraints();
			raLabelConstraints.insets = new Insets(0, 0, 5, 5);
			raLabelConstraints.gridx = 1;
			raLabelConstraints.gridy = 6;
			jLabel2RA = new JLabel();
			jLabel2RA.setText("Reduction algorihtm");
			GridBagConstraints rbRKConstraints = new GridBagConstraints();
			rbRKConstraints.insets = new Insets(0, 0, 5, 5);
			rbRKConstraints.gridx = 1;
			rbRKConstraints.gridy = 9;
			GridBagConstraints rbMinKConstraints = new GridBagConstraints();
			rbMinKConstraints.insets = new Insets(0, 0, 5, 5);
			rbMinKConstraints.gridx = 1;
			rbMinKConstraints.gridy = 8;
			GridBagConstraints rbMKConstraints = new GridBagConstraints();
			rbMKConstraints.insets = new Insets(0, 0, 5, 5);
			rbMKConstraints.gridx = 1;
			rbMKConstraints.gridy = 7;
			GridBagConstraints scrollFRConstraints = new GridBagConstraints();
			scrollFRConstraints.fill = GridBagConstraints.BOTH;
			scrollFRConstraints.weighty = 1.0;
			scrollFRConstraints.gridx = 2;
			scrollFRConstraints.gridy = 4;
			scrollFRConstraints.insets = new Insets(5, 5, 5, 0);
			scrollFRConstraints.gridheight = 6;
			scrollFRConstraints.weightx = 1.0;
			GridBagConstraints scrollFLConstraints = new GridBagConstraints();
			scrollFLConstraints.fill = GridBagConstraints.BOTH;
			scrollFLConstraints.weighty = 1.0;
			scrollFLConstraints.gridx = 0;
			scrollFLConstraints.gridy = 2;
			scrollFLConstraints.insets = new Insets(5, 5, 5, 5);
			scrollFLConstraints.gridheight = 8;
			scrollFLConstraints.weightx = 1.0;
			GridBagConstraints buttonRemoveConstraints = new GridBagConstraints();
			buttonRemoveConstraints.gridx = 1;
			buttonRemoveConstraints.insets = new Insets(5, 5, 5, 5);
			buttonRemoveConstraints.gridy = 5;
			GridBagConstraints labelRTSConstraints = new GridBagConstraints();
			labelRTSConstraints.insets = new Insets(0, 0, 5, 0);
			labelRTSConstraints.gridx = 2;
			labelRTSConstraints.gridy = 3;
			jLabel1 = new JLabel();
			jLabel1.setText("Files to reduce test cases");
			GridBagConstraints labelCSConstraints = new GridBagConstraints();
			labelCSConstraints.gridx = 2;
			labelCSConstraints.insets = new Insets(5, 5, 5, 0);
			labelCSConstraints.gridy = 1;
			jLabel = new JLabel();
			jLabel.setText("File to calculate scores");
			GridBagConstraints textFieldCSConstraints = new GridBagConstraints();
			textFieldCSConstraints.fill = GridBagConstraints.HORIZONTAL;
			textFieldCSConstraints.gridy = 2;
			textFieldCSConstraints.weightx = 1.0;
			textFieldCSConstraints.insets = new Insets(5, 5, 5, 0);
			textFieldCSConstraints.gridx = 2;
			GridBagConstraints buttonAddRTSConstraints = new GridBagConstraints();
			buttonAddRTSConstraints.gridx = 1;
			buttonAddRTSConstraints.insets = new Insets(5, 5, 5, 5);
			buttonAddRTSConstraints.gridy = 4;
			GridBagConstraints buttonAddCSConstraints = new GridBagConstraints();
			buttonAddCSConstraints.gridx = 1;
			buttonAddCSConstraints.insets = new Insets(5, 5, 5, 5);
			buttonAddCSConstraints.gridy = 3;
			GridBagConstraints fileInfoTextConstraints = new GridBagConstraints();
			fileInfoTextConstraints.gridx = 1;
			fileInfoTextConstraints.insets = new Insets(5, 5, 5, 5);
			fileInfoTextConstraints.gridy = 2;
			jLabelFileInfo = new JLabel();
			jLabelFileInfo.setText("Info");
			GridBagConstraints fileInfoLabelConstraints = new GridBagConstraints();
			fileInfoLabelConstraints.insets = new Insets(0, 0, 5, 5);
			fileInfoLabelConstraints.gridx = 1;
			fileInfoLabelConstraints.gridy = 1;
			jLabelFI = new JLabel();
			jLabelFI.setText("File Info");
			GridBagConstraints fileListLabelConstraints = new GridBagConstraints();
			fileListLabelConstraints.gridx = 0;
			fileListLabelConstraints.insets = new Insets(5, 5, 5, 5);
			fileListLabelConstraints.gridy = 1;
			jLabelFL = new JLabel();
			jLabelFL.setText("File list");
			GridBagConstraints selectPathConstraints = new GridBagConstraints();
			selectPathConstraints.gridx = 0;
			selectPathConstraints.insets = new Insets(5, 5, 5, 5);
			selectPathConstraints.gridy = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getJButtonSP(), selectPathConstraints);
			jContentPane.add(jLabelFL, fileListLabelConstraints);
			jContentPane.add(jLabelFI, fileInfoLabelConstraints);
			jContentPane.add(jLabelFileInfo, fileInfoTextConstraints);
			jContentPane.add(getJBAddToCalculateScore(), buttonAddCSConstraints);
			jContentPane.add(getJBAddToRTS(), buttonAddRTSConstraints);
			jContentPane.add(getJTextFieldCS(), textFieldCSConstraints);
			jContentPane.add(jLabel, labelCSConstraints);
			jContentPane.add(jLabel1, labelRTSConstraints);
			jContentPane.add(getJButtonRfromRS(), buttonRemoveConstraints);
			// gridwidth 2 stretches this button under both the file list column and the middle
			// button column.
			GridBagConstraints gbc_btnReducirPorcentaje = new GridBagConstraints();
			gbc_btnReducirPorcentaje.gridwidth = 2;
			gbc_btnReducirPorcentaje.insets = new Insets(0, 0, 5, 5);
			gbc_btnReducirPorcentaje.gridx = 0;
			gbc_btnReducirPorcentaje.gridy = 10;
			jContentPane.add(getBtnReducirPorcentaje(), gbc_btnReducirPorcentaje);
			jContentPane.add(getJScrollPaneFL(), scrollFLConstraints);
			jContentPane.add(getJScrollPaneFR(), scrollFRConstraints);
			jContentPane.add(getJRadioButtonMK(), rbMKConstraints);
			jContentPane.add(getJRadioButtonminK(), rbMinKConstraints);
			jContentPane.add(getJRadioButtonRK(), rbRKConstraints);
			jContentPane.add(jLabel2RA, raLabelConstraints);
			
			// The getter calls just above create the radio buttons, so the group has to be filled
			// after them. Grouping makes the buttons mutually exclusive, and since Max killers
			// starts selected, one of them stays selected.
			ButtonGroup bg = new ButtonGroup();
			bg.add(jRadioButtonminK);
			bg.add(jRadioButtonMK);
			bg.add(jRadioButtonRK);
			
			GridBagConstraints buttonCalcConstraints = new GridBagConstraints();
			buttonCalcConstraints.insets = new Insets(0, 0, 5, 0);
			buttonCalcConstraints.gridx = 2;
			buttonCalcConstraints.gridy = 10;
			jContentPane.add(getJButtonCS(), buttonCalcConstraints);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonSP() {
		if (jButtonSP == null) {
			jButtonSP = new JButton();
			jButtonSP.setText("Select path");
			jButtonSP.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					selectPath();
					
				}
			});
		}
		return jButtonSP;
	}

	/**
	 * This method initializes jList	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJListFiles() {
		if (jListFiles == null) {
			listModelFiles = new DefaultListModel();
			
			jListFiles = new JList(listModelFiles);
			// One contiguous range may be selected. Add to Reduce Tests takes the whole range,
			// while Add to Calculate score and the info panel use getSelectedValue, which gives
			// the first selected file.
			jListFiles.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			// Fires on every selection change, including the intermediate events while the user
			// drags and the clearing done by selectPath, so selectFile may reread a file several
			// times.
			jListFiles.addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					selectFile();
					
				}
			});
		}
		return jListFiles;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJBAddToCalculateScore() {
		if (jBAddToCalculateScore == null) {
			jBAddToCalculateScore = new JButton();
			jBAddToCalculateScore.setText("Add to Calculate score");
			jBAddToCalculateScore.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					addFileToCalculateScore();
					
				}
			});
		}
		return jBAddToCalculateScore;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJBAddToRTS() {
		if (jBAddToRTS == null) {
			jBAddToRTS = new JButton();
			jBAddToRTS.setText("Add to Reduce Tests");
			jBAddToRTS.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					addFileToReduceTests();
					
				}
			});
		}
		return jBAddToRTS;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldCS() {
		if (jTextFieldCS == null) {
			jTextFieldCS = new JTextField();
			// Read-only: the score file is set only through the Add to Calculate score button, and
			// reducePorcenaje reads its path back from this text.
			jTextFieldCS.setEditable(false);
		}
		return jTextFieldCS;
	}

	/**
	 * This method initializes jList	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJListFilesRTC() {
		if (jListFilesRTC == null) {
			listModelFilesRTC = new DefaultListModel();
			jListFilesRTC = new JList(listModelFilesRTC);
			jListFilesRTC.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		}
		return jListFilesRTC;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonRfromRS() {
		if (jButtonRfromRS == null) {
			jButtonRfromRS = new JButton();
			jButtonRfromRS.setText("Remove from Reduce Tests");
			jButtonRfromRS.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					removeFileFromReduceTests();
					
				}
			});
		}
		return jButtonRfromRS;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonCS() {
		if (jButtonCS == null) {
			jButtonCS = new JButton();
			jButtonCS.setText("Calculate Scores");
			jButtonCS.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					calculateScores();
					
				}
			});
		}
		return jButtonCS;
	}
	
	/**
	 * Select a path to search the result files 
	 * (also in its subdirectories)
	 */
	public void selectPath() {
		JFileChooser jfc = new JFileChooser();
		// Only directories can be picked; the search below walks that directory and all its
		// subdirectories.
		jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int ok = jfc.showOpenDialog(this);
		if (ok == JFileChooser.APPROVE_OPTION) {
			File path = jfc.getSelectedFile();
			Vector<File> files = new Vector<File>();
			// If the search throws, files stays empty and the left list ends up cleared.
			try {
				files = getResultFiles(path);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// The list is replaced, not extended, so each new path shows only its own result
			// files. The reduce list and the score file keep their earlier entries.
			listModelFiles.removeAllElements();
			for (File f : files) {
				listModelFiles.addElement(f);
			}
			jListFiles.repaint();
		}
		
	}
	
	/**
	 * Recursive depth-first search that keeps files named results_*.txt in the order listFiles
	 * returns them, splicing in each subdirectory's matches where that directory is met. For
	 * example, a/results_1.txt, a/notes.txt and a/b/results_2.txt yield both results files but not
	 * notes.txt.
	 */
	private Vector<File> getResultFiles(File f) throws IOException {
		Vector<File> retorno = new Vector<File>();
		File[] hijos = f.listFiles();
		// listFiles returns null for a path that is not a readable directory, and that counts as
		// having no matches.
		if (hijos == null) {
			return retorno;
		}
		for (File fhijo : hijos) {
			if (fhijo.isFile()) {
				String name = fhijo.getName();
				if (name.startsWith("results_") && name.endsWith(".txt")) {
					retorno.add(fhijo);
				}
			}
			else if (fhijo.isDirectory()){
				retorno.addAll(getResultFiles(fhijo));
			}
		}
		
		return retorno;
	}
	
	/**
	 * Shows the information about the number of 
	 * versions, mutants and the score obtained 
	 */
	public void selectFile() {
		File f = (File) jListFiles.getSelectedValue();
		// the selection is empty while the list is being cleared
		if (f == null) {
			return;
		}
		// The prefixes are shown even when reading fails, so an unreadable file displays the
		// labels with no values.
		String versiones = "Versiones: ";
		String mutantes = "Mutanes: ";
		String score = "Score: ";
		try (BufferedReader br = new BufferedReader(new FileReader(f))) {
			String line = br.readLine();
			
			// The file must carry at least two lines starting with versions. The row after the
			// first holds the version count and then the mutant count, tab-separated, and the row
			// after the second holds the score in its first cell.
			while (line != null && !line.startsWith("versions")) {
				line = br.readLine();
			}
			if (line == null) {
				throw new IOException("No versions line in " + f);
			}
			
			line = br.readLine();
			String[] valores = line.split("\t");
			versiones += valores[0];
			mutantes += valores[1];
			
			// The search starts from the values row just read, so it moves on to the second
			// versions header rather than stopping at the first.
			while (line != null && !line.startsWith("versions")) {
				line = br.readLine();
			}
			if (line == null) {
				throw new IOException("No versions line in " + f);
			}
			
			line = br.readLine();
			String[] scores = line.split("\t");
			score += scores[0];
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		String text = versiones +"\n" + mutantes + "\n" + score;
		jLabelFileInfo.setText(text);
		
	}

	/**
	 * Radio buttons choosing the algorithm code passed to the score and test-count calls; they are
	 * created by their getters while the content pane is built.
	 */
	private JRadioButton jRadioButtonMK = null;
	private JRadioButton jRadioButtonminK = null;
	private JRadioButton jRadioButtonRK = null;
	private JLabel jLabel2RA = null;
	private JButton btnReducirPorcentaje;
	
	/**
	 * Sets the selected file as the one used 
	 * to calculate the scores
	 */
	public void addFileToCalculateScore() {
		// With nothing selected, the previous score file stays unchanged.
		if (jListFiles.getSelectedValue() == null) {
			return;
		}
		toCalculateScores = (File) jListFiles.getSelectedValue();
		jTextFieldCS.setText(toCalculateScores.toString());
	}
	
	/**
	 * Adds the selected files to the files used 
	 * to reduce the tests
	 */
	public void addFileToReduceTests() {
		// Adds every file in the selected range. The contains check keeps the reduce list free of
		// duplicates, so adding the same file twice still yields one table row.
		for (Object o : jListFiles.getSelectedValues()) {
			File name = (File) o;
			if (!listModelFilesRTC.contains(name))
				listModelFilesRTC.addElement(name);
		}
	}
	
	
	
	/**
	 * Remove the file from the files to reduce 
	 * the tests
	 */
	public void removeFileFromReduceTests() {
		// Removes every selected entry; because additions skip duplicates, each file appears at
		// most once.
		for (Object o : jListFilesRTC.getSelectedValues()) {
			listModelFilesRTC.removeElement(o);
		}
	}
	
	/**
	 * Calculates the scores and create a table that 
	 * displays the score achieved by with each one 
	 * to the files and the number of test of each set
	 * reduced 
	 */
	public void calculateScores() {
		// One pair per reduce file, in list order: slot 0 is always the current score file and
		// slot 1 the reduce file. With reduce files A and B and score file S this gives [S, A] and
		// [S, B].
		Vector<File[]> calcualScores = new Vector<File[]>();
		for (Enumeration<?> elements = listModelFilesRTC.elements();elements.hasMoreElements();) {
			File f = (File) elements.nextElement();
			File[] pareja = new File[2];
			pareja[0] = toCalculateScores;
			pareja[1] = f;
			calcualScores.add(pareja);
		}
		
		DefaultTableModel dtm = getTabla(calcualScores);
		JDShowTable jd = new JDShowTable(this, dtm);
		// Modal, so this call blocks until the table dialog is closed.
		jd.setModal(true);
		jd.setVisible(true);
		
	}

	private DefaultTableModel getTabla(Vector<File[]> calcualScores) {
		// 0 equals ScoreCalculator.MAXKILLERS, so if no radio button were selected, the Max
		// killers reduction would be used.
		int algorihtm = 0;
		if (jRadioButtonMK.isSelected())
			algorihtm = ScoreCalculator.MAXKILLERS;
		else if (jRadioButtonminK.isSelected())
			algorihtm = ScoreCalculator.MINKILLERS;
		else if (jRadioButtonRK.isSelected())
			algorihtm = ScoreCalculator.RANDOMKILLERS;
		
		String[] columnas = new String[3];
		columnas[0] = "File used to reduce the suite";
		columnas[1] = "Score achieve based in the selected killing matrix";
		columnas[2] = "Number of tests of the reduced set";
		
		Vector<String[]> dataV = new Vector<String[]>();
		for (File[] p : calcualScores) {
			String[] row = new String[3];
			row[0] = p[1].toString();
			// The reduce file is passed first and the score file second, the reverse of the pair's
			// slots. The test count depends only on the reduce file and the algorithm.
			double score = control.calculateScoreConKillingMatrix(p[1], p[0], algorihtm);
			int nTests = control.calculateNumberOfTestsReduced(p[1], algorihtm);
			row[1] = String.valueOf(score); 
			row[2] = String.valueOf(nTests);
			dataV.add(row);
		}
		
		// DefaultTableModel takes a two-dimensional array, so the collected rows are copied into
		// one. An empty reduce list yields a table with headers and no rows.
		String[][] data = new String[dataV.size()][];
		for (int i = 0; i < data.length; i++) {
			data[i] = dataV.get(i);
		}
		
		DefaultTableModel dtm = new DefaultTableModel(data, columnas);
		
		return dtm;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneFL() {
		if (jScrollPaneFL == null) {
			jScrollPaneFL = new JScrollPane();
			jScrollPaneFL.setViewportView(getJListFiles());
		}
		return jScrollPaneFL;
	}

	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneFR() {
		if (jScrollPaneFR == null) {
			jScrollPaneFR = new JScrollPane();
			jScrollPaneFR.setViewportView(getJListFilesRTC());
		}
		return jScrollPaneFR;
	}

	/**
	 * This method initializes jRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButtonMK() {
		if (jRadioButtonMK == null) {
			jRadioButtonMK = new JRadioButton();
			jRadioButtonMK.setText("Max killers");
			jRadioButtonMK.setSelected(true);
		}
		return jRadioButtonMK;
	}

	/**
	 * This method initializes jRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButtonminK() {
		if (jRadioButtonminK == null) {
			jRadioButtonminK = new JRadioButton();
			jRadioButtonminK.setText("Min killers");
		}
		return jRadioButtonminK;
	}

	/**
	 * This method initializes jRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButtonRK() {
		if (jRadioButtonRK == null) {
			jRadioButtonRK = new JRadioButton();
			jRadioButtonRK.setText("Random killers");
		}
		return jRadioButtonRK;
	}
	private JButton getBtnReducirPorcentaje() {
		if (btnReducirPorcentaje == null) {
			btnReducirPorcentaje = new JButton("Concrete Score reduction");
			btnReducirPorcentaje.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					reducePorcenaje();
				}
			});
		}
		return btnReducirPorcentaje;
	}
	
	/**
	 * reduce the test set of the file refered in it to reach the 
	 * percentage of need it
	 */
	public void reducePorcenaje() {
		// Does nothing until at least one reduce file has been added.
		if (listModelFilesRTC.isEmpty()) {
			return;
		}
		// The score file path is taken from the text field rather than from toCalculateScores;
		// addFileToCalculateScore sets both together.
		File fileScore = new File(jTextFieldCS.getText());
		// Only the first file of the reduce list is used, whatever is selected there.
		File fileReducir = (File) ((DefaultListModel)jListFilesRTC.getModel()).get(0);
		
		JDTestPriorization jdtp = new JDTestPriorization(this, fileReducir, fileScore);
		// Modal, so the call returns only after the priorization dialog closes.
		jdtp.setModal(true);
		jdtp.setVisible(true);
	}
}
