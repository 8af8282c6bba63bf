/*
 * Models one argument value of a generated test case, builds random values and offspring for a
 * genetic search, and renders the value as Java source. A value takes one of four forms: a source
 * literal in valor, a ConstructorGenetico, a LlamadaGenetica, or a list of element values for an
 * array. generarRandomValorGenetico creates values, while croosOver and mutate derive new ones
 * from existing ones; all three recurse into nested constructors, method calls and array elements.
 * The counter field is a nesting budget that shrinks as generation goes deeper, and nesting is
 * only attempted while it is above zero. The source, id and labeling methods walk the same tree
 * and hand the constructor and method forms to those two classes.
 */
package solnerel.codeGeneration.geneticAlgorithm.testRepresentation;

import solnerel.codeGeneration.geneticAlgorithm.RandomValuesGeneration;
import solnerel.codeGeneration.geneticAlgorithm.VarsNamesGenerator;
import solnerel.oracleAssistance.dominio.compararArboles.TestCaseSugerenceT;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import sun.reflect.generics.reflectiveObjects.GenericArrayTypeImpl;

/**
 * The rendering, id and labeling methods read the form in the order literal, constructor, method,
 * array, and use the first one that is set; an instance with none of the first three set is
 * treated as an array, even when matrixValues is empty.
 */
public class ValorGenetico {

    /**
     * Java source text for the value, pasted as written into the generated code, for example 5,
     * (float)1.5, a quoted char or string, or null; a non-null valor takes precedence over every
     * other form.
     */
    private String valor;
    private ConstructorGenetico contructor;
    private LlamadaGenetica metodo;
    /**
     * Element values of an array form, in index order; an empty vector with all other forms null
     * renders as a zero-length array.
     */
    private Vector<ValorGenetico> matrixValues;
    /**
     * Nesting budget: nested constructors, method calls and OBJECT or MATRIX values are only
     * generated while it is above zero, and generation passes counter-1 to nested calls.
     */
    private int counter;
    /**
     * Hierarchical label set by setIdHash; it starts null and is not carried over by the copy
     * constructor.
     */
    private String idHash;

    /**
     * matrixValues starts empty here, since the copy constructor, croosOver, mutate and equals all
     * call getMatrixValues().size() or iterate it.
     */
    public ValorGenetico(String v) {
        matrixValues = new Vector<>();
        this.valor = v;
    }

    /**
     * Deep copy: the constructor, method call and every array element are duplicated through their
     * own copy constructors, so the copy can be mutated without touching the source.
     */
    public ValorGenetico(ValorGenetico copia) {
        matrixValues = new Vector<>();
        this.valor = copia.getValor();
        // Null parts stay null, which keeps the copy in the same form as the source.
        if(copia.getContructor()!=null){
            this.contructor = new ConstructorGenetico(copia.getContructor());
        }
        if(copia.getMetodo()!=null){
            this.metodo = new LlamadaGenetica (copia.getMetodo());
        }
        for (ValorGenetico vg : copia.getMatrixValues()) {
            ValorGenetico vaux = new ValorGenetico(vg);
            matrixValues.add(vaux);
        }
        // idHash is not copied, so the copy has no label until setIdHash is called on it.
        counter = copia.getCounter();
    }

    public ValorGenetico() {
        matrixValues = new Vector<>();
    }

