/*
 * Holds one user, built at construction with a hashed password and a single role. It finds that
 * user by exact name and records it as the authenticated user once login succeeds.
 */
package com.nordatix.exemple;

import com.nordatix.security.LoginService;
import com.nordatix.security.Role;
import com.nordatix.security.SecureItem;
import com.nordatix.security.SecurityConfigurationContext;
import com.nordatix.security.User;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;
import java.util.Set;

/**
 * One in-memory user whose role may validate and reject articles, but not print them.
 */
public class ExempleLoginService implements LoginService {

    private final User utilisateur;
    private User connecte;

    public ExempleLoginService(String userName, String password) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Only the hash from the security context is kept, and getPassword returns it rather than
        // the clear password.
        String hash = SecurityConfigurationContext.getContext().encryptPassword(password);
        Role gestionnaire = new Role() {
            public boolean isAdmin() {
                return false;
            }

            public boolean isSuperAdmin() {
                return false;
            }

            public String getRoleName() {
                return "Gestionnaire";
            }

            public Set<SecureItem> getSecureItems() {
                // Each pair is matched by group and action string in SecureItem.equals, so both
                // must be spelled exactly as on the list controller and its secured nodes.
                return Set.of(new SecureItem("Articles", "Action valider"), new SecureItem("Articles", "Action rejeter"));
            }
        };
        this.utilisateur = new User() {
            public String getUserName() {
                return userName;
            }

            public String getPassword() {
                return hash;
            }

            public String isAuthorized() {
                return null;
            }

            public List<Role> getRoles() {
                return List.of(gestionnaire);
            }
        };
    }

    @Override
    public User findByUserName(String username) {
        return utilisateur.getUserName().equals(username) ? utilisateur : null;
    }

    @Override
    public void loginSuccess(String username) {
        // The name is not checked here: whichever name succeeded, the one user becomes the
        // authenticated one. getAuthenticateUser returns null before this runs.
        connecte = utilisateur;
    }

    @Override
    public User getAuthenticateUser() {
        return connecte;
    }
}
