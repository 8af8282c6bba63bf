/*
 * Reads a killing matrix of tests against mutant versions. Versions with one mutant go to
 * versionsFoms and versions with several go to versionsSSHOMs. A greedy pass then picks a subset
 * of SSHOMs that still contains every mutant found in any SSHOM. The constructor runs its steps in
 * a fixed order: read the matrix, drop versions no test kills, reduce the SSHOMs, optionally trim
 * FOMs, add FOMs missing from every SSHOM to both SSHOM sets, and finally project each test's
 * kills onto the three sets. The public methods then reduce test suites against each set by greedy
 * max, greedy min or random choice, optionally reorder them, and write the suites and their
 * cumulative mutation-score curves to a folder. Later methods only read the tables that the
 * constructor fills; they work on copies.
 */
package solnerel.analysisSSHOMs;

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

public class MatrizCompleta {
	
	/**
	 * Source of Version objects by id; every version id read from the matrix must be present here,
	 * because the lookups are dereferenced without a null check.
	 */
	private GeneratedMutantsResults gmr;	
	private Hashtable<String, Vector<String>> versions_testsKills;//vesion y vector de test que la matan
	private Hashtable<String, Vector<String>> tests_versionsKilled;//test y vector de versiones que mata
	/**
	 * Versions with more than one mutant that some test kills, plus, after addNotInclidedFoms,
	 * one-mutant versions whose mutant appears in no such version. Key and value are the same id,
	 * so the table is used as a set.
	 */
	private Hashtable<String, String> versionsSSHOMs;
	/**
	 * Subset of versionsSSHOMs chosen by reducirSSHOMs whose mutants together cover every mutant
	 * found in versionsSSHOMs, plus the FOMs added by addNotInclidedFoms.
	 */
	private Hashtable<String, String> versionsSSHOMsReduced;
	/**
	 * One-mutant versions that at least one test kills, possibly trimmed by
	 * eliminarFomsNoContenidosEnSSHOMs.
	 */
	private Hashtable<String, String> versionsFoms;
	/**
	 * These three tables project tests_versionsKilled onto versionsFoms, versionsSSHOMs and
	 * versionsSSHOMsReduced. obtenerTestKillers fills them once, and every test in the matrix
	 * header gets an entry, even an empty one.
	 */
	private Hashtable<String, Vector<String>> tests_versionsKilledFoms;
	private Hashtable<String, Vector<String>> tests_versionsKilledSSHOMs;
	private Hashtable<String, Vector<String>> tests_versionsKilledSSHOMsRed;
	
	
	/**
	 * The call order matters. eliminarVivos must come before reducirSSHOMs so that unkilled
	 * versions are never chosen. The FOM trimming and addition must come before
	 * obtenerTestKillers, because that step copies set membership into the per-test tables.
	 */
	public MatrizCompleta(GeneratedMutantsResults g, File matrizCompleta, boolean eliminarFoms) throws IOException{
		gmr= g;
		versions_testsKills = new Hashtable<String, Vector<String>>();
		tests_versionsKilled = new Hashtable<String, Vector<String>>();
		versionsSSHOMs=new Hashtable<String, String>();
		versionsFoms=new Hashtable<String, String>();
		versionsSSHOMsReduced=new Hashtable<String, String>();
		tests_versionsKilledFoms=new Hashtable<String, Vector<String>>();
		tests_versionsKilledSSHOMs=new Hashtable<String, Vector<String>>();
		tests_versionsKilledSSHOMsRed=new Hashtable<String, Vector<String>>();
		System.out.println("leyendo matriz");
		leerMatriz(matrizCompleta);
		eliminarVivos();
		System.out.println("Reduciendo SSHOMs");
		reducirSSHOMs();
		if(eliminarFoms)
			eliminarFomsNoContenidosEnSSHOMs();
		System.out.println("N\u00famero SSHOMs: "+versionsSSHOMs.size());
		System.out.println("N\u00famero SSHOMsRed: "+versionsSSHOMsReduced.size());
		System.out.println("A\u00f1adiendo FOMs a los SSHOMs");
		addNotInclidedFoms();
		System.out.println("Obteniendo los test killers de FOM, SSHOMs y SSHOMReduced");
		obtenerTestKillers();
		System.out.println("Constructor finalizado");
	}
	
	/**
	 * Removes every version with an empty kill list from all version tables. Ids are collected
	 * first because removing from a Hashtable while iterating its key set makes the fail-fast
	 * iterator throw. tests_versionsKilled needs no change, since an unkilled version was never
	 * added to any test's list.
	 */
	private void eliminarVivos(){
		Vector<String> vsToRemove=new Vector<String>();
		for(String v: versions_testsKills.keySet()){
			Vector<String> muertes=versions_testsKills.get(v);
			if(muertes.size()==0)
				vsToRemove.add(v);
		}
		for(String v:vsToRemove){
			versions_testsKills.remove(v);
			versionsFoms.remove(v);
			versionsSSHOMs.remove(v);
			versionsSSHOMsReduced.remove(v);
		}
	}

