/*
 * Wraps an ASM InsnList as one block of bytecode instructions that a mutation introduces.
 * Instructions are appended singly or as whole lists. equals treats two blocks as equal when their
 * instruction counts match, and copy rebuilds each node by its concrete type so the result has its
 * own node objects in a new list.
 */
package solnerel.generation.mutantSchemata.byteCodeModification;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.IincInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LineNumberNode;
import org.objectweb.asm.tree.LookupSwitchInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MultiANewArrayInsnNode;
import org.objectweb.asm.tree.TableSwitchInsnNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * contains the instructions that are introduced by a mutation,
 * a mutation can be composed of several steps, each one is composed of this instructions.
 *
 */
public class ParOfCode {

	/**
	 * Created empty in the constructor and never reassigned in this class, so it is not null.
	 */
	private InsnList instructions;
	
	public ParOfCode(){
		this.instructions = new InsnList();
	}
	
	
	public void addIns(AbstractInsnNode ain){
		this.instructions.add(ain);
	}
	
	/**
	 * ASM's InsnList.add(InsnList) moves the nodes across, so the list passed in is left empty
	 * after the call.
	 */
	public void addInsList(InsnList list){
		this.instructions.add(list);
	}
	
	
	public InsnList getInstructions() {
		return instructions;
	}

	/**
	 * Only instruction counts are compared, not opcodes or operands: two blocks of three
	 * instructions are equal even if every instruction differs.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ParOfCode other = (ParOfCode) obj;
		if (instructions == null) {
			if (other.instructions != null)
				return false;
		} else if (instructions.size()!= other.instructions.size())
			return false;
		return true;
	}

	/**
	 * Each node is rebuilt from its public fields. Label operands are not remapped: jumps,
	 * switches and line numbers in the copy still refer to the original LabelNode objects, and
	 * each copied LabelNode wraps the same Label as its source. Nodes of any type not tested below
	 * are left out of the copy.
	 */
	public ParOfCode copy() {
		ParOfCode retorno = new ParOfCode();
		
		for(int i = 0; i < this.instructions.size(); i++){
			
			AbstractInsnNode an = this.instructions.get(i);
			
			if(an instanceof FieldInsnNode){
				FieldInsnNode ori = (FieldInsnNode)an;
				FieldInsnNode ins = new FieldInsnNode(ori.getOpcode(), ori.owner, ori.name, ori.desc);
				retorno.instructions.add(ins);
			}
			else if(an instanceof FrameNode){
				FrameNode ori = (FrameNode)an;
				// A null local or stack list becomes a count of 0 with a null array; otherwise the
				// list is passed as an array, with its size as the count.
				FrameNode ins = new FrameNode(ori.type, ori.local == null ? 0 : ori.local.size(), ori.local == null ? null : ori.local.toArray(), ori.stack == null ? 0 : ori.stack.size(), ori.stack == null ? null : ori.stack.toArray());
				retorno.instructions.add(ins);
			}
			else if(an instanceof IincInsnNode){
				IincInsnNode ori = (IincInsnNode)an;
				IincInsnNode ins = new IincInsnNode(ori.var, ori.incr);
				retorno.instructions.add(ins);
			}
			else if(an instanceof InsnNode){
				InsnNode ori = (InsnNode)an;
				InsnNode ins = new InsnNode(ori.getOpcode());
				retorno.instructions.add(ins);
			}
			else if(an instanceof IntInsnNode){
				IntInsnNode ori = (IntInsnNode)an;
				IntInsnNode ins = new IntInsnNode(ori.getOpcode(), ori.operand);
				retorno.instructions.add(ins);
			}
			else if(an instanceof JumpInsnNode){
				JumpInsnNode ori = (JumpInsnNode)an;
				JumpInsnNode ins = new JumpInsnNode(ori.getOpcode(), ori.label);
				retorno.instructions.add(ins);
			}
			else if(an instanceof LabelNode){
				LabelNode ori = (LabelNode)an;
				LabelNode ins = new LabelNode(ori.getLabel());
				retorno.instructions.add(ins);
			}
			else if(an instanceof LdcInsnNode){
				LdcInsnNode ori = (LdcInsnNode)an;
				LdcInsnNode ins = new LdcInsnNode(ori.cst);
				retorno.instructions.add(ins);
			}
			else if(an instanceof LineNumberNode){
				LineNumberNode ori = (LineNumberNode)an;
				LineNumberNode ins = new LineNumberNode(ori.line, ori.start);
				retorno.instructions.add(ins);
			}
			else if(an instanceof LookupSwitchInsnNode){
				LookupSwitchInsnNode ori = (LookupSwitchInsnNode)an;
				
				// The constructor takes int[] and LabelNode[], so the key and label lists are
				// unpacked one element at a time; each key stays paired with the label at the same
				// index.
				int[] keys = new int[ori.keys.size()];
				
				for(int k = 0; k < ori.keys.size(); k++){
					keys[k] = ori.keys.get(k);
				}
				
				LabelNode[] labels = new LabelNode[ori.labels.size()];
				
				for(int k = 0; k < ori.labels.size(); k++){
					labels[k] = ori.labels.get(k);
				}
				
				LookupSwitchInsnNode ins = new LookupSwitchInsnNode(ori.dflt, keys, labels);
				retorno.instructions.add(ins);
			}
			else if(an instanceof MethodInsnNode){
				MethodInsnNode ori = (MethodInsnNode)an;
				MethodInsnNode ins = new MethodInsnNode(ori.getOpcode(), ori.owner, ori.name, ori.desc);
				retorno.instructions.add(ins);
			}
			else if(an instanceof MultiANewArrayInsnNode){
				MultiANewArrayInsnNode ori = (MultiANewArrayInsnNode)an;
				MultiANewArrayInsnNode ins = new MultiANewArrayInsnNode(ori.desc, ori.dims);
				retorno.instructions.add(ins);
			}
			else if(an instanceof TableSwitchInsnNode){
				TableSwitchInsnNode ori = (TableSwitchInsnNode)an;
				
				// Labels keep their order, which pairs the k-th label with the case value min + k.
				LabelNode[] labels = new LabelNode[ori.labels.size()];
				
				for(int k = 0; k < ori.labels.size(); k++){
					labels[k] = ori.labels.get(k);
				}
				
				TableSwitchInsnNode ins = new TableSwitchInsnNode(ori.min, ori.max, ori.dflt, labels);
				retorno.instructions.add(ins);
			}
			else if(an instanceof TypeInsnNode){
				TypeInsnNode ori = (TypeInsnNode)an;
				TypeInsnNode ins = new TypeInsnNode(ori.getOpcode(), ori.desc);
				retorno.instructions.add(ins);
			}
			else if(an instanceof VarInsnNode){
				VarInsnNode ori = (VarInsnNode)an;
				VarInsnNode ins = new VarInsnNode(ori.getOpcode(), ori.var);
				retorno.instructions.add(ins);
			}
			
			
		}
		
		return retorno;
	}
	
}
