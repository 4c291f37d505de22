/*
 * Shows a paged table of elements awaiting validation, lets the user tick exactly one of them, and
 * opens modal dialogs to validate, reject or view it. initialize wires the buttons, builds the
 * table with a leading checkbox column, collects search criteria from the optional search form
 * controllers and loads page 0. initTableForPage fetches a page through the subclass's
 * GenericCrudService on a background Task, and every later search, page change or dialog outcome
 * reloads through it. Child dialogs register this controller as their Observer, so update() clears
 * the selection and refreshes the table once they report back. The disable and removal flags must
 * be set before initialize runs, because it reads them.
 */
package com.nordatix.common.abstracts;

import com.nordatix.common.abstracts.context.AbstractViewContext;
import com.nordatix.components.customdialogs.LoadinIndicatorDialogUtil;
import com.nordatix.common.enums.TypeOperation;
import com.nordatix.common.pojo.SearchCriteria;
import com.nordatix.common.service.GenericCrudService;
import com.nordatix.common.service.GenericEditValidationService;
import com.nordatix.common.service.GenericRejectionService;
import com.nordatix.common.utils.SearchFieldUtil;
import com.nordatix.components.customdialogs.AlertMessageUtil;
import com.nordatix.security.SecurityConfigurationContext;
import com.nordatix.security.annotations.SecureNode;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Callback;

/**
 * T is the element type shown in the table and U is the wrapper built from an element by
 * validateWrapper for the edit-validate dialog; subclasses supply services, columns, dialog
 * controllers and wrappers through the abstract methods.
 */
public abstract class AbstractListEditValidationDialogController<T, U, V> implements Observer, Initializable {

    /**
     * Scene coordinates of the last mouse press on the title bar, recorded by mousePressedTitleBar
     * and subtracted in mouseDraggedTitleBar so the window keeps the same grab point while
     * dragged.
     */
    private double x, y;

    @FXML
    private Text appTitle;

    @FXML
    private Text title;
    /**
     * Validate and reject are enabled only when isNodeDisable, which asks
     * SecurityConfigurationContext about this controller and node, returns false; these
     * annotations are what that context is given to inspect.
     */
    @SecureNode(action = "Action valider", superAdmin = true)
    @FXML
    private Button btnValidate;

    @SecureNode(action = "Action rejeter", superAdmin = true)
    @FXML
    private Button btnReject;

    @SecureNode(action = "Action imprimer", superAdmin = true)
    @FXML
    private Button btnPrint;

    @FXML
    private Button btnClose;

    @FXML
    private Button btnSearch;

    @FXML
    private Button btnReset;

    @FXML
    private Button btnNext;

    @FXML
    private Button btnPrevious;

    @FXML
    private Label paginationNumberInfo;

    @FXML
    private CheckBox advancedCheckBox;

    @FXML
    private VBox normalSearchContainer;

    @FXML
    private VBox advancedSearchContainer;

    @FXML
    private TableView<T> elementTable;

    @FXML
    private HBox buttonContainer;

    /**
     * Criteria sent with every page request; rebuilt in full by initialize and onSearch and read
     * from the background thread in initTableForPage.
     */
    private final List<SearchCriteria> searchCriterias = new ArrayList<>();

    /**
     * Backs the table rows; also handed to the view dialog in showFormDialog.
     */
    private final ObservableList<T> elementObservableList = FXCollections.observableArrayList();

    /**
     * Elements ticked in the checkbox column, kept apart from the table's own selection model; its
     * listener decides whether validate and reject are enabled.
     */
    private final ObservableList<T> selectedElementObservableList = FXCollections.observableArrayList();

    /**
     * Read on every change of the selection, so validate stays disabled even when exactly one
     * element is ticked.
     */
    private boolean validateButtonDisable;

    private boolean rejectButtonDisable;

    /**
     * Read only once in initialize; changing it later has no effect on the print button.
     */
    private boolean printButtonDisable;

