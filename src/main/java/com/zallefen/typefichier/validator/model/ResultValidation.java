/*
 * Collects the outcome of validating several files: a string-to-string map of errors and a list of
 * GenericTypeFichier that passed. Both collections start empty and can be replaced through the
 * setters.
 */
package com.zallefen.typefichier.validator.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultValidation {

    /**
     * A HashMap keeps no order, and putting an existing key again replaces its earlier value.
     */
    private Map<String, String> errors = new HashMap<>();

    private List<GenericTypeFichier> success = new ArrayList<>();

    public ResultValidation() {
    }

    /**
     * Appends to whatever list is currently held, including a list passed earlier to setSuccess.
     */
    public void addSuccess(GenericTypeFichier genericTypeFichier) {
        this.success.add(genericTypeFichier);
    }

    public Map<String, String> getErrors() {
        return errors;
    }

    public List<GenericTypeFichier> getSuccess() {
        return success;
    }

    public void setErrors(Map<String, String> errors) {
        this.errors = errors;
    }

    public void setSuccess(List<GenericTypeFichier> success) {
        this.success = success;
    }
}
