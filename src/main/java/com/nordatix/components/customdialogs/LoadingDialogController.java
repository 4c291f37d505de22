/*
 * FXML controller for the loading dialog view; its initialize hook is empty, so it adds no
 * behaviour.
 */
package com.nordatix.components.customdialogs;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.Initializable;

/**
 * FXML Controller class
 *
 */
public class LoadingDialogController implements Initializable {
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }    
    
}
