/*
 * Runs a time-limited hill-climbing search for higher-order mutants (HOMs) built from the
 * configuration's first-order mutants (FOMs), handing each step to a testing executor as a
 * workload of versions. The constructor loads the FOM ids, their incompatibility lists, the count
 * of selected tests and the deadline. executeMutants then registers this object with the executor,
 * which calls getMoreWork for versions and reports each result through addAliveMutant or
 * addDieMutant. Those callbacks record the killing tests under a key of sorted ids each followed
 * by "_", and getMoreWork reads these records to score the current HOM against its one-mutant
 * extension and keep the better one. Once the deadline passes, getMoreWork returns null, and
 * testsFinish hands the evaluated HOMs and the kill records to the search algorithm.
 */
package solnerel.execution.domain.communications.localSystem.geneticAlgorithms;

import solnerel.configuration.Configuration;
import solnerel.controller.ControlSolnerel;
import solnerel.execution.domain.ComparationMutantResults;
import solnerel.execution.domain.communications.localSystem.FileSender;
import solnerel.execution.domain.communications.localSystem.LocalTestingExecutor;
import solnerel.execution.domain.testsSystems.TestCase;
import solnerel.execution.domain.testsSystems.TestSuite;
import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.execution.gui.IConsola;
import solnerel.generation.combination.homs.SearchHomsAlgorithm;
import solnerel.generation.combination.myPairWise.Element;
import solnerel.generation.domain.GeneratedMutantsResults;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;
import solnerel.generation.mutantSchemata.remoteServer.IRemoteTestingExecutor;
import solnerel.generation.mutantSchemata.remoteServer.WorkLoad;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;
import java.util.TreeSet;
import java.util.Vector;

public class HOMLocalTestingExecutor extends LocalTestingExecutor {
	private static final long serialVersionUID = 1L;
	/**
	 * Next number for a HOM version name. It starts one past the count of first-order mutants and
	 * rises by one for each HOM version added in crearWorkLoad.
	 */
	private int homCounter;
	/**
	 * Count of selected test cases within selected suites, filled by the constructor and used as
	 * the divisor of both rates in calcularFitness.
	 */
	int nTestCases = 0;
	int limitParam;
	SearchHomsAlgorithm alg;
	/**
	 * Only the base class is set up here: maxT is not stored, and the deadline, the FOM list, the
	 * elements and the test count keep their defaults.
	 */
	public HOMLocalTestingExecutor(Configuration conf, int maxT)
			throws RemoteException, MalformedURLException, NotBoundException {
		super(conf);
	}

	public HOMLocalTestingExecutor(ComparationMutantResults cmr,
			Configuration conf, IConsola console, ControlSolnerel c, int limit, SearchHomsAlgorithm alg)
			throws AlreadyBoundException, NotBoundException, IOException {

		super(cmr, conf, console, c);
		this.limitParam = limit;
		this.alg = alg;
		// The limit is given in minutes, so the deadline is the current time plus limit*60000 ms;
		// for example, 5 gives the current time plus 300000.
		this.limit = Calendar.getInstance().getTimeInMillis() + limit*1000*60;
		//cargar foms
		Collection<Mutant> muts = this.conf.getGmr().getMutantes().values();
		this.homCounter = muts.size() + 1;
		
		for(Mutant m: muts) {
			String idm = m.getId();
			idsFirstORder.add(idm);
		}		
		// gmr starts with the first-order mutants so that crearWorkLoad can look each one up by
		// id.
		this.gmr.setMutantes(this.conf.getGmr().getMutantes());
		
		// puedeCombinarse looks elements up by mutant id, so each id in idsFirstORder needs an
		// element whose value matches it.
		Vector<Element> eles = alg.getElementos();
		for(Element e: eles) {
			this.elementos.put(e.getValue(), e);
		}
		
		// Only test cases that are selected and belong to a selected suite are counted.
		TestSystem tsy = this.conf.getTs();
		for(TestSuite ts: tsy.getTestSuites()){
			if (ts.isSelected())
				for(TestCase tc: ts.getTestCases())
					if (tc.isSelected())
						nTestCases+=1;
		}
		
	}

