/*
 * Checks the validation engine's parts one by one, then a whole rule run. Connectors and
 * predicates are called reflectively through their Map form on a fresh instance, one parameterized
 * row per case with its expected boolean. Other tests cover bean copy and conversion and one
 * property-map entry. The last three tests share one ValidatorEngine run over four Personne, made
 * by rulesRun and cached in codes. The rows rely on Personne's first three constructor arguments
 * being login, nom and prenom.
 */
package com.valnetra.moteur.predicat.validation;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import com.valnetra.moteur.predicat.validation.context.ApplicationContext;
import com.valnetra.moteur.predicat.validation.core.ValidatorEngine;
import com.valnetra.moteur.predicat.validation.exemple.Personne;
import com.valnetra.moteur.predicat.validation.impl.ConnectorImpl;
import com.valnetra.moteur.predicat.validation.impl.PredicateImpl;
import com.valnetra.moteur.predicat.validation.model.Connector;
import com.valnetra.moteur.predicat.validation.model.Invoke;
import com.valnetra.moteur.predicat.validation.model.ParamValue;
import com.valnetra.moteur.predicat.validation.tools.CommonToolsHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

class PredicateRulesTest {

    /**
     * The Personne class name, passed as entryTypeName so the collection predicates can read
     * properties by name.
     */
    static final String P = Personne.class.getName();
    /**
     * Logins a, a, b; noms n1, n2, n1; prenom p for all three, which the collection rows count on.
     */
    static final List<Personne> PS = List.of(new Personne("a", "n1", "p", "x"), new Personne("a", "n2", "p", "x"), new Personne("b", "n1", "p", "x"));
    /**
     * Logins 1 and 2.5, which sum to 3.5 in the sum rows.
     */
    static final List<Personne> NUMS = List.of(new Personne("1", "n", "p", "x"), new Personne("2.5", "n", "p", "x"));

    /**
     * Builds a mutable map from alternating keys and values. An odd count fails with
     * ArrayIndexOutOfBoundsException, and nested calls give map values.
     */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** Calls the Map form on a fresh instance, as the engine's execute does. */
    static Object call(Class<?> type, String method, Map<String, Object> params) throws Exception {
        // A new instance per call keeps rows independent; an exception thrown inside the method
        // arrives wrapped in InvocationTargetException.
        return type.getDeclaredMethod(method, Map.class).invoke(type.getDeclaredConstructor().newInstance(), params);
    }

    static Stream<Arguments> connectors() {
        // A missing parameter behaves as false: not with no notParam gives true, while or and and
        // with one operand missing give false. implies is false only for a true assumption with a
        // false conclusion.
        return Stream.of(arguments("not", m("notParam", true), false), arguments("not", m(), true),
                arguments("or", m("orParam1", false, "orParam2", true), true), arguments("or", m("orParam1", false), false),
                arguments("and", m("andParam1", true, "andParam2", true), true), arguments("and", m("andParam1", true), false),
                arguments("implies", m("impliesAssumption", true, "impliesConclusion", false), false),
                arguments("implies", m("impliesAssumption", false, "impliesConclusion", false), true));
    }

    @ParameterizedTest(name = "{0} {1} -> {2}")
    @MethodSource("connectors")
    void connectors(String connector, Map<String, Object> params, boolean expected) throws Exception {
        assertEquals(expected, call(ConnectorImpl.class, connector, params));
    }

