/*
 * Shows one notification as an undecorated, window-modal dialog and blocks until it closes.
 * showNotification takes the FXML template from the NotificationDialogContext singleton, or falls
 * back to a default file beside the controller class. It binds this instance's controller to the
 * loader and loads the view. It then passes the text and type to the controller before showing the
 * window over the parent stage.
 */
package com.nordatix.components.dialogs;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class NotificationDialog {
    
    private final Stage parentStage;
    private final String details;
    private final NotificationType notificationType;
    private URL dialogTemplateUrl;
    private final NotificationDialogController notificationDialogController = new NotificationDialogController();
    private NotificationDialogContext notificationDialogContext;
    
    public NotificationDialog(String details, NotificationType notificationType, Stage parentStage) {
        this.details = details;
        this.notificationType = notificationType;
        this.parentStage = parentStage;
    }
    
    public void showNotification(){
        
        dialogTemplateUrl = NotificationDialogContext.getInstance().getNotificationTemplateURL();
        
        // Resolved relative to the controller's package, so the default FXML must sit next to
        // NotificationDialogController.
        if (dialogTemplateUrl == null) {
            dialogTemplateUrl = notificationDialogController.getClass().getResource("DefaultNotificationDialog.fxml");
        }
        final FXMLLoader fxmlloader = new FXMLLoader(dialogTemplateUrl);
        // Setting the controller before load lets FXML inject fields into this instance and run
        // its initialize.
        fxmlloader.setController(notificationDialogController);      
        Parent loginRootNode;
        
        try {
            loginRootNode = (fxmlloader.load());      
            // setData must follow load, since it uses the fields that load injects.
            notificationDialogController.setData(details, notificationType);
            Stage stage = new Stage();
            stage.setScene(new Scene(loginRootNode));
            stage.centerOnScreen();
            stage.initOwner(parentStage);
            stage.initStyle(StageStyle.UNDECORATED);
            // Blocks input to the owner set above; initOwner, initStyle and initModality must all
            // precede showing.
            stage.initModality(Modality.WINDOW_MODAL);  
            stage.showAndWait();
        } catch (IOException ex) {
            // A template that fails to load is logged, and no window appears.
            Logger.getLogger(NotificationDialog.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    
}
