/*
 * Records program state at instrumented points during one test case and, on a mutant, checks it
 * against what the original program recorded. All of it runs through static state that initLog
 * sets up and write() tears down. On the original side each comparison point appends a line to a
 * state log, and a loop count and a per-point coverage table are saved. On a mutant the same calls
 * read the original's lines back in order and compare them. Instrumented code calls isThisMutant
 * at mutation points, activate to open a comparison window, fills values through addValue or the
 * Oracle setters, then calls writeState; a mismatch sets hayError and stopExecution ends the run.
 */
package solnerel.common;

import solnerel.configuration.Configuration;
import solnerel.generation.domain.Mutant;
import solnerel.generation.domain.Version;
import solnerel.generation.mutantSchemata.remoteServer.ISesionTestingExecutor;
import solnerel.generation.mutantSchemata.stoperInstrumentator.StopExecution;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.BytesCollector;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import junit.framework.TestFailure;
import junit.framework.TestResult;

/**
 * Every member is static, so one test case's state is shared by all callers. initLog must run
 * first: the recording, counting and comparing methods return at once while iniciado is false, and
 * write() ends the case.
 */
@SuppressWarnings("rawtypes")
public class Log{
	public static final int MUTANTDIED=666;
	public static final int MUTANTALIVE=777;
	
	/**
	 * Either "/original" or a slash followed by a key of the configuration's version map. initLog
	 * strips the slash with substring(1) to find the Version whose mutant ids are loaded.
	 */
	public static String version=".";
	
	/**
	 * Root folder taken from getVersionFolder. Every log file lives under path+"/original" or
	 * under path plus the running version, and is named ligthLog_<testClass>_<testCase> with a
	 * suffix.
	 */
	public static String path="";
	/**
	 * Together with testCase it names the log files and selects the bad-methods list used by
	 * getStateDescription and isLineInclude.
	 */
	public static String testClass="";
	public static String testCase="";
	
	
	public static BufferedReader r;
	
	public static BufferedWriter w;
	
	/**
	 * On a mutant this is opened on the original's _loops file. Only its first line is read: the
	 * loop count that closeBuffers wrote there.
	 */
	public static BufferedReader rloops;
	
	/**
	 * On the original side it receives nloops once, when closeBuffers runs.
	 */
	public static BufferedWriter wloops;
	
	/**
	 * Counts incrementLoops calls while useTO is false; initLog resets it to 0.
	 */
	public static long nloops;
	
	/**
	 * Loop limit for a mutant: ten times the original's count, so an original that looped 40 times
	 * lets the mutant loop 400 times. It is -1 on the original side, where it isn't checked.
	 */
	public static long nloopsMax;
	
	/**
	 * Set together with hayError when a mutant passes nloopsMax, which tells a timeout apart from
	 * a state mismatch.
	 */
	public static boolean timeOut;
	
	/**
	 * Writer for the _cm file, which write() fills with one "id<TAB>count" line per covered
	 * mutation point.
	 */
	public static BufferedWriter coveredMutants;
	
	/**
	 * Append-mode writer for the _oracleInfo file in the original folder. On the original side it
	 * receives each state's id-based description, and addOracleInfo writes its difference lines
	 * through it.
	 */
	public static BufferedWriter oracleInfo;
	
	/**
	 * Append-mode writer for _oraclePos: one "offset<TAB>length" line per state written to
	 * oracleInfo, so a mutant can find that state's bytes.
	 */
	public static BufferedWriter oraclePos;
	
	
	/**
	 * On a mutant this is opened read-only on the original's _oracleInfo, so a state can be read
	 * by seeking to the offset found in oraclePosR.
	 */
	public static RandomAccessFile oracleInfoR;
	
	/**
	 * On a mutant one line is read per comparison point, in step with the state log, giving the
	 * offset and length of the original's oracle description.
	 */
	public static BufferedReader oraclePosR;
	
	/**
	 * Text of the last comparison, "mutantState Vs\noriginalState" on a mismatch. The compare
	 * methods overwrite it, writing "" when a point matches.
	 */
	public static String errorDescription ="";
	
	/**
	 * Sticky mismatch flag: comparisons only ever set it to true, and within this class only
	 * initLog clears it. compareOutput and compareSocketOutput also stop as soon as it is true.
	 */
	public static boolean hayError=false;
	
	/**
	 * Re-entrancy guard: while one state call is running, nested calls return doing nothing, for
	 * instance calls from a toString that the description invokes. It stays true if a call leaves
	 * by an exception such as StopExecution, until the next initLog.
	 */
	private static boolean evitarBucle=false;
	
	/**
	 * Remote session used to report errors, map names to ids and hand over oracle suggestions;
	 * RemoteExceptions from it are caught where it is called.
	 */
	public static ISesionTestingExecutor ste=null;
	
	/**
	 * Configuration of the current run, set by initLog and read by nearly every method, so none of
	 * those may run before initLog.
	 */
	public static Configuration configuration=null;
	
	/**
	 * Comparison window. activate opens it for getNComparisons points; each compared point
	 * decrements activatedN, and the window closes when it reaches 0. With 2, for example, the
	 * next two points are compared and the third only consumes the original's line.
	 */
	public static boolean activated=false;
	public static int activatedN=0;
	
	/**
	 * Whether the mutation was reached in this test case: initLog clears it and activate sets it.
	 * stopExecution does nothing while it is false, and writeAssertions compares only when it is
	 * true.
	 */
	public static boolean cobered=true;
	
	/**
	 * Number of points compared since the last activate or getCost call; it wraps to 0 instead of
	 * passing Double.MAX_VALUE.
	 */
	private static double cost=0;
	
	/**
	 * Identity set of objects already described, which stops recursion on cycles and shared
	 * references; getStateDescription starts a new one for each point.
	 */
	private static MyLista<Object> objectsAnalaized=new MyLista<Object>();
	
	/**
	 * Line counters for captured socket output, captured file output and comparison points.
	 * compareLine is bumped at each point on both sides before anything else, so a point gets the
	 * same number in the original and in the mutant.
	 */
	private static long sline=0;
	
	private static long ioline=0;
	
	private static long compareLine=0;
	
	private static BufferedWriter sw=null;
	
	private static BufferedReader sr=null;
	
	private static BufferedWriter iow=null;
	
	private static BufferedReader ior=null;
	
	/**
	 * Set by initLog and cleared by write(). The recording and comparing methods check it first,
	 * so instrumentation calls made outside a test case are ignored.
	 */
	private static boolean iniciado=false;
	
	/**
	 * Values recorded at the current point. initVector or initVectorOracle replaces it, addValue
	 * appends to it, and getStateDescription describes it; in oracle mode element 0 holds the
	 * VaulesForOracles record.
	 */
	private static Vector<Object> values = new Vector<>();
	
	/**
	 * Output buffer shared by every describe helper. getStateDescription replaces it with a new
	 * builder before each point, so the result must be read from it before the next description.
	 */
	private static StringBuilder sb = new StringBuilder();
	
	/**
	 * Running hash of the hashing modes, kept as a double and reset to 13 at each point. When it
	 * grows too large to mix in another value, its text is appended to sb and it restarts.
	 */
	private static double hascode= 1;
	

	/**
	 * Copy of the configuration's mutation kind, set by initLog.
	 */
	public static int mutkind;
	
	/**
	 * Numeric ids of the running version's mutants, keyed and valued by the same id. It is empty
	 * on a plain original run, so isThisMutant then always answers false.
	 */
	private static Hashtable<Integer,Integer> idMutants=new Hashtable<Integer,Integer>();
	
	/**
	 * Ids of this version's mutants whose points were reached during the current test case;
	 * initLog creates a fresh table each time.
	 */
	private static Hashtable<Integer,Integer> executedMutants;
	
	
	/**
	 * Only filled on the original side (originalWM too). It maps a mutant id to how many times
	 * its mutation point was reached, and write() dumps it to the _cm file.
	 */
	private static Hashtable<Integer,Integer> idMutantsCobered;
	
	/**
	 * True while the original runs with a mutant version's ids. Coverage is counted and files go
	 * to the original folder, but no mutant branch is taken and no comparison is made.
	 */
	private static boolean executingOriginalWM=false;
	
	private static ClassLoader cl;

	/**
	 * Byte offset in _oracleInfo where the next oracle description written in this test case
	 * starts; initLog resets it to 0.
	 */
	private static int oraclePosition;
	
	/**
	 * Returns the live table, not a copy; it is null until the first initLog.
	 */
	public static Hashtable<Integer, Integer> getExecutedMutants() {
		return executedMutants;
	}
	
	/**
	 * When true, incrementLoops counts nothing and no loop limit applies.
	 */
	private static boolean useTO;
	

