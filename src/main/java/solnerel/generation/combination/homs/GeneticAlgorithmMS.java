/*
 * Keeps search settings given to either constructor and, in getLocalExecutor, hands them to a new
 * HOMGeneticSSHOMLocalTestingExecutor. The executor also receives the controller's configuration,
 * console, the controller itself, limit and this algorithm. Unlike GeneticAlgorithm it stores no
 * cp, saveKCPath or fromCode value. Its two constructors therefore differ only in what they
 * forward to the superclass; the stored settings are identical.
 */
package solnerel.generation.combination.homs;

import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.communications.localSystem.ILocalTestingExecutor;
import solnerel.execution.domain.communications.localSystem.geneticAlgorithms.HOMGeneticSSHOMLocalTestingExecutor;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.IConsola;
import solnerel.generation.gui.IVersionerWindow;
import solnerel.generation.gui.JPVersionsGeneration;

import java.io.File;
import java.io.IOException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.util.Enumeration;
import java.util.Vector;

public class GeneticAlgorithmMS extends SearchHomsAlgorithm {

	int populationSize;
	int poolSize;
	int croosOverMEthod;
	double nGeneticMutations;
	int maxOrderInitialPopulation;
	int replaceMethod;
	int initPopulationMethod;
	/**
	 * The last argument handed to the executor, after the seven numeric settings.
	 */
	File dataBase;
	public GeneticAlgorithmMS(Enumeration<?> enumeration, IVersionerWindow window, ControlSolnerel c, JPVersionsGeneration jpvg, boolean ct, int limit,int populationS, int poolS, 
			int coM, double nGM,int maxO, int replaceMethod, int initpolM, File dataBase) {
		super(enumeration, window, c, jpvg, ct, limit);
		this.populationSize = populationS; 
		this.poolSize = poolS;
		this.croosOverMEthod = coM;
		this.nGeneticMutations = nGM;
		this.maxOrderInitialPopulation = maxO;
		this.replaceMethod = replaceMethod;
		this.initPopulationMethod = initpolM;
		this.dataBase = dataBase;
	}
	/**
	 * Long form, which also forwards the test system, both session save paths and the HOM kind and
	 * operator selections, then stores the same eight settings as the short form.
	 */
	public GeneticAlgorithmMS(Enumeration<?> enumeration, IVersionerWindow window, ControlSolnerel c, JPVersionsGeneration jpvg, boolean ct, int limit,int populationS, int poolS, 
			int coM, double nGM,int maxO, int replaceMethod, int initpolM, File dataBase, TestSystem ts, String saveSesion, String saveSessionT, Vector<String> kindHomsSelected, Vector<String> opHomsSelected) {
		super(enumeration, window, c, jpvg, ct, limit, ts,  saveSesion,  saveSessionT, kindHomsSelected, opHomsSelected);
		this.populationSize = populationS; 
		this.poolSize = poolS;
		this.croosOverMEthod = coM;
		this.nGeneticMutations = nGM;
		this.maxOrderInitialPopulation = maxO;
		this.replaceMethod = replaceMethod;
		this.initPopulationMethod = initpolM;
		this.dataBase = dataBase;
	}

	@Override
	public ILocalTestingExecutor getLocalExecutor() throws AlreadyBoundException, NotBoundException, IOException {
		// The order is results, configuration, console, controller, limit, this algorithm, then
		// populationSize through initPopulationMethod and dataBase. It must match the executor's
		// constructor, and getEw() must be an IConsola or the cast throws.
		return new HOMGeneticSSHOMLocalTestingExecutor(new ComparationMutantResults(),control.getConfiguration(),(IConsola)control.getEw(),control,limit,this,populationSize,poolSize,croosOverMEthod,nGeneticMutations,maxOrderInitialPopulation,replaceMethod,initPopulationMethod,dataBase);
	}

}
