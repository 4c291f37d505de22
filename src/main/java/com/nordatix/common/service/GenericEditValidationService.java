package com.nordatix.common.service;

import java.util.List;

/**
 * Validates one object; implemented by the program that uses the dialogs.
 */
public interface GenericEditValidationService<T> {

    T validate(T element, Class<?> clazz) throws Exception;
}
