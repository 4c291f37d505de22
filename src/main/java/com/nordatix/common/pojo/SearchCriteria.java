/*
 * Mutable holder of one search condition: the name and class of the searched field, the comparison
 * and the value, plus a toString that joins them.
 */
package com.nordatix.common.pojo;

import com.nordatix.common.enums.Operateur;

/**
 * One search condition built by SearchFieldUtil from an @Search field of a form.
 */
public class SearchCriteria {

    private String fieldName;
    private Class<?> fieldType;
    private Operateur operateur;
    private Object fieldValue;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Class<?> getFieldType() {
        return fieldType;
    }

    public void setFieldType(Class<?> fieldType) {
        this.fieldType = fieldType;
    }

    public Operateur getOperateur() {
        return operateur;
    }

    public void setOperateur(Operateur operateur) {
        this.operateur = operateur;
    }

    public Object getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(Object fieldValue) {
        this.fieldValue = fieldValue;
    }

    /**
     * Joins the name, operator and value with spaces, so a name criterion with LIKE and value
     * Stylo prints as "nom LIKE Stylo". A null value prints as null.
     */
    @Override
    public String toString() {
        return fieldName + " " + operateur + " " + fieldValue;
    }
}
