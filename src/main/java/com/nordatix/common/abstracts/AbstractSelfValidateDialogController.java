/*
 * Base controller for a dialog that shows a batch of elements in a table and, on save, passes them
 * with one source value to a validation service on a background thread. A subclass supplies the
 * title and columns. initialize wires the buttons, then the caller must invoke initData. On
 * success observers are notified, the dialog closes and a notification appears, with beforeSave
 * and afterSave hooks around the run.
 */
package com.nordatix.common.abstracts;

import com.nordatix.common.abstracts.context.AbstractViewContext;
import com.nordatix.components.customdialogs.LoadinIndicatorDialogUtil;
import com.nordatix.components.dialogs.NotificationDialog;
import com.nordatix.components.dialogs.NotificationType;
import com.nordatix.common.service.GenericSelfValidationService;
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

public abstract class AbstractSelfValidateDialogController<T, U> extends Observable implements Initializable {
    /**
     * Pointer offset inside the scene, recorded on title-bar press and subtracted while dragging,
     * so the window keeps the same grab point.
     */
    private double x;
    private double y;
    private Stage parent;
    private GenericSelfValidationService<T, U> genericSelfValidationService;
    /**
     * Live list set as the table's items; getSelectedElements returns this same list, so changes
     * to it show in the table and reach validateAll.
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
    private U sourceValue;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // appTitle may be absent from the FXML, hence the null check; title and both buttons are
        // used without one and must be injected.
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
     * Must run after FXML loading, since it uses injected controls. It copies the given elements
     * into the owned list; an empty list leaves the save button disabled.
     */
    public void initData(Stage parent, List<T> selectedElements, U sourceValue, GenericSelfValidationService<T, U> genericSelfValidationService) {
        this.parent = parent;
        this.selectedElements.clear();
        this.selectedElements.addAll(selectedElements);
        this.genericSelfValidationService = genericSelfValidationService;
        this.sourceValue = sourceValue;
        //Init form fields;
        btnSave.setDisable(this.selectedElements.isEmpty());
        elementTable.getColumns().setAll(getValidationTableColumns());
        elementTable.setItems(this.selectedElements);
    }

    @FXML
    public void validate(ActionEvent event) {
        //Before validation is performed
        if (beforeSave(event)) {
            // Runs the service off the JavaFX thread with the live list and the source value from
            // initData.
            Task<Void> task = new Task() {
                @Override
                protected Object call() throws Exception {
                    genericSelfValidationService.validateAll(selectedElements, sourceValue);
                    return null;
                }
            };

            task.setOnRunning((e) -> LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().show());
            // Order matters: observers first, then the indicator is hidden and the dialog closed
            // before the notification is shown and afterSave runs.
            task.setOnSucceeded((e) -> {
                Platform.runLater(() -> {
                    //Notify observers
                    notifyElementAddition();

                    //Hide loading indicator
                    LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();

                    //Close dialog
                    closeDialog(event);
                    // The source is still the button of the closed dialog, so its window is
                    // reachable and becomes the notification's owner.
                    Node source = (Node) event.getSource();
                    Stage parentStage = ((Stage) source.getScene().getWindow());
                    String message;
                    // A null or empty custom message falls back to the default success text.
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

            // Failure skips observer notification and leaves the dialog open, showing the task's
            // exception in an alert.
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
     * Returning false cancels the run: no task is created and the dialog stays open.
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
        // Example: pressed at scene (40, 10), pointer now at screen (500, 300), so the stage moves
        // to (460, 290).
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
     * java.util.Observable delivers notifyObservers only after setChanged, so both calls are
     * needed; observers receive no argument.
     */
    public void notifyElementAddition() {
        setChanged();
        notifyObservers();
    }
}
