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
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class CreadorFileOutputStream {
	
	public static void main(String[] args) throws URISyntaxException, IOException {
		
		// Always starts from the unmodified class and writes into bin, so rerunning does not stack
		// the hooks.
		File claseFile = new File("./originalClasses/FileOutputStream.class");
		File claseFileMod = new File("./bin/java/io/FileOutputStream.class");
		
		InputStream is;
		
		is = new FileInputStream(claseFile);

		ClassReader cr = new ClassReader(is);
		is.close();

		ClassNode cn = new ClassNode();
		cr.accept(cn, 0);
		// Public boolean flag read by the hooks below and set by the code CreadorBytesCollector
		// injects. Both must use this exact name.
		cn.fields.add(new FieldNode(Opcodes.ACC_PUBLIC, "escanearSalidas_1984_NoRepitasElCampo", "Z", null, null));

		for (int i = 0; i < cn.methods.size(); i++) {
			MethodNode mn = cn.methods.get(i);

			if(mn.name.equals("write") ){	
				if(mn.desc.equals("([B)V")){
					for (int j = 0; j < mn.instructions.size(); j++) {
						AbstractInsnNode ins = mn.instructions.get(j);
						// 183 is INVOKESPECIAL; the JDK 11 and later call the private writeBytes with
						// INVOKEVIRTUAL, 182. The hook goes right after the first call to
						// writeBytes, so it runs only once that write has returned without
						// throwing.
						if (ins.getOpcode() == 183 || ins.getOpcode() == 182) {
							MethodInsnNode insmethod = (MethodInsnNode)ins;
							
							if (insmethod.name.equals("writeBytes")){
								System.out.println("añadiendo instruciones");
								InsnList inslist = new InsnList();
								
								LabelNode l1 = new LabelNode();
								inslist.add(l1);
								
							    // Loads this and its flag so that the jump below can test it.
							    VarInsnNode thisl = new VarInsnNode(Opcodes.ALOAD, 0);
							    inslist.add(thisl); // this
								
								FieldInsnNode getb = new FieldInsnNode(Opcodes.GETFIELD, "java/io/FileOutputStream", "escanearSalidas_1984_NoRepitasElCampo", "Z");
								inslist.add(getb);
								
								LabelNode l12 = new LabelNode();
								inslist.add(l12);
								
								// skip the collector call when the flag is set
								LabelNode l2 = new LabelNode();
								JumpInsnNode jins = new JumpInsnNode(Opcodes.IFNE, l2);
								inslist.add(jins);
								
								LabelNode l22 = new LabelNode();
								inslist.add(l22);
							    
							    // Slot 1 holds the byte array argument of write(byte[]).
							    VarInsnNode hola = new VarInsnNode(Opcodes.ALOAD, 1);
							    inslist.add(hola);
								
								MethodInsnNode print = new MethodInsnNode(Opcodes.INVOKESTATIC, "java/io/BytesCollector", "writeBytes", "([B)V");
								inslist.add(print);
								
								inslist.add(l2);
								
								mn.instructions.insert(ins, inslist);

								// ClassWriter(0) does not recompute max stack, so it is raised by
								// hand. 3 covers the widest hook: array, offset and length.
								mn.maxStack += 3;
								// Ends the scan after the first match.
								j = mn.instructions.size();
							}
						}
					}
				}
				else if(mn.desc.equals("([BII)V")){//write([BII)V
					for (int j = 0; j < mn.instructions.size(); j++) {
						AbstractInsnNode ins = mn.instructions.get(j);
						if (ins.getOpcode() == 183 || ins.getOpcode() == 182) {
							MethodInsnNode insmethod = (MethodInsnNode)ins;
							
							if (insmethod.name.equals("writeBytes")){
								System.out.println("añadiendo instruciones");
								InsnList inslist = new InsnList();
								
								LabelNode l1 = new LabelNode();
								inslist.add(l1);
								
							    VarInsnNode thisl = new VarInsnNode(Opcodes.ALOAD, 0);
							    inslist.add(thisl); // this
								
								FieldInsnNode getb = new FieldInsnNode(Opcodes.GETFIELD, "java/io/FileOutputStream", "escanearSalidas_1984_NoRepitasElCampo", "Z");
								inslist.add(getb);
								
								LabelNode l12 = new LabelNode();
								inslist.add(l12);
								
								LabelNode l2 = new LabelNode();
								JumpInsnNode jins = new JumpInsnNode(Opcodes.IFNE, l2);
								inslist.add(jins);
								
								LabelNode l22 = new LabelNode();
								inslist.add(l22);
							    
							    // Slots 1 to 3 hold the array, offset and length, so the collector
							    // receives the same range that was written.
							    VarInsnNode hola = new VarInsnNode(Opcodes.ALOAD, 1);
							    inslist.add(hola);
							    
							    VarInsnNode ini = new VarInsnNode(Opcodes.ILOAD, 2);
							    inslist.add(ini);
							    
							    VarInsnNode fin = new VarInsnNode(Opcodes.ILOAD, 3);
							    inslist.add(fin);
								
								MethodInsnNode print = new MethodInsnNode(Opcodes.INVOKESTATIC, "java/io/BytesCollector", "writeBytes", "([BII)V");
								inslist.add(print);
								
								inslist.add(l2);
								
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
