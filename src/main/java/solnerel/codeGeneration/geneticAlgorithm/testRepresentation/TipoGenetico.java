/*
 * Wraps a reflected Java type (of a class, field, parameter or return value, as given by tipoTipo)
 * into a descriptor that code generation uses to pick values and write declarations. The
 * constructor first sorts the type into one of the category constants. It then fills tiposFinales
 * with resolved bindings for the class-level type parameters and tiposFinalesMetodos with bindings
 * for each method's and constructor's type parameters. Variables are resolved through the parent
 * descriptor's getFinalType, or else through their bounds. getDeclaringSource lazily builds and
 * caches the source text, shortens it to a simple name while registering imports in
 * RandomValuesGeneration's shared tables, and equals and isCompatible compare that text.
 */
package solnerel.codeGeneration.geneticAlgorithm.testRepresentation;

import solnerel.codeGeneration.geneticAlgorithm.RandomValuesGeneration;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Hashtable;
import java.util.TreeSet;

import sun.reflect.generics.reflectiveObjects.GenericArrayTypeImpl;
import sun.reflect.generics.reflectiveObjects.ParameterizedTypeImpl;

public class TipoGenetico  {

	/**
	 * Category codes kept in tipo; isNumeric covers BYTE through DOUBLE except CHAR, and isObject
	 * covers MATRIX and OBJECT.
	 */
	public static final int BYTE=0;
	public static final int SHORT=1;
	public static final int INT=2;
	public static final int LONG=3;
	public static final int FLOAT=4;
	public static final int DOUBLE = 5;
	public static final int CHAR = 6;
	public static final int STRING=7;
	public static final int BOOLEAN=8;
	public static final int MATRIX=9;
	public static final int OBJECT=10;
	public static final int VOID=11;
	
	/**
	 * Role codes for tipoTipo; within this class only TIPORETORNO changes behaviour, by keeping
	 * wildcards unresolved in createFinalType.
	 */
	public static final int TIPOCLASE=0;
	public static final int TIPOCAMPO=1;
	public static final int TIPOPARAMETRO=2;
	public static final int TIPORETORNO=3;
	
	
	private int tipo;
	private Type tipoJava;
	private Class classJava;
	/**
	 * Type-variable name to resolved type for the class-level parameters; read by getFinalType and
	 * by createDeclaringSource for parameterized types and bare variables.
	 */
	private Hashtable<String, Type> tiposFinales;
	/**
	 * Keyed first by the getIdMEthod string of a method or constructor, then by type-variable
	 * name.
	 */
	private Hashtable<String, Hashtable<String, Type>> tiposFinalesMetodos;
	/**
	 * Member this type belongs to; passed to the parent's getFinalType so method-level bindings
	 * are searched before class-level ones.
	 */
	private AccessibleObject metodo;
	private int tipoTipo;
	
	
	public TipoGenetico(Type tipo, Class c, TipoGenetico padre, AccessibleObject metodo, int tipoTipo){
		// metodo and tipoTipo are set before any resolution because createFinalType, called below,
		// reads both.
		this.metodo=metodo;
		this.tipoTipo=tipoTipo;
		tiposFinales = new Hashtable<String, Type>();
		tiposFinalesMetodos = new Hashtable<>();
		
		tipoJava=tipo;
		classJava=c;
		declaringSource=null;
		
		// Only a Class gets the detailed category; a generic array becomes MATRIX, and any other
		// Type (parameterized, variable, wildcard) becomes OBJECT.
		if (tipo instanceof Class){
			createTypoClass(tipo);
		}else if (tipo instanceof GenericArrayTypeImpl){
			this.tipo=MATRIX;
		}else{
			this.tipo=OBJECT;	
		}
		
		// Class-level bindings are collected only for generic types, so a plain Class keeps an
		// empty tiposFinales; method-level bindings are still built below.
		if (!(tipo instanceof Class)){
			if (padre==null){
				createTiposFinales(padre);
			}else{
				createTiposFinales(padre);
			}
		}
		
		createTiposFinalesMetodos(padre);
		
	}
	
