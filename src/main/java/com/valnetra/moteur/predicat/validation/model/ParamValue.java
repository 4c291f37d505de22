/*
 * Describes one parameter taken from the predicate configuration XML and resolves it to a runtime
 * object. getParamValueType picks the source kind from the first non-blank attribute, and
 * getParamValueValue dispatches on that kind. It reads from the entity, the collection and the
 * current field name that the caller passes in. The properties and list attributes hold compact
 * definitions, which getPropertyMap and getListList parse entry by entry through the same prefix
 * dispatch. Each resolved value then passes through getOffsetValue, which can cut its string form
 * to the window given by offset and size.
 */
package com.valnetra.moteur.predicat.validation.model;

import com.valnetra.moteur.predicat.validation.tools.CommonToolsHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Property access makes JAXB bind through the annotated getters; propOrder names the bound
 * properties by their Java names, including configKey, whose XML attribute is config-key.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
	propOrder = { 
		"name", "field","value","entity","collection","properties","list","configKey","offset","size"
	}, namespace = "http://www.leadware.net/predicatelogic-config"
)
public class ParamValue {

    /**
     * Constante technique du nom de l'attribut utilise comme ID Identifiant
     */
	public static final String ID_FIELD_NAME = "name";
	
	/**
	 * Le prefixe assigne au champ current entity
	 */
	public static final String CURRENT_ENTITY_REF 		= ".";
	
	/**
	 * Le prefixe assigne au champ current collection
	 */
	public static final String CURRENT_COLLECTION_REF 	= ".";
	
	/**
	 * Le prefixe assigne au champ current field 
	 */
	public static final String CURRENT_FIELD_REF 		= ".";
	
	/**
	 * Le prefixe assigne au champ value
	 */
	public static final String VALUE_PREFIX 			= "V";

	/**
	 * Le prefixe assigne au champ field
	 */
	public static final String FIELD_PREFIX 			= "F";
	
	/**
	 * Le prefixe assigne au champ entity
	 */
	public static final String ENTITY_PREFIX 			= "E";
	
	/**
	 * Le prefixe assigne au champ collection
	 */
	public static final String COLLECTION_PREFIX 		= "C";
	
	/**
	 * Le prefixe assigne au champ properties
	 */
	public static final String PROPERTY_PREFIX 			= "P";
	
	/**
	 * Le prefixe assigne au champ list
	 */
	public static final String LIST_PREFIX 				= "L";
	
	/**
	 * Le prefixe assigne a l'attribut config key
	 */
	public static final String CONFIG_KEY_PREFIX 		= "CK";

	/**
	 * Le caractere utilise pour separer les elements des proprietes
	 */
	public static final String PROPERTY_SEPARATOR 		= ",";
	
	/**
	 * Le caractere utilise pour separer les key et les value dans les properties
	 */
	public static final String KEY_VALUE_SEPARATOR 		= ":";
	
	/**
	 * Le caractere utilise pour separer les elements de definition d'une value ou d'un property
	 */
	public static final String VALUE_DEFINITION_SEPARATOR 	= "/";
	
	/**
	 * La valeur par defaut de l'offset
	 */
	public static final Integer DEFAULT_OFFSET					= 0;
	
	/**
	 * La valeur par defaut de la size
	 */
	public static final Integer DEFAULT_SIZE					= Integer.MAX_VALUE;
	
    /**
     * Le nom du parametre
     */
    String name = null;
    
    /**
     * La valeur utilise comme parametre
     */
    String value;

    /**
     * La reference vers le champ a utiliser comme parametre
     */
    String field = null;
    
    /**
     * La reference vers l'entity courante
     */
    String entity = null;
    
    /**
     * La reference vers l'entity collection courante
     */
    String collection = null;
    
    /**
     * La reference vers la proprietes (mode map) a utiliser en tant que proprietes de l'objet courant
     */
    String properties = null;
    
    /**
     * La reference vers la list a utiliser en tant que proprietes de l'objet courant
     */
    String list = null;
    
    /**
     * La reference vers la key config
     */
    String configKey = null;
    
    /**
     * L'offset de la chaine de la valeur
     */
    Integer offset = null;
    
    /**
     * La taille traite de la chaine de la valeur
     */
    Integer size = null;

