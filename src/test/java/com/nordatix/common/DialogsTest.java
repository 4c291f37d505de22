/*
 * Tests the ArticleDialogs controllers by loading each one's bundled FXML view, then firing
 * buttons on the JavaFX thread through Fx. Each test reads back the notifications, alerts and
 * observer value the dialog leaves. The serve method acts as the service for the single-object
 * dialogs: it records each article, or throws while failing is set. This lets one test walk
 * through a refused save, a failed save and a successful save. The observer added by open keeps
 * the last notified value, with a null value stored as notifié, so observed stays null only if no
 * notification came. The form field always points at the form of the dialog opened last.
 */
package com.nordatix.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nordatix.common.abstracts.AbstractEditDialogController;
import com.nordatix.common.dialogs.ConfirmationDialog;
import com.nordatix.common.enums.TypeOperation;
import com.nordatix.common.service.GenericCrudService;
import com.nordatix.common.service.GenericValidationService;
import com.nordatix.components.dialogs.NotificationDialog;
import com.nordatix.components.dialogs.NotificationType;
import com.nordatix.exemple.Article;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.image.ImageView;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

@Timeout(90)
class DialogsTest {

    /**
     * Set just before a dialog opens, so tests type into the form of the dialog they just created.
     */
    private ArticleForm form;
    /**
     * Copy-on-write, because the dialog's save code writes it while the test thread reads it.
     */
    private final List<Article> served = new CopyOnWriteArrayList<>();
    /**
     * While true, serve and the batch service throw, which drives the dialogs' error alert.
     */
    private final AtomicBoolean failing = new AtomicBoolean();
    /**
     * JUnit makes a new instance per test method by default, so this starts null in every test.
     */
    private final AtomicReference<Object> observed = new AtomicReference<>();

    @BeforeAll
    static void startFx() {
        Fx.start();
    }

    @AfterEach
    void closeWindows() throws Exception {
        Fx.closeAll();
    }

    /**
     * Returns the article it was given, so after a successful save the observer receives that same
     * object, as the single-object test checks.
     */
    private Article serve(Article article) {
        if (failing.get()) {
            throw new IllegalStateException("panne");
        }
        served.add(article);
        return article;
    }

    /** Loads the bundled view with the given controller as the list controllers do, runs init and shows it. */
    private Stage open(String view, Observable controller, Runnable init) throws Exception {
        // Observable.notifyObservers() with no argument passes null; storing notifié instead keeps
        // observed non-null after any notification.
        controller.addObserver((o, value) -> observed.set(value == null ? "notifié" : value));
        return Fx.call(() -> {
            FXMLLoader loader = new FXMLLoader(AbstractEditDialogController.class.getResource(view));
            // Returns this controller for whatever type the view asks for.
            loader.setControllerFactory(type -> controller);
            Parent parent = loader.load();
            // initData runs after load, once the view's injected nodes exist, and before the stage
            // shows.
            init.run();
            Stage stage = new Stage();
            stage.setScene(new Scene(parent));
            stage.show();
            return stage;
        });
    }

    /**
     * The two edit-validate kinds share AbstractEditValidateDialog.fxml, and the two reject kinds
     * share AbstractRejectDialog.fxml. The Self kinds receive a status text where the others
     * receive Article.class. Every kind routes saving through serve, ignoring the lambda's second
     * argument.
     */
    private Stage openSingle(String kind, Article article, TypeOperation operation) throws Exception {
        switch (kind) {
            case "editValidate": {
                ArticleDialogs.EditValidate d = new ArticleDialogs.EditValidate();
                form = d.form;
                return open("AbstractEditValidateDialog.fxml", d, () -> d.initData(null, operation, article, Article.class, (e, c) -> serve((Article) e)));
            }
            case "selfEditValidate": {
                ArticleDialogs.SelfEditValidate d = new ArticleDialogs.SelfEditValidate();
                form = d.form;
                return open("AbstractEditValidateDialog.fxml", d, () -> d.initData(null, operation, article, "VALIDE", (e, s) -> serve((Article) e)));
            }
            case "reject": {
                ArticleDialogs.Reject d = new ArticleDialogs.Reject();
                form = d.form;
                return open("AbstractRejectDialog.fxml", d, () -> d.initData(null, operation, article, Article.class, (e, c) -> serve((Article) e)));
            }
            // Covers selfReject and any other text, which also opens a SelfReject dialog.
            default: {
                ArticleDialogs.SelfReject d = new ArticleDialogs.SelfReject();
                form = d.form;
                return open("AbstractRejectDialog.fxml", d, () -> d.initData(null, operation, article, "REJETE", (e, s) -> serve((Article) e)));
            }
        }
    }

