package com.nordatix.security.customcontrols;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

/**
 * Class utilisee comme model d'element pour le TreeView
 */
public class ItemTreeModel {

    private String itemStringValue;

    /**
     * The check state is a property so tree cell checkboxes can bind to it in both directions.
     */
    private BooleanProperty checkProperty;

    /**
     * The list is returned and replaced by reference, so callers share and mutate the same list.
     */
    private List<ItemTreeModel> childItemTreeModels = new ArrayList<>();

    /**
     * Constructeur
     * @param itemStringValue Valeur de l'element en String
     * @param check Valeur d'etat selectionnee de l'element par defaut
     */
    public ItemTreeModel(final String itemStringValue, final boolean check) {
        checkProperty = new SimpleBooleanProperty(check);
        this.itemStringValue = itemStringValue;
    }

    /**
     * Retourne la valeur de l'element en String
     * @return String
     */
    public String getItemStringValue() {
        return itemStringValue;
    }

    /**
     * Defini la valeur de l'element en String
     * @param itemStringValue Valeur de l'element en String
     */
    public void setItemStringValue(String itemStringValue) {
        this.itemStringValue = itemStringValue;
    }

    /**
     * Retourne la valeur textuelle de l'element
     * @return String
     */
    @Override
    public String toString() {
        return itemStringValue;
    }

    /**
     * Defini la valeur de l'etat selectionner de l'element
     * @param check Valeur de l'etat selectionner de l'element
     */
    public void setCheck(final boolean check) {
        checkProperty.set(check);
    }

    /**
     * Retourne la valeur de l'etat selectionner de l'element
     * @return Bolean
     */
    public boolean getCheck() {
        return checkProperty.get();
    }

    /**
     * Retourne la property BooleanProperty de l'etat selectionner
     * @return javafx.beans.property.BooleanProperty
     */
    public BooleanProperty checkProperty() {
        return checkProperty;
    }

    /**
     * Les eventuels élements enfant si c'est un noeud parent
     * @return List<ItemTreeModel>
     */
    public List<ItemTreeModel> getChildItemTreeModels() {
        return childItemTreeModels;
    }

    /**
     * Defini les eventuels eléments enfant si c'est un noeud parent
     * @param childItemTreeModels Eventuels éléments enfant
     */
    public void setChildItemTreeModels(List<ItemTreeModel> childItemTreeModels) {
        this.childItemTreeModels = childItemTreeModels;
    }

    /**
     * The hash uses only itemStringValue, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 23 * hash + Objects.hashCode(this.itemStringValue);
        return hash;
    }

    /**
     * Equality ignores the check state and the children. Two models named "Edit" are equal, so a
     * HashSet or a map key keeps only one of them.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ItemTreeModel other = (ItemTreeModel) obj;
        if (!Objects.equals(this.itemStringValue, other.itemStringValue)) {
            return false;
        }
        return true;
    }

}
