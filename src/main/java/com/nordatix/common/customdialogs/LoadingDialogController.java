/*
 * An FXML controller whose initialize callback does nothing, so its view gets no setup from the
 * controller.
 */
package com.nordatix.common.customdialogs;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.Initializable;

public class LoadingDialogController implements Initializable {

    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }

}
