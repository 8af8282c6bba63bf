/*
 * Rewrites ASM method trees in place so that, when a method later runs, it reports values through
 * static calls into solnerel/common/Log and parks call arguments in solnerel/common/StackAux. The
 * first method only changes methods whose names start with "test". It reloads a local after each
 * store into it, and again before each entry of the local variable table leaves scope, and passes
 * the value to Log. The second method wraps each MethodInsnNode call, except a constructor's
 * super() or this() call, with a logging prologue, a Throwable handler that logs and rethrows, and
 * records of the receiver, the object arguments and the return value, then logs locals the same
 * way as the first method. Each logging sequence ends with Log.writeStateTest, and both methods
 * return the MethodNode they receive, untouched when AuxiNodesMS.isNoMutable flags it.
 */
package solnerel.common;

import solnerel.generation.mutantSchemata.instrumentators.AuxiNodesMS;

import java.util.Vector;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TryCatchBlockNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Utilidades para instrumentar metodos con llamadas de log (mutacion fuerte)
 *
 */
public class AuxiNodesStrongMutation {

	/** Modifica un metodo para insertar log */
	public static MethodNode getMethodWithLogInstrumentation(MethodNode mn) {

		// Flagged methods come back before any node is added.
		if (AuxiNodesMS.isNoMutable(mn))
			return mn;

		// Any other name, including <init> and <clinit>, comes back unchanged.
		if (!mn.name.startsWith("test"))
			return mn;

		// The bound is read again on each pass because inserts grow the list. The nodes added
		// after a store are loads and calls, never stores, so the index walks over them without
		// instrumenting them again.
		for (int ni = 0; ni < mn.instructions.size(); ni++) {
			if (mn.instructions.get(ni) instanceof VarInsnNode) {

				VarInsnNode vin = (VarInsnNode) mn.instructions.get(ni);

				if (vin.getOpcode() == Opcodes.ISTORE
						|| vin.getOpcode() == Opcodes.FSTORE
						|| vin.getOpcode() == Opcodes.LSTORE
						|| vin.getOpcode() == Opcodes.DSTORE
						|| vin.getOpcode() == Opcodes.ASTORE) {

					String args = "";
					int loadType;
					// The store opcode picks the matching load and Log.addValue overload, and
					// ASTORE goes through the Object overload; for example LSTORE 3 yields LLOAD 3
					// and then Log.addValue(J)V.
					if (vin.getOpcode() == Opcodes.ISTORE) {
						loadType = Opcodes.ILOAD;
						args = "(I)";
					} else if (vin.getOpcode() == Opcodes.FSTORE) {
						loadType = Opcodes.FLOAD;
						args = "(F)";
					} else if (vin.getOpcode() == Opcodes.LSTORE) {
						loadType = Opcodes.LLOAD;
						args = "(J)";
					} else if (vin.getOpcode() == Opcodes.DSTORE) {
						loadType = Opcodes.DLOAD;
						args = "(D)";
					} else {
						loadType = Opcodes.ALOAD;
						args = "(Ljava/lang/Object;)";
					}

					AbstractInsnNode prev = vin;

					// The reloaded value stays on the operand stack under Log.initVector, which
					// takes no arguments, and is consumed by Log.addValue, so stack depth after
					// the block equals that after the store.
					AbstractInsnNode aload = new VarInsnNode(loadType, vin.var);
					mn.instructions.insert(prev, aload);

					AbstractInsnNode invokeStatic = new MethodInsnNode(
							Opcodes.INVOKESTATIC, "solnerel/common/Log",
							"initVector", "()V");
					// Each insert is anchored on the node just added, giving the run order store,
					// load, initVector, addValue, writeStateTest.
					mn.instructions.insert(aload, invokeStatic);

					AbstractInsnNode invokeStatic2 = new MethodInsnNode(
							Opcodes.INVOKESTATIC, "solnerel/common/Log",
							"addValue", args + "V");
					mn.instructions.insert(invokeStatic, invokeStatic2);

					AbstractInsnNode invokeStatic3 = new MethodInsnNode(
							Opcodes.INVOKESTATIC, "solnerel/common/Log",
							"writeStateTest", "()V");
					mn.instructions.insert(invokeStatic2, invokeStatic3);

				}
			}

		}

		// This pass works from the local variable debug table, so an empty table adds nothing
		// here; each variable is logged once more just before the end label of its range.
		for (int i = 0; i < mn.localVariables.size(); i++) {
			LocalVariableNode lv = (LocalVariableNode) mn.localVariables.get(i);

			String description = lv.desc;
			String args = "";
			int loadType;
			int storeIns;
			// Boolean, short, byte, char and int locals all use int slots, so they share ILOAD and
			// the int overload; any other descriptor, such as an object or array, falls to ALOAD
			// and Object.
			if (description.equals("Z") || description.equals("I")
					|| description.equals("S") || description.equals("B")
					|| description.equals("C")) {
				loadType = Opcodes.ILOAD;
				args = "(I)";
				storeIns = Opcodes.ISTORE;
			} else if (description.equals("F")) {
				loadType = Opcodes.FLOAD;
				args = "(F)";
				storeIns = Opcodes.FSTORE;
			} else if (description.equals("J")) {
				loadType = Opcodes.LLOAD;
				args = "(J)";
				storeIns = Opcodes.LSTORE;
			} else if (description.equals("D")) {
				loadType = Opcodes.DLOAD;
				args = "(D)";
				storeIns = Opcodes.DSTORE;
			} else {
				loadType = Opcodes.ALOAD;
				args = "(Ljava/lang/Object;)";
				storeIns = Opcodes.ASTORE;
			}

			// If the node right before the end label is a return or athrow, the insertion point
			// moves one node earlier so the logging runs before control leaves. A label or line
			// number node there has opcode -1, and then no step back is taken.
			AbstractInsnNode prev = lv.end.getPrevious();
			int ic = prev.getOpcode();
			if (ic == 176 || // areturn
					ic == 175 || // dreturn
					ic == 174 || // freturn
					ic == 172 || // ireturn
					ic == 173 || // lreturn
					ic == 177 || // return
					ic == 191 // athrow
			) {
				prev = prev.getPrevious();
			}

			// Same load, initVector, addValue, writeStateTest sequence as for stores, using
			// lv.index as the slot.
			AbstractInsnNode aload = new VarInsnNode(loadType, lv.index);
			mn.instructions.insert(prev, aload);

			AbstractInsnNode invokeStatic = new MethodInsnNode(
					Opcodes.INVOKESTATIC, "solnerel/common/Log", "initVector",
					"()V");
			mn.instructions.insert(aload, invokeStatic);

			AbstractInsnNode invokeStatic2 = new MethodInsnNode(
					Opcodes.INVOKESTATIC, "solnerel/common/Log", "addValue",
					args + "V");
			mn.instructions.insert(invokeStatic, invokeStatic2);

			AbstractInsnNode invokeStatic3 = new MethodInsnNode(
					Opcodes.INVOKESTATIC, "solnerel/common/Log",
					"writeStateTest", "()V");
			mn.instructions.insert(invokeStatic2, invokeStatic3);

		}

		return mn;
	}

