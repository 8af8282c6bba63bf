/*
 * Splits a test system into one work load per selected test case, so the number of work loads
 * equals the number of selected cases inside selected suites. Each work load carries every version
 * in jobs and a newly built test system holding a single suite with a single case, rebuilt from
 * that case's suite name, suite path, case name and aleatory level. nNodes is not read here. Once
 * built, the suites and cases of each work load are printed.
 */
package solnerel.generation.mutantSchemata.remoteServer.algorithm;

import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;

import java.util.Vector;

public class IrDandoTestCases
{
	public static Vector<WorkLoad> createWorkLoads(String jobs[], TestSystem ts, int nNodes)
	{
		Vector<WorkLoad> retorno = new Vector<WorkLoad>();
		
		final int nTests = ts.countTests();
		System.out.println("Total tests: " + nTests);
		
		// The minimum and remainder printed here are fixed text, not computed values.
		System.out.println("Valor m\u2019nimo: 1");
		
		System.out.println("resto: 0");
		
		// Un trabajo por cada test seleccionado
		for(TestSuite tsu : ts.getTestSuites())
		{
			if(tsu.isSelected())
			{
				for(TestCase tc : tsu.getTestCases())
				{
					if(tc.isSelected())
					{
						// A new TestSystem, TestSuite and TestCase are built for each case, so
						// work loads share no suite or case objects with ts or with each other.
						TestSystem tsyAux = new TestSystem(ts.getTestsPath());
						TestSuite tsuAux = new TestSuite(tsu.getName(), tsu.getPath());
						tsuAux.setSelected(true);
						tsyAux.addTestSuite(tsuAux);
						
						TestCase tcAux = new TestCase(tc.getName());
						tcAux.setSelected(true);
						// The aleatory level is copied so the single-case work load keeps the
						// original case's setting.
						tcAux.setAleatoryLevel(tc.getAleatoryLevel());
						tsuAux.addTestCase(tcAux);
						
						WorkLoad wl = new WorkLoad();
						wl.setVersions(jobs);
						wl.setTestSystem(tsyAux);
						retorno.add(wl);
					}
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
