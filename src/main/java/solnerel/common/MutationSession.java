package solnerel.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * The record of one generation of mutants, shared by all the operators. Each entry has a level:
 * 0 the operator's prefix, 1 the class being mutated ("a/B."), 2 a mutant, as
 * CNMutationOperator.getVersionDetails writes it. While a file is open every entry is also
 * written to it as "level TAB text", one a line, so the mutants can be read again later.
 */
public class MutationSession {

	private static MutationSession instance;

	private Vector<String> entries = new Vector<String>();
	private Vector<Integer> levels = new Vector<Integer>();
	private FileWriter fw;

	private MutationSession() {
	}

	public static synchronized MutationSession getInstance() {
		if (instance == null)
			instance = new MutationSession();
		return instance;
	}

	/**
	 * Starts an empty session written to file (null for one kept only in memory).
	 */
	public synchronized void newSession(File file) throws IOException {
		close();
		entries = new Vector<String>();
		levels = new Vector<Integer>();
		if (file != null)
			fw = new FileWriter(file);
	}

	public synchronized void close() throws IOException {
		if (fw != null) {
			fw.close();
			fw = null;
		}
	}

	public void save(String s) {
		save(s, 0);
	}

	/**
	 * The trailing line end of s, if any, is dropped. A failure writing the file is printed and
	 * the entry is kept in memory.
	 */
	public synchronized void save(String s, int level) {
		if (s.endsWith("\n"))
			s = s.substring(0, s.length() - 1);
		entries.add(s);
		levels.add(level);
		if (fw != null) {
			try {
				fw.write(level + "\t" + s + "\n");
				fw.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized Vector<String> getEntries(int level) {
		Vector<String> retorno = new Vector<String>();
		for (int i = 0; i < entries.size(); i++)
			if (levels.get(i) == level)
				retorno.add(entries.get(i));
		return retorno;
	}

	/**
	 * The entries of that level in a file written by a session. A missing file gives none.
	 */
	public static Vector<String> readEntries(File file, int level) throws IOException {
		Vector<String> retorno = new Vector<String>();
		if (!file.exists())
			return retorno;
		BufferedReader br = new BufferedReader(new FileReader(file));
		try {
			String line;
			while ((line = br.readLine()) != null) {
				int tab = line.indexOf('\t');
				if (tab > 0 && line.substring(0, tab).equals("" + level))
					retorno.add(line.substring(tab + 1));
			}
		} finally {
			br.close();
		}
		return retorno;
	}
}
