package solnerel.generation.mutantSchemata.stoperInstrumentator;

import solnerel.generation.mutantSchemata.byteCodeModification.StopExecutionsTable;

import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TryCatchBlockNode;

public class ThreadStopper {

	
	/**
	 * Método que registra en la tabla los manejadores de los bloques try
	 * que capturan Throwable o cualquier excepción
	 * @param cn
	 * @param mn
	 * @param it
	 */
	
	@SuppressWarnings("unchecked")
	public static void getMethodWithLogInstrumentation(ClassNode cn, MethodNode mn, StopExecutionsTable it){
		// Internal name of Throwable, "java/lang/Throwable", as TryCatchBlockNode.type holds it.
		String tipoThrow = Throwable.class.getName().replace(".","/");
		//Comprobamos si existe algún bloque try with Throwable
		for (int i = 0; i < mn.tryCatchBlocks.size(); i++) {
			TryCatchBlockNode aux = (TryCatchBlockNode) mn.tryCatchBlocks.get(i);
			String tipo = aux.type;
			// A null type marks a handler that catches everything, such as a finally block.
			if(tipo==null ||tipo.equals("") || tipo.equals(tipoThrow)){
				int pre = mn.instructions.indexOf(aux.handler);
				//Vemos si hay que añadirlo:
				boolean add=true;
				// The handler is skipped when some try-catch block both starts and handles at that
				// same instruction index.
				for (int j = 0; j < mn.tryCatchBlocks.size() && add; j++) {
					TryCatchBlockNode aux2 = (TryCatchBlockNode) mn.tryCatchBlocks.get(j);
					int indexIni = mn.instructions.indexOf(aux2.start);
					int indexH = mn.instructions.indexOf(aux2.handler);
					if(pre==indexH && indexIni==indexH){
						add = false;
					}
				}
				if(add){
					// Key is the class name plus method name and descriptor; the value is the
					// handler's instruction index. Blocks sharing one handler call this once each.
					it.addInstrumentation(cn.name, 
							new StringBuilder(String.valueOf(mn.name)).append(mn.desc).toString(),
							pre);
				}
			}
		}
	}

}
