/*
 * Base class for mutation operators that works on the bytecode class held in bcn and on the shared
 * MutationSession. generateMutants and run first build a table of per-method hash codes and then
 * call the subclass's saveVersions. getVersionDetails formats one tab-separated result line per
 * mutant and reads that table, so calculateHashCodes must have run for the current class first.
 * isSelectedMethod looks the method up in the ClassesSystem that the user selected from. bcn must
 * be set, either by the five-argument constructor or by setBCClass, before generateMutants or run,
 * because both read bcn.cn.
 */
package solnerel.generation.mutantSchemata.mutationOperators;

import solnerel.common.AuxiNodes;
import solnerel.common.MutationSession;
import solnerel.controller.ControlSolnerel;
import solnerel.generation.domain.BCClass;
import solnerel.generation.domain.ClassesClass;
import solnerel.generation.domain.ClassesMethod;
import solnerel.generation.domain.ClassesPackage;
import solnerel.generation.domain.ClassesSystem;
import solnerel.generation.gui.IVersionerWindow;
import solnerel.generation.mutantSchemata.byteCodeModification.KingOfMutation;
import solnerel.generation.mutantSchemata.byteCodeModification.MutationsTable;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.IincInsnNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.LookupSwitchInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.MultiANewArrayInsnNode;
import org.objectweb.asm.tree.TableSwitchInsnNode;
import org.objectweb.asm.tree.TryCatchBlockNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/*
 * This class should be extended by all mutation operators.
 * It generates mutants based on a specific mutation operator.
 */

public abstract class CNMutationOperator{

	/**
	 * Class under mutation. The four-argument constructor leaves it null, so setBCClass must be
	 * called before generateMutants, run or isSelectedMethod, which all dereference bcn.cn.
	 */
	public BCClass bcn;

	// Mutation graphical interface, a.k.a control window
	protected IVersionerWindow window;
	protected String directorioDestino;

	protected MutationSession testSession;
	protected ControlSolnerel control;
	
	protected MutationsTable mutationsTable;
	
	/**
	 * Keyed by method name plus descriptor, so overloaded methods each have their own entry.
	 */
	private Hashtable<String, Integer> hashcodeMethods = new Hashtable<String, Integer>();
	
	/**
	 * Selection tree (package, class, method) that isSelectedMethod walks to decide whether a
	 * method may be mutated.
	 */
	protected ClassesSystem classesSelected;
	
	/**
	 * Leaves bcn null. Use this constructor when the class is supplied later through setBCClass.
	 */
	public CNMutationOperator(MutationsTable mt, IVersionerWindow window,
			ControlSolnerel c, ClassesSystem cs) {
		this.window = window;
		testSession = MutationSession.getInstance();
		control = c;
		mutationsTable = mt;	
		classesSelected = cs;
	}

	public CNMutationOperator(MutationsTable mt, BCClass bcn, IVersionerWindow window,
			ControlSolnerel c, ClassesSystem cs) {
		this.bcn = bcn;
		this.window = window;
		control = c;
		testSession = MutationSession.getInstance();
		mutationsTable = mt;
		classesSelected = cs;
	}

	public void setDirectorioDestino(String directorioDestino) {
		this.directorioDestino = directorioDestino;
	}
	
	/**
	 * Operator prefix; generateMutants saves it to the session before anything else for the class.
	 */
	public abstract String getPrefijo();

	/**
	 * Interfaces are skipped entirely: nothing is saved to the session and saveVersions is not
	 * called.
	 */
	public void generateMutants() throws IOException{
		
		/*
		 * When file is a normal class (not an interface) -----------
		 */
		if ((bcn.cn.access & Opcodes.ACC_INTERFACE) == 0){
			//Previous step -----------------------
			 testSession.save(getPrefijo());
			 // Must come before saveVersions, so that any getVersionDetails call made while saving
			 // finds the hash of its method.
			 calculateHashCodes();
			 
				// Internal name with slashes plus a trailing dot, e.g. "a/B" gives "a/B.".
				String fileName = bcn.cn.name + ".";
				testSession.save(fileName,1);
			
			//Writting the results file
			saveVersions();	
 
		}			
	}
	