    /** Binding, Bean Validation refusal, failing service alert, then save, notify, close, success. */
    @ParameterizedTest
    @ValueSource(strings = {"editValidate", "selfEditValidate", "reject", "selfReject"})
    void singleObjectDialogSavesThroughItsService(String kind) throws Exception {
        // The price has twenty digits before the point, more than a double holds exactly, so the
        // final equality check would catch a round trip through double.
        Article article = new Article(1L, "Crayon", new BigDecimal("12345678901234567890.12"));
        Stage stage = openSingle(kind, article, TypeOperation.UPDATE);
        Button save = (Button) stage.getScene().lookup("#editButton");
        assertEquals("Crayon", form.nom.getText());
        assertFalse(form.prix.isEditable(), "update=false is locked in UPDATE");

        // An empty name is refused with this message before any service call, and the dialog stays
        // open.
        Fx.run(() -> form.nom.setText(""));
        Fx.later(save::fire);
        assertEquals("Le nom est obligatoire", Fx.closeNotification());
        assertTrue(Fx.call(stage::isShowing));

        // The name is now valid but the service throws: an alert appears, the dialog stays open
        // and no observer is told.
        failing.set(true);
        Fx.run(() -> form.nom.setText("Stylo"));
        Fx.later(save::fire);
        assertTrue(Fx.closeAlert().contains("exception"));
        assertTrue(Fx.call(stage::isShowing));
        assertEquals(null, observed.get());

        failing.set(false);
        // Same text as the failed try; only now does serve record the article.
        Fx.later(save::fire);
        assertTrue(Fx.closeNotification().contains("succès"));
        assertFalse(Fx.call(stage::isShowing));
        // The failing attempt threw before served.add, so exactly one save is recorded, and it is
        // the original object.
        assertEquals(List.of(article), served);
        assertEquals("Stylo", article.getNom());
        assertEquals(new BigDecimal("12345678901234567890.12"), article.getPrix());
        assertEquals(article, observed.get());

        // Closes everything so the lookups below see only the reopened dialog.
        Fx.closeAll();
        // In VIEW mode the bottom bar holding the save button is disabled, and even the name
        // field, editable in UPDATE, becomes read-only.
        Stage viewed = openSingle(kind, article, TypeOperation.VIEW);
        assertTrue(viewed.getScene().lookup("#bottomContainer").isDisabled());
        assertFalse(form.nom.isEditable());
    }

    /** A table of the objects (initData again replaces them), save disabled when empty, validateAll, notify, close. */
    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void validateDialogValidatesTheBatch(boolean self) throws Exception {
        // Each successful validateAll adds a copy of the list it received.
        List<List<Article>> batches = new CopyOnWriteArrayList<>();
        GenericValidationService<Article> service = (list, c) -> {
            if (failing.get()) {
                throw new IllegalStateException("panne");
            }
            batches.add(new ArrayList<>(list));
        };
        // Prices are null, since only the list contents matter here.
        List<Article> articles = List.of(new Article(1L, "A", null), new Article(2L, "B", null));
        Stage[] stages = new Stage[2];
        // Opens two dialogs: index 0 with an empty list and index 1 with both articles.
        for (int i = 0; i < 2; i++) {
            List<Article> given = i == 0 ? List.of() : articles;
            Observable dialog;
            Runnable init;
            if (self) {
                ArticleDialogs.SelfValidate d = new ArticleDialogs.SelfValidate();
                dialog = d;
                // The self variant's service receives a status text; this lambda drops it and
                // calls the same validation service with null.
                init = () -> d.initData(null, given, "VALIDE", (list, s) -> service.validateAll(list, null));
            } else {
                ArticleDialogs.Validate d = new ArticleDialogs.Validate();
                dialog = d;
                init = () -> d.initData(null, given, Article.class, service);
            }
            // The second dialog's initData runs twice, replacing its rows.
            stages[i] = open("AbstractValidateDialog.fxml", dialog, i == 0 ? init : () -> {
                init.run();
                // If the second call added rows instead of replacing them, the table would hold
                // four articles and the check below would fail.
                init.run();
            });
        }
        // With no rows, the save button starts disabled.
        assertTrue(stages[0].getScene().lookup("#btnSave").isDisabled());
        Button save = (Button) stages[1].getScene().lookup("#btnSave");
        assertFalse(save.isDisabled());
        TableView<?> table = (TableView<?>) stages[1].getScene().lookup("#elementTable");
        assertEquals(articles, table.getItems());
        // The single column from getValidationTableColumns.
        assertEquals(1, table.getColumns().size());

        failing.set(true);
        Fx.later(save::fire);
        assertTrue(Fx.closeAlert().contains("exception"));
        assertTrue(Fx.call(stages[1]::isShowing));

        failing.set(false);
        Fx.later(save::fire);
        assertTrue(Fx.closeNotification().contains("succès"));
        // The failing attempt threw before batches.add, so there is exactly one batch, holding
        // both articles in order.
        assertEquals(List.of(articles), batches);
        assertFalse(Fx.call(stages[1]::isShowing));
        // Only checks that some notification reached the observer.
        assertNotNull(observed.get());
    }

