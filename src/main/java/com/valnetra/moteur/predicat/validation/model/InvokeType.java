/*
 * Three invocation kinds: connector, predicate and assertion.
 */
package com.valnetra.moteur.predicat.validation.model;

public enum InvokeType {
	CONNECTOR,
	PREDICAT,
	ASSERT
}
