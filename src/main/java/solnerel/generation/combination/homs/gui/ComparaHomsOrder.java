package solnerel.generation.combination.homs.gui;

import solnerel.generation.combination.homs.domain.Hom;

import java.util.Comparator;

public class ComparaHomsOrder implements Comparator<Hom> {

	/* En el ordenamiento por orden se busca que tengamos la serie mutantes 
	 * de menor orden al principio y luego verán los mutantes Id, Hom(id1,id2), Hom(id23, id2)*/
	@Override
	public int compare(Hom o1, Hom o2) {
		// Fewer FOMs sort first. Ties fall back to string order of ids, so "M10_" precedes "M2_".
		Integer order1, order2;
		order1 = o1.getIdsFOM().size();
		order2 = o2.getIdsFOM().size();
		if(!order1.equals(order2)){
			return order1.compareTo(order2);
		}else{
			return o1.getId().compareTo(o2.getId());
		}
	}
	
}
