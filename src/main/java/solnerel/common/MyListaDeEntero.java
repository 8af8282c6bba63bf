/*
 * Gives each object an integer id that stays the same across calls, counting separately for each
 * runtime class name. Three tables keyed by that name hold a vector of objects, a parallel vector
 * of their ids, and the next id to hand out.
 */
package solnerel.common;

import java.util.Hashtable;
import java.util.Vector;

public class MyListaDeEntero {
	Hashtable<String, Vector<Object>> objetosHT;
	Hashtable<String, Vector<Integer>> idsHT;
	Hashtable<String, Integer> idCounterHT;
	
	public MyListaDeEntero(){
		objetosHT	 		= new Hashtable<String, Vector<Object>>();
		idsHT 				= new Hashtable<String, Vector<Integer>>();
		idCounterHT			= new Hashtable<String, Integer>();
	}
	
	public int getIdObject(Object value){
		// Null maps to 0, which no object gets, because counters start at 1.
		if(value == null) return 0;
		String clase 			= value.getClass().getName();
		Vector<Object> objetos 	= objetosHT.get(clase);
		if (objetos==null){
			objetos = new Vector<Object>();
			objetosHT.put(clase, objetos);
		}
		Vector<Integer> ids = idsHT.get(clase);
		if (ids==null){
			ids = new Vector<Integer>();
			idsHT.put(clase, ids);
		}
		boolean contenido 		= false;
		int pos					= -1;
		// Matching uses ==, so two equal but distinct instances get different ids. The search is
		// linear in the number of stored instances of that class.
		for (int i=0; i<objetos.size() && !contenido; i++){
			if(objetos.get(i)==value){
				contenido=true;
				pos=i;
			}
		}
		int retorno = -1;
		if (!contenido){
			Integer idCounter = idCounterHT.get(clase);
			if (idCounter==null){
				idCounter = 1;
				idCounterHT.put(clase, idCounter);
			}
			// The object and its id are appended together, so index pos in objetos lines up with
			// ids.get(pos).
			objetos.add(value);
			ids.add(idCounter);
			retorno=idCounter;
			// For a second new String the method returns 2 and stores 3 as the next counter.
			idCounter++;
			idCounterHT.put(clase, idCounter);
		} else {
			retorno = ids.get(pos);
		}
		return retorno;
	}
}
