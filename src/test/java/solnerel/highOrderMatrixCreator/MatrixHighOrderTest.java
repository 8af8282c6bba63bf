package solnerel.highOrderMatrixCreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solnerel.analysisSSHOMs.MatrizCompletaTest;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;

/**
 * "Make high order matrix from 1 order matrix": a version is killed by the tests that kill one
 * of its mutants in the first order matrix.
 */
public class MatrixHighOrderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The lines of the high order matrix made from cmr as the first order matrix.
	 */
	private List<String> highOrderMatrix(File vf, ControlSolnerel c, ComparationMutantResults cmr) throws Exception {
		File first = new File(vf, "results_1.txt");
		cmr.writeFileResults(first.getPath(), true);
		MatrixIDMutants mid = new MatrixIDMutants(first, c.getGeneratedMutantsResults());
		mid.load();
		MatrixHighOrder mho = new MatrixHighOrder(mid, c.getGeneratedMutantsResults());
		mho.load();
		File f = tmp.newFile("high.txt");
		mho.save(f);
		return Files.readAllLines(f.toPath());
	}

	@Test
	public void aHighOrderVersionIsKilledByTheKillersOfItsMutants() throws Exception {
		File vf = tmp.newFolder("versions");
		ControlSolnerel c = MatrizCompletaTest.homsFolder(vf);
		// the first order matrix: t1 kills versions 1 and 3, t2 version 2, t3 version 3
		ComparationMutantResults cmr = new ComparationMutantResults();
		String[][] kills = { { "version1", "t1" }, { "version2", "t2" }, { "version3", "t3" }, { "version3", "t1" } };
		for (String[] k : kills)
			cmr.addDieMutant(k[0], "ejemplo.S", k[1], 1, 1000, true);
		List<String> lines = highOrderMatrix(vf, c, cmr);
		assertEquals("5/5", lines.get(2));
		String[] header = lines.get(7).split("\t");
		// version 4 has mutants 1 and 2, version 5 mutants 2 and 3
		String expected = "version1 t1; version2 t2; version3 t1 t3; version4 t1 t2; version5 t1 t2 t3";
		for (String line : lines.subList(8, 13)) {
			String[] cells = line.split("\t");
			TreeSet<String> killers = new TreeSet<String>();
			for (int i = 1; i < header.length; i++)
				if (cells[i].equals("X"))
					killers.add(header[i].substring("ejemplo.S_".length()));
			String row = cells[0] + " " + String.join(" ", killers);
			assertTrue(row, expected.contains(row + ";") || expected.endsWith(row));
		}
	}

	@Test
	public void aMutantWithoutRowInTheFirstOrderMatrixKillsNothing() throws Exception {
		File vf = tmp.newFolder("versions");
		ControlSolnerel c = MatrizCompletaTest.homsFolder(vf);
		// the first order matrix has no row for mutant 3: t1 kills version 1, t2 version 2
		ComparationMutantResults cmr = new ComparationMutantResults();
		cmr.addDieMutant("version1", "ejemplo.S", "t1", 1, 1000, true);
		cmr.addDieMutant("version2", "ejemplo.S", "t2", 1, 1000, true);
		List<String> lines = highOrderMatrix(vf, c, cmr);
		// versions 1, 2, 4 and 5 (mutants 2 and 3) are killed, version 3 is not
		assertEquals("4/5", lines.get(2));
	}
}