	/**
	 * Binds type parameters from the generic superclass, then each generic interface, then the
	 * type itself, and later puts overwrite earlier ones with the same name. Example: for
	 * ArrayList<Integer> with no parent, AbstractList<E> first binds E to Object (E's bound), then
	 * the final step rebinds E to Integer.
	 */
	private void createTiposFinales(TipoGenetico padre) {
		Class miClase=classJava;
		Type miType=tipoJava;
		// Each GenericArrayType layer matches one array level of classJava, so the component class
		// is taken in step with the component type.
		while (miType instanceof GenericArrayType){
			miClase=miClase.getComponentType();
			miType=((GenericArrayType) miType).getGenericComponentType();
		}
		Type superClassT=miClase.getGenericSuperclass();
		Class superClass=miClase.getSuperclass();
		if (superClass!=null){
			if (!(superClassT instanceof Class)){
				ParameterizedType scp=(ParameterizedType)superClassT;
				TypeVariable params[]=superClass.getTypeParameters();
				Type paramsT[]=scp.getActualTypeArguments();
				// getTypeParameters and getActualTypeArguments both follow declaration order, so
				// index i pairs a variable with its argument.
				for (int i=0; i<params.length; i++){
					String nameP=params[i].getName();
					Type finalType=createFinalType(paramsT[i],padre,new TreeSet<String>());
					tiposFinales.put(nameP, finalType);
				}
				
			}
		}
		Type tiposInterface[]=miClase.getGenericInterfaces();
		Class classesInterface[]=miClase.getInterfaces();
		// getGenericInterfaces and getInterfaces list the same interfaces in the same order, so
		// they are read in parallel.
		for (int i=0; i<tiposInterface.length; i++){
			Type superInterfaceT=tiposInterface[i];
			Class superInterface=classesInterface[i];
			if (!(superInterfaceT instanceof Class)){
				ParameterizedType scp=(ParameterizedType)superInterfaceT;
				TypeVariable params[]=superInterface.getTypeParameters();
				Type paramsT[]=scp.getActualTypeArguments();
				for (int j=0; j<params.length; j++){
					String nameP=params[j].getName();
					Type finalType=createFinalType(paramsT[j],padre,new TreeSet<String>());
					tiposFinales.put(nameP, finalType);
				}
				
			}
		}
		
			if (miType instanceof ParameterizedType){
				TypeVariable params[]=miClase.getTypeParameters();
				ParameterizedType tipeP = (ParameterizedType)miType;
				Type paramsT[]=tipeP.getActualTypeArguments();
				for (int i=0; i<params.length; i++){
					String nameP=params[i].getName();
					Type finalType=createFinalType(paramsT[i],padre,new TreeSet<String>());
					tiposFinales.put(nameP, finalType);
				}
				return;
			}else if (miType instanceof TypeVariable){
				TypeVariable tv = (TypeVariable) miType;
				String nameP=tv.getName();
				Type finalType=createFinalType(tv,padre,new TreeSet<String>());
				tiposFinales.put(nameP, finalType);
				return;
			}
	}
	
	/**
	 * Declared and public methods are merged into one table keyed by getIdMEthod, so a method
	 * returned by both calls is visited once. A per-member table is created only when that member
	 * has type parameters; constructors get the same treatment below.
	 */
	private void createTiposFinalesMetodos(TipoGenetico padre) {
		Class miClase=classJava;
		Type miType=tipoJava;
		while (miType instanceof GenericArrayType){
			miClase=miClase.getComponentType();
			miType=((GenericArrayType) miType).getGenericComponentType();
		}
		Hashtable<String, Method> metodos = new Hashtable<String, Method>();
		for (Method accesible : classJava.getDeclaredMethods()) {
		    String name = getIdMEthod(accesible);
		    metodos.put(name, accesible);
		}
		for (Method accesible : classJava.getMethods()) {
		    String name = getIdMEthod(accesible);
		    metodos.put(name, accesible);
		}
		for (Method m : metodos.values()){
			String idM=getIdMEthod(m);
			TypeVariable tiposMethod[]=m.getTypeParameters();
			for (TypeVariable t : tiposMethod){
				Type tipoFinal=createFinalType(t,padre,new TreeSet<String>());
				Hashtable<String, Type> tm = tiposFinalesMetodos.get(idM);
				if (tm==null){
					tm = new Hashtable<String, Type>();
					tiposFinalesMetodos.put(idM, tm);
				}
				tm.put(t.getName(), tipoFinal);
			}
		}
		Hashtable<String, Constructor> cons = new Hashtable<String, Constructor>();
		for (Constructor accesible : classJava.getDeclaredConstructors()) {
		    String name = getIdMEthod(accesible);
		    cons.put(name, accesible);
		}
		for (Constructor accesible : classJava.getConstructors()) {
		    String name = getIdMEthod(accesible);
		    cons.put(name, accesible);
		}
		for (Constructor m : cons.values()){
			String idM=getIdMEthod(m);
			TypeVariable tiposMethod[]=m.getTypeParameters();
			for (TypeVariable t : tiposMethod){
				Type tipoFinal=createFinalType(t,padre,new TreeSet<String>());
				Hashtable<String, Type> tm = tiposFinalesMetodos.get(idM);
				if (tm==null){
					tm = new Hashtable<String, Type>();
					tiposFinalesMetodos.put(idM, tm);
				}
				tm.put(t.getName(), tipoFinal);
			}
		}
	}

