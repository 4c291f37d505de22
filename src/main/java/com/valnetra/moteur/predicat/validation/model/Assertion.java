/*
 * Holds one assertion entry that JAXB reads and writes through its getters and setters. It carries
 * an assertion name, an error code, single-check and activate flags, and a list of named parameter
 * values. getParamValuesMap derives a lookup index from that list, keyed by each value's name
 * property. setParamValues clears the index so the next read rebuilds it from the new list.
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
@XmlType(namespace="http://www.leadware.net/predicatelogic-config", propOrder={"assertName", "errorCode", "singleCheck", "activate", "paramValues"})
public class Assertion {

	// Name of the property that identifies an assertion, matching the assertName field.
	public static final String ID_FIELD_NAME = "assertName";
	
	String assertName = null;
	String errorCode = null;
	// These defaults apply when the XML omits the attribute: single-check off, activate on.
	Boolean singleCheck = false;
	Boolean activate = true;
	Collection<ParamValue> paramValues = null;
	Map<String, ParamValue> paramValuesMap = null;

	@XmlAttribute(name="assert-name")
	public String getAssertName() {
		return assertName;
	}

	public void setAssertName(String assertName) {
		this.assertName = assertName;
	}

	@XmlAttribute(name="error-code")
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	@XmlAttribute(name="single-check")
	public Boolean getSingleCheck() {
		return singleCheck;
	}

	public void setSingleCheck(Boolean singleCheck) {
		this.singleCheck = singleCheck;
	}

	@XmlAttribute
	public Boolean getActivate() {
		return activate;
	}

	public void setActivate(Boolean activate) {
		this.activate = activate;
	}

	@XmlElement(name="param-value", namespace="http://www.leadware.net/predicatelogic-config")
	public Collection<ParamValue> getParamValues() {
		return paramValues;
	}

	public void setParamValues(Collection<ParamValue> paramValues) {
		this.paramValues = paramValues;
		this.paramValuesMap = null;
	}
	
	@XmlTransient
	public Map<String, ParamValue> getParamValuesMap(){
		// An empty cached index counts as unbuilt, so it is rebuilt on every call while the list
		// yields no entries. Once the index is non-empty, items added straight into the collection
		// from getParamValues do not appear in it.
		if(this.paramValuesMap == null || this.paramValuesMap.isEmpty()) {
			paramValuesMap = CommonToolsHelper.collectionToMap(this.paramValues, "name");
		}
		return paramValuesMap;
	}
	
	@Override
	public String toString() {
		return "Assertion [assertName=" + assertName + ", errorCode=" + errorCode + ", singleCheck=" + singleCheck
				+ ", activate=" + activate + ", paramValues=" + paramValues + ", paramValuesMap=" + paramValuesMap
				+ "]";
	}
	
	
}
