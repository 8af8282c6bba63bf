/*
 * Builds and simplifies a control-flow graph of basic blocks for one method's ASM instruction
 * vector, keyed by the index of each block's first instruction in that vector. makeGraph creates
 * one node per label, wires successor and predecessor edges from jumps, switches and fall-through,
 * then merges straight chains, splits blocks around each conditional jump, and folds goto-only
 * blocks into their predecessor. getDecisions then finds runs of two-way branch nodes that share a
 * target, as short-circuit compound conditions produce, and reducirGrafo merges each run into one
 * node. Edges are stored on both ends, so every rewiring step removes and adds on both sides. Keys
 * come from indexOf on the instruction vector, so every call on one graph must get the same
 * vector.
 */
package solnerel.generation.mutantSchemata.mutationOperators.conditionsGrahp;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.Method;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LineNumberNode;
import org.objectweb.asm.tree.LookupSwitchInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MultiANewArrayInsnNode;
import org.objectweb.asm.tree.TableSwitchInsnNode;

/**
 * This class represents a node of the conditions graph of a method
 *
 */
public class ConditionNode 
{
	/**
	 * Predecessor blocks; each entry here is matched by this node in that block's salidas, and the
	 * rewiring methods below update both sides together.
	 */
	public Vector<ConditionNode> entradas;
	public Vector<ConditionNode> salidas;
	/**
	 * Instructions of the block in program order; the vector is stored as given, so appending to
	 * it (as reduceNodeVaciosGOTO does) changes the caller's vector too.
	 */
	public Vector<AbstractInsnNode> instrucciones;
	/**
	 * First instruction of the block; the graph key of this node is the index of this instruction
	 * in the method's instruction vector.
	 */
	public AbstractInsnNode id;
	
	public AbstractInsnNode getId()
	{
		return id;
	}
	
	public void addEntrada(ConditionNode n)
	{
		// ConditionNode does not override equals, so contains rejects only the same node object
		// added twice.
		if (!entradas.contains(n))
			entradas.add(n);
	}
	
	public void removeEntrada(ConditionNode n)
	{

		entradas.remove(n);
	}
	

	/**
	 * True if any instruction in the block returns or throws, i.e. the block has no fall-through
	 * successor.
	 */
	public boolean containsReturn()
	{
		for (AbstractInsnNode ab : instrucciones)
			if (ab.getOpcode()==Opcodes.ARETURN || ab.getOpcode()==Opcodes.DRETURN || ab.getOpcode()==Opcodes.FRETURN || 
					ab.getOpcode()==Opcodes.IRETURN || ab.getOpcode()==Opcodes.RETURN || ab.getOpcode()==Opcodes.LRETURN ||
					ab.getOpcode()==Opcodes.ATHROW)
				return true;
		return false;
	}
	
	public void addSalida(ConditionNode n)
	{
		if (!salidas.contains(n))
			salidas.add(n);
	}
	
	public void removeSalida(ConditionNode n)
	{
		salidas.remove(n);
	}
	
	public ConditionNode(Vector<AbstractInsnNode> list, AbstractInsnNode id)
	{
		this.entradas = new Vector<ConditionNode>();
		this.salidas = new Vector<ConditionNode>();
		this.instrucciones = list;
		this.id = id;
	}
	
	/**
	 * Exactly two successors counts as a branch; more than two counts only when no switch is in
	 * the block, which happens when an unsplit block holds several conditional jumps. A jump whose
	 * target is also the fall-through block collapses to one successor because addSalida drops
	 * duplicates, so such a block is not counted.
	 */
	public boolean isConditionalBranch()
	{
		boolean retorno = salidas.size() == 2;
		if (salidas.size() > 2)
		{
			retorno = true;
			for (AbstractInsnNode ab : instrucciones)
			{
				if (ab instanceof TableSwitchInsnNode || ab instanceof LookupSwitchInsnNode)
					retorno = false;
			}
		}
		return retorno;
	}
	
	public Vector<ConditionNode> getEntradas()
	{
		return entradas;
	}
	
	public Vector<ConditionNode> getSalidas()
	{
		return salidas;
	}
	
	public Vector<AbstractInsnNode> getInstructions()
	{
		return instrucciones;
	}
	
	/**
	 * Compares each instruction with equals and scans the whole block without stopping at the
	 * first match.
	 */
	public boolean contieneInstruccion(AbstractInsnNode ins)
	{
		boolean retorno = false;
		for (int i = 0; i < instrucciones.size(); i++)
		{
			if (instrucciones.get(i).equals(ins))
				retorno = true;
		}
		return retorno;
	}
	
