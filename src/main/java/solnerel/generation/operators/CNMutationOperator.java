package solnerel.generation.operators;

import solnerel.common.AuxiNodes;
import solnerel.common.MutationSession;
import solnerel.controller.ControlSolnerel;
import solnerel.generation.domain.BCClass;
import solnerel.generation.gui.IVersionerWindow;

import java.io.IOException;
import java.util.Hashtable;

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

/**
 * Subclasses supply the prefix and saveVersions; generateMutants writes the session entries around
 * them.
 */
public abstract class CNMutationOperator implements Runnable  {
	
	/**
	 * Clase que esta siendo procesada 
	 */
	public BCClass bcn;

	/**
	 * Interfaz de usuario encargada de mostrar los mensajes generados durante todo el proceso
	 */
	protected IVersionerWindow window;
	
	/**
	 * Directorio en el que se almacenarán las versiones generadas
	 */
	protected String directorioDestino;
	
	/**
	 * Sesion de test que contendrá todas las versiones generadas en esta ejecución 
	 */
	protected MutationSession testSession;
	
	/**
	 * Controlador de la aplicación
	 */
	protected ControlSolnerel control;
	
	/**
	 * Tabla hash que almacenará el código hash de cada método
	 */
	private Hashtable<String, Integer> hashcodeMethods = new Hashtable<String, Integer>();
	
	
	/**
	 * Constructor sin clase asociada
	 */
	public CNMutationOperator(IVersionerWindow window, ControlSolnerel c) {
		// This constructor leaves bcn null, so setBCClass must be called before generateMutants or
		// run.
		this.window = window;
		this.testSession = MutationSession.getInstance();
		this.control = c;
	}
	
	/**
	 * Constructor con la clase a procesar
	 */
	public CNMutationOperator(BCClass bcn, IVersionerWindow window, ControlSolnerel c) {
		this.bcn = bcn;
		this.window = window;
		this.control = c;
		this.testSession = MutationSession.getInstance();
	}
	
	public void setDirectorioDestino(String directorioDestino){
		this.directorioDestino = directorioDestino;
	}
	
	/**
	 * Devuelve el prefijo identificativo de la clase
	 * @return
	 */
	public abstract String getPrefijo();
	
	/**
	 * generateMutants generates the versions for a specific operator
	 */
	public void generateMutants() throws IOException {
		// Hashes are taken before saveVersions mutates the class, and getVersionDetails needs them
		// to exist.
		testSession.save(getPrefijo());
		calculateHashCodes();
		String fileName = new StringBuilder(String.valueOf(bcn.cn.name))
							.append(".")
							.toString();
		testSession.save(fileName,1);
		saveVersions();
	
	}

	/**
	 * saveVersions generates all possible versions and save these versions in a specific folder 
	 */
	public abstract void saveVersions() throws IOException;

	/**
	 * Shows a message in the window, if there is one
	 * @param msg
	 */
	public void log(String msg) {
		// Without a window the message is dropped.
		if (window != null)
			window.showMutationMessage(msg);
	}

	/**
	 * run
	 */
	public void run() {
		// Computes the hashes and runs saveVersions; prefix and file name are not saved here. An
		// IOException is logged, not thrown.
		try {
			calculateHashCodes();
			saveVersions();
		} catch (IOException e) {
			log(new StringBuilder("Error: ").append(e.getMessage()).toString());
		}
	}

	public void setBCClass(BCClass bc) {
		this.bcn = bc;
	}
	
	
	
