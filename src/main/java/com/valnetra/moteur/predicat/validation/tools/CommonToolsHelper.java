package com.valnetra.moteur.predicat.validation.tools;

import com.valnetra.moteur.predicat.validation.ifaces.Invoke;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Static reflection and conversion helpers. Beans and Maps are handled alike, with a Map carrying
 * its type name under CLASS_NAME_KEY.
 */
public class CommonToolsHelper
{
    /**
     * Map key holding the class name of the object a Map stands for. convertObjectToMap writes it
     * and isInstanceOf reads it.
     */
    public static final String CLASS_NAME_KEY = "className";

    /**
     * Map key of a parent type name, tested by isInstanceOf only when CLASS_NAME_KEY is also
     * present.
     */
    public static final String PARENT_CLASS_NAME_KEY = "parentClassName";

    public static int getPourcentage(double valeurCourante, double tailleTotale)
    {
        int pourcentage = 0;
        // Math.round rounds half up. For 25 out of 200: 12.5 becomes 13.
        pourcentage = new BigDecimal(Math.round((valeurCourante / tailleTotale) * 100)).intValue();
        return pourcentage;
    }

    public static String formaterDate(String formatDate, Date date)
    {
        if (date != null)
        {
            // A new formatter on each call means no SimpleDateFormat instance is shared between
            // threads. A null date gives an empty string.
            SimpleDateFormat format = new SimpleDateFormat(formatDate);
            return format.format(date);
        }
        return "";
    }

    public static Date getStringToDate(String formatSource, String date)
    {
        // The parser is lenient by default, so out-of-range fields roll over instead of failing.
        SimpleDateFormat valeur = new SimpleDateFormat(formatSource);
        try
        {
            // A parse failure, or a null string, is printed and gives null.
            return valeur.parse(date);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Ajoute le nombre de jours
     */
    public static Date addDay(Date date, int nbreJour)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar carries month and year boundaries. A negative count moves back.
        cal.add(Calendar.DATE, nbreJour);
        Date modifiedDate = cal.getTime();
        return modifiedDate;
    }

    public static long getRandomDoubleBetweenRange(double min, double max)
    {
        // Math.random() is in [0, 1), so the value lies in [min, max + 1) and truncation to long
        // gives an integer from min to max. For 100000 and 999999 it always has 6 digits.
        return new BigDecimal(Math.random() * (max - min + 1) + min).longValue();
    }

    public synchronized static Long genererValeurAleatoire()
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String nombre = format.format(new Date()) + String.valueOf(getRandomDoubleBetweenRange(100000, 999999));
        // 14 timestamp digits plus 6 random digits give 20 characters; keeping the first 18 leaves
        // 4 random digits, and 18 digits always fit in a long, whose maximum has 19.
        nombre = nombre.substring(0, 18);
        return Long.valueOf(nombre);
    }

