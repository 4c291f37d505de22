/*
 * A JavaFX field-and-button control for picking a directory, with the chosen path held in
 * directoryLocationProperty. The dialog opens at the current location if one is set, and otherwise
 * at the last directory held by the shared DirectoryAndFileContext. A chosen directory that exists
 * is written back to that context so later dialogs start there. The text field shows the path, or
 * a placeholder message while none is set.
 */
package com.nordatix.common.customcontrols;

import com.nordatix.common.abstracts.context.DirectoryAndFileContext;

import java.io.File;
import java.io.IOException;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.stage.DirectoryChooser;
import javafx.stage.Stage;

public class CustomDirectoryChooser extends AnchorPane {

    @FXML
    private TextField directoryTextField;
    @FXML
    private Button directoryChooserButton;
    private DirectoryChooser directoryChooser;
    private StringProperty directoryLocationProperty;
    private String title;

    public CustomDirectoryChooser() {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("CustomDirectoryChooser.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
            // Created before setDirectoryTextFieldText runs on the next step, which reads it.
            this.directoryLocationProperty = new SimpleStringProperty("");
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }
        this.setDirectoryTextFieldText();
        this.directoryChooser = new DirectoryChooser();
    }

    /**
     * Wired from the FXML button; the event source must sit in a scene whose window is a Stage,
     * which becomes the dialog's owner.
     */
    @FXML
    public void showDirectoryChooser(ActionEvent event) {
        Node source = (Node) event.getSource();
        Stage stage = (Stage) source.getScene().getWindow();

        File parentDirectory;
        // An empty location, as after construction, falls back to the context's last directory.
        if (this.directoryLocationProperty.get() != null && !this.directoryLocationProperty.get().isEmpty()) {
            parentDirectory = new File(this.directoryLocationProperty.get());
        } else {
            parentDirectory = DirectoryAndFileContext.getInstance().getLastDirectory();
        }

        // A missing directory is not passed on, so the chooser keeps any initial directory from an
        // earlier call.
        if (parentDirectory != null && parentDirectory.exists()) {
            directoryChooser.setInitialDirectory(parentDirectory);
        }
        // Blocks until the dialog closes and returns null on cancel, which leaves the location
        // unchanged.
        File file = directoryChooser.showDialog(stage);

        if (file != null) {
            this.setDirectoryLocation(file.getAbsolutePath());
            if (file.exists()) {
                DirectoryAndFileContext.getInstance().setLastDirectory(file);
            }
        }
    }

    private void setDirectoryTextFieldText() {
        if (this.directoryLocationProperty.get() != null && !this.directoryLocationProperty.get().isEmpty()) {
            this.directoryTextField.setText(this.directoryLocationProperty.get());
        } else {
            this.directoryTextField.setText("Aucun dossier sélectionné");
        }
    }

    /**
     * A null or empty title is ignored, so the chooser keeps whatever title it had.
     */
    public void setTitle(final String title) {
        this.title = title;
        if (this.title != null && !this.title.isEmpty()) {
            this.directoryChooser.setTitle(this.title);
        }
    }
    
    public String getDirectoryLocation() {
        return directoryLocationProperty.get();
    }

    /**
     * Only this setter refreshes the text field; setting the value through
     * directoryLocationProperty() changes it without updating the display.
     */
    public void setDirectoryLocation(String fileLocation) {
        this.directoryLocationProperty.set(fileLocation);
        this.setDirectoryTextFieldText();
    }

    public StringProperty directoryLocationProperty() {
        return this.directoryLocationProperty;
    }

}
