package jalsaLin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class CreadorBytesCollector {
		
	public static void main(String[] args) throws URISyntaxException, IOException {
			
			// Reads and overwrites the same class file, so each run inserts the instructions
			// again.
			File claseFile = new File("./bin/java/io/BytesCollector.class");
			File claseFileMod = new File("./bin/java/io/BytesCollector.class");
			
			InputStream is;
			
			is = new FileInputStream(claseFile);

			ClassReader cr = new ClassReader(is);
			is.close();

			ClassNode cn = new ClassNode();

			cr.accept(cn, 0);

			for (int i = 0; i < cn.methods.size(); i++) {
				MethodNode mn = cn.methods.get(i);

				if(mn.name.equals("setFileWriter") ){	
					for (int j = 0; j < mn.instructions.size(); j++) {
						AbstractInsnNode ins = mn.instructions.get(j);
						// 177 is RETURN. The new instructions go just before the first RETURN in
						// setFileWriter.
						if (ins.getOpcode() == 177){
							System.out.println("añadiendo instrucciones");
							InsnList inslist = new InsnList();
						    
						    VarInsnNode fins = new VarInsnNode(Opcodes.ALOAD, 0);
						    inslist.add(fins);
						    
						    InsnNode truI = new InsnNode(Opcodes.ICONST_1);
						    inslist.add(truI);
						    
						    
						    // Stores true in the flag field that CreadorFileOutputStream adds to
						    // FileOutputStream. The name and the descriptor Z must match that
						    // field exactly.
						    FieldInsnNode asig = new FieldInsnNode(Opcodes.PUTFIELD, "java/io/FileOutputStream", "escanearSalidas_1984_NoRepitasElCampo", "Z");
							inslist.add(asig);
						    
						    
							mn.instructions.insert(ins.getPrevious(), inslist);

							// ClassWriter(0) recomputes neither max stack nor frames, so the stack
							// size is raised by hand.
							mn.maxStack += 3;
							// only the first return is instrumented
							j = mn.instructions.size();
						}
					}
				}

			}

		    ClassWriter cw = new ClassWriter(0);
		    cn.accept(cw);
	
			OutputStream os = new FileOutputStream(claseFileMod);
			os.write(cw.toByteArray());
			os.close();
			
	}
		
}
