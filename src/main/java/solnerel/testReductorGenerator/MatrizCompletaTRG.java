/*
 * Reads a tab-separated kill matrix of mutant versions against tests and uses gmr's version table
 * to sort the versions into single-mutant FOMs and multi-mutant SSHOMs. From which versions each
 * test kills, it builds greedy test-suite reductions and orderings. The three-argument constructor
 * only loads the JUnit order file and the matrix, and generateTests needs it because its
 * reductions and orderings read testOrderedJUnit. The two-argument constructor leaves that list
 * null and instead drops never-killed versions, picks a covering subset of SSHOMs and splits each
 * test's kills by set, which guardarDatosDElEstudio relies on. Reduction and prioritisation both
 * keep buckets of tests keyed by how many still-unkilled versions they kill, plus a TreeSet of the
 * non-empty bucket sizes, and update both as each chosen test's versions are struck out.
 */
package solnerel.testReductorGenerator;

import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.TreeSet;
import java.util.Vector;

public class MatrizCompletaTRG {
	
	/**
	 * For each version id, supplies the Version whose mutant list decides FOM versus SSHOM and
	 * drives the covering steps; every version id in the matrix must be a key here.
	 */
	private GeneratedMutantsResults gmr;
	
	/**
	 * Version id to the tests that kill it; filled by leerMatriz and used to find versions that no
	 * test kills.
	 */
	private Hashtable<String, Vector<String>> versions_testsKills;
	
	/**
	 * Test name to the versions it kills, one entry per matrix column, including tests that kill
	 * nothing.
	 */
	private Hashtable<String , Vector<String>> tests_versionsKilled;
	
	/**
	 * Used as a set (key equals value) of versions with more than one mutant, plus any FOMs added
	 * by addNotInclidedFoms.
	 */
	private Hashtable<String, String> versionsSSHOMs;
	
	/**
	 * Subset of the SSHOM versions chosen by reducirSSHOMs so that every mutant occurring in some
	 * SSHOM occurs in one of them.
	 */
	private Hashtable<String,String> versionsSSHOMsReduced;
	
	/**
	 * Set of versions whose mutant list has at most one entry.
	 */
	private Hashtable<String, String> versionsFoms;
	
	/**
	 * Test name to the killed versions that are FOMs; this map and the two below are filled only
	 * by obtenerTestKillers, so they stay empty under the three-argument constructor.
	 */
	private Hashtable<String, Vector<String>> tests_versionsKilledFoms;
	
	private Hashtable<String, Vector<String>> tests_versionsKilledSSHOMs;
	
	private Hashtable<String, Vector<String>> tests_versionsKilledSSHOMsRed;
	
	/**
	 * JUnit execution order read by leerTestOrdered, one name per line; null under the
	 * two-argument constructor, which also turns off the column renaming in leerMatriz.
	 */
	private Vector<String> testOrderedJUnit;
	
	public MatrizCompletaTRG(GeneratedMutantsResults g, File matrizCompleta) throws IOException 
	{		
		this.gmr = g;
		
		versions_testsKills = new Hashtable<String, Vector<String>>();
		tests_versionsKilled = new Hashtable<String, Vector<String>>();
		versionsSSHOMs = new Hashtable<String, String>();
		versionsFoms = new Hashtable<String, String>();
		versionsSSHOMsReduced = new Hashtable<String, String>();
		
		
		tests_versionsKilledFoms = new Hashtable<String, Vector<String>>();
		tests_versionsKilledSSHOMs = new Hashtable<String, Vector<String>>();
		tests_versionsKilledSSHOMsRed = new Hashtable<String, Vector<String>>();
		
		System.out.println("leyendo matriz");
		
		leerMatriz(matrizCompleta);
		
		// Dropping never-killed versions first keeps them out of the SSHOM cover and the FOM set,
		// so scores are taken over killable versions only.
		eliminarVivos();
		
		System.out.println("Reduciendo SSHOMs");
		
		// The cover must exist before FOMs are filtered, since the filter keeps only FOMs whose
		// mutant occurs in a chosen SSHOM.
		reducirSSHOMs();
		eliminarFomsNoContenidosEnSSHOMs();
		
		System.out.println("Añadiendo FOMs a los SSHOMs");
		
		addNotInclidedFoms();
		
		System.out.println("Obteniendo los test killers de FOM, SSHOMs y SSHOMReduced");
		
		// Runs last so the per-test splits see the final contents of all three sets.
		obtenerTestKillers();
		
		System.out.println("Constructor finalizado");
	}
	
	/**
	 * Removes every version with an empty kill list from the kill map and the three set maps. Ids
	 * are gathered first because removing from a Hashtable while iterating its keySet would throw
	 * ConcurrentModificationException.
	 */
	private void eliminarVivos()
	{
		Vector<String> vsToRemove = new Vector<String>();
		for(String v : this.versions_testsKills.keySet())
		{
			Vector<String> muertes = this.versions_testsKills.get(v);
			if(muertes.size() == 0)
			{
				vsToRemove.add(v);
			}
		}
		
		for(String v : vsToRemove)
		{
			this.versions_testsKills.remove(v);
			this.versionsFoms.remove(v);
			this.versionsSSHOMs.remove(v);
			this.versionsSSHOMsReduced.remove(v);
		}
	}
	
