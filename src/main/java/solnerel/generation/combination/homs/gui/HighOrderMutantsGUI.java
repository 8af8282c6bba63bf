/*
 * Shows a dialog that sorts a given vector of Hom objects into seven lists, lets the user inspect
 * them and pick categories and options, and produces the Hom vector that the caller collects
 * afterwards. The constructor builds the layout and wires each list's listeners, then calls
 * llenarListas to classify every Hom and calcularNumeroDeFOMsCOvered to fill the coverage labels;
 * both read the list models, so these must exist first. Selecting an entry clears the other lists
 * through deselectMutant and fills the detail table through updateInfo. The buttons end in
 * createHoms, cancel, continuing with a time value, or writing the lists to a serialized or a text
 * file. The caller reads the outcome through getSelectedHoms, getContinue and creteMinimumSet.
 */
package solnerel.generation.combination.homs.gui;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.combination.homs.domain.Hom;
import solnerel.sourceComparison.gui.JDSourceComparator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/***
 * Class to configure the creation of high order mutants based in the set of homs provided by the system.
 * The class provides a set of options to configure the creation of the high order mutants, for example,
 * (i) if the fom must be included in the select high order mutants only, (ii) if the minimal set of high
 * order mutants has to be created, (iii) the weakening and strongly high order mutants to be created; and 
 * (iv) save the session to continue later.
 */
public class HighOrderMutantsGUI extends JDialog {
	/**
	 * Holds everything except the button row, on a GridBagLayout of 14 columns where each category
	 * takes an even column for its title and list and the odd column beside it for its counts.
	 */
	private final JPanel contentPanel = new JPanel();
	/**
	 * Shows the details of the one selected Hom; updateInfo replaces its model on every new
	 * selection.
	 */
	private JTable table;
	/**
	 * Each list shows one category and allows a single selection; selecting in one list clears the
	 * other six, so at most one list holds a selection at a time.
	 */
	private JList listFOM;
	private JList listSSC;
	private JList listWSC;
	private JList listWSD;
	private JList listNSD;
	private JList listNSC;
	private JList listEquivalent;
	/**
	 * Backing models for the seven lists; llenarListas fills them once, and the counts, createHoms
	 * and both save formats all read Homs from these models rather than from homsVector.
	 */
	private DefaultListModel lmFOM;
	private DefaultListModel lmSSC;
	private DefaultListModel lmWSC;
	private DefaultListModel lmWSD;
	private DefaultListModel lmNSD;
	private DefaultListModel lmNSC;
	private DefaultListModel lmEQV;
	/**
	 * Category ids passed to deselectMutant, updateInfo and showSourceCode; each value picks out
	 * one of the seven lists.
	 */
	private final int FOM = 0;
	private final int SSC = 1;
	private final int WSC = 2;
	private final int WSD = 3;
	private final int NSD = 4;
	private final int NSC = 5;
	private final int EQV = 6;
	/**
	 * The Homs given to the constructor; only llenarListas reads them.
	 */
	private Vector<Hom> homsVector;
	/**
	 * Result read by getSelectedHoms; it starts empty, createHoms replaces it, and cancel and
	 * cancelWC reset it to a new empty vector.
	 */
	private Vector<Hom> homsSelected;
	/**
	 * Show the size of each list; llenarListas sets them once and nothing updates them later.
	 */
	private JLabel labelFOM;
	private JLabel labelSSC;
	private JLabel labelWSC;
	private JLabel labelWSD;
	private JLabel labelNSD;
	private JLabel labelNSC;
	private JLabel labelEquivalent;
	/**
	 * Used only to hand on to JDSourceComparator when a list entry is double-clicked.
	 */
	private ControlSolnerel control;
	/**
	 * Choose which categories createHoms takes; FOM, SSC, WSC, WSD and NSD start checked, NSC and
	 * EQV start unchecked.
	 */
	private JCheckBox cbFOM;
	private JCheckBox cbSSC;
	private JCheckBox cbWSC;
	private JCheckBox cbWSD;
	private JCheckBox cbNSD;
	private JCheckBox cbEQV;
	private JCheckBox cbNSC;
	/**
	 * Read only in the normal path of createHoms, and only rbAll is tested there; the ButtonGroup
	 * built at the end of the constructor keeps just one of the two selected.
	 */
	private JRadioButton rbNotAll;
	private JRadioButton rbAll;

