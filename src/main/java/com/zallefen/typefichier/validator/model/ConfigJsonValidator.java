/*
 * Holds the settings for checking one file against a list of JSON field definitions: an error
 * directory, an output directory, the file itself and the fields. It is a mutable holder. Nothing
 * is read or validated here; both constructors only store their arguments.
 */
package com.zallefen.typefichier.validator.model;

import com.zallefen.dynamicjsonparser.pojo.JsonField;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConfigJsonValidator {

    private String errorDir;

    private String outputDir;

    private File fileToValidate;

    /**
     * Starts as an empty list, so the three-argument constructor leaves it empty rather than null.
     * The four-argument constructor and the setter replace it with the caller's list, which may be
     * null. The getter returns this same list, so adding to it changes this object.
     */
    List<JsonField> jsonFields = new ArrayList<>();


    public ConfigJsonValidator(String errorDir, String outputDir, File fileToValidate) {
        this.errorDir = errorDir;
        this.outputDir = outputDir;
        this.fileToValidate = fileToValidate;
    }

    public String getErrorDir() {
        return errorDir;
    }

    public String getOutputDir() {
        return outputDir;
    }

    public File getFileToValidate() {
        return fileToValidate;
    }

    public List<JsonField> getJsonFields() {
        return jsonFields;
    }

    public void setErrorDir(String errorDir) {
        this.errorDir = errorDir;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public void setFileToValidate(File fileToValidate) {
        this.fileToValidate = fileToValidate;
    }

    public void setJsonFields(List<JsonField> jsonFields) {
        this.jsonFields = jsonFields;
    }

    public ConfigJsonValidator(String errorDir, String outputDir,
                               File fileToValidate, List<JsonField> jsonFields) {
        this.errorDir = errorDir;
        this.outputDir = outputDir;
        this.fileToValidate = fileToValidate;
        this.jsonFields = jsonFields;
    }

}