    /**
     * Returns a vector of exactly two children. When both parents share the constructor, method or
     * non-empty array form, the parts are recombined; otherwise the children are deep copies of
     * the parents in random order. Each child takes the counter of the parent in the same
     * position, value for the first and value2 for the second.
     */
    public static Vector<ValorGenetico> croosOver(ValorGenetico value, ValorGenetico value2, Random r) {
        Vector<ValorGenetico> retorno = new Vector<>();
        // A constructor form on both sides is checked first, so two parents that also had array
        // elements would still be crossed as constructors.
        if (value.getContructor() != null && value2.getContructor() != null) {
            ValorGenetico vg = new ValorGenetico();
            ValorGenetico vg2 = new ValorGenetico();
            Vector<ConstructorGenetico> conss = ConstructorGenetico.croosOver(value.getContructor(), value2.getContructor(), r);
            // A coin flip decides which recombined constructor goes to which child, so neither
            // child is always tied to the first parent.
            if (r.nextBoolean()) {
                vg.setContructor(conss.get(0));
                vg2.setContructor(conss.get(1));
            } else {
                vg.setContructor(conss.get(1));
                vg2.setContructor(conss.get(0));
            }
            vg.setValor(null);
            vg2.setValor(null);
            vg.setCounter(value.getCounter());
            vg2.setCounter(value2.getCounter());
            retorno.add(vg);
            retorno.add(vg2);
        } else if (value.getMetodo() != null && value2.getMetodo() != null) {
            ValorGenetico vg = new ValorGenetico();
            ValorGenetico vg2 = new ValorGenetico();
            Vector<LlamadaGenetica> conss = LlamadaGenetica.croosOver(value.getMetodo(), value2.getMetodo(), r);
            if (r.nextBoolean()) {
                vg.setMetodo(conss.get(0));
                vg2.setMetodo(conss.get(1));
            } else {
                vg.setMetodo(conss.get(1));
                vg2.setMetodo(conss.get(0));
            }
            vg.setValor(null);
            vg2.setValor(null);
            vg.setCounter(value.getCounter());
            vg2.setCounter(value2.getCounter());
            retorno.add(vg);
            retorno.add(vg2);
        } else if (value.getMatrixValues().size() > 0 && value2.getMatrixValues().size() > 0) {
            Vector<ValorGenetico> matrix1 = new Vector<>();
            Vector<ValorGenetico> matrix2 = new Vector<>();
            Vector<ValorGenetico> mo1 = value.getMatrixValues();
            Vector<ValorGenetico> mo2 = value2.getMatrixValues();
            // The loop runs to the longer of the two lengths; positions past the shorter array
            // fall through to the single-sided branches.
            for (int i = 0; i < mo1.size() || i < mo2.size(); i++) {
                if (i < mo1.size() && i < mo2.size()) {
                    ValorGenetico l1 = mo1.get(i);
                    ValorGenetico l2 = mo2.get(i);
                    Vector<ValorGenetico> ls;
                    // Recursive crossover always returns two children, so get(0) and get(1) are
                    // present.
                    ls = ValorGenetico.croosOver(l1, l2, r);
                    if (r.nextBoolean()) {
                        matrix1.add(ls.get(0));
                        matrix2.add(ls.get(1));
                    } else {
                        matrix1.add(ls.get(1));
                        matrix2.add(ls.get(0));
                    }
                } else if (i < mo1.size()) {
                    ValorGenetico l1 = mo1.get(i);
                    if (r.nextBoolean()) {
                        matrix2.add(l1);
                    } else {
                        matrix1.add(l1);
                    }
                } else if (i < mo2.size()) {
                    ValorGenetico l2 = mo2.get(i);
                    if (r.nextBoolean()) {
                        matrix1.add(l2);
                    } else {
                        matrix2.add(l2);
                    }
                }
            }
            // After the elements are dealt, a final coin flip swaps which matrix goes to which
            // child.
            ValorGenetico vg = new ValorGenetico();
            ValorGenetico vg2 = new ValorGenetico();
            if (r.nextBoolean()) {
                vg.setMatrixValues(matrix1);
                vg2.setMatrixValues(matrix2);
            } else {
                vg.setMatrixValues(matrix2);
                vg2.setMatrixValues(matrix1);
            }
            // Clearing valor and contructor ensures the getters treat the child as an array form.
            vg.setValor(null);
            vg.setContructor(null);
            vg2.setValor(null);
            vg2.setContructor(null);
            vg.setCounter(value.getCounter());
            vg2.setCounter(value2.getCounter());
            retorno.add(vg);
            retorno.add(vg2);
        } else {
            ValorGenetico vg = null;
            ValorGenetico vg2 = null;
            if (r.nextBoolean()) {
                vg = new ValorGenetico(value);
                vg2 = new ValorGenetico(value2);
            } else {
                vg = new ValorGenetico(value2);
                vg2 = new ValorGenetico(value);
            }
            retorno.add(vg);
            retorno.add(vg2);
        }

        return retorno;
    }

    /**
     * @return the valor
     */
    public String getValor() {
        return valor;
    }

    /**
     * @param valor the valor to set
     */
    public void setValor(String valor) {
        this.valor = valor;
    }

    /**
     * @return the contructor
     */
    public ConstructorGenetico getContructor() {
        return contructor;
    }

    /**
     * @param contructor the contructor to set
     */
    public void setContructor(ConstructorGenetico contructor) {
        this.contructor = contructor;
    }

