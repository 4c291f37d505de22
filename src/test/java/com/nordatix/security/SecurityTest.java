/*
 * Drives the login form and the secure-node rules of the shared security context against an
 * in-memory login service. Before each test the context is re-initialised over this package with
 * SERVICE, whose authenticated user is the volatile field current, so a test picks the roles in
 * force by assigning current. openLogin starts the context's login later on the JavaFX thread and
 * returns a future completed when login returns. submit fills and fires the form, and connect
 * joins the two but skips them when the context already reports a successful login. SecuredForm
 * carries the annotated buttons whose disable state the aspect and isNodeDisable are compared on.
 */
package com.nordatix.security;

import static com.nordatix.common.Fx.call;
import static com.nordatix.common.Fx.closeAllBut;
import static com.nordatix.common.Fx.settle;
import static com.nordatix.common.Fx.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nordatix.common.Fx;
import com.nordatix.security.annotations.Secure;
import com.nordatix.security.annotations.SecureNode;
import com.nordatix.security.annotations.SelfSecureNode;
import com.nordatix.security.controller.LoginFormController;
import com.zallefen.security.util.password.skin.VisiblePasswordFieldSkin;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(180)
class SecurityTest {

    /**
     * Record components are named after Role's accessors, so the generated accessors implement
     * isAdmin, isSuperAdmin, isMegaAdmin and getSecureItems directly.
     */
    record TestRole(boolean isAdmin, boolean isSuperAdmin, boolean isMegaAdmin, Set<SecureItem> getSecureItems) implements Role {
        @Override
        public String getRoleName() {
            return "role";
        }
    }

    /**
     * getUserName, getPassword and getRoles likewise come from the record components.
     */
    record TestUser(String getUserName, String getPassword, List<Role> getRoles) implements User {
        @Override
        public String isAuthorized() {
            return null;
        }
    }

    /** A caller's controller: initialize is written in LoginFormController, @Secure is on the subclass. */
    @Secure(actionGroup = "G", excludeItems = "skip")
    public static class SecuredForm extends LoginFormController {
        /**
         * With GRANTS, a role without admin flags enables only ok. no has no grant, adm and sup
         * need the admin or super-admin flag, and skip is dropped by excludeItems.
         */
        @SecureNode(action = "ok") Button ok = button("ok");
        @SecureNode(action = "no") Button no = button("no");
        @SecureNode(action = "adm", admin = true) Button adm = button("adm");
        @SecureNode(action = "sup", superAdmin = true) Button sup = button("sup");
        @SecureNode(action = "skip") Button skip = button("skip");
        /**
         * Of the self-secured buttons, only own stays enabled for a plain role, since its group H
         * matches the grant (H, own). admOnly stays disabled despite a granted action because it
         * is admin-only.
         */
        @SelfSecureNode(action = "self") Button self = button("self");
        @SelfSecureNode(action = "own", actionGroup = "H") Button own = button("own");
        @SelfSecureNode(action = "ok", adminOnly = true) Button admOnly = button("admOnly");

        /**
         * The id set here is what the case tables match through getId.
         */
        private static Button button(String id) {
            Button b = new Button(id);
            b.setId(id);
            return b;
        }
    }

    static final SecurityConfigurationContext CTX = SecurityConfigurationContext.getContext();
    static final Set<SecureItem> GRANTS = Set.of(new SecureItem("G", "ok"), new SecureItem("H", "own"));
    /**
     * A thread-safe list, because loginFailed can be reached from the JavaFX thread while the test
     * thread polls its size.
     */
    static final List<String> FAILED = new CopyOnWriteArrayList<>();
    static String hash;
    static User alice;
    /**
     * volatile, so a role assigned on the test thread is seen by getAuthenticateUser when the form
     * is built inside call.
     */
    static volatile User current;

    /**
     * findByUserName knows only alice, so both wrong pairs in the login test end in loginFailed;
     * the skin assertion relies on withPasswordSkin returning true.
     */
    static final LoginService SERVICE = new LoginService() {
        @Override
        public User findByUserName(String username) {
            return "alice".equals(username) ? alice : null;
        }

        @Override
        public User getAuthenticateUser() {
            return current;
        }

        @Override
        public void loginFailed(String username) {
            FAILED.add(username);
        }

        @Override
        public boolean withPasswordSkin() {
            return true;
        }
    };