	/**This method returns a String that compound the version information, separated
	 *  by tabulation:
	 *  name of the version,
	 *  subject method signature,
	 *  description of the mutation,
	 *  hash code of the subject method
	 * @param contador
	 * @param prefijo
	 * @param cn
	 * @param mn
	 * @param description
	 * @return
	 */
	public String getVersionDetails(int contador, String prefijo, ClassNode cn, MethodNode mn, String description) {
		// e.g. prefix "tex", class "pkg/Clase" and contador 3 give "tex.pkg.Clase.3".
		String idMutant = new StringBuilder(String.valueOf(prefijo)).append(".")
												.append(cn.name.replace("/", "."))
												.append(".")
												.append(contador)
												.toString();
		
		// Unboxing throws NullPointerException when no hash is stored for this name, so
		// calculateHashCodes must have run for this class.
		int hashcode = hashcodeMethods.get(mn.name + mn.desc);
		
		String retorno =  new StringBuilder( idMutant )
								.append("\t").append(AuxiNodes.getSignature(mn))
								.append("\t")
								.append(description)
								.append("\t")
								.append(hashcode)
								.append("\n")
								.toString();
		return retorno;
		
	}
	
	/**
	 * Calcula el código hash de cada método de la clase a partir de todos sus atributos
	 */
	@SuppressWarnings("rawtypes")
	private void calculateHashCodes(){
		// A fresh table on each call, so no hashes remain from a previously processed class.
		hashcodeMethods = new Hashtable<String, Integer>();
		for (Object o : this.bcn.cn.methods) {
			MethodNode mn = (MethodNode)o;
			//a way to determine if method changes is to check in every attribute
			int hash = 17;
			hash+= hash*37+ mn.access;
			if (mn.desc != null)
				hash+= hash*37+ mn.desc.hashCode();
			if (mn.signature != null)
				hash+= hash*37+ mn.signature.hashCode();
			hash+= hash*37+ mn.name.hashCode();
			hash+= hash*37+ mn.maxLocals;
			hash+= hash*37+ mn.maxStack;
			
			if (mn.exceptions != null) {
				for (Object s : mn.exceptions) {
					hash+= hash*37+ ((String)s).hashCode();
				}
			}
			
			if (mn.instructions != null) {
				for (AbstractInsnNode s : mn.instructions.toArray()) {
					hash+= hash*37+ getHashCodeAI(s);
				}
			}
			
			if(mn.tryCatchBlocks!=null){
				for (Object s : mn.tryCatchBlocks) {
					hash+= hash*37+ getHashCodeTry((TryCatchBlockNode)s);
				}
			}
			
			if (mn.localVariables!=null) {
				for (Object s : mn.localVariables) {
					hash+= hash*37+ getHashCodelv((LocalVariableNode)s);
				}
			}
			hashcodeMethods.put(mn.name + mn.desc, hash);			
		}
	}
	