	/**
	 * Keeps only the FOMs whose mutant id occurs in some version of versionsSSHOMsReduced;
	 * idMutants serves as the set of those ids.
	 */
	private void eliminarFomsNoContenidosEnSSHOMs(){
		Hashtable<String, String> idMutants=new Hashtable<String, String>();
		Hashtable<String, Version> versiones= gmr.getVersiones();
		for(String sshom: versionsSSHOMsReduced.keySet()){
			Vector<Mutant> mutantes= versiones.get(sshom).getMutantes();
			for(Mutant m: mutantes){
				if(!idMutants.containsKey(m.getId()))
					idMutants.put(m.getId(), m.getId());
			}
		}
		
		Vector<String> vToREmove=new Vector<String>();
		
		for(String v:versionsFoms.keySet()){
			// A FOM's mutant is element 0 of its mutant list, since leerMatriz sent only versions
			// with at most one mutant to versionsFoms.
			String idM= versiones.get(v).getMutantes().get(0).getId();
			if(!idMutants.containsKey(idM)){
				vToREmove.add(v);
			}
		}
		
		for(String v: vToREmove)
			versionsFoms.remove(v);
	}
	
	/**
	 * Reduces the tests for one version set in the given mode (1 max, 2 min, 3 random), optionally
	 * reorders them, and writes one test id per line to folder/fileName. FileWriter replaces any
	 * earlier content. The returned list is in exactly the written order.
	 */
	private Vector<String> storeReducedTestSet(int mode,Hashtable<String, String> versions, Hashtable<String, Vector<String>> testKillers, String fileName, File folder, boolean ordenar, boolean eleminarVersionesMuertasAlOrdenar) throws IOException{
		System.out.println("Reduciendo tests: "+fileName);
		Vector<String> testFomsMax = reducirTestsCases(testKillers, mode);
		if(ordenar){
			// With the flag set, the order discounts versions already killed by earlier tests;
			// otherwise tests are sorted only by their total kill count.
			if(eleminarVersionesMuertasAlOrdenar)
				testFomsMax = priorizarTestsCases(testFomsMax, testKillers);
			else
				testFomsMax = priorizarTestsCasesSinEliminar(testFomsMax, testKillers);				
		}
		File f = new File(folder.getAbsolutePath()+"/"+fileName);
		f.createNewFile();
		BufferedWriter bw = new BufferedWriter(new FileWriter(f));
		for(String t:testFomsMax){
			bw.write(t+"\n");
		}
		bw.close();
		
		return testFomsMax;
	}
	
