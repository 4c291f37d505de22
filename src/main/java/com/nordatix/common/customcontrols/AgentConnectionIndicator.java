/*
 * A StackPane control that loads its own FXML layout, with itself as both root and controller, and
 * shows a node name, a protocol name and a circle whose colour follows a connected flag.
 * notifyConnection and notifyDisConnection can be called from any thread because they queue the
 * flag change and the recolouring on the JavaFX application thread.
 * startRunningIndicatorToGreenOnly makes the same change directly on the calling thread. The flag
 * starts false, so the circle starts in the disconnected colour rgb(205, 42, 80).
 */
package com.nordatix.common.customcontrols;

import java.io.IOException;
import java.util.Timer;

import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;

public class AgentConnectionIndicator extends StackPane{
    
    @FXML
    private Label agentName;
    
    @FXML
    private Label protocolName;
    
    @FXML
    private Circle connectionIndicator;
    
    private String nodeName;
    
    private String nodeProtocolName;
    
    private BooleanProperty connected;

    private BooleanProperty isGreen;
    
    private Timer timer;

    Timeline fiveSecondsWonder;
    
    private int delaiAttente;
    
    public AgentConnectionIndicator() {
        // load() injects the @FXML fields and calls initialize() before connected exists, so
        // initialize must not touch connected; at that point nodeName is still null and the label
        // shows "Aucun poste". An IOException is rethrown unchecked, so a missing layout fails
        // construction.
        FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("AgentConnectionIndicator.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
            this.connected = new SimpleBooleanProperty(false);
            this.isGreen = new SimpleBooleanProperty(true);
            this.connectionIndicator.setFill(Color.rgb(205, 42, 80));
            this.connectionIndicator.setStroke(Color.rgb(205, 42, 80));
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }
    }

    public void startRunningIndicator(int delaiAttente){
    }

    public void startRunningIndicatorToGreenOnly(){
        connectionIndicator.setFill(Color.rgb(31, 197, 113));
        connectionIndicator.setStroke(Color.rgb(31, 197, 113));
        connected.set(true);
    }
    
    @FXML
    public void initialize(){
        setAgentNameText();
    }
    
    /**
     * Called from initialize and from setNodeName so the label always shows the current field,
     * falling back to "Aucun poste" when it is null.
     */
    public void setAgentNameText(){
        if(this.nodeName != null){
            this.agentName.setText(nodeName);
        }else{
            this.agentName.setText("Aucun poste");
        }
    }
    
    /**
     * initialize does not call this, so the protocol label keeps its FXML text until
     * setNodeProtocolName is first called.
     */
    public void setNodeProtocolNameText(){
        if(this.nodeProtocolName != null){
            this.protocolName.setText(nodeProtocolName);
        }else{
            this.protocolName.setText("Aucun poste");
        }
    }
    
    public void notifyConnection(){
        // Queued with runLater so the property and the circle change on the JavaFX thread
        // together, in the connected colour rgb(31, 197, 113).
        Platform.runLater(() -> {
            connected.set(true);
            connectionIndicator.setFill(Color.rgb(31, 197, 113));
            connectionIndicator.setStroke(Color.rgb(31, 197, 113));
        });
        
    }
    
    public void notifyDisConnection(){
        Platform.runLater(() -> {
            connected.set(false);
            connectionIndicator.setFill(Color.rgb(205, 42, 80));
            connectionIndicator.setStroke(Color.rgb(205, 42, 80));
        });
    }
    
    /**
     * Because notifyConnection and notifyDisConnection only queue their update, a call made right
     * after them can still return the old value until the queued task has run.
     */
    public synchronized boolean isConnected(){
        return this.connected.get();
    }
    
    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
        setAgentNameText();
    }

    public String getNodeProtocolName() {
        return nodeProtocolName;
    }

    public void setNodeProtocolName(String nodeProtocolName) {
        this.nodeProtocolName = nodeProtocolName;
        setNodeProtocolNameText();
    }
    
    /**
     * Exposes the flag for bindings and listeners, which are notified on the thread that changed
     * it.
     */
    public BooleanProperty connectedProperty(){
        return this.connected;
    }
    
    
}
