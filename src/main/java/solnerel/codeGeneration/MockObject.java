package solnerel.codeGeneration;

import java.io.Serializable;

/**
 * A JMockit mock written by the user for one class: the mocked class (with its package), the
 * name of the mock class, its source (without package declaration) and whether the generated
 * tests use it. The mock class is compiled into its own package, named after the mocked class,
 * so that the generated tests can import it.
 */
public class MockObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Folder, under the test generation folder, that holds the compiled mocks (the root of their
	 * packages). The generation panel adds it to the class path.
	 */
	public static final String COMPILED_FOLDER = "/MocksFolder/compiled";

	private String mockedClass;
	private String className;
	private String source;
	private boolean usarlo;

	/**
	 * A new mock is used by the generated tests until the user unticks it.
	 */
	public MockObject(String mockedClass, String className) {
		this.mockedClass = mockedClass;
		this.className = className;
		this.source = "";
		this.usarlo = true;
	}

	/**
	 * The mocked class with its package, e.g. "java.util.Random".
	 */
	public String getMockedClass() {
		return mockedClass;
	}

	/**
	 * The simple name of the mock class, e.g. "MyRandom".
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * The package of the mock class: the mocked class name with its dots as underscores, e.g.
	 * "java_util_Random" (a package name of one part, so mocks of JDK classes compile too).
	 */
	public String getMockedClassForPackage() {
		return mockedClass.replace(".", "_");
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public boolean isUsarlo() {
		return usarlo;
	}

	public void setUsarlo(boolean usarlo) {
		this.usarlo = usarlo;
	}

}
