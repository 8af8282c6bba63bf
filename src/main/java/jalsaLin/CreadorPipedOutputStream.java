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
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class CreadorPipedOutputStream {
	
	public static void main(String[] args) throws URISyntaxException, IOException {
		
		// Reads the unmodified class and writes the instrumented one into bin.
		File claseFile = new File("./originalClasses/PipedOutputStream.class");
		File claseFileMod = new File("./bin/java/io/PipedOutputStream.class");
		
		InputStream is;
		
		is = new FileInputStream(claseFile);

		ClassReader cr = new ClassReader(is);
		is.close();

		ClassNode cn = new ClassNode();

		cr.accept(cn, 0);

		for (int i = 0; i < cn.methods.size(); i++) {
			MethodNode mn = cn.methods.get(i);

			if(mn.name.equals("write") ){	
				if(mn.desc.equals("(I)V")){
					for (int j = 0; j < mn.instructions.size(); j++) {
						AbstractInsnNode ins = mn.instructions.get(j);
						// 182 is INVOKEVIRTUAL. The hook goes right after the first call to
						// receive, with no flag check.
						if (ins.getOpcode() == 182) {
							MethodInsnNode insmethod = (MethodInsnNode)ins;
							
							if (insmethod.name.equals("receive")){
								System.out.println("añadiendo instruciones");
								InsnList inslist = new InsnList();
							    
							    // Slot 1 is the int value passed to write(int).
							    VarInsnNode hola = new VarInsnNode(Opcodes.ILOAD, 1);
							    inslist.add(hola);
								
								MethodInsnNode print = new MethodInsnNode(Opcodes.INVOKESTATIC, "java/io/BytesCollector", "writeBytes", "(I)V");
								inslist.add(print);
								
								mn.instructions.insert(ins, inslist);

								// ClassWriter(0) does not recompute max stack, so it is raised by
								// hand. 3 covers array, offset and length.
								mn.maxStack += 3;
								j = mn.instructions.size();
							}
						}
					}
				}
				else if(mn.desc.equals("([BII)V")){//write([BII)V
					for (int j = 0; j < mn.instructions.size(); j++) {
						AbstractInsnNode ins = mn.instructions.get(j);
						if (ins.getOpcode() == 182) {
							MethodInsnNode insmethod = (MethodInsnNode)ins;
							
							if (insmethod.name.equals("receive")){
								System.out.println("añadiendo instruciones");
								InsnList inslist = new InsnList();
							    
							    // Forwards the array, offset and length unchanged to the
							    // collector.
							    VarInsnNode hola = new VarInsnNode(Opcodes.ALOAD, 1);
							    inslist.add(hola);
							    
							    VarInsnNode ini = new VarInsnNode(Opcodes.ILOAD, 2);
							    inslist.add(ini);
							    
							    VarInsnNode fin = new VarInsnNode(Opcodes.ILOAD, 3);
							    inslist.add(fin);
								
								MethodInsnNode print = new MethodInsnNode(Opcodes.INVOKESTATIC, "java/io/BytesCollector", "writeBytes", "([BII)V");
								inslist.add(print);
								
								mn.instructions.insert(ins, inslist);

								mn.maxStack += 3;
								j = mn.instructions.size();
							}
						}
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
