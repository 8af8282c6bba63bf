/*
 * Classifies a reflected Java Type into one of the category codes below and builds a source-code
 * spelling of it for generated code. Type variables are spelled through a name-keyed table of
 * bindings. generateRandomGenericTypes fills that table from a class's own parameters, while
 * actualizaTypeVarsGlobal and actualizaTypeVarsParametro fill it by matching one generic type
 * against another; each of the three then rebuilds the stored spelling. getDeclaringSource
 * shortens that spelling by stripping the package and registering imports in
 * RandomValuesGeneration's shared tables, so calling it, including through equals, changes that
 * shared state.
 */
package solnerel.codeGeneration.geneticAlgorithm.testRepresentation;

import solnerel.codeGeneration.geneticAlgorithm.RandomValuesGeneration;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Hashtable;
import java.util.Vector;

import sun.reflect.generics.reflectiveObjects.GenericArrayTypeImpl;
import sun.reflect.generics.reflectiveObjects.ParameterizedTypeImpl;

public class TipoGenetico2 {

	/**
	 * Category codes 0 to 11 held in tipo; MATRIX covers arrays and generic arrays, and OBJECT
	 * covers the remaining non-primitive, non-String types.
	 */
	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int LONG = 3;
	public static final int FLOAT = 4;
	public static final int DOUBLE = 5;
	public static final int CHAR = 6;
	public static final int STRING = 7;
	public static final int BOOLEAN = 8;
	public static final int MATRIX = 9;
	public static final int OBJECT = 10;
	public static final int VOID = 11;
	
	
	
