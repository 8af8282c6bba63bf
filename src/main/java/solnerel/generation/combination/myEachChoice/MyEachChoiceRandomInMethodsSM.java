/*
 * Builds per-method combinations that all contain one chosen mutant. It finds the element whose
 * mutant id equals the given one and drops every element sharing an incompatibility with it. The
 * rest are grouped by class and method. Each group yields combinations of the chosen element plus
 * least-used compatible elements, of random size.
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

public class MyEachChoiceRandomInMethodsSM extends MyAlgoritm{
  private String  selectedMutant;
  
  public MyEachChoiceRandomInMethodsSM(Enumeration<?> enumeration,IVersionerWindow
                                       window,ControlSolnerel c,String sm) {
    super(enumeration,window,c);
    this.selectedMutant = sm;
  }

  public Vector<Combination> getCombinations(Vector<Element> set)
                                       throws Exception {
    Random r = new Random(Calendar.getInstance().getTimeInMillis());
    Hashtable<String, NumeroUsosFirstLastRandom> elementosPorClase = new Hashtable<String, NumeroUsosFirstLastRandom>();
    //variabler para guardar la clase como elemento de la tabla de clases
    //lista de nus de usos de elementos guardadas
    Hashtable<String,Mutant> mutantes = control.getGeneratedMutantsResults().getMutantes();
    //quitamos las incompatibilidades del Single mutant
    Element se = null;
    // If several elements match, the last one wins; if none does, se stays null and the next loop
    // throws.
    for(Element e : set){
      Mutant m = mutantes.get(e.getValue());
      if(m.getId().equals(this.selectedMutant)){
        se = e;
      }
    }
    // When se has any incompatibility, se itself is filtered out here because it shares that
    // string with itself, so it is never drawn again from a group.
    for(Element e : set){
      boolean añadir = true;
      for(String s : se.getIncompatibilidades()){
        if(e.getIncompatibilidades().contains(s)){
          añadir = false;
          break;
        }
      }
      if(añadir){
        Mutant m = mutantes.get(e.getValue());
        String metodo = m.getClase()+"."+m.getMetodo();
        NumeroUsosFirstLastRandom eles = elementosPorClase.get(metodo);
        if(eles == null){
          eles = new NumeroUsosFirstLastRandom();
          elementosPorClase.put(metodo, eles);
        }
        eles.add(e);
      }
    }
    // orden is changed on the object, so each further call to this method raises it once more.
    this.orden ++;//ya que el mutante solo va asociado a un elemento en la combinacion
    Vector<Combination> combs = new Vector<Combination>();
    for(NumeroUsosFirstLastRandom np: elementosPorClase.values()){
      int intentosFallidos = 0;
      // intentosFallidos counts rounds that could add nothing beside se; the group is abandoned
      // once that count reaches the group's size.
      while (np.hayElementosSinUsar() && intentosFallidos < np.getNumeroDeElemetos()){
        // The size includes se. With orden 3 before the increment, orden is 4 and the draw gives 2
        // to 4, meaning se plus 1 to 3 others; the cap of nele+1 keeps room for se.
        int randomOrder = r.nextInt(Math.max(orden-1, 1))+2;
        int nele = np.getNumeroDeElemetos();
        if(nele+1 < randomOrder){
          randomOrder = nele+1;
        }
        Combination b = new Combination();
        b.add(se);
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
        if(b.getElements().size() == 1){
          intentosFallidos++;
        }else{
          combs.add(b);
          log("Find combination "+combs.size());
        }
      }
    }
    return combs;
  }
}
