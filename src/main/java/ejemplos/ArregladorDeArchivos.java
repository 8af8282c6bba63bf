/*
 * Rewrites two log files into new files, replacing every hyphen with a line break so that each
 * hyphen-separated piece sits on its own line. Both passes follow the same steps: create the
 * output file, read line by line, write the replaced line plus a newline, and print a running line
 * count.
 */
package ejemplos;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ArregladorDeArchivos {
//Esta clase no está en el ámbito de la herramientas, es para experimentación y no tiene javadoc
	public static void main(String[] args) throws IOException {
		File fo = new File("/Users/usuario/Documents/WSBacterioForWin/calculator/original/ligthLog_tests.CalculadoraTestSuite_testsuma.txt");
		File ff = new File("/Users/usuario/Documents/WSBacterioForWin/calculator/original/ligthLog_tests.CalculadoraTestSuite_testsuma_Arreglado.txt"); 
		// If the file already exists, createNewFile does nothing, and FileWriter then truncates
		// it.
		ff.createNewFile();
		BufferedReader br = new BufferedReader(new FileReader(fo));
		BufferedWriter bw = new BufferedWriter(new FileWriter(ff));
		
		
		String s = null;
		
		int i = 0;
		s = br.readLine();
		while(s != null){			
			// A lone hyphen is a literal in the regex, so "a-b" becomes "a", newline, "b", and the
			// next line adds a final newline.
			s = s.replaceAll("-", "\n");
			bw.write(s+"\n");
			s=br.readLine();
			i++;
			System.out.println("linea "+i);
		}
		System.out.println("terminado ");
		br.close();
		bw.close();
		
		fo = new File("/Users/usuario/Documents/WSBacterioForWin/calculator/original/ligthLog_tests.CalculadoraTestSuite_testsuma_Execution1.txt");
		ff = new File("/Users/usuario/Documents/WSBacterioForWin/calculator/original/ligthLog_tests.CalculadoraTestSuite_testsuma_Execution1_Arreglado.txt" ); 
		ff.createNewFile();
		br = new BufferedReader(new FileReader(fo));
		bw = new BufferedWriter(new FileWriter(ff));
		
		
		s = null;
		
		// The counter is reset so the second file's line count starts again at 1.
		i = 0;
		s = br.readLine();
		while(s != null){			
			s = s.replaceAll("-", "\n");
			bw.write(s+"\n");
			s=br.readLine();
			i++;
			System.out.println("linea "+i);
		}
		System.out.println("terminado ");
		br.close();
		bw.close();
		

	}
}
