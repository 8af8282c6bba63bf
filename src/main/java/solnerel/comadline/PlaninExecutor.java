/*
 * Runs a list of commands one after another, in list order, all against the same main window. It
 * prints the command count, and then each command's toString before running it.
 */
package solnerel.comadline;

import solnerel.gui.JFMain;

import java.util.Vector;

public class PlaninExecutor {

	/**
	 * Referencia de la ventana principal
	 */
	private JFMain m;
	/**
	 * Referencia de los comandos a ejecutar
	 */
	private Vector<Command> comandosExe = new Vector<Command>();

	public PlaninExecutor(JFMain m) {
		this.m = m;
	}

	public void executeCommands() {
		System.out.println("Ejecutando "+this.comandosExe.size()+" comandos");
		for(Command c: this.comandosExe){
			System.out.println("Executing comand: " + c.toString());
			// Commands share the window, so each one sees what earlier ones changed. An exception
			// from one stops the rest.
			c.execute(this.m);
		}
	}

	public JFMain getM() {
		return this.m;
	}

	public void setM(JFMain m) {
		this.m = m;
	}

	public Vector<Command> getComandosExe() {
		return this.comandosExe;
	}

	public void setComandosExe(Vector<Command> comandosExe) {
		this.comandosExe = comandosExe;
	}
}
