package com.nordatix.common.utils;

import java.io.IOException;
import java.net.URL;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.layout.Pane;

public class ViewLoaderUtil {

    private ViewLoaderUtil() {
    }

    /**
     * This method return a Pane for the parameters.
     *
     * @param fileURL the Url of the FXML file.
     * @param controller an object of the controller.
     * @return return a Pane.
     * @throws IOException
     */
    public static Pane getPaneFromFxmlFile(URL fileURL, Object controller) throws IOException {
        FXMLLoader loader = new FXMLLoader(fileURL);
        // The factory returns the given controller for every requested class, so the FXML's
        // controller is this instance rather than a newly built one.
        loader.setControllerFactory((Class<?> type) -> controller);
        Parent parent = loader.load();
        // The FXML root must be a Pane or a subclass; otherwise the cast throws
        // ClassCastException.
        return (Pane) parent;
    }
}