	/**
	 * Called at every mutation point. On the original, and on the original run with mutants
	 * (originalWM, which rewrites the original's _cm file), it counts coverage. On a mutant it
	 * answers whether this point belongs to the running version, and it never answers true while
	 * the original is run with mutants.
	 */
	public static boolean isThisMutant(int idm){
		if(version.equals("/original")||executingOriginalWM){
			// Counts through remove and put: the first hit stores 1 and the third stores 3.
			Integer ncobs=idMutantsCobered.remove(idm);
			if(ncobs==null)
				ncobs=0;
			idMutantsCobered.put(idm, (ncobs+1));
		}
		if(!executingOriginalWM){
			// Only the first hit of an id is recorded in executedMutants; later hits just answer
			// again.
			boolean es=idMutants.containsKey(idm);
			if(es&&!executedMutants.containsKey(idm))
				executedMutants.put(idm, idm);
			return es;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Membership test only. Unlike isThisMutant it records neither coverage nor execution, and it
	 * answers false before initLog or after write().
	 */
	public static boolean isThisMutantIns(int idm){
		if(!iniciado)
			return false;
		return idMutants.containsKey(idm);
	}
	
	/**
	 * Must be called once per test case before the other entry points. It reads the mutant ids,
	 * opens the files for the version's side, resets the counters, and finally clears the per-case
	 * flags. An IOException is reported to ste and printed, and the method still completes the
	 * reset.
	 */
	public static void initLog(String version,Configuration c, ISesionTestingExecutor ste ,String testClass,String tesCaseOriginal,boolean originalWM,ClassLoader cll){
		mutkind=c.getMutationKind();
		iniciado=true;
		executingOriginalWM=originalWM;
		Log.version=version;
		configuration=c;
		cl=cll;
		executedMutants=new Hashtable<Integer,Integer>();
		idMutantsCobered=new Hashtable<Integer,Integer>();
		useTO=c.getUseTimeOut();
		Log.ste=ste;
		idMutants=new Hashtable<Integer,Integer>();
		
		// In originalWM mode the version argument names the mutant version whose ids are loaded,
		// even though its files are written to the original folder.
		if(!version.equals("/original")||originalWM){
			Version v=(Version) c.getGmr().getVersiones().get(version.substring(1));
			for(Mutant m:v.getMutantes()){
				// the numeric mutant id is the last "_"-separated part
				String id=m.getId();
				String[] aux=id.split("_");
				// An id ending in _12, for example, registers 12. An id whose last part isn't
				// numeric throws NumberFormatException, which the IOException handler below
				// doesn't catch.
				int idn=Integer.parseInt(aux[aux.length-1]);
				idMutants.put(idn,idn);
			}
		}
		path=c.getVersionFolder();
		Log.testClass=testClass;
		Log.testCase=tesCaseOriginal;
		try{
			
			// These files are created for the original side; in originalWM mode they replace the
			// original's own logs.
			if(version.equals("/original")||originalWM){
						
				File f;
				if(originalWM)
					f=new File(path+"/original/ligthLog_"+testClass+"_"+tesCaseOriginal+".txt");
				else
					f=new File(path+"/"+version+"/ligthLog_"+testClass+"_"+tesCaseOriginal+".txt");
				File fl;
				if(originalWM)
					fl=new File(path+"/original/ligthLog_"+testClass+"_"+tesCaseOriginal+"_loops.txt");
				else
					fl=new File(path+"/"+version+"/ligthLog_"+testClass+"_"+tesCaseOriginal+"_loops.txt");
				File cm;
				if(originalWM)
					cm=new File(path+"/original/ligthLog_"+testClass+"_"+tesCaseOriginal+"_cm.txt");
				else
					cm=new File(path+"/"+version+"/ligthLog_"+testClass+"_"+tesCaseOriginal+"_cm.txt");
					
				// A FileOutputStream without append truncates, so an earlier run's log for the
				// same test case is replaced.
				f.createNewFile();
				FileOutputStream fosw=new FileOutputStream(f);
				OutputStreamWriter fw=new OutputStreamWriter(fosw);
				
				fl.createNewFile();
				FileOutputStream foswloop=new FileOutputStream(fl);
				OutputStreamWriter fwloop=new OutputStreamWriter(foswloop);
				
				cm.createNewFile();
				FileOutputStream foscm=new FileOutputStream(cm);
				OutputStreamWriter fwcm=new OutputStreamWriter(foscm);
	
				w=new BufferedWriter(fw);
				wloops=new BufferedWriter(fwloop);
				coveredMutants=new BufferedWriter(fwcm);
				FileOutputStream fosOracle=null;
				FileOutputStream fosOracleP=null;
				// The oracle files always sit in the original folder and are opened to append, so
				// successive runs add to them.
				if(configuration.getCreateOracleSugerences()){
					File foracle=new File(path+"/original/ligthLog_"+testClass+"_"+tesCaseOriginal+"_oracleInfo.txt");
					if(!foracle.exists())
						foracle.createNewFile();
					
					fosOracle=new FileOutputStream(foracle,true);
					OutputStreamWriter sw=new OutputStreamWriter(fosOracle);
					oracleInfo=new BufferedWriter(sw);
					
					File foraclePos=new File(path+"/original/ligthLog_"+testClass+"_"+tesCaseOriginal+"_oraclePos.txt");
					if(!foraclePos.exists())
						foraclePos.createNewFile();
					
					fosOracleP=new FileOutputStream(foraclePos,true);
					OutputStreamWriter swP=new OutputStreamWriter(fosOracleP);
					oraclePos=new BufferedWriter(swP);
				}
				
				// Under strong mutation with file or socket scanning, every stream the log opens
				// for itself is passed to BytesCollector.setFileWriter; the same is done below for
				// each further stream.
				if(configuration.getMutationKind()==Configuration.STRONG_MUTATION&&(configuration.isScanFile()||configuration.isScanSockets())){
					BytesCollector.setFileWriter(fosw);
					BytesCollector.setFileWriter(foswloop);
					BytesCollector.setFileWriter(foscm);
					if(configuration.getCreateOracleSugerences()&&fosOracle!=null){
						BytesCollector.setFileWriter(fosOracle);
						BytesCollector.setFileWriter(fosOracleP);
					}
				}
				
			}
			// Mutant side: the original's logs for the same test case must already exist.
			// Otherwise the FileNotFoundException lands in the handler below and the readers stay
			// unset.
			if(!version.equals("/original")&&!originalWM){
				r=new BufferedReader(new FileReader(path+"/original/ligthLog_"+testClass+"_"+tesCaseOriginal+".txt"));
				
				rloops=new BufferedReader(new FileReader(path+"/original/ligthLog_"+testClass+"_"+tesCaseOriginal+"_loops.txt"));
				String maxloopS=rloops.readLine();
				// The first line of _loops is the original's count, and ten times it gives the
				// limit: 40 becomes 400. A missing or non-numeric line throws an unchecked
				// exception here.
				nloopsMax=(Long.parseLong(maxloopS))*10;
				
				if(configuration.getCreateOracleSugerences()){
					oracleInfoR=new RandomAccessFile(path+"/original/ligthLog_"+testClass+"_"+tesCaseOriginal+"_oracleInfo.txt","r");
					oraclePosR=new BufferedReader(new FileReader(path+"/original/ligthLog_"+testClass+"_"+tesCaseOriginal+"_oraclePos.txt"));
				}
			}else{
				// Original side: there is no loop limit, and _lastExecution is rewritten with the
				// mutation kind as its only content.
				nloopsMax=-1;
				File ole;
				if(originalWM)
					ole=new File(path+"/original/ligthLog_"+testClass+"_"+tesCaseOriginal+"_lastExecution.txt");
				else
					ole=new File(path+"/"+version+"/ligthLog_"+testClass+"_"+tesCaseOriginal+"_lastExecution.txt");
				ole.createNewFile();
				FileOutputStream fosle=new FileOutputStream(ole);
				if(configuration.getMutationKind()==Configuration.STRONG_MUTATION&&(configuration.isScanFile()||configuration.isScanSockets())){
					BytesCollector.setFileWriter(fosle);
				}
				
				OutputStreamWriter fle=new OutputStreamWriter(fosle);
				BufferedWriter ble= new BufferedWriter(fle);
				ble.write(configuration.getMutationKind()+"");
				ble.close();
			}
			// Counters restart per test case so that line numbers in the original and mutant files
			// line up.
			sline=0;
			ioline=0;
			compareLine=0;
			if(configuration.getMutationKind()==Configuration.STRONG_MUTATION&&(configuration.isScanFile()||configuration.isScanSockets())){
				// Capture files for socket and file output are written on every side, and a mutant
				// also opens a reader on the original's copy. The comparison in write() reopens
				// both files itself.
				if(configuration.isScanSockets()){
					File sf;
					if(originalWM)
						sf=new File(path+"/original/ligthLog_"+testClass+"_"+tesCaseOriginal+"_sockedCaptured.txt");
					else
						sf=new File(path+"/"+version+"/ligthLog_"+testClass+"_"+tesCaseOriginal+"_sockedCaptured.txt");
					sf.createNewFile();
					FileOutputStream fossw=new FileOutputStream(sf);
					OutputStreamWriter sfw=new OutputStreamWriter(fossw);
					sw=new BufferedWriter(sfw);
					BytesCollector.setFileWriter(fossw);
					if(!version.equals("/original")&&!originalWM){
						sr=new BufferedReader(new FileReader(path+"/original/ligthLog_"+testClass+"_"+tesCaseOriginal+"_sockedCaptured.txt"));
					}
				}
				if(configuration.isScanFile()){
					File iof;
					if(originalWM)
						iof=new File(path+"/original/ligthLog_"+testClass+"_"+tesCaseOriginal+"_ioCaptured.txt");
					else
						iof=new File(path+"/"+version+"/ligthLog_"+testClass+"_"+tesCaseOriginal+"_ioCaptured.txt");
					iof.createNewFile();
					FileOutputStream fosiow=new FileOutputStream(iof);
					OutputStreamWriter iofw=new OutputStreamWriter(fosiow);
					iow=new BufferedWriter(iofw);
					BytesCollector.setFileWriter(fosiow);
					if(!version.equals("/original")&&!originalWM){
						ior=new BufferedReader(new FileReader(path+"/original/ligthLog_"+testClass+"_"+tesCaseOriginal+"_ioCaptured.txt"));
					}
				}
			}
		}
		catch(IOException e)
		{
			try {
				// ste here is the argument, already copied into Log.ste above.
				ste.showError(e,"error en los paths");
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		// Per-case flags are reset after the file setup, even when it failed. cobered starts
		// false, so stopExecution is inert until activate runs.
		errorDescription="";
		hayError=false;
		activated=false;
		cobered=false;
		activatedN=0;
		cost=0;
		evitarBucle=false;
		timeOut=false;
		nloops=0;
		oraclePosition=0;
	}

	/**
	 * On a mutant, once nloops passes nloopsMax, every further call marks a timeout and calls
	 * stopExecution. It throws only when cobered is set; otherwise counting goes on and each later
	 * call tries again.
	 */
	public static void incrementLoops() throws StopExecution{
		if(!iniciado)
			return;
		if(!useTO){
			nloops+=1;
			
			if(!version.equals("/original")&&!executingOriginalWM&&nloops>nloopsMax){
					hayError=true;
					timeOut=true;
					stopExecution();
			}
		}
	}
	
	public static void incrementCost(){
		if(!iniciado)
			return;
		// Guard against passing Double.MAX_VALUE: the count wraps to 0 first.
		if(cost==Double.MAX_VALUE)
			cost=0;
		cost+=1;
	}
	
	/**
	 * Read-and-reset: a second call right after the first returns 0.
	 */
	public static double getCost(){
		double c = cost;
		cost=0;
		return c;
	}
	
	/**
	 * Opens a comparison window of getNComparisons points, marks the mutation as reached and
	 * restarts the cost count.
	 */
	public static void activate(){
		if(!iniciado)
			return;
		activated=true;
		activatedN=configuration.getNComparisons();
		cobered=true;
		cost=0;
	}
	
	
	
	/**
	 * Test-side variant of writeState. Because cobered sets activated on every call, once activate
	 * has run every later point is compared: activatedN keeps falling past zero (-1, -2, ...) and
	 * never closes the window again.
	 */
	@SuppressWarnings("unused")
	public static void writeStateTest() throws MutantKilled, StopExecution
	{
		if(!iniciado)
			return;
		 if(cobered)
			 activated=true;
		try{
			if(!evitarBucle&&iniciado){
				// Both branches below rely on compareLine being bumped first.
				compareLine++;
				evitarBucle=true;
			if(!version.equals("/original")&&!executingOriginalWM){
				String preStateOriginal = null;
				// The original's line is read at every point, compared or not, to keep the reader
				// aligned with compareLine. Past the end readLine gives null, which becomes the
				// text "null\n".
				preStateOriginal=r.readLine()+"\n";
				String []oraclePos =null;
				if(configuration.getCreateOracleSugerences())
					oraclePos=oraclePosR.readLine().split("\t");
				 if(activated){
					activatedN--;
					if(activatedN==0)
						activated=false;
					incrementCost();
					// Index 0 is getStackTrace and index 1 is this method, so index 2 is the
					// instrumented method that made the call; its names go into the description
					// prefix.
					StackTraceElement[] fullCallsStack = Thread.currentThread().getStackTrace();
					metodo=fullCallsStack[2].getMethodName();
					clase=fullCallsStack[2].getClassName();
				    getStateDescription(values);
					String preState = sb.toString();
					boolean hayError=false;
					String description="";
					// The whole line is compared, including the compareLine:method prefix. A
					// mutant that reaches a different method at the same point number therefore
					// differs even when the values are equal.
					if(!preState.equals(preStateOriginal)){
						hayError=true;
						description=preState+"Vs\n"+preStateOriginal;
					}
					if(hayError)
						Log.hayError=hayError;
					Log.errorDescription=description;
					if(hayError){
						// With oracle suggestions the state is described again in id form
						// (oracleHashCode false), and the original's matching bytes are read by
						// offset: a position line "120<TAB>45" seeks to 120 and reads 45 bytes.
						// Both go to createSugerence before stopping.
						if(configuration.getCreateOracleSugerences()){
							oracleHashCode=false;
							getStateDescription(values);
							String oraclePreState = sb.toString();
							int seekPos=Integer.parseInt(oraclePos[0]);
							int length=Integer.parseInt(oraclePos[1]);
							oracleInfoR.seek(seekPos);
							byte[] bites=new byte[length];
							oracleInfoR.read(bites);
							String oraclePreStateOriginal=new String(bites);
							ste.getLTE().createSugerence(oraclePreStateOriginal,oraclePreState,version);
							oracleHashCode=true;
						}
						// When cobered is set, stopExecution calls write() and throws
						// StopExecution (or exits in manual mode), so the rest of this method is
						// skipped.
						stopExecution();
				}
			}
			}
			else{
				// Original side: writes the hashed or plain description to the state log. With
				// oracle suggestions it also writes the id form to _oracleInfo and its place to
				// _oraclePos. getBytes and the writer both use the platform charset, so a 45-byte
				// description at offset 120 records "120<TAB>45" and moves the offset to 165.
				StackTraceElement[] fullCallsStack = Thread.currentThread().getStackTrace();
				metodo=fullCallsStack[2].getMethodName();
				clase=fullCallsStack[2].getClassName();
				getStateDescription(values);
				w.write(sb.toString());
				if(configuration.getCreateOracleSugerences()){
					oracleHashCode=false;
					getStateDescription(values);
					String s= sb.toString();
					int sSize=s.getBytes().length;
					oracleInfo.write(s);
					String positions=oraclePosition+"\t"+sSize+"\n";
					oraclePos.write(positions);
					oraclePosition+=sSize;
					oracleHashCode=true;
				}
				
			}
			// Under BBWEAK1 the run ends after the first point that gets past the guard, on either
			// side, subject to stopExecution's own cobered check.
			if(configuration.getMutationKind()==Configuration.BBWEAK1_MUTATION){
				stopExecution();
			}
			// Reached only on normal completion; see evitarBucle.
			evitarBucle=false;
		 }
		} catch (IOException e1) {
			// I/O failures are logged to ./mensajes.txt and the run goes on.
			writeString("Error de entrada salida al escribir el estado: "+e1.getMessage());
			e1.printStackTrace();
		}
	}

	/**
	 * Same protocol as writeStateTest, except that cobered does not force activated. Only the
	 * getNComparisons points after activate are compared; every other point just consumes the
	 * original's line.
	 */
	@SuppressWarnings("unused")
	public static void writeState() throws MutantKilled, StopExecution
	{
		try{
			if(!evitarBucle&&iniciado){
				compareLine++;
				evitarBucle=true;
			if(!version.equals("/original")&&!executingOriginalWM){
				String preStateOriginal = null;
				preStateOriginal=r.readLine()+"\n";
				String []oraclePos =null;
				if(configuration.getCreateOracleSugerences())
					oraclePos=oraclePosR.readLine().split("\t");
				 // Outside the window the original's line has still been read above, but nothing
				 // is described or compared.
				 if(activated){
					activatedN--;
					if(activatedN==0)
						activated=false;
					incrementCost();
					StackTraceElement[] fullCallsStack = Thread.currentThread().getStackTrace();
					metodo=fullCallsStack[2].getMethodName();
					clase=fullCallsStack[2].getClassName();
				    getStateDescription(values);
					String preState = sb.toString();
					boolean hayError=false;
					String description="";
					if(!preState.equals(preStateOriginal)){
						hayError=true;
						description=preState+"Vs\n"+preStateOriginal;
					}
					if(hayError)
						Log.hayError=hayError;
					Log.errorDescription=description;
					if(hayError){
						if(configuration.getCreateOracleSugerences()){
							oracleHashCode=false;
							getStateDescription(values);
							String oraclePreState = sb.toString();
							int seekPos=Integer.parseInt(oraclePos[0]);
							int length=Integer.parseInt(oraclePos[1]);
							oracleInfoR.seek(seekPos);
							byte[] bites=new byte[length];
							oracleInfoR.read(bites);
							String oraclePreStateOriginal=new String(bites);
							ste.getLTE().createSugerence(oraclePreStateOriginal,oraclePreState,version);
							oracleHashCode=true;
						}
						stopExecution();
					}
				}
			}
			else{
				StackTraceElement[] fullCallsStack = Thread.currentThread().getStackTrace();
				metodo=fullCallsStack[2].getMethodName();
				clase=fullCallsStack[2].getClassName();
				getStateDescription(values);
				w.write(sb.toString());
				if(configuration.getCreateOracleSugerences()){
					oracleHashCode=false;
					getStateDescription(values);
					String s= sb.toString();
					int sSize=s.getBytes().length;
					oracleInfo.write(s);
					String positions=oraclePosition+"\t"+sSize+"\n";
					oraclePos.write(positions);
					oraclePosition+=sSize;
					oracleHashCode=true;
				}
			}
			if(configuration.getMutationKind()==Configuration.BBWEAK1_MUTATION){
				stopExecution();
			}
			evitarBucle=false;
		 }
		} catch (IOException e1) {
			writeString("Error de entrada salida al escribir el estado: "+e1.getMessage());
			e1.printStackTrace();
		}
		
	}
	
	/**
	 * Writes or compares one line per call, built from a JUnit TestResult. A mismatch sets
	 * hayError and errorDescription but does not stop the run, and comparison happens only once
	 * the mutation was reached (cobered).
	 */
	public static void writeAssertions(TestResult o) throws MutantKilled{
		if(!iniciado)
			return;
		try{
				if(!evitarBucle){
					evitarBucle=true;
					compareLine++;
				if(!version.equals("/original")&&!executingOriginalWM){
					String preStateOriginal = null;
					// The line is read whether or not cobered is set, to keep the reader aligned
					// with the original's file.
					preStateOriginal=r.readLine()+"\n";
					if(cobered){
						String preState=assertions2String(o);
						preState+="\n";
						boolean hayError=false;
						String description="";
						if(!preState.equals(preStateOriginal)){
							hayError=true;
							description=preState+"Vs\n"+preStateOriginal;
						}
						if(hayError)
							Log.hayError=hayError;
						Log.errorDescription=description;
					}
				}
				else{
					String preState=assertions2String(o);
					preState+="\n";
					w.write(preState);
				}
				evitarBucle=false;
			 }
			} catch (IOException e1) {
				e1.printStackTrace();
			}
	}
	
	/**
	 * Builds "Assertions:" followed by one entry per error and per failure, each prefixed with
	 * compareLine; a result with neither gives just "Assertions:". Carriage returns and newlines
	 * become '_' so the entry fills exactly one line of the log.
	 */
	private static String assertions2String(TestResult o) {
		String retorno="Assertions:";
		Enumeration<TestFailure> errores=o.errors();
		while(errores.hasMoreElements()){
			TestFailure tf=errores.nextElement();
			retorno+=compareLine+":MesajeE"+tf.exceptionMessage()+tf.thrownException().toString();
		}
		Enumeration<TestFailure> fallos=o.failures();
		while(fallos.hasMoreElements()){
			TestFailure tf=fallos.nextElement();
			retorno+=compareLine+":MesajeF"+tf.exceptionMessage()+tf.toString();
		}
		retorno=retorno.replace('\r', '_');
		return retorno.replace("\n", "_");
	}

	
	private static boolean hascodeUsed=false;
	private static String clase;
	private static String metodo;
	
	
	/**
	 * Builds one line into sb: compareLine, ':', the optional class name and '.', the method name,
	 * then the description. In comparation mode 3, point 7 in method push with a single Integer 5
	 * gives "7:push57.0\n" (13·3+5=44, then 13+44=57).
	 */
	public static void getStateDescription(Object o){
		sb=new StringBuilder();
		hascode=13;
		// Values are skipped for a method on this test's bad-methods list, except under BBWEAK1
		// and BBWEAKN, where every method is described.
		if(!(configuration.getBadMethods(testClass, testCase).contains(metodo)&&(configuration.getMutationKind()!=Configuration.BBWEAK1_MUTATION&&configuration.getMutationKind()!=Configuration.BBWEAKN_MUTATION))){
			objectsAnalaized=new MyLista<>();
			// A Vector is described element by element with positions counted from 1; any other
			// object is described on its own as position 1.
			if(o instanceof Vector){
				Vector v=(Vector) o;
				int i=1;
				for (Object vo : v) {
					getStateDescriptionObject(vo,i);
					i++;
				}
			}
			else{
				getStateDescriptionObject(o,1);
			}
		}
		// The hashing modes end with the final hash. A plain description that produced nothing
		// becomes "null", so an empty point still yields a visible line.
		if(hascodeUsed)
			sb.append(String.valueOf(hascode));
		else
			if(sb.length()==0)
				sb.append("null");
		hascodeUsed=false;
		sb.insert(0, metodo);
		if(configuration.getCreateOracleSugerences()&&!oracleHashCode){
			sb.insert(0, '.');
			sb.insert(0, clase);
		}
		sb.insert(0, ':');
		sb.insert(0, compareLine);
		sb.append('\n');
	}
	
	
	/**
	 * Chooses the description mode. Oracle suggestions come first, then comparation mode 1
	 * (field-by-field text), 3 (hashing), and otherwise the object's own toString if its class
	 * declares one. Without such a method, mode 2 falls back to fields and mode 4 to hashing;
	 * other modes add nothing. Any Throwable, including one thrown from that toString, is printed
	 * and the next value follows.
	 */
	private static void getStateDescriptionObject(Object o, double pos) {
		try{
			int cm= configuration.getComparationMode();
			if(configuration.getCreateOracleSugerences()){
				getObjectOracleDescriptionNew(o,"",configuration.getDepth());
			}
			else if(cm==1){
				getObjectDescription(o,configuration.getDepth());
			}
			
			else if(cm==3){
				hascodeUsed=true;
				getObjectHashcodeDescription(o,configuration.getDepth(),pos);
			}
			else 
			{
				try{
					// getDeclaredMethod sees only the object's exact class, so an inherited
					// toString does not count and the fallback is taken.
					o.getClass().getDeclaredMethod("toString", null);
					sb.append(o.toString());
				}
				catch(Exception e){
					if(cm==2){
						getObjectDescription(o,configuration.getDepth());
					}
					else if(cm==4){
						hascodeUsed=true;
						getObjectHashcodeDescription(o,configuration.getDepth(),pos);
					}
				}
			}
		}
		catch(Throwable t){
			t.printStackTrace();
		}
	}

	/**
	 * Appends the descriptions of all reflective fields, declared and inherited, with no
	 * separators. At depth 0 it does nothing. At depth 1 the fields are described at depth 0, so
	 * scalar fields still print but nested objects contribute none of their fields.
	 */
	@SuppressWarnings("unchecked")
	private static void getFieldDescription(Object o,int depth){
		if(depth>0&&isValidClass(o.getClass())){
			try{
				Vector<Field> camposV=new Vector<Field>();
				
				Field[] campos=o.getClass().getDeclaredFields();
				for(Field f: campos){
					if(isValidField(f)){
						camposV.add(f);
					}
				}
				Class cl= o.getClass().getSuperclass();
				while(cl!=null){
					// Superclasses whose names start with java.lang.Class are skipped.
					if(!(cl.getName().startsWith("java.lang.Class"))){
						Field[] scampos=cl.getDeclaredFields();
						for(Field f: scampos){
							if(isValidField(f)){
								camposV.add(f);
							}
						}
					}
					cl=cl.getSuperclass();
				}
				for (Field f : camposV) {
					if(!f.isAccessible())
						f.setAccessible(true);
					getObjectDescription(f.get(o),depth-1);
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Appends a plain-text form of o: numbers by toString, booleans as T or F, chars and strings
	 * with line breaks turned into '_', and null as 'n'. Other objects are described at most once
	 * per point, through objectsAnalaized.
	 */
	@SuppressWarnings("unchecked")
	private static void getObjectDescription(Object o,int depth){
		if(o!=null){
			if(o instanceof Byte
					||o instanceof Double
					||o instanceof Float
					||o instanceof Integer
					||o instanceof Long
					||o instanceof Short){
				sb.append(o.toString());
			}
			
			else if(o instanceof Character){
				if((char)o=='\n'||(char)o=='\r')
					sb.append('_');
				else
					sb.append(((Character)o).charValue());
			}
			else if(o instanceof Boolean){
				if((boolean)o)
					sb.append('T');
				else
					sb.append('F');
			}
			
			else if(o instanceof String){
				sb.append(((String)o).replace('\n', '_').replace('\r', '_'));
			}
			else{
				if(!objectsAnalaized.containsIdentiti(o)){
					objectsAnalaized.add(o);
					if(o.getClass().isArray()){
						// Primitive arrays print only non-default elements, without separators.
						// boolean[] prints a T per true and numeric arrays skip zeros, so {0,5}
						// and {5} both print "5".
						if(o instanceof boolean[])
						for (boolean flag: (boolean[])o) {
							if(flag){
								sb.append('T');
							}
						}
						else if(o instanceof char[]){
							// A local builder takes the char[] contents so line breaks can be
							// replaced before they reach the shared Log.sb.
							StringBuilder sb=new StringBuilder();
							sb.append((char[])o);
							Log.sb.append(sb.toString().replace('\n', '_').replace('\r', '_'));
						}
						else if(o instanceof int[])
							for (int element: (int[])o) {
								if(element!=0){
									sb.append(element);
								}
							}
						else if(o instanceof byte[])
							for (byte element: (byte[])o) {
								if(element!=0){
									sb.append(element);
								}
							}
						else if(o instanceof double[])
							for (double element: (double[])o) {
								if(element!=0){
									sb.append(element);
								}
							}
						else if(o instanceof float[])
							for (float element: (float[])o) {
								if(element!=0){
									sb.append(element);
								}
							}
						else if(o instanceof long[])
							for (long element: (long[])o) {
								if(element!=0){
									sb.append(element);
								}
							}
						else if(o instanceof short[])
							for (short element: (short[])o) {
								if(element!=0){
									sb.append(element);
								}
							}
						else if(o instanceof String[])
							for (String element: (String[])o) {
								if(element!=null){
								sb.append(element.replace('\n', '_').replace('\r', '_'));
								}
							}
						else for (Object element: (Object[])o) {
							if(element!=null)
								getObjectDescription(element,depth);
						}
					}
					else{
						// Throwables are described by class name only, so messages and stack
						// traces never affect the comparison.
						if(Throwable.class.isAssignableFrom(o.getClass())){
							String ex=o.getClass().getName();
							sb.append(ex.replace('\n', '_').replace('\r', '_'));
						}
						else{
							if(o!=null&&isValidClass(o.getClass()))
							getFieldDescription(o,depth);
						}
					}
				}
			}
		}
		else{
			sb.append('n');
		}
	}
	
	/**
	 * Hashes one value into hascode. Scalars, strings and primitive or String arrays are hashed
	 * from a fresh 13, and the result is added to the saved total: from 13, an Integer 5 hashes to
	 * 44 and the total becomes 57. If that sum overflows or is NaN, the absolute value of the
	 * saved total is appended to sb instead and the fresh hash becomes the running total.
	 */
	private static void getObjectHashcodeDescription(Object o, int deep,double pos){
		if(o!=null){
			if(o instanceof Byte
					||o instanceof Integer
					||o instanceof Character
					||o instanceof Short
					||o instanceof Double
					||o instanceof Float
					||o instanceof Long
					||o instanceof Boolean
					||o instanceof String){
				double hash=hascode;
				hascode=13;
				getObjectHashcodeDescription(o, 1);
				double newHash=hash+hascode;
				if(newHash==Double.POSITIVE_INFINITY||newHash==Double.NEGATIVE_INFINITY||Double.isNaN(newHash))
				 {
					 sb.append(Math.abs(hash));
				 }
				 else
					 hascode=newHash;
			}
			else{
				if(o.getClass().isArray()){
					if(o instanceof boolean[]
							||o instanceof char[]
							||o instanceof int[]
							||o instanceof byte[]
							||o instanceof double[]
							||o instanceof float[]
							||o instanceof long[]
							||o instanceof short[]
							||o instanceof String[]){
						double hash=hascode;
						hascode=13;
						getObjectHashcodeDescription(o, 1);
						double newHash=hash+hascode;
						if(newHash==Double.POSITIVE_INFINITY||newHash==Double.NEGATIVE_INFINITY||Double.isNaN(newHash))
						 {
							 sb.append(Math.abs(hash));
						 }
						 else
							 hascode=newHash;
					}
					else{
						int a=1;
						// Non-null elements of object arrays are hashed at the same depth.
						for (Object element: (Object[])o) {
							if(element!=null){
								hascode+=(double)(1/a);
								getHashCodeDescriptionLoop(element,deep);
								a++;
							}
						}
					}
				}
				else{
					// Other objects are walked field by field one level deeper.
					if(o!=null&&isValidClass(o.getClass()))
						getHashCodeDescriptionLoop(o,deep-1);
				}
			}
		}
	}
	
	/**
	 * Walks an object for the hashing modes while deep is above 0. Arrays and strings go back to
	 * getObjectHashcodeDescription and a Throwable is hashed by class name. Anything else is
	 * hashed through each reflective field of its class, and of each superclass that passes
	 * isValidClass, one level deeper.
	 */
	@SuppressWarnings("unchecked")
	public static void getHashCodeDescriptionLoop(Object o,int deep){
		if(o!=null&&deep>0&&isValidClass(o.getClass())){
			try{
				if(o.getClass().isArray()){
					getObjectHashcodeDescription(o,deep,1.0);
				}
				else if(o instanceof String){
					getObjectHashcodeDescription(o,deep,1.0);
				}
				else{
					if(Throwable.class.isAssignableFrom(o.getClass())){
						getObjectHashcodeDescription(o,deep);
					}
					else{
						Field[] campos=o.getClass().getDeclaredFields();
						for(Field f: campos){
							if(isValidField(f)){
								if(!f.isAccessible())
									f.setAccessible(true);
								getObjectHashcodeDescription(f.get(o),deep-1,1.0);
							}
						}
						Class cl= o.getClass().getSuperclass();
						while(cl!=null){
							if(isValidClass(cl)){
								Field[] scampos=cl.getDeclaredFields();
								for(Field f: scampos){
									if(isValidField(f)){
										if(!f.isAccessible())
											f.setAccessible(true);
										getObjectHashcodeDescription(f.get(o),deep-1,1.0);
									}
								}
							}
							cl=cl.getSuperclass();
						}
					}
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Mixes one value into hascode as value + 3·hascode: from 13, an Integer 5 gives 44, and a
	 * following 2 gives 134. Each value type is first reduced to a number (see the branches). If
	 * the value vanishes in the sum or the sum overflows, the current total is appended to sb as
	 * text and the mix restarts at value + 39.
	 */
	private static void getObjectHashcodeDescription(Object o, int depth){
		double hascodeLocal=hascode;
		double doubleP=3;
		double hascodeModified=hascode*doubleP;
		double checkPrecision=hascodeModified/doubleP;
		// the accumulated hash lost precision: flush it and start again
		if(checkPrecision!=hascode){
			sb.append(String.valueOf(hascode));
			hascode=13;
			hascodeModified=hascode*doubleP;
		}
		if(o!=null){
			if(o instanceof Byte){
				double hash=((Byte)o).byteValue();
				hascodeLocal=hash+hascodeModified;
				if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
				{
					sb.append(String.valueOf(hascode));
					hascode=hash+(13*doubleP);
				}
				else{
					// If the sum equals the value itself, the old total contributed nothing; both
					// are appended as text and the total restarts at 39.
					if(hascodeLocal!=hash)
						hascode=hascodeLocal;
					else{
						sb.append(String.valueOf(hascode));
						sb.append(String.valueOf(hash));
						hascode=13*doubleP;
					}
				}
			}
			else if(o instanceof Integer){
				double hash=((Integer)o).intValue();
				hascodeLocal=hash+hascodeModified;
				if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
				{
					sb.append(String.valueOf(hascode));
					hascode=((Integer)o).intValue()+(13*doubleP);
				}
				else{
					if(hascodeLocal!=hash)
						hascode=hascodeLocal;
					else{
						sb.append(String.valueOf(hascode));
						sb.append(String.valueOf(hash));
						hascode=13*doubleP;
					}
				}
			}
			else if(o instanceof Character){
				double hash=((Character)o).charValue();
				hascodeLocal=hash+hascodeModified;
				if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
				{
					sb.append(String.valueOf(hascode));
					hascode=((Character)o).charValue()+(13*doubleP);
				}
				else{
					if(hascodeLocal!=hash)
						hascode=hascodeLocal;
					else{
						sb.append(String.valueOf(hascode));
						sb.append(String.valueOf(hash));
						hascode=13*doubleP;
					}
				}
			}
			else if(o instanceof Short){
				double hash=((Short)o).shortValue();
				hascodeLocal=hash+hascodeModified;
				if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
				{
					sb.append(String.valueOf(hascode));
					hascode=((Short)o).shortValue()+(13*doubleP);
				}
				else{
					if(hascodeLocal!=hash)
						hascode=hascodeLocal;
					else{
						sb.append(String.valueOf(hascode));
						sb.append(String.valueOf(hash));
						hascode=13*doubleP;
					}
				}
			}
			else if(o instanceof Double){
				// Doubles are folded like Double.hashCode: the 64 bits XORed with their top half
				// and cut to an int.
				long f=Double.doubleToLongBits((Double)o);
				double hash=(int)(f^(f>>>32));
				hascodeLocal=hash+hascodeModified;
				if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
				{
					sb.append(String.valueOf(hascode));
					hascode=hash+(13*doubleP);
				}
				else{
					if(hascodeLocal!=hash)
						hascode=hascodeLocal;
					else{
						sb.append(String.valueOf(hascode));
						sb.append(String.valueOf(hash));
						hascode=13*doubleP;
					}
				}
			}
			else if(o instanceof Float){
				// Floats use their raw IEEE bits as the value.
				double hash=Float.floatToIntBits((Float)o);
				hascodeLocal=hash+hascodeModified;
				if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
				{
					sb.append(String.valueOf(hascode));
					hascode=hash+(13*doubleP);
				}
				else{
					if(hascodeLocal!=hash)
						hascode=hascodeLocal;
					else{
						sb.append(String.valueOf(hascode));
						sb.append(String.valueOf(hash));
						hascode=13*doubleP;
					}
				}
			}
			else if(o instanceof Long){
				// Longs fold their two halves the way Long.hashCode does.
				long f=(Long)o;
				double hash=(int)(f^(f>>>32));
				hascodeLocal=hash+hascodeModified;
				if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
				{
					sb.append(String.valueOf(hascode));
					hascode=hash+(13*doubleP);
				}
				else{
					if(hascodeLocal!=hash)
						hascode=hascodeLocal;
					else{
						sb.append(String.valueOf(hascode));
						sb.append(String.valueOf(hash));
						hascode=13*doubleP;
					}
				}
			}
			else if(o instanceof Boolean){
				// false adds nothing; true counts as 1.
				if((boolean)o){
					double hash=1;
					hascodeLocal=hash+hascodeModified;
					if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
					{
						sb.append(String.valueOf(hascode));
						hascode=hash+(13*doubleP);
					}
					else{
						if(hascodeLocal!=hash)
							hascode=hascodeLocal;
						else{
							sb.append(String.valueOf(hascode));
							sb.append(String.valueOf(hash));
							hascode=13*doubleP;
						}
					}
				}
			}
			else if(o instanceof String){
				if(o!=null){
					// Strings use String.hashCode.
					double hash=((String)o).hashCode();
					hascodeLocal=hash+hascodeModified;
					if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
					{
						sb.append(String.valueOf(hascode));
						hascode=hash+(13*doubleP);
					}
					else{
						if(hascodeLocal!=hash)
							hascode=hascodeLocal;
						else{
							sb.append(String.valueOf(hascode));
							sb.append(String.valueOf(hash));
							hascode=13*doubleP;
						}
					}
				}
			}
			else{
				// Objects already seen at this point add nothing.
				if(!objectsAnalaized.containsIdentiti(o)){
					objectsAnalaized.add(o);
					if(o.getClass().isArray()){
						if(o instanceof boolean[])
						{
							// boolean[] counts its true elements; the other primitive arrays and
							// String[] sum their elements (String hash codes, nulls skipped),
							// flushing a partial sum to sb if it overflows. The sum is then mixed
							// in as a single value, so int[]{1,2,3} on a total of 13 gives
							// 6+39=45.
							double sum=0,next;
							for (boolean flag: (boolean[])o) {
								if(flag){
									next=sum;
									next=next+1;
									 if(next==Double.POSITIVE_INFINITY||next==Double.NEGATIVE_INFINITY||Double.isNaN(next))
									 {
										 sb.append(String.valueOf(sum));
										 sum = 1;
									 }
									 else
										 sum=next;
								}
							}
							double hash= sum;
							hascodeLocal=hash+hascodeModified;
							if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
							{
								sb.append(String.valueOf(hascode));
								hascode=hash+(13*doubleP);
							}
							else{
								if(hascodeLocal!=hash)
									hascode=hascodeLocal;
								else{
									sb.append(String.valueOf(hascode));
									sb.append(String.valueOf(hash));
									hascode=13*doubleP;
								}
							}
						}
						else if(o instanceof char[]){
							double sum=0,next;
							for (char element: (char[])o) {
								next=sum;
								next=next+(double)element;
								 if(next==Double.POSITIVE_INFINITY||next==Double.NEGATIVE_INFINITY||Double.isNaN(next))
								 {
									 sb.append(String.valueOf(sum));
									 sum = element;
								 }
								 else
									 sum=next;
							}
							double hash= sum;
							hascodeLocal=hash+hascodeModified;
							if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
							{
								sb.append(String.valueOf(hascode));
								hascode=hash+(13*doubleP);
							}
							else{
								if(hascodeLocal!=hash)
									hascode=hascodeLocal;
								else{
									sb.append(String.valueOf(hascode));
									sb.append(String.valueOf(hash));
									hascode=13*doubleP;
								}
							}
						}
						else if(o instanceof int[]){
							double sum=0,next;
							for (int element: (int[])o) {
								next=sum;
								next=next+element;
								 if(next==Double.POSITIVE_INFINITY||next==Double.NEGATIVE_INFINITY||Double.isNaN(next))
								 {
									 sb.append(String.valueOf(sum));
									 sum = element;
								 }
								 else
									 sum=next;
							}
							double hash= sum;
							hascodeLocal=hash+hascodeModified;
							if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
							{
								sb.append(String.valueOf(hascode));
								hascode=hash+(13*doubleP);
							}
							else{
								if(hascodeLocal!=hash)
									hascode=hascodeLocal;
								else{
									sb.append(String.valueOf(hascode));
									sb.append(String.valueOf(hash));
									hascode=13*doubleP;
								}
							}
						}
						else if(o instanceof byte[]){
							double sum=0,next;
							for (byte element: (byte[])o) {
								next=sum;
								next=next+element;
								 if(next==Double.POSITIVE_INFINITY||next==Double.NEGATIVE_INFINITY||Double.isNaN(next))
								 {
									 sb.append(String.valueOf(sum));
									 sum = element;
								 }
								 else
									 sum=next;
							}
							double hash= sum;
							hascodeLocal=hash+hascodeModified;
							if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
							{
								sb.append(String.valueOf(hascode));
								hascode=hash+(13*doubleP);
							}
							else{
								if(hascodeLocal!=hash)
									hascode=hascodeLocal;
								else{
									sb.append(String.valueOf(hascode));
									sb.append(String.valueOf(hash));
									hascode=13*doubleP;
								}
							}
						}
						else if(o instanceof double[]){
							double sum=0,next;
							for (double element: (double[])o) {
								next=sum;
								next=next+element;
								 if(next==Double.POSITIVE_INFINITY||next==Double.NEGATIVE_INFINITY||Double.isNaN(next))
								 {
									 sb.append(String.valueOf(sum));
									 sum = element;
								 }
								 else
									 sum=next;
							}
							double hash= sum;
							hascodeLocal=hash+hascodeModified;
							if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
							{
								sb.append(String.valueOf(hascode));
								hascode=hash+(13*doubleP);
							}
							else{
								if(hascodeLocal!=hash)
									hascode=hascodeLocal;
								else{
									sb.append(String.valueOf(hascode));
									sb.append(String.valueOf(hash));
									hascode=13*doubleP;
								}
							}
						}
						else if(o instanceof float[]){
							double sum=0,next;
							for (float element: (float[])o) {
								next=sum;
								next=next+element;
								 if(next==Double.POSITIVE_INFINITY||next==Double.NEGATIVE_INFINITY||Double.isNaN(next))
								 {
									 sb.append(String.valueOf(sum));
									 sum = element;
								 }
								 else
									 sum=next;
							}
							double hash= sum;
							hascodeLocal=hash+hascodeModified;
							if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
							{
								sb.append(String.valueOf(hascode));
								hascode=hash+(13*doubleP);
							}
							else{
								if(hascodeLocal!=hash)
									hascode=hascodeLocal;
								else{
									sb.append(String.valueOf(hascode));
									sb.append(String.valueOf(hash));
									hascode=13*doubleP;
								}
							}
						}
						else if(o instanceof long[]){
							double sum=0,next;
							for (long element: (long[])o) {
								next=sum;
								next=next+element;
								 if(next==Double.POSITIVE_INFINITY||next==Double.NEGATIVE_INFINITY||Double.isNaN(next))
								 {
									 sb.append(String.valueOf(sum));
									 sum = element;
								 }
								 else
									 sum=next;
							}
							double hash= sum;
							hascodeLocal=hash+hascodeModified;
							if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
							{
								sb.append(String.valueOf(hascode));
								hascode=hash+(13*doubleP);
							}
							else{
								if(hascodeLocal!=hash)
									hascode=hascodeLocal;
								else{
									sb.append(String.valueOf(hascode));
									sb.append(String.valueOf(hash));
									hascode=13*doubleP;
								}
							}
						}
						else if(o instanceof short[]){
							double sum=0,next;
							for (short element: (short[])o) {
								next=sum;
								next=next+element;
								 if(next==Double.POSITIVE_INFINITY||next==Double.NEGATIVE_INFINITY||Double.isNaN(next))
								 {
									 sb.append(String.valueOf(sum));
									 sum = element;
								 }
								 else
									 sum=next;
							}
							double hash= sum;
							hascodeLocal=hash+hascodeModified;
							if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
							{
								sb.append(String.valueOf(hascode));
								hascode=hash+(13*doubleP);
							}
							else{
								if(hascodeLocal!=hash)
									hascode=hascodeLocal;
								else{
									sb.append(String.valueOf(hascode));
									sb.append(String.valueOf(hash));
									hascode=13*doubleP;
								}
							}
						}
						else if(o instanceof String[]){
							double sum=0,next;
							for (String element: (String[])o) {
								if(element!=null){
								next=sum;
								next=next+element.hashCode();
								 if(next==Double.POSITIVE_INFINITY||next==Double.NEGATIVE_INFINITY||Double.isNaN(next))
								 {
									 sb.append(String.valueOf(sum));
									 sum = element.hashCode();
								 }
								 else
									 sum=next;
								}
							}
							double hash= sum;
							hascodeLocal=hash+hascodeModified;
							if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
							{
								sb.append(String.valueOf(hascode));
								hascode=hash+(13*doubleP);
							}
							else{
								if(hascodeLocal!=hash)
									hascode=hascodeLocal;
								else{
									sb.append(String.valueOf(hascode));
									sb.append(String.valueOf(hash));
									hascode=13*doubleP;
								}
							}
						}
						else{
							// Object arrays hash each non-null element in turn at the same depth.
							int count=0;
							for (Object element: (Object[])o) {
								if(element!=null){
									getObjectHashcodeDescription(element,depth,count);
									count++;
								}
							}
						}
							
					}
					else{
						// A Throwable counts by the hash of its class name.
						if(Throwable.class.isAssignableFrom(o.getClass())){
							String ex=o.getClass().getName();
							double hash=ex.hashCode();
							hascodeLocal=hash+hascodeModified;
							if(hascodeLocal==hascodeModified&&hash!=0||hascodeLocal==Double.POSITIVE_INFINITY||hascodeLocal==Double.NEGATIVE_INFINITY || Double.isNaN(hascodeLocal))
							{
								sb.append(String.valueOf(hascode));
								hascode=hash+(13*doubleP);
							}
							else{
								if(hascodeLocal!=hash)
									hascode=hascodeLocal;
								else{
									sb.append(String.valueOf(hascode));
									sb.append(String.valueOf(hash));
									hascode=13*doubleP;
								}
							}
						}
						else{
							if(o!=null&&isValidClass(o.getClass()))
							getFieldHashcodeDescription(o,depth);
						}
					}
				}
			}
		}
	}
	
	
	
	/**
	 * Hashes every reflective field, declared and inherited (skipping superclasses named
	 * java.lang.Class...), one level deeper; it does nothing at depth 0.
	 */
	@SuppressWarnings({ "static-access", "unchecked" })
	private static void getFieldHashcodeDescription(Object o,int deep){
		if(deep>0&&isValidClass(o.getClass())){
			try{
				Vector<Field> camposV=new Vector<Field>();
				
				Field[] campos=o.getClass().getDeclaredFields();
				for(Field f: campos){
					if(isValidField(f)){
						camposV.add(f);
					}
				}
				Class cl= o.getClass().getSuperclass();
				while(cl!=null){
					if(!(cl.getName().startsWith("java.lang.Class"))){
						Field[] scampos=cl.getDeclaredFields();
						for(Field f: scampos){
							if(isValidField(f)){
								camposV.add(f);
							}
						}
					}
					cl=cl.getSuperclass();
				}
				double i=1;
				for (Field f : camposV) {
					if(!f.isAccessible())
						f.setAccessible(true);
					getObjectHashcodeDescription(f.get(o),deep-1,i);
					i++;
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
	
	
	/**
	 * Fields left out of every description, keyed as declaring class name, '.', field name: the
	 * same form isValidField builds.
	 */
	private static Hashtable<String,String> invalidFields=new Hashtable<>();
	/**
	 * Classes, by Class.getName(), that are never walked. The match is exact, so a subclass is not
	 * excluded.
	 */
	private static Hashtable<String,String> invalidClasses;
	/**
	 * Object numbering for the id-based oracle form; its getIdObject numbers follow each type id.
	 * getObjectOracleDescriptionNew replaces it for each point.
	 */
	private static MyListaDeEntero objectsIds;
	private static Hashtable<String, Integer> idObjectsDeep;
	
	static{
		// Fills both exclusion tables once, when the class is loaded.
		String s=null;
		s="java.awt.event.ActionEvent.when";
		invalidFields.put(s,s);
		s="apple.awt.CColor.fNSColor";
		invalidFields.put(s,s);
		s="javax.swing.JComponent.tempRectangles";
		invalidFields.put(s,s);
		s="java.awt.Window.allWindows";
		invalidFields.put(s,s);
		s="java.awt.Component.focusTraversalKeyPropertyNames";
		invalidFields.put(s,s);
		s="java.awt.Window.beforeFirstWindowShown";
		invalidFields.put(s,s);
		s="java.awt.Component.valid";
		invalidFields.put(s,s);
		s="java.awt.Component.coalesceMap";
		invalidFields.put(s,s);
		s="java.awt.Component.appContext";
		invalidFields.put(s,s);
		s="java.awt.GridBagLayout.comptable";
		invalidFields.put(s,s);
		s="javax.swing.text.AbstractDocument.documentProperties";
		invalidFields.put(s,s);
		s="java.awt.Font.font2DHandle";
		invalidFields.put(s,s);
		s="javax.swing.text.AbstractDocument.context";
		invalidFields.put(s,s);
		s="com.microsoft.sqlserver.jdbc.SQLServerConnection.baseConnectionID";
		invalidFields.put(s,s);
		s="com.microsoft.sqlserver.jdbc.SQLServerConnection.tdsChannel";
		invalidFields.put(s,s);
		s="com.microsoft.sqlserver.jdbc.SQLServerConnection.transactionDescriptor";
		invalidFields.put(s,s);
		s="java.util.AbstractList.modCount";
		invalidFields.put(s,s);
		s="java.util.Calendar.time";
		invalidFields.put(s,s);
		s="java.util.Calendar.fields";
		invalidFields.put(s,s);
		s="javax.swing.JTable.defaultRenderersByColumnClass";
		invalidFields.put(s,s);
		s="javax.swing.JTable.defaultEditorsByColumnClass";
		invalidFields.put(s,s);
		s="com.jrefinery.report.Element.name";
		invalidFields.put(s,s);
		s="com.jrefinery.report.targets.style.ElementStyleSheet.name";
		invalidFields.put(s,s);
		s="org.uispec4j.interception.WindowInterceptor.stackReference";
		invalidFields.put(s,s);
		s="java.lang.String.hash";
		invalidFields.put(s,s);
				
		
		invalidClasses=new Hashtable<>();
		String name=null;
		name=Class.class.getName();
		invalidClasses.put(name, name);
		name=Method.class.getName();
		invalidClasses.put(name, name);
		name=Field.class.getName();
		invalidClasses.put(name, name);
		name=Modifier.class.getName();
		invalidClasses.put(name, name);
		name=Array.class.getName();
		invalidClasses.put(name, name);
		name=Constructor.class.getName();
		invalidClasses.put(name, name);
		name=Proxy.class.getName();
		invalidClasses.put(name, name);
		name=AccessibleObject.class.getName();
		invalidClasses.put(name, name);
		name=Modifier.class.getName();
		invalidClasses.put(name, name);
		
	}
	
	

	/**
	 * A field takes part unless it is listed in invalidFields or is final. Non-final static fields
	 * are included and read like instance fields.
	 */
	private static boolean isValidField(Field f) {
		String idF=f.getDeclaringClass().getName()+"."+f.getName();
		if(invalidFields.containsKey(idF)){
			return false;
		}
		else if(Modifier.isFinal(f.getModifiers())){
			return false;
		}
		else{
			return true;
		}
	}
	
	
	/**
	 * Exact name lookup in invalidClasses; everything else, including arrays and JDK types, is
	 * allowed.
	 */
	private static boolean isValidClass(Class c) {
		String idF=c.getName();
		if(invalidClasses.containsKey(idF)){
			return false;
		}
		else{
			return true;
		}
	}

	
	
	
	
	/**
	 * Selects the hashed (true) or id-based (false) oracle form in getObjectOracleDescriptionNew,
	 * and whether getStateDescription adds the class name. writeState sets it false only around
	 * the second description and sets it back to true afterwards.
	 */
	private static boolean oracleHashCode=true;
	
	/**
	 * Writes the path form for values that aren't a VaulesForOracles record: each scalar or
	 * primitive array becomes "-path;|hash|". A top-level scalar is labelled "[P.class.method",
	 * and each field step adds "[DeclaringClass.field". A field x of class a.B holding 5 gives
	 * "-[a.B.x;44.0".
	 */
	private static void getObjectOracleDescription(Object o,String idPart, int deep){
		if(o!=null){
			if(o instanceof Byte
					||o instanceof Integer
					||o instanceof Character
					||o instanceof Short
					||o instanceof Double
					||o instanceof Float
					||o instanceof Long
					||o instanceof Boolean
					||o instanceof String){
				sb.append('-');
				if(idPart.equals(""))
					idPart="[P."+clase+"."+metodo;
				sb.append(idPart);
				sb.append(';');
				hascode=13;
				getObjectHashcodeDescription(o,1);
				sb.append(Math.abs(hascode));
			}
			else{
				if(o.getClass().isArray()){
					if(o instanceof boolean[]
							||o instanceof char[]
							||o instanceof int[]
							||o instanceof byte[]
							||o instanceof double[]
							||o instanceof float[]
							||o instanceof long[]
							||o instanceof short[]
							||o instanceof String[])
					{
						sb.append('-');
						if(idPart.equals(""))
							idPart="[P."+clase+"."+metodo;
						sb.append(idPart+":matrix");
						sb.append(';');
						hascode=13;
						getObjectHashcodeDescription(o,1);
						sb.append(Math.abs(hascode));
					}else{
						// Object arrays extend the path with ":matrix_pos<n>", where n counts only
						// non-null elements.
						int a=0;
 						idPart+=":matrix_";
						for (Object i: (Object[])o) {
							if(i!=null){
								String newIdPart=idPart+"pos"+a;
								getOracleDescriptionLoop(i,deep,newIdPart);
								a++;
							}
						}
					}
				}
				else{
					if(o!=null&&isValidClass(o.getClass()))
						getOracleDescriptionLoop(o,deep-1,idPart);
				}
			}
		}
	}
	
	/**
	 * Descends one object for the path form: a Throwable contributes its message under
	 * "[Name:Exception", and any other object each of its reflective fields. It needs a non-null o
	 * and does nothing once deep reaches 0.
	 */
	@SuppressWarnings("unchecked")
	public static void getOracleDescriptionLoop(Object o,int deep,String idPart){
		if(deep>0&&isValidClass(o.getClass())){
			try{
				if(o.getClass().isArray()){
					getObjectOracleDescription(o,idPart,deep);
				}
				else{
					if(Throwable.class.isAssignableFrom(o.getClass())){
						String newIdPart=idPart+"["+o.getClass().getName()+":Exception";
						String message=((Throwable)o).getMessage();
						getObjectOracleDescription(message,newIdPart,deep);
					}
					else{
						Field[] campos=o.getClass().getDeclaredFields();
						for(Field f: campos){
							if(isValidField(f)){
								
								if(!f.isAccessible())
									f.setAccessible(true);
								String newIdPart=idPart+"["+o.getClass().getName()+"."+f.getName();
								getObjectOracleDescription(f.get(o),newIdPart,deep);
							}
						}
						Class cl= o.getClass().getSuperclass();
						while(cl!=null){
							if(!(cl.getName().startsWith("java.lang.Class"))){
								Field[] scampos=cl.getDeclaredFields();
								for(Field f: scampos){
									if(isValidField(f)){
										if(!f.isAccessible())
											f.setAccessible(true);
										String newIdPart=idPart+"["+cl.getName()+"."+f.getName();
										getObjectOracleDescription(f.get(o),newIdPart,deep);
									}
								}
							}
							cl=cl.getSuperclass();
						}
					}
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Compares two path-form descriptions and appends the result to oracleInfo, prefixed by
	 * version and ':'. Text before the first '-' is the header, and each further "-id;value" chunk
	 * is a field. A mutant exception id missing from the original is written with its header;
	 * otherwise differing headers are written as mutant ":;:;:" original, and equal headers give
	 * one line per id whose values differ. "3:m-[a.B.x;44.0" against "3:m-[a.B.x;45.0" writes
	 * "[a.B.x".
	 */
	public static void addOracleInfo(String original, String mutant){
		String[] originalM = original.split("-");
		String[] mutantM = mutant.split("-");
		Hashtable<String,String> oriht=new Hashtable<>();
		Hashtable<String,String> mutht=new Hashtable<>();
		boolean hayExcepcion=false;
		String idException=null;
		for(int i=1;i<originalM.length;i++){
			String ori=originalM[i];
			if(ori.endsWith("\n"))
				ori=ori.substring(0, ori.length()-1);	
			// A chunk without ';' throws ArrayIndexOutOfBoundsException here.
			String []idV=ori.split(";");
			oriht.put(idV[0], idV[1]);
		}
		for(int i=1;i<mutantM.length;i++){
			String ori=mutantM[i];
			if(ori.endsWith("\n"))
				ori=ori.substring(0, ori.length()-1);	
			String []idV=ori.split(";");
			if(idV[0].contains(":Exception")&&!oriht.containsKey(idV[0])){
				hayExcepcion=true;
				idException=idV[0];
				break;
			}
			mutht.put(idV[0], idV[1]);
		}
		String ow=originalM[0];
		String mw=mutantM[0];
		if(ow.endsWith("\n"))
			ow=ow.substring(0, ow.length()-1);
		if(mw.endsWith("\n"))
			mw=mw.substring(0, mw.length()-1);
		if(!ow.equals(mw)){
			if(hayExcepcion){
				try {
					oracleInfo.write(version+":");
					oracleInfo.write(mw+idException+"\n");
				} catch (IOException e) {
					try {
						ste.writeError(e);
					} catch (RemoteException e1) {
						
					}
				}
			}
			else{
				try {
					oracleInfo.write(version+":");
					oracleInfo.write(mw+":;:;:"+ow+"\n");
				} catch (IOException e) {
					try {
						ste.writeError(e);
					} catch (RemoteException e1) {
						
					}
				}
			}
		}
		else{
			if(!hayExcepcion){
				Enumeration<String> keys = oriht.keys();
				while(keys.hasMoreElements()){
					String id=keys.nextElement();
					String oriv=oriht.get(id);
					String mutv=mutht.get(id);
					if(mutv!=null&&!oriv.equals(mutv)){
						try {
							oracleInfo.write(version+":");
							oracleInfo.write(id+"\n");
						} catch (IOException e) {
							try {
								ste.writeError(e);
							} catch (RemoteException e1) {
								
							}
						}
					}
					else if(mutv==null){
						int lip=id.lastIndexOf(".");
						String idw=id.substring(0,lip)+":"+"WellInicialized";
					}
					mutht.remove(id);
				}
				
			}
			else{
				try {
					oracleInfo.write(version+":");
					oracleInfo.write(mutantM[0]+idException+"\n");
				} catch (IOException e) {
					try {
						ste.writeError(e);
					} catch (RemoteException e1) {
						
					}
				}
			}
		}
	}
	
	private static void createIdObjectsDeep(Object o, int deep) {
		if(o!=null){
			if(o instanceof Byte
					||o instanceof Integer
					||o instanceof Character
					||o instanceof Short
					||o instanceof Double
					||o instanceof Float
					||o instanceof Long
					||o instanceof Boolean
					||o instanceof String){
			}
			else{
				if(o.getClass().isArray()){
					if(!(o instanceof boolean[]
							||o instanceof char[]
							||o instanceof int[]
							||o instanceof byte[]
							||o instanceof double[]
							||o instanceof float[]
							||o instanceof long[]
							||o instanceof short[]
							||o instanceof String[])){
						String idClass=o.getClass().getName();
						int idOb=objectsIds.getIdObject(o);
							String key=idOb+"\t"+idClass;
							Integer i=idObjectsDeep.get(key);
							if(i==null){
								i=deep;
								idObjectsDeep.put(key, i);
								for (Object io: (Object[])o) {
									if(io!=null){
										createIdObjectsDeep(io,deep-1);
									}
								}
							}
							if(deep>i){
								idObjectsDeep.remove(key);
								idObjectsDeep.put(key, deep);
							}
						}
					else{
						String idClass=o.getClass().getName();
						int idOb=objectsIds.getIdObject(o);
						String key=idOb+"\t"+idClass;
						Integer i=idObjectsDeep.get(key);
						if(i==null){
							i=deep;
							idObjectsDeep.put(key, i);
						}
						if(deep>i){
							idObjectsDeep.remove(key);
							idObjectsDeep.put(key, deep);
						}
					}
				}
				else{
					if(o!=null&&isValidClass(o.getClass())){
						String idClass=o.getClass().getName();
						int idOb=objectsIds.getIdObject(o);
						String key=idOb+"\t"+idClass;
						Integer i=idObjectsDeep.get(key);
						if(i==null){
							i=deep;
							idObjectsDeep.put(key, i);
							for(Field f: o.getClass().getDeclaredFields()){
								if(isValidField(f)){
									if(!f.isAccessible())
										f.setAccessible(true);
									try{
										Object of=f.get(o);
										if(of==null){
											int idOf=objectsIds.getIdObject(of);
										}
										else{
											createIdObjectsDeep(of,deep-1);
										}
									}
									catch(Exception e){
										
									}
								}
							}
							Class cl= o.getClass().getSuperclass();
							while(cl!=null){
								if(isValidClass(cl)){
									for(Field f: cl.getDeclaredFields()){
										if(isValidField(f)){
											if(!f.isAccessible())
												f.setAccessible(true);
											try{
												Object of=f.get(o);
												if(of==null){
													int idOf=objectsIds.getIdObject(of);
												}
												else{
													createIdObjectsDeep(of,deep-1);
												}
											}
											catch(Exception e){
												
											}
										}
									}
								}
								cl=cl.getSuperclass();
							}
						}
							if(deep>i){
								idObjectsDeep.remove(key);
								idObjectsDeep.put(key, deep);
							}
					}
					
				}
			}
		}
	}
	
	private static void createIdObjectsDeep(VaulesForOracles vl, int deep) {
		if(vl.getObjecto()!=null)
			createIdObjectsDeep(vl.getObjecto(),deep);
		if(vl.getArgs().size()>0)
			for(Object oa: vl.getArgs())
				if(oa!=null){
					createIdObjectsDeep(oa,deep);
				}
		if(vl.getRetorno()!=null)
			createIdObjectsDeep(vl.getRetorno(),deep);
		if(vl.getException()!=null){
			Throwable t=(Throwable)vl.getException();
			String msn=t.getMessage();
			if(msn!=null){
				createIdObjectsDeep(t.getMessage(),deep);
			}
		}
		if(vl.getLocal()!=null)
			createIdObjectsDeep(vl.getLocal(), deep);
	}

	/**
	 * Describes a VaulesForOracles record in one of two forms, with fresh object numbering each
	 * time. The hashed form mixes receiver, non-null arguments, return value, exception class name
	 * and message, and local into one running hascode, appending the total after each part. The id
	 * form writes "$" and the call's name id, then #o, #a<index>, #r, #e:<id> and #l:<id> parts,
	 * each ended by '%'. Other values use the path form.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void getObjectOracleDescriptionNew(Object o,String idPart, int deep){
		if(o instanceof VaulesForOracles){
			objectsIds=new MyListaDeEntero();
			idObjectsDeep=new Hashtable<>();
			VaulesForOracles vl=(VaulesForOracles) o;
			
			if(oracleHashCode){
				if(vl.getObjecto()!=null){
					getObjectOracleDescriptionSMHASHCODE(vl.getObjecto(),deep);
					sb.append(String.valueOf(hascode));
				}
				if(vl.getArgs().size()>0){
					int i=0;
					for(Object oa: vl.getArgs()){
						if(oa!=null){
							// The visited set restarts for each argument, the return value and the
							// local, so an object shared between them is hashed again rather than
							// counted as a back-reference.
							objectsAnalaized=new MyLista();
							getObjectOracleDescriptionSMHASHCODE(oa,deep);
							sb.append(String.valueOf(hascode));
						}
						i++;
					}
				}
				if(vl.getRetorno()!=null){
					objectsAnalaized=new MyLista();
					getObjectOracleDescriptionSMHASHCODE(vl.getRetorno(),deep);
					sb.append(String.valueOf(hascode));
		
				}
				if(vl.getException()!=null){
					Throwable t=(Throwable)vl.getException();
					String idClass=t.getClass().getName();
					getObjectOracleDescriptionSMHASHCODE(idClass,deep);
					sb.append(String.valueOf(hascode));
					String msn=t.getMessage();
					if(msn!=null){
						getObjectOracleDescriptionSMHASHCODE(t.getMessage(), deep);
						sb.append(String.valueOf(hascode));
					}
				}
				if(vl.getLocal()!=null){
					objectsAnalaized=new MyLista();
					getObjectOracleDescriptionSMHASHCODE(vl.getLocal(),deep);
					sb.append(String.valueOf(hascode));
				}
			}
			else{
				String idMethod=vl.getIdCall()+"\t"+vl.getClassName()+"\t"+vl.getMethodName()+vl.getmDesc();
				int nid=0;
				try {
					nid=ste.getLTE().getNameId(idMethod);
				} catch (RemoteException e) {
				}
				sb.append("$"+nid);
				if(vl.getObjecto()!=null){
					sb.append("#o");
					getObjectOracleDescriptionSM(vl.getObjecto(),deep);
					sb.append('%');
				}
				if(vl.getArgs().size()>0){
					// The index counts null arguments too, so #a1 is the second argument even when
					// the first is null.
					int i=0;
					for(Object oa: vl.getArgs()){
						if(oa!=null){
							sb.append("#a"+i);
							getObjectOracleDescriptionSM(oa,deep);
							sb.append("%");
						}
						i++;
					}
				}
				if(vl.getRetorno()!=null){
					sb.append("#r");
					getObjectOracleDescriptionSM(vl.getRetorno(), deep);
					sb.append('%');
				}
				if(vl.getException()!=null){
					Throwable t=(Throwable)vl.getException();
					String idClass=t.getClass().getName();
					int nidc=0;
					try {
						nidc=ste.getLTE().getNameId(idClass);
					} catch (RemoteException e) {
					}
					sb.append("#e:"+nidc);
					String msn=t.getMessage();
					if(msn!=null){
						getObjectOracleDescriptionSM(t.getMessage(), deep);
					}
					else{
						// A null message is encoded as a String scalar named "null", in the same
						// :type:value shape as any other scalar.
						int idType=0;
						try {
							idType=ste.getLTE().getNameId(String.class.getName());
						} catch (RemoteException e) {
							e.printStackTrace();
						}
						int idMsn=0;
						try {
							idMsn=ste.getLTE().getNameId("null");
						} catch (RemoteException e) {
							e.printStackTrace();
						}
						sb.append(":"+idType+":"+idMsn);
					}
					sb.append('%');
				}
				if(vl.getLocal()!=null){
					String localN=vl.getLocalName();
					int nidc=0;
					try {
						nidc=ste.getLTE().getNameId(localN);
					} catch (RemoteException e) {
					}
					sb.append("#l:"+nidc);
					getObjectOracleDescriptionSM(vl.getLocal(), deep);
					sb.append('%');
				}
			}
		}
		else
			getObjectOracleDescription(o, idPart, deep);		
	}
	
	/**
	 * Writes the id form of one value. Scalars become ":typeId:value", a String's value being its
	 * name id. Arrays of primitives, Strings or non-wrapper objects become "{m:classId_objectId:"
	 * plus "(position value)" per non-null element, then "}". Objects become "{classId_objectId"
	 * plus "(fieldId value)" per reflective field, then "}"; a null field is
	 * "{typeId_objectId:n}", an excluded class "{classId_objectId:n}", and an object already
	 * written in this pass only "{classId_objectId}".
	 */
	private static void getObjectOracleDescriptionSM(Object o, int deep){
		if(o!=null&&!objectsAnalaized.containsIdentiti(o)){
			if(o instanceof Byte
					||o instanceof Integer
					||o instanceof Character
					||o instanceof Short
					||o instanceof Double
					||o instanceof Float
					||o instanceof Long
					||o instanceof Boolean
					||o instanceof String){
				// Scalars are never added to the visited set, so repeated equal values are written
				// in full each time.
				String tipo=o.getClass().getName();
				int nidc=0;
				try {
					nidc=ste.getLTE().getNameId(tipo);
				} catch (RemoteException e) {
				}
				sb.append(":"+nidc+":");


				String toAppend=null;
				if(o instanceof String){
					int idAppend=0;
					try {
						idAppend=ste.getLTE().getNameId((String) o);
						toAppend = idAppend+"";
					} catch (RemoteException e) {
					}
				}
				else{
					toAppend=o.toString();
				}
				sb.append(toAppend);
			}
			else{
				// deep is decremented at each level but not compared here; nesting ends at
				// scalars, nulls, excluded classes and objects already visited.
				objectsAnalaized.add(o);
				if(o.getClass().isArray()){
					if( o instanceof boolean[]
							||o instanceof char[]
							||o instanceof int[]
							||o instanceof byte[]
							||o instanceof double[]
							||o instanceof float[]
							||o instanceof long[]
							||o instanceof short[]
							||o instanceof Boolean[]
							||o instanceof Character[]
							||o instanceof Integer[]
							||o instanceof Byte[]
							||o instanceof Double[]
							||o instanceof Float[]
							||o instanceof Long[]
							||o instanceof Short[]
							||o instanceof String[]){
						String idClass=o.getClass().getName();
						int nidc=0;
						try {
							nidc=ste.getLTE().getNameId(idClass);
						} catch (RemoteException e) {
						}
						int idO=objectsIds.getIdObject(o);
						sb.append("{m:"+nidc+"_"+idO+":");
						int pos=0;
						if(o instanceof String[]){
							for(String element: (String[])o){
								if(element!=null){
									sb.append("("+pos);
									getObjectOracleDescriptionSM(element, deep-1);
									sb.append(")");
								}
								pos++;
							}
						}
						else if(o instanceof boolean[]){
							for(Boolean element: (boolean[])o){
								if(element!=null){
									sb.append("("+pos);
									getObjectOracleDescriptionSM(element, deep-1);
									sb.append(")");
								}
								pos++;
							}
						}
						else if(o instanceof char[]){
							for(Character element: (char[])o){
								if(element!=null){
									sb.append("("+pos);
									getObjectOracleDescriptionSM(element, deep-1);
									sb.append(")");
								}
								pos++;
							}
						}
						else if(o instanceof int[]){
							for(Integer element: (int[])o){
								if(element!=null){
									sb.append("("+pos);
									getObjectOracleDescriptionSM(element, deep-1);
									sb.append(")");
								}
								pos++;
							}
						}
						else if(o instanceof byte[]){
							for(Byte element: (byte[])o){
								if(element!=null){
									sb.append("("+pos);
									getObjectOracleDescriptionSM(element, deep-1);
									sb.append(")");
								}
								pos++;
							}
						}
						else if(o instanceof double[]){
							for(Double element: (double[])o){
								if(element!=null){
									sb.append("("+pos);
									getObjectOracleDescriptionSM(element, deep-1);
									sb.append(")");
								}
								pos++;
							}
						}
						else if(o instanceof float[]){
							for(Float element: (float[])o){
								if(element!=null){
									sb.append("("+pos);
									getObjectOracleDescriptionSM(element, deep-1);
									sb.append(")");
								}
								pos++;
							}
						}
						else if(o instanceof long[]){
							for(Long element: (long[])o){
								if(element!=null){
									sb.append("("+pos);
									getObjectOracleDescriptionSM(element, deep-1);
									sb.append(")");
								}
								pos++;
							}
						}
						else if(o instanceof short[]){
							for(Short element: (short[])o){
								if(element!=null){
									sb.append("("+pos);
									getObjectOracleDescriptionSM(element, deep-1);
									sb.append(")");
								}
								pos++;
							}
						}
						sb.append("}");
					}
					else{
						String idClass=o.getClass().getName();
						int nidc=0;
						try {
							nidc=ste.getLTE().getNameId(idClass);
						} catch (RemoteException e) {
						}
						int idO=objectsIds.getIdObject(o);
						sb.append("{m:"+nidc+"_"+idO+":");
						int pos=0;
						for (Object element: (Object[])o) {
							if(element!=null){
								sb.append("("+pos);
								getObjectOracleDescriptionSM(element,deep-1);
								sb.append(")");
							}
							pos++;
						}
						sb.append("}");
					}
						
				}
				else{
					if(o!=null&&isValidClass(o.getClass())){
						String idClass=o.getClass().getName();
						int nidc=0;
						try {
							nidc=ste.getLTE().getNameId(idClass);
						} catch (RemoteException e) {
						}
						int idO=objectsIds.getIdObject(o);
						sb.append("{"+nidc+"_"+idO);
						for(Field f: o.getClass().getDeclaredFields()){
							if(isValidField(f)){
								if(!f.isAccessible())
									f.setAccessible(true);
								// Field ids come from the field's declared type name and its name,
								// separated by a tab.
								String idField=f.getType().getName()+"\t"+f.getName();
								int nidf=0;
								try {
									nidf=ste.getLTE().getNameId(idField);
								} catch (RemoteException e) {
								}
								sb.append("("+nidf);
								try{
									Object of=f.get(o);
									if(of==null){
										String idClassF=f.getType().getName();
										int nidcf=0;
										try {
											nidcf=ste.getLTE().getNameId(idClassF);
										} catch (RemoteException e) {
										}
										int idOF=objectsIds.getIdObject(of);
										sb.append("{"+nidcf+"_"+idOF+":n}");
									}
									else{
										getObjectOracleDescriptionSM(f.get(o),deep-1);
									}
								}
								catch(IllegalArgumentException e){
									try {
										ste.showError(e, "Error obteniendo un campo para el oracleAsitence SM");
									} catch (RemoteException e1) {
									}
								} catch (IllegalAccessException e) {
									try {
										ste.showError(e, "Error obteniendo un campo para el oracleAsitence SM");
									} catch (RemoteException e1) {
									}
								}
								sb.append(")");
							}
						}
						Class cl= o.getClass().getSuperclass();
						while(cl!=null){
							if(isValidClass(cl)){
								Field[] scampos=cl.getDeclaredFields();
								for(Field f: scampos)
									if(isValidField(f)){
										if(!f.isAccessible())
											f.setAccessible(true);
										String idField=f.getType().getName()+"\t"+f.getName();
										int nidf=0;
										try {
											nidf=ste.getLTE().getNameId(idField);
										} catch (RemoteException e) {
										}
										sb.append("("+nidf);
										try{
											Object of=f.get(o);
											if(of==null){
												String idClassF=f.getType().getName();
												int nidcf=0;
												try {
													nidcf=ste.getLTE().getNameId(idClassF);
												} catch (RemoteException e) {
												}
												int idOF=objectsIds.getIdObject(of);
												sb.append("{"+nidcf+"_"+idOF+":n}");
											}
											else{
												getObjectOracleDescriptionSM(f.get(o),deep-1);
											}
										}
										catch(IllegalArgumentException e){
											try {
												ste.showError(e, "Error obteniendo un campo para el oracleAsitence SM");
											} catch (RemoteException e1) {
											}
										} catch (IllegalAccessException e) {
											try {
												ste.showError(e, "Error obteniendo un campo para el oracleAsitence SM");
											} catch (RemoteException e1) {
											}
										}
										sb.append(")");
									}
							}
							cl=cl.getSuperclass();
						}
						sb.append("}");
					}
					else if(o!=null&&!isValidClass(o.getClass())){
						String idClass=o.getClass().getName();
						int nidc=0;
						try {
							nidc=ste.getLTE().getNameId(idClass);
						} catch (RemoteException e) {
						}
						int idO=objectsIds.getIdObject(o);
						sb.append("{"+nidc+"_"+idO+":n}");
					}
				}
			}
		}
		else{
			String tipo=o.getClass().getName();
			int nidc=0;
			try {
				nidc=ste.getLTE().getNameId(tipo);
			} catch (RemoteException e) {
			}
			int idO=objectsIds.getIdObject(o);
			sb.append("{"+nidc+"_"+idO+"}");
		}
	}
	

	/**
	 * Hashed counterpart of getObjectOracleDescriptionSM. Every scalar is mixed into hascode, and
	 * arrays and objects are walked element by element and field by field. A null or
	 * already-visited value mixes in the hash of the fixed string "ObjetoReferenciado", so it
	 * still changes the total; null fields and elements are skipped without that marker.
	 */
	private static void getObjectOracleDescriptionSMHASHCODE(Object o, int deep){
		if(o==null){
			getObjectHashcodeDescription("ObjetoReferenciado",1);
		}
		else if(objectsAnalaized.containsIdentiti(o)){
				
			getObjectHashcodeDescription("ObjetoReferenciado",1);
		}
		else{
			if(o instanceof Byte
					||o instanceof Integer
					||o instanceof Character
					||o instanceof Short
					||o instanceof Double
					||o instanceof Float
					||o instanceof Long
					||o instanceof Boolean
					||o instanceof String){
					
				getObjectHashcodeDescription(o,1);
			}
			else{
				objectsAnalaized.add(o);
				if(o.getClass().isArray()){
					if( o instanceof boolean[]
							||o instanceof char[]
							||o instanceof int[]
							||o instanceof byte[]
							||o instanceof double[]
							||o instanceof float[]
							||o instanceof long[]
							||o instanceof short[]
							||o instanceof Boolean[]
							||o instanceof Character[]
							||o instanceof Integer[]
							||o instanceof Byte[]
							||o instanceof Double[]
							||o instanceof Float[]
							||o instanceof Long[]
							||o instanceof Short[]
							||o instanceof String[]){
						if(o instanceof String[]){
							for(String element: (String[])o){
								if(element!=null){
									getObjectOracleDescriptionSMHASHCODE(element, deep-1);
								}
							}
						}
						else if(o instanceof boolean[]){
							for(Boolean element: (boolean[])o){
								if(element!=null){
									getObjectOracleDescriptionSMHASHCODE(element, deep-1);
								}
							}
						}
						else if(o instanceof char[]){
							for(Character element: (char[])o){
								if(element!=null){
									getObjectOracleDescriptionSMHASHCODE(element, deep-1);
								}
							}
						}
						else if(o instanceof int[]){
							for(Integer element: (int[])o){
								if(element!=null){
									getObjectOracleDescriptionSMHASHCODE(element, deep-1);
								}
							}
						}
						else if(o instanceof byte[]){
							for(Byte element: (byte[])o){
								if(element!=null){
									getObjectOracleDescriptionSMHASHCODE(element, deep-1);
								}
							}
						}
						else if(o instanceof double[]){
							for(Double element: (double[])o){
								if(element!=null){
									getObjectOracleDescriptionSMHASHCODE(element, deep-1);
								}
							}
						}
						else if(o instanceof float[]){
							for(Float element: (float[])o){
								if(element!=null){
									getObjectOracleDescriptionSMHASHCODE(element, deep-1);
								}
							}
						}
						else if(o instanceof long[]){
							for(Long element: (long[])o){
								if(element!=null){
									getObjectOracleDescriptionSMHASHCODE(element, deep-1);
								}
							}
						}
						else if(o instanceof short[]){
							for(Short element: (short[])o){
								if(element!=null){
									getObjectOracleDescriptionSMHASHCODE(element, deep-1);
								}
							}
						}
					}
					else{
						for (Object element: (Object[])o) {
							if(element!=null){
								getObjectOracleDescriptionSMHASHCODE(element,deep-1);
							}
						}
					}
						
				}
				else{
					if(o!=null&&isValidClass(o.getClass())){
						for(Field f: o.getClass().getDeclaredFields()){
							if(isValidField(f)){
								if(!f.isAccessible())
									f.setAccessible(true);
								try{
									Object of=f.get(o);
									if(of!=null){
										getObjectOracleDescriptionSMHASHCODE(f.get(o),deep-1);
									}
								}
								catch(IllegalArgumentException e){
									try {
										ste.showError(e, "Error obteniendo un campo para el oracleAsitence SM");
									} catch (RemoteException e1) {
									}
								} catch (IllegalAccessException e) {
									try {
										ste.showError(e, "Error obteniendo un campo para el oracleAsitence SM");
									} catch (RemoteException e1) {
									}
								}
							}
						}
						
						Class cl= o.getClass().getSuperclass();
						while(cl!=null){
							if(isValidClass(cl)){
								Field[] scampos=cl.getDeclaredFields();
								for(Field f: scampos)
									if(isValidField(f)){
										if(!f.isAccessible())
											f.setAccessible(true);
										try{
											Object of=f.get(o);
											if(of!=null){
												getObjectOracleDescriptionSMHASHCODE(f.get(o),deep-1);
											}
										}
										catch(IllegalArgumentException e){
											try {
												ste.showError(e, "Error obteniendo un campo para el oracleAsitence SM");
											} catch (RemoteException e1) {
											}
										} catch (IllegalAccessException e) {
											try {
												ste.showError(e, "Error obteniendo un campo para el oracleAsitence SM");
											} catch (RemoteException e1) {
											}
										}
									}
							}
							cl=cl.getSuperclass();
						}
					}
					
				}
			}
		}
	}

	
	
	/**
	 * Ends a test case. It writes one "id<TAB>count" line per covered point to _cm, closes every
	 * file, and clears iniciado and the mutant ids. Under strong mutation on a mutant it then
	 * compares the captured socket and file output; closing first flushes the version's captures
	 * before they are read back.
	 */
	public static void write(){
		if(!iniciado)
			return;
		// On a mutant the coverage table stays empty, so nothing is written here.
		Set<Integer> keys=idMutantsCobered.keySet();
			for (Integer integer : keys) {
				int i=integer;
				try {
					Integer ncobs=idMutantsCobered.get(i);
					coveredMutants.write(i+"\t"+ncobs+"\n");
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		closeBuffers();
		
		iniciado=false;
		idMutants=new Hashtable<Integer,Integer>();
		if(configuration.getMutationKind()==Configuration.STRONG_MUTATION&&!version.equals("/original")&&!executingOriginalWM){
			if(configuration.isScanSockets())
				compareSocketOutput();
			if(configuration.isScanFile())
				compareOutput();
		}
	}
	
	/**
	 * The loop count is written before the _loops writer closes, and a mutant later reads it as
	 * the base of its limit.
	 */
	private static void closeBuffers(){
		try {
			if(wloops!=null){
				try{
					wloops.write(""+nloops);
				}
				catch(Exception e){
					
				}
				wloops.close();
			}
			if(coveredMutants!=null)
				coveredMutants.close();
			if(oracleInfo!=null)
				oracleInfo.close();
			if(oraclePos!=null)
				oraclePos.close();
			if(oraclePosR!=null)
				oraclePosR.close();
			if(oracleInfoR!=null)
				oracleInfoR.close();
			if(rloops!=null)
				rloops.close();
			if(w!=null)
				w.close();
			if(r!=null)
				r.close();
			if(sr!=null)
				sr.close();
			if(sw!=null)
				sw.close();
			if(ior!=null)
				ior.close();
			if(iow!=null)
				iow.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends one "mensaje : ..." line to mensajes.txt in the working directory. The file is
	 * opened and closed on each call, so each message is written out when the call returns.
	 */
	public static void writeString(String s){
		try
		{
			FileOutputStream messageStream=new FileOutputStream("./mensajes.txt",true);
				try{
					BytesCollector.setFileWriter(messageStream);
				}
				catch(Exception e){
					
				}
			OutputStreamWriter fw=new OutputStreamWriter(messageStream);
			fw.write("mensaje : "+s+ "\n");
			fw.close();
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Ends the run only when initialized and the mutation was reached. write() finishes the test
	 * case, then the JVM exits with 0 under manual execution, or StopExecution is thrown to the
	 * instrumented code. write() clears iniciado, so any later call returns at once.
	 */
	public static void stopExecution()throws StopExecution {
		if(!iniciado)
			return;
		if(cobered){
			write();
			if(configuration.getManualExecution())
				System.exit(0);
			else{
				throw new StopExecution();
			}
			
		}
	}
	
	
	/**
	 * Captures bytes ini (inclusive) to fin (exclusive) as one line: "N s:" followed by each
	 * byte's signed decimal value with no separator. The third captured call with bytes 72 and 105
	 * gives "3s:72105".
	 */
	public static void storeLineSockect(byte[] line,int ini, int fin){
		if(iniciado){
			if(configuration.isScanSockets()){
				sline++;
				String toStore=sline+"s:";
				for(int i=ini;i<fin;i++){
					toStore+=line[i];
				}
				toStore=toStore.replaceAll("\n", "_");
				toStore=toStore.replaceAll("\r", "_");
				toStore+="\n";
				try {
					sw.write(toStore);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Compares the two socket capture files after write() has closed them. The original is first
	 * advanced to the line whose number before ':' matches the version's first line. Lines are
	 * then compared in pairs, skipping those isLineInclude rejects, until one differs.
	 */
	private static void compareSocketOutput() {
		try {
			BufferedReader originalSocket=new BufferedReader(new FileReader(path+"/original/ligthLog_"+testClass+"_"+testCase+"_sockedCaptured.txt"));
			BufferedReader versionSocket=new BufferedReader(new FileReader(path+"/"+version+"/ligthLog_"+testClass+"_"+testCase+"_sockedCaptured.txt"));
			String originalLine=originalSocket.readLine();
			String versionLine=versionSocket.readLine();
			if(originalLine!=null&&versionLine!=null){
				String oln=originalLine.split(":")[0];
				String vln=versionLine.split(":")[0];
				while(originalLine!=null&&!oln.equals(vln)){
					originalLine=originalSocket.readLine();
					oln=originalLine.split(":")[0];
				}
			}
			// The loop condition reads the static Log.hayError, because the local of the same name
			// is declared inside the body. The scan therefore ends at the first mismatch, and
			// doesn't start if an earlier comparison already failed.
			while(originalLine!=null&&!hayError){
				boolean hayError=false;
				String description="";
				if(isLineInclude(originalLine)){
					if(!originalLine.equals(versionLine)){
						hayError=true;
						description=versionLine+"Vs\n"+originalLine;
					}
					if(hayError)
						Log.hayError=hayError;
					Log.errorDescription=description;
				}
				originalLine=originalSocket.readLine();
				versionLine=versionSocket.readLine();
			}
			// Leftover version lines with no original counterpart count as a mismatch.
			if(versionLine!=null&&!hayError){
				String description="Outputs in the version are higher";
				Log.hayError=true;
				Log.errorDescription=description;
			}
			originalSocket.close();
			versionSocket.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * File-output counterpart of storeLineSockect: lines look like "N O:" plus each byte's decimal
	 * value, numbered by ioline.
	 */
	public static void storeLineOutput(byte[] line,int ini, int fin){
		if(iniciado){
			if(configuration.isScanFile()){
				ioline++;
				String toStore=ioline+"O:";
				for(int i=ini;i<fin;i++){
					toStore+=line[i];
				}
				toStore=toStore.replaceAll("\n", "_");
				toStore=toStore.replaceAll("\r", "_");
				toStore+="\n";
				try {
					iow.write(toStore);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Stores an int written to a captured file: 42 as the second captured line gives "2O:42".
	 */
	public static void storeLineOutput(int line){
		if(iniciado){
			if(configuration.isScanFile()){
				ioline++;
				String toStore=ioline+"O:"+line;
				toStore=toStore.replaceAll("\n", "_");
				toStore=toStore.replaceAll("\r", "_");
				toStore+="\n";
				try {
					iow.write(toStore);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Same line format as the int overload, for a long.
	 */
	public static void storeLineOutput(long line){
		if(iniciado){
			if(configuration.isScanFile()){
				ioline++;
				String toStore=ioline+"O:"+line;
				toStore=toStore.replaceAll("\n", "_");
				toStore=toStore.replaceAll("\r", "_");
				toStore+="\n";
				try {
					iow.write(toStore);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Strings are stored as text, with line breaks turned into '_' so each capture stays on one
	 * line.
	 */
	public static void storeLineOutput(String line){
		if(iniciado){
			if(configuration.isScanFile()){
				ioline++;
				String toStore=ioline+"O:"+line;
				toStore=toStore.replaceAll("\n", "_");
				toStore=toStore.replaceAll("\r", "_");
				toStore+="\n";
				try {
					iow.write(toStore);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Same alignment and comparison as compareSocketOutput, over the _ioCaptured files.
	 */
	public static void compareOutput() {
		try {
			BufferedReader originalOutput=new BufferedReader(new FileReader(path+"/original/ligthLog_"+testClass+"_"+testCase+"_ioCaptured.txt"));
			BufferedReader versionOutput=new BufferedReader(new FileReader(path+"/"+version+"/ligthLog_"+testClass+"_"+testCase+"_ioCaptured.txt"));
			String originalLine=originalOutput.readLine();
			String versionLine=versionOutput.readLine();
			if(originalLine!=null&&versionLine!=null){
				String oln=originalLine.split(":")[0];
				String vln=versionLine.split(":")[0];
				while(originalLine!=null&&!oln.equals(vln)){
					originalLine=originalOutput.readLine();
					oln=originalLine.split(":")[0];
				}
			}
			while(originalLine!=null&&!hayError){
				boolean hayError=false;
				String description="";
				if(isLineInclude(originalLine)){
					if(!originalLine.equals(versionLine)){
						hayError=true;
						description=versionLine+"Vs\n"+originalLine;
					}
					if(hayError)
						Log.hayError=hayError;
					Log.errorDescription=description;
				}
				originalLine=originalOutput.readLine();
				versionLine=versionOutput.readLine();
			}
			if(versionLine!=null&&!hayError){
				String description="Outputs in the version are higher";
				Log.hayError=true;
				Log.errorDescription=description;
			}
			originalOutput.close();
			versionOutput.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A line is compared unless its text before the first ':' is on the bad-methods list for this
	 * test.
	 */
	private static boolean isLineInclude(String line){
		return !configuration.getBadMethods(testClass, testCase).contains(line.split(":")[0]);
	}
	
	/**
	 * Called before a point's addValue calls so that values from the previous point are dropped.
	 */
	public static void initVector(){
		values = new Vector<>();
	}
	
	/**
	 * Null is stored as is; in field mode it prints as 'n'.
	 */
	public static void addValue(Object o){
		values.add(o);
	}
	
	/**
	 * The primitive overloads box their argument, so descriptions always see Integer, Double and
	 * the other wrappers.
	 */
	public static void addValue(int o){
		values.add(o);
	}

	public static void addValue(float o){
		values.add(o);
	}
	
	public static void addValue(double o){
		values.add(o);
	}
	
	public static void addValue(long o){
		values.add(o);
	}
	
	public static void addValue(boolean o){
		values.add(o);
	}
	
	public static void addValue(byte o){
		values.add(o);
	}
	
	public static void addValue(char o){
		values.add(o);
	}
	
	public static void addValue(short o){
		values.add(o);
	}
	
	/**
	 * Starts an oracle point: element 0 is a new VaulesForOracles that every Oracle setter below
	 * fills. Calling a setter without this first fails on the cast or on the empty list.
	 */
	public static void initVectorOracle() {
		values=new Vector();
		VaulesForOracles vo=new VaulesForOracles();
		values.add(vo);
	}
	
	/**
	 * Class name, method name and descriptor, together with the call id, form the key whose name
	 * id opens the id form.
	 */
	public static void setClassNameOracle(String name) {
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setClassName(name);
	}
	
	public static void setMethodNameOracle(String name) {
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setMethodName(name);
	}
	
	public static void setMethodDescOracle(String desc) {
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setmDesc(desc);
	}
	
	/**
	 * The call id is the first tab-separated part of that method key.
	 */
	public static void setIdCall(int id){
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setIdCall(id);
	}
	
	public static void addValueOracleObject(Object o) {
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setObjeto(o);
	}
	
	/**
	 * The exception raised by the call; it is described by its class name and message.
	 */
	public static void addValueOracleEx(Object o) {
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setException(o);
	}
	
	/**
	 * Arguments are appended in call order, nulls included, so their positions give the #a index.
	 */
	public static void addValueOracleArg(Object o) {
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.getArgs().add(o);
	}
	
	
	/**
	 * Return value. The primitive overloads box it, and a second call replaces the first.
	 */
	public static void addValueOracle(Object o) {
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setRetorno(o);
	}
	
	public static void addValueOracle(int o){
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setRetorno(o);
	}
	
	public static void addValueOracle(float o){
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setRetorno(o);
	}
	
	public static void addValueOracle(double o){
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setRetorno(o);
	}
	
	public static void addValueOracle(long o){
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setRetorno(o);
	}
	
	public static void addValueOracle(boolean o){
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setRetorno(o);
	}
	
	public static void addValueOracle(byte o){
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setRetorno(o);
	}
	
	public static void addValueOracle(char o){
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setRetorno(o);
	}
	
	public static void addValueOracle(short o){
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setRetorno(o);
	}
	
	/**
	 * Name whose id labels the local in the id form (#l:<id>).
	 */
	public static void addValueOracleLocalName(String o) {
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setLocalName(o);
	}
	
	public static void addValueOracleLocal(Object o) {
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setLocal(o);
	}
	
	public static void addValueOracleLocal(int o){
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setLocal(o);
	}
	
	public static void addValueOracleLocal(float o){
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setLocal(o);
	}
	
	public static void addValueOracleLocal(double o){
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setLocal(o);
	}
	
	public static void addValueOracleLocal(long o){
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setLocal(o);
	}
	
	public static void addValueOracleLocal(boolean o){
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setLocal(o);
	}
	
	public static void addValueOracleLocal(byte o){
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setLocal(o);
	}
	
	public static void addValueOracleLocal(char o){
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setLocal(o);
	}
	
	public static void addValueOracleLocal(short o){
		VaulesForOracles vo=(VaulesForOracles) values.get(0);
		vo.setLocal(o);
	}

	/**
	 * Reports the exception's class name with idHash to the session, trying up to five times. The
	 * first success ends the loop; each failure is passed to showError, whose own RemoteException
	 * is ignored.
	 */
	public static void exceptionLaunched(String idHash, Throwable e) {
		for (int i = 0; i < 5; i++) {
			try {
				ste.exceptionLaunched(idHash, e.getClass().getName());
				break;
			} catch (Throwable e1) {
				try {
					ste.showError(e1, "Error al mandar los datos para limpiar los casos de prueba");
				} catch (RemoteException e2) {
				}
			}

		}
	}

	

}
