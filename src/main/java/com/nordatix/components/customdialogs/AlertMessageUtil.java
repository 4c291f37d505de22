package com.nordatix.components.customdialogs;

import java.io.PrintWriter;
import java.io.StringWriter;

import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;

/**
 * Error alert for an exception that a dialog's background task threw.
 */
public class AlertMessageUtil {

    private AlertMessageUtil() {
    }

    /**
     * Shows an error alert with the message and, below it, the exception's stack trace. Runs on
     * the JavaFX application thread and waits until the alert is closed.
     */
    public static void showAlertException(Throwable exception, String message, String title) {
        Alert alert = new Alert(Alert.AlertType.ERROR);
        alert.setTitle(title);
        alert.setHeaderText(message);
        alert.setContentText(exception != null ? exception.getMessage() : null);
        if (exception != null) {
            StringWriter stackTrace = new StringWriter();
            exception.printStackTrace(new PrintWriter(stackTrace));
            TextArea textArea = new TextArea(stackTrace.toString());
            textArea.setEditable(false);
            alert.getDialogPane().setExpandableContent(new VBox(new Label("Détails :"), textArea));
        }
        alert.showAndWait();
    }
}
