package com.nordatix.common.service;

import java.util.List;

/**
 * Validates a batch of objects against a source value; implemented by the program that uses the dialogs.
 */
public interface GenericSelfValidationService<T, U> {

    void validateAll(List<T> elements, U source) throws Exception;
}
