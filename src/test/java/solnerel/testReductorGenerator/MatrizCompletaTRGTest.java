package solnerel.testReductorGenerator;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solnerel.analysisSSHOMs.MatrizCompletaTest;
import solnerel.controller.ControlSolnerel;

/**
 * "Generate tests for MUSIC study" on a results file and the JUnit order of its tests.
 */
public class MatrizCompletaTRGTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void theSuitesReachTheirShareOfTheKilledVersions() throws Exception {
		File vf = tmp.newFolder("versions");
		ControlSolnerel c = MatrizCompletaTest.homsFolder(vf);
		File order = tmp.newFile("order.txt");
		FileWriter w = new FileWriter(order);
		w.write("ejemplo.S.t3\nejemplo.S.t1\nejemplo.S.t2\n");
		w.close();
		File out = tmp.newFolder("out");
		new MatrizCompletaTRG(c.getGeneratedMutantsResults(), new File(vf, "results_h.txt"), order)
				.generateTests(out);

		assertEquals(60, out.list().length);
		// t3 kills 2 of the 5 versions, t1 3 more
		assertEquals(Arrays.asList("ejemplo.S.t3", "ejemplo.S.t1"),
				Files.readAllLines(new File(out, "tests50Junit.testPriorization").toPath()));
		assertEquals(Arrays.asList("ejemplo.S.t2", "ejemplo.S.t1", "ejemplo.S.t3"),
				Files.readAllLines(new File(out, "tests100InvJunit.testPriorization").toPath()));
	}
}
