/*
 * Checks that AbstractSelectionItem shows its old element's name and opens a picker table sorted
 * by its comparator and filtered by the search field. The saved row must become its selected
 * element, and closing the picker without saving must keep that element. Because the picker blocks
 * the click that opens it, browse fires the click in a later FX task and returns a future that
 * completes once that click returns.
 */
package com.nordatix.common.customcontrols;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.nordatix.common.Fx;
import com.nordatix.common.customcontrols.AbstractSelectionListTest.Ville;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.util.Pair;

@Timeout(value = 60, unit = TimeUnit.SECONDS)
public class AbstractSelectionItemTest {

    /**
     * Three cities from AbstractSelectionListTest, which the picker sorts by name.
     */
    private final Ville paris = new Ville("Paris");
    private final Ville rennes = new Ville("Rennes");
    private final Ville lyon = new Ville("Lyon");

    @Test
    @SuppressWarnings("unchecked")
    void savedRowBecomesSelectedElementAndCancelKeepsIt() throws Exception {
        Fx.start();
        AbstractSelectionItem<Ville> item = Fx.call(() -> {
            AbstractSelectionItem<Ville> i = new AbstractSelectionItem<>();
            i.setElements(Set.of(paris, rennes, lyon));
            i.setSearchFieldPairs(List.of(new Pair<>("nom", "Nom")));
            i.setComparator(Comparator.comparing(Ville::getNom));
            // Paris is the starting element, shown in the text field before any pick.
            i.setOldElement(paris);
            Stage owner = new Stage();
            owner.setScene(new Scene(i));
            owner.show();
            return i;
        });
        TextField field = (TextField) item.lookup("#textField");
        assertEquals("Paris", field.getText());

        // The picker is opened with showAndWait, so the click returns only once it is closed.
        CompletableFuture<Void> opened = browse(item);
        Parent root = Fx.window("table", item.getScene().getWindow()).getScene().getRoot();
        Fx.run(() -> {
            TableView<Ville> table = (TableView<Ville>) root.lookup("#table");
            // The comparator orders the rows Lyon, Paris, Rennes.
            assertEquals(List.of(lyon, paris, rennes), table.getItems());
            ((TextField) root.lookup("#searchTextField")).setText("ren");
            // Typing ren narrows the rows to Rennes alone.
            assertEquals(List.of(rennes), table.getItems());
            table.getSelectionModel().select(rennes);
            Fx.button(root, "Enregistrer").fire();
        });
        // Waits at most 10 seconds for the click to return, that is, for the picker to close.
        opened.get(10, TimeUnit.SECONDS);
        assertEquals(rennes, item.getSelectedElement());
        assertEquals("Rennes", field.getText());

        CompletableFuture<Void> reopened = browse(item);
        Parent root2 = Fx.window("table", item.getScene().getWindow()).getScene().getRoot();
        Fx.run(() -> {
            ((TableView<Ville>) root2.lookup("#table")).getSelectionModel().select(lyon);
            ((Button) root2.lookup("#closeBtn")).fire();
        });
        reopened.get(10, TimeUnit.SECONDS);
        assertEquals(rennes, item.getSelectedElement());
        Fx.run(() -> item.getScene().getWindow().hide());
    }

    /**
     * Fires #browse later on the FX application thread and completes the future when fire returns,
     * or with the thrown error, which get then rethrows wrapped in an ExecutionException.
     */
    private static CompletableFuture<Void> browse(AbstractSelectionItem<Ville> item) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                ((Button) item.lookup("#browse")).fire();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        return done;
    }
}
