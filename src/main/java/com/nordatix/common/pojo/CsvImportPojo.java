/*
 * Plain holder of the CSV import settings: line and column delimiters, a list of field names and a
 * file location, each with a getter and setter and no checks.
 */
package com.nordatix.common.pojo;

import java.util.List;

/**
 * The CSV import form, as AbstractCsvImportDialogController's @Champ fields fill it.
 */
public class CsvImportPojo {

    /**
     * Both delimiters are kept as strings, so one may be longer than a single character. All four
     * fields stay null until their setters run.
     */
    private String lineDelimitor;
    private String columnDelimitor;
    private List<String> fields;
    private String fileLocation;

    public String getLineDelimitor() {
        return lineDelimitor;
    }

    public void setLineDelimitor(String lineDelimitor) {
        this.lineDelimitor = lineDelimitor;
    }

    public String getColumnDelimitor() {
        return columnDelimitor;
    }

    public void setColumnDelimitor(String columnDelimitor) {
        this.columnDelimitor = columnDelimitor;
    }

    public List<String> getFields() {
        return fields;
    }

    public void setFields(List<String> fields) {
        this.fields = fields;
    }

    public String getFileLocation() {
        return fileLocation;
    }

    public void setFileLocation(String fileLocation) {
        this.fileLocation = fileLocation;
    }
}
