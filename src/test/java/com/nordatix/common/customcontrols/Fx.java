package com.nordatix.common.customcontrols;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.stage.Window;

/**
 * Starts the JavaFX toolkit once per JVM and runs work on its thread.
 */
final class Fx {

    private Fx() {
    }

    static void start() {
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
            // Toolkit already initialized
        }
        Platform.setImplicitExit(false);
    }

    static <R> R call(Callable<R> work) throws Exception {
        CompletableFuture<R> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(work.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    static void run(Runnable work) throws Exception {
        call(() -> { work.run(); return null; });
    }

    /** Waits until the runLater calls posted before this one have run. */
    static void flush() throws Exception {
        run(() -> { });
    }

    /** Waits for a showing window whose scene holds a node with this id, other than in the given window. */
    static Window window(String nodeId, Window except) throws Exception {
        for (int i = 0; i < 100; i++) {
            Window found = call(() -> Window.getWindows().stream()
                    .filter(w -> w != except && w.isShowing() && w.getScene() != null
                            && w.getScene().getRoot().lookup("#" + nodeId) != null)
                    .findFirst().orElse(null));
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window with #" + nodeId);
    }

    /** The button of this text under the root. */
    static Button button(Parent root, String text) {
        for (Node n : root.lookupAll(".button")) {
            if (n instanceof Button && text.equals(((Button) n).getText())) {
                return (Button) n;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
