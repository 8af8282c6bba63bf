package solnerel.generation.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import solnerel.controller.ControlSolnerel;
import solnerel.gui.SwingDriver;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JSlider;

import org.junit.Test;

/**
 * The demo restriction of the Generation panel: the operator boxes are locked and mutant sampling
 * is fixed at 10%.
 */
public class JPVersionsGenerationDemoTest {

	@Test
	public void theDemoLocksTheOperatorsAndTheSampling() throws Exception {
		final JPVersionsGeneration panel = SwingDriver.onEdt(new Callable<JPVersionsGeneration>() {
			public JPVersionsGeneration call() {
				return new JPVersionsGeneration(new ControlSolnerel());
			}
		});
		for (String box : new String[] { "jchAOR", "jCheckBoxLCR", "jchParameterInterchange", "jchExceptionsLaunching" })
			assertFalse(box, ((JCheckBox) field(panel, box)).isEnabled());
		JSlider sampling = (JSlider) field(panel, "jsReduction");
		assertEquals(10, sampling.getValue());
		assertFalse(sampling.isEnabled());
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
