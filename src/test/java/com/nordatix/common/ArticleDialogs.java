/*
 * Supplies concrete subclasses of the seven abstract dialog controllers, all for Article. The five
 * single-object dialogs each create their own ArticleForm and hand its pane and the form itself to
 * the base class. DialogsTest reads the form back through the package-visible field, to type into
 * it and check it. The two batch dialogs have no form and give a table with one column named Nom.
 * The Self variants take String as their second type argument, matching the status texts VALIDE
 * and REJETE that DialogsTest passes.
 */
package com.nordatix.common;

import com.nordatix.common.abstracts.AbstractEditDialogController;
import com.nordatix.common.abstracts.AbstractEditValidateDialogController;
import com.nordatix.common.abstracts.AbstractRejectDialogController;
import com.nordatix.common.abstracts.AbstractSelfEditValidateDialogController;
import com.nordatix.common.abstracts.AbstractSelfRejectDialogController;
import com.nordatix.common.abstracts.AbstractSelfValidateDialogController;
import com.nordatix.common.abstracts.AbstractValidateDialogController;
import com.nordatix.exemple.Article;

import java.util.List;

import javafx.scene.control.TableColumn;
import javafx.scene.layout.Pane;

/** The test's dialog subclasses, each showing an ArticleForm or a one-column table. */
final class ArticleDialogs {

    /**
     * Private constructor: the class only groups nested types and is never instantiated.
     */
    private ArticleDialogs() {
    }

    static class Edit extends AbstractEditDialogController<Article> {
        /**
         * Created with the dialog, so each dialog instance has its own form; DialogsTest keeps
         * this reference to set and read its text fields.
         */
        final ArticleForm form = new ArticleForm();
        protected String getTitle() { return "Article"; }
        protected Pane getContentFormPane() { return form.pane; }
        /**
         * DialogsTest checks that form.nom shows the article's name after initData, so the base
         * class fills the form through this object.
         */
        protected Object getContentFormController() { return form; }
    }

    static class EditValidate extends AbstractEditValidateDialogController<Article, Article> {
        final ArticleForm form = new ArticleForm();
        protected String getTitle() { return "Valider"; }
        protected Pane getContentFormPane() { return form.pane; }
        protected Object getContentFormController() { return form; }
    }

    static class SelfEditValidate extends AbstractSelfEditValidateDialogController<Article, String> {
        final ArticleForm form = new ArticleForm();
        protected String getTitle() { return "Valider"; }
        protected Pane getContentFormPane() { return form.pane; }
        protected Object getContentFormController() { return form; }
    }

    static class Reject extends AbstractRejectDialogController<Article> {
        final ArticleForm form = new ArticleForm();
        protected String getTitle() { return "Rejeter"; }
        protected Pane getContentFormPane() { return form.pane; }
        protected Object getContentFormController() { return form; }
    }

    static class SelfReject extends AbstractSelfRejectDialogController<Article, String> {
        final ArticleForm form = new ArticleForm();
        protected String getTitle() { return "Rejeter"; }
        protected Pane getContentFormPane() { return form.pane; }
        protected Object getContentFormController() { return form; }
    }

    static class Validate extends AbstractValidateDialogController<Article> {
        protected String getTitle() { return "Valider"; }
        /**
         * The column has no cell value factory; it only gives the table the single column that
         * DialogsTest counts.
         */
        protected List<TableColumn<Article, ?>> getValidationTableColumns() { return List.of(new TableColumn<>("Nom")); }
    }

    static class SelfValidate extends AbstractSelfValidateDialogController<Article, String> {
        protected String getTitle() { return "Valider"; }
        /**
         * Same single column as Validate, for the self variant.
         */
        protected List<TableColumn<Article, ?>> getValidationTableColumns() { return List.of(new TableColumn<>("Nom")); }
    }
}