    /**
     * The three removal flags are read once at the end of initialize and take the button out of
     * buttonContainer rather than disabling it.
     */
    private boolean validateButtonRemoved;

    private boolean rejectButtonRemoved;

    private boolean printButtonRemoved;

    private Pane searchFormPane;

    private Object searchFormController;

    private Pane advancedSearchFormPane;

    private Object advancedSearchFormController;

    /**
     * The element the validate and reject dialogs act on; set only when the ticked list holds
     * exactly one element.
     */
    private T selectedElement;

    SecurityConfigurationContext configurationContext = SecurityConfigurationContext.getContext();

    /**
     * Initialise la scène de liste des éléments à valider
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // The application title node is optional in the FXML, so it is only filled when injected.
        if (this.appTitle != null) {
            this.appTitle.setText(AbstractViewContext.getInstance().getAppTitle());
        }
        this.selectedElement = null;

        this.selectedElementObservableList.clear();

        // Subclasses supply the search forms; the defaults return null, and on an IOException the
        // remaining fields keep their current value and the view still builds without them.
        try {
            this.searchFormPane = this.getSearchFormPane();
            this.advancedSearchFormPane = this.getAdvancedSearchFormPane();
            this.searchFormController = this.getSearchFormController();
            this.advancedSearchFormController = this.getAdvancedSearchFormController();
        } catch (IOException ex) {
            Logger.getLogger(AbstractMainDialogController.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (this.searchFormPane != null) {
            this.normalSearchContainer.getChildren().clear();
            this.normalSearchContainer.getChildren().add(this.searchFormPane);
        }

        // With no advanced form the checkbox stays disabled, so removeOrHideAndvancedForm never
        // adds a null pane to its container.
        this.advancedCheckBox.setDisable(this.advancedSearchFormPane == null);

        // Both actions start disabled until exactly one element is checked. Print follows its flag.
        this.btnReject.setDisable(true);
        this.btnValidate.setDisable(true);
        // Unlike validate and reject, print is not tied to the selection and only follows
        // printButtonDisable.
        this.btnPrint.setDisable(this.printButtonDisable);

        // The dialog openers throw checked exceptions that an event handler cannot propagate, so
        // they are logged here and no dialog opens.
        this.btnValidate.setOnAction((event) -> {
            try {
                this.onValidateDialog(event);
            } catch (IOException | InstantiationException | IllegalAccessException ex) {
                Logger.getLogger(AbstractMainDialogController.class.getName()).log(Level.SEVERE, null, ex);
            }
        });

        this.btnReject.setOnAction((event) -> {
            try {
                this.onRejectDialog(event);
            } catch (IOException | InstantiationException | IllegalAccessException ex) {
                Logger.getLogger(AbstractMainDialogController.class.getName()).log(Level.SEVERE, null, ex);
            }
        });

        this.btnPrint.setOnAction((event) -> {
            this.onPrintReport(event);
        });

        this.btnClose.setOnAction((event) -> {
            this.closeDialog(event);
        });

        this.btnSearch.setOnAction((event) -> {
            this.onSearch(event);
        });

        this.btnReset.setOnAction((event) -> {
            this.onInitialize(event);
        });

        this.advancedCheckBox.setOnAction((event) -> {
            this.removeOrHideAndvancedForm(event);
        });

        this.btnNext.setOnAction((event) -> {
            this.nextPage(event);
        });

        this.btnPrevious.setOnAction((event) -> {
            this.previousPage(event);
        });

        // The FXML title is kept when the subclass returns null or an empty string.
        if (!(this.getTitle() == null || this.getTitle().isEmpty())) {
            this.title.setText(this.getTitle());
        }

        // Example: tick A, the list size is 1, so selectedElement becomes A and both buttons
        // enable unless their flag or the security context disables them; tick B as well, size 2,
        // both disable while selectedElement still holds A; untick A, size 1 again, so
        // selectedElement becomes B.
        this.selectedElementObservableList.addListener((ListChangeListener.Change<? extends T> change) -> {
            if (this.selectedElementObservableList.size() == 1) {
                this.selectedElement = this.selectedElementObservableList.get(0);

                this.btnReject.setDisable(this.rejectButtonDisable || this.isNodeDisable(this.btnReject));
                this.btnValidate.setDisable(this.validateButtonDisable || this.isNodeDisable(this.btnValidate));
            } else {
                this.btnReject.setDisable(true);
                this.btnValidate.setDisable(true);
            }
        });

        // Double-clicking a non-empty row opens the element read-only; the element comes from the
        // table selection model, which the first click of the double-click has set to that row.
        this.elementTable.setRowFactory(tv -> {
            TableRow<T> row = new TableRow<>();
            row.setOnMouseClicked(event -> {
                if (event.getClickCount() == 2 && (!row.isEmpty())) {
                    T objectToView = this.elementTable.getSelectionModel().getSelectedItem();
                    try {
                        Stage stage = (Stage) this.normalSearchContainer.getScene().getWindow();
                        this.showFormDialog(stage, TypeOperation.VIEW, objectToView);
                    } catch (InstantiationException | IllegalAccessException | IOException ex) {
                        Logger.getLogger(AbstractMainDialogController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            return row;
        });

        this.elementTable.setItems(this.elementObservableList);
        // Added before the subclass columns so the checkbox column is always leftmost.
        this.elementTable.getColumns().add(this.selectionColumn());
        this.getElementTableColumns().forEach((column) -> {
            this.elementTable.getColumns().add(column);
        });
        // An empty label replaces the default placeholder text shown while the table holds no
        // rows.
        this.elementTable.setPlaceholder(new Label(""));

        // Criteria order is permanent, then normal form, then advanced form, the same order
        // onSearch uses; a null form controller is passed straight to SearchFieldUtil.
        List<SearchCriteria> normalCriterias = SearchFieldUtil.getSearchCriterias(this.searchFormController, this.getElementClazz());
        List<SearchCriteria> advancedCriterias = SearchFieldUtil.getSearchCriterias(this.advancedSearchFormController, this.getElementClazz());

        searchCriterias.addAll(this.getPermanentSearchCriterias());
        searchCriterias.addAll(normalCriterias);
        searchCriterias.addAll(advancedCriterias);

        // Runs before the buttons below are removed, but the fetch itself completes later on a
        // background thread.
        this.initTableForPage(0);

        // The handlers above stay attached; removal only takes the node out of the layout.
        if (this.validateButtonRemoved) {
            this.buttonContainer.getChildren().remove(this.btnValidate);
        }

        if (this.rejectButtonRemoved) {
            this.buttonContainer.getChildren().remove(this.btnReject);
        }

        if (this.printButtonRemoved) {
            this.buttonContainer.getChildren().remove(this.btnPrint);
        }
    }

    /**
     *
     * Valide un objet
     *
     * @param event
     * @throws IOException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @FXML
    void onValidateDialog(ActionEvent event) throws IOException, InstantiationException, IllegalAccessException {

        // Uses the URL configured in AbstractViewContext when present, otherwise the FXML bundled
        // next to AbstractSelfEditValidateDialogController.
        URL editURL = AbstractViewContext.getInstance().getAbstractSelfEditValidateDialogControllerURL() == null
                ? AbstractSelfEditValidateDialogController.class.getResource("AbstractEditValidateDialog.fxml") : AbstractViewContext.getInstance().getAbstractSelfEditValidateDialogControllerURL();
        AbstractEditValidateDialogController<U, T> dialogController = this.getAbstractEditValidateDialogController();

        FXMLLoader loader = new FXMLLoader(editURL);
        // The factory returns the instance already obtained from the subclass, so FXML injection
        // fills that same object instead of a new one.
        loader.setControllerFactory(clazz -> {
            return dialogController;
        });

        // Loading must happen before initData so the controller's FXML fields are injected when it
        // is initialised.
        Parent parent = loader.load();

        // Registering this controller makes the dialog's notification reach update(), which clears
        // the selection and reloads page 0.
        dialogController.addObserver(this);
        Stage parentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        // The dialog receives the wrapper built from selectedElement, which the selection listener
        // guarantees is set whenever this button is enabled.
        dialogController.initData(parentStage, TypeOperation.UPDATE,
                this.validateWrapper(this.selectedElement), this.getElementClazz(), this.getGenericEditValidationService());

//            Modal une fenêtre de validation
        Scene scene = new Scene(parent);
        // The child window is undecorated and window-modal, so only its owner window is blocked
        // while it is open.
        Stage stage = new Stage();
        stage.initStyle(StageStyle.UNDECORATED);
        stage.initOwner(parentStage);
        stage.initModality(Modality.WINDOW_MODAL);
        stage.setResizable(false);
        stage.setScene(scene);
        stage.show();
    }

    /**
     * Rejete un élément
     *
     * @param event
     * @throws IOException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @FXML
    void onRejectDialog(ActionEvent event) throws IOException, InstantiationException, IllegalAccessException {
        // The owner is taken from the clicked button's window so the reject dialog blocks that
        // window.
        Stage parentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        // Same fallback as the validate dialog: the configured URL, else the FXML bundled with
        // AbstractRejectDialogController.
        URL editURL = AbstractViewContext.getInstance().getAbstractRejectDialogControllerURL() == null
                ? AbstractRejectDialogController.class.getResource("AbstractRejectDialog.fxml") : AbstractViewContext.getInstance().getAbstractRejectDialogControllerURL();
        AbstractRejectDialogController<T> dialogController = this.getAbstractRejectDialogController();

        FXMLLoader loader = new FXMLLoader(editURL);
        loader.setControllerFactory(clazz -> {
            return dialogController;
        });

        Parent parent = loader.load();

        // A notification from this dialog takes the reject branch of update(), removing only the
        // rejected element from the ticked list.
        dialogController.addObserver(this);
        dialogController.initData(parentStage, TypeOperation.UPDATE, this.rejectWrapper(this.selectedElement), this.getElementClazz(), this.getGenericRejectionService());

        Scene scene = new Scene(parent);
        Stage stage = new Stage();
        stage.initStyle(StageStyle.UNDECORATED);
        stage.initOwner(parentStage);
        stage.initModality(Modality.WINDOW_MODAL);
        stage.setResizable(false);
        stage.setScene(scene);
        stage.show();
    }

    /**
     * Lance la recherche des donnes
     *
     * @param event
     */
    @FXML
    public void onSearch(ActionEvent event) {
        // Clearing first keeps criteria from earlier searches from piling up; the permanent
        // criteria are added back each time.
        searchCriterias.clear();

        List<SearchCriteria> normalCriterias = SearchFieldUtil.getSearchCriterias(this.searchFormController, this.getElementClazz());
        List<SearchCriteria> advancedCriterias = SearchFieldUtil.getSearchCriterias(this.advancedSearchFormController, this.getElementClazz());

        searchCriterias.addAll(this.getPermanentSearchCriterias());
        searchCriterias.addAll(normalCriterias);
        searchCriterias.addAll(advancedCriterias);

        // A new search always restarts at page 0, whatever page was shown.
        this.initTableForPage(0);
    }

