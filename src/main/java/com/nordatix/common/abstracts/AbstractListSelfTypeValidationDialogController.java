/*
 * Abstract JavaFX controller for a paged list dialog in which rows are ticked in a selection
 * column and then sent to a validation or rejection dialog. initialize pulls the optional search
 * forms from overridable hooks and wires every button. It builds the table from a checkbox column
 * plus the subclass columns, gathers search criteria and loads page 0 on a background Task.
 * Ticking rows fills selectedElementObservableList, whose listener enables validate and reject.
 * The validate, reject and view dialogs are loaded from FXML with a subclass-supplied controller
 * and register this class as their Observer, so update reloads the list. Paging reads its current,
 * first and last page state back from GenericCrudService.
 */
package com.nordatix.common.abstracts;

import com.nordatix.common.abstracts.context.AbstractViewContext;
import com.nordatix.components.customdialogs.LoadinIndicatorDialogUtil;
import com.nordatix.common.enums.TypeOperation;
import com.nordatix.common.pojo.SearchCriteria;
import com.nordatix.common.service.GenericCrudService;
import com.nordatix.common.service.GenericSelfRejectionService;
import com.nordatix.common.service.GenericSelfValidationService;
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
 * T is the listed element type. U is the type of the state value from getActualStateValue, which
 * is handed to the validation and rejection dialogs. Observer lets those child dialogs call
 * update.
 */
public abstract class AbstractListSelfTypeValidationDialogController<T, U> implements Observer, Initializable {

    @FXML private Text title;
    /**
     * The annotation lets SecurityConfigurationContext keep this button disabled through
     * isNodeDisable even when a single row is ticked.
     */
    @SecureNode(action = "Action valider", superAdmin = true)
    @FXML private Button btnValidate;
    @SecureNode(action = "Action rejeter", superAdmin = true) 
    @FXML private Button btnReject;
    @SecureNode(action = "Action imprimer", superAdmin = true) 
    @FXML private Button btnPrint;
    @FXML private Button btnClose;
    @FXML private Button btnSearch;
    @FXML private Button btnReset;
    @FXML private Button btnNext;
    @FXML private Button btnPrevious;
    @FXML private Label paginationNumberInfo;
    @FXML private CheckBox advancedCheckBox;
    @FXML private VBox normalSearchContainer;
    @FXML private VBox advancedSearchContainer;
    @FXML private TableView<T> elementTable;
    @FXML private HBox buttonContainer;

    /**
     * Rebuilt in the same order by initialize and onSearch: permanent criteria, then normal-form
     * criteria, then advanced-form criteria. The loading Task reads it off the FX thread.
     */
    private final List<SearchCriteria> searchCriterias = new ArrayList<>();
    /**
     * Backing list of the table. It is emptied when a load starts and replaced when the load
     * succeeds.
     */
    private final ObservableList<T> elementObservableList = FXCollections.observableArrayList();
    /**
     * Ticked rows. It is not cleared by page loads, so a row ticked on one page shows as ticked
     * again whenever an equal element is redisplayed.
     */
    private final ObservableList<T> selectedElementObservableList =  FXCollections.observableArrayList();
    /**
     * Read each time the selection changes, so setting it after initialize still takes effect at
     * the next tick.
     */
    private boolean validateButtonDisable;
    private boolean rejectButtonDisable;
    /**
     * The print flag and the three removal flags below are read only inside initialize, so they
     * must be set before the FXML load calls it.
     */
    private boolean printButtonDisable;
    private boolean validateButtonRemoved;
    private boolean rejectButtonRemoved;
    private boolean printButtonRemoved;
    private Pane searchFormPane;
    private Object searchFormController;
    private Pane advancedSearchFormPane;
    private Object advancedSearchFormController;
    /**
     * Assigned only when exactly one row is ticked. It is not reset when the count moves away from
     * one, and only update clears it after a rejection.
     */
    private T selectedElement;