	/**
	 * Subclass writes the mutant versions and results; may throw IOException, which
	 * generateMutants passes on and run turns into a log message.
	 */
	public abstract void saveVersions() throws IOException;
	
	/**
	 * Does nothing when no window was given, so operators can run without a GUI.
	 */
	public void log(String msg) {
		if (window != null) {
			window.showMutationMessage(msg);
		}
	}

	/**
	 * Unlike generateMutants, saves nothing to the session and does not check for interfaces; an
	 * IOException is reported through log instead of being thrown.
	 */
	public void run() {		
		try {			
			calculateHashCodes();
			saveVersions();
		} catch (IOException e) {
			log("Error: " + e.getMessage());
		}
	}
	
	/*
	 * Modifica BC class.
	 */
	public void setBCClass(BCClass bc) {
		bcn = bc;
	}

	/*
	 * Out. Returns the version identifier. 
	 * SING_ID_28.solnerel.extendedFileReader.Triangle.blockRemovalConditional_36_22_2	...
	 */
	public String getVersionDetails(int contadorOP, int contadorLocal, int contadorGlobal, String prefijo, ClassNode cn, 
			MethodNode mn, String description,
			int positionIni, int positionFin, KingOfMutation kind){
		//Ini. ------------------		
		String idMutant = prefijo+ "." + cn.name.replace("/", ".") + "."+ contadorOP+"_"+contadorLocal+"_"+
		contadorGlobal;
				
		/* Fin. ------------------
		 * SING_ID_2.example.Melting.firstCondition_5_3_1	calculateMeltingTime(FDD)D	So-and-So	-961281703	109_117_ConditionMH	
		 * Ini. -----------------
		 * SING_ID_2.example.Melting.firstCondition_5_4_1	calculateMeltingTime(FDD)D	So-and-So	-961281703	107_117_ConditionMH
		 */
		
		int hashcode = hashcodeMethods.get(mn.name + mn.desc);
		// getVersionDetails throws NullPointerException if calculateHashCodes has not stored
		// mn.name plus mn.desc. Example: prefijo "P", class "a/B" and counters 5, 3, 1 give the id
		// "P.a.B.5_3_1". The line is then id, signature, description, hash and "ini_fin_kind",
		// separated by tabs and ending in a newline.
		String retorno = idMutant+ "\t"+ AuxiNodes.getSignature(mn)+ "\t"+ description + "\t"+ 
				hashcode + "\t" + positionIni +"_"+positionFin +"_"+kind +"\n"; 
		return retorno;
	}
	//Calcula el hashcode de cada método
	private void calculateHashCodes() {
		//Incluye los nombres en el hashcode	
		hashcodeMethods = new Hashtable<String,Integer>();
		// The table is rebuilt on each call, so it only ever holds the methods of the current bcn.
		// Each step computes hash + (37 * hash + x), which is 38 * hash + x, and int overflow
		// wraps silently.
		Iterator<MethodNode> it = bcn.cn.methods.iterator();
		MethodNode mn;			
		while (it.hasNext()){
			mn = it.next();
			int hash = 17;
			// Example: start 17, access 1 gives 17 + 37 * 17 + 1 = 647.
			hash = hash + (37 * hash + mn.access);
			if (mn.desc != null)
				hash = hash + (37 * hash + mn.desc.hashCode());
			if (mn.signature != null)
				hash = hash + (37 * hash + mn.signature.hashCode());
			hash = hash + (37 * hash + mn.name.hashCode());
			hash = hash + (37 * hash + mn.maxLocals);
			hash = hash + (37 * hash + mn.maxStack);
			if (mn.exceptions != null)
				for (Iterator  s = mn.exceptions.iterator(); s.hasNext();) {
					hash = hash + (37 * hash + ((String) s.next()).hashCode());
				}
			// Instructions are folded in list order, so reordering them changes the hash even if
			// the set of instructions is the same.
			if (mn.instructions != null)
				for (AbstractInsnNode s : mn.instructions.toArray()) {
					hash = hash + (37 * hash + getHashCodeAI(s));
				}
			if (mn.tryCatchBlocks != null)
				for (Iterator<TryCatchBlockNode> s = mn.tryCatchBlocks.iterator(); s.hasNext();) {
					hash = hash + (37 * hash + getHashCodeTry(s.next()));
				}
			if (mn.localVariables != null)
				for (Iterator<LocalVariableNode> s = mn.localVariables.iterator(); s.hasNext();) {
					hash = hash + (37 * hash + getHashCodelv(s.next()));
				}
			// Key is name plus descriptor, the same string getVersionDetails looks up.
			hashcodeMethods.put(mn.name + mn.desc, hash);
		}
	}

