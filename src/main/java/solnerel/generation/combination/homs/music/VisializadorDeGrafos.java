package solnerel.generation.combination.homs.music;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;
import solnerel.generation.domain.Mutant;
import solnerel.generation.mutantSchemata.remoteServer.executions.ExecutionsOrderer;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

public class VisializadorDeGrafos {
  private ControlSolnerel control;
  
  public VisializadorDeGrafos(ControlSolnerel c){
    this.control = c;
  }
  
  /**
   * Builds, level by level, the sets of mutants that share at least one covering test, for orders
   * 2 up to MAXORDER. Each order's result is the input for the next.
   */
  public void biuldGraph(){
    // The test cases must be in the configuration before the orderer reads the suites.
    this.control.getConfiguration().setTs(this.control.getTestCases());
    ExecutionsOrderer eo = new ExecutionsOrderer(control.getConfiguration(),aviso(control));
    Hashtable<String, Hashtable<Integer, Integer>> coberedMutants = eo.getCoveredMutantsByTestCases(control.getConfiguration().getTs().getTestSuites());
    // Mutant id to the set of indices of the tests covering it; the inner table is used as a set
    // with key equal to value. Ids are cast to short, the size of the char that stands for each in
    // the keys of the higher orders, so ids up to 65535 stay apart. Tests are numbered
    // from 0 in the map's iteration order.
    Hashtable<Short,Hashtable<Short,Short>> muts_tests = new Hashtable<Short, Hashtable<Short,Short>>();
    short numberTest = 0; 
    for(String test : coberedMutants.keySet()){
      Hashtable<Integer, Integer> cobMuts = coberedMutants.get(test);
      for (int idM : cobMuts.keySet()){
        Hashtable<Short,Short> testV = muts_tests.get((short)idM);
        if(testV == null){
          testV = new Hashtable<Short,Short>();
          muts_tests.put((short)idM, testV);
        }
        testV.put(numberTest,numberTest);
      }
      numberTest ++;
    }
    // Mutants covered by no test still get an empty test set, so they exist as first-order nodes.
    int añadidos = 0;
    for(Mutant m : this.control.getGeneratedMutantsResults().getMutantes().values()){
      int globalId = m.getGlobalId();
      if(!muts_tests.containsKey((short)globalId)){
        añadidos++;
        Hashtable<Short,Short> testV = new Hashtable<Short,Short>();
        muts_tests.put((short)globalId, testV);
      }
    }
    System.out.println("Añadidos: "+añadidos);
    // Each first-order entry is a one-character string whose char is the short id, keyed by its own
    // value.
    Hashtable<String,String> homs = new Hashtable<String, String>();
    for(Short b : muts_tests.keySet()){
      int key = b.shortValue();
      char mut = (char)key;
      String id = mut+"";
      homs.put(id, id);
    }
    final int MAXORDER = 5; 
    for(int orderLocal = 2; orderLocal <= MAXORDER; orderLocal++){
      homs = findCombinationNumberOrder(orderLocal, muts_tests, homs);
    }
  }

  /**
   * The executor handed to the orderer, which reports a missing log of the original (one that has
   * not run) in the main window; it calls nothing else of its executor.
   */
  static ILocalTestingExecutor aviso(ControlSolnerel control){
    return (ILocalTestingExecutor) Proxy.newProxyInstance(VisializadorDeGrafos.class.getClassLoader(), new Class<?>[] { ILocalTestingExecutor.class },
        (p, m, a) -> { control.getErroShower().showError((Exception) a[0], (String) a[1]); return null; });
  }

