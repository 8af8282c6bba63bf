/*
 * Keeps, for one owning TipoGenetico, an ordered list of initializers (LlamadaGenetica method
 * calls and FieldGenetico field assignments) and supplies the genetic operators over it.
 * getPossibleInits gathers candidate methods and fields by reflection, and the generate methods
 * turn candidates into elements. croosOver and mutate build offspring from existing instances, and
 * the getSourceCode variants render the elements in list order. The vacio flag marks an instance
 * built when no candidates existed, and crossover, mutation, equals and getId branch on it. The
 * owner type and counter are passed on by the copy constructor, the generators, croosOver and
 * mutate.
 */
package solnerel.codeGeneration.geneticAlgorithm.testRepresentation;

import solnerel.codeGeneration.geneticAlgorithm.RandomValuesGeneration;
import solnerel.codeGeneration.geneticAlgorithm.VarsNamesGenerator;
import solnerel.oracleAssistance.dominio.compararArboles.TestCaseSugerenceT;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class InicializadoresGenetico {

	/**
	 * Owning type whose object the initializers act on; croosOver and equals compare it through
	 * toString.
	 */
	private TipoGenetico tipoOwner;

	/**
	 * Raw Vector mixing LlamadaGenetica and FieldGenetico elements; the copy constructor, source
	 * rendering, getId, setIdHash and computeIdLlamadas skip any other kind of element.
	 */
	private Vector inicializadores;

	/**
	 * Set by the generators when the candidate list was empty, in which case no elements are
	 * added.
	 */
	boolean vacio = false;

	/**
	 * Value handed unchanged to every call and field this class generates.
	 */
	private int counter;

	/**
	 * Built by setIdHash as the given string plus "_IMS" and used as the prefix for each element's
	 * id.
	 */
	private String idHash;

	public InicializadoresGenetico(){
		inicializadores = new Vector();
	}

	/**
	 * Deep copy of the elements through their own copy constructors; besides the elements, only
	 * tipoOwner and counter are taken from the source.
	 */
	public InicializadoresGenetico(InicializadoresGenetico copia) {
		inicializadores = new Vector();

		for (Object ll: copia.getInicializadores()) {
			if (ll instanceof LlamadaGenetica) {
				LlamadaGenetica llnew = new LlamadaGenetica((LlamadaGenetica)ll);
				inicializadores.add(llnew);
			}
			else if (ll instanceof FieldGenetico) {
				FieldGenetico ifg = new FieldGenetico((FieldGenetico)ll);
				inicializadores.add(ifg);
			}
		}
		// The owner type is shared by reference, not copied.
		tipoOwner=copia.getJavaType();
		counter = copia.getCounter();
	}

	public Vector getInicializadores() {
		return inicializadores;
	}
	/**
	 * Stores the given vector itself, so later changes by the caller show up here.
	 */
	public void setInicializadores (Vector inicializadores) {
		this.inicializadores = inicializadores;
	}

	/**
	 * Returns two offspring. When the owners' type strings differ or either parent is vacio, the
	 * parents themselves are returned untouched. Otherwise both lists are walked position by
	 * position up to the longer length.
	 */
	public static Vector<InicializadoresGenetico> croosOver(InicializadoresGenetico m1, InicializadoresGenetico m2, Random r) {
		Vector<InicializadoresGenetico> retorno = new Vector<InicializadoresGenetico>();

		if (!m1.getJavaType().toString().equals(m2.getJavaType().toString()) || m1.isVacio() || m2.isVacio()) {
			retorno.add(m1);
			retorno.add(m2);
			return retorno;
		}

		Vector<Object> lfinal1 = new Vector();
		Vector<Object> lfinal2 = new Vector(); 
		Vector<Object> lista1 = new Vector(); 
		Vector<Object> lista2 = new Vector(); 

		lista1 = m1.getInicializadores();
		lista2 = m2.getInicializadores();

		// Example: lengths 3 and 5 give paired handling at positions 0 to 2, then each of m2's
		// elements at 3 and 4 goes to one randomly chosen child, so the two children hold 8
		// elements in total.
		for (int i =0; i < lista1.size() || i < lista2.size(); i++) {
			if (i< lista1.size() && i < lista2.size()) {
				Object o1 = lista1.get(i);
				Object o2 = lista2.get(i);
				// Two calls at the same position are crossed recursively, and the resulting pair
				// is handed to the children in random order.
				if (o1 instanceof LlamadaGenetica && o2 instanceof LlamadaGenetica) {
					LlamadaGenetica l1 = (LlamadaGenetica)o1;
					LlamadaGenetica l2 = (LlamadaGenetica)o2;
					Vector<LlamadaGenetica> ls = LlamadaGenetica.croosOver(l1, l2, r);
					if (r.nextBoolean()) {
						lfinal1.add(ls.get(0));
						lfinal2.add(ls.get(1));
					}
					else {
						lfinal1.add(ls.get(1));
						lfinal2.add(ls.get(0));
					}
				}
				else if (o1 instanceof FieldGenetico && o2 instanceof FieldGenetico) {
					FieldGenetico l1 = (FieldGenetico)o1;
					FieldGenetico l2 = (FieldGenetico)o2;
					Vector<FieldGenetico> ls = FieldGenetico.croosOver(l1, l2, r);
					if (r.nextBoolean()) {
						lfinal1.add(ls.get(0));
						lfinal2.add(ls.get(1));
					}
					else {
						lfinal1.add(ls.get(1));
						lfinal2.add(ls.get(0));
					}
				}
				else {
					// Mismatched kinds at one position are not crossed: the two original objects
					// are either swapped or kept in place, so the children share these objects
					// with their parents.
					if (r.nextBoolean()) {
						lfinal2.add(o1);
						lfinal1.add(o2);
					}
					else {
						lfinal2.add(o2);
						lfinal1.add(o1);
					}
				}
			}
			else if (i< lista1.size()) {
				// A leftover element goes to exactly one child, uncopied.
				Object l1= lista1.get(i);
				if (r.nextBoolean()) lfinal2.add(l1);
				else lfinal1.add(l1);
			}
			else if (i<lista2.size()) {
				Object l2= lista2.get(i);
				if (r.nextBoolean()) lfinal1.add(l2);
				else lfinal2.add(l2);
			}
		}
		InicializadoresGenetico mnew1 = new InicializadoresGenetico();
		mnew1.setInicializadores(lfinal1);

		InicializadoresGenetico mnew2 = new InicializadoresGenetico();
		mnew2.setInicializadores(lfinal2);

		// Each child takes its type and counter from its own parent; vacio stays false.
		mnew1.setJavaType(m1.getJavaType());
		mnew2.setJavaType(m2.getJavaType());

		mnew1.setCounter(m1.getCounter());
		mnew2.setCounter(m2.getCounter());
		
		retorno.add(mnew1);
		retorno.add(mnew2);

		return retorno;

	}

	/**
	 * Builds the candidate list with fields first, then methods. Unless
	 * RandomValuesGeneration.useOnlyMethods is set, fields come from the class under test's
	 * declared non-private, non-final fields, then from public non-final fields including
	 * inherited ones. Methods come from the class under test's non-private declared methods, then
	 * from all public methods not declared by java.lang.Object. The contains checks keep a member
	 * already taken from the declared list from being added twice.
	 */
	public static Vector getPossibleInits(Class c) {
		Vector retorno = new Vector();
		
		if (!RandomValuesGeneration.useOnlyMethods) {
			
			if (RandomValuesGeneration.cut.getClassJava().equals(c)) {
				Field[] fields = c.getDeclaredFields();
				for (Field f: fields) {
					// Applies only when c is the class under test, so protected and
					// package-private fields of that class become candidates.
					if (!Modifier.isPrivate(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()))
						retorno.add(f);
				}
			}		
			
			Field[] fields = c.getFields();
			for (Field f: fields) {
				if (!f.getDeclaringClass().getName().equals("java.lang.Object")  && !retorno.contains(f) && !Modifier.isFinal(f.getModifiers())) {
					retorno.add(f);
				}
			}
			
		}
		
		if (RandomValuesGeneration.cut.getClassJava().equals(c)) { 
			Method[] methods = c.getDeclaredMethods();
			for (Method m: methods) {
				// Non-private declared methods of the class under test, including static ones, are
				// candidates as well.
				if (!Modifier.isPrivate(m.getModifiers())) retorno.add(m);
			}
		}
		

		
		Method[] methods = c.getMethods(); 
		
		
		Vector determinist = new Vector();
		for (Method m : methods) { 
			if (!m.getDeclaringClass().getName().equals("java.lang.Object") && !retorno.contains(m)) {
				retorno.add(m);
			}
		}

		return retorno;
	}

	/**
	 * Unlike the random generator, this one creates exactly one element per given candidate, in
	 * the given order; an empty input yields a vacio instance.
	 */
	public static InicializadoresGenetico generateSemiRandomInicializadoresGenetico(Vector inicializadores, Random r, TipoGenetico tgen, int maxInits, int maxMetodos, int counter) {
		InicializadoresGenetico retorno = new InicializadoresGenetico();
		if (inicializadores.size() > 0) {
			Vector inits = new Vector();
			for (Object ms : inicializadores) {
				if (ms instanceof Method)
					inits.add(LlamadaGenetica.generrarRandomLlamadaGenerica(r, (Method)ms, tgen, maxInits, false, counter));
				else if (ms instanceof Field) {
					Field f = (Field) ms;
					Type tp = f.getGenericType();
					Class tpc =  f.getType();
					// Field candidates are wrapped as a TIPOCAMPO TipoGenetico built from the
					// field's generic and raw types and owned by tgen.
					TipoGenetico fieldTipe = new TipoGenetico(tp, tpc, tgen, f, TipoGenetico.TIPOCAMPO);
					inits.add(FieldGenetico.generarRandomFieldGenetico(r, fieldTipe, tgen, f, maxInits, false, counter));
				}
			}
			retorno.setJavaType(tgen);
			retorno.setInicializadores(inits);
			retorno.setCounter(counter);
			return retorno;
		}
		else {
			retorno.setVacio(true);
			retorno.setJavaType(tgen);
			retorno.setCounter(counter);
			return retorno;
		}
	}

	/**
	 * Draws between 1 and maxMetodos candidates uniformly, with repetition allowed. For example,
	 * maxMetodos 3 gives nextInt(3)+1, that is 1, 2 or 3 elements. maxMetodos must be positive, or
	 * nextInt throws IllegalArgumentException.
	 */
	public static InicializadoresGenetico generateRandomInicializadoresGenetico(Random r, TipoGenetico tgen, int maxInits, int maxMetodos, int counter) {
		InicializadoresGenetico retorno = new InicializadoresGenetico();

		Vector posInits = getPossibleInits(tgen.getClassJava());
		if (posInits.size() > 0) {
			Vector selectedInits = new Vector();
			int nMetodos = r.nextInt(maxMetodos) +1;
			for (int i = 0 ; i < nMetodos; i++) {
				int msn = r.nextInt(posInits.size());
				Object ms = posInits.get(msn);

				if (ms instanceof Method)
					selectedInits.add(LlamadaGenetica.generrarRandomLlamadaGenerica(r, (Method)ms, tgen,maxInits, false, counter));
				else if (ms instanceof Field) {
					Field f = (Field) ms;
					Type tp = f.getGenericType();
					Class tpc =  f.getType();
					TipoGenetico fieldTipe = new TipoGenetico(tp, tpc, tgen, f, TipoGenetico.TIPOCAMPO);
					selectedInits.add(FieldGenetico.generarRandomFieldGenetico(r, fieldTipe, tgen, f, maxInits, false, counter));
				}

			}
			retorno.setJavaType(tgen);
			retorno.setInicializadores(selectedInits);
			retorno.setCounter(counter);
			return retorno;
		}
		else {
			retorno.setVacio(true);
			retorno.setJavaType(tgen);
			retorno.setCounter(counter);
			return retorno;
		}
	}

	public TipoGenetico getJavaType() {
		return tipoOwner;
	}

	public void setJavaType(TipoGenetico tipoOwner) {
		this.tipoOwner = tipoOwner;
	}

	/**
	 * Concatenates each element's code in list order. Result names are nameObject + varsName +
	 * "Ret" + index for calls and "Field" + index for fields, so object "obj", varsName "V" and a
	 * call at index 2 produce "objVRet2".
	 */
	public String getSourceCode(String nameObject, String varsName) {
		String retorno = "";
		Hashtable<Integer, Hashtable<Integer, String>> varEngMethods = new
				Hashtable<Integer, Hashtable<Integer,String>>();

		for (int i = 0; i < inicializadores.size(); i++) {
			Object o = inicializadores.get(i);
			if (o instanceof LlamadaGenetica) {
				Hashtable<Integer,String> vasEng = varEngMethods.get(i);
				if (vasEng == null) {
					vasEng = new Hashtable<Integer, String>();
				}
				String nameRetornoDeclaration = nameObject + varsName +"Ret"+i;
				LlamadaGenetica llg = (LlamadaGenetica)o;
				retorno +=llg.getSourceCode(nameObject,nameRetornoDeclaration,vasEng, varsName);

			}
			else if (o instanceof FieldGenetico) {
				String nameRetornoDeclaration = nameObject+varsName+"Field"+i;
				FieldGenetico p = (FieldGenetico)o;
				retorno +=p.getSourceCode(nameObject, nameRetornoDeclaration, varsName);
			}
		}
		return retorno;
	}
	
	/**
	 * Same walk and naming as getSourceCode, delegating to each element's getSourceCodeToClean.
	 */
	public String getSourceCodeToClean(String nameObject, String varsName) {
		String retorno = "";
		Hashtable<Integer, Hashtable<Integer, String>> varEngMethods = new
				Hashtable<Integer, Hashtable<Integer,String>>();

		for (int i = 0; i < inicializadores.size(); i++) {
			Object o = inicializadores.get(i);
			if (o instanceof LlamadaGenetica) {
				Hashtable<Integer,String> vasEng = varEngMethods.get(i);
				if (vasEng == null) {
					vasEng = new Hashtable<Integer, String>();
				}
				String nameRetornoDeclaration = nameObject + varsName +"Ret"+i;
				LlamadaGenetica llg = (LlamadaGenetica)o;
				retorno +=llg.getSourceCodeToClean(nameObject,nameRetornoDeclaration,vasEng, varsName);

			}
			else if (o instanceof FieldGenetico) {
				String nameRetornoDeclaration = nameObject+varsName+"Field"+i;
				FieldGenetico p = (FieldGenetico)o;
				retorno +=p.getSourceCodeToClean(nameObject, nameRetornoDeclaration, varsName);
			}
		}
		return retorno;
	}


	/**
	 * Same walk and naming as getSourceCode, passing the name generator, the ex table and the
	 * indentation tab on to each element's cleaned rendering.
	 */
	public String getSourceCodeCleaned(String nameObject, String varsName, VarsNamesGenerator vars,
			Hashtable<String, String> ex, String tab) {
		String retorno = "";
		Hashtable<Integer, Hashtable<Integer, String>> varEngMethods = new Hashtable<Integer, Hashtable<Integer,String>>();

		for (int i = 0; i < inicializadores.size(); i++) {
			Object o = inicializadores.get(i);
			if (o instanceof LlamadaGenetica) {
				Hashtable<Integer,String> vasEng = varEngMethods.get(i);
				if (vasEng == null) {
					vasEng = new Hashtable<Integer, String>();
				}
				String nameRetornoDeclaration = nameObject + varsName +"Ret"+i;
				LlamadaGenetica llg = (LlamadaGenetica)o;
				retorno +=llg.getSourceCodeCleaned(nameObject,nameRetornoDeclaration,vasEng, varsName, vars, ex, tab);
			}
			else if (o instanceof FieldGenetico) {
				String nameRetornoDeclaration = nameObject+varsName+"Field"+i;
				FieldGenetico p = (FieldGenetico)o;
				retorno +=p.getSourceCodeCleaned(nameObject, nameRetornoDeclaration, varsName, vars, ex, tab);
			}
		}
		return retorno;
	}

	/**
	 * Same walk and naming as getSourceCode, passing the oracle test case on so each element can
	 * render its assertions.
	 */
	public String getSourceCodeWithOracles(TestCaseSugerenceT oracleTest, String nameObject, String varsName, VarsNamesGenerator vars, String tab) {
		String retorno = "";
		Hashtable<Integer, Hashtable<Integer, String>> varEngMethods = new Hashtable<Integer, Hashtable<Integer,String>>();

		for (int i = 0; i < inicializadores.size(); i++) {
			Object o = inicializadores.get(i);
			if (o instanceof LlamadaGenetica) {
				Hashtable<Integer,String> vasEng = varEngMethods.get(i);
				if (vasEng == null) {
					vasEng = new Hashtable<Integer, String>();
				}
				String nameRetornoDeclaration = nameObject + varsName +"Ret"+i;
				LlamadaGenetica llg = (LlamadaGenetica)o;
				retorno +=llg.getSourceCodeWithOracles(oracleTest, nameObject, nameRetornoDeclaration,vasEng, varsName, vars, tab);
			}
			else if (o instanceof FieldGenetico) {
				String nameRetornoDeclaration = nameObject+varsName+"Field"+i;
				FieldGenetico p = (FieldGenetico)o;
				retorno +=p.getSourceCodeWithOracles(oracleTest, nameObject, nameRetornoDeclaration, varsName, vars, tab);
			}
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
	 * prov is a percentage. With prov% chance the whole list is regenerated at random. A vacio
	 * instance is then regenerated with 90% chance, which may again yield vacio. Otherwise each
	 * element is either restructured (again with prov% chance) or mutated through its own mutate.
	 */
	public static InicializadoresGenetico mutate(InicializadoresGenetico ms, Random r2, int prov, int maxInits, int methodInits) {
		// nextInt(100) yields 0 to 99, so prov 10 succeeds for 10 of the 100 values.
		if( r2.nextInt(100) < prov) { 
			return generateRandomInicializadoresGenetico(r2, ms.getJavaType(), maxInits, methodInits, ms.getCounter()); 
		}
		else if (ms.isVacio() && r2.nextInt(100) < 90) { 
			return generateRandomInicializadoresGenetico(r2, ms.getJavaType(), maxInits, methodInits, ms.getCounter()); 
		}
		
		if (!ms.isVacio()) {
			InicializadoresGenetico retorno = new InicializadoresGenetico();
			
			// Same candidate list used at generation, so replacements and insertions come from the
			// same pool.
			Vector inits = getPossibleInits(ms.getJavaType().getClassJava());
			Vector selectedMethods = new Vector();
			for (Object o: ms.inicializadores) {
				if (r2.nextInt(100) < prov) {
					// km 0 drops the element, km 1 replaces it with a fresh random one, and km 2
					// keeps it and inserts a fresh one after it.
					int km = r2.nextInt(3);
					switch (km) {
					// Nothing is added, so the list shrinks by one.
					case 0: {
						break;
					}
					case 1: {
						// The old element is discarded and a new element built from a random
						// candidate takes its place.
						int nMethod = r2.nextInt(inits.size());
						Object m = inits.get(nMethod);
						if (m instanceof Method) {
							LlamadaGenetica newl = null;
							newl = LlamadaGenetica.generrarRandomLlamadaGenerica(r2, (Method)m, ms.getJavaType(), maxInits, false, ms.getCounter());
							selectedMethods.add(newl);
						}
						else if (m instanceof Field) {
							FieldGenetico newp = null;
							Type tp = ((Field)m).getGenericType();
							Class tpc =  ((Field)m).getType();
							TipoGenetico fieldTipe = new TipoGenetico(tp, tpc, ms.getJavaType(), (Field)m, TipoGenetico.TIPOCAMPO);
							newp = FieldGenetico.generarRandomFieldGenetico(r2, fieldTipe, ms.getJavaType(), (Field)m, maxInits, false, ms.getCounter());
							selectedMethods.add(newp);
						}
						break;
					}
					default: {
						// The original is kept and the new element follows it, so the list grows
						// by one.
						int nMethod = r2.nextInt(inits.size());
						Object m = inits.get(nMethod);
						Object newl = null;
						if (m instanceof Method)
							newl = LlamadaGenetica.generrarRandomLlamadaGenerica(r2, (Method)m, ms.getJavaType(), maxInits, false, ms.getCounter());
						else if (m instanceof Field) {
							Field f = (Field) m;
							Type tp = f.getGenericType();
							Class tpc =  f.getType();
							TipoGenetico fieldTipe = new TipoGenetico(tp, tpc, ms.getJavaType(), (Field) m, TipoGenetico.TIPOCAMPO);
							newl = FieldGenetico.generarRandomFieldGenetico(r2, fieldTipe, ms.getJavaType(), f, maxInits, false, ms.getCounter());
						}
						selectedMethods.add(o);
						selectedMethods.add(newl);
					}
					break;
					}
				}
				else {
					if (o instanceof LlamadaGenetica) {
						LlamadaGenetica newl = null;
						// Elements not chosen for restructuring are mutated individually with the
						// same prov and maxInits.
						newl = LlamadaGenetica.mutate((LlamadaGenetica)o, r2, false, prov, maxInits);
						selectedMethods.add(newl);
					}
					else if (o instanceof FieldGenetico) {
						FieldGenetico newf = null;
						newf = FieldGenetico.mutate(r2, (FieldGenetico)o, prov, maxInits, false);
						selectedMethods.add(newf);
					}
				}
			}
			retorno.setInicializadores(selectedMethods);
			retorno.setJavaType(ms.getJavaType());
			retorno.setCounter(ms.getCounter());
			return retorno;
		}
		// Reached only by a vacio instance that escaped both regeneration draws; the same object
		// is returned.
		return ms;
	}


	/**
	 * Equal when the owner type strings match, the vacio flags match and, if this instance is not
	 * vacio, both lists have the same size and pairwise equal elements in the same order.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof InicializadoresGenetico)) return false;

		InicializadoresGenetico ms = (InicializadoresGenetico)o;

		boolean ret = this.tipoOwner.toString().equals(ms.getJavaType().toString());

		if (ret) ret = (vacio == ms.isVacio());

		if (!vacio) {
			if (ret) ret = (inicializadores.size() == ms.getInicializadores().size());
			if (ret) {
				for (int i = 0; i < inicializadores.size() && ret;i++) {
					ret = inicializadores.get(i).equals(ms.getInicializadores().get(i));
				}
			}
		}

		return ret;
	}

	/**
	 * Owner's Java type string followed by each element's id in order, or by "vacio" when the
	 * instance is empty.
	 */
	public String getId() {
		String id = this.tipoOwner.getTipoJava().toString();
		if (!vacio) {
			for (int i = 0; i < inicializadores.size(); i++) {
				Object ll = inicializadores.get(i);
				if (ll instanceof LlamadaGenetica) {
					id += ((LlamadaGenetica)ll).getId();
				}
				else if (ll instanceof FieldGenetico) {
					id += ((FieldGenetico)ll).getId();
				}
			}
			return id;
		}
		else {
			id += "vacio";
			return id;
		}
	}

	public int getCounter() {
		return counter;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

	/**
	 * For example, "T3" becomes "T3_IMS", and the call at index 1 gets "T3_IMS_L1" while a field
	 * at index 2 gets "T3_IMS_F2".
	 */
	public void setIdHash(String string) {
		this.idHash = string + "_IMS";
		for (int i = 0; i < inicializadores.size(); i++) {
			Object ll = inicializadores.get(i);
			if (ll instanceof LlamadaGenetica) {
				((LlamadaGenetica)ll).setIdHash(this.idHash+"_L"+i);
			}
			else if (ll instanceof FieldGenetico) {
				((FieldGenetico)ll).setIdHash(this.idHash+"_F"+i);
			}
		}
	}

	/**
	 * Threads the running value l through the elements in list order, each returning its updated
	 * value, and returns the final value so the caller can continue from it.
	 */
	public int computeIdLlamadas(int l) {
		for (int i = 0; i < inicializadores.size(); i++) {
			Object ll = inicializadores.get(i);
			if (ll instanceof LlamadaGenetica) {
				l = ((LlamadaGenetica)ll).computeIdLlamadas(l);
			}
			else if (ll instanceof FieldGenetico) {
				l = ((FieldGenetico)ll).computeIdLlamadas(l);
			}
		}
		return l;
	}
}
