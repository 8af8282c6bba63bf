/*
 * Models one method or constructor call inside a genetically evolved test: the reflected member,
 * its parameters keyed by position, the owner type and the type the call yields.
 * generrarRandomLlamadaGenerica builds a call with random parameters, while croosOver and mutate
 * derive new calls from existing ones. The getSourceCode family renders the call as Java text at
 * successive stages. getSourceCodeToClean logs thrown exceptions under idHash,
 * getSourceCodeCleaned looks that hash up in an exception table and sets lanzaEx, and
 * getSourceCodeWithOracles then reads lanzaEx and the number from computeIdLlamadas to wrap the
 * call and add assertions.
 */
package solnerel.codeGeneration.geneticAlgorithm.testRepresentation;

import solnerel.codeGeneration.geneticAlgorithm.VarsNamesGenerator;
import solnerel.oracleAssistance.dominio.compararArboles.LlamadaSugerenceT;
import solnerel.oracleAssistance.dominio.compararArboles.TestCaseSugerenceT;
import solnerel.oracleAssistance.dominio.compararArboles.TestSuiteSugerenceT;
import solnerel.oracleAssistance.dominio.compararArboles.ValorExceptionT;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertion;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertionException;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertionObjeto;
import solnerel.oracleAssistance.dominio.textAssertions.TextAssertionValor;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import sun.reflect.generics.reflectiveObjects.ParameterizedTypeImpl;

public class LlamadaGenetica {

	/**
	 * The reflected Method or Constructor being called; the source generators cast it to Method
	 * whenever it is not a Constructor.
	 */
	private AccessibleObject miembro;
	/**
	 * Parameters keyed by 0-based position; every loop here reads them with get(i) for i below
	 * size(), so the keys must stay contiguous from 0.
	 */
	private Hashtable<Integer, ParametroGenetico> parametros;
	/**
	 * Type that owns the called member; it is handed on to each generated parameter and kept
	 * unchanged by mutate.
	 */
	private TipoGenetico tipoMethodOwner;
	/**
	 * Type of the value the call yields: the method's return type, or for a constructor the type
	 * of the created object.
	 */
	private TipoGenetico tipoRetorno;
	/**
	 * Value handed to ParametroGenetico.generarRandomParametroGenetico when mutate regenerates a
	 * parameter.
	 */
	private int counter;
	/**
	 * Set to true only in getSourceCodeCleaned when the exception table holds this call's idHash;
	 * getSourceCodeWithOracles reads it to decide whether to wrap the call in try/catch.
	 */
	private boolean lanzaEx;
	/**
	 * Key that ties this call to logged exceptions; setIdHash stores it with an "_LL" suffix.
	 */
	private String idHash;

	public LlamadaGenetica(AccessibleObject miembro) {
		super();
		this.miembro = miembro;
		this.parametros = new Hashtable<Integer, ParametroGenetico>();
	}

	/**
	 * Deep copy of the parameter table through ParametroGenetico's copy constructor, so crossover
	 * can rewrite the copy's parameters without touching the source call. The return and owner
	 * types are the same references, and idHash, lanzaEx and idLllamada are not carried over.
	 */
	public LlamadaGenetica(LlamadaGenetica copia) {
		super();
		this.miembro = copia.getM();
		this.parametros = new Hashtable<Integer, ParametroGenetico>();
		for(int i:copia.getParametros().keySet()){
			ParametroGenetico pcopia = copia.getParametros().get(i);
			ParametroGenetico p = new ParametroGenetico(pcopia);
			this.parametros.put(i, p);
		}
		this.tipoRetorno = copia.getTipoRetorno();
		this.tipoMethodOwner = copia.getTipoMethodOwner();
		this.counter = copia.getCounter();
	}

	public AccessibleObject getM() {
		return miembro;
	}

	public void setM(AccessibleObject miembro) {
		this.miembro = miembro;
	}

	public Hashtable<Integer, ParametroGenetico> getParametros() {
		return parametros;
	}

	public void setParametros(Hashtable<Integer, ParametroGenetico> parametros) {
		this.parametros = parametros;
	}

	public TipoGenetico getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(TipoGenetico tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}

	public TipoGenetico getTipoMethodOwner() {
		return tipoMethodOwner;
	}

	public void setTipoMethodOwner(TipoGenetico tipoOwner) {
		this.tipoMethodOwner = tipoOwner;
	}

