/*
 * Base for the test classes, holding one button marked with SecureNode action "myField".
 */
package com.nordatix.security.test;

import com.nordatix.security.annotations.SecureNode;

import javafx.scene.control.Button;

public abstract class Abstract {
    
    @SecureNode(action = "myField")
    public Button field;

    public abstract void hello();
}
