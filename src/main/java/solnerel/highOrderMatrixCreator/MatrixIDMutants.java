/*
 * Reads, writes and queries a first-order killing matrix stored as tab-separated text. load reads
 * file f down to the "Killing Matrix" section and takes the header as test names. Each row's
 * version name is mapped through GeneratedMutantsResults to the id of that version's first mutant,
 * which becomes the row key. The query methods count cells by code, list alive rows, answer
 * whether a test kills a row and prune rows; they depend on the state that load builds.
 * MatrixHighOrder reuses the live pruebas table and mataTestVersion.
 */
package solnerel.highOrderMatrixCreator;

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
import java.util.Iterator;
import java.util.Vector;

public class MatrixIDMutants{
	public static final int SM = 10;
	public static final int FWM_F = 11;
	public static final int FWM_X = 12;
	public static final int CUBIERTO = 1;
	public static final int MUERTO = 2;
	public static final int MUERTOTO = 3;

	/**
	 * After load, maps a mutant id to its row index, assigned from 0 in file order.
	 */
	private Hashtable<String,Integer> versiones = new Hashtable<String,Integer>();
	/**
	 * Maps a test name to its column index, in header order.
	 */
	private Hashtable<String,Integer> pruebas = new Hashtable<String,Integer>();
	private File f;
	/**
	 * Maps a test index to a table from row index to cell code (0, CUBIERTO, MUERTO or MUERTOTO).
	 */
	private Hashtable<Integer, Hashtable<Integer, Integer>> matriz;
	int nVerisons = 0;
	private GeneratedMutantsResults gmr;
	
	/**
	 * f is the file that load reads. save writes to the file passed to it instead.
	 */
	public MatrixIDMutants(File f,GeneratedMutantsResults gmr){
		this.gmr = gmr;
		this.f = f;
		matriz = new Hashtable<Integer, Hashtable<Integer, Integer>>();
	}
	
	/**
	 * Rows are labelled with the versiones keys, which are mutant ids after load.
	 */
	public void save(File f){
     try {
    	 
		
    	if(!f.exists()){
     		f.createNewFile();
     	}			
 		BufferedWriter bw = new BufferedWriter(new FileWriter(f));
   		bw.write("Total mutants\n");    	
    	int tm = calculaTotalVersionesMuertas();
    	int tv = versiones.size();
    	bw.write("Total\n");
    	bw.write(tm+"/"+tv+"\n");
    	bw.write("Percentages\n");
   		bw.write("Total\n");    	
    	// With no rows this is 0.0/0.0, which prints NaN.
    	bw.write((((double)tm/(double)tv))+"\n");	    	
    	String cabecera="Version\t";
    	
    	for(String s : pruebas.keySet()){
    		cabecera += s+"\t";
    	}
    	// Index 0 is "Version", so the test columns start at 1.
    	String keysTests [] = cabecera.split("\t");
    	bw.write("Killing Matrix\n");    	
    	bw.write(cabecera+"\n");
    	
    	for(String version : versiones.keySet()){
    		int ve = versiones.get(version);
    		String linea = version +"\t";
    		for(int i=1;i<keysTests.length;i++){
    			String test = keysTests[i];
    			int t = pruebas.get(test);
    			Hashtable<Integer, Integer> ma = matriz.get(t);	    			
    			if(ma!=null){
	    	    	Integer d = ma.get(ve);
	    	    	if(d!=null){
		    	    	if(d==CUBIERTO){
	    					linea +="O\t";
		    	    	}else if(d==MUERTO){
	    					linea +="X\t";
		    	    	}else if(d==MUERTOTO){
	    					linea +="X(T)\t";
		    	    	}else{
		    	    		linea +=" \t";
		    	    	}
	    	    	}else{
	    				linea +=" \t";	    	    		
	    	    	}
    			}else{
    				linea +=" \t";
    			}
    		}
	    	bw.write(linea+"\n");
    	}
    	bw.write("Costs Matrix\n");    	
    	bw.write(cabecera+"\n");
    	for(String version : versiones.keySet()){
    		versiones.get(version);
    		String linea = version +"\t";
    		for(int i=1;i<keysTests.length;i++){
    			linea +=" \t";
    		}
	    	bw.write(linea+"\n");
    	}
    	bw.write("Times Matrix\n");    	
    	bw.write(cabecera+"\n");
    	for(String version : versiones.keySet()){
    		versiones.get(version);
    		String linea = version +"\t";
    		for(int i=1;i<keysTests.length;i++){
    			linea +=" \t";
    		}
	    	bw.write(linea+"\n");
    	}
    	bw.close();
     } catch (Exception e) {
           e.printStackTrace();
     } 			
}
	
