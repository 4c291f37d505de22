/*
 * Runs a JavaFX dialog that shows a subclass-supplied form for one object and, on confirmation,
 * passes that object to GenericRejectionService.reject on a background thread. initData must be
 * called after FXML injection and initialize have run. It stores the object, operation type, class
 * and service, inserts the form pane into formContainer and copies the object's values into the
 * form. save copies the form back into the object and validates it against
 * ViewCanelFormValidationGroup before it starts the task. On success it notifies Observable
 * observers with the object returned by reject, closes the window and shows a success
 * notification, and subclasses supply the title, form pane and form controller.
 */
package com.nordatix.common.abstracts;

import com.nordatix.common.abstracts.context.AbstractViewContext;
import com.nordatix.components.customdialogs.LoadinIndicatorDialogUtil;
import com.nordatix.components.dialogs.NotificationDialog;
import com.nordatix.components.dialogs.NotificationType;
import com.nordatix.common.enums.TypeOperation;
import com.nordatix.common.service.GenericRejectionService;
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

public abstract class AbstractRejectDialogController<T> extends Observable implements Initializable {

    /**
     * Scene coordinates of the last press on the title bar, kept so a drag moves the window with
     * the same offset from the cursor.
     */
    private double x;
    private double y;

    private Stage parent;

    @FXML
    private Text appTitle;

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
     * The object shown in the form; the background task replaces it with the value returned by
     * reject.
     */
    private T currentObject;
    private TypeOperation typeOperation;
    /**
     * Passed unchanged to reject together with the object.
     */
    private Class<?> clazz;
    private GenericRejectionService<T> genericRejectionService;
    private FormFieldBinder<T> formFieldBinder;
    

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Configurations des proprietes de la barre de titre       
        if (appTitle != null) {
            appTitle.setText(AbstractViewContext.getInstance().getAppTitle());
        }
        // The binder must exist before initData runs, because initData fills the form through it.
        formFieldBinder = new FormFieldBinder<>();
        // When the subclass returns null or an empty string, title keeps whatever text the FXML
        // gave it.
        if (getTitle() != null && !getTitle().isEmpty()) {
            title.setText(getTitle());
        }

        // Button annuler
        cancelButton.setOnAction((ActionEvent event) -> {
            closeDialog(event);
        });

