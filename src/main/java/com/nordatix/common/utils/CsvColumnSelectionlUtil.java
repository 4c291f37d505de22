package com.nordatix.common.utils;

import com.nordatix.tools.moteurimportcsv.annotations.CsvColumn;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the @CsvColumn fields of a class for the CSV import.
 */
public class CsvColumnSelectionlUtil {

    private CsvColumnSelectionlUtil() {
    }

    /**
     * Label (the annotation's name) to field name, in declaration order.
     */
    public static Map<String, String> getCsvLabelsFromClass(Class<?> clazz) {
        Map<String, String> labels = new LinkedHashMap<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(CsvColumn.class)) {
                labels.put(field.getAnnotation(CsvColumn.class).name(), field.getName());
            }
        }
        return labels;
    }
}
