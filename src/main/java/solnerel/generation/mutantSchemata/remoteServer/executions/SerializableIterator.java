/*
 * Walks a Vector by index and keeps its position in plain fields, so a partly consumed iterator
 * can be serialized and resumed later. remove deletes from the backing vector itself rather than
 * from a copy.
 */
package solnerel.generation.mutantSchemata.remoteServer.executions;

import java.io.Serializable;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

public class SerializableIterator<T> implements Iterator<T>, Serializable{
	private static final long serialVersionUID = 1L;
	protected Vector<T> elements;
	protected int cursor;
	/**
	 * Index of the element last returned by next, or -1 when remove is not currently allowed.
	 */
	protected int lastRet;
	
	public SerializableIterator(Vector<T>elements) {
		this.elements=elements;
		cursor=0;
		lastRet=-1;
	}
	
	@Override
	public boolean hasNext() {
		if(cursor!=elements.size()){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public T next() {
		try{
			T next=elements.get(cursor);
			lastRet=cursor++;
			return next;
		}catch(IndexOutOfBoundsException e){
			throw new NoSuchElementException();
		}
	}

	@Override
	public void remove() {
		if(lastRet==-1){
			throw new IllegalStateException();
		}else{
			try{
				elements.remove(lastRet);
				// Stepping back keeps the cursor on the element that shifted into the removed
				// slot.
				if(lastRet<cursor){
					cursor--;
				}
				lastRet=-1;
			}catch(IndexOutOfBoundsException e){
				throw new ConcurrentModificationException();		
			}
		}
	}
	
}