	/**
	 * Make a grahp for the instructions of a method
	 * @param instrucciones - instructiones where you want do to a grahp
	 * @return - the grahp of instructions
	 */
	public static Hashtable<Integer, ConditionNode> makeGraph(Vector<AbstractInsnNode> instrucciones)
	{
		// Instructions before the first label belong to no node, since nodes are created only from
		// labels.
		Hashtable<Integer, ConditionNode> graph = new Hashtable<Integer, ConditionNode>();
		Vector<LabelNode> labels = getLabels(instrucciones);
		int cont = 0;
		for (LabelNode l : labels)
		{
			Vector<AbstractInsnNode> insl = getInstructionsOfTheLabel(l);
			ConditionNode n = new ConditionNode (insl, l);
			// The key is the label's position in the vector, e.g. a label at index 7 is stored
			// under 7.
			graph.put(instrucciones.indexOf(l), n);
			cont++;
		}
		cont = 0;
		// Edges are wired in a second pass because getOutputs resolves targets through the graph,
		// so every label's node must already exist.
		for (LabelNode l : labels)
		{
			ConditionNode n = graph.get(instrucciones.indexOf(l));
			Vector<ConditionNode> salidas = getOutputs(graph, n, instrucciones);
			for (ConditionNode ns : salidas)
			{
				n.addSalida(ns);
				ns.addEntrada(n);
			}
			graph.put(instrucciones.indexOf(l), n);
			cont++;
		}
		// The reductions run in this order: chains first, then conditional blocks are split, then
		// empty goto blocks are folded; the later steps rely on the keys and edges left by the
		// earlier ones.
		reduceLabels(graph, instrucciones);
		crearNodesDeCondicion(graph, instrucciones);
		reduceNodeVaciosGOTO(graph, instrucciones);
		return graph;
	}
	
	/**
	 * The the label of the instructiones
	 * @param instructions - instructions to find the labels
	 * @return - vector with the labels
	 */
	private static Vector<LabelNode> getLabels(Vector<AbstractInsnNode> instructions)
	{
		// Collects labels in vector order, which is also the order nodes are created in makeGraph.
		Vector<LabelNode> retorno = new Vector<LabelNode>();
		for (int i = 0; i < instructions.size(); i++)
		{
			AbstractInsnNode ais = instructions.get(i);
			if (ais instanceof LabelNode)
			{
				retorno.add((LabelNode)ais);
			}
		}
		return retorno;
	}
	
	/**
	 * Gets the list of instructions that are associated to a label
	 * @param l - Label
	 * @return - list of instructions that are associated to a label
	 */
	private static Vector<AbstractInsnNode> getInstructionsOfTheLabel(LabelNode l)
	{
		Vector<AbstractInsnNode> insLabel = new Vector<AbstractInsnNode>();
		// Walks the InsnList links with getNext rather than the vector, so the vector must list
		// instructions in the same order as the list; the block ends just before the next label or
		// at the list end.
		AbstractInsnNode actual = (AbstractInsnNode)l;
		do
		{
			insLabel.add(actual);
			actual = actual.getNext();
		}
		while (!(actual instanceof LabelNode) && actual!=null);
		return insLabel;
	}
	
	/**
	 * Get all possible ConditionNode to exit of a ConditionNode
	 * @param graph- Facility grahp
	 * @param n - node to find the exits
	 * @param instrucctions - Vector with the instructions
	 * @return - Vector with the possible exits
	 */
	private static Vector<ConditionNode> getOutputs(Hashtable<Integer, 
			ConditionNode> graph, ConditionNode n, Vector<AbstractInsnNode> instrucctions)
	{
		Vector<ConditionNode> salidas = new Vector<ConditionNode>();
		Vector<AbstractInsnNode> isns = n.getInstructions();
		boolean retorno = false;
		for (int i = 0; i < isns.size(); i++)
		{
			AbstractInsnNode ais = isns.get(i);
			int ic = ais.getOpcode();
			// jump instruction
			if (ais.getType() == AbstractInsnNode.JUMP_INSN)
			{
				JumpInsnNode jin = (JumpInsnNode) ais;
				salidas.add(graph.get(instrucctions.indexOf(jin.label)));
				if (ic == Opcodes.GOTO)
					retorno = true;
			}
			// lookupswitch instruction
			else if (ais.getType() == AbstractInsnNode.LOOKUPSWITCH_INSN)
			{
				LookupSwitchInsnNode s = (LookupSwitchInsnNode)ais;
				// Every case label and the default are added, possibly repeating a node; addSalida
				// in the callers keeps only one copy.
				for (int j = 0; j < s.labels.size(); j++)
				{
					LabelNode lsalida = s.labels.get(j);
					salidas.add(graph.get(instrucctions.indexOf(lsalida)));
				}
				LabelNode lsalida = s.dflt;
				salidas.add(graph.get(instrucctions.indexOf(lsalida)));
			}
			// tableswitch instruction
			else if (ais.getType() == AbstractInsnNode.TABLESWITCH_INSN)
			{
				TableSwitchInsnNode s = (TableSwitchInsnNode)ais;
				for (int j = 0; j < s.labels.size(); j++)
				{
					LabelNode lsalida = s.labels.get(j);
					salidas.add(graph.get(instrucctions.indexOf(lsalida)));
				}
				LabelNode lsalida = s.dflt;
				salidas.add(graph.get(instrucctions.indexOf(lsalida)));
			}
			else if (ic == Opcodes.ARETURN	|| ic== Opcodes.DRETURN|| ic== Opcodes.FRETURN||
					ic==Opcodes.IRETURN||ic==Opcodes.RETURN||ic==Opcodes.LRETURN||ic==Opcodes.ATHROW)
				retorno = true;
				
		}
		// Fall-through goes to the node keyed by the instruction right after the block's last one;
		// the lookup returns null if no node is keyed at that index.
		if (!retorno)
		{
			// Example: a block spanning indices 3..6 with no return or GOTO gets the node keyed 7
			// as fall-through successor.
			AbstractInsnNode ln = n.getInstructions().get(n.getInstructions().size()-1).getNext();
			if (ln != null)
				salidas.add(graph.get(instrucctions.indexOf(ln)));
		}
	
		return salidas;
	}
	