    /**
     * Builds a random value of type tpgen, taken from members of tgen's class where method calls
     * are used. inicializando turns off the method-call path, and counter limits nesting. The
     * literal branches store ready-to-paste Java source in valor.
     */
    public static ValorGenetico generarRandomValorGenetico(Random r, TipoGenetico tpgen, TipoGenetico tgen, int maxInits, boolean inicializando, int counter) {
        ValorGenetico retorno = new ValorGenetico();
        retorno.setCounter(counter);
        boolean creado = false;
        
        // cre is in 0..99, so the method-call path below is tried when cre is 11..99, about 89 out
        // of 100 draws.
        int cre = r.nextInt(100);
        // A type equal to RandomValuesGeneration.cut gets cutName as its literal, and every other
        // branch is skipped.
        if (RandomValuesGeneration.cut.equals(tpgen)) {
            creado = true;
            retorno.valor = RandomValuesGeneration.cutName;
            retorno.setContructor(null);
        }
        // The method-call path needs counter above zero, because the call itself is generated with
        // counter-1.
        if (!creado && cre > 10 && !inicializando && counter>0) { //fuera de la inicializacion, a veces se obtiene el valor con un metodo que devuelve el tipo
            // getMethods lists the public methods of tgen's class, inherited ones included; they
            // are filtered to those whose return type can supply a tpgen value.
            Method[] ms = tgen.getClassJava().getMethods();
            Vector<Method> sm = new Vector<>();
            for (Method m : ms) {
                Type rtG = m.getGenericReturnType();                
                Class rtGc = m.getReturnType();
                // For array return types whose innermost component is a plain class, the generic
                // type is replaced with the raw return class, so the TipoGenetico built below sees
                // a simple array class.
                if(rtG instanceof GenericArrayTypeImpl){
                    Type rtG2 = rtG;
                    while(rtG2 instanceof GenericArrayTypeImpl){
                        rtG2 = ((GenericArrayTypeImpl)rtG2).getGenericComponentType();
                    }
                    if(rtG2 instanceof Class){
                        rtG = m.getReturnType();
                    }                    
                }
                // The raw return class must equal the wanted class exactly, and methods declared
                // on Object or Class are excluded.
                if (rtGc.equals(tpgen.getClassJava()) && !m.getDeclaringClass().getName().equals("java.lang.Object") && !m.getDeclaringClass().getName().equals("java.lang.Class")) {
                    TipoGenetico rtg = new TipoGenetico(rtG, rtGc, tgen, m, TipoGenetico.TIPORETORNO);
                    // Comparing declaring source as well as raw class makes generic return types
                    // match only when their rendered type text is the same as tpgen's.
                    if(rtg.getDeclaringSource().equals(tpgen.getDeclaringSource())){
                        sm.add(m);
                    }                    
                }
            }
            // When no method qualifies, creado stays false and the switch below builds a literal,
            // array or constructor instead.
            if (sm.size() > 0) {
                creado = true;
                int ism = r.nextInt(sm.size());
                Method mf = sm.get(ism);
                // The call consumes one level of the budget, so its own arguments are generated
                // with counter-1.
                LlamadaGenetica llm = LlamadaGenetica.generrarRandomLlamadaGenerica(r, mf, tgen, maxInits, inicializando, counter-1);
                retorno.setMetodo(llm);
            }
        }
        if (!creado) {
            switch (tpgen.getTipo()) {
                case TipoGenetico.BYTE: { // byte
                    byte by = RandomValuesGeneration.generateRandomByte(r);
                    retorno.setValor(by + "");
                    retorno.setContructor(null);
                    break;
                }
                case TipoGenetico.SHORT: { // short
                    short s = RandomValuesGeneration.generateRandomShort(r);
                    retorno.setValor(s + "");
                    retorno.setContructor(null);
                    break;
                }
                case TipoGenetico.INT: { // int
                    int i = RandomValuesGeneration.generateRandomInt(r);
                    retorno.setValor(i + "");
                    retorno.setContructor(null);
                    break;
                }
                case TipoGenetico.LONG: { // long
                    long l = RandomValuesGeneration.generateRandomLong(r);
                    retorno.setValor(l + "");
                    retorno.setContructor(null);
                    break;
                }
                case TipoGenetico.FLOAT: { // float
                    float fl = RandomValuesGeneration.generateRandomFloat(r);
                    // The (float) prefix makes the literal compile as a float; mutate strips
                    // exactly these 7 characters before parsing.
                    retorno.setValor("(float)" + fl + "");
                    retorno.setContructor(null);
                    break;
                }
                case TipoGenetico.DOUBLE: { // double
                    double d = RandomValuesGeneration.generateRandomDouble(r);
                    retorno.setValor(d + "");
                    retorno.setContructor(null);
                    break;
                }
                case TipoGenetico.CHAR: { // char
                    char c = RandomValuesGeneration.generateRandomChar(r);
                    // A single-quote character is escaped so the literal renders as a
                    // backslash-quote inside quotes and stays valid Java.
                    if (c == '\'') {
                        retorno.setValor("'\\" + c + "'");
                    } else {
                        retorno.setValor("'" + c + "'");
                    }
                    retorno.setContructor(null);
                    break;
                }
                case TipoGenetico.STRING: { // String
                    // nextInt(10)>1 holds for 2..9, so 8 out of 10 draws give a random string
                    // literal and 2 out of 10 give null.
                    if(r.nextInt(10)>1){
                        String st = RandomValuesGeneration.generateRandomString(r);                        
                        retorno.setValor("\"" + st + "\"");
                        retorno.setContructor(null);
                    } else {
                        retorno.setValor("null");
                        retorno.setContructor(null);
                    }                    
                    break;
                }
                case TipoGenetico.BOOLEAN: { // boolean
                    boolean b = RandomValuesGeneration.generateRandomBoolean(r);
                    retorno.setValor(b + "");
                    retorno.setContructor(null);
                    break;
                }
                case TipoGenetico.MATRIX: { // array
                    // An array is built 8 out of 10 times and only while counter is above zero;
                    // otherwise the value is the literal null.
                    if(r.nextInt(10)>1 && counter > 0){
                        Class subClass = tpgen.getClassJava().getComponentType();
                        // Element values are generated against the component class of the array
                        // type.
                        TipoGenetico subtipo = new TipoGenetico(subClass, subClass, tpgen,null, TipoGenetico.TIPOCLASE);
                        int lm = RandomValuesGeneration.generateRandomLongMatrix(r);
                        // Each of the lm slots is filled only with 8 out of 10 chance, so the
                        // array can be shorter than lm and even empty.
                        for (int k = 0; k < lm; k++) {
                            if(r.nextInt(10)>1){
                                // Elements are generated with inicializando set to true, so they
                                // never take the method-call path, and each one uses counter-1.
                                ValorGenetico vg2 = ValorGenetico.generarRandomValorGenetico(r, subtipo, tgen, maxInits, true, counter-1);
                                retorno.getMatrixValues().add(vg2);
                            }
                        }
                    } else {
                        retorno.setValor("null");
                        retorno.setContructor(null);
                    }   
                    break;
                }
                case TipoGenetico.OBJECT: { // objeto creado con constructor
                    // nextInt(100)>5 holds for 6..99, so a constructor is used 94 out of 100 times
                    // when the budget allows; otherwise the value is null.
                    if(r.nextInt(100)>5 && counter > 0){
                        ConstructorGenetico cgen = ConstructorGenetico.generateRandomConstructorGenetico(r, tpgen, maxInits, maxInits, counter-1);
                        retorno.setContructor(cgen);
                        retorno.setValor(null);
                    } else {
                        retorno.setValor("null");
                        retorno.setContructor(null);
                    }   
                    break;
                }
            }
        }
        return retorno;
    }