	/**
	 * Counts each row once if any test has MUERTO or MUERTOTO for it.
	 */
	public int calculaTotalVersionesMuertas(){
		int totalMuertas=0;
		Iterator<Integer> vs = versiones.values().iterator();
		while(vs.hasNext()){
			int ver = vs.next();
			Iterator<Integer> pr = pruebas.values().iterator();
			boolean seguir=true;
			while(seguir && pr.hasNext()){
				int t = pr.next();
				Hashtable<Integer, Integer> ma  = matriz.get(t);
				if(ma!=null){
					Integer d = ma.get(ver);
					if(d!=null && (d==MatrixIDMutants.MUERTO || d==MatrixIDMutants.MUERTOTO)){
						totalMuertas++;
						seguir=false;
					}
				}				
			}
		}
		return totalMuertas;
	}
	
	public void load() throws IOException{
		
		
		// The file must contain a "Killing Matrix" line, then the header, then rows up to a "Costs
		// Matrix" line.
		versiones = new Hashtable<String, Integer>();
		pruebas = new Hashtable<String, Integer>();
		matriz = new Hashtable<Integer, Hashtable<Integer, Integer>>();
		BufferedReader br = new BufferedReader(new FileReader(f));
		try{
		String line;
		String cabeceras[];
		line=br.readLine();
		while(!line.equals("Killing Matrix")){
			line=br.readLine();
		}
		line=br.readLine();
		cabeceras = line.split("\t");
		// Columns are numbered in header order. For example, "Version\tt1\tt2" gives t1→0 and
		// t2→1.
		for(String c : cabeceras){
			if(!c.equals("Version")){
				pruebas.put(c, pruebas.size());
			}
		}
		
		line=br.readLine();
		while (!line.equals("Costs Matrix")) {
	       String valores[] = line.split("\t");
	       String version = valores[0];
	       Version ver = gmr.getVersiones().get(version);
	       if(ver==null){
	    	   System.out.println("null");
	       }
	       // The row key becomes the id of the version's first mutant.
	       Mutant m = ver.getMutantes().get(0);
	       version = m.getId();
	       // A repeated id keeps its first index, and the later row overwrites that row's cells.
	       if(!versiones.containsKey(version)){
	    	   versiones.put(version, versiones.size());
	       }
	       int index = versiones.get(version);
	       
	       // Column i matches pruebas, since both follow header order. Offset +1 skips the version
	       // field. Each row needs one field per test; save writes a space for blank cells.
	       for(int i=0;i<pruebas.size();i++){
	    	   String v = valores[i+1];
	    	   if(v != null){
	    	    	   Hashtable<Integer, Integer> vsMatrix  = matriz.get(i);
			    	   if(vsMatrix==null){
			    		   vsMatrix = new Hashtable<Integer, Integer>(); 		    			
			    		   matriz.put(i, vsMatrix);	    				    		    				
			    	   }
		    			// Blank or unrecognised text is stored as 0. After load, every test
		    			// therefore has a cell for every row, which the counting methods unbox
		    			// without a null check.
		    			int valueInt = 0;	    			
	    			if(v.equals("X")){
	        			valueInt = MatrixIDMutants.MUERTO;	    				
	    			}else if(v.equals("X(T)")){
	        			valueInt = MatrixIDMutants.MUERTOTO;	    				
	    			}else if(v.equals("O")){
	        			valueInt = MatrixIDMutants.CUBIERTO;	    				
	    			}
	        		vsMatrix.put(index, valueInt);
	    	   }
	       }
	       line=br.readLine();
	    }
	   
		}finally{
		// The reader is closed even if parsing throws.
		br.close();
		}
	}

	@Override
	public String toString(){
		return this.f.getName();
	}

	/**
	 * nVerisons is only read and written through these accessors.
	 */
	public int getnVerisons() {
		return nVerisons;
	}

	public void setnVerisons(int nVerisons) {
		this.nVerisons = nVerisons;
	}

	/**
	 * The getters return the live tables, so callers share these tables' state.
	 */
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

	public Hashtable<Integer, Hashtable<Integer, Integer>> getMatriz() {
		return matriz;
	}

	public void setMatriz(Hashtable<Integer, Hashtable<Integer, Integer>> matriz) {
		this.matriz = matriz;
	}

	public File getF() {
		return f;
	}

	public void setF(File f) {
		this.f = f;
	}

