/*
 * Base for the algorithms that turn a table of pending runs into an Executions object. The table
 * is keyed by version, then by test suite name, with test case names as values. Subclasses supply
 * the ordering and share the lookup below.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions.algorithms;

import solnerel.configuration.Configuration;
import solnerel.generation.mutantSchemata.remoteServer.executions.Executions;

import java.util.Hashtable;
import java.util.Vector;

public abstract class ExecutionsAlgorihtm {

	protected Configuration configuration;
	
	public ExecutionsAlgorihtm(Configuration c){
		this.configuration = c;
	}
	public abstract Executions createExecutions(Hashtable<String, Hashtable<String, Vector<String>>> executions);
	
	/**
	 * Returns true only when the version and the suite both have entries and the suite's list
	 * holds tc. A missing version or suite gives false, not an exception.
	 */
	protected boolean mustBeExecuted(String version,String tsu, String tc,Hashtable<String,Hashtable<String,Vector<String>>> auxTE){
		boolean retorno = false;
		Hashtable<String,Vector<String>> tsuHT=auxTE.get(version);
		if (tsuHT!=null){
			if (tsuHT.containsKey(tsu)){
				Vector<String> tcs = tsuHT.get(tsu);
				if (tcs!=null)
					if (tcs.contains(tc))
						retorno=true;
			}
		}
		
		return retorno;
		
	}
}
