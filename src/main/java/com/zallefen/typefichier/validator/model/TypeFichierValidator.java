/*
 * Holds the settings for a directory-level run: the input, output and error directories and the
 * names of a validator file and a predicate file. All are plain strings, set together by the
 * constructor and replaceable through the setters. No check is made that any path exists.
 */
package com.zallefen.typefichier.validator.model;

public class TypeFichierValidator {

    private String outputDir;

    private String inputDir;

    private String errDir;

    private String validateurFile;

    private String predicatFile;

    /**
     * inputDir comes before outputDir in the parameters, the reverse of the field order. All five
     * parameters are Strings, so a wrong order still compiles.
     */
    public TypeFichierValidator(String inputDir, String outputDir, String errDir, String validateurFile, String predicatFile) {
        this.outputDir = outputDir;
        this.inputDir = inputDir;
        this.errDir = errDir;
        this.validateurFile = validateurFile;
        this.predicatFile = predicatFile;
    }

    public String getOutputDir() {
        return outputDir;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public String getInputDir() {
        return inputDir;
    }

    public void setInputDir(String inputDir) {
        this.inputDir = inputDir;
    }

    public String getErrDir() {
        return errDir;
    }

    public void setErrDir(String errDir) {
        this.errDir = errDir;
    }

    public String getValidateurFile() {
        return validateurFile;
    }

    public void setValidateurFile(String validateurFile) {
        this.validateurFile = validateurFile;
    }

    public String getPredicatFile() {
        return predicatFile;
    }

    public void setPredicatFile(String predicatFile) {
        this.predicatFile = predicatFile;
    }
}
