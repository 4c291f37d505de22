/*
 * Bundles the inputs for a stream-based validation: the predicate and validator definitions as raw
 * bytes, an error directory, an output directory, the file to validate and the original file. The
 * full constructor sets all six values. The short constructor sets four and leaves outputDir and
 * originalFile null, so code reading them must handle null.
 */
package com.zallefen.typefichier.validator.model;

import java.io.File;

public class ConfigStreamValidator {

    /**
     * Prédicat param
     */
    private byte[] predicate;

    /**
     * Exigence param
     */
    private byte[] validator;

    /**
     * Répertoire d'erreur param
     */
    private String errDir;

    /**
     * Répertoire de sortie param
     */
    private String outputDir;

    /**
     * Fichier à valider param
     */
    private File fileToValidate;

    /**
     * Fichier original param
     */
    private File originalFile;


    /**
     * Returns the stored array itself, so changes made through it are seen by every holder of this
     * object.
     */
    public byte[] getPredicate() {
        return predicate;
    }

    public byte[] getValidator() {
        return validator;
    }

    public String getErrDir() {
        return errDir;
    }

    public String getOutputDir() {
        return outputDir;
    }

    public File getFileToValidate() {
        return fileToValidate;
    }

    public File getOriginalFile() {
        return originalFile;
    }

    /**
     * Stores the caller's array by reference; later writes to that array change what this config
     * holds.
     */
    public void setPredicate(byte[] predicate) {
        this.predicate = predicate;
    }

    public void setValidator(byte[] validator) {
        this.validator = validator;
    }

    public void setErrDir(String errDir) {
        this.errDir = errDir;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public void setFileToValidate(File fileToValidate) {
        this.fileToValidate = fileToValidate;
    }

    public void setOriginalFile(File originalFile) {
        this.originalFile = originalFile;
    }

    /**
     * All six values are stored as given. No argument is checked for null and no byte array is
     * copied.
     */
    public ConfigStreamValidator(byte[] predicate, byte[] validator,
                                 String errDir, String outputDir,
                                 File fileToValidate, File originalFile) {
        this.predicate = predicate;
        this.validator = validator;
        this.errDir = errDir;
        this.outputDir = outputDir;
        this.fileToValidate = fileToValidate;
        this.originalFile = originalFile;
    }

    /**
     * outputDir and originalFile stay null with this constructor until their setters are called.
     */
    public ConfigStreamValidator(byte[] predicate, byte[] validator,
                                 String errDir, File fileToValidate) {
        this.predicate = predicate;
        this.validator = validator;
        this.errDir = errDir;
        this.fileToValidate = fileToValidate;
    }


}
