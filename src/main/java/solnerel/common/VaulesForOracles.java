/*
 * Mutable holder for one observed call: class, method name and descriptor, a call id, the
 * receiver, the arguments, the return value or exception, and a named local value. Every field
 * starts as null except args, which starts as an empty vector, and idCall, which starts at 0.
 */
package solnerel.common;

import java.util.Vector;

public class VaulesForOracles {
	
	String className;
	String methodName;
	String mDesc;
	int idCall;
	Object objeto;
	Object retorno;
	Object exception;
	Vector<Object> args;
	Object local;
	
	String localName;
	
	public VaulesForOracles(){
		objeto = null;
		retorno = null;
		exception = null;
		args = new Vector<Object>();
		local=null;
	}
	
	public void setObjeto (Object o){
		objeto = o;
	}
	
	public void setRetorno(Object o){
		retorno = o;
	}
	
	/**
	 * Arguments are kept in the order they are added.
	 */
	public void addArg(Object o){
		args.add(o);
	}
	
	public void setLocal(Object o){
		local=o;
	}
	
	public Object getObjecto(){
		return objeto;
	}
	
	public Object getRetorno(){
		return retorno;
	}
	
	/**
	 * Returns the live vector, not a copy, so changes made by the caller show up in this object.
	 */
	public Vector<Object> getArgs(){
		return args;
	}
	
	public Object getLocal(){
		return local;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getmDesc() {
		return mDesc;
	}

	public void setmDesc(String mDesc) {
		this.mDesc = mDesc;
	}

	public Object getException() {
		return exception;
	}

	public void setException(Object exception) {
		this.exception = exception;
	}
	
	public String getLocalName() {
		return localName;
	}

	public void setLocalName(String localName) {
		this.localName = localName;
	}
	
	public int getIdCall() {
		return idCall;
	}

	public void setIdCall(int idCall) {
		this.idCall = idCall;
	}
	

}