	/**
	 * Gets the node with the instructions 
	 * @param graph - grahp where you want to find the node
	 * @param ins - AbstractInsnNode to find the node container them
	 * @return - Node which containers the AbstractinsnNode
	 */
	public static ConditionNode getNode(Hashtable<LabelNode, ConditionNode> graph, AbstractInsnNode ins)
	{
		// Scans every node and returns the last one whose instructions contain ins, or null if
		// none does.
		ConditionNode retorno = null;
		Enumeration<ConditionNode> nodos = graph.elements();
		while (nodos.hasMoreElements())
		{
			ConditionNode aux = nodos.nextElement();
			if (aux.contieneInstruccion(ins))
				retorno = aux;
		}
		return retorno;
	}
	
	/**
	 * Creates the nodes with the if conditions
	 */
	public static void crearNodesDeCondicion(Hashtable<Integer, ConditionNode> graph, Vector<AbstractInsnNode> instrucciones)
	{
		Vector<ConditionNode> nodes = new Vector<ConditionNode>();
		// Values are copied first because each split removes and puts keys, and Hashtable
		// collection iterators are fail-fast under such changes.
		for (ConditionNode n : graph.values())
			nodes.add(n);

		for (ConditionNode n : nodes)
		{
			if (n.isConditionalBranch())
			{
				Vector<AbstractInsnNode> ins = n.getInstructions();
				Vector<JumpInsnNode> jumps = new Vector<JumpInsnNode>();
				for (int i = 0; i < ins.size(); i++)
				{
					if (ins.get(i) instanceof JumpInsnNode && ins.get(i).getOpcode()!=Opcodes.GOTO)
						jumps.add((JumpInsnNode) ins.get(i));
				}
				// Each split returns the post block holding the rest of the instructions, so the
				// next jump is searched for there; a null post can only follow the last jump.
				ConditionNode auxn = n;
				for (int i = 0; i < jumps.size(); i++)
				{
					auxn = createNodePreMiddlelPosCondition(graph, auxn, jumps.get(i), instrucciones);
				}
			}
		}
	}
	
	public static ConditionNode createNodePreMiddlelPosCondition(Hashtable<Integer, ConditionNode> graph,
			ConditionNode n, JumpInsnNode jump, Vector<AbstractInsnNode> instrucciones)
	{
		// The old node is dropped from the graph; its pieces are re-added under the keys of their
		// own first instructions.
		graph.remove(instrucciones.indexOf(n.getId()));
		Vector<AbstractInsnNode> ins = n.getInstructions();
		int indexJ = -1;
		int indexI = -1;
		for (int i = 0; i < ins.size() && indexI == -1; i++)
		{
			if (ins.get(i) == jump && ins.get(i).getOpcode()!=Opcodes.GOTO)
			{
				indexI = i;
				indexJ = i;
			}
		}
		// walk back until the operands consumed by the jump are balanced
		int pila = getPilaIncrement(ins.get(indexI));
		while (pila < 0 && indexI > 0)
		{
			indexI--;
			pila += getPilaIncrement(ins.get(indexI));
		}
	
		Vector<AbstractInsnNode> preNode= new Vector<AbstractInsnNode>();
		Vector<AbstractInsnNode> condNode = new Vector<AbstractInsnNode>();
		Vector<AbstractInsnNode> postNode = new Vector<AbstractInsnNode>();
		
		int preSize = 0;
		// Line-number and frame nodes are not counted, so a prefix holding only the block label
		// plus such nodes has preSize 1.
		for (int i = 0; i < indexI; i++)
		{
			preNode.add(ins.get(i));
			if (!(ins.get(i) instanceof LineNumberNode) && !(ins.get(i) instanceof FrameNode))
				preSize ++;
		}
		// A prefix of at most one real instruction (typically just the label) is folded into the
		// condition node rather than becoming its own block.
		if (preSize <= 1)
		{
			condNode.addAll(preNode);	
		}
		
		for (int i = indexI; i <= indexJ; i++)
		{
			condNode.add(ins.get(i));
		}
		for (int i = indexJ+1; i < ins.size(); i++)
		{
			postNode.add(ins.get(i));
		}
		
		ConditionNode pre = null;
		if (preSize > 1)
		{
			pre = new ConditionNode(preNode,preNode.get(0));
			graph.put(instrucciones.indexOf(pre.getId()), pre);
		}
		ConditionNode cond = new ConditionNode(condNode,condNode.get(0));
		graph.put(instrucciones.indexOf(cond.getId()), cond);
		ConditionNode post = null;
		if (postNode.size()>0)
		{
			post = new ConditionNode(postNode,postNode.get(0));
			graph.put(instrucciones.indexOf(post.getId()), post);
		}
		if (pre!=null)
		{
			// The pre node takes over n's predecessor vector itself, not a copy, and each
			// predecessor's edge to n is redirected to pre.
			pre.entradas = n.entradas;
			for (ConditionNode en : n.entradas)
			{
				en.removeSalida(n);
				en.addSalida(pre);
			}
			cond.addEntrada(pre);
			pre.addSalida(cond);
		}
		else 
		{
			cond.entradas = n.entradas;
			for (ConditionNode en : n.entradas)
			{
				en.removeSalida(n);
				en.addSalida(cond);
			}
		}
		// With no post block the jump ended the block, so cond inherits all of n's successors
		// unchanged.
		if (post == null)
		{
			cond.salidas = n.salidas;
			for (ConditionNode en : n.salidas)
			{
				en.removeEntrada(n);
				en.addEntrada(cond);
			}
		}
		else
		{
			// Successors are recomputed from the instructions: cond gets the jump target plus post
			// (its fall-through, now keyed by post's first instruction), and post gets whatever
			// its own instructions lead to.
			Vector<ConditionNode> salidasPost = getOutputs(graph, post, instrucciones);
			Vector<ConditionNode> salidasCond = getOutputs(graph, cond, instrucciones);
			post.salidas = salidasPost;
			for (ConditionNode en : salidasPost)
			{
				en.removeEntrada(n);
				en.addEntrada(post);
			}
			cond.salidas = salidasCond;
			for (ConditionNode en : salidasCond)
			{
				en.removeEntrada(n);
				en.addEntrada(cond);
			}	
		}

		// Returns the post block (null when the jump was the block's last instruction) for the
		// next split in crearNodesDeCondicion.
		return post;
	}

