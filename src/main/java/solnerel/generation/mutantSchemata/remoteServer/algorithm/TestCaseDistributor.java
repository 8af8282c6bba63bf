/*
 * Spreads the selected test cases of ts over roughly equal work loads, each carrying all versions
 * in jobs. The base size is nTests/nNodes, and the leftover resto adds one extra case to each of
 * the first work loads. Passes repeatedly scan a copy of ts made by getACloneCopy, moving selected
 * cases into a fresh test system and deselecting them in the copy, and close a work load whenever
 * the target count is reached. The resulting work loads are printed.
 */
package solnerel.generation.mutantSchemata.remoteServer.algorithm;

import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;

import java.util.Vector;

public class TestCaseDistributor
{
	public static Vector<WorkLoad> createWorkLoads(String jobs[], TestSystem ts, int nNodes)
	{
		final Vector<WorkLoad> retorno = new Vector<WorkLoad>();
		final int nTests = ts.countTests();
		final int nServers = nNodes;
		// Example: 10 tests and 3 nodes give pecMin 3 and resto 1, so the work loads get 4, 3 and
		// 3 cases; with fewer tests than nodes, pecMin is forced to 1 and resto goes negative,
		// which the closing check treats like zero.
		int pecMin = nTests/nServers;
		if(pecMin == 0)
			pecMin = 1;
		int resto = nTests-pecMin*nServers;
		
		System.out.println("Total tests: " + nTests);
		System.out.println("Valor m\u2019nimo: " + pecMin);
		System.out.println("resto: " + resto);
				
		TestSystem tscopy = TestSystem.getACloneCopy(ts);
		TestSystem tsAux = new TestSystem(ts.getTestsPath());
		
		int cont = 0;
		
		// Each pass deselects the cases it moves, which lets the copy's count fall until the loop
		// ends.
		while(tscopy.countTests() > 0)
		{
			boolean nextWork = false;
			
			// nextWork stops the scan as soon as a work load closes, so the next pass starts again
			// from the first suite of the copy.
			for(int i = 0; i < tscopy.getTestSuites().size() && ! nextWork; i++)
			{
				TestSuite tsu = tscopy.getTestSuites().get(i);
				
				if(tsu.isSelected())
				{
					TestSuite tsuAux = new TestSuite(tsu.getName(), tsu.getPath());
					tsuAux.setSelected(true);
					tsAux.addTestSuite(tsuAux);
							
					for(int j = 0; j < tsu.getTestCases().size() && ! nextWork; j++)
					{
						TestCase tc = tsu.getTestCases().get(j);
						if(tc.isSelected())
						{
							TestCase tcAux = new TestCase(tc.getName());
							tcAux.setAleatoryLevel(tc.getAleatoryLevel());
							tcAux.setSelected(true);
							tsuAux.addTestCase(tcAux);
							cont++;
								
							// The case is deselected in the copy only, so it is not taken again in
							// a later pass.
							tc.setSelected(false);
						}
						
						// A work load closes at pecMin+1 cases while resto is still positive and
						// at pecMin cases afterwards; resto is decremented each time an enlarged
						// work load closes.
						if((cont == pecMin && resto <= 0) || (cont == pecMin +1 && resto > 0))
						{
							if(resto > 0)
								resto--;
							
							nextWork = true;
							cont = 0;
							WorkLoad wl = new WorkLoad();
							wl.setVersions(jobs);
							wl.setTestSystem(tsAux);
							retorno.add(wl);
							
							// A fresh TestSystem is started so that later cases do not go into the
							// work load just closed.
							tsAux = new TestSystem(ts.getTestsPath());
						}
					}

					// A suite is deselected once countTestCases reports zero, so later passes skip
					// it.
					if(tsu.countTestCases() == 0)
						tsu.setSelected(false);
				}
			}
		}
		
		// Muestra el contenido de cada trabajo
		for (int i = 0; i < retorno.size(); i++)
		{
			WorkLoad wl = retorno.get(i);
			System.out.println("El trabajo n\u0153mero " + i + " tiene " + wl.getTs().countTests() + " tests");
			
			for(TestSuite tsuite : wl.getTs().getTestSuites())
			{
				System.out.println("\t" + tsuite.getName());
				for(TestCase tcase : tsuite.getTestCases())
				{
					System.out.println("\t\t" + tcase.getName());
				}
			}
		}
		
		return retorno;
	}
}