	// Key for a field, constructor or method built from its modifiers, types and name
	private String getIdMEthod(AccessibleObject m) {
		// Example: a private int field named count gives "2intcount", and public void run() gives
		// "1voidrun", since the modifier bits are prepended as a decimal number; any other
		// AccessibleObject yields null.
		String metodoName=null;
		if (m instanceof Field){
			metodoName=((Field)m).getName();
			metodoName=((Field)m).getType().getName()+metodoName;
			metodoName=((Field)m).getModifiers()+metodoName;
		}else if (m instanceof Constructor){
			metodoName=((Constructor)m).getName();
			for (Class c : ((Constructor)m).getParameterTypes()){
				metodoName=metodoName+c.getName();
			}
			metodoName=((Constructor)m).getModifiers()+metodoName;
		}else if (m instanceof Method){
			metodoName=((Method)m).getName();
			for (Class c : ((Method)m).getParameterTypes()){
				metodoName=metodoName+c.getName();
			}
			metodoName=((Method)m).getReturnType().getName()+metodoName;
			metodoName=((Method)m).getModifiers()+metodoName;
		}
		return metodoName;
	}

	// Replaces type variables and wildcards with concrete types, using the parent's bindings when present
	private Type createFinalType(Type tipo, TipoGenetico padre, TreeSet<String> varsNames) {
		Object result=null;
		// A Class is already concrete and is returned unchanged.
		if (tipo instanceof Class){
			result=tipo;
		}else if (tipo instanceof ParameterizedType){
			ParameterizedType tipoP = (ParameterizedType)tipo;
			// Each argument is resolved with its own copy of varsNames, so one argument's
			// in-progress variables don't turn a sibling's identical variable into the
			// placeholder; the result is rebuilt with the same raw and owner type.
			Type finalTipes[]=new Type[tipoP.getActualTypeArguments().length];
			for (int i=0; i<tipoP.getActualTypeArguments().length; i++){
				 finalTipes[i]=createFinalType(tipoP.getActualTypeArguments()[i],padre,new TreeSet<String>(varsNames));
			}
			return ParameterizedTypeImpl.make((Class<?>) tipoP.getRawType(), finalTipes, tipoP.getOwnerType());
		}else if (tipo instanceof GenericArrayType){
			GenericArrayType tipoG = (GenericArrayType)tipo;
			Type tipoFinal = createFinalType(tipoG.getGenericComponentType(),padre,varsNames);
			result = GenericArrayTypeImpl.make(tipoFinal);
		}else if (tipo instanceof WildcardType){
			// For a return type the wildcard is kept as written; otherwise it is replaced by its
			// first upper bound, else first lower bound, else the placeholder, so "? extends
			// Number" resolves to Number.
			if (this.tipoTipo==TipoGenetico.TIPORETORNO){
				result=tipo;
			}else{
				WildcardType tipoW = (WildcardType)tipo;
				if (tipoW.getUpperBounds().length>0){
					result=createFinalType(tipoW.getUpperBounds()[0],padre,varsNames);
				}else if (tipoW.getLowerBounds().length>0){
					result=createFinalType(tipoW.getLowerBounds()[0],padre,varsNames);
				}else{
					result=RandomValuesGeneration.tipoGenericoGenerico;
				}
			}
		}else
		if (tipo instanceof TypeVariable){
			TypeVariable tipoV = (TypeVariable) tipo;
			String name=tipoV.getName();
			// A variable already being resolved is treated as generic to stop recursion
			if (varsNames.contains(name)){
				result=RandomValuesGeneration.tipoGenericoGenerico;
			}else{
				// The name is recorded before recursing into bounds, so a self-referencing bound
				// ends: for T extends Comparable<T>, the inner T finds T already in the set and
				// becomes the placeholder.
				varsNames.add(name);
				if (padre==null){
					if (tipoV.getBounds().length>0){
						result=createFinalType(tipoV.getBounds()[0],padre,varsNames);
					}else{
						result=RandomValuesGeneration.tipoGenericoGenerico;
					}
				}else{
					// The parent is asked with this descriptor's member, and the variable's bound
					// is used only when the parent has no binding for the name.
					Type finalT = padre.getFinalType(metodo,name);
					if (finalT==null){
						if (tipoV.getBounds().length>0){
							result=createFinalType(tipoV.getBounds()[0],padre,varsNames);
						}else{
							result=RandomValuesGeneration.tipoGenericoGenerico;
						}
					}else{
						result=finalT;
					}
				}
			}
		}
		// Type kinds not handled above leave result null.
		return (Type)result;
	}
	
