package solnerel.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives windows the way a user does in the tests: modal dialogs are opened with invokeLater and
 * the test waits for them to show, then answers them on the event thread.
 */
public class SwingDriver {

	private static final long TIMEOUT = 20000;

	public static <T> T onEdt(final Callable<T> c) throws Exception {
		final AtomicReference<T> r = new AtomicReference<T>();
		final AtomicReference<Exception> ex = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					r.set(c.call());
				} catch (Exception e) {
					ex.set(e);
				}
			}
		});
		if (ex.get() != null)
			throw ex.get();
		return r.get();
	}

	/**
	 * Waits until c, run on the event thread, gives true.
	 */
	public static void waitUntil(Callable<Boolean> c) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!onEdt(c)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("Timed out");
			Thread.sleep(50);
		}
	}

	/**
	 * Every component of class k in c, depth first.
	 */
	public static <T extends Component> Vector<T> findAll(Container c, Class<T> k) {
		Vector<T> r = new Vector<T>();
		for (Component child : c.getComponents()) {
			if (k.isInstance(child))
				r.add(k.cast(child));
			if (child instanceof Container)
				r.addAll(findAll((Container) child, k));
		}
		return r;
	}

	public static <T extends Component> T find(Container c, Class<T> k) {
		Vector<T> r = findAll(c, k);
		return r.isEmpty() ? null : r.get(0);
	}

	/**
	 * The first showing window that is a k or holds a component of class k.
	 */
	public static Window waitForWindow(Class<?> k) throws InterruptedException {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && (k.isInstance(w)
						|| (Component.class.isAssignableFrom(k) && find(w, k.asSubclass(Component.class)) != null)))
					return w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("No window with a " + k.getSimpleName() + " showed");
	}

	/**
	 * Chooses f in the file chooser that is showing.
	 */
	public static void choose(final File f) throws Exception {
		final JFileChooser fc = find(waitForWindow(JFileChooser.class), JFileChooser.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				fc.setSelectedFile(f);
				fc.approveSelection();
			}
		});
	}

	/**
	 * Closes the message that is showing and returns its text.
	 */
	public static String closeMessage() throws Exception {
		final Window w = waitForWindow(JOptionPane.class);
		return onEdt(new Callable<String>() {
			public String call() {
				String m = String.valueOf(find(w, JOptionPane.class).getMessage());
				w.dispose();
				return m;
			}
		});
	}
}
