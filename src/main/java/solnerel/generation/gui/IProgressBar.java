/*
 * Contract for reporting progress: set a maximum, then step toward it.
 */
package solnerel.generation.gui;

public interface IProgressBar {
	public void setMax(int max);
	public void increment();
}
