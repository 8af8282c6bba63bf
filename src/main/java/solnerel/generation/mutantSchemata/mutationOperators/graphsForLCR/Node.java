/*
 * Builds a control-flow graph over a method's ASM instructions and answers reachability questions
 * on it. makeGraph splits the instructions into blocks at jump and switch target labels and
 * creates one Node per block, keyed by its label. It then links each block to its successors and
 * back. The query methods read these successor lists to find where the exits of a two-way branch
 * meet, using a depth-first search that never revisits a node on its current path.
 */
package solnerel.generation.mutantSchemata.mutationOperators.graphsForLCR;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LookupSwitchInsnNode;
import org.objectweb.asm.tree.TableSwitchInsnNode;

public class Node {

	public Vector<Node> entradas = new Vector<Node>();
	/**
	 * Successors in the order getOutputs found them: jump and switch targets first, then the
	 * fall-through block, so exit indexes 0 and 1 matter to the branch queries.
	 */
	public Vector<Node> salidas = new Vector<Node>();
	public Vector<AbstractInsnNode> instrucciones;
	public LabelNode id;

	public LabelNode getId() {
		return id;
	}

	public void addEntrada(Node n) {
		if (!this.entradas.contains(n)) {
			this.entradas.add(n);
		}
	}

	/**
	 * Duplicates are dropped, so a conditional jump whose target is also its fall-through gives
	 * one exit, and isConditionalBranch then reports false.
	 */
	public void addSalida(Node n) {
		if (!this.salidas.contains(n)) {
			this.salidas.add(n);
		}
	}

	public Node(Vector<AbstractInsnNode> list, LabelNode id) {
		this.instrucciones = list;
		this.id = id;
	}

	public boolean isConditionalBranch() {
		if (salidas.size() == 2) {
			return true;
		}
		return false;
	}

	/**
	 * False with no exits, or with three or more, as a switch with several distinct targets gives.
	 */
	public boolean isBrach() {
		if (salidas.size() == 2 || salidas.size() == 1) {
			return true;
		} else
			return false;
	}

	public boolean isSwitch() {
		boolean ess = false;
		for (int i = 0; i < instrucciones.size(); i++) {
			AbstractInsnNode ins = instrucciones.get(i);
			if (ins.getOpcode() == Opcodes.TABLESWITCH || ins.getOpcode() == Opcodes.LOOKUPSWITCH) {
				ess = true;
			}
		}
		return ess;
	}

	public Vector<Node> getEntradas() {
		return entradas;
	}

	public Vector<Node> getSalidas() {
		return salidas;
	}

	public Vector<AbstractInsnNode> getInstructions() {
		return instrucciones;
	}

	public boolean contieneInstruccion(AbstractInsnNode ins) {
		boolean retorno = false;
		for (int i = 0; i < instrucciones.size(); i++) {
			if (instrucciones.get(i).equals(ins)) {
				retorno = true;
			}
		}
		return retorno;

	}

	/**
	 * Looks at every FrameNode in the block, not only the first instruction; a frame of any type
	 * other than F_SAME or F_SAME1 ends the loop with true.
	 */
	public boolean startWithSpecialFram() {
		boolean ret = false;

		for (int i = 0; i < instrucciones.size() && ret == false; i++) {
			AbstractInsnNode ab = instrucciones.get(i);
			if (ab instanceof FrameNode) {
				FrameNode fn = (FrameNode) ab;
				if (fn.type != Opcodes.F_SAME && fn.type != Opcodes.F_SAME1) {
					ret = true;
				}

			}
		}
		return ret;
	}

	public boolean finishWithICONSGOTO() {
		if (instrucciones.size() < 2)
			return false;
		AbstractInsnNode ultima = instrucciones.get((instrucciones.size() - 1));
		AbstractInsnNode penultima = instrucciones.get((instrucciones.size() - 2));
		if (ultima.getOpcode() == Opcodes.GOTO && (penultima.getOpcode() == Opcodes.ICONST_1
				|| penultima.getOpcode() == Opcodes.ICONST_0)) {
			return true;
		}

		return false;
	}

