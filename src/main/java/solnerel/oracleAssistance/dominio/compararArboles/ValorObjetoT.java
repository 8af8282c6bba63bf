/*
 * Holds an object node of a compared value tree: named fields and numbered matrix positions, each
 * holding a ValorT, plus flags for an empty matrix, nullity and a differing type. createOCA parses
 * the encoded text into ValorObjetoT instances registered in a shared table under the key
 * "idObject<TAB>type", and hands back ValorReference placeholders instead of nesting the objects
 * directly. combine merges another diff into this one, and addIdM tags the whole subtree.
 * obtenerPRofundidadMinima records each object's shallowest depth and its parent. crearArbol then
 * uses those parents to swap references for the real objects, placing each object under the parent
 * recorded for it.
 */
package solnerel.oracleAssistance.dominio.compararArboles;

import solnerel.common.MyLista;

import java.util.Hashtable;
import java.util.Vector;

public class ValorObjetoT extends ValorT
{

	/**
	 * Keyed by FieldSugerenceT.getNombre(), so adding a field with an existing name replaces the
	 * earlier one.
	 */
	private Hashtable<String, FieldSugerenceT> campos = new Hashtable<String, FieldSugerenceT>();
	/**
	 * Matrix entries by position. createOCA fills them with ValorReference or ValorBasicoT values,
	 * and crearArbol may replace a reference with the ValorObjetoT it points to.
	 */
	private Hashtable<Integer, ValorT> posMAtrix = new Hashtable<Integer, ValorT>();
	private int idObjeto;
	private boolean matrizVacia;
	private boolean matrizVacioOriginal;

	private Hashtable<Integer, Boolean> matrizNulidad;
	private boolean tipoDiferente;

	public ValorObjetoT(String tipo, int idO) {
		super(tipo);
		idObjeto = idO;
		matrizVacia = false;
		matrizVacioOriginal = false;
		tipoDiferente = false;
		matrizNulidad = new Hashtable<Integer, Boolean>( );
	}

	public Hashtable<String, FieldSugerenceT> getCampos() {
		return campos;
	}

	public void setCampos(Hashtable<String, FieldSugerenceT> campos) {
		this.campos = campos;
	}

	public void addCampo(FieldSugerenceT f) {
		campos.put(f.getNombre(), f);
	}

	public FieldSugerenceT getCampo(String name) {
		return campos.get(name);
	}

	public Hashtable<Integer, ValorT> getPosMAtrix() {
		return posMAtrix;
	}

	public void setPosMatrix(Hashtable<Integer, ValorT> m) {
		posMAtrix = m;
	}

	public void addVMAtrix(int pos, ValorT v) {
		posMAtrix.put(pos, v);
	}

	public ValorT getPosMatrix(int pos) {
		return posMAtrix.get(pos);
	}

	public int getIdObjeto() {
		return idObjeto;
	}

	public void setIdObjeto(int idObjeto) {
		this.idObjeto = idObjeto;
	}

	public void setPosMAtrix(Hashtable<Integer, ValorT> posMAtrix) {
		this.posMAtrix = posMAtrix;
	}

	@Override
	public String toString(String identacion, MyLista<Object> obs) {
		String ret = super.toString(identacion, obs);
		if (!obs.contains(this)) {
			obs.add(this);
			ret += identacion + "idOb: " + this.idObjeto + "\n";
			for (String k : campos.keySet()) {
				FieldSugerenceT f = campos.get(k);
				ret += f.toString(identacion + "\t", obs);
			}
			for (Integer k : posMAtrix.keySet()) {
				ret += identacion + "pos matrix: " + k + "\n";
				ValorT f = posMAtrix.get(k);
				ret += f.toString(identacion + "\t", obs);
			}
			return ret;
		} else
			return ret;
	}

	public boolean isMatrizVacia() {
		return matrizVacia;
	}

	public void setMatrizVacia(boolean matrizVacia) {
		this.matrizVacia = matrizVacia;
	}

