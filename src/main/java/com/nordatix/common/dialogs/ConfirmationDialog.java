/*
 * Shows a modal yes/no window and returns the user's answer. The template URL comes from
 * NotificationDialogContext, or from the bundled ConfirmNotificationDialog.fxml next to the
 * controller class. The template is loaded with this dialog's own controller, which receives the
 * text, the type and a shared BooleanProperty. The controller's buttons set that property and
 * close the window, so it is read only after showAndWait returns.
 */
package com.nordatix.common.dialogs;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class ConfirmationDialog {

    private final Stage parentStage;
    private final String details;
    private final com.nordatix.components.dialogs.NotificationType notificationType;
    private URL dialogTemplateUrl;
    private final ConfirmationDialogController confirmationDialogController = new ConfirmationDialogController();
    private BooleanProperty confirmation;

    public ConfirmationDialog(String details, com.nordatix.components.dialogs.NotificationType notificationType,
            Stage parentStage) {
        // Starts false, so the result is false unless confirm is clicked.
        this.confirmation = new SimpleBooleanProperty(false);
        this.details = details;
        this.notificationType = notificationType;
        this.parentStage = parentStage;
    }

    public boolean showNotification() {

        this.dialogTemplateUrl = NotificationDialogContext.getInstance().getConfirmationTemplateURL();
        if (this.dialogTemplateUrl == null) {
            // Resolved relative to ConfirmationDialogController's package.
            this.dialogTemplateUrl = this.confirmationDialogController.getClass().getResource("ConfirmNotificationDialog.fxml");
        }

        FXMLLoader fxmlloader = new FXMLLoader(this.dialogTemplateUrl);
        fxmlloader.setController(this.confirmationDialogController);
        try {
            Parent loginRootNode = fxmlloader.load();
            // Called after load, because setData writes into nodes the loader injects.
            this.confirmationDialogController.setData(this.details, this.notificationType, this.confirmation);

            Stage stage = new Stage();
            stage.setScene(new Scene(loginRootNode));
            stage.centerOnScreen();
            stage.initStyle(StageStyle.UNDECORATED);

            // initStyle and initModality must precede the first show; application modality blocks
            // input to every other window until this one closes.
            stage.initModality(Modality.APPLICATION_MODAL);

            stage.showAndWait();

        } catch (IOException ex) {
            // A load failure is logged and the method returns false.
            Logger.getLogger(ConfirmationDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        return this.confirmation.get();
    }

}
