package solnerel.execution.gui;

/**
 * Console where the output of the test executions is written, one line per call.
 */
public interface IConsola {

	public void writeString(String s);
}