    /**
     * @return the matrixValues
     */
    public Vector<ValorGenetico> getMatrixValues() {
        return matrixValues;
    }

    /**
     * @param matrixValues the matrixValues to set
     */
    public void setMatrixValues(Vector<ValorGenetico> matrixValues) {
        this.matrixValues = matrixValues;
    }

    /**
     * Returns declaration statements that leave a variable named parname holding the value. A
     * literal gives a single line, constructor and method forms delegate, and an array declares
     * one variable per element, named parname_posN, before storing it into the array.
     */
    public String getSourceCode(String objectTocall, String parname, TipoGenetico t, String varsName) {
        String retorno = "";
        if (valor != null) {
            retorno += t.getDeclaringSource() + " " + parname + " = " + valor + ";\n";
        } else if (contructor != null) {
            retorno += contructor.getSourceCode(parname, varsName);
        } else if (metodo != null) {
            // A fresh Hashtable is passed on each call, so nothing recorded during one method
            // call's rendering carries over to another.
            retorno += metodo.getSourceCode(objectTocall, parname, new Hashtable<>(), varsName);
        } else {
            TipoGenetico subTipo = null;
            Type tipoj = t.getTipoJava();
            Class calssj = t.getClassJava();
            // The component type is taken from the Class when the array type is raw, or from the
            // GenericArrayType when it is generic; any other Type kind would fail the cast.
            if (tipoj instanceof Class) {
                subTipo = new TipoGenetico(((Class) tipoj).getComponentType(), calssj, t, null, TipoGenetico.TIPOCLASE);
            } else {
                subTipo = new TipoGenetico(((GenericArrayType) tipoj).getGenericComponentType(), calssj, t, null, TipoGenetico.TIPOCLASE);
            }
            String tipo = t.getDeclaringSource();
            // The size is spliced into the first pair of brackets. Example: type int[][] with 2
            // elements gives pos 3, so the text is int[ + 2 + ][] and the line reads int[][] p =
            // new int[2][];.
            int pos = tipo.indexOf("[]");
            retorno += tipo + " " + parname + " = new " + tipo.substring(0, pos + 1) + matrixValues.size() + tipo.substring(pos + 1) + ";\n";
            int i = 0;
            // Each element is declared before it is stored, so array elements may themselves be
            // constructors, calls or nested arrays.
            for (ValorGenetico vg : matrixValues) {
                retorno += vg.getSourceCode(objectTocall, parname + "_pos" + i, subTipo, varsName);
                retorno += parname + "[" + i + "] = " + parname + "_pos" + i + ";\n";
                i++;
            }
        }
        return retorno;
    }
    
