package com.valnetra.moteur.predicat.validation.impl;

import com.valnetra.moteur.predicat.validation.ifaces.InvokeParam;
import com.valnetra.moteur.predicat.validation.ifaces.InvokeParams;
import com.valnetra.moteur.predicat.validation.model.ConstantsPredicat;
import com.valnetra.moteur.predicat.validation.model.TypeDonnee;
import com.valnetra.moteur.predicat.validation.tools.CommonToolsHelper;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.validator.GenericValidator;

public class PredicateImpl {

    private static Class lockObject = PredicateImpl.class;

    @InvokeParams({
        @InvokeParam(name = "fieldToCheck", type = "String"),
        @InvokeParam(name = "values", type = "String")
    })
    public static Boolean inValues(Map<String, Object> paramsMap) {
        boolean result = false;
        try {
            String fieldToCheck = (String) paramsMap.get("fieldToCheck");
            String values = (String) paramsMap.get("values");
            // Both the list items and the field are trimmed, so "a, b" contains "b". The
            // comparison is case-sensitive. A missing field or list throws, and the catch returns
            // false.
            String[] tab = values.split(",");
            for (String value : tab) {
                if (value.trim().equals(fieldToCheck.trim())) {
                    result = true;
                    break;
                }
            }
        } catch (final Exception e) {
        }
        return result;
    }

    @InvokeParams({
        @InvokeParam(name = "index", type = "int"),
        @InvokeParam(name = "taille", type = "int"),
        @InvokeParam(name = "typeDonnee", type = "String"),
        @InvokeParam(name = "ligne", type = "String")
    })
    public static Boolean ifTypeFichier(Map<String, Object> paramsMap) {
        boolean result = false;
        try {
            // An Integer stored here instead of a String throws ClassCastException, which the
            // catch turns into false.
            int indexValue = Integer.parseInt((String) paramsMap.get("index"));
            int tailleValue = Integer.parseInt((String) paramsMap.get("taille"));
            String ligneValue = (String) paramsMap.get("ligne");
            String typeDonneeValue = (String) paramsMap.get("typeDonnee");

            if (ligneValue != null && !ligneValue.isEmpty()) {
                // Takes taille characters starting at index; index 2 and taille 3 on "ABCDEFG"
                // give "CDE". A line that is too short throws and yields false.
                String data = ligneValue.substring(indexValue, indexValue + tailleValue);
                if (typeDonneeValue.equalsIgnoreCase(TypeDonnee.DATE.getValue())) {
                    // The pattern comes from the formatDate entry; if it is missing or empty, a
                    // DATE field is false.
                    String formatValue = (String) paramsMap.get("formatDate");
                    if (formatValue != null && !formatValue.isEmpty()) {
                        // Strict mode requires the value to have the pattern's length as well as
                        // to parse.
                        result = GenericValidator.isDate(data, formatValue, true);
                    }
                } else if (typeDonneeValue.equalsIgnoreCase(TypeDonnee.NUMERIQUE.getValue())) {
                    // The value is parsed only to validate it. A non-numeric or space-padded field
                    // throws and yields false.
                    new BigDecimal(data);
                    result = true;
                } else if (typeDonneeValue.equalsIgnoreCase(TypeDonnee.ALPHANUMERIQUE.getValue())) {
                    // An alphanumeric field accepts any content once the substring exists.
                    result = true;
                }
            }

        } catch (final Exception e) {
        }
        return result;
    }

    @InvokeParams({
        @InvokeParam(name = "formatDate", type = "String"),
        @InvokeParam(name = "prefixe", type = "String"),
        @InvokeParam(name = "type_suffixe", type = "String"),
        @InvokeParam(name = "fileName", type = "String")
    })
    public static Boolean ifTypeFichierFileName(Map<String, Object> paramsMap) {
        boolean result = false;
        try {
            String formatValue = (String) paramsMap.get("formatDate");
            String prefixeValue = (String) paramsMap.get("prefixe");
            String type_suffixeValue = (String) paramsMap.get("type_suffixe");
            String fileNameValue = (String) paramsMap.get("fileName");

            if (fileNameValue != null && !fileNameValue.isEmpty()) {
                if (fileNameValue.startsWith(prefixeValue)) {
                    if (type_suffixeValue.equalsIgnoreCase(TypeDonnee.DATE.getValue())) {
                        // Everything after the prefix is the date, optionally followed by a
                        // suffix. With an 8-character pattern and 11 characters after the prefix,
                        // the first 8 are the date and the last 3 are the suffix.
                        String date = fileNameValue.substring(prefixeValue.length());
                        if (date.length() == formatValue.length()) {
                            result = GenericValidator.isDate(date, formatValue, true);
                        } else {
                            // If fewer characters than the pattern follow the prefix, this
                            // substring throws and the result is false.
                            String str = date.substring(0, formatValue.length());
                            boolean validDate = GenericValidator.isDate(str, formatValue, true);
                            String tierce = date.substring(formatValue.length());
                            // The suffix must have exactly NB_POS_TIERCE characters, be an integer
                            // between BEGIN_TIERCE and END_TIERCE inclusive, and follow a valid
                            // date. Any other length leaves the result false.
                            if (tierce.length() == ConstantsPredicat.NB_POS_TIERCE && GenericValidator.isInt(tierce)) {
                                int tierceValue = Integer.parseInt(tierce);
                                result = validDate && (tierceValue >= ConstantsPredicat.BEGIN_TIERCE && tierceValue <= ConstantsPredicat.END_TIERCE);
                            }
                        }
                    } else if (type_suffixeValue.equalsIgnoreCase(TypeDonnee.NUMERIQUE.getValue())) {
                        new BigDecimal(fileNameValue.substring(prefixeValue.length()));
                        result = true;
                    }

                }
            }

        } catch (final Exception e) {
        }
        return result;
    }

    @InvokeParams({
        @InvokeParam(name = "version", type = "String"),
        @InvokeParam(name = "nbPosition", type = "int"),
        @InvokeParam(name = "typeCharactere", type = "String")
    })
    public static Boolean ifVersion(Map<String, Object> paramsMap) {
        System.out.println("before in ifVersion");
        // Starts true. Only a length mismatch, a non-digit under "digit", or an exception turn it
        // false. Any other character type accepts any content of the right length: with nbPosition
        // 3 and "digit", "012" passes but "01a" and "0123" fail.
        boolean result = true;
        try {
            String versionValue = (String) paramsMap.get("version");
            int nbPositionValue = Integer.parseInt((String) paramsMap.get("nbPosition"));
            String typeCharactereValue = (String) paramsMap.get("typeCharactere");

            if (versionValue.length() == nbPositionValue) {
                if (typeCharactereValue.equalsIgnoreCase("digit")) {
                    for (int i = 0; i < versionValue.length(); i++) {
                        if (!Character.isDigit(versionValue.charAt(i))) {
                            result = false;
                            break;
                        }
                    }
                }
            } else {
                result = false;
            }
        } catch (final Exception ex) {
            result = false;
        }
        return result;
    }