    /**
     * Initialise la vue
     *
     * @param event
     */
    @FXML
    public void onInitialize(ActionEvent event) {
        // Only resets the form fields; the table keeps its rows until the next search.
        SearchFieldUtil.initilizeSearchField(this.searchFormController, this.getElementClazz());
        SearchFieldUtil.initilizeSearchField(this.advancedSearchFormController, this.getElementClazz());
    }

    /**
     * Ferme la vue
     *
     * @param event
     */
    @FXML
    public void closeDialog(ActionEvent event) {
        Node source = (Node) event.getSource();
        Stage stage = (Stage) source.getScene().getWindow();
        stage.close();
    }

    /**
     *
     * Affiche le formulaire permettant de consulter un objet
     *
     * @param stageParent
     * @param typeOperation
     * @param element
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws IOException
     */
    public void showFormDialog(Stage stageParent, TypeOperation typeOperation, T element) throws InstantiationException, IllegalAccessException, IOException {
        // Configured URL first, otherwise the FXML bundled with AbstractEditDialogController.
        URL editURL = AbstractViewContext.getInstance().getAbstractEditDialogControllerURL() == null
                ? AbstractEditDialogController.class.getResource("AbstractEditDialog.fxml") : AbstractViewContext.getInstance().getAbstractEditDialogControllerURL();
        AbstractEditDialogController<T> dialogController = this.getAbstractEditDialogController();

        FXMLLoader loader = new FXMLLoader(editURL);
        loader.setControllerFactory(clazz -> {
            return dialogController;
        });

        Parent parent = loader.load();

        dialogController.addObserver(this);
        // initData always receives VIEW here, whatever typeOperation was passed, along with the
        // live row list and false as its last argument.
        dialogController.initData(stageParent, TypeOperation.VIEW, element, this.getGenericCrudService(), this.elementObservableList, false);

        Scene scene = new Scene(parent);
        Stage stage = new Stage();
        stage.initStyle(StageStyle.UNDECORATED);
        stage.initOwner(stageParent);
        stage.initModality(Modality.WINDOW_MODAL);
        stage.setResizable(false);
        stage.setScene(scene);
        stage.show();
    }

