/*
 * Compares one original execution log line with its mutated counterpart and records each
 * difference in a tree of suggestion objects kept in the tests table, grouped first by test case
 * and then by call. createOracleSugerence splits each log into tagged fields (object, arguments,
 * return, locals, exceptions) and matches them by key. It passes differing object values to
 * interpreteOCA and differing basic values to interpreteFCA, and these recurse through array
 * elements and fields. Numeric ids in the logs are resolved through the dictionary passed on each
 * call, and every value touched is tagged with that call's mutant id. Each call overwrites the
 * stored dictionary and mutant id, which the recursive helpers read.
 */
package solnerel.oracleAssistance.dominio.interpreter;

import java.util.Hashtable;
import java.util.Vector;

public class OracleLogInterpreter {
	/**
	 * Replaces the accumulated results, and later calls add into the given table.
	 */
	public void setTests(Hashtable<String, TestCaseSugerence> t){
		this.tests=t;
	}
	/**
	 * Results keyed by test case name; they accumulate across calls to createOracleSugerence.
	 */
	private Hashtable<String,TestCaseSugerence> tests =new Hashtable<String, TestCaseSugerence>();
	/**
	 * Dictionary and mutant id of the current createOracleSugerence call, read by interpreteOCA
	 * and interpreteFCA.
	 */
	private Hashtable<Integer,String> diccionario;
	private String idM;
	/**
	 * The test name and call id are read from the original log only; the mutated log is just
	 * trimmed to its first '#' so that its fields line up with the original's.
	 */
	public void createOracleSugerence(String mutLog,String oriLog,Hashtable<Integer,String> d,String idM){
		this.diccionario=d;
		this.idM=idM;
		// Identical logs carry no difference, so nothing is recorded, not even the test case.
		if(!oriLog.equals(mutLog)){
			//Buscamos el nombre del testCase al que pertenece la llamada
			int initIndex=oriLog.indexOf(':')+1;
			int finIndex=oriLog.indexOf('$');
			String nameTests=oriLog.substring(initIndex, finIndex);
			TestCaseSugerence tcs=null;
			// Reuses an existing test case, so repeated logs of the same test build into one
			// entry.
			if((tcs= tests.get(nameTests))==null){
				tcs= new TestCaseSugerence(nameTests);
				tests.put(nameTests, tcs);
			}
			//creamos o sacamos la llamada pertinente
			oriLog=oriLog.substring(oriLog.indexOf('$')+1);
			mutLog=mutLog.substring(mutLog.indexOf('$')+1);
			initIndex=oriLog.indexOf('$')+1;
			finIndex=oriLog.indexOf('#');
			// The call id is a dictionary key, and the resolved name identifies the call inside
			// the test case.
			int idll=Integer.parseInt(oriLog.substring(initIndex, finIndex));
			String llamadaName=diccionario.get(idll);
			LlamadaSugerence llamada=null;
			if((llamada=tcs.getLlamada(llamadaName))==null){
				llamada=new LlamadaSugerence(llamadaName);
				tcs.addLlamada(llamada);
			}
			// Keeps the '#' so that each '%'-separated field still starts with its '#' tag.
			oriLog=oriLog.substring(oriLog.indexOf('#'));
			mutLog=mutLog.substring( mutLog.indexOf('#'));
			//Empieza a interpretar los logs original y mutado
			//Primero divide por campos la original
			String[] oris=oriLog.split("%");
			String[] muts=mutLog.split("%");
			Hashtable<String,String> oriLogT=new Hashtable<String, String>();
			Hashtable<String,String> mutLogT=new Hashtable<String, String>();
			// Each field becomes a key/value pair: "#o", "#r" and "#e" give keys "o", "r" and "e"
			// ("#e" values start at index 3). "#aN{...}" gives key "aN" with the value from '{'.
			// "#l..." gives a key that ends at '{' for object locals, or at the first ':' after
			// index 3 otherwise. Fields with other tags are dropped. Example: "#a2{5_9}" gives key
			// "a2" and value "{5_9}".
			for(String oril: oris){
				if(oril.startsWith("#o")){
					oriLogT.put("o", oril.substring(2));
				}else if(oril.startsWith("#a")){
					int index=oril.indexOf('{');
					String k=oril.substring(1, index);
					oriLogT.put(k, oril.substring(index));
				}else if(oril.startsWith("#r")){
					oriLogT.put("r", oril.substring(2));
				}else if(oril.startsWith("#l")){
					int index;
					// A trailing '}' marks an object value, whose text starts at '{'.
					if(oril.endsWith("}")){
						index=oril.indexOf('{');
						
					}else{
						index=oril.indexOf(':',3);
					}
					String k=oril.substring(1, index);
					oriLogT.put(k, oril.substring(index));
				}else if(oril.startsWith("#e")){
					oriLogT.put("e", oril.substring(3,oril.length()));
				}
			}
			// Same parsing for the mutated log, so both tables use the same keys.
			for(String oril: muts){
				if(oril.startsWith("#o")){
					mutLogT.put("o", oril.substring(2,oril.length()));
				}else if(oril.startsWith("#a")){
					int index=oril.indexOf('{');
					String k=oril.substring(1, index);
					mutLogT.put(k, oril.substring(index,oril.length()));
				}else if(oril.startsWith("#r")){
					mutLogT.put("r", oril.substring(2));
				}else if(oril.startsWith("#l")){
					int index;
					if(oril.endsWith("}")){
						index=oril.indexOf('{');
						
					}else{
						index=oril.indexOf(':',3);
					}
					String k=oril.substring(1, index);
					mutLogT.put(k, oril.substring(index,oril.length()));
				}else if(oril.startsWith("#e")){
					mutLogT.put("e", oril.substring(3, oril.length()));
				}
			}
			//Empieza a recorrer los campos encontrados en el lOG original y se intenta interpretar el log mutado
			String fori;
			String fmut;
			// Each original key is removed from the mutated table as it is matched, so after this
			// loop that table only holds fields absent from the original. A field is interpreted
			// only when the mutated log also has it and its text differs.
			for(String key:oriLogT.keySet()){
				fori=oriLogT.get(key);
				fmut=mutLogT.remove(key);
				if(key.equals("o")&&!fori.equals(fmut)&&fmut!=null){//variable objeto
					// The value already stored for the call may be null, and interpreteOCA then
					// creates it.
					ValorObjeto vo=(ValorObjeto)llamada.getObjeto();
					vo=interpreteOCA(fori, fmut, vo);
					llamada.setObjeto(vo);
					
				}else if(key.startsWith("a")&&!fori.equals(fmut)&&fmut!=null){//variable agumento
					// Key "a2" means argument position 2.
					int posA=Integer.parseInt(key.substring(1));
					ValorObjeto vo=(ValorObjeto)llamada.getArg(posA);
					vo=interpreteOCA(fori, fmut, vo);
					llamada.getArgs().put(posA, vo);
					
				}else if(key.startsWith("r")&&!fori.equals(fmut)&&fmut!=null){//retorno
					// A return value ending in '}' is an object value; anything else is a basic
					// value.
					if(fori.endsWith("}")){
						@SuppressWarnings("unused")
						ValorObjeto vo=(ValorObjeto)llamada.getRetorno();
						vo=interpreteOCA(fori, fmut, vo);
						llamada.setRetorno(vo);
					}else{
						@SuppressWarnings("unused")
						ValorBasico vo=(ValorBasico)llamada.getRetorno();
						vo=interpreteFCA(fori, fmut, vo);
						llamada.setRetorno(vo);
					}
					
				}else if(key.startsWith("l")&&!fori.equals(fmut)&&fmut!=null){//Local
					// The digits after the key's third character are the dictionary id of the
					// local's name, and locals are stored under that name.
					int idLocal=Integer.parseInt(key.substring(3));
					String localName=diccionario.get(idLocal);
					if(fori.endsWith("}")){
						@SuppressWarnings("unused")
						ValorObjeto vo=(ValorObjeto)llamada.getLocal(localName);
						vo=interpreteOCA(fori, fmut, vo);
						llamada.getLocales().put(localName, vo);
					}else{
						@SuppressWarnings("unused")
						ValorBasico vo=(ValorBasico)llamada.getLocal(localName);
						vo=interpreteFCA(fori, fmut, vo);
						llamada.getLocales().put(localName, vo);
					}
					
				}else if(key.startsWith("e")&&!fori.equals(fmut)&&fmut!=null){//Excepcion
					// The exception field holds three dictionary ids separated by ':' (type,
					// message type and message), taken from the mutated text; "4:6:8" gives ids 4,
					// 6 and 8.
					int index=fmut.indexOf(':');
					int indexM=fmut.indexOf(':', index+1);
					int idTipo=Integer.parseInt(fmut.substring(0, index));
					int idTipoMesn=Integer.parseInt(fmut.substring(index+1, indexM));
					int idMensaje=Integer.parseInt(fmut.substring(indexM+1));
					String tipo=diccionario.get(idTipo);
					@SuppressWarnings("unused")
					String tipoMensaje=diccionario.get(idTipoMesn);
					String mensaje=diccionario.get(idMensaje);
					// Exceptions are keyed by type, a tab and the message, so the same exception
					// seen under several mutants is one entry collecting all their ids.
					ValorException ve=(ValorException)llamada.getException(tipo+"\t"+mensaje);
					if(ve==null){// si la excepcion no se había obtenido anteriormente
						ve=new ValorException(tipo);
						ve.setMensaje(mensaje);
					}
					ve.addidM(idM);
					// Set when both logs have an exception field and their texts differ.
					ve.setLaunched(true);
					llamada.getExcepcions().put(tipo+"\t"+mensaje, ve);
				}
			}
			//si al final quedan atributos en el logMutado pue no se encuentran en original
			String mutl;
			// Only leftover exception fields are handled; other keys found only in the mutated log
			// are ignored.
			for(String key:mutLogT.keySet()){
				mutl=mutLogT.get(key);
				if(key.startsWith("e")){//nueva posible excepción
					int index=mutl.indexOf(':');
					int indexM=mutl.indexOf(':', index+1);
					int idTipo=Integer.parseInt(mutl.substring(0, index));
					int idTipoMesn=Integer.parseInt(mutl.substring(index+1, indexM));
					int idMensaje=Integer.parseInt(mutl.substring(indexM+1));
					String tipo=diccionario.get(idTipo);
					@SuppressWarnings("unused")
					String tipoMensaje=diccionario.get(idTipoMesn);
					String mensaje=diccionario.get(idMensaje);
					ValorException ve=(ValorException)llamada.getException(tipo+"\t"+mensaje);
					if(ve==null){// si la excepcion no se había obtenido anteriormente
						ve=new ValorException(tipo);
						ve.setMensaje(mensaje);
					}
					ve.addidM(idM);
					// An exception present only in the mutated log is recorded with launched set
					// to false.
					ve.setLaunched(false);
					llamada.getExcepcions().put(tipo+"\t"+mensaje, ve);
					
				}
			}

		}
	}
	/**
	 * Compares an original and a mutated object value and merges the difference into v, creating v
	 * when it is null. Values are brace-wrapped: "{m:T_O:...}" for arrays, text ending ":n}" for
	 * null, "{T_O(...)}" with fields, or "{T_O}" with only ids. T is the type's dictionary id and
	 * O is an object id. Returns v, which stays null when both sides are null and none was passed.
	 */
	private ValorObjeto interpreteOCA(String ori, String mut,
			ValorObjeto v) {
		if(ori.startsWith("{m:")){//array
			if(ori.endsWith(":}")){//array vacío
				if(v==null){
					// Example: "{m:12_7:}" gives "12_7", so the type is dictionary[12] and the
					// object id is 7.
					String[] ids=ori.substring(3, ori.length()-2).split("_");
					int idO=Integer.parseInt(ids[1]);
					int idT=Integer.parseInt(ids[0]);
					String vType=diccionario.get(idT);
					v=new ValorObjeto(vType, idO);
				}
				// An empty original array is flagged as empty in both runs, whatever the mutated
				// text.
				v.setMatrizVacia(true);
				v.setMatrizOriginalVacía(true);
				v.addidM(idM);
				return v;
			}else{//array no vacío
				if(!mut.endsWith(":}")){//Mutado has a value
					if(v==null){
						int finIndex=ori.indexOf(":",3);
						String[] ids=ori.substring(3, finIndex).split("_");
						int idO=Integer.parseInt(ids[1]);
						int idT=Integer.parseInt(ids[0]);
						String vType=diccionario.get(idT);
						v=new ValorObjeto(vType, idO);
					}
					//Array not empty
					int iniIndexO=ori.indexOf(":",3)+1;
					int iniIndexM=mut.indexOf(":",3)+1;
					String ocamsSO=ori.substring(iniIndexO, ori.length()-1);
					String ocamsSM=mut.substring(iniIndexM, mut.length()-1);
					boolean objeto=false;
					// This one check on the original list decides how every element of both lists
					// is parsed.
					if(ocamsSO.endsWith("})")){//contiene objetos
						objeto=true;
					}
					// Each element comes back as '(' plus position plus value; "(3:x" gives
					// position 3 and value ":x", and object elements split at '{' instead of ':'.
					String[] OCAMSOM=separarParentesis(ocamsSO);
					String[] OCAMSMM=separarParentesis(ocamsSM);
					Hashtable<Integer, String> oocamsT=new Hashtable<Integer, String>();
					Hashtable<Integer, String> mocamsT=new Hashtable<Integer, String>();
					int pos;
					int index;
					for(String ocamo: OCAMSOM){
						if(objeto){
							index=ocamo.indexOf("{");	
						}else{
							index=ocamo.indexOf(":");
						}
						
						pos=Integer.parseInt(ocamo.substring(1, index));
						oocamsT.put(pos, ocamo.substring(index));
					}
					for(String ocamo:OCAMSMM){
						if(objeto){
							index=ocamo.indexOf("{");
						}else{
							index=ocamo.indexOf(":");
						}
						pos=Integer.parseInt(ocamo.substring(1,index));
						mocamsT.put(pos, ocamo.substring(index));
					}
					
					// Each matched position is removed from the mutated table, so afterwards it
					// holds only positions that exist only in the mutated array.
					for(int k:oocamsT.keySet()){
						String oriV=oocamsT.get(k);
						String mutV=mocamsT.get(k);
						String[] ids;
						int idO;
						int idT;
						String vType;
						// A position present in the original but missing from the mutated array is
						// recorded as null in the mutant and non-null in the original.
						if(mutV==null && objeto){//or position has dissapeared
							ValorObjeto vpos=(ValorObjeto)v.getPosMatrix(k);
							if(vpos==null){
								
								if(oriV.startsWith("{m:")){
									int finIndex=oriV.indexOf(":",3);
									ids=oriV.substring(3, finIndex).split("_");
									idO=Integer.parseInt(ids[1]);
									idT=Integer.parseInt(ids[0]);
									vType=diccionario.get(idT);
									vpos=new ValorObjeto(vType, idO);
								}else{
									int finIndex;
									// Ids end at ':' for a null element, at '(' for one with
									// fields, and at '}' otherwise.
									if(oriV.endsWith(":n}")){
										finIndex=oriV.indexOf(":");
										ids=oriV.substring(1, finIndex).split("_");
									}else if(oriV.endsWith(")}")){
										finIndex=oriV.indexOf("(");
										ids=oriV.substring(1, finIndex).split("_");
									}else{
										finIndex=oriV.indexOf("}");
										ids=oriV.substring(1, finIndex).split("_");
									}
									idO=Integer.parseInt(ids[1]);
									idT=Integer.parseInt(ids[0]);
									vType=diccionario.get(idT);
									vpos=new ValorObjeto(vType, idO);
								}
								v.addVMAtrix(k, vpos);
							}
							vpos.setNulidad(true);
							vpos.setOriginalNull(false);
							vpos.addidM(idM);
						}else if(mutV==null && !objeto){
							ValorBasico vpos=(ValorBasico)v.getPosMatrix(k);
							if(vpos==null){
								// Basic elements take the array's type and an empty value.
								vpos= new ValorBasico(v.getTipo(), "");
								v.addVMAtrix(k, vpos);
							}
							vpos.setNulidad(true);
							vpos.setOriginalNull(false);
							vpos.addidM(idM);
						}else if(!oriV.equals(mutV)){
							if(objeto){
								ValorObjeto vpos=(ValorObjeto)v.getPosMatrix(k);
								// Only differing elements recurse; elements with equal text get no
								// entry.
								vpos=interpreteOCA(oriV, mutV, vpos);
								v.getPosMAtrix().put(k, vpos);
							}else{
								ValorBasico vpos=(ValorBasico)v.getPosMatrix(k);
								vpos=interpreteFCA(oriV, mutV, vpos);
								v.getPosMAtrix().put(k, vpos);
							}
						}//else refer to a same position object
						//mutV==oriV
						mocamsT.remove(k);
					}
					//there can be more new objects in mutated
					for(int k:mocamsT.keySet()){
						String mutV=mocamsT.get(k);
						String[] ids;
						int idO;
						int finIndex;
						int idT;
						String vType;
						if(objeto){
							ValorObjeto vpos=(ValorObjeto)v.getPosMatrix(k);
							if(vpos==null){
							if(mutV.startsWith("{m:")){//new array
								finIndex=mutV.indexOf(":",3);
								ids=mutV.substring(3, finIndex).split("_");
								idO=Integer.parseInt(ids[1]);
								idT=Integer.parseInt(ids[0]);
								vType=diccionario.get(idT);
								vpos=new ValorObjeto(vType, idO);
							}else{//new object
								if(mutV.endsWith(":n}")){
									finIndex=mutV.indexOf(":");
									ids=mutV.substring(1, finIndex).split("_");
								}else if(mutV.endsWith(")}")){
									finIndex=mutV.indexOf("(");
									ids=mutV.substring(1, finIndex).split("_");
								}else{
									finIndex=mutV.indexOf("}");
									ids=mutV.substring(1, finIndex).split("_");
								}
								// New objects get object id 0; only the type id is read from the
								// mutated text.
								idO=0;
								idT=Integer.parseInt(ids[0]);
								vType=diccionario.get(idT);
								vpos=new ValorObjeto(vType, idO);
							}
							v.addVMAtrix(k, vpos);
							}
							vpos.setNulidad(true);
							vpos.setOriginalNull(true);
							vpos.addidM(idM);
						}else{
							ValorBasico vpos=(ValorBasico)v.getPosMatrix(k);
							if(vpos==null){
							vpos=new ValorBasico(v.getTipo(), "");
							v.addVMAtrix(k, vpos);
							}
							vpos.setNulidad(true);
							vpos.setOriginalNull(true);
							vpos.addidM(idM);
						}
					}
					return v;
				}else{//Mutated array is empty
					if(v==null){
						int finIndex=ori.indexOf(":",3);
						String[] ids=ori.substring(3, finIndex).split("_");
						int idO=Integer.parseInt(ids[1]);
						int idT=Integer.parseInt(ids[0]);
						String vType=diccionario.get(idT);
						v=new ValorObjeto(vType, idO);
					}
					v.setMatrizVacia(true);
					// Marks a non-empty original array that became empty in the mutant.
					v.setMatrizOriginalVacía(false);
					v.addidM(idM);
					return v;
				}
			}
		}else if(!ori.endsWith(":n}")){
			if(v==null){
				int finIndex=ori.indexOf('(');
				// Without a field list, the ids run up to the closing brace.
				if(finIndex==-1){
					//It is not saved the list of fields but its id.
					finIndex=ori.length()-1;
				}
				String[] ids=ori.substring(1, finIndex).split("_");
				int idO=Integer.parseInt(ids[1]);
				int idT=Integer.parseInt(ids[0]);
				String vType=diccionario.get(idT);
				v=new ValorObjeto(vType, idO);
			}
			// Mutated value is null while the original is not.
			if(mut.endsWith(":n}")){
				v.setNulidad(true);
				v.setOriginalNull(false);
				v.addidM(idM);
			}else{
				// Fields are compared only when both sides list them; otherwise the value is
				// flagged as a reference.
				if(ori.endsWith(")}")&& mut.endsWith(")}")){//has it values?
					int indexO=ori.indexOf('(');
					int indexM=mut.indexOf('(');
					String fieldsO=ori.substring(indexO, ori.length()-1);
					String fieldsM=mut.substring(indexM, mut.length()-1);
					String[] fieldsOM=separarParentesis(fieldsO);
					String[] fieldsMM=separarParentesis(fieldsM);
					Hashtable<String, String> fieldsOT=new Hashtable<String, String>();
					Hashtable<String, String> fieldsMT=new Hashtable<String, String>();
					int nameFI;
					int index;
					String nameF;
					// Each field segment is '(' plus name id plus value. The value starts at '{'
					// for objects (segments ending '}') or at ':' for basic values, and it is
					// keyed by the name from the dictionary.
					for(String f:fieldsOM){
						if(f.endsWith("}")){
							index=f.indexOf("{");
							nameFI=Integer.parseInt(f.substring(1, index));
							nameF=diccionario.get(nameFI);
							// Hashtable rejects null keys, so a name id missing from the
							// dictionary throws NullPointerException here; it is printed and the
							// field is skipped.
							try{
								fieldsOT.put(nameF, f.substring(index));
							}catch(Exception e){
								e.printStackTrace();
							}
						}else{
							index=f.indexOf(":");
							nameFI=Integer.parseInt(f.substring(1, index));
							nameF=diccionario.get(nameFI);
							fieldsOT.put(nameF, f.substring(index));
						}
					}
					for(String f:fieldsMM){
						if(f.endsWith("}")){
							index=f.indexOf("{");
							nameFI=Integer.parseInt(f.substring(1, index));
							nameF=diccionario.get(nameFI);
							try{
							fieldsMT.put(nameF, f.substring(index));
							}catch(Exception e){
								e.printStackTrace();
							}
						}else{
						index=f.indexOf(":");
						nameFI=Integer.parseInt(f.substring(1, index));
						nameF=diccionario.get(nameFI);
						fieldsMT.put(nameF, f.substring(index));
						}
					}
					String fori;
					String fmut;
					FieldSugerence fs;
					ValorObjeto vo;
					ValorBasico vb;
					// Fields absent from either side or with equal text are skipped; differing
					// ones get or create a FieldSugerence and recurse according to the value's
					// kind.
					for(String k:fieldsOT.keySet()){
						fori=fieldsOT.get(k);
						fmut=fieldsMT.remove(k);
						if(fmut!=null&&!fori.equals(fmut)){
							fs=v.getCampo(k);
							if(fs==null){
								fs= new FieldSugerence(k);
								v.addCampo(fs);
							}
							if(fori.startsWith("{")){
								vo=(ValorObjeto)fs.getValor();
								vo=interpreteOCA(fori, fmut, (ValorObjeto)vo);
								fs.setValor(vo);
							}else{
								vb=(ValorBasico)fs.getValor();
								vb=interpreteFCA(fori, fmut, vb);
								fs.setValor(vb);
								vb.addidM(idM);
							}
						}
					}
					return v;
				}else{
					v.setReferencia(true);
					v.addidM(idM);
					return v;
				}
			}
		}else{//original is null
			// When both sides are null nothing changes and v is returned as given.
			if(!mut.endsWith(":n}")){
				if(v==null){
				String[] ids=ori.substring(1, ori.indexOf(':')).split("_");
				int idO=Integer.parseInt(ids[1]);
				int idT=Integer.parseInt(ids[0]);
				String vType=diccionario.get(idT);
				v=new ValorObjeto(vType, idO);
				}
				v.setNulidad(true);
				v.setOriginalNull(true);
				v.addidM(idM);
				return v;
			}
		}
		return v;
	}

