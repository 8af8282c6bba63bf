package solnerel.generation.combination.homs.gui;

import static org.junit.Assert.assertEquals;

import solnerel.generation.combination.homs.domain.Hom;
import solnerel.gui.SwingDriver;

import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JButton;

import org.junit.Test;

/**
 * The window that offers the HOMs of a search: the kind it gives each HOM from its killers, and
 * the HOMs it hands back to the search.
 */
public class HighOrderMutantsGUITest {

	private static Vector<String> v(String... s) {
		return new Vector<String>(Arrays.asList(s));
	}

	/**
	 * A HOM of the FOMs M1 (killed by a and b) and M2 (killed by b and c), killed by th.
	 */
	private static Hom hom(String id, String... th) {
		Hashtable<String, Vector<String>> k = new Hashtable<String, Vector<String>>();
		k.put("M1_", v("a", "b"));
		k.put("M2_", v("b", "c"));
		k.put(id, v(th));
		return new Hom(id, v("M1_", "M2_"), k);
	}

	/**
	 * The kind of a HOM from the tests that kill it (Th) and its FOMs (Ti): the saved session holds
	 * the window's lists in the order equivalent, strongly subsuming, weakly subsuming coupled,
	 * weakly subsuming decoupled, not subsuming coupled, not subsuming decoupled, FOMs.
	 */
	@Test
	public void theKindOfAHOMComesFromItsKillers() throws Exception {
		Hashtable<String, Vector<String>> k = new Hashtable<String, Vector<String>>();
		k.put("M1_", v("a", "b"));
		Vector<Hom> homs = new Vector<Hom>(Arrays.asList(hom("NSD", "d", "e", "f"), hom("WSC", "a"),
				new Hom("M1_", v("M1_"), k), hom("EQV"), hom("NSC", "a", "b", "c", "d"), hom("SSC", "b"), hom("WSD", "d")));
		HighOrderMutantsGUI gui = new HighOrderMutantsGUI(homs, null);
		String f = Files.createTempDirectory("homs").toString() + "/kinds";
		gui.saveSession(f);
		gui.dispose();
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream(f + ".homsession"));
		Vector<String> orden = new Vector<String>();
		for (Object h : (Vector<?>) ois.readObject())
			orden.add(((Hom) h).getId());
		ois.close();
		assertEquals(Arrays.asList("EQV", "SSC", "WSC", "WSD", "NSC", "NSD", "M1_"), orden);
	}

	/**
	 * "Create selected mutants" closes the window; what it selected is what the search reads
	 * after the window is gone, its closing events included. The close box selects nothing.
	 */
	@Test
	public void theWindowKeepsTheHOMsCreatedAfterItCloses() throws Exception {
		for (final boolean crear : new boolean[] { true, false }) {
			final HighOrderMutantsGUI gui = new HighOrderMutantsGUI(new Vector<Hom>(Arrays.asList(hom("SSC", "b"))), null);
			new Thread() {
				public void run() {
					try {
						SwingDriver.waitUntil(new Callable<Boolean>() {
							public Boolean call() {
								return gui.isShowing();
							}
						});
						SwingDriver.onEdt(new Callable<Object>() {
							public Object call() {
								if (!crear)
									gui.dispatchEvent(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING));
								for (JButton b : SwingDriver.findAll(gui.getContentPane(), JButton.class))
									if (crear && b.getText().equals("Create selected mutants"))
										b.doClick();
								return null;
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
			// as the search shows it: modal, from a thread that is not the event thread
			gui.setModal(true);
			gui.setVisible(true);
			SwingDriver.onEdt(new Callable<Object>() {
				public Object call() {
					return null;
				}
			});
			assertEquals(crear ? 1 : 0, gui.getSelectedHoms().size());
		}
	}
}
