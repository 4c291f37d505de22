package com.nordatix.tools.moteurimportcsv;

/**
 * Thrown by ImportData when a value does not fit the type of its field.
 */
public class AttributeFormatException extends RuntimeException {

    public AttributeFormatException(String message) {
        super(message);
    }
}
