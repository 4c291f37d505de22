/*
 * Declares a single no-argument initForm hook for implementing classes.
 */
package com.nordatix.common.abstracts;

public interface ContentFormInitializer {

    void initForm();
}
