package solnerel.generation.domain;

import java.io.Serializable;
import java.util.Vector;

/**
 * A version: the mutants that are switched on together in one run of the tests.
 */
public class Version implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private Vector<Mutant> mutantes = new Vector<Mutant>();

	public Version(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Vector<Mutant> getMutantes() {
		return mutantes;
	}

	public void addMutant(Mutant m) {
		mutantes.add(m);
	}

	@Override
	public String toString() {
		return name;
	}
}
