package com.nordatix.common.customcontrols;

import com.nordatix.common.utils.SearchFieldUtil;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.beans.Observable;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.ObservableSet;
import javafx.collections.transformation.FilteredList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.util.Pair;

/**
 * Controleur de la fenêtre de sélection d'éléments dans un tableau.
 *
 * @param <T>  type des élements
 */
public class AbstractSelectionListTableController<T> implements Initializable {

    private double x;
    private double y;

    @FXML
    private Text titre;
    @FXML
    private ImageView appIcon;
    @FXML
    private ImageView closeIcon;
    @FXML
    private Button closeBtn;
    @FXML
    CheckBox toutCheckBox;
    
    
    AtomicBoolean toutCheckBoxOnly;

    @FXML
    private TableView<AbstractSelectionList<T>.SelectionItem<T>> table;

    @FXML
    private ComboBox<String> labelComboBox;

    @FXML
    private TextField searchTextField;

    private final List<Pair<String, String>> searchFieldPairs = new ArrayList<>();

    private List<TableColumn<T, ?>> columns;

    //Table Views Config
    ObservableList<T> elementsObservableList = FXCollections.observableArrayList();
    ObservableSet<T> selectedElementsObservableSet = FXCollections.observableSet();
    ObservableSet<T> selectedItems = FXCollections.observableSet();
    /**
     * The extractor makes the list fire update events whenever an item's selection property
     * changes, not only when items are added or removed.
     */
    ObservableList<AbstractSelectionList<T>.SelectionItem<T>> selectionItems = FXCollections.observableArrayList((AbstractSelectionList<T>.SelectionItem<T> selectionItem) -> new Observable[]{selectionItem.selectionProperty()});
    private FilteredList<AbstractSelectionList<T>.SelectionItem<T>> filteredList;

    @FXML
    private Parent mainContainer;

