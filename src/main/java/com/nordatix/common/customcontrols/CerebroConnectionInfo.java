/*
 * A StackPane control that loads its own FXML layout and shows a post code, a post name with
 * tooltip, a connection circle, a disk-usage progress bar with a percentage label and an
 * integration image. setProgression picks one of three bar style classes from thresholds at 0.7
 * and 0.9, and notifyDisConnection puts the bar, label and image back to their empty state.
 * notifyConnection, notifyDisConnection, setProgression and setFilesNotIntegrated queue their work
 * with Platform.runLater, so background threads may call them. The code and name setters update
 * their labels on the calling thread.
 */
package com.nordatix.common.customcontrols;

import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;

public class CerebroConnectionInfo extends StackPane{
    
    @FXML
    private Label codePosteLabel;
    
    @FXML
    private Label progressionLabel;
    
    @FXML
    private Circle connectionIndicator;
    
    @FXML
    private ProgressBar diskSpace;

    @FXML
    private ImageView image;
    
    @FXML
    private Label posteNameLabel;
    
    @FXML
    private Label protocolNameLabel;
    
    private String codePoste;
    
    private String nomPoste;
    
    private BooleanProperty connected;
    
    /**
     * As in the other indicator, load() runs initialize() before connected is created, and an
     * IOException becomes unchecked.
     */
    public CerebroConnectionInfo() {
        FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("CerebroConnectionInfo.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
            this.connected = new SimpleBooleanProperty(false);
            this.connectionIndicator.setFill(Color.rgb(205, 42, 80));
            this.connectionIndicator.setStroke(Color.rgb(205, 42, 80));
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }
    }


    public void startRunningIndicatorToGreenOnly(){
        connectionIndicator.setFill(Color.rgb(31, 197, 113));
        connectionIndicator.setStroke(Color.rgb(31, 197, 113));
        connected.set(true);
    }
    
    /**
     * Runs during load(), when codePoste and nomPoste are still null, so both labels start empty
     * with the bar at 0 and "0%".
     */
    @FXML
    public void initialize(){
        this.progressionLabel.setText("0%");
        this.diskSpace.setProgress(0);
        setCodePosteText();
        setNomPosteText();
    }
    
    public void setCodePosteText(){
        if(this.codePoste != null){
            this.codePosteLabel.setText(codePoste);
        }else{
            this.codePosteLabel.setText("");
        }
    }
    
    /**
     * A tooltip is set only for a non-null name; setting the name back to null clears the text but
     * leaves any earlier tooltip attached.
     */
    public void setNomPosteText(){
        if(this.nomPoste != null){
            this.posteNameLabel.setText(nomPoste);
            this.posteNameLabel.setTooltip(new Tooltip(nomPoste));
        }else{
            this.posteNameLabel.setText("");
        }
    }
    
    public void notifyConnection(){
        Platform.runLater(() -> {
            connected.set(true);
            connectionIndicator.setFill(Color.rgb(31, 197, 113));
            connectionIndicator.setStroke(Color.rgb(31, 197, 113));
        });
        
    }
    
    /**
     * Besides recolouring, this shows the bar empty in the alert style with "0%" and switches the
     * image to no-integration.png.
     */
    public void notifyDisConnection(){
        Platform.runLater(() -> {
            connected.set(false);
            connectionIndicator.setFill(Color.rgb(205, 42, 80));
            connectionIndicator.setStroke(Color.rgb(205, 42, 80));
            // The two other style classes are removed before adding this one, so the normal and
            // warning styling no longer applies to the bar.
            diskSpace.getStyleClass().removeIf(styleClass -> styleClass.equals("normal-progress-bar"));
            diskSpace.getStyleClass().removeIf(styleClass -> styleClass.equals("warning-progress-bar"));
            diskSpace.getStyleClass().add("alert-progress-bar");
            this.diskSpace.setProgress(0);
            this.progressionLabel.setText("0%");
            URL imageURL = this.getClass().getResource("/images/no-integration.png");
            image.setImage(new Image(imageURL.toString()));
        });
    }
    
    public synchronized boolean isConnected(){
        return this.connected.get();
    }

    public void setCodePoste(String codePoste) {
        this.codePoste = codePoste;
        setCodePosteText();
    }

    public String getCodePoste() {
        return codePoste;
    }

    public void setNomPoste(String nomPoste) {
        this.nomPoste = nomPoste;
        setNomPosteText();
    }

    public String getNomPoste() {
        return nomPoste;
    }

    /**
     * Range is 0 to 1, for example 0.456 shows "46%" in the normal style, 0.8 shows "80%" in the
     * warning style and 0.95 shows "95%" in the alert style. A negative value fills the bar in the
     * alert style with an empty label. A value above 1, and also NaN, since both comparisons are
     * false for it, falls through to the last branch: a full bar in the alert style labelled
     * "100%".
     */
    public void setProgression(double progression){
        Platform.runLater(() -> {

            if(progression < 0){
                diskSpace.getStyleClass().removeIf(styleClass -> styleClass.equals("normal-progress-bar"));
                diskSpace.getStyleClass().removeIf(styleClass -> styleClass.equals("warning-progress-bar"));
                diskSpace.getStyleClass().add("alert-progress-bar");
                this.diskSpace.setProgress(1);
                this.progressionLabel.setText("");
            }else if(progression >= 0 && progression <= 1){
                if(progression < 0.7){
                    diskSpace.getStyleClass().removeIf(styleClass -> styleClass.equals("warning-progress-bar"));
                    diskSpace.getStyleClass().removeIf(styleClass -> styleClass.equals("alert-progress-bar"));
                    diskSpace.getStyleClass().add("normal-progress-bar");
                }else if(progression < 0.9){
                    diskSpace.getStyleClass().removeIf(styleClass -> styleClass.equals("normal-progress-bar"));
                    diskSpace.getStyleClass().removeIf(styleClass -> styleClass.equals("alert-progress-bar"));
                    diskSpace.getStyleClass().add("warning-progress-bar");
                }else{
                    diskSpace.getStyleClass().removeIf(styleClass -> styleClass.equals("normal-progress-bar"));
                    diskSpace.getStyleClass().removeIf(styleClass -> styleClass.equals("warning-progress-bar"));
                    diskSpace.getStyleClass().add("alert-progress-bar");
                }
                // The "##" pattern prints the percentage with no decimal digits.
                this.progressionLabel.setText(new DecimalFormat("##").format(progression*100)+"%");
                this.diskSpace.setProgress(progression);
            } else {

                diskSpace.getStyleClass().removeIf(styleClass -> styleClass.equals("normal-progress-bar"));
                diskSpace.getStyleClass().removeIf(styleClass -> styleClass.equals("warning-progress-bar"));
                diskSpace.getStyleClass().add("alert-progress-bar");
                this.diskSpace.setProgress(1);
                this.progressionLabel.setText("100%");
            }
        });
        
        
    }
    
    /**
     * True selects integration.png and false selects no-integration.png, the same image
     * notifyDisConnection shows.
     */
    public void setFilesNotIntegrated(boolean filesNotIntegrated){
        Platform.runLater(() -> {
            URL imageURL;
            if(filesNotIntegrated){
                 imageURL = this.getClass().getResource("/images/integration.png");
            }else{
                 imageURL = this.getClass().getResource("/images/no-integration.png");
            }
            
            image.setImage(new Image(imageURL.toString()));
        });
    }
    
    /**
     * Exposes the flag for bindings and listeners. Updates from notifyConnection and
     * notifyDisConnection reach them on the JavaFX thread.
     */
    public BooleanProperty connectedProperty(){
        return this.connected;
    }
    
    
}
