/*
 * Abstract base for the generated assertion text types; it holds no state.
 */
package solnerel.oracleAssistance.dominio.textAssertions;

public abstract class TextAssertion {
 
	public TextAssertion(){
		
	}
}
