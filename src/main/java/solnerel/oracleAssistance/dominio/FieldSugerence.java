/*
 * Parses a text line describing a chain of fields into a linked list of nodes, each with a class
 * name, a field name and optional matrix positions. The public constructor builds the head from
 * the text after the first "[" and passes any later "[" pieces to the private constructor, which
 * builds each next node linked to its parent. toString and toString2 render the chain from head to
 * tail, and equals and hashCode compare a node with its whole child chain.
 */
package solnerel.oracleAssistance.dominio;

import java.util.Vector;

public class FieldSugerence extends OracleSugerence{

	private String clase;
	
	private String field;

	private FieldSugerence sugerenciaHija;
	private FieldSugerence sugerenciaPdre;
	
	/**
	 * Indices parsed from ":matrix" suffixes, in the order they appear; empty when there are none.
	 */
	private Vector<Integer> posMatrix;
	
	/**
	 * Text before the first "[" is ignored: for "x[A.b[C.d" the head gets class A and field b, and
	 * the child is built from "[C.d".
	 */
	public FieldSugerence(String info) {
		String[] infos = info.split("\\[");
		String infoAqui = infos[1];
		
		posMatrix = new Vector<>();
		if(infoAqui.contains(":matrix")) {
			String[] matrixPos = infoAqui.split(":matrix");
			
			infoAqui = matrixPos[0];
			for(int i = 1; i < matrixPos.length; i++) {
				// Each suffix must hold "pos" followed by an integer, so "A.b:matrixpos3" yields
				// base "A.b" and position 3; anything else throws here.
				String pos = matrixPos[i].split("pos")[1];
				posMatrix.add(new Integer(pos));
			}
		}
		
		// The class is everything before the last dot, so package-qualified names stay whole; text
		// with no dot makes substring throw.
		int index = infoAqui.lastIndexOf('.');
		
		clase = infoAqui.substring(0, index);
		field = infoAqui.substring(index +1);
		
		if(infos.length > 2) {
			String newInfo = "";
			
			for(int i = 2; i  < infos.length;i++) {
				// Putting the "[" back makes the child's own split give an empty first piece, so
				// its text again lands at index 1.
				newInfo += "[" +  infos[i];
			}
			sugerenciaHija = new FieldSugerence(newInfo, this);
			return;
		}
	}

	/**
	 * Parses exactly like the public constructor but also records the parent, which toString and
	 * toString2 use to pick their wording.
	 */
	private FieldSugerence(String info, FieldSugerence padre) {
		sugerenciaPdre = padre;
		
		String[] infos = info.split("\\[");
		
		String infoAqui = infos[1];
		
		posMatrix = new Vector<>();
		if(infoAqui.contains(":matrix")) {
			String[] matrixPos = infoAqui.split(":matrix");
			
			infoAqui = matrixPos[0];
			for(int i = 1; i < matrixPos.length; i++) {
				String pos = matrixPos[i].split("pos")[1];
				posMatrix.add(new Integer(pos));
			}
		}
		int index = infoAqui.lastIndexOf(".");
		
		clase = infoAqui.substring(0, index);
		field = infoAqui.substring(index +1);
		
		if(infos.length > 2) {
			String newInfo = "";
			
			for(int i = 2; i  < infos.length;i++) {
				newInfo += "[" +  infos[i];
			}
			sugerenciaHija = new FieldSugerence(newInfo, this);
			return;
		}
	}
	
	@Override
	public String toString() {
		String retorno ="";	
		
		if(sugerenciaPdre == null) {
			retorno += "For all the objects of type "+clase+", check the field "+field;
		}else {
			retorno += "This field, wich type is "+clase+", check the field "+field;
		}
		if(posMatrix.size() > 0) {
			retorno += "(";
			for(int i : posMatrix) {
				retorno += "position " + i+", ";
			}
			retorno += ")";
		}
		retorno += ". ";
		
		if(sugerenciaHija != null) {
			retorno += sugerenciaHija.toString();
		}
		
		return retorno;
	}
	
	
	/**
	 * Compact form: a head A.b with position 3 and a child C.d render as "A.b[3, ]->C.d".
	 */
	public String toString2() {
		String retorno ="";	
		
		if(sugerenciaPdre == null) {
			retorno += clase + "." + field;
		}else {
			retorno += "->" + clase + "." + field;
		}
		if(posMatrix.size() > 0) {
			retorno += "[";
			for(int i : posMatrix) {
				retorno += i+", ";
			}
			retorno += "]";
		}
		
		if(sugerenciaHija != null) {
			retorno += sugerenciaHija.toString2();
		}
		
		return retorno;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((clase == null) ? 0 : clase.hashCode());
		result = prime * result + ((field == null) ? 0 : field.hashCode());
		result = prime * result + ((posMatrix == null) ? 0 : posMatrix.hashCode());
		// the parent is left out: parent and child would otherwise hash each other endlessly
		result = prime * result + ((sugerenciaHija == null) ? 0 : sugerenciaHija.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FieldSugerence other = (FieldSugerence) obj;
		if (clase == null) {
			if (other.clase != null)
				return false;
		} else if (!clase.equals(other.clase))
			return false;
		if (field == null) {
			if (other.field != null)
				return false;
		} else if (!field.equals(other.field))
			return false;
		if (posMatrix == null) {
			if (other.posMatrix != null)
				return false;
		} else if (!posMatrix.equals(other.posMatrix))
			return false;
		// Recursing into the child means two chains are equal only if every later node matches
		// too.
		if (sugerenciaHija == null) {
			if (other.sugerenciaHija != null)
				return false;
		} else if (!sugerenciaHija.equals(other.sugerenciaHija))
			return false;
		return true;
	}

	
	
}