    /**
     * Edite le rapport de la vue
     *
     * @param event
     */
    void onPrintReport(ActionEvent event) {
        // A compléter
    }

    /**
     * Retourne le chemin du rapport
     *
     * @return
     */
    public File getPrintFilePath() {
        return null;
    }

    /**
     * Retourne le descripteur du rapport
     *
     * @return
     */
    public File getPrintDescriptor() {
        return null;
    }

    /**
     * Retourne les données du rapport
     *
     * @return
     */
    public List<T> getPrintData() {
        return new ArrayList<>();
    }

    /**
     * Initialise l'affichage de la table
     *
     * @param pageNumber
     */
    public void initTableForPage(int pageNumber) {
        // The service call runs in call() on a worker thread; the setOnRunning, setOnSucceeded and
        // setOnFailed handlers run on the JavaFX application thread, so they may touch the UI.
        Task<ObservableList<T>> task = new Task<ObservableList<T>>() {
            @Override
            protected ObservableList<T> call() throws Exception {
                ObservableList<T> list = FXCollections.observableArrayList();
                // searchCriterias is read here on the worker thread, so it holds whatever the last
                // initialize or onSearch built.
                getGenericCrudService().getAllByPage(pageNumber, searchCriterias).forEach((e) -> {
                    list.add(e);
                });
                return list;
            }
        };

        // Clearing the list when the task starts running empties the table while the new page
        // loads. Success replaces the rows, so rows from two pages never show together.
        task.setOnRunning((e) -> {
            LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().show();
            elementObservableList.clear();
        });

        task.setOnSucceeded((e) -> {
            elementObservableList.setAll(task.getValue());
            elementTable.refresh();
            // The label reads as (numberOfElements/totalElements) from the service's state after
            // the fetch, e.g. a page of 10 out of 42 matches shows (10/42).
            this.paginationNumberInfo.setText(new StringBuilder("(").append(this.getGenericCrudService().getNumberOfElements())
                    .append("/").append(this.getGenericCrudService().getTotalElements()).append(")").toString());

            // These flags come from the service after the fetch; with page 0 of a single page,
            // both next and previous end up disabled.
            this.btnNext.setDisable(this.getGenericCrudService().isLast());
            this.btnPrevious.setDisable(this.getGenericCrudService().isFirst());

            LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
        });

        // On failure the table stays empty, since it was cleared when the task started, and the
        // pagination label and buttons keep their previous state.
        task.setOnFailed((e) -> {
            LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
            AlertMessageUtil.showAlertException(task.getException(), "Une exception s'est produite pendant la validation des données", "Erreur");
        });

        // Each call starts its own thread, so rapid repeated calls can run fetches in parallel and
        // the last one to succeed fills the table.
        new Thread(task).start();
    }

