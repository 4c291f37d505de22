package com.nordatix.common.enums;

/**
 * Comparison of a search criteria. LIKE is the @Search default.
 */
public enum Operateur {
    LIKE, EQUALS, NOT_EQUALS, GREATER_THAN, LESS_THAN, GREATER_OR_EQUALS_THAN, _LESS_OR_EQUALS_THAN, IN;
}
