/*
 * Custom control that loads its own FXML and shows SecureItems as a two-level check tree, with one
 * branch per action group and one leaf per action. setSecureItems builds the group-to-actions map
 * and the tree, and setSelectedSecureItems then sets the check states from a given set and
 * rebuilds the tree, so it must come after setSecureItems. Check listeners on each leaf model keep
 * selectedSecureItems in step with the boxes, and getSelectedSecureItem returns that live set.
 * setDisableCheckbox affects only cells the factory creates after the call.
 */
package com.nordatix.security.customcontrols;

import com.nordatix.security.SecureItem;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableSet;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.layout.StackPane;

public class SecureItemTreeView extends StackPane {

    @FXML
    private TreeView<ItemTreeModel> treeView;

    /**
     * Holds the items from the last setSecureItems call.
     */
    private ObservableSet<SecureItem> secureItems = FXCollections.observableSet();

    /**
     * The same instance is handed to every cell and returned to callers; leaf listeners add and
     * remove entries in it.
     */
    private ObservableSet<SecureItem> selectedSecureItems = FXCollections.observableSet();

    private boolean disable;

    /**
     * Group model to its action models; ItemTreeModel compares by string value, so repeated groups
     * or actions collapse into one node.
     */
    private Map<ItemTreeModel, Set<ItemTreeModel>> parenToChilds;

    public SecureItemTreeView() {
         // This control is both root and controller, so load injects treeView here.
         FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("SecureItemTreeView.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();

            // The root is an empty placeholder, so groups appear as top-level rows.
            treeView.setShowRoot(false);
            treeView.setCellFactory(tv -> {
                SecureItemTreeViewSelectionCustomCell customCell = new SecureItemTreeViewSelectionCustomCell();
                customCell.setItems(selectedSecureItems);
                // Read when each cell is created, not when the flag changes.
                customCell.setDisableCheckBox(disable);
                return customCell;
            });

        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }
    }

    public void setSecureItems(Set<SecureItem> secureItems) {
        this.secureItems.clear();
        this.secureItems.addAll(secureItems);
        loadMap(this.secureItems);
        createTreeView();
    }

    public void setSelectedSecureItems(Set<SecureItem> selectedSecureItems) {
        // retainAll followed by addAll leaves exactly the given items while keeping the same set
        // instance that the cells and callers hold.
        this.selectedSecureItems.retainAll(selectedSecureItems);
        this.selectedSecureItems.addAll(selectedSecureItems);
        parenToChilds.entrySet().forEach(e -> {
            // A group is checked only if every one of its actions is selected: with actions a and
            // b and only a selected, the group is unchecked.
            AtomicBoolean isCheck = new AtomicBoolean(true);
            e.getValue().forEach(item -> {
                SecureItem secureItem = new SecureItem(e.getKey().getItemStringValue(), item.getItemStringValue());
                final boolean contains = selectedSecureItems.contains(secureItem);
                if (!contains) {
                    isCheck.set(false);
                }
                // Firing the listeners attached in loadMap keeps selectedSecureItems matching the
                // checks.
                item.setCheck(contains);
                item.checkProperty().addListener((ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) -> {
                    if (newValue) {
                        if (!this.selectedSecureItems.contains(secureItem)) {
                            this.selectedSecureItems.add(secureItem);
                        }
                    } else {
                        if (this.selectedSecureItems.contains(secureItem)) {
                            this.selectedSecureItems.remove(secureItem);
                        }
                    }
                });
            });
            e.getKey().setCheck(isCheck.get());
            // The child order follows the set's iteration order.
            e.getKey().setChildItemTreeModels(e.getValue().stream().collect(Collectors.toList()));
        });
        createTreeView();
    }

    public Set<SecureItem> getSelectedSecureItem() {
        return selectedSecureItems;
    }

    public void setDisableCheckbox(boolean disable) {
        this.disable = disable;
    }

    /**
     * Collects the distinct group names, then for each group scans all items for its actions,
     * creating fresh unchecked models each time.
     */
    private void loadMap(Set<SecureItem> items) {
        Set<ItemTreeModel> parents = new HashSet<>();
        items.forEach(item -> {
            parents.add(new ItemTreeModel(item.getActionGroup(), false));
        });
        this.parenToChilds = new HashMap<>();
        parents.forEach(parent -> {
            Set<ItemTreeModel> childs = new HashSet<>();
            items.forEach(item -> {
                if (parent.getItemStringValue().equals(item.getActionGroup())) {
                    childs.add(new ItemTreeModel(item.getAction(), false));
                }
            });
            parenToChilds.put(parent, childs);
        });
        // Each leaf listener adds its group/action pair to the selected set when checked and
        // removes it when unchecked.
        parenToChilds.entrySet().forEach(e -> {
            e.getValue().forEach(item -> {
                SecureItem secureItem = new SecureItem(e.getKey().getItemStringValue(), item.getItemStringValue());
                item.checkProperty().addListener((ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) -> {
                    if (newValue) {
                        if (!this.selectedSecureItems.contains(secureItem)) {
                            this.selectedSecureItems.add(secureItem);
                        }
                    } else {
                        if (this.selectedSecureItems.contains(secureItem)) {
                            this.selectedSecureItems.remove(secureItem);
                        }
                    }
                });
            });
        });
    }

    /**
     * Builds a new root on each call; the order of the branches follows HashMap iteration, not the
     * names.
     */
    private void createTreeView() {
        TreeItem<ItemTreeModel> root = new TreeItem<ItemTreeModel>(null);
        parenToChilds.entrySet().stream().forEach((final Map.Entry<ItemTreeModel, Set<ItemTreeModel>> entry) -> {
            TreeItem<ItemTreeModel> branchItemTreeModel = new TreeItem<ItemTreeModel>(entry.getKey());
            entry.getValue().forEach(child -> {
                TreeItem<ItemTreeModel> leafItemTreeModel = new TreeItem<ItemTreeModel>(child);
                branchItemTreeModel.getChildren().add(leafItemTreeModel);
            });
            root.getChildren().add(branchItemTreeModel);
        });
        this.treeView.setRoot(root);
    }

}
