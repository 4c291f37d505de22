/*
 * Declares creating a PredicateEngineManager from either a configuration name or an input stream.
 */
package com.valnetra.moteur.predicat.validation.ifaces;

import java.io.InputStream;

public interface PredicateEngineManagerFactory {

	PredicateEngineManager newPredicateEngineManager(String configName);
	PredicateEngineManager newPredicateEngineManager(InputStream inputStream);
}
