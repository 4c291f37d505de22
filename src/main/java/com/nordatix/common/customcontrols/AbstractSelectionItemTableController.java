/*
 * Runs a modal pick-one dialog: it lists elements in a table, filters them by a chosen search
 * field and keeps the picked element. initData must run first, since it fills the backing list,
 * wraps it in the FilteredList, adds the columns and loads the combo box labels. Later edits to
 * the search text or the combo box go through getKey, which turns a label into a field key, and
 * then through filterList. saveSelection stores the table's current row and closes the window,
 * while cancelSelection only closes it. The caller then reads getSelectedElement.
 */
package com.nordatix.common.customcontrols;

import com.nordatix.common.utils.SearchFieldUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.util.Pair;

public class AbstractSelectionItemTableController <T> implements Initializable{
    
    
    /**************************MOVE UTILS VARIABLES*************************/
    private double x;
    /**
     * Together with x, holds where the pointer sat inside the scene when the title bar was
     * pressed; mouseDraggedTitleBar subtracts it so the window keeps that grip point under the
     * pointer.
     */
    private double y;
    /***********************************************************************/
    
    @FXML
    private Text titre;
    
    @FXML
    private ImageView appIcon;
    
    @FXML
    private ImageView closeIcon;
    
    @FXML
    private Button closeBtn;
    
    @FXML
    private TableView<T> table ;
    
    @FXML
    private ComboBox<String> labelComboBox;
   
    @FXML
    private TextField searchTextField;
    
    @FXML
    private Parent mainContainer;
    
    /**
     * Each pair holds a field key, passed to SearchFieldUtil, and a label shown in the combo box.
     */
    private List<Pair<String,String>> searchFieldPairs=new ArrayList<>();
    
    private List<TableColumn<T,?>> columns;
    
    ObservableList<T> elementsObservableList = FXCollections.observableArrayList();
    
    private FilteredList<T> filteredList;
    
    /**
     * The element chosen before the dialog opened; selectedElement starts equal to it, so closing
     * without a pick keeps it.
     */
    T oldElement;
    
    T selectedElement;
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        
        // Apply global stylesheet
        var styleUrl = getClass().getResource("/styles/app-theme.css");
        if (styleUrl != null) {
            mainContainer.getStylesheets().add(styleUrl.toString());
        }
        
        titre.setText("Sélectionnez un élément !".toUpperCase());
        
        // The field is read from the combo box on each keystroke, so typing always searches the
        // field currently chosen.
        searchTextField.textProperty().addListener((observable, oldValue, newValue) -> {
            filterList(getKey(labelComboBox.getSelectionModel().getSelectedItem()),newValue);
        });
        
        labelComboBox.setOnAction(e -> {
            filterList(getKey(labelComboBox.getSelectionModel().getSelectedItem()),searchTextField.getText());
        });
        
        closeBtn.setOnAction(e -> {
            cancelSelection(e);
        });
        
        var appIconUrl = getClass().getResource("/images/custom_app_icon.png");
        if (appIconUrl != null) {
            appIcon.setImage(new Image(appIconUrl.toString()));
        }

        var closeIconUrl = getClass().getResource("/images/custom_close_icon.png");
        if (closeIconUrl != null) {
            closeIcon.setImage(new Image(closeIconUrl.toString()));
        }
    }
    
    /**
     * Does nothing until initData has created filteredList and a label is selected. An empty
     * search shows every row; otherwise a row stays only if SearchFieldUtil matches the value in
     * the named field.
     */
    private void filterList(String fieldName,String value) {
        if(filteredList != null && labelComboBox.getSelectionModel().getSelectedItem() != null) {
            if (!value.isEmpty()) {
                filteredList.setPredicate(element -> {
                    return SearchFieldUtil.isFieldMatchValueInObject(fieldName,value,element);
                });
            }else {
                filteredList.setPredicate(element -> true);
            }
        }
    }
    
    /**
     * Columns are appended to whatever the table already holds, so each call adds its columns
     * again. Sorting happens before wrapping, and the FilteredList then keeps that order.
     */
    public void initData(String titreText,Set<T> elements, T oldElement,List<TableColumn<T,?>> columns,List<Pair<String,String>> searchFieldPairs,boolean showSelection,Comparator<T> comparator) {
        elementsObservableList.clear();
        elements.forEach(e -> elementsObservableList.add(e));
        if(comparator != null) {
            elementsObservableList.sort(comparator);
        }
        filteredList = new FilteredList<>(elementsObservableList);
        this.oldElement=oldElement;
        selectedElement=oldElement;
        this.columns=columns;
        if(this.columns!= null && !this.columns.isEmpty()) {
            this. columns.forEach(c -> table.getColumns().add(c));
        }
        table.setItems(filteredList);        
        if(titreText != null && !titreText.isEmpty()) {
            titre.setText(titreText);
        }
        this.searchFieldPairs.clear();
        this.searchFieldPairs.addAll(searchFieldPairs);
        loadComboboxLabels();
    }
    
     /**
      * Labels are the pair values. Selecting the first one changes the combo box value, which
      * fires its action handler and re-runs the filter with the current search text.
      */
     public void loadComboboxLabels() {
         if(searchFieldPairs != null) {
             labelComboBox.setItems(FXCollections.observableArrayList(searchFieldPairs.stream().map((pair) -> pair.getValue()).collect(Collectors.toList())));
         }
         labelComboBox.getSelectionModel().selectFirst();
    }
    
    public T getSelectedElement() {
        return selectedElement;
    }
    
    @FXML
    public void cancelSelection(ActionEvent event) {
        Node source = (Node) event.getSource();
        Stage stage = (Stage) source.getScene().getWindow();
        stage.close();
    }
    
    /**
     * With no row selected, selectedElement keeps its current value, which is oldElement unless an
     * earlier save changed it.
     */
    @FXML
    public void saveSelection(ActionEvent event) {
        if (table.getSelectionModel().getSelectedItem()!=null) {
            selectedElement = table.getSelectionModel().getSelectedItem();
        }
        cancelSelection(event);
    }
    
    /**
     * Maps a label back to its key. With pairs ("name","Nom") and ("code","Code"), the label "Nom"
     * gives "name". An unknown or null label, or an empty pair list, gives null.
     */
    private String getKey(String label) {
        if (searchFieldPairs!=null && !searchFieldPairs.isEmpty()) {
            return searchFieldPairs.stream().filter((pair)->{
                return pair.getValue().equals(label);
            }).map(i->i.getKey()).findFirst().orElse(null);
        }
        return null;
    }
    
    /**
     * Example: a press at scene (40,10) followed by a drag to screen (500,300) moves the stage to
     * (460,290).
     */
    @FXML
    void mouseDraggedTitleBar(MouseEvent event) {
        Stage currentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        currentStage.setX(event.getScreenX() - x);
        currentStage.setY(event.getScreenY() - y);
    }
    
    @FXML
    void mousePressedTitleBar(MouseEvent event) {
        Stage window = (Stage)((Node) event.getSource()).getScene().getWindow();
        x = event.getSceneX();
        y = event.getSceneY();
    }
}
