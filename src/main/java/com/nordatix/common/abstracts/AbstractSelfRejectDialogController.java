/*
 * Base controller for a JavaFX dialog that shows an object of type T in a form and sends it, with
 * a source value of type U, to a GenericSelfRejectionService for rejection. The required order is:
 * FXML loading runs initialize, then the caller passes the stage, operation, object, source value
 * and service to initData. initData builds the subclass form and fills it from the object. Saving
 * copies the form back into the object and checks it against a validation group. It then calls
 * reject on a worker thread. On success, observers get the returned object, the window closes and
 * a notification confirms the rejection.
 */
package com.nordatix.common.abstracts;

import com.nordatix.common.abstracts.context.AbstractViewContext;
import com.nordatix.components.customdialogs.LoadinIndicatorDialogUtil;
import com.nordatix.components.dialogs.NotificationDialog;
import com.nordatix.components.dialogs.NotificationType;
import com.nordatix.common.enums.TypeOperation;
import com.nordatix.common.service.GenericSelfRejectionService;
import com.nordatix.common.utils.FormFieldBinder;
import com.nordatix.common.validationgroups.ViewCanelFormValidationGroup;
import com.nordatix.components.customdialogs.AlertMessageUtil;

import java.io.IOException;
import java.net.URL;
import java.util.Observable;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

/**
 *
 * @param <T> Object type of the object manage
 */
public abstract class AbstractSelfRejectDialogController<T,U> extends Observable implements Initializable {

    /**
     * Offset of the title-bar press inside the scene, used by the drag handler to move the window
     * relative to where it was grabbed.
     */
    private double x,y;

    private Stage parent;
    
    
    /**
     * Optional in the FXML; initialize checks it for null before writing the application title.
     */
    @FXML
    private Text appTitle;

    /**
     * Disabled in VIEW mode, which makes every button in it inert.
     */
    @FXML
    private HBox bottomContainer;

    @FXML
    private Text title;

    @FXML
    private Button cancelButton;

    @FXML
    private Button editButton;
    
    @FXML
    private BorderPane formPanel;

    @FXML
    private VBox formContainer;

    /**
     * Assigned in initData, then overwritten by reject's return value on the worker thread; the
     * FX-thread success handler reads the new value.
     */
    private T currentObject;
    
    private TypeOperation typeOperation;
    
    /**
     * Never changed here; it is handed to reject as the second argument.
     */
    private U sourceValue;
    
    private GenericSelfRejectionService<T,U> genericSelfRejectionService;
    
    private FormFieldBinder<T> formFieldBinder;

