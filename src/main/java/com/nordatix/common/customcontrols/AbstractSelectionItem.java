/*
 * A JavaFX control that loads its own FXML, acting as both root and controller, and shows a text
 * field with a browse button. Pressing browse opens a modal, undecorated window built from
 * AbstractSelectionItemTable.fxml. Its controller receives the title, elements, current selection,
 * columns, search pairs, showSelection flag and comparator. The call waits until that window
 * closes, then copies the controller's selected element into the observable selectedElement
 * property and refreshes the text. Callers must set elements, columns and the other options before
 * the user presses browse, because they are read only at that moment.
 */
package com.nordatix.common.customcontrols;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Pair;

/**
 * @param <T>
 */
public class AbstractSelectionItem<T> extends AnchorPane {

    @FXML
    private TextField textField;
    @FXML
    private Button browse;

    /**
     * Defaults to true and is handed to the table controller each time the window opens.
     */
    private boolean showSelection = true;
    private List<TableColumn<T, ?>> columns = new ArrayList<>();
    private Set<T> elements = new HashSet<>();
    /**
     * Stays null until setComparator is called and is passed unchanged to the table controller.
     */
    private Comparator<T> comparator;
    private ObjectProperty<T> selectedElement;

    /**
     * Package-private; setSearchFieldPairs replaces its contents rather than the list itself, so
     * any reference to this list stays valid.
     */
    List<Pair<String, String>> searchFieldPairs = new ArrayList<>();
    private final StringProperty title = new SimpleStringProperty();

    private AbstractSelectionItemTableController<T> controller;

    /**
     * initialize runs inside load(), so the browse handler is attached before selectedElement
     * exists; that is safe only because the handler reads the property later, on click.
     */
    public AbstractSelectionItem() {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("AbstractSelectionItem.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
            // Created only after a successful load; if loading fails, the constructor throws and
            // the property is never assigned.
            this.selectedElement = new SimpleObjectProperty();
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }

    }

    @FXML
    public void initialize() {
        // An IOException from loading the table FXML is logged here instead of propagating out of
        // the button event.
        this.browse.setOnAction((event) -> {
            try {
                this.showTable(event);
            } catch (IOException ex) {
                Logger.getLogger(AbstractSelectionItem.class.getName()).log(Level.SEVERE, null, ex);
            }
        });

    }

    public void showTable(ActionEvent event) throws IOException {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass()
                .getResource("AbstractSelectionItemTable.fxml"));
        Parent root = fxmlLoader.load();
        this.controller = fxmlLoader.getController();
        // Passes the component's own elements set and columns list, not copies.
        this.controller.initData(getTitle(), elements, selectedElement.get(), columns,
                searchFieldPairs, showSelection, comparator);
        Stage stage = new Stage();
        // The icon is optional: when the resource is absent, the window opens without one.
        URL appIconUrl = this.getClass().getResource("/images/custom_app_icon.png");
        if (appIconUrl != null) {
            stage.getIcons().add(new Image(appIconUrl.toString()));
        }
        stage.initModality(Modality.WINDOW_MODAL);
        stage.initStyle(StageStyle.UNDECORATED);
        // The owner is the window of the node that fired the event, so the event source must be a
        // Node already placed in a scene.
        stage.initOwner(((Node) event.getSource()).getScene().getWindow());
        stage.setScene(new Scene(root));
        stage.setResizable(false);
        // Blocks until the table window closes, which is why the next lines see the user's final
        // choice.
        stage.showAndWait();
        // Replaces the previous selection with whatever the controller reports; when that is null,
        // setTextContent shows the no-selection message.
        this.selectedElement.set(controller.getSelectedElement());
        this.setTextContent();
    }

    public void setTextContent() {
        // A null selection shows a fixed message; otherwise the element's toString() is displayed.
        if (this.selectedElement.get() == null) {
            this.textField.setText("Aucun élément sélectionné dans la liste");
        } else {
            this.textField.setText(selectedElement.get().toString());
        }
    }

    /**
     * @return the title
     */
    public final StringProperty titleProperty() {
        return title;
    }

    /**
     * @return the title
     */
    public final String getTitle() {
        return title.get();
    }

    /**
     * @param title the title to set
     */
    public final void setTitle(String title) {
        this.title.set(title);
    }

    /**
     * Stored by reference, unlike elements and search pairs, which are copied into the component's
     * own collections.
     */
    public void setColumns(List<TableColumn<T, ?>> columns) {
        this.columns = columns;
    }

    /**
     * @param elements the elements to set
     */
    public void setElements(Set<T> elements) {
        // Copies into the existing HashSet, so later changes to the caller's set are not seen and
        // elements equal by equals() collapse into one; a null argument throws a
        // NullPointerException at forEach.
        this.elements.clear();
        elements.forEach((e) -> {
            this.elements.add(e);
        });
    }

    /**
     * Also refreshes the text field, which setting selectedElementProperty() directly does not do.
     */
    public void setOldElement(T oldElement) {
        this.selectedElement.set(oldElement);
        this.setTextContent();
    }

    /**
     * @return the selectedElement
     */
    public T getSelectedElement() {
        return this.selectedElement.get();
    }
    /**
     * @return the selectedElement value property 
     */
    public ObjectProperty<T> selectedElementProperty() {
        return this.selectedElement;
    }
    
    public void setShowSelection(boolean showSelection) {
        this.showSelection = showSelection;
    }

    /**
     * Replaces the contents in place; a null argument throws a NullPointerException at addAll.
     */
    public void setSearchFieldPairs(List<Pair<String, String>> searchFieldPairs) {
        this.searchFieldPairs.clear();
        this.searchFieldPairs.addAll(searchFieldPairs);
    }
    
    /**
     * Set comparator use with object in table view
     * @param comparator 
     */
    public void setComparator(Comparator<T> comparator) {
        this.comparator=comparator;
    }

}
