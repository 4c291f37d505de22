/*
 * Contract for a connected user: name, password, roles, isAuthorized text and a default
 * login-failure message.
 */
package com.nordatix.security;

import java.util.List;

/**
 * Interface permettant de définir un utilisateur
 */
public interface User {
    String getUserName();
    String getPassword();
    String isAuthorized();
    List<Role> getRoles();
    default String getFailedMessage(String username) {
        return "Identififiants de connexion érronés";
    };
}
