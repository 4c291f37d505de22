/*
 * Controller for an FXML login dialog. initialize wires the buttons and a show-password toggle. A
 * login click checks that both fields are filled, then verifies the credentials on a daemon thread
 * through a JavaFX Task whose result is null on success or else the error text to display. Success
 * sets connect and hides the window; cancel clears connect, notifies the login service and hides
 * the window, so callers read isConnect once the dialog is gone. The skin option is applied only
 * if the service is set before initialize runs, and the login and cancel actions need it set by
 * the time they are clicked.
 */
package com.nordatix.security.controller;

import com.zallefen.security.util.password.skin.VisiblePasswordFieldSkin;
import com.nordatix.components.customdialogs.AlertMessageUtil;
import com.nordatix.components.customdialogs.LoadinIndicatorDialogUtil;
import com.nordatix.components.dialogs.NotificationDialog;
import com.nordatix.components.dialogs.NotificationType;
import com.nordatix.security.LoginService;
import com.nordatix.security.SecurityConfigurationContext;
import com.nordatix.security.User;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

public class LoginFormController implements Initializable {

    /**
     * Offset of the mouse press inside the scene, recorded by mousePressedTitleBar so that a drag
     * keeps the window at the same offset under the cursor.
     */
    private double x, y;

    @FXML
    private Parent loginContainer;

    @FXML
    private Button loginBtn;

    @FXML
    private Button cancelBtn;

    @FXML
    private TextField usernameTextField;

    @FXML
    private PasswordField pwdField;

    @FXML
    private TextField clearPwd;

    @FXML
    private ImageView eye;

    private LoginService loginService;

    /**
     * True only after a successful login; cleared by disconnect and by cancel.
     */
    private boolean connect = false;

    /**
     * Tracks whether the clear-text field is currently shown; flipped by each press on the eye
     * icon.
     */
    private boolean showPassword = false;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // loginService is usually still null here when it is set after FXML loading, in which case
        // the default skin stays.
        if (loginService != null && loginService.withPasswordSkin()) {
            pwdField.setSkin(new VisiblePasswordFieldSkin(pwdField));
        }

        if (clearPwd != null && pwdField != null) {
            // Keeps the masked and clear fields holding the same text, so the user can type in
            // either one while the login always reads pwdField.
            pwdField.textProperty().bindBidirectional(clearPwd.textProperty());
            if (eye != null) {
                eye.addEventHandler(MouseEvent.MOUSE_PRESSED, new EventHandler<MouseEvent>() {
                    @Override
                    public void handle(MouseEvent event) {
                        if (showPassword == false) {
                            clearPwd.setVisible(true);
                            showPassword = true;
                        } else {
                            clearPwd.setVisible(false);
                            showPassword = false;
                        }
                        // Consumed so that the press does not reach parent nodes such as a
                        // draggable title bar.
                        event.consume();
                    }
                });
            }
        }

        if (loginBtn != null) {
            loginBtn.setOnAction((event) -> {
                loginAction(event);
            });
            // As the default button, Enter in either field triggers the login.
            loginBtn.setDefaultButton(true);
        }

        if (cancelBtn != null) {
            cancelBtn.setOnAction((event) -> {
                cancelAction(event);
            });
        }

    }

    private void loginAction(final ActionEvent event) {
        if (loginService != null) {
            // A null or empty name or password starts no task; the else branch only shows an error
            // notification.
            if (usernameTextField.getText() != null && !usernameTextField.getText().isEmpty()
                    && pwdField.getText() != null && !pwdField.getText().isEmpty()) {

                // Read here on the FX thread, so the task checks and reports the name submitted.
                final String username = usernameTextField.getText();
                // call() runs off the FX thread and returns null for success or the message to
                // show; each failure path also records loginFailed with the service.
                final Task<String> task = new Task<String>() {
                    @Override
                    protected String call() throws Exception {
                        final User user = loginService.findByUserName(username);
                        final String password = pwdField.getText();
                        String errorMessage = null;
                        if (user != null) {
                            if (SecurityConfigurationContext.getContext().verifyPassword(password, user.getPassword())) {
                                // A matching password still fails when isAuthorized returns a
                                // message, and only a null result records loginSuccess.
                                errorMessage = user.isAuthorized();
                                if (errorMessage == null) {
                                    loginService.loginSuccess(username);
                                } else {
                                    loginService.loginFailed(username);
                                }
                            } else {
                                loginService.loginFailed(username);
                                errorMessage = user.getFailedMessage(username);
                            }
                        } else {
                            loginService.loginFailed(username);
                            errorMessage = "Identififiants de connexion érronés";
                        }
                        return errorMessage;
                    }
                };
                // These handlers run on the FX thread; the loading indicator is shown while the
                // task runs and hidden in each outcome.
                task.setOnRunning((e) -> {
                    LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().show();
                });

                task.setOnFailed((e) -> {
                    LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
                    // Reached when call() throws, for example from the service; connect stays
                    // unchanged and the dialog stays open.
                    AlertMessageUtil.showAlertException(task.getException(), "Une exception s'est produite pendant l'enregistrement des données", "Erreur");
                });
                task.setOnSucceeded((e) -> {
                    LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
                    if (task.getValue() == null) {
                        // Set before hiding, so a caller that resumes when the window hides
                        // already sees isConnect true.
                        connect = true;
                        closeDialog(event);
                    } else {
                        LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
                        final Node source = (Node) event.getSource();
                        final Stage parentStage = ((Stage) source.getScene().getWindow());
                        final NotificationDialog notificationDialog = new NotificationDialog(task.getValue(), NotificationType.ERROR, parentStage);
                        notificationDialog.showNotification();
                    }
                });
                Thread thread = new Thread(task);
                // A daemon thread does not keep the JVM alive if the application exits during a
                // check.
                thread.setDaemon(true);
                thread.start();
            } else {
                LoadinIndicatorDialogUtil.getLoadingIndicatorDialog().hide();
                final Node source = (Node) event.getSource();
                final Stage parentStage = ((Stage) source.getScene().getWindow());
                final NotificationDialog notificationDialog = new NotificationDialog("Le nom d'utilisateur et le mot de passe ne doivent pas être vides", NotificationType.ERROR, parentStage);
                notificationDialog.showNotification();
            }
        }
    }

    /**
     * Resets only the local flag; the login service is not called.
     */
    public void disconnect() {
        connect = false;
    }

    private void cancelAction(final ActionEvent event) {
        connect = false;
        // Requires a login service to have been set.
        loginService.afterSetCloseCall();
        closeDialog(event);
    }

    public void setLoginService(LoginService loginService) {
        this.loginService = loginService;
    }

    public boolean isConnect() {
        return connect;
    }

    @FXML
    public void closeDialog(final ActionEvent event) {
        final Node source = (Node) event.getSource();
        final Stage stage = (Stage) source.getScene().getWindow();
        // Hides the stage instead of closing it, so the same stage can be shown again.
        stage.hide();
    }

    @FXML
    public void mouseDraggedTitleBar(final MouseEvent event) {
        // New position is the cursor's screen position minus the press offset: pressed at scene
        // (40, 10) and dragged to screen (540, 310), the window moves to (500, 300).
        final Stage currentStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        currentStage.setX(event.getScreenX() - x);
        currentStage.setY(event.getScreenY() - y);
    }

    @FXML
    public void mousePressedTitleBar(final MouseEvent event) {
        x = event.getSceneX();
        y = event.getSceneY();
    }

}
