/*
 * Checks CustomDirectoryChooser's text field: it shows a placeholder when there is no location,
 * shows the path once one is set, and returns to the placeholder on null, with the getter and the
 * property agreeing. It then stores a last directory in the shared DirectoryAndFileContext. The
 * native dialog is never opened.
 */
package com.nordatix.common.customcontrols;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.nordatix.common.Fx;
import com.nordatix.common.abstracts.context.DirectoryAndFileContext;

import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import javafx.scene.control.TextField;

@Timeout(value = 60, unit = TimeUnit.SECONDS)
class CustomDirectoryChooserTest {

    /**
     * JUnit gives each test a fresh temporary directory, so the path is real and unique.
     */
    @TempDir
    Path dir;

    @Test
    void locationShownAndRememberedDirectoryShared() throws Exception {
        Fx.start();
        String location = dir.toString();
        Fx.run(() -> {
            CustomDirectoryChooser chooser = new CustomDirectoryChooser();
            TextField field = (TextField) chooser.lookup("#directoryTextField");
            assertEquals("Aucun dossier sélectionné", field.getText());
            // The getter returns empty text, not the placeholder shown in the field.
            assertEquals("", chooser.getDirectoryLocation());

            chooser.setDirectoryLocation(location);
            assertEquals(location, chooser.getDirectoryLocation());
            // The property and the getter return the same value.
            assertEquals(location, chooser.directoryLocationProperty().get());
            assertEquals(location, field.getText());
            chooser.setDirectoryLocation(null);
            assertEquals("Aucun dossier sélectionné", field.getText());
        });
        // The context is used outside the FX thread and keeps the File it is given.
        DirectoryAndFileContext.getInstance().setLastDirectory(dir.toFile());
        assertEquals(dir.toFile(), DirectoryAndFileContext.getInstance().getLastDirectory());
    }
}
