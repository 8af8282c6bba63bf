/*
 * Groups condition nodes into one decision, kept in order with its first node, its last node and a
 * shared exit, comun. A decision starts from one node and grows at either end. On the first
 * growth, the first node's exit that does not lead to the other node becomes comun, and getNoComun
 * then picks the last node's other exit.
 */
package solnerel.generation.mutantSchemata.mutationOperators.conditionsGrahp;

import java.util.Vector;

public class Decision {
	private Vector<ConditionNode> condiciones;
	private ConditionNode primero;
	private ConditionNode comun;
	private ConditionNode ultimo;

	public Decision(ConditionNode cn) {
		this.primero = cn;
		this.ultimo = cn;
		this.condiciones = new Vector<ConditionNode>();
		this.condiciones.add(cn);
		comun = null;

	}

	public Vector<ConditionNode> getCondiciones() {
		return condiciones;
	}

	public void setCondiciones(Vector<ConditionNode> condiciones) {
		this.condiciones = condiciones;
	}

	public ConditionNode getComun() {
		return comun;
	}

	public void setComun(ConditionNode comun) {
		this.comun = comun;
	}

	public ConditionNode getPrimero() {
		return primero;
	}

	public void setPrimero(ConditionNode primero) {
		this.primero = primero;
	}

	public ConditionNode getUltimo() {
		return ultimo;
	}

	public void setUltimo(ConditionNode ultimo) {
		this.ultimo = ultimo;
	}

	/**
	 * Appends cn. primero == ultimo holds only while the decision has one node, so comun is set on
	 * the first addition alone and later additions keep it.
	 */
	public void addCondicionUltimo(ConditionNode cn) {
		condiciones.add(cn);
		if (primero == ultimo) {// si ya está en la mitad del todo
			ultimo = cn;
			if (primero.getSalidas().get(0) == cn) {
				comun = (ConditionNode) primero.getSalidas().get(1);
			} else {
				comun = (ConditionNode) primero.getSalidas().get(0);
			}

		} else {
			ultimo = cn;
		}
	}

	/**
	 * Prepends cn; as with appending, comun is fixed only when the decision had one node, taken
	 * from cn's exit that is not the old single node.
	 */
	public void addCondicionPrimero(ConditionNode cn) {
		condiciones.insertElementAt(cn, 0);
		if (primero == ultimo) {// si ya está en la mitad del todo
			primero = cn;
			if (primero.getSalidas().get(0) == ultimo) {
				comun = (ConditionNode) primero.getSalidas().get(1);
			} else {
				comun = (ConditionNode) primero.getSalidas().get(0);
			}

		} else {
			primero = cn;
		}

	}

	/**
	 * Returns exit 0 of the last node unless that exit is comun, in which case it returns exit 1.
	 */
	public ConditionNode getNoComun() {
		ConditionNode r = (ConditionNode) ultimo.getSalidas().get(0);
		if (comun == r)
			r = (ConditionNode) ultimo.getSalidas().get(1);

		return r;
	}

}