    /**
     * inValues trims around commas, so b is found in "a, b". ifTypeFichier reads taille characters
     * from index: 123 out of AB123C is numeric and 1X3 is not. ifTierce takes 042 from FILE042 at
     * index 4 as 42, within 0 to 59, while 060 is over. ifCodeRemise and ifVersion need exactly
     * nbPosition digits, so 042 fails against 4. ifNumber accepts 12 but not 1.5, and ifDate
     * rejects month 13. The two DATE file names differ only in their last two digits: 05 passes
     * and 75 fails.
     */
    static Stream<Arguments> predicates() {
        // equal compares numerically, so 10.0 matches 10. A blank string counts as empty.
        // dateFormat is strict: it rejects 31/02 and returns false without a format or with qqqq.
        // greater and lower are strict, so 9 against 9 fails both. Over PS, prenom is the same for
        // all, so singleton holds, and login a occurs twice while b occurs once. Grouped by nom,
        // the n1 group of PS.get(0) has logins a and b, so a is single there but not when grouped
        // by prenom. sum and size fail without their expected value; 1 + 2.5 = 3.5.
        return Stream.of(
                // field and file-name checks
                arguments("inValues", m("fieldToCheck", "b", "values", "a, b"), true),
                arguments("inValues", m("fieldToCheck", "c", "values", "a,b"), false),
                arguments("ifTypeFichier", m("index", "2", "taille", "3", "typeDonnee", "NUMERIQUE", "ligne", "AB123C"), true),
                arguments("ifTypeFichier", m("index", "2", "taille", "3", "typeDonnee", "NUMERIQUE", "ligne", "AB1X3C"), false),
                arguments("ifTypeFichierFileName", m("prefixe", "REM", "type_suffixe", "NUMERIQUE", "fileName", "REM0042"), true),
                arguments("ifTypeFichierFileName", m("prefixe", "REM", "type_suffixe", "NUMERIQUE", "fileName", "REMabc"), false),
                arguments("ifTypeFichierFileName", m("formatDate", "yyyyMMdd", "prefixe", "REM", "type_suffixe", "DATE", "fileName", "REM2024013105"), true),
                arguments("ifTypeFichierFileName", m("formatDate", "yyyyMMdd", "prefixe", "REM", "type_suffixe", "DATE", "fileName", "REM2024013175"), false),
                arguments("ifVersion", m("version", "012", "nbPosition", "3", "typeCharactere", "digit"), true),
                arguments("ifVersion", m("version", "01a", "nbPosition", "3", "typeCharactere", "digit"), false),
                arguments("ifDate", m("index", "3", "fileName", "ABC20240131", "format", "yyyyMMdd"), true),
                arguments("ifDate", m("index", "3", "fileName", "ABC20241331", "format", "yyyyMMdd"), false),
                arguments("ifTierce", m("index", "4", "minValue", "0", "maxValue", "59", "fileName", "FILE042"), true),
                arguments("ifTierce", m("index", "4", "minValue", "0", "maxValue", "59", "fileName", "FILE060"), false),
                arguments("ifCodeAgentOrCodeParticipant", m("index", "0", "taille", "3", "code", "AGT", "fileName", "AGT001"), true),
                arguments("ifCodeAgentOrCodeParticipant", m("index", "0", "taille", "3", "code", "XYZ", "fileName", "AGT001"), false),
                arguments("ifNumber", m("nbFiles", "12"), true),
                arguments("ifNumber", m("nbFiles", "1.5"), false),
                arguments("ifCodeRemise", m("codeRemise", "0042", "nbPosition", "4", "typeCharactere", "digit"), true),
                arguments("ifCodeRemise", m("codeRemise", "042", "nbPosition", "4", "typeCharactere", "digit"), false),
                // values and comparisons
                arguments("equal", m("equalParam", "10.0", "equalValue", "10"), true),
                arguments("equal", m("equalParam", "a", "equalValue", "b"), false),
                arguments("empty", m("emptyParam", " "), true),
                arguments("empty", m("emptyParam", "x"), false),
                arguments("dateFormat", m("dateValue", "31/01/2024", "dateFormat", "dd/MM/yyyy"), true),
                arguments("dateFormat", m("dateValue", "31/02/2024", "dateFormat", "dd/MM/yyyy"), false),
                arguments("dateFormat", m("dateValue", "31/01/2024"), false),
                arguments("dateFormat", m("dateValue", "2024", "dateFormat", "qqqq"), false),
                arguments("csvEntry", m("entryValue", "y", "csvValues", "x, y"), true),
                arguments("csvEntry", m("entryValue", "z", "csvValues", "x, y"), false),
                arguments("greater", m("greaterValue", "10", "greaterLimit", "9"), true),
                arguments("greater", m("greaterValue", "9", "greaterLimit", "9"), false),
                arguments("lower", m("lowerValue", "8", "lowerLimit", "9"), true),
                arguments("lower", m("lowerValue", "9", "lowerLimit", "9"), false),
                // collection checks
                arguments("notEmptyValues", m("notEmptyValuesParam", m("k", "v")), true),
                arguments("notEmptyValues", m("notEmptyValuesParam", m("k", "v", "j", "")), false),
                arguments("emptyValues", m("emptyValuesParam", m("k", "", "j", " ")), true),
                arguments("emptyValues", m("emptyValuesParam", m("k", "v")), false),
                arguments("singleton", m("collectionEntries", PS, "entryTypeName", P, "entryPropertyName", "prenom"), true),
                arguments("singleton", m("collectionEntries", PS, "entryTypeName", P, "entryPropertyName", "login"), false),
                arguments("singletonValue", m("collectionEntries", PS, "entryTypeName", P, "entryPropertyName", "prenom", "singletonValue", "p"), true),
                arguments("singletonValue", m("collectionEntries", PS, "entryTypeName", P, "entryPropertyName", "prenom", "singletonValue", "q"), false),
                arguments("singleOccurenceValue", m("collectionEntries", PS, "entryTypeName", P, "entryPropertyName", "login", "occurenceValue", "b"), true),
                arguments("singleOccurenceValue", m("collectionEntries", PS, "entryTypeName", P, "entryPropertyName", "login", "occurenceValue", "a"), false),
                arguments("singleOccurenceValueByGroup", m("collectionEntries", PS, "entryTypeName", P, "entryPropertyName", "login",
                        "csvGroupPropertiesNames", "nom", "occurenceEntity", PS.get(0), "occurenceValue", "a"), true),
                arguments("singleOccurenceValueByGroup", m("collectionEntries", PS, "entryTypeName", P, "entryPropertyName", "login",
                        "csvGroupPropertiesNames", "prenom", "occurenceEntity", PS.get(0), "occurenceValue", "a"), false),
                arguments("sum", m("collectionEntries", NUMS, "entryTypeName", P, "entryPropertyName", "login", "sumValue", "3.5"), true),
                arguments("sum", m("collectionEntries", NUMS, "entryTypeName", P, "entryPropertyName", "login", "sumValue", "3"), false),
                arguments("sum", m("collectionEntries", NUMS, "entryTypeName", P, "entryPropertyName", "login"), false),
                arguments("sum", m("collectionEntries", List.of(new Personne("0.5", "n", "p", "x")), "entryTypeName", P, "entryPropertyName", "login", "sumValue", "0.5"), true),
                arguments("size", m("collectionEntries", PS, "entryTypeName", P, "sizeValue", "3"), true),
                arguments("size", m("collectionEntries", PS, "entryTypeName", P, "sizeValue", "2"), false),
                arguments("size", m("collectionEntries", PS, "entryTypeName", P), false),
                // domain checks
                arguments("ribChecker", m("ribValue", "12345000010000000001260"), true),
                arguments("ribChecker", m("ribValue", "12345000010000000001261"), false),
                arguments("ifMt103001Message", m("codeTypeMessage", "103", "codeTypeTransaction", "001"), true),
                arguments("ifMt103001Message", m("codeTypeMessage", "103", "codeTypeTransaction", "002"), false),
                arguments("ifAdmin", m("loginValue", "admin", "passwordValue", "admin"), true),
                arguments("ifAdmin", m("loginValue", "Admin", "passwordValue", "ADMIN"), false),
                arguments("ifAdmin", m("loginValue", "admin", "passwordValue", "x"), false));
    }

