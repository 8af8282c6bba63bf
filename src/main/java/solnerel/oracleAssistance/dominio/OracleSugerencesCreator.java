/*
 * Reads a suggestions file line by line, turns each line into one of four suggestion kinds, keeps
 * each kind free of repeats, and renders all of them as one text report with a heading per kind.
 */
package solnerel.oracleAssistance.dominio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class OracleSugerencesCreator {
	
	private File oracleInfo;
	private Vector<ExceptionSugerence> excepciones;
	private Vector<FieldSugerence> fields;
	private Vector<OtherMethodSugerence> metodos;
	private Vector<RetornoSugerence> retornos;
	
	public OracleSugerencesCreator(File f) {
		oracleInfo = f;
		
		excepciones = new Vector<>();
		fields = new Vector<>();
		metodos = new Vector<>();
		retornos = new Vector<>();
	}
	
	public String getOracleSugerences() {
		
		// A missing file yields a report with only the four headings.
		if(oracleInfo.exists()) {
			try (BufferedReader br = new BufferedReader(new FileReader(oracleInfo))) {
				String line = br.readLine();
				
				while(line != null) {
					// A line that fails to parse has its stack trace printed and is skipped;
					// reading goes on with the next line.
					try {
						// Markers are tested in a fixed order, so a line holding both ":Exception"
						// and "[P." becomes an exception suggestion; a line matching none is
						// parsed as a field chain.
						if(line.contains(":Exception")) {
							ExceptionSugerence es = new ExceptionSugerence(line);
							// contains relies on each kind's equals, so calling this again on the
							// same creator does not add the same lines a second time.
							if(!excepciones.contains(es)) {
								excepciones.add(es);
							}
						}else {
							if(line.contains(":;:;:")) {
								OtherMethodSugerence om = new OtherMethodSugerence(line);
								if(!metodos.contains(om)) {
									metodos.add(om);
								}
							}else {
								if(line.contains("[P.")) {
									RetornoSugerence rs = new RetornoSugerence(line);
									if(!retornos.contains(rs)) {
										retornos.add(rs);
									}
								}else {
									FieldSugerence fs = new FieldSugerence(line);
									if(!fields.contains(fs)) {
										fields.add(fs);
									}
								}
								
							}
						}
					}catch(Exception e) {
						e.printStackTrace();
					}
					line = br.readLine();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		String retorno = "Concrete fields\n";
		
		for(FieldSugerence fs: fields) {
			retorno += fs.toString2()+"\n";
		}
		
		retorno += "\nExceptions to check\n";
		
		for(ExceptionSugerence es : excepciones) {
			retorno += es.toString() +"\n"; 
		}
		
		retorno += "\nRetur and argument values\n";
		
		for(RetornoSugerence es : retornos) {
			retorno += es.toString() +"\n"; 
		}
		
		retorno += "\nMethods to check\n";
		
		for(OtherMethodSugerence es : metodos) {
			retorno += es.toString() +"\n"; 
		}
				
		return retorno;
	}

}