	/**
	 * Returns the second-to-last instruction, which is the ICONST when finishWithICONSGOTO holds;
	 * a block of fewer than two instructions makes the index invalid.
	 */
	public AbstractInsnNode getICONSInsn() {
		return instrucciones.get((instrucciones.size() - 2));
	}

	/**
	 * Depth-first search from origen's exits. destino is tested before the forbidden list, so it
	 * counts as reached even if listed. Each call copies the list and adds origen, so cycles end,
	 * but sibling branches share no visited set and a node may be searched once per path.
	 */
	public static boolean sePuedeAlcanzarSinPasar(Node origen, Node destino, Vector<Node> proibidos) {
		boolean retorno = false;
		for (int i = 0; i < origen.salidas.size() && retorno == false; i++) {
			Node s = origen.salidas.get(i);
			if (s == destino) {
				retorno = true;
			} else if (!proibidos.contains(s)) {

				Vector<Node> proibidos2 = new Vector<Node>();
				proibidos2.addAll(proibidos);
				proibidos2.add(origen);
				retorno = sePuedeAlcanzarSinPasar(s, destino, proibidos2);
			}

		}
		return retorno;
	}

	/**
	 * Returns the exit from which the other exit is reachable without coming back through this
	 * node, trying exit 0 first, and null otherwise. Example: for a && b, the block testing a
	 * exits to the b test and to the false target; the b block reaches the false target, so it is
	 * returned.
	 */
	public Node getSegunadParte() {
		Node retorno = null;
		if (this.salidas.size() != 2)
			return null;

		Vector<Node> proi = new Vector<Node>();
		proi.add(this);
		if (sePuedeAlcanzarSinPasar(this.salidas.get(0), this.salidas.get(1), proi))
			retorno = this.salidas.get(0);
		else if (sePuedeAlcanzarSinPasar(this.salidas.get(1), this.salidas.get(0), proi))
			retorno = this.salidas.get(1);
		return retorno;
	}

	/**
	 * Reads this node's exits 1 and 0, so it expects two of them. Returns the single predecessor
	 * when that predecessor has two exits and shares this node's exit 1, or else its exit 0;
	 * otherwise null.
	 */
	public Node getPrimeraParte() {
		Node retorno = null;
		if (this.entradas.size() != 1)
			return null;
		if (this.entradas.get(0).salidas.size() == 2) {
			Node s1 = this.entradas.get(0);
			if (s1.getSalidas().get(0) == this.salidas.get(1) || s1.getSalidas().get(1) == this.salidas.get(1)) {// si una salida de s1 es la segunda salida de la condi
				retorno = s1;
			} else if (s1.getSalidas().get(0) == this.salidas.get(0) || s1.getSalidas().get(1) == this.salidas.get(0))
				retorno = s1;
		}
		return retorno;

	}

	/**
	 * Level-by-level search: returns the first node of the level that is not forbidden and is
	 * reachable from decisionTue avoiding prob. Otherwise the level becomes forbidden and the
	 * search moves to all its successors, ending with null when that level is empty or wholly
	 * forbidden. Each round forbids a new node, so it ends.
	 */
	public static Node getDFNAnchura(Vector<Node> segundasPartes, Node decisionTue, Vector<Node> prob) {
		Node retorno = null;
		for (int i = 0; i < segundasPartes.size() && retorno == null; i++) {
			Node sp = segundasPartes.get(i);
			if (prob.contains(sp) == false) {
				if (sePuedeAlcanzarSinPasar(decisionTue, sp, prob))
					retorno = sp;
			}

		}
		if (retorno == null) {
			Vector<Node> proibidos = new Vector<Node>();
			proibidos.addAll(prob);
			proibidos.addAll(segundasPartes);
			Vector<Node> segundasPartes2 = new Vector<Node>();
			for (int i = 0; i < segundasPartes.size(); i++) {
				segundasPartes2.addAll(segundasPartes.get(i).getSalidas());
			}
			if (segundasPartes2.size() > 0 && (proibidos.containsAll(segundasPartes2) == false)) {
				return getDFNAnchura(segundasPartes2, decisionTue, proibidos);
			} else {
				return retorno;
			}
		} else
			return retorno;

	}

