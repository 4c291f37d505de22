/*
 * Plugs the in-memory article service into the list dialog base class. One ArticleService instance
 * serves paging, saving, validation and rejection, and the table shows name, price and status.
 * Each dialog factory returns an anonymous controller built around its own ArticleForm. All three
 * type arguments are Article, so the wrap methods pass the element through unchanged.
 */
package com.nordatix.exemple;

import com.nordatix.common.abstracts.AbstractEditDialogController;
import com.nordatix.common.abstracts.AbstractEditValidateDialogController;
import com.nordatix.common.abstracts.AbstractListEditValidationDialogController;
import com.nordatix.common.abstracts.AbstractRejectDialogController;
import com.nordatix.common.abstracts.AbstractSelfValidateDialogController;
import com.nordatix.common.service.GenericCrudService;
import com.nordatix.common.service.GenericEditValidationService;
import com.nordatix.common.service.GenericRejectionService;
import com.nordatix.security.annotations.Secure;

import java.util.List;

import javafx.scene.control.TableColumn;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.Pane;

/**
 * The list of articles; its validate, reject and print buttons are secured under the group "Articles".
 */
@Secure(actionGroup = "Articles")
public class ArticleListController extends AbstractListEditValidationDialogController<Article, Article, Article> {

    private final ArticleService service;
    private final ArticleForm.Recherche recherche = new ArticleForm.Recherche();

    /**
     * The service is passed in so that App can supply the one it built. Every service getter below
     * returns this same object.
     */
    public ArticleListController(ArticleService service) {
        this.service = service;
    }

    @Override
    public Pane getSearchFormPane() {
        return recherche.getPane();
    }

    @Override
    public Object getSearchFormController() {
        return recherche;
    }

    @Override
    protected GenericCrudService<Article> getGenericCrudService() {
        return service;
    }

    @Override
    protected GenericEditValidationService<Article> getGenericEditValidationService() {
        return service;
    }

    @Override
    protected GenericRejectionService<Article> getGenericRejectionService() {
        return service;
    }

    @Override
    protected String getTitle() {
        return "Articles à valider";
    }

    @Override
    protected Class<Article> getElementClazz() {
        return Article.class;
    }

    @Override
    protected Article getActualStateValue() {
        return null;
    }

    @Override
    protected List<TableColumn<Article, ?>> getElementTableColumns() {
        return List.of(column("Nom", "nom"), column("Prix", "prix"), column("Statut", "statut"));
    }

    /**
     * PropertyValueFactory finds the value by getter name, so the property "prix" reads getPrix().
     * A name with no matching getter leaves the cells empty.
     */
    private static TableColumn<Article, ?> column(String title, String property) {
        TableColumn<Article, Object> column = new TableColumn<>(title);
        column.setCellValueFactory(new PropertyValueFactory<>(property));
        return column;
    }

    @Override
    protected AbstractEditDialogController<Article> getAbstractEditDialogController() {
        // Each call makes a new form. A JavaFX node sits in only one parent, so reusing one pane
        // across dialogs would pull it out of an open one, and the dialogs would also share field
        // values.
        ArticleForm form = new ArticleForm();
        return new AbstractEditDialogController<Article>() {
            protected String getTitle() {
                return "Article";
            }

            protected Pane getContentFormPane() {
                return form.getPane();
            }

            protected Object getContentFormController() {
                return form;
            }
        };
    }

    @Override
    protected AbstractSelfValidateDialogController<Article, Article> getAbstractSelfValidateDialogController() {
        // This list validates one article through the edit-validate dialog.
        return null;
    }

    @Override
    protected AbstractEditValidateDialogController<Article, Article> getAbstractEditValidateDialogController() {
        // Same pattern as the edit dialog: a fresh form whose pane and controller belong to this
        // validate dialog alone.
        ArticleForm form = new ArticleForm();
        return new AbstractEditValidateDialogController<Article, Article>() {
            protected String getTitle() {
                return "Valider l'article";
            }

            protected Pane getContentFormPane() {
                return form.getPane();
            }

            protected Object getContentFormController() {
                return form;
            }
        };
    }

    @Override
    protected AbstractRejectDialogController<Article> getAbstractRejectDialogController() {
        ArticleForm form = new ArticleForm();
        return new AbstractRejectDialogController<Article>() {
            protected String getTitle() {
                return "Rejeter l'article";
            }

            protected Pane getContentFormPane() {
                return form.getPane();
            }

            protected Object getContentFormController() {
                return form;
            }
        };
    }

    /**
     * Returns the element itself. Every type argument of this list is Article, so no wrapping is
     * needed.
     */
    @Override
    protected Article validateWrapper(Article element) {
        return element;
    }

    @Override
    protected Article rejectWrapper(Article element) {
        return element;
    }
}