    SecurityConfigurationContext configurationContext = SecurityConfigurationContext.getContext();

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        selectedElement = null;
        selectedElementObservableList.clear();
        // The hooks return null unless overridden. If one throws IOException, the fields after it
        // keep their previous values and the error is only logged.
        try {
            searchFormPane = getSearchFormPane();
            advancedSearchFormPane = getAdvancedSearchFormPane();
            searchFormController = getSearchFormController();
            advancedSearchFormController = getAdvancedSearchFormController();
        } catch (IOException ex) {
            Logger.getLogger(AbstractMainDialogController.class.getName()).log(Level.SEVERE, null, ex);
        }

        // With no search pane, the normal container keeps whatever the FXML put in it.
        if (searchFormPane != null) {
            normalSearchContainer.getChildren().clear();
            normalSearchContainer.getChildren().add(searchFormPane);
        }

        // Without an advanced pane the checkbox cannot be ticked, so removeOrHideAndvancedForm
        // never adds a null pane.
        advancedCheckBox.setDisable(advancedSearchFormPane == null);

        // Both start disabled because nothing is checked yet. Only the selection listener enables
        // them. Print follows its flag.
        btnValidate.setDisable(true);
        btnReject.setDisable(true);
        btnPrint.setDisable(printButtonDisable);

