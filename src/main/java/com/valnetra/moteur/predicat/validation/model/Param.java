/*
 * Describes a parameter in the engine namespace, read and written by JAXB through its accessors. A
 * parameter may carry a type or a reference to a predicate, connector, assertion or assertion
 * parameter, and it may nest further Param elements, forming a tree. getParamType picks the kind
 * from whichever of those attributes is set. getParamsMap indexes the direct children by name; the
 * index is built lazily and reset by setParams.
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
@XmlType(namespace="http://www.leadware.net/predicatelogic-engine", propOrder={"name", "type", "predicateRef", "connectorRef", "assertRef", "assertParamRef", "params"})
public class Param {

	String name = null;
	String type = null;
	String predicateRef = null;
	String connectorRef = null;
	String assertRef = null;
	String assertParamRef = null;
	
	// The children are Params too, and each level keeps its own index, so a lookup by name sees
	// only direct children.
	Collection<Param> params = null;
	Map<String, Param> paramsMap = null;
	
	public ParamType getParamType() {
		// The precedence is type, predicateRef, connectorRef, assertRef, then assertParamRef, and
		// the first non-blank one wins. With type blank, connectorRef c and assertRef a, the
		// result is CONNECTOR_REF.
		if(this.type != null && this.type.trim().isEmpty() == false)
			return ParamType.TYPE;
		
		if(this.predicateRef != null && this.predicateRef.trim().isEmpty() == false)
			return ParamType.PREDICAT_REF;
		
		if(this.connectorRef != null && this.connectorRef.trim().isEmpty() == false)
			return ParamType.CONNECTOR_REF;
		
		if(this.assertRef != null && this.assertRef.trim().isEmpty() == false)
			return ParamType.ASSERT_REF;
		
		if(this.assertParamRef != null && this.assertParamRef.trim().isEmpty() == false)
			return ParamType.ASSERT_PARAM_REF;
		
		// When nothing is set, or only whitespace, the result falls back to TYPE, the same answer
		// as an explicit type.
		return ParamType.TYPE;
	}
	
	@XmlAttribute
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	@XmlAttribute
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	@XmlAttribute(name="predicate-ref")
	public String getPredicateRef() {
		return predicateRef;
	}
	public void setPredicateRef(String predicateRef) {
		this.predicateRef = predicateRef;
	}
	
	@XmlAttribute(name="connector-ref")
	public String getConnectorRef() {
		return connectorRef;
	}
	public void setConnectorRef(String connectorRef) {
		this.connectorRef = connectorRef;
	}
	
	@XmlAttribute(name="assert-ref")
	public String getAssertRef() {
		return assertRef;
	}
	public void setAssertRef(String assertRef) {
		this.assertRef = assertRef;
	}
	
	@XmlAttribute(name="assert-param-ref")
	public String getAssertParamRef() {
		return assertParamRef;
	}
	public void setAssertParamRef(String assertParamRef) {
		this.assertParamRef = assertParamRef;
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
		// Only a null cache triggers a build, so the index follows the list given to setParams,
		// not later direct edits to that list.
		if(this.paramsMap == null) {
			this.paramsMap = CommonToolsHelper.collectionToMap(this.params, "name");
		}
		return this.paramsMap;
	}

	@Override
	public String toString() {
		return "Param [name=" + name + ", type=" + type + ", predicateRef=" + predicateRef + ", connectorRef="
				+ connectorRef + ", assertRef=" + assertRef + ", assertParamRef=" + assertParamRef + ", params="
				+ params + ", paramsMap=" + paramsMap + "]";
	}

	
	
}