    /** The edit dialog validates, updates through the CRUD service and replaces the list entry. */
    @Test
    void editDialogUpdatesThroughTheCrudService() throws Exception {
        Article article = new Article(1L, "Crayon", BigDecimal.ONE);
        ObservableList<Article> list = FXCollections.observableArrayList(new Article(), article);
        Article saved = new Article(1L, "Stylo", BigDecimal.TEN);
        // MemoryCrud starts empty; update is overridden to record the element it receives and
        // return a different object.
        GenericCrudService<Article> crud = new MemoryCrud(List.of()) {
            @Override
            public Article update(Article element) {
                served.add(element);
                return saved;
            }
        };
        ArticleDialogs.Edit d = new ArticleDialogs.Edit();
        form = d.form;
        Stage stage = open("AbstractEditDialog.fxml", d, () -> d.initData(null, TypeOperation.UPDATE, article, crud, list, false));
        Button save = (Button) stage.getScene().lookup("#editButton");

        // A single space is refused with the same message that an empty name gets in the other
        // test.
        Fx.run(() -> form.nom.setText(" "));
        Fx.later(save::fire);
        assertEquals("Le nom est obligatoire", Fx.closeNotification());

        Fx.run(() -> form.nom.setText("Stylo"));
        Fx.later(save::fire);
        // Waits only for the stage to hide, without waiting for any notification.
        Fx.until(() -> !stage.isShowing());
        assertEquals("Stylo", served.get(0).getNom());
        // The dialog puts the object returned by update at index 1 of the list, where the edited
        // article was.
        assertEquals(saved, list.get(1));
        assertEquals(saved, observed.get());
    }

    /** A notification of each type with its image until OK; the confirmation's yes and no, even with a notification template set. */
    @Test
    void notificationsShowTheirMessageAndConfirmationAnswers() throws Exception {
        com.nordatix.common.dialogs.NotificationDialogContext context = com.nordatix.common.dialogs.NotificationDialogContext.getInstance();
        context.setNotificationTemplateURL(NotificationDialog.class.getResource("DefaultNotificationDialog.fxml"));
        for (NotificationType type : NotificationType.values()) {
            // later: showNotification blocks until the dialog is closed.
            Fx.later(() -> new NotificationDialog("msg " + type, type, null).showNotification());
            // A notification window is recognised by its #details node.
            Window w = Fx.await(x -> x.getScene().lookup("#details") != null);
            assertNotNull(((ImageView) w.getScene().lookup("#imageView")).getImage());
            Fx.run(() -> ((Button) w.getScene().lookup("#confirmButton")).fire());
            assertFalse(Fx.call(w::isShowing));
        }
        // A second NotificationDialog class, from common.dialogs, found by the same #details node.
        Fx.later(() -> new com.nordatix.common.dialogs.NotificationDialog("commun", NotificationType.INFO, null).showNotification());
        assertEquals("commun", Fx.closeNotification());

        // confirmButton must answer true and cancelClose false.
        for (String button : List.of("#confirmButton", "#cancelClose")) {
            AtomicReference<Boolean> answer = new AtomicReference<>();
            // The answer is set only when showNotification returns, after a button has been fired.
            Fx.later(() -> answer.set(new ConfirmationDialog("Supprimer ?", NotificationType.WARNING, null).showNotification()));
            Window w = Fx.await(x -> x.getScene().lookup("#details") != null);
            Node b = w.getScene().lookup(button);
            Fx.run(() -> ((Button) b).fire());
            Fx.until(() -> answer.get() != null);
            assertEquals(button.equals("#confirmButton"), answer.get());
        }
        context.setNotificationTemplateURL(null);
    }
}
