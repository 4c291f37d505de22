/*
 * A JavaFX field-and-button control for choosing one file to open, with the chosen path kept as a
 * plain string. The dialog opens in the parent folder of the current file if that file exists, and
 * otherwise in DirectoryAndFileContext's last directory. After a choice the absolute path is
 * stored, and the file's parent folder is recorded in the context. setExtensionAndDescription
 * limits the dialog to at most one extension filter.
 */
package com.nordatix.common.customcontrols;

import com.nordatix.common.abstracts.context.DirectoryAndFileContext;

import java.io.File;
import java.io.IOException;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

public class CustomFileChooser extends AnchorPane {

    @FXML
    private TextField fileTextField;
    @FXML
    private Button fileChooserButton;
    private FileChooser fileChooser;
    private String fileLocation;
    private String title;

    public CustomFileChooser() {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("CustomFileChooser.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }
        this.setFileTextFieldText();
        this.fileChooser = new FileChooser();
    }

    @FXML
    public void showFileChooser(ActionEvent event) {
        Node source = (Node) event.getSource();
        Stage stage = (Stage) source.getScene().getWindow();

        File parentDirectory;
        // A null location becomes an empty path, which does not exist, so the context fallback is
        // used.
        File f = new File(this.fileLocation != null ? this.fileLocation : "");
        if (f.exists()) {
            // A bare relative name such as "data.csv" has no parent, so this also falls back to
            // the context.
            if (f.getParentFile() != null) {
                parentDirectory = f.getParentFile();
            } else {
                parentDirectory = DirectoryAndFileContext.getInstance().getLastDirectory();
            }
        } else {
            parentDirectory = DirectoryAndFileContext.getInstance().getLastDirectory();
        }

        // Only an existing folder is set; otherwise the chooser keeps any initial directory from
        // an earlier call.
        if (parentDirectory != null && parentDirectory.exists()) {
            fileChooser.setInitialDirectory(parentDirectory);
        }
        // Returns null on cancel, leaving fileLocation unchanged.
        File file = fileChooser.showOpenDialog(stage);

        if (file != null) {
            this.setFileLocation(file.getAbsolutePath());
            this.setFileLocation(file.getAbsolutePath());
            // The parent folder is stored, not the file, so the next file or directory dialog
            // opens beside it.
            if (file.exists() && file.getParentFile() != null) {
                DirectoryAndFileContext.getInstance().setLastDirectory(file.getParentFile());
            }
        }
    }

    private void setFileTextFieldText() {
        if (this.fileLocation != null && !this.fileLocation.isEmpty()) {
            this.fileTextField.setText(this.fileLocation);
        } else {
            this.fileTextField.setText("Aucun fichier sélectionné");
        }
    }

    public String getFileLocation() {
        return fileLocation;
    }

    public void setFileLocation(String fileLocation) {
        this.fileLocation = fileLocation;
        this.setFileTextFieldText();
    }

    /**
     * A null or empty title is ignored, keeping the chooser's current title.
     */
    public void setTitle(final String title) {
        this.title = title;
        if (this.title != null && !this.title.isEmpty()) {
            this.fileChooser.setTitle(this.title);
        }
    }

    /**
     * Every call first removes all existing filters; a null or empty extension leaves the dialog
     * with no filter. For example, ("*.csv", "CSV files") adds a single filter.
     */
    public void setExtensionAndDescription(String extension, String description) {
        this.fileChooser.getExtensionFilters().clear();
        if (extension != null && !extension.isEmpty()) {
            fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter(description, extension));
        }
    }

}