	@Override
	public void executeMutants()  throws RemoteException, MalformedURLException {
		this.nExecutionsReales = 0;
		this.timeMutantExecution = new Date().getTime();
		// enviar ficheros solo si la ejecución es remota
		if (!conf.isLocalExecution()
				&& (conf.getMutationKind() == Configuration.BBWEAK1_MUTATION || conf
						.getMutationKind() == Configuration.BBWEAKN_MUTATION)) {
			// For remote weak runs, the server's files are reset before being sent again, so the
			// server works from the current files.
			FileSender fs = new FileSender(rte, control);
			fs.resetFilesServer();
			fs.sendFilesToServer();
		}

		
		control.calculateAleatoryTestCases(conf.getTs());
		control.setExecutingVerisons();
		control.setNumberOfWorks(-1);
		int rc = 0;
		// runStyle values 0, 1 and 2 pass through unchanged, and any other value leaves rc at 0.
		switch (conf.getRunStyle()) {
		case 0:
			rc = 0;
			break;
		case 1:
			rc = 1;
			break;
		case 2:
			rc = 2;
			break;
		}
		int i = 0;
		// Registration is tried up to five times; after five failures the method throws a
		// RemoteException.
		while (i < 5) {
			try {
				this.rte.addLocalTestingExecution(this, this.hashCode(), rc,
						conf, false, true);
				break;
			} catch (Throwable e) {

				e.printStackTrace();
				i++;
			}
		}
		if (i == 5)
			throw new RemoteException("Local testing execution could not be registered");
	}

	@Override
	public void addAliveMutant(String version, String testClass,
			String testCase, double cost, boolean activated, long time,
			int idS, Hashtable<Integer, Integer> execMuts)
			throws RemoteException {
		//id de hom
		Version v = this.gmr.getVersiones().get(version.substring(1));
		// The ids are sorted so that the key matches the one built from the sorted tempHom; for
		// example, mutants m2 and m1 give "m1_m2_".
		Vector<String> idsM = new Vector<String>();
		for (Mutant m : v.getMutantes()) {
			idsM.add(m.getId());
			Collections.sort(idsM);
		}
		String idHomS = ""; 
		for(String idm : idsM){
			idHomS += idm + "_";
		}
		// An empty entry marks the version as run with no kill, which crearWorkLoad checks to skip
		// it and calcularFitness reads as zero kills.
		Vector<String> kills = this.killers.get(idHomS);
		if (kills == null){
			kills = new Vector<String>();
			this.killers.put(idHomS, kills); //idHomS nunca muere.
		}
		
		// Alive results report 1 and killed ones report -1, and the lock on control keeps reports
		// from concurrent callbacks apart.
		synchronized (control) {
			if (this.localExecution)
				control.workFinished(1);
			else
				control.workFinished(1,
						idS);
		}
		
	}

