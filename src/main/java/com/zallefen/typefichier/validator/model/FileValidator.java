/*
 * Groups a list of files with an error directory and the names of a validator file and a predicate
 * file. outputDir is not a constructor argument, so it stays null unless setOutputDir is called.
 */
package com.zallefen.typefichier.validator.model;

import java.io.File;
import java.util.List;

public class FileValidator {
    private List<File> files;

    private String errDir;

    /**
     * Only a string is stored here; the file it names is never opened by this class.
     */
    private String validateurFile;

    private String predicatFile;

    private String outputDir;

    /**
     * Argument order is files, errDir, validateurFile, predicatFile. The last three are all
     * Strings, so swapped arguments still compile.
     */
    public FileValidator(List<File> files, String errDir, String validateurFile, String predicatFile) {
        this.files = files;
        this.errDir = errDir;
        this.validateurFile = validateurFile;
        this.predicatFile = predicatFile;
    }

    public List<File> getFiles() {
        return files;
    }

    public String getErrDir() {
        return errDir;
    }

    public String getValidateurFile() {
        return validateurFile;
    }

    public String getPredicatFile() {
        return predicatFile;
    }

    public String getOutputDir() {
        return outputDir;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public void setErrDir(String errDir) {
        this.errDir = errDir;
    }

    public void setValidateurFile(String validateurFile) {
        this.validateurFile = validateurFile;
    }

    public void setPredicatFile(String predicatFile) {
        this.predicatFile = predicatFile;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }
}
