package solnerel.analysisRisk;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.combination.MyAlgoritm;
import solnerel.generation.combination.myEachChoice.MyEachChoice;
import solnerel.generation.combination.myEachChoice.MyEachChoiceFirstLast;
import solnerel.generation.combination.myEachChoice.MyEachChoiceRandom;
import solnerel.generation.combination.myPairWise.Combination;
import solnerel.generation.combination.myPairWise.Element;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.domain.Mutant;
import solnerel.generation.gui.IVersionerWindow;
import solnerel.testCaseReductor.MutantReductor;
import solnerel.testCaseReductor.TestCaseReductor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * 
 *         Esta clase analiz¬Ü el riesgo que se corre al aplicar cierto orden o
 *         cierta cantidad de tests de los casos de tests de una versi¬rn del
 *         sistema a lo largo de las pruebas de regresi¬rn. El riesgo de aplicar
 *         cierto orden o aplicar cierta cantidad de pruebas se mide con los 3
 *         m¬∫todos: el primer m¬∫todo (getRiskTableHowManyMutantsAreKilled)
 *         analiza el riesgo de no encontrar todos los errores al aplicar mas
 *         tests o distinto orden al planificado, analizando cuantos mutantes
 *         son matatodos por cada caso de test. En este principio no importa la
 *         sustituci√n entre mutantes. El segundo m¬∫todo
 *         (getRiskTableHowManyTestKillSin) analiza el riesgo de que un mutante
 *         pueda quedar sin ser matado a la hora de realizar las pruebas y de
 *         que un error introducido en la aplicaci√n no sea detectado. En este
 *         principio la sustituci√n entre mutantes si es importante, i.e., si el
 *         Mx no es probable que se descubra el error que Mx podr¬ca sustituir.
 *         El tercer m¬dtodo (getRiskTableHowManyTestKill) tambi¬n analiza el
 *         riesgo de que un mutante pueda quedar sin ser matado a la hora de
 *         realizar las pruebas y de que un error introducido en la aplicaci√n
 *         no sea detectado. En este principio la sustituci√n entre mutantes si
 *         es importante, i.e., si el Mx no es probable que se descubra el error
 *         que Mx podr¬ca sustituir.
 */
public class RiskAnalyzer implements IVersionerWindow {

	ControlSolnerel control;
	/**
	 * Keyed by the test's column index in the killing matrix header, from 1.
	 */
	Hashtable<Integer, TestCaseReductor> tests = new Hashtable<Integer, TestCaseReductor>();
	/**
	 * Keyed by mutant id.
	 */
	Hashtable<String, MutantReductor> mutants = new Hashtable<String, MutantReductor>();

	/**
	 * Constructor de la clase
	 * @param f El fichero con la matriz de muerte
	 * @param c El control principal
	 */
	public RiskAnalyzer(File f, ControlSolnerel c) {
		this.control = c;
		GeneratedMutantsResults gmr = c.getGeneratedMutantsResults();
		// generamos los mutantes
		for (Mutant m : gmr.getMutantes().values()) {
			String nameMutant = m.getId();
			MutantReductor mr = new MutantReductor(nameMutant);
			mutants.put(nameMutant, mr);
		}
		// extraemos datos. Leemos la tabla de la matriz de muerte
		try (BufferedReader fr = new BufferedReader(new FileReader(f))) {
			String line = fr.readLine();
			// The file must contain a line starting with "Killing Matrix". It is followed by the
			// tab-separated header, then one row per version until a line starting with "Costs".
			while (!line.startsWith("Killing Matrix")) {
				line = fr.readLine();
			}
			// la siguiente linea es la cabecera con los nombres de las pruebas
			line = fr.readLine();
			String[] casosName = line.split("\t");
			// introducimos los casos de prueba
			for (int i = 1; i < casosName.length; i++) {
				TestCaseReductor tcr = new TestCaseReductor(casosName[i]);
				// Tests are keyed by header column, starting at 1 because column 0 labels the
				// rows. The matrix rows below look them up by the same column index.
				tests.put(i, tcr);
			}
			System.out
					.println("N\u0153mero de versiones: " + gmr.getVersiones().size());
			line = fr.readLine();
			while (!line.startsWith("Costs")) {
				String[] verR = line.split("\t");
				System.out.println(verR[0]);
		
					// Column 0 must name a key of getVersiones(). Only the first mutant of that
					// version is credited with the kills.
					String nameMutant = gmr.getVersiones().get(verR[0])
							.getMutantes().get(0).getId();
					MutantReductor m = mutants.get(nameMutant);
					// m esta muerto por...
					for (int i = 1; i < verR.length; i++) {
						// A cell starting with "X" marks a kill. The link is stored on both sides:
						// mutant to test and test to mutant.
						if (verR[i].startsWith("X")) {
							TestCaseReductor tcr = tests.get(i);
							m.addTestK(tcr);
							tcr.addMKilled(m);
						}
					}
			
				line = fr.readLine();
			}
			fr.close();
		} catch (IOException e) {
			// On a read error the trace is printed and the analyzer keeps whatever was loaded so
			// far.
			e.printStackTrace();
		}
	}

