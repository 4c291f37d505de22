/*
 * Notification kinds; each selects an icon and confirm-button style class.
 */
package com.nordatix.components.dialogs;

public enum NotificationType {
    ERROR,INFO,SUCCESS,WARNING;
}
