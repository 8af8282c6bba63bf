package solnerel.sourceComparison;

import static org.junit.Assert.assertTrue;

import solnerel.generation.mutantSchemata.ClassComposer;
import solnerel.generation.mutantSchemata.byteCodeModification.InstrumentationTable;
import solnerel.generation.mutantSchemata.byteCodeModification.MethodTable;
import solnerel.generation.mutantSchemata.byteCodeModification.MutationsTable;
import solnerel.generation.mutantSchemata.byteCodeModification.StopExecutionsTable;

import java.io.InputStream;
import java.util.Vector;

import javax.swing.text.DefaultStyledDocument;

import org.junit.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.ClassNode;

public class SourceComparatorTest {

	public static class ConCatch {
		public int divide(int a) {
			try {
				return 10 / a;
			} catch (ArithmeticException e) {
				return -1;
			}
		}
	}

	/**
	 * Taking the schemata out of a composed class keeps the program's own try-catch blocks.
	 */
	@Test
	public void theSourceKeepsTheCatchBlocksOfTheProgram() throws Exception {
		InputStream is = ConCatch.class.getResourceAsStream("SourceComparatorTest$ConCatch.class");
		ClassNode cn = new ClassNode();
		new ClassReader(is.readAllBytes()).accept(cn, 0);
		is.close();
		new ClassComposer().compose(cn, new MutationsTable(), new InstrumentationTable(), new MethodTable(),
				new StopExecutionsTable(), false);
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		cn.accept(cw);
		SourceComparator sc = new SourceComparator();
		sc.addClass(cw.toByteArray(), new Vector<Integer>(), null);
		DefaultStyledDocument d = sc.getDocuments().get(0);
		String source = d.getText(0, d.getLength());
		assertTrue(source, source.contains("catch (ArithmeticException e)"));
		assertTrue(source, source.contains("return 10 / a;"));
	}
}
