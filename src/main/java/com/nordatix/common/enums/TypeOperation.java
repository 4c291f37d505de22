package com.nordatix.common.enums;

/**
 * What a form dialog does with its object.
 */
public enum TypeOperation {
    ADD, UPDATE, VIEW;
}
