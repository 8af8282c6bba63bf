/*
 * Represents the run of method calls made on one object in a generated test as a genome for the
 * genetic algorithm. It builds a random or one-per-method call list from the methods reflection
 * offers for a TipoGenetico, crosses two lists position by position, mutates them call by call,
 * and renders them as Java source. Each LlamadaGenetica does the per-call work, while this class
 * chooses which calls exist and in what order. It also hands each call the owner type, the
 * counter, a return-variable name and its id prefix. When the type offers no methods the instance
 * is flagged vacio and holds no calls, which crossover, mutation, equals and getId treat
 * separately.
 */
package solnerel.codeGeneration.geneticAlgorithm.testRepresentation;

import solnerel.codeGeneration.geneticAlgorithm.RandomValuesGeneration;
import solnerel.codeGeneration.geneticAlgorithm.VarsNamesGenerator;
import solnerel.oracleAssistance.dominio.compararArboles.TestCaseSugerenceT;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class MetodosGenetico {
	
	/**
	 * Type whose methods the calls invoke; its toString decides in crossover and equals whether
	 * two genomes are compatible.
	 */
	private TipoGenetico tipoMethodOwner;
	private Vector<LlamadaGenetica> llamadas;
	/**
	 * Set when no callable methods were found; such an instance keeps the empty call list made by
	 * the constructor.
	 */
	boolean vacio=false;
	/**
	 * Passed unchanged to every LlamadaGenetica generated here, and copied into every child and
	 * mutant.
	 */
	private int counter;
	private String idHash;
	
	public MetodosGenetico(){
		llamadas=new Vector<LlamadaGenetica>();
	}
	
	
	
	/**
	 * Builds a new LlamadaGenetica from each call of copia and takes over the type reference and
	 * counter; vacio and idHash are not copied and stay at their defaults.
	 */
	public MetodosGenetico(MetodosGenetico copia){
		llamadas=new Vector<LlamadaGenetica>();
		for (LlamadaGenetica ll:copia.getLlamadas()){
			LlamadaGenetica llnew=new LlamadaGenetica(ll);
			llamadas.add(llnew);
		}
		tipoMethodOwner=copia.getJavaType();
		this.counter=copia.getCounter();
	}
	
	public Vector<LlamadaGenetica> getLlamadas() {
		return llamadas;
	}
	public void setLlamadas(Vector<LlamadaGenetica> llamadas) {
		this.llamadas = llamadas;
	}
	
	/**
	 * Pairs calls by index: positions both parents have are crossed through
	 * LlamadaGenetica.croosOver, and the two results are dealt to the children in random order. A
	 * leftover call from the longer parent goes whole to one child chosen by coin flip. With 3 and
	 * 5 calls, positions 0 to 2 are crossed and m2's calls 3 and 4 each land in either child, so
	 * each child ends with 3 to 5 calls.
	 */
	public static Vector<MetodosGenetico> croosOver(MetodosGenetico m1,MetodosGenetico m2, Random r){
		Vector<MetodosGenetico> retorno=new Vector<MetodosGenetico>();
		// Parents of different types, or with either one empty, come back unchanged as the same
		// objects, not copies.
		if(!m1.getJavaType().toString().equals(m2.getJavaType().toString()) || m1.isVacio() || m2.isVacio()){
			retorno.add(m1);
			retorno.add(m2);
			return retorno;
		}
		Vector<LlamadaGenetica> lfinal1=new Vector<LlamadaGenetica>();		
		Vector<LlamadaGenetica> lfinal2=new Vector<LlamadaGenetica>();		
		Vector<LlamadaGenetica> lista1=new Vector<LlamadaGenetica>();		
		Vector<LlamadaGenetica> lista2=new Vector<LlamadaGenetica>();
		lista1=m1.getLlamadas();
		lista2=m2.getLlamadas();
		for (int i=0;i<lista1.size() || i<lista2.size();i++){
			if (i<lista1.size() && i<lista2.size()){			
				LlamadaGenetica l1=lista1.get(i);
				LlamadaGenetica l2=lista2.get(i);
				// Only elements 0 and 1 of the result are read.
				Vector<LlamadaGenetica> ls=LlamadaGenetica.croosOver(l1,l2, r);
				if (r.nextBoolean()){
					lfinal1.add(ls.get(0));
					lfinal2.add(ls.get(1));
				}else{
					lfinal1.add(ls.get(1));
					lfinal2.add(ls.get(0));
				}
				
			}else{
				if(i<lista1.size()){		
					LlamadaGenetica l1=lista1.get(i);
					if (r.nextBoolean()){
						// Leftover calls are moved by reference, so a child shares these objects
						// with its parent.
						lfinal2.add(l1);
					}else{
						lfinal1.add(l1);
					}
				}else{
					if (i<lista2.size()){
						LlamadaGenetica l2=lista2.get(i);
						if (r.nextBoolean()){
							lfinal1.add(l2);
						}else{
							lfinal2.add(l2);
						}
					}
				}
			}
		}
		MetodosGenetico mnew1=new MetodosGenetico();
		mnew1.setLlamadas(lfinal1);
		MetodosGenetico mnew2=new MetodosGenetico();
		mnew2.setLlamadas(lfinal2);
		// Each child keeps its own parent's type and counter; the two type strings are equal here
		// because of the check above.
		mnew1.setJavaType(m1.getJavaType());
		mnew2.setJavaType(m2.getJavaType());
		mnew1.setCounter(m1.getCounter());
		mnew2.setCounter(m2.getCounter());
		retorno.add(mnew1);
		retorno.add(mnew2);
		return retorno;
	}
	
	/**
	 * Lists the methods calls may use. For the class held in RandomValuesGeneration.cut this
	 * includes its non-private declared methods. For any class it then adds the public methods,
	 * inherited ones included, skipping those declared by java.lang.Object and any already listed.
	 */
	public static Vector<Method> getPossibleMetodos(Class c){
		Vector<Method> retorno=new Vector<Method>();
		if(RandomValuesGeneration.cut.getClassJava().equals(c)){
			Method[] methods=c.getDeclaredMethods();
			for (Method m:methods){
					if(!Modifier.isPrivate(m.getModifiers())){
						if(!m.getDeclaringClass().getName().equals("java.lang.Object"))
							retorno.add(m);
					}
			}
		}
		Method[] methods=c.getMethods();
		Vector<Method> pub=new Vector<Method>();
		for (Method m:methods){
				if(!m.getDeclaringClass().getName().equals("java.lang.Object")){
					// Method.equals compares declaring class, name, parameter and return types, so
					// a public method already taken from getDeclaredMethods is not added twice.
					if(!retorno.contains(m))
						retorno.add(m);
				}
		}
		return retorno;
	}
	/**
	 * Builds exactly one call for each entry of metodos, in list order, instead of a random
	 * sample; an empty list yields an instance flagged vacio.
	 */
	public static MetodosGenetico generateSemiRandomMetodosGenetico(Vector<Method> metodos, Random r, TipoGenetico tgen,
			int maxInits, int maxMetodos, int counter) {
		MetodosGenetico retorno = new MetodosGenetico();
		if (metodos.size() > 0) {
			Vector<LlamadaGenetica> selectedMethods = new Vector<LlamadaGenetica>();
			for (Method ms : metodos) {
				LlamadaGenetica l = LlamadaGenetica.generrarRandomLlamadaGenerica(r, ms, tgen, maxInits, false, counter);
				selectedMethods.add(l);
			}
			retorno.setJavaType(tgen);
			retorno.setLlamadas(selectedMethods);
			retorno.setCounter(counter);
			return retorno;
		} else {
			retorno.setVacio(true);
			retorno.setJavaType(tgen);
			retorno.setCounter(counter);
			return retorno;
		}
	}
	
	
	/**
	 * Samples between 1 and maxMetodos calls, each on a method drawn with replacement, so a method
	 * can repeat. maxMetodos must be positive, as Random.nextInt throws otherwise. With maxMetodos
	 * 4, nextInt yields 0 to 3 and nMetodos becomes 1 to 4.
	 */
	public static MetodosGenetico generateRandomMetodosGenetico(Random r, TipoGenetico tgen,int maxInits,int maxMetodos,int counter){
		MetodosGenetico retorno=new MetodosGenetico();
		Vector<Method> metodos= getPossibleMetodos(tgen.getClassJava());
		if (metodos.size()>0){
			Vector<LlamadaGenetica> selectedMethods=new Vector<LlamadaGenetica>();
			int nMetodos=r.nextInt(maxMetodos)+1;
			for (int i=0;i<nMetodos;i++){
				int msn=r.nextInt(metodos.size());
				Method ms=metodos.get(msn);
				LlamadaGenetica l=LlamadaGenetica.generrarRandomLlamadaGenerica(r,ms,tgen,maxInits, false, counter);
				selectedMethods.add(l);
			}
			retorno.setJavaType(tgen);
			retorno.setLlamadas(selectedMethods);
			retorno.setCounter(counter);
			return retorno;
		}else{
			retorno.setVacio(true);
			retorno.setJavaType(tgen);
			retorno.setCounter(counter);
			return retorno;
		}
	}
	
	public TipoGenetico getJavaType() {
		return tipoMethodOwner;
	}

	public void setJavaType(TipoGenetico javaType) {
		this.tipoMethodOwner = javaType;
	}
	
	/**
	 * Concatenates each call's code, and call i stores its result in a variable named
	 * nameObject+varsName+"Ret"+i; for nameObject obj, varsName V and i 2 this is objVRet2.
	 */
	public String getSourceCode(String nameObject,String varsName){
		String retorno="";		
		Hashtable<Integer,Hashtable<Integer,String>> varEngMethods=new Hashtable<Integer,Hashtable<Integer,String>>();
		for (int i=0;i<llamadas.size();i++){
			// No entries are put into varEngMethods, so this lookup yields null and every call
			// receives its own new empty table.
			Hashtable<Integer,String> vasEng=varEngMethods.get(i);
			if (vasEng==null){
				vasEng=new Hashtable<Integer,String>();
			}
			String nameRetornoDeclaration=nameObject+varsName+"Ret"+i;
			LlamadaGenetica llg=llamadas.get(i);
			retorno=retorno+llg.getSourceCode(nameObject,nameRetornoDeclaration,vasEng,varsName);
		}
		return retorno;
	}
	
	/**
	 * Same loop and variable naming as getSourceCode, delegating to each call's
	 * getSourceCodeToClean.
	 */
	public String getSourceCodeToClean(String nameObject,String varsName){
		String retorno="";		
		Hashtable<Integer,Hashtable<Integer,String>> varEngMethods=new Hashtable<Integer,Hashtable<Integer,String>>();
		for (int i=0;i<llamadas.size();i++){
			Hashtable<Integer,String> vasEng=varEngMethods.get(i);
			if (vasEng==null){
				vasEng=new Hashtable<Integer,String>();
			}
			String nameRetornoDeclaration=nameObject+varsName+"Ret"+i;
			LlamadaGenetica llg=llamadas.get(i);
			retorno=retorno+llg.getSourceCodeToClean(nameObject,nameRetornoDeclaration,vasEng,varsName);
		}
		return retorno;
	}
	/**
	 * Same loop and naming again; vars, ex and tab pass through unchanged to every call.
	 */
	public String getSourceCodeCleaned(String nameObject,String varsName,VarsNamesGenerator vars, Hashtable<String,String> ex,String tab){
		String retorno="";		
		Hashtable<Integer,Hashtable<Integer,String>> varEngMethods=new Hashtable<Integer,Hashtable<Integer,String>>();
		for (int i=0;i<llamadas.size();i++){
			Hashtable<Integer,String> vasEng=varEngMethods.get(i);
			if (vasEng==null){
				vasEng=new Hashtable<Integer,String>();
			}
			String nameRetornoDeclaration=nameObject+varsName+"Ret"+i;
			LlamadaGenetica llg=llamadas.get(i);
			retorno=retorno+llg.getSourceCodeCleaned(nameObject,nameRetornoDeclaration,vasEng,varsName,vars,ex,tab);
		}
		return retorno;
	}




	/**
	 * Same per-call loop, forwarding testOracle together with vars and tab to every call.
	 */
	public String getSourceCodeWithOracles(TestCaseSugerenceT testOracle,
			String nameObject, String varsName,VarsNamesGenerator vars,String tab) {
			String retorno="";		
			Hashtable<Integer,Hashtable<Integer,String>> varEngMethods=new Hashtable<Integer,Hashtable<Integer,String>>();
			for (int i=0;i<llamadas.size();i++){
				Hashtable<Integer,String> vasEng=varEngMethods.get(i);
				if (vasEng==null){
					vasEng=new Hashtable<Integer,String>();
				}
				String nameRetornoDeclaration=nameObject+varsName+"Ret"+i;
				LlamadaGenetica llg=llamadas.get(i);
				retorno=retorno+llg.getSourceCodeWithOracles(testOracle, nameObject,nameRetornoDeclaration,vasEng,varsName,vars,tab);
			}
			return retorno;
	}

	public boolean isVacio() {
		return vacio;
	}
	public void setVacio(boolean vacio) {
		this.vacio = vacio;
	}
	


	/**
	 * Mutation works at three levels, all driven by prov as a percent. With chance prov the whole
	 * list is regenerated. An empty instance is otherwise regenerated on 90 of 100 draws and
	 * returned as is on the rest. Otherwise each call independently has chance prov of a
	 * structural change, else it goes through LlamadaGenetica.mutate. With prov 10, about one call
	 * in ten changes structure.
	 */
	public static MetodosGenetico mutate(MetodosGenetico ms, Random r2, int prov, int maxInits, int methodInits){
		// nextInt(100) gives 0 to 99, so prov 0 never triggers this and prov 100 or more always
		// does.
		if (r2.nextInt(100)<prov){
			return generateRandomMetodosGenetico(r2, ms.getJavaType(), maxInits, methodInits,ms.getCounter());
		}else{
			if (ms.isVacio() && r2.nextInt(100)<90){
				return generateRandomMetodosGenetico(r2, ms.getJavaType(), maxInits, methodInits,ms.getCounter());
			}
			if (!ms.isVacio()){
				MetodosGenetico retorno=new MetodosGenetico();
				// The pool must be non-empty whenever a structural change is drawn, since
				// nextInt(0) throws.
				Vector<Method> metodos= getPossibleMetodos(ms.getJavaType().getClassJava());
				Vector<LlamadaGenetica> selectedMethods=new Vector<LlamadaGenetica>();
				for (LlamadaGenetica ll:ms.llamadas){
					LlamadaGenetica newl=null;
					if (r2.nextInt(100)<prov){
						// 0: drop the call, 1: replace it, otherwise: keep it and append a new one
						int km=r2.nextInt(3);					
						switch (km){
						case 0:
							break;
						case 1:
							int nMethod1=r2.nextInt(metodos.size());
							Method m1=metodos.get(nMethod1);
							newl=LlamadaGenetica.generrarRandomLlamadaGenerica(r2, m1, ms.getJavaType(), maxInits,false,ms.getCounter());
							selectedMethods.add(newl);
							break;
						default:
							int nMethod=r2.nextInt(metodos.size());
							Method m=metodos.get(nMethod);
							newl=LlamadaGenetica.generrarRandomLlamadaGenerica(r2, m, ms.getJavaType(), maxInits,false,ms.getCounter());
							// The old call comes before the new one, so this case grows the list
							// by one.
							selectedMethods.add(ll);
							selectedMethods.add(newl);
							break;
						}						
					}else{
						// Calls spared a structural change still get per-call mutation with the
						// same prov.
						newl=LlamadaGenetica.mutate(ll, r2,false, prov, maxInits);
						selectedMethods.add(newl);
					}					
				}
				retorno.setLlamadas(selectedMethods);
				retorno.setJavaType(ms.getJavaType());
				retorno.setCounter(ms.getCounter());
				return retorno;
			}else{
				return ms;
				}
		}			
	}

	/**
	 * Equal when the type strings and vacio flags match and, for a non-empty instance, the calls
	 * are equal pair by pair in order; counter and idHash are not compared.
	 */
	@Override
	public boolean equals(Object o){
		boolean ret=true;
		if (!(o instanceof MetodosGenetico))
			return false;
		MetodosGenetico ms=(MetodosGenetico)o;
		ret=tipoMethodOwner.toString().equals(ms.getJavaType().toString());
		if (ret){
			ret=vacio==ms.isVacio();
		}
		if (!vacio){
			if (ret){
				ret=llamadas.size()==ms.getLlamadas().size();
			}
			if (ret){
				int i=0;
				while(i<llamadas.size() && ret){
					ret=llamadas.get(i).equals(ms.getLlamadas().get(i));
					i++;
				}
			}	
		}
		return ret;
	}



	/**
	 * Key made of the type's getTipoJava string followed by every call's id in order, or followed
	 * by vacio for an empty instance.
	 */
	public String getId() {
		String id="";
		id=tipoMethodOwner.getTipoJava().toString();
		if (!vacio){
			for (int i=0;i<llamadas.size();i++){
				LlamadaGenetica ll=llamadas.get(i);
				id=id+ll.getId();
			}	
		}else{
			id=id+"vacio";
		}
		return id;
	}



	public int getCounter() {
		return counter;
	}



	public void setCounter(int counter) {
		this.counter = counter;
	}



	/**
	 * Stores idHash with _MSG appended and gives call i that value plus _L and i. For example, T3
	 * yields T3_MSG and calls T3_MSG_L0, T3_MSG_L1. Calls added afterwards get no id, so this must
	 * run once the list is final.
	 */
	public void setIdHash(String idHash) {
		this.idHash = idHash+"_MSG"; 
		for (int i=0;i<llamadas.size();i++){
			LlamadaGenetica ll=llamadas.get(i);
			ll.setIdHash(this.idHash+"_L"+i);
		}
	}



	/**
	 * Threads a running number through the calls in order: each call takes l and returns the value
	 * the next one starts from, and the last value goes back to the caller.
	 */
	public int computeIdLlamadas(int l) {
		for (int i=0;i<llamadas.size();i++){
			LlamadaGenetica ll=llamadas.get(i);
			l=ll.computeIdLlamadas(l);
		}
		return l;
	}

}
