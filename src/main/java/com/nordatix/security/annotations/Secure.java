package com.nordatix.security.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation applicatif des vues afin de désactiver les boutons auxquelles l'utilisateur connecté n'a pas les droits
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Secure {
    // Paired with each annotated field's action to build the SecureItem looked up for the
    // connected user.
    String actionGroup() default "";
    String[] excludeItems() default {};
}