	@Override
	public void addDieMutant(String version, String testClass,
			String testCase, double cost, boolean activated, long time,
			int idS, Hashtable<Integer, Integer> execMuts)
			throws RemoteException {
		//id del hom
		Version v = this.gmr.getVersiones().get(version.substring(1));
		Vector<String> idsM = new Vector<String>();
		for (Mutant m : v.getMutantes()){
			idsM.add(m.getId());
			Collections.sort(idsM);
		}
		String idHomS = ""; 
		for(String idm : idsM){
			idHomS += idm + "_";
		}
		Vector<String> kills = this.killers.get(idHomS);
		if (kills == null){
			kills = new Vector<String>();
			this.killers.put(idHomS, kills);
		}
		// Each kill is stored as testClass_testCase, and calcularFitness counts these entries for
		// the HOM.
		kills.add(testClass+"_"+testCase); 
		synchronized (control) {
			// A failure while reporting is printed and dropped, and the kill already recorded
			// stays.
			try {  
				if (this.localExecution)
					control.workFinished(-1);
				else
					control.workFinished(-1,
							idS);
				

			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		
	}

	@Override
	public void testsFinish(int id, IRemoteTestingExecutor rte)
			throws RemoteException, MalformedURLException, NotBoundException {
			for(Vector<String> hom: idsHoms){
				String idHomS = ""; 
				for(String idm : hom){
					idHomS += idm + "_";
				}
				double fit = this.fitnes.get(idHomS);
			}
			// storeHoms receives the scored candidate HOMs along with the kill records of every
			// version run, first-order ones included.
			alg.storeHoms(idsHoms, killers);
			control.testFinish();

	}
	
	@Override
	public void testsFinishOriginal(int id, IRemoteTestingExecutor rte)
	throws RemoteException, MalformedURLException, NotBoundException {
		// Log files are distributed only when execution is remote.
		if (!conf.isLocalExecution()) {
			FileSender fs = new FileSender(this.rte, control);
			fs.distributeLogFiles();
		}
		control.testFinishOriginalHOM(limitParam, alg);
	}
	

	private Vector<String> hom = null; //lista de identificadores de mutantes que costituye el hom actual
	/**
	 * Pool of first-order ids still to try as the next addition to hom. A match is removed, and
	 * the pool is filled again from idsFirstORder on each restart.
	 */
	private Vector<String> fomToCombine = new Vector<String>();
	/**
	 * hom plus one compatible FOM, kept sorted; this is the candidate scored against hom on the
	 * next call.
	 */
	private Vector<String> tempHom = null;
	private long limit;
	private Vector<String> idsFirstORder = new Vector<String>();
	/**
	 * Each distinct tempHom scored in getMoreWork, stored once.
	 */
	private Vector<Vector<String>> idsHoms = new Vector<Vector<String>>();
	/**
	 * Kill records keyed by sorted ids joined with "_", where a single FOM gives "m1_". An entry
	 * exists only after that version has been run.
	 */
	Hashtable<String, Vector<String>> killers = new Hashtable<String, Vector<String>>();
	/**
	 * Scores cached by the same keys as killers.
	 */
	Hashtable<String, Double> fitnes = new Hashtable<String, Double>();
	@Override
	public WorkLoad getMoreWork() throws RemoteException {
		try {
			System.out.println("Me pide trabajo");
			// The first call builds a start: it draws a random FOM and scans the pool for a FOM
			// compatible with it, drawing new random starts until one fits or the deadline passes.
			if (this.hom == null){
				//iniciar un FOM aleatoriamente
				for(String m: this.idsFirstORder){
					this.fomToCombine.add(m);
				}
				
				Random r = new Random(Calendar.getInstance().getTimeInMillis());
				int posM = r.nextInt(this.idsFirstORder.size());
				this.hom = new Vector<String>();
				this.hom.add(this.idsFirstORder.get(posM));
				boolean combEncontrada = false;
				// Only a found match removes an id from the pool, so a failed start leaves the
				// pool whole for the next random draw.
				while (!combEncontrada && !this.finalizarALgoritmo()) {
					for (int i = 0; i < this.fomToCombine.size()
							&& !combEncontrada; i++) {
						String idMut = this.fomToCombine.get(i);

						combEncontrada = this.puedeCombinarse(idMut, hom);
						if (combEncontrada) {
							this.tempHom = new Vector<String>();
							this.tempHom.add(idMut);
							this.tempHom.addAll(this.hom);
							Collections.sort(tempHom);
							this.fomToCombine.remove(i);
						}
					}
					if (!combEncontrada) {
						posM = r.nextInt(this.idsFirstORder.size());
						this.hom = new Vector<String>();
						this.hom.add(this.idsFirstORder.get(posM));
					}
				}
				if (this.finalizarALgoritmo())
					return null;
				return this.crearWorkLoad();
			}
			// Both HOMs must already have run, because calcularFitness reads their kill records,
			// which the previous workload's results created.
			double fhom = this.calcularFitness(hom);
			double ftemphom = this.calcularFitness(tempHom);
			// The comparison is strict, so on a tie the current hom stays; for example, fhom 0.5
			// and ftemphom 0.8 move hom to the sorted tempHom.
			if (ftemphom > fhom) {
				this.hom = new Vector<String>();
				for(String idM: this.tempHom){
					this.hom.add(idM);
				}					
			}
			// Once every combination near hom was run, the same HOMs come again: each is kept once.
			if (!this.idsHoms.contains(this.tempHom))
				this.idsHoms.add(this.tempHom);
			
			// An empty pool means every FOM has been tried against hom, so the search restarts
			// from a random FOM with a full pool.
			if (this.fomToCombine.size() == 0){

				for(String m: this.idsFirstORder){
					this.fomToCombine.add(m);
				}
				
				Random r = new Random(Calendar.getInstance().getTimeInMillis());
				int posM = r.nextInt(this.idsFirstORder.size());
				this.hom = new Vector<String>();
				this.hom.add(this.idsFirstORder.get(posM));
				boolean combEncontrada = false;
				while (!combEncontrada && !this.finalizarALgoritmo()) {
					for (int i = 0; i < this.fomToCombine.size()
							&& !combEncontrada; i++) {
						String idMut = this.fomToCombine.get(i);

						combEncontrada = this.puedeCombinarse(idMut, hom);
						if (combEncontrada) {
							this.tempHom = new Vector<String>();
							this.tempHom.add(idMut);
							this.tempHom.addAll(this.hom);
							Collections.sort(tempHom);
							this.fomToCombine.remove(i);
						}
					}
					if (!combEncontrada) {
						posM = r.nextInt(this.idsFirstORder.size());
						this.hom = new Vector<String>();
						this.hom.add(this.idsFirstORder.get(posM));
					}
				}
				if (this.finalizarALgoritmo())
					return null;
				return this.crearWorkLoad();
			} 
			
			// Otherwise hom is extended with the first compatible FOM left in the pool, in pool
			// order.
			boolean combEncontrada = false;
			for (int i = 0; i < this.fomToCombine.size() && !combEncontrada; i++) {
				String idMut = this.fomToCombine.get(i);

				combEncontrada = this.puedeCombinarse(idMut, hom);
				if (combEncontrada) {
					this.tempHom = new Vector<String>();
					this.tempHom.add(idMut);
					this.tempHom.addAll(this.hom);
					Collections.sort(tempHom);
					this.fomToCombine.remove(i);
				}
			}
			// When no FOM in the pool fits hom, the pool is filled again and the search restarts
			// from a random FOM, as on the first call.
			if (!combEncontrada){
				for(String m: this.idsFirstORder){
					this.fomToCombine.add(m);
				}
				
				Random r = new Random(Calendar.getInstance().getTimeInMillis());
				int posM = r.nextInt(this.idsFirstORder.size());
				this.hom = new Vector<String>();
				this.hom.add(this.idsFirstORder.get(posM));
				while (!combEncontrada && !this.finalizarALgoritmo()) {
					for (int i = 0; i < this.fomToCombine.size()
							&& !combEncontrada; i++) {
						String idMut = this.fomToCombine.get(i);

						combEncontrada = this.puedeCombinarse(idMut, hom);
						if (combEncontrada) {
							this.tempHom = new Vector<String>();
							this.tempHom.add(idMut);
							this.tempHom.addAll(this.hom);
							Collections.sort(tempHom);
							this.fomToCombine.remove(i);
						}
					}
					if (!combEncontrada) {
						posM = r.nextInt(this.idsFirstORder.size());
						this.hom = new Vector<String>();
						this.hom.add(this.idsFirstORder.get(posM));
					}
				}
			}
			// The deadline is checked last, so a found candidate still yields null once time is
			// up.
			if (this.finalizarALgoritmo())
				return null;
			return this.crearWorkLoad();
		
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}


	private GeneratedMutantsResults gmr = new GeneratedMutantsResults();

	private Vector<String> versiones = new Vector<String>();

	@Override
	public Configuration getConfiguration() {
		// Puts this executor's results, including the versions added by crearWorkLoad, into the
		// configuration before returning it.
		this.conf.setGmr(this.gmr);
		return this.conf;
	}
	
	Hashtable<String,Element> elementos = new Hashtable<String,Element>();
	/**
	 * Two mutants clash when their incompatibility lists share an entry, and every pair among fom
	 * and the hom members is checked, not only fom against each member. For example, if fom lists
	 * [a,b] and a member lists [b], then b is shared and the result is false.
	 */
	private boolean puedeCombinarse(String fom, Vector<String> hom) {
		if (hom.contains(fom))
			return false;
		Vector<Vector<String>> incompatibilidades = new Vector<Vector<String>>();
		// elementos must hold fom and every hom id; otherwise get returns null and the
		// getIncompatibilidades call throws.
		incompatibilidades.add(this.elementos.get(fom).getIncompatibilidades());
		for (String idM : hom) {
			incompatibilidades.add(this.elementos.get(idM).getIncompatibilidades());
		}
	
		for (int i = 0; i < incompatibilidades.size(); i++) {
			Vector<String> imcpi = incompatibilidades.get(i);
			for (int j = i + 1; j < incompatibilidades.size(); j++) {
				Vector<String> imcpj = incompatibilidades.get(j);
				for (String im : imcpj) {
					if (imcpi.contains(im))
						return false;
				}
			}
		}
		return true;
	}

	private WorkLoad crearWorkLoad() {
		Vector<String> versiones = new Vector<String>();
		WorkLoad wl = new WorkLoad();
		wl.setTestSystem(this.conf.getTs());
		


		// FOMs of hom and tempHom without a kill record are first run on their own, each only
		// once, so that calcularFitness has their kills.
		Vector<String> fomToExecute = new Vector<String>();
		for (String idM : this.hom) {
			if (!this.killers.containsKey(idM + "_"))
				fomToExecute.add(idM);
		}
		for (String idM : this.tempHom) {
			if (!this.killers.containsKey(idM + "_") && !fomToExecute.contains(idM))
				fomToExecute.add(idM);
		}
		
		for (String idM : fomToExecute) {
			Mutant m = this.gmr.getMutantes().get(idM);
			String[] ims = { idM };
			int mglobalId = m.getGlobalId();
			// Single-FOM versions are named by the mutant's global id, and the list entries carry
			// a leading "/" that the result callbacks strip.
			this.gmr.addVersion("Version" + mglobalId, ims);
			versiones.add("/Version" + mglobalId);
		}
		String idHomS = ""; 
		for(String idm : this.hom){
			idHomS += idm + "_";
		}
		// hom is run only when it has at least two mutants and no record, since a single FOM is
		// already covered above.
		if (!this.killers.containsKey(idHomS) && this.hom.size() > 1) {
			String[] ims = new String[this.hom.size()];

			for (int i = 0; i < this.hom.size(); i++) {
				ims[i] = this.hom.get(i);
			}
			this.gmr.addVersion("Version" + this.homCounter, ims);
			versiones.add("/Version" + this.homCounter);
			this.homCounter ++;
		}
		String idTempHomS = ""; 
		for(String idm : this.tempHom){
			idTempHomS += idm + "_";
		}
		// tempHom gets a new version number whenever it lacks a record.
		if (!this.killers.containsKey(idTempHomS)) {
			String[] ims = new String[this.tempHom.size()];

			for (int i = 0; i < this.tempHom.size(); i++) {
				ims[i] = this.tempHom.get(i);
			}
			this.gmr.addVersion("Version" + this.homCounter, ims);
			versiones.add("/Version" + this.homCounter);
			this.homCounter ++;
		}

		wl.setVersions(versiones);

		System.out.print("versiones a ejecutar ");
		for (String s : versiones) {
			System.out.print(s + " ");
		}
		System.out.println();
		return wl;
	}
	
	
	private boolean finalizarALgoritmo() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // True once the clock passes the deadline set in the constructor.
        if (currentTime > limit)
            return true;
        return false;
	}

	/**
	 * Fitness is the HOM's kill rate divided by the rate of distinct tests killing any of its
	 * FOMs, and nTestCases cancels out. With 10 tests, 2 HOM kills and 4 distinct FOM kills give
	 * 0.2 / 0.4 = 0.5. Results are cached in fitnes by key, and killers must already hold an entry
	 * for the HOM key; a FOM with no "id_" entry counts as killed by no test.
	 */
	private double calcularFitness(Vector<String> hom ) {
		String idHomS = ""; 
		for(String idm : hom){
			idHomS += idm + "_";
		}
		Double ft = this.fitnes.get(idHomS);
		if (ft == null) {
			TreeSet<String> testKillFom = new TreeSet<String>();
			for (String idm : hom) {

				Vector<String> testsKill = this.killers.get(idm + "_");
				if (testsKill == null) { // FOM sin resultados registrados
					System.out.println("testkill es null,  idm es " + idm);
					continue;
				}
				for (String tk : testsKill)
					testKillFom.add(tk);
			}
			// The HOM side counts every kill entry recorded, while the FOM side counts distinct
			// test names.
			double fragilidadHom = (double)this.killers.get(idHomS).size() / (double)nTestCases;
			double fragilidadFoms = (double)testKillFom.size() / (double)nTestCases;
			// If no FOM kills are recorded, the divisor is 0, so double division gives Infinity,
			// or NaN when the HOM has no kills either.
			ft = fragilidadHom / fragilidadFoms;
			// Once cached, a score stays as it is even if later kills arrive for the same key.
			this.fitnes.put(idHomS, ft);
		}
		return ft;
		
	}

	

}
