/*
 * Indexes mutations by kind, then class, then method, then instruction range, and hands out
 * increasing mutant ids. addMutation files each Mutation under Insert or Replace; a later Mutation
 * for a range already stored only contributes its variants to the stored one. The getters return
 * the per-method map from range key to Mutation. copy rebuilds every map level and copies each
 * Mutation, so the clone's maps and Mutation objects are separate from this table's.
 */
package solnerel.generation.mutantSchemata.byteCodeModification;

import java.util.Hashtable;
import java.util.Vector;

/**
 * stores all the mutations that can be introduced for a project
 *
 */
public class MutationsTable {

	/**
	 * Both maps nest as class name, then method name, then the "first_last" range key, ending at a
	 * single Mutation.
	 */
	private Hashtable<String, Hashtable<String, Hashtable<String, Mutation>>> mutationsReplace, mutationsInsert;
	private int mutantID;

	public MutationsTable() {
		this.mutantID = 0;
		this.mutationsInsert = new Hashtable<String, Hashtable<String, Hashtable<String, Mutation>>>();
		this.mutationsReplace = new Hashtable<String, Hashtable<String, Hashtable<String, Mutation>>>();
	}

	public void addMutation(Mutation m) {
		String cl = m.getClassName();
		String method = m.getMethodName();
		// For example, first 4 and last 9 give "4_9"; a mutation over the same range but of the
		// other kind is kept in the other map.
		String insKey= m.getFirst()+"_"+m.getLast();
		KingOfMutation kind = m.getKind();

		Hashtable<String, Hashtable<String, Hashtable<String, Mutation>>> aux = null;

		// Any kind other than Insert or Replace leaves aux null, and the lookup below then throws
		// NullPointerException.
		if (kind == KingOfMutation.Insert) {
			aux = this.mutationsInsert;
			
		} else if (kind == KingOfMutation.Replace) {
			aux = this.mutationsReplace;
		}

		Hashtable<String, Hashtable<String,Mutation>> aux2 = aux.get(cl);

		if (aux2 == null) {
			aux2 = new Hashtable<String, Hashtable<String, Mutation>>();
			aux.put(cl, aux2);
		}
		
		Hashtable<String, Mutation> aux3 = aux2.get(method);
		
		if(aux3 == null){
			aux3 = new Hashtable<String, Mutation>();
			aux2.put(method, aux3);
		}
		
		Mutation auxM = aux3.get(insKey);
		
		if(auxM == null){
			aux3.put(insKey, m);
		}else{
			Vector<CodeMutant> mutantionsCode = m.getMutants();
			auxM.getMutants().addAll(mutantionsCode);
		}
	}

	/**
	 * Returns null when the class has no insert mutations or the method has none; otherwise
	 * returns the stored inner map itself, not a copy.
	 */
	public Hashtable<String, Mutation> getInsertMutations(String cl,
			String method) {
		
		Hashtable<String, Hashtable<String, Mutation>> ms = this.mutationsInsert.get(cl);
		
		if(ms == null) return null;
		
		return ms.get(method);
	}

	public Hashtable<String, Mutation> getReplacementMutations(String cl, String method) {

		Hashtable<String, Hashtable<String, Mutation>> ms = this.mutationsReplace.get(cl);
		
		if(ms == null) return null;
		
		return ms.get(method);
	}

	/**
	 * Increments before returning, so the first id handed out is 1; copy carries the counter over
	 * so the clone continues from the same value.
	 */
	public int getNextId() {
		this.mutantID++;
		return this.mutantID;
	}
	
	
	public MutationsTable copy(){
		MutationsTable retorno = new MutationsTable();
		
		retorno.mutantID = this.mutantID;
		
		for(String key1: mutationsReplace.keySet()){
			Hashtable<String, Hashtable<String, Mutation>> mutsR = mutationsReplace.get(key1);
			Hashtable<String, Hashtable<String, Mutation>> muts = retorno.mutationsReplace.get(key1);
			
			if(muts == null){
				muts = new Hashtable<String, Hashtable<String, Mutation>>();
				retorno.mutationsReplace.put(key1, muts);
			}
			
			for(String key2: mutsR.keySet()){
				
				Hashtable<String, Mutation> mutsRR = mutsR.get(key2);
				Hashtable<String, Mutation> mutsrr = muts.get(key2);
				
				if(mutsrr == null){
					mutsrr = new Hashtable<String, Mutation>();
					muts.put(key2, mutsrr);
				}
				
				for(String key3: mutsRR.keySet()){
					Mutation m = mutsRR.get(key3);
					Mutation copym = m.copy();
					mutsrr.put(key3, copym);
				}
				
			}

		}
		
		for(String key1: mutationsInsert.keySet()){
			Hashtable<String, Hashtable<String, Mutation>> mutsR = mutationsInsert.get(key1);
			Hashtable<String, Hashtable<String, Mutation>> muts = retorno.mutationsInsert.get(key1);
			
			if(muts == null){
				muts = new Hashtable<String, Hashtable<String, Mutation>>();
				retorno.mutationsInsert.put(key1, muts);
			}
			
			for(String key2: mutsR.keySet()){
				
				Hashtable<String, Mutation> mutsRR = mutsR.get(key2);
				Hashtable<String, Mutation> mutsrr = muts.get(key2);
				
				if(mutsrr == null){
					mutsrr = new Hashtable<String, Mutation>();
					muts.put(key2, mutsrr);
				}
				
				for(String key3: mutsRR.keySet()){
					Mutation m = mutsRR.get(key3);
					Mutation copym = m.copy();
					mutsrr.put(key3, copym);
				}
				
			}

		}
		
		
		return retorno;
	}
}
