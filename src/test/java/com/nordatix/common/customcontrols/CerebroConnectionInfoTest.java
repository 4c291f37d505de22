/*
 * Checks how CerebroConnectionInfo shows a usage fraction: the bar value, a percentage label and
 * exactly one level style class, along with its integration image and connection light. Each
 * setProgression call is made from the test thread, so Fx.settle is awaited before reading. After
 * a progression and the integration flag have been set, disconnecting resets the tile to the alert
 * style, "0%" and the no-integration image.
 */
package com.nordatix.common.customcontrols;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nordatix.common.Fx;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;

@Timeout(value = 60, unit = TimeUnit.SECONDS)
class CerebroConnectionInfoTest {

    @Test
    void tileShowsUsageLevelAndIntegration() throws Exception {
        Fx.start();
        CerebroConnectionInfo tile = Fx.call(CerebroConnectionInfo::new);
        ProgressBar bar = (ProgressBar) tile.lookup("#diskSpace");
        Label percent = (Label) tile.lookup("#progressionLabel");
        ImageView image = (ImageView) tile.lookup("#image");
        Fx.run(() -> {
            tile.setCodePoste("P01");
            tile.setNomPoste("Poste comptable");
            assertEquals("P01", ((Label) tile.lookup("#codePosteLabel")).getText());
            assertEquals("Poste comptable", ((Label) tile.lookup("#posteNameLabel")).getText());
            // A new tile shows "0%" before any progression is set.
            assertEquals("0%", percent.getText());
        });

        // progression, style class, label, bar value
        Object[][] cases = {
            {0.456, "normal-progress-bar", "46%", 0.456},
            {0.8, "warning-progress-bar", "80%", 0.8},
            {0.95, "alert-progress-bar", "95%", 0.95},
            {0.3, "normal-progress-bar", "30%", 0.3},
            {-1.0, "alert-progress-bar", "", 1.0},
            {2.0, "alert-progress-bar", "100%", 1.0},
        };
        // Traced cases: 0.456 rounds to "46%"; 0.8 gives the warning class and 0.95 the alert
        // class; 0.3 gives normal again, which shows the old level class is removed; -1.0 gives
        // alert, an empty label and a full bar; 2.0 is capped at "100%" and 1.0.
        for (Object[] c : cases) {
            tile.setProgression((Double) c[0]);
            Fx.settle();
            // Comparing with a one-item List shows that no earlier level class is left behind.
            assertEquals(List.of(c[1]), levelClasses(bar), "style for " + c[0]);
            assertEquals(c[2], percent.getText(), "label for " + c[0]);
            assertEquals((Double) c[3], bar.getProgress(), 1e-9);
        }

        tile.setFilesNotIntegrated(true);
        Fx.settle();
        // Only the end of the image URL is checked, so the test does not depend on where the
        // resources are located.
        assertTrue(image.getImage().getUrl().endsWith("/images/integration.png"));

        tile.notifyConnection();
        Fx.settle();
        assertTrue(tile.isConnected());
        // A progression is set while connected so the test can show that disconnecting overrides
        // it.
        tile.setProgression(0.5);
        tile.notifyDisConnection();
        Fx.settle();
        assertFalse(tile.isConnected());
        assertEquals(Color.rgb(205, 42, 80), ((Circle) tile.lookup("#connectionIndicator")).getFill());
        assertEquals(List.of("alert-progress-bar"), levelClasses(bar));
        assertEquals("0%", percent.getText());
        assertTrue(image.getImage().getUrl().endsWith("/images/no-integration.png"));
        // isError being false shows that the no-integration image resource was actually loaded.
        assertFalse(image.getImage().isError());
    }

    /**
     * Keeps the style classes that end with "-progress-bar", without duplicates and in order; the
     * plain "progress-bar" class is shorter than that suffix, so it is never kept.
     */
    private static List<String> levelClasses(ProgressBar bar) {
        return bar.getStyleClass().stream().filter(s -> s.endsWith("-progress-bar")).distinct().collect(Collectors.toList());
    }
}
