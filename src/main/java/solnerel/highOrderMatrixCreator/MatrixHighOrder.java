/*
 * Builds a killing matrix for higher-order versions from a first-order MatrixIDMutants. load()
 * numbers each Version from the GeneratedMutantsResults and marks a test as killing the version
 * when that test kills any of the version's mutants in the first-order matrix. save() writes a
 * tab-separated report with the totals, the kill percentage, the killing matrix and blank cost and
 * time matrices. The test table is the same object that mid.getPruebas() returns, so load must run
 * before save, or the report has no rows or columns.
 */
package solnerel.highOrderMatrixCreator;

import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.domain.Version;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

public class MatrixHighOrder{
	public static final int SM = 10;
	public static final int FWM_F = 11;
	public static final int FWM_X = 12;
	/**
	 * Cell codes: 1 is written as "O", 2 as "X" and 3 as "X(T)". The same values are used in
	 * MatrixIDMutants.
	 */
	public static final int CUBIERTO = 1;
	public static final int MUERTO = 2;
	public static final int MUERTOTO = 3;

	/**
	 * Maps a version name to the row index that load assigns, counting from 0 in iteration order.
	 */
	private Hashtable<String,Integer> versiones = new Hashtable<String,Integer>();
	/**
	 * Maps a test name to its column index. load replaces it with the live table from mid.
	 */
	private Hashtable<String,Integer> pruebas = new Hashtable<String,Integer>();
	private MatrixIDMutants mid;
	/**
	 * Maps a test index to a table from version index to cell code. Only kill cells are stored
	 * here, so a missing entry means no kill.
	 */
	private Hashtable<Integer, Hashtable<Integer, Integer>> matriz;
	int nVerisons = 0;
	private GeneratedMutantsResults gmr;
	
	/**
	 * The matrix stays empty until load() fills it.
	 */
	public MatrixHighOrder(MatrixIDMutants mid, GeneratedMutantsResults gmr){
		this.gmr = gmr;
		this.mid = mid;
		//Pruebas se carga del otro
		matriz = new Hashtable<Integer, Hashtable<Integer, Integer>>();
	}
	
	
	 /**
	  * Writes the report in the same layout as MatrixIDMutants.save, so that format's reader can
	  * parse it.
	  */
	 public void save(File f){
	     try {
	    	if(!f.exists()){
	     		f.createNewFile();
	     	}			
	 		BufferedWriter bw = new BufferedWriter(new FileWriter(f));
	   		bw.write("Total mutants\n");    	
	    	// Counts versions that at least one test kills. For example, 3 of 4 versions killed
	    	// writes "3/4" and then "0.75". With no versions the ratio is 0.0/0.0, which prints
	    	// NaN.
	    	int tm = calculaTotalVersionesMuertas();
	    	int tv = versiones.size();
	    	bw.write("Total\n");
	    	bw.write(tm+"/"+tv+"\n");
	    	bw.write("Percentages\n");
	   		bw.write("Total\n");    	
	    	bw.write((((double)tm/(double)tv))+"\n");	    	
	    	String cabecera="Version\t";
	    	
	    	for(String s : pruebas.keySet()){
	    		cabecera += s+"\t";
	    	}
	    	// Splitting the header puts "Version" at index 0 and the test names after it, so the
	    	// row loops start at 1. Because every header name came from pruebas, the lookup below
	    	// always finds an index.
	    	String keysTests [] = cabecera.split("\t");
	    	bw.write("Killing Matrix\n");    	
	    	bw.write(cabecera+"\n");
	    	for(String version : versiones.keySet()){
	    		int ve = versiones.get(version);
	    		String linea = version +"\t";
	    		for(int i=1;i<keysTests.length;i++){
	    			String test = keysTests[i];
	    			int t = pruebas.get(test);
	    			// A test with no table, a missing cell or an unknown code all print a blank
	    			// cell.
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
	    	// Cost and time cells are always blank. The version lookup's result is discarded.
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
	
	//Versiones muertas.. cuantos mutantes son matados dada la matriz
	public void load() throws IOException{
		
		
		// Rebuilds all state from mid and gmr. Version index i follows the iteration order of
		// gmr.getVersiones().values().
		versiones = new Hashtable<String, Integer>();
		
		//No cargar, usar los datos del otro		
		pruebas = mid.getPruebas();
		matriz = new Hashtable<Integer, Hashtable<Integer, Integer>>();
		int i=0;
		for(Version v : gmr.getVersiones().values()){
			versiones.put(v.getName(), i);
			for(String pru : pruebas.keySet()){
				boolean muerto=false;
				// Stops at the first mutant that this test kills. mataTestVersion looks the mutant
				// id up among mid's row keys, which mid's load sets to mutant ids.
				for(int j=0;j<v.getMutantes().size() && !muerto;j++){
					String mut = v.getMutantes().get(j).getId();
					muerto = mid.mataTestVersion(pru, mut);
				}
				
				if(muerto){					
			    	// The inner table for a test is created only when the test kills its first
			    	// version.
			    	Hashtable<Integer, Integer> vsMatrix  = matriz.get(pruebas.get(pru));
					if(vsMatrix==null){
						vsMatrix = new Hashtable<Integer, Integer>(); 		    			
						matriz.put(pruebas.get(pru), vsMatrix);
					}					
	    			// 2 equals MUERTO, so timeouts are not told apart here. Surviving versions get
	    			// no cell and print blank.
	    			int valueInt = 2;
	    			
	    			vsMatrix.put(i, valueInt);
				}
			}
			
			i++;
		}
	}

	/**
	 * Each version counts at most once. The test scan stops at its first MUERTO or MUERTOTO cell,
	 * so a version killed by two tests adds 1.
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
	
}
