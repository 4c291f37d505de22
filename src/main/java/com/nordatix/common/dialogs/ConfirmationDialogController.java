/*
 * Controller for the confirmation template. When FXMLLoader loads the template, initialize wires
 * confirm to set the shared property true and cancel to set it false; both buttons then close the
 * window. initialize also clears the template's text and image and adds the app icon and
 * stylesheet when those resources exist. setData, called afterwards, supplies the message, the
 * property and a warning image. The two mouse handlers let the undecorated window be dragged by
 * its title bar.
 */
package com.nordatix.common.dialogs;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.BooleanProperty;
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

public class ConfirmationDialogController implements Initializable {

    /**
     * Press point inside the scene, kept so a drag moves the window by the same offset.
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
    private Button cancelClose;
    private BooleanProperty booleanProperty;
    private NotificationDialogContext notificationDialogContext;

    /**
     * Runs during FXMLLoader.load, before setData; the button handlers read booleanProperty only
     * when clicked, after setData has set it.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {

        this.confirmButton.setOnAction(e -> {
            this.booleanProperty.set(true);
            this.closeStage(e);
        });

        // Clears any text and image from the template until setData fills them.
        this.details.setText("");
        this.imageView.setImage(null);

        // A missing icon resource leaves the icon empty instead of failing.
        URL appIconUrl = this.getClass().getResource("/images/custom_app_icon.png");
        if (appIconUrl != null) {
            iconImageView.setImage(new Image(appIconUrl.toString()));
        }

        this.cancelClose.setOnAction((e) -> {
            this.booleanProperty.set(false);
            this.closeDialog(e);
        });

        URL styleUrl = this.getClass().getResource("/styles/app-theme.css");
        if (styleUrl != null) {
            this.notificationContainer.getStylesheets().add(styleUrl.toString());
        }
        // Kept for setData, which therefore must be called only after load.
        this.notificationDialogContext = NotificationDialogContext.getInstance();
    }

    public void setData(String details, com.nordatix.components.dialogs.NotificationType notificationType,
            BooleanProperty booleanProperty) {
        this.booleanProperty = booleanProperty;
        // Null or empty details keep the blank text set in initialize.
        if (details != null && !details.isEmpty()) {
            this.details.setText(details);
        }

        // A warning image set in the context wins over the bundled one; notificationType is not
        // read here.
        URL imageURL = this.notificationDialogContext.getWarningImageURL();
        if (imageURL == null) {
            imageURL = this.getClass().getResource("/images/warning.png");
        }

        this.imageView.setImage(new Image(imageURL.toString()));

    }

    /**
     * Closes the window that holds the clicked button.
     */
    private void closeStage(ActionEvent event) {
        Node source = (Node) event.getSource();
        Stage stage = (Stage) source.getScene().getWindow();
        stage.close();
    }

    private void closeDialog(ActionEvent event) {
        Node source = (Node) event.getSource();
        Stage stage = (Stage) source.getScene().getWindow();
        stage.close();
    }

    @FXML
    void mouseDraggedTitleBar(MouseEvent event) {
        // For example, a press at scene (30, 10) and then a drag to screen (500, 300) moves the
        // window to (470, 290), keeping the grabbed point under the cursor.
        Stage currentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        currentStage.setX(event.getScreenX() - x);
        currentStage.setY(event.getScreenY() - y);
    }

    @FXML
    void mousePressedTitleBar(MouseEvent event) {
        // record a delta distance for the drag and drop operation.
        x = event.getSceneX();
        y = event.getSceneY();
    }

}