	/**
	 * Net change of operand-stack slots for one instruction, with long and double values counting
	 * as two slots; opcodes not listed, and labels, frames and line numbers (opcode -1), yield 0.
	 */
	public static int getPilaIncrement(AbstractInsnNode an)
	{
		int retorno = 0;
		if (an.getOpcode()==Opcodes.ILOAD || an.getOpcode()==Opcodes.FLOAD||an.getOpcode()==Opcodes.ALOAD
				||an.getOpcode()==Opcodes.DUP || an.getOpcode()== Opcodes.DUP_X1|| an.getOpcode()==Opcodes.DUP_X2|| an.getOpcode()==Opcodes.ICONST_0 || 
				an.getOpcode()==Opcodes.ICONST_1 || an.getOpcode()==Opcodes.ICONST_2 || an.getOpcode()==Opcodes.ICONST_3
				||an.getOpcode()==Opcodes.ICONST_4 || an.getOpcode()==Opcodes.ICONST_5 || an.getOpcode()==Opcodes.ICONST_M1
				||an.getOpcode()==Opcodes.FCONST_0 || an.getOpcode()==Opcodes.FCONST_1 || an.getOpcode()==Opcodes.FCONST_2
				||an.getOpcode()==Opcodes.BIPUSH || an.getOpcode()==Opcodes.SIPUSH || an.getOpcode()==Opcodes.ACONST_NULL
				||an.getOpcode()==Opcodes.I2L ||an.getOpcode()==Opcodes.I2D || an.getOpcode()==Opcodes.F2L ||an.getOpcode()==Opcodes.F2D ||an.getOpcode() == Opcodes.NEW)
			retorno = 1;
		else if (an.getOpcode()==Opcodes.ISTORE || an.getOpcode()==Opcodes.FSTORE||an.getOpcode()==Opcodes.ASTORE||an.getOpcode()==Opcodes.POP
				|| an.getOpcode() == Opcodes.IADD || an.getOpcode()==Opcodes.FADD || an.getOpcode()==Opcodes.ISUB
				|| an.getOpcode()==Opcodes.FSUB || an.getOpcode() == Opcodes.IMUL || an.getOpcode()==Opcodes.FMUL
				|| an.getOpcode()==Opcodes.IDIV || an.getOpcode() == Opcodes.FDIV || an.getOpcode()==Opcodes.IREM
				|| an.getOpcode()==Opcodes.FREM || an.getOpcode()==Opcodes.ISHL || an.getOpcode()==Opcodes.ISHR
				|| an.getOpcode()==Opcodes.IUSHR || an.getOpcode()==Opcodes.IAND || an.getOpcode()==Opcodes.IOR
				|| an.getOpcode()==Opcodes.IXOR || an.getOpcode() == Opcodes.FCMPL|| an.getOpcode()==Opcodes.FCMPG
				|| an.getOpcode()==Opcodes.D2F || an.getOpcode()==Opcodes.D2I || an.getOpcode()==Opcodes.L2I
				|| an.getOpcode()==Opcodes.L2F || an.getOpcode()==Opcodes.MONITORENTER || an.getOpcode()==Opcodes.MONITOREXIT
				|| an.getOpcode()==Opcodes.BALOAD || an.getOpcode()==Opcodes.CALOAD || an.getOpcode()==Opcodes.SALOAD
				|| an.getOpcode()==Opcodes.IALOAD || an.getOpcode()==Opcodes.LSHL || an.getOpcode()==Opcodes.FALOAD
				|| an.getOpcode()==Opcodes.LSHR || an.getOpcode()==Opcodes.LUSHR || an.getOpcode()==Opcodes.AALOAD || an.getOpcode()==Opcodes.IFEQ
				|| an.getOpcode()==Opcodes.IFNE || an.getOpcode()==Opcodes.IFLT || an.getOpcode()==Opcodes.IFGE
				|| an.getOpcode()==Opcodes.IFGT || an.getOpcode()==Opcodes.IFLE || an.getOpcode()==Opcodes.IFNULL
				|| an.getOpcode()==Opcodes.IFNONNULL || an.getOpcode()==Opcodes.TABLESWITCH || an.getOpcode()==Opcodes.LOOKUPSWITCH)
			retorno = -1;
		else if (an.getOpcode()==Opcodes.DLOAD || an.getOpcode()==Opcodes.LLOAD || an.getOpcode()==Opcodes.DUP2
				|| an.getOpcode()==Opcodes.DUP2_X1 || an.getOpcode()==Opcodes.DUP2_X2
				|| an.getOpcode()==Opcodes.LCONST_0 || an.getOpcode()==Opcodes.LCONST_1 || an.getOpcode()==Opcodes.DCONST_0
				|| an.getOpcode()==Opcodes.DCONST_1)
			retorno = 2;
		else if (an.getOpcode()==Opcodes.DSTORE || an.getOpcode()==Opcodes.LSTORE || an.getOpcode() == Opcodes.POP2
				|| an.getOpcode()==Opcodes.LADD || an.getOpcode()==Opcodes.DADD || an.getOpcode()==Opcodes.LSUB
				|| an.getOpcode()==Opcodes.DSUB || an.getOpcode()==Opcodes.LMUL || an.getOpcode()==Opcodes.DMUL
				|| an.getOpcode()==Opcodes.LDIV || an.getOpcode()==Opcodes.DDIV || an.getOpcode()==Opcodes.LREM
				|| an.getOpcode()==Opcodes.DREM
				|| an.getOpcode()==Opcodes.LAND || an.getOpcode()==Opcodes.LOR
				|| an.getOpcode()==Opcodes.LXOR || an.getOpcode()==Opcodes.IF_ACMPEQ || an.getOpcode()==Opcodes.IF_ACMPNE
				|| an.getOpcode()==Opcodes.IF_ICMPEQ || an.getOpcode()==Opcodes.IF_ICMPGE || an.getOpcode()==Opcodes.IF_ICMPGT
				|| an.getOpcode()==Opcodes.IF_ICMPLE || an.getOpcode()==Opcodes.IF_ICMPLT || an.getOpcode()==Opcodes.IF_ICMPNE)
			retorno = -2;
		else if (an.getOpcode()==Opcodes.LDC )
		{
			LdcInsnNode ldci = (LdcInsnNode) an;
			if (ldci.cst instanceof Double || ldci.cst instanceof Long)
				retorno = 2;
			else retorno = 1;
		}
		else if (an.getOpcode()==Opcodes.INVOKEINTERFACE || an.getOpcode()==Opcodes.INVOKESPECIAL || an.getOpcode()==Opcodes.INVOKESTATIC
				|| an.getOpcode()==Opcodes.INVOKEVIRTUAL )
		{
			// Arguments are popped first; instance calls also pop the receiver, so a non-static
			// void call with one int arg gives -1-1=-2, one returning int gives -1-1+1=-1, and one
			// returning long gives -1-1+2=0.
			MethodInsnNode mn = (MethodInsnNode) an;
			Method m = new Method(mn.name,mn.desc);
			Type[] tipos = m.getArgumentTypes();
			for (Type t : tipos)
			{
				if (t.equals(Type.DOUBLE_TYPE) || t.equals(Type.LONG_TYPE))
					retorno-=2;
				else retorno --;
			}
			if (an.getOpcode() == Opcodes.INVOKESTATIC)
			{
				if (m.getReturnType().equals(Type.DOUBLE_TYPE) || m.getReturnType().equals(Type.LONG_TYPE))
					retorno +=2;
				else if (!m.getReturnType().equals(Type.VOID_TYPE))
					retorno ++;
			}
			else if (m.getReturnType().equals(Type.VOID_TYPE))
			{
				retorno --;
			}
			else if (m.getReturnType().equals(Type.DOUBLE_TYPE) || m.getReturnType().equals(Type.LONG_TYPE))
			{
				retorno ++;
			}
			
		}
		else if (an.getOpcode()==Opcodes.MULTIANEWARRAY )
		{
			MultiANewArrayInsnNode mna = (MultiANewArrayInsnNode)an;
			// Pops one count per dimension and pushes the array, e.g. dims 3 gives 1-3=-2.
			retorno= 1-mna.dims;
		}
		else if (an.getOpcode()==Opcodes.BASTORE || an.getOpcode()==Opcodes.CASTORE || an.getOpcode()==Opcodes.SASTORE
				|| an.getOpcode()==Opcodes.IASTORE || an.getOpcode()==Opcodes.LASTORE || an.getOpcode()==Opcodes.FASTORE
				|| an.getOpcode()==Opcodes.DASTORE || an.getOpcode()==Opcodes.AASTORE || an.getOpcode()==Opcodes.LCMP
				|| an.getOpcode()==Opcodes.DCMPG || an.getOpcode()==Opcodes.DCMPL)
		{
			// Array stores pop array, index and value: three slots, or four when the value is long
			// or double; these comparisons pop four slots and push one, also -3.
			retorno = (an.getOpcode()==Opcodes.LASTORE || an.getOpcode()==Opcodes.DASTORE) ? -4 : -3;
		}
		else if (an.getOpcode()==Opcodes.GETFIELD)
		{
			// Pops the object reference and pushes the field value, so a one-slot field nets 0 and
			// a long or double field nets +1.
			FieldInsnNode fins = (FieldInsnNode) an;
			if (fins.desc.equals("D") || fins.desc.equals("J"))
				retorno = 1;
			else retorno = 0;
		}
		else if (an.getOpcode()==Opcodes.PUTFIELD)
		{
			FieldInsnNode fins = (FieldInsnNode) an;
			if (fins.desc.equals("D") || fins.desc.equals("J"))
				retorno = -3;
			else retorno = -2;
		}
		else if (an.getOpcode()==Opcodes.GETSTATIC)
		{
			FieldInsnNode fins = (FieldInsnNode) an;
			if (fins.desc.equals("D") || fins.desc.equals("J"))
				retorno = 2;
			else retorno = 1;
		}
		else if (an.getOpcode()==Opcodes.PUTSTATIC)
		{
			FieldInsnNode fins = (FieldInsnNode) an;
			if (fins.desc.equals("D") || fins.desc.equals("J"))
				retorno = -2;
			else retorno = -1;
		}
		return retorno;
	}
	