	/**
	 * Keeps only FOM versions whose mutant id appears in some version of the reduced SSHOM set;
	 * each FOM's mutant is taken as element 0 of its list, so that list must not be empty.
	 */
	private void eliminarFomsNoContenidosEnSSHOMs()
	{
		// Used as a set of mutant ids.
		Hashtable<String, String> idMutants = new Hashtable<String, String>();
		Hashtable<String, Version> versiones = this.gmr.getVersiones();
		
		for(String sshom : this.versionsSSHOMsReduced.keySet())
		{
			Vector<Mutant> mutantes = versiones.get(sshom).getMutantes();
			for(Mutant m : mutantes)
			{
				if(!idMutants.containsKey(m.getId()))
				{
					idMutants.put(m.getId(), m.getId());
				}
			}
		}
		
		Vector<String> vToREmove = new Vector<String>();
		for(String v : this.versionsFoms.keySet())
		{
			String idM = versiones.get(v).getMutantes().get(0).getId();
			if(!idMutants.containsKey(idM))
			{
				vToREmove.add(v);
			}
		}
		
		for(String v : vToREmove)
		{
			this.versionsFoms.remove(v);
		}
	}
	
	/**
	 * Runs reducirTestsCases in the given mode on testKillers, writes the chosen tests one per
	 * line to fileName inside folder, and returns the same list. createNewFile does nothing when
	 * the file exists; the FileWriter then truncates it, so earlier contents are replaced.
	 */
	private Vector<String> storeReducedTestSet(int mode,
								Hashtable<String, String> versions, 
								Hashtable<String, Vector<String>> testKillers, 
								String fileName, 
								File folder) throws IOException
	{
		System.out.println("Reduciendo tests: "+fileName);
		Vector<String> testFomsMax = reducirTestsCases(testKillers, mode);
		File f = new File(folder.getAbsolutePath()+"/"+fileName);
		f.createNewFile();
		BufferedWriter bw = new BufferedWriter(new FileWriter(f));
		
		for(String t : testFomsMax)
		{
			bw.write(t + "\n");
		}
		bw.close();
		
		return testFomsMax;
	}
	
	/**
	 * Builds nine reduced suites, one for each pair of kill map (FOMs, SSHOMs, reduced SSHOMs) and
	 * mode (1 most-killing, 2 least-killing, 3 random), and writes each to its own file. It then
	 * writes one ComparedScores file per suite, in Hashtable iteration order rather than insertion
	 * order.
	 */
	public void guardarDatosDElEstudio(File folder) throws IOException
	{
		Hashtable<String, Vector<String>> testSuitesReduced = new Hashtable<String, Vector<String>>();
		
		
		
		Vector<String> testFomsMax = storeReducedTestSet(1, this.versionsFoms, this.tests_versionsKilledFoms, "TestsFomsMax.reducedSet", folder);
		testSuitesReduced.put("TestsFomsMax", testFomsMax);
		
		
		Vector<String> testFomsMin = storeReducedTestSet(2, this.versionsFoms, this.tests_versionsKilledFoms, "TestsFomsMin.reducedSet", folder);
		testSuitesReduced.put("TestsFomsMin", testFomsMin);
		
		
		Vector<String> testFomsr = storeReducedTestSet(3, this.versionsFoms, this.tests_versionsKilledFoms, "TestsFomsRandom.reducedSet", folder);
		testSuitesReduced.put("TestsFomsRandom", testFomsr);
		
		
		Vector<String> testSSHOMMax = storeReducedTestSet(1, this.versionsSSHOMs, this.tests_versionsKilledSSHOMs, "TestsSSHOMsMax.reducedSet", folder);
		testSuitesReduced.put("TestsSSHOMsMax", testSSHOMMax);
		
		
		Vector<String> testSSHOMMin = storeReducedTestSet(2, this.versionsSSHOMs, this.tests_versionsKilledSSHOMs, "TestsSSHOMsMin.reducedSet", folder);
		testSuitesReduced.put("TestsSSHOMsMin", testSSHOMMin);
		
		
		Vector<String> testSSHOMr = storeReducedTestSet(3, this.versionsSSHOMs, this.tests_versionsKilledSSHOMs, "TestsSSHOMsRandom.reducedSet", folder);
		testSuitesReduced.put("TestsSSHOMsRandom", testSSHOMr);
		
		
		Vector<String> testSSHOMRedMax = storeReducedTestSet(1, this.versionsSSHOMsReduced, this.tests_versionsKilledSSHOMsRed, "TestsSSHOMsReducedMax.reducedSet", folder);
		testSuitesReduced.put("TestsSSHOMsReducedMax", testSSHOMRedMax);
		
		
		Vector<String> testSSHOMRedMin = storeReducedTestSet(2, this.versionsSSHOMsReduced, this.tests_versionsKilledSSHOMsRed, "TestsSSHOMsReducedMin.reducedSet", folder);
		testSuitesReduced.put("TestsSSHOMsReducedMin", testSSHOMRedMin);
		
		
		Vector<String> testSSHOMRedr = storeReducedTestSet(3, this.versionsSSHOMsReduced, this.tests_versionsKilledSSHOMsRed, "TestsSSHOMsReducedRandom.reducedSet", folder);
		testSuitesReduced.put("TestsSSHOMsReducedRandom", testSSHOMRedr);
		
		//Obtencion de los scores y guardado en ficheros.
		
		for(String k : testSuitesReduced.keySet())
		{
			System.out.println("Comparando scores para: "+k);
			Vector<String> tests = testSuitesReduced.get(k);
			
			// Each suite is scored against all three sets, not only the one it was reduced for.
			CompareScores cs = compareScoresAchieved(k, tests);
			
			File fc = new File(folder.getAbsolutePath()+"/ComparedScores_"+k+".txt");
			fc.createNewFile();
			BufferedWriter bw = new BufferedWriter(new FileWriter(fc));
			
			// First row: suite name followed by its tests in run order, tab separated.
			String line = cs.getTestSuiteDesc()+"\t";
			
			Vector<String> tests2 = cs.getTests();
			
			for(int i = 0; i < tests2.size(); i++)
			{
				line += tests2.get(i)+"\t";
			}
			
			bw.write(line+"\n");
			
			// One row per set; column i holds that set's cumulative score after the first i+1
			// tests. The labels already end in a tab, so with FOM scores 0.5 then 0.75 the row
			// reads Foms, 0.5, 0.75, each followed by a tab.
			for(int j = 0; j < cs.getSetDataDescriptions().size(); j++)
			{
				line = cs.getSetDataDescriptions().get(j);
				Vector<Vector<Double>> scores = cs.getScores();
				
				for(int i = 0; i < scores.size(); i++)
				{
					line += scores.get(i).get(j)+"\t";
				}
				
				bw.write(line+"\n");
			}
			
			bw.close();
			
		}
	}
	
