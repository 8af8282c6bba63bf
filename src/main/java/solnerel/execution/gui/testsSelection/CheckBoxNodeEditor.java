package solnerel.execution.gui.testsSelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
 * Editor of the tests tree: a click on a node shows its check box pressed. The tick itself is
 * changed by the dialog that owns the tree (which also ticks the children or the parent), so the
 * value given back is the same node, never a new one.
 */
public class CheckBoxNodeEditor extends AbstractCellEditor implements TreeCellEditor {
	private static final long serialVersionUID = 1L;
	private JTree tree;
	private CheckBoxNodeRenderer renderer = new CheckBoxNodeRenderer();
	private CheckBoxNode editedNode;

	public CheckBoxNodeEditor(JTree tree) {
		this.tree = tree;
	}

	@Override
	public Object getCellEditorValue() {
		return editedNode;
	}

	@Override
	public boolean isCellEditable(EventObject event) {
		if (event instanceof MouseEvent) {
			MouseEvent me = (MouseEvent) event;
			TreePath path = tree.getPathForLocation(me.getX(), me.getY());
			return path != null && CheckBoxNodeRenderer.getCheckBoxNode(path.getLastPathComponent()) != null;
		}
		return false;
	}

	@Override
	public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row) {
		editedNode = CheckBoxNodeRenderer.getCheckBoxNode(value);
		Component c = renderer.getTreeCellRendererComponent(tree, value, true, expanded, leaf, row, true);
		if (c instanceof JCheckBox) {
			JCheckBox cb = (JCheckBox) c;
			for (ActionListener al : cb.getActionListeners())
				cb.removeActionListener(al);
			cb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					stopCellEditing();
				}
			});
		}
		return c;
	}
}
