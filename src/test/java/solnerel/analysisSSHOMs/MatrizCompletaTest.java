package solnerel.analysisSSHOMs;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.generation.combination.homs.domain.Hom;

/**
 * "SSHOMs analysis" on the results file of first and second order versions, and "with HOM file"
 * on a HOMs session.
 */
public class MatrizCompletaTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A version folder with three mutants, the first order versions 1 to 3 (one mutant each) and
	 * the second order versions 4 (mutants 1, 2) and 5 (mutants 2, 3), and the results file of
	 * the tests ejemplo.S t1 (kills 1, 3, 4), t2 (kills 2) and t3 (kills 3, 5).
	 */
	public static ControlSolnerel homsFolder(File vf) throws IOException {
		FileWriter w = new FileWriter(new File(vf, ControlSolnerel.MUTANTS_FILE));
		String[] ids = { "AOR.p.C.1_1_1", "AOR.p.C.1_2_2", "LCR.p.D.1_1_3" };
		for (String id : ids)
			w.write("2\t" + id + "\tm()V\tmutant " + id + "\t1\t0_0_insert\n");
		w.close();
		w = new FileWriter(new File(vf, ControlSolnerel.VERSIONS_FILE));
		w.write("version1\t" + ids[0] + "\nversion2\t" + ids[1] + "\nversion3\t" + ids[2]
				+ "\nversion4\t" + ids[0] + "\t" + ids[1] + "\nversion5\t" + ids[1] + "\t" + ids[2] + "\n");
		w.close();
		ComparationMutantResults cmr = new ComparationMutantResults();
		String[][] kills = { { "version1", "t1" }, { "version2", "t2" }, { "version3", "t3" },
				{ "version3", "t1" }, { "version4", "t1" }, { "version5", "t3" } };
		for (String[] k : kills)
			cmr.addDieMutant(k[0], "ejemplo.S", k[1], 1, 1000, true);
		cmr.addAliveMutant("version5", "ejemplo.S", "t2", 1, 1000, true);
		cmr.writeFileResults(new File(vf, "results_h.txt").getPath(), true);
		ControlSolnerel c = new ControlSolnerel();
		c.getConfiguration().setVersionFolder(vf.getPath());
		return c;
	}

	@Test
	public void theSuitesReducedForTheFomsAreScoredOnEachSet() throws IOException {
		File vf = tmp.newFolder("versions");
		ControlSolnerel c = homsFolder(vf);
		File out = tmp.newFolder("out");
		new MatrizCompleta(c.getGeneratedMutantsResults(), new File(vf, "results_h.txt"), false)
				.guardarDatosDElEstudio(out, false, true);

		// t1 kills FOMs 1 and 3, then t2 the FOM 2
		assertEquals(Arrays.asList("ejemplo.S_t1", "ejemplo.S_t2"),
				Files.readAllLines(new File(out, "TestsFomsMax.reducedSet").toPath()));
		// cumulative scores of that suite on the FOMs and on the SSHOMs (versions 4 and 5)
		assertEquals(Arrays.asList("TestsFomsMax\tejemplo.S_t1\tejemplo.S_t2\t",
				"Foms_TestsFomsMax\t0.6666666666666666\t1.0\t",
				"SSHOMs_TestsFomsMax\t0.5\t0.5\t", "SSHOMsRed_TestsFomsMax\t0.5\t0.5\t"),
				Files.readAllLines(new File(out, "ComparedScores_TestsFomsMax.txt").toPath()));
	}

	/**
	 * "SSHOMs analysis with HOM file" on a HOMs session where the HOMs 1_2_ and 2_3_ share the
	 * FOM 2_: t1 kills every FOM and both HOMs, t2 only 2_.
	 */
	@Test
	public void aFomSharedByHomsOfTheSessionCountsOnce() throws Exception {
		Vector<String> t1 = new Vector<String>(Arrays.asList("t1")), t12 = new Vector<String>(Arrays.asList("t1", "t2"));
		Vector<Hom> homs = new Vector<Hom>();
		for (String[] h : new String[][] { { "1_2_", "1_", "2_" }, { "2_3_", "2_", "3_" } }) {
			Hashtable<String, Vector<String>> ks = new Hashtable<String, Vector<String>>();
			ks.put(h[0], t1);
			ks.put(h[1], h[1].equals("2_") ? t12 : t1);
			ks.put(h[2], h[2].equals("2_") ? t12 : t1);
			homs.add(new Hom(h[0], new Vector<String>(Arrays.asList(h[1], h[2])), ks));
		}
		File session = tmp.newFile("greedy.homsession"), out = tmp.newFolder("out");
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(session));
		oos.writeObject(homs);
		oos.close();
		new MatrizCompleta2(session).guardarDatosDElEstudio(out);
		assertEquals(Arrays.asList("t2", "t1"), Files.readAllLines(new File(out, "TestsFomsMin.reducedSet").toPath()));
	}
}