    /**
     * The two ribChecker values differ only in their last digit, so the check turns on it. ifAdmin
     * accepts only admin/admin among its rows, rejecting a change of case and a wrong password.
     * ifMt103001Message takes message 103 only with transaction 001.
     */
    @ParameterizedTest(name = "{0} {1} -> {2}")
    @MethodSource("predicates")
    void predicates(String predicate, Map<String, Object> params, boolean expected) throws Exception {
        assertEquals(expected, call(PredicateImpl.class, predicate, params));
    }

    /**
     * A public field, so the copy can be checked without accessors.
     */
    public static class Compte {
        public int solde;
    }

    /** Primitive fields are copied, and a nested bean becomes a map of its own. */
    @Test
    void beanFieldsAreCopiedAndConverted() throws Exception {
        Compte from = new Compte(), to = new Compte();
        from.solde = 7;
        // The primitive solde 7 must reach the second bean.
        CommonToolsHelper.copyWithExcludeFields(from, to);
        assertEquals(7, to.solde);

        Connector connector = new Connector();
        connector.setInvoke(new Invoke());
        connector.getInvoke().setMethod("not");
        // The nested Invoke is converted too, so the invoke entry is itself a map holding method.
        Map<?, ?> invoke = (Map<?, ?>) CommonToolsHelper.convertObjectToMap(connector).get("invoke");
        assertEquals("not", invoke.get("method"));
    }

