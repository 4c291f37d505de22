package com.nordatix.common.service;

import java.util.List;

/**
 * Rejects one object; implemented by the program that uses the dialogs.
 */
public interface GenericRejectionService<T> {

    T reject(T element, Class<?> clazz) throws Exception;
}