	private int tipo;
	private Type tipoJava;
	/**
	 * Spelling of tipoJava as built by createDeclaringSource, using binary names such as
	 * Outer$Inner; getDeclaringSource derives the shortened form from it.
	 */
	private String declaringSource;
	/**
	 * Stored with the type and passed as the second argument whenever the spelling is rebuilt.
	 */
	private Class classJava;
	
	
	/**
	 * Field initialisers run before this body, so typeVarsTypes is an empty table here and any
	 * type variable in tipo is spelled through RandomValuesGeneration.tipoGenericoGenerico until
	 * bindings are set and the spelling rebuilt.
	 */
	public TipoGenetico2 (Type tipo,Class c){
		this.tipoJava = tipo;
		this.classJava = c;
		
		// Among non-Class kinds only the JDK's generic array implementation maps to MATRIX, so a
		// parameterized type, type variable or wildcard becomes OBJECT.
		if(tipo instanceof Class)
			createTypoClass(tipo);
		else
			if (tipo instanceof GenericArrayTypeImpl)
				this.tipo = MATRIX;
			else
				this.tipo = OBJECT;
		
		declaringSource = createDeclaringSource(tipo,c);
		
	}
	/**
	 * Each of the three binding methods ends with this call, so the spelling follows the new
	 * bindings.
	 */
	private void updateDeclaringSource() {
		declaringSource = createDeclaringSource(tipoJava,classJava);
	}
	/**
	 * Precondition: t is a Class, else the cast throws ClassCastException. Primitives are matched
	 * by their toString name, e.g. int.class gives "int" and so INT, and void.class gives VOID;
	 * String is matched by exact name, and any array, including String[], is MATRIX.
	 */
	public void createTypoClass(Type t)
	{
		Class c = (Class) t;
		String tipoS = t.toString();
		if (c.isPrimitive())
		{
			if (tipoS.equals("void"))
				tipo = VOID;
			else if (tipoS.equals("int") || tipoS.equals("java.lang.Integer"))
				tipo = INT;
			else if (tipoS.equals("boolean") ||tipoS.equals("java.lang.Boolean"))
				tipo = BOOLEAN;
			else if (tipoS.equals("char") || tipoS.equals("java.lang.Character"))
				tipo = CHAR;
			else if (tipoS.equals("byte") || tipoS.equals("java.lang.Byte"))
				tipo = BYTE;
			else if (tipoS.equals("short") || tipoS.equals("java.lang.Short"))
				tipo = SHORT;
			else if (tipoS.equals("long") || tipoS.equals("java.lang.Long"))
				tipo = LONG;
			else if (tipoS.equals("float") || tipoS.equals("java.lang.Float"))
				tipo = FLOAT;
			else if (tipoS.equals("double") || tipoS.equals("java.lang.Double"))
				tipo = DOUBLE;
		}
		else if (c.getName().equals("java.lang.String"))
		{
			tipo = STRING;
		}
		else if (c.isArray())
		{
				tipo = MATRIX;
		}
		else{
			tipo = OBJECT;
		}		
	}
	/**
	 * Builds the spelling recursively by Type kind: classes by name, parameterized types as
	 * raw<arg,...>, wildcards by a bound, type variables by their current binding, generic arrays
	 * as component plus []. A Type of no listed kind yields the empty string.
	 */
	public String createDeclaringSource(Type t,Class originalClass) {
		String declaringSource = "";
		if (t instanceof Class)
		{
			Class c = (Class) t;
			if (c.isPrimitive())
				declaringSource = t.toString();
			else 
				if(c.isArray())//Compile error with getName for array
				{
					// Class.getName for an array gives a descriptor, so the loop counts dimensions
					// instead: int[][] adds [] twice, reaches int, and yields int[][].
					Class matrix = c;
					while(matrix.isArray())
					{
						declaringSource += "[]";
						matrix = matrix.getComponentType();
					}
					declaringSource = matrix.getName()+declaringSource;	
				}
				else
				{
					// Binary name, so a nested class comes out as Outer$Inner; getDeclaringSource
					// turns the $ into a dot.
					declaringSource = c.getName();
				}
		}
		else
		{
			if (t instanceof ParameterizedType)
			{
				ParameterizedType pt = (ParameterizedType) t;
				
				Type rt = pt.getRawType();
				// E.g. Map<String,T> with T bound to Integer gives
				// java.util.Map<java.lang.String,java.lang.Integer>, arguments joined by commas
				// with no spaces.
				declaringSource +=  createDeclaringSource(rt,originalClass)+"<";
				for (int i=0; i<pt.getActualTypeArguments().length; i++)
				{
					Type pts = pt.getActualTypeArguments()[i];
					declaringSource += createDeclaringSource(pts,originalClass);
					if (i < pt.getActualTypeArguments().length - 1)
							declaringSource += ",";
				}
				declaringSource += ">";
			}
			else
			{
				if (t instanceof WildcardType)
				{
					WildcardType wt = (WildcardType) t;
					// A lower bound wins over an upper one, so ? super Integer spells as
					// java.lang.Integer and ? extends Number as java.lang.Number.
					if ((wt.getLowerBounds().length == 0) && (wt.getUpperBounds().length == 0))
					{
						declaringSource = "Object";
					}
					else if (wt.getLowerBounds().length > 0)
						declaringSource = createDeclaringSource(wt.getLowerBounds()[0],originalClass);
					else if ( wt.getUpperBounds().length > 0)
						declaringSource = createDeclaringSource(wt.getUpperBounds()[0],originalClass);
				}
				else
				{
					if (t instanceof TypeVariable)
					{
						TypeVariable tv = (TypeVariable) t;
						
						// The binding is looked up by the variable's name alone.
						Type tvt =(Type) (getGenericType(tv));
						
						if ( tvt == null){
							// An unbound variable takes the shared default type from
							// RandomValuesGeneration.
							declaringSource = createDeclaringSource(RandomValuesGeneration.tipoGenericoGenerico,originalClass);
							System.out.println("Ejecutado!!! "+declaringSource);
						}else
							
							{
								// While tvt is expanded the variable falls back, so a bound that refers to it ends.
								typeVarsTypes.remove(tv.getName());
								// The finally restores the binding even if the expansion throws,
								// so the table ends as it began.
								try {
									declaringSource = createDeclaringSource(tvt,originalClass);
								} finally {
									typeVarsTypes.put(tv.getName(), tvt);
								}
							}
					}
					else if (t instanceof GenericArrayType)
					{
						GenericArrayType gat =(GenericArrayType) t;
						declaringSource = createDeclaringSource(gat.getGenericComponentType(),originalClass) +"[]";
									
					}
				}
			}
		}
		return declaringSource;	
	}
	
	/**
	 * Bindings are copied entry by entry into this object's own table, so later rebinding on
	 * either object leaves the other's table alone; the Type values are shared, the snapshot
	 * starts empty, and the spelling is copied without a rebuild.
	 */
	public TipoGenetico2 (TipoGenetico2 copia){
		tipo = copia.getTipo();
		tipoJava = copia.getTipoJava();
		classJava = copia.getClassJava();
		
		declaringSource = copia.declaringSource;
		for( String key: copia.getTypeVarsTypes().keySet())
			typeVarsTypes.put(key, copia.getTypeVarsTypes().get(key));
		
		
	}
	public int getTipo()
	{
		return tipo;
	}
	public void setTipo(int tipo)
	{
		this.tipo = tipo;
	}
	
