package solnerel.generation.mutantSchemata.remoteServer.executions.testAlgorithms;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Runs the tests of the execution orderings that the program keeps with its code (src/main), which
 * the build's test run does not look for there.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({ TestDinamicAlgorithms.class, TestStaticAlgorithms.class })
public class ExecutionsOrderingTest {
}