	public void addParametro(int pos, ParametroGenetico tipo) {
		this.parametros.put(pos, tipo);
	}

	public void addRetorno(TipoGenetico tipo) {
		this.tipoRetorno = tipo;
	}

	/**
	 * Produces two offspring calls by crossing parameters position by position. When the parents
	 * are incompatible or either has no parameters, the parents themselves are returned, not
	 * copies. For example, with l1 having 3 parameters and l2 having 2, positions 0 and 1 are
	 * crossed and position 2 of the first child keeps l1's parameter.
	 */
	public static Vector<LlamadaGenetica> croosOver(LlamadaGenetica l1,
			LlamadaGenetica l2, Random r) {
		Vector<LlamadaGenetica> retorno = new Vector<LlamadaGenetica>();
		LlamadaGenetica ret = new LlamadaGenetica(l1);
		LlamadaGenetica otra = new LlamadaGenetica(l2);
		if (!areCompatibleCroosOver(l1, l2) || l1.getParametros().size() <= 0
				|| l2.getParametros().size() <= 0) {
			retorno.add(l1);
			retorno.add(l2);
			return retorno;
		}

		// hacemos cross over
		Hashtable<Integer, ParametroGenetico> pars1 = ret.getParametros();
		Hashtable<Integer, ParametroGenetico> pars2 = otra.getParametros();
		// The bound is read on each pass, and each remove is followed by a put under the same key,
		// so the size does not change while the loop runs.
		for (int i = 0; i < pars1.size(); i++) {
			ParametroGenetico p1 = pars1.get(i);
			ParametroGenetico p2 = pars2.get(i);
			if (p2 != null) {
				// cruzamos los parametros
				Vector<ParametroGenetico> parsCross = ParametroGenetico
						.croosOver(p1, p2, r);
				// A coin flip decides which crossed parameter goes to which child, so neither
				// child always takes the first result.
				if (r.nextBoolean()) {
					pars1.remove(i);
					pars1.put(i, parsCross.get(0));
					pars2.remove(i);
					pars2.put(i, parsCross.get(1));
				} else {
					pars1.remove(i);
					pars1.put(i, parsCross.get(1));
					pars2.remove(i);
					pars2.put(i, parsCross.get(0));
				}
			}
		}
		retorno.add(ret);
		retorno.add(otra);
		return retorno;
	}

	/**
	 * Compares parameters pairwise only up to the shorter list's length, so calls with different
	 * arity can still be judged compatible.
	 */
	private static boolean areCompatibleCroosOver(LlamadaGenetica l1,
			LlamadaGenetica l2) {
		Hashtable<Integer, ParametroGenetico> tipos1 = l1.getParametros();
		Hashtable<Integer, ParametroGenetico> tipos2 = l2.getParametros();
		int longitud;
		if (tipos1.size() > tipos2.size()) {
			longitud = tipos2.size();
		} else {
			longitud = tipos1.size();
		}
		boolean areCompatible = true;

		for (int i = 0; i < longitud && areCompatible; i++) {
			ParametroGenetico tipo1 = tipos1.get(i);
			ParametroGenetico tipo2 = tipos2.get(i);
			if (!tipo1.isCompatible(tipo2)) {
				areCompatible = false;
			}
		}
		return areCompatible;
	}

