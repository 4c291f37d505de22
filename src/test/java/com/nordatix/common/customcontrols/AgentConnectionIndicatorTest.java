/*
 * Checks that AgentConnectionIndicator shows its node and protocol names in labels and colours its
 * light circle GREEN after notifyConnection and RED after notifyDisConnection. The names are set
 * on the FX thread. The notifications are sent from the test thread, so Fx.settle is awaited
 * before isConnected and the colours are read.
 */
package com.nordatix.common.customcontrols;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nordatix.common.Fx;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import javafx.scene.control.Label;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;

@Timeout(value = 60, unit = TimeUnit.SECONDS)
class AgentConnectionIndicatorTest {

    /**
     * Circle fills are compared by Color equality, so these values must match exactly what the
     * indicator sets.
     */
    private static final Color RED = Color.rgb(205, 42, 80);
    private static final Color GREEN = Color.rgb(31, 197, 113);

    @Test
    void lightFollowsConnectionFromAnyThread() throws Exception {
        Fx.start();
        AgentConnectionIndicator indicator = Fx.call(AgentConnectionIndicator::new);
        Circle light = (Circle) indicator.lookup("#connectionIndicator");
        Fx.run(() -> {
            assertEquals(RED, light.getFill());
            // Before any name is set, the agent label shows the placeholder text.
            assertEquals("Aucun poste", ((Label) indicator.lookup("#agentName")).getText());
            indicator.setNodeName("POSTE-01");
            indicator.setNodeProtocolName("SFTP");
            assertEquals("POSTE-01", ((Label) indicator.lookup("#agentName")).getText());
            assertEquals("SFTP", ((Label) indicator.lookup("#protocolName")).getText());
        });

        // Called from this test thread, not the JavaFX thread.
        indicator.notifyConnection();
        Fx.settle();
        assertTrue(indicator.isConnected());
        // On connection both the fill and the stroke turn green.
        assertEquals(GREEN, light.getFill());
        assertEquals(GREEN, light.getStroke());

        indicator.notifyDisConnection();
        Fx.settle();
        assertFalse(indicator.isConnected());
        // Disconnecting restores the red fill that the indicator showed when it was created.
        assertEquals(RED, light.getFill());
    }
}
