/*
 * Plain holder for what is needed to process one file: the File itself, row and column delimiters
 * as strings, the file type code, a validator path and an output directory. It can be filled field
 * by field through the setters after the no-argument constructor, or in one call through the
 * six-argument constructor, whose parameters follow the field order.
 */
package com.zallefen.generatetxt.pojo;

import java.io.File;

public class FileToValidateDescription {

    private File file;
    private String rowDelimiter;
    private String columnDelimiter;
    private String codeTypeFichier;
    private String validatorPath;
    private String outputDir;

    public File getFile() {
        return file;
    }

    public String getRowDelimiter() {
        return rowDelimiter;
    }

    public String getColumnDelimiter() {
        return columnDelimiter;
    }

    public String getCodeTypeFichier() {
        return codeTypeFichier;
    }

    public String getValidatorPath() {
        return validatorPath;
    }

    public String getOutputDir() {
        return outputDir;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setRowDelimiter(String rowDelimiter) {
        this.rowDelimiter = rowDelimiter;
    }

    public void setColumnDelimiter(String columnDelimiter) {
        this.columnDelimiter = columnDelimiter;
    }

    public void setCodeTypeFichier(String codeTypeFichier) {
        this.codeTypeFichier = codeTypeFichier;
    }

    public void setValidatorPath(String validatorPath) {
        this.validatorPath = validatorPath;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public FileToValidateDescription() {
    }

    /**
     * Stores each argument as given, with no null or empty checks.
     */
    public FileToValidateDescription(File file, String rowDelimiter, String columnDelimiter, String codeTypeFichier, String validatorPath, String outputDir) {
        this.file = file;
        this.rowDelimiter = rowDelimiter;
        this.columnDelimiter = columnDelimiter;
        this.codeTypeFichier = codeTypeFichier;
        this.validatorPath = validatorPath;
        this.outputDir = outputDir;
    }

}
