/*
 * Declares a method annotation, kept at run time so reflection can read it, that carries one
 * integer sequence, zero unless set.
 */
package com.valnetra.moteur.predicat.validation.ifaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//This annotation applies to methods only.

@Inherited
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Invoke {

	public int sequence() default 0;

}//invoke