	/**
	 * Compatibility is plain text equality between this object's stored spelling and the string t2
	 * returns.
	 */
	public boolean isCompatible(TipoGenetico t2){
		boolean res = false;
		if (declaringSource.equals(t2.getDeclaringSource()))
			res = true;
		return res;
	}
	/**
	 * True for the six number codes BYTE to DOUBLE; CHAR is not counted.
	 */
	public boolean isNumeric(){
		boolean res = false;
		if ((tipo == SHORT || tipo == INT || tipo == BYTE || tipo == LONG) || (tipo == FLOAT || tipo == DOUBLE)) 
			res = true;
		return res;
	}
	
	public boolean isNumericFlotante(){
		boolean res = false;
		if ((tipo == FLOAT || tipo == DOUBLE)) 
			res = true;
		return res;
	}
	public boolean isText()
	{
		boolean res = false;
		if (tipo == STRING)
			res = true;
		return res;
	
	}
	public Type getTipoJava() {
		return tipoJava;
	}
	public void setTipoJava(Type tipoJava) {
		this.tipoJava = tipoJava;
	}
	public Class getClassJava() {
		return classJava;
	}
	public void setClassJava(Class classJava) {
		this.classJava = classJava;
	}
	public String getDeclaringSource() {
		
		// Only a Class or a parameterized type is shortened; any other kind returns the stored
		// spelling with each $ turned into a dot.
		Type t =  this.tipoJava;
		Class c = null;
		
		if (t instanceof Class)
		{
			
			c = (Class) t;
			
		}
		else{
			if (t instanceof ParameterizedType)
			{
				ParameterizedType pt = (ParameterizedType) t;
				c = (Class)pt.getRawType();
			}
			else
				return declaringSource.replace("$", ".");
		}

		// Arrays are reduced to their element class, whose package is the prefix stripped below.
		while (c.isArray())
		{
			c = c.getComponentType();
		}
			
		Package p = c.getPackage(); 
		String namePack = "";
		// With no Package the prefix is empty, so nothing is stripped, no leading dot appears, the
		// spelling stays qualified and no import is added.
		if (p != null)
			namePack = c.getPackage().getName();
		String retorno = null;
		try{
			// E.g. java.util.List<java.lang.String> with package java.util leaves
			// .List<java.lang.String>, which the next step trims to List<java.lang.String>; type
			// arguments stay qualified.
			retorno =declaringSource.substring(namePack.length() , declaringSource.length());
			//comienza con point
			
			if (retorno.startsWith(".")){
				retorno = retorno.substring(1, retorno.length());
				
				Class enc = c;
				// Walks from the class out through its enclosing classes, registering each as an
				// import; for pkg.Outer$Inner it adds pkg.Outer.Inner, then pkg.Outer.
				while (enc != null)
				{
					String importType = enc.getName().replace("$", ".");
					String classNAme = importType.substring(importType.lastIndexOf(".") +1);
					// When importsClassName holds the simple name but imports lacks this qualified
					// name, the walk ends (enc is set to null before continue) and the full dotted
					// spelling replaces the short one; imports added earlier in the walk stay
					// registered.
					if (RandomValuesGeneration.importsClassName.containsKey(classNAme)  &&
							!RandomValuesGeneration.imports.containsKey(importType) )
					{
						//simple name already taken by another import: use the qualified name
						retorno =declaringSource.replace("$", ".");
						enc = null;
						continue;
					}
					RandomValuesGeneration.addImport(importType);
					enc = enc.getEnclosingClass();
				}
				
			}
			
		}catch (Throwable e)
		{
			// Any failure while stripping or importing falls back to the fully qualified spelling.
			retorno = declaringSource.replace("$", ".");
		}
		// A last pass turns any $ left in the short form into dots, e.g. Outer$Inner becomes
		// Outer.Inner.
		return retorno.replace("$", ".");
	}
	
