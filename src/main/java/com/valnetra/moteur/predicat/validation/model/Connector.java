/*
 * Describes a connector in the engine namespace: a name, an Invoke element and a list of Param
 * children, which JAXB reads and writes through the accessors. getParamsMap indexes the params by
 * their name property on first use. It keeps that index until setParams replaces the list.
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
@XmlType(namespace="http://www.leadware.net/predicatelogic-engine", propOrder = { "name", "invoke", "params" })
public class Connector {

	String name = null;
	Invoke invoke = null;

	Collection<Param> params = null;
	Map<String, Param> paramsMap = null;

	@XmlAttribute
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlElement(namespace="http://www.leadware.net/predicatelogic-engine")
	public Invoke getInvoke() {
		return invoke;
	}

	public void setInvoke(Invoke invoke) {
		this.invoke = invoke;
	}

	@XmlElement(name = "param", namespace="http://www.leadware.net/predicatelogic-engine")
	public Collection<Param> getParams() {
		return params;
	}

	public void setParams(Collection<Param> params) {
		this.params = params;
		this.paramsMap = null;
	}
	
	@XmlTransient
	public Map<String, Param> getParamsMap(){
		// Only a null cache triggers a build, so an empty index, such as one built from a list
		// with no params, is kept. Changes made directly to the collection from getParams show up
		// only after setParams is called.
		if(this.paramsMap == null) {
			this.paramsMap = CommonToolsHelper.collectionToMap(this.params, "name");
		}
		return paramsMap;
	}

	@Override
	public String toString() {
		return "Connector [name=" + name + ", invoke=" + invoke + ", params=" + params + ", paramsMap=" + paramsMap
				+ "]";
	}
}
