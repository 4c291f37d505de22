/*
 * Declares a field annotation kept at runtime for reflection, carrying search settings: a field
 * name, a date format, end-of-day and editable flags, and an operator that defaults to LIKE.
 */
package com.nordatix.common.annontations;

import com.nordatix.common.enums.Operateur;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Search {

    String fieldName() default "";

    String dateFormat() default "";

    boolean endOfDay() default false;
    
    boolean editable() default true;

    Operateur operateur() default Operateur.LIKE;

}