	/**
	 * Hashtable order is unspecified, so a run may be found starting from a middle node; the
	 * forward and backward walks together still reach both ends.
	 */
	public static Vector<Decision> getDecisions(Hashtable<Integer, ConditionNode> grafo)
	{
		Vector<Decision> retorno = new Vector<Decision>();
		Vector<ConditionNode> analizados = new Vector<ConditionNode>();
		for (ConditionNode cn : grafo.values())
		{
			// Only blocks with exactly two successors start a decision, which excludes switch
			// blocks and multi-jump blocks.
			if (cn.isConditionalBranch() && cn.getSalidas().size()==2)
			{
				Decision decision  = new Decision(cn);
				addSalidasPatron(analizados, decision, cn);
				addEntradasPatron(analizados, decision, cn);
				analizados.add(cn);
				// A decision with a single condition is not compound and is dropped.
				if (decision.getCondiciones().size()>1)
				{
					retorno.add(decision);
				}
			}
		}
		return retorno;
	}
	
	public static void addSalidasPatron(Vector<ConditionNode> usados, Decision decision, ConditionNode cn)
	{
		if (!usados.contains(cn))
		{
			// salidaCumplePatron gives the index of the successor that continues the compound
			// condition, or -1 to stop the walk.
			int p = salidaCumplePatron(cn);
			if (p==0)
			{
				ConditionNode cnS = cn.getSalidas().get(0);
				decision.addCondicionUltimo(cnS);
				addSalidasPatron(usados, decision, cnS);
				usados.add(cnS);
			}
			else if (p == 1)
			{
				ConditionNode cnS = cn.getSalidas().get(1);
				decision.addCondicionUltimo(cnS);
				addSalidasPatron(usados, decision, cnS);
				usados.add(cnS);
			}
		}
	}
	
