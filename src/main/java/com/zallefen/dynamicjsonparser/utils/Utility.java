/*
 * Writes each error's message on its own line, ending with the platform line separator, into a
 * UTF-8 file that is created or emptied first; any exception while opening or writing is caught
 * and discarded, so the method returns normally either way.
 */
package com.zallefen.dynamicjsonparser.utils;

import com.zallefen.dynamicjsonparser.pojo.CustomError;

import java.io.BufferedWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;

public class Utility {
    public static void writeToFile(List<CustomError> errors, Path errorPath) {
        try (BufferedWriter bufferWriter = Files.newBufferedWriter(errorPath, StandardCharsets.UTF_8,StandardOpenOption.CREATE,
             StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.SYNC)) {
            for (CustomError c: errors) {
                bufferWriter.write(c.getMessage() + System.lineSeparator());
            }
        } catch (Exception ignored) {

        }
    }
}
