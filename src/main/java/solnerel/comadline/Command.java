/*
 * Base for command-line commands: keeps the command word, which toString returns, and its parsed
 * options; each subclass acts in execute.
 */
package solnerel.comadline;

import solnerel.gui.JFMain;

import java.util.Vector;

public abstract class Command {

	protected String comando = "";
	protected Vector<Option> opciones;

	public Command(String comando, Vector<Option> opciones) {
		this.comando = comando;
		this.opciones = opciones;
	}

	public abstract void execute(JFMain m);

	@Override
	public String toString() {
		return comando;
	}

}