    /**
     * Supprime ou cache le panneau de recherche avancé
     *
     * @param actionEvent
     */
    @FXML
    public void removeOrHideAndvancedForm(ActionEvent actionEvent) {
        // The pane is added on tick and removed on untick, so its field values survive hiding and
        // still feed SearchFieldUtil.
        if (this.advancedCheckBox.isSelected()) {
            this.advancedSearchContainer.getChildren().add(this.advancedSearchFormPane);
        } else {
            this.advancedSearchContainer.getChildren().remove(this.advancedSearchFormPane);
        }
    }

    /**
     * Pagine vers les resultats de la page suivante
     *
     * @param event
     */
    @FXML
    public void nextPage(ActionEvent event) {
        // The page number comes from the service's state after the last fetch; e.g. current page 2
        // loads page 3. btnNext is disabled on the last page.
        this.initTableForPage(this.getGenericCrudService().getCurrentPage() + 1);
    }

    /**
     * Pagine vers les resultats de la page precédente
     *
     * @param event
     */
    @FXML
    public void previousPage(ActionEvent event) {
        // btnPrevious is disabled on the first page, so from the UI this never requests a page
        // below 0.
        this.initTableForPage(this.getGenericCrudService().getCurrentPage() - 1);
    }

    /**
     * Retourne le formulaire de recherche
     *
     * @return
     * @throws IOException
     */
    public Pane getSearchFormPane() throws IOException {
        // The four form hooks default to null, which means no search form; subclasses override
        // them to supply a pane and its controller.
        return null;
    }

