/*
 * Guesses a file's character encoding from its content with Tika's charset detector, falling back
 * to Cp850 when the result is not a name Java accepts or supports.
 */
package com.zallefen.generatetxt.utilities;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.tika.parser.txt.CharsetDetector;
import org.apache.tika.parser.txt.CharsetMatch;

public class Utilities {

    /**
     * Opens the file, lets the detector score its bytes and returns the best match's charset; both
     * streams are closed by try-with-resources, and a missing file or a read error propagates.
     */
    public static Charset getCharset(File file) throws FileNotFoundException, IOException {
        Charset charset;
        try {
            try (InputStream stream = new FileInputStream(file)) {
                // Buffering gives the detector the mark/reset support it needs to read ahead and
                // rewind the stream.
                try (InputStream input = new BufferedInputStream(stream)) {
                    CharsetDetector charsetDetector = new CharsetDetector();
                    charsetDetector.setText(input);
                    CharsetMatch charsetMatch = charsetDetector.detect();
                    // When nothing matches, an empty name is passed on and handled by the catch
                    // below.
                    String charsetName = charsetMatch != null ? charsetMatch.getName() : ""; 
                    charset = Charset.forName(charsetName);
                }
            }
        } catch (UnsupportedCharsetException | IllegalCharsetNameException ex) {
           charset = Charset.forName("Cp850");
        }
        return charset;
    }
}
