package solnerel.execution.domain;

import solnerel.generation.domain.GeneratedMutantsResults;

import java.io.File;

/**
 * How many of the versions the user has marked equivalent (their folder holds "equivalent").
 */
public class EquivalentMutantResults {

	private int total = 0;
	private int equivalentes = 0;

	public EquivalentMutantResults() {
	}

	public EquivalentMutantResults(GeneratedMutantsResults gmr, String versionFolder) {
		for (String v : gmr.getVersiones().keySet()) {
			total++;
			if (new File(new File(versionFolder, v), "equivalent").exists())
				equivalentes++;
		}
	}

	/**
	 * Column names in row 0, values in row 1.
	 */
	public String[][] getTotales() {
		return new String[][] { { "Total", "Equivalent", "Not equivalent" },
				{ "" + total, "" + equivalentes, "" + (total - equivalentes) } };
	}

	/**
	 * The same columns as getTotales, in percentages of all the versions.
	 */
	public String[][] getPorcentajes() {
		return new String[][] { { "Total", "Equivalent", "Not equivalent" },
				{ total == 0 ? "0.0" : "100.0", porcentaje(equivalentes), porcentaje(total - equivalentes) } };
	}

	private String porcentaje(int n) {
		if (total == 0)
			return "0.0";
		return "" + Math.round(10000.0 * n / total) / 100.0;
	}
}
