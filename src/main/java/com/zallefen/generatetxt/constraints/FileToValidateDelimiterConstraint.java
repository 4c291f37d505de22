/*
 * Declares a Bean Validation constraint that is placed on a type and kept at runtime.
 * FileToValidateDelimiterValidator performs the check, and the message default is the text
 * reported when it fails.
 */
package com.zallefen.generatetxt.constraints;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Class-level check of FileToValidate: a CSV or TXT file needs both its delimiters.
 */
@Documented
@Constraint(validatedBy = FileToValidateDelimiterValidator.class)
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FileToValidateDelimiterConstraint {

    String message() default "Les délimiteurs de ligne et de colonne sont obligatoires pour un fichier CSV ou TXT";

    /**
     * groups and payload are required by Bean Validation of every constraint annotation; the empty
     * groups default puts this check in the Default group.
     */
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
