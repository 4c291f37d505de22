/*
 * A JavaFX dual-list control that lets the user move column labels from an available list to a
 * chosen list, then maps the chosen labels back to field names. setClass resets both lists and
 * fills labelToFieldMap from CsvColumnSelectionlUtil.getCsvLabelsFromClass. The add and remove
 * buttons each move the selected label from one list to the other, and each is enabled only while
 * its own list has a selection. getFields turns the chosen labels, in the order they were picked,
 * into field names. The FXML layout is loaded with this object as both root and controller, so the
 * @FXML fields are injected before the constructor wires them.
 */
package com.nordatix.common.customcontrols;

import com.nordatix.common.utils.CsvColumnSelectionlUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.layout.StackPane;

public class CsvColumnSelection<T> extends StackPane {

    /**
     * Lookup from shown label to field name, rebuilt on each setClass call and read by getFields.
     */
    private Map<String, String> labelToFieldMap = new HashMap<String, String>();
    /**
     * Backing lists that the two ListViews display directly, so moving a string between them
     * updates both views.
     */
    private ObservableList<String> labelsList = FXCollections.observableArrayList();
    private ObservableList<String> selectedLabelsList = FXCollections.observableArrayList();
    @FXML
    private Button addLabelButton;
    @FXML
    private Button testLabelButton;
    @FXML
    private Button removeLabelButton;
    @FXML
    private ListView<String> labels;
    @FXML
    private ListView<String> selectedLabels;

    public CsvColumnSelection() {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("CsvColumnSelection.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();

            // Wiring must come after load(), because the @FXML fields stay null until the loader
            // injects them.
            this.addLabelButton.setOnAction(e -> addItem());
            this.addLabelButton.setDisable(true);
            this.removeLabelButton.setOnAction(e -> removeItem());
            this.removeLabelButton.setDisable(true);

            this.labels.setItems(this.labelsList);
            // Enables add only while a label is selected; the clearSelection in addItem fires this
            // with null and disables the button again.
            this.labels.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
                if (newValue != null) {
                    this.addLabelButton.setDisable(false);
                } else {
                    this.addLabelButton.setDisable(true);
                }
            });

            this.selectedLabels.setItems(this.selectedLabelsList);
            this.selectedLabels.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
                if (newValue != null) {
                    this.removeLabelButton.setDisable(false);
                } else {
                    this.removeLabelButton.setDisable(true);
                }
            });
        } catch (IOException exception) {
            // An unreadable or missing FXML is rethrown unchecked, so the constructor needs no
            // throws clause.
            throw new RuntimeException(exception);
        }
    }

    /**
     * The button is enabled only while a label is selected, so label is non-null here;
     * remove(Object) drops the first equal string.
     */
    private void addItem() {
        String label = this.labels.getSelectionModel().getSelectedItem();
        selectedLabelsList.add(label);
        labelsList.remove(label);
        labels.getSelectionModel().clearSelection();
    }

    private void removeItem() {
        String label = this.selectedLabels.getSelectionModel().getSelectedItem();
        labelsList.add(label);
        selectedLabelsList.remove(label);
        selectedLabels.getSelectionModel().clearSelection();
    }

    /**
     * Order of the available list follows HashMap key iteration, not the order the class supplied.
     */
    public void setClass(Class<T> clazz) {
        this.selectedLabelsList.clear();
        this.labelsList.clear();
        this.labelToFieldMap.clear();
        CsvColumnSelectionlUtil.getCsvLabelsFromClass(clazz).entrySet().forEach(e -> {
            this.labelToFieldMap.put(e.getKey(), e.getValue());
        });
        this.labelsList.addAll(this.labelToFieldMap.entrySet().stream().map(e -> e.getKey()).collect(Collectors.toList()));
    }

    /**
     * Keeps selection order and drops labels with no mapping; for example, chosen ["B", "A"] with
     * map {A→a, B→b} gives ["b", "a"].
     */
    public List<String> getFields() {
        return this.selectedLabelsList.stream().filter(label -> this.labelToFieldMap.entrySet().stream().filter(e -> e.getKey().equals(label)).findAny().isPresent()).map(label -> this.labelToFieldMap.get(label)).collect(Collectors.toList());
    }

}
