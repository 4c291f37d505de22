/*
 * Exercises the four list controller bases (edit-validation, validation and their self-typed
 * variants) by loading ArticleList.fxml with a small subclass of each and driving its buttons,
 * table and search forms. Each subclass wires the same SearchForm and AdvancedForm and reads its
 * GenericCrudService from the static crud field. Each also hands out validation and rejection
 * services that append "valider:name" or "rejeter:name" to the shared calls list. A test must
 * assign crud, and clear calls if it checks them, before show builds the controller's scene. The
 * helpers find rows, dialogs and selection check boxes by their FXML ids, and the assertions
 * compare table contents as comma-joined names.
 */
package com.nordatix.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nordatix.common.abstracts.AbstractEditDialogController;
import com.nordatix.common.abstracts.AbstractEditValidateDialogController;
import com.nordatix.common.abstracts.AbstractListEditValidationDialogController;
import com.nordatix.common.abstracts.AbstractListSelfTypeEditValidationDialogController;
import com.nordatix.common.abstracts.AbstractListSelfTypeValidationDialogController;
import com.nordatix.common.abstracts.AbstractListValidationDialogController;
import com.nordatix.common.abstracts.AbstractRejectDialogController;
import com.nordatix.common.abstracts.AbstractSelfEditValidateDialogController;
import com.nordatix.common.abstracts.AbstractSelfRejectDialogController;
import com.nordatix.common.abstracts.AbstractSelfValidateDialogController;
import com.nordatix.common.abstracts.AbstractValidateDialogController;
import com.nordatix.common.annontations.Search;
import com.nordatix.common.enums.Operateur;
import com.nordatix.common.service.GenericCrudService;
import com.nordatix.common.service.GenericEditValidationService;
import com.nordatix.common.service.GenericRejectionService;
import com.nordatix.common.service.GenericSelfEditValidationService;
import com.nordatix.common.service.GenericSelfRejectionService;
import com.nordatix.common.service.GenericSelfValidationService;
import com.nordatix.common.service.GenericValidationService;
import com.nordatix.security.SecurityConfigurationContext;
import com.nordatix.security.annotations.Secure;
import com.nordatix.exemple.Article;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javafx.event.Event;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

@Timeout(120)
class ListsTest {

    /**
     * Log of service calls, one "verb:name" entry per validated or rejected article; a
     * CopyOnWriteArrayList, so entries added by the service lambdas and reads by the test need no
     * locking.
     */
    static final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Read by every list subclass's getGenericCrudService each time it is called, so a test sets
     * it to a fresh MemoryCrud before showing a list; being static, it is shared by all runs.
     */
    static MemoryCrud crud;

    /**
     * Normal search form controller: its nom field is annotated for the article property nom, and
     * getSearchFormPane wraps this same TextField in a VBox, which is how the test reaches it as
     * the first child of that pane.
     */
    static class SearchForm {
        @Search(fieldName = "nom")
        TextField nom = new TextField();
    }

    /**
     * Advanced search form: the prix field carries an EQUALS operator, while MemoryCrud matches
     * criteria through SearchFieldUtil by field name and value only.
     */
    static class AdvancedForm {
        @Search(fieldName = "prix", operateur = Operateur.EQUALS)
        TextField prix = new TextField();
    }

    /**
     * Appends the action and the article's name to calls and returns the article itself, so a
     * service lambda can log and still yield the element it received.
     */
    static Article record(String what, Article article) {
        calls.add(what + ":" + article.getNom());
        return article;
    }

    /**
     * Builds a fresh list holding one column bound to the nom property; the list controller places
     * its own Sélection column before it, as the parameterized test asserts.
     */
    static List<TableColumn<Article, ?>> columns() {
        TableColumn<Article, String> nom = new TableColumn<>("Nom");
        nom.setCellValueFactory(new PropertyValueFactory<>("nom"));
        return List.of(nom);
    }

