/*
 * Declares an empty public class with no fields or methods.
 */
package com.nordatix.common.customcontrols;

public class AbstractNestedEntityTableController {
    
}