	/**
	 * The first two steps compute 2 * hash + 37 + value, not the 38 * hash pattern. Example for a
	 * label (opcode -1, type 8): 17 becomes 34 + 37 - 1 = 70, then 140 + 37 + 8 = 185. Since
	 * labels add nothing more, every label hashes to 185 whatever its position.
	 */
	private int getHashCodeAI(AbstractInsnNode ab) {
		int hash = 17;
		hash = hash + hash + 37 + ab.getOpcode();
		hash = hash + hash + 37 + ab.getType();
		int tipe = ab.getType();
		// Node types without a case here (plain instructions, labels, line numbers, frames,
		// invokedynamic) contribute only their opcode and type.
		switch (tipe) {
		case AbstractInsnNode.FIELD_INSN:
			if (((FieldInsnNode) ab).desc != null)
				hash = hash + (37 * hash + ((FieldInsnNode) ab).desc.hashCode());
			if (((FieldInsnNode) ab).name != null)
				hash = hash + (37 * hash + ((FieldInsnNode) ab).name.hashCode());
			if (((FieldInsnNode) ab).owner != null)
				hash = hash
						+ (37 * hash + ((FieldInsnNode) ab).owner.hashCode());
			break;
		case AbstractInsnNode.IINC_INSN:
			hash = hash + (37 * hash + ((IincInsnNode) ab).incr);
			hash = hash + (37 * hash + ((IincInsnNode) ab).var);
			break;
		case AbstractInsnNode.INT_INSN:
			hash = hash + (37 * hash + ((IntInsnNode) ab).operand);
			break;
		case AbstractInsnNode.JUMP_INSN:
			// The target label always adds 185, so a jump's value depends on its opcode and not on
			// where it jumps.
			hash = hash + (37 * hash + getHashCodeAI(((JumpInsnNode) ab).label));
			break;
		case AbstractInsnNode.LDC_INSN:
			// Type constants are hashed through their descriptor string; other constants (numbers,
			// strings) through their own hashCode.
			if (!(((LdcInsnNode) ab).cst instanceof Type))
				hash = hash
						+ (37 * hash + ((LdcInsnNode) ab).cst.hashCode());
			if (((LdcInsnNode) ab).cst instanceof Type)
				hash = hash
						+ (37 * hash
								+ ((Type) (((LdcInsnNode) ab).cst)).getDescriptor().hashCode());
			break;
		case AbstractInsnNode.LOOKUPSWITCH_INSN:
			hash = hash
					+ (37 * hash
							+ getHashCodeAI(((LookupSwitchInsnNode) ab).dflt));
			// Keys and target labels are folded in order, so the same cases listed in a different
			// order give a different hash.
			for (Iterator s = ((LookupSwitchInsnNode) ab).keys.iterator(); s
					.hasNext();) {
				hash = hash + (37 * hash + s.next().hashCode());
			}
			for (Iterator s = ((LookupSwitchInsnNode) ab).labels.iterator(); s
					.hasNext();) {
				hash = hash + (37 * hash + getHashCodeAI((LabelNode) s.next()));
			}
			break;
		case AbstractInsnNode.METHOD_INSN:
			if (((MethodInsnNode) ab).desc != null)
				hash = hash
						+ (37 * hash + ((MethodInsnNode) ab).desc.hashCode());
			if (((MethodInsnNode) ab).name != null)
				hash = hash
						+ (37 * hash + ((MethodInsnNode) ab).name.hashCode());
			if (((MethodInsnNode) ab).owner != null)
				hash = hash
						+ (37 * hash + ((MethodInsnNode) ab).owner.hashCode());
			break;
		case AbstractInsnNode.MULTIANEWARRAY_INSN:
			if (((MultiANewArrayInsnNode) ab).desc != null)
				hash = hash
						+ (37 * hash + ((MultiANewArrayInsnNode) ab).desc.hashCode());
			hash = hash + (37 * hash + ((MultiANewArrayInsnNode) ab).dims);
			break;
		case AbstractInsnNode.TABLESWITCH_INSN:
			hash = hash
					+ (37 * hash
							+ getHashCodeAI(((TableSwitchInsnNode) ab).dflt));
			hash = hash + (37 * hash + ((TableSwitchInsnNode) ab).max);
			hash = hash + (37 * hash + ((TableSwitchInsnNode) ab).min);
			for (Iterator s = ((TableSwitchInsnNode) ab).labels.iterator(); s
					.hasNext();) {
				hash = hash + (37 * hash + getHashCodeAI((LabelNode) s.next()));
			}
			break;
		case AbstractInsnNode.TYPE_INSN:
			if (((TypeInsnNode) ab).desc != null)
				hash = hash
						+ (37 * hash + ((TypeInsnNode) ab).desc.hashCode());
			break;
		case AbstractInsnNode.VAR_INSN:
			hash = hash + (37 * hash + ((VarInsnNode) ab).var);
			break;
		}
		return hash;
	}