	/** Modifica un metodo para insertar log */
	public static MethodNode getMethodWithLogInstrumentationOracles(
			MethodNode mn) {

		// Same early exit as above, but with no "test" name filter, so constructors and every
		// other method are instrumented too.
		if (AuxiNodesMS.isNoMutable(mn))
			return mn;

		// Sequential id for each instrumented call site in original instruction order, starting at
		// 0, passed to Log.setIdCall before the call.
		int idCall = 0;

		// The original instructions are copied first, so the loop below visits only them and never
		// the many nodes it inserts.
		Vector<AbstractInsnNode> instrucciones = new Vector<AbstractInsnNode>();
		for (int ni = 0; ni < mn.instructions.size(); ni++) {
			instrucciones.add(mn.instructions.get(ni));
		}

		// In a constructor, the <init> call with no pending NEW is super() or this(): it runs on an
		// uninitialized this, which no handler may cover, so it is left as it is.
		boolean thisSinIniciar = AuxiNodesMS.isConstructor(mn);
		// NEW instructions not yet matched by an <init> call. Example: in a constructor whose
		// first statement is super(new B()), NEW B raises this to 1, B.<init> brings it back to 0
		// and is instrumented, and the following super <init> is seen at 0 and skipped.
		int nuevos = 0;
		for (AbstractInsnNode abin : instrucciones) {

			if (abin.getOpcode() == Opcodes.NEW)
				nuevos++;
			// Only MethodInsnNode calls are handled; invokedynamic uses a different ASM node class
			// and is left alone.
			if (abin instanceof MethodInsnNode) {

				MethodInsnNode min = (MethodInsnNode) abin;

				if (thisSinIniciar && min.name.equals("<init>")) {
					if (nuevos == 0) {
						thisSinIniciar = false;
						continue;
					}
					nuevos--;
				}

				// obtengo el nombre del metodo a llamar
				String name = min.name;

				// obtengo la clase del metodo a llamar
				String owner = min.owner;

				// Both come from the call descriptor; for example (ILjava/lang/String;)J gives
				// args [int, String] and ret long.
				Type[] args = Type.getArgumentTypes(min.desc);
				Type ret = Type.getReturnType(min.desc);

				// The prologue goes right after the instruction before the call, where receiver
				// and arguments are already on the operand stack. Each LDC and setter pair pushes
				// and consumes its own value, so that stack is left as it was. pos marks where
				// restored arguments go, directly before the call.
				AbstractInsnNode prev = min;
				prev = min.getPrevious();
				AbstractInsnNode pos = min;

				// Primero marco el inicio de la llamada
				AbstractInsnNode invokeStaticIV = new MethodInsnNode(
						Opcodes.INVOKESTATIC, "solnerel/common/Log",
						"initVectorOracle", "()V");
				// Each later prologue node is anchored on the one before it, so the run order is
				// initVectorOracle, owner, name, descriptor, id.
				mn.instructions.insert(prev, invokeStaticIV);
				prev = invokeStaticIV;

				// Despues guardo nombre de la clase Oracle
				LdcInsnNode cn = new LdcInsnNode(owner);
				mn.instructions.insert(invokeStaticIV, cn);

				AbstractInsnNode invokeStaticCN = new MethodInsnNode(
						Opcodes.INVOKESTATIC, "solnerel/common/Log",
						"setClassNameOracle", "(Ljava/lang/String;)V");
				mn.instructions.insert(cn, invokeStaticCN);

				// Despues guardo nombre del metodo Oracle
				LdcInsnNode mnI = new LdcInsnNode(name);
				mn.instructions.insert(invokeStaticCN, mnI);

				AbstractInsnNode invokeStaticMN = new MethodInsnNode(
						Opcodes.INVOKESTATIC, "solnerel/common/Log",
						"setMethodNameOracle", "(Ljava/lang/String;)V");
				mn.instructions.insert(mnI, invokeStaticMN);

				// Despues guardo la desc del metodo Oracle
				LdcInsnNode mdI = new LdcInsnNode(min.desc);
				mn.instructions.insert(invokeStaticMN, mdI);

				AbstractInsnNode invokeStaticMD = new MethodInsnNode(
						Opcodes.INVOKESTATIC, "solnerel/common/Log",
						"setMethodDescOracle", "(Ljava/lang/String;)V");
				mn.instructions.insert(mdI, invokeStaticMD);
				prev = invokeStaticMD;

				// Despues guardo el id del call
				LdcInsnNode mdId = new LdcInsnNode(idCall);
				mn.instructions.insert(invokeStaticMD, mdId);

				AbstractInsnNode invokeStaticMDId = new MethodInsnNode(
						Opcodes.INVOKESTATIC, "solnerel/common/Log",
						"setIdCall", "(I)V");
				mn.instructions.insert(mdId, invokeStaticMDId);
				prev = invokeStaticMDId;

				idCall++;

				// lstart opens the protected range after the prologue, lfin closes it and also
				// starts the handler, and lfinH is where normal flow resumes past the handler.
				LabelNode lstart = new LabelNode();
				LabelNode lfin = new LabelNode();
				LabelNode lfinH = new LabelNode();

				// Opcode 167 is GOTO; right after the call it makes the normal path skip the
				// handler. Nodes inserted later directly after the call, such as return logging,
				// <init> receiver logging and writeStateTest, land between the call and this jump,
				// so they fall inside the protected range too.
				JumpInsnNode gotoI = new JumpInsnNode(167, lfinH);

				// Literal: label l_start
				mn.instructions.insert(prev, lstart);

				mn.instructions.insert(min, gotoI);

				// Literal: label l_fin
				mn.instructions.insert(gotoI, lfin);

				// The handler starts with only the thrown object on the stack; DUP keeps one copy
				// for addValueOracleEx and one for ATHROW, so the exception is logged, the state
				// written, and the same object rethrown.
				AbstractInsnNode dupEx = new InsnNode(Opcodes.DUP);
				mn.instructions.insert(lfin, dupEx);

				AbstractInsnNode saveEx = new MethodInsnNode(
						Opcodes.INVOKESTATIC, "solnerel/common/Log",
						"addValueOracleEx", "(Ljava/lang/Object;)V");
				mn.instructions.insert(dupEx, saveEx);

				AbstractInsnNode writeEx = new MethodInsnNode(
						Opcodes.INVOKESTATIC, "solnerel/common/Log",
						"writeStateTest", "()V");
				mn.instructions.insert(saveEx, writeEx);

				InsnNode throwEx = new InsnNode(Opcodes.ATHROW);
				mn.instructions.insert(writeEx, throwEx);

				// Literal: label l_finh
				mn.instructions.insert(throwEx, lfinH);

				// Literal: trycatchblock l_start l_fin l_fin
				// java/lang/Throwable
				TryCatchBlockNode tryc = new TryCatchBlockNode(lstart, lfin,
						lfin, "java/lang/Throwable");
				// Index 0 puts this entry ahead of the method's existing handlers, and the JVM
				// uses the first matching entry, so it runs before any outer catch covering the
				// call. Each later call site is added at 0 again, ending up earlier still.
				mn.tryCatchBlocks.add(0, tryc);

				// Arguments are moved off the operand stack into StackAux before lstart and pushed
				// back right before the call, which leaves any receiver on top for the DUP below;
				// calls with no arguments skip this.
				if (args.length > 0) {

					AbstractInsnNode invokeStaticInit = new MethodInsnNode(
							Opcodes.INVOKESTATIC, "solnerel/common/StackAux",
							"initPila", "()V");
					mn.instructions.insert(prev, invokeStaticInit);
					prev = invokeStaticInit;

					// Invierto el orden de los tipos de los argumentos, ya que
					// se desapilan del ultimo al primero
					Vector<Type> tipos = new Vector<Type>();
					// Reversed because the last argument is on top. For (int, String, Object) the
					// pushes run Object, String, int; each pop is inserted before the previous
					// pop, so before the call they run int, String, Object, which restores the
					// order if StackAux returns values last in, first out.
					for (Type t : args) {
						tipos.add(0, t);
					}
					for (Type t : tipos) {
						// los tipos simples
						// (int,char,byte,float,double,short,boolean,long) se
						// guardan en StackAux y se recuperan antes de la llamada

						// La implantación depende del tipo
						if (Type.INT_TYPE.equals(t)) {

							// Each primitive type uses its own StackAux overload on both sides:
							// prev moves forward so pushes chain after each other, pos moves back
							// so pops chain before each other.
							AbstractInsnNode invokeStatic = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/StackAux", "stack", "(I)V");
							mn.instructions.insert(prev, invokeStatic);
							prev = invokeStatic;

							AbstractInsnNode invokeStatic2 = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/StackAux", "popInt",
									"()I");
							mn.instructions.insertBefore(pos, invokeStatic2);
							pos = invokeStatic2;

						} else if (Type.SHORT_TYPE.equals(t)) {

							AbstractInsnNode invokeStatic = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/StackAux", "stack", "(S)V");
							mn.instructions.insert(prev, invokeStatic);
							prev = invokeStatic;

							AbstractInsnNode invokeStatic2 = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/StackAux", "popShort",
									"()S");
							mn.instructions.insertBefore(pos, invokeStatic2);
							pos = invokeStatic2;

						} else if (Type.BOOLEAN_TYPE.equals(t)) {

							AbstractInsnNode invokeStatic = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/StackAux", "stack", "(Z)V");
							mn.instructions.insert(prev, invokeStatic);
							prev = invokeStatic;

							AbstractInsnNode invokeStatic2 = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/StackAux", "popBoolean",
									"()Z");
							mn.instructions.insertBefore(pos, invokeStatic2);
							pos = invokeStatic2;

						} else if (Type.LONG_TYPE.equals(t)) {

							AbstractInsnNode invokeStatic = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/StackAux", "stack", "(J)V");
							mn.instructions.insert(prev, invokeStatic);
							prev = invokeStatic;

							AbstractInsnNode invokeStatic2 = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/StackAux", "popLong",
									"()J");
							mn.instructions.insertBefore(pos, invokeStatic2);
							pos = invokeStatic2;

						} else if (Type.DOUBLE_TYPE.equals(t)) {

							AbstractInsnNode invokeStatic = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/StackAux", "stack", "(D)V");
							mn.instructions.insert(prev, invokeStatic);
							prev = invokeStatic;

							AbstractInsnNode invokeStatic2 = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/StackAux", "popDouble",
									"()D");
							mn.instructions.insertBefore(pos, invokeStatic2);
							pos = invokeStatic2;

						} else if (Type.FLOAT_TYPE.equals(t)) {

							AbstractInsnNode invokeStatic = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/StackAux", "stack", "(F)V");
							mn.instructions.insert(prev, invokeStatic);
							prev = invokeStatic;

							AbstractInsnNode invokeStatic2 = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/StackAux", "popFloat",
									"()F");
							mn.instructions.insertBefore(pos, invokeStatic2);
							pos = invokeStatic2;

						} else if (Type.CHAR_TYPE.equals(t)) {

							AbstractInsnNode invokeStatic = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/StackAux", "stack", "(C)V");
							mn.instructions.insert(prev, invokeStatic);
							prev = invokeStatic;

							AbstractInsnNode invokeStatic2 = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/StackAux", "popChar",
									"()C");
							mn.instructions.insertBefore(pos, invokeStatic2);
							pos = invokeStatic2;

						} else if (Type.BYTE_TYPE.equals(t)) {

							AbstractInsnNode invokeStatic = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/StackAux", "stack", "(B)V");
							mn.instructions.insert(prev, invokeStatic);
							prev = invokeStatic;

							AbstractInsnNode invokeStatic2 = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/StackAux", "popByte",
									"()B");
							mn.instructions.insertBefore(pos, invokeStatic2);
							pos = invokeStatic2;

						} else if (Type.VOID_TYPE.equals(t)) {
							// no se guarda nada relativo al void, no es un
							// parámetro como tal
						} else {
							// String arguments are parked and restored through the String
							// overloads without being logged.
							if (Type.getType(String.class).equals(t)) {

								AbstractInsnNode invokeStatic = new MethodInsnNode(
										Opcodes.INVOKESTATIC,
										"solnerel/common/StackAux", "stack",
										"(Ljava/lang/String;)V");
								mn.instructions.insert(prev, invokeStatic);
								prev = invokeStatic;

								AbstractInsnNode invokeStatic2 = new MethodInsnNode(
										Opcodes.INVOKESTATIC,
										"solnerel/common/StackAux",
										"popString", "()Ljava/lang/String;");
								mn.instructions.insertBefore(pos, invokeStatic2);
								pos = invokeStatic2;
							} else {

									// Any other reference, arrays included, is duplicated: one
									// copy goes to StackAux.stack and the other to
									// Log.addValueOracleArg, so the argument is both logged and
									// kept.
									AbstractInsnNode popI = new InsnNode(
											Opcodes.DUP);
									mn.instructions.insert(prev, popI);
									prev = popI;

									AbstractInsnNode invokeStatic = new MethodInsnNode(
											Opcodes.INVOKESTATIC,
											"solnerel/common/StackAux", "stack",
											"(Ljava/lang/Object;)V");
									mn.instructions.insert(prev, invokeStatic);
									prev = invokeStatic;

									AbstractInsnNode invokeStatic2 = new MethodInsnNode(
											Opcodes.INVOKESTATIC,
											"solnerel/common/Log",
											"addValueOracleArg",
											"(Ljava/lang/Object;)V");
									mn.instructions.insert(prev, invokeStatic2);
									prev = invokeStatic2;

									AbstractInsnNode invokeStatic3 = new MethodInsnNode(
											Opcodes.INVOKESTATIC,
											"solnerel/common/StackAux", "popObject",
											"()Ljava/lang/Object;");
									mn.instructions.insertBefore(pos, invokeStatic3);
									pos = invokeStatic3;

									String desc;
									// popObject returns Object, so a CHECKCAST restores the type
									// the call descriptor expects. CHECKCAST takes an internal
									// name: an array keeps its full descriptor, such as [I, while
									// Ljava/util/List; becomes java/util/List.
									if (t.getDescriptor().startsWith("[")) {
										desc = t.getDescriptor();
									} else {
										desc = t.getDescriptor().substring(1,
												t.getDescriptor().length() - 1);
									}

									TypeInsnNode catsI = new TypeInsnNode(
											Opcodes.CHECKCAST, desc);
									// The cast sits right after popObject; later pops go before
									// popObject, so the cast stays attached to its value.
									mn.instructions.insert(invokeStatic3, catsI);

							}
						}
					}
				}

				// Instance calls have a receiver, now on top of the stack because the arguments
				// were parked, and it is duplicated for logging; static calls go straight to
				// return logging.
				if (min.getOpcode() == Opcodes.INVOKEVIRTUAL
						|| min.getOpcode() == Opcodes.INVOKESPECIAL
						|| min.getOpcode() == Opcodes.INVOKEINTERFACE) {

					// guardo el objeto
					AbstractInsnNode popI = new InsnNode(Opcodes.DUP);
					mn.instructions.insert(prev, popI);
					prev = popI;

					// guardo el objeto de instancia. En el constructor se
					// guarda despues de la llamada, en el resto antes
					if (min.name.equals("<init>")) {

						// guardo el objeto
						AbstractInsnNode invokeStatic2 = new MethodInsnNode(
								Opcodes.INVOKESTATIC, "solnerel/common/Log",
								"addValueOracleObject", "(Ljava/lang/Object;)V");
						// For <init> the copy is logged after the call, once the object is
						// initialized. With NEW and DUP the stack holds three references before
						// the call, two after it and one after the log, as without
						// instrumentation.
						mn.instructions.insert(min, invokeStatic2);
						prev = invokeStatic2;
					} else {

						// guardo el objeto
						AbstractInsnNode invokeStatic2 = new MethodInsnNode(
								Opcodes.INVOKESTATIC, "solnerel/common/Log",
								"addValueOracleObject", "(Ljava/lang/Object;)V");
						// Other instance calls log the receiver before the call; prev then points
						// at the call so that later nodes follow it.
						mn.instructions.insert(popI, invokeStatic2);
						prev = min;
					}

				} else {
					prev = min;
				}

				// Compruebo si tengo que guardar el valor devuelto por el
				// metodo llamado
				if (!ret.equals(Type.VOID_TYPE)) {

					// la implantación depende del tipo

					if (ret.equals(Type.LONG_TYPE)) {

						// long and double results take two stack slots, so DUP2 copies the whole
						// value and leaves the original for the code after the call.
						AbstractInsnNode popI = new InsnNode(Opcodes.DUP2);
						mn.instructions.insert(min, popI);

						AbstractInsnNode invokeStatic2 = new MethodInsnNode(
								Opcodes.INVOKESTATIC, "solnerel/common/Log",
								"addValueOracle", "(J)V");
						mn.instructions.insert(popI, invokeStatic2);
						prev = invokeStatic2;
					} else if (ret.equals(Type.DOUBLE_TYPE)) {

						AbstractInsnNode popI = new InsnNode(Opcodes.DUP2);
						mn.instructions.insert(min, popI);

						AbstractInsnNode invokeStatic2 = new MethodInsnNode(
								Opcodes.INVOKESTATIC, "solnerel/common/Log",
								"addValueOracle", "(D)V");
						mn.instructions.insert(popI, invokeStatic2);
						prev = invokeStatic2;

					} else {

						// Every other result takes one slot: boolean, byte, char, short and int
						// use the int overload, float has its own, and any reference uses Object.
						AbstractInsnNode popI = new InsnNode(Opcodes.DUP);
						mn.instructions.insert(min, popI);

						if (ret.equals(Type.INT_TYPE)) {

							AbstractInsnNode invokeStatic2 = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/Log", "addValueOracle",
									"(I)V");
							mn.instructions.insert(popI, invokeStatic2);
							prev = invokeStatic2;

						} else if (ret.equals(Type.SHORT_TYPE)) {

							AbstractInsnNode invokeStatic2 = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/Log", "addValueOracle",
									"(I)V");
							mn.instructions.insert(popI, invokeStatic2);
							prev = invokeStatic2;

						} else if (ret.equals(Type.BYTE_TYPE)) {

							AbstractInsnNode invokeStatic2 = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/Log", "addValueOracle",
									"(I)V");
							mn.instructions.insert(popI, invokeStatic2);
							prev = invokeStatic2;

						} else if (ret.equals(Type.CHAR_TYPE)) {

							AbstractInsnNode invokeStatic2 = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/Log", "addValueOracle",
									"(I)V");
							mn.instructions.insert(popI, invokeStatic2);
							prev = invokeStatic2;

						} else if (ret.equals(Type.BOOLEAN_TYPE)) {

							AbstractInsnNode invokeStatic2 = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/Log", "addValueOracle",
									"(I)V");
							mn.instructions.insert(popI, invokeStatic2);
							prev = invokeStatic2;

						} else if (ret.equals(Type.FLOAT_TYPE)) {

							AbstractInsnNode invokeStatic2 = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/Log", "addValueOracle",
									"(F)V");
							mn.instructions.insert(popI, invokeStatic2);
							prev = invokeStatic2;

						} else {

							AbstractInsnNode invokeStatic2 = new MethodInsnNode(
									Opcodes.INVOKESTATIC,
									"solnerel/common/Log", "addValueOracle",
									"(Ljava/lang/Object;)V");
							mn.instructions.insert(popI, invokeStatic2);
							prev = invokeStatic2;

						}
					}
				}

				// Anchored after whichever node came last, whether return logging, the <init>
				// object log or the call itself; it precedes the GOTO, so it runs on normal
				// return, while the handler writes its own state.
				AbstractInsnNode invokeStaticWS = new MethodInsnNode(
						Opcodes.INVOKESTATIC, "solnerel/common/Log",
						"writeStateTest", "()V");
				mn.instructions.insert(prev, invokeStaticWS);

			}

		}

		// recorro ahora las variables locales
		for (int i = 0; i < mn.localVariables.size(); i++) {
			// This pass runs after the call instrumentation, so the node before a variable's end
			// label may be one inserted above, such as the lfinH label; the same return and athrow
			// step-back rule applies.
			LocalVariableNode lv = (LocalVariableNode) mn.localVariables.get(i);

			String description = lv.desc;
			String args = "";
			int loadType;
			int storeIns;
			// Same descriptor-to-load mapping as in the first method.
			if (description.equals("Z") || description.equals("I")
					|| description.equals("S") || description.equals("B")
					|| description.equals("C")) {
				loadType = Opcodes.ILOAD;
				args = "(I)";
				storeIns = Opcodes.ISTORE;
			} else if (description.equals("F")) {
				loadType = Opcodes.FLOAD;
				args = "(F)";
				storeIns = Opcodes.FSTORE;
			} else if (description.equals("J")) {
				loadType = Opcodes.LLOAD;
				args = "(J)";
				storeIns = Opcodes.LSTORE;
			} else if (description.equals("D")) {
				loadType = Opcodes.DLOAD;
				args = "(D)";
				storeIns = Opcodes.DSTORE;
			} else {
				loadType = Opcodes.ALOAD;
				args = "(Ljava/lang/Object;)";
				storeIns = Opcodes.ASTORE;
			}

			AbstractInsnNode prev = lv.end.getPrevious();
			int ic = prev.getOpcode();
			if (ic == 176 || // areturn
					ic == 175 || // dreturn
					ic == 174 || // freturn
					ic == 172 || // ireturn
					ic == 173 || // lreturn
					ic == 177 || // return
					ic == 191 // athrow
			) {
				prev = prev.getPrevious();
			}

			// The loaded value stays on the stack under initVectorOracle and the three LDC and
			// setter pairs until addValueOracleLocal consumes it.
			AbstractInsnNode aload = new VarInsnNode(loadType, lv.index);
			mn.instructions.insert(prev, aload);

			AbstractInsnNode invokeStatic = new MethodInsnNode(
					Opcodes.INVOKESTATIC, "solnerel/common/Log",
					"initVectorOracle", "()V");
			mn.instructions.insert(aload, invokeStatic);

			// The variable's name is passed both as the oracle method name and through
			// addValueOracleLocalName, and its descriptor as the method descriptor; no class name
			// or call id is set for locals.
			LdcInsnNode mnI = new LdcInsnNode(lv.name);
			mn.instructions.insert(invokeStatic, mnI);

			AbstractInsnNode invokeStaticMN = new MethodInsnNode(
					Opcodes.INVOKESTATIC, "solnerel/common/Log",
					"setMethodNameOracle", "(Ljava/lang/String;)V");
			mn.instructions.insert(mnI, invokeStaticMN);

			LdcInsnNode mdI = new LdcInsnNode(lv.desc);
			mn.instructions.insert(invokeStaticMN, mdI);

			AbstractInsnNode invokeStaticMD = new MethodInsnNode(
					Opcodes.INVOKESTATIC, "solnerel/common/Log",
					"setMethodDescOracle", "(Ljava/lang/String;)V");
			mn.instructions.insert(mdI, invokeStaticMD);

			LdcInsnNode localName = new LdcInsnNode(lv.name);
			mn.instructions.insert(invokeStaticMD, localName);

			AbstractInsnNode invokeStaticLN = new MethodInsnNode(
					Opcodes.INVOKESTATIC, "solnerel/common/Log",
					"addValueOracleLocalName", "(Ljava/lang/String;)V");
			mn.instructions.insert(localName, invokeStaticLN);

			AbstractInsnNode invokeStatic2 = new MethodInsnNode(
					Opcodes.INVOKESTATIC, "solnerel/common/Log",
					"addValueOracleLocal", args + "V");
			mn.instructions.insert(invokeStaticLN, invokeStatic2);

			AbstractInsnNode invokeStatic3 = new MethodInsnNode(
					Opcodes.INVOKESTATIC, "solnerel/common/Log",
					"writeStateTest", "()V");
			mn.instructions.insert(invokeStatic2, invokeStatic3);

		}

		return mn;
	}

}