	/**
	 * Skips to the line "Killing Matrix", reads the next line as the test header, and reads one
	 * row per version until "Costs Matrix". It then skips to "Times Matrix" and scans the rest
	 * only to print the largest integer time. The marker lines must appear in this order, each
	 * matching a whole line, and every version id must be known to gmr.
	 */
	private void leerMatriz(File f) throws IOException
	{
		BufferedReader br = new BufferedReader(new FileReader(f));
		try
		{
		
		String line = br.readLine();
		
		//Leemos la cabecera
		while(!line.equals("Killing Matrix"))
		{
			line = br.readLine();
		}
		
		line = br.readLine();
		
		// Column 0 of the header is the row-label column, so tests start at index 1 and kill-row
		// cells line up with the same indices.
		String[] tests = line.split("\t");
		
		for(int i = 1; i < tests.length; i++)
		{
			String test = tests[i];
			
			Vector<Integer> pos = new Vector<Integer>();
			
			for(int ic = 0; ic < test.length(); ic++)
			{
				if(test.charAt(ic) == '_')
				{
					pos.add(ic);
				}
			}
			
			boolean cambiado = false;
			// Tries each underscore from left to right, changing only that one to a dot, and keeps
			// the first variant found in the JUnit order list; a_b_c tries a.b_c and then a_b.c.
			// With no match, or with no list loaded, the name stays as read.
			for(int ici = 0; ici < pos.size() && !cambiado; ici++)
			{
				int ic = pos.get(ici);
				
				String newTests = test.substring(0,ic)+"."+test.substring(ic+1);
				
				if(testOrderedJUnit != null && testOrderedJUnit.contains(newTests))
				{
					cambiado = true;
					test = newTests;
					// Writing back into tests makes the kill rows, which look tests up by column,
					// use the renamed name.
					tests[i] = test;
				}
				
			}
			
			this.tests_versionsKilled.put(test,new Vector<String>());
		}
		
		// Each following row holds a version id, then one cell per test; a cell starting with X
		// marks that test as killing the version.
		line = br.readLine();
	
		
		//Cargamos las matrices de muertos
		while(!line.equals("Costs Matrix"))
		{
			String[] muertes = line.split("\t");
			String version = muertes[0];
			// More than one mutant makes the version an SSHOM; otherwise it counts as a FOM.
			if(this.gmr.getVersiones().get(version).getMutantes().size() > 1)
			{
				this.versionsSSHOMs.put(version, version);
			}
			else
			{
				this.versionsFoms.put(version, version);
			}
			Vector<String> kills = new Vector<String>();
			this.versions_testsKills.put(version, kills);
			for(int i = 1; i < muertes.length; i++)
			{
				String muerte = muertes[i];
				if(muerte.startsWith("X"))
				{
					kills.add(tests[i]);
					// Both directions of the kill relation are recorded; the test key exists
					// because every header column was registered above.
					this.tests_versionsKilled.get(tests[i]).add(version);
				}
			}
			
			line = br.readLine();
		}
		
		//Cargamos la matriz de costes de ejecucion
		
		while(!line.equals("Times Matrix"))
		{
			line = br.readLine();
		}
		
		
		// The time rows only feed this maximum, which is printed and not stored; empty or
		// non-integer cells are skipped.
		int maxTime = 0;
		line = br.readLine();
		while(line != null)
		{
			String[] tiempos = line.split("\t");
			if(tiempos.length > 0)
			{
				for(int i = 1; i < tiempos.length; i++)
				{
					String time = tiempos[i];
					if(!time.equals(""))
					{
						try
						{
							int maxAux = Integer.parseInt(time);
							if(maxAux > maxTime)
							{
								maxTime = maxAux;
								System.out.println("El timepo máximo es (nanoseconds) " + maxTime);
							}
						}
						catch(NumberFormatException e){}
					}
				}
			}	
			
			line = br.readLine();
		}
		
		System.out.println("El timepo máximo es (nanoseconds) " + maxTime);
		}
		finally
		{
			br.close();
		}
		
	}
	
