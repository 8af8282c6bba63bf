/*
 * Holds one mutant variant: an integer id plus the ParOfCode block it introduces, starting empty;
 * copy keeps the id and takes its block from ParOfCode.copy instead of sharing this one.
 */
package solnerel.generation.mutantSchemata.byteCodeModification;

/**
 * is the code introduced by the mutation. 
 * 	
 */
public class CodeMutant {
	private ParOfCode code;
	private int id;
	
	public CodeMutant(int i){
		id = i;
		
		code = new ParOfCode();
	}

	public ParOfCode getCode() {
		return code;
	}

	public void setCode(ParOfCode code) {
		this.code = code;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	@SuppressWarnings("hiding")
	public CodeMutant copy(){
		CodeMutant retorno = new CodeMutant(this.id);
		
		ParOfCode copypoc = this.code.copy();
		retorno.code = copypoc;
		
		return retorno;
	}
}