    /**
     * Edit-validation list with all three type parameters set to Article; validation uses the
     * EditValidate dialog and a service that logs one element, and both wrappers return the
     * element unchanged.
     */
    static class EditValidationList extends AbstractListEditValidationDialogController<Article, Article, Article> {
        final SearchForm search = new SearchForm();
        final AdvancedForm advanced = new AdvancedForm();
        public Pane getSearchFormPane() { return new VBox(search.nom); }
        public Object getSearchFormController() { return search; }
        public Pane getAdvancedSearchFormPane() { return new VBox(advanced.prix); }
        public Object getAdvancedSearchFormController() { return advanced; }
        protected GenericCrudService<Article> getGenericCrudService() { return crud; }
        protected GenericEditValidationService<Article> getGenericEditValidationService() { return (e, c) -> record("valider", e); }
        protected GenericRejectionService<Article> getGenericRejectionService() { return (e, c) -> record("rejeter", e); }
        protected String getTitle() { return "Articles"; }
        protected Class<Article> getElementClazz() { return Article.class; }
        protected Article getActualStateValue() { return null; }
        protected List<TableColumn<Article, ?>> getElementTableColumns() { return columns(); }
        protected AbstractEditDialogController<Article> getAbstractEditDialogController() { return new ArticleDialogs.Edit(); }
        protected AbstractSelfValidateDialogController<Article, Article> getAbstractSelfValidateDialogController() { return null; }
        protected AbstractEditValidateDialogController<Article, Article> getAbstractEditValidateDialogController() { return new ArticleDialogs.EditValidate(); }
        protected AbstractRejectDialogController<Article> getAbstractRejectDialogController() { return new ArticleDialogs.Reject(); }
        protected Article validateWrapper(Article e) { return e; }
        protected Article rejectWrapper(Article e) { return e; }
    }

    /**
     * Validation list: its validation service receives a list and logs each element, it uses the
     * plain Validate dialog, and it has no actual-state value to supply.
     */
    static class ValidationList extends AbstractListValidationDialogController<Article, Article, Article> {
        final SearchForm search = new SearchForm();
        final AdvancedForm advanced = new AdvancedForm();
        public Pane getSearchFormPane() { return new VBox(search.nom); }
        public Object getSearchFormController() { return search; }
        public Pane getAdvancedSearchFormPane() { return new VBox(advanced.prix); }
        public Object getAdvancedSearchFormController() { return advanced; }
        protected GenericCrudService<Article> getGenericCrudService() { return crud; }
        protected GenericValidationService<Article> getGenericValidationService() { return (l, c) -> l.forEach(e -> record("valider", e)); }
        protected GenericRejectionService<Article> getGenericRejectionService() { return (e, c) -> record("rejeter", e); }
        protected String getTitle() { return "Articles"; }
        protected Class<Article> getElementClazz() { return Article.class; }
        protected List<TableColumn<Article, ?>> getElementTableColumns() { return columns(); }
        protected AbstractEditDialogController<Article> getAbstractEditDialogController() { return new ArticleDialogs.Edit(); }
        protected AbstractValidateDialogController<Article> getAbstractValidateDialogController() { return new ArticleDialogs.Validate(); }
        protected AbstractRejectDialogController<Article> getAbstractRejectDialogController() { return new ArticleDialogs.Reject(); }
        protected Article validateWrapper(Article e) { return e; }
        protected Article rejectWrapper(Article e) { return e; }
    }

    /**
     * Self-typed edit-validation list whose state type is String, with "VALIDE" as its actual
     * state value; its services take a second String argument that they ignore when logging.
     */
    static class SelfTypeEditValidationList extends AbstractListSelfTypeEditValidationDialogController<Article, String> {
        final SearchForm search = new SearchForm();
        final AdvancedForm advanced = new AdvancedForm();
        public Pane getSearchFormPane() { return new VBox(search.nom); }
        public Object getSearchFormController() { return search; }
        public Pane getAdvancedSearchFormPane() { return new VBox(advanced.prix); }
        public Object getAdvancedSearchFormController() { return advanced; }
        protected GenericCrudService<Article> getGenericCrudService() { return crud; }
        protected GenericSelfEditValidationService<Article, String> getGenericSelfEditValidationService() { return (e, s) -> record("valider", e); }
        protected GenericSelfRejectionService<Article, String> getGenericSelfRejectionService() { return (e, s) -> record("rejeter", e); }
        protected String getTitle() { return "Articles"; }
        protected Class<Article> getElementClazz() { return Article.class; }
        protected String getActualStateValue() { return "VALIDE"; }
        protected List<TableColumn<Article, ?>> getElementTableColumns() { return columns(); }
        protected AbstractEditDialogController<Article> getAbstractEditDialogController() { return new ArticleDialogs.Edit(); }
        protected AbstractSelfValidateDialogController<Article, String> getAbstractSelfValidateDialogController() { return null; }
        protected AbstractSelfEditValidateDialogController<Article, String> getAbstractSelfEditValidateDialogController() { return new ArticleDialogs.SelfEditValidate(); }
        protected AbstractSelfRejectDialogController<Article, String> getAbstractRejectDialogController() { return new ArticleDialogs.SelfReject(); }
        protected Article validateWrapper(Article e) { return e; }
        protected Article rejectWrapper(Article e) { return e; }
    }

