package solnerel.configuration;

/**
 * Build-wide constants.
 */
public class Constants {

	/**
	 * 1 marks the demo build: the generation panel locks the operator boxes and fixes mutant
	 * sampling at 10%.
	 */
	public static final int demo = 1;
}