	public void setDeclaringSource(String declaringSource) {
		this.declaringSource = declaringSource;
	}
	/**
	 * Arrays count as objects, as do all other non-primitive, non-String types.
	 */
	public boolean isObject() {
		if (tipo != OBJECT && tipo != MATRIX)
			return false;
		else 
			return true;
	}
	/**
	 * Compares category, the Type's toString, the shortened spelling and the binding tables,
	 * stopping at the first mismatch; when reached, the spelling step registers imports through
	 * getDeclaringSource on both objects.
	 */
	@Override
	public boolean equals(Object o ){
		
		if(!(o instanceof TipoGenetico2) )
			return false;
		TipoGenetico2 tg = (TipoGenetico2) o;
		boolean ret = tipo == tg.getTipo();
		if(ret)
			ret = tipoJava.toString().equals(tg.getTipoJava().toString());
		if (ret)
			ret = getDeclaringSource().equals(tg.getDeclaringSource());
		
		if (ret)
				ret = typeVarsTypes.equals(tg.getTypeVarsTypes());
		return ret;
			
		
	}
	/**
	 * Binds type variables by name alone, so same-named variables from different declarations
	 * share one entry; createDeclaringSource reads it through getGenericType.
	 */
	private Hashtable<String,Type> typeVarsTypes = new Hashtable<String, Type>();
	/**
	 * Copy of the bindings taken just before a match, so a variable-to-variable step reads values
	 * from before the match; matching Pair<B,A> against Pair<A,B> swaps A and B instead of giving
	 * both the same type.
	 */
	private Hashtable<String,Type> typeVarsSnapshot = new Hashtable<String, Type>();
	

	/**
	 * Returns null when the name has no binding.
	 */
	public Type getGenericType(TypeVariable tipeArg)
	{
		String key = tipeArg.getName();
		return typeVarsTypes.get(key);
					
	}
	
