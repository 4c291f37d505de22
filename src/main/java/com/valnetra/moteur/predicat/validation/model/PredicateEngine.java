/*
 * Root of the engine XML, holding connectors, predicates and asserts, each inside its own wrapper
 * element. Every collection is paired with a lookup map keyed by the name property. The lookup is
 * built lazily on first request through CommonToolsHelper.collectionToMap and reused until the
 * matching setter replaces the collection and clears it. Code that changes a collection should
 * therefore go through its setter, or the lookup stays as first built.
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
 * The root and all wrapper and item elements use the predicatelogic-engine namespace; propOrder
 * fixes the order connectors, predicates, asserts.
 */
@XmlRootElement(name = "predicate-engine", namespace = "http://www.leadware.net/predicatelogic-engine")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
		propOrder = { 
			"connectors", "predicates", "asserts" 
		}, namespace = "http://www.leadware.net/predicatelogic-engine"
)
public class PredicateEngine {

	// Each collection comes with a cache field that stays null until its map getter runs.
	private Collection<Connector> connectors = null;
	private Map<String, Connector> connectorsMap = null;
	private Collection<Predicate> predicates = null;
	private Map<String, Predicate> predicatesMap = null;
	private Collection<Assert> asserts = null;
	private Map<String, Assert> assertsMap = null;

	@XmlElementWrapper(name = "connectors", namespace = "http://www.leadware.net/predicatelogic-engine")
	@XmlElement(name = "connector",namespace = "http://www.leadware.net/predicatelogic-engine")
	public Collection<Connector> getConnectors() {
		return connectors;
	}

	// Each setter also nulls its matching cache.
	public void setConnectors(Collection<Connector> connectors) {
		this.connectors = connectors;
		connectorsMap = null;
	}

	@XmlElementWrapper(name = "predicates", namespace = "http://www.leadware.net/predicatelogic-engine")
	@XmlElement(name = "predicate",namespace = "http://www.leadware.net/predicatelogic-engine")
	public Collection<Predicate> getPredicates() {
		return predicates;
	}

	public void setPredicates(Collection<Predicate> predicates) {
		this.predicates = predicates;
		predicatesMap = null;
	}

	@XmlElementWrapper(name = "asserts", namespace = "http://www.leadware.net/predicatelogic-engine")
	@XmlElement(name = "assert",namespace = "http://www.leadware.net/predicatelogic-engine")
	public Collection<Assert> getAsserts() {
		return asserts;
	}

	public void setAsserts(Collection<Assert> asserts) {
		this.asserts = asserts;
		assertsMap = null;
	}

	// The three map getters share one pattern: they are kept out of the XML and built by name only
	// when their cache is null.
	@XmlTransient
	public Map<String, Predicate> getPredicatesMap() {
		if ( predicatesMap == null )
			predicatesMap = CommonToolsHelper.collectionToMap(predicates, "name");
		return predicatesMap;
	}
	
	@XmlTransient
	public Map<String, Connector> getConnectorsMap() {
		if ( connectorsMap == null )
			connectorsMap = CommonToolsHelper.collectionToMap(connectors, "name");
		return connectorsMap;
	}
	
	@XmlTransient
	public Map<String, Assert> getAssertsMap() {
		if ( assertsMap == null )
			assertsMap = CommonToolsHelper.collectionToMap(asserts, "name");
		return assertsMap;
	}

	
	
	@Override
	public String toString() {
		return "PredicateEngine [connectors=" + connectors + ", connectorsMap=" + connectorsMap + ", predicates="
				+ predicates + ", predicatesMap=" + predicatesMap + ", asserts=" + asserts + ", assertsMap="
				+ assertsMap + "]";
	}

	
}
