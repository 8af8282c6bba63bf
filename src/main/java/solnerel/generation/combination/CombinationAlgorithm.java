package solnerel.generation.combination;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.gui.IVersionerWindow;

import java.io.File;
import java.util.Enumeration;

/**
 * Joins the generated mutants into versions: each version is a set of mutants switched on
 * together in one run of the tests (the classes of the version folder's "original/" hold every
 * mutant, and Log switches on those of the running version). The settings are those of the
 * Generation panel: mutant sampling (percentage of the mutants that are combined), order (mutants
 * per version) and the three "do not join" restrictions.
 */
public abstract class CombinationAlgorithm {

	/**
	 * Above this number of versions the window is asked before mounting them.
	 */
	public static final int MUCHAS_VERSIONES = 1000;

	/**
	 * Prefix of the version folders, the one JPExecution lists.
	 */
	public static final String PREFIJO_VERSION = "version";

	protected IVersionerWindow window;
	protected ControlSolnerel control;
	protected int reduction = 100;
	protected int orden = 1;
	protected boolean betweenOperators = false;
	protected boolean betweenClases = false;
	protected boolean betweenMethods = false;

	/**
	 * The enumeration holds the class folders the panel shows; the composed classes of the
	 * version folder already come from them, so they are not read again here.
	 */
	public CombinationAlgorithm(Enumeration<?> enumeration, IVersionerWindow window, ControlSolnerel c) {
		this.window = window;
		this.control = c;
	}

	/**
	 * Percentage of the mutants that are combined, picked at random (100 takes them all).
	 */
	public void setReduction(int reduction) {
		this.reduction = reduction;
	}

	/**
	 * Number of mutants per version.
	 */
	public void setOrden(int orden) {
		this.orden = orden;
	}

	/**
	 * True: two mutants of the same operator never go into one version.
	 */
	public void setBetweenOperators(boolean b) {
		this.betweenOperators = b;
	}

	/**
	 * True: two mutants of the same class never go into one version.
	 */
	public void setBetweenClases(boolean b) {
		this.betweenClases = b;
	}

	/**
	 * True: two mutants of the same method never go into one version.
	 */
	public void setBetweenMethods(boolean b) {
		this.betweenMethods = b;
	}

	/**
	 * Drops the versions mounted before (their folders and their entries in the results) and
	 * mounts new ones.
	 */
	public void mountVersions() throws Exception {
		borrarVersionesPrevias();
		saveVersions();
	}

	/**
	 * Computes the combinations and adds one version for each.
	 */
	public abstract void saveVersions() throws Exception;

	/**
	 * Shows a message in the window, if there is one.
	 */
	protected void log(String msg) {
		if (window != null)
			window.showVersionMessage(msg);
	}

	protected void borrarVersionesPrevias() {
		GeneratedMutantsResults gmr = control.getGeneratedMutantsResults();
		gmr.getVersiones().clear();
		File[] hijos = new File(control.getConfiguration().getVersionFolder()).listFiles();
		if (hijos != null) {
			for (File f : hijos) {
				if (f.isDirectory() && f.getName().startsWith(PREFIJO_VERSION)) {
					log("Deleting " + f.getName());
					borrar(f);
				}
			}
		}
	}

	private void borrar(File f) {
		File[] hijos = f.listFiles();
		if (hijos != null)
			for (File h : hijos)
				borrar(h);
		f.delete();
	}
}
