/*
 * Abstract serializable iterator over execution rows held as string arrays, plus a callback
 * through which each row's outcome is reported back.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions;

import java.io.Serializable;
import java.util.Iterator;

public abstract class Executions implements Iterator<String[]>, Serializable {
	private static final long serialVersionUID = 1L;
	@Override public abstract boolean hasNext();
	@Override public abstract String[] next();
	@Override public abstract void remove();
	/**
	 * Implementations may ignore the outcome or use it to change which rows come next.
	 */
	public abstract void addResult(String[] execution,boolean vivo);
}
