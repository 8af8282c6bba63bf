package solnerel.generation.mutantSchemata.remoteServer.executions;

import solnerel.configuration.Configuration;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Hands out executions one version at a time. After each result it may drop the rest of the
 * current version and rebuild the order for the next version from the updated kill and coverage
 * counts.
 */
public class DinamicRedExecutionsVO extends Executions {
	//############################### Atributos #####################################################
	private static final long serialVersionUID = 1L;
	/**
	 * Versions still waiting. They are taken from the front, in the Hashtable's key order, not in
	 * any sorted order.
	 */
	protected Vector<String> noExecutedVersions = new Vector<String>();
	protected Hashtable<String,Vector<String>> version_tests = new Hashtable<String, Vector<String>>();
	protected Hashtable<String,Hashtable<String,Integer>> test_version_nCobers = new Hashtable<String, Hashtable<String,Integer>>();
	protected Hashtable<String,Integer> test_killeds = new Hashtable<String, Integer>(); 
	protected Iterator<String[]> executions;
	
	//######################### Constructores ####################################################
	public DinamicRedExecutionsVO(Hashtable<String, Hashtable<String, Vector<String>>> auxTE,Hashtable<String,Hashtable<Integer, Integer>> cm, Configuration c) {
		Enumeration<String> versions = auxTE.keys();
		while (versions.hasMoreElements()){
			String vkey = versions.nextElement();
			noExecutedVersions.add(vkey);
			Hashtable<String, Vector<String>> auxTC = auxTE.get(vkey);
			Enumeration<String> testsuites = auxTC.keys();
			while (testsuites.hasMoreElements()){
				String tsS = testsuites.nextElement();
				Vector<String> testcases = auxTC.get(tsS);
				for(String tcS:testcases){//insertamos cada test del vector en su estructura correspondiente
					// Suite and case names must not contain spaces, since the name is split back
					// on a single space when executions are built.
					String test = tsS+" "+tcS;//El nombre del test es la concatenacion del test suite y el test case en una sola cadena
					if(!test_killeds.containsKey(test)){//Si aun no lo habiamos tratado añadimos esta key
						test_killeds.put(test, 0);		//nº de versiones que mata (se rellena dinamicamente)
					}
					//hacemos la equivalencia del nombre con el lightLog
					Hashtable<Integer,Integer> mut_nCob = cm.get(test.replace(" ", "_"));//mutante y numero de veces que el test lo cubre
					Hashtable<String,Integer> ver_nCob = test_version_nCobers.get(test);//version y cobertura de sus mutantes
					if(ver_nCob==null){
						ver_nCob=new Hashtable<>();
						test_version_nCobers.put(test,ver_nCob);//Ahora ya tengo donde voy a guardar los resultados de la version
					}
					// The coverage table is keyed with underscores in place of spaces. Every
					// mutant of the version needs an entry there, because each count is unboxed
					// into an int.
					int vnCubierto=0;
					// The version is looked up without its first character.
					Version v=(Version) c.getGmr().getVersiones().get(vkey.substring(1));
					for(Mutant m:v.getMutantes()){
						vnCubierto+=mut_nCob.get(m.getGlobalId());//sumamos las veces que el test cubre cada mutante de la version
					}
					// A test that covers none of this version's mutants is still recorded and
					// still scheduled, with coverage 0.
					ver_nCob.put(vkey,vnCubierto);//De esta forma guardo la cobertura de la version para ese test
					Vector<String> testCobertores=version_tests.get(vkey);//Guardo que version cubre que test
					if(testCobertores==null){
						testCobertores=new Vector<String>();
						version_tests.put(vkey, testCobertores);
					}
					testCobertores.add(test);
				}
			}
		}
		// Only the first version gets its executions now; each of the others is built once the
		// previous one finishes.
		if(noExecutedVersions.size()>0){
			String version = noExecutedVersions.get(0);//Obtenemos un nombre de una version
			noExecutedVersions.remove(0);
			createExecutions(version);
		}else{
			executions= new SerializableIterator(new Vector<String[]>());
		}
	}
	//########################## Implementacion de metodos ##############################################################################
	protected void createExecutions(String version) {
		Vector<String[]> executionsV = new Vector<String[]>();
		// Tests with equal weight share one TreeSet, so ties run in ascending name order.
		Hashtable<Integer,TreeSet<String>> testOrdered= new Hashtable<>();//Guardara los tests ordenados por su peso
		TreeSet<Integer> pesos = new TreeSet<>();//Guardara un TreeSet con todos los pesos relevantes de esta execucion
		Vector<String> tests = version_tests.get(version);//obtengo todos los tests que provocan una ejecucion con mi version
		for (String test : tests){
			int peso = calcularPeso(test,version);
			TreeSet<String> treeTests = testOrdered.get(peso);
			if(treeTests==null){//si no tengo ninguno con ese peso tengo que crearlo y añadirlo a mi estructura
				treeTests= new TreeSet<>();
				testOrdered.put(peso, treeTests);
			}
			treeTests.add(test);
			pesos.add(peso);
		}
		//Antes de crear las ejecuciones hay que ordenarlas segun el orden que acabo de definir
		while(pesos.size()>0){//Recorro mis pesos de mayor a menor y voy cogiendo los test suite y test case segun peso
			// Highest weight first.
			int maxPeso = pesos.last();
			TreeSet<String> orderedTests = testOrdered.get(maxPeso);
			for(String test:orderedTests){
				String tM[] = test.split(" ");
				String tsu = tM[0];
				String tc = tM[1];
				String[] linea = {version,tsu,tc};
				executionsV.add(linea);
			}
			pesos.remove(maxPeso);//Para que la siguiente vez busque el siguiente maxPeso
		}
		//Finalmente cuando ya tengo todas las ejecuciones de mi version
		executions = new SerializableIterator(executionsV);
	}
	protected int calcularPeso(String test,String version) {
		// nCob counts the versions still in this test's map, so it shrinks as versions are
		// finished. Example: 2 kills, 3 versions and 5 hits on this version's mutants give 2*40 +
		// 3*20 + 5*40 = 340.
		int nCob = test_version_nCobers.get(test).size();
		int nKill = test_killeds.get(test);
		int nVcob = test_version_nCobers.get(test).get(version);
		// The weights are scaled by 100 so they stay integers.
		int peso=(nKill*40); // numero de versiones que ha matado el test * 0.4
		peso+=(nCob*20); //numero de versiones que cubre el test * 0.2
		peso+=(nVcob*40); //cobertura de los mutantes de la version * 0.4
		return peso;
	}
	@Override
	public boolean hasNext() {
		return executions.hasNext();
	}