    /**
     * Self-typed validation list: its validation service takes a list of elements, and it supplies
     * a SelfValidate dialog rather than a SelfEditValidate one.
     */
    static class SelfTypeValidationList extends AbstractListSelfTypeValidationDialogController<Article, String> {
        final SearchForm search = new SearchForm();
        final AdvancedForm advanced = new AdvancedForm();
        public Pane getSearchFormPane() { return new VBox(search.nom); }
        public Object getSearchFormController() { return search; }
        public Pane getAdvancedSearchFormPane() { return new VBox(advanced.prix); }
        public Object getAdvancedSearchFormController() { return advanced; }
        protected GenericCrudService<Article> getGenericCrudService() { return crud; }
        protected GenericSelfValidationService<Article, String> getGenericSelfValidationService() { return (l, s) -> l.forEach(e -> record("valider", e)); }
        protected GenericSelfRejectionService<Article, String> getGenericSelfRejectionService() { return (e, s) -> record("rejeter", e); }
        protected String getTitle() { return "Articles"; }
        protected Class<Article> getElementClazz() { return Article.class; }
        protected String getActualStateValue() { return "VALIDE"; }
        protected List<TableColumn<Article, ?>> getElementTableColumns() { return columns(); }
        protected AbstractEditDialogController<Article> getAbstractEditDialogController() { return new ArticleDialogs.Edit(); }
        protected AbstractSelfValidateDialogController<Article, String> getAbstractSelfValidateDialogController() { return new ArticleDialogs.SelfValidate(); }
        protected AbstractSelfRejectDialogController<Article, String> getAbstractRejectDialogController() { return new ArticleDialogs.SelfReject(); }
        protected Article validateWrapper(Article e) { return e; }
        protected Article rejectWrapper(Article e) { return e; }
    }

    @Secure(actionGroup = "Articles")
    static class SecuredList extends EditValidationList {
    }

    @BeforeAll
    static void startFx() {
        Fx.start();
    }

    @AfterEach
    void closeWindows() throws Exception {
        Fx.closeAll();
    }

    /**
     * Maps a parameter value to a fresh controller; any value other than the first three,
     * selfTypeValidation included, yields a SelfTypeValidationList. The return type is
     * Initializable, so the flag setters are reached by reflection.
     */
    private static Initializable newList(String kind) {
        switch (kind) {
            case "editValidation": return new EditValidationList();
            case "validation": return new ValidationList();
            case "selfTypeEditValidation": return new SelfTypeEditValidationList();
            default: return new SelfTypeValidationList();
        }
    }

    /**
     * Loads ArticleList.fxml with the given controller set before load(), so the FXML is bound to
     * this instance and, because it is Initializable, its initialize runs during load; the new
     * stage is shown and returned.
     */
    private static Stage show(Initializable list) throws Exception {
        return Fx.call(() -> {
            FXMLLoader loader = new FXMLLoader(ListsTest.class.getResource("/com/nordatix/exemple/ArticleList.fxml"));
            loader.setController(list);
            Stage stage = new Stage();
            stage.setScene(new Scene(loader.load()));
            stage.show();
            return stage;
        });
    }

