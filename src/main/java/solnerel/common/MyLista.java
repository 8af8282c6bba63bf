package solnerel.common;

import java.util.Vector;

/**
 * A list that can also be asked for an element by identity (==) rather than by equals, as the
 * state descriptions need for objects already visited.
 */
public class MyLista<T> extends Vector<T> {

	private static final long serialVersionUID = 1L;

	public MyLista() {
		super();
	}

	/**
	 * True when this very object (not just an equal one) is in the list.
	 */
	public boolean containsIdentiti(Object o) {
		for (int i = 0; i < size(); i++) {
			if (get(i) == o)
				return true;
		}
		return false;
	}
}