	/**
	 * Looks in the bindings of the given member first and falls back to class-level bindings;
	 * returns null when neither has the name.
	 */
	public Type getFinalType(AccessibleObject metodo,String name){
		Type retorno = null;
		if (metodo!=null){
			String metodoName=getIdMEthod(metodo);
			Hashtable<String, Type> mt = tiposFinalesMetodos.get(metodoName);
			if (mt!=null){
				retorno = mt.get(name);
			}
			if (retorno==null){
				retorno = tiposFinales.get(name);
			}
		}else{
			retorno = tiposFinales.get(name);
		}
		
		return retorno;
	}

	/**
	 * Primitives are matched by their toString name, e.g. int.class gives "int" and so INT; String
	 * is STRING, other arrays MATRIX, and every remaining class OBJECT.
	 */
	public void createTypoClass(Type t) {
		Class c = (Class)t;
		String tipoS = t.toString();
		if(c.isPrimitive()){
			if(tipoS.equals("void")){
				tipo = VOID;
			}else if(tipoS.equals("int") || tipoS.equals("java.lang.Integer")){
				tipo = INT;
			}else if(tipoS.equals("boolean") || tipoS.equals("java.lang.Boolean")){
				tipo = BOOLEAN;
			}else if(tipoS.equals("char") || tipoS.equals("java.lang.Character")){
				tipo = CHAR;
			}else if(tipoS.equals("byte") || tipoS.equals("java.lang.Byte")){
				tipo = BYTE;
			}else if(tipoS.equals("short") || tipoS.equals("java.lang.Short")){
				tipo = SHORT;
			}else if(tipoS.equals("long") || tipoS.equals("java.lang.Long")){
				tipo = LONG;
			}else if(tipoS.equals("float") || tipoS.equals("java.lang.Float")){
				tipo = FLOAT;
			}else if(tipoS.equals("double") || tipoS.equals("java.lang.Double")){
				tipo = DOUBLE;
			}
		}else if(c.getName().equals("java.lang.String")){
			tipo = STRING;
		}else if(c.isArray()){
			tipo=MATRIX;
		}else{
			tipo=OBJECT;
		}
	}
	
