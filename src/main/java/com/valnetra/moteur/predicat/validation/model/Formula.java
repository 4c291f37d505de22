/*
 * Describes a formula in the engine namespace that refers to a connector, a predicate or an
 * assertion, plus child Param elements. getFormulaType reports which reference applies.
 * getParamsMap indexes params by their name property; it is built on first use and cleared by
 * setParams.
 */
package com.valnetra.moteur.predicat.validation.model;

import com.valnetra.moteur.predicat.validation.tools.CommonToolsHelper;

import java.util.Collection;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(namespace="http://www.leadware.net/predicatelogic-engine", propOrder={"connectorRef", "predicateRef", "assertRef", "params"})
public class Formula {
	
	String connectorRef = null;
	String predicateRef = null;
	String assertRef = null;
	
	Collection<Param> params = null;
	Map<String, Param> paramsMap = null;
	
	public FormulaType getFormulaType() {
		// Checks run in a fixed order, connector then predicate then assertion, and the earliest
		// non-blank reference wins. A whitespace-only reference counts as absent, so with
		// connectorRef set to spaces and predicateRef set to p1 the result is PREDICAT_REF.
		if(this.connectorRef != null && this.connectorRef.trim().isEmpty() == false)
			return FormulaType.CONNECTOR_REF;
		if(this.predicateRef != null && this.predicateRef.trim().isEmpty() == false)
			return FormulaType.PREDICAT_REF;
		if(this.assertRef != null && this.assertRef.trim().isEmpty() == false)
			return FormulaType.ASSERT_REF;
		
		// With no usable reference at all, the formula is still treated as a connector reference.
		return FormulaType.CONNECTOR_REF;
	}
	
	@XmlAttribute(name="connector-ref")
	public String getConnectorRef() {
		return connectorRef;
	}
	public void setConnectorRef(String connectorRef) {
		this.connectorRef = connectorRef;
	}
	
	@XmlAttribute(name="predicate-ref")
	public String getPredicateRef() {
		return predicateRef;
	}
	public void setPredicateRef(String predicateRef) {
		this.predicateRef = predicateRef;
	}
	
	@XmlAttribute(name="assert-ref")
	public String getAssertRef() {
		return assertRef;
	}
	public void setAssertRef(String assertRef) {
		this.assertRef = assertRef;
	}
	
	@XmlElement(name="param", namespace="http://www.leadware.net/predicatelogic-engine")
	public Collection<Param> getParams() {
		return params;
	}
	public void setParams(Collection<Param> param) {
		this.params = param;
		this.paramsMap = null;
	}
	
	@XmlTransient
	public Map<String, Param> getParamsMap(){
		// Only a null cache is rebuilt, so edits made directly to the collection from getParams
		// need a call to setParams before they appear here.
		if(this.paramsMap == null) {
			this.paramsMap = CommonToolsHelper.collectionToMap(this.params, "name");
		}
		return this.paramsMap;
	}

	@Override
	public String toString() {
		return "Formula [connectorRef=" + connectorRef + ", predicateRef=" + predicateRef + ", assertRef=" + assertRef
				+ ", params=" + params + ", paramsMap=" + paramsMap + "]";
	}

	
	
}
