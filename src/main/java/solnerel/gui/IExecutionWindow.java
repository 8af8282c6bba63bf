package solnerel.gui;

/**
 * A window from which the tests are executed against the original and the versions.
 */
public interface IExecutionWindow {

	/**
	 * The class path of the program under test, entries joined by the path separator.
	 */
	public String getClassPath();

	public void setWeakMutationSelection();

	public void setFunctionalQualificationSelection();

	public void setStrongMutationSelection();

	public void setFWMSelection();
}
