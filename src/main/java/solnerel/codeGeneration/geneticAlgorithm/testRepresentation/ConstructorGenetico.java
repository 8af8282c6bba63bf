/*
 * Models how a generated test obtains one object of a given TipoGenetico: either a plain null
 * declaration (aNull) or a construction call held in a LlamadaGenetica followed by an
 * InicializadoresGenetico sequence. Static factories pick a public Constructor or a Method, from
 * reflection or from AnalyzadorDeClasspath, and build both parts at random; croosOver and mutate
 * recombine or perturb instances by delegating to those two component types. The getSourceCode
 * variants render the object as Java statements, while setIdHash and computeIdLlamadas push
 * identifiers down into the components. Whenever aNull is false both components must be set, since
 * rendering, equals, getId and the id methods dereference them.
 */
package solnerel.codeGeneration.geneticAlgorithm.testRepresentation;

import solnerel.codeGeneration.geneticAlgorithm.VarsNamesGenerator;
import solnerel.codeGeneration.geneticAlgorithm.codeAnalyzer.AnalyzadorDeClasspath;
import solnerel.oracleAssistance.dominio.compararArboles.TestCaseSugerenceT;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class ConstructorGenetico {

	private Random r;
	private TipoGenetico tipo;
	private LlamadaGenetica contruirObjeto;
	private InicializadoresGenetico inicializadores;
	private boolean aNull = false;
	/**
	 * Forwarded as is to the LlamadaGenetica and InicializadoresGenetico generators, and carried
	 * over by the copy constructor, croosOver and mutate.
	 */
	private int counter;
	/**
	 * Holds the argument of setIdHash with "_CS" appended, which is also the prefix of the
	 * components' hashes.
	 */
	private String idHash;

	public ConstructorGenetico() {
		r = new Random(Calendar.getInstance().getTimeInMillis());
		this.inicializadores = new InicializadoresGenetico();
	}

	/**
	 * A non-null source has both components copied; for a null source only the flag is set and
	 * both components stay null. The TipoGenetico reference and counter are taken over in both
	 * cases, and idHash is not copied.
	 */
	public ConstructorGenetico(ConstructorGenetico copia) {
		r = new Random(Calendar.getInstance().getTimeInMillis());
		if (copia.isaNull())
			this.aNull = true;
		else {
			this.inicializadores = new InicializadoresGenetico(
					copia.getInicializadores());
			this.contruirObjeto = new LlamadaGenetica(
					copia.getContruirObjeto());
		}
		this.tipo = copia.getJavaType();
		this.counter = copia.getCounter();

	}

	public LlamadaGenetica getContruirObjeto() {
		return contruirObjeto;
	}

	public void setContruirObjeto(LlamadaGenetica obtenerObjeto) {
		this.contruirObjeto = obtenerObjeto;
	}


	public InicializadoresGenetico getInicializadores() {
		return inicializadores;
	}

	public void setInicializadores(InicializadoresGenetico inicializadores) {
		this.inicializadores = inicializadores;
	}

	/**
	 * Crosses only when both types print the same and neither instance is null: the construction
	 * calls and the initializer sequences are crossed independently, and a separate coin flip for
	 * each decides which child takes which result. Child one keeps cons1's type and counter, child
	 * two cons2's. Otherwise the two given instances themselves, not copies, are returned in their
	 * original order.
	 */
	public static Vector<ConstructorGenetico> croosOver(ConstructorGenetico cons1, ConstructorGenetico cons2, Random r) {
		Vector<ConstructorGenetico> retorno = new Vector<ConstructorGenetico>();
		if (cons1.getJavaType().toString()
				.equals(cons2.getJavaType().toString()) && !cons1.isaNull() && !cons2.isaNull()) {
			ConstructorGenetico cgnew1 = new ConstructorGenetico();
			ConstructorGenetico cgnew2 = new ConstructorGenetico();
			Vector<LlamadaGenetica> callCons = LlamadaGenetica.croosOver(cons1.getContruirObjeto(), cons2.getContruirObjeto(), r);
			if (r.nextBoolean()) {
				cgnew1.setContruirObjeto(callCons.get(0));
				cgnew2.setContruirObjeto(callCons.get(1));
			} else {
				cgnew1.setContruirObjeto(callCons.get(1));
				cgnew2.setContruirObjeto(callCons.get(0));
			}
			InicializadoresGenetico lista1 = cons1.getInicializadores();
			InicializadoresGenetico lista2 = cons2.getInicializadores();
			Vector<InicializadoresGenetico> meds = InicializadoresGenetico
					.croosOver(lista1, lista2, r);
			InicializadoresGenetico lfinal1 = null;
			InicializadoresGenetico lfinal2 = null;
			if (r.nextBoolean()) {
				lfinal1 = meds.get(0);
				lfinal2 = meds.get(1);
			} else {
				lfinal1 = meds.get(1);
				lfinal2 = meds.get(0);
			}
			cgnew1.setInicializadores(lfinal1);
			cgnew2.setInicializadores(lfinal2);
			cgnew1.setJavaType(cons1.getJavaType());
			cgnew1.setCounter(cons1.getCounter());
			cgnew2.setJavaType(cons2.getJavaType());
			cgnew2.setCounter(cons2.getCounter());

			retorno.add(cgnew1);
			retorno.add(cgnew2);

		} else {
			// Retorna un vector igual que el recivido en caso de que no se
			// puedan cruzar o sean distintos
			retorno.add(cons1);
			retorno.add(cons2);
		}
		return retorno;
	}

	/**
	 * Gathers the ways to obtain an instance of c: its public declared constructors, but only when
	 * c is neither abstract nor an interface, then the Methods and Constructors
	 * AnalyzadorDeClasspath returns for c's name. The result mixes both kinds, which
	 * generateSemiRandomConstructorGenetico tells apart with instanceof.
	 */
	public static Vector<AccessibleObject> getPossibleConstructors(Class c) {
		Vector<AccessibleObject> retorno = new Vector<AccessibleObject>();
		Constructor[] cons2 = c.getDeclaredConstructors();
		if (!Modifier.isAbstract(c.getModifiers())
				&& !Modifier.isInterface(c.getModifiers())) {
			for (Constructor m : cons2) {
				if (Modifier.isPublic(m.getModifiers())) {
					retorno.add(m);
				}
			}
		}
		retorno.addAll(AnalyzadorDeClasspath
				.getMethods(c.getName()));
		retorno.addAll(AnalyzadorDeClasspath
				.getNamesClasses(c.getName()));
		return retorno;
	}

	/**
	 * Builds an instance from a caller-chosen candidate such as one from getPossibleConstructors:
	 * null yields a null instance, while a Constructor or Method becomes a randomly filled
	 * construction call plus initializers generated semi-randomly from inits.
	 */
	public static ConstructorGenetico generateSemiRandomConstructorGenetico(
			AccessibleObject constructor, Vector inits, Random r2,
			TipoGenetico tgen, int maxInits, int methodInits, int counter) {
		ConstructorGenetico cnew = new ConstructorGenetico();
		if (constructor == null) {
			cnew.setaNull(true);
			cnew.setJavaType(tgen);
			cnew.setCounter(counter);
		} else if (constructor instanceof Constructor) {
			Constructor cn = (Constructor) constructor;
			Class ccon = cn.getDeclaringClass();
			if (ccon.equals(tgen.getClassJava())) {
				Constructor co = cn;
				cnew.setJavaType(tgen);
				cnew.setCounter(counter);
				LlamadaGenetica cons = LlamadaGenetica
						.generrarRandomLlamadaGenerica(r2, co, tgen, maxInits,
								true, counter);

				cnew.setContruirObjeto(cons);
				InicializadoresGenetico inis = InicializadoresGenetico
						.generateSemiRandomInicializadoresGenetico(inits, r2,
								tgen, maxInits, methodInits, counter);
				cnew.setInicializadores(inis);

			} else {
				// A constructor declared by a class other than tgen's is still recorded under tgen
				// and built the same way.
				Constructor co = cn;
				cnew.setJavaType(tgen);
				cnew.setCounter(counter);
				LlamadaGenetica cons = LlamadaGenetica
						.generrarRandomLlamadaGenerica(r2, co, tgen, maxInits,
								true, counter);
				cnew.setContruirObjeto(cons);
				InicializadoresGenetico inis = InicializadoresGenetico
						.generateSemiRandomInicializadoresGenetico(inits, r2,
								tgen, maxInits, methodInits, counter);
				cnew.setInicializadores(inis);
			}
		} else if (constructor instanceof Method) {
			Method co = (Method) constructor;
			cnew.setJavaType(tgen);
			cnew.setCounter(counter);
			LlamadaGenetica cons = LlamadaGenetica
					.generrarRandomLlamadaGenerica(r2, co, tgen, maxInits,
							true, counter);
			cnew.setContruirObjeto(cons);
			InicializadoresGenetico inis = InicializadoresGenetico
					.generateSemiRandomInicializadoresGenetico(inits, r2, tgen,
							maxInits, methodInits, counter);
			cnew.setInicializadores(inis);

		}	
		return cnew;
	}

	 /**
	  * Picks uniformly among tgen's public declared constructors when the class is concrete and
	  * has any, e.g. nextInt(3) for three of them. Otherwise it falls back to
	  * AnalyzadorDeClasspath, preferring its Constructors over its Methods, and yields a null
	  * instance when both lists are empty. Initializers here are generated without a
	  * caller-supplied list.
	  */
	 public static ConstructorGenetico
	 generateRandomConstructorGenetico(Random r2,
	 TipoGenetico tgen, int maxInits, int methodInits, int counter) {
	 ConstructorGenetico cnew = new ConstructorGenetico();
	 Constructor[] cons2 = tgen.getClassJava().getDeclaredConstructors();
	 Vector<Constructor> metodos = new Vector<Constructor>();
	 for (Constructor m : cons2) {
	 if (Modifier.isPublic(m.getModifiers())) {
	 metodos.add(m);
	 }
	 }
	 // An abstract class with public constructors also takes the fallback, since Java cannot
	 // instantiate it directly.
	 if (metodos.size() > 0
	 && !Modifier.isAbstract(tgen.getClassJava().getModifiers())
	 && !Modifier.isInterface(tgen.getClassJava().getModifiers())){
	 int nsc = 
	 r2.nextInt(metodos.size());
	 Constructor co =
	 metodos.get(nsc);
	 cnew.setJavaType(tgen);
	 cnew.setCounter(counter);
	 LlamadaGenetica cons =
	 LlamadaGenetica.generrarRandomLlamadaGenerica(r2,
	 co, tgen, maxInits, true, counter);
	 cnew.setContruirObjeto(cons);
	 InicializadoresGenetico inis =
	 InicializadoresGenetico.generateRandomInicializadoresGenetico(
	 r2, tgen, maxInits, methodInits, counter);
	 cnew.setInicializadores(inis);
	
	 } else {
	 Vector<Method> metodos2 =
	 AnalyzadorDeClasspath
	 .getMethods(tgen.getClassJava().getName());
	 Vector<Constructor> constructores2 =
	 AnalyzadorDeClasspath
	 .getNamesClasses(tgen.getClassJava().getName());
	 // Classpath Constructors take precedence; Methods are tried only when that list is empty.
	 if (constructores2.size() > 0) {
	 int nscl =
	 r2.nextInt(constructores2.size());
	 Constructor co =
	 constructores2.get(nscl);
	 cnew.setJavaType(tgen);
	 cnew.setCounter(counter);
	 LlamadaGenetica cons =
	 LlamadaGenetica.generrarRandomLlamadaGenerica(
	 r2, co, tgen, maxInits, true, counter);
	 cnew.setContruirObjeto(cons);
	 InicializadoresGenetico inis =
	 InicializadoresGenetico
	 .generateRandomInicializadoresGenetico(r2, tgen,
	 maxInits, methodInits, counter);
	 cnew.setInicializadores(inis);
	 } else if (metodos2.size() > 0) {
	 int nsc =
	 r2.nextInt(metodos2.size());
	 Method co =
	 metodos2.get(nsc);
	 cnew.setJavaType(tgen);
	 cnew.setCounter(counter);
	 LlamadaGenetica cons =
	 LlamadaGenetica
	 .generrarRandomLlamadaGenerica(r2, co, tgen,
	 maxInits, true, counter);
	 cnew.setContruirObjeto(cons);
	 InicializadoresGenetico inis =
	 InicializadoresGenetico
	 .generateRandomInicializadoresGenetico(r2, tgen,
	 maxInits, methodInits, counter);
	 cnew.setInicializadores(inis);
	 } else {
	 // Nothing can produce the type, so the object will be rendered as a null declaration.
	 cnew.setaNull(true);
	 cnew.setJavaType(tgen);
	 cnew.setCounter(counter);
	 }
	 }
	 return cnew;
	 }

	public TipoGenetico getJavaType() {
		return tipo;
	}

	public void setJavaType(TipoGenetico tipo) {
		this.tipo = tipo;
	}

	/**
	 * Renders either a declaration of nameObject set to null, or the construction call's code
	 * followed by the initializers'. The initializers get varsName plus "Init" as their prefix,
	 * e.g. "v1Init" for "v1", so the two parts receive different prefixes, and each rendering
	 * passes a fresh Hashtable.
	 */
	public String getSourceCode(String nameObject, String varsName) {
		String retorno = "";
		if (aNull) {
			TipoGenetico tg = getJavaType();
			retorno += tg.getDeclaringSource() + " " + nameObject + "=null;\n";
		} else {
			retorno += contruirObjeto.getSourceCode(null, nameObject,
					new Hashtable<Integer, String>(), varsName);
			retorno += inicializadores.getSourceCode(nameObject, varsName
					+ "Init");
		}
		return retorno;
	}

	/**
	 * Same split as getSourceCode, delegating to the components' ToClean renderers; the null case
	 * emits the identical declaration.
	 */
	public String getSourceCodeToClean(String nameObject, String varsName) {
		String retorno = "";
		if (aNull) {
			TipoGenetico tg = getJavaType();
			retorno += tg.getDeclaringSource() + " " + nameObject + "=null;\n";
		} else {
			retorno += contruirObjeto.getSourceCodeToClean(null, nameObject,
					new Hashtable<Integer, String>(), varsName);
			retorno += inicializadores.getSourceCodeToClean(nameObject,
					varsName + "Init");
		}
		return retorno;
	}

	/**
	 * The null declaration uses the name vars maps nameObject to and is indented by tab; otherwise
	 * vars, ex and tab are forwarded to both components.
	 */
	public String getSourceCodeCleaned(String nameObject, String varsName,
			VarsNamesGenerator vars, Hashtable<String, String> ex, String tab) {
		String retorno = "";
		if (aNull) {
			TipoGenetico tg = getJavaType();
			String nameObjectClean = vars.getVarName(nameObject);
			retorno += tab + tg.getDeclaringSource() + " " + nameObjectClean
					+ "=null;\n";
		} else {
			retorno += contruirObjeto.getSourceCodeCleaned(null, nameObject,
					new Hashtable<Integer, String>(), varsName, vars, ex, tab);
			retorno += inicializadores.getSourceCodeCleaned(nameObject,
					varsName + "Init", vars, ex, tab);
		}
		return retorno;
	}

	/**
	 * Same null-or-components split as getSourceCodeCleaned, handing oracleTest to both components
	 * with the name mapping and indentation.
	 */
	public String getSourceCodeWithOracles(TestCaseSugerenceT oracleTest,
			String nameObject, String varsName, VarsNamesGenerator vars,
			String tab) {
		String retorno = "";
		if (aNull) {
			TipoGenetico tg = getJavaType();
			String nameObjectClean = vars.getVarName(nameObject);
			retorno += tab + tg.getDeclaringSource() + " " + nameObjectClean
					+ "=null;\n";
		} else {
			retorno += contruirObjeto.getSourceCodeWithOracles(oracleTest, null,
					nameObject, new Hashtable<Integer, String>(), varsName, vars,
					tab);
			retorno += inicializadores.getSourceCodeWithOracles(oracleTest,
					nameObject, varsName + "Init", vars, tab);

		}
		return retorno;
	}

	public boolean isaNull() {
		return aNull;
	}

	public void setaNull(boolean aNull) {
		this.aNull = aNull;
	}

	/**
	 * prov is a percentage: when nextInt(100) falls below it the whole instance is regenerated.
	 * Otherwise a null instance is regenerated with a further 90% chance, a non-null one gets its
	 * call and initializers mutated with the same prov into a new instance, and a null one that
	 * loses both draws is returned itself; with prov 30 that happens 0.7 × 0.1 = 7% of the time.
	 * The second draw is taken only for null instances, because isaNull is tested first.
	 */
	public static ConstructorGenetico mutate(ConstructorGenetico constructor,
			Random r2, int prov, int maxInits, int methodInits) {
		if (r2.nextInt(100) < prov) {
			// prov = probabilidad de mutar
			return generateRandomConstructorGenetico(r2,
					constructor.getJavaType(), maxInits, methodInits,
					constructor.getCounter());
		} else if (constructor.isaNull() && r2.nextInt(100) < 90) {
			return generateRandomConstructorGenetico(r2,
					constructor.getJavaType(), maxInits, methodInits,
					constructor.getCounter());
		} else if (!constructor.isaNull()) {
			ConstructorGenetico cnew = new ConstructorGenetico();
			cnew.setContruirObjeto(LlamadaGenetica.mutate(
					constructor.contruirObjeto, r2, true, prov, maxInits));
			cnew.setInicializadores(InicializadoresGenetico
					.mutate(constructor.inicializadores, r2, prov, maxInits,
							methodInits));
			cnew.setJavaType(constructor.getJavaType());
			cnew.setCounter(constructor.getCounter());
			return cnew;
		} else {
			return constructor;
		}
	}

	/**
	 * Compares the printed type, then the null flag, then call and initializers only when this
	 * instance is non-null; a flag mismatch has already made ret false, so the component checks
	 * never reach a null instance's empty parts.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof ConstructorGenetico))
			return false;
		ConstructorGenetico con = (ConstructorGenetico) o;
		boolean ret = tipo.toString().equals(con.getJavaType().toString());
		if (ret)
			ret = aNull == con.isaNull();

		if (!aNull) {
			if (ret)
				ret = contruirObjeto.equals(con.getContruirObjeto());
			if (ret)
				ret = inicializadores.equals(con.getInicializadores());
		}
		return ret;
	}

	/**
	 * Java type followed by "null", or by the call id and initializer id joined with "_".
	 */
	public String getId() {
		String id = tipo.getTipoJava().toString();
		if (aNull)
			id += "null";
		else {
			id += contruirObjeto.getId() + "_" + inicializadores.getId();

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
	 * Derives the children's hashes from this one, e.g. "T3" gives "T3_CS", then "T3_CS_BO" for
	 * the call and "T3_CS_IO" for the initializers; a null instance sets only its own.
	 */
	public void setIdHash(String idHash) {
		this.idHash = idHash + "_CS";
		if (!aNull) {
			contruirObjeto.setIdHash(this.idHash + "_BO");
			inicializadores.setIdHash(this.idHash + "_IO");
		}
	}

	/**
	 * Threads the running number i first through the construction call and then through the
	 * initializers, returning what the initializers leave; a null instance returns i unchanged.
	 */
	public int computeIdLlamadas(int i) {
		if (!aNull) {
			i = contruirObjeto.computeIdLlamadas(i);
			i = inicializadores.computeIdLlamadas(i);
		}
		return i;
	}
}