        // Button Valider
        editButton.setOnAction((ActionEvent event) -> {
            save(event);
        });

       
    }
    
    /**
     * Must run after initialize, since it uses the injected nodes and the binder created there. In
     * VIEW mode the whole bottom bar, both buttons included, is disabled so nothing can be
     * submitted, but the form is still filled.
     */
    public void initData(final Stage parent, TypeOperation typeOperation, T currentObject, Class<?> clazz, GenericRejectionService genericRejectionService) {
        this.parent = parent;
        this.typeOperation = typeOperation;
        this.currentObject = currentObject;
        this.genericRejectionService = genericRejectionService;
        this.clazz = clazz;
        if (typeOperation.equals(TypeOperation.VIEW)) {
            bottomContainer.setDisable(true);
        }

        // Ajout du panel du formulaire
        try {
            // A null pane leaves formContainer empty, and an IOException is only logged; in both
            // cases the binding below still runs.
            Pane pane = getContentFormPane();
            if (pane != null) {
                formContainer.getChildren().add(getContentFormPane());
                formPanel.autosize();
            }
        } catch (IOException ex) {
            Logger.getLogger(AbstractRejectDialogController.class.getName()).log(Level.SEVERE, null, ex);
        }

        bindFormFieldWithCurrentObject();
    }

    public T getCurrentObject() {
        return currentObject;
    }

    public TypeOperation getTypeOperation() {
        return typeOperation;
    }

    // Validation du formulaire
    public boolean beforeSave(final ActionEvent event) {
        // Returns true only when currentObject has no violations in the
        // ViewCanelFormValidationGroup group. Otherwise every message is joined one per line and
        // shown as an error notification on the window that holds the event source, and false is
        // returned. The loading indicator is hidden on both paths.
        LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().show();
        // Validation du formulaire
        boolean test = true;
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        Validator validator = factory.getValidator();
        Set<ConstraintViolation<T>> violations = validator.validate(currentObject, ViewCanelFormValidationGroup.class);
        if (!violations.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            AtomicBoolean first = new AtomicBoolean(true);
            // With messages A and B the result is "A" then a newline then "B"; the flag keeps a
            // newline off the front. The set's iteration order decides which message comes first.
            violations.forEach(violation -> {
                if (first.get()) {
                    stringBuilder.append(violation.getMessage());
                    first.set(false);
                } else {
                    stringBuilder.append("\n").append(violation.getMessage());
                }
            });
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
     * Empty hook, called on the FX thread as the last step of a successful save.
     */
    public void afterSave(final ActionEvent event) {
    }

    /**
     * A non-null, non-empty return value replaces the default success message in save.
     */
    public String getCustomValidationMessage() {
        return null;
    }

    /**
     * Remplir le formulaire avec les données de l'objet courant
     */
    protected void bindFormFieldWithCurrentObject() {
        formFieldBinder.bindObjetToFormField(currentObject, getContentFormController(), typeOperation);
        // Code à executé aprés la liaison des attributs de l'objet avec ceux du formualire ( Voir classe FormFieldBinder)
        afterBindFormFieldWithCurrentObject(currentObject, getContentFormController(), typeOperation);
    }

    /**
     * The reverse direction: it writes the form's values into currentObject through a static call
     * that takes no operation type, then runs the subclass hook.
     */
    protected void bindCurrentObjectWithFormField() {
        FormFieldBinder.bindFormFieldToObjet(currentObject, getContentFormController());
        // Code à executé aprés la liaison des attributs du formulaire avec ceux de l'objet (Voir classe FormFieldBinder)
        afterBindCurrentObjectWithFormField(currentObject, getContentFormController(), typeOperation);
    }

    protected void afterBindFormFieldWithCurrentObject(T bindObject, Object formController, TypeOperation typeOperation) {
    }

    protected void afterBindCurrentObjectWithFormField(T bindObject, Object formController, TypeOperation typeOperation) {
    }

    
    @FXML
    public void save(final ActionEvent event) {
        // The form must be copied into the object first, otherwise validation and reject would see
        // only the values loaded by initData.
        bindCurrentObjectWithFormField();
      
        if (beforeSave(event)) {
            // reject runs off the FX thread, and the one-second sleep after it delays success
            // handling so the loading indicator stays up at least that long.
            Task<Void> task = new Task<Void>() {
                @Override
                protected Void call() throws Exception {
                    currentObject = genericRejectionService.reject(currentObject, clazz);
                    Thread.sleep(1000);
                    return null;
                }
            };
            task.setOnRunning(e -> {
                LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().show();
            });
            // Observers receive the object returned by reject before the window closes. The
            // notification's owner stage is read from the event source, and the default text is
            // used when getCustomValidationMessage returns null or an empty string.
            task.setOnSucceeded(e -> Platform.runLater(() -> {
                notifyElementRejection(currentObject);
                LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
                closeDialog(event);
                Node source = (Node) event.getSource();
                Stage parentStage = (Stage) source.getScene().getWindow();
                String message = (this.getCustomValidationMessage() != null && !this.getCustomValidationMessage().isEmpty()) ? this.getCustomValidationMessage() : "L'entité a été annulée avec succès dans le système";

                NotificationDialog notificationDialog = new NotificationDialog(message, NotificationType.SUCCESS, parentStage);
                notificationDialog.showNotification();
                afterSave(event);
            }));

            // If reject throws, currentObject is not reassigned, the dialog stays open and the
            // exception is shown in an alert.
            task.setOnFailed(e -> {
                LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
                AlertMessageUtil.showAlertException(task.getException(), "Une exception s'est produite pendant l'enregistrement des données", "Erreur");
            });
            // Every save that passes validation starts its own thread for the task.
            new Thread(task).start();
        }
    }

    /**
     * Fermer la dialog
     */
    @FXML
    public void closeDialog(final ActionEvent event) {
        // Closes whichever window contains the node that fired the event, so any control in the
        // dialog can call it.
        Node source = (Node) event.getSource();
        Stage stage = (Stage) source.getScene().getWindow();
        stage.close();
    }

    /**
     * Reccuperer le title de la fenetre
     */
    protected abstract String getTitle();

    /**
     * Reccuperer le contenu du formulaire
     *
     * @throws java.io.IOException
     */
    protected abstract Pane getContentFormPane() throws IOException;

    /**
     * Recuperer le controlleur du formulaire
     */
    protected abstract Object getContentFormController();

    /*
        Déplacement de la fenêtre
     */
    @FXML
    void mouseDraggedTitleBar(MouseEvent event) {
        // Keeps the press offset under the cursor: a press at scene (40, 10) followed by a drag to
        // screen (500, 300) puts the window at (460, 290).
        Stage currentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        currentStage.setX(event.getScreenX() - x);
        currentStage.setY(event.getScreenY() - y);
    }

    @FXML
    void mousePressedTitleBar(MouseEvent event) {
        Stage window = (Stage) ((Node) event.getSource()).getScene().getWindow();
        x = event.getSceneX();
        y = event.getSceneY();
    }

    @FXML
    void close(ActionEvent event) {
        // Closes the window holding the event source, in the same way as closeDialog.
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
    
    /**
     * setChanged must come first, otherwise notifyObservers sends nothing; each observer gets the
     * element as its argument.
     */
    public void notifyElementRejection(T elementAddElement){
        setChanged();
        notifyObservers(elementAddElement);
    }
}
