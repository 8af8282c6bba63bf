package solnerel.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import solnerel.ExampleProgram;
import solnerel.generation.domain.ClassesClass;
import solnerel.generation.domain.ClassesPackage;
import solnerel.generation.domain.ClassesSystem;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.domain.Mutant;
import solnerel.generation.gui.IVersionerWindow;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.tools.ToolProvider;

import org.junit.Before;
import org.junit.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.analysis.Analyzer;
import org.objectweb.asm.tree.analysis.BasicInterpreter;
import org.objectweb.asm.tree.analysis.BasicValue;
import org.objectweb.asm.tree.analysis.Frame;

/**
 * Generation of mutants through the controller, on the README example, as the Generation panel
 * and the generatemutants command call it.
 */
public class ControlSolnerelGenerationTest {

	private ControlSolnerel control;
	private Vector<String> folders;
	private Vector<String> messages;

	@Before
	public void setUp() throws Exception {
		folders = new Vector<String>();
		folders.add(ExampleProgram.classes());
		messages = new Vector<String>();
		control = new ControlSolnerel();
		control.getConfiguration().setVersionFolder(Files.createTempDirectory("versions").toString());
		control.setVw(new IVersionerWindow() {
			public void showVersionMessage(String msg) {
				messages.add(msg);
			}

			public void showMutationMessage(String msg) {
				messages.add(msg);
			}

			public void showDeletionMessage(String msg) {
				messages.add(msg);
			}

			public boolean askContinueAlotofVersions(int nVersions) {
				return true;
			}

			public URL[] getClassPathURLs() {
				try {
					return new URL[] { new File(folders.get(0)).toURI().toURL() };
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	private GeneratedMutantsResults generate(ClassesSystem cs, String... operators) {
		control.buildVersions(folders, new Vector<String>(Arrays.asList(operators)), cs);
		return control.getGeneratedMutantsResults();
	}

	private int count(GeneratedMutantsResults gmr, String metodo) {
		int n = 0;
		for (Mutant m : gmr.getMutantes().values())
			if (m.getMetodo().equals(metodo))
				n++;
		return n;
	}

	@Test
	public void generatesTheMutantsOfEachOperatorOnTheExample() throws Exception {
		ClassesSystem cs = control.loadClasses(folders);
		assertEquals(1, cs.getPackagesOrdered().size());
		ClassesPackage cp = cs.getPackage("ejemplo");
		Vector<String> clases = new Vector<String>();
		for (ClassesClass cc : cp.getClassNamesOrdered())
			clases.add(cc.getName());
		assertEquals(Arrays.asList("Cuenta", "CuentaAhorro", "SaldoInsuficienteException"), clases);
		assertTrue(cp.getClass("Cuenta").getMethod("retirar(I)V").isSelected());

		String[][] operators = { { "SWAP", "swa" }, { "TEX", "tex" }, { "AOR", "aor" }, { "LCR", "lcr" },
				{ "ISC", "ISC" }, { "IPC", "IPC" }, { "IOD", "IOD" } };
		for (String[] op : operators) {
			GeneratedMutantsResults gmr = generate(control.loadClasses(folders), op[0]);
			assertFalse(op[0], gmr.getMutantes().isEmpty());
			for (Mutant m : gmr.getMutantes().values()) {
				assertTrue(m.getId(), m.getId().startsWith(op[1] + ".ejemplo."));
				assertEquals(op[1], m.getOperador());
				assertTrue(m.getMetodo(), cs.getPackage("ejemplo").getClass(m.getClase().substring(8)).getMethod(m.getMetodo()) != null);
				assertTrue(m.getPosInCodeKind(), m.getPosInCodeKind().matches("\\d+_\\d+_(Insert|Replace)"));
			}
			// Read back from the version folder by a controller that did not generate them.
			ControlSolnerel other = new ControlSolnerel();
			other.getConfiguration().setVersionFolder(control.getConfiguration().getVersionFolder());
			assertEquals(gmr.getMutantes().keySet(), other.getGeneratedMutantsResults().getMutantes().keySet());
		}
	}

	@Test
	public void eachOperatorFindsItsMutantsOnTheExample() throws Exception {
		String[] operators = { "SWAP", "TEX", "AOR", "LCR", "ISC", "IPC", "IOD" };
		int[] expected = { 2, 1, 24, 1, 1, 2, 1 };
		for (int i = 0; i < operators.length; i++)
			assertEquals(operators[i], expected[i], generate(control.loadClasses(folders), operators[i]).getMutantes().size());
		// AOR: the + of ingresar, the - of retirar and of apuntar, the * and / of comision and the
		// + of the override, each by the other four operators.
		GeneratedMutantsResults gmr = generate(control.loadClasses(folders), "AOR");
		assertEquals(8, count(gmr, "ingresar(I)V"));
		assertEquals(8, count(gmr, "comision(II)I"));
	}

	/**
	 * IOD replaces the whole body of CuentaAhorro.ingresar; every other mutant of the method is
	 * composed inside it, its guard reachable. Each replacement records the range it replaces.
	 */
	@Test
	public void theMutantsOfAMethodAreComposedBesideIOD() throws Exception {
		GeneratedMutantsResults gmr = generate(control.loadClasses(folders), "AOR", "ISC", "IPC", "IOD");
		ClassNode cn = new ClassNode();
		new ClassReader(Files.readAllBytes(new File(control.getConfiguration().getVersionFolder(), "original/ejemplo/CuentaAhorro.class").toPath())).accept(cn, 0);
		MethodNode ingresar = cn.methods.stream().filter(mn -> mn.name.equals("ingresar")).findFirst().get();
		Frame<BasicValue>[] frames = new Analyzer<BasicValue>(new BasicInterpreter()).analyze(cn.name, ingresar);
		Set<Object> guardas = new HashSet<Object>();
		for (int i = 0; i < frames.length; i++)
			if (frames[i] != null && ingresar.instructions.get(i) instanceof LdcInsnNode)
				guardas.add(((LdcInsnNode) ingresar.instructions.get(i)).cst);
		for (Mutant m : gmr.getMutantes().values()) {
			if (m.getClase().equals("ejemplo.CuentaAhorro") && m.getMetodo().equals("ingresar(I)V"))
				assertTrue(m.getId(), guardas.contains(m.getGlobalId()));
			// IOD: the 14 instructions of ingresar; IPC: from the ALOAD 0 to the call of super.
			if (m.getOperador().equals("IOD") || m.getOperador().equals("IPC"))
				assertEquals(m.getOperador().equals("IOD") ? "0_13_Replace" : "2_4_Replace", m.getPosInCodeKind());
		}
	}

	@Test
	public void anUnselectedMethodGetsNoMutants() throws Exception {
		ClassesSystem cs = control.loadClasses(folders);
		cs.getPackage("ejemplo").getClass("Cuenta").getMethod("retirar(I)V").setSelected(false);
		GeneratedMutantsResults gmr = generate(cs, "AOR", "LCR", "TEX");
		assertEquals(0, count(gmr, "retirar(I)V"));
		assertEquals(8, count(gmr, "comision(II)I"));

		// An unselected class gets none either.
		cs = control.loadClasses(folders);
		cs.getPackage("ejemplo").getClass("CuentaAhorro").setSelected(false);
		for (Mutant m : generate(cs, "AOR", "IOD").getMutantes().values())
			assertEquals("ejemplo.Cuenta", m.getClase());
	}

	@Test
	public void namesWithNoOperatorAreSkippedAndSaidSo() throws Exception {
		for (String name : new String[] { "INC", "DEC", "NUL", "ROR", "ABS", "UOI" })
			assertNull(name, control.getOperator(name, null, null));
		GeneratedMutantsResults gmr = generate(control.loadClasses(folders), "INC", "AOR", "ROR");
		assertEquals(24, gmr.getMutantes().size());
		for (Mutant m : gmr.getMutantes().values())
			assertEquals("aor", m.getOperador());
		assertTrue(messages.contains("No operator INC: skipped"));
		assertTrue(messages.contains("No operator ROR: skipped"));
	}

	@Test
	public void composedClassesRunAsTheOriginalWithNoMutantOn() throws Exception {
		generate(control.loadClasses(folders), "AOR", "SWAP", "LCR");
		File original = new File(control.getConfiguration().getVersionFolder(), "original");
		assertTrue(new File(original, "ejemplo/CuentaAhorro.class").exists());
		// The composed classes first, the test's own class path (the log) behind them.
		ClassLoader loader = new URLClassLoader(new URL[] { original.toURI().toURL() }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (name.startsWith("ejemplo.")) {
					synchronized (getClassLoadingLock(name)) {
						Class<?> c = findLoadedClass(name);
						return c != null ? c : findClass(name);
					}
				}
				return super.loadClass(name, resolve);
			}
		};
		Class<?> cuenta = loader.loadClass("ejemplo.Cuenta");
		Method comision = cuenta.getMethod("comision", int.class, int.class);
		assertEquals(20, comision.invoke(null, 200, 10));
		Object c = loader.loadClass("ejemplo.CuentaAhorro").getConstructor(int.class, int.class).newInstance(100, 10);
		cuenta.getMethod("ingresar", int.class).invoke(c, 50);
		assertEquals(155, cuenta.getMethod("getSaldo").invoke(c));
	}

	/**
	 * Compiles one class of the package "prog" into a new folder, which becomes the folder to
	 * mutate.
	 */
	private void compileProgram(String name, String source) throws Exception {
		File src = Files.createTempDirectory("src").toFile();
		File out = Files.createTempDirectory("classes").toFile();
		File f = new File(src, name + ".java");
		Files.write(f.toPath(), source.getBytes("UTF-8"));
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-g", "-d", out.getPath(), f.getPath()));
		folders.set(0, out.getPath() + "/");
	}

	/**
	 * IPC only swaps the calls of the superclass constructor on this: a constructor that also
	 * builds another object of the superclass keeps it, and the composed class still loads.
	 */
	@Test
	public void ipcLeavesOtherObjectsOfTheSuperclassAlone() throws Exception {
		compileProgram("Lista", "package prog; public class Lista extends java.util.ArrayList<Object> {"
				+ " public Object otra; public Lista(int n) { super(n); otra = new java.util.ArrayList<Object>(5); } }");
		GeneratedMutantsResults gmr = generate(control.loadClasses(folders), "IPC");
		assertEquals(1, gmr.getMutantes().size());
		File original = new File(control.getConfiguration().getVersionFolder(), "original");
		ClassLoader loader = new URLClassLoader(new URL[] { original.toURI().toURL() }, getClass().getClassLoader());
		assertEquals(0, ((java.util.List<?>) loader.loadClass("prog.Lista").getConstructor(int.class).newInstance(3)).size());
	}

	/**
	 * IOD makes no mutant that calls an abstract method of the superclass.
	 */
	@Test
	public void iodSkipsAbstractMethodsOfTheSuperclass() throws Exception {
		compileProgram("Vacia", "package prog; public class Vacia extends java.util.AbstractList<Object> {"
				+ " public Object get(int i) { return null; } public int size() { return 0; } }");
		assertTrue(generate(control.loadClasses(folders), "IOD").getMutantes().isEmpty());
	}
}
