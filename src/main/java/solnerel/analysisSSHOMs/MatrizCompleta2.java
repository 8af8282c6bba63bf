package solnerel.analysisSSHOMs;

import solnerel.generation.combination.homs.domain.Hom;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Builds three version sets (FOMs, SSHOMs, reduced SSHOMs) from a serialized list of HOMs, along
 * with the tests that kill each version, then reduces test suites and scores them against those
 * sets.
 */
public class MatrizCompleta2 {


	private Hashtable<String, Hom> homs = new Hashtable<String, Hom>();
	
	private Hashtable<String, Vector<String>> versions_testsKills = new Hashtable<>();
	private Hashtable<String, Vector<String>> tests_versionsKilled = new Hashtable<>();
	
	private Hashtable<String, String> versionsSSHOMs = new Hashtable<>();
	private Hashtable<String, String> versionsSSHOMsReduced = new Hashtable<>();
	private Hashtable<String, String> versionsFoms= new Hashtable<>();
	
	private Hashtable<String, Vector<String>> tests_versionsKilledFoms = new Hashtable<>();
	private Hashtable<String, Vector<String>> tests_versionsKilledSSHOMs = new Hashtable<>();
	private Hashtable<String, Vector<String>> tests_versionsKilledSSHOMsRed = new Hashtable<>();
	
	
	

	/**
	 * Order matters. The SSHOM reduction sees only versions some test kills. FOM pruning reads
	 * only HOM ids from versionsSSHOMsReduced. The per-set killer lists are computed last so they
	 * match the final sets.
	 */
	public MatrizCompleta2(File homFile) throws Exception{
		this.versionsSSHOMsReduced = new Hashtable<>();
		this.tests_versionsKilledFoms = new Hashtable<>();
		this.tests_versionsKilledSSHOMs = new Hashtable<>();
		this.tests_versionsKilledSSHOMsRed = new Hashtable<>();
		System.out.println("leyendo matriz");
		this.leerHOMFile(homFile);
		this.eliminarVivos();
		
		System.out.println("Reduciendo SSHOMs");
		this.reducirSSHOMs();
		// Must run before addNotInclidedFoms, which puts FOM ids into versionsSSHOMsReduced; this
		// step calls homs.get on every id there, and homs holds only the HOMs read from the file.
		this.eliminarFomsNoContenidosEnSSHOMs();
		
		System.out.println("Añadiendo FOMs a los SSHOMs");
		this.addNotInclidedFoms();
		
		System.out.println("Obteniendo los test killers de FOM, SSHOMs y SSHOMReduced");
		this.obtenerTestKillers();
		System.out.println("Constructor finalizado");
	}
	