	/**
	 * Builds a call to co with a freshly generated random parameter for every formal parameter.
	 * The generic and erased parameter types are taken together so each TipoGenetico keeps both
	 * views. For a Method the return type comes from its generic signature; for a Constructor it
	 * is the type being built.
	 */
	public static LlamadaGenetica generrarRandomLlamadaGenerica(Random r,
			AccessibleObject co, TipoGenetico tgen, int maxInits,
			boolean inicializando, int counter) {
		LlamadaGenetica retorno = new LlamadaGenetica(co);
		retorno.setTipoMethodOwner(tgen);
		// obtenemos los tipos parametros
		Type[] params = null;
		Class[] paramsC = null;

		if (co instanceof Method) {
			Method metodo = (Method) co;
			params = metodo.getGenericParameterTypes();
			paramsC = metodo.getParameterTypes();
			Type returnType = metodo.getGenericReturnType();
			Class returnClass = metodo.getReturnType();
			TipoGenetico tg = new TipoGenetico(returnType, returnClass, tgen,
					metodo, TipoGenetico.TIPORETORNO);
			retorno.setTipoRetorno(tg);

		} else if (co instanceof Constructor) {
			Constructor constructor = (Constructor) co;
			params = constructor.getGenericParameterTypes();
			paramsC = constructor.getParameterTypes();
			Class claseDeclarante = constructor.getDeclaringClass();
			// When the constructor belongs to the owner's own class, the owner's Java type is
			// reused, which keeps any type arguments it already carries.
			if (claseDeclarante.equals(tgen.getClassJava())) {
				TipoGenetico tg = new TipoGenetico(tgen.getTipoJava(),
						tgen.getClassJava(), tgen, null,
						TipoGenetico.TIPOCLASE);
				retorno.setTipoRetorno(tg);
			} else {
				// A raw Class owner yields a raw declaring class. Otherwise a parameterized type
				// is built from the declaring class's own type variables, e.g. a constructor
				// declared in Box<T> gives Box<T>.
				if (tgen.getTipoJava() instanceof Class) {
					TipoGenetico tg = new TipoGenetico(claseDeclarante,
							claseDeclarante, tgen, null,
							TipoGenetico.TIPOCLASE);
					retorno.setTipoRetorno(tg);
				} else {
					Type newType = ParameterizedTypeImpl.make(
							claseDeclarante,
							claseDeclarante.getTypeParameters(),
							claseDeclarante.getEnclosingClass());
					TipoGenetico tg = new TipoGenetico(newType,
							claseDeclarante, tgen, null,
							TipoGenetico.TIPOCLASE);
					retorno.setTipoRetorno(tg);
				}
			}
		}
		// creamos los parametros
		for (int i = 0; i < params.length; i++) {
			Type tipoParam = params[i];
			Class tipoParamClase = paramsC[i];
			TipoGenetico tg = new TipoGenetico(tipoParam, tipoParamClase, tgen,
					co, TipoGenetico.TIPOPARAMETRO);
			ParametroGenetico pg = ParametroGenetico
					.generarRandomParametroGenetico(r, tg, tgen, i, maxInits,
							inicializando, counter);
			retorno.getParametros().put(i, pg);
		}
		return retorno;
	}

	/**
	 * Renders the call as a try block that swallows any Throwable. Parameters found in
	 * varsEnganchadas reuse the given variable name, and the rest are declared as
	 * nameDeclarations+"Arg"+i. The result variable is declared before "try{" so later statements
	 * can still see it. For example, with name "v3", an int return and parameter 1 hooked to "v1",
	 * the output is "int v3=0;", then "try{", the declaration of v3Arg0, "v3= obj.m(v3Arg0, v1);"
	 * and the catch.
	 */
	public String getSourceCode(String objetoCall, String nameDeclarations,
			Hashtable<Integer, String> varsEnganchadas, String varsName) {
		String retorno = "try{\n";
		// declaracion de las variables
		Vector<String> parsNames = new Vector<String>();
		for (int i = 0; i < parametros.size(); i++) {
			if (!varsEnganchadas.containsKey(i)) {
				ParametroGenetico pg = parametros.get(i);
				String parn = nameDeclarations + "Arg" + i;
				parsNames.add(parn);
				retorno += pg.getSourceCode(objetoCall, parn, varsName);
			} else {
				parsNames.add(varsEnganchadas.get(i));
			}
		}

		// Constructor results are always declared as null before the try and assigned inside it.
		if (miembro instanceof Constructor) {
			String declaration = tipoRetorno.getDeclaringSource() + " "
					+ nameDeclarations + "=null;\n";
			String call = nameDeclarations + "= new "
					+ tipoRetorno.getDeclaringSource() + "(";
			for (int i = 0; i < parsNames.size(); i++) {
				String pn = parsNames.get(i);
				call += pn;
				if (i < parsNames.size() - 1) {
					call += ", ";
				}
			}
			call += ");\n";
			retorno = declaration + retorno + call;

		} else {
			String declaration = "";
			String call = "";
			// 11 marca un retorno void, 8 un boolean
			if (tipoRetorno.getTipo() != TipoGenetico.VOID) {
				if (tipoRetorno.isObject()) {
					declaration = tipoRetorno.getDeclaringSource() + " "
							+ nameDeclarations + "= null;\n";

				} else if (tipoRetorno.isText()) {
					declaration = tipoRetorno.getDeclaringSource() + " "
							+ nameDeclarations + "=\"\";\n";
				} else {
					if (tipoRetorno.getTipo() == TipoGenetico.BOOLEAN) {
						declaration = tipoRetorno.getDeclaringSource() + " "
								+ nameDeclarations + "=false;\n";
					} else {
						declaration = tipoRetorno.getDeclaringSource() + " "
								+ nameDeclarations + "=0;\n";
					}
				}
				call = call + nameDeclarations + "= ";
			}
			// A null objetoCall means a static call: the declaring class's binary name has "$"
			// replaced by "." so nested classes are written in source form.
			if (objetoCall == null) {
				// la llamada es estatica
				call = call
						+ ((Method) miembro).getDeclaringClass().getName()
								.replace("$", ".") + "."
						+ ((Method) miembro).getName() + "(";
			} else {
				// hay que poner el objeto como el owner de la llamada
				call = call + objetoCall + "."
						+ ((Method) miembro).getName() + "(";
			}
			for (int i = 0; i < parsNames.size(); i++) {
				String pn = parsNames.get(i);
				call += pn;
				if (i < parsNames.size() - 1) {
					call += ", ";
				}
			}
			call += ");\n";
			retorno = declaration + retorno + call;
		}

		retorno += "}catch(Throwable ex){}\n";
		return retorno;
	}

