package com.nordatix.common.validationgroups;

/**
 * Validation group viewForm
 */
public interface ViewFormValidationGroup {
}