    /**
     * Initialise the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {

        //Chargement du style
        URL styleUrl = this
                .getClass().getResource("/styles/app-theme.css");
        // The theme is optional; when the stylesheet is not on the classpath the window keeps its
        // default look.
        if(styleUrl != null){
            mainContainer.getStylesheets().add(styleUrl.toString());
        }

        titre.setText("Sélectionnez un élément !".toUpperCase());

        // Both the search text and the label choice trigger filtering, so changing either one
        // reapplies the predicate with the current value of the other.
        searchTextField.textProperty().addListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> {
            filterList(getKey(labelComboBox.getSelectionModel().getSelectedItem()), newValue);
        });

        labelComboBox.setOnAction(e -> {
            filterList(getKey(labelComboBox.getSelectionModel().getSelectedItem()), searchTextField.getText());
        });

        //Fonction de la checkbox "tout"
        toutCheckBox.setOnAction(e -> {
            // The flag stops the row checkbox listeners from recomputing "tout" during the loop.
            // The loop reads toutCheckBox.isSelected() on every pass, so a listener resetting it
            // after the first row would flip the remaining rows.
            toutCheckBoxOnly.set(true);
            selectionItems.forEach(s -> {
                s.setSelection(toutCheckBox.isSelected());
            });
            toutCheckBoxOnly.set(false);
        });
        
        //Fonction du bouton "fermer"
        closeBtn.setOnAction((ActionEvent e) -> {
            cancelSelection(e);
        });

        //Chargement de l'image du logo de l'application
        URL appIconUrl = this
                .getClass().getResource("/images/custom_app_icon.png");

        System.out.println("Image url is "+appIconUrl);
        
        if(appIconUrl != null){
            appIcon.setImage(new Image(appIconUrl.toString()));
        }

        //Chargement de l'image du bouton fermer
        URL closeIconUrl = this
                .getClass().getResource("/images/custom_close_icon.png");
        if(closeIconUrl != null){
            closeIcon.setImage(new Image(closeIconUrl.toString()));
        }

    }

    /**
     * Initialiser le contenu du composant.
     * 
     * @param titreText le titre à afficher
     * @param elements la liste des éléments
     * @param oldElements les elements déjà selectionnés
     * @param selectionItems la liste des items, pour le controle de la sélection
     * @param columns les colonnes du tableau de présentation
     * @param searchFieldPairs les champs de recherche associés à chaque propriété
     * @param showSelection autoriser ou non la modification de la sélection
     */
    public void initData(
            String titreText,
            Set<T> elements,
            ObservableSet<T> oldElements,
            ObservableSet<AbstractSelectionList<T>.SelectionItem<T>> selectionItems,
            List<TableColumn<T, ?>> columns,
            List<Pair<String, String>> searchFieldPairs,
            boolean showSelection) {

        // initData must run before the "tout" checkbox or any row checkbox is used, because their
        // handlers read this flag.
        toutCheckBoxOnly = new AtomicBoolean(false);
        
        //Set up checkbox "tout/none"
        toutCheckBox.setDisable(!showSelection);
        // "Tout" starts checked only when no item is unselected; an empty set therefore starts it
        // checked.
        toutCheckBox.setSelected(selectionItems.stream().filter(s -> !s.getSelection()).collect(Collectors.toList()).isEmpty());

        elementsObservableList.addAll(elements);

        // This keeps a reference to the caller's set rather than a copy, so saveSelection writes
        // the result straight into it.
        this.selectedElementsObservableSet = oldElements;

        this.selectionItems.clear();
        this.selectionItems.addAll(selectionItems);
        // The table shows this filtered view, while saveSelection reads the full list, so rows
        // hidden by a search keep their selection state.
        this.filteredList = new FilteredList<>(this.selectionItems);

        List<TableColumn<AbstractSelectionList<T>.SelectionItem<T>, ?>> newColumns = new ArrayList<>();

        TableColumn<AbstractSelectionList<T>.SelectionItem<T>, AbstractSelectionList<T>.SelectionItem<T>> selectionColumn = new TableColumn<>("Sélection");
        selectionColumn.setCellValueFactory((TableColumn.CellDataFeatures<AbstractSelectionList<T>.SelectionItem<T>, AbstractSelectionList<T>.SelectionItem<T>> c) -> {
            // The cell value is the row itself, so the checkbox cell can bind to its selection
            // property.
            return new SimpleObjectProperty<>(c.getValue());
        });

        selectionColumn.setCellFactory(
                (TableColumn<AbstractSelectionList<T>.SelectionItem<T>, AbstractSelectionList<T>.SelectionItem<T>> column) -> new TableCell<AbstractSelectionList<T>.SelectionItem<T>, AbstractSelectionList<T>.SelectionItem<T>>() {
            @Override
            protected void updateItem(AbstractSelectionList<T>.SelectionItem<T> item, boolean empty) {
                super.updateItem(item, empty);

                if ((item == null) || empty) {
                    setGraphic(null);
                } else {
                    final CheckBox checkBox = new CheckBox();
                    checkBox.setDisable(!showSelection);
                    checkBox.selectedProperty().bindBidirectional(item.selectionProperty());
                    checkBox.selectedProperty().addListener((ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) -> {
                        // Skipped while "tout" drives a bulk change, otherwise each row would
                        // reset "tout" as it changes.
                        if(!toutCheckBoxOnly.get()){
                            toutCheckBox.setSelected(selectionItems.stream().filter(s -> !s.getSelection()).collect(Collectors.toList()).isEmpty());
                        }
                    });
                    setGraphic(checkBox);
                }
            }
        });

        newColumns.add(selectionColumn);

        // Each pair is (field name, column header): the key is the field read by reflection, the
        // value is the header and the combo-box label.
        searchFieldPairs.forEach((s) -> {
            TableColumn<AbstractSelectionList<T>.SelectionItem<T>, String> col = new TableColumn();
            col.setText(s.getValue());
            // The field is looked up on the item's runtime class; a missing or unreadable field
            // gives a null value and an empty cell.
            col.setCellValueFactory(c -> getObservableFromElement(c.getValue().getItem(), s.getKey(), c.getValue().getItem().getClass()));
            newColumns.add(col);
        });

        table.getColumns().addAll(newColumns);

        selectedItems.addAll(oldElements);
        this.columns = columns;

        table.setItems(filteredList);

        if (titreText != null && !titreText.isEmpty()) {
            titre.setText(titreText);
        }

        // Copied before loadComboboxLabels, which builds the labels from this list.
        this.searchFieldPairs.clear();
        this.searchFieldPairs.addAll(searchFieldPairs);

        // This selects the first label, so a search typed afterwards filters on that field.
        loadComboboxLabels();
    }

