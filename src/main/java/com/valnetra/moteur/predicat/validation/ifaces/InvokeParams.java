package com.valnetra.moteur.predicat.validation.ifaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * the InvokeParams annotation has an array of InvokeParam annotations.
 * this is how java handles defining an array inside of an annotation.
 */

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InvokeParams {

	/**
	 * Each entry names one key the annotated method reads from its Map argument; nothing here
	 * checks the map against them.
	 */
	public InvokeParam value()[];
}// InvokeParams
