package com.nordatix.common.abstracts;

/**
 * Main window controller of a program; the list dialogs only use its name for their logger.
 */
public abstract class AbstractMainDialogController {
}
