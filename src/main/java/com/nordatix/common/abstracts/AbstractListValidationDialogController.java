/*
 * Drives a paged table dialog where the user searches elements of type T, checks rows in a leading
 * checkbox column, then validates the checked rows, rejects one of them, or opens one read-only by
 * double-click. initialize wires the buttons, installs the search form panes from subclass hooks,
 * builds the columns and loads page 0. Each load queries the crud service in a background Task and
 * fills the shared list the table displays. Validate, reject and view each open a modal
 * undecorated child stage whose controller registers this object as observer, so a notification
 * from it runs update, which trims or clears the checked set and reloads page 0. The disable and
 * removal setters only take effect if called before initialize, which reads their flags once.
 */
package com.nordatix.common.abstracts;

import com.nordatix.common.abstracts.context.AbstractViewContext;
import com.nordatix.components.customdialogs.LoadinIndicatorDialogUtil;
import com.nordatix.common.enums.TypeOperation;
import com.nordatix.common.pojo.SearchCriteria;
import com.nordatix.common.service.GenericCrudService;
import com.nordatix.common.service.GenericRejectionService;
import com.nordatix.common.service.GenericValidationService;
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
 * T is the row type shown in the table, U is what validateWrapper turns each checked row into for
 * the validate dialog, and V is what rejectWrapper turns the single selected row into for the
 * reject dialog.
 */
public abstract class AbstractListValidationDialogController<T,U,V> implements Observer, Initializable {

    @FXML
    private Text appTitle;
    @FXML
    private Text title;
    
    @FXML
    @SecureNode(superAdmin = true, action = "Action validaer")
    private Button btnValidate;
    
    @FXML
    @SecureNode(superAdmin = true, action = "Action rejeter")
    private Button btnReject;
    
    @FXML
    @SecureNode(superAdmin = true, action = "Action imprimer")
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
     * Criteria from both the normal and the advanced form, in that order; rebuilt on each search
     * and read by every page load, including next and previous, so paging keeps the last search.
     */
    private final List<SearchCriteria> searchCriterias = new ArrayList<>();
    /**
     * Bound as the table's items and also handed to the edit dialog, so replacing its contents is
     * what changes the visible rows.
     */
    private final ObservableList<T> elementObservableList = FXCollections.observableArrayList();
    /**
     * Rows ticked in the selection column, kept apart from the table's own selection model;
     * membership is decided by equals, and ticks survive page changes for elements that compare
     * equal.
     */
    private final ObservableList<T> selectedElementObservableList = FXCollections.observableArrayList();
    
    /**
     * Only read once in initialize, so changing these afterwards has no effect on the buttons.
     */
    private boolean validateButtonDisable;
    private boolean rejectButtonDisable;
    private boolean printButtonDisable;
    
    /**
     * When set before initialize, the matching button is taken out of the button container after
     * its handler has been wired.
     */
    private boolean validateButtonRemoved;
    private boolean rejectButtonRemoved;
    private boolean printButtonRemoved;
    
    private Pane searchFormPane;
    private Object searchFormController;
    private Pane advancedSearchFormPane;
    private Object advancedSearchFormController;
    /**
     * Set only when the checked list holds exactly one element; it keeps its last value when the
     * count moves away from one, and only the disabled reject button stops it being used then.
     */
    private T selectedElement;
    

