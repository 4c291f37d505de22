/*
 * Marker annotation for a type, kept at run time so reflection can find it; it declares no
 * elements.
 */
package com.nordatix.tools.moteurimportcsv.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface CsvEntity {
}
