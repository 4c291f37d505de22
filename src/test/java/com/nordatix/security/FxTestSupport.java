package com.nordatix.security;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.stage.Window;

/**
 * Starts JavaFX once for the security tests and runs work on its thread.
 */
public final class FxTestSupport {

    private FxTestSupport() {
    }

    public static void startFx() {
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
            // Toolkit already initialized by another test class
        }
        Platform.setImplicitExit(false);
    }

    public static <T> T fx(Callable<T> work) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(work.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(30, TimeUnit.SECONDS);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!fx(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            Thread.sleep(50);
        }
    }

    /** Lets the handlers a Task queued on the FX thread (and what they queue) run. */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            fx(() -> null);
            Thread.sleep(50);
        }
    }

    /** Hides every window but keep, e.g. an error notification waiting for a click. */
    public static void closeWindowsExcept(Window keep) throws Exception {
        fx(() -> {
            new ArrayList<>(Window.getWindows()).stream().filter(w -> w != keep).forEach(Window::hide);
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    public static <T> T stub(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }
}