	/**
	 * segundaParte must be one exit of this node, and the other exit becomes decisionTrue.
	 * Starting from segundaParte's successors, this returns the nearest node that decisionTrue
	 * also reaches without passing this node, segundaParte or decisionTrue again.
	 */
	public Node getDecisonFalseNode(Node segundaParte) {
		Node retorno = null;
		Node decisionTrue;
		if (this.salidas.get(0) == segundaParte) {
			decisionTrue = this.salidas.get(1);
		} else {
			decisionTrue = this.salidas.get(0);
		}
		Vector<Node> segundasPartes = new Vector<Node>();
		segundasPartes.addAll(segundaParte.getSalidas());
		Vector<Node> prob = new Vector<Node>();
		prob.add(decisionTrue);
		prob.add(segundaParte);
		prob.add(this);
		retorno = getDFNAnchura(segundasPartes, decisionTrue, prob);

		return retorno;

	}

	/**
	 * Returns the instruction after the last non-GOTO jump in the method's list, which may lie
	 * past this block; null if no such jump is present.
	 */
	public AbstractInsnNode getInsnBEforeLastJump() {
		AbstractInsnNode retorno = null;
		boolean continuar = true;
		for (int i = instrucciones.size() - 1; i >= 0 && continuar; i--) {
			AbstractInsnNode ab = instrucciones.get(i);
			if (ab instanceof JumpInsnNode && ab.getOpcode() != Opcodes.GOTO) {
				retorno = ab.getNext();
				continuar = false;
			}
		}

		return retorno;
	}

	/**
	 * The first instruction must be a LabelNode, or the cast throws. Leaders are that label plus
	 * every jump and switch target. All nodes are created before the second pass, so every target can be
	 * looked up.
	 */
	public static Hashtable<LabelNode, Node> makeGraph(Vector<AbstractInsnNode> instrucciones) {

		Vector<LabelNode> labelsOk = new Vector<LabelNode>();
		labelsOk.add((LabelNode) instrucciones.get(0));
		for (AbstractInsnNode ab : instrucciones) {
			if (ab instanceof JumpInsnNode) {
				LabelNode lb = ((JumpInsnNode) ab).label;
				if (labelsOk.contains(lb) == false)
					labelsOk.add(lb);
			} else if (ab instanceof LookupSwitchInsnNode) {
				LookupSwitchInsnNode s = (LookupSwitchInsnNode) ab;
				for (int j = 0; j < s.labels.size(); j++) {
					if (labelsOk.contains(s.labels.get(j)) == false)
						labelsOk.add(s.labels.get(j));
				}
				if (labelsOk.contains(s.dflt) == false)
					labelsOk.add(s.dflt);
			} else if (ab instanceof TableSwitchInsnNode) {
				TableSwitchInsnNode s = (TableSwitchInsnNode) ab;
				for (int j = 0; j < s.labels.size(); j++) {
					if (labelsOk.contains(s.labels.get(j)) == false)
						labelsOk.add(s.labels.get(j));
				}
				if (labelsOk.contains(s.dflt) == false)
					labelsOk.add(s.dflt);
			}
		}

		Hashtable<LabelNode, Node> graph = new Hashtable<LabelNode, Node>();
		// Leaders are kept in instruction order. Blocks split only at these labels, so an
		// untargeted instruction after a conditional jump stays in the same block, and a block can
		// hold a jump in its middle.
		Vector<LabelNode> labels = getLabels(instrucciones, labelsOk);
		int cont = 0;
		for (LabelNode l : labels) {

			int key = l.hashCode();
			Vector<AbstractInsnNode> insl = getInstructionsOfTheLabel(l, labelsOk);
			Node n = new Node(insl, l);
			graph.put(l, n);
			cont++;
		}

		cont = 0;
		// Every node exists now, so edges can be linked both ways.
		for (LabelNode l : labels) {

			int key = l.hashCode();
			Node n = graph.get(l);
			Vector<Node> salidas = getOutputs(graph, n, instrucciones);
			for (Node ns : salidas) {
				n.addSalida(ns);
				ns.addEntrada(n);
			}

			graph.put(l, n);

			cont++;
		}
		return graph;
	}