    /**
     * Same structure as getSourceCode, but the constructor and method forms use their ToClean
     * renderings, and array elements recurse into this method.
     */
    public String getSourceCodeToClean(String objectTocall, String parname, TipoGenetico t, String varsName) {
        String retorno = "";
        if (valor != null) {
            retorno += t.getDeclaringSource() + " " + parname + " = " + valor + ";\n";
        } else if (contructor != null) {
            retorno += contructor.getSourceCodeToClean(parname, varsName);
        } else if (metodo != null) {
            retorno += metodo.getSourceCodeToClean(objectTocall, parname, new Hashtable<>(), varsName);
        } else {
            TipoGenetico subTipo = null;
            Type tipoj = t.getTipoJava();
            Class calssj = t.getClassJava();
            if (tipoj instanceof Class) {
                subTipo = new TipoGenetico(((Class) tipoj).getComponentType(), calssj, t, null, TipoGenetico.TIPOCLASE);
            } else {
                subTipo = new TipoGenetico(((GenericArrayType) tipoj).getGenericComponentType(), calssj, t, null, TipoGenetico.TIPOCLASE);
            }
            String tipo = t.getDeclaringSource();
            int pos = tipo.indexOf("[]");
            retorno += tipo + " " + parname + " = new " + tipo.substring(0, pos + 1) + matrixValues.size() + tipo.substring(pos + 1) + ";\n";
            int i = 0;
            for (ValorGenetico vg : matrixValues) {
                retorno += vg.getSourceCodeToClean(objectTocall, parname + "_pos" + i, subTipo, varsName);
                retorno += parname + "[" + i + "] = " + parname + "_pos" + i + ";\n";
                i++;
            }
        }
        return retorno;
    }
    
    /**
     * Renders like getSourceCode, but every variable name goes through vars.getVarName and every
     * line starts with tab; ex is passed on to the constructor and method renderings.
     */
    public String getSourceCodeCleaned(String objectTocall, String parname, TipoGenetico t, String varsName, VarsNamesGenerator vars, Hashtable<String, String> ex, String tab) {
        String retorno = "";
        if (valor != null) {
            String parnameClean = vars.getVarName(parname);
            // The literal cut is itself mapped through vars, so a reference to that variable is
            // renamed the same way as the declarations.
            if (valor.equals("cut")){
                String valorClean = vars.getVarName(valor);
                retorno += tab + t.getDeclaringSource() + " " + parnameClean + " = " + valorClean + ";\n";
            } else {
                retorno += tab + t.getDeclaringSource() + " " + parnameClean + " = " + valor + ";\n";
            }
        } else if (contructor != null) {
            retorno += contructor.getSourceCodeCleaned(parname, varsName, vars, ex, tab);
        } else if (metodo != null) {
            retorno += metodo.getSourceCodeCleaned(objectTocall, parname, new Hashtable<>(), varsName, vars, ex, tab);
        } else {
            TipoGenetico subTipo = null;
            Type tipoj = t.getTipoJava();
            Class calssj = t.getClassJava();
            if (tipoj instanceof Class) {
                subTipo = new TipoGenetico(((Class) tipoj).getComponentType(), calssj, t, null, TipoGenetico.TIPOCLASE);
            } else {
                subTipo = new TipoGenetico(((GenericArrayType) tipoj).getGenericComponentType(), calssj, t, null, TipoGenetico.TIPOCLASE);
            }
            String tipo = t.getDeclaringSource();
            int pos = tipo.indexOf("[]");
            // The array variable and each element variable are mapped before use, so the
            // declaration, the element lines and the assignments all use the same mapped names.
            String parnameClean = vars.getVarName(parname);
            retorno += tab + tipo + " " + parnameClean + " = new " + tipo.substring(0, pos + 1) + matrixValues.size() + tipo.substring(pos + 1) + ";\n";
            int i = 0;
            for (ValorGenetico vg : matrixValues) {
                String parname_posClean = vars.getVarName(parname + "_pos" + i);
                retorno += vg.getSourceCodeCleaned(objectTocall, parname_posClean, subTipo, varsName, vars, ex, tab);
                retorno += tab + parnameClean + "[" + i + "] = " + parname_posClean + ";\n";
                i++;
            }
        }
        return retorno;
    }
    
    /**
     * Same rendering as getSourceCodeCleaned, with oracleTest passed to the constructor and method
     * forms and no ex table.
     */
    public String getSourceCodeWithOracles(TestCaseSugerenceT oracleTest, String objectTocall, String parname, TipoGenetico t, String varsName, VarsNamesGenerator vars, String tab) {
        String retorno = "";
        if (valor != null) {
            String parnameClean = vars.getVarName(parname);
            if (valor.equals("cut")){
                String valorClean = vars.getVarName(valor);
                retorno += tab + t.getDeclaringSource() + " " + parnameClean + " = " + valorClean + ";\n";
            } else {
                retorno += tab + t.getDeclaringSource() + " " + parnameClean + " = " + valor + ";\n";
            }            
        } else if (contructor != null) {
            retorno += contructor.getSourceCodeWithOracles(oracleTest, parname, varsName, vars, tab);
        } else if (metodo != null) {
            retorno += metodo.getSourceCodeWithOracles(oracleTest, objectTocall, parname, new Hashtable<>(), varsName, vars, tab);
        } else {
            TipoGenetico subTipo = null;
            Type tipoj = t.getTipoJava();
            Class calssj = t.getClassJava();
            if (tipoj instanceof Class) {
                subTipo = new TipoGenetico(((Class) tipoj).getComponentType(), calssj, t, null, TipoGenetico.TIPOCLASE);
            } else {
                subTipo = new TipoGenetico(((GenericArrayType) tipoj).getGenericComponentType(), calssj, t, null, TipoGenetico.TIPOCLASE);
            }
            String tipo = t.getDeclaringSource();
            int pos = tipo.indexOf("[]");
            String parnameClean = vars.getVarName(parname);
            retorno += tab + tipo + " " + parnameClean + " = new " + tipo.substring(0, pos + 1) + matrixValues.size() + tipo.substring(pos + 1) + ";\n";
            int i = 0;
            for (ValorGenetico vg : matrixValues) {
                String parname_posClean = vars.getVarName(parname + "_pos" + i);
                retorno += vg.getSourceCodeWithOracles(oracleTest, objectTocall, parname_posClean, subTipo, varsName, vars, tab);
                retorno += tab + parnameClean + "[" + i + "] = " + parname_posClean + ";\n";
                i++;
            }
        }
        return retorno;
    }

