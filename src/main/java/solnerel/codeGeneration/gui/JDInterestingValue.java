/*
 * Lets the user edit, for each field and method parameter of the given classes, a set of candidate
 * values with a use flag on each. The values are loaded from a folder and saved back to it through
 * ControlSolnerel. The constructor loads the InterestingClass list, builds the tree from it, then
 * lays out the widgets. Selecting a tree node fills the table from that node's InterestingValue
 * and picks either the text box or the spinner according to the value's type. Add, Remove and the
 * checkbox column change that InterestingValue directly, so the shared ics list holds every edit
 * until OK writes it to the folder.
 */
package solnerel.codeGeneration.gui;

import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingClass;
import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingField;
import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingMethod;
import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingParameter;
import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingValue;
import solnerel.controller.ControlSolnerel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Dialog whose entry widgets, table and Add and Remove buttons are enabled only while a field or
 * parameter node is selected in the tree; the objects in ics are the one model that all handlers
 * edit in place.
 */
public class JDInterestingValue extends JDialog {
	private final JPanel contentPanel = new JPanel();
	/**
	 * Read-only display of the selected value's type string.
	 */
	private JTextField textField;
	/**
	 * Entry box for values of String and Character types; the spinner is used for every other
	 * type.
	 */
	private JTextField textField_1;
	private JTable tableValues;
	private JSpinner spinner;
	private ControlSolnerel control;
	private Vector<InterestingClass> ics;
	private DefaultTreeModel treeModel;
	private DefaultTableModel tableModel;
	/**
	 * Column headers; the "Usar" header is also the key that getColumn uses to attach the checkbox
	 * renderer and editor, so these strings must stay equal.
	 */
	Object[] columnNames = { "Valor", "Usar" };

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Opens the dialog for Vector and Hashtable with the current directory as folder; calling
		// setModal before setVisible makes setVisible block until the dialog is closed.
		Vector<Class> clases = new Vector<Class>();
		clases.add(Vector.class);
		clases.add(Hashtable.class);
		JDInterestingValue jd = new JDInterestingValue(new ControlSolnerel(), clases, "./");
		jd.setModal(true);
		jd.setVisible(true);
	}

	private JTree tree;
	private JButton btnAdd;
	private JButton btnRemove;
	/**
	 * Folder passed to both loadInterestingValues and saveInterestingValues, so values are read
	 * from and written to the same place.
	 */
	private String folder;

	/**
	 * Create the dialog.
	 */
	public JDInterestingValue(ControlSolnerel c, Vector<Class> clases, String f) {
		folder = f;
		control = c;
		// Loading must come before loadTreeSet, which walks ics, and loadTreeSet must come before
		// the JTree is built below, because the tree takes treeModel.
		ics = control.loadInterestingValues(folder, clases);
		loadTreeSet();

		// Empty model so that the table can be built and its "Usar" column found before any node
		// is selected; selectElementTree replaces it.
		tableModel = new DefaultTableModel(columnNames, 0);

		setBounds(100, 100, 450, 300);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		contentPanel.setLayout(gbl_contentPanel);
		
		JLabel lblAccesibleElements = new JLabel("Accesible elements");
		GridBagConstraints gbc_lblAccesibleElements = new GridBagConstraints();
		gbc_lblAccesibleElements.insets = new Insets(0, 0, 5, 5);
		gbc_lblAccesibleElements.gridx = 0;
		gbc_lblAccesibleElements.gridy = 0;
		contentPanel.add(lblAccesibleElements, gbc_lblAccesibleElements);
		
		JLabel lblType = new JLabel("Type:");
		GridBagConstraints gbc_lblType = new GridBagConstraints();
		gbc_lblType.anchor = GridBagConstraints.EAST;
		gbc_lblType.insets = new Insets(0, 0, 5, 5);
		gbc_lblType.gridx = 1;
		gbc_lblType.gridy = 0;
		contentPanel.add(lblType, gbc_lblType);
		
		textField = new JTextField();
		textField.setEditable(false);
		GridBagConstraints gbc_textField = new GridBagConstraints();
		gbc_textField.gridwidth = 2;
		gbc_textField.insets = new Insets(0, 0, 5, 0);
		gbc_textField.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField.gridx = 2;
		gbc_textField.gridy = 0;
		contentPanel.add(textField, gbc_textField);
		textField.setColumns(10);
		
		JScrollPane scrollPane = new JScrollPane();
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		// The weights of 1.0 on the two scroll panes give them all extra space when the dialog is
		// resized, while labels, fields and buttons keep their preferred sizes.
		gbc_scrollPane.weighty = 1.0;
		gbc_scrollPane.weightx = 1.0;
		// The tree spans rows 1 to 3 of column 0, beside the entry row and the table.
		gbc_scrollPane.gridheight = 3;
		gbc_scrollPane.insets = new Insets(0, 0, 0, 5);
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 1;
		contentPanel.add(scrollPane, gbc_scrollPane);
		
		tree = new JTree(treeModel);
		// Every selection change, including a cleared selection, goes through selectElementTree,
		// which updates the editing widgets.
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				selectElementTree();
			}
		});
		scrollPane.setViewportView(tree);
		
		JLabel lblNumericValue = new JLabel("Numeric Value");
		GridBagConstraints gbc_lblNumericValue = new GridBagConstraints();
		gbc_lblNumericValue.insets = new Insets(0, 0, 5, 5);
		gbc_lblNumericValue.gridx = 1;
		gbc_lblNumericValue.gridy = 1;
		contentPanel.add(lblNumericValue, gbc_lblNumericValue);
		
		JLabel lblTextValue = new JLabel("Text Value");
		GridBagConstraints gbc_lblTextValue = new GridBagConstraints();
		gbc_lblTextValue.insets = new Insets(0, 0, 5, 5);
		gbc_lblTextValue.gridx = 2;
		gbc_lblTextValue.gridy = 1;
		contentPanel.add(lblTextValue, gbc_lblTextValue);

		btnAdd = new JButton("Add");
		// Add, Remove, the spinner, the text box and the table start disabled because nothing is
		// selected yet.
		btnAdd.setEnabled(false);
		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addValue();
			}
		});
		GridBagConstraints gbc_btnAdd = new GridBagConstraints();
		gbc_btnAdd.insets = new Insets(0, 0, 5, 0);
		gbc_btnAdd.gridx = 3;
		gbc_btnAdd.gridy = 1;
		contentPanel.add(btnAdd, gbc_btnAdd);
		
		spinner = new JSpinner();
		spinner.setEnabled(false);
		GridBagConstraints gbc_spinner = new GridBagConstraints();
		gbc_spinner.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinner.insets = new Insets(0, 0, 5, 5);
		gbc_spinner.gridx = 1;
		gbc_spinner.gridy = 2;
		contentPanel.add(spinner, gbc_spinner);
		
		textField_1 = new JTextField();
		textField_1.setEnabled(false);
		GridBagConstraints gbc_textField_1 = new GridBagConstraints();
		gbc_textField_1.insets = new Insets(0, 0, 5, 5);
		gbc_textField_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_1.gridx = 2;
		gbc_textField_1.gridy = 2;
		contentPanel.add(textField_1, gbc_textField_1);
		textField_1.setColumns(10);
		
		JScrollPane scrollPane1 = new JScrollPane();
		GridBagConstraints gbc_scrollPane1 = new GridBagConstraints();
		gbc_scrollPane1.weighty = 1.0;
		gbc_scrollPane1.weightx = 1.0;
		gbc_scrollPane1.fill = GridBagConstraints.BOTH;
		gbc_scrollPane1.gridwidth = 2;
		gbc_scrollPane1.insets = new Insets(0, 0, 0, 5);
		gbc_scrollPane1.gridx = 1;
		gbc_scrollPane1.gridy = 3;
		contentPanel.add(scrollPane1, gbc_scrollPane1);

		tableValues = new JTable(tableModel);
		tableValues.setEnabled(false);
		tableValues.getColumn("Usar").setCellRenderer(new CellRenderer());
		tableValues.getColumn("Usar").setMaxWidth(130);
		// The editor gets its own JCheckBox, whose listener in CellEditor pushes each toggle into
		// the selected InterestingValue.
		tableValues.getColumn("Usar").setCellEditor(new CellEditor(new JCheckBox()));
		scrollPane1.setViewportView(tableValues);
		
		btnRemove = new JButton("Remove");
		btnRemove.setEnabled(false);
		btnRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeValue();
			}
		});
		GridBagConstraints gbc_btnRemove = new GridBagConstraints();
		gbc_btnRemove.gridx = 3;
		gbc_btnRemove.gridy = 3;
		contentPanel.add(btnRemove, gbc_btnRemove);

		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						okAction();
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Pressing Enter in the dialog triggers OK, and OK saves.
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
	}

	public void addValue() {
		// Assumes a selection exists; Add is enabled only by selectElementTree when a field or
		// parameter node is selected, so the user object is one of those two types.
		DefaultMutableTreeNode dmt = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
		Object o = dmt.getUserObject();
		InterestingValue iv = null;
		if (o instanceof InterestingField) {
			iv = ((InterestingField) o).getValor();
		} else if (o instanceof InterestingParameter) {
			iv = ((InterestingParameter) o).getValor();
		}
		String valor;
		// The type is matched by its suffix, so "java.lang.String" and "String" both read the text
		// box; a type ending in "Integer" reads the spinner, giving "0" under the default integer
		// model, while a Double type gives text such as "0.5".
		if (iv.getTipo().endsWith("String") || iv.getTipo().endsWith("Character")) {
			valor = textField_1.getText();
		} else {
			valor = spinner.getValue().toString();
		}
		if (iv.getTipo().endsWith("Character")) {
			// Only the first character of the typed text is kept for Character types, and an
			// empty text adds nothing.
			if (valor.isEmpty())
				return;
			valor = valor.substring(0, 1);
		}

		Object[] row = new Object[2];
		row[0] = valor;
		row[1] = true;
		// A value already in the map is ignored, which keeps table rows and map keys one to one; a
		// new value starts with its use flag set to true.
		if (!iv.getValores().containsKey(valor)) {
			iv.addValor(valor, true);
			tableModel.addRow(row);
		}
	}

	public void removeValue() {
		// Same node lookup as in addValue; Remove is enabled under the same condition as Add.
		DefaultMutableTreeNode dmt = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
		Object o = dmt.getUserObject();
		InterestingValue iv = null;
		if (o instanceof InterestingField) {
			iv = ((InterestingField) o).getValor();
		} else if (o instanceof InterestingParameter) {
			iv = ((InterestingParameter) o).getValor();
		}
		int i = tableValues.getSelectedRow();
		// With no row selected there is nothing to remove.
		if (i < 0)
			return;
		// No sorter is set on the table, so view row i is model row i, and column 0 holds the map
		// key to drop.
		String v = (String)tableModel.getValueAt(i, 0);
		boolean usar = (Boolean)tableModel.getValueAt(i, 1);
		iv.removeValor(v);
		tableModel.removeRow(i);
	}

	/**
	 * Called from the checkbox editor; reads column 1 of the selected row from the table model, so
	 * the click must already be stored there, then passes the key and the flag to setUsoValor.
	 */
	public void setUsar() {
		DefaultMutableTreeNode dmt = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
		Object o = dmt.getUserObject();
		InterestingValue iv = null;
		if (o instanceof InterestingField) {
			iv = ((InterestingField) o).getValor();
		} else if (o instanceof InterestingParameter) {
			iv = ((InterestingParameter) o).getValor();
		}
		int i = tableValues.getSelectedRow();
		String v = (String)tableModel.getValueAt(i, 0);
		boolean usar = (Boolean)tableModel.getValueAt(i, 1);
		iv.setUsoValor(v, usar);
	}

	/**
	 * Rebuilds the editing area for the current tree selection; the field branch and the parameter
	 * branch do the same work and differ only in how the InterestingValue is taken from the node.
	 */
	public void selectElementTree() {
		if (tree.getSelectionPath() != null) {
			DefaultMutableTreeNode dmt = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
			Object o = dmt.getUserObject();
			if (o instanceof InterestingField) {
				InterestingValue iv = ((InterestingField) o).getValor();
				textField.setText(iv.getTipo());
				if (iv.getTipo().endsWith("String") || iv.getTipo().endsWith("Character")) {
					textField_1.setEnabled(true);
					spinner.setEnabled(false);
				} else {
					textField_1.setEnabled(false);
					spinner.setEnabled(true);
					// Double types get a step of 0.00001 and bounds from -Double.MAX_VALUE to
					// 1023, and Float types get bounds up to 127; any other non-text type gets an
					// unbounded integer model that starts at 0 with step 1.
					if (iv.getTipo().endsWith("Double")) {
						spinner.setModel(new SpinnerNumberModel(0D, -Double.MAX_VALUE, 1023, 0.00001));
					} else if (iv.getTipo().endsWith("Float")) {
						spinner.setModel(new SpinnerNumberModel(0D, -Float.MAX_VALUE, 127, 0.00001));
					} else {
						spinner.setModel(new SpinnerNumberModel());
					}
				}
				tableValues.setEnabled(true);
				btnAdd.setEnabled(true);
				btnRemove.setEnabled(true);
				// A fresh model is filled from the map, one row per key with its stored flag; the
				// old model is dropped, so rows never carry over from one node to another.
				tableModel = new DefaultTableModel(columnNames, 0);
				for (String s : iv.getValores().keySet()) {
					Object[] row = new Object[2];
					row[0] = s;
					row[1] = iv.getValores().get(s);
					tableModel.addRow(row);
				}
				// setModel makes JTable recreate its columns, which drops the renderer, width and
				// editor of "Usar", so they must be set again after it.
				tableValues.setModel(tableModel);
				tableValues.getColumn("Usar").setCellRenderer(new CellRenderer());
				tableValues.getColumn("Usar").setMaxWidth(130);
				tableValues.getColumn("Usar").setCellEditor(new CellEditor(new JCheckBox()));
			} else if (o instanceof InterestingParameter) {
				InterestingValue iv = ((InterestingParameter) o).getValor();
				textField.setText(iv.getTipo());
				if (iv.getTipo().endsWith("String") || iv.getTipo().endsWith("Character")) {
					textField_1.setEnabled(true);
					spinner.setEnabled(false);
				} else {
					textField_1.setEnabled(false);
					spinner.setEnabled(true);
					if (iv.getTipo().endsWith("Double")) {
						spinner.setModel(new SpinnerNumberModel(0D, -Double.MAX_VALUE, 1023, 0.00001));
					} else if (iv.getTipo().endsWith("Float")) {
						spinner.setModel(new SpinnerNumberModel(0D, -Float.MAX_VALUE, 127, 0.00001));
					} else {
						spinner.setModel(new SpinnerNumberModel());
					}
				}
				tableValues.setEnabled(true);
				btnAdd.setEnabled(true);
				btnRemove.setEnabled(true);
				tableModel = new DefaultTableModel(columnNames, 0);
				for (String s : iv.getValores().keySet()) {
					Object[] row = new Object[2];
					row[0] = s;
					row[1] = iv.getValores().get(s);
					tableModel.addRow(row);
				}
				tableValues.setModel(tableModel);
				tableValues.getColumn("Usar").setCellRenderer(new CellRenderer());
				tableValues.getColumn("Usar").setMaxWidth(130);
				tableValues.getColumn("Usar").setCellEditor(new CellEditor(new JCheckBox()));
			} else {
				textField.setText("");
				textField_1.setEnabled(false);
				textField_1.setText("");
				spinner.setEnabled(false);
				tableModel = new DefaultTableModel(columnNames, 0);
				tableValues.setModel(tableModel);
				tableValues.setEnabled(false);
				btnAdd.setEnabled(false);
				btnRemove.setEnabled(false);
			}
		} else {
			textField.setText("");
			textField_1.setEnabled(false);
			textField_1.setText("");
			spinner.setEnabled(false);
			tableModel = new DefaultTableModel(columnNames, 0);
			tableValues.setModel(tableModel);
			tableValues.setEnabled(false);
			btnAdd.setEnabled(false);
			btnRemove.setEnabled(false);
		}
	}

	/**
	 * Edits were already applied to the objects in ics, so one save writes all of them before the
	 * dialog closes.
	 */
	public void okAction() {
		control.saveInterestingValues(folder, ics);
		dispose();
	}

	/**
	 * Closes without saving; changes made in the dialog remain in the in-memory ics objects but
	 * are not written to the folder.
	 */
	public void cancel() {
		dispose();
	}

	/**
	 * Builds a root node with one child per class, each class holding its fields and then its
	 * methods, and each method holding its parameters. The nodes keep the model objects as user
	 * objects, which selectElementTree later checks by type.
	 */
	private void loadTreeSet() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Accesible Elements");
		treeModel = new DefaultTreeModel(root);
		for (InterestingClass ic : ics) {
			DefaultMutableTreeNode clase = new DefaultMutableTreeNode(ic);
			root.add(clase);
			for (InterestingField ifi : ic.getCampos().values()) {
				DefaultMutableTreeNode field = new DefaultMutableTreeNode(ifi);
				clase.add(field);
			}
			for (InterestingMethod im : ic.getMetodos().values()) {
				DefaultMutableTreeNode method = new DefaultMutableTreeNode(im);
				clase.add(method);
				for (InterestingParameter ip : im.getParametros().values()) {
					DefaultMutableTreeNode par = new DefaultMutableTreeNode(ip);
					method.add(par);
				}
			}
		}
	}

	/**
	 * One checkbox component paints every cell of the "Usar" column; each call sets it from the
	 * cell value, shows null as unchecked, and copies the table's background.
	 */
	class CellRenderer extends JCheckBox implements TableCellRenderer {
		private static final long serialVersionUID = 1L;

		public CellRenderer() {
			super();
			this.setHorizontalAlignment(SwingConstants.CENTER);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			this.setSelected(value != null && ((Boolean) value).booleanValue());
			this.setBackground(table.getBackground());
			this.setHorizontalAlignment(SwingConstants.CENTER);
			return this;
		}
	}

	/**
	 * Checkbox editor for the "Usar" column, centred like the renderer.
	 */
	class CellEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;

		public CellEditor(JCheckBox checkBox) {
			super(checkBox);
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			checkBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Copies the "Usar" cell of the selected row into the InterestingValue of the
					// selected tree node, so that the choice is written out when OK saves. This
					// listener runs before the editor's own, so the click is committed to the
					// cell first.
					stopCellEditing();
					setUsar();
				}
			});
		}
	}
}
