package solnerel.execution.domain.communications.localSystem;

import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;
import solnerel.generation.mutantSchemata.remoteServer.IRemoteTestingExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.RemoteException;

/**
 * Copies the files a remote execution needs to the node (or server of servers) behind rte. The
 * node keeps two folders: "classpath" (the class path of the execution, whose folders keep their
 * inner layout and whose jar files go at its top) and "original" (the tests and the version
 * folder's "original": instrumented classes and the logs of the original run).
 */
public class FileSender {
	/**
	 * Files are sent in chunks of at most 10 MB, as the nodes send their logs back.
	 */
	private static final int CHUNK = 10485760;
	
	private IRemoteTestingExecutor rte;
	private ControlSolnerel control;
	
	public FileSender(IRemoteTestingExecutor rte, ControlSolnerel control) {
		this.rte = rte;
		this.control = control;
	}
	
	/**
	 * Empties the node's "classpath" and "original" folders.
	 */
	public void resetFilesServer() throws RemoteException {
		rte.reset();
		rte.resetO();
	}
	
	/**
	 * Sends the class path, the tests and the version folder's "original" to the node.
	 */
	public void sendFilesToServer() throws RemoteException {
		Configuration c = control.getConfiguration();
		String separator = (String) System.getProperties().get("path.separator");
		if (separator == null) separator = ";";
		if (c.getClassPath() != null) {
			for (String p : c.getClassPath().split(separator)) {
				if (p.length() == 0) continue;
				File f = new File(p);
				if (f.isDirectory()) sendFolder(f, "", false);
				else if (f.isFile()) sendFile(f, f.getName(), false);
			}
		}
		File original = new File(c.getVersionFolder() + "/original/");
		File tests = new File(c.getTestFolder());
		// The node runs its tests from its "original" folder, so a test folder of its own goes
		// there too.
		if (tests.isDirectory() && !sameFolder(tests, original)) sendFolder(tests, "", true);
		if (original.isDirectory()) sendFolder(original, "", true);
	}
	
	/**
	 * Replaces the node's logs of the original run (ligthLog_ and badMethods_ files) by the ones in
	 * the version folder's "original". Behind a server of servers every node gets all of them,
	 * whichever node ran each test.
	 */
	public void distributeLogFiles() throws RemoteException {
		rte.resetLogFiles();
		File original = new File(control.getConfiguration().getVersionFolder() + "/original/");
		String[] names = original.list();
		if (names == null) return;
		for (String s : names) {
			File f = new File(original, s);
			if (f.isFile() && (s.startsWith("ligthLog_") || s.startsWith("badMethods_")))
				sendFile(f, s, true);
		}
	}
	
	private boolean sameFolder(File a, File b) {
		try {
			return a.getCanonicalPath().equals(b.getCanonicalPath());
		} catch (IOException e) {
			return false;
		}
	}
	
	private void sendFolder(File dir, String prefix, boolean toOriginal) throws RemoteException {
		String[] names = dir.list();
		if (names == null) return;
		for (String s : names) {
			File f = new File(dir, s);
			if (f.isDirectory()) sendFolder(f, prefix + s + "/", toOriginal);
			else sendFile(f, prefix + s, toOriginal);
		}
	}
	
	/**
	 * Sends one file under name (relative to the node's folder); toOriginal picks the "original"
	 * folder (the O calls) instead of "classpath". A file that cannot be read is reported and
	 * left half sent.
	 */
	private void sendFile(File f, String name, boolean toOriginal) throws RemoteException {
		if (toOriginal) rte.openFileO(name);
		else rte.openFile(name);
		try {
			FileInputStream fis = new FileInputStream(f);
			try {
				byte[] buffer = new byte[(int) Math.min(CHUNK, Math.max(f.length(), 1))];
				int n;
				while ((n = fis.read(buffer)) > 0) {
					byte[] data = buffer;
					if (n < buffer.length) {
						data = new byte[n];
						System.arraycopy(buffer, 0, data, 0, n);
					}
					if (toOriginal) rte.recieveDataO(data);
					else rte.recieveData(data);
				}
			} finally {
				fis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (toOriginal) rte.closeFileO();
		else rte.closeFile();
	}
}