  /**
   * Extends every entry of the previous order with one first-order mutant not already in it. The
   * new set is kept only if all its members share a test.
   */
  public Hashtable<String,String> findCombinationNumberOrder(int order,Hashtable<Short,Hashtable<Short,Short>> muts_tests1Order,
                                                Hashtable<String,String> muts_testsNOrder){
    
    Hashtable<String,String> highOrderMutants = new Hashtable<String,String>();
    int idEdge = 0;
    int i = 0;
    for(String idsHOM: muts_testsNOrder.keySet()){
      if(i %100000 == 0)
        System.out.println("Combinando mutante number "+i+": "+idsHOM.toString());
      i++;
      TreeSet<Short> idshom = new TreeSet<Short>();//caracteres del id del mo
      for (char idChar : idsHOM.toCharArray()){
        idshom.add((short) idChar);
      }
      for(Short b: muts_tests1Order.keySet()){//cojo cada nodo del grafo de primer nivel
        short n = b;
        if(!idshom.contains(n)){// this node isn't in the HOM
          // get the id
          String hom = "";
          // Adding and then removing n leaves idshom unchanged for the next candidate. The TreeSet
          // sorts the ids, so the same set reached in any order gives one key, e.g. {3,1} plus 2
          // gives chars 1,2,3.
          idshom.add(n);
          for (short idShort : idshom){
            char ca = (char) idShort;
            hom += ca;
          }
          idshom.remove(n);
          // Checking the key first runs the test intersection only once per new set.
          if(!highOrderMutants.containsKey(hom)){
            //si existe test en comun
            if(hayTestEnComun(idshom,n,muts_tests1Order)){
              highOrderMutants.put(hom, hom);//añado una nueva clave en el siguiente nivel;
              idEdge++;
            }
          }
        }
      }
    }
    System.out.println("Ejes añadidos: "+idEdge);
    int ih = highOrderMutants.size();
    System.out.println("Número de mutantes de "+order+" order: "+ih);
    return highOrderMutants;
  }
  
  /**
   * Intersects progressively, starting from mut's tests and stopping at the first empty result.
   * E.g. mut {1,2,5}, A {2,5}, B {5,7} gives {2,5}, then {5}, so true. An empty idsHOM gives true.
   * Every id must have an entry in the map.
   */
  public boolean hayTestEnComun(TreeSet<Short> idsHOM, short mut, Hashtable<Short,Hashtable<Short,Short>> muts_tests1Order){
    Hashtable<Short,Short> tests1 = muts_tests1Order.get(mut);
    Hashtable<Short,Short> testscomun = new Hashtable<Short, Short>();
    
    for(short m : idsHOM){
      Hashtable<Short,Short> test2 = muts_tests1Order.get(m);
      for(short test: test2.keySet()){
        if(tests1.containsKey(test))
          testscomun.put(test,test);
      }
      if(testscomun.size() <= 0)
        return false;
      tests1 = testscomun;
      testscomun = new Hashtable<Short,Short>();
    }
    return true;
  }

  /**
   * Counts pairs of an N-order node and a first-order node that share a test, skipping first-order
   * ids already processed as N-order nodes. Always returns null.
   */
  public Vector<Vector<String>[]> findCombinationNumberOrder5(int order,Hashtable<String,Vector<String>> muts_tests1Order,
                                                Hashtable<String,Vector<String>> muts_testsNOrder){
    Hashtable<String,String> comparedNodes = new Hashtable<String,String>();
    Vector<String> nodosNORder = new Vector<String>(); 
    Vector<String> nodos1ORder = new Vector<String>();
    for(String m: muts_testsNOrder.keySet())
      nodosNORder.add(m);
    for(String m: muts_tests1Order.keySet())
      nodos1ORder.add(m);
    int idEdge = 0;
    for(int i = 0; i < nodosNORder.size(); i++){
      String nodo1 = nodosNORder.get(i);
      Vector<String> testN1 = muts_testsNOrder.get(nodo1);
      comparedNodes.put(nodo1, nodo1);
      System.out.println("Combinando mutante "+nodo1);
      for(int j = 0; j < nodos1ORder.size(); j++){
        String nodo2 = nodos1ORder.get(j);
        // The first-order id must not be an underscore-separated part of nodo1, e.g. "3_7" skips
        // "3" and "7" but not "37".
        if(!nodo1.startsWith(nodo2+"_") && !nodo1.endsWith("_"+nodo2) && !nodo1.contains("_"+nodo2+"_") && !comparedNodes.containsKey(nodo2)){
          Vector<String> testN2 = muts_tests1Order.get(nodo2);
          Vector<String> testConjuntos = new Vector<String>();
          for(String t : testN1){
            if(testN2.contains(t)){
              testConjuntos.add(t);
            }
          }
          if(testConjuntos.size() > 0){
            idEdge++;
          }
        }
      }
    }
    System.out.println("Ejes añadidos: "+idEdge);
    return null;
  }
}
