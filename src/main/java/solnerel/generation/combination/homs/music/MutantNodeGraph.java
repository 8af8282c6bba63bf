/*
 * Graph node for one mutant whose identity is the mutant's global id. Equality, hash code and
 * string form use only that id, so contains checks on enlaces match nodes by id.
 */
package solnerel.generation.combination.homs.music;

import solnerel.generation.domain.Mutant;

import java.util.Vector;

public class MutantNodeGraph {
  private int      id;
  private Mutant   m;
  /**
   * Null until setEnlaces is called; addEnlace and addEnlaces dereference it, so it must be set
   * first on every node they touch.
   */
  private Vector<MutantNodeGraph> enlaces;
  
  public MutantNodeGraph(Mutant m) {
    this.m = m;
    this.id = m.getGlobalId();
  }

  public boolean equals(MutantNodeGraph mg){
    if (mg.getId() == id)
      return true;
    return false;
  }

  @Override
  public boolean equals(Object o){
    return o instanceof MutantNodeGraph && equals((MutantNodeGraph) o);
  }

  @Override
  public int hashCode(){
    return id;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public Mutant getM() {
    return m;
  }

  public void setM(Mutant m) {
    this.m = m;
  }
  
  public Vector<MutantNodeGraph> getEnlaces() {
    return enlaces;
  }

  public void setEnlaces(Vector<MutantNodeGraph> enlaces) {
    this.enlaces = enlaces;
  }

  public void addEnlace(MutantNodeGraph enlace) {
    if(!this.enlaces.contains(enlace))
      this.enlaces.add(enlace);
  }  

  /**
   * Links each given node both ways: the node joins this list if absent, and this node joins the
   * node's own list, so every given node needs its own list set too.
   */
  public void addEnlaces(Vector<MutantNodeGraph> enlaces) {
    for(MutantNodeGraph mg : enlaces){
      if(!this.enlaces.contains(mg))
        this.enlaces.add(mg);
      mg.addEnlace(this);
    }
  }  
  public String toString(){
    return id+"";
  }
}
