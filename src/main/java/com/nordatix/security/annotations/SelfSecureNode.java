package com.nordatix.security.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation applicatif des boutons afin de les désactiver si l'utilisateur connecté n'a pas les droits.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface SelfSecureNode {
    String action() default "";
    String actionGroup() default "";
    // admin enables for admin or mega-admin roles; superAdmin enables for super-admin or
    // mega-admin roles.
    boolean admin() default false;
    boolean superAdmin() default false;
    boolean adminOnly() default false;
    boolean superAdminOnly() default false;
}