    /**
     * Annuler la sélection.
     * 
     * @param event l'événement s'étant produit
     */
    @FXML
    public void cancelSelection(ActionEvent event) {
        Node source = (Node) event.getSource();
        Stage stage = (Stage) source.getScene().getWindow();
        stage.close();
    }

    /**
     * Enregistrer la sélection.
     * 
     * @param event l'événement s'étant produit
     */
    @FXML
    public void saveSelection(ActionEvent event) {

        this.selectedElementsObservableSet.clear();
        // Only checked items are written back; the set was cleared first, so anything unchecked is
        // dropped.
        selectionItems.filtered(s -> s.getSelection()).forEach(s -> {
            this.selectedElementsObservableSet.add(s.getItem());
        });

        cancelSelection(event);
    }

    private void filterList(String fieldName, String value) {
        // Nothing is filtered before initData has built the list or while no label is chosen.
        // Empty text shows every row.
        if (filteredList != null && labelComboBox.getSelectionModel().getSelectedItem() != null) {
            if (!value.isEmpty()) {
                filteredList.setPredicate(element -> SearchFieldUtil.isFieldMatchValueInObject(fieldName, value, element.getItem()));
            } else {
                filteredList.setPredicate(element -> true);
            }
        }
    }

    /**
     * Charger les étiquettes pour la combo-box.
     */
    public void loadComboboxLabels() {

        if (searchFieldPairs != null) {
            this.labelComboBox.setItems(
                    FXCollections.observableArrayList(
                            searchFieldPairs.stream()
                                    .map(pair -> pair.getValue())
                                    .collect(Collectors.toList())
                    )
            );
        }

        this.labelComboBox.getSelectionModel().selectFirst();

    }

    /**
     * Maps a displayed label back to its field name. With duplicate labels the first pair wins; an
     * unknown label gives null.
     */
    private String getKey(String label) {
        if (searchFieldPairs != null && !searchFieldPairs.isEmpty()) {
            return searchFieldPairs.stream()
                    .filter(pair -> pair.getValue().equals(label))
                    .map(pair -> pair.getKey())
                    .findFirst().orElse(null);
        }

        return null;
    }

    /**
     * Obtenir un observable à partir de l'élement entré en paramètre.
     * 
     * @param <T> type de l'élément
     * @param element l'élément
     * @param fieldName nom du champ à analyser
     * @param clazz classe de l'élément
     * @return la valeur du champ sous forme de texte, ou null si le champ est introuvable ou illisible
     */
    public static <T> ObservableValue getObservableFromElement(T element, String fieldName, Class<?> clazz) {

        boolean hasField = false;
        Field field = null;

        // getDeclaredFields only sees fields declared on this exact class, so inherited fields are
        // never found.
        for (Field f : clazz.getDeclaredFields()) {
            if (f.getName().equals(fieldName)) {
                hasField = true;
                field = f;
                break;
            }
        }

        if (hasField) {
            field.setAccessible(true);
            try {
                // A null field value shows as an empty string. Null is returned when the field is
                // absent or cannot be read.
                return new SimpleStringProperty(field.get(element) != null ? field.get(element).toString() : "");
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(AbstractSelectionListTableController.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(AbstractSelectionListTableController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return null;

    }

    /**
     * Quand on déplace la souris sur la barre de titre.
     * 
     * @param event l'événement s'étant produit
     */
    @FXML
    void mouseDraggedTitleBar(MouseEvent event) {
        // This keeps the pointer at the offset recorded on press. For example, pressed at scene
        // (10, 5) and dragged to screen (300, 200), the window moves to (290, 195).
        Stage currentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        currentStage.setX(event.getScreenX() - x);
        currentStage.setY(event.getScreenY() - y);
    }

    /**
     * Memoriser la position de la souris quand on appuie sur le bouton.
     * 
     * @param event l'événement s'étant produit
     */
    @FXML
    void mousePressedTitleBar(MouseEvent event) {
        x = event.getSceneX();
        y = event.getSceneY();
    }

}
