package solnerel.sourceComparison;

import solnerel.generation.mutantSchemata.instrumentators.AuxiNodesMS;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.benf.cfr.reader.api.CfrDriver;
import org.benf.cfr.reader.api.ClassFileSource;
import org.benf.cfr.reader.api.OutputSinkFactory;
import org.benf.cfr.reader.bytecode.analysis.parse.utils.Pair;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Source of an original and of a mutant, taken from the composed classes of the version folder:
 * the schema of each mutant is taken out of the code (the mutant's code stays for the mutants of
 * the version, the original code for the rest) and the class is decompiled with CFR. The lines
 * that differ are marked.
 */
public class SourceComparator {

	private StringBuilder original = new StringBuilder();
	private StringBuilder mutante = new StringBuilder();

	/**
	 * Adds the source of a composed class without mutants to the original and with the given
	 * mutant ids switched on to the mutant.
	 */
	public void addClass(byte[] composed, Vector<Integer> idsMutantes, String classPath) throws IOException {
		original.append(decompile(quitarEsquemas(composed, new Vector<Integer>()), classPath));
		mutante.append(decompile(quitarEsquemas(composed, idsMutantes), classPath));
	}

	/**
	 * The original (0) and the mutant (1) as documents, with the differing lines marked.
	 */
	public Vector<DefaultStyledDocument> getDocuments() {
		return compare(original.toString(), mutante.toString());
	}

	/**
	 * The composed class with only the given mutants, without the rest of the instrumentation
	 * (the counters too, which removeInstrumentation leaves in the static initializer and, for
	 * the costs, everywhere).
	 */
	static byte[] quitarEsquemas(byte[] composed, Vector<Integer> idsMutantes) {
		ClassNode cn = new ClassNode();
		new ClassReader(composed).accept(cn, ClassReader.SKIP_FRAMES);
		for (MethodNode mn : cn.methods) {
			AuxiNodesMS.removeInstrumentation(mn, idsMutantes);
			for (AbstractInsnNode ins : mn.instructions.toArray()) {
				if (ins instanceof MethodInsnNode && ins.getOpcode() == Opcodes.INVOKESTATIC
						&& ((MethodInsnNode) ins).owner.equals("solnerel/common/Log")
						&& (((MethodInsnNode) ins).name.equals("incrementCost") || ((MethodInsnNode) ins).name.equals("incrementLoops")))
					mn.instructions.remove(ins);
			}
		}
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		cn.accept(cw);
		return cw.toByteArray();
	}

	/**
	 * Java source of the class, decompiled by CFR; the other classes it uses are read from the
	 * folder classPath (when not null), so their types show as they are.
	 */
	static String decompile(byte[] clase, final String classPath) throws IOException {
		ClassNode cn = new ClassNode();
		new ClassReader(clase).accept(cn, ClassReader.SKIP_CODE);
		final String ruta = cn.name + ".class";
		final byte[] bytes = clase;
		ClassFileSource fuente = new ClassFileSource() {
			public void informAnalysisRelativePathDetail(String usePath, String classFilePath) {
			}

			public Collection<String> addJar(String jarPath) {
				return Collections.emptyList();
			}

			public String getPossiblyRenamedPath(String path) {
				return path;
			}

			public Pair<byte[], String> getClassFileContent(String path) throws IOException {
				if (path.equals(ruta))
					return Pair.make(bytes, path);
				if (classPath != null && new File(classPath, path).isFile())
					return Pair.make(Files.readAllBytes(new File(classPath, path).toPath()), path);
				// The classes of the platform (and of the tool) come from its own class path.
				InputStream is = ClassLoader.getSystemResourceAsStream(path);
				if (is == null)
					throw new IOException("No class file " + path);
				try {
					return Pair.make(is.readAllBytes(), path);
				} finally {
					is.close();
				}
			}
		};
		final StringBuilder sb = new StringBuilder();
		final StringBuilder errores = new StringBuilder();
		OutputSinkFactory sink = new OutputSinkFactory() {
			public List<SinkClass> getSupportedSinks(SinkType sinkType, Collection<SinkClass> available) {
				return Collections.singletonList(SinkClass.STRING);
			}

			public <T> Sink<T> getSink(final SinkType sinkType, SinkClass sinkClass) {
				return new Sink<T>() {
					public void write(T t) {
						if (sinkType == SinkType.JAVA)
							sb.append(t);
						else if (sinkType == SinkType.EXCEPTION)
							errores.append(t).append("\n");
					}
				};
			}
		};
		Map<String, String> options = new HashMap<String, String>();
		options.put("showversion", "false");
		CfrDriver driver = new CfrDriver.Builder().withOptions(options).withClassFileSource(fuente)
				.withOutputSink(sink).build();
		driver.analyse(Collections.singletonList(ruta));
		if (sb.length() == 0)
			throw new IOException("The class cannot be decompiled: " + errores);
		return sb.toString();
	}

	/**
	 * Both texts as documents; a line of one that is not in their longest common sequence of
	 * lines is marked.
	 */
	public static Vector<DefaultStyledDocument> compare(String original, String mutante) {
		String[] o = original.split("\n", -1);
		String[] m = mutante.split("\n", -1);
		int[][] lcs = new int[o.length + 1][m.length + 1];
		for (int i = o.length - 1; i >= 0; i--)
			for (int j = m.length - 1; j >= 0; j--)
				lcs[i][j] = o[i].equals(m[j]) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
		boolean[] marcaO = new boolean[o.length];
		boolean[] marcaM = new boolean[m.length];
		int i = 0, j = 0;
		while (i < o.length && j < m.length) {
			if (o[i].equals(m[j])) {
				i++;
				j++;
			} else if (lcs[i + 1][j] >= lcs[i][j + 1]) {
				marcaO[i++] = true;
			} else {
				marcaM[j++] = true;
			}
		}
		while (i < o.length)
			marcaO[i++] = true;
		while (j < m.length)
			marcaM[j++] = true;
		Vector<DefaultStyledDocument> docs = new Vector<DefaultStyledDocument>();
		docs.add(documento(o, marcaO));
		docs.add(documento(m, marcaM));
		return docs;
	}

	/**
	 * An HTML document (the panes of JDSourceComparator show HTML) with the lines in a pre block,
	 * the marked ones in bold red.
	 */
	private static DefaultStyledDocument documento(String[] lineas, boolean[] marcas) {
		StringBuilder html = new StringBuilder("<html><body><pre>");
		for (int k = 0; k < lineas.length; k++) {
			String linea = lineas[k].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			if (marcas[k] && linea.length() > 0)
				linea = "<b><font color=\"#d00000\">" + linea + "</font></b>";
			html.append(linea);
			if (k < lineas.length - 1)
				html.append("\n");
		}
		html.append("</pre></body></html>");
		HTMLEditorKit kit = new HTMLEditorKit();
		HTMLDocument doc = (HTMLDocument) kit.createDefaultDocument();
		try {
			kit.read(new StringReader(html.toString()), doc, 0);
		} catch (Exception e) {
			// Reading a string of well-formed HTML does not fail.
			e.printStackTrace();
		}
		return doc;
	}
}
