/*
 * Holds one static flag marking whether a notification dialog is open.
 */
package com.nordatix.components.context;

public class ComponentsContext {

    public static boolean notificationDialogIsShow = false;
}