    /**
     * Retourne le formulaire de recherche avance
     *
     * @return
     * @throws IOException
     */
    public Pane getAdvancedSearchFormPane() throws IOException {
        return null;
    }

    /**
     * Retourne le controleur du formulaire de recherche
     *
     * @return
     */
    public Object getSearchFormController() {
        return null;
    }

    /**
     * Retourne le controleur du formulaire de recherche avancé
     *
     * @return
     */
    public Object getAdvancedSearchFormController() {
        return null;
    }

    /**
     * Change l'état du bouton valider
     *
     * @param addValidateDisable
     */
    public void setValidateButtonDisable(boolean addValidateDisable) {
        this.validateButtonDisable = addValidateDisable;
    }

    /**
     * Change l'état du bouton rejeter
     *
     * @param rejectButtonDisable
     */
    public void setRejectButtonDisable(boolean rejectButtonDisable) {
        this.rejectButtonDisable = rejectButtonDisable;
    }

    /**
     * Change l'état du bouton imprimer
     *
     * @param printButtonDisable
     */
    public void setPrintButtonDisable(boolean printButtonDisable) {
        this.printButtonDisable = printButtonDisable;
    }

    /**
     * Cache le bouton valider
     *
     * @param validateButtonRemoved
     */
    public void setValidateButtonRemoved(boolean validateButtonRemoved) {
        this.validateButtonRemoved = validateButtonRemoved;
    }

    /**
     * Cache le bouton rejeter
     *
     * @param rejectButtonRemoved
     */
    public void setEditButtonRemoved(boolean rejectButtonRemoved) {
        // Despite its name, this setter controls removal of the reject button.
        this.rejectButtonRemoved = rejectButtonRemoved;
    }

    /**
     * Cache le bouton d'impression
     *
     * @param printButtonRemoved
     */
    public void setPrintButtonRemoved(boolean printButtonRemoved) {
        this.printButtonRemoved = printButtonRemoved;
    }

