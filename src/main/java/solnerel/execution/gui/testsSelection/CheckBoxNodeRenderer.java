package solnerel.execution.gui.testsSelection;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * Draws each node of the tests tree as a check box with the node's name and tick.
 */
public class CheckBoxNodeRenderer implements TreeCellRenderer {
	private JCheckBox checkBox = new JCheckBox();
	private DefaultTreeCellRenderer defaultRenderer = new DefaultTreeCellRenderer();

	public CheckBoxNodeRenderer() {
		checkBox.setOpaque(true);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		CheckBoxNode cbn = getCheckBoxNode(value);
		if (cbn == null) {
			return defaultRenderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		}
		checkBox.setText(cbn.getText());
		checkBox.setSelected(cbn.isSelected());
		checkBox.setFont(tree.getFont());
		checkBox.setEnabled(tree.isEnabled());
		if (selected) {
			checkBox.setForeground(UIManager.getColor("Tree.selectionForeground"));
			checkBox.setBackground(UIManager.getColor("Tree.selectionBackground"));
		} else {
			checkBox.setForeground(UIManager.getColor("Tree.textForeground"));
			checkBox.setBackground(Color.white);
		}
		return checkBox;
	}

	static CheckBoxNode getCheckBoxNode(Object value) {
		if (value instanceof DefaultMutableTreeNode) {
			Object uo = ((DefaultMutableTreeNode) value).getUserObject();
			if (uo instanceof CheckBoxNode)
				return (CheckBoxNode) uo;
		}
		return null;
	}
}