	/**
	 * Create the dialog.
	 */
	public HighOrderMutantsGUI(Vector<Hom> homs,ControlSolnerel c) {
		// The close box resets the selection through cancelWC.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Only resets homsSelected; the caller then gets an empty vector from
				// getSelectedHoms.
				cancelWC();
			}
		});
		control = c;
		// The caller's vector is kept by reference, not copied, and is read once by llenarListas
		// at the end of the constructor.
		homsVector = homs;
		homsSelected = new Vector<Hom>();
		setTitle("Mutants found");
		setBounds(100, 100, 1196, 672);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		// Per GridBagLayout rules these arrays can only raise weights, so row 2 still stretches
		// because its scroll panes set weighty 1.0; the list row and the table row 9 share the
		// extra height.
		gbl_contentPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0};
		gbl_contentPanel.columnWeights = new double[]{1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
		contentPanel.setLayout(gbl_contentPanel);
		{
			// Rows 0 and 1 hold two-line column titles, each at the even gridx where its
			// category's list starts.
			JLabel lblFom = new JLabel("FOM");
			GridBagConstraints gbc_lblFom = new GridBagConstraints();
			gbc_lblFom.insets = new Insets(0, 0, 5, 5);
			gbc_lblFom.gridx = 0;
			gbc_lblFom.gridy = 0;
			contentPanel.add(lblFom, gbc_lblFom);
		}
		{
			JLabel lblStornglySubsumig = new JLabel("Storngly subsumig");
			GridBagConstraints gbc_lblStornglySubsumig = new GridBagConstraints();
			gbc_lblStornglySubsumig.insets = new Insets(0, 0, 5, 5);
			gbc_lblStornglySubsumig.gridx = 2;
			gbc_lblStornglySubsumig.gridy = 0;
			contentPanel.add(lblStornglySubsumig, gbc_lblStornglySubsumig);
		}
		{
			JLabel lblWeaklySubsuming = new JLabel("Weakly subsuming");
			GridBagConstraints gbc_lblWeaklySubsuming = new GridBagConstraints();
			gbc_lblWeaklySubsuming.insets = new Insets(0, 0, 5, 5);
			gbc_lblWeaklySubsuming.gridx = 4;
			gbc_lblWeaklySubsuming.gridy = 0;
			contentPanel.add(lblWeaklySubsuming, gbc_lblWeaklySubsuming);
		}
		{
			JLabel lblWeaklySubsuming_1 = new JLabel("Weakly subsuming");
			GridBagConstraints gbc_lblWeaklySubsuming_1 = new GridBagConstraints();
			gbc_lblWeaklySubsuming_1.insets = new Insets(0, 0, 5, 5);
			gbc_lblWeaklySubsuming_1.gridx = 6;
			gbc_lblWeaklySubsuming_1.gridy = 0;
			contentPanel.add(lblWeaklySubsuming_1, gbc_lblWeaklySubsuming_1);
		}
		{
			JLabel lblNosubsuming = new JLabel("No-subsuming");
			GridBagConstraints gbc_lblNosubsuming = new GridBagConstraints();
			gbc_lblNosubsuming.insets = new Insets(0, 0, 5, 5);
			gbc_lblNosubsuming.gridx = 8;
			gbc_lblNosubsuming.gridy = 0;
			contentPanel.add(lblNosubsuming, gbc_lblNosubsuming);
		}
		{
			JLabel lblNosubsuming_1 = new JLabel("No-subsuming");
			GridBagConstraints gbc_lblNosubsuming_1 = new GridBagConstraints();
			gbc_lblNosubsuming_1.insets = new Insets(0, 0, 5, 5);
			gbc_lblNosubsuming_1.gridx = 10;
			gbc_lblNosubsuming_1.gridy = 0;
			contentPanel.add(lblNosubsuming_1, gbc_lblNosubsuming_1);
		}
		{
			JLabel lblEquivalent = new JLabel("Equivalent");
			GridBagConstraints gbc_lblEquivalent = new GridBagConstraints();
			gbc_lblEquivalent.insets = new Insets(0, 0, 5, 5);
			gbc_lblEquivalent.gridx = 12;
			gbc_lblEquivalent.gridy = 0;
			contentPanel.add(lblEquivalent, gbc_lblEquivalent);
		}
		{
			JLabel lblAndCoupled = new JLabel("and coupled");
			GridBagConstraints gbc_lblAndCoupled = new GridBagConstraints();
			gbc_lblAndCoupled.insets = new Insets(0, 0, 5, 5);
			gbc_lblAndCoupled.gridx = 2;
			gbc_lblAndCoupled.gridy = 1;
			contentPanel.add(lblAndCoupled, gbc_lblAndCoupled);
		}
		{
			JLabel lblNewLabel = new JLabel("and coupled");
			GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
			gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
			gbc_lblNewLabel.gridx = 4;
			gbc_lblNewLabel.gridy = 1;
			contentPanel.add(lblNewLabel, gbc_lblNewLabel);
		}
		{
			JLabel lblAndDecoupled = new JLabel("and de-coupled");
			GridBagConstraints gbc_lblAndDecoupled = new GridBagConstraints();
			gbc_lblAndDecoupled.insets = new Insets(0, 0, 5, 5);
			gbc_lblAndDecoupled.gridx = 6;
			gbc_lblAndDecoupled.gridy = 1;
			contentPanel.add(lblAndDecoupled, gbc_lblAndDecoupled);
		}
		{
			JLabel lblAndDecoupled_1 = new JLabel("and decoupled");
			GridBagConstraints gbc_lblAndDecoupled_1 = new GridBagConstraints();
			gbc_lblAndDecoupled_1.insets = new Insets(0, 0, 5, 5);
			gbc_lblAndDecoupled_1.gridx = 8;
			gbc_lblAndDecoupled_1.gridy = 1;
			contentPanel.add(lblAndDecoupled_1, gbc_lblAndDecoupled_1);
		}
		{
			JLabel lblNewLabel_1 = new JLabel("and coupled");
			GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
			gbc_lblNewLabel_1.insets = new Insets(0, 0, 5, 5);
			gbc_lblNewLabel_1.gridx = 10;
			gbc_lblNewLabel_1.gridy = 1;
			contentPanel.add(lblNewLabel_1, gbc_lblNewLabel_1);
		}
		{
			// Row 2 holds the seven lists, each in a scroll pane spanning its even column and the
			// odd column beside it.
			JScrollPane scrollPane = new JScrollPane();
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.weightx = 1.0;
			gbc_scrollPane.weighty = 1.0;
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.insets = new Insets(0, 0, 5, 5);
			gbc_scrollPane.gridwidth = 2;
			gbc_scrollPane.gridx = 0;
			gbc_scrollPane.gridy = 2;
			contentPanel.add(scrollPane, gbc_scrollPane);
			{
				listFOM = new JList();
				// The first click of a double click has already selected the entry, so
				// showSourceCode finds it through getSelectedValue.
				listFOM.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						if(e.getClickCount() == 2) {
							showSourceCode(FOM);
						}
					}
				});
				listFOM.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// The -1 check matters: deselectMutant clears the other six lists, which
						// fires their own listeners with nothing selected, and this guard turns
						// those calls into no-ops instead of redrawing the table or clearing
						// again.
						if(listFOM.getSelectedIndex() != -1) {
							deselectMutant(FOM);
							updateInfo(FOM);
						}
					}
				});
				// Single selection makes getSelectedValue the one Hom that updateInfo and
				// showSourceCode use.
				listFOM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				scrollPane.setViewportView(listFOM);
			}
		}
		{
			JScrollPane scrollPane = new JScrollPane();
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.weighty = 1.0;
			gbc_scrollPane.weightx = 1.0;
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.insets = new Insets(0, 0, 5, 5);
			gbc_scrollPane.gridwidth = 2;
			gbc_scrollPane.gridx = 2;
			gbc_scrollPane.gridy = 2;
			contentPanel.add(scrollPane, gbc_scrollPane);
			{
				listSSC = new JList();
				// Same double-click and selection wiring as the FOM list, keyed to SSC.
				listSSC.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						if(e.getClickCount() == 2) {
							showSourceCode(SSC);
						}
					}
				});
				listSSC.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						if(listSSC.getSelectedIndex() != -1) {
							deselectMutant(SSC);
							updateInfo(SSC);
						}
					}
				});
				listSSC.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				scrollPane.setViewportView(listSSC);
			}
		}
		{
			JScrollPane scrollPane = new JScrollPane();
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.weighty = 1.0;
			gbc_scrollPane.weightx = 1.0;
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.insets = new Insets(0, 0, 5, 5);
			gbc_scrollPane.gridwidth = 2;
			gbc_scrollPane.gridx = 4;
			gbc_scrollPane.gridy = 2;
			contentPanel.add(scrollPane, gbc_scrollPane);
			{
				listWSC = new JList();
				// Same wiring as the other lists, keyed to WSC.
				listWSC.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						if(e.getClickCount() == 2) {
							showSourceCode(WSC);
						}
					}
				});
				listWSC.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						if(listWSC.getSelectedIndex() != -1) {
							deselectMutant(WSC);
							updateInfo(WSC);
						}
					}
				});
				listWSC.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				scrollPane.setViewportView(listWSC);
			}
		}
		{
			JScrollPane scrollPane = new JScrollPane();
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.weighty = 1.0;
			gbc_scrollPane.weightx = 1.0;
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.insets = new Insets(0, 0, 5, 5);
			gbc_scrollPane.gridwidth = 2;
			gbc_scrollPane.gridx = 6;
			gbc_scrollPane.gridy = 2;
			contentPanel.add(scrollPane, gbc_scrollPane);
			{
				listWSD = new JList();
				// Same wiring as the other lists, keyed to WSD.
				listWSD.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						if(e.getClickCount() == 2) {
							showSourceCode(WSD);
						}
					}
				});
				listWSD.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						if(listWSD.getSelectedIndex() != -1) {
							deselectMutant(WSD);
							updateInfo(WSD);
						}
					}
				});
				listWSD.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				scrollPane.setViewportView(listWSD);
			}
		}
		{
			JScrollPane scrollPane = new JScrollPane();
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.weighty = 1.0;
			gbc_scrollPane.weightx = 1.0;
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.insets = new Insets(0, 0, 5, 5);
			gbc_scrollPane.gridwidth = 2;
			gbc_scrollPane.gridx = 8;
			gbc_scrollPane.gridy = 2;
			contentPanel.add(scrollPane, gbc_scrollPane);
			{
				listNSD = new JList();
				// Same wiring as the other lists, keyed to NSD.
				listNSD.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						if(e.getClickCount() == 2) {
							showSourceCode(NSD);
						}
					}
				});
				listNSD.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						if(listNSD.getSelectedIndex() != -1) {
							deselectMutant(NSD);
							updateInfo(NSD);
						}
					}
				});
				listNSD.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				scrollPane.setViewportView(listNSD);
			}
		}
		{
			JScrollPane scrollPane = new JScrollPane();
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.weighty = 1.0;
			gbc_scrollPane.weightx = 1.0;
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.insets = new Insets(0, 0, 5, 5);
			gbc_scrollPane.gridwidth = 2;
			gbc_scrollPane.gridx = 10;
			gbc_scrollPane.gridy = 2;
			contentPanel.add(scrollPane, gbc_scrollPane);
			{
				listNSC = new JList();
				// Same wiring as the other lists, keyed to NSC.
				listNSC.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						if(e.getClickCount() == 2) {
							showSourceCode(NSC);
						}
					}
				});
				listNSC.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						if(listNSC.getSelectedIndex() != -1) {
							deselectMutant(NSC);
							updateInfo(NSC);
						}
					}
				});
				listNSC.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				scrollPane.setViewportView(listNSC);
			}
		}
		{
			JScrollPane scrollPane = new JScrollPane();
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.weighty = 1.0;
			gbc_scrollPane.weightx = 1.0;
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.insets = new Insets(0, 0, 5, 0);
			gbc_scrollPane.gridwidth = 2;
			gbc_scrollPane.gridx = 12;
			gbc_scrollPane.gridy = 2;
			contentPanel.add(scrollPane, gbc_scrollPane);
			{
				listEquivalent = new JList();
				// Same wiring as the other lists, keyed to EQV.
				listEquivalent.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						if(e.getClickCount() == 2) {
							showSourceCode(EQV);
						}
					}
				});
				listEquivalent.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						if(listEquivalent.getSelectedIndex() != -1) {
							deselectMutant(EQV);
							updateInfo(EQV);
						}
					}
				});
				listEquivalent.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				scrollPane.setViewportView(listEquivalent);
			}
		}
		{
			// Row 3 pairs a caption in each even column with a count label in the odd column next
			// to it; the labels read "0" until llenarListas runs.
			JLabel lblTotalFom = new JLabel("Total FOM:");
			GridBagConstraints gbc_lblTotalFom = new GridBagConstraints();
			gbc_lblTotalFom.insets = new Insets(0, 0, 5, 5);
			gbc_lblTotalFom.gridx = 0;
			gbc_lblTotalFom.gridy = 3;
			contentPanel.add(lblTotalFom, gbc_lblTotalFom);
		}
		{
			labelFOM = new JLabel("0");
			GridBagConstraints gbc_labelFOM = new GridBagConstraints();
			gbc_labelFOM.insets = new Insets(0, 0, 5, 5);
			gbc_labelFOM.gridx = 1;
			gbc_labelFOM.gridy = 3;
			contentPanel.add(labelFOM, gbc_labelFOM);
		}
		{
			JLabel lblTotalSsc = new JLabel("Total SSC:");
			GridBagConstraints gbc_lblTotalSsc = new GridBagConstraints();
			gbc_lblTotalSsc.insets = new Insets(0, 0, 5, 5);
			gbc_lblTotalSsc.gridx = 2;
			gbc_lblTotalSsc.gridy = 3;
			contentPanel.add(lblTotalSsc, gbc_lblTotalSsc);
		}
		{
			labelSSC = new JLabel("0");
			GridBagConstraints gbc_labelSSC = new GridBagConstraints();
			gbc_labelSSC.insets = new Insets(0, 0, 5, 5);
			gbc_labelSSC.gridx = 3;
			gbc_labelSSC.gridy = 3;
			contentPanel.add(labelSSC, gbc_labelSSC);
		}
		{
			JLabel lblTotalWsc = new JLabel("Total WSC:");
			GridBagConstraints gbc_lblTotalWsc = new GridBagConstraints();
			gbc_lblTotalWsc.insets = new Insets(0, 0, 5, 5);
			gbc_lblTotalWsc.gridx = 4;
			gbc_lblTotalWsc.gridy = 3;
			contentPanel.add(lblTotalWsc, gbc_lblTotalWsc);
		}
		{
			labelWSC = new JLabel("0");
			GridBagConstraints gbc_labelWSC = new GridBagConstraints();
			gbc_labelWSC.insets = new Insets(0, 0, 5, 5);
			gbc_labelWSC.gridx = 5;
			gbc_labelWSC.gridy = 3;
			contentPanel.add(labelWSC, gbc_labelWSC);
		}
		{
			JLabel lblTotalWsd = new JLabel("Total WSD:");
			GridBagConstraints gbc_lblTotalWsd = new GridBagConstraints();
			gbc_lblTotalWsd.insets = new Insets(0, 0, 5, 5);
			gbc_lblTotalWsd.gridx = 6;
			gbc_lblTotalWsd.gridy = 3;
			contentPanel.add(lblTotalWsd, gbc_lblTotalWsd);
		}
		{
			labelWSD = new JLabel("0");
			GridBagConstraints gbc_labelWSD = new GridBagConstraints();
			gbc_labelWSD.insets = new Insets(0, 0, 5, 5);
			gbc_labelWSD.gridx = 7;
			gbc_labelWSD.gridy = 3;
			contentPanel.add(labelWSD, gbc_labelWSD);
		}
		{
			JLabel lblTotalNsd = new JLabel("Total NSD");
			GridBagConstraints gbc_lblTotalNsd = new GridBagConstraints();
			gbc_lblTotalNsd.insets = new Insets(0, 0, 5, 5);
			gbc_lblTotalNsd.gridx = 8;
			gbc_lblTotalNsd.gridy = 3;
			contentPanel.add(lblTotalNsd, gbc_lblTotalNsd);
		}
		{
			labelNSD = new JLabel("0");
			GridBagConstraints gbc_labelNSD = new GridBagConstraints();
			gbc_labelNSD.insets = new Insets(0, 0, 5, 5);
			gbc_labelNSD.gridx = 9;
			gbc_labelNSD.gridy = 3;
			contentPanel.add(labelNSD, gbc_labelNSD);
		}
		{
			JLabel lblTotalNsc = new JLabel("Total NSC:");
			GridBagConstraints gbc_lblTotalNsc = new GridBagConstraints();
			gbc_lblTotalNsc.insets = new Insets(0, 0, 5, 5);
			gbc_lblTotalNsc.gridx = 10;
			gbc_lblTotalNsc.gridy = 3;
			contentPanel.add(lblTotalNsc, gbc_lblTotalNsc);
		}
		{
			labelNSC = new JLabel("0");
			GridBagConstraints gbc_labelNSC = new GridBagConstraints();
			gbc_labelNSC.insets = new Insets(0, 0, 5, 5);
			gbc_labelNSC.gridx = 11;
			gbc_labelNSC.gridy = 3;
			contentPanel.add(labelNSC, gbc_labelNSC);
		}
		{
			JLabel lblTotalEquiv = new JLabel("Total Equiv.:");
			GridBagConstraints gbc_lblTotalEquiv = new GridBagConstraints();
			gbc_lblTotalEquiv.insets = new Insets(0, 0, 5, 5);
			gbc_lblTotalEquiv.gridx = 12;
			gbc_lblTotalEquiv.gridy = 3;
			contentPanel.add(lblTotalEquiv, gbc_lblTotalEquiv);
		}
		{
			labelEquivalent = new JLabel("0");
			GridBagConstraints gbc_labelEquivalent = new GridBagConstraints();
			gbc_labelEquivalent.insets = new Insets(0, 0, 5, 0);
			gbc_labelEquivalent.gridx = 13;
			gbc_labelEquivalent.gridy = 3;
			contentPanel.add(labelEquivalent, gbc_labelEquivalent);
		}
		{
			// Row 4 holds one caption and then one covered-FOM count per non-FOM category, filled
			// by calcularNumeroDeFOMsCOvered; the FOM column has no such count.
			JLabel lblNumberOfFoms = new JLabel("Number of Foms covered");
			GridBagConstraints gbc_lblNumberOfFoms = new GridBagConstraints();
			gbc_lblNumberOfFoms.insets = new Insets(0, 0, 5, 5);
			gbc_lblNumberOfFoms.gridx = 2;
			gbc_lblNumberOfFoms.gridy = 4;
			contentPanel.add(lblNumberOfFoms, gbc_lblNumberOfFoms);
		}
		{
			// This field is declared further down among the members; Java lets the constructor use
			// fields whatever their declaration order.
			nFOMsSSHOM = new JLabel("0");
			GridBagConstraints gbc_nFOMsSSHOM = new GridBagConstraints();
			gbc_nFOMsSSHOM.insets = new Insets(0, 0, 5, 5);
			gbc_nFOMsSSHOM.gridx = 3;
			gbc_nFOMsSSHOM.gridy = 4;
			contentPanel.add(nFOMsSSHOM, gbc_nFOMsSSHOM);
		}
		{
			nFOMsWSCHOM = new JLabel("0");
			GridBagConstraints gbc_nFOMsWSCHOM = new GridBagConstraints();
			gbc_nFOMsWSCHOM.insets = new Insets(0, 0, 5, 5);
			gbc_nFOMsWSCHOM.gridx = 5;
			gbc_nFOMsWSCHOM.gridy = 4;
			contentPanel.add(nFOMsWSCHOM, gbc_nFOMsWSCHOM);
		}
		{
			nFOMsWSDHOM = new JLabel("0");
			GridBagConstraints gbc_nFOMsWSDHOM = new GridBagConstraints();
			gbc_nFOMsWSDHOM.insets = new Insets(0, 0, 5, 5);
			gbc_nFOMsWSDHOM.gridx = 7;
			gbc_nFOMsWSDHOM.gridy = 4;
			contentPanel.add(nFOMsWSDHOM, gbc_nFOMsWSDHOM);
		}
		{
			nFOMsNSDHOM = new JLabel("0");
			GridBagConstraints gbc_nFOMsNSDHOM = new GridBagConstraints();
			gbc_nFOMsNSDHOM.insets = new Insets(0, 0, 5, 5);
			gbc_nFOMsNSDHOM.gridx = 9;
			gbc_nFOMsNSDHOM.gridy = 4;
			contentPanel.add(nFOMsNSDHOM, gbc_nFOMsNSDHOM);
		}
		{
			nFOMsNSCHOM = new JLabel("0");
			GridBagConstraints gbc_nFOMsNSCHOM = new GridBagConstraints();
			gbc_nFOMsNSCHOM.insets = new Insets(0, 0, 5, 5);
			gbc_nFOMsNSCHOM.gridx = 11;
			gbc_nFOMsNSCHOM.gridy = 4;
			contentPanel.add(nFOMsNSCHOM, gbc_nFOMsNSCHOM);
		}
		{
			nFOMsEQHOM = new JLabel("0");
			GridBagConstraints gbc_nFOMsEQHOM = new GridBagConstraints();
			gbc_nFOMsEQHOM.insets = new Insets(0, 0, 5, 0);
			gbc_nFOMsEQHOM.gridx = 13;
			gbc_nFOMsEQHOM.gridy = 4;
			contentPanel.add(nFOMsEQHOM, gbc_nFOMsEQHOM);
		}
		{
			// Row 5 holds one checkbox per category, in the same columns as the lists they
			// control.
			cbFOM = new JCheckBox("Create FOMs");
			cbFOM.setSelected(true);
			GridBagConstraints gbc_cbFOM = new GridBagConstraints();
			gbc_cbFOM.anchor = GridBagConstraints.WEST;
			gbc_cbFOM.insets = new Insets(0, 0, 5, 5);
			gbc_cbFOM.gridx = 0;
			gbc_cbFOM.gridy = 5;
			contentPanel.add(cbFOM, gbc_cbFOM);
		}
		{
			cbSSC = new JCheckBox("Create SSC homs");
			cbSSC.setSelected(true);
			GridBagConstraints gbc_cbSSC = new GridBagConstraints();
			gbc_cbSSC.insets = new Insets(0, 0, 5, 5);
			gbc_cbSSC.gridx = 2;
			gbc_cbSSC.gridy = 5;
			contentPanel.add(cbSSC, gbc_cbSSC);
		}
		{
			cbWSC = new JCheckBox("Create WSC homs");
			cbWSC.setSelected(true);
			GridBagConstraints gbc_cbWSC = new GridBagConstraints();
			gbc_cbWSC.insets = new Insets(0, 0, 5, 5);
			gbc_cbWSC.gridx = 4;
			gbc_cbWSC.gridy = 5;
			contentPanel.add(cbWSC, gbc_cbWSC);
		}
		{
			cbWSD = new JCheckBox("Create WSD homs");
			cbWSD.setSelected(true);
			GridBagConstraints gbc_cbWSD = new GridBagConstraints();
			gbc_cbWSD.insets = new Insets(0, 0, 5, 5);
			gbc_cbWSD.gridx = 6;
			gbc_cbWSD.gridy = 5;
			contentPanel.add(cbWSD, gbc_cbWSD);
		}
		{
			cbNSD = new JCheckBox("Create NSD homs");
			cbNSD.setSelected(true);
			GridBagConstraints gbc_cbNSD = new GridBagConstraints();
			gbc_cbNSD.insets = new Insets(0, 0, 5, 5);
			gbc_cbNSD.gridx = 8;
			gbc_cbNSD.gridy = 5;
			contentPanel.add(cbNSD, gbc_cbNSD);
		}
		{
			// No setSelected call here, so NSC homs are left out unless the user or
			// createHoms(sHoms, opHoms) checks this box.
			cbNSC = new JCheckBox("Create NSC");
			GridBagConstraints gbc_cbNSC = new GridBagConstraints();
			gbc_cbNSC.insets = new Insets(0, 0, 5, 5);
			gbc_cbNSC.gridx = 10;
			gbc_cbNSC.gridy = 5;
			contentPanel.add(cbNSC, gbc_cbNSC);
		}
		{
			cbEQV = new JCheckBox("Create Equiv. homs");
			GridBagConstraints gbc_cbEQV = new GridBagConstraints();
			gbc_cbEQV.insets = new Insets(0, 0, 5, 5);
			gbc_cbEQV.gridx = 12;
			gbc_cbEQV.gridy = 5;
			contentPanel.add(cbEQV, gbc_cbEQV);
		}
		{
			// With this default, the normal path of createHoms leaves out FOM entries whose id
			// already appears in another selected Hom.
			rbNotAll = new JRadioButton("Not included in selected HOMs");
			rbNotAll.setSelected(true);
			GridBagConstraints gbc_rbNotAll = new GridBagConstraints();
			gbc_rbNotAll.fill = GridBagConstraints.VERTICAL;
			gbc_rbNotAll.anchor = GridBagConstraints.WEST;
			gbc_rbNotAll.insets = new Insets(0, 0, 5, 5);
			gbc_rbNotAll.gridx = 0;
			gbc_rbNotAll.gridy = 6;
			contentPanel.add(rbNotAll, gbc_rbNotAll);
		}
		{
			// When checked, createHoms ends by replacing its result with FOM entries only.
			chckbxCreatedIncludedFOMs = new JCheckBox("create only FOMs included in the selected mutants ");
			GridBagConstraints gbc_chckbxCreatedIncludedFOMs = new GridBagConstraints();
			gbc_chckbxCreatedIncludedFOMs.gridwidth = 3;
			gbc_chckbxCreatedIncludedFOMs.insets = new Insets(0, 0, 5, 5);
			gbc_chckbxCreatedIncludedFOMs.gridx = 10;
			gbc_chckbxCreatedIncludedFOMs.gridy = 6;
			contentPanel.add(chckbxCreatedIncludedFOMs, gbc_chckbxCreatedIncludedFOMs);
		}
		{
			rbAll = new JRadioButton("All");
			GridBagConstraints gbc_rbAll = new GridBagConstraints();
			gbc_rbAll.anchor = GridBagConstraints.WEST;
			gbc_rbAll.insets = new Insets(0, 0, 5, 5);
			gbc_rbAll.gridx = 0;
			gbc_rbAll.gridy = 7;
			contentPanel.add(rbAll, gbc_rbAll);
		}
		{
			// Switches createHoms to the minimal-set path; creteMinimumSet also reports its state
			// to the caller.
			chckbxCreateMinimumSet = new JCheckBox("Create minimum set with HOMs");
			GridBagConstraints gbc_chckbxCreateMinimumSet = new GridBagConstraints();
			gbc_chckbxCreateMinimumSet.gridwidth = 3;
			gbc_chckbxCreateMinimumSet.insets = new Insets(0, 0, 5, 5);
			gbc_chckbxCreateMinimumSet.gridx = 10;
			gbc_chckbxCreateMinimumSet.gridy = 7;
			contentPanel.add(chckbxCreateMinimumSet, gbc_chckbxCreateMinimumSet);
		}
		{
			JLabel lblHigOrderMutant = new JLabel("Hig order mutant Info");
			GridBagConstraints gbc_lblHigOrderMutant = new GridBagConstraints();
			gbc_lblHigOrderMutant.insets = new Insets(0, 0, 5, 5);
			gbc_lblHigOrderMutant.gridx = 0;
			gbc_lblHigOrderMutant.gridy = 8;
			contentPanel.add(lblHigOrderMutant, gbc_lblHigOrderMutant);
		}
		{
			// Only read inside the minimal-set path, where it chooses selectMinimalSetByFitness
			// instead of selectMinimalSet.
			chckbxCreateMinimumsetCon = new JCheckBox("based in fitness");
			GridBagConstraints gbc_chckbxCreateMinimumsetCon = new GridBagConstraints();
			gbc_chckbxCreateMinimumsetCon.gridwidth = 3;
			gbc_chckbxCreateMinimumsetCon.insets = new Insets(0, 0, 5, 5);
			gbc_chckbxCreateMinimumsetCon.gridx = 10;
			gbc_chckbxCreateMinimumsetCon.gridy = 8;
			contentPanel.add(chckbxCreateMinimumsetCon, gbc_chckbxCreateMinimumsetCon);
		}
		{
			JScrollPane scrollPane = new JScrollPane();
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.weightx = 1.0;
			gbc_scrollPane.weighty = 1.0;
			gbc_scrollPane.gridwidth = 13;
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.insets = new Insets(0, 0, 0, 5);
			gbc_scrollPane.gridx = 0;
			gbc_scrollPane.gridy = 9;
			contentPanel.add(scrollPane, gbc_scrollPane);
			{
				// Starts with an empty model until a list selection calls updateInfo.
				table = new JTable();
				scrollPane.setViewportView(table);
			}
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				
				JButton btnSaveSession = new JButton("save session");
				btnSaveSession.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						saveSession();
					}
				});
				
				JButton btnContinueSearchingHoms = new JButton("continue searching homs");
				btnContinueSearchingHoms.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						// The spinner model holds Integer values from 1 upward, so the cast holds
						// and getContinue then returns at least 1 instead of -1; homsSelected
						// keeps its current value when the dialog closes this way.
						continuar = (Integer)spinner.getValue();
						dispose();
						
					}
				});
				
				JButton btnSaveSesionText = new JButton("save sesion text");
				btnSaveSesionText.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						guardarComoTexto(); 
					}
				});
				buttonPane.add(btnSaveSesionText);
				
				JLabel lblTimeInMinutes = new JLabel("time in minutes");
				buttonPane.add(lblTimeInMinutes);
				
				spinner = new JSpinner();
				// Value 1, minimum 1, no upper bound (null) and step 1, so the time can never be
				// set below 1.
				spinner.setModel(new SpinnerNumberModel(new Integer(1), new Integer(1), null, new Integer(1)));
				buttonPane.add(spinner);
				buttonPane.add(btnContinueSearchingHoms);
				buttonPane.add(btnSaveSession);
				
				JButton okButton = new JButton("Create selected mutants");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// createHoms must run before cerrar so homsSelected is set when the caller
						// reads it after the dialog is gone.
						createHoms();
						cerrar();
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Makes Enter run the same creation as clicking this button.
				getRootPane().setDefaultButton(okButton);
			}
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
		// Built after both radio buttons exist; the group keeps at most one of them selected, so
		// selecting one clears the other.
		ButtonGroup bg = new ButtonGroup();
		bg.add(rbAll);
		bg.add(rbNotAll);
		// The models are created and attached after every list exists, and before llenarListas, so
		// the filled entries appear in the lists.
		lmEQV = new DefaultListModel();
		lmFOM = new DefaultListModel();
		lmSSC = new DefaultListModel();
		lmWSC = new DefaultListModel();
		lmWSD = new DefaultListModel();
		lmNSD = new DefaultListModel();
		lmNSC = new DefaultListModel();
		listFOM.setModel(lmFOM);
		listSSC.setModel(lmSSC);
		listWSC.setModel(lmWSC);
		listWSD.setModel(lmWSD);
		listNSC.setModel(lmNSC);
		listNSD.setModel(lmNSD);
		listEquivalent.setModel(lmEQV);
		// Must precede calcularNumeroDeFOMsCOvered, which counts from the models this call fills.
		llenarListas();
		calcularNumeroDeFOMsCOvered();
	}
	
	/***
	 * Method to fill the lists with homs of each category
	 */
	public void llenarListas() {
		// Each Hom goes into exactly one model; the models are not cleared here, so each call
		// appends to what they hold, and the constructor makes the one call.
		for(Hom h: homsVector) {
			// A Hom with a single FOM id goes to lmFOM whatever its sizes; only Homs with several
			// ids are classified further.
			if(h.getIdsFOM().size() == 1) {
				lmFOM.addElement(h);
			}else {
				// Example: Th size 3, Ti union size 5, intersection size 2 and isThIncludedTi
				// false give subsuming true, coupled true, strong false, so the Hom lands in
				// lmWSC; equal sizes such as 5 and 5 count as not subsuming.
				boolean subsuming = h.getThSize()<h.getTiUnionSize();
				boolean coupled = h.getThIntersectionTiSize()>0;
				boolean strong = h.isThIncludedTi();
				boolean equivalente = h.getThSize()==0;
				// A Th size of 0 sends the Hom to lmEQV before the subsuming test is looked at.
				if(equivalente) {
					lmEQV.addElement(h);
					
				}else if(subsuming) {
					// Among subsuming Homs, isThIncludedTi is checked first, so such a Hom goes to
					// lmSSC whether or not it is coupled.
					if(strong) {
						lmSSC.addElement(h);
					}else if(coupled) {
						lmWSC.addElement(h);
					}else {
						lmWSD.addElement(h);
					}
				}else {
					// Non-subsuming Homs are split only by coupling; isThIncludedTi is not
					// consulted for them.
					if(coupled) {
						lmNSC.addElement(h);
					}else {
						lmNSD.addElement(h);
					}
				}
			}
		}
		// The count labels show the model sizes as of this call.
		labelEquivalent.setText(lmEQV.size()+"");
		labelSSC.setText(""+lmSSC.size());
		labelWSC.setText(""+lmWSC.size());
		labelWSD.setText(""+lmWSD.size());
		labelNSC.setText(""+lmNSC.size());
		labelNSD.setText(""+lmNSD.size());
		labelFOM.setText(""+lmFOM.size());
	}
	
	private JLabel nFOMsSSHOM;
	private JLabel nFOMsWSCHOM;
	private JLabel nFOMsWSDHOM;
	private JLabel nFOMsNSCHOM;
	private JLabel nFOMsNSDHOM;
	private JLabel nFOMsEQHOM;
	
	/***
	 * Method to calculate the number of different STFOMs covered by each types of HOMs
	 */
	public void calcularNumeroDeFOMsCOvered() {
		//SSCHOM
		Vector<String> cfom = new Vector<String>();
		// For each non-FOM category, counts the distinct FOM ids across its Homs; Vector.contains
		// keeps each id once, so Homs with ids f1, f2 and f2, f3 give 3.
		for(int i=0; i<lmSSC.size(); i++) {
			Hom h = (Hom) lmSSC.get(i);
			for(String fom: h.getIdsFOM()) {
				if(!cfom.contains(fom)) {
					cfom.add(fom);
				}
			}
		}
		// An empty model gives "0".
		nFOMsSSHOM.setText(cfom.size()+"");
		//WSCHOM
		cfom = new Vector<String>();
		// Same distinct-id count for the WSC list.
		for(int i=0; i<lmWSC.size(); i++) {
			Hom h = (Hom) lmWSC.get(i);
			for(String fom: h.getIdsFOM()) {
				if(!cfom.contains(fom)) {
					cfom.add(fom);
				}
			}
		}
		nFOMsWSCHOM.setText(cfom.size()+"");
		//WSDHOM
		cfom = new Vector<String>();
		for(int i=0; i<lmWSD.size(); i++) {
			Hom h = (Hom) lmWSD.get(i);
			for(String fom: h.getIdsFOM()) {
				if(!cfom.contains(fom)) {
					cfom.add(fom);
				}
			}
		}
		nFOMsWSDHOM.setText(cfom.size()+"");
		//NSCHOM
		cfom = new Vector<String>();
		for(int i=0; i<lmNSC.size(); i++) {
			Hom h = (Hom) lmNSC.get(i);
			for(String fom: h.getIdsFOM()) {
				if(!cfom.contains(fom)) {
					cfom.add(fom);
				}
			}
		}
		nFOMsNSCHOM.setText(cfom.size()+"");
		//NSDHOM
		cfom = new Vector<String>();
		for(int i=0; i<lmNSD.size(); i++) {
			Hom h = (Hom) lmNSD.get(i);
			for(String fom: h.getIdsFOM()) {
				if(!cfom.contains(fom)) {
					cfom.add(fom);
				}
			}
		}
		nFOMsNSDHOM.setText(cfom.size()+"");
		//EQV
		cfom = new Vector<String>();
		for(int i=0; i<lmEQV.size(); i++) {
			Hom h = (Hom) lmEQV.get(i);
			for(String fom: h.getIdsFOM()) {
				if(!cfom.contains(fom)) {
					cfom.add(fom);
				}
			}
		}
		nFOMsEQHOM.setText(cfom.size()+"");
	}
	
	
	/***
	 * Method to clean the selection of the lists of mutants except the one passed as parameter
	 * @param idNoDeselect
	 */
	public void deselectMutant(int idNoDeselect) {
		// Every list except the one named is cleared; clearing fires those lists' selection
		// listeners, which their -1 guard turns into no-ops.
		if(idNoDeselect != FOM) {
			listFOM.clearSelection();
		}
		if(idNoDeselect != SSC) {
			listSSC.clearSelection();
		}
		if(idNoDeselect != WSC) {
			listWSC.clearSelection();
		}
		if(idNoDeselect != WSD) {
			listWSD.clearSelection();
		}
		if(idNoDeselect != NSD) {
			listNSD.clearSelection();
		}
		if(idNoDeselect != NSC) {
			listNSC.clearSelection();
		}
		if(idNoDeselect != EQV) {
			listEquivalent.clearSelection();
		}
	}
	
	/***
	 * Method to updated the table with information about the mutant selected
	 * @param idSelect
	 */
	public void updateInfo(int idSelect) {
		// Takes the selected Hom from the list that idSelect names; callers pass the id of the
		// list whose listener fired.
		Hom hom = null;
		if(idSelect == FOM) {
			hom = (Hom)listFOM.getSelectedValue();
		}else if(idSelect == SSC) {
			hom = (Hom)listSSC.getSelectedValue();
		}else if(idSelect == WSC) {
			hom = (Hom)listWSC.getSelectedValue();
		}else if(idSelect == WSD) {
			hom = (Hom)listWSD.getSelectedValue();
		}else if(idSelect == NSD) {
			hom = (Hom)listNSD.getSelectedValue();
		}else if(idSelect == NSC) {
			hom = (Hom)listNSC.getSelectedValue();
		}else if(idSelect == EQV) {
			hom = (Hom)listEquivalent.getSelectedValue();
		}
		// These three characters appear only in the column headers built below.
		char union =(char) 0x222A;
		char interseccion = (char) 0x2229;
		char contenido = (char) 0x2282;
		//Crating the table info
		Vector<String> columNames = new Vector<String>();
		columNames.add("Mutant id");
		columNames.add("|Th|");
		columNames.add("|"+union+"Ti|");
		columNames.add("|"+interseccion+"Ti|");
		columNames.add("|Th "+interseccion+" "+union+"Ti|");
		columNames.add("Th "+contenido+" "+interseccion+"Ti");
		columNames.add("fitness");
		columNames.add("FOMs");
		
		// The table has one full row for the Hom and then one extra row for each further FOM id,
		// with only the last column filled in.
		Vector<Vector<String>> data = new Vector<Vector<String>>();
		Vector<String> row1 = new Vector<String>();
		row1.add(hom.getId());
		row1.add(hom.getThSize()+"");
		row1.add(hom.getTiUnionSize()+"");
		// Maps ids to vectors of strings; the loop below reads the vector stored for each FOM id
		// of this Hom.
		Hashtable<String,Vector<String>> Killers=hom.getKillers();
		Vector<String> inter = new Vector<String>();
		boolean primera=true;
		// Builds the intersection of the FOMs' vectors: the first vector is copied, then each
		// later FOM drops entries absent from its own vector; f1 with t1, t2, t3 and f2 with t2,
		// t3, t4 leave t2, t3, size 2.
		for(String fom: hom.getIdsFOM()){
			if(primera){
				inter.addAll(Killers.get(fom));
				primera=false;
			}else{
				Vector<String> kf=Killers.get(fom);
				Vector<String> toR= new Vector<String>();
				for(String t: inter){
					if(!kf.contains(t)){
						toR.add(t);
					}
				}
				// Removing after the inner loop, not during it, avoids the
				// ConcurrentModificationException a for-each over inter would throw.
				inter.removeAll(toR);
			}
		}
		// This computed size fills the fourth column; the fifth comes from
		// getThIntersectionTiSize.
		row1.add(inter.size()+"");
		row1.add(hom.getThIntersectionTiSize()+"");
		row1.add(hom.isThIncludedTi()+"");
		// Fitness is Th size over Ti union size computed in double, so sizes 3 and 5 show as
		// "0.6".
		row1.add(((double)hom.getThSize()/(double)hom.getTiUnionSize())+"");
		Vector<String> foms = hom.getIdsFOM();
		// The first FOM id shares the row with the other values; the loop below puts each later id
		// on its own row.
		row1.add(foms.get(0));
		data.add(row1);
		for(int i=1; i<foms.size(); i++) {
			Vector<String> row = new Vector<String>();
			row.add("");
			row.add("");
			row.add("");
			row.add("");
			row.add("");
			row.add("");
			row.add("");
			row.add(foms.get(i));
			data.add(row);
		}
		// A new model is built each time and replaces the previous one, so the table never mixes
		// rows from two Homs.
		DefaultTableModel dtm = new DefaultTableModel(data, columNames);
		table.setModel(dtm);
		
	}
	
	/**
	 * Greedily picks Homs that cover the most FOM ids not yet in usedFoms, and adds every FOM of
	 * each pick to usedFoms, so the caller's table leaves this call with the coverage of all
	 * picks.
	 */
	private Vector<Hom> selectMinimalSet(Vector<Hom> homs, Hashtable<String,String> usedFoms) {
		Vector<Hom> selectedHoms = new Vector<Hom>();
		// Hom id to the current number of its FOM ids not yet used.
		Hashtable<String,Integer> homIndexses = new Hashtable<String,Integer>();
		// FOM id to the Homs that still count that FOM as unused.
		Hashtable<String,Hashtable<String,Hom>> fomUsedByHoms = new Hashtable<String,Hashtable<String,Hom>>();
		// Count of unused FOMs to the Homs that currently have exactly that count.
		Hashtable<Integer,Hashtable<String,Hom>> fomsSinUsarByHom = new Hashtable<Integer,Hashtable<String,Hom>>();
		// Counts that currently have at least one Hom, kept sorted so last() gives the largest.
		TreeSet<Integer> fonSinUsarIndex = new TreeSet<Integer>(); 
		for(Hom h: homs) {
			Vector<String> foms = h.getIdsFOM();
			int fonSinUsar = 0;
			for(String fom:foms) {
				if(!usedFoms.containsKey(fom)) { //Check if the fom was previously used
					fonSinUsar++;
					Hashtable<String,Hom> usadores = fomUsedByHoms.get(fom);
					if(usadores == null) {
						usadores = new Hashtable<String,Hom>();
						fomUsedByHoms.put(fom,usadores);
					}
					usadores.put(h.getId(), h);
				}
			}
			// A Hom whose FOMs are all already used never enters these tables and can never be
			// picked.
			if(fonSinUsar>0) {
				Hashtable<String,Hom> sinUsar = fomsSinUsarByHom.get(fonSinUsar);
				if(sinUsar == null) {
					sinUsar = new Hashtable<String,Hom>();
					fomsSinUsarByHom.put(fonSinUsar, sinUsar);
				}
				sinUsar.put(h.getId(), h);
				fonSinUsarIndex.add(fonSinUsar);
				homIndexses.put(h.getId(), fonSinUsar);
			}
		}
		// Example: A with f1, f2, f3, B with f3, f4 and C with f4 start at counts 3, 2 and 1; A is
		// picked, f1 to f3 become used, A drops to 0 and B to 1; then B or C is picked, f4 becomes
		// used, both reach 0 and the loop ends with two Homs.
		while(fonSinUsarIndex.size()>0) {
			int index = fonSinUsarIndex.last();
			Hashtable<String,Hom> homsMax = fomsSinUsarByHom.get(index);
			// Any one Hom of the largest bucket is taken; which one depends on Hashtable key
			// order, not list order.
			Hom h = homsMax.get(homsMax.keys().nextElement());
			selectedHoms.add(h);
			//Update structures
			Vector<String> fomsUsados = h.getIdsFOM();
			for(String fomUsado:fomsUsados) {
				// Only FOMs newly used here update the tables; the picked Hom is itself among
				// their users, so its count falls to 0 and it leaves the buckets, which stops it
				// being picked twice and lets the loop end.
				if(!usedFoms.containsKey(fomUsado)) {
					usedFoms.put(fomUsado,fomUsado);
					//Update other homs used by this fom
					Hashtable<String,Hom> homUsed = fomUsedByHoms.remove(fomUsado);
					for(Hom hused:homUsed.values()) {
						int indexUSed = homIndexses.remove(hused.getId());
						int nuevoIndex = indexUSed -1;
						Hashtable<String,Hom> homsSinUsar = fomsSinUsarByHom.get(indexUSed);
						homsSinUsar.remove(hused.getId());
						// An emptied bucket is dropped from both structures so last() never
						// returns a count with no Homs.
						if(homsSinUsar.size() == 0) {
							fomsSinUsarByHom.remove(indexUSed);
							fonSinUsarIndex.remove(indexUSed);
						}
						// A Hom whose count reaches 0 covers nothing new and is left out of every
						// bucket.
						if(nuevoIndex > 0) {
							Hashtable<String,Hom> homsSinUsarNuevo = fomsSinUsarByHom.get(nuevoIndex);
							if(homsSinUsarNuevo == null) {
								homsSinUsarNuevo = new Hashtable<String,Hom>();
								fomsSinUsarByHom.put(nuevoIndex, homsSinUsarNuevo);
								fonSinUsarIndex.add(nuevoIndex);
							}
							//Update homs indexes
							homsSinUsarNuevo.put(hused.getId(), hused);
							homIndexses.put(hused.getId(),nuevoIndex);
						}
					}
				}
			}
		}
		// Returned in pick order.
		return selectedHoms;
	}
	
	/**
	 * Walks the Homs from the last element downward in the order ComparaHomsFitness defines,
	 * taking each one that still adds an unused FOM id and marking its FOMs as used in the same
	 * step.
	 */
	private Vector<Hom> selectMinimalSetByFitness(Vector<Hom> homs,Hashtable<String,String> usedFoms){
		Vector<Hom> selectedHoms = new Vector<Hom>();
		TreeSet<Hom> homsSorted = new TreeSet<Hom>(new ComparaHomsFitness());
		for(Hom h: homs) {
			homsSorted.add(h);
		}
		while(homsSorted.size()>0) {
			// Example: X with f1, f2 comes first and is taken; Y with f2 adds nothing and is
			// skipped; Z with f2, f3 is taken for f3.
			Hom h = homsSorted.last();
			int usedFomsTimes = 0;
			Vector<String> foms = h.getIdsFOM();
			for(String fom:foms) {
				if(!usedFoms.containsKey(fom)) { //Check if the fom was previously used
					usedFomsTimes++; 
					usedFoms.put(fom, fom);
				}
			}
			if(usedFomsTimes>0) {
				//The hom should be selected 
				selectedHoms.add(h);
			}
			// Removing the handled Hom exposes the next last element, and the loop ends when the
			// set is empty.
			homsSorted.remove(h);
		}
		return selectedHoms;
	}

	public void cerrar() {
		this.dispose();
	}

	/**
	 * Fills homsSelected from the checked categories; the minimal-set checkbox picks between two
	 * paths, and the included-FOMs checkbox can replace the result at the end.
	 */
	public void createHoms() {
		Vector<Hom> selectedHoms = new Vector<Hom>();
		Vector<String> idsFoms = new Vector<String>();
		// One usedFoms table is shared across categories in the order SSC, WSC, WSD, NSC, NSD,
		// EQV, FOM, so each later category only gets Homs for FOMs that earlier picks left
		// uncovered; rbAll is not read in this path.
		if(chckbxCreateMinimumSet.isSelected()) { //Create minimum set of neutracl or subsuming mutants
			Hashtable<String,String> usedFoms = new Hashtable<String,String>();
			if(cbSSC.isSelected()) {
				Vector<Hom> auxHoms = new Vector<Hom>();
				// The model contents are copied into a Vector because both selectors take one.
				for(Object o:lmSSC.toArray()) {
					Hom h = (Hom) o;
					auxHoms.add(h);
				}
				Vector<Hom> aux = null;
				if(chckbxCreateMinimumsetCon.isSelected()) {
					aux = selectMinimalSetByFitness(auxHoms, usedFoms);
				}else {
					aux = selectMinimalSet(auxHoms,usedFoms);
				}
				selectedHoms.addAll(aux);				
			}
			if(cbWSC.isSelected()) {
				Vector<Hom> auxHoms = new Vector<Hom>();
				for(Object o:lmWSC.toArray()) {
					Hom h = (Hom) o;
					auxHoms.add(h);
				}
				Vector<Hom> aux = null;
				if(chckbxCreateMinimumsetCon.isSelected()) {
					aux = selectMinimalSetByFitness(auxHoms, usedFoms);
				}else {
					aux = selectMinimalSet(auxHoms, usedFoms);
				}
				selectedHoms.addAll(aux);
			}
			if(cbWSD.isSelected()) {
				Vector<Hom> auxHoms = new Vector<Hom>();
				for(Object o:lmWSD.toArray()) {
					Hom h = (Hom) o;
					auxHoms.add(h);
				}
				Vector<Hom> aux = null;
				if(chckbxCreateMinimumsetCon.isSelected()) {
					aux = selectMinimalSetByFitness(auxHoms, usedFoms);
				}else {
					aux = selectMinimalSet(auxHoms, usedFoms);
				}
				selectedHoms.addAll(aux);

			}
			if(cbNSC.isSelected()) {
				Vector<Hom> auxHoms = new Vector<Hom>();
				for(Object o:lmNSC.toArray()) {
					Hom h = (Hom) o;
					auxHoms.add(h);
				}
				Vector<Hom> aux = null;
				if(chckbxCreateMinimumsetCon.isSelected()) {
					aux = selectMinimalSetByFitness(auxHoms, usedFoms);
				}else {
					aux = selectMinimalSet(auxHoms, usedFoms);
				}
				selectedHoms.addAll(aux);

			}
			if(cbNSD.isSelected()) {
				Vector<Hom> auxHoms = new Vector<Hom>();
				for(Object o:lmNSD.toArray()) {
					Hom h = (Hom) o;
					auxHoms.add(h);
				}
				Vector<Hom> aux = null;
				if(chckbxCreateMinimumsetCon.isSelected()) {
					aux = selectMinimalSetByFitness(auxHoms, usedFoms);
				}else {
					aux = selectMinimalSet(auxHoms, usedFoms);
				}
				selectedHoms.addAll(aux);

			}
			if(cbEQV.isSelected()) {
				Vector<Hom> auxHoms = new Vector<Hom>();
				for(Object o:lmEQV.toArray()) {
					Hom h = (Hom) o;
					auxHoms.add(h);
				}
				Vector<Hom> aux = null;
				if(chckbxCreateMinimumsetCon.isSelected()) {
					aux = selectMinimalSetByFitness(auxHoms, usedFoms);
				}else {
					aux = selectMinimalSet(auxHoms, usedFoms);
				}
				selectedHoms.addAll(aux);

			}
			if(cbFOM.isSelected()) {
				Vector<Hom> auxHoms = new Vector<Hom>();
				for(Object o:lmFOM.toArray()) {
					Hom h = (Hom) o;
					auxHoms.add(h);
				}
				Vector<Hom> aux = null;
				if(chckbxCreateMinimumsetCon.isSelected()) {
					aux = selectMinimalSetByFitness(auxHoms, usedFoms);
				}else {
					aux = selectMinimalSet(auxHoms, usedFoms);
				}
				selectedHoms.addAll(aux);

			}
		}else {// Normal creation without using minimal set
			if(cbEQV.isSelected()) {
				for(Object o: lmEQV.toArray()) {
					Hom h = (Hom) o;
					selectedHoms.add(h);
					for(String id: h.getIdsFOM()) {
						if(!idsFoms.contains(id)) {
							idsFoms.add(id);
						}
					}
				}
			}
			if(cbSSC.isSelected()) {
				for(Object o: lmSSC.toArray()) {
					Hom h = (Hom) o;
					selectedHoms.add(h);
					for(String id: h.getIdsFOM()) {
						if(!idsFoms.contains(id)) {
							idsFoms.add(id);
						}
					}
				}
			}
			if(cbWSC.isSelected()) {
				for(Object o: lmWSC.toArray()) {
					Hom h = (Hom) o;
					selectedHoms.add(h);
					for(String id: h.getIdsFOM()) {
						if(!idsFoms.contains(id)) {
							idsFoms.add(id);
						}
					}
				}
			}
			if(cbWSD.isSelected()) {
				for(Object o: lmWSD.toArray()) {
					Hom h = (Hom) o;
					selectedHoms.add(h);
					for(String id: h.getIdsFOM()) {
						if(!idsFoms.contains(id)) {
							idsFoms.add(id);
						}
					}
				}
			}
			if(cbNSC.isSelected()) {
				for(Object o: lmNSC.toArray()) {
					Hom h = (Hom) o;
					selectedHoms.add(h);
					for(String id: h.getIdsFOM()) {
						if(!idsFoms.contains(id)) {
							idsFoms.add(id);
						}
					}
				}
			}
			if(cbNSD.isSelected()) {
				for(Object o: lmNSD.toArray()) {
					Hom h = (Hom) o;
					selectedHoms.add(h);
					for(String id: h.getIdsFOM()) {
						if(!idsFoms.contains(id)) {
							idsFoms.add(id);
						}
					}
				}
			}
			if(cbFOM.isSelected()) {
				for(Object o: lmFOM.toArray()) {
					Hom h = (Hom) o;
					String id = h.getIdsFOM().get(0);
					// Each lmFOM entry has one id. Example: a selected SSC Hom with f1, f2 and FOM
					// entries f1, f2, f3 give only f3 under rbNotAll, all three under rbAll.
					if(!idsFoms.contains(id) || rbAll.isSelected()) { //Create FOM homs if are not included in any anothers types of high order mutants or all the mutants are selected
						selectedHoms.add(h);
					}
				}
			}
		}
		// Keeps only lmFOM entries whose id appears in some selected Hom and drops every other
		// Hom; a selected Hom with f1, f2 leaves the FOM entries f1 and f2, even when the FOM box
		// is unchecked.
		if(chckbxCreatedIncludedFOMs.isSelected()) {
			Vector<Hom> selectedFoms = new Vector<Hom>();
			Hashtable<String,String> foms = new Hashtable<String, String>();
			for(Hom h:selectedHoms) {
				Vector<String> fomsHom = h.getIdsFOM();
				for(String fom: fomsHom) {
					if(!foms.containsKey(fom)) {
						foms.put(fom, fom);
					}
				}
			}
			for(Object o: lmFOM.toArray()) {
				Hom h = (Hom) o;
				String id = h.getIdsFOM().get(0);
				if(foms.containsKey(id)) {
					selectedFoms.add(h);
				}
			}
			homsSelected = selectedFoms;
		}else {
			// Without the filter the collected Homs become the result as they are.
			homsSelected = selectedHoms;
		}
	}

	/***
	 * Method to create automatically some types of homs
	 * @param sHoms
	 * @param opHoms
	 */
	public void createHoms(Vector<String> sHoms,Vector<String> opHoms) {
		// Only sets boxes to checked, never clears them, so the defaults checked in the
		// constructor stay on; each string must match exactly, and any other string is ignored.
		for(String sh: sHoms) {
			if(sh.equals("FOM")) {
				cbFOM.setSelected(true);
			}else if(sh.equals("SSCHOM")) {
				cbSSC.setSelected(true);
			}else if(sh.equals("WSCHOM")) {
				cbWSC.setSelected(true);
			}else if(sh.equals("WSDHOM")) {
				cbWSD.setSelected(true);
			}else if(sh.equals("NSDHOM")) {
				cbNSD.setSelected(true);
			}else if(sh.equals("HSCHOM")) {
				cbNSC.setSelected(true);
			}else if(sh.equals("EQV")) {
				cbEQV.setSelected(true);
			}
		}
		// The radio buttons share a ButtonGroup, so if both NoCoveredFOMs and AllFOMs appear, the
		// later one in opHoms wins.
		for(String oph: opHoms) {
			if(oph.equals("NoCoveredFOMs")) {
				rbNotAll.setSelected(true);
			}else if(oph.equals("AllFOMs")) {
				rbAll.setSelected(true);
			}else if(oph.equals("OnlyCoveredFOMs")) {
				chckbxCreatedIncludedFOMs.setSelected(true);
			}else if(oph.equals("MinSetHOMs")) {
				chckbxCreateMinimumSet.setSelected(true);
			}else if(oph.equals("BasedFitness")) {
				chckbxCreateMinimumsetCon.setSelected(true);
			}
		}
		// Runs the same creation as the create button but leaves the dialog open.
		createHoms();
	}

	/***
	 * Method to get the selected homs
	 * @return
	 */
	public Vector<Hom> getSelectedHoms() {
		// Returns the field itself; it is empty until createHoms runs or after a cancel.
		return homsSelected;
	}
	
	/**
	 * Method to show the source code of the selected hom
	 * @param idSelect
	 */
	public void showSourceCode(int idSelect) {
		// Finds the Hom the same way updateInfo does, from the list that idSelect names.
		Hom hom = null;
		if(idSelect == FOM) {
			hom = (Hom)listFOM.getSelectedValue();
		}else if(idSelect == SSC) {
			hom = (Hom)listSSC.getSelectedValue();
		}else if(idSelect == WSC) {
			hom = (Hom)listWSC.getSelectedValue();
		}else if(idSelect == WSD) {
			hom = (Hom)listWSD.getSelectedValue();
		}else if(idSelect == NSD) {
			hom = (Hom)listNSD.getSelectedValue();
		}else if(idSelect == NSC) {
			hom = (Hom)listNSC.getSelectedValue();
		}else if(idSelect == EQV) {
			hom = (Hom)listEquivalent.getSelectedValue();
		}
		// Opened modal with this dialog as owner, so the call blocks until the comparator window
		// closes.
		JDSourceComparator jscc = new JDSourceComparator(this,control,hom);
		jscc.setModal(true);
		jscc.setVisible(true);
	}
	
	public void cancel() {
		// Clears the result before disposing, so the caller sees an empty vector.
		homsSelected = new Vector<Hom>();
		this.dispose();
	}
	
	/**
	 * Unlike cancel, this does not call dispose: the close box hides the dialog after it runs.
	 */
	public void cancelWC() {
		homsSelected = new Vector<Hom>();
	}
	
	public void saveSession() {
		// Gathers all seven models into one vector in the order EQV, SSC, WSC, WSD, NSC, NSD, FOM;
		// only the Homs are stored, not which list held them.
		Vector<Hom> homs = new Vector<Hom>();
		for(Object o: lmEQV.toArray()) {
			Hom h = (Hom) o;
			homs.add(h);
		}
		for(Object o: lmSSC.toArray()) {
			Hom h = (Hom) o;
			homs.add(h);
		}
		for(Object o: lmWSC.toArray()) {
			Hom h = (Hom) o;
			homs.add(h);
		}
		for(Object o: lmWSD.toArray()) {
			Hom h = (Hom) o;
			homs.add(h);
		}
		for(Object o: lmNSC.toArray()) {
			Hom h = (Hom) o;
			homs.add(h);
		}
		for(Object o: lmNSD.toArray()) {
			Hom h = (Hom) o;
			homs.add(h);
		}
		for(Object o: lmFOM.toArray()) {
			Hom h = (Hom) o;
			homs.add(h);
		}
		 JFileChooser fc2 = new JFileChooser();
		 // If the user cancels the chooser, nothing is written.
		 int returnVal2 = fc2.showSaveDialog(null);
		 if (returnVal2 == JFileChooser.APPROVE_OPTION) {
			 String fileName = fc2.getSelectedFile().getAbsolutePath();
			 // The extension is added only when absent, so "run.homsession" stays as typed and
			 // "run" becomes "run.homsession".
			 if(!fileName.endsWith(".homsession")) {
				 fileName+=".homsession";
			 }
			 File f = new File(fileName);
			 try {
				// The result of createNewFile is not checked; FileOutputStream then creates or
				// truncates the file either way.
				f.createNewFile();
				ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(f));
				// Serializes the whole vector, so every Hom and everything it references must be
				// Serializable; otherwise writeObject throws NotSerializableException, an
				// IOException that the catch prints.
				oos.writeObject(homs);
				oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		 }
	}
	/**
	 * Stays -1 unless the continue button stores the spinner value.
	 */
	private int continuar = -1;
	private JSpinner spinner;
	/**
	 * Declared here but used from the constructor onward.
	 */
	private JCheckBox chckbxCreateMinimumSet;
	private JCheckBox chckbxCreateMinimumsetCon;
	private JCheckBox chckbxCreatedIncludedFOMs;
	
	/***
	 * Method to get if the system must continue searching high order mutants
	 * @return
	 */
	public int getContinue() {
		// -1 means the continue button was not used; any other value is the spinner's time in
		// minutes, at least 1.
		return continuar;
	}
	
	/***
	 * Method to indicate if the minimum set of high order mutants must be created
	 * @return
	 */
	public boolean creteMinimumSet() {
		// Reads the checkbox directly, so it reports its state as of this call, not as of
		// createHoms.
		return chckbxCreateMinimumSet.isSelected();
	}
	
	public void guardarComoTexto() {
		// Collects the six non-FOM models keyed by Hom id; a later Hom with the same id replaces
		// the earlier one in homs.
		Hashtable<String,Hom> homs = new Hashtable<String,Hom>();
		// The TreeSet writes ids in String order, so "h10" comes before "h2".
		TreeSet<String> idsHoms = new TreeSet<String>();
		for(Object o: lmEQV.toArray()) {
			Hom h = (Hom) o;
			homs.put(h.getId(),h);
			idsHoms.add(h.getId());
		}
		for(Object o: lmSSC.toArray()) {
			Hom h = (Hom) o;
			homs.put(h.getId(),h);
			idsHoms.add(h.getId());
		}
		for(Object o: lmWSC.toArray()) {
			Hom h = (Hom) o;
			homs.put(h.getId(),h);
			idsHoms.add(h.getId());
		}
		for(Object o: lmWSD.toArray()) {
			Hom h = (Hom) o;
			homs.put(h.getId(),h);
			idsHoms.add(h.getId());
		}
		for(Object o: lmNSC.toArray()) {
			Hom h = (Hom) o;
			homs.put(h.getId(),h);
			idsHoms.add(h.getId());
		}
		for(Object o: lmNSD.toArray()) {
			Hom h = (Hom) o;
			homs.put(h.getId(),h);
			idsHoms.add(h.getId());
		}
		JFileChooser fc2 = new JFileChooser();
		int returnVal2 = fc2.showSaveDialog(null);
		if (returnVal2 == JFileChooser.APPROVE_OPTION) {
			String fileName = fc2.getSelectedFile().getAbsolutePath();
			if(!fileName.endsWith(".homsessionText")) {
				fileName+=".homsessionText";
			}
			File f = new File(fileName);
			try {
				f.createNewFile();
				BufferedWriter bw = new BufferedWriter(new FileWriter(f));
				// Writes each id, its own vector from getKillers sorted with one tab, then each
				// FOM id with two tabs followed by that FOM's sorted vector with three tabs, one
				// value per line.
				for(String homId: idsHoms) {
					bw.write(homId+"\n");
					Hom hom = homs.get(homId);
					TreeSet<String> killers = new TreeSet<String>();
					// getKillers is looked up by the Hom's own id here and by each FOM id below,
					// so the table must hold entries for both.
					killers.addAll(hom.getKillers().get(homId));
					for(String t:killers) {
						bw.write("\t"+t+"\n");;
					}
					for(String fom: hom.getIdsFOM()) {
						bw.write("\t\t"+fom+"\n");
						TreeSet<String> killersFom = new TreeSet<String>();
						killersFom.addAll(hom.getKillers().get(fom));
						for(String t:killersFom) {
							bw.write("\t\t\t"+t+"\n");;
						}
					}

				}
				// Closing flushes the buffered text to the file.
				bw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Writes the same text format as guardarComoTexto() to the given path, with no chooser.
	 */
	public void guardarComoTexto(String fileName) {
		Hashtable<String,Hom> homs = new Hashtable<String,Hom>();
		TreeSet<String> idsHoms = new TreeSet<String>();
		for(Object o: lmEQV.toArray()) {
			Hom h = (Hom) o;
			homs.put(h.getId(),h);
			idsHoms.add(h.getId());
		}
		for(Object o: lmSSC.toArray()) {
			Hom h = (Hom) o;
			homs.put(h.getId(),h);
			idsHoms.add(h.getId());
		}
		for(Object o: lmWSC.toArray()) {
			Hom h = (Hom) o;
			homs.put(h.getId(),h);
			idsHoms.add(h.getId());
		}
		for(Object o: lmWSD.toArray()) {
			Hom h = (Hom) o;
			homs.put(h.getId(),h);
			idsHoms.add(h.getId());
		}
		for(Object o: lmNSC.toArray()) {
			Hom h = (Hom) o;
			homs.put(h.getId(),h);
			idsHoms.add(h.getId());
		}
		for(Object o: lmNSD.toArray()) {
			Hom h = (Hom) o;
			homs.put(h.getId(),h);
			idsHoms.add(h.getId());
		}
			// The extension is added only when the given name lacks it.
			if(!fileName.endsWith(".homsessionText")) {
				fileName+=".homsessionText";
			}
			File f = new File(fileName);
			try {
				f.createNewFile();
				BufferedWriter bw = new BufferedWriter(new FileWriter(f));
				for(String homId: idsHoms) {
					bw.write(homId+"\n");
					Hom hom = homs.get(homId);
					TreeSet<String> killers = new TreeSet<String>();
					killers.addAll(hom.getKillers().get(homId));
					for(String t:killers) {
						bw.write("\t"+t+"\n");;
					}
					for(String fom: hom.getIdsFOM()) {
						bw.write("\t\t"+fom+"\n");
						TreeSet<String> killersFom = new TreeSet<String>();
						killersFom.addAll(hom.getKillers().get(fom));
						for(String t:killersFom) {
							bw.write("\t\t\t"+t+"\n");;
						}
					}

				}
				bw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
	}

	/**
	 * Writes the same serialized vector as saveSession() to the given path, with no chooser.
	 */
	public void saveSession(String fileName) {
		Vector<Hom> homs = new Vector<Hom>();
		for(Object o: lmEQV.toArray()) {
			Hom h = (Hom) o;
			homs.add(h);
		}
		for(Object o: lmSSC.toArray()) {
			Hom h = (Hom) o;
			homs.add(h);
		}
		for(Object o: lmWSC.toArray()) {
			Hom h = (Hom) o;
			homs.add(h);
		}
		for(Object o: lmWSD.toArray()) {
			Hom h = (Hom) o;
			homs.add(h);
		}
		for(Object o: lmNSC.toArray()) {
			Hom h = (Hom) o;
			homs.add(h);
		}
		for(Object o: lmNSD.toArray()) {
			Hom h = (Hom) o;
			homs.add(h);
		}
		for(Object o: lmFOM.toArray()) {
			Hom h = (Hom) o;
			homs.add(h);
		}
			 // The extension is added only when the given name lacks it.
			 if(!fileName.endsWith(".homsession")) {
				 fileName+=".homsession";
			 }
			 File f = new File(fileName);
			 try {
				f.createNewFile();
				ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(f));
				oos.writeObject(homs);
				oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		 
	}
}
