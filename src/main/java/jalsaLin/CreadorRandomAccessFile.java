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

public class CreadorRandomAccessFile {
	
	public static void main(String[] args) throws URISyntaxException, IOException {
		
		File claseFile = new File("./originalClasses/RandomAccessFile.class");
		File claseFileMod = new File("./bin/java/io/RandomAccessFile.class");
		
		InputStream is;
		
		is = new FileInputStream(claseFile);

		ClassReader cr = new ClassReader(is);
		is.close();

		ClassNode cn = new ClassNode();

		cr.accept(cn, 0);

		for (int i = 0; i < cn.methods.size(); i++) {
			MethodNode mn = cn.methods.get(i);

			// startsWith also matches writeInt, writeBoolean, writeLong, writeUTF and similar
			// methods. Each branch below picks by descriptor.
			if(mn.name.startsWith("write") ){
				if(mn.desc.equals("([B)V")){
					for (int j = 0; j < mn.instructions.size(); j++) {
						AbstractInsnNode ins = mn.instructions.get(j);
						// 183 is INVOKESPECIAL; the JDK 11 and later call the private writeBytes with
						// INVOKEVIRTUAL, 182. The hook runs right after the first writeBytes
						// call.
						if (ins.getOpcode() == 183 || ins.getOpcode() == 182) {
							MethodInsnNode insmethod = (MethodInsnNode)ins;
							
							if (insmethod.name.equals("writeBytes")){
								System.out.println("añadiendo instruciones");
								InsnList inslist = new InsnList();
								
							    VarInsnNode hola = new VarInsnNode(Opcodes.ALOAD, 1);
							    inslist.add(hola);
								
								MethodInsnNode print = new MethodInsnNode(Opcodes.INVOKESTATIC, "java/io/BytesCollector", "writeBytes", "([B)V");
								inslist.add(print);
								
								mn.instructions.insert(ins, inslist);

								// ClassWriter(0) does not recompute stack limits, so they are
								// raised by hand. 3 covers the widest hook.
								mn.maxStack += 3;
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
				else if(mn.desc.equals("(I)V") && !mn.name.equals("write")){
					for (int j = 0; j < mn.instructions.size(); j++) {
						AbstractInsnNode ins = mn.instructions.get(j);
						// 177 is RETURN. Inserting after its predecessor places the hook just
						// before the first return only, so later returns are not covered.
						if (ins.getOpcode() == 177) {
							System.out.println("añadiendo instruciones");
							InsnList inslist = new InsnList();
						    
						    VarInsnNode hola = new VarInsnNode(Opcodes.ILOAD, 1);
						    inslist.add(hola);
							
							MethodInsnNode print = new MethodInsnNode(Opcodes.INVOKESTATIC, "java/io/BytesCollector", "writeBytes", "(I)V");
							inslist.add(print);
							
							mn.instructions.insert(ins.getPrevious(), inslist);

							mn.maxStack += 3;
							j = mn.instructions.size();
						}
					}
				}
				else if(mn.desc.equals("(Z)V")){
					for (int j = 0; j < mn.instructions.size(); j++) {
						AbstractInsnNode ins = mn.instructions.get(j);
						if (ins.getOpcode() == 177) {
							System.out.println("añadiendo instruciones");
							InsnList inslist = new InsnList();
						    
						    // A boolean is an int on the operand stack, so ILOAD and the (I)V
						    // collector method handle it.
						    VarInsnNode hola = new VarInsnNode(Opcodes.ILOAD, 1);
						    inslist.add(hola);
							
							MethodInsnNode print = new MethodInsnNode(Opcodes.INVOKESTATIC, "java/io/BytesCollector", "writeBytes", "(I)V");
							inslist.add(print);
							
							mn.instructions.insert(ins.getPrevious(), inslist);

							mn.maxStack += 3;
							j = mn.instructions.size();
						}
					}
				}
				else if(mn.desc.equals("(J)V")){
					for (int j = 0; j < mn.instructions.size(); j++) {
						AbstractInsnNode ins = mn.instructions.get(j);
						if (ins.getOpcode() == 177) {
							System.out.println("añadiendo instruciones");
							InsnList inslist = new InsnList();
						    
						    // A long takes slots 1 and 2 and two stack words. LLOAD 1 reads the
						    // whole value.
						    VarInsnNode hola = new VarInsnNode(Opcodes.LLOAD, 1);
						    inslist.add(hola);
							
							MethodInsnNode print = new MethodInsnNode(Opcodes.INVOKESTATIC, "java/io/BytesCollector", "writeBytes", "(J)V");
							inslist.add(print);
							
							mn.instructions.insert(ins.getPrevious(), inslist);

							mn.maxStack += 3;
							j = mn.instructions.size();
						}
					}
				}
				else if(mn.desc.equals("(Ljava/lang/String;)V")){
					for (int j = 0; j < mn.instructions.size(); j++) {
						AbstractInsnNode ins = mn.instructions.get(j);
						if (ins.getOpcode() == 177) {
							System.out.println("añadiendo instruciones");
							InsnList inslist = new InsnList();
						    
						    // Every method taking one String matches here, so writeBytes,
						    // writeChars and writeUTF all pass the string itself, not its encoded
						    // bytes.
						    VarInsnNode hola = new VarInsnNode(Opcodes.ALOAD, 1);
						    inslist.add(hola);
							
							MethodInsnNode print = new MethodInsnNode(Opcodes.INVOKESTATIC, "java/io/BytesCollector", "writeBytes", "(Ljava/lang/String;)V");
							inslist.add(print);
							
							mn.instructions.insert(ins.getPrevious(), inslist);

							mn.maxStack += 3;
							j = mn.instructions.size();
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
