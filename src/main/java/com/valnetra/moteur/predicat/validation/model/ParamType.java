/*
 * Kinds of parameter that Param.getParamType chooses between by precedence.
 */
package com.valnetra.moteur.predicat.validation.model;

public enum ParamType {
	TYPE,
	PREDICAT_REF,
	CONNECTOR_REF,
	ASSERT_REF,
	ASSERT_PARAM_REF
}