    /**
     * @return the metodo
     */
    public LlamadaGenetica getMetodo() {
        return metodo;
    }

    /**
     * @param metodo the metodo to set
     */
    public void setMetodo(LlamadaGenetica metodo) {
        this.metodo = metodo;
    }

    /**
     * Returns a new value derived from value, which is left unmodified except that unchanged array
     * elements are shared. prov is a percentage used as the chance of structural changes. The
     * result keeps the counter of value.
     */
    public static ValorGenetico mutate(Random r, ValorGenetico value, TipoGenetico tpgen, TipoGenetico tgen, int prov, int maxInits, boolean inicializando) {
        ValorGenetico retorno = new ValorGenetico();
        retorno.setCounter(value.getCounter());
        if (value.getContructor() != null) {
            // maxInits is passed twice here, matching the way generarRandomValorGenetico calls
            // generateRandomConstructorGenetico.
            ConstructorGenetico cmut = ConstructorGenetico.mutate(value.getContructor(), r, prov, maxInits, maxInits);
            retorno.setContructor(cmut);
            retorno.setValor(null);
        } else if (value.getMetodo() != null) {
            LlamadaGenetica llmut = LlamadaGenetica.mutate(value.getMetodo(), r, inicializando, prov, maxInits);
            retorno.setMetodo(llmut);
            retorno.setValor(null);
        } else if (value.getMatrixValues().size() > 0) {
            Class subClass = tpgen.getClassJava().getComponentType();
            TipoGenetico subtipo = new TipoGenetico(subClass, subClass, tpgen, null, TipoGenetico.TIPOCLASE);
            for (ValorGenetico vm : value.getMatrixValues()) {
                // With prov percent chance an element is edited structurally. Example: prov 30 and
                // 4 elements gives about 1.2 structural edits on average, and each edit drops the
                // element, replaces it or keeps it and appends a new one, so the length can shrink
                // or grow.
                if (r.nextInt(100) < prov) {
                    int km = r.nextInt(3);
                    switch (km) {
                        case 0:
                            // lo borramos
                            break;
                        // Replacement: the old element is discarded, and a fresh one is generated
                        // at the same nesting budget as the parent value.
                        case 1: {
                            ValorGenetico vnew = ValorGenetico.generarRandomValorGenetico(r, subtipo, tgen, maxInits, true, value.getCounter());
                            retorno.getMatrixValues().add(vnew);
                            break;
                        }
                        // Insertion: the original element is kept, as a shared reference, and a
                        // fresh element is added right after it.
                        case 2: {
                            retorno.getMatrixValues().add(vm);
                            ValorGenetico vnew = ValorGenetico.generarRandomValorGenetico(r, subtipo, tgen, maxInits, true, value.getCounter());
                            retorno.getMatrixValues().add(vnew);
                            break;
                        }
                    }

                } else {
                    // Elements that are not edited structurally are mutated recursively, so every
                    // surviving element is a new object except in case 2.
                    ValorGenetico vmut = ValorGenetico.mutate(r, vm, subtipo, tgen, prov, maxInits, inicializando);
                    retorno.getMatrixValues().add(vmut);
                }
            }
        } else {
            // Literal forms are parsed back from valor, so valor must hold the text written by
            // generarRandomValorGenetico for the same tpgen.
            switch (tpgen.getTipo()) {
                case TipoGenetico.BYTE: { // byte
                    byte by = Byte.parseByte(value.getValor());
                    int inc = RandomValuesGeneration.generateRandomIncrementByte(r);
                    // mk picks one of three moves with equal chance: add the increment, subtract
                    // it, or negate the value.
                    int mk = r.nextInt(3);
                    if (mk == 0) {
                        try {
                            by += inc;
                        } catch (Throwable e) {
                            by = Byte.MAX_VALUE;
                        }
                    } else if (mk == 1) {
                        try {
                            by -= inc;
                        } catch (Throwable e) {
                            by = Byte.MIN_VALUE;
                        }
                    } else {
                        by = (byte) -by;
                    }
                    retorno.setValor(by + "");
                    retorno.setContructor(null);
                    break;
                }
                case TipoGenetico.SHORT: { // short
                    int mk = r.nextInt(3);
                    short s = Short.parseShort(value.getValor());
                    int inc = RandomValuesGeneration.generateRandomIncrement(r);
                    if (mk == 0) {
                        try {
                            s += inc;
                        } catch (Throwable e) {
                            s = Short.MAX_VALUE;
                        }
                    } else if (mk == 1) {
                        try {
                            s -= inc;
                        } catch (Throwable e) {
                            s = Short.MIN_VALUE;
                        }
                    } else {
                        s = (short) -s;
                    }
                    retorno.setValor(s + "");
                    retorno.setContructor(null);
                    break;
                }
                case TipoGenetico.INT: { // int
                    int i = Integer.parseInt(value.getValor());
                    int inc = RandomValuesGeneration.generateRandomIncrement(r);
                    int mk = r.nextInt(3);
                    if (mk == 0) {
                        try {
                            i += inc;
                        } catch (Throwable e) {
                            i = Integer.MAX_VALUE;
                        }
                    } else if (mk == 1) {
                        try {
                            i -= inc;
                        } catch (Throwable e) {
                            i = Integer.MIN_VALUE;
                        }
                    } else {
                        i = -i;
                    }
                    retorno.setValor(i + "");
                    retorno.setContructor(null);
                    break;
                }
                case TipoGenetico.LONG: { // long
                    long l = Long.parseLong(value.getValor());
                    int inc = RandomValuesGeneration.generateRandomIncrement(r);
                    int mk = r.nextInt(3);
                    if (mk == 0) {
                        try {
                            l += inc;
                        } catch (Throwable e) {
                            l = Long.MAX_VALUE;
                        }
                    } else if (mk == 1) {
                        try {
                            l -= inc;
                        } catch (Throwable e) {
                            l = Long.MIN_VALUE;
                        }

                    } else {
                        l = -l;
                    }

                    retorno.setValor(l + "");
                    retorno.setContructor(null);
                    break;
                }
                case TipoGenetico.FLOAT: { // float
                    // substring(7) drops the (float) prefix, which is 7 characters long, before
                    // parsing.
                    float fl = Float.parseFloat(value.getValor().substring(7));//quitamos el (float) delate
                    double incf = RandomValuesGeneration.generateRandomIncrementFloating(r);
                    int mk = r.nextInt(3);
                    if (mk == 0) {
                        try {
                            fl += incf;
                        } catch (Throwable e) {
                            fl = Float.MAX_VALUE;
                        }
                    } else if (mk == 1) {
                        try {
                            fl -= incf;
                        } catch (Throwable e) {
                            fl = Float.MIN_VALUE;
                        }
                    } else {
                        fl = -fl;
                    }
                    retorno.setValor("(float)" + fl + "");
                    retorno.setContructor(null);
                    break;
                }
                case TipoGenetico.DOUBLE: { // double
                    double d = Double.parseDouble(value.getValor());
                    double incf = RandomValuesGeneration.generateRandomIncrementFloating(r);
                    int mk = r.nextInt(3);
                    if (mk == 0) {
                        try {
                            d += incf;
                        } catch (Throwable e) {
                            d = Double.MAX_VALUE;
                        }
                    } else if (mk == 1) {
                        try {
                            d -= incf;
                        } catch (Throwable e) {
                            d = Double.MIN_VALUE;
                        }
                    } else {
                        d = -d;
                    }
                    retorno.setValor(d + "");
                    retorno.setContructor(null);
                    break;
                }
                // Char and String values are drawn fresh rather than altered, using the same rules
                // and odds as in generarRandomValorGenetico.
                case TipoGenetico.CHAR: { // char
                    char c = RandomValuesGeneration.generateRandomChar(r);
                    if (c == '\'') {
                        retorno.setValor("'\\" + c + "'");
                    } else {
                        retorno.setValor("'" + c + "'");
                    }
                    retorno.setContructor(null);
                    break;
                }
                case TipoGenetico.STRING: { // String
                    if(r.nextInt(10)>1){
                        String st = RandomValuesGeneration.generateRandomString(r);                        
                        retorno.setValor("\"" + st + "\"");
                        retorno.setContructor(null);
                    } else {
                        retorno.setValor("null");
                        retorno.setContructor(null);
                    }                    
                    break;
                }
                case TipoGenetico.BOOLEAN: { // boolean
                    // Booleans have only one possible change, so the value is always flipped.
                    boolean b = Boolean.parseBoolean(value.getValor());
                    b = !b;
                    retorno.setValor(b + "");
                    retorno.setContructor(null);
                    break;
                }
                case TipoGenetico.MATRIX: { // array
                    // An empty array or null array is rebuilt with prov percent chance while the
                    // budget allows; unlike generation, every one of the lm slots is filled here.
                    if(r.nextInt(100)<prov && value.getCounter()>0){
                        Class subClass = tpgen.getClassJava().getComponentType();
                        TipoGenetico subtipo = new TipoGenetico(subClass, subClass, tpgen, null, TipoGenetico.TIPOCLASE);
                        int lm = RandomValuesGeneration.generateRandomLongMatrix(r);
                        for (int k = 0; k < lm; k++) {
                            ValorGenetico vg2 = ValorGenetico.generarRandomValorGenetico(r, subtipo, tgen, maxInits, true, value.getCounter());
                            retorno.getMatrixValues().add(vg2);
                        }
                    } else {
                        retorno.setValor("null");
                        retorno.setContructor(null);
                    }
                    break;
                }
                case TipoGenetico.OBJECT: { // objeto creado con constructor
                    // A null object or one with no constructor is given a new random constructor
                    // with prov percent chance; otherwise it becomes the literal null.
                    if(r.nextInt(100)<prov && value.getCounter()>0){
                        ConstructorGenetico cgen = ConstructorGenetico.generateRandomConstructorGenetico(r, tpgen, maxInits, maxInits, value.getCounter()-1);
                        retorno.setContructor(cgen);
                        retorno.setValor(null);
                    } else {
                        retorno.setValor("null");
                        retorno.setContructor(null);
                    }      
                    break;
                }
            }
        }
        return retorno;
    }
    