	// Lee los datos del Fichero HOM
	private void leerHOMFile(File f) throws Exception {
		this.homs= new Hashtable<String, Hom>();
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream(f));
		// Unchecked cast: the file must hold a serialized Vector of Hom, and other element types
		// surface as ClassCastException in the loop.
		Vector<Hom> homsAux= (Vector<Hom>) ois.readObject();
		ois.close();
		for (Hom h:homsAux){
			
			//Solo get las versiones relativas a homs de más de una mutación y que esten incluidos en el subconjunto de thTi
			
			if (h.getIdsFOM().size()>1 && h.isThIncludedTi()){
				this.homs.put(h.getId(), h);
				this.versionsSSHOMs.put(h.getId(), h.getId());
							
				// Maps each version id, the HOM's own and each of its FOMs', to the tests that
				// kill it.
				Hashtable<String,Vector<String>> ks = h.getKillers();
				
				//Añadir a versions Kills
				Vector<String> ksshom = ks.get(h.getId());
				this.versions_testsKills.put(h.getId(), ksshom);
				
				//Añadir a test kills
				for (String t: ksshom){
					Vector<String> vk = this.tests_versionsKilled.get(t);
					if (vk==null){
						vk = new Vector<>();
						this.tests_versionsKilled.put(t, vk);
					}
					vk.add(h.getId());
				}
				
				// Añadir FOMs
				for (String fom : h.getIdsFOM()){
				    Vector<String> kfom = ks.get(fom);
					// A FOM shared by several HOMs is added from the first HOM read only, so that
					// no test lists it twice.
					if (this.versionsFoms.containsKey(fom))
						continue;
					this.versionsFoms.put(fom, fom);
					// Añadir a versions Kills
					
					this.versions_testsKills.put(fom, kfom);
					
					//Añadir a test kills
					for (String t: kfom){
						Vector<String> vk = this.tests_versionsKilled.get(t);
						if (vk==null){
							vk = new Vector<>();
							this.tests_versionsKilled.put(t, vk);
						}
						vk.add(fom);
					}
				}
			}
		}
		
	}
	
	/**
	 * Drops versions no test kills. Only killing tests add entries to tests_versionsKilled, so
	 * those versions never entered that map and it needs no cleanup.
	 */
	private void eliminarVivos() {
		Vector<String> vsToRemove = new Vector<>();
		for (String v:this.versions_testsKills.keySet()){
			Vector<String> muertes = this.versions_testsKills.get(v);
			if (muertes.size()==0)
				vsToRemove.add(v);
		}
		for (String v:vsToRemove){
			this.versions_testsKills.remove(v);
			this.versionsFoms.remove(v);
			this.versionsSSHOMs.remove(v);
			this.versionsSSHOMsReduced.remove(v);
		}
	}

	/**
	 * Keeps only FOMs that belong to some HOM chosen by reducirSSHOMs.
	 */
	private void eliminarFomsNoContenidosEnSSHOMs() {
		Hashtable<String, String> idMutants = new Hashtable<>();
		for (String sshom:this.versionsSSHOMsReduced.keySet()){
			Vector<String> mutantes = this.homs.get(sshom).getIdsFOM();
			for (String fom:mutantes){
				if (!idMutants.containsKey(fom))
					idMutants.put(fom, fom);
			}
		}
		Vector<String> vToREmove = new Vector<>();
		for (String v:this.versionsFoms.keySet()){
			if (!idMutants.containsKey(v))
				vToREmove.add(v);
		}
		for (String v:vToREmove){
			this.versionsFoms.remove(v);
		}
	}

	/**
	 * Writes one test id per line, replacing any earlier file of that name. Mode 1 selects by most
	 * kills, 2 by fewest, 3 at random.
	 */
	private Vector<String> storeReducedTestSet(int mode, Hashtable<String, String> versions, Hashtable<String, Vector<String>> testKillers, String fileName, File folder) throws IOException {
		System.out.println("Reduciendo tests: "+fileName);
		Vector<String> testFomsMax = this.reducirTestsCases(testKillers, mode);
		
		// Guarda los tests seleccionados
		File f = new File(folder.getAbsolutePath()+"/"+fileName);
		f.createNewFile();
		BufferedWriter bw = new BufferedWriter(new FileWriter(f));
		for (String t: testFomsMax)
			bw.write(t+"\n");
		bw.close();
		
		return testFomsMax;
	}
	
	/**
	 * Writes nine reduced suites, three selection modes for each of the three version sets. Mode 3
	 * uses an unseeded Random, so the random suites differ between runs. For each suite it writes
	 * a tab-separated file: a header row with the suite name and test ids, then one row per set
	 * with the cumulative score after each test.
	 */
	public void guardarDatosDElEstudio(File folder) throws IOException {
		/***
		 * 
		 * Guarda información sobre los test seleccionados
		 * 
		 */
		Hashtable<String,Vector<String>> testSuitesReduced = new Hashtable<>();
		
		// FOM MAx
		Vector<String> testFomsMax = this.storeReducedTestSet(1,this.versionsFoms, this.tests_versionsKilledFoms, "TestsFomsMax.reducedSet", folder);
		testSuitesReduced.put("TestsFomsMax", testFomsMax);
		
		// FOM Min
		Vector<String> testFomsMin = this.storeReducedTestSet(2,this.versionsFoms, this.tests_versionsKilledFoms, "TestsFomsMin.reducedSet", folder);
		testSuitesReduced.put("TestsFomsMin", testFomsMin);
		// FOM Random
		Vector<String> testFomsr = this.storeReducedTestSet(3,this.versionsFoms, this.tests_versionsKilledFoms, "TestsFomsRandom.reducedSet", folder);
		testSuitesReduced.put("TestsFomsRandom", testFomsr);
		// SSHOM MAx
		Vector<String> testSSHOMMax = this.storeReducedTestSet(1, this.versionsSSHOMs, this.tests_versionsKilledSSHOMs, "TestsSSHOMsMax.reducedSet", folder);
		testSuitesReduced.put("TestsSSHOMsMax", testSSHOMMax);
		// SSHOM min
		Vector<String> testSSHOMMin = this.storeReducedTestSet(2,this.versionsSSHOMs, this.tests_versionsKilledSSHOMs, "TestsSSHOMsMin.reducedSet", folder);
		testSuitesReduced.put("TestsSSHOMsMin", testSSHOMMin);
		// SSHOM random
		Vector<String> testSSHOMr = this.storeReducedTestSet(3,this.versionsSSHOMs,this.tests_versionsKilledSSHOMs,"TestsSSHOMsRandom.reducedSet",folder);
		testSuitesReduced.put("TestsSSHOMsRandom", testSSHOMr);
		
		//SSHOM Red Max
		Vector<String> testSSHOMRedMax = this.storeReducedTestSet(1, this.versionsSSHOMsReduced,this.tests_versionsKilledSSHOMsRed,"TestsSSHOMsReducedMax.reducedSet",folder);
		testSuitesReduced.put("TestsSSHOMsReducedMax", testSSHOMRedMax);
		// SSHOM Red Min
		Vector<String> testSSHOMRedMin = this.storeReducedTestSet(2, this.versionsSSHOMsReduced,this.tests_versionsKilledSSHOMsRed,"TestsSSHOMsReducedMin.reducedSet",folder);
		testSuitesReduced.put("TestsSSHOMsReducedMin", testSSHOMRedMin);
		// SSHOM Red random
		
		Vector<String> testSSHOMRedr = this.storeReducedTestSet(3, this.versionsSSHOMsReduced,this.tests_versionsKilledSSHOMsRed,"TestsSSHOMsReducedRandom.reducedSet",folder);
		testSuitesReduced.put("TestsSSHOMsReducedRandom", testSSHOMRedr);
		
		
		
		for (String k:testSuitesReduced.keySet()){
			
			System.out.println("Comparando scores para: "+k);
			
			Vector<String> tests = testSuitesReduced.get(k);
			CompareScores cs = this.compareScoresAchieved(k,tests);
			
			File fc = new File(folder.getAbsolutePath()+"/ComparedScores_"+k+".txt");
			fc.createNewFile();
			BufferedWriter bw = new BufferedWriter(new FileWriter(fc));
			
				// crea cabecera
			String line = cs.getTestSuiteDesc()+"\t";
			Vector<String> tests2 = cs.getTests();
			for (int i=0 ; i<tests2.size(); i++ )
				line += tests2.get(i)+"\t";
			bw.write(line+"\n");
			
				// crear cuerpo 
			for (int j=0; j<cs.getSetDataDescriptions().size();j++){
				 
				// The description already ends in a tab, so a row reads e.g. "Foms\t0.25\t0.75\t".
				line = cs.getSetDataDescriptions().get(j);
				Vector<Vector<Double>> scores = cs.getScores();
				for (int i = 0; i<scores.size(); i++)
					line += scores.get(i).get(j)+"\t";
				bw.write(line+"\n");
			}
			bw.close();
		}
	}

	/**
	 * A FOM outside every SSHOM in versionsSSHOMs becomes a version of its own in both SSHOM sets,
	 * so it is still counted there.
	 */
	private void addNotInclidedFoms(){
		Hashtable<String, String> includedFoms = new Hashtable<>();
		for ( String v:versionsSSHOMs.keySet()){
			Vector<String> muts = this.homs.get(v).getIdsFOM();
			for (String fom: muts){
				if (!includedFoms.containsKey(fom))
					includedFoms.put(fom, fom);
			}
		}
		for (String v:this.versionsFoms.keySet()){
			if (!includedFoms.containsKey(v)){
				this.versionsSSHOMs.put(v, v);
				this.versionsSSHOMsReduced.put(v, v);
			}
		}
	}

	/**
	 * Greedy cover of FOMs: repeatedly picks the SSHOM with the most FOMs not yet covered, until
	 * no SSHOM adds a new one. Buckets map that count to versions, versionIndexses holds each
	 * version's current count, and fomUsedByVersion lists the versions containing each FOM.
	 * Example: A={f1,f2,f3}, B={f3,f4}, C={f4} start at 3, 2, 1. Picking A drops B to 1, tying it
	 * with C; either one covers f4 and zeroes the other, so two SSHOMs are kept.
	 */
	private void reducirSSHOMs() {
		
		//Descripcion de reglas:
		// 1 recorrer sshoms
		// 2 recolecta fomsNoUsados y fomsUsados de cada sshom
		// 3 mantener data de #Foms UX por version
		// 4 mantener usuarios de cada foms
		// 5 obtener k maximo de foms unicos...
		// 6 recorrer versiones con k maximo y obtener primera
		// 7 almacenar versiones elegida
		
		
		Hashtable<String,String> usedFoms = new Hashtable<>();
		Hashtable<String, Integer> versionIndexses = new Hashtable<>();
		Hashtable<String,Hashtable<String,String>> fomUsedByVersion = new Hashtable<>();
		Hashtable<Integer,Hashtable<String,String>> fomsSinUsarByVersion = new Hashtable<>();
		TreeSet<Integer> fonSinUsarIndex = new TreeSet<>();
		
		
		// usedFoms is still empty here, so each count is the number of FOM ids the HOM lists.
		for (String v: versionsSSHOMs.keySet()){
			Vector<String> foms = this.homs.get(v).getIdsFOM(); 
			int fonSinUsar =0;
			for (String fom: foms){
				if (!usedFoms.containsKey(fom)){
					fonSinUsar++;
					Hashtable<String,String> usadores = fomUsedByVersion.get(fom);
					if (usadores==null){
						usadores = new Hashtable<>();
						fomUsedByVersion.put(fom, usadores);
					}
					usadores.put(v, v);
				}
			}
			if (fonSinUsar>0){
				Hashtable<String,String> sinUsar = fomsSinUsarByVersion.get(fonSinUsar);
				if (sinUsar==null){
					sinUsar = new Hashtable<>();
					fomsSinUsarByVersion.put(fonSinUsar, sinUsar);
				}
				sinUsar.put(v, v);
				fonSinUsarIndex.add(fonSinUsar);
				versionIndexses.put(v, fonSinUsar);
			}
		}

		while (fonSinUsarIndex.size()>0){
			int index = fonSinUsarIndex.last();
			Hashtable<String,String> versionsMax = fomsSinUsarByVersion.get(index);
			// Ties take whichever key the Hashtable enumerates first, so the choice among
			// equal-count candidates is not fixed.
			String v = versionsMax.get(versionsMax.keys().nextElement());
			this.versionsSSHOMsReduced.put(v,v);
			// The chosen version lists all its own uncovered FOMs, so its count reaches 0 and it
			// leaves the buckets, which makes the loop shrink.
			Vector<String> fomsUsados = this.homs.get(v).getIdsFOM();
			for (String fomUsado: fomsUsados){
				if (!usedFoms.containsKey(fomUsado)){
					usedFoms.put(fomUsado, fomUsado);
					Hashtable<String, String> homUsed = fomUsedByVersion.remove(fomUsado);
					for (String hused:homUsed.values()){
						// Every version listed under a FOM had a positive count and so has an
						// entry in versionIndexses.
						int indexUSed = versionIndexses.remove(hused);
						int nuevoIndex = indexUSed-1;
						Hashtable<String,String> homsSinUsar = fomsSinUsarByVersion.get(indexUSed);
						homsSinUsar.remove(hused);;
						// An emptied bucket is removed together with its key in fonSinUsarIndex,
						// so last() always names a non-empty bucket.
						if (homsSinUsar.size()==0){
							fomsSinUsarByVersion.remove(indexUSed);
							fonSinUsarIndex.remove(indexUSed);
						}
							
						// Versions reaching 0 fall out of every bucket and can never be picked.
						if (nuevoIndex>0){
							Hashtable<String, String> homsSinUsarNuevo = fomsSinUsarByVersion.get(nuevoIndex);
							if (homsSinUsarNuevo==null){
								homsSinUsarNuevo = new Hashtable<>();
								fomsSinUsarByVersion.put(nuevoIndex, homsSinUsarNuevo);
								fonSinUsarIndex.add(nuevoIndex);
							}
							homsSinUsarNuevo.put(hused, hused);
							versionIndexses.put(hused, nuevoIndex);;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Splits each test's killed versions by set; one version can land in several lists. Must run
	 * after the sets are final.
	 */
	private void obtenerTestKillers() {
		for (String test:this.tests_versionsKilled.keySet()){
			Vector<String> killedVs = this.tests_versionsKilled.get(test);
			Vector<String> killedVFoms= new Vector<>();
			Vector<String> killedVSSHOMs= new Vector<>();
			Vector<String> killedVSSHOMsRed= new Vector<>();
			for (String v:killedVs){
				if (this.versionsFoms.containsKey(v))
					killedVFoms.add(v);
				if (this.versionsSSHOMs.containsKey(v))
					killedVSSHOMs.add(v);
				if (this.versionsSSHOMsReduced.containsKey(v))
					killedVSSHOMsRed.add(v);
			}
			this.tests_versionsKilledFoms.put(test, killedVFoms);
			this.tests_versionsKilledSSHOMs.put(test, killedVSSHOMs);
			this.tests_versionsKilledSSHOMsRed.put(test, killedVSSHOMsRed);
		}
	}
	
	/**
	 * Greedy reduction: picks a test (most remaining kills, fewest, or at random for modes 1, 2,
	 * 3), then strikes the versions it kills from all other tests and drops tests left with no
	 * kills. It ends when every killed version is killed by some selected test. Example, mode 1:
	 * t1={a,b,c}, t2={c,d}, t3={d}. t1 goes first, t2 shrinks to {d} and ties t3, and either one
	 * finishes the set, giving two tests.
	 */
	public Vector<String> reducirTestsCases (Hashtable<String, Vector<String>> tests_versionsKilled, int selectionMode){
		//Crea el conjunto de test reducido (TR)
		//	Mientras exista el mayor valor de la llave:
		//		1 recoger test con llave de mayor valor (aleatorimente)
		//		2 añadir test recogido a TR
		//		3 eliminar test en estructuras indexTests, tests_versionsKilledAux
		// 		4 Obtener las versiones recogidas por el test
		// 		5 Para cada versión recolectada:
		//				6 Recolectar test que mataron las versiones recole-adas 
		//				7 Actualizar cada test: eliminar la versión del vector de kills dentro del nit, disminuir el indice en IndexTests.
		
		//Storage
		Vector<String> testsReduced = new Vector<> ();
		
		//auxiliares
		Hashtable<Integer, Vector<String>> indexTests = new Hashtable<> (); //key: numero de kills, vector: tests que mataron versiones
		TreeSet<Integer> nKillers = new TreeSet<>();
		Hashtable<String, Vector<String>> tests_versionsKilledAux = new Hashtable<> ();//key: test, vector: versiones que mata
		Hashtable<String, Vector<String>> versionsKilled_testsAux= new Hashtable<> ();//key: versiones, vector: tests que las matan
		
		//Inicialización de estructuras auxiliares
		Vector<String> tests = null;
		Random r = null;
		if (selectionMode==3){
			r = new Random();
			tests = new Vector<>();
		}
		
		for (String test: tests_versionsKilled.keySet()){
			
			Vector<String> killeds = tests_versionsKilled.get(test);
			// Tests killing nothing never enter the structures, so they are never selected.
			if (killeds.size()>0){
				//Inicializar datos de tests random
				if (selectionMode==3)
					tests.add(test);
				
				Vector<String> testsK = indexTests.get(killeds.size());
				if (testsK==null){
					testsK = new Vector<>();
					indexTests.put(killeds.size(), testsK);
				}
				testsK.add(test);
				
				// Copied so the caller's lists stay untouched while versions are struck out.
				Vector<String> killedsAux = new Vector<>();
				for (String k:killeds)
					killedsAux.add(k);
				tests_versionsKilledAux.put(test, killedsAux);
				
				nKillers.add(killeds.size());
				
				for (String v: killeds){
					Vector<String> testKillers = versionsKilled_testsAux.get(v);
					if (testKillers==null){
						testKillers = new Vector<>();
						versionsKilled_testsAux.put(v, testKillers);
					}
					testKillers.add(test);
				}
			}
		}
		

		//Ciclo principal
		while (nKillers.size()>0){
			
			//Dos caso (MAx y Min): seleccionar el test con mas (o mennos) killers
			// Un caso Random: seleccionar un test aleatorio
			
			int nkills = 0;
			String test = "";
			// selectionMode must be 1, 2 or 3; otherwise no test is chosen and the bucket lookup
			// below finds nothing.
			if (selectionMode ==1){
				nkills = nKillers.last();
				test = indexTests.get(nkills).get(0);
			}else if (selectionMode==2){
				nkills = nKillers.first();
				test = indexTests.get(nkills).get(0);
			}else if (selectionMode==3){
				// tests holds only candidates with remaining kills, since picked and emptied tests
				// are removed from it. So it is non-empty whenever nKillers is, and nextInt never
				// gets 0.
				int testn = r.nextInt(tests.size());
				test = tests.remove(testn);
				
				// The picked test sits in the bucket of its current remaining count, which the
				// removal below relies on.
				nkills = tests_versionsKilledAux.get(test).size();
			}
			
			
			testsReduced.add(test);
			Vector<String> testsKills = indexTests.get(nkills);
			testsKills.remove(test);
			if (testsKills.size()==0){
				indexTests.remove(nkills);
				nKillers.remove(nkills);
			}
			
			Vector<String> vskilled= tests_versionsKilledAux.remove(test);
			for (String v:vskilled){
				// Removing v here stops it being processed again. The selected test is among
				// testsToUpdate, but its list was already removed, hence the null check.
				Vector<String> testsToUpdate = versionsKilled_testsAux.remove(v);
				for (String testToUpdate: testsToUpdate){
					Vector<String> vsToUpdate = tests_versionsKilledAux.get(testToUpdate);
					if (vsToUpdate!=null){
						vsToUpdate.remove(v);
						
						//Move index
						int indexToUpdate = vsToUpdate.size(); 
						// The test lost exactly one version, so it sat in the bucket one higher.
						// This relies on each version appearing once per test list, since
						// Vector.remove drops only the first match.
						int preIndex = (indexToUpdate+1);
						
						Vector<String> indextestToUpdate = indexTests.get(preIndex);
						indextestToUpdate.remove(testToUpdate);
						if (indextestToUpdate.size()==0){
							indexTests.remove(preIndex);
							nKillers.remove(preIndex);
						}
						
						if (indexToUpdate>0){
							Vector<String> indextestToUpdate2 = indexTests.get(indexToUpdate);
							if (indextestToUpdate2==null){
								indextestToUpdate2 = new Vector<>();
								indexTests.put(indexToUpdate, indextestToUpdate2);
								nKillers.add(indexToUpdate);
							}	
							indextestToUpdate2.add(testToUpdate);
						}else{
							tests_versionsKilledAux.remove(testToUpdate);
							if (tests!=null)
								tests.remove(testToUpdate);
						}
					}
				}
			}
		}
		System.out.println("Numeor de tests seleccionados: "+testsReduced.size());
		return testsReduced;
	}
	
	/**
	 * Orders the given tests by additional kills, most first. Unlike reducirTestsCases, tests
	 * reaching 0 stay in bucket 0 and are still emitted, so the result is a reordering of all
	 * input tests. Each test must have an entry in tests_versionsKilled.
	 */
	public Vector<String> priorizarTestsCases (Vector<String> tests, Hashtable<String, Vector<String>> tests_versionsKilled){
		
		//Crea el conjunto de test ordenado (TO)
		//	Mientras queden tests por ordenar:
		//		1 recoger  primera key con listo de maximos test kills
		//		2 tomar de la llave primer test killer (test x)
		//		3 aniadir test x a conjunto ordenado TO
		//		4 eliminar test de las estructuras indexTests, tests_versionsKilledAux
		// 		5 Obtener las versiones recogidas por el test
		// 		6 Para cada versión recolectada:
		//				7 Recolectar test que mataron las versiones recole-adas (eliminar la versión de versionsKilled_testsAux).
		//				8 Actualizar cada test: eliminar la versión del vector de kills dentro del nit, disminuir el indice en IndexTests.
		
		//Storage
		Vector<String> testsOrdered = new Vector<> ();
		
		//auxiliares
		Hashtable<Integer, Vector<String>> indexTests = new Hashtable<> (); //key: numero de kills, vector: tests que mataron versiones
		TreeSet<Integer> nKillers = new TreeSet<>();
		Hashtable<String, Vector<String>> tests_versionsKilledAux = new Hashtable<> ();//key: test, vector: versiones que mata
		Hashtable<String, Vector<String>> versionsKilled_testsAux= new Hashtable<> ();//key: versiones, vector: tests que las matan
		//Inicialización de estructuras auxiliares
		for (String test: tests){
			
			Vector<String> killeds = tests_versionsKilled.get(test);
			
			Vector<String> testsK = indexTests.get(killeds.size());
			if (testsK==null){
				testsK = new Vector<>();
				indexTests.put(killeds.size(), testsK);
			}
			testsK.add(test);
			
			Vector<String> killedsAux = new Vector<>();
			for (String k:killeds)
				killedsAux.add(k);
			tests_versionsKilledAux.put(test, killedsAux);
			
			nKillers.add(killeds.size());
			
			for (String v: killeds){
				Vector<String> testKillers = versionsKilled_testsAux.get(v);
				if (testKillers==null){
					testKillers = new Vector<>();
					versionsKilled_testsAux.put(v, testKillers);
				}
				testKillers.add(test);
			}
		}
		

		//Ciclo principal
		while (tests_versionsKilledAux.size()>0){
			//1 recoger  primera key con listo de maximos test kills
			int nkills = nKillers.last();
			//		2 tomar de la llave primer test killer (test x)
			String test = indexTests.get(nkills).get(0);
			
			testsOrdered.add(test);
			Vector<String> testsKills = indexTests.get(nkills);
			testsKills.remove(test);
			if (testsKills.size()==0){
				indexTests.remove(nkills);
				nKillers.remove(nkills);
			}
			
			Vector<String> vskilled= tests_versionsKilledAux.remove(test);
			for (String v:vskilled){
				Vector<String> testsToUpdate = versionsKilled_testsAux.remove(v);
				for (String testToUpdate: testsToUpdate){
					Vector<String> vsToUpdate = tests_versionsKilledAux.get(testToUpdate);
					if (vsToUpdate!=null){
						vsToUpdate.remove(v);
						
						//Move index
						int indexToUpdate = vsToUpdate.size(); 
						int preIndex = (indexToUpdate+1);
						
						Vector<String> indextestToUpdate = indexTests.get(preIndex);
						indextestToUpdate.remove(testToUpdate);
						if (indextestToUpdate.size()==0){
							indexTests.remove(preIndex);
							nKillers.remove(preIndex);
						}
						
						
						// Bucket 0 is kept, so tests with nothing new to kill come out last, in
						// bucket order.
						Vector<String> indextestToUpdate2 = indexTests.get(indexToUpdate);
						if (indextestToUpdate2==null){
							indextestToUpdate2 = new Vector<>();
							indexTests.put(indexToUpdate, indextestToUpdate2);
						}
							
						indextestToUpdate2.add(testToUpdate);
						nKillers.add(indexToUpdate);
					}
				}
			}
		}
		System.out.println("Numeor de tests ordenados: "+testsOrdered.size());
		return testsOrdered;
	}

	
	/**
	 * Cumulative mutation score per set after each prefix of orderTests: distinct killed versions
	 * over set size. Example: with 4 FOMs, a first test killing 1 and a second killing 2 more give
	 * 0.25, then 0.75. An empty set gives 0/0.0, i.e. NaN, not an exception.
	 */
	public CompareScores compareScoresAchieved(String testD,Vector<String> orderTests){
	
		Vector<String> data = new Vector<String> ();
		data.add("Foms\t");
		data.add("SSHOMs\t");
		data.add("SSHOMsRed\t");
		CompareScores cs = new CompareScores(testD, data);
		
		TreeSet<String> killedFoms = new TreeSet<>();
		TreeSet<String> killedSSHOMs = new TreeSet<>();
		TreeSet<String> killedSSHOMsRed = new TreeSet<>();
		
		double scoreFom = 0;
		double nvFoms = this.versionsFoms.size();
		double scoreSSHOM = 0;
		double nvSSHOM = this.versionsSSHOMs.size();
		double scoreSSHOMRed = 0;
		double nvSSHOMRed = this.versionsSSHOMsReduced.size();
		// Every test must have an entry in the three killer maps built from tests_versionsKilled,
		// or addAll receives null.
		for (String test: orderTests){
			
			Vector<String> vskfoms = this.tests_versionsKilledFoms.get(test);
			killedFoms.addAll(vskfoms);
			scoreFom = killedFoms.size()/(double) nvFoms;
			
			Vector<String> vskSSHOM = this.tests_versionsKilledSSHOMs.get(test);
			killedSSHOMs.addAll(vskSSHOM);
			scoreSSHOM = killedSSHOMs.size()/(double) nvSSHOM;
			
			Vector<String> vskSSHOMRed = this.tests_versionsKilledSSHOMsRed.get(test);
			killedSSHOMsRed.addAll(vskSSHOMRed);
			scoreSSHOMRed= killedSSHOMsRed.size()/(double) nvSSHOMRed;
			
			// Row order must match the descriptions added above.
			Vector<Double> dataRow = new Vector<> ();
			dataRow.add(scoreFom);
			dataRow.add(scoreSSHOM);
			dataRow.add(scoreSSHOMRed);
			cs.addData(test, dataRow);
		}
		return cs;
	}


	
}
