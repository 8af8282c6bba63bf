/*
 * Holds the tool's settings in one object: folder paths, a wait time, a depth, network addresses
 * and ports, integer mode codes, and boolean switches. Twenty-two of these values are saved to
 * ./data.conf, one per line in a fixed order. setConfiguration writes that file and
 * loadConfiguration reads it back, so both must keep the same line order. Other state lives only
 * in memory and is never written to the file: the bad-method table keyed by test class and test
 * case, the class path, the version list, the test system and the generated results. equals and
 * hashCode compare only a chosen subset of fields.
 */
package solnerel.configuration;

import solnerel.execution.domain.testsSystems.TestSystem;
import solnerel.generation.domain.GeneratedMutantsResults;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Java serialization writes every non-transient field, including ts and gmr. A non-null value
 * whose class is not Serializable makes writing fail with NotSerializableException.
 */
public class Configuration implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These defaults lack the trailing slash that the folder setters add. Code that appends file
	 * names can rely on the slash only after a setter or the read branch of loadConfiguration has
	 * run.
	 */
	private String versionFolder="c:/dominio";
	private String testFolder="c:/dominio/original";
	private String capturedTestsFolder="c:/capturedTests";
	private long waitTime=20000;
	private int depth=2;
	
	/**
	 * The comparison mode codes run 0 to 5. REINTENTAR holds the same value as ORACLEMODE, so a
	 * stored 5 alone does not tell them apart.
	 */
	public static final int TOSTRINGMODE=0;
	public static final int FIELDSMODE=1;
	public static final int TOSTRINGFIELDMODE=2;
	public static final int HASHCODEMODE=3;
	public static final int TOSTRINGHASHCODEMODE=4;
	public static final int ORACLEMODE=5;
	public static final int REINTENTAR=5;
	
	
	/**
	 * Holds one of the mode codes above. Neither the setter nor loadConfiguration checks the
	 * range, so any int read from the file is kept.
	 */
	private int comparationMode=TOSTRINGMODE;
	private boolean localExecution=true;
	private String ipLocal="127.0.0.1";
	private String ipServer="127.0.0.1";
	private int portLocal=3650;
	private int portServer=3651;	
	public static final int FLEXSIBLEWEAK_MUTATION=0;
	public static final int BBWEAK1_MUTATION=1;
	public static final int BBWEAKN_MUTATION=2;
	public static final int STRONG_MUTATION=3;
	public static final int FUNCTIONAL_QUALIFICATION=4;
	private int muationKind=FLEXSIBLEWEAK_MUTATION;
	private boolean costInstrumentation=false;
	private boolean stopExecutions=false;
	private int nProcesos=1;
	
	private boolean useTimeOut=false;
	private boolean reduceExecutionsBMS=true;
	private boolean storeTimes=false;
	/**
	 * The default Integer.MAX_VALUE is written to data.conf as 2147483647 and read back with
	 * Integer.parseInt.
	 */
	private int nComparisons=Integer.MAX_VALUE;
		
	private boolean scanFiles=true;
	private boolean scanSockets=true;
	
	public boolean isScanFile(){
		return this.scanFiles;
	}
	
	public void setScanFiles(boolean sf){
		this.scanFiles=sf;
	}
	
	public boolean isScanSockets(){
		return this.scanSockets;
	}
	
	public void setScanSockets(boolean ss){
		this.scanSockets=ss;
	}
	
	public boolean isStopExecutions(){
		return this.stopExecutions;
	}
	
	public void setStopExecutions(boolean st){
		this.stopExecutions=st;
	}
	
	public int getNProcesos(){
		return this.nProcesos;
	}
	
	public void setNProcesos(int n){
		this.nProcesos=n;
	}
	
	public boolean getCostInstrumentation(){
		return this.costInstrumentation;
	}
	
	public void setCostInstrumentation(boolean ci){
		this.costInstrumentation=ci;
	}
	
	public int getMutationKind(){
		return this.muationKind;
	}
	
	public void setMutationKind(int nmk){
		this.muationKind=nmk;
	}
	
	private boolean byteCodeModificationInRuntime=true;
	/**
	 * Several groups of integer codes follow. Most groups restart at 0, and the last one starts at
	 * 1. Values therefore overlap between groups, and an int field means something only with the
	 * group its caller uses.
	 */
	public static final int VERSIONORIENTED=0;
	public static final int FULLTESTING=1;
	public static final int TESTCASEORIENTED=2;
	public static final int BADMETHODSDETECTOR=3;
	public static final int BYTECODEMODIFICATIONINRUNTIME=4;
	
	public static final int MANUALORDER=0;
	public static final int SVOMAX=1;
	public static final int SVOMIN=2;
	public static final int SGRCVMAX=3;
	public static final int SGRCVMIN=4;
	public static final int SGNRCVMAX=5;
	public static final int SGNRCVMIN=6;
	public static final int SGRRMAX=7;
	public static final int SGRRMIN=8;
	public static final int SGNRRMAX=9;
	public static final int SGNRRMIN=10;
	public static final int DRVOMAX=11;
	public static final int DRVOMIN=12;
	public static final int DRTCOMAX=13;
	public static final int DRTCOMIN=14;
	public static final int DNRVOMAX=15;
	public static final int DNRVOMIN=16;
	
	public static final int POINTCUT=0;
	public static final int UNIFORM=1;
	public static final int CUTANDSPLIDE=2;
	
	public static final int REPLACEMINIMAL=0;
	public static final int REPLACESIMILAR=1;
	public static final int REPLACERANDOM=2;
	
	
	public static final int INITPOPULATIONRANDOM=0;
	public static final int INITPOPULATIONEACHCHOICE=1;
	
	
	public static final int MAXIMUM=1;
	public static final int MINIMUM=2;
	public static final int RANDOM=3;
	
	/**
	 * Starts at 0, which equals MANUALORDER. It is never saved to data.conf and is ignored by
	 * equals and hashCode.
	 */
	private int sortingAlgorithm;
	
	public boolean isByteCodeModificationInRuntime(){
		return byteCodeModificationInRuntime;
	}
	
	public void setByteCodeModificationInRuntime(boolean byteCodeModificationInRuntime){
		this.byteCodeModificationInRuntime=byteCodeModificationInRuntime;
	}
	
	public boolean isLocalExecution(){
		return localExecution;
	}
	
	public void setLocalExecution(boolean localExecution){
		this.localExecution=localExecution;
	}
	
	public String getIpLocal() {
		return ipLocal;
	}

	public void setIpLocal(String ipLocal) {
		this.ipLocal = ipLocal;
	}

	public String getIpServer() {
		return ipServer;
	}

	public void setIpServer(String ipServer) {
		this.ipServer = ipServer;
	}

	public int getPortLocal() {
		return portLocal;
	}

	public void setPortLocal(int portLocal) {
		this.portLocal = portLocal;
	}

	public int getPortServer() {
		return portServer;
	}

	public void setPortServer(int portServer) {
		this.portServer = portServer;
	}

	public int getComparationMode(){
		return comparationMode;
	}
	
	public void setComparationMode(int compM){
		comparationMode=compM;
	}
	
	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public long getWaitTime() {
		return waitTime;
	}

	public void setWaitTime(long waitTime) {
		this.waitTime = waitTime;
	}

	public String getVersionFolder() {
		return versionFolder;
	}

	/**
	 * Turns backslashes into slashes and adds a trailing slash, so "c:\dominio" becomes
	 * "c:/dominio/". It then creates the directory with mkdir, which makes only the last level and
	 * returns false without throwing when a parent is missing. A null argument throws
	 * NullPointerException.
	 */
	public void setVersionFolder(String versionFolder) {
		versionFolder=versionFolder.replace("\\", "/");
		if(!versionFolder.endsWith("/"))
			versionFolder+="/";
		this.versionFolder = versionFolder;
		File f=new File(versionFolder);
		if(!f.exists())
			f.mkdir();
	}

	public String getTestFolder() {
		return testFolder;
	}

	/**
	 * Normalizes the path the same way as setVersionFolder but does not create the directory.
	 */
	public void setTestFolder(String testFolder) {
		testFolder=testFolder.replace("\\", "/");
		if(!testFolder.endsWith("/"))
			testFolder+="/";
		this.testFolder = testFolder;
	}

	/**
	 * Normalizes the path like the other folder setters and, like setVersionFolder, creates the
	 * last directory level if it is absent.
	 */
	public void setCapturedTestFolder(String ct){
		ct=ct.replace("\\", "/");
		if(!ct.endsWith("/"))
			ct+="/";
		this.capturedTestsFolder=ct;
		File f=new File(ct);
		if(!f.exists())
			f.mkdir();
	}
	
	public String getCapturedTestFolder(){
		return this.capturedTestsFolder;
	}
	
	public boolean getUseTimeOut(){
		return this.useTimeOut;
	}
	
	public void setUseTimeOut(boolean useTO){
		this.useTimeOut=useTO;
	}
	
	public boolean getReduceExecutionsBMS(){
		return this.reduceExecutionsBMS;
	}
	
	public void setReduceExecutionsBMS(boolean re){
		this.reduceExecutionsBMS=re;
	}
	
	public boolean getStoreTimes(){
		return this.storeTimes;
	}
	
	public void setStoreTimes(boolean st){
		this.storeTimes=st;
	}
	
	public int getNComparisons(){
		return this.nComparisons;
	}
	
	public void setNConparisons(int n){
		this.nComparisons=n;
	}
	
	/**
	 * Applies all 22 values through the setters, so folder normalization and directory creation
	 * take place before anything is written. It then overwrites ./data.conf, which is resolved
	 * against the working directory. Adding a persisted setting means adding it at the same
	 * position here, in the default-writing branch of loadConfiguration, and in its reader.
	 */
	public void setConfiguration(String vf, String tf, long waitT, int depth, int comparationMode, boolean localExecution, String ipLocal, int portLocal, String ipServer, int portServer, boolean bcmir, String capturedTestsFolder, int mutationKind, boolean costInstrumentation, int nProcesos, boolean stopExe, boolean useTO, boolean re, boolean st, int nComp, boolean scanfiles, boolean scansockets) throws IOException{
		setVersionFolder(vf);
		setTestFolder(tf);
		setWaitTime(waitT);
		setDepth(depth);
		setComparationMode(comparationMode);
		setLocalExecution(localExecution);
		setIpLocal(ipLocal);
		setPortLocal(portLocal);
		setIpServer(ipServer);
		setPortServer(portServer);
		setByteCodeModificationInRuntime(bcmir);
		setCapturedTestFolder(capturedTestsFolder);
		setMutationKind(mutationKind);
		setCostInstrumentation(costInstrumentation);
		setNProcesos(nProcesos);
		setStopExecutions(stopExe);
		setUseTimeOut(useTO);
		setReduceExecutionsBMS(re);
		setStoreTimes(st);
		setNConparisons(nComp);
		setScanFiles(scanfiles);
		setScanSockets(scansockets);
		
		
		// createNewFile does nothing when the file already exists. FileWriter truncates the file
		// anyway, so old lines never survive a save.
		File f2=new File("./data.conf");
		f2.createNewFile();
		FileWriter fw=new FileWriter(f2);
		fw.write(versionFolder+"\n");fw.write(testFolder+"\n");fw.write(waitTime+"\n");fw.write(this.depth+"\n");fw.write(this.comparationMode+"\n");fw.write(this.localExecution+"\n");fw.write(this.ipLocal+"\n");fw.write(this.portLocal+"\n");fw.write(this.ipServer+"\n");fw.write(this.portServer+"\n");fw.write(byteCodeModificationInRuntime+"\n");
		fw.write(this.capturedTestsFolder+"\n"); fw.write(muationKind+"\n");fw.write(this.costInstrumentation+"\n");fw.write(this.nProcesos+"\n");fw.write(this.stopExecutions+"\n");fw.write(this.useTimeOut+"\n");fw.write(reduceExecutionsBMS+"\n"); fw.write(this.storeTimes+"\n");fw.write(this.nComparisons+"\n");fw.write(this.scanFiles+"\n");fw.write(this.scanSockets+"\n");
		fw.close();
	}
	
	/**
	 * When data.conf is absent, it writes the current field values, which are the defaults on a
	 * fresh object. Otherwise it reads the file back into the fields. Either way it ends by
	 * ensuring the version folder exists.
	 */
	public void loadConfiguration() throws IOException{
		File f2=new File("./data.conf");
		if(!f2.exists()){
			f2.createNewFile();
			FileWriter fw=new FileWriter(f2);
			// Values are written here without passing through the setters. The default
			// "c:/dominio" is therefore stored without a trailing slash, and the slash is added
			// when the file is next read.
			fw.write(versionFolder+"\n");fw.write(testFolder+"\n");fw.write(waitTime+"\n");
			fw.write(depth+"\n");fw.write(comparationMode+"\n");fw.write(localExecution+"\n");fw.write(ipLocal+"\n");
			fw.write(portLocal+"\n");fw.write(ipServer+"\n");fw.write(portServer+"\n");fw.write(byteCodeModificationInRuntime+"\n"); fw.write(capturedTestsFolder+"\n"); fw.write(this.muationKind+"\n");
			fw.write(this.costInstrumentation+"\n");fw.write(this.nProcesos+"\n");fw.write(this.stopExecutions+"\n");fw.write(this.useTimeOut+"\n"); fw.write(this.reduceExecutionsBMS+"\n");
			fw.write(this.storeTimes+"\n");fw.write(this.nComparisons+"\n");fw.write(this.scanFiles+"\n");fw.write(this.scanSockets+"\n");
			fw.close();
			
		}else{
			FileReader fr=new FileReader(f2);
			BufferedReader br=new BufferedReader(fr);
			// Reads lines in the same order as setConfiguration writes them. waitTime, depth and
			// comparationMode are assigned directly, which matches their plain setters.
			// Boolean.parseBoolean turns a missing line (null) into false without throwing. As a
			// result, a file of 21 or 20 lines loads silently with the missing scan switches set
			// to false. With 19 lines, Integer.parseInt(null) throws on the comparisons line.
			try{
				setVersionFolder(br.readLine());
				setTestFolder(br.readLine());
				waitTime=Long.parseLong((br.readLine()));
				depth=Integer.parseInt(br.readLine());
				comparationMode=Integer.parseInt(br.readLine());
				setLocalExecution(Boolean.parseBoolean(br.readLine()));
				setIpLocal(br.readLine());setPortLocal(Integer.parseInt(br.readLine()));
				setIpServer(br.readLine());setPortServer(Integer.parseInt(br.readLine()));
				setByteCodeModificationInRuntime(Boolean.parseBoolean(br.readLine()));
				setCapturedTestFolder(br.readLine());
				setMutationKind(Integer.parseInt(br.readLine()));setCostInstrumentation(Boolean.parseBoolean(br.readLine()));
				setNProcesos(Integer.parseInt(br.readLine()));setStopExecutions(Boolean.parseBoolean(br.readLine()));
				setUseTimeOut(Boolean.parseBoolean(br.readLine())); setReduceExecutionsBMS(Boolean.parseBoolean(br.readLine()));
				setStoreTimes(Boolean.parseBoolean(br.readLine()));
				setNConparisons(Integer.parseInt(br.readLine()));
				setScanFiles(Boolean.parseBoolean(br.readLine()));
				setScanSockets(Boolean.parseBoolean(br.readLine()));
			}
			catch(Exception e){
				JOptionPane.showMessageDialog(null, "An error ocurred when the configuration values were read (posibly because the configuration file is corrupted). Please, configure the tool again in order to fix it.");
			}
			// Closing the FileReader releases the file that the BufferedReader wraps. This runs
			// only when the try block completed or its exception was caught.
			fr.close();
		}
		// Needed for the branch that just created the file, because that branch writes the fields
		// without calling setVersionFolder, which is what creates the directory.
		File f=new File(versionFolder);
		if(!f.exists())
			f.mkdir();
	}

	/**
	 * Keys are the test class name, an underscore, and the test case name. For example, "FooTest"
	 * and "testBar" are stored under "FooTest_testBar".
	 */
	private Hashtable<String,Vector<String>> badMethods=new Hashtable<String, Vector<String>>();
	
	/**
	 * These four flags live only in memory. setConfiguration and loadConfiguration never touch
	 * them, and equals and hashCode ignore them.
	 */
	private boolean capturedTests=false;
	
	private boolean manualExecution=false;
	
	private boolean consoleActivated=true;
	
	private boolean createOracleSugerences=false;
	
	public void setCreateOracleSugerences(boolean cos){
		createOracleSugerences=cos;
	}
	
	public boolean getCreateOracleSugerences(){
		return createOracleSugerences;
	}
	/**
	 * Returns the live table, so changes made through it show up in this object. Setting the table
	 * to null makes clearBadMethods, getBadMethods and setBadMethods throw NullPointerException,
	 * while equals, hashCode and toString handle null.
	 */
	public Hashtable<String,Vector<String>> getBadMethodTable(){
		return badMethods;
	}
	
	public void setBadMethodTable(Hashtable<String, Vector<String>> tabla){
		this.badMethods=tabla;
	}
	
	public void clearBadMethods(){
		badMethods.clear();
	}
	
	/**
	 * With no entry, it returns a new empty Vector that is not put into the table, so adding to it
	 * records nothing. A stored Vector is returned as the same object, so edits to it change the
	 * table.
	 */
	public Vector<String> getBadMethods(String testClassname, String testCaseName){
		Vector<String> retorno=badMethods.get(testClassname+"_"+testCaseName);
		if(retorno==null)
			retorno=new Vector<String>();
		return retorno;
	}
	
	/**
	 * Replaces any vector already stored for the same class and case pair. Hashtable rejects a
	 * null vector with NullPointerException.
	 */
	public void setBadMethods(String testClassName, String testCaseName, Vector<String> badMethods){
		this.badMethods.put(testClassName+"_"+testCaseName, badMethods);
	}
	
	private String classPath;
	
	public String getClassPath() {
		return classPath;
	}

	public void setClassPath(String classPath) {
		this.classPath = classPath;
	}
	
	/**
	 * The array is kept by reference, so later changes by the caller to its elements also change
	 * what equals, hashCode and toString see.
	 */
	private String[] versiones;
	
	public String[] getVersiones(){
		return versiones;
	}
	
	public void setVersiones(String[] versiones){
		this.versiones=versiones;
	}
	
	private TestSystem ts;
	
	public TestSystem getTs() {
		return ts;
	}

	public void setTs(TestSystem ts) {
		this.ts = ts;
	}

	private int runStyle;
	
	public int getRunStyle() {
		return runStyle;
	}

	public void setRunStyle(int runStyle) {
		this.runStyle = runStyle;
	}

	public boolean isCapturedTest() {
		return capturedTests;
	}

	public void setCapturedTest(boolean t) {
		this.capturedTests = t;
	}

	public void setConsoleAvtivated(boolean ca){
		consoleActivated=ca;
	}
	
	public boolean getConsoleAvtivated(){
		return consoleActivated;
	}
	
	public void setManualExecution(boolean b){
		manualExecution=b;
	}
	
	public boolean getManualExecution(){
		return manualExecution;	
	}

	public void setSortingAlgorithm(int alg){
		sortingAlgorithm=alg;
	}
	
	public int getSortingAlgorithm(){
		return sortingAlgorithm;
	}

	private GeneratedMutantsResults gmr;

	public GeneratedMutantsResults getGmr() {
		return gmr;
	}

	public void setGmr(GeneratedMutantsResults gmr) {
		this.gmr = gmr;
	}
	
	private boolean executeAllVerisons=false;
	
	public boolean isExecuteAllVerisons() {
		return executeAllVerisons;
	}

	public void setExecuteAllVerisons(boolean executeAllVerisons) {
		this.executeAllVerisons = executeAllVerisons;
	}
	
	/**
	 * Uses the same field subset as equals, which keeps the two consistent. waitTime, the mutation
	 * kind, the process count, the sorting algorithm and the boolean switches outside that subset
	 * do not affect the result. 1231 and 1237 are the values Boolean.hashCode gives for true and
	 * false.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((badMethods == null) ? 0 : badMethods.hashCode());
		result = prime * result + (byteCodeModificationInRuntime ? 1231 : 1237);
		result = prime
				* result
				+ ((capturedTestsFolder == null) ? 0 : capturedTestsFolder
						.hashCode());
		result = prime * result
				+ ((classPath == null) ? 0 : classPath.hashCode());
		result = prime * result + comparationMode;
		result = prime * result + depth;
		result = prime * result + ((gmr == null) ? 0 : gmr.hashCode());
		result = prime * result + ((ipLocal == null) ? 0 : ipLocal.hashCode());
		result = prime * result
				+ ((ipServer == null) ? 0 : ipServer.hashCode());
		result = prime * result + (localExecution ? 1231 : 1237);
		result = prime * result + portLocal;
		result = prime * result + portServer;
		result = prime * result + runStyle;
		result = prime * result
				+ ((testFolder == null) ? 0 : testFolder.hashCode());
		result = prime * result + ((ts == null) ? 0 : ts.hashCode());
		result = prime * result
				+ ((versionFolder == null) ? 0 : versionFolder.hashCode());
		result = prime * result + Arrays.hashCode(versiones);
		return result;
	}
	
	/**
	 * Compares exact runtime classes with getClass, so an instance of a subclass is never equal to
	 * a plain Configuration. Two objects that differ only in fields left out of this method still
	 * compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Configuration other = (Configuration) obj;
		if (badMethods == null) {
			if (other.badMethods != null)
				return false;
		} else if (!badMethods.equals(other.badMethods))
			return false;
		if (byteCodeModificationInRuntime != other.byteCodeModificationInRuntime)
			return false;
		if (capturedTestsFolder == null) {
			if (other.capturedTestsFolder != null)
				return false;
		} else if (!capturedTestsFolder.equals(other.capturedTestsFolder))
			return false;
		if (classPath == null) {
			if (other.classPath != null)
				return false;
		} else if (!classPath.equals(other.classPath))
			return false;
		if (comparationMode != other.comparationMode)
			return false;
		if (depth != other.depth)
			return false;
		if (gmr == null) {
			if (other.gmr != null)
				return false;
		} else if (!gmr.equals(other.gmr))
			return false;
		if (ipLocal == null) {
			if (other.ipLocal != null)
				return false;
		} else if (!ipLocal.equals(other.ipLocal))
			return false;
		if (ipServer == null) {
			if (other.ipServer != null)
				return false;
		} else if (!ipServer.equals(other.ipServer))
			return false;
		if (localExecution != other.localExecution)
			return false;
		if (portLocal != other.portLocal)
			return false;
		if (portServer != other.portServer)
			return false;
		if (runStyle != other.runStyle)
			return false;
		if (testFolder == null) {
			if (other.testFolder != null)
				return false;
		} else if (!testFolder.equals(other.testFolder))
			return false;
		if (ts == null) {
			if (other.ts != null)
				return false;
		} else if (!ts.equals(other.ts))
			return false;
		if (versionFolder == null) {
			if (other.versionFolder != null)
				return false;
		} else if (!versionFolder.equals(other.versionFolder))
			return false;
		// Arrays.equals compares element by element and treats two null arrays as equal.
		if (!Arrays.equals(versiones, other.versiones))
			return false;
		return true;
	}

	/**
	 * Produces a newline-separated subset of fields that does not follow the data.conf layout, so
	 * its output cannot be read back by loadConfiguration. Lines for a null badMethods, ts or
	 * versiones are left out entirely, so the line count varies. A null String field prints as
	 * "null".
	 */
	@Override
	public String toString(){
		String ret="";
		
		ret+=classPath+"\n";
		ret+=ipLocal+"\n";
		ret+=ipServer+"\n";
		ret+=testFolder+"\n";
		ret+=versionFolder+"\n";
		if(badMethods!=null)
			ret+= badMethods.toString()+"\n";
		ret+=comparationMode+"\n";
		ret+=depth+"\n";
		ret+=localExecution+"\n";
		ret+=portLocal+"\n";
		ret+=portServer+"\n";
		ret+=runStyle+"\n";
		if(ts!=null)
			ret+=ts.toString()+"\n";
		if(versiones!=null)
			ret+=Arrays.toString(versiones)+"\n";
		ret+=capturedTestsFolder+"\n";
		
		return ret;
	}
	
	/**
	 * Kept only in memory: it is not saved to data.conf and is not part of equals or hashCode.
	 */
	private boolean isSpecialHOM=false;
	
	public void setIsSpecialHOM(boolean isSpecialHom){
		this.isSpecialHOM=isSpecialHom;
	}
	
	public boolean isIsSpecialHOM(){
		return this.isSpecialHOM;
	}

	/**
	 * Like isSpecialHOM, this flag is kept only in memory and is ignored by equals and hashCode.
	 */
	private boolean isFixOrder=false;
	
	public void setIsFixOrder(boolean isFixOrder){
		this.isFixOrder=isFixOrder;
	}
	
	public boolean isIsFixOrder(){
		return this.isFixOrder;
	}

}