	public static void addEntradasPatron(Vector<ConditionNode> usados, Decision decision, ConditionNode cn)
	{
		if (!usados.contains(cn))
		{
			// A result of 0 means the only predecessor continues the compound condition, so it is
			// prepended and the walk goes further back.
			int p = entradaCumplePatron(cn);
			if (p==0)
			{
				ConditionNode cnS = cn.getEntradas().get(0);
				decision.addCondicionPrimero(cnS);
				addEntradasPatron(usados, decision, cnS);
				usados.add(cnS);
			}
		}
	}
	
	/**
	 * Verfica si la salida es la parte verdadera de una condicion
	 * @param cn - Nodo a analizar si se encuentra en la parte verdadera de una condicion
	 * @return si el nodo es la parte verdadera de una condicion retorna el indice dela condicion, 
	 * 		   0 o 1, si no la cumple retorna -1
	 */
	public static int salidaCumplePatron(ConditionNode cn)
	{
		// Example: A has successors {B, E}, B is a two-way branch with successors {E, T} and A as
		// its only predecessor; B shares target E with A, so 0 is returned. s1 is tested only when
		// s0 is not a branch.
		int retorno = -1;
		if (cn.isConditionalBranch() && cn.getSalidas().size()==2)
		{
			boolean patronEncontrado = false;
			Vector<ConditionNode> ss = cn.getSalidas();
			ConditionNode s0 = ss.get(0);
			ConditionNode s1 = ss.get(1);
			
			if (s0.isConditionalBranch())
			{
				patronEncontrado = (s0.getSalidas().get(0)==s1 || s0.getSalidas().get(1)==s1) && s0.getEntradas().size()==1 && s0.getEntradas().get(0) == cn;
				if (patronEncontrado)
					retorno =0;
			}
			else if (s1.isConditionalBranch())
			{
				patronEncontrado = (s1.getSalidas().get(0)==s0 || s1.getSalidas().get(1)==s0) && s1.getEntradas().size()==1 && s1.getEntradas().get(0) == cn;
				if (patronEncontrado)
					retorno =1;
			}
		}
		return retorno;
	}
	