	/**
	 * Replaces all bindings with defaults for c's type parameters and those of its enclosing
	 * classes, then rebuilds the spelling.
	 */
	public void generateRandomGenericTypes(Class c){
		
		
		typeVarsTypes.clear();
		TypeVariable[] tipos =  c.getTypeParameters();
		for(TypeVariable t : tipos){
			String name = t.getName();
			if (!typeVarsTypes.containsKey(name)){
				
				if (t.getBounds().length != 0)
				{
					Vector<Type> tvbounds = new Vector<Type>();
					for(Type tArray : t.getBounds())
					{
						tvbounds.add(tArray);
					}
					Type tobject = Object.class;
					
					// A bound list holding Object, as for an unbounded T, binds Integer; otherwise
					// the first bound is used, e.g. T extends Number binds Number.
					if (tvbounds.contains(tobject))
						typeVarsTypes.put(name, Integer.class);
					else
						typeVarsTypes.put(name, t.getBounds()[0]);
				}
				else
					typeVarsTypes.put(name, Integer.class);
			}
		}
		Class enclosing = c.getEnclosingClass();
		if (enclosing != null)
		{
			// Saved because the recursive call clears the table; putting them back makes the inner
			// class win a name clash, e.g. Outer<T> holding Inner<T extends Number> leaves T bound
			// to Number.
			Hashtable<String,Type> own = new Hashtable<String,Type>(typeVarsTypes);
			generateRandomGenericTypes(enclosing);
			typeVarsTypes.putAll(own);
		}
		
		updateDeclaringSource();
		
	}
	/**
	 * The supplied bindings overwrite same-named entries and keep the rest; the snapshot is then
	 * taken from the merged table before matching.
	 */
	public void actualizaTypeVarsGlobal(Hashtable<String,Type> oldTypeVarsTypes,Type oldType, Type newType){
		for (String key : oldTypeVarsTypes.keySet())
			typeVarsTypes.put(key, oldTypeVarsTypes.get(key));
		
		typeVarsSnapshot = new Hashtable<String,Type>(typeVarsTypes);
		actualizaTypeVars(oldType,newType);
		
		updateDeclaringSource();
		
	
	}
	/**
	 * Matching variant that branches on the old type's kind and casts newType to the same kind, so
	 * both must share shape or a ClassCastException follows; wildcards and variables only fill
	 * unbound names, a class always overwrites, and nested steps go through actualizaTypeVars.
	 */
	private void actualizaTypeVars2(Type oldType,Type newType)
	{
		if (oldType instanceof ParameterizedType)
		{
			ParameterizedType newPT = (ParameterizedType) newType;
			ParameterizedType oldPT = (ParameterizedType) oldType;
			
			for (int i=0; i<newPT.getActualTypeArguments().length; i++)
			{
				Type newArg = newPT.getActualTypeArguments()[i];
				Type oldArg = oldPT.getActualTypeArguments()[i];
				
				actualizaTypeVars(oldArg,newArg);
			}
		}
		else{
			if (oldType instanceof GenericArrayType)
			{
				GenericArrayType newGA = (GenericArrayType) newType;
				GenericArrayType oldGA = (GenericArrayType) oldType;
				actualizaTypeVars(oldGA.getGenericComponentType(),newGA.getGenericComponentType());
				
			}
			else
			{
				if (oldType instanceof WildcardType)
				{
					TypeVariable newTV = (TypeVariable) newType;
					WildcardType oldWC = (WildcardType) oldType;
					String name = newTV.getName();
					if (!this.typeVarsTypes.containsKey(name))
					{
						if ((oldWC.getLowerBounds().length == 0) && (oldWC.getUpperBounds().length == 0))
							typeVarsTypes.put(name,Object.class);
						else if (oldWC.getLowerBounds().length > 0)
							typeVarsTypes.put(name,oldWC.getLowerBounds()[0]);
						else if (oldWC.getUpperBounds().length > 0)
							typeVarsTypes.put(name,oldWC.getUpperBounds()[0]);
					}
				}
				else
				{
					if (oldType instanceof TypeVariable)
					{
						TypeVariable oldTV = (TypeVariable) oldType;
						TypeVariable newTV = (TypeVariable) newType;
						String name = newTV.getName();
						if (!this.typeVarsTypes.containsKey(name)){
							if (oldTV.getBounds().length == 0)
								typeVarsTypes.put(name,Integer.class);
							else if (oldTV.getBounds().length > 0)
								typeVarsTypes.put(name,oldTV.getBounds()[0]);
									
						}
							
					}
					else
					{
						if ((oldType instanceof Class) && (newType instanceof TypeVariable) )
						{
							TypeVariable newTV = (TypeVariable) newType;
							String name = newTV.getName();
							typeVarsTypes.put(name,(Class)oldType);	
						}
					}
				}
			}
		}
	}
	/**
	 * Walks both types in parallel and binds each variable of newType to the part of oldType at
	 * the same place, e.g. old Map<String,List<T>> against new Map<K,V> binds K to String and V to
	 * List<T>. A new generic array needs an old generic array, arguments pair by index so old
	 * needs at least as many, and a plain new class or unpaired kinds change nothing.
	 */
	private void actualizaTypeVars(Type oldType,Type newType){
		
		if (newType instanceof GenericArrayType)
		{
			GenericArrayType newGA = (GenericArrayType) newType;
			GenericArrayType oldGA = (GenericArrayType) oldType;
			actualizaTypeVars(oldGA.getGenericComponentType(),newGA.getGenericComponentType());
			
		}
		else if (newType instanceof ParameterizedType && oldType instanceof ParameterizedType)			
		{
			ParameterizedType newPT = (ParameterizedType) newType;
			ParameterizedType oldPT = (ParameterizedType) oldType;
			
			for (int i=0; i<newPT.getActualTypeArguments().length; i++)
			{
				Type newArg = newPT.getActualTypeArguments()[i];
				Type oldArg = oldPT.getActualTypeArguments()[i];
				
				actualizaTypeVars(oldArg,newArg);
			}
			
			return;
			
		}
		else if (newType instanceof TypeVariable)
		{
			if (oldType instanceof Class)
			{
				TypeVariable newTV = (TypeVariable) newType;
				String name = newTV.getName();
				// A concrete class always replaces an earlier binding.
				typeVarsTypes.put(name,(Class)oldType);
			}
			else if (oldType instanceof WildcardType)
			{
				TypeVariable newTV = (TypeVariable) newType;
				WildcardType oldWC = (WildcardType) oldType;
				String name = newTV.getName();
				// A wildcard fills the name only when unbound: lower bound first, then upper, and
				// Object when it has no bounds.
				if (!this.typeVarsTypes.containsKey(name))
				{
					if ((oldWC.getLowerBounds().length == 0) && (oldWC.getUpperBounds().length == 0))
						typeVarsTypes.put(name,Object.class);
					else if (oldWC.getLowerBounds().length > 0)
						typeVarsTypes.put(name,oldWC.getLowerBounds()[0]);
					else if (oldWC.getUpperBounds().length > 0)
						typeVarsTypes.put(name,oldWC.getUpperBounds()[0]);
				}
			}
			else if (oldType instanceof GenericArrayType)
			{
				TypeVariable newTV = (TypeVariable) newType;
				String name = newTV.getName();
				// Generic arrays and parameterized types are bound whole; their own variables are
				// resolved from the table when spelled.
				typeVarsTypes.put(name,oldType);
			}
			else if (oldType instanceof ParameterizedType)
			{
				TypeVariable newTV = (TypeVariable) newType;
				String name = newTV.getName();
				typeVarsTypes.put(name,oldType);
			}
			else if (oldType instanceof TypeVariable)
			{
				TypeVariable newTV = (TypeVariable) newType;
				TypeVariable oldTV = (TypeVariable) oldType;
				String name = newTV.getName();
				String nameOld = oldTV.getName();
				// The same name means the binding already applies; otherwise the old variable's
				// binding is taken from the snapshot, and the name is left alone if the snapshot
				// has none.
				if (!name.equals(nameOld))
				{
					Type oldBinding = typeVarsSnapshot.get(nameOld);
					if (oldBinding != null)
						typeVarsTypes.put(name,oldBinding);
				}
			}
		}
		
	}
	