	/**
	 * Same output as getSourceCode, except the catch passes the Throwable to
	 * solnerel.common.Log.exceptionLaunched along with this call's idHash. Parameters are rendered
	 * through their own getSourceCodeToClean, so the whole tree logs under hierarchical keys.
	 */
	public String getSourceCodeToClean(String objetoCall,
			String nameDeclarations,
			Hashtable<Integer, String> varsEnganchadas, String varsName) {
		String retorno = "try{\n";
		// declaracion de las variables
		Vector<String> parsNames = new Vector<String>();
		for (int i = 0; i < parametros.size(); i++) {
			if (!varsEnganchadas.containsKey(i)) {
				ParametroGenetico pg = parametros.get(i);
				String parn = nameDeclarations + "Arg" + i;
				parsNames.add(parn);
				retorno += pg.getSourceCodeToClean(objetoCall, parn, varsName);
			} else {
				parsNames.add(varsEnganchadas.get(i));
			}
		}

		if (miembro instanceof Constructor) {
			String declaration = tipoRetorno.getDeclaringSource() + " "
					+ nameDeclarations + "=null;\n";
			String call = nameDeclarations + "= new "
					+ tipoRetorno.getDeclaringSource() + "(";
			for (int i = 0; i < parsNames.size(); i++) {
				String pn = parsNames.get(i);
				call += pn;
				if (i < parsNames.size() - 1) {
					call += ", ";
				}
			}
			call += ");\n";
			retorno = declaration + retorno + call;

		} else {
			String declaration = "";
			String call = "";
			if (tipoRetorno.getTipo() != TipoGenetico.VOID) {
				if (tipoRetorno.isObject()) {
					declaration = tipoRetorno.getDeclaringSource() + " "
							+ nameDeclarations + "= null;\n";

				} else if (tipoRetorno.isText()) {
					declaration = tipoRetorno.getDeclaringSource() + " "
							+ nameDeclarations + "=\"\";\n";
				} else {
					if (tipoRetorno.getTipo() == TipoGenetico.BOOLEAN) {
						declaration = tipoRetorno.getDeclaringSource() + " "
								+ nameDeclarations + "=false;\n";
					} else {
						declaration = tipoRetorno.getDeclaringSource() + " "
								+ nameDeclarations + "=0;\n";
					}
				}
				call = call + nameDeclarations + "= ";
			}
			if (objetoCall == null) {
				// la llamada es estatica
				call = call
						+ ((Method) miembro).getDeclaringClass().getName()
								.replace("$", ".") + "."
						+ ((Method) miembro).getName() + "(";
			} else {
				// hay que poner el objeto como el owner de la llamada
				call = call + objetoCall + "."
						+ ((Method) miembro).getName() + "(";
			}
			for (int i = 0; i < parsNames.size(); i++) {
				String pn = parsNames.get(i);
				call += pn;
				if (i < parsNames.size() - 1) {
					call += ", ";
				}
			}
			call += ");\n";
			retorno = declaration + retorno + call;
		}
		// idHash is the key that getSourceCodeCleaned later checks in its ex table. If setIdHash
		// has not run, the literal text null is written in its place.
		retorno += "}catch(Throwable ex){solnerel.common.Log.exceptionLaunched(\""
				+ idHash + "\",ex);}\n";
		return retorno;
	}

