/*
 * Provides a reusable control that shows how many elements are selected and opens a selection
 * table when its browse button is clicked. The caller configures it through the setters (elements,
 * previously chosen elements, exclusions, columns, search pairs and title) before the user
 * browses. showTable wraps each element in a SelectionItem and flags those that are already
 * selected and not excluded. It then hands them, together with the live selectedElements set, to
 * the table controller's initData. A listener on selectedElements refreshes the summary text after
 * any change, and getSelectedElements returns a copy of the selection with excluded old elements
 * added back.
 */
package com.nordatix.common.customcontrols;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableSet;
import javafx.collections.SetChangeListener;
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

public class AbstractSelectionList<T> extends AnchorPane{

    @FXML
    private TextField textField;
    
    @FXML
    private Button browse;
    
    private boolean showSelection=true;
    
    private List<TableColumn<T, ?>> columns=new ArrayList<>();
    
    private Set<T> elements=new HashSet<>();
    
    private Set<T> elementsToExclude=new HashSet<>();
    
    private Set<T> oldElements=new HashSet<>();
    
    private ObservableSet<T> selectedElements= FXCollections.observableSet();
        
    /**
     * Rebuilt on every showTable call, with one wrapper for each element.
     */
    private ObservableSet<SelectionItem<T>> selectedItems= FXCollections.observableSet();
    
    private final StringProperty title=new SimpleStringProperty();
    /**
     * Replaced each time the table opens, so it refers to the most recent dialog.
     */
    AbstractSelectionListTableController<T> controller;
    
    private List<Pair<String,String>> searchFieldPairs=new ArrayList<>();

    public AbstractSelectionList() {
     FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("AbstractSelectionList.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }
        
     // Must run after load, because textField is only injected by it. The listener then keeps the
     // text in step with every add or remove.
     setTextContent();
     selectedElements.addListener((SetChangeListener.Change<? extends T> change) -> {
        setTextContent();
     });
     
    }

    
    
    /**
     * Called by the FXML loader once injection is done. An IOException from opening the table is
     * logged instead of being thrown.
     */
    @FXML
    public void initialize() {
        browse.setOnAction(e->{
            try {
                showTable(e);
            } catch (IOException ex) {
                Logger.getLogger(AbstractSelectionItem.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
    }
    
    /**
     * A fresh FXML load happens on every click, so each dialog starts from the current sets. An
     * item is flagged only if it equals a selected element that is not excluded.
     */
    public void showTable(ActionEvent event) throws IOException {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("AbstractSelectionListTable.fxml"));
        Parent root = fxmlLoader.load();
        selectedItems.clear();
        elements.forEach((e)->{
           selectedItems.add(new SelectionItem<>(e));
        });
        selectedItems.forEach((item)->{
             selectedElements.forEach((e)->{
                 if(!elementsToExclude.contains(e)){
                     if(e.equals(item.getItem())){
                        item.setSelection(true);
                     }
                 }
            });
        });
        
        controller= fxmlLoader.getController();
        controller.initData(getTitle(),elements, selectedElements,selectedItems, columns,searchFieldPairs,showSelection);
        
        Stage stage = new Stage();
        // Set the app icon for the stage
        URL appIconUrl = getClass().getResource("/images/custom_app_icon.png");
        if (appIconUrl != null) {
            stage.getIcons().add(new Image(appIconUrl.toString()));
        }
        // Window-modal with the button's window as owner blocks only that window. show() returns
        // at once, so code after this call runs while the dialog is still open.
        stage.initModality(Modality.WINDOW_MODAL);
        stage.initStyle(StageStyle.UNDECORATED);
        stage.initOwner(
                ((Node) event.getSource()).getScene().getWindow());
        stage.setScene(new Scene(root));
        stage.setResizable(false);
        stage.show();
    }
    
    /**
     * Example: a size of 1 gives "1 Elément sélectionné dans la liste", and a size of 3 adds "s"
     * to both words.
     */
    public void setTextContent() {
        if(selectedElements.isEmpty()) {
           textField.setText("Aucun élément sélectionné dans la liste");
        }else {
            String s=(selectedElements.size()>1) ? "s" :"";
           textField.setText(selectedElements.size() + " Elément"+s+" sélectionné"+s+" dans la liste"); 
        }
    }
    
    public final StringProperty titleProperty() {
        return this.title;
    }
    
    public final String getTitle() {
        return this.titleProperty().get();
    }
    
    public final void setTitle(final String title) {
        this.titleProperty().set(title);
    }
    
    /**
     * Stores the caller's list itself; the other setters copy into their own sets.
     */
    public void setColumns(List<TableColumn<T, ?>> columns) {
        this.columns = columns;
    }

    public void setElements(Set<T> elements) {
        this.elements.clear();
        this.elements.addAll(elements);
    }

    /**
     * Replaces the current selection, which fires the listener and updates the text. oldElements
     * is added to and never cleared here.
     */
    public void setOldElements(Set<T> oldElements) {
        this.selectedElements.clear();
        this.oldElements.addAll(oldElements);
        this.selectedElements.addAll(oldElements);
    }

    public void setElementsToExclude(Set<T> elementsToExclude) {
        this.elementsToExclude.clear();
        this.elementsToExclude.addAll(elementsToExclude);
    }

    // Excluded elements that were among the old elements are kept in the result
    public ObservableSet<T> getSelectedElements() {
        // Works on copies, so changing the returned set leaves the control untouched. Example:
        // selected {A}, excluded {B,C} and old {B,D} keep only B from the excluded set, giving
        // {A,B}.
        ObservableSet<T> elementsToGet=FXCollections.observableSet(new HashSet<>(selectedElements));
        ObservableSet<T> excludedElementsToAdd=FXCollections.observableSet(new HashSet<>(elementsToExclude));
        excludedElementsToAdd.retainAll(oldElements);
        elementsToGet.addAll(excludedElementsToAdd);
        return elementsToGet;
    }

    public void setShowSelection(boolean showSelection) {
        this.showSelection = showSelection;
    }
    
    public void setSearchFieldPairs(List<Pair<String, String>> searchFieldPairs) {
        this.searchFieldPairs.clear();
        this.searchFieldPairs.addAll(searchFieldPairs);
    }
    

     
     /**
      * Pairs an element with an observable flag that starts false, so a table cell can bind to the
      * selection state.
      */
     public class SelectionItem<T>{
         
        private BooleanProperty selection;
        private T item;

        public SelectionItem(T item) {
            this.item = item;
            this.selection=new SimpleBooleanProperty(false);
        }

        public T getItem() {
            return item;
        }

        public void setItem(T item) {
            this.item = item;
        }

        public boolean getSelection() {
            return selection.get();
        }

        public void setSelection(boolean selection) {
            this.selection.set(selection);
        }
        
        public BooleanProperty selectionProperty() {
            return this.selection;
        }
        
     }
}
