package solnerel.gui;

/**
 * Shows the errors that reach the controller.
 */
public interface IErrorShower {

	public void showError(Exception e);

	public void showError(Exception e, String message);
}