	/**
	 * Collects every mutant id used by an SSHOM version, then adds to both the SSHOM set and its
	 * reduced subset each FOM whose mutant is in none of them, so those mutants stay represented.
	 */
	private void addNotInclidedFoms()
	{
		Hashtable<String,String> includedFoms = new Hashtable<String,String>();
		
		for(String v : this.versionsSSHOMs.keySet())
		{
			Vector<Mutant> muts = this.gmr.getVersiones().get(v).getMutantes();
			for(Mutant m : muts)
			{
				String id = m.getId();
				if(!includedFoms.containsKey(id))
				{
					includedFoms.put(id, id);
				}
			}
		}
		
		for(String v : this.versionsFoms.keySet())
		{
			String id = this.gmr.getVersiones().get(v).getMutantes().get(0).getId();
			if(!includedFoms.containsKey(id))
			{
				this.versionsSSHOMs.put(v,v);
				this.versionsSSHOMsReduced.put(v,v);
			}
		}
	}
	
	/**
	 * Greedy set cover over mutants: repeatedly picks the SSHOM with the most mutants not yet
	 * covered and adds it to versionsSSHOMsReduced, until every mutant that appears in some SSHOM
	 * is covered.
	 */
	private void reducirSSHOMs()
	{
		Hashtable<String,String> usedFoms = new Hashtable<String,String>();
		Hashtable<String, Integer> versionIndexses = new Hashtable<String, Integer>();
		// Mutant id to the versions that still count it as uncovered.
		Hashtable<String, Hashtable<String,String>> fomUsedByVersion = new Hashtable<String, Hashtable<String,String>>();
		// Buckets from uncovered count to the versions with that count; fonSinUsarIndex holds the
		// non-empty counts so last() gives the best one, and versionIndexses holds each version's
		// current count.
		Hashtable<Integer, Hashtable<String, String>> fomsSinUsarByVersion = new Hashtable<Integer, Hashtable<String, String>>();
		TreeSet<Integer> fonSinUsarIndex = new TreeSet<Integer>();
		
		for(String v : this.versionsSSHOMs.keySet())
		{
			Vector<Mutant> foms = this.gmr.getVersiones().get(v).getMutantes();
			// usedFoms is still empty here, so this counts every mutant entry of the version.
			int fonSinUsar = 0;
			for(Mutant fom : foms)
			{
				if(!usedFoms.containsKey(fom.getId()))
				{
					fonSinUsar++;
					Hashtable<String,String> usadores = fomUsedByVersion.get(fom.getId());
					if(usadores == null)
					{
						usadores = new  Hashtable<String,String>();
						fomUsedByVersion.put(fom.getId(), usadores);
					}
					usadores.put(v, v);
				}
			}
			
			if(fonSinUsar > 0)
			{
				Hashtable<String, String> sinUsar = fomsSinUsarByVersion.get(fonSinUsar);
				if(sinUsar == null)
				{
					sinUsar = new Hashtable<String, String>();
					fomsSinUsarByVersion.put(fonSinUsar, sinUsar); 
				}
				sinUsar.put(v,v);
				fonSinUsarIndex.add(fonSinUsar);
				versionIndexses.put(v, fonSinUsar);
			}
		}
		
		while(fonSinUsarIndex.size() > 0)
		{
			int index = fonSinUsarIndex.last();
			Hashtable<String, String> versionsMax = fomsSinUsarByVersion.get(index);
			// Any version from the top bucket is taken; ties go to whichever key the Hashtable
			// enumerates first.
			String v = versionsMax.get(versionsMax.keys().nextElement());
			
			//Cargamos la SHOMRed
			this.versionsSSHOMsReduced.put(v, v);
			
			Vector<Mutant> fomsUsados = this.gmr.getVersiones().get(v).getMutantes();
			
			for(Mutant fomUsado : fomsUsados)
			{
				// Covering a mutant moves each version that contains it, the chosen one included,
				// one bucket down; at zero it leaves all buckets, so the loop ends once nothing is
				// uncovered. With A={m1,m2,m3}, B={m3,m4} and C={m4} starting at 3, 2 and 1,
				// picking A drops A to 0 and B to 1; picking B or C then covers m4 and empties
				// every bucket, leaving two chosen versions.
				if(!usedFoms.containsKey(fomUsado.getId()))
				{
					usedFoms.put(fomUsado.getId(), fomUsado.getId());
					Hashtable<String,String> homUsed = fomUsedByVersion.remove(fomUsado.getId());
					for(String hused : homUsed.values())
					{
						int index2 = versionIndexses.remove(hused);
						int index3 = index2-1;
						Hashtable<String, String> homsSinUsar = fomsSinUsarByVersion.get(index2);
						homsSinUsar.remove(hused);
						if(homsSinUsar.size() == 0)
						{
							fomsSinUsarByVersion.remove(index2);
							fonSinUsarIndex.remove(index2);
						}
						
						if(index3 > 0)
						{
							Hashtable<String,String> homsSinUsarNuevo = fomsSinUsarByVersion.get(index3);
							if(homsSinUsarNuevo == null)
							{
								homsSinUsarNuevo = new Hashtable<String, String>();
								fomsSinUsarByVersion.put(index3, homsSinUsarNuevo);
								fonSinUsarIndex.add(index3);
							}
							
							homsSinUsarNuevo.put(hused, hused);
							versionIndexses.put(hused, index3);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Splits each test's killed versions into three lists by membership in the FOM set, the SSHOM
	 * set and the reduced SSHOM set. A version can land in more than one list, and a test that
	 * kills nothing in a set gets an empty list, not a missing entry.
	 */
	private void obtenerTestKillers()
	{
		for(String test : this.tests_versionsKilled.keySet())
		{
			Vector<String> killedVs = this.tests_versionsKilled.get(test);
			Vector<String> killedVFoms = new Vector<String>();
			Vector<String> killedVSSHOMs = new Vector<String>();
			Vector<String> killedVSSHOMsRed = new Vector<String>();
			
			for(String v : killedVs)
			{
				if(this.versionsFoms.containsKey(v))
				{
					killedVFoms.add(v);
				}
				
				if(this.versionsSSHOMs.containsKey(v))
				{
					killedVSSHOMs.add(v);
				}
				
				if(this.versionsSSHOMsReduced.containsKey(v))
				{
					killedVSSHOMsRed.add(v);
				}
			}
			
			this.tests_versionsKilledFoms.put(test, killedVFoms);
			this.tests_versionsKilledSSHOMs.put(test, killedVSSHOMs);
			this.tests_versionsKilledSSHOMsRed.put(test, killedVSSHOMsRed);
		}
	}
	
	/**
	 * Greedy reduction: drops tests that kill nothing, then picks tests one at a time until every
	 * version killed by some test is killed by a picked one. Mode 1 picks from the bucket with the
	 * most still-unkilled versions, mode 2 from the fewest, and mode 3 at random among tests that
	 * still have something to kill. The kill lists are copied before any are changed.
	 */
	public Vector<String> reducirTestsCases(Hashtable<String, Vector<String>> tests_versionsKilled, int selectionMode)
	{
		Vector<String> testsReduced = new Vector<String>();

		Hashtable<Integer, Vector<String>> indexTests = new Hashtable<Integer, Vector<String>>();
		TreeSet<Integer> nKillers = new TreeSet<Integer>();
		
		// Working copies: each test's remaining unkilled versions, and each version's killing
		// tests.
		Hashtable<String, Vector<String>> tests_versionsKilledAux = new Hashtable<String, Vector<String>>();
		Hashtable<String, Vector<String>> versionsKilled_testsAux = new Hashtable<String, Vector<String>>();
		
		Vector<String> tests = null;
		Random r = null;
		if(selectionMode == 3)
		{
			r = new Random();
			// Pool for random picks; a test leaves it when it is picked or when it has nothing
			// left to kill.
			tests = new Vector<String>();
		}

		for(String test : tests_versionsKilled.keySet())
		{
			Vector<String> killeds = tests_versionsKilled.get(test);
			
			//La técnica descarta todos los test que no matan ninguna versión y por tanto nunca serán seleccionados;
			if(killeds.size() > 0)
			{
				if(selectionMode == 3)
				{
					tests.add(test);
				}
				Vector<String> testsK = indexTests.get(killeds.size());
				if(testsK == null)
				{
					testsK = new Vector<String>();
					indexTests.put(killeds.size(), testsK);
				}
				testsK.add(test);

				Vector<String> killedsAux = new Vector<String>();
				for(String k : killeds)
				{
					killedsAux.add(k);
				}

				tests_versionsKilledAux.put(test, killedsAux);
				nKillers.add(killeds.size());

				for(String v : killeds)
				{
					Vector<String> testKillers = versionsKilled_testsAux.get(v);
					if(testKillers == null)
					{
						testKillers = new Vector<String>();
						versionsKilled_testsAux.put(v, testKillers);						
					}
					testKillers.add(test);
				}
			}
		}

		while(nKillers.size() > 0)
		{
			int nkills = 0;
			String test = "";
			if(selectionMode == 1)
			{
				//Selección del que más mata en cada iteración.
				nkills = nKillers.last();
				// get(0) takes the earliest-added test in the bucket, so ties follow key
				// enumeration order and the order of later bucket moves.
				test = indexTests.get(nkills).get(0);
			}
			else if(selectionMode == 2)
			{
				//Selección del que menos mata en cada iteración.
				nkills = nKillers.first();
				test = indexTests.get(nkills).get(0);
			}
			else if(selectionMode == 3)
			{
				//Selección random de los test en cada iteración
				int testn = r.nextInt(tests.size());
				test = tests.remove(testn);
				// A random pick's bucket is found from its current remaining count.
				nkills = tests_versionsKilledAux.get(test).size();
			}

			testsReduced.add(test);

			Vector<String> testsKills = indexTests.get(nkills);
			testsKills.remove(test);

			if(testsKills.size() == 0)
			{
				indexTests.remove(nkills);
				nKillers.remove(nkills);
			}

			// Each version the picked test kills is now covered, and every other test holding it
			// drops one bucket or leaves at zero. For T1={a,b,c}, T2={c,d} and T3={d}, mode 1
			// picks T1, after which T2 falls to 1 behind T3, then T3, giving two tests; mode 2
			// picks T3, T2, T1, giving three.
			Vector<String> vskilled = tests_versionsKilledAux.remove(test);

			for(String v : vskilled)
			{
				Vector<String> testsToUpdate = versionsKilled_testsAux.remove(v);

				for(String testToUpdate : testsToUpdate)
				{
					Vector<String> vsToUpdate = tests_versionsKilledAux.get(testToUpdate);

					// Null means that test was already picked or already emptied.
					if(vsToUpdate != null)
					{
						//Modificar aquí los casos de test auxiliares.
						vsToUpdate.remove(v);
						int indexToUpdate = vsToUpdate.size();
						// The count was just lowered by one, so the test still sits in the bucket
						// for the old count.
						int preIndex = indexToUpdate+1;

						Vector<String> indextestToUpdate = indexTests.get(preIndex);

						indextestToUpdate.remove(testToUpdate);
						if(indextestToUpdate.size() == 0)
						{
							indexTests.remove(preIndex);
							nKillers.remove(preIndex);
						}

						if(indexToUpdate > 0)
						{							
							Vector<String> indextestToUpdate2 = indexTests.get(indexToUpdate);
							
							if(indextestToUpdate2 == null)
							{
								indextestToUpdate2 = new Vector<String>();
								indexTests.put(indexToUpdate, indextestToUpdate2);
								nKillers.add(indexToUpdate);
							}
							
							indextestToUpdate2.add(testToUpdate);
						}
						else
						{
							// A test with nothing left to kill can never be picked, so it also
							// leaves the random pool.
							tests_versionsKilledAux.remove(testToUpdate);
							if(tests != null)
							{
								tests.remove(testToUpdate);
							}
						}
					}
				}
			}
		}

		System.out.println("Numeor de tests seleccionados: " +testsReduced.size());
		
		return testsReduced;
	}

	
	/**
	 * Orders the given tests by additional kills: each step takes the test killing the most
	 * versions not killed by earlier picks, then lowers the counts of the others. Unlike
	 * reducirTestsCases, tests that reach zero stay in bucket 0 and are still placed, after the
	 * others. Every given test must have an entry in the map.
	 */
	public Vector<String> priorizarTestsCases(Vector<String> tests, Hashtable<String, Vector<String>> tests_versionsKilled)
	{
		Vector<String> testsOrdered = new Vector<String>();

		Hashtable<Integer, Vector<String>> indexTests = new Hashtable<Integer, Vector<String>>();
		TreeSet<Integer> nKillers = new TreeSet<Integer>();

		Hashtable<String, Vector<String>> tests_versionsKilledAux = new Hashtable<String, Vector<String>>();
		Hashtable<String, Vector<String>> versionsKilled_testsAux = new Hashtable<String, Vector<String>>();

		for(String test : tests)
		{
			Vector<String> killeds = tests_versionsKilled.get(test);

			Vector<String> testsK = indexTests.get(killeds.size());
			if(testsK == null)
			{
				testsK = new Vector<String>();
				indexTests.put(killeds.size(), testsK);
			}
			testsK.add(test);

			Vector<String> killedsAux = new Vector<String>();
			for(String k : killeds)
			{
				killedsAux.add(k);
			}

			tests_versionsKilledAux.put(test, killedsAux);
			nKillers.add(killeds.size());

			for(String v : killeds)
			{
				Vector<String> testKillers = versionsKilled_testsAux.get(v);
				if(testKillers == null)
				{
					testKillers = new Vector<String>();
					versionsKilled_testsAux.put(v, testKillers);						
				}
				testKillers.add(test);
			}
		}

		while(tests_versionsKilledAux.size() > 0)
		{
			//Se selecciona el que más versiones mata en cada iteración.
			int nkills = nKillers.last();
			String test = indexTests.get(nkills).get(0);
			testsOrdered.add(test);

			Vector<String> testsKills = indexTests.get(nkills);
			testsKills.remove(test);

			if(testsKills.size() == 0)
			{
				indexTests.remove(nkills);
				nKillers.remove(nkills);
			}

			Vector<String> vskilled = tests_versionsKilledAux.remove(test);

			for(String v : vskilled)
			{
				Vector<String> testsToUpdate = versionsKilled_testsAux.remove(v);

				for(String testToUpdate : testsToUpdate)
				{
					Vector<String> vsToUpdate = tests_versionsKilledAux.get(testToUpdate);

					if(vsToUpdate != null)
					{
						vsToUpdate.remove(v);
						int indexToUpdate = vsToUpdate.size();
						int preIndex = indexToUpdate+1;

						Vector<String> indextestToUpdate = indexTests.get(preIndex);

						indextestToUpdate.remove(testToUpdate);
						if(indextestToUpdate.size() == 0)
						{
							indexTests.remove(preIndex);
							nKillers.remove(preIndex);
						}

						Vector<String> indextestToUpdate2 = indexTests.get(indexToUpdate);
						if(indextestToUpdate2 == null)
						{
							indextestToUpdate2 = new Vector<String>();
							indexTests.put(indexToUpdate, indextestToUpdate2);
						}

						indextestToUpdate2.add(testToUpdate);
						// nKillers is a set, so re-adding an existing count changes nothing; this
						// also registers count 0.
						nKillers.add(indexToUpdate);
					}
				}
			}
		}

		System.out.println("Numeor de tests ordenados: " +testsOrdered.size());

		return testsOrdered;
	}

	/**
	 * Walks the tests in the given order and records, after each one, the fraction of each set's
	 * versions killed so far; the TreeSets count a version killed twice only once. With 4 FOM
	 * versions, a first test killing 2 and a second killing one new and one repeat give 0.5 then
	 * 0.75. An empty set yields 0.0/0.0, which is NaN. Every test needs an entry in the three
	 * per-test kill maps.
	 */
	public CompareScores compareScoresAchieved(String testD, Vector<String> orderTests)
	{
		Vector<String> data = new Vector<String>();
		// Row labels, in the order the score values are added to each row below.
		data.add("Foms\t");
		data.add("SSHOMs\t");
		data.add("SSHOMsRed\t");
		
		CompareScores cs = new CompareScores(testD, data);

		TreeSet<String> killedFoms = new TreeSet<String>();
		TreeSet<String> killedSSHOMs = new TreeSet<String>();
		TreeSet<String> killedSSHOMsRed = new TreeSet<String>();
		

		double scoreFom = 0;
		double nvFoms = this.versionsFoms.size();
		double scoreSSHOM = 0;
		double nvSSHOM = this.versionsSSHOMs.size();
		double scoreSSHOMRed = 0;
		double nvSSHOMRed = this.versionsSSHOMsReduced.size();

		for(String test : orderTests)
		{
			Vector<String> vskfoms = this.tests_versionsKilledFoms.get(test);
			killedFoms.addAll(vskfoms);
			scoreFom = killedFoms.size()/nvFoms; 

			Vector<String> vskSSHOM = this.tests_versionsKilledSSHOMs.get(test);
			killedSSHOMs.addAll(vskSSHOM);
			scoreSSHOM = killedSSHOMs.size()/nvSSHOM;

			Vector<String> vskSSHOMRed = this.tests_versionsKilledSSHOMsRed.get(test);
			killedSSHOMsRed.addAll(vskSSHOMRed);
			scoreSSHOMRed = killedSSHOMsRed.size()/nvSSHOMRed;

			Vector<Double> dataRow = new Vector<Double>();
			dataRow.add(scoreFom);
			dataRow.add(scoreSSHOM);
			dataRow.add(scoreSSHOMRed);
			cs.addData(test, dataRow);

		}

		return cs;
	}

	
	
	/**
	 * Loads the JUnit order before the matrix so leerMatriz can rename header tests to match it.
	 * It does no filtering, no SSHOM cover and no per-set split, so tests_versionsKilled keeps the
	 * raw kills that generateTests uses.
	 */
	public MatrizCompletaTRG(GeneratedMutantsResults g, File matrizCompleta, File testOrdered) throws IOException 
	{		
		this.gmr = g;
		this.versions_testsKills = new Hashtable<String, Vector<String>>();
		this.tests_versionsKilled = new Hashtable<String, Vector<String>>();
		this.versionsSSHOMs = new Hashtable<String, String>();
		this.versionsFoms = new Hashtable<String, String>();
		this.versionsSSHOMsReduced = new Hashtable<String, String>();
		
		this.testOrderedJUnit = new Vector<String>();
		leerTestOrdered(testOrdered);
		
		this.tests_versionsKilledFoms = new Hashtable<String, Vector<String>>();
		this.tests_versionsKilledSSHOMs = new Hashtable<String, Vector<String>>();
		this.tests_versionsKilledSSHOMsRed = new Hashtable<String, Vector<String>>();
		
		System.out.println("leyendo matriz");
		
		leerMatriz(matrizCompleta);
		
		System.out.println("leida");
		
	}
	
	/**
	 * Appends each line of the file, blank lines included, to testOrderedJUnit, which must already
	 * exist.
	 */
	public void leerTestOrdered(File to) throws IOException
	{
		BufferedReader br = new BufferedReader(new FileReader(to));
		
		String line = br.readLine();
		
		while(line != null)
		{
			this.testOrderedJUnit.add(line);
			line = br.readLine();
		}
		
		br.close();
	}
	
	/**
	 * Takes tests in JUnit file order rather than by kill count, appending each until the killed
	 * fraction of killable versions reaches maxMutScore or no test has kills left. Tests that add
	 * nothing, or that are absent from the matrix, are still appended.
	 */
	public Vector<String> reducirTestsCases(Hashtable<String, Vector<String>> tests_versionsKilled, int selectionMode, double maxMutScore)
	{
		Vector<String> testsReduced = new Vector<String>();

		Hashtable<Integer, Vector<String>> indexTests = new Hashtable<Integer, Vector<String>>();
		TreeSet<Integer> nKillers = new TreeSet<Integer>();
		
		Hashtable<String, Vector<String>> tests_versionsKilledAux = new Hashtable<String, Vector<String>>();
		Hashtable<String, Vector<String>> versionsKilled_testsAux = new Hashtable<String, Vector<String>>();
		
		Vector<String> tests = null;
		Random r = null;
		if(selectionMode == 3)
		{
			r = new Random();
			tests = new Vector<String>();
		}

		for(String test : tests_versionsKilled.keySet())
		{
			Vector<String> killeds = tests_versionsKilled.get(test);
			
			if(killeds.size() > 0)
			{
				if(selectionMode == 3)
				{
					tests.add(test);
				}
				Vector<String> testsK = indexTests.get(killeds.size());
				if(testsK == null)
				{
					testsK = new Vector<String>();
					indexTests.put(killeds.size(), testsK);
				}
				testsK.add(test);

				Vector<String> killedsAux = new Vector<String>();
				for(String k : killeds)
				{
					killedsAux.add(k);
				}

				tests_versionsKilledAux.put(test, killedsAux);
				nKillers.add(killeds.size());

				for(String v : killeds)
				{
					Vector<String> testKillers = versionsKilled_testsAux.get(v);
					if(testKillers == null)
					{
						testKillers = new Vector<String>();
						versionsKilled_testsAux.put(v, testKillers);						
					}
					testKillers.add(test);
				}
			}
		}
		
		// Se para cuando el porcentaje de versiones muertas alcanza maxMutScore
		double nVK = versionsKilled_testsAux.size();
		// parada is how many versions may stay unkilled; 10 killable versions with maxMutScore 0.7
		// give 10-7=3, so the loop runs while more than 3 remain, that is until at least 7 are
		// killed.
		double parada = nVK-(nVK*maxMutScore);

		
		int nTest = 0;
		while(nKillers.size() > 0 && versionsKilled_testsAux.size() > parada)
		{
			
			String test = testOrderedJUnit.get(nTest);
			nTest++;
			
			testsReduced.add(test);
			Vector<String> tk = tests_versionsKilledAux.get(test);
			
			// Null means the test has nothing left to kill, so only the bookkeeping is skipped.
			if(tk != null)
			{
				int nkills = tk.size();
				Vector<String> testsKills = indexTests.get(nkills);
				testsKills.remove(test);

				if(testsKills.size() == 0)
				{
					indexTests.remove(nkills);
					nKillers.remove(nkills);
				}

				Vector<String> vskilled = tests_versionsKilledAux.remove(test);

				for(String v : vskilled)
				{
					Vector<String> testsToUpdate = versionsKilled_testsAux.remove(v);

					for(String testToUpdate : testsToUpdate)
					{
						Vector<String> vsToUpdate = tests_versionsKilledAux.get(testToUpdate);

						if(vsToUpdate != null)
						{
							//Modificar aquí los casos de test auxiliares.
							vsToUpdate.remove(v);
							int indexToUpdate = vsToUpdate.size();
							int preIndex = indexToUpdate+1;

							Vector<String> indextestToUpdate = indexTests.get(preIndex);

							indextestToUpdate.remove(testToUpdate);
							if(indextestToUpdate.size() == 0)
							{
								indexTests.remove(preIndex);
								nKillers.remove(preIndex);
							}

							if(indexToUpdate > 0)
							{							
								Vector<String> indextestToUpdate2 = indexTests.get(indexToUpdate);
								
								if(indextestToUpdate2 == null)
								{
									indextestToUpdate2 = new Vector<String>();
									indexTests.put(indexToUpdate, indextestToUpdate2);
									nKillers.add(indexToUpdate);
								}
								
								indextestToUpdate2.add(testToUpdate);
							}
							else
							{
								tests_versionsKilledAux.remove(testToUpdate);
								if(tests != null)
								{
									tests.remove(testToUpdate);
								}
							}
						}
					}
				}
			}
		}

		System.out.println("Numeor de tests seleccionados: " +testsReduced.size());
		
		return testsReduced;
	}
	
	/**
	 * Filters the JUnit order down to the given tests, keeping file order; names not in the file
	 * are dropped, and names repeated in the file repeat. Each contains call scans the given list.
	 */
	public Vector<String> ordenarJUnitTestsCases(Vector<String> tests)
	{
		Vector<String> retorno = new Vector<String>();
		for(String t : this.testOrderedJUnit)
		{
			if(tests.contains(t))
			{
				retorno.add(t);
			}
		}	
		
		return retorno;
	}
	
	/**
	 * Same filter, but inserting each match at the front gives the reverse of file order.
	 */
	public Vector<String> ordenarInversoJUnitTestsCases(Vector<String> tests)
	{
		Vector<String> retorno = new Vector<String>();
		
		for(String t : this.testOrderedJUnit)
		{
			if(tests.contains(t))
			{
				retorno.add(0,t);
			}
		}
		
		return retorno;
	}

	/**
	 * Builds a uniform random permutation by repeatedly removing a random element from a copy, so
	 * the input list is not changed.
	 */
	public Vector<String> ordenarRandomTestsCases(Vector<String> tests)
	{
		Random r = new Random();
		Vector<String> retorno = new Vector<String>();
		Vector<String> testsCopy = new Vector<String>();
		for(String t : tests)
		{
			testsCopy.add(t);
		}
		
		while(testsCopy.size() > 0)
		{
			int i = r.nextInt(testsCopy.size());
			retorno.add(testsCopy.remove(i));
		}
		
		return retorno;
	}
	
	/**
	 * Builds reductions over the raw kill map at kill targets of 50 to 90 percent, plus the whole
	 * JUnit list as tests100. For each it writes the JUnit order, the reversed order and eight
	 * random shuffles: 6 lists times 10 orders give 60 files named key, suffix and
	 * .testPriorization. A write failure is printed and the remaining files are still written.
	 */
	public void generateTests(File folder)
	{
		Hashtable<String, Vector<String>> testReduced = new Hashtable<String, Vector<String>>();
		
		testReduced.put("tests50", reducirTestsCases(this.tests_versionsKilled, 1, 0.5));
		testReduced.put("tests60", reducirTestsCases(this.tests_versionsKilled, 1, 0.6));
		testReduced.put("tests70", reducirTestsCases(this.tests_versionsKilled, 1, 0.7));
		testReduced.put("tests80", reducirTestsCases(this.tests_versionsKilled, 1, 0.8));
		testReduced.put("tests90", reducirTestsCases(this.tests_versionsKilled, 1, 0.9));
		// The full list is used as is; filtering it through ordenarJUnitTestsCases returns the
		// file order again.
		testReduced.put("tests100", this.testOrderedJUnit);
		
		Hashtable<String, Vector<String>> testReducedOrder = new Hashtable<String, Vector<String>>();
		
		for(String k : testReduced.keySet())
		{
			testReducedOrder.put(k+"Junit", ordenarJUnitTestsCases(testReduced.get(k)));
			testReducedOrder.put(k+"InvJunit", ordenarInversoJUnitTestsCases(testReduced.get(k)));
			for(int i = 0; i < 8; i++)
			{
				testReducedOrder.put(k+"R"+i, ordenarRandomTestsCases(testReduced.get(k)));
			}
		}
		
		for(String k : testReducedOrder.keySet())
		{
			try {
				storeReducedTestSet(k+".testPriorization", folder, testReducedOrder.get(k));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Writes the tests one per line to fileName in folder, replacing any earlier contents.
	 */
	private void storeReducedTestSet(String fileName,
			File folder, Vector<String> tests) throws IOException
	{
		File f = new File(folder.getAbsolutePath()+"/"+fileName);
		f.createNewFile();
		BufferedWriter bw = new BufferedWriter(new FileWriter(f));

		for(String t : tests)
		{
			bw.write(t + "\n");
		}
		bw.close();

	}
	
	
}
