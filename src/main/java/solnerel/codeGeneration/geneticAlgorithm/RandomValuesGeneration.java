package solnerel.codeGeneration.geneticAlgorithm;

import solnerel.codeGeneration.geneticAlgorithm.testRepresentation.TipoGenetico;

import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingClass;
import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingField;
import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingMethod;
import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingParameter;
import solnerel.codeGeneration.geneticAlgorithm.interestingValues.InterestingValue;

import java.lang.reflect.AccessibleObject;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/**
 * Holds the bounds and generators for random primitive, char and String values used when building
 * test data. The bounds are public static fields and can be changed at run time. Every bound
 * passed to nextInt must be positive, or nextInt throws IllegalArgumentException.
 */
public class RandomValuesGeneration {

	
	public static TipoGenetico cut;

	
	public static String cutName;
	
	public static boolean useOnlyMethods=true;
	
	public static double maxValueDouble=100;
	
	
	/**
	 * Generate a random double.
	 * @param r Random generator.
	 * @return double value.
	 */
	    public static double generateRandomDouble(Random r){
	    	// The result lies in (-maxValueDouble, maxValueDouble). The sign comes from a separate
	    	// coin flip.
	    	double rg= r.nextDouble()*maxValueDouble;
	    	if(r.nextBoolean()){
    			rg=-rg;
    		}
	    	return rg;
	 }
	    
	    public static float maxValueFloat=100;
	    
	    public static float generateRandomFloat(Random r){
	    	float rg= r.nextFloat()*maxValueFloat;
	    	if(r.nextBoolean()){
    			rg=-rg;
    		}
	    	return rg;
	 }
	    
	    public static int maxValueInteger=50;
	    
	    public static int generateRandomInt(Random r){
	    	// With 50 the result lies in -49..49. Zero is twice as likely as any other value,
	    	// because negating it changes nothing.
	    	int rg= r.nextInt(maxValueInteger);
	    	if(r.nextBoolean()){
    			rg=-rg;
    		}
	    	return rg;
	 }
	    
	    public static short maxValueShort=50;
	    
	    public static short generateRandomShort(Random r){
	    	// The cast cannot lose digits because the bound is itself a short. With 50 the result
	    	// lies in -49..49.
	    	short  rg=(short)r.nextInt(maxValueShort);
	    	if(r.nextBoolean()){
    			rg=(short)-rg;
    		}
	    	return rg;
	 }
	    
	    public static byte maxValueByte=50;
	    
	    public static byte generateRandomByte(Random r){
	    	byte rg= (byte) r.nextInt(maxValueByte);
	    	if(r.nextBoolean()){
    			rg=(byte) -rg;
    		}
	    	return rg;
	 }
	    
	    /**
	     * This is declared int because it is passed to nextInt. generateRandomLong therefore only
	     * yields -99..99 with the default.
	     */
	    public static int  maxValueLong=100;
	    
	    public static long  generateRandomLong(Random r){
	    	long  rg= r.nextInt(maxValueLong);
	    	if(r.nextBoolean()){
    			rg=-rg;
    		}
	    	return rg;
	 }
	    
	    
	    
	    /**
	     * Generates a random boolean value.
	     * @param r conventional random generator.
	     * @return boolean random.
	     */
	    public static boolean generateRandomBoolean(Random r){
	    	return r.nextBoolean();
	    }
	    
	    /**
	     * Characters are picked uniformly by index, so adding or removing entries changes how
	     * often each one appears.
	     */
	    public static String cadenaChars= "abcdefghijklmn\u00f1opqrstuvwxyzABCDEFGHIJKLMN\u00d1OPQRSTUVWXYZ1234567890\u00aa\u00ba!|@\u00b7#$%&\u00ac/()=?'\u00bf\u00a1_-{}\u00a8\u00c7*^`+<>;,:.";
	    
	    public static char  generateRandomChar(Random r){
	    	int nchar=r.nextInt(cadenaChars.length());
	    	return cadenaChars.charAt(nchar);
	    }
	    
	    public static int maxLongString=10;
	    
	    
	    /**
	     * Generate a random String
	     * @param r Conventional random generator.
	     * @return A String with random chars.
	     */
	    public static String generateRandomString(Random r){
	    	// The length is 0..maxLongString-1, so the empty string is a possible result. With 10
	    	// the longest string has 9 chars.
	    	int longString=r.nextInt(maxLongString);
	    	String ret="";
	    	for(int i=0; i<longString; i++){
	    		char ch=generateRandomChar(r);
	    		ret+=ch;
	    	}
	    	return ret;
	    }
	    

	  
	    
	    public static int maxLongMatrix=10;
	    
