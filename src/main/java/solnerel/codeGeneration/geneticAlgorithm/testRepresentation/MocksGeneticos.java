/*
 * Holds, for each mocked class name, the one MockObject chosen from the pool in a MocksTotal,
 * forming the mock part of a test genome. Random generation picks one mock per class, crossover
 * swaps whole per-class choices between two parents, and mutation re-picks choices from the same
 * pool. The chosen mocks are emitted as JMockit setUp and tearDown lines, with their imports
 * registered through RandomValuesGeneration.
 */
package solnerel.codeGeneration.geneticAlgorithm.testRepresentation;

import solnerel.codeGeneration.MockObject;
import solnerel.codeGeneration.geneticAlgorithm.RandomValuesGeneration;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class MocksGeneticos {
	/**
	 * Keyed by mocked class name, the same keys the pool uses.
	 */
	private Hashtable<String,MockObject> mocks;
	private MocksTotal mt;
	
	public MocksGeneticos(MocksTotal mt){
		mocks=new Hashtable<String,MockObject>();
		this.mt=mt;
	}

	public Hashtable<String, MockObject> getMocks() {
		return mocks;
	}

	public void setMocks(Hashtable<String, MockObject> mocks) {
		this.mocks = mocks;
	}

	

	public MocksTotal getMt() {
		return mt;
	}

	public void setMt(MocksTotal mt) {
		this.mt = mt;
	}
	
	/**
	 * Draws prob from 0 to 99 and crosses when prob <= probCroosOver, so probCroosOver 30 crosses
	 * on 31 of 100 draws and even 0 crosses on one. Each class of mocks1 then sends its two
	 * choices to the children in random order.
	 */
	public static Vector<MocksGeneticos> croosOver(MocksGeneticos mocks1,MocksGeneticos mocks2, double probCroosOver,Random r){
		Vector<MocksGeneticos> retorno=new Vector<MocksGeneticos>();
		int prob=r.nextInt(100);
		if (prob<=probCroosOver){
			MocksGeneticos mock1new=new MocksGeneticos(mocks1.getMt());
			MocksGeneticos mock2new=new MocksGeneticos(mocks2.getMt());
			Vector<String> classes=new Vector<String>();
			// Keys come from mocks1 alone, so mocks2 needs an entry for each of them, as
			// Hashtable.put throws on a null value.
			classes.addAll(mocks1.getMocks().keySet());
			for (String clase:classes){
				MockObject mo1=mocks1.getMocks().get(clase);
				MockObject mo2=mocks2.getMocks().get(clase);
				if (r.nextBoolean()){
					mock1new.getMocks().put(clase,mo1);
					mock2new.getMocks().put(clase,mo2);
				}else{
					mock1new.getMocks().put(clase,mo2);
					mock2new.getMocks().put(clase,mo1);
				}
			}
			retorno.add(mock1new);
			retorno.add(mock2new);
			return retorno;
		}else{
			// Without crossover the parent objects themselves are returned.
			retorno.add(mocks1);
			retorno.add(mocks2);
			return retorno;
		}
	}

	/**
	 * One uniform pick per pool class; MocksTotal creates a class's vector only when adding to it,
	 * so nextInt never gets zero.
	 */
	public static MocksGeneticos generateRandomMocks(Random r, MocksTotal mt) {
		MocksGeneticos retorno=new MocksGeneticos(mt);
		for (String c:mt.getClases()){
			Vector<MockObject> mocksc= mt.getMocksClass(c);
			int nMock=r.nextInt(mocksc.size());
			retorno.getMocks().put(c, mocksc.get(nMock));
		}
		return retorno;
	}

	/**
	 * With chance prov percent every choice is re-drawn; otherwise each class keeps its mock or,
	 * with chance prov, gets a fresh uniform pick that may equal the old one.
	 */
	public static MocksGeneticos mutate(MocksGeneticos mocks, Random r,
			int prov) {
		if (r.nextInt(100)<prov){
			return generateRandomMocks(r, mocks.getMt());
		}else{		
			MocksGeneticos cnew=new MocksGeneticos(mocks.getMt());
			for (String c:mocks.getMocks().keySet()){
				if (r.nextInt(100)<prov){
					Vector<MockObject> mocksc= mocks.getMt().getMocksClass(c);
					int nMock=r.nextInt(mocksc.size());
					cnew.getMocks().put(c, mocksc.get(nMock));
				}else{
					cnew.getMocks().put(c, mocks.getMocks().get(c));
				}
			}
			return cnew;
		}
	}

	/**
	 * Emits one Mockit.setUpMock line per chosen mock, in Hashtable key order, and registers
	 * mockit.Mockit plus each mock class as imports; with no mocks it returns an empty string and
	 * adds no import.
	 */
	public String getSourceCodeMockear() {
		String retorno="";
		if (mocks.size()>0)
			RandomValuesGeneration.addImport("mockit.Mockit");
		
		for (String c:mocks.keySet()){
			MockObject m=mocks.get(c);
			retorno=retorno+"Mockit.setUpMock("+m.getMockedClass()+".class, new "+m.getClassName()+"());\n";	
			String imp=m.getMockedClassForPackage()+"."+m.getClassName();
			RandomValuesGeneration.addImport(imp);
		}
		return retorno;
	}
	
	public String getSourceCodeMockearCleaned(String tab) {
		String retorno="";
		if (mocks.size()>0)
			RandomValuesGeneration.addImport("mockit.Mockit");
		
		for (String c:mocks.keySet()){
			MockObject m=mocks.get(c);
			retorno=retorno+tab+"Mockit.setUpMock("+m.getMockedClass()+".class, new "+m.getClassName()+"());\n";	
			String imp=m.getMockedClassForPackage()+"."+m.getClassName();
			RandomValuesGeneration.addImport(imp);
		}
		return retorno;
	}
	
	/**
	 * Emits one tearDownMocks line per chosen mock and adds no imports.
	 */
	public String getSourceCodeDesMockear() {
		String retorno="";		
		for (String c:mocks.keySet()){
			MockObject m=mocks.get(c);
			retorno=retorno+"Mockit.tearDownMocks("+m.getMockedClass()+".class);\n";
		}
		return retorno;
	}
	
	public String getSourceCodeDesMockearCleaned(String tab) {
		String retorno="";		
		for (String c:mocks.keySet()){
			MockObject m=mocks.get(c);
			retorno=retorno+tab+"Mockit.tearDownMocks("+m.getMockedClass()+".class);\n";
		}
		return retorno;
	}


	/**
	 * Joins class name, underscore and mock class name for each entry, with no separator between
	 * entries.
	 */
	public String getId() {
		String retorno="";		
		for (String c:mocks.keySet()){
			MockObject m=mocks.get(c);
			retorno=retorno+c+"_"+m.getClassName();
		}
		return retorno;
	}

	/**
	 * Hash and equality depend only on the chosen mocks, not on the pool mt, and rely on
	 * MockObject's own equals and hashCode.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mocks == null) ? 0 : mocks.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MocksGeneticos other = (MocksGeneticos) obj;
		if (mocks == null) {
			if (other.mocks != null)
				return false;
		} else if (!mocks.equals(other.mocks))
			return false;
		return true;
	}
}
