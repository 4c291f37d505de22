/*
 * Kinds of reference that Formula.getFormulaType reports for a formula.
 */
package com.valnetra.moteur.predicat.validation.model;

public enum FormulaType {
	PREDICAT_REF,
	CONNECTOR_REF,
	ASSERT_REF
}
