/*
 * Drives an AbstractSelectionList on a shown JavaFX stage through its summary text field and its
 * table dialog, and checks how old elements, exclusions and table ticks combine in
 * getSelectedElements. The control is built on the FX thread with Fx.call. Its browse button opens
 * the table window, where ticks are edited under a search filter and then saved. The table is then
 * reopened and closed without saving. Old elements that are not excluded seed the table's ticks,
 * and the expected result also keeps Rennes, an excluded old element.
 */
package com.nordatix.common.customcontrols;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nordatix.common.Fx;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.util.Pair;

/**
 * Each test in the class fails if it runs longer than 60 seconds, so a dialog that never closes
 * cannot hang the build.
 */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
public class AbstractSelectionListTest {

    /** An element with a getter and a setter, as the search needs. */
    public static class Ville {
        /**
         * The search pair ("nom", "Nom") reads this value through getNom, and toString returns the
         * same text.
         */
        private String nom;

        public Ville(String nom) {
            this.nom = nom;
        }

        public String getNom() {
            return nom;
        }

        public void setNom(String nom) {
            this.nom = nom;
        }

        @Override
        public String toString() {
            return nom;
        }
    }

    /**
     * Ville does not override equals or hashCode, so every expected Set must hold these same
     * instances; a new Ville("Paris") would not match.
     */
    private final Ville paris = new Ville("Paris");
    private final Ville rennes = new Ville("Rennes");
    private final Ville lyon = new Ville("Lyon");

    @Test
    @SuppressWarnings("unchecked")
    void tableSelectionIsSavedBackWithExcludedOldElements() throws Exception {
        Fx.start();
        // The control is made the root of a Scene on a shown Stage so that lookup finds its
        // children and getScene().getWindow() gives an owner for the table window.
        AbstractSelectionList<Ville> list = Fx.call(() -> {
            AbstractSelectionList<Ville> l = new AbstractSelectionList<>();
            l.setTitle("Villes");
            l.setElements(Set.of(paris, rennes, lyon));
            // Each pair maps a property name to a column header; "Nom" becomes both the second
            // table column and the search combo's value.
            l.setSearchFieldPairs(List.of(new Pair<>("nom", "Nom")));
            // Paris and Rennes are old elements, which is why the summary below counts two.
            l.setOldElements(Set.of(paris, rennes));
            // Rennes is kept out of the table's choice but stays in the result.
            l.setElementsToExclude(Set.of(rennes));
            Stage owner = new Stage();
            owner.setScene(new Scene(l));
            owner.show();
            return l;
        });
        TextField field = (TextField) list.lookup("#textField");
        // The count covers both old elements, including the excluded Rennes.
        assertEquals("2 Eléments sélectionnés dans la liste", field.getText());

        Fx.run(() -> ((Button) list.lookup("#browse")).fire());
        // Fx.window waits for the window identified as "table" that belongs to the list's window,
        // and the test reads the dialog's controls from its root.
        Parent root = Fx.window("table", list.getScene().getWindow()).getScene().getRoot();
        TableView<AbstractSelectionList<Ville>.SelectionItem<Ville>> table = (TableView<AbstractSelectionList<Ville>.SelectionItem<Ville>>) root.lookup("#table");
        CheckBox tout = (CheckBox) root.lookup("#toutCheckBox");
        Fx.run(() -> {
            assertEquals(List.of("Sélection", "Nom"), table.getColumns().stream().map(c -> c.getText()).collect(Collectors.toList()));
            assertEquals("Nom", ((javafx.scene.control.ComboBox<String>) root.lookup("#labelComboBox")).getValue());
            // Only Paris starts ticked: Rennes is excluded and Lyon was never an old element.
            assertEquals(Set.of(paris), table.getItems().stream().filter(i -> i.getSelection()).map(i -> i.getItem()).collect(Collectors.toSet()));
            // With one tick out of three rows, the "tout" box stays unticked.
            assertFalse(tout.isSelected());

            // The search by column keeps hidden rows' state.
            TextField search = (TextField) root.lookup("#searchTextField");
            // "LY" matches Lyon regardless of case and filters the rows down to one.
            search.setText("LY");
            assertEquals(1, table.getItems().size());
            table.getItems().get(0).setSelection(true);
            // Clearing the filter brings back all three rows, and Lyon's tick, set while it was
            // the only visible row, is kept.
            search.setText("");
            assertEquals(3, table.getItems().size());
            // Fx.button finds the button by its text; "Enregistrer" stores the ticks and closes
            // the dialog.
            Fx.button(root, "Enregistrer").fire();
        });
        // The window closes through queued FX work, so the test settles before checking isShowing.
        Fx.settle();
        assertFalse(root.getScene().getWindow().isShowing());
        // Lyon, picked above, is now excluded though it is no old element.
        list.setElementsToExclude(Set.of(rennes, lyon));
        // Reading the result changes neither the selection shown nor the exclusions.
        for (int i = 0; i < 2; i++) {
            // Paris and Lyon come from the saved ticks and Rennes from the excluded old elements,
            // even though Lyon is now excluded too.
            assertEquals(Set.of(paris, lyon, rennes), list.getSelectedElements());
            // The summary text does not change after the save or after the new exclusion.
            assertEquals("2 Eléments sélectionnés dans la liste", field.getText());
        }

        // "Tout" ticks every row; closing without saving keeps the earlier choice.
        Fx.run(() -> ((Button) list.lookup("#browse")).fire());
        // A second table window is opened and kept in a variable so the test can check later that
        // it closed.
        Window second = Fx.window("table", list.getScene().getWindow());
        Parent root2 = second.getScene().getRoot();
        Fx.run(() -> {
            CheckBox tout2 = (CheckBox) root2.lookup("#toutCheckBox");
            TableView<AbstractSelectionList<Ville>.SelectionItem<Ville>> table2 = (TableView<AbstractSelectionList<Ville>.SelectionItem<Ville>>) root2.lookup("#table");
            // On reopening, Lyon is not ticked because it is now excluded, so only Paris is.
            assertEquals(Set.of(paris), table2.getItems().stream().filter(i -> i.getSelection()).map(i -> i.getItem()).collect(Collectors.toSet()));
            // The first fire ticks every row, and the second unticks them all.
            tout2.fire();
            assertTrue(table2.getItems().stream().allMatch(i -> i.getSelection()));
            tout2.fire();
            assertTrue(table2.getItems().stream().noneMatch(i -> i.getSelection()));
            ((Button) root2.lookup("#closeBtn")).fire();
        });
        // closeBtn hides the window without saving, so the ticks cleared above are discarded.
        assertFalse(second.isShowing());
        // The result is the same as after the earlier save.
        assertEquals(Set.of(paris, lyon, rennes), list.getSelectedElements());
        // The owner stage is hidden so that it does not stay open after the test.
        Fx.run(() -> list.getScene().getWindow().hide());
    }
}
