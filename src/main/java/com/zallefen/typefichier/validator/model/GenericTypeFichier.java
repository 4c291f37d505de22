/*
 * Describes a file on disk: its full name, the name split into base and extension, its line count
 * and an error code. The File constructor reads the whole file before splitting the name, so
 * construction does I/O and can fail. The no-argument constructor does no I/O and leaves
 * everything unset.
 */
package com.zallefen.typefichier.validator.model;

import com.zallefen.typefichier.validator.utilities.Utilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.stream.Stream;

public class GenericTypeFichier {

    private File file;

    private String fileName;

    private String extension;

    private String fileNameWithExt;

    private String codeErreur;

    private int nbOfLines;

    /**
     * Throws IOException if the file cannot be opened. A decoding failure while the lines are
     * counted surfaces as UncheckedIOException, because Files.lines reads lazily.
     */
    public GenericTypeFichier(File file) throws IOException {
        this.file = file;
        this.fileNameWithExt = file.getName();
        // Reads the whole file once to count lines, decoded with the detected charset.
        try (Stream<String> lines = Files.lines(file.toPath(), Utilities.getCharset(file))) {
            // count() returns a long, which is turned into text and parsed back as an int. A count
            // above Integer.MAX_VALUE would throw NumberFormatException.
            nbOfLines = Integer.parseInt(lines.count() + "");
        }
        // Runs only after counting succeeds, so a failed read leaves no object at all, not a
        // half-filled one.
        setAttributes(this.fileNameWithExt);
    }

    /**
     * Splits at the last dot. For example "report.v2.csv" gives fileName "report.v2" and extension
     * "csv", and "data." gives "data" and an empty extension. With no dot, or only a leading dot
     * as in ".env" (index 0), both fields stay null.
     */
    private void setAttributes(String fileName) {

        int i = fileName.lastIndexOf(".");
        if (i > 0) {
            this.fileName = fileName.substring(0, i);
            this.extension = fileName.substring(i + 1);
        }

    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public String getExtension() {
        return extension;
    }

    public String getFileNameWithExt() {
        return fileNameWithExt;
    }

    public String getCodeErreur() {
        return codeErreur;
    }

    public int getNbOfLines() {
        return nbOfLines;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFileNameWithExt(String fileNameWithExt) {
        this.fileNameWithExt = fileNameWithExt;
    }

    public void setCodeErreur(String codeErreur) {
        this.codeErreur = codeErreur;
    }

    public void setNbOfLines(int nbOfLines) {
        this.nbOfLines = nbOfLines;
    }

    /**
     * Performs no I/O: file, names, extension and codeErreur are null and nbOfLines is 0.
     */
    public GenericTypeFichier() {
    }
}
