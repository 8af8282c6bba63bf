/*
 * Backs a Swing list with a TreeSet, so entries stay in their natural sort order and duplicates
 * are dropped; elements must be mutually comparable or insertion throws ClassCastException. Every
 * index-based method copies the set into a new Vector and reads that snapshot, so each call takes
 * time proportional to the size. add and set do not use their index for placement: the element
 * always lands at its sorted position. Change events always span 0 to the size rather than the
 * exact index touched.
 */
package solnerel.execution.gui;

import java.util.Enumeration;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;

public class ShortedListModel extends AbstractListModel implements ListModel {
	  private TreeSet delegate;
	  public ShortedListModel() {
	    super();
	    delegate = new TreeSet();
	  }
	  public int getSize() {
		  return delegate.size();
	  }
	  public Object getElementAt(int index) {
	    Vector aux = new Vector(delegate);
	    return aux.elementAt(index);
	  }
	  public void copyInto(Object[] anArray) {
		Vector aux = new Vector(delegate);	
	    aux.copyInto(anArray);
	  }
	  public int size() {
	    return delegate.size();
	  }
	  public boolean isEmpty() {
	    return delegate.isEmpty();
	  }
	  public Enumeration elements() {
		Vector aux = new Vector(delegate);   
		return aux.elements();
	  }
	  public boolean contains(Object elem) {
	    return delegate.contains(elem);
	  }
	  public int indexOf(Object elem) {
	    Vector aux = new Vector(delegate);
	    return aux.indexOf(elem);
	  }
	  public int indexOf(Object elem, int index) {
	    Vector aux = new Vector(delegate);
	    return aux.indexOf(elem, index);
	  }
	  public int lastIndexOf(Object elem) {
	    Vector aux = new Vector(delegate);
	    return aux.lastIndexOf(elem);
	  }
	  public int lastIndexOf(Object elem, int index) {
	    Vector aux = new Vector(delegate);
	    return aux.lastIndexOf(elem, index); 
	  }
	  public Object elementAt(int index) {
	    Vector aux = new Vector(delegate);
	    return aux.elementAt(index);
	  }
	  public Object firstElement() {
	    // Throws NoSuchElementException when the model is empty, as TreeSet.first does.
	    return delegate.first();
	  }
	  public Object lastElement() {
	    return delegate.last();
	  }
	  public void addElement(Object obj) {
	    delegate.add(obj);
	    // Adding a duplicate leaves the set unchanged, but the event still fires.
	    fireIntervalAdded(this, 0, delegate.size());
	  }
	  public boolean removeElement(Object obj) {
		int size = getSize();
		boolean rv = delegate.remove(obj);
	    if (rv) {
	      fireIntervalRemoved(this, 0, size);
	    }
	    return rv;
	  }
	  public void removeAllElements() {
	    int size = getSize();
	    delegate.clear();
	    fireIntervalRemoved(this, 0, size);
	  }
	  public String toString() {
	    return delegate.toString();
	  }
	  public Object[] toArray() {
	    Object[] rv = new Object[delegate.size()];
	    Vector aux = new Vector(delegate);
	    aux.copyInto(rv);
	    return rv;
	  }
	  public Object get(int index) {
	    Vector aux = new Vector(delegate);
	    return aux.elementAt(index);
	  }
	  public Object set(int index, Object element) {
		Vector aux = new Vector(delegate);
	    // Removes the element found at index and inserts the new one where it sorts, which can be
	    // a different index. For example, on [a, c, d], set(0, b) returns a and leaves [b, c, d].
	    // If element is already present, the model shrinks by one.
	    Object rv = aux.elementAt(index);
	    delegate.remove(rv); delegate.add(element);	   
	    fireContentsChanged(this, 0, getSize());
	    return rv;
	  }
	  public void add(int index, Object element) {
	    delegate.add(element);
	    fireIntervalAdded(this, 0, delegate.size());	    
	  }
	  public Object remove(int index) {
	    int size = getSize();
	    Vector aux = new Vector(delegate);
	    Object rv = aux.elementAt(index);
	    delegate.remove(rv);
	    fireIntervalRemoved(this, 0, size);
	    return rv;
	  }
	  public void clear() {
	    int size = getSize();
	    delegate.clear();
	    fireIntervalRemoved(this, 0, size);
	  }
	  public void removeRange(int fromIndex, int toIndex) {
	    int i, size = getSize();
	    if (fromIndex > toIndex) {throw new IllegalArgumentException("fromIndex must be <= toIndex");}
	    Vector aux = new Vector(delegate); 
	    // Both ends are inclusive, and removal works from the top down through the snapshot taken
	    // before any removal. For example, on [a, b, c, d], removeRange(1, 2) removes c then b,
	    // leaving [a, d]. An index past the end makes the Vector throw.
	    for (i = toIndex; i >= fromIndex; i--) {
	      delegate.remove(aux.get(i));
	    }
	    fireIntervalRemoved(this, 0, size);
	  }
}
