/*
 * Builds mutant combinations confined to single methods. Elements are grouped by the class and
 * method of their mutant, and each group goes into a use-count structure. Each group then yields
 * combinations of random size until none of its elements is left unused. Picks favour the
 * least-used compatible element, and each pick raises that element's count.
 */
package solnerel.generation.combination.myEachChoice;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.combination.MyAlgoritm;
import solnerel.generation.combination.myPairWise.Combination;
import solnerel.generation.combination.myPairWise.Element;
import solnerel.generation.domain.Mutant;
import solnerel.generation.gui.IVersionerWindow;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class MyEachChoiceRandomInMethods extends MyAlgoritm {
  public MyEachChoiceRandomInMethods(Enumeration<?> enumeration,IVersionerWindow
                                     window,ControlSolnerel c) {
    super(enumeration,window,c);
  }
  
  public Vector<Combination> getCombinations(Vector<Element> set) throws Exception {
    Random r = new Random(Calendar.getInstance().getTimeInMillis());
    Hashtable<String, NumeroUsosFirstLastRandom> elementosPorClase = new Hashtable<String, NumeroUsosFirstLastRandom>();
    //variabler para guardar la clase como elemento de la tabla de clases
    //lista de nus de usos de elementos guardadas
    Hashtable<String,Mutant> mutantes = control.getGeneratedMutantsResults().getMutantes();
    for(Element e : set){
      // Each element's value must be a key of the mutant table; otherwise m is null and the next
      // line throws.
      Mutant m = mutantes.get(e.getValue());
      String metodo = m.getClase()+"."+m.getMetodo();
      NumeroUsosFirstLastRandom eles = elementosPorClase.get(metodo);
      if(eles == null){
        eles = new NumeroUsosFirstLastRandom();
        elementosPorClase.put(metodo, eles);
      }
      eles.add(e);
    }
    Vector<Combination> combs = new Vector<Combination>();
    for(NumeroUsosFirstLastRandom np: elementosPorClase.values()){
      while (np.hayElementosSinUsar()){
        // The size is drawn from 1 to orden inclusive, so orden 3 gives 1, 2 or 3; it is then
        // capped by the group size, so a group of 2 with a draw of 3 builds pairs.
        int randomOrder = r.nextInt(orden)+1;
        int nele = np.getNumeroDeElemetos();
        if(nele < randomOrder){
          randomOrder = nele;
        }
        Combination b = new Combination();
        boolean valid = true;
        while(b.getElements().size() < randomOrder && valid){
          Element aux = np.getMinUsosElementRandom(b.getIncompatibilidades());
          if (aux == null)
            valid = false;
          else{
            np.incrementaNUsos(aux, 1);
            b.add(aux);
          }
        }
        // Kept even when it stopped short because no compatible element remained.
        combs.add(b);
        log("Find combination "+combs.size());
      }
    }
    return combs;
  }
}
