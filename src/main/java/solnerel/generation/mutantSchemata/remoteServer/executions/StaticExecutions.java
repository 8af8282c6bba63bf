/*
 * Hands out a fixed list of execution rows in the order given, delegating all iteration to a
 * SerializableIterator over that vector.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions;

import java.io.Serializable;
import java.util.Vector;

public class StaticExecutions extends Executions implements Serializable {
	private static final long serialVersionUID = 1L;
	protected SerializableIterator<String[]> executions;
	public StaticExecutions(Vector<String[]> vector) {
		executions=new SerializableIterator(vector);
	}

	@Override
	public boolean hasNext() {
		return executions.hasNext();
	}

	@Override
	public String[] next() {
		return executions.next();
	}

	@Override
	public void remove() {
		executions.remove();
	}

	/**
	 * Outcomes are ignored, so the sequence never changes once built.
	 */
	@Override
	public void addResult(String[] execution, boolean vivo) {
		
	}

}