	/**
	 * Renders the readable form of the call. All generated names are mapped through
	 * vars.getVarName, and try/catch is added only when ex contains this call's idHash. In that
	 * case the result variable is declared with a default value at indent tab before the try, and
	 * the body is indented one tab deeper. Otherwise the declaration and the call share one
	 * statement.
	 */
	public String getSourceCodeCleaned(String objetoCall,
			String nameDeclarations,
			Hashtable<Integer, String> varsEnganchadas, String varsName,
			VarsNamesGenerator vars, Hashtable<String, String> ex, String tab) {
		boolean ponerTry = false;
		String exType = "";
		String tabBody = tab;
		if (ex.containsKey(idHash)) {
			// lanza una ex
			ponerTry = true;
			// Recorded so that getSourceCodeWithOracles, which receives no exception table, wraps
			// the same call; this method therefore has to run first.
			lanzaEx = true;
			exType = "Throwable";
			tabBody = tab + "\t";
		}
		String retorno = "";
		if (ponerTry) {
			retorno = tab + "try{\n";
		}
		// declaracion de las variables
		Vector<String> parsNames = new Vector<String>();
		for (int i = 0; i < parametros.size(); i++) {
			if (!varsEnganchadas.containsKey(i)) {
				ParametroGenetico pg = parametros.get(i);
				String parn = nameDeclarations + "Arg" + i;
				parsNames.add(parn);
				retorno += pg.getSourceCodeCleaned(objetoCall, parn, varsName,
						vars, ex, tabBody);
			} else {
				parsNames.add(varsEnganchadas.get(i));
			}
		}
		// The raw name is the key into vars, so the same raw name always maps to the same readable
		// name across the calls rendered with one VarsNamesGenerator.
		String nameDeclarationsClean = vars.getVarName(nameDeclarations);
		if (miembro instanceof Constructor) {
			String declaration = "";
			String call = "";
			if (ponerTry) {
				declaration = tab + tipoRetorno.getDeclaringSource() + " "
						+ nameDeclarationsClean + "=null;\n";

				call = tabBody + nameDeclarationsClean + "= new "
						+ tipoRetorno.getDeclaringSource() + "(";
			} else {
				// Without a try the object can be declared and created in a single statement,
				// because no catch block needs it in scope.
				call = tabBody + tipoRetorno.getDeclaringSource() + " "
						+ nameDeclarationsClean + "= new "
						+ tipoRetorno.getDeclaringSource() + "(";
			}
			for (int i = 0; i < parsNames.size(); i++) {
				String pn = parsNames.get(i);
				String pnClean = vars.getVarName(pn);
				call += pnClean;
				if (i < parsNames.size() - 1) {
					call += ", ";
				}
			}
			call += ");\n";
			retorno = declaration + retorno + call;

		} else {
			String declaration = "";
			String call = tabBody;
			if (ponerTry) {
				if (tipoRetorno.getTipo() != TipoGenetico.VOID) {
					if (tipoRetorno.isObject()) {
						declaration = tab + tipoRetorno.getDeclaringSource()
								+ " " + nameDeclarationsClean + "= null;\n";

					} else if (tipoRetorno.isText()) {
						declaration = tab + tipoRetorno.getDeclaringSource()
								+ " " + nameDeclarationsClean + "=\"\";\n";
					} else {
						if (tipoRetorno.getTipo() == TipoGenetico.BOOLEAN) {
							declaration = tab + tipoRetorno.getDeclaringSource()
									+ " " + nameDeclarationsClean
									+ "=false;\n";
						} else {
							declaration = tab + tipoRetorno.getDeclaringSource()
									+ " " + nameDeclarationsClean + "=0;\n";
						}
					}
					call = call + nameDeclarationsClean + "= ";
				}
			} else {
				// A void method without try produces just the call statement, with no declaration.
				if (tipoRetorno.getTipo() != TipoGenetico.VOID) {
					call = call + tipoRetorno.getDeclaringSource() + " "
							+ nameDeclarationsClean + "= ";
				}
			}

			if (objetoCall == null) {
				// la llamada es estatica
				call = call + ((Method) miembro).getDeclaringClass().getName().replace("$", ".")
						+ "."
						+ ((Method) miembro).getName()
						+ "(";
			} else {
				// hay que poner el objeto como el owner de la llamada
				objetoCall = vars.getVarName(objetoCall);
				call = call + objetoCall + "."
						+ ((Method) miembro).getName() + "(";
			}
			for (int i = 0; i < parsNames.size(); i++) {
				String pn = parsNames.get(i);
				String pnClean = vars.getVarName(pn);
				call += pnClean;
				if (i < parsNames.size() - 1) {
					call += ", ";
				}
			}
			call += ");\n";
			retorno = declaration + retorno + call;
		}
		if (ponerTry) {
			retorno += tab + "}catch(Throwable ex){}\n";
		}
		return retorno;
	}