    @Test
    void propertiesEntryWithListPrefixHoldsTheList() {
        // With key k:L/F and property nom of PS.get(0), the entry comes back under k as a list
        // holding n1.
        assertEquals(Map.of("k", List.of("n1")), new ParamValue().getPropertyMap("k:L/F", "nom", PS.get(0), null));
    }

    /**
     * One run of rules-config.xml: login is checked by uniqueInGroup, fed by a param-value of each
     * source kind (collection, value, entity, field); nom comes from the extended entity Base;
     * prenom is a single-check assertion, so its first result stands for the whole remise.
     */
    static List<String> codes;

    /**
     * Runs the engine once and caches the error codes of the four Personne in order. synchronized
     * keeps tests run in parallel from starting a second run.
     */
    static synchronized List<String> rulesRun() throws Exception {
        if (codes == null) {
            // Rows 0 and 1 share login a and nom n1, and row 2 has an empty nom. Row 3 also has
            // login a but nom n2, which leaves it the only clean row.
            List<Personne> remise = List.of(new Personne("a", "n1", "X", "pw"), new Personne("a", "n1", "Y", "pw"),
                    new Personne("b", "", "Y", "pw"), new Personne("a", "n2", "X", "pw"));
            Map<String, List<List<?>>> result = new ValidatorEngine().validateData(PredicateRulesTest.class.getResourceAsStream("/com/valnetra/rules-engine.xml"),
                    PredicateRulesTest.class.getResourceAsStream("/com/valnetra/rules-config.xml"), 1, List.of(remise), List.of());
            // If this assertion fails, the failure surfaces in whichever test first calls
            // rulesRun. codes then stays null, so the next caller runs the engine again.
            assertEquals(List.of(remise.get(3)), result.get(ApplicationContext.CLEAN_DATAS).get(0));
            // Arrays.asList accepts null codes, which List.of would reject.
            codes = Arrays.asList(remise.stream().map(Personne::getCodeerreur).toArray(String[]::new));
        }
        return codes;
    }

    @Test
    @Timeout(60)
    void paramValueOfEachSourceKind() throws Exception {
        // Rows 0 and 1 collide on login within nom n1, so both carry the duplicate code.
        assertEquals("E_DOUBLON", rulesRun().get(0));
        assertEquals("E_DOUBLON", rulesRun().get(1));
    }

    @Test
    @Timeout(60)
    void entityWithExtendGetsTheBaseValidations() throws Exception {
        // Row 2's empty nom is caught by validations declared on the extended entity Base.
        assertEquals("E_NOM", rulesRun().get(2));
    }

    @Test
    @Timeout(60)
    void singleCheckKeepsTheFirstResult() throws Exception {
        // Without single-check the "Y" prenoms of the second and third Personne add E_PRENOM.
        assertEquals(List.of("E_DOUBLON", "E_NOM"), rulesRun().subList(1, 3));
    }
}
