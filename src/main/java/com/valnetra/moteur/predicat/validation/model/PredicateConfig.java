/*
 * Root of the configuration XML, holding the entity definitions plus a lookup of them by name that
 * is built on demand and dropped whenever the entities are replaced.
 */
package com.valnetra.moteur.predicat.validation.model;

import com.valnetra.moteur.predicat.validation.tools.CommonToolsHelper;

import java.util.Collection;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element and its entities wrapper both sit in the predicatelogic-config namespace,
 * distinct from the engine namespace used by Predicate.
 */
@XmlRootElement(name = "predicate-config", namespace = "http://www.leadware.net/predicatelogic-config")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
	propOrder = { 
		"entities"
	}
)
public class PredicateConfig {

    /**
     * Constante technique du nom de l'attribut utilise comme ID Identifiant
     */
	public static final String ID_FIELD_NAME = "";
	
	Collection<Entity> entities = null;
	Map<String, Entity> entitiesMap = null;

    @XmlElementWrapper(name = "entities", namespace = "http://www.leadware.net/predicatelogic-config")
    @XmlElement(name = "entity", namespace = "http://www.leadware.net/predicatelogic-config")
	public Collection<Entity> getEntities() {
		return entities;
	}

	public void setEntities(Collection<Entity> entities) {
		this.entities = entities;
		// Resets the cache so getEntitiesMap rebuilds it from the new collection.
		entitiesMap = null;
	}
	
	// XmlTransient keeps the map out of the XML; CommonToolsHelper.collectionToMap builds it keyed
	// by the name property only while the cache is null.
	@XmlTransient
	public Map<String, Entity> getEntitiesMap() {
		if ( entitiesMap == null )
			entitiesMap = CommonToolsHelper.collectionToMap(this.entities, "name");
		return entitiesMap;
	}

	@Override
	public String toString() {
		return "PredicateConfig [entities=" + entities + ", entitiesMap=" + entitiesMap + "]";
	}
	
	
}