    /**
     * Retourne la colonne de selection des elements
     *
     * @return
     */
    private TableColumn<T, Boolean> selectionColumn() {
        // Cells render a checkbox from selectedElementObservableList rather than from a cell
        // value, so ticks survive paging and re-rendering of rows.
        TableColumn<T, Boolean> selectionColumn = new TableColumn<>("Sélection");
        Callback<TableColumn<T, Boolean>, TableCell<T, Boolean>> cellFactory = new Callback<TableColumn<T, Boolean>, TableCell<T, Boolean>>() {
            @Override
            public TableCell<T, Boolean> call(final TableColumn<T, Boolean> param) {
                final TableCell<T, Boolean> cell = new TableCell<T, Boolean>() {
                    @Override
                    public void updateItem(Boolean item, boolean empty) {
                        super.updateItem(item, empty);
                        // A fresh checkbox is built on every update, and its ticked state is
                        // recomputed from the selection list.
                        if (!empty) {
                            CheckBox checkBox = new CheckBox();
                            // The row element is looked up by index in the table's items, since
                            // the column has no value factory.
                            T data = getTableView().getItems().get(getIndex());

                            // Membership uses equals, so an element fetched again on a later page
                            // load still shows as ticked when it equals a stored one.
                            boolean contains = false;
                            for (T i : selectedElementObservableList) {
                                if (data.equals(i)) {
                                    contains = true;
                                    break;
                                }
                            }

                            checkBox.setSelected(contains);
                            checkBox.setOnAction((event) -> {
                                // Read again at click time by index, so the element added or
                                // removed is the one the cell shows when clicked.
                                T d = getTableView().getItems().get(getIndex());
                                if (((CheckBox) event.getSource()).isSelected()) {
                                    boolean inside = false;
                                    for (T i : selectedElementObservableList) {
                                        if (i.equals(data)) {
                                            inside = true;
                                            break;
                                        }
                                    }
                                    // Skipping an equal element keeps the list free of duplicates,
                                    // so the exactly-one rule of the selection listener is not
                                    // broken by ticking twice.
                                    if (!inside) {
                                        selectedElementObservableList.add(d);
                                    }
                                    return;
                                }
                                boolean inside = false;
                                for (T i : selectedElementObservableList) {
                                    if (i.equals(data)) {
                                        inside = true;
                                        break;
                                    }
                                }
                                if (inside) {
                                    // Unticking removes every equal entry, which fires the
                                    // selection listener and may re-enable or disable the action
                                    // buttons.
                                    selectedElementObservableList.removeIf((element) -> {
                                        return element.equals(d);
                                    });
                                }
                            });
                            setGraphic(checkBox);
                        } else {
                            setGraphic(null);
                        }
                    }
                };
                return cell;
            }
        };
        selectionColumn.setCellFactory(cellFactory);
        return selectionColumn;
    }

    /**
     * Verifie si un composant est desactive
     *
     * @param node
     * @return
     */
    private boolean isNodeDisable(Object node) {
        try {
            // The security context decides from this controller and the node; if it throws one of
            // these exceptions the node counts as enabled.
            return SecurityConfigurationContext.getContext().isNodeDisable(this, node);
        } catch (IllegalArgumentException | InstantiationException | IllegalAccessException e) {
        }
        return false;
    }

    /**
     * Observe la validation pour rafraichir la liste des élements de la table
     *
     * @param observable
     * @param observedValue
     */
    @Override
    public void update(Observable observable, Object observedValue) {
        // After a rejection only the rejected element is unticked; the other dialogs clear every
        // tick. Both branches reload page 0, and each change fires the selection listener.
        if (observable instanceof AbstractRejectDialogController) {
            this.selectedElementObservableList.removeIf((element) -> {
                return element.equals(this.selectedElement);
            });
            // Reset so no later action reuses an element that has been rejected.
            this.selectedElement = null;
            this.initTableForPage(0);
        } else {
            selectedElementObservableList.clear();
            this.initTableForPage(0);
        }
    }

    /**
     * Retourne l'objet permettant de communiquer au service utilise pour la
     * validation des donnes
     *
     * @return
     */
    protected abstract GenericCrudService<T> getGenericCrudService();

