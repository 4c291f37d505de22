/*
 * Binds a class name and a method name to XML, both as attributes through JAXB property access.
 * Both stay null until set.
 */
package com.valnetra.moteur.predicat.validation.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The class and the static method that a connector or a predicate calls.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(namespace="http://www.leadware.net/predicatelogic-engine", propOrder = { "className", "method" })
public class Invoke {

	String className = null;
	String method = null;

	// The XML attribute is class-name, with a hyphen, not the Java property name className.
	@XmlAttribute(name="class-name")
	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	@XmlAttribute
	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	@Override
	public String toString() {
		return "Invoke [className=" + className + ", method=" + method + "]";
	}
}
