package solnerel.generation.gui;

import java.net.URL;

/**
 * A window that follows the generation and mounting of versions.
 */
public interface IVersionerWindow {

	public void showVersionMessage(String msg);

	public void showMutationMessage(String msg);

	public void showDeletionMessage(String msg);

	/**
	 * Asked before mounting a large number of versions; false stops the mounting.
	 */
	public boolean askContinueAlotofVersions(int nVersions);

	/**
	 * The class path of the program under test.
	 */
	public URL[] getClassPathURLs();
}