    SecurityConfigurationContext configurationContext = SecurityConfigurationContext.getContext();
    @Override
    public void initialize(URL location, ResourceBundle resources) {
          if (appTitle != null) {
            appTitle.setText(AbstractViewContext.getInstance().getAppTitle());
        }

        selectedElement = null;
        selectedElementObservableList.clear();
        try {
            // Default hooks return null, in which case the normal container keeps its FXML content
            // and the advanced checkbox is disabled.
            searchFormPane = getSearchFormPane();
            advancedSearchFormPane = getAdvancedSearchFormPane();
            searchFormController = getSearchFormController();
            advancedSearchFormController = getAdvancedSearchFormController();
        } catch (IOException ex) {
            Logger.getLogger(AbstractMainDialogController.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (searchFormPane != null) {
            normalSearchContainer.getChildren().clear();
            normalSearchContainer.getChildren().add(searchFormPane);
        }
        
        advancedCheckBox.setDisable(advancedSearchFormPane == null);
        // No row is checked at start, so reject starts disabled and the selection listener enables
        // it. Validate and print follow their flags.
        btnReject.setDisable(true);
        // The validate button does not depend on the checked rows, so it can open the validate
        // dialog with an empty list.
        btnValidate.setDisable(validateButtonDisable);
        btnPrint.setDisable(printButtonDisable);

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

        btnPrint.setOnAction(event -> {
            onPrintReport(event);
        });

        btnClose.setOnAction(event -> {
            closeDialog(event);
        });

        btnSearch.setOnAction(event -> {
            onSearch(event);
        });

        btnReset.setOnAction(event -> {
            onInitialize(event);
        });

        advancedCheckBox.setOnAction(event -> {
            removeOrHideAndvancedForm(event);
        });

        btnNext.setOnAction(event -> {
            nextPage(event);
        });

        btnPrevious.setOnAction(event -> {
            previousPage(event);
        });

        if (getTitle() != null && !getTitle().isEmpty()) {
            title.setText(getTitle());
        }
        
        // Rejection works on a single selected element only
        selectedElementObservableList.addListener((ListChangeListener.Change<? extends T> change) -> {
            if (selectedElementObservableList.size() == 1) {
                selectedElement = selectedElementObservableList.get(0);
                btnReject.setDisable(rejectButtonDisable || isNodeDisable(btnReject));
            } else {
                btnReject.setDisable(true);
            }
        });

        elementTable.setRowFactory((TableView<T> tableView) -> {
            TableRow<T> row = new TableRow<>();
            row.setOnMouseClicked(event -> {
                // The first click of a double-click has already selected the row in the selection
                // model, so getSelectedItem returns the clicked element; empty filler rows are
                // ignored.
                if (event.getClickCount() == 2 && !row.isEmpty()) {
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
        // The checkbox column is added first, so it always sits to the left of the subclass
        // columns.
        elementTable.getColumns().add(selectionColumn());
        this.getElementTableColumns().forEach(column -> {
            elementTable.getColumns().add(column);
        });
        elementTable.setPlaceholder(new Label(""));

        // Criteria are read from the form controllers before the first load, so any preset form
        // values filter page 0.
        List<SearchCriteria> normalCriterias = SearchFieldUtil.getSearchCriterias(searchFormController, getElementClazz());
        List<SearchCriteria> advancedCriterias = SearchFieldUtil.getSearchCriterias(advancedSearchFormController, getElementClazz());

        searchCriterias.addAll(normalCriterias);
        searchCriterias.addAll(advancedCriterias);

        initTableForPage(0);

        // Removal runs after all handlers are set, so a removed button still has its action wired
        // but is no longer shown.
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
    void onValidateDialog(ActionEvent event) throws IOException, InstantiationException, IllegalAccessException {
        // A URL configured in the shared view context takes precedence; otherwise the FXML bundled
        // next to the validate dialog class is used.
        URL editURL = AbstractViewContext.getInstance().getAbstractValidateDialogControllerURL() == null
                ? AbstractValidateDialogController.class.getResource("AbstractValidateDialog.fxml")
                : AbstractViewContext.getInstance().getAbstractValidateDialogControllerURL();
        AbstractValidateDialogController<U> dialogController = getAbstractValidateDialogController();
        FXMLLoader loader = new FXMLLoader(editURL);
        // The factory hands back the prebuilt subclass controller for any requested type, so the
        // FXML is bound to that instance instead of one the loader would create.
        loader.setControllerFactory((Class<?> type) -> {
            return dialogController;
        });
        Parent parent = loader.load();
        // Registering as observer lets the dialog call update, which clears the checked rows and
        // reloads page 0.
        dialogController.addObserver(this);
        Stage parentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        // Every checked row is converted through validateWrapper in list order and passed together
        // with the validation service.
        dialogController.initData(parentStage, translate(selectedElementObservableList), getElementClazz(), getGenericValidationService());

        Scene scene = new Scene(parent);
        Stage stage = new Stage();
        stage.initStyle(StageStyle.UNDECORATED);
        stage.initOwner(parentStage);
        // WINDOW_MODAL blocks input only to the owner window, not to other application windows.
        stage.initModality(Modality.WINDOW_MODAL);
        stage.setResizable(false);
        stage.setScene(scene);
        
        stage.show();
    }

    @FXML
    void onRejectDialog(ActionEvent event) throws IOException, InstantiationException, IllegalAccessException {
        Stage parentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        URL editURL = AbstractViewContext.getInstance().getAbstractRejectDialogControllerURL() == null
                ? AbstractRejectDialogController.class.getResource("AbstractRejectDialog.fxml")
                : AbstractViewContext.getInstance().getAbstractRejectDialogControllerURL();
        AbstractRejectDialogController<V> dialogController = getAbstractRejectDialogController();
        FXMLLoader loader = new FXMLLoader(editURL);
        loader.setControllerFactory((Class<?> type) -> {
            return dialogController;
        });
        Parent parent = loader.load();
        dialogController.addObserver(this);

        // Only the single element held in selectedElement is sent, wrapped by rejectWrapper; the
        // reject button is enabled only when exactly one row is checked.
        dialogController.initData(parentStage, TypeOperation.UPDATE, rejectWrapper(selectedElement), getElementClazz(), getGenericRejectionService());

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
        // Clearing first avoids duplicating criteria, since both forms are read again and
        // appended.
        searchCriterias.clear();
        List<SearchCriteria> normalCriterias = SearchFieldUtil.getSearchCriterias(searchFormController, getElementClazz());
        List<SearchCriteria> advancedCriterias = SearchFieldUtil.getSearchCriterias(advancedSearchFormController, getElementClazz());

        searchCriterias.addAll(normalCriterias);
        searchCriterias.addAll(advancedCriterias);
        // A new search always restarts at page 0 whatever page was shown.
        initTableForPage(0);
    }

    @FXML
    public void onInitialize(ActionEvent event) {
        // Only resets the form fields; the table keeps its current rows and criteria until Search
        // is pressed.
        SearchFieldUtil.initilizeSearchField(searchFormController, getElementClazz());
        SearchFieldUtil.initilizeSearchField(advancedSearchFormController, getElementClazz());
    }

    @FXML
    public void closeDialog(ActionEvent event) {
        Node source = (Node) event.getSource();
        // Closes the window holding the button that fired the event.
        Stage stage = (Stage) source.getScene().getWindow();
        stage.close();
    }

    public void showFormDialog(Stage stageParent, final TypeOperation typeOperation, final T element) throws InstantiationException, IllegalAccessException, IOException {
    // Load dialog
        URL editURL = AbstractViewContext.getInstance().getAbstractEditDialogControllerURL() == null
                ? AbstractEditDialogController.class.getResource("AbstractEditDialog.fxml")
                : AbstractViewContext.getInstance().getAbstractEditDialogControllerURL();
        AbstractEditDialogController<T> dialogController = getAbstractEditDialogController();
        FXMLLoader loader = new FXMLLoader(editURL);
        loader.setControllerFactory((Class<?> type) -> {
            return dialogController;
        });
        Parent parent = loader.load();
        dialogController.addObserver(this);

        // The element is opened read-only, and the shared element list is passed along with the
        // crud service.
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

    void onPrintReport(ActionEvent event) {
    }

    public File getPrintFilePath() {
        return null;
    }

    public File getPrintDescriptor() {
        return null;
    }

    /**
     * By default no rows are returned.
     */
    public List<T> getPrintData() {
        return new ArrayList<>();
    }
    
    public void initTableForPage(int pageNumber) {
        Task<ObservableList<T>> task = new Task() {

            @Override
            protected Object call() throws Exception {
                ObservableList<T> list = FXCollections.observableArrayList();
                getGenericCrudService().getAllByPage(pageNumber, searchCriterias).forEach(e -> {
                    list.add(e);
                });
                return list;
            }
        };

        // Clearing here empties the table while loading. On failure it stays empty, because
        // nothing is re-added. Success replaces the rows, so two loads never show together.
        task.setOnRunning(event -> {
            // JavaFX runs the Task's state handlers on the application thread, so the list and
            // controls can be touched here.
            LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().show();
            elementObservableList.clear();
        });

        task.setOnSucceeded(event -> {
            elementObservableList.setAll(task.getValue());
            elementTable.refresh();
            // Shows the service's element count over its total, for example (20/135) when 20 rows
            // of 135 matches are on this page.
            paginationNumberInfo.setText(new StringBuilder("(")
                    .append(getGenericCrudService().getNumberOfElements())
                    .append("/")
                    .append(getGenericCrudService().getTotalElements())
                    .append(")")
                    .toString()
            );
            // The service's first and last flags decide paging, so previous is disabled on the
            // first page and can never request page -1 from the button.
            btnNext.setDisable(getGenericCrudService().isLast());
            btnPrevious.setDisable(getGenericCrudService().isFirst());
            LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
        });

        task.setOnFailed(event -> {
            LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
            // The exception reported by the failed task is displayed in an alert; the loading
            // indicator is hidden first so it does not stay over the alert.
            AlertMessageUtil.showAlertException(task.getException(), "Une exception s'est produite pendant la validation des données", "Erreur");

        });

        new Thread(task).start();
    }

    @FXML
    public void removeOrHideAndvancedForm(ActionEvent actionEvent) {
        // Adds the advanced form under the checkbox when ticked and removes it when unticked; the
        // checkbox is disabled when no advanced pane exists.
        if (advancedCheckBox.isSelected()) {
            advancedSearchContainer.getChildren().add(advancedSearchFormPane);
        } else {
            advancedSearchContainer.getChildren().remove(advancedSearchFormPane);
        }
    }

    @FXML
    public void nextPage(ActionEvent event) {
        // The target page is computed from the service's current page, not kept here; for example,
        // from page 2 next loads page 3 with the same criteria.
        initTableForPage(getGenericCrudService().getCurrentPage() + 1);
    }

    @FXML
    public void previousPage(ActionEvent event) {
        initTableForPage(getGenericCrudService().getCurrentPage() - 1);
    }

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

    protected abstract GenericCrudService<T> getGenericCrudService();

    protected abstract GenericValidationService<U> getGenericValidationService();

    protected abstract GenericRejectionService<V> getGenericRejectionService();

    protected abstract String getTitle();

    protected abstract Class<T> getElementClazz();
    
    protected abstract List<TableColumn<T, ?>> getElementTableColumns();
    
    protected abstract AbstractEditDialogController<T> getAbstractEditDialogController();
    
    protected abstract AbstractValidateDialogController<U> getAbstractValidateDialogController();
    
    protected abstract AbstractRejectDialogController<V> getAbstractRejectDialogController();
    
    protected abstract U validateWrapper(T element);
    
    /**
     * Keeps the input order, so the validate dialog receives elements in the order they were
     * checked; an empty list gives an empty result.
     */
    protected List<U> translate(List<T> datas) {
        List<U> values = new ArrayList<>();
        for (T data : datas) {
            values.add(validateWrapper(data));
        }
        return values;
    }
    
    protected abstract V rejectWrapper(T element);
    
    /**
     * Must be called before initialize runs, since the flag is read only there.
     */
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
     * Despite its name this sets the reject removal flag, which initialize uses to remove the
     * reject button.
     */
    public void setEditButtonRemoved(boolean rejectButtonRemoved) {
        this.rejectButtonRemoved = rejectButtonRemoved;
    }

    public void setPrintButtonRemoved(boolean printButtonRemoved) {
        this.printButtonRemoved = printButtonRemoved;
    }

    private TableColumn<T, Boolean> selectionColumn() {
        TableColumn<T, Boolean> selectionColumn = new TableColumn<>("Sélection");
        Callback<TableColumn<T, Boolean>, TableCell<T, Boolean>> cellFactory
                = (final TableColumn<T, Boolean> param) -> {
                    
                    // Each updateItem builds a new checkbox whose ticked state is recomputed from
                    // the checked list, so ticks follow the element rather than the recycled cell
                    // when scrolling or after a refresh.
                    TableCell<T, Boolean> cell = new TableCell<T, Boolean>() {

                        @Override
                        public void updateItem(Boolean item, boolean empty) {
                            super.updateItem(item, empty);
                            if (!empty) {
                                CheckBox checkBox = new CheckBox();
                                // Looks up the row's element by cell index, because the column
                                // value itself is never used.
                                T data = getTableView().getItems().get(getIndex());
                                boolean contains = false;
                                for (T i : selectedElementObservableList) {
                                    if (data.equals(i)) {
                                        contains = true;
                                        break;
                                    }
                                }
                                checkBox.setSelected(contains);

                                checkBox.setOnAction(event -> {
                                    T d = getTableView().getItems().get(getIndex());
                                    // Ticking adds the element only if no equal one is already
                                    // checked, so the list holds no duplicates; unticking removes
                                    // every equal element.
                                    if (((CheckBox) event.getSource()).isSelected()) {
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
                 };
         selectionColumn.setCellFactory(cellFactory);
         return selectionColumn;
     }

    private boolean isNodeDisable(Object node) {
                try {
                    // Asks the security configuration whether this node is disabled for the
                    // current context; any of the three caught exceptions leads to false, leaving
                    // the button enabled.
                    return SecurityConfigurationContext.getContext().isNodeDisable(this, node);
                } catch (IllegalArgumentException
                        | InstantiationException
                        | IllegalAccessException e) {
                }
                return false;
     }

     @Override
     public void update(Observable observable, Object observedValue) {
         // A rejection removes only the element that was rejected and forgets it, while any other
         // observed dialog, such as validate or view, clears all ticks; both cases reload page 0.
         if (observable instanceof AbstractRejectDialogController) {
             selectedElementObservableList.removeIf(element -> element.equals(selectedElement));
             selectedElement = null;
             initTableForPage(0);
         } else {
             selectedElementObservableList.clear();
             initTableForPage(0);
         }
     }

     /**
      * Offset of the mouse press inside the scene, used to keep the grabbed point under the cursor
      * while dragging.
      */
     private double x, y;

    @FXML
    void mouseDraggedTitleBar(MouseEvent event) {
        Stage currentStage = (Stage) ((Node) (event.getSource())).getScene().getWindow();
        // Example: pressed at scene x 40, cursor now at screen x 500, so the window moves to x
        // 460.
        currentStage.setX(event.getScreenX() - x);
        currentStage.setY(event.getScreenY() - y);
    }

    @FXML
    void mousePressedTitleBar(MouseEvent event) {
        Stage window = (Stage) ((Node) (event.getSource())).getScene().getWindow();
        // Only the offsets are recorded; the window looked up here is not used.
        x = event.getSceneX();
        y = event.getSceneY();
    }

    @FXML
    void close(ActionEvent event) {
        Stage currentStage = (Stage) ((Node) (event.getSource())).getScene().getWindow();
        currentStage.close();
    }
    
    @FXML
    public void minimize(ActionEvent event) {
        Stage stage = (Stage) ((Node) (event.getSource())).getScene().getWindow();
        // Iconifies the window holding the clicked control.
        stage.setIconified(true);
    }
    
    @FXML
    void max(ActionEvent event) {
        Stage window = (Stage) ((Node) (event.getSource())).getScene().getWindow();
    }
    
    @FXML
    void min(ActionEvent event) {

    }
    
}
