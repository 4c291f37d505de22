/*
 * Checks CustomProgressBar.setPercentage against the inner ProgressBar's progress and the Text
 * label. 0.456 shows "45%", 1.5 is capped at "100%" and 1.0, zero shows no label, and a negative
 * value makes the bar indeterminate with no label.
 */
package com.nordatix.common.customcontrols;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.nordatix.common.Fx;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import javafx.scene.control.ProgressBar;
import javafx.scene.text.Text;

@Timeout(value = 60, unit = TimeUnit.SECONDS)
class CustomProgressBarTest {

    @Test
    void setPercentageShowsBarAndLabel() throws Exception {
        Fx.start();
        Fx.run(() -> {
            CustomProgressBar bar = new CustomProgressBar();
            ProgressBar progressBar = (ProgressBar) bar.lookup("#progressBar");
            Text text = (Text) bar.lookup("#text");
            // percentage, expected label (Text shows a null text as ""), expected progress
            Object[][] cases = {
                {0.456, "45%", 0.456},
                {1.5, "100%", 1.0},
                {0.0, "", 0.0},
                {-1.0, "", ProgressBar.INDETERMINATE_PROGRESS},
            };
            // Each case sets the value and then checks the label, the progress and the getter.
            for (Object[] c : cases) {
                bar.setPercentage((Double) c[0]);
                assertEquals(c[1], text.getText(), "label for " + c[0]);
                assertEquals((Double) c[2], progressBar.getProgress(), 1e-9, "progress for " + c[0]);
                // getPercentage returns the value as given, even 1.5 or -1.0, not the capped
                // progress.
                assertEquals((Double) c[0], bar.getPercentage(), 1e-9);
            }
        });
    }
}
