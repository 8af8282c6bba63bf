package solnerel.generation.combination;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.combination.homs.SearchHomsAlgorithm;
import solnerel.generation.combination.myPairWise.Combination;
import solnerel.generation.combination.myPairWise.Element;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.domain.Mutant;
import solnerel.generation.gui.IVersionerWindow;
import solnerel.generation.operators.Original;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/**
 * A combination algorithm that works on elements (one per mutant, with the tags of the mutants
 * it may not join) and gives combinations of them; each combination becomes a version.
 */
public abstract class MyAlgoritm extends CombinationAlgorithm {

	/**
	 * Original classes (by name) with the ids of their mutants as files; crearTablaHash fills it.
	 */
	protected Hashtable<String, Original> originales = new Hashtable<String, Original>();

	/**
	 * When set, only the mutants of these ids are combined.
	 */
	private Vector<String> ficheros;

	public MyAlgoritm(Enumeration<?> enumeration, IVersionerWindow window, ControlSolnerel c) {
		super(enumeration, window, c);
	}

	/**
	 * The combinations of the elements; every one holds elements that share no tag.
	 */
	public abstract Vector<Combination> getCombinations(Vector<Element> set) throws Exception;

	/**
	 * Mutant ids to combine instead of every generated mutant.
	 */
	public void setFicheros(Vector<String> ficheros) {
		this.ficheros = ficheros;
	}

	/**
	 * Groups the generated mutants by their class.
	 */
	protected void crearTablaHash() {
		originales = new Hashtable<String, Original>();
		for (Mutant m : control.getGeneratedMutantsResults().getMutantes().values()) {
			Original o = originales.get(m.getClase());
			if (o == null) {
				o = new Original(m.getClase());
				originales.put(m.getClase(), o);
			}
			o.addFichero(m.getId());
		}
	}

	/**
	 * One element per mutant to combine (the ids of setFicheros, or else every generated mutant),
	 * in the order they were generated, after mutant sampling (but for the HOM searches): reduction
	 * percent of them, picked at random. Each element has its index, no uses and the tags of
	 * añadirIncompatibilidades.
	 */
	public Vector<Element> getElementos() {
		final GeneratedMutantsResults gmr = control.getGeneratedMutantsResults();
		Vector<String> ids = new Vector<String>();
		if (ficheros != null) {
			ids.addAll(ficheros);
		} else {
			crearTablaHash();
			for (Original o : originales.values())
				ids.addAll(o.getFicheros());
		}
		Collections.sort(ids, new Comparator<String>() {
			public int compare(String a, String b) {
				Mutant ma = gmr.getMutantes().get(a), mb = gmr.getMutantes().get(b);
				if (ma != null && mb != null && ma.getGlobalId() != mb.getGlobalId())
					return ma.getGlobalId() < mb.getGlobalId() ? -1 : 1;
				return a.compareTo(b);
			}
		});
		// The HOM searches combine every first-order mutant: their executors look each generated
		// mutant up among the elements.
		if (!(this instanceof SearchHomsAlgorithm))
			ids = muestrear(ids);
		Vector<Element> elementos = new Vector<Element>();
		for (int i = 0; i < ids.size(); i++) {
			Element e = new Element();
			e.setIndex(i);
			e.setNpares(0);
			e.setValue(ids.get(i));
			añadirIncompatibilidades(e, ids.get(i), gmr);
			elementos.add(e);
		}
		return elementos;
	}

	/**
	 * Mutant sampling: reduction percent of the ids (rounded, at least one while there are ids
	 * and the percentage is not 0), picked at random and kept in their order.
	 */
	private Vector<String> muestrear(Vector<String> ids) {
		if (reduction >= 100 || ids.size() == 0)
			return ids;
		int n = (int) Math.round(ids.size() * reduction / 100.0);
		if (n == 0 && reduction > 0)
			n = 1;
		Vector<Integer> posiciones = new Vector<Integer>();
		for (int i = 0; i < ids.size(); i++)
			posiciones.add(i);
		Collections.shuffle(posiciones, new Random(System.currentTimeMillis()));
		Vector<Integer> elegidas = new Vector<Integer>(posiciones.subList(0, n));
		Collections.sort(elegidas);
		Vector<String> retorno = new Vector<String>();
		for (int i : elegidas)
			retorno.add(ids.get(i));
		return retorno;
	}

	/**
	 * Tags of the mutant id: its own id (a mutant never joins itself); for a mutant that replaces
	 * code, each place in the method of the range it replaces ("first_last", so replacements whose
	 * ranges overlap exclude each other: only the first switched on runs); and, as the
	 * restrictions ask, its operator, class and method.
	 */
	protected void añadirIncompatibilidades(Element e, String id, GeneratedMutantsResults gmr) {
		Vector<String> incs = e.getIncompatibilidades();
		incs.add(id);
		Mutant m = gmr.getMutantes().get(id);
		if (m == null)
			return;
		String metodo = m.getClase() + "." + m.getMetodo();
		String pos = m.getPosInCodeKind();
		if (pos != null && pos.toLowerCase().endsWith("_replace")) {
			String[] rango = pos.split("_");
			for (int k = Integer.parseInt(rango[0]); k <= Integer.parseInt(rango[1]); k++)
				incs.add("position:" + metodo + ":" + k);
		}
		if (betweenOperators)
			incs.add("operator:" + m.getOperador());
		if (betweenClases)
			incs.add("class:" + m.getClase());
		if (betweenMethods)
			incs.add("method:" + metodo);
	}

	/**
	 * Sets the uses of the elements back to 0, so they can be combined again.
	 */
	public void resetElementos(Vector<Element> elementos) {
		for (Element e : elementos)
			e.setNpares(0);
	}

	/**
	 * Combines the elements and adds one version for each combination ("version1", "version2"...,
	 * each with its folder in the version folder). With more than MUCHAS_VERSIONES the window is
	 * asked first, and nothing is mounted if it says no.
	 */
	public void saveVersions() throws Exception {
		log("Finding combinations");
		Vector<Combination> combs = getCombinations(getElementos());
		if (combs.size() > MUCHAS_VERSIONES && window != null
				&& !window.askContinueAlotofVersions(combs.size())) {
			log("No versions mounted");
			return;
		}
		GeneratedMutantsResults gmr = control.getGeneratedMutantsResults();
		String vf = control.getConfiguration().getVersionFolder();
		int n = 1;
		for (Combination c : combs) {
			if (c.getElements().size() == 0)
				continue;
			String nombre = PREFIJO_VERSION + n;
			String[] ids = new String[c.getElements().size()];
			for (int i = 0; i < ids.length; i++)
				ids[i] = c.getElements().get(i).getValue();
			gmr.addVersion(nombre, ids);
			new File(vf, nombre).mkdirs();
			log("Version " + nombre);
			n++;
		}
		log((n - 1) + " versions mounted");
	}
}
