/*
 * Has no members, and the private constructor stops instantiation.
 */
package com.nordatix.common.utils;

public class FileUtil {

    private FileUtil() {
    }
}
