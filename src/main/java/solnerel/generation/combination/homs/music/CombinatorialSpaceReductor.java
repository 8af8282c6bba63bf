/*
 * Builds a graph of mutants for the configured test suites. biuldGraph asks an ExecutionsOrderer
 * which mutants each test covers and inverts that into the tests covering each mutant. It then
 * fills grafo with one MutantNodeGraph per generated mutant, keyed by global id. Each call
 * replaces grafo with a fresh table.
 */
package solnerel.generation.combination.homs.music;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.domain.Mutant;
import solnerel.generation.mutantSchemata.remoteServer.executions.ExecutionsOrderer;

import java.util.Hashtable;
import java.util.Vector;

public class CombinatorialSpaceReductor {
  private ControlSolnerel control;
  private Hashtable<Integer,MutantNodeGraph> grafo;
  public CombinatorialSpaceReductor(ControlSolnerel c){
    this.control = c;
  }
  
  public void biuldGraph(){
    grafo = new Hashtable<Integer, MutantNodeGraph>();
    ExecutionsOrderer eo = new ExecutionsOrderer(control.getConfiguration(),VisializadorDeGrafos.aviso(control));
    Hashtable<String, Hashtable<Integer, Integer>> coberedMutants = eo.getCoveredMutantsByTestCases(control.getConfiguration().getTs().getTestSuites());
    // Maps a mutant id to the names of the tests covering it, filled by inverting coberedMutants;
    // a test is added once for each mutant it covers.
    Hashtable<Integer,Vector<String>> muts_tests = new Hashtable<Integer, Vector<String>>();
    for(String test : coberedMutants.keySet()){
      Hashtable<Integer, Integer> cobMuts = coberedMutants.get(test);
      for (int idM : cobMuts.keySet()){
        Vector<String> testV = muts_tests.get(idM);
        if(testV == null){
          testV = new Vector<String>();
          muts_tests.put(idM, testV);
        }
        testV.add(test);
      }
    }
    
    Hashtable<String,Mutant> muts = control.getConfiguration().getGmr().getMutantes();
    for(Mutant m : muts.values()){
      MutantNodeGraph mg = new MutantNodeGraph(m);
      // A later mutant with the same global id replaces the earlier node.
      grafo.put(m.getGlobalId(), mg);
    }
  }
  
}
