package com.nordatix.common.service;

import java.util.List;

/**
 * Validates a batch of objects; implemented by the program that uses the dialogs.
 */
public interface GenericValidationService<T> {

    void validateAll(List<T> elements, Class<?> clazz) throws Exception;
}
