/*
 * A progress bar with a percentage text overlaid, loaded from FXML with this object as root and
 * controller. setPercentage stores the raw value and draws a capped copy; setEtat records a state
 * from the Etat enum.
 */
package com.nordatix.common.customcontrols;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Text;

public class CustomProgressBar extends StackPane {

    public enum Etat {
        PREPARATION, ECHEC, EN_COURS, TERMINE;
    }

    @FXML
    private ProgressBar progressBar;
    @FXML
    private Text text;

    private Etat etat;

    private double percentage;

    public CustomProgressBar() {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("CustomProgressBar.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }
    }

    public double getPercentage() {
        return percentage;
    }

    /**
     * For example, 0.456 shows "45%", because the int cast truncates. 1.7 is stored as 1.7, but
     * the bar and text show 1.0 and "100%". Zero or less clears the text and passes the value to
     * the bar unchanged; in JavaFX a negative progress means indeterminate.
     */
    public void setPercentage(double percentage) {
        this.percentage = percentage;
        if (percentage > 0.0) {
            if (percentage > 1.0) {
                percentage = 1.0;
            }
            this.text.setText(String.valueOf((int) (percentage * 100)) + "%");
        } else {
            this.text.setText(null);
        }
        this.progressBar.setProgress(percentage);
    }

    public void setEtat(Etat etat) {
        this.etat = etat;
    }

}
