/*
 * Abstract JavaFX controller for a dialog that lists records page by page, lets the user filter
 * and check them, and opens modal sub-dialogs to validate or reject the one checked record.
 * initialize wires the buttons and builds the table: a check-box column first, then the subclass's
 * columns. It also gathers search criteria from the optional search-form controllers and loads
 * page 0 on a background Task. Checking exactly one row enables validate and reject. Those buttons
 * open dialogs that register this controller as their Observer, and their notifications reach
 * update, which adjusts the selection and reloads page 0. The disable and remove flags must be set
 * before initialize runs if they are to affect removal and print.
 */
package com.nordatix.common.abstracts;

import com.nordatix.common.abstracts.context.AbstractViewContext;
import com.nordatix.components.customdialogs.LoadinIndicatorDialogUtil;
import com.nordatix.common.enums.TypeOperation;
import com.nordatix.common.pojo.SearchCriteria;
import com.nordatix.common.service.GenericCrudService;
import com.nordatix.common.service.GenericSelfEditValidationService;
import com.nordatix.common.service.GenericSelfRejectionService;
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
import javafx.concurrent.WorkerStateEvent;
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
 * T is the row type shown in the table; U is the state value that, together with
 * getActualStateValue, is handed to the validation and rejection services through their dialogs.
 */
public abstract class AbstractListSelfTypeEditValidationDialogController<T, U> implements Observer,  Initializable {

    /**
     * Offset of the cursor inside the scene, recorded on title-bar press, so that dragging moves
     * the undecorated window while the cursor keeps the same point of the title bar.
     */
    private double x, y;

    @FXML
    private Text appTitle;

    @FXML private Text title;
    
    /**
     * The security configuration reads this annotation; isNodeDisable asks it about this button
     * each time the selection changes to exactly one row.
     */
    @SecureNode(action = "Action valider", superAdmin = true)
    @FXML
    private Button btnValidate;
    
    @SecureNode(action = "Action rejeter", superAdmin = true)
    @FXML
    private Button btnReject;
    
    /**
     * Unlike validate and reject, the print button's disabled state is set once in initialize from
     * printButtonDisable and is not checked against the security context.
     */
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
    
    /**
     * Filled after each page load with the service's element count for the page and its total,
     * e.g. "(20/137)".
     */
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
     * The same service both fetches pages and reports paging state (current page, first, last,
     * counts), so nextPage and previousPage depend on it remembering the last page it loaded.
     */
    protected abstract GenericCrudService<T> getGenericCrudService();
    /**
     * Rebuilt on the FX thread in initialize and onSearch, in this order: permanent, normal, then
     * advanced criteria; the background task in initTableForPage reads it when it runs.
     */
    private final List<SearchCriteria> searchCriterias = new ArrayList<>();

    protected abstract GenericSelfEditValidationService<T, U> getGenericSelfEditValidationService();
    protected abstract GenericSelfRejectionService<T, U> getGenericSelfRejectionService();


    protected abstract String getTitle();
    protected abstract Class<T> getElementClazz();
    protected abstract U getActualStateValue();

    protected abstract List<TableColumn<T, ?>> getElementTableColumns();
    protected abstract AbstractEditDialogController<T> getAbstractEditDialogController();
    protected abstract AbstractSelfValidateDialogController<T, U> getAbstractSelfValidateDialogController();
    protected abstract AbstractSelfEditValidateDialogController<T, U> getAbstractSelfEditValidateDialogController();
    protected abstract AbstractSelfRejectDialogController<T, U> getAbstractRejectDialogController();
    /**
     * Each wrapper turns the selected element into the object the validate or reject dialog
     * receives.
     */
    protected abstract T validateWrapper(T element);
    protected abstract T rejectWrapper(T element);

    /**
     * Backs the table's items and is also passed to the view dialog; initTableForPage replaces its
     * content on each load.
     */
    private final ObservableList<T> elementObservableList = FXCollections.observableArrayList();
    /**
     * Checked rows, compared by equals; page loads do not clear it, so a row checked on page 1
     * still appears checked if an equal element is shown again later.
     */
    private final ObservableList<T> selectedElementObservableList = FXCollections.observableArrayList();

