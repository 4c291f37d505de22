/*
 * Binds a predicate element of the engine XML: a name, one Invoke and a collection of param
 * elements. getParamsMap gives lookup by each param's name, building the map on first use and
 * reusing it until setParams replaces the collection.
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
@XmlType(
		propOrder = { 
			"name", "invoke", "params" 
		}, namespace = "http://www.leadware.net/predicatelogic-engine"
)
public class Predicate {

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

    @XmlElement(namespace = "http://www.leadware.net/predicatelogic-engine")
    public Invoke getInvoke() {
        return invoke;
    }

    public void setInvoke(Invoke invoke) {
        this.invoke = invoke;
    }

    @XmlElement(name="param", namespace = "http://www.leadware.net/predicatelogic-engine")
    public Collection<Param> getParams() {
        return params;
    }

    public void setParams(Collection<Param> params) {
        this.params = params;
        // Clears the cached lookup so the next getParamsMap rebuilds it from the new collection.
        paramsMap = null;
    }
    
    // XmlTransient keeps the map out of the XML; it is built through
    // CommonToolsHelper.collectionToMap on the name property only while the cache is null.
    @XmlTransient
    public Map<String, Param> getParamsMap() {
    	if ( paramsMap == null )
    		paramsMap = CommonToolsHelper.collectionToMap(this.params, "name");
    	return paramsMap;
    }

	@Override
	public String toString() {
		return "Predicate [name=" + name + ", invoke=" + invoke + ", params=" + params + ", paramsMap=" + paramsMap
				+ "]";
	}
    
}
