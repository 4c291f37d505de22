package com.nordatix.common.service;

import java.util.List;

/**
 * Validates one object against a source value; implemented by the program that uses the dialogs.
 */
public interface GenericSelfEditValidationService<T, U> {

    T validate(T element, U source) throws Exception;
}