		/**
		 * Generates a random long for the arrays length.
		 * @param r Conventional random generator.
		 * @return the array length to generate.
		 */
	    public static int  generateRandomLongMatrix(Random r){
	    	// The length is 0..maxLongMatrix-1, so zero-length arrays can be produced.
	    	int  rg= r.nextInt(maxLongMatrix);
	    	return rg;
	    }
	    

		/**
		 * Generates a random increment for a short iterator.
		 * @param r Conventional random generator.
		 * @return an int.
		 */
		public static short  maxInclremnet=5;
		
		public static int  generateRandomIncrement(Random r){
			// With 5 the increment is 0..4, so 0 is a possible increment.
			int  rg= r.nextInt(maxInclremnet);
	    	return rg;
		}
		
		public static byte  maxInclremnetByte=5;
		public static int  generateRandomIncrementByte(Random r){
			int  rg= r.nextInt(maxInclremnetByte);
	    	return rg;
		}
	    

		/**
		 * Generates a random increment for a given double value.
		 * @param r Conventional random generator.
		 * @return Double modifications for double variables iterators.
		 */
	    public static double  maxInclremnetFloating=5;
	    
	    public static double  generateRandomIncrementFloating(Random r){
	    	// The increment lies in [0, maxInclremnetFloating) and is never negative.
	    	double  rg= r.nextDouble()*maxInclremnetFloating;
	    	return rg;
	    }

	    
	    public static Hashtable<String, String> imports= new Hashtable<String, String>();
	    public static Hashtable<String, String> importsClassName= new Hashtable<String, String>();
	    
	    
	    /**
	     * New tables are assigned rather than cleared. Any reference still held to the old tables
	     * keeps its entries.
	     */
	    public static void resetImports(){
	    	imports= new Hashtable<String, String>();
	    	importsClassName=new Hashtable<String, String>();

	    }
	    
	    public static Class tipoGenericoGenerico=Integer.class;
	    
	    
		/**
		 * Records the full name and also the simple name after the last dot. For example,
		 * "java.util.Vector" also stores "Vector". A name without a dot is stored as is. Adding
		 * the same name again only overwrites an identical entry.
		 */
		public static void addImport(String c) {
			imports.put(c, c);
			int index=c.lastIndexOf(".");
			String className=c;
			if(index!=-1){
				className=c.substring(index+1);
			}
			importsClassName.put(className, className);
		}

		/**
		 * The interesting values in use, by field or by parameter (see interestingKey), and the
		 * percentage of the values of those fields and parameters taken from them.
		 */
		public static Hashtable<String, Vector<String>> interestingValues = new Hashtable<String, Vector<String>>();
		public static int interestingValueProb = 0;

		/**
		 * A field is keyed by itself, a parameter by its method or constructor and its position,
		 * e.g. "public int p.C.m(int,int)#1".
		 */
		public static String interestingKey(AccessibleObject member, int pos) {
			return pos < 0 ? member.toString() : member + "#" + pos;
		}

		/**
		 * Takes the values that the user marked to use in the interesting values dialog.
		 */
		public static void setInterestingValues(Vector<InterestingClass> ics, int prob) {
			interestingValues = new Hashtable<String, Vector<String>>();
			interestingValueProb = prob;
			for (InterestingClass ic : ics) {
				for (InterestingField f : ic.getCampos().values()) {
					addInterestingValues(interestingKey(f.getField(), -1), f.getValor());
				}
				for (InterestingMethod m : ic.getMetodos().values()) {
					for (InterestingParameter p : m.getParametros().values()) {
						addInterestingValues(interestingKey(m.getMethod(), p.getPos()), p.getValor());
					}
				}
			}
		}

		private static void addInterestingValues(String key, InterestingValue iv) {
			Vector<String> vs = new Vector<String>();
			for (String v : iv.getValores().keySet()) {
				if (iv.getValores().get(v)) {
					vs.add(v);
				}
			}
			if (vs.size() > 0) {
				interestingValues.put(key, vs);
			}
		}

		/**
		 * With interestingValueProb percent, one of the interesting values of the field or
		 * parameter as source text of type t (as the random values are written), else null.
		 */
		public static String getInterestingValue(Random r, String key, Class t) {
			Vector<String> vs = interestingValues.get(key);
			if (vs == null || r.nextInt(100) >= interestingValueProb) {
				return null;
			}
			String v = vs.get(r.nextInt(vs.size()));
			if (t.equals(String.class)) {
				return "\"" + v.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
			} else if (t.equals(float.class)) {
				return "(float)" + v;
			} else if (t.equals(char.class)) {
				return "(char)" + v;
			}
			return v;
		}
	   
}
