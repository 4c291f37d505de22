/*
 * Base controller for a dialog that lists elements in a table and, on save, sends them with a
 * class object to a validation service on a background thread. A subclass gives the title and
 * columns. initialize wires the buttons, and initData must follow to fill the table and inject the
 * service. Success notifies observers, closes the dialog and shows a notification; failure shows
 * an alert.
 */
package com.nordatix.common.abstracts;

import com.nordatix.common.abstracts.context.AbstractViewContext;
import com.nordatix.components.customdialogs.LoadinIndicatorDialogUtil;
import com.nordatix.components.dialogs.NotificationDialog;
import com.nordatix.components.dialogs.NotificationType;
import com.nordatix.common.service.GenericValidationService;
import com.nordatix.components.customdialogs.AlertMessageUtil;

import java.net.URL;
import java.util.List;
import java.util.Observable;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Text;
import javafx.stage.Stage;

public abstract class AbstractValidateDialogController<T> extends Observable implements Initializable {
    /**
     * Scene coordinates of the title-bar press, subtracted from the screen pointer position during
     * a drag so the grab point stays fixed.
     */
    private double x;
    private double y;
    private Stage parent;
    private GenericValidationService<T> genericValidationService;
    /**
     * Owned list bound to the table by initData; getSelectedElements exposes this same instance,
     * so edits show in the table and reach validateAll.
     */
    private ObservableList<T> selectedElements = FXCollections.observableArrayList();
    private boolean intern;
    @FXML
    private Text appTitle;
    @FXML
    private Text title;
    @FXML
    private TableView<T> elementTable;
    @FXML
    private Button btnSave;
    @FXML
    private Button btnClose;

    /**
     * Class object handed unchanged to validateAll together with the elements.
     */
    private Class<?> clazz;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // appTitle is optional in the FXML; title and both buttons are used without a null check
        // and must be injected.
        if (appTitle != null) {
            appTitle.setText(AbstractViewContext.getInstance().getAppTitle());
        }
        if (getTitle() != null && !getTitle().isEmpty()) {
            title.setText(getTitle());
        }
        btnSave.setOnAction((event) -> validate(event));
        btnClose.setOnAction((event) -> closeDialog(event));
    }

    /**
     * Call after the FXML is loaded. The elements are copied into the owned list, and an empty
     * list keeps the save button disabled.
     */
    public void initData(Stage parent, List<T> selectedElements, Class<?> clazz, GenericValidationService<T> genericValidationService) {
        this.parent = parent;
        this.selectedElements.clear();
        this.selectedElements.addAll(selectedElements);
        this.genericValidationService = genericValidationService;
        this.clazz = clazz;
        //Init form fields;
        btnSave.setDisable(this.selectedElements.isEmpty());
        elementTable.getColumns().setAll(getValidationTableColumns());
        elementTable.setItems(this.selectedElements);
    }

    @FXML
    public void validate(ActionEvent event) {
        //Before validation is performed
        if (beforeSave(event)) {
            // validateAll runs on a new thread so the UI stays responsive while the indicator is
            // shown.
            Task<Void> task = new Task() {
                @Override
                protected Object call() throws Exception {
                    genericValidationService.validateAll(selectedElements, clazz);
                    return null;
                }
            };

            task.setOnRunning((e) -> LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().show());
            // Observers are notified before the indicator is hidden and the dialog closed; the
            // notification and afterSave come last.
            task.setOnSucceeded((e) -> {
                Platform.runLater(() -> {
                    //Notify observers
                    notifyElementAddition();

                    //Hide loading indicator
                    LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();

                    //Close dialog
                    closeDialog(event);
                    // Closing the stage does not detach the button, so its window can still own
                    // the notification.
                    Node source = (Node) event.getSource();
                    Stage parentStage = ((Stage) source.getScene().getWindow());
                    String message;
                    // Null or empty custom text falls back to the default success message.
                    if (getCustomValidationMessage() != null && !getCustomValidationMessage().isEmpty()) {
                        message = getCustomValidationMessage();
                    } else {
                        message = "Validation effectuées avec succès";
                    }
                    NotificationDialog notificationDialog = new NotificationDialog(message, NotificationType.SUCCESS, parentStage);
                    notificationDialog.showNotification();

                    //After validation is performed
                    afterSave(event);
                });
            });

            // On failure observers are not notified and the dialog stays open; the task's
            // exception is shown in an alert.
            task.setOnFailed((e) -> {
                //Hide Indicator
                LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
                AlertMessageUtil.showAlertException(task.getException(), "Une exception s'est produite pendant la validation des données", "Erreur");
            });

            new Thread(task).start();
        }
    }

    public void closeDialog(ActionEvent event) {
        Node source = (Node) event.getSource();
        Stage stage = ((Stage) source.getScene().getWindow());
        stage.close();
    }

    public List<T> getSelectedElements() {
        return selectedElements;
    }

    /**
     * A false result stops validate before any task is created.
     */
    public boolean beforeSave(ActionEvent event) {
        //Just for overriding
        return true;
    }

    public void afterSave(ActionEvent event) {
        //Just for overriding
    }

    public String getCustomValidationMessage() {
        return null;
    }

    protected abstract String getTitle();

    protected abstract List<TableColumn<T, ?>> getValidationTableColumns();

    @FXML
    void mouseDraggedTitleBar(MouseEvent event) {
        Stage currentStage = ((Stage) ((Node) event.getSource()).getScene().getWindow());
        // Example: press at scene (40, 10), pointer at screen (500, 300), so the stage is placed
        // at (460, 290).
        currentStage.setX(event.getScreenX() - x);
        currentStage.setY(event.getScreenY() - y);
    }

    @FXML
    void mousePressedTitleBar(MouseEvent event) {
        Stage window = ((Stage) ((Node) event.getSource()).getScene().getWindow());
        x = event.getSceneX();
        y = event.getSceneY();
    }

    @FXML
    void close(ActionEvent event) {
        Stage currentStage = ((Stage) ((Node) event.getSource()).getScene().getWindow());
        currentStage.close();
    }

    @FXML
    void max(ActionEvent event) {
        Stage window = ((Stage) ((Node) event.getSource()).getScene().getWindow());
    }

    @FXML
    void min(ActionEvent event) {
    }


    /**
     * setChanged must precede notifyObservers, or java.util.Observable sends nothing.
     */
    public void notifyElementAddition() {
        setChanged();
        notifyObservers();
    }
}