    /**
     * Retourne l'objet permettant d'effectuer des operations d'edition sur des
     * donnees
     *
     * @return
     */
    protected abstract GenericEditValidationService<U> getGenericEditValidationService();

    /**
     * Retourne l'objet permettant d'effectuer des operations de rejet sur des
     * donnees
     *
     * @return
     */
    protected abstract GenericRejectionService<T> getGenericRejectionService();

    /**
     * Retourne le titre de la boite de dialogue
     *
     * @return
     */
    protected abstract String getTitle();

    /**
     * Retourne la declaration de classe de l'objet utilise pour la validation
     *
     * @return
     */
    protected abstract Class<T> getElementClazz();

    /**
     * Retourne la reference de la classe filtre
     *
     * @return
     */
    protected abstract U getActualStateValue();

    /**
     * Retourne les colonnes de la table
     *
     * @return
     */
    protected abstract List<TableColumn<T, ?>> getElementTableColumns();

    /**
     * Retourne le controleur de boite de dialogue relatif aux formulaire
     *
     * @return
     */
    protected abstract AbstractEditDialogController<T> getAbstractEditDialogController();

    /**
     * Retourne un controlleur de dialogue dediee a la validation
     *
     * @return
     */
    protected abstract AbstractSelfValidateDialogController<T, U> getAbstractSelfValidateDialogController();

    /**
     * Retourne un controlleur de dialogue permettant l'edition et la
     * validation d'un objet
     *
     * @return
     */
    protected abstract AbstractEditValidateDialogController<U, T> getAbstractEditValidateDialogController();

    /**
     * Retourne le controlleur de la boite de dialogue de rejet
     *
     * @return
     */
    protected abstract AbstractRejectDialogController<T> getAbstractRejectDialogController();

    /**
     * Libere un wrapper qui AbstractEditValidateDialogController utilisera
     * pour la validation
     *
     * @param element
     * @return
     */
    protected abstract U validateWrapper(T element);

    /**
     * Libere un wrapper qui AbstractRejectDialogController utilisera
     * pour le rejet
     *
     * @param element
     * @return
     */
    protected abstract T rejectWrapper(T element);

    /**
     * Retourne les criteres de recherche permanents de la table
     *
     * @return
     */
    public List<SearchCriteria> getPermanentSearchCriterias() {
        // Added first on every search; the default of an empty list means no fixed filter.
        return new ArrayList<>();
    }

    // --------------- Gestion des elements de la title bar
    /**
     * Déplace la fenêtre qui contient le title bar
     *
     * @param event
     */
    @FXML
    void mouseDraggedTitleBar(MouseEvent event) {
        // Example: a press at scene point (30, 10) then dragging to screen point (500, 300) moves
        // the window to (470, 290), keeping the grab point under the cursor.
        Stage currentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        currentStage.setX(event.getScreenX() - x);
        currentStage.setY(event.getScreenY() - y);
    }

    /**
     * Preserve l'ancienne position de la fenêtre du title bar
     *
     * @param event
     */
    @FXML
    void mousePressedTitleBar(MouseEvent event) {
        Stage window = (Stage) ((Node) event.getSource()).getScene().getWindow();
        // Scene coordinates are the offset from the window's top-left corner, which the drag
        // handler subtracts.
        x = event.getSceneX();
        y = event.getSceneY();
    }

    /**
     * Ferme la fenetre actuelle
     *
     * @param event
     */
    @FXML
    void close(ActionEvent event) {
        Stage currentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        currentStage.close();
    }

    /**
     * Rend maximal/normal la fenetre
     *
     * @param event
     */
    @FXML
    void max(ActionEvent event) {
        // TODO
        Stage window = (Stage) ((Node) event.getSource()).getScene().getWindow();
    }

    /**
     * Minimise la fenetre
     *
     * @param event
     */
    @FXML
    void min(ActionEvent event) {
        // TODO
    }
}
