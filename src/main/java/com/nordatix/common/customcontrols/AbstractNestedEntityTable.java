package com.nordatix.common.customcontrols;

import com.nordatix.common.abstracts.AbstractEditDialogController;
import com.nordatix.common.abstracts.AbstractMainDialogController;
import com.nordatix.common.abstracts.context.AbstractViewContext;
import com.nordatix.components.customdialogs.LoadinIndicatorDialogUtil;
import com.nordatix.common.enums.TypeOperation;
import com.nordatix.common.service.GenericCrudService;
import com.nordatix.common.utils.FieldBinderUtil;
import com.nordatix.components.customdialogs.AlertMessageUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * A nested entity table view table embedded in the edit form or table view.
 * It allows us to handle fields with a collection of elements.
 * @param <T> represent type of element table
 * @param <U> represent type of the parent element.
 * 
 */
public class AbstractNestedEntityTable<T, U> extends AnchorPane {

    @FXML
    private TableView<T> nestedEntityTable;
    @FXML
    private Button addButton;
    @FXML
    private Button editButton;
    @FXML
    private Button removeButton;

    private ObservableList<T> elementObservableList;
    private List<TableColumn> columns = new ArrayList<>();
    private GenericCrudService<T> genericCrudService;
    private AbstractEditDialogController<T> abstractEditDialogController;
    private Class<T> elementClazz;
    private String parentFieldName;
    private U parentElement;
    private boolean persist;
    private boolean disableCrud;

