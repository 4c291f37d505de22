package com.zallefen.security.util.password.skin;

import javafx.scene.control.PasswordField;
import javafx.scene.control.skin.TextFieldSkin;

/**
 * Skin of a PasswordField that shows the password in clear.
 */
public class VisiblePasswordFieldSkin extends TextFieldSkin {

    public VisiblePasswordFieldSkin(PasswordField passwordField) {
        super(passwordField);
    }

    @Override
    protected String maskText(String txt) {
        return txt;
    }
}
