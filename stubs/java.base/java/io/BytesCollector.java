/*
 * Stand-in for java.io.BytesCollector, the class that the first commit's build had among the
 * modified JDK classes ("ModifiedClasses", made with the tools of jalsaLin): the modified output
 * streams hand it what they write, and Log tells it which streams are its own (setFileWriter),
 * so the log files are not taken for output of the program. Only the member that Log calls is
 * here, so that Log compiles; it is compiled into java.base (--patch-module in pom.xml). At run
 * time the class comes with the modified JDK classes, which a child JVM gets with
 * --patch-module java.base=<ModifiedClasses>.
 */
package java.io;

import java.util.Vector;

public class BytesCollector {

	private static final Vector<FileOutputStream> logStreams = new Vector<FileOutputStream>();

	/**
	 * The stream is one of the log's own: what it writes is not output of the program.
	 */
	public static void setFileWriter(FileOutputStream fos) {
		logStreams.add(fos);
	}
}
