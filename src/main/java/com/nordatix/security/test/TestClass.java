/*
 * JavaFX demo that gathers the secure items of this package into a tree view and prints the
 * checked ones on a button press. The context is set up first, its items fill the tree, and a
 * subset is preselected before the window is shown.
 */
package com.nordatix.security.test;

import com.nordatix.security.SecureItem;
import com.nordatix.security.SecurityConfigurationContext;
import com.nordatix.security.customcontrols.SecureItemTreeView;

import java.util.Set;
import java.util.stream.Collectors;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class TestClass extends Application {
    
    public static void main(String [] args){
        launch(args);
    }

    @Override
    public void start(Stage primaryStage) throws Exception {
        SecureItemTreeView secureItemTreeView= new SecureItemTreeView();
        SecurityConfigurationContext securityConfiguration = SecurityConfigurationContext.getContext();
        // Only this package's name is given; the three other arguments are null.
        securityConfiguration.init(TestClass.class.getPackageName(), null, null, null);
        Set<SecureItem> items = securityConfiguration.getSecureItems();
        secureItemTreeView.setSecureItems(items); 
        // Preselects items whose action group text contains "1", so a group named "GROUP 1" is
        // chosen and "GROUP 2" is not.
        secureItemTreeView.setSelectedSecureItems(items.stream().filter((item) -> item.getActionGroup().contains("1")).collect(Collectors.toSet()));
        Button button = new Button("Quitter");
        button.setOnAction((event) -> {
            // The selection is read when the button is clicked, not when the handler is set up.
            secureItemTreeView.getSelectedSecureItem().forEach((item) -> {
                System.out.println("group  = " + item.getActionGroup() +" action " + item.getAction());
            });
        });
        VBox vBox = new VBox(secureItemTreeView, button);
        primaryStage.setScene(new Scene(vBox));
        primaryStage.show();
    }
    
}
