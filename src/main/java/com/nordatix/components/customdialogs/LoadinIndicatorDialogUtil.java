/*
 * Lazily builds a Stage from LoadingDialog.fxml, looked up next to this class, and caches it in a
 * static field that every later call returns.
 */
package com.nordatix.components.customdialogs;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * One busy indicator window shared by every dialog: show it before a long task, hide it after.
 * It must be used on the JavaFX application thread.
 */
public class LoadinIndicatorDialogUtil {

    private static Stage loadingIndicatorDialog;

    private LoadinIndicatorDialogUtil() {
    }

    public static Stage getLoadingIndicatorDialog() {
        if (loadingIndicatorDialog == null) {
            // Style and modality are set only here, before the stage is ever shown, since JavaFX
            // refuses them afterwards. APPLICATION_MODAL blocks input to the other windows while
            // the indicator is up.
            loadingIndicatorDialog = new Stage();
            loadingIndicatorDialog.initStyle(StageStyle.TRANSPARENT);
            loadingIndicatorDialog.initModality(Modality.APPLICATION_MODAL);
            try {
                Parent root = FXMLLoader.load(LoadinIndicatorDialogUtil.class.getResource("LoadingDialog.fxml"));
                Scene scene = new Scene(root);
                scene.setFill(Color.TRANSPARENT);
                loadingIndicatorDialog.setScene(scene);
            } catch (IOException ex) {
                // A load failure is only logged: the cached stage keeps no scene and is not
                // rebuilt later.
                Logger.getLogger(LoadinIndicatorDialogUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return loadingIndicatorDialog;
    }
}