	/**
	 * Builds nine suites, one per selection mode for each of the three version sets, and writes
	 * ComparedScores_<name>.txt for each. Every suite is scored against all three version sets,
	 * not only the one it was reduced for. This shows, for example, how much of the SSHOM sets a
	 * suite built from FOMs kills.
	 */
	public void guardarDatosDElEstudio(File folder, boolean ordenar, boolean eleminarVersionesMuertasAlOrdenar) throws IOException{

		Hashtable<String, Vector<String>> testSuitesReduced=new Hashtable<String, Vector<String>>();
		
		Vector<String> testFomsMax=storeReducedTestSet(1, versionsFoms, tests_versionsKilledFoms, "TestsFomsMax.reducedSet", folder, ordenar, eleminarVersionesMuertasAlOrdenar);		
		testSuitesReduced.put("TestsFomsMax", testFomsMax);
		
		Vector<String> testFomsMin = storeReducedTestSet(2, versionsFoms, tests_versionsKilledFoms, "TestsFomsMin.reducedSet", folder, ordenar, eleminarVersionesMuertasAlOrdenar);		
		testSuitesReduced.put("TestsFomsMin", testFomsMin);
		

		Vector<String> testFomsr = storeReducedTestSet(3, versionsFoms, tests_versionsKilledFoms, "TestsFomsRandom.reducedSet", folder, ordenar, eleminarVersionesMuertasAlOrdenar);		
		testSuitesReduced.put("TestsFomsRandom", testFomsr);
		

		Vector<String> testSSHOMMax = storeReducedTestSet(1, versionsSSHOMs, tests_versionsKilledSSHOMs, "TestsSSHOMsMax.reducedSet", folder, ordenar, eleminarVersionesMuertasAlOrdenar);
		testSuitesReduced.put("TestsSSHOMsMax", testSSHOMMax);

		Vector<String> testSSHOMMin = storeReducedTestSet(2, versionsSSHOMs, tests_versionsKilledSSHOMs, "TestsSSHOMsMin.reducedSet", folder, ordenar, eleminarVersionesMuertasAlOrdenar);
		testSuitesReduced.put("TestsSSHOMsMin", testSSHOMMin);
		
		Vector<String> testSSHOMr = storeReducedTestSet(3, versionsSSHOMs, tests_versionsKilledSSHOMs, "TestsSSHOMsRandom.reducedSet", folder, ordenar, eleminarVersionesMuertasAlOrdenar);
		testSuitesReduced.put("TestsSSHOMsRandom", testSSHOMr);

		Vector<String> testSSHOMRedMax = storeReducedTestSet(1, versionsSSHOMsReduced, tests_versionsKilledSSHOMsRed, "TestsSSHOMsReducedMax.reducedSet", folder, ordenar, eleminarVersionesMuertasAlOrdenar);
		testSuitesReduced.put("TestsSSHOMsReducedMax", testSSHOMRedMax);

		Vector<String> testSSHOMRedMin = storeReducedTestSet(2, versionsSSHOMsReduced, tests_versionsKilledSSHOMsRed, "TestsSSHOMsReducedMin.reducedSet", folder, ordenar, eleminarVersionesMuertasAlOrdenar);
		testSuitesReduced.put("TestsSSHOMsReducedMin", testSSHOMRedMin);
		
		Vector<String> testSSHOMRedr = storeReducedTestSet(3, versionsSSHOMsReduced, tests_versionsKilledSSHOMsRed, "TestsSSHOMsReducedRandom.reducedSet", folder, ordenar, eleminarVersionesMuertasAlOrdenar);
		testSuitesReduced.put("TestsSSHOMsReducedRandom", testSSHOMRedr);
			
		for(String k:testSuitesReduced.keySet()){
			
			System.out.println("Comparando scores para: "+k);
			Vector<String> tests=testSuitesReduced.get(k);
			
			CompareScores cs = compareScoresAchieved(k, tests);
			
			
			File fc = new File(folder.getAbsolutePath()+"/ComparedScores_"+k+".txt");
			fc.createNewFile();
			
			BufferedWriter bw=new BufferedWriter(new FileWriter(fc));
			// The first line holds the suite name, then its tests in order. Each following line
			// starts with a description and holds the j-th value of every score row, so column i
			// is the score after the first i+1 tests.
			String line = cs.getTestSuiteDesc()+"\t";
			Vector<String> tests2=cs.getTests();
			for(int i=0; i<tests2.size(); i++) line+=tests2.get(i)+"\t";
			bw.write(line+"\n");

			for(int j=0; j<cs.getSetDataDescriptions().size(); j++){
				line=cs.getSetDataDescriptions().get(j);
				Vector<Vector<Double>> scores = cs.getScores();
				for(int i=0; i< scores.size(); i++)
					line+=scores.get(i).get(j)+"\t";
				bw.write(line+"\n");				
			}
			
			bw.close();
		}
	}
	
	
	/**
	 * Repeats the random reduction 30 times per version set and saves each run as its own numbered
	 * .reducedSet file. It then writes every run's curves, plus mean curves per set, into one
	 * ComparedScores_30Randoms.txt. Each run draws from a new unseeded Random, so runs differ and
	 * cannot be reproduced.
	 */
	public void guardarDatosDElEstudio30VecesRandom(File folder, boolean ordenar, boolean eleminarVersionesMuertasAlOrdenar) throws IOException{
		
		
		Hashtable<String, Vector<String>> testSuitesReducedFOM=new Hashtable<String, Vector<String>>();
		Hashtable<String, Vector<String>> testSuitesReducedSSHOM=new Hashtable<String, Vector<String>>();
		Hashtable<String, Vector<String>> testSuitesReducedSSHOMRed=new Hashtable<String, Vector<String>>();
		
		

		for(int i=0;i<30;i++){
			Vector<String> testFomsr = storeReducedTestSet(3, versionsFoms, tests_versionsKilledFoms, "TestsFomsRandom"+i+".reducedSet", folder, ordenar, eleminarVersionesMuertasAlOrdenar);		
			testSuitesReducedFOM.put("TestsFomsRandom"+i, testFomsr);
		
			Vector<String> testSSHOMr = storeReducedTestSet(3, versionsSSHOMs, tests_versionsKilledSSHOMs, "TestsSSHOMsRandom"+i+".reducedSet", folder, ordenar, eleminarVersionesMuertasAlOrdenar);
			testSuitesReducedSSHOM.put("TestsSSHOMsRandom"+i, testSSHOMr);
		
			Vector<String> testSSHOMRedr = storeReducedTestSet(3, versionsSSHOMsReduced, tests_versionsKilledSSHOMsRed, "TestsSSHOMsReducedRandom"+i+".reducedSet", folder, ordenar, eleminarVersionesMuertasAlOrdenar);
			testSuitesReducedSSHOMRed.put("TestsSSHOMsReducedRandom"+i, testSSHOMRedr);
		
		}	
		
		
		File fc = new File(folder.getAbsolutePath()+"/ComparedScores_30Randoms.txt");
		fc.createNewFile();
		BufferedWriter bw=new BufferedWriter(new FileWriter(fc));
		
		// Mean lines are gathered across the three escribirConMedias calls and written only after
		// all the curves, so the file ends with three blocks of mean lines, each followed by a
		// blank line.
		Vector<String> medias=new Vector<String>();
		escribirConMedias(bw, testSuitesReducedFOM, "testFOMs",medias);
		escribirConMedias(bw, testSuitesReducedSSHOM, "testSSHOMs",medias);
		escribirConMedias(bw, testSuitesReducedSSHOMRed, "testSSHOMREds",medias);
		
		for(String s: medias)
			bw.write(s);
		
		
		bw.close();
		
	}
	
