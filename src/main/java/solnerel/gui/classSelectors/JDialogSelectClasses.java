package solnerel.gui.classSelectors;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.domain.ClassesClass;
import solnerel.generation.domain.ClassesMethod;
import solnerel.generation.domain.ClassesPackage;
import solnerel.generation.domain.ClassesSystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Shows the packages, classes and methods loaded from the class folders with a check box each,
 * so the user picks what is mutated. Ticking a node ticks everything below it and the nodes
 * above it; unticking it unticks everything below it.
 */
public class JDialogSelectClasses extends JDialog {

	private static final long serialVersionUID = 1L;

	private ClassesSystem cs;
	private boolean cancel = true;
	private JTree jTreeClasses;
	private DefaultTreeModel model;

	/**
	 * @param owner owner window (may be null)
	 * @param cs the classes, with their current selection
	 * @param control the controller
	 */
	public JDialogSelectClasses(Window owner, ClassesSystem cs, ControlSolnerel control) {
		super(owner);
		this.cs = cs;
		initialize();
	}

	private void initialize() {
		this.setSize(600, 600);
		this.setTitle("Classes selection");
		JPanel content = new JPanel(new BorderLayout());
		content.setBackground(Color.white);
		content.add(new JScrollPane(getJTreeClasses()), BorderLayout.CENTER);
		JPanel botones = new JPanel(new FlowLayout());
		botones.setBackground(Color.white);
		JButton ok = new JButton("Ok");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel = false;
				dispose();
			}
		});
		JButton cancelar = new JButton("Cancel");
		cancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel = true;
				dispose();
			}
		});
		botones.add(ok);
		botones.add(cancelar);
		content.add(botones, BorderLayout.SOUTH);
		this.setContentPane(content);
	}

	private JTree getJTreeClasses() {
		if (jTreeClasses == null) {
			DefaultMutableTreeNode root = new DefaultMutableTreeNode("Classes");
			for (ClassesPackage cp : cs.getPackagesOrdered()) {
				DefaultMutableTreeNode np = new DefaultMutableTreeNode(cp);
				for (ClassesClass cc : cp.getClassNamesOrdered()) {
					DefaultMutableTreeNode nc = new DefaultMutableTreeNode(cc);
					for (ClassesMethod cm : cc.getMethodsOrdered())
						nc.add(new DefaultMutableTreeNode(cm));
					np.add(nc);
				}
				root.add(np);
			}
			model = new DefaultTreeModel(root);
			jTreeClasses = new JTree(model);
			jTreeClasses.setCellRenderer(new CheckRenderer());
			jTreeClasses.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					TreePath path = jTreeClasses.getPathForLocation(e.getX(), e.getY());
					if (path != null)
						toggle((DefaultMutableTreeNode) path.getLastPathComponent());
				}
			});
		}
		return jTreeClasses;
	}

	/**
	 * Flips the node's tick, carrying it down to every node below and, when ticking, up to the
	 * nodes above.
	 */
	void toggle(DefaultMutableTreeNode node) {
		Object o = node.getUserObject();
		if (!(o instanceof ClassesPackage || o instanceof ClassesClass || o instanceof ClassesMethod))
			return;
		boolean nuevo = !isSelected(o);
		@SuppressWarnings("unchecked")
		Enumeration<javax.swing.tree.TreeNode> nodos = node.depthFirstEnumeration();
		while (nodos.hasMoreElements())
			setSelected(((DefaultMutableTreeNode) nodos.nextElement()).getUserObject(), nuevo);
		if (nuevo)
			for (DefaultMutableTreeNode p = (DefaultMutableTreeNode) node.getParent(); p != null; p = (DefaultMutableTreeNode) p.getParent())
				setSelected(p.getUserObject(), true);
		model.nodeStructureChanged((DefaultMutableTreeNode) model.getRoot());
		expandAll();
	}

	private void expandAll() {
		for (int i = 0; i < jTreeClasses.getRowCount(); i++)
			jTreeClasses.expandRow(i);
	}

	private static boolean isSelected(Object o) {
		if (o instanceof ClassesPackage)
			return ((ClassesPackage) o).isSelected();
		if (o instanceof ClassesClass)
			return ((ClassesClass) o).isSelected();
		if (o instanceof ClassesMethod)
			return ((ClassesMethod) o).isSelected();
		return false;
	}

	private static void setSelected(Object o, boolean s) {
		if (o instanceof ClassesPackage)
			((ClassesPackage) o).setSelected(s);
		else if (o instanceof ClassesClass)
			((ClassesClass) o).setSelected(s);
		else if (o instanceof ClassesMethod)
			((ClassesMethod) o).setSelected(s);
	}

	/**
	 * Draws each package, class and method as a check box with its tick.
	 */
	private static class CheckRenderer implements TreeCellRenderer {
		private JCheckBox check = new JCheckBox();

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
			Object o = ((DefaultMutableTreeNode) value).getUserObject();
			check.setText(o.toString());
			check.setSelected(isSelected(o));
			check.setBackground(Color.white);
			return check;
		}
	}

	/**
	 * The classes with the selection the user left in the dialog.
	 */
	public ClassesSystem getClassesSelected() {
		return cs;
	}

	/**
	 * True when the dialog was closed other than with Ok.
	 */
	public boolean isCancel() {
		return cancel;
	}
}