    @InvokeParams({
        @InvokeParam(name = "index", type = "int"),
        @InvokeParam(name = "fileName", type = "fileName"),
        @InvokeParam(name = "format", type = "String"),})
    public static Boolean ifDate(Map<String, Object> paramsMap) {
        boolean result = false;
        try {
            String formatValue = (String) paramsMap.get("format");
            String fileName = (String) paramsMap.get("fileName");
            int index = Integer.parseInt((String) paramsMap.get("index"));
            // The date is read from index for exactly the pattern's length. An out-of-range index
            // is logged at SEVERE and gives false.
            String dateValue = fileName.substring(index, (index + formatValue.length()));
            result = GenericValidator.isDate(dateValue, formatValue, true);            
        } catch (final Exception ex) {
            Logger.getLogger(PredicateImpl.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
        return result;
    }

    @InvokeParams({
        @InvokeParam(name = "index", type = "int"),
        @InvokeParam(name = "maxValue", type = "int"),
        @InvokeParam(name = "minValue", type = "int"),
        @InvokeParam(name = "fileName", type = "String"),})
    public static Boolean ifTierce(Map<String, Object> paramsMap) {
        boolean result = false;
        try {
            int index = Integer.parseInt((String) paramsMap.get("index"));
            int maxValue = Integer.parseInt((String) paramsMap.get("maxValue"));
            int minValue = Integer.parseInt((String) paramsMap.get("minValue"));
            String fileName = (String) paramsMap.get("fileName");
            // An index at or past the end means there is no suffix, which is accepted. Otherwise
            // all remaining characters must parse as an int within the inclusive bounds: index 4
            // in "FILE001" gives 1.
            if (index < fileName.length()) {
                String tierce = fileName.substring(index);
                int tierceValue = Integer.parseInt(tierce);
                result = (tierceValue >= minValue && tierceValue <= maxValue);
            } else {
                result = true;
            }

        } catch (final Exception ex) {
            Logger.getLogger(PredicateImpl.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
        return result;
    }

    @InvokeParams({
        @InvokeParam(name = "index", type = "int"),
        @InvokeParam(name = "taille", type = "int"),
        @InvokeParam(name = "code", type = "String"),
        @InvokeParam(name = "fileName", type = "String"),})
    public static Boolean ifCodeAgentOrCodeParticipant(Map<String, Object> paramsMap) {
        boolean result = false;
        try {
            int index = Integer.parseInt((String) paramsMap.get("index"));
            int taille = Integer.parseInt((String) paramsMap.get("taille"));
            String fileName = (String) paramsMap.get("fileName");
            String codeAgent = (String) paramsMap.get("code");
            // Exact, case-sensitive comparison of the taille characters at index.
            result = fileName.substring(index, index + taille).equals(codeAgent);
        } catch (final Exception ex) {
            Logger.getLogger(PredicateImpl.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }

        return result;
    }

    @InvokeParams({
        @InvokeParam(name = "nbFiles", type = "String")})
    public static Boolean ifNumber(Map<String, Object> paramsMap) {
        boolean result = false;
        try {
            String nbFilesValue = (String) paramsMap.get("nbFiles");
            // The whole string must parse as a long; null, blank or decimal text gives false.
            result = GenericValidator.isLong(nbFilesValue);
        } catch (final Exception e) {
        }
        return result;
    }

    @InvokeParams({
        @InvokeParam(name = "codeRemise", type = "String"),
        @InvokeParam(name = "nbPosition", type = "int"),
        @InvokeParam(name = "typeCharactere", type = "String")
    })
    public static Boolean ifCodeRemise(Map<String, Object> paramsMap) {
        // Same rules as ifVersion, applied to the code.
        boolean result = true;
        try {
            String codeRemiseValue = (String) paramsMap.get("codeRemise");
            int nbPositionValue = Integer.parseInt((String) paramsMap.get("nbPosition"));
            String typeCharactereValue = (String) paramsMap.get("typeCharactere");

            if (codeRemiseValue.length() == nbPositionValue) {
                if (typeCharactereValue.equalsIgnoreCase("digit")) {
                    for (int i = 0; i < codeRemiseValue.length(); i++) {
                        if (!Character.isDigit(codeRemiseValue.charAt(i))) {
                            result = false;
                            break;
                        }
                    }
                }
            } else {
                result = false;
            }
        } catch (final Exception ex) {
            result = false;
        }
        return result;
    }

    /**
     * 
     * Check if 2 params are equals.
     * 
     * equalParam : equal param or equal field.
     * equalValue : equal value or predicate executor.
     * 
     * @param paramsMap : Map of params.
     * @return
     */
    @InvokeParams({
        @InvokeParam(name = "equalParam", type = "Object"),
        @InvokeParam(name = "equalValue", type = "Object")
    })
    public static Boolean equal(Map<String, Object> paramsMap) {
        //  Get params.
        Object equalParam = paramsMap.get("equalParam");
        Object equalValue = paramsMap.get("equalValue");

        Object tmpEqualParam = equalParam;
        Object tmpEqualValue = equalValue;

        //  Is any null param.
        if (equalParam == null || equalValue == null) {
            return false;
        }

        // convert if bigdecimal or integer
        tmpEqualParam = CommonToolsHelper.convertIfStringToBigDecimal(equalParam);
        tmpEqualValue = CommonToolsHelper.convertIfStringToBigDecimal(equalValue);

        //  Case of BigDecimal.
        if (tmpEqualParam instanceof BigDecimal && tmpEqualValue instanceof BigDecimal) {
            // Use compare to.
            BigDecimal equalParamBigDecimal = (BigDecimal) tmpEqualParam;
            BigDecimal equalValueBigDecimal = (BigDecimal) tmpEqualValue;

            if (equalParamBigDecimal.compareTo(equalValueBigDecimal) == 0) {
                return true;
            }
        }

        //  Case of String.
        if (equalParam instanceof String && equalValue instanceof String) {
            //  Performs an equalsIgnoreCase.
            String equalParamString = (String) equalParam;
            String equalValueString = (String) equalValue;
            if (equalParamString.trim().equalsIgnoreCase(equalValueString.trim())) {
                return true;
            }
        }

        // Neither type is an instance of the other one.
        if (!equalParam.getClass().isInstance(equalValue)
                && !equalValue.getClass().isInstance(equalParam)) {
            return false;
        }

        //  Try to compare if one of two implements Compareable interface.
        if (equalParam instanceof Comparable) {
            final Comparable equalParamComparable = (Comparable) equalParam;
            if (equalParamComparable.compareTo(equalValue) == 0) {
                return true;
            }
        }
        if (equalValue instanceof Comparable) {
            final Comparable equalValueComparable = (Comparable) equalValue;
            if (equalValueComparable.compareTo(equalParam) == 0) {
                return true;
            }
        }

        // Use equals if at less the type of equalParam and equalValue are the same one.
        if (equalParam.getClass().isInstance(equalValue)) {
            return equalParam.equals(equalValue);
        }
        // Use equals if at less the type of equalParam and equalValue are the same one.
        if (equalValue.getClass().isInstance(equalParam)) {
            return equalValue.equals(equalParam);
        }

        return equalParam.equals(equalValue) || equalValue.equals(equalParam);
    }

    /**
     * 
     * Check if 2 values are equals.
     * 
     * equalParam : equal param or equal field.
     * equalValue : equal value or predicate executor.
     * 
     * @param equalValue
     * @param equalParam
     * @return
     */
    public static Boolean equal(Object equalValue, Object equalParam) {
        // Cast params into a map.
        final Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("equalValue", equalValue);
        paramsMap.put("equalParam", equalParam);

        // Call equal method which fit parms in the right order.
        return equal(paramsMap);
    }

    /**
     * 
     * Check if the object or the pointer object is empty. 
     * An object empty mean : 
     * - Pointer is null.
     * - Pointer is String and pointed string is blank.
     * - Pointer is an array and pointed array length is 0.
     * - Pointer is a collection and pointed collection is empty.
     * - Pointer is a map and pointed map is empty.
     * 
     * emptyParam : param or field to check.
     * 
     * @param paramsMap
     * @return
     */
    @InvokeParams({
        @InvokeParam(name = "emptyParam", type = "Object")
    })
    public static Boolean empty(Map<String, Object> paramsMap) {
        //  Get params.
        Object emptyParam = paramsMap.get("emptyParam");

        // Object is null.
        if (emptyParam == null) {
            return true;
        }
        
        // Object is String and empty.
        if (emptyParam instanceof String && ((String)emptyParam).trim().isEmpty()) {
            return true;
        }
        
        // Object is an instance of array and array length is equals to 0.
        if (emptyParam.getClass().isArray() && Array.getLength(emptyParam) == 0) {
            return true;
        }
        
        // Object is an instance of collection and content is empty.
        if (emptyParam instanceof Collection && ((Collection)emptyParam).isEmpty()) {
            return true;
        }
        
        // Object is an instance of map and content is empty.
        if (emptyParam instanceof Map && ((Map)emptyParam).isEmpty()) {
            return true;
        }
        
        return false;
    }

    /**
     * Check if the object or the pointer object is empty.
     * 
     * @param emptyParam
     * @return
     */
    public static Boolean empty(Object emptyParam) {
        // Cast params into a map.
        final Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("emptyParam", emptyParam);

        // Call empty method with the params map.
        return empty(paramsMap);
    }
    
      public static Boolean notEmptyValues(Object notEmptyValuesParam) {
        // Cast params into a map.
        final Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("notEmptyValuesParam", notEmptyValuesParam);

        // Call notEmptyValues method with the params map.
        return notEmptyValues(paramsMap);
    }

    /**
     * Check the transitive not empty values objects, means check the content of 
     * values object that are contained inside the param notEmptyValuesParam
     * 
     * It means that notEmptyValuesParam is an array/collection/map, and his
     * depencent items is an array/collection/map or anything else.
     * 
     * If any of this item is empty then stop it and return false. else if all 
     * of them at less contain vale then return true.
     * 
     * @param paramsMap
     * @return
     */
    @InvokeParams({
        @InvokeParam(name = "notEmptyValuesParam", type = "Collection")
    })
    public static Boolean notEmptyValues(Map<String, Object> paramsMap) {
        //  Get params.
        Object notEmptyValuesParam = paramsMap.get("notEmptyValuesParam");

        // Collection / arra null is straightly false.
        if (notEmptyValuesParam == null) {
            return false;
        }
        
        // This an empty string.
        if (notEmptyValuesParam instanceof String && ((String)notEmptyValuesParam).trim().isEmpty()) {
            return false;
        }
        
        // When an array : for each an every items into it.
        if (notEmptyValuesParam.getClass().isArray()) {
            // An empty array or collection has no item to fail, so it returns true. A non-blank
            // scalar also returns true.
            for (int i = 0; i < Array.getLength(notEmptyValuesParam); i++) {
                if(empty(Array.get(notEmptyValuesParam, i))) {
                    return false;
                }
            }
        }
        
        // When a collection : for each an every items into it.
        if (notEmptyValuesParam instanceof Collection) {
            for (Object obj : (Collection)notEmptyValuesParam) {
                if(empty(obj)) {
                    return false;
                }
            }
        }

        // When a map : for each an every items into it.
        if (notEmptyValuesParam instanceof Map) {
            for (Object obj : ((Map)notEmptyValuesParam).values()) {
                if(empty(obj)) {
                    return false;
                }
            }
        }

        // No empty item was found, so end return true.
        return true;    
    }

     public static Boolean emptyValues(Object emptyValuesParam) {
        // Cast params into a map.
        final Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("emptyValuesParam", emptyValuesParam);

        // Call emptyValues method with the params map.
        return emptyValues(paramsMap);
    }
    
    /**
     * Check the existence or not of contained item inside a collection/array/map object.
     * 
     * @param paramsMap
     * @return
     */
    @InvokeParams({
        @InvokeParam(name = "emptyValuesParam", type = "collection")
    })
    public static Boolean emptyValues(Map<String, Object> paramsMap) {
        //  Get params.
        Object emptyValuesParam = paramsMap.get("emptyValuesParam");

        // If the pointer param is null then the result is straightly true.
        if (emptyValuesParam == null) {
            return true;
        }
        
        // Object is String and empty.
        if (emptyValuesParam instanceof String && ((String)emptyValuesParam).trim().isEmpty()) {
            return true;
        }
        
        // When an array : for each an every items into it.
        if (emptyValuesParam.getClass().isArray()) {
            // Every item must be empty according to empty(); an array with no items returns true.
            for (int i = 0; i < Array.getLength(emptyValuesParam); i++) {
                if(!empty(Array.get(emptyValuesParam, i))) {
                    return false;
                }
            }
            return true;
        }
        
        // When a collection : for each an every items into it.
        if (emptyValuesParam instanceof Collection) {
            for (Object obj : (Collection)emptyValuesParam) {
                if(!empty(obj)) {
                    return false;
                }
            }
            return true;
        }

        // When a map : for each an every items into it.
        if (emptyValuesParam instanceof Map) {
            for (Object obj : ((Map)emptyValuesParam).values()) {
                if(!empty(obj)) {
                    return false;
                }
            }
            return true;
        }

        // Not a container type, so end return false.
        return false;
    }
    
    /**
     * Control the date format.
     * 
     * @param paramsMap
     * @return
     */
    @InvokeParams({
        @InvokeParam(name = "dateValue", type = "String"),
        @InvokeParam(name = "dateFormat", type = "String")
    })
    public static Boolean dateFormat(Map<String, Object> paramsMap) {
        //  Get value and pattern.
        final String dateValue = (String)paramsMap.get("dateValue");
        final String dateFormat = (String)paramsMap.get("dateFormat");
        SimpleDateFormat simpleDateFormat = null;
        Date date = null;

        // Is null or empty param / value.
        if (dateValue == null || dateValue.trim().isEmpty() || dateFormat == null || dateFormat.trim().isEmpty()) {
            return false;
        }

        // Is not same size.
        if (dateValue.trim().length() != dateFormat.trim().length()) {
            return false;
        }

        // Try parsing date.
        try {
            simpleDateFormat = new SimpleDateFormat(dateFormat);
            date = simpleDateFormat.parse(dateValue);
            // Formatting the parsed date and comparing it with the input rejects dates the lenient
            // parser rolls over. For example, day 31 in a 30-day month parses into the next month
            // and formats differently. Trailing text after the date is rejected the same way.
            if (!simpleDateFormat.format(date).equalsIgnoreCase(dateValue)) {
                return false;
            }
        } catch (ParseException | IllegalArgumentException ex) {
            // An invalid pattern fails the check like an unparsable value.
            return false;
        }

        return true;
    }
    
    /**
     * Check the date format of a value.
     * 
     * @param dateValue
     * @param dateFormat
     * @return 
     */
    public static Boolean dateFormat(String dateValue, String dateFormat) {
         // Cast params into a map.
        final Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("dateValue", dateValue);
        paramsMap.put("dateFormat", dateFormat);
        
        return dateFormat(paramsMap);  
    }
    
    
    /**
     * Check if the object value want presence into a csv of values.
     * 
     *  csvValues : any of values that can be delivered into a collection values 
     *  or any other objects conteniers.
     *  that can be delivered into a comma sparated values. (BigDecimal, String, Character ...).
     * 
     * @param paramsMap
     * @return 
     */
    @InvokeParams({
        @InvokeParam(name = "entryValue", type = "String"),
        @InvokeParam(name = "csvValues", type = "Object")
    })
    public static Boolean csvEntry(Map<String, Object> paramsMap) {
        //  Get value and pattern.
        final String entryValue = (String)paramsMap.get("entryValue");
        final Object csvValues = paramsMap.get("csvValues");

        // Check specific scenario of null objects.
        if (entryValue == null || csvValues == null) {
            // Two nulls count as a match; one null alone does not.
            return entryValue == csvValues;
        }
         
        // Casting csv values.
        if (csvValues instanceof String) {
            final String stringCsvValues = (String)csvValues;
            String[] csvArray = null;
            
            // Try to get true or false for special scenario about empty char sequence.
            if (entryValue.trim().isEmpty() || stringCsvValues.trim().isEmpty()) {
                return entryValue.trim().equals(stringCsvValues.trim());
            }
            
            // Get the array from the split.
            csvArray = stringCsvValues.split(",");

            // Browse and get the equality state of entry value and eeach csv entry value.
            for (String cursor : csvArray) {
                // Both sides are trimmed before equal(), so "x, y" contains "y". The
                // case-insensitive and numeric rules of equal() apply.
                if (equal(cursor.trim(), entryValue.trim())) {
                    return true;
                }
            }

            return false;
        } else if (csvValues instanceof Collection) {
            for (Object entryCsvValue : (Collection)csvValues) {
                if (equal(entryCsvValue, entryValue)) {
                    return true;
                }
            }
            return false;
        } else if (csvValues instanceof Map) {
            // For a map, only the values are searched, never the keys.
            for (Object keyCsvValue : ((Map)csvValues).keySet()) {
                if (equal(((Map)csvValues).get(keyCsvValue), entryValue)) {
                    return true;
                }
            }
            return false;
        } 
        
        // Any other container type, including arrays, gives false.
        return false;
    }
    
    /**
     * Check if the object value want presence into a csv of values.
     * 
     *  csvValues : any of values that can be delivered into a collection, map value 
     *  or any other objects conteniers.
     *  that can be delivered into a comma sparated values. (BigDecimal, String, Character ...).
     * 
     * @param entryValue
     * @param csvValues
     * @return 
     */
    public static Boolean csvEntry(String entryValue, Object csvValues) {
        // Cast params into a map.
        final Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("entryValue", entryValue);
        paramsMap.put("csvValues", csvValues);

        // Call csvEntry method with the params map.
        return csvEntry(paramsMap);
    }
    
    /**
     * Put a unique entry of the entryPropertyName value by the entryTypeName.
     * Each time a entry of such it will be checked and checked. and the return 
     * result will be deterined from it => true or false.
     * 
     * @param paramsMap
     * @return 
     */
    @InvokeParams({
        @InvokeParam(name = "collectionEntries", type = "java.util.Collection"),
        @InvokeParam(name = "entryTypeName", type = "String"),
        @InvokeParam(name = "entryPropertyName", type = "String")
    })
    public static Boolean singleton(Map<String, Object> paramsMap) {
        //  Get values parameters from map for each definer key parameter can be used.
        final Collection<?> collectionEntries = (Collection)paramsMap.get("collectionEntries");
        final String entryTypeName = (String)paramsMap.get("entryTypeName");
        final String entryPropertyName = (String)paramsMap.get("entryPropertyName");
        Object entryPropertyValue  = null;
        Object singletonValue  = null;
        
        // Check all contents => don't check null or empty collections, transitive null object or transitive empty data.
        if (collectionEntries == null || collectionEntries.isEmpty() 
                || entryTypeName == null
                || entryPropertyName == null || entryPropertyName.trim().isEmpty()) {
            return true;
        }
        
        // Browse get the cursor is an instance of and check if all has same property value to singletonValue.
        for (Object cursorObject : collectionEntries) {
            if (CommonToolsHelper.isInstanceOf(cursorObject, entryTypeName)) {
                entryPropertyValue = CommonToolsHelper.getValue(cursorObject, entryPropertyName);
                // The first matching entry fixes the reference value. If that entry's property is
                // null, the reference stays null and equal() returns false, so the predicate fails
                // at once.
                singletonValue = (singletonValue == null) ? entryPropertyValue : singletonValue;
                if (!equal(singletonValue, entryPropertyValue)) {
                    return false;
                }
            }
        }
        
        return true;
    }   
    
    /**
     * Put a unique entry of the entryPropertyName value by the entryTypeName.
     * Each time a entry of such it will be checked and checked. and the return 
     * result will be deterined from it => true or false.
     * 
     * @param collectionEntries
     * @param entryTypeName
     * @param entryPropertyName
     * @return 
     */
    public static Boolean singleton(Collection<?> collectionEntries, String entryTypeName, String entryPropertyName) {
        // Cast params into a map.
        final Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("collectionEntries", collectionEntries);
        paramsMap.put("entryTypeName", entryTypeName);
        paramsMap.put("entryPropertyName", entryPropertyName);
        
        return singleton(paramsMap);
    }
    
    /**
     * Check the equality of a unique entry singleton value by the entryPropertyName value by the entryTypeName.
     * Each time a entry of such it will be checked and checked. and the return 
     * result will be deterined from it => true or false.
     * 
     * @param paramsMap
     * @return 
     */
    @InvokeParams({
        @InvokeParam(name = "collectionEntries", type = "java.util.Collection"),
        @InvokeParam(name = "entryTypeName", type = "String"),
        @InvokeParam(name = "entryPropertyName", type = "String"),
        @InvokeParam(name = "singletonValue", type = "Object")
    })
    public static Boolean singletonValue(Map<String, Object> paramsMap) {
        //  Get values parameters from map for each definer key parameter can be used.
        final Collection<?> collectionEntries = (Collection)paramsMap.get("collectionEntries");
        final String entryTypeName = (String)paramsMap.get("entryTypeName");
        final String entryPropertyName = (String)paramsMap.get("entryPropertyName");
        final Object singletonValue = paramsMap.get("singletonValue");
        Object entryPropertyValue  = null;
        
        // Check all contents => don't check null or empty collections, transitive null object or transitive empty data.
        if (collectionEntries == null || collectionEntries.isEmpty() 
                || entryTypeName == null
                || entryPropertyName == null || entryPropertyName.trim().isEmpty()) {
            // Every entry of the type must carry a property equal to singletonValue. A null
            // singletonValue makes any matching entry fail.
            return true;
        }
        
        // Browse get the cursor is an instance of and check if all has same property value to singletonValue.
        for (Object cursorObject : collectionEntries) {
            if (CommonToolsHelper.isInstanceOf(cursorObject, entryTypeName)) {
                entryPropertyValue = CommonToolsHelper.getValue(cursorObject, entryPropertyName);
                
                if (!equal(singletonValue, entryPropertyValue)) {
                    return false;
                }
            }
        }
        
        return true;
    }
    
    /**
     * Main call method of a unique entry singleton value by the entryPropertyName value by the entryTypeName.
     * Each time a entry of such it will be checked and checked. and the return 
     * result will be deterined from it => true or false.
     * 
     * @param collectionEntries
     * @param entryTypeName
     * @param entryPropertyName
     * @param singletonValue
     * @return 
     */
    public static Boolean singletonValue(Collection<?> collectionEntries, String entryTypeName, String entryPropertyName, Object singletonValue) {
        // Cast params into a map.
        final Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("collectionEntries", collectionEntries);
        paramsMap.put("entryTypeName", entryTypeName);
        paramsMap.put("entryPropertyName", entryPropertyName);
        paramsMap.put("singletonValue", singletonValue);
        
        return singletonValue(paramsMap);
    }   
    
    /**
     * Check the equality of a unique entry occurence value by the entryPropertyName value by the entryTypeName.
     * Each time a entry of such it will be checked and checked. and the return 
     * result will be deterined from it => true or false.
     * 
     * @param paramsMap
     * @return 
     */
    @InvokeParams({
        @InvokeParam(name = "collectionEntries", type = "java.util.Collection"),
        @InvokeParam(name = "entryTypeName", type = "String"),
        @InvokeParam(name = "entryPropertyName", type = "String"),
        @InvokeParam(name = "occurenceValue", type = "Object")
    })
    public static Boolean singleOccurenceValue(Map<String, Object> paramsMap) {
        //  Get values parameters from map for each definer key parameter can be used.
        final Collection<?> collectionEntries = (Collection)paramsMap.get("collectionEntries");
        final String entryTypeName = (String)paramsMap.get("entryTypeName");
        final String entryPropertyName = (String)paramsMap.get("entryPropertyName");
        final Object occurenceValue = paramsMap.get("occurenceValue");
        Object entryPropertyValue  = null;
        int occurenceCount = 0;
        
        // Check all contents => don't check null or empty collections, transitive null object or transitive empty data.
        if (collectionEntries == null || collectionEntries.isEmpty() 
                || entryTypeName == null
                || entryPropertyName == null || entryPropertyName.trim().isEmpty()) {
            return true;
        }
        
        // Browse get the cursor is an instance of and check if all has same property value to singletonValue.
        for (Object cursorObject : collectionEntries) {
            if (CommonToolsHelper.isInstanceOf(cursorObject, entryTypeName)) {
                entryPropertyValue = CommonToolsHelper.getValue(cursorObject, entryPropertyName);
                
                // If equlality has been detected.
                if (equal(occurenceValue, entryPropertyValue)) {
                    occurenceCount++;
                    
                    // If occurence count exceeds the limit.
                    if (occurenceCount > 1) {
                        return false;
                    }
                }
            }
        }
        
        return true;
    }
    
    /**
     * Main call method of a unique entry occurence value by the entryPropertyName value by the entryTypeName.
     * Each time a entry of such it will be checked and checked. and the return 
     * result will be deterined from it => true or false.
     * 
     * @param collectionEntries
     * @param entryTypeName
     * @param entryPropertyName
     * @param occurenceValue
     * @return 
     */
    public static Boolean singleOccurenceValue(Collection<?> collectionEntries, String entryTypeName, String entryPropertyName, Object occurenceValue) {
        // Cast params into a map.
        final Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("collectionEntries", collectionEntries);
        paramsMap.put("entryTypeName", entryTypeName);
        paramsMap.put("entryPropertyName", entryPropertyName);
        paramsMap.put("occurenceValue", occurenceValue);
        
        return singleOccurenceValue(paramsMap);
    }   
    
    @InvokeParams({
        @InvokeParam(name = "collectionEntries", type = "java.util.Collection"),
        @InvokeParam(name = "entryTypeName", type = "String"),
        @InvokeParam(name = "entryPropertyName", type = "String"),
        @InvokeParam(name = "csvGroupPropertiesNames", type = "String"),
        @InvokeParam(name = "occurenceEntity", type = "Object"),
        @InvokeParam(name = "occurenceValue", type = "Object")
    })
    public static Boolean singleOccurenceValueByGroup(Map<String, Object> paramsMap) {
        //  Get values parameters from map for each definer key parameter can be used.
        final Collection<?> collectionEntries = (Collection)paramsMap.get("collectionEntries");
        final String entryTypeName = (String)paramsMap.get("entryTypeName");
        final String entryPropertyName = (String)paramsMap.get("entryPropertyName");
        final String csvGroupPropertiesNames = (String)paramsMap.get("csvGroupPropertiesNames");
        final Object occurenceEntity = paramsMap.get("occurenceEntity");
        final Object occurenceValue = paramsMap.get("occurenceValue");
        Object entryPropertyValue  = null;
        int occurenceCount = 0;
        
        // Check all contents => don't check null or empty collections, transitive null object or transitive empty data.
        if (collectionEntries == null || collectionEntries.isEmpty() 
                || entryTypeName == null
                || entryPropertyName == null || entryPropertyName.trim().isEmpty()
                || csvGroupPropertiesNames == null || csvGroupPropertiesNames.trim().isEmpty()
                || occurenceEntity == null || occurenceValue == null) {
            return true;
        }
        
        // Browse get the cursor is an instance of and check if all has same property value to singletonValue.
        for (Object cursorObject : collectionEntries) {
            // Only entries of the type whose group properties all equal those of occurenceEntity
            // are counted.
            if (CommonToolsHelper.isInstanceOf(cursorObject, entryTypeName) && equalGroup(cursorObject, occurenceEntity, csvGroupPropertiesNames)) {
                entryPropertyValue = CommonToolsHelper.getValue(cursorObject, entryPropertyName);
                
                // If equlality has been detected.
                if (equal(occurenceValue, entryPropertyValue)) {
                    occurenceCount++;
                    
                    // If occurence count exceeds the limit.
                    if (occurenceCount > 1) {
                        return false;
                    }
                }
            }
        }
        
        return true;
    }

    public static Boolean singleOccurenceValueByGroup(Collection<?> collectionEntries, String entryTypeName, String entryPropertyName, String csvGroupPropertiesNames, Object occurenceEntity, Object occurenceValue) {
         // Table for parameters.
        final Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("collectionEntries", collectionEntries);
        paramsMap.put("entryTypeName", entryTypeName);
        paramsMap.put("entryPropertyName", entryPropertyName);
        paramsMap.put("csvGroupPropertiesNames", csvGroupPropertiesNames);
        paramsMap.put("occurenceEntity", occurenceEntity);
        paramsMap.put("occurenceValue", occurenceValue);
        
        return singleOccurenceValueByGroup(paramsMap);
    }   
    
    @InvokeParams({
        @InvokeParam(name = "collectionEntries", type = "java.util.Collection"),
        @InvokeParam(name = "entryTypeName", type = "String"),
        @InvokeParam(name = "entryPropertyName", type = "String"),
        @InvokeParam(name = "sumValue", type = "java.math.BigDecimal")
    })
    public static Boolean sum(Map<String, Object> paramsMap) {
        //  Get values parameters from map for each definer key parameter can be used.
        final Collection<?> collectionEntries = (Collection)paramsMap.get("collectionEntries");
        final String entryTypeName = (String)paramsMap.get("entryTypeName");
        final String entryPropertyName = (String)paramsMap.get("entryPropertyName");
        final BigDecimal sumValue = paramsMap.get("sumValue") == null ? null : new BigDecimal(paramsMap.get("sumValue").toString());
        BigDecimal cumulValue = BigDecimal.ZERO;
        Object entryPropertyValue  = null;
        
        // Check all contents => don't check null or empty collections, transitive null object or transitive empty data.
        if (collectionEntries == null || collectionEntries.isEmpty() 
                || entryTypeName == null
                || entryPropertyName == null || entryPropertyName.trim().isEmpty()
                || sumValue == null || sumValue.signum() == 0) {
            return false;
        }
        
        // Browse entry and sum it / them if they are all some instance of.
        for (Object cursorObject : collectionEntries) {
            if (CommonToolsHelper.isInstanceOf(cursorObject, entryTypeName)) {
                entryPropertyValue = CommonToolsHelper.getValue(cursorObject, entryPropertyName);

                // Get the sum value.
                cumulValue = cumulValue.add(new BigDecimal(entryPropertyValue.toString()));
            }
        }

        // Compare to sum value.
        return cumulValue.compareTo(sumValue) == 0;
    }    
    
    /**
     * Main call method of sumarising some entities values.
     * 
     * @param collectionEntries
     * @param entryTypeName
     * @param entryPropertyName
     * @param sumValue
     * @return 
     */
    public static Boolean sum(Collection<?> collectionEntries, String entryTypeName, String entryPropertyName, BigDecimal sumValue) {
        // Table for parameters.
        final Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("collectionEntries", collectionEntries);
        paramsMap.put("entryTypeName", entryTypeName);
        paramsMap.put("entryPropertyName", entryPropertyName);
        paramsMap.put("sumValue", sumValue);
        
        // Call the main call bu using the map.
        return sum(paramsMap);
    }   
    
    @InvokeParams({
        @InvokeParam(name = "collectionEntries", type = "java.util.Collection"),
        @InvokeParam(name = "entryTypeName", type = "String"),
        @InvokeParam(name = "sizeValue", type = "java.math.BigDecimal")
    })
    public static Boolean size(Map<String, Object> paramsMap) {
        //  Get values parameters from map for each definer key parameter can be used.
        final Collection<?> collectionEntries = (Collection)paramsMap.get("collectionEntries");
        final String entryTypeName = (String)paramsMap.get("entryTypeName");
        final BigDecimal sizeValue = paramsMap.get("sizeValue") == null ? null : new BigDecimal(paramsMap.get("sizeValue").toString());
        BigDecimal cumulsize = BigDecimal.ZERO;
        
        // Check all contents => don't check null or empty collections, transitive null object or transitive empty data.
        if (collectionEntries == null || collectionEntries.isEmpty() 
                || entryTypeName == null
                || sizeValue == null || sizeValue.longValue() == 0) {
            return false;
        }
        
        // Browse entry and count it / them if they are all some instance of.
        for (Object cursorObject : collectionEntries) {
            if (CommonToolsHelper.isInstanceOf(cursorObject, entryTypeName)) {
                // Count the entry.
                cumulsize = cumulsize.add(BigDecimal.ONE);
            }
        }

        // Compare to size value.
        return cumulsize.compareTo(sizeValue) == 0;
    }    
    
    /**
     * Main caller of size methods predicates.
     * 
     * @param collectionEntries
     * @param entryTypeName
     * @param sizeValue
     * @return 
     */
    public static Boolean size(Collection<?> collectionEntries, String entryTypeName, BigDecimal sizeValue) {
        // Table for parameters.
        final Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("collectionEntries", collectionEntries);
        paramsMap.put("entryTypeName", entryTypeName);
        paramsMap.put("sizeValue", sizeValue);
        
        // Call the main call bu using the map.
        return size(paramsMap);
    }   
    
    /**
     * Check if the value is upper that limit.
     * greaterValue > greaterLimit
     * 
     * @param paramsMap
     * @return 
     */
    @InvokeParams({
        @InvokeParam(name = "greaterValue", type = "Object"),
        @InvokeParam(name = "greaterLimit", type = "Object")
    })
    public static Boolean greater(Map<String, Object> paramsMap) {
        //  Get params.
        Object greaterValue = paramsMap.get("greaterValue");
        Object greaterLimit = paramsMap.get("greaterLimit");
        
        Object tmpGreaterValue = greaterValue;
        Object tmpGreaterLimit = greaterLimit;
        
        //  If any is null.
        if (greaterValue == null || greaterLimit == null) {
            return false;
        }

        // convert if bigdecimal or integer
        tmpGreaterValue = CommonToolsHelper.convertIfStringToBigDecimal(
                greaterValue);
        tmpGreaterLimit = CommonToolsHelper.convertIfStringToBigDecimal(
                greaterLimit);

        // By the compare to method if they are BigDecimal
        if (tmpGreaterValue instanceof BigDecimal && tmpGreaterLimit instanceof BigDecimal) {
            BigDecimal greaterValueBigDecimal = (BigDecimal) tmpGreaterValue;
            BigDecimal greaterLimitBigDecimal = (BigDecimal) tmpGreaterLimit;
            
            // Strictly greater.
            if (greaterValueBigDecimal.compareTo(greaterLimitBigDecimal) == 1) {
                return true;
            }
        }

        //  Neither type is an instance of the other one.
        if (!tmpGreaterValue.getClass().isInstance(tmpGreaterLimit)
                && !tmpGreaterLimit.getClass().isInstance(tmpGreaterValue)) {
            return false;
        }

        // When greaterValue is comparable
        if (tmpGreaterValue instanceof Comparable) {
            Comparable greaterValueComparable = (Comparable) tmpGreaterValue;
            
            //  Check if compare to is positive.
            if (greaterValueComparable.compareTo(tmpGreaterLimit) > 0) {
                return true;
            }
        }
        if (tmpGreaterLimit instanceof Comparable) {
            // If at less an instance of collation. 
            Comparable greaterLimitComparable = (Comparable)tmpGreaterLimit;
            // The limit-side comparison also runs, so a strict "greater" is found when only the
            // limit is Comparable.
            if (greaterLimitComparable.compareTo(tmpGreaterValue) < 0) {
                return true;
            }
        }

        // If not comparaile or not greater we return false.
        return false;
    }
    
    /**
     * Call for greater.
     * 
     * @param greaterValue
     * @param greaterLimit
     * @return 
     */
    public static Boolean greater(Object greaterValue, Object greaterLimit) {
        // Cast params into a map.
        final Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("greaterValue", greaterValue);
        paramsMap.put("greaterLimit", greaterLimit);
        
        // Call greater method with the params map.
        return greater(paramsMap);
    }

    /**
     * Check if the value is lower that limit.
     * lowerValue < lowerLimit
     * 
     * @param paramsMap
     * @return 
     */
    @InvokeParams({
        @InvokeParam(name = "lowerValue", type = "Object"),
        @InvokeParam(name = "lowerLimit", type = "Object")
    })
    public static Boolean lower(Map<String, Object> paramsMap) {
        //  Get params.
        Object lowerValue = paramsMap.get("lowerValue");
        Object lowerLimit = paramsMap.get("lowerLimit");
        Object tmpLowerValue = lowerValue;
        Object tmpLowerLimit = lowerLimit;
        
        //  If any is null.
        if (lowerValue == null || lowerLimit == null) {
            return false;
        }
        
        // convert if bigdecimal or integer
        tmpLowerValue = CommonToolsHelper.convertIfStringToBigDecimal(lowerValue);
        tmpLowerLimit = CommonToolsHelper.convertIfStringToBigDecimal(lowerLimit);

        // By the compare to method if they are BigDecimal
        if (tmpLowerValue instanceof BigDecimal && tmpLowerLimit instanceof BigDecimal) {
            BigDecimal lowerValueBigDecimal = (BigDecimal) tmpLowerValue;
            BigDecimal lowerLimitBigDecimal = (BigDecimal) tmpLowerLimit;
            
            // Strictly lower.
            if (lowerValueBigDecimal.compareTo(lowerLimitBigDecimal) == -1) {
                return true;
            }
        }

        //  Neither type is an instance of the other one.
        if (!tmpLowerValue.getClass().isInstance(tmpLowerLimit)
                && !tmpLowerLimit.getClass().isInstance(tmpLowerValue)) {
            return false;
        }

        // If at less an intance of comparible.
        if (tmpLowerValue instanceof Comparable) {
            Comparable lowerValueComparable = (Comparable)tmpLowerValue;

            //  Check if compare to is negative.
            if (lowerValueComparable.compareTo(tmpLowerLimit) < 0) {
                return true;
            }
        }
        if (tmpLowerLimit instanceof Comparable) {
            // If at less an intance of comparible.
            Comparable lowerLimitComparable = (Comparable)tmpLowerLimit;
            // If at less an instance of collation. 
            if (lowerLimitComparable.compareTo(tmpLowerValue) > 0) {
                return true;
            }
        }
        
        return false;
    }    
    
    /**
     * Call for lower.
     * 
     * @param lowerValue
     * @param lowerLimit
     * @return 
     */
    public static Boolean lower(Object lowerValue, Object lowerLimit) {
        // Cast params into a map.
        final Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("lowerValue", lowerValue);
        paramsMap.put("lowerLimit", lowerLimit);

        // Call lower method with the params map.
        return lower(paramsMap);
    }

    
    /**
     * Check if Rib has a correct key or no.
     * @param paramsMap
     * @return 
     */
    @InvokeParams({
        @InvokeParam(name = "ribValue", type = "String")
    })
    public static Boolean ribChecker(Map<String, Object> paramsMap) {
        //  Get value.
        final String ribValue = (String)paramsMap.get("ribValue");
        BigDecimal accountNumber = null;
        BigDecimal keyNumber = null;
        BigDecimal moduloValue = new BigDecimal(0);
        BigDecimal ribModulus = new BigDecimal(97);
        BigDecimal bbanMultiplier = new BigDecimal(100);

        // Is null or empty param / value.
        if (ribValue == null || ribValue.trim().isEmpty()) {
            return false;
        }

        // Is not the RIB size.
        if (ribValue.trim().length() != 23) {
            return false;
        }

        // Try parsing account number and key.
        try {
            // The trimmed value is split into the first 21 characters (account) and the last 2
            // (key). If either part is not a decimal number, BigDecimal throws and the method
            // returns false.
            accountNumber = new BigDecimal(ribValue.trim().substring(0, (23-2)));
            keyNumber = new BigDecimal(ribValue.trim().substring((23-2), 23));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return false;
        }
        
        // The expected key is 97 minus (account × 100) mod 97, so for a non-negative account it
        // lies between 1 and 97. Example: if account × 100 leaves remainder 5, the key must be 92;
        // a remainder of 0 requires the key 97.
        moduloValue = accountNumber;
        // On multiplie le bban par 100
        moduloValue = moduloValue.multiply(bbanMultiplier);
        // On fait modulo par 97
        moduloValue = moduloValue.remainder(ribModulus);

        // 97 - modulo
        moduloValue = ribModulus.subtract(moduloValue);
        
        // Both numbers come from digit strings with scale zero, so equals acts as a numeric
        // comparison here. A key of "00" can never match a non-negative account.
        if (!moduloValue.equals(keyNumber)) {
            return false;
        }
        
        return true;
    }
    
    /**
     * RIB Checker.
     * 
     * @param ribValue
     * @return 
     */
    public static Boolean ribChecker(String ribValue) {
        final Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("ribValue", ribValue);
        
        return ribChecker(paramsMap);
    }
    
    
        ////////////////////
       //////// OCT ///////
    ////////////////////
    @InvokeParams({
        @InvokeParam(name = "codeTypeMessage", type = "String"),
        @InvokeParam(name = "codeTypeTransaction", type = "String")
    })
    public static Boolean ifMt103001Message(Map<String, Object> paramsMap) {
        boolean result = false;
        String codeTypeMessage = (String) paramsMap.get("codeTypeMessage");
        String codeTypeTransaction = (String) paramsMap.get("codeTypeTransaction");
        if (codeTypeMessage!=null && codeTypeTransaction !=null){
            // Leading zeros matter: "1" does not match "001".
            if (codeTypeMessage.equalsIgnoreCase("103") && codeTypeTransaction.equalsIgnoreCase("001")) {
                result= true;
            } else {
                result= false;
            }
        } else{
            result= false;
        }

        return result;
    }

        ////////////////////
       //////// Vue Rappel ///////
    ////////////////////
    @InvokeParams({
        @InvokeParam(name = "loginValue", type = "String"),
        @InvokeParam(name = "passwordValue", type = "String")
    })
    public static Boolean ifAdmin(Map<String, Object> paramsMap) {
        boolean result = false;
        String loginValue = (String) paramsMap.get("loginValue");
        String passwordValue = (String) paramsMap.get("passwordValue");
        if (loginValue!=null && passwordValue !=null){
            if (loginValue.equals("admin") && passwordValue.equals("admin")) {
                result= true;
            } else {
                result= false;
            }
        } else{
            result= false;
        }

        return result;
    }

    
    /**
     * compare group proeprties of two objects.
     * 
     * @param cursorObject
     * @param occurenceEntity
     * @param csvGroupPropertiesNames
     * @return 
     */
    private static boolean equalGroup(Object cursorObject, Object occurenceEntity, String csvGroupPropertiesNames) {
        // Get group properties names.
        String[] groupPropertiesNamesArray = csvGroupPropertiesNames.split(",");

        // Compare and check equality of each 2 occurence.
        for (String groupPropertyName : groupPropertiesNamesArray) {
            if (!equal(CommonToolsHelper.getValue(occurenceEntity, groupPropertyName), CommonToolsHelper.getValue(cursorObject, groupPropertyName))) {
                return false;
            }
        }
        
        return true;
    }
    

    
    private static boolean isSinglePresentationAuthorize(String code_valeur, String code_enreg) {
        // Cast and check the parameters.
        if (code_valeur == null || code_valeur.trim().isEmpty()) {
            return false;
        }
        
        if (code_enreg == null || code_enreg.trim().isEmpty()) {
            return false;
        }
        
        // Get the code as integer.
        int code_val = Integer.parseInt(code_valeur.trim());
        int code_enregistrement = Integer.parseInt(code_enreg.trim());
        
        switch (code_val) {
            case 10:
                if (code_enregistrement == 23) {
                    return true;
                }
            case 13:
                if (code_enregistrement == 23) {
                    return true;
                }
            case 20:
                if (code_enregistrement == 23) {
                    return true;
                }
            case 23:
                if (code_enregistrement == 23) {
                    return true;
                }
            case 30:
                if (code_enregistrement == 23) {
                    return true;
                }
            case 33:
                if (code_enregistrement == 23) {
                    return true;
                }
            case 40:
                if (code_enregistrement == 23) {
                    return true;
                }
            case 43:
                if (code_enregistrement == 23) {
                    return true;
                }
            case 50:
                if (code_enregistrement == 23) {
                    return true;
                }
            case 53:
                if (code_enregistrement == 23) {
                    return true;
                }
        }
        
        return false;
    }
}
