/*
 * Builds the article form as three text fields, each in a grid row beside its label, and a
 * separate search form with one text field in a row. Each instance is itself the controller whose
 * annotated fields are read, and getPane hands out its layout.
 */
package com.nordatix.exemple;

import com.nordatix.common.annontations.Champ;
import com.nordatix.common.annontations.Search;

import java.math.BigDecimal;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;

/**
 * The article form of the dialogs (@Champ fields) and the search form of the list (@Search field).
 */
public class ArticleForm {

    @Champ(mappedBy = "nom")
    private final TextField nom = new TextField();

    @Champ(mappedBy = "prix", type = BigDecimal.class)
    private final TextField prix = new TextField();

    @Champ(mappedBy = "statut", update = false)
    private final TextField statut = new TextField();

    private final GridPane pane = new GridPane();

    /**
     * Each row puts the label in column 0 and its field in column 1, with 10 pixels between
     * columns and 5 between rows.
     */
    public ArticleForm() {
        pane.setHgap(10);
        pane.setVgap(5);
        pane.addRow(0, new Label("Nom"), nom);
        pane.addRow(1, new Label("Prix"), prix);
        pane.addRow(2, new Label("Statut"), statut);
    }

    public Pane getPane() {
        return pane;
    }

    /**
     * Search by name, a case-insensitive "contains".
     */
    public static class Recherche {

        @Search(fieldName = "nom")
        private final TextField nom = new TextField();

        private final HBox pane = new HBox(10, new Label("Nom"), nom);

        public Pane getPane() {
            return pane;
        }
    }
}
