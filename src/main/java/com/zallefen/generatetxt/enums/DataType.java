/*
 * Lists the supported input formats, each paired with the display label that toString returns.
 * of() matches that label, not the constant name, so "Excel-XLSX" gives XLSX while "XLSX" or null
 * throws IllegalArgumentException.
 */
package com.zallefen.generatetxt.enums;

import java.util.stream.Stream;

public enum DataType { 
    CSV("CSV"),
    XLSX("Excel-XLSX"),
    XLS("Excel-XLS"),
    TXT ("Texte(TXT)"),
    JSON("JSON");

    private final String dataType;

    private DataType(String dataType) {
        this.dataType = dataType;
    }

    public static DataType of(String dataType) {
        return Stream.of(DataType.values())
                .filter(p -> p.getDataType().equals(dataType))
                .findFirst()
                .orElseThrow(IllegalArgumentException::new);
    }
    
    public String getDataType() {
        return this.dataType;
    }
   
    @Override
    public String toString() {
        return this.dataType;
    }
    
}
