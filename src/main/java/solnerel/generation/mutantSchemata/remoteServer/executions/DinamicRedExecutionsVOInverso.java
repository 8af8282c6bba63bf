package solnerel.generation.mutantSchemata.remoteServer.executions;

import solnerel.configuration.Configuration;

import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Uses the same weights as its parent but runs the lowest-weighted tests of each version first.
 */
public class DinamicRedExecutionsVOInverso extends DinamicRedExecutionsVO {

	public DinamicRedExecutionsVOInverso(Hashtable<String, Hashtable<String, Vector<String>>> auxTE,
										Hashtable<String,Hashtable<Integer, Integer>> cm, Configuration c) {
		// The parent constructor already calls createExecutions for the first version, which
		// dispatches to the override below.
		super(auxTE, cm, c);
	}
	@Override
	protected void createExecutions(String version) {
		Vector<String[]> executionsV = new Vector<String[]>();
		Hashtable<Double,TreeSet<String>> testOrdered= new Hashtable<>();//Guardara los tests ordenados por su peso
		TreeSet<Double> pesos = new TreeSet<>();//Guardara un TreeSet con todos los pesos relevantes de esta execucion
		Vector<String> tests = version_tests.get(version);//obtengo todos los tests que provocan una ejecucion con mi version
		for (String test : tests){
			// The int weight is widened to double, so equal weights still group together.
			double peso = calcularPeso(test,version);
			TreeSet<String> treeTests = testOrdered.get(peso);
			if(treeTests==null){//si no tengo ninguno con ese peso tengo que crearlo y añadirlo a mi estructura
				treeTests= new TreeSet<>();
				testOrdered.put(peso, treeTests);
			}
			treeTests.add(test);
			pesos.add(peso);
		}
		//Antes de crear las ejecuciones hay que ordenarlas segun el orden que acabo de definir
		while(pesos.size()>0){//Recorro mis pesos de menor a mayor y voy cogiendo los test suite y test case segun peso
			// pesos.first() takes the smallest remaining weight, so the order is ascending; ties
			// again run in name order.
			double maxPeso = pesos.first();
			TreeSet<String> orderedTests = testOrdered.get(maxPeso);
			for(String test:orderedTests){
				String tM[] = test.split(" ");
				String tsu = tM[0];
				String tc = tM[1];
				String[] linea = {version,tsu,tc};
				executionsV.add(linea);
			}
			pesos.remove(maxPeso);//Para que la siguiente vez busque el siguiente peso
		}
		//Finalmente cuando ya tengo todas las ejecuciones de mi version
		executions = new SerializableIterator(executionsV);
	}
}
