/*
 * Exercises CsvColumnSelection. setClass lists the CsvColumn names of a class, the add and remove
 * buttons move labels between the available and selected lists, and getFields returns the Java
 * field names of the chosen labels in the order they were added. The control is never shown, so
 * all of the work runs in one Fx.run block.
 */
package com.nordatix.common.customcontrols;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nordatix.common.Fx;
import com.nordatix.tools.moteurimportcsv.annotations.CsvColumn;

import java.util.List;
import java.util.Set;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import javafx.scene.control.Button;
import javafx.scene.control.ListView;

@Timeout(value = 60, unit = TimeUnit.SECONDS)
class CsvColumnSelectionTest {

    /**
     * Three fields carry a CsvColumn name, and nonExporte has none, so it must not be offered as a
     * label.
     */
    static class Client {
        @CsvColumn(name = "Code client")
        String code;
        @CsvColumn(name = "Nom")
        String nom;
        @CsvColumn(name = "Ville")
        String ville;
        String nonExporte;
    }

    @Test
    @SuppressWarnings("unchecked")
    void addAndRemoveGiveFieldsInChosenOrder() throws Exception {
        Fx.start();
        Fx.run(() -> {
            CsvColumnSelection<Client> selection = new CsvColumnSelection<>();
            selection.setClass(Client.class);
            ListView<String> labels = (ListView<String>) selection.lookup("#labels");
            ListView<String> selected = (ListView<String>) selection.lookup("#selectedLabels");
            Button add = (Button) selection.lookup("#addLabelButton");
            Button remove = (Button) selection.lookup("#removeLabelButton");
            assertEquals(Set.of("Code client", "Nom", "Ville"), new HashSet<>(labels.getItems()));
            // With nothing selected, both buttons start disabled.
            assertTrue(add.isDisabled() && remove.isDisabled());

            // The labels are added in a different order from the field declarations, so the fields
            // come back as ville, code, nom.
            for (String label : List.of("Ville", "Code client", "Nom")) {
                labels.getSelectionModel().select(label);
                add.fire();
            }
            assertTrue(labels.getItems().isEmpty());
            // Add becomes disabled once the available list is empty.
            assertTrue(add.isDisabled());
            assertEquals(List.of("ville", "code", "nom"), selection.getFields());

            selected.getSelectionModel().select("Code client");
            remove.fire();
            // A removed label goes back to the available list, and its field is dropped from
            // getFields.
            assertEquals(List.of("Code client"), labels.getItems());
            assertEquals(List.of("ville", "nom"), selection.getFields());

            // A second class replaces the first one.
            selection.setClass(Client.class);
            // Setting the class again restores all three labels and clears the previous choice.
            assertEquals(3, labels.getItems().size());
            assertTrue(selection.getFields().isEmpty());
        });
    }
}
