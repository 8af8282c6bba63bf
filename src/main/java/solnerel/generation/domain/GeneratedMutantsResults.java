package solnerel.generation.domain;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The mutants generated in the version folder (by id) and the versions mounted from them (by
 * name).
 */
public class GeneratedMutantsResults implements Serializable {

	private static final long serialVersionUID = 1L;

	private Hashtable<String, Mutant> mutantes = new Hashtable<String, Mutant>();
	private Hashtable<String, Version> versiones = new Hashtable<String, Version>();

	public GeneratedMutantsResults() {
	}

	public void addMutant(String id, String clase, String metodo, String operador,
			String moreInfo, String hashCodeMethod, String posInCodeKind) {
		mutantes.put(id, new Mutant(id, clase, metodo, operador, moreInfo, hashCodeMethod,
				posInCodeKind));
	}

	/**
	 * Adds the version with the mutants of those ids. An id with no mutant is left out.
	 */
	public void addVersion(String name, String[] idsMutants) {
		Version v = new Version(name);
		for (String id : idsMutants) {
			Mutant m = mutantes.get(id);
			if (m != null)
				v.addMutant(m);
		}
		versiones.put(name, v);
	}

	public Hashtable<String, Mutant> getMutantes() {
		return mutantes;
	}

	public void setMutantes(Hashtable<String, Mutant> mutantes) {
		this.mutantes = mutantes;
	}

	public Hashtable<String, Version> getVersiones() {
		return versiones;
	}
}