	/**
	 * Calcula el código hash de una instrucción según su tipo
	 * @param ab
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	private int getHashCodeAI(AbstractInsnNode ab){
		int hash = 17;
		hash+= hash+37+ ab.getOpcode();
		hash+= hash+37+ ab.getType();
		int tipe = ab.getType();
		// Each case number must match the node class it casts to, or a ClassCastException follows.
		// Other kinds add only their opcode and type.
		switch (tipe) {
		case 1:
			hash+= hash*37+ ((IntInsnNode)ab).operand;
			break;
		case 2:
			hash+= hash*37+ ((VarInsnNode)ab).var;
			break;
		case 3:
			if (((TypeInsnNode)ab).desc != null)
				hash+= hash*37+ ((TypeInsnNode)ab).desc.hashCode();
			break;
		case 4:
			if (((FieldInsnNode)ab).desc != null)
				hash+= hash*37+ ((FieldInsnNode)ab).desc.hashCode();
			if (((FieldInsnNode)ab).name != null)
				hash+= hash*37+ ((FieldInsnNode)ab).name.hashCode();
			
			if (((FieldInsnNode)ab).owner != null)
				hash+= hash*37+ ((FieldInsnNode)ab).owner.hashCode();
			
			break;
		case 5:
			if (((MethodInsnNode)ab).desc != null)
				hash+= hash*37+ ((MethodInsnNode)ab).desc.hashCode();
			if (((MethodInsnNode)ab).name != null)
				hash+= hash*37+ ((MethodInsnNode)ab).name.hashCode();
			
			if (((MethodInsnNode)ab).owner != null)
				hash+= hash*37+ ((MethodInsnNode)ab).owner.hashCode();
			break;

		case AbstractInsnNode.JUMP_INSN:
			// Labels fall to the default case, so every label hashes alike. Jump and switch
			// targets change the hash only by how many there are, not by where they point.
			hash+= hash*37+ getHashCodeAI(((JumpInsnNode)ab).label);
			break;
		case AbstractInsnNode.LDC_INSN:
			// Type constants are hashed through their descriptor, other constants through their
			// own hashCode.
			if (!(((LdcInsnNode)ab).cst instanceof Type))
				hash+= hash*37+ ((LdcInsnNode)ab).cst.hashCode();
			if (((LdcInsnNode)ab).cst instanceof Type)
				hash+= hash*37+ ((Type)(((LdcInsnNode)ab).cst)).getDescriptor().hashCode();
			break;
		case AbstractInsnNode.IINC_INSN:
			hash+= hash*37+ ((IincInsnNode)ab).incr;
			hash+= hash*37+ ((IincInsnNode)ab).var;
			break;
		case AbstractInsnNode.TABLESWITCH_INSN:
			hash+= hash*37+ getHashCodeAI(((TableSwitchInsnNode)ab).dflt);
			hash+= hash*37+ ((TableSwitchInsnNode)ab).max;
			hash+= hash*37+ ((TableSwitchInsnNode)ab).min;
			for (Object o : ((TableSwitchInsnNode)ab).labels) {
				hash += hash*37+ getHashCodeAI(((LabelNode)o));
			}
			break;
			
		case AbstractInsnNode.LOOKUPSWITCH_INSN:
			hash+= hash*37+ getHashCodeAI(((LookupSwitchInsnNode)ab).dflt);
			for (Object o : ((LookupSwitchInsnNode)ab).keys) {
				// Keys are boxed ints, so each adds its int value.
				hash += hash*37+ o.hashCode();
			}
			
			for (Object o : ((LookupSwitchInsnNode)ab).labels) {
				hash += hash*37+ getHashCodeAI(((LabelNode)o));
			}
			break;
		case AbstractInsnNode.MULTIANEWARRAY_INSN:
			
			if (((MultiANewArrayInsnNode)ab).desc != null) {
				hash += hash*37+ ((MultiANewArrayInsnNode)ab).desc.hashCode();
			}
			hash += hash*37+ ((MultiANewArrayInsnNode)ab).dims;
			break;

		default:
			break;
		}
		
		
		
		return hash;
	}
	
	/**
	 * Calcula el código hash de un bloque try-catch
	 * @param tr
	 * @return
	 */
	private int getHashCodeTry(TryCatchBlockNode tr){
		// start, end and handler are labels with one fixed hash, so only the caught type tells
		// blocks apart.
		int hash = 17;
		if (tr.type != null) {
			hash += hash*37+ tr.type.hashCode();
		}
		hash +=  hash*37+ getHashCodeAI(tr.start);
		hash +=  hash*37+ getHashCodeAI(tr.end);
		hash +=  hash*37+ getHashCodeAI(tr.handler);
		return hash;
	}
	
	/**
	 * Calcula el código hash de una variable local
	 * @param lv
	 * @return
	 */
	private int getHashCodelv(LocalVariableNode lv){
		// start and end add fixed amounts; only desc, index, name and signature tell variables
		// apart.
		int hash = 17;
		if (lv.desc!=null) {
			hash+= hash*37+lv.desc.hashCode();
		}
		hash+= hash*37+getHashCodeAI(lv.end);
		hash+= hash*37+getHashCodeAI(lv.start);
		hash+= hash*37+lv.index;
		if (lv.name!=null) {
			hash+= hash*37+lv.name.hashCode();
		}
		if (lv.signature!=null) {
			hash+= hash*37+lv.signature.hashCode();
		}
		return hash;
	}
}