    public static void writeToFile(String pathFile, String texte)
    {
        File file;
        try
        {
            file = new File(pathFile);
            // FileWriter replaces any existing content and uses the platform default charset. IO
            // errors are printed and swallowed.
            FileWriter ffw = new FileWriter(file);
            if (!file.exists())
            {
                file.createNewFile();
            }
            ffw.write(texte);
            ffw.close();
        } catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    public static String[] listToArrayOfString(List<String> liste)
    {
        // Null elements are kept as null. A null list throws.
        String[] tab = new String[liste.size()];
        for (int i = 0; i < liste.size(); i++)
        {
            tab[i] = liste.get(i);
        }
        return tab;
    }

    public static String[] exporterTabOperationItemToExcelGenerationEntete()
    {
        // The insertion order is the column order of the export header; there are 52 columns.
        List<String> colonnesFinales = new ArrayList<String>();
        colonnesFinales.add("numero Enregistrement");
        colonnesFinales.add("code Systeme");
        colonnesFinales.add("code Type Operation");
        colonnesFinales.add("code Sens");
        colonnesFinales.add("code Reference");
        colonnesFinales.add("code Rib Donneur Ordre");
        colonnesFinales.add("donneur Ordre");
        colonnesFinales.add("code Pays Emetteur");
        colonnesFinales.add("numero Compte Reglement Emetteur Sygma");
        colonnesFinales.add("code Banque Emetteur");
        colonnesFinales.add("code Bic Emetteur Sygma");
        colonnesFinales.add("code Pays Destinataire");
        colonnesFinales.add("numero Compte Reglement Destinatiare Sygma");
        colonnesFinales.add("code Banque Destinataire");
        colonnesFinales.add("code Bic Destinataire Sygma");
        colonnesFinales.add("nom Beneficiaire Final");
        colonnesFinales.add("code Rib Beneficiaire Final");
        colonnesFinales.add("code Devise");
        colonnesFinales.add("montant");
        colonnesFinales.add("date Generation");
        colonnesFinales.add("date Presentation");
        colonnesFinales.add("numero Operation");
        colonnesFinales.add("numero Remise");
        colonnesFinales.add("code Valeur");
        colonnesFinales.add("code Enregistrement");
        colonnesFinales.add("code Priorite Sygma");
        colonnesFinales.add("code TypeMessage Sygma");
        colonnesFinales.add("code Type Transaction Sygma");
        colonnesFinales.add("motif");
        colonnesFinales.add("numero Bon Virement");
        colonnesFinales.add("information Destinataire");
        colonnesFinales.add("date Echeance Prelevement");
        colonnesFinales.add("code Emetteur Prelevement");
        colonnesFinales.add("code Autorisation Prelevement");
        colonnesFinales.add("date Emission Cheque");
        colonnesFinales.add("date Reglement");
        colonnesFinales.add("code Detail Frais Sygma");
        colonnesFinales.add("type message");
        colonnesFinales.add("code Reference Connexe Sygma");
        colonnesFinales.add("code Motif Rejet");
        colonnesFinales.add("motif Rejet Reglementaire");
        colonnesFinales.add("code Bic Sous Emetteur Sygma");
        colonnesFinales.add("code Bic Sous Destinataire Sygma");
        colonnesFinales.add("code Bic Agence Reservation Sygma");
        colonnesFinales.add("date Arrivee Serveur Distant Sygma");
        colonnesFinales.add("date Locale Sygma");
        colonnesFinales.add("numero Session Sygma");
        colonnesFinales.add("numero Sequence Sygma");
        colonnesFinales.add("code Emetteur Sygma");
        colonnesFinales.add("code Destinataire Sygma");
        colonnesFinales.add("numero Compte Reglement Sous Emetteur Sygma");
        colonnesFinales.add("numero Compte Reglement Sous Destinataire Sygma");

        return listToArrayOfString(colonnesFinales);

    }

    /**
     * Returns a list of all fields declared in the object class or its
     * superclasses annotated with the given annotation.
     * 
     * @param object
     *            The object to be inspected
     * @param annotationClass
     *            The annotation to be checked
     * @return {@link List} list of fields annotated with the given annotation
     *         in all class hierarchy chain, null if no field is annotated
     */
    @SuppressWarnings("rawtypes")
    public static List<Field> getAllAnnotedFields(Object object, Class<? extends Annotation> annotationClass)
    {
        List<Field> fieldList = null;
        List<Field> annotedFieldList = new ArrayList<Field>();
        List<Field> returnValue = null;

        fieldList = getAllFields(object);
        if (fieldList != null)
        {
            for (Field field : fieldList)
            {
                if (field.isAnnotationPresent(annotationClass))
                {
                    annotedFieldList.add(field);
                }
            }
        }
        // Returns null rather than an empty list when no field carries the annotation. The object
        // must not be null.
        returnValue = (annotedFieldList == null || annotedFieldList.isEmpty()) ? null : annotedFieldList;
        return returnValue;
    }

    /**
     * Returns a list of all methods declared in the object class or its
     * superclasses annoted with the given annotation class.
     * 
     * @param object
     *            The object to be inspected
     * @param annotationClass
     *            The annotation
     * @return {@link List} List of Method annoted in all the object class
     *         hierarchy, null if the annotation class or the object is null or
     *         if no method is annotated
     */
    @SuppressWarnings("rawtypes")
    public static List<Method> getAllAnnotedMethods(Object object, Class<? extends Annotation> annotationClass)
    {
        if (object == null || annotationClass == null)
        {
            return null;
        }
        List<Method> annotedMethods = new ArrayList<Method>();
        List<Method> methodList = getAllMethods(object);
        List<Method> returnValue = null;
        if (methodList != null)
        {
            for (Method method : methodList)
            {
                if (method.isAnnotationPresent(annotationClass))
                {
                    annotedMethods.add(method);
                }
            }
        }
        // Returns null rather than an empty list when no method carries the annotation.
        returnValue = (annotedMethods == null || annotedMethods.isEmpty()) ? null : annotedMethods;
        return returnValue;
    }

    /**
     * Set the Object value to the field given as argument
     * 
     * @param object
     *            The object to be inspected
     * @param field
     *            The field
     * @param value
     *            The value to set, it must be instance of the field type
     */
    public static void setValue(Object object, Field field, Object value)
    {
        try
        {
            // Non-null values that are not instances of the declared field type (its wrapper for a
            // primitive field) are dropped silently.
            if (object == null || field == null || (value != null && !MethodType.methodType(field.getType()).wrap().returnType().isInstance(value)))
            {
                return;
            }
            // A matching setter takes precedence over a direct field write.
            Method method = getSetter(object, field);
            if (method != null)
            {
                method.invoke(object, value);
                return;
            }
            // Without a setter, only public, non-final fields are written. Accessibility is never
            // overridden, so private fields without a setter stay unchanged.
            if (!Modifier.isPublic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()))
            {
                return;
            }

            field.set(object, value);

        } catch (Exception e)
        {
            // Any reflection failure is printed and swallowed, so the caller cannot tell whether
            // the value was set.
            e.printStackTrace();
        }
    }

