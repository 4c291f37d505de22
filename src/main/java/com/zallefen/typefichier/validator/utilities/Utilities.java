/*
 * Detects a file's charset with Tika's CharsetDetector over a buffered stream, falling back to a
 * fixed charset when the detected name cannot be used.
 */
package com.zallefen.typefichier.validator.utilities;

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

public class Utilities
{
    public static Charset getCharset(File file) throws FileNotFoundException, IOException
    {
        try (InputStream stream = new FileInputStream(file))
        {
            try (InputStream input = new BufferedInputStream(stream))
            {
                CharsetDetector charsetDetector = new CharsetDetector();
                // The detector needs a stream that supports mark and reset, which
                // BufferedInputStream provides.
                charsetDetector.setText(input);

                CharsetMatch charsetMatch = charsetDetector.detect();
                String charsetName = charsetMatch != null ? charsetMatch.getName() : "";
                // These two exceptions are caught below; any IOException reaches the caller.
                return Charset.forName(charsetName);
            }
        }
        catch(UnsupportedCharsetException | IllegalCharsetNameException ex)
        {
            // Used when the detected name is not a charset this JVM supports, or when nothing
            // was detected.
            return Charset.forName("Cp850");
        }
    }
}
