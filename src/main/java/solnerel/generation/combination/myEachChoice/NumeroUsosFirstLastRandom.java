/*
 * Keeps elements bucketed by their use count (npares) so the least-used ones are found first.
 * listasUsos maps each count to a TreeSet ordered by ComparaElements, and usosindexs holds the
 * counts present in ascending order. A count changes only by removing the element, updating it and
 * adding it again. The three pickers scan buckets from the lowest count and differ only in the
 * order they try elements within a bucket.
 */
package solnerel.generation.combination.myEachChoice;

import solnerel.generation.combination.myPairWise.Element;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.TreeSet;
import java.util.Vector;

public class NumeroUsosFirstLastRandom{
  Hashtable<Integer,TreeSet<Element>> listasUsos;
  /**
   * Must mirror the keys of listasUsos; removeElement drops a count from both when its bucket
   * empties.
   */
  TreeSet<Integer> usosindexs = new TreeSet<Integer>();
  
  public NumeroUsosFirstLastRandom(){
    listasUsos = new Hashtable<Integer, TreeSet<Element>>();
  }
  public void add(Element e){
    int nusos = e.getNpares();
    usosindexs.add(nusos);
    TreeSet<Element> lista = listasUsos.get(nusos);
    if(lista == null){
      lista = new TreeSet<Element>(new ComparaElements());
      listasUsos.put(nusos,lista);
    }
    lista.add(e);
  }

  /**
   * Must be called while npares still equals the count the element was filed under; if no bucket
   * exists for that count an Exception is thrown.
   */
  public void removeElement(Element e)throws Exception{
    int nusosActual = e.getNpares();
    TreeSet<Element> lista = listasUsos.get(nusosActual);
    if(lista == null){
      throw new Exception("The current npares lists "+nusosActual+" does not exists");
    }
    lista.remove(e);
    if(lista.size() == 0){
      listasUsos.remove(nusosActual);
      usosindexs.remove(nusosActual);
    }
  }

  /**
   * Does nothing when the count is already 0 or below.
   */
  public void decrementaNUsos(Element e, int nUsosADecrementar)throws Exception{
    if(e.getNpares()>0){
      removeElement(e);
      e.setNpares(e.getNpares()-nUsosADecrementar);
      add(e);
    }
  }
  
  public void incrementaNUsos(Element e, int nUsosAIncrementar)throws Exception{
    // Removal must come before the count changes because the bucket is found by the current count;
    // if the count were changed first, removeElement would look in the wrong bucket.
    removeElement(e);
    e.setNpares(e.getNpares()+nUsosAIncrementar);
    add(e);
  }

  /**
   * Returns the first element, in ascending count and then comparator order, none of whose
   * incompatibility strings occur in the given list, or null when none qualifies.
   */
  public Element getMinUsosElementFirst(Vector<String> incompatibilidades){
    Element retorno = null;
    Iterator<Integer> indexs = usosindexs.iterator();
    while(retorno == null && indexs.hasNext()){
      int indexNUsos = indexs.next();
      TreeSet<Element> lista = listasUsos.get(indexNUsos);
      Iterator<Element> elementos = lista.iterator();
      while(retorno == null && elementos.hasNext()){
        Element auxEle = elementos.next();
        Vector<String> incs = auxEle.getIncompatibilidades();
        boolean vale = true;
        for(int k = 0; k<incs.size() && vale; k++){
          String inc = incs.get(k);
          if(incompatibilidades.contains(inc)){
            vale = false;
          }
        }
        if(vale){
          retorno = auxEle;
        }
      }
    }
    return retorno;
  }
  
  
  public Element getMinUsosElementLast(Vector<String> incompatibilidades){
    Element retorno = null;
    Iterator<Integer> indexs = usosindexs.iterator();
    while(retorno == null && indexs.hasNext()){
      int indexNUsos = indexs.next();//lista con mismos usos
      TreeSet<Element> lista = listasUsos.get(indexNUsos);
      // Same scan as getMinUsosElementFirst, but each bucket is walked from its last element.
      Iterator<Element> elementos = lista.descendingIterator();// elementos con mismo uso
      while(retorno == null && elementos.hasNext()){//elemento con mismo uso
        Element auxEle = elementos.next();//elemento concreto
        Vector<String> incs = auxEle.getIncompatibilidades();// todos los mutantes icompatibles
        boolean vale = true;
        for(int k = 0; k<incs.size() && vale; k++){
          String inc = incs.get(k);
          if(incompatibilidades.contains(inc)){// si incompatible
            vale = false;
          }
        }
        if(vale){
          retorno = auxEle;
        }
      }
    }
    return retorno;
  }
  
  /**
   * Within the lowest bucket, tries elements in random order and discards each incompatible one
   * from a copy; it moves to the next count only once the copy is empty.
   */
  public Element getMinUsosElementRandom(Vector<String> incompatibilidades){
    Element retorno = null;
    Iterator<Integer> indexs = usosindexs.iterator();
    while(retorno == null && indexs.hasNext()){
      int indexNUsos = indexs.next();
      TreeSet<Element> lista = listasUsos.get(indexNUsos);//elementos con mismo uso
      Vector<Element> listaAux = new Vector<Element>();
      listaAux.addAll(lista);
      while(retorno == null && listaAux.size()>0){
        Random r = new Random(new Date().getTime());
        int nextele = r.nextInt(listaAux.size());//aleatoriedad
        Element auxEle = listaAux.get(nextele);
        Vector<String> incs = auxEle.getIncompatibilidades();//lista de ids de incompatible
        boolean vale = true;
        for(int k = 0; k<incs.size() && vale; k++){
          String inc = incs.get(k);
          if(incompatibilidades.contains(inc)){// si incompatible
            vale = false;
          }
        }
        if(vale){
          retorno = auxEle;
        }else{
          listaAux.remove(nextele);
        }
      }
    }
    return retorno;
  }

  public boolean hayElementosSinUsar(){
    // True when the lowest count present is 0, so counts {0,2} give true and {1,3} give false;
    // first() throws NoSuchElementException when the structure is empty.
    if (usosindexs.first() == 0)
      return true;
    return false;
  }

  public int getNumeroDeElemetos(){
    int retorno = 0;
    for(TreeSet<Element> usos : listasUsos.values()){
      retorno += usos.size();
    }
    return retorno;
  }
}