	/**
	 * Genera la tabla de riesgo del principio 1 modificando el n√∫mero de
	 * tests que se aplican
	 * @return table
	 */

	public DefaultTableModel getRiskTableHowManyMutantsAreKilled() {
		double totalMutants = mutants.size();
		double remainMutants = mutants.size();
		// definimos la tabla
		String[] columNames = new String[3];
		columNames[0] = "Amount of killed mutants";
		columNames[1] = "Number of test cases that kill the amount of killed mutants";
		columNames[2] = "Risk to apply order similar to the amount "
				+ "of killed mutants (% of errors that can be lost)";
		Hashtable<Integer, Vector<String>> data = new Hashtable<Integer, Vector<String>>();
		for (TestCaseReductor tcr : tests.values()) {
			// Tests are grouped by how many mutants each kills.
			int kms = tcr.getMutantesKilled().size();
			Vector<String> vtests = data.get(kms);
			if (vtests == null) {
				vtests = new Vector<String>();
				data.put(kms, vtests);
			}
			vtests.add(tcr.getName());
		}
		String[][] datat = new String[data.size()][];
		int i = 0, indexData = 0;
		// Keys are non-negative counts, so scanning i upward from 0 reaches every group. Rows come
		// out in ascending key order and fill datat exactly.
		while (data.size() > 0) {
			Vector<String> testv = data.get(i);
			if (testv != null) {
				data.remove(i);
				String[] dataRow = new String[3];
				dataRow[0] = i + "";
				dataRow[1] = testv.size() + "";
				// The risk is taken before this group is subtracted, so the first row is always
				// 0%. With 10 mutants and groups of 3 tests at 1 kill and 4 tests at 2 kills, the
				// rows read 0% and (1 - 7/10) * 100 = 30%.
				double risk = (1 - remainMutants / totalMutants) * 100;
				dataRow[2] = risk + "%";
				datat[indexData] = dataRow;
				indexData++;
				remainMutants = remainMutants - testv.size();
				if (i == 0) {
					// The group at key 0 is taken out of the base for every later row.
					totalMutants = totalMutants - testv.size();
				}
			}
			i++;
		}
		return new DefaultTableModel(datat, columNames);
	}

