package solnerel.execution.domain.testsSystems;

import java.io.Serializable;

/**
 * A test method of a test driver. A new case starts selected, at prioritized position 0 and
 * aleatory level 0 (a test that gives the same results on every run).
 */
public class TestCase implements Serializable{

	private static final long serialVersionUID = 1;
	private String name;
	private boolean selected = true;
	private int priorizedPosition = 0;
	private int aleatoryLevel = 0;

	public TestCase(String name){
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getPriorizedPosition() {
		return priorizedPosition;
	}

	public void setPriorizedPosition(int priorizedPosition) {
		this.priorizedPosition = priorizedPosition;
	}

	public int getAleatoryLevel() {
		return aleatoryLevel;
	}

	public void setAleatoryLevel(int aleatoryLevel) {
		this.aleatoryLevel = aleatoryLevel;
	}
}
