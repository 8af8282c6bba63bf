package solnerel.execution.gui.testsSelection;

/**
 * User object of a node of the tests tree: the name shown and whether it is ticked.
 */
public class CheckBoxNode {
	private String text;
	private boolean selected;

	public CheckBoxNode(String text, boolean selected) {
		this.text = text;
		this.selected = selected;
	}

	public String getText() {
		return text;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return text;
	}
}
