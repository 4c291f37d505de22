package com.nordatix.common.validationgroups;

/**
 * Validation group viewCancelForm
 */
public interface ViewCanelFormValidationGroup {
}
