package com.nordatix.common.service;

import java.util.List;

/**
 * Rejects one object against a source value; implemented by the program that uses the dialogs.
 */
public interface GenericSelfRejectionService<T, U> {

    T reject(T element, U source) throws Exception;
}
