/*
 * Process-wide settings for notification dialogs: an optional FXML template and one icon per
 * notification type. Each URL starts null, and a null value makes NotificationDialog or its
 * controller fall back to a bundled resource. Values set before a dialog is shown apply to that
 * dialog.
 */
package com.nordatix.components.dialogs;

import java.net.URL;

public class NotificationDialogContext {

    private static NotificationDialogContext instance;
    
    private URL errorImageURL ;
    private URL successImageURL ;
    private URL infoImageURL ;
    private URL warningImageURL ;
    private URL notificationTemplateURL ;
    
    private NotificationDialogContext() {
    }
    
    /**
     * Creates the single instance on the first call; the constructor is private, so this is the
     * only way to obtain it.
     */
    public static NotificationDialogContext getInstance(){
    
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
     * Read on every showNotification call, so a change affects only dialogs shown afterwards.
     */
    public void setNotificationTemplateURL(URL notificationTemplateURL) {
        this.notificationTemplateURL = notificationTemplateURL;
    }

    
}
