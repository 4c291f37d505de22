package com.nordatix.security.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation applicatif des boutons afin de les désactiver si l'utilisateur connecté n'a pas les droits
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface SecureNode {
    String action() default "";
    // When true, an admin or mega-admin role enables the node whatever the action lookup gives.
    boolean admin() default false;
    boolean superAdmin() default false;
}
