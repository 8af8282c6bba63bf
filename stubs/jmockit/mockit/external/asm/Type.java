/*
 * Stand-in for JMockit's repackaged ASM mockit.external.asm.Type.
 * Only the member the project uses; it hands on to org.objectweb.asm.Type.
 */
package mockit.external.asm;

import java.lang.reflect.Method;

public final class Type {

	private Type() {
	}

	public static String getMethodDescriptor(Method m) {
		return org.objectweb.asm.Type.getMethodDescriptor(m);
	}
}