    public AbstractNestedEntityTable() {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("AbstractNestedEntityTable.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }

    }

    @FXML
    public void initialize() {
        elementObservableList = FXCollections.observableArrayList();
        // An empty label replaces the table's default placeholder text when there are no rows.
        nestedEntityTable.setPlaceholder(new Label(""));
        nestedEntityTable.setItems(elementObservableList);
        // Edit and remove stay disabled until a row is selected.
        editButton.setDisable(true);
        removeButton.setDisable(true);

        // A selection enables edit and remove unless disableCrud is true. Clearing the selection
        // always disables them.
        nestedEntityTable.getSelectionModel().selectedItemProperty().addListener(
                (obs, oldSelection, newSelection) -> {
                    if (newSelection != null) {
                        editButton.setDisable(disableCrud);
                        removeButton.setDisable(disableCrud);
                    } else {
                        editButton.setDisable(true);
                        removeButton.setDisable(true);
                    }
                });

        // a double click on a filled row opens the element in view mode
        nestedEntityTable.setRowFactory(tableView -> {
            TableRow<T> row = new TableRow<>();
            row.setOnMouseClicked(event -> {
                // The isEmpty check skips the blank filler rows below the last item, which hold no
                // element.
                if (event.getClickCount() == 2 && (!row.isEmpty())) {
                    T objectToView = row.getItem();
                    try {
                        // The dialog owner is the window that holds this control, reached through
                        // addButton.
                        Stage stage = (Stage) addButton.getScene().getWindow();
                        showFormDialog(stage, TypeOperation.VIEW, objectToView);

                    } catch (InstantiationException | IllegalAccessException | IOException ex) {
                        Logger.getLogger(AbstractMainDialogController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            return row;
        });
    }

    /**
     * Show dialog to view,edit or add.
     * 
     * @param parentStage the parent stage of the dialog
     * @param typeOperation the type of operation represent by constants {ADD,UPDATE,VIEW}
     * @param element the element to view,edit, or add
     * @throws IOException if the dialog FXML cannot be loaded
     * @throws InstantiationException declared for callers creating the element
     * @throws IllegalAccessException declared for callers creating the element
     */
    public void showFormDialog(Stage parentStage, TypeOperation typeOperation, T element)
            throws IOException, InstantiationException, IllegalAccessException {
        // A URL set in AbstractViewContext replaces the bundled layout. Otherwise the default file
        // is loaded.
        FXMLLoader loader = new FXMLLoader(AbstractViewContext.getInstance().getAbstractEditDialogControllerURL() == null
                ? AbstractEditDialogController.class.getResource("AbstractEditDialog.fxml")
                : AbstractViewContext.getInstance().getAbstractEditDialogControllerURL());
      // Whatever class is requested, the factory returns the controller given to setController.
      // Every dialog opened from this table reuses that one object, so setController must be
      // called before the first dialog.
      loader.setControllerFactory((Class<?> controllerClass) -> { return abstractEditDialogController; });
        Parent parent = loader.load();
        AbstractEditDialogController<T> dialogController = loader.getController();

        // All three operations pass the same arguments. The last argument is true exactly when
        // persist is false.
        switch (typeOperation) {
            case ADD:
                dialogController.initData(parentStage, typeOperation, element, genericCrudService, elementObservableList, !persist);
                break;
            case UPDATE:
                dialogController.initData(parentStage, typeOperation, element, genericCrudService, elementObservableList, !persist);
                break;
            case VIEW:
                dialogController.initData(parentStage, typeOperation, element, genericCrudService, elementObservableList, !persist);
                break;
            default:
                break;
        }

        Stage stage = new Stage();
        Scene scene = new Scene(parent);
        // The dialog is undecorated, window-modal, fixed-size and owned by the parent stage.
        // show() returns at once, so this method does not wait for the dialog to close.
        stage.initStyle(StageStyle.UNDECORATED);
        stage.initOwner(parentStage);
        stage.initModality(Modality.WINDOW_MODAL);
        stage.setResizable(false);
        stage.setScene(scene);
        stage.show();
    }

    @FXML
    void onAddDialog(ActionEvent event) throws IOException, InstantiationException, IllegalAccessException,
            NoSuchMethodException, IllegalArgumentException, InvocationTargetException {
        Stage stage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        // The new element comes from getInstance, which sets the back reference to the parent when
        // one is configured.
        showFormDialog(stage, TypeOperation.ADD, getInstance());
    }

    @FXML
    void onEditDialog(ActionEvent event) throws IOException, InstantiationException, IllegalAccessException {
        // Nothing happens when no row is selected.
        T objectToEdit = nestedEntityTable.getSelectionModel().getSelectedItem();
        if (objectToEdit != null) {
            Stage stage = (Stage) ((Node) event.getSource()).getScene().getWindow();
            showFormDialog(stage, TypeOperation.UPDATE, objectToEdit);
        }
    }

    /**
     * Remove the selected element. When persisting, the element is deleted
     * asynchronously through the CRUD service; otherwise it is only removed
     * from the list.
     * 
     * @param event 
     */
    @FXML
    public void removeElement(ActionEvent event) {
        T entity = nestedEntityTable.getSelectionModel()
                .getSelectedItem();
        // remove the element only if it is defined 
        if (entity != null) {
            if (persist) {
                // The delete runs on a separate thread. The state handlers below run on the JavaFX
                // application thread, so they may touch the table.
                Task<Void> deleteTask = new Task<Void>() {
                    @Override
                    public Void call() throws Exception {
                        genericCrudService.delete(entity);
                        return null;
                    }
                };
                deleteTask.setOnRunning((e) -> {
                    LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().show();
                });
                // The row leaves the list only after the service delete has returned.
                deleteTask.setOnSucceeded((e) -> {
                    nestedEntityTable.getItems().remove(entity);
                    nestedEntityTable.getSelectionModel().clearSelection();
                    LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
                });
                // On failure the element stays in the table and the exception is shown in an
                // alert.
                deleteTask.setOnFailed((e) -> {
                    LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
                    AlertMessageUtil.showAlertException(deleteTask.getException(), "Une exception s'est produite pendant la suppression de l'élément", "Erreur");
                });
                new Thread(deleteTask).start();
            } else {
                // Without persist nothing goes through the service; only the list shown changes.
                T elementToRemove = nestedEntityTable.getSelectionModel()
                        .getSelectedItem();
                elementObservableList.remove(elementToRemove);
            }
        }
    }

    /**
     * The element is built with the no-argument constructor of the class given to setClazz. The
     * parent back reference is set only when both a parent element and a field name were supplied.
     */
    private T getInstance() throws InstantiationException, IllegalAccessException {
        T newElement = elementClazz.newInstance();
        if ((parentElement != null) && (parentFieldName != null)) {
            FieldBinderUtil.setFieldWithValue(newElement, parentFieldName, parentElement, parentElement.getClass());
        }
        return newElement;
    }

    public void setParentFieldName(String parentFieldName) {
        this.parentFieldName = parentFieldName;
    }

    public void setParentFieldValue(U parentElement) {
        this.parentElement = parentElement;
    }

    public void setController(AbstractEditDialogController<T> controller) {
        this.abstractEditDialogController = controller;
    }

    public void setClazz(Class<T> clazz) {
        this.elementClazz = clazz;
    }

    public void setGenericCrudService(GenericCrudService<T> genericCrudService) {
        this.genericCrudService = genericCrudService;
    }

    /**
     * Set the columns arrays in the table.
     * 
     * @param columns the list of columns to add in the table
     */
    public void setColums(List<TableColumn> columns) {
        // Columns are appended, so calling this twice adds them a second time.
        columns.forEach(column -> {
            nestedEntityTable.getColumns().add(column);
        });
    }

    public ObservableList<T> getElementObservableList() {
        return elementObservableList;
    }

    /**
     * Replaces the whole content. A null set leaves the table empty.
     */
    public void setElements(Set<T> elements) {
        // clear the list before adding the new elements
        elementObservableList.clear();
        if (elements != null) {
            elements.forEach(element -> elementObservableList.add(element));
        }
    }

    /**
     * If true then directly update the database on the (add,edit,or delete)of one
     * element.
     * 
     * @param persist if true then the component directly update the database
     */
    public void setPersist(boolean persist) {
        this.persist = persist;
    }

    /**
     * The selection listener also reads this flag, so while it is true, later selections keep edit
     * and remove disabled.
     */
    public void setDisableCrud(boolean disableCrud) {
        this.disableCrud = disableCrud;
        addButton.setDisable(disableCrud);
        editButton.setDisable(disableCrud);
        removeButton.setDisable(disableCrud);
    }

    /**
     * @return the editButton
     */
    public Button getEditButton() {
        return editButton;
    }

    /**
     * @param editButton the editButton to set
     */
    public void setEditButton(Button editButton) {
        this.editButton = editButton;
    }

    /**
     * @return the removeButton
     */
    public Button getRemoveButton() {
        return removeButton;
    }

    /**
     * @param removeButton the removeButton to set
     */
    public void setRemoveButton(Button removeButton) {
        this.removeButton = removeButton;
    }
}