    @BeforeAll
    static void start() throws Exception {
        Fx.start();
        // Hashed once, so every TestUser carries the same stored password and a login with secret
        // verifies against it.
        hash = CTX.encryptPassword("secret");
        alice = new TestUser("alice", hash, List.of());
    }

    @BeforeEach
    void init() throws Exception {
        // Each test starts as alice with open-node mode off, undoing what the admin-flag cases
        // leave behind.
        current = alice;
        CTX.setOpenNodeMode(false);
        call(() -> {
            CTX.init("com.nordatix.security", SERVICE, null, "Connexion");
            return null;
        });
    }

    @AfterAll
    static void reset() {
        // Logs out and turns open-node mode off so the shared context keeps neither this class's
        // login nor its mode.
        CTX.logout();
        CTX.setOpenNodeMode(false);
    }

    private static Stage loginStage() {
        return (Stage) Window.getWindows().stream()
                .filter(w -> w.isShowing() && w.getScene().lookup("#usernameTextField") != null)
                .findAny().orElse(null);
    }

    private static CompletableFuture<Void> openLogin() throws Exception {
        // Logging out first clears any earlier success, so isLoginSuccess can only turn true
        // through this form.
        CTX.logout();
        CompletableFuture<Void> closed = new CompletableFuture<>();
        // login runs later on the JavaFX thread, so this method can return while the form is
        // showing. The future reports how login ended, including any throwable.
        Platform.runLater(() -> {
            try {
                CTX.login();
                closed.complete(null);
            } catch (Throwable t) {
                closed.completeExceptionally(t);
            }
        });
        // Waits until the form's stage is showing, so callers can look it up right away.
        until(() -> loginStage() != null);
        return closed;
    }

    private static void submit(Stage stage, String user, String password) throws Exception {
        call(() -> {
            ((TextField) stage.getScene().lookup("#usernameTextField")).setText(user);
            ((TextField) stage.getScene().lookup("#pwdField")).setText(password);
            ((Button) stage.getScene().lookup("#loginBtn")).fire();
            return null;
        });
    }

    private static void connect() throws Exception {
        // Tests share the context, so a login already made by another test is reused.
        if (!CTX.isLoginSuccess()) {
            CompletableFuture<Void> closed = openLogin();
            submit(call(SecurityTest::loginStage), "alice", "secret");
            closed.get(90, TimeUnit.SECONDS);
        }
    }

    private static User userWith(Role role) {
        return new TestUser("alice", hash, List.of(role));
    }

    @Test
    void loginFormRefusesWrongCredentialsAndConnectsTheRightUser() throws Exception {
        CompletableFuture<Void> closed = openLogin();
        Stage stage = call(SecurityTest::loginStage);
        Node eye = call(() -> stage.getScene().lookup("#eye"));
        // Pressing the eye must show #clearPwd; the event is built with the primary button down.
        assertTrue(call(() -> ((TextField) stage.getScene().lookup("#pwdField")).getSkin() instanceof VisiblePasswordFieldSkin));
        call(() -> {
            eye.fireEvent(new MouseEvent(MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, false, false, false, null));
            return null;
        });
        assertTrue(call(() -> stage.getScene().lookup("#clearPwd").isVisible()));

        // One wrong password for a known user and one unknown user. Each must reach loginFailed
        // and leave the form showing and the context not logged in.
        for (String[] wrong : new String[][] {{"alice", "wrong"}, {"bob", "secret"}}) {
            int before = FAILED.size();
            submit(stage, wrong[0], wrong[1]);
            // Comparing with before means one new entry per submit is enough to go on.
            until(() -> FAILED.size() > before);
            settle();
            closeAllBut(stage);
            assertTrue(call(stage::isShowing), wrong[0] + " / " + wrong[1]);
            assertFalse(CTX.isLoginSuccess());
        }
        submit(stage, "alice", "secret");
        closed.get(90, TimeUnit.SECONDS);
        assertTrue(CTX.isLoginSuccess());
        // assertSame requires the connected user to be the very instance findByUserName returned.
        assertSame(alice, CTX.getConnectUser());
    }