    /**
     * Names of the table's items joined by commas, for example "Alpha,Beta"; an empty table gives
     * an empty string.
     */
    private static String names(TableView<Article> table) {
        return table.getItems().stream().map(Article::getNom).collect(Collectors.joining(","));
    }

    /**
     * Looks for a window other than the list whose scene holds an #editButton or a #btnSave;
     * either id is accepted because the four list kinds open different dialogs.
     */
    private static Window dialogOver(Stage list) throws Exception {
        return Fx.await(w -> w != list && (w.getScene().lookup("#editButton") != null || w.getScene().lookup("#btnSave") != null));
    }

    /**
     * Reads what a dialog shows: a dialog with its own #elementTable yields the comma-joined names
     * of its rows, otherwise the text of the first TextField in the first pane inside
     * #formContainer.
     */
    private static String shownNom(Window dialog) {
        Node table = dialog.getScene().lookup("#elementTable");
        if (table != null) {
            return names((TableView<Article>) table);
        }
        Pane form = (Pane) ((Pane) dialog.getScene().lookup("#formContainer")).getChildren().get(0);
        return ((TextField) form.getChildren().get(0)).getText();
    }

    /** The check boxes of the selection column in the rows shown. */
    private static List<CheckBox> checks(TableView<Article> table) {
        // Keeps only check boxes that are a table cell's graphic, in a non-empty cell whose parent
        // is visible; this drops the advanced-search check box and any boxes left in empty or
        // hidden rows.
        return table.lookupAll(".check-box").stream().filter(c -> c.getParent() instanceof TableCell && ((TableCell<?, ?>) c.getParent()).getGraphic() == c
                && !((TableCell<?, ?>) c.getParent()).isEmpty() && c.getParent().getParent().isVisible()).map(CheckBox.class::cast).toList();
    }

    private static void checkOnlyRow(TableView<Article> table) throws Exception {
        // Callers must first have narrowed the table to one shown row; with two rows the condition
        // stays false.
        Fx.until(() -> checks(table).size() == 1);
        Fx.run(() -> checks(table).get(0).fire());
    }

