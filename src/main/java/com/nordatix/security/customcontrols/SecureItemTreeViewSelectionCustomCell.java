/*
 * Tree cell drawing a checkbox and a label for each ItemTreeModel, with the checkbox bound both
 * ways to the model's check property. Clicking a leaf sets its parent to checked only when all
 * siblings are checked; clicking a branch pushes its state to each child model. Because the leaf
 * models carry listeners from SecureItemTreeView, these changes also update its selected set.
 */
package com.nordatix.security.customcontrols;

import com.nordatix.security.SecureItem;

import javafx.collections.FXCollections;
import javafx.collections.ObservableSet;
import javafx.event.ActionEvent;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TreeCell;
import javafx.scene.layout.HBox;

public class SecureItemTreeViewSelectionCustomCell extends TreeCell<ItemTreeModel> {

    private ObservableSet<SecureItem> items = FXCollections.observableSet();

    private boolean disable;

    @Override
    protected void updateItem(ItemTreeModel item, boolean empty) {
        super.updateItem(item, empty);
        // Cells are reused, so an empty cell must drop the previous graphic.
        if (isEmpty()) {
            setGraphic(null);
            setText(null);
        } else {
            // A new box and checkbox are built on each update, which drops the bindings of the
            // previous graphic.
            HBox cellBox = new HBox(10);
            final CheckBox checkBox = new CheckBox();
            checkBox.setDisable(disable);
            if (getTreeItem().isLeaf()) {
                checkBox.setOnAction((final ActionEvent event) -> {
                    // CheckBox changes its selection before firing the action, so this leaf's
                    // model is already updated: with three leaves of which two were checked,
                    // checking the third gives a count of 0 and checks the parent.
                    ItemTreeModel itemTreeModel = getTreeItem().getParent().getValue();
                    itemTreeModel.setCheck(getTreeItem().getParent().getChildren().stream()
                            .map(c -> c.getValue())
                            .filter(v -> v.getCheck() != true)
                            .count() == 0);
                });
                final Label label = new Label(item.getItemStringValue());
                label.prefHeightProperty().bind(checkBox.heightProperty());
                checkBox.selectedProperty().bindBidirectional(item.checkProperty());
                cellBox.getChildren().addAll(checkBox, label);
                setGraphic(cellBox);
                setText(null);
            } else {
                final Label label = new Label(item.getItemStringValue());
                checkBox.selectedProperty().bindBidirectional(item.checkProperty());
                // Only user clicks fire the action, so a leaf's programmatic setCheck on its
                // parent does not push back down to the children.
                checkBox.setOnAction((event) -> {
                    getTreeItem().getChildren().forEach(childItemTreeModel -> {
                        childItemTreeModel.getValue().setCheck(checkBox.isSelected());
                    });
                });
                cellBox.getChildren().addAll(checkBox, label);
                setGraphic(cellBox);
                setText(null);
            }

        }
    }

    public void setItems(ObservableSet<SecureItem> items) {
        this.items = items;
    }

    /**
     * Applies on the next updateItem.
     */
    public void setDisableCheckBox(boolean disable) {
        this.disable = disable;
    }

}
