/*
 * Carries the column values of one line after processing, together with a flag telling whether any
 * column was truncated; they start as null and false.
 */
package com.zallefen.generatetxt.pojo;

public class ResultFileParsing {

    private String[] finalColumnsTableLine;

    private boolean columnTruncated;

    public String[] getFinalColumnsTableLine() {
        return finalColumnsTableLine;
    }

    public boolean isColumnTruncated() {
        return columnTruncated;
    }

    /**
     * Stores the given array itself, so later changes to that array show through the getter.
     */
    public void setFinalColumnsTableLine(String[] finalColumnsTableLine) {
        this.finalColumnsTableLine = finalColumnsTableLine;
    }

    public void setColumnTruncated(boolean columnTruncated) {
        this.columnTruncated = columnTruncated;
    }

}