	@Override
	public String[] next() {
		return executions.next();
	}

	@Override
	public void remove() {
		executions.remove();
		
	}

	@Override
	public void addResult(String[] execution, boolean vivo) {
		// A killed mutant ends its version at once, and the executions of that version still
		// queued are discarded.
		if(vivo==false){
			String version = execution[0];
			String ts = execution[1];
			String tc = execution[2];
			String test = ts+" "+tc;
			Integer kills = test_killeds.remove(test);
			// The test must already be in test_killeds, because a missing count would be unboxed
			// from null.
			test_killeds.put(test, kills+1);
			// The finished version is removed from every test's coverage map before the next
			// version is weighed, so nCob no longer counts it.
			Vector<String> tests=version_tests.remove(version);
			for(String testS:tests){
				test_version_nCobers.get(testS).remove(version);
			}
			crearNuevasExecutions();
		}else{
			// A surviving mutant ends its version only once all of that version's executions have
			// been handed out.
			if(!executions.hasNext()){
				String version = execution[0];
				Vector<String> tests=version_tests.remove(version);
				for(String testS:tests){
					test_version_nCobers.get(testS).remove(version);
				}
				crearNuevasExecutions();
			}
		}
	}
	protected void crearNuevasExecutions(){
		if(noExecutedVersions.size()>0){
			String versionNew= noExecutedVersions.get(0);//Obtenemos otra version
			noExecutedVersions.remove(0);
			createExecutions(versionNew);
		}else{
			executions= new SerializableIterator(new Vector<String[]>());
		}
	}
}