	public static int entradaCumplePatron(ConditionNode cn)
	{
		int retorno = -1;
		// The mirror test of salidaCumplePatron seen from the later condition: its single
		// predecessor must branch both to it and to one of its own successors.
		if (cn.isConditionalBranch() && cn.getEntradas().size()==1 && cn.getSalidas().size()==2)
		{
			ConditionNode entrada = cn.getEntradas().get(0);
			if (entrada.isConditionalBranch())
			{
				boolean patronEncontrado = false;
				Vector<ConditionNode> ss = entrada.getSalidas();
				ConditionNode s0 = ss.get(0);
				ConditionNode s1 = ss.get(1);
				
				if (s0 == cn)
				{
					// Both matches return 0 because that is the index of the single entry in cn's
					// entradas.
					patronEncontrado = (cn.getSalidas().get(0)==s1 || cn.getSalidas().get(1)==s1);
					if (patronEncontrado)
						retorno =0;
				}
				else if (s1 == cn)
				{
					patronEncontrado = (cn.getSalidas().get(0)==s0 || cn.getSalidas().get(1)==s0);
					if (patronEncontrado)
						retorno =0;
				}
			}
		}
		return retorno;
	}
	
	public static void reducirGrafo(Hashtable<Integer, ConditionNode> grafo , Vector<Decision> decisiones, Vector<AbstractInsnNode> ins)
	{
		for (Decision d : decisiones)
		{
			reduceDecision(grafo, d, ins);
		}
	}
	
	/**
	 * Merges the decision's condition nodes into one block whose instructions are the conditions'
	 * instructions concatenated in condition order, keyed by the first instruction's index.
	 */
	public static void reduceDecision(Hashtable<Integer, ConditionNode> grafo ,Decision decision, Vector<AbstractInsnNode> ins)
	{

		Vector<ConditionNode> entradasD = decision.getPrimero().getEntradas();
		Vector<ConditionNode> salidasD = decision.getUltimo().getSalidas();
		
		Vector<ConditionNode> cons = decision.getCondiciones();
		Vector<AbstractInsnNode> insNewNode= new Vector<AbstractInsnNode>();
		for (ConditionNode c : cons)
		{
			grafo.remove(ins.indexOf(c.getId()));
			insNewNode.addAll(c.getInstructions());
			// Edges from each merged condition into the shared target are dropped here; if that
			// target is also a successor of the last condition, the loop below relinks it to the
			// new node.
			decision.getComun().removeEntrada(c);
		}
		ConditionNode newNode = new ConditionNode(insNewNode,insNewNode.get(0));
		// The new node takes over the first condition's predecessor vector and the last
		// condition's successor vector as the same objects.
		newNode.entradas = entradasD;
		newNode.salidas = salidasD;
		for (ConditionNode ce : entradasD)
		{
			ce.removeSalida(decision.getPrimero());
			ce.addSalida(newNode);
		}
		for (ConditionNode cs : salidasD)
		{
			cs.removeEntrada(decision.getUltimo());
			cs.addEntrada(newNode);
		}
		grafo.put(ins.indexOf(newNode.getId()), newNode);
	}
	
	/**
	 * Starts from a node with no predecessors but some successors; if several exist, the last one
	 * seen in Hashtable order is used.
	 */
	public static void printGrafo(Hashtable<Integer, ConditionNode> grafo, InsnList list)
	{
		ConditionNode primero = null;
		for (ConditionNode c : grafo.values())
		{
			if (c.getEntradas().size()==0 && c.getSalidas().size()>0)
				primero = c; 
		}
		if (primero != null)
			printConditionNode(primero,new Vector<ConditionNode>(), list);
	}
	
	public static void printConditionNode(ConditionNode cn, Vector<ConditionNode> usados, InsnList list)
	{
		// The node index is printed on every visit, but its successors are listed and followed
		// only the first time, which stops cycles from recursing forever.
		System.out.println("Node: " + list.indexOf(cn.getId()));
		if (!usados.contains(cn))
		{
			
			System.out.println("\tSalidas");
			usados.add(cn);
			for (ConditionNode c : cn.getSalidas())
			{
				System.out.println("\t" +" Node: " + list.indexOf(c.getId()));
			}
			for (ConditionNode c : cn.getSalidas())
			{
				printConditionNode(c, usados, list);
			}
		}
	}
	
	public static void reduceLabels(Hashtable<Integer, ConditionNode> grafo, Vector<AbstractInsnNode> ins)
	{
		Vector<Vector<ConditionNode>> cadenas = encontrarCadenas(grafo);
		for (Vector<ConditionNode> cadena : cadenas)
		{
			reduceCadena( grafo,  cadena, ins);
		}
	}
	