	/**
	 * Renders the readable call like getSourceCodeCleaned and then appends assertions from the
	 * oracle for this call number. While rendering it collects the readable argument names and the
	 * receiver name, both of which the assertions need. For a constructor the receiver is the new
	 * object; for a static call it stays null.
	 */
	public String getSourceCodeWithOracles(TestCaseSugerenceT oracleTest,
			String objetoCall, String nameDeclarations,
			Hashtable<Integer, String> varsEnganchadas, String varsName,
			VarsNamesGenerator vars, String tab) {
		boolean ponerTry = false;
		String exType = "";
		String tabBody = tab;
		// Reads the flag set by getSourceCodeCleaned rather than an exception table, so the try
		// shape matches the cleaned output for the same call.
		if (lanzaEx) {
			// lanza una ex
			ponerTry = true;
			lanzaEx = true;
			exType = "Throwable";
			tabBody = tab + "\t";
		}
		String retorno = "";
		if (ponerTry) {
			retorno = tab + "try{\n";
		}
		// declaracion de las variables
		Vector<String> parsNames = new Vector<String>();
		for (int i = 0; i < parametros.size(); i++) {
			if (!varsEnganchadas.containsKey(i)) {
				ParametroGenetico pg = parametros.get(i);
				String parn = nameDeclarations + "Arg" + i;
				parsNames.add(parn);
				retorno += pg.getSourceCodeWithOracles(oracleTest, objetoCall,
						parn, varsName, vars, tabBody);
			} else {
				parsNames.add(varsEnganchadas.get(i));
			}
		}
		String nameDeclarationsClean = vars.getVarName(nameDeclarations);
		String objetoCallClean = null;
		Vector<String> argsClean = new Vector<String>();
		if (miembro instanceof Constructor) {
			String declaration = "";
			String call = "";
			if (ponerTry) {
				declaration = tab + tipoRetorno.getDeclaringSource() + " "
						+ nameDeclarationsClean + "=null;\n";

				call = tabBody + nameDeclarationsClean + "= new "
						+ tipoRetorno.getDeclaringSource() + "(";
			} else {
				call = tabBody + tipoRetorno.getDeclaringSource() + " "
						+ nameDeclarationsClean + "= new "
						+ tipoRetorno.getDeclaringSource() + "(";
			}
			for (int i = 0; i < parsNames.size(); i++) {
				String pn = parsNames.get(i);
				String pnClean = vars.getVarName(pn);
				argsClean.add(pnClean);
				call += pnClean;
				if (i < parsNames.size() - 1) {
					call += ", ";
				}
			}
			call += ");\n";
			retorno = declaration + retorno + call;
			// After a constructor the created object is the one the assertions inspect.
			objetoCallClean = nameDeclarationsClean;
		} else {
			String declaration = "";
			String call = tabBody;
			if (ponerTry) {
				if (tipoRetorno.getTipo() != TipoGenetico.VOID) {
					if (tipoRetorno.isObject()) {
						declaration = tab + tipoRetorno.getDeclaringSource()
								+ " " + nameDeclarationsClean + "= null;\n";

					} else if (tipoRetorno.isText()) {
						declaration = tab + tipoRetorno.getDeclaringSource()
								+ " " + nameDeclarationsClean + "=\"\";\n";
					} else {
						if (tipoRetorno.getTipo() == TipoGenetico.BOOLEAN) {
							declaration = tab + tipoRetorno.getDeclaringSource()
									+ " " + nameDeclarationsClean
									+ "=false;\n";
						} else {
							declaration = tab + tipoRetorno.getDeclaringSource()
									+ " " + nameDeclarationsClean + "=0;\n";
						}
					}
					call = call + nameDeclarationsClean + "= ";
				}
			} else {
				if (tipoRetorno.getTipo() != TipoGenetico.VOID) {
					call = call + tipoRetorno.getDeclaringSource() + " "
							+ nameDeclarationsClean + "= ";
				}
			}

			if (objetoCall == null) {
				// la llamada es estatica
				call = call + ((Method) miembro).getDeclaringClass().getName().replace("$", ".")
						+ "."
						+ ((Method) miembro).getName()
						+ "(";
			} else {
				// hay que poner el objeto como el owner de la llamada
				objetoCallClean = vars.getVarName(objetoCall);
				call = call + objetoCallClean + "."
						+ ((Method) miembro).getName() + "(";
			}
			for (int i = 0; i < parsNames.size(); i++) {
				String pn = parsNames.get(i);
				String pnClean = vars.getVarName(pn);
				argsClean.add(pnClean);
				call += pnClean;
				if (i < parsNames.size() - 1) {
					call += ", ";
				}
			}
			call += ");\n";
			retorno = declaration + retorno + call;
		}
		// creamos las asercciones para el id de la llamada.
		LlamadaSugerenceT oracleLL = oracleTest.getLlamadaPos(idLllamada);
		String assertLlamada = "";

		if (oracleLL != null) {
			// The assertion groups are emitted in a fixed order. Object assertions go nullity,
			// non-nullity, null references, non-null references and then types; value assertions
			// go nullity, non-nullity and then values.
			Vector<TextAssertion> asetions = oracleLL.createTextAssertions(
					TestSuiteSugerenceT.getMethodGetName(), objetoCallClean,
					nameDeclarationsClean, argsClean);
			TextAssertionException exa = oracleLL
					.createTextAssertionsException();

			for (TextAssertion ta : asetions) {
				if (ta instanceof TextAssertionObjeto) {
					TextAssertionObjeto to = (TextAssertionObjeto) ta;
					// aserciones que hacen falta para el objeto en la versión
					// de la llamada GA
					// aserciones de nulidad
					Vector<String> ass = to.getAssertionsNulidad();
					for (String aserto : ass) {
						assertLlamada += tabBody + aserto + "\n";
					}
					// aserciones de no nulidad
					ass = to.getAssertionsNoNulidad();
					for (String aserto : ass) {
						assertLlamada += tabBody + aserto + "\n";
					}
					// aserciones de nulidad de referencias
					ass = to.getAssertionsReferencesNulas();
					for (String aserto : ass) {
						assertLlamada += tabBody + aserto + "\n";
					}
					// aserciones de no nulidad de referencias
					ass = to.getAssertionsReferencesNoNulas();
					for (String aserto : ass) {
						assertLlamada += tabBody + aserto + "\n";
					}
					// aserciones para tipos de objetos.
					ass = to.getAssertionsTypes();
					for (String aserto : ass) {
						assertLlamada += tabBody + aserto + "\n";
					}
				} else if (ta instanceof TextAssertionValor) {
					TextAssertionValor to = (TextAssertionValor) ta;
					// aserciones de nulidad
					Vector<String> ass = to.getAssertionsNulidad();
					for (String aserto : ass) {
						assertLlamada += tabBody + aserto + "\n";
					}
					// aserciones de no nulidad
					ass = to.getAssertionsNoNulidad();
					for (String aserto : ass) {
						assertLlamada += tabBody + aserto + "\n";
					}
					// aserciones de valor
					ass = to.getAssertionsValor();
					for (String aserto : ass) {
						assertLlamada += tabBody + aserto + "\n";
					}
				}
			}
			// When the call threw, the assertions go inside a catch for the exception type
			// recorded in the original run, and any other Throwable makes the test fail. This
			// branch returns early so the generic swallowing catch below is not appended.
			if (ponerTry) {
				// creamos el catch.
				ValorExceptionT selectec = null;
				// en la diferencia tiene que haber una original
				for (ValorExceptionT vt : exa.getDiferences()) {
					if (vt.isLaunchedOriginal()) {
						selectec = vt;
					}

				}
				String typoTocapture = selectec.getTipo();
				retorno += tab + "}catch(" + typoTocapture + " ex){\n";
				retorno += assertLlamada + "\n";
				retorno += tab + "}catch(Throwable ex1){fail();}\n";
				return retorno;
			} else {
				// Without a try, the assertions simply follow the call.
				retorno += assertLlamada + "\n";
			}

		}
		// Reached when there is no oracle for this call: a wrapped call then still gets a catch
		// that swallows the exception.
		if (ponerTry) {
			retorno += tab + "}catch(Throwable ex){}\n";
		}
		return retorno;
	}