	private static Vector<LabelNode> getLabels(Vector<AbstractInsnNode> instructions, Vector<LabelNode> labelsOk) {
		Vector<LabelNode> retorno = new Vector<LabelNode>();
		for (int i = 0; i < instructions.size(); i++) {
			AbstractInsnNode ais = instructions.get(i);
			if (ais instanceof LabelNode) {
				if (labelsOk.contains(ais)) {
					retorno.add((LabelNode) ais);
				}
			}
		}
		return retorno;
	}

	/**
	 * Follows getNext through the method's instruction list, not the vector, stopping before the
	 * next leader label or at the end.
	 */
	private static Vector<AbstractInsnNode> getInstructionsOfTheLabel(LabelNode l, Vector<LabelNode> labelsOk) {
		Vector<AbstractInsnNode> insLabel = new Vector<AbstractInsnNode>();
		AbstractInsnNode actual = l;

		do {
			insLabel.add(actual);
			actual = actual.getNext();

		} while ((!(actual instanceof LabelNode && labelsOk.contains(actual))) && actual != null);

		return insLabel;
	}

	/**
	 * Gathers every jump and switch target, repeats included. The flag marks a GOTO, switch,
	 * return or throw; a conditional jump leaves it false, so the fall-through is added too.
	 * Example: IFEQ L2 then fall-through to L3 gives [L2, L3].
	 */
	private static Vector<Node> getOutputs(Hashtable<LabelNode, Node> graph, Node n,
			Vector<AbstractInsnNode> instrucctions) {

		Vector<Node> salidas = new Vector<Node>();
		Vector<AbstractInsnNode> isns = n.getInstructions();
		boolean retorno = false;

		for (int i = 0; i < isns.size(); i++) {

			AbstractInsnNode ais = isns.get(i);

			int ic = ais.getOpcode();
			if (ais.getType() == AbstractInsnNode.JUMP_INSN) {

				JumpInsnNode jin = (JumpInsnNode) ais;
				int key = jin.label.hashCode();
				salidas.add(graph.get(jin.label));
				if (ic == Opcodes.GOTO)
					retorno = true;

			} else if (ais.getType() == AbstractInsnNode.LOOKUPSWITCH_INSN) {

				LookupSwitchInsnNode s = (LookupSwitchInsnNode) ais;
				retorno = true;

				for (int j = 0; j < s.labels.size(); j++) {
					LabelNode lsalida = s.labels.get(j);
					int key = lsalida.hashCode();
					salidas.add(graph.get(lsalida));
				}

				LabelNode lsalida = s.dflt;
				int key = lsalida.hashCode();
				salidas.add(graph.get(lsalida));

			} else if (ais.getType() == AbstractInsnNode.TABLESWITCH_INSN) {
				TableSwitchInsnNode s = (TableSwitchInsnNode) ais;
				retorno = true;

				for (int j = 0; j < s.labels.size(); j++) {
					LabelNode lsalida = s.labels.get(j);
					int key = lsalida.hashCode();
					salidas.add(graph.get(lsalida));
				}
				LabelNode lsalida = s.dflt;
				int key = lsalida.hashCode();

				salidas.add(graph.get(lsalida));
			} else if (ic == Opcodes.RETURN || ic == Opcodes.ARETURN || ic == Opcodes.DRETURN || ic == Opcodes.FRETURN
					|| ic == Opcodes.IRETURN || ic == Opcodes.LRETURN || ic == Opcodes.ATHROW) {
				retorno = true;
			}
		}

		// With no return, throw, unconditional jump or switch, the block falls through. Its last instruction is followed only
		// by a leader label or nothing, so the cast holds.
		if (retorno == false) {
			LabelNode ln = (LabelNode) n.getInstructions().get(n.getInstructions().size() - 1).getNext();
			if (ln != null) {
				int key = ln.hashCode();
				salidas.add(graph.get(ln));
			}
		}

		return salidas;
	}

	/**
	 * Linear scan: blocks run from distinct leaders to the next leader, so at most one block holds
	 * ins; null if none does.
	 */
	public static Node getNode(Hashtable<LabelNode, Node> graph, AbstractInsnNode ins) {
		Node retorno = null;
		Enumeration<Node> nodos = graph.elements();
		while (nodos.hasMoreElements()) {
			Node aux = nodos.nextElement();
			if (aux.contieneInstruccion(ins))
				retorno = aux;
		}

		return retorno;
	}

}
