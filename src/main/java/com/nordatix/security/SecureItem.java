/*
 * Immutable pair of group and action strings. Equality and hash both use the two strings, so items
 * can be matched in sets.
 */
package com.nordatix.security;

import java.util.Objects;

/**
 * A secured action: the group of its @Secure class and the action of its @SecureNode field.
 */
public class SecureItem {

    private final String actionGroup;
    private final String action;

    public SecureItem(String actionGroup, String action) {
        this.actionGroup = actionGroup;
        this.action = action;
    }

    public String getActionGroup() {
        return actionGroup;
    }

    public String getAction() {
        return action;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SecureItem)) {
            return false;
        }
        SecureItem other = (SecureItem) o;
        // Objects.equals keeps a null group or action from throwing and lets two nulls match.
        return Objects.equals(actionGroup, other.actionGroup) && Objects.equals(action, other.action);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same two fields as equals, so equal items always get equal
        // hashes.
        return Objects.hash(actionGroup, action);
    }

    @Override
    public String toString() {
        // Prints, for example, "Articles / Action valider".
        return actionGroup + " / " + action;
    }
}