	/**
	 * Builds a new call to the same member in which each parameter is replaced independently. With
	 * probability prov percent a parameter is regenerated from scratch, otherwise it is mutated in
	 * place by ParametroGenetico.mutate. With prov=20, nextInt(100) returns 0..99 and values 0..19
	 * trigger regeneration, which is 20 in 100. The result's counter keeps its default of 0, and
	 * no idHash is set.
	 */
	public static LlamadaGenetica mutate(LlamadaGenetica ll, Random r,
			boolean inicializando, int prov, int maxInits) {
		LlamadaGenetica retorno = new LlamadaGenetica(ll.getM());
		retorno.setTipoMethodOwner(ll.getTipoMethodOwner());
		retorno.setTipoRetorno(ll.getTipoRetorno());
		for (int i = 0; i < ll.getParametros().size(); i++) {
			ParametroGenetico oriParam = ll.getParametros().get(i);
			// The same prov also acts as the per-parameter mutation rate inside
			// ParametroGenetico.mutate.
			if (r.nextInt(100) < prov) {
				ParametroGenetico pg = ParametroGenetico
						.generarRandomParametroGenetico(r,
								oriParam.getTipoParam(),
								oriParam.getTipoMethodOwner(), i, maxInits,
								inicializando, ll.getCounter());
				retorno.getParametros().put(i, pg);
			} else {
				ParametroGenetico pg = ParametroGenetico.mutate(r, oriParam,
						prov, maxInits, inicializando);
				retorno.getParametros().put(i, pg);
			}

		}
		return retorno;
	}

