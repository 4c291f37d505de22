/*
 * Declares a run-time method annotation naming one parameter by name and type; neither has a
 * default, so both must be given.
 */
package com.valnetra.moteur.predicat.validation.ifaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InvokeParam {

    /**
     * In ConnectorImpl this name is the map key the annotated method reads.
     */
    public String name();
    public String type();
}//InvokeParam