    @Test
    void closingALoginStageRunsTheConfiguredCloseAction() throws Exception {
        // This login gets its own stage; a close request on it must run the close action, which
        // completes ran.
        CTX.logout();
        CompletableFuture<Void> ran = new CompletableFuture<>();
        CTX.setLoginCloseAction(() -> ran.complete(null));
        try {
            Stage stage = call(Stage::new);
            Fx.later(() -> {
                try {
                    CTX.login(stage);
                } catch (Exception e) {
                    ran.completeExceptionally(e);
                }
            });
            until(() -> loginStage() != null);
            call(() -> {
                // The close request is fired by hand, because Stage.close alone does not deliver
                // WINDOW_CLOSE_REQUEST.
                stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
                stage.close();
                return null;
            });
            ran.get(30, TimeUnit.SECONDS);
        } finally {
            // Cleared so that later logins on the shared context do not run this test's action.
            CTX.setLoginCloseAction(null);
        }
    }

    @Test
    void encryptPasswordSaltsEachHashAndVerifyPasswordChecksIt() throws Exception {
        String other = CTX.encryptPassword("secret");
        // Two hashes of the same password differ, yet each verifies; the check is case-sensitive,
        // so Secret fails.
        assertNotEquals(hash, other);
        assertTrue(CTX.verifyPassword("secret", other));
        assertFalse(CTX.verifyPassword("Secret", other));
    }

    @Test
    void aspectDisablesTheSecureNodesTheUserIsNotGrantedAfterInitialize() throws Exception {
        connect();
        // The nodes are judged by the roles of current, set after connect; alice herself has no
        // roles.
        current = userWith(new TestRole(false, false, false, GRANTS));
        SecuredForm form = call(() -> {
            SecuredForm f = new SecuredForm();
            f.initialize(null, null);
            return f;
        });
        assertFalse(form.ok.isDisable());
        assertTrue(form.no.isDisable());
        assertTrue(form.self.isDisable());
        assertFalse(form.own.isDisable());
        assertTrue(form.admOnly.isDisable());
        assertFalse(CTX.isNodeDisable(form, form.ok));
        assertTrue(CTX.isNodeDisable(form, form.no));
    }

    @Test
    void adminFlagsAndOpenNodeModeEnableNodesInTheAspectAndInIsNodeDisable() throws Exception {
        connect();
        // Admin flags grant nothing from the empty item set. isAdmin enables adm, isSuperAdmin
        // enables sup, and isMegaAdmin enables both. Only open-node mode enables every button, no
        // included.
        Object[][] cases = {
            // role, open-node mode, enabled buttons among ok, no, adm, sup
            {new TestRole(true, false, false, Set.of()), false, "adm"},
            {new TestRole(false, true, false, Set.of()), false, "sup"},
            {new TestRole(false, false, true, Set.of()), false, "adm sup"},
            {new TestRole(false, false, false, Set.of()), true, "ok no adm sup"},
        };
        for (Object[] c : cases) {
            current = userWith((Role) c[0]);
            CTX.setOpenNodeMode((Boolean) c[1]);
            SecuredForm form = call(() -> {
                SecuredForm f = new SecuredForm();
                f.initialize(null, null);
                return f;
            });
            for (Button b : List.of(form.ok, form.no, form.adm, form.sup)) {
                // A button must be disabled exactly when its id is missing from the row's
                // space-separated list; in row one, ok, no and sup are disabled.
                boolean disabled = !List.of(((String) c[2]).split(" ")).contains(b.getId());
                assertEquals(disabled, b.isDisable(), "aspect " + c[0] + " " + b.getId());
                // isNodeDisable must agree with the state the aspect left on the button.
                assertEquals(disabled, CTX.isNodeDisable(form, b), "isNodeDisable " + c[0] + " " + b.getId());
            }
        }
    }

    @Test
    void initLeavesExcludedActionsOut() {
        // skip is listed in @Secure's excludeItems, so init keeps (G, ok) but not (G, skip).
        assertTrue(CTX.getSecureItems().contains(new SecureItem("G", "ok")));
        assertFalse(CTX.getSecureItems().contains(new SecureItem("G", "skip")));
    }
}