    // Tests the attributes in the order value, field, entity, collection, properties, list,
    // config-key and returns the kind of the first one that is neither null nor blank; for
    // example, with field="." and list="V/x" both set, FIELD wins.
    @XmlTransient
    public ParamValueType getParamValueType() {
    	if ( value != null && ! value.trim().isEmpty() )
    		return ParamValueType.VALUE;
    	if ( field != null && ! field.trim().isEmpty() )
    		return ParamValueType.FIELD;
    	if ( entity != null && ! entity.trim().isEmpty() )
    		return ParamValueType.ENTITY;
    	if ( collection != null && ! collection.trim().isEmpty() )
    		return ParamValueType.COLLECTION;
    	if ( properties != null && ! properties.trim().isEmpty() )
    		return ParamValueType.PROPERTIES;
    	if ( list != null && ! list.trim().isEmpty() )
    		return ParamValueType.LIST;
    	if ( configKey != null && ! configKey.trim().isEmpty() )
    		return ParamValueType.CONFIG_KEY;
    	// Reached when every attribute is null or blank, so getParamValueValue resolves the null
    	// or blank value as it stands.
    	return ParamValueType.VALUE; // Valeur par defaut
    }
    
    // Compares the whole trimmed prefix and ignores case, so "ck" gives CONFIG_KEY while "C" gives
    // COLLECTION.
    public ParamValueType getParamValueTypeByPrefix(String prefix) {
    	if ( prefix != null && prefix.trim().equalsIgnoreCase(VALUE_PREFIX) )
    		return ParamValueType.VALUE;
    	if ( prefix != null && prefix.trim().equalsIgnoreCase(FIELD_PREFIX) )
    		return ParamValueType.FIELD;
    	if ( prefix != null && prefix.trim().equalsIgnoreCase(ENTITY_PREFIX) )
    		return ParamValueType.ENTITY;
    	if ( prefix != null && prefix.trim().equalsIgnoreCase(COLLECTION_PREFIX) )
    		return ParamValueType.COLLECTION;
    	if ( prefix != null && prefix.trim().equalsIgnoreCase(PROPERTY_PREFIX) )
    		return ParamValueType.PROPERTIES;
    	if ( prefix != null && prefix.trim().equalsIgnoreCase(LIST_PREFIX) )
    		return ParamValueType.LIST;
    	if ( prefix != null && prefix.trim().equalsIgnoreCase(CONFIG_KEY_PREFIX) )
    		return ParamValueType.CONFIG_KEY;
    	// Null, blank or unknown prefixes fall back to FIELD, so in a definition the lone entry
    	// "x" reads the current field.
    	return ParamValueType.FIELD; // Valeur par defaut
    }
    
    // Returns null when no field is set, the caller's current field name when the attribute is
    // ".", and otherwise the trimmed attribute.
    public String getFieldName(String currentEntityField) {
        return (field == null ? field : (field.trim().equalsIgnoreCase(CURRENT_FIELD_REF) ? currentEntityField : field.trim()));
    }
    
    // Only the "." reference resolves, to the entity passed in; any other text gives null.
    public Object getEntityValue(Object currentEntity) {
        return (entity != null && entity.trim().equalsIgnoreCase(CURRENT_ENTITY_REF) ? currentEntity : null);
    }
    
    // Like getEntityValue: only "." yields the caller's collection.
    public Object getCollectionValue(Collection currentCollection) {
        return (collection != null && collection.trim().equalsIgnoreCase(CURRENT_COLLECTION_REF) ? currentCollection : null);
    }
    
    // currentFieldName replaces "." references, entity is read through CommonToolsHelper.getValue
    // for FIELD, and entityCollection is returned for COLLECTION; the instance offset and size are
    // then applied through getOffsetValue(Object).
    public Object getParamValueValue(String currentFieldName, Object entity, Collection<?> entityCollection) {
    	Object returnValue = null;
    	switch(this.getParamValueType()) {
    	case VALUE:
    		returnValue = getOffsetValue(this.getValue());
    		break;
    	case FIELD:
    		returnValue = getOffsetValue(CommonToolsHelper.getValue(entity, this.getFieldName(currentFieldName)));
    		break;
    	case ENTITY:
    		returnValue = getOffsetValue(this.getEntityValue(entity));
    		break;
    	case COLLECTION:
    		returnValue = getOffsetValue(this.getCollectionValue(entityCollection));
    		break;
    	case PROPERTIES:
    		// The properties and list definitions are parsed again on every call; no result is
    		// kept.
    		returnValue = getOffsetValue(getPropertyMap(this.getProperties(), currentFieldName, entity, entityCollection));
    		break;
    	case LIST:
    		returnValue = getOffsetValue(getListList(this.getList(), currentFieldName, entity, entityCollection));
    		break;
    	case CONFIG_KEY:
    		returnValue = getOffsetValue(getConfigValue(this.getConfigKey()));
    		break;
    	}
    	return returnValue;
    }

