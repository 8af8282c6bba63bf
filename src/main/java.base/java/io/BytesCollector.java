/*
 * The collector of the output that the program under test writes to files and pipes, for strong
 * mutation with "scan files". It belongs to java.base: the copies of FileOutputStream,
 * PipedOutputStream and RandomAccessFile that the jalsaLin programs make (the ModifiedClasses
 * folder) call writeBytes after each write, and CreadorBytesCollector makes setFileWriter mark a
 * stream of the log itself, whose writes FileOutputStream then does not hand on. It is compiled
 * on its own (--patch-module in pom.xml) into target/java.base, where the jalsaLin programs take
 * it from (README).
 */
package java.io;

import java.lang.reflect.Method;

public class BytesCollector {

	/**
	 * Log.storeLineOutput for byte arrays, ints, longs and strings (the kinds of store), found on
	 * the first write after the run has started.
	 */
	private static Method[] storeLineOutput;

	/**
	 * A write that the storing itself makes (an error it prints) is not collected.
	 */
	private static final ThreadLocal<Boolean> storing = new ThreadLocal<Boolean>();

	/**
	 * The stream is one of the log's own: what it writes is not output of the program.
	 * CreadorBytesCollector adds the line that marks it (a flag of the modified FileOutputStream).
	 */
	public static void setFileWriter(FileOutputStream fos) {
	}

	public static void writeBytes(byte[] b) {
		store(0, b, 0, b.length);
	}

	public static void writeBytes(byte[] b, int off, int len) {
		store(0, b, off, off + len);
	}

	public static void writeBytes(int v) {
		store(1, v);
	}

	public static void writeBytes(long v) {
		store(2, v);
	}

	public static void writeBytes(String s) {
		store(3, s);
	}

	/**
	 * Hands the value on to Log, the tool's class that stores it in the run's _ioCaptured log. A
	 * class of java.base cannot name a class of the class path, so Log is looked up by name in
	 * the system class loader (which loads the tool and shares Log with the program under test)
	 * and called by reflection. Writes before the system class loader is up are not collected.
	 */
	private static void store(int kind, Object... args) {
		if (storing.get() != null)
			return;
		storing.set(Boolean.TRUE);
		try {
			if (storeLineOutput == null) {
				Class<?> log = ClassLoader.getSystemClassLoader().loadClass("solnerel.common.Log");
				storeLineOutput = new Method[] { log.getMethod("storeLineOutput", byte[].class, int.class, int.class),
						log.getMethod("storeLineOutput", int.class), log.getMethod("storeLineOutput", long.class),
						log.getMethod("storeLineOutput", String.class) };
			}
			storeLineOutput[kind].invoke(null, args);
		} catch (Throwable e) {
			// not in a run of the tool (no Log), or too early in the JVM's start
		} finally {
			storing.remove();
		}
	}
}
