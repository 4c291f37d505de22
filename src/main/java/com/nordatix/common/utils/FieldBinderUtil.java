/*
 * Writes a value into one named property of an object by calling its JavaBeans setter, found by
 * reflection on the object's runtime class. The write happens only when a field of that name is
 * declared on that class itself and its declared type equals the given class exactly. Reflection
 * and introspection failures are logged, and the call returns normally.
 */
package com.nordatix.common.utils;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FieldBinderUtil {

    private FieldBinderUtil() {
    }

    /**
     * Set a field with a value
     *
     * @param objectToSet
     * @param fieldName
     * @param value
     * @param parentClazz
     */
    public static void setFieldWithValue(Object objectToSet, String fieldName, Object value, Class<?> parentClazz) {
        if (objectToSet != null) {
            Class<?> clazz = objectToSet.getClass();
            // Only fields declared on the runtime class are searched, so a property held by a
            // superclass is never set, and a null objectToSet does nothing.
            for (Field field : clazz.getDeclaredFields()) {
                if (field.getName().equals(fieldName)) {
                    field.setAccessible(true);
                    // The match is exact: a field declared as Number is skipped when parentClazz
                    // is Integer.
                    if (field.getType().equals(parentClazz)) {
                        try {
                            try {
                                field.setAccessible(true);
                                // Needs a bean-convention getter and setter for fieldName; without
                                // them an IntrospectionException is raised and logged below.
                                PropertyDescriptor pd = new PropertyDescriptor(fieldName, clazz);
                                Method setter = pd.getWriteMethod();
                                // A primitive type cannot cast its boxed value; invoke unboxes it.
                                Object val = field.getType().isPrimitive() ? value : field.getType().cast(value);
                                setter.invoke(objectToSet, val);
                            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                                Logger.getLogger(FieldBinderUtil.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        } catch (IntrospectionException ex) {
                            Logger.getLogger(FieldBinderUtil.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }
        }
    }
}
