/*
 * Describes one mutation site (a class name, a method name, a first/last pair and an Insert or
 * Replace kind) together with the list of CodeMutant variants for that site. copy builds a new
 * Mutation with the same site values and a fresh vector holding each variant's own copy, so adding
 * to or altering the copy's variants leaves this Mutation's list unchanged.
 */
package solnerel.generation.mutantSchemata.byteCodeModification;

import java.util.Vector;

/**
 * represents a mutation by storing the modifications to be introduced in a code block
 *	
 *
 */
public class Mutation {
	private KingOfMutation kind;
	private Vector<CodeMutant> mutants;
	private String className;
	private String methodName;
	/**
	 * MutationsTable joins these two values into the key "first_last", which groups every mutation
	 * aimed at the same range.
	 */
	private int first, last;
	
	public Mutation (String c,String m, int f, int l, KingOfMutation k){
		
		mutants = new Vector<CodeMutant>();
		className = c;
		methodName = m;
		first = f;
		last = l;
		kind = k;
		
	}

	public void addMutant(CodeMutant cm){
		mutants.add(cm);
	}
	
	
	public KingOfMutation getKind() {
		return kind;
	}

	public void setKind(KingOfMutation kind) {
		this.kind = kind;
	}

	public Vector<CodeMutant> getMutants() {
		return mutants;
	}

	public void setMutants(Vector<CodeMutant> mutants) {
		this.mutants = mutants;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public int getLast() {
		return last;
	}

	public void setLast(int last) {
		this.last = last;
	}

	public Mutation copy() {
		Mutation retorno = new Mutation(className, methodName, first, last, kind);
		
		for(CodeMutant cm : mutants){
			CodeMutant copycm = cm.copy();
			retorno.mutants.add(copycm);
		}
		
		return retorno;
	}
}
