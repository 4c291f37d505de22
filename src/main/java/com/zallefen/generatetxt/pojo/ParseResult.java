/*
 * Pairs a success flag with the text File produced by a parse; the constructor requires both, and
 * either can be replaced later through the setters.
 */
package com.zallefen.generatetxt.pojo;

import java.io.File;

public class ParseResult {

    private boolean result;
    private File txtFile;

    public boolean isResult() {
        return result;
    }

    public File getTxtFile() {
        return txtFile;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setTxtFile(File txtFile) {
        this.txtFile = txtFile;
    }

    public ParseResult(boolean result, File txtFile) {
        this.result = result;
        this.txtFile = txtFile;
    }

}
