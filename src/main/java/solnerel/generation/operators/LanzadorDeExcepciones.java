/*
 * Generates mutant versions of a class in which the body of one non-static method is replaced by
 * code that only constructs and throws one of the exceptions the method declares. cargar pairs
 * each such method with each exception it declares, so a method declaring two exceptions yields
 * two candidates. saveVersions reloads the class for each candidate, puts the throwing copy at the
 * original method's position, saves it and records its details in the session. If no version is
 * saved, an unmutated copy is saved instead.
 */
package solnerel.generation.operators;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.domain.BCClass;
import solnerel.generation.gui.IVersionerWindow;
import solnerel.generation.mutantSchemata.instrumentators.AuxiNodesMS;
import solnerel.persistencia.Salvar;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;

public class LanzadorDeExcepciones extends CNMutationOperator{

	public LanzadorDeExcepciones(BCClass bcn, IVersionerWindow window, ControlSolnerel c) {
		super(bcn, window, c);
	}
	
	public LanzadorDeExcepciones(IVersionerWindow window, ControlSolnerel c) {
		super(window, c);
	}

	public void saveVersions() throws IOException {
		Vector<Object> excepciones = new Vector<Object>();
		Vector<MethodNode> metodos = new Vector<MethodNode>();
		cargar(metodos, excepciones);
		// contador numbers versions from 1 and grows only when a version is saved, so skipped
		// candidates leave no gaps.
		int m, contador = 1;
		boolean versionado = false;
		for (m = 0; m < metodos.size(); m++) {
			System.out.println(new StringBuilder(String.valueOf(bcn.cn.name)).append("; Versión ").append(contador).toString());
			MethodNode metodo = metodos.get(m);
			//Cargar original cada vez
			bcn.leer();
			// metodo comes from an earlier load, so its counterpart in the freshly loaded class is
			// looked up.
			MethodNode mn = bcn.findMethod(metodo);
			if(!AuxiNodesMS.isNoMutable(mn) && !AuxiNodesMS.isStatic(mn)){
				// excepciones runs parallel to metodos, so index m pairs a method with one of its
				// exceptions.
				String excepcion = excepciones.get(m).toString();
				List exceptions = mn.exceptions;
				// The copy is built with the same throws clause as the original.
				String[] ee = new String[exceptions.size()];
				for (int i = 0; i < exceptions.size(); i++) {
					ee[i] = mn.exceptions.get(i).toString();
				}
				int maxLocals = mn.maxLocals;
				int maxStack = mn.maxStack;
				System.out.println(new StringBuilder("\tMétodo: ").append(mn.name)
						.toString());
				System.out.println(new StringBuilder("\tExcepción que lanza: ").append(excepcion)
						.toString());
				//El nuevo cuerpo del método solo lanza la excepción
				MethodNode copia = new MethodNode(mn.access,mn.name,mn.desc,mn.signature, ee);
				copia.instructions.clear();
				copia.instructions.add(new LabelNode());
				// NEW, DUP, INVOKESPECIAL and ATHROW need the exception class to have an
				// accessible no-argument constructor.
				copia.instructions.add(new TypeInsnNode(Opcodes.NEW, excepcion));
				copia.instructions.add(new InsnNode(Opcodes.DUP));
				copia.instructions.add(new MethodInsnNode(
						Opcodes.INVOKESPECIAL,
						excepcion,
						"<init>",
						"()V"));
				copia.instructions.add(new InsnNode(Opcodes.ATHROW));
				copia.visitMaxs(maxStack, maxLocals);
				//Guardar
				int index = bcn.cn.methods.indexOf(mn);
				bcn.cn.methods.remove(mn);
				bcn.cn.methods.add(index, copia);
				versionado = guardarVersion(bcn.cn, directorioDestino, contador++, index);
				// contador was post-incremented, so contador-1 is the number of the version just
				// saved.
				String versionDetails = getVersionDetails(contador-1,
						getPrefijo(),
						bcn.cn, mn,
						new StringBuilder(" throws ").append(excepcion).toString());
				this.testSession.save(versionDetails, 2);
			}
		}
		// Si no hubo versiones se guarda una sin mutar
		if (!versionado)
			Salvar.salvaVersion(getPrefijo(), directorioDestino,
					new StringBuilder(String.valueOf(bcn.cn.name)).append(".d").toString(),
					-1, bcn, -1, -1, -1, this.control);
		log("Finished");
	}
	
	protected void cargar(Vector<MethodNode> metodos, Vector<Object> excepciones){
		Iterator itm= bcn.cn.methods.iterator();
		while (itm.hasNext()) {
			MethodNode mn = (MethodNode) itm.next();
			if (((mn.access)&Opcodes.ACC_STATIC) == 0) {
				if (mn.exceptions != null && mn.exceptions.size() > 0) {
					for (int i = 0; i < mn.exceptions.size(); i++) {
						metodos.add(mn);
						excepciones.add(mn.exceptions.get(i));
					}
				}
			}
		}
	}		

	/**
	 * Always returns true when it returns, so any saved version sets versionado.
	 */
	protected boolean guardarVersion(ClassNode cn, String directorioDestino,
			int contador, int mnNumber) throws IOException {
		BCClass m = new BCClass(cn, bcn.getDirectorio(), bcn.getFichero());
		Salvar.salvaVersion(getPrefijo(), directorioDestino, bcn.cn.name,
				contador, m, mnNumber, -1, -1, this.control);
		return true;
	}
	
	/**
	 * Counts declared exceptions of every method, static ones included, so it can exceed what
	 * cargar collects.
	 */
	protected int getNumberOfVersions() {
		int result = 0;
		Iterator it = this.bcn.cn.methods.iterator();
		while (it.hasNext()) {
			MethodNode mn = (MethodNode) it.next();
			result = result + mn.exceptions.size();
		}
		return result;
	}
	
	public String getPrefijo(){
		return "tex";
	}
}
