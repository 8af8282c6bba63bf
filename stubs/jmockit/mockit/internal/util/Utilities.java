/*
 * Stand-in for JMockit's mockit.internal.util.Utilities (no served JMockit has this field).
 * Only the member the project uses: the class loader that the test executor shares with it.
 */
package mockit.internal.util;

public final class Utilities {

	public static ClassLoader classLoader;

	private Utilities() {
	}
}