	/**
	 * Writes each suite's curves in TreeSet order, which is lexicographic, so "Random10" comes
	 * before "Random2". It then appends to medias three lines that average the score columns 0, 1
	 * and 2 over all suites, position by position.
	 */
	private void escribirConMedias(BufferedWriter bw, Hashtable<String, Vector<String>> testSuitesReduced, String desc, Vector<String> medias) throws IOException{
		
		TreeSet<String> orderK=new TreeSet<String>();
		orderK.addAll(testSuitesReduced.keySet());
		
		Vector<CompareScores> compScores = new Vector<CompareScores>();
		
		// Ends as the largest row index seen, which is the length of the longest suite minus one.
		// It decides how many mean columns are written.
		int maxDataScore=0;
		
		for(String k:orderK){
			
			System.out.println("Comparando scores para: "+k);
			Vector<String> tests=testSuitesReduced.get(k);
			
			CompareScores cs = compareScoresAchieved(k, tests);
			
			compScores.add(cs);
			
			String line = cs.getTestSuiteDesc()+"\t";
			Vector<String> tests2=cs.getTests();
			for(int i=0; i<tests2.size(); i++) line+=tests2.get(i)+"\t";
			bw.write(line+"\n");

			for(int j=0; j<cs.getSetDataDescriptions().size(); j++){
				line=cs.getSetDataDescriptions().get(j);
				Vector<Vector<Double>> scores = cs.getScores();
				for(int i=0; i< scores.size(); i++){
					if(maxDataScore<i)
						maxDataScore=i;
					line+=scores.get(i).get(j)+"\t";
				}
				bw.write(line+"\n");				
			}
			bw.write("\n");
			bw.write("\n");
		}
		
		
		
		// The FOM, SSHOM or SSHOMRed part of each label names the score column being averaged;
		// desc names the version set the suites were reduced for.
		String lineF="Mean FOM_"+desc+"\t";
		String lineS="Mean SSHOM_"+desc+"\t";
		String lineSR="Mean SSHOMRed_"+desc+"\t";
		
		// At position i, a suite with fewer than i+1 tests contributes its last score, because its
		// curve stays flat once all its tests have run. Example: for suites of 3 and 5 tests, i=4
		// averages row 2 of the first with row 4 of the second.
		for(int i=0;i<=maxDataScore;i++){
			
			Vector<Double> fomMean=new Vector<Double>();
			Vector<Double> sshomMean=new Vector<Double>();
			Vector<Double> sshomRedMean=new Vector<Double>();
			
			for(CompareScores cs: compScores){
				if(i< cs.getScores().size()){
					fomMean.add(cs.getScores().get(i).get(0));
					sshomMean.add(cs.getScores().get(i).get(1));
					sshomRedMean.add(cs.getScores().get(i).get(2));
				}else{
					fomMean.add(cs.getScores().get(cs.getScores().size()-1).get(0));
					sshomMean.add(cs.getScores().get(cs.getScores().size()-1).get(1));
					sshomRedMean.add(cs.getScores().get(cs.getScores().size()-1).get(2));
					
				}
			}
			
			double meanF=0;
			double meanS=0;
			double meanSR=0;
			
			
			for(int k=0;k<fomMean.size();k++){
				meanF+=fomMean.get(k);
				meanS+=sshomMean.get(k);
				meanSR+=sshomRedMean.get(k);
			}
			
			// Each list holds exactly one value per suite, so every divisor is the number of
			// suites, 30 in the random study.
			meanF=meanF/fomMean.size();
			meanS=meanS/sshomMean.size();
			meanSR=meanSR/sshomRedMean.size();
			
			lineF+=meanF+"\t";
			lineS+=meanS+"\t";
			lineSR+=meanSR+"\t";
		}
		
		lineF+="\n";
		lineS+="\n";
		lineSR+="\n";
		
		medias.add(lineF);
		medias.add(lineS);
		medias.add(lineSR);
		medias.add("\n");		
	}
	
	/**
	 * Skips lines until one equals "Killing Matrix". The next line is a tab-separated header whose
	 * columns from index 1 are test ids. Then comes one row per version until a line equals "Costs
	 * Matrix". If either marker is missing, readLine eventually returns null and equals throws a
	 * NullPointerException.
	 */
	private void leerMatriz(File f) throws IOException{
		BufferedReader br= new BufferedReader(new FileReader(f));
		String line = br.readLine();
		while(!line.equals("Killing Matrix"))
			line=br.readLine();
		line=br.readLine();
		String []tests=line.split("\t");
		
		// Column 0 is skipped because rows use it for the version id; cell i of a row refers to
		// tests[i].
		for(int i=1;i<tests.length;i++){			
			String test = tests[i];
			tests_versionsKilled.put(test, new Vector<String>());
		}
		
		line=br.readLine();
		while(!line.equals("Costs Matrix")){
		
			String[]muertes=line.split("\t");
			String version=muertes[0];
			// The version's mutant count picks its table: more than one goes to versionsSSHOMs,
			// otherwise versionsFoms.
			if(gmr.getVersiones().get(version).getMutantes().size()>1)
				versionsSSHOMs.put(version, version);
			else
				versionsFoms.put(version, version);
			
			Vector<String> kills = new Vector<String>();
			versions_testsKills.put(version, kills);
			
			// A cell starting with X marks a kill. Example: header "\tt1\tt2\tt3" with row
			// "v7\tX\t\tX" records v7 as killed by t1 and t3, in both directions.
			for(int i=1;i<muertes.length;i++){
				String muerte=muertes[i];
				if(muerte.startsWith("X")){
					kills.add(tests[i]);
					tests_versionsKilled.get(tests[i]).add(version);
				}
			}
				
			line=br.readLine();
		}
		br.close();
	}
	