    /**
     * Runs while the FXML loads, so the fields set by initData are still null at this point.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        if (appTitle != null) {

            appTitle.setText(AbstractViewContext.getInstance().getAppTitle());

        }
        formFieldBinder = new FormFieldBinder<>();
        // A null or empty title leaves the FXML's own text in place; the title node must exist
        // because it is not null-checked.
        if (this.getTitle() != null && !this.getTitle().isEmpty()) {
            this.title.setText(this.getTitle());
        }

        cancelButton.setOnAction((e) -> {
            this.closeDialog(e);

        });
        // Despite the name, this button runs the rejection flow in save.
        editButton.setOnAction((e) -> {
            this.save(e);
        });

    }

    
    
    /**
     * Needs the injected nodes and the binder made in initialize, so call it only after loading.
     * typeOperation must be non-null. The raw service type is not checked against T and U.
     */
    public void initData(Stage parent,TypeOperation typeOperation, T currentObject,U sourceValue,GenericSelfRejectionService genericSelfRejectionService){
         this.parent = parent;
         this.typeOperation = typeOperation;
         this.currentObject = currentObject;
         this.genericSelfRejectionService = genericSelfRejectionService;
         this.sourceValue = sourceValue;
         
         if(typeOperation.equals(TypeOperation.VIEW)){
             bottomContainer.setDisable(true);
             
         }

        try {
            Pane pane = getContentFormPane();
            if (pane != null) {
                // The pane is fetched again for the add; unless the subclass returns one cached
                // instance, the added pane differs from the tested one.
                formContainer.getChildren().add(this.getContentFormPane());
                // Unlike the add above, this step tolerates FXML that lacks formPanel.
                if (formPanel != null) {
                    formPanel.autosize();
                }
            }
        } catch (IOException ex) {
            // A failed load is only logged; the dialog still opens and binding proceeds.
            Logger.getLogger(AbstractSelfRejectDialogController.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Must follow the add so the form controller's fields exist when they are filled.
        this.bindFormFieldWithCurrentObject();
 
     }
    
    public T getCurrentObject() {
        return currentObject;
    }

    public TypeOperation getTypeOperation() {
        return typeOperation;
    }
    
    
    /**
     * 
     * @param event
     * @return true if all is ok or return false
     */
    public boolean beforeSave(ActionEvent event){
        // The indicator wraps this synchronous check and is hidden again whether or not it passes.
        LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().show();
        boolean test = true;
        // Create Validator
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        Validator validator = factory.getValidator();
        
        
        // Checks only the ViewCanelFormValidationGroup constraints; with no violations the method
        // returns true.
        Set<ConstraintViolation<T>> violations = validator.validate(currentObject,ViewCanelFormValidationGroup.class);
        if(!violations.isEmpty()){
            
            StringBuilder stringBuilder = new StringBuilder();
            // A local captured by a lambda must be effectively final, so an AtomicBoolean marks
            // the first entry. Messages "X" and "Y" join as "X\nY", in whatever order the Set
            // yields them.
            final AtomicBoolean first = new AtomicBoolean(true);
            violations.forEach((ConstraintViolation<T> violation)->{
                if(first.get()){
                    stringBuilder.append(violation.getMessage());
                    first.set(false);
                }else{
                    stringBuilder.append("\n").append(violation.getMessage());
                }
                
            });
            
            // Throws ClassCastException if the source is not a Node in a Stage.
            Node source = (Node) event.getSource();
            Stage parentStage = (Stage) source.getScene().getWindow();
            
            NotificationDialog notificationDialog = new NotificationDialog(stringBuilder.toString(), NotificationType.ERROR, parentStage);
            notificationDialog.showNotification();
            test = false;
            
        }
        
        LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
        return test;
    }
    
    /**
     * Override point, run after the success notification.
     */
    public void afterSave(ActionEvent event){
        
    }
    
    /**
     * Null or empty means save uses its built-in French text announcing the rejection.
     */
    public String getCustomValidationMessage(){
        return null;
    }

    protected void bindFormFieldWithCurrentObject() {
        // The hook follows the binder, so overrides can adjust fields it has already set.
        formFieldBinder.bindObjetToFormField(currentObject, this.getContentFormController(), typeOperation);
        afterBindFormFieldWithCurrentObject(currentObject, this.getContentFormController(), typeOperation);
    }
    
    
    protected void bindCurrentObjectWithFormField() {
        // First step of save, so both validation and reject work on the user's edits.
        formFieldBinder.bindFormFieldToObjet(currentObject,this.getContentFormController());
        afterBindCurrentObjectWithFormField(currentObject, this.getContentFormController(), typeOperation);
    }
    
    protected void afterBindFormFieldWithCurrentObject(T bindObject, Object formController,TypeOperation typeOperation){
    
    }
    
   
    protected void afterBindCurrentObjectWithFormField(T bindObject, Object formController,TypeOperation typeOperation){
    
    }

    @FXML
    public void save(ActionEvent event) {
        this.bindCurrentObjectWithFormField();

        if (this.beforeSave(event)) {
            // reject runs on a worker thread, and all handlers are attached before the thread
            // starts.
            Task<Void> task = new Task<Void>() {
                @Override
                protected Void call() throws Exception {
                     // Observers receive this return value, not the object that was submitted.
                     currentObject = genericSelfRejectionService.reject(currentObject,sourceValue);
                     // Holds the task open one more second after reject returns.
                     Thread.sleep(1000);
                     return null;
                }

            };

            task.setOnRunning((e) -> {
                LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().show();
            });

            task.setOnSucceeded((WorkerStateEvent t) -> {
                // The handler is already on the FX thread; runLater defers its body until the
                // current event is done.
                Platform.runLater(() -> {
                    // Observers hear about the rejection before the window closes.
                    notifyElementRejection(currentObject);
                    LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
                    closeDialog(event);
                    
                    // Looked up after closing; this is the closed dialog's stage, which becomes
                    // the notification's owner.
                    Node source = (Node) event.getSource();
                    Stage parentStage = (Stage) source.getScene().getWindow();
                    
                    String message = "";
                    if(this.getCustomValidationMessage() != null && !this.getCustomValidationMessage().isEmpty()){
                        message = this.getCustomValidationMessage();
                    }else{
                         message = "L'entité a été annulée avec succès dans le système";
                    }
                    
                    
                    NotificationDialog notificationDialog = new NotificationDialog(message, NotificationType.SUCCESS, parentStage);
                    notificationDialog.showNotification();
                    
                    this.afterSave(event);

                });

            });

            // If reject throws, observers are not told and the window stays open for another
            // attempt.
            task.setOnFailed((e) -> {
                LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
                AlertMessageUtil.showAlertException(task.getException(), "Une exception s'est produite pendant l'enregistrement des données", "Erreur");

            });

            // A fresh thread is started on every save that passes validation.
            Thread thread = new Thread(task);
            thread.start();

        }

    }

    @FXML
    public void closeDialog(ActionEvent event) {
        // Closes whichever window holds the event's source node.
        Node source = (Node) event.getSource();
        Stage stage = (Stage) source.getScene().getWindow();
        stage.close();
    }

    protected abstract String getTitle();

    /**
     * Get the pane for add into the formContainer which is a VBox so yuou can
     * define the content of the container
     *
     * @return the javafx.scene.layout.Pane for adding into the container that
     * manage the content that is placed between the toolbar at the top and the
     * BottomContainer
     * @throws IOException
     */
    protected abstract Pane getContentFormPane() throws IOException;

    /**
     * Get the instance of the content Controller
     *
     * @return the object that manages the contents that is risen from the child
     * FXML file linked to the content that formPanel will receuved
     */
    protected abstract Object getContentFormController();

    
    //Windows Manager Methods
    @FXML
    void mouseDraggedTitleBar(MouseEvent event) {
        Stage currentStage = (Stage) ((Node)event.getSource()).getScene().getWindow();
        // With a press at scene (15,5) and the cursor at screen (300,200), the stage moves to
        // (285,195).
        currentStage.setX(event.getScreenX()-x);
        currentStage.setY(event.getScreenY()-y);
        
    }

    @FXML
    void mousePressedTitleBar(MouseEvent event) {
        Stage window = (Stage) ((Node)event.getSource()).getScene().getWindow();
        x = event.getSceneX();
        y = event.getSceneY();
    }
    
    
    
    @FXML
    void close(ActionEvent event) {
        Stage currentStage = (Stage) ((Node)event.getSource()).getScene().getWindow();
        currentStage.close();
    }

    @FXML
    void max(ActionEvent event) {
        Stage window = (Stage) ((Node)event.getSource()).getScene().getWindow();
    }

    @FXML
    void min(ActionEvent event) {

    }
    
    /**
     * Notify the observer of a change
     *
     * @param elementAddElement Element added
     *
     */
    public void notifyElementRejection(T elementAddElement) {
        // Without setChanged, notifyObservers would skip every observer; the flag is cleared once
        // they are notified.
        this.setChanged();
        this.notifyObservers(elementAddElement);
    }
    
    
    
}
