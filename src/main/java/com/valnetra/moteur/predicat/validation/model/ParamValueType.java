/*
 * Kinds of source a ParamValue resolves its parameter from.
 */
package com.valnetra.moteur.predicat.validation.model;

public enum ParamValueType {
	VALUE, FIELD, ENTITY, COLLECTION, PROPERTIES, LIST, CONFIG_KEY;
}