    /** Paging (quick clicks too), search and reset, validate/reject opening with the checked row, reload on save, double-click view, removed and disabled buttons. */
    @ParameterizedTest
    @ValueSource(strings = {"editValidation", "validation", "selfTypeEditValidation", "selfTypeValidation"})
    @SuppressWarnings("unchecked")
    void listPagesSearchesAndOpensItsDialogs(String kind) throws Exception {
        // The runs of this parameterized test share the static calls list, so it is emptied first
        // for the exact equality check after saving.
        calls.clear();
        // Five articles, paged two at a time by MemoryCrud: pages 0, 1 and 2 hold Alpha and Beta,
        // Gamma and Delta, then Epsilon alone. Only Beta (0.2) and Delta (0.1) have a price other
        // than one.
        crud = new MemoryCrud(List.of(new Article(1L, "Alpha", BigDecimal.ONE), new Article(2L, "Beta", new BigDecimal("0.2")),
                new Article(3L, "Gamma", BigDecimal.ONE), new Article(4L, "Delta", new BigDecimal("0.1")), new Article(5L, "Epsilon", BigDecimal.ONE)));
        Initializable list = newList(kind);
        Stage stage = show(list);
        Scene scene = stage.getScene();
        Label info = (Label) scene.lookup("#paginationNumberInfo");
        TableView<Article> table = (TableView<Article>) scene.lookup("#elementTable");
        Button next = (Button) scene.lookup("#btnNext");
        Button previous = (Button) scene.lookup("#btnPrevious");
        Button validate = (Button) scene.lookup("#btnValidate");
        Button reject = (Button) scene.lookup("#btnReject");

        // The label reads rows on the page over the total, two of five here.
        Fx.until(() -> "Alpha,Beta".equals(names(table)) && "(2/5)".equals(info.getText()));
        assertEquals("Sélection,Nom", table.getColumns().stream().map(TableColumn::getText).collect(Collectors.joining(",")));
        // Page 0 is the first page but not the last, since (0 + 1) * 2 = 2 < 5.
        assertTrue(previous.isDisabled() && !next.isDisabled());
        Fx.run(next::fire);
        Fx.until(() -> "Gamma,Delta".equals(names(table)) && !previous.isDisabled());
        Fx.run(next::fire);
        // On page 2, (2 + 1) * 2 = 6 >= 5 makes isLast true, so next is disabled, and the single
        // row gives (1/5).
        Fx.until(() -> "Epsilon".equals(names(table)) && "(1/5)".equals(info.getText()) && next.isDisabled());
        // Two quick clicks load the same page twice; it shows once.
        crud.pause = 300;
        // Query count before the clicks; each slow load adds one entry, so two more entries mean
        // both loads have reached the service.
        int loads = crud.queries.size();
        Fx.run(() -> {
            previous.fire();
            previous.fire();
        });
        Fx.until(() -> crud.queries.size() == loads + 2);
        Fx.settle();
        // Pause goes back to zero so later loads are not slowed.
        crud.pause = 0;
        assertEquals("Gamma,Delta", names(table));

        // The normal container's first child is the VBox from getSearchFormPane, and its first
        // child is SearchForm.nom.
        TextField nom = (TextField) ((Pane) ((Pane) scene.lookup("#normalSearchContainer")).getChildren().get(0)).getChildren().get(0);
        Pane advancedContainer = (Pane) scene.lookup("#advancedSearchContainer");
        // The advanced check box is fired before the advanced container's first child is read for
        // the prix field.
        Fx.run(() -> ((CheckBox) scene.lookup("#advancedCheckBox")).fire());
        TextField prix = (TextField) ((Pane) advancedContainer.getChildren().get(0)).getChildren().get(0);
        Fx.run(() -> nom.setText("ta"));
        Fx.run(() -> ((Button) scene.lookup("#btnSearch")).fire());
        // Of the five names only Beta and Delta contain "ta", giving two rows out of two.
        Fx.until(() -> "Beta,Delta".equals(names(table)) && "(2/2)".equals(info.getText()));
        // Adding prix 0.1 to the same search leaves only Delta, because MemoryCrud keeps an
        // article only when every criterion matches.
        Fx.run(() -> prix.setText("0.1"));
        Fx.run(() -> ((Button) scene.lookup("#btnSearch")).fire());
        Fx.until(() -> "Delta".equals(names(table)));
        Fx.run(() -> ((Button) scene.lookup("#btnReset")).fire());
        // Both fields are checked at once by joining their texts, which gives an empty string only
        // when both are empty.
        assertEquals("", nom.getText() + prix.getText());
        assertEquals("Delta", names(table), "reset clears the fields only");

        // Delta is the only row, so exactly one selection check box is shown and gets checked.
        checkOnlyRow(table);
        // A checked row enables reject here; the reload after saving disables it again.
        assertFalse(reject.isDisabled());
        Fx.run(validate::fire);
        // Validate opens a dialog over the list that shows the checked article, either as a table
        // row or in the form's first field.
        Window dialog = dialogOver(stage);
        assertEquals("Delta", shownNom(dialog));
        // Query count before saving, used to detect the reload that saving triggers.
        int queries = crud.queries.size();
        // Saves through whichever of the two button ids the dialog has.
        Node save = dialog.getScene().lookup(dialog.getScene().lookup("#btnSave") != null ? "#btnSave" : "#editButton");
        Fx.later(() -> ((Button) save).fire());
        // The success notification must mention succès, and the service must have run once, for
        // Delta only, with no rejection logged.
        assertTrue(Fx.closeNotification().contains("succès"));
        assertEquals(List.of("valider:Delta"), calls);
        // After the reload, reject is disabled again and no row stays checked.
        Fx.until(() -> crud.queries.size() > queries && reject.isDisabled() && checks(table).stream().noneMatch(CheckBox::isSelected));
        // The reload went back to the first page.
        assertEquals(0, crud.getCurrentPage());

        // checkOnlyRow needs a single row, so the reloaded table must still hold only Delta; the
        // last search's criteria outlive the reset of the fields.
        checkOnlyRow(table);
        Fx.run(reject::fire);
        Window rejectDialog = dialogOver(stage);
        assertEquals("Delta", shownNom(rejectDialog));
        // The reject dialog shows the same article and also carries a form container.
        assertTrue(rejectDialog.getScene().lookup("#formContainer") != null);
        // The dialog is hidden without pressing save.
        Fx.run(rejectDialog::hide);

        // Selects the first row and fires a primary-button MOUSE_CLICKED with a click count of 2
        // on the first non-empty TableRow, the double-click that opens the article for viewing.
        Fx.run(() -> {
            table.getSelectionModel().select(0);
            TableRow<?> row = (TableRow<?>) table.lookupAll(".table-row-cell").stream().filter(r -> !((TableRow<?>) r).isEmpty()).findFirst().get();
            Event.fireEvent(row, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 2,
                    false, false, false, false, true, false, false, true, false, true, null));
        });
        // Any window other than the list whose scene has a #bottomContainer counts as the view
        // dialog.
        Window view = Fx.await(w -> w != stage && w.getScene().lookup("#bottomContainer") != null);
        assertEquals("Delta", shownNom(view));
        assertTrue(view.getScene().lookup("#bottomContainer").isDisabled(), "opened in VIEW");
        Fx.closeAll();