    /**
     * Structural equality: valor, constructor and method are compared with null matched only by
     * null, then arrays by size and element by element. counter and idHash are ignored.
     */
    @Override
    public boolean equals(Object o){
        if(!(o instanceof ValorGenetico)){
            return false;
        }
        ValorGenetico vg = (ValorGenetico) o;
        boolean ret= true;
        if(valor == null){
            if(vg.getValor() != null){
                ret = false;
            } 
        } else {
            if(vg.getValor() != null){
                ret = valor.equals(vg.getValor());
            } else {
                ret = false;
            }            
        }
        if(ret){
            if(contructor == null){
                if(vg.getContructor() != null){
                    ret = false;
                } 
            } else {
                if(vg.getContructor() != null){
                    ret = contructor.equals(vg.getContructor());
                } else {
                    ret = false;
                }            
            }
        }
        if(ret){
            if(metodo == null){
                if(vg.getMetodo() != null){
                    ret = false;
                } 
            } else {
                if(vg.getMetodo() != null){
                    ret = metodo.equals(vg.getMetodo());
                } else {
                    ret = false;
                }            
            }
        }
        if(ret){
            // The size check comes first, so the indexed loop below never reads past the end of
            // the other vector.
            ret = matrixValues.size() == vg.getMatrixValues().size();
        }
        if(ret){
            for (int i=0; i< matrixValues.size() && ret; i++){
                ret = matrixValues.get(i).equals(vg.getMatrixValues().get(i));
            }
        }
        return ret;
    }
    
