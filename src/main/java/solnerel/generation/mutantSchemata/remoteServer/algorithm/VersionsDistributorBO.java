package solnerel.generation.mutantSchemata.remoteServer.algorithm;

import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;

import java.util.LinkedHashMap;
import java.util.TreeSet;
import java.util.Vector;

public class VersionsDistributorBO
{
	/**
	 * VersionsDistributor on the versions dealt between operators, so each of the nServers slices
	 * gets its share of every operator instead of one slice taking all the versions of one.
	 */
	public static Vector<WorkLoad> createWorkLoads(String jobs[], TestSystem ts, int nNodes, GeneratedMutantsResults gmr)
	{
		return VersionsDistributor.createWorkLoads(entreOperadores(jobs, gmr), ts, nNodes);
	}
	
	/**
	 * The versions of jobs dealt between operators: they are grouped by the operators of their
	 * mutants in gmr, groups in order of first appearance, and taken one from each group in turn.
	 * Example: a1 a2 a3 b1 c1 c2 gives a1 b1 c1 a2 c2 a3. A version that mixes operators (a high
	 * order one) has the group of that set of operators; one that gmr does not hold goes in the
	 * group with no operator. Every version of jobs is kept, once.
	 */
	static String[] entreOperadores(String jobs[], GeneratedMutantsResults gmr)
	{
		LinkedHashMap<String, Vector<String>> grupos = new LinkedHashMap<String, Vector<String>>();
		for (String v : jobs)
		{
			// The version is looked up without its first character, as the executions do.
			Version version = gmr.getVersiones().get(v.substring(1));
			TreeSet<String> operadores = new TreeSet<String>();
			if (version != null)
				for (Mutant m : version.getMutantes())
					operadores.add(m.getOperador());
			String clave = operadores.toString();
			Vector<String> grupo = grupos.get(clave);
			if (grupo == null)
			{
				grupo = new Vector<String>();
				grupos.put(clave, grupo);
			}
			grupo.add(v);
		}
		
		String[] retorno = new String[jobs.length];
		int n = 0;
		for (int i = 0; n < jobs.length; i++)
			for (Vector<String> grupo : grupos.values())
				if (i < grupo.size())
					retorno[n++] = grupo.get(i);
		System.out.println("Versions between " + grupos.size() + " groups of operators");
		return retorno;
	}
}
