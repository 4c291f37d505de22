/*
 * Static boolean predicates over a String-keyed parameter map. Each map-based predicate declares
 * the keys it reads in @InvokeParams, and most have an overload taking plain arguments that packs
 * them into a fresh HashMap and delegates. The fixed-width checks cut a slice out of a record line
 * or file name using index and length values that arrive as Strings and are parsed with
 * Integer.parseInt. Many of these turn any exception into false. The collection predicates keep
 * only entries that CommonToolsHelper.isInstanceOf accepts for a type name, read a named property
 * with CommonToolsHelper.getValue, and compare through equal, the same comparison rule csvEntry
 * and equalGroup rely on.
 */
package com.zallefen.typefichier.validator.predicat;

import com.zallefen.typefichier.validator.model.enums.TypeDonnee;
import com.valnetra.moteur.predicat.validation.ifaces.InvokeParam;
import com.valnetra.moteur.predicat.validation.ifaces.InvokeParams;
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

    /**
     * Tells whether fieldToCheck appears in the comma-separated values list, comparing trimmed
     * tokens case-sensitively. A missing key or a non-String value throws inside the try and gives
     * false.
     */
    @InvokeParams({
            @InvokeParam(name = "fieldToCheck", type = "String"),
            @InvokeParam(name = "values", type = "String")


    })
    public static Boolean inValues(Map<String, Object> paramsMap)
    {
        boolean result = false;
        try {
            String fieldToCheck = (String) paramsMap.get("fieldToCheck");
            String values = (String) paramsMap.get("values");
            // Splitting on a bare comma keeps surrounding spaces, which the loop trims: values "A,
            // B ,C" with fieldToCheck "B" matches on the second token.
            String[] tab = values.split(",");
            for (String value : tab) {
                if (value.trim().equals(fieldToCheck.trim())) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {

        }
        // The loop stops at the first match, so duplicate tokens in values do not change the
        // result.
        return result;
    }
    /**
     * Checks that a fixed-width slice of the record line fits the declared data type. The slice
     * starts at index and is taille characters long. An empty or null line, an unknown type, a
     * slice running past the line end, or any parse failure leaves the result false.
     */
    @InvokeParams({
            @InvokeParam(name = "index", type = "int"),
            @InvokeParam(name = "taille", type = "int"),
            @InvokeParam(name = "typeDonnee", type = "String"),
            @InvokeParam(name = "formatDate", type = "String"),
            @InvokeParam(name = "separateurDate", type = "String"),
            @InvokeParam(name = "taillePartieDecimale", type = "int"),
            @InvokeParam(name = "separateurDecimal", type = "String"),
            @InvokeParam(name = "ligne", type = "String")


    })
    public static Boolean ifTypeFichier(Map<String, Object> paramsMap) {
        boolean result = false;

        try {
            // Numeric parameters are read as Strings and parsed here, so a value stored as an
            // Integer fails the cast and the whole check returns false.
            int indexValue = Integer.parseInt((String) paramsMap.get("index"));
            int tailleValue = Integer.parseInt((String) paramsMap.get("taille"));
            String ligneValue = (String) paramsMap.get("ligne");
            // The type is upper-cased before matching. DATE is compared ignoring case, but
            // NUMERIQUE, ALPHANUMERIQUE and DECIMAL use equals, so those branches only match when
            // the enum value is itself upper case.
            String typeDonneeValue = ((String) paramsMap.get("typeDonnee")).toUpperCase();
            if (ligneValue != null && !ligneValue.isEmpty()) {
                // substring takes characters index through index + taille - 1. With index 10 and
                // taille 8 it reads positions 10 to 17, and it throws if the line is shorter than
                // 18 characters.
                String data = ligneValue.substring(indexValue, indexValue + tailleValue);
                if (typeDonneeValue.equalsIgnoreCase(TypeDonnee.DATE.getValue())) {
                    // A date field made only of whitespace, exactly taille characters long, passes
                    // as a blank date. The leading \s{0} matches nothing, so only the \s{taille}
                    // part counts.
                    if (data.matches("^\\s{0}\\s{" + tailleValue + "}$")) {
                        result = true;
                    } else {
                        String formatValue = (String) paramsMap.get("formatDate");
                        if (paramsMap.containsKey("separateurDate")) {
                            String separateurValue = (String) paramsMap.get("separateurDate");
                            if (separateurValue != null && !separateurValue.isEmpty()) {
                                // The separator is quoted so characters such as '.' or '/' are
                                // matched literally. The pieces are then joined back without it: a
                                // 10-character field with two '/' separators becomes 8 characters,
                                // which formatDate must describe without separators.
                                String[] dateArray = data.split(java.util.regex.Pattern.quote(separateurValue));
                                StringBuilder dateToValidate = new StringBuilder(0);
                                for (String d : dateArray) {
                                    dateToValidate.append(d);
                                }
                                data = dateToValidate.toString();
                            }

                        }
                        // Without a non-empty formatDate a non-blank date stays false.
                        // GenericValidator.isDate in strict mode parses non-leniently and also
                        // requires the value to be exactly as long as the pattern.
                        if (formatValue != null && !formatValue.isEmpty()) {
                            result = GenericValidator.isDate(data, formatValue, true);
                        }
                    }
                } else if (typeDonneeValue.equals(TypeDonnee.NUMERIQUE.getValue())) {
                    // Surrounding spaces are dropped and an all-blank field is accepted. Otherwise
                    // only digits are allowed: " 0042" passes, "12 3" and "-5" fail.
                    data = data.trim();
                    result = data.isEmpty() ? true : data.matches("\\d+");

                } else if (typeDonneeValue.equals(TypeDonnee.ALPHANUMERIQUE.getValue()))
                    result = true;
                else if (typeDonneeValue.equals(TypeDonnee.DECIMAL.getValue())) {
                    String separateurDecimalValue = (String) paramsMap.get("separateurDecimal");
                    String number = ligneValue.substring(indexValue, indexValue + tailleValue);
                    int taillePartieDecimale = Integer.parseInt((String) paramsMap.get("taillePartieDecimale"));
                    // One character of taille is reserved for the separator. With taille 8 and
                    // taillePartieDecimale 2 the integer part is 5 digits, so "00123,45" passes
                    // with separator ",". A null separator makes Pattern.quote throw, which yields
                    // false.
                    int taillePartieEntiere = tailleValue - taillePartieDecimale - 1;
                    String regex = "^[0-9]{" + taillePartieEntiere + "}" + java.util.regex.Pattern.quote(separateurDecimalValue) + "{1}[0-9]{" + taillePartieDecimale + "}$";
                    result = GenericValidator.matchRegexp(number, regex);
                }

            }

        } catch (Exception e) {
        }

        return result;
    }
    /**
     * Validates a file name as prefixe followed by a suffix whose kind is set by type_suffixe. A
     * DATE suffix is a date in formatDate, optionally followed by a tierce number. A NUMERIQUE
     * suffix must parse as a BigDecimal. Any other kind, a name not starting with prefixe, or any
     * exception gives false.
     */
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
            // startsWith throws when prefixe is missing, and the surrounding catch turns that into
            // false.
            if (fileNameValue != null && !fileNameValue.isEmpty() && fileNameValue.startsWith(prefixeValue)) {
                if (type_suffixeValue.equalsIgnoreCase(TypeDonnee.DATE.getValue())) {
                    String date = fileNameValue.substring(prefixeValue.length());
                    // When the remainder is exactly as long as the pattern, it is treated as a
                    // date alone and validated strictly.
                    if (date.length() == formatValue.length())
                        result = GenericValidator.isDate(date, formatValue, true);
                    else {
                        // A longer remainder is split after the pattern length. With an
                        // 8-character format, a 10-character remainder gives 8 date characters and
                        // a 2-character tierce. A shorter remainder makes substring throw, which
                        // yields false.
                        String str = date.substring(0, formatValue.length());
                        boolean validDate = GenericValidator.isDate(str, formatValue, true);
                        String tierce = date.substring(formatValue.length());
                        // The tierce must have exactly NB_POS_TIERCE characters and be an integer
                        // within BEGIN_TIERCE..END_TIERCE inclusive. The date must be valid too.
                        // If the length or integer test fails, result stays false.
                        if (tierce.length() == ConstantsPredicat.NB_POS_TIERCE && GenericValidator.isInt(tierce)) {
                            int tierceValue = Integer.parseInt(tierce);
                            result = validDate && tierceValue >= ConstantsPredicat.BEGIN_TIERCE && tierceValue <= ConstantsPredicat.END_TIERCE;

                        }

                    }


                } else if (type_suffixeValue.equalsIgnoreCase(TypeDonnee.NUMERIQUE.getValue())) {
                    // The BigDecimal is built only to see whether it throws. An empty suffix or
                    // letters fail, while "12.5" or "-3" are accepted.
                    new BigDecimal(fileNameValue.substring(prefixeValue.length()));
                    result = true;

                }

            }

        } catch (Exception e) {

        }

        return result;
    }
    /**
     * Checks that a version string has exactly nbPosition characters and, when typeCharactere is
     * "digit" in any case, that every character is a decimal digit. Other typeCharactere values
     * only check the length.
     */
    @InvokeParams({@InvokeParam(name = "version", type = "String"),
            @InvokeParam(name = "nbPosition", type = "int"),
            @InvokeParam(name = "typeCharactere", type = "String")})
    public static Boolean ifVersion(Map<String, Object> paramsMap) {
        System.out.println("before in ifVersion");
        // Starts true so the digit loop only has to clear it. Any exception, such as a missing
        // version or a non-numeric nbPosition, resets it to false in the catch.
        boolean result = true;
        try {
            String versionValue = (String) paramsMap.get("version");
            int nbPositionValue = Integer.parseInt((String) paramsMap.get("nbPosition"));
            String typeCharactereValue = (String) paramsMap.get("typeCharactere");
            // Example: "0012" with nbPosition 4 and type "digit" is true, "00A2" is false, and
            // "012" is false on length alone.
            if (versionValue.length() == nbPositionValue ) {
                // Character.isDigit also accepts Unicode digits from other scripts, not only ASCII
                // 0-9.
                if (typeCharactereValue.equalsIgnoreCase("digit")) {
                    for (int i = 0; i < versionValue.length(); i++) {
                        if (!Character.isDigit(versionValue.charAt(i))) {

                            result = false;
                            break;
                        }
                    }
                }


            } else
                result = false;
        } catch (Exception ex) {
            result = false;

        }
        return result;
    }
    /**
     * Reads a date embedded in a file name, starting at index and spanning as many characters as
     * the format pattern has. It validates that slice strictly with GenericValidator.isDate. Any
     * failure, including a name too short for the slice, gives false.
     */
    @InvokeParams({
            @InvokeParam(name = "index", type = "int"),
            @InvokeParam(name = "fileName", type = "fileName"),
            @InvokeParam(name = "format", type = "String")


    })
    public static Boolean ifDate(Map<String, Object> paramsMap) {
        boolean result = false;
        try {
            String formatValue = (String) paramsMap.get("format");
            String fileName = (String) paramsMap.get("fileName");
            int index = Integer.parseInt((String) paramsMap.get("index"));
            // With index 3 and a pattern of 8 characters this reads positions 3 to 10 of the name.
            String dateValue = fileName.substring(index, index + formatValue.length());
            result = GenericValidator.isDate(dateValue, formatValue, true);

        } catch (Exception e) {

        }

        return result;

    }
    /**
     * Checks the trailing number of a file name, from index to the end, against the inclusive
     * range minValue..maxValue. When index is at or past the end there is no trailing part, and
     * the check passes.
     */
    @InvokeParams({
            @InvokeParam(name = "index", type = "int"),
            @InvokeParam(name = "maxValue", type = "int"),
            @InvokeParam(name = "minValue", type = "int"),
            @InvokeParam(name = "fileName", type = "String")


    })
    public static Boolean ifTierce(Map<String, Object> paramsMap) {
        boolean result = false;
        try {
            int index = Integer.parseInt((String) paramsMap.get("index"));
            int maxValue = Integer.parseInt((String) paramsMap.get("maxValue"));
            int minValue = Integer.parseInt((String) paramsMap.get("minValue"));
            String fileName = (String) paramsMap.get("fileName");
            if (index < fileName.length()) {
                String tierce = fileName.substring(index);
                // The whole suffix must parse as an int: with index 8, "FILE_X__07" yields 7,
                // while a suffix with letters or spaces throws.
                int tierceValue = Integer.parseInt(tierce);
                result = tierceValue >= minValue && tierceValue <= maxValue;
            } else result = true;


        } catch (Exception ex) {
            // Failures are logged at SEVERE and leave result false. A non-numeric suffix or a
            // missing parameter ends up here.
            Logger.getLogger(PredicateImpl.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }


        return result;
    }
    /**
     * Checks that a fixed-width slice of the line is a decimal number with at least one digit on
     * each side of a single separator. The separator must be "." or ",".
     */
    @InvokeParams({
            @InvokeParam(name = "index", type = "int"),
            @InvokeParam(name = "taille", type = "int"),
            @InvokeParam(name = "typeDonnee", type = "String"),
            @InvokeParam(name = "ligne", type = "String"),
            @InvokeParam(name = "taillePartieDecimale", type = "int"),
            @InvokeParam(name = "separator", type = "char")


    })
    public static Boolean ifDecimal(Map<String, Object> paramsMap) {
        boolean result = false;
        try {
            String ligne = (String) paramsMap.get("ligne");
            String separator = (String) paramsMap.get("separator");
            int taille = Integer.parseInt((String) paramsMap.get("taille"));
            int index = Integer.parseInt((String) paramsMap.get("index"));
            String number = ligne.substring(index, index + taille);
            // Unlike the DECIMAL branch of ifTypeFichier, neither side has a fixed width.
            // "0012.50" passes with ".", while "12." and ".5" fail.
            String regex = "^[0-9]+" + java.util.regex.Pattern.quote(separator) + "{1}[0-9]+$";
            // A separator other than "." or "," fails even if the slice matches the regex built
            // from it.
            result = (separator.equals(".") || separator.equals(",")) && GenericValidator.matchRegexp(number, regex);


        } catch (Exception ex) {
            result = false;
            // A slice running past the line end, a missing key or a null separator lands here, is
            // logged, and yields false.
            Logger.getLogger(PredicateImpl.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
        return result;
    }
    /**
     * Compares the slice of fileName at index, taille characters long, with code by exact,
     * case-sensitive equality. Out-of-range indexes or missing keys are logged and give false.
     */
    @InvokeParams({
            @InvokeParam(name = "index", type = "int"),
            @InvokeParam(name = "taille", type = "int"),
            @InvokeParam(name = "code", type = "String"),
            @InvokeParam(name = "fileName", type = "String")

    })
    public static Boolean ifCodeAgentOrCodeParticipant(Map<String, Object> paramsMap) {
        boolean result = false;

        try {

            int index = Integer.parseInt((String) paramsMap.get("index"));
            int taille = Integer.parseInt((String) paramsMap.get("taille"));
            String fileName = (String) paramsMap.get("fileName");
            String codeAgent = (String) paramsMap.get("code");
            result = fileName.substring(index, index + taille).equals(codeAgent);

        } catch (Exception ex) {
            Logger.getLogger(PredicateImpl.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }

        return result;
    }
    /**
     * Accepts nbFiles only if GenericValidator.isLong can parse it as a long. Any exception, such
     * as a non-String value, gives false.
     */
    @InvokeParams({
            @InvokeParam(name = "nbFiles", type = "String")
    })
    public static Boolean ifNumber(Map<String, Object> paramsMap) {
        boolean result = false;

        try {
            String nbFilesValue = (String) paramsMap.get("nbFiles");
            // Example: "42" is true; "4.2" and "4 2" are false.
            result = GenericValidator.isLong(nbFilesValue);

        } catch (Exception e) {

        }
        return result;
    }
    /**
     * Same rule as ifVersion applied to codeRemise: the length must equal nbPosition, and with
     * typeCharactere "digit" every character must be a digit. Any exception gives false.
     */
    @InvokeParams({@InvokeParam(name = "codeRemise", type = "String"),
            @InvokeParam(name = "nbPosition", type = "int"),
            @InvokeParam(name = "typeCharactere", type = "String")})
    public static Boolean ifCodeRemise(Map<String, Object> paramsMap) {
        // Starts true so only a length mismatch, a non-digit or an exception can clear it.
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


            } else
                result = false;
        } catch (Exception ex) {
            result = false;

        }
        return result;

    }
    /**
     * Loose equality shared by most predicates below; a null on either side gives false, so two
     * nulls are not equal. The checks run in order and the first success wins: numeric comparison,
     * trimmed case-insensitive text, then type-compatible Comparable and equals checks.
     */
    @InvokeParams({
            @InvokeParam(name = "equalParam", type = "Object"),
            @InvokeParam(name = "equalValue", type = "Object")
    })
    public static Boolean equal(Map<String, Object> paramsMap) {
        Object equalParam = paramsMap.get("equalParam");
        Object equalValue = paramsMap.get("equalValue");

        Object tmpEqualParam = equalParam;
        Object tmpEqualValue = equalValue;

        if (equalParam == null || equalValue == null) {
            return false;
        }

        // Both sides go through the helper, while the original objects stay untouched for the
        // later String and type checks.
        tmpEqualParam = CommonToolsHelper.convertIfStringToBigDecimal(equalParam);
        tmpEqualValue = CommonToolsHelper.convertIfStringToBigDecimal(equalValue);

        // compareTo ignores scale, so when both sides come back as BigDecimal, 1.0 and 1.00 count
        // as equal, unlike BigDecimal.equals.
        if (tmpEqualParam instanceof BigDecimal &&
                tmpEqualValue instanceof BigDecimal
                && ((BigDecimal) tmpEqualParam).compareTo((BigDecimal) tmpEqualValue) == 0) {
            return true;
        }

        // Strings match after trimming and ignoring case, so " abc" equals "ABC".
        if (equalParam instanceof String && equalValue instanceof String
                && ((String) equalParam).trim().equalsIgnoreCase(((String) equalValue).trim())) {
            return true;
        }

        // When neither class is an instance of the other, the values are declared unequal before
        // any compareTo. This keeps the Comparable calls below from mixing unrelated types.
        if (!equalParam.getClass().isInstance(equalValue) &&
                !equalValue.getClass().isInstance(equalParam)) {
            return false;
        }

        // Comparable is checked in both directions because only one of the two classes may be
        // assignable from the other.
        if (equalParam instanceof Comparable && ((Comparable) equalParam).compareTo(equalValue) == 0) {
            return true;
        }

        if (equalValue instanceof Comparable && ((Comparable) equalValue).compareTo(equalParam) == 0) {
            return true;
        }

        // For non-Comparable values, equals is called on the object whose class accepts the other
        // one.
        if (equalParam.getClass().isInstance(equalValue)) {
            return equalParam.equals(equalValue);
        }

        if (equalValue.getClass().isInstance(equalParam)) {
            return equalValue.equals(equalParam);
        }

        return equalParam.equals(equalValue)
                || equalValue.equals(equalParam);
    }

    /**
     * Convenience form of equal: it places its arguments under the matching keys of a new map.
     */
    public static Boolean equal(Object equalValue, Object equalParam) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("equalValue", equalValue);
        paramsMap.put("equalParam", equalParam);
        return equal(paramsMap);
    }

    /**
     * Treats as empty a null, a String that is blank after trimming, a zero-length array of any
     * component type, an empty Collection or an empty Map.
     */
    @InvokeParams({
            @InvokeParam(name = "emptyParam", type = "Object")
    })
    public static Boolean empty(Map<String, Object> paramsMap) {
        Object emptyParam = paramsMap.get("emptyParam");

        if (emptyParam == null) {
            return true;
        }

        if (emptyParam instanceof String && ((String) emptyParam).trim().isEmpty()) {
            return true;
        }

        if (emptyParam.getClass().isArray() && Array.getLength(emptyParam) == 0) {
            return true;
        }

        if (emptyParam instanceof Collection && ((Collection) emptyParam).isEmpty()) {
            return true;
        }

        if (emptyParam instanceof Map && ((Map) emptyParam).isEmpty()) {
            return true;
        }

        // Every other object counts as non-empty, including numbers such as 0 and a Collection
        // holding only nulls.
        return false;
    }

    public static Boolean empty(Object emptyParam) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("emptyParam", emptyParam);
        return empty(paramsMap);
    }

    /**
     * Packs the value into a new map and delegates to the map-based notEmptyValues.
     */
    public static Boolean notEmptyValues(Object notEmptyValuesParam) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("notEmptyValuesParam", notEmptyValuesParam);
        return notEmptyValues(paramsMap);
    }

    /**
     * True when the value is present and, for an array, Collection or Map, no element or map value
     * is empty by the rule of empty. Any other non-null, non-blank object passes directly.
     */
    @InvokeParams({
            @InvokeParam(name = "notEmptyValuesParam", type = "Collection")
    })
    public static Boolean notEmptyValues(Map<String, Object> paramsMap) {
        Object notEmptyValuesParam = paramsMap.get("notEmptyValuesParam");

        // null and blank strings are rejected outright, unlike containers, which are judged by
        // their elements.
        if (notEmptyValuesParam == null) {
            return false;
        }

        if (notEmptyValuesParam instanceof String && ((String) notEmptyValuesParam).trim().isEmpty()) {
            return false;
        }

        // Containers fail on the first empty element. An empty container has no elements to fail
        // on, so [] and an empty list both return true, and ["a", " "] returns false.
        if (notEmptyValuesParam.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(notEmptyValuesParam); i++) {
                if (empty(Array.get(notEmptyValuesParam, i))) {
                    return false;
                }
            }
        }

        if (notEmptyValuesParam instanceof Collection) {
            for (Object obj : (Collection) notEmptyValuesParam) {
                if (empty(obj)) {
                    return false;
                }
            }
        }

        if (notEmptyValuesParam instanceof Map) {
            for (Object obj : ((Map) notEmptyValuesParam).values()) {
                if (empty(obj)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Packs the value into a new map and delegates to the map-based emptyValues.
     */
    public static Boolean emptyValues(Object emptyValuesParam) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("emptyValuesParam", emptyValuesParam);
        return emptyValues(paramsMap);
    }

    /**
     * Dual of notEmptyValues: a null, a blank string, or an array, Collection or Map whose
     * elements or values are all empty counts as empty. A container with no elements is therefore
     * empty.
     */
    @InvokeParams({
            @InvokeParam(name = "emptyValuesParam", type = "collection")
    })
    public static Boolean emptyValues(Map<String, Object> paramsMap) {
        Object emptyValuesParam = paramsMap.get("emptyValuesParam");

        if (emptyValuesParam == null) {
            return true;
        }

        if (emptyValuesParam instanceof String && ((String) emptyValuesParam).trim().isEmpty()) {
            return true;
        }

        // Each container branch returns right after its loop, so a value is tested against one
        // container kind at most.
        if (emptyValuesParam.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(emptyValuesParam); i++) {
                if (!empty(Array.get(emptyValuesParam, i))) {
                    return false;
                }
            }
            return true;
        }

        if (emptyValuesParam instanceof Collection) {
            for (Object obj : (Collection) emptyValuesParam) {
                if (!empty(obj)) {
                    return false;
                }
            }
            return true;
        }

        if (emptyValuesParam instanceof Map) {
            for (Object obj : ((Map) emptyValuesParam).values()) {
                if (!empty(obj)) {
                    return false;
                }
            }
            return true;
        }

        // Any other object, such as a non-blank String or a number, is not empty.
        return false;
    }

    /**
     * Tells whether dateValue is a real date written exactly in dateFormat. Null or blank inputs
     * and a length mismatch give false. A parse failure also gives false, as does a value that
     * does not survive a parse-and-format round trip.
     */
    @InvokeParams({
            @InvokeParam(name = "dateValue", type = "String"),
            @InvokeParam(name = "dateFormat", type = "String")
    })
    public static Boolean dateFormat(Map<String, Object> paramsMap) {
        String dateValue = (String) paramsMap.get("dateValue");
        String dateFormat = (String) paramsMap.get("dateFormat");
        Date date = null;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);

        if (dateValue == null || dateValue.trim().isEmpty()
                || dateFormat == null || dateFormat.trim().isEmpty()) {
            return false;
        }

        // Lengths are compared after trimming both sides, which rules out padded or shortened
        // fields before parsing.
        if (dateValue.trim().length() != dateFormat.trim().length()) {
            return false;
        }

        try {
            // SimpleDateFormat is lenient by default, so a day past the end of a month parses by
            // rolling into the next month instead of failing.
            date = simpleDateFormat.parse(dateValue);

            // Formatting the parsed date and comparing it with the input catches that rollover,
            // because the re-formatted text differs from the input. It also rejects a value that
            // parse accepts only partially.
            if (!simpleDateFormat.format(date).equalsIgnoreCase(dateValue)) {
                return false;
            }
        } catch (ParseException parseException) {
            return false;
        }

        return true;
    }

    public static Boolean dateFormat(String dateValue, String dateFormat) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("dateValue", dateValue);
        paramsMap.put("dateFormat", dateFormat);
        return dateFormat(paramsMap);
    }

    /**
     * Tells whether entryValue is one of csvValues. csvValues may be a comma-separated String, a
     * Collection, or the values of a Map, and each element is matched through equal.
     */
    @InvokeParams({
            @InvokeParam(name = "entryValue", type = "String"),
            @InvokeParam(name = "csvValues", type = "Object")
    })
    public static Boolean csvEntry(Map<String, Object> paramsMap) {
        String entryValue = (String) paramsMap.get("entryValue");
        Object csvValues = paramsMap.get("csvValues");

        // Two nulls match, while exactly one null fails.
        if (entryValue == null || csvValues == null) {
            return entryValue == csvValues;
        }

        if (csvValues instanceof String) {
            String stringCsvValues = (String) csvValues;
            String[] csvArray = null;

            // A blank entry or a blank list matches only when both are blank after trimming, which
            // keeps "" from matching an empty token produced by split.
            if (entryValue.trim().isEmpty() || stringCsvValues.trim().isEmpty()) {
                return entryValue.trim().equals(stringCsvValues.trim());
            }

            // Tokens are trimmed before comparing, so "A, B" contains "b" through equal's
            // case-insensitive String rule.
            csvArray = stringCsvValues.split(",");

            for (String cursor : csvArray) {
                if (equal(cursor.trim(), entryValue.trim())) {
                    return true;
                }
            }
        } else if (csvValues instanceof Collection) {
            // Collection elements are passed to equal untrimmed, so null elements never match.
            for (Object entryCsvValue : (Collection) csvValues) {
                if (equal(entryCsvValue, entryValue)) {
                    return true;
                }
            }
        } else if (csvValues instanceof Map) {
            // Only the map's values are searched; keys are only used to look the values up.
            for (Object keyCsvValue : ((Map) csvValues).keySet()) {
                if (equal(((Map) csvValues).get(keyCsvValue), entryValue)) {
                    return true;
                }
            }
        } else {
            // Any other type of csvValues, such as an array, is never searched.
            return false;
        }

        return false;
    }

    public static Boolean csvEntry(String entryValue, Object csvValues) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("entryValue", entryValue);
        paramsMap.put("csvValues", csvValues);
        return csvEntry(paramsMap);
    }

    /**
     * True when every entry of type entryTypeName carries the same value for entryPropertyName, by
     * equal. Missing or empty arguments give true, and entries of other types are ignored.
     */
    @InvokeParams({
            @InvokeParam(name = "collectionEntries", type = "java.util.Collection"),
            @InvokeParam(name = "entryTypeName", type = "String"),
            @InvokeParam(name = "entryPropertyName", type = "String")
    })
    public static Boolean singleton(Map<String, Object> paramsMap) {
        Collection<?> collectionEntries = (Collection) paramsMap.get("collectionEntries");
        String entryTypeName = (String) paramsMap.get("entryTypeName");
        String entryPropertyName = (String) paramsMap.get("entryPropertyName");

        Object entryPropertyValue = null;
        Object singletonValue = null;

        // An empty or missing collection gives true, as does a missing type name or a blank
        // property name.
        if (collectionEntries == null || collectionEntries.isEmpty()
                || entryTypeName == null
                || entryPropertyName == null || entryPropertyName.trim().isEmpty()) {
            return true;
        }

        for (Object cursorObject : collectionEntries) {
            if (CommonToolsHelper.isInstanceOf(cursorObject, entryTypeName)) {
                entryPropertyValue = CommonToolsHelper.getValue(cursorObject, entryPropertyName);

                // The first matching entry's value becomes the reference. If that value is null it
                // stays null, and the next comparison is equal(null, x), which is false. So a null
                // on the first matching entry fails whenever it is compared.
                singletonValue =
                        singletonValue == null
                                ?
                                entryPropertyValue
                                :
                                singletonValue;

                // The first matching entry is also compared with itself, so a non-null reference
                // passes that step. Any later mismatch stops the scan.
                if (!equal(singletonValue, entryPropertyValue)) {
                    return false;
                }
            }
        }

        return true;
    }

    public static Boolean singleton(Collection<?> collectionEntries,
                                    String entryTypeName,
                                    String entryPropertyName) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("collectionEntries", collectionEntries);
        paramsMap.put("entryTypeName", entryTypeName);
        paramsMap.put("entryPropertyName", entryPropertyName);
        return singleton(paramsMap);
    }

    /**
     * Like singleton, but each entry of type entryTypeName must match the given singletonValue by
     * equal. A null singletonValue fails as soon as one matching entry exists.
     */
    @InvokeParams({
            @InvokeParam(name = "collectionEntries", type = "java.util.Collection"),
            @InvokeParam(name = "entryTypeName", type = "String"),
            @InvokeParam(name = "entryPropertyName", type = "String"),
            @InvokeParam(name = "singletonValue", type = "Object")
    })
    public static Boolean singletonValue(Map<String, Object> paramsMap) {
        Collection<?> collectionEntries = (Collection) paramsMap.get("collectionEntries");
        String entryTypeName = (String) paramsMap.get("entryTypeName");
        String entryPropertyName = (String) paramsMap.get("entryPropertyName");
        Object singletonValue = paramsMap.get("singletonValue");

        Object entryPropertyValue = null;

        if (collectionEntries == null || collectionEntries.isEmpty()
                || entryTypeName == null
                || entryPropertyName == null || entryPropertyName.trim().isEmpty()) {
            return true;
        }

        for (Object cursorObject : collectionEntries) {
            if (CommonToolsHelper.isInstanceOf(cursorObject, entryTypeName)) {
                entryPropertyValue = CommonToolsHelper.getValue(cursorObject, entryPropertyName);

                // Stops at the first entry whose property differs; the type filter means other
                // entry types never cause a failure.
                if (!equal(singletonValue, entryPropertyValue)) {
                    return false;
                }
            }
        }

        return true;
    }

    public static Boolean singletonValue(Collection<?> collectionEntries,
                                         String entryTypeName,
                                         String entryPropertyName,
                                         Object singletonValue) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("collectionEntries", collectionEntries);
        paramsMap.put("entryTypeName", entryTypeName);
        paramsMap.put("entryPropertyName", entryPropertyName);
        paramsMap.put("singletonValue", singletonValue);
        return singletonValue(paramsMap);
    }

    /**
     * True when at most one entry of type entryTypeName has entryPropertyName equal to
     * occurenceValue. Zero matches pass, and missing or empty arguments give true.
     */
    @InvokeParams({
            @InvokeParam(name = "collectionEntries", type = "java.util.Collection"),
            @InvokeParam(name = "entryTypeName", type = "String"),
            @InvokeParam(name = "entryPropertyName", type = "String"),
            @InvokeParam(name = "occurenceValue", type = "Object")
    })
    public static Boolean singleOccurenceValue(Map<String, Object> paramsMap) {
        Collection<?> collectionEntries = (Collection) paramsMap.get("collectionEntries");
        String entryTypeName = (String) paramsMap.get("entryTypeName");
        String entryPropertyName = (String) paramsMap.get("entryPropertyName");
        Object occurenceValue = paramsMap.get("occurenceValue");

        Object entryPropertyValue = null;

        int occurenceCount = 0;

        if (collectionEntries == null || collectionEntries.isEmpty()
                || entryTypeName == null
                || entryPropertyName == null || entryPropertyName.trim().isEmpty()) {
            return true;
        }

        for (Object cursorObject : collectionEntries) {
            if (CommonToolsHelper.isInstanceOf(cursorObject, entryTypeName)) {
                entryPropertyValue = CommonToolsHelper.getValue(cursorObject, entryPropertyName);

                if (equal(occurenceValue, entryPropertyValue)) {
                    occurenceCount++;

                    // Returning on the second match avoids scanning the rest of the collection. A
                    // null occurenceValue never matches because equal rejects null.
                    if (occurenceCount > 1) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    public static Boolean singleOccurenceValue(Collection<?> collectionEntries,
                                               String entryTypeName,
                                               String entryPropertyName,
                                               Object occurenceValue) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("collectionEntries", collectionEntries);
        paramsMap.put("entryTypeName", entryTypeName);
        paramsMap.put("entryPropertyName", entryPropertyName);
        paramsMap.put("occurenceValue", occurenceValue);
        return singleOccurenceValue(paramsMap);
    }

    /**
     * Same single-occurrence rule, counted only among entries in the same group as
     * occurenceEntity. Group membership means every property named in csvGroupPropertiesNames is
     * equal by equal.
     */
    @InvokeParams({
            @InvokeParam(name = "collectionEntries", type = "java.util.Collection"),
            @InvokeParam(name = "entryTypeName", type = "String"),
            @InvokeParam(name = "entryPropertyName", type = "String"),
            @InvokeParam(name = "csvGroupPropertiesNames", type = "String"),
            @InvokeParam(name = "occurenceEntity", type = "Object"),
            @InvokeParam(name = "occurenceValue", type = "Object")
    })
    public static Boolean singleOccurenceValueByGroup(Map<String, Object> paramsMap) {
        Collection<?> collectionEntries = (Collection) paramsMap.get("collectionEntries");
        String entryTypeName = (String) paramsMap.get("entryTypeName");
        String entryPropertyName = (String) paramsMap.get("entryPropertyName");
        String csvGroupPropertiesNames = (String) paramsMap.get("csvGroupPropertiesNames");
        Object occurenceEntity = paramsMap.get("occurenceEntity");
        Object occurenceValue = paramsMap.get("occurenceValue");

        Object entryPropertyValue = null;

        int occurenceCount = 0;

        // Any missing argument, a blank group list, or a null occurenceEntity or occurenceValue
        // gives true without scanning.
        if (collectionEntries == null || collectionEntries.isEmpty()
                || entryTypeName == null
                || entryPropertyName == null || entryPropertyName.trim().isEmpty()
                || csvGroupPropertiesNames == null || csvGroupPropertiesNames.trim().isEmpty()
                || occurenceEntity == null || occurenceValue == null) {
            return true;
        }

        for (Object cursorObject : collectionEntries) {
            // If occurenceEntity itself is in the collection, it is in its own group and counts as
            // one occurrence when its property matches.
            if (CommonToolsHelper.isInstanceOf(cursorObject, entryTypeName)
                    && equalGroup(cursorObject, occurenceEntity, csvGroupPropertiesNames)) {
                entryPropertyValue = CommonToolsHelper.getValue(cursorObject, entryPropertyName);

                if (equal(occurenceValue, entryPropertyValue)) {
                    occurenceCount++;

                    if (occurenceCount > 1) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    public static Boolean singleOccurenceValueByGroup(Collection<?> collectionEntries,
                                                      String entryTypeName,
                                                      String entryPropertyName,
                                                      String csvGroupPropertiesNames,
                                                      Object occurenceEntity,
                                                      Object occurenceValue) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("collectionEntries", collectionEntries);
        paramsMap.put("entryTypeName", entryTypeName);
        paramsMap.put("entryPropertyName", entryPropertyName);
        paramsMap.put("csvGroupPropertiesNames", csvGroupPropertiesNames);
        paramsMap.put("occurenceEntity", occurenceEntity);
        paramsMap.put("occurenceValue", occurenceValue);
        return singleOccurenceValueByGroup(paramsMap);
    }

    /**
     * True when the entryPropertyName values of all entries of type entryTypeName add up to
     * sumValue. Each value is converted through toString to a BigDecimal.
     */
    @InvokeParams({
            @InvokeParam(name = "collectionEntries", type = "java.util.Collection"),
            @InvokeParam(name = "entryTypeName", type = "String"),
            @InvokeParam(name = "entryPropertyName", type = "String"),
            @InvokeParam(name = "sumValue", type = "java.math.BigDecimal")
    })
    public static Boolean sum(Map<String, Object> paramsMap) {
        Collection<?> collectionEntries = (Collection) paramsMap.get("collectionEntries");
        String entryTypeName = (String) paramsMap.get("entryTypeName");
        String entryPropertyName = (String) paramsMap.get("entryPropertyName");
        BigDecimal sumValue = new BigDecimal(paramsMap.get("sumValue").toString());

        BigDecimal cumulValue = BigDecimal.ZERO;

        Object entryPropertyValue = null;

        // An empty or missing collection gives false, as do missing names and a sumValue whose
        // longValue is 0. Since longValue truncates, a sumValue of 0.4 is rejected as well.
        if (collectionEntries == null || collectionEntries.isEmpty()
                || entryTypeName == null
                || entryPropertyName == null || entryPropertyName.trim().isEmpty()
                || sumValue == null || sumValue.longValue() == 0) {
            return false;
        }

        for (Object cursorObject : collectionEntries) {
            if (CommonToolsHelper.isInstanceOf(cursorObject, entryTypeName)) {
                entryPropertyValue = CommonToolsHelper.getValue(cursorObject, entryPropertyName);

                // A null property value or text that is not a number throws here, and nothing in
                // this method catches it.
                cumulValue = cumulValue.add(new BigDecimal(entryPropertyValue.toString()));
            }
        }

        // compareTo ignores scale: values "10.50" and "4.5" sum to 15.00, which matches a sumValue
        // of 15.
        return (cumulValue.compareTo(sumValue) == 0);
    }

    public static Boolean sum(Collection<?> collectionEntries,
                              String entryTypeName,
                              String entryPropertyName,
                              BigDecimal sumValue) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("collectionEntries", collectionEntries);
        paramsMap.put("entryTypeName", entryTypeName);
        paramsMap.put("entryPropertyName", entryPropertyName);
        paramsMap.put("sumValue", sumValue);
        return sum(paramsMap);
    }

    /**
     * True when the number of entries accepted by isInstanceOf for entryTypeName equals sizeValue.
     * An empty collection, a missing type name, or a sizeValue truncating to 0 gives false.
     */
    @InvokeParams({
            @InvokeParam(name = "collectionEntries", type = "java.util.Collection"),
            @InvokeParam(name = "entryTypeName", type = "String"),
            @InvokeParam(name = "sizeValue", type = "java.math.BigDecimal")
    })
    public static Boolean size(Map<String, Object> paramsMap) {
        Collection<?> collectionEntries = (Collection) paramsMap.get("collectionEntries");
        String entryTypeName = (String) paramsMap.get("entryTypeName");
        BigDecimal sizeValue = new BigDecimal(paramsMap.get("sizeValue").toString());

        BigDecimal cumulsize = BigDecimal.ZERO;

        if (collectionEntries == null || collectionEntries.isEmpty()
                || entryTypeName == null
                || sizeValue == null || sizeValue.longValue() == 0) {
            return false;
        }

        for (Object cursorObject : collectionEntries) {
            if (CommonToolsHelper.isInstanceOf(cursorObject, entryTypeName)) {
                // Counting in BigDecimal lets the final compareTo treat a sizeValue of 3.0 as 3.
                cumulsize = cumulsize.add(BigDecimal.ONE);
            }
        }

        return (cumulsize.compareTo(sizeValue) == 0);
    }

    public static Boolean size(Collection<?> collectionEntries,
                               String entryTypeName,
                               BigDecimal sizeValue) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("collectionEntries", collectionEntries);
        paramsMap.put("entryTypeName", entryTypeName);
        paramsMap.put("sizeValue", sizeValue);
        return size(paramsMap);
    }

    /**
     * True when greaterValue is strictly above greaterLimit. A null on either side gives false.
     */
    @InvokeParams({
            @InvokeParam(name = "greaterValue", type = "Object"),
            @InvokeParam(name = "greaterLimit", type = "Object")
    })
    public static Boolean greater(Map<String, Object> paramsMap) {
        Object greaterValue = paramsMap.get("greaterValue");
        Object greaterLimit = paramsMap.get("greaterLimit");

        Object tmpGreaterValue = greaterValue;
        Object tmpGreaterLimit = greaterLimit;

        if (greaterValue == null || greaterLimit == null) {
            return false;
        }

        tmpGreaterValue = CommonToolsHelper.convertIfStringToBigDecimal(greaterValue);
        tmpGreaterLimit = CommonToolsHelper.convertIfStringToBigDecimal(greaterLimit);

        // BigDecimal.compareTo returns exactly -1, 0 or 1, so == 1 means strictly greater: "10"
        // versus "9.5" compares as numbers here.
        if (tmpGreaterValue instanceof BigDecimal
                && tmpGreaterLimit instanceof BigDecimal
                && ((BigDecimal) tmpGreaterValue).compareTo((BigDecimal) tmpGreaterLimit) == 1) {
            return true;
        }

        // After conversion, operands whose classes are unrelated in both directions are not
        // ordered and give false.
        if (!tmpGreaterValue.getClass().isInstance(tmpGreaterLimit)
                && !tmpGreaterLimit.getClass().isInstance(tmpGreaterValue)) {
            return false;
        }

        // The limit's compareTo is tried too, in reverse sense, since only one of the two may be
        // the Comparable wider type.
        if (tmpGreaterValue instanceof Comparable
                && ((Comparable) tmpGreaterValue).compareTo(tmpGreaterLimit) > 0) {
            return true;
        }

        if (tmpGreaterLimit instanceof Comparable
                && ((Comparable) tmpGreaterLimit).compareTo(tmpGreaterValue) < 0) {
            return true;
        }

        return false;
    }

    public static Boolean greater(Object greaterValue, Object greaterLimit) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("greaterValue", greaterValue);
        paramsMap.put("greaterLimit", greaterLimit);
        return greater(paramsMap);
    }

    /**
     * Mirror of greater: true when lowerValue is strictly below lowerLimit, using the same
     * numeric, type-compatibility and Comparable steps. A null on either side gives false.
     */
    @InvokeParams({
            @InvokeParam(name = "lowerValue", type = "Object"),
            @InvokeParam(name = "lowerLimit", type = "Object")
    })
    public static Boolean lower(Map<String, Object> paramsMap) {
        Object lowerValue = paramsMap.get("lowerValue");
        Object lowerLimit = paramsMap.get("lowerLimit");

        Object tmpLowerValue = lowerValue;
        Object tmpLowerLimit = lowerLimit;

        if (lowerValue == null || lowerLimit == null) {
            return false;
        }

        tmpLowerValue = CommonToolsHelper.convertIfStringToBigDecimal(lowerValue);
        tmpLowerLimit = CommonToolsHelper.convertIfStringToBigDecimal(lowerLimit);

        if (tmpLowerValue instanceof BigDecimal
                && tmpLowerLimit instanceof BigDecimal
                && ((BigDecimal) tmpLowerValue).compareTo((BigDecimal) tmpLowerLimit) == -1) {
            return true;
        }

        if (!tmpLowerValue.getClass().isInstance(tmpLowerLimit)
                && !tmpLowerLimit.getClass().isInstance(tmpLowerValue)) {
            return false;
        }

        if (tmpLowerValue instanceof Comparable
                && ((Comparable) tmpLowerValue).compareTo(tmpLowerLimit) < 0) {
            return true;
        }

        if (tmpLowerLimit instanceof Comparable
                && ((Comparable) tmpLowerLimit).compareTo(tmpLowerValue) > 0) {
            return true;
        }

        return false;
    }

    public static Boolean lower(Object lowerValue, Object lowerLimit) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("lowerValue", lowerValue);
        paramsMap.put("lowerLimit", lowerLimit);
        return lower(paramsMap);
    }

    /**
     * Checks a 23-character bank account identifier. The first 21 characters form the account
     * number and the last 2 are the check key. The key must equal the value given by the existing
     * formula.
     */
    @InvokeParams({
            @InvokeParam(name = "ribValue", type = "String")
    })
    public static Boolean ribChecker(Map<String, Object> paramsMap) {
        String ribValue = (String) paramsMap.get("ribValue");

        BigDecimal accountNumber = null;
        BigDecimal keyNumber = null;

        BigDecimal moduloValue = new BigDecimal(0);
        BigDecimal ribModulus = new BigDecimal(97);
        BigDecimal bbanMultiplier = new BigDecimal(100);

        if (ribValue == null || ribValue.trim().isEmpty()) {
            return false;
        }

        // Only the trimmed text is measured and sliced, so surrounding spaces are tolerated.
        if (ribValue.trim().length() != 23) {
            return false;
        }

        try {
            // new BigDecimal throws NumberFormatException on a non-numeric slice. The stack trace
            // is printed and the check returns false.
            accountNumber = new BigDecimal(ribValue.trim().substring(0, 21));
            keyNumber = new BigDecimal(ribValue.trim().substring(21, 23));
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
            return false;
        }

        // expected key = 97 - ((account * 100) mod 97)
        moduloValue = accountNumber;
        moduloValue = moduloValue.multiply(bbanMultiplier);
        moduloValue = moduloValue.remainder(ribModulus);
        moduloValue = ribModulus.subtract(moduloValue);

        // Example: if account * 100 leaves remainder 5 modulo 97, the expected key is 92, so the
        // last two characters must be "92". A remainder of 0 gives 97. Both sides are whole
        // numbers with scale 0, so equals compares value only.
        if (!moduloValue.equals(keyNumber)) {
            return false;
        }

        return true;
    }

    public static Boolean ribChecker(String ribValue) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("ribValue", ribValue);
        return ribChecker(paramsMap);
    }

    /**
     * True only when codeTypeMessage is "103" and codeTypeTransaction is "001", ignoring case.
     * Either value missing gives false.
     */
    @InvokeParams({
            @InvokeParam(name = "codeTypeMessage", type = "String"),
            @InvokeParam(name = "codeTypeTransaction", type = "String")
    })
    public static Boolean ifMt103001Message(Map<String, Object> paramsMap) {
        boolean result = false;

        String codeTypeMessage = (String) paramsMap.get("codeTypeMessage");

        String codeTypeTransaction = (String) paramsMap.get("codeTypeTransaction");

        if (codeTypeMessage != null && codeTypeTransaction != null) {
            if (codeTypeMessage.equalsIgnoreCase("103")
                    && codeTypeTransaction.equalsIgnoreCase("001")) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    @InvokeParams({
            @InvokeParam(name = "loginValue", type = "String"),
            @InvokeParam(name = "passwordValue", type = "String")
    })
    public static Boolean ifAdmin(Map<String, Object> paramsMap) {
        boolean result = false;

        String loginValue = (String) paramsMap.get("loginValue");

        String passwordValue = (String) paramsMap.get("passwordValue");

        if (loginValue != null && passwordValue != null) {
            if (loginValue.equals("admin")
                    && passwordValue.equals("admin")) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Tells whether two objects agree, by equal, on every property named in the comma-separated
     * list. Names are not trimmed, so "a, b" looks up a property named " b". Because equal rejects
     * nulls, a property that is null on both objects breaks the group.
     */
    private static boolean equalGroup(Object cursorObject, Object occurenceEntity,
                                      String csvGroupPropertiesNames) {
        String[] groupPropertiesNamesArray = csvGroupPropertiesNames.split(",");

        for (String groupPropertyName : groupPropertiesNamesArray) {
            if (!equal(CommonToolsHelper.getValue(occurenceEntity, groupPropertyName),
                    CommonToolsHelper.getValue(cursorObject, groupPropertyName))) {
                return false;
            }
        }

        return true;
    }

    private static boolean isSinglePresentationAuthorize(String code_valeur, String code_enreg) {

        if (code_valeur == null || code_valeur.trim().isEmpty()) {
            return false;
        }
        if (code_enreg == null || code_enreg.trim().isEmpty()) {
            return false;
        }
        int code_val = Integer.parseInt(code_valeur.trim());
        int code_enregistrement = Integer.parseInt(code_enreg.trim());
        switch (code_val) {
            case 10:
                if (code_enregistrement == 23) return true;
                break;
            case 13:
                if (code_enregistrement == 23) return true;
                break;
            case 20:
                if (code_enregistrement == 23) return true;
                break;
            case 23:
                if (code_enregistrement == 23) return true;
                break;
            case 30:
                if (code_enregistrement == 23) return true;
                break;
            case 33:
                if (code_enregistrement == 23) return true;
                break;
            case 40:
                if (code_enregistrement == 23) return true;
                break;
            case 43:
                if (code_enregistrement == 23) return true;
                break;
            case 50:
                if (code_enregistrement == 23) return true;
                break;
            case 53:
                if (code_enregistrement == 23) return true;
                break;
            default:
                return false;
        }

        return false;

    }

}
