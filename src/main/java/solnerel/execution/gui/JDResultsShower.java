/*
 * Shows the results of a mutation run, read from one tab-separated text file, in a dialog. The
 * first lines of the file hold a one-row totals table and a one-row percentages table. The
 * killing, cost and times matrices are found further down by their section title lines and shown
 * ten rows per page. Each paged matrix reads through its own RandomAccessFile on the same file,
 * and keeps a map from page number to the byte offset of that page's first row; the table getters
 * build this map in one scan, and putPage later seeks to those offsets to swap table models. The
 * killing scan also fills the counters that the constructor copies into labels, and the three
 * files stay open until cerrar runs when the window closes.
 */
package solnerel.execution.gui;

import solnerel.controller.ControlSolnerel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class JDResultsShower extends JDialog 
{

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JScrollPane jScrollPane = null;
	private JTable jTableResults = null;
	private JLabel jLabelTotales = null;
	private JScrollPane jScrollPane1Total = null;
	private JTable jTableTotal = null;
	private JLabel jLabelDetails = null;
	private JLabel jLabelPorcentajes = null;
	private JScrollPane jScrollPane1Porcentajes = null;
	private JTable jTablePorcentajes = null;
	private ControlSolnerel control;
	private File file;
	private JLabel jLabel = null;
	private JScrollPane jScrollPane1 = null;
	private JTable jTableCostExecution = null;
	/**
	 * Rows per page for all three paged matrices; the offset scans and the page readers use this
	 * same value, so changing it repaginates them together.
	 */
	private int pagelines =10;
	/**
	 * Zero-based page currently shown; the navigation methods keep it within 0..maxPage.
	 */
	private int nPage = 0;
	/**
	 * Page number mapped to the byte offset of that page's first killing-matrix row, as given by
	 * getFilePointer; its size minus one becomes maxPage.
	 */
	private Hashtable<Integer,Long> postTotales = new Hashtable<Integer,Long>();
	/**
	 * Same page-to-offset mapping for the cost matrix, read through costsFile.
	 */
	private Hashtable<Integer,Long> postCosts = new Hashtable<Integer,Long>();
	/**
	 * Same page-to-offset mapping for the times matrix, read through timesFile.
	 */
	private Hashtable<Integer,Long> postTimes = new Hashtable<Integer,Long>();
	/**
	 * Three separate handles on the same file, so each matrix keeps its own seek position; the
	 * table getters open them and cerrar closes them.
	 */
	private RandomAccessFile totalesFile ;
	private RandomAccessFile costsFile ;
	private RandomAccessFile timesFile ;
	private int maxPage;
	/**
	 * Column headers of the killing matrix; putPage reuses them as the headers of all three paged
	 * tables.
	 */
	private String columNames[];
	private JButton jButtonPagePrevious = null;
	private JButton jButtonnextPage = null;
	private JButton jButtonGotoPage = null;
	private JTextField jTextFieldGotoPage = null;
	private JLabel jLabelpages = null;
	private JLabel jLabel1Time = null;
	private JScrollPane jScrollPane2Times = null;
	private JTable jTableTimes = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel JLVKTO = null;
	private JLabel jLabel3 = null;
	private JLabel JLVKNTO = null;
	private JLabel jLabel4 = null;
	private JLabel JLVCNK = null;
	private JLabel jLabel5 = null;
	private JLabel JLVNCNK = null;
	/**
	 * Row-group counts and totals of killed and timed-out cells from the killing matrix;
	 * getJTableResults fills them during its single scan.
	 */
	private int totalTOK=0,totalTONK=0,totalCNK=0,totalNC=0,totalKilleds=0,totalTOs=0;
	private JLabel jLabel6 = null;
	private JLabel JLTKS = null;
	private JLabel jLabel7 = null;
	private JLabel JLTTOs = null;
	/**
	 * Sum of the negative values in the times matrix, set by countTimeOutTime.
	 */
	private double TotalTImeTO;
	private JLabel lblTotalTimeOuts;
	private JLabel lblTot;


	public JDResultsShower(Window owner,ControlSolnerel c,File f) 
	{
		super(owner);
		control = c;
		file=f;
		// initialize must run first, because building the content pane creates the value labels
		// set below and scans the killing matrix, which fills the counters and postTotales.
		this.initialize();
		JLVCNK.setText(totalCNK+"");
		JLVKTO.setText(totalTONK+"");
		JLVKNTO.setText(totalTOK+"");
		JLVNCNK.setText(totalNC+"");
		JLTKS.setText(totalKilleds+"");
		JLTTOs.setText(totalTOs+"");
		countTimeOutTime();
		lblTot.setText(TotalTImeTO+"");
		// Example: with 25 killing rows, postTotales holds pages 0, 1 and 2, so maxPage is 2 and
		// the label reads "(0 to 2)".
		maxPage = postTotales.keySet().size()-1;
		jLabelpages.setText("(0 to "+maxPage+")");
	}

	/**
	 * Reads the file again from the start through its own reader, skips to the "Times Matrix"
	 * line, and adds every tab-separated cell that starts with a minus sign, so only negative
	 * entries count.
	 */
	private void countTimeOutTime() 
	{
		TotalTImeTO=0;
		if (file!=null) 
		{
			try 
			{
				BufferedReader sr = new BufferedReader(new FileReader(file));
				String dataFile = sr.readLine();
				// The search ends only on that exact line, so the file must contain it.
				while (!dataFile.equals("Times Matrix")) 
				{
					dataFile = sr.readLine();
				}
				// The first read takes the column header line and the second takes the first data
				// row, which the do loop processes before reading further.
				dataFile =sr.readLine();
				dataFile= sr.readLine();
				do 
				{
					String valores[] = dataFile.split("\t");
					for (String s1 : valores) 
					{
						if (s1 != null)
							if (s1.startsWith("-")) 
							{
								// Example: a row with cells "12", "-3.5" and "-1" adds -4.5 to the
								// total.
								double t = Double.parseDouble(s1);
								TotalTImeTO += t;
							}
					}
					dataFile = sr.readLine();
				} while (dataFile != null);
				sr.close();
			}
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}

	private void initialize() 
	{
		this.setSize(550, 600);
		this.setContentPane(getJContentPane());
		// Closing from the window frame goes through cerrar, so the three matrix files are closed
		// before the dialog is disposed.
		this.addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e) 
			{
				cerrar();
			}
				
		} 
		);
	}

	/**
	 * Builds the panel once, on a GridBagLayout with rows from top to bottom: totals label and
	 * table (0-1), percentages (2-3), killing matrix (4-5), cost matrix (6-7), times matrix (8-9),
	 * extra-info heading (10), counter labels in columns 0-2 and 3-4 (11-14), and paging controls
	 * (15).
	 */
	private JPanel getJContentPane() 
	{
		if (jContentPane == null) 
		{
			GridBagConstraints gbcTTOsValue = new GridBagConstraints();
			gbcTTOsValue.gridx = 4;
			gbcTTOsValue.insets = new Insets(5, 5, 5, 5);
			gbcTTOsValue.anchor = GridBagConstraints.WEST;
			gbcTTOsValue.gridy = 12;
			// The value labels start at "0" and are overwritten by the constructor after
			// initialize returns, so they must be created here before that.
			JLTTOs = new JLabel();
			JLTTOs.setText("0");
			GridBagConstraints gbcTTOsLabel = new GridBagConstraints();
			gbcTTOsLabel.gridx = 3;
			gbcTTOsLabel.insets = new Insets(5, 5, 5, 5);
			gbcTTOsLabel.anchor = GridBagConstraints.EAST;
			gbcTTOsLabel.gridy = 12;
			jLabel7 = new JLabel();
			jLabel7.setText("Total Time outs:");
			GridBagConstraints gbcKillsValue = new GridBagConstraints();
			gbcKillsValue.gridx = 4;
			gbcKillsValue.insets = new Insets(5, 5, 5, 5);
			gbcKillsValue.anchor = GridBagConstraints.WEST;
			gbcKillsValue.gridy = 11;
			JLTKS = new JLabel();
			JLTKS.setText("0");
			GridBagConstraints gbcKillsLabel = new GridBagConstraints();
			gbcKillsLabel.gridx = 3;
			gbcKillsLabel.insets = new Insets(5, 5, 5, 5);
			gbcKillsLabel.anchor = GridBagConstraints.EAST;
			gbcKillsLabel.gridy = 11;
			jLabel6 = new JLabel();
			jLabel6.setText("Total kills: ");
			GridBagConstraints gbcNcnkValue = new GridBagConstraints();
			gbcNcnkValue.gridx = 2;
			gbcNcnkValue.gridwidth = 1;
			gbcNcnkValue.anchor= GridBagConstraints.WEST;
			gbcNcnkValue.insets = new Insets(5, 5, 5, 5);
			gbcNcnkValue.gridy = 14;
			JLVNCNK = new JLabel();
			JLVNCNK.setText("0");
			GridBagConstraints gbcNcnkLabel = new GridBagConstraints();
			gbcNcnkLabel.gridx = 0;
			gbcNcnkLabel.gridwidth = 2;
			gbcNcnkLabel.anchor= GridBagConstraints.EAST;
			gbcNcnkLabel.insets = new Insets(5, 5, 5, 5);
			gbcNcnkLabel.gridy = 14;
			jLabel5 = new JLabel();
			jLabel5.setText("Versions not covered and no killed:");
			GridBagConstraints gbcCnkValue = new GridBagConstraints();
			gbcCnkValue.gridx = 2;
			gbcCnkValue.gridwidth = 1;
			gbcCnkValue.anchor= GridBagConstraints.WEST;
			gbcCnkValue.insets = new Insets(5, 5, 5, 5);
			gbcCnkValue.gridy = 13;
			JLVCNK = new JLabel();
			JLVCNK.setText("0");
			GridBagConstraints gbcCnkLabel = new GridBagConstraints();
			gbcCnkLabel.gridx = 0;
			gbcCnkLabel.gridwidth = 2;
			gbcCnkLabel.insets =new Insets(5, 5, 5, 5);
			gbcCnkLabel.anchor= GridBagConstraints.EAST;
			gbcCnkLabel.gridy = 13;
			jLabel4 = new JLabel();
			jLabel4.setText("Versions covered but not killed:");
			GridBagConstraints gbcKntoValue = new GridBagConstraints();
			gbcKntoValue.gridx = 2;
			gbcKntoValue.gridwidth = 1;
			gbcKntoValue.anchor= GridBagConstraints.WEST;
			gbcKntoValue.insets = new Insets(5, 5, 5, 5);
			gbcKntoValue.gridy = 12;
			JLVKNTO = new JLabel();
			JLVKNTO.setText("0");
			GridBagConstraints gbcKntoLabel = new GridBagConstraints();
			gbcKntoLabel.gridx = 0;
			gbcKntoLabel.gridwidth = 2;
			gbcKntoLabel.insets = new Insets(5, 5, 5, 5);
			gbcKntoLabel.anchor= GridBagConstraints.EAST;
			gbcKntoLabel.gridy = 12;
			jLabel3 = new JLabel();
			jLabel3.setText("Versions killed normally and by time out:");
			GridBagConstraints gbcKtoValue = new GridBagConstraints();
			gbcKtoValue.gridx = 2;
			gbcKtoValue.gridwidth = 1;
			gbcKtoValue.anchor= GridBagConstraints.WEST;
			gbcKtoValue.insets = new Insets(5, 5, 5, 5);
			gbcKtoValue.gridy = 11;
			JLVKTO = new JLabel();
			JLVKTO.setText("0");
			GridBagConstraints gbcKtoLabel = new GridBagConstraints();
			gbcKtoLabel.gridx = 0;
			gbcKtoLabel.gridwidth = 2;
			gbcKtoLabel.insets =new Insets(5, 5, 5, 5);
			gbcKtoLabel.anchor= GridBagConstraints.EAST;
			gbcKtoLabel.gridy = 11;
			jLabel2 = new JLabel();
			jLabel2.setText("Versions killed by time out:");
			GridBagConstraints gbcExtraInfo = new GridBagConstraints();
			gbcExtraInfo.gridx = 0;
			gbcExtraInfo.gridwidth = 5;
			gbcExtraInfo.insets = new Insets(5, 5, 5, 5);
			gbcExtraInfo.gridy = 10;
			jLabel1 = new JLabel();
			jLabel1.setText("Extra infomation");
			GridBagConstraints gbcTimesScroll = new GridBagConstraints();
			gbcTimesScroll.insets = new Insets(0, 0, 5, 5);
			gbcTimesScroll.fill = GridBagConstraints.BOTH;
			gbcTimesScroll.gridy = 9;
			gbcTimesScroll.weightx = 1.0;
			gbcTimesScroll.weighty = 1.0;
			gbcTimesScroll.gridwidth = 5;
			gbcTimesScroll.gridx = 0;
			GridBagConstraints gbcTimesLabel = new GridBagConstraints();
			gbcTimesLabel.insets = new Insets(0, 0, 5, 5);
			gbcTimesLabel.gridx = 0;
			gbcTimesLabel.gridwidth = 5;
			gbcTimesLabel.gridy = 8;
			jLabel1Time = new JLabel();
			jLabel1Time.setText("Time execution matrix (milliseconds)");
			GridBagConstraints gbcPages = new GridBagConstraints();
			gbcPages.gridx = 4;
			gbcPages.insets = new Insets(5, 5, 0, 5);			
			gbcPages.gridy = 15;
			jLabelpages = new JLabel();
			// Placeholder text; the constructor replaces it with the page range.
			jLabelpages.setText("JLabel");
			GridBagConstraints gbcGotoField = new GridBagConstraints();
			gbcGotoField.fill = GridBagConstraints.HORIZONTAL;
			gbcGotoField.gridy = 15;
			gbcGotoField.weightx = 1.0;
			gbcGotoField.insets = new Insets(5, 0, 0, 5);
			gbcGotoField.gridx = 3;
			GridBagConstraints gbcGotoButton = new GridBagConstraints();
			gbcGotoButton.gridx = 2;
			gbcGotoButton.insets = new Insets(5, 5, 0, 5);
			gbcGotoButton.gridy = 15;
			GridBagConstraints gbcTotalesLabel = new GridBagConstraints();
			gbcTotalesLabel.insets = new Insets(0, 0, 5, 5);
			gbcTotalesLabel.gridx = 0;
			gbcTotalesLabel.gridy = 0;
			gbcTotalesLabel.gridwidth=5;
			GridBagConstraints gbcNextButton = new GridBagConstraints();
			gbcNextButton.gridx = 1;
			gbcNextButton.insets = new Insets(5, 0, 0, 5);
			gbcNextButton.gridy = 15;
			GridBagConstraints gbcPrevButton = new GridBagConstraints();
			gbcPrevButton.gridx = 0;
			gbcPrevButton.insets = new Insets(5, 5, 0, 5);
			gbcPrevButton.gridy = 15;
			GridBagConstraints gbcCostScroll = new GridBagConstraints();
			gbcCostScroll.insets = new Insets(0, 0, 5, 0);
			gbcCostScroll.fill = GridBagConstraints.BOTH;
			gbcCostScroll.gridy = 7;
			gbcCostScroll.weightx = 1.0;
			gbcCostScroll.weighty = 1.0;
			gbcCostScroll.gridwidth = 8;
			gbcCostScroll.gridx = 0;
			GridBagConstraints gbcCostLabel = new GridBagConstraints();
			gbcCostLabel.insets = new Insets(0, 0, 5, 5);
			gbcCostLabel.gridx = 0;
			gbcCostLabel.gridwidth = 7;
			gbcCostLabel.gridy = 6;
			// jLabel must exist before getJScrollPane1 is called below, because building the cost
			// table may hide this label.
			jLabel = new JLabel();
			jLabel.setText("Cost execution matrix");
			GridBagConstraints gbcPercentScroll = new GridBagConstraints();
			gbcPercentScroll.insets = new Insets(0, 0, 5, 5);
			gbcPercentScroll.fill = GridBagConstraints.BOTH;
			gbcPercentScroll.gridy = 3;
			gbcPercentScroll.weightx = 1.0;
			gbcPercentScroll.weighty = 0.5;
			gbcPercentScroll.gridwidth = 7;
			gbcPercentScroll.gridx = 0;
			GridBagConstraints gbcPercentLabel = new GridBagConstraints();
			gbcPercentLabel.insets = new Insets(0, 0, 5, 5);
			gbcPercentLabel.gridx = 0;
			gbcPercentLabel.gridwidth=4;
			gbcPercentLabel.gridy = 2;
			jLabelPorcentajes = new JLabel();
			jLabelPorcentajes.setText("Percentage");
			GridBagConstraints gbcDetailsLabel = new GridBagConstraints();
			gbcDetailsLabel.insets = new Insets(0, 0, 5, 5);
			gbcDetailsLabel.gridx = 0;
			gbcDetailsLabel.gridwidth=4;
			gbcDetailsLabel.gridy = 4;
			jLabelDetails = new JLabel();
			jLabelDetails.setText("Killing matrix");
			GridBagConstraints gbcTotalScroll = new GridBagConstraints();
			gbcTotalScroll.insets = new Insets(0, 0, 5, 5);
			gbcTotalScroll.fill = GridBagConstraints.BOTH;
			gbcTotalScroll.gridy = 1;
			gbcTotalScroll.weightx = 1.0;
			gbcTotalScroll.weighty = 0.5;
			gbcTotalScroll.gridwidth = 5;
			gbcTotalScroll.gridx = 0;
			jLabelTotales = new JLabel();
			jLabelTotales.setText("Total killed mutants");
			GridBagConstraints gbcResults = new GridBagConstraints();
			gbcResults.insets = new Insets(0, 0, 5, 5);
			gbcResults.fill = GridBagConstraints.BOTH;
			gbcResults.gridy = 5;
			gbcResults.weightx = 1.0;
			gbcResults.weighty = 1.0;
			gbcResults.gridwidth = 6;
			gbcResults.gridx = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.setBackground(Color.white);
			// Each getter builds its table on first use, so the order of these adds is the order
			// in which the file is read; the killing matrix is read first, which fills the
			// counters and postTotales.
			jContentPane.add(getJScrollPane(), gbcResults);
			jContentPane.add(jLabelTotales, gbcTotalesLabel);
			jContentPane.add(getJScrollPane1Total(), gbcTotalScroll);
			jContentPane.add(jLabelDetails, gbcDetailsLabel);
			jContentPane.add(jLabelPorcentajes, gbcPercentLabel);
			jContentPane.add(getJScrollPane1Porcentajes(), gbcPercentScroll);
			jContentPane.add(jLabel, gbcCostLabel);
			jContentPane.add(getJScrollPane1(), gbcCostScroll);
			// The label for total time-out time shares row 13 with the kill-count value column.
			GridBagConstraints gbc_lblTotalTimeOuts = new GridBagConstraints();
			gbc_lblTotalTimeOuts.insets = new Insets(0, 0, 5, 5);
			gbc_lblTotalTimeOuts.gridx = 3;
			gbc_lblTotalTimeOuts.gridy = 13;
			jContentPane.add(getLblTotalTimeOuts(), gbc_lblTotalTimeOuts);
			GridBagConstraints gbc_lblTot = new GridBagConstraints();
			gbc_lblTot.insets = new Insets(0, 0, 5, 5);
			gbc_lblTot.gridx = 4;
			gbc_lblTot.gridy = 13;
			jContentPane.add(getLblTot(), gbc_lblTot);
			jContentPane.add(getJButtonPagePrevious(), gbcPrevButton);
			jContentPane.add(getJButtonnextPage(), gbcNextButton);
			jContentPane.add(getJButtonGotoPage(), gbcGotoButton);
			jContentPane.add(getJTextFieldGotoPage(), gbcGotoField);
			jContentPane.add(jLabelpages, gbcPages);
			jContentPane.add(jLabel1Time, gbcTimesLabel);
			jContentPane.add(getJScrollPane2Times(), gbcTimesScroll);
			jContentPane.add(jLabel1, gbcExtraInfo);
			jContentPane.add(jLabel2, gbcKtoLabel);
			jContentPane.add(JLVKTO, gbcKtoValue);
			jContentPane.add(jLabel3, gbcKntoLabel);
			jContentPane.add(JLVKNTO, gbcKntoValue);
			jContentPane.add(jLabel4, gbcCnkLabel);
			jContentPane.add(JLVCNK, gbcCnkValue);
			jContentPane.add(jLabel5, gbcNcnkLabel);
			jContentPane.add(JLVNCNK, gbcNcnkValue);
			jContentPane.add(jLabel6, gbcKillsLabel);
			jContentPane.add(JLTKS, gbcKillsValue);
			jContentPane.add(jLabel7, gbcTTOsLabel);
			jContentPane.add(JLTTOs, gbcTTOsValue);
		}
		return jContentPane;
	}

	private JScrollPane getJScrollPane() 
	{
		if (jScrollPane == null) 
		{
			jScrollPane = new JScrollPane();
			jScrollPane.setBackground(Color.white);
			jScrollPane.setViewportView(getJTableResults());
		}
		return jScrollPane;
	}

	/**
	 * Opens totalesFile, skips to "Killing Matrix" and takes the next line as headers. It then
	 * reads every row up to "Costs Matrix", classifying each row by its cells and recording the
	 * start offset of each ten-row page. Finally it fills the table with page nPage through
	 * readPageinaTotales.
	 */
	private JTable getJTableResults() 
	{
		if (jTableResults == null) 
		{
			Object[][] data = null;
			String[] columnNames = null;
			if (file!=null) 
			{
				try 
				{
					// RandomAccessFile.readLine turns each byte into one char, so the file's text
					// is not decoded as UTF-8.
					totalesFile = new RandomAccessFile(file,"r");
					String dataFile = totalesFile.readLine();
					while (!dataFile.equals("Killing Matrix")) 
					{
						dataFile = totalesFile.readLine();
					}
					//leer nombres columnas
					String columMuertos = totalesFile.readLine();
					columnNames = columMuertos.split("\t");
					columNames=columnNames;
					// The offset just after the header line is the start of page 0; nPage is still
					// 0 during construction.
					postTotales.put(nPage, totalesFile.getFilePointer());
					int tonextpage=0,page=nPage;
					do 
					{
						dataFile = totalesFile.readLine();
						// The scan ends only at the "Costs Matrix" line, so that line must exist;
						// it is no row.
						if (dataFile.equals("Costs Matrix")) 
						{
							// When the row count is an exact multiple of pagelines, the last
							// recorded offset points at the "Costs Matrix" line and would give an
							// empty page, so it is dropped. Example: 20 rows record pages 0, 1 and
							// 2, and page 2 is removed.
							if (tonextpage==0 && page>nPage)
								postTotales.remove(page);
							data = readPageinaTotales(nPage);
							break;
						}
						int killedsV=0,timeOutsV=0,coveredsV=0;
						String valores [] = dataFile.split("\t");						
						for (String s : valores) 
						{
							// A cell counts only if it is exactly "X", "X(T)" or "O"; any other
							// text, including empty cells, is ignored.
							if (s.equals("X")) 
								killedsV++;
							else if (s.equals("X(T)")){
								timeOutsV++;
							}
							else if (s.equals("O")){
								coveredsV++;
							}
						}
						// Each row lands in at most one group: both X and X(T); X(T) but no X;
						// only O marks; no mark at all. A row with X and no X(T) falls in none of
						// them.
						if (killedsV>0 && timeOutsV>0) 
							totalTOK++;
						if (killedsV==0 && timeOutsV>0) 
							totalTONK++;
						if (killedsV==0 && timeOutsV==0 && coveredsV>0) 
							totalCNK++;
						if (killedsV==0 && timeOutsV==0 && coveredsV==0) 
							totalNC++;
						// Example: a row "X, X(T), O, X" adds 2 kills and 1 time out, and
						// increments totalTOK.
						totalKilleds+=killedsV;
						totalTOs+=timeOutsV;
						tonextpage++;
						// After every tenth row the pointer sits at the next row, which becomes
						// the first row of the next page.
						if (tonextpage==this.pagelines) 
						{
							tonextpage = 0;
							page++;
							postTotales.put(page, totalesFile.getFilePointer());
						}						
					} while (true);
				} 
				catch (FileNotFoundException e) 
				{
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				jTableResults = new JTable(data, columnNames);				
			}
			else
				jTableResults= new JTable();
			jTableResults.setBackground(Color.white);
			jTableResults.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		return jTableResults;
	}

	/**
	 * Seeks totalesFile to the stored offset of the page and reads at most pagelines lines,
	 * stopping early at "Costs Matrix". Each line becomes one row split on tabs, so rows can
	 * differ in length. The page must already be a key of postTotales.
	 */
	private String[][] readPageinaTotales(int pagina) throws IOException 
	{
		long initPag = postTotales.get(pagina);
		totalesFile.seek(initPag);
		Vector<String[]> filas = new Vector<String[]>();
		String dataFile = totalesFile.readLine();
		int tonextPage=0;
		while ( tonextPage<pagelines && !dataFile.equals("Costs Matrix")) 
		{			
			filas.add(dataFile.split("\t"));
			dataFile = totalesFile.readLine();
			tonextPage++;
		}
		String[][] data= new String[filas.size()][];
		int i=0;
		for (String[] s:filas) 
		{
			data[i]=s;
			i++;
		}
		return data;
	}
	
	/**
	 * Closes all three matrix files, then disposes the dialog; closeFile skips handles that were
	 * never opened, as when no file was given.
	 */
	public void cerrar()
	{
		closeFile(totalesFile);
		closeFile(costsFile);
		closeFile(timesFile);
		this.dispose();
	}

	private void closeFile(RandomAccessFile raf)
	{
		if (raf != null)
		{
			try
			{
				raf.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	private JScrollPane getJScrollPane1Total() {
		if (jScrollPane1Total == null) {
			jScrollPane1Total = new JScrollPane();
			jScrollPane1Total.setViewportView(getJTableTotal());
		}
		return jScrollPane1Total;
	}

	/**
	 * Reads the first three lines of the file (a title, the tab-separated column names and one
	 * data row) to give a one-row table, through a reader it closes right away.
	 */
	private JTable getJTableTotal() {
		if (jTableTotal == null) 
		{
			Object[][] data = null;
			String[] columnNames = null;
			if (file!=null) 
			{
				try 
				{
					BufferedReader sr = new BufferedReader(new FileReader(file));
					sr.readLine(); //leo el titulo de total marcados
					String columTotales =sr.readLine(); //leo nombres columnas
					columnNames = columTotales.split("\t");
					String dataTotales = sr.readLine(); //leo datos
					String[] datas = dataTotales.split("\t");
					data = new String[1][];
					data[0]=datas;
					sr.close();
				} 
				catch (FileNotFoundException e) 
				{
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				jTableTotal = new JTable(data, columnNames);				
			}
			else
				jTableTotal= new JTable();
			jTableTotal.setBackground(Color.white);
			jTableTotal.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		return jTableTotal;
	}
	
	private JScrollPane getJScrollPane1Porcentajes() {
		if (jScrollPane1Porcentajes == null) {
			jScrollPane1Porcentajes = new JScrollPane();
			jScrollPane1Porcentajes.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane1Porcentajes.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane1Porcentajes.setViewportView(getJTablePorcentajes());
		}
		return jScrollPane1Porcentajes;
	}
	private JTable getJTablePorcentajes() {
		if (jTablePorcentajes == null) 
		{
			Object[][] data = null;
			String[] columnNames = null;
			if (file!=null) 
			{
				try 
				{
					BufferedReader sr = new BufferedReader(new FileReader(file));
					// The first three lines belong to the totals block read by getJTableTotal; the
					// percentage header and data are lines five and six.
					sr.readLine(); //leo el titulo de total marcados
					sr.readLine(); //leo nombres columnas de totales
					sr.readLine(); //leo los datos
					sr.readLine(); //leo el titulo de porcentajes
					String columProcentajes =sr.readLine(); //leo nombres columnas
					columnNames = columProcentajes.split("\t");
					String dataProcentajes = sr.readLine(); //leo datos
					String[] datasProcentajes = dataProcentajes.split("\t");
					data = new String[1][];
					data[0]=datasProcentajes;
					sr.close();
				} 
				catch (FileNotFoundException e) 
				{
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				jTablePorcentajes = new JTable(data, columnNames);				
			}
			else
				jTablePorcentajes= new JTable();
			jTablePorcentajes.setBackground(Color.white);
			jTablePorcentajes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		return jTablePorcentajes;
	}

	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane ();
			jScrollPane1.setViewportView(getJTableCostExecution());
		}
		return jScrollPane1;
	}

	/**
	 * Scans between "Costs Matrix" and "Times Matrix" in the same way the killing scan does,
	 * building postCosts. Unlike that scan, it counts the terminating line toward the page and
	 * never drops a trailing page entry.
	 */
	private JTable getJTableCostExecution() {
		if (jTableCostExecution == null) 
		{
			Object[][] data = null;
			String[] columnNames = null;
			boolean mostrar = false;
			if (file!=null) 
			{
				String dataFile="";
				try 
				{
					costsFile = new RandomAccessFile(file,"r");
					dataFile = costsFile.readLine();
					while (!dataFile.equals("Costs Matrix")) 
					{
						dataFile = costsFile.readLine();
					}
					//leer nombres columnas
					String columMuertos = costsFile.readLine();
					columnNames = columMuertos.split("\t");
					postCosts.put(nPage, costsFile.getFilePointer());
					int tonextpage=0,page=nPage;
					do 
					{
						dataFile = costsFile.readLine();
						tonextpage++;
						if (tonextpage==this.pagelines) 
						{
							tonextpage = 0;
							page++;
							postCosts.put(page, costsFile.getFilePointer());
						}											
					} while (!dataFile.equals("Times Matrix"));
					data = readPaginaCosts(nPage);					
				}
				catch (FileNotFoundException e) 
				{
					// Unlike the other matrices, read errors here are also shown to the user in an
					// error dialog.
					JOptionPane.showMessageDialog(this,e.getMessage(),"Error reading the resuts",JOptionPane.ERROR_MESSAGE);
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					JOptionPane.showMessageDialog(this,e.getMessage(),"Error reading the resuts",JOptionPane.ERROR_MESSAGE);
					e.printStackTrace();
				}				
				//verificar si se nota en los costos 
				for (int i = 0; i < data.length && mostrar==false; i++) 
				{
					for (int j = 0; j < data[i].length && mostrar==false; j++) 
					{
						String s = (String)data[i][j];
						try
						{
							Long l = new Long(s);
							if (l>3)
								mostrar = true;
						}
						catch (NumberFormatException e) 
						{
						}
								
					}
				}			   
				
				jTableCostExecution = new JTable(data, columnNames);				
			}
			else
				jTableCostExecution= new JTable();
			jTableCostExecution.setBackground(Color.white);
			jTableCostExecution.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Hiding relies on jScrollPane1 being assigned before getJScrollPane1 calls this
			// getter, and on jLabel already existing; putPage checks this visibility to decide
			// whether to refresh costs.
			if (mostrar==false) 
			{
				jTableCostExecution.setVisible(false);
				jScrollPane1.setVisible(false);
				jLabel.setVisible(false);
			}
				
		}		
		return jTableCostExecution;
	}

	/**
	 * Same paging read as readPageinaTotales, but on costsFile, stopping at the "Times Matrix"
	 * line.
	 */
	private String[][] readPaginaCosts(int pagina) throws IOException 
	{
		long initPag = postCosts.get(pagina);
		costsFile.seek(initPag);
		Vector<String[]> filas = new Vector<String[]>();
		String dataFile = costsFile.readLine();
		int tonextPage=0;
		while ( tonextPage<pagelines &&  !dataFile.equals("Times Matrix")) 
		{			
			filas.add(dataFile.split("\t"));
			dataFile = costsFile.readLine();
			tonextPage++;
		}
		String[][] data= new String[filas.size()][];
		int i=0;
		for (String[] s:filas) 
		{
			data[i]=s;
			i++;
		}
		return data;
	}

	private JButton getJButtonPagePrevious() {
		if (jButtonPagePrevious == null) {
			jButtonPagePrevious = new JButton();
			jButtonPagePrevious.setText("Previous page");
			jButtonPagePrevious.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					gotoPrevPage();
				}
			});
			// Without a file there are no page offsets, so each paging button is disabled.
			if (file==null)
				jButtonPagePrevious.setEnabled(false);
		}
		return jButtonPagePrevious;
	}

	private JButton getJButtonnextPage() {
		if (jButtonnextPage == null) {
			jButtonnextPage = new JButton();
			jButtonnextPage.setText("Next page");
			jButtonnextPage.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					gotoNextPage();
				}

			});
			if (file==null)
				jButtonnextPage.setEnabled(false);
		}
		return jButtonnextPage;
	}

	private JButton getJButtonGotoPage() {
		if (jButtonGotoPage == null) {
			jButtonGotoPage = new JButton();
			jButtonGotoPage.setText("Go to page:");
			jButtonGotoPage.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// The target page is read from the text field at the moment of the click.
					gotoPage(jTextFieldGotoPage.getText());
				}
			});
			if (file==null)
				jButtonGotoPage.setEnabled(false);
		}
		return jButtonGotoPage;
	}

	private JTextField getJTextFieldGotoPage() {
		if (jTextFieldGotoPage == null) {
			jTextFieldGotoPage = new JTextField();
		}
		return jTextFieldGotoPage;
	}

	/**
	 * Moves back one page unless already on page 0.
	 */
	public void gotoPrevPage() 
	{
		if (nPage>0)
		{
			nPage--;
			putPage(nPage);
		}
		
	}

	/**
	 * The upper bound maxPage comes from the killing matrix index, so the cost and times indexes
	 * are read for the same page numbers.
	 */
	public void gotoNextPage() 
	{
		if (nPage<maxPage)
		{
			nPage++;
			putPage(nPage);
		}
	}

	/**
	 * Any parse failure, including empty or non-numeric text, is swallowed, and an out-of-range or
	 * current page leaves the view unchanged; with maxPage 2, "3" does nothing and "1" shows the
	 * second page.
	 */
	public void gotoPage(String pageS) 
	{
		try 
		{
			int page = Integer.parseInt(pageS);
			if (page >= 0 && page<=maxPage && page!=nPage)
			{
				nPage = page;
				putPage(page);
			}
		}
		catch (Exception e) {}
	}
	
	/**
	 * Builds a new table model for each matrix from that page's rows, with the killing-matrix
	 * headers in columNames for all three. The cost table is refreshed only while it is visible.
	 */
	private void putPage(int page) 
	{
		try 
		{
			String[][] dataTotales = readPageinaTotales(page);
			DefaultTableModel dtm = new DefaultTableModel(dataTotales,columNames);
			jTableResults.setModel(dtm);
			if (jTableCostExecution.isVisible()) 
			{
				String[][] dataCosts = readPaginaCosts(page);
				DefaultTableModel dtmTimes = new DefaultTableModel(dataCosts,columNames);
				jTableCostExecution.setModel(dtmTimes);
			}			
			String[][] dataTimes = readPaginaTimes(page);
			DefaultTableModel dtmTimes = new DefaultTableModel(dataTimes,columNames);
			jTableTimes.setModel(dtmTimes);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	private JScrollPane getJScrollPane2Times() {
		if (jScrollPane2Times == null) {
			jScrollPane2Times = new JScrollPane();
			jScrollPane2Times.setViewportView(getJTableTimes());
		}
		return jScrollPane2Times;
	}

	/**
	 * Scans from "Times Matrix" to the end of the file, recording page offsets in postTimes, then
	 * loads page nPage into the table.
	 */
	private JTable getJTableTimes() {
		if (jTableTimes == null) 
		{
			Object[][] data = null;
			String[] columnNames = null;
			if (file!=null) 
			{
				try 
				{
					timesFile = new RandomAccessFile(file,"r");
					String dataFile = timesFile.readLine();
					while (!dataFile.equals("Times Matrix")) 
					{
						dataFile = timesFile.readLine();
					}
					//leer nombres columnas
					String columMuertos = timesFile.readLine();
					columnNames = columMuertos.split("\t");
					postTimes.put(nPage, timesFile.getFilePointer());
					int tonextpage=0,page=nPage;
					do 
					{
						dataFile = timesFile.readLine();
						tonextpage++;
						if (tonextpage==this.pagelines) 
						{
							tonextpage = 0;
							page++;
							postTimes.put(page, timesFile.getFilePointer());
						}						
					} while (dataFile!=null);
					data = readPaginaTimes(nPage);					
				}
				catch (FileNotFoundException e) 
				{
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}				
				jTableTimes = new JTable(data, columnNames);				
			}
			else
				jTableTimes= new JTable();
			jTableTimes.setBackground(Color.white);
			jTableTimes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		return jTableTimes;
	}

	/**
	 * Same paging read as the other two matrices, but on timesFile, stopping at end of file
	 * instead of at a title line.
	 */
	private String[][] readPaginaTimes(int pagina) throws IOException 
	{		
		long initPag = postTimes.get(pagina);
		timesFile.seek(initPag);		
		Vector<String[]> filas = new Vector<String[]>();
		String dataFile = timesFile.readLine();
		int tonextPage=0;
		while ( tonextPage<pagelines &&  dataFile!=null) 
		{			
			filas.add(dataFile.split("\t"));
			dataFile = timesFile.readLine();
			tonextPage++;
		}
		String[][] data= new String[filas.size()][];
		int i=0;
		for (String[] s:filas) 
		{
			data[i]=s;
			i++;
		}
		return data;
	}
	private JLabel getLblTotalTimeOuts() {
		if (lblTotalTimeOuts == null) {
			lblTotalTimeOuts = new JLabel("Total Time outs time:");
		}
		return lblTotalTimeOuts;
	}
	/**
	 * Starts at "0"; the constructor then sets it to TotalTImeTO after countTimeOutTime runs.
	 */
	private JLabel getLblTot() {
		if (lblTot == null) {
			lblTot = new JLabel("0");
		}
		return lblTot;
	}

}  //  @jve:decl-index=0:visual-constraint="10,10"
