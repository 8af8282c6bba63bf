/*
 * Loads a tab-separated report holding a killing matrix and a times matrix, then answers which
 * mutant versions the tests kill and what running them costs. load must run before the query
 * methods, because it rebuilds the name-to-index tables and both matrices they read. Both matrices
 * are keyed first by test column index, then by version row index. getDataRelation replays the
 * tests in the order given to the constructor and charges only versions not yet killed, producing
 * cumulative effectiveness and cost rows.
 */
package solnerel.relationEffectivenessEfficiency;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class represent the mutant/test matrix
 *
 */
public class Matriz{

	public static final int SM = 10, FWM_F = 11,FWM_X = 12;
	
	/**
	 * Killing-matrix cell codes: load maps "O" to CUBIERTO, "X" to MUERTO, "X(T)" to MUERTOTO and
	 * any other text to 0; MUERTO and MUERTOTO both count as a kill everywhere.
	 */
	public static final int CUBIERTO = 1,MUERTO = 2, MUERTOTO = 3;
	
	/**
	 * Tests take their column position from the header; versions take a row index in order of
	 * first appearance.
	 */
	private Hashtable<String,Integer> versiones = new Hashtable<String,Integer>(),pruebas = new Hashtable<String,Integer>();
	
	private File f;
	private Hashtable<Integer,Hashtable<Integer,Integer>> matriz;
	/**
	 * Times keyed the same way as matriz, test index first and version index second.
	 */
	private Hashtable<Integer,Hashtable<Integer,Double>> matrizT;
	private int nVerisons = 0;
	private double timeOut = 1.0;
	
	private Vector<String> orderedTests;
	
	

	public Matriz(File f, double to, Vector<String> ordT){
		this.f = f;
		// Converts seconds to the unit of the times matrix, since reported totals are divided by
		// 1e9; a 2.0 s timeout is stored as 2.0e9.
		timeOut = to *1e9;
		this.orderedTests = ordT;
		this.matriz = new Hashtable<Integer, Hashtable<Integer,Integer>>();
		this.matrizT = new Hashtable<Integer, Hashtable<Integer,Double>>();
		
	}


	/**
	 * Reads the killing matrix and the times matrix from the file
	 * @throws IOException
	 */
	public void load() throws IOException{
		versiones = new Hashtable<String,Integer>();
		pruebas = new Hashtable<String,Integer>();
		matriz = new Hashtable<Integer, Hashtable<Integer,Integer>>();
		matrizT = new Hashtable<Integer, Hashtable<Integer,Double>>();
		String line;
		BufferedReader br = new BufferedReader(new FileReader(f));
		try {
		// Lines before the "Killing Matrix" marker are skipped; the next line is the header, whose
		// cells after "Version" name the tests, numbered 0, 1, 2 in column order.
		while(!(line = br.readLine()).equals("Killing Matrix")){}
		line = br.readLine();
		for(String c:line.split("\t")){
			if(!c.equals("Version")){
				pruebas.put(c,pruebas.size());
			}
		}
		line = br.readLine();
		while(!line.equals("Costs Matrix")){
			String[] valores = line.split("\t");
			String version = valores[0];
			if(!versiones.containsKey(version)){
				versiones.put(version, versiones.size());
			}
			int index = versiones.get(version);
			// Cell i+1 belongs to test i because cell 0 holds the version name.
			for(int i=0;i<pruebas.size();i++){
				String v = valores[i+1];
				if(v!=null){
					Hashtable<Integer, Integer> vsMatrix = matriz.get(i);
					if(vsMatrix ==null){
						vsMatrix = new Hashtable<Integer,Integer>();
						matriz.put(i, vsMatrix);
					}
					int valueInt = 0;
					if(v.equals("X")){
						valueInt = Matriz.MUERTO;
					}else if(v.equals("X(T)")){
						valueInt = Matriz.MUERTOTO;
					}else if(v.equals("O")){
						valueInt = Matriz.CUBIERTO;
					}
					vsMatrix.put(index, valueInt);

				}
			}
			line = br.readLine();
		}

		// Skips from "Costs Matrix" to the "Times Matrix" marker and then its header; times rows
		// run until a blank line or end of file.
		br.readLine();
		line = br.readLine();
		while(!line.equals("Times Matrix")){
			line = br.readLine();
		}
		line = br.readLine();
		line = br.readLine();
		while(line!=null && !line.equals("")){
			String[] valores = line.split("\t");
			String version = valores[0];
			// Times rows only reuse existing indexes, so each version named here must already
			// appear in the killing matrix.
			int index = versiones.get(version);
			for(int i=0;i<pruebas.size();i++){
				String v = valores[i+1];
				// A single space marks a missing time and leaves the pair out of matrizT.
				if(v!=null && !v.equals(" ")){
					Hashtable<Integer, Double> vsMatrix = matrizT.get(i);
					if(vsMatrix ==null){
						vsMatrix = new Hashtable<Integer,Double>();
						matrizT.put(i, vsMatrix);
					}
					Double vInt = new Double(v);
					vsMatrix.put(index, vInt);
				}
			}
			line = br.readLine();
		}
		} finally {
			br.close();
		}
	}

