package com.nordatix.common.dialogs;

import java.net.URL;

/**
 * Lazily created shared holder for optional overrides. A null field means the dialogs use their
 * built-in resource.
 */
public class NotificationDialogContext {

    private static NotificationDialogContext instance;
    private URL errorImageURL;
    private URL successImageURL;
    private URL infoImageURL;
    private URL warningImageURL;
    private URL notificationTemplateURL;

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
     * Both the confirmation and the notification dialogs read this URL, so one template replaces
     * the built-in template of both and must suit both controllers.
     */
    public void setNotificationTemplateURL(URL notificationTemplateURL) {
        this.notificationTemplateURL = notificationTemplateURL;
    }

}
