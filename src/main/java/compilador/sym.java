package compilador;

/**
 * Constantes de los símbolos del analizador de las órdenes de configuración.
 */

public class sym {
	
    // -------------------- Op_Code de control de flujo  ------------------------
    public final static int EOF						= 0;
    /**
     * EOF and error take 0 and 1, so every other code starts at 2 and none may reuse those two
     * values.
     */
    public final static int error					= 1;
    /**
     * Op codes run from 2 to 10, each value distinct, and GENEREATEMUTANTS is the name to use as
     * it is spelled.
     */
    public final static int CONFIGURE				= 2; // palabra reservada para especificar el Op_Code
    public final static int SETCLASSPATH			= 3; // palabra reservada para especificar el Op_Code
    public final static int CLEAN					= 4; // palabra reservada para especificar el Op_Code
    public final static int GENEREATEMUTANTS		= 5; // palabra reservada para especificar el Op_Code
   	public final static int MOUNTVERSIONS			= 6; // palabra reservada para especificar el Op_Code
	public final static int LOAD					= 7; // palabra reservada para especificar el Op_Code
	public final static int EXECORIGINAL			= 8; // palabra reservada para especificar el Op_Code
    public final static int EXECMUTANTS				= 9; // palabra reservada para especificar el Op_Code
    public final static int RESETTESTS				=10; // palabra reservada para especificar el Op_Code

    
    // ------------------- Palabras_Reservadas del lenguaje --------------------------
   
    public final static int VERSIONFOLDER_OP		=11; // palabra reservada para especificar la carpeta de trabajo
    /**
     * Option keywords occupy the contiguous range 11 to 68; a code shared with any other constant
     * here would make two symbols indistinguishable.
     */
    public final static int TESTCLASSPATH_OP		=12; // palabra reservada para especificar el directorio de los tests
    public final static int USETIMEOUT_OP			=13; // palabra reservada para especificar si se usa time out
    public final static int TIMEOUT_OP				=14; //palabra reservada para definir el time out
    public final static int COMPARISONMODE_OP 		=15; //palabra reservada para definir el modo de comparacion
    public final static int DEEP_OP					=16; //palabra reservada para definir si la comparacion es profunda o no
    public final static int LOCALEXEC_OP			=17; //palabra reservada para definir si la ejecucion es local o remota
	public final static int LOCALIP_OP				=18; //palabra reservada para definir la IP en ejecución local
	public final static int LOCALPORT_OP			=19; //palabra reservada para definir el puerto de escucha de las respuestas
	public final static int SERVERIP_OP				=20; //palabra reservada para definir la IP del servidor
	public final static int SERVERPORT_OP			=21;//palabra reservada para definir el puerto de escucha del servidor
	public final static int CAPTUREDTESTFOLDER_OP	=22;
	public final static int KINDOFMUTATION_OP		=23; //palabra para definir el tipo de mutación
	public final static int NCOMPARISONS_OP			=24; //palabra para definir el número de comparaciones entre versiones en FOM
	public final static int EXECUTIONCOST_OP		=25;// palabra para definir si se calcula o no el coste de ejecución de los casos de prueba
	public final static int REDUCEMUTANTSCHEMA_OP	=26; // palabra reservada para esecificar que se debe realizar esquema de reducción de mutantes en la generación
	public final static int PARALLELPROCESSES_OP	=27; // palabra reservada para definir el número de ejecuciones en paralelo
	public final static int STOPEXECUTION_OP		=28; // palabra reservada para definir si se para la ejecución al primer fallo
	public final static int STORETIMES_OP			=29; // palabra reservada para definir si se almacenan los tiempos de ejecución de los casos
	public final static int PATH_OP					=30; // palabra reservada para definir un path
	public final static int PATHTM_OP				=31; //palabra reservada para definir un path de TestManager
	public final static int CLASSR_OP				=32;
	public final static int METHODR_OP				=33;
	public final static int PKR_OP					=34;
	public final static int OP_OP					=35;
	public final static int ALLOP_OP				=36;
	public final static int ALG_OP					=37;
	public final static int BO_OP					=38;
	public final static int BC_OP					=39;
	public final static int BM_OP					=40;
	public final static int ORDER_OP				=41;
	public final static int REDUCTION_OP			=42;
	public final static int SUITER_OP				=43;
	public final static int CASER_OP				=44;
	public final static int STILE_OP					=45;
	public final static int MUTANTR_OP				=46;
	public final static int TESTORDER_OP			=47;
	public final static int TESTORDERALG_OP			=48;
	public final static int SKINDHOMS_OP			=49;
	public final static int TIMELIMIT_OP			=50;
	public final static int POPUSIZE_OP				=51;
	public final static int POOLSIZE_OP				=52;
	public final static int ORDERINIPOPU_OP			=53;
	public final static int GPROB_OP				=54;
	public final static int CPROB_OP				=55;
	public final static int FIXORDER_OP				=56;
	public final static int CROSSMETHOD_OP			=57;
	public final static int REPLACEMETHOD_OP		=58;
	public final static int INITPOPUMETHOD_OP		=59;
	public final static int DATABASE_OP	 			=60;
	public final static int SESSIONSPATHS_OP 		=61;
	public final static int SESSIONSAVE_OP 			=62;
	public final static int SESSIONSAVET_OP 		=63;
	public final static int KINDHOM_OP	 			=64;
	public final static int OPHOM_OP	 			=65;
	public final static int SAVEKCP_OP	 			=66;
	public final static int SCANF_OP	 			=67;
	/**
	 * This is the last keyword code. Terminals continue from 69 with no gap, so inserting a
	 * keyword here means renumbering every terminal below.
	 */
	public final static int SCANS_OP	 			=68;
	// ------------------ Terminales del lenguaje ---------------------------
    public final static int PATH 					= 69;
    /**
     * Terminals occupy 69 to 87, following the keywords without overlap.
     */
    public final static int JAVAIDENTIFIER			= 70;
    public final static int COMPARISONMETHOD		= 71; // palabra reservada para definir el método de comparación
    public final static int IP						= 72;
    public final static int KINDOFMUTATION			= 73;
    public final static int FWMCOMPARISONS			= 74;
    public final static int MUTATIONOPERATOR		= 75;
    public final static int ALGORITMO				= 76;
    public final static int STILE					= 77;
    public final static int IDMUTANT				= 78;
    public final static int ORDERALGORITMO			= 79;
    public final static int CROSSMETHOD				= 80;
    public final static int REPLACEMETHOD			= 81;
    public final static int INITPOPUMETHOD			= 82;
    public final static int KINDHOM					= 83; //palabra reservada para definir el tipo de HOM a generar
    public final static int OPHOM					= 84; //palabra reservada para definir el las alternativas de generar mutantes HOM en los operadores
    public final static int BOOLEANO				= 85;
    public final static int NUMBER					= 86;
    /**
     * 87 is the highest code, so a new symbol appended after it takes 88 and leaves every existing
     * value unchanged.
     */
    public final static int NUMBERUNOCIEN			= 87;

}
