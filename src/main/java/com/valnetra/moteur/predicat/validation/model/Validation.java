/*
 * Binds a validation element of the configuration XML for one field: its name, an on/off flag and
 * its assertions. getAssertionsMap gives lookup by each assertion's assertName property, building
 * the map lazily and rebuilding it after setAssertions.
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

/**
 * Classe definissant une configuration de validation a appliquer sur un champ
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
   propOrder={ "fieldName", "activate", "assertions" }, namespace = "http://www.leadware.net/predicatelogic-config"
)
public class Validation {
	
    /**
     * Constante technique du nom de l'attribut utilise comme ID Identifiant
     */
	public static final String ID_FIELD_NAME = "fieldName";
	
    String fieldName = null;
    // Defaults to true, so an element without the activate attribute counts as active.
    Boolean activate = true;
    Collection<Assertion> assertions = null;
    Map<String, Assertion> assertionsMap = null;

// The XML attribute is field-name, while the property, ID_FIELD_NAME and propOrder use fieldName.
@XmlAttribute(name="field-name")
public String getFieldName() {
	return fieldName;
}

public void setFieldName(String fieldName) {
	this.fieldName = fieldName;
}

@XmlAttribute
public Boolean getActivate() {
	return activate;
}

public void setActivate(Boolean activate) {
	this.activate = activate;
}
    
@XmlElement(name="assertion", namespace = "http://www.leadware.net/predicatelogic-config")
public Collection<Assertion> getAssertions() {
	return assertions;
}

public void setAssertions(Collection<Assertion> assertions) {
	this.assertions = assertions;
	assertionsMap = null;
}

// XmlTransient keeps the map out of the XML; CommonToolsHelper.collectionToMap builds it on the
// assertName property only while the cache is null.
@XmlTransient
public Map<String, Assertion> getAssertionsMap() {
	if ( assertionsMap == null )
		assertionsMap = CommonToolsHelper.collectionToMap(this.assertions, "assertName");
	return assertionsMap;
}

@Override
public String toString() {
	return "Validation [fieldName=" + fieldName + ", activate=" + activate + ", assertions=" + assertions
			+ ", assertionsMap=" + assertionsMap + "]";
}

}
