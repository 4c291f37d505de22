package com.zallefen.generatetxt.model;

/**
 * The type of a file to validate, known by its code.
 */
public class TypeFichier {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