	/**
	 * Generic array layers are peeled off and written as trailing "[]". For a parameterized type,
	 * the class's declared type parameters are rendered from tiposFinales rather than from the
	 * written arguments, so resolved bindings appear: ArrayList<Integer> gives
	 * "java.util.ArrayList<java.lang.Integer>".
	 */
	public String createDeclaringSource(){
		String sourceArray="";
		Type miTipo=tipoJava;
		Class miClase = classJava;
		while (miTipo instanceof GenericArrayType){
			sourceArray+="[]";
			miTipo = ((GenericArrayType) miTipo).getGenericComponentType();
			miClase=miClase.getComponentType();
		}
		String declaringSource="";
		if (miTipo instanceof Class){
			Class c = (Class)miTipo;
			if(c.isPrimitive()){
				declaringSource=miTipo.toString();
			}else if (c.isArray()){
				// A Class array becomes its innermost component name plus one "[]" per dimension,
				// e.g. int[][] renders as "int[][]"; nested classes keep "$" here, which
				// getDeclaringSource turns into ".".
				Class matrix=c;
				while(matrix.isArray()){
					declaringSource+="[]";
					matrix=matrix.getComponentType();
				}
				declaringSource=matrix.getName()+declaringSource;
			}else{
				declaringSource=c.getName();
			}
		}else if (miTipo instanceof ParameterizedType){
			ParameterizedType pt = (ParameterizedType)miTipo;
			Type rt = pt.getRawType();
			declaringSource+=createDeclaringSource(rt)+"<";
			for (int i=0; i<miClase.getTypeParameters().length; i++){
				TypeVariable pts=miClase.getTypeParameters()[i];
				String name=pts.getName();
				Type tpfinal = tiposFinales.get(name);
				declaringSource+=createDeclaringSource(tpfinal);
				if (i<miClase.getTypeParameters().length-1){
					declaringSource+=",";
				}
			}
			declaringSource+=">";
		}else if (miTipo instanceof TypeVariable){
			TypeVariable tipoV = (TypeVariable) miTipo;
			String name = tipoV.getName();
			Type tpfinal = tiposFinales.get(name);
			declaringSource+=createDeclaringSource(tpfinal);
		}else if (miTipo instanceof WildcardType){
			declaringSource="?";
		}
		return declaringSource+sourceArray;
	}
	
	/**
	 * Renders an already-resolved type from its own actual arguments; a type variable or other
	 * unhandled kind renders as an empty string.
	 */
	public String createDeclaringSource(Type tipo){
		String declaringSource="";
		if (tipo instanceof Class){
			Class c = (Class)tipo;
			if(c.isPrimitive()){
				declaringSource=tipo.toString();
			}else if (c.isArray()){
				Class matrix=c;
				while(matrix.isArray()){
					declaringSource+="[]";
					matrix=matrix.getComponentType();
				}
				declaringSource=matrix.getName()+declaringSource;
			}else{
				declaringSource=c.getName();
			}
		}else if (tipo instanceof ParameterizedType){
			ParameterizedType pt = (ParameterizedType)tipo;
			Type rt = pt.getRawType();
			declaringSource+=createDeclaringSource(rt)+"<";
			for (int i=0; i<pt.getActualTypeArguments().length; i++){
				Type pts=pt.getActualTypeArguments()[i];
				declaringSource+=createDeclaringSource(pts);
				if (i<pt.getActualTypeArguments().length-1){
					declaringSource+=",";
				}
			}
			declaringSource+=">";
		}else if (tipo instanceof GenericArrayType){
			GenericArrayType gat = (GenericArrayType)tipo;
			declaringSource=createDeclaringSource(gat.getGenericComponentType())+"[]";
		}else if (tipo instanceof WildcardType){
			declaringSource="?";
		}
		return declaringSource;
	}
	
	/**
	 * The two binding tables are shared with copia, not duplicated, so later puts into either are
	 * seen by both; only the cached source text is cleared for recomputation.
	 */
	public TipoGenetico(TipoGenetico copia){
		tiposFinales=copia.getTiposFinales();
		tiposFinalesMetodos=copia.tiposFinalesMetodos;
		metodo=copia.getMetodo();
		tipoTipo=copia.tipoTipo;
		tipo=copia.getTipo();
		tipoJava=copia.getTipoJava();
		classJava=copia.getClassJava();
		declaringSource=null;
	}
	
	public int getTipo() {
		return tipo;
	}
	public void setTipo(int tipo) {
		this.tipo = tipo;
		this.declaringSource=null;
	}
	
	/**
	 * Compatibility is exact equality of rendered text, so int and java.lang.Integer are not
	 * compatible.
	 */
	public boolean isCompatible(TipoGenetico t2){
		boolean res=false;
		if (getDeclaringSource().equals(t2.getDeclaringSource())){
			res=true;
		}
		return res;
	}
	
