/*
 * Models an entity in the config namespace that JAXB loads through its accessors, holding field
 * validations plus name, extend, error-report-field and activate attributes. getValidationsMap
 * indexes the validations by their fieldName property; the index is built lazily and dropped
 * whenever the list changes. mergeEntity folds another entity's validations into this one by
 * passing each to addValidation. addValidation appends new field names, and for a field already
 * present it appends the incoming assertions to the existing validation.
 */
package com.valnetra.moteur.predicat.validation.model;

import com.valnetra.moteur.predicat.validation.tools.CommonToolsHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(namespace="http://www.leadware.net/predicatelogic-config", propOrder={"name", "extend", "errorReportField", "activate", "validations"})
public class Entity {

	// Property that identifies an entity, the same name used as the XML attribute.
	public static final String ID_FIELD_NAME = "name";
	
	String name = null;
	String errorReportField = null;
	Boolean activate = true;
	String extend = null;
	Collection<Validation> validations = null;
	Map<String, Validation> validationsMap = null;

	@XmlAttribute
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	@XmlAttribute(name="error-report-field")
	public String getErrorReportField() {
		return errorReportField;
	}

	public void setErrorReportField(String errorReportField) {
		this.errorReportField = errorReportField;
	}

	@XmlAttribute
	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	@XmlAttribute
	public Boolean getActivate() {
		return activate;
	}

	public void setActivate(Boolean activate) {
		this.activate = activate;
	}

	@XmlElement(name = "validation", namespace="http://www.leadware.net/predicatelogic-config")
	public Collection<Validation> getValidations() {
		return validations;
	}

	public void setValidations(Collection<Validation> validations) {
		this.validations = validations;
		this.validationsMap = null;
	}

	@XmlTransient
	public Map<String, Validation> getValidationsMap(){
		if(this.validationsMap == null) {
			this.validationsMap = CommonToolsHelper.collectionToMap(this.validations, "fieldName");
		}
		return this.validationsMap;
	}
	
	public void mergeEntity(Entity entity) {
		// Merging stops when either entity is switched off or the other has no validations to
		// give. Both activate flags must be non-null, because comparing a Boolean with false
		// unboxes it.
		if(this.getActivate() == false || entity == null || entity.getActivate() == false || (entity.getValidations() == null || entity.getValidations().isEmpty()))
			return;
		
		for (Validation validation : entity.getValidations()) {
			this.addValidation(validation);
		}
		
	}
	
	public void addValidation(Validation validation) {
		// Null, switched-off and blank-named validations are ignored, since the field name is the
		// merge key.
		if(validation == null || validation.getActivate() == false || validation.getFieldName() == null || validation.getFieldName().trim().isEmpty()) 
			return;
		
		if(this.validations == null) {
			this.validations = new ArrayList<Validation>();
			this.validations.add(validation);
			this.validationsMap = null;
			
			return;
		}
		
		// Example: with validations for amount and date, an incoming amount validation finds the
		// existing one here, while an incoming code validation finds nothing and is appended.
		Validation previewValidation = this.getValidationsMap().get(validation.getFieldName());
		
		// A switched-off existing validation blocks any merge for its field, so deactivation wins
		// over later additions.
		if(previewValidation != null && previewValidation.getActivate() == false)
			return;
		
		if(previewValidation == null) {
			this.validations.add(validation);
			this.validationsMap = null;
			return;
		}

		// For the same field, the incoming assertions go onto the existing validation: two
		// existing assertions merged with one incoming give three, and the validations list keeps
		// its size.
		previewValidation.getAssertions().addAll(validation.getAssertions());
		this.validationsMap = null;
	}

	@Override
	public String toString() {
		return "Entity [name=" + name + ", errorReportField=" + errorReportField + ", activate=" + activate
				+ ", validations=" + validations + ", validationsMap=" + validationsMap + "]";
	}
	
}