	/**
	 * Stores the original value, not the mutated one, into v, creating v when it is null. ori is
	 * one leading character, the type id, ':' and the value; ":3:42" gives type dictionary[3] and
	 * value "42". For types ending ".String", the value is itself a dictionary id and is replaced
	 * by its text. A mutated value ending "n}" marks the value as null in the mutant.
	 */
	private ValorBasico interpreteFCA(String ori, String mut, ValorBasico v){//if only was modified, then value really mutated
		int index=ori.indexOf(':',1);
		int idT=Integer.parseInt(ori.substring(1, index));
		String type= diccionario.get(idT);
		String valor=ori.substring(index+1);
		if(type.endsWith(".String")){
			int idV=Integer.parseInt(valor);
			valor=diccionario.get(idV);
		}
		if(v==null){
			v=new ValorBasico(type, valor);
		}else{
			v.setValor(valor);
		}
		v.addidM(idM);
		if(mut.endsWith("n}")){
			v.setNulidad(true);
			v.setOriginalNull(false);
		}
		return v;
	}
	public Hashtable<String,TestCaseSugerence> getTests(){
		return tests;
	}
	/**
	 * Returns each top-level parenthesised group, from its '(' up to but not including its
	 * matching ')'. Nested groups stay inside their parent, and text outside parentheses is
	 * ignored. Example: "(1:a)(2{(3:b)})" yields "(1:a" and "(2{(3:b)}". A group still open at the
	 * end is dropped.
	 */
	public String[] separarParentesis(String s){
		Vector<String> strings=new Vector<String>();
		int counter=0;
		int posInit=0;
		char c;
		for(int pos=0;pos<s.length();pos++){
			c=s.charAt(pos);
			if(c=='('){
				if(counter==0){
					posInit=pos;
				}
				counter++;
			}else if(c==')'){
				counter--;
				if(counter==0){
					strings.add(s.substring(posInit, pos));
				}
			}
		}
		String[] retorno=new String[strings.size()];
		for(int i=0;i<strings.size();i++){
			retorno[i]=strings.get(i);
		}
		
		return retorno;
	}
}
