package com.nordatix.common;

import com.nordatix.common.annontations.Champ;

import java.math.BigDecimal;

import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

/** The form a dialog subclass shows: two @Champ fields. */
public class ArticleForm {

    @Champ(mappedBy = "nom")
    TextField nom = new TextField();
    @Champ(mappedBy = "prix", type = BigDecimal.class, update = false)
    TextField prix = new TextField();
    final VBox pane = new VBox(nom, prix);
}
