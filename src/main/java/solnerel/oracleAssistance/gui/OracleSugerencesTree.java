/*
 * Builds a Swing tree of oracle suggestions from a table of test-case suggestions and shows it in
 * a scroll pane that fills the panel. The constructor runs cargarTests first, which creates the
 * model, then creates the JTree on that model. cargarTests nests, under each test, its calls by
 * ascending position, each with groups for changed objects, called object, return value,
 * arguments, local variables and exceptions. cargaValor fills in the detail under each value and
 * recurses into array positions and object fields; its result decides whether a position or field
 * node is attached at all.
 */
package solnerel.oracleAssistance.gui;

import solnerel.oracleAssistance.dominio.compararArboles.FieldSugerenceT;
import solnerel.oracleAssistance.dominio.compararArboles.LlamadaSugerenceT;
import solnerel.oracleAssistance.dominio.compararArboles.TestCaseSugerenceT;
import solnerel.oracleAssistance.dominio.compararArboles.ValorBasicoT;
import solnerel.oracleAssistance.dominio.compararArboles.ValorExceptionT;
import solnerel.oracleAssistance.dominio.compararArboles.ValorObjetoT;
import solnerel.oracleAssistance.dominio.compararArboles.ValorReference;
import solnerel.oracleAssistance.dominio.compararArboles.ValorT;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class OracleSugerencesTree extends JPanel{

	private static final long serialVersionUID = 1L;
	private DefaultTreeModel tmodel;
	/**
	 * Suggestions keyed by a string; only the values are shown, in Hashtable iteration order, so
	 * tests are not sorted.
	 */
	private Hashtable<String, TestCaseSugerenceT> tests;
	
	public OracleSugerencesTree(Hashtable<String, TestCaseSugerenceT> tests) {
		this.tests=tests;
		// Must run before the JTree is created below, since it is what assigns tmodel.
		cargarTests();
	    GridBagLayout gridBagLayout = new GridBagLayout();
	    setLayout(gridBagLayout);
	    
	    JScrollPane scrollPane = new JScrollPane();
	    GridBagConstraints gbc_scrollPane = new GridBagConstraints();
	    gbc_scrollPane.insets = new Insets(5, 5, 5, 5);
	    gbc_scrollPane.weighty = 1.0;
	    gbc_scrollPane.weightx = 1.0;
	    gbc_scrollPane.fill = GridBagConstraints.BOTH;
	    gbc_scrollPane.gridx = 0;
	    gbc_scrollPane.gridy = 0;
	    add(scrollPane, gbc_scrollPane);
		
	    // The tree keeps this model; calling cargarTests again later builds a new model that this
	    // tree does not show.
	    JTree tree = new JTree(tmodel);
	    scrollPane.setViewportView(tree);
	}

	 public  void   cargarTests(){
		 DefaultMutableTreeNode root = new DefaultMutableTreeNode("Oracle Sugerences");
		 tmodel = new DefaultTreeModel(root);
		 for(TestCaseSugerenceT t: tests.values()){
			 DefaultMutableTreeNode test = new DefaultMutableTreeNode(t.getName());
		     root.add(test);
			 // Call positions are copied into a TreeSet so calls appear in ascending position
			 // order, e.g. 3 before 10, whatever the map order.
			 TreeSet<Integer> keys=new TreeSet<Integer>();
			 keys.addAll(t.getLlamadasPos().keySet());
			 for(Integer llK:keys){
				 LlamadaSugerenceT ll=t.getLlamadaPos(llK);
				 DefaultMutableTreeNode llamada = new DefaultMutableTreeNode(ll.getLlamada());
			     test.add(llamada);
	
			     DefaultMutableTreeNode objetos = new DefaultMutableTreeNode("Objetos con cambios");
			     llamada.add(objetos);
			     // Every changed object of the call is listed, and the same table is passed to
			     // each cargaValor call.
			     Hashtable<String, ValorObjetoT> objetoss=ll.getObjetos();
			     for(ValorObjetoT vo:objetoss.values()){
			    	 DefaultMutableTreeNode objetoid = new DefaultMutableTreeNode(new StringBuilder("Object : ").append(vo.getTipo()).toString());
			    	 objetos.add(objetoid);
			    	 cargaValor(vo,objetoid,ll.getObjetos());
			     }
			     
			     if(ll.getObjeto()!=null){
				     DefaultMutableTreeNode objeto = new DefaultMutableTreeNode(new StringBuilder("Called objeto : ").append(ll.getObjeto().getTipo()).toString());
				     llamada.add(objeto);
				     cargaValor(ll.getObjeto(),objeto,ll.getObjetos());
			     }
			     
			     if(ll.getRetorno()!=null){
				     DefaultMutableTreeNode objeto = new DefaultMutableTreeNode(new StringBuilder("Return value : ").append(ll.getRetorno().getTipo()).toString());
				     llamada.add(objeto);
				     cargaValor(ll.getRetorno(),objeto,ll.getObjetos());
			     }
			     
			     // Each group node is added only when it has entries; argument positions are
			     // sorted, while locals and exceptions follow their map order.
			     if(ll.getArgs().size()>0){
			    	 DefaultMutableTreeNode args = new DefaultMutableTreeNode("Arguments");
				     llamada.add(args);
				     TreeSet<Integer> argsKeys=new TreeSet<Integer>();
				     argsKeys.addAll(ll.getArgs().keySet());
				     for(Integer posV:argsKeys){
				    	 DefaultMutableTreeNode objeto = new DefaultMutableTreeNode(new StringBuilder("Argument ").append(posV).append(" : ").append(ll.getArgs().get(posV).getTipo()).toString());
					     args.add(objeto);
					     cargaValor(ll.getArgs().get(posV),objeto,ll.getObjetos());
				     }
			     }
			     
			     if(ll.getLocales().size()>0){
			    	 DefaultMutableTreeNode args = new DefaultMutableTreeNode("Local varibles");
				     llamada.add(args);
				     for(String posV:ll.getLocales().keySet()){
				    	 DefaultMutableTreeNode objeto = new DefaultMutableTreeNode(new StringBuilder("Local variable ").append(posV).append(" : ").append(ll.getLocales().get(posV).getTipo()).toString());
					     args.add(objeto);
					     cargaValor(ll.getLocales().get(posV),objeto,ll.getObjetos());
				     }
			     }
			     if(ll.getExcepcions().size()>0){
			    	 DefaultMutableTreeNode args = new DefaultMutableTreeNode("Exceptions");
				     llamada.add(args);
				     for(String posV:ll.getExcepcions().keySet()){
				    	 DefaultMutableTreeNode objeto = new DefaultMutableTreeNode(new StringBuilder("Exception ").append(posV).toString());
					     args.add(objeto);
					     cargaValor(ll.getExcepcions().get(posV),objeto,ll.getObjetos());
				     }
			     }
			 }
		 }
	 }


	/**
	 * Picks the null-check message from whether the value was null in the original system.
	 */
	private String getMensageNulidad(boolean orinull) {
		String msg="";
		if(orinull){
			msg="Ckeck null. Original was null";
		}
		else{
			msg="Ckeck null. Original was not null";
		}
		return msg;
	}
	
	/**
	 * Same pattern for arrays: the message says whether the original matrix was empty.
	 */
	private String getMensageMatrizVacía(boolean orinull) {
		String msg="";
		if(orinull){
			msg="Matrix conten. The orginal matrix was empty";
		}
		else{
			msg="Matrix conten. The orginal matrix was not empty";
		}
		return msg;
	}
	
	
	/**
	 * Adds a node labelled mutantes under padre with one child per mutant id; the node is added
	 * even when the vector is empty.
	 */
	private void addMutants(Vector<String> mutants, DefaultMutableTreeNode padre) {
		DefaultMutableTreeNode mutantsN = new DefaultMutableTreeNode("mutantes");
	    padre.add(mutantsN);
	    for(String m:mutants){
	    	DefaultMutableTreeNode mut = new DefaultMutableTreeNode(m);
	    	mutantsN.add(mut);
	    }
	}

	/**
	 * 
	 * @param v Valor de la variable a añadir al árbol
	 * @param padre
	 * @return false si el valor es una referencia, true en otro caso
	 */
	private boolean cargaValor(ValorT v, DefaultMutableTreeNode padre,Hashtable<String, ValorObjetoT> objetos) {
		// The result starts true and only the reference branch sets it false; in the object branch
		// hijoPuesto can only set it to true again, so basic, exception and object values all
		// report true.
		boolean retorno=true;
		if(v instanceof ValorBasicoT){
			 boolean nul=v.isNulidad();
	    	 String valor=((ValorBasicoT)v).getValor();
	    	 // Basic values get a null-check node when nullity differs and a value node when the
	    	 // value differs, then the mutants node.
	    	 if(nul){
	    		 boolean onul=v.isNulidadOriginal();
	    		 DefaultMutableTreeNode nullN = new DefaultMutableTreeNode(getMensageNulidad(onul));
			     padre.add(nullN);
	    	 }
	    	 
	    	 if(((ValorBasicoT) v).isDifferenciaValor()){
	    		 DefaultMutableTreeNode valueN = new DefaultMutableTreeNode(new StringBuilder("value: ").append(valor).toString());
			     padre.add(valueN);
	    	 }
	    	 addMutants(v.getIdsM(),padre);
		}
		else if(v instanceof ValorExceptionT){
			ValorExceptionT ve=(ValorExceptionT)v;
			String tipo=v.getTipo();
			DefaultMutableTreeNode tipoN = new DefaultMutableTreeNode(new StringBuilder("Exception type: ").append(tipo).toString());
		    padre.add(tipoN);
		    // Each exception message becomes a child of the messages node.
		    DefaultMutableTreeNode valueN = new DefaultMutableTreeNode("messages: ");
		    padre.add(valueN);
		    for(String mensaje:ve.getMensajes()){
		    	DefaultMutableTreeNode valueNM = new DefaultMutableTreeNode(mensaje);
			    valueN.add(valueNM);
		    }
		    addMutants(v.getIdsM(),padre);
		}
		else if(v instanceof ValorReference){
			// A reference gets no child nodes here; the false result lets callers leave its
			// position or field node out unless a nullity message is attached.
			retorno=false;
		}
		else{
			boolean hijoPuesto=false;
			 ValorObjetoT vo=(ValorObjetoT)v;
			 boolean nul=v.isNulidad();
			 // The object id node is always added, before any of the checks.
			 DefaultMutableTreeNode idoN = new DefaultMutableTreeNode(new StringBuilder("idObject: ").append(vo.getIdObjeto()).toString());
		     padre.add(idoN);
		     // Type, emptiness and nullity are checked separately and each adds its own mutants
		     // node, so an object with several of these flags shows several mutantes nodes.
		     if(vo.isTipoDiferente()){
		    	 DefaultMutableTreeNode nullN = new DefaultMutableTreeNode("check the type");
			     padre.add(nullN);
			     addMutants(v.getIdsM(),padre);
			    hijoPuesto=true;
		     }
		     if(vo.isMatrizVacia()){
		    	 boolean onul=vo.isMatrizVacioOriginal();
		    	 DefaultMutableTreeNode nullN = new DefaultMutableTreeNode(getMensageMatrizVacía(onul));
			     padre.add(nullN);
			     addMutants(v.getIdsM(),padre);
			    hijoPuesto=true;
		     }
			 if(nul){
				 boolean onul=v.isNulidadOriginal();
				 DefaultMutableTreeNode nullN = new DefaultMutableTreeNode(getMensageNulidad(onul));
			     padre.add(nullN);
			     addMutants(v.getIdsM(),padre);
				 hijoPuesto=true;
			 }
			 if(vo.getPosMAtrix().size()>0 || vo.getMatrizNulidad().size()>0){
				boolean puestoPos=false;
				// Positions with a value and positions with only a nullity flag are merged and
				// sorted, e.g. values at 0 and 2 and a flag at 1 give 0, 1, 2.
				TreeSet<Integer> positions=new TreeSet<Integer>();
				positions.addAll(vo.getPosMAtrix().keySet());
				positions.addAll(vo.getMatrizNulidad().keySet());
				for(Integer pos:positions){
					ValorT posO=vo.getPosMatrix(pos);
					Boolean posB=vo.getMatrizNulidad().get(pos);
					DefaultMutableTreeNode mpos = null;
					if(posO==null){
						mpos = new DefaultMutableTreeNode(new StringBuilder("Position ").append(pos).toString());
					}
					else{
						mpos = new DefaultMutableTreeNode(new StringBuilder("Position ").append(pos).append(" : ").append(vo.getPosMatrix(pos.intValue()).getTipo()).toString());
						// The recursive result decides whether this position node is attached to
						// padre.
						puestoPos=cargaValor(vo.getPosMatrix(pos),mpos,objetos);
					}
					// A nullity flag for the position forces the node to be shown, with a message
					// saying whether it was null originally.
					if(posB!=null){
						String msg="";
						if(posB){
							msg="This position was null in the original sistem";
						}
						else{
							msg="This position was not null in the original sistem";
						}
						DefaultMutableTreeNode booleanoTree = new DefaultMutableTreeNode(msg);
					    mpos.add(booleanoTree);
					    puestoPos=true;
					}
					if(puestoPos){
						padre.add(mpos);
						hijoPuesto=true;
					}
				}
			}
			else if(vo.getCampos().size()>0){
				boolean puestoPos=false;
				for(String pos:vo.getCampos().keySet()){
					// Reset for each field, so one shown field does not force the next one to be
					// shown.
					puestoPos=false;
					FieldSugerenceT f=vo.getCampo(pos);
					// Only the part after the last tab is shown, e.g. "a\tb" shows as b; a name
					// without a tab stays whole.
					String[] names=f.getNombre().split("\t");
					String name=names[names.length-1];
					DefaultMutableTreeNode mpos;
					if(f.getValor()!=null){
						mpos= new DefaultMutableTreeNode(new StringBuilder(String.valueOf(name)).append(" : ").append(f.getValor().getTipo()).toString());
					}
					else{
						mpos= new DefaultMutableTreeNode(name);
					}
					
					if(f.getValor()!=null){
						puestoPos=cargaValor(f.getValor(),mpos,objetos);
					}
					// A field nullity difference adds a message and forces the field node to be
					// shown, even when the value is absent or a reference.
					if(f.isNulidad()){
						String msg="";
						if(f.isNulidadOriginal()){
							msg="This field was null in the original sistem";
						}
						else{
							msg="This field was not null in the original sistem";
						}
						DefaultMutableTreeNode booleanoTree = new DefaultMutableTreeNode(msg);
					    mpos.add(booleanoTree);
					    puestoPos=true;
					}
					if(puestoPos){
						padre.add(mpos);
						hijoPuesto=true;
					}
				}
			}
			if(hijoPuesto){
				retorno=true;
			}
		}
		return retorno;
	}
	
}