	public String toString(){
		return f.getName();
	}

	public File getF() {
		return f;
	}

	public void setF(File f) {
		this.f = f;
	}

	public int getnVerisons() {
		return nVerisons;
	}

	public void setnVerisons(int nVerisons) {
		this.nVerisons = nVerisons;
	}

	public Hashtable<String,Integer> getVersiones() {
		return versiones;
	}

	public void setVersiones(Hashtable<String,Integer> versiones) {
		this.versiones = versiones;
	}

	public Hashtable<String,Integer> getPruebas() {
		return pruebas;
	}

	public void setPruebas(Hashtable<String,Integer> pruebas) {
		this.pruebas = pruebas;
	}

	public Hashtable<Integer,Hashtable<Integer,Integer>> getMatriz() {
		return matriz;
	}

	public void setMatriz(Hashtable<Integer,Hashtable<Integer,Integer>> matriz) {
		this.matriz = matriz;
	}

	public Hashtable<Integer,Hashtable<Integer,Double>> getMatrizT() {
		return matrizT;
	}

	public void setMatrizT(Hashtable<Integer,Hashtable<Integer,Double>> matrizT) {
		this.matrizT = matrizT;
	}

	/**
	 * Every test/version pair must have a killing cell. A timed-out kill (code 3) is charged the
	 * timeOut argument, not the scaled field; any other cell adds its recorded time if there is
	 * one.
	 */
	public void getTotalTime(double timeOut){
		double total = 0;
		System.out.println("Total time de "+f.getName());
		for(String test: pruebas.keySet()){
			int t1 = pruebas.get(test);
			Hashtable<Integer, Double> m1 = matrizT.get(t1);
			for(String version: versiones.keySet()){
				int v1 = versiones.get(version);
				int r = matriz.get(t1).get(v1);
				if(r==3){
					total+=timeOut;
				}else{
					Double d1 = m1.get(v1);
					if (d1!= null){
						total += d1;	
					}
				}

			}
		}
		System.out.println("Tiempo em segundos: "+(total/1e9));
	}
	
