/*
 * Drives the CSV import dialog end to end. It loads CsvImport.fxml with an Import controller and
 * fires the import button through a series of form states, reading each notification or alert back
 * through Fx. Ligne maps the Code and Montant columns, and Import's processing appends the rows to
 * a list, so the test can check what was imported and whether observers were told. Each refused or
 * failed attempt must leave the list empty and the observer silent. Only the final well-formed
 * file should both fill the list and close the stage.
 */
package com.nordatix.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nordatix.common.abstracts.AbstractCsvImportDialogController;
import com.nordatix.tools.moteurimportcsv.GenericImportProcessing;
import com.nordatix.tools.moteurimportcsv.annotations.CsvColumn;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test is cut off after 60 seconds, so a dialog left waiting for a click fails the test
 * instead of hanging it.
 */
@Timeout(60)
class CsvImportDialogTest {

    public static class Ligne {
        @CsvColumn(name = "Code")
        private String code;
        @CsvColumn(name = "Montant")
        private BigDecimal montant;

        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public BigDecimal getMontant() { return montant; }
        public void setMontant(BigDecimal montant) { this.montant = montant; }
    }

    static class Import extends AbstractCsvImportDialogController<Ligne> {
        final List<Ligne> imported = new ArrayList<>();
        public String getTitle() { return "Import"; }
        public Class<Ligne> getClazz() { return Ligne.class; }
        /**
         * The method reference serves as GenericImportProcessing: every batch of rows it receives
         * is appended to imported, which the test inspects afterwards.
         */
        public GenericImportProcessing<Ligne> getGenericImportProcessing() { return imported::addAll; }
    }

    /**
     * JUnit creates a fresh directory for each test and deletes it afterwards, so the CSV written
     * here needs no cleanup.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void startFx() {
        // Fx.start ignores an already started platform, so this also works when another test class
        // started JavaFX first.
        Fx.start();
    }

    @AfterEach
    void closeWindows() throws Exception {
        // Hides any window still open, including a dialog that a failed assertion left behind.
        Fx.closeAll();
    }

    /**
     * Must run on the JavaFX thread. It selects a label in #labels and fires the add button, so
     * picking Code and then Montant sets the column order in that sequence.
     */
    private static void pick(Scene scene, String label) {
        ListView<String> labels = (ListView<String>) scene.lookup("#labels");
        labels.getSelectionModel().select(label);
        ((Button) scene.lookup("#addLabelButton")).fire();
    }

    /** Refuses a missing file, a missing column order and equal delimiters, reports a failed import, then imports the file and closes. */
    @Test
    @SuppressWarnings("unchecked")
    void refusesIncompleteFormsThenImports() throws Exception {
        Path csv = dir.resolve("lignes.csv");
        // Rows end with a newline and columns are split by a semicolon; the 0.1 lets the last
        // assertion check the exact decimal value.
        Files.writeString(csv, "A1;10.50\nB2;0.1\n");
        Import controller = new Import();
        AtomicBoolean notified = new AtomicBoolean();
        // Records any notification, so the test can tell whether and when the dialog informed its
        // observers.
        controller.addObserver((o, v) -> notified.set(true));
        Stage stage = Fx.call(() -> {
            FXMLLoader loader = new FXMLLoader(CsvImportDialogTest.class.getResource("CsvImport.fxml"));
            // setController, not a controller factory, so this instance receives the view's
            // injected nodes and handlers.
            loader.setController(controller);
            Stage s = new Stage();
            s.setScene(new Scene(loader.load()));
            s.show();
            return s;
        });
        Scene scene = stage.getScene();
        Button importButton = (Button) scene.lookup("#importButton");

        // later, not run: the click handler blocks while its notification is shown, and
        // closeNotification must be free to find and hide it.
        Fx.later(importButton::fire);
        assertEquals("Aucun fichier sélectionné", Fx.closeNotification());
        Fx.run(() -> ((com.nordatix.common.customcontrols.CustomFileChooser) scene.lookup("#csvCustomFileChooser")).setFileLocation(csv.toString()));
        Fx.later(importButton::fire);
        assertEquals("Ordre des colonnes non indiqué", Fx.closeNotification());
        Fx.run(() -> {
            pick(scene, "Code");
            pick(scene, "Montant");
        });
        Fx.later(importButton::fire);
        assertEquals("Les délimiteurs de ligne et de colonne ne doivent pas être identiques", Fx.closeNotification());
        // After three refused attempts, nothing has been imported and no observer has heard
        // anything.
        assertTrue(controller.imported.isEmpty() && !notified.get());

        // Chooses a line delimiter different from the column one, which clears the last refusal.
        Fx.run(() -> ((ComboBox<String>) scene.lookup("#lineDelimitorCombobox")).getSelectionModel().select("\\n"));
        // A malformed amount fails the import: the user is told and the dialog stays open.
        Files.writeString(csv, "A1;douze\n");
        Fx.later(importButton::fire);
        assertTrue(Fx.closeAlert().contains("exception"));
        assertTrue(Fx.call(stage::isShowing) && controller.imported.isEmpty() && !notified.get());

        // Restores the well-formed content; the same path is still selected in the file chooser.
        Files.writeString(csv, "A1;10.50\nB2;0.1\n");
        Fx.later(importButton::fire);
        assertTrue(Fx.closeNotification().contains("succès"));
        // Waits for the observer before checking that the stage has closed.
        Fx.until(notified::get);
        assertFalse(Fx.call(stage::isShowing));
        // Rows arrive in file order.
        assertEquals(List.of("A1", "B2"), controller.imported.stream().map(Ligne::getCode).toList());
        // BigDecimal.equals also compares scale, so this passes only if the text 0.1 was parsed
        // exactly, not rounded or rescaled.
        assertEquals(new BigDecimal("0.1"), controller.imported.get(1).getMontant());
    }
}
