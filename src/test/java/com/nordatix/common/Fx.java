package com.nordatix.common;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.DialogPane;
import javafx.scene.text.Text;
import javafx.stage.Window;

/**
 * Starts JavaFX once per JVM and runs work on its thread; finds and closes the windows the dialogs open.
 */
public final class Fx {

    private Fx() {
    }

    public static void start() {
        try {
            Platform.startup(() -> {
            });
        } catch (IllegalStateException alreadyStarted) {
        }
        Platform.setImplicitExit(false);
    }

    public static <R> R call(Callable<R> work) throws Exception {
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

    public static void run(Runnable work) throws Exception {
        call(() -> {
            work.run();
            return null;
        });
    }

    /** For work that blocks in showAndWait: queued, not awaited. */
    public static void later(Runnable work) {
        Platform.runLater(work);
    }

    /** Lets what runLater and a Task's handlers queued on the JavaFX thread (and what they queue) run. */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            run(() -> {
            });
            Thread.sleep(50);
        }
    }

    /** Polls the condition on the JavaFX thread for up to 10 s. */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (call(condition)) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached");
    }

    public static Window await(Predicate<Window> match) throws Exception {
        Window[] found = new Window[1];
        until(() -> (found[0] = Window.getWindows().stream().filter(w -> w.isShowing() && w.getScene() != null && match.test(w)).findFirst().orElse(null)) != null);
        return found[0];
    }

    /** Waits for a window, other than except, whose scene holds a node with this id. */
    public static Window window(String nodeId, Window except) throws Exception {
        return await(w -> w != except && w.getScene().lookup("#" + nodeId) != null);
    }

    /** The button of this text under the root. */
    public static Button button(Parent root, String text) {
        return (Button) root.lookupAll(".button").stream().filter(n -> n instanceof Button && text.equals(((Button) n).getText()))
                .findFirst().orElseThrow(() -> new AssertionError("no button " + text));
    }

    /** Waits for a notification (or confirmation) dialog, hides it and returns its text. */
    public static String closeNotification() throws Exception {
        Window w = await(x -> x.getScene().lookup("#details") != null);
        return call(() -> {
            w.hide();
            return ((Text) w.getScene().lookup("#details")).getText();
        });
    }

    /** Waits for AlertMessageUtil's alert, hides it and returns its header. */
    public static String closeAlert() throws Exception {
        Window w = await(x -> x.getScene().getRoot() instanceof DialogPane);
        return call(() -> {
            w.hide();
            return ((DialogPane) w.getScene().getRoot()).getHeaderText();
        });
    }

    public static void closeAll() throws Exception {
        closeAllBut(null);
    }

    /** Hides every window but keep, e.g. an error notification waiting for a click. */
    public static void closeAllBut(Window keep) throws Exception {
        run(() -> Window.getWindows().stream().filter(w -> w != keep).toList().forEach(Window::hide));
    }

    /** An instance of the interface type whose calls the handler answers. */
    @SuppressWarnings("unchecked")
    public static <T> T stub(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }
}
