package solnerel.codeGeneration.gui;

import static org.junit.Assert.assertEquals;
import static solnerel.gui.SwingDriver.find;
import static solnerel.gui.SwingDriver.onEdt;

import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solnerel.ExampleProgram;
import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingClass;
import solnerel.controller.ControlSolnerel;

/**
 * The interesting values of the example's field Cuenta.saldo, edited as a user does and saved
 * with OK.
 */
public class JDInterestingValueTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void untickingUsarIsSavedAndRemoveWithoutARowRemovesNothing() throws Exception {
		final ControlSolnerel c = new ControlSolnerel();
		final Vector<Class> clases = new Vector<Class>();
		ExampleProgram.get();
		clases.add(Class.forName("ejemplo.Cuenta"));
		final String folder = tmp.getRoot().getPath();
		onEdt(new Callable<Void>() {
			public Void call() {
				JDInterestingValue d = new JDInterestingValue(c, clases, folder);
				JTree tree = find(d.getContentPane(), JTree.class);
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
				DefaultMutableTreeNode saldo = (DefaultMutableTreeNode) root.getFirstChild().getChildAt(0);
				tree.setSelectionPath(new TreePath(saldo.getPath()));
				find(d.getContentPane(), JSpinner.class).setValue(7);
				d.addValue();
				d.removeValue();
				// the click on the box of the row, as the table's editor takes it
				JTable table = find(d.getContentPane(), JTable.class);
				table.setRowSelectionInterval(0, 0);
				table.editCellAt(0, 1);
				((JCheckBox) table.getEditorComponent()).doClick();
				d.getRootPane().getDefaultButton().doClick();
				return null;
			}
		});
		InterestingClass ic = c.loadInterestingValues(folder, clases).get(0);
		assertEquals("{7=false}", ic.getCampos().values().iterator().next().getValor().getValores().toString());
	}
}