	/**
	 * Calls are equal when the members print the same, the return types are equal and the
	 * parameters match position by position. The owner type, counter and idHash play no part.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LlamadaGenetica)) {
			return false;
		} else {
			LlamadaGenetica ll = (LlamadaGenetica) o;
			boolean ret = this.miembro.toString().equals(ll.getM().toString());
			if (ret) {
				ret = tipoRetorno.equals(ll.getTipoRetorno());
			}
			if (ret) {
				ret = this.parametros.size() == ll.getParametros().size();
			}
			if (ret) {
				int i = 0;
				while (i < this.parametros.size() && ret) {
					ret = this.parametros.get(i).equals(
							ll.getParametros().get(i));
					i++;
				}
			}
			return ret;
		}
	}

	/**
	 * The member's printed signature followed by each parameter's id in position order, so two
	 * calls share an id only when their parameter trees do as well.
	 */
	public String getId() {
		String id = "";
		if (miembro instanceof Method) {
			id = miembro.toString();
		} else {
			id = ((Constructor) miembro).toString();
		}
		for (int i = 0; i < parametros.size(); i++) {
			id += parametros.get(i).getId();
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
	 * Appends "_LL" to the given hash and passes each parameter a key derived from it. For
	 * example, "t1" becomes "t1_LL" and parameter 0 gets "t1_LL_P0", so exception logs can be
	 * traced back to a specific call or parameter.
	 */
	public void setIdHash(String idHash) {
		this.idHash = idHash + "_LL";
		for (int i : parametros.keySet()) {
			ParametroGenetico p = parametros.get(i);
			p.setIdHash(this.idHash + "_P" + i);
		}
	}

	/**
	 * Position of this call in the numbering made by computeIdLlamadas; getSourceCodeWithOracles
	 * uses it to find its oracle.
	 */
	private int idLllamada=-1;
	
	/**
	 * Numbers calls in post-order: the parameters, which may hold nested calls, advance l first,
	 * and this call then takes the next number. For example, if the parameters move l from 4 to 6,
	 * this call gets 7 and returns 7 for its next sibling to continue from.
	 */
	public int computeIdLlamadas(int l) {
		for(int i=0;i<parametros.size();i++){
			ParametroGenetico pg=parametros.get(i);
			if(pg!=null){
				l=pg.computeIdLlamadas(l);
			}
		}
		idLllamada=l+1;
		return l+1;		
	}
}