	/**
	 * Genera la tabla de riesgo del principio 2 modificando el n√∫mero de
	 * tests que se aplican
	 * @return table
	 */
	public DefaultTableModel getRiskTableHowManyTestKillSin() {
		double totalMutants = mutants.size();
		double remainMutants = mutants.size();
		// definimos la tabla
		String[] columNames = new String[4];
		columNames[0] = "Amount of killer tests";
		columNames[1] = "Number of mutants that are killed by the amount of "
				+ "killer tests";
		columNames[2] = "Probability to do not find all errors when a mutant is killed";
		columNames[3] = "Risk (% of errors that can be lost)";
		Hashtable<Integer, Vector<String>> data = new Hashtable<Integer, Vector<String>>();
		for (MutantReductor m : mutants.values()) {
			// Mutants are grouped by how many tests kill them.
			int nt = m.getTestsKiller().size();
			Vector<String> vtests = data.get(nt);
			if (vtests == null) {
				vtests = new Vector<String>();
				data.put(nt, vtests);
			}
			vtests.add(m.getName());
		}
		String[][] datat = new String[data.size()][];
		int i = 0, indexData = 0;
		while (data.size() > 0) {
			Vector<String> testv = data.get(i);
			if (testv != null) {
				data.remove(i);
				String[] dataRow = new String[4];
				dataRow[0] = i + "";
				dataRow[1] = testv.size() + "";
				double prob = (1 - remainMutants / totalMutants);
				// Algebraically this is (i - 1) / i * prob * 100, since totalMutants cancels. With
				// i 4 and prob 0.3 it gives 22.5%; with i 1 it gives 0.
				double risk = i == 0 ? 0 : (totalMutants / (i) * (i - 1) * prob) * 100
						/ totalMutants;
				dataRow[2] = prob + "";
				dataRow[3] = risk + "%";
				datat[indexData] = dataRow;
				indexData++;
				remainMutants = remainMutants - testv.size();
				if (i == 0) {
					totalMutants = totalMutants - testv.size();
				}
			}
			i++;
		}
		return new DefaultTableModel(datat, columNames);
	}

	/**
	 * Genera la tabla con la probabilidad de perder el primer mutante
	 * seleccionado para cada orden
	 * @return table
	 */
	public DefaultTableModel getProbabilitytoLoseThefirstSelectedMutant() {
		// generamos el grupo Mx (los mutantes de otras clases y/o 
		// sin operadores en com√∫n
		Hashtable<String, Integer> msprimadoble = new Hashtable<String, Integer>();
		int msnumber = mutants.size();
		for (MutantReductor mr : mutants.values()) {
			Hashtable<String, MutantReductor> msprima = new Hashtable<String, MutantReductor>();
			Hashtable<String, TestCaseReductor> testsmr = mr.getTestsKiller();
			// para cada test que mk no mata
			for (TestCaseReductor tcr : tests.values()) {
				// Collects every mutant killed by at least one test that does not kill mr.
				if (!testsmr.containsKey(tcr.getName())) {
					for (MutantReductor mr2 : tcr.getMutantesKilled().values()) {
						if (!msprima.containsKey(mr2.getName())) {
							msprima.put(mr2.getName(), mr2);
						}
					}

				}
			}
			// mr is never in msprima, because only tests that kill mr could kill it. The +1
			// excludes mr itself, so the stored value counts the other mutants whose every killing
			// test also kills mr, including mutants that no test kills.
			msprimadoble.put(mr.getName(), (msnumber - (msprima.size() + 1)));
			System.out.println("grupo del mutante " + mr.getName()
					+ " calculado. Tama\u2013o: " + (msnumber - (msprima.size() + 1)));
		}
		System.out.println("grupos de mitantes buenos calculados");
		Hashtable<Integer, Vector<String>> data = new Hashtable<Integer, Vector<String>>();
		// calculamos la probabilidad de que mx superviva, para cada grupo de
		// mutante y un mutante continuo
		for (int k = 1; k < 5; k++) {
			double valuek = 0;
			for (MutantReductor mr : mutants.values()) {
				double valuei = 1;
				for (int i = 1; i <= k; i++) {
					int numerador = msprimadoble.get(mr.getName()) - (i - 1);
					if (numerador < 0) {
						numerador = 0;
					}
					// This is the probability that k mutants drawn without replacement from the
					// msnumber - 1 others all fall in mr's group. Clamping the numerator to 0
					// makes the product 0 once the group runs out. With msnumber 10, a group of 3
					// and k 2: 3/9 * 2/8 = 0.083, so 1 - valuei = 0.917.
					valuei = valuei * (numerador / ((double) msnumber - i));
				}
				valuek += (1 - valuei);
				System.out.println("probabilidad de que muera " + mr.getName()
						+ " es: " + (1 - valuei));
			}
			// Mean over all mutants of the probability that the group does not absorb the whole
			// draw.
			double probabilidad = valuek / msnumber;
			System.out.println("probabilidad media con orden " + (k + 1) + " es: " 
					+ probabilidad);
			// los datos
			Vector<String> dataV = new Vector<String>();
			dataV.add(probabilidad + "");
			// The key is k + 1 because the order counts mr plus the k mutants drawn with it, so
			// the table covers orders 2 to 5.
			data.put(k + 1, dataV);
		}
		// pregeneramos la tabla
		String[] columNames = new String[2];
		columNames[0] = "Order";
		columNames[1] = "Probability to lose the first selected mutant";
		// generamos el mapa de datos, la tabla
		String[][] datat = new String[data.size()][];
		int indexData = 0;
		Vector<Integer> keys = new Vector<Integer>(data.keySet());
		Collections.sort(keys);
		for (int k : keys) {
			Vector<String> testv = data.get(k);
			String[] dataRow = new String[2];
			dataRow[0] = k + "";
			dataRow[1] = testv.get(0) + "";
			datat[indexData] = dataRow;
			indexData++;
		}
		// creamos la tabla
		return new DefaultTableModel(datat, columNames);

	}