	/**
	 * Collects every mutant id found in versionsSSHOMs. It then puts each FOM whose mutant is not
	 * among those ids into both SSHOM sets, so both sets also account for mutants that only appear
	 * alone. This runs after reducirSSHOMs, so the added FOMs never take part in the greedy
	 * choice.
	 */
	private void addNotInclidedFoms(){
		Hashtable<String, String> includedFoms= new Hashtable<String, String>();
		
		for(String v:versionsSSHOMs.keySet()){
			Vector<Mutant> muts=gmr.getVersiones().get(v).getMutantes();
			for(Mutant m: muts){
				String id=m.getId();
				if(!includedFoms.containsKey(id))
					includedFoms.put(id, id);
			}
		}
		
		
		for(String v:versionsFoms.keySet()){
			String id=gmr.getVersiones().get(v).getMutantes().get(0).getId();
			if(!includedFoms.containsKey(id)){
				versionsSSHOMs.put(v,v);
				versionsSSHOMsReduced.put(v,v);
			}
		}
				
	}
	
	//Selecciona de forma voraz los SSHOMs que contienen más FOMs aún no usados.
	private void reducirSSHOMs(){
		// usedFoms marks covered mutant ids, and fomUsedByVersion maps a mutant id to the versions
		// that contain it. fomsSinUsarByVersion groups versions by how many of their mutants are
		// still uncovered, fonSinUsarIndex keeps those counts sorted, and versionIndexses gives
		// each version's current count. A version sits in a bucket exactly while its count is
		// above zero.
		Hashtable<String, String> usedFoms= new Hashtable<String, String>();
		Hashtable<String, Integer> versionIndexses = new Hashtable<String, Integer>();
		Hashtable<String, Hashtable<String, String>> fomUsedByVersion = new Hashtable<String, Hashtable<String, String>>();
		Hashtable<Integer, Hashtable<String, String>>  fomsSinUsarByVersion= new Hashtable<Integer, Hashtable<String, String>>();
		TreeSet<Integer> fonSinUsarIndex = new TreeSet<Integer>();
		// usedFoms is still empty here, so each version's starting count is its number of mutants.
		for(String v:versionsSSHOMs.keySet()){
			Vector<Mutant> foms= gmr.getVersiones().get(v).getMutantes();
			int fonSinUsar=0;
			for(Mutant fom:foms){
				if(!usedFoms.containsKey(fom.getId())){
					fonSinUsar++;	
					Hashtable<String, String> usadores=fomUsedByVersion.get(fom.getId());
					if(usadores==null){ 
						usadores= new Hashtable<String, String>();
						fomUsedByVersion.put(fom.getId(), usadores);
					}
					usadores.put(v,v);
				}
			}	
			if(fonSinUsar>0){
				Hashtable<String, String> sinUsar=fomsSinUsarByVersion.get(fonSinUsar);
				if(sinUsar==null){
					sinUsar=new Hashtable<String, String>();
					fomsSinUsarByVersion.put(fonSinUsar, sinUsar);
				}
				sinUsar.put(v,v);
				fonSinUsarIndex.add(fonSinUsar);
				versionIndexses.put(v, fonSinUsar);
			}
		}
		
		
		// Each round adds a version from the highest bucket to the reduced set. For each mutant it
		// newly covers, every version containing that mutant moves down one bucket and is dropped
		// at zero. The chosen version also falls to zero this way, which removes it from the
		// index. The loop ends when every mutant of every SSHOM is covered.
		while(fonSinUsarIndex.size()>0){
			
			int index=fonSinUsarIndex.last();
			Hashtable<String, String> versionsMax = fomsSinUsarByVersion.get(index);
			// Takes whichever key the Hashtable enumerates first, so ties between versions with
			// equal counts are broken arbitrarily.
			String v=versionsMax.get(versionsMax.keys().nextElement());
			versionsSSHOMsReduced.put(v,v);
			Vector<Mutant> fomsUsados= gmr.getVersiones().get(v).getMutantes();
			for(Mutant fomUsado:fomsUsados){
				if(!usedFoms.containsKey(fomUsado.getId())){	
					usedFoms.put(fomUsado.getId(), fomUsado.getId());
					Hashtable<String, String> homUsed=fomUsedByVersion.remove(fomUsado.getId());
					// Example: A={m1,m2,m3}, B={m3,m4} and C={m4} start at 3, 2 and 1. Choosing A
					// covers m1, m2 and m3; A falls to 0 and B to 1, leaving B and C in bucket 1.
					// Choosing either of them covers m4 and empties the index, so the result is
					// {A,B} or {A,C}.
					for(String hused: homUsed.values()){ 
						int indexUSed= versionIndexses.remove(hused);
						int nuevoIndex=indexUSed-1;
						Hashtable<String, String> homsSinUsar=fomsSinUsarByVersion.get(indexUSed);
						
						homsSinUsar.remove(hused);
						if(homsSinUsar.size()==0){
							fomsSinUsarByVersion.remove(indexUSed);
							fonSinUsarIndex.remove(indexUSed);
						}
							
						if(nuevoIndex>0){
							Hashtable<String, String> homsSinUsarNuevo=fomsSinUsarByVersion.get(nuevoIndex);
							if(homsSinUsarNuevo==null){
								homsSinUsarNuevo=new Hashtable<String, String>();
								fomsSinUsarByVersion.put(nuevoIndex, homsSinUsarNuevo);
								fonSinUsarIndex.add(nuevoIndex);
							}
							homsSinUsarNuevo.put(hused, hused);
							versionIndexses.put(hused, nuevoIndex);
						}
						
					}
				}	
			}			
		}
		
		
		
	}
	
