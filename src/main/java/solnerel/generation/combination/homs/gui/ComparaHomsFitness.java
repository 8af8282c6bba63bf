/*
 * Orders Hom objects ascending by a fragility ratio: the size of the FOMs' killer union divided by
 * the HOM's own killer count.
 */
package solnerel.generation.combination.homs.gui;

import solnerel.generation.combination.homs.domain.Hom;

import java.util.Comparator;

/**
 * It is used for comparing two HOMs objects by their fitness (fragility).
 *
 */
public class ComparaHomsFitness implements Comparator<Hom> {

	@Override
	public int compare(Hom o1, Hom o2) {
		Double ft1=null;
		
		// get first fitness function property (fragility)
		double fragilidadHom = o1.getThSize();
		double fragilidadFoms = o1.getTiUnionSize();
		// Zero cases: an unkilled HOM with killed FOMs scores 1.1, and any HOM with an empty FOM
		// union scores 0.0; otherwise, e.g., union 3 over Th 1 gives 3.0.
		if((fragilidadHom == 0) || (fragilidadFoms == 0)){
			if((fragilidadHom==0)&&(fragilidadFoms==0))
				ft1 = 0.0;
			else if(fragilidadHom!=0 && fragilidadFoms==0)
				ft1 = 0.0;
			else if(fragilidadHom==0 && fragilidadFoms!=0)
				ft1=1.1;
			
		}
		else
			ft1 = fragilidadFoms / fragilidadHom;
		if(ft1.equals(Double.NaN)||ft1.equals(Double.NEGATIVE_INFINITY))
			ft1=1.0;
		
		Double ft2=null;
		
		// get first fitness function property (fragility)
		double fragilidadHom2 = o2.getThSize();
		double fragilidadFoms2 = o2.getTiUnionSize();
		if((fragilidadHom2 == 0) || (fragilidadFoms2 == 0)){
			if((fragilidadHom2 == 0) && (fragilidadFoms2 == 0))
				ft2 = 0.0;
			else if(fragilidadHom2 != 0 && fragilidadFoms2 == 0)
				ft2 = 0.0;
			else if(fragilidadHom2 == 0 && fragilidadFoms2 != 0)
				ft2 = 1.1;
			
		}
		else
			ft2 = fragilidadFoms2 / fragilidadHom2;
		if(ft2.equals(Double.NaN) || ft2.equals(Double.NEGATIVE_INFINITY))
			ft2=1.0;
		// Lower ratios sort first, e.g. 0.5 before 1.1 before 3.0.
		return ft1.compareTo(ft2);
	}
}
