/*
 * Holds one process-wide set of URLs for dialog images and FXML templates, created on the first
 * getInstance call. Every URL starts null. ConfirmationDialog, ConfirmationDialogController and
 * NotificationDialog each treat a null URL as a request to use their bundled resource. Setting a
 * URL changes only dialogs shown after the change.
 */
package com.nordatix.common.dialogs;

import java.net.URL;

public class NotificationDialogContext {

    /**
     * Stays null until the first getInstance call creates it.
     */
    private static NotificationDialogContext instance;
    private URL errorImageURL;
    private URL successImageURL;
    private URL infoImageURL;
    /**
     * Read by ConfirmationDialogController.setData in place of its bundled warning image.
     */
    private URL warningImageURL;
    /**
     * Read by NotificationDialog.showNotification; null selects DefaultNotificationDialog.fxml.
     */
    private URL notificationTemplateURL;
    private URL confirmationTemplateURL;

    private NotificationDialogContext() {
    }

    public static NotificationDialogContext getInstance() {
        if (instance == null) {
            instance = new NotificationDialogContext();
        }
        return instance;
    }

    public URL getErrorImageURL() {
        return errorImageURL;
    }

    public void setErrorImageURL(URL errorImageURL) {
        this.errorImageURL = errorImageURL;
    }

    public URL getSuccessImageURL() {
        return successImageURL;
    }

    public void setSuccessImageURL(URL successImageURL) {
        this.successImageURL = successImageURL;
    }

    public URL getInfoImageURL() {
        return infoImageURL;
    }

    public void setInfoImageURL(URL infoImageURL) {
        this.infoImageURL = infoImageURL;
    }

    public URL getWarningImageURL() {
        return warningImageURL;
    }

    public void setWarningImageURL(URL warningImageURL) {
        this.warningImageURL = warningImageURL;
    }

    public URL getNotificationTemplateURL() {
        return notificationTemplateURL;
    }

    /**
     * Replaces the built-in template of the notification dialog; the confirmation dialog reads
     * confirmationTemplateURL instead, since its controller needs the confirm and cancel buttons.
     */
    public void setNotificationTemplateURL(URL notificationTemplateURL) {
        this.notificationTemplateURL = notificationTemplateURL;
    }

    public URL getConfirmationTemplateURL() {
        return confirmationTemplateURL;
    }

    /**
     * A replacement template must provide every node ConfirmationDialogController injects and
     * uses: notificationContainer, imageView, iconImageView, details, confirmButton and
     * cancelClose.
     */
    public void setConfirmationTemplateURL(URL confirmationTemplateURL) {
        this.confirmationTemplateURL = confirmationTemplateURL;
    }

}