	// Splits entries on ",", the key from the value on ":", and the value parts on "/" as prefix,
	// reference, offset and size. If CommonToolsHelper.isBaseObject accepts strings,
	// "a:V/hello/1/3,b:F/nom" maps a to "ell" and b to the nom field of entity. Returns null for a
	// null or blank definition, otherwise a new HashMap in which a repeated key keeps its last
	// entry.
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map<String,Object> getPropertyMap(String properties, String currentFieldName, Object entity, Collection entityCollection) {
    	if ( properties == null || properties.trim().isEmpty() ) return null;
    	String[] propertiesArray = properties.trim().split(PROPERTY_SEPARATOR);
    	Map<String,Object> propertyMap = new HashMap<>();
    	// Numbers generated keys such as code_empty_0, used only when splitting an entry on ":"
    	// leaves no parts, as for ":" alone.
    	int emptyKeyIdx = 0; // Counter pour les empty key
    	for ( String propertyString : propertiesArray ) {
    		// Extraction des key - value string
    		String[] keyValueArray = propertyString.trim().split(KEY_VALUE_SEPARATOR);
    		String key = (keyValueArray.length >= 1 ? keyValueArray[0].trim() : (currentFieldName+"_empty_"+emptyKeyIdx++));
    		// With current field code, a key of "." is stored under code.
    		key = (key.trim().equalsIgnoreCase(CURRENT_ENTITY_REF) ? currentFieldName : key ); // Test juste en cas d'existence d'un CURRENT_ENTITY_REF pour ne pas ecraser la clef
    		// An entry without ":" reads the whole current field, as F/<current
    		// field>/0/Integer.MAX_VALUE; with current field code, "x" maps x to the code field of
    		// entity.
    		String valueString = (keyValueArray.length >= 2 ? keyValueArray[1].trim() : FIELD_PREFIX+VALUE_DEFINITION_SEPARATOR+currentFieldName+VALUE_DEFINITION_SEPARATOR+DEFAULT_OFFSET+VALUE_DEFINITION_SEPARATOR+DEFAULT_SIZE);
    		// Extraction des attributs de la valeur
    		String[] valueArray = valueString.trim().split(VALUE_DEFINITION_SEPARATOR);
    		String prefixValueType = (valueArray.length >= 1 ? valueArray[0].trim() : FIELD_PREFIX);
    		// A missing reference, or ".", means the current field name. A reference cannot
    		// contain ",", ":" or "/" because the splits above already consumed them, so a nested
    		// P or L reference is a one-token definition.
    		String valueReference = (valueArray.length >= 2 && ! valueArray[1].trim().equalsIgnoreCase(CURRENT_ENTITY_REF) ? valueArray[1].trim() : currentFieldName);
    		// An offset or size that is not an integer raises NumberFormatException and aborts the
    		// whole map.
    		Integer offset = (valueArray.length >= 3 ? new Integer(valueArray[2].trim()) : DEFAULT_OFFSET);
    		Integer size = (valueArray.length >= 4 ? new Integer(valueArray[3].trim()) : DEFAULT_SIZE);
    		
    		Object currentValue = null;
    		
    		// Extraction de la valeur
			switch(this.getParamValueTypeByPrefix(prefixValueType)) {
	    	case VALUE:
	    		currentValue = getOffsetValue(valueReference, offset, size);
	    		break;
	    	case FIELD:
	    		currentValue = getOffsetValue(CommonToolsHelper.getValue(entity, valueReference), offset, size);
	    		break;
	    	case ENTITY:
	    		// ENTITY and COLLECTION entries ignore the reference and use the objects passed
	    		// in, whereas the top-level attributes require ".".
	    		currentValue = getOffsetValue(entity, offset, size);
	    		break;
	    	case COLLECTION:
	    		currentValue = getOffsetValue(entityCollection, offset, size);
	    		break;
	    	case PROPERTIES:
	    		// PROPERTIES and LIST recurse with the same context, nesting a map or a list
	    		// inside this one.
	    		currentValue = getOffsetValue(getPropertyMap(valueReference, currentFieldName, entity, entityCollection), offset, size);
	    		break;
	    	case LIST:
	    		currentValue = getOffsetValue(getListList(valueReference, currentFieldName, entity, entityCollection), offset, size);
	    		break;
	    	case CONFIG_KEY:
	    		currentValue = getOffsetValue(getConfigValue(valueReference), offset, size);
	    		break;
    		}
			
			propertyMap.put(key, currentValue);
    	}
    	
    	return propertyMap;
	}