	public boolean isNumeric(){
		boolean res=false;
		if (tipo==TipoGenetico.SHORT || tipo==TipoGenetico.INT || tipo==TipoGenetico.BYTE || tipo==TipoGenetico.LONG || tipo==TipoGenetico.FLOAT || tipo==TipoGenetico.DOUBLE){
			res=true;
		}
		return res;
	}
	
	public boolean isNumericFlotante(){
		boolean res=false;
		if (tipo==TipoGenetico.FLOAT || tipo==TipoGenetico.DOUBLE){
			res=true;
		}
		return res;
	}
	
	public boolean isText(){
		boolean res=false;
		if (tipo==TipoGenetico.STRING){
			res=true;
		}
		return res;
	}

	public AccessibleObject getMetodo() {
		return metodo;
	}

	public void setMetodo(AccessibleObject m) {
		this.metodo = m;
	}

	public Type getTipoJava() {
		return tipoJava;
	}

	public void setTipoJava(Type tipoJava) {
		this.tipoJava = tipoJava;
		declaringSource=null;
	}

	public Class getClassJava() {
		return classJava;
	}

	public void setClassJava(Class classJava) {
		this.classJava = classJava;
		declaringSource=null;
	}

	public Hashtable<String,Type> getTiposFinales() {
		return tiposFinales;
	}

	public void setTiposFinales(Hashtable<String,Type> tipos) {
		this.tiposFinales=tipos;
		declaringSource=null;
	}
	
	private String declaringSource=null;

	/**
	 * The cache holds the full name; the result also depends on shared import state. Example:
	 * "java.util.ArrayList<java.lang.Integer>" in package java.util strips to
	 * ".ArrayList<java.lang.Integer>", then to "ArrayList<java.lang.Integer>", and
	 * java.util.ArrayList is imported. Type arguments keep their full names.
	 */
	public String getDeclaringSource() {
		if (declaringSource==null){
			declaringSource=createDeclaringSource();
		}
		Type t = tipoJava;
		Class c = null;
		if (t instanceof Class){
			c=((Class)t);
		}else if (t instanceof ParameterizedType){
			ParameterizedType pt = (ParameterizedType)t;
			c = (Class) pt.getRawType();
		}else{
			// Type variables, generic arrays and wildcards skip import handling and return the
			// full text.
			return declaringSource.replace("$", ".");
		}
		// Arrays are unwrapped so the package used for stripping is that of the element class.
		while (c.isArray()){
			c=c.getComponentType();
		}
		Package p = c.getPackage();
		String namePack="";
		if (p!=null){
			namePack=c.getPackage().getName();
		}
		String retorno=null;
		try{
			// A class with no package strips nothing, e.g. "int" stays "int" and, not starting
			// with ".", goes back unchanged without an import.
			retorno=declaringSource.substring(namePack.length(),declaringSource.length());
			if (retorno.startsWith(".")){
				retorno=retorno.substring(1,retorno.length());
				// Register imports for the class and its enclosing classes, falling back to the full name on a simple-name clash
				Class enc = c;
				// Walks outward through enclosing classes, so p.Outer$Inner imports
				// "p.Outer.Inner" and then "p.Outer". If a simple name is already registered but
				// this full name is not, the full text is used instead and the walk stops.
				while (enc!=null){
					String importType = enc.getName().replace("$", ".");
					String classNAme=importType.substring(importType.lastIndexOf(".")+1);
					if (RandomValuesGeneration.importsClassName.containsKey(classNAme) && !RandomValuesGeneration.imports.containsKey(importType)){
						retorno=declaringSource.replace("$", ".");
						enc=null;
					}else{
						RandomValuesGeneration.addImport(importType);
						enc=enc.getEnclosingClass();
					}
				}
			}
		}catch(Throwable e){
			retorno=declaringSource.replace("$", ".");
		}
		return retorno.replace("$", ".");
	}
	
	public boolean isObject(){
		if (tipo==OBJECT || tipo==MATRIX){
			return true;
		}
		return false;
	}
	

	/**
	 * Equality is decided by rendered source text alone, so the member, role and bindings are not
	 * compared directly.
	 */
	@Override
	public boolean equals(Object o){
		if (!(o instanceof TipoGenetico)){
			return false;
		}
		TipoGenetico tg = (TipoGenetico)o;
		boolean ret = getDeclaringSource().equals(tg.getDeclaringSource());
		return ret;
	}
	
}