    /**
     * Set the Object value to the field whose name is given as argument
     * 
     * @param object
     *            The object to be inspected
     * @param fieldName
     *            The field name
     * @param value
     *            The value to set, it must be instance of the field type
     */
    public static void setValue(Object object, String fieldName, Object value)
    {
        if (object == null || fieldName == null || fieldName.trim().isEmpty())
        {
            return;
        }

        if (object instanceof Map)
        {
            ((Map<String, Object>) object).put(fieldName, value);
        }
        else
        {
            Field field = getFieldByName(object, fieldName);
            // When no field matches, the field is null and the call above returns without doing
            // anything.
            setValue(object, field, value);
        }
    }

    /**
     * Returns the field of this object class hierarchy identified by its name
     * 
     * @param object
     *            The object to be inspected
     * @param fieldName
     *            The field name
     * @return {@link Field} The corresponding field otherwise null
     */
    @SuppressWarnings("rawtypes")
    public static Field getFieldByName(Object object, String fieldName)
    {
        Field returnValue = null;
        List<Field> fields = getAllFields(object);
        if (fields != null)
        {
            for (Field fieldCursor : fields)
            {
                // There is no break, so the last match wins. Subclass fields are listed first, so
                // a superclass field with the same name, ignoring case, is the one returned.
                if (fieldCursor.getName().trim().equalsIgnoreCase(fieldName.trim()))
                {
                    returnValue = fieldCursor;
                }
            }
        }
        return returnValue;
    }

    /**
     * Returns true if the given map contains the key, or if a field of the
     * object class hierarchy has the given name
     * 
     * @param data
     *            The object to be inspected
     * @param fieldName
     *            The field name
     * @return true if the field exists, otherwise false
     */
    @SuppressWarnings("rawtypes")
    public static boolean isFieldExist(Object data, String fieldName)
    {
        boolean returnValue = false;

        if (data == null || fieldName == null || fieldName.trim().isEmpty())
        {
            return false;
        }

        if (data instanceof Map && ((Map) data).containsKey(fieldName.trim()))
        {
            return true;
        }
        List<Field> fields = getAllFields(data);
        if (fields != null)
        {
            for (Field fieldCursor : fields)
            {
                if (fieldCursor.getName().trim().equalsIgnoreCase(fieldName.trim()))
                {
                    return true;
                }
            }
        }
        return returnValue;
    }

    /**
     * Returns the getter method of the given field
     * 
     * @param object
     *            The object to be inspected
     * @param field
     *            The field name
     * @return {@link Method} The getter method, otherwise null
     */
    @SuppressWarnings("rawtypes")
    public static Method getGetter(Object object, Field field)
    {
        if (object == null || field == null)
        {
            return null;
        }
        List<Method> methods = getAllMethods(object);
        if (methods == null || methods.isEmpty())
        {
            return null;
        }
        String fieldName = field.getName();
        // The first letter is upper-cased, so field "montant" looks for getMontant or isMontant.
        // The "is" form is accepted for any field type.
        String suffixeName = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length());
        String getter = "get" + suffixeName;
        String istter = "is" + suffixeName;
        for (Method method : methods)
        {
            // The return type must name exactly the field's type, so an int field does not match
            // an Integer getter. Methods are scanned subclass first.
            if ((!method.getName().equals(getter) && !method.getName().equals(istter))
                    || (method.getParameterTypes() != null && method.getParameterTypes().length != 0)
                    || !method.getReturnType().getName().equals(field.getType().getName()))
            {
                continue;
            }
            return method;
        }