	// Uses the same value grammar as getPropertyMap but without keys, keeping definition order;
	// "V/a,F/nom/0/2" gives "a" followed by the first two characters of the nom field. Returns
	// null for a null or blank definition.
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<Object> getListList(String list, String currentFieldName, Object entity, Collection entityCollection) {
    	if ( list == null || list.trim().isEmpty() ) return null;
    	String[] listValueArray = list.trim().split(PROPERTY_SEPARATOR);
    	
    	List<Object> listList = new ArrayList<>();
    	for ( String valueString : listValueArray ) {
    		// An empty item, as between the commas in "a,,b", becomes the whole current field. A
    		// blank item such as " " is not replaced, yet it ends the same way, because its empty
    		// prefix falls back to FIELD and its missing reference to the current field.
    		valueString = (valueString == null || valueString.isEmpty() ? FIELD_PREFIX+VALUE_DEFINITION_SEPARATOR+currentFieldName+VALUE_DEFINITION_SEPARATOR+DEFAULT_OFFSET+VALUE_DEFINITION_SEPARATOR+DEFAULT_SIZE : valueString);
    		// Extraction des attributs de la valeur
    		String[] valueArray = valueString.trim().split(VALUE_DEFINITION_SEPARATOR);
    		String prefixValueType = (valueArray.length >= 1 ? valueArray[0].trim() : FIELD_PREFIX);
    		String valueReference = (valueArray.length >= 2 && ! valueArray[1].trim().equalsIgnoreCase(CURRENT_ENTITY_REF) ? valueArray[1].trim() : currentFieldName);
    		Integer offset = (valueArray.length >= 3 ? new Integer(valueArray[2].trim()) : DEFAULT_OFFSET);
    		Integer size = (valueArray.length >= 4 ? new Integer(valueArray[3].trim()) : DEFAULT_SIZE);
    		
    		Object currentValue = null;
    		
    		// Extraction de la valeur
			switch(this.getParamValueTypeByPrefix(prefixValueType)) {
	    	case VALUE:
	    		currentValue = getOffsetValue(valueReference, offset, size);
	    		break;
	    	case FIELD:
	    		currentValue = getOffsetValue(CommonToolsHelper.getValue(entity, valueReference), offset, size);
	    		break;
	    	case ENTITY:
	    		currentValue = getOffsetValue(entity, offset, size);
	    		break;
	    	case COLLECTION:
	    		currentValue = getOffsetValue(entityCollection, offset, size);
	    		break;
	    	case PROPERTIES:
	    		currentValue = getOffsetValue(getPropertyMap(valueReference, currentFieldName, entity, entityCollection), offset, size);
	    		break;
	    	case LIST:
	    		currentValue = getOffsetValue(getListList(valueReference, currentFieldName, entity, entityCollection), offset, size);
	    		break;
	    	case CONFIG_KEY:
	    		currentValue = getOffsetValue(getConfigValue(valueReference), offset, size);
	    		break;
    		}
			listList.add(currentValue);
    	}
    	
    	return listList;
	}

	private Object getConfigValue(String configKey) {
		return null;
	}

	// Uses this parameter's own offset and size; while either is null the value comes back uncut.
	public Object getOffsetValue(Object entityValue) {
		return getOffsetValue(entityValue, this.offset, this.size);
	}
	
	// Clamps both ends to the string length: "ABCDEF" with offset 2 and size 3 gives "CDE", and
	// with offset 10 gives "". The input comes back unchanged when it is null, when
	// CommonToolsHelper.isBaseObject rejects it, when the offset is null or negative, or when the
	// size is null or not positive. A cut value is always a String, even for a numeric input.
	public Object getOffsetValue(Object entityValue, Integer _offset, Integer _size) {
		String strEntityValue = null;
		Object offsetValue = entityValue;
		if (entityValue != null && CommonToolsHelper.isBaseObject(entityValue)) 
			strEntityValue = entityValue.toString();
		if (strEntityValue != null && _offset != null && _offset >= 0 && _size != null && _size > 0)
			offsetValue = strEntityValue.substring(
					Math.min(_offset, strEntityValue.length()),
					// Calcul en long pour eviter le depassement avec DEFAULT_SIZE
					(int) Math.min((long) _offset + _size, strEntityValue.length())
			);
		return offsetValue;
	}
	
	// Each getter below binds an XML attribute with the property's own name; only configKey
	// differs.
	@XmlAttribute
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	@XmlAttribute
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@XmlAttribute
	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	@XmlAttribute
	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	@XmlAttribute
	public String getCollection() {
		return collection;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}

	@XmlAttribute
	public String getProperties() {
		return properties;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}

	@XmlAttribute
	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}

	// Bound as config-key in XML while the property and propOrder entry stay configKey.
	@XmlAttribute(name="config-key")
	public String getConfigKey() {
		return configKey;
	}

	public void setConfigKey(String configKey) {
		this.configKey = configKey;
	}

	@XmlAttribute
	public Integer getOffset() {
		return offset;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}

	@XmlAttribute
	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	@Override
	public String toString() {
		return "ParamValue [name=" + name + ", value=" + value + ", field=" + field + ", entity=" + entity
				+ ", collection=" + collection + ", properties=" + properties + ", list=" + list + ", configKey="
				+ configKey + ", offset=" + offset + ", size=" + size + "]";
	}
	
}