    /**
     * Text id built from the first form that is set; an array concatenates its element ids in
     * index order with no separator, and an empty array yields an empty string.
     */
    public String getId(){
        String retorno = "";
        if (valor != null) {
            retorno += valor;
        } else if (contructor != null) {
            retorno += contructor.getId();
        } else if (metodo != null) {
            retorno += metodo.getId();
        } else {
            for (ValorGenetico vg : matrixValues) {
                retorno += vg.getId();
            }
        }
        return retorno;
    }
    
    /**
     * @return the counter
     */
    public int getCounter() {
        return counter;
    }

    /**
     * @param counter the counter to set
     */
    public void setCounter(int counter) {
        this.counter = counter;
    }
    
    /**
     * Labels this value and its nested parts from the prefix idHash. Example: prefix p on an array
     * holding the literals 1 and 2 gives p_V for the array and p_V_MX0_V_1 and p_V_MX1_V_2 for the
     * elements.
     */
    public void setIdHash(String idHash) {
        if (valor != null) {
            this.idHash = idHash + "_V_" + valor;
        } else if (contructor != null) {
            this.idHash = idHash  + "_V";
            // The constructor and method forms receive this value's own label as their prefix, so
            // their labels extend it.
            contructor.setIdHash(this.idHash);
        } else if (metodo != null){
            this.idHash = idHash + "_V";
            metodo.setIdHash(this.idHash);
        } else {
            this.idHash = idHash + "_V";
            // Elements get their index in the label, so equal elements at different positions
            // still get different labels.
            for (int i = 0; i < matrixValues.size(); i++) {
                ValorGenetico vm = matrixValues.get(i);
                vm.setIdHash(this.idHash + "_MX" + i);
            }
        }
        
    }

    /**
     * Passes the running number l through every nested constructor and method call in depth-first,
     * index order and returns the updated number. Literals leave it unchanged, as does an empty
     * array.
     */
    public int computeIdLlamadas(int l) {
        if (valor != null) {
        } else if (contructor != null) {
            l = contructor.computeIdLlamadas(l);
        } else if (metodo != null){
            l = metodo.computeIdLlamadas(l);
        } else {
            for (int i = 0; i < matrixValues.size(); i++) {
                ValorGenetico vm = matrixValues.get(i);
                l = vm.computeIdLlamadas(l);
            }
        }
        return l;
    }
    
}
