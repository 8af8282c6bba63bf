/*
 * Maps each variable name to a stable short name (var0, var1, ...) in first-request order and
 * keeps "cut" as it is; resetVarsNames restarts the numbering.
 */
package solnerel.codeGeneration.geneticAlgorithm;

import java.util.Hashtable;

public class VarsNamesGenerator {

	
	Hashtable<String, String> varsNames=new Hashtable<String, String>();
	
	
	
	public void resetVarsNames(){
		varsNames.clear();
	}
	
	
	public String getVarName(String name){
		if(name.equals("cut")){
			return "cut";
		}
		String vn=varsNames.get(name);
		if(vn==null){
			vn="var"+varsNames.size();
			varsNames.put(name, vn);
		}		
		return vn;
	}
	
	
}