	/**
	 * Counts MUERTOTO cells over every test and row pair, and prints the count. Every pair must
	 * have a cell, as load ensures.
	 */
	public void gettimeOuts() {
		double total=0;
		System.out.println("Total time de "+f.getName());
    	for(String test : pruebas.keySet()){
			int t1 =pruebas.get(test);
	    	for(String version : versiones.keySet()){
	    		int v1 =versiones.get(version);
	    		int r = matriz.get(t1).get(v1);
	    		if(r==MUERTOTO){
	    			total ++;
	    		}
	    	}
    	}
		System.out.println("Los timeout son: "+total);
	}
	
	/**
	 * Counts cells, not mutants: a mutant killed by 3 tests adds 3.
	 */
	public int getKilleds() {
		int retorno=0;
    	for(String test : pruebas.keySet()){
			int t1 =pruebas.get(test);
			Hashtable<Integer,Integer> m = matriz.get(t1);
	    	for(String version : versiones.keySet()){
	    		int v1 =versiones.get(version);
	    		int r = m.get(v1);
	    		if(r==MUERTO){
	    			retorno ++;
	    		}
	    	}
    	}
		return retorno;
	}
	
	/**
	 * Counts MUERTOTO cells over all test and row pairs.
	 */
	public int getKilledsTO() {
		int retorno=0;
    	for(String test : pruebas.keySet()){
			int t1 =pruebas.get(test);
			Hashtable<Integer,Integer> m = matriz.get(t1);
	    	for(String version : versiones.keySet()){
	    		int v1 =versiones.get(version);
	    		int r = m.get(v1);
	    		if(r==MUERTOTO){
	    			retorno ++;
	    		}
	    	}
    	}
		return retorno;
	}
	
	/**
	 * Counts CUBIERTO cells over all test and row pairs.
	 */
	public int getCobereds() {
		int retorno=0;
    	for(String test : pruebas.keySet()){
			int t1 =pruebas.get(test);
			Hashtable<Integer,Integer> m = matriz.get(t1);
	    	for(String version : versiones.keySet()){
	    		int v1 =versiones.get(version);
	    		int r = m.get(v1);
	    		if(r==CUBIERTO){
	    			retorno ++;
	    		}
	    	}
    	}
		return retorno;
	}

	/**
	 * A row stays alive unless some test marks it MUERTO or MUERTOTO. Covered and blank cells
	 * leave it alive.
	 */
	public Vector<String> getAliveMutants() {
		Vector<String> ret  = new Vector<String>();
    	for(String v : versiones.keySet()){
			int vi =versiones.get(v);
			boolean vivo=true;
			Iterator<Integer> ps =pruebas.values().iterator();
			while(ps.hasNext()&& vivo){
				int p=ps.next();
				Hashtable<Integer, Integer> ma  = matriz.get(p);
				if(ma!=null){
					Integer d = ma.get(vi);
					if(d!=null && (d==MatrixIDMutants.MUERTO || d==MatrixIDMutants.MUERTOTO)){
						vivo=false;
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
	 * Returns false when the test, row or cell is unknown. Both kill codes count as a kill.
	 */
	public boolean mataTestVersion(String test, String ver){
		boolean ret=false;
		Integer p = pruebas.get(test);
		if(p!=null){
			Hashtable<Integer, Integer> ma = matriz.get(p);
			Integer vi = versiones.get(ver);
			if(ma!=null && vi!=null){
				Integer d = ma.get(vi);
				if(d!=null && (d==MatrixIDMutants.MUERTO || d==MatrixIDMutants.MUERTOTO)){
					ret = true;
				}
			}				
		}
		return ret;		
	}


	/**
	 * Removes each named row's key and its cell in every test. Other rows keep their indices, so
	 * the matrix stays aligned. Unknown names are ignored, and each test index must have an inner
	 * table.
	 */
	public void removeVersions(Vector<String> versions) {
		for(String v : versions){
			Integer vi  = this.versiones.get(v);
			if(vi!=null){
				this.versiones.remove(v);
				for(int pi : pruebas.values()){
					Hashtable<Integer, Integer> vs = this.matriz.get(pi);
					vs.remove(vi);
				}
			}
			
		}
		
	}


	public void removeVersionsOthers(Vector<String> versions) {
		// Names to drop are collected first because removing from versiones while iterating its
		// key set would make Hashtable's fail-fast iterator throw.
		Vector<String> vToRemove=new Vector<String>();
		for(String v : this.versiones.keySet()){
			if(!versions.contains(v)){
				vToRemove.add(v);
			}			
		}
		for(String v :vToRemove){
			Integer vi  = this.versiones.get(v);
			if(vi!=null){
				
				this.versiones.remove(v);
				
				for(int pi : pruebas.values()){
					Hashtable<Integer, Integer> vs = this.matriz.get(pi);
					vs.remove(vi);
				}
			}
			
		}
		
	}


}
