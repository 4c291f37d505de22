/*
 * Checks that AbstractNestedEntityTable adds, edits, views and removes the child rows of a parent
 * object through an edit dialog controller and a GenericCrudService. The table is configured with
 * the Ligne class, the back-reference field name commande with its parent value, the service and
 * two starting rows, then placed in its own stage. Adding must create a Ligne whose commande is
 * the parent. Edit and double-click must hand the chosen row to the dialog in UPDATE or VIEW mode.
 * Removal must go through the service only after setPersist(true).
 */
package com.nordatix.common.customcontrols;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nordatix.common.Fx;
import com.nordatix.common.abstracts.AbstractEditDialogController;
import com.nordatix.common.enums.TypeOperation;
import com.nordatix.common.pojo.SearchCriteria;
import com.nordatix.common.service.GenericCrudService;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Each test here is limited to 60 seconds.
 */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
public class AbstractNestedEntityTableTest {

    /**
     * Parent type with no state; only its identity is checked.
     */
    public static class Commande {
    }

    /**
     * Child type whose commande field is the back-reference the table fills through the parent
     * field name "commande".
     */
    public static class Ligne {
        private Commande commande;

        public Commande getCommande() {
            return commande;
        }

        public void setCommande(Commande commande) {
            this.commande = commande;
        }
    }

    /**
     * Dialog controller with no form pane or controller; the test reads its current object and
     * operation type after each button.
     */
    static class LigneDialogController extends AbstractEditDialogController<Ligne> {
        @Override
        protected String getTitle() {
            return "Ligne";
        }

        @Override
        protected Pane getContentFormPane() {
            return null;
        }

        @Override
        protected Object getContentFormController() {
            return null;
        }
    }

    /** Records the deletes; the other calls are not used by the table. */
    static class Service implements GenericCrudService<Ligne> {
        /**
         * Deleted children in call order, so the test can check exactly which child was deleted.
         */
        final List<Ligne> deleted = new CopyOnWriteArrayList<>();

        public void delete(Ligne element) {
            deleted.add(element);
        }

        public List<Ligne> getAllByPage(int page, List<SearchCriteria> searchCriterias) {
            return List.of();
        }

        public int getCurrentPage() {
            return 0;
        }

        public long getNumberOfElements() {
            return 0;
        }

        public long getTotalElements() {
            return 0;
        }

        public boolean isFirst() {
            return true;
        }

        public boolean isLast() {
            return true;
        }

        public Ligne save(Ligne element) {
            return element;
        }

        public Ligne update(Ligne element) {
            return element;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void addEditViewAndRemoveChildren() throws Exception {
        Fx.start();
        Commande commande = new Commande();
        Ligne first = new Ligne();
        Ligne second = new Ligne();
        LigneDialogController dialog = new LigneDialogController();
        Service service = new Service();
        AbstractNestedEntityTable<Ligne, Commande> nested = Fx.call(() -> {
            AbstractNestedEntityTable<Ligne, Commande> n = new AbstractNestedEntityTable<>();
            n.setController(dialog);
            n.setClazz(Ligne.class);
            // The parent field name must match Ligne's commande property for an added child to get
            // its parent.
            n.setParentFieldName("commande");
            n.setParentFieldValue(commande);
            n.setGenericCrudService(service);
            n.setColums(List.of(new TableColumn<Ligne, String>("Ligne")));
            // Set.of gives no order, so rows are found by item or selected by object rather than
            // by index.
            n.setElements(Set.of(first, second));
            Stage owner = new Stage();
            owner.setScene(new Scene(n, 400, 300));
            owner.show();
            return n;
        });
        Window owner = nested.getScene().getWindow();
        TableView<Ligne> table = (TableView<Ligne>) nested.lookup("#nestedEntityTable");

        // Add: a new child pointing to its parent, kept in the list only when not persisting.
        Fx.run(() -> ((Button) nested.lookup("#addButton")).fire());
        Parent form = Fx.window("formPanel", owner).getScene().getRoot();
        // The new child is taken from the dialog, since it is not yet in the table.
        Ligne added = dialog.getCurrentObject();
        assertEquals(TypeOperation.ADD, dialog.getTypeOperation());
        assertSame(commande, added.getCommande());
        // Saving the add dialog closes it and, with persist off, keeps the new child in the list,
        // making three rows.
        Fx.run(() -> ((Button) form.lookup("#editButton")).fire());
        Fx.settle();
        assertFalse(form.getScene().getWindow().isShowing());
        assertEquals(3, table.getItems().size());
        assertTrue(table.getItems().contains(added));

        // Edit the selected row, and view a row on double-click.
        Fx.run(() -> {
            // Selecting and then firing edit in one step hands the selected row itself to the
            // dialog, checked by identity.
            table.getSelectionModel().select(first);
            ((Button) nested.lookup("#editButton")).fire();
        });
        Parent editForm = Fx.window("formPanel", owner).getScene().getRoot();
        assertEquals(TypeOperation.UPDATE, dialog.getTypeOperation());
        assertSame(first, dialog.getCurrentObject());
        Fx.run(() -> {
            ((Button) editForm.lookup("#cancelButton")).fire();
            // The row holding second is found by its item, then given a two-click primary
            // MOUSE_CLICKED.
            TableRow<Ligne> row = (TableRow<Ligne>) table.lookupAll(".table-row-cell").stream()
                    .filter(r -> ((TableRow<Ligne>) r).getItem() == second).findFirst().orElseThrow();
            Event.fireEvent(row, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 2,
                    false, false, false, false, true, false, false, true, false, false, null));
        });
        Parent viewForm = Fx.window("formPanel", owner).getScene().getRoot();
        assertEquals(TypeOperation.VIEW, dialog.getTypeOperation());
        assertSame(second, dialog.getCurrentObject());
        // View mode disables the dialog's bottom container.
        assertTrue(((Node) viewForm.lookup("#bottomContainer")).isDisabled());
        Fx.run(() -> viewForm.getScene().getWindow().hide());

        // Remove without persisting: from the list only.
        Fx.run(() -> {
            table.getSelectionModel().select(first);
            ((Button) nested.lookup("#removeButton")).fire();
        });
        // With persist off, remove takes the row out of the list and never calls delete.
        assertFalse(table.getItems().contains(first));
        assertTrue(service.deleted.isEmpty());

        // Remove when persisting: through the service, then from the list.
        Fx.run(() -> {
            // Persist is turned on before this removal, so delete goes through the service.
            nested.setPersist(true);
            table.getSelectionModel().select(second);
            ((Button) nested.lookup("#removeButton")).fire();
        });
        // Polls up to 100 times, 50 ms apart (about 5 seconds), until second has left the list.
        for (int i = 0; i < 100 && table.getItems().contains(second); i++) {
            Thread.sleep(50);
            Fx.settle();
        }
        assertEquals(List.of(second), service.deleted);
        // Only the added child remains, with first and second both removed.
        assertEquals(List.of(added), table.getItems());
        Fx.run(owner::hide);
    }
}
