/*
 * Loads the mocks for a test folder through ControlSolnerel and groups the usable ones into pools
 * keyed by mocked class name, from which MocksGeneticos draws.
 */
package solnerel.codeGeneration.geneticAlgorithm.testRepresentation;

import solnerel.codeGeneration.MockObject;
import solnerel.controller.ControlSolnerel;

import java.util.Hashtable;
import java.util.Vector;

public class MocksTotal {
	Hashtable<String, Vector<MockObject>> mocks;
	
	public MocksTotal(ControlSolnerel c, String testFolder) {
		mocks=new Hashtable<String, Vector<MockObject>>();
		Vector<MockObject> mocksV=c.loadMocks(testFolder);
		for (MockObject m:mocksV){
			// Only the mocks ticked "Use this Mock" in their dialog go into the pool.
			if (!m.isUsarlo())
				continue;
			String mclass=m.getMockedClass();
			// A class's vector is created only when its first mock arrives, so every pool is
			// non-empty.
			Vector<MockObject> maux = mocks.get(mclass);
			if (maux==null){
				maux=new Vector<MockObject>();
				mocks.put(mclass, maux);
			}
			maux.add(m);
			
		}
	}
	/**
	 * Returns null for a class with no usable mock.
	 */
	public Vector<MockObject> getMocksClass(String clase){
		return mocks.get(clase);
	}
	/**
	 * Returns a new vector of the keys, so callers may change it without touching the pools.
	 */
	public Vector<String> getClases(){
		Vector<String> retorno=new Vector<String>();
		retorno.addAll(mocks.keySet());
		return retorno;
	}
}
