/*
 * Shows a modal, undecorated notification window and returns once the user closes it.
 * showNotification takes the template URL from NotificationDialogContext, or else the bundled
 * DefaultNotificationDialog.fxml next to NotificationDialogController. It loads the template with
 * this object's controller and passes the details and notification type, then blocks in
 * showAndWait. Unlike ConfirmationDialog it returns no answer.
 */
package com.nordatix.common.dialogs;

import com.nordatix.components.dialogs.NotificationDialogController;
import com.nordatix.components.dialogs.NotificationType;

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
    /**
     * Created once per dialog and handed to the loader on each showNotification call.
     */
    private final NotificationDialogController notificationDialogController = new NotificationDialogController();
    private NotificationDialogContext notificationDialogContext;

    public NotificationDialog(String details, NotificationType notificationType, Stage parentStage) {
        this.details = details;
        this.notificationType = notificationType;
        this.parentStage = parentStage;
    }

    public void showNotification() {

        this.dialogTemplateUrl = NotificationDialogContext.getInstance().getNotificationTemplateURL();
        if (this.dialogTemplateUrl == null) {
            // Resolved relative to NotificationDialogController's package.
            this.dialogTemplateUrl = this.notificationDialogController.getClass().getResource("DefaultNotificationDialog.fxml");
        }

        FXMLLoader fxmlloader = new FXMLLoader(this.dialogTemplateUrl);
        fxmlloader.setController(this.notificationDialogController);
        try {
            Parent loginRootNode = fxmlloader.load();
            // Called only after load has built the template's nodes.
            this.notificationDialogController.setData(this.details, this.notificationType);

            Stage stage = new Stage();
            stage.setScene(new Scene(loginRootNode));
            stage.centerOnScreen();
            // initStyle and initModality must be called before the stage is first shown.
            stage.initStyle(StageStyle.UNDECORATED);

            stage.initModality(Modality.APPLICATION_MODAL);

            stage.showAndWait();

        } catch (IOException ex) {
            // A load failure is logged and the method returns without showing a window.
            Logger.getLogger(NotificationDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
