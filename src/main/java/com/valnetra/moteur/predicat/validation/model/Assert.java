/*
 * Binds a name and a formula to XML through JAXB. With PROPERTY access, the annotations on the
 * getters drive the mapping: name is read from an attribute and formula from a child element in
 * the namespace given here.
 */
package com.valnetra.moteur.predicat.validation.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A named formula of the engine file. Asserts are looked up by name in PredicateEngine.getAssertsMap.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(namespace="http://www.leadware.net/predicatelogic-engine", propOrder = { "name", "formula" })
public class Assert {

	// Package-private and null by default; JAXB reads and writes it through the accessors, not
	// directly.
	String name = null;
	Formula formula = null;

	@XmlAttribute
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlElement(namespace="http://www.leadware.net/predicatelogic-engine")
	public Formula getFormula() {
		return formula;
	}

	public void setFormula(Formula formula) {
		this.formula = formula;
	}

	@Override
	public String toString() {
		return "Assert [name=" + name + ", formula=" + formula + "]";
	}
}
