/*
 * Generic pair of lists holding the elements that failed validation (errors) and those that passed
 * (success). The no-argument constructor leaves both lists null, so readers must handle null as
 * well as empty.
 */
package com.zallefen.typefichier.validator.predicat;

import java.util.List;

public class PredicatResult<T> {

    /**
     * Package-private and null by default. Each list is kept by reference as given to the
     * constructor or setter.
     */
    List<T> errors;

    List<T> success;

    public List<T> getErrors() {
        return errors;
    }

    public List<T> getSuccess() {
        return success;
    }

    public void setErrors(List<T> errors) {
        this.errors = errors;
    }

    public void setSuccess(List<T> success) {
        this.success = success;
    }

    public PredicatResult() {
    }

    public PredicatResult(List<T> errors, List<T> success) {
        this.errors = errors;
        this.success = success;
    }
}
