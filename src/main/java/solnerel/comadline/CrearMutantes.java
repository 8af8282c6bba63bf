/*
 * Builds mutant versions from the command line. The constructor gathers the mutation operators and
 * the package, class and method names to exclude; repeated options add to these lists. execute
 * loads the classes of the folders selected in the generation panel and clears the selection flags
 * of excluded items. It then asks that panel to build versions with the operator list.
 */
package solnerel.comadline;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.domain.ClassesClass;
import solnerel.generation.domain.ClassesMethod;
import solnerel.generation.domain.ClassesPackage;
import solnerel.generation.domain.ClassesSystem;
import solnerel.generation.gui.JPVersionsGeneration;
import solnerel.gui.JFMain;
import solnerel.persistencia.Auxi;

import java.util.Vector;

public class CrearMutantes extends Command {

	private Vector<String> ops = new Vector<String>();
	private boolean todos = false;
	private Vector<String> methodsRemove = new Vector<String>();
	private Vector<String> classRemove = new Vector<String>();
	private Vector<String> pkRemove = new Vector<String>();

	public CrearMutantes(String comando, Vector<Option> ops) {
		super(comando, ops);
		for (Option o : ops) {
			if (o.getOpcion() == 24) {
				todos = true;
			} else if (o.getOpcion() == 23) {
				this.ops.addAll(o.getValuesString());
			} else if (o.getOpcion() == 2) {
				classRemove.addAll(o.getValuesString());
			} else if (o.getOpcion() == 21) {
				methodsRemove.addAll(o.getValuesString());
			} else if (o.getOpcion() == 22) {
				pkRemove.addAll(o.getValuesString());
			}

		}
	}

	@Override
	public void execute(JFMain m) {
		// When the all-operators option was given, any operators listed explicitly are discarded
		// and replaced by this fixed list of ten.
		if (todos) {
			ops.clear();
			ops.add("SWAP");
			ops.add("TEX");
			ops.add("INC");
			ops.add("DEC");
			ops.add("NUL");
			ops.add("AOR");
			ops.add("ROR");
			ops.add("ABS");
			ops.add("UOI");
			ops.add("LCR");
		}
		JPVersionsGeneration vp = (JPVersionsGeneration) m.getControl().getVw();
		ControlSolnerel c = m.getControl();
		Vector<String> directorios = Auxi.getDirectorios(vp
				.getSelectedFoldersModel().elements());
		ClassesSystem cy = c.loadClasses(directorios);
		for (ClassesPackage pk : cy.getPackagesOrdered()) {
			// Excluding a package deselects it along with every class and method inside it.
			// Otherwise a class is matched by "package.Class", and a method by that name plus "."
			// plus getNameDesc(); for package p and class C the lookup key starts with "p.C.".
			if (pkRemove.contains(pk.getNamePackage())) {
				pk.setSelected(false);
				for (ClassesClass cl : pk.getClassNamesOrdered()) {
					cl.setSelected(false);
					for (ClassesMethod me : cl.getMethodsOrdered()) {
						me.setSelected(false);
					}
				}
			} else {
				for (ClassesClass cl : pk.getClassNamesOrdered()) {
					String nameClass = pk.getNamePackage() + "." + cl.getName();
					if (classRemove.contains(nameClass)) {
						cl.setSelected(false);
						for (ClassesMethod me : cl.getMethodsOrdered()) {
							me.setSelected(false);
						}
					} else {
						for (ClassesMethod me : cl.getMethodsOrdered()) {
							String methodName = nameClass + "."
									+ me.getNameDesc();
							// This pass only deselects; items that are not named keep the
							// selection state that loadClasses gave them.
							if (methodsRemove.contains(methodName))
								me.setSelected(false);

						}
					}
				}
			}

		}

		vp.buildVersionsFromCommand(cy, ops);
	}

}