	/**
	 * A null type, as in a catch-all or finally block, skips the type step. Its start, end and
	 * handler labels each add the constant label hash.
	 */
	private int getHashCodeTry(TryCatchBlockNode tr) {
		int hash = 17;
		if (tr.type != null)
			hash = hash + (37 * hash + tr.type.hashCode());
		hash = hash + (37 * hash + getHashCodeAI(tr.start));
		hash = hash + (37 * hash + getHashCodeAI(tr.end));
		hash = hash + (37 * hash + getHashCodeAI(tr.handler));
		return hash;
	}

	/**
	 * Null descriptor, name or signature skip their steps. The start and end labels add the
	 * constant label hash, so only the type, index, name and signature make local variables
	 * differ.
	 */
	private int getHashCodelv(LocalVariableNode lv) {
		int hash = 17;
		if (lv.desc != null)
			hash = hash + (37 * hash + lv.desc.hashCode());
		hash = hash + (37 * hash + getHashCodeAI(lv.end));
		hash = hash + (37 * hash + getHashCodeAI(lv.start));
		hash = hash + (37 * hash + lv.index);
		if (lv.name != null)
			hash = hash + (37 * hash + lv.name.hashCode());
		if (lv.signature != null)
			hash = hash + (37 * hash + lv.signature.hashCode());
		return hash;
	}
	
	
	
	/*
	 * Checks if mn is among the selected methods 
	 */
	protected boolean isSelectedMethod(MethodNode mn){
		
		// Example: "a/b/C" becomes "a.b.C", giving package "a.b" and class "C". With no dot,
		// posdot is -1, the package is "default" and substring(0) keeps the whole name as the
		// class name.
		String classCompleto = bcn.cn.name.replace("/", ".");
		//Cojo el paquete hasta que haya un punto ----------------
		int posdot = classCompleto.lastIndexOf(".");
		String packageName="";
		if (posdot==-1){//the class is in the default package
			packageName="default";
		} else{
			packageName = classCompleto.substring(0,posdot);
		}
		String className = classCompleto.substring(posdot+1,classCompleto.length());

		ClassesPackage cp = classesSelected.getPackage(packageName);
		ClassesClass cc = cp.getClass(className);
		// Methods are looked up by name plus descriptor, as in hashcodeMethods.
		ClassesMethod cm = cc.getMethod(mn.name+mn.desc);
		return cm.isSelected();
	}
	
}
