package solnerel.generation.domain;

/**
 * A method of a class under test, named by its name plus descriptor, e.g. "add(II)I".
 */
public class ClassesMethod {

	private String nameDesc;
	private boolean selected = true;

	public ClassesMethod(String nameDesc) {
		this.nameDesc = nameDesc;
	}

	public String getNameDesc() {
		return nameDesc;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return nameDesc;
	}
}
