package com.nordatix.common.annontations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at RUNTIME so it can be read by reflection; when not set, type is String and the field is
 * included in updates.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Champ {

    /**
     * the mapped column
     * @return
     */
    String mappedBy() default "";
   /**
    * this is the component type associated with the field
    * @return
    */
    Class<?> type() default String.class;
    
    /**
     * this field determine, if the field is passed in the update
     */
    boolean update() default true;
}
