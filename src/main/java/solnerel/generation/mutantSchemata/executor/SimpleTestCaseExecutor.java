/*
 * Runs one test case on its own thread, so the caller can join it and give up on it at a timeout.
 * For a JUnit 3 suite it runs the case through the suite and prints every error and failure not
 * caused by a StopExecution. For a JUnit 4 adapter it builds a fresh adapter for the same class,
 * filtered down to the one method name.
 */
package solnerel.generation.mutantSchemata.executor;

import solnerel.generation.mutantSchemata.stoperInstrumentator.StopExecution;

import java.util.Enumeration;

import junit.framework.JUnit4TestAdapter;
import junit.framework.JUnit4TestCaseFacade;
import junit.framework.Test;
import junit.framework.TestFailure;
import junit.framework.TestResult;
import junit.framework.TestSuite;

import org.junit.runner.manipulation.NoTestsRemainException;

public class SimpleTestCaseExecutor extends Thread{
	Test ts;
	Test tc; 
	TestResult tr;
	public SimpleTestCaseExecutor(Test s, Test c, TestResult r){
		ts = s;  
		tc = c; 
		tr = r; 
	}
	
	 
	@Override
	public void run(){
		if (ts instanceof TestSuite){
			((TestSuite)ts).runTest(tc,tr);   
			writeTestResults();
		} else if (ts instanceof JUnit4TestAdapter){
			// When ts is an adapter, tc must be a JUnit4TestCaseFacade; the filter keeps only
			// children whose method name equals this one.
			miFiltro f = new miFiltro(((JUnit4TestCaseFacade)tc).getDescription().getMethodName()); 
			try {
				JUnit4TestAdapter adapter = new JUnit4TestAdapter(((JUnit4TestAdapter)ts).getTestClass());
				adapter.filter(f);
				adapter.run(tr);
			} catch (NoTestsRemainException e) { 
				e.printStackTrace();
			} 
		}	 
	}
	
	public void writeTestResults (){
		Enumeration<TestFailure> err = tr.errors();
		TestFailure tf;
		// Muestra los errores y fallos que no se deben a una StopExecution
		
		while (err.hasMoreElements()){
			tf = err.nextElement(); 
			boolean isSE = false;
			Throwable t = tf.thrownException();
			// Walks the cause chain, so a StopExecution wrapped at any depth hides the entry; a
			// chain that reaches null without one counts as a real error.
			while (!isSE && t!=null){
				if (t instanceof StopExecution){
					isSE = true;
				} else {
					t = t.getCause();
				}
					
			}
			if(!isSE){
				System.out.println("Error: "+tf.toString());
				System.out.println(tf.trace());
			}
		}
		
		err = tr.failures();
		while (err.hasMoreElements()){
			tf = err.nextElement(); 
			boolean isSE = false;
			Throwable t = tf.thrownException();
			while (!isSE && t!=null){
				if (t instanceof StopExecution){
					isSE = true;
				} else {
					t = t.getCause();
				}
					
			}
			if(!isSE){
				System.out.println("Error: "+tf.toString());
				System.out.println(tf.trace());
			}
		}
		
	}
	
}
