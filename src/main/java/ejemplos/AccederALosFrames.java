/*
 * Reads a compiled class with ASM into a tree and, for each of its methods, prints the descriptor,
 * the local-variable table and a control-flow graph. The graph is built by Node.makeGraph from the
 * method's instructions in list order. It comes back as nodes keyed by label, and each node's id
 * is printed with the ids of its successors indented below it.
 */
package ejemplos;

import solnerel.common.Node;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Clase en la que se realizan pruebas de las librerías ASM.
 * 
 */
public class AccederALosFrames {

	public static int acceso;
	
	/**
	 * método en el que inicialmente se realizaron pruebas con los frames.
	 * Ahora, se utiliza para conocer lo que hay implicicado en el proceso de bifurcado de ramas.
	 * @param args argumentos del programa
	 */
	public static void main(String[] args) throws IOException {

		int[] x = new int[]{3,5,6,7,8};
		int[] x2 = x;
		Object o = x2;
		Class cls = o.getClass();
		String s = cls.getName(); 
		
		String fi = "./bin/ejemplos/pequeñoMain.class";
		String fon = "./bin/ejemplos/pequeñoMain2.class";
		ClassNode cn = new ClassNode();
		FileInputStream fin = new FileInputStream(fi);
		ClassReader cr = new ClassReader(fin);
		// SKIP_FRAMES makes the reader drop stack map frames, so the tree holds no frame nodes for
		// them.
		cr.accept(cn, ClassReader.SKIP_FRAMES);
		fin.close();
		
		for (int i=0; i<cn.methods.size(); i++){
			MethodNode mn = cn.methods.get(i);
			System.out.println("metodo: "+mn.desc);			
			// Each entry prints its name, type descriptor, slot index and the two labels bounding
			// its scope, separated by tabs.
			for (int j = 0; j < mn.localVariables.size(); j++) {
				System.out.print(((LocalVariableNode)mn.localVariables.get(j)).name + "\t");
				System.out.print(((LocalVariableNode)mn.localVariables.get(j)).desc + "\t");
				System.out.print(((LocalVariableNode)mn.localVariables.get(j)).index + "\t");
				System.out.print(((LocalVariableNode)mn.localVariables.get(j)).start.getLabel().toString() + "\t");
				System.out.println(((LocalVariableNode)mn.localVariables.get(j)).end.getLabel().toString());
			}
			
			// The instructions are copied into a Vector, keeping their order, because makeGraph
			// takes a Vector.
			Vector<AbstractInsnNode> insV = new Vector<AbstractInsnNode>();
		
			for (int j=0; j<mn.instructions.size(); j++){
				insV.add(mn.instructions.get(j));
			}
	
			Hashtable<LabelNode, Node> nodos = Node.makeGraph(insV);
			// Hashtable enumeration order is unspecified, so graph nodes are printed in no
			// particular order.
			Enumeration<Node> en = nodos.elements();
			while(en.hasMoreElements()){
				Node n = en.nextElement();
				System.out.println(n.getId());
				Vector<Node> vn = n.getSalidas();
				for (Node node : vn) {
					System.out.println("\t"+node.getId());
				}
				
			}
		}

	}

}