	/**
	 * Returns a ValorReference to the parsed object, not the object itself. The object is found or
	 * created in objetos under "idO\tType", so repeated mentions of the same id and type fill in
	 * the same instance. Type and field names come from diccionario by numeric id.
	 */
	public static ValorReference createOCA(String ori,
			Hashtable<Integer, String> diccionario,
			Hashtable<String, ValorObjetoT> objetos) {
		// caso 1: {m:idT_idO:} // es matriz vacia
		// caso 2: {m:idT_idO:...}
		// caso 3: {idT_idO:n}
		// caso 4: {idT_idO(...)}
		// caso 5: {idT_idO}
		ValorReference retorno = null;
		int caso = 0;
		// The case is chosen by prefix and suffix only, in this order: "{m:3_7:}" is case 1,
		// "{3_7:n}" is case 3, "{3_7(...)}" is case 4, and anything else is case 5.
		if (ori.startsWith("{m:")) {
			if (ori.endsWith(":}"))
				caso = 1;
			else
				caso = 2;
		} else if (ori.endsWith(":n}"))
			caso = 3;
		else if (ori.endsWith(")}"))
			caso = 4;
		else
			caso = 5;

		switch (caso) {
		case 1: {
			// For "{m:3_7:}" the substring is "3_7", giving type id 3 and object id 7; the type id
			// comes before the object id.
			String[] ids = ori.substring(3, ori.length() - 2).split("_");
			int idO = Integer.parseInt(ids[1]);
			int idT = Integer.parseInt(ids[0]);
			String vType = diccionario.get(idT);
			String key = idO + "\t" + vType;
			ValorObjetoT v = objetos.get(key);
			if (v == null) {
				v = new ValorObjetoT(vType, idO);
				objetos.put(key, v);
			}
			v.setMatrizVacia(true);
			retorno = new ValorReference(vType, idO);
		}
			break;
		case 2: {
			// The ids end at the first ':' after "{m:". Everything after it, up to the closing
			// '}', is the list of position groups, so "{m:3_7:(0:a)(1{2_5})}" yields
			// "(0:a)(1{2_5})".
			int finIndex = ori.indexOf(":", 3);
			String[] ids = ori.substring(3, finIndex).split("_");
			int idO = Integer.parseInt(ids[1]);
			int idT = Integer.parseInt(ids[0]);
			String vType = diccionario.get(idT);
			String key = idO + "\t" + vType;
			ValorObjetoT v = objetos.get(key);
			if (v == null) {
				v = new ValorObjetoT(vType, idO);
				objetos.put(key, v);
			}
			retorno = new ValorReference(vType, idO);
			int iniIndexO = ori.indexOf(":", 3) + 1;
			String ocamsSO = ori.substring(iniIndexO, ori.length() - 1);
			String[] OCAMSOM = separarParentesis(ocamsSO);
			Hashtable<Integer, String> oocamsT = new Hashtable<Integer, String>();
			for (String ocamo : OCAMSOM) {
				int index;
				// Each group starts with '(' and then the position number. A group ending in '}'
				// holds a nested object after '{'; otherwise it holds a basic value after ':'. For
				// example, "(1{2_5}" gives position 1 and "{2_5}".
				if (ocamo.endsWith("}"))
					index = ocamo.indexOf("{");
				else
					index = ocamo.indexOf(":");
				int pos = Integer.parseInt(ocamo.substring(1, index));
				oocamsT.put(pos, ocamo.substring(index));
			}
			for (int k : oocamsT.keySet()) {
				String oriV = oocamsT.get(k);
				// Nested objects recurse and are stored as the returned reference. Basic values go
				// through ValorBasicoT.createFCA with the ':' still at the front.
				if (oriV.endsWith("}")) {
					ValorT vpos = v.getPosMatrix(k);
					vpos = createOCA(oriV, diccionario, objetos);
					v.getPosMAtrix().put(k, vpos);
				} else {
					ValorBasicoT vpos = ValorBasicoT.createFCA(oriV,
							diccionario);
					v.getPosMAtrix().put(k, vpos);
				}
			}
		}
			break;
		case 3: {
			int finIndex = ori.indexOf(':');
			String[] ids = ori.substring(1, finIndex).split("_");
			int idO = Integer.parseInt(ids[1]);
			int idT = Integer.parseInt(ids[0]);
			String vType = diccionario.get(idT);
			String key = idO + "\t" + vType;
			ValorObjetoT v = objetos.get(key);
			if (v == null) {
				v = new ValorObjetoT(vType, idO);
				objetos.put(key, v);
			}
			// The ":n}" suffix marks the object as null through the inherited nulidad flag; no
			// fields or positions are read.
			v.setNulidad(true);
			retorno = new ValorReference(vType, idO);
		}
			break;
		case 4: {
			int finIndex = ori.indexOf('(');
			String[] ids = ori.substring(1, finIndex).split("_");
			int idO = Integer.parseInt(ids[1]);
			int idT = Integer.parseInt(ids[0]);
			String vType = diccionario.get(idT);
			String key = idO + "\t" + vType;
			ValorObjetoT v = objetos.get(key);
			if (v == null) {
				v = new ValorObjetoT(vType, idO);
				objetos.put(key, v);
			}
			retorno = new ValorReference(vType, idO);

			int indexO = ori.indexOf('(');
			// Keeps the text from the first '(' up to, but not including, the final '}', so
			// separarParentesis sees every field group.
			String fieldsO = ori.substring(indexO, ori.length() - 1);
			String[] fieldsOM = separarParentesis(fieldsO);
			Hashtable<String, String> fieldsOT = new Hashtable<String, String>();
			for (String f : fieldsOM) {
				if (f.endsWith("}")) {
					int index = f.indexOf("{");
					// The text between '(' and '{' or ':' is a numeric field id, which diccionario
					// turns into a field name.
					int nameFI = Integer.parseInt(f.substring(1, index));
					String nameF = diccionario.get(nameFI);
					try {
						fieldsOT.put(nameF, f.substring(index));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					int index = f.indexOf(":");
					int nameFI = Integer.parseInt(f.substring(1, index));
					String nameF = diccionario.get(nameFI);
					fieldsOT.put(nameF, f.substring(index));
				}
			}
			for (String k : fieldsOT.keySet()) {
				String fori = fieldsOT.get(k);
				FieldSugerenceT fs = v.getCampo(k);
				if (fs == null) {
					fs = new FieldSugerenceT(k);
					v.addCampo(fs);
				}
				// An existing FieldSugerenceT is reused, so a second description of the same
				// object adds to its fields, and the field's value is replaced by the newly parsed
				// one.
				if (fori.startsWith("{")) {
					ValorT vo = fs.getValor();
					vo = createOCA(fori, diccionario, objetos);
					fs.setValor(vo);
				} else {
					ValorBasicoT vb = ValorBasicoT.createFCA(fori, diccionario);
					fs.setValor(vb);
				}
			}
		}
			break;
		case 5: {
			// Case 5 only registers the object if it is new and references it; "{3_7}" gives type
			// id 3 and object id 7.
			String[] ids = ori.substring(1, ori.length() - 1).split("_");
			int idO = Integer.parseInt(ids[1]);
			int idT = Integer.parseInt(ids[0]);
			String vType = diccionario.get(idT);
			String key = idO + "\t" + vType;
			ValorObjetoT v = objetos.get(key);
			if (v == null) {
				v = new ValorObjetoT(vType, idO);
				objetos.put(key, v);
			}
			retorno = new ValorReference(vType, idO);
		}
			break;
		}
		return retorno;
	}

	// Top-level parenthesised groups of s, each starting at its '(' and
	// without the closing ')'
	public static String[] separarParentesis(String s) {
		Vector<String> strings = new Vector<String>();
		// The counter tracks nesting depth, and a group is cut only when it returns to zero.
		// Nested parentheses therefore stay inside their group, while text outside any group and
		// an unclosed final group are dropped: "(0:a)(1(x))" gives "(0:a" and "(1(x)".
		int counter = 0;
		int posInit = 0;
		for (int pos = 0; pos < s.length(); pos++) {
			char c = s.charAt(pos);
			if (c == '(') {
				if (counter == 0)
					posInit = pos;
				counter++;
			} else if (c == ')') {
				counter--;
				if (counter == 0) {
					strings.add(s.substring(posInit, pos));
				}
			}
		}
		String[] retorno = new String[strings.size()];
		for (int i = 0; i < strings.size(); i++)
			retorno[i] = strings.get(i);
		return retorno;
	}

	public boolean isMatrizVacioOriginal() {
		return matrizVacioOriginal;
	}

	public void setMatrizVacioOriginal(boolean matrizVacioOriginal) {
		this.matrizVacioOriginal = matrizVacioOriginal;
	}

	/**
	 * Anything other than a ValorObjetoT only prints a message and changes nothing.
	 */
	public void combine(ValorT newDiff) {
		if (newDiff instanceof ValorObjetoT) {
			super.combine(newDiff);
			ValorObjetoT newDiffO = (ValorObjetoT) newDiff;
			super.combine(newDiffO);
			if (((ValorObjetoT) newDiff).isTipoDiferente())
				this.tipoDiferente = true;
			// combine only sets the empty-matrix flag and never clears it, taking the
			// original-empty flag from the incoming diff.
			if (newDiffO.isMatrizVacia()) {
				matrizVacia = true;
				matrizVacioOriginal = newDiffO.isMatrizVacioOriginal();
			}

			// Positions missing here adopt the incoming ValorT instance itself, while positions
			// present in both are combined recursively.
			for (Integer i : newDiffO.getPosMAtrix().keySet()) {
				ValorT newDiffM = newDiffO.getPosMatrix(i);
				ValorT thisM = this.getPosMatrix(i);
				if (thisM == null)
					this.addVMAtrix(i, newDiffM);
				else
					thisM.combine(newDiffM);
			}
			for (String fid : newDiffO.getCampos().keySet()) {
				FieldSugerenceT newDiffF = newDiffO.getCampo(fid);
				FieldSugerenceT thisF = this.getCampo(fid);
				if (thisF == null)
					this.addCampo(newDiffF);
				else {
					// For fields present in both, nullity is likewise only raised. A missing value
					// is taken from the incoming field rather than combined.
					if (newDiffF.isNulidad()) {
						thisF.setNulidad(true);
						thisF.setNulidadOriginal(newDiffF.isNulidadOriginal());
					}
					if (thisF.getValor() == null)
						thisF.setValor(newDiffF.getValor());
					else if (newDiffF.getValor() != null)
						thisF.getValor().combine(newDiffF.getValor());
				}
			}
		} else
			System.out.println("Intentando combinar un valor Objeto con un "
					+ newDiff.getClass().getName());

	}

	/**
	 * Tags this object, each matrix value, each field and each field value with idM. A
	 * ValorReference entry only tags itself, not the object it refers to.
	 */
	public void addIdM(String idM) {
		super.addIdM(idM);
		for (Integer pos : posMAtrix.keySet())
			posMAtrix.get(pos).addIdM(idM);
		for (String idf : campos.keySet()) {
			campos.get(idf).addIdM(idM);
			if (campos.get(idf).getValor() != null)
				campos.get(idf).getValor().addIdM(idM);
		}
	}

	/**
	 * Depth-first walk that stores in profundidades the smallest depth at which each object key is
	 * reached, and in padres the key of the object it was reached from. A root call with padre
	 * null leaves no parent entry.
	 */
	public void obtenerPRofundidadMinima(
			Hashtable<String, Integer> profundidades,
			Hashtable<String, String> padres, String padre, int deep,
			Hashtable<String, ValorObjetoT> objetos) {
		String idO = this.idObjeto + "\t" + this.getTipo();
		Integer profundidad = profundidades.get(idO);
		// Only a strictly shallower visit updates the entry and re-walks the children, so a
		// revisit at equal or greater depth stops, which ends cycles. For example, an object first
		// seen at depth 3 and later at depth 1 gets depth 1, the new parent, and its children at
		// depth 2.
		if (profundidad == null || profundidad > deep) {
			profundidades.remove(idO);
			profundidades.put(idO, deep);
			padres.remove(idO);
			if (padre != null)
				padres.put(idO, padre);
			for (Integer pos : posMAtrix.keySet()) {
				ValorT vpos = posMAtrix.get(pos);
				vpos.obtenerPRofundidadMinima(profundidades, padres, idO,
						deep + 1, objetos);
			}
			for (String idF : campos.keySet()) {
				ValorT vpos = campos.get(idF).getValor();
				if (vpos != null) {
					vpos.obtenerPRofundidadMinima(profundidades, padres, idO,
							deep + 1, objetos);
				}
			}
		}
	}

	/**
	 * Passes its own key as the parent, so each ValorReference child decides whether to expand;
	 * padreActual is not used here.
	 */
	public ValorT crearArbol(Hashtable<String, String> padres,
			Hashtable<String, ValorObjetoT> objetos, String padreActual) {
		String idO = this.getIdObjeto() + "\t" + this.getTipo();
		// The keys are copied first because each entry is removed and put back inside the loop,
		// which would disturb iteration over the live keySet.
		Vector<Integer> positions = new Vector<Integer>();
		positions.addAll(posMAtrix.keySet());
		for (Integer pos : positions) {
			ValorT vpos = posMAtrix.remove(pos);
			vpos = vpos.crearArbol(padres, objetos, idO);
			posMAtrix.put(pos, vpos);
		}
		for (String idF : campos.keySet()) {
			ValorT vpos = campos.get(idF).getValor();
			if (vpos != null) {
				vpos = vpos.crearArbol(padres, objetos, idO);
				campos.get(idF).setValor(vpos);
			}
		}
		return this;
	}

	public Hashtable<Integer, Boolean> getMatrizNulidad() {
		return matrizNulidad;
	}

	public void setMatrizNulidad(Hashtable<Integer, Boolean> matrizNulidad) {
		this.matrizNulidad = matrizNulidad;
	}

	public void addPosMatrizNulidad(int pos, boolean originalNull) {
		matrizNulidad.put(pos, originalNull);
	}

	public boolean isTipoDiferente() {
		return tipoDiferente;
	}

	public void setTipoDiferente(boolean tipoDiferente) {
		this.tipoDiferente = tipoDiferente;
	}

}