        // The handler lambda cannot throw checked exceptions, so dialog-loading failures are
        // logged instead.
        btnValidate.setOnAction(event -> {
            try {
                onValidateDialog(event);
            } catch (IOException | InstantiationException | IllegalAccessException ex) {
                Logger.getLogger(AbstractMainDialogController.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        btnReject.setOnAction(event -> {
            try {
                onRejectDialog(event);
            } catch (IOException | InstantiationException | IllegalAccessException ex) {
                Logger.getLogger(AbstractMainDialogController.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        btnPrint.setOnAction(event -> onPrintReport(event));
        // btnClose may be absent from the FXML, so a null check guards it.
        if (btnClose != null)
            btnClose.setOnAction(event -> closeDialog(event));
        btnSearch.setOnAction(event -> onSearch(event));
        // Reset only clears the form fields. The table is not reloaded until Search is pressed.
        btnReset.setOnAction(event -> onInitialize(event));
        advancedCheckBox.setOnAction(event -> removeOrHideAndvancedForm(event));

        btnNext.setOnAction(event -> nextPage(event));
        btnPrevious.setOnAction(event -> previousPage(event));

        if (getTitle() != null && !getTitle().isEmpty()) {
            title.setText(getTitle());
        }
        
        // Both actions stay enabled only while exactly one row is ticked, and then only if neither
        // the flag nor the security check disables them. For example, ticking a second row
        // disables both, and unticking one of them enables both again. As a result, translate in
        // the validate dialog always receives a one-element list.
        selectedElementObservableList.addListener((ListChangeListener.Change<? extends T> change) -> {
            if (selectedElementObservableList.size() == 1) {
                selectedElement = selectedElementObservableList.get(0);
                btnReject.setDisable(rejectButtonDisable || isNodeDisable(btnReject));
                btnValidate.setDisable(validateButtonDisable || isNodeDisable(btnValidate));
            } else {
                btnReject.setDisable(true);
                btnValidate.setDisable(true);
            }
        });

        // Double-clicking a non-empty row opens the edit dialog for the selected item. The
        // dialog's owner is the window holding the search container.
        elementTable.setRowFactory(tableView -> {
            TableRow<T> row = new TableRow();
            row.setOnMouseClicked(event -> {
                if (event.getClickCount() == 2 && (!row.isEmpty())) {
                    T objectToView = elementTable.getSelectionModel().getSelectedItem();
                    try {
                        Stage stage = (Stage) normalSearchContainer.getScene().getWindow();
                        showFormDialog(stage, TypeOperation.VIEW, objectToView);
                    } catch (InstantiationException | IllegalAccessException | IOException ex) {
                        Logger.getLogger(AbstractMainDialogController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            return row;
        });
        elementTable.setItems(elementObservableList);
        // The selection column is always first, followed by the subclass columns in their returned
        // order.
        elementTable.getColumns().add(selectionColumn());
        getElementTableColumns().forEach((column) -> {
            elementTable.getColumns().add(column);
        });

        elementTable.setPlaceholder(new Label(""));

        List<SearchCriteria> normalCriterias = SearchFieldUtil.getSearchCriterias(searchFormController, getElementClazz());
        List<SearchCriteria> advancedCriterias = SearchFieldUtil.getSearchCriterias(advancedSearchFormController, getElementClazz());

        searchCriterias.addAll(getPermanentSearchCriterias());
        searchCriterias.addAll(normalCriterias);
        searchCriterias.addAll(advancedCriterias);

        // The first load runs at the end of setup, after the criteria are in place.
        initTableForPage(0);

        // Removal happens after the handlers are attached, so a removed button is merely detached
        // from buttonContainer and its wiring stays in place.
        if (validateButtonRemoved) {
            buttonContainer.getChildren().remove(btnValidate);
        }

        if (rejectButtonRemoved) {
            buttonContainer.getChildren().remove(btnReject);
        }

        if (printButtonRemoved) {
            buttonContainer.getChildren().remove(btnPrint);
        }
    }

    @FXML
    void onValidateDialog(final ActionEvent event) throws IOException, InstantiationException, IllegalAccessException {

        // A URL registered in AbstractViewContext wins. Otherwise the FXML bundled beside
        // AbstractValidateDialogController is used.
        URL editURL = AbstractViewContext.getInstance().getAbstractValidateDialogControllerURL() == null
                ? AbstractValidateDialogController.class.getResource("AbstractValidateDialog.fxml")
                : AbstractViewContext.getInstance().getAbstractValidateDialogControllerURL();

        AbstractSelfValidateDialogController<T, U> dialogController = getAbstractSelfValidateDialogController();
        FXMLLoader loader = new FXMLLoader(editURL);
        // The factory ignores the requested type and returns the prebuilt controller, so the FXML
        // fields are injected into the subclass-supplied instance.
        loader.setControllerFactory(type -> dialogController);
        Parent parent = loader.load();
        // Registering before the dialog opens ensures its notification reaches update, which
        // reloads the list.
        dialogController.addObserver(this);

        Stage parentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        // initData runs after load() because the dialog's @FXML fields exist only once loading is
        // done.
        dialogController.initData(parentStage, translate(selectedElementObservableList), getActualStateValue(), getGenericSelfValidationService());

        Scene scene = new Scene(parent);
        Stage stage = new Stage();
        stage.initStyle(StageStyle.UNDECORATED);
        stage.initOwner(parentStage);
        // show() does not block, so the list refreshes through update rather than after this call
        // returns.
        stage.initModality(Modality.WINDOW_MODAL);
        stage.setResizable(false);
        stage.setScene(scene);
        stage.show();
    }

    @FXML
    void onRejectDialog(final ActionEvent event) throws IOException, InstantiationException, IllegalAccessException {
        Stage parentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();

        URL editURL = AbstractViewContext.getInstance().getAbstractRejectDialogControllerURL() == null
                ? AbstractRejectDialogController.class.getResource("AbstractRejectDialog.fxml")
                : AbstractViewContext.getInstance().getAbstractRejectDialogControllerURL();

        AbstractSelfRejectDialogController<T, U> dialogController = getAbstractRejectDialogController();
        FXMLLoader loader = new FXMLLoader(editURL);
        loader.setControllerFactory(type -> dialogController);
        Parent parent = loader.load();
        dialogController.addObserver(this);

        // Rejection works on the single selectedElement passed through rejectWrapper, in UPDATE
        // mode.
        dialogController.initData(parentStage, TypeOperation.UPDATE, rejectWrapper(selectedElement), getActualStateValue(), getGenericSelfRejectionService());

        Scene scene = new Scene(parent);
        Stage stage = new Stage();
        stage.initStyle(StageStyle.UNDECORATED);
        stage.initOwner(parentStage);
        stage.initModality(Modality.WINDOW_MODAL);
        stage.setResizable(false);
        stage.setScene(scene);
        stage.show();
    }

    @FXML
    public void onSearch(final ActionEvent event) {

        // Clearing first keeps criteria from piling up across repeated searches.
        searchCriterias.clear();

        List<SearchCriteria> normalCriterias = SearchFieldUtil.getSearchCriterias(searchFormController, getElementClazz());
        List<SearchCriteria> advancedCriterias = SearchFieldUtil.getSearchCriterias(advancedSearchFormController, getElementClazz());

        searchCriterias.addAll(getPermanentSearchCriterias());
        searchCriterias.addAll(normalCriterias);
        searchCriterias.addAll(advancedCriterias);

        initTableForPage(0);
    }

    @FXML
    public void onInitialize(final ActionEvent event) {
        // Only the field values are reset, through SearchFieldUtil. The criteria list and the
        // table are left untouched.
        SearchFieldUtil.initilizeSearchField(searchFormController, getElementClazz());
        SearchFieldUtil.initilizeSearchField(advancedSearchFormController, getElementClazz());
    }

    @FXML
    public void closeDialog(final ActionEvent event) {
        Node source = (Node) event.getSource();
        Stage stage = (Stage) source.getScene().getWindow();
        stage.close();
    }

    public void showFormDialog(final Stage stageParent, TypeOperation typeOperation, T element) throws InstantiationException, IllegalAccessException, IOException {

        URL editURL = AbstractViewContext.getInstance().getAbstractEditDialogControllerURL() == null
                ? AbstractEditDialogController.class.getResource("AbstractEditDialog.fxml")
                : AbstractViewContext.getInstance().getAbstractEditDialogControllerURL();

        AbstractEditDialogController<T> dialogController = getAbstractEditDialogController();
        FXMLLoader loader = new FXMLLoader(editURL);
        loader.setControllerFactory(type -> dialogController);
        Parent parent = loader.load();
        dialogController.addObserver(this);

        dialogController.initData(stageParent, TypeOperation.VIEW, element, getGenericCrudService(), elementObservableList, false);

        Scene scene = new Scene(parent);
        Stage stage = new Stage();
        stage.initStyle(StageStyle.UNDECORATED);
        stage.initOwner(stageParent);
        stage.initModality(Modality.WINDOW_MODAL);
        stage.setResizable(false);
        stage.setScene(scene);
        stage.show();
    }

    void onPrintReport(final ActionEvent event) {
    }

    public File getPrintFilePath() {
        return null;
    }

    public File getPrintDescriptor() {
        return null;
    }

    public List<T> getPrintData() {
        return new ArrayList<>();
    }

    /**
     * Fetches one page through the service on a new thread. The running, succeeded and failed
     * handlers run on the FX thread and update the table and controls.
     */
    public void initTableForPage(int pageNumber) {
        final Task<ObservableList<T>> task = new Task<ObservableList<T>>() {
            @Override
            protected ObservableList<T> call() throws Exception {
                ObservableList<T> list = FXCollections.observableArrayList();
                getGenericCrudService().getAllByPage(pageNumber, searchCriterias).forEach(e -> list.add(e));
                return list;
            }
        };
        task.setOnRunning(e -> {
            LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().show();

            // The table is emptied as soon as loading starts. Success replaces the rows, so rows
            // from the previous page never show alongside the new ones.
            elementObservableList.clear();
        });
        task.setOnSucceeded(e -> {
            elementObservableList.setAll(task.getValue());
            elementTable.refresh();
            // With getNumberOfElements 20 and getTotalElements 135, the label reads "(20/135)".
            paginationNumberInfo.setText(new StringBuilder("(")
                    .append(getGenericCrudService().getNumberOfElements())
                    .append("/").append(getGenericCrudService().getTotalElements()).append(")")
                    .toString());
            // Paging limits come from the service after each load, so Next is disabled on the last
            // page and Previous on the first.
            btnNext.setDisable(getGenericCrudService().isLast());
            btnPrevious.setDisable(getGenericCrudService().isFirst());

            LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
        });
        // On failure the table stays empty, because it was cleared when loading started, and the
        // exception is shown in an alert.
        task.setOnFailed(e -> {
            LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();

            AlertMessageUtil.showAlertException(task.getException(),
                    "Une exception s'est produite pendant la validation des données", "Erreur");
        });

        new Thread(task).start();
    }

    /**
     * remove or hide dependent on the state of advancedCheckBox.
     *
     * @param actionEvent
     */
    @FXML
    public void removeOrHideAndvancedForm(ActionEvent actionEvent) {
        // The pane is added when the box is ticked and removed when it is unticked, so toggling
        // never duplicates it.
        if (advancedCheckBox.isSelected())
            advancedSearchContainer.getChildren().add(advancedSearchFormPane);
        else
            advancedSearchContainer.getChildren().remove(advancedSearchFormPane);
    }

    /**
     * Charger la page suivante.
     *
     * @param event
     */
    @FXML
    public void nextPage(ActionEvent event) {
        // The target page is computed from the service's current page after the last load. For
        // example, current page 2 loads page 3.
        initTableForPage(getGenericCrudService().getCurrentPage() + 1);
    }

    /**
     * Charger la page précédente s'il y a en une.
     *
     * @param event
     */
    @FXML
    public void previousPage(ActionEvent event) {
        // The Previous button is disabled on the first page, so this path does not request a page
        // below 0.
        initTableForPage(getGenericCrudService().getCurrentPage() - 1);
    }

    /**
     * Overridable hooks that supply the search forms and their controllers. Returning null leaves
     * that search form out.
     */
    public Pane getSearchFormPane() throws IOException {
        return null;
    }

    public Pane getAdvancedSearchFormPane() throws IOException {
        return null;
    }

    public Object getSearchFormController() {
        return null;
    }

    public Object getAdvancedSearchFormController() {
        return null;
    }

    public void setValidateButtonDisable(boolean addValidateDisable) {
        this.validateButtonDisable = addValidateDisable;
    }

    public void setRejectButtonDisable(boolean rejectButtonDisable) {
        this.rejectButtonDisable = rejectButtonDisable;
    }

    public void setPrintButtonDisable(boolean printButtonDisable) {
        this.printButtonDisable = printButtonDisable;
    }

    public void setValidateButtonRemoved(boolean validateButtonRemoved) {
        this.validateButtonRemoved = validateButtonRemoved;
    }

    /**
     * Sets the flag that makes initialize remove btnReject from buttonContainer.
     */
    public void setEditButtonRemoved(boolean rejectButtonRemoved) {
        this.rejectButtonRemoved = rejectButtonRemoved;
    }

    public void setPrintButtonRemoved(boolean printButtonRemoved) {
        this.printButtonRemoved = printButtonRemoved;
    }

    public Button getBtnPrint() {
        return btnPrint;
    }

    public void setBtnPrint(Button btnPrint) {
        this.btnPrint = btnPrint;
    }

    /**
     * The column has no cell value factory, so its cell items are null. Each non-empty cell
     * instead builds a checkbox whose state is membership of the row element in the ticked list,
     * tested with equals.
     */
    private TableColumn<T, Boolean> selectionColumn() {
        final TableColumn<T, Boolean> selectionColumn = new TableColumn("Sélection");
        Callback<TableColumn<T, Boolean>, TableCell<T, Boolean>> cellFactory = new Callback<TableColumn<T, Boolean>, TableCell<T, Boolean>>() {
            @Override
            public TableCell<T, Boolean> call(final TableColumn<T, Boolean> param) {
                final TableCell<T, Boolean> cell = new TableCell<T, Boolean>() {
                    @Override
                    public void updateItem(Boolean item, boolean empty) {
                        super.updateItem(item, empty);
                        if (!empty) {
                            CheckBox checkBox = new CheckBox();
                            T data = getTableView().getItems().get(getIndex());
                            boolean contains = false;
                            // The check uses equals rather than identity, because each page load
                            // returns new element instances.
                            for (T i : selectedElementObservableList) {
                                if (data.equals(i)) {
                                    contains = true;
                                    break;
                                }
                            }
                            checkBox.setSelected(contains);
                            checkBox.setOnAction(event -> {
                                T d = getTableView().getItems().get(getIndex());
                                // Ticking adds the element only if no equal one is present, so the
                                // list holds no duplicates. Unticking removes every equal element.
                                if ((((CheckBox) event.getSource()).isSelected())) {
                                    boolean inside = false;
                                    for (T i : selectedElementObservableList) {
                                        if (i.equals(data)) {
                                            inside = true;
                                            break;
                                        }
                                    }
                                    if (!inside) {
                                        selectedElementObservableList.add(d);
                                    }
                                } else {
                                    boolean inside = false;
                                    for (T i : selectedElementObservableList) {
                                        if (i.equals(data)) {
                                            inside = true;
                                            break;
                                        }
                                    }
                                    if (inside) {
                                        selectedElementObservableList.removeIf(element -> element.equals(d));
                                    }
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
     * Asks the security context whether this node should be disabled for this controller. Any
     * reflection failure counts as not disabled.
     */
    private boolean isNodeDisable(Object node) {
        try {
            return SecurityConfigurationContext.getContext().isNodeDisable(this, node);
        } catch (IllegalArgumentException | InstantiationException | IllegalAccessException e) {
            return false;
        }
    }

    /**
     * Rafraîchit la liste après la fermeture d'un dialogue de validation ou de rejet.
     */
    @Override
    public void update(Observable observable, Object observedValue) {
        // After a rejection, only the rejected element leaves the selection. Any other notifying
        // dialog, validation or edit, clears the whole selection. Both cases reload page 0.
        if (observable instanceof AbstractRejectDialogController) {
            selectedElementObservableList.removeIf(element -> element.equals(selectedElement));
            selectedElement = null;
            initTableForPage(0);
        } else {
            selectedElementObservableList.clear();
            initTableForPage(0);
        }
    }

    // *****************************************************
    /**
     * toutes les méthodes ci-dessous doivent etre surcharger.
     * ****************************************
     */
    protected abstract GenericCrudService<T> getGenericCrudService();

    protected abstract GenericSelfValidationService<T, U> getGenericSelfValidationService();

    protected abstract GenericSelfRejectionService<T, U> getGenericSelfRejectionService();

    protected abstract String getTitle();

    protected abstract Class<T> getElementClazz();

    protected abstract U getActualStateValue();

    protected abstract List<TableColumn<T, ?>> getElementTableColumns();

    protected abstract AbstractEditDialogController<T> getAbstractEditDialogController();

    protected abstract AbstractSelfValidateDialogController<T, U> getAbstractSelfValidateDialogController();

    protected abstract AbstractSelfRejectDialogController<T, U> getAbstractRejectDialogController();

    protected abstract T validateWrapper(final T object);

    /**
     * Passes each element through validateWrapper in order. An empty list yields an empty list.
     */
    protected List<T> translate(List<T> datas) {
        List<T> values = new ArrayList<>();
        for(T data : datas) {
            values.add(validateWrapper(data));
        }
        return values;
    }
    
    protected abstract T rejectWrapper(final T object);

    /**
     * Criteria applied to every search, placed before the form criteria. The default adds none.
     */
    public List<SearchCriteria> getPermanentSearchCriterias() {
        return new ArrayList<>();
    }

    /**
     * Permet de fermer une fenetre
     *
     * @param event
     */
    @FXML
    void close(ActionEvent event) {
        Stage currentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        currentStage.close();
    }

    /**
     * Permet de minimiser une fénêtre
     *
     * @param event
     */
    @FXML
    void min(ActionEvent event) {
    }

    /**
     * Permet de maximiser une fenétre.
     *
     * @param event
     */
    @FXML
    void max(ActionEvent event) {
        Stage window = (Stage) ((Node) event.getSource()).getScene().getWindow();
    }

    /**
     * The point inside the scene where the title bar was pressed, kept between press and drag.
     */
    private double x, y;

    /**
     * Permet de draguer une fenetre à partir de la barre de titre.
     *
     * @param event
     */
    @FXML
    void mouseDraggedTitleBar(MouseEvent event) {
        final Stage currentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        // The pressed point stays under the cursor. For example, pressed at scene (40,10) with the
        // cursor at screen (500,300), the window moves to (460,290).
        currentStage.setX(event.getScreenX() - x);
        currentStage.setY(event.getScreenY() - y);
    }

    /**
     * permet de positionner la souris sur la fenetre.
     *
     * @param event the source event
     */
    @FXML
    void mousePressedTitleBar(MouseEvent event) {
        final Stage window = (Stage) ((Node) event.getSource()).getScene().getWindow();
        x = event.getSceneX();
        y = event.getSceneY();
    }

}