	/**
	 * Genera la tabla de riesgo del principio 3 modificando el n√∫mero de
	 * tests que se aplican
	 * @return table
	 */
	public DefaultTableModel getRiskTableHowManyTestKillFloat() {
		// generamos la lista de ficheros
		Vector<String> ficheros = new Vector<String>();
		try {
			GeneratedMutantsResults gmrAux = control.getGeneratedMutantsResults();
			Enumeration<Mutant> mutantes = gmrAux.getMutantes().elements();
			while (mutantes.hasMoreElements()) {
				Mutant m = mutantes.nextElement();
				ficheros.add(m.getId());
			}
			// Sorted so every algorithm receives the mutant ids in the same order whatever the
			// Hashtable iteration order.
			Collections.sort(ficheros);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Hashtable<String, MyAlgoritm> algoritmos = this.getAlgorithmos();
		// metemos los algoritmos en una tabla, y su riesgo
		Hashtable<String, Hashtable<Integer, Double>> riesgos = new Hashtable<String, Hashtable<Integer, Double>>();
		for (String k : algoritmos.keySet()) {
			MyAlgoritm alg = algoritmos.get(k);
			alg.setFicheros(ficheros);
			Vector<Element> elems = alg.getElementos();
			System.out.println("elementos " + elems.size());
			double riesgo = 0, riesgoAnt = -1;
			int order = 2;
			Hashtable<Integer, Double> riesgosAlg = new Hashtable<Integer, Double>();
			Hashtable<Integer, Double> porcentaje = new Hashtable<Integer, Double>();
			// Orders 2 to 10 inclusive.
			while (order < 11) {
				riesgoAnt = riesgo;
				alg.setOrden(order);
				try {
					System.out.println("algorihtmo " + k + "  orden " + order);
					Vector<Combination> combs = alg.getCombinations(elems);
					// calculamos el n¬∫ de combinaturas
					int nCombs = combs.size();
					riesgo = getRiesgo(combs);
					double porcentajeN = getPrcentageSinDescubrir(riesgo,
							nCombs, elems.size());
					riesgosAlg.put(order, riesgo);
					porcentaje.put(order, porcentajeN);
					// The same element vector is reset before the next order, so each order starts
					// from it.
					alg.resetElementos(elems);
					order++;
				} catch (Exception e) {
					e.printStackTrace();
					order++;
				}
			}
			riesgos.put(k, riesgosAlg);
			// Stored as a separate series so getDTM shows the percentage as its own column beside
			// the raw risk.
			riesgos.put(k + " % possible losed errors ", porcentaje);
		}
		// creamos la tabla y generamos los valores
		return getDTM(riesgos);
	}

	
	/**
	 * Muestra un mensaje durante la generaci‚Äùn de los mutantes
	 */
	@Override
	public void showVersionMessage(String msg) {
		// No hacemos nada
	}

	/**
	 * Muestra un mensaje durante la generaci‚Äùn de los mutantes
	 */

	@Override
	public void showMutationMessage(String msg) {
		// No hacemos nada
	}
	
	/**
	 * Muestra un mensaje durante la eliminacion de los mutantes
	 */

	@Override
	public void showDeletionMessage(String msg) {
		// No hacemos nada
	}
	
	/**
	 * Pregunta si se quiere continuar con la generaci‚Äùn de las versiones
	 * @param nVersions n√∫mero de versiones a generar
	 * @return Falso si no se desea continuar, cierto si se desea
	 */
	@Override
	public boolean askContinueAlotofVersions(int nVersions) {
		// Always continues, so version generation never waits on a prompt.
		return true;
	}

	/**
	 * Obtiene el path donde est√£n las clases
	 */

	@Override
	public URL[] getClassPathURLs() {
		return null;
	}

	/**
	 * Obtiene el riesgo que se corre al aplicar cierto orden o cierta 
	 * cantidad de tests de los casos de tests a lo largo de las pruebas
	 * de regresi¬rn. El riesgo de aplicar cierto orden o aplicar cierta
	 * cantidad de pruebas se mide con 1 modelo: que calcula la probabilidad
	 * de que un mutante escape in meritum si antes no se han matado todos 
	 * aquellos mutantes que pueden atacar su falla.
	 * @param combs las combinaciones
	 * @return el riesgo
	 */
	private double getRiesgo(Vector<Combination> combs) {
		try {
			// calculamos el riesgo para cada combinaci√n y luego hacemos una
			// media_
			Vector<Integer> porcentajesSinDibidir = new Vector<Integer>();
			double nTests = tests.size();
			double nMutantes = combs.size();
			for (Combination comb : combs) {
				Hashtable<String, TestCaseReductor> union = new Hashtable<String, TestCaseReductor>();
				Hashtable<String, TestCaseReductor> interseccion = new Hashtable<String, TestCaseReductor>();
				boolean primero = true;
				for (Element e : comb.getElements()) {
					MutantReductor m = mutants.get(e.getValue());
					if (m == null) {
						System.out.println("m es nulo");
					}
					Hashtable<String, TestCaseReductor> interseccionAux = new Hashtable<String, TestCaseReductor>();
					for (TestCaseReductor tcrm : m.getTestsKiller().values()) {
						if (!union.containsKey(tcrm.getName())) {
							union.put(tcrm.getName(), tcrm);
						}
						// The first mutant seeds the intersection with all its killing tests; each
						// later mutant keeps only the tests already there.
						if (interseccion.containsKey(tcrm.getName()) || primero) {
							interseccionAux.put(tcrm.getName(), tcrm);
						}
					}
					interseccion = interseccionAux;
					primero = false;
				}
				// Counts the tests that kill some but not all mutants of the combination. M1
				// killed by {t1,t2} and M2 by {t2,t3} give 3 - 1 = 2.
				porcentajesSinDibidir.add(union.size() - interseccion.size());
			}
			int numerador = 0;
			for (int i : porcentajesSinDibidir) {
				numerador += i;
			}
			// Averages over tests and combinations. With 10 tests and combination scores 2 and 0,
			// the risk is 2 / (10 * 2) = 0.1.
			double riesgo = numerador / (nTests * nMutantes);
			System.out.println("riesgo orden con :" + riesgo
					+ ". Ne combinations: " + combs.size());
			return riesgo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception, including an element value with no entry in mutants, ends here and
		// returns -1.
		return -1;
	}
	
	/**
	 * Obtiene el porcentaje de rincones sin tratar durante las pruebas
	 * @param riesgo el riesgo
	 * @param nElementos los elementos
	 * @param totalMutants total mutantes
	 * @return el porcentaje
	 */
	
	private double getPrcentageSinDescubrir(double riesgo, int nElementos,
			int totalMutants) {
		// With 20 elements, 5 combinations and risk 0.1: 15 / 20 * 0.1 = 0.075.
		double ret = ((double) (totalMutants - nElementos) / totalMutants)
				* riesgo;
		return ret;
	}

	/**
	 * Obtiene el riesgo que se corre al aplicar cierto orden o cierta 
	 * cantidad de tests de los casos de tests a lo largo de las pruebas
	 * de regresi¬rn. El riesgo de aplicar cierto orden o aplicar cierta
	 * cantidad de pruebas se mide con 2 modelos: el primero
	 * calcula la probabilidad de muerte de un mutante sin ser sustituido 
	 * por otro mutante, el segundo calcula la probabilidad de muerte de 
	 * un mutante habiendo sido sustituio por alg√∫n otro mutante 
	 * @param alg el algoritmo a anazliar
	 * @param elementos los elementos a combinar
	 * @return el riesgo
	 */
	private double getRiesgoDeMuerte(MyAlgoritm alg,Vector<Element> elementos) {
		try {
			Vector<Combination> combs = alg.getCombinations(elementos);
			// calculamos el riesgo para cada combinaci√n y luego hacemos una
			// media
			Vector<Double> porcentajesSinDibidir = new Vector<Double>();
			double nTests = tests.size();
			double nMutantes = combs.size();
			for (Combination comb : combs) {
				Hashtable<String, TestCaseReductor> union = new Hashtable<String, TestCaseReductor>();
				Hashtable<String, TestCaseReductor> interseccion = new Hashtable<String, TestCaseReductor>();
				double sumatoriTercero = 0;
				boolean primero = true;
				for (Element e : comb.getElements()) {
					double sumatorioCuarto = 0;
					MutantReductor m = mutants.get(e.getValue());
					if (m == null) {
						System.out.println("m es nulo");
					}
					
					Hashtable<String, TestCaseReductor> interseccionAux = new Hashtable<String,TestCaseReductor>();
					for (TestCaseReductor tcrm : m.getTestsKiller().values()) {
						if (!union.containsKey(tcrm.getName())) {
							union.put(tcrm.getName(), tcrm);
						}
						if (interseccion.containsKey(tcrm.getName()) || primero) {
							interseccionAux.put(tcrm.getName(), tcrm);
						}
						// Each killing test weighs 1/nTests times its kill count over the number
						// of combinations. A test killing several mutants of one combination is
						// added once per mutant.
						double termino = (1 / nTests)* (tcrm.getMutantesKilled().size() / nMutantes);
						sumatorioCuarto += termino;
					}
					interseccion = interseccionAux;
					primero = false;
					sumatoriTercero += sumatorioCuarto;
				}
				if (union.size() == 0) {
					porcentajesSinDibidir.add(0d);
				} else {
					// Per combination the score is 1 - (|intersection| / |union| + the summed test
					// weights). With intersection 1, union 3 and weights 0.2 the score is 1 -
					// (0.333 + 0.2) = 0.467. A combination that no test kills scores 0.
					porcentajesSinDibidir.add(1 - ((double) interseccion.size() / union
							.size() + sumatoriTercero));
				}
			}
			double numerador = 0;
			for (double i : porcentajesSinDibidir) {
				System.out.println("Riesgo: " + i);
				numerador += i;
			
			}
			double riesgo = numerador / nMutantes;
			System.out.println("riesgo orden con :" + riesgo
					+ ". Ne combinations: " + combs.size());
			return riesgo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Genera la tabla con los datos de riesgo apra cada algoritmo
	 * @param datos
	 * @return la tabla con los datos
	 */
	public DefaultTableModel getDTM(
			Hashtable<String, Hashtable<Integer, Double>> datos) {
		String[] columNames = new String[datos.size() + 1];
		columNames[0] = "Order";
		Vector<String> keys = new Vector<String>();
		for (String k : datos.keySet()) {
			keys.add(k);
		}
		// Sorted so the column order does not depend on Hashtable iteration.
		Collections.sort(keys);
		int i = 1;
		for (String algName : keys) {
			columNames[i] = algName
					+ " algorihtm. Probability to do not find all errors";
			i++;
		}
		Vector<String[]> dataV = new Vector<String[]>();
		int order = 2;
		boolean seguir = true;
		// Rows start at order 2 and continue while some series has a value for the order. The
		// first order with no value anywhere still yields a row of "-", and a gap in the orders
		// ends the table.
		while (seguir) {
			String[] dataRow = new String[datos.size() + 1];
			dataRow[0] = order + "";
			i = 1;
			seguir = false;
			for (String algName : keys) {
				Hashtable<Integer, Double> datosAlg = datos.get(algName);
				Double d = datosAlg.get(order);
				if (d != null) {
					seguir = true;
					dataRow[i] = d.toString() + "";
				} else {
					dataRow[i] = "-";
				}
				i++;
			}
			dataV.add(dataRow);
			order++;
		}
		String[][] data = new String[dataV.size()][];
		for (int k = 0; k < dataV.size(); k++) {
			data[k] = dataV.get(k);
		}
		return new DefaultTableModel(data, columNames);
	}

	/**
	 * Obtiene el conjunto de algoritmos a aplicar durante 
	 * las pruebas de regresi¬ón
	 * (costosidad en la selección entre inter-operador intra-clase,
	 * inter-operador inter-clase, entre operadores intra-clase, etc).
	 * @return tabla con los algoritmos
	 */
	public Hashtable<String, MyAlgoritm> getAlgorithmos() {
		// le pedimos que nos diga los algoritmos
		Hashtable<String, MyAlgoritm> algoritmos = new Hashtable<String, MyAlgoritm>();
		// Each call builds new instances. The key prefix follows betweenOperators (bo true; ec, fl
		// and r false). interClass means betweenClases true and intraClass means false. Every one
		// uses reduction 100.
		MyEachChoice boiter = new MyEachChoice(null, this, control);
		boiter.setReduction(100);
		boiter.setBetweenOperators(true);
		boiter.setBetweenClases(true);
		algoritmos.put("bo_interClass", boiter);
		MyEachChoice boitra = new MyEachChoice(null, this, control);
		boitra.setReduction(100);
		boitra.setBetweenOperators(true);
		boitra.setBetweenClases(false);
		algoritmos.put("bo_intraClass", boitra);
		MyEachChoice ecintra = new MyEachChoice(null, this, control);
		ecintra.setReduction(100);
		ecintra.setBetweenOperators(false);
		ecintra.setBetweenClases(false);
		algoritmos.put("ec_intraClass", ecintra);
		MyEachChoice ecinter = new MyEachChoice(null, this, control);
		ecinter.setReduction(100);
		ecinter.setBetweenOperators(false);
		ecinter.setBetweenClases(true);
		algoritmos.put("ec_interClass", ecinter);
		MyEachChoiceFirstLast fl = new MyEachChoiceFirstLast(null, this, control);
		fl.setReduction(100);
		fl.setBetweenClases(true);
		fl.setBetweenOperators(false);
		algoritmos.put("fl_interClass", fl);
		MyEachChoiceFirstLast fl2 = new MyEachChoiceFirstLast(null, this, control);
		fl2.setReduction(100);
		fl2.setBetweenClases(false);
		fl2.setBetweenOperators(false);
		algoritmos.put("fl_intraClass", fl2);
		MyEachChoiceRandom r1 = new MyEachChoiceRandom(null, this, control);
		r1.setReduction(100);
		r1.setBetweenOperators(false);
		r1.setBetweenClases(true);
		algoritmos.put("r_interClass",r1);
		MyEachChoiceRandom r2 = new MyEachChoiceRandom(null, this, control);
		r2.setReduction(100);
		r2.setBetweenOperators(false);
		r2.setBetweenClases(false);
		algoritmos.put("r_intraClass",r2);
		return algoritmos;
	}

	/**
	 * Genera la tabla de riesgo del principio 3 modificando el n√∫mero de
	 * tests que se aplican
	 * @return table with data
	 */
	public DefaultTableModel getRiskTableHowManyTestKill() {
		// generamos la lista de ficheros
		Vector<String> ficheros = new Vector<String>();
		try {
			GeneratedMutantsResults gmrAux = control.getGeneratedMutantsResults();
			Enumeration<Mutant> mutantes = gmrAux.getMutantes().elements();
			while (mutantes.hasMoreElements()) {
				Mutant m = mutantes.nextElement();
				ficheros.add(m.getId());
			}
			Collections.sort(ficheros);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Hashtable<String, MyAlgoritm> algoritmos = this.getAlgorithmos();
		Hashtable<String, Vector<Element>> elementos = new Hashtable<String, Vector<Element>>();
		for (String k : algoritmos.keySet()) {
			MyAlgoritm a = algoritmos.get(k);
			a.setFicheros(ficheros);
			elementos.put(k, a.getElementos());
		}
		// definimos la tabla. Primero definimos opeadores con distintas clases
		// despu¬s clase con distintas.
		double totalMutants = mutants.size();
		double remainMutants = mutants.size();
		// definimos la tabla
		String[] columNames = new String[3 + algoritmos.size()];
		columNames[0] = "Amount of killer tests";
		columNames[1] = "Number of mutants that are killed by the amount of killer tests";
		columNames[2] = "Probability to do not find all errors when a mutant is killed";
		int i = 3;
		for (String k : algoritmos.keySet()) {
			columNames[i] = k + " risk (% of errors that can be lost)";
			i++;
		}
		Hashtable<Integer, Vector<String>> data = new Hashtable<Integer, Vector<String>>();
		for (MutantReductor m : mutants.values()) {
			int nt = m.getTestsKiller().size();
			Vector<String> vtests = data.get(nt);
			if (vtests == null) {
				vtests = new Vector<String>();
				data.put(nt, vtests);
			}
			vtests.add(m.getName());
		}
		String[][] datat = new String[data.size()][];
		i = 0;
		int indexData = 0;
		// Only mutants killed by 0, 1 or 2 tests get rows. The group size i is also used as the
		// combination order.
		while (data.size() > 0 && i < 3) {
			Vector<String> testv = data.get(i);
			if (testv != null) {
				data.remove(i);
				String[] dataRow = new String[3 + algoritmos.size()];
				dataRow[0] = i + "";
				dataRow[1] = testv.size() + "";
				double prob = (1 - remainMutants / totalMutants);
				dataRow[2] = prob + "";
				int nMutants = 0;
				int posM = 3;
				// This loops over the same unmodified Hashtable as the header loop, so the value
				// columns line up with the header names.
				for (String k : algoritmos.keySet()) {
					MyAlgoritm a = algoritmos.get(k);
					Vector<Element> elem = elementos.get(k);
					a.setOrden(i);
					try {
						Vector<Combination> combs = a.getCombinations(elem);
						nMutants = combs.size();
						System.out.println("N\u0153meor de mutantes: " + nMutants);
						a.resetElementos(elementos.get(k));
					} catch (Exception e) {
						e.printStackTrace();
					}
					double risk;
					// With 6 combinations, prob 0.2 and 30 mutants: 6 * 0.2 * 100 / 30 = 4%.
					risk = (nMutants * prob * 100) / totalMutants;
					dataRow[posM] = risk + "%";
					// Reset so that an algorithm whose getCombinations throws gets 0% instead of
					// the previous algorithm's count.
					nMutants = 0;
					posM++;
				}
				datat[indexData] = dataRow;
				indexData++;
				remainMutants = remainMutants - testv.size();
				if (i == 0) {
					totalMutants = totalMutants - testv.size();
				}
			}
			i++;
		}
		return new DefaultTableModel(Arrays.copyOf(datat, indexData), columNames);
	}

}