	/**
	 * A version is alive when no test marks it MUERTO or MUERTOTO; covered or absent cells do not
	 * kill it, and the scan stops at the first kill.
	 */
	public Vector<String> getAliveMutants(){
		Vector<String> ret = new Vector<String>();
		for(String v: versiones.keySet()){
			int vi = versiones.get(v);
			boolean vivo = true;
			Iterator<Integer> ps = pruebas.values().iterator();
			while(ps.hasNext() && vivo){
				int p = ps.next();
				Hashtable<Integer,Integer> ma = matriz.get(p);
				if(ma!=null){
					Integer d = ma.get(vi);
					if(d!=null){
						if(d==Matriz.MUERTO || d==Matriz.MUERTOTO){
							vivo=false;
						}
					}
				}
			}
			if(vivo){
				ret.add(v);
			}
		}
		return ret;
	}
	
	
	/**
	 * Unknown test or version names, or a missing cell, give false.
	 */
	public boolean mataTestVersion(String test, String ver){
		boolean ret = false;
		Integer p =this.pruebas.get(test);
		if(p!=null){
			Hashtable<Integer,Integer> ma = matriz.get(p);
			Integer vi = versiones.get(ver);
			if(ma!=null && vi!=null){
				Integer d = ma.get(vi);
				if(d!=null){
					if(d==Matriz.MUERTO || d==Matriz.MUERTOTO){
						ret=true;
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Each version is counted once, at the first test that kills it, so the result is the version
	 * count minus the size of getAliveMutants.
	 */
	public int calculaTotalVersionesMuertas(){
		int totalMuertas = 0;
		
		Iterator<Integer> vs = versiones.values().iterator();
		while(vs.hasNext()){
			int ver = vs.next();
			Iterator<Integer> pr = pruebas.values().iterator();
			boolean seguir = true;
			while(seguir && pr.hasNext()){
				int t = pr.next();
				Hashtable<Integer,Integer> ma = matriz.get(t);
				if(ma!=null){
					Integer d = ma.get(ver);
					if(d!=null){
						if(d==Matriz.MUERTO || d==Matriz.MUERTOTO){
							totalMuertas++;
							seguir =false;
						}
					}
				}
			}
			
		}
		return totalMuertas;
	}
	
	//Each row: PercentageTestCases NumberOfTestCases FractionVersionsKilled NumberOfVersionsKilled TimeInSeconds Executions
	public Vector<Vector<Object>> getDataRelation() {
		System.out.println(calculaTotalVersionesMuertas());
		int totalPruebas = this.pruebas.size();
		int totalVersions = this.versiones.size();
		System.out.println(totalPruebas);
		System.out.println(totalVersions);
		// A row is emitted when the kills reach the next whole percent of versions. With 250
		// versions the cutoffs are int(2.5)=2, then 5, then 7. Below 100 versions the cutoff never
		// exceeds the kill count, so every kill emits a row.
		double nMutantUnoPorciento = totalVersions/100.0;
		double porcentage = 1;
		int nMutantsCorte = (int) (porcentage*nMutantUnoPorciento);
		Vector<Vector<Object>> retorno = new Vector<Vector<Object>>();
		Vector<Prueba> pruebas = new Vector<Prueba>();		
		Vector<Integer> versionsKilled = new Vector<Integer>();
		double totalTime = 0.0;
		double totalExecutions = 0.0; 
		double newPercentage = 0; 
		double mutantsPercentage = 0;
		// Each name must be a column of the loaded matrix; the local pruebas list only counts the
		// tests replayed so far.
		for (String ot : orderedTests) {
			int idT = this.pruebas.get(ot);
			Prueba p = new Prueba(ot);
			pruebas.add(p);
			Hashtable<Integer, Integer> ma = matriz.get(idT);
			Hashtable<Integer, Double> maT = matrizT.get(idT);
			if (ma!=null) {
				for (int idV : ma.keySet()) {
					// Versions killed by an earlier test are skipped and add neither executions
					// nor time.
					if(!versionsKilled.contains(idV)){
						Integer d = ma.get(idV);
						Double time = maT.get(idV);
						totalExecutions += 1;
						if(d!=null && (d==Matriz.MUERTO || d==Matriz.MUERTOTO)){
							versionsKilled.add(idV);
						}
						if (time!=null) {
							// A timed-out kill is charged the full scaled timeout instead of its
							// recorded time, but only when a time was recorded.
							if (d == Matriz.MUERTOTO) {
								totalTime+=timeOut;
							}else {
								totalTime+=time;
							}
						}
						if (d==Matriz.MUERTO || d==Matriz.MUERTOTO) {
							if(versionsKilled.size() >=nMutantsCorte){
								newPercentage = pruebas.size() * 100.0 / totalPruebas;
								mutantsPercentage = versionsKilled.size() / ((double) totalVersions);
								Vector<Object> dataRow = new Vector<Object>();
								dataRow.add(newPercentage);
								dataRow.add((double)pruebas.size());
								dataRow.add(mutantsPercentage);
								dataRow.add(versionsKilled.size());
								dataRow.add(totalTime/1e9);
								dataRow.add(totalExecutions);
								retorno.add(dataRow);
								porcentage++;
								nMutantsCorte = (int) (porcentage*nMutantUnoPorciento);
							}
						}
					}
				} 
			}
		}
		// A closing row always reports the totals after the last test, even if it repeats the last
		// threshold row.
		newPercentage = pruebas.size() * 100.0 / totalPruebas;
		mutantsPercentage = versionsKilled.size() / ((double) totalVersions); 
		Vector<Object> dataRow = new Vector<Object>();
		dataRow.add(newPercentage);
		dataRow.add((double)pruebas.size());
		dataRow.add(mutantsPercentage);
		dataRow.add(versionsKilled.size());
		dataRow.add(totalTime/1e9);
		dataRow.add(totalExecutions);
		retorno.add(dataRow);
		return retorno;
	}
}