	public static Vector<Vector<ConditionNode>> encontrarCadenas(Hashtable<Integer, ConditionNode> grafo)
	{
		Vector<Vector<ConditionNode>> retorno = new Vector<Vector<ConditionNode>>();
		Vector<ConditionNode> analizados = new Vector<ConditionNode>();
		
		for (ConditionNode cn : grafo.values())
		{
			// && binds tighter than ||, so a node qualifies with one predecessor, or with one
			// successor and no return or throw.
			if ((cn.getEntradas().size()==1 || cn.getSalidas().size()==1 && !cn.containsReturn()))
			{
				if (!analizados.contains(cn))
				{
					Vector<ConditionNode> cadena  = new Vector<ConditionNode>();
					cadena.add(cn);
					addSalidasCadena(analizados, cadena, cn);
					addEntradasCadena(analizados, cadena, cn);
					analizados.add(cn);
					if (cadena.size()>1)
					{
						retorno.add(cadena);
					}
				}
			}
		}
		return retorno;
	}
	
	public static void addSalidasCadena (Vector<ConditionNode> analizados ,Vector<ConditionNode> cadena, ConditionNode nodo)
	{
		// Extends forward while the current node has one successor and that successor has only one
		// predecessor, e.g. A→B→C with single links yields [A, B, C].
		if (nodo.getSalidas().size() == 1 && nodo.getSalidas().get(0).getEntradas().size() == 1)
		{
			cadena.add(nodo.getSalidas().get(0));
			analizados.add(nodo.getSalidas().get(0));
			addSalidasCadena(analizados, cadena, nodo.getSalidas().get(0));
		}
	}
	
	public static void addEntradasCadena (Vector<ConditionNode> analizados ,Vector<ConditionNode> cadena, ConditionNode nodo)
	{
		// Extends backward through a single predecessor that itself has a single successor and
		// does not return or throw, inserting it at the front to keep program order.
		if (nodo.getEntradas().size() == 1 && nodo.getEntradas().get(0).getSalidas().size() == 1 && !nodo.getEntradas().get(0).containsReturn())
		{
			cadena.insertElementAt(nodo.getEntradas().get(0), 0);
			analizados.add(nodo.getEntradas().get(0));
			addEntradasCadena(analizados, cadena, nodo.getEntradas().get(0));
		}
	}
	
	/**
	 * Replaces the chain by one node holding all instructions in chain order, keyed by the first
	 * instruction's index, with the first node's predecessors and the last node's successors.
	 */
	public static void reduceCadena(Hashtable<Integer, ConditionNode> grafo, Vector<ConditionNode> cadena, Vector<AbstractInsnNode> ins)
	{
		Vector<AbstractInsnNode> insNewNodo = new Vector<AbstractInsnNode>();
		for (ConditionNode c : cadena)
		{
			insNewNodo.addAll(c.getInstructions());
			grafo.remove(ins.indexOf(c.getId()));
		}
		ConditionNode newNode = new ConditionNode(insNewNodo,insNewNodo.get(0));
		grafo.put(ins.indexOf(newNode.getId()), newNode);
		ConditionNode primero = cadena.get(0);
		// The predecessor vector is shared with the chain's first node, and each predecessor's
		// edge is redirected to the new node.
		newNode.entradas = primero.entradas;
		for (ConditionNode s : primero.entradas)
		{
			s.removeSalida(primero);
			s.addSalida(newNode);
		}
		ConditionNode finalN = cadena.get(cadena.size()-1);
		newNode.salidas = finalN.salidas;
		for (ConditionNode e : finalN.salidas)
		{
			e.removeEntrada(finalN);
			e.addEntrada(newNode);
		}
	}
	
	/**
	 * Finds blocks that have one predecessor and one successor, directly follow that predecessor
	 * in the instruction list, and hold only labels, frames, line numbers and GOTO, then folds
	 * each into its predecessor.
	 */
	public static void reduceNodeVaciosGOTO(Hashtable<Integer, ConditionNode> grafo,  Vector<AbstractInsnNode> ins)
	{
		Vector<ConditionNode> idsToRmove = new Vector<ConditionNode>();
		for (ConditionNode cn : grafo.values())
		{
			if (cn.getEntradas().size()==1 && cn.getSalidas().size()==1)
			{
				ConditionNode entrada = cn.getEntradas().get(0);
				// The block must start right after the predecessor's last instruction, so folding
				// it keeps the predecessor's instructions contiguous.
				if (entrada.getInstructions().get(entrada.getInstructions().size()-1) == cn.getId().getPrevious())
				{
					boolean vacio = true;
					for (AbstractInsnNode ab : cn.getInstructions())
					{
						if (!(ab instanceof LabelNode) && !(ab instanceof FrameNode) && !( ab instanceof LineNumberNode) && ab.getOpcode() != Opcodes.GOTO  )
							vacio = false;
					}
					if (vacio)
						idsToRmove.add(cn);
				}
			}
		}
		// Removal happens after the scan so the Hashtable is not changed while its values are
		// iterated.
		for (ConditionNode cn : idsToRmove)
		{
			ConditionNode entrada = cn.getEntradas().get(0);
			grafo.remove(ins.indexOf(cn.getId()));
			entrada.removeSalida(cn);
			entrada.addSalida(cn.getSalidas().get(0));
			// The goto-only instructions are appended to the predecessor's own instruction vector,
			// and the predecessor takes over the single successor edge.
			entrada.getInstructions().addAll(cn.getInstructions());
			cn.getSalidas().get(0).removeEntrada(cn);
			cn.getSalidas().get(0).addEntrada(entrada);
		}
	}
}
