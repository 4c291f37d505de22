/*
 * Declares validating a list with observers and optional maps of named values, plus a per-item
 * error message, a thread-count setter and clean and dirty list getters.
 */
package com.valnetra.moteur.predicat.validation.ifaces;

import java.util.List;
import java.util.Map;
import java.util.Observer;

public interface PredicateEngineManager {

	<T> Boolean validate(List<T> datas,List<Observer> observers, @SuppressWarnings("unchecked") Map<String, Object>... objects) throws InterruptedException;

	String getMessageFieldError(Object data);
	
	void setThreadNumber(Integer threadNumber);
	
	List getCleanDatas();
	
	List getDirtyDatas();

}