    /**
     * Validate and reject flags are read on each selection change; the print flag and the three
     * removal flags are read only once, in initialize.
     */
    private boolean validateButtonDisable;

    private boolean rejectButtonDisable;

    private boolean printButtonDisable;

    private boolean validateButtonRemoved;

    private boolean rejectButtonRemoved;

    private boolean printButtonRemoved;

    /**
     * Search panes and controllers come from overridable getters that return null by default,
     * which means no search form and a disabled advanced check box.
     */
    private Pane searchFormPane;
    
    private Object searchFormController;
    
    private Pane advancedSearchFormPane;
    
    private Object advancedSearchFormController;

    /**
     * Set only when the selection holds exactly one element; it keeps its last value when the
     * count moves to zero or two, which is harmless because the buttons that use it are then
     * disabled.
     */
    private T selectedElement;

    SecurityConfigurationContext  configurationContext = SecurityConfigurationContext.getContext();

    /**
     * Default is empty; a subclass can override it to return criteria applied on every load, since
     * both initialize and onSearch re-add them first.
     */
    public List<SearchCriteria> getPermanentSearchCriterias() {
        return new ArrayList<>();
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // The application title node is optional in the FXML, hence the null check.
        if(appTitle != null)
            appTitle.setText(AbstractViewContext.getInstance().getAppTitle());
        
        selectedElement = null;
        selectedElementObservableList.clear();
        // If a pane getter throws, the exception is logged and the remaining fields keep their
        // null values, which the null checks below tolerate.
        try {
            searchFormPane = getSearchFormPane();
            advancedSearchFormPane = getAdvancedSearchFormPane();
            
            searchFormController = getSearchFormController();
            advancedSearchFormController = getAdvancedSearchFormController();
        } catch (IOException ex) {
            Logger.getLogger(AbstractMainDialogController.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        if(searchFormPane != null) {
            normalSearchContainer.getChildren().clear();
            normalSearchContainer.getChildren().add(searchFormPane);
        }

        // With no advanced pane the check box is disabled, so removeOrHideAndvancedForm never adds
        // a null child.
        advancedCheckBox.setDisable(advancedSearchFormPane == null);

        // Validate and reject start disabled because nothing is checked yet; the selection
        // listener re-enables them.
        btnReject.setDisable(true);
        btnValidate.setDisable(true);
        btnPrint.setDisable(printButtonDisable);

        btnValidate.setOnAction((ActionEvent event) -> {
            try {
                this.onValidateDialog(event);
            } catch (IOException | InstantiationException | IllegalAccessException ex) {
                Logger.getLogger(AbstractMainDialogController.class.getName()).log(Level.SEVERE, null, ex);
            }
        });

        btnReject.setOnAction((ActionEvent event) -> {
            try {
                this.onRejectDialog(event);
            } catch (IOException | InstantiationException | IllegalAccessException ex) {
                Logger.getLogger(AbstractMainDialogController.class.getName()).log(Level.SEVERE, null, ex);
            }
        });

        btnPrint.setOnAction((ActionEvent event) -> {
            this.onPrintReport(event);
        });

        btnClose.setOnAction((ActionEvent event) -> {
            this.closeDialog(event);
        });

        btnSearch.setOnAction((ActionEvent event) -> {
            this.onSearch(event);
        });

        btnReset.setOnAction((ActionEvent event) -> {
            this.onInitialize(event);
        });

        advancedCheckBox.setOnAction((ActionEvent event) -> {
            this.removeOrHideAndvancedForm(event);
        });

        btnNext.setOnAction((ActionEvent event) -> {
            this.nextPage(event);
        });

        btnPrevious.setOnAction((ActionEvent event) -> {
            this.previousPage(event);
        });

        if(getTitle() != null && !getTitle().isEmpty()) {
            title.setText(getTitle());
        }

        // Validate/reject actions are only available when exactly one element is selected
        selectedElementObservableList.addListener((ListChangeListener.Change<? extends T> change) -> {

            // Exactly one checked row enables each button unless its flag or the security context
            // disables it; checking a second row disables both again, whatever the flags say.
            if(selectedElementObservableList.size() == 1) {
                selectedElement = selectedElementObservableList.get(0);

                btnReject.setDisable(rejectButtonDisable || isNodeDisable(btnReject));
                btnValidate.setDisable(validateButtonDisable || isNodeDisable(btnValidate));

            }else {
                btnReject.setDisable(true);
                btnValidate.setDisable(true);
            }

        });

        // A double-click on a non-empty row opens the read-only form for the table's own selected
        // item; this is separate from the check-box selection.
        elementTable.setRowFactory(table -> {
            TableRow<T> row = new TableRow<>();
            row.setOnMouseClicked(event ->{
                if (event.getClickCount() == 2 && (!row.isEmpty())){
                    T objectToView = elementTable.getSelectionModel().getSelectedItem();
                    try {

                        Stage stage = (Stage) normalSearchContainer.getScene().getWindow();

                        this.showFormDialog(stage, TypeOperation.VIEW, objectToView);

                    } catch (InstantiationException | IllegalAccessException | IOException ex) {
                    Logger.getLogger(AbstractMainDialogController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

            });
            return row;
        });

        elementTable.setItems(elementObservableList);
        // The check-box column is added before the subclass's columns, so it is always the
        // leftmost column.
        elementTable.getColumns().add(selectionColumn());
        this.getElementTableColumns().forEach((column) -> {
            elementTable.getColumns().add(column);
        });
        elementTable.setPlaceholder(new Label(""));

        // Criteria reflect the form fields' values at initialization, so any defaults the forms
        // preset apply to the first load.
        List<SearchCriteria> normalCriterias = SearchFieldUtil
                .getSearchCriterias(searchFormController, this.getElementClazz());
        List<SearchCriteria> advancedCriterias = SearchFieldUtil
                .getSearchCriterias(advancedSearchFormController, this.getElementClazz());

        searchCriterias.addAll(this.getPermanentSearchCriterias());
        searchCriterias.addAll(normalCriterias);
        searchCriterias.addAll(advancedCriterias);

        // First load always targets page 0.
        this.initTableForPage(0);

        // Removal runs after the handlers are wired; a removed button keeps its handler but is no
        // longer in the container.
        if(validateButtonRemoved)
            buttonContainer.getChildren().remove(btnValidate);

        if(rejectButtonRemoved)
            buttonContainer.getChildren().remove(btnReject);

        if(printButtonRemoved)
            buttonContainer.getChildren().remove(btnPrint);
    }

    @FXML
    void onValidateDialog(ActionEvent event) throws IOException, InstantiationException, IllegalAccessException {
        
        // A URL configured in the view context takes precedence over the FXML bundled next to the
        // dialog class.
        URL editURL = AbstractViewContext.getInstance().getAbstractSelfEditValidateDialogControllerURL() == null ?
                AbstractSelfEditValidateDialogController.class.getResource("AbstractEditValidateDialog.fxml") :
                AbstractViewContext.getInstance().getAbstractSelfEditValidateDialogControllerURL();
        
        AbstractSelfEditValidateDialogController<T, U> dialogController = this.getAbstractSelfEditValidateDialogController();

        FXMLLoader loader = new FXMLLoader(editURL);
        // The factory ignores the requested class and returns the subclass-supplied instance, so
        // that instance becomes the FXML controller; addObserver then lets its notifications reach
        // update.
        loader.setControllerFactory(clazz -> dialogController);
        Parent parent = loader.load();
        dialogController.addObserver(this);
        
        Stage parentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();

        // Opened in UPDATE mode with the wrapped single selected element and the current state
        // value; selectedElement is non-null here only because the button is enabled only for one
        // checked row.
        dialogController.initData(parentStage, TypeOperation.UPDATE,
                this.validateWrapper(selectedElement), this.getActualStateValue(),
                this.getGenericSelfEditValidationService());
        
        Scene scene = new Scene(parent);
        
        Stage stage = new Stage();
        // The dialog is undecorated and window-modal over the list window, so the list stays
        // blocked until the dialog closes.
        stage.initStyle(StageStyle.UNDECORATED);
        stage.initOwner(parentStage);
        stage.initModality(Modality.WINDOW_MODAL);
        stage.setResizable(false);
        stage.setScene(scene);
        stage.show();
        
    }

    @FXML
    void onRejectDialog(ActionEvent event) throws IOException, InstantiationException, IllegalAccessException {

        Stage parentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();

        // Same pattern as validation: a configured URL wins, otherwise the bundled reject FXML is
        // loaded.
        URL editURL = AbstractViewContext.getInstance().getAbstractRejectDialogControllerURL() == null ?
                AbstractRejectDialogController.class.getResource("AbstractRejectDialog.fxml") :
                AbstractViewContext.getInstance().getAbstractRejectDialogControllerURL();

        AbstractSelfRejectDialogController<T, U> dialogController = this.getAbstractRejectDialogController();

        FXMLLoader loader = new FXMLLoader(editURL);
        loader.setControllerFactory(clazz -> dialogController);
        Parent parent = loader.load();
        dialogController.addObserver(this);

        // The reject dialog receives the element passed through rejectWrapper and the rejection
        // service.
        dialogController.initData(parentStage, TypeOperation.UPDATE,
                this.rejectWrapper(selectedElement), this.getActualStateValue(),
                this.getGenericSelfRejectionService());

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
    public void onSearch(ActionEvent event) {

        // Clearing first keeps repeated searches from stacking criteria; permanent criteria are
        // re-added each time, and results restart at page 0.
        searchCriterias.clear();

        List<SearchCriteria> normalCriterias = SearchFieldUtil
                .getSearchCriterias(searchFormController, this.getElementClazz());
        List<SearchCriteria> advancedCriterias = SearchFieldUtil
                .getSearchCriterias(advancedSearchFormController, this.getElementClazz());

        searchCriterias.addAll(this.getPermanentSearchCriterias());
        searchCriterias.addAll(normalCriterias);
        searchCriterias.addAll(advancedCriterias);
        this.initTableForPage(0);
        
    }
    
    @FXML
    public void onInitialize(ActionEvent event) {

        // Only resets the form fields; the table keeps its rows until the next search.
        SearchFieldUtil.initilizeSearchField(searchFormController, this.getElementClazz());
        SearchFieldUtil.initilizeSearchField(advancedSearchFormController, this.getElementClazz());
    }
    
    @FXML
    public void closeDialog(ActionEvent event) {

        // Closes whichever window holds the clicked button.
        Node source = (Node) event.getSource();
        Stage stage = (Stage) source.getScene().getWindow();
        stage.close();
        
    }
    
    public void showFormDialog(Stage stageParent, TypeOperation typeOperation, T element) throws InstantiationException, IllegalAccessException, IOException {
        
        URL editURL = AbstractViewContext.getInstance().getAbstractEditDialogControllerURL() == null ?
                AbstractEditDialogController.class.getResource("AbstractEditDialog.fxml") :
                AbstractViewContext.getInstance().getAbstractEditDialogControllerURL();

        AbstractEditDialogController<T> dialogController = this.getAbstractEditDialogController();

        FXMLLoader loader = new FXMLLoader(editURL);
        loader.setControllerFactory(clazz -> dialogController);
        Parent parent = loader.load();
        dialogController.addObserver(this);
        // initData is given VIEW, the table's element list and false as its last argument, so the
        // row dialog opens read-only over the list window.
        dialogController.initData(stageParent,
                TypeOperation.VIEW, element, this.getGenericCrudService(), elementObservableList, false);

        Scene scene = new Scene(parent);

        Stage stage = new Stage();
        stage.initStyle(StageStyle.UNDECORATED);
        stage.initOwner(stageParent);
        stage.initModality(Modality.WINDOW_MODAL);
        stage.setResizable(false);
        stage.setScene(scene);
        stage.show();

    }

     
    void onPrintReport(ActionEvent event) {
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
     * The Task's call runs on a new thread and copies the service's page into a fresh list; the
     * running, succeeded and failed handlers run on the FX thread. Each call starts its own thread
     * without cancelling earlier ones.
     */
    public void initTableForPage(int pageNumber) {
                
        Task<ObservableList<T>> task = new Task<ObservableList<T>>(){
            @Override
            protected ObservableList<T> call() throws Exception {
                ObservableList<T> list = FXCollections.observableArrayList();
                getGenericCrudService().getAllByPage(pageNumber,searchCriterias).forEach((e) -> {
                    list.add(e);
                });
                return list;
            }
        };
        // While loading, the indicator is shown and the table is emptied.
        task.setOnRunning((WorkerStateEvent event) -> {
            LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().show();
            elementObservableList.clear();
        });
        task.setOnSucceeded((WorkerStateEvent event) -> {
            // refresh makes every cell re-render, so check boxes again reflect membership in the
            // selection list for the new rows.
            elementObservableList.setAll(task.getValue());
            elementTable.refresh();
            paginationNumberInfo.setText("("+getGenericCrudService()
                    .getNumberOfElements()+"/"+getGenericCrudService()
                            .getTotalElements()+")");
            // Next is disabled on the last page and previous on the first, which keeps page
            // numbers from nextPage and previousPage within range.
            btnNext.setDisable(getGenericCrudService().isLast());
            btnPrevious.setDisable(getGenericCrudService().isFirst());

            LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
        });
        // On failure the indicator is hidden and the task's exception is shown in an alert; the
        // table stays empty from the running handler.
        task.setOnFailed((WorkerStateEvent event) -> {
            LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
            AlertMessageUtil.showAlertException(task.getException(), 
                    "Une exception s'est produite pendant la validation des données", "Erreur");
        });
        new Thread(task).start();
    }

    @FXML
    public void removeOrHideAndvancedForm(ActionEvent actionEvent) {

        // Hiding only removes the pane from the container; onSearch still reads the advanced
        // controller, so its field values keep filtering while the form is hidden.
        if(advancedCheckBox.isSelected())
            advancedSearchContainer.getChildren().add(advancedSearchFormPane);
        else
            advancedSearchContainer.getChildren().remove(advancedSearchFormPane);
    }

    @FXML
    public void nextPage(ActionEvent event) {
        
        // The page number is derived from the service's current page, e.g. current page 2 loads
        // page 3.
        this.initTableForPage(getGenericCrudService().getCurrentPage() + 1);
        
    }
    
    @FXML
    public void previousPage(ActionEvent event) {
        
        this.initTableForPage(getGenericCrudService().getCurrentPage() - 1);
        
    }

    /**
     * The pane and controller getters are separate hooks; a subclass should return a pane together
     * with the controller whose fields SearchFieldUtil reads.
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

    /**
     * The validate and reject disable flags are read each time the selection changes, so they take
     * effect at the next check or uncheck.
     */
    public void setValidateButtonDisable(boolean  addValidateDisable) {
        this.validateButtonDisable = addValidateDisable;
    }

    public void setRejectButtonDisable(boolean  rejectButtonDisable) {
        this.rejectButtonDisable = rejectButtonDisable;
    }

    /**
     * Read only during initialize, so later calls do not change the print button.
     */
    public void setPrintButtonDisable(boolean  printButtonDisable) {
        this.printButtonDisable = printButtonDisable;
    }

    /**
     * Read at the end of initialize, which takes the button out of the container.
     */
    public void setValidateButtonRemoved(boolean validateButtonRemoved) {
        this.validateButtonRemoved = validateButtonRemoved;
    }

    /**
     * Controls removal of the reject button, applied at the end of initialize.
     */
    public void setEditButtonRemoved(boolean rejectButtonRemoved) {
        this.rejectButtonRemoved = rejectButtonRemoved;
    }

    public void setPrintButtonRemoved(boolean printButtonRemoved) {
        this.printButtonRemoved = printButtonRemoved;
    }

    /**
     * The column has no cell value factory, so each cell's item is null; a cell builds a new check
     * box on every update and checks it when an equal element is in the selection list.
     */
    private TableColumn<T, Boolean> selectionColumn(){

        TableColumn<T, Boolean> selectionColumn = new TableColumn<>("Sélection");

        Callback<TableColumn<T, Boolean>, TableCell<T, Boolean>> cellFactory = new Callback<TableColumn<T, Boolean>, TableCell<T, Boolean>>() {
            @Override
            public TableCell<T, Boolean> call(TableColumn<T, Boolean> param) {
                TableCell<T, Boolean> cell = new TableCell<T, Boolean>(){
                    @Override
                    public void updateItem(Boolean item, boolean empty) {
                        super.updateItem(item, empty);

                        if(!empty){

                            CheckBox checkBox= new CheckBox();

                            // The row's element is read from the table's items at the cell's
                            // current index.
                            T data = getTableView().getItems().get(getIndex());

                            boolean contains = false;
                            
                            for(T i : selectedElementObservableList) {
                                if(data.equals(i)) {
                                    contains = true;
                                    break;
                                }
                            }

                            checkBox.setSelected(contains);
                            
                            checkBox.setOnAction(event -> {

                                    // The element is read again when clicked, because a reused
                                    // cell may now show a different row; adding only when absent
                                    // keeps the list free of duplicates, and removeIf drops every
                                    // equal entry.
                                    T d = getTableView().getItems().get(getIndex());
                                    
                                    if(((CheckBox) event.getSource()).isSelected()) {
                                        
                                        boolean inside = false;
                                        for(T i : selectedElementObservableList) {
                                            if(i.equals(data)) {
                                                inside = true;
                                                break;
                                            }
                                        }
                                        
                                        if(!inside) {
                                            selectedElementObservableList.add(d);
                                        }
                                        
                                    } else {
                                        boolean inside = false;
                                        for(T i : selectedElementObservableList) {
                                            if(i.equals(data)) {
                                                inside = true;
                                                break;
                                            }
                                        }
                                        if(inside) {
                                            selectedElementObservableList.removeIf(element -> element.equals(d));
                                        }
                                    }

                            });
                            setGraphic(checkBox);
                        }else{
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
     * Reflection failures inside the security lookup are treated as not disabled, leaving the
     * decision to the local flags.
     */
    private boolean isNodeDisable(Object node) {
        try{
            return SecurityConfigurationContext.getContext()
                    .isNodeDisable(this, node);
        }catch (IllegalArgumentException | InstantiationException | IllegalAccessException e){
            return false;
        }
    }

    @Override
    public void update(Observable observable, Object observedValue) {

        // When the notifier is an AbstractRejectDialogController, only the handled element leaves
        // the selection; any other notifier clears the whole selection. Both cases reload page 0.
        if(observable instanceof AbstractRejectDialogController) {
            selectedElementObservableList.removeIf(element -> element.equals(selectedElement));
            selectedElement = null;
            this.initTableForPage(0);
        }else {
            selectedElementObservableList.clear();
            this.initTableForPage(0);
        }
    }

    @FXML
    void mouseDraggedTitleBar(MouseEvent event) {
        // Window position is the screen cursor minus the press offset, e.g. pressed at scene (40,
        // 10) with the cursor at screen (500, 300) puts the window at (460, 290).
        Stage currentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        currentStage.setX(event.getScreenX() - x);
        currentStage.setY(event.getScreenY() - y);
    }

    @FXML
    void mousePressedTitleBar(MouseEvent event) {
        Stage window = (Stage) ((Node) event.getSource()).getScene().getWindow();
        // Scene coordinates are taken at press time so the drag handler can keep this offset
        // constant.
        x = event.getSceneX();
        y = event.getSceneY();
    }

    @FXML
    void close(ActionEvent event) {
        // Closes the window that holds the title-bar button.
        Stage currentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        currentStage.close();
    }

    @FXML
    void max(ActionEvent event) {
        Stage window = (Stage) ((Node) event.getSource()).getScene().getWindow();
    }

    @FXML
    void min(ActionEvent event) {
    }
}
