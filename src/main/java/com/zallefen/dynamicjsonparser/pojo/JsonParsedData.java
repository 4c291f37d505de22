/*
 * Collects the result of a parse: the created objects, typed as Virtual, and a list of
 * CustomError. With the no-argument constructor, the object list is synchronised so concurrent
 * adds are serialised, but the error list is a plain ArrayList. The two-argument constructor keeps
 * the caller's lists as given.
 */
package com.zallefen.dynamicjsonparser.pojo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.burningwave.core.Virtual;

public class JsonParsedData {
    private List<Virtual> virtuals = Collections.synchronizedList(new ArrayList<>());
    private List<CustomError> errors = new ArrayList<>();

    public JsonParsedData() {
    }

    public JsonParsedData(List<Virtual> virtuals, List<CustomError> errors) {
        this.errors = errors;
        this.virtuals = virtuals;
    }

    public List<Virtual> getVirtuals() {
        return virtuals;
    }


    public List<CustomError> getErrors() {
        return errors;
    }
}