        // A second controller of the same kind, with validate removed and reject disabled; the
        // setters are looked up on its runtime class because newList's return type is
        // Initializable.
        Initializable flagged = newList(kind);
        flagged.getClass().getMethod("setValidateButtonRemoved", boolean.class).invoke(flagged, true);
        flagged.getClass().getMethod("setRejectButtonDisable", boolean.class).invoke(flagged, true);
        Scene flaggedScene = show(flagged).getScene();
        // A removed validate button is no longer a child of #buttonContainer.
        assertFalse(((Pane) flaggedScene.lookup("#buttonContainer")).getChildren().contains(flaggedScene.lookup("#btnValidate")));
        TableView<Article> flaggedTable = (TableView<Article>) flaggedScene.lookup("#elementTable");
        // No search was made on this new list, so it shows page 0 with two rows, Alpha and Beta.
        Fx.until(() -> checks(flaggedTable).size() == 2);
        Fx.run(() -> checks(flaggedTable).get(0).fire());
        // Reject stays disabled even with a row checked, which enabled it on the unflagged list.
        assertTrue(flaggedScene.lookup("#btnReject").isDisabled());

        // A third controller with validate and print disabled, each flag set by reflection in
        // turn.
        Initializable disabled = newList(kind);
        for (String setter : List.of("setValidateButtonDisable", "setPrintButtonDisable")) {
            disabled.getClass().getMethod(setter, boolean.class).invoke(disabled, true);
        }
        Scene disabledScene = show(disabled).getScene();
        TableView<Article> disabledTable = (TableView<Article>) disabledScene.lookup("#elementTable");
        Fx.until(() -> checks(disabledTable).size() == 2);
        Fx.run(() -> checks(disabledTable).get(0).fire());
        // With a row checked, both buttons are still disabled.
        assertEquals(List.of(true, true), List.of(disabledScene.lookup("#btnValidate").isDisabled(), disabledScene.lookup("#btnPrint").isDisabled()));
    }

    /** A caller's @Secure subclass: with nobody connected, its @SecureNode buttons stay disabled, even with a row checked. */
    @Test
    @SuppressWarnings("unchecked")
    void securedListDisablesItsSecureNodes() throws Exception {
        // No user is connected and open node mode is turned off on the shared security context,
        // both before the list is built.
        SecurityConfigurationContext.getContext().logout();
        SecurityConfigurationContext.getContext().setOpenNodeMode(false);
        // A single article, so checkOnlyRow finds exactly one row.
        crud = new MemoryCrud(List.of(new Article(1L, "Alpha", BigDecimal.ONE)));
        Scene scene = show(new SecuredList()).getScene();
        TableView<Article> table = (TableView<Article>) scene.lookup("#elementTable");
        checkOnlyRow(table);
        // Print, validate and reject must be disabled and close enabled, compared as one list in
        // that button order.
        assertEquals(List.of(true, true, true, false), Fx.call(() -> List.of(scene.lookup("#btnPrint").isDisabled(),
                scene.lookup("#btnValidate").isDisabled(), scene.lookup("#btnReject").isDisabled(), scene.lookup("#btnClose").isDisabled())));
    }
}
