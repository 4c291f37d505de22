/*
 * Implements the boolean connectives not, or, and and implies. Each has a map-taking method,
 * annotated with the parameter names and types it reads, and a Boolean overload that puts its
 * arguments into a fresh map under those names and delegates. A missing or null map value counts
 * as false, so not(null) is true and implies with a null assumption is true. Each map method logs
 * its call and the map contents at trace level before evaluating. not is an instance method while
 * the others are static, so calling it needs a ConnectorImpl object.
 */
package com.valnetra.moteur.predicat.validation.impl;

import com.valnetra.moteur.predicat.validation.ifaces.InvokeParam;
import com.valnetra.moteur.predicat.validation.ifaces.InvokeParams;
import com.valnetra.moteur.predicat.validation.tools.CommonToolsHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConnectorImpl {

	private static Logger logger = LogManager.getLogger(ConnectorImpl.class);
	
	// ////////////////////////////////////////////////////////////////////////////////////////////
	//
	//									N	O	T
	//
	// ////////////////////////////////////////////////////////////////////////////////////////////
	
	
	@InvokeParams({ 
		// This name, the key read by get below and the key put by the Boolean overload must all
		// change together, or the value reads as null.
		@InvokeParam(name = "notParam", type = "Boolean") 
	})
	public Boolean not(Map<String, Object> paramsMap) {
		logger.trace("ConnectorImpl.not(paramsMap)");
		logger.trace("not(paramsMap) : pramaValue(paramsMap) = " +CommonToolsHelper.toString(paramsMap));
		// A non-Boolean value under this key throws ClassCastException, and a null map throws
		// NullPointerException.
		Boolean notParam = (Boolean)paramsMap.get("notParam");
		// Null counts as false, so the result is then true; otherwise the value is negated, true
		// giving false.
		return (notParam == null)? true : !notParam;
	}

	public Boolean not(Boolean notParam) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("notParam", notParam);
		return not(paramsMap);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	//
	//									O	R
	//
	// ////////////////////////////////////////////////////////////////////////////////////////////
	
	@InvokeParams({ 
		@InvokeParam(name = "orParam1", type = "Boolean"),
		@InvokeParam(name = "orParam2", type = "Boolean") 
	})
	public static Boolean or(Map<String, Object> paramsMap) {
		logger.trace("ConnectorImpl.or(paramsMap)");
		logger.trace("or(paramsMap) : pramaValue(paramsMap) = " +CommonToolsHelper.toString(paramsMap));
		Boolean orParam1 = (Boolean) paramsMap.get("orParam1");
		Boolean orParam2 = (Boolean) paramsMap.get("orParam2");
		// Each null operand counts as false: or(null, true) is true and or(null, null) is false.
		return ((orParam1 != null && orParam1) || (orParam2 != null && orParam2));
	}

	public static Boolean or(Boolean orParam1, Boolean orParam2) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("orParam1", orParam1);
		paramsMap.put("orParam2", orParam2);
		return or(paramsMap);
	}
	
	// ////////////////////////////////////////////////////////////////////////////////////////////
	//
	//									A	N	D
	//
	// ////////////////////////////////////////////////////////////////////////////////////////////
	
	@InvokeParams({ 
		@InvokeParam(name = "andParam1", type = "Boolean"),
		@InvokeParam(name = "andParam2", type = "Boolean") 
	})
	public static Boolean and(Map<String, Object> paramsMap) {
		logger.trace("ConnectorImpl.and(paramsMap)");
		logger.trace("and(paramsMap) : pramaValue(paramsMap) = " +CommonToolsHelper.toString(paramsMap));
		Boolean andParam1 = (Boolean) paramsMap.get("andParam1");
		Boolean andParam2 = (Boolean) paramsMap.get("andParam2");
		// Both operands must be non-null and true: and(true, null) gives false.
		return ((andParam1 != null && andParam1) && (andParam2 != null && andParam2));
	}

	public static Boolean and(Boolean andParam1, Boolean andParam2) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("andParam1", andParam1);
		paramsMap.put("andParam2", andParam2);
		return and(paramsMap);
	}
	
	// ////////////////////////////////////////////////////////////////////////////////////////////
	//
	//									i	M	P	L	I	E	S
	//
	// ////////////////////////////////////////////////////////////////////////////////////////////
	
	@InvokeParams({ 
		@InvokeParam(name = "impliesAssumption", type = "Boolean"),
		@InvokeParam(name = "impliesConclusion", type = "Boolean") 
	})
	public static Boolean implies(Map<String, Object> paramsMap) {
		logger.trace("ConnectorImpl.implies(paramsMap)");
		logger.trace("implies(paramsMap) : pramaValue(paramsMap) = " +CommonToolsHelper.toString(paramsMap));
		Boolean impliesAssumption = (Boolean) paramsMap.get("impliesAssumption");
		Boolean impliesConclusion = (Boolean) paramsMap.get("impliesConclusion");
		// Nulls become false before the test, so a null assumption makes the implication true.
		boolean assumption = (impliesAssumption == null)?false:impliesAssumption;
		boolean conclusion = (impliesConclusion == null)?false:impliesConclusion;
		// Only a true assumption with a false or null conclusion gives false: implies(true, null)
		// is false, while implies(null, false) and implies(false, true) are true.
		return ( assumption?conclusion:true);
	}

	public static Boolean implies(Boolean impliesAssumption, Boolean impliesConclusion) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("impliesAssumption", impliesAssumption); 
		paramsMap.put("impliesConclusion", impliesConclusion);// A=>B
		return implies(paramsMap);
	}
}
