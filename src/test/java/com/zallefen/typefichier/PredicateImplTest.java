/*
 * Unit tests for the static predicates of PredicateImpl, each called directly with a parameter map
 * keyed the way the XML configuration names its params. Parameterized cases cover the column types
 * of ifTypeFichier, the prefix and suffix rules of ifTypeFichierFileName and the separator rule of
 * ifDecimal. Plain tests cover the emptiness checks on map values and the exact match of ifAdmin.
 */
package com.zallefen.typefichier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallefen.typefichier.validator.predicat.PredicateImpl;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class PredicateImplTest {

    /**
     * JUnit turns empty unquoted CSV cells into null, so params that do not apply to a type go
     * into the map as null. The quotes keep leading and trailing spaces in ligne, which CsvSource
     * would otherwise trim. The cases expect space padding to pass for ALPHANUMERIQUE and
     * NUMERIQUE, and an all-space NUMERIQUE or DATE field to pass. Index 1 skips the leading 'x',
     * and "AB" shorter than taille 5 fails. "012.500" fails with three decimals instead of 2, and
     * 31/02 and month 13 fail as dates.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "'AB   '     | 0 | 5  | ALPHANUMERIQUE |          |   |   |   | true",
        "'AB'        | 0 | 5  | ALPHANUMERIQUE |          |   |   |   | false",
        "'    42'    | 0 | 6  | NUMERIQUE      |          |   |   |   | true",
        "'      '    | 0 | 6  | NUMERIQUE      |          |   |   |   | true",
        "'  4x42'    | 0 | 6  | NUMERIQUE      |          |   |   |   | false",
        "'x0012.50'  | 1 | 7  | DECIMAL        |          |   | 2 | . | true",
        "'0012x50'   | 0 | 7  | DECIMAL        |          |   | 2 | . | false",
        "'012.500'   | 0 | 7  | DECIMAL        |          |   | 2 | . | false",
        "'0012,50'   | 0 | 7  | DECIMAL        |          |   | 2 | , | true",
        "'15/01/2024'| 0 | 10 | DATE           | ddMMyyyy | / |   |   | true",
        "'31/02/2024'| 0 | 10 | DATE           | ddMMyyyy | / |   |   | false",
        "'15.01.2024'| 0 | 10 | DATE           | ddMMyyyy | . |   |   | true",
        "'20240115'  | 0 | 8  | DATE           | yyyyMMdd |   |   |   | true",
        "'20241301'  | 0 | 8  | DATE           | yyyyMMdd |   |   |   | false",
        "'          '| 0 | 10 | DATE           | ddMMyyyy | / |   |   | true",
    })
    void ifTypeFichierChecksEachTypeDonnee(String ligne, String index, String taille, String type, String formatDate,
            String separateurDate, String taillePartieDecimale, String separateurDecimal, boolean attendu) {
        // A HashMap is needed because Map.of rejects the null values that empty cells produce.
        Map<String, Object> params = new HashMap<>();
        params.put("ligne", ligne);
        params.put("index", index);
        params.put("taille", taille);
        params.put("typeDonnee", type);
        params.put("formatDate", formatDate);
        params.put("separateurDate", separateurDate);
        params.put("taillePartieDecimale", taillePartieDecimale);
        params.put("separateurDecimal", separateurDecimal);
        assertEquals(attendu, PredicateImpl.ifTypeFichier(params));
    }

    /**
     * The cases show that a 14-digit yyyyMMddHHmmss stamp passes alone or followed by "59" or
     * "07". A trailing "60" fails, as do month 13, a 12-digit stamp and a wrong prefix. With
     * type_suffixe NUMERIQUE, "123" passes and "12a" fails.
     */
    @ParameterizedTest
    @CsvSource({
        "FPRE2020240115120000,   FPRE20, DATE,      true",
        "FPRE202024011512000059, FPRE20, DATE,      true",
        "FPRE202024011512000060, FPRE20, DATE,      false",
        "FPRE202024133112000007, FPRE20, DATE,      false",
        "FPRE20202401151200,     FPRE20, DATE,      false",
        "XXXX202024011512000007, FPRE20, DATE,      false",
        "FPRE20123,              FPRE20, NUMERIQUE, true",
        "FPRE2012a,              FPRE20, NUMERIQUE, false",
    })
    void ifTypeFichierFileNameChecksPrefixAndSuffix(String fileName, String prefixe, String typeSuffixe, boolean attendu) {
        Map<String, Object> params = new HashMap<>();
        params.put("fileName", fileName);
        params.put("prefixe", prefixe);
        params.put("formatDate", "yyyyMMddHHmmss");
        params.put("type_suffixe", typeSuffixe);
        assertEquals(attendu, PredicateImpl.ifTypeFichierFileName(params));
    }

    /**
     * ifDecimal reads its separator under the key separator, not separateurDecimal. Digits are
     * expected on both sides, so "12345" with no separator and ".45" with nothing before it fail.
     * ';' fails even when given as the separator, while '.' and ',' pass.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "x123.45 | 1 | 6 | . | true",
        "123x45  | 0 | 6 | . | false",
        "123,45  | 0 | 6 | , | true",
        "123;45  | 0 | 6 | ; | false",
        "12345   | 0 | 5 | . | false",
        ".45     | 0 | 3 | . | false",
    })
    void ifDecimalNeedsDigitsOnEachSideOfTheSeparator(String ligne, String index, String taille, String separator, boolean attendu) {
        Map<String, Object> params = new HashMap<>();
        params.put("ligne", ligne);
        params.put("index", index);
        params.put("taille", taille);
        params.put("separator", separator);
        assertEquals(attendu, PredicateImpl.ifDecimal(params));
    }

    @Test
    void mapValuesAreCheckedForEmptiness() {
        // With the values "" and " ", notEmptyValues is expected to be false and emptyValues true.
        // A map whose only value is "x" passes notEmptyValues.
        Map<String, String> vides = new HashMap<>(Map.of("a", "", "b", " "));
        assertFalse(PredicateImpl.notEmptyValues(vides));
        assertTrue(PredicateImpl.emptyValues(vides));
        assertTrue(PredicateImpl.notEmptyValues((Object) Map.of("a", "x")));
    }

    @Test
    void ifAdminComparesTheLoginAndPasswordExactly() {
        // The match is exact: changing only the password's case to "ADMIN" makes ifAdmin false.
        Map<String, Object> params = new HashMap<>(Map.of("loginValue", "admin", "passwordValue", "admin"));
        assertTrue(PredicateImpl.ifAdmin(params));
        params.put("passwordValue", "ADMIN");
        assertFalse(PredicateImpl.ifAdmin(params));
    }
}
