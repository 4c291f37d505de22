/*
 * Drives the notification view that NotificationDialog loads. initialize runs during FXML load: it
 * marks a dialog as shown in ComponentsContext, wires the buttons, resets the text and image, adds
 * the app icon and theme stylesheet, and caches the NotificationDialogContext singleton. setData
 * then fills in the message and picks an icon and confirm-button style per NotificationType,
 * preferring context URLs over bundled images. The title-bar handlers let the undecorated window
 * be dragged using the stored press offset.
 */
package com.nordatix.components.dialogs;

import com.nordatix.components.context.ComponentsContext;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.text.Text;
import javafx.stage.Stage;

/**
 * FXML Controller class
 */
public class NotificationDialogController implements Initializable {

    
    /**
     * Offset of the mouse inside the scene at press time, reused by every drag event until the
     * next press.
     */
    private double x;
    private double y;

    @FXML
    private BorderPane notificationContainer;

    @FXML
    private ImageView imageView;

    @FXML
    private ImageView iconImageView;

    @FXML
    private Text details;

    @FXML
    private Button confirmButton;

    @FXML
    private Button buttonClose;
    
    private NotificationDialogContext notificationDialogContext;

    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        
        // Set on every load; closeStage is the path that sets the flag back to false.
        ComponentsContext.notificationDialogIsShow = true;
        // The confirm button closes through closeStage so the shared flag is cleared.
        confirmButton.setOnAction(e -> closeStage(e));
        // Blank text and no image until setData supplies them; an empty or null message leaves the
        // text blank.
        details.setText("");
        imageView.setImage(null);
        
        //add icon
        iconImageView.setImage(new Image(getClass().getResource("/images/app_icon.png").toString()));
        
        // Closes the window containing the clicked target without touching ComponentsContext.
        buttonClose.setOnAction((ActionEvent event) -> {
        Stage stage = (Stage)((Node)event.getTarget()).getScene().getWindow();
        stage.close();                
        });
            //add final style
        URL styleUrl = getClass().getResource("/styles/app-theme.css");
        // A missing stylesheet is skipped instead of failing initialization.
        if (styleUrl != null) {
            notificationContainer.getStylesheets().add(styleUrl.toString());
        }
        
        // Cached here because setData reads it, so setData must run after initialize.
        notificationDialogContext = NotificationDialogContext.getInstance();
    }  
    
    /**
     * The message is replaced only when non-empty. A null type throws NullPointerException at the
     * switch, before any image is set.
     */
    public void setData(String detailsText, NotificationType notificationType){
        if(detailsText!=null && !detailsText.isEmpty()) {
            details.setText(detailsText);
        }
        // Clearing removes any style classes from the FXML, so each case adds back "button" plus
        // its own class.
        confirmButton.getStyleClass().clear();

        URL imageURL;

        switch(notificationType) {
        case SUCCESS :
                  imageURL = notificationDialogContext.getSuccessImageURL();
                  if (imageURL == null) {
                      imageURL = getClass().getResource("/images/success.png");
                  }
                // If neither the context nor the classpath supplies the image, imageURL is null
                // and toString throws.
                imageView.setImage(new Image(imageURL.toString()));
                confirmButton.getStyleClass().add("button");
                confirmButton.getStyleClass().add("success-button");
                break;
        case INFO :
                  imageURL = notificationDialogContext.getInfoImageURL();
                  if (imageURL == null) {
                      imageURL = getClass().getResource("/images/info.png");
                  }
                  imageView.setImage(new Image(imageURL.toString()));
                  confirmButton.getStyleClass().add("button");
                  confirmButton.getStyleClass().add("info-button");
                  break;
        case WARNING :
                  imageURL = notificationDialogContext.getWarningImageURL();
                  if (imageURL == null) {
                      imageURL = getClass().getResource("/images/warning.png");
                  }
                  imageView.setImage(new Image(imageURL.toString()));
                  confirmButton.getStyleClass().add("button");
                  confirmButton.getStyleClass().add("warning-button");
                  break;
        case ERROR :
                  imageURL = notificationDialogContext.getErrorImageURL();
                  if (imageURL == null) {
                      imageURL = getClass().getResource("/images/error.png");
                  }
                  imageView.setImage(new Image(imageURL.toString()));
                  confirmButton.getStyleClass().add("button");
                  confirmButton.getStyleClass().add("error-button");
                  break;
    }
    
    }

    /**
     * Clears the shared flag before closing the stage that owns the event source.
     */
    private void closeStage(ActionEvent event) {
        ComponentsContext.notificationDialogIsShow = false;
        Node source = (Node) event.getSource();
        Stage stage = (Stage) source.getScene().getWindow();
        stage.close();
    }
    
        
    
    private void closeDialog(ActionEvent event) {
        ComponentsContext.notificationDialogIsShow = false;
        Node source = (Node) event.getSource();
        Stage stage = (Stage) source.getScene().getWindow();
        stage.close();
    }

    /**
     * Moves the stage so the pressed point stays under the cursor: a press at scene (40, 10) and a
     * drag to screen (500, 300) puts the stage at (460, 290).
     */
    @FXML
    void mouseDraggedTitleBar(MouseEvent event) {
        Stage currentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        currentStage.setX(event.getScreenX() - x);
        currentStage.setY(event.getScreenY() - y);
    }

    @FXML
    void mousePressedTitleBar(MouseEvent event) {
        Stage currentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        // Scene coordinates are the cursor's offset from the window's top-left corner.
        x = event.getSceneX();
        y = event.getSceneY();
    }
    
     
}