	/**
	 * Collects the distinct type variables depth-first in order of first appearance, e.g.
	 * Map<K,List<V>> gives [K, V]; a class gives an empty list, and variable bounds are not
	 * searched.
	 */
	private Vector<TypeVariable> getAllTypeVariable(Type type){
		Vector<TypeVariable> retorno = new Vector<TypeVariable>();
		if (type instanceof TypeVariable )
			retorno.add((TypeVariable) type);
		else if (type instanceof ParameterizedType )
		{
			ParameterizedType pt = (ParameterizedType) type;
			for(Type t : pt.getActualTypeArguments())
			{
				Vector<TypeVariable> v = getAllTypeVariable(t);
				for (TypeVariable a : v)
					if (!retorno.contains(a))
						retorno.add(a);
			}
		}
		else if (type instanceof GenericArrayType )
		{
			GenericArrayType gat = (GenericArrayType) type;
			Vector<TypeVariable> v = getAllTypeVariable(gat.getGenericComponentType());
			for (TypeVariable a : v)
				if (!retorno.contains(a))
					retorno.add(a);
		}
		else if (type instanceof WildcardType )
		{
			WildcardType wt = (WildcardType) type;
			for(Type t : wt.getUpperBounds())
			{
				Vector<TypeVariable> v = getAllTypeVariable(t);
				for (TypeVariable a : v)
					if (!retorno.contains(a))
						retorno.add(a);
			}
			for(Type t : wt.getLowerBounds())
			{
				Vector<TypeVariable> v = getAllTypeVariable(t);
				for (TypeVariable a : v)
					if (!retorno.contains(a))
						retorno.add(a);
			}
		}
		
		
		return retorno;
	}
	
	/**
	 * Binds every variable in paramType, taking it from oldTypeVarsTypes, else its first bound,
	 * else Integer. It then matches paramType against paramClass written with its own parameters,
	 * e.g. List<T> against List<E>. This gives E the binding T had before the match.
	 */
	public void  actualizaTypeVarsParametro(Hashtable<String,Type>  oldTypeVarsTypes, Type paramType, Class paramClass){
		
		//1 Coger lo type var de la clase y crear la clase de forma generica
		//2 Actualizar el type vars 
		
		Vector<TypeVariable> pars = getAllTypeVariable(paramType);
		// Each variable takes the supplied binding first, then its first bound, then Integer.
		for(TypeVariable tv : pars){
			String name = tv.getName();
			if (oldTypeVarsTypes.containsKey(name))
				this.typeVarsTypes.put(name, oldTypeVarsTypes.get(name));
			else if (tv.getBounds().length == 0)
				typeVarsTypes.put(name,Integer.class);
			else 
				typeVarsTypes.put(name,tv.getBounds()[0]);
			
		}
		
		TypeVariable[] tipeVars = paramClass.getTypeParameters();
		// A class without type parameters skips the match, so only the bindings above and the
		// rebuilt spelling change.
		if (tipeVars.length > 0)
		{
		// Builds paramClass over its own parameters, e.g. java.util.List<E>, owned by its
		// enclosing class, as the new side of the match.
		Type newType = ParameterizedTypeImpl.make(paramClass,tipeVars,paramClass.getEnclosingClass());
		typeVarsSnapshot = new Hashtable<String,Type>(typeVarsTypes);
		actualizaTypeVars(paramType,newType);
		}
		
		
		updateDeclaringSource();
		
	}
	/**
	 * Returns the live table rather than a copy, so a caller's changes alter this object's
	 * bindings.
	 */
	public Hashtable<String, Type> getTypeVarsTypes() {
		return typeVarsTypes;
	}
	/**
	 * Shares the given table instead of copying it; the spelling is not rebuilt here.
	 */
	public void setTypeVarsTypes(Hashtable<String, Type> typeVarsTypes) {
		this.typeVarsTypes = typeVarsTypes;
	}
}
