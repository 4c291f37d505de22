/*
 * Checks CustomFileChooser's location text and placeholder, the title and extension filter it
 * passes on to its inner FileChooser, and the shared remembered directory. The native dialog needs
 * a person, so fileChooserOf reads the inner fileChooser field by reflection and the test inspects
 * its title and filters instead of opening it.
 */
package com.nordatix.common.customcontrols;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.nordatix.common.Fx;
import com.nordatix.common.abstracts.context.DirectoryAndFileContext;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import javafx.scene.control.TextField;
import javafx.stage.FileChooser;

@Timeout(value = 60, unit = TimeUnit.SECONDS)
class CustomFileChooserTest {

    @TempDir
    Path dir;

    @Test
    void locationAndFilterAndRememberedDirectory() throws Exception {
        Fx.start();
        // Only the path is used; the file is never created.
        String csv = dir.resolve("data.csv").toString();
        Fx.run(() -> {
            CustomFileChooser chooser = new CustomFileChooser();
            TextField field = (TextField) chooser.lookup("#fileTextField");
            assertEquals("Aucun fichier sélectionné", field.getText());

            chooser.setFileLocation(csv);
            assertEquals(csv, chooser.getFileLocation());
            assertEquals(csv, field.getText());
            // Empty text also brings back the placeholder.
            chooser.setFileLocation("");
            assertEquals("Aucun fichier sélectionné", field.getText());

            // The native dialog needs a person; the filter it would show is checked on the chooser.
            chooser.setExtensionAndDescription("*.txt", "Texte");
            // The second call replaces the first filter, so only the CSV filter remains.
            chooser.setExtensionAndDescription("*.csv", "Fichier CSV");
            chooser.setTitle("Importer");
            FileChooser fileChooser = fileChooserOf(chooser);
            assertEquals("Importer", fileChooser.getTitle());
            assertEquals(1, fileChooser.getExtensionFilters().size());
            assertEquals("Fichier CSV", fileChooser.getExtensionFilters().get(0).getDescription());
            assertEquals(List.of("*.csv"), fileChooser.getExtensionFilters().get(0).getExtensions());
            // A null extension removes every filter, whatever the description.
            chooser.setExtensionAndDescription(null, "Tous");
            assertEquals(0, fileChooser.getExtensionFilters().size());
        });
        // The remembered folder is one shared context for every chooser.
        DirectoryAndFileContext.getInstance().setLastDirectory(dir.toFile());
        // assertSame shows that getInstance returns one object, so every chooser shares the
        // remembered folder.
        assertSame(DirectoryAndFileContext.getInstance(), DirectoryAndFileContext.getInstance());
        // File equality compares paths, so a File rebuilt from the same text matches the stored
        // one.
        assertEquals(new File(dir.toString()), DirectoryAndFileContext.getInstance().getLastDirectory());
    }

    /**
     * Renaming the inner field breaks this lookup; the reflective failure is rethrown as
     * IllegalStateException so the test fails with its cause.
     */
    private static FileChooser fileChooserOf(CustomFileChooser chooser) {
        try {
            Field f = CustomFileChooser.class.getDeclaredField("fileChooser");
            // setAccessible lets the test read the field whatever its declared access.
            f.setAccessible(true);
            return (FileChooser) f.get(chooser);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
