package com.nordatix.tools.moteurimportcsv;

import java.io.File;
import java.util.List;

/**
 * What ImportData reads: the file, its row and column delimiters, the class of the objects to
 * build and the field names in column order.
 *
 * @param <T> type des objets importés
 */
public class DataToImport<T> {

    private final File file;
    private final String rowDelimiter;
    private final String columnDelimiter;
    private final Class<T> type;
    private final List<String> fields;

    public DataToImport(File file, String rowDelimiter, String columnDelimiter, Class<T> type, List<String> fields) {
        this.file = file;
        this.rowDelimiter = rowDelimiter;
        this.columnDelimiter = columnDelimiter;
        this.type = type;
        this.fields = fields;
    }

    public File getFile() {
        return file;
    }

    public String getRowDelimiter() {
        return rowDelimiter;
    }

    public String getColumnDelimiter() {
        return columnDelimiter;
    }

    public Class<T> getType() {
        return type;
    }

    public List<String> getFields() {
        return fields;
    }
}
