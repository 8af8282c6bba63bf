package solnerel.common;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LookupSwitchInsnNode;
import org.objectweb.asm.tree.TableSwitchInsnNode;

/**
 * A block of instructions starting at a label, with predecessor (entradas) and successor (salidas)
 * edges.
 */
public class Node {
	public Vector<Node> entradas;
	public Vector<Node> salidas;
	public Vector<AbstractInsnNode> instrucciones;
	public LabelNode id;

	/**
	 * Get the ID of the Node
	 * @return
	 */
	public LabelNode getId() {
		return id;
	}

	/**
	 * Add a new entry edge from other Node to this Node
	 * @param n : Entry Node
	 */
	public void addEntrada(Node n) {
		// Keeps edges unique; Node does not override equals, so this compares references.
		if (!entradas.contains(n)){
			entradas.add(n);
		}
	}

	/**
	 * Add a new exit edge from this Node to other Node
	 * @param n : Exit Node
	 */
	public void addSalida(Node n) {
		if (!salidas.contains(n)){
			salidas.add(n);
		}
	}

	/**
	 * Create a instance of Node
	 * @param list : Instructions
	 * @param id : Label that starts the Node
	 */
	public Node(Vector<AbstractInsnNode> list, LabelNode id) {
		entradas = new Vector<Node>();
		salidas = new Vector<Node>();

		instrucciones = list;
		this.id=id;
	}
	
