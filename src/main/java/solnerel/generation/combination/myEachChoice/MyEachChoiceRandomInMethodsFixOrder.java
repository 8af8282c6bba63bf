/*
 * Builds per-method combinations of exactly orden elements. Elements are grouped by the class and
 * method of their mutant, and each group is sampled by least use until no element is left unused.
 * Groups with fewer than orden elements produce nothing.
 */
package solnerel.generation.combination.myEachChoice;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.combination.MyAlgoritm;
import solnerel.generation.combination.myPairWise.Combination;
import solnerel.generation.combination.myPairWise.Element;
import solnerel.generation.domain.Mutant;
import solnerel.generation.gui.IVersionerWindow;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MyEachChoiceRandomInMethodsFixOrder extends MyAlgoritm {

  public MyEachChoiceRandomInMethodsFixOrder(Enumeration<?> enumeration,IVersionerWindow
                                             window,ControlSolnerel c){
    super(enumeration,window,c);
  }
  
  public Vector<Combination> getCombinations(Vector<Element> set)
                                      throws Exception {
    Hashtable<String, NumeroUsosFirstLastRandom> elementosPorClase = new Hashtable<String, NumeroUsosFirstLastRandom>();
    //variabler para guardar la clase como elemento de la tabla de clases
    //lista de nus de usos de elementos guardadas
    Hashtable<String,Mutant> mutantes = control.getGeneratedMutantsResults().getMutantes();
    for(Element e : set){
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
      // Both conditions are rechecked each round, so a group of 2 with orden 3 is skipped at once.
      while (np.hayElementosSinUsar() && np.getNumeroDeElemetos() >= orden){
        Combination b = new Combination();
        boolean valid = true;
        while(b.getElements().size() < orden && valid){
          Element aux = np.getMinUsosElementRandom(b.getIncompatibilidades());
          if (aux == null)
            valid = false;
          else{
            // The count rises on each pick, before the combination is known to be complete, so a
            // discarded partial combination still marks its elements as used.
            np.incrementaNUsos(aux, 1);
            b.add(aux);
          }
        }
        // Shorter combinations, cut off when no compatible element remained, are dropped.
        if(b.getElements().size() == orden){
          combs.add(b);
          log("Find combination "+combs.size());
        }
      }
    }

    return combs;
  }
}
