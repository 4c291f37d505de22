/*
 * Describes a batch validation: a predicate engine given as text, a path to a validator, error and
 * output directories, and the list of files to check. The single constructor sets every field from
 * its arguments, and each setter overwrites one of them.
 */
package com.zallefen.typefichier.validator.model;

import java.io.File;
import java.util.List;

public class ConfigValidator {

    private String predicateEngine;

    private String pathToValidator;

    private String errDir;

    private String outputDir;

    /**
     * Kept by reference. getFiles returns this same list, so a caller that modifies it changes
     * this configuration.
     */
    private List<File> files;

    public String getPredicateEngine() {
        return predicateEngine;
    }

    public String getPathToValidator() {
        return pathToValidator;
    }

    public String getErrDir() {
        return errDir;
    }

    public String getOutputDir() {
        return outputDir;
    }

    public List<File> getFiles() {
        return files;
    }

    public void setPredicateEngine(String predicateEngine) {
        this.predicateEngine = predicateEngine;
    }

    public void setPathToValidator(String pathToValidator) {
        this.pathToValidator = pathToValidator;
    }

    public void setErrDir(String errDir) {
        this.errDir = errDir;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    /**
     * No argument is checked; null values are stored as they are.
     */
    public ConfigValidator(String predicateEngine, String pathToValidator, String errDir, String outputDir, List<File> files) {
        this.predicateEngine = predicateEngine;
        this.pathToValidator = pathToValidator;
        this.errDir = errDir;
        this.outputDir = outputDir;
        this.files = files;
    }
}
