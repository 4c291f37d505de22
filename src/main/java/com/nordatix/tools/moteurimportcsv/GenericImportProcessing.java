/*
 * Contract for handling a list of objects of type T in one call.
 */
package com.nordatix.tools.moteurimportcsv;

import java.util.List;

public interface GenericImportProcessing<T> {
    public void importData(List<T> objectList);
}