        return null;
    }

    /**
     * Returns the setter method of the given field
     * 
     * @param object
     *            The object to be inspected
     * @param field
     *            The field
     * @return {@link Method} The setter method, otherwise null
     */
    @SuppressWarnings("rawtypes")
    public static Method getSetter(Object object, Field field)
    {
        if (object == null || field == null)
        {
            return null;
        }
        List<Method> methods = getAllMethods(object);
        if (methods == null || methods.isEmpty())
        {
            return null;
        }

        String fieldName = field.getName();
        String suffixeName = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length());
        String setter = "set" + suffixeName;
        for (Method method : methods)
        {
            // The single parameter type must name exactly the field type; boxed and primitive
            // forms do not match.
            if (method.getName().equals(setter) && method.getParameterTypes() != null
                    && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0].getName().equals(field.getType().getName()))
            {
                return method;
            }
        }
        return null;
    }

    /**
     * Return the value of the field given as argument
     * 
     * @param object
     *            The object to be inspected
     * @param field
     *            The field
     * @return {@link Object} that contain the field value
     */
    @SuppressWarnings("rawtypes")
    public static Object getValue(Object object, Field field)
    {
        try
        {
            // Base values and collections are returned as they are, whatever field is passed.
            if (isBaseObject(object) || (object instanceof Collection) || (object != null && object.getClass().isArray()))
            {
                return object;
            }
            else if (object instanceof Map)
            {
                // A Map is read by the field's name, case-sensitively.
                return ((Map) object).get(field.getName());
            }
            else if (Modifier.isPublic(field.getModifiers()))
            {
                return field.get(object);
            }

            Method getter = getGetter(object, field);
            if (getter == null)
            {
                return null;
            }
            return getter.invoke(object);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Return the value of the field whose name is given as argument
     * 
     * @param object
     *            The object to be inspected
     * @param fieldName
     *            The field name
     * @return {@link Object} that contain the field value
     */
    @SuppressWarnings("rawtypes")
    public static Object getValue(Object object, String fieldName)
    {
        if (object == null || fieldName == null || fieldName.trim().isEmpty())
        {
            return null;
        }
        if (object instanceof Map)
        {
            return ((Map) object).get(fieldName);
        }
        else
        {
            Field field = getFieldByName(object, fieldName);
            return getValue(object, field);
        }
    }

    /**
     * Returns the invoke methods defined in the given object using the
     * {@link Invoke} annotation.
     * 
     * @param object
     *            The object to be inspected
     * @return {@link NavigableMap} A map containing pair <k,v> where k is the
     *         invoke sequence and v is the corresponding method
     */
    @SuppressWarnings("rawtypes")
    public static NavigableMap<Integer, Method> getInvokeMethods(Object object)
    {
        if (object == null)
        {
            return null;
        }
        List<Method> methods = null;
        NavigableMap<Integer, Method> methodsMap = new TreeMap<Integer, Method>();
        NavigableMap<Integer, Method> returnValue = null;
        try
        {
            methods = getAllAnnotedMethods(object, Invoke.class);
            Invoke invoke = null;
            int key = 0;
            for (Method method : methods)
            {
                invoke = method.getAnnotation(Invoke.class);
                key = invoke.sequence();
                if (methodsMap.containsKey(key))
                {

                }
                // TreeMap keeps the methods in ascending sequence order. When two methods share a
                // sequence, put replaces the earlier one. Methods are listed subclass first, so
                // the superclass method is the one kept.
                methodsMap.put(key, method);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Once object is non-null, the result is never null. It may be empty.
        returnValue = methodsMap;
        return returnValue;
    }

    /**
     * Returns a description of the object data
     * 
     * @param object
     *            The object to be inspected
     * @return {@link String} The object description
     */
    public static String toString(Object object, boolean... removeSpace)
    {
        List<Field> fieldList = null;
        Object fieldValue = null;
        String strMessage = null;
        String returnValue = null;

        if ((object == null || isBaseObject(object)))
        {
            strMessage = "'" + object + "'";
        }
        else if (object instanceof Collection)
        {
            strMessage = object.getClass().getSimpleName() + "::[";
            for (Object curObject : ((Collection) object))
            {
                // Collection elements are concatenated with no separator.
                strMessage += toString(curObject);
            }
            strMessage += "]\n";
        }
        else if (object.getClass().isArray())
        {
            strMessage = object.getClass().getSimpleName() + "::[";
            for (int i = 0; i < Array.getLength(object); i++)
            {
                Object curObject = Array.get(object, i);
                strMessage += "<" + i + ":" + toString(curObject) + "> ";
            }
            strMessage += "]\n";
        }
        else if (object instanceof Map)
        {
            strMessage = object.getClass().getSimpleName() + "::[";
            for (Object curObject : ((Map) object).entrySet())
            {
                strMessage += "<" + ((Map.Entry) curObject).getKey().toString() + ":"
                        + toString(((Map.Entry) curObject).getValue(), true) + ">\n";
            }
            strMessage += "]\n";
        }
        else if (object instanceof Class)
        {
            strMessage = "'" + ((Class) object).getName() + ".class'";
        }
        else if (object instanceof Field)
        {
            strMessage = "'" + ((Field) object).getName() + "'";
        }
        else
        {
            fieldList = getAllFields(object);
            if (fieldList != null)
            {
                // Only the presence of an argument counts, so passing false also drops the leading
                // newline. Map values are rendered with it.
                strMessage = (removeSpace != null && removeSpace.length != 0 ? "" : "\n");
                strMessage += object.getClass().getSimpleName() + "::{";
                for (Field field : fieldList)
                {
                    fieldValue = getValue(object, field);
                    strMessage += field.getName() + "=" + toString(fieldValue) + " ";
                }
                strMessage += "}";
            }
        }
        // A plain object with no fields at all yields null.
        returnValue = strMessage;
        return returnValue;
    }

    /**
     * Copy all fields of the given fromObject to the toObject, except those in
     * the excludeFieldNameList
     * 
     * @param fromObject
     *            The object from copy
     * @param toObject
     *            The object to copy
     * @param excludeFieldNameList
     *            The excluded fields name
     */
    public static void copyWithExcludeFields(Object fromObject, Object toObject, String... excludeFieldNameList)
            throws Exception
    {
        List<Field> fieldList = null;
        Map<String, Boolean> excludeFieldNamesMap = null;
        String fieldName = null;

        // toObject must be of fromObject's class or a subclass, otherwise a bare Exception is
        // thrown. A null fromObject fails with a NullPointerException.
        if (!fromObject.getClass().isInstance(toObject))
        {
            Exception e = new Exception();
            throw e;
        }
        excludeFieldNamesMap = new HashMap<String, Boolean>();
        if (excludeFieldNameList != null)
        {
            for (String excludeFieldName : excludeFieldNameList)
            {
                excludeFieldNamesMap.put(excludeFieldName, true);
            }
        }
        fieldList = getAllFields(fromObject);
        if (fieldList != null)
        {
            for (Field field : fieldList)
            {
                fieldName = field.getName();
                // Exclusion matches field names exactly and is case-sensitive.
                if (excludeFieldNamesMap.get(fieldName) == null)
                {
                    // Copying goes through getValue and setValue, so the setter and visibility
                    // rules above apply to each field.
                    setValue(toObject, field, getValue(fromObject, field));
                }
            }
        }
    }

    /**
     * Returns a list of all fields of the object class and its superclasses.
     * 
     * @param object
     *            The object to be inspected
     * @return {@link List} The list of all fields of the object class and its
     *         superclasses, null if there is no field declared in the object
     *         class or its superclasses.
     */
    @SuppressWarnings("rawtypes")
    private static List<Field> getAllFields(Object object)
    {
        List<Field> fieldList = new ArrayList<Field>();
        List<Field> returnValue = null;
        Class cursorClass = object.getClass();
        Field[] fieldsArray = null;

        // The walk stops at any class whose simple name is Object or Class, ignoring case. Fields
        // of that class and of its superclasses are left out.
        while ((!cursorClass.getSimpleName().equalsIgnoreCase("Object"))
                && (!cursorClass.getSimpleName().equalsIgnoreCase("Class")))
        {
            // Includes private and static fields of each class, with subclass fields before
            // superclass fields.
            fieldsArray = cursorClass.getDeclaredFields();

            if ((fieldsArray != null) && (fieldsArray.length > 0))
            {
                for (Field field : fieldsArray)
                {
                    fieldList.add(field);
                }
            }

            cursorClass = cursorClass.getSuperclass();
        }

        // Returns null, not an empty list, when no field is found, for example for a plain Object.
        // The object must not be null.
        returnValue = (fieldList == null || fieldList.isEmpty()) ? null : fieldList;
        return returnValue;
    }

    /**
     * Returns a list of all methods of the object class and its superclasses.
     * 
     * @param object
     *            The object to be inspected
     * @return {@link List} The list of methods of the object class and its
     *         superclasses, null if the object is null or has no method.
     */
    @SuppressWarnings("rawtypes")
    public static List<Method> getAllMethods(Object object)
    {
        if (object == null)
        {
            return null;
        }
        Class cursorClass = object.getClass();
        List<Method> methodList = new ArrayList<Method>();
        List<Method> returnValue = null;
        Method methodArray[] = null;

        while ((!cursorClass.getSimpleName().equalsIgnoreCase("Object"))
                && (!cursorClass.getSimpleName().equalsIgnoreCase("Class")))
        {
            // Includes private and static methods. An overridden method appears once per class
            // that declares it, subclass first.
            methodArray = cursorClass.getDeclaredMethods();

            if ((methodArray != null) && (methodArray.length > 0))
            {
                for (Method method : methodArray)
                {
                    methodList.add(method);
                }
            }

            cursorClass = cursorClass.getSuperclass();
        }

        // Returns null rather than an empty list when nothing is found.
        returnValue = (methodList == null || methodList.isEmpty()) ? null : methodList;
        return returnValue;
    }

    /**
     * Returns true if the given object is a primitive class instance, otherwise
     * false
     * 
     * @param object
     *            The object to be evaluated
     * @return {@link boolean} true if the given object is a primitive class
     *         instance, otherwise false
     */
    public static boolean isPrimitiveObject(Object object)
    {
        boolean returnValue = false;
        // Class.isInstance is false for the primitive class objects, so only the wrapper entries
        // can match an object.
        for (Class<?> cursorClass : getPrimitivesClasses())
        {
            if (cursorClass.isInstance(object))
            {
                returnValue = true;
            }
        }
        return returnValue;
    }

    /**
     * Returns true if the given class is a primitive class, otherwise false
     * 
     * @param type
     *            The class to be evaluated
     * @return {@link boolean} true if the given class is a primitive class,
     *         otherwise false
     */
    public static boolean isPrimitiveType(Class<?> type)
    {
        boolean returnValue = false;
        for (Class<?> cursorClass : getPrimitivesClasses())
        {
            // Compared by name, so int and Integer are distinct but both are listed.
            if (cursorClass.getName().equalsIgnoreCase(type.getName()))
            {
                returnValue = true;
            }
        }
        return returnValue;
    }

    /**
     * Returns true if the given object is a base class instance, otherwise
     * false
     * 
     * @param object
     *            The object to be evaluated
     * @return {@link boolean} true if the given object is a base class
     *         instance, otherwise false
     */
    public static boolean isBaseObject(Object object)
    {
        boolean returnValue = false;
        for (Class<?> cursorClass : getBasesClasses())
        {
            // A null object matches nothing and gives false. Number and Enum cover every subclass
            // and every enum instance.
            if (cursorClass.isInstance(object))
            {
                returnValue = true;
            }
        }
        return returnValue;
    }

    /**
     * Returns true if the given class is a base class, otherwise false
     * 
     * @param type
     *            The class to be evaluated
     * @return {@link boolean} true if the given class is a base class,
     *         otherwise false
     */
    public static boolean isBaseType(Class<?> type)
    {
        boolean returnValue = false;
        for (Class<?> cursorClass : getBasesClasses())
        {
            // Compared by exact name, so a Number subclass or a concrete enum type other than
            // those listed is not a base type here, unlike in isBaseObject.
            if (cursorClass.getName().equalsIgnoreCase(type.getName()))
            {
                returnValue = true;
            }
        }
        return returnValue;
    }

    /**
     * Returns a list of primitive classes
     * 
     * @return {@link List} The primitive classes
     */
    public static List<Class<?>> getPrimitivesClasses()
    {
        List<Class<?>> primitiveClassList = new ArrayList<Class<?>>();
        primitiveClassList.add(boolean.class);
        primitiveClassList.add(char.class);
        primitiveClassList.add(byte.class);
        primitiveClassList.add(short.class);
        primitiveClassList.add(int.class);
        primitiveClassList.add(long.class);
        primitiveClassList.add(float.class);
        primitiveClassList.add(double.class);
        primitiveClassList.add(Boolean.class);
        primitiveClassList.add(Character.class);
        primitiveClassList.add(Byte.class);
        primitiveClassList.add(Short.class);
        primitiveClassList.add(Integer.class);
        primitiveClassList.add(Long.class);
        primitiveClassList.add(Float.class);
        primitiveClassList.add(Double.class);
        return primitiveClassList;
    }

    /**
     * Returns a list of base classes
     * 
     * @return {@link List} The base classes
     */
    public static List<Class<?>> getBasesClasses()
    {
        List<Class<?>> basesClassesList = new ArrayList<Class<?>>();
        basesClassesList.addAll(getPrimitivesClasses());
        basesClassesList.add(String.class);
        basesClassesList.add(Number.class);
        basesClassesList.add(BigDecimal.class);
        basesClassesList.add(BigInteger.class);
        basesClassesList.add(Date.class);
        basesClassesList.add(Enum.class);
        return basesClassesList;
    }

    /**
     * Convert the object given as parameter if it's an object of String or
     * Number class to BigDecimal number, uses <code>object.toString()</code>
     * for conversion
     * 
     * @param object
     *            The object to evaluate to be converted
     * @return {@link Object} The same object as input if the object class is
     *         not convertible to BigDecimal otherwise return a BigDecimal object
     */
    public static Object convertIfStringToBigDecimal(Object object)
    {
        Object returnValue = object;

        try
        {
            if (object instanceof String || object instanceof Number)
            {
                // toString is used rather than the double value, so Double 0.1 becomes exactly 0.1
                // and "12.50" keeps scale 2. NaN and Infinity fail to parse and are returned
                // unchanged.
                returnValue = new BigDecimal(object.toString());
            }
        } catch (NumberFormatException e)
        {
            returnValue = object;
        }
        return returnValue;
    }

    /**
     * Build a new {@link Map} from the given collection and a field who will
     * play as the map key. If the collection is null or empty, empty
     * {@link Map} is return
     * 
     * @param collection
     *            The collection to convert
     * @param mapKey
     *            The field name to use as the map key
     * @return {@link Map} A map who contain <field.name, object>
     */
    public static <I extends Comparable<I>, T> NavigableMap<I, T> collectionToMap(Collection<T> collection,
            String mapKey)
    {
        TreeMap<I, T> treeMap = new TreeMap<I, T>();
        if (collection == null || collection.isEmpty())
        {
            // An empty map is returned here, whereas the index-based overload returns null.
            return treeMap;
        }

        for (T object : collection)
        {
            // A null key makes TreeMap.put throw. Objects with the same key keep only the last
            // one.
            I position = (I) getValue(object, mapKey);
            treeMap.put(position, object);
        }
        return treeMap;
    }

    /**
     * Build a new {@link Map} from the given collection with the index as map
     * key. If the collection is null or empty, null is returned
     * 
     * @param collection
     *            The collection to convert
     * @return {@link Map} A map who contain <index, object>
     */
    public static <T> NavigableMap<Integer, T> collectionToMap(Collection<T> collection)
    {
        if (collection == null || collection.isEmpty())
        {
            return null;
        }

        TreeMap<Integer, T> treeMap = new TreeMap<Integer, T>();
        Integer i = 0;
        for (T object : collection)
        {
            // Indexes start at 0 and follow the collection's iteration order.
            treeMap.put(i++, object);
        }
        return treeMap;
    }

    /**
     * Converts a collection of objects to a map-objectsCollection using
     * reflection
     * 
     * @param dataCollection
     *            the collection of objects to convert
     * @return A collection of map representing the data.
     */
    public static Collection<Map<String, Object>> convertObjectsToMaps(Collection<Object> dataCollection)
    {
        Collection<Map<String, Object>> dataCollectionMap = new LinkedList<Map<String, Object>>();
        if (dataCollection == null)
        {
            return null;
        }
        for (Object objectCursor : dataCollection)
        {
            // Null elements become null entries.
            dataCollectionMap.add(convertObjectToMap(objectCursor));
        }
        return dataCollectionMap;
    }

    /**
     * Converts an object to its map representation using reflection. This
     * method is recursive and deep in the object class hierarchy (fields can
     * contain objects ...)
     * 
     * @param object
     *            the object to convert
     * @return A map representing the object
     */
    public static Map<String, Object> convertObjectToMap(Object object)
    {
        // LinkedHashMap keeps fields in the order getAllFields lists them.
        Map<String, Object> dataMap = new LinkedHashMap<String, Object>();
        if (object == null)
        {
            return null;
        }
        List<Field> fields = getAllFields(object);
        if (fields != null)
        {
            for (Field field : fields)
            {
                // Base, enum, array and JDK-typed fields (String, List, Map...) are kept as they are;
                // a field of any other class holds a nested bean, converted in turn.
                if (isBaseType(field.getType()) || field.getType().isEnum() || field.getType().isArray()
                        || field.getType().getName().startsWith("java"))
                {
                    dataMap.put(field.getName(), getValue(object, field));
                }
                else
                {
                    dataMap.put(field.getName(), convertObjectToMap(getValue(object, field)));
                }
            }
        }
        // Added after the fields, so a field named className is overwritten. isInstanceOf and
        // getClassName read it back.
        dataMap.put(CLASS_NAME_KEY, object.getClass().getName());
        return dataMap;
    }

    /**
     * Returns true if the given object instance of the type whose name is in
     * entryTypeName, otherwise false
     * 
     * @param cursorObject
     *            The object to be evaluated
     * @param entryTypeName
     *            The class name whose class object will be used for checking
     * @return {@link boolean} true if the given object instance of the class
     *         whose name is entryTypeName, otherwise false
     */
    public static boolean isInstanceOf(Object cursorObject, String entryTypeName)
    {
        // The checks run in order: className entry, then parentClassName entry (only when
        // className is also present), then the exact runtime class name ignoring case, then a
        // class lookup.
        if (cursorObject instanceof Map && (((Map) cursorObject).get(CommonToolsHelper.CLASS_NAME_KEY) != null)
                && (((Map) cursorObject).get(CommonToolsHelper.CLASS_NAME_KEY).toString()
                        .equalsIgnoreCase(entryTypeName)))
        {
            return true;
        }

        else if (cursorObject instanceof Map && (((Map) cursorObject).get(CommonToolsHelper.CLASS_NAME_KEY) != null)
                && (((Map) cursorObject).get(CommonToolsHelper.PARENT_CLASS_NAME_KEY) != null)
                && (((Map) cursorObject).get(CommonToolsHelper.PARENT_CLASS_NAME_KEY).toString()
                        .equalsIgnoreCase(entryTypeName)))
        {
            return true;
        }

        else if (cursorObject.getClass().getName().equalsIgnoreCase(entryTypeName))
        {
            return true;
        }
        try
        {
            // The true argument loads and initializes the named class. An unknown name lands in
            // the catch and gives false.
            if (Class.forName(entryTypeName, true, Thread.currentThread().getContextClassLoader())
                    .isInstance(cursorObject))
            {
                return true;
            }
        }
        catch (Exception e)
        {
            return false;
        }
        return false;
    }

    /**
     * Returns class name of the given object
     * 
     * @return {@link String} the class name
     */
    public static String getClassName(Object object)
    {
        // For a Map, the className entry must be a String or absent. A non-Map object must not be
        // null.
        return object instanceof Map ? (String) ((Map) object).get(CommonToolsHelper.CLASS_NAME_KEY) : object
                .getClass().getName();
    }

    /**
     * Returns the enum value between the default and the given enum list whose
     * name is equals to the enumStr
     * 
     * @param <E>
     *            The enum type
     * @param enumType
     *            The Enum class to use
     * @param enumStr
     *            The string that represent the enum name
     * @param defaultEnum
     *            The value can be used as default
     * @return {@link E} the same enum as enumStr or default
     */
    public static <E extends Enum> E getEnumFromString(Class<E> enumType, String enumStr, E defaultEnum)
    {
        try
        {
            // Matching is exact and case-sensitive. An unknown name, or a null name or type,
            // returns the default.
            return (E) Enum.valueOf(enumType, enumStr);
        }
        catch (Exception e)
        {
            return defaultEnum;
        }
    }

    /**
     * Returns the enum value of the given enum list whose name is equals to
     * the enumStr, otherwise null
     * 
     * @param <E>
     *            The enum type
     * @param enumType
     *            The Enum class to use
     * @param enumStr
     *            The string that represent the enum name
     * @return {@link E} the same enum as enumStr or null
     */
    public static <E extends Enum> E getEnumFromString(Class<E> enumType, String enumStr)
    {
        return getEnumFromString(enumType, enumStr, null);
    }

    /**
     * Returns an integer object of the given string that represent an integer
     * 
     * @param defaultInteger
     *            The default integer
     * @return {@link Integer} object corresponding to the string
     */
    public static Integer getIntegerFromString(String integerStr, Integer defaultInteger)
    {
        try
        {
            if (isEmptyString(integerStr))
            {
                return defaultInteger;
            }
            // Integer.valueOf does not trim, so " 12" throws and returns the default. Values
            // beyond the int range, such as "2147483648", also return the default.
            Integer result = Integer.valueOf(integerStr);
            return result;
        }
        catch (Exception e)
        {
            return defaultInteger;
        }
    }

    /**
     * Returns an integer object of the given string that represent an integer.
     * If the object cannot be created 0 will be returned
     * 
     * @return {@link Integer} object corresponding to the string
     */
    public static Integer getIntegerFromString(String integerStr)
    {
        return getIntegerFromString(integerStr, 0);
    }

    /**
     * Returns a boolean from the given string, the string shall be the
     * representation of the boolean as defined by {@link Boolean#valueOf(String)}, 
     * (runtime object toString(false) and toString(true)).
     * 
     * @param booleanStr - The string containing the boolean value
     * @param defaultBoolean - The boolean to be returned as default when an error occurs
     * @return {@link Boolean} boolean object corresponding to the string or the given defaultBoolean
     * @see {@link Boolean#valueOf(String)}
     */
    public static Boolean getBooleanFromString(String booleanStr, Boolean defaultBoolean)
    {
        try
        {
            if (isEmptyString(booleanStr))
            {
                return defaultBoolean;
            }
            Boolean result = Boolean.valueOf(booleanStr);
            // Boolean.valueOf yields true only for "true" in any case and false for everything
            // else. This round trip sends other text such as "yes" or "1" to the default instead
            // of false. " false " passes because both sides are trimmed. " true " does not,
            // because valueOf does not trim and yields false.
            if (!result.toString().trim().equalsIgnoreCase(booleanStr.trim()))
            {
                return defaultBoolean;
            }
            return result;
        }
        catch (Exception e)
        {
            return defaultBoolean;
        }
    }

    /**
     * Returns a boolean from the given string, the string shall be the
     * representation of the boolean as defined by {@link Boolean#valueOf(String)}
     * (runtime object toString() functions).
     * 
     * @param booleanStr - The string containing the boolean value
     * @return {@link Boolean} boolean object corresponding to the string
     */
    public static Boolean getBooleanFromString(String booleanStr)
    {
        return getBooleanFromString(booleanStr, null);
    }

    /**
     * Returns value if not empty string, otherwise returns defaultValue
     * 
     * @param value
     *            The string whose value to validate
     * @param defaultValue
     *            The default value to return if the value to validate is null
     *            or empty
     * @return defaultValue if the value is null or empty, otherwise value
     */
    public static String getStringValue(String value, String defaultValue)
    {
        if (isEmptyString(value))
        {
            return defaultValue;
        }
        return value;
    }

    /**
     * Returns value if not null, otherwise returns defaultValue
     * 
     * @return defaultValue if the value is null, otherwise value
     */
    public static <E extends Enum> E getEnumValue(E value, E defaultValue)
    {
        return value == null ? defaultValue : value;
    }

    /**
     * Assert if the string is null or empty
     * 
     * @param str
     *            The string to check
     * @return true if the string is null or empty, otherwise false
     */
    public static Boolean isEmptyString(String str)
    {
        // Whitespace-only strings count as empty.
        return (str == null || str.trim().isEmpty()) ? true : false;
    }

    /**
     * Returns the value as instance of the given class, otherwise returns null
     * 
     * @param value
     *            The value to cast
     * @param type
     *            The type to check
     * @return The value if it's instance of the given class, otherwise null
     */
    public static <T> T getValueIfTypeMatch(Object value, Class<T> type)
    {
        return getValueIfTypeMatch(value, type, null);
    }

    /**
     * Returns the value as instance of the given class, otherwise returns
     * defaultValue
     * 
     * @param value
     *            The value to cast
     * @param type
     *            The type to check
     * @param defaultValue
     *            The value returned when the value does not match the type
     * @return The value if it's instance of the given class, otherwise
     *         defaultValue
     */
    public static <T> T getValueIfTypeMatch(Object value, Class<T> type, T defaultValue)
    {
        // A null value gives the default even when the type is given.
        if (value == null || type == null)
        {
            return defaultValue;
        }
        if (!type.isInstance(value))
        {
            return defaultValue;
        }
        @SuppressWarnings("unchecked")
        T entry = (T) value;
        return entry;
    }

    @SuppressWarnings("rawtypes")
    public static Integer sumInnerCollectionSize(Collection<?> payload)
    {
        int size = 0;
        if (payload == null || payload.isEmpty())
        {
            return 0;
        }
        // Each Collection or Map element counts its own size, and anything else, including null,
        // counts as 1. For a list of 3, a map of 2 and "x", the sum is 6.
        for (Object innerCollection : payload)
        {
            if (innerCollection instanceof Collection)
            {
                size += ((Collection) innerCollection).size();
            }
            else if (innerCollection instanceof Map)
            {
                size += ((Map) innerCollection).size();
            }
            else
            {
                size += 1;
            }
        }
        return size;
    }

    public static ArrayList<String> convertStringToArrayList(String stringList, String separator)
    {
        ArrayList<String> list = new ArrayList<String>();
        if (stringList != null && !stringList.isEmpty())
        {
            // The separator is a regular expression, so "|" or "." split on every character unless
            // escaped. Trailing empty strings are dropped: "a,b,," with "," gives [a, b].
            String[] array = stringList.split(separator);
            for (String entry : array)
            {
                list.add(entry);
            }            
            return list;
        }
        return list;
    }
}