	/**
	 * If the Node has two exit edges it is a conditional branch.
	 * @return
	 */
	public boolean isConditionalBranch() {
		// Decided only by the number of exits, so a switch with two distinct targets also counts.
		if (salidas.size()==2){ //branch 
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * If the Node has two o only one exit edges it is a branch.
	 * @return
	 */
	public boolean isBrach() {
		if (salidas.size()==2 || salidas.size()==1){ //branch 
			return true;
		} else{
			return false;
		}
	}
	
	/**
	 * True if any instruction in the block is a lookup or table switch.
	 */
	public boolean isSwitch(){
		boolean ess=false;
		for (int i =0; i < instrucciones.size();i++){
			AbstractInsnNode ins=(AbstractInsnNode) instrucciones.get(i);
			if(ins.getOpcode()==Opcodes.LOOKUPSWITCH || ins.getOpcode()==Opcodes.TABLESWITCH){
				ess=true;
			}
		}
		return ess;
	}

	/**
	 * Get the entry edges of the Node
	 * @return
	 */
	public Vector<Node> getEntradas() {
		return entradas;
	}
	
	/**
	 * Get the exit edges of the Node
	 * @return
	 */
	public Vector<Node> getSalidas() {
		return salidas;
	}
	
	public Vector<AbstractInsnNode> getInstructions() {
		return instrucciones;
	}
	
	public boolean contieneInstruccion(AbstractInsnNode ins) {
		boolean retorno = false;
		for(int i = 0; i < instrucciones.size(); i++) {
			if(instrucciones.get(i).equals(ins)){
				retorno = true;
			}
		}
		return retorno;
	}
	
	/**
	 * Two passes: every node must exist before the second pass resolves jump and switch targets to
	 * nodes. Only labels in the vector start nodes, so instructions before the first label belong
	 * to no node.
	 */
	public static Hashtable<LabelNode,Node> makeGraph(Vector<AbstractInsnNode> instrucciones){
		Hashtable<LabelNode,Node> graph= new Hashtable<LabelNode,Node>();
		Vector<LabelNode> labels = getLabels(instrucciones);
		int cont = 0;
		for (LabelNode l : labels) {
			int id = l.hashCode();
			// Walks the label's getNext chain, not the vector, so the block's instructions come
			// from the instruction list the label belongs to.
			Vector<AbstractInsnNode> insl= getInstructionsOfTheLabel(l);
			Node n = new Node(insl,l);
			graph.put(l, n);
			cont++;
		}
		cont = 0;
		for(LabelNode l: labels){
			int id = l.hashCode();
			Node n = graph.get(l);
			Vector<Node> salidas = getOutputs(graph, n, instrucciones);
			for(Node ns:salidas){
				n.addSalida(ns);
				ns.addEntrada(n);
			}
			graph.put(l, n);
			cont++;
		}
		return graph;
	}

	/**
	 * Obtain the labels of the instructions.
	 * @param instructions : Instructions Vector
	 * @return
	 */
	private static Vector<LabelNode> getLabels(Vector<AbstractInsnNode> instructions) {
		Vector<LabelNode> retorno = new Vector<LabelNode>();
		for(int i = 0;i < instructions.size(); i++) {
			AbstractInsnNode ais = instructions.get(i);
			if(ais instanceof LabelNode) {
				retorno.add((LabelNode)ais);
			}
		}
		return retorno;
	}

	
	/**
	 * Obtain the instructions from the label up to the next label, without following the branches
	 * @param l : Label that starts the Node
	 * @return
	 */
	private static Vector<AbstractInsnNode> getInstructionsOfTheLabel(LabelNode l) {
		Vector<AbstractInsnNode> insLabel = new Vector<AbstractInsnNode>();
		AbstractInsnNode actual = l;		
		// The label itself is always the first element; collection stops before the next label or
		// at the end of the list.
		do{
			insLabel.add(actual);
			actual = actual.getNext();		
		}while((!(actual instanceof LabelNode) && actual!=null));
		return insLabel;
	}
	
	/**
	 * Obtain the exit Nodes of the Node following the branches
	 * @param n : Actual Node
	 * @return
	 */
	private static Vector<Node> getOutputs(Hashtable<LabelNode,Node> graph, Node n, Vector<AbstractInsnNode> instrucctions) {
		Vector<Node> salidas = new Vector<Node>();
		Vector<AbstractInsnNode> isns =n.getInstructions();
		boolean retorno=false;
		for (int i = 0; i < isns.size(); i++) {
			AbstractInsnNode ais = isns.get(i);
			int ic = ais.getOpcode();			
			if (ais.getType() == AbstractInsnNode.JUMP_INSN){
				JumpInsnNode jin=(JumpInsnNode)ais;
				if (ic == Opcodes.GOTO){
					retorno=true;
				}
				LabelNode l=jin.label;
				int id = l.hashCode();
				salidas.add(graph.get(l));
			}else if (ais.getType() == AbstractInsnNode.LOOKUPSWITCH_INSN){
				LookupSwitchInsnNode s=(LookupSwitchInsnNode)ais;
				retorno=true;
				// Every case label plus the default becomes an exit; repeated targets collapse in
				// addSalida.
				for(int j = 0; j < s.labels.size();j++){
					LabelNode lsalida = s.labels.get(j);
					int id = lsalida.hashCode();
					salidas.add(graph.get(lsalida));
				}
				LabelNode lsalida = s.dflt;
				int id = lsalida.hashCode();
				salidas.add(graph.get(lsalida));
			}else if (ais.getType() == AbstractInsnNode.TABLESWITCH_INSN){
				TableSwitchInsnNode s=(TableSwitchInsnNode)ais;
				retorno=true;

				for(int j = 0; j < s.labels.size();j++){
					LabelNode lsalida = s.labels.get(j);
					int id = lsalida.hashCode();
					salidas.add(graph.get(lsalida));
				}
				LabelNode lsalida = s.dflt;
				int id = lsalida.hashCode();
				salidas.add(graph.get(lsalida));
			}else if(ic == Opcodes.RETURN || ic == Opcodes.DRETURN || ic == Opcodes.FRETURN
					|| ic == Opcodes.IRETURN || ic == Opcodes.LRETURN || ic == Opcodes.ARETURN
					|| ic==Opcodes.ATHROW){		
				retorno=true;	
			}

		}
		
		// With no return, throw, goto or switch in the block, control falls through to the next block. The last
		// instruction's getNext is either a LabelNode or null, because collection stops there, so
		// the cast holds.
		if (retorno==false){
			AbstractInsnNode ais=(AbstractInsnNode)n.getInstructions().get(n.getInstructions().size()-1);
			LabelNode ln = (LabelNode)ais.getNext();
			if (ln!=null){
				int id = ln.hashCode();
				salidas.add(graph.get(ln));
			}
		}
		return salidas;
	}
	
	
	/**
	 * Returns the last match in the Hashtable's enumeration order, which is unspecified, or null
	 * if no node contains ins.
	 */
	public static Node getNode(Hashtable<LabelNode,Node> graph, AbstractInsnNode ins){
		Node retorno=null;
		Enumeration<Node> nodos=graph.elements();
		while (nodos.hasMoreElements()){
			Node aux=nodos.nextElement();
			if(aux.contieneInstruccion(ins)){
				retorno=aux;
			}
		}
		return retorno;
	}
}
