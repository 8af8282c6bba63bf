/*
 * Compares two log files line by line and, for each distinct key, keeps the first pair of lines
 * that differ. It then writes those pairs, tab-separated, to a third file. The key is the text
 * before the first semicolon of the line from the first file.
 */
package ejemplos;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class ComparadorDeArchivos {
//	Esta clase no está en el ámbito de la herramientas, es para experimentación y no tiene javadoc
	public static void main(String[] args) throws IOException {
		
		File fo = new File("/Users/usuario/Documents/WSBacterioForWin/calculator/original/ligthLog_tests.CalculadoraTestSuite_testsuma_Execution1_Arreglado.txt");
		File ff = new File("/Users/usuario/Documents/WSBacterioForWin/calculator/original/ligthLog_tests.CalculadoraTestSuite_testsuma_Arreglado.txt");
		
		File fw = new File("/Users/usuario/Documents/WSBacterioForWin/calculator/original/ligthLog_tests.CalculadoraTestSuite_testsuma_CadenasComparadas.txt");
		fw.createNewFile();
		
		BufferedWriter bw = new BufferedWriter(new FileWriter(fw));
		BufferedReader br = new BufferedReader(new FileReader(fo));
		BufferedReader br2 = new BufferedReader(new FileReader(ff));
		
		Hashtable<String, String> cadenasComp = new Hashtable<String, String>();
		
		String s1 = br.readLine();
		String s2 = br2.readLine();
		String k = null;
		// The loop stops as soon as either file runs out, so extra lines in the longer file are
		// never compared.
		while(s1!=null && s2!=null){
			if(!s1.equals(s2)){
				// For example, "x;1" against "x;2" gives key "x", and any later differing lines
				// with key "x" are not stored.
				k = s1.split(";")[0];
				if(!cadenasComp.containsKey(k)){
					System.out.println(k);	
					cadenasComp.put(k, s1+"\t"+s2);
				}
			}
			s1 = br.readLine();
			s2 = br2.readLine();
		}
		
		 // Hashtable key order is unspecified, so the output pairs do not follow file order.
		 Enumeration<String> en = cadenasComp.keys();
		 while(en.hasMoreElements()){
			 k = en.nextElement();
			 bw.write(cadenasComp.get(k)+"\n");
		 }
		 bw.close();
		 br.close();
		 br2.close();
		
	}
}
