/*
 * Lets the user pick a generation session file, then counts its versions and the distinct mutant
 * lines that appear in higher-order versions. A version is a header line ending in "contains:"
 * followed by tab-indented mutant lines. A block is closed when the next header or the end of the
 * file arrives. A block with one mutant counts as a first-order version, and a block with more
 * counts as higher-order and has its mutants recorded in cubiertos.
 */
package ejemplos;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFileChooser;

/**
 * Clase en la que se realiza un conteo de los mutantes TL cubiertos por una sesión de generación de mutantes
 */
public class ContarCoveredMutants {

	/**
	 * método de ejecución del programa
	 * @param args no se utiliza ningún argumento
	 */
	public static void main(String[] args) throws IOException {
				
		Hashtable<String, Integer> cubiertos = new Hashtable<String, Integer>();
		JFileChooser fc2 = new JFileChooser();
		fc2.setDialogTitle("Select generation session file");
		int returnVal = fc2.showOpenDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File folder = fc2.getSelectedFile();
			try (BufferedReader br = new BufferedReader(new FileReader(folder))) {
			String line = br.readLine();
			Vector<String> mutants = new Vector<String>();
			int totalVersions = 0;
			int fomVerisons = 0;
			int homVersions = 0;
			boolean header = false;
			// After end of file the loop runs once more while header is true, so that the last
			// block is closed.
			while (line != null || header){
				if (line != null && line.startsWith("\t")){
					mutants.add(line);
				}
				else if (line == null || line.endsWith("contains:")){
					if (header){
						totalVersions ++;
						if(mutants.size()>1){
							homVersions++;
							for (String s : mutants) {
								// The first sighting stores 0 and each later one adds 1, so a
								// mutant seen in three higher-order blocks ends at 2.
								Integer n = cubiertos.remove(s);
								if (n == null)
									cubiertos.put(s, 0);
								else
									cubiertos.put(s,n+1);
							}
							
						}
						else
							fomVerisons++;
					}
					// Tab lines read before the first header are discarded, because header is
					// still false at that point. At end of file header becomes false, which ends
					// the loop.
					header = line != null;
					mutants = new Vector<String>();
					
				}

				line = br.readLine();
			}
			// The size is the number of distinct mutant lines found in higher-order blocks.
			System.out.println("FOMs cubiertos: "+cubiertos.size());
			System.out.println("Total versions: "+totalVersions);
			System.out.println("FOM versions: "+fomVerisons);
			System.out.println("HOM versions: "+homVersions);
			}
		}
	}
}