	/**
	 * Splits each test's killed versions by the three version sets. A version in several sets,
	 * such as an added FOM that sits in all three, is listed in each. This copies membership at
	 * call time, so later changes to the version tables are not reflected.
	 */
	private void obtenerTestKillers(){
		
		for(String test:tests_versionsKilled.keySet()){
			Vector<String> killedVs= tests_versionsKilled.get(test);
			Vector<String> killedVFoms= new Vector<String>();
			Vector<String> killedVSSHOMs= new Vector<String>();
			Vector<String> killedVSSHOMsRed= new Vector<String>();
			for(String v:killedVs){
				if(versionsFoms.containsKey(v))
					killedVFoms.add(v);
				if(versionsSSHOMs.containsKey(v))
					killedVSSHOMs.add(v);
				if(versionsSSHOMsReduced.containsKey(v))
					killedVSSHOMsRed.add(v);
			}
			tests_versionsKilledFoms.put(test, killedVFoms);
			tests_versionsKilledSSHOMs.put(test, killedVSSHOMs);
			tests_versionsKilledSSHOMsRed.put(test, killedVSSHOMsRed);
		}
		
	}
	
	/**
	 * Greedy reduction that returns tests in selection order until every version killed by some
	 * input test is killed by a chosen one. Mode 1 picks a test killing the most still-unkilled
	 * versions, mode 2 the fewest (at least one), and mode 3 a random test that still kills
	 * something. Any other mode finds no bucket for a count of 0 and throws. The kill lists are
	 * copied, so the input table is left unchanged.
	 */
	public Vector<String> reducirTestsCases(Hashtable<String, Vector<String>> tests_versionsKilled, int selectionMode){
		Vector<String> testsReduced = new Vector<String>();
		// indexTests groups tests by how many still-unkilled versions they kill, and nKillers
		// keeps the non-empty counts sorted. versionsKilled_testsAux is the reverse map from a
		// version to the tests that kill it.
		Hashtable<Integer, Vector<String>> indexTests = new Hashtable<Integer, Vector<String>>();
		TreeSet<Integer> nKillers= new TreeSet<Integer>();
		
		//Obtenemos los tests y versiones matadas por esos tests.
		Hashtable<String, Vector<String>> tests_versionsKilledAux = new Hashtable<String, Vector<String>>();
		Hashtable<String, Vector<String>> versionsKilled_testsAux = new Hashtable<String, Vector<String>>();
		Vector<String> tests=null;
		Random r=null;
		if(selectionMode==3){
			r = new Random();
			tests=new Vector<String>();
		}
		
		for(String test:tests_versionsKilled.keySet()){
			Vector<String> killeds= tests_versionsKilled.get(test);
			// Tests that kill nothing are never indexed, so they can never be selected.
			if(killeds.size()>0){
				if(selectionMode==3)
					tests.add(test);
				Vector<String> testsK = indexTests.get(killeds.size());
				if(testsK==null){ 
					testsK= new Vector<String>();
					indexTests.put(killeds.size(), testsK);
				}
	
				testsK.add(test);
				Vector<String> killedsAux= new Vector<String>();
				for(String k:killeds)
					killedsAux.add(k);			
				tests_versionsKilledAux.put(test, killedsAux);
				nKillers.add(killeds.size());
				
				for(String v:killeds){
					Vector<String> testKillers=versionsKilled_testsAux.get(v);
					if(testKillers==null){ 
						testKillers= new Vector<String>();
						versionsKilled_testsAux.put(v,testKillers);
					}
					
					testKillers.add(test);			
				}			
			}
		}
		
		//Cuando nKillers sea 0 es porque ya hay en testsAux hay tests que no matan nada.
		while(nKillers.size()>0){
		
			// Example in mode 1: t1 kills {a,b,c}, t2 kills {c,d} and t3 kills {d}. t1 is chosen,
			// and losing c moves t2 to bucket 1 behind t3. t3 is chosen next, and losing d drops
			// t2 to zero, so the result is [t1, t3].
			int nkills=0;		
			String test="";
			
			if(selectionMode==1){
				//TestsMax				
				nkills=nKillers.last();
				test=indexTests.get(nkills).get(0);
			}else if(selectionMode==2){
				//TestsMin
				nkills=nKillers.first();
				test=indexTests.get(nkills).get(0);
			}else if(selectionMode==3){
				//Random			
				int testn=r.nextInt(tests.size());				
				// The random pool loses each picked test and each test that falls to zero, so
				// every draw adds at least one new kill.
				test = tests.remove(testn);				
				nkills=tests_versionsKilledAux.get(test).size();
			}
				
			//lo metemos en los reducidos.
			testsReduced.add(test);
			
			//Lo quitamos del índice.
			Vector<String> testsKills= indexTests.get(nkills);
			testsKills.remove(test);
			if(testsKills.size()==0){
				indexTests.remove(nkills);				
				nKillers.remove(nkills);
			}
			
			// Removing the chosen test's entry first means the update loop skips it, because
			// vsToUpdate is null. Removing each version from versionsKilled_testsAux means it is
			// processed only once.
			Vector<String> vskilled = tests_versionsKilledAux.remove(test);
			for(String v:vskilled){
				Vector<String> testsToUpdate = versionsKilled_testsAux
						.remove(v);
				for (String testToUpdate : testsToUpdate) {
					Vector<String> vsToUpdate = tests_versionsKilledAux
							.get(testToUpdate);
					if (vsToUpdate != null) {
						vsToUpdate.remove(v);
						int indexToUpdate = vsToUpdate.size();
						// vsToUpdate has just lost v, so the test's old bucket is its new size
						// plus one. Example: a test with {c,d} that loses c moves from bucket 2 to
						// bucket 1. At size zero it leaves the index and the random pool instead.
						int preIndex = indexToUpdate + 1;
						Vector<String> indextestToUpdate = indexTests
								.get(preIndex);
						indextestToUpdate.remove(testToUpdate);
						if (indextestToUpdate.size() == 0) {
							indexTests.remove(preIndex);
							nKillers.remove(preIndex);
						}

						if (indexToUpdate > 0) {
							Vector<String> indextestToUpdate2 = indexTests
									.get(indexToUpdate);
							if (indextestToUpdate2 == null) {
								indextestToUpdate2 = new Vector<String>();
								indexTests.put(indexToUpdate,
										indextestToUpdate2);
								nKillers.add(indexToUpdate);

							}
							indextestToUpdate2.add(testToUpdate);
						} else {
							tests_versionsKilledAux.remove(testToUpdate);
							if(tests!=null)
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
	 * Orders the tests greedily: each step takes a test that kills the most versions not yet
	 * killed by earlier tests, then discounts those versions from the rest. Unlike
	 * reducirTestsCases, tests that reach zero stay in bucket 0 and are appended last, so a list
	 * from reducirTestsCases comes back as a reordering of itself. Each test must be a key of
	 * tests_versionsKilled.
	 */
	public Vector<String> priorizarTestsCases(Vector<String> tests, Hashtable<String, Vector<String>> tests_versionsKilled){
		Vector<String> testsOrdered = new Vector<String>();
		Hashtable<Integer, Vector<String>> indexTests = new Hashtable<Integer, Vector<String>>();
		TreeSet<Integer> nKillers= new TreeSet<Integer>();
		
		//Obtenemos los tests y versiones matadas por esos tests.
		Hashtable<String, Vector<String>> tests_versionsKilledAux = new Hashtable<String, Vector<String>>();
		Hashtable<String, Vector<String>> versionsKilled_testsAux = new Hashtable<String, Vector<String>>();
		
		for(String test:tests){
			Vector<String> killeds= tests_versionsKilled.get(test);
			Vector<String> testsK = indexTests.get(killeds.size());
			if(testsK==null){ 
				testsK= new Vector<String>();
				indexTests.put(killeds.size(), testsK);
			}

			testsK.add(test);
			Vector<String> killedsAux= new Vector<String>();
			for(String k:killeds)
				killedsAux.add(k);			
			tests_versionsKilledAux.put(test, killedsAux);
			nKillers.add(killeds.size());
			
			for(String v:killeds){
				Vector<String> testKillers=versionsKilled_testsAux.get(v);
				if(testKillers==null){ 
					testKillers= new Vector<String>();
					versionsKilled_testsAux.put(v,testKillers);
				}
				
				testKillers.add(test);			
			}			
		}
		

		
		while(tests_versionsKilledAux.size()>0){
		
			int nkills=0;		
			String test="";
		
			nkills=nKillers.last();
			test=indexTests.get(nkills).get(0);
				
			//lo metemos en los ordenados.
			testsOrdered.add(test);
			
			//Lo quitamos del índice.
			Vector<String> testsKills= indexTests.get(nkills);
			testsKills.remove(test);
			if(testsKills.size()==0){
				indexTests.remove(nkills);				
				nKillers.remove(nkills);
			}
			
			Vector<String> vskilled = tests_versionsKilledAux.remove(test);
			for(String v:vskilled){
				Vector<String> testsToUpdate = versionsKilled_testsAux.remove(v);			
				
				for(String testToUpdate:testsToUpdate){
					
					//Y en función del número de versiones que mata el test
					//lo movemos de posicion.	
					Vector<String> vsToUpdate=tests_versionsKilledAux.get(testToUpdate);//Nos comemos las matadas por la versión v
					//El caso, si ya se ha comido esas versiones.
					if(vsToUpdate!=null){						
						// Comparing the sizes before and after remove(v) tells whether the test
						// actually lost a version and must change bucket. A test reaching zero
						// moves into bucket 0 and is not dropped.
						int preIndex=vsToUpdate.size();
						vsToUpdate.remove(v);
						int indexToUpdate=vsToUpdate.size();
						if(preIndex!=indexToUpdate){
							//Si ya no había matado a las versiones del vector el test no necesita actualizarse.							
							
								Vector<String> indextestToUpdate=indexTests.get(preIndex);
								indextestToUpdate.remove(testToUpdate);
								if(indextestToUpdate.size()==0){
									indexTests.remove(preIndex);
									nKillers.remove(preIndex);
								}
				
							
					
							Vector<String> indextestToUpdate2=indexTests.get(indexToUpdate);
							if(indextestToUpdate2==null){
								indextestToUpdate2=new Vector<String>();
								indexTests.put(indexToUpdate, indextestToUpdate2);
							}
							indextestToUpdate2.add(testToUpdate);						
							nKillers.add(indexToUpdate);
						}
					}									
				}									
			}
		}
		
		
		System.out.println("Numeor de tests ordenados: "+testsOrdered.size());
		return testsOrdered;		
	}
	
	/**
	 * Orders tests by their total kill count, highest first, without discounting versions already
	 * killed. Ties keep input order, because each bucket is filled in input order and get(0) takes
	 * its first test.
	 */
	public Vector<String> priorizarTestsCasesSinEliminar(Vector<String> tests, Hashtable<String, Vector<String>> tests_versionsKilled){
		Vector<String> testsOrdered = new Vector<String>();
		Hashtable<Integer, Vector<String>> indexTests = new Hashtable<Integer, Vector<String>>();
		TreeSet<Integer> nKillers= new TreeSet<Integer>();
		
		
		for(String test:tests){
			Vector<String> killeds= tests_versionsKilled.get(test);
			Vector<String> testsK = indexTests.get(killeds.size());
			if(testsK==null){ 
				testsK= new Vector<String>();
				indexTests.put(killeds.size(), testsK);
			}

			testsK.add(test);
			nKillers.add(killeds.size());			
		}
		
		
		
		while(indexTests.size()>0){
		
			int nkills=0;		
			String test="";
		
			nkills=nKillers.last();
			test=indexTests.get(nkills).get(0);
				
			//lo metemos en los ordenados.
			testsOrdered.add(test);
			
			//Lo quitamos del índice.
			Vector<String> testsKills= indexTests.get(nkills);
			testsKills.remove(test);
			if(testsKills.size()==0){
				indexTests.remove(nkills);				
				nKillers.remove(nkills);
			}			
		}
		
		System.out.println("Numeor de tests ordenados: "+testsOrdered.size());
		return testsOrdered;		
	}
	
	
	
	/**
	 * Builds cumulative score curves for one ordered suite. After each test it records the share
	 * of distinct versions killed so far in versionsFoms, versionsSSHOMs and
	 * versionsSSHOMsReduced, in that column order. The TreeSets count a version killed by several
	 * tests only once. An empty version set gives 0/0, which is NaN in double arithmetic.
	 */
	public CompareScores compareScoresAchieved(String testD, Vector<String> orderTests){
		Vector<String> data= new Vector<String>();
		// Each description ends with a tab so the writers can append tab-separated values right
		// after it.
		data.add("Foms_"+testD+"\t");
		data.add("SSHOMs_"+testD+"\t");
		data.add("SSHOMsRed_"+testD+"\t");
		CompareScores cs = new CompareScores(testD,data);
			
		TreeSet<String> killedFoms=new TreeSet<String>();
		TreeSet<String> killedSSHOMs=new TreeSet<String>();
		TreeSet<String> killedSSHOMsRed=new TreeSet<String>();
		double scoreFom=0;
		double nvFoms=versionsFoms.size();
		double scoreSSHOM=0;
		double nvSSHOM=versionsSSHOMs.size();
		double scoreSSHOMRed=0;
		double nvSSHOMRed=versionsSSHOMsReduced.size();
		
		for(String test:orderTests){
			
			Vector<String> vskfoms = tests_versionsKilledFoms.get(test);
			killedFoms.addAll(vskfoms);
			// Example: with 4 FOMs, tests killing {f1,f2} and then {f2,f3} give FOM scores of 0.5
			// and then 0.75.
			scoreFom=killedFoms.size()/nvFoms;
			
			Vector<String> vskSSHOM = tests_versionsKilledSSHOMs.get(test);
			killedSSHOMs.addAll(vskSSHOM);
			scoreSSHOM=killedSSHOMs.size()/nvSSHOM;
			
			Vector<String> vskSSHOMRed = tests_versionsKilledSSHOMsRed.get(test);
			killedSSHOMsRed.addAll(vskSSHOMRed);
			scoreSSHOMRed=killedSSHOMsRed.size()/nvSSHOMRed;	
			
			Vector<Double> dataRow = new Vector<Double>();
			dataRow.add(scoreFom);
			dataRow.add(scoreSSHOM);
			dataRow.add(scoreSSHOMRed);
			cs.addData(test,dataRow);
		}
	
		
		
		return cs;
	}
}
